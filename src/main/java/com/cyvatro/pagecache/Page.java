/*
 * Holds a page's title and path string in public fields that the getters and setters mirror, plus
 * an extras map for any other data about the page.
 */
package com.cyvatro.pagecache;

import java.util.HashMap;

public class Page {
	public String title = null;
	public String path = null;

	public HashMap extras = null;

	public Page() {
		extras = new HashMap();
	}

	// interface API to operate page

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String p) {
		path = p;
	}

}
