package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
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
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados {
	/**
	 * Converts the transport form of a receipt into the domain receipt matching its subtype
	 * (check, cash, generic or TEF). Returns null when the input or its amount is missing; every
	 * other field is optional and copied only when present.
	 */
	private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado)
			throws ExcecaoDadoInvalido {
		DadosRecebimento recebimento = null;
		if (dado != null && dado.getValor() != null
				&& dado.getValor().getValor() != null) {
			CSIBigDecimal valor = dado.getValor().getValor();
			// The "tem" flags record whether the input carried a code or accepted flag at all, so
			// that an absent value leaves the receipt's own default untouched instead of
			// overwriting it with 0 or false.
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
				if (dadoRecCheque.getAgencia() != null
						&& dadoRecCheque.getAgencia().getValor() != null) {
					((RecebimentoCheque) recebimento).setAgencia(dadoRecCheque
							.getAgencia().getValor());
				}
				if (dadoRecCheque.getAutenticacao() != null
						&& dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao()
							.getValor();
					// The array keeps the vector's size and positions; entries that are null or
					// have no code stay null at their index instead of being compacted.
					String[] arrayAut = new String[vAutent.size()];
					for (int i = 0; i < arrayAut.length; i++) {
						DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent
								.get(i);
						if (elemAutent != null
								&& ((DadoOpcaoVetor) elemAutent).getCodigo() != null) {
							arrayAut[i] = ((DadoOpcaoVetor) elemAutent)
									.getCodigo();
						}
					}
					((RecebimentoCheque) recebimento).setAutenticacao(arrayAut);
				}
				if (dadoRecCheque.getBanco() != null
						&& dadoRecCheque.getBanco().getValor() != null) {
					((RecebimentoCheque) recebimento).setBanco(dadoRecCheque
							.getBanco().getValor());
				}
				if (dadoRecCheque.getCodigoCliente() != null
						&& dadoRecCheque.getCodigoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento).setCodigoCliente(dadoRecCheque
							.getCodigoCliente().getValor());
				}
				if (dadoRecCheque.getCompensacao() != null
						&& dadoRecCheque.getCompensacao().getValor() != null) {
					((RecebimentoCheque) recebimento).setCompensacao(dadoRecCheque
							.getCompensacao().getValor());
				}
				// Only the wrapper is checked here, so a present wrapper with a null value is
				// still passed to the setter.
				if (dadoRecCheque.getConfirmacaoTelefone() != null) {
					((RecebimentoCheque) recebimento)
							.setConfirmacaoTelefone(dadoRecCheque
									.getConfirmacaoTelefone().getValor());
				}
				if (dadoRecCheque.getConta() != null
						&& dadoRecCheque.getConta().getValor() != null) {
					((RecebimentoCheque) recebimento).setConta(dadoRecCheque
							.getConta().getValor());
				}
				if (dadoRecCheque.getDataNascimentoCliente() != null
						&& dadoRecCheque.getDataNascimentoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setDataNascimentoCliente(dadoRecCheque
									.getDataNascimentoCliente().getValor());
				}
				if (dadoRecCheque.getDdd() != null
						&& dadoRecCheque.getDdd().getValor() != null) {
					((RecebimentoCheque) recebimento).setDdd(dadoRecCheque
							.getDdd().getValor());
				}
				if (dadoRecCheque.getFone() != null
						&& dadoRecCheque.getFone().getValor() != null) {
					((RecebimentoCheque) recebimento).setFone(dadoRecCheque
							.getFone().getValor());
				}
				if (dadoRecCheque.getIdentificacaoPessoa() != null
						&& dadoRecCheque.getIdentificacaoPessoa().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setIdentificacaoPessoa(dadoRecCheque
									.getIdentificacaoPessoa().getValor());
				}
				if (dadoRecCheque.getNomeCliente() != null
						&& dadoRecCheque.getNomeCliente().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNomeCliente(dadoRecCheque.getNomeCliente()
									.getValor());
				}
				if (dadoRecCheque.getNumCheque() != null
						&& dadoRecCheque.getNumCheque().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNumCheque(dadoRecCheque.getNumCheque()
									.getValor());
				}
				if (dadoRecCheque.getNumeroIdentidade() != null
						&& dadoRecCheque.getNumeroIdentidade().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNumeroIdentidade(dadoRecCheque
									.getNumeroIdentidade().getValor());
				}
				if (dadoRecCheque.getOrigemDocumento() != null
						&& dadoRecCheque.getOrigemDocumento().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setOrigemDocumento(dadoRecCheque
									.getOrigemDocumento().getValor());
				}
				if (dadoRecCheque.getTipoCartao() != null
						&& dadoRecCheque.getTipoCartao().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setTipoCartao(dadoRecCheque.getTipoCartao()
									.getValor());
				}
			} else if (dado instanceof DadoRecebimentoDinheiro) {
				recebimento = new RecebimentoDinheiro(valor);
			} else if (dado instanceof DadoRecebimentoGenerico) {
				recebimento = new RecebimentoGenerico(valor);
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				if (dadoRecGenerico.getIdCliente() != null) {
					((RecebimentoGenerico) recebimento)
							.setIdCliente(dadoRecGenerico.getIdCliente()
									.getValor());
				}
				if (dadoRecGenerico.getDados() != null
						&& dadoRecGenerico.getDados().getValor() != null) {
					Vector vDados = dadoRecGenerico.getDados().getValor();
					// Null entries and entries with no value are skipped, so the generic receipt
					// holds only the entries that carry data.
					for (int i = 0; i < vDados.size(); i++) {
						if (vDados.get(i) != null) {
							DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados
									.get(i);
							if (opDadoGenerico != null
									&& opDadoGenerico.getValor() != null) {
								((RecebimentoGenerico) recebimento)
										.incluiDadoGenerico(opDadoGenerico
												.getValor());
							}
						}
					}
				}
			} else if (dado instanceof DadoRecebimentoTEF) {
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico) dado)
							.getNumParcelas() != null) {
						// The installment count is read only when present; a credit receipt is
						// created only with an explicit count.
						int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico) dado)
								.getNumParcelas().getValor();
						recebimento = new RecebimentoTEFCreditoMagnetico(
								valor, numParcelas);
					}
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
					recebimento = new RecebimentoTEFDebitoMagnetico(valor);
				}
				// This runs for every TEF subtype, after the credit or debit receipt is built, so
				// the parameters are attached to whichever one was created; a null result from
				// montaParamsTransCTF leaves the receipt without parameters.
				if (((DadoRecebimentoTEF) dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF) dado)
							.getParamTrans());
					if (params != null) {
						((RecebimentoTEF) recebimento).setParamTrans(params);
					}
				}
			}
			// Code, date and accepted flag are shared by every receipt type, so they are applied
			// once here after the type-specific branch; a type not listed above produces no
			// receipt and these values are dropped.
			if (recebimento != null) {
				if (temCodigo) {
					recebimento.setCodigo(codigo);
				}
				try {
					// A date rejected by setData is rethrown as ExcecaoDadoInvalido, so callers
					// handle one exception type for any invalid input.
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
	 * Builds an exception report; exception name, message code and time are mandatory and their
	 * absence raises ExcecaoDadoInvalido instead of returning null.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

		if ( dadoInformeExcecao.getNomeExcecao()     == null
				|| dadoInformeExcecao.getNomeExcecao().getValor() == null
				|| dadoInformeExcecao.getCodigoMensagem() == null
				|| dadoInformeExcecao.getCodigoMensagem().getValor() == null
				|| dadoInformeExcecao.getHora()           == null
				|| dadoInformeExcecao.getHora().getValor()== null
			)
		{
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			Vector vDetalhes=null;
			// Details stay null when the input has none, so an absent list is distinguishable from
			// an empty one (size 0 gives an empty array).
			String[] detalhes=null;

			if( dadoInformeExcecao.getInformacoesDetalhe() !=null &&
					dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{
				vDetalhes=dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes= new String[vDetalhes.size()];
			}

			// The complement defaults to an empty string rather than null when it is not supplied.
			String complemento="";

			if(detalhes != null)
			{
				for(int i=0;i<detalhes.length;i++)
				{
					detalhes[i]=((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
				}
			}

			if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() !=null)
			{
				complemento= dadoInformeExcecao.getComplemento().getValor();
			}

			return new InformeExcecao(	dadoInformeExcecao.getNomeExcecao().getValor(),
										dadoInformeExcecao.getCodigoMensagem().getValor(),
										detalhes,
										dadoInformeExcecao.getHora().getValor(),
										complemento);
		}

	}
	/**
	 * Builds an order item from its transport form; the item number, its value and the inner item
	 * are required, otherwise null is returned. An item with an option builds that option through
	 * a recursive call, so nested options are converted to any depth.
	 */
	private ItemPedido montaItemPedido(DadoItemPedido dado)
		throws ExcecaoDadoInvalido {
		ItemPedido item = null;
		if (dado != null && dado.getNumeroItem() != null
				&& dado.getNumeroItem().getValor() != null
				&& dado.getItem() != null) {
			// A null inner transaction item (missing product, quantity, price or total) makes the
			// whole order item null.
			ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
			if (itemTransacao != null) {
				if (dado instanceof DadoItemComOpcao) {
					if (((DadoItemComOpcao) dado).getOpcao() != null) {
						ItemPedido opcao = montaItemPedido(((DadoItemComOpcao) dado)
								.getOpcao());
						// Each constructor failure (invalid string, invalid order item or invalid
						// item) is wrapped in ExcecaoDadoInvalido so the caller sees a single
						// exception type.
						try {
							item = new ItemComOpcao(dado.getNumeroItem()
									.getValor(), itemTransacao, opcao);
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
						item = new ItemPedido(dado.getNumeroItem().getValor(),
								itemTransacao);
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoItemInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
					}
				}
				if (dado.getFormaEntrega() != null
						&& dado.getFormaEntrega().getValor() != null) {
					item.setFormaEntrega(dado.getFormaEntrega().getValor());
				}
				if (dado.getMontadora() != null
						&& dado.getMontadora().getValor() != null) {
					item.setMontadora(dado.getMontadora().getValor());
				}
				if (dado.getNomeVendedor() != null
						&& dado.getNomeVendedor().getValor() != null) {
					item.setNomeVendedor(dado.getNomeVendedor().getValor());
				}
				if (dado.getVendedor() != null) {
					// The seller value is turned into a key through its string form, so any value
					// type with a meaningful toString is accepted.
					ChaveString vendedor = new ChaveString(dado.getVendedor()
							.getValor().toString());
					item.setVendedor(vendedor);
				}
			}
		}
		return item;
	}
	/**
	 * Quantity, practiced price and total are all required before a product is built; if any is
	 * missing, or the product cannot be built, null is returned.
	 */
	private ItemTransacao montaItemTransacao(DadoItemTransacao dado)
		throws ExcecaoDadoInvalido {
		ItemTransacao item = null;
		if (dado != null
				&& dado.getProduto() != null
				&& ((DadoItemGenerico) dado).getQuantidade() != null
				&& ((DadoItemGenerico) dado).getQuantidade().getValor() != null
				&& ((DadoItemGenerico) dado).getPrecoPraticado() != null
				&& ((DadoItemGenerico) dado).getPrecoPraticado().getValor() != null
				&& ((DadoItemGenerico) dado).getValorTotal() != null
				&& ((DadoItemGenerico) dado).getValorTotal().getValor() != null) {
			ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
			if (produto != null) {
				try {
					item = new ItemTransacao(
							produto,
							((DadoItemGenerico) dado).getQuantidade().getValor(),
							((DadoItemGenerico) dado).getPrecoPraticado()
									.getValor(),
							((DadoItemGenerico) dado).getValorTotal().getValor());
					// Discount and discount indicator are optional and applied after construction,
					// so an item without them keeps the constructor's defaults.
					if (((DadoItemGenerico) dado).getDesconto() != null
							&& ((DadoItemGenerico) dado).getDesconto()
									.getValor() != null) {
						((ItemGenerico) item)
								.setDesconto(((DadoItemGenerico) dado)
										.getDesconto().getValor());
					}
					if (((DadoItemGenerico) dado).getIndicadorDesconto() != null
							&& ((DadoItemGenerico) dado)
									.getIndicadorDesconto().getValor() != null) {
						((ItemGenerico) item)
								.setIndicadorDesconto(((DadoItemGenerico) dado)
										.getIndicadorDesconto().getValor());
					}
				} catch (ExcecaoProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return item;
	}
	/**
	 * A payment is created for any non-null input, even one without a receipt; the receipt is set
	 * only when present.
	 */
	private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado)
		throws ExcecaoDadoInvalido {
		PagamentoPedido pagamento = null;
		if (dado != null) {
			pagamento = new PagamentoPedido();
			if (dado.getRecebimento() != null) {
				pagamento.setRecebimento(montaRecebimento(dado
						.getRecebimento()));
			}
		}
		return pagamento;
	}
}
