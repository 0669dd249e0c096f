/*
 * Declares a single remote void operation taking an array of codes, a disk path String and three
 * boolean flags.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntMonitoramento  extends Remote
{
	/**
	 * Returns nothing, so any failure reaches the caller only through ExcecaoErroCAD,
	 * ExcecaoComunicacaoComServidor or RemoteException.
	 */
	public void processarGetudo(String[] codlojas, String caminhoDisco, boolean podeAvisarArquivoDeConfiguracaoAtualizado, boolean forcaAviso, boolean baixaArquivos) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;	
}
