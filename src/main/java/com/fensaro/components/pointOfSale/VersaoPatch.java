package com.fensaro.components.pointOfSale;

//classe que informa a versao (baseline) do patch aplicado
public class VersaoPatch{
	/**
	 * Fixed baseline string reported for the applied patch.
	 */
	private static final String baseline = "10.00.00-D14";

	public static String getBaseline(){
		return baseline; 
	}
}
