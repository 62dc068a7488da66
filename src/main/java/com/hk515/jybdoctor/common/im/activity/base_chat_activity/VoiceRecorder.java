/*
 * Holds the state of one voice recording for BaseChatActivity and runs it through RxJava
 * pipelines. startRecord prepares the UI on the main thread, starts a MediaRecorder on an io
 * thread and, once started, shows the slide-up hint and runs the countdown; stopRecord restores
 * the UI on the main thread, stops and releases the recorder on an io thread and then sends the
 * file or shows a toast. The helper classes share state only through this object's fields, mainly
 * the starting, recording and stopping flags, startTime, outputFile and recorder.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StorageUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 语音录制辅助类
 *
 */
public class VoiceRecorder {

    public BaseChatActivity activity;

    public String recordDir = "";// 必须自己指定目录
    public long startTime = 0;
    public long duration = 0;
    public float volume = 0;

    /**
     * Created per start by RecordStartSubscriber and set back to null by RecordPrepareAction and
     * RecorderStopFunc.
     */
    public MediaRecorder recorder;;
    public File outputFile;

    /**
     * recording is true only between a successful start and the next stop; starting spans the
     * io-thread start; stopping asks a pending start to stop once it succeeds.
     */
    public boolean recording = false;
    public boolean starting = false;
    public boolean stopping = false;
    public boolean cancelled = false;
    /**
     * Time and y position of the last accepted press on the record button; ChatActView ignores
     * presses within 1000 ms and measures the upward swipe from recordDownY.
     */
    public long lastRecordDownTime = 0;
    public float recordDownY = 0;

    /**
     * Amplitudes are bucketed from 12000 upward in steps of 2000, one bucket per icon.
     */
    private final int baseAmplitude = 12000;
    private final int amplitudeStep = 2000;

    private final int[] volumeIcons = new int[]{
            R.drawable.icon_chat_record_volume_1,
            R.drawable.icon_chat_record_volume_2,
            R.drawable.icon_chat_record_volume_3,
            R.drawable.icon_chat_record_volume_4,
            R.drawable.icon_chat_record_volume_5,
            R.drawable.icon_chat_record_volume_6,
            R.drawable.icon_chat_record_volume_7,
            R.drawable.icon_chat_record_volume_8,
            R.drawable.icon_chat_record_volume_9,
            R.drawable.icon_chat_record_volume_10,
    };

    /**
     * One-minute limit with a tick every 250 ms; onFinish stops and sends.
     */
    CountDownTimer timer = new RecordCountDownTimer(VoiceRecorder.this, 60000,250);

    public VoiceRecorder(BaseChatActivity activity, String recordDir){
        this.activity = activity;
        this.recordDir = recordDir;
    }

    /**
     * 创建新的recorder
     */
    final MediaRecorder createRecorder() {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // outputFile must already be set; setters run in MediaRecorder's required order of source,
        // format, encoder.
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.setAudioSamplingRate(8000);
        return recorder;
    }

    /**
     * 显示准备录音时的等待状态
     */
    final void showRecordingState() {
        // Item clicks stay disabled until showPressToSpeakState turns them back on.
        activity.chatAdapter.setItemClickable(false);
        activity.image_record_volume.setVisibility(View.GONE);
        activity.image_record_progress.setVisibility(View.VISIBLE);
        activity.text_record_tip.setText("       " + ResourceUtils.getString(R.string.please_wait) + "    ");
        activity.text_record_tip.setTextColor(0xFFFFFFFF);
        activity.ll_record.setVisibility(View.VISIBLE);
        activity.image_record_volume.setBackgroundResource(R.drawable.icon_chat_record_volume_1);
    }

    /** 显示上滑取消的提示信息 */
    final void showSlideUpState() {
        activity.btn_press2say.setText("松开 结束");
        activity.text_record_tip.setText(ResourceUtils.getString(R.string.slipping_up_cancel));
        activity.image_record_volume.setVisibility(View.VISIBLE);
        activity.image_record_progress.setVisibility(View.GONE);
    }

    /** 显示按住说话的提示信息 */
    final void showPressToSpeakState() {
        activity.btn_press2say.setText("按住 说话");
        activity.ll_record.setVisibility(View.GONE);
        activity.chatAdapter.setItemClickable(true);
    }

    /**
     * 更新声音级别图标
     */
    final void updateVolumeIcon() {
        if (recorder != null) {
            boolean done = false;
            int amplitude = recorder.getMaxAmplitude();
            // With 10 icons the threshold is 12000 + 9 × 2000 = 30000, so the loop tests 12000,
            // 14000 … 28000 for icons 0–8; amplitude 13000 picks icon 1, and 28000 or more falls
            // through to the last icon.
            int threshold = baseAmplitude + (volumeIcons.length - 1) * amplitudeStep;
            for (int i = baseAmplitude, j = 0; i < threshold; i += amplitudeStep, j++) {
                if (amplitude < i && j < volumeIcons.length) {
                    activity.image_record_volume.setBackgroundResource(volumeIcons[j]);
                    done = true;
                    break;
                }
            }
            if (!done) {
                activity.image_record_volume.setBackgroundResource(volumeIcons[volumeIcons.length - 1]);
            }
        }
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        // Storage is checked before the directory; either failure shows a toast and starts
        // nothing.
        if (!StorageUtils.isExternalStorageUsable()) {
            ToastUtils.show("SD卡无效或存储空间不足");
        } else if (StringUtils2.isEmpty(recordDir)) {
            ToastUtils.show("录音文件存储位置未初始化");
        } else {
            // The first subscribeOn puts RecordStartSubscriber on an io thread, the second runs
            // RecordPrepareAction on the main thread before it; both callbacks come back on the
            // main thread.
            Observable.create(new RecordStartSubscriber(this))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new RecordPrepareAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RecordStartedAction(this), new RecordStartErrorAction(this));
        }
    }

    /**
     * 停止录音
     *
     * @param sendVoice 是否要发送录音
     * @param onlyStop 不发送录音时是否提示录音已取消
     */
    public void stopRecord(final boolean sendVoice, final boolean onlyStop) {
        // 先在主线程恢复界面，再在io线程停止recorder
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new RecordDurationFunc(VoiceRecorder.this))
                .observeOn(Schedulers.io())
                .map(new RecorderStopFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordFinishAction(this, sendVoice, onlyStop), new IgnoreErrorAction(this));
    }

    /**
     * Drops a recording in progress without sending it; a start still pending stops as soon as it
     * finishes.
     */
    public void reset() {
        // onlyStop is false here, so dropping a live recording shows no toast.
        if (recording) {
            stopRecord(false, false);
        } else if (starting) {
            // A pending start is not interrupted; RecordStartedAction sees this flag and stops as
            // soon as the start succeeds.
            stopping = true;
        }
    }
}
