/*
 * Holds one response as plain serializable data: an int result code, a message string and a list
 * of DataEntity records, each a flat row of int and String fields. Every field has one setter that
 * stores the value as given and one getter that returns it, so the object carries no logic, checks
 * or derived values. The class fills in nothing itself, so ints read 0 and references read null
 * until their setter runs.
 */
package cn.melvirio.convenient2trip.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the whole response can be written with Java serialization; that works only
 * while the list implementation and every DataEntity in it are serializable too.
 */
public class OrderTuanBaoModel implements Serializable{

	private String msg;
	private int res;
	/**
	 * getData hands back this same list reference, so a change a caller makes through it is seen
	 * by every other holder of this object.
	 */
	private List<DataEntity> data;
	public void setMsg(String msg){
		this.msg=msg;
	}
	public void setRes(int res){
		this.res=res;
	}
	public void setData(List<DataEntity> data){
		this.data=data;
	}
	public String getMsg(){
		return msg;
	}
	public int getRes(){
		return res;
	}
	public List<DataEntity> getData(){
		return data;
	}
	/**
	 * Static nested, so rows exist without an outer instance; it is Serializable as well, which
	 * lets the list inside the outer object serialize.
	 */
	public static class DataEntity implements Serializable {
		private int OrganizationID;
		private String OrganizationName;
		private int GroupBuyID;
		private String Title;
		/**
		 * Price and PayAmount are ints, so an amount with a fractional part cannot be held here,
		 * and the class does no rounding of its own.
		 */
		private int Price;
		private String NickName;
		private int ID;
		private int PayAmount;
		private int PayWay;
		private String OrderNumber;
		private int IsDelete;
		private int UserID;
		/**
		 * AddTime is kept as the raw string, with no date parsing or format check here.
		 */
		private String AddTime;
		private int OrderState;
		private String LinkMan;
		private String LinkPhone;
		private String PhoneNumber;
		private String VerifyCode;
		public void setOrganizationID(int OrganizationID){
			this.OrganizationID=OrganizationID;
		}
		public void setOrganizationName(String OrganizationName){
			this.OrganizationName=OrganizationName;
		}
		public void setGroupBuyID(int GroupBuyID){
			this.GroupBuyID=GroupBuyID;
		}
		public void setTitle(String Title){
			this.Title=Title;
		}
		public void setPrice(int Price){
			this.Price=Price;
		}
		public void setNickName(String NickName){
			this.NickName=NickName;
		}
		public void setID(int ID){
			this.ID=ID;
		}
		public void setPayAmount(int PayAmount){
			this.PayAmount=PayAmount;
		}
		public void setPayWay(int PayWay){
			this.PayWay=PayWay;
		}
		public void setOrderNumber(String OrderNumber){
			this.OrderNumber=OrderNumber;
		}
		public void setIsDelete(int IsDelete){
			this.IsDelete=IsDelete;
		}
		public void setUserID(int UserID){
			this.UserID=UserID;
		}
		public void setAddTime(String AddTime){
			this.AddTime=AddTime;
		}
		public void setOrderState(int OrderState){
			this.OrderState=OrderState;
		}
		public void setLinkMan(String LinkMan){
			this.LinkMan=LinkMan;
		}
		public void setLinkPhone(String LinkPhone){
			this.LinkPhone=LinkPhone;
		}
		public void setPhoneNumber(String PhoneNumber){
			this.PhoneNumber=PhoneNumber;
		}
		public void setVerifyCode(String VerifyCode){
			this.VerifyCode=VerifyCode;
		}
		public int getOrganizationID(){
			return OrganizationID;
		}
		public String getOrganizationName(){
			return OrganizationName;
		}
		public int getGroupBuyID(){
			return GroupBuyID;
		}
		public String getTitle(){
			return Title;
		}
		public int getPrice(){
			return Price;
		}
		public String getNickName(){
			return NickName;
		}
		public int getID(){
			return ID;
		}
		public int getPayAmount(){
			return PayAmount;
		}
		public int getPayWay(){
			return PayWay;
		}
		public String getOrderNumber(){
			return OrderNumber;
		}
		public int getIsDelete(){
			return IsDelete;
		}
		public int getUserID(){
			return UserID;
		}
		public String getAddTime(){
			return AddTime;
		}
		public int getOrderState(){
			return OrderState;
		}
		public String getLinkMan(){
			return LinkMan;
		}
		public String getLinkPhone(){
			return LinkPhone;
		}
		public String getPhoneNumber(){
			return PhoneNumber;
		}
		public String getVerifyCode(){
			return VerifyCode;
		}
	}
}
