/*
 * Vertical LinearLayout that, on construction, adds a single WebView filling the parent in both
 * directions.
 */
package cn.org.bjca.signet.main;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

/** Content of MSSPMainActivity: one WebView showing the Signet pages. */
public class DynamicLayout extends LinearLayout {

    public DynamicLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(new WebView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
