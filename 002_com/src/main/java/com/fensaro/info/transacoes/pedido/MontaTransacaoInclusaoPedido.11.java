package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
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
import com.fensaro.info.tiposGerais.Dado;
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

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados
{
	/*
	 * Builds a sales order from the supplied data and applies each included,
	 * deleted or altered item to it.
	 */
	private PedidoVenda montaPedidoVenda(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// The instanceof test also rejects null. Any other DadosGerais subtype is refused with
		// TG40 before any field is read.
		if (dado == null || !(dado instanceof DadosPedidoVenda))
			throw new ExcecaoDadoInvalido ("TG40", "PedidoVenda", null);

		DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;

		PedidoVenda pedidoVenda = null;
		pedidoVenda = new PedidoVenda ();

		Data dataInicioValidade = null;
		// The start-of-validity date is checked first. Without it nothing else is read and COMP009
		// is raised.
		if (dado.getDataInicioValidade() != null && dado.getDataInicioValidade().getValor() != null)
			dataInicioValidade = dado.getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido ("COMP009", null, "Data de início de validade nao informada.");

		try
		{
			pedidoVenda.setDataInicioValidade (dataInicioValidade);
		}
		catch(ExcecaoDataInvalida e)
		{
			// Checked exceptions from the setters are wrapped in ExcecaoDadoInvalido, so callers
			// handle a single exception type.
			throw new ExcecaoDadoInvalido (e);
		}

		if (dadosPedidoVenda.getNumeroPedido() != null && dadosPedidoVenda.getNumeroPedido().getAltera())
			pedidoVenda.setNumeroPedido (dadosPedidoVenda.getNumeroPedido().getValor());

		// Each field in this pattern is mandatory: it must be present and flagged as altered, or
		// the listed error code is thrown. Fields guarded by a plain if are optional and are left
		// unset when absent or unflagged.
		if (dadosPedidoVenda.getStatus() != null && dadosPedidoVenda.getStatus().getAltera())
			try
			{
				pedidoVenda.setStatus (dadosPedidoVenda.getStatus().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA006");

		if (dadosPedidoVenda.getNumeroComponente() != null && dadosPedidoVenda.getNumeroComponente().getAltera())
			try
			{
				pedidoVenda.setNumeroComponente (dadosPedidoVenda.getNumeroComponente().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA005");

		if (dadosPedidoVenda.getCodigoLoja() != null && dadosPedidoVenda.getCodigoLoja().getAltera())
			try
			{
				pedidoVenda.setCodigoLoja (dadosPedidoVenda.getCodigoLoja().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA001");

		if (dadosPedidoVenda.getData() != null && dadosPedidoVenda.getData().getAltera())
			try
			{
				pedidoVenda.setData (dadosPedidoVenda.getData().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA002");
		
		if (dadosPedidoVenda.getOperador() != null)
			dadosPedidoVenda.getOperador().getAltera();

		if (dadosPedidoVenda.getNomeOperador() != null && dadosPedidoVenda.getNomeOperador().getAltera())
		{
			pedidoVenda.setNomeOperador (dadosPedidoVenda.getNomeOperador().getValor());
		}

		if (dadosPedidoVenda.getMotivo() != null && dadosPedidoVenda.getMotivo().getAltera())
			pedidoVenda.setMotivo (dadosPedidoVenda.getMotivo().getValor());

		if (dadosPedidoVenda.getEntregaParcial() != null && dadosPedidoVenda.getEntregaParcial().getAltera())
		{
			pedidoVenda.setEntregaParcial (dadosPedidoVenda.getEntregaParcial().getValor());
		}
		
		if (dadosPedidoVenda.getDataLiberacaoCredito() != null && dadosPedidoVenda.getDataLiberacaoCredito().getAltera())
		{
			pedidoVenda.setDataLiberacaoCredito (dadosPedidoVenda.getDataLiberacaoCredito().getValor());
		}

		if (dadosPedidoVenda.getDataLiberacaoCheque() != null && dadosPedidoVenda.getDataLiberacaoCheque().getAltera())
		{
			pedidoVenda.setDataLiberacaoCheque (dadosPedidoVenda.getDataLiberacaoCheque().getValor());
		}

		if (dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera())
		{
			pedidoVenda.setDataUltimaAlteracaoPedido (dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
		}

		if (dadosPedidoVenda.getNomeCliente() != null && dadosPedidoVenda.getNomeCliente().getAltera())
			try
			{
				pedidoVenda.setNomeCliente (dadosPedidoVenda.getNomeCliente().getValor());
			}
			catch (ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("CL03");

		if (dadosPedidoVenda.getPermiteVendedoreDiversos() != null && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera())
		{
			pedidoVenda.setPermiteVendedoreDiversos (dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
		}

		if (dadosPedidoVenda.getClientePedido() != null && dadosPedidoVenda.getClientePedido().getAltera())
			pedidoVenda.setClientePedido (dadosPedidoVenda.getClientePedido().getValor());

		// The last-alteration user is mandatory, but if montaCodigoInterno returns null the field
		// is silently left unset instead of raising an error.
		if (dadosPedidoVenda.getUsuarioUltimaAlteracao() != null && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())
		{
			try
			{
				CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao ());
				if (codUsuario != null)
					pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
			}
			catch (ExcecaoCodigoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			} catch (ExcecaoTipoCalculoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}
		else
			throw new ExcecaoDadoInvalido ("CL03");

		if (dadosPedidoVenda.getLiberadorCredito() != null && dadosPedidoVenda.getLiberadorCredito().getAltera())
		{
			try
			{
				// Credit and cheque releasers are optional. As with the user, a null code leaves
				// the field unset.
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito ());
				if (liberador != null)
					pedidoVenda.setLiberadorCredito(liberador);
			} catch (ExcecaoCodigoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			} catch (ExcecaoTipoCalculoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}

		if (dadosPedidoVenda.getLiberadorCheque() != null && dadosPedidoVenda.getLiberadorCheque().getAltera())
		{
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque ());
				if (liberador != null)
					pedidoVenda.setLiberadorCheque(liberador);
			} catch (ExcecaoCodigoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			} catch (ExcecaoTipoCalculoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}

		// When flagged, the payment set is rebuilt from the given vector only. An empty vector
		// yields an empty set, and a repeated payment makes inclui throw ExcecaoObjetoJaExistente,
		// which is rethrown as ExcecaoDadoInvalido.
		if (dadosPedidoVenda.getPagamentos() != null && dadosPedidoVenda.getPagamentos().getAltera())
		{
			ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
			
			Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
			while(enumPagamentoPedido.hasMoreElements())
			{
				DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
				PagamentoPedido pagamentoPedido = null;
				pagamentoPedido = montaPagamentoPedido (elementoPagamentoPedido.getValor());
				try 
				{
					pagamentos.inclui (pagamentoPedido);
				} catch (ExcecaoObjetoJaExistente e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}
			pedidoVenda.setPagamentos (pagamentos);
		}

		if (dadosPedidoVenda.getTipoDesconto() != null && dadosPedidoVenda.getTipoDesconto().getAltera())
		{
			try
			{
				pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
			} catch (ExcecaoDadoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}		
		else
			throw new ExcecaoDadoInvalido ("PVENDA007");

		if (dadosPedidoVenda.getDesconto() != null && dadosPedidoVenda.getDesconto().getAltera())
		{
			try 
			{
				pedidoVenda.setDesconto (dadosPedidoVenda.getDesconto().getValor());
			} catch (ExcecaoDadoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}
		else
			throw new ExcecaoDadoInvalido ("PVENDA004");

		if (dadosPedidoVenda.getTipoVenda() != null && dadosPedidoVenda.getTipoVenda().getAltera())
		{
			try
			{
				pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
			} catch (ExcecaoDadoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}
		else
			throw new ExcecaoDadoInvalido ("PVENDA007");

		// This date is read through the general DadosGerais accessors, not the order-specific
		// ones, and is optional.
		if (dado.getDataUltimaAlteracao() != null && dado.getDataUltimaAlteracao().getAltera())
		{
			try 
			{
				pedidoVenda.setDataUltimaAlteracao (dado.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido (e);
			}
		}
		
		// Each level of the item chain is checked for null. A missing level means no item
		// operations are applied and the order keeps its header data only.
		if (dadosPedidoVenda.getItensProduto () != null && dadosPedidoVenda.getItensProduto ().getTabelaItens () != null && dadosPedidoVenda.getItensProduto ().getTabelaItens ().getValor () != null)
		{
			Vector vItensPedido = dadosPedidoVenda.getItensProduto ().getTabelaItens ().getValor();
			if (vItensPedido != null)
			{
				// Operations run in vector order, so several entries for one item number depend on
				// their sequence. For example, "exclusao" then "inclusao" of item 3 succeeds,
				// while two "inclusao" entries for item 3 fail on the second. Exclusion and
				// alteration act on this new order's own table. Operation names are compared
				// exactly, and any other value is skipped without error.
				for (int i = 0; i < vItensPedido.size (); i++)
				{
					DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido.get (i);
					// A null operation type throws NullPointerException here rather than a checked
					// exception.
					if (opItemPedido.getTipoOperacao ().equals ("inclusao"))
						try
						{
							pedidoVenda.getItensProduto ().getTabelaItens ().inclui (montaItemPedido (opItemPedido.getValor ()));
						}
						catch (ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
					else
					if (opItemPedido.getTipoOperacao ().equals ("exclusao"))
					{
						// Items are keyed by the string form of their item number. The same key
						// must be used for both delete and lookup.
						ChaveString chaveItem = new ChaveString (opItemPedido.getValor ().getNumeroItem ().getValor ());
						try
						{
							pedidoVenda.getItensProduto ().getTabelaItens ().deleta (chaveItem);
						}
						catch (ExcecaoObjetoInexistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
					}
					else
					if (opItemPedido.getTipoOperacao ().equals ("alteracao"))
					{
						ChaveString chaveItem = new ChaveString (opItemPedido.getValor ().getNumeroItem ().getValor ());
						try
						{
							// An alteration fetches the stored item, applies the changes to it,
							// then deletes and re-includes it under the same key. The delete must
							// come before the include, or the include meets the same key and
							// throws ExcecaoObjetoJaExistente. If the key is not in the table,
							// busca or deleta throws ExcecaoObjetoInexistente, which surfaces as
							// ExcecaoDadoInvalido.
							ItemPedido nItem = pedidoVenda.getItensProduto ().getTabelaItens ().busca (chaveItem);
							nItem = alteraItemPedido (opItemPedido.getValor (), nItem);
							pedidoVenda.getItensProduto ().getTabelaItens ().deleta (chaveItem);
							pedidoVenda.getItensProduto ().getTabelaItens ().inclui (nItem);
						}
						catch (ExcecaoObjetoInexistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
						catch (ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
					}
				}
			}
		}

		return pedidoVenda;
	}

}
