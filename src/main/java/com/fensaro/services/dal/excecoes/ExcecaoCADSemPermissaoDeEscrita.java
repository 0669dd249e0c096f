package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de uma transação não poder ser iniciada porque
 * o objeto solicitado foi aberto em modo de leitura para o usuário.
 */
public class ExcecaoCADSemPermissaoDeEscrita extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 */
	public ExcecaoCADSemPermissaoDeEscrita(
		String in_parte1,
		String in_parte2
	) {
		// Always DAL05, and the place of occurrence is required.
		super("DAL05", in_parte1, in_parte2);
	}
}
