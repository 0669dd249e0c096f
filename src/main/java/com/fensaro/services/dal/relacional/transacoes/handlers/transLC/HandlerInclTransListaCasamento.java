/*
 * Writes a row for a transaction that carries a PedidoListaCasamento, then updates that order with
 * a second statement. executeObject2DB takes the order from a payment, a sale-with-order or a
 * cancel/annul/return/exchange transaction, and does nothing when the type is none of these or the
 * order is null. It fills the INSERT_TRANS_RESGATE_CREDITO_LC template from the transaction key
 * and the order's fields. If the insert succeeds and the order has both a sale type and an id, it
 * then runs UPDATE_RESGATE_PEDIDO for that id. Both statements run on the caller's connection, and
 * no commit or rollback happens here.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transLC;

import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransListaCasamento extends HandlerObject2Db{

	private static HandlerObject2Db handlerInstance;

	private HandlerInclTransListaCasamento() {	}

	/**
	 * Creates the handler on the first call and returns that same instance on every later call.
	 */
	public static HandlerObject2Db getMyInstance() {

		if(handlerInstance == null){
			handlerInstance = new HandlerInclTransListaCasamento();
		}

		return handlerInstance;
	}

	/**
	 * modifica PedidoListaCasamento e inserir a transacao  
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		PedidoListaCasamento pedido = null;
		// Stays empty for payment transactions, because only the other two branches read the CPF;
		// an empty string later fails Long.parseLong, so parameter 11 becomes NULL.
		String cpfConvidado = "";
		
		if (transacaoPersistente instanceof TransacaoPagamentoExtensivel) {
			pedido = ((TransacaoPagamentoExtensivel) transacaoPersistente).getPedidoListaCasamento();
		}else if (transacaoPersistente instanceof TransVendaComPedidoExtensivel) {
			pedido = ((TransVendaComPedidoExtensivel) transacaoPersistente).getPedidoListaCasamento();
			if(pedido != null && pedido.getCpfConvidado() != null && pedido.getCpfConvidado().getValor() != null)
				cpfConvidado = pedido.getCpfConvidado().getValor();
		}else if (transacaoPersistente instanceof TransacaoCancAnulaDevTrocaExtensivel) {
			pedido = ((TransacaoCancAnulaDevTrocaExtensivel) transacaoPersistente).getPedidoListaCasamento();			
			if(pedido != null && pedido.getCpfConvidado() != null && pedido.getCpfConvidado().getValor() != null)
				cpfConvidado = pedido.getCpfConvidado().getValor();
		}
		
		if(pedido != null){
			
			PreparedStatement pstmt = null;
			String templateCorrente = null;
			
			try {
				System.out.println("HandlerInclTransResgCreditoLC :: Incluindo TransListaCasamento...");
				// Parameters 5 to 28 are set below, after the key values written from index 1, so
				// the template needs at least 28 placeholders.
				templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_RESGATE_CREDITO_LC");
				pstmt = conexaoBanco.prepareStatement(templateCorrente);
		

				ChaveTransacao chaveTrans = (ChaveTransacao)transacaoPersistente.getChave();
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt ,chaveTrans, 1);		
		
				// One instant is reused for parameters 10, 24 and 25, and for 21 on
				// non-cancellation credit sales, so all of them carry the same date.
				Data agora = new Data();
				
				if(pedido.getId() == null)
					pstmt.setNull(5, java.sql.Types.NUMERIC);
				else
					pstmt.setLong(5, pedido.getId().getValor());				
				
				if(pedido.getChapaVendedor() == null)
					pstmt.setNull(6, java.sql.Types.VARCHAR);
				else
					pstmt.setString(6, pedido.getChapaVendedor().getValor());
				
				if(pedido.getCodigoVendedor() == null)
					pstmt.setNull(7, java.sql.Types.VARCHAR);
				else
					pstmt.setString(7, pedido.getCodigoVendedor().getValor());
				
				if(pedido.getChapaAutorizadorSafe() == null)
					pstmt.setNull(8, java.sql.Types.VARCHAR);
				else
					pstmt.setString(8, pedido.getChapaAutorizadorSafe().getValor());
				
				if(pedido.getChapaOperadorSafe() == null)
					pstmt.setNull(9, java.sql.Types.VARCHAR);
				else
					pstmt.setString(9, pedido.getChapaOperadorSafe().getValor());				
				
				pstmt.setDate(10, new java.sql.Date(agora.valorMilissegundos()));
				// A parse failure leaves the CPF NULL instead of aborting the insert:
				// "12345678901" is stored as 12345678901, while "" or a formatted "123.456.789-01"
				// throws NumberFormatException, which is caught here.
				try{
					pstmt.setLong(11, Long.parseLong(cpfConvidado));	
				}catch (Exception e){
					pstmt.setNull(11, java.sql.Types.NUMERIC);
				}			
				
				if(pedido.getNomeConvidado() == null)
					pstmt.setNull(12, java.sql.Types.VARCHAR);
				else
					pstmt.setString(12, pedido.getNomeConvidado().getValor());				
							
				if(pedido.getIdLista() != null)				
					pstmt.setLong(13, pedido.getIdLista().getValor());
				else
					pstmt.setNull(13, java.sql.Types.NUMERIC);
				
				// Both the wrapper and its inner value are checked, because the inner value is
				// unboxed with doubleValue().
				if(pedido.getValorCreditoLiberado() != null && pedido.getValorCreditoLiberado().getValor() != null)
					pstmt.setDouble(14, pedido.getValorCreditoLiberado().getValor().doubleValue());
				else
					pstmt.setNull(14, java.sql.Types.NUMERIC);
				
				if(pedido.getTipoVenda() != null)
					pstmt.setDouble(15, pedido.getTipoVenda().getValor());
				else
					pstmt.setNull(15, java.sql.Types.NUMERIC);				
				
				if(pedido.getTipoPagamento() != null)
					pstmt.setDouble(16, pedido.getTipoPagamento().getValor());
				else
					pstmt.setNull(16, java.sql.Types.NUMERIC);	
				
				if(pedido.getNumeroCupom() != null)
					pstmt.setDouble(17, pedido.getNumeroCupom().getValor());
				else
					pstmt.setNull(17, java.sql.Types.NUMERIC);
				
				//VALIDO QUE A VENDA FOI FEITA ATRAVES DE CREDITO LC
				if((pedido.getTipoVenda() != null && pedido.getTipoVenda().getValor() == 4) || 	
						(pedido.getTipoPagamento() != null && pedido.getTipoPagamento().getValor() == 29)){
					
					// Columns 18 to 23 are filled only in this branch, and every other sale writes
					// NULL to all six.
					pstmt.setString(18, "0001");//EMISSORA
					
					// The store code is a string parsed as a number. A non-numeric code throws
					// NumberFormatException, which the SQLException handler below does not catch,
					// so it leaves the method.
					if(chaveTrans.getCodigoLoja() != null)
						pstmt.setDouble(19, Double.parseDouble(chaveTrans.getCodigoLoja()));
					else
						pstmt.setNull(19, java.sql.Types.NUMERIC);
					
					// Cancellation-type transactions record the PDV and the date from the original
					// transaction's key. Other transactions get NULL and the current date.
					if( transacaoPersistente instanceof TransacaoCancAnulaDevTrocaExtensivel)
						pstmt.setString(20,((TransacaoCancAnulaDevTrocaExtensivel)transacaoPersistente).getChaveTransacaoOriginal().getCodigoPdv());
					else
						pstmt.setNull(20, java.sql.Types.VARCHAR);	
					
					if( transacaoPersistente instanceof TransacaoCancAnulaDevTrocaExtensivel)
						pstmt.setDate(21,new java.sql.Date(((TransacaoCancAnulaDevTrocaExtensivel)transacaoPersistente).getChaveTransacaoOriginal().getData().valorMilissegundos()) );
					else
						pstmt.setDate(21, new java.sql.Date(agora.valorMilissegundos()));				
					
					if(pedido.getOrigNsu() != null)
						pstmt.setLong(22, pedido.getOrigNsu().getValor());
					else
						pstmt.setNull(22, java.sql.Types.NUMERIC);
					
					if(pedido.getOrigNumeroCupom() != null)
						pstmt.setLong(23, pedido.getOrigNumeroCupom().getValor());
					else
						pstmt.setNull(23, java.sql.Types.NUMERIC);
				}else{
					pstmt.setNull(18, java.sql.Types.VARCHAR);
					pstmt.setNull(19, java.sql.Types.NUMERIC);
					pstmt.setNull(20, java.sql.Types.VARCHAR);
					pstmt.setNull(21, java.sql.Types.DATE);
					pstmt.setNull(22, java.sql.Types.NUMERIC);
					pstmt.setNull(23, java.sql.Types.NUMERIC);
				}
				
				pstmt.setDate(24, new java.sql.Date(agora.valorMilissegundos()));
				pstmt.setDate(25, new java.sql.Date(agora.valorMilissegundos()));
		   	    
		   	    //SETA O NSU DO CTF
		   	    if(pedido != null && pedido.getNsuCTF() != null && pedido.getNsuCTF().getValor() != null)	 
		   	    	pstmt.setString(26, pedido.getNsuCTF().getValor());
		   	    else
		   	    	pstmt.setNull(26, java.sql.Types.VARCHAR);
			    									
				
				// Parameters 27 and 28 come only from the extended order type. Any exception while
				// reading them is logged and the column is set to NULL, so the insert still runs.
				try{
					
					if( (pedido instanceof PedidoListaCasamentoExtensivel) &&
						 (((PedidoListaCasamentoExtensivel) pedido).getPedidoVenda() != null) )				
						pstmt.setLong(27, ((PedidoListaCasamentoExtensivel) pedido).getPedidoVenda().getValor());
					else
						pstmt.setNull(27, java.sql.Types.NUMERIC);			
				}catch (Exception e){
					CSIDebug.println("HandlerInclTransListaCasamento::executeObject2DB: " + e.getMessage());
					pstmt.setNull(27, java.sql.Types.NUMERIC);
				}
				
				try{	
					if( (pedido instanceof PedidoListaCasamentoExtensivel) && 
						(((PedidoListaCasamentoExtensivel) pedido).getTipoPedido() != null) )						
						pstmt.setLong(28, ((PedidoListaCasamentoExtensivel) pedido).getTipoPedido().getValor());
					else
						pstmt.setNull(28, java.sql.Types.NUMERIC);
				}catch (Exception e){
					CSIDebug.println("HandlerInclTransListaCasamento::executeObject2DB: " + e.getMessage());
					pstmt.setNull(28, java.sql.Types.NUMERIC);
				}
				
				pstmt.executeUpdate();
				System.out.println("HandlerInclTransResgCreditoLC :: TransListaCasamento incluído com sucesso!");
		 
			} catch (SQLException sqle) {
				System.out.println("HandlerInclTransResgCreditoLC :: Erro ao incluir TransListaCasamento.");
				// Throwing here ends the method, so the order update below is skipped whenever the
				// insert fails.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));			
			} finally {
				// Closes the insert statement on both paths before pstmt is reused for the update.
				closeStatement(pstmt);
			}
			
			//daqui pra baixo MODIFICA O STATUS DO PEDIDO
			if(pedido.getTipoVenda() != null && pedido.getId() != null){
				// Runs only when the order has a sale type and an id, and the id is the only
				// parameter bound to UPDATE_RESGATE_PEDIDO.
				try {
					templateCorrente = GerenciadorTemplateStatement.getTemplate("UPDATE_RESGATE_PEDIDO");
					pstmt = conexaoBanco.prepareStatement(templateCorrente);
					pstmt.setLong(1, pedido.getId().getValor());
					pstmt.executeUpdate();
				} catch (SQLException e) {
					System.out.println(new StringBuffer().append("HandlerInclTransResgCreditoLC :: Erro ao atualizar Pedido: ").append(pedido.getId().getValor()).toString());
		 			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, e));
				} finally {
					closeStatement(pstmt);
				}
			}
		}
	}						
}
