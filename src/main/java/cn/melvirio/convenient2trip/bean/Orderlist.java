/*
 * Holds a list of orders, each with its line items, as a three-level tree of plain holders. The
 * outer object carries a status code, a message and a list of order records. Each order record
 * carries its own list of goods records. Nothing here computes or checks a value: every getter
 * hands back the field as stored and every setter overwrites it. All three levels implement
 * Serializable, so a whole tree can be written out together, provided the List objects placed in
 * it are themselves serializable.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape.
 * Adding, removing or retyping a field makes earlier serialized copies fail to read back.
 */
public class Orderlist implements Serializable {

    /**
     * Status code held as an int, 0 until set; nothing in this class interprets particular values.
     */
    private int res;
    private String msg;
    /**
     * Null until setData is called, so callers that iterate it should expect null as well as an
     * empty list.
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
     * Returns the stored reference itself rather than a copy, so adding to or removing from the
     * returned list changes this object's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order: identity, contact, points, payment, state and the goods it contains. It is static
     * so it can be created and deserialized without an enclosing Orderlist instance.
     */
    public static class DataBean implements Serializable {

        /**
         * Numeric fields default to 0 and string fields to null, so a value never set cannot be
         * told apart from one explicitly set to zero.
         */
        private int ID;
        private String OrderNumber;
        private String ContactPeople;
        private String ContactPhone;
        private int Score;
        /**
         * Money amounts are held as double, so sums of them can carry binary rounding error; round
         * before showing them or comparing for equality.
         */
        private double ScoreMoney;
        private int PayWay;
        private double PayAmount;
        private int OrderState;
        /**
         * Timestamp kept as text; nothing here parses or validates its format.
         */
        private String AddTime;
        /**
         * Line items of this order, null until set. The getter and setter below share this list by
         * reference.
         */
        private List<GoodslistBean> Goodslist;

        private int ShopID;
        private String ShopName;

        private int UserID;
        private String Tel;


        public String getTel() {
            return Tel;
        }

        /**
         * No this is needed here because the lowercase parameter does not shadow the capitalized
         * field. The setters below that reuse the field's exact name must write this. to avoid
         * assigning the parameter to itself.
         */
        public void setTel(String tel) {
            Tel = tel;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int shopID) {
            ShopID = shopID;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }


        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public String getContactPeople() {
            return ContactPeople;
        }

        public void setContactPeople(String ContactPeople) {
            this.ContactPeople = ContactPeople;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public double getScoreMoney() {
            return ScoreMoney;
        }

        public void setScoreMoney(double ScoreMoney) {
            this.ScoreMoney = ScoreMoney;
        }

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

        public int getOrderState() {
            return OrderState;
        }

        public void setOrderState(int OrderState) {
            this.OrderState = OrderState;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        /**
         * Exposes the live list, so changes made through it are seen by anyone else holding this
         * order.
         */
        public List<GoodslistBean> getGoodslist() {
            return Goodslist;
        }

        public void setGoodslist(List<GoodslistBean> Goodslist) {
            this.Goodslist = Goodslist;
        }

        /**
         * One goods line in an order. Besides its own goods data it repeats many order-level
         * fields (number, contact, payment, state, shop, user). Each is held separately with no
         * link to the parent DataBean, so the two copies can differ if only one is updated.
         */
        public static class GoodslistBean implements Serializable {

            private int ID;
            /**
             * Plain int with no reference to the enclosing order object; matching a line to its
             * order by this value is up to the caller.
             */
            private int OrderID;
            private int GoodsID;
            private String GoodsName;
            private String SubHead;
            /**
             * Flag stored as an int rather than a boolean; nothing in this class restricts which
             * values it may hold.
             */
            private int GroupSign;
            /**
             * Count and unit price are kept separately and no line total is stored, so a caller
             * multiplies them: 3 items at 12.5 give 37.5.
             */
            private int GoodsCount;
            private double GoodsPrice;
            private String AddTime;
            private String Pic;
            private int UserID;
            private String ShopName;
            private int ShopID;
            private double ScoreMoney;
            private int Score;
            private int PayWay;
            private double PayAmount;
            private int OrderState;
            private String OrderNumber;
            private String ContactPhone;
            private String ContactPeople;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }

            public int getGoodsID() {
                return GoodsID;
            }

            public void setGoodsID(int GoodsID) {
                this.GoodsID = GoodsID;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public String getSubHead() {
                return SubHead;
            }

            public void setSubHead(String SubHead) {
                this.SubHead = SubHead;
            }

            public int getGroupSign() {
                return GroupSign;
            }

            public void setGroupSign(int GroupSign) {
                this.GroupSign = GroupSign;
            }

            public int getGoodsCount() {
                return GoodsCount;
            }

            public void setGoodsCount(int GoodsCount) {
                this.GoodsCount = GoodsCount;
            }

            public double getGoodsPrice() {
                return GoodsPrice;
            }

            public void setGoodsPrice(double GoodsPrice) {
                this.GoodsPrice = GoodsPrice;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getPic() {
                return Pic;
            }

            public void setPic(String Pic) {
                this.Pic = Pic;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
            }

            public int getShopID() {
                return ShopID;
            }

            public void setShopID(int ShopID) {
                this.ShopID = ShopID;
            }

            public double getScoreMoney() {
                return ScoreMoney;
            }

            public void setScoreMoney(double ScoreMoney) {
                this.ScoreMoney = ScoreMoney;
            }

            public int getScore() {
                return Score;
            }

            public void setScore(int Score) {
                this.Score = Score;
            }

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

            public int getOrderState() {
                return OrderState;
            }

            public void setOrderState(int OrderState) {
                this.OrderState = OrderState;
            }

            public String getOrderNumber() {
                return OrderNumber;
            }

            public void setOrderNumber(String OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public String getContactPhone() {
                return ContactPhone;
            }

            public void setContactPhone(String ContactPhone) {
                this.ContactPhone = ContactPhone;
            }

            public String getContactPeople() {
                return ContactPeople;
            }

            public void setContactPeople(String ContactPeople) {
                this.ContactPeople = ContactPeople;
            }
        }
    }
}
