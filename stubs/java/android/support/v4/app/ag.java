// Stand-in for the Android support library's notification builder (android.support.v4.app.ag,
// NotificationCompat.Builder under a shortened name), which no registry serves under this name:
// the members GalleryToolbar calls, handed on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ag {
	private final Notification.Builder builder;

	public ag(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Title. */
	public ag a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Content text. */
	public ag b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Ticker text. */
	public ag c(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	/** Small icon. */
	public ag a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Intent sent when the notification is clicked. */
	public ag a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public ag a(int max, int progress, boolean indeterminate) {
		builder.setProgress(max, progress, indeterminate);
		return this;
	}

	/** Auto-cancel: the notification goes away when clicked. */
	public ag a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** Builds the notification. */
	public Notification a() {
		return builder.build();
	}
}
