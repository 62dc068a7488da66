/*
 * Runs a camera scan screen and routes each decoded text. A group QR link opens the join-group
 * confirmation with its room id, text that DeepLinkHelper routes goes there, and http or https
 * text opens the in-app web page; each of these closes the scanner. Any other text is shown as a
 * toast once while scanning continues. The scanner starts in onResume and stops in onPause, and
 * the surface callback is added and removed alongside it.
 */
package com.hk515.jybdoctor.common.qrscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hk515.framework.qrcode.CameraScanner;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.discover.DeepLinkHelper;
import com.hk515.jybdoctor.doctor.group.JoinGroupConfirmActivity;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

/**
 * 扫一扫：相机扫描二维码。群二维码打开加入群组页，其他链接交给 {@link DeepLinkHelper}
 * （医生主页、个人资料等），网页链接用网页打开，其余文本以提示显示并继续扫描。
 */
public class CaptureActivity extends BaseActivity implements CameraScanner.ScanResultListener {
    /**
     * 周期对焦/取帧的间隔（毫秒）
     */
    static final int PREVIEW_PERIOD = 1500;

    CameraScanner scanner;
    private SurfaceView surfaceView;
    private final SurfaceHolder.Callback startCallback = new ScanStartCallback(this);
    private String lastText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.surface_capture);
        scanner = new CameraScanner(surfaceView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 扫描器的回调先打开相机，之后 startCallback 开始周期对焦与取帧
        scanner.start();
        surfaceView.getHolder().addCallback(startCallback);
    }

    @Override
    protected void onPause() {
        surfaceView.getHolder().removeCallback(startCallback);
        scanner.stop();
        super.onPause();
    }

    @Override
    public void onScanResult(String result) {
        String text = result.trim();
        Uri uri = Uri.parse(text);
        String path = uri.getPath();
        // getQueryParameter throws on opaque URIs such as "mailto:...", so the room id is read
        // only from hierarchical ones.
        String roomId = uri.isHierarchical() ? uri.getQueryParameter("roomid") : null;
        if (path != null && path.contains("qrcode_get_room_info") && !StringUtils2.isEmpty(roomId)) {
            Intent intent = new Intent(this, JoinGroupConfirmActivity.class);
            intent.putExtra("EXTRA_DATA", roomId);
            intent.putExtra("EXTRA_QRCODE_FLAG", true);
            startActivity(intent);
            finish();
            return;
        }
        // The scanned uri is left in DeepLinkHelper.pendingUri before handleJump is called; a true
        // result closes the scanner.
        DeepLinkHelper.pendingUri = uri;
        if (DeepLinkHelper.handleJump(this)) {
            finish();
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("EXTRA_DATA", text);
            startActivity(intent);
            finish();
            return;
        }
        // 同一文本只提示一次，扫描继续
        if (!text.equals(lastText)) {
            lastText = text;
            ToastUtils.show(text);
        }
    }
}
