/*
 * Mutable holder for a start colour, an end colour and one integer thickness, typed as a
 * ConfigBorda. It is filled by the package-private constructor or by the setters, and none of them
 * check their values.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;

public class ConfigBordaDegrade extends ConfigBorda{
	
	private Color corInicial,corFinal ;
	private int espessura;
	
	/**
	 * Both colours start null and espessura starts at 0.
	 */
	public ConfigBordaDegrade(){
	}

	ConfigBordaDegrade(Color corInicial, Color corFinal,int espessura){
		this.corInicial = corInicial;
		this.corFinal = corFinal;
		this.espessura = espessura;	
	}
	
	 public Color getCorFinal(){
		return corFinal;
	 }
 
	public Color getCorInicial(){
		return corInicial;
	}
	
	public int getEspessura(){
		return espessura;
	}

	public void setCorFinal(Color newValue) {
		this.corFinal = newValue;
		return;
	}

	
	public void setCorInicial(Color newValue) {
		this.corInicial = newValue;
		return;
	}
	
	
	public void setEspessura(int newValue) {
		this.espessura = newValue;
		return;
	}

	
}
