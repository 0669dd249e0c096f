/*
 * Connection manager for the database named bancoInfoLote, built on GerConexoesGenerico. It maps a
 * numeric record code to an access object and asks the base class for the next connection string
 * for that object.
 */
package com.fensaro.services.dal.infolote;

import com.fensaro.info.constantes.CADConfigBdInfoLote;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdInfoLote extends GerConexoesGenerico {

	public static final int CADASTRO_INFO_LOTE = 100;

	public static final String NOME_BANCO = "bancoInfoLote";


	public static final String CAD_INFO_LOTE = "CADInfoLote";

	public GerConexoesBdInfoLote() throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

	/**
	 * Only CADASTRO_INFO_LOTE (100) is accepted; any other code throws ExcecaoCADOpcaoInvalida and
	 * no connection is taken.
	 */
	public String connectRemotoAcesso(int cadastro, IntAcessoBanco acessaoIdentifica)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

		String connectString = null;

		switch (cadastro) {

		case CADASTRO_INFO_LOTE:
			// The bank access is looked up by the decimal text of the caller's hashCode; for
			// example, hashCode 42 gives the key "42".
			IntAcessoInfoLote acessoInfoLoteODI = new AcessoInfoLoteODI(
					(IntAcessoBancoODI) getAcesso(String.valueOf(acessaoIdentifica.hashCode())));
			connectString = getNextConnection(acessoInfoLoteODI, CAD_INFO_LOTE);
			break;

		default:
			throw new ExcecaoCADOpcaoInvalida();
		}

		return connectString;
	}

	protected String getDescricaoConstante(String cte) throws ExcecaoObjetoInexistente {

		return CADConfigBdInfoLote.getDescricao(cte);

	}
}
