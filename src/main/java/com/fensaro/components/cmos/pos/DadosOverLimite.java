/*
 * Serializable record of an over-limit event, a percentage and a plan.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class DadosOverLimite implements Serializable {

	private String evento;
	
	private CSIBigDecimal percentual;
	
	private String plano;			
	
	/**
	 * Strings start empty and percentual starts at zero, so the getters return non-null values
	 * unless a setter stores null.
	 */
	public DadosOverLimite()
	{
		super();
		evento = "";
		plano = "";
		percentual = new CSIBigDecimal("0");
	}

	public String getEvento()
	{
		return evento;
	}

	public void setEvento(String string)
	{
		evento = string;
	}

	public CSIBigDecimal getPercentual()
	{
		return percentual;
	}

	public void setPercentual(CSIBigDecimal decimal)
	{
		percentual = decimal;
	}

	public String getPlano()
	{
		return plano;
	}

	public void setPlano(String string)
	{
		plano = string;
	}

	private static final long serialVersionUID = -565869932477401434L;

    
}
