/*
 * Updates the header of a payment transaction through the ALTER_TRANS_PAGTO template. It binds the
 * authorizing user and event, the operator, the coupon number and the change form and value, then
 * binds the transaction key from parameter 7 and runs the update once. SQL failures are wrapped in
 * ExcecaoErroCAD together with the template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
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

public class HandlerAlterTransPagto extends HandlerObject2Db
{
	/**
	 * Created on the first getMyInstance call and shared afterwards.
	 */
	private static HandlerObject2Db handlerInstance;

	private HandlerAlterTransPagto()
	{}

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente,
	                                   Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{

		PreparedStatement pstmt = null;
		String templateCorrente = "";
		// Anything that is not a TransacaoPagamento passes through untouched.
		if (transacaoPersistente instanceof TransacaoPagamento)
		{
			try
			{
				TransacaoPagamento transacao =
						(TransacaoPagamento) transacaoPersistente;
				
				pstmt = conexaoBanco.prepareStatement
						(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_PAGTO"));
				// The casts require the payment transaction to also be a TransacaoComAutorizacao
				// and a TransacaoComOperador; the authorizing user and event are bound as null
				// when absent.
				if( ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao()!= null)
				{
					pstmt.setString(1,((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao().toString());
				}
				else
				{
					pstmt.setString(1,null);
				}
				if (((TransacaoComAutorizacao)transacao).getEventoAutorizacao()!= null)
				{
					pstmt.setString(2,((TransacaoComAutorizacao)transacao).getEventoAutorizacao().toString());
				}
				else
				{
					pstmt.setString(2,null);
				}
				// The operator key and the change object are read without null checks, so they
				// must be present; a NullPointerException here would not be caught as a
				// SQLException.
				pstmt.setString(3,((TransacaoComOperador)transacao).getChaveOperador().toString());
				pstmt.setInt(4,transacao.getNumeroCupom());
				pstmt.setInt(5,transacao.getTroco().getFormaTroco());
				setCSIBigDecimal(6,pstmt,transacao.getTroco().getValor());
				// The key takes the parameters from 7 onward, after the six values bound above.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
							pstmt, (ChaveTransacao) ((Transacao)transacao).getChave(), 7);
				pstmt.executeUpdate();							

			}
			catch (SQLException sqle)
			{
				throw new ExcecaoErroCAD(
						new ExcecaoLocal
								("", "", templateCorrente, sqle));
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
			handlerInstance = new HandlerAlterTransPagto();
		return handlerInstance;
	}
}
