package com.fensaro.services.dal.excecoes;

/**
 * Classe representando a exceção de uma opção não ser encontrada dentro do cadastro.
 */
public class ExcecaoCADOpcaoInvalida extends ExcecaoCAD {

    //-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 */
    public ExcecaoCADOpcaoInvalida() {
		// Always DAL04; GerConexoes classes throw this for an unknown cadastro code.
		super("DAL04");
    }
}
