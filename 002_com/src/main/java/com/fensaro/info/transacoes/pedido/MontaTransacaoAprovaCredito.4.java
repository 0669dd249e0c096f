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
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;
import java.util.Vector;

public class MontaTransacaoAprovaCredito implements IntManutencaoDados
{
	/**
	 * Altera um pedidoVenda ja existente
	 * @param pedidoVenda a ser alterado
	 * @return pedidoVenda alterado
	 * @exception ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	 */
	 private PedidoVenda alteraPedidoVenda(DadosPedidoVenda dado,PedidoVenda pedidoVenda)
	 throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	 {
		// The instanceof test can only fail on null, since the parameter type already guarantees
		// the class.
		if ((dado == null)||(!(dado instanceof DadosPedidoVenda)))
		throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);

		DadosPedidoVenda dadosPedido = (DadosPedidoVenda)dado;


		// The start-of-validity date is mandatory and must be flagged as changed; every other
		// field is optional and is only copied when present and flagged.
		if( (dadosPedido.getDataInicioValidade() == null)
		|| (!(dadosPedido.getDataInicioValidade().getAltera())) )
		throw new ExcecaoDadoInvalido("PVENDA012",null,"Data de in\u00edcio de validade n\u00e3o informada.");

		DadoOpcaoVetorPagamentoPedido opcaoVetorPedido;
		ConjuntoPagamentoPedido conjuntoPagamentoPedido = null;
		PagamentoPedido nPagamentoPedido = null;
		ChaveString chaveInterna = null;

		/* a nova data de inicio de validade nao pode ser posterior a do pedido */
		if (dadosPedido.getDataInicioValidade().getValor().depoisSemHora(pedidoVenda.getDataInicioValidade()))
		throw new ExcecaoDadoInvalido("PVENDA013");

		if( (dadosPedido.getNumeroPedido() != null)&&(dadosPedido.getNumeroPedido().getAltera()) )
		{
			pedidoVenda.setNumeroPedido(dadosPedido.getNumeroPedido().getValor());

		}

