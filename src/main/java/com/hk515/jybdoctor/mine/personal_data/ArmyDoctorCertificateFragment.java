/*
 * Lets a doctor supply two photos, an officer certificate and a chest card, each taken with the
 * camera or chosen from the album, then compresses and previews them and submits both as Base64.
 * pickImage records in currentImage which ImageView is being filled before it shows the picker
 * dialog. onActivityResult passes a camera result (request 151, read from cameraFile) or an album
 * result (request 152, read from the returned Uri) to handleImage, which uses currentImage to
 * choose which ready flag and path to set. The submit button is enabled only when both ready flags
 * are true, and finishAuthenticate closes the flow through the host activity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.BitmapFiles;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.Base64Utils;
import com.hk515.util.ImageUtils;
import com.hk515.util.LinkTextUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 执业资格认证-军官证
 */
public class ArmyDoctorCertificateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read when request 151 returns. It is not assigned in this class, so whatever launches the
     * camera must set it first; otherwise the camera result is skipped.
     */
    File cameraFile;
    private View rootView;
    private ImageView officersImage;
    private ImageView chestCardImage;
    private Button submitButton;
    private TextView tipsView;
    /**
     * Each flag follows the latest compression for its slot: handleImage resets it to false before
     * compressing and sets it to true only on success. Together the two flags gate the submit
     * button.
     */
    private boolean officersReady;
    private boolean chestReady;
    /**
     * Compressed image paths for the two slots. Submit checks that both are non-empty and loads
     * them back through ImageLoader to encode them.
     */
    private String officersUrl;
    private String chestUrl;
    private String[] pickerItems = {"拍照", "从相册选取"};
    /**
     * The slot currently being filled. handleImage compares it by identity with officersImage, so
     * any other value, including null, is treated as the chest card.
     */
    private ImageView currentImage;
    /**
     * Passed to the submit request, so the reply is handled by CertificateHandler, which is built
     * with this fragment.
     */
    private Handler handler = new CertificateHandler(this);

    public static ArmyDoctorCertificateFragment newInstance() {
        return new ArmyDoctorCertificateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //先判断一下呢。防止已经存在了。而去除的null.
        if (rootView == null) {
            // The inflated view is kept across view recreations. onDestroyView detaches it from
            // its parent so it can be returned again here.
            rootView = inflater.inflate(R.layout.fragment_certificate_army_doctor_layout, null);
        }
        // Runs on every onCreateView, even for a kept view. It finds the same views again and
        // syncs the button with the current ready flags, so photos picked earlier still count.
        initViews();
        return rootView;
    }

    private void initViews() {
        officersImage = (ImageView) rootView.findViewById(R.id.image_certificate_of_officers);
        chestCardImage = (ImageView) rootView.findViewById(R.id.image_chest_card);
        submitButton = (Button) rootView.findViewById(R.id.btn_army_post);
        tipsView = (TextView) rootView.findViewById(R.id.tv_certificate_army_tips);
        // On first creation both flags are false, so the button starts disabled.
        updateSubmitState();

        LinkTextUtils.setPhoneClickableText(getActivity(), tipsView, getString(R.string.certificate_tips), null);
        ViewUtils.setClickListeners(this, new View[]{officersImage, chestCardImage, submitButton});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_certificate_of_officers:
                pickImage(officersImage,"上传军官证");
                break;
            case R.id.image_chest_card:
                pickImage(chestCardImage,"上传胸牌");
                break;
            case R.id.btn_army_post:
                // Nothing is validated or sent unless checkNotExperience returns true.
                if(AppUtils.checkNotExperience(getActivity())){
                    // Both paths are checked again here, in addition to the button state, before
                    // any encoding starts.
                    if (StringUtils2.isEmpty(chestUrl) || StringUtils2.isEmpty(officersUrl)) {
                        ToastUtils.show("请上传完整的照片资料");
                        return;
                    }
                    DataReportManager.getInstance().reportAction("yk4820B5");
                    HttpUtils.showLoading(getActivity());
                    // Both images are loaded synchronously from their compressed paths and encoded
                    // on the calling thread, after the loading indicator is shown.
                    String chestImage =
                            Base64Utils.encodeBitmapToBase64(ImageLoader.getInstance().loadImageSync(chestUrl));
                    String officersImage =
                            Base64Utils.encodeBitmapToBase64(ImageLoader.getInstance().loadImageSync(officersUrl));
                    // The chest card image is passed before the officer certificate. The remaining
                    // arguments are fixed values for this submission path.
                    DoctorInfoApi.submitCertification(getActivity(), this, handler,0, 2, "", chestImage, officersImage);
                }
                break;
        }
    }

    /**
     * 打开图片选取的弹出框
     *
     * @param title 弹出框的标题
     */
    private void pickImage(ImageView selectImageView,String title) {
        this.currentImage=selectImageView;
        DialogHelper.showItemListDialog(getActivity(), title, pickerItems, new ImagePickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 151:
                // A cancelled request is skipped. This branch compresses with fromCamera=true.
                if (cameraFile != null && resultCode == Activity.RESULT_OK) {
                    String imagePath = cameraFile.getPath();
                    if (!StringUtils2.isEmpty(imagePath)) {
                        handleImage(imagePath,null,true);
                    }
                }
                break;
            // An album result arrives as a Uri in data, so handleImage gets a null path and
            // fromCamera set to false.
            case 152:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        handleImage(null,imageUri,false);
                    }
                }
                break;
        }
    }

    /**
     * compressImage takes either the camera path or the album Uri, with the other one null, and
     * writes into the app image directory. An empty result is treated as failure and only shows a
     * toast, leaving the previous path in place.
     */
    private void handleImage(String imagePath, Uri imageUri, boolean fromCamera) {
        if(currentImage==officersImage){
            officersReady=false;
        }else {
            chestReady=false;
        }
        String compressImagePath= ImageUtils.compressImage(getActivity(), fromCamera, imagePath, imageUri, BitmapFiles.getImageDir());
        if (StringUtils2.isEmpty(compressImagePath)) {
            ToastUtils.show("图片压缩出错");
        }else {
            if(currentImage==officersImage){
                officersReady = true;
                officersUrl=compressImagePath;
            }else {
                chestReady = true;
                chestUrl=compressImagePath;
            }
            ImageLoaderHelper.displayImage2(compressImagePath, currentImage, R.drawable.icon_chat_send_failed);
            updateSubmitState();
        }
    }

    private void updateSubmitState(){
        submitButton.setEnabled(officersReady && chestReady);
    }

    @Override
    public void onDestroyView() {
        // Detaching the kept rootView from its old parent lets the next onCreateView return it
        // without inflating again.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /**
     * The cast works only while the fragment is attached to a DoctorAuthenticateActivity.
     */
    final void finishAuthenticate(){
        ((DoctorAuthenticateActivity)getActivity()).finishWithSuccess();
    }

}
