/*
 * Pairs a return code with delivery information from a screen; both are plain fields read and
 * written through getters and setters.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;

public class RetornoTelaEntregaDomicilio {
	
	

	/**
	 * No constants are defined here, so what a value means rests with the code that sets it; it is
	 * 0 until set.
	 */
	private int tipoRetorno;
	
	private InformacoesEntregaExtensivel informacoesEntregaExtensivel = null;
	
	public InformacoesEntregaExtensivel getInformacoesEntregaExtensivel() {
		return informacoesEntregaExtensivel;
	}

	public void setInformacoesEntregaExtensivel(
			InformacoesEntregaExtensivel informacoesEntregaExtensivel) {
		this.informacoesEntregaExtensivel = informacoesEntregaExtensivel;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

}
