package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de um objeto já existir dentro do cadastro.
 */
public class ExcecaoCADObjetoJaExistente extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 */
    public ExcecaoCADObjetoJaExistente() {
		// Duplicate objects default to DAL02.
		super("DAL02");
    }

    /**
     * Construtor da classe.
     * @param in_parte1 Identificador da origem do erro.
     * @param in_parte2	Descrição do identificador da origem do erro.
     */
    public ExcecaoCADObjetoJaExistente(
	    String in_parte1,
	    String in_parte2
	) {
    	// DAL02 plus the origin identifier and its description.
    	super("DAL02", in_parte1, in_parte2);
    }

    /**
     * Construtor da classe.
     * @param in_parte1 Identificador da origem do erro.
     * @param in_parte2	Descrição do identificador da origem do erro.
     * @param in_codigoComplemento Código do complemento que será adicionado à
     * 		descrição da classe.
     */
    public ExcecaoCADObjetoJaExistente(
    	String in_parte1,
    	String in_parte2,
    	String in_codigoComplemento
    ) {
		// The code argument comes last here, first in super, and overrides DAL02.
		super(in_codigoComplemento, in_parte1, in_parte2);
    }
    
	/**
	 * Construtor da classe.
	 * @param in_codigoComplemento Código do complemento que será adicionado à
	 * 			descrição da classe.
	 */
	public ExcecaoCADObjetoJaExistente(String in_codigoComplemento) {
		// Only the code is given, so no origin parts are recorded.
		super(in_codigoComplemento);
	}
}
