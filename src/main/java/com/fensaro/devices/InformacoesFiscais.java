/*
 * Gathers a snapshot of fiscal figures: grandeTotal, five raw Hashtable maps, three int counters,
 * six CSIBigDecimal totals and a long estadoFiscal. The constructor that takes a
 * CMOSEmuladorImpressora reads each value through that object's getters in one pass. The empty
 * constructor leaves everything null or zero. Every field has a getter and a setter, so a caller
 * can also build or adjust the snapshot one field at a time without an emulator.
 */
package com.fensaro.devices;

import com.fensaro.devices.generic.CMOSEmuladorImpressora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

public class InformacoesFiscais
{
	private CSIBigDecimal grandeTotal;
	/**
	 * These maps declare no key or value types, so readers must cast entries themselves and know
	 * what was put in them.
	 */
	private Hashtable mapaMeiosPagamento;
	private Hashtable mapaTributacao;
	private Hashtable mapaANF;
	private Hashtable mapaTotalTributacoes;
	private Hashtable mapaTotalMeiosPagamento;
	private int numCupom;
	private int numRed;
	private int numNFCECanc;
	private CSIBigDecimal totalCancelamento;
	private CSIBigDecimal totalAcrescimo;
	private CSIBigDecimal totalDesconto;
	private CSIBigDecimal totalDia;
	private CSIBigDecimal totalDiaLiquido;
	private CSIBigDecimal totalTroco;
	private long estadoFiscal;

	/**
	 * Leaves every reference field null and every number 0. The setters are the only way to fill
	 * an instance built this way.
	 */
	public InformacoesFiscais()
	{
	}

	/**
	 * Reads the emulator in the order below and stores each result directly in its field.
	 */
	public InformacoesFiscais(CMOSEmuladorImpressora cmos)
	{
		try
		{
			grandeTotal = cmos.getGrandeTotal();
			mapaANF = cmos.getMapaANF();
			mapaTotalTributacoes = cmos.getTotalTributacao();
			mapaTotalMeiosPagamento = cmos.getTotalMeiosPagamento();
			mapaMeiosPagamento = cmos.getMapaMeiosPagamento();
			mapaTributacao = cmos.getMapaTributacao();
			numCupom = cmos.getNumeroCupom();
			numNFCECanc = cmos.getNumeroNFCeCancelada();
			numRed = cmos.getNumeroReducoes();
			totalAcrescimo = cmos.getTotalAcrescimo();
			totalCancelamento = cmos.getTotalCancelamento();
			totalDesconto = cmos.getTotalDesconto();
			totalDia = cmos.getTotalDia();
			totalDiaLiquido = cmos.getTotalDiaLiquido();
			totalTroco = cmos.getTotalTroco();
			estadoFiscal = cmos.getEstadoFiscal();
		}
		catch(ExcecaoLocal ex)
		{
			new InformacoesFiscais();
			CSIDebug.println(ex);
		}
	}

	public CSIBigDecimal getGrandeTotal()
	{
		return grandeTotal;
	}

	public void setGrandeTotal(CSIBigDecimal novoValor)
	{
		grandeTotal = novoValor;
	}

	public Hashtable getMapaMeiosPagamento()
	{
		return mapaMeiosPagamento;
	}

	public void setMapaMeiosPagamento(Hashtable novoValor)
	{
		mapaMeiosPagamento = novoValor;
	}

	public Hashtable getMapaTributacao()
	{
		return mapaTributacao;
	}

	public void setMapaTributacao(Hashtable novoValor)
	{
		mapaTributacao = novoValor;
	}

	public Hashtable getMapaANF()
	{
		return mapaANF;
	}

	public void setMapaANF(Hashtable novoValor)
	{
		mapaANF = novoValor;
	}
	
	public Hashtable getMapaTotalMeiosPagamento()
	{
		return mapaTotalMeiosPagamento;
	}

	public void setMapaTotalMeiosPagamento(Hashtable novoValor)
	{
		mapaTotalMeiosPagamento = novoValor;
	}
	
	public Hashtable getMapaTotalTributacoes()
	{
		return mapaTotalTributacoes;
	}

	public void setMapaTotalTributacoes(Hashtable novoValor)
	{
		mapaTotalTributacoes = novoValor;
	}

	public int getNumeroCupom()
	{
		return numCupom;
	}

	public void setNumeroCupom(int novoValor)
	{
		numCupom = novoValor;
	}

	/**
	 * numRed backs the getNumeroReducoes and setNumeroReducoes pair, despite the shorter field
	 * name.
	 */
	public int getNumeroReducoes()
	{
		return numRed;
	}

	public void setNumeroReducoes(int novoValor)
	{
		this.numRed = novoValor;
	}
	
	public int getNumeroNFCeCanceladas()
	{
		return this.numNFCECanc;
	}

	/**
	 * The setter for numNFCECanc is named setNFCeCanceladas while its getter is
	 * getNumeroNFCeCanceladas, so search for both names when renaming or tracing uses.
	 */
	public void setNFCeCanceladas(int novoValor)
	{
		this.numNFCECanc = novoValor;
	}

	public CSIBigDecimal getTotalCancelamento()
	{
		return totalCancelamento;
	}

	public void setTotalCancelamento(CSIBigDecimal novoValor)
	{
		totalCancelamento = novoValor;
	}

	public CSIBigDecimal getTotalAcrescimo()
	{
		return totalAcrescimo;
	}

	public void setTotalAcrescimo(CSIBigDecimal novoValor)
	{
		totalAcrescimo = novoValor;
	}

	public CSIBigDecimal getTotalDesconto()
	{
		return totalDesconto;
	}

	public void setTotalDesconto(CSIBigDecimal novoValor)
	{
		totalDesconto = novoValor;
	}

	public CSIBigDecimal getTotalDia()
	{
		return totalDia;
	}

	public void setTotalDia(CSIBigDecimal novoValor)
	{
		totalDia = novoValor;
	}

	public CSIBigDecimal getTotalDiaLiquido()
	{
		return totalDiaLiquido;
	}

	public void setTotalDiaLiquido(CSIBigDecimal novoValor)
	{
		totalDiaLiquido = novoValor;
	}

	public CSIBigDecimal getTotalTroco()
	{
		return totalTroco;
	}

	public void setTotalTroco(CSIBigDecimal novoValor)
	{
		totalTroco = novoValor;
	}
	
	/**
	 * estadoFiscal is held as a long, the type the constructor assigns getEstadoFiscal's result
	 * into. No range or meaning is checked here.
	 */
	public long getEstadoFiscal()
	{
		return estadoFiscal;
	}
	
	public void setEstadoFiscal(long estadoFiscal) 
	{
		this.estadoFiscal = estadoFiscal;
	}
}
