/*
 * Integer codes 0 to 33, each distinct and consecutive, for telling requests apart.
 * MLCustomRequest hands an int type back to IVooleyInterface.OnSuccess, which lets one callback
 * branch on which request answered, so any new code must not reuse a value.
 */
package cn.melvirio.convenient2trip.utils;

public interface IVooley {
	
	public final int REQUEST_LIST=0;

	public final int VERSION0=1;
	public final int YZM=2;
	public final int REGISTER=3;
	public final int LOGIN=4;
	public final int ALTPWD=5;
	public final int UPLOAD=6;
	public final int ALTINFO=7;
	public final int CREATEXML=8;
	public final int USERINFO=9;
	public final int XINWENLIST=10;
	public final int PINGTAI=11;
	public final int JIAGE=12;
	public final int ORDERADD=13;
	public final int BANJI=14;
	public final int PINGLUN=15;
	public final int REQUEST_LIST_1=16;
	public final int XINWENLIST_XINLIZIXUNJIGOU=17;
	public final int ZIXUN=18;
	public final int TYPETAB=19;
	public final int GETSN=20;
	public final int QUESTION_LIST=21;
	public final int REQUEST=22;
	/**
	 * Fields of an interface are implicitly public, static and final, so adding static here
	 * changes nothing.
	 */
	public static final int PINGTAI1=23;
	public static final int LIUYAN_LIST=24;
	public static final int ADDLIUYAN=25;
	public static final int FABULIST = 26;
	public static final int TOP = 27;
	public static final int CENTER = 28;
	public static final int BOTTOM = 29;
	public static final int ZHAOGONGZUO = 30;
	public static final int ZHAOPIN = 31;
	public static final int AIXINLIST = 32;
	/**
	 * Highest code in use; the next new one would be 34.
	 */
	public static final int ORDERINFO = 33;
}
