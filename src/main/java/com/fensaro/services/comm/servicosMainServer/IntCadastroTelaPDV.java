/*
 * Remote access to DadosTelaPDV screen data. A screen is addressed by identificador, integer
 * versao and componente in buscaDadosTelaPDV and consultaTelaPDV, and by identificador alone for
 * the template fetch. Screens are also read in bulk as raw Collections by component or group code.
 * The exception lists differ from method to method, so each caller must handle the set its own
 * call declares.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroTelaPDV extends java.rmi.Remote {

  public DadosTelaPDV buscaDadosTelaPDV(
    String identificador,
    int versao,
    String componente,
    SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;
  
  /**
   * Has no session parameter and does not declare ExcecaoComunicacaoComServidor, unlike the
   * single-screen fetch.
   */
  public Collection buscaDadosTelasPorComponente(String codigoComponente)
    throws ExcecaoErroCAD, 
           java.rmi.RemoteException, 
           ExcecaoEventoNaoAutorizado,
           ExcecaoObjetoInexistente;
  
  /**
   * Declares neither ExcecaoObjetoInexistente nor ExcecaoComunicacaoComServidor, unlike the
   * by-component variant.
   */
  public Collection buscaDadosTelasPorGrupo(String codigoGrupo)
    throws ExcecaoErroCAD, 
           java.rmi.RemoteException, 
           ExcecaoEventoNaoAutorizado;    

    public String getIdentificadorTelaPDV()
    throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;
  
    public boolean consultaTelaPDV(String identificador, int versao, String componente)
        throws  ExcecaoErroCAD,
                ExcecaoComunicacaoComServidor,
                java.rmi.RemoteException;
    
    /**
     * Declares no ExcecaoErroCAD, unlike every other method in this interface.
     */
    public DadosTelaPDV buscaDadosTemplateTelaPDV(String identificador, SessaoComponente sessao)
        throws  ExcecaoObjetoInexistente,
                ExcecaoComunicacaoComServidor,
                ExcecaoEventoNaoAutorizado,
                java.rmi.RemoteException;
}
