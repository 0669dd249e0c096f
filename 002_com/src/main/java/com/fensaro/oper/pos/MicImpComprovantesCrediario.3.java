package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

public class MicImpComprovantesCrediario extends MicImpComprovantes {

	private GerenciadorImpressoraPDV imp;

	/*
	 * Builds a line with the due date on the left and the revolving total on the
	 * right, padded with blanks up to the printer's maximum line width.
	 */
	private String montaLinhaVencimentoETotalRotativo(String stringTotalRotativo,
			String stringVencimento) {

		String textoVencimento = "";
		// An empty or null due date leaves only blanks before the total, which right-aligns it.
		if (stringVencimento != null && stringVencimento.length() > 0) {
			String lbVencimento = MensagensPDV.getDescricao("IMP46") + ":";
			textoVencimento = lbVencimento + " " + stringVencimento + " ";

		}

		String textoValor = "";
		// An empty or null total leaves textoValor empty, so the due date is padded out to the
		// full width with nothing after it. The six trailing blanks on a non-empty total count
		// toward the width.
		if (stringTotalRotativo != null && stringTotalRotativo.length() > 0) {
			String lbValorRotativo = MensagensPDV.getDescricao("PDV230")
					+ " " + MensagensPDV.getDescricao("IMP73");
			textoValor = lbValorRotativo + " " + stringTotalRotativo + "      ";

		}

		// When the two texts together already reach or exceed this width, tamanhoBrancos is zero
		// or negative, the loop adds nothing and the returned line is longer than the printer's
		// line. For example, with a width of 48 and 30 plus 25 characters of text, no blanks are
		// added and the line is 55 characters.
		int max = imp.getTamanhoMaximoLinhaTexto();
		int tamanhoTexto = textoVencimento.length() + textoValor.length();
		int tamanhoBrancos = max - tamanhoTexto;

		StringBuffer brancos = new StringBuffer("");

		for (int i = 0; i < tamanhoBrancos; i++) {
			brancos.append(" ");
		}

		return textoVencimento + brancos.toString() + textoValor;
	}

	public final int preencheLayout(Componente componente,
			GerenciadorImpressoraPDV imp, ConjuntoComponentesLayout comps,
			Dicionario dic, Recebimento dadosRecebimento, PDV pdv,
			PedidoExtensivel pedidoVenda, CSIBigDecimal valorEntradaPedido,
			CSIBigDecimal diferencaTotalPedido) {
		// The fields are filled in order: general fields first, then customer fields, then
		// installment-plan fields. Returns 0 on success and 2 after either failure has been passed
		// to trataExcecaoMic.
		try {
			atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(),
					componente.getConfiguracao());
			atualizaCamposCliente(
					comps,
					dic,
					(GerenciadorCMOS) componente.getPerifericos().getCmos(),
					componente.getConfiguracao()
							.getParametroInternacionalizacao());
			atualizaCamposCrediario(comps, dic, componente, dadosRecebimento,
					pedidoVenda, valorEntradaPedido, diferencaTotalPedido);
			return 0;
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Campo do dicionário não encontrado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			// A missing dictionary field stops the remaining updates, so later sections are not
			// filled.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na Impressora Fiscal", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
	}
}
