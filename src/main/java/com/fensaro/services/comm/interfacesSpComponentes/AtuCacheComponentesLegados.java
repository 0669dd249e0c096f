/*
 * Remote contract for keeping a component cache in step, one ConfComponente entry per call: add,
 * update or delete. It also sets constants for the default registry port and bind name.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;

//Servico responsavel por atualizar o cache de componentes

public interface AtuCacheComponentesLegados extends java.rmi.Remote {
  
          /**
           * 1099 is the standard RMI registry port.
           */
          public static final int PORTA_PADRAO = 1099;
  
  	  /**
  	   * Default name the service is looked up by when no other is configured.
  	   */
  	  public static final String NOME_SERVICO_PADRAO = "servicoAtuCache"; 
  
    /**
     * Adding declares ExcecaoObjetoJaExistente for a duplicate, while updating and deleting
     * declare ExcecaoObjetoInexistente instead.
     */
    public  void adicionaComponente(ConfComponente confComponente) throws com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida, com.fensaro.services.exceptions.ExcecaoObjetoJaExistente,
                                                                  com.fensaro.services.exceptions.ExcecaoNaoLocal, java.rmi.RemoteException;
     
    public  void atualizaComponente(ConfComponente confComponente)  throws com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida, com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
                                                                    com.fensaro.services.exceptions.ExcecaoNaoLocal, java.rmi.RemoteException;
     
    /**
     * Delete needs only the component key, not the full configuration.
     */
    public  void  deletaComponente(ChaveString chaveComponente) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido,
                                                                             com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
                                                                             com.fensaro.services.exceptions.ExcecaoNaoLocal,
                                                                             java.rmi.RemoteException;

}
