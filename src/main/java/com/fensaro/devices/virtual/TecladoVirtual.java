/*
 * Acts as a simulated keyboard that takes edited text plus a terminating key from an on-screen
 * window and turns accepted pairs into keyboard events. defineParametros sets which terminating
 * keys are accepted and writes a prompt to every echo display. dataOccurred queues each accepted
 * entry in FIFO order. If a caller is blocked in leValor, the entry is handed to it. Otherwise
 * disparaEventoTeclado drains the queue to the registered listeners on separate threads.
 * dataOccurred, leValor and the drain all synchronize on this object, so the wait in leValor and
 * the notifyAll in dataOccurred share one monitor.
 */
package com.fensaro.devices.virtual;

import com.fensaro.devices.Display;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.virtual.telas.TelaTecladoDisplayVirtual;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.awt.Frame;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

public class TecladoVirtual extends Teclado
{
	private boolean autoskip;

	private String mascara;

	private boolean modoNumerico = true;

	private String buffer = "";

	private Vector finalizadoras = new Vector();

	private ConjuntoDisplay displaysEco = new ConjuntoDisplay();

	private FilaEventoTeclado filaEventos = new FilaEventoTeclado();

	private ConjuntoTecladoListener ouvintes = new ConjuntoTecladoListener();

	/**
	 * True only while leValor is waiting; it makes dataOccurred wake that caller instead of firing
	 * listeners, so a blocked read consumes the entry.
	 */
	private boolean modoBloqueado = false;

	/**
	 * Set for the whole drain so that dataOccurred does not start a second drain while one is
	 * running.
	 */
	private boolean disparandoEvento = false;

	private TelaTecladoDisplayVirtual teclado;

	private boolean	eco;

	/** Construtor direto, sem ser via fábrica.
	 * Normalmente usa-se este construtor nas simulações onde não há uso de fábrica de dispositivos
	 * @throws ExcecaoPerifericos
	 */
	public TecladoVirtual() throws ExcecaoPerifericos {
		this("Nada");
	}
	
	/** Construtor padrão para ser utilizado através da fábrica de dispositivos.
	 * Deve criar uma nova janela.
	 * @param janela
	 * @throws ExcecaoPerifericos
	 */
	public TecladoVirtual(ConfiguracaoTeclado config, Frame janela) throws ExcecaoPerifericos {
		super(config, janela);
		teclado = new TelaTecladoDisplayVirtual();
		// Gives the window a reference to this keyboard so that its submissions can be routed back
		// here.
		teclado.setTeclado(this);
	}

	/** Construtor direto, sem ser via fábrica.
	 * Normalmente usa-se este construtor nas simulações onde não há uso de fábrica de dispositivos
	 * @throws ExcecaoPerifericos
	 */
	public TecladoVirtual(String codigoLogico) throws ExcecaoPerifericos {
		teclado = new TelaTecladoDisplayVirtual();
		teclado.setTeclado(this);
	}

	public void adicionaDisplayEco (Display display) {
		displaysEco.inclui(display);
	}

	/**
	 * Example: with terminating keys {"ENTER"}, ("123","ENTER") queues an event of length 3, while
	 * ("123","F1") is dropped and leaves buffer untouched.
	 */
	public synchronized void dataOccurred (String bufferEdicao, String finalizadora) {
		if ( finalizadoras.contains(finalizadora) ) {
			EventoTeclado ev = new EventoTeclado(this, bufferEdicao, finalizadora, bufferEdicao.length());
			// Incluo a tecla pressionada na fila de eventos do teclado (FIFO)
			filaEventos.inclui(ev);
			buffer = "";
			if ( modoBloqueado ) {
				// Wakes the wait loop in leValor, which then takes the oldest queued event.
				notifyAll();
			}
			else {
				if ( !disparandoEvento ) {
					disparaEventoTeclado();
				}
			}
		}
	}

	/**
	 * Replaces the accepted terminating keys entirely, so keys from an earlier call stop working.
	 * A null array fails before the mask or displays are touched.
	 */
	public void defineParametros (String mensagem, int linhaMensagem, int colunaMensagem, String mascara, boolean autoskip, String[] teclasFinalizadoras) throws ExcecaoPerifericos {
		finalizadoras.removeAllElements();
		for( int i = 0; i < teclasFinalizadoras.length; i++) {
			finalizadoras.addElement(teclasFinalizadoras[i]);
		}
		this.autoskip = autoskip;
		this.mascara = mascara;
		
		
		Enumeration e = displaysEco.elementos();
		while ( e.hasMoreElements() ) {
			Display d = (Display)e.nextElement();
			d.limpa();
			// Pauses 50 ms per display between clearing and printing, and ignores interruption; n
			// displays add about n times 50 ms.
			try {Thread.sleep(50);} catch (InterruptedException ee) {}
			d.imprimeEm(linhaMensagem, colunaMensagem, mensagem);
		}
	}

