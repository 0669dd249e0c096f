/*
 * Answers a credit query message end to end and always returns a reply, never a thrown exception,
 * except for a failed cast. trataMensagem opens one connection and runs three steps on it in
 * order: the update under the DELETE_RESULTADO_CONSULTA key, the SP_CONSULTA_CREDIARIO procedure
 * fed from six request fields, and the SELECT_RESULTADO_CONSULTA select. The update and the select
 * are both keyed by the request's store code and component number. The inherited montaResposta
 * builds the reply from the select's rows. Failures become error replies with a code for each
 * failure kind, and the finally block closes every JDBC resource that was opened.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCrediario;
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

public class TratadorConsultaCrediario extends TratadorMensagemConsultaSDI {

	/**
	 * Description set on a reply whose response array is empty. That reply still goes through the
	 * success log below.
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicita\u00E7\u00E3o de consulta de crediario";

	/**
	 * Construtor
	 */
	public TratadorConsultaCrediario() {
		
		// Registers MensagemConsultaCrediario as the accepted message type. If the class is
		// missing, the error is rethrown as NoClassDefFoundError, so construction fails. An
		// ExcecaoTipoMensagemInvalido is only printed, and the handler is still built, without
		// that type registered.
		try {
			incluiTipoDeMensagem(Class.forName("com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCrediario"));
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} catch(ExcecaoTipoMensagemInvalido e) {
			e.printStackTrace(); 
			CSIDebug.println(e);
		}
		
	}
	
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {

		long timerTotal = System.currentTimeMillis();
		// The cast sits before the try, so a message of another class throws ClassCastException
		// out of this method instead of becoming an error reply.
		MensagemConsultaCrediario msgSolicitacao = (MensagemConsultaCrediario) msg;
		MensagemRespostaConsultaSDI msgResposta = null;
		Connection conexao = null;
		CallableStatement stmtProc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String logErro = null, logSuc = null;
		
		try {
		    conexao = criaConexao();
		    CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Criei conexao.");
		     
			// Runs before the procedure on the same connection and is scoped by the same store
			// code and component number that the later select uses.
			executaUpdate(msgSolicitacao.getCodigoLoja(),
						  msgSolicitacao.getNumeroComponente(),
						  "DELETE_RESULTADO_CONSULTA", conexao);

			CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Limpei tabela de consulta.");

		 	// Both statements are prepared before the procedure runs. If either one fails to
		 	// prepare, the request ends before the procedure is called.
		 	stmt = preparaSelect(conexao,"SELECT_RESULTADO_CONSULTA");
		 	
		 	CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - preparei o select.");
			
		 	stmtProc = preparaProcedure(conexao,"SP_CONSULTA_CREDIARIO");
		 	
		 	CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - preparei a procedure.");
			
		 	long timerProc = System.currentTimeMillis();
		 	executaProcedureConsultaCrediario(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), 
		 			msgSolicitacao.getCodigoCliente(), msgSolicitacao.getCpfCnpj(), msgSolicitacao.getNumDoc(), 
		 			msgSolicitacao.getCodigoAgrup(), stmtProc);
		 	
		 				
			CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Executei a procedure - Tempo (ms): " + 
							 (System.currentTimeMillis()-timerProc));			
			long timerSel = System.currentTimeMillis();
		 	
		 	rs = executaSelect(msgSolicitacao.getCodigoLoja(),
							   msgSolicitacao.getNumeroComponente(), stmt);
		 	
			CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Executei o select.");
			 
			msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(),
					msgSolicitacao.getNumeroComponente());
			
			CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Li tabela e montei a resposta de consulta - Tempo (ms): " + 
					 (System.currentTimeMillis()-timerSel));
					
			// No rows is not an exception. The reply keeps its empty content but is marked as an
			// error with code 001 and the no-data text.
			if (msgResposta.getResposta().length == 0) {

				msgResposta.setCodErroOcorrido("001");
				msgResposta.setOcorreuErro(true);
				msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
			}

			logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
			LogAsciiSDI.log(logSuc, "servconsultas.log");
			CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Gerei log.");

		} catch (ExcecaoProcessamentoConsulta e) {
			
			// Wrapped failures from the helper calls land here, and any partly built reply is
			// replaced by a fresh one. A SQLException cause gives code 002 with the driver
			// message. Any other cause gives 006 with the text from trataExcecao.
			logErro = "";
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);

			if (e.getExcecaoOriginal() instanceof SQLException) {

				SQLException sqle = (SQLException) e.getExcecaoOriginal();
				msgResposta.setCodErroOcorrido("002");
				logErro = ConsultasSDIUtil.geraLog("ERRO: "	+ sqle.getMessage(), msgSolicitacao);
				e.printStackTrace(); 
				CSIDebug.println(e);
			
			} else {
				
				e.printStackTrace(); 
				msgResposta.setCodErroOcorrido("006");
				logErro = ConsultasSDIUtil.geraLog(trataExcecao(e),	msgSolicitacao);
			}

			LogAsciiSDI.log(logErro, "servconsultas.log");
			msgResposta.setDescricaoErro(logErro);
			CSIDebug.println("TratadorConsultaCrediario.iniciaExportacao() - Gerei log com erro.");
		} catch(Throwable e) {
			
			// Every other Throwable, Errors included, gives code 007 with a generic text. The
			// throwable itself is written to the same log file as a separate entry.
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
		  	// Closes in reverse order of creation, each in its own try, so a failing close neither
		  	// skips the remaining closes nor changes the reply. This block runs on success and on
		  	// every error path.
		  	if(rs!=null){try{rs.close();} catch(Exception e){}}
		  	if(stmt!=null){try{stmt.close();} catch(Exception e){}}
			if(stmtProc!=null){try{stmtProc.close();} catch(Exception e){}}
			if(conexao!=null){try{conexao.close();} catch(Exception e){}}
			CSIDebug.println("O tempo decorrido para consulta da loja " + msgSolicitacao.getCodigoLoja() + " foi (ms): " + (System.currentTimeMillis()-timerTotal));
		}

		return msgResposta;
	}
	
	/**
	 * Binds the six strings to positions 1 to 6 in the order store, component, client code,
	 * cpfCnpj, document number, grouping code, then executes. clearParameters first drops values
	 * from any earlier binding. A SQLException becomes SDIEXP04, which the caller reports as code
	 * 002.
	 */
	private void executaProcedureConsultaCrediario(String codLoja, String numComponente, String codCliente, 
													String cpfCnpj, String numDoc, String codAgrup, CallableStatement stmtProc)
														throws ExcecaoProcessamentoConsulta {
		
		try {
			stmtProc.clearParameters();
			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, numComponente);
			stmtProc.setString(3, codCliente);
			stmtProc.setString(4, cpfCnpj);
			stmtProc.setString(5, numDoc);
			stmtProc.setString(6, codAgrup);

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
