package com.fensaro.info.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe Principal : ExcecaoRestricaoInvalida.java.
 * <br /><br />
 *  Exceção criada para facilitar a identificação de uma Exceção
 *  em uma restrição. Tem seu código de Exceção padrão para identificar
 *  este tipo de situação, mas pode ser instanciada para qualquer outro
 *  código de erro
 *
 */
public class ExcecaoRestricaoInvalida extends ExcecaoLocal  {
	/**
	 * Construtor vazio. Não recebe nada como parâmetro
	 * Seta o código de exceção automaticamente para FEC17,
	 * que é o código de exceção para qualquer Exceção ocorrida
	 * em uma restrição.
	 * ATENÇÃO: Este Construtor só deve ser invocado se a
	 * Exceção se tratar realmente de uma violação da restrição.
	 * <B>NÃO USE</B> este Construtor para instanciar Exceção
	 * em outras situações
	 */
	public ExcecaoRestricaoInvalida() {
		// FEC17 is fixed here, so this form is only for real restriction violations; any other
		// error must pass its own code.
		super("FEC17");
	}
	
	/**
	 * Construtor a partir de um código de erro.
	 * ATENÇÃO : 
	 *  - este construtor <B> só deve ser invocado se houver um novo
	 * código de erro </B> não tratado anteriormente
	 * - só é instanciado para outras Exceções que não se tratam de
	 * violação de restrição. Se a Exceção for de 
	 * violação de restrição, utilie o construtor <CODE> ExcecaoRestricaoInvalida () </CODE>.
	 * 
	 * 
	 * @param codigoErro código identificador da Exceção
	 */
	public ExcecaoRestricaoInvalida(String codigoErro) {
		// The code is taken as given, so an existing code passed here is not told apart from a
		// restriction violation.
		super(codigoErro);
	}
	
	
	/**
	 * Construtor padrão. Serve para quando posso tratar o erro sem translação.
	 * 
	 * @param codigoErro código identificador da Exceção
	 * @param codFuncao função Serviço onde a Exceção ocorreu
	 * @param nomeMetodo método onde a exceção ocorreu
	 */
	public ExcecaoRestricaoInvalida(String codigoErro, String codFuncao,
			String nomeMetodo) {
		// Records the service function and method together with the code, without a causing
		// exception.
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
	public ExcecaoRestricaoInvalida(Throwable excOriginal, String codigoErro, String codFuncao,
			String nomeMetodo) {
		// The cause comes first in this signature but is passed last to the superclass, unlike the
		// other exception classes here.
		super(codigoErro, codFuncao, nomeMetodo, excOriginal);
	}

}
