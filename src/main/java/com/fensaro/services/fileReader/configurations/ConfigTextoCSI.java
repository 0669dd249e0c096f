/*
 * Describes a text element: a font, a foreground colour, the texto, mascara and nomeCampo strings,
 * and five boolean flags, added to the inherited area, background colour and name. Only the
 * no-argument constructor exists, so every value comes from the setters. Strings and colours that
 * are never set stay null, and flags that are never set stay false.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;
import java.awt.Font;


public class ConfigTextoCSI extends ConfigComponenteCSI{

	private Font fonte;
	private Color corDeFrente;
	private String texto,mascara,nomeCampo;
	/**
	 * No method links one flag to another, so any combination can be stored; for example,
	 * centralizaH and quebraLinha can both be true.
	 */
	private boolean quebraLinha,centralizaH,centralizaV,editavel,
					transparente;
	
	public ConfigTextoCSI(){
	
	}

	public boolean getCentralizaH(){
		return centralizaH;
	}
	
	public boolean getCentralizaV(){
		return centralizaV;
	}
	
	public Color getCorDeFrente(){
		return corDeFrente;
	}
	
		
	public boolean getEditavel(){
		return editavel;
	}
	
	public Font getFonte(){
		return fonte;
	}
	
	
	public String getMascara(){
		return mascara;
	}
	
	public String getNomeCampo(){
		return nomeCampo;
	}
	
	public boolean getQuebraLinha(){
		return quebraLinha;
	}
	
	public String getTexto(){
		return texto;
	}
	
	
	public boolean getTransparente(){
		return transparente;
	}
	
	public void setCentralizaH(boolean valor) {
		this.centralizaH = valor;
		return;
	}
	
	public void setCentralizaV(boolean valor) {
		this.centralizaV = valor;
		return;
	}
	
	public void setCorDeFrente(Color cor) {
		this.corDeFrente = cor;
		return;
	}
	
	public void setEditavel(boolean newValue) {
		this.editavel = newValue;
		return;
	}
	
	public void setFonte(Font fonte) {
		this.fonte = fonte;
		return;
	}
	
	
	public void setMascara(String newValue) {
		this.mascara = newValue;
		return;
	}
	
	public void setNomeCampo(String newValue) {
		this.nomeCampo = newValue;
		return;
	}
	
	public void setQuebraLinha(boolean valor) {
		this.quebraLinha = valor;
		return;
	}
	
	public void setTexto(String texto) {
		this.texto = texto;
		return;
	}

	public void setTransparente(boolean newValue) {
		this.transparente = newValue;
		return;
	}
	
		
}
