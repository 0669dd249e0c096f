/*
 * Remote user registry calls. Users are fetched as DadosUsuario by String code, or as a raw
 * Collection by funcao, both under a SessaoComponente. buscaUsuario instead takes a ChaveString
 * and returns Usuario, with no session and no authorization exception.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroUsuario extends java.rmi.Remote {

  public DadosUsuario buscaDadosUsuario(String codigo, SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;
      
  public java.util.Collection buscaDadosUsuarioPorFuncao(String funcao, SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;

  /**
   * No-argument call returning a String identifier, following the same pattern as the product-type
   * and PDV-screen interfaces.
   */
  public String getIdentificadorUsuario()    
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

  public boolean consultaUsuario(String codigo) throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

  public Usuario buscaUsuario(ChaveString chave) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

    /**
     * The annotation only suppresses javadoc warnings for this member. The method returns a byte
     * array for an identifier string and takes no session parameter.
     */
    @SuppressWarnings("javadoc")
    public byte[] getInfCriptografia(String identificador)
      throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;
}
