/*
 * Scheduled task for the auto-operator framework that runs one table export: executeTempProcess
 * builds a ControladorExportadorTabelasEstendido with the three run flags, calls its stored
 * procedure first, then starts the export and keeps the returned log as the processing result. The
 * parametros argument is ignored, and any exception propagates to the caller, which this task
 * tells not to continue after one.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.Date;


public class ExportadorTabelasAutomatico implements com.fensaro.util.autoOperator.AutoOpereable {

	private String resultadoProcessamento = "";

	private boolean executaGecancela;
	private boolean executaGefatura;
	private boolean executaGetudo;


	private String idProcesso;
	private String idPrograma;
	/**
	 * Each flag is true only when its string, trimmed, equals true ignoring case, so "TRUE " gives
	 * true and "yes" gives false; a null string throws NullPointerException on trim.
	 */
	public ExportadorTabelasAutomatico(
		String pIdPrograma,
		String pIdProcesso,
		String pExecutaGetudo,
		String pExecutaGeFatura,
		String pExecutaGeCancela) {

		this.executaGetudo = new Boolean(pExecutaGetudo.trim()).booleanValue();
		this.executaGefatura = new Boolean(pExecutaGeFatura.trim()).booleanValue();
		this.executaGecancela = new Boolean(pExecutaGeCancela.trim()).booleanValue();

		this.idPrograma = pIdPrograma;
		this.idProcesso = pIdProcesso;
	}


	/**
	 * Enables all three steps and leaves both ids null, so getId and getCodigoProgramaAssociado
	 * return null.
	 */
	public ExportadorTabelasAutomatico() {
		this.executaGecancela = true;
		this.executaGetudo = true;
		this.executaGefatura = true;
	}


	public void executeTempProcess(Object parametros) throws Exception {

		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::Processos a serem executados:");

		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::GETUDO=>"+this.executaGetudo);
		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::GEFATURA=>"+this.executaGefatura);
		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::GECANCELA=>"+this.executaGecancela);

		ControladorExportadorTabelasEstendido exp =
			new ControladorExportadorTabelasEstendido(
					this.executaGetudo,
					this.executaGefatura,
					this.executaGecancela);

		// Timestamps taken before and after the work feed the elapsed-milliseconds log line.
		java.util.Date tempoInicialProcessamento = new Data().toDate();

		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::Inicio do processamento->"+tempoInicialProcessamento.getTime());

		// The procedure call must come before iniciaExportacao; if it throws, no export starts and
		// the result keeps its previous value.
		exp.processaChamadaProcedureExterna();

		String log = exp.iniciaExportacao();

		this.setResultadoProcessamento(log);

		java.util.Date tempoFinalProcessamento = new Data().toDate();

		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::Termino do processamento->"+tempoFinalProcessamento.getTime());
		CSIDebug.println("ExportadorTabelasAutomatico::executeTempProcess::Tempo Total do Processamento (milisegundos) -> "+(tempoFinalProcessamento.getTime()-tempoInicialProcessamento.getTime()));

	}

	public String getCodigoProgramaAssociado() {
		return this.idPrograma;
	}

	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}

	public String getDescProcesso() {
		return this.idProcesso;
	}

	/**
	 * Returns the same value as getDescProcesso, since the process id serves as both id and
	 * description.
	 */
	public String getId() {
		return this.idProcesso;
	}

	public com.fensaro.util.autoOperator.IntParametrosProcesso getIntParametroProcesso() {
		return null;
	}

	public int getOrdem() {
		return 0;
	}
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}
}
