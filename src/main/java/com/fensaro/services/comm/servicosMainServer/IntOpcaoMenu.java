/*
 * Declares a single remote lookup that takes a String code and returns an OpcaoMenu, throwing
 * ExcecaoObjetoInexistente among its checked exceptions.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntOpcaoMenu extends java.rmi.Remote 
{
	public OpcaoMenu buscaOpcao(String codigoOpcao) throws ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
