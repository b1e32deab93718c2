/*
 * Taps the layer toolbar's children by index, as a user would, and checks the layer count after
 * each tap. The test treats child 1 as the add menu, child 2 as merge and child 3 as delete. The
 * tap helper uses LayersJobTest.drag with the same start and end x, half the view's width, so the
 * view receives a touch that does not move.
 */
package com.cyvatro.sketchbook.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.StartApp;
import com.cyvatro.sketchbook.layereditor.HighlightFrame;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.layereditor.LayerToolbar;
import com.sketchbool.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The layer panel's refusals, tapped as a user taps: a single layer can be neither merged nor
 * deleted, the bottom layer cannot be merged, and no layer is added past the limit.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerRulesTest {
	@Test
	public void panelRefusesMergeAndDeleteOfTheLastLayerAndAddsPastTheLimit() throws Exception {
		SketchBook app = StartApp.startAccepted();
		StartApp.tapMenu(app, null);
		StartApp.tapIcon(app, R.drawable.layers_transparent);
		LayerToolbar bar = LayersJobTest.find(app.getWindow().getDecorView(), LayerToolbar.class);
		// With a single layer, merge and delete must both leave the count at 1.
		tap(bar.getChildAt(2));
		tap(bar.getChildAt(3));
		assertEquals(1, LayerNativeInterface.getLayerCount());

		LayersJobTest.tapDialogItem(bar.getChildAt(1), R.string.layer_add_layer);
		// The layer list is reached by position: the first child of the second child of the
		// toolbar's parent.
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) bar.getParent()).getChildAt(1)).getChildAt(0);
		// Selects the last entry in the list before tapping merge, which must then refuse and keep
		// both layers.
		tap(((HighlightFrame) list.getChildAt(list.getChildCount() - 1)).getContent());
		tap(bar.getChildAt(2));
		assertEquals(2, LayerNativeInterface.getLayerCount());

		// Keeps adding until six layers exist, the limit this test expects.
		while (LayerNativeInterface.getLayerCount() < 6) {
			LayersJobTest.tapDialogItem(bar.getChildAt(1), R.string.layer_add_layer);
		}
		// Cleared so that a dialog left from the adding loop cannot make the null check pass.
		ShadowDialog.reset();
		tap(bar.getChildAt(1));
		// At the limit, tapping add opens no menu at all.
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(6, LayerNativeInterface.getLayerCount());
	}

	private static void tap(View view) {
		LayersJobTest.drag(view, view.getWidth() / 2f, view.getWidth() / 2f);
	}
}
