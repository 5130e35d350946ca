/*
 * A custom view that draws a row of page-indicator dots and highlights one of them. Callers set
 * the dot count and selected index through drawCicle, which triggers a redraw.
 */
package cn.melvirio.convenient2trip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class StateChange extends View {
	private int current;
	private int size;
	private int TIME = 2000;
	public StateChange(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("NewApi") @Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);//是否抗锯齿
		int reckon=0;//计数器
		int item_width = 30;
		// Centres a row of size dots, each 30 px wide. For example, with a width of 300 and size
		// 4, center_x is (300 - 120) / 2 = 90, so the dot centres fall at 105, 135, 165 and 195,
		// each with radius 10.
		int center_x = (getWidth() - (size * item_width)) / 2;
		while (reckon<size) {
			p.setColor(Color.GRAY);
			p.setStyle(Style.FILL);//设置实心
			// If current is outside 0 to size - 1, every dot stays grey.
			if (reckon == current) {//当前项画白色实心圈
				p.setStyle(Style.FILL);
				p.setColor(Color.WHITE);
			}
			canvas.drawCircle(center_x+15+reckon*item_width , getHeight()/2, 10, p);
			reckon++;
		}
		canvas.save();
	}
	public void drawCicle(int size, int current) {
		this.size=size;
		this.current = current;
		invalidate();
	}
}
