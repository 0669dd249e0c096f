/*
 * Lazily builds one shared client bank, repository and CadastroClientes, and hands them out
 * through class-synchronized getters, so concurrent first calls build them only once.
 */
package com.fensaro.services.dal.clientes;

import com.fensaro.info.clientes.CadastroClientes;
import com.fensaro.info.clientes.RepositorioClientes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosClientes {

	public static final synchronized CADBancoClientes getCadastroBancoCliente() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroBancoCliente;
	}

	public static final synchronized CadastroClientes getCadastroClientes() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroClientes;
	}

	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {
		if (!cadastroInicializado) {
			// The flag is set before construction, so if a constructor throws, later calls do not
			// retry and receive fields that are still null.
			cadastroInicializado = true;
			cadastroBancoCliente = new CADBancoClientes();
			RepositorioClientes c = new CADClientes(cadastroBancoCliente);
			cadastroClientes = new CadastroClientes(c);
		}
	}

	private static CadastroClientes cadastroClientes;
	private static CADBancoClientes cadastroBancoCliente;
	private static boolean cadastroInicializado;
}
