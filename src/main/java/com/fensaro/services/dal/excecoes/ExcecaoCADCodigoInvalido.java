package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de um código ser inválido.
 */
public class ExcecaoCADCodigoInvalido extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 * @param in_cadastro Identificador do cadastro que deparou com o erro.
	 * @param in_chave Chave do objeto que estava sendo consultado.
	 */
	public ExcecaoCADCodigoInvalido(
		String in_cadastro,
		String in_chave
	) {
		// Always DAL44; the cadastro and key fill the two parts that locate the failure.
		super("DAL44", in_cadastro, in_chave);
	}
}
