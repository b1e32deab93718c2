/*
 * Declares no methods; PageCache holds a field of this type.
 */
package com.cyvatro.pagecache;

public interface PageHandler {

}
