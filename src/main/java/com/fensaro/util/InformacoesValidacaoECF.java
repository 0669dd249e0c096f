/*
 * Holds the result of checking an ECF: four flags for which values differ and two for whether the
 * ECF and the component were reduced. From these it derives whether the printer is validated,
 * whether a Z reduction is needed and what remains to reduce.
 */
package com.fensaro.util;

public class InformacoesValidacaoECF {

	private boolean numeroECFDifere;
	private boolean serialECFDifere;
	private boolean gtECFDifere;
	private boolean numeroUltimoCupomECFDifere;
	private boolean eCFReduzido;
	private boolean componenteReduzido;
	
	public InformacoesValidacaoECF()
	{
		// Starting with every comparison marked as different means nothing counts as validated
		// until each check clears its flag.
		this.numeroECFDifere = true;
		this.serialECFDifere = true;
		this.gtECFDifere = true;
		this.numeroUltimoCupomECFDifere = true;
		this.eCFReduzido = false;
		this.componenteReduzido = false;
	}

	public InformacoesValidacaoECF(boolean numeroECFDifere, boolean serialECFDifere, 
			boolean gtECFDifere, boolean numeroUltimoCupomECFDifere)
	{
		// The two reduction flags keep their default false, as if neither part had been reduced.
		this.numeroECFDifere = numeroECFDifere;
		this.serialECFDifere = serialECFDifere;
		this.gtECFDifere = gtECFDifere;
		this.numeroUltimoCupomECFDifere = numeroUltimoCupomECFDifere;
	}

	public boolean isNumeroECFDifere() {
		return numeroECFDifere;
	}

	public void setNumeroECFDifere(boolean numeroECFDifere) {
		this.numeroECFDifere = numeroECFDifere;
	}

	public boolean isSerialECFDifere() {
		return serialECFDifere;
	}

	public void setSerialECFDifere(boolean serialECFDifere) {
		this.serialECFDifere = serialECFDifere;
	}

	public boolean isGtECFDifere() {
		return gtECFDifere;
	}

	public void setGtECFDifere(boolean gtECFDifere) {
		this.gtECFDifere = gtECFDifere;
	}

	public boolean isNumeroUltimoCupomECFDifere() {
		return numeroUltimoCupomECFDifere;
	}

	public void setNumeroUltimoCupomECFDifere(boolean numeroUltimoCupomECFDifere) {
		this.numeroUltimoCupomECFDifere = numeroUltimoCupomECFDifere;
	}
	
	public void setComponenteReduzido(boolean componenteReduzido) {
		this.componenteReduzido = componenteReduzido;
	}

	public boolean isComponenteReduzido() {
		return componenteReduzido;
	}

	public void setECFReduzido(boolean eCFReduzido) {
		this.eCFReduzido = eCFReduzido;
	}

	public boolean isECFReduzido() {
		return eCFReduzido;
	}

	public boolean isReducaoZNecessaria()
	{
		// Only a number or serial mismatch can require a reduction; GT and last-coupon mismatches
		// do not. Example: serial differs, ECF reduced, component not reduced gives true.
		if((numeroECFDifere || serialECFDifere) && 
				(!eCFReduzido || !componenteReduzido)){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isImpressoraValidada()
	{
		if(!numeroECFDifere && !serialECFDifere &&
				!gtECFDifere && !numeroUltimoCupomECFDifere){
			return true;
		}else{
			return false;
		}
	}
	
	public String getReducaoString()
	{
		// Names what is still unreduced: neither reduced gives "ECF/PDV", only the component
		// reduced gives "ECF", only the ECF reduced gives "PDV", both give an empty string.
		if(!eCFReduzido){
			if(!componenteReduzido){
				return "ECF/PDV";
			}else{
				return "ECF";
			}
		}else{
			if(!componenteReduzido){
				return "PDV";
			}else{
				return "";
			}
		}
	}
}
