/*
 * Binds the four parameters that the cancellation handlers share, at indices 1 to 4: transaction
 * type, authorization user, authorization event and operator key. Subclasses call it after
 * preparing their own statement and then bind their remaining indices on the same object.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.PreparedStatement;
import java.sql.SQLException;

 public abstract class HandlerAlterTransCancelamento extends HandlerObject2Db
{
	
/**
 * The argument is cast to both Transacao and TransacaoComAutorizacao, so it must be both. The same
 * statement is returned so callers can reassign it.
 */
public PreparedStatement preencheBasicoCancel(TransacaoComOperador transacao, PreparedStatement pstmt) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente
	{
		try
		{

			pstmt.setInt(1, ((Transacao)transacao).getTipoTransacao());

			// A missing key is bound as SQL null, so toString is only called on keys that are
			// present.
			if(((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao()!=null)
			{
				pstmt.setString(2, ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao().toString());
			}
			else
			{
				pstmt.setString(2, null);
			}

			if(((TransacaoComAutorizacao)transacao).getEventoAutorizacao()!=null)
				pstmt.setString(3, ((TransacaoComAutorizacao)transacao).getEventoAutorizacao().toString());
			else
				pstmt.setString(3, null);

			if(transacao.getChaveOperador()!=null)
				pstmt.setString(4, transacao.getChaveOperador().toString());
			else
				pstmt.setString(4, null);
	
			return pstmt;
		}
		catch(SQLException sqle)
		{
			// The SQLException is wrapped in ExcecaoErroCAD. The statement stays open for the
			// caller's finally block to close.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", sqle));
		}
	}
}
