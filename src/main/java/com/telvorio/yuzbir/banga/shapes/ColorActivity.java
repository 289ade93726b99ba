/*
 * Runs a shape-learning screen with two modes: learn mode shows one shape's picture and its name
 * in the selected language, and play mode asks the user to drag the matching shape out of three
 * choices onto a target. Shape names arrive as parallel string arrays from Data. selectedLang
 * indexes SEKILLERList, btnList and DIL_KOD alike, and sekilId indexes every shape array, with
 * TR_SEKILLER also giving the resource names. A history of shown shape ids lets the arrows revisit
 * earlier shapes, and toggle listeners switch modes by changing view visibility. Sound goes
 * through mediaPlayer unless btnsound2 is checked.
 */
package com.telvorio.yuzbir.banga.shapes;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnDragListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telvorio.yuzbir.bangalibrary.Data;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorActivity extends Activity implements
		View.OnTouchListener {
	String[] TR_SEKILLER;
	String[] EN_SEKILLER;
	String[] DE_SEKILLER;
	String[] ES_SEKILLER;
	String[] KO_SEKILLER;
	String[] JA_SEKILLER;
	String[] SCN_SEKILLER;
	String[] FR_SEKILLER;
	String[] DIL_KOD;
	/**
	 * Built in init in the same language order as btnList, so one selectedLang value picks both
	 * the button and the name array.
	 */
	String[][] SEKILLERList;

	TextView txtColorName;
	TextView txtSoru;
	ImageView imgColor;
	int sekilId;
	String sekil;
	String sekilstring;
	String[] sekiller;
	String urlName;
	ViewGroup imgBos;
	ViewGroup imgColor1;
	ViewGroup imgColor2;
	ViewGroup imgColor3;
	ViewGroup[] imgList;
	ViewGroup rln;
	RelativeLayout home_menu;
	LinearLayout lnPlay;
	int selectedLang;

	ToggleButton btnexample, btnlearn, btnplay, btntr, btnen, btnde, btnes,
			btnko, btnja, btnscn, btnfr, btnsound2;
	ToggleButton[] btnList;
	Button btnleft, btnright, btnsound, btnhome;

	/**
	 * Shape names not yet drawn; diziaktar removes one entry per new shape.
	 */
	List<String> gecicidizi;
	/**
	 * Position in sekilIdList of the shape on screen; the arrows move it.
	 */
	int sekilsort;
	private Animation anim_out;
	private Animation anim_in;
	/**
	 * Pixel size of each play-mode choice slot, read in init and applied in setvisible.
	 */
	int boyut;
	/**
	 * View id of the slot holding the correct shape in the current round, compared against
	 * touchView on drop.
	 */
	int imgId;
	/**
	 * View being dragged, set in onTouch and read by the imgBos drop listener.
	 */
	View touchView;
	int sekilCount;
	Resources resources;
	/**
	 * Ids of every shape shown so far, in order, so left and right can step back and forward
	 * through them.
	 */
	ArrayList<Integer> sekilIdList = new ArrayList<>();
    private AdView adView;
	LinearLayout.LayoutParams lay;
	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banga_color);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		init();
	}

	void setArray() {
		TR_SEKILLER = Data.setArray("TR_SEKILLER", this);
		EN_SEKILLER = Data.setArray("EN_SEKILLER", this);
		DE_SEKILLER = Data.setArray("DE_SEKILLER", this);
		ES_SEKILLER = Data.setArray("ES_SEKILLER", this);
		KO_SEKILLER = Data.setArray("KO_SEKILLER", this);
		JA_SEKILLER = Data.setArray("JA_SEKILLER", this);
		SCN_SEKILLER = Data.setArray("SCN_SEKILLER", this);
		FR_SEKILLER = Data.setArray("FR_SEKILLER", this);
		DIL_KOD = Data.setArray("DIL_KOD", this);
	}

	void init() {
		resources = getResources();
		anim_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		anim_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		btntr = Data.setToggleDrawfindViewById("btntr", this);
		btnen = Data.setToggleDrawfindViewById("btnen", this);
		btnde = Data.setToggleDrawfindViewById("btnde", this);
		btnes = Data.setToggleDrawfindViewById("btnes", this);
		btnja = Data.setToggleDrawfindViewById("btnja", this);
		btnko = Data.setToggleDrawfindViewById("btnko", this);
		btnscn = Data.setToggleDrawfindViewById("btnscn", this);
		btnfr = Data.setToggleDrawfindViewById("btnfr", this);
		btnplay = Data.setToggleDrawfindViewById("btnplay", this);
		btnlearn = Data.setToggleDrawfindViewById("btnlearn", this);
		btnsound2 = Data.setToggleDrawfindViewById("btnsound2",
				this);
		btnsound = Data.setDrawfindViewById("btnsound", this);
		btnhome = Data.setDrawfindViewById("btnhome", this);

		btnexample = (ToggleButton) findViewById(R.id.btnexample);
		btnleft = (Button) findViewById(R.id.btnleft);
		btnright = (Button) findViewById(R.id.btnright);
		imgColor = (ImageView) findViewById(R.id.imgcolor);
		imgBos = (ViewGroup) findViewById(R.id.imgBos);
		imgColor1 = (ViewGroup) findViewById(R.id.imgcolor1);
		imgColor2 = (ViewGroup) findViewById(R.id.imgcolor2);
		imgColor3 = (ViewGroup) findViewById(R.id.imgcolor3);
		rln = (ViewGroup) findViewById(R.id.rln);
		imgBos.setVisibility(View.GONE);
		// A drop on the background layout makes the dragged view visible again, so a drag that
		// misses the target does not leave it hidden.
		rln.setOnDragListener(new OnDragListener() {

			@Override
			public boolean onDrag(View v, DragEvent e) {
				if (e.getAction() == DragEvent.ACTION_DROP) {
					View view = (View) e.getLocalState();
					view.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
		imgList = new ViewGroup[] { imgColor1, imgColor2, imgColor3 };
		lnPlay = (LinearLayout) findViewById(R.id.lnPlay);
		// The order here must match SEKILLERList below and the index order of DIL_KOD, since
		// setbtnLang and btnLang_Click use one index for all three.
		btnList = new ToggleButton[] { btntr, btnen, btnde, btnfr, btnes,
				btnko, btnja, btnscn };

		setArray();

		SEKILLERList = new String[][] { TR_SEKILLER, EN_SEKILLER, DE_SEKILLER,
				FR_SEKILLER, ES_SEKILLER, KO_SEKILLER, JA_SEKILLER,
				SCN_SEKILLER };

		txtColorName = (TextView) findViewById(R.id.txtColorName);
		txtColorName.setTypeface(Data.getTypeFaceBold(this));

		txtSoru = (TextView) findViewById(R.id.txtSoru);
		txtSoru.setTypeface(Data.getTypeFaceBold(this));

		Data.setDrawable("ok_r", btnright, this);
		Data.setDrawable("ok_l", btnleft, this);
		
		btnplay.setTypeface(Data.getTypeFaceBold(this));
		btnlearn.setTypeface(Data.getTypeFaceBold(this));

		home_menu = (RelativeLayout) findViewById(R.id.home_menu);

		if (Data.GetTRLanguage()) {
			selectedLang = Data.TR;
			sekiller = TR_SEKILLER;
		} else {
			selectedLang = Data.EN;
			sekiller = EN_SEKILLER;
		}

		// Copy of the names for the current language, so removing drawn entries leaves sekiller
		// intact.
		gecicidizi = new ArrayList<String>(Arrays.asList(sekiller));
		diziaktar();

		// The dimension resource is looked up by name from the tag set on txtColorName.
		boyut = (int) resources.getDimension(Data.getResDimenId("obje_"
				+ txtColorName.getTag(), this));
		setbtnLang();
		btnexample.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking shows the "_exam" picture of the current shape; in play mode the play
				// views are hidden first so the picture has room.
				if (isChecked) {
					if (!btnlearn.isChecked()) {
						lnPlay.setVisibility(View.GONE);
						imgBos.setVisibility(View.GONE);
						txtSoru.setVisibility(View.GONE);
						imgColor.setVisibility(View.VISIBLE);
					}
					imgColor.setBackgroundResource(Data.getResDrawId(
							Data.replaceString(TR_SEKILLER[sekilId]) + "_exam",
							ColorActivity.this));
				} else {

					// Unchecking restores the plain shape picture in learn mode, or brings back
					// the play views otherwise.
					if (btnlearn.isChecked()) {
						imgColor.setBackgroundResource(Data.getResDrawId(Data
								.replaceString(TR_SEKILLER[sekilId]),
								ColorActivity.this));
                    } else {
                        lnPlay.setVisibility(View.VISIBLE);
                        imgBos.setVisibility(View.VISIBLE);
                        txtSoru.setVisibility(View.VISIBLE);
                        imgColor.setVisibility(View.GONE);
					}

				}

			}
		});
		btnlearn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Disabling the checked learn button means it can only be cleared by btnplay's
				// listener, which also re-enables it through the else branch.
				if (isChecked) {
					lnPlay.setVisibility(View.GONE);
					imgBos.setVisibility(View.GONE);
					txtSoru.setVisibility(View.GONE);
					imgColor.setVisibility(View.VISIBLE);
					setsekil();
					btnplay.setChecked(false);
					btnlearn.setEnabled(false);
				} else {
					btnlearn.setEnabled(true);
				}

			}
		});
		btnplay.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking btnexample and btnlearn here runs their listeners, which re-enable
				// learn mode's button and restore the play views.
				if (isChecked) {
					lnPlay.setVisibility(View.VISIBLE);
					imgBos.setVisibility(View.VISIBLE);
					txtSoru.setVisibility(View.VISIBLE);
					imgColor.setVisibility(View.GONE);
					setplayImg();
					btnexample.setChecked(false);
					btnlearn.setChecked(false);
					btnplay.setEnabled(false);
				} else {
					btnplay.setEnabled(true);

				}

			}
		});

		btnsound2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked means muted: a playing player is stopped and released, then replaced by
				// a new unprepared one, and the sound button is shown off and disabled.
				if (isChecked) {
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							mediaPlayer.reset();
							mediaPlayer.release();
							mediaPlayer = new MediaPlayer();
						}
					}
					btnsound.setBackgroundResource(R.drawable.btnsound_off);
					btnsound.setEnabled(false);
				} else {
					Data.setDrawable("btnsound", btnsound, ColorActivity.this);
					btnsound.setEnabled(true);
				}

			}
		});

		// Set only after all listeners are attached, so the learn listener runs and the screen
		// opens in learn mode showing the first shape.
		btnlearn.setChecked(true);

		LinearLayout layout = (LinearLayout) findViewById(R.id.reklam);
		adView = Data.initreklam(adView, layout, this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

	 @Override
	    protected void onDestroy() {
	        // Forwards the activity lifecycle to the ad view; pause runs before super.onPause and
	        // resume after super.onResume.
	        if (adView != null) {
	            adView.destroy();
	        }
	        super.onDestroy();
	    }

	    @Override
	    protected void onPause() {
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	/**
	 * Draws a new shape: element 0 of Data.getRandom's result becomes sekilId and element 1 is
	 * passed to remove. Because it is a primitive int, List.remove(int) removes by position, not
	 * by value.
	 */
	private void diziaktar() {
		int[] donusdizi = Data.getRandom(gecicidizi, sekiller);
		gecicidizi.remove(donusdizi[1]);
		sekilId = donusdizi[0];
		sekilIdList.add(sekilId);
	}

	/**
	 * Flips btnexample, whose listener then switches between the example and plain pictures.
	 */
	public void imgColor_Click(View v) {
		if (btnexample.isChecked()) {
			btnexample.setChecked(false);
		} else {
			btnexample.setChecked(true);
		}
	}

	/**
	 * Checks and disables the selected language's button and enables the rest, then shows the
	 * current shape's name and plays its sound. sekilCount is set here from the initial language's
	 * array.
	 */
	void setbtnLang() {
		for (int i = 0; i < btnList.length; i++) {
			ToggleButton b = btnList[i];
			if (i != selectedLang) {
				b.setChecked(false);
				b.setEnabled(true);
			} else {
				b.setChecked(true);
				b.setEnabled(false);
			}
		}
		sekilCount = sekiller.length;
		sekil = SEKILLERList[selectedLang][sekilId];
		sekilstring = Data.replaceString(TR_SEKILLER[sekilId]);
		// Sound name is the shape resource name plus the lowercased language code; for example "x"
		// with code "EN" gives "x_en".
		urlName = sekilstring + "_" + DIL_KOD[selectedLang].toLowerCase();
		txtColorName.setText(sekil);
		playConnect();

	}

	private void setsekil() {
		sekil = SEKILLERList[selectedLang][sekilId];
		sekilstring = Data.replaceString(TR_SEKILLER[sekilId]);
		urlName = sekilstring + "_" + DIL_KOD[selectedLang].toLowerCase();
		imgColor.setBackgroundResource(Data.getResDrawId(sekilstring,
				ColorActivity.this));
		txtColorName.setText(sekil);

		// At history position 0 only the left arrow is hidden, and at position sekilCount - 1 only
		// the right one.
		if (sekilsort == 0) {
			btnleft.setVisibility(View.GONE);
		} else if (sekilsort == sekilCount - 1) {
			btnright.setVisibility(View.GONE);
		} else {
			btnleft.setVisibility(View.VISIBLE);
			btnright.setVisibility(View.VISIBLE);
		}
		playConnect();
	}

	/**
	 * Relies on sekilstring and sekilId already set by setsekil for the current shape.
	 */
	void setplayImg() {
		setvisible();
		int i = 0;
		Random rnd = new Random();
		// slot that receives the correct shape; the others get distinct random shapes
		int rnkid = rnd.nextInt(3);
		ArrayList<Integer> iList = new ArrayList<>();
		iList.add(sekilId);
		imgBos.setBackgroundResource(Data.getResDrawId(sekilstring + "_b",
				ColorActivity.this));
		for (final ViewGroup img : imgList) {
			if (i == rnkid) {
				img.setBackgroundResource(Data.getResDrawId(sekilstring,
						ColorActivity.this));
				imgId = img.getId();

			} else {
				// Picks random shape indexes until one differs from the correct shape and the
				// other slot, so the three choices are all different.
				int j = 0;
				do {
					j = rnd.nextInt(sekiller.length);
				} while (iList.contains(j));
				String sekilstring2 = Data.replaceString(TR_SEKILLER[j]);
				img.setBackgroundResource(Data.getResDrawId(sekilstring2,
						ColorActivity.this));
				// The wrong slots are tagged with their shape name; the correct slot is identified
				// by imgId instead.
				img.setTag(sekilstring2);
				iList.add(j);

			}
			imgBos.setOnDragListener(new OnDragListener() {

				@Override
				public boolean onDrag(View v, DragEvent e) {
					if (e.getAction() == DragEvent.ACTION_DROP) {
						// A drop on the target counts as correct only if the dragged view is the
						// slot recorded in imgId. Then the target takes the shape's picture,
						// animates, and all dragging is turned off for the round.
						if (touchView.getId() == imgId) {
							imgBos.setBackgroundResource(Data.getResDrawId(
									sekilstring, ColorActivity.this));
						setAnimation(imgBos, true);
						clearOnTouchListener();
						} else {
							// A wrong drop shows the slot again and plays the error sound.
							touchView.setVisibility(View.VISIBLE);
							playRes(R.raw.wrong_effect);
						}

					}
					return true;
				}
			});
			i++;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Pressing a slot starts a drag with the slot as local state and hides it, so the shadow
		// looks like the shape being lifted. The drop listeners make it visible again.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			touchView = v;
			DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			v.startDrag(null, shadowBuilder, v, 0);
			v.setVisibility(View.INVISIBLE);
			return true;
		}
		return false;
	}

	public void btnArrow_Click(View v) {
		int Id = v.getId();
		// Unchecking the example first lets its listener restore the plain view before the new
		// shape loads.
		if (btnexample.isChecked()) {
			btnexample.setChecked(false);
		}
		switch (Id) {
		case R.id.btnright:
			// Stepping past the end of the history draws a new shape; otherwise a shape already
			// seen is shown again.
			sekilsort++;
			if (sekilIdList.size() == sekilsort) {
				diziaktar();
			} else {
				sekilId = sekilIdList.get(sekilsort);
			}
			break;
		case R.id.btnleft:
			sekilsort--;
			sekilId = sekilIdList.get(sekilsort);
			break;

		}

		// Stops any fade left on the target from the last correct drop before the next round.
		anim_out.reset();
		imgBos.clearAnimation();
		if (btnlearn.isChecked()) {

			setsekil();
		} else {
			setsekil();
			setplayImg();
		}
	}

	public void btnsound_Click(View v) {
		playConnect();
		// A null player after the call is reported with the txtinternet message.
		if (mediaPlayer == null) {
			Toast.makeText(ColorActivity.this, R.string.txtinternet,
					Toast.LENGTH_LONG).show();
		}
	}

	void clearOnTouchListener() {
		for (final ViewGroup imag : imgList) {
			imag.setOnTouchListener(null);
		}
		imgBos.setOnTouchListener(null);
	}

	/**
	 * Resets the three slots for a new round: visible, no animation, sized boyut by boyut at the
	 * bottom, and draggable through onTouch.
	 */
	void setvisible() {
		lnPlay.setVisibility(View.VISIBLE);
		for (final ViewGroup imag : imgList) {
			imag.clearAnimation();
			imag.setAnimation(null);
			imag.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(boyut,
					boyut);
			ly.gravity = Gravity.BOTTOM;
			imag.setLayoutParams(ly);
			imag.setOnTouchListener(this);
		}
		txtSoru.setText(R.string.txtSoru);
	}

	void playConnect() {
		if (!btnsound2.isChecked()) {
			mediaPlayer = Data.MediaPlayConnect(this, urlName, btnsound);
		}
	}

	void playRes(int rId) {
		if (!btnsound2.isChecked()) {
			mediaPlayer = Data.MediaPlayRes(this, rId, btnsound);
		}
	}

	/**
	 * Fades the view out, then back in. anim_out is shared, so each call replaces its listener.
	 */
	void setAnimation(final View ask, final Boolean selected) {
		anim_out.reset();
		ask.clearAnimation();
		ask.startAnimation(anim_out);
		anim_out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// On a correct answer, plays the applause sound, hides the choice row, enlarges
				// the target to imgColor's current size, centered, and shows the congratulations
				// text.
				if (selected) {
					playRes(R.raw.alkis_sesi);
					lnPlay.setVisibility(View.GONE);
					LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(
							imgColor.getWidth(), imgColor.getHeight());
					ly.gravity = Gravity.CENTER;
					ask.setLayoutParams(ly);
					txtSoru.setText(R.string.txtTebrikler);
				}

				anim_in.reset();
				ask.clearAnimation();
				ask.startAnimation(anim_in);
			}
		});
		anim_in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	public void btnHome_Click(View v) {
		finish();
	}

	/**
	 * The clicked button's position in btnList becomes selectedLang, and setsekil then shows the
	 * name and plays the sound in that language.
	 */
	public void btnLang_Click(View v) {
		int Id = v.getId();
		for (int i = 0; i < btnList.length; i++) {
			ToggleButton b = btnList[i];
			if (Id == b.getId()) {
				selectedLang = i;
				b.setChecked(true);
				b.setEnabled(false);
				setsekil();
			} else {
				b.setChecked(false);
				b.setEnabled(true);
			}
		}
	}
}
