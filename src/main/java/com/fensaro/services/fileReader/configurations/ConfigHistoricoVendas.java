/*
 * Adds a font and a foreground colour to the inherited area, background and name. Both new fields
 * start null and are set only through the setters.
 */
package com.fensaro.services.fileReader.configurations;

import java.awt.Color;
import java.awt.Font;

public class ConfigHistoricoVendas extends ConfigComponenteCSI{
	
	private Font fonte;
	private Color corDeFrente;

	public ConfigHistoricoVendas(){
	}

	public Color getCorDeFrente(){
		return corDeFrente;
	}
	
	public Font getFonte(){
		return fonte;
	}
	
	public void setCorDeFrente(Color newValue) {
		this.corDeFrente = newValue;
		return;
	}

	public void setFonte(Font newValue) {
		this.fonte = newValue;
		return;
	}

}
