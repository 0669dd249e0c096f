/*
 * Picks the mapper that binds a monitoring-log record into an insert statement. The static block
 * builds four mappers and indexes them by the full name of the log class each one handles.
 * getMapeadorDetalhesMonitoramento looks a record up by its runtime class name. The chosen mapper
 * fills the statement's parameters and names the insert template.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.info.monitoramento.LogMonitoramento;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;

public abstract class MapDetalhesMonitoramento {
	private static MapDetalhesMonitoramento[] mapeadores;
	static {
		try {
			mapeadores = new MapDetalhesMonitoramento[4];
			mapeadores[0] = new MapLogMonitoramentoGenerico();
			mapeadores[1] = new MapLogMonitoramentoImportacao();
			mapeadores[2] = new MapLogMonitoramentoUploadTransacao();
			mapeadores[3] = new MapLogMonitoramentoConsultasOnLine();
			// This must run after the array is filled, because the table is built from it.
			inicializaHashMapeadores();
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public MapDetalhesMonitoramento(Class pTipoLogAssociado) {
		this.setTipoLogAssociado(pTipoLogAssociado);
	}

	private Class tipoLogAssociado;

	public Class getTipoLogAssociado() {
		return tipoLogAssociado;
	}

	public void setTipoLogAssociado(Class pTipoLogAssociado) {
		this.tipoLogAssociado = pTipoLogAssociado;
	}

	private static void inicializaHashMapeadores() {
		String nomeClasse;
		tabMapeadoresTipoLog = new Hashtable();
		if (mapeadores == null || mapeadores.length <= 0)
			return;
		for (int i = 0; i < mapeadores.length; i++) {
			// Empty slots and mappers with no log class are skipped. A later mapper with the same
			// class name would replace an earlier one.
			if (mapeadores[i] == null || mapeadores[i].getTipoLogAssociado() == null)
				continue;
			nomeClasse = mapeadores[i].getTipoLogAssociado().getName();
			tabMapeadoresTipoLog.put(nomeClasse, mapeadores[i]);
		}
	}

	public static MapDetalhesMonitoramento getMapeadorDetalhesMonitoramento(LogMonitoramento logMon) {
		String nomeClasse;
		if (logMon != null) {
			// The match is on the exact runtime class, so a log subclass with no mapper of its own
			// gets null, not its parent's mapper.
			nomeClasse = logMon.getClass().getName();
			return (MapDetalhesMonitoramento) tabMapeadoresTipoLog.get(nomeClasse);
		}
		return null;
	}

	abstract public int preencheValoresEspecificosComando(LogMonitoramento regLog, PreparedStatement psInsert)
			throws SQLException;

	abstract public String getCodigoTemplateProcedureInclusaoLog();

	/**
	 * This must keep no initializer: the static block above assigns it, and an initializer on this
	 * later declaration would run afterwards and overwrite that table.
	 */
	static private Hashtable tabMapeadoresTipoLog;
}
