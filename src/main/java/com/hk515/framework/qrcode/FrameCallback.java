package com.hk515.framework.qrcode;

import android.hardware.Camera;

class FrameCallback implements Camera.PreviewCallback {
    final CameraScanner scanner;
    private CameraScanner.ScanTask task;

    FrameCallback(CameraScanner scanner){
        this.scanner = scanner;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // At most one decode runs at a time; frames arriving meanwhile are discarded.
        if(task != null && task.isDecoding()){
            return;
        }
        // After a frame that found nothing, the next frame starts a new task.
        if(task == null || task.isResultEmpty()){
            // The inner class needs its enclosing scanner, hence scanner.new.
            task = scanner.new ScanTask(scanner.decoder);
            task.setTopOffset(scanner.topOffset);
            task.execute(new DecodeTask.PreviewFrame(data, camera));
        }else{
            // a result was found: drop the task so the next frame starts a new one
            task = null;
        }
    }
}
