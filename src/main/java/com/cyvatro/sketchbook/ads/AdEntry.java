/*
 * Name and URL pair, with its owning repository, that AdRepository turns into a Page.
 */
package com.cyvatro.sketchbook.ads;

class AdEntry {

	public String name = null;
	public String url = null;
	
	final AdRepository owner;
    
    AdEntry(AdRepository repository, String name, String url) {
    	owner = repository;
    	this.name = name;
    	this.url = url;
    }
    
}
