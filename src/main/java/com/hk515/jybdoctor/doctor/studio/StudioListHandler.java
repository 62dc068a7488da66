/*
 * Handler for the My Studio fragment with two replies. Message 701 carries a map of creation
 * settings and, optionally, the studio list. It fills fragment fields and sets the footer and
 * create-button visibility. It then either binds a new adapter over the returned studios or shows
 * the empty layout with two newline-joined tip texts. Message 1 is a pull-to-refresh reply: it
 * stops the spinner and refills the studios list through the adapter that case 701 created.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StudioListHandler extends Handler
{
	final MyStudioFragment fragment;

	StudioListHandler(MyStudioFragment frag)
	{
		fragment = frag;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 701:// 获取是否可以创建工作室条件
				// The loading indicator is dismissed before arg1 is checked, so it closes on
				// failure too.
				HttpUtils.dismissLoading();
				if (msg.arg1 == 1001)
				{
					// Map keys and field names differ. IS_CAN_CREATE goes to isRestricted,
					// CREATE_NOTICE_MSG to defaultStudioId, CREATE_NOTICE_CODE to userRole,
					// WORKING_GROUP_ADVANTAGES to idList and APPLY_CONDITIONS to nameList.
					final Map<String, Object> map = (Map<String, Object>) msg.obj;
					fragment.isRestricted = (Boolean) map.get("IS_CAN_CREATE");
					fragment.defaultStudioId = (String) map.get("CREATE_NOTICE_MSG");
					fragment.userRole = (String) map.get("CREATE_NOTICE_CODE");
					fragment.idList = (List<String>) map.get("WORKING_GROUP_ADVANTAGES");
					fragment.nameList = (List<String>) map.get("APPLY_CONDITIONS");
					// A userRole of "201009" hides both the footer and the create button. Any
					// other value, including null, shows them.
					if ("201009".equals(fragment.userRole))
					{
						fragment.footView.setVisibility(View.GONE);
						fragment.createStudioButton.setVisibility(View.GONE);
					}
					else
					{
						fragment.footView.setVisibility(View.VISIBLE);
						fragment.createStudioButton.setVisibility(View.VISIBLE);
					}
					// When studio data is present, the method binds a fresh adapter and returns
					// early. So the tip texts below are only built when STUDIO_DATAS is absent.
					if (map.get("STUDIO_DATAS") != null)
					{
						fragment.studios = (ArrayList<Studio>) map.get("STUDIO_DATAS");
						fragment.layoutRoot.setVisibility(View.GONE);
						fragment.studioAdapter = fragment.new MyStudioListAdapter(fragment.getActivity(), fragment.studios);
						fragment.listView.setAdapter(fragment.studioAdapter);
						// The footer is hidden as soon as one studio reports isMyCreateStudio, and
						// the loop stops at that first match.
						for (Studio studio : fragment.studios)
						{
							if (studio.isMyCreateStudio())
							{
								fragment.footView.setVisibility(View.GONE);
								break;
							}
						}
						return;
					}
					// Both strings are reset first, so a repeated 701 reply does not append to the
					// previous text.
					fragment.firstId = "";
					fragment.secondId = "";
					fragment.layoutRoot.setVisibility(View.VISIBLE);
					// Items are joined with newlines and no trailing one; for example,
					// ["a","b","c"] becomes "a\nb\nc". An empty list leaves the text "".
					for (int i = 0; i < fragment.idList.size(); ++i)
					{
						fragment.firstId += fragment.idList.get(i);
						if (i != fragment.idList.size() - 1)
						{
							fragment.firstId += "\n";
						}
					}
					fragment.textTip.setText(fragment.firstId);
					for (int i = 0; i < fragment.nameList.size(); ++i)
					{
						fragment.secondId += fragment.nameList.get(i);
						if (i != fragment.nameList.size() - 1)
						{
							fragment.secondId += "\n";
						}
					}
					fragment.applyConditionsText.setText(fragment.secondId);
				}
				else
				{
					ToastUtils.show("操作失败");
				}
				break;

			case 1:// 获取工作室列表
				// The refresh spinner stops before arg1 is checked, so it also stops when the
				// request fails.
				fragment.refreshLayout.setRefreshing(false);
				if (msg.arg1 == 1001)
				{
					// needReload is static, so every successful reply sets it for all
					// MyStudioFragment instances.
					MyStudioFragment.needReload = true;
					if (msg.obj != null)
					{
						// The existing list object is cleared and refilled rather than replaced,
						// and the adapter is then notified.
						if (fragment.studios != null)
						{
							fragment.studios.clear();
						}
						HashMap<String, Object> studioArr = (HashMap<String, Object>) msg.obj;
						final Object studioDatas = studioArr.get("STUDIO_DATAS");
						// New studios are added only when STUDIO_DATAS is present and an adapter
						// exists. Otherwise the empty layout is shown over the already-cleared
						// list.
						if (studioDatas != null && fragment.studioAdapter != null)
						{
							fragment.studios.addAll((List<Studio>) studioDatas);
							fragment.studioAdapter.notifyDataSetChanged();
							fragment.layoutRoot.setVisibility(View.GONE);
						}
						else
						{
							fragment.layoutRoot.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						// A null obj clears the list, refreshes the adapter and shows the shared
						// no-data state.
						if (fragment.studios != null)
						{
							fragment.studios.clear();
						}
						fragment.studioAdapter.notifyDataSetChanged();
						HttpUtils.showNoDataState(fragment.getActivity());
					}
				}
				else
				{
					// On failure, the string form of obj is shown as the toast.
					ToastUtils.show(msg.obj.toString());
				}
				break;

			default:
				break;
		}
	}
}
