/*
 * Carries one reply about a user's identity check: an integer res, a message, and DataBean rows
 * with name, document type and number, driving licence number and photo, driving years, status and
 * add time. Accessors only store and return the fields, so callers see and change the same list
 * instance.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 身份认证
 * 
 *
 */
public class Identification implements Serializable {

	private int res;
	private String msg;
	private List<DataBean> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Serializable, so an Identification holding rows can be serialized whole; Java's default form
	 * covers every field, including the document and licence numbers.
	 */
	public static class DataBean implements Serializable {
		/**
		 * UserID //用户ID
		 * FamilyName //姓名
		 * CredentialsType //证件类型
		 * CredentialsNumber //证件号
		 * DriveLicenceNO //驾驶证号
		 * DriveLicencePic //驾驶证照片
		 * DriveAge //驾龄
		 * Vstate //状态:1(有效)0(待审核)
		 * AddTime
		 */

		private int UserID;
		private String FamilyName;
		private String CredentialsType;
		private String CredentialsNumber;
		private String DriveLicenceNO;
		private String DriveLicencePic;
		/**
		 * Driving years is an int that defaults to 0, so a row with no value set reads as zero
		 * years.
		 */
		private int DriveAge;
		/**
		 * Unset, Vstate also reads 0, matching the pending state listed above.
		 */
		private int Vstate;
		private String AddTime;

		public int getUserID() {
			return UserID;
		}

		public void setUserID(int UserID) {
			this.UserID = UserID;
		}

		public String getFamilyName() {
			return FamilyName;
		}

		public void setFamilyName(String FamilyName) {
			this.FamilyName = FamilyName;
		}

		public String getCredentialsType() {
			return CredentialsType;
		}

		public void setCredentialsType(String CredentialsType) {
			this.CredentialsType = CredentialsType;
		}

		public String getCredentialsNumber() {
			return CredentialsNumber;
		}

		public void setCredentialsNumber(String CredentialsNumber) {
			this.CredentialsNumber = CredentialsNumber;
		}

		public String getDriveLicenceNO() {
			return DriveLicenceNO;
		}

		public void setDriveLicenceNO(String DriveLicenceNO) {
			this.DriveLicenceNO = DriveLicenceNO;
		}

		public String getDriveLicencePic() {
			return DriveLicencePic;
		}

		public void setDriveLicencePic(String DriveLicencePic) {
			this.DriveLicencePic = DriveLicencePic;
		}

		public int getDriveAge() {
			return DriveAge;
		}

		public void setDriveAge(int DriveAge) {
			this.DriveAge = DriveAge;
		}

		public int getVstate() {
			return Vstate;
		}

		public void setVstate(int Vstate) {
			this.Vstate = Vstate;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}
	}
}
