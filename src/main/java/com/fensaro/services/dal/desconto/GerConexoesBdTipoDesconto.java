/*
 * Manages connections for the database named "bancoTipoDesconto" on top of GerConexoesGenerico.
 * connectRemotoAcesso turns a registry code into a connect string. For CADASTRO_TIPO_DESCONTO
 * (100) it fetches the caller's ODI database access, wraps it in AcessoTipoDescontoODI and passes
 * it to getNextConnection under the name "CADTipoDesconto". Descriptions of constants come from
 * CADConfigBdTipoDesconto.
 */
package com.fensaro.services.dal.desconto;

import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.desconto.AcessoTipoDescontoODI;
import com.fensaro.services.dal.produtos.desconto.IntAcessoTipoDesconto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdTipoDesconto extends GerConexoesGenerico {

  public static final String NOME_BANCO = "bancoTipoDesconto";

  public static final String CAD_TIPO_DESCONTO = "CADTipoDesconto";

  /** Cadastro de tipos de desconto */
  public static final int CADASTRO_TIPO_DESCONTO = 100;

  public GerConexoesBdTipoDesconto() throws RemoteException, ExcecaoCADFatal {
    super(NOME_BANCO);
  }

  public String connectRemotoAcesso(int cadastro, IntAcessoBanco acessoGeralBanco) throws
      ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
    String connectString = null;
    try {
      switch (cadastro) {
        case CADASTRO_TIPO_DESCONTO: {
        IntAcessoTipoDesconto acessoTipoDescontoODI = new AcessoTipoDescontoODI(
            (IntAcessoBancoODI) getAcesso( String.valueOf( acessoGeralBanco.hashCode() ) ) );
        connectString = getNextConnection(acessoTipoDescontoODI, CAD_TIPO_DESCONTO);

          break;
        }
        // Any code other than 100 throws here.
        default: throw new ExcecaoCADOpcaoInvalida();
      }

      return connectString;
    }
    catch (Exception ex) {
      throw new ExcecaoCADFatal(ex);
    }

  }

  public String getDescricaoConstante(String constante) throws
      ExcecaoObjetoInexistente {
    return CADConfigBdTipoDesconto.getDescricao(constante);
  }

}
