/*
 * Holds one journey record as a tree of plain mutable value objects. An outer holder keeps an int
 * code, a message string and one data node, and that node groups two ride records, two user
 * records and one car record. Every type here only stores and returns values through paired
 * getters and setters; none validates, converts or computes anything, and none calls another.
 * Every class implements Serializable, and every field is a primitive, a String or one of these
 * nested types, so the whole tree can be written and read with Java object serialization. No
 * method depends on call order: unset references stay null and unset numbers stay zero.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists, and a new
 * instance starts with res 0, msg null and data null until the setters run. No serialVersionUID is
 * declared, so serialization uses one computed from the class shape. Adding, removing or retyping
 * a field changes that value, and bytes serialized before the change will no longer read back.
 */
public class JourneyDetails implements Serializable {

    /**
     * Numeric code kept exactly as set. Because it is a primitive, an instance on which setRes was
     * never called reports 0, which cannot be told apart from an explicit 0.
     */
    private int res;
    /**
     * Free text kept beside res; nothing here ties the two together or requires either one when
     * the other is present.
     */
    private String msg;
    /**
     * Single child node that may be null, so a chain such as getData().getDriverCarInfo() must
     * check it first or risk a NullPointerException.
     */
    private DataBean data;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    /**
     * Returns null until setMsg is called, since the field has no default text.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * DataBean are seen by every holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, null included, so one DataBean can end up shared by several
     * outer objects.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own with new JourneyDetails.DataBean() and needs no
     * enclosing instance. It implements Serializable itself, which the outer data field relies on;
     * a non-serializable DataBean would make writing a filled outer object throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * The five child references below are independent and each may be null. A record can, for
         * example, carry a passenger ride with no driver ride or car, and no check here makes one
         * child require another.
         */
        private PassengerRideInfoBean PassengerRideInfo;
        private DriverRideInfoBean DriverRideInfo;
        /**
         * PassengerUserInfo and DriverUserInfo have separate types with identical field lists.
         * Since the two share no supertype, a value of one cannot be assigned to the other and
         * must be copied field by field.
         */
        private PassengerUserInfoBean PassengerUserInfo;
        private DriverUserInfoBean DriverUserInfo;
        /**
         * Nothing links this car's UserID to DriverUserInfo's ID or to DriverRideInfo's UserID, so
         * any consistency between them is up to whoever fills the object.
         */
        private DriverCarInfoBean DriverCarInfo;

        /**
         * Like the other four getters in this class, this returns the stored child or null. No
         * child is created lazily, so calling it on a fresh DataBean returns null.
         */
        public PassengerRideInfoBean getPassengerRideInfo() {
            return PassengerRideInfo;
        }

        /**
         * The parameter has the field's exact name and shadows it, so the this. prefix is what
         * makes the assignment reach the field. Without it the parameter would be assigned to
         * itself and the field would stay unchanged; the same holds for every setter in this
         * document.
         */
        public void setPassengerRideInfo(PassengerRideInfoBean PassengerRideInfo) {
            this.PassengerRideInfo = PassengerRideInfo;
        }

        public DriverRideInfoBean getDriverRideInfo() {
            return DriverRideInfo;
        }

        public void setDriverRideInfo(DriverRideInfoBean DriverRideInfo) {
            this.DriverRideInfo = DriverRideInfo;
        }

        public PassengerUserInfoBean getPassengerUserInfo() {
            return PassengerUserInfo;
        }

        public void setPassengerUserInfo(PassengerUserInfoBean PassengerUserInfo) {
            this.PassengerUserInfo = PassengerUserInfo;
        }

        public DriverUserInfoBean getDriverUserInfo() {
            return DriverUserInfo;
        }

        public void setDriverUserInfo(DriverUserInfoBean DriverUserInfo) {
            this.DriverUserInfo = DriverUserInfo;
        }

        public DriverCarInfoBean getDriverCarInfo() {
            return DriverCarInfo;
        }

        public void setDriverCarInfo(DriverCarInfoBean DriverCarInfo) {
            this.DriverCarInfo = DriverCarInfo;
        }

        /**
         * Ride record held in the passenger slot. It has 26 fields, 19 of which share names and
         * types with DriverRideInfoBean. The seven found only here are ArrivalTime, PeopleCount,
         * CarpoolSign, CouponID, CouponAmount, PayWay and PayAmount. The two classes have no
         * common supertype, so code that handles both has to be written against each one
         * separately.
         */
        public static class PassengerRideInfoBean implements Serializable{

