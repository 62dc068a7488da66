/*
 * Shows a patient's diagnosis records as a chat-style list grouped under date headers, pages older
 * records in on a top pull, and lets the doctor select records and delete them. onCreate reads the
 * patient id from the intent, wires the views and starts the first load. MedicalRecordApi results
 * are mapped on a computation thread by RecordListReplacer and delivered on the main thread to
 * DiagnosisRecordsCallback, which work on the shared messages list. RecordAdapter renders that
 * list. Each row's checkbox writes into ChatMessage.isChecked, and the delete button reads those
 * flags back. An "edit" toggle switches selection mode, which controls checkbox visibility and the
 * back button.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.PinnedSectionListView;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiagnosisRecordsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SwipyRefreshLayout.OnRefreshListener {

    /**
     * View ids reused as onClick switch cases; PICTURE is package-visible because picture clicks
     * arrive from adapter rows.
     */
    private static final int EDIT = R.id.top_right;
    private static final int REFRESH = R.id.btn_refresh;
    private static final int DELETE = R.id.btn_delete;
    static final int PICTURE = R.id.image;

    /**
     * Layout ids for the three row kinds: date header, right-side record and left-side record.
     */
    private static final int HEADER_TIME = R.layout.layout_diagnosis_record_item_time;
    private static final int CONTENT_RIGHT = R.layout.item_diagnosis_record_right;
    private static final int CONTENT_LEFT = R.layout.item_diagnosis_record_left;

    /**
     * Request code passed with the handler to MedicalRecordApi.deleteRecords.
     */
    private final int deleteRequestCode = 701;

    private String patientId = "";

    PinnedSectionListView listView;
    RecordAdapter adapter;
    SwipyRefreshLayout refreshLayout;
    Button deleteButton;

    /**
     * Sentinel sendState that marks synthetic date-header rows; the adapter and removeDateMarkers
     * recognise header rows only by this value.
     */
    private final int timeMarkerSendState = 101;

    /**
     * Shared list holding both real records and inserted date markers; the adapter reads it
     * directly, so positions include the markers.
     */
    ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Rebuilt from checked messages on every delete click.
     */
    ArrayList<String> selectedRecordIds = new ArrayList<>();
    private boolean selectionMode = false;
    /**
     * Longest picture side in pixels, set to half the screen width in setupViews; while it is 0,
     * pictures keep WRAP_CONTENT.
     */
    private float pictureMaxSize = 0f;
    /**
     * Offset of the page to request; grows by the page size of 20 on each top pull and is reset to
     * 0 by REFRESH.
     */
    private int pageOffset = 0;

    Comparator<ChatMessage> messageComparator = new MessageTimestampComparator(this);

    /**
     * Registered with the base activity and also handed to the delete request.
     */
    private Handler handler = new DiagnosisRecordsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_records);
        setHandler(handler);
        setPageName("");

        readPatientId();
        setupViews();
        loadRecords(0);
    }

    private void readPatientId() {
        Intent patientIntent = getIntent();
        if (patientIntent != null) {
            // An empty or missing extra shows a toast and finishes the activity.
            patientId = patientIntent.getStringExtra("EXTRA_DATA");
            if (StringUtils2.isEmpty(patientId)) {
                ToastUtils.show("诊疗记录页面没有传入PatientId");
                finish();
            }
        }
    }

    private void setupViews() {
        findViews();
        // The "edit" action starts hidden.
        topBar.setTitle("诊疗记录").setRightText("编辑", this).setRightVisible(false);
        refreshLayout.init();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.bg_chat_default));
        listView.setDivider(null);
        // Example: a 1080-pixel-wide screen gives 1080 * 2 / 4 = 540.
        pictureMaxSize = ScreenUtils.getScreenWidth() * 2f / 4f;
    }

    private void findViews() {
        listView = (PinnedSectionListView) findViewById(R.id.list);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
        deleteButton = (Button) findViewById(DELETE);

        refreshLayout.setOnRefreshListener(this);
        ViewUtils.setOnClickListeners(this, deleteButton);
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back simulates tapping the edit/cancel action so it leaves selection
        // mode instead of closing the page.
        if (selectionMode) findViewById(EDIT).performClick();
        else super.onBackPressed();
    }

    /***
     * 生成或移除所有的时间标记
     */
    final void refreshDateMarkers(ArrayList<ChatMessage> msgs, boolean removeExisting) {
        // Stripping the old markers first keeps a second pass from adding duplicate headers.
        if (removeExisting) removeDateMarkers(msgs);

        // The loop walks backwards so that an insert at index i shifts only elements already
        // visited, which keeps msgs.get(i - 1) pointing at the original neighbour. Example with
        // dates A, A, B: at i=2, B differs from A, giving A, A, M(B), B; at i=1 nothing changes;
        // at i=0 a marker goes in front, giving M(A), A, A, M(B), B.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            ChatMessage msg = msgs.get(i);
            // The date part is everything before the first space, so every timestamp must contain
            // a space or substring throws.
            String date = msg.timestamp.substring(0, msg.timestamp.indexOf(" "));

            // The first message always gets a header, because it has no earlier neighbour to
            // compare with.
            if (i == 0) {
                ChatMessage dateMarker = new ChatMessage();
                dateMarker.timestamp = msg.timestamp;
                dateMarker.sendState = timeMarkerSendState;
                msgs.add(0, dateMarker);
            } else {
                ChatMessage lastMsg = msgs.get(i - 1);
                String lastDate = lastMsg.timestamp.substring(0, lastMsg.timestamp.indexOf(" "));
                if (!date.equals(lastDate)) {
                    ChatMessage dateMarker = new ChatMessage();
                    dateMarker.timestamp = msg.timestamp;
                    dateMarker.sendState = timeMarkerSendState;
                    msgs.add(i, dateMarker);
                }
            }
        }
    }

    /***移除所有的时间标记
     */
    private void removeDateMarkers(ArrayList<ChatMessage> messages) {
        // Iterating from the end means a removal never shifts an index that has not been checked
        // yet.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            if (msg.sendState == timeMarkerSendState) {
                messages.remove(msg);
            }
        }
    }

    private void loadRecords(int mode) {
        // Mode 0 shows the full-page loading state. Mode 2, a top pull, advances to the next page
        // of 20 before requesting. Any other mode requests the current offset unchanged.
        switch (mode) {
            case 0:
                //设置页面为起始状态
                HttpUtils.showLoadingState(this);
                break;
            case 2:
                pageOffset += 20;
                break;
            default:
                break;
        }

        String patientId = this.patientId;
        int offset = this.pageOffset;
        // The mapping into the record list runs off the main thread, and only the final callback
        // runs on the main thread, where views may be touched.
        subscriptions.add(MedicalRecordApi
                .loadRecords(this, patientId, offset, 20)
                .observeOn(Schedulers.computation())
                .map(new RecordListReplacer(this, mode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiagnosisRecordsCallback(this, mode)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case PICTURE:
                // The tag is the list position set in getView for picture rows; other clicks on
                // the image view leave it null and are ignored.
                if (v.getTag(R.id.tag_click_content) != null) {
                    int pos = (Integer) v.getTag(R.id.tag_click_content);
                    Intent loadImageIntent = new Intent(this, ImagePagerActivity.class);
                    loadImageIntent.putStringArrayListExtra("image_urls", adapter.imageUrls);
                    // imagePositions translates a list position into an index within imageUrls.
                    // Example: pictures at positions 3 and 7 give urls [u3, u7] and map {3→0,
                    // 7→1}, so tapping row 7 opens the pager at index 1.
                    loadImageIntent.putExtra("image_index", adapter.imagePositions.get(pos));
                    loadImageIntent.putExtra("can_save", true);
                    startActivity(loadImageIntent);
                }
                break;
            case DELETE:
                // Only messages checked through the checkbox listener contribute; date markers are
                // never checked.
                selectedRecordIds = new ArrayList<>();
                for (ChatMessage msg : messages) {
                    if (msg.isChecked) selectedRecordIds.add(msg.recordId);
                }

                if (selectedRecordIds.size() == 0) {
                    ToastUtils.show("请选择需要删除的记录");
                    return;
                }

                HttpUtils.showLoading(this);
                // The button stays unclickable while the request is in flight, which blocks a
                // second delete.
                deleteButton.setClickable(false);
                MedicalRecordApi.deleteRecords(this, handler, deleteRequestCode, selectedRecordIds);
                break;
            case REFRESH:
                // The offset goes back to the first page before a full reload in loading-state
                // mode.
                pageOffset = 0;
                loadRecords(0);
                break;
            case EDIT:
                if (selectionMode) {
                    selectionMode = false;
                    topBar.setRightText("编辑", this).setBackVisible(true);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    selectionMode = true;
                    topBar.setRightText("取消", this).setBackVisible(false);
                    deleteButton.setVisibility(View.VISIBLE);
                }

                // Redrawing is what shows or hides the row checkboxes for the new mode.
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                loadRecords(2);
                break;
            case BOTTOM:
                // A bottom pull loads nothing and only stops the spinner.
                refreshLayout.setRefreshing(false);
                break;
        }
    }


    /**
     * Caches the child views of a record row; both left and right layouts must provide all of
     * these ids.
     */
    static class RecordViewHolder {
        public TextView timeText;
        public CheckBox checkBox;
        public ImageView photoImage;
        public TextView contentText;
        public ImageView pictureImage;
        public View contentLayout;

        public RecordViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.text_time);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            photoImage = (ImageView) view.findViewById(R.id.image_photo);
            contentText = (TextView) view.findViewById(R.id.text_content);
            pictureImage = (ImageView) view.findViewById(R.id.image);
            contentLayout = view.findViewById(R.id.fl_content);
        }
    }

    static class DateHeaderHolder {
        public TextView dateText;

        public DateHeaderHolder(View view) {
            dateText = (TextView) view.findViewById(R.id.text_date);
        }
    }

    /**
     * Renders the messages list with three view types. Date markers use the header layout,
     * layoutType 1 uses the right layout with the signed-in doctor's avatar, and every other
     * layoutType uses the left layout with the patient's avatar.
     */
    class RecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * Gallery data rebuilt from messages on construction and on every notifyDataSetChanged.
         */
        public ArrayList<String> imageUrls = new ArrayList<>();
        public HashMap<Integer, Integer> imagePositions = new HashMap<>();
        private final int viewTypeCount = 3;
        private final int leftType = 0;
        private final int rightType = 1;
        private final int timeType = 2;

        public RecordAdapter() {
            collectImageUrls();
        }

        @Override
        public void notifyDataSetChanged() {
            // The image index is rebuilt on every change, so picture clicks always map against the
            // current list.
            super.notifyDataSetChanged();
            collectImageUrls();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessage msg = (ChatMessage) getItem(position);
            if (msg.sendState == timeMarkerSendState) return timeType;
            else {
                switch (msg.layoutType) {
                    case 0:
                        return leftType;
                    case 1:
                        return rightType;
                    default:
                        return leftType;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);

            DateHeaderHolder dateHeaderHolder = null;
            RecordViewHolder recordViewHolder = null;
            View rowView = convertView;

            ChatMessage msg = (ChatMessage) getItem(position);

            // Avatars are loaded only when a row is inflated. A recycled row keeps its avatar,
            // because the view-type count ensures it comes from the same row kind.
            if (rowView == null) {
                switch (viewType) {
                    case leftType:
                        rowView = LayoutInflater.from(DiagnosisRecordsActivity.this).inflate(CONTENT_LEFT, null);
                        recordViewHolder = new RecordViewHolder(rowView);
                        recordViewHolder.pictureImage.setOnClickListener(DiagnosisRecordsActivity.this);
                        boolean female = msg.getFromUserVcard().sex == 1;
                        ImageLoaderHelper.displayImageDefault(msg.getFromUserVcard().avatarUrl, recordViewHolder.photoImage
                                , female ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
                        rowView.setTag(recordViewHolder);
                        break;
                    case rightType:
                        rowView = LayoutInflater.from(DiagnosisRecordsActivity.this).inflate(CONTENT_RIGHT, null);
                        recordViewHolder = new RecordViewHolder(rowView);
                        recordViewHolder.pictureImage.setOnClickListener(DiagnosisRecordsActivity.this);
                        ImageLoaderHelper.displayImageDefault(UserSession.getInstance().getUser().thumbnailUrl, recordViewHolder.photoImage
                                , R.drawable.icon_photo_doctor_default);
                        rowView.setTag(recordViewHolder);
                        break;
                    case timeType:
                        rowView = LayoutInflater.from(DiagnosisRecordsActivity.this).inflate(HEADER_TIME, null);
                        dateHeaderHolder = new DateHeaderHolder(rowView);
                        rowView.setTag(dateHeaderHolder);
                        break;
                }
            } else {
                switch (viewType) {
                    case leftType:
                    case rightType:
                        recordViewHolder = (RecordViewHolder) rowView.getTag();
                        break;
                    case timeType:
                        dateHeaderHolder = (DateHeaderHolder) rowView.getTag();
                        break;
                }
            }

            if (viewType == timeType) {
                dateHeaderHolder.dateText.setText(msg.timestamp.substring(0, msg.timestamp.indexOf(" ")));
            } else {
                // Outside selection mode, left rows collapse the checkbox, while right rows keep
                // its space as INVISIBLE.
                recordViewHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : (viewType == leftType ? View.GONE : View.INVISIBLE));
                if (selectionMode) {
                    recordViewHolder.checkBox.setTag(R.id.tag_click_content, msg);
                    // Detaching the listener before setChecked stops the bound state from
                    // triggering onCheckedChanged while the row is being filled.
                    recordViewHolder.checkBox.setOnCheckedChangeListener(null);
                    recordViewHolder.checkBox.setChecked(msg.isChecked);
                    recordViewHolder.checkBox.setOnCheckedChangeListener(DiagnosisRecordsActivity.this);
                }

                // Takes the text from after the first space to two characters past the first
                // colon. Example: "X 09:30:15" gives substring(2, 7) = "09:30".
                recordViewHolder.timeText.setText(msg.timestamp.substring(
                                msg.timestamp.indexOf(" ") + 1,
                                msg.timestamp.indexOf(":") + 3)
                );

                // Type 1 shows text and type 3 shows a picture. Other types leave the recycled
                // row's visibility as it was.
                switch (msg.messageContentType) {
                    case 1:
                        recordViewHolder.pictureImage.setVisibility(View.GONE);
                        recordViewHolder.contentText.setVisibility(View.VISIBLE);
                        recordViewHolder.contentText.setText(msg.textContent);
                        break;
                    case 3:
                        setPictureSize(recordViewHolder.pictureImage, msg.pictureWidth, msg.pictureHeight);
                        recordViewHolder.pictureImage.setVisibility(View.VISIBLE);
                        recordViewHolder.contentText.setVisibility(View.GONE);
                        // Stores the row position for the PICTURE branch of onClick.
                        recordViewHolder.pictureImage.setTag(R.id.tag_click_content, position);
                        ImageLoaderHelper.displayImage2(msg.maxPictureUrl, recordViewHolder.pictureImage, R.drawable.banner_picture);
                        break;
                    default:
                        break;
                }
            }

            return rowView;
        }

        /***
         * 处理图片的大小
         */
        private void setPictureSize(ImageView image, int width, int height) {
            // The size is reset to WRAP_CONTENT first, so a recycled view does not keep the
            // previous picture's size when this one's dimensions are unknown.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (width != 0 && height != 0 && pictureMaxSize != 0f) {
                // The longer side is scaled to pictureMaxSize and the other side keeps the aspect
                // ratio. Example: max 540 and a 400x800 picture give height 540 and width 540 *
                // 400 / 800 = 270.
                if (height > width) {
                    layoutParams.height = (int) pictureMaxSize;
                    layoutParams.width = (int) (pictureMaxSize * width / height);
                } else {
                    layoutParams.width = (int) pictureMaxSize;
                    layoutParams.height = (int) (pictureMaxSize * height / width);
                }
            }
            image.setLayoutParams(layoutParams);
        }

        /***
         * 收集所有消息列表中的图片 生成图片列表
         */
        private void collectImageUrls() {
            imageUrls.clear();
            imagePositions.clear();

            for (int i = 0; i < messages.size(); i++) {
                ChatMessage msg = messages.get(i);
                if (msg.messageContentType == 3) {
                    // Maps the list position to the index the url is about to take in imageUrls.
                    imagePositions.put(i, imageUrls.size());
                    // The gallery prefers a non-empty local file path over the remote url.
                    imageUrls.add(StringUtils2.isEmpty(msg.maxPictureLocalPath) ? msg.maxPictureUrl : msg.maxPictureLocalPath);
                }
            }
        }

        /***
         * implments PinedSectionListAdapter
         */
        @Override
        public boolean isItemViewTypePinned(int position) {
            // Returns true only when the argument equals 2, the same value as timeType.
            return position == 2;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the ChatMessage bound in getView. Writing the state into the model lets it
        // survive row recycling and lets the delete click read it.
        Object tag = buttonView.getTag(R.id.tag_click_content);
        if (tag != null) {
            ChatMessage msg = (ChatMessage) tag;
            msg.isChecked = isChecked;
        }
    }
}