	public void desabilita() throws ExcecaoPerifericos {
		super.desabilita();
	}

	/**
	 * Does nothing when there are no listeners, so events stay queued until leValor or
	 * limpaFilaEventos takes them. Otherwise each event is handed to a fresh thread per listener,
	 * so delivery order and completion across listeners are not fixed.
	 */
	private synchronized void disparaEventoTeclado () {
		disparandoEvento = true;
		if ( ouvintes.tamanho() != 0 ) {
			while( !filaEventos.vazia() ) {
				EventoTeclado ev = null;
				// The loop condition guarantees the queue is non-empty here, so the empty-queue
				// exception cannot occur.
				try {ev = filaEventos.proximoEvento();} catch (ExcecaoObjetoInexistente e) {}
				java.util.Enumeration e = ouvintes.elementos();
				while( e.hasMoreElements() ) {
					PerifericoEntradaDadosListener t = (PerifericoEntradaDadosListener) e.nextElement();
					ThreadDisparaTeclado thread = new ThreadDisparaTeclado(this,t,ev);
					thread.start();
				}
			}
		}
		disparandoEvento = false;
	}
	public String getMascara () {
		return mascara;
	}

	public boolean getModoNumerico () {
		return modoNumerico;
	}

	public void habilita() throws ExcecaoPerifericos {
		// Only shows the window; the superclass enable is not called.
		teclado.JFrame1Show();
	}

	public void inicializar () {
		buffer = "";
	}

	public void liberaRecursos() throws ExcecaoPerifericos {
		// Closes the window before the superclass releases its resources.
		teclado.JFrame1Dispose();
		super.liberaRecursos();
	}

	public synchronized void limpaFilaEventos () {
		// Discards pending events without delivering them to anyone.
		filaEventos.limpa();
	}

	public static void main(String[] args) {
	}

	public void removeDisplayEco(Display display) {
		displaysEco.deleta(display);
	}

	public void setAutoskip(boolean autoskip) {
		this.autoskip = autoskip;
	}

	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public void setModoAlfanumerico () {
		modoNumerico = false;
	}

	public void setModoNumerico () {
		modoNumerico = true;
	}

	/**
	 * Keeps displays without duplicates by checking contains, which uses equals, before adding.
	 */
	public class ConjuntoDisplay {
		private Vector elementos = new Vector();

		public boolean consulta(Display elemento) {
			return elementos.contains(elemento);
		}

		public void deleta(Display elemento) {
			elementos.removeElement(elemento);
		}

		public java.util.Enumeration elementos() {
			return elementos.elements();
		}

		public void inclui(Display elemento) {
			if (!elementos.contains(elemento))
				elementos.addElement(elemento);
		}

		public int tamanho() {
			return elementos.size();
		}
	}

	public class ConjuntoTecladoListener {
		private Vector elementos = new Vector();

		public boolean consulta(PerifericoEntradaDadosListener elemento) {
			return elementos.contains(elemento);
		}

		public void deleta(PerifericoEntradaDadosListener elemento) {
			elementos.removeElement(elemento);
		}

		public java.util.Enumeration elementos() {
			return elementos.elements();
		}

		public void inclui(PerifericoEntradaDadosListener elemento) {
			if (!elementos.contains(elemento))
				elementos.addElement(elemento);
		}

		public int tamanho() {
			return elementos.size();
		}
	}

	public class FilaEventoTeclado {
		private Vector elementos = new Vector();

		/**
		 * Only adding and taking are synchronized on the queue; limpa, tamanho and vazia read or
		 * clear it without that lock.
		 */
		public synchronized void inclui(EventoTeclado elemento) {
			elementos.addElement(elemento);
		}

		public void limpa () {
			elementos.removeAllElements();
		}

		public synchronized EventoTeclado proximoEvento() throws ExcecaoObjetoInexistente {
			if (vazia())
				throw new ExcecaoObjetoInexistente();
			EventoTeclado result = (EventoTeclado) elementos.elementAt(0);
			elementos.removeElementAt(0);
			return result;
		}

		public int tamanho() {
			return elementos.size();
		}

		public boolean vazia() {
			return elementos.size() == 0;
		}
	}

	/**
	 * Reuses delivery threads whose slot is marked free and creates a new one when none is. The
	 * arrays double when full, growing from 5 to 10. A new slot starts as not free and becomes
	 * free only after its first delivery.
	 */
	public class PoolThreadTeclado {
		private ThreadDisparaTeclado[] threads = new ThreadDisparaTeclado[5];

		private boolean[] livres = new boolean[5];

		private int numThreads = 0;

