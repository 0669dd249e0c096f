package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.TotalSangriaRessuprimento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos
{

	// Errors while setting the key values are only logged.
	private PreparedStatement setValoresChave(PreparedStatement pstmt, ChaveResumo chaveResumo , int indice) throws ExcecaoErroCAD
	{
		try
		{
			// Type 4 binds the key through its own helper and skips the vigencia check. Any other
			// type is bound only when its vigencia is a VigenciaDiaria, so other vigencias leave
			// the parameters unset.
			int tipoResumo = chaveResumo.getTipo();
			if(tipoResumo == 4 )
			{
				setValoresChaveResVdaMerc(pstmt, chaveResumo, indice);
			}
			else if ((chaveResumo.getVigencia() instanceof VigenciaDiaria))
			{
				setValoresChaveVigenciaDiaria(pstmt,chaveResumo, indice, tipoResumo );
			}
		}
		catch (java.lang.RuntimeException e)
		{
			CSIDebug.println("RepositorioResumoRelacional->setValoresChave->RuntimeException:: "+e.toString());
		}
		catch (java.lang.Exception ex)
		{
			CSIDebug.println("RepositorioResumoRelacional->setValoresChave->Exception:: "+ex.toString());
		}
		return pstmt;

	}
	
	/**
	 * Parameter order is value, internal sequence, type letter, form key. Both the incremental
	 * update template and the insert template for the form totals must take their parameters in
	 * this order.
	 */
	private PreparedStatement setValoresForma(PreparedStatement pStmtValFormas, CSIBigDecimal valForma,
												long seqInternoCons, String tipo, String chForma) throws ExcecaoErroCAD
	{
		try
		{
			setCSIBigDecimal(pStmtValFormas, 1, valForma);
			pStmtValFormas.setLong(2, seqInternoCons);
			pStmtValFormas.setString(3, tipo);
			pStmtValFormas.setString(4, chForma);
			
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtValFormas;
	}
	
	// Each total is updated first and inserted only when the update affected no row.
	private void mapeaDadosTotaisConsistencia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con)
												throws ExcecaoErroCAD
	{
		PreparedStatement pStmtUpdateTotais = null;
		PreparedStatement pStmtIncluirTotais = null;
		String comandoCorrente = "";
		try
		{
			ConjuntoTotalVenda conjTotalVenda = resumoConsistencia.getTotalVenda();
			ConjuntoTotalPagamento conjTotalPagamento = resumoConsistencia.getTotalPagamento();
			ConjuntoTotalSangriaRessuprimento conjTotalSangRes = resumoConsistencia.getTotalSangriaRessuprimento();
			// Nothing is prepared or written unless at least one of the three sets is non-null and
			// not empty.
			if( (conjTotalVenda != null && !conjTotalVenda.vazio()) || 
					(conjTotalPagamento != null && !conjTotalPagamento.vazio()) ||
					(conjTotalSangRes != null && !conjTotalSangRes.vazio())
			  )
			{
				String comando =GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_CONSIST_TOTAIS");
				String comandoInsert = GerenciadorTemplateStatement.getTemplate("INSERT_RES_CONSIST_TOTAIS");
				// One update statement is reused for sales, payments and withdrawals alike,
				// because all three setters bind the same six positions.
				pStmtUpdateTotais =  con.prepareStatement(comando);
				TotalVenda totalVenda = null;
				if(conjTotalVenda != null && !conjTotalVenda.vazio())
				{
					Enumeration enumVendas = conjTotalVenda.elementos();
					if(enumVendas != null)
					{
						while ( enumVendas.hasMoreElements())
						{
							totalVenda =(TotalVenda)enumVendas.nextElement();
							pStmtUpdateTotais.clearParameters();
							pStmtUpdateTotais = setTotalVenda(seqInternoResConsist, pStmtUpdateTotais, totalVenda);
							comandoCorrente = comando;
							int result = pStmtUpdateTotais.executeUpdate();
							// An update count of zero means there is no row yet for this total, so
							// the same values are inserted instead. A count above zero is taken as
							// the row already being accumulated.
							if(result == 0)
							{
								// The insert statement is prepared lazily, only on the first
								// missing row, and is then shared by the three loops.
								if(pStmtIncluirTotais == null)
								{
									pStmtIncluirTotais = con.prepareStatement(comandoInsert);
								}
								pStmtIncluirTotais.clearParameters();	
								pStmtIncluirTotais = setTotalVenda(seqInternoResConsist, pStmtIncluirTotais, totalVenda);
								comandoCorrente = comandoInsert;
								pStmtIncluirTotais.executeUpdate();
							}
							
						}
					}
				}
				if(conjTotalPagamento != null && !conjTotalPagamento.vazio())
				{
					Enumeration enumPagamentos = conjTotalPagamento.elementos();
					if(enumPagamentos != null)
					{
						while(enumPagamentos.hasMoreElements())
						{
							TotalPagamento totalPagamento = (TotalPagamento)enumPagamentos.nextElement();
							pStmtUpdateTotais.clearParameters();
							pStmtUpdateTotais = setTotalPagamento(seqInternoResConsist, pStmtUpdateTotais, totalPagamento);
							comandoCorrente = comando;
							int result = pStmtUpdateTotais.executeUpdate();
							if(result == 0)
							{
								if(pStmtIncluirTotais == null)
								{
									pStmtIncluirTotais = con.prepareStatement(comandoInsert);
								}
								pStmtIncluirTotais.clearParameters();	
								pStmtIncluirTotais = setTotalPagamento(seqInternoResConsist, pStmtIncluirTotais, totalPagamento);
								comandoCorrente = comandoInsert;
								pStmtIncluirTotais.executeUpdate();
							}
						}
					}
				}

				if(conjTotalSangRes != null && !conjTotalSangRes.vazio())
				{
					Enumeration enumSangRes = conjTotalSangRes.elementos();
					if(enumSangRes != null)
					{
						while(enumSangRes.hasMoreElements())
						{
							TotalSangriaRessuprimento totalSangRes = (TotalSangriaRessuprimento)enumSangRes.nextElement();
							pStmtUpdateTotais.clearParameters();
							pStmtUpdateTotais = setTotalSangRes(seqInternoResConsist, pStmtUpdateTotais, totalSangRes);
							// Unlike the two loops above, comandoCorrente is not updated here. An
							// SQL error in this loop is therefore reported with the last command
							// text set by a previous loop, or an empty string.
							int result = pStmtUpdateTotais.executeUpdate();
							if(result == 0)
							{
								if(pStmtIncluirTotais == null)
								{
									pStmtIncluirTotais = con.prepareStatement(comandoInsert);
								}
								pStmtIncluirTotais.clearParameters();	
								pStmtIncluirTotais = setTotalSangRes(seqInternoResConsist, pStmtIncluirTotais, totalSangRes);
								pStmtIncluirTotais.executeUpdate();
							}
						}//fim do while
					}
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// A missing statement template is rethrown as ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoCorrente, e);
		}
		finally
		{
			// Both statements are closed whatever the outcome. pStmtIncluirTotais stays null when
			// no insert was ever needed.
			closeStatement(pStmtUpdateTotais);
			closeStatement(pStmtIncluirTotais);
		}
	}
	
	// Values per form: "V" sales, "P" payments, "S"/"R" withdrawals and resupplies.
	private void mapeaDadosTotaisForma(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con)
												throws ExcecaoErroCAD
	{
		PreparedStatement pStmtIncluirValFormas = null;
		PreparedStatement pStmtUpdateValFormas = null;
		String comandoCorrente = "";
		// This holds the running sum of all sales form values, accumulated below. It is never read
		// afterwards in this method.
		CSIBigDecimal totTempVendas = CSIBigDecimal.ZERO;
		try
		{
			ConjuntoTotalVenda conjTotalVenda = resumoConsistencia.getTotalVenda();
			ConjuntoTotalPagamento conjTotalPagamento = resumoConsistencia.getTotalPagamento();
			ConjuntoTotalSangriaRessuprimento conjTotalSangRes = resumoConsistencia.getTotalSangriaRessuprimento();
			
			// This is the same emptiness guard as in mapeaDadosTotaisConsistencia. With all three
			// sets empty, no statement is prepared.
			if( ((conjTotalVenda != null) && (!conjTotalVenda.vazio())) || 
				   (( conjTotalPagamento != null) && (!conjTotalPagamento.vazio())) ||
				   ((conjTotalSangRes != null) && (!conjTotalSangRes.vazio())))
			{
				String comandoIncl =GerenciadorTemplateStatement.getTemplate("INSERT_RES_CONSIST_TOT_FORMA");
				String comandoUpdateIncl = GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_CONSIST_TOT_FORMA");
				// Both statements are prepared up front here, unlike the lazy insert in
				// mapeaDadosTotaisConsistencia.
				pStmtIncluirValFormas = con.prepareStatement(comandoIncl) ;
				pStmtUpdateValFormas = con.prepareStatement(comandoUpdateIncl);
				
				TotalVenda totalVenda = null;
				if(conjTotalVenda != null && !conjTotalVenda.vazio())
				{
					Enumeration enumVendas = conjTotalVenda.elementos();
					if(enumVendas != null)
					{
						while ( enumVendas.hasMoreElements())
						{
							totalVenda =(TotalVenda)enumVendas.nextElement();
							CSIHashMap mapFormatotal = totalVenda.getVendaRecebimentos();
							if(mapFormatotal != null)
							{
								Enumeration enumFormas = mapFormatotal.keys();
								if(enumFormas != null)
								{
									while(enumFormas.hasMoreElements())
									{
										String chForma = (String)enumFormas.nextElement();
										CSIBigDecimal valForma =(CSIBigDecimal)mapFormatotal.get(chForma);
										// A form with a null value is skipped entirely. It is
										// neither written nor added to the sales sum.
										if(valForma != null)
										{	
											pStmtUpdateValFormas.clearParameters();
											pStmtUpdateValFormas = setValoresForma( pStmtUpdateValFormas
																				    ,valForma
																				    ,seqInternoResConsist
																				    ,"V"
																				    ,chForma
																				);
											comandoCorrente = comandoUpdateIncl;
											int result = pStmtUpdateValFormas.executeUpdate(); 
											// This is the same update-then-insert rule: zero rows
											// updated means the form row does not exist yet. With
											// a two-form sale such as 10.00 cash and 5.00 card,
											// each form is handled on its own, giving up to two
											// updates and two inserts.
											if(result == 0)
											{
												pStmtIncluirValFormas.clearParameters();
												pStmtIncluirValFormas = setValoresForma( pStmtIncluirValFormas
																					    ,valForma
																					    ,seqInternoResConsist
																					    ,"V"
																					    ,chForma
																					);	
												comandoCorrente = comandoIncl;
												pStmtIncluirValFormas.executeUpdate();
											}
											// The value is added whether it was updated or
											// inserted.
											totTempVendas = totTempVendas.add(valForma);
										}
									}
								}
							}
						}
					}
				}
				
				if(conjTotalPagamento != null && !conjTotalPagamento.vazio())
				{
					Enumeration enumPagamentos = conjTotalPagamento.elementos();
					if(enumPagamentos != null)
					{
						while(enumPagamentos.hasMoreElements())
						{
							TotalPagamento totalPagamento = (TotalPagamento)enumPagamentos.nextElement();
							// Payment totals read their per-form values through
							// getVendaRecebimentos, the same accessor name used for sales.
							CSIHashMap mapFormatotal = totalPagamento.getVendaRecebimentos();
							if(mapFormatotal != null)
							{
								Enumeration enumFormas = mapFormatotal.keys();
								if(enumFormas != null)
								{
									while(enumFormas.hasMoreElements())
									{
										String chForma = (String)enumFormas.nextElement();
										CSIBigDecimal valForma =(CSIBigDecimal)mapFormatotal.get(chForma);
										if(valForma != null)
										{	
											pStmtUpdateValFormas.clearParameters();
											pStmtUpdateValFormas = setValoresForma( pStmtUpdateValFormas
																					,valForma
																					,seqInternoResConsist
																					,"P"
																					,chForma
																				);	
											comandoCorrente = comandoUpdateIncl;
											int result = pStmtUpdateValFormas.executeUpdate(); 
											if(result == 0)
											{
												pStmtIncluirValFormas.clearParameters();
												pStmtIncluirValFormas = setValoresForma( pStmtIncluirValFormas
																							,valForma
																							,seqInternoResConsist
																							,"P"
																							,chForma
																						);	
												comandoCorrente = comandoIncl;
												pStmtIncluirValFormas.executeUpdate();
											}
										}
									}
								}
							}
						}
					}
				}
				
				if(conjTotalSangRes != null && !conjTotalSangRes.vazio())
				{
					Enumeration enumSangRes = conjTotalSangRes.elementos();
					if(enumSangRes != null)
					{
						while(enumSangRes.hasMoreElements())
						{
							TotalSangriaRessuprimento totalSangRes = (TotalSangriaRessuprimento)enumSangRes.nextElement();
							String tipoSangRess = totalSangRes.getTipo();
							// An entry with a null type is skipped completely, with nothing
							// written for it.
							if(tipoSangRess != null)
							{
								// Only "Sangria", compared without case, maps to "S". Any other
								// non-null text is recorded as "R".
								String tipo = tipoSangRess.equalsIgnoreCase("Sangria")? "S": "R";
								CSIHashMap mapFormatotal = totalSangRes.getSangriaValor();
								if(mapFormatotal != null)
								{
									Enumeration enumFormas = mapFormatotal.keys();
									if(enumFormas != null)
									{
										while(enumFormas.hasMoreElements())
										{
											// Keys in this map are ChaveInteira, not String as in
											// the other two maps. They are stored through
											// toString().
											ChaveInteira chForma = (ChaveInteira)enumFormas.nextElement();
											CSIBigDecimal valForma =(CSIBigDecimal)mapFormatotal.get(chForma);
											if(valForma != null)
											{	
												pStmtUpdateValFormas.clearParameters();
												pStmtUpdateValFormas = setValoresForma( pStmtUpdateValFormas
																							,valForma
																							,seqInternoResConsist
																							,tipo
																							,chForma.toString()
																						);
												comandoCorrente = comandoUpdateIncl;
												int result = pStmtUpdateValFormas.executeUpdate(); 
												if(result == 0)
												{
													pStmtIncluirValFormas.clearParameters();
													pStmtIncluirValFormas = setValoresForma( pStmtIncluirValFormas
																								,valForma
																								,seqInternoResConsist
																								,tipo
																								,chForma.toString()
																							);	
													comandoCorrente = comandoIncl;
													pStmtIncluirValFormas.executeUpdate();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoCorrente, e);
		}
		finally
		{
			closeStatement(pStmtIncluirValFormas);
			closeStatement(pStmtUpdateValFormas);
		}
	}

	/**
	 * This binds the six positions shared by the total update and insert templates: number,
	 * component, time, value, internal sequence and type "P".
	 */
	private PreparedStatement setTotalPagamento(long seqInternoResConsist, PreparedStatement pStmtIncluirTotais, TotalPagamento totalPagamento) throws ExcecaoErroCAD
	{
		try
		{
			pStmtIncluirTotais.setInt(1, totalPagamento.getNumero());
			pStmtIncluirTotais.setString(2, totalPagamento.getNumeroComponente());
			pStmtIncluirTotais.setTime(3, ConversorTiposBanco.toSqlTime(totalPagamento.getVendaHora()));
			// The payment log total goes into the value column. A null total becomes SQL NULL.
			setCSIBigDecimal(pStmtIncluirTotais, 4, totalPagamento.getTotalLogPagamentos() );
			pStmtIncluirTotais.setLong(5, seqInternoResConsist);
			pStmtIncluirTotais.setString(6, "P");
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtIncluirTotais;
	}


	private PreparedStatement setTotalSangRes(long seqInternoResConsist, PreparedStatement pStmtIncluirTotais,
												TotalSangriaRessuprimento totalSangriaRessuprimento ) throws ExcecaoErroCAD
	{
		try
		{
			final String tipo ;
			String tipoSangRess = totalSangriaRessuprimento.getTipo();
			// When the type is null no parameter is set at all. The caller's clearParameters
			// leaves the statement unbound, so executing it would fail.
			if(tipoSangRess != null)
			{
				tipo = tipoSangRess.equalsIgnoreCase("Sangria")? "S": "R";
				pStmtIncluirTotais.setInt(1, totalSangriaRessuprimento.getNumero());
				pStmtIncluirTotais.setString(2, totalSangriaRessuprimento.getNumeroComponente());
				pStmtIncluirTotais.setTime(3,	ConversorTiposBanco.toSqlTime(totalSangriaRessuprimento.getHora()));
				// Withdrawal and resupply rows carry no value in this column, so it is bound as a
				// VARCHAR NULL.
				pStmtIncluirTotais.setNull(4,java.sql.Types.VARCHAR);
				pStmtIncluirTotais.setLong(5, seqInternoResConsist);
				pStmtIncluirTotais.setString(6, tipo);

			}
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtIncluirTotais;

	}


	/**
	 * The value is written as a double, so precision beyond double is lost. For example, 0.1 is
	 * stored as the nearest double. A null value becomes a DOUBLE NULL.
	 */
	private void setCSIBigDecimal(PreparedStatement pstmt,int posicao, CSIBigDecimal valor) throws SQLException
	{
		if(valor != null)
		{
			pstmt.setDouble(posicao,valor.doubleValue());
		}
		else
		{
			pstmt.setNull(posicao,java.sql.Types.DOUBLE);
		}
	}

	private PreparedStatement setTotalVenda(long seqInternoResConsist, PreparedStatement pStmtIncluirTotais, TotalVenda totalVenda) throws ExcecaoErroCAD
	{	
		try
		{

			pStmtIncluirTotais.setInt(1, totalVenda.getNumero());
			pStmtIncluirTotais.setString(2, totalVenda.getNumeroComponente());
			pStmtIncluirTotais.setTime(3,	ConversorTiposBanco.toSqlTime(totalVenda.getVendaHora()));
			setCSIBigDecimal(pStmtIncluirTotais, 4, totalVenda.getTotalLogVendas());
			pStmtIncluirTotais.setLong(5, seqInternoResConsist);
			pStmtIncluirTotais.setString(6, "V");
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtIncluirTotais;
	}
	
	/**
	 * This binds four consecutive positions starting at indice: received value, credit total,
	 * refunded value and client count. A null amount throws NullPointerException here, because it
	 * is not routed through setCSIBigDecimal.
	 */
	private PreparedStatement setValoresResumoRecebimento(PreparedStatement pStmt, ResumoRecebimentos resumoRecebimento
																,int indice 
																) throws ExcecaoErroCAD
	{
		try
		{
			pStmt.setDouble(indice++, resumoRecebimento.getValorRecebimentos().doubleValue());
			pStmt.setDouble(indice++,resumoRecebimento.getTotalAPrazo().doubleValue());
			pStmt.setDouble(indice++,resumoRecebimento.getValorReembolsado().doubleValue());
			// There is no post-increment here, so indice ends at the last position bound.
			pStmt.setInt(indice,resumoRecebimento.getQtdeClientes());
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmt;
	}

	@Override
	public void updateInclIncremental(Resumo resumoIncremental) throws ExcecaoErroCAD
	{
		// Each type code selects the summary subclass to cast to. A mismatch between getTipo and
		// the real class raises ClassCastException. Type 6 and unknown codes end in the default
		// error.
		switch(resumoIncremental.getTipo())
		{
		case 1 :
			updateInclIncrementalResumoVendaFH((ResumoVendasFaixaHoraria)resumoIncremental);
			break;
		case 2:
			updateInclIncrementalResumoRecebimento((ResumoRecebimentos)resumoIncremental);
			break;
		case 5 :
			updateInclIncrementalResumoPerformanceOperador((ResumoPerformanceOperador)resumoIncremental);
			break;
		case 4 : 
			updateInclIncrementalResumoVendaMercadologico((ResumoVendasMercadologico)resumoIncremental);
			break;
		case 3:
			updateInclIncrementalResumoVendaProduto((ResumoVendasProduto)resumoIncremental);
			break;
		case 7:
			updateInclIncrementalResumoConsistencia((ResumoConsistencia)resumoIncremental);
			break;
		default:
			throw (new ExcecaoErroCAD(new  ExcecaoLocal(	""
														    , ""
														    , "Resumo ainda nao mapeado par atualizacao incremental, tipo Resumo: "+resumoIncremental.getTipo()
													))); 
		}
	}

	/**
	 * Grava o Resumo de consistencia em banco relacional.<br>
	 * A atualizacao eh feita de forma incremental, isto eh, 
	 * por atualizacao ou insercao.
	 * 
	 * @param resumoConsistencia
	 * @throws ExcecaoErroCAD
	 */
	private void updateInclIncrementalResumoConsistencia(ResumoConsistencia resumoConsistencia) throws ExcecaoErroCAD
	{
		
		try 
		{
			// The literal 7 matches the type code of the consistency summary in
			// updateInclIncremental.
			Connection con = getAcopladorAPIRel().getMyConnection(7
													,getIdfBancoFisico()
													,getIdfBancoLogico());
			
			long seqInternoResConsist = getSeqInterno((ChaveResumo)resumoConsistencia.getChave());
			// getSeqInterno returns -1 when no row exists for this key. In that case a new
			// sequence is drawn and the header is inserted rather than updated.
			final boolean jaExist = (seqInternoResConsist != -1);
			if(!jaExist)
			{
				// The header row must be written before the detail tables below, because they all
				// carry this same internal sequence.
				seqInternoResConsist = getProximoSequencial(1001, con);
				mapeaDadosResumoConsistencia( seqInternoResConsist
														, resumoConsistencia
														, con
														, "INSERT_RES_CONSIST"
												);
			}
			else
			{
				mapeaDadosResumoConsistencia( seqInternoResConsist
														, resumoConsistencia
														, con
														, "UPDATE_INCREMENTAL_RES_CONSISTENCIA"
												);
			}
			
			// Detail sections from here on use insert templates, while the totals and form totals
			// that follow use update-or-insert accumulation.
			mapeaDadosEntradaOperador(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_ENT_OP");
			
			mapeaDadosFx(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FX");
			
			mapeaDadosFxReceb(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FX_RECEB");
			
			mapeaDadosFxSangria(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FX_SANGRIA");
			
			mapeaDadosFz(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ");
			
			mapeaDadosFzRecebimento(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_RECEB");
			
			mapeaDadosFzSangria(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_SANGRIA");
			
			mapeaDadosFzImposto(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_TOT_IMP");
			
			mapeaDadosFzFiscais(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_FISCAIS");
			
			mapeaDadosFzTotalOperacoesDia(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_TOT_OPERACAO");
			
			mapeaDadosFzRecebimentosTotalOperacoesDia(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_RECEB_OPERACOES");
			
			// Totals are written after all the detail sections. Each total is accumulated onto any
			// existing row instead of duplicating it.
			mapeaDadosTotaisConsistencia(seqInternoResConsist,resumoConsistencia, con);
			
			mapeaDadosTotaisForma(seqInternoResConsist,resumoConsistencia, con);

		}catch (ExcecaoErroCAD e) 
		{
			throw e;
			
		} catch (ExcecaoLocal ex)	
		{	
			// Local exceptions, such as template lookup failures, are wrapped so that callers only
			// ever see ExcecaoErroCAD.
			throw( new ExcecaoErroCAD(ex));
		}
	}

}
