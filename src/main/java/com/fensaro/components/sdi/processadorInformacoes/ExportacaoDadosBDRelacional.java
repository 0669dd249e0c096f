/*
 * Passes exported objects to a relational-database output through a persistent queue and a
 * background ThreadProcTransBDRelacional. The constructor builds the queue, the concentrator and
 * the mapping, access and output objects, hands them to that runnable, and starts it on a new
 * Thread. exportaDados then only wraps each object in a MensagemExportacaoOnline and enqueues it.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosExternos;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.FilaPersistenteExpDadosOnLine;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ExportacaoDadosBDRelacional implements IntExportadorDados {

	private ThreadProcTransBDRelacional threadProcBdRelacional;
	private boolean iniciouThread = false;
	private FilaPersistenteExpDadosOnLine fila;
	private ConcentradorCadastrosP2K conc;

	public ExportacaoDadosBDRelacional() throws ExcecaoObjetoInexistente {
		super();
		setFila(new FilaPersistenteExpDadosOnLine());
		setConc(new ConcentradorCadastrosP2K());
		AtributosBDRelacional atribBdRelacional = new AtributosBDRelacional();

		MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(getConc());
		// AcessoDadosExternos gets its own ConcentradorCadastrosP2K, separate from conc, which the
		// mapper and the processing runnable share.
		AcessoDadosExternos acDados = new AcessoDadosExternos(new ConcentradorCadastrosP2K());
		GeracaoPortaSaida saida = new GeracaoPortaSaida(mapSaida, acDados);

		setThreadProcBd(new ThreadProcTransBDRelacional(getFila(), atribBdRelacional, saida));
		getThreadProcBd().setConc(getConc());

		Thread thread = new Thread(getThreadProcBd());
		thread.start();
		// The flag is already true when the constructor returns, so the start branch in
		// exportaDados does not run for instances built here.
		iniciouThread = true;
	}

	/**
	 * Synchronized, so concurrent callers check the flag and enqueue one at a time. An insert
	 * failure is rethrown unchanged.
	 */
	public synchronized void exportaDados(DadosGerais objExportado, int cadastro, int operacao, String nomeLayout)
			throws ExcecaoLocal {
		if (!iniciouThread) {
			iniciouThread = true;
			threadProcBdRelacional.start();
		}
		MensagemExportacaoOnline msgExp = new MensagemExportacaoOnline(objExportado, nomeLayout, operacao);
		try {
			getFila().insert(msgExp);
		} catch (ExcecaoLocal excLocal) {
			throw excLocal;
		}
	}

	public ConcentradorCadastrosP2K getConc() {
		return conc;
	}

	private FilaPersistenteExpDadosOnLine getFila() {
		return fila;
	}

	private ThreadProcTransBDRelacional getThreadProcBd() {
		return threadProcBdRelacional;
	}

	public void setConc(ConcentradorCadastrosP2K newConc) {
		conc = newConc;
	}

	private void setFila(FilaPersistenteExpDadosOnLine newFila) {
		fila = newFila;
	}

	private void setThreadProcBd(ThreadProcTransBDRelacional threadProcBdRel) {
		this.threadProcBdRelacional = threadProcBdRel;
	}

	/**
	 * Building an instance is enough to start the processing thread; any exception is printed.
	 */
	public static void main(String[] args) {
		try {
			new ExportacaoDadosBDRelacional();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
