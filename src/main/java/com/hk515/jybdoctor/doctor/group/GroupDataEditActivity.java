/*
 * Lets the user edit a chat group's name and avatar, starting from the ChatRoom passed in the
 * intent. A new name comes back from SingleTextInputActivity through onActivityResult. A new
 * avatar takes this path: picker dialog, an EXIF rotation check on a worker thread, a crop step,
 * then a Base64 upload whose reply is posted to the handler. editedName and avatarUrl hold the
 * values to save. saveGroupInfo sends them through an Rx chain, and updateImVcard and
 * finishWithResult copy them into the local IM vcard and into the result intent.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.SingleTextInputActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.FailureMapper;
import com.hk515.jybdoctor.common.im.ImDataStore;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.helper.ImagePicker;
import com.hk515.util.Base64Utils;
import com.hk515.util.ImageUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GroupDataEditActivity extends BaseActivity implements View.OnClickListener {

    ImageView      headImage;
    TextView       nameText;
    ChatRoom       room;
    File           photoFile;

    String         originalName             = "";
    String         picUrl                   = "";

    /**
     * editedName stays empty until the name editor returns a result.
     */
    String         editedName               = "";
    /**
     * loadRoomInfo sets avatarUrl to the incoming picUrl, so saving without a new image keeps the
     * current avatar URL.
     */
    String         avatarUrl                = "";

    private String[] photoChoices           = { "拍照", "从相册选取" };
    /**
     * Holds the URI returned by ImagePicker.cropImage; the 4101 result uses it when the returned
     * intent has no data URI.
     */
    private Uri      cameraUri              = null;
    /**
     * Registered with BaseActivity in onCreate. The upload call is given this handler with code
     * 4102, and RotateImageTask posts 4104 to it.
     */
    private Handler  handler                = new GroupDataEditHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data);

        setHandler(handler);

        setPageName("");
        initViews();
    }

    public void initViews() {
        topBar.setTitle("编辑资料").setRightText("保存", this).setBackListener(this);
        bindViews();
        loadRoomInfo();
    }

    private void loadRoomInfo() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra("EXTRA_ROOM_INFO") != null) {
            room = (ChatRoom) intent.getSerializableExtra("EXTRA_ROOM_INFO");
            originalName = room.roomName;
            picUrl = room.roomPicUrl;
            avatarUrl = picUrl;
        }

        if (!StringUtils2.isEmpty(originalName)) {
            nameText.setText(originalName);
        }
        if (!StringUtils2.isEmpty(picUrl)) {
            // Role 5 picks the studio-chat drawable and any other role picks the doctor-group one.
            // It is the default image when a URL exists, and the background when there is none.
            ImageLoaderHelper.displayImageDefault(picUrl, headImage, room.roomRole == 5 ? R.drawable.icon_studio_chat_group :
                R.drawable.icon_doctor_group);
        } else {
            headImage.setBackgroundResource(room.roomRole == 5 ? R.drawable.icon_studio_chat_group : R.drawable.icon_doctor_group);
        }
    }

    private void bindViews() {
        headImage = (ImageView) findViewById(R.id.img_group_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        ViewUtils.setClickListeners(this, this, new int[] { R.id.layout_head, R.id.layout_group_name });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                saveGroupInfo();
                break;
            case R.id.top_back:
                finish();
                break;
            case R.id.layout_head:
                // The picker dialog opens only when AppUtils.checkNotExperience returns true.
                if (AppUtils.checkNotExperience(this)) {
                    DialogHelper.showItemListDialog(this, "更换头像", photoChoices, new PickerOptionListener(this));
                }
                break;
            case R.id.layout_group_name:
                // Opens the editor prefilled with originalName, not editedName, and limited to 24
                // characters. Its result comes back under request code 4097.
                Intent intent = new Intent(this, SingleTextInputActivity.class);
                intent.putExtra("EXTRA_TITLE", "修改群名称");
                intent.putExtra("EXTRA_DATA", originalName);
                intent.putExtra("EXTRA_TEXT_LIMIT", 24);
                startActivityForResult(intent, 4097);
                break;
        }
    }

    /**
     * In RxJava 1 the subscribeOn nearest the source decides where it runs, so EditSubscribe runs
     * on the computation scheduler. The later subscribeOn(mainThread) makes SavingTipAction run on
     * the main thread. UpdateRequestFunc's reply goes through FailureMapper, SaveFinishFunc then
     * runs on an io thread, and success or error is delivered on the main thread.
     */
    private void saveGroupInfo() {
        // 提交群资料修改，结果在主线程处理
        subscriptions.add(Observable.create(new EditSubscribe(this))
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new SavingTipAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new UpdateRequestFunc(this))
                .flatMap(new FailureMapper(2))
                .observeOn(Schedulers.io())
                .map(new SaveFinishFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveSuccessAction(this), new SaveErrorAction(this)));
    }

    /**
     * Runs only when a user is logged in. It looks up the cached vcard whose opposite id is
     * "room_" plus roomHkId and overwrites its avatar and name with the edited values. If no vcard
     * is cached, nothing is written.
     */
    final void updateImVcard() {
        if (UserSession.getInstance().isLogin()) {
            String vcardId = "room_" + room.roomHkId;
            Vcard vcard = ImDataStore.VcardDao.getVcardByOwnerAndOpposite(UserSession.getInstance().getUser().hkId, vcardId);
            if (vcard != null) {
                vcard.avatarUrl = avatarUrl;
                vcard.name = editedName;
                ImDataStore.VcardDao.saveVcard(vcard);
            }
        }
    }

    /**
     * The result ChatRoom carries only the new name and avatar URL, with empty ids and 0 as the
     * last constructor argument. The method sets RESULT_OK but does not call finish.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ROOM_INFO", new ChatRoom("", "", editedName, 0).setRoomPicUrl(avatarUrl));
        setResult(RESULT_OK, intent);
    }

    void cropImage(Uri fromPath) {
        cameraUri = ImagePicker.cropImage(this, fromPath, 4101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so cancelled editors, pickers or crops are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    if (resultCode == RESULT_OK) {
                        // If the returned name is empty, a hint text in the hint color is shown,
                        // and editedName is still set to that empty value.
                        editedName = data.getStringExtra("EXTRA_DATA");
                        if (!StringUtils2.isEmpty(editedName)) {
                            nameText.setText(editedName);
                            nameText.setTextColor(ResourceUtils.getColor(R.color.text_title));
                        } else {
                            nameText.setText("给您的群取一个名字吧");
                            nameText.setTextColor(ResourceUtils.getColor(R.color.text_hint));
                        }
                    }
                    break;
                case 151: {
                    // Request 151 needs photoFile to already point at the image file. The rotation
                    // check runs on a new Thread while a loading dialog is shown.
                    if (photoFile != null && resultCode == RESULT_OK) {
                        final String filePath = photoFile.getPath();
                        if (!StringUtils2.isEmpty(filePath)) {
                            HttpUtils.showLoading(this, "正在处理，请稍后");

                            new Thread(new RotateImageTask(filePath)).start();
                        }
                    }
                    break;
                }
                case 4100: {
                    if (data != null) {
                        // Request 4100 passes the returned URI to cropImage, whose result comes
                        // back as 4101.
                        cropImage(data.getData());
                    }
                    break;
                }
                case 4101: {
                    try {
                        if (data != null) {

                            // If the crop returns no data URI, the URI saved in cropImage is used.
                            // The finally block closes the stream even when decoding throws.
                            Uri imageUri = data.getData();
                            if (imageUri == null) {
                                imageUri = cameraUri;
                            }
                            String filename = imageUri.getPath();
                            FileInputStream in = new FileInputStream(filename);
                            String base64;
                            try {
                                base64 = Base64Utils.encodeBitmapToBase64(BitmapFactory.decodeStream(in));
                            } finally {
                                in.close();
                            }
                            LogUtils.error(base64.length() + "");
                            HttpUtils.showLoading(this, "请稍候...");

                            // Any exception in this block, such as an unreadable file, ends in the
                            // same failure toast as a null intent.
                            GroupApi.uploadImage(this, handler, 4102, base64);
                        } else {
                            ToastUtils.showText("操作失败，请稍后重试。");
                        }
                    } catch (Exception e) {
                        ToastUtils.showText("操作失败，请稍后重试。");
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * File rewriting happens only for EXIF rotations of 90, 180 or 270 degrees. Any other value
     * posts 4104 after 300 ms without touching the file.
     */
    class RotateImageTask implements Runnable {
        private String filePath;

        public RotateImageTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // 从相机获取的图片可能方向是不对的，这里对拍摄的图片进行旋转
            int degree = ImageUtils.readExifRotation(filePath);
            if (degree == 90 || degree == 180 || degree == 270) {
                Matrix m = new Matrix();
                m.postRotate(degree); // 旋转degree度

                // The first decode reads only the size into outWidth and outHeight, so
                // createBitmap can cover the whole image. For example, a 4000x3000 photo at 90
                // degrees becomes a 3000x4000 bitmap saved over the same path.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.filePath, opts);
                opts.inJustDecodeBounds = false;

                // 保存图片到相同路径，覆盖文件
                String singleFilePath = ImageUtils.saveBitmap(Bitmap.createBitmap(BitmapFactory.decodeFile(this.filePath, opts), 0, 0,
                    opts.outWidth, opts.outHeight, m, true), this.filePath, 30);
                // An empty path from saveBitmap counts as a failed save, so ImageErrorTask runs on
                // the UI thread instead of posting 4104.
                if (!StringUtils2.isEmpty(singleFilePath)) {
                    handler.sendEmptyMessageDelayed(4104, 300L);
                } else {
                    runOnUiThread(new ImageErrorTask(this));
                }

            } else {
                handler.sendEmptyMessageDelayed(4104, 300L);
            }
        }
    }
}
