/*
 * A callback for the result of an on-line transaction that receives the request data, the returned
 * data and any transmission error.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.services.exceptions.ExcecaoLocal;

public interface TrOnLineListener
{
    public void notificaRetorno( DadosTransacoesOnLine pDadosTransacao,DadosTransacoesOnLine pDadosRetorno,ExcecaoLocal pErroTransmissao);


}
