package com.fensaro.info.tiposGerais;

import java.util.Enumeration;

/**
 * Versão sincronizada de {@link Fila}, tendo a ordem de inserção
 * na fila idêntica a ordem de retorno do elemento.
 */
public final class FilaSincronizada extends Fila
{

	/**
	 * Each call locks this instance, but an enumeration returned by elementos is read outside the
	 * lock.
	 */
	public synchronized Object elementoAtual()
	{
		return super.elementoAtual();
	}

	public synchronized Enumeration elementos()
	{
		return super.elementos();
	}

	public synchronized void inclui(Object o)
	{
		super.inclui(o);
	}

	public synchronized Object remove()
	{
		return super.remove();
	}

	public synchronized int tamanho()
	{
		return super.tamanho();
	}

}
