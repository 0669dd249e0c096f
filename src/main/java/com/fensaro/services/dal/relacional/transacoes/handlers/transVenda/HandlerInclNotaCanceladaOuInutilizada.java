/*
 * Writes one status row for each NFC-e number listed as inutilizada on a sale transaction that is
 * a TransVendaComPedidoExtensivel. executeObject2DB skips any other object. For each number it
 * prepares the INSERT_TRANS_STATUS_NFCE template, fills the transaction key, the number, the code
 * "NP" and the OPERACAO_PENDENTE_CANC_INUTIL value, then runs the insert. getMyInstance hands out
 * one shared handler for the chain.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

public class HandlerInclNotaCanceladaOuInutilizada extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;
	/**
	 * Always written as parameter 7, the action value, of every inserted row.
	 */
	private final static long OPERACAO_PENDENTE_CANC_INUTIL = 7; 
	
	private HandlerInclNotaCanceladaOuInutilizada() {
		
	}
	
    /** Metodo principal utilizado no funcionamento do handler. Todo hendler devera possuir este metodo, que
     * recebe como parametro uma transacao que devera ter seus dados persistidos no banco.
     * @param transacaoPersistente Objeto que devera ser atualizado no banco
     * @throws ExcecaoErroCAD Propagacao de ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido Propagacao de ExcecaoDadoInvalido
     * @throws ExcecaoObjetoInexistente Propagacao de ExcecaoObjetoInexistente
     */
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        TransacaoVenda transVenda = null;
        // Objects of other types fall through with no database work, so the handler can sit in a
        // chain that receives any transaction.
        if (transacaoPersistente instanceof TransacaoVenda) {
            transVenda = (TransacaoVenda) transacaoPersistente;      			
            if ( transVenda instanceof TransVendaComPedidoExtensivel ) {
            	String templateCorrente = "";
            	PreparedStatement pstmt = null;
            	TransVendaComPedidoExtensivel transExtensivel = (TransVendaComPedidoExtensivel)transVenda;
            	// A null or empty list means no statement is prepared and nothing is inserted.
            	if ( transExtensivel.getNumerosNFCeInutilizadas() != null && !transExtensivel.getNumerosNFCeInutilizadas().isEmpty() ) {
            		Iterator iterator = transExtensivel.getNumerosNFCeInutilizadas().iterator();
            		String numeroNfceInutilizada = "";
            		while ( iterator.hasNext() ) {
            			numeroNfceInutilizada = (String)iterator.next();
            			try {
            				// A new statement is prepared for each number and closed in the
            				// finally of the same pass, so only one is open at a time;
            				// templateCorrente keeps the SQL text for the error report.
            				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_STATUS_NFCE"));
            				// The wrapper fills the transaction key from parameter 1; since the
            				// number goes at 5, the key is expected to fill parameters 1 to 4.
            				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transVenda.getChave(),1);
            				// A non-numeric entry such as "12a" makes Long.parseLong throw
            				// NumberFormatException, which this catch does not handle, so it stops
            				// the loop after the rows already inserted.
            				pstmt.setLong(5, Long.parseLong(numeroNfceInutilizada));
            				pstmt.setString(6, "NP");
            				long acaoRetornada = 0;
            				try {
								acaoRetornada = OPERACAO_PENDENTE_CANC_INUTIL;
							} catch (Exception e) {
								CSIDebug.println("HandlerInclNotaCanceladaOuInutilizada :: executeObject2DB() -> problemas ao obter acao retornada ("+e.getMessage()+")");
								acaoRetornada = 0;
							}
            				pstmt.setLong(7, acaoRetornada);
            				pstmt.executeUpdate();
            				pstmt.clearParameters();
                		}
                		catch(SQLException sqle) {
	                        // The first SQL failure ends the loop, and the remaining numbers are
	                        // not inserted.
	                        throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
                        } finally {
                            closeStatement(pstmt);
                        }
            		}
            	}
            }
        }
    }
    
    /**
     * Retorna a instancia de um HandlerInclNotaCanceladaOuInutilizada a partir de um padrao singleton
     * @return instancia de um HandlerInclNotaCanceladaOuInutilizada a partir de um padrao singleton
     */
    public static HandlerObject2Db getMyInstance(){
        // The instance is built on the first call and the same one is returned after that.
        if(handlerInstance == null)
            handlerInstance = new HandlerInclNotaCanceladaOuInutilizada();
        return handlerInstance;
    }  
}
