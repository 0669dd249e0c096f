package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Handler that records the key of every sale order processed by the transaction, one row each,
 * through the INSERT_CHAVES_PEDIDOS template.
 */
public class HandlerInclPedidoVenda extends HandlerObject2Db{
    
    private static HandlerObject2Db handlerInstance;

    private HandlerInclPedidoVenda() {
    
    }

    /** Metodo principal utilizado no funcionamento do handler. Todo hendler devera possuir este metodo, que
     * recebe como parametro uma transacao que devera ter seus dados persistidos no banco.
     * Persiste as chaves dos pedidos de venda processados pela transacao.
     * @param transacaoPersistente Objeto que devera ser atualizado no banco
     * @throws ExcecaoErroCAD Propagacao de ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido Propagacao de ExcecaoDadoInvalido
     * @throws ExcecaoObjetoInexistente Propagacao de ExcecaoObjetoInexistente
     */
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        // The check is against TransVendaComPedido directly, so any other kind of object is
        // ignored without error.
        if (transacaoPersistente instanceof TransVendaComPedido) {
        	TransVendaComPedido transVendaComPedido = (TransVendaComPedido)transacaoPersistente;      			
            		ConjuntoString conjPedidoVenda = transVendaComPedido.getPedidosProcessados();
            		// A null or empty set of orders returns without touching the connection.
            		if(conjPedidoVenda != null &&  conjPedidoVenda.tamanho() > 0){
            			PreparedStatement pstmt = null;
                        String templateCorrente = "";
                        try{
		                    //prepara o pstmt para ser inserido no banco
		            		pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_CHAVES_PEDIDOS"));
		            		Enumeration enumPedidosVenda = conjPedidoVenda.elementos();
		            		//percorrer os pedidos de venda e inseri-los no banco
		            		while(enumPedidosVenda.hasMoreElements()){
		            			// Elements must be Strings; anything else fails the cast with an
		            			// exception that is not wrapped.
		            			String pedidoVenda = ((String)enumPedidosVenda.nextElement());
		            			//preenche os valores que compoe a chave da transacao
		            			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transVendaComPedido.getChave(),1);
		            			//seta a chave do pedido
		            			pstmt.setString(5, pedidoVenda);
		            			// Orders are inserted one by one, so a failure leaves the earlier
		            			// rows written unless the transaction is rolled back.
		            			pstmt.executeUpdate();
		            			// Cleared so the statement can be filled again for the next order.
		            			pstmt.clearParameters();
		            		}
                        }
                        catch(SQLException sqle) {
	                        // The template text goes into the exception so the failing statement
	                        // can be identified.
	                        throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
                        }
                        finally {
                            closeStatement(pstmt);
                        }
            		}
        }
    }
    
    
    /**
     * Retorna a instancia de um HandlerInclPedidoVenda a partir de um padrao singleton
     * @return instancia de um HandlerInclPedidoVenda a partir de um padrao singleton
     */
    public static HandlerObject2Db getMyInstance(){
        // Not synchronized; simultaneous first calls may construct extra instances.
        if(handlerInstance == null)
            handlerInstance = new HandlerInclPedidoVenda();
        return handlerInstance;
    }  
}
