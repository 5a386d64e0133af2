/*
 * Shows a level-selection grid of 24 buttons in 12 rows of two, sized so six rows fill one screen
 * height, and opens MainActivity for an unlocked level. onCreate must run first: it sets the size
 * fields, the text ratio, the row gap and the preferences handle that onResume reads. onResume
 * then lays out the buttons plus a white bar below the last row, locking each level above the
 * stored progress value.
 */
package com.telvonix.dyeSquare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

@SuppressWarnings({ "unused", "deprecation" })
public class Levels extends Activity{

	int level;
	float space;
	int left_margin, top_margin_final;
	SharedPreferences levelsInfo;
	float ratio,ratio1,ratio2;
	Double h,w;
	

	@Override
	public void onResume() {
	 super.onResume();
		
		  RelativeLayout rl = (RelativeLayout)findViewById(R.id.Relative2);
		    Integer accumulate = 1;
		  
		  // Ids run 1 to 24 row by row; on 1080x1920 each button is 492 by 275 pixels, the right
		  // column starts at x 556 and row y starts at 38.4 + 313.6y.
		  for (int y=0; y<12; y++) {
		   for(int m=0;m<2;m++){
		    
		    //Creacion boton
		    final Button button = new Button(this);

		    button.setId(accumulate);

		    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		     (int) ((w.doubleValue() - left_margin * 3)/2),
		     (int) ((h.doubleValue() - (space*7))/6));
		    params.leftMargin = (int) (left_margin+((w-left_margin*3)/2+left_margin)*m); // Margen izquierdo
		    params.topMargin = (int) (space+((h - (space*7))/6+space)*y); // Margen superior
		    // Recomputed for every button, it ends as the bottom edge of row 11, 3763 on a
		    // 1920-pixel screen, where the divisor bar goes.
		    top_margin_final = (int) (space+((h - (space*7))/6+space)*y+(h - (space*7))/6);

		    button.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		     
		      Intent myIntent = new Intent(Levels.this, MainActivity.class);
		      // The id equals the level number, so it is passed on as the level to start.
		      myIntent.putExtra("level", button.getId());
		      myIntent.putExtra("difficulty", 0);
		      myIntent.putExtra("width", 5);
		      myIntent.putExtra("height", 5);
		      myIntent.putExtra("players", 1);

		         startActivity(myIntent);
		         

		     }


		    }); 
		    button.setText("Level " + accumulate.toString()); // Texto del Boton
		    button.setGravity(Gravity.CENTER);

		    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 95 * ratio);
		    button.setTextColor(Color.WHITE);

			// Progress read from the "levels" preferences file; with nothing saved the default 0
			// locks every level.
			level = levelsInfo.getInt("levelss",0);

		    if(level>=accumulate){
		    button.setBackgroundResource(R.drawable.buttons_menu);
		    }else{
		     button.setBackgroundResource(R.drawable.buttons_locked);
		     // This must follow setOnClickListener, which makes the view clickable again, so that
		     // locked buttons ignore taps.
		     button.setClickable(false);
		    }

		    rl.addView(button, params);

		    accumulate++; 
		   }
		  }
		  
		  Button divisor = new Button(this);
		  divisor.setBackgroundColor(Color.WHITE);
		  RelativeLayout.LayoutParams paramsdivisor = new RelativeLayout.LayoutParams(
		    (int) (1*w.doubleValue()),
		    (int) space);
		  paramsdivisor.leftMargin = 0;
		  paramsdivisor.topMargin = top_margin_final;
		  rl.addView(divisor, paramsdivisor);
		  

	
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.levels);
		

		//Comprobacion del tamaño de pantalla
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		//Ratio de escala en funcion del tamaño de pantalla
		
		h = (double) dm.heightPixels; // Resolución según la pantalla
		w = (double) dm.widthPixels;
		
		ratio1 =(float) (w/1080);
		ratio2 =(float) (h/1920);
		 if (ratio1 > ratio2){
		      ratio = ratio2;
		 }else{
		   ratio = ratio1;
		 }
		 
		 // One gap is 2% of the height; seven gaps plus six rows add up to one screen height.
		 space=(float) (0.02*h);
		 
		 
	  
		//Obtenemos los niveles que se han desbloqueado
		 levelsInfo = getSharedPreferences("levels",Context.MODE_PRIVATE);
		 left_margin = (int) (0.03*w);

		
	}

	@Override
	public void onBackPressed() {
		   Levels.this.finish();

		}
}
