/*
 * Builds a Spannable copy of a title string with one character range tinted by a color resource,
 * ready to hand to a TextView. setColorYellow always applies the blue color resource.
 * setColorBlack picks light or dark gray depending on a container type.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class TextFormatUtils {

    /**
     * Colors the range with R.color.colorBlue. The end offset is exclusive: start 4 and end 9 color
     * characters 4 through 8. The range must lie within containerTitle or setSpan throws.
     */
    public static Spannable setColorYellow(Context context, String containerTitle, int spanStartIndex, int spanEndIndex) {
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(containerTitle);
        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorBlue)), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * The tint is light gray only when containerType equals "Artist" exactly, which is
     * case-sensitive, and dark gray for any other value. A null containerType throws
     * NullPointerException. Offsets follow the same exclusive-end rule as setColorYellow.
     */
    public static Spannable setColorBlack(Context context, String containerType, String containerTitle, int spanStartIndex, int spanEndIndex) {
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(containerTitle);
        if(containerType.equals("Artist")) {
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorLightGray)), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorDarkGray)), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanText;
    }

}
