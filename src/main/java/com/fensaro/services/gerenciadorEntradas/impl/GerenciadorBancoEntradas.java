package com.fensaro.services.gerenciadorEntradas.impl;

import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;

/**
 * Classe respons√°vel por qdo faz inser√ß√£o ou libera√ß√£o de uma entrada em um banco definir em qual banco de dados deve inserir/liberar a entrada.<p>
 * Na implementa√ß√£o atual, o pr√≥prio nome de banco informado na inser√ß√£o/libera√ß√£o √© retornado.<br>
 * Isto facilita a implementa√ß√£o de outras estrat√©gias, como salvar no mesmo banco dado pelo invocador, salvar em outro banco ...
 */
public class GerenciadorBancoEntradas {

	private static GerenciadorBancoEntradas instancia;  

	private GerenciadorBancoEntradas(){};
	
	/**
	 * Lazily creates the single instance on first call; there is no synchronization, so concurrent
	 * first calls may each build one.
	 */
	public static GerenciadorBancoEntradas getInstancia() {
		if (instancia==null)
			instancia = new GerenciadorBancoEntradas();
		return instancia;
	}
	
	/**
	 * Returns the given name unchanged, including null; the declared exception is never thrown
	 * here.
	 */
	public String getNomeBancoInsercao(String banco) throws ExcecaoBancoEntradasInvalido {
		return banco;
	}
	
	/**
	 * Same pass-through as insertion, so both operations always target the caller's bank.
	 */
	public String getNomeBancoLiberacao(String banco) throws ExcecaoBancoEntradasInvalido {
		return banco;
	}
}
