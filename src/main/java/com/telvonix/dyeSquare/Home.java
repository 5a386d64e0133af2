/*
 * Builds and drives the game's start screen entirely in code. onCreate sizes the logo, buttons,
 * record labels and inputs from the display's pixel size, adds them all to one RelativeLayout, and
 * then leaves only the logo and the four main-menu buttons visible. The single-player and
 * multi-player buttons swap that main menu for a board-size submenu and store the mode in players.
 * Every game launch forwards players to MainActivity together with a board width, height and
 * difficulty. onResume refreshes the stored best values from the "levels" preferences,
 * onBackPressed either returns from a submenu to the main menu or asks to quit, and onStart/onStop
 * bracket the activity for Google Analytics.
 */
package com.telvonix.dyeSquare;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telvonix.dyeSquare.GgAnalyticsV4.TrackerName;

public class Home extends Activity {

    /**
     * Preferences file "levels", opened in onCreate. onCreate seeds the "levelss" key in it, and
     * onResume reads the "small", "medium" and "large" integers from it on every resume.
     */
    SharedPreferences levelsInfo;
    /**
     * Interstitial requested once in onCreate. It is shown only from the quit confirmation, and
     * only if its load has finished by then.
     */
    InterstitialAd interstitialAd;

    /**
     * Main-menu buttons are singlePlayer, help, multiPlayer and rate; the rest belong to the
     * submenus. Fields ending in 2 are the multi-player copies of the board-size buttons, laid out
     * full width because that mode shows no record label.
     */
    Button singlePlayer;
    Button help;
    Button multiPlayer;
    Button rate;
    Button levels;
    Button small;
    Button small2;
    Button medium;
    Button medium2;
    Button large;
    Button large2;
    Button custo;
    Button play;

    /**
     * Logo of the main menu; its visibility doubles as the flag onBackPressed uses to tell whether
     * a submenu is open.
     */
    ImageView logo;
    ImageView top;
    ImageView down;

    /**
     * Labels and inputs of the custom-size row, hidden until custo is pressed. The *_record labels
     * show the stored value for each preset size next to its single-player button.
     */
    TextView heightText;
    TextView widthText;
    TextView small_record;
    TextView medium_record;
    TextView large_record;

    /**
     * Loaded in onCreate from the bounce resources. animBounce plays when main-menu views come
     * back, animBounce1 when submenu views appear, animBounce2 and animBounce3 when main-menu and
     * submenu views leave, and animBounce4 once on the logo at start.
     */
    Animation animBounce;
    Animation animBounce1;
    Animation animBounce2;
    Animation animBounce3;
    Animation animBounce4;
    Animation animBounce5;
    Animation animBounce6;
    Animation animBounce7;

    EditText input;
    EditText input2;

    /**
     * Game mode, 1 or 2, starting at 1 and set by the mode buttons before their submenu appears.
     * Every game launch sends it as the "players" extra, and onBackPressed uses it to pick which
     * row of size buttons to hide.
     */
    int players = 1;

