/*
 * Extends IntBanco with a way to connect to a reading server by name and port with an
 * IntAcessoBanco, returning a String, plus getters for the write server, URL and access object.
 */
package com.fensaro.services.dal;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.tipos.IntBanco;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public interface IntBancoDAL extends IntBanco {

	String connectAcesso(String servidorLeitura, int porta, IntAcessoBanco bancoLeitura) throws ExcecaoCADFatal, ExcecaoCADOpcaoInvalida, RemoteException, NotBoundException;
	String getServidorEscrita();

	String getUrl();

	IntAcessoBanco getAcesso();

}
