/*
 * Inserts one TransacaoSeguroPerdaRoubo row through the INSERT_TRANS_SEG_PERDA_ROUBO statement
 * template. executeObject2DB is reached through the shared instance from getMyInstance and
 * prepares the template on the caller's connection. It binds the transaction key first, then the
 * card, insurance, seller, number and date fields at indices 5 to 17, and executes the insert.
 * Absent or unparsable values become 0, and the payment flag becomes "S" or "N". An SQLException
 * is rethrown as ExcecaoErroCAD with the template text, and the statement is closed whenever it
 * was prepared.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransSeguroPerdaRoubo extends HandlerObject2Db
{
	/**
	 * Shared instance: the first getMyInstance call creates it, and every later call returns that
	 * same object.
	 */
	private static HandlerObject2Db handlerInstance;
	
	/**
	 * 
	 * @return Retorna a instancia de HandlerInclTransSeguroPerdaRoubo
	 */
	public static HandlerObject2Db getMyInstance()
	{
		if (handlerInstance == null)
		{
			handlerInstance = new HandlerInclTransSeguroPerdaRoubo();
		}

		return handlerInstance;
	}

	public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, 
    				ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Objects of any other type are ignored: nothing is inserted and nothing is thrown.
		if (objetoPersistente instanceof TransacaoSeguroPerdaRoubo)
		{
			PreparedStatement pstmt = null;
			// Holds the SQL text for the error report; it is set inside the prepareStatement
			// argument, so it is filled even if preparing throws.
			String templateCorrente = "";
			
			try 
			{
				TransacaoSeguroPerdaRoubo transSeguroPerdaRoubo = 
					(TransacaoSeguroPerdaRoubo) objetoPersistente;
				
				//Obtem o template para a transação especificada/informada
				pstmt = conexaoBanco.prepareStatement(
						templateCorrente = 
							GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_SEG_PERDA_ROUBO"));
				
				//ChaveTransacao
				pstmt =
					PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
							(ChaveTransacao) transSeguroPerdaRoubo.getChave(), 1);

				// Field parameters start at 5, which leaves indices 1 to 4 for the key bound
				// above, and the template's placeholder order must match. A null or empty card
				// code becomes the integer 0.
				if((transSeguroPerdaRoubo.getCodigoCartao()!=null) && (!transSeguroPerdaRoubo.getCodigoCartao().equalsIgnoreCase("")))
				{
					try{
						pstmt.setString(5, transSeguroPerdaRoubo.getCodigoCartao());
					}catch (Exception e) {
						pstmt.setInt(5, 0);
					}
				}
				else
				{
					pstmt.setInt(5, 0);
				}

				if((transSeguroPerdaRoubo.getDigitoCartao()!=null) && 
						(!transSeguroPerdaRoubo.getDigitoCartao().equalsIgnoreCase("")))
				{
					// A digit such as "7x" fails Integer.parseInt, and the catch binds 0; the
					// seguro, vendedor, sorte and serie fields below use the same fallback.
					try
					{
							int digitoCartao = 
								Integer.parseInt(transSeguroPerdaRoubo.getDigitoCartao());
							
							pstmt.setInt(6, digitoCartao);
					}catch (Exception e) {
						pstmt.setInt(6, 0);
					}
				}
				else
				{
					pstmt.setInt(6, 0);
				}

				if((transSeguroPerdaRoubo.getCartaoBandeirado()!=null) && 
						(!transSeguroPerdaRoubo.getCartaoBandeirado().equalsIgnoreCase("")))
				{
					try
					{
						pstmt.setString(7, transSeguroPerdaRoubo.getCartaoBandeirado());
					}catch (Exception e) {
						pstmt.setInt(7, 0);
					}
				}
				else
				{
					pstmt.setInt(7, 0);
				}

				if((transSeguroPerdaRoubo.getCodigoSeguro()!=null) && 
						(!transSeguroPerdaRoubo.getCodigoSeguro().equalsIgnoreCase("")))
				{
					try
					{
							int codigoSeguro = 
								Integer.parseInt(transSeguroPerdaRoubo.getCodigoSeguro());
							
							pstmt.setInt(8, codigoSeguro);
					}catch (Exception e) {
							pstmt.setInt(8, 0);
					}
				}
				else
				{
					pstmt.setInt(8, 0);
				}

				if((transSeguroPerdaRoubo.getCodigoVendedor()!=null) && 
						(!transSeguroPerdaRoubo.getCodigoVendedor().equalsIgnoreCase("")))
				{
					try
					{
							int codigoVendedor = 
								Integer.parseInt(transSeguroPerdaRoubo.getCodigoVendedor());
							
							pstmt.setInt(9, codigoVendedor);
					}catch (Exception e) {
						pstmt.setInt(9, 0);
					}
				}
				else
				{
					pstmt.setInt(9, 0);
				}

				// A missing insurance value is stored as zero via setCSIBigDecimal, whose returned
				// statement replaces pstmt.
				if(transSeguroPerdaRoubo.getValorSeguro()!=null)
				{
						pstmt = setCSIBigDecimal(10, pstmt, 
								transSeguroPerdaRoubo.getValorSeguro());
				}
				else
				{
						pstmt = setCSIBigDecimal(10, pstmt, 
								CSIBigDecimal.ZERO);
				}

				// Only null is passed as null here; an empty certificate number is stored as it
				// is, unlike the fields that turn empty into 0.
				if(transSeguroPerdaRoubo.getNumeroCertificado()!=null)
				{
					pstmt.setString(11, transSeguroPerdaRoubo.getNumeroCertificado());
				}
				else
				{
					pstmt.setString(11, null);
				}

				if((transSeguroPerdaRoubo.getNumeroSorte()!=null) && 
						(!transSeguroPerdaRoubo.getNumeroSorte().equalsIgnoreCase("")))
				{
					try
					{
							int numeroSorte = 
								Integer.parseInt(transSeguroPerdaRoubo.getNumeroSorte());
							
							pstmt.setInt(12, numeroSorte);
					}catch (Exception e) {
							pstmt.setInt(12, 0);
					}
				}
				else
				{
					pstmt.setInt(12, 0);
				}
				
				if((transSeguroPerdaRoubo.getNumeroSerie()!=null) && 
						(!transSeguroPerdaRoubo.getNumeroSerie().equalsIgnoreCase("")))
				{
					try
					{
							int numeroSerie = 
								Integer.parseInt(transSeguroPerdaRoubo.getNumeroSerie());
							
							pstmt.setInt(13, numeroSerie);
					}catch (Exception e) {
							pstmt.setInt(13, 0);
					}
				}
				else
				{
					pstmt.setInt(13, 0);
				}

				if (transSeguroPerdaRoubo.getDataAdesao()!=null)
				{
					Data dataAdesao = transSeguroPerdaRoubo.getDataAdesao();
					
					// Keeps the first eight characters of the date key; a shorter key throws
					// StringIndexOutOfBoundsException, and the column gets 0.
					try
					{
							pstmt.setString(14,dataAdesao.getChaveString().substring(0,8));
					}catch (Exception e) {
							pstmt.setInt(14,0);
					}
				}
				else
				{
					pstmt.setInt(14,0);
				}
				
				if (transSeguroPerdaRoubo.getDataVctoParcela()!=null)
				{
					Data dataVctoParcela = transSeguroPerdaRoubo.getDataVctoParcela();
					
					try
					{
							pstmt.setString(15,dataVctoParcela.getChaveString().substring(0,8));
					}catch (Exception e) {
							pstmt.setInt(15,0);
					}
				}
				else
				{
					pstmt.setInt(15,0);
				}
				
				// The payment flag is stored as "S" for true or "N" for false; if reading it
				// throws, an empty string is bound instead of aborting the insert.
				try{
					boolean flagPagtoParcela = transSeguroPerdaRoubo.getFlagPagtoParcela();
					
					if(flagPagtoParcela)
						pstmt.setString(16, "S");
					else
						pstmt.setString(16, "N");
				}catch (Exception e) {
					pstmt.setString(16, "");
				}
				
				// The original coupon NSU is bound as read, with no fallback.
				pstmt.setInt(17, transSeguroPerdaRoubo.getNsuCupomOriginal());
				
				// Runs once all seventeen parameters are bound; the affected-row count is not
				// checked.
				pstmt.executeUpdate();
			}catch (SQLException sqle) {

				// Any SQLException from preparing, binding or executing is rethrown as
				// ExcecaoErroCAD with the template text.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("", "", templateCorrente, sqle));
			}finally {
				// pstmt is null only when preparing failed, and then there is nothing to close.
				if (pstmt != null)
				{
					closeStatement(pstmt);
				}
			}
		}
	}
}