            /**
             * ID and UserID are separate ints. A 0 in either may simply mean the field was never
             * set, since int fields default to 0.
             */
            private int ID;
            private int UserID;
            /**
             * SideSign is a bare int with no range check, so any value, negative included, is
             * stored and returned unchanged.
             */
            private int SideSign;
            private String StartCity;
            private String StartPoint;
            /**
             * Every time value in this class is a plain String, and no parsing, format check or
             * time-zone handling happens here. ArrivalTime, AppointTime and AddTime therefore come
             * back exactly as they were set.
             */
            private String ArrivalTime;
            /**
             * Coordinates are Strings while Distance is a double, so any arithmetic needs a parse
             * first. For example, Double.parseDouble("31.2") gives 31.2, whereas a null field
             * makes parseDouble throw NullPointerException and non-numeric text makes it throw
             * NumberFormatException.
             */
            private String SPLatitude;
            private String SPLongitude;
            /**
             * EndCity, EndPoint, EPLatitude and EPLongitude are set independently of the start
             * fields and of each other; nothing keeps a point's text and coordinates consistent.
             */
            private String EndCity;
            private String EndPoint;
            private String EPLatitude;
            private String EPLongitude;
            private String AppointTime;
            /**
             * No lower bound is enforced on PeopleCount, so 0 or a negative count is stored as
             * given.
             */
            private int PeopleCount;
            /**
             * CarpoolSign is held as an int rather than a boolean, so any integer is kept, and
             * callers comparing it must fix for themselves which values they accept.
             */
            private int CarpoolSign;
            /**
             * Distance defaults to 0.0 when never set, and this code fixes no unit for it.
             */
            private double Distance;
            /**
             * CouponID and CouponAmount are stored independently, so a nonzero amount with a
             * CouponID of 0, or the reverse, is accepted as is.
             */
            private int CouponID;
            private double CouponAmount;
            /**
             * PayAmount is not derived from Distance, CouponAmount or anything else here. For
             * example, setting Distance to 12.5 leaves PayAmount at whatever value was last set.
             */
            private int PayWay;
            private double PayAmount;
            private String Preference;
            /**
             * Vstate is a bare int with no enforced sequence, so setVstate accepts any value at
             * any time, including moving back to an earlier value.
             */
            private int Vstate;
            /**
             * CancleType, CancleIntro and CancleRemarks are set independently. A nonzero
             * CancleType with null text, or text with a zero type, is kept without complaint.
             */
            private int CancleType;
            private String CancleIntro;
            private String CancleRemarks;
            /**
             * Because AddTime is a String, compareTo on it gives character order. That order
             * matches time order only if every value uses the same fixed-width format.
             */
            private String AddTime;

            /**
             * Each accessor pair below reads or writes exactly one field with no side effects, so
             * calls can come in any order, and calling a setter again simply overwrites the
             * previous value.
             */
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

            public int getSideSign() {
                return SideSign;
            }

