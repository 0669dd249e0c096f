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
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;
import java.util.Vector;

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados
{
	/**
	 * Builds a PedidoVenda from a DadosPedidoVenda for the cancel transaction. Only fields whose
	 * getAltera() is true are copied. Data de inicio de validade, status, numeroComponente,
	 * codigoLoja, data, nomeCliente, usuarioUltimaAlteracao, tipoDesconto, desconto and tipoVenda
	 * are required, and each missing one throws its own ExcecaoDadoInvalido code.
	 */
	private PedidoVenda montaPedidoVenda(final DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// A null or wrongly typed argument is rejected here, before any field is read.
		if ((dado == null) || !(dado instanceof DadosPedidoVenda))
		{
			throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
		}
		final DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
		PedidoVenda pedidoVenda = null;
		pedidoVenda = new PedidoVenda();
		Data dataInicioValidade = null;
		// The start-of-validity date is only checked for presence, not for getAltera(), so a value
		// carried unchanged is still accepted.
		if ((dado.getDataInicioValidade() != null) && (dado.getDataInicioValidade().getValor() != null))
		{
			/* Preenchendo o campo dataInicioValidade do objeto CAD */
			dataInicioValidade = dado.getDataInicioValidade().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("COMP009", null, "Data de in\u00edcio de validade nao informada.");
		}
		try
		{
			pedidoVenda.setDataInicioValidade(dataInicioValidade);
		}
		catch (ExcecaoDataInvalida e1)
		{
			throw new ExcecaoDadoInvalido(e1);
		}
		// numeroPedido is optional, and the PedidoVenda keeps its default when the flag is not
		// set.
		if ((dadosPedidoVenda.getNumeroPedido() != null) && (dadosPedidoVenda.getNumeroPedido().getAltera()))
		{
			/* Preenchendo o campo numeroPedido do objeto CAD */
			pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
		}
		if ((dadosPedidoVenda.getStatus() != null) && (dadosPedidoVenda.getStatus().getAltera()))
		{
			/* Preenchendo o campo status do objeto CAD */
			try
			{
				pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
			}
			catch (ExcecaoDadoInvalido e2)
			{
				throw new ExcecaoDadoInvalido(e2);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA006");
		}
		if ((dadosPedidoVenda.getNumeroComponente() != null) && (dadosPedidoVenda.getNumeroComponente().getAltera()))
		{
			/* Preenchendo o campo numeroComponente do objeto CAD */
			try
			{
				pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
			}
			catch (ExcecaoDadoInvalido e2)
			{
				throw new ExcecaoDadoInvalido(e2);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA005");
		}
		if ((dadosPedidoVenda.getCodigoLoja() != null) && (dadosPedidoVenda.getCodigoLoja().getAltera()))
		{
			/* Preenchendo o campo codigoLoja do objeto CAD */
			try
			{
				pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
			}
			catch (ExcecaoDadoInvalido e2)
			{
				throw new ExcecaoDadoInvalido(e2);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA001");
		}
		if ((dadosPedidoVenda.getData() != null) && (dadosPedidoVenda.getData().getAltera()))
		{
			/* Preenchendo o campo data do objeto CAD */
			try
			{
				pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
			}
			catch (ExcecaoDadoInvalido e3)
			{
				throw new ExcecaoDadoInvalido(e3);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA002");
		}
		// Operador is read but never copied, so a changed operator has no effect on the built
		// object.
		if ((dadosPedidoVenda.getOperador() != null) && (dadosPedidoVenda.getOperador().getAltera()))
		{
			/* O campo operador nao e preenchido no objeto CAD */
		}
		if ((dadosPedidoVenda.getNomeOperador() != null) && (dadosPedidoVenda.getNomeOperador().getAltera()))
		{
			/* Preenchendo o campo nomeOperador do objeto CAD */
			pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
		}
		if ((dadosPedidoVenda.getMotivo() != null) && (dadosPedidoVenda.getMotivo().getAltera()))
		{
			/* Preenchendo o campo motivo do objeto CAD */
			pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
		}
		if ((dadosPedidoVenda.getEntregaParcial() != null) && (dadosPedidoVenda.getEntregaParcial().getAltera()))
		{
			/* Preenchendo o campo entregaParcial do objeto CAD */
			pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
		}
		if ((dadosPedidoVenda.getDataLiberacaoCredito() != null) && (dadosPedidoVenda.getDataLiberacaoCredito().getAltera()))
		{
			/* Preenchendo o campo dataLiberacaoCredito do objeto CAD */
			pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
		}
		if ((dadosPedidoVenda.getDataLiberacaoCheque() != null) && (dadosPedidoVenda.getDataLiberacaoCheque().getAltera()))
		{
			/* Preenchendo o campo dataLiberacaoCheque do objeto CAD */
			pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
		}
		if ((dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null) && (dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera()))
		{
			/* Preenchendo o campo dataUltimaAlteracaoPedido do objeto CAD */
			pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
		}
		if ((dadosPedidoVenda.getNomeCliente() != null) && (dadosPedidoVenda.getNomeCliente().getAltera()))
		{
			/* Preenchendo o campo nomeCliente do objeto CAD */
			try
			{
				pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
			}
			catch (ExcecaoStringInvalido e8)
			{
				throw new ExcecaoDadoInvalido(e8);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("CL03");
		}
		if ((dadosPedidoVenda.getPermiteVendedoreDiversos() != null) && (dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera()))
		{
			/* Preenchendo o campo permiteVendedoreDiversos do objeto CAD */
			pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
		}
		if ((dadosPedidoVenda.getClientePedido() != null) && (dadosPedidoVenda.getClientePedido().getAltera()))
		{
			/* Preenchendo o campo clientePedido do objeto CAD */
			pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
		}
		// A missing usuarioUltimaAlteracao reuses code CL03, the same code as a missing
		// nomeCliente, so the code alone does not say which field failed.
		if ((dadosPedidoVenda.getUsuarioUltimaAlteracao() != null) && (dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera()))
		{
			/* Preenchendo o campo usuarioUltimaAlteracao do objeto CAD */
			try
			{
				CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
				// A null result from montaCodigoInterno leaves the field unset instead of failing,
				// even though the field itself is required.
				if (codUsuario != null)
				{
					pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
				}
			}
			catch (ExcecaoCodigoInvalido e10)
			{
				throw new ExcecaoDadoInvalido(e10);
			}
			catch (ExcecaoTipoCalculoInvalido e11)
			{
				throw new ExcecaoDadoInvalido(e11);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("CL03");
		}
		// Both liberador fields are optional. A null CodigoInterno is skipped the same way as for
		// usuarioUltimaAlteracao.
		if ((dadosPedidoVenda.getLiberadorCredito() != null) && (dadosPedidoVenda.getLiberadorCredito().getAltera()))
		{
			/* Preenchendo o campo liberadorCredito do objeto CAD */
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
				if (liberador != null)
				{
					pedidoVenda.setLiberadorCredito(liberador);
				}
			}
			catch (ExcecaoCodigoInvalido e12)
			{
				throw new ExcecaoDadoInvalido(e12);
			}
			catch (ExcecaoTipoCalculoInvalido e13)
			{
				throw new ExcecaoDadoInvalido(e13);
			}
		}
		if ((dadosPedidoVenda.getLiberadorCheque() != null) && (dadosPedidoVenda.getLiberadorCheque().getAltera()))
		{
			/* Preenchendo o campo liberadorCheque do objeto CAD */
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
				if (liberador != null)
				{
					pedidoVenda.setLiberadorCheque(liberador);
				}
			}
			catch (ExcecaoCodigoInvalido e12)
			{
				throw new ExcecaoDadoInvalido(e12);
			}
			catch (ExcecaoTipoCalculoInvalido e13)
			{
				throw new ExcecaoDadoInvalido(e13);
			}
		}
		// Payments replace the whole set instead of being merged. A repeated payment makes inclui
		// throw ExcecaoObjetoJaExistente, and that is reported as ExcecaoDadoInvalido.
		if ((dadosPedidoVenda.getPagamentos() != null) && (dadosPedidoVenda.getPagamentos().getAltera()))
		{
			/* Preenchendo o campo pagamentos do objeto CAD */
			final ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
			// getValor() is dereferenced without a null check, so a flagged payments option with a
			// null vector raises NullPointerException.
			final Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
			while (enumPagamentoPedido.hasMoreElements())
			{
				PagamentoPedido pagamentoPedido = null;
				final DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
				pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
				try
				{
					pagamentos.inclui(pagamentoPedido);
				}
				catch (ExcecaoObjetoJaExistente e14)
				{
					throw new ExcecaoDadoInvalido(e14);
				}
			}
			pedidoVenda.setPagamentos(pagamentos);
		}
		if ((dadosPedidoVenda.getTipoDesconto() != null) && (dadosPedidoVenda.getTipoDesconto().getAltera()))
		{
			/* Preenchendo o campo tipoDesconto do objeto CAD */
			try
			{
				pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
			}
			catch (ExcecaoDadoInvalido e15)
			{
				throw new ExcecaoDadoInvalido(e15);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA007");
		}
		if ((dadosPedidoVenda.getDesconto() != null) && (dadosPedidoVenda.getDesconto().getAltera()))
		{
			try
			{
				pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
			}
			catch (ExcecaoDadoInvalido e16)
			{
				throw new ExcecaoDadoInvalido(e16);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA004");
		}
		// A missing tipoVenda throws PVENDA007, the same code as a missing tipoDesconto.
		if ((dadosPedidoVenda.getTipoVenda() != null) && (dadosPedidoVenda.getTipoVenda().getAltera()))
		{
			try
			{
				pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
			}
			catch (ExcecaoDadoInvalido e17)
			{
				throw new ExcecaoDadoInvalido(e17);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA007");
		}
		if ((dadosPedidoVenda.getDataUltimaAlteracao() != null) && (dadosPedidoVenda.getDataUltimaAlteracao().getAltera()))
		{
			/* Preenchendo o campo dataUltimaAlteracao do objeto CAD */
			try
			{
				pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
			}
			catch (ExcecaoDataInvalida e19)
			{
				throw new ExcecaoDadoInvalido(e19);
			}
		}
		/* Itens do Pedido */
		if ((dadosPedidoVenda.getItensProduto() != null) && (dadosPedidoVenda.getItensProduto().getAltera()) && (dadosPedidoVenda.getItensProduto().getTabelaItens() != null) && (dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()) && (dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null))
		{
			final Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
			// The vector was already checked for null in the condition above, so this test never
			// fails.
			if (vItensPedido != null)
			{
				// Operations run in vector order against the item table of the new PedidoVenda. An
				// item included earlier in the vector can therefore be changed or deleted later in
				// the same pass. Deleting or changing a number not in the table throws
				// ExcecaoDadoInvalido.
				for (int i = 0; i < vItensPedido.size(); i++)
				{
					final DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
					// Operation names are matched by exact, case-sensitive text. Any other value
					// is silently ignored, and a null tipoOperacao raises NullPointerException.
					if (opItemPedido.getTipoOperacao().equals("inclusao"))
					{
						try
						{
							pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
						}
						catch (ExcecaoObjetoJaExistente e22)
						{
							throw new ExcecaoDadoInvalido(e22);
						}
					}
					if (opItemPedido.getTipoOperacao().equals("exclusao"))
					{
						final ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						try
						{
							pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
						}
						catch (ExcecaoObjetoInexistente e23)
						{
							throw new ExcecaoDadoInvalido(e23);
						}
					}
					if (opItemPedido.getTipoOperacao().equals("alteracao"))
					{
						final ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						try
						{
							// An item is changed by fetching it, applying the change, then
							// deleting and reinserting it under the same key. Doing the delete
							// before the fetch would lose the item. If alteraItemPedido changes
							// the item number, the new entry is stored under the new number.
							ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
							nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
							pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
							pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
						}
						catch (ExcecaoObjetoInexistente e24)
						{
							throw new ExcecaoDadoInvalido(e24);
						}
						catch (ExcecaoObjetoJaExistente e25)
						{
							throw new ExcecaoDadoInvalido(e25);
						}
					}
				}
			}
		}
		/* Fim da montagem do Objeto de Negocio PedidoVenda */
		return pedidoVenda;
	}
}
