/*
 * Remote contract for DadosFuncoes with a session-scoped lookup by String, a boolean check and a
 * String identifier getter. None of its calls declare ExcecaoComunicacaoComServidor. Callers
 * handle only ExcecaoErroCAD and RemoteException, plus ExcecaoObjetoInexistente and
 * ExcecaoEventoNaoAutorizado for the lookup.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroFuncao extends Remote
{
    public DadosFuncoes buscaDadosFuncaoUsuario(String ident, SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado;
    
    public boolean consultaFuncaoUsuario(String entidade)
    throws ExcecaoErroCAD, RemoteException;

    public String getIdentificadorFuncaoUsuario()
    throws ExcecaoErroCAD, RemoteException;
    
}
