package com.fensaro.info.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.util.Vector;

public class MontaPedidoVenda implements IntManutencaoDados {

	/**
	 * Builds a receipt from its data holder, choosing the concrete type by the holder's runtime
	 * class. Returns null when the holder, its value wrapper or the amount is null, and also when
	 * the subtype matches none of the branches below.
	 */
	private DadosRecebimento montaDadosRecebimento(	DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {
		DadosRecebimento recebimento = null;
		if (dado != null && dado.getValor() != null && dado.getValor().getValor() != null) {
			CSIBigDecimal valor = dado.getValor().getValor();
			// Campos comuns, aplicados ao recebimento depois que ele for criado
			boolean temCodigo = false;
			boolean temFlagAcatado = false;
			int codigo = 0;
			Data data = null;
			boolean flagAcatado = false;
			if (dado.getCodigo() != null) {
				temCodigo = true;
				codigo = dado.getCodigo().getValor();
			}
			if (dado.getData() != null && dado.getData().getValor() != null) {
				data = dado.getData().getValor();
			}
			if (dado.getFlagAcatado() != null) {
				temFlagAcatado = true;
				flagAcatado = dado.getFlagAcatado().getValor();
			}

			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				recebimento = new RecebimentoCheque(valor);
				if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor() != null) {
					((RecebimentoCheque) recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
				}
				if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					// The array keeps the vector's length. A null element, or one without a code,
					// leaves a null slot at that position, so positions stay aligned with the
					// input.
					String[] arrayAut = new String[vAutent.size()];
					for (int i = 0; i < arrayAut.length; i++) {
						DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
						if (elemAutent != null && ((DadoOpcaoVetor)elemAutent).getCodigo() != null) {
							arrayAut[i] = ((DadoOpcaoVetor)elemAutent).getCodigo();
						}
					}
					((RecebimentoCheque) recebimento).setAutenticacao(arrayAut);
				}
				if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor() != null) {
					((RecebimentoCheque) recebimento).setBanco(dadoRecCheque.getBanco().getValor());
				}
				if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				}
				if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor() != null) {
					((RecebimentoCheque) recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
				}
				// Unlike the other fields, only the wrapper is checked here; the wrapped value is
				// passed through even if it is null.
				if (dadoRecCheque.getConfirmacaoTelefone() != null) {
					((RecebimentoCheque) recebimento)
							.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone()
									.getValor());
				}
				if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor() != null) {
					((RecebimentoCheque) recebimento).setConta(dadoRecCheque.getConta().getValor());
				}
				if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				}
				if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor() != null) {
					((RecebimentoCheque) recebimento).setDdd(dadoRecCheque.getDdd().getValor());
				}
				if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor() != null) {
					((RecebimentoCheque) recebimento).setFone(dadoRecCheque.getFone().getValor());
				}
				if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				}
				if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor() != null) {
					((RecebimentoCheque) recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				}
				if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor() != null) {
					((RecebimentoCheque) recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
				}
				if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				}
				if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor() != null) {
					((RecebimentoCheque) recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				}
				if (dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getValor() != null) {
					((RecebimentoCheque) recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				}
			} else if (dado instanceof DadoRecebimentoDinheiro) {
				recebimento = new RecebimentoDinheiro(valor);
			} else if (dado instanceof DadoRecebimentoGenerico) {
				recebimento = new RecebimentoGenerico(valor);
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				if (dadoRecGenerico.getIdCliente() != null) {
					((RecebimentoGenerico) recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}
				if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null) {
					Vector vDados = dadoRecGenerico.getDados().getValor();
					// Null entries and entries with a null value are skipped, so the receipt may
					// receive fewer generic data entries than the vector holds.
					for (int i = 0; i < vDados.size(); i++) {
						if (vDados.get(i) != null) {
							DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
							if (opDadoGenerico != null && opDadoGenerico.getValor() != null) {
								((RecebimentoGenerico) recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
							}
						}
					}
				}
			} else if (dado instanceof DadoRecebimentoTEF) {
				// A credit receipt with no installment count is never created, so recebimento
				// stays null here and the parameters below are not attached. Any other TEF subtype
				// also leaves it null.
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
						int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
						recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
					}
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
					recebimento = new RecebimentoTEFDebitoMagnetico(valor);
				}
				// The parameters are always built even when no receipt was created, and are
				// discarded in that case. The cast to RecebimentoTEF holds because only the two
				// TEF subtypes above assign recebimento in this branch.
				if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if (params != null && recebimento != null) {
						((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}
			}
			// The common fields are applied only after a concrete receipt exists, so a missing or
			// unsupported subtype drops them silently instead of failing.
			if (recebimento != null) {
				if (temCodigo) {
					recebimento.setCodigo(codigo);
				}
				// The date setter throws its own exception type; it is wrapped so callers only
				// have to deal with ExcecaoDadoInvalido.
				try {
					if (data != null) {
						recebimento.setData(data);
					}
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				if (temFlagAcatado) {
					recebimento.setAcatado(flagAcatado);
				}
			}
		}
		return recebimento;
	}

	/**
	 * Builds an order item, returning null when the number, the item data or the built transaction
	 * item is missing. For an item with an option, the option is built recursively and may itself
	 * be null.
	 */
	private ItemPedido montaItemPedido(DadoItemPedido dado) throws ExcecaoDadoInvalido {
		ItemPedido item = null;
		if (dado != null && dado.getNumeroItem() != null && dado.getNumeroItem().getValor() != null 
				&& dado.getItem() != null) {
			ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
			if (itemTransacao != null) {
				// An item with an option is created only when its option holder is present.
				// Otherwise item stays null, and the early return below skips the optional fields.
				if (dado instanceof DadoItemComOpcao) {
					if (((DadoItemComOpcao)dado).getOpcao() != null) {
						ItemPedido opcao = montaItemPedido(((DadoItemComOpcao)dado).getOpcao());
						try {
							item = new ItemComOpcao(dado.getNumeroItem().getValor(), itemTransacao, opcao);
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} catch (ExcecaoItemPedidoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} catch (ExcecaoItemInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				} else {
					try {
						item = new ItemPedido(dado.getNumeroItem().getValor(), itemTransacao);
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoItemInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				if (item == null) {
					return null;
				}
				if (dado.getFormaEntrega() != null && dado.getFormaEntrega().getValor() != null) {
					item.setFormaEntrega(dado.getFormaEntrega().getValor());
				}
				if (dado.getMontadora() != null && dado.getMontadora().getValor() != null) {
					item.setMontadora(dado.getMontadora().getValor());
				}
				if (dado.getNomeVendedor() != null && dado.getNomeVendedor().getValor() != null) {
					item.setNomeVendedor(dado.getNomeVendedor().getValor());
				}
				if (dado.getVendedor() != null) {
					// The seller key is built from the string form of the wrapped value. That
					// value is not null-checked, unlike the other fields.
					ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
					item.setVendedor(vendedor);
				}
			}
		}
		return item;			
	}

	/**
	 * Every input is cast to DadoItemGenerico, so any other DadoItemTransacao subtype fails with
	 * ClassCastException. Quantity, practiced price and total must all be present, or null is
	 * returned.
	 */
	private ItemTransacao montaItemTransacao(DadoItemTransacao dado) throws ExcecaoDadoInvalido {
		ItemTransacao item = null; 
		if (dado != null && dado.getProduto() != null && ((DadoItemGenerico)dado).getQuantidade() != null && 
				((DadoItemGenerico)dado).getQuantidade().getValor() != null && 
				((DadoItemGenerico)dado).getPrecoPraticado() != null && 
				((DadoItemGenerico)dado).getPrecoPraticado().getValor() != null && 
				((DadoItemGenerico)dado).getValorTotal() != null && 
				((DadoItemGenerico)dado).getValorTotal().getValor() != null) {
			ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
			if (produto != null) {
				try {
					// The total is taken as given and is not recomputed from quantity and price.
					// For example, 3 units at 10.00 with a stated total of 25.00 are accepted as
					// they stand.
					item = new ItemTransacao(produto, ((DadoItemGenerico)dado).getQuantidade().getValor(), 
							((DadoItemGenerico)dado).getPrecoPraticado().getValor(),
							((DadoItemGenerico)dado).getValorTotal().getValor());
					// The result is cast to ItemGenerico to set the discount fields. This relies
					// on ItemTransacao being a subtype of it.
					if (((DadoItemGenerico)dado).getDesconto() != null && ((DadoItemGenerico)dado).getDesconto().getValor() != null) {
						((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
					}
					if (((DadoItemGenerico)dado).getIndicadorDesconto() != null && ((DadoItemGenerico)dado).getIndicadorDesconto().getValor() != null) {
						((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
					}
				} catch (ExcecaoProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return item;
	}

	/**
	 * A non-null holder always yields a payment object, even when it has no receipt. In that case
	 * only the receipt is left unset.
	 */
	private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado) throws ExcecaoDadoInvalido {
		PagamentoPedido pagamento = null;
		if (dado != null) {
			pagamento = new PagamentoPedido();
			if (dado.getRecebimento() != null) {
				// The receipt may come back null from its builder and is stored as such.
				pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
			}
		}
		return pagamento;
	}
}
