/*
 * Checks whether an exchange of a sold item is still within the allowed number of days. It returns
 * 0 to let the flow continue, 1 when the sale is too old, and 2 when a non-local error occurs. The
 * sale comes from the CMOS flow, or from a remote lookup by key when none is held locally, and
 * only TransVendaComPedido sales are checked. The control field must be set in processa before
 * exibirErroNaTroca uses it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Valida se a troca está no prazo ou não.
 */
public class MicValidaPrazoTroca extends MicResgataCupom {

	private static final String DEBUG_TEXTO = "MicValidaPrazoTroca :: ";
	/**
	 * Peripheral controller saved by processa so that exibirErroNaTroca can reach the displays; it
	 * holds whatever the last call set.
	 */
	private ControladorPerifericos control;

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		Transacao transacao;

		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente
					.getPerifericos().getCmos();

			control = componente.getPerifericos();
			
			// Returns of goods skip the deadline check entirely, and putting the constant first
			// keeps a null operation type from failing here.
			if ( "DEVOLUCAO_MERCADORIAS".equals(cmos.getTipoDeOperacao()) ) {
				return 0;
			}
			
			transacao = cmos.getTransacaoFluxo();

			if (transacao == null) {
				CSIDebug.println(DEBUG_TEXTO + "Consultando transação remota de venda...");
				transacao = buscaTransacaoRemotaTroca(componente, cmos
						.getChaveTransacao());
			}

			// A remote lookup that finds nothing lets the operation continue unchecked.
			if (transacao == null)
				return 0;
			
			if (!(transacao instanceof TransVendaComPedido)) {     
				return 0;
			}

			ParametrosTroca parametrosTroca = 
				GerenciadorParametros.getMyInstance().getParametrosTroca();

			int diasTroca;

			if (parametrosTroca != null) {
				diasTroca = parametrosTroca.getQtdMaxDiasTroca();
			} else {
				// Without exchange parameters the limit falls back to 10 days.
				diasTroca = 10;
			}

			Data dataAtual = componente.getDataAtual();
			
			if (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")) {
				
				// Only a difference strictly greater than the limit fails: with a limit of 10, a
				// difference of 10 passes, while 11 shows the out-of-deadline message and returns
				// 1.
				if ( (dataAtual.subtraiDatas(transacao.getData())) > diasTroca) {
					
					CSIDebug.println(DEBUG_TEXTO + "Troca fora do prazo de "
							+ diasTroca + " dias");
					CSIDebug.println(DEBUG_TEXTO + "Data atual / transação: "
							+ dataAtual.dataToString() + " / "
							+ transacao.getData().dataToString());

					// exibir mensagem troca fora do prazo.
					esperaEntra(MensagensPDV.getDescricao("FORA_PRAZO_TROCA"), control);
					return 1;
				} else {
					return 0;
				}
			}

		
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			return 0;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			// Non-local failures, such as one in the remote lookup, show a not-allowed message and
			// end with 2 instead of letting the exchange go on.
			return exibirErroNaTroca();
		}

		/* A operação não é uma troca */
		return 0;
	}

	private int exibirErroNaTroca() {
		try {
			control.limpaDisplay("Ambos");
			control.esperaVolta(MensagensPDV.getDescricao("TROCA_NAO_PERMITIDA"), "", "");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		}

		return 2;
	}
	
}
