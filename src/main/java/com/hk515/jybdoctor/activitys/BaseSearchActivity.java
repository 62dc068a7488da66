/*
 * Base search screen: the search box and a message area are list headers above the results list.
 * Typing shows the clear and OK buttons and, on the first character, schedules a delayed message
 * on searchHandler. Up to 10 past inputs for this screen's category are loaded from the database
 * as autocomplete suggestions. Searches go through requestSearch to the subclass's doSearch, and
 * pull-up asks for the next 20 rows only after a full page. showStateMessage turns the
 * empty-result and network-error codes into a message with an icon.
 */
package com.hk515.jybdoctor.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.database.DatabaseProvider;
import com.hk515.framework.history.InputHistory;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.DisplayUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity implements TextWatcher, SwipyRefreshLayout.OnRefreshListener {
    protected ListView listView;
    protected BaseAdapter adapter;
    protected View searchHeader, messageHeader;
    protected AutoCompleteTextView searchInput;
    protected TextView messageText;
    protected View iconDelete;
    protected View btnOk;
    protected SwipyRefreshLayout swipyRefreshLayout;

    private Drawable errorDrawable;
    private Drawable emptyDrawable;

    /**
     * Message codes: showStateMessage switches on the first two, and afterTextChanged sends
     * searchDelayCode.
     */
    private final int emptyResultCode = 401;
    private final int networkErrorCode = 402;
    private final int pendingSearchCode = 747;
    private final int searchDelayCode = 748;

    /**
     * Shared with the list adapter made in initViews; subclasses fill it, and its size drives the
     * load-more check.
     */
    protected ArrayList<Object> results = new ArrayList<Object>();
    protected String keyword = "";

    String category = "";
    ArrayList<String> history = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Registering searchHandler lets BaseActivity.onDestroy clear its pending messages,
        // including the delayed search message.
        setHandler(searchHandler);
        initViews();
    }

    /**
     * 获取搜索历史所属类别
     *
     * @return
     */
    protected abstract String getCategory();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        searchHeader = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
        messageHeader = LayoutInflater.from(this).inflate(R.layout.header_search_message, null);
        searchInput = (AutoCompleteTextView) searchHeader.findViewById(R.id.edit_input);
        iconDelete = searchHeader.findViewById(R.id.icon_delete);
        btnOk = searchHeader.findViewById(R.id.btn_ok);
        messageText = (TextView) messageHeader.findViewById(R.id.text_message);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
        errorDrawable = getResources().getDrawable(R.drawable.icon_network_problem);
        emptyDrawable = getResources().getDrawable(R.drawable.icon_search_nothing);

        // Both the clear icon and the OK button use the same listener.
        ViewUtils.setOnClickListener(searchClickListener, new View[]{iconDelete, btnOk});
        searchInput.setOnTouchListener(touchListener);
        // The shared layout's top bar is hidden; the search header sits at the top of the list in
        // its place.
        findViewById(R.id.top_bar).setVisibility(View.GONE);
        swipyRefreshLayout.applyDefaultStyle();
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyRefreshLayout.setOnRefreshListener(this);

        searchInput.setHint("请输入搜索内容");
        searchInput.addTextChangedListener(this);
        // Both headers are added before setAdapter, which older ListView versions need. With them
        // added, the list adapter's count includes these two rows.
        listView.addHeaderView(searchHeader, null, false);
        listView.addHeaderView(messageHeader, null, false);

        searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // The category must be set first, because loadHistory filters rows by it.
        category = getCategory();
        loadHistory();

        // The suggestion adapter is built on the history list filled just above.
        searchInput.setAdapter(new ArrayAdapter<String>(this, R.layout.item_drop_down, R.id.text, history));
        searchInput.setDropDownVerticalOffset(DisplayUtils.dp2px(10.0F));
        searchInput.setOnItemClickListener(itemClickListener);
        adapter = createAdapter(results);
        listView.setAdapter(adapter);
    }

    final void loadHistory() {
        try {
            // Takes at most 10 InputHistory rows whose belongTo matches the category, ordered by
            // _id.
            List<InputHistory> list = DatabaseProvider.getDatabase().selector(InputHistory.class).orderBy("_id", true)
                    .where("belongTo", "=", category).limit(10).findAll();
            // A null or empty result leaves history as it was, not emptied.
            if (list != null && list.size() > 0) {
                history.clear();
                for (InputHistory h : list) {
                    history.add(h.content);
                }
            }
        } catch (Exception e) {
            // Any database error is logged and history keeps its current contents.
            LogUtils.logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with a top-to-bottom exit animation in place of the default finish transition.
        finishWithAnim(R.anim.activity_out_top_to_bottom);
    }

    protected void requestSearch(String keyword, Handler handler, int requestType, int start, int pageSize) {
        switch (requestType) {
            // Only requestType 0 shows the loading indicator; other types search without it.
            case 0:
                HttpUtils.showLoading(this);
                break;
            default:
                break;
        }
        doSearch(keyword, handler, requestType, start, pageSize);
    }

    protected abstract BaseAdapter createAdapter(ArrayList<Object> data);

    protected abstract boolean handleSearchMessage(Message msg);

    protected Handler searchHandler = new SearchMessageHandler(this);
    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    abstract protected void doSearch(String keyword, Handler handler, int requestType, int start, int pageSize);

    private View.OnTouchListener touchListener = new SearchEditTouchListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clear and OK buttons show only while the box has text.
        if (s.length() > 0) {
            iconDelete.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);
            if (s.length() == 1) {
                // Fires only when the text length becomes exactly 1, so one delayed message is
                // queued when typing starts and later keystrokes add none.
                searchHandler.sendEmptyMessageDelayed(searchDelayCode, 100);
            }
        } else {
            iconDelete.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            // Load-more is skipped when there are no results, no keyword, or a partial last page:
            // 40 results ask for more, 35 do not.
            case BOTTOM:
                // 上拉加载更多,如果不能上拉加载,则不请求数据
                if (results.size() == 0 || StringUtils2.isEmpty(this.keyword) || results.size() % 20 != 0) {
                    swipyRefreshLayout.setRefreshing(false);
                } else {
                    try {
                        // Adapter count minus header rows gives the number of result rows: with 40
                        // results and 2 headers the count is 42, so the range is 40 to 59.
                        requestSearch(this.keyword, searchHandler, 2, listView.getAdapter().getCount() - listView.getHeaderViewsCount(),
                                listView.getAdapter().getCount() - listView.getHeaderViewsCount() + 20 - 1);
                    } catch (Exception e) {
                        // Any error while building the request is logged; the refresh spinner is
                        // not stopped on this path.
                        LogUtils.logException(e);
                    }
                }
                break;
            // Pull-down only stops the spinner; the screen does not refresh from the top.
            case TOP:
                // 下拉刷新
                swipyRefreshLayout.setRefreshing(false);
                break;

            default:
                break;
        }

    }

    /**
     * 根据错误码显示空结果或网络错误提示
     *
     * @param code
     */
    void showStateMessage(int code) {
        // An unknown code leaves the text and icon unchanged, but the message is still made
        // visible below.
        switch (code) {
            case emptyResultCode:// 空结果错误
                messageText.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
                messageText.setText("暂无搜索结果\n" + "换个关键字试试");
                break;
            case networkErrorCode:// 网络错误
                messageText.setCompoundDrawablesWithIntrinsicBounds(null, errorDrawable, null, null);
                messageText.setText("网络出小差了\n" + "等会再试吧");
                break;

            default:
                break;
        }
        messageText.setVisibility(View.VISIBLE);
    }
}
