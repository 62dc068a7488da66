/*
 * Screen for creating or editing a doctor studio: it gathers a name, a banner image, good-at
 * labels, an introduction and members, then submits them through an RxJava chain. An intent
 * carrying a Studio switches the screen to editing: it keeps that studio's roomHkId and queries
 * its members through createStudioHandler. Child screens and pickers answer through
 * onActivityResult, which updates the lables, intro, banner and member state that buildStudio
 * later reads. While bannerChanged is set, the create button only flags submitting and shows
 * loading. A member-removal edit mode intercepts clicks and the back key until it is left.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.helper.GroupMemberManager;
import com.hk515.jybdoctor.doctor.group.DoctorGroupAdapter;
import com.hk515.jybdoctor.doctor.group.GroupApi;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImagePicker;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.Base64Utils;
import com.hk515.util.ImageUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CreateStudioActivity extends BaseActivity implements View.OnClickListener,View.OnLayoutChangeListener {

    ArrayList<DoctorInfo> members;
    private LableViewGroup lableGroup;
    DoctorGroupAdapter memberAdapter;
    GroupMemberManager memberSelector;
    View updateImgView;
    private View synopsisLayout;
    View createButton;
    EditText nameEdit;
    TextView nameHint;
    GridView memberGrid;
    private TextView synopsisText;
    private ScrollView scrollView;
    private View rootView;
    /**
     * Request code for the member query started in loadStudioFromIntent; the reply arrives on
     * createStudioHandler.
     */
    private final int REQUEST_STUDIO_INFO = 1011;
    /**
     * Request code handled in onActivityResult for added members, which come back as a List of
     * DoctorInfo under EXTRA_DATA.
     */
    private final int REQUEST_MEMBERS = 102;
    /**
     * Message posted to createStudioHandler 500 ms after onLayoutChange sees the keyboard close.
     */
    private final int MSG_HIDE_KEYBOARD = 188;

    private final String[] PHOTO_OPTIONS = {"拍照","从相册选取","使用默认图片"};

    Studio studio;
    String homePicUrl;
    private Uri cropUri = null;
    String roomNameInput;
    ImageView homeImage;
    private Intent intent;

    /**
     * 判断键盘弹起阈值
     */
    private int screenHeight = 0;//屏幕高度
    private int keyboardThreshold = 0;//键盘弹起阈值
    /**
     * 图片资源地址
     */
    File photoFile;

    /**
     * 擅长亮点
     */
    private ArrayList<String> lables = new ArrayList<>();
    /**
     * An empty string means no introduction yet, which validateInput rejects.
     */
    private String intro = "";
    /**
     * Empty for a new studio and set from the passed Studio when editing; submitStudio uses it to
     * decide whether GroupIdMapper runs.
     */
    private String roomHkId = "";

    /**
     * 是否编辑模式
     */
    boolean editMode = false;

    View    sendImgView;
    private View sendLableView;


    private TextView countText;


    private Handler createStudioHandler = new CreateStudioHandler(this);

    /**
     * Shows the review-period notice; its confirmation is handled by CreateStudioExitCallback.
     */
    final void showReviewNotice() {
        DialogHelper.showCheckableDialog(this, 0, "创建医生工作室",
                "医生工作室审核需要1-3个工作日，\n请耐心等待，保持手机畅通。",
                "我知道了", false, new CreateStudioExitCallback(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so that root height changes reveal the soft keyboard opening
        // or closing.
        rootView.addOnLayoutChangeListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_create);
        setPageName("yk2701");
        initViews();
        bindListeners();
        loadStudioFromIntent();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        topBar.setTitle("创建医生工作室");
        lableGroup = (LableViewGroup) findViewById(R.id.lable_group);
        homeImage = (ImageView) findViewById(R.id.studio_home_img);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = homeImage.getLayoutParams();
        // The banner keeps a 375:160 ratio to the screen width; a 1080 px wide screen gives
        // 160*1080/375 = 460 px with integer division.
        layoutParams.height = 160*width/375;
        // homePicUrl is still null at this point because loadStudioFromIntent runs after
        // initViews; the default banner drawable is the placeholder passed in.
        ImageLoaderHelper.displayImage2(homePicUrl,homeImage,R.drawable.icon_studio_default_banner);
        sendImgView = findViewById(R.id.studio_send_img);
        updateImgView = findViewById(R.id.studio_updata_img);
        // Only the first-upload button shows at first; fillStudio swaps to this update button for
        // an existing studio.
        updateImgView.setVisibility(View.GONE);
        synopsisLayout = findViewById(R.id.studio_synopsis_rl);
        createButton = findViewById(R.id.studio_create_bt);
        nameEdit = (EditText) findViewById(R.id.studio_name);
        nameHint = (TextView) findViewById(R.id.studio_txt_name);
        memberGrid = (GridView) findViewById(R.id.gridview);
        synopsisText = (TextView) findViewById(R.id.studio_synopsis_txt);
        sendLableView = findViewById(R.id.send_lable);
        countText = (TextView) findViewById(R.id.studio_count);
        scrollView = (ScrollView)findViewById(R.id.scroll);
        rootView = findViewById(R.id.activityRoot);

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // A root height change larger than this counts as the keyboard opening or closing; for
        // example, a 1920 px screen gives 640 px.
        keyboardThreshold = screenHeight / 3; //弹起高度为屏幕高度的1/3

        memberSelector = new GroupMemberManager(memberGrid, true, true);
        members = (ArrayList<DoctorInfo>) memberSelector.getMembers();
        memberAdapter = new DoctorGroupAdapter(this, members);
        memberSelector.setAdapter(memberAdapter);
        memberGrid.setAdapter(memberAdapter);

        refreshMemberCount();

        // nameEdit has no case in onClick; it is listed so that a tap on it ends member edit mode.
        ViewUtils.setOnClickListener(this, new View[]{lableGroup, sendImgView, updateImgView, synopsisLayout, createButton ,sendLableView,nameEdit});

    }

    /**
     * 绑定事件
     */
    private void bindListeners() {

        memberGrid.setOnItemClickListener(new StudioMemberListCallback(this));

        scrollView.setOnTouchListener(new StudioMemberListTouchListener(this));

    }

    @Override
    public void onClick(View view) {
        // In member edit mode, any registered click only leaves that mode, and the tapped action
        // does not run.
        if(editMode) {
            setEditMode(false);
        } else {
            switch (view.getId()){
                case R.id.lable_group:
                case R.id.send_lable:{
                    DataReportManager.getInstance().reportAction("yk2701B6");
                    intent = new Intent(this, Studio_LableCompileActivity.class);
                    // The current labels go to the editor and come back under the same key, which
                    // is read in the 127 case.
                    intent.putStringArrayListExtra("STUDIO_LABLE_CEDE",lables);
                    startActivityForResult(intent, 127);
                }
                    break;
                case R.id.studio_send_img:{
                    DataReportManager.getInstance().reportAction("yk2701B1");
                    showPhotoPicker();
                }
                    break;
                case R.id.studio_updata_img:{
                    showPhotoPicker();
                }
                    break;
                case R.id.studio_synopsis_rl:{
                    intent = new Intent(this, UpdateStudioIntroduceActivity.class);
                    intent.putExtra("EXTRA_KEY_STUDIO_INTRODUCTION",intro);
                    startActivityForResult(intent, 121);
                }
                    break;
                case R.id.studio_create_bt:{
                    // A cropped banner upload was started in the 4101 case, so submission is not
                    // run here; submitting is flagged and the loading dialog stays up.
                    if(bannerChanged) {
                        submitting = true;
                        HttpUtils.showLoading(this);
                        return;
                    }
                    submitStudio();
                }
                    break;
            }
        }
    }

    /**
     * Set once a cropped banner has been sent for upload; while it is set, the create button
     * defers submission.
     */
    boolean bannerChanged = false;

    private void submitStudio() {
        // In RxJava 1 the first subscribeOn picks the thread for CurrentStudioSubscriber
        // (computation). The later subscribeOn(mainThread) moves only the DismissLoadingAction
        // subscribe hook onto the main thread, and StudioCreateRequestFunc then runs on io.
        Observable observable = Observable.create(new CurrentStudioSubscriber(this))
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new DismissLoadingAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new StudioCreateRequestFunc(this));


        CreateStudioCallback createCallback = new CreateStudioCallback(this);

        // An existing studio (roomHkId set) goes straight to the callback; a new one first has its
        // result mapped by GroupIdMapper on a computation thread.
        if (!StringUtils2.isEmpty(roomHkId)) {
            subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(createCallback));
        } else {
            subscriptions.add(
                    observable.observeOn(rx.schedulers.Schedulers.computation())
                            .map(new GroupIdMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(createCallback));
        }
    }



    /**
     * Set when create is pressed while a banner upload is pending.
     */
    boolean submitting = false;


    final Studio buildStudio() {

        String input = nameEdit.getText().toString().trim();
        // The suffix is added only when missing: 心内科专家 becomes 心内科专家医生工作室, 心内科医生 becomes 心内科医生工作室,
        // and a name already containing 工作室 is kept.
        if(!StringUtils2.contains(input,"工作室")) {
            // A name left ending in 医生 by the keyboard's strip only needs 工作室 again.
            input = input + (input.endsWith("医生") ? "工作室" : "医生工作室");
        }
        Studio studio = new Studio(roomHkId, "", input, 6);
        studio.setHomePagePicUrl(homePicUrl);
        studio.members = memberSelector.getVisibleMembers();
        studio.intro = intro;
        studio.setGoodAtLables(lables);

        return studio;
    }


    /**
     * Returns an empty string when every check passes; otherwise it returns the message of the
     * first failure, checked in this order: a trimmed name longer than 3 characters (so 心内科
     * fails), at least 2 members, then a non-empty intro.
     */
    final String validateInput() {
        String error = "";
        String input = nameEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(input) || input.trim().length() <= 3){
            error = "给您的工作室取一个名字吧";
        } else if (memberSelector.getMemberCount() < 2) {
            error = "您的医生工作室还没有成员哦，添加一个试试吧";
        } else if (StringUtils2.isEmpty(intro)){
            error = "给您的医生工作室写一些简介吧";
        }
        return error;
    }


    private void showPhotoPicker() {
        DialogHelper.showItemListDialog(this, "", PHOTO_OPTIONS,
                new StudioImageSourceListener(this));
    }


    final  void  refreshMemberCount() {
        if(members != null) {
            int count = memberSelector.getMemberCount();
            // Falling below two members ends edit mode by clearing the flag.
            if (count < 2) {
                editMode = false;
            }
            countText.setText("医生工作室成员(" + count + "人)");
        }
    }

    /**
     * 是否编辑模式
     * @param editMode
     */
    void setEditMode(boolean editMode) {

        // The selector's remove mode is toggled only on an actual change, so repeating the same
        // value does nothing there.
        if (editMode != this.editMode ) {
            memberSelector.setRemoveMode(memberAdapter, editMode);
        }
        this.editMode = editMode;

    }

    @Override
    public void onBackPressed() {
        // Back first leaves member edit mode; only a press outside that mode closes the screen.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 检查是否传来Studio对象
     */
    private void loadStudioFromIntent() {
        // A passed Studio means editing: its id is kept, the loading state is shown and its
        // members are requested.
        Serializable s = getIntent().getSerializableExtra("REQUEST_STUDIO_STUDIO");
        if(s != null) {
            studio = (Studio) s;
            this.roomHkId = studio.roomHkId;
            HttpUtils.showLoadingState(this);
            StudioRequests.queryStudioMembers(this, createStudioHandler,REQUEST_STUDIO_INFO,roomHkId);
        }
    }


    void fillStudio(Studio existedStudio) {
        if(existedStudio != null){
            String name = existedStudio.roomName;
            if (!StringUtils2.isEmpty(name)
                    ){
                // Strips the suffix that buildStudio adds, so 心内科医生工作室 is shown as 心内科; names of 3
                // characters or fewer are left as they are.
                if (name.length() > 3 && StringUtils2.contains(name,"工作室"))
                name  = name.replace("医生工作室","");
            }
            nameEdit.setText(name);
            intro = existedStudio.intro;
            synopsisText.setText(intro);
            if (existedStudio.getGoodAtLables()!=null){
                // Labels are appended to whatever the list already holds.
                lables.addAll(existedStudio.getGoodAtLables());
            }
            homePicUrl = existedStudio.getHomePagePicUrl();
            ImageLoaderHelper.displayImage2(homePicUrl,homeImage,R.drawable.icon_studio_default_banner);
            // An existing studio already has a banner, so the update button replaces the
            // first-upload one.
            sendImgView.setVisibility(View.GONE);
            updateImgView.setVisibility(View.VISIBLE);
            if(lables.size()>0){
                LogUtils.error("lableList:"+lables.size());
                lableGroup.setVisibility(View.VISIBLE);
                sendLableView.setVisibility(View.GONE);
                lableGroup.setLables(lables,false);
            } else{
                lableGroup.setVisibility(View.GONE);
                sendLableView.setVisibility(View.VISIBLE);
            }
            if(existedStudio.members != null) {
                memberSelector.addMembers(existedStudio.members);
                refreshMemberCount();
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_MEMBERS:{
                // Picked members are added to the selector, and the count label is refreshed.
                if (resultCode == RESULT_OK && data != null) {
                    Serializable s = data.getSerializableExtra("EXTRA_DATA");
                    if (s != null) {
                        memberSelector.addMembers((List<DoctorInfo>) s);
                        refreshMemberCount();
                    }
                }
            }
                // falls through: the label result is read for this request as well
            case 127:{
                if(data != null && data.getStringArrayListExtra("STUDIO_LABLE_CEDE")!=null){
                    lables.clear();
                    lables.addAll(data.getStringArrayListExtra("STUDIO_LABLE_CEDE"));
                    if(lables.size()>0){
                        LogUtils.error("lableList:"+lables.size());
                        lableGroup.setVisibility(View.VISIBLE);
                        sendLableView.setVisibility(View.GONE);
                        lableGroup.setLables(lables,false);
                    } else{
                        lableGroup.setVisibility(View.GONE);
                        sendLableView.setVisibility(View.VISIBLE);
                    }

                }
            }
                break;


            case 151:{
                String sourcePath = null;
                // Camera result: photoFile holds the captured image, and rotation runs on a
                // separate thread because it decodes the full bitmap.
                if(photoFile != null && resultCode== RESULT_OK) {

                    sourcePath = photoFile.getPath();
                    if (!StringUtils2.isEmpty(sourcePath)) {
                        HttpUtils.showLoading(this, "正在处理，请稍后");
                        new Thread(new ImageRotateTask(sourcePath)).start();

                    }
                }
            }
                break;

            case 121:{
                if(data != null && data.getStringExtra("EXTRA_KEY_STUDIO_INTRODUCTION")!=null){
                    intro = data.getStringExtra("EXTRA_KEY_STUDIO_INTRODUCTION");
                    synopsisText.setText(intro);
                }
            }
                break;
            case 4100: {
                if (data != null) {
                    // The picked image goes on to cropping, whose result comes back as request
                    // 4101.
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }

                break;
            }
            case 4101: {
                try {
                    if (data != null) {
                        Uri uri = data.getData();
                        // When the crop result carries no Uri, the output Uri saved by cropPhoto
                        // is used instead.
                        if(uri == null) {
                            uri = cropUri;
                        }
                        //裁剪之后的图片文件
                        FileInputStream fis = new FileInputStream(uri.getPath());
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(fis);
                        } finally {
                            fis.close();
                        }
                        //将图片转化为base64字符编码
                        String iconBase64Str = Base64Utils.encodeBitmapToBase64(bitmap);
                        LogUtils.error("" + iconBase64Str.length());
                        // The banner is uploaded as Base64, with the reply sent to
                        // createStudioHandler under code 4102; bannerChanged then makes the create
                        // button wait.
                        GroupApi.uploadImage(this, createStudioHandler, 4102, iconBase64Str);
                        bannerChanged = true;
                    } else {
                        ToastUtils.show("操作失败，请稍后重试。");
                    }
                } catch (Exception e) {
                    // Any failure in reading, decoding or encoding the crop, including a missing
                    // file, ends in this same toast.
                    ToastUtils.show("操作失败，请稍后重试。");
                    e.printStackTrace();
                }
                break;
            }




        }
    }

    /**
     * 裁切图片
     *
     * @param uri uri
     */
    void cropPhoto(Uri uri) {
        // The returned output Uri is kept as cropUri, the fallback for the 4101 result.
        cropUri = ImagePicker.cropImageWithSize(this, uri, 4101, 600, 256, 600, 256);

    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogUtils.error("create1:fuck");
        roomNameInput = nameEdit.getText().toString().trim();
        // Zero bottoms, as on a first layout, are ignored. A shrink larger than keyboardThreshold
        // is read as the keyboard opening, and an equal growth as it closing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            nameEdit.setCursorVisible(true);
            nameHint.setVisibility(View.VISIBLE);
            if(!StringUtils2.isEmpty(roomNameInput) && roomNameInput.length()>2) {
                // While the keyboard is up, the name is shown without 工作室, so 心内科医生工作室 becomes
                // 心内科医生, and the cursor moves to its end.
                nameEdit.setText(roomNameInput.replace("工作室",""));
                String roomNameOutPut = nameEdit.getText().toString().trim();
                nameEdit.setSelection(!StringUtils2.isEmpty(roomNameOutPut) ? roomNameOutPut.length() : 0);
                LogUtils.error("软键盘弹起");
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            LogUtils.error("软件盘关闭");
            createStudioHandler.sendEmptyMessageDelayed(MSG_HIDE_KEYBOARD,500);
        }
    }

    /**
     * Runs on its own thread to apply a photo's EXIF rotation to the file in place, then signals
     * createStudioHandler with message 4104.
     */
    class ImageRotateTask implements Runnable{

        private String imagePath;

        public ImageRotateTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            int angle = ImageUtils.readExifRotation(imagePath);
            // Only 90, 180 and 270 are applied; any other angle posts 4104 without touching the
            // file.
            if (angle == 90 || angle == 180 || angle == 270) {
                Matrix mat = new Matrix();
                mat.postRotate(angle);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The bounds-only decode fills outWidth and outHeight; the second decode with the
                // same options keeps them, and createBitmap uses them as the full source size.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opt);
                opt.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath,opt);
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, opt.outWidth, opt.outHeight, mat, true);
                // The rotated bitmap overwrites the original path. An empty result counts as
                // failure, and PhotoErrorTask is run on the UI thread.
                String result = ImageUtils.saveBitmap(bitmap2, imagePath,30);
                if (!StringUtils2.isEmpty(result)) {
                    createStudioHandler.sendEmptyMessageDelayed(4104, 300);
                } else {
                    runOnUiThread(new PhotoErrorTask(this));
                }
            } else {
                createStudioHandler.sendEmptyMessageDelayed(4104, 300);
            }
        }
    }

}
