package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de layouts ao servidor.
 */
public interface IntCadastroLayoutGui  {

    /**
     * Retorna os dados de um layout.
     */
    public DadosLayout buscaDadosLayout (String clpl, String lj) throws
        ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
        ExcecaoEventoNaoAutorizado;

    /**
     * Verifica se existe um layout.
     */
    public boolean consultaLayout (String clpl, String lj) throws
        ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador de um layout.
     */
    public String getIdentificadorLayout (String c) throws
        ExcecaoErroCAD,ExcecaoComunicacaoComServidor;
}
