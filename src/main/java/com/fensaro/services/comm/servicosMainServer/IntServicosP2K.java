/*
 * Declares a no-argument method without extending Remote, so it is not exposed as an RMI
 * operation.
 */
package com.fensaro.services.comm.servicosMainServer;

public interface IntServicosP2K {
	
	public void inicializaServico();
}
