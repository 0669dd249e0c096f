/*
 * Inserts one web-service envelope log row for a TransacaoLogEnvelopeWebService. The singleton
 * handler's executeObject2DB casts the incoming object and passes it to inserirTransLogEnvelopeWS.
 * That method fills the INSERT_TRANS_LOG_ENVELOPE_WS template in a fixed parameter order and
 * executes it on the caller's connection. Any SQLException comes back as ExcecaoErroCAD, and the
 * statement is closed on every path.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transLogEnvelopeWS;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoLogEnvelopeWebService;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class HandlerInclTransacaoLogEnvelopeWS extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;

	/**
	 * Creates the handler on the first call and returns that same instance afterwards.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransacaoLogEnvelopeWS();
		}
		return handlerInstance;
	}

	private HandlerInclTransacaoLogEnvelopeWS() {
		super();
	}

	/**
	 * Efetua a inclusão de transacoes de log de envelope WS no banco de
	 * dados.<br>
	 */
	public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		// Any object that is not a TransacaoLogEnvelopeWebService makes this cast throw
		// ClassCastException.
		TransacaoLogEnvelopeWebService transacao = (TransacaoLogEnvelopeWebService) objetoPersistente;
		inserirTransLogEnvelopeWS(conexaoBanco, transacao);

	}

	public void inserirTransLogEnvelopeWS(Connection conexaoBanco,
			TransacaoLogEnvelopeWebService transacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		// The template is fetched outside the try, so only errors from preparing, binding and
		// executing reach the SQLException handler.
		String templateInclTransLogEnvelopeWS = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_LOG_ENVELOPE_WS");
		PreparedStatement statement = null;

		try {

			statement = conexaoBanco.prepareStatement(templateInclTransLogEnvelopeWS);

			ChaveTransacao chave = (ChaveTransacao) transacao.getChave();
			statement.setString(1, "00001"); // EMISSORA
			PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, chave, 2); // 2: posição inicial do preenchimento no statement.

			// The key values follow the fixed code at index 1, and the remaining columns start at
			// 6. Each setter below post-increments the index, giving 6 origin date, 7 number, 8
			// sequence, 9 service name, 10 status, 11 envelope, 12 return code and 13 stack trace,
			// so reordering these calls shifts every later column.
			int indice = 6;

			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			statement.setDate(indice++, ConversorTiposBanco.toSqlDateHoraZero(transacao.getDataTransacaoOrigem()));
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			statement.setInt(indice++, transacao.getNumeroTransacaoOrigem());
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			statement.setInt(indice++, transacao.getSequencialTransacaoOrigem());
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			statement.setString(indice++, transacao.getNomeWebService());
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			statement.setString(indice++, transacao.getStatusTransWS());
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			// A null or empty envelope is stored as a single space rather than NULL, so this
			// column always receives a non-empty value; for example, "" becomes " ".
			String envelope = " ";
			if (transacao.getXmlEmvelope() != null && !transacao.getXmlEmvelope().equals(""))
				envelope = transacao.getXmlEmvelope();
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: envelope = " + envelope);
			statement.setString(indice++, envelope);
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			// Unlike the envelope, a null or empty return code is written as SQL NULL, and the
			// stack trace below follows the same rule.
			if (transacao.getCodigoRetorno() != null && !transacao.getCodigoRetorno().equals(""))
				statement.setString(indice++, transacao.getCodigoRetorno());
			else
				statement.setNull(indice++, Types.VARCHAR);
			
			CSIDebug.println("HandlerInclTransacaoLogEnvelopeWS :: inserirTransLogEnvelopeWS :: indice = " + indice);
			if (transacao.getStackTrace() != null && !transacao.getStackTrace().equals(""))	
				statement.setString(indice++, transacao.getStackTrace());
			else
				statement.setNull(indice++, Types.VARCHAR);

			statement.execute();

		} catch (SQLException sqle) {
			// The wrapped exception is built with empty strings where a template text could go, so
			// it does not carry the statement.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", sqle));
		} finally {
			// Runs even when prepareStatement failed, in which case statement is still null.
			super.closeStatement(statement);
		}
	}

}
