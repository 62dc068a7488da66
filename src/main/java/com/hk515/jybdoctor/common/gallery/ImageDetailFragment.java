/*
 * A pager page that shows one zoomable image loaded from a URL. The URL travels through the
 * argument bundle set by newInstance and is read back in onCreate. onCreateView binds the views
 * and attaches PhotoViewAttacher, and onActivityCreated starts the load, whose listener updates
 * this fragment's progress bar, failure icon and attacher.
 */
package com.hk515.jybdoctor.common.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment
{
	/**
	 * This is null when the fragment has no arguments, and the loader is then given a null URL.
	 */
	private String imageUrl;
	@Bind(R.id.image)
	ImageView mImageView;
	@Bind(R.id.loading)
	ProgressBar progressBar;
	@Bind(R.id.image_load_failed)
	ImageView image_load_failed;

	/**
	 * The attacher is created with each view and cleared in onDestroyView; ImageLoadingListener2
	 * calls update on it once a load completes.
	 */
	PhotoViewAttacher photoAttacher;

	public static ImageDetailFragment newInstance(String imageUrl)
	{
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		// The key must match the one read in onCreate.
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.image_pager_item, container, false);
		ButterKnife.bind(this, v);
		// This must run after bind, because mImageView is only set by it.
		photoAttacher = new PhotoViewAttacher(mImageView);
		photoAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		ImageLoader.getInstance().displayImage(imageUrl, mImageView, new ImageLoadingListener2(this));
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The pending load is cancelled first, so its listener is not called back with the
		// fields that unbind clears.
		if (mImageView != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(mImageView);
		}
		if (photoAttacher != null)
		{
			photoAttacher.cleanup();
			photoAttacher = null;
		}
		ButterKnife.unbind(this);
	}

}
