/*
 * Connection manager for the "bancoPromocoes" database. It maps an integer access code to an ODI
 * access object and asks the generic base class for the next connection string under that access
 * type's name. The access object wraps the base's entry looked up by the string form of the given
 * bank's hashCode(). Constant descriptions are delegated to CADConfigBdPromocoes.
 */
package com.fensaro.services.dal.promocoes;

import com.fensaro.info.constantes.CADConfigBdPromocoes;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.promocoes.promocaoFornecedor.AcessoPromocoesODI;
import com.fensaro.services.dal.promocoes.promocaoFornecedor.IntAcessoPromocoes;
import com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto.AcessoRelPromocaoProdutoODI;
import com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto.IntAcessoRelPromocaoProduto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdPromocoes extends GerConexoesGenerico {

  public static final String NOME_BANCO = "bancoPromocoes";

  /* Tipos Acessos */
  public static final String CAD_PROMOCAO_FORNECEDOR = "CADPromocoes";
  /**
   * Each name is passed to getNextConnection together with the access object for the matching
   * integer code below.
   */
  public static final String CAD_REL_PROMOCAO_FORNECEDOR_PRODUTO = "CADRelPromocoesProduto";


  /** Constantes de Acesso */
  public static final int CADASTRO_PROMOCOES = 100;
  /**
   * CADASTRO_PROMOCOES is also the value AcessoPromocoesODI.getIdentificadorAcesso returns.
   */
  public static final int CADASTRO_REL_PROMOCOES_PRODUTO = 101;

  public GerConexoesBdPromocoes() throws RemoteException,ExcecaoCADFatal {
     super(NOME_BANCO);
  }

  public String connectRemotoAcesso(int tipo,IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException,
  ExcecaoCADOpcaoInvalida {

    String connectString = null;

    try {
      switch(tipo) {
        case(CADASTRO_PROMOCOES):
          // The key is the bank's hashCode as a decimal string. If the stored entry is not an
          // IntAcessoBancoODI, the cast throws and the error is wrapped below.
          IntAcessoPromocoes acessoPromocoesODI = new AcessoPromocoesODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
          connectString = getNextConnection(acessoPromocoesODI,CAD_PROMOCAO_FORNECEDOR);
          break;
        case(CADASTRO_REL_PROMOCOES_PRODUTO):
          IntAcessoRelPromocaoProduto acessoRelPromocoesProdODI = new AcessoRelPromocaoProdutoODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
          connectString = getNextConnection(acessoRelPromocoesProdODI,CAD_REL_PROMOCAO_FORNECEDOR_PRODUTO);
          break;
        default:
          // Any code other than 100 or 101 ends up here.
          throw new ExcecaoCADOpcaoInvalida();
      }
    } catch(Exception e) {

      // Every Exception is caught, including the ExcecaoCADOpcaoInvalida thrown above and any cast
      // error. Callers therefore see ExcecaoCADFatal for an unknown tipo.
      throw new ExcecaoCADFatal(e);
    }
    return connectString;
  }

  public String getDescricaoConstante(String codigo) throws ExcecaoObjetoInexistente {
    return CADConfigBdPromocoes.getDescricao(codigo);
  }
}
