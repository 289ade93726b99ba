package com.telvorio.yuzbir.banga.shapes;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

/** The start, as the README shows: Robolectric hosts the app and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Shared by all tests in the run. Each launch() routes AsyncTasks into it again.
	 */
	static final PausedExecutorService backgroundTasks = new PausedExecutorService();

	/** Starts the app as the home screen does. */
	static Activity launch(Intent extras) {
		// every sound has a length, so MediaPlayer.create works and completes
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// AsyncTasks wait for idle(), as a background thread would
		ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the manifest's launcher activity. The extras are copied onto it,
		// as when another app starts this one with data.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(intent.putExtras(extras));
	}

	static Activity start(Intent intent) {
		try {
			// Only classes on this test's class path can start here, and they must be Activities.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Lets the background tasks and the main thread run to their end. */
	static void idle() {
		// Background work runs first. It posts its results to the main looper, which the next line
		// then drains.
		backgroundTasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass on the main thread: sounds and fades end. */
	static void pass(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the activity that the app asked for last, if it is one of the app's own. */
	static Activity follow(Activity from) {
		// getNextStartedActivity consumes the intent, so a later call gives the next one or null.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Intents for other packages, such as the store or other apps, are never started here.
		if (next == null || next.getComponent() == null || !next.getComponent().getPackageName().equals(from.getPackageName())) {
			return null;
		}
		return start(next);
	}

	@Test
	public void run() {
		Deque<Activity> screens = new ArrayDeque<>();
		screens.push(launch(new Intent()));
		print(screens.peek());
		// The click property lists view ids separated by commas. An unset property splits into one
		// empty name, which is skipped.
		for (String name : System.getProperty("click", "").split(",")) {
			if (name.isEmpty()) {
				continue;
			}
			// a child takes a second before each tap: sounds and fades end
			pass(1000);
			Activity screen = screens.peek();
			System.out.println("\n> " + name);
			// While a dialog shows, the id is looked up in the dialog, so taps reach its buttons.
			View view = front(screen).findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
			if (!view.isEnabled()) {
				System.out.println("(disabled)");
				continue;
			}
			view.performClick();
			idle();
			// Peeked before follow(), which would consume the intent.
			Intent outside = shadowOf(screen).peekNextStartedActivity();
			Activity next = follow(screen);
			if (next != null) {
				screens.push(next);
			} else if (outside != null) {
				System.out.println("opens " + outside.getAction() + " " + outside.getData());
			}
			// Only the top screen is popped, at most one per tap.
			if (screens.peek().isFinishing()) {
				screens.pop();
			}
			print(screens.peek());
		}
	}

	/** The dialog that the screen shows, or else the screen itself. */
	static View front(Activity screen) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing() ? dialog.getWindow() : screen.getWindow()).getDecorView();
	}

	static void print(Activity screen) {
		System.out.println("[" + screen.getClass().getSimpleName() + "]");
		print(front(screen));
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Reset so that one toast is not printed again after the next tap.
			ShadowToast.reset();
		}
	}

	/** The picture resource that the view's background was made from, or 0. */
	static int background(View view) {
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void print(View view) {
		// A hidden view hides its whole subtree, so nothing below it is printed.
		if (!view.isShown()) {
			return;
		}
		// Only ids of the app's own package are printed; their top byte is 0x7f, as in 0x7f0a0012
		// >>> 24. Framework and generated ids are skipped.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			String text = view instanceof TextView && ((TextView) view).length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
			int picture = background(view);
			// The same test keeps 0 out of getResourceEntryName, which would throw
			// Resources.NotFoundException for it.
			text += picture >>> 24 == 0x7f ? " [" + view.getResources().getResourceEntryName(picture) + "]" : "";
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
