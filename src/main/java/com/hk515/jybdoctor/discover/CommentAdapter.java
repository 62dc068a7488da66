/*
 * Binds a list of CommentInfo rows through the framework list adapter. The activity-aware
 * getHolder builds each row holder as a CommentAdapter2 with the reply listener given at
 * construction, so reply taps on a row reach that listener.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.entity.CommentInfo;

import java.util.List;

public class CommentAdapter extends ListBaseAdapter<CommentInfo> {
    CommentAdapter2.OnReplyListener replyListener = null;

    public CommentAdapter(Activity activity, List<CommentInfo> data, CommentAdapter2.OnReplyListener replyListener) {
        super(activity, data);
        this.replyListener = replyListener;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new CommentAdapter2(activity, replyListener);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }
}
