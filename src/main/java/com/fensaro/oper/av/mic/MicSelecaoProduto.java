/*
 * Opens the TELA_SELECAO_PRODUTOS screen for a sales assistant component. When the order is new,
 * it first cancels the current screen. The event and macro parameters are not read.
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

public class MicSelecaoProduto extends MicroOperacao {
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		try {
			// The log prefix here reads MicSelecaoPedido, so these messages appear under that name
			// rather than this class's name.
			CSIDebug.println("MicSelecaoPedido:processa:inicio do processamento da mic");
			
			if((componente != null) && (componente instanceof AssistenteVendas)) {
				try{
					AssistenteVendas av = (AssistenteVendas) componente;
					// The current screen is cancelled before activation only for a new order;
					// otherwise the product screen is activated directly.
					if(av.ehPedidoNovo()) {
						av.getScreenManager().cancelaTelaAtual();
					}
					
					av.getScreenManager().ativaTela("TELA_SELECAO_PRODUTOS");
				}catch(ExcecaoDadoInvalido e){
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
				}
			} else {
				CSIDebug.println("MicSelecaoPedido:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}
		} catch(RuntimeException e) {
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
		}
		// Errors surface only as ExcecaoNaoLocal, so 0 means the product screen was activated.
		return 0;
	}
}
