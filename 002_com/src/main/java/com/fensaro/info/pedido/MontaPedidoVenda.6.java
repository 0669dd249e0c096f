/*
 * Builds a PedidoVenda business object from a DadosPedidoVenda transfer object through the
 * IntManutencaoDados monta contract. Each incoming field is a wrapper holding an altera flag and a
 * value. monta copies a value only when its wrapper is non-null and flagged; for a required field
 * that is missing or unflagged it throws ExcecaoDadoInvalido with a message code instead. Checks
 * run top to bottom, so the first missing or rejected field aborts the build and no partial order
 * is returned. Payments are gathered into a fresh set, and item changes are replayed in order onto
 * the new order's item table.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds no fields, so monta calls share no state through an instance.
 */
public class MontaPedidoVenda implements IntManutencaoDados
{
	/**
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#monta(DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// Null or any other DadosGerais subtype skips the cast and falls to the TG40 error at the
		// end.
		if(dado!=null && (dado instanceof DadosPedidoVenda))
		{
			DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
			PedidoVenda pedidoVenda = null;

			pedidoVenda = new PedidoVenda();

			Data dataInicioValidade = null;
			// Start of validity is checked for a present value rather than for the altera flag, so
			// it is required even when it is not flagged as changed.
			if(dado.getDataInicioValidade()!=null && dado.getDataInicioValidade().getValor()!=null)
			{
				dataInicioValidade = dado.getDataInicioValidade().getValor();
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("COMP009",null,"Data de in\u00edcio de validade nao informada.");
			}

			try
			{
				pedidoVenda.setDataInicioValidade(dataInicioValidade);
			}
			catch(com.fensaro.info.datas.ExcecaoDataInvalida e)
			{
				// Date errors from the setter are rewrapped so that callers only see the
				// exceptions monta declares.
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
			}

			// Order number is optional: it is copied only when flagged, and its absence raises no
			// error.
			if(dadosPedidoVenda.getNumeroPedido()!=null && dadosPedidoVenda.getNumeroPedido().getAltera())
			{
				pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
			}

			// Status is required: a missing or unflagged wrapper fails with PVENDA006, and a value
			// the setter rejects is rewrapped.
			if(dadosPedidoVenda.getStatus()!=null && dadosPedidoVenda.getStatus().getAltera())
			{
				try
				{
					pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA006");
			}

			// Component number (PVENDA005), store code (PVENDA001) and date (PVENDA002) follow the
			// same required pattern, each with its own code.
			if(dadosPedidoVenda.getNumeroComponente()!=null && dadosPedidoVenda.getNumeroComponente().getAltera())
			{
				try
				{
					pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA005");
			}

			if(dadosPedidoVenda.getCodigoLoja()!=null && dadosPedidoVenda.getCodigoLoja().getAltera())
			{
				try
				{
					pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA001");
			}

			if(dadosPedidoVenda.getData()!=null && dadosPedidoVenda.getData().getAltera())
			{
				try
				{
					pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA002");
			}

			if(dadosPedidoVenda.getOperador()!=null && dadosPedidoVenda.getOperador().getAltera())
			{
				// o operador nao e copiado para o pedido
			}

			// From here the optional fields are copied only when flagged; an unflagged one keeps
			// whatever value the new PedidoVenda already holds.
			if(dadosPedidoVenda.getNomeOperador()!=null && dadosPedidoVenda.getNomeOperador().getAltera())
			{
				pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
			}

			if(dadosPedidoVenda.getMotivo()!=null && dadosPedidoVenda.getMotivo().getAltera())
			{
				pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
			}

			if(dadosPedidoVenda.getEntregaParcial()!=null && dadosPedidoVenda.getEntregaParcial().getAltera())
			{
				pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
			}

			if(dadosPedidoVenda.getDataLiberacaoCredito()!=null && dadosPedidoVenda.getDataLiberacaoCredito().getAltera())
			{
				pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
			}

			if(dadosPedidoVenda.getDataLiberacaoCheque()!=null && dadosPedidoVenda.getDataLiberacaoCheque().getAltera())
			{
				pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
			}

			if(dadosPedidoVenda.getDataUltimaAlteracaoPedido()!=null && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera())
			{
				pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
			}

			// Client name is required; a string the setter rejects arrives as
			// ExcecaoStringInvalido and is rewrapped.
			if(dadosPedidoVenda.getNomeCliente()!=null && dadosPedidoVenda.getNomeCliente().getAltera())
			{
				try
				{
					pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
				}
				catch(ExcecaoStringInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("CL03");
			}

			if(dadosPedidoVenda.getPermiteVendedoreDiversos()!=null && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera())
			{
				pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
			}

			if(dadosPedidoVenda.getClientePedido()!=null && dadosPedidoVenda.getClientePedido().getAltera())
			{
				pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
			}

			// The last-change user is required and is converted through montaCodigoInterno; both
			// code exceptions it can raise become ExcecaoDadoInvalido.
			if(dadosPedidoVenda.getUsuarioUltimaAlteracao()!=null && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())
			{
				try
				{
					CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
					if(codUsuario != null)
					{
						pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
					}
				}
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
				catch(com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("CL03");
			}

			// Credit and cheque releasers are optional and are converted the same way as the user
			// code; a null result leaves the order's field unset.
			if(dadosPedidoVenda.getLiberadorCredito()!=null && dadosPedidoVenda.getLiberadorCredito().getAltera())
			{
				try
				{
					CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
					if(liberador != null)
					{
						pedidoVenda.setLiberadorCredito(liberador);
					}
				}
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
				catch(com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}

			if(dadosPedidoVenda.getLiberadorCheque()!=null && dadosPedidoVenda.getLiberadorCheque().getAltera())
			{
				try
				{
					CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
					if(liberador != null)
					{
						pedidoVenda.setLiberadorCheque(liberador);
					}
				}
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
				catch(com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}

			// The set is filled completely before setPagamentos, so a failing element aborts
			// before the order receives any payment set. Elements are taken in vector order, and
			// an empty vector yields an empty set.
			if(dadosPedidoVenda.getPagamentos()!=null && dadosPedidoVenda.getPagamentos().getAltera())
			{
				ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
				PagamentoPedido pagamentoPedido = null;

				DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido;
				Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
				while(enumPagamentoPedido.hasMoreElements())
				{
					elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido.nextElement();
					pagamentoPedido = null;
					pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
					try
					{
						// A duplicate reported by inclui is rewrapped and stops the whole build.
						pagamentos.inclui(pagamentoPedido);
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
					}
				}
				pedidoVenda.setPagamentos(pagamentos);
			}
			// Discount type and discount travel together: the type is required (PVENDA007), and
			// once it is present the discount itself is required (PVENDA004).
			if(dadosPedidoVenda.getTipoDesconto()!=null && dadosPedidoVenda.getTipoDesconto().getAltera())
			{
				try
				{
					pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}

				if(dadosPedidoVenda.getDesconto()!=null && dadosPedidoVenda.getDesconto().getAltera())
				{
					try
					{
						pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
					}
					catch(ExcecaoDadoInvalido e)
					{
						throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
					}
				}
				else
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA004");
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA007");
			}

			// Sale type is required and is rejected with the same code as a missing discount type.
			if(dadosPedidoVenda.getTipoVenda()!=null && dadosPedidoVenda.getTipoVenda().getAltera())
			{
				try
				{
					pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA007");
			}

			// Optional; a date the setter rejects is rewrapped like the start-of-validity date.
			if(dadosPedidoVenda.getDataUltimaAlteracao()!=null && dadosPedidoVenda.getDataUltimaAlteracao().getAltera())
			{
				try
				{
					pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
				}
				catch(com.fensaro.info.datas.ExcecaoDataInvalida e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}

			// Item changes apply only when both the items wrapper and its inner table wrapper are
			// flagged and the table value is present; otherwise the order's item table is left as
			// the new PedidoVenda created it.
			if(dadosPedidoVenda.getItensProduto()!=null
				&& dadosPedidoVenda.getItensProduto().getAltera()
				&& dadosPedidoVenda.getItensProduto().getTabelaItens()!=null
				&& dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()
				&& dadosPedidoVenda.getItensProduto().getTabelaItens().getValor()!=null)
			{
				Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
				if(vItensPedido != null)
				{
					// Entries are applied by index in vector order, so later entries see the
					// effect of earlier ones. For example, an inclusao of item 3 followed by an
					// alteracao of item 3 finds the item that was just added. A tipoOperacao
					// matching none of the three strings is skipped without error.
					for(int i = 0; i < vItensPedido.size(); i++)
					{
						DadoOpcaoVetorItemPedido opItemPedido =
							(DadoOpcaoVetorItemPedido)vItensPedido.get(i);
						if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
						{
							try
							{
								pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(((DadoItemPedido)opItemPedido.getValor())));
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}
						}
						else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
						{
							// Items are keyed by their numeroItem value wrapped in ChaveString;
							// deleting a key absent from the table raises
							// ExcecaoObjetoInexistente, which is rewrapped.
							ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
							try
							{
								pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
							}
							catch(ExcecaoObjetoInexistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}

						}
						else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
						{
							ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
							try
							{
								// Alteration reads the current item, passes it with the incoming
								// data to alteraItemPedido, then removes the old entry before
								// inserting the result, so inclui does not meet the key while it
								// is still present. A key missing from the table surfaces as
								// ExcecaoObjetoInexistente.
								ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
								nItem = alteraItemPedido(((DadoItemPedido)opItemPedido.getValor()), nItem);
								pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
								pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
							}
							catch(ExcecaoObjetoInexistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			// Reached only after every required field was found and accepted by its setter.
			return pedidoVenda;
		}
		else
		{
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}
	
	/**
	 * Wraps the code of a DadoCodigoInterno into a CodigoInterno whose second constructor argument
	 * is the fixed string "NENHUM". Null input returns null, which makes the callers skip their
	 * setter. Constructor failures propagate as the two declared code exceptions, and the callers
	 * rewrap them.
	 */
	private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado) throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
	{
		CodigoInterno codigo = null;
		if(dado != null)
		{
			codigo = new CodigoInterno(dado.getCodigo(),"NENHUM");
		}
		return codigo;
	}
}
