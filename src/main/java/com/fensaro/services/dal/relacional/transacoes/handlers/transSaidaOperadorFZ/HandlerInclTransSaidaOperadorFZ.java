package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnaliticaExtensivel;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

import oracle.sql.CLOB;

/** Classe responsável em inserir uma transSaidaOperador no banco de dados.
 * 
 * Classe de Serviço.
 */
public class HandlerInclTransSaidaOperadorFZ extends HandlerObject2Db
{
	
	/**
	 * Lazily created by getMyInstance; shared by all callers, so the handler keeps no per-call
	 * state in fields.
	 */
	private static HandlerObject2Db handlerInstance;
	
	/**
	 * Private so the only way to obtain the handler is getMyInstance.
	 */
	private HandlerInclTransSaidaOperadorFZ(){}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db#executeObject2DB(com.fensaro.info.tiposGerais.ObjetoCadastro, java.sql.Connection)
	 */
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Declared outside the try so the finally block can close whichever statement was
		// prepared, or receive null if preparation never happened.
		PreparedStatement pstmt = null;
		// Holds the SQL text of the statement being run so a SQLException can be reported with it;
		// stays empty if the failure occurs before a template is fetched.
		String templateCorrente = "";

		// Objects that are neither TransSaidaOperador nor TransFechamentoZ fall through without
		// any database write.
		try
		{
			//Se o objeto for instanceof TransSaidaOperador
			if(transacaoPersistente instanceof TransSaidaOperador)
			{
				TransSaidaOperador transacao = (TransSaidaOperador)transacaoPersistente;
				// Both branches use the same insert template, so every parameter from 1 to 20 must
				// be bound on each path or executeUpdate fails with an unbound parameter.
				pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_SAIDA_OPERADOR_FZ"));
				//Seta valores da chave da transação.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
	
				//Seta tipo da transação.
				pstmt.setInt(5, transacao.getTipoTransacao());
				

				//Seta código do usuário que autorizou a transação.
				if(transacao.getUsuarioAutorizacao() != null)
				{
					pstmt.setString(6, transacao.getUsuarioAutorizacao().toString());
				}
				else
				{
					pstmt.setString(6, null);
				}
				
				//Seta evento de autorização.
				if(transacao.getEventoAutorizacao() != null)
				{
					pstmt.setString(7, transacao.getEventoAutorizacao().toString());
				}
				else
				{
					pstmt.setString(7, null);
				}
				
				//Seta chave do operador.
				if(transacao.getChaveOperador() != null)
				{
					pstmt.setString(8, transacao.getChaveOperador().toString());
				}
				else
				{
					pstmt.setString(8, null);
				}
				
				//Seta totais de clientes atendidos.
				pstmt.setInt(9, transacao.getTotalClientes());
				
				//Seta totais financeiros.
				if(transacao.getTotalOperador() != null)
				{
					setCSIBigDecimal(10, pstmt, transacao.getTotalOperador().getFundoTroco());
				}
				else
                {
                    pstmt.setNull(10, Types.DOUBLE);
                }
				
				//O CRO sempre a ZERO.
				pstmt.setInt(11, 0);
				
				//Incluir nulls para xml FZ
				pstmt.setNull(17, Types.DOUBLE);
				// Parameters 18 to 20 carry the Z reduction XML data and are always null for an
				// operator exit; parameter 17 may be overwritten below by the analytic branch.
				pstmt.setNull(18, Types.VARCHAR);
				pstmt.setNull(19, Types.VARCHAR);
				pstmt.setNull(20, Types.NUMERIC);
				

				//Verifica o tipo da transacao. Se a transacao for 
				//instanceof TransSaidaOperadorAnalitica seta-se TOTAIS
				//adicionais.
				if( !(transacao instanceof TransSaidaOperadorAnalitica) &&
						!(transacao instanceof TransSaidaOperadorAnaliticaExtensivel))
				{
					
					// Non-analytic exits have no cancellation or grand total figures; flag 16 is
					// "0" to mark the row as non-analytic.
					pstmt.setBigDecimal(12, null);
					pstmt.setBigDecimal(13, null);
					pstmt.setBigDecimal(14, null);
					pstmt.setNull(15, Types.NUMERIC);
					pstmt.setString(16, "0");
					// Rebinds 17 to null; harmless repetition since the value bound last is the
					// one sent.
					pstmt.setNull(17, Types.DOUBLE);
				}
				else
				{
					
					// The extensible type is assigned to this variable below, which only compiles
					// if it is a subtype of TransSaidaOperadorAnalitica.
					TransSaidaOperadorAnalitica transOperAnlt = (TransSaidaOperadorAnalitica)transacao;
					if( transacao instanceof TransSaidaOperadorAnaliticaExtensivel )
					{
						// Atribui o MFD para a transação extensível.
						transOperAnlt = (TransSaidaOperadorAnaliticaExtensivel)transacao;
						// The MFD value is written only when the cancellation total is present;
						// otherwise column 17 stays null even for extensible transactions.
						if( ((TransSaidaOperadorAnaliticaExtensivel)transOperAnlt).getValCancelamentosOperador() != null )
						{
							pstmt.setLong(17,((TransSaidaOperadorAnaliticaExtensivel)transOperAnlt).getMFDDisponivel());
						}
						else
						{
							pstmt.setNull(17, Types.DOUBLE);
						}
					}
					else
					{
						transOperAnlt = (TransSaidaOperadorAnalitica)transacao;
					}
					if(transOperAnlt.getValCancelamentosOperador() != null)
					{
						// Converted through toString so the exact decimal digits of the
						// CSIBigDecimal reach the database without a floating point step.
						pstmt.setBigDecimal(12, new BigDecimal(transOperAnlt.getValCancelamentosOperador().toString()));
					}
					else
		            {
		                pstmt.setNull(12, Types.DOUBLE);
		            }
					if(transOperAnlt.getGTInicialOperador() != null)
					{
						pstmt.setBigDecimal(13, new BigDecimal(transOperAnlt.getGTInicialOperador().toString()));
					}
					else
		            {
		                pstmt.setNull(13, Types.DOUBLE);
		            }
					if(transOperAnlt.getGTFinalOperador() != null)
					{
						pstmt.setBigDecimal(14, new BigDecimal(transOperAnlt.getGTFinalOperador().toString()));
					}
					else
		            {
		                pstmt.setNull(14, Types.DOUBLE);
		            }
					pstmt.setInt(15, transOperAnlt.getNumeroCupom());
					// Flag "1" marks the row as analytic, matching the totals bound in 12 to 15.
					pstmt.setString(16, "1");
				}

				//Executa função de inserção da transação no banco.
				pstmt.executeUpdate();
			}
			else if(transacaoPersistente instanceof TransFechamentoZ)
			{
				// Z reductions reuse the operator exit insert template, with the operator key and
				// analytic fields left null.
				TransFechamentoZ transacao = (TransFechamentoZ)transacaoPersistente;
			    			    
				// Somente grava a Redução Z quando houver dados fiscais.
				if (transacao.getDadosFiscais() != null)
				{	
					pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_SAIDA_OPERADOR_FZ"));
					//Seta valores da chave da transação.
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
					
					//Incluir nulls para xml FZ
					pstmt.setNull(17, Types.NUMERIC);
					// Defaults for the XML columns; the extensible branch below overwrites 17 to
					// 20 with real values.
					pstmt.setNull(18, Types.VARCHAR);
					pstmt.setNull(19, Types.VARCHAR);
					pstmt.setNull(20, Types.NUMERIC);
					
					if(transacao instanceof TransFechamentoZExtensivel) {
						// This reassignment is a no-op cast; the casts that follow still have to
						// be written out because the variable's type is TransFechamentoZ.
						transacao = (TransFechamentoZExtensivel)transacao;
//						 Setter e armazena MFD
						pstmt.setLong(17,((TransFechamentoZExtensivel)transacao).getMFDDisponivel());
						
						if(((TransFechamentoZExtensivel)transacao).getXmlReducaoZ()!= null) {
							// Gravacao de clob
							CallableStatement createTemporaryStmtLinkAcesso = null;
							CLOB lob = null;
							
							// Oracle temporary LOB creation: the XML is written into a session
							// CLOB first because setClob needs a LOB locator rather than a plain
							// string.
							createTemporaryStmtLinkAcesso = conexaoBanco.prepareCall("{ call DBMS_LOB.CREATETEMPORARY(?,TRUE)}");
							createTemporaryStmtLinkAcesso.registerOutParameter(1, Types.CLOB);
							createTemporaryStmtLinkAcesso.execute();
		
							Object obj = createTemporaryStmtLinkAcesso.getObject(1);
		
							lob = (CLOB)obj;
		
							// CLOB offsets are 1-based, so writing starts at the first character.
							lob.putString(1, ((TransFechamentoZExtensivel)transacao).getXmlReducaoZ());
							pstmt.setClob(18, lob);
						} else {
							pstmt.setNull(18, Types.VARCHAR);
						}
												
						pstmt.setString(19, ((TransFechamentoZExtensivel)transacao).getNumeroReciboXmlReducaoZ());
						
						// Bound as a long; a missing status code cannot be expressed here, unlike
						// the nullable columns above.
						pstmt.setLong(20,((TransFechamentoZExtensivel)transacao).getCodigoStatusRecibo());
					}
					
					
					//Seta tipo da transação.
					pstmt.setInt(5, transacao.getTipoTransacao());
					

					//Seta código do usuário que autorizou a transação.
					if(transacao.getUsuarioAutorizacao() != null)
					{
						pstmt.setString(6, transacao.getUsuarioAutorizacao().toString());
					}
					else
					{
						pstmt.setString(6, null);
					}
					
					//Seta evento de autorização.
					if(transacao.getEventoAutorizacao() != null)
					{
						pstmt.setString(7, transacao.getEventoAutorizacao().toString());
					}
					else
					{
						pstmt.setString(7, null);
					}
					
					//Seta código do usuário que autorizou a transação ou o supervisor que autorizou.
					//Esta chave não existe na transação em questão.
					pstmt.setString(8, null);
					
					//Seta o total de clientes atendidos.
					pstmt.setInt(9, transacao.getTotalClientes());
					
					//Seta o fundo de troco.
					setCSIBigDecimal(10, pstmt, transacao.getFundoTroco());
					
					
					//Verifica o tipo da transacao. Se a transacao for 
					//instanceof TransFechamentoZExtensivel seta-se o CRO.
					if(transacao instanceof TransFechamentoZExtensivel)
					{
						// Only the extensible Z reduction carries a CRO; the plain one stores 0,
						// the same value an operator exit stores.
						TransFechamentoZExtensivel transEx = (TransFechamentoZExtensivel)transacao;
						pstmt.setInt(11, transEx.getCro());						
					}
					else
					{
						pstmt.setInt(11, 0);						
					}
					
					
					pstmt.setBigDecimal(12, null);
					pstmt.setBigDecimal(13, null);
					pstmt.setBigDecimal(14, null);
					pstmt.setNull(15, Types.NUMERIC);
					// Unlike the operator exit path, which stores "0" or "1", the Z reduction
					// leaves the analytic flag null.
					pstmt.setString(16, null);
																											
					//Executa função de inserção da transação no banco.
					pstmt.executeUpdate();
					
					// Runs only after the main row is inserted, since the tax total rows reference
					// the same store, PDV, date and NSU.
					if(transacao instanceof TransFechamentoZExtensivel)
					{
						// Incluir total de AnulaVenda, DevolVenda, TrocaMercad
						try 
						{
							if(((TransFechamentoZExtensivel)transacao).getConjuntoTotaisAnulaDevTroca() != null)
							{  
								// Any failure while inserting the totals is only logged; the Z
								// reduction row already written is not rolled back here.
								executeObject2DBCancelaAnulaDevTrocaVenda((TransFechamentoZExtensivel)transacao,conexaoBanco);
							}
						} 
						catch (Exception e) 
						{
							CSIDebug.println("HandlerInclTransSaidaOperadorFZ::executeObject2DB: " + e.getMessage());
						}
					
					}
				}
				else
				{
					// Without fiscal data the statement is prepared and partly bound but never
					// executed, so nothing is inserted for this Z reduction.
					pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_SAIDA_OPERADOR_FZ"));
					if(transacao instanceof TransFechamentoZExtensivel) 
					{									
						transacao = (TransFechamentoZExtensivel)transacao;
						// Parameter 1 is bound with the receipt status and is then rebound by
						// setaValoresChave starting at index 1.
						pstmt.setLong(1,((TransFechamentoZExtensivel)transacao).getCodigoStatusRecibo());
						//Seta valores da chave da transação.
						pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
					}
				}
			}
		}
		catch(SQLException sqle)
		{
			// The SQL text in templateCorrente is attached so the failing statement can be
			// identified from the error.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		}
		finally
		{
			// Runs on every path, including the ones where pstmt was never prepared.
			closeStatement(pstmt);
		}
	}

