package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de eventos ao servidor.
 */
public interface IntCadastroEventoGui  {

    /**
     * Retorna os dados de evento.
     */
    public DadosEventos buscaDadosEventos (String ce, String lj) throws
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
        ExcecaoObjetoInexistente;
}
