/*
 * Builds the ad container directly from the application context and checks its two children: an ad
 * image from the pool and the close button. It also checks that AdManager's first link matches the
 * number of the ad shown.
 */
package com.cyvatro.sketchbook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {
	@Test
	public void showsAnAdOfItsPoolWithCloseButtonAndItsLink() {
		Context context = RuntimeEnvironment.getApplication();
		AdContainerView ads = new AdContainerView(context);
		ImageView image = (ImageView) ((AdImageView) ads.getChildAt(0)).getChildAt(0);
		String name = context.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(name, name.matches("ad0[0-9]"));
		assertEquals(R.drawable.ads_close_button, shadowOf(((ImageView) ads.getChildAt(1)).getDrawable()).getCreatedFromResId());

		// The digit after "ad0" picks the link, for example "ad05": n = 5 is odd, so the link must
		// contain "/store" and end with "?id=2". For "ad01", n < 2, so it has no "?id=".
		int n = name.charAt(3) - '0';
		String link = AdManager.getInstance().getUrl(0);
		assertTrue(link, link.contains(n % 2 == 0 ? "/news" : "/store"));
		assertTrue(link, n < 2 ? !link.contains("?id=") : link.endsWith("?id=" + n / 2));
	}
}
