package com.hk515.jybdoctor.home.my_patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hk515.jybdoctor.home.my_patient.consult.ObserverTicker;
import com.hk515.util.TimeUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 计时器, 线性计时的<br />
 */
public class TimerView extends TextView implements Observer {

    /**
     * 剩余的毫秒数
     */
    private long currentMsec;
    /**
     * 时间计时单位
     */
    private TimeUtils.TimeType timeType;

    /**
     * 计时器
     */
    private static ObserverTicker countdownManager;

    /***
     * 监听计时
     */
    private TickListener listener;

    /**
     * 当前计时器在列表中的位置
     */
    private int position;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Start.
     *
     * @param currentTimes the current times 当前时间间隔数
     * @param timeType     任务开始时的时间单位
     */
    public void start(long currentTimes, TimeUtils.TimeType timeType) {
        // Converts the count into milliseconds, e.g. 3 with HOUR gives 3 × HOUR.getTime().
        this.currentMsec = timeType.getTime() * currentTimes;
        this.timeType = timeType;

        // 更新一下时间
        update(null, 0);

        // countdownManager is static, so every TimerView registers on the same shared ticker
        // instance.
        countdownManager = ObserverTicker.getInstance();
        countdownManager.ensureStarted();
        countdownManager.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be an Integer holding the elapsed milliseconds. start passes 0, so its first
        // call only renders the text.
        currentMsec -= (Integer) data;   // 获取偏移值
        // 回调接口
        if (listener != null) {
            // Remaining time is reported in whole units of the start unit, truncated: 90 minutes
            // left under HOUR reports 1. timeType is set only by start, so start must run first.
            listener.onTick(currentMsec / timeType.getTime(), timeType, position);
        }
        // 结束任务.
        if (currentMsec < 0) {
            if (listener != null) {
                listener.onFinish(this, position);
            }
        } else {
            setText(formatRemaining(currentMsec));
        }
    }

    /**
     * 获取剩余计时
     *
     * @param currentMsec     the current msec
     * @return the string
     */
    private String formatRemaining(long currentMsec) {
        String text = "";
        // The displayed unit comes from the remaining time, not from timeType. For example, 90
        // minutes shows 剩余1小时 and 59 seconds shows 即将结束.
        switch (this.resolveTimeType(currentMsec)) {
            case DAY:   // 至少一天, 以天为单位
                text = "剩余" + currentMsec / TimeUtils.TimeType.DAY.getTime() + "天";
                break;
            case HOUR: // 至少一小时, 以小时为单位
                text = "剩余" + currentMsec / TimeUtils.TimeType.HOUR.getTime() + "小时";
                break;
            case MIN: // 至少一分钟, 以分钟为单位
                text = "剩余" + currentMsec / TimeUtils.TimeType.MIN.getTime() + "分";
                break;
            case SEC: // 不足一分钟.
                text = "即将结束";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * 获取剩余时间对应的计时单位
     *
     * @param currentMsec the current msec
     * @return the time type
     */
    private TimeUtils.TimeType resolveTimeType(long currentMsec) {
        // Checks run from the largest unit down with integer division. Anything of at least one
        // day picks DAY, and anything under a minute falls to SEC.
        if (currentMsec / TimeUtils.TimeType.DAY.getTime() > 0) {
            return TimeUtils.TimeType.DAY;
        } else if (currentMsec / TimeUtils.TimeType.HOUR.getTime() > 0) {
            return TimeUtils.TimeType.HOUR;
        } else if (currentMsec / TimeUtils.TimeType.MIN.getTime() > 0) {
            return TimeUtils.TimeType.MIN;
        }
        return TimeUtils.TimeType.SEC;
    }

    /**
     * Gets current msec.
     *
     * @return the current msec
     */
    public long getCurrentMsec() {
        return this.currentMsec;
    }

    /**
     * Sets current msec.
     *
     * @param currentMsec the current msec
     */
    public void setCurrentMsec(long currentMsec) {
        // Only the field changes. The text is not redrawn until the next update.
        this.currentMsec = currentMsec;
    }

    public int getPositon() {
        return position;
    }

    public void setPositon(int position) {
        this.position = position;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * 停止计时
     */
    public void stop(){
        // Only this view is detached. The shared ticker keeps running for other observers.
        if (countdownManager != null) {
            countdownManager.removeObserver(this);
        }
    }
    /**
     * 计时的回调接口
     */
    public interface TickListener {

        /**
         * On tick.
         *
         * @param value    the value(基于开始时间间隔的值, xx天, xx小时, xx分钟)
         * @param timeType the time type
         * @param index    the index
         */
        void onTick(long value, TimeUtils.TimeType timeType, int index);

        /**
         * On finish.
         * @param view  the view
         * @param index the index
         */
        void onFinish(TimerView view, int index);
    }
}
