/*
 * Base holder for the area rectangle, background colour and name shared by ConfigTextoCSI,
 * ConfigImagemBordaCSI and ConfigHistoricoVendas. It declares no constructor, so all three fields
 * stay null until their setters run.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;
import java.awt.Rectangle;

public class ConfigComponenteCSI {
	
	private Rectangle area;
	private Color corDeFundo;
	private String nome;
	
	public Rectangle getArea(){
		return area;
	}
	
	public Color getCorDeFundo(){
		return corDeFundo;
	}
	
	public String getNome(){
		return nome;
	}
	
	public void setArea(Rectangle newValue) {
		this.area = newValue;
		return;
	}

	
	public void setCorDeFundo(Color newValue) {
		this.corDeFundo = newValue;
		return;
	}
	
	
	public void setNome(String newValue) {
		this.nome = newValue;
		return;
	}

}
