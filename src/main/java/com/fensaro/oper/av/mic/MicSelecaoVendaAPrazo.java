/*
 * Opens the TELA_SELECAO_VENDA_A_PRAZO screen. As a MicAV subclass, it receives the sales
 * assistant already typed, so no component check is made.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicSelecaoVendaAPrazo extends MicAV {

	/**
	 * Metodo responsável por ativar a tela de seleção de venda a prazo.
	 */
	public int processa(AssistenteVendas av, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		try {
			CSIDebug.println("MicSelecaoVendaAPrazo:processa:inicio do processamento da mic");
			
			// A null av throws NullPointerException here, and the RuntimeException handler reports
			// it as a program abend.
			av.getScreenManager().ativaTela("TELA_SELECAO_VENDA_A_PRAZO", null);
			
		} catch(ExcecaoDadoInvalido e) {
			// Invalid-data errors from the screen manager are rethrown under MSG_ERRO_MIC_AV.
			throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
		} catch(RuntimeException e) {
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
		}
		return 0;
	}
}
