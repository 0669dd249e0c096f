/*
 * Lazily builds one shared set of order registries and hands them out: the order database object,
 * the cancellation-reason registry and the order registry. Each public getter is synchronized and
 * calls inicializaCadastros first. The first caller triggers construction, and later callers get
 * the same static instances.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.RepositorioPedidoVenda;
import com.fensaro.info.pedido.motivoCancelamento.CadastroMotivoCancelamento;
import com.fensaro.info.pedido.motivoCancelamento.RepositorioMotivoCancelamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosPedido {
	private static CadastroPedidoVenda cadastroPedidos;
	private static CADBancoPedidos cadastroBancoPedidos;
	private static CadastroMotivoCancelamento cadastroMotivos;
	private static boolean cadastrosInicializados = false;

	final public static synchronized CADBancoPedidos
		getCadastroBancoPedidos()
		throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroBancoPedidos;
	}

	public static final synchronized CadastroMotivoCancelamento getCadastroMotivo()
			throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroMotivos;
	}

	final public static synchronized CadastroPedidoVenda
			getCadastroPedidos() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroPedidos;
	}

	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {
		if (!cadastrosInicializados) {
			// The flag is set before any object is built, so construction is attempted at most
			// once while the class is loaded.
			cadastrosInicializados = true;
			cadastroBancoPedidos = new CADBancoPedidos();
			// Both repositories receive the same CADBancoPedidos instance, so they work against
			// one database object.
			RepositorioMotivoCancelamento repMot = new CADMotivoCancelamento(cadastroBancoPedidos);
			cadastroMotivos = new CadastroMotivoCancelamento(repMot);
			RepositorioPedidoVenda repositorioPedidos = new CADPedidoVenda(cadastroBancoPedidos);
			cadastroPedidos = new CadastroPedidoVenda(repositorioPedidos);
		}
	}
}
