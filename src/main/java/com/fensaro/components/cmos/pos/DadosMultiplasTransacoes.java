/*
 * Serializable holder for a list of transactions plus a flag that says whether they can be
 * cancelled.
 */
package com.fensaro.components.cmos.pos;

import java.io.Serializable;
import java.util.ArrayList;

public class DadosMultiplasTransacoes implements Serializable {	    
	
	/**
	 * Starts as an empty raw ArrayList. getTransacoes returns this same list, so changes made
	 * through it change this object, and setTransacoes(null) makes getTransacoes return null.
	 */
	private ArrayList transacoes;

	private boolean cancelavel;
	
	public DadosMultiplasTransacoes()
	{
		super();
		transacoes = new ArrayList();
	}

	public ArrayList getTransacoes()
	{
		return transacoes;
	}

	public boolean isCancelavel()
	{
		return cancelavel;
	}

	public void setCancelavel(boolean newCancelavel)
	{
		this.cancelavel = newCancelavel;
	}

	public void setTransacoes(ArrayList newTransacoes)
	{
		this.transacoes = newTransacoes;
	}

    private static final long serialVersionUID = 9161799742616605571L;

}
