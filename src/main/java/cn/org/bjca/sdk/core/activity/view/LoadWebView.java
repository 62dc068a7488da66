package cn.org.bjca.sdk.core.activity.view;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView of CertMainActivity that keeps the list of pages loaded, so that a page reached again
 * (by going back) drops the pages after it.
 */
public class LoadWebView extends WebView {

    private final List<String> urlList = new ArrayList<String>();

    public LoadWebView(Context context) {
        super(context);
    }

    /** Adds a finished page unless it is already the last one. */
    public void addUrlList(String url) {
        if (urlList.isEmpty() || !urlList.get(urlList.size() - 1).equals(url)) {
            urlList.add(url);
        }
    }

    /** When the page was loaded before, the pages after it are dropped from the list. */
    public void checkBack(String url) {
        int index = urlList.indexOf(url);
        if (index >= 0) {
            urlList.subList(index + 1, urlList.size()).clear();
        }
    }
}
