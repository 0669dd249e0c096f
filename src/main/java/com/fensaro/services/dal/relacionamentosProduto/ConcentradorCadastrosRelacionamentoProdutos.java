/*
 * Builds, once and lazily, a single database-access object for product relationships together with
 * five registries (multiple EAN per store, product–supplier, product–reference, product–grouping,
 * product–campaign), each wrapping a repository built on that shared database object. Every public
 * getter first calls the initializer and then returns its own static field, so callers never have
 * to trigger setup themselves. All methods are static and synchronized on the class, which
 * serializes initialization with every read.
 */
package com.fensaro.services.dal.relacionamentosProduto;

import com.fensaro.info.agrupamentoProdutos.CadastroRelProdutoAgrupamento;
import com.fensaro.info.agrupamentoProdutos.RepositorioRelProdutoAgrupamento;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.fornecedores.RepositorioRelProdutoFornecedor;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.RepositorioMultiploEANPorLoja;
import com.fensaro.info.produtos.CadastroRelProdutoCampanha;
import com.fensaro.info.produtos.RepositorioRelProdutoCampanha;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.info.referenciasProduto.RepositorioRelProdutoReferencia;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.CADRelProdAgrupamento;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.CADMultiploEAN;
import com.fensaro.services.dal.relacionamentosProduto.relCampanha.CADRelProdCampanha;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.CADRelProdFornecedor;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.CADRelProdReferencia;

public class ConcentradorCadastrosRelacionamentoProdutos
{

	// ------------------------------------------
	//			VARIAVEIS DA CLASSE
	// ------------------------------------------

	private static boolean cadastrosInicializados = false;
	
	/**
	 * Shared by all five repositories built in the initializer, so they all go through the same
	 * database-access instance.
	 */
	private static CADBancoRelacionamentosProduto cadastroBancoRelProduto;
	
	private static CadastroMultiploEANPorLoja cadastroMultiploEANPorLoja;

	private static CadastroRelProdutoFornecedor cadastroRelProdFornecedor;

	private static CadastroRelProdutoReferencia cadastroRelProdRef;

	private static CadastroRelProdutoAgrupamento cadastroRelProdAgrupamento;

	private static CadastroRelProdutoCampanha cadastroRelProdCampanha;

	// ------------------------------------------
	//			METODOS DA CLASSE
	// ------------------------------------------
	
		/** Inicializa os dados da classe */
		private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal
		{
			// Read and written only while the class lock is held, because every caller is a static
			// synchronized method. Concurrent first calls therefore run the construction block at
			// most once.
			if (!cadastrosInicializados)
			{
				cadastrosInicializados = true;
				// Must be created before any repository below, since each repository constructor
				// receives this instance.
				cadastroBancoRelProduto = new CADBancoRelacionamentosProduto();
				
				// Each relationship follows the same two steps: a repository implementation is
				// built over the shared database object, then the registry is built around that
				// repository through its repository interface type.
				RepositorioRelProdutoFornecedor repRelProdFor = new CADRelProdFornecedor(cadastroBancoRelProduto);
				cadastroRelProdFornecedor = new CadastroRelProdutoFornecedor(repRelProdFor);
				
				RepositorioRelProdutoReferencia repRelProdRef = new CADRelProdReferencia(cadastroBancoRelProduto);
				cadastroRelProdRef = new CadastroRelProdutoReferencia(repRelProdRef);
				
				// The multiple-EAN registry is wired the same way, with its repository typed by
				// the per-store multiple-EAN interface.
				RepositorioMultiploEANPorLoja repMultiploEANPorLoja = new CADMultiploEAN(cadastroBancoRelProduto);
				cadastroMultiploEANPorLoja = new  CadastroMultiploEANPorLoja(repMultiploEANPorLoja);
				
				RepositorioRelProdutoAgrupamento repRelProdAgrup = new CADRelProdAgrupamento(cadastroBancoRelProduto);
				cadastroRelProdAgrupamento = new CadastroRelProdutoAgrupamento(repRelProdAgrup);
				
				// The campaign registry is assigned last, so once this line returns, every static
				// field read by the getters has been set.
				RepositorioRelProdutoCampanha repRelProdCampanha = new CADRelProdCampanha(cadastroBancoRelProduto);
				cadastroRelProdCampanha = new CadastroRelProdutoCampanha(repRelProdCampanha);
			}
		}

	// --------------------------------------------------------------------------
		
		/**
		 * Retorna o cadastro de banco de relacionamentos de produto
		 * @return cadastro de relacionamento de produtos 
		 * @throws ExcecaoCADFatal
		 */
		public static final synchronized CADBancoRelacionamentosProduto getCadastroBancoRelacionamentosProduto()
				throws ExcecaoCADFatal
		{
			// The call re-enters the class lock that this method already holds, which is allowed
			// because Java monitors are reentrant. After the first completed initialization it
			// only checks the flag and returns.
			inicializaCadastros();
			return cadastroBancoRelProduto;
		}
		
		// --------------------------------------------------------------------------
		/**
		 * Retorna cadastro Multiplo EAN
		 * @return cadastro ean por loja 
		 * @throws ExcecaoCADFatal
		 */
		public static final synchronized CadastroMultiploEANPorLoja getCadastroMultiploEANPorLoja() 
		throws ExcecaoCADFatal 
		{
			// Calling any getter first initializes all five registries, not only the one being
			// requested.
			inicializaCadastros();
			return cadastroMultiploEANPorLoja;
		}
		
		
		// --------------------------------------------------------------------------
		/**
		 * Retorna o cadastro de relacionamento porduto fornecedor
		 * @return cadastro relacionamento produto fornecedor 
		 * @throws ExcecaoCADFatal
		 */
		public static final synchronized CadastroRelProdutoFornecedor getCadastroRelProdutoFornecedor() 
		throws ExcecaoCADFatal 
		{
			// Every caller receives the same registry instance, because it is stored in a static
			// field that is assigned only once.
			inicializaCadastros();
			return cadastroRelProdFornecedor;
		}
		
		// --------------------------------------------------------------------------
		/** 
		 * Retorna o cadastro de relacionamento de produto e refer&ecirc;ncia
		 * @return cadastro relacionamento produto referencia 
		 * @throws ExcecaoCADFatal
		 */
		public static final synchronized CadastroRelProdutoReferencia getCadastroRelProdutoReferencia()
		throws ExcecaoCADFatal 
		{
			// Same lazy pattern as the other getters: initialize on first use, then return the
			// shared field.
			inicializaCadastros();
			return cadastroRelProdRef;
		}

		

	// --------------------------------------------------------------------------
		/** 
		 * Retorna o cadastro de relacionamento de produto e agrupamento
		 * @return cadastro relacionamento produto agrupamento 
		 * @throws ExcecaoCADFatal
		 */
		public static final synchronized CadastroRelProdutoAgrupamento getCadastroRelProdutoAgrupamento()
		throws ExcecaoCADFatal 
		{
			// The returned registry reaches the database through the same database-access object
			// as the other four.
			inicializaCadastros();
			return cadastroRelProdAgrupamento;
		}

// --------------------------------------------------------------------------
		/** 
		 * Retorna o cadastro de relacionamento de produto e campanha
		 * @return cadastro relacionamento produto campanha 
		 * @throws ExcecaoCADFatal
		 */
		public static final synchronized CadastroRelProdutoCampanha getCadastroRelProdutoCampanha()
		throws ExcecaoCADFatal 
		{
			inicializaCadastros();
			// Like every getter, this can throw ExcecaoCADFatal on the first call if building the
			// database-access object fails.
			return cadastroRelProdCampanha;
		}
}
