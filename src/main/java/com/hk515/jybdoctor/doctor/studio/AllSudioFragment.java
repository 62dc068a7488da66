/*
 * Shows recommended studios in a pull-to-refresh list and opens a studio's main page when a row is
 * tapped. onActivityCreated shows a loading indicator and requests the current page through
 * StudioRequests, and AllStudioHandler, built with this fragment, receives the replies. Pulling
 * from the top resets the page to 1 before asking again, and pulling from the bottom asks for the
 * next page. The list, adapter and page fields are package-private, within reach of the handler
 * and of RefreshClickListener, which are given this fragment.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AllSudioFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    protected SwipyRefreshLayout refreshLayout;
    ListView listView;
    AllStudioListAdapter adapter;
    /**
     * Passed with every recommended-studio query.
     */
    private final int requestCode = 701;
    /**
     * Indexed by row position in onItemClick, so it must hold the studios in the order the list
     * shows them.
     */
    List<Studio> studios = new ArrayList<>();
    /**
     * Page number, starting at 1; set back to 1 on a top pull and incremented on a bottom pull.
     */
    int page = 1;
    private Handler handler = new AllStudioHandler(this);

    public AllSudioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list, null);
        listView = (ListView) view.findViewById(R.id.list);
        // The shared list layout's own top bar is hidden, leaving only the list and its refresh
        // layout.
        view.findViewById(R.id.top_bar).setVisibility(View.GONE);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.init();
        // BOTH lets onRefresh receive both TOP and BOTTOM pulls.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, once the host activity exists, since fetchData passes
        // getActivity() on.
        fetchData();
    }

    private void fetchData(){
        HttpUtils.showLoading(getActivity());
        loadStudios();
    }

    /**
     * Protected so a subclass can send a different query while keeping the paging logic.
     */
    protected void loadStudios() {
        StudioRequests.queryRecommendStudios(getActivity(), handler, requestCode, true, page);
    }


    /**
     * Rows are filled in onAttachActivity, not bindView, which is left empty.
     */
    private class StudioHolder extends ItemHolder<Studio> {

        TextView introText, workshopText, nameText, differentText, skilledText, noGoodAtText;
        LableViewGroup lablesView;
        ImageView photo;

        public StudioHolder(Activity ctx) {
            super(ctx);
        }

        @Override
        public View createView(Activity ctx) {
            View view = View.inflate(ctx, R.layout.item_studio_list, null);
            differentText = (TextView) view.findViewById(R.id.text_different);
            // The difference label is hidden on every newly created row view.
            differentText.setVisibility(View.GONE);
            workshopText = (TextView) view.findViewById(R.id.text_workroom);
            nameText = (TextView) view.findViewById(R.id.text_name);
            introText = (TextView) view.findViewById(R.id.text_introduce);
            photo = (ImageView) view.findViewById(R.id.photo);

            noGoodAtText = (TextView) view.findViewById(R.id.text_has_no_goodat);
            skilledText = (TextView) view.findViewById(R.id.text_skilled);
            lablesView = (LableViewGroup) view.findViewById(R.id.layout_lables);
            return view;
        }

        @Override
        public void onAttachActivity(Activity activity) {
            Studio s = getItem();
            ImageLoaderHelper.displayImageDefault(s.roomOwnerPicUrl, photo, R.drawable.icon_photo_doctor_default);
            workshopText.setText(s.roomName);
            // An owner name that StringUtils2.isEmpty rejects is shown as an empty string.
            nameText.setText(StringUtils2.isEmpty(s.roomOwnerName) ? "" : s.roomOwnerName);
            introText.setText(s.intro);

            // Labels are shown only for a non-null, non-empty list; otherwise the "no specialty"
            // text takes their place.
            if (s.getGoodAtLables() != null && s.getGoodAtLables().size() > 0) {
                lablesView.setVisibility(View.VISIBLE);
                noGoodAtText.setVisibility(View.GONE);
                lablesView.showLables(s.getGoodAtLables(),false, 14);
            } else {
                lablesView.setVisibility(View.GONE);
                noGoodAtText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bindView() {

        }

        @Override
        public View createDefaultView() {
            return null;
        }

    }

    /**
     * Creates one StudioHolder for each row view through getHolder(Activity).
     */
    public class AllStudioListAdapter extends ListBaseAdapter<Studio> {

        public AllStudioListAdapter(List<Studio> list) {
            super(list);
        }

        public AllStudioListAdapter(Activity ctx, List<Studio> list) {
            super(ctx, list);
        }

        @Override
        public ItemHolder<Studio> getHolder(Activity ctx) {
            return new StudioHolder(ctx);
        }


        @Override
        public ItemHolder<Studio> getHolder() {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), StudioMainPageActivity.class);
        intent.putExtra("EXTRA_KEY_STUDIO_ID", studios.get(i).roomHkId);
        intent.putExtra("EXTRA_KEY_IS_STUDIO_CREATOR", studios.get(i).isMyCreateStudio());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // For example, with page 3 a bottom pull requests page 4, while a top pull requests page
        // 1.
        switch (direction) {
            case BOTTOM:
                page++;
                loadStudios();
                break;
            case TOP:
                page = 1;
                loadStudios();
                break;
            default:
                break;
        }
    }

    /**
     * Created when the fragment is constructed and given this fragment.
     */
    protected View.OnClickListener clickListener = new RefreshClickListener(this);
}
