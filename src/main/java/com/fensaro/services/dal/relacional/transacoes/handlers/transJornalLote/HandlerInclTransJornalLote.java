/*
 * Inserts the per-cadastro summary rows of a TransacaoJornalLote, one row per element of
 * getResumosCadastros. Every row repeats the transaction key and batch number, followed by that
 * summary's cadastro code and its OK and error entry counts. getInstance and getMyInstance both
 * fill and return the same lazily created static instance. Driver errors are rethrown as
 * ExcecaoErroCAD with the SQL text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransJornalLote extends HandlerObject2Db{

    private static HandlerInclTransJornalLote singleton;

    //posicoes dos parametros do PreparedStatement
    private static final int COL_CHAVE_TRANSACAO = 1;
    /**
     * The key occupies the positions from 1, and positions 2 to 4 are not set here. The binding
     * order in the loop does not need to match these numbers, because each value is placed by its
     * index.
     */
    private static final int COL_CADASTRO        = 5;
    private static final int COL_NUMERO_LOTE     = 6;
    private static final int COL_QTDE_ENTRADAS_OK     = 7;
    private static final int COL_QTDE_ENTRADAS_ERRO    = 8;

     public static HandlerInclTransJornalLote getInstance(){
        if (singleton==null){
            singleton = new HandlerInclTransJornalLote();
        }
        return singleton;
      }

     public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco)throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
         String comandoSql = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_JORNAL_LOTE");
         PreparedStatement statement = null;
         try {
             statement = conexaoBanco.prepareStatement(comandoSql);

             TransacaoJornalLote transacao = (TransacaoJornalLote)objetoPersistente;
             CSIVector resumos = transacao.getResumosCadastros();
             // With a null summary list no row is written; an empty list also writes none.
             if(resumos!=null) {

                 statement = conexaoBanco.prepareStatement(comandoSql);
                 for(int i = 0; i < resumos.size(); i++) {
                     // Bound on every pass because clearParameters at the end of the previous
                     // iteration removed it.
                     PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, (ChaveTransacao)transacao.getChave(), COL_CHAVE_TRANSACAO);
                     // The batch number comes from the transaction, not from the summary, so it is
                     // the same in every row of this call.
                     statement.setInt(COL_NUMERO_LOTE, transacao.getNumeroLote());
                     ResumoJornalLoteCadastro res = (ResumoJornalLoteCadastro)resumos.elementAt(i);
                     statement.setInt(COL_CADASTRO, res.getCadastro());
                     statement.setInt(COL_QTDE_ENTRADAS_OK, res.getQtdeEntradasOK());
                     statement.setInt(COL_QTDE_ENTRADAS_ERRO, res.getQtdeEntradasErro());
                     statement.executeUpdate();
                     // Clears the bindings so the next summary starts from an empty parameter set.
                     statement.clearParameters();
                 }
             }
           } catch (SQLException sqle) {
               // Keeps the SQL text and the original SQLException inside the ExcecaoErroCAD thrown
               // to the caller.
               ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", comandoSql, sqle);
               throw new ExcecaoErroCAD(excecaoLocal);
             } finally{
               closeStatement(statement);
             }
         return;
      }
     
   	 /**
   	  * Shares the singleton field with getInstance, so either accessor returns the same object.
   	  */
   	 public static HandlerInclTransJornalLote getMyInstance() {
       if (singleton == null) {
          singleton = new HandlerInclTransJornalLote();
       }
       return singleton;
   	} 

}
