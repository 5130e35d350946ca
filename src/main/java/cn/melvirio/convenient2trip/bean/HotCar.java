/*
 * Mirrors a three-level reply: the top holds status res and a list of brands, and each brand holds
 * a ModelListBean that wraps the model list ds. A brand's models are reached as
 * getModelList().getDs(). Either step is null until it is set.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 热门汽车品牌: each brand carries its models under ModelList.ds.
 */
public class HotCar {

	private int res;
	private List<DataBean> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private int ID;
		private String BrandName;
		private String Logo;
		/**
		 * Wrapped in its own object rather than held as a direct list, matching a nesting where
		 * ModelList carries ds.
		 */
		private ModelListBean ModelList;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public String getBrandName() {
			return BrandName;
		}

		public void setBrandName(String BrandName) {
			this.BrandName = BrandName;
		}

		public String getLogo() {
			return Logo;
		}

		public void setLogo(String Logo) {
			this.Logo = Logo;
		}

		public ModelListBean getModelList() {
			return ModelList;
		}

		public void setModelList(ModelListBean ModelList) {
			this.ModelList = ModelList;
		}

		public static class ModelListBean {
			private List<DsBean> ds;

			public List<DsBean> getDs() {
				return ds;
			}

			public void setDs(List<DsBean> ds) {
				this.ds = ds;
			}

			public static class DsBean {
				private int ID;
				/**
				 * Each model carries only its own ID and name, with no link back to its brand
				 * besides its place in the tree.
				 */
				private String ModelName;

				public int getID() {
					return ID;
				}

				public void setID(int ID) {
					this.ID = ID;
				}

				public String getModelName() {
					return ModelName;
				}

				public void setModelName(String ModelName) {
					this.ModelName = ModelName;
				}
			}
		}
	}
}
