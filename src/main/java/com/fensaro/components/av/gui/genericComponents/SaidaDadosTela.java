/*
 * Holds the AssistenteVendas for screen output, rejecting null with ExcecaoDadoInvalido both at
 * construction and in setAV, so getAV never returns null and a failed setAV keeps the previous
 * assistant.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class SaidaDadosTela
	implements InterfaceSaidaDadosTela
{
	
	private AssistenteVendas assistenteVendas;

	public SaidaDadosTela(AssistenteVendas av)
			throws ExcecaoDadoInvalido
	{
		setAV(av);
	}

	public AssistenteVendas getAV()
	{
		return assistenteVendas;
	}

	public void setAV(AssistenteVendas newAV)
			throws ExcecaoDadoInvalido
	{
		if(newAV == null)
		{
			throw new ExcecaoDadoInvalido();
		} else
		{
			assistenteVendas = newAV;
			return;
		}
	}

}
