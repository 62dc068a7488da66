/*
 * Edits the signed-in doctor's profile: it loads the session user into the form, sends each row to
 * its own editor screen with a request code, and merges what comes back in onActivityResult. A new
 * avatar comes from the camera or album through AvatarSourceListener, then cropping, and ends as
 * Base64 in fileData; the birthday comes back through BirthdayDateSetListener. Save starts
 * disabled and is enabled by changes; tapping it uploads the avatar if changed, then sends the
 * profile, with replies and the compression task reporting to the shared handler. Name, hospital,
 * department and title are editable only for doctor status 1 or 7.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.helper.ImagePicker;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.entity.Hospital;
import com.hk515.jybdoctor.entity.Professional;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.init.register.BaseChooseListActivity;
import com.hk515.jybdoctor.init.register.ChooseDepartmentFirstActivity;
import com.hk515.jybdoctor.init.register.ChooseHospitalFirstActivity;
import com.hk515.jybdoctor.init.register.ChooseProfessionalActivity;
import com.hk515.jybdoctor.views.StyledDatePickerDialog;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.Base64Utils;
import com.hk515.util.ViewUtils;
import com.hk515.util.ImageUtils;
import com.hk515.util.ActivityUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;
import com.hk515.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 个人资料修改
 */
public class PersonalDataEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sex code: 1 leaves the checkbox unchecked and any other value checks it; a checkbox tap
     * writes 0 when checked and 1 when unchecked.
     */
    private int sex;
    private String[] sexOptions = {"男", "女"};
    /**
     * Order matters: AvatarSourceListener treats index 0 as the camera and index 1 as the album.
     */
    private String[] photoOptions = {"拍照", "从相册选取"};

    /**
     * Current selections sent on save; built from the user in loadUserInfo and replaced whole by
     * the chooser results.
     */
    private Hospital hospital;
    private Professional professional;
    private Department department;

    private RelativeLayout nameLayout, hospitalLayout, departmentLayout, professionalLayout;
    private ImageView headImage;
    private TextView nameText, sexText, birthdayText, skilledText, introduceText, hospitalText, departmentText, professionalText;
    private CheckBox sexCheckBox;

    private String doctorName;
    /**
     * Parsed from the user's birthday, used to seed the picker, and updated in place by
     * BirthdayDateSetListener.
     */
    Calendar birthdayCalendar;

    private Uri photoUri;
    /**
     * Output uri returned by startCropImage; used when the crop result carries no uri of its own.
     */
    private Uri cameraUri = null;
    /**
     * Set only after a cropped image is decoded and encoded; makes save upload fileData before the
     * profile update.
     */
    boolean avatarChanged;
    /**
     * Base64 of the cropped avatar bitmap, sent by DoctorInfoApi.uploadIcon.
     */
    private String fileData;
    private String skill = "";
    /**
     * Replaced from the user in loadUserInfo and refilled in place from the skill editor result.
     */
    private ArrayList<String> skillLabels = new ArrayList<String>();
    private String introduction = "";
    private String birthday = "";
    /**
     * Sex at load time; setSex enables save only when the new value differs from it.
     */
    private int originalSex;

    private LableViewGroup skillLabelGroup;
    /**
     * The four rows hidden by updateLayoutVisibility when the profile is not editable.
     */
    private ArrayList<RelativeLayout> layouts;
    private boolean editable;
    /**
     * Shared target for API replies and for the compression task's 4099 message; registered with
     * setHandler in onCreate.
     */
    private Handler handler = new PersonalDataEditHandler(this);
    private DatePickerDialog birthdayDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
    private TextWatcher textWatcher = new PersonalDataEditWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_edit);
        setHandler(handler);
        setPageName("yk4110");
        setupViews();
    }

    public void setupViews() {
        // The save text routes taps to onClick, whose top_right case handles saving.
        topBar.setTitle("编辑个人资料")
                .setRightText("保存", this)
                .setBackListener(this);
        findViews();

        // 给layouts集合赋值
        layouts = new ArrayList<RelativeLayout>();
        layouts.add(nameLayout);
        layouts.add(hospitalLayout);
        layouts.add(departmentLayout);
        layouts.add(professionalLayout);

        // 医生状态为1或7时才可修改姓名、医院、科室和职称
        editable = !(UserSession.getInstance().getUser().doctorStatus != 1 && UserSession.getInstance().getUser().doctorStatus != 7);
        loadUserInfo();
        // Runs after loadUserInfo; the text watchers are attached only after this, so the text set
        // while filling the form never reaches them.
        updateLayoutVisibility();

        // 添加监听事件
        addTextWatchers();

        // 初始设置保存按钮为灰色
        topBar.setRightEnabled(false);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // If the session has no user, nothing is filled and the selection fields stay null.
        User user = UserSession.getInstance().getUser();
        if (user != null) {
            ImageLoaderHelper.displayImageDefault(user.thumbnailUrl, headImage, R.drawable.icon_photo_doctor_default);
            setName(StringUtils2.emptyIfNull(user.name));

            // Rebuilds selection objects from the flat user fields so the chooser screens receive
            // them as EXTRA_DATA and save can send them back.
            hospital = new Hospital();
            hospital.setId(user.hospitalId);
            hospital.setName(user.hospitalName);
            hospital.setProvinceId(user.proviceId);
            hospital.setAreaId(user.districtId);
            hospital.setCityId(user.cityId);
            hospitalText.setText(StringUtils2.emptyIfNull(user.hospitalName));

            department = new Department();
            department.setId(user.professionalDepartmentId);
            department.setName(user.professinalDepartmentName);
            department.setFirstDepartmentId(user.firstProfessionalDepartmentId);
            departmentText.setText(StringUtils2.emptyIfNull(user.professinalDepartmentName));

            professional = new Professional();
            professional.setId(user.professionalTitleId);
            professional.setName(user.professionalTitleName);
            professionalText.setText(StringUtils2.emptyIfNull(user.professionalTitleName));

            // originalSex is set before setSex so the initial call finds no change and leaves save
            // disabled.
            originalSex = user.sex;
            setSex(user.sex);

            birthdayCalendar = TimeUtils.parseCalendar(user.birthday, TimeUtils.TimeFormat.YYYY_MM_DD);
            setBirthday(StringUtils2.emptyIfNull(user.birthday));

            skill = StringUtils2.emptyIfNull(user.expertise);
            introduction = StringUtils2.emptyIfNull(user.userDescribe);
            // An empty description shows the placeholder while introduction keeps the empty
            // string, so the editor opens blank.
            introduceText.setText(StringUtils2.isEmpty(user.userDescribe) ? "资料未完善" : user.userDescribe);
            // Rows are made unclickable here and hidden later by updateLayoutVisibility.
            if (!editable) {
                nameLayout.setClickable(false);
                hospitalLayout.setClickable(false);
                departmentLayout.setClickable(false);
                professionalLayout.setClickable(false);
            }
            // If the call or the cast throws, skillLabels keeps its previous value, the empty list
            // from its declaration.
            try {
                skillLabels = (ArrayList<String>) UserSession.getInstance().getUser().getExperiteseList();
            } catch (Exception e) {
            }
            // Four cases: no labels and no text shows the placeholder; text only shows the text;
            // labels only shows the label group; both shows both.
            if (skillLabels == null || skillLabels.isEmpty()) {
                if (StringUtils2.isEmpty(user.expertise)) {
                    skilledText.setVisibility(View.VISIBLE);
                    skilledText.setText("资料未完善");
                    skillLabelGroup.setVisibility(View.GONE);
                } else {
                    skilledText.setVisibility(View.VISIBLE);
                    skilledText.setText(StringUtils2.emptyIfNull(user.expertise));
                    skillLabelGroup.setVisibility(View.GONE);
                }
            } else {
                if (StringUtils2.isEmpty(user.expertise)) {
                    skilledText.setVisibility(View.GONE);
                    skillLabelGroup.setVisibility(View.VISIBLE);
                    skillLabelGroup.setLabels(skillLabels, false, 14);
                } else {
                    skilledText.setVisibility(View.VISIBLE);
                    skilledText.setText(StringUtils2.emptyIfNull(user.expertise));
                    skillLabelGroup.setVisibility(View.VISIBLE);
                    skillLabelGroup.setLabels(skillLabels, false, 14);
                }
            }
        }
    }

    /**
     * 设置各个布局的可见性
     */
    private void updateLayoutVisibility() {
        // Editable profiles keep all four rows; otherwise each row's arrow is hidden and the row
        // itself removed from the layout.
        if (editable) {
            return ;
        }
        for (RelativeLayout layout : layouts) {
            layout.findViewById(R.id.img_right_point).setVisibility(View.INVISIBLE);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化<code>View</code>
     */
    private void findViews() {
        headImage = findViewById(R.id.img_doctor_head);
        nameLayout = findViewById(R.id.layout_doctor_name);
        nameText = findViewById(R.id.tv_doctor_name);
        hospitalLayout = findViewById(R.id.layout_hospital);
        hospitalText = findViewById(R.id.tv_hospital);
        departmentLayout = findViewById(R.id.layout_department);
        departmentText = findViewById(R.id.tv_department);
        professionalLayout = findViewById(R.id.layout_doctor_professional);
        professionalText = findViewById(R.id.tv_doctor_professional);
        sexText = findViewById(R.id.tv_sex);
        birthdayText = findViewById(R.id.tv_birthday);
        skilledText = findViewById(R.id.tv_skilled);
        introduceText = findViewById(R.id.tv_personal_introduce);
        skillLabelGroup = findViewById(R.id.lable_group);
        sexCheckBox = findViewById(R.id.chb_sex);

        // Registers this activity for every tappable row. The save button is wired separately
        // through setRightText.
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.layout_doctor_name, R.id.layout_hospital, R.id.layout_department,
                R.id.layout_doctor_professional, R.id.layout_doctor_sex, R.id.layout_doctor_birthday,
                R.id.layout_skilled, R.id.layout_personal_introductions, R.id.top_cancel,
                R.id.chb_sex, R.id.layout_head});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head: {
                // The source dialog opens only when checkNotExperience returns true; its callback
                // then chooses between camera and album.
                if (AppUtils.checkNotExperience(this)) {
                    DialogHelper.showItemListDialog(this, "更换头像", photoOptions, new AvatarSourceListener(this));
                }
                break;
            }
            case R.id.layout_doctor_name: {
                // Each of these row taps does nothing when the profile is not editable.
                if (editable) {
                    ActivityUtils.startActivityForResult(this, NameActivity.class, "EXTRA_KEY_NAME", doctorName, 4097);
                }
                break;
            }
            case R.id.layout_hospital: {
                if (editable) {
                    Bundle bundle = new Bundle();
                    // The current selection goes out under EXTRA_DATA and the same key is read
                    // back in the 4105 result.
                    bundle.putSerializable("EXTRA_DATA", hospital);
                    ActivityUtils.startActivityForResult(this, ChooseHospitalFirstActivity.class, bundle, 4105);
                }
                break;
            }
            case R.id.layout_department: {
                if (editable) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_DATA", department);
                    ActivityUtils.startActivityForResult(this, ChooseDepartmentFirstActivity.class, bundle, 4112);
                }
                break;
            }
            case R.id.layout_doctor_professional: {
                if (editable) {
                    Bundle professionalBundle = new Bundle();
                    // Only the current title id is passed, under the chooser's highlight key; the
                    // 4113 result returns a whole Professional under EXTRA_DATA.
                    professionalBundle.putString(BaseChooseListActivity.highLightIdExtraKey, professional.getId());
                    ActivityUtils.startActivityForResult(this, ChooseProfessionalActivity.class, professionalBundle, 4113);
                }
                break;
            }
            case R.id.layout_doctor_birthday: {
                showBirthdayPicker();
                break;
            }
            case R.id.layout_skilled: {
                Bundle skillBundle = new Bundle();
                skillBundle.putString("EXTRA_KEY_GOOD_AT_SKILL", skill);
                // Labels come from the label group's current content rather than the skillLabels
                // field.
                skillBundle.putStringArrayList("EXTRA_KEY_GOOD_AT_SKILL_LABLE", skillLabelGroup.getLables());
                ActivityUtils.startActivityForResult(this, GoodAtSkillActivity.class, skillBundle, 4103);
                break;
            }
            case R.id.layout_personal_introductions: {
                // PersonalIntroductionActivity reads this key and cuts text over 600 characters;
                // the 4104 result reads the same key back.
                ActivityUtils.startActivityForResult(this, PersonalIntroductionActivity.class, "EXTRA_KEY_PERSONAL_INTRODUCTION", introduction, 4104);
                break;
            }
            case R.id.chb_sex: {
                // The checkbox has already toggled when the click arrives: checked maps to 0,
                // unchecked to 1.
                if (sexCheckBox.isChecked()) {
                    setSex(0);
                } else {
                    setSex(1);
                }
                break;
            }
            case R.id.top_cancel: {
                // finish is overridden to play a top-to-bottom exit animation.
                finish();
                break;
            }
            case R.id.top_right: {
                // Both requests can go out from one tap: the icon upload with what 4102 when the
                // avatar changed, then the profile update with what 0 if validation passes.
                if (AppUtils.checkNotExperience(this)) {
                    if (avatarChanged) {
                        HttpUtils.showLoading(this, "正在修改，请稍候");
                        DoctorInfoApi.uploadIcon(this, handler, 4102, fileData);
                    }
                    if (validateInput()) {
                        HttpUtils.showLoading(this, "正在修改，请稍候");
                        // Disabling save before sending keeps a second tap from sending a second
                        // update.
                        topBar.setRightEnabled(false);
                        DoctorInfoApi.updateDoctorUser(this, handler, 0, doctorName, sex, birthday, skill, introduction,
                                hospital, department, professional, skillLabels);
                    }
                }
                break;
            }
        }
    }

    /**
     * Checks only when editable; fields are tested in the order name, hospital, department, title
     * and only the first missing one is reported. Non-editable profiles always pass.
     */
    private boolean validateInput() {
        if (editable) {
            String errorMsg = null;

            if (StringUtils2.isEmpty(doctorName)) {
                errorMsg = "您还没填写您的姓名哦";
            } else if (StringUtils2.isEmpty(hospital.getName())) {
                errorMsg = "请选择您的所属医院";
            } else if (StringUtils2.isEmpty(department.getName())) {
                errorMsg = "请选择您的科室";
            } else if (StringUtils2.isEmpty(professional.getName())) {
                errorMsg = "您还没输入职称哦";
            }

            if (errorMsg != null) {
                ToastUtils.show(errorMsg);
                return false;
            }
        }

        return true;
    }

    private void showBirthdayPicker() {
        // Opens on birthdayCalendar's date; both the calendar and the dialog use zero-based
        // months, so no shift is needed here.
        birthdayDialog = new StyledDatePickerDialog(this, R.style.MyDatePickerDialogStyle, dateSetListener,
                birthdayCalendar.get(Calendar.YEAR), birthdayCalendar.get(Calendar.MONTH),
                birthdayCalendar.get(Calendar.DAY_OF_MONTH));
        birthdayDialog.setTitle("请选择出生日期");
        // The allowed range is 1916-01-01 to today; if the fixed date fails to parse, no minimum
        // is set.
        birthdayDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        try {
            long minDate = new SimpleDateFormat("yyyy-MM-dd").parse("1916-01-01").getTime();
            birthdayDialog.getDatePicker().setMinDate(minDate);
        } catch (ParseException e) {
        }
        birthdayDialog.show();
    }

    private void setSex(int sex) {
        this.sex = sex;
        // Only code 1 unchecks the box, so every other value, including 0, checks it.
        if (sex == 1) {
            sexCheckBox.setChecked(false);
        } else {
            sexCheckBox.setChecked(true);
        }
        // Save is enabled on a difference but never disabled here, so toggling back to the
        // original leaves it enabled.
        if (originalSex != this.sex) {
            topBar.setRightEnabled(true);
        }
    }

    private void setName(String name) {
        this.doctorName = name;
        nameText.setText(name);
    }

    /**
     * Package-private and final so BirthdayDateSetListener can update both the stored string and
     * the label.
     */
    final void setBirthday(String birthday) {
        this.birthday = birthday;
        birthdayText.setText(birthday);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK is ignored, so a cancelled editor leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4100:
                    if (data != null) {
                        // The picked image is not used directly; it goes to the crop step, whose
                        // result arrives as 4101.
                        photoUri = data.getData();
                        startCropImage(photoUri);
                    }
                    break;
                case 151: {
                    // cameraFile is the file AvatarSourceListener stored when the camera was
                    // chosen; compression runs off the UI thread behind a loading indicator.
                    if (cameraFile != null && resultCode == RESULT_OK) {
                        String path = cameraFile.getPath();
                        if (!StringUtils2.isEmpty(path)) {
                            HttpUtils.showLoading(this, "正在处理，请稍后");
                            new Thread(new ImageCompressTask(path)).start();
                        }
                    }
                    break;
                }
                case 4101:
                    try {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri == null) {
                                // Falls back to the crop output uri from startCropImage when the
                                // result has no uri.
                                uri = cameraUri;
                            }
                            // The uri's path is opened as a file, so the uri must point to a local
                            // file.
                            FileInputStream in = new FileInputStream(uri.getPath());
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                // Closing in finally releases the stream even if decoding throws.
                                in.close();
                            }
                            headImage.setImageBitmap(bitmap);
                            fileData = Base64Utils.encodeBitmapToBase64(bitmap);

                            // The logged size is row bytes times height: 800-byte rows over 200
                            // rows log 160000.
                            int rowBytes = bitmap.getRowBytes();
                            int height = bitmap.getHeight();
                            int byteCount = rowBytes * height;
                            LogUtils.error("bitmap长度=" + byteCount);
                            LogUtils.error("fileData长度=" + fileData.length());

                            // Save becomes enabled and the avatar is marked for upload only after
                            // a successful decode and encode.
                            avatarChanged = true;
                            topBar.setRightEnabled(true);
                        } else {
                            ToastUtils.show("不好意思，您的操作失败，请稍后重试。");
                        }
                    } catch (Exception e) {
                        // Any failure in reading, decoding or encoding shows the same toast and
                        // leaves avatarChanged as it was.
                        ToastUtils.show("不好意思，您的操作失败，请稍后重试。");
                        LogUtils.logException(e);
                    }
                    break;
                case 4103: {
                    Bundle extras = data.getExtras();
                    ArrayList<String> newLabs = extras.getStringArrayList("EXTRA_KEY_GOOD_AT_SKILL_LABLE");

                    if (newLabs != null) {
                        // Refills the existing list in place rather than replacing it.
                        if (this.skillLabels != null) {
                            skillLabels.clear();
                        } else {
                            skillLabels = new ArrayList<String>();
                        }
                        skillLabels.addAll(newLabs);
                        if (skillLabels.size() > 0) {
                            skillLabelGroup.setVisibility(View.VISIBLE);
                            skillLabelGroup.setLabels(skillLabels, false, 14);
                        } else {
                            // The labels are set before the group is hidden so it holds the empty
                            // list.
                            skillLabelGroup.setLabels(skillLabels, false, 14);
                            skillLabelGroup.setVisibility(View.GONE);
                        }
                    }

                    String skill = extras.getString("EXTRA_KEY_GOOD_AT_SKILL");
                    // The returned text is shown first; the branches below may replace it with the
                    // placeholder or hide it.
                    skilledText.setText(skill);

                    if (newLabs != null && skillLabels.toString().equals(newLabs) && skill.equals(this.skill)) {
                        topBar.setRightEnabled(false);
                    } else if (newLabs == null || newLabs.isEmpty()) {
                        if (StringUtils2.isEmpty(skill)) {
                            this.skill = skill;
                            skilledText.setVisibility(View.VISIBLE);
                            skilledText.setText("资料未完善");
                            topBar.setRightEnabled(true);
                        } else {
                            this.skill = skill;
                            skilledText.setVisibility(View.VISIBLE);
                            topBar.setRightEnabled(true);
                        }
                    } else {
                        // With labels and empty text only the label group shows.
                        if (newLabs.size() > 0 && StringUtils2.isEmpty(skill)) {
                            this.skill = skill;
                            skilledText.setVisibility(View.GONE);
                            topBar.setRightEnabled(true);
                        } else {
                            this.skill = skill;
                            skilledText.setVisibility(View.VISIBLE);
                            topBar.setRightEnabled(true);
                        }
                    }
                    break;
                }
                // These three results replace the whole selection object with the returned
                // EXTRA_DATA, which validateInput and save then read.
                case 4113:
                    if (data != null) {
                        professional = (Professional) data.getSerializableExtra("EXTRA_DATA");
                        professionalText.setText(professional.getName());
                    }
                    break;
                case 4105:
                    if (data != null) {
                        hospital = (Hospital) data.getSerializableExtra("EXTRA_DATA");
                        hospitalText.setText(hospital.getName());
                    }
                    break;
                case 4112:
                    if (data != null) {
                        department = (Department) data.getSerializableExtra("EXTRA_DATA");
                        departmentText.setText(department.getName());
                    }
                    break;
                case 4097:
                    // setName stores the name again and updates the label.
                    doctorName = data.getStringExtra("EXTRA_KEY_NAME");
                    setName(doctorName);
                    break;
                case 4104:
                    // Stored as returned; only the label falls back to the placeholder when the
                    // text is empty.
                    introduction = data.getStringExtra("EXTRA_KEY_PERSONAL_INTRODUCTION");
                    introduceText.setText(StringUtils2.isEmpty(introduction) ? "资料未完善" : introduction);
                    break;
            }
        }
    }

    /**
     * 添加监听事件
     */
    private void addTextWatchers() {
        // All eight labels share one watcher instance.
        nameText.addTextChangedListener(textWatcher);
        hospitalText.addTextChangedListener(textWatcher);
        departmentText.addTextChangedListener(textWatcher);
        professionalText.addTextChangedListener(textWatcher);
        sexText.addTextChangedListener(textWatcher);
        birthdayText.addTextChangedListener(textWatcher);
        skilledText.addTextChangedListener(textWatcher);
        introduceText.addTextChangedListener(textWatcher);
    }

    /**
     * Covers the same eight views as addTextWatchers; the same textWatcher instance must be passed
     * so each removal matches its registration.
     */
    final void removeTextWatchers() {
        nameText.removeTextChangedListener(textWatcher);
        hospitalText.removeTextChangedListener(textWatcher);
        departmentText.removeTextChangedListener(textWatcher);
        professionalText.removeTextChangedListener(textWatcher);
        sexText.removeTextChangedListener(textWatcher);
        birthdayText.removeTextChangedListener(textWatcher);
        skilledText.removeTextChangedListener(textWatcher);
        introduceText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including cancel, replacing the default transition.
        overridePendingTransition(R.anim.activity_null, R.anim.activity_out_top_to_bottom);
    }

    /**
     * Set by AvatarSourceListener from ImagePicker.takePhoto and read in the camera result branch.
     */
    File cameraFile;

    void startCropImage(Uri uri) {
        // Keeps the crop's returned uri as the fallback for the 4101 result.
        cameraUri = ImagePicker.cropImage(this, uri, 4101);
    }


    /**
     * 图片压缩线程类
     *
     */
    class ImageCompressTask implements Runnable {
        /**
         * Path of the camera photo, read for its EXIF rotation and decoded from here.
         */
        private String path;

        public ImageCompressTask(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // Only 90, 180 or 270 degrees trigger a rotation; any other value goes straight to the
            // 4099 message.
            int degree = ImageUtils.readExifRotation(path);
            if (degree == 90 || degree == 180 || degree == 270) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the size into outWidth and outHeight; the flag is then
                // cleared so the second decode loads pixels with the same options.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                opts.inJustDecodeBounds = false;

                Bitmap bitmapOld = BitmapFactory.decodeFile(path, opts);
                // Rotates the whole bitmap by the EXIF angle with filtering; a 4000x3000 photo at
                // 90 degrees becomes 3000x4000.
                Bitmap bitmapNew = Bitmap.createBitmap(bitmapOld, 0, 0, opts.outWidth, opts.outHeight, matrix, true);

                // An empty path from saveBitmap counts as failure.
                String savePath = ImageUtils.saveBitmap(bitmapNew, path, 30);
                if (StringUtils2.isEmpty(savePath)) {
                    // Failure handling is posted to the UI thread because this runs on a worker
                    // thread.
                    runOnUiThread(new PhotoProcessFailRunnable(this));
                } else {
                    // Success is reported through the shared handler after 300 ms.
                    handler.sendEmptyMessageDelayed(4099, 300L);
                }
            } else {
                handler.sendEmptyMessageDelayed(4099, 300L);
            }
        }
    }



}
