/*
 * Decides whether a sales order can go on. For an order being cancelled, it first checks through
 * validaCancPedidoForaDoDia that a live sale exists for the movement date. It then looks for an
 * installment payment made with the parametrized own-card form whose generic receipt data, reduced
 * by buscaDadoGenerico, holds the card flag. DEFAULT comes only from a flag value of "S". A
 * blocked cancellation, a null order, no matching payment or any exception returns ALTERNATIVA_UM.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicValidaPedidoBandeirado extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {

		CSIDebug.println("MicValidaPedidoBandeirado :: processa :: INICIO");
		PDV pdv;
		try {
			// A component that is not a PDV is reported as ERRO18 and ends with ALTERNATIVA_DOIS
			// before any order data is read.
			pdv = (PDV) componente;

		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return ALTERNATIVA_DOIS;
		}

		ControladorPerifericos per = componente.getPerifericos();
		// Every exception raised in this block is caught and discarded below. Any failure here,
		// including a flag missing from the table, therefore leads to ALTERNATIVA_UM.
		try {

			GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

			boolean isCancelPedido = cmos.getEmCancPedido();
			PedidoVenda pedidoVenda = cmos.getPedidoVenda();
			Vector recebimentos = null;
			// Se em cancelamento de pedido
			if (pedidoVenda != null) {
				if (isCancelPedido) {
					/*
					 * Caso o Pedido tenha sido feito em outro dia Não será possível cancelá-lo
					 */
					if (validaCancPedidoForaDoDia(componente, pdv, pedidoVenda)) {
						return ALTERNATIVA_UM;
					}
				}

				if (pedidoVenda.getPagamentos() != null) {
					Vector pagamentosPedido = pedidoVenda.getPagamentos();
					for (int i = 0; i < pagamentosPedido.size(); i++) {
						PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(i);
						if (pagamentoPedido != null && pagamentoPedido.getRecebimento() != null
								&& pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo) {
							RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();

							String formaCartaoProprio = ParametrosGerais
									.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
							// The value -1 stays when the parameter is not numeric. A receipt
							// whose form key is not a ChaveInteira counts as form 0, so these two
							// defaults do not match each other.
							int formaParametrizada = -1;
							try {
								formaParametrizada = Integer.parseInt(formaCartaoProprio);
							} catch (Exception e) {
								CSIDebug.println(e);
							}

							int codFormaRecebimento = 0;
							if (recebimento != null) {
								Chave chave = recebimento.getFormaRecebimentoAssociada();
								if (chave instanceof ChaveInteira) {
									codFormaRecebimento = ((ChaveInteira) chave).getValor();
								}
							}

							// Example: with the parameter "7", a receipt associated with
							// ChaveInteira 7 is collected, while one with key 5 is not.
							if (formaParametrizada == codFormaRecebimento) {
								if (recebimentos == null) {
									// Collected receipts accumulate across payments, so each later
									// installment payment rescans earlier matches too.
									recebimentos = new Vector();
								}
								recebimentos.add(recebimento);

							}

							if (recebimentos != null) {
								for (int n = 0; n < recebimentos.size(); n++) {
									String solicita_cartao = null;

									Recebimento recebimento2 = (Recebimento) recebimentos.get(n);
									if (recebimento2 instanceof RecebimentoAPrazo) {
										// The data at key 0 is read from the payment currently
										// being examined, and its generic data is reduced to the
										// card-flag entry.
										DadosRecebimento dados = recebimento.getRecebimentos()
												.busca(new ChaveInteira(0));
										Hashtable hash = buscaDadoGenerico((RecebimentoGenerico) dados);
										String CRED_SOLICITA_CARTAO = ParametrosGerais
												.getDescricao("CRED_SOLICITA_CARTAO");
										solicita_cartao = (String) hash.get(CRED_SOLICITA_CARTAO);

										// Only the exact value "S" gives DEFAULT; any other value
										// keeps scanning.
										if (solicita_cartao.equals("S")) {
											return DEFAULT;
										}
									}
								}
							}

						}
					}

				}
			}
		} catch (Exception e) {
		}
		CSIDebug.println("MicValidaPedidoBandeirado :: processa :: FIM");
		return ALTERNATIVA_UM;
	}

	/**
	 * Builds a table with at most one entry, keyed by the trimmed CRED_SOLICITA_CARTAO name. The
	 * first generic datum whose key matches that name, ignoring case, supplies the value, and
	 * later duplicates are skipped. When nothing matches, the table is empty.
	 */
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws ExcecaoObjetoInexistente {

		String CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO").trim();
		Hashtable retorno = new Hashtable();
		Enumeration enumerarionRecebimento = recebimento.getDadosGenericos().elementos();

		while (enumerarionRecebimento.hasMoreElements()) {
			DadoGenerico dadosGenerico = (DadoGenerico) enumerarionRecebimento.nextElement();
			if (dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_SOLICITA_CARTAO)
					&& !retorno.containsKey(CRED_SOLICITA_CARTAO)) {
				retorno.put(CRED_SOLICITA_CARTAO, dadosGenerico.getDescricao());
			}
		}
		return retorno;
	}

	/**
	 * Returns false only when the sale log holds a transaction for this store, movement date and
	 * order number whose status is present and is not "cancelada" in any letter case. A missing
	 * record, a null or cancelled status, or any failure during the lookup returns true, and
	 * processa then blocks the cancellation.
	 */
	private boolean validaCancPedidoForaDoDia(Componente componente, PDV pdv, PedidoVenda pedidoVenda) {
		try {
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			CADBancoTransacoes cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			TransVendaComPedido trans = null;

			// The search runs inside a database transaction that is committed right after it. An
			// exception from the search or from the commit rolls the transaction back and returns
			// true.
			cadBanco.beginTransaction(6);
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			try {
				// busca o log de transacao do pedido na data do movimento
				trans = tlogVenda.buscaTransacaoPedido(pdv.getConfiguracao().getCodigoLoja(),
						pdv.getDataMovimento(), StringUtil.completaString(pedidoVenda.getNumeroPedido() + "", 10,
								'0', true));

				cadBanco.commitTransaction();

				// se a demanda foi criada em outra data, o status será cancelada
				// ou não existira
				if (trans != null && trans.getStatus() != null && !trans.getStatus().equalsIgnoreCase("cancelada")) {
					CSIDebug.println("MicValidaPedidoBandeirado :: validaCancPedidoForaDoDia :: false");
					return false;
				}
			} catch (Exception e) {
				cadBanco.rollbackTransaction();
				CSIDebug.println("MicValidaPedidoBandeirado :: Exception :: true");
				return true;
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println("MicValidaPedidoBandeirado :: ExcecaoLocal :: true");
			return true;
		}

		CSIDebug.println("MicValidaPedidoBandeirado :: validaCancPedidoForaDoDia :: true");
		return true;
	}
}
