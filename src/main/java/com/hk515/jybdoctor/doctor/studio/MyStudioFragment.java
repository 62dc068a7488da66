/*
 * Shows the doctor's studios in a pull-to-refresh list under a header image, with buttons for
 * creating or opening a studio. The first onCreateView starts a query through
 * StudioRequests.queryMyStudios with request code 701 and a loading dialog. Pull-to-refresh and
 * the static needReload flag re-query with code 1 and no dialog. The results go to
 * StudioListHandler, which is built with a reference to this fragment. Row taps route by ownership
 * and review status, and results returned for request codes 1 and 2 trigger a reload.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyStudioFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {


    /**
     * Inflated only once and kept for the fragment's life, so a recreated view reuses the same
     * hierarchy, but every view field is still looked up again on each onCreateView.
     */
    private View rootView2;
    View footView;
    ListView listView;
    RelativeLayout layoutRoot;
    Button createStudioButton;
    String defaultStudioId;
    String userRole;
    private Button footMyStudioButton;
    TextView textTip;
    TextView applyConditionsText;
    MyStudioListAdapter studioAdapter;
    SwipyRefreshLayout refreshLayout;
    private SwipyRefreshLayoutDirection refreshDirection;

    /**
     * Distinguishes the first, dialog-backed load from the silent refreshes that use request code
     * 1.
     */
    private final int loadRequestCode = 701;

    boolean isRestricted = false;
    List<String> idList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();
    String firstId = "";
    String secondId = "";
    /**
     * Static, so it is shared by every instance; it is cleared after it triggers a reload in
     * onResume and again in onDestroyView.
     */
    public static boolean needReload = false;

    /**
     * Rows are indexed into this list by adapter position, in item clicks and in the section-label
     * logic, so it must stay in the same order as the adapter's data.
     */
    ArrayList<Studio> studios = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_workroom_index, null);
        }
        layoutRoot = (RelativeLayout) rootView2.findViewById(R.id.rl_layout);
        ImageView imageStudio = (ImageView) layoutRoot.findViewById(R.id.image_studio_team);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageStudio.getLayoutParams();
        // Keeps the header at a 563:398 width-to-height ratio using integer math, e.g. a 1080 px
        // wide screen gives 1080 * 398 / 563 = 763 px.
        params.height = ScreenUtils.getScreenWidth() * 398 / 563;

        imageStudio.setLayoutParams(params);
        listView = (ListView) rootView2.findViewById(R.id.listview);
        footView = rootView2.findViewById(R.id.foot);
        footMyStudioButton = (Button) rootView2.findViewById(R.id.btn_foot_mystudio);
        footMyStudioButton.setOnClickListener(this);
        createStudioButton = (Button) rootView2.findViewById(R.id.btn_create_studio);
        createStudioButton.setOnClickListener(this);
        textTip = (TextView) rootView2.findViewById(R.id.text2);
        applyConditionsText = (TextView) rootView2.findViewById(R.id.tv_apply_conditions);
        refreshLayout = (SwipyRefreshLayout) rootView2.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.init();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Subclasses can override getRefreshDirection; returning NULL disables pulling entirely.
        refreshDirection = getRefreshDirection();
        refreshLayout.setEnabled(refreshDirection != SwipyRefreshLayoutDirection.NULL);
        // The adapter outlives the view, so a recreated view reattaches it instead of fetching
        // again.
        if (studioAdapter != null) {
            listView.setAdapter(studioAdapter);
        } else {
            loadStudios();
        }
        listView.setOnItemClickListener(this);
        return rootView2;
    }

    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        return SwipyRefreshLayoutDirection.BOTH;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            // Uses the refresh request code 1, so no loading dialog appears, and the flag is then
            // reset so the reload happens once per request.
            StudioRequests.queryMyStudios(getActivity(), studioListHandler, 1);
            needReload = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needReload = false;
    }

    private void loadStudios() {
        HttpUtils.showLoading(getActivity());
        StudioRequests.queryMyStudios(getActivity(), studioListHandler, loadRequestCode);
    }

    private void onCreateStudioClick() {
        // A restricted account or role "201009" goes straight to CreateStudioActivity under
        // request code 2. Role "201000" gets the doctor-auth check, and roles "201001", "201003"
        // and "201010" get the default-studio dialog. A null role or any other role does nothing.
        if (isRestricted || "201009".equals(userRole)) {
            startActivityForResult(new Intent(getActivity(), CreateStudioActivity.class), 2);
        } else if (userRole != null) {
            switch (userRole) {
                case "201000":
                    AppUtils.checkDoctorAuth(getActivity(), false);
                    break;
                case "201001":
                case "201003":
                case "201010":
                    openStudio(null);
                    break;
            }
        }
    }

    private void openStudio(String firstId) {
        // Falls back to defaultStudioId when the argument is null or empty; the parameter hides
        // the firstId field, and every call in this class passes null.
        DialogHelper.showSingleDialog(this.getActivity(), 0, StringUtils2.isEmpty(firstId) ? defaultStudioId : firstId, null);
    }

    /**
     * Created with the fragment, so it exists before onCreateView first calls loadStudios.
     */
    public Handler studioListHandler = new StudioListHandler(this);


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Studios the doctor only joined open with the creator flag false via plain startActivity,
        // so returning never triggers a reload.
        if (!studios.get(position).isMyCreateStudio()) {//不是我创建的工作室
            Intent intent = new Intent(getActivity(), StudioMainPageActivity.class);
            intent.putExtra("EXTRA_KEY_STUDIO_ID", studios.get(position).roomHkId);
            intent.putExtra("EXTRA_KEY_IS_STUDIO_CREATOR", false);
            startActivity(intent);
        } else {//是我创建的工作室

            if (studios.get(position).getStatus() == 0) {//正在审核中
                Toast.makeText(getActivity(), "正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
            } else if (studios.get(position).getStatus() == 1) {//审核通过

                if (studios.get(position).isMyCreateStudio()) {
                    Intent intent = new Intent(getActivity(), StudioMainPageActivity.class);
                    intent.putExtra("EXTRA_KEY_STUDIO_ID", studios.get(position).roomHkId);
                    intent.putExtra("EXTRA_KEY_IS_STUDIO_CREATOR", studios.get(position).isMyCreateStudio());
                    // Request code 1 reloads on return only if the result carries
                    // EXTRA_KEY_IS_STUDIO_NEED_RELOAD set to true.
                    startActivityForResult(intent, 1);
                }
            } else if (studios.get(position).getStatus() == 3) {//审核拒绝
                // Passes the rejected Studio back to the create screen under request code 2, so
                // any RESULT_OK reloads; a status other than 0, 1 or 3 makes the tap do nothing.
                Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                intent.putExtra("REQUEST_STUDIO_STUDIO", studios.get(position));
                startActivityForResult(intent, 2);
            }
        }

    }

    /**
     * Row holders are built through the Activity overload of getHolder, which creates a
     * StudioItemHolder.
     */
    public class MyStudioListAdapter extends ListBaseAdapter<Studio> {


        public MyStudioListAdapter(Activity activity, List<Studio> data) {
            super(activity, data);
        }

        @Override
        public ItemHolder<Studio> getHolder() {
            return null;
        }

        @Override
        public ItemHolder<Studio> getHolder(Activity activity) {
            return new StudioItemHolder(activity);
        }

        /**
         * Inflates the row in createView and fills it in onAttachActivity; bindView and
         * createDefaultView do no work.
         */
        private class StudioItemHolder extends ItemHolder<Studio> {
            TextView typeLabel;
            TextView workroomText;
            TextView nameText;
            TextView introText;
            TextView skilledText;
            TextView noGoodAtText;
            ImageView stateImage;
            ImageView photoImage;
            LableViewGroup labelGroup;
            Drawable auditDrawable;
            Drawable rejectDrawable;

            public StudioItemHolder(Activity activity) {
                super(activity);
            }

            @Override
            public void bindView() {

            }

            @Override
            public View createDefaultView() {
                return null;
            }

            @Override
            public View createView(Activity activity) {
                View view = View.inflate(activity, R.layout.item_studio_list, null);
                typeLabel = (TextView) view.findViewById(R.id.text_different);
                workroomText = (TextView) view.findViewById(R.id.text_workroom);
                nameText = (TextView) view.findViewById(R.id.text_name);
                introText = (TextView) view.findViewById(R.id.text_introduce);
                photoImage = (ImageView) view.findViewById(R.id.photo);
                stateImage = (ImageView) view.findViewById(R.id.image_state);
                noGoodAtText = (TextView) view.findViewById(R.id.text_has_no_goodat);
                skilledText = (TextView) view.findViewById(R.id.text_skilled);
                labelGroup = (LableViewGroup) view.findViewById(R.id.layout_lables);
                return view;
            }

            @Override
            public void onAttachActivity(Activity activity) {
                Studio studio = getItem();
                typeLabel.setText(studio.isMyCreateStudio() ? "创建的工作室" : "加入的工作室");
                // the section label is shown only where the created/joined group changes
                boolean isMyCreateStudio = studios.get(getPosition()).isMyCreateStudio();
                boolean isMyCreateOldStudio = getPosition() - 1 >= 0 ? studios.get(getPosition() - 1).isMyCreateStudio() : false;
                // Hides the label when the previous row is in the same group. For created,
                // created, joined, the label shows at positions 0 and 2 and is hidden at 1.
                typeLabel.setVisibility(getPosition() - 1 >= 0 && isMyCreateStudio == isMyCreateOldStudio ? View.GONE : View.VISIBLE);
                ImageLoaderHelper.displayImageDefault(studio.roomOwnerPicUrl, photoImage, R.drawable.icon_photo_doctor_default);
                workroomText.setText(studio.roomName);
                nameText.setText(StringUtils2.isEmpty(studio.roomOwnerName) ? "" : studio.roomOwnerName);
                introText.setText(studio.intro);
                // A null or empty label list shows the "no speciality" text instead of the label
                // group.
                if (studio.getGoodAtLables() != null && studio.getGoodAtLables().size() > 0) {
                    labelGroup.setLables(studio.getGoodAtLables(), false, 15);
                    labelGroup.setVisibility(View.VISIBLE);
                    noGoodAtText.setVisibility(View.GONE);
                } else {
                    labelGroup.setVisibility(View.GONE);
                    noGoodAtText.setVisibility(View.VISIBLE);
                }
                // The drawables are fetched again on every bind, before setStateBackground reads
                // them.
                loadDrawables(activity);
                setStateBackground(stateImage, studio.getStatus());
            }

            private void loadDrawables(Activity activity) {
                auditDrawable = activity.getResources().getDrawable(R.drawable.tag_audit);
                rejectDrawable = activity.getResources().getDrawable(R.drawable.tag_not_through);
            }

            /**
             * Status 0 shows the audit tag and 3 the rejection tag. Any other status clears the
             * background, so a recycled row does not keep the previous row's tag.
             */
            public void setStateBackground(View view, int status) {
                switch (status) {
                    case 0://审核中
                        view.setBackgroundDrawable(auditDrawable);
                        break;
                    case 3://被拒绝
                        view.setBackgroundDrawable(rejectDrawable);
                        break;
                    default:
                        view.setBackgroundDrawable(null);
                        break;
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A null Intent is ignored even with RESULT_OK, because the reload depends on an
                // extra inside it.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("EXTRA_KEY_IS_STUDIO_NEED_RELOAD", false)) {
                        loadStudios();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadStudios();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_foot_mystudio:
            case R.id.btn_create_studio:
                // Both buttons report the same action code and then share the create-studio logic.
                DataReportManager.getInstance().reportAction("yk2700B3");
                onCreateStudioClick();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // TOP is honoured only when the subclass direction includes TOP; other directions
                // reaching this method do nothing.
                if (refreshDirection == SwipyRefreshLayoutDirection.BOTH || refreshDirection == SwipyRefreshLayoutDirection.TOP) {
                    StudioRequests.queryMyStudios(getActivity(), studioListHandler, 1);
                } else {
                    // Stops the spinner, because no request will arrive to end it.
                    refreshLayout.setRefreshing(false);
                }
                break;
        }
    }


}
