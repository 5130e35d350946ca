/*
 * Carries one reply listing a user's cars: an integer res, a message, and DataBean rows with
 * brand, model, colour, plate, insurance and mileage details plus a status and a contact phone.
 * Accessors only read or write fields, so the list handed to setData is the same one getData
 * returns. Both classes are Serializable without a declared serialVersionUID, so the JVM derives
 * one from their shape, and adding, removing or renaming a member stops older serialized copies
 * from being read back.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆信息
 * 
 *
 */
public class CarMsg implements Serializable {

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
	 * Brand, model and colour each come as an id with a name beside it; nothing here keeps the two
	 * in step, so code that changes one must change its partner too.
	 */
	public static class DataBean implements Serializable {
		/**
		 * ID //数据唯一ID
		 * UserID //用户ID
		 * CarBrandID //车辆品牌ID
		 * CarBrandName //车辆品牌名称
		 * CarModelID //车辆型号ID
		 * CarModelName //车辆型号名称
		 * CarColorID //车辆颜色ID
		 * CarColorName //车辆颜色名称
		 * CarPicture //车辆照片
		 * CarframeNO //车架号
		 * CarNumber //车牌号
		 * ReleaseDate //出厂时间
		 * OutputVolume //排量
		 * SeatInsurance //座位险
		 * InsuranceCompany //保险公司
		 * RoadMileage //行驶里程
		 * RoadTime //性质
		 * Vstate //状态:1(有效)0(待审核)
		 * AddTime //发布时间
		 * Phone //电话
		 * Remarks //备注
		 */

		private int ID;
		private int UserID;
		private int CarBrandID;
		private String CarBrandName;
		private int CarModelID;
		private String CarModelName;
		private int CarColorID;
		private String CarColorName;
		private String CarPicture;
		private String CarframeNO;
		private String CarNumber;
		private String ReleaseDate;
		private String OutputVolume;
		/**
		 * A boolean defaults to false, so a row whose insurance flag was never set reads as having
		 * none.
		 */
		private boolean SeatInsurance;
		private String InsuranceCompany;
		/**
		 * Mileage is a double while ReleaseDate, OutputVolume and RoadTime stay strings, so only
		 * mileage can be compared or summed without parsing.
		 */
		private double RoadMileage;
		private String RoadTime;
		/**
		 * An unset Vstate reads 0, the same as the pending state described above, so a missing
		 * status cannot be told apart from a pending one.
		 */
		private int Vstate;
		private String AddTime;
		private String Phone;
		private String Remarks;
		/**
		 * BrandLogo is the one field not listed in the comment block above.
		 */
		private String BrandLogo;

		public String getRemarks() {
			return Remarks;
		}

		/**
		 * The parameter differs in case from the field, so the plain assignment reaches the field
		 * without this.
		 */
		public void setRemarks(String remarks) {
			Remarks = remarks;
		}

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public int getUserID() {
			return UserID;
		}

		public void setUserID(int UserID) {
			this.UserID = UserID;
		}

		public int getCarBrandID() {
			return CarBrandID;
		}

		public void setCarBrandID(int CarBrandID) {
			this.CarBrandID = CarBrandID;
		}

		public String getCarBrandName() {
			return CarBrandName;
		}

		public void setCarBrandName(String CarBrandName) {
			this.CarBrandName = CarBrandName;
		}

		public int getCarModelID() {
			return CarModelID;
		}

		public void setCarModelID(int CarModelID) {
			this.CarModelID = CarModelID;
		}

		public String getCarModelName() {
			return CarModelName;
		}

		public void setCarModelName(String CarModelName) {
			this.CarModelName = CarModelName;
		}

		public int getCarColorID() {
			return CarColorID;
		}

		public void setCarColorID(int CarColorID) {
			this.CarColorID = CarColorID;
		}

		public String getCarColorName() {
			return CarColorName;
		}

		public void setCarColorName(String CarColorName) {
			this.CarColorName = CarColorName;
		}

		public String getCarPicture() {
			return CarPicture;
		}

		public void setCarPicture(String CarPicture) {
			this.CarPicture = CarPicture;
		}

		public String getCarframeNO() {
			return CarframeNO;
		}

		public void setCarframeNO(String CarframeNO) {
			this.CarframeNO = CarframeNO;
		}

		public String getCarNumber() {
			return CarNumber;
		}

		public void setCarNumber(String CarNumber) {
			this.CarNumber = CarNumber;
		}

		public String getReleaseDate() {
			return ReleaseDate;
		}

		public void setReleaseDate(String ReleaseDate) {
			this.ReleaseDate = ReleaseDate;
		}

		public String getOutputVolume() {
			return OutputVolume;
		}

		public void setOutputVolume(String OutputVolume) {
			this.OutputVolume = OutputVolume;
		}

		public boolean isSeatInsurance() {
			return SeatInsurance;
		}

		public void setSeatInsurance(boolean SeatInsurance) {
			this.SeatInsurance = SeatInsurance;
		}

		public String getInsuranceCompany() {
			return InsuranceCompany;
		}

		public void setInsuranceCompany(String InsuranceCompany) {
			this.InsuranceCompany = InsuranceCompany;
		}

		public double getRoadMileage() {
			return RoadMileage;
		}

		public void setRoadMileage(double RoadMileage) {
			this.RoadMileage = RoadMileage;
		}

		public String getRoadTime() {
			return RoadTime;
		}

		public void setRoadTime(String RoadTime) {
			this.RoadTime = RoadTime;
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

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String Phone) {
			this.Phone = Phone;
		}

		public String getBrandLogo() {
			return BrandLogo;
		}

		public void setBrandLogo(String BrandLogo) {
			this.BrandLogo = BrandLogo;
		}
	}
}
