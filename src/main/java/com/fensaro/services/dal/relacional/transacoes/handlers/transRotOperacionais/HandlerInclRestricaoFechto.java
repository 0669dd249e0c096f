/*
 * Inserts one row per closing restriction of a TransFechamentoDia with the
 * INSERT_RESTRICOES_FECHAMENTO template. The statement is prepared once. For each restriction it
 * is rebound with the transaction key from parameter 1, then store, date, component and
 * restriction type at parameters 5 to 8, and executed. Component and type are shortened to at most
 * 5 and 50 characters before binding. A private constructor keeps getMyInstance as the only source
 * of the shared instance.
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

public class HandlerInclRestricaoFechto extends HandlerObject2Db
{
   private  static HandlerObject2Db handlerInstance;

   /**
    * Private, so callers must use getMyInstance.
    */
   private HandlerInclRestricaoFechto()
   {
   }

   /**
    * Final, so the row layout cannot be changed by a subclass.
    */
   public final void executeObject2DB(
         ObjetoCadastro transacaoPersistente,
         Connection     conexaoBanco
                                     ) throws ExcecaoErroCAD,
                                              ExcecaoDadoInvalido,
                                              ExcecaoObjetoInexistente
   {
      // Anything other than a closing transaction is passed over without a statement.
      if ( transacaoPersistente instanceof TransFechamentoDia )
      {
         PreparedStatement pstmt = null;
         String templateCorrente = "";
         try
         {
            TransFechamentoDia transacao = (TransFechamentoDia)transacaoPersistente;
            pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate( "INSERT_RESTRICOES_FECHAMENTO" ) );
            /// Adiciona na tabela restricoesFechamento
            Enumeration restricoes = transacao.getRestricoesFechamento().elementos();
            // An empty restriction list leaves the statement prepared but never executed.
            while ( restricoes.hasMoreElements() )
            {
               RestricaoFechamento restFechto = (RestricaoFechamento)restricoes.nextElement();
               // The key is rebound on every pass starting at parameter 1; the statement the
               // wrapper returns is the one used from here on.
               pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmt, (ChaveTransacao)((Transacao)transacao).getChave(), 1
                       );
               // The store is bound as is, so a null store becomes SQL NULL.
               pstmt.setString(5, restFechto.getLoja());
               if (restFechto.getData() != null)
               {
                  pstmt.setDate(6, ConversorTiposBanco.toSqlDate(restFechto.getData()));
               }
               else
               {
                  pstmt.setDate(6, null);
               }
               String comp = restFechto.getComponente();
               // Keeps at most 5 characters: "ABCDEFG" gives substring(0, min(7, 5)) = "ABCDE",
               // "AB" stays "AB", and null stays null.
               pstmt.setString(7, comp != null ? comp.substring( 0, Math.min( comp.length(), 5 ) ) : null);
               String tipoRest = restFechto.getTipoRestricao();
               // Same rule with a limit of 50: a 60-character type keeps its first 50, while
               // shorter text and null pass through unchanged.
               pstmt.setString(8, tipoRest != null ? tipoRest.substring( 0, Math.min( tipoRest.length(), 50 ) ) : null);
               // One insert per restriction; a failure on a later one leaves earlier inserts
               // executed.
               pstmt.executeUpdate();
            }
         }
         catch (SQLException sqle)
         {
            // Wraps the SQL failure together with the template text.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
         }
         finally
         {
            closeStatement(pstmt);
         }
      }

   }

   public static HandlerObject2Db getMyInstance()
   {
      if (handlerInstance == null)
      {
         handlerInstance = new HandlerInclRestricaoFechto();
      }

      return handlerInstance;
   }

}
