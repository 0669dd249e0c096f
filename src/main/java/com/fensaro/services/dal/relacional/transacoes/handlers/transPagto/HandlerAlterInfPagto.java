/*
 * Rewrites the stored payment details of a payment transaction, one ALTERA_INFO_PAGAMENTOS update
 * for each entry in its payment set. A single prepared statement is reused across the loop, and
 * for each entry the transaction key, the document number and the generic payment fields are
 * rebound before it runs. After a consortium entry's update, its consortium data is rewritten
 * through PreenchedorDadosConsorcio on the same connection. SQL failures are wrapped in
 * ExcecaoErroCAD along with the template text, and the statement is always closed.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.InfAdicionalCliente;
import com.fensaro.info.transacoes.InformacoesRetiradaValoresCaixa;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoConsorcio;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoRetiradaCaixa;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.PreenchedorValoresGenericos;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.PreenchedorDadosConsorcio;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

public class HandlerAlterInfPagto extends HandlerObject2Db
{

	/**
	 * Created on the first getMyInstance call and shared afterwards.
	 */
	private static HandlerObject2Db handlerInstance;
    /**
     * Fetched once when the handler is built and used for the consortium part of each consortium
     * payment.
     */
    private PreenchedorDadosConsorcio preencDadosCons = PreenchedorDadosConsorcio.getMyInstance();
	private HandlerAlterInfPagto()
	{}

	/**
	 * Anything that is not a TransacaoPagamento is ignored, and a null payment set means no
	 * statement is prepared at all.
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente,
	                                   Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{

		PreparedStatement pstmt = null;
		// Assigned inside the prepareStatement call below so the catch can name the template that
		// failed.
		String templateCorrente = "";
		if (transacaoPersistente instanceof TransacaoPagamento)
		{
			try
			{
				TransacaoPagamento transacao =
						(TransacaoPagamento) transacaoPersistente;
				ConjuntoInformacoesPagamento pagtos =
						transacao.getInfoPagamentos();
				if (pagtos != null)
				{
					Enumeration enumeration = pagtos.elementos();
					
					InformacoesPagamento info;
					// Prepared once outside the loop; if the payment set is empty it is prepared
					// and closed without being run.
					pstmt = conexaoBanco.prepareStatement
							(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTERA_INFO_PAGAMENTOS"));
					while (enumeration.hasMoreElements())
					{
						// The key starts at parameter 92; since the document number follows at 96,
						// the key fills 92 to 95. It is rebound on every pass even though it does
						// not change.
						PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
								pstmt, (ChaveTransacao) transacao.getChave(), 92);
						info = (InformacoesPagamento) enumeration
								.nextElement();
						// The document number is bound for each entry, alongside the key, so each
						// update applies to that one payment's row.
						pstmt.setString(96, info.getNumeroDoc());
					
						// The generic filler binds the payment fields starting at parameter 1, so
						// they must fit below 92 in the template.
						PreenchedorValoresGenericos.getMyInstance().preencheDadosInfoPagto(1, pstmt, info);
						pstmt.executeUpdate();
											
						// The consortium rewrite runs after this entry's own update, so a failure
						// there leaves the earlier updates run on this connection.
						if (info instanceof InformacoesPagamentoConsorcio)
						{
							InformacoesPagamentoConsorcio ipc = (InformacoesPagamentoConsorcio) info;
							preencheDadosConsorcio(transacao, ipc, conexaoBanco);
						}
					}
				}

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
			handlerInstance = new HandlerAlterInfPagto();
		return handlerInstance;
	}

	/**
	 * Passes the transaction key, the payment's document number and its consortium data, together
	 * with the template codes for one update, two deletes and two inserts, to the shared
	 * consortium filler.
	 */
	private void preencheDadosConsorcio(TransacaoPagamento trans,
	                                           InformacoesPagamentoConsorcio infPagCons,
	                                           Connection con)
			throws SQLException, ExcecaoErroCAD 
	{
		preencDadosCons.preencheDadosAlteracaoConsorcio((ChaveTransacao) trans.getChave(), 
				infPagCons.getNumeroDoc(),infPagCons.getInfConsorcio(),con, 
				"UPDATE_INF_CONSORCIO", 
				"DELETE_CREDTIOS_PAGOS", 
				"DELETE_AVISOS_COMPL", 
				"INSERT_CREDTIOS_PAGOS", 
				"INSERT_AVISOS_COMPL");
	}
	
	/**
	 * Updates the cash-withdrawal row and the extra customer row of a payment; each update runs
	 * only if its part is present, and the document number picks the row.
	 */
	private void preencheDadosRetiradaValCaixa(TransacaoPagamento trans,InformacoesPagamentoRetiradaCaixa infPagRetCx, Connection con)
						throws SQLException, ExcecaoErroCAD
	{
		InformacoesRetiradaValoresCaixa infRetVal = infPagRetCx.getInfRetiradaValoresCaixa();			
		InfAdicionalCliente infAdicCli = infPagRetCx.getInfAdicionalCliente();
		String numDocumento = infPagRetCx.getNumeroDoc();
		
		String altInfPagRetCx = null,altInfAdicCli = null;
		PreparedStatement psAltInfPagRetCx = null, psAltInfAdicCli= null;
			
		try
		{
			// Both templates are fetched before any statement is prepared. A missing template is
			// wrapped straight into ExcecaoErroCAD, and any other failure is wrapped through
			// ExcecaoLocal.
			altInfPagRetCx = GerenciadorTemplateStatement.getTemplate("UPDATE_INF_RET_CAIXA");
			altInfAdicCli = GerenciadorTemplateStatement.getTemplate("UPDATE_INF_ADIC_CLI");
		} 
		catch (ExcecaoObjetoInexistente e) 
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
		}
		
		try
		{
			
			if (infRetVal!= null)
			{
				psAltInfPagRetCx = con.prepareStatement(altInfPagRetCx);
				// Parameters are bound in sequence by a running index, so the order of the calls
				// must match the template's placeholder order.
				int indice = 1;
				psAltInfPagRetCx.setInt(indice++, infRetVal.getNumMovimento());
				psAltInfPagRetCx.setLong(indice++, infRetVal.getNsuEvento());
				setCSIBigDecimal(indice++,psAltInfPagRetCx,infRetVal.getValorRetirada());
				Data dataRetirada = infRetVal.getDataRetirada();
				// A missing date is bound as SQL NULL of type DATE and still uses its parameter
				// position.
				if (dataRetirada != null)
				{
					psAltInfPagRetCx.setDate(	indice++, 
												ConversorTiposBanco.toSqlDate(dataRetirada));
				}
				else
				{
					psAltInfPagRetCx.setNull(indice++, Types.DATE);
				}
				psAltInfPagRetCx.setLong(indice++,infRetVal.getCodFormaPagamento());
				psAltInfPagRetCx.setInt(indice++, infRetVal.getStatus());
				psAltInfPagRetCx.setLong(indice++,infRetVal.getCodigoCliente());
				psAltInfPagRetCx.setInt(indice++, infRetVal.getConveniadaAdmConsorcio());
				// Appending an empty string turns the value into its text form before it is bound.
				psAltInfPagRetCx.setString(indice++, infRetVal.getFillerIntegracao()+"");
				psAltInfPagRetCx.setString(indice++, infRetVal.getNumBanco());
				psAltInfPagRetCx.setString(indice++, infRetVal.getNumAgencia());
				psAltInfPagRetCx.setString(indice++, infRetVal.getNumConta());
				psAltInfPagRetCx.setString(indice++, infRetVal.getNumCheque());
				psAltInfPagRetCx.setLong(indice++,infRetVal.getNumCotaConsorcio());
				psAltInfPagRetCx.setInt(indice++, infRetVal.getNumGrupoConsorcio());
				Data dataDeposito = infRetVal.getDataDeposito();
				if (dataDeposito != null)
				{
					psAltInfPagRetCx.setDate(	indice++, 
													ConversorTiposBanco.toSqlDate(dataDeposito));
				}
				else
				{
					psAltInfPagRetCx.setNull(indice++, Types.DATE);
				}
				psAltInfPagRetCx.setInt(indice++,infRetVal.getNumeroParcela());
				psAltInfPagRetCx.setLong(indice++, infRetVal.getNumeroLancamento());
				psAltInfPagRetCx.setString(indice++, infRetVal.getIndDebitoCredito() + "");
				psAltInfPagRetCx.setString(indice++, infRetVal.getNumeroAutenticacao());
				psAltInfPagRetCx.setString(indice++, infRetVal.getObsSaidaCaixa());
				psAltInfPagRetCx.setLong(indice++, infRetVal.getCodEmpresaRetirada());
				psAltInfPagRetCx.setLong(indice++, infRetVal.getNumReciboRetirada());				
				psAltInfPagRetCx.setString(indice++, infRetVal.getTAD());
								
				// After the 24 withdrawal fields the index is 25, so the key is bound at 25 to 28;
				// the step of 4 below moves the index to 29 for the document number.
				psAltInfPagRetCx = PreeencheValoresChaveTransacaoWrapper.
										getMyInstance().setaValoresChave(
														psAltInfPagRetCx, 
														(ChaveTransacao)trans.getChave(),
														indice);
				indice +=4;
				psAltInfPagRetCx.setString(indice++, numDocumento);
				psAltInfPagRetCx.executeUpdate();
			}
			
			if (infAdicCli != null)
			{
				psAltInfAdicCli = con.prepareStatement(altInfAdicCli);
				// The customer part uses its own statement, with the index starting again at 1.
				int indice = 1;
				psAltInfAdicCli.setString(indice++, 
										infAdicCli.getGrupoCliente());
				psAltInfAdicCli.setString(indice++,
										infAdicCli.getSeqCliente());
				psAltInfAdicCli.setString(indice++,
										infAdicCli.getCotaCliente());
				psAltInfAdicCli.setString(indice++,
										infAdicCli.getNumeroLoja());
				psAltInfAdicCli.setString(indice++,
										infAdicCli.getNumeroCaixa());
				Data dataHoraDev = infAdicCli.getDataHoraDev();
				if (dataHoraDev != null)
				{
					psAltInfAdicCli.setDate(indice++, 
											ConversorTiposBanco.toSqlDate(dataHoraDev));
				}
				else
				{
					psAltInfAdicCli.setNull(indice++, Types.DATE);
				}
				setCSIBigDecimal(indice++,psAltInfAdicCli,
						infAdicCli.getValor());
				psAltInfAdicCli.setString(indice++,
						infAdicCli.getIndAtualizado() + "" );
				psAltInfAdicCli.setString(indice++,
						infAdicCli.getTipoMovimento());
				
				// The nine customer fields leave the index at 10, so the key takes 10 to 13 and
				// the document number goes to 14.
				psAltInfAdicCli = PreeencheValoresChaveTransacaoWrapper.
									getMyInstance().setaValoresChave(
				   									psAltInfAdicCli, 
													(ChaveTransacao)trans.getChave(),
													indice);
				indice +=4;
				psAltInfAdicCli.setString(indice++, numDocumento);
				
				psAltInfAdicCli.executeUpdate();		
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		catch (ExcecaoErroCAD e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
		}
		finally
		{
			// Both statements are closed, and either one may be null if its part was absent or a
			// failure came first.
			closeStatement(psAltInfPagRetCx);
			closeStatement(psAltInfAdicCli);
		}
	}


}
