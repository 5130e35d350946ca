/*
 * Holds one order-detail response: a Flag and Msg status pair and a Data payload with the order's
 * two parties and a comment list. The order's own details arrive as a JSON string inside
 * OrderInfoEntity. getOrderInfoDetailEntity parses that string with Gson into
 * OrderInfoDetailEntity on every call. Every class here implements Serializable, so an instance
 * serializes whole only if the runtime values in its Object and List<?> fields are serializable
 * too. Gson matches JSON keys to field names exactly, so the capitalized names must not be
 * renamed.
 */
package cn.melvirio.convenient2trip.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class DingdanInfoModel implements Serializable {

    /**
     * Payload holding the order info and comments; it stays null until set.
     */
    private DataEntity Data;
    /**
     * Message text that goes with Flag.
     */
    private String Msg;
    /**
     * Status code; this class gives its values no meaning.
     */
    private int Flag;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    /**
     * Returns null if no Data was set, so a chained getData().getOrderInfo() needs a null check.
     */
    public DataEntity getData() {
        return Data;
    }

    public String getMsg() {
        return Msg;
    }

    public int getFlag() {
        return Flag;
    }

    /**
     * Groups the order's party details with its comment list.
     */
    public static class DataEntity implements Serializable {

        private OrderInfoEntity OrderInfo;
        /**
         * Comments with no declared element type, so a reader must cast or inspect each element.
         */
        private List<?> LstComment;

        public void setOrderInfo(OrderInfoEntity OrderInfo) {
            this.OrderInfo = OrderInfo;
        }

        public void setLstComment(List<?> LstComment) {
            this.LstComment = LstComment;
        }

        public OrderInfoEntity getOrderInfo() {
            return OrderInfo;
        }

        /**
         * Returns the list as stored; this class neither checks nor converts its elements.
         */
        public List<?> getLstComment() {
            return LstComment;
        }

        /**
         * Describes both parties to an order, the member and the car owner, with contact, rating
         * and vehicle fields. It also keeps the raw JSON of the order itself in OrderInfo.
         */
        public static class OrderInfoEntity implements Serializable {

            private int MemberId;
            private int CarOwnerId;
            private String CarNo;
            private String CarSerial;
            private String Color;
            private String CarOwnerName;
            private String CarOwnerLogo;
            private String CarOwnerPhone;
            /**
             * Star ratings and the trip count are plain ints, and no range is enforced here.
             */
            private int CarOwnerStar;
            private String MemberLogo;
            private String MemberName;
            private int MemberTripTimes;
            private int MemberStar;
            private String MemberPhone;
            /** Order details as a JSON string */
            private String OrderInfo;
            /**
             * Last parsed result. Each getOrderInfoDetailEntity call overwrites it, so a value
             * stored through the setter lasts only until the next get.
             */
            private OrderInfoDetailEntity orderInfoDetailEntity;

            /**
             * Parses OrderInfo afresh with a new Gson on every call, so repeated calls repeat the
             * work and return a new object each time. A null OrderInfo gives null, and malformed
             * JSON throws a JsonSyntaxException. Keys missing from the JSON leave fields at 0,
             * false or null. Example: {"OrderNo":"A1","PersonCount":2} yields OrderNo "A1",
             * PersonCount 2, and defaults everywhere else.
             */
            public OrderInfoDetailEntity getOrderInfoDetailEntity() {
                orderInfoDetailEntity= new Gson().fromJson(OrderInfo, OrderInfoDetailEntity.class);
                return orderInfoDetailEntity;
            }

            /**
             * Replaces only the cached object, not OrderInfo, so the next getter call discards it.
             */
            public void setOrderInfoDetailEntity(OrderInfoDetailEntity orderInfoDetailEntity) {
                this.orderInfoDetailEntity = orderInfoDetailEntity;
            }

            public String getOrderInfo() {
                return OrderInfo;
            }

            /**
             * A new JSON string changes what the next getOrderInfoDetailEntity call returns.
             */
            public void setOrderInfo(String orderInfo) {
                OrderInfo = orderInfo;
            }

            public void setCarOwnerStar(int CarOwnerStar) {
                this.CarOwnerStar = CarOwnerStar;
            }

            public void setCarOwnerId(int CarOwnerId) {
                this.CarOwnerId = CarOwnerId;
            }

            public void setMemberTripTimes(int MemberTripTimes) {
                this.MemberTripTimes = MemberTripTimes;
            }

            public void setMemberStar(int MemberStar) {
                this.MemberStar = MemberStar;
            }

            public void setMemberPhone(String MemberPhone) {
                this.MemberPhone = MemberPhone;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }

            public void setCarOwnerPhone(String CarOwnerPhone) {
                this.CarOwnerPhone = CarOwnerPhone;
            }

            public void setMemberLogo(String MemberLogo) {
                this.MemberLogo = MemberLogo;
            }

            public void setMemberId(int MemberId) {
                this.MemberId = MemberId;
            }

            public void setCarNo(String CarNo) {
                this.CarNo = CarNo;
            }

            public void setCarOwnerLogo(String CarOwnerLogo) {
                this.CarOwnerLogo = CarOwnerLogo;
            }

            public void setCarOwnerName(String CarOwnerName) {
                this.CarOwnerName = CarOwnerName;
            }

            public void setCarSerial(String CarSerial) {
                this.CarSerial = CarSerial;
            }

            public void setMemberName(String MemberName) {
                this.MemberName = MemberName;
            }

            public int getCarOwnerStar() {
                return CarOwnerStar;
            }

            public int getCarOwnerId() {
                return CarOwnerId;
            }

            public int getMemberTripTimes() {
                return MemberTripTimes;
            }

            public int getMemberStar() {
                return MemberStar;
            }

            public String getMemberPhone() {
                return MemberPhone;
            }

            public String getColor() {
                return Color;
            }

            public String getCarOwnerPhone() {
                return CarOwnerPhone;
            }

            public String getMemberLogo() {
                return MemberLogo;
            }

            public int getMemberId() {
                return MemberId;
            }

            public String getCarNo() {
                return CarNo;
            }

            public String getCarOwnerLogo() {
                return CarOwnerLogo;
            }

            public String getCarOwnerName() {
                return CarOwnerName;
            }

            public String getCarSerial() {
                return CarSerial;
            }

            public String getMemberName() {
                return MemberName;
            }

            /**
             * Target type for the Gson parse of OrderInfo. Each field name must match its JSON key
             * exactly, including the spelling Longtitude, or that value is left at its default
             * without any error.
             */
            public static class OrderInfoDetailEntity implements Serializable {

                private int Id;
                private String OrderNo;
                private String FromAddress;
                private String ToAddress;
                private String Remark;
                private String TimeStart;
                /**
                 * The money fields mix types: totals and mileage are doubles, while coupon and
                 * thank amounts are ints. A fractional JSON value for an int field makes Gson fail
                 * the whole parse.
                 */
                private double TotalAmount;
                private double RealAmount;
                private int CouponAmount;
                private double MileageAmount;
                private int ThankAmount;
                private int CouponId;
                /**
                 * Object-typed fields take whatever JSON form arrives: Gson turns a string into a
                 * String, a number into a Double, an object into a map, and JSON null into null.
                 */
                private Object ArriveTime;
                /**
                 * Order state is kept as a raw int; this class gives its values no meaning.
                 */
                private int OrderState;
                /**
                 * Coordinates are stored as strings, so callers must parse them before any numeric
                 * use.
                 */
                private String FromLongtitude;
                private String FromLatitude;
                private String ToLongtitude;
                private String ToLatitude;
                /**
                 * Time fields here are strings in whatever format the JSON holds; nothing parses
                 * them into dates.
                 */
                private String ReceiveTime;
                private int WaitTime;
                private String AddTime;
                private Object PayTime;
                private Object PayType;
                private String RejectReason;
                private String FromCity;
                private String ToCity;
                /**
                 * Distance is also a string, unlike the numeric amount fields.
                 */
                private String Distance;
                /**
                 * Read through isIsSameCity, whose name comes from this field's own Is prefix.
                 */
                private boolean IsSameCity;
                private Object OnCarTime;
                /**
                 * CarOwnerId, MemberPhone, CarOwnerPhone and MemberId also exist on
                 * OrderInfoEntity. The two copies are filled separately, and nothing here keeps
                 * them equal.
                 */
                private int CarOwnerId;
                private int PersonCount;
                private String MemberPhone;
                private String CarOwnerPhone;
                private int MemberId;
                /**
                 * Untyped like ArriveTime, so a nested object here arrives as a generic map.
                 */
                private Object UserCoupon;

                public void setId(int Id) {
                    this.Id = Id;
                }

                public void setOrderNo(String OrderNo) {
                    this.OrderNo = OrderNo;
                }

                public void setFromAddress(String FromAddress) {
                    this.FromAddress = FromAddress;
                }

                public void setToAddress(String ToAddress) {
                    this.ToAddress = ToAddress;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public void setTimeStart(String TimeStart) {
                    this.TimeStart = TimeStart;
                }

                public void setTotalAmount(double TotalAmount) {
                    this.TotalAmount = TotalAmount;
                }

                public void setRealAmount(double RealAmount) {
                    this.RealAmount = RealAmount;
                }

                public void setCouponAmount(int CouponAmount) {
                    this.CouponAmount = CouponAmount;
                }

                public void setMileageAmount(double MileageAmount) {
                    this.MileageAmount = MileageAmount;
                }

                public void setThankAmount(int ThankAmount) {
                    this.ThankAmount = ThankAmount;
                }

                public void setCouponId(int CouponId) {
                    this.CouponId = CouponId;
                }

                /**
                 * Accepts any object; after a later parse the field holds whatever Gson produced
                 * instead.
                 */
                public void setArriveTime(Object ArriveTime) {
                    this.ArriveTime = ArriveTime;
                }

                public void setOrderState(int OrderState) {
                    this.OrderState = OrderState;
                }

                public void setFromLongtitude(String FromLongtitude) {
                    this.FromLongtitude = FromLongtitude;
                }

                public void setFromLatitude(String FromLatitude) {
                    this.FromLatitude = FromLatitude;
                }

                public void setToLongtitude(String ToLongtitude) {
                    this.ToLongtitude = ToLongtitude;
                }

                public void setToLatitude(String ToLatitude) {
                    this.ToLatitude = ToLatitude;
                }

                public void setReceiveTime(String ReceiveTime) {
                    this.ReceiveTime = ReceiveTime;
                }

                public void setWaitTime(int WaitTime) {
                    this.WaitTime = WaitTime;
                }

                public void setAddTime(String AddTime) {
                    this.AddTime = AddTime;
                }

                public void setPayTime(Object PayTime) {
                    this.PayTime = PayTime;
                }

                public void setPayType(Object PayType) {
                    this.PayType = PayType;
                }

                public void setRejectReason(String RejectReason) {
                    this.RejectReason = RejectReason;
                }

                public void setFromCity(String FromCity) {
                    this.FromCity = FromCity;
                }

                public void setToCity(String ToCity) {
                    this.ToCity = ToCity;
                }

                public void setDistance(String Distance) {
                    this.Distance = Distance;
                }

                public void setIsSameCity(boolean IsSameCity) {
                    this.IsSameCity = IsSameCity;
                }

                public void setOnCarTime(Object OnCarTime) {
                    this.OnCarTime = OnCarTime;
                }

                public void setCarOwnerId(int CarOwnerId) {
                    this.CarOwnerId = CarOwnerId;
                }

                public void setPersonCount(int PersonCount) {
                    this.PersonCount = PersonCount;
                }

                public void setMemberPhone(String MemberPhone) {
                    this.MemberPhone = MemberPhone;
                }

                public void setCarOwnerPhone(String CarOwnerPhone) {
                    this.CarOwnerPhone = CarOwnerPhone;
                }

                public void setMemberId(int MemberId) {
                    this.MemberId = MemberId;
                }

                public void setUserCoupon(Object UserCoupon) {
                    this.UserCoupon = UserCoupon;
                }

                /**
                 * Returns 0 when the JSON had no Id key, since that is the int default.
                 */
                public int getId() {
                    return Id;
                }

                public String getOrderNo() {
                    return OrderNo;
                }

                public String getFromAddress() {
                    return FromAddress;
                }

                public String getToAddress() {
                    return ToAddress;
                }

                public String getRemark() {
                    return Remark;
                }

                public String getTimeStart() {
                    return TimeStart;
                }

                /**
                 * TotalAmount and RealAmount are separate fields; nothing here derives one from
                 * the other or from the coupon and thank amounts.
                 */
                public double getTotalAmount() {
                    return TotalAmount;
                }

                public double getRealAmount() {
                    return RealAmount;
                }

                public int getCouponAmount() {
                    return CouponAmount;
                }

                public double getMileageAmount() {
                    return MileageAmount;
                }

                public int getThankAmount() {
                    return ThankAmount;
                }

                public int getCouponId() {
                    return CouponId;
                }

                /**
                 * Returns the untyped value as parsed, so callers must check its runtime type
                 * before casting.
                 */
                public Object getArriveTime() {
                    return ArriveTime;
                }

                public int getOrderState() {
                    return OrderState;
                }

                public String getFromLongtitude() {
                    return FromLongtitude;
                }

                public String getFromLatitude() {
                    return FromLatitude;
                }

                public String getToLongtitude() {
                    return ToLongtitude;
                }

                public String getToLatitude() {
                    return ToLatitude;
                }

                public String getReceiveTime() {
                    return ReceiveTime;
                }

                /**
                 * WaitTime is an int with no unit stated here; a missing key reads as 0.
                 */
                public int getWaitTime() {
                    return WaitTime;
                }

                public String getAddTime() {
                    return AddTime;
                }

                public Object getPayTime() {
                    return PayTime;
                }

                public Object getPayType() {
                    return PayType;
                }

                public String getRejectReason() {
                    return RejectReason;
                }

                public String getFromCity() {
                    return FromCity;
                }

                public String getToCity() {
                    return ToCity;
                }

                public String getDistance() {
                    return Distance;
                }

                /**
                 * Returns false when the JSON had no IsSameCity key.
                 */
                public boolean isIsSameCity() {
                    return IsSameCity;
                }

                public Object getOnCarTime() {
                    return OnCarTime;
                }

                public int getCarOwnerId() {
                    return CarOwnerId;
                }

                public int getPersonCount() {
                    return PersonCount;
                }

                public String getMemberPhone() {
                    return MemberPhone;
                }

                public String getCarOwnerPhone() {
                    return CarOwnerPhone;
                }

                public int getMemberId() {
                    return MemberId;
                }

                /**
                 * Returns the untyped coupon value as parsed, or null when it is absent.
                 */
                public Object getUserCoupon() {
                    return UserCoupon;
                }
            }
        }
    }
}
