/*
 * Describes an image element: an image string, four boolean layout flags and an optional
 * ConfigBorda, added to the inherited area, background colour and name. The border is stored as
 * the base type. A reader may get a ConfigBorda3D, a ConfigBordaDegrade, a plain ConfigBorda or
 * null, so it must check the runtime type before reading any border values.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;
import java.awt.Rectangle;


public class ConfigImagemBordaCSI extends ConfigComponenteCSI{

	private String imagem;
	private boolean mantemAspecto,centralizaV,centralizaH,azulejo;
	private ConfigBorda theConfigBorda ;

	/**
	 * The four flags default to false, and the image and the border to null.
	 */
	public ConfigImagemBordaCSI(){
	
	}

	/**
	 * Package-private. Area, background and name go through the inherited setters because those
	 * fields are private in ConfigComponenteCSI.
	 */
	ConfigImagemBordaCSI(Rectangle area,Color corDefundo,String imagem,
									 boolean mantemAspecto,boolean centralziaV,
										boolean centralizaH,boolean azulejo,String nome,ConfigBorda theConfigBorda){
		super.setArea(area);
		super.setCorDeFundo(corDefundo);
		this.imagem = imagem;
		this.mantemAspecto = mantemAspecto;
		this.centralizaV = centralziaV;
		this.centralizaH = centralizaH;
		this.azulejo = azulejo;
		super.setNome(nome);
		this.theConfigBorda = theConfigBorda;
	}
	
	public boolean getAzulejo(){
		return azulejo;
	}
	
	public boolean getCentralizaH(){
		return centralizaH;
	}
	
	public boolean getCentralizaV(){
		return centralizaV;
	}
	
	
	public ConfigBorda getConfigBorda(){
		return theConfigBorda;
	}
	
	public String getImagem(){
		return imagem;
	}
	
	public boolean getMantemAspecto(){
		return mantemAspecto;
	}
	
	public void setAzulejo(boolean valor) {
		this.azulejo = valor;
		return;
	}
	
	public void setCentralizaH(boolean valor) {
		this.centralizaH = valor;
		return;
	}
	
	public void setCentralizaV(boolean valor) {
		this.centralizaV = valor;
		return;
	}
	
	public void setConfigBorda(ConfigBorda conf) {
		this.theConfigBorda = conf;
		return;
	}
	
	public void setImagem(String caminho) {
		this.imagem = caminho;
		return;
	}
	
	public void setMantemAspecto(boolean valor) {
		this.mantemAspecto = valor;
		return;
	}

}
