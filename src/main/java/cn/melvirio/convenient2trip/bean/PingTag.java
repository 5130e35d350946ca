/*
 * Holds two lists of ride comments, one from passengers and one from drivers, inside a
 * status-and-message wrapper. The two comment classes declare identical fields and accessors but
 * are separate types. A list of one therefore cannot be passed where the other is expected, and a
 * field change to one has to be repeated in the other by hand. Every level implements Serializable
 * and simply stores and returns what it is given.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

public class PingTag implements Serializable{

    private int res;
    private String msg;
    /**
     * Null until setData is called, and until then neither comment list can be reached.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Either list may be null if never set; the getters return the same list object, not a
         * copy.
         */
        private List<PassengerCommentBean> PassengerComment;
        private List<DriverCommentBean> DriverComment;

        public List<PassengerCommentBean> getPassengerComment() {
            return PassengerComment;
        }

        public void setPassengerComment(List<PassengerCommentBean> PassengerComment) {
            this.PassengerComment = PassengerComment;
        }

        public List<DriverCommentBean> getDriverComment() {
            return DriverComment;
        }

        public void setDriverComment(List<DriverCommentBean> DriverComment) {
            this.DriverComment = DriverComment;
        }

        /**
         * Static nested and Serializable, so each comment can be built on its own and written out
         * with its parent.
         */
        public static class PassengerCommentBean implements  Serializable {

            private int ID;
            /**
             * The ride this comment belongs to, held as a bare int with no link to any ride
             * object.
             */
            private int RideID;
            /**
             * Three separate int ratings. Nothing here bounds their range or combines them, so any
             * average, for example (5+4+3)/3 = 4, is computed by the caller.
             */
            private int Punctual;
            private int Shipshape;
            private int Courtesy;
            private String CommentDesc;
            /**
             * Time kept as text and not parsed here, so ordering comments by it relies on the
             * string's format.
             */
            private String AddTime;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getRideID() {
                return RideID;
            }

            public void setRideID(int RideID) {
                this.RideID = RideID;
            }

            public int getPunctual() {
                return Punctual;
            }

            public void setPunctual(int Punctual) {
                this.Punctual = Punctual;
            }

            public int getShipshape() {
                return Shipshape;
            }

            public void setShipshape(int Shipshape) {
                this.Shipshape = Shipshape;
            }

            public int getCourtesy() {
                return Courtesy;
            }

            public void setCourtesy(int Courtesy) {
                this.Courtesy = Courtesy;
            }

            public String getCommentDesc() {
                return CommentDesc;
            }

            public void setCommentDesc(String CommentDesc) {
                this.CommentDesc = CommentDesc;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }

        /**
         * Mirrors PassengerCommentBean field for field; keep the two in step when either changes.
         */
        public static class DriverCommentBean implements  Serializable {

            private int ID;
            private int RideID;
            private int Punctual;
            private int Shipshape;
            private int Courtesy;
            private String CommentDesc;
            private String AddTime;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getRideID() {
                return RideID;
            }

            public void setRideID(int RideID) {
                this.RideID = RideID;
            }

            public int getPunctual() {
                return Punctual;
            }

            public void setPunctual(int Punctual) {
                this.Punctual = Punctual;
            }

            public int getShipshape() {
                return Shipshape;
            }

            public void setShipshape(int Shipshape) {
                this.Shipshape = Shipshape;
            }

            public int getCourtesy() {
                return Courtesy;
            }

            public void setCourtesy(int Courtesy) {
                this.Courtesy = Courtesy;
            }

            public String getCommentDesc() {
                return CommentDesc;
            }

            public void setCommentDesc(String CommentDesc) {
                this.CommentDesc = CommentDesc;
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
