/*
 * Holds one response as plain serializable data: an int result code, a message, a separate signkey
 * string and a single DataEntity record rather than a list. DataEntity is a flat set of int and
 * String fields, each with one setter that stores the value unchanged and one getter that returns
 * it. No method validates, converts or derives anything, so ints read 0 and strings read null
 * until set.
 */
package cn.melvirio.convenient2trip.model;

import java.io.Serializable;

public class UserModel implements Serializable{

	private int res;
	private String msg;
	/**
	 * signkey sits beside data, not inside it, so callers read it from the outer object with
	 * getSignkey.
	 */
	private String signkey;
	/**
	 * A single object, not a list; getData returns null until setData has run.
	 */
	private DataEntity data;
	public void setRes(int res){
		this.res=res;
	}
	public void setMsg(String msg){
		this.msg=msg;
	}
	public void setSignkey(String signkey){
		this.signkey=signkey;
	}
	public void setData(DataEntity data){
		this.data=data;
	}
	public int getRes(){
		return res;
	}
	public String getMsg(){
		return msg;
	}
	public String getSignkey(){
		return signkey;
	}
	public DataEntity getData(){
		return data;
	}
	/**
	 * Static nested and Serializable, so the outer object can be serialized with its data filled
	 * in.
	 */
	public static class DataEntity implements Serializable {
		private String NickName;
		private int Payment;
		private String LastLoginTime;
		private int Score;
		private String DeviceNumber;
		/**
		 * RegionID is a String while ID and OrganizationID are ints, so comparing it with an int
		 * ID needs a conversion by the caller.
		 */
		private String RegionID;
		private int ID;
		private int Amamount;
		/**
		 * Birthday, LastLoginTime and AddTime are raw strings; no date parsing happens here, so
		 * any format passes through.
		 */
		private String Birthday;
		private int RoleType;
		private int OSType;
		private String Avatar;
		/**
		 * Pwd is stored and returned exactly as set; this class applies no hashing or masking to
		 * it.
		 */
		private String Pwd;
		private int Sex;
		private String AddTime;
		private String PhoneNumber;
		private String ChannelNumber;
		private int OrganizationID;
		public void setNickName(String NickName){
			this.NickName=NickName;
		}
		public void setPayment(int Payment){
			this.Payment=Payment;
		}
		public void setLastLoginTime(String LastLoginTime){
			this.LastLoginTime=LastLoginTime;
		}
		public void setScore(int Score){
			this.Score=Score;
		}
		public void setDeviceNumber(String DeviceNumber){
			this.DeviceNumber=DeviceNumber;
		}
		public void setRegionID(String RegionID){
			this.RegionID=RegionID;
		}
		public void setID(int ID){
			this.ID=ID;
		}
		public void setAmamount(int Amamount){
			this.Amamount=Amamount;
		}
		public void setBirthday(String Birthday){
			this.Birthday=Birthday;
		}
		public void setRoleType(int RoleType){
			this.RoleType=RoleType;
		}
		public void setOSType(int OSType){
			this.OSType=OSType;
		}
		public void setAvatar(String Avatar){
			this.Avatar=Avatar;
		}
		public void setPwd(String Pwd){
			this.Pwd=Pwd;
		}
		public void setSex(int Sex){
			this.Sex=Sex;
		}
		public void setAddTime(String AddTime){
			this.AddTime=AddTime;
		}
		public void setPhoneNumber(String PhoneNumber){
			this.PhoneNumber=PhoneNumber;
		}
		public void setChannelNumber(String ChannelNumber){
			this.ChannelNumber=ChannelNumber;
		}
		public void setOrganizationID(int OrganizationID){
			this.OrganizationID=OrganizationID;
		}
		public String getNickName(){
			return NickName;
		}
		public int getPayment(){
			return Payment;
		}
		public String getLastLoginTime(){
			return LastLoginTime;
		}
		public int getScore(){
			return Score;
		}
		public String getDeviceNumber(){
			return DeviceNumber;
		}
		public String getRegionID(){
			return RegionID;
		}
		public int getID(){
			return ID;
		}
		public int getAmamount(){
			return Amamount;
		}
		public String getBirthday(){
			return Birthday;
		}
		public int getRoleType(){
			return RoleType;
		}
		public int getOSType(){
			return OSType;
		}
		public String getAvatar(){
			return Avatar;
		}
		public String getPwd(){
			return Pwd;
		}
		public int getSex(){
			return Sex;
		}
		public String getAddTime(){
			return AddTime;
		}
		public String getPhoneNumber(){
			return PhoneNumber;
		}
		public String getChannelNumber(){
			return ChannelNumber;
		}
		public int getOrganizationID(){
			return OrganizationID;
		}
	}
}
