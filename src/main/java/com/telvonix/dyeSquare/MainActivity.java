/*
 * Runs one game on a grid of colored cells. The top-left player (and, in two-player games, a
 * bottom-right player) picks a color, and every cell reachable through owned or same-colored cells
 * is recolored and claimed. onCreate reads the mode from the intent extras, sizes and draws the
 * board and the color pickers, and seeds each owned corner with an initial flood. Each picker
 * click runs update for the mover, then reset to clear the visit flags, then refreshes the scores
 * and the set of pressable pickers, then calls check_final. tablero, botones and puntuaciones are
 * shared by all of these steps. Game-end dialogs either relaunch this activity with new extras or
 * finish it, may show an interstitial ad, and save progress in shared preferences.
 */
package com.telvonix.dyeSquare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends Activity
{

	/**
	 * Asks before leaving. Because the dialog is not cancelable, only Yes (which finishes the
	 * activity) or No (which does nothing) closes it.
	 */
	@Override
	public void onBackPressed()
	{
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.message_1)).setNegativeButton(getResources().getString(R.string.btn_text_no), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		}).setPositiveButton(getResources().getString(R.string.btn_text_yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		}).setCancelable(false).show();
	}

	// Opciones de nivel

	Integer				width							= 8, height = 8, level, difficulty, players;

	// Clases para juego
	Posicion[][]		tablero							= null;
	/**
	 * One view per board cell, indexed [row][column] like tablero; update repaints these whenever
	 * a cell changes color.
	 */
	Button[][]			botones							= null;
	/**
	 * The six color pickers of each player. jugador2 stays null in one-player games, so any code
	 * touching it must first check dosJugadores.
	 */
	Button[]			jugador1						= null, jugador2 = null;

	// Variables para juego
	ImageView[]			equis1, equis2;
	boolean				dosJugadores					= false;
	/**
	 * Move limit per level, indexed by level - 1, so levels run from 1 to 24; check_final treats
	 * level 24 as the last one.
	 */
	int[]				movements_levels				= { 13, 14, 15, 18, 19, 20, 21, 22, 24, 25, 26, 27, 26, 25, 30, 29, 28, 33, 32, 31, 30, 29, 28, 27 };
	/**
	 * Board size per level, indexed by level - 1 like movements_levels.
	 */
	int[]				height_levels					= { 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20, 20, 20, 20, 20 };
	int[]				width_levels					= { 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20, 20, 20, 20, 20 };
	/**
	 * Board sizes for difficulty 1 to 3, indexed by difficulty - 1.
	 */
	int[]				height_diff						= { 8, 12, 16 }, width_diff = { 8, 12, 16 };
	/**
	 * movements counts single-player moves; movements_max is only enforced in level mode.
	 */
	Integer				movements_max					= 20, movements = 0;
	/**
	 * In one-player games ultimoColor is player 1's current color, used to re-enable that picker
	 * once a different color is chosen.
	 */
	int					ultimoColor, turno				= 1;
	/**
	 * Cells owned by player 1 and player 2. A single-player game is won when the first entry
	 * reaches height * width.
	 */
	int[]				puntuaciones					= new int[2];
	String				titulo							= "";
	/**
	 * The six color resource ids. A color's position here is its getIndice result and its slot in
	 * player 1's row, while player 2's row uses the reverse order.
	 */
	int[]				colores							= { R.color.Red, R.color.Blue, R.color.Yellow, R.color.Green, R.color.Black, R.color.Orange };

	/**
	 * Shown either from publi after a game-end dialog or, through the listener set below, as soon
	 * as a load finishes.
	 */
	InterstitialAd		interstitialAd;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to run before any content is set, which is why it precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// Google analytics
		Tracker t = ((GgAnalyticsV4) getApplication()).getTracker(GgAnalyticsV4.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName(getString(R.string.app_name) + " - Game");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Configura el anuncio top
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
		// onAdLoaded shows the ad as soon as any load completes, including a load started by
		// displayInterstitial when the ad was not ready.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				displayInterstitial();
			}

			public void onAdClosed()
			{
			}
		});

		// Tamaño de la pantalla
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The banner height is subtracted, so h is the space left for the game and all later
		// layout fractions are fractions of it.
		int adSize = AdSize.SMART_BANNER.getHeightInPixels(this);

		Double h = (double) metrics.heightPixels - adSize;
		Double w = (double) metrics.widthPixels;

		// Text scales by the smaller of the two ratios so it fits both directions. For example,
		// 720 by 1280 with a 100 px banner gives 0.667 and 0.664, so ratio is 0.664 and text is
		// about 66 px.
		float ratio1 = (float) (w / 1080);
		float ratio2 = (float) (h / 1776);
		float ratio = ratio1;

		if (ratio1 > ratio2)
			ratio = ratio2;

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relative);

		// Bundle sirve para enviar datos de una actividad a otra
		Bundle bundle = getIntent().getExtras();
		// All extras are read with getInt, so a missing key reads as 0. A 0 level or difficulty
		// means that mode is not in use.
		level = bundle.getInt("level");
		difficulty = bundle.getInt("difficulty");
		height = bundle.getInt("height");
		width = bundle.getInt("width");
		players = bundle.getInt("players");

		if (players == 2)
			dosJugadores = true;

		// Level mode takes precedence over difficulty, and both override the width and height
		// extras; only custom games, where both are 0, use the size passed in.
		if (level != 0)
		{
			titulo = "LEVEL " + level.toString();
			movements_max = movements_levels[level - 1];
			width = width_levels[level - 1];
			height = height_levels[level - 1];
		}
		else if (difficulty != 0)
		{
			width = width_diff[difficulty - 1];
			height = height_diff[difficulty - 1];
			switch (difficulty)
			{
				case 1:
					titulo = getResources().getString(R.string.btn_text_small);
					break;
				case 2:
					titulo = getResources().getString(R.string.btn_text_medium);
					break;
				case 3:
					titulo = getResources().getString(R.string.btn_text_large);
					break;
			}
		}
		else
		{
			titulo = width.toString() + "X" + height.toString();
		}
		// The board arrays are indexed [row][column], with rows below height and columns below
		// width.
		tablero = new Posicion[height][width];
		equis1 = new ImageView[6];
		equis2 = new ImageView[6];

		int left_margin, top_margin, width_button;
		// The gap between cells is 0.7% of the screen width, used both across and down.
		float porcentaje = (float) 0.007;

		// The cell size is first fitted to the width, keeping 6% of it as margin and leaving width
		// - 1 gaps. With w = 1080 and width 8 the gaps total 52.92, so (1080 - 64.8 - 52.92) / 8
		// gives 120 px.
		width_button = (int) ((w - w * 0.06 - w * (porcentaje * (width - 1))) / width);
		top_margin = (int) (((h * 0.65) - height * width_button - w * (porcentaje) * (height - 1)) / 2);
		// If that grid would be taller than the 65% of h reserved for the board, the size is
		// refitted to the height instead and the board fills the band from its top (top_margin 0).
		if ((height * width_button + (height - 1) * w * (porcentaje)) > h * 0.65)
		{
			width_button = (int) ((h - h * 0.35 - w * (porcentaje) * (height - 1)) / height);
			left_margin = (int) ((w - width * width_button - w * (porcentaje) * (width - 1)) / 2);
			top_margin = 0;
		}
		// left_margin is recomputed from the final cell size in either case, which centers the
		// grid horizontally.
		left_margin = (int) ((w - width * width_button - (width - 1) * porcentaje * w) / 2);

		// Segun los jugadores, el fondo del tablero es diferente
		if (dosJugadores)
		{
			// In two-player games the background is split into two equal halves: bg1 on top and
			// bg2 below.
			ImageView bg1 = new ImageView(this);
			ImageView bg2 = new ImageView(this);
			bg1.setBackgroundColor(getResources().getColor(R.color.Rojo_fondo));
			bg2.setBackgroundColor(getResources().getColor(R.color.Azul_fondo));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (w * 1), (int) (h * 0.50));
			params.leftMargin = 0;
			params.topMargin = 0;
			rl.addView(bg1, params);
			params = new RelativeLayout.LayoutParams((int) (w * 1), (int) (h * 0.50));
			params.leftMargin = 0;
			params.topMargin = (int) (h * 0.5);
			rl.addView(bg2, params);
		}
		else
		{
			rl.setBackgroundColor(getResources().getColor(R.color.Azul_fondo));
		}

		// Secuencia para dibujar tablero
		ImageView bg3 = new ImageView(this);
		bg3.setBackgroundColor(getResources().getColor(R.color.Marfil_fondo));
		// The backdrop extends one gap beyond the grid on every side. The board band begins at
		// 17.5% of h, matching the cell positions below.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (w - left_margin * 2 + (2 * porcentaje * w)), (int) (h * 0.65 - top_margin * 2 + (2 * porcentaje * w)));
		params.leftMargin = (int) (left_margin - (porcentaje * w));
		params.topMargin = (int) (h * 0.175 + top_margin - (porcentaje * w));
		rl.addView(bg3, params);

		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				// Each Posicion supplies its cell's starting color, which is read below without
				// being set here.
				tablero[i][j] = new Posicion();
			}
		}

		if (!dosJugadores)
		{
			// Single-player games get a title line and a restart button at the top.
			TextView tv = new TextView(this);
			tv.setText(titulo);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * ratio);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			params = new RelativeLayout.LayoutParams((int) (w * 1), (int) (h * 0.13));
			params.topMargin = (int) (h * 0.02);
			params.leftMargin = 0;
			rl.addView(tv, params);
			ImageButton refresh = new ImageButton(this);
			refresh.setBackgroundColor(Color.TRANSPARENT);
			refresh.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh));
			params = new RelativeLayout.LayoutParams((int) (w * 0.13), (int) (w * 0.13));
			params.topMargin = (int) (h * 0.02);
			params.leftMargin = (int) (w - w * 0.13 - w * 0.05);
			refresh.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Restart relaunches this activity with the same extras and finishes this one,
					// so the old game is not left behind it.
					Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
					myIntent.putExtra("level", level);
					myIntent.putExtra("difficulty", difficulty);
					myIntent.putExtra("width", width);
					myIntent.putExtra("height", height);
					myIntent.putExtra("players", players);
					startActivity(myIntent);
					finish();
				}
			});
			rl.addView(refresh, params);
		}

		// Crea donde se actualizan el score y los movimientos
		tablero[0][0].jugada = 1;

		// Corners are marked owned and counted before the first update. update only adds to the
		// score for unowned cells, so the corner is never counted twice.
		puntuaciones[0] = 1;
		if (dosJugadores)
		{
			tablero[height - 1][width - 1].jugada = 2;
			puntuaciones[1] = 1;
		}
		botones = new Button[height][width];
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				botones[i][j] = new Button(this);
				botones[i][j].setBackgroundColor(getResources().getColor(tablero[i][j].color));
				params = new RelativeLayout.LayoutParams(width_button, width_button);
				params.leftMargin = (int) (left_margin + (width_button + porcentaje * w) * j);
				params.topMargin = (int) (h * 0.175 + top_margin + (width_button + porcentaje * w) * i);
				rl.addView(botones[i][j], params);
			}
		}
		// ultimoColor starts as the corner's color, so the first move can re-enable that picker.
		ultimoColor = tablero[0][0].color;
		jugador1 = new Button[6];
		if (dosJugadores)
			jugador2 = new Button[6];

		final TextView j1 = new TextView(this);
		if (dosJugadores)
		{
			// j1 is the bottom player's score line, added only in two-player games.
			j1.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
			j1.setGravity(Gravity.CENTER);
			j1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * ratio);
			params = new RelativeLayout.LayoutParams((int) (w * 1), (int) (h * 0.075));
			params.leftMargin = 0;
			params.topMargin = (int) (h * 0.825);
			rl.addView(j1, params);
		}

		final TextView j2 = new TextView(this);
		j2.setGravity(Gravity.CENTER);
		j2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100 * ratio);
		if (dosJugadores)
		{
			j2.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
			// In two-player games j2 sits at the top, rotated to face the opposite side.
			// setRotation does not exist before Honeycomb, so there the line is hidden instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				j2.setRotation(180);
			}
			else
				j2.setVisibility(View.INVISIBLE);
		}
		else
		{
			// This text is replaced after the initial flood below.
			j2.setText("0/" + movements_max.toString());
		}
		params = new RelativeLayout.LayoutParams((int) (w * 1), (int) (h * 0.075));
		params.leftMargin = 0;
		params.topMargin = (int) (h * 0.1);
		rl.addView(j2, params);

		int margen2, width_button2;
		for (int i = 0; i < 6; i++)
		{
			ImageView cross1 = new ImageView(this);
			ImageView cross2 = new ImageView(this);
			cross1.setBackgroundDrawable(getResources().getDrawable(R.drawable.cross));
			cross2.setBackgroundDrawable(getResources().getDrawable(R.drawable.cross));
			cross1.setVisibility(View.INVISIBLE);
			cross2.setVisibility(View.INVISIBLE);

			final Button button1 = new Button(this);
			final Button button2 = new Button(this);
			button2.setClickable(false);

			int color = colores[i];
			// Player 2's row runs in reverse color order, so its index for a color is 5 -
			// getIndice(color).
			int color2 = colores[5 - i];

			// The picker's id holds its color resource id, which the click handlers pass to update
			// and getIndice.
			button1.setId(color);
			button1.setBackgroundColor(getResources().getColor(color));
			// Pickers are 9% of h, with six buttons and seven equal gaps across the width. With h
			// = 1180 and w = 720 that gives 106 px buttons and 12 px gaps.
			width_button2 = (int) (h * 0.09);
			margen2 = (int) ((w - width_button2 * 6) / 7.0);
			params = new RelativeLayout.LayoutParams(width_button2, width_button2);
			params.leftMargin = (margen2 + width_button2) * i + margen2;
			params.topMargin = (int) (((h * 0.90) + ((h * 0.1 - width_button2) / 2.0)));
			button1.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Floods from the top-left for player 1. reset must follow, or the next flood
					// would see every visited cell as already checked.
					update(0, 0, button1.getId(), 1);
					reset();
					if (dosJugadores)
					{
						j1.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
						j2.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
					}
					else
					{
						// Only single-player games count moves. The count shows out of
						// movements_max in level mode and alone otherwise.
						movements++;
						if (level != 0)
							j2.setText(movements.toString() + "/" + movements_max.toString());
						else
							j2.setText(movements.toString());
					}

					if (dosJugadores)
					{
						// After player 1 moves, player 1's row turns gray and disabled. Player 2's
						// row is enabled except for the color player 1 just took and player 2's
						// own current color, which is the bottom-right cell's color; both are
						// marked with a cross.
						for (int j = 0; j < 6; j++)
						{
							equis1[j].setVisibility(View.INVISIBLE);
							equis2[j].setVisibility(View.INVISIBLE);
							jugador1[j].setBackgroundColor(Color.LTGRAY);
							jugador1[j].setClickable(false);
							jugador2[j].setBackgroundColor(getResources().getColor(colores[5 - j]));
							jugador2[j].setClickable(true);
						}
						equis2[5 - getIndice(button1.getId())].setVisibility(View.VISIBLE);
						jugador2[5 - getIndice(button1.getId())].setClickable(false);

						equis2[5 - getIndice(tablero[height - 1][width - 1].color)].setVisibility(View.VISIBLE);
						jugador2[5 - getIndice(tablero[height - 1][width - 1].color)].setClickable(false);
					}
					else
					{
						// In one-player games the cross moves from the old color to the new one,
						// and the old color's picker becomes pressable again.
						equis1[getIndice(ultimoColor)].setVisibility(View.INVISIBLE);

						equis1[getIndice(button1.getId())].setVisibility(View.VISIBLE);
						jugador1[getIndice(button1.getId())].setClickable(false);

						jugador1[getIndice(ultimoColor)].setBackgroundColor(getResources().getColor(ultimoColor));
						jugador1[getIndice(ultimoColor)].setClickable(true);
					}
					// Updated only after the picker changes, because those changes need the
					// previous color.
					ultimoColor = button1.getId();
					check_final();
				}
			});
			// The picker and its cross share the same params, so the cross, added later, is drawn
			// over its picker.
			jugador1[i] = button1;
			equis1[i] = cross1;
			rl.addView(jugador1[i], params);
			rl.addView(equis1[i], params);
			if (dosJugadores)
			{
				button2.setId(color2);
				button2.setBackgroundColor(Color.LTGRAY);
				// Player 2's pickers start disabled because player 1 moves first.
				button2.setClickable(false);
				params = new RelativeLayout.LayoutParams(width_button2, width_button2);
				params.leftMargin = (margen2 + width_button2) * i + margen2;
				params.topMargin = (int) (((h * 0.1 - width_button2) / 2.0));
				button2.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Floods from the bottom-right for player 2. This does not touch movements
						// or ultimoColor, which belong to single-player games.
						update(height - 1, width - 1, button2.getId(), 2);
						reset();
						j1.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
						j2.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));

						for (int j = 0; j < 6; j++)
						{
							equis2[j].setVisibility(View.INVISIBLE);
							equis1[j].setVisibility(View.INVISIBLE);
							jugador2[j].setBackgroundColor(Color.LTGRAY);
							jugador2[j].setClickable(false);
							jugador1[j].setBackgroundColor(getResources().getColor(colores[j]));
							jugador1[j].setClickable(true);
						}
						// Mirrors player 1's handler: player 1 cannot take the color player 2 just
						// chose or keep its own current color.
						equis1[getIndice(button2.getId())].setVisibility(View.VISIBLE);
						jugador1[getIndice(button2.getId())].setClickable(false);
						equis1[getIndice(tablero[0][0].color)].setVisibility(View.VISIBLE);
						jugador1[getIndice(tablero[0][0].color)].setClickable(false);

						check_final();
					}
				});
				jugador2[i] = button2;
				jugador2[i].setClickable(false);
				equis2[i] = cross2;
				rl.addView(jugador2[i], params);
				rl.addView(equis2[i], params);
			}

		}

		// The initial flood claims any cells next to the corner that already share its color, so
		// the opening score can exceed 1; if (0,1) matches (0,0), player 1 starts with 2.
		update(0, 0, tablero[0][0].color, 1);
		reset();
		if (level != 0)
			j2.setText(movements.toString() + "/" + movements_max.toString());
		else
			j2.setText(movements.toString());
		// Player 1 cannot pick the color it already has.
		equis1[getIndice(tablero[0][0].color)].setVisibility(View.VISIBLE);
		jugador1[getIndice(tablero[0][0].color)].setClickable(false);

		if (dosJugadores)
		{
			update(height - 1, width - 1, tablero[height - 1][width - 1].color, 2);
			reset();

			// Player 1 also cannot start by picking player 2's corner color.
			equis1[getIndice(tablero[height - 1][width - 1].color)].setVisibility(View.VISIBLE);
			jugador1[getIndice(tablero[height - 1][width - 1].color)].setClickable(false);
			j1.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
			j2.setText(String.valueOf(puntuaciones[0]) + " - " + String.valueOf(puntuaciones[1]));
		}

	}

	/**
	 * Linear search over colores that returns -1 for an unknown color. Callers index arrays with
	 * the result directly, so the color must be one of the six.
	 */
	public int getIndice(int color)
	{
		int i = 0;
		for (; i < 6; i++)
		{
			if (colores[i] == color)
				return i;
		}
		return -1;
	}

	/**
	 * Clears the visit flags. update sets them and never clears them, so this must run after every
	 * update call from a corner.
	 */
	public void reset()
	{
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				tablero[i][j].comprobado = false;
			}
		}
	}

	/**
	 * Recursive flood fill where x is the row and y the column. An unvisited cell joins if it
	 * already has the chosen color or belongs to jugador; it is then claimed if unowned,
	 * recolored, and its four neighbours are tried. For example, with (0,0) owned and red, (0,1)
	 * blue and (1,0) green, choosing blue recolors (0,0), claims (0,1) and stops at (1,0).
	 */
	public void update(int x, int y, int color, int jugador)
	{
		// Out-of-range coordinates end the recursion; the comprobado flag keeps cells from being
		// revisited within a single flood.
		if (x >= 0 && x < height && y >= 0 && y < width)
		{
			if (!tablero[x][y].comprobado)
			{
				if (tablero[x][y].color == color || tablero[x][y].jugada == jugador)
				{
					// Only unowned cells are scored, so owned cells that are recolored again add
					// nothing, and an owner never changes.
					if (tablero[x][y].jugada == 0)
					{
						tablero[x][y].jugada = jugador;
						puntuaciones[jugador - 1]++;
					}
					tablero[x][y].comprobado = true;
					tablero[x][y].color = color;
					botones[x][y].setBackgroundColor(getResources().getColor(color));
					update(x, y - 1, color, jugador);
					update(x + 1, y, color, jugador);
					update(x, y + 1, color, jugador);
					update(x - 1, y, color, jugador);
				}
			}
		}
	}

	/**
	 * Ends the game once its end condition is met. In level mode that is a full board or the move
	 * limit; in difficulty and custom games, a full board; in two-player games, every cell owned.
	 */
	void check_final()
	{
		if (!dosJugadores)
		{
			if (level != 0)
			{
				// The full board is checked before the move limit, so finishing on the last
				// allowed move counts as a win.
				if (puntuaciones[0] == height * width)
				{
					// Level 24 is the last entry of the level tables, so it gets a final message
					// with no next-level button.
					if (level != 24)
					{
						AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.message_2)).setNegativeButton(getResources().getString(R.string.btn_text_menu), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								finish();
							}
						}).setPositiveButton(getResources().getString(R.string.btn_text_next), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
								myIntent.putExtra("level", level + 1);
								myIntent.putExtra("difficulty", difficulty);
								myIntent.putExtra("width", width);
								myIntent.putExtra("height", height);
								myIntent.putExtra("players", players);

								startActivity(myIntent);
								finish();
							}
						});
						publi();
						dialog.setCancelable(false);
						dialog.show();

						// The next level is unlocked only when the stored value equals the current
						// level, so replaying an earlier level leaves progress unchanged. The
						// stored value defaults to 0 when nothing is saved.
						SharedPreferences levelsInfo = getSharedPreferences("levels", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = levelsInfo.edit();
						if (levelsInfo.getInt("levelss", 0) == level)// lo guardo
						{
							editor.putInt("levelss", level + 1);
							editor.commit();
						}
					}
					else
					{
						AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.title_text_1)).setMessage(getResources().getString(R.string.message_3)).setNegativeButton(getResources().getString(R.string.btn_text_menu), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								finish();
							}
						});
						publi();
						dialog.setCancelable(false);
						dialog.show();
					}
				}
				else if (movements == movements_max)
				{
					// Reaching the limit without filling the board ends the game with a retry
					// dialog that reuses the same extras.
					AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.message_4)).setNegativeButton(getResources().getString(R.string.btn_text_menu), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setPositiveButton(getResources().getString(R.string.btn_text_retry), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
							myIntent.putExtra("level", level);
							myIntent.putExtra("difficulty", difficulty);
							myIntent.putExtra("width", width);
							myIntent.putExtra("height", height);
							myIntent.putExtra("players", players);

							startActivity(myIntent);
							finish();
						}
					});
					publi();
					dialog.setCancelable(false);
					dialog.show();
				}
			}
			else if (difficulty != 0)
			{
				if (puntuaciones[0] == height * width)
				{

					// Each difficulty keeps its lowest move count, and a stored 0 means no record
					// yet, so the first finish is always saved. With 15 stored, finishing in 12
					// saves 12, while finishing in 18 keeps 15.
					SharedPreferences levelsInfo = getSharedPreferences("levels", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = levelsInfo.edit();
					switch (difficulty)
					{
						case 1:
							if (levelsInfo.getInt("small", 0) == 0)
							{
								editor.putInt("small", movements);
								editor.commit();
							}
							else
							{
								if (levelsInfo.getInt("small", 0) > movements)
								{
									editor.putInt("small", movements);
									editor.commit();
								}
							}
							break;
						case 2:
							if (levelsInfo.getInt("medium", 0) == 0)
							{
								editor.putInt("medium", movements);
								editor.commit();
							}
							else
							{
								if (levelsInfo.getInt("medium", 0) > movements)
								{
									editor.putInt("medium", movements);
									editor.commit();
								}
							}
							break;
						case 3:
							if (levelsInfo.getInt("large", 0) == 0)
							{
								editor.putInt("large", movements);
								editor.commit();
							}
							else
							{
								if (levelsInfo.getInt("large", 0) > movements)
								{
									editor.putInt("large", movements);
									editor.commit();
								}
							}
							break;
					}

					AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.message_5)).setNegativeButton(getResources().getString(R.string.btn_text_menu), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setPositiveButton(getResources().getString(R.string.btn_text_retry), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
							myIntent.putExtra("level", level);
							myIntent.putExtra("difficulty", difficulty);
							myIntent.putExtra("width", width);
							myIntent.putExtra("height", height);
							myIntent.putExtra("players", players);

							startActivity(myIntent);
							finish();
						}
					});
					publi();
					dialog.setCancelable(false);
					dialog.show();
				}
			}
			else
			{
				// CUSTOM
				if (puntuaciones[0] == height * width)
				{
					// Custom games keep no records and only offer retry or menu.
					AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.message_6)).setNegativeButton(getResources().getString(R.string.btn_text_menu), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setPositiveButton(getResources().getString(R.string.btn_text_retry), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
							myIntent.putExtra("level", level);
							myIntent.putExtra("difficulty", difficulty);
							myIntent.putExtra("width", width);
							myIntent.putExtra("height", height);
							myIntent.putExtra("players", players);

							startActivity(myIntent);
							finish();
						}
					});
					publi();
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		}
		else
		{
			// Because update never changes a cell's owner, both scores only grow, and the game
			// ends when they cover the whole board.
			if (puntuaciones[0] + puntuaciones[1] == height * width)
			{
				Integer winner;
				// Equal scores name player 2 as winner.
				if (puntuaciones[0] > puntuaciones[1])
					winner = 1;
				else
					winner = 2;

				AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("Player " + winner.toString() + getResources().getString(R.string.message_7)).setNegativeButton(getResources().getString(R.string.btn_text_menu), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				}).setPositiveButton(getResources().getString(R.string.btn_text_retry), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
						myIntent.putExtra("level", level);
						myIntent.putExtra("difficulty", difficulty);
						myIntent.putExtra("width", width);
						myIntent.putExtra("height", height);
						myIntent.putExtra("players", players);
						startActivity(myIntent);
						finish();
					}
				});
				publi();
				dialog.setCancelable(false);
				dialog.show();
			}
		}

	}

	public int randomNum(int min, int max)
	{
		// Returns an integer in [min, max], both ends included: Math.random in [0, 1) is scaled by
		// max - min + 1, shifted and floored, so (1, 100) yields 1 to 100.
		return (int) Math.floor(Math.random() * (max - min + 1) + min);
	}

	void publi()
	{
		// The integer resource is a percentage chance; a value of 30 shows the ad when the draw is
		// 1 to 30, so about 30 times in 100.
		int publi = getResources().getInteger(R.integer.publi);
		if (randomNum(1, 100) <= publi)
			displayInterstitial();
	}

	public void displayInterstitial()
	{

		try
		{
			// The ad calls are posted to the UI thread. When the ad is not loaded, a load is
			// started, and onAdLoaded calls this method again once it is ready.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}
					else
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
						interstitialAd.show();
					}
				}
			});
		}
		catch (Exception e)
		{
		}

	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics sees when this screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
