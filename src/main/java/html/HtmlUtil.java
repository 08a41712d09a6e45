package html;

import android.text.Html;
import android.text.Spanned;

/**
 * Html.fromHtml in the form Android N and later take.
 */
public class HtmlUtil {
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
