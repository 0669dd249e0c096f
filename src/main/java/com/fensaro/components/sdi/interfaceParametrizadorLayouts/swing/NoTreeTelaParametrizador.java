package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

/**
 * Extensão do No que guarda uma referencia para o frame pai.
 */

public class NoTreeTelaParametrizador extends No {
	
	/* Referencia para o frame pai */
	private TelaParametrizador framePai = null;
	
	/**
	 * The frame may be null; the field starts at null and is set here to whatever is passed in.
	 */
	public NoTreeTelaParametrizador(String nomeExterno, Object o, TelaParametrizador tp) {
		super(nomeExterno, o);		
		this.setFramePai(tp);
	}

	public TelaParametrizador getFramePai() {
		return framePai;
	}

	public void setFramePai(TelaParametrizador framePai) {
		this.framePai = framePai;
	}

}
