/*
 * Inserts one communication transaction row, choosing the insert template and the extra columns
 * from the runtime type of the given object. Each branch binds the transaction key first, from
 * parameter 1, then its own values from parameter 5 onward, runs the insert and prints the row
 * count. The single instance from getMyInstance holds one key-filler wrapper. Statements are
 * closed in finally, and the Connection stays with the caller.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.info.transacoes.comunicacao.TransCargaLote;
import com.fensaro.info.transacoes.comunicacao.TransEnvioBackupLog;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * OPERACOES_CHAVEADAS. INFO. GRAVA uma transacao de inclusao de TRANS_CARGA_PDV.
 */
public class HandlerInclTransCargaPDV extends HandlerObject2Db {

	/**
	 * Created on the first call to getMyInstance.
	 */
	private static HandlerInclTransCargaPDV handlerInstance;
	/**
	 * Shared wrapper that binds the ChaveTransacao values starting at a given parameter index.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();	

	/**
	 * executeObject2DB. executor principal do comando chain of responsiblity.
	 * eh 'public final' por questoes de padronizacao, para nao permitir que classes
	 * filhas de HandlerObject2Db possam sobrecarregar esse metodo.
	 * OBJETIVO DESTA OPERACAO -> concentrar os metodos utilitarios baseados na chain of responsibility
	 * no superhandler (HandlerObject2Db).
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;
		int rows;
		String templateCorrente = null;

		try {
			// Checked in order, and the first matching type wins. Other types insert nothing and
			// raise nothing.
			if (transacaoPersistente instanceof TransCargaBase){
				TransCargaBase transacao = (TransCargaBase)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CARGA_BASE"));
				// The key fills the leading parameters and the type values begin at 5, so the
				// numbering lines up only if the key takes exactly four places, 1 to 4.
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),1);
				pstmt.setInt(5, transacao.getTipoTransacao());
				pstmt.setInt(6, transacao.getBaseRecebida());
				// Example for TransCargaBase: the type goes to 5, the received base to 6 and the
				// remote flag, as text from booleanToString, to 7.
				pstmt.setString(7, ConversorTiposBanco.booleanToString(transacao.getBaseRemota()));
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}else if (transacaoPersistente instanceof TransCargaLote){
				TransCargaLote transacao = (TransCargaLote)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_LOTE"));
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),1);
				pstmt.setInt(5, transacao.getTipoTransacao());
				// The received lot number takes position 6, right after the type.
				pstmt.setInt(6,transacao.getNumeroLoteRecebido());
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}
			else if (transacaoPersistente instanceof TransEnvioBackupLog){
				TransEnvioBackupLog transacao = (TransEnvioBackupLog)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_BKUP_LOG"));
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),1);
				pstmt.setInt(5, transacao.getTipoTransacao());
				// getBackupEnviado() must not be null, or the NullPointerException escapes, since
				// only SQLException is caught.
				pstmt.setDate(6,ConversorTiposBanco.toSqlDate(transacao.getBackupEnviado().getData()));
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}
			else if (transacaoPersistente instanceof TransUploadBase){
				TransUploadBase transacao = (TransUploadBase)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_UPLOAD_BASE"));
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),1);
				// Upload base binds only the type after the key.
				pstmt.setInt(5, transacao.getTipoTransacao());
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}

		} catch (SQLException sqle) {
			// templateCorrente is assigned before prepareStatement runs, so SQL errors carry the
			// template text even when preparing fails.
			throw new ExcecaoErroCAD(
				new ExcecaoLocal(
					"",
					"",
					templateCorrente, // nao eh erro de inicializacao. eh erro de sql!
					sqle));
		} finally {
			// Runs whether the insert succeeded or threw.
			closeStatement(pstmt);
		}

	}

	/**
	 * Returns the one handler, creating it on the first call.
	 */
	public static HandlerInclTransCargaPDV getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransCargaPDV();
		}

		return handlerInstance;
	}
}
