/*
 * Shows a simple list of names for the document screens. Most document types request categories
 * from the server, while type 126 shows the locally stored search history instead. Both paths fill
 * categories and then reach retrievalHandler, and row taps go to ResultItemClickListener. The
 * history path also trims the stored history to its latest ten keywords and wires a top-bar button
 * to ClearHistoryClickListener.
 */
package com.hk515.jybdoctor.discover.documents;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.discover.DiscoverApi;
import com.hk515.jybdoctor.entity.DocumentCategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class RetrievalActivity extends BaseActivity{
	ListView listView;
	boolean loaded = false;
	CategoryAdapter adapter;
	/**
	 * Rebuilt in loadCategories before each load; the history path fills it newest first.
	 */
	ArrayList<DocumentCategoryModel> categories;
	private SwipyRefreshLayout refreshLayout;
	int documentType;
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		documentType = getIntent().getIntExtra("document_type", 0);
		// retrievalHandler is set by its field initialiser, so it already exists here.
		setHandler(retrievalHandler);
		initViews();
	}

	private void initViews() {
		listView =(ListView) findViewById(R.id.list);
		listView.setDivider(null);
		refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		// Pull-to-refresh stays off on this screen, so the list is loaded once with no paging.
		refreshLayout.setEnabled(false);
		initListeners();
		loadCategories();
		
	}

	private void initListeners() {
		// The title extra key is spelled "TITEL"; callers must use that exact key.
		topBar.setTitle(getIntent().getStringExtra("TITEL"));
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		
	}

	void loadCategories() {
		categories = new ArrayList<>();
		HttpUtils.showLoadingState(this);
		if(documentType != 126){
			requestCategories();
		}else{
			loadSearchHistory();	
		}
	}



	Handler retrievalHandler = new RetrievalHandler(this);
	/**
	 * 搜索历史
	 */
	private void loadSearchHistory() {
		CacheManager preferences = CacheManager.getInstance(this);
		JSONArray searchHistory = preferences.getJSONArray("Document_Search");
		// A missing or empty history shows the no-data state and sends no message to the handler.
		if(searchHistory != null){
			if (searchHistory.length() < 1) {
				HttpUtils.showNoDataState(RetrievalActivity.this);
			} else {
				// k is the exclusive lower bound for the newest-first loop: -1 keeps every entry,
				// otherwise only the last ten. Example: 15 entries gives k = 4, so i runs from 14
				// down to 5, ten keywords.
				int k = -1;
				if(searchHistory.length() > 10) {
					k = searchHistory.length()-11;
				}
				
				JSONArray searchHistory2 = new JSONArray();
				for (int i = searchHistory.length() - 1; i > k; i--) {
					DocumentCategoryModel category = new DocumentCategoryModel();
					category.setCategoryName(searchHistory.optString(i));
					categories.add(category);
				}
				// A reversed copy restores oldest-first order for storage, while categories itself
				// stays newest first for display.
				ArrayList<DocumentCategoryModel> result = new ArrayList<DocumentCategoryModel>();
				result.addAll(categories);
				Collections.reverse(result);//倒叙
				for (DocumentCategoryModel cc : result) {
					searchHistory2.put(cc.getCategoryName());
				}
				// Storage is rewritten only when trimming happened; with ten or fewer entries the
				// stored array is left as it is.
				if (searchHistory.length() > 10) {
					preferences.putJSONArray("Document_Search", searchHistory2);
				} 
				// No request is made on this path; the 1001 message is sent to retrievalHandler
				// directly.
				retrievalHandler.sendEmptyMessage(1001);
			}
		}else{
			HttpUtils.showNoDataState(RetrievalActivity.this);
			
		}
		//清空历史记录
		topBar.setRightText("清空", new ClearHistoryClickListener(this, preferences));
		
	}

	private void requestCategories() {
		DiscoverApi.loadQuestionnaireGroup(this, "find/queryMedicalDocumentCategory", retrievalHandler, documentType);
	}
	
	class CategoryAdapter extends ListBaseAdapter<DocumentCategoryModel> {
		public CategoryAdapter(List<DocumentCategoryModel> list) {
			super(list);
		}

		@Override
		public ItemHolder<DocumentCategoryModel> getHolder() {
			return new CategoryViewHolder();
		}
	}

	/**
	 * Each row shows only the category name, which for history rows is the stored keyword.
	 */
	private class CategoryViewHolder extends ItemHolder<DocumentCategoryModel> {
		TextView categoryText;

		@Override
		public void bindView() {
			DocumentCategoryModel category = getItem();
			categoryText.setText(category.getCategoryName());
		}

		@Override
		public View createDefaultView() {
			View view = View.inflate(getApplicationContext(), R.layout.item_bug_item_text, null);
			categoryText = (TextView) view.findViewById(R.id.simple_text);
			return view;
		}
	}
	


}
