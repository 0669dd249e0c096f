package com.fensaro.services.dal.lojas;

import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Classe responsável por realizar o acesso remoto aos elementos de cadastro do
 * cadastro de lojas
 */
public class GerConexoesBdLojas extends GerConexoesGenerico {

	/** Identificador para o cadastro de lojas */
	public static final int CADASTRO_LOJAS = 100;

	/** Nome lógico do banco de lojas */
	public static final String NOME_BANCO = "bancoLojas";

	/** Nome lógico do cadastro de banco de lojas */
	public static final String CAD_LOJAS = "CADLojas";

	/**
	 * Conecta ao acesso remoto do cadastro indicado
	 *
	 * @param cadastro
	 *            identificador do cadastro
	 * @param banco
	 *            banco de dados do cadastro
	 * @return string de conexão ao acesso remoto
	 */
	public String connectRemotoAcesso( int cadastro, IntAcessoBanco banco )
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// Only CADASTRO_LOJAS is accepted; any other identifier throws ExcecaoCADOpcaoInvalida, so
		// null is never returned.
		String connectString = null;
		switch (cadastro) {
			case CADASTRO_LOJAS:

				/** Cadastro de lojas */
				IntAcessoLojas acessoLojasODI =
					new AcessoLojasODI(
						(IntAcessoBancoODI) getAcesso(String
							.valueOf(banco.hashCode())));
				// The access object is looked up by the banco hash code as a string, so the same
				// banco instance must have been registered under that key.
				connectString = getNextConnection(acessoLojasODI, CAD_LOJAS);
				break;

			default:
				throw new ExcecaoCADOpcaoInvalida();
		}

		return connectString;
	}

	/**
	 * Construtor para criar o gerenciador de conexões ao serviço remoto de
	 * lojas
	 * 
	 * @throws RemoteException
	 *             caso ocorram erros relacionados com ocomunicação remota
	 * @throws ExcecaoCADFatal
	 *             caso ocorram erros ao inicializar o cadastro
	 */
	public GerConexoesBdLojas() throws RemoteException, ExcecaoCADFatal {
		// NOME_BANCO is the logical name the generic manager uses for this database.
		super(NOME_BANCO);
	}

	/**
	 * Retorna a descrição correspondente a um comando
	 * 
	 * @param msg
	 *            mensagem requerida
	 * @return mensagem da constante requerida
	 * @throws ExcecaoObjetoInexistente
	 *             caso a constante não exista
	 */
	protected String getDescricaoConstante( String msg )
		throws ExcecaoObjetoInexistente {
		// Throws ExcecaoObjetoInexistente when msg has no matching constant in CADConfigBdLojas.
		return CADConfigBdLojas.getDescricao(msg);
	}
}
