/*
 * Handler that takes the evaluation list for the studio introduction fragment on message 1002. It
 * either shows the fragment's no-evaluation view or hides it and renders the list. Other message
 * codes are ignored.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

class StudioIntroduceHandler extends Handler
{
	final StudioIntroduceFragment fragment;

	StudioIntroduceHandler(StudioIntroduceFragment frag)
	{
		fragment = frag;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1002:
				// Only arg1 1001 reaches the result path; any other value shows the
				// request-failure toast.
				if (msg.arg1 == 1001)
				{
					// A null obj leaves the fragment untouched, while an empty list shows the
					// no-evaluation view.
					if (msg.obj != null)
					{
						fragment.evaluations = (ArrayList) msg.obj;
						if (fragment.evaluations == null || fragment.evaluations.isEmpty())
						{
							if (fragment.ll_no_evaluation != null)
							{
								fragment.ll_no_evaluation.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (fragment.ll_no_evaluation != null)
							{
								fragment.ll_no_evaluation.setVisibility(View.GONE);
							}
							// showEvaluations only runs while the fragment has an activity. A
							// reply that arrives after that still stores the list and hides the
							// placeholder.
							if (fragment.getActivity() != null)
							{
								fragment.showEvaluations();
							}
						}
					}
				}
				else
				{
					ToastUtils.show(R.string.request_fail);
				}
				break;
		}
	}
}
