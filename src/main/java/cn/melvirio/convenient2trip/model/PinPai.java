/*
 * Wraps an int flag, a message and a two-level list of DataEntity rows, each an int id with a
 * brand name and a first-letter string; every member is a plain setter or getter with no checks.
 */
package cn.melvirio.convenient2trip.model;

import java.io.Serializable;
import java.util.List;

public class PinPai implements Serializable{

	private int Flag;
	private String Msg;
	/**
	 * A list of lists: each inner list is one group of entries, and either level may be null until
	 * setData runs.
	 */
	private List<List<DataEntity>> Data;
	public void setFlag(int Flag){
		this.Flag=Flag;
	}
	public void setMsg(String Msg){
		this.Msg=Msg;
	}
	public void setData(List<List<DataEntity>> Data){
		this.Data=Data;
	}
	public int getFlag(){
		return Flag;
	}
	public String getMsg(){
		return Msg;
	}
	public List<List<DataEntity>> getData(){
		return Data;
	}
	public static class DataEntity implements Serializable {
		private int Id;
		private String BrandName;
		private String FirstLetter;
		public void setId(int Id){
			this.Id=Id;
		}
		public void setBrandName(String BrandName){
			this.BrandName=BrandName;
		}
		public void setFirstLetter(String FirstLetter){
			this.FirstLetter=FirstLetter;
		}
		public int getId(){
			return Id;
		}
		public String getBrandName(){
			return BrandName;
		}
		public String getFirstLetter(){
			return FirstLetter;
		}
	}
}
