package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de figura fiscal ao servidor.
 */
public interface IntCadastroFiguraFiscalGui  {

    /**
     * Retorna os dados de figura fiscal.
     */
    public DadosFiguraFiscal buscaDadosFiguraFiscal (String codigo, String loja)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Verifica se existe figura fiscal.
     */
    public boolean consultaFiguraFiscal(String CEFIF, String lj)
        throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD;

    /**
     * Retorna o identificador de uma figura fiscal pelo seu codigo.
     */
    public String getIdentificadorFiguraFiscal (String c) 
        throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD;
}
