package com.fensaro.services.prismaControl.gerenciador;

import com.fensaro.info.clientes.CadastroClientes;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.clientes.CADBancoClientes;
import com.fensaro.services.dal.clientes.CADClientes;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.constantes.CADConstantes;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;

/**
 * <p>
 * A classe GerenciadorCadastros prove instancias de cadastros, assim como seus respectivos bancos de dados.
 * </p>
 * <p>
 * O objeto de acesso ao banco de dados e sempre o primeiro objeto de obtencao de cadastro, e sempre deve ser repassado para obtencao dos demais.
 * </p>
 *
 */
public class GerenciadorCadastros {

	/**
	 * Prove a instancia do objeto de acesso dos Clientes.
	 * @return objeto de acesso.
	 * @throws ExcecaoCADFatal
	 */
	public CADBancoClientes getBancoClientes() throws ExcecaoCADFatal {
		// Each call opens a new access object; nothing is cached, so callers own it and should
		// pass the same one to the matching getCad method.
		return new CADBancoClientes();
	}

	/**
	 * Prove a instancia do objeto de acesso dos Componentes.
	 * @return objeto de acesso.
	 * @throws ExcecaoCADFatal
	 */
	public CADBancoConfComponente getBancoConfComponente() throws ExcecaoCADFatal {
		// A new configuration access object on every call; GerenciadorNumeroNota keeps its own for
		// the life of its singleton.
		return new CADBancoConfComponente();
	}

	/**
	 * Prove a instancia do objeto de acesso dos Produtos.
	 * @return objeto de acesso.
	 * @throws ExcecaoCADFatal
	 */
	public CADBancoProdutos getBancoProdutos() throws ExcecaoCADFatal {
		// The same product access object also feeds getCadUnidadeEmbalagem and getCadUsuario, so
		// one connection can serve all three.
		return new CADBancoProdutos();
	}

	/**
	 * Prove a instancia do objeto de acesso das Transacoes.
	 * @return objeto de acesso.
	 * @throws ExcecaoCADFatal
	 */
	public CADBancoTransacoes getBancoTransacoes() throws ExcecaoCADFatal {
		return new CADBancoTransacoes();
	}

	/**
	 * Prove o objeto de cadastro de Clientes.
	 * @param cadastro objeto de acesso do mesmo.
	 * @return objeto de cadastro de Clientes.
	 * @throws ExcecaoCADFatal
	 */
	public CadastroClientes getCadCliente(CADBancoClientes cadastro) throws ExcecaoCADFatal {
		// The access object is wrapped in a CADClientes layer before reaching the register;
		// passing an object from another getBanco method does not compile.
		return new CadastroClientes(new CADClientes((cadastro)));
	}

	/**
	 * Prove o objeto de cadastro de Componentes.
	 * @param cadastro objeto de acesso do mesmo.
	 * @return objeto de cadastro de Componentes.
	 * @throws ExcecaoCADFatal
	 */
	public CadastroConfComponentes getCadConfComponente(CADBancoConfComponente cadastro) throws ExcecaoCADFatal {
		return new CadastroConfComponentes(new CADComponentes((cadastro)));
	}

	/**
	 * Prove o objeto de cadastro de Produtos.
	 * @param cadastro objeto de acesso do mesmo.
	 * @return objeto de cadastro de Produtos.
	 * @throws ExcecaoCADFatal
	 */
	public CadastroProduto getCadProduto(CADBancoProdutos cadastro) throws ExcecaoCADFatal {
		// Products are read through CADProdutoComponente, not a plain product accessor.
		return new CadastroProduto(new CADProdutoComponente((cadastro)));
	}

	/**
	 * Prove o objeto de cadastro de Transacoes.
	 * @param cadastro objeto de acesso do mesmo.
	 * @return objeto de cadastro de Transacoes.
	 * @throws ExcecaoCADFatal
	 */
	public TLog getCadTransacoes(CADBancoTransacoes cadastro) throws ExcecaoCADFatal {
		return new TLog(new CADTransacoes((cadastro)));
	}

	/**
	 * Prove a instancia do objeto de cadastro de Constantes de Unidades de Embalagem.
	 * @param cadastro objeto de acesso do mesmo.
	 * @return objeto de cadastro de Constantes de Unidade de Embalagem.
	 * @throws ExcecaoCADFatal
	 */
	public CadastroConstanteBDUnidadeEmbalagem getCadUnidadeEmbalagem(CADBancoProdutos cadastro) throws ExcecaoCADFatal {
		// Packaging unit constants share the product access object rather than having one of their
		// own.
		return new CadastroConstanteBDUnidadeEmbalagem(new CADConstantes(cadastro));
	}
	
	/**
	 * Prove a instancia do objeto de cadastro de usuario.
	 * @param cadastro objeto de acesso do mesmo.
	 * @return objeto de cadastro de Usuarios.
	 * @throws ExcecaoCADFatal
	 */
	public CadastroUsuarios getCadUsuario(CADBancoProdutos cadastro) throws ExcecaoCADFatal {
		// User records are also read through the product access object, so no separate user
		// database accessor exists here.
		return new CadastroUsuarios(new CADUsuarios(cadastro));
	}

}
