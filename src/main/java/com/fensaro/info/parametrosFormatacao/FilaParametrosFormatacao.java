package com.fensaro.info.parametrosFormatacao;

import com.fensaro.info.tiposGerais.Fila;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Wraps a Fila so that only ParametrosFormatacao objects go in, which keeps the casts in the read
 * methods from failing.
 */
public class FilaParametrosFormatacao implements Serializable
{
	/**
	 * Created in the constructor and never replaced, so it is never null.
	 */
	private Fila fila;

	public FilaParametrosFormatacao()
	{
		fila = new Fila();
	}

	/**
	 * elementoAtualParametros
	 * 
	 * @return  elemento atual da fila
	 *
	 */
	public ParametrosFormatacao elementoAtualParametros()
	{
		// Returns null when the queue is empty instead of throwing.
		if (fila.elementoAtual() != null)
			return (ParametrosFormatacao)fila.elementoAtual();
		else return null;
	}
	
	/**
	 * incluiParametros
	 * 
	 * @param parametrosFormatacao
	 * @throws ExcecaoDadoInvalido
	 */
	public void incluiParametros(ParametrosFormatacao parametrosFormatacao) throws ExcecaoDadoInvalido
	{
		// Rejects null so an empty queue stays distinguishable from a queued null entry.
		if (parametrosFormatacao == null)
			throw new ExcecaoDadoInvalido();

    	fila.inclui(parametrosFormatacao);
	}
		
	/**
	 * removeParametros
	 * 
	 * Faz remocao do proximo elemento da fila.
	 * 
	 * @return obj
	 *			proximo elemento da fila
	 */
	public ParametrosFormatacao removeParametros()
	{
		// Checks the current element first so an empty queue returns null rather than calling
		// remove.
		if (fila.elementoAtual() != null)
			return (ParametrosFormatacao)fila.remove();
		else return null;
	}
	
	/**
	 * retornaFila
	 *
	 * @return  elementos da fila
	 */
	public Enumeration retornaFila()
	{
		return fila.elementos();
	}
	
	/**
	 * tamanhoFila
	 *
	 * @return  tamanho da fila
	 */
	public int tamanhoFila()
	{
		return fila.tamanho();
	}
}
