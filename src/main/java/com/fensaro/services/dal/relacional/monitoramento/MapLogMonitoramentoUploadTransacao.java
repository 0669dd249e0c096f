/*
 * Binds an upload-transaction monitoring log into the insert. After the common fields at 1 to 9,
 * it appends the generating company and the four parts of the transaction key. It then appends the
 * occurrence type, the generating store and component, and the queue size.
 * INCLUI_LOG_MONITORAMENTO_UPLOAD is the template it names.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.info.monitoramento.uploadTransacao.LogMonitoramentoUpload;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MapLogMonitoramentoUploadTransacao extends MapLogMonitoramentoGenerico {
	static public final String INCLUI_LOG_MONITORAMENTO_UPLOAD = "INCLUI_LOG_MONITORAMENTO_UPLOAD";

	public MapLogMonitoramentoUploadTransacao() throws ClassNotFoundException {
		super(carregaClasseLogUpload());
	}

	private static Class classeLogUpload;

	// Loads and caches the log class handled by this mapper
	private static Class carregaClasseLogUpload() {
		Class result = classeLogUpload;
		if (result == null) {
			try {
				result = Class.forName(LogMonitoramentoUpload.class.getName());
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeLogUpload = result;
		}
		return result;
	}

	public String getCodigoTemplateProcedureInclusaoLog() {
		return INCLUI_LOG_MONITORAMENTO_UPLOAD;
	}

	public int preencheValoresEspecificosComando(LogMonitoramento regLog, PreparedStatement psInsert)
			throws SQLException {
		// An ExcecaoErroCAD raised anywhere in this block, including inside the generic binding,
		// reaches the caller as a SQLException.
		try {
			int indiceAtu = super.preencheValoresEspecificosComando(regLog, psInsert);
			LogMonitoramentoUpload regLogMon = null;
			if (regLog instanceof LogMonitoramentoUpload) {
				regLogMon = (LogMonitoramentoUpload) regLog;
				psInsert.setString(indiceAtu++, regLogMon.getCodEmpresaGeracao());
				ChaveTransacao chaveTrans = regLogMon.getChaveTransacao();
				// Without a transaction key, the four slots are still filled, with nulls and a
				// number of 0. This keeps the fields after them at indices 15 to 18.
				if (chaveTrans != null) {
					psInsert.setString(indiceAtu++, chaveTrans.getCodigoLoja());
					psInsert.setString(indiceAtu++, chaveTrans.getCodigoPdv());
					psInsert.setDate(indiceAtu++, ConversorTiposBanco.toSqlDateHoraZero(chaveTrans.getData()));
					psInsert.setLong(indiceAtu++, chaveTrans.getNumero());
				} else {
					psInsert.setString(indiceAtu++, null);
					psInsert.setString(indiceAtu++, null);
					psInsert.setDate(indiceAtu++, null);
					psInsert.setLong(indiceAtu++, 0);
				}
				psInsert.setString(indiceAtu++, regLogMon.getTipoOcorrencia());
				psInsert.setString(indiceAtu++, regLogMon.getCodLojaGeracao());
				psInsert.setString(indiceAtu++, regLogMon.getCodCompGeracao());
				psInsert.setLong(indiceAtu++, regLogMon.getTamFila());
			}
			// This returns 19 for an upload log, after using indices 10 to 18, and 10 for any
			// other log class.
			return indiceAtu;
		} catch (ExcecaoErroCAD e) {
			throw new SQLException(e.getMessage());
		}
	}

}
