/*
 * Remote contract for DadosConstanteUnidadeQuantidadeProduto records, with the same four-call
 * pattern as the embalagem contract. A lookup by String and a fetch of every entry as a raw
 * Collection are both session-scoped, while the check and identifier calls need no session. Only
 * the fetch-all method name keeps the Produto suffix, so search by the shorter form.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroConstanteBDUnidadeQunatidadeProduto extends Remote
{
    /**
     * Only the two calls that take a SessaoComponente declare ExcecaoEventoNaoAutorizado and
     * ExcecaoObjetoInexistente; the check and the getter below declare neither.
     */
    public DadosConstanteUnidadeQuantidadeProduto buscaDadosConstanteUnidadeQuantidade(String entidade,
            SessaoComponente sessao)
                            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
                            RemoteException, ExcecaoEventoNaoAutorizado;

    public java.util.Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;
    
    public boolean consultaConstanteBDUnidadeQuantidade(String identifier) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
    
    public String getIdentificadorConstanteBDUnidadeQuantidade() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor,RemoteException;
}
