package com.fensaro.components.sp.web.jornal;

/**
 * One detail line of a lot's journal for a store component, as the detail page lists it
 * (request attribute "resumosJornalDetalhe").
 */
public class ResumoJornalLojaDetalhe {

	private String numeroEntradaLote;
	private String codigoDetalhe;
	private String chaveObjetoEntradaLote;
	/*
	 * texto do detalhe, com as tabulacoes ja trocadas por quebras de linha html
	 */
	private String detalhe;

	public ResumoJornalLojaDetalhe(String numeroEntradaLote, String codigoDetalhe,
			String chaveObjetoEntradaLote, String detalhe) {
		this.numeroEntradaLote = numeroEntradaLote;
		this.codigoDetalhe = codigoDetalhe;
		this.chaveObjetoEntradaLote = chaveObjetoEntradaLote;
		this.detalhe = detalhe;
	}

	public String getNumeroEntradaLote() {
		return numeroEntradaLote;
	}

	public String getCodigoDetalhe() {
		return codigoDetalhe;
	}

	public String getChaveObjetoEntradaLote() {
		return chaveObjetoEntradaLote;
	}

	public String getDetalhe() {
		return detalhe;
	}
}
