/*
 * Binds one discover article to a list row showing its thumbnail, title and click count.
 * createView inflates the row and keeps its views in fields, and bindView fills them from
 * getItem(), colouring the title by whether the item's id appears in the cached opened-ids string.
 * That string is read under the host activity's simple class name, which matches the key
 * DiscoverItemClickListener writes only when the host is MainActivity.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.RoundCornerImageView;
import com.hk515.util.StringUtils2;

public class DiscoverItemBinder extends ItemHolder<DiscoverInfo> {
    RoundCornerImageView imageView;
    TextView titleView;
    TextView readCountView;
    Activity hostActivity;

    public DiscoverItemBinder(Activity activity) {
        super(activity);
        hostActivity = activity;
    }

    @Override
    public void bindView() {
        DiscoverInfo item = getItem();

        ImageLoaderHelper.displayImage2(item.getMinPic(), imageView,
                R.drawable.ic_default_image);

        titleView.setText(item.getTitle());
        readCountView.setText(String.valueOf(item.getClickCount()));
        // The id string is fetched from DiscoverCache again on every bind.
        String ids = DiscoverCache.getInstance().getDiscoverIds(hostActivity.getClass().getSimpleName(), true);
        // Prefers discoveryPageId and falls back to getId(), the same choice
        // DiscoverItemClickListener makes when saving.
        String itemId = item.getDiscoveryPageId()==null?item.getId():item.getDiscoveryPageId();
        // The "&&"-joined id string is matched by whole token. #4c4c4c marks items not found and
        // #9b9b9b marks opened ones.
        if (ids == null || itemId == null || !("&&" + ids + "&&").contains("&&" + itemId + "&&")){
            // For example, "12&&7" wrapped as "&&12&&7&&" contains "&&7&&" but not "&&1&&", so a
            // row with id 1 lands here.
            titleView.setTextColor(Color.parseColor("#4c4c4c"));
        }else{
            titleView.setTextColor(Color.parseColor("#9b9b9b"));
        }
    }

    @Override
    public View createView(Activity activity) {
        // Inflating with a null parent means layout params on the layout's root are not applied.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_discover, null);
        imageView = (RoundCornerImageView) itemView.findViewById(R.id.item_discover_img);
        imageView.setIsFunction(false);
        titleView = (TextView) itemView.findViewById(R.id.headline_text);
        readCountView = (TextView) itemView.findViewById(R.id.read_text);

        return itemView;
    }

    @Override
    public View createDefaultView() {
        return null;
    }
}
