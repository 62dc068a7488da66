/*
 * Image view that shows its picture as a center-cropped oval. Each constructor turns the oval on
 * after the superclass has read any XML attributes.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class CircleImageView extends RoundedImageView {

	public CircleImageView (Context context){
		super(context);
		// Oval on a square view draws a circle; the crop fills it without stretching.
		setOval(true);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CircleImageView (Context context, AttributeSet attrs){
		super(context, attrs);
		setOval(true);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CircleImageView (Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setOval(true);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
