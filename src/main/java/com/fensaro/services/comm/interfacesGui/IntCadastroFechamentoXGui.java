package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Disponibiliza os metodos de cadastros de dados de fechamento X ao servidor.
 */
public interface IntCadastroFechamentoXGui  {

    /**
     * Retorna os dados do fechamento X de operador.
     */
    public DadosTransSaidaOperador buscaDadosFechamentoX(Data data, String loja,
        int caixa, String codigo, String operador) throws 
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Verifica a existencia do fechamento X de operador.
     */
    public boolean consultaFechamentoX(Data data, String loja, int caixa,
        String codigo, String operador) throws ExcecaoComunicacaoComServidor,
        ExcecaoErroCAD;  

    /**
     * Retorna o identificador do fechamento X de operador.
     */
    public int getIdentificadorFechamentoX (String loja, Data data, String caixa, String operador) throws
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna uma colecao de fechamentos X de caixa por hora.
     */
    public Collection buscaFechamentoXPorHora(String loja, String caixa, Data data, String operador) throws 
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;
}
