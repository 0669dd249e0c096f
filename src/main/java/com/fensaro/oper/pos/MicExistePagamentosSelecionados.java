/*
 * Checks whether the sales order the CMOS currently points to has any payments. When it does, the
 * CMOS payment pointer is reset to the first payment, so that later steps start walking the
 * payments from index 0. The return value selects the next path: 0 when payments exist, 1 when
 * there are none, and 2 when an error was reported.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicExistePagamentosSelecionados extends MicroOperacao {

	/**
	 * Verifica se existe ou não algum pagamento selecionado no pedido
	 * atual.
	 * 
	 * @param componente
	 *            As informações do componente atual.
	 * @param evento
	 *            Não utilizado.
	 * @param macroOperacao
	 *            Não utilizado.
	 * @return <code>0</code> se existe pagamento, <code>1</code> se não
	 *         existe e <code>2</code> em caso de erro.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		PDV pdv = null;
		ConfPDV configuracao = null;
		try {
			// A component that is not a PDV with a ConfPDV configuration is reported as ERRO18 and
			// yields 2.
			pdv = (PDV) componente;
			configuracao = (ConfPDV) pdv.getConfiguracao();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
			.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		// The order is taken at the CMOS order pointer, so that pointer must already refer to an
		// order.
		PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());
		if (pedido.getPagamentos().size() > 0) {
			try {
				// The pointer is reset only when at least one payment exists. A CMOS failure while
				// writing it is reported as ERRO3 and yields 2.
				cmos.setApontadorPagamentoPedido(0);
				return 0;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido na CMOS", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		} else
			return 1;
	}
}
