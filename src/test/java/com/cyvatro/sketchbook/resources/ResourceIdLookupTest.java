/*
 * Checks that ResourceIdLookup turns brush preset image names into drawable ids, whether or not
 * the name carries the "R.drawable." prefix. An unknown name, or the string "0", gives -1 rather
 * than an exception.
 */
package com.cyvatro.sketchbook.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdLookupTest {
	@Test
	public void brushPresetImageNamesResolveToTheirDrawables() {
		ResourceIdLookup lookup = ResourceIdLookup.getInstance();
		int id = lookup.getResourceId("R.drawable.pencil_sharp");
		assertEquals(R.drawable.pencil_sharp, id);
		assertEquals(R.drawable.ad03, lookup.getResourceId("ad03"));
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Comparing the entry name catches an id that exists but belongs to another drawable.
		assertEquals("pencil_sharp", res.getResourceEntryName(id));
		assertNotNull(res.getDrawable(id, null));
		assertEquals(-1, lookup.getResourceId("0"));
		assertEquals(-1, lookup.getResourceId("R.drawable.no_such_image"));
	}
}
