/*
 * Serializes bordero inclusion and changes on one instance by forwarding them, under that
 * instance's lock, to a SpManutencaoBorderos owned by the instance. Exceptions from the delegate
 * reach the caller unchanged.
 */
package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class SpOperacoesPorLoja 
{
	public synchronized void alteraBordero(DadosBordero dado, boolean checaVersao)
				throws
					ExcecaoErroCAD,
					ExcecaoDadoInvalido,
					ExcecaoObjetoInexistente,
					ExcecaoEnvioTransacao
	{
		CSIDebug.println("SpOperacoesPorLoja.alteraBordero()::INI");		
		// The log lines bracket the delegate call, and checaVersao is passed through as given.
		spManBorderos.alteraBordero(dado, checaVersao);
		CSIDebug.println("SpOperacoesPorLoja.alteraBordero()::FIM");		
	}

	public synchronized long incluiBordero(DadosBordero dado)
		throws 
			ExcecaoErroCAD,
			ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente
	{
		// Returns whatever long the delegate produces for the new bordero.
		return spManBorderos.incluiBordero(dado);
	}

	/**
	 * Initialised at declaration, so it exists before any synchronized method can run; each
	 * SpOperacoesPorLoja has its own.
	 */
	private SpManutencaoBorderos spManBorderos = new SpManutencaoBorderos();


}
