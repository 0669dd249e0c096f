/*
 * RMI interface with two connect operations that each return a String; both declare
 * ExcecaoCADFatal, ExcecaoCADOpcaoInvalida and RemoteException, so remote callers must handle all
 * three.
 */
package com.fensaro.services.dal;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntBancoRemoto extends Remote{

	String connectRemotoAcesso(int porta, IntAcessoBanco acessoBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida;
	String connectRemotoBanco(long banco, String location, int ipBancoLeitura) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida;
}
