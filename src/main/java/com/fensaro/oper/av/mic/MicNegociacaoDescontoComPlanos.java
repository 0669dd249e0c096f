/*
 * Item discount negotiation through TelaConsultaProduto that also accepts a negative value as a
 * price increase. processa gets the AV component and the CMOS item and opens the consultation
 * screen with the coupon maximum. It then branches on the sign of the returned value: a negative
 * value raises the unit and total prices with no authorization, and any other value is stored as
 * an absolute item discount. Both paths then write DESCONTO and VAL_TOTAL and redraw the main
 * screen. It returns 2 on a cast failure, cancel or field/data error, 1 when the authorized amount
 * is positive and 0 otherwise.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaConsultaProduto;
import com.fensaro.components.av.screens.TelaConsultaProduto;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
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

public class MicNegociacaoDescontoComPlanos extends MicroOperacao {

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
			// If either cast fails, the error goes through trataExcecaoMic and 2 is returned
			// before the screen opens.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		// Obtém o item para negociaçao.
		ItemPedido itemPedido = cmos.getItemPedido();
		CSIBigDecimal descontoMaximo = componente.getConfiguracao().getDescontoCupomMax();

		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		TelaConsultaProduto telaConsultaProduto = new TelaConsultaProduto(gerFrame.getFrame(), "Negociação de Preços de Produtos", true, itemPedido, descontoMaximo, av, true);

		// Exibe a tela e captura o valor de desconto
		RetornoTelaConsultaProduto retornoTela = telaConsultaProduto.play();
				
		// Unlike MicNegociacaoDesconto, this screen signals cancel with return type 2, which is
		// passed straight back with the item unchanged.
		if (retornoTela.getTipoRetorno() == 2) {
			return 2;
		} 
		// Seta o desconto absoluto.
		((ItemGenerico) itemPedido.getItem()).setIndicadorDesconto("ABSOLUTO");
		CSIBigDecimal quantidade = ((ItemGenerico) itemPedido.getItem()).getQuantidade();
		CSIBigDecimal descontoLido =  retornoTela.getDesconto();
		CSIBigDecimal valorTotal = ((ItemGenerico) itemPedido.getItem()).getValorTotal();
		CSIBigDecimal valorAutorizado = descontoLido.abs().multiply(quantidade, 2, 4);
		CSIBigDecimal valorPercentualAutorizado = valorAutorizado.divide(valorTotal, 2, 4).multiply(CSIBigDecimal.getCem());
		
		// A negative value is a price increase: subtracting it from the practised unit price
		// raises it, e.g. 10.00 − (−2.00) = 12.00, and with quantity 3 the item total becomes
		// 36.00.
		if (descontoLido.lesser(CSIBigDecimal.getZero())) {
			CSIBigDecimal precoUni = ((ItemGenerico) itemPedido.getItem()).getPrecoPraticado();
			precoUni = precoUni.subtract(descontoLido);
			CSIBigDecimal quant = ((ItemGenerico) itemPedido.getItem()).getQuantidade();
			CSIBigDecimal precoTotal = precoUni.multiply(quant);

			((ItemGenerico) itemPedido.getItem()).setPrecoPraticado(precoUni);
			try {
				// The item's product is replaced by the object that ObjetoClonavel.clone returns
				// before its sale price changes. If cloning throws, the stack trace is printed and
				// the sale price is set on the product the item already held.
				itemPedido.getItem().setProduto((ProdutoTransacao) ObjetoClonavel.clone(itemPedido.getItem().getProduto()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Zera o valor de autorização
			valorAutorizado = CSIBigDecimal.getZero();
			valorPercentualAutorizado = CSIBigDecimal.getZero();
			itemPedido.getItem().getProduto().setPrecoVenda(precoUni);
			((ItemGenerico) itemPedido.getItem()).setValorTotal(precoTotal);			
		} else {
			// Example: discount 1.50, quantity 3 and item total 45.00 give 4.50 authorized and
			// 4.50 / 45.00 × 100 = 10 percent.
			itemPedido.setDescontoItem(descontoLido);
			valorAutorizado = descontoLido.multiply(quantidade, 2, 4);
			valorPercentualAutorizado = valorAutorizado.divide(valorTotal, 2, 4).multiply(CSIBigDecimal.getCem());
		}
		
		/**
		 * Atualiza os campos DESCONTO e TOTAL ITEM na tela
		 */
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cDesconto = null;
		CampoCompleto cTotalItem = null;

		// The displayed discount is the signed value times quantity, so a price increase of 2.00
		// on 3 units shows −6.00.
		String desconto = inter.numeroToString(descontoLido.multiply(quantidade, 2, 4));
		// The total is read again because the price-increase branch replaced it with the new unit
		// price times quantity.
		valorTotal = ((ItemGenerico) itemPedido.getItem()).getValorTotal();
		inter.numeroToString(valorTotal);

		try {
			cDesconto = (CampoCompleto) conj.getCampo("DESCONTO");
			cTotalItem = (CampoCompleto) conj.getCampo("VAL_TOTAL");
			((CampoDisplay) cDesconto).setValorAtual(desconto);
			((CampoDisplay) cTotalItem).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getValorTotal()));
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);

			// Seta o valor para autorização
			// Não solicita autorização para PEDIDO RDM 
			if (valorAutorizado.greater(CSIBigDecimal.getZero())) {
				// Description, value and percentage are stored only for orders that are not RDM,
				// yet 1 is returned for any positive authorized amount.
				if (!cmos.getPedido().isPedidoRDM()){
					MensagensAV mensagens = new MensagensAV();
					String mensagem = mensagens.getMsg("DESCONTO_ITEM", "");
					cmos.setDescricaoAutorizacao(mensagem);
					cmos.setValorAutorizacao(valorAutorizado);
					cmos.setValorPercentualAutorizacao(valorPercentualAutorizado);
				}
				return 1;
			} else {
				return 0;
			}

		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing field aborts after the item's price or discount has already been changed,
			// and nothing is undone.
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
