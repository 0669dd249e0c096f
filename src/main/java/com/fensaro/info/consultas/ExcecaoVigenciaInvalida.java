package com.fensaro.info.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe Principal : ExcecaoVigenciaInvalida.java.
 * <br /><br />
 *  Exceção criada para facilitar a identificação de uma Exceção
 *  da Classe Vigencia.
 *
 */
public class ExcecaoVigenciaInvalida extends ExcecaoLocal  {
	/**
	 * Construtor vazio. Não recebe nada como parâmetro
	 * Seta o código de exceção automaticamente para RES001,
	 * que é o código de exceção para qualquer Exceção ocorrida
	 * na classe Vigencia.
	 * ATENÇÃO: 
	 *  - este construtor só deve ser invocado se for uma exceção
	 *  com código de erro ainda não tratado
	 */
	public ExcecaoVigenciaInvalida() {
		// RES001 is shared with ExcecaoResumoInvalido, so the code alone does not tell which of
		// the two was thrown.
		super("RES001");
	}
	
	/**
	 * Construtor a partir de um código de erro.
	 * ATENÇÃO : 
	 *  - este construtor <B> só deve ser invocado se houver um novo
	 * código de erro </B> não tratado anteriormente
	 * 
	 * 
	 * @param codigoErro código identificador da Exceção
	 */
	public ExcecaoVigenciaInvalida(String codigoErro) {
		// The given code replaces RES001 entirely.
		super(codigoErro);
	}
	
	
	/**
	 * Construtor padrão. Serve para quando posso tratar o erro sem translação.
	 * 
	 * @param codigoErro código identificador da Exceção
	 * @param codFuncao função Serviço onde a Exceção ocorreu
	 * @param nomeMetodo método onde a exceção ocorreu
	 */
	public ExcecaoVigenciaInvalida(String codigoErro, String codFuncao,
			String nomeMetodo) {
		super(codigoErro, codFuncao, nomeMetodo);
	}
	
	
	/**
	 * Construtor padrão para Exceção temporária, na qual os dados de erro serão
	 * obtido somente através da Exceção original.
	 * <p>
	 * <b> Ideal para Exceções temporárias </b>
	 * 
	 * @param excOriginal Exceção temporária que cancelou o método 
	 * @param codigoErro Código de erro associado à exceção translada
	 * @param codFuncao função do Serviço de Negócio onde a Exceção ocorreu
	 * @param nomeMetodo método do Serviço de Negócio onde a Exceção ocorreu
	 * 
	 */
	public ExcecaoVigenciaInvalida(Throwable excOriginal, String codigoErro, String codFuncao,
			String nomeMetodo) {
		// The cause is the first argument here and is passed to the superclass after the method
		// name.
		super(codigoErro, codFuncao, nomeMetodo, excOriginal);
	}

}
