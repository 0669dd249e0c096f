/*
 * Manages connections to the "bancoLayoutsSDI" database through the generic base class.
 * connectRemotoAcesso looks up the bank access that the base holds under the caller's hash code
 * and wraps it in the layout or result ODI access object chosen by a registry code. It then asks
 * the base for the next connection under that registry's bind name. getDescricaoConstante passes
 * message lookups on to CADConfigBdLayoutSDI.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;

public class GerConexoesBdLayoutSDI extends GerConexoesGenerico{
  public static final String NOME_BANCO = "bancoLayoutsSDI";
  public static final String CAD_RESULTADOSDI = "CADResultadoSDI";
  public static final String CAD_LAYOUTSDI = "CADLayoutSDI";
  
  /**
   * These are the registry codes that connectRemotoAcesso accepts to pick which access object to
   * build.
   */
  public static final int CADASTRO_LAYOUT_SDI = 100;
  public static final int CADASTRO_RESULTADO_SDI = 101;
  
  private final static String nomeBindCadLayout = CAD_LAYOUTSDI;
  private final static String nomeBindCadResultadoSDI = CAD_RESULTADOSDI;
  
  public GerConexoesBdLayoutSDI () throws java.rmi.RemoteException, ExcecaoCADFatal{
    super (NOME_BANCO);
  }

  public String connectRemotoAcesso (int cadastro, IntAcessoBanco banco)throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida{
                                                            
		CSIDebug.println("Banco="+banco);
    CSIDebug.println("Banco.hashtable="+banco.hashCode());
    // The lookup key is the decimal string of banco.hashCode(). The stored access must be an
    // IntAcessoBancoODI, or the casts below throw ClassCastException.
    CSIDebug.println("Banco orig="+this.getAcesso( String.valueOf(banco.hashCode()) ));
    String nomeBD = null;    
    switch (cadastro) {
			case CADASTRO_RESULTADO_SDI:   
        IntAcessoResultadoSDI acessoResultadoSDIODI = new AcessoResultadoSDIODI((IntAcessoBancoODI)this.getAcesso( String.valueOf(banco.hashCode()) ));
				nomeBD = this.getNextConnection(acessoResultadoSDIODI, nomeBindCadResultadoSDI);
				break;
      case CADASTRO_LAYOUT_SDI:   
        IntAcessoLayoutSDI acessoLayoutSDIODI = new AcessoLayoutSDIODI((IntAcessoBancoODI)this.getAcesso( String.valueOf(banco.hashCode()) ));
        nomeBD = this.getNextConnection(acessoLayoutSDIODI, nomeBindCadLayout);
        break;
      // Any other code leaves nomeBD null, and null is returned without an exception.
      default:
    }
    
    return nomeBD;
  }

  public String getDescricaoConstante(String msg) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
    return CADConfigBdLayoutSDI.getDescricao(msg);
  }
}
