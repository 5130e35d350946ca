/*
 * Shows one store, passed in the launching Intent as a serialized Store under "data", by filling
 * its text views and a star rating, and then reacts to taps. Each of the six category rows shows
 * the shared action button. The row colours it blue or grey by whether the store's serviceList
 * holds that category's code, "1" to "6", and stores the tapped index in currentIndexClick.
 * Tapping the button checks that index again; when the store offers it, jump() records the store
 * in MyApplication and opens a goods screen built from the application's cateList. The other taps
 * open a phone popup, navigation to the store, or the store's reviews.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.Cate;
import cn.melvirio.convenient2trip.bean.Store;
import cn.melvirio.convenient2trip.popwin.CallPhoneNumPopWin;
import cn.melvirio.convenient2trip.weight.MyImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class StoreDetailsActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {
	private ImageView iv_storead, iv_callstore, iv_star1, iv_star2, iv_star3;
	private ImageView iv_star4, iv_star5;
	private TextView tv_storename, tv_ordernum, tv_address, tv_duration,
			tv_storescore, tv_crimennum,tv_exchangethings;;
	private CallPhoneNumPopWin pop;
	private Store store;
	private MyApplication application;
	private List<List<Cate>> cateList;
	private LinearLayout ll_store;
	/**
	 * Category last tapped, 1 to 6, read by the action button and by jump(). It stays 0 until a
	 * category row is tapped, so an early button tap tests isHave("0").
	 */
	private int currentIndexClick=0;
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_storedetails);
		iv_storead = (ImageView) findViewById(R.id.iv_storead);
		iv_callstore = (ImageView) findViewById(R.id.iv_callstore);
		iv_callstore.setOnClickListener(this);
		findViewById(R.id.iv_tomap).setOnClickListener(this);
		tv_storename = (TextView) findViewById(R.id.tv_storename);
		tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_duration = (TextView) findViewById(R.id.tv_duration);
		tv_storescore = (TextView) findViewById(R.id.tv_storescore);
		tv_crimennum = (TextView) findViewById(R.id.tv_crimennum);
		// The store must be present under "data", because setData() and every click handler read
		// its fields without a null check.
		store = (Store) getIntent().getSerializableExtra("data");
		tv_exchangethings = (TextView) findViewById(R.id.tv_exchangethings);
		application = (MyApplication) getApplication();
		// Category groups held by MyApplication. jump() reads indexes 0 to 7, so the list needs at
		// least eight groups before category 6 is launched.
		cateList = application.cateList;
		ll_store = (LinearLayout) findViewById(R.id.ll_store);
		iv_star1 = (ImageView) findViewById(R.id.iv_star1);
		iv_star2 = (ImageView) findViewById(R.id.iv_star2);
		iv_star3 = (ImageView) findViewById(R.id.iv_star3);
		iv_star4 = (ImageView) findViewById(R.id.iv_star4);
		iv_star5 = (ImageView) findViewById(R.id.iv_star5);
		findViewById(R.id.ll_cate1).setOnClickListener(this);
		findViewById(R.id.ll_cate2).setOnClickListener(this);
		findViewById(R.id.ll_cate3).setOnClickListener(this);
		findViewById(R.id.ll_cate4).setOnClickListener(this);
		findViewById(R.id.ll_cate5).setOnClickListener(this);
		findViewById(R.id.ll_cate6).setOnClickListener(this);
		findViewById(R.id.ll_storeallcritical).setOnClickListener(this);
		tv_exchangethings.setOnClickListener(this);
		// Runs last, once every view field is bound, since it writes to all of them.
		setData();
	}

	private void setData() {
		ImageLoader.getInstance().displayImage(store.img2, iv_storead);
		tv_storename.setText(store.name);
		tv_ordernum.setText(store.ordernum);
		tv_address.setText(store.address);
		tv_duration.setText(store.duration);
		// Shows the raw star total first; the code below replaces it whenever both star and criNum
		// are non-empty.
		tv_storescore.setText(store.star);
		tv_crimennum.setText(store.criNum + "人");
		String star = store.star;
		String criNum = store.criNum;
		// The rating is computed only when both strings are present; otherwise the raw text stays
		// and every star keeps its layout image. Both go through Integer.parseInt, which throws
		// NumberFormatException on non-numeric text.
		if (!(TextUtils.isEmpty(star)) && !(TextUtils.isEmpty(criNum))) {
			// A review count of zero shows "0" and skips the division, so no ArithmeticException
			// is raised.
			if (Integer.parseInt(criNum) == 0) {
				tv_storescore.setText("0");
			} else {
				// Integer division drops the fraction: star "23" with criNum "5" gives 4, and the
				// fall-through from case 4 lights stars 4, 3, 2 and 1. A result of 0, a negative
				// value or anything above 5 matches no case, so no star is lit.
				int Star = Integer.parseInt(star) / Integer.parseInt(criNum);
				tv_storescore.setText(Star + "");
				// Light up the first Star stars (intentional fall-through)
				switch (Star) {
				case 5:
					iv_star5.setImageResource(R.drawable.red_star);
				case 4:
					iv_star4.setImageResource(R.drawable.red_star);
				case 3:
					iv_star3.setImageResource(R.drawable.red_star);
				case 2:
					iv_star2.setImageResource(R.drawable.red_star);
				case 1:
					iv_star1.setImageResource(R.drawable.red_star);
					break;
				}
			}
		}
	}

   private ImageView get16StarImgV() {
   	MyImageView iv = new MyImageView(mActivity);
		return iv;
	}

	@Override
	public void initViews() {


	}

	@Override
	public void initData() {

	}


	/**
	 * The category rows only prepare the action button and currentIndexClick; the button tap is
	 * the only path that reaches jump().
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_callstore:
			// A new popup is built on every tap and shown anchored to the tapped view with the
			// store's phone number.
			pop = new CallPhoneNumPopWin(mActivity);
			pop.show(v, store.tel);
			break;
		case R.id.iv_tomap:
			// Latitude and longitude travel as one "latlon" extra joined by '#'; for example 34.75
			// and 113.63 become "34.75#113.63".
			startNewActivity(new Intent(mActivity, NavigationActivity.class).putExtra("latlon", store.lat+"#"+store.lon));
			break;
		case R.id.ll_cate1:
			tv_exchangethings.setVisibility(View.VISIBLE);
			// Every category case follows this pattern. The button becomes blue with an act-now
			// label when the store offers the code and grey otherwise. The index is stored in both
			// cases, so a later button tap tests it again.
			if(isHave("1")){
				tv_exchangethings.setBackgroundResource(R.drawable.rect_bluebg);
				tv_exchangethings.setText("立即更换轮胎");
			}else{
				tv_exchangethings.setBackgroundResource(R.drawable.rect_greybg);
				tv_exchangethings.setText("暂不更换轮胎");				
			}
			currentIndexClick=1;
			break;
		
		case R.id.ll_cate2:
			tv_exchangethings.setVisibility(View.VISIBLE);
			if(isHave("2")){
				tv_exchangethings.setBackgroundResource(R.drawable.rect_bluebg);
				tv_exchangethings.setText("立即汽车保养");
			}else{
				tv_exchangethings.setBackgroundResource(R.drawable.rect_greybg);
				tv_exchangethings.setText("暂无汽车保养");				
			}
			currentIndexClick=2;
			break;
	    case R.id.ll_cate3:
	    	tv_exchangethings.setVisibility(View.VISIBLE);
			if(isHave("3")){
				tv_exchangethings.setBackgroundResource(R.drawable.rect_bluebg);
				tv_exchangethings.setText("立即更换电瓶");
			}else{
				tv_exchangethings.setBackgroundResource(R.drawable.rect_greybg);
				tv_exchangethings.setText("暂不更换电瓶");				
			}
			currentIndexClick=3;
			break;
		case R.id.ll_cate4:
			tv_exchangethings.setVisibility(View.VISIBLE);
			if(isHave("4")){
				tv_exchangethings.setBackgroundResource(R.drawable.rect_bluebg);
				tv_exchangethings.setText("立即汽车装饰");
			}else{
				tv_exchangethings.setBackgroundResource(R.drawable.rect_greybg);
				tv_exchangethings.setText("暂无汽车装饰");				
			}
			currentIndexClick=4;
			break;
		case R.id.ll_cate5:
			tv_exchangethings.setVisibility(View.VISIBLE);
			if(isHave("5")){
				tv_exchangethings.setBackgroundResource(R.drawable.rect_bluebg);
				tv_exchangethings.setText("立即汽车美容");
			}else{
				tv_exchangethings.setBackgroundResource(R.drawable.rect_greybg);
				tv_exchangethings.setText("暂无汽车美容");				
			}
			currentIndexClick=5;
			break;
		case R.id.ll_cate6:
			tv_exchangethings.setVisibility(View.VISIBLE);
			if(isHave("6")){
				tv_exchangethings.setBackgroundResource(R.drawable.rect_bluebg);
				tv_exchangethings.setText("立即更换轮毂");
			}else{
				tv_exchangethings.setBackgroundResource(R.drawable.rect_greybg);
				tv_exchangethings.setText("暂不更换轮毂");				
			}
			currentIndexClick=6;
			break;
		case R.id.ll_storeallcritical:
			startNewActivity(new Intent(mActivity,StoreAllCriticalActivity.class).putExtra("id", store.id));
			break;
		case R.id.tv_exchangethings:
			System.out.println("isHave(currentIndexClick + )+++"+isHave(currentIndexClick + ""));
			// A grey button still gets clicks, but this check makes them do nothing; only an
			// offered category reaches jump().
			if(isHave(currentIndexClick + "")){
				jump();
			}
			break;
		}
	}

	/**
	 * The store id and name are written into MyApplication before launching, so later screens
	 * share the choice; StoreListActivity2 reads selectStoreid to flag this store.
	 */
	private void jump() {
		application.selectStoreid = store.id;//选择的商铺id
		application.selectStorename = store.name;//选择的商铺名字
		// Index-to-group mapping: 1 uses group 0, 2 passes groups 1, 2 and 3, 3 uses group 4, 4
		// uses group 5, 5 uses group 6, and 6 uses group 7. Entries 1, 3 and 6 pass the id of the
		// first category in their group, so that group must not be empty.
		switch (currentIndexClick) {
		case 1:
			startActivity(new Intent(mActivity,GoodsListActivity.class).putExtra("id", cateList.get(0).get(0).id).putExtra("title", "精品轮胎"));
			break;
		case 2:
			// The maintenance screen gets three groups, under cates, cates1 and cates2, with type
			// "0"; decoration and beauty below each pass one group, with types "1" and "2".
			startActivity(new Intent(mActivity,GoodsCateActivity.class).putExtra("cates", (Serializable) cateList.get(1)).putExtra("cates1", (Serializable) cateList.get(2)).putExtra("cates2", (Serializable) cateList.get(3)).putExtra("type", "0").putExtra("title", "爱车保养"));
			break;
		case 3:
			startActivity(new Intent(mActivity,GoodsListActivity.class).putExtra("id", cateList.get(4).get(0).id).putExtra("title", "电源"));
			break;
		case 4:
			startActivity(new Intent(mActivity,GoodsCateActivity.class).putExtra("cates", (Serializable)cateList.get(5)).putExtra("title", "汽车装饰").putExtra("type", "1"));
			break;
		case 5:
			startActivity(new Intent(mActivity,GoodsCateActivity.class).putExtra("cates", (Serializable)cateList.get(6)).putExtra("title", "汽车美容").putExtra("type", "2"));
			break;
		case 6:
			startActivity(new Intent(mActivity,GoodsListActivity.class).putExtra("id", cateList.get(7).get(0).id).putExtra("title", "轮毂"));
			break;
		}
	}

	/**
	 * Scans the store's service codes in order with String.equals and stops at the first match; an
	 * empty list gives false. Codes are strings, which is why callers append "" to
	 * currentIndexClick.
	 */
	private boolean isHave(String string) {
		boolean isHave=false;
		for (int  i = 0;  i < store.serviceList.size();i++) {
			if(store.serviceList.get(i).equals(string)){
				isHave=true;
				break;
			}
		}
		return isHave;
	}
}
