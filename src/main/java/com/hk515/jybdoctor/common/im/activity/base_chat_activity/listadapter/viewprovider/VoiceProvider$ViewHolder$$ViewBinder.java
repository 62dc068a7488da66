/*
 * Fills the nine view fields of a VoiceProvider.ViewHolder from the inflated row and clears them
 * again. bind looks each view up by its layout id and casts it to the field's declared type.
 * unbind sets every field back to null. Both the left and the right voice layouts are bound
 * through the same ViewHolder, so each must contain all nine ids.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class VoiceProvider$ViewHolder$$ViewBinder<T extends VoiceProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind when an id is absent from the row, so a layout
        // lacking any of these ids cannot be used with this holder.
        view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
        target.text_time = (TextView) finder.castView(view, R.id.text_time, "field 'text_time'");
        view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
        target.image_photo = (ImageView) finder.castView(view, R.id.image_photo, "field 'image_photo'");
        view = finder.findRequiredView(source, R.id.icon_progress_failed, "field 'icon_progress_failed'");
        target.icon_progress_failed = (ImageView) finder.castView(view, R.id.icon_progress_failed, "field 'icon_progress_failed'");
        view = finder.findRequiredView(source, R.id.text_from_user_name, "field 'text_from_user_name'");
        // Fields declared as plain View take the found view directly, with no castView check.
        target.text_from_user_name = view;
        view = finder.findRequiredView(source, R.id.length, "field 'length'");
        target.length = view;
        view = finder.findRequiredView(source, R.id.icon_voice, "field 'icon_voice'");
        target.icon_voice = (ImageView) finder.castView(view, R.id.icon_voice, "field 'icon_voice'");
        view = finder.findRequiredView(source, R.id.text_voice_length, "field 'text_voice_length'");
        target.text_voice_length = (TextView) finder.castView(view, R.id.text_voice_length, "field 'text_voice_length'");
        view = finder.findRequiredView(source, R.id.rl_voice, "field 'rl_voice'");
        target.rl_voice = view;
        view = finder.findRequiredView(source, R.id.bub_unread, "field 'bub_unread'");
        target.bub_unread = view;
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the holder outlive its views without keeping them
        // reachable.
        target.text_time = null;
        target.image_photo = null;
        target.icon_progress_failed = null;
        target.text_from_user_name = null;
        target.length = null;
        target.icon_voice = null;
        target.text_voice_length = null;
        target.rl_voice = null;
        target.bub_unread = null;
    }
}
