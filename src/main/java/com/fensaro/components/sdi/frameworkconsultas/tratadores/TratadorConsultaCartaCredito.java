/*
 * Answers a credit-letter query from a store component by writing the request through a stored
 * procedure and polling a status query until the remote side reports an answer or the attempt
 * limit runs out. trataMensagem drives the whole exchange on one connection: it clears old
 * results, inserts the request, polls, then on an answer runs a second procedure and reads the
 * result rows into the reply. executaMontaConsultaCarta binds the request fields to each
 * statement, in one of two parameter layouts. Every failure becomes a reply flagged as an error
 * with a numeric code, so the caller always receives a message rather than an exception.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCartaCredito;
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
import com.fensaro.util.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Handler registered for MensagemConsultaCartaCredito; the retry count qtdCons and pause
 * tSleepCiclo used by the polling loop come from the superclass.
 */
public class TratadorConsultaCartaCredito extends TratadorMensagemConsultaSDI
{
	/**
	 * Error description used when the remote side signalled an answer but the result select
	 * produced no reply rows.
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicitação de consulta de carta de credito";

	/**
	 * A failure to register the message type is only printed, so the handler is still built but
	 * may not be selected for that message.
	 */
	public TratadorConsultaCartaCredito()
	{
		super();
		try
		{
			incluiTipoDeMensagem(MensagemConsultaCartaCredito.class);
		}
		catch (ExcecaoTipoMensagemInvalido e)
		{
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}
	

	/**
	 * Never throws: every path, including any Throwable, ends by returning a reply whose error
	 * flag and code say what happened.
	 */
	public Mensagem trataMensagem(Mensagem m, Servico servicoOrigem)
	{
		long timerTotal = System.currentTimeMillis();
		MensagemConsultaCartaCredito msgSolicitacao = (MensagemConsultaCartaCredito) m; //Mensagem de solicitação

		MensagemRespostaConsultaSDI msgResposta = null; //A mensagem de resposta
		String thread = Thread.currentThread().getName();
		Connection conexao = null;
		CallableStatement stmtProc = null;
		CallableStatement stmtInsere = null;
		PreparedStatement stmt = null;
		PreparedStatement stmtConsACRLO = null;
		ResultSet rs = null;
		ResultSet resStatus = null;
		long timerProcess = System.currentTimeMillis();
		try
		{
			// The same connection carries the delete, the insert, the polling and the final read,
			// and is closed only in the finally block.
			conexao = criaConexao();
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Criei conexao.");
			//Zera registros antigos da tabela de consulta:
			executaUpdate(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), "DELETE_RESULTADO_CONSULTA", conexao);
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Limpei tabela de consulta.");
			//Executa procedure que vai:
			//1. Escrever o resgirstro 01 (cabeçalho) para o SICON.
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Vou escrever a solicitacao de consulta na tabela ACRLO");
			//Executa proc:
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Preparando a chamada da procedure");
			// Request row is written first; the status query below only finds an answer after this
			// insert has run.
			stmtInsere = preparaProcedure(conexao, "SP_INSERE_CONSULTA_CARTA_CREDITO");
			// false selects the 11-parameter layout shared by both procedures.
			executaMontaConsultaCarta(msgSolicitacao.getCodigoLoja(),
					msgSolicitacao.getNumeroComponente(), msgSolicitacao.getDataRequisicao(), msgSolicitacao.getTipoRequisicao(),
					msgSolicitacao.getEstagioRequisicao(), msgSolicitacao.getGrupoCliente(), msgSolicitacao.getCotaCliente(),
					msgSolicitacao.getValorCredito(), stmtInsere, false);
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Executando a procedure");
			LogTrace.logTrace("cartaCredito_", "cartaCredito_","LOJA: " + msgSolicitacao.getCodigoLoja() + ". NUM COMPONENTE: " 
					+ msgSolicitacao.getNumeroComponente() + ". DATA REQUISICAO: ");
			stmtInsere.execute();
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Vou aguardar resposta do sistema SICON");
			//2. Ler o sistema SICON, se existir resposta:
			//   Para cada registro retornado, ler a tabela de resultado e montar uma resposta.
			//   Se o registro 02 (Fim) for encontrado, retornar a resposta.
			//3. Se o timeout for ocorrido, montar a mensagem de excessão.
			boolean ocorreuTimeout = false;
			boolean ocorreuResp = false;
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Preparando a leitura da resposta");
			//Prepara select:
			stmtConsACRLO = preparaSelect(conexao, "SP_CONSULTA_STATUS_CARTA_CREDITO"); 
			// true selects the 4-parameter layout of the status query; it is bound once here and
			// the same values are reused on every poll.
			executaMontaConsultaCarta(msgSolicitacao.getCodigoLoja(),
					msgSolicitacao.getNumeroComponente(), msgSolicitacao.getDataRequisicao(), msgSolicitacao.getTipoRequisicao(),
					msgSolicitacao.getEstagioRequisicao(), msgSolicitacao.getGrupoCliente(), msgSolicitacao.getCotaCliente(),
					msgSolicitacao.getValorCredito(), stmtConsACRLO, true);
			// Number of empty polls so far; compared with qtdCons to end the wait.
			int qtdTent = 0;
			// Keeps the last query failure; a failing poll counts as an empty one, so the loop
			// goes on and the error only matters if the wait times out.
			Exception erroCons = null;
			while (!ocorreuResp && !ocorreuTimeout)
			{
				resStatus = null;
				try
				{
					int qtdReg = 0;
					try
					{
						log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Executando a leitura da resposta, interacao "+qtdTent);
						// The first column of the first row is read as a count of answer records;
						// no row counts as zero.
						resStatus = stmtConsACRLO.executeQuery();
						if(resStatus.next())
							qtdReg = resStatus.getInt(1);
						else
							qtdReg = 0;
					}
					catch(Exception e)
					{
						log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Erro de execucao na consulta ao sistema SICON");
						e.printStackTrace();
						log(thread, "ERRO NA EXECUCAO DA QUERY", e);
						erroCons = e;
					}					
					// Any positive count ends the loop as answered, even when an earlier poll had
					// failed.
					if (qtdReg > 0)
					{
						log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Existe registro 02 ou 03");
						ocorreuResp = true;
					}
					else
					{
						log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Nao existe registro 02 ou 03, vou dormir");
						try
						{
							try
							{
								// An interrupt only cuts this wait short; the loop carries on with
								// the next attempt.
								Thread.sleep(tSleepCiclo); //Aguarda antes de ler novamente
							}
							catch (Exception e)
							{
							}
						}
						finally
						{
							// Counted in finally so each empty poll adds one even if the sleep
							// throws. With qtdCons = 3 the loop runs three queries and three
							// pauses before timing out; with qtdCons of 0 or less it times out
							// after one query.
							qtdTent++;
							if (qtdTent >= qtdCons)
							{
								log(thread,
										"TratadorConsultaCartaCredito.iniciaExportacao() - Ocorreu timeout na consulta ao SICON, sistema nao escreveu a resposta");
								ocorreuTimeout = true;
							}
						}
					}
				}
				finally
				{
					// Each poll opens a new result set, so it is closed here on every pass to
					// avoid holding one per attempt.
					if (resStatus != null)
					{
						try
						{
							resStatus.close();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			CSIDebug.println("TratadorConsultaCartaCredito.trataMensagem - Tempo parcial 1: " + (System.currentTimeMillis() - timerProcess)
					+ " milissegundos.");
			LogTrace.logTrace("timeout", "timeout","TratadorConsultaCartaCredito.trataMensagem - Tempo parcial 1: " 
					+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");

			// Answer path: a second procedure runs with the same 11 parameters before the result
			// rows are selected by store and component.
			if (ocorreuResp)
			{
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Sistema SICON respondeu, vou ler e montar a resposta");
				//Prepara select:
				stmt = preparaSelect(conexao, "SELECT_RESULTADO_CONSULTA");
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - preparei o select.");
				//Prepara proc:
				stmtProc = preparaProcedure(conexao, "SP_CONSULTA_CARTA_CREDITO");
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - preparei a procedure.");
				long timerProc = System.currentTimeMillis();
				executaMontaConsultaCarta(msgSolicitacao.getCodigoLoja(),
						msgSolicitacao.getNumeroComponente(), msgSolicitacao.getDataRequisicao(), msgSolicitacao.getTipoRequisicao(),
						msgSolicitacao.getEstagioRequisicao(), msgSolicitacao.getGrupoCliente(), msgSolicitacao.getCotaCliente(),
						msgSolicitacao.getValorCredito(), stmtProc, false);
				stmtProc.execute();
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Executei a procedure - Tempo (ms): " + (System.currentTimeMillis() - timerProc));
				//Obtem a carta de credito:
				long timerSel = System.currentTimeMillis();
				rs = executaSelect(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), stmt);
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Executei o select.");
				msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente());
				// A reply with no rows is still returned, but flagged as error code 001.
				if (msgResposta.getResposta().length == 0)
				{
					msgResposta.setCodErroOcorrido("001");
					msgResposta.setOcorreuErro(true);
					msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
				}
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Li tabela e montei a resposta de consulta - Tempo (ms): "
						+ (System.currentTimeMillis() - timerSel));
				// Success is written to servconsultas.log only on this path; error paths below
				// write their own entries to the same file.
				String logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
				LogAsciiSDI.log(logSuc, "servconsultas.log");
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Gerei log.");
				CSIDebug.println("TratadorConsultaCartaCredito.trataMensagem - Tempo parcial 2: "
						+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");
				LogTrace.logTrace("timeout", "timeout","TratadorConsultaCartaCredito.trataMensagem - Tempo parcial 2: " 
						+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");
			}
			else if (ocorreuTimeout)
			{
				// Timeout path: the code tells apart a query that failed (002 for SQLException,
				// 006 for anything else) from one that simply never saw an answer (009).
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Sistema SICON nao respondeu");
				String logErro = "";
				msgResposta = new MensagemRespostaConsultaSDI();
				msgResposta.setOcorreuErro(true);
				if(erroCons != null)
				{
					if(erroCons instanceof java.sql.SQLException)
					{
						log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Consulta ao sistema SICON levantou SQLException: "+erroCons.getMessage());
						msgResposta.setCodErroOcorrido("002");
						logErro = ConsultasSDIUtil.geraLog("ERRO: "
							+ erroCons.getMessage(), msgSolicitacao);
						erroCons.printStackTrace();
						log(thread, "SQL EXCEPTION", erroCons);
					}
					else 
					{
						log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Consulta ao sistema SICON levantou outra excecao: "+erroCons);
						msgResposta.setCodErroOcorrido("006");
						erroCons.printStackTrace();
						logErro = ConsultasSDIUtil.geraLog(trataExcecao(new ExcecaoLocal("", erroCons)), msgSolicitacao);
					}
				}
				else
				{
					log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Sistema SICON demorou mais que o timeout para responder");
					msgResposta.setCodErroOcorrido("009");
					logErro = ConsultasSDIUtil.geraLog("Timeout na operacao de consulta ao SICON",
						msgSolicitacao);
				}
				LogAsciiSDI.log(logErro, "servconsultas.log");
				// The description sent back is the same text written to servconsultas.log.
				msgResposta.setDescricaoErro(logErro);
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Gerei log com erro.");
				CSIDebug.println("TratadorConsultaCartaCredito.trataMensagem - Tempo parcial 3: "
						+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");
				LogTrace.logTrace("timeout", "timeout","TratadorConsultaCartaCredito.trataMensagem - Tempo parcial 3: " 
						+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");
			}
			else
			{
				msgResposta = new MensagemRespostaConsultaSDI();
				msgResposta.setOcorreuErro(true);
				log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Situacao inesperada na consulta ao sistema SICON");
				msgResposta.setCodErroOcorrido("007");
				ConsultasSDIUtil.geraLog("Situacao inesperada na consulta ao sistema SICON", msgSolicitacao); //Incluo mensagem de resposta id 7
			}
		}
		catch (ExcecaoProcessamentoConsulta e)
		{
			// Binding failures from executaMontaConsultaCarta arrive here; code 002 when the
			// wrapped cause is an SQLException, otherwise 006 with the text produced by
			// trataExcecao.
			String logErro = "";
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);
			if(e.getExcecaoOriginal() instanceof SQLException)
			{
				msgResposta.setCodErroOcorrido("002");
				SQLException sqle = (SQLException) e.getExcecaoOriginal();
				logErro = ConsultasSDIUtil.geraLog("ERRO: "
					+ sqle.getMessage(), msgSolicitacao);
				e.printStackTrace();
				log(thread, "SQLEXCEPTION", e);
			}
			else
			{
				msgResposta.setCodErroOcorrido("006");
				e.printStackTrace();
				logErro = ConsultasSDIUtil.geraLog(trataExcecao(e), msgSolicitacao);
			}
			LogAsciiSDI.log(logErro, "servconsultas.log");
			msgResposta.setDescricaoErro(logErro);
			log(thread, "TratadorConsultaCartaCredito.iniciaExportacao() - Gerei log com erro.");
			
		}
		catch (Throwable e)
		{
			// Any other error, including runtime errors, becomes code 007 with a generic
			// description, and the throwable itself is also written to servconsultas.log.
			String logErro = ConsultasSDIUtil.geraLog("Erro no processamento da consulta.", msgSolicitacao); //Incluo mensagem de resposta id 7
			LogAsciiSDI.log(logErro, "servconsultas.log");
			LogAsciiSDI.log(e, "servconsultas.log");
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);
			msgResposta.setCodErroOcorrido("007");
			msgResposta.setDescricaoErro(logErro);
			e.printStackTrace();
			log(thread, "ERRO GENERICO", e);
		}
		finally
		{
			// Resources are closed one by one, each in its own try, so a failing close does not
			// stop the others or the connection from being closed.
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (Exception e)
				{
				}
			}
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (Exception e)
				{
				}
			}
			if (stmtConsACRLO != null)
			{
				try
				{
					stmtConsACRLO.close();
				}
				catch (Exception e)
				{
				}
			}
			if (stmtProc != null)
			{
				try
				{
					stmtProc.close();
				}
				catch (Exception e)
				{
				}
			}
			if (stmtInsere != null)
			{
				try
				{
					stmtInsere.close();
				}
				catch (Exception e)
				{
				}
			}
			if (conexao != null)
			{
				try
				{
					conexao.close();
				}
				catch (Exception e)
				{
				}
			}
			// Both timers start at the beginning of the method, so the total here and the partial
			// times above are measured from the same point.
			log(thread, "O tempo decorrido para consulta da loja "+msgSolicitacao.getCodigoLoja()+" foi (ms): "+(System.currentTimeMillis() - timerTotal));
			CSIDebug.println("TratadorConsultaCartaCredito.trataMensagem - Tempo total: "
					+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");
			LogTrace.logTrace("timeout", "timeout","TratadorConsultaCartaCredito.trataMensagem - Tempo total: " 
					+ (System.currentTimeMillis() - timerProcess) + " milissegundos.");
		}
		return msgResposta;
	}

	/**
	 * Binds the request to a statement. With eSelectStatus false it fills 11 parameters for the
	 * procedures; with true it fills the 4 used by the status query. Any failure is wrapped in
	 * ExcecaoProcessamentoConsulta so trataMensagem can map it to a reply code.
	 */
	private void executaMontaConsultaCarta(String codLoja, String numComponente,
			Data data, String tipo, String estagio,
			String grupo, String cota, CSIBigDecimal valor,
			PreparedStatement stmtProc, boolean eSelectStatus) throws ExcecaoProcessamentoConsulta
	{
		try
		{
			if (!eSelectStatus)
			{
				// Parameters are cleared only in this layout; the status layout overwrites all
				// four of its positions instead.
				stmtProc.clearParameters();
				// Store and component are bound twice, at positions 1–2 and again at 3–4.
				stmtProc.setString(1, codLoja);
				stmtProc.setString(2, numComponente);
				stmtProc.setString(3, codLoja);
				stmtProc.setString(4, numComponente);
				//Agora calcula a data:
				Hora hora = null;
				if (data != null)
				{
					hora = data.getHora();
					// The date is sent with its time set to zero; with no date, today is used
					// instead.
					stmtProc.setDate(5, ConversorTiposBanco.toSqlDateHoraZero(data));
				}
				else
				{
					Data d = new Data(); //Hoje
					stmtProc.setDate(5, ConversorTiposBanco.toSqlDateHoraZero(d));
				}
				//trata a hora:
				String horaStr = "      "; //Hora default
				// The hour comes only from the request date; with no date, or a date without an
				// hour, the six-space default is sent.
				if (hora != null)
				{
					horaStr = FormatadorDataHora.formataHora(hora, "hh:mm:ss", "");
				}
				stmtProc.setString(6, horaStr);
				stmtProc.setString(7, tipo);
				stmtProc.setString(8, estagio);
				stmtProc.setString(9, grupo);
				stmtProc.setString(10, cota);
				// A missing amount is sent as SQL NULL of type DOUBLE rather than zero.
				if (valor != null)
				{
					stmtProc.setDouble(11, valor.doubleValue());
				}
				else
				{
					stmtProc.setNull(11, Types.DOUBLE);
				}
			}
			else
			{
				// Status query layout: store, component, midnight date and hour string, in that
				// order, matching positions 5–6 of the procedure layout.
				stmtProc.setString(1, codLoja);
				stmtProc.setString(2, numComponente);
				//Agora calcula a data:
				Hora hora = null;
				if (data != null)
				{
					hora = data.getHora();
					stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
				}
				else
				{
					Data d = new Data(); //Hoje
					stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(d));
				}
				//trata a hora:
				String horaStr = "      "; //Hora default
				if (hora != null)
				{
					horaStr = FormatadorDataHora.formataHora(hora, "hh:mm:ss", "");
				}
				stmtProc.setString(4, horaStr);
			}
		}
		catch (ExcecaoErroCAD e)
		{
			// Wrapped with an empty code, unlike the SQL and other failures below.
			throw new ExcecaoProcessamentoConsulta("", e);
		}
		catch (SQLException e)
		{
			// SQLException is kept as the wrapped cause, which trataMensagem checks to choose code
			// 002.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		}
		catch (NumberFormatException e)
		{
			// Number format errors share code SDIEXP05 with every other exception.
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}
		catch (Exception e)
		{
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}

	}

	/**
	 * Both log overloads have empty bodies, so the progress messages passed to them produce no
	 * output; recorded output goes through CSIDebug, LogTrace and LogAsciiSDI.
	 */
	private void log(String thread, String msg)
	{
	}

	private void log(String thread, String msg, Throwable e)
	{
	}

}
