/*
 * Supplies input for the order cancellation screen: a fixed list of cancellation reasons, and a
 * lookup that fetches an order inside a database transaction and then checks whether the given
 * operator may cancel it. A missing order becomes an ExcecaoTela, and any other data-access error
 * becomes an ExcecaoTelaAbend. The status and operator checks run only after the transaction has
 * committed.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class EntradaTelaCancelamentoPedido
	extends EntradaDadosTela
	implements IntEntradaTelaCancelamentoPedido {
public EntradaTelaCancelamentoPedido(AssistenteVendas av) throws ExcecaoDadoInvalido {
	super(av);
}
public Vector getMotivosCancelamento() throws ExcecaoTelaGenerica {
	// The four reasons get codes 0 to 3 and are added only after all of them are built. If any
	// constructor throws, the error is printed and an empty vector is returned.
	Vector retorno = new Vector();
	try {
		MotivoCancelamento mc0 = new MotivoCancelamento(String.valueOf(0), "Erro do Cliente");
		MotivoCancelamento mc1 = new MotivoCancelamento(String.valueOf(1), "Erro na Entrega");
		MotivoCancelamento mc2 = new MotivoCancelamento(String.valueOf(2), "Erro do Vendedor");
		MotivoCancelamento mc3 = new MotivoCancelamento(String.valueOf(3), "Mercadoria Emprenada");

		retorno.addElement(mc0);
		retorno.addElement(mc1);
		retorno.addElement(mc2);
		retorno.addElement(mc3);
	} catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
	}
	return retorno;
}
/**
 * Loads the order and checks that it can still be cancelled by the operator codOp.
 */
public PedidoVenda getPedido(String numPedido, String codOp) throws ExcecaoTelaGenerica {
	PedidoVenda pv = null;
	try {
		CSIDebug.println("EntradaTelaCancelamentoPedido:getPedido->Abrir Conexão");
		// The search runs in its own transaction, which is committed right after the fetch.
		getAV().getConcentradorCadastros().getCadastroBancoPedidos().beginTransaction(6);
		CSIDebug.println("EntradaTelaCancelamentoPedido:getPedido->Abrir Conexão: OK");
		CSIDebug.println("EntradaTelaCancelamentoPedido:getPedido->Buscar Pedido");
		pv =
			getAV().getConcentradorCadastros().getCadastroPedidos().
			busca(new ChaveString(numPedido));
		CSIDebug.println("EntradaTelaCancelamentoPedido:getPedido->Buscar Pedido: OK");
		CSIDebug.println("EntradaTelaCancelamentoPedido:getPedido->Fechar Conexão");
		getAV().getConcentradorCadastros().getCadastroBancoPedidos().commitTransaction();
		CSIDebug.println("EntradaTelaCancelamentoPedido:getPedido->Fechar Conexão: OK");

	} catch (ExcecaoObjetoInexistente e) {
		// A rollback failure is swallowed so that the order-not-found message reaches the screen.
		try {
			getAV().getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoP2k p2k) {
		}
		throw new ExcecaoTela("CAN_PEDIDO_MSG_ERR_PEDIDO_INEXISTENTES");
	} catch (ExcecaoP2k p2k) {
		try {
			getAV().getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoP2k p2kr) {
		}
		// Other data-access errors abort the screen with code 002 and keep the cause.
		throw new ExcecaoTelaAbend(
			"CAN_PEDIDO_MSG_ERR_ACESSO_BD_PEDIDO",
			"002",
			p2k);
	}

	// The checks run in order: paid, then operator access, then cancelled. A paid order owned by
	// another operator therefore reports "already paid".
	if (pv.getStatus().equals("PAGO")) {
		throw new ExcecaoTela("CAN_PEDIDO_MSG_ERR_PEDIDO_JA_PAGO");
	} 
	// Access is denied only when the order does not allow multiple sellers and its operator value
	// differs from codOp. When access is denied, the cancelled check is skipped.
	if ((!pv.isPermiteVendedoreDiversos()) && (!pv.getOperador().getValor().equals(codOp))){
		throw new ExcecaoTela("CAN_PEDIDO_MSG_ERR_ACESSO_NEGADO");
	}else if (pv.getStatus().equals("CANCELADO")) {
		throw new ExcecaoTela("CAN_PEDIDO_MSG_ERR_PEDIDO_JA_CANCELADO");
	} 
	return pv;
}
}
