/*
 * Remote contract for DadosConstanteUnidadeEmbalagem records. A lookup by a String entidade and a
 * fetch of all records both require a SessaoComponente. A boolean check and an identifier getter
 * need no session. The unidade-quantidade contract repeats this four-call shape.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroConstanteBDUnidadeEmbalagem extends Remote
{
    public DadosConstanteUnidadeEmbalagem buscaDadosConstanteUnidadeEmbalagem(String entidade, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Returns a raw Collection and takes no filter besides the session. Like the single lookup, it
     * declares ExcecaoObjetoInexistente.
     */
    public java.util.Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;
    
    public boolean consultaConstanteBDUnidadeEmbalagem(String identifier) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
    
    public String getIdentificadorConstanteBDUnidadeEmbalagem() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor,RemoteException;
}
