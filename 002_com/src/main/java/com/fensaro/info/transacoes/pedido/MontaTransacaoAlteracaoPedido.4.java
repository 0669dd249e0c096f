/*
 * Applies a partial update, carried by a DadosPedidoVenda, onto an existing PedidoVenda and
 * returns that same order, now modified. Each field of the update is a wrapper whose getAltera
 * flag decides whether its getValor is copied; a field whose wrapper is null or unflagged keeps
 * its current value on the order. Simple fields go straight to setters, internal codes are updated
 * in place or built through montaCodigoInterno, and the payment and item collections are replayed
 * from lists of inclusion, exclusion and alteration operations looked up by ChaveString keys.
 * Checked errors caught along the way are rethrown wrapped in ExcecaoDadoInvalido, apart from
 * duplicate payment inclusions, which are dropped.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Assembles the changed order for an alteration transaction; the order passed to alteraPedidoVenda
 * is modified directly and handed back rather than replaced.
 */
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {

	/**
	 * Precondition: dado must be non-null and carry a dataInicioValidade flagged for change;
	 * otherwise TG40 or PVENDA012 is thrown before any field of the order changes. After that
	 * gate, sections run in a fixed sequence with no rollback, so an exception partway leaves
	 * every earlier section already applied to pedidoVenda.
	 */
	private PedidoVenda alteraPedidoVenda(DadosPedidoVenda dado, PedidoVenda pedidoVenda)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - INICIO");
		// Verifica existência do DadosPedidoVenda
		if (dado != null && dado instanceof DadosPedidoVenda) {
			DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;

			// The start date acts as a mandatory gate for the whole update: without it flagged,
			// nothing else is applied. This method compares the date but does not copy it onto the
			// order.
			if (dadosPedidoVenda.getDataInicioValidade() != null
					&& dadosPedidoVenda.getDataInicioValidade().getAltera()) {

				dadosPedidoVenda.getDataInicioValidade().getValor();

				// Rejects the update with PVENDA013 when depoisSemHora reports the supplied start
				// date as after the order's current start date.
				if (dadosPedidoVenda.getDataInicioValidade().getValor()
						.depoisSemHora(pedidoVenda.getDataInicioValidade())) {
					throw new ExcecaoDadoInvalido("PVENDA013");
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - numeroPedido");
				// Numero do pedido
				if (dadosPedidoVenda.getNumeroPedido() != null
						&& (dadosPedidoVenda.getNumeroPedido()).getAltera()) {
					pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - status");
				// Status
				if (dadosPedidoVenda.getStatus() != null
						&& (dadosPedidoVenda.getStatus()).getAltera()) {
					// The setter may reject the value; the caught ExcecaoDadoInvalido is rethrown
					// as a fresh ExcecaoDadoInvalido built from the original, the same pattern
					// used by the other checked setters below.
					try {
						CSIDebug.println(
								"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - status..alterando");

						pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - numeroComponente");
				// Numero Componente
				if (dadosPedidoVenda.getNumeroComponente() != null
						&& (dadosPedidoVenda.getNumeroComponente()).getAltera()) {
					try {
						pedidoVenda.setNumeroComponente(
								dadosPedidoVenda.getNumeroComponente().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - codigoLoja");
				// Campo Código Loja
				if (dadosPedidoVenda.getCodigoLoja() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getCodigoLoja().getAltera()) {
					try {
						pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - data");
				// data
				if (dadosPedidoVenda.getData() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getData().getAltera()) {
					try {
						pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - operador");
				// operador
				if (dadosPedidoVenda.getOperador() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getOperador().getAltera()) {
					// Reuses the operator key object already on the order and overwrites its value
					// with the supplied value's toString, so the order must already hold an
					// operator key for this section to succeed.
					DadoChaveString dadosOperador = dadosPedidoVenda.getOperador();
					ChaveString operador = pedidoVenda.getOperador();
					operador.setValor(dadosOperador.getValor().toString());
					pedidoVenda.setOperador(operador);
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - nomeOperador");
				// nomeOperador
				if (dadosPedidoVenda.getNomeOperador() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getNomeOperador().getAltera()) {
					pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - motivo");
				// motivo
				if (dadosPedidoVenda.getMotivo() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getMotivo().getAltera()) {
					pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - entregaParcial");
				// entregaParcial
				if (dadosPedidoVenda.getEntregaParcial() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getEntregaParcial().getAltera()) {
					pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataLiberacaoCredito");
				// dataLiberacaoCredito
				if (dadosPedidoVenda.getDataLiberacaoCredito() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataLiberacaoCredito()
						.getAltera()) {
					pedidoVenda.setDataLiberacaoCredito(
							dadosPedidoVenda.getDataLiberacaoCredito().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataLiberacaoCheque");
				// dataLiberacaoCheque
				if (dadosPedidoVenda.getDataLiberacaoCheque() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataLiberacaoCheque()
						.getAltera()) {
					pedidoVenda.setDataLiberacaoCheque(
							dadosPedidoVenda.getDataLiberacaoCheque().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataUltimaAlteracaoPedido");
				// dataUltimaAlteracaoPedido
				if (dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataUltimaAlteracaoPedido()
						.getAltera()) {
					pedidoVenda.setDataUltimaAlteracaoPedido(
							dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - nomeCliente");
				// nomeCliente
				if (dadosPedidoVenda.getNomeCliente() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getNomeCliente().getAltera()) {
					try {
						CSIDebug.println(
								"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - nomeCliente..alterando");
						// This setter signals a bad name with ExcecaoStringInvalido rather than
						// ExcecaoDadoInvalido, so that is the exception converted here.
						pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - permiteVendedoresDiversos");
				// permiteVendedoresDiversos
				if (dadosPedidoVenda.getPermiteVendedoreDiversos() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getPermiteVendedoreDiversos()
						.getAltera()) {
					pedidoVenda.setPermiteVendedoreDiversos(
							dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - clientePedido");
				// campos clientePedido
				if (dadosPedidoVenda.getClientePedido() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getClientePedido().getAltera()) {
					pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao");
				// campo Usuário da Última alteração
				if (dadosPedidoVenda.getUsuarioUltimaAlteracao() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getUsuarioUltimaAlteracao()
						.getAltera()) {

					// When the order already has a code object, it is updated in place through
					// setCodigo; otherwise a new one is built from the supplied data by
					// montaCodigoInterno. Setting it back on the order is what attaches the newly
					// built object in the second case. The liberadorCredito and liberadorCheque
					// sections below follow this same pattern.
					DadoCodigoInterno dadosUsuarioUltimaAlteracao = dadosPedidoVenda
							.getUsuarioUltimaAlteracao();
					CodigoInterno usuarioUltimaAlteracao = pedidoVenda.getUsuarioUltimaAlteracao();

					CSIDebug.println(
							"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao..codigo");

					try {

						// Both ExcecaoCodigoInvalido and ExcecaoTipoCalculoInvalido, from either
						// setCodigo or montaCodigoInterno, end up as ExcecaoDadoInvalido.
						if (usuarioUltimaAlteracao != null) {
							usuarioUltimaAlteracao
							.setCodigo(dadosUsuarioUltimaAlteracao.getCodigo());
						} else {
							usuarioUltimaAlteracao = this
									.montaCodigoInterno(dadosUsuarioUltimaAlteracao);
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTipoCalculoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}

					pedidoVenda.setUsuarioUltimaAlteracao(usuarioUltimaAlteracao);

				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCredito");

				// campo liberadorCredito
				if (dadosPedidoVenda.getLiberadorCredito() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getLiberadorCredito().getAltera()) {

					DadoCodigoInterno dadosLiberadorCredito = dadosPedidoVenda.getLiberadorCredito();
					// Same in-place-or-build rule as usuarioUltimaAlteracao, applied to the credit
					// releaser.
					CodigoInterno liberadorCredito = pedidoVenda.getLiberadorCredito();

					CSIDebug.println(
							"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCredito..codigo");

					try {
						if (liberadorCredito != null) {
							liberadorCredito.setCodigo(dadosLiberadorCredito.getCodigo());
						} else {
							liberadorCredito = this.montaCodigoInterno(dadosLiberadorCredito);
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTipoCalculoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}

					pedidoVenda.setLiberadorCredito(liberadorCredito);

				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCheque");

				// campo liberadorCheque
				if (dadosPedidoVenda.getLiberadorCheque() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getLiberadorCheque().getAltera()) {

					DadoCodigoInterno dadosLiberadorCheque = dadosPedidoVenda.getLiberadorCheque();
					// Same in-place-or-build rule again, applied to the cheque releaser.
					CodigoInterno liberadorCheque = pedidoVenda.getLiberadorCheque();

					CSIDebug.println(
							"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCheque..codigo");
					try {
						if (liberadorCheque != null) {
							liberadorCheque.setCodigo(dadosLiberadorCheque.getCodigo());
						} else {
							liberadorCheque = this.montaCodigoInterno(dadosLiberadorCheque);
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTipoCalculoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}

					pedidoVenda.setLiberadorCheque(liberadorCheque);
				}
				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos");
				// campo Pagamentos
				if (dadosPedidoVenda.getPagamentos() != null
						&& (dadosPedidoVenda.getPagamentos()).getAltera()) {
					// Starts from the order's current payment set, which may be null; a set is
					// only created when the first inclusion needs one.
					ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda
							.getConjuntoPagamentos();
					Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor()
							.elements();
					// Operations are replayed in list order, so later entries see the effect of
					// earlier ones: an exclusion followed by an inclusion of the same payment
					// replaces it. An entry whose tipoOperacao is null, or is anything but
					// exclusao, inclusao or alteracao, is skipped without error.
					while (enumPagamentoPedido.hasMoreElements()) {

						DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido
								.nextElement();

						CSIDebug.println(
								"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao");

						if ((elementoPagamentoPedido).getTipoOperacao() != null) {
							if ((elementoPagamentoPedido).getTipoOperacao().equals("exclusao")) {

								CSIDebug.println(
										"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = EXCLUSAO");

								try {
									// The payment key is the plan value's text followed directly
									// by the receipt code, with no separator: plan value 3 and
									// receipt code 17 give the key "317". If deleta throws
									// ExcecaoObjetoInexistente for that key, it is rethrown as
									// ExcecaoDadoInvalido.
									ChaveString chavePagamento = new ChaveString(
											String.valueOf(elementoPagamentoPedido.getValor()
													.getRecebimento().getPlanoUtilizado().getValor())
											+ ""
											+ elementoPagamentoPedido.getValor().getRecebimento()
											.getCodigo());
									conjuntoPagamentoPedido.deleta(chavePagamento);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if ((elementoPagamentoPedido).getTipoOperacao()
									.equals("inclusao")) {

								CSIDebug.println(
										"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = INCLUSAO");

								// The payment object is built from the supplied data before the
								// set is checked, so a failure inside montaPagamentoPedido stops
								// the update before anything is added.
								PagamentoPedido pagamentoPedido = this.montaPagamentoPedido(
										(elementoPagamentoPedido).getValor());
								// Creates the set lazily so a first payment can be added to an
								// order that had none.
								if (conjuntoPagamentoPedido == null) {
									conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
								}
								try {
									// A duplicate inclusion raises ExcecaoObjetoJaExistente, which
									// is swallowed; processing continues with the next operation
									// and the update does not fail.
									conjuntoPagamentoPedido.inclui(pagamentoPedido);
								} catch (ExcecaoObjetoJaExistente e) {
									// Pagamento já existente é ignorado
								}
							} else if ((elementoPagamentoPedido).getTipoOperacao()
									.equals("alteracao")) {

								CSIDebug.println(
										"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = ALTERACAO");

								try {
									// Built the same way as the exclusion key, so an alteration
									// finds the same stored payment that an exclusion with the
									// same plan and receipt would remove.
									ChaveString chavePagamento = new ChaveString(
											String.valueOf(elementoPagamentoPedido.getValor()
													.getRecebimento().getPlanoUtilizado().getValor())
											+ ""
											+ elementoPagamentoPedido.getValor().getRecebimento()
											.getCodigo());

									// Alteration runs as fetch, modify through
									// alteraPagamentoPedido, delete, then reinsert. Deleting
									// before inclui frees the key, so the reinsertion does not
									// clash with the old entry. A missing payment and an insertion
									// clash both become ExcecaoDadoInvalido.
									PagamentoPedido nPagamento = conjuntoPagamentoPedido
											.busca(chavePagamento);
									nPagamento = this
											.alteraPagamentoPedido(
													elementoPagamentoPedido.getValor(),
													nPagamento);
									conjuntoPagamentoPedido.deleta(chavePagamento);
									conjuntoPagamentoPedido.inclui(nPagamento);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
					// Written back whenever the payment section runs, because the local variable
					// may now point to a set created by the first inclusion rather than the one
					// the order held.
					pedidoVenda.setPagamentos(conjuntoPagamentoPedido);
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - tipoDesconto");
				// Tipo desconto - Valor / Percentual
				if (dadosPedidoVenda.getTipoDesconto() != null
						&& (dadosPedidoVenda.getTipoDesconto()).getAltera()) {
					try {
						// The discount type is applied before the discount value, so setDesconto
						// runs against an order that already holds the new type.
						pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - desconto");
				// Desconto
				if (dadosPedidoVenda.getDesconto() != null
						&& (dadosPedidoVenda.getDesconto()).getAltera()) {
					try {
						pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - tipoVenda");
				// Tipo venda - Convencional, Consignado
				if (dadosPedidoVenda.getTipoVenda() != null
						&& (dadosPedidoVenda.getTipoVenda()).getAltera()) {
					try {
						pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataUltimaAlteracao");
				// dataUltimaAlteracao
				if (dadosPedidoVenda.getDataUltimaAlteracao() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataUltimaAlteracao()
						.getAltera()) {
					// Goes through the ObjetoCadastro view of the order; that setter signals a bad
					// date with ExcecaoDataInvalida, which is converted here.
					try {
						((ObjetoCadastro) pedidoVenda).setDataUltimaAlteracao(
								((DadosPedidoVenda) dadosPedidoVenda).getDataUltimaAlteracao()
								.getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// Atualizacao dos itens do pedido, caso algum parametro tenha sido informado.
				if (dadosPedidoVenda.getItensProduto() != null
						&& dadosPedidoVenda.getItensProduto().getAltera()
						&& dadosPedidoVenda.getItensProduto().getTabelaItens() != null
						&& dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()
						&& dadosPedidoVenda.getItensProduto().getTabelaItens()
						.getValor() != null) {

					// Item changes run only when the item wrapper and its table wrapper are both
					// flagged and the table value is present; otherwise the order's items stay as
					// they are.
					Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens()
							.getValor();

					if (vItensPedido != null) {
						// Operations are applied by index in list order, so an entry can act on an
						// item added or removed by an earlier one. Each entry is expected to carry
						// a tipoOperacao; values other than the three handled here are ignored.
						for (int i = 0; i < vItensPedido.size(); i++) {
							DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido
									.get(i);
							if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao()
									.equals("inclusao")) {
								// Unlike payments, a duplicate item inclusion is not ignored:
								// ExcecaoObjetoJaExistente fails the whole update as
								// ExcecaoDadoInvalido.
								try {
									pedidoVenda
									.getItensProduto().getTabelaItens().inclui(
											this.montaItemPedido(opItemPedido.getValor()));
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao()
									.equals("exclusao")) {
								// Items are looked up by their numeroItem value alone, so an item
								// number 5 is stored and found under the key "5".
								ChaveString chaveItem = new ChaveString(
										opItemPedido.getValor().getNumeroItem().getValor());
								try {
									pedidoVenda.getItensProduto().getTabelaItens()
									.deleta(chaveItem);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao()
									.equals("alteracao")) {
								// Uses the same numeroItem key as exclusion, so the item fetched
								// here is the one an exclusion of that number would remove.
								ChaveString chaveItem = new ChaveString(
										opItemPedido.getValor().getNumeroItem().getValor());
								try {

									// Same fetch, modify, delete, reinsert sequence as payments,
									// with alteraItemPedido producing the changed item; deleting
									// first keeps inclui from rejecting the reinsertion.
									ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens()
											.busca(chaveItem);

									nItem = this.alteraItemPedido((opItemPedido).getValor(),
											nItem);

									pedidoVenda.getItensProduto().getTabelaItens()
									.deleta(chaveItem);
									pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);

								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - FIM");

				// Returns the same instance that was passed in, now carrying every flagged change.
				return pedidoVenda;
			} else {
				// Reached when the start date wrapper is missing or not flagged; no field of the
				// order has been changed at this point.
				throw new ExcecaoDadoInvalido("PVENDA012", null,
						"Data de início de validade não informada.");
			}
		} else {
			// Reached when dado is null; the order is left exactly as it was passed in.
			throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
		}
	}
}
