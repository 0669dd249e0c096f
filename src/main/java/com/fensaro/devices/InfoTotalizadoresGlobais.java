/*
 * Holds lifetime counters: grandeTotal, grandeTotalAnterior, numeroReducoes,
 * numeroDocumentosCancelados and ctReinicioOperacao. Both constructors end in the six-argument
 * one. After that, only grandeTotalAnterior and ctReinicioOperacao can change, through their
 * setters; the rest stay as constructed.
 */
package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

public class InfoTotalizadoresGlobais
{
	private CSIBigDecimal grandeTotal         = CSIBigDecimal.getZero();
	private CSIBigDecimal grandeTotalAnterior = CSIBigDecimal.getZero();
	private int numeroReducoes;
	private int numeroDocumentosCancelados;
	private int ctReinicioOperacao;
	
	public CSIBigDecimal getGrandeTotal()
	{
		return grandeTotal;
	}
	
	public CSIBigDecimal getGrandeTotalAnterior()
	{
		return grandeTotalAnterior;
	}
	
	public int getNumeroDocumentosCancelados()
	{
		return numeroDocumentosCancelados;
	}
	
	public int getCtReinicioOperacao()
	{
		return ctReinicioOperacao;
	}
	
	public int getNumeroReducoes()
	{
		return numeroReducoes;
	}

	public void setGrandeTotalAnterior(CSIBigDecimal valor)
	{
		grandeTotalAnterior = valor;
		grandeTotalAnterior.setScale(2, 4);
	}

	public void setCtReinicioOperacao(int valor)
	{
		ctReinicioOperacao = valor;
	}
	
	public InfoTotalizadoresGlobais(CSIBigDecimal grandeTotal, int numeroReducoes, int numeroDocumentosCancelados
					               ,int numeroNotasFiscaisEmitidas, int numeroReiniciosOperacao)
	{
		// Delegates with a new CSIBigDecimal of -1 as grandeTotalAnterior. Objects built this way
		// return -1 from getGrandeTotalAnterior until setGrandeTotalAnterior replaces it.
		this(grandeTotal, new CSIBigDecimal("-1"), numeroReducoes, numeroDocumentosCancelados, numeroNotasFiscaisEmitidas, numeroReiniciosOperacao);
	}
	
	/**
	 * The numeroReiniciosOperacao argument lands in ctReinicioOperacao, the field that
	 * getCtReinicioOperacao reads and setCtReinicioOperacao overwrites.
	 */
	public InfoTotalizadoresGlobais(CSIBigDecimal grandeTotal, CSIBigDecimal grandeTotalAnterior, int numeroReducoes
						           ,int numeroDocumentosCancelados, int numeroNotasFiscaisEmitidas, int numeroReiniciosOperacao)
	{
		super();
		this.grandeTotal          = grandeTotal;
		this.grandeTotalAnterior  = grandeTotalAnterior;
		this.numeroReducoes       = numeroReducoes;
		this.numeroDocumentosCancelados = numeroDocumentosCancelados;
		this.ctReinicioOperacao   = numeroReiniciosOperacao;
	}
}
