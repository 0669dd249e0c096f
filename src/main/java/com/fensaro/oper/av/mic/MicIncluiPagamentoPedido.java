package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * 1. Cria um novo PagamentoPedido. <BR> 
 * 2. Obtém o Recebimento no CMOS e o coloca no PagamentoPedido criado. <BR> 
 * 3. Adiciona o PagamentoPedido no PedidoVenda (no CMOS). <BR>
 * 4. Exibe o valor a ser recebido para que o vendedor proceda com o pagamento. <BR> 
 */
	public class MicIncluiPagamentoPedido extends MicroOperacao {
		/**
		 * Inclui um pagamento em um pedido de venda. 
		 * @param componente componente sobre o qual a MicroOperacao é executada
		 * @param evento EventoTransicaoEstado que gerou a operacao
		 * @param macroOperacao ParametroMacroOperacao : parâmetro configurávelda macro-operacao
		 * @return int : 
			<ul>
				<li><b>0</b> Sucesso
				<li><b>2</b> Erro
			</ul>
		 */ 
   public int processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		GerenciadorCMOSAv cmos = null;
		AV av = null;
		// Obter o CMOS
		try {
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
			// The AV cast sits in the same try, so a non-AV component fails like a wrong CMOS
			// type.
			av = (AV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
			
		/* Obtem-se o pedido de venda. */
		PedidoVenda pedido = cmos.getPedido();

		/* Obtem-se o recebimento do pedido que sera incluido. */
		Recebimento recebimento = cmos.getRecebimento();
		
		/* Define um codigo para o recebimento. */
		int codRecebimento = 1;
		// Payment code is the number of existing payments plus one, so the first payment gets 1
		// and a third gets 3.
		if (pedido.getConjuntoPagamentos() != null) {
			codRecebimento = pedido.getConjuntoPagamentos().tamanho() + 1;
		}
		// The code is set before inclusion, so it reflects the payment's position in the order.
		recebimento.setCodigo(codRecebimento);
		
		/* Cria-se um novo pagamento com o recebimento. */
		PagamentoPedido pgtoPedido = new PagamentoPedido();
		pgtoPedido.setRecebimento(recebimento);
		
		/* Inclui-se o pagamento no pedido (atualiza-se o pedido). */
		try {
			// The payment is included before totals are summed, so the new one is counted in the
			// amount already paid.
			pedido.incluiPagamentoPedido(pgtoPedido);
		} catch (ExcecaoDadoInvalido exc) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					exc,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		} catch (ExcecaoObjetoJaExistente exc) {
			CSIDebug.println("MicIncluiPagamentoPedido.processa() -> ExcecaoObjetoJaExistente");
			exc.printStackTrace();
			// A duplicate payment returns 2 without calling trataExcecaoMic. The recebimento code
			// has already been changed by then.
			return 2;
		}

		/* Obtem-se os campos do dicionario de display. */
		Dicionario dic = av.getDicionario();
		ConjuntoCampo campos = dic.getConjuntoCampos();
		
		CampoCompleto cForma = null;
		CampoCompleto cDescForma = null;
		CampoCompleto cPlano = null;
		CampoCompleto cDescPlano = null;
		CampoCompleto cValorBruto = null;
		CampoCompleto cEncargoPlano = null;
		CampoCompleto cDescontoPlano = null;
		CampoCompleto cLiquidoPlano = null;
		CampoCompleto cValorTotal = null;
		
		/* Obtem-se os dados do pedido. */
		CSIBigDecimal totalPagtos = CSIBigDecimal.getZero();
		ConjuntoPagamentoPedido conj = pedido.getConjuntoPagamentos();
		Vector vetor = conj.elementosOrdenados();
		// Sums the gross value of every payment in the order, including the one just added.
		for (int i = 0; i < vetor.size(); i++) {
			PagamentoPedido pagto = (PagamentoPedido) vetor.elementAt(i);
			CSIBigDecimal totPagto = pagto.getRecebimento().getValorBruto();
			totalPagtos = totalPagtos.add(totPagto);
		}
		
		/* Realiza-se o calculo do recebimento do pedido. */
		CSIBigDecimal totalPedido = pedido.getTotalPedido();
		// Amount still to receive is the order total minus payments, for example 100 - 60 = 40. It
		// goes negative if payments exceed the total.
		CSIBigDecimal totalRec = totalPedido.subtract(totalPagtos);
		String totalReceber
		 = av.getConfiguracao().getParametroInternacionalizacao().numeroToString(totalRec);
		
		/* Exibe-se os dados de pagamento na tela. */
		try {
			// All fields are looked up before any is written, so a missing field aborts before the
			// screen is cleared.
			cForma = (CampoCompleto) campos.getCampo("FORMA_PEDIDO");
			cDescForma = (CampoCompleto) campos.getCampo("ID_FORMA");
			cPlano = (CampoCompleto) campos.getCampo("PLANO_PEDIDO");
			cDescPlano = (CampoCompleto) campos.getCampo("DESCRICAO_PLANO_PAGAMENTO");
			cValorBruto = (CampoCompleto) campos.getCampo("VALOR_BRUTO_PLANO");
			cValorTotal = (CampoCompleto) campos.getCampo("SUBTOTAL_PEDIDO");
			cEncargoPlano = (CampoCompleto) campos.getCampo("ENCARGOS_PLANO");
			cDescontoPlano = (CampoCompleto) campos.getCampo("DESCONTOS_PLANO");
			cLiquidoPlano = (CampoCompleto) campos.getCampo("VALOR_LIQUIDO_PLANO");
			((CampoDisplay) cForma).setValorAtual("");
			((CampoDisplay) cDescForma).setValorAtual("");
			((CampoDisplay) cPlano).setValorAtual("");
			((CampoDisplay) cDescPlano).setValorAtual("");
			((CampoDisplay) cValorBruto).setValorAtual("");
			((CampoDisplay) cEncargoPlano).setValorAtual("");
			((CampoDisplay) cDescontoPlano).setValorAtual("");
			((CampoDisplay) cLiquidoPlano).setValorAtual("");
			((CampoDisplay) cValorTotal).setValorAtual(totalReceber);
			// The screen is shown only after the plan fields are blanked and SUBTOTAL_PEDIDO holds
			// the remaining amount.
			componente.getGerenciadorFrames().exibeTelaInvertida("telaprincipalav", dic);
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return 2;

		} catch (ExcecaoLocal excl) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					excl,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		return 0;
	}

}
