/*
 * Robolectric tests of the menu activity. They cover the app buttons and their pressed or greyed
 * backgrounds, the ad banner, the store and installed-app links, the info dialog, and the deferred
 * start of the shapes game. install() registers a launcher activity for a package name, so the
 * menu finds that app as installed. offline() clears every network info so that network checks
 * fail. The started intents are read from the activity's shadow instead of being run.
 */
package com.telvorio.yuzbir.banga.shapes;

import static com.telvorio.yuzbir.banga.shapes.Launch.background;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.text.Html;
import android.view.View;
import android.widget.*;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The MAIN/LAUNCHER filter lets getLaunchIntentForPackage resolve pkg.MainActivity, which the
	 * menu then opens in place of the store page.
	 */
	static void install(String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(main);
		packages.addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void menuShowsMissingAppsGreyedAndThisOnePressable() {
		Activity menu = Launch.launch(new Intent());
		// The button of an app that isn't installed shows its "_p" drawable. This app's own button
		// keeps a StateListDrawable, so it can still be pressed.
		assertEquals(R.drawable.en_btnrenkler_p, background(menu.findViewById(R.id.btnrenkler)));
		assertTrue(menu.findViewById(R.id.btnsekiller).getBackground() instanceof StateListDrawable);
		LinearLayout reklam = menu.findViewById(R.id.reklam);
		assertTrue(reklam.getChildAt(0) instanceof AdView);
		// the menu keeps the banner that it shows, to pause and destroy it
		assertSame(reklam.getChildAt(0), ReflectionHelpers.getField(menu, "adView"));
	}

	static void offline() {
		ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
		// Both the active network and the mobile and wifi entries are cleared, whichever way the
		// code checks.
		network.setActiveNetworkInfo(null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
	}

	@Test
	public void adBannerIsGoneOffline() {
		offline();
		Activity menu = Launch.launch(new Intent());
		assertEquals(View.GONE, menu.findViewById(R.id.reklam).getVisibility());
	}

	@Test
	public void appButtonOpensTheStoreOrTheInstalledApp() {
		Activity menu = Launch.launch(new Intent());
		// With nothing installed, the button opens a VIEW intent for the store page of that
		// package.
		menu.findViewById(R.id.btnmeyveler).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.fruits", store.getDataString());

		install("com.telvorio.yuzbir.banga.fruits");
		menu.findViewById(R.id.btnmeyveler).performClick();
		Intent app = shadowOf(menu).getNextStartedActivity();
		assertEquals("com.telvorio.yuzbir.banga.fruits", app.getComponent().getPackageName());
		// Once the app is installed, the menu launches it with the extra color=renk.
		assertEquals("renk", app.getStringExtra("color"));

		install("com.telvorio.yuzbir.banga.fruits.full");
		menu.findViewById(R.id.btnmeyveler).performClick();
		// When the full package is also installed, it is the one launched.
		assertEquals("com.telvorio.yuzbir.banga.fruits.full", shadowOf(menu).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void logoInfoDialogAndItsLinks() {
		Activity menu = Launch.launch(new Intent());
		menu.findViewById(R.id.imgLogo).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", shadowOf(menu).getNextStartedActivity().getDataString());

		// The info dialog's mail text holds a mailto link, its image opens the profile page, and
		// the close button dismisses it.
		menu.findViewById(R.id.btninfo).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		TextView mail = info.findViewById(R.id.infoMail);
		assertTrue(Html.toHtml((android.text.Spanned) mail.getText()).contains("mailto:info@kidsgames.example"));
		info.findViewById(R.id.imgTwitter).performClick();
		assertEquals("https://twitter.com/ExampleKidsGames", shadowOf(menu).getNextStartedActivity().getDataString());
		info.findViewById(R.id.infoBtnClose).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void shapesButtonStartsTheGameBehindAProgressDialog() {
		Activity menu = Launch.launch(new Intent());
		menu.findViewById(R.id.btnsekiller).performClick();
		Dialog pd = ShadowDialog.getLatestDialog();
		// The ProgressDialog shows at once, and no activity is requested until idle() runs the
		// background work, which dismisses the dialog and requests ColorActivity.
		assertTrue(pd instanceof ProgressDialog && pd.isShowing());
		assertNull(shadowOf(menu).peekNextStartedActivity());
		Launch.idle();
		assertFalse(pd.isShowing());
		assertEquals(ColorActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anotherBangaAppOpensTheGameDirectly() {
		// The "color" extra that another app sends makes the menu go straight to the game once it
		// idles.
		Activity menu = Launch.launch(new Intent().putExtra("color", "renk"));
		Launch.idle();
		assertEquals(ColorActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
