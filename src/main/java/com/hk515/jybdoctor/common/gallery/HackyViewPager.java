/*
 * A ViewPager whose touch interception swallows two exception types thrown by the base class and
 * reports that it did not intercept the event.
 */
package com.hk515.jybdoctor.common.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager
{
	public HackyViewPager(Context context)
	{
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Starting false means a swallowed exception leaves the event uninterrupted, so it passes
		// on to the child view.
		boolean result = false;
		try
		{
			result = super.onInterceptTouchEvent(event);
		}
		catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e)
		{
			// 无法做任何事
		}
		return result;
	}
}
