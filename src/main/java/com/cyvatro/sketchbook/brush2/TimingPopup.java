/*
 * Shows fill timing as one line of text in a popup near the top of the canvas, through a lazily
 * created singleton. setStats writes the text and updateLayout shows or dismisses the popup, both
 * gated on the visible flag.
 */
package com.cyvatro.sketchbook.brush2;

import android.content.Context;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvatro.sketchbook.SketchBook;

public class TimingPopup extends PopupWindow {
	private static TimingPopup instance;

	private TextView textView = null;
	private boolean visible = false;
	
	public static TimingPopup getInstance() {
		if (instance == null) {
			instance = new TimingPopup(SketchBook.getInstance());
		}
		return instance;
	}
	
	public TimingPopup(Context context) {
		super(context);
		createTextView();
	}
	
	public void createTextView() {
		textView = new TextView(SketchBook.getInstance());
		textView.setPadding(2, 2, 2, 2);
		setContentView(textView);
	}
	
	public void updateLayout() {
		if (visible) {
			textView.measure(100,100);
			setWidth(300);
			setHeight(textView.getMeasuredHeight()+10);
			this.showAtLocation(SketchBook.getInstance().getCanvasView(), Gravity.TOP, 0, 70);
		}
		else {
			// dismiss the popup
			this.dismiss();
		}
	}
	
	public void setStats(long time, float avgTime, long maxTime) {
		if (visible) {
			// For time 1234, avgTime 0 and maxTime 0 this gives "Time Cost : 1234 ms : Avg : 0.000
			// : Max : 0"; the decimal mark follows the default locale.
			String str = String.format("Time Cost : %d ms : Avg : %.3f : Max : %d", time, avgTime, maxTime);
			textView.setText(str);
		}
	}
}