		if( (dadosPedido.getStatus() != null)&&(dadosPedido.getStatus().getAltera()) )
		{
			// Setter failures are rethrown wrapped in a new invalid-data exception so callers see
			// one exception type for all rejected fields.
			try{ pedidoVenda.setStatus(dadosPedido.getStatus().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}

		if( (dadosPedido.getNumeroComponente() != null)&&(dadosPedido.getNumeroComponente().getAltera()) )
		{
			try{ pedidoVenda.setNumeroComponente(dadosPedido.getNumeroComponente().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getCodigoLoja() != null)&&(dadosPedido.getCodigoLoja().getAltera()) )
		{
			try{ pedidoVenda.setCodigoLoja(dadosPedido.getCodigoLoja().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getData() != null)&&(dadosPedido.getData().getAltera()) )
		{
			try{ pedidoVenda.setData(dadosPedido.getData().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getOperador() != null)&&(dadosPedido.getOperador().getAltera()) )
		{
			DadoChaveString dadosOperado = dadosPedido.getOperador();
			ChaveString chaveOperador = pedidoVenda.getOperador();
			// The operator key object of the order is reused and only its value replaced, so the
			// order must already hold a non-null operator key.
			chaveOperador.setValor(dadosOperado.getValor().toString());
			pedidoVenda.setOperador(chaveOperador);
		}
		if( (dadosPedido.getNomeOperador() != null)&&(dadosPedido.getNomeOperador().getAltera()) )
		{
			pedidoVenda.setNomeOperador(dadosPedido.getNomeOperador().getValor());
		}
		if( (dadosPedido.getMotivo() != null)&&(dadosPedido.getMotivo().getAltera()) )
		{
			pedidoVenda.setMotivo(dadosPedido.getMotivo().getValor());
		}
		if( (dadosPedido.getEntregaParcial() != null)&&(dadosPedido.getEntregaParcial().getAltera()) )
		{
			pedidoVenda.setEntregaParcial(dadosPedido.getEntregaParcial().getValor());
		}
		if( (dadosPedido.getDataLiberacaoCredito() != null)&&(dadosPedido.getDataLiberacaoCredito().getAltera()) )
		{
			pedidoVenda.setDataLiberacaoCredito(dadosPedido.getDataLiberacaoCredito().getValor());
		}
		if( (dadosPedido.getDataLiberacaoCheque() != null)&&(dadosPedido.getDataLiberacaoCheque().getAltera()) )
		{
			pedidoVenda.setDataLiberacaoCheque(dadosPedido.getDataLiberacaoCheque().getValor());
		}

		if( (dadosPedido.getDataUltimaAlteracaoPedido() != null)&&(dadosPedido.getDataUltimaAlteracaoPedido().getAltera()) )
		{
			pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedido.getDataUltimaAlteracaoPedido().getValor());
		}
		if( (dadosPedido.getNomeCliente() != null)&&(dadosPedido.getNomeCliente().getAltera()) )
		{
			try{ pedidoVenda.setNomeCliente(dadosPedido.getNomeCliente().getValor()); }
			catch (ExcecaoStringInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getPermiteVendedoreDiversos() != null)&&(dadosPedido.getPermiteVendedoreDiversos().getAltera()) )
		{
			pedidoVenda.setPermiteVendedoreDiversos(dadosPedido.getPermiteVendedoreDiversos().getValor());
		}
		if( (dadosPedido.getClientePedido() != null)&&(dadosPedido.getClientePedido().getAltera()) )
		{
			pedidoVenda.setClientePedido(dadosPedido.getClientePedido().getValor());
		}
		if( (dadosPedido.getUsuarioUltimaAlteracao() != null)&&(dadosPedido.getUsuarioUltimaAlteracao().getAltera()) )
		{
			DadoCodigoInterno dado_usuarioUltimaAlteracao = dadosPedido.getUsuarioUltimaAlteracao();
			CodigoInterno c = pedidoVenda.getUsuarioUltimaAlteracao();
			try
			{
				// An existing code object is updated in place, keeping its other settings; only
				// when the order has none is a new one built from the incoming data.
				if (c!=null)
				c.setCodigo(dado_usuarioUltimaAlteracao.getCodigo());
				else
				c = montaCodigoInterno(dado_usuarioUltimaAlteracao);
			}
			catch(ExcecaoCodigoInvalido e){ throw new ExcecaoDadoInvalido(e); }
			catch(ExcecaoTipoCalculoInvalido e){ throw new ExcecaoDadoInvalido(e); }

			pedidoVenda.setUsuarioUltimaAlteracao(c);
		}
		if( (dadosPedido.getLiberadorCredito() != null)&&(dadosPedido.getLiberadorCredito().getAltera()) )
		{
			DadoCodigoInterno dado_liberadorCredito = dadosPedido.getLiberadorCredito();
			CodigoInterno c = pedidoVenda.getLiberadorCredito();
			try
			{
				if (c!=null)
					c.setCodigo(dado_liberadorCredito.getCodigo());
				else
					c = montaCodigoInterno(dado_liberadorCredito);
			}
			catch(ExcecaoCodigoInvalido e){ throw new ExcecaoDadoInvalido(e); }
			catch(ExcecaoTipoCalculoInvalido e){ throw new ExcecaoDadoInvalido(e); }

			pedidoVenda.setLiberadorCredito(c);
		}
		if( (dadosPedido.getLiberadorCheque() != null)&&(dadosPedido.getLiberadorCheque().getAltera()) )
		{
			DadoCodigoInterno dado_liberadorCheque = dadosPedido.getLiberadorCheque();
			CodigoInterno c = pedidoVenda.getLiberadorCheque();
			try
			{
				if (c!=null)
				c.setCodigo(dado_liberadorCheque.getCodigo());
				else
				c = montaCodigoInterno(dado_liberadorCheque);
			}
			catch(ExcecaoCodigoInvalido e){ throw new ExcecaoDadoInvalido(e); }
			catch(ExcecaoTipoCalculoInvalido e){ throw new ExcecaoDadoInvalido(e); }

			pedidoVenda.setLiberadorCheque(c);
		}
		// Each entry carries an operation of "exclusao", "inclusao" or "alteracao"; entries with a
		// null or any other operation are skipped without error.
		if( (dadosPedido.getPagamentos() != null)&&(dadosPedido.getPagamentos().getAltera()) )
		{
			conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();
			Enumeration opcaoVetor = dadosPedido.getPagamentos().getValor().elements();
			while (opcaoVetor.hasMoreElements())
			{
				opcaoVetorPedido = (DadoOpcaoVetorPagamentoPedido)opcaoVetor.nextElement();
				if (opcaoVetorPedido.getTipoOperacao() != null)
				{
					if (opcaoVetorPedido.getTipoOperacao().equals("exclusao"))
					{
						try
						{
							// The payment key is the used plan value followed directly by the
							// receipt code, with no separator; it must be built the same way the
							// set keys its entries, or the delete fails with an object-not-found
							// error.
							chaveInterna = new ChaveString
							(opcaoVetorPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+opcaoVetorPedido.getValor().getRecebimento().getCodigo());
							conjuntoPagamentoPedido.deleta(chaveInterna);
						}
						catch (ExcecaoObjetoInexistente e){ throw new ExcecaoDadoInvalido(e); }
					}
					else if (opcaoVetorPedido.getTipoOperacao().equals("inclusao"))
					{
						nPagamentoPedido = montaPagamentoPedido(opcaoVetorPedido.getValor());
						// The payment set is created lazily, only when an inclusion arrives and
						// the order had none; exclusions and alterations assume the set already
						// exists.
						if (conjuntoPagamentoPedido == null)
						conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
						// A payment already present under the same key is silently kept, so a
						// repeated inclusion neither replaces the stored payment nor fails the
						// order.
						try{ conjuntoPagamentoPedido.inclui(nPagamentoPedido); }
						catch (ExcecaoObjetoJaExistente e){}
					}
					else if (opcaoVetorPedido.getTipoOperacao().equals("alteracao"))
					{
						try
						{
							chaveInterna = new ChaveString
							(opcaoVetorPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+opcaoVetorPedido.getValor().getRecebimento().getCodigo());
							// An alteration is applied as lookup, edit, delete and re-insert, so
							// that a change to the fields forming the key still leaves the entry
							// under a matching key; if the payment set is null here, this line
							// fails with a NullPointerException.
							nPagamentoPedido = conjuntoPagamentoPedido.busca(chaveInterna);
							nPagamentoPedido = alteraPagamentoPedido(opcaoVetorPedido.getValor(),nPagamentoPedido);
							conjuntoPagamentoPedido.deleta(chaveInterna);
							conjuntoPagamentoPedido.inclui(nPagamentoPedido);
						}
						catch (ExcecaoObjetoInexistente e){ throw new ExcecaoDadoInvalido(e); }
						catch (ExcecaoObjetoJaExistente e){ throw new ExcecaoDadoInvalido(e); }
					}
				}
			}
			// The set is written back even when no operation changed it, which may reset the
			// order's payments to the same, or a newly created, set.
			pedidoVenda.setPagamentos(conjuntoPagamentoPedido);
		}
		if( (dadosPedido.getTipoDesconto() != null)&&(dadosPedido.getTipoDesconto().getAltera()) )
		{
			try{ pedidoVenda.setTipoDesconto(dadosPedido.getTipoDesconto().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getDesconto() != null)&&(dadosPedido.getDesconto().getAltera()) )
		{
			try{ pedidoVenda.setDesconto(dadosPedido.getDesconto().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getTipoVenda() != null)&&(dadosPedido.getTipoVenda().getAltera()) )
		{
			try{ pedidoVenda.setTipoVenda(dadosPedido.getTipoVenda().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if ((dadosPedido.getDataUltimaAlteracao() != null) && (dadosPedido.getDataUltimaAlteracao().getAltera()))
		{
			try{ pedidoVenda.setDataUltimaAlteracao(dadosPedido.getDataUltimaAlteracao().getValor()); }
			catch (ExcecaoDataInvalida e){ throw new ExcecaoDadoInvalido(e); }
		}
		
		// Items change only when both the product item group and its item table are present and
		// flagged as changed, and the table value is not null.
		if( (dadosPedido.getItensProduto() != null)&&(dadosPedido.getItensProduto().getAltera()) 
		&& dadosPedido.getItensProduto().getTabelaItens() != null &&
		dadosPedido.getItensProduto().getTabelaItens().getAltera() &&
		dadosPedido.getItensProduto().getTabelaItens().getValor()!=null)
		{
			Vector vItensPedido = dadosPedido.getItensProduto().getTabelaItens().getValor();
			if( vItensPedido != null )
			{
				for(int i=0; i < vItensPedido.size(); i++)
				{
					DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
					// Unlike payments, an item entry with a null operation fails here with a
					// NullPointerException instead of being skipped.
					if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
					{
						try
						{pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));}
						catch (ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
					}
					else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
					{
						// Items are keyed by their item number alone, so exclusion and alteration
						// must name an item number already in the table.
						ChaveString chavePedido =new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						try{pedidoVenda.getItensProduto().getTabelaItens().deleta(chavePedido);}
						catch (ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e);}
					}
					else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
					{
						ChaveString chavePedido =new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						ItemPedido nItem = null;
						try
						{
							nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chavePedido);
							// Items are altered the same way as payments: lookup, edit, delete and
							// re-insert under the possibly new item number.
							nItem = alteraItemPedido(opItemPedido.getValor(),nItem);
							pedidoVenda.getItensProduto().getTabelaItens().deleta(chavePedido);
							pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
						}
						catch (ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e);}
						catch (ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
					}
				}
			}
		}
		
		
		// The same order object passed in is returned, changed in place; it is not a copy.
		return pedidoVenda;
	 }
}
