/*
 * Sales-assistant micro-operation that activates the installment sale screen and turns any failure
 * into ExcecaoNaoLocal.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperacao que ativa a tela de venda a prazo.
 */
public class MicVendaAPrazo extends MicAV {

	/**
	 * Returns 0 once ativaTela returns, passing null as the screen argument.
	 */
	public int processa(AssistenteVendas av, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		try {
			CSIDebug.println("MicVendaAPrazo:processa:inicio do processamento da mic");
			av.getScreenManager().ativaTela("TELA_VENDA_A_PRAZO", null);
			return 0;
		} catch (ExcecaoDadoInvalido e) {
			throw new ExcecaoNaoLocal(e,"MSG_ERRO_MIC_AV");
		} catch (RuntimeException e) {
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
		}
		
	}

}
