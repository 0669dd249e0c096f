/*
 * Builds one shared promotions backend and two registries on top of it, on first use, and hands
 * them out through static getters. Each getter first calls inicializaCadastros, so whichever
 * getter runs first triggers construction, and later calls reuse the same instances. The backend
 * is always built before the repositories that receive it.
 */
package com.fensaro.services.dal.promocoes;

import com.fensaro.info.promocoes.CadastroPromocoes;
import com.fensaro.info.promocoes.CadastroRelPromocaoProduto;
import com.fensaro.info.promocoes.RepositorioPromocoes;
import com.fensaro.info.promocoes.RepositorioRelPromocaoProduto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.promocoes.promocaoFornecedor.CADPromocoes;
import com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto.CADRelPromocaoProduto;

public class ConcentradorCadastrosPromocoes {

  private static boolean cadastrosInicializados = false;

  // Backend
  private static CADBancoPromocoes cadastroBancoPromocoes;

  // Cadastros
  private static CadastroPromocoes cadastroPromocoes;
  private static CadastroRelPromocaoProduto cadastroRelPromocaoProduto;

  /**
   * Concentra processo de inicialização aqui
   *
   * @throws ExcecaoCADFatal
   */
  private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {
    if(cadastrosInicializados) {
      return;
    }

    // The flag is set before anything is constructed. If a constructor below throws, later calls
    // return early, and the getters return whatever fields were assigned before the failure.
    cadastrosInicializados = true;

    // Configura cadastros

    // Concentrador de Bancos
    cadastroBancoPromocoes = new CADBancoPromocoes();

    // Cadastros
    RepositorioPromocoes repPromocoes = new CADPromocoes(cadastroBancoPromocoes);
    cadastroPromocoes = new CadastroPromocoes(repPromocoes);

    // Both repositories wrap the same backend instance created above.
    RepositorioRelPromocaoProduto repRelPromProd = new CADRelPromocaoProduto(cadastroBancoPromocoes);
    cadastroRelPromocaoProduto = new CadastroRelPromocaoProduto(repRelPromProd);
  }

  /**
   * Every getter and the initializer are static synchronized, so they share the class lock and
   * cannot interleave with construction.
   */
  public static final synchronized CADBancoPromocoes getCadastroBancoPromocoes() throws ExcecaoCADFatal{
    inicializaCadastros();
    return cadastroBancoPromocoes;
  }

  public static final synchronized CadastroPromocoes getCadastroPromocoes() throws ExcecaoCADFatal {
    inicializaCadastros();
    return cadastroPromocoes;
  }

  public static final synchronized CadastroRelPromocaoProduto getCadastroRelPromocaoProduto() throws ExcecaoCADFatal {
    inicializaCadastros();
    return cadastroRelPromocaoProduto;
  }

}
