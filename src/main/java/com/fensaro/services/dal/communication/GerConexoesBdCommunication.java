/*
 * Connection manager for the communication bank that passes bancoCommunication to its base
 * constructor and turns a numeric catalog id into a connection string for the matching queue.
 * connectRemotoAcesso finds the bank access object stored under the caller's bank hash code and
 * wraps it in the inbound or outbound queue access type. It then asks the base class for the next
 * connection under that catalog's name.
 */
package com.fensaro.services.dal.communication;

import com.fensaro.info.constantes.CADConfigBdCommunication;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Classe GerConexoesBdCommunication
 */
public class GerConexoesBdCommunication extends GerConexoesGenerico {
	/**
	 * Numeric catalog ids accepted by connectRemotoAcesso; CADFilaSaida passes CADASTRO_FILA_SAIDA
	 * when it connects.
	 */
	public static final int CADASTRO_FILA_ENTRADA = 100;
	public static final int CADASTRO_FILA_SAIDA = 101;

	public static final String NOME_BANCO = "bancoCommunication";
	public static final String CAD_FILA_ENTRADA = "CADFilaEntrada";
	public static final String CAD_FILA_SAIDA = "CADFilaSaida"; 


	/**
	 * Construtor de GerConexoesBdCommunication
	 * 
	 * @throws RemoteException
	 */
	public GerConexoesBdCommunication() throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

	/**
	 * Retorna uma nova conexão para um cadastro especificado.
	 * 
	 * @param cadastro identificador do cadastro utilizado.
	 * @param banco conexão a ser utilizado para acessar o banco.
	 */
	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		String connectString = null;		

		switch (cadastro) {
			case CADASTRO_FILA_ENTRADA	:
				// The access is looked up by the decimal text of banco.hashCode(), so it must have
				// been stored under that same key; a hash of 42 gives the key "42".
				IntAcessoFilaGenerica acessoFilaEntradaODI =
					new AcessoFilaEntradaODI((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));

				// For id 100 the base class receives the inbound access object together with the
				// name CADFilaEntrada, and for 101 the outbound one with CADFilaSaida.
				connectString = getNextConnection(acessoFilaEntradaODI, CAD_FILA_ENTRADA);
				break;
			case CADASTRO_FILA_SAIDA :
				IntAcessoFilaGenerica acessoFilaSaidaODI =
					new AcessoFilaSaidaODI((IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));

				connectString = getNextConnection(acessoFilaSaidaODI, CAD_FILA_SAIDA);
				break;			
			// Any id other than 100 or 101 is refused with ExcecaoCADOpcaoInvalida, so nothing is
			// returned.
			default :
				throw new ExcecaoCADOpcaoInvalida();
		}

		return connectString;
	}

	/**
	 * @param msg
	 */
	protected String getDescricaoConstante(String msg)
		throws ExcecaoObjetoInexistente {
		return CADConfigBdCommunication.getDescricao(msg);
	}
}
