/*
 * Opens the TELA_SELECAO_PEDIDO_CANCELAMENTO screen for a sales assistant component as one step of
 * a macro operation. The event and macro parameters are not read.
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
import com.fensaro.util.CSIDebug;

public class MicSelecaoPedidoCancelamento extends MicroOperacao {

	/**
	 * Metodo responsável por ativar a tela de cancelamento de pedidos.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		try {
			CSIDebug.println("MicSelecaoPedidoCancelamento:processa:inicio do processamento da mic");
			
			// Only an AssistenteVendas can open the screen. A null component, or any other
			// component type, leads to MSG_ERRO_PARAM_MIC.
			if((componente != null) && (componente instanceof AssistenteVendas)) {
				try{
					((AssistenteVendas) componente).getScreenManager().ativaTela("TELA_SELECAO_PEDIDO_CANCELAMENTO", null);
				}catch(ExcecaoDadoInvalido e){
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
				}
			} else {
				CSIDebug.println("MicSelecaoPedidoCancelamento:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}
		} catch(RuntimeException e) {
			// Unchecked exceptions from the steps above, such as failures inside the screen
			// manager, are wrapped as a program abend under MSG_ERRO_PROG.
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
		}
		// Alternative 0 is the only value returned; every failure leaves by exception.
		return 0;
	}
}
