/*
 * Groups the element configurations of one named screen into three Vectors, one for each kind,
 * plus a background colour. Elements are appended in call order. The getters return the live
 * Vectors, so any change a caller makes to them also changes this object.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;
import java.util.Vector;


public class ConfigTelas 
{	

	private String nome;
	/**
	 * These are raw Vectors, so their getters give no element type and only the add methods
	 * restrict what goes in. A ConfigTextoCSI is also accepted by addConfigComponenteCSI, so which
	 * list it ends up in depends on the add method called.
	 */
	private Vector conjuntoDeConfigTextoCSI,conjuntoDeConfigImagemBordaCSI,conjuntoDeConfigComponentesCSI;
	private Color corDeFundo;
	
	public ConfigTelas(String nomec){
		nome = nomec;
		// 150 is only the starting capacity; each Vector grows past it as needed.
		conjuntoDeConfigTextoCSI = new Vector(150);
		conjuntoDeConfigImagemBordaCSI = new Vector(150);
		conjuntoDeConfigComponentesCSI = new Vector(150);
	}
	
	public void addConfigComponenteCSI(ConfigComponenteCSI conf){
		conjuntoDeConfigComponentesCSI.addElement(conf);
	}
	
	
	public void addConfigImagemBordaCSI(ConfigImagemBordaCSI config){
		conjuntoDeConfigImagemBordaCSI.addElement(config);
	}
	
	
	public void addConfigTextoCSI(ConfigTextoCSI config){
		conjuntoDeConfigTextoCSI.addElement(config);
	}
		
	
	/**
	 * Empties all three lists but keeps nome and corDeFundo.
	 */
	public void clear(){
		conjuntoDeConfigImagemBordaCSI.removeAllElements();
		conjuntoDeConfigTextoCSI.removeAllElements();
		conjuntoDeConfigComponentesCSI.removeAllElements();
	}
	
	
	public Vector getConjuntoConfigComponenteCSI(){
		return conjuntoDeConfigComponentesCSI;
	}
	
	
	public Vector getConjuntoDeConfigImagemBordaCSI(){
		return conjuntoDeConfigImagemBordaCSI;
	}
	
	
	public Vector getConjuntoDeConfigTextoCSI(){
		return conjuntoDeConfigTextoCSI;
	}
	
	
	public Color getCorDeFundo(){
		return corDeFundo;
	}
	
	
	public String getNome(){
		return nome;
	}
	
	public void setCorDeFundo(Color newValue) {
		this.corDeFundo = newValue;
		return;
	}
}
