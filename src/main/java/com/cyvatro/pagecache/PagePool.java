/*
 * Keeps pages in the order they are added, rejecting null by returning false, and returns one
 * picked at random.
 */
package com.cyvatro.pagecache;

import java.util.ArrayList;

public class PagePool {
	private ArrayList pages = null;

	public PagePool() {
		pages = new ArrayList();
	}

	public boolean addPage(Page page) {
		if (page == null)
			return false;

		pages.add(page);
		return true;
	}

	public Page pickRandomPage() {
		// Math.random is below 1, so the index is in range when the pool is not empty; an empty
		// pool makes get(0) throw.
		int index = (int) (Math.random() * pages.size());
		if (index < pages.size())
			return (Page) pages.get(index);

		return (Page) pages.get(0);
	}
}
