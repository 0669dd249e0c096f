/*
 * Fills the VALOR_BRUTO_PLANO display field with the part of the order total not yet covered by
 * payments. It casts the component to AV and its CMOS manager, takes the order from the manager,
 * adds up the gross value of every recorded payment and subtracts that sum from the order total.
 * The result is formatted with the component's internationalization parameters and written to the
 * field. Both failure paths are handed to the component's exception handler.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * <p>
 * Micro operação de preenchimento do campo Valor Bruto Plano com o total
 * restante do pedido.
 * </p>
 */
public class MicPreencheValorBrutoPlano extends MicroOperacao {
	/**
	 * Returns 0 once the field is filled, or 2 after a failure has been passed to trataExcecaoMic.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametro) {
		CSIDebug.println("MicPreencheLojaDefault:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		AV av = null;
		GerenciadorCMOSAv cmos = null;
		ParametrosInternacionalizacao	inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		// Both casts must succeed: the component must be an AV and its CMOS must be a
		// GerenciadorCMOSAv; either mismatch goes to the catch before any field is touched.
		try {
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			// 2 signals failure to the caller after the cast error is reported under
			// ERRO_DADO_INVALIDO.
			return 2;
		}
		
		componente.getGerenciadorFrames();
		componente.getGerenciadorEventos();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		PedidoVenda pedido = cmos.getPedido();
		CSIBigDecimal totalPedido = pedido.getTotalPedido();
		// Starting from zero means an order with no payments gets the whole order total as its
		// remaining value.
		CSIBigDecimal totalPagtos = CSIBigDecimal.getZero();
		// Calculando o total pago pelas formas de pagamento (com valor bruto)
		ConjuntoPagamentoPedido conjunto = pedido.getConjuntoPagamentos();
		Vector vetor = conjunto.elementosOrdenados();
		// Example: total 100.00 with payments of gross 30.00 and 20.00 gives a subtotal of 50.00;
		// payments above the total give a negative subtotal, which is formatted and written as is.
		for (int i = 0; i < vetor.size(); i++) {
			PagamentoPedido pagto = (PagamentoPedido) vetor.elementAt(i);
			CSIBigDecimal totPagto = pagto.getRecebimento().getValorBruto();
			// Total bruto
			totalPagtos = totalPagtos.add(totPagto);
		}
		// Calculando o subTotal restante do pedido
		CSIBigDecimal subTotal = totalPedido.subtract(totalPagtos);
		String subTotalStr = inter.numeroToString(subTotal);
		
		try {
			// The field found under this key is cast to CampoCompleto and then to CampoDisplay;
			// only a missing key is caught below.
			CampoCompleto cValorPlanoForma = (CampoCompleto) conj.getCampo("VALOR_BRUTO_PLANO");
			((CampoDisplay) cValorPlanoForma).setValorAtual(subTotalStr);
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			// A missing field is reported under ERRO_CAMPO_INEXISTENTE, and the method returns 2
			// without changing the field.
			return 2;
		}
		
		return 0;
	}
}
