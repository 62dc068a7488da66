/*
 * Ties a camera preview to QR decoding: the constructor builds one decoder, a CameraController
 * over the given surface, and a FrameCallback set as its preview callback. FrameCallback reads the
 * decoder and topOffset from this object and starts a ScanTask for each accepted frame, and that
 * task passes non-empty text to the result listener.
 */
package com.hk515.framework.qrcode;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.hk515.framework.camera.AutoFocusManager;
import com.hk515.framework.camera.CameraController;
import com.hk515.util.LogUtils;

/**
 * 本地扫描器<br/>
 * 扫描二维码并返回文本<br/>
 */
public class CameraScanner {
    public static final String TAG = CameraScanner.class.getSimpleName();

    /**
     * Copied into each task that FrameCallback creates, so a change applies from the next task on.
     */
    int topOffset;
    public final CameraController preview;
    final QrDecoder decoder;
    private ImageView imageView = null;
    private Camera.PreviewCallback previewCallback;
    private ScanResultListener resultListener;

    public interface ScanResultListener {
        void onScanResult(String result);
    }

    /**
     * @param previewView cameraPreview
     * @param resultListener 扫描结果回调
     */
    public CameraScanner(SurfaceView previewView, ScanResultListener resultListener) {
        decoder = new QrDecoder.DecoderBuilder().build();
        preview = new CameraController(previewView);
        previewCallback = new FrameCallback(CameraScanner.this);
        preview.setPreviewCallback(previewCallback);
        this.resultListener = resultListener;
    }

    public void setTopOffset(int offset){
        topOffset = offset;
    }

    /**
     * 启动
     */
    public void start() {
        preview.registerSurfaceCallback();
    }

    /**
     * 停止，释放资源
     */
    public void stop() {
        preview.release();
    }

    /**
     * With an autofocus manager, this re-attaches the preview callback and starts periodic focus
     * using previewDelay. Without one, it restarts the camera on the surface and calls this method
     * again after 500 ms through RetryRunnable, repeating until a manager exists. It must run on a
     * thread with a Looper, since new Handler() binds to the current thread's looper.
     */
    public void restartPreview(int previewDelay){
        AutoFocusManager auto = preview.getCameraManager().getAutoFocusManager();
        if (auto != null) {
            auto.setPreviewCallback(previewCallback);
            auto.startPeriodicFocus(previewDelay);
        } else {
            preview.startCamera(preview.surfaceView.getHolder());
            new Handler().postDelayed(new RetryRunnable(this, previewDelay), 500);
        }
    }

    class ScanTask extends DecodeTask {
        public ScanTask(QrDecoder decoder) {
            super(decoder, preview.getCameraManager().previewSize);
        }

        @Override
        protected void onResult(String result) {
            if(resultListener == null){
                LogUtils.logError(TAG, "WARNING ! QRCode result ignored !");
            }else{
                resultListener.onScanResult(result);
            }
        }

        @Override
        protected void showPreview(Bitmap targetArea) {
            if(imageView != null && targetArea != null){
                imageView.setImageBitmap(targetArea);
            }
        }
    }
}
