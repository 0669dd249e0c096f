/*
 * Loads the current order user's orders in four statuses for a browse screen and serves them by
 * list position or by order code. carregaPedidos runs the query inside a transaction, keeps the
 * returned set in conjuntoPedidos and indexes each order in pedidos by its enumeration position.
 * Each getter calls carregaPedidos first when pedidoCarregado is false, so the data is loaded on
 * first use and reused afterwards. Not-found cases and database errors both surface as ExcecaoTela
 * with a message key.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class EntradaTelaBrowsePedidos 
	extends EntradaDadosTela 
		implements IntEntradaTelaBrowsePedidos 
{
/**
 * Holds the set from the last query and serves lookups by code and getPedidos.
 */
private ConjuntoPedidoVenda conjuntoPedidos;	

	/**
	 * Maps Integer positions 0..n-1 to orders, in the order the set enumerated them.
	 */
	Hashtable pedidos = new Hashtable();
	/**
	 * Becomes true only after the query commits, so a failed load is tried again on the next
	 * getter call.
	 */
	private boolean pedidoCarregado = false;

	public EntradaTelaBrowsePedidos(AssistenteVendas av)
		throws ExcecaoDadoInvalido 
	{	
		super(av);		
	}

	public void carregaPedidos()
		throws ExcecaoTelaGenerica 
	{
		ConcentradorCadastrosComponente concentrador = getAV().getConcentradorCadastros();
		CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:inicio");
		CADBancoPedidos banco = null;
		try
		{
			banco = concentrador.getCadastroBancoPedidos();
			CadastroPedidoVenda cadastro = concentrador.getCadastroPedidos();
			CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:apos begin transaction");
			// Only orders in these statuses are fetched, and PAGO is not among them.
			String [] conjStatus = {	"EM_ELABORACAO",
										"LIBERADO_CAIXA",
										"PENDENTE_APROVACAO_CREDITO",
										"PENDENTE_CHEQUE"
										};
			ChaveString chaveUsuario = (ChaveString) getAV().getUsuarioPedidoAtual().getChave();
			CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:buscando pedidos = "+chaveUsuario);
			banco.beginTransaction(6);
			conjuntoPedidos = cadastro.buscaPedidos(chaveUsuario, conjStatus);								
			int i=0;
			Enumeration e = conjuntoPedidos.elementos();
			while (e.hasMoreElements())
			{
				PedidoVenda pv = (PedidoVenda) e.nextElement();
				// The first order gets key 0 and the third gets key 2; getPedido(int) reads the
				// same keys.
				pedidos.put(new Integer(i),pv);
				i++;
			}
			CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:pedidos Ok");
			banco.commitTransaction();
			pedidoCarregado = true;					
		}
		catch (ExcecaoObjetoInexistente oi)
		{
			try 
			{
				banco.rollbackTransaction();
			}
			catch (ExcecaoP2k et)
			{
			}
			throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
		}			
			catch (ExcecaoP2k el)
			{
				try 
				{
					// A failed rollback is ignored, so the access-error message carries the
					// original exception.
					banco.rollbackTransaction();
				}
				catch (ExcecaoP2k et)
				{
				}
				throw new ExcecaoTela("TSP_MSG_ERRO_ACESSO_PEDIDO", "002", el);	
			}	
	}	

	public PedidoVenda getPedido(int linha)
		throws ExcecaoTelaGenerica 
	{
		if (!pedidoCarregado)
			carregaPedidos();
		
		// An empty load and a row index with no order both produce the same not-found message.
		if (!pedidos.isEmpty())
		{
			PedidoVenda pv = (PedidoVenda) pedidos.get(new Integer(linha));
			if (pv == null)
				throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
			return (pv);
		}
		else
			throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
	}	

	public PedidoVenda getPedido(String codigo) 
		throws ExcecaoTelaGenerica 
	{
		if (!pedidoCarregado)
			carregaPedidos();
		
		if (conjuntoPedidos!=null)
		{
			try
			{			
				// Lookups by code search the set directly rather than the position map.
				return conjuntoPedidos.busca(new ChaveString(codigo));
			}
			catch (ExcecaoObjetoInexistente oi)
			{
				throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
			}
		}
				
		throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
	}

	public Enumeration getPedidos()
		throws ExcecaoTelaGenerica 
	{
		if (!pedidoCarregado)
			carregaPedidos();
		if (conjuntoPedidos!=null)
			return (conjuntoPedidos.elementos());
		else
			throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
		
	}	
}
