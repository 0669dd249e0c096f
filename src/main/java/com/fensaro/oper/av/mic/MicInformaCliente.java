/*
 * Opens the client-information screen on a sales assistant component and takes the default
 * alternative. A null or non-AssistenteVendas component is reported as a parameter error. A screen
 * activation rejected with ExcecaoDadoInvalido is rethrown under MSG_ERRO_MIC_AV. Any runtime
 * exception is wrapped as a program error (MSG_ERRO_PROG), so these failures all leave as
 * ExcecaoNaoLocal.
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

public class MicInformaCliente extends MicroOperacao {
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao pmo)
						throws ExcecaoNaoLocal {
		try {
			if ((comp != null) && (comp instanceof AssistenteVendas)) {
				try {
					((AssistenteVendas) comp).getScreenManager().ativaTela("TELA_INFORME_CLIENTE");
				} catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
				}
				return ALTERNATIVA_DEFAULT;
			} 
			CSIDebug.println("MicSelecaoPedido:processa:componente inv\u00e1lido");
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
		} catch (RuntimeException e) {
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
		}

	}

}
