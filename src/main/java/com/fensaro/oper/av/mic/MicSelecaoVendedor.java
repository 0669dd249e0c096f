/*
 * Opens the TELA_SELECAO_VENDEDOR screen for a sales assistant component, passing it the
 * two-string parameter carried by the triggering event.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;

public class MicSelecaoVendedor extends MicroOperacao {

	/**
	 * Metodo responsável por ativar a tela de seleção de vendedor.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		try {
			// Null or non-AssistenteVendas components fail with MSG_ERRO_PARAM_MIC before the
			// event is inspected.
			if((componente != null) && (componente instanceof AssistenteVendas)) {
				// The event parameter must be a String array of exactly two elements, handed
				// unchanged to the screen. A single String or a three-element array is rejected. A
				// null evento raises NullPointerException, which ends as a program abend.
				if((evento.getParam() != null) && (evento.getParam() instanceof String[]) && (((String[]) evento.getParam()).length == 2)) {
					try{
						((AssistenteVendas) componente).getScreenManager().ativaTela("TELA_SELECAO_VENDEDOR", (String[]) evento.getParam());					
					}catch(ExcecaoDadoInvalido e){
						throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
					}
				} else {
					// Parametro do evento ausente ou diferente de dois textos
					throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_MIC_AV"), "MSG_ERRO_MIC_AV");
				}
			} else {
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
		} catch(RuntimeException e) {
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
		}
		return 0;
	}
}
