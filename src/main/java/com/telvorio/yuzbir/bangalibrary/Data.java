/*
 * Static helpers that Android activities call with themselves as the argument, since the class
 * keeps no state beyond constants. Most methods build resource names from strings and resolve them
 * at runtime through the get*Id lookups, so buttons, drawables, arrays and raw sounds only work if
 * resources with the composed names exist, such as name, name_act, name_p and the en_ prefixed
 * forms. Store links drive both app launching in SetIntent and the installed-or-not button art in
 * setDrawPuzzlefindViewById. Playback helpers swap a button's look and enabled state while audio
 * runs and restore it on completion. Network checks gate the banner ad and some playback.
 */
package com.telvorio.yuzbir.bangalibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Data {

    /**
     * Language indices from 0 to 7, with TR as 0; each constant has a distinct value.
     */
    public static final int JA = 5, KO = 4, SCN = 6, TCN = 7, EN = 1, DE = 2, TR = 0, ES = 3;

    public static final String BANGA =
            "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static final String HAYVANLAR =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.animals";
    public static final String RENKLER =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.color";
    public static final String MEYVELER =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.fruits";
    public static final String SEBZELER =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.vegetables";
    public static final String SEKILLER =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.shapes";

    public static final String OBJELER =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.objects";

    public static final String ARACLAR =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.vehicles";

    public static final String KIYAFETLER =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.clothes";

    public static final String VUCUDUMUZ =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.body";

    public static final String MUZIK =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.music";

    public static final String SPORLAR =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.sports";

    public static final String SAYILAR =
            "https://play.google.com/store/apps/details?id=com.telvorio.yuzbir.banga.numbers";

    public static final String RENKLER_ADMOB = "RENKLER_ADMOB_UNIT_ID";
    public static final String HAYVANLAR_ADMOB = "HAYVANLAR_ADMOB_UNIT_ID";
    public static final String SEBZELER_ADMOB = "SEBZELER_ADMOB_UNIT_ID";
    public static final String MEYVELER_ADMOB = "MEYVELER_ADMOB_UNIT_ID";

    public static final String SEKILLER_ADMOB = "SEKILLER_ADMOB_UNIT_ID";

    public static final String OBJELER_ADMOB = "OBJELER_ADMOB_UNIT_ID";
    public static final String ARACLAR_ADMOB = "ARACLAR_ADMOB_UNIT_ID";
    public static final String KIYAFETLER_ADMOB = "KIYAFETLER_ADMOB_UNIT_ID";
    public static final String VUCUDUMUZ_ADMOB = "VUCUDUMUZ_ADMOB_UNIT_ID";
    public static final String MUZIK_ADMOB = "MUZIK_ADMOB_UNIT_ID";
    public static final String SPORLAR_ADMOB = "SPORLAR_ADMOB_UNIT_ID";
    public static final String SAYILAR_ADMOB = "SAYILAR_ADMOB_UNIT_ID";

    public static final String FACEBOOK = "https://www.facebook.com/examplepage";
    public static final String TWITTER = "https://twitter.com/example_page";
    public static final String INSTAGRAM = "http://instagram.com/example_page";

    public static final String MAIL = "mailto:contact@mail.example";

    /**
     * With a connection, this creates a fresh BANNER-sized AdView for Adcode, adds it to reklam,
     * starts loading and returns the new view, so callers should keep the returned value. Each
     * online call adds one more view to the container. When offline, the container is hidden and
     * the passed mAdView is returned unchanged, which may be null.
     */
    public static AdView initreklam(AdView mAdView, LinearLayout reklam, Activity activity,
                                  String Adcode) {
        if (hasConnection(activity)) {
            reklam.setVisibility(View.VISIBLE);
            AdView adv = new AdView(activity);
            adv.setAdUnitId(Adcode);
            adv.setAdSize(AdSize.BANNER);
            reklam.addView(adv);
            AdRequest adRequest = new AdRequest.Builder().build();
            adv.loadAd(adRequest);
            return adv;
        } else {
            reklam.setVisibility(View.GONE);
        }
        return mAdView;
    }

    // Launches the ".full" edition if installed, otherwise the free one, otherwise opens the store page.
    public static void SetIntent(Activity activity, String url) {

        PackageManager manager = activity.getPackageManager();
        // The package name is the text after the first '=' in the link, so the RENKLER link gives
        // com.telvorio.yuzbir.banga.color and this first tries
        // com.telvorio.yuzbir.banga.color.full. A link without '=' throws
        // ArrayIndexOutOfBoundsException.
        Intent i = manager.getLaunchIntentForPackage(url.split("=")[1] + ".full");
        if (i == null) {
            i = manager.getLaunchIntentForPackage(url.split("=")[1]);
            if (i == null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(browserIntent);
            } else {
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                // Both launch branches add the same launcher category and the same "color" extra,
                // so either edition receives identical input.
                i.putExtra("color", "renk");
                activity.startActivity(i);
            }
        } else {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.putExtra("color", "renk");
            activity.startActivity(i);

        }

    }


    public static void IntentBanga(Activity activity) {

        // Always opens the BANGA link in a viewer, with no check for an installed app.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BANGA));
                activity.startActivity(browserIntent);
    }

    public static void IntentColor(Activity activity) {

        SetIntent(activity, RENKLER);

    }

    public static void IntentFruit(Activity activity) {
        SetIntent(activity, MEYVELER);
    }

    public static void IntentVegetable(Activity activity) {
        SetIntent(activity, SEBZELER);
    }

    public static void IntentAnimal(Activity activity) {
        SetIntent(activity, HAYVANLAR);
    }

    public static void IntentShapes(Activity activity) {
        SetIntent(activity, SEKILLER);
    }

    public static void IntentObjects(Activity activity) {
        SetIntent(activity, OBJELER);
    }

    public static void IntentVehicles(Activity activity) {
        SetIntent(activity, ARACLAR);
    }

    public static void IntentClothes(Activity activity) {
        SetIntent(activity, KIYAFETLER);
    }

    public static void IntentBody(Activity activity) {
        SetIntent(activity, VUCUDUMUZ);
    }

    public static void IntentMusic(Activity activity) {
        SetIntent(activity, MUZIK);
    }

    public static void IntentSports(Activity activity) {
        SetIntent(activity, SPORLAR);
    }

    public static void IntentNumbers(Activity activity) {
        SetIntent(activity, SAYILAR);
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected. It
     * returns false only when all three are null or disconnected.
     */
    public static boolean hasConnection(Activity activity) {
        final ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Maps only the lowercase letters ı ü ş ğ ö ç to ASCII and deletes spaces and hyphens, so
     * "çağ-ış" becomes "cagis". Uppercase forms such as Ş pass through unchanged.
     */
    public static String replaceString(String txt) {

        return txt.replace("ı", "i")
                .replace("ü", "u").replace("ş", "s").replace("ğ", "g").replace("ö", "o")
                .replace("ç", "c").replace(" ", "").replace("-", "");

    }

    /**
     * If no array of that name exists, the identifier is 0 and getStringArray throws
     * Resources.NotFoundException.
     */
    public static String[] setArray(String name, Activity activity) {
        return activity.getResources().getStringArray(getResArrayId(name, activity));
    }

    /**
     * Both bounds are inclusive: with min 1 and max 3, nextInt(3) yields 0 to 2, plus 1 gives 1 to
     * 3. If max is less than min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandom(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public static Typeface getTypeFaceNormal(Activity activity) {
        // Each call loads the font file from assets again and returns a new Typeface.
        return Typeface.createFromAsset(activity.getAssets(), "BOOKOS.TTF");
    }

    public static Typeface getTypeFaceBold(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "BOOKOSB.TTF");
    }

    public static Typeface getTypeFaceNormal2(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "font.ttf");
    }

    /**
     * True only when the default locale's language code is "tr". Other locales take the "en" or
     * "en_" resource variants in the methods below.
     */
    public static Boolean GetTRLanguage() {

        String current = Locale.getDefault().getLanguage();
        if (current.equals("tr")) {
            return true;
        } else {
            return false;
        }
    }

    public static void setBangoLogo(ImageView img, Activity activity) {
        if (GetTRLanguage()) {
            img.setImageResource(getResDrawId("banga_tr", activity));
        } else {
            img.setImageResource(getResDrawId("banga_en", activity));
        }
    }

    /**
     * The view with that id must be a Button, otherwise the cast throws ClassCastException.
     */
    public static Button setfindViewById(String btnName, Activity activity) {

        return (Button) activity.findViewById(getResId(btnName, activity));
    }

    public static Button setDrawfindViewById(String btnName, Activity activity) {

        Button btn = (Button) activity.findViewById(getResId(btnName, activity));
        // The button's own id name doubles as the drawable base name, so name and name_act
        // drawables must both exist.
        setDrawable(btnName, btn, activity);
        return btn;
    }

    /**
     * url must be one of the store links with "id=", because the package name is taken the same
     * way as in SetIntent.
     */
    public static Button setDrawPuzzlefindViewById(String btnName, Activity activity, String url) {

        Button btn = (Button) activity.findViewById(getResId(btnName, activity));
        String bnameString;
        PackageManager manager = activity.getPackageManager();
        Intent i_full = manager.getLaunchIntentForPackage(url.split("=")[1] + ".full");
        Intent i = manager.getLaunchIntentForPackage(url.split("=")[1]);

        // Installed apps get the normal button, missing ones the "_p" variant.
        if (i != null || i_full != null) {
            // Both editions count as installed. Turkish locale uses btnName as is, others use
            // "en_" plus btnName, and both go through setDrawable, so pressed artwork is needed
            // too.
            setDrawable(GetTRLanguage() ? btnName : "en_" + btnName, btn, activity);
        } else {
            if (GetTRLanguage()) {
                // For a missing app only a static "_p" background is set, with no pressed state:
                // for btnName "btnrenk" this gives "btnrenk_p", or "en_btnrenk_p" outside Turkish.
                bnameString = btnName + "_p";
            } else {
                bnameString = "en_" + btnName + "_p";
            }
            btn.setBackgroundResource(getResDrawId(bnameString, activity));
        }

        return btn;
    }

    /**
     * Unlike setDrawPuzzlefindViewById, this always uses the "_p" artwork and also installs its
     * own click listener. That listener replaces any listener set earlier and only shows the
     * txtyakinda toast.
     */
    public static Button setDrawPuzzleOfffindViewById(String btnName, final Activity activity) {

        Button btn = (Button) activity.findViewById(getResId(btnName, activity));
        String bnameString;
        if (GetTRLanguage()) {
            bnameString = btnName + "_p";
        } else {
            bnameString = "en_" + btnName + "_p";
        }
        btn.setBackgroundResource(getResDrawId(bnameString, activity));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, R.string.txtyakinda,
                        Toast.LENGTH_SHORT).show();
            }
        });

        return btn;
    }

    /**
     * The pressed state shows img plus "_act" and every other state shows img.
     */
    public static void setDrawable(String img, final Button btn, final Activity activity) {
        int falsedraw = getResDrawId(img + "_act", activity);
        int truedraw = getResDrawId(img, activity);
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable picks the first matching state, so the pressed entry must be added
        // before the empty catch-all set. Reversing the order would mean the pressed image never
        // appears.
        states.addState(new int[] {android.R.attr.state_pressed},
                activity.getResources().getDrawable(falsedraw));
        states.addState(new int[] {}, activity.getResources().getDrawable(truedraw));
        btn.setBackgroundDrawable(states);
    }

    public static ToggleButton setToggleDrawfindViewById(String btnName, Activity activity) {

        ToggleButton btn = (ToggleButton) activity.findViewById(getResId(btnName, activity));
        setToggleDrawable(btnName, btn, activity);
        return btn;
    }

    public static void setToggleDrawable(String img, final ToggleButton tg,
            final Activity mActivity) {
        // Checked shows img plus "_act" and unchecked shows img. Both states are listed
        // explicitly, so order does not matter here.
        int truedraw = getResDrawId(img + "_act", mActivity);
        int falsedraw = getResDrawId(img, mActivity);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_checked},
                mActivity.getResources().getDrawable(truedraw));
        states.addState(new int[] {-android.R.attr.state_checked},
                mActivity.getResources().getDrawable(falsedraw));
        tg.setBackgroundDrawable(states);

    }

    public static int getResDrawId(String name, Activity activity) {
        // getIdentifier returns 0 when no resource of that type and name exists. Later calls that
        // use the id, such as setImageResource or getDrawable, then fail or show nothing,
        // depending on the call.
        return activity.getResources().getIdentifier("drawable/" + name, null,
                activity.getPackageName());
    }

    public static int getResId(String name, Activity activity) {
        return activity.getResources().getIdentifier("id/" + name, null,
                activity.getPackageName());
    }

    public static int getResDimenId(String name, Activity activity) {
        return activity.getResources().getIdentifier("dimen/" + name, null,
                activity.getPackageName());
    }

    public static int getResArrayId(String name, Activity activity) {
        return activity.getResources().getIdentifier("array/" + name, null,
                activity.getPackageName());
    }

    public static int getResRawId(String name, Activity activity) {
        return activity.getResources().getIdentifier("raw/" + name, null, activity.getPackageName());
    }

    /**
     * The layout background must already be a GradientDrawable, otherwise the cast throws
     * ClassCastException. Only the stroke changes, to 10 pixels wide in srcColor, and the fill
     * stays as it was.
     */
    public static void changeShapeDrawableColor(RelativeLayout layout, int srcColor) {
        GradientDrawable bgShape = (GradientDrawable) layout.getBackground();
        bgShape.setStroke(10, srcColor);
    }

    public static void changeShapeDrawable(RelativeLayout layout, String srcColorName,
            Activity activity) {
        layout.setBackgroundResource(getResDrawId(srcColorName, activity));
    }

    public static void SoundPlay(Context context, int resId) {
        // A new pool allowing 2 streams is created on every call and is never stored, so nothing
        // here releases it.
        SoundPool soundpool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // Samples load asynchronously; play once loading has finished.
        soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 means the sample loaded. It then plays once at full left and right
                // volume, priority 0, no loop, normal rate.
                if (status == 0) {
                    pool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
        // The listener is registered before load so the completion callback cannot be missed.
        soundpool.load(context, resId, 0);
    }

    /**
     * Playback starts, then the button shows "btnsound_p" and is disabled. On completion
     * setDrawable restores the btnsound pressed and normal pair and re-enables it, so btnsound,
     * btnsound_act and btnsound_p must all exist.
     */
    public static MediaPlayer MediaPlayRes(final Activity activity, int resId, final Button btn) {
        MediaPlayer mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), resId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                setDrawable("btnsound", btn, activity);
                btn.setEnabled(true);
            }
        });
        mediaPlayer.start();
        btn.setBackgroundResource(getResDrawId("btnsound_p", activity));
        btn.setEnabled(false);
        return mediaPlayer;
    }

    /**
     * Returns null when offline, or when setting the source or preparing throws; in that case the
     * player is released first and the button is left untouched. prepare() is synchronous, so the
     * calling thread waits while the stream is buffered.
     */
    public static MediaPlayer MediaPlayUrl(final Activity activity, String url, final Button btn) {
        MediaPlayer mediaPlayer = null;
        if (hasConnection(activity)) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                return null;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    setDrawable("btnsound", btn, activity);
                    btn.setEnabled(true);
                }
            });
            mediaPlayer.start();
            btn.setBackgroundResource(getResDrawId("btnsound_p", activity));
            btn.setEnabled(false);
        }
        return mediaPlayer;
    }

    /**
     * Passing type as the defType argument lets my_resource_name be a bare name such as "btnsound"
     * with type "drawable". Only a non-zero identifier counts as present.
     */
    public static boolean CheckResource(Activity activity, String my_resource_name,
            String type) {
        return activity.getResources().getIdentifier(my_resource_name, type,
                activity.getPackageName()) != 0;
    }

    /**
     * Plays a bundled raw resource looked up by name, but only when hasConnection is true. When
     * offline it returns null and leaves the button as it is; otherwise button handling matches
     * MediaPlayRes.
     */
    public static MediaPlayer MediaPlayConnect(final Activity activity, final String name,
            final Button btn) {
        MediaPlayer mediaPlayer = null;
        if (hasConnection(activity)) {
            mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), getResRawId(name,activity));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    setDrawable("btnsound", btn, activity);
                    btn.setEnabled(true);
                }
            });
            mediaPlayer.start();
            btn.setBackgroundResource(getResDrawId("btnsound_p", activity));
            btn.setEnabled(false);
        }
        return mediaPlayer;
    }


    /**
     * The toggle is not changed when playback starts. Completion only sets it unchecked, so the
     * checked artwork from setToggleDrawable switches back to the plain image. Returns null when
     * offline.
     */
    public static MediaPlayer MediaPlayConnect3(final Activity activity, final String name,
                                                final ToggleButton btn) {
        MediaPlayer mediaPlayer = null;

        if (hasConnection(activity)) {
            mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), getResRawId(name,activity));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    btn.setChecked(false);
                }
            });
            mediaPlayer.start();
        }
        return mediaPlayer;
    }

    /**
     * Fisher–Yates shuffle done in place, so the caller's array is reordered and the same
     * reference is returned. For length 3, i=2 swaps position 2 with a random index from 0 to 2,
     * then i=1 swaps position 1 with 0 or 1.
     */
    public static String[] RandomArray(String[] dizi) {
        Random rnd = new Random();
        for (int i = dizi.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            String temp = dizi[index];
            dizi[index] = dizi[i];
            dizi[i] = temp;
        }
        return dizi;
    }


    /**
     * Picks a random entry from gecicidizi and returns two values: its position in anadizi at [0]
     * and its position in gecicidizi at [1]. An empty list makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public static int[] getRandom(List<String> gecicidizi, String[] anadizi){

        Random generator = new Random();
        int idx = generator.nextInt(gecicidizi.size());
        String random = gecicidizi.get(idx);
        return new int[]{getArrayIndex(anadizi, random),idx};

    }

    /**
     * Returns the first position whose entry equals item. If nothing matches, index stays 0, so an
     * absent item and one in position 0 give the same result. A null array entry throws
     * NullPointerException at equals.
     */
    public static int getArrayIndex(String[] dizi, String item) {
        int t = 0, index = 0;
        for (String temp : dizi) {
            if (temp.equals(item)) {
                index = t;
                break;
            }
            t++;
        }
        return index;
    }
}
