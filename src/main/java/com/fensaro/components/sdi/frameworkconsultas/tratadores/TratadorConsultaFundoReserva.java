/*
 * Answers a reserve fund query message, a MensagemConsultaFundoReserva, and always returns a reply
 * rather than throwing, except for a failed cast. trataMensagem uses one connection for three
 * ordered steps: the update under the DELETE_RESULTADO_CONSULTA key, the SP_CONSULTA_FUNDO_RESERVA
 * procedure fed with the client's group, sequence and quota, and the SELECT_RESULTADO_CONSULTA
 * select. The update and the select are both keyed by the request's store code and component
 * number. The inherited montaResposta turns the selected rows into the reply. Error replies carry
 * codes 001, 002, 006 or 007 depending on how the request failed, and the finally block closes
 * each JDBC resource.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaFundoReserva;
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

public class TratadorConsultaFundoReserva extends TratadorMensagemConsultaSDI {

	/**
	 * Text placed on a reply whose response array is empty. Together with code 001 it marks the
	 * reply as an error, though the success log is still written.
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicita\u00E7\u00E3o de consulta de fundo de reserva";

	/**
	 * Construtor
	 */
	public TratadorConsultaFundoReserva() {
		
		// A missing message class makes construction fail with NoClassDefFoundError. An
		// ExcecaoTipoMensagemInvalido is printed and swallowed, leaving the type unregistered.
		try {
			incluiTipoDeMensagem(Class.forName("com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaFundoReserva"));
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} catch(ExcecaoTipoMensagemInvalido e) {
			e.printStackTrace(); 
			CSIDebug.println(e);
		}
		
	}
	
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {

		long timerTotal = System.currentTimeMillis();
		// Cast before the try: a message of another class escapes as ClassCastException instead of
		// a coded reply.
		MensagemConsultaFundoReserva msgSolicitacao = (MensagemConsultaFundoReserva) msg;
		MensagemRespostaConsultaSDI msgResposta = null;
		Connection conexao = null;
		CallableStatement stmtProc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String logErro = null, logSuc = null;
		
		try {
		    conexao = criaConexao();
		    CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Criei conexao.");
	    
			// Scoped by the same store code and component number as the later select, and runs
			// before the procedure on the same connection.
			executaUpdate(msgSolicitacao.getCodigoLoja(),
						  msgSolicitacao.getNumeroComponente(),
						  "DELETE_RESULTADO_CONSULTA", conexao);

			CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Limpei tabela de consulta.");

		 	// Preparing both statements first means a preparation failure ends the request before
		 	// the procedure is executed.
		 	stmt = preparaSelect(conexao,"SELECT_RESULTADO_CONSULTA");
		 	
		 	CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - preparei o select.");
			
		 	stmtProc = preparaProcedure(conexao,"SP_CONSULTA_FUNDO_RESERVA");
		 	
		 	CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - preparei a procedure.");
			
		 	long timerProc = System.currentTimeMillis();
		 	executaProcedureConsultaFundoReserva(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(),
							msgSolicitacao.getGrupoCliente(), msgSolicitacao.getSequenciaCliente(), 
							msgSolicitacao.getCotaCliente(), stmtProc);
				
			CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Executei a procedure - Tempo (ms): " + 
							 (System.currentTimeMillis()-timerProc));			
			long timerSel = System.currentTimeMillis();
		 	
		 	rs = executaSelect(msgSolicitacao.getCodigoLoja(),msgSolicitacao.getNumeroComponente(), stmt);
		 	
			CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Executei o select.");
			 
			msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(),
										msgSolicitacao.getNumeroComponente());
			
			CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Li tabela e montei a resposta de consulta - Tempo (ms): " + 
					 (System.currentTimeMillis()-timerSel));
					
			// An empty result is not an exception. The reply keeps its empty content and is
			// flagged with code 001.
			if (msgResposta.getResposta().length == 0) {

				msgResposta.setCodErroOcorrido("001");
				msgResposta.setOcorreuErro(true);
				msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
			}

			logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
			LogAsciiSDI.log(logSuc, "servconsultas.log");
			CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Gerei log.");

		} catch (ExcecaoProcessamentoConsulta e) {
			
			// Failures wrapped by the helpers end here, and the partial reply is discarded. A
			// SQLException cause gives code 002 with the driver message. Any other cause gives 006
			// with the text from trataExcecao.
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
			CSIDebug.println("TratadorConsultaFundoReserva.iniciaExportacao() - Gerei log com erro.");
		} catch(Throwable e) {
			
			// Any throwable not wrapped by the helpers gives code 007 with a generic text. The
			// throwable is logged as its own entry in the same file.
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
		  	// Closes in reverse order of creation, each in its own try, so a failure in one close
		  	// cannot skip the others or alter the reply.
		  	if(rs!=null){try{rs.close();} catch(Exception e){}}
		  	if(stmt!=null){try{stmt.close();} catch(Exception e){}}
			if(stmtProc!=null){try{stmtProc.close();} catch(Exception e){}}
			if(conexao!=null){try{conexao.close();} catch(Exception e){}}
			CSIDebug.println("O tempo decorrido para consulta da loja " + msgSolicitacao.getCodigoLoja() + " foi (ms): " + (System.currentTimeMillis()-timerTotal));
		}

		return msgResposta;
	}
	
	/**
	 * Binds the five strings to positions 1 to 5 in the order store, component, grupo, sequencia,
	 * cota, then executes. clearParameters discards earlier bindings first. A SQLException becomes
	 * SDIEXP04, reported to the caller as code 002.
	 */
	private void executaProcedureConsultaFundoReserva(String codLoja, String numComponente, String grupo, String sequencia, String cota, CallableStatement stmtProc)
														throws ExcecaoProcessamentoConsulta {
		try {
			stmtProc.clearParameters();
			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, numComponente);
			stmtProc.setString(3, grupo);
			stmtProc.setString(4, sequencia);
			stmtProc.setString(5, cota);
			
			stmtProc.execute();
			
		}
		catch(SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		}
		catch(NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}
	}	
}
