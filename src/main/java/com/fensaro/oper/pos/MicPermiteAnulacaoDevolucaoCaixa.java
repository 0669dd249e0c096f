/*
 * Decides whether an operation that pays money back out of the till can go ahead, by comparing the
 * amount to return for each payment form with what the operator's running totals say is still in
 * the drawer. processa first resolves the operation type from CMOS state, mapping an order
 * cancellation's delivery status onto a coupon operation type. It then builds a map from form key
 * to amount from one of three sources: the CMOS receipts, the order's payment events, or the
 * stored payment transaction of a CANCELAMENTO_CORRESP_BANCARIO. For each form it nets the
 * operator's per-operation totals, subtracts sangria totals, and refuses with a message and result
 * 2 when too little is left. verificaSeChequeJaSangrou fills instance flags that the per-form
 * checks and exibeMensagemErro read, so it runs over every receipt before that loop.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicPermiteAnulacaoDevolucaoCaixa extends MicroOperacao {

	/**
	 * Cash balance for the form being checked: reset to zero for each form, built from the cash
	 * (form 1) totals of the operator's operations, then reduced by cash sangria and by each
	 * refund that passes.
	 */
	CSIBigDecimal valorDinheiroCaixa = CSIBigDecimal.ZERO;

	/**
	 * Starts at CSIBigDecimal.CEM, above zero, so the first form that passes the no-cheque cash
	 * check is not blocked by it. It then holds the cash left after that refund. If that is zero
	 * or less, every later form that reaches the same check is refused. For example, with 120 in
	 * cash and a 120 refund, it becomes 0.
	 */
	CSIBigDecimal valorDinheiroCaixaAcumulado = CSIBigDecimal.CEM;

	/**
	 * Form keys of cheque receipts judged still in the drawer; checked with contains so a form is
	 * added at most once.
	 */
	private Vector chequesADevolver = new Vector();

	/**
	 * Set when a receipt uses form formaCartaoProprio, or when an order cancellation carries
	 * protected-purchase insurance. It selects result 1 and setRecebimentoEvento(true) at the end
	 * of processa.
	 */
	private boolean temRecCartaoProprio = false;

	/**
	 * True once any cheque receipt's transaction is newer than the last cheque bordero. While
	 * false, every form that reaches the final checks is measured against the cash balance
	 * instead.
	 */
	private boolean chequeNoCaixa = false;

	/**
	 * Set only for a cheque inside a RecebimentoAVista. It blocks the cash-only pass in processa
	 * and makes exibeMensagemErro show CHEQUE_SANGRADO while chequeNoCaixa is false.
	 */
	private boolean transacaoOriginalPossuiCheque = false;

	/**
	 * Fixed form code compared with each receipt's form key, both here and in the CMOS receipt
	 * loop of processa.
	 */
	private int formaCartaoProprio = 998;

	/**
	 * Classifies one receipt and updates the shared flags. A cheque counts as still in the drawer
	 * when the number of the transaction being cancelled is above cmos.getUltimoBorderoCheques().
	 * For example, with last bordero 40 and transaction 42 the form key is added to
	 * chequesADevolver; with transaction 38 it is not. processa calls this only after checking
	 * that the operation type is not null.
	 */
	private void verificaSeChequeJaSangrou(Chave chaveForma, Recebimento recebimento, GerenciadorCMOS cmos,
			boolean ehCancelamentoPedido) {
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::verificaSeChequeJaSangrou::INICIO");
		int ultimoNsuChequeSangrado = cmos.getUltimoBorderoCheques();
		// By default the number comes from the cancelled sale's key. For
		// CANCELAMENTO_CORRESP_BANCARIO or an order cancellation, the current CMOS key is used
		// instead.
		ChaveTransacao transCanc = cmos.getChaveTransVendaCanc();
		if (cmos.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO")
				|| ehCancelamentoPedido) {
			transCanc = cmos.getChave();
		}
		int nsuTransCanc = transCanc.getNumero();
		// The own-card test comes first, so a receipt of that form never goes through the cheque
		// checks, whatever its receipt type.
		if (chaveForma instanceof ChaveInteira && ((ChaveInteira) chaveForma).getValor() == formaCartaoProprio) {
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cartao proprio encontrado");
			temRecCartaoProprio = true;
		} else if (recebimento instanceof RecebimentoAVista) {
			RecebimentoAVista rec = (RecebimentoAVista) recebimento;
			DadosRecebimento dadoRec = rec.getRecebimento();
			if (dadoRec instanceof RecebimentoCheque) {
				transacaoOriginalPossuiCheque = true;
				if (ultimoNsuChequeSangrado < nsuTransCanc && !chequesADevolver.contains(chaveForma)) {
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cheque encontrado");
					chequeNoCaixa = true;
					chequesADevolver.add(chaveForma);
				}
			}
		} else if (recebimento instanceof RecebimentoAPrazo) {
			RecebimentoAPrazo rec = (RecebimentoAPrazo) recebimento;
			Enumeration e = rec.getRecebimentos().elementos();
			if (e.hasMoreElements()) {
				DadosRecebimento recAvista = (DadosRecebimento) e.nextElement();
				if (recAvista instanceof RecebimentoCheque) {
					if (ultimoNsuChequeSangrado < nsuTransCanc && !chequesADevolver.contains(chaveForma)) {
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cheque encontrado");
						chequeNoCaixa = true;
						chequesADevolver.add(chaveForma);
					}
				}
			}
		}
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::verificaSeChequeJaSangrou::FIM");
	}

	/**
	 * Returns 2 on a cast or data error, on an operation type that is not accepted, or whenever
	 * the drawer cannot cover a form, after showing a message. Otherwise it returns 1 when an
	 * own-card receipt was seen and 0 when none was. When the operation is
	 * CANC_PAGAMENTO_PENDENTE, most refusal exits first mark the last payment transaction as
	 * processed.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		ConfPDV configuracao = null;
		GerenciadorCMOS cmos = null;
		int formaProprio = 998;

		// The component must be a PDV with a ConfPDV and a GerenciadorCMOS; otherwise ERRO18 is
		// raised and 2 returned.
		try {
			pdv = (PDV) componente;
			configuracao = (ConfPDV) pdv.getConfiguracao();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// If the parameter is missing or not numeric, formaProprio keeps 998. It is used only as
		// the key for protected-purchase insurance in the order branch.
		try {
			formaProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		} catch (Exception eoi) {
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Parametro FORMA_RECEBIMENTO_CARTAO_PROPRIO não encontrado");
		}

		boolean isCancelPendente = false;
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE")) {
			isCancelPendente = true;
		}

		boolean isCancelPedido = false;
		PedidoVenda pedido = cmos.getPedidoVenda();
		// Order status RL becomes CANC_PEDIDO_CUPOM_FISCAL, and RD or LE become
		// CANC_PEDIDO_CUPOM_NAO_FISCAL. The new type is written into CMOS and read by every later
		// check in this method. Any other status leaves isCancelPedido false.
		if (pedido != null && cmos.getEmCancPedido()) {
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa :: Cancel de Pedido eh on-line :: ");
			if ((pedido.getItens() != null) && (pedido.getItens().getStatusFormasEntrega() != null)) {
				try {
					if (pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("RL")) {
						cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_FISCAL");
						isCancelPedido = true;
					} else if (pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("RD")
							|| pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("LE")) {
						cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_NAO_FISCAL");
						isCancelPedido = true;
					}
				} catch (Exception e) {
				}
			}
		}

		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Tipo Operação - " + cmos.getTipoDeOperacao());

		// A null type, or one rejected by isOperacaoValida, goes straight to the final branch,
		// which returns 2 without a message.
		if (cmos.getTipoDeOperacao() != null && isOperacaoValida(cmos, isCancelPendente, isCancelPedido)) {
			int numRecebimentos = cmos.getNumRecebimento();
			boolean temRecEmDinheiro = false;
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa :: Troco :: " + cmos.getTrocoRecebimento());
			Hashtable formasValores = new Hashtable();

			// The CMOS receipt path sums gross values. The order and correspondent-bank paths
			// below sum net values.
			if (!isCancelPedido && !cmos.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO")) {
				for (int i = 1; i <= numRecebimentos; i++) {
					Recebimento rec = cmos.getRecebimento(i);
					CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
					Chave forma = rec.getFormaRecebimentoAssociada();
					CSIBigDecimal valor = rec.getValorBruto();
					CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(forma);

					// Every form key is cast to ChaveInteira, so a receipt with another key type
					// ends in ClassCastException.
					if (((ChaveInteira) forma).getValor() == 1) {
						temRecEmDinheiro = true;
					}
					// For the own-card form, the amount to return is gross minus down payment plus
					// the protected-purchase value. For example, gross 500, down payment 100 and
					// insurance 30 give 430. The cast below assumes such a receipt is a
					// RecebimentoAPrazo.
					if (formaCartaoProprio == ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor()) {

						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;

						if (recAPrazo != null && recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null
								&& recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)) {

							valEntrada = recAPrazo.getEntrada().getValorBruto();

							valor = valor.subtract(valEntrada);
						}

						CSIBigDecimal temp = buscarValorCompraProtegida(rec);
						if (temp != null && temp.greater(CSIBigDecimal.ZERO)) {
							valor = valor.add(temp);
						}
					}

					// Amounts for the same form are summed. The change lookups below use new
					// ChaveInteira(1), so they rely on ChaveInteira keys comparing by value.
					if (valorAcumulado == null) {
						formasValores.put(forma, valor);
					} else {
						formasValores.put(forma, valor.add(valorAcumulado));
					}
					verificaSeChequeJaSangrou(forma, rec, cmos, false);
				}

				// Change given on a cash sale did not stay in the drawer, so it is taken off the
				// cash amount. With 150 in cash and 20 in change, the amount becomes 130. When the
				// change is equal to or larger than the cash amount, the entry is left unchanged.
				if (temRecEmDinheiro && cmos.getTrocoRecebimento() != null
						&& cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO)) {
					CSIBigDecimal valor = cmos.getTrocoRecebimento();
					CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(1));
					if (valorAcumulado != null && valorAcumulado.greater(valor)) {
						formasValores.put(new ChaveInteira(1), valorAcumulado.subtract(valor));
					}
				}
			} else {
				if (isCancelPedido) {
					Vector vetorRecebimentosPedidos = recuperaRecebimentosPedidos(cmos);
					if (!vetorRecebimentosPedidos.isEmpty()) {
						for (int i = 0; i < vetorRecebimentosPedidos.size(); i++) {
							Recebimento rec = (Recebimento) vetorRecebimentosPedidos.get(i);
							Chave forma = rec.getFormaRecebimentoAssociada();
							CSIBigDecimal valor = rec.getValorLiquido();
							CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(forma);

							if (((ChaveInteira) forma).getValor() == 1) {
								temRecEmDinheiro = true;
							}

							if (valorAcumulado == null) {
								formasValores.put(forma, valor);
							} else {
								formasValores.put(forma, valor.add(valorAcumulado));
							}
							verificaSeChequeJaSangrou(forma, rec, cmos, true);
						}

						// Protected-purchase insurance is added under formaProprio and marks the
						// own-card flag even when no receipt used that form.
						if (cmos.getEmCompraProtegida() && cmos.getDadosSeguro() != null) {
							CSIBigDecimal valor = cmos.getDadosSeguro().getValorSeguro();
							CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(formaProprio));

							if (valorAcumulado == null) {
								formasValores.put(new ChaveInteira(formaProprio), valor);
							} else {
								formasValores.put(new ChaveInteira(formaProprio), valor.add(valorAcumulado));
							}
							temRecCartaoProprio = true;
						}

						if (temRecEmDinheiro && cmos.getTrocoRecebimento() != null
								&& cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO)) {
							CSIBigDecimal valor = cmos.getTrocoRecebimento();
							CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(1));
							if (valorAcumulado != null && valorAcumulado.greater(valor)) {
								formasValores.put(new ChaveInteira(1),
										valorAcumulado.subtract(valor));
							}
						}
					}
				} else {
					// recuperaRecebimentosCCB returns at most one receipt, taken from the stored
					// payment transaction.
					ChaveTransacao chave = cmos.getChave();
					Vector vetorRecebimentos = recuperaRecebimentosCCB(componente, chave);
					for (int i = 0; i < vetorRecebimentos.size(); i++) {
						Recebimento rec = (Recebimento) vetorRecebimentos.get(i);
						Chave forma = rec.getFormaRecebimentoAssociada();
						CSIBigDecimal valor = rec.getValorLiquido();
						CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(forma);

						if (((ChaveInteira) forma).getValor() == 1) {
							temRecEmDinheiro = true;
						}

						if (valorAcumulado == null) {
							formasValores.put(forma, valor);
						} else {
							formasValores.put(forma, valor.add(valorAcumulado));
						}
						verificaSeChequeJaSangrou(forma, rec, cmos, true);
					}

					if (temRecEmDinheiro && cmos.getTrocoRecebimento() != null
							&& cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO)) {
						CSIBigDecimal valor = cmos.getTrocoRecebimento();
						CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(1));
						if (valorAcumulado != null && valorAcumulado.greater(valor)) {
							formasValores.put(new ChaveInteira(1), valorAcumulado.subtract(valor));
						}
					}
				}
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Hash - " + formasValores);
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			int diferenciador = cmos.getDiferenciadorChave();
			TotalOperador tOperador = null;

			// A failed operator lookup raises ERRO18 and returns 2. A failure in atualizaElemento
			// is ignored and the found totals are still used.
			try {
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Buscando operador::INICIO");
				tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
				try {
					totais.atualizaElemento(tOperador, diferenciador);
				} catch (ExcecaoLocal ex) {
				}
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Buscando Operador::FIM");
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {
								getClass().getName() }, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}

			boolean isExibirMensagemRetiradaDinheiro = false;
			int formaCredic = 60; /* Lista de Casamento */

			// formaCredic keeps 60 when the parameter is missing or not numeric; that form gets
			// the list-specific refusal message.
			try {
				formaCredic = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CREDLC"));
			} catch (Exception e) {
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
			}

			// Hashtable enumeration order is not defined. Which form is refused first, and the
			// order in which valorDinheiroCaixaAcumulado is updated, therefore follow hash order.
			Enumeration formas = formasValores.keys();
			while (formas.hasMoreElements()) {
				valorDinheiroCaixa = new CSIBigDecimal("0");
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
				ChaveInteira forma = (ChaveInteira) formas.nextElement();

				/* Cartao Presente */
				int formaCartaoPresente = 107;
				// Both gift-card form codes are re-read for each form; if a parameter is missing
				// or not numeric, the defaults 107 and 50 apply.
				try {
					formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
				} catch (Exception e) {
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
				}

				/* Novo Cartao Presente */
				int formaNovoCartaoPresente = 50;
				try {
					formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
				} catch (Exception e) {
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
				}

				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: " + forma);

				CSIBigDecimal totalForma = (CSIBigDecimal) formasValores.get(forma);
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo total por formas :: " + totalForma);

				CSIBigDecimal total = CSIBigDecimal.getZero();

				// total nets the form's amounts over all of the operator's operations, and
				// valorDinheiroCaixa nets the cash amounts the same way.
				ConjuntoTotalOperacao cjTotalOperacao = tOperador.getTotaisOperacoes();
				Enumeration enumeration = cjTotalOperacao.elementos();
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas do operador - tamanho = "
						+ cjTotalOperacao.tamanho());

				while (enumeration.hasMoreElements()) {
					TotalOperacao tOperacao = (TotalOperacao) enumeration.nextElement();
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo operacoes do operador - Tipo Operacao = "
							+ tOperacao.getChaveString());
					TotalRecebimento tReceb = null;
					TotalRecebimento tRecebDinheiro = null;
					// An operation counts only when both its form total and its cash total exist.
					// If either lookup throws ExcecaoObjetoInexistente, the operation is skipped
					// and neither sum changes.
					try {
						try {
							tReceb = tOperacao.buscaOtimizadaTotalRecebimento(forma, configuracao.getMoedaPadrao()
									.getChaveString());
							tRecebDinheiro = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),
									configuracao.getMoedaPadrao().getChaveString());
						} catch (ExcecaoMoedaInvalida e1) {
							e1.printStackTrace();
						} catch (ExcecaoFormasRecebimentoInvalida e1) {
							e1.printStackTrace();
						}
						// For correspondent-bank cancellations, only earlier cancellations of the
						// same kind, which subtract, and PAGAMENTO_TITULO operations, which add,
						// count. All other operations are ignored.
						if (cmos.getTipoDeOperacao() != null
								&& cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")) {
							if (tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO")) {
								total = total.subtract(tReceb.getValor());
								valorDinheiroCaixa = valorDinheiroCaixa.subtract(tRecebDinheiro.getValor());
							} else {
								if (tOperacao.getTipoDeOperacao() != null
										&& tOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO")) {
									total = total.add(tReceb.getValor());
									valorDinheiroCaixa = valorDinheiroCaixa.add(tRecebDinheiro.getValor());
								}
							}
						} else {
							// These operation types paid money out, so they lower the balance. For
							// example, sales of 1000 in a form and one ANULACAO_VENDA of 200 leave
							// 800.
							if (tOperacao.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO")
									|| tOperacao.getTipoDeOperacao().equals("ANULACAO_VENDA")
									|| tOperacao.getTipoDeOperacao().equals("CANC_PAGAMENTO_CREDIARIO")
									|| tOperacao.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE")
									|| tOperacao.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_FISCAL")
									|| tOperacao.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")
									|| tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_CARTAO_PRESENTE")
									|| tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
									|| tOperacao.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")
									|| tOperacao.getTipoDeOperacao().equals("ESTORNO_CONTRATO_AVULSO")
									|| tOperacao.getTipoDeOperacao().equals("CREDITO_PESSOAL")
									|| tOperacao.getTipoDeOperacao().equals("SEGURO_PREVIDENTE")
									|| tOperacao.getTipoDeOperacao().equals("EST_VENDA_CRED_LISTA_CASAMENTO")
									|| tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")) {
								total = total.subtract(tReceb.getValor());
								valorDinheiroCaixa = valorDinheiroCaixa.subtract(tRecebDinheiro.getValor());
							} else {
								// Operacoes com troco nao devolvido nao compoem o saldo
								if (tOperacao.getTipoDeOperacao() != null
										&& !tOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")
										&& !tOperacao.verificaOperacaoTrocoNaoDevolvido(tOperacao.getTipoDeOperacao())
										&& !tOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO")
										&& !tOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO")
										&& !cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")) {
									total = total.add(tReceb.getValor());
									valorDinheiroCaixa = valorDinheiroCaixa.add(tRecebDinheiro.getValor());
								}
							}
						}
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor para o Tipo Operacao = "
								+ tReceb.getValor());
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor para o Tipo Operacao (Dinheiro)= "
								+ tRecebDinheiro.getValor());
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
					}

					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor Acumulado = " + total);
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor Acumulado (Dinheiro)= "
							+ valorDinheiroCaixa);
				}

				// Amounts already taken out as sangria are subtracted. For example, 800 minus 300
				// of sangria leaves 500, so a refund of 600 in that form is refused. For
				// CANCELAMENTO_CORRESP_BANCARIO only the CCB sangria totals are used, and only
				// when the operator totals are a TotalOperadorExtensivel.
				CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
				CSIBigDecimal totalJaSangradoDinheiro = CSIBigDecimal.getZero();
				Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
				if (cmos.getTipoDeOperacao() != null
						&& !cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")) {
					try {
						TotalRecebimento totalSangrado = tOperador.buscaTotalSangria(forma, moeda.getChaveString());
						totalJaSangrado = totalSangrado.getValor();
						total = total.subtract(totalJaSangrado);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
					}

					try {
						TotalRecebimento totalSangradoDinheiro = tOperador.buscaTotalSangria(new ChaveInteira(1),
								moeda.getChaveString());
						totalJaSangradoDinheiro = totalSangradoDinheiro.getValor();
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalJaSangradoDinheiro);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma (DINHEIRO)!!!");
					}
				}
				if (tOperador instanceof TotalOperadorExtensivel
						&& cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")) {
					try {
						TotalRecebimento totalSangrado = ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaCCB(
								forma, moeda.getChaveString());
						totalJaSangrado = totalSangrado.getValor();
						total = total.subtract(totalJaSangrado);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
					}
					try {
						TotalRecebimento totalSangradoDinheiro = ((TotalOperadorExtensivel) tOperador)
								.buscaTotalSangriaCCB(new ChaveInteira(1), moeda
										.getChaveString());
						totalJaSangradoDinheiro = totalSangradoDinheiro.getValor();
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalJaSangradoDinheiro);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma (DINHEIRO)!!!");
					}
				}

				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor após retirar sangrias = " + total);
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor Dinheiro = " + valorDinheiroCaixa);

				/*
				 * As formas de cartao presente sao parametrizaveis, por isso a
				 * validacao usa os valores lidos dos parametros
				 */
				if (forma.getValor() != 1 && forma.getValor() != formaCartaoPresente
						&& forma.getValor() != formaNovoCartaoPresente) {

					CSIDebug.println("Vou validar cartao proprio.");
					CSIDebug.println("Vou validar cartao proprio (Valor do recebimento) - " + totalForma);
					CSIDebug.println("Vou validar cartao proprio.(Valor existente no caixa) - " + total);

					if (total.lesser(totalForma)) {
						if (forma.getValor() == formaCredic) {
							exibeMensagemAnulacaoResgateLcNaoPermitida(componente, control);
						} else {
							if (cmos.getTipoDeOperacao().equals("ANULACAO_VENDA")) {
								exibeMensagemErroAnulacoNaoPermitida(componente, control);
							} else {
								exibeMensagemErro(componente, control);
							}
						}
						if (isCancelPendente) {
							try {
								atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
							} catch (Exception e) {
							}
						}
						return 2;
					}
					// Entre estas formas, somente a forma 2 segue para as validacoes abaixo
					if (forma.getValor() != 2) {
						continue;
					}
				}

				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma = " + totalForma);
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: FORMA = " + forma.getValor());
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: chequeNoCaixa = " + chequeNoCaixa);
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(valorDinheiroCaixa) = "
						+ totalForma.greater(valorDinheiroCaixa));
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: forma.getValor() == FormasRecebimento.DINHEIRO = "
						+ (forma.getValor() == 1));
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(total) = "
						+ totalForma.greater(total));

				// With no cheque in the drawer, each form that reaches this point is measured
				// against the cash balance. For example, with 300 in cash, a 120 refund passes and
				// 180 is kept in valorDinheiroCaixaAcumulado. If the original transaction had a
				// cheque, the pass is never taken and the form is refused.
				if (!chequeNoCaixa) {
					if (!totalForma.greater(valorDinheiroCaixa)
							&& valorDinheiroCaixaAcumulado.greater(CSIBigDecimal.ZERO)
							&& !transacaoOriginalPossuiCheque) {
						isExibirMensagemRetiradaDinheiro = true;
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalForma);
						valorDinheiroCaixaAcumulado = valorDinheiroCaixa;
						continue;
					}
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(valorDinheiroCaixa)");
					exibeMensagemErro(componente, control);
					if (isCancelPendente) {
						try {
							atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
						} catch (Exception e) {
						}
					}
					return 2;
				}

				// With a cheque in the drawer, a cash refund larger than the cash balance is
				// refused. Otherwise it is taken off the balance and the withdrawal message is
				// queued.
				if (forma.getValor() == 1) {
					if (totalForma.greater(valorDinheiroCaixa)) {
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: total em dinheiro.greater(valorDinheiroCaixa)");
						exibeMensagemErro(componente, control);
						if (isCancelPendente) {
							try {
								atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
							} catch (Exception e) {
							}
						}
						return 2;
					}
					isExibirMensagemRetiradaDinheiro = true;
					valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalForma);
					continue;
				}

				// Form 7 gets here only when it is configured as a gift-card form, because other
				// forms besides 1 and 2 have already ended their check above. A form whose record
				// opens the drawer gets MSG_ANUL_1 and passes without comparing totals.
				if ((forma.getValor() == 2 || forma.getValor() == 7)
						&& verificaAberturaGavetaForma(componente, forma.getValor())) {
					exibeMensagemRetiradaValor(componente, control, MensagensPDV.getDescricao("MSG_ANUL_1"),
							cmos.getTipoDeOperacao());
				} else if (totalForma.greater(total)) {
					if (forma.getValor() != 1 && forma.getValor() != formaCartaoPresente
							&& forma.getValor() != formaNovoCartaoPresente) {
						boolean abriuGaveta = forma.getValor() == 2
								&& verificaAberturaGavetaForma(componente, forma.getValor());
						if (abriuGaveta) {
							exibeMensagemRetiradaValor(componente, control, MensagensPDV.getDescricao("MSG_ANUL_1"),
									cmos.getTipoDeOperacao());
						}
					} else {
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(total)");
						exibeMensagemErro(componente, control);
						try {
							atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
						} catch (Exception e) {
						}
						if (isCancelPendente) {
							try {
								atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
							} catch (Exception e) {
							}
						}
						return 2;
					}
				}
			}

			// MSG_ANUL_0 is shown once, after all forms pass, if any form used the cash balance.
			// exibeMensagemRetiradaValor decides whether it actually appears.
			if (isExibirMensagemRetiradaDinheiro) {
				exibeMensagemRetiradaValor(componente, control, MensagensPDV.getDescricao("MSG_ANUL_0"),
						cmos.getTipoDeOperacao());
			}

			// setRecebimentoEvento records whether an own-card receipt was seen. If it throws
			// ExcecaoP2k, ERRO3 is raised and 2 returned.
			try {
				if (temRecCartaoProprio) {
					cmos.setRecebimentoEvento(true);
					return 1;
				} else {
					cmos.setRecebimentoEvento(false);
					return 0;
				}
			} catch (ExcecaoP2k e) {
				((PDV) componente).trataExcecaoMic("ERRO3");
				if (isCancelPendente) {
					try {
						atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
					} catch (Exception ef) {
					}
				}
				return 2;
			}
		} else {
			if (isCancelPendente) {
				try {
					atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
				} catch (Exception e) {
				}
			}
		}

		return 2;
	}

	/**
	 * Reads the form record inside a mode-6 product-bank transaction and returns its getAbreGaveta
	 * flag. A form with no record gives false. Data errors roll back, raise ERRO19 and also give
	 * false, so callers treat a failure like a form that does not open the drawer.
	 */
	private boolean verificaAberturaGavetaForma(Componente componente, int codigoForma) {
		boolean retorno = false;
		CADBancoProdutos cadBanco = null;
		FormasRecebimento formas = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroFormasRecebimento cadastro = componente.getConcentradorCadastros()
					.getCadastroFormasRecebimento();
			cadBanco.beginTransaction(6);
			formas = cadastro.busca(new ChaveInteira(codigoForma));
			if (formas != null) {
				if (formas.getAbreGaveta()) {
					CSIDebug.println("com.fensaro.oper.pos.MicVerificaAberturaGaveta > processa > Abrir gaveta!!!",
							3);
					retorno = true;
				}
			}
			cadBanco.commitTransaction();
			return retorno;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}

			TransacaoErroDadoInvalido transacaoErro = null;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO19");
			return false;
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroDadoInvalido transacaoErro = null;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO19");
			return false;
		}
	}

	/**
	 * Uses case-sensitive equals, so the type must match exactly. The pending and order flags make
	 * the operation valid whatever the type string holds. The caller checks the type is not null
	 * before calling.
	 */
	private boolean isOperacaoValida(GerenciadorCMOS cmos, boolean ehCancelamentoPendente, boolean ehCancelamentoPedido) {
		return cmos.getTipoDeOperacao().equals("ANULACAO_VENDA")
				|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")
				|| cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")
				|| ehCancelamentoPendente
				|| ehCancelamentoPedido
				|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO")
				|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
				|| cmos.getTipoDeOperacao().equals("ESTORNO_CONTRATO_AVULSO")
				|| cmos.getTipoDeOperacao().equals("EST_VENDA_CRED_LISTA_CASAMENTO");
	}

	/**
	 * Shows the message and reads one input only for ANULACAO_VENDA,
	 * EST_VENDA_CRED_LISTA_CASAMENTO and CANCELAMENTO_VENDA_ONLINE. Any other type returns without
	 * showing anything. A peripheral failure raises ERRO2 instead of being thrown.
	 */
	private void exibeMensagemRetiradaValor(Componente componente, ControladorPerifericos control, String msg,
			String tipoOperacao) {
		try {
			if (tipoOperacao != null && (tipoOperacao.equals("ANULACAO_VENDA")
					|| tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO")
					|| tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(msg, "");
				control.leDados(new long[] { 1 });
			}

		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = null;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}

	}

	/**
	 * Chooses the text by priority: the CANCELAMENTO_CORRESP_BANCARIO text wins over
	 * CHEQUE_SANGRADO, which wins over PDV777. The chequeNoCaixa and transacaoOriginalPossuiCheque
	 * flags must therefore already be set by the receipt scan in processa.
	 */
	private void exibeMensagemErro(Componente componente, ControladorPerifericos control) {
		String mensagem = MensagensPDV.getDescricao("PDV777");

		// Cheque da transacao original que ja foi sangrado
		if (transacaoOriginalPossuiCheque && !chequeNoCaixa) {
			mensagem = MensagensPDV.getDescricao("CHEQUE_SANGRADO");
		}
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")) {
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: exibeMensagemErro :: Numerario insuficiente para o estorno");
			mensagem = "Numerario insuficiente para o estorno";
		}

		try {
			control.esperaVolta(mensagem, "", "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = null;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}
	}

	/**
	 * Shows MSG_ANUL_2 through esperaVolta; processa uses it only for ANULACAO_VENDA when a
	 * non-cash form's balance is short.
	 */
	private void exibeMensagemErroAnulacoNaoPermitida(Componente componente, ControladorPerifericos control) {
		try {
			control.esperaVolta(MensagensPDV.getDescricao("MSG_ANUL_2"), "", "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = null;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}
	}

	/**
	 * Clears both displays, writes the two LC_ERRO_SALDO_CAIXA_CANC_RESGATE lines with VOLTA on
	 * the second, then waits for input; a peripheral failure raises ERRO2.
	 */
	private void exibeMensagemAnulacaoResgateLcNaoPermitida(Componente componente, ControladorPerifericos control) {
		try {
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_ERRO_SALDO_CAIXA_CANC_RESGATE1"), "", 0, 0);
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_ERRO_SALDO_CAIXA_CANC_RESGATE2"), "",
					new String[] { "VOLTA" }, 1, 0);
			control.leDados(new long[] { 1 });
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = null;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}
	}

	/**
	 * Reads the transaction in one mode-6 database transaction and commits it. It then opens a
	 * mode-7 transaction to set the status to processada and write it back. On failure it rolls
	 * back and rethrows, wrapping ExcecaoLocal in ExcecaoNaoLocal. processa ignores any exception
	 * it throws.
	 */
	protected void atualizaTransacao(Componente componente, ChaveTransacao chavetransacao)
			throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);

			TLog tlog = concentrador.getCadastroTransacoes();

			transacao = tlog.busca(chavetransacao);

			cadBanco.commitTransaction();

			cadBanco.beginTransaction(7);
			transacao.setStatus("processada");
			tlog.atualiza(transacao);
			cadBanco.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for (int i = 0; i < stackTrace.length; i++) {
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscaTransacaoLocal -> StackTrace -> "
						+ stackTrace[i]);
			}
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa:: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "
					+ chavetransacao.toString() + " nao existe");
			throw e;
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}

	}

	/**
	 * Reads the payment transaction under the given key within a mode-6 database transaction. Each
	 * listed failure rolls back and is only logged, leaving trans null. Only the first payment
	 * item is read, so the result holds no receipt or exactly one.
	 */
	private Vector recuperaRecebimentosCCB(Componente componente, ChaveTransacao chave) {
		Vector retorno = new Vector();
		CADBancoTransacoes cadBanco = null;

		TransacaoPagamento trans = null;
		TLog tlog = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> Vou abrir banco de transacoes");
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> Abri banco de transacoes");

			tlog = concentrador.getCadastroTransacoes();
			trans = (TransacaoPagamento) tlog.busca(chave);
			cadBanco.commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADFatal");
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADTransacaoEmAndamento");
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADOpcaoInvalida");
		} catch (ExcecaoObjetoInexistente e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADOpcaoInvalida");
		} catch (ExcecaoErroCAD e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoErroCAD");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADNaoHaTransacaoEmAndamento");
		}

		if (trans.getItensPagamento() != null) {
			Enumeration enumeration = trans.getItensPagamento().elementos();
			if (enumeration.hasMoreElements()) {
				ItemPagamento item = (ItemPagamento) enumeration.nextElement();
				Recebimento rec = item.getRecebimento();
				if (rec != null) {
					retorno.add(rec);
				}
			}
		}

		return retorno;
	}

	/**
	 * Collects the receipt of every ItemPagamento among the CMOS transaction events, in
	 * enumeration order. Other events and items without a receipt are skipped, and the result is
	 * empty when there are no events.
	 */
	private Vector recuperaRecebimentosPedidos(GerenciadorCMOS cmos) {
		Vector vetorRetorno = new Vector();
		if (cmos.getConjuntoEventoTransacao() != null) {
			Enumeration enumeEventoTransacao = cmos.getConjuntoEventoTransacao().elementos();
			while (enumeEventoTransacao.hasMoreElements()) {
				EventoTransacao evento = (EventoTransacao) enumeEventoTransacao.nextElement();
				if (evento instanceof ItemPagamento) {
					ItemPagamento itemPagto = (ItemPagamento) evento;
					if (itemPagto.getRecebimento() != null) {
						vetorRetorno.add(itemPagto.getRecebimento());
					}
				}
			}
		}
		return vetorRetorno;
	}

	/**
	 * Expects a RecebimentoAPrazo whose set holds RecebimentoGenerico elements. It reads the value
	 * stored under the key named by parameter VALOR_SEGURO and returns zero when the set is null
	 * or empty, or when that key is absent from the first element with generic data.
	 */
	private CSIBigDecimal buscarValorCompraProtegida(Recebimento rec) {
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
		ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
		if (cj != null) {
			Enumeration en = cj.elementos();
			if (en != null) {
				RecebimentoGenerico recGenerico = null;
				DadoGenerico dadoGenerico = null;
				// Usa apenas o primeiro recebimento com dados genericos
				while (en.hasMoreElements()) {
					recGenerico = (RecebimentoGenerico) en.nextElement();

					if (recGenerico != null && recGenerico.getDadosGenericos() != null) {
						try {
							dadoGenerico = recGenerico.getDadosGenericos().busca(
									new ChaveString(ParametrosGerais.getDescricao("VALOR_SEGURO")));
							retorno = ((DadoCSIBigDecimal) dadoGenerico.getConteudo()).getValor();
						} catch (ExcecaoObjetoInexistente e1) {
							CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscarValorCompraProtegida :: Esse Rec nao possui seguro compra protegida");
						}
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::valor seguro associado ao rec - " + retorno);

						break;
					}
				}
			}
		}
		return retorno;
	}

	private static final String CUPOM_FISCAL = "TP01";

	private static final String TROCO_INSUFICIENTE = "PDV137"; 								  		

	private static final String TROCO_MAX_INVALIDO = "ENOP38"; 								  		

	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV154";	

	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157"; //não foram encotrados formas de recebimentos cadastradas

	private static final String TECLE_VOLTA = "PDV148";

	private static final String LIBERAR_TROCO = "PDV511"; 

	private static final String TROCO_VALE_TROCA_NAO_PERMITIDO = "PDV510";
}