		public void disparaEvento(PerifericoEntradaDadosListener ouvinte, EventoDispositivoEntrada evento) {
			int i;
			for (i = 0; i < numThreads; i++) {
				if (livres[i]) {
					livres[i] = false;
					threads[i].disparaEventoViaPool(ouvinte, evento);
					break;
				}
			}

			// Reaching numThreads means no free slot was found; on the first call numThreads is 0,
			// so a thread is always created.
			if (i == numThreads) {
				ThreadDisparaTeclado thread = new ThreadDisparaTeclado(TecladoVirtual.this, this);
				if (numThreads == threads.length) {
					ThreadDisparaTeclado[] aux = new ThreadDisparaTeclado[numThreads * 2];
					boolean[] aux2 = new boolean[numThreads * 2];
					System.arraycopy(threads, 0, aux, 0, numThreads);
					System.arraycopy(livres, 0, aux2, 0, numThreads);
					threads = aux;
					livres = aux2;
				}
				threads[numThreads++] = thread;
				thread.disparaEventoViaPool(ouvinte, evento);
			}
		}

		public void fimExecucao(ThreadDisparaTeclado thread) {
			for (int i = 0; i < numThreads; i++) {
				if (thread == threads[i]) {
					livres[i] = true;
					break;
				}
			}
		}
	}
	/**
	 * Works in two modes. With a pool, the constructor starts the thread, which then loops waiting
	 * for work. Without a pool, the caller starts it and it delivers one event and ends.
	 */
	public static class ThreadDisparaTeclado extends Thread {
		private PerifericoEntradaDadosListener ouvinte;

		private EventoDispositivoEntrada evento;

		private PoolThreadTeclado pool;

		private final TecladoVirtual tecladoVirtual;

		public ThreadDisparaTeclado(TecladoVirtual tecladoVirtual, PoolThreadTeclado pool) {
			this.tecladoVirtual = tecladoVirtual;
			this.pool = pool;
			super.start();
		}

		public ThreadDisparaTeclado(TecladoVirtual tecladoVirtual, PerifericoEntradaDadosListener ouvinte, EventoTeclado evento) {
			this.tecladoVirtual = tecladoVirtual;
			this.ouvinte = ouvinte;
			this.evento = evento;
		}

		/**
		 * Synchronized on this thread object; run holds the same monitor but releases it inside
		 * wait, which lets this method store the work and wake it.
		 */
		public synchronized void disparaEventoViaPool(PerifericoEntradaDadosListener ouvinte, EventoDispositivoEntrada evento) {
			this.evento = evento;
			this.ouvinte = ouvinte;
			notifyAll();
		}

		public PerifericoEntradaDadosListener getOuvinte() {
			return ouvinte;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */

		public synchronized void run() {
			// Direct mode delivers exactly once and lets the thread finish.
			if (pool == null) {
				ouvinte.eventoOcorrido(evento);
				return;
			}
			while (true) {
				if (evento != null) {
					ouvinte.eventoOcorrido(evento);
					evento = null;
					// Marks this thread's slot free so the pool can reuse it for the next event.
					pool.fimExecucao(this);
				} else {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	public void addListener(PerifericoEntradaDadosListener l) {
		ouvintes.inclui(l);
	}

	public void addListener(PerifericoEntradaDadosListener l, boolean disparoEmThread) {
		// The threading flag is not read; every listener is reached through per-event threads.
		addListener(l);
	}

	/**
	 * Sets blocked mode first so that entries arriving now wake this call instead of going to
	 * listeners. An event already queued is returned at once without waiting.
	 */
	public synchronized EventoDispositivoEntrada leValor(int linha, int coluna) throws ExcecaoPerifericos {
		modoBloqueado = true;
		EventoTeclado ev = null;
		buffer = "";
		Enumeration e = displaysEco.elementos();
		while ( e.hasMoreElements() ) {
			((Display)e.nextElement()).posicionaCursor(linha, coluna);
		}
		
		// Se a fila de eventos estiver vazia então vou aguardar até que chegue algo
		while (filaEventos.tamanho() == 0) {
			try { 
				// wait releases this object's monitor, which lets the synchronized dataOccurred
				// run and call notifyAll.
				wait(); 
			}
			catch (InterruptedException e2) {}
		}
		
		// Cleared before taking the event, so later entries go to listeners again.
		modoBloqueado = false;
		try {ev = filaEventos.proximoEvento();} catch (ExcecaoObjetoInexistente e1) {}
		return ev;
	}

	public void removeListener(PerifericoEntradaDadosListener l) {
		ouvintes.deleta(l);
	}

	@Override
	public String getRepresentacaoTecla(int keyCode) {
		// No key representation is provided; callers always get null.
		return null;
	}

	@Override
	protected void implTrocaJanelaAplicacao(Window novaJanela) {
	}
}