            public void setSideSign(int SideSign) {
                this.SideSign = SideSign;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public String getStartPoint() {
                return StartPoint;
            }

            public void setStartPoint(String StartPoint) {
                this.StartPoint = StartPoint;
            }

            public String getArrivalTime() {
                return ArrivalTime;
            }

            public void setArrivalTime(String ArrivalTime) {
                this.ArrivalTime = ArrivalTime;
            }

            /**
             * Returns the text exactly as set, including an empty string or surrounding spaces,
             * since no trimming happens anywhere in this class.
             */
            public String getSPLatitude() {
                return SPLatitude;
            }

            public void setSPLatitude(String SPLatitude) {
                this.SPLatitude = SPLatitude;
            }

            public String getSPLongitude() {
                return SPLongitude;
            }

            public void setSPLongitude(String SPLongitude) {
                this.SPLongitude = SPLongitude;
            }

            public String getEndCity() {
                return EndCity;
            }

            public void setEndCity(String EndCity) {
                this.EndCity = EndCity;
            }

            public String getEndPoint() {
                return EndPoint;
            }

            public void setEndPoint(String EndPoint) {
                this.EndPoint = EndPoint;
            }

            public String getEPLatitude() {
                return EPLatitude;
            }

            public void setEPLatitude(String EPLatitude) {
                this.EPLatitude = EPLatitude;
            }

            public String getEPLongitude() {
                return EPLongitude;
            }

            public void setEPLongitude(String EPLongitude) {
                this.EPLongitude = EPLongitude;
            }

            public String getAppointTime() {
                return AppointTime;
            }

            public void setAppointTime(String AppointTime) {
                this.AppointTime = AppointTime;
            }

            public int getPeopleCount() {
                return PeopleCount;
            }

            public void setPeopleCount(int PeopleCount) {
                this.PeopleCount = PeopleCount;
            }

            public int getCarpoolSign() {
                return CarpoolSign;
            }

            public void setCarpoolSign(int CarpoolSign) {
                this.CarpoolSign = CarpoolSign;
            }

            public double getDistance() {
                return Distance;
            }

            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public int getCouponID() {
                return CouponID;
            }

            public void setCouponID(int CouponID) {
                this.CouponID = CouponID;
            }

            public double getCouponAmount() {
                return CouponAmount;
            }

            public void setCouponAmount(double CouponAmount) {
                this.CouponAmount = CouponAmount;
            }

            /**
             * Returns the raw int; this class maps PayWay to nothing.
             */
            public int getPayWay() {
                return PayWay;
            }

            public void setPayWay(int PayWay) {
                this.PayWay = PayWay;
            }

            public double getPayAmount() {
                return PayAmount;
            }

            public void setPayAmount(double PayAmount) {
                this.PayAmount = PayAmount;
            }

            public String getPreference() {
                return Preference;
            }

            public void setPreference(String Preference) {
                this.Preference = Preference;
            }

            public int getVstate() {
                return Vstate;
            }

            public void setVstate(int Vstate) {
                this.Vstate = Vstate;
            }

            public int getCancleType() {
                return CancleType;
            }

            public void setCancleType(int CancleType) {
                this.CancleType = CancleType;
            }

            public String getCancleIntro() {
                return CancleIntro;
            }

            public void setCancleIntro(String CancleIntro) {
                this.CancleIntro = CancleIntro;
            }

            public String getCancleRemarks() {
                return CancleRemarks;
            }

            public void setCancleRemarks(String CancleRemarks) {
                this.CancleRemarks = CancleRemarks;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }

        /**
         * Ride record held in the driver slot. Its 22 fields are the 19 shared with
         * PassengerRideInfoBean plus SeatCount, RemainSeatCount and Remarks, and it has no price,
         * coupon or payment fields.
         */
        public static class DriverRideInfoBean implements Serializable{

            private int ID;
            private int UserID;
            private int SideSign;
            private String StartCity;
            private String StartPoint;
            private String SPLatitude;
            private String SPLongitude;
            private String EndCity;
            private String EndPoint;
            private String EPLatitude;
            private String EPLongitude;
            private String AppointTime;
            /**
             * As far as this class goes, SeatCount and RemainSeatCount are unrelated: nothing
             * keeps RemainSeatCount between 0 and SeatCount. Setting SeatCount to 4 and
             * RemainSeatCount to 6 is stored as is, so code that lowers RemainSeatCount must do
             * its own bounds check.
             */
            private int SeatCount;
            private int RemainSeatCount;
            private double Distance;
            private String Preference;
            /**
             * Remarks exists only on this ride type, and the passenger ride has no field of that
             * name, so a field-by-field copy into a passenger ride has nowhere to put it.
             */
            private String Remarks;
            private int Vstate;
            private int CancleType;
            private String CancleIntro;
            private String CancleRemarks;
            private String AddTime;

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

            public int getSideSign() {
                return SideSign;
            }

            public void setSideSign(int SideSign) {
                this.SideSign = SideSign;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public String getStartPoint() {
                return StartPoint;
            }

            public void setStartPoint(String StartPoint) {
                this.StartPoint = StartPoint;
            }

            public String getSPLatitude() {
                return SPLatitude;
            }

            public void setSPLatitude(String SPLatitude) {
                this.SPLatitude = SPLatitude;
            }

            public String getSPLongitude() {
                return SPLongitude;
            }

            public void setSPLongitude(String SPLongitude) {
                this.SPLongitude = SPLongitude;
            }

            public String getEndCity() {
                return EndCity;
            }

            public void setEndCity(String EndCity) {
                this.EndCity = EndCity;
            }

            public String getEndPoint() {
                return EndPoint;
            }

            public void setEndPoint(String EndPoint) {
                this.EndPoint = EndPoint;
            }

            public String getEPLatitude() {
                return EPLatitude;
            }

            public void setEPLatitude(String EPLatitude) {
                this.EPLatitude = EPLatitude;
            }

            public String getEPLongitude() {
                return EPLongitude;
            }

            public void setEPLongitude(String EPLongitude) {
                this.EPLongitude = EPLongitude;
            }

            public String getAppointTime() {
                return AppointTime;
            }

            public void setAppointTime(String AppointTime) {
                this.AppointTime = AppointTime;
            }

            public int getSeatCount() {
                return SeatCount;
            }

            public void setSeatCount(int SeatCount) {
                this.SeatCount = SeatCount;
            }

            /**
             * Returns the stored count directly. It is not computed from SeatCount or from any
             * passenger ride in the same DataBean.
             */
            public int getRemainSeatCount() {
                return RemainSeatCount;
            }

            public void setRemainSeatCount(int RemainSeatCount) {
                this.RemainSeatCount = RemainSeatCount;
            }

            public double getDistance() {
                return Distance;
            }

            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public String getPreference() {
                return Preference;
            }

            public void setPreference(String Preference) {
                this.Preference = Preference;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String Remarks) {
                this.Remarks = Remarks;
            }

            public int getVstate() {
                return Vstate;
            }

            public void setVstate(int Vstate) {
                this.Vstate = Vstate;
            }

            public int getCancleType() {
                return CancleType;
            }

            public void setCancleType(int CancleType) {
                this.CancleType = CancleType;
            }

            public String getCancleIntro() {
                return CancleIntro;
            }

            public void setCancleIntro(String CancleIntro) {
                this.CancleIntro = CancleIntro;
            }

            public String getCancleRemarks() {
                return CancleRemarks;
            }

            public void setCancleRemarks(String CancleRemarks) {
                this.CancleRemarks = CancleRemarks;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }

        /**
         * User record held in the passenger slot. Its 37 fields match DriverUserInfoBean one for
         * one in name, type and order. A field added to one class does not appear in the other, so
         * keeping them aligned is manual.
         */
        public static class PassengerUserInfoBean implements Serializable{

            /**
             * ID is this record's only identifier. No code in this document checks the ride beans'
             * UserID fields against it.
             */
            private int ID;
            /**
             * Phone and Tel are separate Strings with no format check, so either can be null or
             * empty while the other is set.
             */
            private String Phone;
            /**
             * Pwd and PayPwd are ordinary String fields whose getters return them as stored; no
             * hashing or masking happens in this class.
             */
            private String Pwd;
            private String NickName;
            private String Tel;
            private String Avatar;
            /**
             * Sex is a bare int with no range check, and Birthday is a String, so any age
             * calculation needs parsing outside this class.
             */
            private int Sex;
            private String Birthday;
            private String RegionID;
            private String RegionName;
            /**
             * Score, Balance and Payment are independent doubles. None is recomputed when another
             * changes, and nothing stops Balance from being set negative.
             */
            private double Score;
            private double Balance;
            private double Payment;
            private String PayPwd;
            /**
             * Coupons is one String, not a list, so if it holds several entries, splitting them is
             * left to the caller. PassengerRideInfoBean's CouponID is not looked up in it.
             */
            private String Coupons;
            private int OSType;
            private String DeviceNumber;
            private String ChannelNumber;
            /**
             * IsSmoke is an int while IsDriver and IsIdentity are booleans, so IsSmoke can hold
             * more than two values, and its getter is getIsSmoke rather than an is-prefixed one.
             */
            private int IsSmoke;
            private String LastLoginTime;
            /**
             * PassengerRideCount and DriverRideCount are stored counters. Nothing here increments
             * them, so they change only through their setters.
             */
            private int PassengerRideCount;
            private int DriverRideCount;
            /**
             * Complain1 to Complain3 are three separate int counters with no array or total, so a
             * sum has to be built by hand. For example, 2, 0 and 1 give 3.
             */
            private int Complain1;
            private int Complain2;
            private int Complain3;
            /**
             * PunctualRate, ShipshapeRate and CourtesyRate are doubles with no bound checks, so
             * any value is stored unchanged. None of them is derived from the complaint counters.
             */
            private double PunctualRate;
            private double ShipshapeRate;
            private double CourtesyRate;
            /**
             * Tag lists and their counts are each a single String. Nothing checks that
             * PassengerTagCount lines up entry for entry with PassengerTags, or DriverTagCount
             * with DriverTags.
             */
            private String PassengerTags;
            private String PassengerTagCount;
            private String DriverTags;
            private String DriverTagCount;
            private int TrustValue;
            /**
             * IsDriver and IsIdentity are primitive booleans that default to false, so an object
             * whose flags were never set reads as false for both.
             */
            private boolean IsDriver;
            private boolean IsIdentity;
            private int UPLineID;
            private String AddTime;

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

            public double getScore() {
                return Score;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public double getBalance() {
                return Balance;
            }

            public void setBalance(double Balance) {
                this.Balance = Balance;
            }

            public double getPayment() {
                return Payment;
            }

            public void setPayment(double Payment) {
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

            public double getPunctualRate() {
                return PunctualRate;
            }

            public void setPunctualRate(double PunctualRate) {
                this.PunctualRate = PunctualRate;
            }

            public double getShipshapeRate() {
                return ShipshapeRate;
            }

            public void setShipshapeRate(double ShipshapeRate) {
                this.ShipshapeRate = ShipshapeRate;
            }

            public double getCourtesyRate() {
                return CourtesyRate;
            }

            public void setCourtesyRate(double CourtesyRate) {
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
             * Boolean accessors use the is prefix, which gives isIsDriver because the field name
             * itself starts with Is. Under the JavaBeans naming pattern this getter and
             * setIsDriver together form one read-write boolean property.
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

            public int getUPLineID() {
                return UPLineID;
            }

            public void setUPLineID(int UPLineID) {
                this.UPLineID = UPLineID;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }

        /**
         * Distinct class with the same 37 fields and accessors as PassengerUserInfoBean. An
         * instance of one cannot be cast to the other, so filling this from a passenger record
         * means copying each field.
         */
        public static class DriverUserInfoBean implements Serializable{

            /**
             * Every field here is a primitive or a String, so a field-by-field copy shares no
             * nested objects with its source; the only shared references are immutable Strings.
             */
            private int ID;
            private String Phone;
            private String Pwd;
            private String NickName;
            private String Tel;
            private String Avatar;
            private int Sex;
            private String Birthday;
            private String RegionID;
            private String RegionName;
            private double Score;
            private double Balance;
            private double Payment;
            private String PayPwd;
            private String Coupons;
            private int OSType;
            private String DeviceNumber;
            private String ChannelNumber;
            private int IsSmoke;
            private String LastLoginTime;
            private int PassengerRideCount;
            private int DriverRideCount;
            private int Complain1;
            private int Complain2;
            private int Complain3;
            private double PunctualRate;
            private double ShipshapeRate;
            private double CourtesyRate;
            private String PassengerTags;
            private String PassengerTagCount;
            private String DriverTags;
            private String DriverTagCount;
            private int TrustValue;
            private boolean IsDriver;
            private boolean IsIdentity;
            private int UPLineID;
            private String AddTime;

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

            public double getScore() {
                return Score;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public double getBalance() {
                return Balance;
            }

            public void setBalance(double Balance) {
                this.Balance = Balance;
            }

            public double getPayment() {
                return Payment;
            }

            public void setPayment(double Payment) {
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

            public double getPunctualRate() {
                return PunctualRate;
            }

            public void setPunctualRate(double PunctualRate) {
                this.PunctualRate = PunctualRate;
            }

            public double getShipshapeRate() {
                return ShipshapeRate;
            }

            public void setShipshapeRate(double ShipshapeRate) {
                this.ShipshapeRate = ShipshapeRate;
            }

            public double getCourtesyRate() {
                return CourtesyRate;
            }

            public void setCourtesyRate(double CourtesyRate) {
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

            public int getUPLineID() {
                return UPLineID;
            }

            public void setUPLineID(int UPLineID) {
                this.UPLineID = UPLineID;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }

        /**
         * Car record held beside the driver ride, with 19 fields. Brand, model and colour are each
         * kept as an int ID plus a String name.
         */
        public static class DriverCarInfoBean implements Serializable{

            private int ID;
            private int UserID;
            /**
             * Each ID and name pair is stored separately, so setting CarBrandID alone does not
             * update CarBrandName. The two stay consistent only if callers set both, and the same
             * holds for the model and colour pairs.
             */
            private int CarBrandID;
            private String CarBrandName;
            private int CarModelID;
            private String CarModelName;
            private int CarColorID;
            private String CarColorName;
            /**
             * CarPicture, CarframeNO and CarNumber are Strings taken as given, with no length or
             * character checks.
             */
            private String CarPicture;
            private String CarframeNO;
            private String CarNumber;
            /**
             * ReleaseDate and RoadTime are Strings while RoadMileage is a double, so date
             * arithmetic needs parsing first, but mileage arithmetic does not.
             */
            private String ReleaseDate;
            /**
             * OutputVolume is a String, not a number, so compareTo on two values uses character
             * order, under which "10" sorts before "9".
             */
            private String OutputVolume;
            /**
             * SeatInsurance is a primitive boolean that defaults to false. Its getter is
             * isSeatInsurance, with no doubled prefix, because the field name does not start with
             * Is.
             */
            private boolean SeatInsurance;
            private String InsuranceCompany;
            private double RoadMileage;
            private String RoadTime;
            /**
             * This Vstate belongs to the car record and is separate from the Vstate fields of both
             * ride records, so setting one does not touch the others.
             */
            private int Vstate;
            private String AddTime;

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
        }
    }
}
