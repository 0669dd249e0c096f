/*
 * Writes one sale transaction to the relational database with prepared statements whose SQL text
 * is looked up by name in GerenciadorTemplateStatement. executeObject2DB binds the transaction key
 * and common fields, then either the order-specific fields of TransVendaComPedidoExtensivel or
 * fixed defaults, and inserts the main row. It then adds the extended-sale row when the object is
 * a TransVendaEstendida, and the DAV header and per-item detail rows when the sale is flagged for
 * them. Last, it updates the payment-method totals unless the sale carries both an NFE number and
 * series. Statements are closed in finally blocks, and SQL failures are rethrown as ExcecaoErroCAD
 * carrying the SQL text of the failing template.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.menufiscal.AnalisadorMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaEstendida;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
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

/**
 * Handler whose public entry point is executeObject2DB. It keeps no per-call state in fields, so
 * every statement is local to a call and one shared instance from getMyInstance serves all
 * inserts.
 */
public class HandlerInclTransVenda extends HandlerObject2Db{
	/**
	 * Created on the first call to getMyInstance and returned on every later call; typed as the
	 * base handler so callers only see the HandlerObject2Db contract.
	 */
	private static HandlerObject2Db handlerInstance;

	/**
	 * Name of the template, resolved by GerenciadorTemplateStatement, that holds the insert for
	 * the extended-sale row written by incluiDadosTrEstendida.
	 */
	private static final String INSERT_TRANS_VENDA_EST = "INSERT_TRANS_VENDA_EST";
		
	
	
	/**
	 * Construtor privado devido ao singleton
	 *
	 */
	private HandlerInclTransVenda(){
		
	}
	
	/**
	 * Objects that are not a TransacaoVenda are ignored without error. Binding order for the main
	 * insert is fixed: the key wrapper fills the first positions from 1, position 5 onward are set
	 * here up to 54, and every position must be bound on every path or JDBC rejects the statement.
	 * The connection is never committed or closed here; that stays with the caller.
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		
		// Goes to standard output, unlike the error traces below, which go through CSIDebug.
		System.out.println("HandlerInclTransVenda::executeObject2DB("+transacaoPersistente+","+conexaoBanco+")");

		if (transacaoPersistente instanceof TransacaoVenda){
			
			// The main insert statement, declared outside the try so the finally block can close
			// it whatever step fails.
			PreparedStatement pstmt = null;
			// The three callable statements each create one Oracle temporary CLOB. Each is used
			// for a single column, and each stays null when its text is null, so finally closes
			// only what was opened.
			CallableStatement createTemporaryStmtDadosImpl = null;	
			CallableStatement createTemporaryStmtXmlSat = null;	
			CallableStatement createTemporaryStmtLinkAcesso = null;
			// Holds the SQL text of the statement being prepared so a SQLException can be reported
			// with it; it stays empty if the template lookup itself fails first.
			String templateCorrente = "";
			// Starts true and is cleared only when the order-specific branch finds both an NFE
			// number and series greater than zero; it decides whether payment-method totals are
			// updated at the end.
			boolean gravaMeiosPagamento = true;
				
			try{
				TransacaoVenda transVenda = (TransacaoVenda)transacaoPersistente;
				
				// The assignment inside the call stores the template text before prepareStatement
				// runs, so a failure in prepare is still reported with the right SQL.
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_VENDA"));
				
				System.out.println("HandlerInclTransVenda::executeObject2DB()::pstmt: "+pstmt);
				
				// The wrapper binds the transaction key starting at position 1 and returns the
				// statement. The next bind is at 5, so the key takes positions 1 to 4.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, transVenda.getChave(), 1);
				
				
				
				// The transaction type is a primitive int and always bound; there is no null case
				// for it.
				pstmt.setInt(5, transVenda.getTipoTransacao());
				
				// Authorising user, event and operator at 6, 7 and 8 are each written as their
				// toString text, or as SQL NULL through setString(null) when the object is absent.
				if (transVenda.getUsuarioAutorizacao() != null){
					pstmt.setString(6, transVenda.getUsuarioAutorizacao().toString());
				}
				else{
					pstmt.setString(6, null);
				}
				
				if (transVenda.getEventoAutorizacao() != null){
					pstmt.setString(7, transVenda.getEventoAutorizacao().toString());
				}
				else{
					pstmt.setString(7, null);
				}
				
				if (transVenda.getChaveOperador() != null){
					pstmt.setString(8, transVenda.getChaveOperador().toString());
				}
				else{
					pstmt.setString(8, null);
				}//fim-se
				
				
				if (transVenda.getChaveOperador() != null){
					pstmt.setString(8, transVenda.getChaveOperador().toString());
				}
				else{
					pstmt.setString(8, null);
				}//fim-se				
				
				// Sets the final hour on the sale's Data object so that position 9 receives the
				// closing time of the sale; only the time part is bound here.
				Data dataFinal = transVenda.getData();
				
				try{
					dataFinal.setHora(transVenda.getHoraFinal());
				}
				catch(ExcecaoHoraInvalida e1){
					CSIDebug.println(e1);
				}


				// ConversorTiposBanco turns the Data time into a java.sql.Time for the TIME
				// column.
				pstmt.setTime(9, ConversorTiposBanco.toSqlTime(dataFinal.getHora()));
				
				// Change form and change value share one null rule. With no troco object both 10
				// and 11 are NULL. With a troco whose value is null, only 11 is NULL.
				if (transVenda.getTroco() != null){
					pstmt.setInt(10, transVenda.getTroco().getFormaTroco());
				}
				else{
					pstmt.setNull(10, Types.INTEGER);
				}

				if (transVenda.getTroco() != null && transVenda.getTroco().getValor() != null){
					// The value is copied through its text form, so a troco value of 12.50 becomes
					// BigDecimal 12.50 with the same scale.
					pstmt.setBigDecimal(11, new BigDecimal(transVenda.getTroco().getValor().toString()));
				}
				else{
					pstmt.setBigDecimal(11, null);
				}

				// Coupon number and type are bound directly; a null coupon type is passed to
				// setString as is.
				pstmt.setInt(12, transVenda.getNumeroCupom());
				pstmt.setString(13, transVenda.getTipoCupom());
				
				// The total coupon value never goes in as NULL. A missing total is written as zero
				// through the base class helper, which returns the statement it was given.
				if (transVenda.getValorTotalCupom() != null){
					pstmt = setCSIBigDecimal(14, pstmt, new CSIBigDecimal(transVenda.getValorTotalCupom().toString()));
				}
				else{
					pstmt = setCSIBigDecimal(14, pstmt, CSIBigDecimal.ZERO);
				}
				
				
				/**
				 * Verificação instanceof para preencher os campos específicos de TransVendaComPedidoExtensivel
				 */
				if (transVenda instanceof TransVendaComPedidoExtensivel){

					TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = (TransVendaComPedidoExtensivel)transVenda;
					
					// Employee code, coupon discount and discount type (15 to 17) have no try
					// around them. Unlike the fields below, a failure here aborts the insert.
					if (transVendaComPedidoExtensivel.getcodigoFuncionario() != null){
						pstmt.setString(15, transVendaComPedidoExtensivel.getcodigoFuncionario());
					}
					else{
						pstmt.setString(15, null);
					}
					
					if (transVendaComPedidoExtensivel.getValorDescontoCupom() != null){
						// Coupon discount falls back to zero rather than NULL, the same rule as
						// the total at 14.
						pstmt = setCSIBigDecimal(16, pstmt, transVendaComPedidoExtensivel.getValorDescontoCupom());
					}
					else{
						pstmt = setCSIBigDecimal(16, pstmt, CSIBigDecimal.ZERO);
					}
					
					if (transVendaComPedidoExtensivel.getTipoDescontoCupom() != null){
						pstmt.setString(17, transVendaComPedidoExtensivel.getTipoDescontoCupom());
					}
					else{
						pstmt.setString(17, null);
					}
					
					// From here on, each getter is wrapped in its own try. A getter that throws
					// leaves that column at its default instead of aborting the whole insert.
					try{
						if (transVendaComPedidoExtensivel.getAcaoPedido() != null){
							pstmt.setString(18, transVendaComPedidoExtensivel.getAcaoPedido());
						}
						else{
							pstmt.setString(18, null);
						}
					}
					catch(Exception e){
						pstmt.setString(18, null);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getCpfCgcFisco() != null){
							pstmt.setString(19, transVendaComPedidoExtensivel.getCpfCgcFisco());
						}
						else{
							pstmt.setString(19, null);
						}
					}
					catch(Exception e){
						pstmt.setString(19, null);						
					}
					
