/*
 * Tests that call the Data helper library directly against the launched menu activity, covering
 * views and drawables, sounds, and random helpers. The LatestSoundPool shadow keeps the pool that
 * loaded last, so sounds() can report its load as finished. Data.SoundPlay is shown to play only
 * after that report. The media tests read the shadow player's source and rely on Launch's 100 ms
 * sound length.
 */
package com.telvorio.yuzbir.banga.shapes;

import static com.telvorio.yuzbir.banga.shapes.Launch.background;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.media.*;
import android.widget.*;

import com.telvorio.yuzbir.bangalibrary.Data;

import java.io.IOException;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataTest.LatestSoundPool.class)
public class DataTest {
	/** Keeps the SoundPool that loaded last, so that the test can finish its loading. */
	@Implements(SoundPool.class)
	public static class LatestSoundPool extends ShadowSoundPool {
		/**
		 * The field is static, so it holds the pool from the last load in any test, and each call
		 * to load overwrites it.
		 */
		static LatestSoundPool latest;

		@Implementation
		protected int load(Context context, int resId, int priority) {
			latest = this;
			return super.load(context, resId, priority);
		}
	}

	@Test
	public void viewsAndResources() {
		Activity activity = Launch.launch(new Intent());
		// The returned button shows the "_p" drawable with the "en_" prefix, and a click on it
		// raises the txtyakinda toast.
		Button off = Data.setDrawPuzzleOfffindViewById("btnsayilar", activity);
		assertEquals(Data.getResDrawId("en_btnsayilar_p", activity), background(off));
		off.performClick();
		assertEquals(activity.getString(R.string.txtyakinda), ShadowToast.getTextOfLatestToast());
		assertEquals(Data.getResId("btninfo", activity), Data.setfindViewById("btninfo", activity).getId());

		RelativeLayout layout = new RelativeLayout(activity);
		Data.changeShapeDrawable(layout, "info_bg", activity);
		assertEquals(Data.getResDrawId("info_bg", activity), background(layout));
		layout.setBackground(new GradientDrawable());
		// The stroke is set on the existing background, so that background must be a
		// GradientDrawable for the shadow cast to hold. The helper uses a width of 10 and the
		// given colour.
		Data.changeShapeDrawableColor(layout, Color.RED);
		ShadowGradientDrawable stroke = (ShadowGradientDrawable) shadowOf(layout.getBackground());
		assertEquals(10, stroke.getStrokeWidth());
		assertEquals(Color.RED, stroke.getStrokeColor());

		assertTrue(Data.CheckResource(activity, "info_bg", "drawable"));
		assertFalse(Data.CheckResource(activity, "no_such_picture", "drawable"));
		// the game loads the other fonts
		assertNotNull(Data.getTypeFaceNormal2(activity));
	}

	@Test
	public void sounds() {
		Activity activity = Launch.launch(new Intent());
		int clap = Data.getResRawId("alkis_sesi", activity);
		Data.SoundPlay(activity, clap);
		// Nothing plays until the load is reported done, and it plays on that report.
		assertFalse(LatestSoundPool.latest.wasResourcePlayed(clap));
		LatestSoundPool.latest.notifyResourceLoaded(clap, true);
		assertTrue(LatestSoundPool.latest.wasResourcePlayed(clap));

		Button button = new Button(activity);
		MediaPlayer player = Data.MediaPlayRes(activity, clap, button);
		assertEquals(clap, shadowOf(player).getSourceResId());
		// While playing, the button shows btnsound_p and is disabled. After the 100 ms sound it is
		// enabled again with a StateListDrawable background.
		assertEquals(Data.getResDrawId("btnsound_p", activity), background(button));
		assertFalse(button.isEnabled());
		Launch.pass(200);
		assertTrue(button.isEnabled());
		assertTrue(button.getBackground() instanceof StateListDrawable);

		player = Data.MediaPlayUrl(activity, "https://sounds.example/daire_en.mp3", button);
		assertTrue(player.isPlaying());

		ToggleButton toggle = new ToggleButton(activity);
		toggle.setChecked(true);
		player = Data.MediaPlayConnect3(activity, "daire_en", toggle);
		// MediaPlayConnect3 plays the raw resource that the given name points to, and the toggle
		// is unchecked once that sound ends.
		assertEquals(Data.getResRawId("daire_en", activity), shadowOf(player).getSourceResId());
		Launch.pass(200);
		assertFalse(toggle.isChecked());

		String unreachable = "https://sounds.example/kare_en.mp3";
		// This makes setDataSource throw IOException for that URL, so MediaPlayUrl returns null
		// and leaves the button enabled.
		ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("unreachable"));
		assertNull(Data.MediaPlayUrl(activity, unreachable, button));
		assertTrue(button.isEnabled());

		MainActivityTest.offline();
		// With no network, MediaPlayUrl returns null.
		assertNull(Data.MediaPlayUrl(activity, "https://sounds.example/daire_en.mp3", button));
	}

	@Test
	public void arraysAndChance() {
		String[] shapes = {"daire", "kare", "üçgen", "yıldız"};
		// Only the order may change: once both are sorted, the two arrays must be equal. The
		// clones keep the original untouched.
		String[] shuffled = Data.RandomArray(shapes.clone());
		Arrays.sort(shuffled);
		String[] sorted = shapes.clone();
		Arrays.sort(sorted);
		assertArrayEquals(sorted, shuffled);

		boolean min = false, max = false;
		// The 200 draws must stay within 3..5 and must hit both ends, which shows the upper bound
		// is inclusive.
		for (int i = 0; i < 200; i++) {
			int r = Data.getRandom(3, 5);
			assertTrue(r >= 3 && r <= 5);
			min |= r == 3;
			max |= r == 5;
		}
		assertTrue(min && max);
	}
}
