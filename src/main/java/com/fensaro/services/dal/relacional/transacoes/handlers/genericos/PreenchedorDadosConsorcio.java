/*
 * Writes one consortium payment record and its child rows, the complementary notices and the other
 * paid credits, for one transaction through JDBC. The SQL text comes from templates looked up by
 * code. The update path rewrites the main row, deletes the existing child rows for the transaction
 * key and document number, then inserts them again. The insert path puts the request and
 * processing dates into the SQL text itself, inserts the main row, then inserts the children.
 * Every statement expects setaValoresChave to fill four key positions, with complementoChave bound
 * as the document number, and each call opens and closes its own statements on the caller's
 * connection without committing.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.InformacoesConsorcio;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class PreenchedorDadosConsorcio
{
	
	/**
	 * Created lazily by getMyInstance; the class keeps no per-call data, so one instance can be
	 * shared.
	 */
	private static PreenchedorDadosConsorcio myInstance;

	
	/**
	 * Private, so the only way to get an instance is getMyInstance.
	 */
	private PreenchedorDadosConsorcio()
	{
		
	}

	/**
	 * Any exception from close is swallowed, so one failing close in a finally block neither stops
	 * the remaining statements from closing nor replaces the exception already in flight; a null
	 * statement is ignored.
	 */
	protected void closeStatement(Statement stmt)
	{
		if (stmt!=null)
		{
			try { stmt.close(); }catch(Exception e){}
			stmt=null;
		}
	}

	/**
	 * Synchronized so two threads making the first call at the same time cannot each create an
	 * instance.
	 */
	public static synchronized PreenchedorDadosConsorcio getMyInstance()
	{
		if (myInstance==null)
			myInstance = new PreenchedorDadosConsorcio();
		return myInstance;
	}

	/**
	 * Does nothing when infCons is null. A template code with no template becomes an
	 * ExcecaoErroCAD wrapping ExcecaoObjetoInexistente, and any other lookup error is wrapped in
	 * ExcecaoLocal.
	 */
	public void preencheDadosAlteracaoConsorcio(ChaveTransacao chaveTrans, String complementoChave,
			InformacoesConsorcio infCons, Connection con,
			String codTempAltDadosCons,
			String codTempDelCreditosPagos,
			String codTempDelAvisCompl,
			String codTempInclCredPagos,
			String codTempInclAvisCompl
	) throws SQLException, ExcecaoErroCAD
	{
		
		if (infCons!=null)
		{
			// complementoChave serves as the document number, bound right after the transaction
			// key in every statement below.
			String numDocumento = complementoChave;
			
			PreparedStatement psAltDadosCons = null,
								psDelCredPagos=null,
								psDelAvisCompl=null,
								psInclCredPagos=null,
								psInclAvisCompl=null;
			
	
			String altDadosCons= null,
					delCredPagos = null,
					delAvisCompl = null,
					inclCredPagos = null,
					inclAvisCompl = null
			;
			// All five templates are fetched before any statement is prepared, so a missing
			// template fails before a single row is changed.
			try
			{
				altDadosCons = GerenciadorTemplateStatement.getTemplate(codTempAltDadosCons);
				inclCredPagos = GerenciadorTemplateStatement.getTemplate(codTempInclCredPagos);
				inclAvisCompl = GerenciadorTemplateStatement.getTemplate(codTempInclAvisCompl);
				delCredPagos = GerenciadorTemplateStatement.getTemplate(codTempDelCreditosPagos);
				delAvisCompl = GerenciadorTemplateStatement.getTemplate(codTempDelAvisCompl);
	
	
	
			}
			catch(ExcecaoObjetoInexistente e){ throw new ExcecaoErroCAD(e);}
			catch(Exception ex) { throw new ExcecaoErroCAD(new ExcecaoLocal("",ex));}
		
			try
			{
				
				
				psAltDadosCons = con.prepareStatement(altDadosCons);
				
				
				
				
				// The order of the binds must match the update template: the 26 data values take
				// positions 1 to 26, so indice is 27 when the key is bound.
				int indice = 1;
				psAltDadosCons.setString(indice++,infCons.getCodLojaReq());
				psAltDadosCons.setString(indice++,infCons.getNumeroCaixaReq());
				
				Data dataHoraReq = infCons.getDataHoraReq();
				// A null date is bound as SQL NULL of type DATE instead of being passed to the
				// converter; the three dates below follow the same pattern.
				if(dataHoraReq != null){
					psAltDadosCons.setDate(indice++,ConversorTiposBanco.toSqlDate(dataHoraReq));
				}else{
					psAltDadosCons.setNull(indice++,java.sql.Types.DATE);
				}
				
				psAltDadosCons.setString(indice++,infCons.getTipoReq());
				psAltDadosCons.setString(indice++,infCons.getEstagioReq());
				
				Data dataHoraProc = infCons.getDataHoraProcessamento();
				if(dataHoraProc != null){
					psAltDadosCons.setDate(indice++,ConversorTiposBanco.toSqlDate(dataHoraProc));
				}else{
					psAltDadosCons.setNull(indice++,java.sql.Types.DATE);
				}
	
				psAltDadosCons.setString(indice++,infCons.getNossoNumero());
				psAltDadosCons.setString(indice++,infCons.getAgenteRecebedor());
				
				
				
				Data dataPagamento = infCons.getDataPagamento();
				if(dataPagamento != null){
					psAltDadosCons.setDate(indice++,ConversorTiposBanco.toSqlDate(dataPagamento));
				}else{
					psAltDadosCons.setNull(indice++,java.sql.Types.DATE);
				}
				
				Data dataDeposito = infCons.getDataDeposito();
				if(dataDeposito != null){
					psAltDadosCons.setDate(indice++,ConversorTiposBanco.toSqlDate(dataDeposito));
				}else{
					psAltDadosCons.setNull(indice++,java.sql.Types.DATE);
				}
	
	
	
				// Amounts go through setCSIBigDecimal, which binds a double or a NULL.
				this.setCSIBigDecimal(indice++,psAltDadosCons,infCons.getValRecSemJurosMulta());
				this.setCSIBigDecimal(indice++,psAltDadosCons,infCons.getValRecMultaJuros());
	
				psAltDadosCons.setString(indice++,infCons.getTipoPessoa());
				String cgcCpf = infCons.getCodigoDvCPFCons();
				psAltDadosCons.setString(indice++,cgcCpf);
				psAltDadosCons.setString(indice++,infCons.getNomeConsorciado());
	
				this.setCSIBigDecimal(indice++,psAltDadosCons,infCons.getValorTotalCreditos());
				
				psAltDadosCons.setString(indice++,infCons.getQtdeParcelasEmAtraso());
				psAltDadosCons.setString(indice++,infCons.getIndAvisoLanceNaoPago());
				psAltDadosCons.setString(indice++,infCons.getContrato());
				psAltDadosCons.setString(indice++,infCons.getNumeroAvisoRecebido());
				psAltDadosCons.setString(indice++,infCons.getNumeroCreditoPago());
				psAltDadosCons.setString(indice++,infCons.getInconsistenciaReq());
				psAltDadosCons.setString(indice++,infCons.getLotePagamentoRequisicao());
				psAltDadosCons.setString(indice++,infCons.getTipoMovimento());
				psAltDadosCons.setString(indice++,infCons.getIndRecOnOff());
				psAltDadosCons.setString(indice++,infCons.getCodigoRecebimento());
				
				// Starting at position 27, the key fills positions 27 to 30, so indice moves up by
				// 4 and the document number lands at 31. This holds only if the wrapper binds
				// exactly four values, the same count that the fixed position 5 assumes further
				// down.
				psAltDadosCons = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
				setaValoresChave(psAltDadosCons,chaveTrans,indice);
				indice+=4;
				
				psAltDadosCons.setString(indice,numDocumento);
				
				psAltDadosCons.executeUpdate();
				
				
				// The child rows for this key and document are deleted and then rebuilt from the
				// current arrays, so an update replaces the lists rather than merging them. A null
				// or empty array leaves no rows of that kind.
				psDelCredPagos = con.prepareStatement(delCredPagos);
				PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(psDelCredPagos,chaveTrans,1);
				psDelCredPagos.setString(5,numDocumento);
				psDelCredPagos.executeUpdate();
				
				psDelAvisCompl = con.prepareStatement(delAvisCompl);
				PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(psDelAvisCompl,chaveTrans,1);
				psDelAvisCompl.setString(5,numDocumento);
				psDelAvisCompl.executeUpdate();
				
				String[] avisosCompl = infCons.getAvisosComplementares();
				// A null or empty array skips preparing the insert statement; it stays null, and
				// closeStatement tolerates that.
				if (avisosCompl!=null && avisosCompl.length>0)
				{
					psInclAvisCompl = con.prepareStatement(inclAvisCompl);
					// One prepared statement is reused for every element. clearParameters at the
					// end of each pass wipes every bind, so the key is bound again each time. The
					// sequence is i+1, so three notices are numbered 1, 2 and 3 at position 6,
					// with the text at 7.
					for (int i=0;i<avisosCompl.length;i++)
					{
						PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(psInclAvisCompl,chaveTrans,1);
						int indAviso=5;
						psInclAvisCompl.setString(indAviso++,numDocumento);
						psInclAvisCompl.setInt(indAviso++,i+1);
						psInclAvisCompl.setString(indAviso++,avisosCompl[i]);
						psInclAvisCompl.executeUpdate();
						psInclAvisCompl.clearParameters();
					}
						
				}
				
				// Same delete-then-reinsert pattern as the notices, numbered from 1 per document.
				String[] credPagos = infCons.getDemaisCreditosPagos();
				if (credPagos!=null && credPagos.length>0)
				{
					psInclCredPagos = con.prepareStatement(inclCredPagos);
					for (int i=0;i<credPagos.length;i++)
					{
						PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(psInclCredPagos,chaveTrans,1);
						int indCredPagos=5;
						psInclCredPagos.setString(indCredPagos++,numDocumento);
						psInclCredPagos.setInt(indCredPagos++,i+1);
						psInclCredPagos.setString(indCredPagos++,credPagos[i]);
						psInclCredPagos.executeUpdate();
						psInclCredPagos.clearParameters();
					}
				}
				
				
			}
			catch(SQLException e)
			{
				// SQLException and ExcecaoErroCAD are rethrown unchanged; only other exceptions,
				// such as a runtime failure in a getter, are wrapped in ExcecaoErroCAD.
				throw e;
			}
			catch(ExcecaoErroCAD e)
			{
				throw e;
			}
			catch(Exception ex) {throw new ExcecaoErroCAD(new ExcecaoLocal("",ex));}
			finally
			{
				// All five statements are closed whether or not they were prepared, because
				// closeStatement skips nulls.
				closeStatement(psAltDadosCons);
				closeStatement(psDelCredPagos);
				closeStatement(psDelAvisCompl);
				closeStatement(psInclCredPagos);
				closeStatement(psInclAvisCompl);
			}
		}		
	}
	
	
	
	/**
	 * Does nothing when infCons is null. Unlike the update path, it deletes no child rows first.
	 * The request and processing dates are written into the SQL text instead of being bound, and
	 * grupo, cota and valorPgtoCred are stored as well.
	 */
	public void preencheDadosInclusaoConsorcio(ChaveTransacao chaveTrans, String complementoChave,
				InformacoesConsorcio infCons, Connection con, 
				String codTempInclDadosCons,
				String codTempInclCredPagos,
				String codTempInclAvisCompl
		) throws SQLException, ExcecaoErroCAD
		{
		
		if (infCons!=null)
		{
			
			String  numDocumento = complementoChave;
			String 		inclDadosCons = null,
							inclCredPagos = null,
							inclAvisCompl = null;
							
			
			
			PreparedStatement 	psInclDadosCons= null,
									psInclCredPagos = null,
									psInclAvisCompl = null;
	
			// The three templates are fetched up front, with the same wrapping of lookup errors as
			// in the update path.
			try
			{
				inclDadosCons = GerenciadorTemplateStatement.getTemplate(codTempInclDadosCons);
				inclCredPagos = GerenciadorTemplateStatement.getTemplate(codTempInclCredPagos);
				inclAvisCompl = GerenciadorTemplateStatement.getTemplate(codTempInclAvisCompl);
				
			}
			catch(ExcecaoObjetoInexistente e){ throw new ExcecaoErroCAD(e);}
			catch(Exception ex) { throw new ExcecaoErroCAD(new ExcecaoLocal("",ex));}
		
			try
			{
	
				// Both dataHoraReq and dataHoraProc are dereferenced in the debug lines without a
				// null check, so both must be non-null. A null ends in a NullPointerException,
				// which the generic catch wraps in ExcecaoErroCAD.
				Data dataHoraReq = infCons.getDataHoraReq();
				CSIDebug.println("PreenchedorDadosConsorcio::preencheDadosInclusaoConsorcio::DataReq->"+dataHoraReq.toString());
				CSIDebug.println("PreenchedorDadosConsorcio::preencheDadosInclusaoConsorcio::HoraReq->"+dataHoraReq.getHora().toString());
				// The marker is replaced with the formatted date before prepareStatement, because
				// the SQL text cannot change once it is prepared.
				inclDadosCons = ConversorTiposBanco.converteDataToODBCDate(inclDadosCons,"#DATA_1_FORMATADA#",dataHoraReq);
				Data dataHoraProc = infCons.getDataHoraProcessamento();
				CSIDebug.println("PreenchedorDadosConsorcio::preencheDadosInclusaoConsorcio::DataProc->"+dataHoraProc.toString());
				CSIDebug.println("PreenchedorDadosConsorcio::preencheDadosInclusaoConsorcio::HoraProc->"+dataHoraProc.getHora().toString());
				inclDadosCons = ConversorTiposBanco.converteDataToODBCDate(inclDadosCons,"#DATA_2_FORMATADA#",dataHoraProc);
				
	
	
	
	
				// The insert template puts the key first: positions 1 to 4 hold the key, and the
				// data starts at 5, the reverse of the update layout.
				psInclDadosCons = con.prepareStatement(inclDadosCons);
				psInclDadosCons = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
						setaValoresChave(psInclDadosCons,chaveTrans,1);
						
				// With the document number at 5, the binds run through codigoRecebimento at 32,
				// for 28 parameters in total.
				int indice = 5;
	
				psInclDadosCons.setString(indice++,numDocumento);
				
				psInclDadosCons.setString(indice++,infCons.getCodLojaReq());
				psInclDadosCons.setString(indice++,infCons.getNumeroCaixaReq());
				psInclDadosCons.setString(indice++,infCons.getTipoReq());
				psInclDadosCons.setString(indice++,infCons.getEstagioReq());
	
				
	
				psInclDadosCons.setString(indice++,infCons.getNossoNumero());
				psInclDadosCons.setString(indice++,infCons.getAgenteRecebedor());
				
				// Null payment or deposit dates are bound as SQL NULL of type DATE.
				Data dataPagamento = infCons.getDataPagamento();
				if(dataPagamento != null){
					psInclDadosCons.setDate(indice++,ConversorTiposBanco.toSqlDate(dataPagamento));
				}else{
					psInclDadosCons.setNull(indice++,java.sql.Types.DATE);
				}
				
				Data dataDeposito = infCons.getDataDeposito();
				if(dataDeposito != null){
					psInclDadosCons.setDate(indice++,ConversorTiposBanco.toSqlDate(dataDeposito));
				}else{
					psInclDadosCons.setNull(indice++,java.sql.Types.DATE);
				}
	
	
	
				this.setCSIBigDecimal(indice++,psInclDadosCons,infCons.getValRecSemJurosMulta());
				this.setCSIBigDecimal(indice++,psInclDadosCons,infCons.getValRecMultaJuros());
	
				psInclDadosCons.setString(indice++,infCons.getTipoPessoa());
				String cgcCpf = infCons.getCodigoDvCPFCons();
				psInclDadosCons.setString(indice++,cgcCpf);
				psInclDadosCons.setString(indice++,infCons.getNomeConsorciado());
	
				this.setCSIBigDecimal(indice++,psInclDadosCons,infCons.getValorTotalCreditos());
				
				psInclDadosCons.setString(indice++,infCons.getQtdeParcelasEmAtraso());
				psInclDadosCons.setString(indice++,infCons.getIndAvisoLanceNaoPago());
				psInclDadosCons.setString(indice++,infCons.getContrato());
				psInclDadosCons.setString(indice++,infCons.getNumeroAvisoRecebido());
				psInclDadosCons.setString(indice++,infCons.getNumeroCreditoPago());
				psInclDadosCons.setString(indice++,infCons.getInconsistenciaReq());
				psInclDadosCons.setString(indice++,infCons.getLotePagamentoRequisicao());
				psInclDadosCons.setString(indice++,infCons.getTipoMovimento());
				// grupo, cota and valorPgtoCred are written only on insert; the update path leaves
				// those columns alone.
				psInclDadosCons.setString(indice++,infCons.getGrupo());
				psInclDadosCons.setString(indice++,infCons.getCota());
				this.setCSIBigDecimal(indice++,psInclDadosCons,infCons.getValorPgtoCred());
				psInclDadosCons.setString(indice++,infCons.getIndRecOnOff());
				psInclDadosCons.setString(indice++,infCons.getCodigoRecebimento());
			
			
				psInclDadosCons.executeUpdate();
				
				// The child rows are inserted exactly as in the update path, numbered from 1, with
				// the key rebound after each clearParameters.
				String[] avisosCompl = infCons.getAvisosComplementares();
				if (avisosCompl!=null && avisosCompl.length>0)
				{
					psInclAvisCompl = con.prepareStatement(inclAvisCompl);
					for (int i=0;i<avisosCompl.length;i++)
					{
						PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(psInclAvisCompl,chaveTrans,1);
						int indAviso=5;
						psInclAvisCompl.setString(indAviso++,numDocumento);
						psInclAvisCompl.setInt(indAviso++,i+1);
						psInclAvisCompl.setString(indAviso++,avisosCompl[i]);
						psInclAvisCompl.executeUpdate();
						psInclAvisCompl.clearParameters();
					}
						
				}
				
				String[] credPagos = infCons.getDemaisCreditosPagos();
				if (credPagos!=null && credPagos.length>0)
				{
					psInclCredPagos = con.prepareStatement(inclCredPagos);
					for (int i=0;i<credPagos.length;i++)
					{
						PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(psInclCredPagos,chaveTrans,1);
						int indCredPagos=5;
						psInclCredPagos.setString(indCredPagos++,numDocumento);
						psInclCredPagos.setInt(indCredPagos++,i+1);
						psInclCredPagos.setString(indCredPagos++,credPagos[i]);
						psInclCredPagos.executeUpdate();
						psInclCredPagos.clearParameters();
					}
				}
	
			}
			catch(SQLException e)
			{
				// Checked exceptions of both declared types pass through unwrapped; anything else
				// becomes ExcecaoErroCAD.
				throw e;
			}
			catch(ExcecaoErroCAD e)
			{
				throw e;
			}
			catch(Exception ex) {throw new ExcecaoErroCAD(new ExcecaoLocal("",ex));}
			finally
			{
				// Statements that were never prepared are null here and are skipped by
				// closeStatement.
				closeStatement(psInclDadosCons);
				closeStatement(psInclCredPagos);
				closeStatement(psInclAvisCompl);
			}
		}
	}
	
	/**
	 * Binds a CSIBigDecimal through doubleValue, or as a NULL of type DOUBLE when it is null. It
	 * returns the same statement so calls can be chained; the callers in this class ignore the
	 * return value.
	 */
	protected PreparedStatement setCSIBigDecimal(int indice,PreparedStatement pstmt,CSIBigDecimal valor) throws SQLException
	{
		if (valor!=null)
			pstmt.setDouble(indice,valor.doubleValue());
		else
			pstmt.setNull(indice,java.sql.Types.DOUBLE);			
		return pstmt;
	}
	
}
