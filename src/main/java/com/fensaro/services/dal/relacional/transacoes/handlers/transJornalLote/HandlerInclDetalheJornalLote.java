/*
 * Inserts the batch journal detail rows of a TransacaoJornalLote, one row per element of its
 * detail list. Each row gets the transaction key, the entry number, the detail code and text, and
 * an object key. That object key comes from a separate lookup by entry number in
 * buscaChaveObjetoEntradaLote. The handler is reached through the lazily created shared instance
 * from getMyInstance. An SQLException during the inserts is rethrown as ExcecaoErroCAD carrying
 * the SQL text, while a failed lookup is only logged.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HandlerInclDetalheJornalLote extends HandlerObject2Db {

	/**
	 * Shared instance, created on the first call to getMyInstance and reused afterwards.
	 */
	private static HandlerInclDetalheJornalLote singleton;
	/**
	 * Parameter positions in the INSERT_DETALHE_JORNAL_LOTE statement. The key wrapper binds from
	 * position 1, and positions 2 to 4 are never set by this class, so the detail values start at
	 * 5.
	 */
	private static final int COL_CHAVE_TRANSACAO = 1;
	private static final int COL_NUMERO_ENTRADA_LOTE = 5;
	private static final int COL_COD_DETALHE = 6;
	private static final int COL_DETALHE = 7;
	private static final int COL_CHAVE_OBJETO = 8;

     public static HandlerInclDetalheJornalLote getMyInstance(){
        if (singleton==null){
            singleton = new  HandlerInclDetalheJornalLote();
        }
        return singleton;
      }

     public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco)throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
         String comandoSql = GerenciadorTemplateStatement.getTemplate("INSERT_DETALHE_JORNAL_LOTE");
         PreparedStatement statement = null;
         try {
             statement = conexaoBanco.prepareStatement(comandoSql);

             TransacaoJornalLote transacao = (TransacaoJornalLote)objetoPersistente;
             CSIVector detalhes = transacao.getDetalhesJornalLote();
             // A null detail list and an empty one both insert nothing and return normally.
             if(detalhes!=null) {
                 statement = conexaoBanco.prepareStatement(comandoSql);
                 for(int i = 0; i < detalhes.size(); i++) {
                     // The key is bound again on every pass because clearParameters at the end of
                     // the previous pass wiped it.
                     PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, (ChaveTransacao)transacao.getChave(), COL_CHAVE_TRANSACAO);
                     DetalheJornalLote det = (DetalheJornalLote)detalhes.elementAt(i);
                     // The entry number is a String parsed into a Long here. A non-numeric value
                     // throws NumberFormatException, which is not an SQLException, so it passes
                     // straight out of this method.
                     statement.setLong(COL_NUMERO_ENTRADA_LOTE, new Long(det.getNumeroEntradaLote()));
                     statement.setString(COL_COD_DETALHE, det.getCodigoDetalhe());
                     statement.setString(COL_DETALHE, det.getDetalhe());                     
                     try {
                    			// Runs a second query on the same connection for every detail;
                    			// when no row matches, the lookup gives back an empty string.
                    			String chaveObjeto = buscaChaveObjetoEntradaLote(det.getNumeroEntradaLote(), conexaoBanco);
                    			statement.setString(COL_CHAVE_OBJETO, chaveObjeto);
                  			} catch(Exception e) {
                    			CSIDebug.println("HandlerInclDetalheJornalLote :: executeObject2DB :: Exception" + e); 
                			} 
                     
                     statement.executeUpdate();
                     // Resets all bindings so that no value from this detail leaks into the next
                     // insert.
                     statement.clearParameters();
                     
                 }
             }
           } catch (SQLException sqle) {
               // Wraps the driver error together with the SQL text so the failing statement can be
               // identified from the ExcecaoErroCAD.
               ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", comandoSql, sqle);
               throw new ExcecaoErroCAD(excecaoLocal);
             } finally{
               closeStatement(statement);
             }
         return;
      }
     
     /**
      * Runs BUSCA_CHAVE_OBJETO_LOTE with the entry number as its only parameter and returns
      * CHAVE_OBJETO_ENTRADA from the first row only. If there are no rows or any exception occurs,
      * it returns "" and the error is printed, not thrown.
      */
     private String buscaChaveObjetoEntradaLote(String numeroEntrada, Connection conexaoBanco){
    			String retorno = "";
    			try { 
              CSIDebug.println("HandlerInclDetalheJornalLote :: buscaChaveObjetoEntradaLote :: Inicio");
    				String query = GerenciadorTemplateStatement.getTemplate("BUSCA_CHAVE_OBJETO_LOTE");
    				PreparedStatement stat = conexaoBanco.prepareStatement(query);
    				stat.setString(1, numeroEntrada);
    				ResultSet rs = stat.executeQuery();
    				try { 
                	if(rs.next()) {
                  		retorno = rs.getString("CHAVE_OBJETO_ENTRADA");
                	}
    				} catch(Exception e) {
                		CSIDebug.println("HandlerInclDetalheJornalLote :: buscaChaveObjetoEntradaLote :: Exception " + e);
                		e.printStackTrace(); 
                  rs.getStatement().close();
    				}
            		// Closes the query statement through the result set; under JDBC, closing a
            		// Statement also closes its ResultSet.
            		rs.getStatement().close();
          } catch(Exception e) {
            		CSIDebug.println("HandlerInclDetalheJornalLote :: buscaChaveObjetoEntradaLote :: Exception " + e);
                e.printStackTrace(); 
          }
          CSIDebug.println("HandlerInclDetalheJornalLote :: buscaChaveObjetoEntradaLote :: ChaveObjeto :: " + retorno);
    			return retorno;
   	}

}
