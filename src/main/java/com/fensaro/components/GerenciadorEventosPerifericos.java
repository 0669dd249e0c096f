/*
 * Turns keyboard, scanner and generic input events into state transition events for one listener.
 * eventoOcorrido queues each raw event for a thread that the constructor starts. The thread takes
 * events in arrival order, converts them, records the raw event for getEvento and then calls the
 * listener, ignoring anything the listener throws. setTransicaoEstadoListener attaches this object
 * to the input devices or detaches it, and limpaListaEventos drops events still waiting.
 */
package com.fensaro.components;

import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoGenericoEntradaDados;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;

import java.util.Vector;

/**
 * Esta classe serve para mapear os eventos dos perifericos da entrada de
 * dados para eventos de transicao de estado.
 */
public class GerenciadorEventosPerifericos
	implements GeradorEventoTransicaoEstado, PerifericoEntradaDadosListener {
	private EntradaDeDados entradaDeDados;
	private TransicaoEstadoListener ouvinteTransicaoEstado;
	/**
	 * The raw event most recently handed to the listener, written by the dispatch thread just
	 * before each listener call.
	 */
	private EventoDispositivoEntrada evento;
	private ThreadDisparaEventosOuvinte threadDisparadora;

	/**
	 * Only queued events are dropped; one already taken by the thread is still delivered.
	 */
	public void limpaListaEventos() {
		threadDisparadora.limpaListaEventos();
	}

	private static class ThreadDisparaEventosOuvinte extends Thread {
		private Vector listaEventos;

		private final GerenciadorEventosPerifericos gerenciador;

		/**
		 * Construtor.
		 */
		private ThreadDisparaEventosOuvinte(
			GerenciadorEventosPerifericos gerenciador) {
			this.gerenciador = gerenciador;
			listaEventos = new Vector();
		}

		public synchronized void limpaListaEventos() {
			listaEventos.clear();
		}

		public synchronized void disparaEvento(EventoDispositivoEntrada ev) {
			listaEventos.add(ev);
			notifyAll();
		}

		/**
		 * Laco principal da thread. Retira cada evento da lista, converte-o
		 * em evento de transicao de estado e o repassa ao ouvinte, guardando-o
		 * como ultimo evento ocorrido. Aguarda quando a lista esta vazia.
		 */
		public void run() {
			do {
				if (!listaEventos.isEmpty()) {
					EventoDispositivoEntrada ev =
						(EventoDispositivoEntrada) listaEventos.get(0);
					listaEventos.remove(0);

					EventoTransicaoEstado ete = converteEvento(ev);
					if (ete != null) {
						// With no listener set, the event is taken from the queue and discarded,
						// and evento keeps its previous value.
						if (gerenciador.ouvinteTransicaoEstado != null) {
							// Stored before the call so the listener can read it through
							// getEvento; for a generic event this is the wrapper, not the event it
							// carries.
							gerenciador.evento = ev;
							try {
								gerenciador.ouvinteTransicaoEstado
									.eventoOcorrido(ete);
							} catch (Throwable t) {
							}
						}
					}
				} else {
					// Emptiness is checked again under the lock that disparaEvento holds when
					// adding, so an event added after the first check is seen rather than missed;
					// notifyAll there ends the wait.
					synchronized (this) {
						if (listaEventos.isEmpty()) {
							try {
								wait();
							} catch (Exception e) {
							}
						}
					}
				}
			} while (true);
		}

		/**
		 * The source is taken from the received event before a generic one is unwrapped, and it
		 * must be a GeradorEventoTransicaoEstado. A generic event whose info is not a device event
		 * yields null and is not delivered. For example, a scanner event becomes a transition
		 * named ENTRA that carries the scanned code.
		 */
		private EventoTransicaoEstado converteEvento(EventoDispositivoEntrada ev) {
			
			GeradorEventoTransicaoEstado source = 
				(GeradorEventoTransicaoEstado) ev.getSource();
			
			if (ev instanceof EventoGenericoEntradaDados) {
				Object info = ((EventoGenericoEntradaDados) ev).getInfo();
				if (!(info instanceof EventoDispositivoEntrada))
					return null;
				else
					ev = (EventoDispositivoEntrada) info;
			}
			
			if (ev instanceof EventoTeclado)
				return new EventoTransicaoEstado(
						source, 
						ev.getRepresentacaoString(),
						((EventoTeclado) ev).getStringLida());
			else if (ev instanceof EventoScanner)
				return new EventoTransicaoEstado(
						source, 
						"ENTRA",
						((EventoScanner) ev).getCodigo());
			else 
				return new EventoTransicaoEstado(
						source, 
						ev.getRepresentacaoString(),
						ev);

		}
	}

	/**
	 * Construtor.
	 */
	public GerenciadorEventosPerifericos(EntradaDeDados entradaDeDados) {
		this.entradaDeDados = entradaDeDados;
		threadDisparadora = new ThreadDisparaEventosOuvinte(this);
		threadDisparadora.start();
	}

	/**
	 * Implementado por este gerador de eventos de Transicao de Estado.
	 */
	public void setTransicaoEstadoListener(TransicaoEstadoListener l) {
		ouvinteTransicaoEstado = l;
		// A non-null listener attaches this object to the keyboard (if there is one), the scanner
		// and generic events; null detaches it from the same sources.
		if (l != null) {
			if (entradaDeDados.getTeclado() != null)
			entradaDeDados.getTeclado().addListener(this);

			entradaDeDados.addScannerListener(this);
			entradaDeDados.addEventoGenericoListener(this);
		} else {
			if (entradaDeDados.getTeclado() != null)
			entradaDeDados.getTeclado().removeListener(this);
			entradaDeDados.removeScannerListener(this);
			entradaDeDados.removeEventoGenericoListener(this);
		}
		
		// This runs in both branches, so the keyboard on entradaDeDados is set to null after every
		// call.
		entradaDeDados.setTeclado(null);
	}

	/**
	 * @see PerifericoEntradaDadosListener#eventoOcorrido(EventoDispositivoEntrada)
	 */
	public void eventoOcorrido(EventoDispositivoEntrada ev) {
		// Keyboard events alert the listener at once on the caller's thread, before the queued
		// delivery happens on the dispatch thread.
		if (ev instanceof EventoTeclado && ouvinteTransicaoEstado != null) {
			ouvinteTransicaoEstado.notificaEventoPrioritario();
		}
		threadDisparadora.disparaEvento(ev);
	}

	public EventoDispositivoEntrada getEvento() {
		return evento;
	}
}
