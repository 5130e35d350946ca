/*
 * An auto-scrolling pager whose height is half its width, with an optional row of dot indicators.
 * A Handler sends itself a message every few seconds to move to the next page, wrapping by the
 * page count; a press pauses it and lifting the finger restarts it. The page-change listener and
 * the Handler share currentPosition, so a page the user swipes to becomes the start point of the
 * next tick. setMyAdapter records the count and starts ticking.
 */
package cn.melvirio.convenient2trip.weight;

import an.melvirio.appoaframework.utils.ThreadUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvirio.convenient2trip.R;

import java.util.ArrayList;
import java.util.List;

public class RollViewPager1_2 extends ViewPager {
	/**
	 * One dot per page; null until initPointList runs, in which case page changes only update
	 * currentPosition.
	 */
	private List<ImageView> pointList;
	private int lastPosition = 0;

    /**
     * Page count used to wrap the auto-scroll; set by setMyAdapter and again by initPointList.
     */
    private int size;
    private boolean isMine;
    private int lastX;
    private int lastY;

    // 设置点光标及滚动的标带
	private OnPageChangeListener pageChageListener = new OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Position indexes pointList directly, so the dot count must be at least the adapter's
			// page count.
			if (pointList != null && pointList.size() > 0) {
				// 设置选中位置
				pointList.get(lastPosition).setImageResource(R.drawable.point_grey);
				pointList.get(position).setImageResource(R.drawable.point_pink);
				lastPosition = position;
			}
            currentPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

    public RollViewPager1_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(pageChageListener);
    }

    public RollViewPager1_2(Context context) {
        super(context);
        setOnPageChangeListener(pageChageListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the parent's spec first, then the height is forced from it, e.g.
        // a width of 1080 px gives 540 px.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightFor(childWidthSize), MeasureSpec.EXACTLY));
    }

    protected int heightFor(int width) {
        return width / 2;
    }

    public void setMyAdapter(PagerAdapter adapter) {
        size = adapter.getCount();
        setAdapter(adapter);
        createHandler();
    }

    public void initPointList(int size, LinearLayout points) {
        this.size = size;

        // 6 dp in pixels, rounded: at density 3.0 this is 18.5, cast down to 18 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        int marginLeft = (int) (6 * scale + 0.5f);

        pointList = new ArrayList<ImageView>();
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getContext());
            if (i == 0) {
                point.setImageResource(R.drawable.point_pink);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 第一个参数为左，第二个为上，第三个为右，第四个为下
                layoutParams.setMargins(marginLeft, 0, 0, 0);
                point.setLayoutParams(layoutParams);
                point.setImageResource(R.drawable.point_grey);
            }
            pointList.add(point);
        }

        points.removeAllViews();
        // 添加展示点
        for (int i = 0; i < pointList.size(); i++) {
            points.addView(pointList.get(i));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A press records the start point and, further down, cancels pending ticks so the page
        // does not move under the finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
        }

        int moveX = (int) ev.getX();
        int moveY = (int) ev.getY();

        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            int disX = Math.abs(moveX - lastX);
            int disY = Math.abs(moveY - lastY);
            // Direction is decided once per gesture, on the first move: a drag with disX > disY -
            // 2, so even ties count as horizontal, stops the parent from intercepting the rest of
            // the gesture.
            if (isFirst) {
                if (disX > disY-2) {
                    isMine = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    isMine = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                isFirst = false;
            }
        }

        // Lifting or cancelling re-arms the direction check and restarts the auto-scroll timer.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isFirst = true;
            isMine = false;
            go();
            lastX = 0;
            lastY = 0;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean isGoing;
    private Handler handler;
    private final int WHAT_GO = 1000;
    private boolean isFirst = true;

    private synchronized void createHandler() {
        if (handler == null) {
            // The Handler is built inside the Runnable, so it binds to the looper of the thread
            // that runs it, and go() then queues the first tick once it exists.
            ThreadUtils.runUIThread(new Runnable() {

                @Override
                public void run() {
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case WHAT_GO :
                                    // With zero or one page no tick is sent again, so the loop
                                    // stops until go() is called.
                                    if (size != 0 && size != 1) {
                                        // 如果只有一张图片不需要启动轮播。
                                        if (RollViewPager1_2.this != null) {
                                            currentPosition++;
                                            // currentPosition only grows; the modulo maps it onto
                                            // a page, e.g. with 3 pages position 2 becomes 3 and
                                            // shows page 0.
                                            RollViewPager1_2.this.setCurrentItem(currentPosition % (size));
                                        }
                                        sendEmptyMessageDelayed(WHAT_GO, 6000);
                                    }
                                    break;

                                default :
                                    break;
                            }
                        }
                    };
                    go();
                }
            });
        }
    }

    public void go() {
        isGoing = true;
        if (handler == null) {
            createHandler();
        } else {
            // Removing first keeps only one tick queued, so repeated calls just push the next move
            // 5 seconds out; later ticks follow every 6 seconds.
            handler.removeMessages(WHAT_GO);
            handler.sendEmptyMessageDelayed(WHAT_GO, 5000);
        }
    }

    public void cancel() {
        isGoing = false;
        if (handler != null) handler.removeMessages(WHAT_GO);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks stop while the pager is off the window and go on when it comes back.
        if (isGoing) go();
    }

    @Override
    protected void onDetachedFromWindow() {
        // isGoing is left as it is, so onAttachedToWindow can resume ticking.
        if (handler != null) handler.removeMessages(WHAT_GO);
        super.onDetachedFromWindow();
    }

    /**
     * Last page reached by swipe or tick; read and advanced by the Handler.
     */
    private int currentPosition = 0;

}
