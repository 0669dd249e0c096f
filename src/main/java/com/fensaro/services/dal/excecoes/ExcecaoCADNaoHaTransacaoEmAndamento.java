package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de não existir uma transação em andamento quando
 * uma operação que depende de transação foi solicitada.
 */
public class ExcecaoCADNaoHaTransacaoEmAndamento extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 * Não tem parâmetros devido ao fato de a mensagem ser pré-definida.
	 */
    public ExcecaoCADNaoHaTransacaoEmAndamento() {
		// Always DAL06 when no code is supplied.
		super("DAL06");
    }

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 */
	public ExcecaoCADNaoHaTransacaoEmAndamento(
		String in_parte1,
		String in_parte2
	) {
		// Same DAL06 code, with the place of occurrence attached.
		super("DAL06", in_parte1, in_parte2);
	}

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 * @param in_codigoComplemento Código do complemento da exceção.
	 */
	public ExcecaoCADNaoHaTransacaoEmAndamento(
		String in_parte1,
		String in_parte2,
		String in_codigoComplemento
	) {
		// The code is the last argument here but first in super; swapping them mislabels the
		// error.
		super(in_codigoComplemento, in_parte1, in_parte2);
	}

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 * @param in_codigoComplemento Código do complemento da exceção.
	 * @param in_causa Causa original da exceção.
	 */
	public ExcecaoCADNaoHaTransacaoEmAndamento(
		String in_parte1,
		String in_parte2,
		String in_codigoComplemento,
		Throwable in_causa) {
		// Used by subclasses such as the timeout exception to keep their own code and cause.
		super(in_codigoComplemento, in_parte1, in_parte2, in_causa);
	}

	/**
	 * Construtor da classe.
	 * Os parâmetros indicam o local onde formar uma nova exceção em função da
	 * ocorrência de uma ExcecaoLocal.
	 * @param in_parte1 Identificador do local da ocorrência.
	 * @param in_parte2 Descrição do local da ocorrência.
	 * @param in_causa Causa original da exceção.
	 */
	public ExcecaoCADNaoHaTransacaoEmAndamento(
		String in_parte1,
		String in_parte2,
		Throwable in_causa) {
		// DAL06 with cause; use the four-argument form when a different code is needed.
		super("DAL06", in_parte1, in_parte2, in_causa);
	}
}
