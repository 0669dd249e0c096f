package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de estado de macro operacao ao servidor.
 */
public interface IntCadastroEstadoMacroOperacaoGui  {

    /**
     * Retorna os dados de estado de macro operacao.
     */
    public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(
        String c, String lj) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado;
}
