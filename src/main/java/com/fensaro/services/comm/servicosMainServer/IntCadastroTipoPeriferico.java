/*
 * Remote lookup of TipoPeriferico entries. It returns either one entry by its numeric long code or
 * all of them as a raw Collection whose element type the signature leaves open. Both calls need a
 * SessaoComponente and declare the same five exceptions.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroTipoPeriferico extends java.rmi.Remote {

    public TipoPeriferico buscaTipoPeriferico(
        long codigo, SessaoComponente sessao)
        throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            java.rmi.RemoteException,
            ExcecaoEventoNaoAutorizado;
            
    /**
     * Declares ExcecaoObjetoInexistente although it takes no key.
     */
    public Collection buscaTodosTiposPerifericos(
        SessaoComponente sessao) 
        throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            java.rmi.RemoteException,
            ExcecaoEventoNaoAutorizado;      
}
