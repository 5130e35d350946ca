/*
 * Shows the text before the first dot at a fixed 40 dip size and the rest at the view's normal
 * size.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

// 大小字体的TextView
public class BigSmallTextView extends TextView {

    public BigSmallTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BigSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigSmallTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The cast requires a String; for "12.50" dot is 2, so only "12" gets the larger size, and
        // text without a dot is set unchanged.
        String str = (String) text;
        SpannableString spString = new SpannableString(text);
        int dot = str.indexOf(".");
        if (dot >= 0) {
            spString.setSpan(new AbsoluteSizeSpan(40, true), 0,
        			dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spString, type);
    }
}
