/*
 * Updates one communication transaction row, choosing the row's kind from the runtime type of the
 * given object. Each of the four branches loads its own update template, binds that type's values
 * first and the transaction key after them, then runs the update. Instances come from
 * getMyInstance and share one key-filler wrapper. The caller owns the Connection, and the
 * statement is closed in finally. The updated-row count is only printed, so an update that matches
 * no row still returns normally.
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
 * OPERACOES_CHAVEADAS. INFO. ALTERA dados de uma transacao de carga do PDV.
 */
public class HandlerAltrTransCargaPDV extends HandlerObject2Db {

	/**
	 * Created on the first call to getMyInstance.
	 */
	private static HandlerAltrTransCargaPDV handlerInstance;
	/**
	 * Shared wrapper that binds ChaveTransacao values starting at a given parameter index.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * execute. executa principal do comando chain of responsiblity.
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
System.out.println(new StringBuffer("entrei no executeObject2DB! ").append(transacaoPersistente).toString());
			// The instanceof tests run in order and only the first match is taken. An object of
			// none of these four types leads to no statement and no exception.
			if (transacaoPersistente instanceof TransCargaBase){
				TransCargaBase transacao = (TransCargaBase)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_CARGA_BASE"));
				pstmt.setInt(1, transacao.getTipoTransacao());
				pstmt.setInt(2, transacao.getBaseRecebida());
				// The boolean flag is stored as text through ConversorTiposBanco.booleanToString.
				pstmt.setString(3, ConversorTiposBanco.booleanToString(transacao.getBaseRemota()));
				// Key binding starts at 4 because the type, received base and remote flag take
				// parameters 1, 2 and 3.
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),4);
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}else if (transacaoPersistente instanceof TransCargaLote){
				TransCargaLote transacao = (TransCargaLote)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_CARGA_LOTE"));
				pstmt.setInt(1, transacao.getTipoTransacao());
				pstmt.setInt(2, transacao.getNumeroLoteRecebido());
				// Only two values come before the key here, so binding starts at 3.
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),3);
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}
			else if (transacaoPersistente instanceof TransEnvioBackupLog){
				TransEnvioBackupLog transacao = (TransEnvioBackupLog)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_CARGA_LOTE"));
				pstmt.setInt(1, transacao.getTipoTransacao());
				// getBackupEnviado() must not be null, or the NullPointerException escapes, since
				// only SQLException is caught.
				pstmt.setDate(2,ConversorTiposBanco.toSqlDate(transacao.getBackupEnviado().getData()));
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),3);
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}
			else if (transacaoPersistente instanceof TransUploadBase){
				TransUploadBase transacao = (TransUploadBase)transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement( templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_UPLOAD_BASE"));
				pstmt.setInt(1, transacao.getTipoTransacao());
				// Only the transaction type comes before the key, so binding starts at 2.
				pstmt = preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),2);
				rows = pstmt.executeUpdate();
				System.out.println(new StringBuffer("REG ATUALIZADOS = ").append(rows).toString());
			}

		} catch (SQLException sqle) {
			// templateCorrente is assigned before prepareStatement runs, so the template text is
			// present even when preparing fails.
			throw new ExcecaoErroCAD(
				new ExcecaoLocal(
					"",
					"",
					templateCorrente, // nao eh erro de inicializacao. eh erro de sql!
					sqle));
		} finally {
			// Runs whether the update succeeded or threw.
			closeStatement(pstmt);
		}

	}

	/**
	 * Returns the one handler, creating it on the first call.
	 */
	public static HandlerAltrTransCargaPDV getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerAltrTransCargaPDV();
		}

		return handlerInstance;
	}
}
