/*
 * Declares two remote operations on a DadosBordero: one updates it with a boolean flag and returns
 * nothing, the other adds one and returns a long.
 */
package com.fensaro.services.comm.servicosMainServer;

public interface IntManutencaoBorderos extends java.rmi.Remote
{

	public void alteraBordero(com.fensaro.info.bordero.DadosBordero _bord, boolean _flag) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoNaoLocal,java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
	/**
	 * Declares ExcecaoObjetoJaExistente, which alteraBordero does not, and returns a long rather
	 * than void.
	 */
	public long incluiBordero(com.fensaro.info.bordero.DadosBordero _bord) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoNaoLocal,java.rmi.RemoteException;

}
