/*
 * Inserts the receipt totals of a sangria/ressuprimento transaction, one row per total, with the
 * INSERT_TOTAL_RECEBIMENTO template. A transaction of type "RessuprCartao" writes no totals. A
 * single prepared statement is reused for every row: its parameters are cleared, filled by
 * setPreparedStatementRecebimentos with the transaction key and the total's fields, and executed.
 * Plain totals are tagged with flag "1". When the transaction is the extensible kind, its CCB
 * totals follow with flag "2" and its Finivest totals with flag "3". Any SQLException stops the
 * remaining rows and is rethrown as ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

public class HandlerInclTotalRecebimento extends HandlerObject2Db
{
	/**
	 * Shared instance, created on the first getMyInstance call.
	 */
	private static HandlerObject2Db handlerInstance = null;
		
	private HandlerInclTotalRecebimento()
	{
		super();
	}	
	
	public final void executeObject2DB(ObjetoCadastro transacaoRessuprimento, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Any other kind of object leaves the method at once and writes nothing.
		if (transacaoRessuprimento instanceof TransacaoSangriaRessuprimento)
		{					
			/* Ressuprimento por cartao nao grava totais */
			if (((TransacaoSangriaRessuprimento)transacaoRessuprimento).getTipo()!=null && 
				"RessuprCartao".equals(((TransacaoSangriaRessuprimento)transacaoRessuprimento).getTipo()))
				return;
		
			// Declared outside the try block so the finally block can close it.
			PreparedStatement pstmt = null;	
			String templateCorrente = "";
					
			try	
			{
				/* Faz o cast */
				TransacaoSangriaRessuprimento transRess = (TransacaoSangriaRessuprimento) transacaoRessuprimento;
				//Preparo a query
				templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_RECEBIMENTO");
				pstmt = conexaoBanco.prepareStatement(templateCorrente);
				// The statement is prepared once, before the loops, and every total from all three
				// lists is written through it.
				Enumeration enumeration = transRess.listarTotais();				
				// The same key is used for every row, so all totals are tied to this one
				// transaction.
				ChaveTransacao chave = (ChaveTransacao)transacaoRessuprimento.getChave();
		
				/* Transação de ressuprimento	*/
				while (enumeration.hasMoreElements())
				{
					TotalRecebimento total = (TotalRecebimento) enumeration.nextElement();
					
					// Clearing first means no value from the previous total can leak into this
					// row.
					pstmt.clearParameters();
					// Flag "1" marks the plain totals; an empty enumeration writes no rows.
					setPreparedStatementRecebimentos(total, chave, pstmt, "1");
					pstmt.executeUpdate();
				}
				
				// Only the extensible transaction carries the CCB and Finivest lists; other
				// transactions stop after the plain totals.
				if (transRess instanceof TransacaoSangriaRessuprimentoExtensivel)
				{
					/* preenche lista de total de CCB*/
					Enumeration totaisCCB = ((TransacaoSangriaRessuprimentoExtensivel)transRess).listarTotaisSangriaCCB();				

					while (totaisCCB.hasMoreElements())
					{
						TotalRecebimento total = (TotalRecebimento) totaisCCB.nextElement();	
						pstmt.clearParameters();
						// Flag "2" tags totals that came from the CCB list.
						setPreparedStatementRecebimentos(total, chave, pstmt, "2");
						pstmt.executeUpdate();
					}

					/* preenche lista de total de Finivest */
					Enumeration totaisFinivest = ((TransacaoSangriaRessuprimentoExtensivel)transRess).listarTotaisSangriaFinivest();				

					while (totaisFinivest.hasMoreElements())
					{
						TotalRecebimento total = (TotalRecebimento) totaisFinivest.nextElement();	
						pstmt.clearParameters();
						// Flag "3" tags totals that came from the Finivest list.
						setPreparedStatementRecebimentos(total, chave, pstmt, "3");
						pstmt.executeUpdate();
					}
				}
			}
			catch (SQLException sqle)
			{
				// If earlier rows were already executed, they are not undone here.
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
		if (handlerInstance==null)
		{
			handlerInstance = new HandlerInclTotalRecebimento();
		}
		return handlerInstance;
	}

	/**
	 * Binds one total-row insert and returns the statement that the key wrapper returns. The key
	 * fills the parameters from 1 up, and fixed positions 5 to 11 take the total's fields plus
	 * flagRecebi.
	 */
	private PreparedStatement setPreparedStatementRecebimentos(TotalRecebimento total, ChaveTransacao chave, PreparedStatement rs, String flagRecebi)
			throws SQLException, ExcecaoErroCAD
	{
		// Column positions for this template: the key starts at 1 and the total's fields take 5 to
		// 9. The code binds by these numbers, so the values are placed by position whatever the
		// constant names say.
		int INDICE_INICIAL = 1, 
			COL_COD_FORMA   = 5, 
			COL_VALOR_MOED  = 6, 
			COL_QUANTIDADE  = 7, 
			COL_NUM_FORMA   = 8,
			COL_FORMA_RECEBI= 9;
					
		/* Prepara chave do Total Recebimento */
		PreparedStatement preparedStatement = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave
		(
			rs, 
			chave,
			INDICE_INICIAL
		);
		
		/* Prepara campos comuns a todos os tipos de recebimentos */
		if (total.getFormaAssociada()!=null) preparedStatement.setString(COL_COD_FORMA, total.getFormaAssociada().toString());
		else preparedStatement.setString(COL_COD_FORMA, null); 
			
		// Parameter 6 takes the currency text as is, with no null check, because setString accepts
		// null.
		preparedStatement.setString   (COL_VALOR_MOED, total.getMoedaUtilizada());

		// Parameter 7 takes the total's value, rebuilt as a BigDecimal from its string form, so a
		// form such as "10.50" keeps its exact scale. A string that is not a decimal makes the
		// constructor throw NumberFormatException, which this method does not catch.
		if (total.getValor()!=null) preparedStatement.setBigDecimal (COL_QUANTIDADE  , new BigDecimal(total.getValor().toString()));
		else preparedStatement.setBigDecimal (COL_QUANTIDADE  , null); 
		
		// Parameter 8 takes the value in the currency used, converted the same way through its
		// string form.
		if (total.getValorMoedaUtilizada()!=null) preparedStatement.setBigDecimal (COL_NUM_FORMA   , new BigDecimal(total.getValorMoedaUtilizada().toString()  ));
		else preparedStatement.setBigDecimal (COL_NUM_FORMA   , null); 

		// Parameter 9 takes the quantity as an int.
		preparedStatement.setInt      (COL_FORMA_RECEBI, total.getQuantidade());
		// Parameters 10 and 11 are bound by literal number: the form id, then the list flag ("1",
		// "2" or "3") passed in by the caller.
		preparedStatement.setString(10,total.getIDForma());
		preparedStatement.setString(11, flagRecebi);		
		
		return preparedStatement;
	}
}
