package com.fensaro.devices;

import java.io.Serializable;
import java.util.EventObject;

/**
 * Classe genérica para eventos de entrada de dados.
 *
 * @see EventObject
 */
public abstract class EventoDispositivoEntrada extends EventObject implements Serializable, Comparable {

	/**
	 * Recupera a representação da informação do evento como uma String.
	 *
	 * @return a representação String
	 */
	public abstract String getRepresentacaoString();

	/**
	 * Compara este evento com outro. Evento gerado primeiramente sempre será "menor".
	 *
	 * @param evt outro EventoDispositivoEntrada
	 *
	 * @return a diferença entre os instantes de criação dos eventos
	 */
	public int compareTo(EventoDispositivoEntrada evt) throws ClassCastException {
		// The millisecond difference is cast to int, so gaps larger than the int range overflow
		// and can reverse the sign.
		return (int)(this.getInstanteCriacao() - evt.getInstanteCriacao());
	}

	/**
	 * Compara este evento com outro. Evento gerado primeiramente sempre será "menor".
	 *
	 * @param evt outro EventoDispositivoEntrada
	 *
	 * @return a diferença entre os instantes de criação dos eventos
	 *
	 * @see Comparable#compareTo
	 */
	public int compareTo(Object evt) throws ClassCastException {
		// Throws ClassCastException if the argument is not an EventoDispositivoEntrada; it has the
		// same int overflow on large gaps.
		return (int)(this.getInstanteCriacao() - ((EventoDispositivoEntrada)evt).getInstanteCriacao());
	}

	/**
	 * Recupera o instante de criação do evento.
	 *
	 * @return o instante de criação do evento no formato "long"
	 * @see System#currentTimeMillis()
	 */
	public long getInstanteCriacao() {
		return instanteCriacao;
	}

	/**
	 * Constrói o evento genérico de entrada de dados.
	 *
	 * @param origem o objeto que gerou o evento
	 */
	public EventoDispositivoEntrada(Object origem) {
		super(origem);
	}

	/**
	 * Modifica o instante de tempo em que o evento foi criado, permitindo
	 * manter consistente a ordem dos eventos.
	 *
	 * @param tempo novo tempo de ocorrência em milisegundos (Unix time)
	 */
	public void modificaInstanteCriacao(long tempo) {
		// Changing the timestamp changes how this event sorts against other events through
		// compareTo.
		instanteCriacao = tempo;
	}

	/**
	 * Set when the object is created, so events made in the same millisecond compare as equal.
	 */
	private long instanteCriacao = System.currentTimeMillis();
}
