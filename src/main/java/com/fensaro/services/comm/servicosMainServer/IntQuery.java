/*
 * Declares a single remote operation that runs a SQL String with bound parameters on the server
 * and returns a ResultQuery.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IntQuery extends Remote {

	/**
	 * Takes parameters in a raw Vector, so their types go unchecked at compile time, and each must
	 * be serializable to travel with the call.
	 */
	public ResultQuery executeQuery(String strSql,Vector vecParams, ParametrosInternacionalizacao param) throws ExcecaoComunicacaoComServidor, RemoteException, ExcecaoErroCAD;
		
}
