/*
 * Sets up the app's main menu screen and sends each tap to a destination. onCreate loads the
 * layout, routes the volume keys to the music stream and calls init, which binds the category
 * buttons, logo and ad banner through the Data helper. btn_Click picks an action by view id. Most
 * categories hand off to a Data.Intent method. The shapes button, and a launch intent carrying a
 * "color" extra, instead show a blocking progress dialog and run DownloadTask, which starts
 * ColorActivity and closes the dialog when it finishes. The info button opens the dialog built in
 * onCreateDialog, and the banner follows the activity's pause, resume and destroy calls.
 */
package com.telvorio.yuzbir.banga.shapes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvorio.yuzbir.bangalibrary.Data;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	/**
	 * Set by Data.initreklam in init; it may be null if that call returns none, so each lifecycle
	 * hook checks for null first.
	 */
	private AdView adView;
	/**
	 * Each button is bound in init by its resource name; every button except btninfo also gets a
	 * store page address.
	 */
	Button btnrenkler, btnmeyveler, btnsebzeler, btnhayvanlar, btnsekiller,
			btnobjeler, btnaraclar, btnkiyafetler, btnvucudumuz,
			btnmuzikaletleri, btnsporlar, btnsayilar, btninfo;
	ImageView imgLogo;
	Intent intent;
	/**
	 * Must be assigned before DownloadTask.execute, because onPostExecute dismisses whatever it
	 * holds.
	 */
	private ProgressDialog pd = null;
	/**
	 * Written on the UI thread in onPostExecute with the value doInBackground returned.
	 */
	private Object result = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// While this activity is in front, the hardware volume keys adjust STREAM_MUSIC instead of
		// the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		init();
		// A caller can pass a "color" extra to go straight into the same download path the shapes
		// button uses.
		if(getIntent().hasExtra("color")){
			// The last two arguments make it indeterminate and not cancelable, so only
			// onPostExecute closes it.
			pd = ProgressDialog.show(this, "Working..", "Downloading Data...",
					true, false);
			new DownloadTask().execute("Any parameters my download task needs here");
		}
		
	}

	/**
	 * Binds every view on the main layout; the reklam container is looked up just before the ad is
	 * created, since the banner is placed in it.
	 */
	void init() {
		btnrenkler = Data
				.setDrawPuzzlefindViewById(
						"btnrenkler",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.color");
		btnmeyveler = Data
				.setDrawPuzzlefindViewById(
						"btnmeyveler",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.fruits");
		btnsebzeler = Data
				.setDrawPuzzlefindViewById(
						"btnsebzeler",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.vegetables");
		btnhayvanlar = Data
				.setDrawPuzzlefindViewById(
						"btnhayvanlar",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.animals");
		btnsekiller = Data
				.setDrawPuzzlefindViewById(
						"btnsekiller",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.shapes");
		btnobjeler = Data
				.setDrawPuzzlefindViewById(
						"btnobjeler",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.objects");
		btnaraclar = Data
				.setDrawPuzzlefindViewById(
						"btnaraclar",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.vehicles");
		btnkiyafetler = Data
				.setDrawPuzzlefindViewById(
						"btnkiyafetler",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.clothes");
		btnvucudumuz = Data
				.setDrawPuzzlefindViewById(
						"btnvucudumuz",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.body");
		btnmuzikaletleri = Data
				.setDrawPuzzlefindViewById(
						"btnmuzikaletleri",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.music");
		btnsporlar = Data
				.setDrawPuzzlefindViewById(
						"btnsporlar",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.sports");
		btnsayilar = Data
				.setDrawPuzzlefindViewById(
						"btnsayilar",
						this,
						"https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.numbers");
		// The info button gets no store address, unlike the category buttons above.
		btninfo = Data.setDrawfindViewById("btninfo", this);
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		Data.setBangoLogo(imgLogo, this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.reklam);
		// The field's current value, null on the first call, is passed in and then replaced by the
		// returned banner.
		adView = Data.initreklam(adView, layout, this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

	@Override
	protected void onDestroy() {
		// The banner is released before the superclass tears the activity down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause, the reverse of the order used in onResume.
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
	 * Shared click handler that branches on the clicked view's id; any id not listed falls to
	 * default and does nothing.
	 */
	public void btn_Click(View v) {
		switch (v.getId()) {
		case R.id.imgLogo:
			Data.IntentBanga(MainActivity.this);
			break;
		case R.id.btninfo:
			// showDialog asks onCreateDialog to build this dialog the first time, then reuses it
			// on later calls.
			showDialog(INFO_DIALOG_ID);
			break;
		case R.id.btnrenkler:
			Data.IntentColor(MainActivity.this);
			break;
		case R.id.btnmeyveler:
			Data.IntentFruit(MainActivity.this);
			break;
		case R.id.btnsebzeler:
			Data.IntentVegetable(MainActivity.this);
			break;
		case R.id.btnhayvanlar:
			Data.IntentAnimal(MainActivity.this);
			break;
		case R.id.btnsekiller:
			// Unlike the other categories, shapes does not call a Data.Intent method; it reuses
			// the progress-dialog and DownloadTask path from onCreate.
			pd = ProgressDialog.show(this, "Working..", "Downloading Data...",
					true, false);
			new DownloadTask().execute("Any parameters my download task needs here");
			break;
		case R.id.btnobjeler:
			Data.IntentObjects(MainActivity.this);
			break;
		case R.id.btnaraclar:
			Data.IntentVehicles(MainActivity.this);
			break;
		case R.id.btnkiyafetler:
			Data.IntentClothes(MainActivity.this);
			break;
		case R.id.btnvucudumuz:
			Data.IntentBody(MainActivity.this);
			break;
		case R.id.btnmuzikaletleri:
			Data.IntentMusic(MainActivity.this);
			break;
		case R.id.btnsporlar:
			Data.IntentSports(MainActivity.this);
			break;
		case R.id.btnsayilar:
			Data.IntentNumbers(MainActivity.this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passed to showDialog and matched in onCreateDialog.
	 */
	private final int INFO_DIALOG_ID = 1;

	/**
	 * Called for a showDialog id; an unknown id returns a plain empty Dialog, which still gets the
	 * outside-touch setting below.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(MainActivity.this);
		Display display = getWindowManager().getDefaultDisplay();
		switch (id) {

		case INFO_DIALOG_ID:
			final Dialog infoDialog = new Dialog(MainActivity.this);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			infoDialog.setContentView(R.layout.infopage);
			TextView title = (TextView) infoDialog
					.findViewById(R.id.infoTitle);
			Button infoBtnClose = (Button) infoDialog
					.findViewById(R.id.infoBtnClose);
			TextView infoMail = (TextView) infoDialog
					.findViewById(R.id.infoMail);
			// The string resource holds HTML, and LinkMovementMethod makes its links tappable.
			infoMail.setText(Html.fromHtml(getString(R.string.infoMail)));
			infoMail.setMovementMethod(LinkMovementMethod.getInstance());
			infoMail.setTypeface(Data.getTypeFaceNormal(this));
			title.setTypeface(Data.getTypeFaceBold(this));
			infoBtnClose.setTypeface(Data.getTypeFaceBold(this));
			infoBtnClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					infoDialog.dismiss();
				}
			});
			ImageView imgFacebook = (ImageView) infoDialog
					.findViewById(R.id.imgFacebook);
			ImageView imgTwitter = (ImageView) infoDialog
					.findViewById(R.id.imgTwitter);
			ImageView imgMail = (ImageView) infoDialog
					.findViewById(R.id.imgMail);
			ImageView imgInstagram = (ImageView) infoDialog
					.findViewById(R.id.imgInstagram);
			// Each icon opens its address with ACTION_VIEW, so the system picks a browser, app or
			// mail client to handle it.
			imgFacebook.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/ExampleKidsGames"));
					startActivity(browserIntent);
				}
			});
			imgTwitter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://twitter.com/ExampleKidsGames"));
					startActivity(browserIntent);
				}
			});
			imgMail.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("mailto:info@kidsgames.example"));
					startActivity(browserIntent);
				}
			});
			imgInstagram.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://instagram.com/examplekidsgames"));
					startActivity(browserIntent);
				}
			});
			// Tapping the title or the logo image opens the same developer store page.
			title.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
					startActivity(browserIntent);
				}
			});
			ImageView imgBanga = (ImageView) infoDialog
					.findViewById(R.id.imgBanga);
			imgBanga.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
					startActivity(browserIntent);
				}
			});

			infoDialog.getWindow().setBackgroundDrawable(
					MainActivity.this.getResources().getDrawable(
							R.drawable.info_bg));
			// Sizes the dialog to 90% of the screen width and 80% of its height. For example, a
			// 1080x1920 display gives 9720/10 = 972 by 15360/10 = 1536, because it multiplies
			// before dividing to limit integer truncation.
			infoDialog.getWindow().setLayout(9 * display.getWidth() / 10,
					8 * display.getHeight() / 10);
			dialog = infoDialog;

			break;
		}

		// Applies to whichever dialog the switch produced, the fallback included.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}
	/**
	 * Each execute call runs doInBackground once; onPostExecute then runs on the UI thread.
	 */
	private class DownloadTask extends AsyncTask<String, Void, Object> {
		protected Object doInBackground(String... args) {

			// Each run overwrites the shared intent field before starting ColorActivity.
			intent = new Intent(MainActivity.this, ColorActivity.class);
			startActivity(intent);
			
			String xml = "replace this with your data object";

			return xml;

		}

		/**
		 * Stores the outcome in the outer field, then closes the progress dialog if one was shown.
		 */
		protected void onPostExecute(Object result) {
			MainActivity.this.result = result;
			if (pd != null) {
				pd.dismiss();
			}
		}

	}
}
