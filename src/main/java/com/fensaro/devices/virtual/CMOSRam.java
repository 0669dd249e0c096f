package com.fensaro.devices.virtual;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Esta classe emula uma CMOS mantida apenas em memória, sem gravação em
 * arquivo.
 *  
 */
public class CMOSRam extends CMOS
{
	private int TAMANHO = 32767;

	/**
	 * Cria uma CMOS mantida em memória. Como isso nao requer nenhuma
	 * correlacao com nome de arquivo, esta funcionalidade nao serve para
	 * nada nesta classe
	 *  
	 */
	public CMOSRam(String nomeLogico) throws ExcecaoPerifericos
	{
		// 32 Kb
		final int TAM = 32768;

		espelho = new byte[TAM];
		espelhoAnterior = new byte[TAM];

		// Proxy para determinar ateh onde pode ser alocado
		inicioRegiaoPerifericos = TAM - 2048 - 3072;
		inicializaCMOS();
	}

	public CMOSRam() throws ExcecaoPerifericos
	{
		// This constructor uses 32767 bytes, one less than the named constructor, and
		// getTamanhoCMOS always reports 32767.
		final int TAM = TAMANHO;
		espelho = new byte[TAM];
		espelhoAnterior = new byte[TAM];
		inicioRegiaoPerifericos = TAM - 2048 - 3072;
		inicializaCMOS();
	}

	public void desabilita() throws ExcecaoPerifericos
	{ /* NAO HA ATUACAO DE HARDWARE */
	}

	protected void efetivaGravacao() throws ExcecaoNaoLocal
	{ /* NAO FAZ NADA */
	}

	public void habilita() throws ExcecaoPerifericos
	{
		/* NAO HA ATUACAO DE HARDWARE */
	}

	public void liberaRecursos() throws ExcecaoPerifericos
	{
		/* NAO HA ATUACAO DE HARDWARE */
	}

	protected void reload() throws ExcecaoNaoLocal
	{
		/* NAO FAZ NADA */
	}

	protected int getTamanhoCMOS()
	{
		return TAMANHO;
	}
}
