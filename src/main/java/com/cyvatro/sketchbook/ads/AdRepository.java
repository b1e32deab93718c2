/*
 * Holds the ad catalogue as a map of three page pools: key 0 holds the ten ad entries, key 1 the
 * ten banners and key 2 the ten large banners. The constructor fills three entry lists and then
 * loads them, turning each entry into a Page whose title is the entry name and whose path is its
 * URL. AdManager installs one instance as the PageCache page map, later resolves a selected page's
 * title to an image resource through ResourceIdLookup, and returns its path from getUrl.
 */
package com.cyvatro.sketchbook.ads;

import com.cyvatro.pagecache.Page;
import com.cyvatro.pagecache.PagePool;
import com.cyvatro.pagecache.PagePoolMap;

import java.util.ArrayList;

public class AdRepository extends PagePoolMap{
	
	private final String newsUrl   = "http://www.app-links.example/news";
	private final String newsUrl1   = "http://www.app-links.example/news/?id=1";
	private final String newsUrl2   = "http://www.app-links.example/news/?id=2";
	private final String newsUrl3   = "http://www.app-links.example/news/?id=3";
	private final String newsUrl4   = "http://www.app-links.example/news/?id=4";
	private final String storeUrl   = "http://www.app-links.example/store";
	private final String storeUrl1   = "http://www.app-links.example/store/?id=1";
	private final String storeUrl2   = "http://www.app-links.example/store/?id=2";
	private final String storeUrl3   = "http://www.app-links.example/store/?id=3";
	private final String storeUrl4   = "http://www.app-links.example/store/?id=4";
	
	/**
	 * The starting value is never read; loadAll overwrites count with each list's size before
	 * every loop.
	 */
	private int count = 10;
	
	private ArrayList adEntries;
	private ArrayList bannerEntries;
	private ArrayList largeBannerEntries;
	
	public AdRepository() {
        adEntries = new ArrayList();
        bannerEntries = new ArrayList();
        largeBannerEntries = new ArrayList();
        
        // Entries must be added before load runs, or every pool would be built empty.
        addEntries();
        load();
    }
	
	private void addEntries() {
        // Entries alternate news and store links: an even index i uses the news link and an odd
        // one the store link, with id i/2, where id 0 is the bare link; for example ad05 is odd
        // and 5/2 is 2, giving storeUrl2. The banner and large banner lists repeat the same
        // pattern.
        adEntries.add(new AdEntry(this, "ad00", newsUrl));
        adEntries.add(new AdEntry(this, "ad01", storeUrl));
        adEntries.add(new AdEntry(this, "ad02", newsUrl1));
        adEntries.add(new AdEntry(this, "ad03", storeUrl1));
        adEntries.add(new AdEntry(this, "ad04", newsUrl2));
        adEntries.add(new AdEntry(this, "ad05", storeUrl2));
        adEntries.add(new AdEntry(this, "ad06", newsUrl3));
        adEntries.add(new AdEntry(this, "ad07", storeUrl3));
        adEntries.add(new AdEntry(this, "ad08", newsUrl4));
        adEntries.add(new AdEntry(this, "ad09", storeUrl4));
        
        bannerEntries.add(new AdEntry(this, "banner00", newsUrl));
        bannerEntries.add(new AdEntry(this, "banner01", storeUrl));
        bannerEntries.add(new AdEntry(this, "banner02", newsUrl1));
        bannerEntries.add(new AdEntry(this, "banner03", storeUrl1));
        bannerEntries.add(new AdEntry(this, "banner04", newsUrl2));
        bannerEntries.add(new AdEntry(this, "banner05", storeUrl2));
        bannerEntries.add(new AdEntry(this, "banner06", newsUrl3));
        bannerEntries.add(new AdEntry(this, "banner07", storeUrl3));
        bannerEntries.add(new AdEntry(this, "banner08", newsUrl4));
        bannerEntries.add(new AdEntry(this, "banner09", storeUrl4));
        
        largeBannerEntries.add(new AdEntry(this, "banner00_large", newsUrl));
        largeBannerEntries.add(new AdEntry(this, "banner01_large", storeUrl));
        largeBannerEntries.add(new AdEntry(this, "banner02_large", newsUrl1));
        largeBannerEntries.add(new AdEntry(this, "banner03_large", storeUrl1));
        largeBannerEntries.add(new AdEntry(this, "banner04_large", newsUrl2));
        largeBannerEntries.add(new AdEntry(this, "banner05_large", storeUrl2));
        largeBannerEntries.add(new AdEntry(this, "banner06_large", newsUrl3));
        largeBannerEntries.add(new AdEntry(this, "banner07_large", storeUrl3));
        largeBannerEntries.add(new AdEntry(this, "banner08_large", newsUrl4));
        largeBannerEntries.add(new AdEntry(this, "banner09_large", storeUrl4));
    }
	
	/**
	 * Public entry point that builds all three pools from the current entry lists.
	 */
	public void load() {
		loadAll();
	}
	
	private void loadAll() {
		
		// read all images
        count = adEntries.size();
		PagePool adPool = new PagePool();
        for (int j = 0; j < count; j++) {
        	Page page = new Page();
        	// The title is what AdManager.getImageResource resolves to a drawable, falling back to
        	// ad01 when the lookup returns a negative id.
        	page.setTitle(((AdEntry) adEntries.get(j)).name);
        	page.setPath(((AdEntry) adEntries.get(j)).url);
        	adPool.addPage(page);
        }
        // Key 0 is the ad pool; keys 1 and 2 below hold the banner and large banner pools.
        putPool(0, adPool);
        
		count = bannerEntries.size();
		PagePool bannerPool = new PagePool();
        for (int j = 0; j < count; j++) {
        	Page page = new Page();
        	page.setTitle(((AdEntry) bannerEntries.get(j)).name);
        	page.setPath(((AdEntry) bannerEntries.get(j)).url);
        	bannerPool.addPage(page);
        }
        putPool(1, bannerPool);
        
		count = largeBannerEntries.size();
		PagePool largeBannerPool = new PagePool();
        for (int j = 0; j < count; j++) {
        	Page page = new Page();
        	page.setTitle(((AdEntry) largeBannerEntries.get(j)).name);
        	page.setPath(((AdEntry) largeBannerEntries.get(j)).url);
        	largeBannerPool.addPage(page);
        }
        putPool(2, largeBannerPool);
	}

}
