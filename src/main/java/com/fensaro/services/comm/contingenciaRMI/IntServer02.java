/*
 * Declares one remote method, which must throw RemoteException as RMI requires.
 */
package com.fensaro.services.comm.contingenciaRMI;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntServer02 extends Remote{
	public void escreveNaTela() throws RemoteException;
}
