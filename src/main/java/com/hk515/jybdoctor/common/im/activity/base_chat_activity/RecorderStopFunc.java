/*
 * Middle step of stopRecord on an io thread: stops and releases the MediaRecorder when both it and
 * the output file exist, then passes the duration through unchanged.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import rx.functions.Func1;

/**
 * 停止并释放录音器
 */
class RecorderStopFunc implements Func1<Integer, Integer> {

    final VoiceRecorder recorder;

    RecorderStopFunc(VoiceRecorder recorder){
        this.recorder = recorder;
    }

    @Override
    public Integer call(Integer integer) {
        if (recorder.outputFile != null && recorder.recorder != null) {
            try {
                // just catch error
                recorder.recorder.setOnErrorListener(null);
                recorder.recorder.setOnInfoListener(null);
                // MediaRecorder.stop throws RuntimeException when it cannot finish, for example
                // with too little audio captured; the catch waits 100 ms and release still runs.
                recorder.recorder.stop();
            } catch (RuntimeException ex) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }

            recorder.recorder.release();
            // Nulling the field keeps a later stop from releasing the same recorder again.
            recorder.recorder = null;
        }
        return integer;
    }
}
