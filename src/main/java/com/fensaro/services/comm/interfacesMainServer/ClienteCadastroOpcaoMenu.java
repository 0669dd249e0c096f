package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

/**
  Define o acesso ao serviço de cadastro de opções de menu.
*/

public class ClienteCadastroOpcaoMenu extends ClienteRMI {

  /**
   * Only stores the server location in ClienteRMI; no connection is attempted until a method is
   * called.
   */
  public ClienteCadastroOpcaoMenu(String hostNameServidor, int portaRegistryServidor, String nomeServicoServidor) {
	  super(hostNameServidor, portaRegistryServidor, nomeServicoServidor);
	}

  /**
    Disponibiliza a barra de menu e os ícones de acesso rápido disponíveis
    para um usuário.
    @param  idSessao      identificador de sessao
    @param  chaveUsuario  chave do usuario
    @return colecao de opcoes de menu disponíveis
  */
  public Arvore buscaBarraMenu(String idSessao, String chaveUsuario)
    throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor{
    // Same one-retry pattern as every method in this class: first call on the cached reference,
    // then one call on a rebuilt reference, then ExcecaoComunicacaoComServidor carrying the first
    // RemoteException.
    try {
      return getInterfaceServidor().buscaBarraMenu(idSessao, chaveUsuario);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaBarraMenu(idSessao, chaveUsuario);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }
  
  /**
  Busca os códigos dos eventos não associados a uma dada função.
  @param  chaveFuncao A chave da função da qual serão buscados os eventos
*/    
public Vector buscaCodsOpcoesEventosNaoAssociados(String chaveFuncao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		// Differs from the other methods only in indentation; the retry and error behaviour are
		// identical.
		try {
		  return getInterfaceServidor().buscaCodsOpcoesEventosNaoAssociados(chaveFuncao);
		} catch (RemoteException e) {
		  try{
		    return reconectaServidorRMI().buscaCodsOpcoesEventosNaoAssociados(chaveFuncao);
		  } catch (RemoteException e1) { 
		    throw new ExcecaoComunicacaoComServidor(e);
		  }
		}
}

  /**
    Busca os dados de uma opcao de menu
    @param  chaveOpcaoMenu chave da opcao do menu
    @param  sessao         dados da sessao
    @return dados da opcao de menu
  */    
  public DadosOpcaoMenu buscaDadosOpcaoMenu(
    String chaveOpcaoMenu, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado{
    // Authorization is decided on the server from sessao; ExcecaoEventoNaoAutorizado passes
    // through unchanged and is never retried, since only RemoteException triggers the retry.
    try {
      return getInterfaceServidor().buscaDadosOpcaoMenu(chaveOpcaoMenu, sessao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaDadosOpcaoMenu(chaveOpcaoMenu, sessao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca a opcao de menu identificada pela chave
    @param  chaveOpcaoMenu chave da opcao do menu
    @return opcao de menu
  */    
  public OpcaoMenu buscaOpcaoMenu(String chaveOpcaoMenu)
    throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoObjetoInexistente {
    // Checked exceptions other than RemoteException, such as ExcecaoObjetoInexistente, leave on
    // the first attempt without any retry.
    try {
      return getInterfaceServidor().buscaOpcaoMenu(chaveOpcaoMenu);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaOpcaoMenu(chaveOpcaoMenu);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca todas as opcoes de menu raiz.
    @return opcoes de menu raiz
  */    
  public Collection buscaOpcaoMenuRaizes()
    throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD{
    try {
      return getInterfaceServidor().buscaOpcaoMenuRaizes();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaOpcaoMenuRaizes();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca todas as opcoes de menu raiz sem acessibilidade, ou seja, associadas
    a nenhum usuário.
    @return opcoes de menu raiz sem acessibilidade
  */    
  public Collection buscaOpcaoMenuRaizesSemAcessibilidade()
    throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD{
    try {
      return getInterfaceServidor().buscaOpcaoMenuRaizesSemAcessibilidade();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaOpcaoMenuRaizesSemAcessibilidade();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca todas as opcoes de menu
    @return opcoes menu
  */    
  public Collection buscaTodasOpcaoMenu()
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
    try {
      return getInterfaceServidor().buscaTodasOpcaoMenu();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaTodasOpcaoMenu();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Busca usuarios com acesso a opcao de menu.
    @param  chaveOpcaoMenu chave da opcao de menu
    @return colecao de usuarios com acesso a opcao de menu
  */   
  public Collection buscaUsuariosAcesso(String chaveOpcaoMenu)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoEventoNaoAutorizado {
    try {
      return getInterfaceServidor().buscaUsuariosAcesso(chaveOpcaoMenu);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaUsuariosAcesso(chaveOpcaoMenu);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Consulta se a opcao de menu existe.
    @param  chaveOpcaoMenu chave da opcao de menu
    @return true, se objeto existe. false, caso contrário.
  */    
  public boolean consultaOpcaoMenu(String chaveOpcaoMenu) 
    throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor {
    // A missing menu option yields false rather than ExcecaoObjetoInexistente, unlike
    // buscaOpcaoMenu.
    try {
      return getInterfaceServidor().consultaOpcaoMenu(chaveOpcaoMenu);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().consultaOpcaoMenu(chaveOpcaoMenu);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Gera um identificador válido para a opcao de menu.
    @return codigo da opcao menu
  */    
  public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor {
    // If the first call reached the server before failing, the retry can generate a second
    // identifier and the first one is never returned to the caller.
    try {
      return getInterfaceServidor().getIdentificadorOpcaoMenu();
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().getIdentificadorOpcaoMenu();
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
   * The cast assumes the bound service implements IntCadastroOpcaoMenu; a wrong service name
   * surfaces as ClassCastException rather than ExcecaoComunicacaoComServidor.
   */
  private IntCadastroOpcaoMenu getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroOpcaoMenu)getIntServidor());
  }

  /**
   * Called only from the RemoteException handlers, so a healthy cached reference is never
   * replaced.
   */
  private IntCadastroOpcaoMenu reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroOpcaoMenu)refazReferenciaRemota());
  }
}
