/*
 * Renders chat messages of content type 11 as a patient consult card with time, photo, consult
 * text and up to five thumbnails, and opens an image pager when a thumbnail is tapped.
 * onCreateViewHolder inflates the card and stamps each of the five image views with its slot
 * index. onBindViewHolder fills the card from the ChatMessage, parsing the image URL list out of
 * the remark JSON once and caching it on the message as consultImages. onItemClick then reads the
 * slot index and that cached list to pick the pager's starting image, so consultImages is the
 * state shared between binding and clicking.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientConsultProvider extends
        ViewProvider<ChatMessage, PatientConsultProvider.ViewHolder, ChatListAdapter> {
    /**
     * Claims only messages whose messageContentType is 11.
     */
    @Override
    protected boolean isForItem(ChatMessage t) {
        return t.messageContentType == 11;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            @NonNull ChatListAdapter adapterContext) {
        View view = inflater.inflate(R.layout.item_chat_patient_consult, null);
        ViewHolder holder = new ViewHolder(view);
        // The slot index 0 to 4 is set once per view at creation, because the view in a given slot
        // never changes; onItemClick uses it as the pager's start index.
        for (int i = 0; i < 5; i++) {
            holder.imageViews.get(i).setTag(R.id.tag_imageview_pos, i);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(final int position, @NonNull final ViewHolder holder,
                                    @NonNull final ChatMessage msg, @NonNull final ChatListAdapter adapterContext) {
        // Time and photo are filled by the adapter's shared helpers, which are also given the list
        // position.
        adapterContext.setTime(msg, holder.text_time, position);
        adapterContext.setPhoto(msg, holder.image_photo, position);
        // An empty text is replaced by a default string and written back onto the message itself,
        // so later binds and any other reader of textContent see the default.
        if (StringUtils2.isEmpty(msg.textContent)) {
            msg.textContent = ResourceUtils.getString(R.string.consult_no_text_default);
        }
        holder.text_content.setText(msg.textContent);
        boolean hasImages = false;
        try {
            if (!StringUtils2.isEmpty(msg.remark)) {
                // Parsing runs only while consultImages is null. If remark is not valid JSON, the
                // constructor throws before a list is set, and the next bind tries again. Once a
                // list is set, even an empty one, later binds reuse it and never read remark
                // again.
                if (msg.consultImages == null) {
                    JSONObject object = new JSONObject(msg.remark);
                    // optJSONArray returns null when the key is absent or not an array. The length
                    // call below then throws and the exception is logged, leaving consultImages as
                    // the empty list set on the next line, so the card shows no images.
                    JSONArray imageArray = object.optJSONArray("consultImages");
                    //使用一个变量缓存
                    msg.consultImages = new ArrayList<>();
                    for (int i = 0; i < imageArray.length(); i++) {
                        msg.consultImages.add(imageArray.optString(i));
                    }
                }
                if (msg.consultImages != null && msg.consultImages.size() > 0) {
                    hasImages = true;
                    // All five slots are visited. For example, with three URLs, slots 0 to 2 are
                    // shown and loaded and slots 3 and 4 are hidden; URLs past the fifth are not
                    // shown. Each view is also tagged with the list position.
                    for (int i = 0; i < 5; i++) {
                        ImageView imageView = holder.imageViews.get(i);
                        imageView.setTag(R.id.tag_chatmsg_pos, position);
                        if (i < msg.consultImages.size()) {
                            holder.imageViews.get(i).setVisibility(View.VISIBLE);
                            ImageLoaderHelper.displayImage2(msg.consultImages.get(i), imageView,
                                    R.color.bg_default);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only logged and binding goes on; the grid is then shown only if
            // hasImages had already been set before the failure.
            LogUtils.logException(e);
        }
        //对于是否显示图片，进行处理
        if (hasImages) {
            holder.diviver_images.setVisibility(View.VISIBLE);
            holder.glImages.setVisibility(View.VISIBLE);
        } else {
            // With no images the single slots keep whatever state an earlier bind left, but hiding
            // the grid and its divider hides them all.
            holder.diviver_images.setVisibility(View.GONE);
            holder.glImages.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick(@NonNull final View itemView, final int position, @NonNull final ChatMessage msg,
                               @NonNull final ChatListAdapter adapterContext) {
        // Reads the slot tag that onCreateViewHolder put on each image view; a view without that
        // tag gives null and the second toast.
        Object tag = itemView.getTag(R.id.tag_imageview_pos);
        //判断是否是点击的图片
        if (tag != null) {
            int index = (int) tag;
            // Uses the list cached during binding. The pager gets every URL and starts at the
            // tapped slot; for example, the third thumbnail passes index 2. The cast matches the
            // ArrayList that onBindViewHolder stores.
            if (msg.consultImages != null && msg.consultImages.size() > 0) {
                Intent intent = new Intent(itemView.getContext(), ImagePagerActivity.class);
                intent.putExtra("can_save", true);
                intent.putStringArrayListExtra("image_urls", (ArrayList<String>) msg.consultImages);
                intent.putExtra("image_index", index);
                itemView.getContext().startActivity(intent);
            } else {
                ToastUtils.show("抱歉，找不到图片列表，52238");
            }
        } else {
            ToastUtils.show("抱歉，定位错误，52237");
        }


    }

    /**
     * The constructor must bind the views before building imageViews, or the list would hold
     * nulls. Only the five thumbnails are registered through setClickableViews.
     */
    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {

        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.text_content)
        TextView text_content;
        @Bind(R.id.diviver_images)
        View diviver_images;
        @Bind(R.id.glImages)
        GridLayout glImages;
        @Bind(R.id.image1)
        ImageView image1;
        @Bind(R.id.image2)
        ImageView image2;
        @Bind(R.id.image3)
        ImageView image3;
        @Bind(R.id.image4)
        ImageView image4;
        @Bind(R.id.image5)
        ImageView image5;

        /**
         * Holds image1 to image5 in slot order, filled by the constructor.
         */
        List<ImageView> imageViews = null;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            imageViews = new ArrayList<>();
            imageViews.add(image1);
            imageViews.add(image2);
            imageViews.add(image3);
            imageViews.add(image4);
            imageViews.add(image5);
            setClickableViews(new View[]{image1, image2, image3, image4, image5});
        }
    }
}
