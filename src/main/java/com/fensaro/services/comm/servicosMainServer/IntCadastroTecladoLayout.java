/*
 * Remote catalogue of TecladoLayout entries, reached by a single code, by a keyboard type string,
 * or as the whole set. Every method needs a SessaoComponente and declares the same five
 * exceptions. The two list methods return a raw Collection, so the signature leaves the element
 * type open and callers cast what they receive.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroTecladoLayout extends java.rmi.Remote {

    public Collection buscaLayoutsPorTipoTeclado(
        String tipoTeclado,
        SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD,
           ExcecaoComunicacaoComServidor,
           java.rmi.RemoteException,
           ExcecaoEventoNaoAutorizado;

    public TecladoLayout buscaTecladoLayout(
        String codigo,
        SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD,
           ExcecaoComunicacaoComServidor,
           java.rmi.RemoteException,
           ExcecaoEventoNaoAutorizado;


    /**
     * Declares ExcecaoObjetoInexistente even though it takes no key, so callers handle that
     * exception here as well.
     */
    public Collection buscaTodosLayouts(
        SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD,
           ExcecaoComunicacaoComServidor,
           java.rmi.RemoteException,
           ExcecaoEventoNaoAutorizado;
}
