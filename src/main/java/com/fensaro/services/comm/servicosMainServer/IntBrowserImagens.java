/*
 * Declares one RMI call that returns a String array, and callers must handle RemoteException and
 * ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntBrowserImagens extends Remote {
    public String[] buscaNomesImagens() throws RemoteException, ExcecaoComunicacaoComServidor;
    
}
