/*
 * Fetches a sales order by number for the credit approval screen, then checks that the operator
 * may act on it and that it is in the status the current mode expects. getPedido opens a
 * transaction on the orders database, loads the order and commits before any check runs, so the
 * checks read only the loaded object. Each rejection is an ExcecaoTela carrying a message key,
 * while other database failures become ExcecaoTelaAbend. liberacaoCheque reads the mode from the
 * sales assistant and so decides which pending status is accepted.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class EntradaTelaAprovaCredito 
		extends EntradaDadosTela 
		implements IntEntradaTelaAprovaCredito 
{	
		
	public EntradaTelaAprovaCredito(AssistenteVendas av)
		throws ExcecaoDadoInvalido
	{
		super(av);
	}		

	public ParametrosInternacionalizacao getParametroInter() {
		return (((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao());
	}	
	
	public PedidoVenda getPedido(String numPedido, String codOp)
		throws ExcecaoTelaGenerica 
	{
		PedidoVenda pv=null;
		
		try 
		{
			CSIDebug.println("EntradaTelaaprovaCredito:getPedido->Abrir Conexão");			
			// The transaction is opened before the lookup, and each error path below rolls it
			// back.
			getAV().getConcentradorCadastros().getCadastroBancoPedidos().beginTransaction(6);	
			CSIDebug.println("EntradaTelaaprovaCredito:getPedido->Abrir Conexão: OK");			
			CSIDebug.println("EntradaTelaaprovaCredito:getPedido->Buscar Pedido");			
			pv = getAV().getConcentradorCadastros().getCadastroPedidos().busca(new ChaveString(numPedido));
			CSIDebug.println("EntradaTelaaprovaCredito:getPedido->Buscar Pedido: OK");			
			CSIDebug.println("EntradaTelaaprovaCredito:getPedido->Fechar Conexão");			
			getAV().getConcentradorCadastros().getCadastroBancoPedidos().commitTransaction();
			CSIDebug.println("EntradaTelaaprovaCredito:getPedido->Fechar Conexão: OK");			
		}
		catch (ExcecaoObjetoInexistente oi) {
			// A failed rollback is swallowed, so the not-found message reaches the screen instead
			// of the rollback error.
			try {
				getAV().getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
			}
			catch (ExcecaoP2k e) {
			}
			throw new ExcecaoTela("CAN_PEDIDO_MSG_ERR_PEDIDO_INEXISTENTES");
		}
		catch(ExcecaoP2k ep2k) {		
		try {
			getAV().getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
		}
		catch (ExcecaoP2k e) {
		}
			throw new ExcecaoTelaAbend("CAN_PEDIDO_MSG_ERR_ACESSO_BD_PEDIDO", "002", ep2k);
		}	
		
		// Paid orders are rejected first, before the ownership and mode checks.
		if (pv.getStatus().equals("PAGO")) {
			throw new ExcecaoTela("APROV_CREDITO_MSG_ERR_PEDIDO_JA_PAGO");
		}	
		
		if (!pv.isPermiteVendedoreDiversos())
		{
			// Ownership is enforced only for orders that do not allow multiple sellers; for
			// example, codOp "12" against an order operator "15" is denied.
			if (!pv.getOperador().getValor().equals(codOp))
			{
				throw new ExcecaoTela("CAN_PEDIDO_MSG_ERR_ACESSO_NEGADO");
			}
		}

		// In cheque mode only PENDENTE_CHEQUE passes, and in credit mode only
		// PENDENTE_APROVACAO_CREDITO passes, so an order pending in one status fails in the other
		// mode.
		if (!liberacaoCheque())
		{
			if (!pv.getStatus().equals("PENDENTE_APROVACAO_CREDITO"))
 			{
				throw new ExcecaoTela("APROV_CREDITO_MSG_ERR_PEDIDO_JA_APROVADO");
			}	
		}
		else
		{	
			if (!pv.getStatus().equals("PENDENTE_CHEQUE"))
 			{
				throw new ExcecaoTela("APROV_CREDITO_MSG_ERR_PEDIDO_JA_LIBERADO");
			}	
		}		
		return pv;
	}	
	
	public boolean liberacaoCheque(){
		return getAV().isLiberaAprova();
	}	
}
