/*
 * Negotiates a discount on the whole sales order kept in the CMOS manager rather than on one item.
 * processa caps the discount at the smaller of the configured coupon maximum and the percentage of
 * the order still unpaid, then shows TelaNegociacaoDescontoPedido. It applies the entered value to
 * the order, refreshes DESCONTO_PEDIDO and SUBTOTAL_PEDIDO and redraws the main screen. It returns
 * 2 on a cast failure, cancel or field/data error, 1 for a positive discount and 0 otherwise.
 * Authorization data goes to the CMOS only for positive discounts on non-RDM orders.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaNegociacaoDesconto;
import com.fensaro.components.av.screens.TelaNegociacaoDescontoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicNegociacaoDescontoPedido extends MicroOperacao {

	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		CSIDebug.println("MicNegociacaoDesconto:: processa -> INICIO");
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

		try {
			cmos = (GerenciadorCMOSAv) control.getCmos();
			av = (AV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

		PedidoVenda pedido = cmos.getPedido();
		CSIBigDecimal descontoMaximoCupom = componente.getConfiguracao().getDescontoCupomMax();
		CSIBigDecimal totalPedido = pedido.getTotalPedido();
		// Amount still open on the order: the total minus what has already been received.
		CSIBigDecimal difTotalPagto =  totalPedido.subtract(pedido.getTotalRecebimentos());
		CSIBigDecimal descontoMaximoPagto = CSIBigDecimal.getZero();
		
		// Example: a total of 200.00 with 50.00 received leaves 150.00, and 150.00 / 200.00 = 0.75
		// × 100 = 75.00 percent. A zero total or a fully paid order skips this block, leaving the
		// cap at zero.
		if (totalPedido.greater(CSIBigDecimal.ZERO) && difTotalPagto.greater(CSIBigDecimal.ZERO)) {
			descontoMaximoPagto = difTotalPagto.divide(totalPedido,7);
			descontoMaximoPagto = descontoMaximoPagto.multiply(CSIBigDecimal.CEM,2,4);
		}
		
		// Descoberto o menor desconto
		CSIBigDecimal descontoMaximo = descontoMaximoCupom.min(descontoMaximoPagto);
		CSIDebug.println(new StringBuffer("MicNegociacaoDescontoPedido:: processa - descontoMaximo = ").append(descontoMaximo).toString());
		TelaNegociacaoDescontoPedido telaNegociacao = new TelaNegociacaoDescontoPedido(gerFrame.getFrame(), "Negociação de Preço do Pedido", true, pedido, descontoMaximo);
		// Exibe a tela e captura o valor de desconto
		RetornoTelaNegociacaoDesconto retornoTela = telaNegociacao.play();
		
		// Captura a tecla cancel
		if (retornoTela.getTipoRetorno() == 1) {
			return 2;
		} 
		
		CSIBigDecimal descontoLido =  retornoTela.getDesconto();
		
		/**
		 * Atualiza os campos DESCONTO e TOTAL PEDIDO na tela
		 */
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cDescontoPedido = null;
		CampoCompleto cTotalPedido = null;

		try {
			// Type 1 is set on the order before setDesconto is called; DESCONTO_PEDIDO shows the
			// value setDesconto returns, not the entered one.
			pedido.setTipoDesconto(1);
			CSIBigDecimal descontoPedido = pedido.setDesconto(descontoLido);
			String desconto = inter.numeroToString(descontoPedido);
			// The total is read after setDesconto, so the authorization percentage below uses the
			// order total as it stands after that call.
			CSIBigDecimal valorTotal = pedido.getTotalPedido();
			// SUBTOTAL_PEDIDO shows what remains to be received: the order total minus receipts.
			String total = inter.numeroToString(pedido.getTotalPedido().subtract(pedido.getTotalRecebimentos()));
			cDescontoPedido = (CampoCompleto) conj.getCampo("DESCONTO_PEDIDO");
			cTotalPedido = (CampoCompleto) conj.getCampo("SUBTOTAL_PEDIDO");
			((CampoDisplay) cDescontoPedido).setValorAtual(desconto);
			((CampoDisplay) cTotalPedido).setValorAtual(total);
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);

			// Verifica se é necessária autorização - Não solicita autorização para PEDIDO RDM 
			if (descontoLido.greater(CSIBigDecimal.getZero())) {
				if (!cmos.getPedido().isPedidoRDM()){
					// Here the entered value itself is the authorization amount, with no quantity
					// factor; e.g. 20.00 on a total of 180.00 gives 20.00 / 180.00 = 0.11 × 100 =
					// 11.
					cmos.setValorAutorizacao(descontoLido);
					cmos.setValorPercentualAutorizacao(descontoLido.divide(valorTotal, 2, 4).multiply(CSIBigDecimal.getCem()));
					MensagensAV mensagens = new MensagensAV();
					String mensagem = mensagens.getMsg("DESCONTO_PEDIDO", "");
					cmos.setDescricaoAutorizacao(mensagem);
				}
				// 1 is returned for any positive discount, even on RDM orders where the CMOS was
				// not updated.
				return 1;
			} else {
				return 0;
			}

		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing field aborts after setDesconto has already changed the order, and the
			// change is not reverted.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return 2;
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
	}
}
