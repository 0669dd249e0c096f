/*
 * Updates one TransacaoSeguroPerdaRoubo row through the ALTER_TRANS_SEG_PERDA_ROUBO statement
 * template. Callers get the shared instance from getMyInstance and call executeObject2DB with
 * their own connection. That method prepares the template, binds thirteen value parameters in a
 * fixed order, binds the transaction key from index 14 onward, and runs the update. Missing or
 * unparsable fields are bound as 0 instead of failing. Any SQLException is rethrown as
 * ExcecaoErroCAD carrying the template text, and the statement is closed whenever it was prepared.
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

public class HandlerAlterTransSeguroPerdaRoubo extends HandlerObject2Db
{
	/**
	 * Shared instance: the first getMyInstance call creates it, and every later call returns that
	 * same object.
	 */
	private static HandlerObject2Db handlerInstance;
	
	/**
	 * 
	 * @return Retorna a instancia de HandlerAlterTransSeguroPerdaRoubo
	 */
	public static HandlerObject2Db getMyInstance()
	{
		if (handlerInstance == null)
		{
			handlerInstance = new HandlerAlterTransSeguroPerdaRoubo();
		}

		return handlerInstance;
	}

	public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, 
    				ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Objects of any other type are ignored: the method returns without touching the database
		// or throwing.
		if (objetoPersistente instanceof TransacaoSeguroPerdaRoubo)
		{
			PreparedStatement pstmt = null;
			// Declared outside the try so the catch can report which SQL text failed; it is
			// assigned inside the prepareStatement argument, so it already holds the template even
			// if preparing throws.
			String templateCorrente = "";
			
			try 
			{
				TransacaoSeguroPerdaRoubo transSeguroPerdaRoubo = 
					(TransacaoSeguroPerdaRoubo) objetoPersistente;
				
				//Obtem o template para a transação especificada/informada
				pstmt = conexaoBanco.prepareStatement(
						templateCorrente = 
							GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_SEG_PERDA_ROUBO"));
				
				// A null or empty card code binds the integer 0 rather than SQL NULL; the text and
				// numeric fields below follow the same pattern.
				if((transSeguroPerdaRoubo.getCodigoCartao()!=null) && (!transSeguroPerdaRoubo.getCodigoCartao().equalsIgnoreCase("")))
				{
					try{
						pstmt.setString(1, transSeguroPerdaRoubo.getCodigoCartao());
					}catch (Exception e) {
						pstmt.setInt(1, 0);
					}
				}
				else
				{
					pstmt.setInt(1, 0);
				}

				if((transSeguroPerdaRoubo.getDigitoCartao()!=null) && 
						(!transSeguroPerdaRoubo.getDigitoCartao().equalsIgnoreCase("")))
				{
					// A value such as "12a" makes Integer.parseInt throw NumberFormatException,
					// which is caught so parameter 2 falls back to 0; the numeric fields below
					// behave the same way.
					try
					{
							int digitoCartao = 
								Integer.parseInt(transSeguroPerdaRoubo.getDigitoCartao());
							
							pstmt.setInt(2, digitoCartao);
					}catch (Exception e) {
						pstmt.setInt(2, 0);
					}
				}
				else
				{
					pstmt.setInt(2, 0);
				}

				if((transSeguroPerdaRoubo.getCartaoBandeirado()!=null) && 
						(!transSeguroPerdaRoubo.getCartaoBandeirado().equalsIgnoreCase("")))
				{
					try
					{
						pstmt.setString(3, transSeguroPerdaRoubo.getCartaoBandeirado());
					}catch (Exception e) {
						pstmt.setInt(3, 0);
					}
				}
				else
				{
					pstmt.setInt(3, 0);
				}

				if((transSeguroPerdaRoubo.getCodigoSeguro()!=null) && 
						(!transSeguroPerdaRoubo.getCodigoSeguro().equalsIgnoreCase("")))
				{
					try
					{
							int codigoSeguro = 
								Integer.parseInt(transSeguroPerdaRoubo.getCodigoSeguro());
							
							pstmt.setInt(4, codigoSeguro);
					}catch (Exception e) {
							pstmt.setInt(4, 0);
					}
				}
				else
				{
					pstmt.setInt(4, 0);
				}

				if((transSeguroPerdaRoubo.getCodigoVendedor()!=null) && 
						(!transSeguroPerdaRoubo.getCodigoVendedor().equalsIgnoreCase("")))
				{
					try
					{
							int codigoVendedor = 
								Integer.parseInt(transSeguroPerdaRoubo.getCodigoVendedor());
							
							pstmt.setInt(5, codigoVendedor);
					}catch (Exception e) {
						pstmt.setInt(5, 0);
					}
				}
				else
				{
					pstmt.setInt(5, 0);
				}

				// A missing insurance value is written as CSIBigDecimal.ZERO through the inherited
				// setCSIBigDecimal, and the statement it returns replaces pstmt.
				if(transSeguroPerdaRoubo.getValorSeguro()!=null)
				{
						pstmt = setCSIBigDecimal(6, pstmt, 
								transSeguroPerdaRoubo.getValorSeguro());
				}
				else
				{
						pstmt = setCSIBigDecimal(6, pstmt, 
								CSIBigDecimal.ZERO);
				}

				// Unlike the other text fields, an empty certificate number is bound as it is;
				// only null is passed as null.
				if(transSeguroPerdaRoubo.getNumeroCertificado()!=null)
				{
					pstmt.setString(7, transSeguroPerdaRoubo.getNumeroCertificado());
				}
				else
				{
					pstmt.setString(7, null);
				}

				if((transSeguroPerdaRoubo.getNumeroSorte()!=null) && 
						(!transSeguroPerdaRoubo.getNumeroSorte().equalsIgnoreCase("")))
				{
					try
					{
							int numeroSorte = 
								Integer.parseInt(transSeguroPerdaRoubo.getNumeroSorte());
							
							pstmt.setInt(8, numeroSorte);
					}catch (Exception e) {
							pstmt.setInt(8, 0);
					}
				}
				else
				{
					pstmt.setInt(8, 0);
				}
				
				if((transSeguroPerdaRoubo.getNumeroSerie()!=null) && 
						(!transSeguroPerdaRoubo.getNumeroSerie().equalsIgnoreCase("")))
				{
					try
					{
							int numeroSerie = 
								Integer.parseInt(transSeguroPerdaRoubo.getNumeroSerie());
							
							pstmt.setInt(9, numeroSerie);
					}catch (Exception e) {
							pstmt.setInt(9, 0);
					}
				}
				else
				{
					pstmt.setInt(9, 0);
				}

				if (transSeguroPerdaRoubo.getDataAdesao()!=null)
				{
					Data dataAdesao = transSeguroPerdaRoubo.getDataAdesao();
					
					// Only the first eight characters of the date key are stored; a key shorter
					// than eight makes substring throw StringIndexOutOfBoundsException, and the
					// column gets 0 instead.
					try
					{
							pstmt.setString(10,dataAdesao.getChaveString().substring(0,8));
					}catch (Exception e) {
							pstmt.setInt(10,0);
					}
				}
				else
				{
					pstmt.setInt(10,0);
				}
				
				if (transSeguroPerdaRoubo.getDataVctoParcela()!=null)
				{
					Data dataVenctoParcela = transSeguroPerdaRoubo.getDataVctoParcela();
					
					try
					{
							pstmt.setString(11,dataVenctoParcela.getChaveString().substring(0,8));
					}catch (Exception e) {
							pstmt.setInt(11,0);
					}
				}
				else
				{
					pstmt.setInt(11,0);
				}
				
				// The flag is bound as a boolean here, while the insert handler stores it as "S"
				// or "N".
				pstmt.setBoolean(12, transSeguroPerdaRoubo.getFlagPagtoParcela());
				// The key parameters bound next start at index 14, so the template must place its
				// key placeholders after these thirteen value parameters.
				pstmt.setInt(13, transSeguroPerdaRoubo.getNsuCupomOriginal());
				
				//ChaveTransacao
				pstmt =
					PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
							(ChaveTransacao) transSeguroPerdaRoubo.getChave(), 14);
				
				// The affected-row count is not checked, so an update that matches no row
				// completes without error.
				pstmt.executeUpdate();
			}catch (SQLException sqle) {

				// SQL failures from preparing, binding or executing all end here and are rethrown
				// as ExcecaoErroCAD with the template text attached.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("", "", templateCorrente, sqle));
			}finally {
				// pstmt stays null when preparing the statement failed, and then there is nothing
				// to close.
				if (pstmt != null)
				{
					closeStatement(pstmt);
				}
			}
		}
	}
}
