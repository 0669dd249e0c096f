/*
 * Handles a consortium instalment query message by writing the request into a database table,
 * polling until the external system writes its answer, and then building a
 * MensagemRespostaConsultaSDI from the result rows. trataMensagem drives the whole exchange on one
 * connection: it clears old results, inserts the request, polls a status count, and on success
 * runs a procedure and a select whose rows montaResposta converts. executaMontaConsultaConsorcio
 * fills the parameters of every statement from the same request fields, so the insert, the status
 * read and the final procedure all see the same store, component, date and time keys. Every
 * outcome, including failures, is returned as a response message with an error code rather than
 * thrown.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaConsorcio;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Tratador da consulta de prestacoes de consorcio ao sistema SICON.
 * Grava a solicitacao na tabela ACRLO, aguarda a resposta e monta a
 * mensagem de resposta a partir do resultado da consulta.
 */
public class TratadorConsultaConsorcio extends TratadorMensagemConsultaSDI {
	
	/**
	 * Description sent back, with error code "001", when the result rows produce an empty response
	 * array.
	 */
	private final static String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicitação de consulta de consorcio";
	
	/**
	 * Construtor
	 */
	public TratadorConsultaConsorcio() {
		
		// Registers MensagemConsultaConsorcio as the message type this handler accepts; if
		// registration fails the error is only printed and the handler is still built.
		try {
			incluiTipoDeMensagem(MensagemConsultaConsorcio.class);
		} catch (ExcecaoTipoMensagemInvalido e) {
			e.printStackTrace();
			CSIDebug.println(e);
		}
		
	}
	
