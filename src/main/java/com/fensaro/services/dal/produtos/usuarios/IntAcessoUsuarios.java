package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.RemoteException;

/**
 * User operation codes run consecutively from 101 up to 115. For example, BUSCAR_LOGIN_PAGINADA =
 * 101 + 14 = 115. Several values coincide numerically with codes in IntAcessoFuncoes.
 */
public interface IntAcessoUsuarios extends IntAcessoCadastroGenerico {
	/**
	 * Buscar o nome total
	 */
	public final static int BUSCAR_NOME_TOTAL = 101;
	/**
	 * Buscar o intervalo
	 */
	public final static int BUSCAR_NOME_INTERVALO = BUSCAR_NOME_TOTAL + 1;

	public final static int BUSCAR_NOME_TOTAL_INT = BUSCAR_NOME_TOTAL + 2;
	/**
	 * Buscar o intervalo usando parametros de internacionalizacao
	 */
	public final static int BUSCAR_NOME_INTERVALO_INT = BUSCAR_NOME_TOTAL + 3;
	/**
	 * Busca usuario por login.
	 */
	public final static int BUSCAR_LOGIN = BUSCAR_NOME_TOTAL + 4;

	/**
	 * Equals 106. CADUsuarios.buscaPorFuncao sends it with {chave, paramsInter}.
	 */
	public final static int BUSCAR_FUNCAO_TOTAL = BUSCAR_NOME_TOTAL + 5;
	/**
	 * Busca usuario por login de PDV.
	 */
	public final static int BUSCAR_LOGIN_PDV = BUSCAR_NOME_TOTAL + 6;
	/**
	 * Realiza consulta por login 
	 */
	public final static int CONSULTA_LOGIN = BUSCAR_NOME_TOTAL + 7;
	
	/**
	 * Realiza consulta por login do PDV
	 */	
	public final static int CONSULTA_LOGIN_PDV = BUSCAR_NOME_TOTAL + 8;
	
	/**
	 * Atualizar usuario 
	 */	
	public final static int ATUALIZAR_USUARIO = BUSCAR_NOME_TOTAL + 9;
	
	/**
	 * Busca por codigos 
	 */	
	public final static int BUSCA_POR_CHAVES = BUSCAR_NOME_TOTAL + 10;
	
	/**
	 * Busca os usuarios da loja especificada 
	 */	
	public final static int BUSCAR_LOJA = BUSCAR_NOME_TOTAL + 11;
	
	/**
	 * Parameters are {loja, dataInicial, dataFinal}, in that order.
	 */
	public final static int BUSCAR_LOJA_PERIODO = BUSCAR_NOME_TOTAL + 12;
	
	/**
	 * Parameters are {numElementosPagina, numPagina} as Integers.
	 */
	public final static int BUSCAR_TODOS_PAGINADA = BUSCAR_NOME_TOTAL + 13;

	public final static int BUSCAR_LOGIN_PAGINADA = BUSCAR_NOME_TOTAL + 14;
	
	/**
	 * Atualizar um usuário.
	 * @param usuario
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws RemoteException
	 */
	public void atualizaUsuario(Usuario usuario)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,ExcecaoCADFatal, RemoteException;
}
