/*
 * Holder for a list of articles together with a refresh flag and two upload tip strings.
 */
package com.hk515.jybdoctor.entity;

import java.util.ArrayList;
import java.util.List;

public class ArticleWrapper
{
	private boolean isRefresh;
	private List<Article> mArticles;
	private String uploadTip_1;
	private String uploadTip_2;

	public boolean isRefresh()
	{
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh)
	{
		this.isRefresh = isRefresh;
	}

	/**
	 * Creates an empty list on the first call, so callers never get null, even after
	 * setArticles(null). The stored list itself is returned, so adding to it changes the wrapper's
	 * contents.
	 */
	public List<Article> getArticles()
	{
		if (mArticles == null)
		{
			mArticles = new ArrayList<>();
		}
		return mArticles;
	}

	public void setArticles(List<Article> articles)
	{
		this.mArticles = articles;
	}

	public String getUploadTip_1()
	{
		return uploadTip_1;
	}

	public void setUploadTip_1(String uploadTip_1)
	{
		this.uploadTip_1 = uploadTip_1;
	}

	public String getUploadTip_2()
	{
		return uploadTip_2;
	}

	public void setUploadTip_2(String uploadTip_2)
	{
		this.uploadTip_2 = uploadTip_2;
	}
}
