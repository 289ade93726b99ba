/*
 * Robolectric tests that drive the shapes game the way a child reaches it, through the menu, and
 * then check what it shows and plays. game() launches the menu, clicks the shapes button, idles so
 * the deferred start can run, and then starts the activity that the menu asked for. The helpers
 * map the displayed name back to a resource name and look up drawable, raw and id resources by
 * that name. sound() reads which raw resource the activity's mediaPlayer was built from. Each test
 * compares backgrounds and player sources against those looked-up ids.
 */
package com.telvorio.yuzbir.banga.shapes;

import static com.telvorio.yuzbir.banga.shapes.Launch.background;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.telvorio.yuzbir.bangalibrary.Data;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
	/** Opens the game as a child does: the menu's shapes button. */
	static ColorActivity game() {
		// Launch.launch also installs the media-info and AsyncTask shadows, so every test must
		// start through it.
		Activity menu = Launch.launch(new Intent());
		menu.findViewById(R.id.btnsekiller).performClick();
		// The menu starts the game only after its background task runs, so without idle() follow()
		// would find no started activity and return null.
		Launch.idle();
		return (ColorActivity) Launch.follow(menu);
	}

	/**
	 * The key is the language code plus a fixed suffix, so "EN" reads the array "EN_SEKILLER" and
	 * "TR" reads "TR_SEKILLER".
	 */
	static String[] array(Activity game, String lang) {
		return Data.setArray(lang + "_SEKILLER", game);
	}

	/** The resource name of the shape that the game shows, from its name in the given language. */
	static String shown(Activity game, String lang) {
		String name = ((TextView) game.findViewById(R.id.txtColorName)).getText().toString();
		// The arrays are aligned by index: if the text is entry 2 of the EN array, the resource
		// name is entry 2 of the TR array passed through Data.replaceString.
		int index = Arrays.asList(array(game, lang)).indexOf(name);
		// Passing the name as the message makes a failure show the text that matched no entry.
		assertTrue(name, index >= 0);
		return Data.replaceString(array(game, "TR")[index]);
	}

	static int res(Activity game, String type, String name) {
		// getIdentifier returns 0 for a missing resource, and the assertion turns that into a
		// failure naming type/name.
		int id = game.getResources().getIdentifier(name, type, game.getPackageName());
		assertNotEquals(type + "/" + name, 0, id);
		return id;
	}

	static int sound(ColorActivity game) {
		// The shadow reports the raw resource id that the player was created from, so each sound
		// check compares ids.
		return shadowOf(game.mediaPlayer).getSourceResId();
	}

	@Test
	public void learnShowsEachShapeOnceWithItsNameAndSound() {
		ColorActivity game = game();
		View left = game.findViewById(R.id.btnleft), right = game.findViewById(R.id.btnright);
		List<String> seen = new ArrayList<>();
		// The first pass checks the opening shape without a click, and each of the seven later
		// passes clicks right first, so eight shapes are seen in all.
		for (int i = 0; i < 8; i++) {
			if (i > 0) {
				right.performClick();
			}
			String shape = shown(game, "EN");
			seen.add(shape);
			assertEquals(res(game, "drawable", shape), background(game.findViewById(R.id.imgcolor)));
			assertEquals(res(game, "raw", shape + "_en"), sound(game));
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, left.getVisibility());
		}
		// Eight distinct names, with right hidden on the eighth, means the sequence holds exactly
		// eight shapes.
		assertEquals(8, new HashSet<>(seen).size());
		assertEquals(View.GONE, right.getVisibility());
		left.performClick();
		// Seven right clicks left the game on seen.get(7), so a single left click must return to
		// seen.get(6).
		assertEquals(seen.get(6), shown(game, "EN"));
	}

	@Test
	@Config(qualifiers = "tr")
	public void learnSpeaksTurkishOnATurkishDevice() {
		ColorActivity game = game();
		// The "tr" qualifier sets a Turkish locale, so the game starts with the TR names, the
		// "_tr" sounds and the btntr toggle checked.
		String shape = shown(game, "TR");
		assertEquals(res(game, "raw", shape + "_tr"), sound(game));
		assertTrue(((ToggleButton) game.findViewById(R.id.btntr)).isChecked());
	}

	@Test
	public void exampleShowsTheExamplePictureAndBack() {
		ColorActivity game = game();
		String shape = shown(game, "EN");
		View picture = game.findViewById(R.id.imgcolor);
		// The example button swaps the picture to the "_exam" drawable, and a click on the picture
		// restores the plain one.
		game.findViewById(R.id.btnexample).performClick();
		assertEquals(res(game, "drawable", shape + "_exam"), background(picture));
		picture.performClick();
		assertEquals(res(game, "drawable", shape), background(picture));
	}

	@Test
	public void languageButtonsNameTheSameShape() {
		ColorActivity game = game();
		String shape = shown(game, "EN");
		String[] codes = game.getResources().getStringArray(R.array.DIL_KOD);
		for (String code : codes) {
			// Each code in DIL_KOD, lowercased, yields both the toggle's id ("btn" + code) and the
			// sound suffix.
			ToggleButton button = game.findViewById(res(game, "id", "btn" + code.toLowerCase()));
			button.performClick();
			assertEquals(shape, shown(game, code));
			assertEquals(res(game, "raw", shape + "_" + code.toLowerCase()), sound(game));
			for (String other : codes) {
				ToggleButton b = game.findViewById(res(game, "id", "btn" + other.toLowerCase()));
				// After each click, only the clicked language is checked, and it alone is
				// disabled, so it can't be tapped again.
				assertEquals(b == button, b.isChecked());
				assertEquals(b != button, b.isEnabled());
			}
		}
	}

	static void drop(View target, View piece) {
		// The ACTION_DOWN starts the game's drag, which hides the piece, and the target then gets
		// DRAG_STARTED and DROP carrying that piece as local state.
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.INVISIBLE, piece.getVisibility());
		target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(piece).build());
		target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(piece).build());
	}

	@Test
	public void playDropsTheMatchingShapeOnItsOutline() {
		ColorActivity game = game();
		String shape = shown(game, "EN");
		game.findViewById(R.id.btnplay).performClick();
		View outline = game.findViewById(R.id.imgBos);
		// In play mode the outline shows the shape's "_b" drawable.
		assertEquals(res(game, "drawable", shape + "_b"), background(outline));
		ViewGroup pieces = game.findViewById(R.id.lnPlay);
		View right = null, wrong = null;
		HashSet<Integer> shapes = new HashSet<>();
		int picture = res(game, "drawable", shape);
		// Exactly one of the three pieces has the shape's own picture. Any other piece may serve
		// as the wrong one, and the last non-matching piece is the one kept.
		for (int i = 0; i < 3; i++) {
			View piece = pieces.getChildAt(i);
			shapes.add(background(piece));
			if (background(piece) == picture) {
				right = piece;
			} else {
				wrong = piece;
			}
		}
		assertEquals(3, shapes.size());

		// The wait lets the opening sound end before the drag starts.
		Launch.pass(200);
		// A drop outside the outline, and a wrong piece dropped on it, both leave the piece
		// visible again, and the wrong one also plays wrong_effect.
		drop(game.findViewById(R.id.rln), wrong);
		assertEquals(View.VISIBLE, wrong.getVisibility());
		drop(outline, wrong);
		assertEquals(View.VISIBLE, wrong.getVisibility());
		assertEquals(R.raw.wrong_effect, sound(game));

		Launch.pass(200);
		drop(outline, right);
		// A correct drop fills the outline with the full picture. After the 1000 ms wait, the clap
		// plays and txtSoru shows txtTebrikler.
		assertEquals(picture, background(outline));
		Launch.pass(1000);
		assertEquals(R.raw.alkis_sesi, sound(game));
		assertEquals(game.getString(R.string.txtTebrikler), ((TextView) game.findViewById(R.id.txtSoru)).getText().toString());
	}

	@Test
	public void soundButtonRepeatsAndMuteSilences() {
		ColorActivity game = game();
		View sound = game.findViewById(R.id.btnsound);
		// The button stays disabled while the opening sound plays, and the 200 ms wait outlasts
		// the 100 ms length that Launch gives every sound.
		assertFalse(sound.isEnabled());
		Launch.pass(200);
		assertTrue(sound.isEnabled());
		sound.performClick();
		assertEquals(res(game, "raw", shown(game, "EN") + "_en"), sound(game));

		// as on a device, the player throws on a wrong state change
		shadowOf(game.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// btnsound2 mutes: the sound button shows btnsound_off and stays disabled.
		game.findViewById(R.id.btnsound2).performClick();
		assertEquals(R.drawable.btnsound_off, background(sound));
		assertFalse(sound.isEnabled());
		Object muted = game.mediaPlayer;
		game.findViewById(R.id.btnright).performClick();
		// assertSame checks that moving to the next shape while muted builds no new player.
		assertSame(muted, game.mediaPlayer);
	}

	@Test
	public void soundButtonNeedsTheNetwork() {
		ColorActivity game = game();
		MainActivityTest.offline();
		// The wait re-enables the button, so the click reaches the network check and shows the
		// txtinternet toast.
		Launch.pass(200);
		game.findViewById(R.id.btnsound).performClick();
		assertEquals(game.getString(R.string.txtinternet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeGoesBackToTheMenu() {
		ColorActivity game = game();
		game.findViewById(R.id.btnhome).performClick();
		// Home finishes the game, which leaves the menu below it.
		assertTrue(game.isFinishing());
	}
}
