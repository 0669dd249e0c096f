/*
 * Declares remote lookups of keyboard layouts and keyboards for a store, and all three calls share
 * the same four declared exceptions. One call returns a single TecladoLayout chosen by the layout
 * string, another returns every available layout for a store and terminal, and the third returns
 * every keyboard for a store.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/* Classe usada para facilitar a comunicação com um IntConfComponenteGui remoto. */
 
public interface IntConfComponenteGui
{
    public TecladoLayout buscaLayoutDisponivel(String id_loja, String layout) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    public Collection buscaTodosLayoutsDisponiveis(String id_loja, String cod_terminal) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    public Collection buscaTodosTeclados (String id_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;
}
