/*
 * Renders one studio card for a pager: banner, owner photo, name, intro, owner line and specialty
 * labels. The studio travels in the arguments under "KEY_STUDIO", so newInstance must be used to
 * create the fragment. The content view is inflated once and reused when the view is recreated.
 * For that reason onCreateView rebinds views and data every time, and onDestroyView detaches the
 * view from its old parent. A pre-draw listener on the banner and a click listener on the whole
 * card pass this fragment to helper classes, which read bannerImage and studio.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.StringUtils2;

public class StudioPagerFragment extends BaseFragment {

    private View contentView;
    ImageView bannerImage;
    private ImageView ownerImage;
    private TextView nameText;
    private TextView ownerNameText;
    private TextView introText;
    private LableViewGroup lableGroup;

    public static StudioPagerFragment newInstance(Studio studio) {
        StudioPagerFragment fragment = new StudioPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_STUDIO", studio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the inflated view keeps the card from being rebuilt when the pager destroys and
        // recreates this page's view.
        if(contentView==null) {
            contentView = inflater.inflate(R.layout.fragment_studio_pager, null);
        }
        initViews();
        bindStudio();
        // A new pre-draw listener is added on every onCreateView call.
        bannerImage.getViewTreeObserver().addOnPreDrawListener(new PagerHeightListener(this));//绑定布局监听
        return contentView;
    }
    Studio studio;

    private void bindStudio() {
        // Without a studio in the arguments, the views keep their layout defaults.
        studio = (Studio) getArguments().getSerializable("KEY_STUDIO");
        if (studio != null) {
            //工作室背景图片
            ImageLoaderHelper.displayImage2(studio.getHomePagePicUrl(), bannerImage, R.drawable.icon_studio_default_banner);
            //头像
            ImageLoaderHelper.displayImageDefault(studio.roomOwnerPicUrl, ownerImage, R.drawable.icon_photo_doctor_default);
            //工作室名称
            nameText.setText(studio.roomName);
            //工作室简介
            introText.setText(studio.intro);
            //负责人
            ownerNameText.setText("负责人  " + StringUtils2.nullToEmpty(studio.roomOwnerName));
            //标签
            if (studio.getGoodAtLables() == null || studio.getGoodAtLables().size() <= 0) {
                lableGroup.setVisibility(View.GONE);
                contentView.findViewById(R.id.text_has_no_goodat).setVisibility(View.VISIBLE);
            } else {
                lableGroup.setLables(studio.getGoodAtLables(), false, 15);
            }
        }
    }

    private void initViews() {
        bannerImage = (ImageView) contentView.findViewById(R.id.image_studio_bg);
        ownerImage = (ImageView) contentView.findViewById(R.id.image_studio_owner);
        nameText = (TextView) contentView.findViewById(R.id.text_studio_name);
        ownerNameText = (TextView) contentView.findViewById(R.id.text_studio_owner_name);
        introText = (TextView)  contentView.findViewById(R.id.text_studio_intro);
        lableGroup = (LableViewGroup)  contentView.findViewById(R.id.layout_lables);

        contentView.setOnClickListener(new StudioEntryClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // A View can have only one parent, so the retained contentView must leave its container
        // before the next onCreateView returns it again.
        super.onDestroyView();
        ((ViewGroup) contentView.getParent()).removeView(contentView);
    }
}
