/*
 * Maps an integer index, autoboxed to Integer, to a PagePool. getPage returns a random page from
 * that pool, or null when the index has none. putPool ignores null pools and replaces any earlier
 * pool at the same index.
 */
package com.cyvatro.pagecache;

import java.util.HashMap;

public class PagePoolMap {
	// Map index to PagePool
	public HashMap pools = null;

	public PagePoolMap() {
		pools = new HashMap();
	}

	public void putPool(int idx, PagePool pool) {
		if (pool != null)
			pools.put(idx, pool);
	}

	public Page getPage(int pageIdx) {
		PagePool pool = (PagePool) pools.get(pageIdx);
		if (pool != null)
			return pool.pickRandomPage();

		return null;
	}
}
