package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
  Define o acesso ao serviço de cadastro de percentuais de imposto.
*/

public class ClienteCadastroPercentualImposto extends ClienteRMI {

	/**
	 * Only stores host, registry port and service name in ClienteRMI.
	 */
	public ClienteCadastroPercentualImposto(String hostNameServidor, int portaRegistryServidor, String nomeServicoServidor) {
	  super(hostNameServidor, portaRegistryServidor, nomeServicoServidor);
	}

  /**
    Busca os dados de um percentual de imposto.
    @param  chavePercentualImposto chave do percentual de imposto
    @param  sessao                 dados da sessão 
    @return dados do percentual de imposto
  */    
  public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(
    String chavePercentualImposto,
    SessaoComponente sessao)
    throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente{
    // First attempt uses the cached reference; on RemoteException one retry on a rebuilt
    // reference, and if that fails too the first exception is wrapped.
    try {
      return getInterfaceServidor().buscaDadosPercentualImposto(chavePercentualImposto, sessao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaDadosPercentualImposto(chavePercentualImposto, sessao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }  
  }

  /**
    Busca os percentuais de imposto.
    @return colecao dos percentuais de imposto
  */    
  public Collection buscaPercentuaisImposto() throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor{
    try {
      return getInterfaceServidor().buscaPercentuaisImposto();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaPercentuaisImposto();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Consulta se o percentual de imposto existe.
    @param  chavePercentualImposto chave do percentual de imposto
    @return true, se objeto existe. false, caso contrário.
  */    
  public boolean consultaPercentualImposto(String chavePercentualImposto) 
  throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
    try {
      return getInterfaceServidor().consultaPercentualImposto(chavePercentualImposto);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().consultaPercentualImposto(chavePercentualImposto);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Gera um identificador válido para o percentual de imposto.
    @return chave do percentual de imposto
  */    
  public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor {    
    // The retry can issue a second key on the server when the first call was processed but its
    // reply was lost.
    try {
      return getInterfaceServidor().getIdentificadorPercentualImposto();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().getIdentificadorPercentualImposto();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Gera um identificador válido para o percentual de imposto.
    @param  descricao descricao do percentual de imposto a considerar na geracao da chave
    @return chave do percentual de imposto
  */    
  public String getIdentificadorPercentualImposto(String descricao) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor {    
    // Overload that lets the server take the description into account when building the key; it
    // has the same one-retry behaviour as the version without arguments.
    try {
      return getInterfaceServidor().getIdentificadorPercentualImposto(descricao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().getIdentificadorPercentualImposto(descricao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
   * The cast assumes the service bound under the configured name implements
   * IntCadastroPercentualImposto.
   */
  private IntCadastroPercentualImposto getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroPercentualImposto)getIntServidor());
  }

  /**
   * Rebuilds the remote reference; it is reached only after a RemoteException.
   */
  private IntCadastroPercentualImposto reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroPercentualImposto)refazReferenciaRemota());
  }
}
