package com.valbetor.friend.jp.geinou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.valbetor.friendlib.http.ValbetorHttpClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: preferences, Amazon mode, waiting for a fetch, a local server. */
final class TestSupport {
	static final String PKG = "com.valbetor.friend.jp.geinou";

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** As when the Amazon Appstore installed the app. */
	static void amazonMode() {
		RuntimeEnvironment.getApplication().getPackageManager()
				.setInstallerPackageName(PKG, "com.amazon.venezia");
	}

	static int resIdOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** Taps a dialog's button and lets the dialog handle it. */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the screen's progress bar is hidden, as its task ends. */
	static void waitLoaded(Activity a) throws InterruptedException {
		View bar = a.findViewById(R.id.progressBarLoad);
		for (int i = 0; i < 1000 && bar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	/**
	 * An HTTP server on 127.0.0.1 serving the pages it is given, for one test; the client's read
	 * timeout is restored after it.
	 */
	static final class Server extends ExternalResource {
		HttpServer http;

		@Override
		protected void before() throws IOException {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
		}

		@Override
		protected void after() {
			http.stop(0);
			ValbetorHttpClient.sReadTimeout = 15000;
		}

		String url(String path) {
			return "http://127.0.0.1:" + http.getAddress().getPort() + path;
		}

		/** Serves body at path; delayMillis before answering. */
		String page(String path, int status, String contentType, byte[] body, long delayMillis) {
			http.createContext(path, ex -> {
				try {
					Thread.sleep(delayMillis);
					ex.getResponseHeaders().set("Content-Type", contentType);
					ex.sendResponseHeaders(status, body.length);
					try (OutputStream out = ex.getResponseBody()) {
						out.write(body);
					}
				} catch (InterruptedException | IOException e) {
					ex.close();
				}
			});
			return url(path);
		}

		String page(String path, String html) {
			return page(path, 200, "text/html; charset=UTF-8",
					html.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
		}
	}
}
