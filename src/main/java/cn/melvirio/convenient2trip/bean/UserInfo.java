/*
 * Holds user account records inside a status-and-message wrapper, with the data field holding a
 * list of user records rather than a single one. Each user record is a flat set of profile,
 * account, ride statistics, rating and location values. Its plain getters and setters store and
 * return exactly what they are given. Both levels implement Serializable, and because no field is
 * transient, serializing a record writes every field, including the two password strings.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the fields of this class or its nested record
 * alters the derived one and breaks reading older serialized copies.
 */
public class UserInfo implements Serializable {

    private int res;
    private String msg;
    /**
     * Null until set, so a caller taking the first user must check for null and for an empty list
     * before calling get(0).
     */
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

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user: identity and credentials, profile, payment data, ride and complaint counters,
     * rating tallies, tags and position.
     */
    public static class DataBean implements Serializable {

        private int ID;
        private String Phone;
        /**
         * Credentials are plain String fields. Being non-transient, they are part of this object's
         * default serialized form, as is PayPwd.
         */
        private String Pwd;
        private String NickName;
        private String Tel;
        private String Avatar;
        /**
         * Held as an int code; nothing in this class defines or checks its values.
         */
        private int Sex;
        private String Birthday;
        /**
         * The region id is a String even though ID is an int, so comparisons must use equals
         * rather than ==.
         */
        private String RegionID;
        private String RegionName;
        private int Score;
        /**
         * Balance is a double, so repeated additions can drift by rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Round before display or comparison.
         */
        private double Balance;
        private int Payment;
        private String PayPwd;
        /**
         * A single String, not a list; nothing here splits or parses it.
         */
        private String Coupons;
        private int OSType;
        private String DeviceNumber;
        private String ChannelNumber;
        /**
         * Stored as an int while IsDriver and IsIdentity are booleans, so callers compare it to a
         * number rather than using it directly as a condition.
         */
        private int IsSmoke;
        private String AddTime;
        private String LastLoginTime;
        private int PassengerRideCount;
        private int DriverRideCount;
        /**
         * Three separate counters with no array or total. Summing them, for example 1 + 0 + 2 = 3,
         * is left to the caller.
         */
        private int Complain1;
        private int Complain2;
        private int Complain3;
        /**
         * Each count is paired with a Rate, but no method here derives one from the other. A
         * setter that changes a count leaves its rate untouched, so the two can disagree.
         */
        private int PunctualCount;
        private int PunctualRate;
        private int ShipshapeCount;
        private int ShipshapeRate;
        private int CourtesyCount;
        private int CourtesyRate;
        /**
         * Tags and their counts are two independent strings; nothing here keeps them aligned or
         * parses either.
         */
        private String PassengerTags;
        private String PassengerTagCount;
        private String DriverTags;
        private String DriverTagCount;
        private int TrustValue;
        /**
         * These boolean fields default to false when never set, which reads the same as an
         * explicit false.
         */
        private boolean IsDriver;
        private boolean IsIdentity;
        /**
         * Coordinates are text, so parse them, for example with Double.parseDouble, before any
         * distance math, and expect null when unset.
         */
        private String Longitude;
        private String Latitude;
        private int UPLineID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPwd() {
            return Pwd;
        }

