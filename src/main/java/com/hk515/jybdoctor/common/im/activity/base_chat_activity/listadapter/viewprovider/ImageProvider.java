/*
 * Shows image chat messages (content type 3) in a left or right bubble. The Layout passed to the
 * constructor fixes the side, so covering both sides takes one instance per side. Binding sizes
 * the image view from the picture's stored dimensions and loads the best available source through
 * Fresco: the local original first, then the thumbnail (falling back to the original URL when one
 * exists), then the original URL. A click opens ImagePagerActivity. For sendState 1 or 3 the image
 * list comes from the adapter's loaded messages; otherwise the cached lookup is tried first and
 * the adapter list is the fallback.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.helper.FrescoImageLoader;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageProvider extends ViewProvider<ChatMessage, ImageProvider.ViewHolder, ChatListAdapter> {
    /**
     * Half the screen width, computed once when the class loads; it becomes the longer side of
     * every displayed image. A 1080px-wide screen gives 540.
     */
    public static int imageSize = (int) (ScreenUtils.getScreenWidth() * 2f / 4f);
    /**
     * Fixed for the life of the instance; both isForItem and the layout choice depend on it.
     */
    private Layout layout;

    public ImageProvider(Layout layout) {
        this.layout = layout;
    }

    @Override
    protected boolean isForItem(ChatMessage data) {
        // content type 3 is an image; layoutType 0 is left, 1 is right
        return data.messageContentType == 3
                && data.layoutType == (layout == Layout.LEFT ? 0 : 1);
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ChatListAdapter adapter) {
        View view = inflater.inflate(layout == Layout.LEFT ? R.layout.item_chat_image_left : R.layout.item_chat_image_right, null);
        if (layout == Layout.LEFT) {
            // Only the left layout hands its image container to the adapter's sender-name check.
            adapter.checkIsShowFromUserName(view, R.id.ll_image);
        }
        final ViewHolder vh = new ViewHolder(view);
        // Placeholder color shown behind the image while it loads.
        vh.image.setBackgroundColor(ResourceUtils.getColor(R.color.bg_chat_image_loading));
        // Long presses go to the adapter's shared listener rather than to this provider.
        vh.image.setOnLongClickListener(adapter.outsideLongClickListener);
        return vh;
    }

    @Override
    protected void onBindViewHolder(int position, @NonNull final ViewHolder vh, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {
        adapter.setTime(data, vh.text_time, position);
        adapter.setPhoto(data, vh.image_photo, position);
        adapter.setSendState(data, vh.icon_progress_failed, position);
        if (layout == Layout.LEFT) {
            // The right layout skips the sender name; the cast is needed because the field is a
            // View.
            adapter.setFromUserName(data, (TextView) vh.text_from_user_name);
        }
        resizeImage(vh.image, data.pictureWidth, data.pictureHeight);
        loadImage(vh.image, data);
        // Stores the current position under tag_click_content; it is reset on every bind because
        // holders are recycled.
        vh.image.setTag(R.id.tag_click_content, position);
    }

    /**
     * Picks one source in priority order: the local original path, then the thumbnail with the
     * original URL as fallback, then the original URL alone.
     */
    private void loadImage(ImageView imageView, ChatMessage data) {
        final String maxPictureLocalPath = data.maxPictureLocalPath;
        if (!StringUtils2.isEmpty(maxPictureLocalPath)) {
            //显示原始图的本地
            FrescoImageLoader.loadImage((SimpleDraweeView) imageView, maxPictureLocalPath);
            //本地未命中，检测缩略图是否存在，显示缩略图
        } else {
            final String minPictureUrl = data.minPictureUrl;
            if (!StringUtils2.isEmpty(minPictureUrl)) {
                //如果有原始图则显示url
                if (!StringUtils2.isEmpty(data.maxPictureUrl)) {
                    FrescoImageLoader.loadImageWithFallback((SimpleDraweeView) imageView, data.minPictureUrl, data.maxPictureUrl);
                } else {
                    FrescoImageLoader.loadImage((SimpleDraweeView) imageView, minPictureUrl);
                }
                //本地未命中，检测缩略图未命中，显示原始图
            } else {
                String maxPictureUrl = data.maxPictureUrl;
                FrescoImageLoader.loadImage((SimpleDraweeView) imageView, maxPictureUrl);
            }
        }
    }

    //等比例缩放图片，最和的宽度为屏宽的1/2
    private void resizeImage(ImageView imageView, int picWidth, int picHeight) {
        int targetW = picWidth;
        int targetH = picHeight;
        // If either dimension is missing, the image is treated as a square of imageSize.
        if (picHeight == 0 || picWidth == 0) {
            targetW = ImageProvider.imageSize;
            targetH = ImageProvider.imageSize;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Reset to wrap_content first, because a recycled holder still carries the previous
        // image's size.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (targetW != 0 && targetH != 0 && ImageProvider.imageSize != 0) {
            // Scales so the longer side equals imageSize. With imageSize 540, an 800x600 picture
            // becomes 540x405 and a 600x800 picture becomes 405x540. If imageSize is 0, the view
            // stays wrap_content.
            if (targetH > targetW) {
                params.height = ImageProvider.imageSize;
                params.width = (int) (ImageProvider.imageSize * ((float) targetW / targetH));
            } else {
                params.width = ImageProvider.imageSize;
                params.height = (int) (ImageProvider.imageSize * ((float) targetH / targetW));
            }
        }
        imageView.setLayoutParams(params);
    }

    @Override
    protected void onItemClick(@NonNull View v, int position, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {
        //正在发送或者发送失败的点击
        if (data.sendState == 1 || data.sendState == 3) {
            ImageProvider.this.openImagePager(v, data, adapter);
        }
        //点击已发送成功的消息，判断已缓存的集合中是否存在该点击的消息
        else {
            // Returns true only when the cached lookup found an entry and opened the pager.
            boolean open = ImageProvider.this.openCachedImages(v, data);
            //缓存列表不存在，打开聊天列表中的所有图片
            if (!open) {
                ImageProvider.this.openImagePager(v, data, adapter);
            }
        }
    }

    //打开已缓存的图片集合
    private boolean openCachedImages(@NonNull View v, @NonNull ChatMessage data) {
        // The lookup is keyed by the current user's hkId, the conversation's oppositeDbId and the
        // message _id. A non-null result holds the URL list under key 1 and the start index under
        // key 2.
        HashMap<Integer, Object> value = ChatImageLookup.queryImageMessages(UserSession.getInstance().getUser().hkId, data.oppositeDbId, data._id);
        boolean open = false;
        if (value != null) {
            Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);
            ArrayList<String> urls = (ArrayList<String>) value.get(1);
            intent.putStringArrayListExtra("image_urls", urls);
            intent.putExtra("image_index", (Integer) value.get(2));
            intent.putExtra("can_save", true);
            v.getContext().startActivity(intent);
            open = true;
        }
        return open;
    }

    //打开聊天界面内所有的图片消息
    private void openImagePager(@NonNull View v, @NonNull ChatMessage data, @NonNull ChatListAdapter adapter) {
        // Does nothing when the adapter has no loaded messages.
        if (adapter != null && adapter.data != null && adapter.data.size() > 0) {
            ArrayList<String> images = new ArrayList<>();
            int currentIndex = 0;
            // Walks every loaded message in adapter order and collects only the images, preferring
            // the local original path over the URL.
            for (int i = 0; i < adapter.data.size(); i++) {
                ChatMessage m = (ChatMessage) adapter.data.get(i);
                if (m.messageContentType == 3) {

                    if (StringUtils2.isEmpty(m.maxPictureLocalPath)) {
                        images.add(m.maxPictureUrl);
                    } else {
                        images.add(m.maxPictureLocalPath);
                    }

                    // Uses an identity comparison, and the index counts images only. For messages
                    // [text, imgA, text, imgB], clicking imgB gives index 1. If the clicked
                    // message is not in the list, the index stays 0.
                    if (data == m) {
                        currentIndex = images.size() - 1;
                    }
                }
            }

            Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", images);
            intent.putExtra("image_index", currentIndex);
            intent.putExtra("can_save", true);
            v.getContext().startActivity(intent);
        }
    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {
        @Bind(R.id.text_from_user_name)
        View text_from_user_name;
        @Bind(R.id.text_time)
        TextView text_time;
        @Bind(R.id.icon_progress_failed)
        ImageView icon_progress_failed;
        @Bind(R.id.image_photo)
        ImageView image_photo;
        @Bind(R.id.image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the image itself is registered as clickable, so onItemClick fires from taps on
            // the picture.
            setClickableViews(new View[]{image});
        }
    }
}
