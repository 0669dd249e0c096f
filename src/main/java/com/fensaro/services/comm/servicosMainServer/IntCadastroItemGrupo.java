/*
 * Declares the remote RMI contract for item groups keyed by ChaveString. The lookup needs a
 * SessaoComponente, while the existence check and the identifier call do not.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroItemGrupo extends Remote {

    /**
     * Unlike the two methods below, this one takes a session and may throw
     * ExcecaoEventoNaoAutorizado or ExcecaoObjetoInexistente.
     */
    public ItemGrupo buscaItemGrupo(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Checks the same ChaveString and returns a boolean, with no session and no
     * ExcecaoObjetoInexistente.
     */
    public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public String getIdentificadorItemGrupo() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
