/*
 * Answers a customer lookup request and always returns a response message, with error codes for
 * the failure cases. trataMensagem opens a connection and clears earlier results keyed by store
 * and component. It then runs the SP_CONSULTA_CLIENTE procedure with the request fields, reads the
 * result rows back with the same keys and builds the reply from them. Failures become error
 * responses rather than exceptions. All JDBC resources are closed in the finally block.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaDadosCliente;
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

public class TratadorConsultaCliente extends TratadorMensagemConsultaSDI  {

	/**
	 * Description set on a reply that carries no rows, together with error code 001.
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicitação de consulta de cliente";

  /**
   * Registers MensagemConsultaDadosCliente as the handled type; if registration fails, the error
   * is only printed and logged, so the handler is still built.
   */
  public TratadorConsultaCliente() {
	  	try {
	        incluiTipoDeMensagem(MensagemConsultaDadosCliente.class);
	      } catch (ExcecaoTipoMensagemInvalido e) {
	    	  e.printStackTrace();
	    	  CSIDebug.println(e);
	      }
  }

  /**
   * The cast happens before the try block, so a message of another type throws ClassCastException
   * to the caller instead of producing an error response.
   */
  public Mensagem trataMensagem(Mensagem msg, Servico s) {
	  long timerTotal = System.currentTimeMillis();
	  
	  MensagemConsultaDadosCliente msgSolicitacao = (MensagemConsultaDadosCliente) msg;
	  MensagemRespostaConsultaSDI msgResposta = null;
	    
	  Connection conexao = null;
	  CallableStatement stmtProc = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  
	  try {		  
		  conexao = criaConexao();
		  CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Criei conexao.");
		  
	      // The delete, the later select and the procedure all take the same store code and
	      // component number, so the order is delete, then procedure, then select.
	      executaUpdate(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), 
	    		  		"DELETE_RESULTADO_CONSULTA", conexao);
	      CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Limpei tabela de consulta.");
	      
	      stmt = preparaSelect(conexao, "SELECT_RESULTADO_CONSULTA");
	      CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - preparei o select.");
	      
	      stmtProc = preparaProcedure(conexao, "SP_CONSULTA_CLIENTE");
	      CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - preparei a procedure.");
	      
	      long timerProc = System.currentTimeMillis();
	      // The six request fields are passed positionally; see executaProcedureConsultaCliente
	      // for the parameter order.
	      executaProcedureConsultaCliente(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), 
	    		  						  msgSolicitacao.getCodigoCliente(), msgSolicitacao.getDigitoCliente(), 
	    		  						  msgSolicitacao.getCpfCnpj(), msgSolicitacao.getCodAvalista(), stmtProc);
	      CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Executei a procedure - Tempo (ms): " + (System.currentTimeMillis() - timerProc));
	      
	      // This timer covers both the select and the building of the response, so the logged time
	      // includes reading every row.
	      long timerSel = System.currentTimeMillis();
	      rs = executaSelect(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), stmt);
	      CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Executei o select.");
	      
	      msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente());
	      CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Li tabela e montei a resposta de consulta - Tempo (ms): " + (System.currentTimeMillis() - timerSel));

  		  // An empty result is not treated as an exception: the reply is flagged with code 001 and
  		  // this no-data description, and the run is still logged as a success below.
  		  if (msgResposta.getResposta().length == 0) {
  			msgResposta.setCodErroOcorrido("001");
  	        msgResposta.setOcorreuErro(true);
  	        msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
  		  }
	  
  		  String logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
		  LogAsciiSDI.log(logSuc, "servconsultas.log");
		  CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Gerei log.");
		  
	   } catch (ExcecaoProcessamentoConsulta e) {
    	 
		 String logErro = "";
		 
         // Any partial response from the try block is discarded, and a fresh one carries only the
         // error fields.
         msgResposta = new MensagemRespostaConsultaSDI();
    	 msgResposta.setOcorreuErro(true);
    	 
         // Code 002 is used when the wrapped cause is a SQLException, and the logged text includes
         // its message; any other wrapped cause gets code 006 and the text from trataExcecao.
         if (e.getExcecaoOriginal() instanceof SQLException) {
         	 SQLException sqle = (SQLException)e.getExcecaoOriginal();
         	 logErro = ConsultasSDIUtil.geraLog("ERRO: " + sqle.getMessage(), msgSolicitacao);
             e.printStackTrace();
             CSIDebug.println(e);
             msgResposta.setCodErroOcorrido("002");
         } else {
        	e.printStackTrace();
             msgResposta.setCodErroOcorrido("006");
             logErro = ConsultasSDIUtil.geraLog(trataExcecao(e), msgSolicitacao);
         }
         
	     LogAsciiSDI.log(logErro, "servconsultas.log");
         msgResposta.setDescricaoErro(logErro);
         CSIDebug.println("TratadorConsultaCliente.iniciaExportacao() - Gerei log com erro.");
         
	   } catch (Throwable e) {

		  String logErro = ConsultasSDIUtil.geraLog("Erro no processamento da consulta.", msgSolicitacao);
		  
          LogAsciiSDI.log(logErro, "servconsultas.log");
          LogAsciiSDI.log(e, "servconsultas.log");

          msgResposta = new MensagemRespostaConsultaSDI();
          msgResposta.setOcorreuErro(true);
          msgResposta.setCodErroOcorrido("007");
          msgResposta.setDescricaoErro(logErro);
          
          e.printStackTrace();
          CSIDebug.println(e);              
	   } finally {
			
		   // Resources are closed in reverse order of creation, and each close swallows its own
		   // exception so one failing close does not skip the rest.
		   if (rs != null) {
				try {
						rs.close();
				} catch (Exception e) {} 
			}

		  if (stmt != null) {
				try {
						stmt.close();
				} catch (Exception e) {} 
			}
			
			if (stmtProc != null) {
				try {
						stmtProc.close();
				} catch (Exception e) {} 
			}
			
			if (conexao != null) {
				try {
						conexao.close();
				} catch (Exception e) {}
			}
			
	      // Total time is measured from method entry, so it includes time spent on failures and on
	      // closing resources.
	      CSIDebug.println("O tempo decorrido para consulta da loja " + msgSolicitacao.getCodigoLoja() + 
	    		  		   " foi (ms): " + (System.currentTimeMillis() - timerTotal));
	   }
	return msgResposta;
  }

  /**
   * Binds the six values in positions 1 to 6 and executes the call; no result is read here,
   * because the rows are fetched later by the separate select.
   */
  private void executaProcedureConsultaCliente(String codLoja, String numComponente, String codCliente, 
		  		String digCliente, String cpfCnpj, String codAvalista, CallableStatement stmtProc)  
		throws ExcecaoProcessamentoConsulta  {
	  
	try {
		// The statement is newly prepared by the caller, so clearing is harmless, and it keeps
		// earlier bindings from leaking if the statement is ever reused.
		stmtProc.clearParameters();
		
		stmtProc.setString(1, codLoja);
		stmtProc.setString(2, numComponente);
		stmtProc.setString(3, codCliente);
		stmtProc.setString(4, digCliente);
		stmtProc.setString(5, cpfCnpj);
		stmtProc.setString(6, codAvalista);

		stmtProc.execute();
		
	} catch (SQLException e) {
	    // SQL errors are wrapped as SDIEXP04 and number format errors as SDIEXP05; trataMensagem
	    // then picks the response code according to the wrapped cause.
	    throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
	} catch (NumberFormatException e) {
		throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
	}
  }
}
