package com.fensaro.components.pointOfSale;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;

/**
 * Classe que modela o concentrador de cadastros do PDV. Herda da classe
 * ConcentradorCadastrosComponente, pois aquela e generica, e esta so serve para ser 
 * usada pelo PDV
 * 
 * 
 */
public final class ConcentradorCadastrosPDV extends ConcentradorCadastrosComponente
{
	private boolean bancoPrincipal;
	private boolean diaCorrente;
	
	/**
	 * The no-argument form marks the main database; diaCorrente keeps its default of false.
	 */
	public ConcentradorCadastrosPDV()
	{
		this.bancoPrincipal=true;
	}
	
	/**
	 * This form never uses the main database; diaCorrente is taken as given.
	 */
	public ConcentradorCadastrosPDV(boolean diaCorrente){
		this.bancoPrincipal=false;
		this.diaCorrente=diaCorrente;
	}
}
