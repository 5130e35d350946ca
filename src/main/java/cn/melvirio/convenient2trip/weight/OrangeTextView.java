/*
 * Draws the text from its sixth character to the end in one fixed color, keeping the first five
 * characters in the view's normal color.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class OrangeTextView extends TextView {

    public OrangeTextView(Context context) {
        super(context);
    }

    public OrangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrangeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // For "Total12.5" (length 9) characters 5 to 9, "12.5", are colored; text of five
        // characters or fewer is set with no span.
        if (text.length() > 5) {
            SpannableString spString = new SpannableString(text);
            spString.setSpan(new ForegroundColorSpan(Color.parseColor("#e0a619")), 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spString, type);
        } else {
            super.setText(text, type);
        }
    }
}
