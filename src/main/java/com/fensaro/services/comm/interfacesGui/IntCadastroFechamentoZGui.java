package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Disponibiliza os metodos de cadastros de dados de fechamento Z ao servidor.
 */
public interface IntCadastroFechamentoZGui  {

    /**
     * Retorna os dados do fechamento Z de caixa.
     */
    public DadosTransFechamentoZ buscaDadosFechamentoZ(Data data, String loja, 
        int caixa, String codigo, String operador) throws 
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Verifica a existencia do fechamento Z de caixa.
     */
    public boolean consultaFechamentoZ(Data data, String loja, int caixa,
        String codigo, String operador) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;  

    /**
     * Retorna o identificador do fechamento Z de caixa.
     */
    public int getIdentificadorFechamentoZ (String loja, Data data,
        String caixa, String codigo) throws ExcecaoComunicacaoComServidor,
        ExcecaoErroCAD;

    /**
     * Retorna uma colecao de fechamentos Z de caixa.
     */
    public Collection buscaFechamentoZ (String loja, Data data,
        String operador, String caixa) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente; 
}
