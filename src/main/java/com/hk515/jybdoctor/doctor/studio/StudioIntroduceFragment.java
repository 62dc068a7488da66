/*
 * Shows a studio's introduction tab: intro text that can expand and collapse, specialty labels, up
 * to two articles and a list of service evaluations, all read from the Studio passed in the
 * fragment arguments. onCreateView inflates the layout, binds views with ButterKnife and wires the
 * click and scroll listeners. onActivityCreated then fills the views through showStudioInfo and
 * showIntroText. Edits go out to other activities with request codes 2001 (intro) and 127 (labels)
 * and come back through onActivityResult, which updates the same shared fields.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.entity.Article;
import com.hk515.jybdoctor.entity.ServiceEvaluation;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.ObservableScrollView;
import com.hk515.jybdoctor.views.RatingBarView;
import com.hk515.jybdoctor.views.draptoplayout.DragTopLayoutUtils;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as its scroll view's listener, so every scroll can resync the host activity's drag
 * layout.
 */
public class StudioIntroduceFragment extends BaseIndexStudioFragment implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    private static int pageIndex = 1;

    @Bind(R.id.btn_edit_intro)
    TextView btn_edit_intro;
    @Bind(R.id.text_intro_content)
    TextView text_intro_content;
    @Bind(R.id.btn_intro_more)
    ImageView btn_intro_more;
    @Bind(R.id.btn_edit_special)
    TextView btn_edit_special;
    @Bind(R.id.btn_add_special)
    TextView btn_add_special;
    @Bind(R.id.lable_group_special)
    LableViewGroup lable_group_special;
    @Bind(R.id.text_no_special)
    TextView text_no_special;
    @Bind(R.id.ll_service_evaluation)
    LinearLayout ll_service_evaluation;
    @Bind(R.id.tv_evaluation_tip)
    TextView tv_evaluation_tip;
    private int pageSize = 3;
    @Bind(R.id.layout_page_article)
    View layout_page_article;

    @Bind(R.id.ll_no_evaluation)
    LinearLayout ll_no_evaluation;
    @Bind(R.id.btn_article_more)
    View btn_article_more;
    @Bind(R.id.rl_article_one)
    View rl_article_one;
    @Bind(R.id.text_article_one_title)
    TextView text_article_one_title;
    @Bind(R.id.text_article_one_read_count)
    TextView text_article_one_read_count;
    @Bind(R.id.rl_article_two)
    View rl_article_two;
    @Bind(R.id.text_article_two_title)
    TextView text_article_two_title;
    @Bind(R.id.text_article_two_read_count)
    TextView text_article_two_read_count;
    @Bind(R.id.btn_upload_article)
    View btn_upload_article;
    @Bind(R.id.text_no_article)
    View text_no_article;

    /**
     * Holds the current intro text and the expansion flag. expanded starts false even though
     * showIntroText first allows 100 lines, so the first tap of btn_intro_more sets it true and
     * the full text stays.
     */
    private IntroState introState = new IntroState();

    /**
     * Holds the specialty labels shown in lable_group_special. It is replaced by the studio's list
     * and later by the list returned from the label editor, and it is sent to that editor on
     * click.
     */
    private ArrayList<String> goodAtLables = new ArrayList<>();
    /**
     * Articles copied from the studio; only indexes 0 and 1 are shown and opened on click.
     */
    private List<Article> articles = new ArrayList<Article>();
    private Studio studio = null;
    private String roomId = "";
    /**
     * Intro text sent to the intro editor and set from its result.
     */
    private String editedIntro = "";
    /**
     * Rendered by showEvaluations, one inflated row per entry.
     */
    ArrayList<ServiceEvaluation> evaluations = new ArrayList<ServiceEvaluation>();
    private Handler handler = new StudioIntroduceHandler(this);
    @Bind(R.id.svStudioDetailIntro)
    ObservableScrollView mScrollView;

    public StudioIntroduceFragment() {
    }

    @SuppressLint("ValidFragment")
    public StudioIntroduceFragment(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 请求工作室数据
     */
    public void requestStudioInfo() {

        // Requests the studio's appraisals for roomId, handing over the handler and code 1002 so
        // the reply is delivered back on it.
        StudioRequests.queryStudioAppraises(getActivity(), handler, 1002, roomId);
    }

    /**
     * 初始化视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHandler(handler);
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_studio_detail_introduce, null);
        // Binding must come before setListeners, which dereferences mScrollView.
        ButterKnife.bind(this, rootView);
        setListeners();
        this.setHandler(handler);
        return rootView;
    }

    private void setListeners() {
        mScrollView.setScrollViewListener(this);

        // Routes the eight clickable ids to onClick; ids outside this array never reach it.
        ViewUtils.setOnClickListeners(rootView, this, new int[]{R.id.btn_edit_intro, R.id.btn_intro_more, R.id.btn_edit_special,
                R.id.btn_add_special, R.id.btn_article_more, R.id.btn_upload_article, R.id.rl_article_one, R.id.rl_article_two});
    }

    /**
     * 设置数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when the data is filled in.
        showStudioInfo();
    }

    private void showStudioInfo() {
        // Expects the Studio under the key studio in the arguments. If it is null, the method
        // returns early and the views keep their inflated state.
        studio = (Studio) getArguments().getSerializable("studio");
        if (studio == null) return;
        introState.intro = studio.intro;

        showIntroText();

        goodAtLables = studio.getGoodAtLables();
        //判断是否要显示简介的编辑按钮
        if (studio.isMyCreateStudio()) {
            btn_edit_intro.setVisibility(View.VISIBLE);
            btn_edit_special.setVisibility(View.VISIBLE);
        } else {
            btn_edit_intro.setVisibility(View.GONE);
            btn_edit_special.setVisibility(View.GONE);
        }
        //判断是否显示专长的标签视图
        if (goodAtLables != null && !goodAtLables.isEmpty()) {
            if (studio.isMyCreateStudio()) {
                btn_edit_special.setVisibility(View.VISIBLE);
            }
            text_no_special.setVisibility(View.GONE);
            btn_add_special.setVisibility(View.GONE);
            lable_group_special.setVisibility(View.VISIBLE);
            //设置显示的标签
            lable_group_special.setLables(goodAtLables, false, 14);
        } else {
            lable_group_special.setVisibility(View.GONE);
            btn_edit_special.setVisibility(View.GONE);
            if (studio.isMyCreateStudio()) {
                btn_add_special.setVisibility(View.VISIBLE);
                text_no_special.setVisibility(View.GONE);
            } else {
                text_no_special.setVisibility(View.VISIBLE);
                btn_add_special.setVisibility(View.GONE);
            }
        }

        // Appends rather than replaces, so the list mirrors the studio only on the first call.
        if (studio.getArticles() != null) {
            articles.addAll(studio.getArticles());
        }
        // Fills at most the first two rows; with a single article, rl_article_two keeps its layout
        // visibility. The more button follows isHasMoreArticle, not the list size.
        if (articles != null && articles.size() > 0) {
            Article oneArticle = articles.get(0);
            rl_article_one.setVisibility(View.VISIBLE);
            text_article_one_title.setText("· " + oneArticle.getName());
            text_article_one_read_count.setText(String.valueOf(oneArticle.getHitCount()));

            if (articles.size() > 1) {
                Article twoArticle = articles.get(1);
                rl_article_two.setVisibility(View.VISIBLE);
                text_article_two_title.setText("· " + twoArticle.getName());
                text_article_two_read_count.setText(String.valueOf(twoArticle.getHitCount()));

            }

            if (studio.isHasMoreArticle()) {
                btn_article_more.setVisibility(View.VISIBLE);
            } else {
                btn_article_more.setVisibility(View.GONE);
            }
        } else {
            // With no articles, the article section and the upload button are shown only when
            // isJoined is true, and the empty-text view is always shown.
            layout_page_article.setVisibility(studio.isJoined ? View.VISIBLE : View.GONE);
            btn_upload_article.setVisibility(studio.isJoined ? View.VISIBLE : View.GONE);
            text_no_article.setVisibility(View.VISIBLE);
            btn_article_more.setVisibility(View.GONE);
            rl_article_one.setVisibility(View.GONE);
            rl_article_two.setVisibility(View.GONE);
        }

    }

    /**
     * 显示工作室简介内容
     **/
    private void showIntroText() {
        // Starts at 100 lines so the full text is laid out before IntroMoreVisibilityTask runs.
        text_intro_content.setMaxLines(100);
        //判断是否显示简介内容
        if (StringUtils2.isEmpty(introState.intro)) {
            introState.intro = "";//过滤所传入的简介内容，为null时显示空内容
            if (studio.isMyCreateStudio()) {
                text_intro_content.setHint("点击编辑您的个人简介");//显示默认编辑提话
            } else {
                text_intro_content.setHint("暂无简介");
            }
            text_intro_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text_intro_content.setHintTextColor(ResourceUtils.getColor(R.color.text_hint));
        } else {
            text_intro_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text_intro_content.setTextColor(ResourceUtils.getColor(R.color.text_title));
        }

        text_intro_content.setText(introState.intro);
        // Posting defers the task until the text view has been laid out with the new text, when
        // its line count reflects that text.
        text_intro_content.post(new IntroMoreVisibilityTask(this));
    }

    /**
     * 服务评价
     */
    final void showEvaluations() {
        // Each evaluation is inflated into a new row, and rows are appended to
        // ll_service_evaluation, which is not cleared here.
        for (int i = 0; i < evaluations.size(); i++) {
            View item = View.inflate(getActivity(), R.layout.item_service_evaluation, null);
            ImageView image_photo = (ImageView) item.findViewById(R.id.image_photo);
            TextView text_name = (TextView) item.findViewById(R.id.text_name);
            TextView text_evaluate_time = (TextView) item.findViewById(R.id.text_evaluate_time);
            TextView text_evaluate_content = (TextView) item.findViewById(R.id.text_evaluate_content);
            RatingBarView rbv = (RatingBarView) item.findViewById(R.id.ratingBar);
            ServiceEvaluation evaluation = evaluations.get(i);
            // A sex of 1 picks the female placeholder; every other value picks the male one.
            if (evaluation.getSex() == 1) {
                ImageLoaderHelper.displayImageDefault("", image_photo, R.drawable.icon_photo_default_patient_female);
            } else {
                ImageLoaderHelper.displayImageDefault("", image_photo, R.drawable.icon_photo_default_patient_male);
            }

            text_name.setText(evaluation.getEvaluateName());
            text_evaluate_time.setText(evaluation.getEvaluateTime());
            text_evaluate_content.setText(evaluation.getEvaluateContent());

            // Caps the rating at 5; for example, a count of 7 shows 5.0 stars and a count of 3
            // shows 3.
            rbv.setStar(evaluation.getStartCout() > 5 ? 5.0F : evaluation.getStartCout());
            // Rows at indexes 0 to 19 are added; from index 20 on, the row is built but not added
            // and the tip is shown. With 25 evaluations, 20 rows appear and the tip ends VISIBLE;
            // with 20 or fewer it ends GONE.
            if (i < 20) {
                tv_evaluation_tip.setVisibility(View.GONE);
                ll_service_evaluation.addView(item);
            } else {
                //超过20条评论不显示，显示提示
                tv_evaluation_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获得显示的简介内容
     *
     * @return String
     */
    public String getIntroText() {
        // Returns the text the view holds, not its hint, so an empty intro yields "".
        return text_intro_content.getText().toString();
    }

    /**
     * 获得医生的专长标签
     *
     * @return ArrayList<String>
     */
    public ArrayList<String> getSpecialLables() {
        // Returns the live list, not a copy.
        return goodAtLables;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_article_more:
            case R.id.btn_upload_article:
                // Both buttons open the same article list, passing the studio's roomHkId, a
                // from-studio flag and its membership state.
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                intent.putExtra("EXTRA_KEY_ID", studio.roomHkId);
                intent.putExtra("EXTRA_KEY_FROM_STUDIO", true);
                intent.putExtra("EXTRA_KEY_ISINTERNALMEMBER", studio.isJoined);
                startActivity(intent);
                break;
            case R.id.rl_article_one:
                // A turn-URL article opens in CommonWebActivity with its URL; otherwise
                // DiscoverDetailActivity gets its id and type. This case reads index 0 of
                // articles.
                Intent i;
                if (articles.get(0).isTurnUrl()) {

                    i = new Intent(getActivity(), CommonWebActivity.class);
                    i.putExtra("EXTRA_DATA", articles.get(0).getTurnUrl());
                } else {
                    i = new Intent(getActivity(), DiscoverDetailActivity.class);
                    i.putExtra("ID", articles.get(0).getArticleId());
                    i.putExtra("ACTIVITY_TYPE", articles.get(0).getArticleType());
                }


                startActivity(i);
                break;
            case R.id.rl_article_two:
                // Reuses i declared in the previous case, which Java scopes to the whole switch
                // block; this case reads index 1.
                if (articles.get(1).isTurnUrl()) {
                    i = new Intent(getActivity(), CommonWebActivity.class);
                    i.putExtra("EXTRA_DATA", articles.get(1).getTurnUrl());
                } else {
                    i = new Intent(getActivity(), DiscoverDetailActivity.class);
                    i.putExtra("ID", articles.get(1).getArticleId());
                    i.putExtra("ACTIVITY_TYPE", articles.get(1).getArticleType());
                }

                startActivity(i);
                break;
            case R.id.btn_edit_intro:
                //进入编辑医生/诊室简介界面
                if (getActivity() == null) return;
                // Returns without opening the editor when AppUtils.checkNotExperience returns
                // false.
                if (!AppUtils.checkNotExperience(getActivity())) {
                    return;
                }
                // Sends the displayed text to the editor; code 2001 routes the result back to
                // onActivityResult.
                editedIntro = text_intro_content.getText().toString();

                intent = new Intent(getActivity(), UpdateStudioIntroduceActivity.class);
                intent.putExtra("EXTRA_KEY_STUDIO_INTRODUCTION", editedIntro);
                intent.putExtra("EXTRA_KEY_STUDIO_REQUEST_SERVER", true);
                intent.putExtra("EXTRA_KEY_STUDIO_ID", studio.roomHkId);
                startActivityForResult(intent, 2001);

                break;
            case R.id.btn_intro_more:
                //展开/收起全部简介
                introState.expanded = !introState.expanded;
                text_intro_content.setText(introState.intro);
                updateIntroExpansion();
                break;
            case R.id.btn_edit_special:
            case R.id.btn_add_special:
                if (getActivity() == null) return;
                if (!AppUtils.checkNotExperience(getActivity())) {
                    return;
                }

                // Passes the current labels and the studio id; code 127 routes the edited list
                // back to onActivityResult.
                intent = new Intent(getActivity(), Studio_LableCompileActivity.class);
                intent.putStringArrayListExtra("STUDIO_LABLE_CEDE", goodAtLables);
                intent.putExtra("STUDIO_LABLE_SERVICE", true);
                intent.putExtra("WORKING_GROUP_ID", studio.roomHkId);
                startActivityForResult(intent, 127);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 127: //从编辑医生擅长界面过来
                // Ignores a result with no data or no label list. A returned list of zero labels
                // still passes and switches the view to the add button.
                if (data == null || data.getStringArrayListExtra("STUDIO_LABLE_CEDE") == null)
                    return;
                // A fresh list replaces goodAtLables, so a list handed out earlier by
                // getSpecialLables is left unchanged.
                goodAtLables = new ArrayList<>();
                if (goodAtLables != null) goodAtLables.clear();
                goodAtLables.addAll(data.getStringArrayListExtra("STUDIO_LABLE_CEDE"));
                // text_no_special is not touched here, so only the label group and the two buttons
                // change visibility.
                if (goodAtLables.size() > 0) {
                    btn_edit_special.setVisibility(View.VISIBLE);
                    lable_group_special.setVisibility(View.VISIBLE);
                    btn_add_special.setVisibility(View.GONE);
                    lable_group_special.setLables(goodAtLables, false, 14);
                } else {
                    btn_edit_special.setVisibility(View.GONE);
                    lable_group_special.setVisibility(View.GONE);
                    btn_add_special.setVisibility(View.VISIBLE);
                }

                break;
            case 2001://从编辑简介界面过来
                if (data != null) {
                    // The intro goes to the view and to IntroState, then showIntroText reapplies
                    // the hint, the colour and the posted line check for the new text.
                    editedIntro = data.getStringExtra("EXTRA_KEY_STUDIO_INTRODUCTION");
                    text_intro_content.setText(editedIntro);
                    introState.intro = editedIntro;
                    showIntroText();
                } else {
                    return;
                }
                break;
        }
    }

    private void updateDrawerLayout() {
        if (getActivity() == null) return;
        // Requires the host to be StudioMainPageActivity; the cast throws for any other activity.
        DragTopLayoutUtils.updateDragState(((StudioMainPageActivity) getActivity()).getDragLayout(), mScrollView);
    }

    @Override
    public void onScrollChanged(ObservableScrollView obj, int x, int y, int oldX, int oldY) {
        // Every scroll step resyncs the drag layout with the scroll view's position.
        updateDrawerLayout();
    }

    @Override
    public void refresh() {
        // Refreshing only resyncs the drag layout; it does not reload data.
        updateDrawerLayout();
    }

    /**
     * 更新简介文本的展开/缩进
     */
    final void updateIntroExpansion() {
        // When collapsed, the text is limited to 3 lines, the arrow points down and
        // IntroShowMoreTask is posted for after layout. When expanded, the limit goes back to 100
        // lines with an up arrow.
        if (!introState.expanded) {
            text_intro_content.setMaxLines(3);
            btn_intro_more.setImageResource(R.drawable.icon_arrow_down);
            text_intro_content.post(new IntroShowMoreTask(this));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_intro_more.getLayoutParams();
            // A negative margin of 18 dp pulls the arrow up toward the last collapsed line;
            // expanding resets it to 0.
            lp.topMargin = -DisplayUtils.dp2px(18.0F);
            btn_intro_more.setLayoutParams(lp);
        } else {
            text_intro_content.setMaxLines(100);
            btn_intro_more.setImageResource(R.drawable.icon_arrow_top);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_intro_more.getLayoutParams();
            lp.topMargin = 0;
            btn_intro_more.setLayoutParams(lp);
        }
    }

    /**
     * 获得TAB页的索引
     */
    @Override
    protected int getTabIndex2() {
        // Reports this page as tab index 0 among the studio pages.
        return 0;
    }

    /**
     * 简介状态实体类
     */

    class IntroState {
        String intro = "";
        boolean expanded = false;
    }
}
