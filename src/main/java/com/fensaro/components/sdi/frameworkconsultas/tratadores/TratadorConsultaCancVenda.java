/*
 * Answers a sale-cancellation query message by running a stored procedure and then reading its
 * result rows back through a select, all on one connection created for the request. The
 * constructor registers the request message class this handler accepts. trataMensagem clears the
 * result table, prepares both statements, runs the procedure, runs the select and builds the
 * response. Every failure is turned into an error response carrying a numeric code and a log text
 * instead of being thrown.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCancVenda;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIDebug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class TratadorConsultaCancVenda extends TratadorMensagemConsultaSDI
{
	/**
	 * Description set on the response when the select yields no lines, alongside error code "001".
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicitação de consulta de fundo de reserva";

	/**
	 * Lazily filled cache of the request message class, so only the first construction calls
	 * Class.forName.
	 */
	static Class classeMensagemConsultaCancVenda;

	public TratadorConsultaCancVenda()
	{
		try
		{
			Class classeMensagem = classeMensagemConsultaCancVenda;
			if (classeMensagem == null)
			{
				try
				{
					classeMensagem = Class.forName("com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCancVenda");
				}
				catch (ClassNotFoundException e)
				{
					// Being an Error, this escapes the catch below and makes the constructor fail.
					throw new NoClassDefFoundError(e.getMessage());
				}
				classeMensagemConsultaCancVenda = classeMensagem;
			}
			// Registers the request class as a message type this handler accepts.
			incluiTipoDeMensagem(classeMensagem);
		}
		catch (ExcecaoTipoMensagemInvalido e)
		{
			// A rejected type is only printed, so construction still completes.
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	/** Realiza a procedure de consulta de cancelamento de venda e realiza em seguida o select do resultado da consulta */

	public Mensagem trataMensagem(Mensagem msg, Servico origem)
	{
		long timerTotal = System.currentTimeMillis();
		// This cast is outside the try, so a request of another type throws ClassCastException to
		// the caller instead of yielding an error response.
		MensagemConsultaCancVenda msgSolicitacao = (MensagemConsultaCancVenda) msg;
		MensagemRespostaConsultaSDI msgResposta = null;
		Connection conexao = null;
		CallableStatement stmtProc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			// Cria uma conexao para utilizacao dessa transacao //
			conexao = criaConexao();
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Criei conexao.");

			// Limpa a tabela de resultado //
			executaUpdate(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(),
				"DELETE_RESULTADO_CONSULTA", conexao);
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Limpei tabela de consulta.");

			// Prepara o select do resultado //
			stmt = preparaSelect(conexao, "SELECT_RESULTADO_CONSULTA");
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - preparei o select.");

			// Prepara a procedure //
			stmtProc = preparaProcedure(conexao, "SP_CONSULTA_CANC_VENDA");
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - preparei a procedure.");

			// Executa a procedure de consulta//
			long timerProc = System.currentTimeMillis();
			// The procedure runs after the select is prepared but before it executes, so the
			// select reads what this call produced.
			executaProcedureConsultaCancVenda(msgSolicitacao.getCodigoLoja(), msgSolicitacao
				.getNumeroComponente(), msgSolicitacao.getCodCli(), msgSolicitacao
				.getDataVencto(), msgSolicitacao.getNrCancDev(), stmtProc);
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Executei a procedure - Tempo (ms): "
				+ (System.currentTimeMillis() - timerProc));

			// Executa o select do resultado //
			long timerSel = System.currentTimeMillis();
			// Uses the same store code and component number that were passed to the delete.
			rs = executaSelect(msgSolicitacao.getCodigoLoja(), msgSolicitacao
				.getNumeroComponente(), stmt);
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Executei o select.");

			// Percorre o resultSet montando um array de string com as informacoes resultantes da consulta //
			msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(), msgSolicitacao
				.getNumeroComponente());
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Li tabela e montei a resposta de consulta - Tempo (ms): "
				+ (System.currentTimeMillis() - timerSel));

			// An empty result is reported as error "001" even though no exception occurred.
			if (msgResposta.getResposta().length == 0)
			{
				msgResposta.setCodErroOcorrido("001");
				msgResposta.setOcorreuErro(true);
				msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
			}

			// Gera log no arquivo de logs das consultas //
			String logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
			LogAsciiSDI.log(logSuc, "servconsultas.log");
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Gerei log.");
		}
		catch (ExcecaoProcessamentoConsulta e)
		{
			String logErro = "";
			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);
			// SQL failures get code "002" and log the driver message; any other processing failure
			// gets "006" with the text built by trataExcecao.
			if (e.getExcecaoOriginal() instanceof SQLException)
			{
				msgResposta.setCodErroOcorrido("002");
				SQLException sqle = (SQLException) e.getExcecaoOriginal();
				logErro = ConsultasSDIUtil.geraLog("ERRO: " + sqle.getMessage(), msgSolicitacao);
				e.printStackTrace();
				CSIDebug.println(e);
			}
			else
			{
				msgResposta.setCodErroOcorrido("006");
				logErro = ConsultasSDIUtil.geraLog(trataExcecao(e), msgSolicitacao);
			}
			LogAsciiSDI.log(logErro, "servconsultas.log");
			// The client sees the same text that was written to the log file.
			msgResposta.setDescricaoErro(logErro);
			CSIDebug.println("TratadorConsultaCancVenda.iniciaExportacao() - Gerei log com erro.");
		}
		catch (Throwable e)
		{
			// Gera log no arquivo de logs das consultas //
			String logErro = ConsultasSDIUtil.geraLog("Erro no processamento da consulta.",
				msgSolicitacao);

			LogAsciiSDI.log(logErro, "servconsultas.log");
			LogAsciiSDI.log(e, "servconsultas.log");

			msgResposta = new MensagemRespostaConsultaSDI();
			msgResposta.setOcorreuErro(true);
			// Code "007" covers anything not wrapped in ExcecaoProcessamentoConsulta, such as
			// runtime errors while building the response.
			msgResposta.setCodErroOcorrido("007");
			msgResposta.setDescricaoErro(logErro);
			e.printStackTrace();
			CSIDebug.println(e);
		}
		finally
		{
			// Resources are closed in the reverse order of use, with close errors swallowed so one
			// failure doesn't stop the rest from closing.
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
			CSIDebug.println("O tempo decorrido para consulta da loja "
				+ msgSolicitacao.getCodigoLoja() + " foi (ms): "
				+ (System.currentTimeMillis() - timerTotal));
		}
		
		// Every path that reaches here has assigned a response, either the built one or an error
		// one.
		return msgResposta;
	}
