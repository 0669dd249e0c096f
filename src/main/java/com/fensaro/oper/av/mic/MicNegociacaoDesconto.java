/*
 * Lets the operator negotiate a per-unit discount on the item held in the CMOS manager, then shows
 * it on the main screen and flags it for authorization. processa casts the component to AV and its
 * CMOS to GerenciadorCMOSAv. It opens TelaNegociacaoDesconto with the configured coupon maximum,
 * stores the entered value on the item as an absolute discount, writes the DESCONTO and VAL_TOTAL
 * fields and redraws the main screen. It returns 2 on a cast failure, cancel or field/data error,
 * 1 when the discount is positive and 0 otherwise.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaNegociacaoDesconto;
import com.fensaro.components.av.screens.TelaNegociacaoDesconto;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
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

public class MicNegociacaoDesconto extends MicroOperacao {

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
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException e) {
			// Both casts sit in one try, so if either fails the error is reported through
			// trataExcecaoMic and 2 is returned before any screen opens or the item is touched.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		// Obtém o item para negociaçao.
		ItemPedido itemPedido = cmos.getItemPedido();
		// The configured coupon maximum is only handed to the screen as its limit; this method
		// never compares the entered value against it.
		CSIBigDecimal descontoMaximo = componente.getConfiguracao().getDescontoCupomMax();

		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		TelaNegociacaoDesconto telaNegociacao = new TelaNegociacaoDesconto(gerFrame.getFrame(), "Negociação de Preço", true, itemPedido, descontoMaximo);
		// Exibe a tela e captura o valor de desconto
		RetornoTelaNegociacaoDesconto retornoTela = telaNegociacao.play();
		
		// Return type 1 from the screen is a cancel: 2 is returned and the item keeps its previous
		// discount and indicator.
		if (retornoTela.getTipoRetorno() == 1) {
			return 2;
		} 
		// Seta o desconto absoluto.
		((ItemGenerico) itemPedido.getItem()).setIndicadorDesconto("ABSOLUTO");
		CSIBigDecimal quantidade = ((ItemGenerico) itemPedido.getItem()).getQuantidade();
		CSIBigDecimal descontoLido =  retornoTela.getDesconto();
		// The entered value is per unit and is stored as is; only the displayed and authorized
		// amounts are scaled by the quantity.
		itemPedido.setDescontoItem(descontoLido);
		
		/**
		 * Atualiza os campos DESCONTO e TOTAL ITEM na tela
		 */
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cDesconto = null;
		CampoCompleto cTotalItem = null;

		// The displayed discount is the unit discount times quantity, e.g. 1.50 × 3 = 4.50.
		String desconto = inter.numeroToString(descontoLido.multiply(quantidade, 2, 4));
		CSIBigDecimal valorTotal = ((ItemGenerico) itemPedido.getItem()).getValorTotal();
		inter.numeroToString(valorTotal);

		try {
			cDesconto = (CampoCompleto) conj.getCampo("DESCONTO");
			cTotalItem = (CampoCompleto) conj.getCampo("VAL_TOTAL");
			((CampoDisplay) cDesconto).setValorAtual(desconto);
			((CampoDisplay) cTotalItem).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getValorTotal()));
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);

			// Seta o valor para autorização
			// Não solicita autorização para PEDIDO RDM 
			CSIBigDecimal valorAutorizacao = (descontoLido.multiply(quantidade, 2, 4));
			// Example: unit discount 1.50, quantity 3 and item total 45.00 give an authorization
			// value of 4.50 and a percentage of 4.50 / 45.00 = 0.10 × 100 = 10. A zero discount
			// returns 0 and leaves the CMOS authorization values untouched.
			if (valorAutorizacao.greater(CSIBigDecimal.getZero())) {
				if (!cmos.getPedido().isPedidoRDM()){
					cmos.setValorAutorizacao(valorAutorizacao);
					cmos.setValorPercentualAutorizacao(valorAutorizacao.divide(valorTotal, 2, 4).multiply(CSIBigDecimal.getCem()));
					MensagensAV mensagens = new MensagensAV();
					String mensagem = mensagens.getMsg("DESCONTO_ITEM", "");
					cmos.setDescricaoAutorizacao(mensagem);
				}
				// 1 is returned for any positive discount, including RDM orders where nothing was
				// written to the CMOS.
				return 1;
			} else {
				return 0;
			}

		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing dictionary field aborts after the discount is already stored on the item,
			// so the item change stays in place.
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