					// Position 20 is "S" when at least one campaign was used, and "N" when the
					// collection is null, empty, or the getter throws.
					try{
						if(	transVendaComPedidoExtensivel.getCampanhasUtilizadas() != null &&
							transVendaComPedidoExtensivel.getCampanhasUtilizadas().size() > 0)
						{
							pstmt.setString(20, "S");
						}
						else{
							pstmt.setString(20, "N");							
						}
					}
					catch(Exception e){
						pstmt.setString(20, "N");
					}
					
					try{
						// The CCF number is written as is when positive and as 0, not NULL,
						// otherwise. The catch branch writes NULL through setString instead.
						if (transVendaComPedidoExtensivel.getNumeroCCF() > 0){
							pstmt.setLong(21, transVendaComPedidoExtensivel.getNumeroCCF());
						}
						else{
							pstmt.setLong(21, 0);
						}
					}
					catch(Exception e){
						pstmt.setString(21, null);
					}
					
					try{
						// Position 22 defaults to "N". The same value also decides, further down,
						// whether positions 52 to 54 are filled.
						if (transVendaComPedidoExtensivel.getEhPapaFila()!= null){
							pstmt.setString(22, transVendaComPedidoExtensivel.getEhPapaFila());
						}
						else{
							pstmt.setString(22, "N");
						}
					}
					catch (Exception e){
						pstmt.setString(22, "N");
					}
					
					
					try{
						// The MD5 code and the fisco name and address (23 to 25) are plain text
						// and fall back to NULL when absent or when the getter fails.
						if (transVendaComPedidoExtensivel.getCodigoMD5() != null){
							pstmt.setString(23, transVendaComPedidoExtensivel.getCodigoMD5());
						}
						else{
							pstmt.setString(23, null);
						}
					}
					catch (Exception e){
						pstmt.setString(23, null);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getNomeFisco() != null){
							pstmt.setString(24, transVendaComPedidoExtensivel.getNomeFisco());
						}
						else{
							pstmt.setString(24, null);
						}
					}
					catch (Exception e){
						pstmt.setString(24, null);
					}
					
					try{				
						if (transVendaComPedidoExtensivel.getEnderecoFisco() != null){
							pstmt.setString(25, transVendaComPedidoExtensivel.getEnderecoFisco());
						}
						else{
							pstmt.setString(25, null);
						}
					}
					catch (Exception e){
						pstmt.setString(25, null);
					}

					// The average-tax total at 26 and the federal, state and municipal percent and
					// value pairs at 39 to 44 all fall back to zero when the value is null or the
					// getter throws.
					try{
						if (transVendaComPedidoExtensivel.getValorTotalImpostoMedio() != null){
							setCSIBigDecimal(26,pstmt, transVendaComPedidoExtensivel.getValorTotalImpostoMedio());
						}
						else{
							setCSIBigDecimal(26, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(26, pstmt, CSIBigDecimal.ZERO);
					}

					//	Atributos rotinas NFE
					try{
						if (transVendaComPedidoExtensivel.getLinkAcessoNFE() != null){
							pstmt.setString(27, transVendaComPedidoExtensivel.getLinkAcessoNFE());
						}
						else{
							pstmt.setNull(27, Types.VARCHAR);
						}
					}
					catch (Exception e){
						pstmt.setNull(27, Types.VARCHAR);
					}
										
					try{
						if (transVendaComPedidoExtensivel.getChaveAcessoNFE() != null){
							pstmt.setString(28, transVendaComPedidoExtensivel.getChaveAcessoNFE());
						}
						else{
							pstmt.setNull(28, Types.VARCHAR);
						}						
					}
					catch (Exception e){
						pstmt.setNull(28, Types.VARCHAR);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getCPFCNPJNFE() != null){
							pstmt.setString(29, transVendaComPedidoExtensivel.getCPFCNPJNFE());
						}
						else{
							pstmt.setNull(29, Types.VARCHAR);
						}						
					}
					catch (Exception e){
						pstmt.setNull(29, Types.VARCHAR);
					}

					try{
						if (transVendaComPedidoExtensivel.getStatusNFE() != null){
							pstmt.setString(30, transVendaComPedidoExtensivel.getStatusNFE());
						}
						else{
							pstmt.setNull(30, Types.VARCHAR);
						}						
					}
					catch (Exception e){
						pstmt.setNull(30, Types.VARCHAR);
					}
										
					try{
						if (transVendaComPedidoExtensivel.getMotivoNFE() != null){
							pstmt.setString(31, transVendaComPedidoExtensivel.getMotivoNFE());
						}
						else{
							pstmt.setNull(31, Types.VARCHAR);
						}						
					}
					catch (Exception e){
						pstmt.setNull(31, Types.VARCHAR);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getProtocoloAutorizacaoNFE() != null){
							pstmt.setString(32, transVendaComPedidoExtensivel.getProtocoloAutorizacaoNFE());
						}
						else{
							pstmt.setNull(32, Types.VARCHAR);
						}						
					}
					catch (Exception e){
						pstmt.setNull(32, Types.VARCHAR);
					}

					try{
						// Numeric NFE and manual-note fields at 33 to 38 treat zero or negative as
						// absent. For example, getNumeroNFE() returning 0 binds INTEGER NULL,
						// while 451 binds 451.
						if (transVendaComPedidoExtensivel.getNumeroNFE() > 0){
							pstmt.setLong(33, transVendaComPedidoExtensivel.getNumeroNFE());
						}
						else{
							pstmt.setNull(33, Types.INTEGER);
						}						
					}
					catch (Exception e){
						pstmt.setNull(33, Types.INTEGER);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getSerieNFE() > 0){
							pstmt.setLong(34, transVendaComPedidoExtensivel.getSerieNFE());
						}
						else{
							pstmt.setNull(34, Types.INTEGER);
						}						
					}
					catch (Exception e){
						pstmt.setNull(34, Types.INTEGER);
					}

					try{
						if (transVendaComPedidoExtensivel.getTipoEmissor() > 0){
							pstmt.setLong(35, transVendaComPedidoExtensivel.getTipoEmissor());
						}
						else{
							pstmt.setNull(35, Types.INTEGER);
						}						
					}
					catch (Exception e){
						pstmt.setNull(35, Types.INTEGER);
					}


					
					
					
					try{
						// Positive queue order numbers are also what later lets
						// executeObject2DBP2KDAVDetalhado write detail rows.
						if (transVendaComPedidoExtensivel.getNumeroPedidoPapaFila() > 0){
							pstmt.setLong(36, transVendaComPedidoExtensivel.getNumeroPedidoPapaFila());
						}
						else{
							pstmt.setNull(36, Types.INTEGER);
						}						
					}
					catch (Exception e){
						pstmt.setNull(36, Types.INTEGER);
					}

					
					try{
						if (transVendaComPedidoExtensivel.getNumeroNotaManual() > 0){
							pstmt.setLong(37, transVendaComPedidoExtensivel.getNumeroNotaManual());
						}
						else{
							pstmt.setNull(37, Types.INTEGER);
						}						
					}
					catch (Exception e){
						pstmt.setNull(37, Types.INTEGER);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getSerieNotaManual() > 0){
							pstmt.setLong(38, transVendaComPedidoExtensivel.getSerieNotaManual());
						}
						else{
							pstmt.setNull(38, Types.INTEGER);
						}						
					}
					catch (Exception e){
						pstmt.setNull(38, Types.INTEGER);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getPercentualImpostoMedioFederal() != null){
							setCSIBigDecimal(39, pstmt, transVendaComPedidoExtensivel.getPercentualImpostoMedioFederal());
						}
						else{
							setCSIBigDecimal(39, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(39, pstmt, CSIBigDecimal.ZERO);
					}

					try{
						if (transVendaComPedidoExtensivel.getValorTotalImpostoMedioFederal() != null){
							setCSIBigDecimal(40, pstmt, transVendaComPedidoExtensivel.getValorTotalImpostoMedioFederal());
						}
						else{
							setCSIBigDecimal(40, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(40, pstmt, CSIBigDecimal.ZERO);
					}

					try{
						if (transVendaComPedidoExtensivel.getPercentualImpostoMedioEstadual() != null){
							setCSIBigDecimal(41, pstmt, transVendaComPedidoExtensivel.getPercentualImpostoMedioEstadual());
						}
						else{
							setCSIBigDecimal(41, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(41, pstmt, CSIBigDecimal.ZERO);
					}

					try{
						if (transVendaComPedidoExtensivel.getValorTotalImpostoMedioEstadual() != null){
							setCSIBigDecimal(42, pstmt, transVendaComPedidoExtensivel.getValorTotalImpostoMedioEstadual());
						}
						else{
							setCSIBigDecimal(42, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(42, pstmt, CSIBigDecimal.ZERO);
					}

					try{
						if (transVendaComPedidoExtensivel.getPercentualImpostoMedioMunicipal() != null){
							setCSIBigDecimal(43, pstmt, transVendaComPedidoExtensivel.getPercentualImpostoMedioMunicipal());
						}
						else{
							setCSIBigDecimal(43, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(43, pstmt, CSIBigDecimal.ZERO);
					}

					try{
						if (transVendaComPedidoExtensivel.getValorTotalImpostoMedioMunicipal() != null){
							setCSIBigDecimal(44, pstmt, transVendaComPedidoExtensivel.getValorTotalImpostoMedioMunicipal());
						}
						else{
							setCSIBigDecimal(44, pstmt, CSIBigDecimal.ZERO);
						}
					}
					catch(Exception e){
						setCSIBigDecimal(44, pstmt, CSIBigDecimal.ZERO);
					}

					
					try{
						if (transVendaComPedidoExtensivel.getDataHoraTransacao() != null){
							// Uses the base class setString helper with the statement passed in,
							// rather than the statement's own setString.
							setString(45, pstmt, transVendaComPedidoExtensivel.getDataHoraTransacao());
						}
						else{
							setString(45, pstmt, null);							
						}												
					}
					catch(Exception e){
						setString(45, pstmt, null);
					}
					
					
			        // SAT serial and status code (46, 47) are short texts. They are bound
			        // directly, or as VARCHAR NULL.
			        try{
			            if  (transVendaComPedidoExtensivel.getSerialSat() != null)
			                pstmt.setString(46, transVendaComPedidoExtensivel.getSerialSat());
			            else{
			            	pstmt.setNull(46, Types.VARCHAR);
			            }
			        } catch (Exception e){
			        	pstmt.setNull(46, Types.VARCHAR);
			        }

			        try{
			            if  (transVendaComPedidoExtensivel.getCodigoStatusSat() != null)
			                pstmt.setString(47, transVendaComPedidoExtensivel.getCodigoStatusSat());
			            else{
			            	pstmt.setNull(47, Types.VARCHAR);
			            }
			        } catch (Exception e){
			        	pstmt.setNull(47, Types.VARCHAR);
			        }

			        // Long SAT text is passed as a CLOB. DBMS_LOB.CREATETEMPORARY is called
			        // through its own callable to obtain a temporary CLOB as out parameter 1, the
			        // text is written from offset 1 with putString, and the CLOB is bound at 48.
			        // Any failure along the way, including the cast to oracle.sql.CLOB, falls back
			        // to NULL.
			        try{
			            if  (transVendaComPedidoExtensivel.getMensagemRetornoSat() != null){
			            	oracle.sql.CLOB myTemp = null;

			            	createTemporaryStmtLinkAcesso = conexaoBanco.prepareCall("{ call DBMS_LOB.CREATETEMPORARY(?,TRUE)}");
			            	createTemporaryStmtLinkAcesso.registerOutParameter(1, Types.CLOB);
			            	createTemporaryStmtLinkAcesso.execute();
			            	
			            	Object obj = createTemporaryStmtLinkAcesso.getObject(1);
			            	myTemp = (CLOB) obj;
			            	
			            	myTemp.putString(1, transVendaComPedidoExtensivel.getMensagemRetornoSat());

			            	pstmt.setClob(48, myTemp);
			            }
			            else{
			            	pstmt.setNull(48, Types.VARCHAR);
			            }
			        } catch (Exception e){
			        	pstmt.setNull(48, Types.VARCHAR);
			        }

			        // Same temporary-CLOB steps for the implementation data at 49, with a separate
			        // callable so the finally block can close each one.
			        try{
			            if  (transVendaComPedidoExtensivel.getDadosImplRelVendaSat() != null){
			            	oracle.sql.CLOB myTemp = null;

			            	createTemporaryStmtDadosImpl = conexaoBanco.prepareCall("{ call DBMS_LOB.CREATETEMPORARY(?,TRUE)}");
			            	createTemporaryStmtDadosImpl.registerOutParameter(1, Types.CLOB);
			            	createTemporaryStmtDadosImpl.execute();
			            	
			            	Object obj = createTemporaryStmtDadosImpl.getObject(1);
			            	myTemp = (CLOB) obj;
			            	
			            	myTemp.putString(1, transVendaComPedidoExtensivel.getDadosImplRelVendaSat());
			            	
			            	pstmt.setClob(49, myTemp);
			            }
			            else{
			            	pstmt.setNull(49, Types.VARCHAR);
			            }
			        } catch (Exception e){
			        	pstmt.setNull(49, Types.VARCHAR);
			        }

			        // Same temporary-CLOB steps for the SAT return XML at 50.
			        try{
			            if  (transVendaComPedidoExtensivel.getXmlRetornoSat() != null){
			            	oracle.sql.CLOB myTemp = null;

			            	createTemporaryStmtXmlSat = conexaoBanco.prepareCall("{ call DBMS_LOB.CREATETEMPORARY(?,TRUE)}");
			            	createTemporaryStmtXmlSat.registerOutParameter(1, Types.CLOB);
			            	createTemporaryStmtXmlSat.execute();
			            	
			            	Object obj = createTemporaryStmtXmlSat.getObject(1);
			            	myTemp = (CLOB) obj;
			            	
			            	myTemp.putString(1, transVendaComPedidoExtensivel.getXmlRetornoSat());
			            	
			            	pstmt.setClob(50, myTemp);
			            }
			            else{
			            	pstmt.setNull(50, Types.VARCHAR);
			            }
			        } catch (Exception e){
			        	pstmt.setNull(50, Types.VARCHAR);
			        }					
										
					// The action value at 51 starts at 0 and keeps that value when the getter
					// throws; the failure is only traced.
					long acaoRetornada = 0;
					try{
						acaoRetornada = transVendaComPedidoExtensivel.getAcaoMIDeClient();
					}
					catch(Exception e){
						CSIDebug.println("HandlerInclTransVenda :: exportaTransacaoVenda() -> "
								+"problemas ao obter acao retornada ("+e.getMessage()+")");
						acaoRetornada = 0;
					}
					
					pstmt.setLong(51, acaoRetornada);
					
					// Payment totals are skipped only when both NFE number and series are
					// positive. For example, number 123 with series 1 skips them, while number 123
					// with series 0 still records them. A failing getter leaves the flag true.
					try{
						if (transVendaComPedidoExtensivel.getNumeroNFE() > 0 &&
						    transVendaComPedidoExtensivel.getSerieNFE() > 0){
							gravaMeiosPagamento = false;
						}
					}
					catch(Exception e){
						CSIDebug.println(e);
					}
					
					// The external request counter, status and origin (52 to 54) are filled only
					// when the queue flag equals "S", compared here ignoring case. Otherwise, or
					// on any failure, all three are NULL.
					try{
						if (transVendaComPedidoExtensivel.getEhPapaFila() != null &&
						    transVendaComPedidoExtensivel.getEhPapaFila().equalsIgnoreCase("S")){
							pstmt.setLong(52, transVendaComPedidoExtensivel.getContadorRequisicaoExterna());
							pstmt.setString(53, transVendaComPedidoExtensivel.getStatusRequisicaoExterna());
							pstmt.setString(54, transVendaComPedidoExtensivel.getOrigemRequisicaoExterna());
					    }
					    else{
					    	pstmt.setString(52, null);
					    	pstmt.setString(53, null);
					    	pstmt.setString(54, null);
					    }
					}
					catch(Exception e){
						CSIDebug.println("HandlerInclTransVenda :: exportaTransacaoVenda() -> "
								+"problemas ao obter os dados da requisicao externa ("+e.getMessage()+")");
							pstmt.setString(52, null);
					    	pstmt.setString(53, null);
					    	pstmt.setString(54, null);						
					}					
				}
				else{
					// Plain sales bind fixed values for every order position: "N" at 20 and 22, 0
					// at 21 and 51, zero at 16 and NULL everywhere else, so the template always
					// gets all 54 parameters.
					pstmt.setString(15, null);
					pstmt = setCSIBigDecimal(16, pstmt, CSIBigDecimal.ZERO);
					pstmt.setString(17, null);
					pstmt.setString(18, null);
					pstmt.setString(19, null);
					pstmt.setString(20, "N");
					pstmt.setLong(21, 0);
					pstmt.setString(22, "N");
					pstmt.setString(23, null);
					pstmt.setString(24, null);
					pstmt.setString(25, null);
					pstmt.setString(26, null);
					
					pstmt.setNull (27, Types.VARCHAR);// - LINK ACESSO NFE
					pstmt.setNull (28, Types.VARCHAR);// - CHAVE ACESSO NFE
					pstmt.setNull (29, Types.VARCHAR);// - CPFCGC NFE
					pstmt.setNull (30, Types.VARCHAR);// - STATUS NFE
					pstmt.setNull (31, Types.VARCHAR);// - MOTIVO NFE
					pstmt.setNull (32, Types.VARCHAR);// - PROTOCOLO AUTORIZACAO NFE
					pstmt.setNull (33, Types.INTEGER);// - NUMERO NFE
					pstmt.setNull (34, Types.INTEGER);// - SERIE NFE
					pstmt.setNull (35, Types.INTEGER);// - TIPO EMISSOR
					pstmt.setNull (36, Types.INTEGER);// - NUMERO PEDIDO PAPA FILA
					pstmt.setNull (37, Types.INTEGER);// - NUMERO NOTA MANUAL
					pstmt.setNull (38, Types.INTEGER);// - SERIE NOTA MANUAL
					
					pstmt.setString (39, null);//percentual imposto medio federal
					pstmt.setString (40, null);//valor imposto medio federal
					pstmt.setString (41, null);//percentual imposto medio estadual
					pstmt.setString (42, null);//valor imposto medio estadual
					pstmt.setString (43, null);//percentual imposto medio municipal
					pstmt.setString (44, null);//valor imposto medio municipal
					// The SAT and date positions 45 to 50 receive NULL through setDate. A null
					// setDate binds SQL NULL whatever the declared column type.
					pstmt.setDate   (45, null);
					pstmt.setDate   (46, null);
					pstmt.setDate   (47, null);
					pstmt.setDate   (48, null);
					pstmt.setDate   (49, null);
					pstmt.setDate   (50, null);
					pstmt.setLong(51, 0);
					pstmt.setString(52, null);
					pstmt.setString(53, null);
					pstmt.setString(54, null);
				}//fim-se - TransVendaComPedidoExtensivel
				
				// The row count is only printed; no check is made that exactly one row was
				// written.
				int qtdUpdate = pstmt.executeUpdate();

				System.out.println("HandlerInclTransVenda::executeObject2DB()::qtdUpdate: "+qtdUpdate);
				

				// The extended-sale row shares the key and connection of the main row. If it
				// fails, its ExcecaoErroCAD propagates, and the DAV and payment steps below do not
				// run.
				if (transVenda instanceof TransVendaEstendida){					
					TransVendaEstendida trVendaEst = (TransVendaEstendida)transVenda;
					incluiDadosTrEstendida(trVendaEst, conexaoBanco);
				}//fim-se


				// DAV header and detail inserts are best effort. Any exception from either,
				// runtime ones included, is traced and the sale insert stands. If the header call
				// throws, the detail call is not attempted.
				try{
					executeObject2DBP2KDAV(transacaoPersistente, conexaoBanco);
					executeObject2DBP2KDAVDetalhado(transacaoPersistente, conexaoBanco);
				}
				catch(Exception e){
					CSIDebug.println("HandlerInclTransVenda :: executeObject2DB :: ERRO :: " + e);
				}


				//Realiza atualização dos meios de pagamento do cupom
				
				//Obter a chave de identificação da transacao				
				ChaveTransacao chaveTrans = (ChaveTransacao)transVenda.getChave();
				
				//Criar objeto de MenuFiscMeiosPagto 
				MenuFiscMeiosPagto meiosPagto = new MenuFiscMeiosPagto(); 
				//setar a loja
				meiosPagto.setNumeroLoja(chaveTrans.getCodigoLoja());
				//setar o pdv
				meiosPagto.setCodigoComponente(chaveTrans.getCodigoPdv());
				//setar o tipo de documento
				meiosPagto.setTipoDocumento("CF");
				//setar a data do movimento
				meiosPagto.setDataAcumulacao(chaveTrans.getData());

				
				// The analyser receives the sale's event set, a MenuFiscMeiosPagto keyed by store,
				// PDV, document type "CF" and movement date from the transaction key, and the
				// change object. An already-existing record is turned into ExcecaoErroCAD with a
				// fixed message.
				try{
					if (gravaMeiosPagamento){
						//Criar o analisador de somatórios de meios de pagamento						
						AnalisadorMenuFiscMeiosPagto analisador = new AnalisadorMenuFiscMeiosPagto();
						
						analisador.inserirOuAtualizarMeiosPagto(	transVenda.getConjuntoEventoTransacoes(),
																	meiosPagto,
																	transVenda.getTroco());
					}
				}
				catch(ExcecaoObjetoJaExistente e){
					throw new ExcecaoErroCAD(new ExcecaoLocal("Erro no somat\u00f3rio meios pagamento"));
				}
				
			}
			catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
			}
			finally{
				// Closes the main statement and the three CLOB callables through the base class
				// helper, whatever the outcome.
				closeStatement(pstmt);
				
				closeStatement(createTemporaryStmtLinkAcesso);
				closeStatement(createTemporaryStmtDadosImpl);
				closeStatement(createTemporaryStmtXmlSat);
			}
		}//fim-se
	}

	/**
	 * Writes one DAV header row through INSERT_P2K_DAV, but only for a
	 * TransVendaComPedidoExtensivel whose queue flag equals "S" (compared case-sensitively).
	 * contador gives each field the next position, for ten parameters in the order of the comment
	 * below. A value that is missing or fails to convert is bound as a typed NULL.
	 */
	private final void executeObject2DBP2KDAV(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		
		if (transacaoPersistente instanceof TransacaoVenda){
			
			PreparedStatement pstmt = null;
			String templateCorrente = "";
				
			try{
				TransacaoVenda transVenda = (TransacaoVenda)transacaoPersistente;
				
				// equals is called on the queue flag without a null guard; whatever it throws
				// reaches the catch-all around the call in executeObject2DB.
				if (transVenda instanceof TransVendaComPedidoExtensivel && ((TransVendaComPedidoExtensivel)transVenda).getEhPapaFila().equals("S")){
				
					pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_P2K_DAV"));
					TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = (TransVendaComPedidoExtensivel) transVenda;
					int contador = 0;
					// Parametros: loja, PDV, numero do DAV, numero do pedido, impressora,
					// total do DAV, total Farmaseg, nome do cliente, id do cliente e emissao
					try{
						// The store code is a String parsed to long, so "0012" binds 12. Empty or
						// null binds NULL, and text that is not a number throws
						// NumberFormatException, which the catch turns into NULL.
						if (transVendaComPedidoExtensivel.getCodigoLoja() != null &&
						   !transVendaComPedidoExtensivel.getCodigoLoja().equals("") ){
							contador++;
							pstmt.setLong(contador, Long.parseLong(transVendaComPedidoExtensivel.getCodigoLoja()));
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.INTEGER);
						}
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.INTEGER);
					}					

					// The PDV number follows the same parse-or-NULL rule as the store code and
					// takes position 2.
					try{
						if (transVendaComPedidoExtensivel.getNumeroPDV() != null &&
							!transVendaComPedidoExtensivel.getNumeroPDV().equals("")){
							contador++;
							pstmt.setLong(contador, Long.parseLong(transVendaComPedidoExtensivel.getNumeroPDV()));
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.INTEGER);
						}							
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.INTEGER);
					}					

					
					// The coupon number takes position 3 and the queue order number position 4.
					// Zero or negative values become INTEGER NULL.
					try{
						if (transVendaComPedidoExtensivel.getNumeroCupom() > 0){
							contador++;
							pstmt.setLong(contador, transVendaComPedidoExtensivel.getNumeroCupom());
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.INTEGER);
						}						
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.INTEGER);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getNumeroPedidoPapaFila() > 0){
							contador++;
							pstmt.setLong(contador, transVendaComPedidoExtensivel.getNumeroPedidoPapaFila());
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.INTEGER);
						}						
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.INTEGER);
					}
					
					try{
						contador++;
						// Position 5 is the fixed text "PAPA FILA" for every header row.
						pstmt.setString(contador, "PAPA FILA");
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.VARCHAR);
					}
					
					try{
						// The total takes position 6 only when it is greater than zero. For
						// example, 0.00 binds DECIMAL NULL and 35.90 binds 35.90.
						if (transVendaComPedidoExtensivel.getValorTotalCupom() != null &&
						    transVendaComPedidoExtensivel.getValorTotalCupom().greater(CSIBigDecimal.ZERO)){
							contador++;
							pstmt.setBigDecimal(contador, new BigDecimal(transVendaComPedidoExtensivel.getValorTotalCupom().toString()));
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.DECIMAL);
						}
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.DECIMAL);
					}
					
					try{
						contador++;
						// Position 7 is always the integer 0.
						pstmt.setInt(contador, 0);
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.INTEGER);
					}					

					try{
						// The customer name at 8 needs both the customer object and its name to be
						// present; otherwise it binds NULL.
						if (transVendaComPedidoExtensivel.getClienteTransacao() != null &&
							transVendaComPedidoExtensivel.getClienteTransacao().getNome() != null){
							contador++;
							pstmt.setString(contador, transVendaComPedidoExtensivel.getClienteTransacao().getNome());
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.VARCHAR);
						}							
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.VARCHAR);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getClienteTransacao() != null && 
							transVendaComPedidoExtensivel.getClienteTransacao().getCodigoPessoa() != null){
							contador++;
							// The customer id at 9 is the person key's text, parsed to long. A key
							// that is not numeric falls into the catch and binds NULL.
							pstmt.setLong(contador, Long.parseLong(transVendaComPedidoExtensivel.getClienteTransacao().getCodigoPessoa().getChaveString()));
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.INTEGER);
						}							
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.INTEGER);
					}
					
					try{
						if (transVendaComPedidoExtensivel.getData() != null){
							contador++;
							// Position 10 is the sale date converted to java.sql.Date, or DATE
							// NULL.
							pstmt.setDate(contador, ConversorTiposBanco.toSqlDate(transVendaComPedidoExtensivel.getData()));
						}
						else{
							contador++;
							pstmt.setNull(contador, Types.DATE);
						}							
					}
					catch(Exception e){
						contador++;
						pstmt.setNull(contador, Types.DATE);
					}
					
					// Runs once per call; the returned row count is not used.
					pstmt.executeUpdate();
	
				}
			}
			catch(SQLException sqle){
				// Wraps SQL errors with the DAV template text. Other exceptions pass through to
				// the catch-all in executeObject2DB.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
			}
			finally{
				closeStatement(pstmt);
			}
		}//fim-se
		
		
	}
	
	/**
	 * Writes one DAV detail row per order item through INSERT_P2K_DAV_DETALHADO whenever the queue
	 * order number is positive; the queue flag is not checked here. The cast at the start assumes
	 * a TransVendaComPedidoExtensivel, and any exception it raises reaches the catch-all around
	 * the call in executeObject2DB.
	 */
	private final void executeObject2DBP2KDAVDetalhado(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		
		if (transacaoPersistente instanceof TransacaoVenda){
			
			PreparedStatement pstmt = null;
			String templateCorrente = "";
				
			try{
				TransacaoVenda transVenda = (TransacaoVenda)transacaoPersistente;
				
				TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = (TransVendaComPedidoExtensivel) transVenda;				
				if (transVendaComPedidoExtensivel.getNumeroPedidoPapaFila() > 0){
					// One prepared statement is reused for all items. Parameters are rebound for
					// each item and executeUpdate runs once per item, not as a batch.
					pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_P2K_DAV_DETALHADO"));

					// Walks every event of the sale. Only ItemRegistradoExtensivel and
					// ItemPedidoTransacaoEntregaFuturaExtensivel entries produce rows; other
					// events are skipped without binding anything.
					Enumeration enumeration = transVendaComPedidoExtensivel.getConjuntoEventoTransacoes().elementos();
					Object object = null;
					
					while(enumeration.hasMoreElements()){
						object = enumeration.nextElement();
						
						// Reset for each element so every row's parameters start again at position
						// 1.
						int contador = 0;
						// Um registro de detalhe para cada item do pedido
						if (object instanceof ItemPedidoTransacaoEntregaFuturaExtensivel ||
							object instanceof ItemRegistradoExtensivel){
							try{
								if (transVendaComPedidoExtensivel.getNumeroPedidoPapaFila() > 0){
									contador++;
									// Position 1 is the queue order number for both item kinds.
									pstmt.setLong(contador, transVendaComPedidoExtensivel.getNumeroPedidoPapaFila());
								}
								else{
									contador++;
									pstmt.setNull(contador, Types.INTEGER);
								}
							}
							catch(Exception e){
								pstmt.setNull(contador, Types.INTEGER);
							}
							
							// Layout for registered items, 19 positions: order, NSU, description,
							// unit code, product situation, cancel flag, date, automation code,
							// package quantity, price, discount, total, NULL, 2, 2, store, tax
							// percent, 0, 0.
							if (object instanceof ItemRegistradoExtensivel){				
								ItemRegistradoExtensivel itemRegistradoExtensivel = (ItemRegistradoExtensivel) object;
								
								try{
									// Position 2 is the NSU. An empty string is treated like null
									// and binds VARCHAR NULL.
									if (itemRegistradoExtensivel.getNsu() != null &&
									   !itemRegistradoExtensivel.getNsu().equals("")){
										contador++;
										pstmt.setString(contador, itemRegistradoExtensivel.getNsu());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.INTEGER);
								}					

								
								
								try{
									if (		itemRegistradoExtensivel.getItem() != null 
											&&	itemRegistradoExtensivel.getItem().getProduto() != null
											&&	itemRegistradoExtensivel.getItem().getProduto().getDescricaoCompleta() != null){
										contador++;
										pstmt.setString(contador, itemRegistradoExtensivel.getItem().getProduto().getDescricaoCompleta());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
										
									
								try{
									// Position 4 is the sale unit's code. Every link from item to
									// unit must be non-null, or the column is NULL.
									if (itemRegistradoExtensivel.getItem() != null &&
										itemRegistradoExtensivel.getItem().getProduto() != null &&
										itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda() != null &&
										itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda().getUnidade() != null &&
										itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo() != null){
										contador++;
										pstmt.setString(contador, itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
									
								
								try{
									// Position 5 is the product situation code. Items placed for
									// future delivery get NULL here instead.
									if (itemRegistradoExtensivel.getCodSituacaoProd() != null){
										contador++;
										pstmt.setString(contador, itemRegistradoExtensivel.getCodSituacaoProd());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
									
								
								try{

									if (itemRegistradoExtensivel.getStatus() != null){
										
										// Position 6 is "S" only when the status is exactly
										// "cancelada" (case-sensitive), "N" for any other status,
										// and NULL when there is no status.
										if (itemRegistradoExtensivel.getStatus().equals("cancelada")){
											contador++;
											pstmt.setString(contador, "S");
										}
										else{
											contador++;
											pstmt.setString(contador, "N");
										}
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
										
								try{
									if (transVendaComPedidoExtensivel.getData() != null){
										contador++;
										// Position 7 repeats the sale date on every detail row.
										pstmt.setDate(contador, ConversorTiposBanco.toSqlDate(transVendaComPedidoExtensivel.getData()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.DATE);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.DATE);
								}
										
								try{
									if (		itemRegistradoExtensivel.getItem() != null
											&&	itemRegistradoExtensivel.getItem().getProduto() != null
											&&	itemRegistradoExtensivel.getItem().getProduto().getCodigoAutomacao() != null){
										contador++;
										pstmt.setString(contador, itemRegistradoExtensivel.getItem().getProduto().getCodigoAutomacao());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
								
								try{
									if (		itemRegistradoExtensivel.getItem() != null
											&&	itemRegistradoExtensivel.getItem().getProduto() != null
											&&	itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda() != null
											&&	itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda().getQuantidade() != null){
										contador++;
										// The package quantity at 9 and the price, discount and
										// total at 10 to 12 are copied through their text form
										// into BigDecimal. Missing values bind NUMERIC NULL.
										pstmt.setBigDecimal(contador, new BigDecimal(itemRegistradoExtensivel.getItem().getProduto().getEmbalagemVenda().getQuantidade().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}
								
								
								try{
									if (		itemRegistradoExtensivel.getItem() != null
											&&	itemRegistradoExtensivel.getItem().getPrecoPraticado() != null ){
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemRegistradoExtensivel.getItem().getPrecoPraticado().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}								

								
								try{
									if (		itemRegistradoExtensivel.getItem() != null
											&&	itemRegistradoExtensivel.getItem().getDesconto() != null){
										
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemRegistradoExtensivel.getItem().getDesconto().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}								

								
								try{
									if (		itemRegistradoExtensivel.getItem() != null
											&&	itemRegistradoExtensivel.getItem().getValorTotal() != null){
										
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemRegistradoExtensivel.getItem().getValorTotal().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}								
										
								
								
								// Position 13 is always NULL for this item kind.
								contador++;
								pstmt.setNull(contador, Types.VARCHAR);
								
								
								try{
									contador++;
									// Positions 14 and 15 are each the integer 2 on every row.
									pstmt.setInt(contador, 2);
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}
								
								try{
									contador++;
									pstmt.setInt(contador, 2);
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}
								
								
								try{
									if ( transVendaComPedidoExtensivel.getCodigoLoja() != null &&
										 !transVendaComPedidoExtensivel.getCodigoLoja().equals("")){
										contador++;
										// Position 16 is the store code, parsed as in the header.
										// Null, empty or non-numeric text gives INTEGER NULL.
										pstmt.setLong(contador, Long.parseLong(transVendaComPedidoExtensivel.getCodigoLoja()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.INTEGER);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.INTEGER);
								}
								
								// The tax percent at 17 falls back to 0 rather than NULL, so this
								// column is never empty on this path.
								try{
									if (		itemRegistradoExtensivel.getItem() != null
											&&	itemRegistradoExtensivel.getItem().getProduto() != null
											&&	itemRegistradoExtensivel.getItem().getProduto().getPercentualTributacao() != null){
										contador++;
										pstmt.setBigDecimal(contador, 
															new BigDecimal(itemRegistradoExtensivel.getItem().getProduto().getPercentualTributacao().toString()));
										
									}
									else{
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal("0"));
									}
								}
								catch(Exception e){									
									pstmt.setBigDecimal(contador, new BigDecimal("0"));
								}
								
								
								
								try{
									contador++;
									// Positions 18 and 19 are always zero; new BigDecimal(0.0)
									// from the double constructor also yields 0.
									pstmt.setBigDecimal(contador, new BigDecimal("0"));
								}
								catch(Exception e){
									pstmt.setBigDecimal(contador, new BigDecimal("0"));
								}
								
								try{
									contador++;
									pstmt.setBigDecimal(contador, new BigDecimal(0.0));
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}										
							}
							else if (object instanceof ItemPedidoTransacaoEntregaFuturaExtensivel){
								// Layout for future-delivery items, also 19 positions: order,
								// sequence number, description, unit description, NULL, cancel
								// flag, date, automation code, quantity, price, discount, total,
								// NULL, 2, 2, store, tax percent, 0, 0.
								ItemPedidoTransacaoEntregaFuturaExtensivel itemPedidoTransacaoEntregaFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel) object;
								
								// Position 2 is the item's sequence number, with no try around it,
								// where registered items carry the NSU instead.
								contador++;
								pstmt.setInt(contador, itemPedidoTransacaoEntregaFutura.getNumeroSequencial());
								
								try{
									if (		itemPedidoTransacaoEntregaFutura != null 
											&&	itemPedidoTransacaoEntregaFutura.getProduto() != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto().getDescricaoCompleta() != null){
										contador++;
										pstmt.setString(contador, itemPedidoTransacaoEntregaFutura.getProduto().getDescricaoCompleta());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
										
									
								try{
									// Position 4 takes the unit's description here, while
									// registered items use the unit's code.
									if (itemPedidoTransacaoEntregaFutura != null &&
										itemPedidoTransacaoEntregaFutura.getProduto() != null &&
										itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda() != null &&
										itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda().getUnidade() != null &&
										itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda().getUnidade().getDescricao() != null){
										contador++;
										pstmt.setString(contador, itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda().getUnidade().getDescricao());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
		

								// Position 5 is always NULL for future-delivery items.
								contador++;
								pstmt.setNull(contador, Types.VARCHAR);
								
								try{
									if (itemPedidoTransacaoEntregaFutura.getSituacaoItem() != null){
										
										// Position 6 is "S" only when the situation is exactly
										// "CA", "N" for any other situation, and NULL when the
										// situation is absent.
										if (itemPedidoTransacaoEntregaFutura.getSituacaoItem().equals("CA")){
											contador++;
											pstmt.setString(contador, "S");
										}
										else{
											contador++;
											pstmt.setString(contador, "N");
										}
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}

								try{
									if (transVendaComPedidoExtensivel.getData() != null){
										contador++;
										pstmt.setDate(contador, ConversorTiposBanco.toSqlDate(transVendaComPedidoExtensivel.getData()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.DATE);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.DATE);
								}
										
								try{
									if (		itemPedidoTransacaoEntregaFutura != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto() != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto().getCodigoAutomacao() != null){
										contador++;
										pstmt.setString(contador, itemPedidoTransacaoEntregaFutura.getProduto().getCodigoAutomacao());
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.VARCHAR);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.VARCHAR);
								}
								
								try{
									if (		itemPedidoTransacaoEntregaFutura != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto() != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda() != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda().getQuantidade() != null){
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemPedidoTransacaoEntregaFutura.getProduto().getEmbalagemVenda().getQuantidade().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}
								
								//preco praticado
								try{
									if (		itemPedidoTransacaoEntregaFutura != null
											&&	itemPedidoTransacaoEntregaFutura.getPrecoPraticado() != null){
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemPedidoTransacaoEntregaFutura.getPrecoPraticado().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}								

								
								//desconto
								try{
									if (		itemPedidoTransacaoEntregaFutura != null
											&&	itemPedidoTransacaoEntregaFutura.getDesconto() != null){
										
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemPedidoTransacaoEntregaFutura.getDesconto().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}								

								
								//valor total
								try{
									if (		itemPedidoTransacaoEntregaFutura != null
											&&	itemPedidoTransacaoEntregaFutura.getValorTotal() != null){
										
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal(itemPedidoTransacaoEntregaFutura.getValorTotal().toString()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.NUMERIC);
									}							
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.NUMERIC);
								}								
										
								
								// Positions 13 to 15 match the registered-item layout: NULL, then
								// 2 and 2.
								contador++;
								pstmt.setNull(contador, Types.VARCHAR);

								contador++;
								pstmt.setInt(contador, 2);
																
								contador++;
								pstmt.setInt(contador, 2);
								
								
								// Store code at 16 and tax percent at 17 follow the same rules as
								// for registered items.
								try{
									if ( transVendaComPedidoExtensivel.getCodigoLoja() != null &&
										 !transVendaComPedidoExtensivel.getCodigoLoja().equals("")){
										contador++;
										pstmt.setLong(contador, Long.parseLong(transVendaComPedidoExtensivel.getCodigoLoja()));
									}
									else{
										contador++;
										pstmt.setNull(contador, Types.INTEGER);
									}
								}
								catch(Exception e){
									pstmt.setNull(contador, Types.INTEGER);
								}
								
								
								try{
									if (		itemPedidoTransacaoEntregaFutura != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto() != null
											&&	itemPedidoTransacaoEntregaFutura.getProduto().getPercentualTributacao() != null){
										contador++;
										pstmt.setBigDecimal(contador, 
															new BigDecimal(itemPedidoTransacaoEntregaFutura.getProduto().getPercentualTributacao().toString()));										
									}
									else{
										contador++;
										pstmt.setBigDecimal(contador, new BigDecimal("0"));										
									}
								} 
								catch(Exception e){									
									pstmt.setBigDecimal(contador, new BigDecimal("0"));
								}
								
								
								// Positions 18 and 19 are zero, as for registered items.
								contador++;
								pstmt.setBigDecimal(contador, new BigDecimal("0"));
								
								contador++;
								pstmt.setBigDecimal(contador, new BigDecimal(0.0));
								
							}//fim-se - instanceof
							
							// Sits inside the type check, so only qualifying items insert. A
							// SQLException stops the loop, and rows already inserted for earlier
							// items stay in place, since nothing is rolled back here.
							pstmt.executeUpdate();
						}//fim-se - instanceof
					}//fim-enquanto - enumerador de produtos
				}//fim-se				
			}
			catch(SQLException sqle){
				// Wraps SQL failures with the detail template text; the caller traces them and
				// moves on.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
			}
			finally{
				closeStatement(pstmt);
			}
		}//fim-se		
	}	
	
	/**
	 * Retorna a instancia do singleton
	 */
	public static HandlerObject2Db getMyInstance(){
		
		// Lazy creation: the first call builds the only instance, and later calls return it
		// unchanged.
		if (handlerInstance == null){
			handlerInstance = new HandlerInclTransVenda();
		}//fim-se
		
		return handlerInstance;
	}//fim do método getMyInstance
	
	
	/**
	 * Inclui os dados da transacao de venda estendida
	 * @throws ExcecaoErroCAD
	 */
	private void incluiDadosTrEstendida(TransVendaEstendida transVenda, Connection conexaoBanco) throws ExcecaoErroCAD{
		// Inserts the extended-sale row. The key takes the first positions from 1, fields go at 5
		// to 29, and nullable decimal fields are bound as NULL through setBigDecimal. Any
		// exception, not only SQLException, is rethrown as ExcecaoErroCAD with the template text.
		PreparedStatement pstmt = null;
		String templateCorrente = "";
		
		try{
			pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(INSERT_TRANS_VENDA_EST));
			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, transVenda.getChave(), 1);
			
			// Note type, order type and delivery date are bound without null checks, so a null
			// date goes through toSqlDate as is.
			pstmt.setInt(5, transVenda.getTpNota());
			pstmt.setInt(6, transVenda.getTipoPed());
			pstmt.setDate(7, ConversorTiposBanco.toSqlDate(transVenda.getDataEntrega()));

			if (transVenda.getAliqIcm() != null){
				// Decimal fields are copied through their text form. For example, an ICMS rate of
				// 18.00 binds BigDecimal 18.00.
				pstmt.setBigDecimal(8, new BigDecimal(transVenda.getAliqIcm().toString()));
			}
			else{
				pstmt.setBigDecimal(8, null);
			}//fim-se
			

			// The local value at 9 is a primitive int, bound between the rate and the ICMS value.
			pstmt.setInt(9, transVenda.getLocal());


			if (transVenda.getVlIcm() != null){
				pstmt.setBigDecimal(10, new BigDecimal(transVenda.getVlIcm().toString()));
			}
			else{
				pstmt.setBigDecimal(10, null);
			}//fim-se


			if (transVenda.getVlIpi() != null){
				pstmt.setBigDecimal(11, new BigDecimal(transVenda.getVlIpi().toString()));
			}
			else{
				pstmt.setBigDecimal(11, null);
			}//fim-se


			if (transVenda.getVlSeguro() != null){
				pstmt.setBigDecimal(12, new BigDecimal(transVenda.getVlSeguro().toString()));
			}
			else{
				pstmt.setBigDecimal(12, null);
			}//fim-se
			
			if (transVenda.getPercSolic() != null){
				pstmt.setBigDecimal(13, new BigDecimal(transVenda.getPercSolic().toString()));
			}
			else{
				pstmt.setBigDecimal(13, null);
			}//fim-se
			

			// Text flags and observations are passed to setString as is; a null value binds SQL
			// NULL.
			pstmt.setString(14, transVenda.getFlNfManual());

			if (transVenda.getVlJurosFin() != null){
				pstmt.setBigDecimal(15, new BigDecimal(transVenda.getVlJurosFin().toString()));
			}
			else{
				pstmt.setBigDecimal(15, null);
			}//fim-se
			

			if (transVenda.getPercJuros() != null){
				pstmt.setBigDecimal(16, new BigDecimal(transVenda.getPercJuros().toString()));
			}
			else{
				pstmt.setBigDecimal(16, null);
			}//fim-se
			

			pstmt.setString(17, transVenda.getFlAtuEst());

			// The PDV note date, flag, number, PDV, series and note type at 18 to 23 describe the
			// PDV note, and all are bound without null checks.
			pstmt.setDate(18, ConversorTiposBanco.toSqlDate(transVenda.getDtNotaPDV()));

			pstmt.setString(19, transVenda.getFlNotaPDV());
			pstmt.setLong(20, transVenda.getNumNotaPDV());
			pstmt.setInt(21, transVenda.getNumPDV());
			pstmt.setString(22, transVenda.getSeriePDV());
			pstmt.setInt(23, transVenda.getTpNotaPDV());
			pstmt.setString(24, transVenda.getObsFiscal());
			pstmt.setString(25, transVenda.getIdentProc());


			if (transVenda.getVlMontagem() != null){
				pstmt.setBigDecimal(26, new BigDecimal(transVenda.getVlMontagem().toString()));
			}
			else{
				pstmt.setBigDecimal(26, null);
			}//fim-se


			pstmt.setString(27, transVenda.getObs());
			// Position 28 is a primitive int and is always bound.
			pstmt.setInt(28, transVenda.getCodNotaCompl());

			if (transVenda.getVlVdLiq() != null){
				pstmt.setBigDecimal(29, new BigDecimal(transVenda.getVlVdLiq().toString()));
			}
			else{
				pstmt.setBigDecimal(29, null);
			}//fim-se
			

			// The row count is not checked.
			pstmt.executeUpdate();
		}
		catch(SQLException sqle){
			// SQL failures carry the template text so the extended insert can be told apart from
			// the main one.
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
		}
		catch(Exception e){
			//Qualquer outro erro
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,e));
		}
		finally{
			// Always closes the statement, including when a bind or the update fails.
			closeStatement(pstmt);
		}
	}//fim do método incluiDadosTrEstendida
}//fim da classe HandlerInclTransVenda
