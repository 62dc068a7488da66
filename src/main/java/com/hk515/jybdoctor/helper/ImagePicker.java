/*
 * Starts the system camera, gallery and crop screens for picking images. Each method only launches
 * the screen; results come later to the caller's onActivityResult under request code 151 for the
 * camera, 152 for pickImage and pickImageFromFragment, or the caller's own code for cropping and
 * pickImageForResult. Camera and crop methods return the file or path the other app will write to,
 * so the caller must keep it until the result arrives. Failures show a toast or dialog and return
 * null.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.FileUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PermissionUtils;
import com.hk515.util.ToastUtils;

import java.io.File;

public class ImagePicker {

    /** 以1:1、150x150调用系统裁剪
     * @param activity
     * @param uri
     * @return
     */
    public static Uri cropImage(Activity activity, Uri uri, int requestCode) {
        // Fixed 1:1 aspect with a 150 by 150 output.
        return cropImageWithSize(activity, uri, requestCode,1,1,150,150 );
    }

    /** 调用Android系统裁剪
     * @param activity
     * @param uri
     * @param outputX
     * @param outputY
     */
    public static Uri cropImageWithSize(Activity activity, Uri uri, int requestCode,int aspectX,int aspectY,int outputX,int outputY) {
        try {
            Uri u;
            // The source is decoded and inserted into the media store to get a content URI the
            // crop app can read; this also adds a copy to the gallery.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    activity.getContentResolver(), uri);
            String path = MediaStore.Images.Media.insertImage(
                    activity.getContentResolver(), bitmap, "", "");

            Uri uri2 = Uri.parse(path);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri2, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            // return-data false makes the crop app write to EXTRA_OUTPUT instead of putting the
            // bitmap in the result.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            // The output file is named by the current time in milliseconds, and missing parent
            // folders are made first.
            String crop_img_path = AppConfig.storageDir + "crop_"
                    + System.currentTimeMillis() + ".jpg";
            File file = new File(crop_img_path);
            if (!file.exists()) {
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                file.createNewFile();
            }
            u = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.PNG.toString());
            activity.startActivityForResult(intent, requestCode);
            // Returned as a plain path URI without the file scheme, unlike the URI passed in
            // EXTRA_OUTPUT.
            return Uri.parse(crop_img_path);
        } catch (Exception e) {
            // Any failure, including a null media-store path, shows a toast and returns null with
            // nothing launched.
            ToastUtils.show("图片裁剪失败");
            LogUtils.error("图片裁剪失败：" + e.getMessage());
        }
        return null;
    }


    //拍照获取图片
    public static File takePhoto(Activity activity, String dirPath) {
        // Returns null when the camera permission check fails (a dialog explains) or no app
        // handles image capture (a toast); otherwise the returned file is where the camera writes
        // the photo.
        File file = null;
        //检查摄像头权限
        if (!PermissionUtils.isCameraAvailable()) {
            DialogHelper.showCheckableDialog(activity, 0, "开启摄像头权限", activity.getResources().getString(R.string.open_camara_permission), "我知道了", false, null);
        } else {
            if (com.hk515.util.AppUtils.isActivityAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) {
                // Named by the current time in milliseconds, inside the directory
                // FileUtils.getOrCreateDir gives for dirPath.
                file = new File(FileUtils.getOrCreateDir(dirPath), System.currentTimeMillis() + ".jpg");
                Intent itt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                itt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                activity.startActivityForResult(itt, 151);
            } else {
                ToastUtils.show("没有找到相机，不能拍照");
            }
        }
        return file;
    }

    //拍照获取图片
    public static File takePhotoFromFragment(Fragment fragment, String dirPath) {
        // Same flow as takePhoto, but the result goes to the fragment's onActivityResult; the
        // fragment must be attached for getActivity and getResources.
        File file = null;
        //检查摄像头权限
        if (!PermissionUtils.isCameraAvailable()) {
            DialogHelper.showCheckableDialog(fragment.getActivity(), 0, "开启摄像头权限", fragment.getResources().getString(R.string.open_camara_permission), "我知道了", false, null);
        } else {
            if (com.hk515.util.AppUtils.isActivityAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) {
                file = new File(FileUtils.getOrCreateDir(dirPath), System.currentTimeMillis() + ".jpg");
                Intent itt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                itt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                fragment.startActivityForResult(itt, 151);
            } else {
                ToastUtils.show("没有找到相机，不能拍照");
            }
        }
        return file;
    }

    /**
     * 选择本地图库
     *
     * @param activity
     */
    public static void pickImage(Activity activity) {
        // GET_CONTENT lets any content provider supply an image; the result is a URI in the
        // returned Intent's data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 152);
    }

    /**
     * 在fragment中选择本地图库
     *
     * @param fragment
     */
    public static void pickImageFromFragment(Fragment fragment) {
        // Same as pickImage, with the result delivered to the fragment.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 152);
    }

    /**
     * 以RequestCode返回本地图库选择结果
     *
     * @param activity
     */
    public static void pickImageForResult(Activity activity, int RequestCode) {
        // ACTION_PICK picks straight from the media store, under the request code the caller
        // chooses.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, RequestCode);
    }

}
