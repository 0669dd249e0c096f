/*
 * Builds the discount-type registries lazily and keeps one shared set for the whole process. The
 * first call to either getter creates a CADBancoTipoDesconto, wraps it in a CADTipoDesconto
 * repository and that in a CadastroTipoDesconto. Later calls return these same instances. Every
 * method is static synchronized on the class, so concurrent first calls build them once.
 */
package com.fensaro.services.dal.desconto;

import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.desconto.CADTipoDesconto;

/**
 * <p>Classe utilizada para armazenar e devolver as instâncias dos cadastros de
 * tipo de desconto.
 * <p>Caso não existam, cria na primeira chamada.
 * </p>
 */
public class ConcentradorCadastrosTipoDesconto {

  private static boolean cadastrosInicializados = false;

  private static CADBancoTipoDesconto cadastroBancoTipoDesconto;
  private static CadastroTipoDesconto cadastroTipoDesconto;

  private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal {
    if (!cadastrosInicializados) {
      cadastrosInicializados = true;

      //INICIALIZA CADASTROS.
      cadastroBancoTipoDesconto = new CADBancoTipoDesconto();

      // The repository wraps the same database instance that getCadastroBancoTipoDesconto returns,
      // so both getters work on one store.
      CADTipoDesconto repositorio = new CADTipoDesconto(cadastroBancoTipoDesconto);
      cadastroTipoDesconto = new CadastroTipoDesconto(repositorio);

    }
  }


  public final static synchronized CADBancoTipoDesconto getCadastroBancoTipoDesconto() throws ExcecaoCADFatal {
    inicializaCadastros();
    return cadastroBancoTipoDesconto;
  }

  public final static synchronized CadastroTipoDesconto getCadastroTipoDesconto() throws ExcecaoCADFatal {
    inicializaCadastros();
    return cadastroTipoDesconto;
  }

}