        public void setPwd(String Pwd) {
            this.Pwd = Pwd;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getRegionID() {
            return RegionID;
        }

        public void setRegionID(String RegionID) {
            this.RegionID = RegionID;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public int getPayment() {
            return Payment;
        }

        public void setPayment(int Payment) {
            this.Payment = Payment;
        }

        public String getPayPwd() {
            return PayPwd;
        }

        public void setPayPwd(String PayPwd) {
            this.PayPwd = PayPwd;
        }

        public String getCoupons() {
            return Coupons;
        }

        public void setCoupons(String Coupons) {
            this.Coupons = Coupons;
        }

        public int getOSType() {
            return OSType;
        }

        public void setOSType(int OSType) {
            this.OSType = OSType;
        }

        public String getDeviceNumber() {
            return DeviceNumber;
        }

        public void setDeviceNumber(String DeviceNumber) {
            this.DeviceNumber = DeviceNumber;
        }

        public String getChannelNumber() {
            return ChannelNumber;
        }

        public void setChannelNumber(String ChannelNumber) {
            this.ChannelNumber = ChannelNumber;
        }

        public int getIsSmoke() {
            return IsSmoke;
        }

        public void setIsSmoke(int IsSmoke) {
            this.IsSmoke = IsSmoke;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }

        public int getPassengerRideCount() {
            return PassengerRideCount;
        }

        public void setPassengerRideCount(int PassengerRideCount) {
            this.PassengerRideCount = PassengerRideCount;
        }

        public int getDriverRideCount() {
            return DriverRideCount;
        }

        public void setDriverRideCount(int DriverRideCount) {
            this.DriverRideCount = DriverRideCount;
        }

        public int getComplain1() {
            return Complain1;
        }

        public void setComplain1(int Complain1) {
            this.Complain1 = Complain1;
        }

        public int getComplain2() {
            return Complain2;
        }

        public void setComplain2(int Complain2) {
            this.Complain2 = Complain2;
        }

        public int getComplain3() {
            return Complain3;
        }

        public void setComplain3(int Complain3) {
            this.Complain3 = Complain3;
        }

        public int getPunctualCount() {
            return PunctualCount;
        }

        public void setPunctualCount(int PunctualCount) {
            this.PunctualCount = PunctualCount;
        }

        public int getPunctualRate() {
            return PunctualRate;
        }

        public void setPunctualRate(int PunctualRate) {
            this.PunctualRate = PunctualRate;
        }

        public int getShipshapeCount() {
            return ShipshapeCount;
        }

        public void setShipshapeCount(int ShipshapeCount) {
            this.ShipshapeCount = ShipshapeCount;
        }

        public int getShipshapeRate() {
            return ShipshapeRate;
        }

        public void setShipshapeRate(int ShipshapeRate) {
            this.ShipshapeRate = ShipshapeRate;
        }

        public int getCourtesyCount() {
            return CourtesyCount;
        }

        public void setCourtesyCount(int CourtesyCount) {
            this.CourtesyCount = CourtesyCount;
        }

        public int getCourtesyRate() {
            return CourtesyRate;
        }

        public void setCourtesyRate(int CourtesyRate) {
            this.CourtesyRate = CourtesyRate;
        }

        public String getPassengerTags() {
            return PassengerTags;
        }

        public void setPassengerTags(String PassengerTags) {
            this.PassengerTags = PassengerTags;
        }

        public String getPassengerTagCount() {
            return PassengerTagCount;
        }

        public void setPassengerTagCount(String PassengerTagCount) {
            this.PassengerTagCount = PassengerTagCount;
        }

        public String getDriverTags() {
            return DriverTags;
        }

        public void setDriverTags(String DriverTags) {
            this.DriverTags = DriverTags;
        }

        public String getDriverTagCount() {
            return DriverTagCount;
        }

        public void setDriverTagCount(String DriverTagCount) {
            this.DriverTagCount = DriverTagCount;
        }

        public int getTrustValue() {
            return TrustValue;
        }

        public void setTrustValue(int TrustValue) {
            this.TrustValue = TrustValue;
        }

        /**
         * The getter keeps the field's Is prefix after the boolean is prefix, giving isIsDriver.
         * JavaBeans-style introspection reads the property as isDriver, so renaming this method
         * changes the property name.
         */
        public boolean isIsDriver() {
            return IsDriver;
        }

        public void setIsDriver(boolean IsDriver) {
            this.IsDriver = IsDriver;
        }

        public boolean isIsIdentity() {
            return IsIdentity;
        }

        public void setIsIdentity(boolean IsIdentity) {
            this.IsIdentity = IsIdentity;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public int getUPLineID() {
            return UPLineID;
        }

        public void setUPLineID(int UPLineID) {
            this.UPLineID = UPLineID;
        }
    }
}
