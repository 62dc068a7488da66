/*
 * Body of the start pipeline, run on an io thread: it makes sure the record directory exists,
 * creates a temp output file, builds and starts a MediaRecorder, then emits true and completes or
 * signals RxThrowable code 1.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.util.LogUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * 录制语音的过程
 */
class RecordStartSubscriber implements Observable.OnSubscribe {

    final VoiceRecorder recorder;

    RecordStartSubscriber(VoiceRecorder recorder){
        this.recorder = recorder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object obj) {
        Subscriber<? super Boolean> subscriber = (Subscriber<? super Boolean>) obj;
        startRecording(subscriber);
    }

    void startRecording(Subscriber<? super Boolean> subscriber){
        File recordDirFile = new File(recorder.recordDir);
        if (!recordDirFile.exists()) {
            // If the directory still does not exist afterwards, createTempFile throws and the
            // catch treats it as a failed start.
            recordDirFile.mkdirs();
        }

        boolean startSuccess = false;
        try {
            // outputFile has to be set before createRecorder, which reads its path.
            recorder.outputFile = File.createTempFile("Record_", ".mp3", recordDirFile);
            recorder.recorder = recorder.createRecorder();
            recorder.recorder.prepare();
            recorder.recorder.start();
            startSuccess = true;

        } catch (Exception ex) {
            LogUtils.logException("record voice error", "", ex);
        }

        // starting is cleared on both outcomes, before the subscriber is told.
        recorder.starting = false;
        if (startSuccess) {
            recorder.recording = true;
            subscriber.onNext(true);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new RxThrowable(1,""));
        }
    }
}
