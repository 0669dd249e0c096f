/*
 * Shared base for the alter handlers of routine transactions shown here. It binds the fields every
 * TransRotinasOperacionais has into parameters 2 to 4 of a statement the subclass has already
 * prepared; subclasses bind the rest and execute.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class HandlerAlterTransRotOperacionais extends HandlerObject2Db
{
   /**
    * Returns the same statement it received, so callers may ignore the result, as both alter
    * handlers do; parameter 1 and those above 4 are left to the caller.
    */
   public PreparedStatement preencheBasicoRotOperacionais(TransRotinasOperacionais transacao, PreparedStatement pstmt)
   throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
   {
      try
      {
         // A null execution id ends up as SQL NULL through setString.
         if ( transacao.getIdExecucao() != null )
         {
            pstmt.setString( 2, transacao.getIdExecucao() );
         }
         else
         {
            pstmt.setString( 2, null );
         }

         // The automatic flag is converted to text by ConversorTiposBanco before being bound to
         // parameter 3.
         String resposta = ConversorTiposBanco.booleanToString( transacao.isAutomatico() );
         pstmt.setString( 3, resposta );

         if ( transacao.getStatusExecucao() != null )
         {
            pstmt.setString( 4, transacao.getStatusExecucao() );
         }
         else
         {
            pstmt.setString( 4, null );
         }

         return pstmt;
      }
      catch ( SQLException sqle )
      {
         // The template text is not known here, so the wrapped error carries an empty one.
         throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", sqle));
      }
   }

}
