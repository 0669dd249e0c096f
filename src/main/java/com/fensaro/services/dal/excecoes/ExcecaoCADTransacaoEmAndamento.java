package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de uma transação estar em andamento quando deveria
 * não haver transações em andamento para o usuário.
 */
public class ExcecaoCADTransacaoEmAndamento extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 * Não tem parâmetros devido ao fato de a mensagem ser pré-definida.
	 */
	public ExcecaoCADTransacaoEmAndamento() {
		// Always DAL07 when no code is supplied.
		super("DAL07");
	}

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 */
	public ExcecaoCADTransacaoEmAndamento(
		String in_parte1,
		String in_parte2
	) {
		// Same DAL07 code, with the place of occurrence attached.
		super("DAL07", in_parte1, in_parte2);
	}

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 * @param in_codigoComplemento Código do complemento da exceção.
	 */
	public ExcecaoCADTransacaoEmAndamento(
		String in_parte1,
		String in_parte2,
		String in_codigoComplemento
	) {
		// The code argument comes last here, first in super, and overrides DAL07.
		super(in_codigoComplemento, in_parte1, in_parte2);
	}
}
