/*
 * Static helpers shared by the Robolectric tests. serve must run before change, which edits the
 * temporary copy held in data. sync starts DataUpdateService and polls until it broadcasts
 * completion, running the main looper meanwhile. text flattens a view tree into one string that
 * tests compare with expected literals.
 */
package ch.belsara.chesswc2014;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: runs the sync service the app starts, lets the main
 * looper's clock move, and reads what a screen holds.
 */
public class Host {
	/**
	 * Action counted among the app's broadcasts; one more of these marks the end of a sync pass.
	 */
	private static final String SYNC_COMPLETE = "ch.belsara.livechess.SYNC_COMPLETE";

	/** The stand-in's data, copied so that a test may change it. */
	public static File data;

	/** Starts the stand-in server on a copy of its data file. */
	public static StandInServer serve() throws Exception {
		data = File.createTempFile("data", ".json");
		// Removed when the JVM exits; each serve makes a fresh copy, so edits never reach the
		// checked-in file.
		data.deleteOnExit();
		Files.copy(new File("stubs/standin/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		StandInServer server = new StandInServer(data);
		server.start();
		return server;
	}

	/** Changes one field of the record whose key has that value, at a new version. */
	public static void change(String list, String key, String value, String field, String newValue) throws IOException {
		// Reads the whole file, edits the matching records in memory and writes it back; every
		// record whose key equals value is changed, not just the first.
		JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), "UTF-8")).getAsJsonObject();
		for (JsonElement record : all.getAsJsonArray(list)) {
			if (record.getAsJsonObject().get(key).getAsString().equals(value)) {
				record.getAsJsonObject().addProperty(field, newValue);
				// Version 100 is stored with the change, so the record reads as changed at that
				// version.
				record.getAsJsonObject().addProperty("version", 100);
			}
		}
		Files.write(data.toPath(), all.toString().getBytes("UTF-8"));
	}

	/** Runs one pass of DataUpdateService and waits for its completion broadcast. */
	public static void sync(Intent service) throws InterruptedException {
		// Counted before starting, so only a broadcast from this pass ends the wait.
		int done = broadcasts(SYNC_COMPLETE);
		ServiceController<DataUpdateService> controller = Robolectric.buildService(DataUpdateService.class, service);
		controller.create().startCommand(0, 1);
		// Polls up to 300 times at 50 ms, about 15 s, idling the main looper each time; on timeout
		// it returns without an error.
		for (int i = 0; i < 300 && broadcasts(SYNC_COMPLETE) == done; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	public static void sync() throws InterruptedException {
		sync(new Intent());
	}

	/** Counts over a copy: the list is synchronized, so toArray doesn't race the service's thread. */
	public static int broadcasts(String action) {
		int count = 0;
		for (Object intent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray()) {
			count += action.equals(((Intent) intent).getAction()) ? 1 : 0;
		}
		return count;
	}

	/** Waits in real time for work on other threads, letting the main looper run meanwhile. */
	public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// At most 200 tries of 50 ms, about 10 s; it returns whether or not the condition came
		// true, so callers assert afterwards.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The texts a view shows, a line per list row; lists are read through their adapters. */
	public static String text(View view) {
		List<String> parts = new ArrayList<String>();
		collect(view, parts);
		StringBuilder out = new StringBuilder();
		for (String part : parts) {
			// Parts join with one space, but a row part brings its own newline: "a", "b", "\nc"
			// give "a b\nc".
			out.append(out.length() == 0 || part.startsWith("\n") ? "" : " ").append(part);
		}
		// Trims spaces only at the ends, so the newlines that start rows stay.
		return out.toString().replaceAll("^ +| +$", "");
	}

	private static void collect(View view, List<String> parts) {
		// INVISIBLE and GONE views add nothing, and neither do their children.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Checked before ViewGroup, since an AdapterView is also one; rows come from the adapter,
		// so rows that are not laid out on screen count too.
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				// Each row is flattened on its own, through a fresh view from getView, and starts
				// a new line.
				parts.add("\n" + text(adapter.getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Empty texts are skipped so they add no extra spaces.
			if (text.length() > 0) {
				parts.add(text.toString());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), parts);
			}
		}
	}

	public static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}
}
