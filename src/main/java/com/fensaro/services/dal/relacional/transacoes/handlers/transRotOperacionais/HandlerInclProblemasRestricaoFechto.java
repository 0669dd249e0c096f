/*
 * Inserts one row for each problem text of each closing restriction held by a TransFechamentoDia,
 * using the INSERT_PROBLEMAS_RESTRICOES_FECHAMENTO template. executeObject2DB prepares the
 * statement once and then walks the restrictions and, inside each, its problems. Before each
 * executeUpdate it rebinds the transaction key from parameter 1, then the restriction's store,
 * date, component and restriction type at 5 to 8, and the problem text at 9. The private
 * constructor leaves getMyInstance as the only way to get the shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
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

public class HandlerInclProblemasRestricaoFechto extends HandlerObject2Db
{
   private  static HandlerObject2Db handlerInstance;

   /**
    * Private, so the only instance is the one getMyInstance builds.
    */
   private HandlerInclProblemasRestricaoFechto()
   {
   }

   /**
    * Final, so subclasses cannot change how problem rows are written.
    */
   public final void executeObject2DB(
         ObjetoCadastro transacaoPersistente,
         Connection     conexaoBanco
                                     ) throws ExcecaoErroCAD,
                                              ExcecaoDadoInvalido,
                                              ExcecaoObjetoInexistente
   {
      // Other object types are ignored with nothing prepared.
      if ( transacaoPersistente instanceof TransFechamentoDia )
      {
         PreparedStatement pstmt = null;
         String templateCorrente = "";
         try
         {
            TransFechamentoDia transacao = (TransFechamentoDia)transacaoPersistente;
            // One prepared statement serves every row; only its parameters change between
            // executions.
            pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate( "INSERT_PROBLEMAS_RESTRICOES_FECHAMENTO" ) );

            // Rows are per restriction-problem pair: restrictions with 3 and 0 problems give 3
            // inserts, and an empty restriction list prepares the statement but runs no update.
            Enumeration restricoes = transacao.getRestricoesFechamento().elementos();

            while ( restricoes.hasMoreElements() )
            {
               RestricaoFechamento restFechto = (RestricaoFechamento)restricoes.nextElement();
               Enumeration problemas = restFechto.getProblemasRestricoes().elementos();
               while ( problemas.hasMoreElements() )
               {
                  String elemento = (String)problemas.nextElement();
                  // All parameters, the unchanging key included, are rebound for every row, so
                  // each execution sends a complete set; the wrapper's returned statement replaces
                  // pstmt.
                  pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                           pstmt, (ChaveTransacao)((Transacao)transacao).getChave(), 1
                          );

                  if ( restFechto.getLoja() != null )
                  {
                     pstmt.setString(5, restFechto.getLoja());
                  }
                  else
                  {
                     pstmt.setString(5, null);
                  }

                  // A null date becomes SQL NULL; otherwise ConversorTiposBanco turns it into a
                  // java.sql.Date.
                  if ( restFechto.getData() != null )
                  {
                     pstmt.setDate(6, ConversorTiposBanco.toSqlDate(restFechto.getData()));
                  }
                  else
                  {
                     pstmt.setDate(6, null);
                  }

                  if ( restFechto.getComponente() != null )
                  {
                     // Component and restriction type are bound as their toString text, with no
                     // length cut, unlike the restriction insert handler.
                     pstmt.setString(7, restFechto.getComponente().toString());
                  }
                  else
                  {
                     pstmt.setString(7, null);
                  }

                  if ( restFechto.getTipoRestricao() != null )
                  {
                     pstmt.setString(8, restFechto.getTipoRestricao().toString());
                  }
                  else
                  {
                     pstmt.setString(8, null);
                  }

                  // The problem string itself goes to parameter 9; a null entry is stored as SQL
                  // NULL rather than skipped.
                  if ( elemento != null )
                  {
                     pstmt.setString(9, elemento);
                  }
                  else
                  {
                     pstmt.setString(9, null);
                  }

                  // Each row is sent at once; if a later row fails, this method does not undo the
                  // rows already executed.
                  pstmt.executeUpdate();
               }
            }
         }
         catch (SQLException sqle)
         {
            // The exception carries the template text captured when the statement was prepared.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
         }
         finally
         {
            // Closes the single statement after all rows or after the first failure.
            closeStatement(pstmt);
         }
      }

   }

   public static HandlerObject2Db getMyInstance()
   {
      if (handlerInstance == null)
      {
         handlerInstance = new HandlerInclProblemasRestricaoFechto();
      }

      return handlerInstance;
   }

}
