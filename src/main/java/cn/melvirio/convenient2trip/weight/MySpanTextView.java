/*
 * Shows a colon-separated time such as "12:34:56" with each number in white on a grey background.
 * Both setSpanText and the overridden setText split on colons and use only the first field's
 * length; the other two fields are taken as two characters each, one separator apart. setSpanText
 * ends in super.setText, which goes through the overridden setText, so the spans are built again
 * there from the plain string.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class MySpanTextView extends TextView {

    public MySpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpanTextView(Context context) {
        super(context);
    }

    public void setSpanText(String text) {
        // For "12:34:56" times[0] is "12" (length 2), so the spans cover [0,2), [3,5) and [6,8); a
        // text too short for these ranges makes setSpan throw here.
        String times[] = text.split(":");
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new BackgroundColorSpan(Color.parseColor("#656565")), 0, times[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, times[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new BackgroundColorSpan(Color.parseColor("#656565")), times[0].length() + 1, times[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.WHITE), times[0].length() + 1, times[0].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new BackgroundColorSpan(Color.parseColor("#656565")), times[0].length() + 4, times[0].length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.WHITE), times[0].length() + 4, times[0].length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(sp);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        String times[] = text.toString().split(":");
        String time = text.toString();
        SpannableString sp = new SpannableString(time);
        // Any setSpan failure, such as "5:3" whose later ranges run past the end, is swallowed,
        // and the text is still set with whatever spans were already added.
        try {
            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#656565")), 0, times[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, times[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#656565")), times[0].length() + 1, times[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.WHITE), times[0].length() + 1, times[0].length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#656565")), times[0].length() + 4, times[0].length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.WHITE), times[0].length() + 4, times[0].length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        super.setText(sp, type);
    }
}
