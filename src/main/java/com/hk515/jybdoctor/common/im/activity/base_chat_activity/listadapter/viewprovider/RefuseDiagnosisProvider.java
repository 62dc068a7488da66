/*
 * Shows chat messages of content type -1103 as a fixed card whose one registered view is a text
 * view. The layout carries all of the card's content, so binding writes nothing from the message.
 * A click only shows a fixed toast and uses neither the message nor the position.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.multy_type_adapter.ViewProvider;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.ChatListAdapter;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.ToastUtils;

public class RefuseDiagnosisProvider extends
        ViewProvider<ChatMessage, RefuseDiagnosisProvider.ViewHolder, ChatListAdapter> {
    @Override
    protected boolean isForItem(ChatMessage t) {
        return t.messageContentType == -1103;
    }

    @Override
    protected com.hk515.framework.view.multy_type_adapter.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            @NonNull ChatListAdapter adapterContext) {
        View view = inflater.inflate(R.layout.item_chat_refuse_diagnosis, null);
        return new ViewHolder(view);
    }

    /**
     * Left empty: no field of the ChatMessage is shown, so every message of this type looks the
     * same.
     */
    @Override
    protected void onBindViewHolder(final int position, @NonNull final ViewHolder holder,
                                    @NonNull final ChatMessage msg, @NonNull final ChatListAdapter adapterContext) {

    }

    @Override
    protected void onItemClick(@NonNull final View itemView, final int position, @NonNull final ChatMessage msg,
                               @NonNull final ChatListAdapter adapterContext) {
        ToastUtils.show("申请退诊");
    }

    class ViewHolder extends com.hk515.framework.view.multy_type_adapter.ViewHolder {

        @Bind(R.id.btn_refuse_diagnosis)
        TextView btn_refuse_diagnosis;

        /**
         * Registers the single text view through setClickableViews; it is the only view this
         * holder registers.
         */
        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            setClickableViews(new View[]{btn_refuse_diagnosis});
        }
    }
}
