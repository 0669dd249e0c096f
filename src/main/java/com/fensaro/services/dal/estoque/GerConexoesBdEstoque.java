/*
 * Manages connections to the database named BancoEstoque through the generic connection manager.
 * connectRemotoAcesso looks up the caller's bank access by the string form of its hash code, wraps
 * it in an AcessoEstoqueODI and asks the superclass for the next connect string under CADEstoque.
 */
package com.fensaro.services.dal.estoque;

import com.fensaro.info.constantes.CADConfigBdEstoque;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdEstoque extends GerConexoesGenerico {
	public static final int CADASTRO_ESTOQUE = 101;

	private static final String NOME_BANCO 		= "BancoEstoque";

	private static final String CAD_ESTOQUE   	= "CADEstoque";

	public GerConexoesBdEstoque() throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

	public String connectRemotoAcesso(int cadastro, IntAcessoBanco acessoBd)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		String connectString = null;

		// Any exception inside, including a failed cast of the looked-up access, is rethrown
		// wrapped in ExcecaoCADFatal.
		try {
			// Only cadastro 101 is handled; any other value falls through and returns null.
			switch (cadastro) {
			case CADASTRO_ESTOQUE:
				IntAcessoEstoque acesso = new AcessoEstoqueODI(
						(IntAcessoBancoODI) getAcesso(
								String.valueOf(acessoBd.hashCode())));
				connectString = super.getNextConnection(acesso, CAD_ESTOQUE);
				break;
			}
			return connectString;
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	public String getDescricaoConstante(String msg)
			throws ExcecaoObjetoInexistente {
		return CADConfigBdEstoque.getDescricao(msg);
	}

}
