/*
 * Lists medical documents in one of two modes chosen by the "document_type" extra. A non-zero type
 * loads a server list straight away, filtered by category, by id or by a passed search key, while
 * zero shows a search header for typed keywords. Requests go through DiscoverApi to
 * documentListHandler, whose DocumentListHandler appends each page to documents, advances page and
 * refreshes the adapter; pulling up from the bottom requests the next page. Search state
 * (cancelMode, lastKeyword, resetList, history) is shared with the listener classes in this
 * package, which read and write these package-private fields directly.
 */
package com.hk515.jybdoctor.discover.documents;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.discover.DiscoverApi;
import com.hk515.jybdoctor.entity.DocumentModel;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DocumentListDetailsActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener{
	/**
	 * 0 means search mode; 123 to 126 select how loadDocuments calls requestDocuments; any other
	 * non-zero value only sets the title and sends no request.
	 */
	private int documentType;
	ListView listView;
	private View searchHeader;
	SwipyRefreshLayout refreshLayout;

	/**
	 * Backing list shared with the adapter; the handler appends to it and showEmptyState clears
	 * it, so both must keep working on this same instance.
	 */
	List<DocumentModel> documents;
	DocumentAdapter adapter;

	TextView cancelButton;
	EditText searchEdit;
	private View removeButton;
	CacheManager preferences;
	/**
	 * Keywords persisted under "Document_Search"; historyKeywords mirrors them in memory for the
	 * duplicate check in SearchClickListener.
	 */
	JSONArray searchHistory;
	List<String> historyKeywords;
	private String documentId;
	private Drawable networkErrorIcon;
	private Drawable emptySearchIcon;
	/**
	 * These two values match the 401 and 402 literals that DocumentListHandler passes to
	 * showEmptyState.
	 */
	private final int noResultState = 401;
	private final int networkErrorState = 402;
	/**
	 * Set by a new search so the next successful response replaces the rows instead of appending
	 * to them.
	 */
	boolean resetList =false;
	/**
	 * Next page to request; starts at 1, is incremented by the handler after each non-null page
	 * and reset to 1 by retry and by a new search.
	 */
	int page = 1;
	/**
	 * True while the search field is empty, making the header button close the screen instead of
	 * searching.
	 */
	boolean cancelMode = true;
	/**
	 * Stays null outside search mode; the handler uses this null check to choose between
	 * full-screen states and the inline message header.
	 */
	View messageHeader = null;
	protected TextView messageView;
	/**
	 * Last keyword actually searched; tapping again with the same text sends nothing, and a bottom
	 * refresh reuses it to fetch the next page.
	 */
	String lastKeyword = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// documentListHandler is set by its field initialiser, so it is already non-null here.
		setHandler(documentListHandler);
		// Read before initViews, because initViews ends in loadDocuments, which depends on both
		// values.
		this.documentType = getIntent().getIntExtra("document_type", 0);
		this.documentId = getIntent().getStringExtra("ID");
		initViews();
	}

	private void initViews() {
		listView =(ListView) findViewById(R.id.list);
		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.initStyle();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
		// Created before loadDocuments so the handler and the search header both work on an
		// existing list.
		documents = new ArrayList<>();
		HttpUtils.showLoadingState(this);
		initListeners();
		loadDocuments();
	}


	private void initListeners() {
		listView.setOnItemClickListener(new DocumentItemClickListener(this));
	}
	
	final void loadDocuments() {
		// Called on first load, on retry and on each bottom refresh outside search mode; page is
		// not reset here, so repeated calls continue paging. Example: type 124 with ID "5" sends
		// "5" as categoryId with an empty key and history ids.
		if(documentType != 0){
			topBar.setTitle(getIntent().getStringExtra("document_title"));
			if(documentType == 123){
				requestDocuments("", "", "");
			}
			if(documentType == 124){
				requestDocuments(documentId, "", "");
			}
			if(documentType == 125){
				requestDocuments("", "", documentId);
			}
			if(documentType == 126){//文献检索结果
				String KEY = getIntent().getStringExtra("SEARCH_KEY");
				requestDocuments("", KEY, "");
			}
		}else{
			//搜索
			HttpUtils.hideLoadState(this);
			initSearchHeader();
		}
	}
	final void requestDocuments(String categoryId, String key, String historyIds) {

		// Every list request uses this one endpoint; each caller here fills at most one of the
		// three filters, and type 123 fills none.
		DiscoverApi.loadArticleList(this, "find/queryMedicalDocument", documentListHandler, page, categoryId, key, historyIds);

	}
	Handler documentListHandler = new DocumentListHandler(this);
	private void initSearchHeader() {
		searchHeader = LayoutInflater.from(this).inflate(R.layout.head_search, null);

		messageHeader = LayoutInflater.from(this).inflate(R.layout.header_search_message, null);
		messageView = (TextView) messageHeader.findViewById(R.id.text_message);


		// Headers are added before setAdapter, which older ListView versions require, and are not
		// selectable, so tapping them never reaches DocumentItemClickListener.
		listView.addHeaderView(searchHeader, null, false);
		listView.addHeaderView(messageHeader, null, false);
		adapter = new DocumentAdapter(documents);
		listView.setAdapter(adapter);

		cancelButton = (TextView) searchHeader.findViewById(R.id.cancel_tv);
		removeButton = searchHeader.findViewById(R.id.search_remove_bt);
		searchEdit = (EditText) searchHeader.findViewById(R.id.search_et);
		networkErrorIcon = getResources().getDrawable(R.drawable.icon_network_problem);
		emptySearchIcon = getResources().getDrawable(R.drawable.icon_search_nothing);

		historyKeywords = new ArrayList<>();
		preferences = CacheManager.getInstance(this);
		// A missing history starts as an empty array, so later put and length calls never see
		// null.
		searchHistory = preferences.getJSONArray("Document_Search");
		if (searchHistory == null) {
			searchHistory = new JSONArray();
		} 
		
		// Copies every stored keyword into historyKeywords so SearchClickListener can test for
		// duplicates with contains.
		for (int i = 0; i < searchHistory.length(); i++) {
			historyKeywords.add(searchHistory.optString(i));
		}
		topBar.setTitle("文献搜索");
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		cancelButton.setOnClickListener(new SearchClickListener(this));
		removeButton.setOnClickListener(new ClearClickListener(this));


	}
	
	

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		switch (direction) {
			case BOTTOM:
				// In search mode the next page is requested only once a keyword has been searched;
				// otherwise the spinner is stopped at once, since no response will arrive to stop
				// it.
				if (documentType == 0) {
					if (!StringUtils2.isEmpty(lastKeyword)){
						requestDocuments("", lastKeyword, "");
					} else {
						refreshLayout.setRefreshing(false);
					}
				} else {
					loadDocuments();
					// Types outside 123 to 126 send no request from loadDocuments, so nothing else
					// would stop the spinner.
					if (documentType < 123 || documentType > 126) {
						refreshLayout.setRefreshing(false);
					}
				}
				break;


		}

	}

	
	/**
	 * 显示空数据时的情况
	 * @param state 状态
	 */
	void showEmptyState(int state) {
		// Clearing documents and notifying the adapter leaves only the header rows, so the message
		// header becomes the visible content.
		listView.setDividerHeight(0);
		documents.clear();
		if (adapter == null) {
			adapter = new DocumentAdapter(documents);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Any other state keeps the message view's previous icon and text but still makes it
		// visible.
		switch (state) {
			case networkErrorState:
				messageView.setCompoundDrawablesWithIntrinsicBounds(null,networkErrorIcon,null,null);
				messageView.setText("网络出小差了\n等会再试吧");
				break;
			case noResultState:
				messageView.setCompoundDrawablesWithIntrinsicBounds(null,emptySearchIcon,null,null);
				messageView.setText("暂无搜索结果\n换个关键字试试");
				break;
		}
		messageView.setVisibility(View.VISIBLE);
	}


	/**
	 * Adapter over the shared documents list; each row is built by DocumentViewHolder.
	 */
	class DocumentAdapter extends ListBaseAdapter<DocumentModel> {
		public DocumentAdapter(List<DocumentModel> list) {
			super(list);
		}

		@Override
		public ItemHolder<DocumentModel> getHolder() {
			return new DocumentViewHolder();
		}
	}


	/**
	 * Holds a row's five text views; createDefaultView looks them up once and bindView fills them
	 * from the current DocumentModel with labelled prefixes.
	 */
	private class DocumentViewHolder extends ItemHolder<DocumentModel> {
		TextView titleView;
		TextView authorView;
		TextView departmentView;
		TextView publisherView;
		TextView publishTimeView;

		@Override
		public void bindView() {
			DocumentModel document = getItem();
			titleView.setText(document.getTitle());
			authorView.setText("作者:  " + document.getAuthor());
			departmentView.setText("专科:  " + document.getDepartmentName());
			publisherView.setText("期刊:  " + document.getCategoryName());
			publishTimeView.setText("发表时间:  " + document.getPublishDate());

		}

		@Override
		public View createDefaultView() {
			View view = View.inflate(getApplicationContext(), R.layout.item_document_details, null);
			titleView = (TextView) view.findViewById(R.id.txt_tittle);
			authorView = (TextView) view.findViewById(R.id.txt_author);
			departmentView = (TextView) view.findViewById(R.id.txt_department);
			publisherView = (TextView) view.findViewById(R.id.txt_publisher);
			publishTimeView = (TextView) view.findViewById(R.id.txt_publish_time);
			return view;
		}
	}

}
