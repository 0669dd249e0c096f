package com.fensaro.services.dal.excecoes;

/**
 * Classe representando erros fatais no acesso ao banco de dados.
 */
public class ExcecaoCADFatal extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 */
    public ExcecaoCADFatal() {
		// The default fatal code is DAL01 for every constructor that does not receive one.
		super("DAL01");
    }

    /**
     * Construtor da classe.
     * @param in_codigoComplemento Código do complemento da exceção.
     */
    public ExcecaoCADFatal(String in_codigoComplemento) {
		// Lets subclasses and callers report a fatal error under a code other than DAL01.
		super(in_codigoComplemento);
    }

    /**
     * Construtor da classe para a montagem de uma nova exceção levantada pela
     * ExcecaoLocal.
     * @param in_subsistema Identificador da origem do erro.
     * @param in_identificador Descrição da origem do erro.
     * @param in_codigoComplemento Código do complemento da exceção.
     */
    public ExcecaoCADFatal(
    	String in_subsistema,
    	String in_identificador,
    	String in_codigoComplemento) {
		// Parameter order differs from the superclass: the code comes last here but first in
		// super.
		super(in_codigoComplemento, in_subsistema, in_identificador);
    }

    /**
     * Construtor da classe para a montagem de uma nova exceção levantada pela
     * ExcecaoLocal.
     * @param in_subsistema Identificador da origem do erro.
     * @param in_identificador Descrição da origem do erro.
     * @param in_codigoComplemento Código do complemento da exceção.
     * @param in_excecao Objeto de exceção a ser tratado.
     */
    public ExcecaoCADFatal(
    	String in_subsistema,
    	String in_identificador,
    	String in_codigoComplemento,
    	Throwable in_excecao) {
		// Same reordering as the three-string form, with the cause kept.
		super(in_codigoComplemento, in_subsistema, in_identificador, in_excecao);
    }

    /**
     * Construtor da classe para a montagem de uma nova exceção por causa de
     * um erro externo ocorrido durante uma execução normal do sistema.
     * @param in_subsistema Identificador da origem do erro.
     * @param in_identificador Descrição da origem do erro.
     * @param in_excecao Objeto de exceção a ser tratado.
     */
	public ExcecaoCADFatal(
		String in_subsistema,
		String in_identificador,
		Throwable in_excecao
	) {
		// External failures are reported as DAL01 with their origin and cause.
		super("DAL01", in_subsistema, in_identificador, in_excecao);
	}

	/**
	 * Construtor da classe para tratar outras exceções de sistema e colocá-las
	 * na forma de definição local.
	 * @param in_codigoComplemento Código do complemento da exceção.
	 * @param in_excecao Objeto de exceção a ser tratado.
	 */
	public ExcecaoCADFatal(
		String in_codigoComplemento,
		Throwable in_excecao
	) {
		// The caller supplies the code, so DAL01 is not implied here.
		super(in_codigoComplemento, in_excecao);
	}

	/**
	 * Construtor default da classe.
	 * @param in_excecao Objeto de exceção a ser tratado.
	 */
	public ExcecaoCADFatal(Throwable in_excecao) {
		// Shortest wrapping form, used when any exception must become a fatal CAD error.
		super("DAL01", in_excecao);
	}
}
