package com.fensaro.services.communication.messaging;

/**
 *
 * Interface para acesso `as constantes do servico de comunicacao via mensagem
 *
 */
public interface ConstMessaging {

	/** Identificacao de acesso a todas as mensagens (mensagem nula) */
	public Mensagem TODAS_AS_MENSAGENS = null;

	/** Tempo: 1 segundo */
	public long TEMPO_1_SEG = 1000;

	/** Tempo: 1 minuto */
	public long TEMPO_1_MIN = 60 * 1000;

	/** Tempo: 1 hora */
	public long TEMPO_1_HORA = 60 * 60 * 1000;

	/** Tempo: 1 dia */
	public long TEMPO_1_DIA = 24 * 60 * 60 * 1000;

	/** Tempo: 1 semana */
	public long TEMPO_1_SEMANA = 7 * 24 * 60 * 60 * 1000;
}
