package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.components.sp.operacoes.telas.OperacaoTelaSuporteAtualizacao;
import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;

/**
 * <p>
 * Title: EventoAtualizaTelaSuporte
 * </p>
 * 
 * <P>
 * Description: Abre a tela de suporte para verificar a atualizacao das telas do
 * componente de ponto
 * </p>
 */

public class EventoAtualizaTelaSuporte extends EventoAcao {
	/**
	 * The support screen runs through this operation class; the play methods do nothing.
	 */
	@Override
	public String getOperacaoTelaSP() {
		return OperacaoTelaSuporteAtualizacao.class.getName();
	}

	/**
	 * Intentionally empty; the named operation does the work.
	 */
	@Override
	public void play(IntParametrosClienteGeral parametros) {

	}

	@Override
	public void play(IntParametrosClienteGeral parametros,
			ConjuntoEventos cg) {

	}

	@Override
	public void play(IntParametrosClienteGeral param,
			ConjuntoEventos conjuntoEventos, InterfaceEvento frameParente,
			int tela) {

	}

}
