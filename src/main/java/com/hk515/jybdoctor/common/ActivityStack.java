/*
 * Keeps one app-wide list of open BaseActivity pages in push order, with the last element treated
 * as the top page. The list changes only through pushActivity and popActivity. The finish methods
 * only ask pages to finish and leave their entries in place. getInstance lazily creates the shared
 * instance, and the query and finish methods read the same list.
 */
package com.hk515.jybdoctor.common;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 栈结构管理适配
 */
public class ActivityStack {
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile ActivityStack instance=null;

    /**
     * 维护页面的栈
     */
    private List<BaseActivity> activities;

    public ActivityStack() {
        activities = new ArrayList<BaseActivity>();
    }

    /**
     * 获取实例
     * @return
     */
    public static ActivityStack getInstance(){
    	// The outer check skips locking once the instance exists. The inner check, inside the
    	// lock, stops two racing threads from each creating one.
    	if (instance==null) {
			synchronized (ActivityStack.class) {
				if (instance==null) {
					instance=new ActivityStack();
				}
			}
		}

        return instance;
    }

    /**
     * 返回顶部的Activity
     */
    @Nullable
    public BaseActivity getTopActivity() {
        if (activities!=null&&activities.size()>0) {
			// pushActivity appends, so the last element is the most recently pushed page.
			return activities.get(activities.size()-1);
		}
        return null;
    }
    
    /**
	 * 退出APP
	 */
	public void finishAll() {
		if (null==activities) {
			return;
		}

		// Each page's finish is wrapped separately, so one failure is logged and the remaining
		// pages still get finished.
		for (Activity activity : activities) {
			if (null!=activity) {
				try {
					activity.finish();
				} catch (Exception e) {
					LogUtils.logException("close activity error", e);
				}
			}
		}
	}

	/**
	 * 关闭其它所有会话窗口
	 * @param chatActivity
	 */
	public void finishOtherChatActivities(@NonNull BaseChatActivity chatActivity) {
		if (null==activities) {
			return;
		}

		for (Activity activity : activities) {
			// The given chat page is skipped, and errors from other pages are ignored without
			// logging.
			if (null!=activity&&activity instanceof BaseChatActivity&&activity!=chatActivity) {
				try {
					activity.finish();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 检查是否有相同的会话窗口
	 * @param chatActivity
	 * @return
	 */
	public boolean hasSameChatActivity(@NonNull BaseChatActivity chatActivity) {
		boolean hasSameActivity = false;

		for (Activity activity : activities) {
			if (null!=activity&&activity instanceof BaseChatActivity&&activity!=chatActivity) {
				// Pages are matched by simple class name, so any other open chat page of the same
				// class counts as a duplicate.
				if (activity.getClass().getSimpleName().equals(chatActivity.getClass().getSimpleName())) {
					hasSameActivity = true;
					break;
				}
			}
		}

		return hasSameActivity;
	}

	/**
	 * 检查是否有主界面
	 * @return
	 */
	public boolean hasMainActivity() {
		if (activities==null)
			return false;

		for (Activity activity : activities) {
			if (activity instanceof MainActivity) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 关闭除主界面外的所有页面
	 */
	public void finishAllExceptMain() {
		if (null==activities) {
			return;
		}

		for (Activity activity : activities) {
			if (!(activity instanceof MainActivity)) {
				activity.finish();
			}
		}
	}

    /***
     * 入栈
     * @param activity
     */
    public void pushActivity(@NonNull BaseActivity activity){
    	// Duplicates are not checked, so pushing the same page twice adds two entries.
    	if (activities!=null)
    		activities.add(activity); 
    }

    /**
     * 出栈
     * @param activity
     */
    public void popActivity(@NonNull BaseActivity activity){
    	// List.remove(Object) removes only the first matching entry.
    	if (activities!=null)
    		activities.remove(activity);
    }
}
