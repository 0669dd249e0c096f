/*
 * Remote RMI interface with one lookup that returns an untyped Collection for a store key.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 Informacoes adicionais sobre o componente.
*/
public interface IntServicoConfComponenteEP extends java.rmi.Remote
{
   /**
    * Like every RMI method, it declares RemoteException.
    */
   public java.util.Collection buscaPorLoja(ChaveString loja) throws ExcecaoErroCAD,ExcecaoObjetoInexistente,java.rmi.RemoteException;
}