	/**Insere os totais de anulação de venda, devolução e troca da transação.
	 * 
	 * @param objetoPersistente transação com os totais a serem inseridos.
	 * @param conexaoBanco conexão com o banco de dados.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoInexistente
	 */
	private void executeObject2DBCancelaAnulaDevTrocaVenda(TransFechamentoZExtensivel objetoPersistente, 
    		Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Raw Enumeration: every element is cast to TotalAnulaDevTroca, and an element of another
		// type ends the loop through the catch below.
		Enumeration totaisEnum = objetoPersistente.getConjuntoTotaisAnulaDevTroca().elementos();
		try
		{
			// Inserting stops at the first failure; totals already inserted remain and the
			// remaining ones are skipped without notice to the caller.
			while(totaisEnum.hasMoreElements())
	    	{
				TotalAnulaDevTroca itemTotalAnulaDevTroca = (TotalAnulaDevTroca)totaisEnum.nextElement();
				insereTransTributacaoAnulaDevTroca(objetoPersistente,itemTotalAnulaDevTroca, conexaoBanco);
			}
		}
		catch(Exception e)
		{
			//Não será tratada as exeções.
		}
	}

	/**	Insere um total de anulação de venda, devolução ou troca no banco de dados.
	 * 	
	 * @param transacao transação à qual o total pertence.
	 * @param itemTotal total a ser inserido.
	 * @param conexaoBanco conexão com o banco de dados.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private void insereTransTributacaoAnulaDevTroca(Transacao transacao, TotalAnulaDevTroca itemTotal, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		
			// Each total gets its own statement, prepared and closed per item.
			String sqlInsert = GerenciadorTemplateStatement.getTemplate("INCLUIR_TRIB_ANULA_DEV_TROCA");

			//Recebe os dados da transação e do total.
			String numeroLoja = transacao.getCodigoLoja();
			Data dataTransacao = transacao.getData();
			String numeroComponente = transacao.getNumeroPDV();
			int nsuTransacao = transacao.getNumero();
			
			// Fails with a NullPointerException before any SQL is run if the total has no key.
			String codigoTrib = itemTotal.getChaveString().toString();
			CSIBigDecimal valorTributacao = itemTotal.getValor();
			CSIBigDecimal valorPercentual = itemTotal.getValorPercentual();
			
		    PreparedStatement statement = null;

			try
			{
				statement = conexaoBanco.prepareStatement(sqlInsert);
				
				//Seta a loja.					
				statement.setString(1, numeroLoja);
				
				//Seta número componente do PDV.
				statement.setString(2, numeroComponente);
				
				//Seta data da transação.					
				setData(3, statement, dataTransacao);
				
				//Seta NSU da transação.					
				statement.setInt(4, nsuTransacao);
				
				//Seta chave da tributação.					
				statement.setString(5, codigoTrib);
				
				//Seta valores da tributação. 										
				setCSIBigDecimal(6, statement, valorTributacao); 
				// The percentage goes in its own column next to the amount, both through the base
				// class's CSIBigDecimal binder.
				setCSIBigDecimal(7, statement, valorPercentual);
				
				//Executa a inserção no banco.
				statement.executeUpdate();
			}
			catch(SQLException dae)
			{
				// Attaches the template text so the failing insert can be identified.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlInsert, dae));
			}
			finally
			{
				// Closes the per-item statement even when the insert throws.
				closeStatement(statement);				
			}
	}
	
	
	/**Método fabrica singleton.
	 * 
	 * @return <i>HandlerObject2Db</i> com a instancia do objeto.
	 */
	public static HandlerObject2Db getMyInstance()
	{
		// Unsynchronized lazy check: two threads arriving together may each create an instance,
		// and one of them is replaced; the handler keeps no per-call state, so either works.
		if(handlerInstance == null)
		{
			handlerInstance = new HandlerInclTransSaidaOperadorFZ();
		}
		return handlerInstance;   
	}

}
