package com.fensaro.devices;

import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Super classe dos periféricos de entrada de dados (teclado, scanner, pin, leitor de
 * cartão, leitor de documento e balança).
 * <p>A especialização gera os eventos chamando eventoOcorrido(). Enquanto houver uma
 * leitura direta em andamento (leValor()), o evento é entregue a ela e não aos ouvintes;
 * caso contrário é repassado a cada ouvinte registrado.
 */
public abstract class PerifericoEntradaDados extends Periferico {

	/**
	 * Nome da especialização, usado nas mensagens de depuração.
	 */
	protected String subClasse;

	/**
	 * Ouvintes registrados e, para cada um, se o evento lhe é entregue numa thread própria.
	 */
	private Vector ouvintes = new Vector();
	private Vector ouvintesEmThread = new Vector();

	/**
	 * Eventos que aguardam ser retirados por leValor().
	 */
	private Vector filaEventos = new Vector();

	/**
	 * Quantidade de chamadas de leValor() aguardando um evento.
	 */
	private int leiturasPendentes = 0;

	/**
	 * Incrementado a cada desabilitação ou liberação, para que uma leitura em espera saiba
	 * que o periférico deixou de fornecer dados.
	 */
	private int geracao = 0;

	public PerifericoEntradaDados() {
		super();
		subClasse = getClass().getName();
	}

	/**
	 * Registra um ouvinte; cada evento lhe é entregue numa thread própria.
	 * @param ouvinte Ouvinte a registrar.
	 */
	public void addListener(PerifericoEntradaDadosListener ouvinte) {
		addListener(ouvinte, true);
	}

	/**
	 * Registra um ouvinte. Um ouvinte já registrado não é incluído novamente.
	 * @param ouvinte Ouvinte a registrar.
	 * @param disparoEmThread true para entregar cada evento numa thread própria, false para
	 *        entregá-lo na thread que gerou o evento.
	 */
	public void addListener(PerifericoEntradaDadosListener ouvinte, boolean disparoEmThread) {
		if (ouvinte == null)
			return;
		synchronized (ouvintes) {
			if (!ouvintes.contains(ouvinte)) {
				ouvintes.addElement(ouvinte);
				ouvintesEmThread.addElement(Boolean.valueOf(disparoEmThread));
			}
		}
	}

	/**
	 * Remove um ouvinte registrado.
	 * @param ouvinte Ouvinte a remover.
	 */
	public void removeListener(PerifericoEntradaDadosListener ouvinte) {
		synchronized (ouvintes) {
			int i = ouvintes.indexOf(ouvinte);
			if (i >= 0) {
				ouvintes.removeElementAt(i);
				ouvintesEmThread.removeElementAt(i);
			}
		}
	}

	/**
	 * Repassa um evento gerado pelo periférico: a uma leitura direta em espera, se houver,
	 * ou a todos os ouvintes registrados.
	 * @param evt Evento ocorrido.
	 */
	protected void eventoOcorrido(EventoDispositivoEntrada evt) {
		CSIDebug.println(subClasse + "::eventoOcorrido() -> '" + evt.getRepresentacaoString() + "'");
		synchronized (this) {
			if (leiturasPendentes > 0) {
				filaEventos.addElement(evt);
				notifyAll();
				return;
			}
		}
		PerifericoEntradaDadosListener[] lista;
		boolean[] emThread;
		synchronized (ouvintes) {
			lista = new PerifericoEntradaDadosListener[ouvintes.size()];
			emThread = new boolean[lista.length];
			for (int i = 0; i < lista.length; i++) {
				lista[i] = (PerifericoEntradaDadosListener) ouvintes.elementAt(i);
				emThread[i] = ((Boolean) ouvintesEmThread.elementAt(i)).booleanValue();
			}
		}
		for (int i = 0; i < lista.length; i++) {
			final PerifericoEntradaDadosListener o = lista[i];
			final EventoDispositivoEntrada ev = evt;
			if (emThread[i]) {
				new Thread() {
					public void run() {
						o.eventoOcorrido(ev);
					}
				}.start();
			} else {
				o.eventoOcorrido(ev);
			}
		}
	}

	/**
	 * Aguarda o próximo evento do periférico e o devolve, sem repassá-lo aos ouvintes.
	 * @return o evento lido, ou null se o periférico for desabilitado ou liberado durante a
	 *         espera.
	 * @throws ExcecaoPerifericos
	 */
	public synchronized EventoDispositivoEntrada leValor() throws ExcecaoPerifericos {
		int minhaGeracao = geracao;
		leiturasPendentes++;
		try {
			while (filaEventos.isEmpty() && minhaGeracao == geracao) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			if (filaEventos.isEmpty())
				return null;
			EventoDispositivoEntrada evt = (EventoDispositivoEntrada) filaEventos.elementAt(0);
			filaEventos.removeElementAt(0);
			return evt;
		} finally {
			leiturasPendentes--;
		}
	}

	/**
	 * Descarta os eventos que aguardam ser lidos.
	 */
	public synchronized void limpaFilaEventos() {
		filaEventos.removeAllElements();
	}

	/**
	 * Encerra a entrega de dados: descarta os eventos pendentes e libera uma leitura em
	 * espera.
	 * @throws ExcecaoPerifericos
	 */
	public synchronized void desabilita() throws ExcecaoPerifericos {
		setHabilitado(false);
		filaEventos.removeAllElements();
		geracao++;
		notifyAll();
	}

	/**
	 * Libera os recursos da classe base: os ouvintes, os eventos pendentes e uma leitura em
	 * espera.
	 * @throws ExcecaoPerifericos
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		synchronized (ouvintes) {
			ouvintes.removeAllElements();
			ouvintesEmThread.removeAllElements();
		}
		synchronized (this) {
			filaEventos.removeAllElements();
			geracao++;
			notifyAll();
		}
	}
}
