/*
 * Reads point-of-sale operation records (identifier, code, description) from a relational database
 * using SQL text fetched by template name from GerenciadorTemplateStatement. Both lookups follow
 * the same sequence: get a StatementAutoBegin from the generic base repository, note its autoBegin
 * flag, prepare and run the query, and map columns 1 to 3 by position into OperacaoPDV. The result
 * set, statement and auto-begun connection are then closed in finally. SQL errors go to the base
 * class's error translator along with the query text, and an empty result becomes
 * ExcecaoObjetoInexistente instead of null or an empty collection.
 */
package com.fensaro.services.dal.relacional.planosPagamento;

import com.fensaro.info.planosPagamentos.OperacaoPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioOperacaoPDV;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

public class RepositorioRelacionalOperacaoPDV extends RepositorioRelacionalGenerico implements IntRepositorioOperacaoPDV
{
   /**
    * These are template names, not SQL; the statement text is looked up by name on each call.
    */
   private static final String BUSCA_OPERACAO_PDV_POR_CHAVE  = "BUSCA_OPERACAO_PDV_POR_CHAVE";
   private static final String BUSCA_OPERACAO_PDV_TODOS      = "BUSCA_OPERACAO_PDV_TODOS";
   
   //***********************************************************************************
   public RepositorioRelacionalOperacaoPDV (String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
   {
      // The logical and physical database identifiers go straight to the generic repository, which
      // supplies the statement, close and error-translation helpers used below.
      super (idfBancoLogico, idfBancoFisico);
   } //fim RepositorioRelacionalOperacaoPDV
   
   //***********************************************************************************
   public OperacaoPDV buscaPorChave (ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
   {
      CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: inicio buscaPorChave()");

      // A null key is treated as a caller error (ExcecaoErroCAD), not as a missing object.
      if (chave == null)
      {
         CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: erro buscaPorChave() :: chave nula");
         throw new ExcecaoErroCAD (new ExcecaoLocal ("Null value for CHAVE in SEARCH operation"));
      }
      
      OperacaoPDV operacao = null;
      
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
      // The flag is captured before the try so the finally block can pass it to
      // closeConnectionAutoBegin, which releases the connection according to how it was obtained.
      boolean autoBegin = stmtAutoBegin.getAutoBegin ();
      String querySQL = GerenciadorTemplateStatement.getTemplate (BUSCA_OPERACAO_PDV_POR_CHAVE);
      
      PreparedStatement psBuscaPorChave = null;
      ResultSet rsBuscaPorChave = null;
   
      try
      {            
         psBuscaPorChave = stmtAutoBegin.getPreparedStatement (querySQL);
         // The key's string value fills the template's single parameter.
         psBuscaPorChave.setString (1, chave.getValor ());
         rsBuscaPorChave = psBuscaPorChave.executeQuery ();
         
         //Coloca em operacao laçados os campos do resultSet.
         if (rsBuscaPorChave.next ())
         {
            // Only the first row is read, so any further rows for the same key are ignored.
            // Columns are read by position, so the template must select identifier, code and
            // description in that order.
            operacao = new OperacaoPDV ();
            operacao.setIdentificador (rsBuscaPorChave.getInt (1));            
            operacao.setCodigo (rsBuscaPorChave.getString (2));
            operacao.setDescricao (rsBuscaPorChave.getString (3));            
         } //FIM-SE
      } //fim try
      catch (SQLException erro)
      {
         CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: erro buscaPorChave() :: " + erro);
         // The query text goes to the translator together with the SQLException, so the mapped
         // exception can refer to the statement that failed.
         getTratadorErrosSql ().levantaExcecaoMapeada (querySQL, erro);
      } //fim catch (SQLException erro)
      finally
      {
         // Cleanup runs on success and on failure alike: the result set first, then the statement,
         // then the connection.
         closeResultSet (rsBuscaPorChave);
         closeStatement (psBuscaPorChave);
         closeConnectionAutoBegin (autoBegin);
      } //fim try-catch-finally

      // The check comes after finally, so resources are already released when the not-found
      // exception is thrown.
      if (operacao == null)
      {
         CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: erro buscaPorChave() :: objeto inexistente");
         throw new ExcecaoObjetoInexistente ();
      }

      CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: fim buscaPorChave()");
      
      return operacao; 
   } //fim buscaPorChave
   
   //***********************************************************************************
   public Collection buscaTodos () throws ExcecaoErroCAD, ExcecaoObjetoInexistente
   {
      CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: inicio buscaTodos()");
      
      Vector operacoes = new Vector ();
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
      boolean autoBegin = stmtAutoBegin.getAutoBegin ();
      String querySQL = GerenciadorTemplateStatement.getTemplate (BUSCA_OPERACAO_PDV_TODOS);
      
      PreparedStatement psBuscaTodos = null;
      ResultSet rsBuscaTodos = null;
      
      try
      {
         psBuscaTodos = stmtAutoBegin.getPreparedStatement (querySQL);
         rsBuscaTodos = psBuscaTodos.executeQuery ();
         
         OperacaoPDV operacao = null;
         
         // Each row becomes a new OperacaoPDV using the same positional mapping as buscaPorChave,
         // in the order the template's query returns them.
         while (rsBuscaTodos.next ())
         {
            operacao = new OperacaoPDV ();
            operacao.setIdentificador (rsBuscaTodos.getInt (1));
            operacao.setCodigo (rsBuscaTodos.getString (2));
            operacao.setDescricao (rsBuscaTodos.getString (3));      
            operacoes.add (operacao);
         } //fim while (rsBuscaTodos.next ())   
      } //fim try
      catch (SQLException erro)
      {
         CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: erro buscaTodos() :: " + erro);
         getTratadorErrosSql ().levantaExcecaoMapeada (querySQL, erro);
      } //fim catch (SQLException erro)
      finally
      {
         closeResultSet (rsBuscaTodos);
         closeStatement (psBuscaTodos);
         closeConnectionAutoBegin (autoBegin);
      } //fim try-catch-finally
      
      // An empty table raises ExcecaoObjetoInexistente, so callers never receive an empty
      // collection from this method.
      if (operacoes.size () == 0)
      {
         CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: erro buscaTodos() :: tabela vazia");
         throw new ExcecaoObjetoInexistente ();
      }
      
      CSIDebug.println ("RepositorioRelacionalOperacaoPDV :: fim buscaTodos()");
      return operacoes;
   } //fim buscaTodos
} //fim RepositorioRelacionalOperacaoPDV
