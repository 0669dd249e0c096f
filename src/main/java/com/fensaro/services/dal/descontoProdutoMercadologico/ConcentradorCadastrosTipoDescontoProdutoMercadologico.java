package com.fensaro.services.dal.descontoProdutoMercadologico;

import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.CADTipoDescontoProdutoMercadologico;

/**
 * Classe responsavel por concentrar todos os acessos de componentes de negocio
 * para os cadastros pertencentes ao sistema de Tipo Desconto Produto Mercadologico.
 * 
 */
public class ConcentradorCadastrosTipoDescontoProdutoMercadologico
{
	/**
     * Flag de identificacao de inicializacao dos cadastros.
     */
    private static boolean cadastrosInicializados = false;
    
    /**
     * Componente de negocio para o cadastro CADBancoTipoDescontoProdutoMercadologico
     */
    private static CADBancoTipoDescontoProdutoMercadologico cadastroBancoTipoDescontoProdutoMercadologico;

	/**
     * Componente de negocio para o cadastro CADTipoDescontoProdutoMercadologico
     */
	private static CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico;

	/**
	 * Sets the flag before building the components, so if a constructor throws ExcecaoCADFatal the
	 * flag stays true and later calls return the null fields without retrying.
	 */
	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {  
		if (cadastrosInicializados) {
			return;
		}
	    
		cadastrosInicializados = true;

		cadastroBancoTipoDescontoProdutoMercadologico = new CADBancoTipoDescontoProdutoMercadologico();

		// The repository is built on the same bank component returned by
		// getCadastroBancoTipoDescontoProdutoMercadologico, so both getters share one connection
		// object.
		CADTipoDescontoProdutoMercadologico repositorio = new CADTipoDescontoProdutoMercadologico(cadastroBancoTipoDescontoProdutoMercadologico);
		cadastroTipoDescontoProdutoMercadologico = new CadastroTipoDescontoProdutoMercadologico(repositorio);
	}

	/**
	 * Recupera o componente de interface para o cadastro de CADBancoTipoDescontoProdutoMercadologico
	 * 
	 * @return Componente de CADBancoTipoDescontoProdutoMercadologico.
	 * @throws ExcecaoCADFatal
	 */
   public final static synchronized CADBancoTipoDescontoProdutoMercadologico getCadastroBancoTipoDescontoProdutoMercadologico() throws ExcecaoCADFatal {
   		// Both getters lock the class and run initialization first, so the first caller from
   		// either getter builds both components exactly once.
   		inicializaCadastros();
          return cadastroBancoTipoDescontoProdutoMercadologico ;
    }

	/**
	 * Recupera o componente de interface para o cadastro de CADTipoDescontoProdutoMercadologico
	 * 
	 * @return Componente de CADTipoDescontoProdutoMercadologico.
	 * @throws ExcecaoCADFatal
	 */
   public final static synchronized CadastroTipoDescontoProdutoMercadologico getCadastroTipoDescontoProdutoMercadologico() throws ExcecaoCADFatal {
   		inicializaCadastros();
          return cadastroTipoDescontoProdutoMercadologico ;
    }

}
