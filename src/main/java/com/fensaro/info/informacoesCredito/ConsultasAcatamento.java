/*
 * Lookups of acceptance information by person code or by own card, both returning null for any
 * argument.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;

public class ConsultasAcatamento {

/**
 * ConsultasAcatamento construtor comentário.
 */
public ConsultasAcatamento() {
	super();
}
public InformacoesAcatamento buscaPorCPFCGC(CodigoPessoa cpfCgc) {
	return null;
}
public InformacoesAcatamento buscaPorPorCartaoProprio(CartaoProprio cartao) {
	return null;
}
}
