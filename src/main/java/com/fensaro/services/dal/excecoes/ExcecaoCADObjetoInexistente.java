package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de um objeto não existir dentro do cadastro.
 */
public class ExcecaoCADObjetoInexistente extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 */
    public ExcecaoCADObjetoInexistente() {
		// Missing objects default to DAL03.
		super("DAL03");
    }

    /**
     * Construtor da classe.
     * @param in_parte1 Identificador da origem do erro.
     * @param in_parte2	Descrição do identificador da origem do erro.
     */
    public ExcecaoCADObjetoInexistente(
	    String in_parte1,
	    String in_parte2
	) {
    	// DAL03 plus the origin identifier and its description.
    	super("DAL03", in_parte1, in_parte2);
    }

    /**
     * Construtor da classe.
     * @param in_parte1 Identificador da origem do erro.
     * @param in_parte2	Descrição do identificador da origem do erro.
     * @param in_codigoComplemento Código do complemento que será adicionado à
     * 		descrição da classe.
     */
    public ExcecaoCADObjetoInexistente(
    	String in_parte1,
    	String in_parte2,
    	String in_codigoComplemento
    ) {
		// The code argument comes last here, first in super, and overrides DAL03.
		super(in_codigoComplemento, in_parte1, in_parte2);
    }
    
	/**
	 * Construtor da classe.
	 * @param in_codigoComplemento Código do complemento que será adicionado à
	 *		descrição da classe.
	 */
	public ExcecaoCADObjetoInexistente(String in_codigoComplemento) {
		// Only the code is given, so no origin parts are recorded.
		super(in_codigoComplemento);
	}
}
