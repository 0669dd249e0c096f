/*
 * Binds an import-run monitoring log into the insert statement; MapDetalhesMonitoramento registers
 * it under LogMonitoramentoImportacao. After the generic mapper fills parameters 1 to 9, it
 * appends the import fields: the store code, reference date and start and end times; the table,
 * archive and directory names; the read and written record counts; and the process and parent
 * identifiers. It then writes some of the record's key values to the debug output.
 * INCLUI_LOG_MONITORAMENTO_IMP is the template it names.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.util.CSIDebug;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MapLogMonitoramentoImportacao extends MapLogMonitoramentoGenerico {
	static public final String INCLUI_LOG_MONITORAMENTO_IMP = "INCLUI_LOG_MONITORAMENTO_IMP";

	public MapLogMonitoramentoImportacao() throws ClassNotFoundException {
		super(carregaClasseLogImportacao());
	}

	private static Class classeLogImportacao;

	// Loads and caches the log class handled by this mapper
	private static Class carregaClasseLogImportacao() {
		Class result = classeLogImportacao;
		if (result == null) {
			try {
				result = Class.forName(LogMonitoramentoImportacao.class.getName());
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeLogImportacao = result;
		}
		return result;
	}

	public String getCodigoTemplateProcedureInclusaoLog() {
		return INCLUI_LOG_MONITORAMENTO_IMP;
	}

	public int preencheValoresEspecificosComando(LogMonitoramento regLog, PreparedStatement psInsert)
			throws SQLException {
		// indiceAtu is 10 here; each set call below takes the current value and then advances it
		// by one.
		int indiceAtu = super.preencheValoresEspecificosComando(regLog, psInsert);
		LogMonitoramentoImportacao regLogMon = null;
		// For any other log class, nothing is appended and 10 is returned unchanged.
		if (regLog instanceof LogMonitoramentoImportacao) {
			regLogMon = (LogMonitoramentoImportacao) regLog;
			psInsert.setString(indiceAtu++, regLogMon.getCodigoLojaImp());
			// The reference date is converted through ConversorTiposBanco. Any exception from that
			// step comes back as a SQLException that carries only the original message, so the
			// original type and stack trace are not kept.
			try {
				psInsert.setDate(indiceAtu++, ConversorTiposBanco.toSqlDateHoraZero(regLogMon.getDataReferencia()));
			} catch (Exception e) {
				throw new SQLException(e.getMessage());
			}
			// Start and end times are sent as their toString text, or as SQL null when absent.
			// Both branches use one index, so the fields that follow keep their positions.
			if (regLogMon.getDataHoraInicio() != null)
				psInsert.setString(indiceAtu++, regLogMon.getDataHoraInicio().toString());
			else
				psInsert.setString(indiceAtu++, null);
			if (regLogMon.getDataHoraFim() != null)
				psInsert.setString(indiceAtu++, regLogMon.getDataHoraFim().toString());
			else
				psInsert.setString(indiceAtu++, null);
			psInsert.setString(indiceAtu++, regLogMon.getNomeTabela());
			psInsert.setString(indiceAtu++, regLogMon.getNomeArquivoZip());
			psInsert.setString(indiceAtu++, regLogMon.getNomeArquivoOri());
			psInsert.setString(indiceAtu++, regLogMon.getDirArquivoZip());
			psInsert.setString(indiceAtu++, regLogMon.getDirArquivoOri());
			psInsert.setString(indiceAtu++, regLogMon.getDirDestinoZip());
			psInsert.setInt(indiceAtu++, regLogMon.getQtdRegLidos());
			psInsert.setInt(indiceAtu++, regLogMon.getQtdRegGravados());
			psInsert.setLong(indiceAtu++, regLogMon.getIdProcOcorrencia());
			psInsert.setString(indiceAtu++, regLogMon.getIdfPaiOcorrencia());
			// This block only writes debug output. It runs after every parameter is bound and
			// changes nothing in the statement.
			CSIDebug.println("*****************************************************************************************");
			CSIDebug.println("*****************************************************************************************");
			CSIDebug.println("MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getChave()=>"
					+ regLogMon.getChave());
			CSIDebug.println(
					"MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getChaveString()=>"
							+ regLogMon.getChaveString());
			CSIDebug.println(
					"MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getCodTipoOcorrencia()=>"
							+ regLogMon.getCodTipoOcorrencia());
			CSIDebug.println(
					"MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getIdProcOcorrencia()=>"
							+ regLogMon.getIdProcOcorrencia());
			CSIDebug.println(
					"MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getIdfPaiOcorrencia()=>"
							+ regLogMon.getIdfPaiOcorrencia());
			CSIDebug.println(
					"MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getCodigoLojaImp()=>"
							+ regLogMon.getCodigoLojaImp());
			CSIDebug.println(
					"MapLogMonitoramentoImportacao::preencheValoresEspecificosComando::regLogMon.getStatus()=>"
							+ regLogMon.getStatus());
			CSIDebug.println("*****************************************************************************************");
			CSIDebug.println("*****************************************************************************************");
		}
		// For example, an import log fills parameters 10 to 23 and returns 24, the next free index
		// for any further appended fields.
		return indiceAtu;
	}

}
