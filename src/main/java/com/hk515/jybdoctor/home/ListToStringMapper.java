package com.hk515.jybdoctor.home;

import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

class ListToStringMapper implements Func1<List<Object>, String> {
	final DbLookActivity activity;

	ListToStringMapper(DbLookActivity paramDbLookActivity) {
		this.activity = paramDbLookActivity;
	}

	/**
	 * Appends each item's toString followed by a blank line, so [a, b] gives "a\n\nb\n\n". An
	 * empty list gives "". Items must not be null.
	 */
	@Override
	public String call(List<Object> paramList) {
		StringBuilder localStringBuilder = new StringBuilder();
		Iterator localIterator = paramList.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return localStringBuilder.toString();
			Object localObject = localIterator.next();
			localStringBuilder.append(localObject.toString() + "\n\n");
		}
	}
}
