/*
 * Handles giving up at the sale level in one of two ways, chosen by the CMOS state. If the
 * transaction already has events, is not cancelling an order and is not a
 * GARANTIA_COMPLEMENTAR_AVULSA operation, only the quantity is reset to one and the item prompt is
 * shown again, returning 1. Otherwise the CMOS sale data is cleared: customer, orders, guarantees,
 * values and card data. The method then returns 0. Any CMOS or display failure is reported through
 * trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class MicDesisteVenda extends MicroOperacao {

	private static final String MENSAGEM_QTD_X_COD = "PDV07";

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		boolean isGarantiaAvulsa = false;
		
		// The null check comes first because equalsIgnoreCase is called on the stored operation
		// type.
		if(cmos.getTipoDeOperacao() != null) {
			if(cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")) {
				isGarantiaAvulsa = true;				
			}
		}
		
		
		// The sale is kept only when all three conditions hold. A zero event counter, an order
		// cancellation in progress or a standalone guarantee leads to the full reset instead.
		if (cmos.getContadorEventoTransacao() != 0 && !cmos.getEmCancPedido() && !isGarantiaAvulsa) { // se ja tiver item na transacao
			// colocar quantidade como 1
			try {
				((GerenciadorCMOS) componente.getPerifericos().getCmos())
						.setQuantidade(CSIBigDecimal.getUm());
				// Sets both the quantity and the total quantity sold to one, ready for the next
				// item.
				cmos.setQuantidadeTotalVendido(CSIBigDecimal.UM);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

			ControladorPerifericos control = componente.getPerifericos();
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplay(
						"Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
				control.posicionaCursorDisplay("Ambos", 1, 0);
				// Returns from inside the try, so the reset branch below never runs for a sale
				// that is kept.
				return 1;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
		}
		
		else {
			// LIMPA TODOS OS DADOS REFERENTE A PRODUTOS/SERVICOS/PROMOCOES
			// EM MEMORIA
			try {
				cmos.setCartaoFidelizacao(null);
				cmos.setPedidoListaCasamento(null);
				
				cmos.setColecaoCampanhas(new Vector());
				cmos.setContadorItemPedidoVenda(0);
				// The current order is cleared before removePedidosVenda empties the order vector.
				cmos.setPedidoVenda(null, null);				
				cmos.removePedidosVenda();
				
				cmos.setSolicitaSerialNumber(false);
				cmos.setSerialNumber(null);
				cmos.setCpfCgcCliente(null);
				cmos.setNotaFiscalEletronica(null);
				cmos.setSerialNumberSAP(null);
				cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
				cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
				cmos.setValorSeguroRouboPortateis(CSIBigDecimal.getZero());
				cmos.setValorInstalaBem(CSIBigDecimal.ZERO);
				cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
				// Clearing the operation type means a later call will no longer see
				// GARANTIA_COMPLEMENTAR_AVULSA.
				cmos.setTipoDeOperacao(null);
				cmos.excluiLinhaGarantiasComplementares();
				cmos.setTotalDivida(CSIBigDecimal.ZERO);
				cmos.setValorTotal(CSIBigDecimal.ZERO);
				cmos.setValorPagamento(CSIBigDecimal.ZERO);
				cmos.setTotalNaoFiscal(CSIBigDecimal.ZERO);
				
				cmos.setDadosClienteCrediario(null);
				cmos.setNumeroVoucher(null);
				cmos.setDadosClienteProdutoFinanceiro(null);
				cmos.setIdentificacaoCliente(null);
				cmos.setModoIdentificacaoCliente(null);
				cmos.setFlagBandeirado(false);
				cmos.setDtVenctoBand(null);
				cmos.setTrilha1CartaoBand(null);
				cmos.setTrilha2CartaoBand(null);
				cmos.setCodCartaoBand(null);
				cmos.setTransacaoFluxo(null);
				// The setters run in order, so a failure partway leaves the later fields unchanged
				// and returns 2.
				cmos.setNumeroPedidoOff(null);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}

		// Reached only after a full reset, since the kept-sale branch always returns 1 or 2.
		return 0;
	}

}
