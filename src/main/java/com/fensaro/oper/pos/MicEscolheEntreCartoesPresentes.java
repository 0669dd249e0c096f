/*
 * Branches on the gift-card type stored in the CMOS: 0 returns 0, 1 returns 1, and any other value
 * also returns 0. If the CMOS is not a GerenciadorCMOS, an invalid-data transaction is reported as
 * ERRO18 and 2 is returned. MicEscolheFuncaoCartaoPresente sets this type to 0 before showing its
 * menu.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicEscolheEntreCartoesPresentes extends MicroOperacao {

	/**
	 * Values compared against getTipoCartaoPresente().
	 */
	private static final int CARTAO_PRESENTE = 0;
	private static final int NOVO_CARTAO_PRESENTE = 1;

	public final int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao po) throws ExcecaoNaoLocal {
		GerenciadorCMOS gerCMOS;
		try{
			gerCMOS = (GerenciadorCMOS)c.getPerifericos().getCmos();
		}
		catch (ClassCastException cce){
			TransacaoErroDadoInvalido teDI = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(teDI,"ERRO18");
			return 2;
		}
		if (gerCMOS.getTipoCartaoPresente() == CARTAO_PRESENTE) {
			return 0;
		} else if (gerCMOS.getTipoCartaoPresente() == NOVO_CARTAO_PRESENTE){
			return 1;
		}
		return 0;
	}
}
