package com.fensaro.devices.constants;

/**
 * Estados do recebimento de sequência '><'
 *
 */
public interface EstadosRecebimentoSequencia
{

	// Código que define estado *fora de sequência*
	public static final int FORA_SEQ    = 0x00;

	// Código que define estado *recebendo prefixo*
	public static final int REC_PREFIX = 0x01;

	// Código que define estado *prefixo lido*
	public static final int PREFIX_LIDO = 0x02;

	// Código que define estado *recebendo sufixo*
	public static final int REC_SUFIX = 0x03;

	// Código que define estado *sufixo lido*
	public static final int SUFIX_LIDO = 0x04;

}
