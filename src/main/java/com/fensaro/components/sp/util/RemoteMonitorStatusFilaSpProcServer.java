package com.fensaro.components.sp.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface remota para consulta do status das filas de transacoes.
 */
public interface RemoteMonitorStatusFilaSpProcServer extends Remote {
	/**
	 * Both methods may return null when there is no status to show.
	 */
	public String[][] getStatusFilasLojas() throws java.rmi.RemoteException,
			ExcecaoVerficacaoStatusFila;

	public String[] getStatusFilaExp() throws java.rmi.RemoteException,
			ExcecaoVerficacaoStatusFila;
}
