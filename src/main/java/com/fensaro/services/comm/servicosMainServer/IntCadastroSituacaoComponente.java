/*
 * Single remote lookup by Data that returns a raw Collection, so the signature does not fix the
 * element type and callers must cast each element themselves. It takes no session yet still
 * declares ExcecaoEventoNaoAutorizado, so callers handle that case too.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroSituacaoComponente extends java.rmi.Remote 
{
    public Collection buscaSituacaoComponentePorData(
        Data data)
    throws ExcecaoObjetoInexistente, 
           ExcecaoErroCAD, 
           ExcecaoComunicacaoComServidor,
           java.rmi.RemoteException,
           ExcecaoEventoNaoAutorizado;
}
