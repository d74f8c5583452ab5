/*
 * Wraps each match of findKey in a colored, enlarged font tag and sets the result on the TextView
 * as parsed HTML.
 */
package app.common;

import android.text.Html;
import android.widget.TextView;

public class HighlightUtils {
    public static String highlightColor = "#000000";

    public static void highlightText(String findKey, String allText, TextView textView) {
        String colorText = "<font color='" + highlightColor + "'>" + "<big>" + findKey + "</big>" + "</font>";
        // replaceAll treats findKey as a regular expression.
        String str = allText.replaceAll(findKey, colorText);
        textView.setText(Html.fromHtml(str));
    }
}
