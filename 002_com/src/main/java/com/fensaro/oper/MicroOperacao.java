package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 *
 * Classe abstrata generica que define os metodos que devem ser implementados
 * por todas as microacoes.
 */
public abstract class MicroOperacao
{
    /**
     * Valor que representa o erro de parametrizacao. Este parametro deve ter o
     * numero da micro operacao associada ao erro.
     */
    public static final String COD_ERRO_PARAM_MIC = "COD_ERRO_PARAM_MIC";


    /*
     * Caracteristicas das operações: DEFAULT, ALTERNATIVA_UM, ALTERNATIVA_DOIS,
     * ou qualquer outro proximo evento ao final delas
     */
    public static final int DEFAULT = 0;
    /**
     * Codes returned by processa to choose the next transition; other values may mean other next
     * events.
     */
    public static final int ALTERNATIVA_UM = 1;
    public static final int ALTERNATIVA_DOIS = 2;

    /**
     * Metodo genenerico responsavel por definir as transicoes de estado
     * associadas ao estado de execucao da MicroOperacao que deseja fazer
     * o redirecionamento de um evento para outro.
     */
    public void configura()
    {}

    /**
     * Metodo que recebe o componente, o evento que disparou a transacao e
     * qual a ultima macro-operacao executada.
     */
    public abstract int processa(Componente componente, EventoTransicaoEstado evento,
                                 ParametroMacroOperacao macroOperacao)
        throws ExcecaoNaoLocal;

    /**
     * Recebe o numero atual da transacao
     */
    public final int getNumeroTransacao(Componente componente)
    {
        // Thin wrapper so subclasses read the transaction number the same way.
        return componente.getNumeroTransacao();
    }

    /**
     * @return com.fensaro.info.tiposGerais.Chave
     */
    public Chave getChave()
    {
        // The key is the concrete class name, so each micro-operation subclass has one distinct
        // key.
        return new ChaveString(this.getClass().getName());
    }
}
