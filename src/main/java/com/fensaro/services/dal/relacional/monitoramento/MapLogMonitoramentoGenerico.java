/*
 * Binds the fields every monitoring log shares to parameters 1 to 9 of the insert, and reports
 * INCLUI_LOG_MON_GERAL as the template. The other mappers extend it, call its fill method first
 * and append their own fields from the index it returns.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.info.monitoramento.LogMonitoramento;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MapLogMonitoramentoGenerico extends MapDetalhesMonitoramento {
	static public final String INCLUI_LOG_MON_GERAL = "INCLUI_LOG_MON_GERAL";

	public MapLogMonitoramentoGenerico() throws ClassNotFoundException {
		super(carregaClasseLogGenerico());
	}

	private static Class classeLogGenerico;

	// Loads and caches the log class handled by this mapper
	private static Class carregaClasseLogGenerico() {
		Class result = classeLogGenerico;
		if (result == null) {
			try {
				result = Class.forName(LogMonitoramento.class.getName());
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeLogGenerico = result;
		}
		return result;
	}

	/**
	 * Lets subclasses register under their own log class while reusing the common binding.
	 */
	public MapLogMonitoramentoGenerico(Class tipoLogMon) {
		super(tipoLogMon);
	}

	public String getCodigoTemplateProcedureInclusaoLog() {
		return INCLUI_LOG_MON_GERAL;
	}

	public int preencheValoresEspecificosComando(LogMonitoramento regLog, PreparedStatement psInsert)
			throws SQLException {
		psInsert.setString(1, regLog.getCodTipoOcorrencia());
		// The occurrence timestamp is sent as its toString text, or as SQL null when absent.
		if (regLog.getDataHoraOcorrencia() != null)
			psInsert.setString(2, regLog.getDataHoraOcorrencia().toString());
		else
			psInsert.setString(2, null);
		// Parameter 3 is always bound to 0, whatever the record holds.
		psInsert.setInt(3, 0);
		psInsert.setString(4, regLog.getStatus());
		psInsert.setString(5, regLog.getIdfMaquinaOcorr());
		psInsert.setString(6, regLog.getMensagemOcorr());
		psInsert.setString(7, regLog.getCodigoLojaSistema());
		psInsert.setString(8, regLog.getNomeSistema());
		psInsert.setLong(9, regLog.getIdfInterno());
		// next free parameter index for subclasses
		return 10;
	}
}
