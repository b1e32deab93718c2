/*
 * Lazily created singleton. getPage passes the index to the PagePoolMap given through setPageMap,
 * which returns a random page from that index's pool; it returns null until a map is set.
 */
package com.cyvatro.pagecache;

public class PageCache {

	private static PageCache instance = null;
	private int maxPages = 5;
	private int loadedCount = 0;
	private PageHandler handler = null;
	private PagePoolMap pageMap = null;

	private PageCache() {

	}

	public static PageCache getInstance() {
		if (instance == null) {
			instance = new PageCache();
		}

		return instance;
	}

	public Page getPage(int pageIdx) {
		if (pageMap != null)
			return pageMap.getPage(pageIdx);

		return null;
	}

	public void setPageMap(PagePoolMap map) {
		pageMap = map;
	}
}
