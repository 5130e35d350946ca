package cn.melvirio.convenient2trip.bean;

/**
 * 评论
 * 
 * 
 */
public class Critical{
    public String nickname;// 昵称 
    public String ava;// 头像
    public String time;// 评论时间
    public String content;// 评论内容
    /**
     * score is a string; parse it before comparing or averaging.
     */
    public String score;// 分数
}
