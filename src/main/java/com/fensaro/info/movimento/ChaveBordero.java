/*
 * Serializable pair of a bordero number and a movement id string, given at construction and
 * changeable through setters afterwards.
 */
package com.fensaro.info.movimento;

import java.io.Serializable;

public class ChaveBordero implements Serializable{
	
	private long numeroBordero;
	private String ID_Movimento;

	public ChaveBordero(long numBordero,String IDMovimento){
		numeroBordero = numBordero;
		ID_Movimento = IDMovimento;
	}
	public String getID_Movimento() {
		return ID_Movimento;
	}
	public long getNumeroBordero() {
		return numeroBordero;
	}
	public void setID_Movimento(String newID_Movimento) {
		ID_Movimento = newID_Movimento;
	}
	public void setNumeroBordero(long newNumeroBordero) {
		numeroBordero = newNumeroBordero;
	}
}
