/*
 * Remote contract that exchanges AWT component arrays addressed by a path string: it sends a
 * screen, reads back its component list and saves a given array. Every call may fail with
 * RemoteException or IOException.
 */
package com.fensaro.services.comm.servicosGeraisSp;

import java.awt.Component;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntClientes extends Remote 
{
	public void enviaTela(String path) throws RemoteException, IOException;
	
	public Component[] retornaListaComponentes(String path) throws RemoteException, IOException;
	
	public void salva(String path, Component[] listaSalva) throws RemoteException, IOException;

}
