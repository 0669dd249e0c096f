package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
  Define a interface de acesso ao servidor 
  com o serviço de cadastro de níveis mercadológicos.
*/

public class ClienteCadastroNivelMercadologico extends ClienteRMI {

  
  /**
   * Only stores the registry host, port and service name through ClienteRMI; the remote reference
   * is obtained by getIntServidor when a call is made.
   */
  public ClienteCadastroNivelMercadologico(String hostNameServidor, int portaRegistryServidor, String nomeServicoServidor) {
	    super(hostNameServidor, portaRegistryServidor, nomeServicoServidor);
	  }

  /**
    Busca todos os níveis mercadológicos.
    @return lista dos níveis mercadológicos
  */    
  public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
    // On a RemoteException the call is repeated exactly once on a reference rebuilt by
    // refazReferenciaRemota; a second failure is not retried again.
    try {
      return getInterfaceServidor().buscaNiveisMercadologicos();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaNiveisMercadologicos();
      } catch (RemoteException e1) { 
        // The wrapped cause is the first failure e, not e1, so the error from the retry on the
        // rebuilt reference is lost.
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca os dados de um nível mercadológico.
	@param  chave      chave do nivel mercadológico
    @param  sessao     dados da sessão do usuário
    @return dados do nivel mercadológico
  */    
  public DadosNivelMercadologico buscaDadosNivelMercadologico(
	int chave,
    SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado {
    try {
      return getInterfaceServidor().buscaDadosNivelMercadologico(chave,sessao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaDadosNivelMercadologico(chave,sessao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Consulta se o nivel mercadológico existe.
	@param  chave     chave do nivel mercadológico
    @return true, se objeto existe. false, caso contrário.
  */    
  public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor{
    try {
      return getInterfaceServidor().consultaNivelMercadologico(chave);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().consultaNivelMercadologico(chave);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca o numero de dígitos para cada nível mercadológico.
    @return vetor que contem o num. de digitos para cada nível mercadologico
  */    
  public int[] getDigitosPorNivelMercadologico() 
  throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
    // Index i of the returned array holds the digit count for level i; the array comes from the
    // server as is, with no length check here.
    try {
      return getInterfaceServidor().getDigitosPorNivelMercadologico();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().getDigitosPorNivelMercadologico();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Gera um identificador válido para o nivel mercadológico.
    @return chave do nivel mercadológico
  */    
  public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
    // A transport failure can hit after the server already issued an identifier, so the retry may
    // consume a second one.
    try {
      return getInterfaceServidor().getIdentificadorNivelMercadologico();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().getIdentificadorNivelMercadologico();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
   * The cast assumes the object bound under nomeServicoServidor implements
   * IntCadastroNivelMercadologico; any other binding fails with ClassCastException on first use.
   */
  private IntCadastroNivelMercadologico getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroNivelMercadologico)getIntServidor());
  }
  /**
   * Rebuilds the remote reference; every public method calls this only after its first attempt has
   * thrown RemoteException.
   */
  private IntCadastroNivelMercadologico reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroNivelMercadologico)refazReferenciaRemota());
  }
}
