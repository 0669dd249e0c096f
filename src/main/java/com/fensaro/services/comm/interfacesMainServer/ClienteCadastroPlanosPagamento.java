package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
  Define o acesso ao serviço de cadastro de planos de pagamento.
*/

public class ClienteCadastroPlanosPagamento extends ClienteRMI {

  public ClienteCadastroPlanosPagamento(String hostNameServidor, int portaRegistryServidor, String nomeServicoServidor) {
	  super(hostNameServidor, portaRegistryServidor, nomeServicoServidor);
	}

  /**
    Busca os dados de um plano de pagamento.
	@param  chavePlanoPagamento chave do plano de pagamento
	@param  sessao dados da sessao
	@return dados do plano de pagamento
  */    
  public DadosPlanoPagamento buscaDadosPlanoPagamento(
    int chavePlanoPagamento, 
    SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado{
    // On RemoteException one retry on a rebuilt reference; the exception from that second attempt
    // is dropped in favour of the first.
    try {
      return getInterfaceServidor().buscaDadosPlanoPagamento(chavePlanoPagamento, sessao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaDadosPlanoPagamento(chavePlanoPagamento, sessao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
	Busca o plano de pagamento identificado pela chave.
    @param  chavePlanoPagamento chave do plano de pagamento
    @param  sessao dados da sessao
    @return plano de pagamento
  */    
  public PlanoPagamento buscaPlanoPagamento(
    ChaveInteira chavePlanoPagamento, 
    SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado{
    // Same as buscaDadosPlanoPagamento, but the key is passed as a ChaveInteira object instead of
    // an int.
    try {
      return getInterfaceServidor().buscaPlanoPagamento(chavePlanoPagamento, sessao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaPlanoPagamento(chavePlanoPagamento, sessao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Consulta se o plano de pagamento existe.
    @param  chavePlanoPagamento chave do plano de pagamento
    @return true, se objeto existe. false, caso contrário.
  */    
  public boolean consultaPlanoPagamento(int chavePlanoPagamento) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,RemoteException {
    // RemoteException is declared in the throws clause but never escapes, because both attempts
    // catch it and the second wraps it.
    try {
      return getInterfaceServidor().consultaPlanoPagamento(chavePlanoPagamento);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().consultaPlanoPagamento(chavePlanoPagamento);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Gera um identificador válido para o plano de pagamento.
    @return chave do plano de pagamento
  */    
  public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,RemoteException {
    // Retrying after a lost reply can make the server produce a second plan identifier.
    try {
      return getInterfaceServidor().getIdentificadorPlanoPagamento();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().getIdentificadorPlanoPagamento();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
   * The cast assumes the bound service implements IntCadastroPlanosPagamento.
   */
  private IntCadastroPlanosPagamento getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
    return ((IntCadastroPlanosPagamento)getIntServidor());
  }

  private IntCadastroPlanosPagamento reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroPlanosPagamento)refazReferenciaRemota());
  }
}