    /**
     * Runs after onCreate on first show and again on each return from Help, Levels or a game, so
     * values stored while another activity was in front show up here on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Each key falls back to 0 when absent, so on a first launch all three labels read "0".
        Integer medium_movements = levelsInfo.getInt("medium", 0);
        medium_record.setText(medium_movements.toString());

        Integer small_movements = levelsInfo.getInt("small", 0);
        small_record.setText(small_movements.toString());

        Integer large_movements = levelsInfo.getInt("large", 0);
        large_record.setText(large_movements.toString());

    }

    /**
     * Back has two meanings here: with a submenu open it reverses the mode-button transition,
     * otherwise it asks before quitting.
     */
    @Override
    public void onBackPressed() {

        // Only the two mode buttons hide the logo, so INVISIBLE here means a size submenu is on
        // screen.
        if (logo.getVisibility() == View.INVISIBLE) {

            // The levels button belongs to the single-player submenu only, so it is animated out
            // only when it is actually showing.
            if (levels.getVisibility() == View.VISIBLE) {
                levels.startAnimation(animBounce3);
                levels.setVisibility(View.INVISIBLE);
            }

            // players records which submenu was opened. A value of 1 hides the single-player size
            // buttons with their record labels; any other value hides the full-width multi-player
            // copies.
            if (players == 1) {
                small.startAnimation(animBounce3);
                small.setVisibility(View.INVISIBLE);
                small_record.startAnimation(animBounce3);
                small_record.setVisibility(View.INVISIBLE);
                medium.startAnimation(animBounce3);
                medium.setVisibility(View.INVISIBLE);
                medium_record.startAnimation(animBounce3);
                medium_record.setVisibility(View.INVISIBLE);
                large.startAnimation(animBounce3);
                large.setVisibility(View.INVISIBLE);
                large_record.startAnimation(animBounce3);
                large_record.setVisibility(View.INVISIBLE);
            } else {
                small2.startAnimation(animBounce3);
                small2.setVisibility(View.INVISIBLE);
                medium2.startAnimation(animBounce3);
                medium2.setVisibility(View.INVISIBLE);
                large2.startAnimation(animBounce3);
                large2.setVisibility(View.INVISIBLE);
            }

            // custo is shared by both submenus. After it leaves, the main menu animates back in
            // with animBounce.
            custo.startAnimation(animBounce3);
            custo.setVisibility(View.INVISIBLE);
            logo.startAnimation(animBounce);
            logo.setVisibility(View.VISIBLE);
            singlePlayer.startAnimation(animBounce);
            singlePlayer.setVisibility(View.VISIBLE);
            help.startAnimation(animBounce);
            help.setVisibility(View.VISIBLE);
            multiPlayer.startAnimation(animBounce);
            multiPlayer.setVisibility(View.VISIBLE);
            rate.startAnimation(animBounce);
            rate.setVisibility(View.VISIBLE);
            // The custom-size row is hidden without animation, whether or not custo had opened it;
            // setting INVISIBLE on a view that is already hidden changes nothing.
            widthText.setVisibility(View.INVISIBLE);
            heightText.setVisibility(View.INVISIBLE);
            input.setVisibility(View.INVISIBLE);
            input2.setVisibility(View.INVISIBLE);
            play.setVisibility(View.INVISIBLE);
        } else {

            // Start the dialog box
            new AlertDialog.Builder(Home.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getResources().getString(R.string.title_text_2))
                    .setMessage(getResources().getString(R.string.message_9))
                    .setPositiveButton(getResources().getString(R.string.btn_text_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Shows the ad loaded in onCreate only if its load has completed; an
                            // unfinished or failed load is skipped.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                            // The activity closes whether or not an ad was shown; the negative
                            // button just dismisses the dialog.
                            finish();

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.btn_text_no), null).show();
        }

    }