	/**
	 * Trata mensagem
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		// Start time for the total duration printed in the finally block, whatever path the call
		// takes.
		long timerTotal = System.currentTimeMillis();
		// The cast sits outside the try, so a message of any other type ends with a
		// ClassCastException thrown to the caller instead of an error response.
		MensagemConsultaConsorcio msgSolicitacao = (MensagemConsultaConsorcio) msg;
		MensagemRespostaConsultaSDI msgResposta = null;
		Connection conexao = null;
		CallableStatement stmtProc = null;
		CallableStatement stmtInsere = null;
		PreparedStatement stmt = null;
		PreparedStatement stmtConsACRLO = null;
		ResultSet rs = null;
		ResultSet resStatus = null;
		
		try {
			conexao = criaConexao();

			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Criei conexao.");
			// Removes earlier results for this store and component before the new request is
			// written; the same two keys are later passed to the result select.
			executaUpdate(
					msgSolicitacao.getCodigoLoja(),
					msgSolicitacao.getNumeroComponente(),
					"DELETE_RESULTADO_CONSULTA",
					conexao);
			
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Limpei tabela de consulta.");
			
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Vou escrever a solicitacao de consulta na tabela ACRLO");
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Preparando a chamada da procedure");
			stmtInsere = preparaProcedure(conexao, "SP_INSERE_CONSULTA_PREST_CONSORCIO");
			this.executaMontaConsultaConsorcio(
					msgSolicitacao.getCodigoLoja(),
					msgSolicitacao.getNumeroComponente(),
					msgSolicitacao.getDataRequisicao(),
					msgSolicitacao.getTipoRequisicao(),
					msgSolicitacao.getEstagioRequisicao(),
					msgSolicitacao.getNossoNumero(),
					msgSolicitacao.getAgenteFinanceiro(),
					msgSolicitacao.getDataOcorrencia(),
					msgSolicitacao.getDataContabilizacao(),
					msgSolicitacao.getValorParcela(),
					msgSolicitacao.getValorMultaJuros(),
					stmtInsere, 
					false);
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Executando a procedure");
			// Any SQLException from this execute is not an ExcecaoProcessamentoConsulta, so it
			// reaches the Throwable catch and yields code "007".
			stmtInsere.execute();
			
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Vou aguardar resposta do sistema SICON");
			boolean ocorreuTimeout = false;
			boolean ocorreuResp = false;
			
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Preparando a leitura da resposta");
			// Status read that takes only the four key parameters (store, component, request date,
			// request time), filled by the true branch of executaMontaConsultaConsorcio.
			stmtConsACRLO = preparaSelect(conexao, "SP_CONSULTA_STATUS_PREST_CONSORCIO");
			this.executaMontaConsultaConsorcio(
					msgSolicitacao.getCodigoLoja(),
					msgSolicitacao.getNumeroComponente(),
					msgSolicitacao.getDataRequisicao(),
					msgSolicitacao.getTipoRequisicao(),
					msgSolicitacao.getEstagioRequisicao(),
					msgSolicitacao.getNossoNumero(),
					msgSolicitacao.getAgenteFinanceiro(),
					msgSolicitacao.getDataOcorrencia(),
					msgSolicitacao.getDataContabilizacao(),
					msgSolicitacao.getValorParcela(),
					msgSolicitacao.getValorMultaJuros(),
					stmtConsACRLO,
					true);
			int qtdTent = 0;
			// Holds the last exception raised by a status read; it is reported only if the loop
			// ends by timeout, so a later successful read makes earlier errors irrelevant.
			Exception erroCons = null;
			// Consulta o status periodicamente ate haver resposta ou esgotar as tentativas
			while(!ocorreuResp && !ocorreuTimeout) {
				// Reset so the finally below never closes a result set left from the previous
				// iteration when executeQuery throws.
				resStatus = null;
				
				try {
					int qtdReg = 0;
					try {
						CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Executando a leitura da resposta, interacao " + qtdTent);
						resStatus = stmtConsACRLO.executeQuery();
						
						// The first column of the first row is read as the number of answer rows;
						// no row at all counts as zero.
						if(resStatus.next())
							qtdReg = resStatus.getInt(1);
						else
							qtdReg = 0;

					} 
					catch(Exception e2) {
						CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Erro de execucao na consulta ao sistema SICON");
						e2.printStackTrace();
						CSIDebug.println(e2);
						// A failing read leaves qtdReg at 0, so it is treated like an empty poll:
						// the thread sleeps and the attempt is counted.
						erroCons = e2;
					}					
					
					if(qtdReg > 0) {
						CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Existe registro 02 ou 03");
						ocorreuResp = true;
					}
					else {
						CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Nao existe registro 02 ou 03, vou dormir");
						try {
							// Waits tSleepCiclo milliseconds between polls; an interruption is
							// swallowed and the loop simply continues.
							Thread.sleep(tSleepCiclo);
						}
						catch(Exception e) {}
						
						qtdTent++;
						
						// With qtdCons set to 3, the loop queries at most three times and sleeps
						// after each empty result, so the wait is about three times tSleepCiclo; a
						// qtdCons of zero or less still allows one query before the timeout.
						if(qtdTent >= qtdCons) {
							CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Ocorreu timeout na consulta ao SICON, sistema nao escreveu a resposta");
							ocorreuTimeout = true;
						}						
					}
				}
				finally {
					if(resStatus != null) {
						try {
							resStatus.close();
						} 
						catch (Exception e1) {}
					}
				}
			}
			
			if(ocorreuResp) {
				stmt = preparaSelect(conexao, "SELECT_RESULTADO_CONSULTA");				
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - preparei o select.");
				// The procedure receives the same fourteen parameters as the insert and runs
				// before the select, so the select reads the rows it produces.
				stmtProc = preparaProcedure(conexao, "SP_CONSULTA_CONSORCIO");
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - preparei a procedure.");
				
				long timerProc = System.currentTimeMillis();
				this.executaMontaConsultaConsorcio(
						msgSolicitacao.getCodigoLoja(),
						msgSolicitacao.getNumeroComponente(),
						msgSolicitacao.getDataRequisicao(),
						msgSolicitacao.getTipoRequisicao(),
						msgSolicitacao.getEstagioRequisicao(),
						msgSolicitacao.getNossoNumero(),
						msgSolicitacao.getAgenteFinanceiro(),
						msgSolicitacao.getDataOcorrencia(),
						msgSolicitacao.getDataContabilizacao(),
						msgSolicitacao.getValorParcela(),
						msgSolicitacao.getValorMultaJuros(),
						stmtProc, 
						false);
				stmtProc.execute();
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Executei a procedure" + " - Tempo (ms): " + (System.currentTimeMillis() - timerProc));
				
				long timerSel = System.currentTimeMillis();
				rs = executaSelect(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), stmt);
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Executei o select.");
				msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente());			
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Li tabela e montei a resposta de consulta" + " - Tempo (ms): " + (System.currentTimeMillis() - timerSel));
				
				// A successful exchange that yields no response lines is still turned into an
				// error response with code "001".
				if(msgResposta.getResposta().length == 0) {
					msgResposta.setCodErroOcorrido("001");
					msgResposta.setOcorreuErro(true);
					msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);	
				}		
				
				String logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
				LogAsciiSDI.log(logSuc, "servconsultas.log");
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Gerei log.");
			}
			else if(ocorreuTimeout) {
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Sistema SICON nao respondeu");
				String logErro = "";
				
				msgResposta = new MensagemRespostaConsultaSDI();
				msgResposta.setOcorreuErro(true);
				
				// A timeout with a recorded read error reports that error instead of a plain
				// timeout: SQLException gives "002" with its message, any other exception gives
				// "006" through trataExcecao, and no error gives "009".
				if(erroCons != null) {
					if(erroCons instanceof SQLException) {
						CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Consulta ao sistema SICON levantou SQLException: " + erroCons.getMessage());
						msgResposta.setCodErroOcorrido("002");
						logErro = ConsultasSDIUtil.geraLog("ERRO: " + erroCons.getMessage(), msgSolicitacao);
						erroCons.printStackTrace();
						CSIDebug.println(erroCons);
					}
					else {
						CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Consulta ao sistema SICON levantou outra excecao: " + erroCons);
						msgResposta.setCodErroOcorrido("006");
						erroCons.printStackTrace();
						// trataExcecao is given an ExcecaoLocal wrapping the stored exception,
						// with an empty text, to produce the log text.
						logErro = ConsultasSDIUtil.geraLog(this.trataExcecao(new ExcecaoLocal("", erroCons)), msgSolicitacao);
					}
				}
				else {
					CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Sistema SICON demorou mais que o timeout para responder");
					msgResposta.setCodErroOcorrido("009");
					logErro = ConsultasSDIUtil.geraLog("Timeout na operacao de consulta ao SICON", msgSolicitacao);
				}
				
				LogAsciiSDI.log(logErro, "servconsultas.log");
				// The description returned to the caller is the same text written to
				// servconsultas.log.
				msgResposta.setDescricaoErro(logErro);
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Gerei log com erro.");
			}
			else {
				msgResposta = new MensagemRespostaConsultaSDI();
				msgResposta.setOcorreuErro(true);
				CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Situacao inesperada na consulta ao sistema SICON");
				msgResposta.setCodErroOcorrido("007");
				ConsultasSDIUtil.geraLog("Situacao inesperada na consulta ao sistema SICON", msgSolicitacao);
			}
		}
		catch(ExcecaoProcessamentoConsulta e) {
			String logErro = "";
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);
			// getExcecaoOriginal holds the exception wrapped by executaMontaConsultaConsorcio; a
			// SQLException gives code "002" with its message, anything else "006" through
			// trataExcecao.
			if(e.getExcecaoOriginal() instanceof SQLException) {
				SQLException sqle = (SQLException)e.getExcecaoOriginal();
				msgResposta.setCodErroOcorrido("002");
				logErro = ConsultasSDIUtil.geraLog("ERRO: " + sqle.getMessage(), msgSolicitacao);
				e.printStackTrace();
				CSIDebug.println(e);
			}
			else {
				e.printStackTrace();
				msgResposta.setCodErroOcorrido("006");
				logErro = ConsultasSDIUtil.geraLog(this.trataExcecao(e), msgSolicitacao);
			}
			LogAsciiSDI.log(logErro, "servconsultas.log");
			msgResposta.setDescricaoErro(logErro);
			CSIDebug.println("TratadorConsultaConsorcio.iniciaExportacao() - Gerei log com erro.");
		}
		catch (Throwable e) {
			// Catches every other failure, including SQLExceptions from execute and executeQuery
			// outside the polling loop, and answers with code "007".
			String logErro = ConsultasSDIUtil.geraLog("Erro no processamento da consulta.", msgSolicitacao);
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
			// Each resource is closed in its own try so one failing close does not keep the others
			// open; the result set goes first and the connection last.
			if(rs != null) {
				try {
					rs.close();
				}
				catch(Exception e) {}
			}
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch(Exception e) {}
			}
			if(stmtConsACRLO != null) {
				try {
					stmtConsACRLO.close();
				}
				catch(Exception e) {}
			}
			if(stmtProc != null) {
				try {
					stmtProc.close();
				}
				catch(Exception e) {}
			}
			if(stmtInsere != null) {
				try {
					stmtInsere.close();
				}
				catch(Exception e) {}
			}
			if(conexao != null) {
				try {
					conexao.close();
				}
				catch(Exception e) {}
			}
			CSIDebug.println("O tempo decorrido para consulta da loja " + msgSolicitacao.getCodigoLoja() + " foi (ms): " + (System.currentTimeMillis() - timerTotal));
		}
		
		return msgResposta;
	}
	
	/**
	 * Preenche os parametros da procedure de consulta de consorcio ou,
	 * quando eSelectStatus, os parametros da leitura de status.
	 */
	private void executaMontaConsultaConsorcio(
			String codLoja, 
			String numComponente,
			Data data,
			String tipo,
			String estagio,
			String nossoNumero,
			String agenteFinanc,
			Data dataOcorrencia,
			Data dataContab,
			CSIBigDecimal valParcela,
			CSIBigDecimal valMulta,
			 PreparedStatement stmtProc, 
			 boolean eSelectStatus) throws ExcecaoProcessamentoConsulta {
		
		try {
			// The non-status layout has fourteen parameters: store and component twice (1 to 4),
			// request date with the time zeroed (5), request time text (6), type, stage, nosso
			// numero and agent (7 to 10), occurrence and accounting dates (11, 12), and the two
			// amounts (13, 14).
			if(!eSelectStatus) {
				stmtProc.clearParameters();
				stmtProc.setString(1, codLoja);
				stmtProc.setString(2, numComponente);
				stmtProc.setString(3, codLoja);
				stmtProc.setString(4, numComponente);
				Hora hora = null;
				if(data != null) {
					hora = data.getHora();
					stmtProc.setDate(5, ConversorTiposBanco.toSqlDateHoraZero(data));
				}
				else {
					// Without a request date a freshly constructed Data supplies parameter 5, and
					// hora stays null, so parameter 6 keeps the six-space placeholder.
					data = new Data();
					stmtProc.setDate(5, ConversorTiposBanco.toSqlDateHoraZero(data));
				}
				String horaStr = "      ";	
				if(hora != null)
					horaStr = FormatadorDataHora.formataHora(hora, "hh:mm:ss", "");
				stmtProc.setString(6, horaStr);
				stmtProc.setString(7, tipo);
				stmtProc.setString(8, estagio);
				stmtProc.setString(9, nossoNumero);
				stmtProc.setString(10, agenteFinanc);
				stmtProc.setDate(11, ConversorTiposBanco.toSqlDate(dataOcorrencia));
				stmtProc.setDate(12, ConversorTiposBanco.toSqlDate(dataContab));
				// Amounts are sent as doubles; a null amount becomes SQL NULL of type DOUBLE
				// instead of failing on doubleValue.
				if(valParcela != null)
					stmtProc.setDouble(13,  valParcela.doubleValue());
				else
					stmtProc.setNull(13, java.sql.Types.DOUBLE);
				if(valMulta != null)
					stmtProc.setDouble(14,  valMulta.doubleValue());
				else
					stmtProc.setNull(14, java.sql.Types.DOUBLE);			
			}
			else {				
				// The status layout has only four parameters: store, component, request date with
				// the time zeroed, and the request time text, built with the same rules as
				// parameters 5 and 6 above.
				stmtProc.clearParameters();
				stmtProc.setString(1, codLoja);
				stmtProc.setString(2, numComponente);
				Hora hora = null;
				if(data != null) {
					hora = data.getHora();
					stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
				}
				else {
					data = new Data();
					stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
				}
				String horaStr = "      ";
				if(hora != null)
					horaStr = FormatadorDataHora.formataHora(hora, "hh:mm:ss", "");
				stmtProc.setString(4, horaStr);
			}
		}
		catch(ExcecaoErroCAD e) {
			throw new ExcecaoProcessamentoConsulta("",e);
		}
		catch(SQLException e) {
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
