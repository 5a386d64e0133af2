/*
 * Builds the full-screen help screen in code: it reads the display size, derives a text scale from
 * a 1080x1920 reference, then stacks four texts and three images down the help layout with sizes
 * and margins as fractions of the screen. Each block's top margin adds the previous block's height
 * plus a gap to a running total, so the blocks must be added in this order. The activity also
 * sends a screen view to Google Analytics and reports its start and stop, through a tracker
 * supplied by the application object.
 */
package com.telvonix.dyeSquare;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressWarnings("deprecation")
public class Help extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
		
		//Analytics
		
		Tracker mTracker = ((GgAnalyticsV4)getApplication()).getTracker(GgAnalyticsV4.TrackerName.APP_TRACKER);
		// The cast requires the application class to be GgAnalyticsV4; the screen name sent is the
		// app name plus " - Help".
		mTracker.enableAdvertisingIdCollection(true);
		mTracker.setScreenName(getString(R.string.app_name) + " - Help");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		
		//Variables utilizadas
		
		 float ratio, ratio1, ratio2;
		 int top_margin, left_margin;
		
		//Comprobacion del tamaño de pantalla
		
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		//Calculo de la relacion de aspecto
		
		 Double h = (double) dm.heightPixels; // Resolución según la pantalla
		 Double w = (double) dm.widthPixels;
	
		 // The smaller ratio is kept so text sized for the reference screen fits both ways; on a
		 // 720x1280 screen both are 0.667, turning the 60px base into 40px.
		 ratio1 =(float) (w/1080); // 1080 es la anchura seleccionada
		 ratio2 =(float) (h/1920); // 1920 es la altura seleccionada
		 if (ratio1 > ratio2){
		      ratio = ratio2; // Comprobacion de que ratio no supere los valores establecidos
		 }
		 else{
			 ratio = ratio1; // Comprobacion de que ratio no supere los valores establecidos
		}
		 
		//Definimos el layout del help y el color de fondo 
		 
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.Relative3);
		rl.setBackgroundColor(getResources().getColor(R.color.home_fondo));
		
		//Definimos los items que vamos a usar, texto e imagen.
		
		//FIRST
		
		top_margin = (int) (0.02 * h);		
		TextView first_text = new TextView(this);
		first_text.setText(getResources().getString(R.string.help_text_1));
		first_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * ratio);
		// Texts span 94% of the width after a 3% left margin, leaving 3% on the right.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (0.94*w.doubleValue()), (int) (0.08*h.doubleValue()));
		params.leftMargin = (int) (0.03*w);
		params.topMargin = top_margin;
		rl.addView(first_text, params);		
		
		//SECOND
		
		top_margin = (int) (top_margin+(0.08*h)+0.02*h); //Calcular margenes	
		ImageView first_image = new ImageView(this);
		first_image.setBackgroundDrawable(getResources().getDrawable( R.drawable.help_1));
		// Images are 0.4h tall and 0.744 times that wide, and the left margin centres them; on
		// 1080x1920 the width is 571 and the margin 254.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (0.744*(0.4*h.doubleValue())), (int) (0.4*h.doubleValue()));
		left_margin = (int) ((w-(0.4*h*0.744))/2);
		params1.leftMargin = left_margin;
		params1.topMargin = top_margin;
		rl.addView(first_image, params1);
		
		//THIRD
		
		top_margin = (int) (top_margin+(0.42*h));		
		TextView second_text = new TextView(this);
		second_text.setText(getResources().getString(R.string.help_text_2));
		second_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * ratio);
		// This text gets 0.19h instead of 0.08h, and the next image starts 0.22h below its top,
		// leaving a 0.03h gap.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (0.94*w.doubleValue()), (int) (0.19*h.doubleValue()));
		params2.leftMargin = (int) (0.03*w);
		params2.topMargin = top_margin;
		rl.addView(second_text, params2);		
		
		//FOURTH
		
		top_margin = (int) (top_margin+(0.22*h));		
		ImageView second_image = new ImageView(this);
		second_image.setBackgroundDrawable(getResources().getDrawable( R.drawable.help_2));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (0.744*(0.4*h.doubleValue())), (int) (0.4*h.doubleValue()));
		left_margin = (int) ((w-(0.4*h*0.744))/2);
		params3.leftMargin = left_margin;
		params3.topMargin = top_margin;
		rl.addView(second_image, params3);
		
		//FIFTH
		
		top_margin = (int) (top_margin+(0.42*h));		
		TextView third_text = new TextView(this);
		third_text.setText(getResources().getString(R.string.help_text_3));
		third_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * ratio);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) (0.94*w.doubleValue()), (int) (0.08*h.doubleValue()));
		params4.leftMargin = (int) (0.03*w);
		params4.topMargin = top_margin;
		rl.addView(third_text, params4);		
		
		//SIXTH
		
		top_margin = (int) (top_margin+(0.10*h));		
		ImageView third_image = new ImageView(this);
		third_image.setBackgroundDrawable(getResources().getDrawable( R.drawable.help_3));
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams((int) (0.744*(0.4*h.doubleValue())), (int) (0.4*h.doubleValue()));
		left_margin = (int) ((w-(0.4*h*0.744))/2);
		params5.leftMargin = left_margin;
		params5.topMargin = top_margin;
		rl.addView(third_image, params5);
		
		//SEVENTH
		
		top_margin = (int) (top_margin+(0.42*h));		
		// Tops run 0.02h, 0.12h, 0.54h, 0.76h, 1.18h, 1.28h and 1.70h, so the stacked content is
		// about 1.78h tall, more than one screen height; each int cast also truncates the running
		// total.
		TextView fourth_text = new TextView(this);
		fourth_text.setText(getResources().getString(R.string.help_text_4));
		fourth_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * ratio);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams((int) (0.94*w.doubleValue()), (int) (0.08*h.doubleValue()));
		params6.leftMargin = (int) (0.03*w);
		params6.topMargin = top_margin;
		rl.addView(fourth_text, params6);		
		
	}

	  @Override
	  public void onStart() {
	    // Start and stop are reported in onStart and onStop so Analytics sees the period the
	    // screen is visible.
	    super.onStart();
	    // Añadir seguimiento Analytics  
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    // Eliminar seguimiento de actividad
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
	
}
