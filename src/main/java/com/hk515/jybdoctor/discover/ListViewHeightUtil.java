/*
 * Sizes a ListView so that every row fits. Each adapter row is built and measured once against the
 * screen width minus a 10dp margin, and the summed heights plus the dividers are written to the
 * list's layout params.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hk515.util.DisplayUtils;
import com.hk515.util.ScreenUtils;

public class ListViewHeightUtil {

    /**
     * 该函数设置listView的高度，使其显示完整的ListView，列表项内部不可以有动态高度的控件
     */
    public static void setListViewHeightToContent(ListView listView, Activity activity) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // 没有Adapter
            return;
        }
        // 计算总高度
        int totalHeight = 0;
        // The margin is subtracted once from the screen width to give the measuring width; a 1080
        // px screen at 3x density gives 1080 - 30 = 1050.
        int margin = DisplayUtils.dip2px(10.0F);
        // listViewItem的实际宽度
        int listItemWidth = (ScreenUtils.getScreenWidth()) - margin;
        // 将listViewItem的实际宽度转为MeasureSpec对象，用于下面计算ListView高度时调用ListView子项的measure方法，进行手动测量，给ListViewItem所包含的View指定参考宽度，
        // MeasureSpec.AT_MOST表示ListViewItem包含的View最多为该参考宽度
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listItemWidth, View.MeasureSpec.AT_MOST);

        // Every adapter row is built, including rows that would be off screen, so the cost grows
        // with the item count.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // 调用getView方法的作用是，给ListView的每个子项（ListViewItem）都手动执行一次统一的测量操作
            View listItem = listAdapter.getView(i, null, listView);
            // 调用ListView子项的measure方法，进行手动测量，给ListViewItem所包含的View指定参考宽度，参考高度为0
            listItem.measure(widthMeasureSpec, 0);
            // 将ListViewItem所包含的View测量出来的高度加到ListView总高度上
            totalHeight += listItem.getMeasuredHeight();
        }
        // 将ListView的实际高度设置为所包含的所有ListViewItem高度的总和加上分隔线高度
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1. Rows of 100, 120 and 80 px with a 2 px
        // divider give 300 + 2 * 2 = 304, and an empty adapter gives 0.
        layoutParams.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
    }
}
