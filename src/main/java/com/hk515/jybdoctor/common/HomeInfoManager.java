/*
 * Holds the workbench counters, upgrade flags, tool URLs and unread totals as static fields that
 * other code reads directly. refresh starts requestHomeData, whose Rx chain counts unread
 * conversations on subscribe, fetches DoctorPopRequest, fills the fields through HomeDataFunc,
 * stores URLs through SaveUrlsFunc and ends in RefreshSubscriber, which broadcasts action_bubble.
 * reset clears the counters and is called at login and logout.
 */
package com.hk515.jybdoctor.common;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.NetworkUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统计工作台等界面的信息
 */
public class HomeInfoManager {

	public static boolean dataLoaded = false;     		//数据已取完
	public static long lastRefreshTime = 0;       		//最后一次请求时间
	public static int doctorCount = 0;			  		//医生人数
	public static int patientCount = 0;			  		//患者人数
	public static int scheduleCount = 0;			 	//代办事有多项
	public static int activeCount = 0;             		//待干预
	public static int appraiseCount = 0;           		//待评价
	public static int praiseCount = 0;	           		//被赞
	public static int questionnaireCount = 0;           //未回复的问卷数量
	public static boolean hasNewVersion = false;  		//软件有没有新版本
	public static String versionCode = "";        		//版本号
	public static boolean forceUpdateVersion = false;     //是否强制更新

	public static String bpToolUrl = "";                //血压测量工具
	public static String bpChatUrl = "";
	public static String pointMallUrl = "";             //积分商城

	public static int unreadPatientCount = 0;//未读患者总数
	public static int unreadDoctorCount = 0;//未读医生总数


	/**
	 * reset leaves lastRefreshTime, forceUpdateVersion and the URLs as they are. So after a reset,
	 * a refresh without a listener within 30 s of the previous one is still skipped.
	 */
	public static void reset() {
		dataLoaded = false;
		doctorCount = 0;
		patientCount = 0;                        //患者人数
		activeCount = 0;                             //待干预
		scheduleCount = 0;                //代办事有多项
		appraiseCount = 0;                         //待评价
		praiseCount = 0;                 //被赞
		questionnaireCount = 0;
		hasNewVersion = false;
		unreadPatientCount = 0;
		unreadDoctorCount = 0;
		versionCode = "";
	}

	/**
	 * A listener forces the request. Without one, the request runs only when more than 30000 ms
	 * have passed since lastRefreshTime and the network is available. Example: lastRefreshTime
	 * 10000 and now 35000 differ by 25000, so nothing is sent.
	 */
	public static void refresh(BaseActivity activity, RefreshListener refreshListener) {
		if (refreshListener != null) {
			requestHomeData(activity, refreshListener);
		} else {
			if ((System.currentTimeMillis() - lastRefreshTime) > 30000 && !NetworkUtils.isNetworkUnavailable()) {//30秒刷新一次
				requestHomeData(activity, null);
			}
		}
	}

	private static void requestHomeData(@Nullable BaseActivity activity, @Nullable final RefreshListener refreshListener) {
		// doOnSubscribe sits above subscribeOn, so the unread count query runs on the io thread
		// along with the request. Parsing then uses the computation thread, preference writes io,
		// and the subscriber the main thread.
		Subscription subscription = new DoctorPopRequest(activity).asObservable()
				.doOnSubscribe(new RefreshStatsAction())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.map(new HomeDataFunc())
				.observeOn(Schedulers.io())
				.map(new SaveUrlsFunc())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RefreshSubscriber(refreshListener));

		// With a null activity the subscription is not tracked anywhere.
		if (activity != null) {
			activity.subscriptions.add(subscription);
		}
	}

	/**
	 * The counts are recomputed synchronously on the caller's thread before the broadcast.
	 */
	public static void refreshBubble() {
		refreshUnreadCount();
		sendBubbleBroadcast(true);
	}

	/**
	 * 刷新未读消息数
	 */
	public static void refreshUnreadCount() {
		if (UserSession.getInstance().isLogin()) {
			final String hkId = UserSession.getInstance().getUser().hkId;
			// Type 1 counts patient conversations and type 2 doctor conversations. When nobody is
			// logged in, the previous totals stay.
			unreadPatientCount = ConversationDao.getTotalUnreadCount(hkId, 1);//未读患者总数
			unreadDoctorCount = ConversationDao.getTotalUnreadCount(hkId, 2);//未读医生总数
		}
	}

	static void sendBubbleBroadcast(boolean showBubble) {
		Intent intent = new Intent("action_bubble");
		intent.putExtra("EXTRA_DATA", showBubble);
		LocalBroadcastUtils.sendBroadcast2(intent);
	}

	public interface RefreshListener {
		void onSuccess();

		void onFailure();
	}
}
