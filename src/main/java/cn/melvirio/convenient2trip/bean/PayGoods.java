/*
 * Holds the reply to a single payment as public fields with no accessors: a status code, a message
 * and one order record with its contact, points, payment and state values, all serializable
 * together.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;

public class PayGoods implements Serializable {

    public int res;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int ID;
        public String OrderNumber;
        public String ContactPeople;
        public String ContactPhone;
        public int Score;
        public double ScoreMoney;
        public int PayWay;
        public double PayAmount;
        public int OrderState;
        public String AddTime;
        public int UserID;
        public int ShopID;
    }
}