/** Executa a procedure de consulta de cancelamento de venda */	
	private void executaProcedureConsultaCancVenda(String codLoja, String numComponente,
		String codCli, Data dataVencto, long nrCancDev, CallableStatement stmtProc)
		throws ExcecaoProcessamentoConsulta
	{
		try
		{
			// Clears any earlier bindings so none carry over into this call.
			stmtProc.clearParameters();
			// Store and component codes are numeric text: "0042" binds 42, while "A1" throws
			// NumberFormatException and becomes SDIEXP05.
			stmtProc.setInt(1, Integer.parseInt(codLoja));
			stmtProc.setInt(2, Integer.parseInt(numComponente));
			stmtProc.setString(3, codCli);
			// A missing due date is bound as a typed SQL NULL rather than skipped, which keeps all
			// five positions bound.
			if (dataVencto != null)
				stmtProc.setDate(4, ConversorTiposBanco.toSqlDate(dataVencto));
			else
				stmtProc.setNull(4, Types.DATE);
			stmtProc.setLong(5, nrCancDev);
			stmtProc.execute();
		}
		catch (SQLException e)
		{
			// SDIEXP04 marks a database failure; trataMensagem maps it to code "002" because the
			// wrapped exception is an SQLException.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		}
		catch (NumberFormatException e)
		{
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}
		catch (Exception e)
		{
			// Any other failure, for example during date conversion, is grouped with number-format
			// errors under SDIEXP05.
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}
	}

}
