/*
 * A full-screen gallery that pages through image URLs passed in the intent, with one
 * ImageDetailFragment per URL, a position label and an optional save button. onCreate reads the
 * intent, builds the adapter and then selects the start page, where a saved position overrides the
 * intent's index. The save button opens a confirm dialog whose callback runs SaveImageTask on a
 * new thread. That task reads imageUrls, currentIndex and pager from here and reports back through
 * saveResultHandler.
 */
package com.hk515.jybdoctor.common.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.ArrayList;

/**
 * 进入到图片展示界面
 */
public class ImagePagerActivity extends BaseActivity  implements ViewPager.OnPageChangeListener, View.OnClickListener
{

	HackyViewPager pager;
	private TextView indicatorText;
	private ImageButton saveButton;

	private final int saveMessageWhat=4;
	/**
	 * onPageSelected keeps this in step with the shown page, and SaveImageTask uses it to pick the
	 * URL and fragment to save.
	 */
	int currentIndex = 0;
	/**
	 * readIntent replaces this with the intent's list, which is null if the extra is absent; the
	 * adapter then reports zero pages.
	 */
	ArrayList<String>  imageUrls=new ArrayList<String>();
	/**
	 * readIntent sets this to false when the extra is missing, so the save button is hidden unless
	 * the caller asks for it. It stays true only for a null intent.
	 */
	private boolean canSave = true;
	private DialogHelper.ChoiceCallback saveCallback = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		// saveResultHandler is a field initializer, so it is already set when onCreate runs.
		setHandler(saveResultHandler);
		setPageName("yk1610");
		initViews();
		readIntent(getIntent());

		final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(pagerAdapter);
		if (!canSave)
			saveButton.setVisibility(View.GONE);

		// The label starts at page 1; for 5 URLs it is formatted with 1 and 5.
		final String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicatorText.setText(text);
		if (savedInstanceState != null)
		{
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		pager.setCurrentItem(currentIndex);
	}

	private void initViews()
	{
		pager = (HackyViewPager) findViewById(R.id.pager);
		indicatorText = (TextView) findViewById(R.id.text_indicator);
		saveButton = (ImageButton) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
	}

	private void readIntent(Intent intent)
	{
		if (intent==null) return;
		currentIndex=intent.getIntExtra("image_index",0);
		imageUrls=intent.getStringArrayListExtra("image_urls");
		canSave = intent.getBooleanExtra("can_save",false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// onCreate reads this back, and it replaces the intent's image_index.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_save:
				DialogHelper.showConfirmDialog(this,0,"保存到手机？",getSaveCallback());
				break;
		}
	}

	private DialogHelper.ChoiceCallback getSaveCallback(){
		if (saveCallback ==null)
			saveCallback =new SaveConfirmCallback(this);
		return saveCallback;
	}
	Handler saveResultHandler = new SaveResultHandler(this);

	class ImagePagerAdapter extends FragmentPagerAdapter
	{
		public ArrayList<String> imageUrls;
		/**
		 * The constructor creates every fragment up front, one per URL in order, and getItem
		 * returns that same instance.
		 */
		ArrayList<ImageDetailFragment> fragments = new ArrayList<>();

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls)
		{
			super(fm);
			this.imageUrls = imageUrls;
			fragments.clear();
			if (imageUrls != null)
			for (String imageUrl : imageUrls)
			{
				fragments.add(ImageDetailFragment.newInstance(imageUrl));
			}
		}

		@Override
		public int getCount()
		{
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}
	}



	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public void onPageSelected(int position)
	{
		// The zero-based position becomes a one-based label, so position 2 of 5 pages gives 3 and
		// 5.
		final String text = getString(R.string.viewpager_indicator, position+1, pager.getAdapter().getCount());
		indicatorText.setText(text);
		currentIndex=position;
	}

	@Override
	public void onPageScrollStateChanged(int state){}


}
