/*
 * Summarises a cart passed under "data" as a list of GoodsBean. It totals the goods and their
 * services, shows the total and the counts, and fills one list with goods and another with
 * services. All the work happens in onCreateThisActivity, and initViews and initData are empty.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.OrderGoodsAdapter;
import cn.melvirio.convenient2trip.adapter.OrderServiceAdapter;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.bean.GoodsService;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsListActivity extends an.melvirio.appoaframework.activity.BaseActivity {

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_ordergoodslist);

		List<GoodsBean> listcart = (List<GoodsBean>) getIntent().getSerializableExtra("data");

		TextView tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
		TextView tv_goodsservicecount = (TextView) findViewById(R.id.tv_goodsservicecount);

		int goodsnum = 0;
		int servicenum = 0;
		float goodsTotalPrice = 0;// 商品总价
		float serviceTotalPrice = 0;// 服务总价
		float totalprice = 0;// 所有商品服务总价
		float danSer = 0;// 单个项目中所有服务的价格的和
		// Each added unit of an item carries its whole service list, so services are counted and
		// priced per unit: price "10" added 2 times with services "3" and "2" gives 2 goods, 4
		// services, 20 for goods and 10 for services. The list and each setviceList must be
		// non-null, and every price must parse as a float.
		for (int i = 0; i < listcart.size(); i++) {
			GoodsBean goodsBean = listcart.get(i);
			// 每个产品添加了多少个，就有多少个服务，服务是一个List
			goodsnum += goodsBean.addCartNum;
			servicenum += goodsBean.addCartNum * goodsBean.setviceList.size();
			// Reset for each item so service sums do not carry over between items.
			danSer = 0;
			for (int j = 0; j < goodsBean.setviceList.size(); j++) {
				danSer += Float.parseFloat(goodsBean.setviceList.get(j).Price);
			}
			goodsTotalPrice += goodsBean.addCartNum
					* Float.parseFloat(goodsBean.Price);
			serviceTotalPrice += goodsBean.addCartNum * danSer;
		}
		totalprice = goodsTotalPrice + serviceTotalPrice;
		// Adding 0.001 lifts float sums that fall just short, such as 29.999998 for 30, before
		// MyUtils.get2Point formats them.
		tv_totalprice.setText("￥ " + MyUtils.get2Point(totalprice + 0.001));
		tv_goodsservicecount.setText(goodsnum + "件商品，" + servicenum + "项服务");

		List<GoodsService> newServicelist = new ArrayList<GoodsService>();
	
		// Flattens every item's services into one list and writes the item's quantity into each
		// service's num; items with no service list add nothing.
		for (int i = 0; i < listcart.size(); i++) {
			if (listcart.get(i).setviceList != null) {
				for (int j = 0; j < listcart.get(i).setviceList.size(); j++) {
					GoodsService goodsService = listcart.get(i).setviceList
							.get(j);
					goodsService.num = listcart.get(i).addCartNum;
					newServicelist.add(goodsService);
				}
			}
		}
		
		
		
		ListView lv_setvicelist = (ListView) findViewById(R.id.lv_setvicelist);
		lv_setvicelist.setAdapter(new OrderServiceAdapter(mActivity,
				newServicelist));
		
		ListView lv_goodslist = (ListView) findViewById(R.id.lv_goodslist);
		lv_goodslist.setAdapter(new OrderGoodsAdapter(mActivity, listcart));

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

}
