package com.fensaro.components.sdi.interfaceClienteServidor;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface bound in the RMI registry under the server name; every method can fail with
 * RemoteException on the network path.
 */
public interface IntServidor extends Remote {

		/**
		* retorna uma lista dos nomes de layouts já criados
		*/
	public String[][] retornaListaLayouts() throws ExcecaoCADFatal, ExcecaoObjetoInexistente, RemoteException;

 	/**
	* Salva o layout no cadastro de layouts do SDI
	* @param layout
	*/
	public void salva(LayoutSDI layout) throws RemoteException, ExcecaoCADFatal ;
 	
 	/**
	* Exclui um layout do cadastro de layouts do SDI
	* @param chaveLayout
	*/
	public void exclui(ChaveString chaveLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, RemoteException;
 	
 	/**
	* Retorna um layout completo do cadastro de layouts do SDI
	* @param nomeLayout
	*/
	public LayoutSDI getLayout(ChaveString nomeLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, RemoteException;
	 	
}
