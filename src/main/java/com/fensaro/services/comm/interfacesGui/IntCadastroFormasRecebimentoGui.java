package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

/**
 * Disponibiliza para a interface grafica o habilitacao das formas de recebimento
 * deste caixa.
 */
public interface IntCadastroFormasRecebimentoGui  {

    /**
     * Retorna os identificadores (nome de evento de recebimento) das formas 
     * de recebimentos habilitadas para o pdv.
     */
    public String[] buscaIdentificadoresFormasRecebimento (String lj) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Verifica a existencia da habilitacao das formas de recebimento.
     */
    public boolean consultaFormasRecebimento(int OCHABFR,String lj)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do objeto no servidor.
     */
    public int getIdentificadorFormasRecebimento(String OCHABFR)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna os dados de um campo (nome da forma de recebimento) pelo seu
     * identificador.
     */
    public Vector buscaDadosFormasRecebimento(int OCHABFR, String lj)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;
}
