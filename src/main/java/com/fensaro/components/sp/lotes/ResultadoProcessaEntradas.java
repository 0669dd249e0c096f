/*
 * Holds a ResultadoProcessamento array together with an entry count, both fixed by the
 * constructor. The count is stored separately rather than taken from the array length.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.services.manutencaoDados.ResultadoProcessamento;

public class ResultadoProcessaEntradas {

	private ResultadoProcessamento[] resultado;
	private int numeroEntradas;


	public ResultadoProcessaEntradas(ResultadoProcessamento[] resultado, int numeroEntradas){
		this.resultado = resultado;
		this.numeroEntradas = numeroEntradas;
	}


	public int getNumeroEntradas(){
		return numeroEntradas;
	}


	public ResultadoProcessamento[] getResultado(){
		return resultado;
	}

}
