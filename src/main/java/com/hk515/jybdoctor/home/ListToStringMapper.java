/*
 * An Rx mapping step that joins a list into one string. It appends each item's toString followed
 * by a blank line, and an empty list yields an empty string.
 */
package com.hk515.jybdoctor.home;

import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

class ListToStringMapper implements Func1<List<Object>, String> {
	final DbLookActivity activity;

	ListToStringMapper(DbLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public String call(List<Object> items) {
		StringBuilder builder = new StringBuilder();
		Iterator iterator = items.iterator();
		while (true) {
			if (!iterator.hasNext())
				return builder.toString();
			Object item = iterator.next();
			// Every item, including the last, gets two trailing newlines, so a list of "a" and "b"
			// gives "a\n\nb\n\n".
			builder.append(item.toString() + "\n\n");
		}
	}
}
