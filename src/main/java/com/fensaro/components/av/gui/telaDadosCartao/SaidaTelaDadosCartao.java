package com.fensaro.components.av.gui.telaDadosCartao;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * This class holds the screen's card data into the pedido's payments, either replacing a matching
 * card payment or adding a new one.
 */
public class SaidaTelaDadosCartao extends SaidaDadosTela
		implements IntSaidaTelaDadosCartao {

	/*
	 * Construtor
	 */
	public SaidaTelaDadosCartao(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}

	/**
	 * atualiza dados cartao
	 * 
	 * @param administradora
	 * @param nomeCliente
	 * @param validade
	 * @param numCartao
	 * @param valor
	 * @param numParcelas
	 * @param formas
	 *            Utilizada para identificar o tipo de pagamento
	 */
	public void atualizaDadosCartao(boolean isCredito, String administradora,
			String nomeCliente, String validade, String numCartao,
			CSIBigDecimal valor, int numParcelas, FormaTEF formas)
			throws ExcecaoTelaGenerica {
		// isCredito must agree with the runtime type of formas. Otherwise the cast throws
		// ClassCastException.
		if (isCredito) {
			FormaTEFCreditoMagnetico formaCredito = (FormaTEFCreditoMagnetico) formas;
			atualizaDadosCartaoCredito(administradora, nomeCliente, validade,
					numCartao, valor, numParcelas, formaCredito);
		} else {
			FormaTEFDebitoMagnetico formaDebito = (FormaTEFDebitoMagnetico) formas;
			atualizaDadosCartaoDebito(administradora, nomeCliente, validade,
					numCartao, valor, numParcelas, formaDebito);
		}

	}

	/**
	 * atualiza dados cartao
	 * 
	 * @param administradora
	 * @param nomeCliente
	 * @param validade
	 * @param numCartao
	 * @param valor
	 * @param numRecebimento
	 * @param formaCredito
	 * @throws ExcecaoTelaGenerica
	 */
	public void atualizaDadosCartaoCredito(String administradora, String nomeCliente, String validade, String numCartao, CSIBigDecimal valor,
			int numRecebimento, FormaTEFCreditoMagnetico formaCredito) throws ExcecaoTelaGenerica {

		ProcessamentoFormas processamento = null;
		try {
			processamento = new ProcessamentoFormas(getAV());
		} catch (ExcecaoParametroInvalido epi) {
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_PROCESSAMENTO",
					"005", epi);
		}

		Recebimento rec = null;

		// determina o codigo do pagamento
		int codPagamento = getAV().getPedido().getMaxCodigoPagamento();
		// The new payment's codigo is one above the highest codigo already on the pedido, for
		// example 3 becomes 4. It is set even when the receipt ends up replacing an existing
		// payment.
		codPagamento++;

		// verifica se eh ou nao a vista
		boolean alteraPagamento = false;

		int codigoDadoRecebimento = 1;

		// efetivamente processa o recebimento
		CSIDebug.println("TelaDadosCartao:atualizaSaida->antes de processar Cartao");

		try {
			// numRecebimento here carries the numParcelas value from atualizaDadosCartao.
			rec = processamento.processa(formaCredito, getAV().getPlanoCorrente().getCodigo(), codigoDadoRecebimento, valor, numRecebimento,
					administradora, nomeCliente, numCartao, validade);

			rec.setCodigo(codPagamento);

		} catch (ExcecaoNaoLocal e) {
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_PROCESSAMENTO", "005", e);
		}

		CSIDebug.println("TelaDadosCartao:atualizaSaida->depois de processar Cartao");

		// Whether processa returned an installment receipt decides which kind of existing payment
		// may be replaced in the loop below.
		alteraPagamento = (rec instanceof RecebimentoAPrazo);

		Enumeration e = getAV().getPedido().getPagamentos().elements();
		// localiza os pagamentos do pedido
		while (e.hasMoreElements()) {
			PagamentoPedido pp = (PagamentoPedido) e.nextElement();

			// Only existing credit-card payments (tipo de forma 4) are candidates for replacement.
			// A cash receipt replaces only a cash one and an installment receipt only an
			// installment one, and the first match ends the method.
			int formaItem = pp.getRecebimento().getTipoForma();

			// verifica se recebimento do pagamento do pedido, eh via cartao
			// de credito (tipo de forma 4)
			if (formaItem == 4) {

				// verifica se recebimento eh da mesma natureza: vista/prazo
				if (pp.getRecebimento() instanceof RecebimentoAVista
						&& !alteraPagamento) {
					// Atualiza o Dado Recebimento.
					pp.setRecebimento(rec);
					return;
				} else if (pp.getRecebimento() instanceof RecebimentoAPrazo
						&& alteraPagamento) {
					// Atualiza o Dado Recebimento.
					pp.setRecebimento(rec);
					return;
				}
			}
		}

		// Se chegou aqui, eh pq nao havia dados do cartao
		// para esse recebimento. Entao sera criado um pagamento do pedido e este
		// sera inserido no pedido.
		PagamentoPedido pp = new PagamentoPedido();
		// This point is reached only when no matching payment exists, so a new PagamentoPedido is
		// created and tagged with the current plan. Duplicates or invalid data rejected by the
		// pedido are rethrown as ExcecaoTelaAbend.
		pp.setRecebimento(rec);

		// incluir o codigo do plano , utilizar o corrente.
		pp.getRecebimento().setPlanoUtilizado(getAV().getPlanoCorrente().getCodigo());

		// Se resultado do processamento foi um recebimento (vista ou prazo)
		// entao gera o pagamento do pedido e informa do recebimento na
		// classe pagamento pedido
		try {
			getAV().getPedido().incluiPagamentoPedido(pp);
		} catch (ExcecaoObjetoJaExistente eji) {
			eji.printStackTrace();
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_DADO_INVALIDO",
					"005", eji);
		} catch (ExcecaoDadoInvalido edi) {
			edi.printStackTrace();
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_DADO_INVALIDO",
					"005", edi);
		}
	}

	/**
	 * atualiza dados cartao
	 * 
	 * @param administradora
	 * @param nomeCliente
	 * @param validade
	 * @param numCartao
	 * @param valor
	 * @param numRecebimento
	 * @param formas
	 * @throws ExcecaoTelaGenerica
	 */
	public void atualizaDadosCartaoDebito(String administradora, String nomeCliente, String validade, String numCartao, CSIBigDecimal valor,
			int numRecebimento, FormaTEFDebitoMagnetico formas) throws ExcecaoTelaGenerica {

		ProcessamentoFormas processamento = null;
		try {
			processamento = new ProcessamentoFormas(getAV());
		} catch (ExcecaoParametroInvalido epi) {
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_PROCESSAMENTO",
					"005", epi);
		}
		Recebimento rec = null;

		// determina o codigo do pagamento
		int codPagamento = getAV().getPedido().getMaxCodigoPagamento();
		codPagamento++;

		boolean alteraPagamento = false;
		int codigoDadoRecebimento = 1;
		// A debit card on a plan that is not PlanoAVista is handled as installments. The
		// RecebimentoAPrazo already on the pedido is reused, so a second call adds to that same
		// object and does not start a new one.
		if (!(getAV().getPlanoCorrente() instanceof PlanoAVista)) {
			// aHora temos um TEF-Cdmagnetico e temos um Plano A Prazo.
			rec = getAV().getPedido().getRecAPrazo();
			alteraPagamento = true;

			// processa runs only when the pedido has no RecebimentoAPrazo yet. Later calls skip it
			// and keep that receipt's existing codigo.
			if (rec == null) {
				// primeira parte da transacao
				try {
					rec = processamento.processa(formas, getAV().getPlanoCorrente().getCodigo(), codigoDadoRecebimento, valor,
							numRecebimento, administradora, nomeCliente, numCartao, validade);
					rec.setCodigo(codPagamento);

				} catch (ExcecaoNaoLocal enl) {
					enl.printStackTrace();
					throw new ExcecaoTelaAbend("DADO_CARTAO_TIT_MSG_ERR", "005", enl);
				}
			}

			int codMoeda = 0;

			// One ParamsTransCartao instance is shared by every installment this loop adds, and
			// each installment gets the same valor.
			ParamsTransCartao param = new ParamsTransCartao(0,
					"10", "", codMoeda,
					valor, null, numCartao, validade, nomeCliente,
					"", false);

			// coloca um recebimento para cada pagamento.
			try {
				// Installments are numbered from codigoDadoRecebimento + 1, so with numRecebimento
				// = 3 this adds entries 2 and 3; the first entry comes from processa or from the
				// pedido's existing RecebimentoAPrazo. With numRecebimento of 1 or less, nothing
				// is added.
				for (int i = (codigoDadoRecebimento + 1); i <= numRecebimento; i++) {
					RecebimentoTEF dadoReceb = new RecebimentoTEFDebitoMagnetico(valor);
					dadoReceb.setParamTrans(param);
					dadoReceb.setCodigo(i);
					((RecebimentoAPrazo) rec).incluiRecebimentos(dadoReceb);
				}
			} catch (ExcecaoLocal el) {
				el.printStackTrace();
				throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_DADO_INVALIDO", "005", el);
			}

		} else {
			try {
				// For a cash plan the entry code is 0, not 1, and afterwards the inner receipt is
				// given the same codigo as the outer one.
				codigoDadoRecebimento = 0;
				rec = processamento.processa(formas, getAV().getPlanoCorrente().getCodigo(), codigoDadoRecebimento, valor,
						numRecebimento, administradora, nomeCliente, numCartao, validade);
				rec.setCodigo(codPagamento);

			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoTelaAbend(
						"DADO_CARTAO_MSG_ERR_PROCESSAMENTO", "005", e);
			}
			((RecebimentoAVista) rec).getRecebimento().setCodigo(codPagamento);

		}

		Enumeration e = getAV().getPedido().getPagamentos().elements();
		// localiza os pagamentos do pedido
		while (e.hasMoreElements()) {
			PagamentoPedido pp = (PagamentoPedido) e.nextElement();

			// Only existing debit-card payments (tipo de forma 5) are candidates, and the same
			// cash/installment pairing rule applies as for credit.
			int formaItem = pp.getRecebimento().getTipoForma();

			// recebimento via cartao de debito (tipo de forma 5)
			if (formaItem == 5) {

				if (pp.getRecebimento() instanceof RecebimentoAVista
						&& !alteraPagamento) {

					// Atualiza o Dado Recebimento.
					pp.setRecebimento(rec);
					return;
				} else if (pp.getRecebimento() instanceof RecebimentoAPrazo
						&& alteraPagamento) {

					pp.setRecebimento(rec);

					return;

				}
			}
		}

		// Se chegou aqui, eh pq nao havia dados do cartao
		// para esse recebimento. Entao sera criado um pagamento do pedido e este
		// sera inserido no pedido.
		PagamentoPedido pp = new PagamentoPedido();
		pp.setRecebimento(rec);

		// incluir o codigo do plano , utilizar o corrente.
		pp.getRecebimento().setPlanoUtilizado(getAV().getPlanoCorrente().getCodigo());

		// Se resultado do processamento foi um recebimento (vista ou prazo)
		// entao gera o pagamento do pedido e informa do recebimento na
		// classe pagamento pedido
		try {
			getAV().getPedido().incluiPagamentoPedido(pp);
		} catch (ExcecaoObjetoJaExistente eji) {
			eji.printStackTrace();
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_DADO_INVALIDO",
					"005", eji);
		} catch (ExcecaoDadoInvalido edi) {
			edi.printStackTrace();
			throw new ExcecaoTelaAbend("DADO_CARTAO_MSG_ERR_DADO_INVALIDO",
					"005", edi);
		}

	}

}
