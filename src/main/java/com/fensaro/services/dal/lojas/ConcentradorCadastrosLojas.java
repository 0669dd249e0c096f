package com.fensaro.services.dal.lojas;

import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.RepositorioLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

/**
 * Classe responsável por controlar a instanciação dos objetos da camada serviço
 * para lojas.<br>
 * Esta classe é responsável por controlar chamadas concorrentes de inicialização
 * dos cadastros.
 */
public class ConcentradorCadastrosLojas {
	/** Cadastro de banco de dados do cadastro de lojas */
	private static CADBancoLojas cadastroBancoLojas;

	/** Cadastro de lojas */
	private static CadastroLoja cadastroLojas;

	/** assinala se os cadastros já foram inicializados */
	private static boolean cadastrosInicializados = false;

	/**
	 * Método para retornar o cadastro de banco de dados do cadastro de lojas
	 *
	 * @return cadastros de bancos do cadastro de lojas
	 * @throws ExcecaoCADFatal
	 *             caso sejam encontrados erros no processamento
	 */
	public static final synchronized CADBancoLojas getCadastroBancoLojas()
		throws ExcecaoCADFatal {
		// Initializes both registers on first use; every later call only returns the field already
		// set.
		inicializaCadastros();
		return cadastroBancoLojas;
	}

	/**
	 * Método para retornar o cadastro de lojas
	 *
	 * @return cadastro de lojas
	 * @throws ExcecaoCADFatal
	 *             caso sejam encontrados erros no processamento
	 */
	public static final synchronized CadastroLoja getCadastroLojas()
		throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroLojas;
	}

	/**
	 * Inicializa as variaveis de cadastro. Mantém uma ordem correta de
	 * inicialização de dependência dos cadastros
	 *
	 * @throws ExcecaoCADFatal
	 *             caso ocorra alguma inconsistência
	 */
	private static final synchronized void inicializaCadastros()
		throws ExcecaoCADFatal {
		if (!cadastrosInicializados) {
			// Set before building anything so the recursive call below and the nested
			// getCadastroBancoLojas call return at once instead of recursing forever.
			cadastrosInicializados = true;
			if (cadastroBancoLojas == null) {
				cadastroBancoLojas = new CADBancoLojas();
				inicializaCadastros();
			}

			// The bank register must exist before CADLojas is built, because CADLojas receives it
			// in its constructor.
			RepositorioLoja r;
			// Reentrant call on the same monitor; the flag is already true, so it returns the bank
			// register created just above.
			r = new CADLojas(getCadastroBancoLojas());
			cadastroLojas = new CadastroLoja(r);

			// termina a inicialização dos cadastros
			cadastrosInicializados = true;
		}
	}

}
