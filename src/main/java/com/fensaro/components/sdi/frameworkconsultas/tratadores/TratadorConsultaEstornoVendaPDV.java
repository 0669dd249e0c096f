/*
 * Answers a MensagemConsultaEstornoVendaPDV request and always returns a reply, never a thrown
 * exception, except for a failed cast. One connection carries three steps in order: the update
 * under the DELETE_RESULTADO_CONSULTA key, the TEMPLATE_SP_CONSULTA_ESTORNO_VENDA_PDV procedure,
 * and the SELECT_RESULTADO_CONSULTA select. The update and the select are both keyed by the
 * request's store code and component number. Unlike the string bindings of the other handlers
 * here, the procedure receives store and component parsed to int, plus an int process, a grouping
 * code and a long main order number. Failures become error replies with codes 002, 006 or 007, an
 * empty result gets 001, and the finally block closes what was opened.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaEstornoVendaPDV;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIDebug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TratadorConsultaEstornoVendaPDV extends TratadorMensagemConsultaSDI {

	/**
	 * Description used when the select yields no rows. The reply is then flagged as an error with
	 * code 001, yet the success log is still written.
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicita\u00E7\u00E3o de consulta de estorno de venda do PDV";

	/**
	 * Construtor
	 */
	public TratadorConsultaEstornoVendaPDV() {
		
		// If the message class is missing, construction fails with NoClassDefFoundError. An
		// ExcecaoTipoMensagemInvalido is only printed, so the handler exists without that type
		// registered.
		try {
			incluiTipoDeMensagem(Class.forName("com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaEstornoVendaPDV"));
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} catch(ExcecaoTipoMensagemInvalido e) {
			e.printStackTrace(); 
			CSIDebug.println(e);
		}
		
	}
	
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {

		long timerTotal = System.currentTimeMillis();
		// Cast outside the try: a wrong message class escapes as ClassCastException instead of a
		// coded error reply.
		MensagemConsultaEstornoVendaPDV msgSolicitacao = (MensagemConsultaEstornoVendaPDV) msg;
		MensagemRespostaConsultaSDI msgResposta = null;
		Connection conexao = null;
		CallableStatement stmtProc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String logErro = null, logSuc = null;
		
		try {
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>IniciaExportacao.");
		    conexao = criaConexao();
		    CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Criei conexao.");
	    
			// Runs before the procedure, on the same connection, for the same store and component
			// pair that the later select reads.
			executaUpdate(msgSolicitacao.getCodigoLoja(),
						  msgSolicitacao.getNumeroComponente(),
						  "DELETE_RESULTADO_CONSULTA", conexao);

			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Limpei tabela de consulta.");

		 	// Both statements are prepared up front. A preparation failure stops the request
		 	// before the procedure runs.
		 	stmt = preparaSelect(conexao,"SELECT_RESULTADO_CONSULTA");
		 	
		 	CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Preparei o select.");
			
		 	stmtProc = preparaProcedure(conexao,"TEMPLATE_SP_CONSULTA_ESTORNO_VENDA_PDV");
		 	
		 	CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Preparei a procedure.");
			
		 	long timerProc = System.currentTimeMillis();
		 	executaProcedureConsultaEstornoVenda(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(),
							msgSolicitacao.getProcesso(), msgSolicitacao.getCodAGrup(), msgSolicitacao.getPedidoPrincipal(), stmtProc);
				
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Executei a procedure - Tempo (ms): " + 
							 (System.currentTimeMillis()-timerProc));			
			long timerSel = System.currentTimeMillis();
		 	
		 	rs = executaSelect(msgSolicitacao.getCodigoLoja(),msgSolicitacao.getNumeroComponente(), stmt);
		 	
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Executei o select.");
			 
			msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(),
										msgSolicitacao.getNumeroComponente());
			
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Li tabela e montei a resposta de consulta - Tempo (ms): " + 
					 (System.currentTimeMillis()-timerSel));
					
			// An empty response array gets code 001 and the no-data text while keeping its empty
			// content.
			if (msgResposta.getResposta().length == 0) {

				msgResposta.setCodErroOcorrido("001");
				msgResposta.setOcorreuErro(true);
				msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
			}

			logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
			LogAsciiSDI.log(logSuc, "servconsultas.log");
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Gerei log.");

		} catch (ExcecaoProcessamentoConsulta e) {
			
			// Catches failures wrapped by the helpers and discards any partial reply. A
			// SQLException cause gives code 002 with the driver message. Any other cause, such as
			// the NumberFormatException from parsing the store code, gives 006 with the text from
			// trataExcecao.
			logErro = "";
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);

			if (e.getExcecaoOriginal() instanceof SQLException) {
				msgResposta.setCodErroOcorrido("002");
				SQLException sqle = (SQLException) e.getExcecaoOriginal();
				logErro = ConsultasSDIUtil.geraLog("ERRO: "	+ sqle.getMessage(), msgSolicitacao);
				e.printStackTrace(); 
				CSIDebug.println(e);
			
			} else {
				
				msgResposta.setCodErroOcorrido("006");
				logErro = ConsultasSDIUtil.geraLog(trataExcecao(e),	msgSolicitacao);
			}

			LogAsciiSDI.log(logErro, "servconsultas.log");
			msgResposta.setDescricaoErro(logErro);
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>Gerei log com erro.");
		} catch(Throwable e) {
			
			// Anything not wrapped by the helpers, for example a runtime failure in montaResposta,
			// gets code 007 and a generic text. The throwable is logged separately to the same
			// file.
			logErro = ConsultasSDIUtil.geraLog("Erro no processamento da consulta." , msgSolicitacao);
			LogAsciiSDI.log(logErro, "servconsultas.log");
			LogAsciiSDI.log(e, "servconsultas.log");
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);
			msgResposta.setCodErroOcorrido("007");
			msgResposta.setDescricaoErro(logErro);
			e.printStackTrace(); 
			CSIDebug.println(e);
		}	
		finally {
		  	// Each close is in its own try, so one failing close does not skip the rest. The
		  	// elapsed-time line prints on success and on failure.
		  	if(rs!=null){try{rs.close();} catch(Exception e){}}
		  	if(stmt!=null){try{stmt.close();} catch(Exception e){}}
			if(stmtProc!=null){try{stmtProc.close();} catch(Exception e){}}
			if(conexao!=null){try{conexao.close();} catch(Exception e){}}
			CSIDebug.println("TratadorConsultaEstornoVendaPDV::trataMensagem()=>O tempo decorrido para consulta da loja " + msgSolicitacao.getCodigoLoja() + " foi (ms): " + (System.currentTimeMillis()-timerTotal));
		}

		return msgResposta;
	}
	
	/**
	 * Binds positions 1 to 5 as store (int), component (int), process (int), grouping code
	 * (string) and main order (long), then executes. clearParameters removes any values bound
	 * earlier.
	 */
	private void executaProcedureConsultaEstornoVenda(String codLoja, 
													String numComponente, 
													int processo, 
													String codAGrup, 
													long nrPedidoPrincipal, 
													CallableStatement stmtProc)
														throws ExcecaoProcessamentoConsulta {
		try {
			stmtProc.clearParameters();
			// Store code and component number arrive as strings. A store code of "12A" makes
			// parseInt throw NumberFormatException, which becomes SDIEXP05 and reaches the
			// caller's 006 branch, not 002.
			stmtProc.setInt(1, Integer.parseInt(codLoja));
			stmtProc.setInt(2, Integer.parseInt(numComponente));
			stmtProc.setInt(3, processo);
			stmtProc.setString(4, codAGrup);
			stmtProc.setLong(5, nrPedidoPrincipal);

			stmtProc.execute();
			
		}
		catch(SQLException e) {
			// Only SQLException is mapped to SDIEXP04, which the caller turns into code 002.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		}
		catch(NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}
		catch(Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}
	}	
}
