package com.fensaro.services.dal.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe abstrata com o código, descrição e etc das exceções do CAD.
 * Na criação da instância é especificado somente o código.
 */
public abstract class ExcecaoCAD extends ExcecaoLocal {

	//-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor default da classe.
	 */
    public ExcecaoCAD() {
		// The no-argument form always reports code DAL08; subclasses pass their own code instead.
		super("DAL08");
    }
    
    /**
     * Construtor da classe.
     * @param in_codigoComplemento código do complemento que será adicionado à
     * 		descrição da classe.
     */
    public ExcecaoCAD(String in_codigoComplemento) {
		// The code given here replaces DAL08 rather than being appended to it.
		super(in_codigoComplemento);
    }

    /**
     * Construtor da classe.
     * @param in_codigoComplemento código do complemento que será adicionado à descrição da classe.
     * @param in_parte1 Identificador da origem do erro.
     * @param in_parte2	Descrição do identificador da origem do erro.
     */
    public ExcecaoCAD(
    	String in_codigoComplemento,
    	String in_parte1,
    	String in_parte2
    ) {
		// The two parts locate where the error arose and are kept alongside the code.
		super(in_codigoComplemento, in_parte1, in_parte2);
    }

	/**
	 * Construtor da classe.
	 * @param in_codigoComplemento Código do complemento que será adicionado à descrição da classe.
	 * @param in_parte1 Identificador da origem do erro.
	 * @param in_parte2	Descrição do identificador da origem do erro.
	 * @param in_subsistema Causa raiz do erro.
	 */
	public ExcecaoCAD(
		String in_codigoComplemento,
		String in_parte1,
		String in_parte2,
		Throwable in_subsistema
	) {
		// Keeps the original Throwable as the cause so the underlying error is not lost.
		super(in_codigoComplemento, in_parte1, in_parte2, in_subsistema);
	}
    
	/**
	 * Construtor da exceção.
	 * @param in_codigoComplemento Código do complemento que será adicionado à descrição da classe.
	 * @param in_subsistema Causa raiz do erro.
	 */
	public ExcecaoCAD(String in_codigoComplemento, Throwable in_subsistema) {
		// Same as the cause-only form but with an explicit code instead of DAL08.
		super(in_codigoComplemento, in_subsistema);
	}

	/**
	 * Construtor da exceção.
	 * @param in_subsistema Causa raiz do erro.
	 */
	public ExcecaoCAD(Throwable in_subsistema) {
		// Wrapping a cause without a code falls back to the generic DAL08.
		super("DAL08", in_subsistema);
	}

}
