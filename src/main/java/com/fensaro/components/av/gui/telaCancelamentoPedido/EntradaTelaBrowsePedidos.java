/*
 * Loads the current user's sales orders for a browse screen and serves them by screen row, by
 * order code or as an enumeration. carregaPedidos runs one database transaction that fetches the
 * orders and fills both the ConjuntoPedidoVenda and a row-indexed table. Each getter triggers that
 * load the first time, guarded by pedidoCarregado. A failed load rolls back and surfaces as an
 * ExcecaoTela carrying a message key.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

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

public class EntradaTelaBrowsePedidos extends EntradaDadosTela implements IntEntradaTelaBrowsePedidos {
	/**
	 * Holds the result of the last search and is used for lookups by code and for enumeration.
	 */
	private ConjuntoPedidoVenda conjuntoPedidos;
	/**
	 * Maps a row position (an Integer starting at 0) to a PedidoVenda, in the order the set
	 * enumerates them.
	 */
	Hashtable pedidos = new Hashtable();
	/**
	 * Set only after the commit, so a failed load is attempted again on the next getter call.
	 */
	private boolean pedidoCarregado = false;
public EntradaTelaBrowsePedidos(AssistenteVendas av) throws ExcecaoDadoInvalido {
	super(av);
}
public void carregaPedidos()
	throws
		com
			.fensaro
			.services
			.exceptions
			.ExcecaoTelaGenerica {

	ConcentradorCadastrosComponente concentrador = getAV().getConcentradorCadastros();
	CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:inicio");
	CADBancoPedidos banco = null;
	try{
		banco = concentrador.getCadastroBancoPedidos();

		CadastroPedidoVenda cadastro = concentrador.getCadastroPedidos();
		CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:apos begin transaction");

		// Only orders whose status is one of these four are fetched.
		final String[] conjStatus = {
			"EM_ELABORACAO",
			"LIBERADO_CAIXA",
			"PENDENTE_APROVACAO_CREDITO",
			"PENDENTE_CHEQUE"}
		;
		ChaveString chaveUsuario = (ChaveString) getAV().getUsuarioPedidoAtual().getChave();
		CSIDebug.println(
			"EntradaTelaSelecaoPedidos:carregaPedidos:buscando pedidos = " + chaveUsuario);
		// The transaction opens just before the search and commits after the row table is built,
		// so a failure in either step leads to a rollback.
		banco.beginTransaction(6);
		conjuntoPedidos = cadastro.buscaPedidos(chaveUsuario, conjStatus);

		// orders are indexed by their row position on the screen
		int i = 0;
		// For example, three orders become keys 0, 1 and 2.
		for (Enumeration e = conjuntoPedidos.elementos(); e.hasMoreElements();) {
			PedidoVenda pv = (PedidoVenda) e.nextElement();
			pedidos.put(new Integer(i), pv);
			i++;
		}

		CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:pedidos Ok");
		banco.commitTransaction();
		pedidoCarregado = true;
	} catch (ExcecaoObjetoInexistente inexistente) {
		// Rollback errors are ignored so that the caller sees the not-found message.
		try {
			banco.rollbackTransaction();
		} catch (ExcecaoP2k p2k) {
			;
		}

		throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
	} catch (ExcecaoP2k el) {
		try {
			banco.rollbackTransaction();
		} catch (ExcecaoP2k p2k) {
			;
		}

		// Other data-access errors map to an access-error message with code 002 and keep the
		// cause.
		throw new ExcecaoTela("TSP_MSG_ERRO_ACESSO_PEDIDO", "002", el);
	}
}
public PedidoVenda getPedido(int linha) throws ExcecaoTelaGenerica {
	if(!pedidoCarregado)
		carregaPedidos();
	// An empty table and a row with no order give the same not-found error; with three orders, row
	// 3 fails.
	if(!pedidos.isEmpty()){
		PedidoVenda pv = (PedidoVenda)pedidos.get(new Integer(linha));
		if (pv == null)
			throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
		return pv;
	}
	throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
}
public PedidoVenda getPedido(String codigo) throws ExcecaoTelaGenerica {
	if(!pedidoCarregado)
		carregaPedidos();
	if(conjuntoPedidos != null){
		try {
			// The lookup goes through the set by ChaveString key and does not depend on row
			// positions.
			return conjuntoPedidos.busca(new ChaveString(codigo));
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
		}
	}
	throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
}
public Enumeration getPedidos() throws ExcecaoTelaGenerica {
	if(!pedidoCarregado)
		carregaPedidos();
	if(conjuntoPedidos != null)
		return conjuntoPedidos.elementos();
	throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
	
}
}
