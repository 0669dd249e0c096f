package com.fensaro.services.dal.excecoes.odi;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

/**
 * <p>Esta classe trata o lançamento de erro da classe não registrada do RMI.
 */
public class ExcecaoCADClasseNaoRegistrada extends ExcecaoCADFatal {

    //--------------------------------------------------------------------
    //  Métodos
    //--------------------------------------------------------------------

   	/**
	 * Construtor da ExcecaoCADClasseNaoRegistrada.
	 * @param		in_servidor			Nome do servidor DAL.
	 * @param		in_acesso			Nome da classe de acesso ao banco.
	 * @param		in_causa			Exceção do banco embutida.
	 * @param		in_excecaoLocal		Nome da classe não registrada.
	 */
	public ExcecaoCADClasseNaoRegistrada (
		String in_servidor,
		String in_acesso,
		Throwable in_causa,
		String in_excecaoLocal
	) {
		// The class name becomes the first part, server and access are joined with " - ", and the
		// code is fixed at DAL27.
		super(
		in_excecaoLocal,
			in_servidor+" - "+in_acesso,
			"DAL27",
			in_causa
		);
	}

}
