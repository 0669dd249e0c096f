/*
 * Server-side RMI object that answers buscaPorLoja by reading the store's component configuration
 * inside a transaction on the configuration bank. The bank and the register are taken lazily from
 * a ConcentradorCadastrosP2K, and each is created once per object. start() reads the service URL
 * from the confServDALRMI configuration, falls back to a localhost default when the key is
 * missing, and binds a new instance at that URL.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.IntServicoConfComponenteEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

public class ServicoAcessoDALRMIImpl extends UnicastRemoteObject implements IntServicoConfComponenteEP {

  
  /**
   * This single concentrator is the source of both lazily created registers below.
   */
  private ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K();
  private CADBancoConfComponente bancoConfComp;
  private CadastroConfComponentes cadConfComp;

  private static String strConn = "rmi://localhost:5000/acessoConfComp";
  private static String CONF_SERV_DAL_RMI="confServDALRMI";


  public ServicoAcessoDALRMIImpl() throws RemoteException {
    super();
  }

  public Collection buscaPorLoja(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    Collection conjComponentes = null;
    try {
      // The transaction has to be open before the register is read, because both the commit and
      // the rollbacks below act on this bank.
      getBancoConfComp().beginTransaction(6);
      

      
      conjComponentes = getCadConfComp().buscaPorLoja(chave);
      
      getBancoConfComp().commitTransaction();
      
      return conjComponentes;
      
    } catch (ExcecaoObjetoInexistente obj) {

      try {
        getBancoConfComp().rollbackTransaction();
      } catch (Exception ec) {
        throw new ExcecaoErroCAD(new ExcecaoLocal("DAL01", ec));
      }

      throw obj;
    } catch (Exception ex) {

      // Whether or not the rollback succeeds, the caller receives an ExcecaoErroCAD with code
      // DAL01, wrapping either the original failure or the failure that followed it.
      try {
        getBancoConfComp().rollbackTransaction();
        throw new ExcecaoErroCAD(new ExcecaoLocal("DAL01", ex));
      } catch (Exception ec) {
        throw new ExcecaoErroCAD(new ExcecaoLocal("DAL01", ec));
      }
    }

  }

  /**
   * Both getters create their object on first use and return the same one afterwards, so every
   * transaction call in buscaPorLoja reaches one bank instance.
   */
  private CADBancoConfComponente getBancoConfComp() throws ExcecaoCADFatal {
    if (bancoConfComp == null)
      bancoConfComp = concCad.getCadastroBancoConfComponente();
    return bancoConfComp;
  }

  private CadastroConfComponentes getCadConfComp() throws ExcecaoCADFatal {
    if (cadConfComp == null)
      cadConfComp = concCad.getCadastroComponentes();
    return cadConfComp;
  }

  private static String getStrConn() {
    return strConn;
  }

  /**
   * start() must run before clients look the service up, because it is what publishes the object
   * under strConn.
   */
  public static void start() throws Exception {
      ConstantesConfiguracao constConfig = new ConstantesConfiguracao(ServicoAcessoDALRMIImpl.CONF_SERV_DAL_RMI);
      try{
          strConn = constConfig.getDescricao("servico");
      }
      catch(ExcecaoObjetoInexistente eoi){
          // A missing servico key falls back to the same default URL the field starts with.
          strConn = "rmi://localhost:5000/acessoConfComp";
      }
    CSIDebug.println("ServicoAcessoDALRMIImpl.start : serviço = "+strConn);
    // rebind replaces any object already bound under that name.
    Naming.rebind(getStrConn(), new ServicoAcessoDALRMIImpl());
  }
}
