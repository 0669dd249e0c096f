/*
 * Contract for a startable service; AgenteComponente.startServico calls inicializaServico on it.
 */
package com.fensaro.services.background;

public interface ServicoComponente{
	
	public abstract void inicializaServico();
	
}
