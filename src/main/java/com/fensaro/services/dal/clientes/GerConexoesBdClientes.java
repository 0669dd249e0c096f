/*
 * Connection manager for the bancoClientes database that creates a client access object on request
 * and registers it under the name CADClientes.
 */
package com.fensaro.services.dal.clientes;

import com.fensaro.info.constantes.CADConfigBdClientes;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdClientes extends GerConexoesGenerico{

	public final static int CADASTRO_CLIENTES = 100;
	public final static String NOME_BANCO = "bancoClientes";
	public static final String CAD_CLIENTES = "CADClientes";  

	public GerConexoesBdClientes() throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

	public String connectRemotoAcesso(int identificadorAcesso, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

		IntAcessoClientes acesso = null;
		String connectString = null;
		try {
			switch (identificadorAcesso) {
			case CADASTRO_CLIENTES:
				// The bank's hashCode, as a string, is the key for the database access kept by the
				// base class. The cast requires an ODI bank.
				acesso = new AcessoClientesODI((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
				connectString = getNextConnection(acesso, CAD_CLIENTES);
				break;
			}
		} catch (Exception e) {
			// Any failure in the try block, including a failed cast, reaches the caller as
			// ExcecaoCADFatal.
			throw new ExcecaoCADFatal(e);
		}
		// Any identifier other than 100 skips the switch, so null is returned.
		return connectString;
	}

	public String getDescricaoConstante(String codigoMensagem) throws ExcecaoObjetoInexistente {
		return CADConfigBdClientes.getDescricao(codigoMensagem);
	}


}
