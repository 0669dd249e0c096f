/*
 * When the CMOS holds a sales order, reopens the last sale transaction from the sales log inside a
 * database transaction and counts its registered items whose order number parses to a nonzero
 * integer. If that count is below the number of items in the order, every such item has its order
 * number set to "0", excluiPedidosProcessados is called on the transaction, and the work is
 * committed. Database and cast failures roll back, are passed to the component's error handling
 * and give 2, while the normal path and the no-order case give 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Micro-operation run from a macro-operation through processa, whose int result is returned to the
 * caller.
 */
public class MicVerificaSucessoVendaPedido extends MicroOperacao
{
	
	public final int processa(Componente componente, 
        EventoTransicaoEstado evento, 
        ParametroMacroOperacao parametro)
	
	{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos =
		(GerenciadorCMOS)control.getCmos();
		
		// Pega o pedido 
		
		PedidoVenda pedido = cmos.getPedidoVenda();
		
		// With no order in the CMOS nothing is read or written and 0 is returned.
		if ( pedido != null)
		{
		 ConcentradorCadastrosComponente concentrador = 
		  componente.getConcentradorCadastros();
		 
		 // Declared before the try so each catch block can reach it to roll back.
		 CADBancoTransacoes cadBanco = null;
		
		 TransacaoVenda trans = null;
			try
			{
			 cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			 // The transaction is opened before the read and update so that the commit below or a
			 // rollback in a catch covers both.
			 cadBanco.beginTransaction(7);
			 	
			 concentrador.getCadastroTransacoes();
			 
			 TLogVenda TLogVenda = 
			 concentrador.getCadastroTransacoesVenda();
			 
			 ChaveTransacao chaveTrans = 
			 cmos.getChaveUltimaTransacaoVenda();
			 
			 trans =
			 (TransacaoVenda)TLogVenda.busca(chaveTrans);
			 TLogVenda.atualiza(trans);
			 
			 ConjuntoEventoTransacao conjunto =
			 trans.getConjuntoEventoTransacoes();
			 
			 ItemTransacao itemTransacao = null;
			 String numeroPedidoStr = "";
			 // Overwritten for every item, so a value never carries over from an earlier item.
			 int numeroPedido = 0;
			 int quantItensPedidosVendidos = 0;
			 
			 if (conjunto != null)
				{
					EventoTransacao eventoTransacao = null;
					
					for (Enumeration enumeration = conjunto.elementos(); enumeration.hasMoreElements(); ) 
					{
						eventoTransacao = (EventoTransacao)enumeration.nextElement();

						if (eventoTransacao instanceof ItemRegistrado)
						{
							itemTransacao = ((ItemRegistrado)eventoTransacao).getItem();

							
							if (itemTransacao != null)
							{
								numeroPedidoStr = itemTransacao.getNumeroPedido();
								// A null, empty or non-numeric order number throws
								// NumberFormatException and counts as 0, so "12" is counted while
								// "0", "" and "abc" are not.
								try{
									numeroPedido = Integer.parseInt(numeroPedidoStr);
								}
								catch(NumberFormatException e){
									numeroPedido = 0;
								}
								if (numeroPedido != 0)
								{
									quantItensPedidosVendidos++;
								}
							}
						}
					}
				}
					
				Vector itens = pedido.getItens().elementosOrdenados();
				
				CSIDebug.println("MicVerificaSucessoVendaPedido :: processa() :: quantidade de itens pedidos vendidos = " + quantItensPedidosVendidos,3);
				CSIDebug.println("MicVerificaSucessoVendaPedido :: processa() :: total de Itens = " + itens.size(),3);
				
				// Example: the sale registered 2 items with a nonzero order number and the order
				// lists 3 items, so 2 < 3 and the order links are cleared. With 3 or more counted,
				// the transaction is left as it is.
				if (quantItensPedidosVendidos < itens.size() )
				{
					EventoTransacao eventoTransacao = null;
					
					for (Enumeration enumeration = conjunto.elementos(); enumeration.hasMoreElements(); ) 
						{
							eventoTransacao = (EventoTransacao)enumeration.nextElement();

							if (eventoTransacao instanceof ItemRegistrado)
							{
								itemTransacao = ((ItemRegistrado)eventoTransacao).getItem();

								
								if (itemTransacao != null)
								{
									numeroPedidoStr = itemTransacao.getNumeroPedido();
									try{
										numeroPedido = Integer.parseInt(numeroPedidoStr);
									}
									catch(NumberFormatException e){
										numeroPedido = 0;
									}
									if (numeroPedido != 0)
									{
										// Setting "0" makes a later parse give 0, so the item no
										// longer counts as tied to an order.
										itemTransacao.setNumeroPedido("0");
									}
								}
							}
						}
					((TransVendaComPedido)trans).excluiPedidosProcessados();
				}
				
				// Reached only when no exception was thrown, so a failure never commits a partial
				// update.
				cadBanco.commitTransaction();
			}
			catch(ExcecaoLocal e)
			{
				// finaliza a transacao corrente perdida.
				try
				{
					// Rollback errors are swallowed so that the original failure is the one
					// reported.
					cadBanco.rollbackTransaction();
				}
				catch (Exception ee)
				{};
				
				TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().
				getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro,
				"ERRO13");
				return 2;
			}
			catch(ExcecaoNaoLocal e)
			{
				// finaliza a transacao corrente perdida.
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (Exception ee)
				{};
				
				TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().
				getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
				"ERRO13");
				return 2;
			}
			catch(ClassCastException e)
			{
				// finaliza a transacao corrente perdida.
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (Exception ee)
				{};
				
				// A failed cast of the CMOS manager or of the transaction is reported with a new
				// ExcecaoObjetoInvalido rather than the caught exception.
				TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().
				getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
				"ERRO18");
				return 2;
			}
			
			
		}			
		
		return 0;
	}
	
}
