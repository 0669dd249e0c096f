/*
 * Updates the stored row of a day-closing routine transaction with the same
 * ALTER_TRANS_ROT_OPERACIONAIS template used for day opening. executeObject2DB handles only
 * TransFechamentoDia objects. The inherited helper binds the execution id, automatic flag and
 * status into parameters 2 to 4. This class then binds the transaction type at 1 and the closing
 * user at 5, and binds the key from parameter 6 before executing. The closing restrictions and
 * their problems are written by separate insert handlers, not here. getMyInstance supplies one
 * shared instance; main only opens and closes a connection.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerAlterTransFechamentoDia extends HandlerAlterTransRotOperacionais
{
   /**
    * Lazily created shared instance returned by getMyInstance.
    */
   private static HandlerObject2Db handlerInstance;

   public void executeObject2DB
   (
      ObjetoCadastro transacaoPersistente,
      Connection     conexaoBanco
   )
   throws
   ExcecaoErroCAD,
   ExcecaoDadoInvalido,
   ExcecaoObjetoInexistente
   {
      // Non-closing objects are skipped without touching the connection.
      if ( transacaoPersistente instanceof TransFechamentoDia )
      {
         PreparedStatement pstmt = null;
         String templateCorrente = "";
         try
         {
            TransFechamentoDia transacao = (TransFechamentoDia)transacaoPersistente;
            // The template text is kept in templateCorrente so the wrapped error can report which
            // statement failed.
            pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate( "ALTER_TRANS_ROT_OPERACIONAIS" ) );
            preencheBasicoRotOperacionais( transacao, pstmt );
            pstmt.setInt( 1, transacao.getTipoTransacao() );
            // Unlike day opening, parameter 5 carries the closing user; a null user is bound as
            // SQL NULL.
            pstmt.setString( 5, transacao.getUserFechamento() );
            // The key occupies parameters from 6 on; the wrapper's returned statement replaces
            // pstmt for the update and for closing.
            pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                     pstmt, (ChaveTransacao)((Transacao)transacao).getChave(), 6
                    );
            pstmt.executeUpdate();
         }
         catch (SQLException sqle)
         {
            // Preparation, binding and update failures are all rethrown as ExcecaoErroCAD with the
            // template attached.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
         }
         finally
         {
            // Runs on success and on failure, so the statement is released either way.
            closeStatement(pstmt);
         }
      }
   }

   public static HandlerObject2Db getMyInstance()
   {
      if ( handlerInstance == null )
      {
         handlerInstance = new HandlerAlterTransFechamentoDia();
      }
      return handlerInstance;
   }

   /**
    * Loads the driver class, opens a connection and closes it in finally, where any close error is
    * swallowed.
    */
   public static void main(String[] args)
   {
      Connection connection = null;
      try
      {
         Class.forName( "oracle.jdbc.driver.OracleDriver" );
         String url = "jdbc:oracle:thin:@db-host.example:1521:ORCL";
         String username = "usuario_teste";
         String password = "<PASSWORD>";

         connection = DriverManager.getConnection( url, username, password );
      }
      catch ( ClassNotFoundException e )
      {
         System.err.println( "Could not load database driver!" );
         e.printStackTrace();
      }
      catch ( Exception e )
      {
         e.printStackTrace();
         // An ExcecaoErroCAD also has its innermost wrapped cause printed, two getExcecaoOriginal
         // calls deep.
         if ( e instanceof ExcecaoErroCAD )
         {
            ( (ExcecaoErroCAD)e ).getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
         }
      }
      finally
      {
         try
         {
            if ( connection != null )
            {
               connection.close();
            }
         }
         catch (SQLException sqle) {}
      }
   }
}
