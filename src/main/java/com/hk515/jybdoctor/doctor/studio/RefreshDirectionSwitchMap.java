/*
 * Maps SwipyRefreshLayoutDirection ordinals to switch case numbers. TOP gets 1 and every other
 * direction keeps the array default of 0. A NoSuchFieldError for TOP is swallowed, so the class
 * still loads.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

// Ordinal lookup table for switches over SwipyRefreshLayoutDirection
class RefreshDirectionSwitchMap
{
	static final int[] DIRECTION_CASES = new int[SwipyRefreshLayoutDirection.values().length];

	static
	{
		try
		{
			DIRECTION_CASES[SwipyRefreshLayoutDirection.TOP.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
