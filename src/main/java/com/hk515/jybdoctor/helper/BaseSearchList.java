/*
 * Abstract list search wired through an RxJava PublishSubject: the constructor stores the views,
 * data and extractors, keeps an inflated no-result header, registers a SearchTextWatcher and
 * builds the pipeline. Each text passed to search() first updates the clear view and headers on
 * the main thread; empty text stops there, and non-empty text is matched against items on a
 * computation thread. Matches return to the main thread, where SearchResultAction toggles the
 * no-result header and calls the subclass's showResults.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.jybdoctor.R;
import com.hk515.util.StringUtils2;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

// 可搜索列表
public abstract class BaseSearchList<T> {
    EditText searchInput;
    View clearView;
    ListView listView;
    /**
     * Full data set, read off the main thread by SearchFilter and shown whole when the input is
     * emptied.
     */
    List<T> items;
    View emptyHeaderView = null;
    /**
     * True while emptyHeaderView sits in listView, so it is added at most once.
     */
    boolean headerAdded = false;
    List<View> extraHeaders;
    List<TextExtractor<T>> extractors;
    PublishSubject<Editable> searchSubject;

    // 构造器
    public BaseSearchList(Activity activity, EditText searchInput, @Nullable View clearView,
                          ListView listView, List<T> items, @Nullable List<View> extraHeaders,
                          List<TextExtractor<T>> extractors) {
        this.searchInput = searchInput;
        this.clearView = clearView;
        this.listView = listView;
        this.items = items;
        this.extraHeaders = extraHeaders;
        this.extractors = extractors;

        View emptyView = LayoutInflater.from(activity).inflate(R.layout.header_no_search_result, null);
        setHeaderView(emptyView);
        // setupSearch must have run before any search() call, otherwise searchSubject is still
        // null.
        addTextWatcher();
        setupSearch();
    }

    /**
     * 利用 RxAndroid 处理搜索功能
     */
    private void setupSearch() {
        searchSubject = PublishSubject.create();
        searchSubject
                // 主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 根据输入框内容更新界面
                .map(new SearchTextChangedFunc(this))
                // 过滤空数据
                .filter(new NonEmptyFilter(this))
                // 搜索计算发生在工作线程
                .observeOn(Schedulers.computation())
                .map(new SearchFilter(this))
                // 搜索结果统一在主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 主线程显示结果/ 失败
                .subscribe(new SearchResultAction(this), new SearchErrorAction(this));
    }

    /**
     * 搜索动作
     *
     * @param editable 待查找字符串
     */
    public void search(Editable editable) {
        searchSubject.onNext(editable);
    }

    /**
     * 包含字符串判断
     *
     * @param string 带查询字符串
     * @param subStr 子字符串
     * @return string 的每个字符是否都包含在 subStr 中
     */
    final boolean containsChars(String string, String subStr) {
        // An empty search string skips the loop and counts as a match; the first character
        // StringUtils2.contains rejects ends the check with false.
        for (int i = 0; i < string.length(); i++) {
            if (!StringUtils2.contains(subStr, String.valueOf(string.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 展示搜索结果
     *
     * @param result 搜索结果
     */
    public abstract void showResults(List<T> result);

    /**
     * Each call registers one more watcher on the input.
     */
    public void addTextWatcher() {
        if (searchInput != null) {
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
        }
    }

    public void setHeaderView(View header) {
        this.emptyHeaderView = header;
    }

    /**
     * Supplies an item's text to match; SearchFilter upper-cases the result, so a null return
     * throws and reaches SearchErrorAction instead of showResults.
     */
    public interface TextExtractor<T> {
        String extract(T obj);
    }
}