    /**
     * Builds the whole screen programmatically. Click listeners created early refer to fields
     * assigned further down, such as help, rate and the submenu views. That works only because no
     * listener can fire before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Title removal has to be requested before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home);

        // Get tracker.
        Tracker t = ((GgAnalyticsV4) getApplication()).getTracker(TrackerName.APP_TRACKER);
        // getApplication is cast to GgAnalyticsV4, so the manifest must declare that class as the
        // application, or this line throws ClassCastException.
        t.enableAdvertisingIdCollection(true);
        // Set screen name.
        t.setScreenName(this.getString(R.string.app_name) + " - Home");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        //Interstitial Ad
        String key_Interstitial_ad = getString(R.string.interstitial_id);
        // One interstitial per activity instance. loadAd works asynchronously, so isLoaded in the
        // quit dialog reports whether the ad has arrived.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(key_Interstitial_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Each Animation object is started on several views in the same transition, so those views
        // move together.
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        animBounce1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
        animBounce2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce2);
        animBounce3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce3);
        animBounce4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce4);
        animBounce5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce5);
        animBounce6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce6);
        animBounce7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce7);

        // Declares the device screen metrics
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel size of the default display. Every position and size below is a fraction of these
        // two numbers rather than of dp values or layout XML.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Double h = (double) metrics.heightPixels;
        Double w = (double) metrics.widthPixels;

        // Text scales by the smaller of the two ratios against a 1080x1920 reference, so it
        // shrinks on both narrower and shorter screens. For example, 1080x1800 gives ratio1 = 1.0
        // and ratio2 = 0.9375, so ratio = 0.9375 and 60 * ratio = 56.25 px text.
        float ratio1 = (float)(w / 1080.0);
        float ratio2 = (float)(h / 1920.0);
        float ratio;

        if(ratio1 > ratio2)
            ratio = ratio2;
        else
            ratio = ratio1;

        //Loads the relative layout to add all the buttons
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relative1);
        rl.setBackgroundColor(getResources().getColor(R.color.home_fondo));

        // The first time the "levels" file is opened, this call creates it.
        levelsInfo = getSharedPreferences("levels", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = levelsInfo.edit();
        // On the first run the key is missing, getInt returns 0 and 1 is written, so afterwards it
        // reads 1. commit writes synchronously before the menu is built.
        if (levelsInfo.getInt("levelss", 0) == 0) {
            editor.putInt("levelss", 1);
            editor.commit();
        }

        // Floats with the data to make the position of the buttons proportional to the screen resolution
        // Logo and button heights are fractions of the central band (espacioCentral) of the screen height
        float small_space_top = 0;
        // Layout uses a vertical band of 60% of the screen height, centred, so it starts at h *
        // 0.2. Every top margin below begins with that offset, (h * (1 - espacioCentral)) / 2,
        // which is 384 px on a 1920 px screen.
        float espacioCentral = (float) 0.6;
        float buttontam = (float) 0.12;
        float logotam = (float) 0.30;
        // Main menu: the logo (0.30) and four buttons (4 * 0.12) leave 0.22 of the band. That is
        // split into five equal gaps of 0.044: after the logo, between buttons and after the last
        // one. On 1920 px height a gap is 0.044 * 0.6 * 1920 = 50.688 px.
        float space = (float) (1 - logotam - (buttontam * 4) - small_space_top) / 5;
        // Submenu: five buttons (levels, small, medium, large, custo) take 0.60 of the band. The
        // remaining 0.40 makes six gaps of about 0.0667, one above each button and one below the
        // last, which is 76.8 px on 1920 px height.
        float space_players = (float) (1 - (buttontam * 5)) / 6;


        //Sets the logo picture
        logo = new ImageView(this);
        logo.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo));
        // Height is 18% of the screen height (0.30 of the band), and width is that height divided
        // by 0.812. On 1080x1920 the logo is 425 x 345 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (h * logotam * espacioCentral / 0.812), (int) ((h * logotam) * espacioCentral));
        // Centred horizontally: (1080 - 425.6) / 2 = 327 px on a 1080-wide screen.
        params.leftMargin = (int) ((w - ((h * logotam * espacioCentral) / 0.812)) / 2);
        params.topMargin = (int) ((h * (1 - espacioCentral)) / 2);
        rl.addView(logo, params);


        //Single Player Button
        singlePlayer = new Button(this);
        singlePlayer.setText(getResources().getString(R.string.btn_text_single));
        // Text size is given in raw pixels: 60 px at the reference resolution, scaled by ratio
        // like every other label on this screen.
        singlePlayer.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        singlePlayer.setTextColor(Color.WHITE);
        singlePlayer.setBackgroundResource(R.drawable.buttons_menu);
        // Main-menu buttons are 60% of the width and start at 20%, so they are centred. Their
        // height is 0.12 of the band, 138 px on 1920.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params1.leftMargin = (int) (w * 0.2);
        // Band top + logo + one gap: 384 + 345.6 + 50.688 = 780 px on 1080x1920. Each following
        // main-menu button adds one more gap and one more button height.
        params1.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * small_space_top + (h * logotam * (espacioCentral)) + (space * espacioCentral * h));
        singlePlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is stored before any game can be launched from the submenu this click
                // opens.
                players = 1;

                logo.startAnimation(animBounce2);
                logo.setVisibility(View.INVISIBLE);

                singlePlayer.startAnimation(animBounce2);
                singlePlayer.setVisibility(View.INVISIBLE);

                help.startAnimation(animBounce2);
                help.setVisibility(View.INVISIBLE);

                multiPlayer.startAnimation(animBounce2);
                multiPlayer.setVisibility(View.INVISIBLE);

                rate.startAnimation(animBounce2);
                rate.setVisibility(View.INVISIBLE);



                // Single-player submenu: levels, the three size buttons with their record labels,
                // and custo. The multi-player copies stay hidden.
                levels.startAnimation(animBounce1);
                levels.setVisibility(View.VISIBLE);

                small.startAnimation(animBounce1);
                small.setVisibility(View.VISIBLE);

                small_record.startAnimation(animBounce1);
                small_record.setVisibility(View.VISIBLE);

                medium.startAnimation(animBounce1);
                medium.setVisibility(View.VISIBLE);

                medium_record.startAnimation(animBounce1);
                medium_record.setVisibility(View.VISIBLE);

                large.startAnimation(animBounce1);
                large.setVisibility(View.VISIBLE);

                large_record.startAnimation(animBounce1);
                large_record.setVisibility(View.VISIBLE);

                custo.startAnimation(animBounce1);
                custo.setVisibility(View.VISIBLE);

            }
        });
        rl.addView(singlePlayer, params1);


        //Multi Player Button
        multiPlayer = new Button(this);
        multiPlayer.setText(getResources().getString(R.string.btn_text_multi));
        multiPlayer.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        multiPlayer.setTextColor(Color.WHITE);
        multiPlayer.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params2.leftMargin = (int) (w * 0.20);
        // Two gaps and one button below the logo: 384 + 345.6 + 101.4 + 138.2 = 969 px on
        // 1080x1920.
        params2.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * small_space_top + (h * logotam * (espacioCentral)) + (2 * space * espacioCentral * h) + (buttontam * espacioCentral * h));
        multiPlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The multi-player submenu has no levels button and no record labels; its size
                // buttons are the full-width copies.
                players = 2;

                logo.startAnimation(animBounce2);
                logo.setVisibility(View.INVISIBLE);

                singlePlayer.startAnimation(animBounce2);
                singlePlayer.setVisibility(View.INVISIBLE);

                help.startAnimation(animBounce2);
                help.setVisibility(View.INVISIBLE);

                multiPlayer.startAnimation(animBounce2);
                multiPlayer.setVisibility(View.INVISIBLE);

                rate.startAnimation(animBounce2);
                rate.setVisibility(View.INVISIBLE);



                // Only three size buttons and custo come in, so the multi-player submenu's first
                // slot, where levels would be, stays empty.
                small2.startAnimation(animBounce1);
                small2.setVisibility(View.VISIBLE);

                medium2.startAnimation(animBounce1);
                medium2.setVisibility(View.VISIBLE);

                large2.startAnimation(animBounce1);
                large2.setVisibility(View.VISIBLE);

                custo.startAnimation(animBounce1);
                custo.setVisibility(View.VISIBLE);

            }
        });
        rl.addView(multiPlayer, params2);


        //Help Button
        help = new Button(this);
        help.setText(getResources().getString(R.string.btn_text_help));
        help.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        help.setTextColor(Color.WHITE);
        help.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam ));
        params3.leftMargin = (int) (w * 0.20);
        // Third slot: 384 + 345.6 + 3 gaps + 2 buttons = 1158 px on 1080x1920.
        params3.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * small_space_top + (h * logotam * (espacioCentral)) + (3 * space * espacioCentral * h) + (2 * espacioCentral * buttontam * h ));
        rl.addView(help, params3);
        help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Home.this, Help.class);
                startActivity(myIntent);
            }
        });


        //Rate Button
        rate = new Button(this);
        rate.setText(getResources().getString(R.string.btn_text_rate));
        rate.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        rate.setTextColor(Color.WHITE);
        rate.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam ));
        params4.leftMargin = (int) (w * 0.20);
        // Fourth slot: 1347 px on 1080x1920. Its bottom at 1485 px leaves one last 51 px gap
        // before the band ends at 1536 px.
        params4.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * small_space_top + (h * logotam * (espacioCentral)) + (4 * space * espacioCentral * h) + (3 * espacioCentral * buttontam * h ));
        rate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market: scheme needs an app that handles it. If none is installed,
                // startActivity throws ActivityNotFoundException, which is turned into a toast
                // here.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),
                            "Unable to find Google Play app.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
        rl.addView(rate, params4);


        //Level Menu
        levels = new Button(this);
        levels.setText(getResources().getString(R.string.btn_text_levels));
        levels.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        levels.setTextColor(Color.WHITE);
        levels.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params5.leftMargin = (int) (w * 0.20);
        // Submenu slot 1: band top plus one submenu gap, 384 + 76.8 = 460 px on 1920 px height.
        // The submenu rows share the main menu's band but use space_players gaps.
        params5.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 1 * space_players * espacioCentral * h);
        levels.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, Levels.class);
                startActivity(myIntent);

            }
        });
        rl.addView(levels, params5);


        //Small Menu 1
        small = new Button(this);
        small.setText(getResources().getString(R.string.btn_text_small));
        small.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        small.setTextColor(Color.WHITE);
        small.setBackgroundResource(R.drawable.buttons_menu);
        // Narrower than the main buttons (46% of the width) to leave room for small_record on the
        // right of the same row.
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams((int) (w * 0.46), (int) (h * espacioCentral * buttontam));
        params6.leftMargin = (int) (w * 0.20);
        // Row 2 of the submenu: one button height and two gaps below the band top, 384 + 138.24 +
        // 153.6 = 675 px on 1920.
        params6.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * espacioCentral * buttontam + (2 * space_players * espacioCentral * h));
        small.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, MainActivity.class);
                // players is read when the click happens, so it carries the mode of the button
                // that opened this submenu. Preset small board: 8 x 8, difficulty 1, level 0.
                myIntent.putExtra("players", players);
                myIntent.putExtra("width", 8);
                myIntent.putExtra("height", 8);
                myIntent.putExtra("difficulty", 1);
                myIntent.putExtra("level", 0);
                startActivity(myIntent);

            }
        });
        rl.addView(small, params6);


        //Small Menu 2
        small2 = new Button(this);
        small2.setText(getResources().getString(R.string.btn_text_small));
        small2.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        small2.setTextColor(Color.WHITE);
        small2.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params7.leftMargin = (int) (w * 0.20);
        // Same row as small, with the same extras. Only one of the two is visible at a time,
        // chosen by the mode button.
        params7.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * espacioCentral * buttontam + (2 * space_players * espacioCentral * h));
        small2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, MainActivity.class);
                myIntent.putExtra("players", players);
                myIntent.putExtra("width", 8);
                myIntent.putExtra("height", 8);
                myIntent.putExtra("difficulty", 1);
                myIntent.putExtra("level", 0);
                startActivity(myIntent);

            }
        });
        rl.addView(small2, params7);


        //Small level best
        small_record = new TextView(this);
        small_record.setBackgroundResource(R.drawable.buttons_menu_normal);
        small_record.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        small_record.setGravity(Gravity.CENTER);
        small_record.setTextColor(Color.WHITE);
        // The record label spans 0.67 to 0.80 of the width. That puts it 0.01 w right of the
        // button (0.20 to 0.66) and ends it at the same right edge as the full-width buttons.
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams((int) (w * 0.13), (int) (h * espacioCentral * buttontam));
        params8.leftMargin = (int)(w * 0.67);
        params8.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + h * espacioCentral * buttontam + (2 * space_players * espacioCentral * h));
        rl.addView(small_record, params8);


        //Medium Menu 1
        medium = new Button(this);
        medium.setText(getResources().getString(R.string.btn_text_medium));
        medium.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        medium.setTextColor(Color.WHITE);
        medium.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams((int) (w * 0.46), (int) (h * espacioCentral * buttontam));
        params9.leftMargin = (int) (w * 0.20);
        // Row 3: two button heights and three gaps below the band top, 890 px on 1080x1920.
        params9.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 2 * h * espacioCentral * buttontam + (3 * space_players * espacioCentral * h));
        medium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, MainActivity.class);
                myIntent.putExtra("players", players);
                // Preset medium board: 12 x 12, difficulty 2.
                myIntent.putExtra("width", 12);
                myIntent.putExtra("height", 12);
                myIntent.putExtra("difficulty", 2);
                myIntent.putExtra("level", 0);
                startActivity(myIntent);

            }
        });
        rl.addView(medium, params9);


        //Medium Menu 2
        medium2 = new Button(this);
        medium2.setText(getResources().getString(R.string.btn_text_medium));
        medium2.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        medium2.setTextColor(Color.WHITE);
        medium2.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params10.leftMargin = (int) (w * 0.20);
        params10.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 2 * h * espacioCentral * buttontam + (3 * space_players * espacioCentral * h));
        medium2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, MainActivity.class);
                myIntent.putExtra("players", players);
                myIntent.putExtra("width", 12);
                myIntent.putExtra("height", 12);
                myIntent.putExtra("difficulty", 2);
                myIntent.putExtra("level", 0);
                startActivity(myIntent);

            }
        });
        rl.addView(medium2, params10);


        //Medium level best
        medium_record = new TextView(this);
        medium_record.setBackgroundResource(R.drawable.buttons_menu_normal);
        medium_record.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        medium_record.setGravity(Gravity.CENTER);
        medium_record.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams((int) (w * 0.13), (int) (h * espacioCentral * buttontam));
        params11.leftMargin = (int)(w * 0.67);
        params11.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 2 * h * espacioCentral * buttontam + (3 * space_players * espacioCentral * h ));
        rl.addView(medium_record, params11);


        //Large Menu 1
        large = new Button(this);
        large.setText(getResources().getString(R.string.btn_text_large));
        large.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        large.setTextColor(Color.WHITE);
        large.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams((int) (w * 0.46), (int) (h * espacioCentral * buttontam));
        params12.leftMargin = (int) (w * 0.20);
        // Row 4: three button heights and four gaps, 1105 px on 1920 px height.
        params12.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 3 * h * espacioCentral * buttontam + (4 * space_players * espacioCentral * h));
        large.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, MainActivity.class);
                myIntent.putExtra("players", players);
                // Preset large board: 16 x 16, difficulty 3.
                myIntent.putExtra("width", 16);
                myIntent.putExtra("height", 16);
                myIntent.putExtra("difficulty", 3);
                myIntent.putExtra("level", 0);
                startActivity(myIntent);

            }
        });
        rl.addView(large, params12);


        //Large Menu 2
        large2 = new Button(this);
        large2.setText(getResources().getString(R.string.btn_text_large));
        large2.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        large2.setTextColor(Color.WHITE);
        large2.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params13.leftMargin = (int) (w * 0.20);
        params13.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 3 * h * espacioCentral * buttontam + (4 * space_players * espacioCentral * h));
        large2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Home.this, MainActivity.class);
                myIntent.putExtra("players", players);
                myIntent.putExtra("width", 16);
                myIntent.putExtra("height", 16);
                myIntent.putExtra("difficulty", 3);
                myIntent.putExtra("level", 0);
                startActivity(myIntent);

            }
        });
        rl.addView(large2, params13);


        //Large level best
        large_record = new TextView(this);
        large_record.setBackgroundResource(R.drawable.buttons_menu_normal);
        large_record.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        large_record.setGravity(Gravity.CENTER);
        large_record.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams((int) (w * 0.13), (int) (h * espacioCentral * buttontam));
        params14.leftMargin = (int)(w * 0.67);
        params14.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 3 * h * espacioCentral * buttontam + (4 * space_players * espacioCentral * h ));
        rl.addView(large_record, params14);


        //Customize Level Button
        custo = new Button(this);
        custo.setText(getResources().getString(R.string.btn_text_customize));
        custo.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        custo.setTextColor(Color.WHITE);
        custo.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams((int) (w * 0.60), (int) (h * espacioCentral * buttontam));
        params15.leftMargin = (int) (w * 0.20);
        // Row 5, the last submenu slot: 384 + 552.96 + 384 = 1320 px. Its bottom at 1459 px leaves
        // the sixth gap before the band ends at 1536 px.
        params15.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 4 * h * espacioCentral * buttontam + (5 * space_players * espacioCentral * h));
        custo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 500 ms and then reveals the custom-size row below the band; onTick is
                // empty and only onFinish acts. Each click starts its own timer.
                new CountDownTimer(500, 500) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        widthText.setVisibility(View.VISIBLE);
                        heightText.setVisibility(View.VISIBLE);
                        input.setVisibility(View.VISIBLE);
                        input2.setVisibility(View.VISIBLE);
                        play.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        });
        rl.addView(custo, params15);


        // The custom-size row sits below the submenu band, so it never overlaps the preset
        // buttons.
        widthText = new TextView(this);
        widthText.setTextColor(getResources().getColor(R.color.button_fondo));
        widthText.setTextSize(COMPLEX_UNIT_PX, 45 * ratio);
        widthText.setText(getResources().getString(R.string.label_text_width));
        // Replaces the 45 px size set two lines above, so the label ends up at 50 * ratio px.
        // input, input2 and play read that value through getTextSize for their top margin.
        widthText.setTextSize(COMPLEX_UNIT_PX, 50 * ratio);
        widthText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams((int) (w * 0.25), (int) (h * 0.06));
        // The row has three columns 0.25 w wide with four equal gaps of 0.25 w / 4. On a 1080 px
        // width the gaps are 67.5 px, the columns start at 67.5, 405 and 742.5 px, and the last
        // ends 67.5 px from the right edge.
        params16.leftMargin = (int) ((w * 0.25) / 4);
        // Five button heights plus six gaps reach the band's end: 384 + 691.2 + 460.8 = 1536 px on
        // 1920 px height.
        params16.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 5 * h * espacioCentral * buttontam + (6 * space_players * espacioCentral * h));
        rl.addView(widthText, params16);

        heightText = new TextView(this);
        heightText.setTextColor(getResources().getColor(R.color.button_fondo));
        heightText.setTextSize(COMPLEX_UNIT_PX, 45 * ratio);
        heightText.setText(getResources().getString(R.string.label_text_height));
        heightText.setTextSize(COMPLEX_UNIT_PX, 50 * ratio);
        heightText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams((int) (w * 0.25), (int) (h * 0.06));
        // Second column: gap + column + gap = 405 px on a 1080-wide screen.
        params17.leftMargin = (int) (((w * 0.25) / 4) + w * 0.25 + ((w * 0.25) / 4));
        params17.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 5 * h * espacioCentral * buttontam + (6 * space_players * espacioCentral * h));
        rl.addView(heightText, params17);

        input = new EditText(this);
        // Number input type, but the text can still be empty or longer than an int can hold; the
        // play handler deals with both.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setBackgroundColor(Color.WHITE);
        input.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        input.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params18 = new RelativeLayout.LayoutParams((int) (w * 0.25), (int) (h * 0.07));
        params18.leftMargin = (int) ((w * 0.25) / 4);
        // Label row start plus the 50 px label text size plus one more gap: 1536 + 50 + 76.8 =
        // 1662 px. With height h * 0.07 = 134 px, the input ends near 1797 px, inside a 1920 px
        // screen.
        params18.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 5 * h * espacioCentral * buttontam + widthText.getTextSize() + (7 * space_players * espacioCentral * h));
        rl.addView(input, params18);

        input2 = new EditText(this);
        input2.setInputType(InputType.TYPE_CLASS_NUMBER);
        input2.setBackgroundColor(Color.WHITE);
        input2.setTextSize(COMPLEX_UNIT_PX, 60 * ratio);
        input2.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params19 = new RelativeLayout.LayoutParams((int) (w * 0.25), (int) (h * 0.07));
        params19.leftMargin = (int) (((w * 0.25) / 4) + w * 0.25 + ((w * 0.25) / 4));
        params19.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 5 * h * espacioCentral * buttontam + widthText.getTextSize() + (7 * space_players * espacioCentral * h));
        rl.addView(input2, params19);

        play = new Button(this);
        play.setText(getResources().getString(R.string.btn_text_play));
        play.setTextSize(COMPLEX_UNIT_PX, 45 * ratio);
        play.setTextColor(Color.WHITE);
        play.setBackgroundResource(R.drawable.buttons_menu);
        RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams((int) (w * 0.25), (int) (h * 0.07));
        // Third column: 67.5 + 540 + 135 = 742.5 px on a 1080 px width.
        params20.leftMargin = (int) (((w * 0.25) / 4) + w * 0.25 * 2 + ((w * 0.25) / 4 * 2));
        params20.topMargin = (int) ((h * (1 - espacioCentral)) / 2 + 5 * h * espacioCentral * buttontam + widthText.getTextSize() + (7 * space_players * espacioCentral * h));
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int wid, hei;

                //Parsing inputs for custom level

                try {
                    // Empty fields count as 0, so they fail the range check below instead of
                    // reaching parseInt.
                    if (input.getText().toString().equals("")) wid = 0;
                    else wid = Integer.parseInt(input.getText().toString());
                    if (input2.getText().toString().equals("")) hei = 0;
                    else hei = Integer.parseInt(input2.getText().toString());
                } catch (NumberFormatException e) {
                    // Too many digits for an int: no valid size either.
                    wid = 0;
                    hei = 0;
                }

                // Both sides must lie in 5..20 inclusive. For example, 4 x 10 or 21 x 8 shows the
                // message, while 5 x 20 starts a game.
                if ((wid < 5) || (wid > 20) || (hei < 5) || (hei > 20)) {
                    // The dialog only informs; OK just closes it, and the entered values stay in
                    // the fields.
                    new AlertDialog.Builder(Home.this)
                            .setMessage(getResources().getString(R.string.message_8))
                            .setPositiveButton(getResources().getString(R.string.btn_text_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    Intent myIntent = new Intent(Home.this, MainActivity.class);
                    myIntent.putExtra("players", players);
                    myIntent.putExtra("width", wid);
                    myIntent.putExtra("height", hei);
                    // Custom sizes send difficulty 0, where the presets send 1, 2 or 3.
                    myIntent.putExtra("difficulty", 0);
                    myIntent.putExtra("level", 0);
                    startActivity(myIntent);
                }
            }
        });
        rl.addView(play, params20);


        // Only the logo gets an entry animation; the four main buttons appear without one.
        logo.startAnimation(animBounce4);

        // Every view was added visible. Hiding the submenus and the custom row here leaves only
        // the main menu, which is the state onBackPressed detects by the logo being visible.
        levels.setVisibility(View.INVISIBLE);

        small.setVisibility(View.INVISIBLE);
        small2.setVisibility(View.INVISIBLE);
        small_record.setVisibility(View.INVISIBLE);

        medium.setVisibility(View.INVISIBLE);
        medium2.setVisibility(View.INVISIBLE);
        medium_record.setVisibility(View.INVISIBLE);

        large.setVisibility(View.INVISIBLE);
        large2.setVisibility(View.INVISIBLE);
        large_record.setVisibility(View.INVISIBLE);

        custo.setVisibility(View.INVISIBLE);

        widthText.setVisibility(View.INVISIBLE);
        heightText.setVisibility(View.INVISIBLE);
        input.setVisibility(View.INVISIBLE);
        input2.setVisibility(View.INVISIBLE);
        play.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with reportActivityStop in onStop, so Analytics sees when this screen comes to
        // the front and when it leaves.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
