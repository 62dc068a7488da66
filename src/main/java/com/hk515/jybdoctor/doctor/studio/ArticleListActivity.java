/*
 * Shows the academic article list for a studio or a doctor, with pull-to-refresh paging, row
 * sharing and a link to the doctor assistant chat. onCreate binds views, reads the intent extras,
 * then loadArticles asks ArticleQueryHelper for a page with ArticleListHandler as the reply
 * target. onLoadComplete advances the page, chooses the refresh directions from the list size and
 * redraws through refreshViews. ArticleAdapter reads the shared articles list live, so new data
 * appears after notifyDataSetChanged.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.discover.DiscoverCache;
import com.hk515.jybdoctor.doctor.friends.ArticleQueryHelper;
import com.hk515.jybdoctor.entity.Article;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.DoctorAssistantActivity;
import com.hk515.jybdoctor.views.SharePopupWindow;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.refreshLayout)
    SwipyRefreshLayout refreshLayout;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_how_to_upload)
    RelativeLayout rl_how_to_upload;
    @Bind(R.id.tv_how_to_upload)
    TextView tv_how_to_upload;
    @Bind(R.id.tv_upload_method)
    TextView tv_upload_method;
    @Bind(R.id.tv_doctor_assistant)
    TextView tv_doctor_assistant;
    @Bind(R.id.rl_no_article)
    RelativeLayout rl_no_article;
    @Bind(R.id.layer_view)
    View layer_view;

    /**
     * Shared between the adapter and the load logic, and package-private so other code in the
     * package can fill it.
     */
    List<Article> articles = new ArrayList<>();

    private String studioId;

    private ArticleAdapter articleAdapter;
    private SharePopupWindow shareDialog = null;
    private boolean fromStudio = false;
    private boolean isInternalMember = false;
    private boolean isMyPage = false;
    /**
     * 1-based; set back to 1 on a top pull and incremented in onLoadComplete.
     */
    private int page = 1;
    private ShareInfo shareInfo = null;

    /**
     * Upload help texts, empty until set, and copied into the help views on every refreshViews.
     */
    String uploadTip = "";
    String uploadMethod = "";

    private Handler handler = new ArticleListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // Binding must come before initViews, which uses refreshLayout and tv_doctor_assistant.
        ButterKnife.bind(this);
        initViews();
        loadArticles(true,true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning to this screen redraws the rows so title colors pick up articles read since.
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        topBar.setTitle("学术文章列表");
        studioId = getIntent().getStringExtra("EXTRA_KEY_ID");
        fromStudio = getIntent().getBooleanExtra("EXTRA_KEY_FROM_STUDIO", false);
        isInternalMember = getIntent().getBooleanExtra("EXTRA_KEY_ISINTERNALMEMBER", false);
        isMyPage = getIntent().getBooleanExtra("EXTRA_KEY_ISMYPAGE",false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.init();
        // Only top pulls at first; onLoadComplete enables bottom paging when a full page may
        // follow.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        ViewUtils.setOnClickListener(this, new View[]{tv_doctor_assistant});
    }

    /**
     * 加载学术文章列表
     *
     */
    void loadArticles(boolean loadState,boolean reload) {
        if(loadState){
            HttpUtils.showLoadingState(this);
        }
        // Type "2" when opened from a studio, otherwise "1".
        String type = fromStudio ? "2" :"1";
        // reload is true for the first load and a top pull, false for a bottom pull.
        ArticleQueryHelper.queryArticles(this, handler, 1,type, studioId, page,reload);
    }

    private void refreshViews() {
        refreshLayout.setRefreshing(false);
        tv_how_to_upload.setText(uploadTip);
        tv_upload_method.setText(uploadMethod);
        // An empty list hides the list and shows the no-article panel with upload help; a
        // non-empty list shows upload help only to internal members or on one's own page.
        if (articles == null || articles.isEmpty() || articles.size() < 0) {
            rl_no_article.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            rl_how_to_upload.setVisibility(View.VISIBLE);
        } else {
            rl_no_article.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (isInternalMember || isMyPage) {
                rl_how_to_upload.setVisibility(View.VISIBLE);
            } else {
                rl_how_to_upload.setVisibility(View.GONE);
            }

            // The adapter is created on the first non-empty result; later loads only notify it.
            if (articleAdapter == null) {
                articleAdapter = new ArticleAdapter();
                list.setAdapter(articleAdapter);
            } else {
                articleAdapter.notifyDataSetChanged();
            }
        }

        // The click listener is replaced on every redraw.
        list.setOnItemClickListener(new ArticleItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_doctor_assistant:
                // When no user is logged in the tap does nothing.
                if (UserSession.getInstance().isLogin()) {
                    // When this check fails, a confirm dialog with the service phone number is
                    // shown instead of opening the chat.
                    if (AppUtils.checkNotExperienceOrToast(this, false)) {
                        User user = UserSession.getInstance().getUser();
                        // Conversation with the doctor assistant system account
                        Conversation conversation = new Conversation(user.hkId, "sys_101", "sys_101", "", 0L);

                        // A fallback card is attached when the conversation has no card for the
                        // other side.
                        if (conversation.getOppositeVcard() == null) {
                            Vcard va = new Vcard(user.hkId, "101", 101, "101", "医生小助手", "", 0, 0);
                            conversation.setOppositeVcard(va);
                        }
                        Intent intent = new Intent(this, DoctorAssistantActivity.class);
                        intent.putExtra("EXTRA_IS_FROM_MINE_PAGE", true);
                        intent.putExtra("EXTRA_DATA", conversation);
                        startActivity(intent);
                    } else {
                        DialogHelper.showConfirmDialog(this, 0, "联系客服", "您正处于体验模式中，如有疑问请拨打客服电话\n" + getResources().getString(R.string.service_phone), null);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A bottom pull keeps the page already advanced by onLoadComplete; a top pull resets it to
        // 1 and reloads.
        switch (direction) {
            case BOTTOM:
                loadArticles(false,false);
                break;
            case TOP:
                page = 1;
                loadArticles(false,true);
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is hidden first and layer_view serves as the mask; a null info only shows the
     * share-failed toast.
     */
    void showShareDialog(ShareInfo info) {
        if (info != null) {
            KeyboardUtils.hideSoftInput(this);
            shareDialog = new SharePopupWindow(this, info);
            shareDialog.setMaskViews(new View[]{layer_view});
            shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            ToastUtils.show(R.string.share_fail);
        }
    }

    /**
     * For example, 20 articles gives 20 % 10 == 0, so bottom paging is allowed; 23 or 0 articles
     * allows top pulls only. The page is advanced in every case.
     */
    final void onLoadComplete(){
        page++;
        if(articles.size()%10 == 0 && articles.size() != 0) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }else{
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
        refreshViews();
        HttpUtils.hideLoadState(this);
    }

    /**
     * The result is also kept in shareInfo; the data type is 111 for article type 1 and 112 for
     * any other type.
     */
    public ShareInfo buildShareInfo(Article article) {
        shareInfo = new ShareInfo();
        shareInfo.setId(article.getArticleId());
        shareInfo.setContent(article.getShareSummery());
        shareInfo.setTitle(article.getShareTitle());
        shareInfo.setShareUrl(article.getShareUrl());
        shareInfo.setImgUrl(article.getSharePicUrl());
        shareInfo.setLinkUrl(article.getShareUrl());
        shareInfo.setType(6);
        shareInfo.setShareDataType(article.getArticleType() == 1 ? 111 : 112);
        return shareInfo;
    }

    /**
     * Cached in each row view's tag so recycled rows skip the view lookup.
     */
    class ViewHolder {

        @Bind(R.id.tv_article_title)
        TextView tv_article_title;
        @Bind(R.id.tv_article_time)
        TextView tv_article_time;
        @Bind(R.id.tv_read_count)
        TextView tv_read_count;
        @Bind(R.id.tv_comment_count)
        TextView tv_comment_count;
        @Bind(R.id.tv_article_share)
        TextView tv_article_share;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    class ArticleAdapter extends BaseAdapter {
        final ArticleListActivity activity = ArticleListActivity.this;

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        public Article getArticle(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row inflates and binds its holder; a recycled row reuses the holder from its
            // tag.
            if (convertView == null) {
                convertView = View.inflate(ArticleListActivity.this, R.layout.item_article, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Article article = getArticle(position);
            holder.tv_article_title.setText(article.getName());
            holder.tv_article_time.setText(article.getCreateDateTime());
            holder.tv_read_count.setText(String.valueOf(article.getHitCount()));
            holder.tv_comment_count.setText(String.valueOf(article.getReviewCount()));
            if (isInternalMember || isMyPage) {
                holder.tv_article_share.setVisibility(View.VISIBLE);
            } else {
                holder.tv_article_share.setVisibility(View.GONE);
            }

            // The read ids and the article id are wrapped in "&&" so only whole ids match: with
            // readIds "12&&34", id "34" matches "&&12&&34&&" but id "3" does not.
            String readIds = DiscoverCache.getInstance().getDiscoverIds(ArticleListActivity.class.getSimpleName(), true);
            if (readIds != null && article.getArticleId() != null && ("&&" + readIds + "&&").contains("&&" + article.getArticleId() + "&&")) {
                // Read articles get a text_main title, unread ones text_title; the other fields
                // use text_main either way.
                holder.tv_article_title.setTextColor(ResourceUtils.getColor(R.color.text_main));
                holder.tv_article_time.setTextColor(ResourceUtils.getColor(R.color.text_main));
                holder.tv_read_count.setTextColor(ResourceUtils.getColor(R.color.text_main));
                holder.tv_comment_count.setTextColor(ResourceUtils.getColor(R.color.text_main));
            } else {
                holder.tv_article_title.setTextColor(ResourceUtils.getColor(R.color.text_title));
                holder.tv_article_time.setTextColor(ResourceUtils.getColor(R.color.text_main));
                holder.tv_read_count.setTextColor(ResourceUtils.getColor(R.color.text_main));
                holder.tv_comment_count.setTextColor(ResourceUtils.getColor(R.color.text_main));
            }
            // A new listener is set on every bind so a recycled row shares its current article,
            // not the one it last showed.
            holder.tv_article_share.setOnClickListener(new ArticleDetailClickListener(ArticleAdapter.this, article));
            return convertView;
        }
    }

}
