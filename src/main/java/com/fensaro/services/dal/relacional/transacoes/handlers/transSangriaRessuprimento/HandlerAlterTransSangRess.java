/*
 * Updates a sangria/ressuprimento transaction row with the ALTER_TRANS_SANG_RESS template. The
 * type, authorizing user, authorization event and operator key are bound as parameters 1 to 4, and
 * the transaction key is bound from parameter 5 onward. Objects of any other type are ignored with
 * no error. A SQLException is rethrown as ExcecaoErroCAD together with the template text, and the
 * statement is closed whether or not the update succeeds.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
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

public class HandlerAlterTransSangRess extends HandlerObject2Db
{
	/**
	 * Shared instance, created on the first getMyInstance call and returned by every later call.
	 */
	private static HandlerObject2Db handlerInstance = null;
		
	private HandlerAlterTransSangRess()
	{
		super();
	}	
	
	public final void executeObject2DB(ObjetoCadastro ressuprimento, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if (ressuprimento instanceof TransacaoSangriaRessuprimento)
		{
			PreparedStatement pstmt = null;	
			String templateCorrente = "";
		
			try
			{
				/* Faz o cast */
				TransacaoSangriaRessuprimento transSangRess = (TransacaoSangriaRessuprimento) ressuprimento;
					
				//Preparo a query
				templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_SANG_RESS");
				pstmt = conexaoBanco.prepareStatement(templateCorrente);				
				
				pstmt.setString(1, transSangRess.getTipo());
				// An optional reference is bound through its toString form, or as SQL null when
				// absent, so a missing authorizing user still lets the update run.
				if (transSangRess.getUsuarioAutorizacao()!=null) pstmt.setString(2, transSangRess.getUsuarioAutorizacao().toString());
				else pstmt.setString(2, null);
				if (transSangRess.getEventoAutorizacao()!=null) pstmt.setString(3, transSangRess.getEventoAutorizacao().toString());
				else pstmt.setString(3, null);
				// This fills parameter 4, the last one before the key, which is why the key
				// wrapper below starts binding at 5.
				if (transSangRess.getChaveOperador()!=null) pstmt.setString(4, transSangRess.getChaveOperador().toString());
				else pstmt.setString(4, null);
			
				// Inclui valor dos campos belong_to
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave
				(
					pstmt, 
					(ChaveTransacao) transSangRess.getChave(),
					5
				);
				
				//executa a alteracao
				pstmt.executeUpdate();
			}
			catch (SQLException sqle)
			{
				// The driver error is wrapped together with the template text, so the exception
				// shows which statement failed.
				throw new ExcecaoErroCAD( new ExcecaoLocal(
						"", "", templateCorrente, sqle));
			}
			finally
			{
				closeStatement(pstmt);
			}
		}
	}
		
	public static HandlerObject2Db getMyInstance()
	{
		// Lazy creation: only the first call builds the handler, and later calls get the same
		// object.
		if (handlerInstance==null)
		{
			handlerInstance = new HandlerAlterTransSangRess();
		}
		return handlerInstance;
	}
}
