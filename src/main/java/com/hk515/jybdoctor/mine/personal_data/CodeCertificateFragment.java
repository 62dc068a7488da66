/*
 * Collects a certificate code for code-based certification and enables submit only when the code
 * is exactly 15 characters long. The inflated view is kept across view recreations: onCreateView
 * inflates and wires it once, and onDestroyView detaches it from its parent so it can be returned
 * again. Typing, tapping the sample image and submitting are handled by separate listener classes,
 * each built with this fragment. The package-level members onCodeLengthChanged, openImagePager and
 * finishAuthenticate are available to those listeners.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.util.LinkTextUtils;

import java.util.ArrayList;

/**
 * 执业资格认证-职业医师
 *
 */
public class CodeCertificateFragment extends BaseFragment {

    EditText codeEdit;
    Handler handler = new CodeCertificateHandler(CodeCertificateFragment.this);
    private ImageView certificateImage;
    private View rootView;
    private TextView tipsView;
    private Button submitButton;

	private ArrayList<String> imageUrls;

    public static CodeCertificateFragment newInstance() {
        return new CodeCertificateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //先判断一下呢。防止已经存在了。而去除的null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_certificate_code_layout, null);
            // Only a new view is set up, so a kept view keeps its code, button state and watcher.
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        codeEdit = (EditText) rootView.findViewById(R.id.edit_certificate_code);
        tipsView = (TextView) rootView.findViewById(R.id.tv_certificate_code_tips);
        submitButton = (Button) rootView.findViewById(R.id.btn_code_post);
        // The code field starts empty, so submit starts disabled until onCodeLengthChanged sees
        // 15.
        submitButton.setEnabled(false);
        certificateImage = (ImageView) rootView.findViewById(R.id.img_certificate_code);

		imageUrls = new ArrayList<>();
		imageUrls.add("drawable://" + R.drawable.certificate_solid);

        certificateImage.setOnClickListener(new SendCodeClickListener(this));
        LinkTextUtils.setPhoneClickableText(getActivity(), tipsView, getString(R.string.certificate_tips), null);
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        submitButton.setOnClickListener(new CertificateSubmitClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }


    /**
     * Only a length of exactly 15 enables the button; shorter, longer or empty text disables it.
     * For example, with 14 characters entered the button is off, and typing one more turns it on.
     */
    public void onCodeLengthChanged(int length) {
        if (length == 15) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * The cast works only while the fragment is attached to a DoctorAuthenticateActivity.
     */
    final void finishAuthenticate(){
        ((DoctorAuthenticateActivity)getActivity()).finishWithSuccess();
    }

	final void openImagePager(int imageIndex) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		intent.putStringArrayListExtra("image_urls", imageUrls);
		intent.putExtra("image_index", imageIndex);
		intent.putExtra("can_save", true);
		startActivity(intent);
	}

}
