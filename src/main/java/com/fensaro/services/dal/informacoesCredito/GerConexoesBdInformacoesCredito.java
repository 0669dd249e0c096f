/*
 * Turns numeric repository codes into concrete access objects for the credit-information database,
 * whose name, bancoInformacoesCredito, goes to GerConexoesGenerico. connectRemotoAcesso takes a
 * code from 100 to 103 and a bank access. It asks getAcesso for a base access stored under a key
 * made from def's hash code and wraps that in the ODI access class for the code. It then returns
 * the connection string that getNextConnection gives for that access and its matching CAD name.
 * These are the codes CADRestricoesCheque and CADRestricoesGenericos pass when connecting
 * remotely.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.constantes.CADConfigBdInformacoesCredito;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;


public class GerConexoesBdInformacoesCredito extends GerConexoesGenerico {
  /**
   * Repository codes that connectRemotoAcesso switches on; any other value throws
   * ExcecaoCADOpcaoInvalida.
   */
  public static final int CADASTRO_RESTRICOES_CHEQUE = 100;
  public static final int CADASTRO_HIST_CLIENTE = 101;
  public static final int CADASTRO_HIST_GENERICO = 102;
  public static final int CADASTRO_RESTR_GENERICO = 103;

    public static final String NOME_BANCO = "bancoInformacoesCredito";
  /**
   * Names passed with each access to getNextConnection, one for each repository code above.
   */
  public static final String CAD_RESTR_CHEQUE = "CADRestricoesCheque";
  public static final String CAD_RESTR_GENERICO = "CADRestricoesGenerico";
  public static final String CAD_HIST_CLIENTE = "CADHistoricoCliente";
  public static final String CAD_HIST_GENERICO = "CADHistoricoGenerico";

    public GerConexoesBdInformacoesCredito() throws RemoteException, ExcecaoCADFatal {
    super(NOME_BANCO);
  }

  public String connectRemotoAcesso(int codigoCadastro, IntAcessoBanco def)
      throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        String connectString = null;
        switch (codigoCadastro) {
      case CADASTRO_RESTRICOES_CHEQUE:
        // The lookup key is the decimal text of def.hashCode(), so a hash of 42 becomes "42"; the
        // stored access must be an IntAcessoBancoODI or the cast fails.
        IntAcessoRestricoesCheque acessoRestrChequeODI = new AcessoRestricoesChequeODI((IntAcessoBancoODI)getAcesso(String.valueOf(def.hashCode())));
        connectString = getNextConnection(acessoRestrChequeODI, CAD_RESTR_CHEQUE);
        break;
      case CADASTRO_HIST_CLIENTE:
        IntAcessoHistoricosCliente acessoHistoricosClienteODI = new AcessoHistoricosClienteODI((IntAcessoBancoODI)getAcesso(String.valueOf(def.hashCode())));
        connectString = getNextConnection(acessoHistoricosClienteODI, CAD_HIST_CLIENTE);
        break;
      case CADASTRO_HIST_GENERICO:
        IntAcessoHistoricosGenericos acessoHistGenericos = new AcessoHistoricosGenericosODI((IntAcessoBancoODI)getAcesso(String.valueOf(def.hashCode())));
        connectString = getNextConnection(acessoHistGenericos, CAD_HIST_GENERICO);
        break;
      case CADASTRO_RESTR_GENERICO:
        IntAcessoRestricoesGenericos acessoRestGenericos = new AcessoRestricoesGenericosODI((IntAcessoBancoODI)getAcesso(String.valueOf(def.hashCode())));
        connectString = getNextConnection(acessoRestGenericos, CAD_RESTR_GENERICO);
        break;
      default:
                throw new ExcecaoCADOpcaoInvalida();
        }
    return connectString;
    }
  /**
   * Descriptions come from CADConfigBdInformacoesCredito, whose lookup is declared to throw
   * ExcecaoObjetoInexistente for an unknown constant.
   */
  protected String getDescricaoConstante(String constante)
      throws ExcecaoObjetoInexistente {
    return CADConfigBdInformacoesCredito.getDescricao(constante);
  }
}
