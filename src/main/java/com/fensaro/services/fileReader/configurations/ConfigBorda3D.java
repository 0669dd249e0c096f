/*
 * Mutable holder for three colours and two integer thicknesses, typed as a ConfigBorda so it can
 * fill the border slot of ConfigImagemBordaCSI. Values are set all at once by the package-private
 * constructor or one at a time through the setters, and none of them are checked.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;

public class ConfigBorda3D extends ConfigBorda{

	private Color corNormal,corClara,corEscura;
	private int espessuraDeclive,espessuraPlano;
	
	/**
	 * Leaves all three colours null and both thicknesses at 0 until the setters run.
	 */
	public ConfigBorda3D(){	
	}
    
	/**
	 * Package-private, so only classes in this package can build a fully filled instance in one
	 * call; nulls and negative thicknesses are stored as given.
	 */
	ConfigBorda3D(Color corNormal,Color corClara,Color corEscura,
					  int espessuraDeclive,int espessuraPlano){
	   this.corNormal = corNormal;
	   this.corClara = corClara;
       this.corEscura = corEscura;
       this.espessuraDeclive = espessuraDeclive;
	   this.espessuraPlano = espessuraPlano;
	}
	
	 public Color getCorClara(){
		 return corClara;
	 }
	 
	 public Color getCorEscura(){
		return corEscura;
	 }

	 public Color getCorNormal(){
		return corNormal;
	 }
	 
	 public int getEspessuraDeclive(){
		return espessuraDeclive;
	 }
	 
	 public int getEspessuraPlano(){
		return espessuraPlano;
	 }
	
	public void setCorClara(Color newValue) {
		this.corClara = newValue;
		return;
	}


	public void setCorEscura(Color newValue) {
		this.corEscura = newValue;
		return;
	}
	
	public void setCorNormal(Color newValue) {
		this.corNormal = newValue;
		return;
	}
	public void setEspessuraDeclive(int newValue) {
		this.espessuraDeclive = newValue;
		return;
	}
	
	public void setEspessuraPlano(int newValue) {
		this.espessuraPlano = newValue;
		return;
	}
	
	
}
