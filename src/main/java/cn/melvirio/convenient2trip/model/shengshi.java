/*
 * Holds a result code, a message and a three-level region tree. Each DataEntity carries a name, an
 * int ID and a list of CityEntity; each CityEntity carries the same pair plus a list of
 * CountyEntity leaves. Every member is a plain getter or setter with no checks.
 */
package cn.melvirio.convenient2trip.model;

import java.io.Serializable;
import java.util.List;

public class shengshi implements Serializable{

	private int res;
	private String msg;
	private List<DataEntity> data;
	public void setRes(int res){
		this.res=res;
	}
	public void setMsg(String msg){
		this.msg=msg;
	}
	public void setData(List<DataEntity> data){
		this.data=data;
	}
	public int getRes(){
		return res;
	}
	public String getMsg(){
		return msg;
	}
	public List<DataEntity> getData(){
		return data;
	}
	public static class DataEntity {
		private String RegionName;
		private int ID;
		/**
		 * Each level repeats RegionName and ID, so finding an ID by name means walking all three
		 * lists; nothing here indexes them.
		 */
		private List<CityEntity> City;
		public void setRegionName(String RegionName){
			this.RegionName=RegionName;
		}
		public void setID(int ID){
			this.ID=ID;
		}
		public void setCity(List<CityEntity> City){
			this.City=City;
		}
		public String getRegionName(){
			return RegionName;
		}
		public int getID(){
			return ID;
		}
		public List<CityEntity> getCity(){
			return City;
		}
		public static class CityEntity {
			private String RegionName;
			private int ID;
			/**
			 * County lists are the leaves of the tree, and a list at any of the three levels stays
			 * null until its setter runs.
			 */
			private List<CountyEntity> County;
			public void setRegionName(String RegionName){
				this.RegionName=RegionName;
			}
			public void setID(int ID){
				this.ID=ID;
			}
			public void setCounty(List<CountyEntity> County){
				this.County=County;
			}
			public String getRegionName(){
				return RegionName;
			}
			public int getID(){
				return ID;
			}
			public List<CountyEntity> getCounty(){
				return County;
			}
			public static class CountyEntity {
				private String RegionName;
				private int ID;
				public void setRegionName(String RegionName){
					this.RegionName=RegionName;
				}
				public void setID(int ID){
					this.ID=ID;
				}
				public String getRegionName(){
					return RegionName;
				}
				public int getID(){
					return ID;
				}
			}
		}
	}
}
