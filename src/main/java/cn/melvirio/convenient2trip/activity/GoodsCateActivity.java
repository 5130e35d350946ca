/*
 * Shows category lists passed in the intent as swipeable pages of CateCateFragment, with an
 * optional row of three tabs above them. The "type" extra decides the layout: "0" gives three
 * pages filled from "cates", "cates1" and "cates2" and a visible tab row, while any other value
 * gives one page with "cates" and no tabs. Tapping a tab moves the pager, and the page-change
 * listener then recolors the tabs and shows the matching underline, so the tab look follows the
 * pager position.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Cate;
import cn.melvirio.convenient2trip.fragment.CateCateFragment;

import java.util.List;

/**
 * 描    述：商品分类
 */
public class GoodsCateActivity extends BaseActivity implements View.OnClickListener {
	private List<Cate> cateList, cateList1, cateList2;
	
	private TextView tv_basecare, tv_deepcare, tv_clearcare;
	private View v_line1, v_line2, v_line3;
	
	private ViewPager vp_catepage;
	private LinearLayout ll_catetitle;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_goodscate);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		tv_title.setText(title);
		// Must be present, because a missing "type" extra makes type.equals throw below; it is
		// final so the adapter can read it.
		final String type = intent.getStringExtra("type");
		// Unchecked casts of serialized extras; any of the three lists may be null, and a null
		// list is passed to its fragment unchanged.
		cateList = (List<Cate>) intent.getSerializableExtra("cates");
		cateList1 = (List<Cate>) intent.getSerializableExtra("cates1");
		cateList2 = (List<Cate>) intent.getSerializableExtra("cates2");
		
		vp_catepage = (ViewPager) findViewById(R.id.vp_catepage);
		ll_catetitle = (LinearLayout) findViewById(R.id.ll_catetitle);
		if (type.equals("0")) {
			ll_catetitle.setVisibility(View.VISIBLE);
		} else {
			ll_catetitle.setVisibility(View.GONE);
		}
		
		tv_basecare = (TextView) findViewById(R.id.tv_basecare);
		tv_deepcare = (TextView) findViewById(R.id.tv_deepcare);
		tv_clearcare = (TextView) findViewById(R.id.tv_clearcare);
		v_line1 = findViewById(R.id.v_line1);
		v_line2 = findViewById(R.id.v_line2);
		v_line3 = findViewById(R.id.v_line3);
		tv_basecare.setOnClickListener(this);
		tv_deepcare.setOnClickListener(this);
		tv_clearcare.setOnClickListener(this);
		vp_catepage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Resets all three tabs to the unselected color and hides every underline before
				// highlighting the one for pos, so one tab at most looks selected.
				tv_basecare.setTextColor(Color.parseColor("#222222"));
				tv_deepcare.setTextColor(Color.parseColor("#222222"));
				tv_clearcare.setTextColor(Color.parseColor("#222222"));
				
				v_line1.setVisibility(View.GONE);
				v_line2.setVisibility(View.GONE);
				v_line3.setVisibility(View.GONE);
				
				switch (pos) {
				case 0:
					tv_basecare.setTextColor(getResources().getColor(R.color.color_maintextselect));
					v_line1.setVisibility(View.VISIBLE);
					break;
				case 1:
					tv_deepcare.setTextColor(getResources().getColor(R.color.color_maintextselect));
					v_line2.setVisibility(View.VISIBLE);
					break;
				case 2:
					tv_clearcare.setTextColor(getResources().getColor(R.color.color_maintextselect));
					v_line3.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		vp_catepage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// Three pages only for type "0"; otherwise a single page, which getItem fills with
				// cateList.
				return type.equals("0") ? 3 : 1;
			}
			
			@Override
			public Fragment getItem(int position) {
				// Creates a new fragment per call, mapping position 0, 1 and 2 to cateList,
				// cateList1 and cateList2.
				CateCateFragment ccFragment = new CateCateFragment();
				switch (position) {
				case 0:
					ccFragment.setCateList(cateList);
					break;
				case 1:
					ccFragment.setCateList(cateList1);
					break;
				case 2:
					ccFragment.setCateList(cateList2);
					break;

				default:
					break;
				}
				return ccFragment;
			}
		});
		
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		// Each tab only selects its page; the highlight is applied by onPageSelected, not here.
		switch (v.getId()) {
		case R.id.tv_basecare:
			vp_catepage.setCurrentItem(0);
			break;
		case R.id.tv_deepcare:
			vp_catepage.setCurrentItem(1);
			break;
		case R.id.tv_clearcare:
			vp_catepage.setCurrentItem(2);
			break;

		default:
			break;
		}
	}
	
}
