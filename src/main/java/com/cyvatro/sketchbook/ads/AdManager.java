package com.cyvatro.sketchbook.ads;

import com.cyvatro.pagecache.Page;
import com.cyvatro.pagecache.PageCache;
import com.cyvatro.pagecache.PagePoolMap;
import com.cyvatro.sketchbook.resources.ResourceIdLookup;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

/**
 * Singleton that keeps the most recently selected ad. The first getInstance call installs the ad
 * page map.
 */
public class AdManager {

	private static AdManager instance = null;
	
	// data
	private Page currentAd = null;
	
	/**
     * Constructor.
     */
    private AdManager() {
    	// The repository is put into PageCache before any selectAd call on this instance can run.
    	registerRepository();
    }
    
    /**
     * Returns the singleton instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    
    /** This selects one ad to use */
    public void selectAd(int type) {
    	PageCache pageCache = PageCache.getInstance();
    	currentAd = pageCache.getPage(type);
    }
    
    /** This returns the ad url */
    public String getUrl(int type) {
    	// type is ignored; with no ad selected this returns the about URL.
    	return currentAd != null ? currentAd.getPath()  : StringUtils.getString(R.string.about_url_autodesk);
    }
    
    /** This returns the ad or default image. */
    public int getImageResource(int type) {
    	// type is ignored; the result depends only on the last selectAd call.
    	if (currentAd != null) {
    		String id = currentAd.getTitle();
    		// Page titles from AdRepository, such as "ad03", are used as resource names.
    		int resId = ResourceIdLookup.getInstance().getResourceId(id);
    		if (resId < 0) { // in case the id is not found.
    			resId = ResourceIdLookup.getInstance().getResourceId("ad01");
    		}
    		return resId;
    	} else { // in case no ad is selected yet.
    		return ResourceIdLookup.getInstance().getResourceId("ad01");
    	}
    }
	
	/** INTERNAL use only. */
    private void registerRepository() {
    	PagePoolMap pageMap = new AdRepository();
    	
    	PageCache pageCache = PageCache.getInstance();
    	pageCache.setPageMap(pageMap);
    }
}
