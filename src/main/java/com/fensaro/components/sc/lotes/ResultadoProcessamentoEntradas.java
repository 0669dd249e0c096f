/*
 * Holds processing results and an entry count. The count is stored as given rather than taken from
 * the array's length, and the array is returned by reference.
 */
package com.fensaro.components.sc.lotes;

import com.fensaro.services.manutencaoDados.ResultadoProcessamento;

public class ResultadoProcessamentoEntradas
{
	private ResultadoProcessamento[] resultado;
	private int numeroEntradas;
	
	public ResultadoProcessamentoEntradas(ResultadoProcessamento[] resultado, int numeroEntradas)
	{
		this.resultado = resultado;
		this.numeroEntradas = numeroEntradas;
	}
	
	public int getNumeroEntradas()
	{
		return this.numeroEntradas;
	}
	
	public ResultadoProcessamento[] getResultado()
	{
		return this.resultado;
	}
}
