/*
 * Binds an on-line PDV consultation log into the insert statement. The generic mapper fills the
 * common parameters first. This mapper then appends the consultation type, store, success and
 * error counts and the measured interval, starting at the index the generic mapper returns.
 * INCLUI_LOG_MON_CONS_ON_LINE is the template it names.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.info.monitoramento.consultasOnLinePDV.LogMonitoramentoConsultasOnLInePDV;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MapLogMonitoramentoConsultasOnLine extends MapLogMonitoramentoGenerico {
	static public final String INCLUI_LOG_MON_CONS_ON_LINE = "INCLUI_LOG_MON_CONS_ON_LINE";

	public MapLogMonitoramentoConsultasOnLine() throws ClassNotFoundException {
		super(carregaClasseLogConsultasOnLine());
	}

	private static Class classeLogConsultasOnLine;

	// Loads and caches the log class handled by this mapper
	private static Class carregaClasseLogConsultasOnLine() {
		Class result = classeLogConsultasOnLine;
		if (result == null) {
			try {
				result = Class.forName(LogMonitoramentoConsultasOnLInePDV.class.getName());
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeLogConsultasOnLine = result;
		}
		return result;
	}

	public String getCodigoTemplateProcedureInclusaoLog() {
		return INCLUI_LOG_MON_CONS_ON_LINE;
	}

	public int preencheValoresEspecificosComando(LogMonitoramento regLog, PreparedStatement psInsert)
			throws SQLException {
		// indiceAtu is 10 here, the first index the common fields leave free; each set call below
		// takes it and advances it by one.
		int indiceAtu = super.preencheValoresEspecificosComando(regLog, psInsert);
		LogMonitoramentoConsultasOnLInePDV regLogMon = null;
		// Any other log class gets only the common fields, and 10 comes back unchanged.
		if (regLog instanceof LogMonitoramentoConsultasOnLInePDV) {
			regLogMon = (LogMonitoramentoConsultasOnLInePDV) regLog;
			psInsert.setString(indiceAtu++, regLogMon.getCodTipoConsulta());
			psInsert.setString(indiceAtu++, regLogMon.getDescTipoConsulta());
			psInsert.setString(indiceAtu++, regLogMon.getCodLojaConsulta());
			psInsert.setLong(indiceAtu++, regLogMon.getQtdConsultasOk());
			psInsert.setLong(indiceAtu++, regLogMon.getQtdConsultasErro());
			// Interval bounds go in as their toString text, or as SQL null when absent; both
			// branches use one index, so later slots stay in step.
			if (regLogMon.getInicioIntervaloMedida() != null)
				psInsert.setString(indiceAtu++, regLogMon.getInicioIntervaloMedida().toString());
			else
				psInsert.setString(indiceAtu++, null);
			if (regLogMon.getFimIntervaloMedida() != null)
				psInsert.setString(indiceAtu++, regLogMon.getFimIntervaloMedida().toString());
			else
				psInsert.setString(indiceAtu++, null);
		}
		// For example, a consultation log fills indices 10 to 16 and returns 17.
		return indiceAtu;
	}
}
