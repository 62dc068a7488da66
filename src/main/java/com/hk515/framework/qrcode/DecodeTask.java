/*
 * Decodes one camera frame in an AsyncTask: the background step converts, rotates and crops the
 * frame, publishes the crop for showPreview on the UI thread, then decodes it, and only non-empty
 * text reaches onResult. The decoding and resultEmpty flags let FrameCallback skip frames while a
 * task runs and decide whether to start the next one.
 */
package com.hk515.framework.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.hk515.util.ScreenUtils;
import com.hk515.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 解码任务<br/>
 * ------<br/>
 * 在 AsyncTask 中执行解码任务<br/>
 */
@SuppressWarnings("deprecation")
public abstract class DecodeTask extends AsyncTask<DecodeTask.PreviewFrame, Bitmap, String> {
    /**
     * True from the start of doInBackground until decode returns; FrameCallback drops incoming
     * frames while it is set.
     */
    private boolean decoding;
    /**
     * Starts true and is updated only after decoding, so a null or empty result keeps
     * FrameCallback creating new tasks.
     */
    private boolean resultEmpty = true;
    private final QrDecoder decoder;
    private int topOffset;
    /**
     * Swapped preview size used as the basis for the crop scale, matching the frame after its
     * 90-degree rotation.
     */
    private Point rotatedSize;
    private Point displaySize;
    private float density;

    /**
     * 包装拍摄到的帧
     */
    public static final class PreviewFrame {
        private final byte[] data;
        private final Camera camera;

        public PreviewFrame(byte[] data, Camera camera) {
            this.data = data;
            this.camera = camera;
        }
    }

    /**
     * @param previewSize 相机预览尺寸，宽高会被交换（图像旋转 90 度）
     */
    public DecodeTask(QrDecoder decoder, Point previewSize) {
        this.decoder = decoder;
        this.rotatedSize = new Point(previewSize.y, previewSize.x);
    }

    /**
     * 顶部偏移量<br/>
     * 计算裁剪区域时从屏幕高度中扣除<br/>
     * @param topOffset
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Throws when execute gets no frame. A null crop from cropPreview still reaches decode, which
     * then returns null and leaves resultEmpty true.
     */
    @Override
    protected final String doInBackground(PreviewFrame... params) {
        decoding = true;
        //pre process
        if(params.length == 0){
            throw new IllegalArgumentException(
                    "Parameter required when call 'execute(CameraPreview)'; ");
        }

        Bitmap targetArea = cropPreview(params[0]);
        publishProgress(targetArea);

        String result = decoder.decode(targetArea);
        decoding = false;

        resultEmpty = TextUtils.isEmpty(result);
        return result;
    }

    @Override
    protected final void onPostExecute(String result) {
        deliverResult(result);
    }

    @Override
    protected final void onProgressUpdate(Bitmap... targetArea) {
        showPreviews(targetArea);
    }

    public boolean isResultEmpty(){
        return resultEmpty;
    }

    public boolean isDecoding(){
        return decoding;
    }

    protected final void deliverResult(String result) {
        if(!TextUtils.isEmpty(result)){
            onResult(result);
        }
    }

    protected abstract void onResult(String result);

    protected final void showPreviews(Bitmap... targetArea) {
        showPreview(targetArea[0]);
    }

    protected void showPreview(Bitmap targetArea) {

    }

    /**
     * 裁剪/旋转预览界面的图像<br/>
     * ------<br/>
     * 旋转并裁剪<br/>
     */
    private Bitmap cropPreview(PreviewFrame previewFrame) {
        ByteArrayOutputStream outstr = null;
        try {
            Camera camera = previewFrame.camera;
            Camera.Parameters parameters = camera.getParameters();
            int width = parameters.getPreviewSize().width;
            int height = parameters.getPreviewSize().height;
            YuvImage yuv = new YuvImage(previewFrame.data, parameters.getPreviewFormat(),
                    width, height, null);
            outstr = new ByteArrayOutputStream();
            // Compresses the whole YUV frame to JPEG at quality 50 so that BitmapFactory can
            // decode it into a Bitmap.
            yuv.compressToJpeg(new Rect(0, 0, width, height), 50, outstr);
            Bitmap bitmap = BitmapFactory.decodeByteArray(outstr.toByteArray(),
                    0, outstr.size());
            Matrix matrix = new Matrix();
            // A 90-degree rotation swaps width and height to match rotatedSize, and the unrotated
            // bitmap is recycled straight after.
            matrix.setRotate(90);
            Bitmap target = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (null != bitmap && !bitmap.isRecycled()){
                bitmap.recycle();
            }

            target.getWidth();
            target.getHeight();

            if (displaySize == null){
                DisplayMetrics dm = ScreenUtils.getDisplayMetrics();
                displaySize = new Point(dm.widthPixels, dm.heightPixels);
                density = dm.density;
            }

            // The two scale factors map screen pixels to preview pixels, with topOffset taken off
            // the screen height, and ratio is the larger of the two. Example: preview 720x1280
            // after the swap, screen 1080x1920, topOffset 120: r1 = 0.667, r2 = 0.711, ratio =
            // 0.711.
            float ratio = 1f;
            float r1 = (float) rotatedSize.x / displaySize.x;
            float r2 = (float) rotatedSize.y / (displaySize.y - topOffset);
            if (r1 > r2) {
                ratio = r1;
            }else{
                ratio = r2;
            }
            // The crop is a square of 200 dp scaled by ratio, centred horizontally on the screen
            // and 100 dp from the top. With density 3 in the example: l = (1080-600)/2*0.667 =
            // 160, t = 300*0.711 = 213, out = 600*0.711 = 426.
            int l=(int)(((displaySize.x - density*200f)/2)*r1);
            int t=(int) (100f*density*r2);
            int out=(int) (200f*density*ratio);
            //cut the image to get the preview
            Bitmap cropped = Bitmap.createBitmap(target, l, t ,out, out);
            if (cropped.getWidth() == -1 || cropped.getHeight() == -1) {
                if (null != cropped && !cropped.isRecycled()){
                    cropped.recycle();
                }
                return target;
            }

            //release memory ASAP
            if (null != target && !target.isRecycled()){
                target.recycle();
            }
            return cropped;
        } catch (Exception e) {
            // Any failure, such as a crop rectangle outside the bitmap, shows this toast and
            // yields null, which decode turns into an empty result.
            ToastUtils.show("抱歉，解码出错，请重新打开相机");
            return null;
        } finally {
            if (outstr != null) {
                try {
                    outstr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
