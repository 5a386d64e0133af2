/*
 * Holds one cell's state: a color resource id picked at random from six, with jugada 0 and
 * comprobado false.
 */
package com.telvonix.dyeSquare;

public class  Posicion {
	public int color;
	public boolean comprobado;
	public int jugada;
	
	public Posicion(){
		int turno=randomNum(0,5); // Número aleatorio para el color
		switch(turno){
			case 0:
				color=R.color.Red;
				break;
			case 1:
				color=R.color.Blue;
				break;	
			case 2:
				color=R.color.Yellow;
				break;
			case 3:
				color=R.color.Green;
				break;
			case 4:
				color=R.color.Black;
				break;	
			case 5:
				color=R.color.Orange;
				break;
			}
		jugada=0;
		comprobado=false;
	
}
	
	public int randomNum(int min, int max){ //Metodo para aleatoriedad del juego
        // Inclusive range: for 0..5, Math.random()*6 lies in [0,6), so every switch case can
        // occur.
        return (int) Math.floor(Math.random() * (max - min + 1) + min);
    }
}
