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

    /*
     * Os mesmos codigos com os nomes usados pelas micro operacoes:
     * 0 segue a opcao default, 1 a alternativa um, 2 a alternativa dois.
     */
    public static final int ALTERNATIVA_DEFAULT = DEFAULT;
    public static final int ALTERNATIVA_ZERO = DEFAULT;
    public static final int ALTERNATIVA_0 = DEFAULT;
    public static final int ALTERNATIVA_1 = ALTERNATIVA_UM;
    public static final int ALTERNATIVA_2 = ALTERNATIVA_DOIS;
    public static final int ALTERNATIVA1 = ALTERNATIVA_UM;
    public static final int ALTERNATIVA2 = ALTERNATIVA_DOIS;
    public static final int MIC_RETORNO_OK = DEFAULT;
    public static final int MIC_RETORNO_ALTERNATIVA_UM = ALTERNATIVA_UM;
    public static final int MIC_RETORNO_ALTERNATIVA_DOIS = ALTERNATIVA_DOIS;
    public static final int CMV_DEFAULT = DEFAULT;
    public static final int CMV_ALTERNATIVA_UM = ALTERNATIVA_UM;
    public static final int CMV_ALTERNATIVA_DOIS = ALTERNATIVA_DOIS;
    public static final int TRANSIC_DEFAULT_OK = DEFAULT;
    public static final int TRANSIC_ERRO = ALTERNATIVA_UM;
    public static final int SUCESSO_MICROOPERACAO = DEFAULT;
    public static final int SUCESSO_PARCIAL_MICROOPERACAO = ALTERNATIVA_UM;
    public static final int FALHA_MICROOPERACAO = ALTERNATIVA_DOIS;
    public static final int RETORNONORMAL = DEFAULT;
    public static final int RETORNOVOLTA = ALTERNATIVA_UM;
    public static final int RETORNOERRO = ALTERNATIVA_DOIS;
    public static final int RET_SAIDA = DEFAULT;
    public static final int RET_VOLTA = ALTERNATIVA_UM;
    /* OK/SUCESSO: autorizado ou valido; ERRO: sem autorizacao ou invalido; ABORTA: erro ou
     * autorizacao nao requerida */
    public static final int OK = DEFAULT;
    public static final int SUCESSO = DEFAULT;
    public static final int ERRO = ALTERNATIVA_UM;
    public static final int ABORTA = ALTERNATIVA_DOIS;
    public static final int ALTERNATIVO = ALTERNATIVA_DOIS;

    /* Teclas finalizadoras e codigos de erro passados a Componente.trataExcecaoMic */
    public static final String VOLTA = "VOLTA";
    public static final String ENTRA = "ENTRA";
    public static final String ERRO2 = "ERRO2";
    public static final String ERRO3 = "ERRO3";
    public static final String ERRO9 = "ERRO9";
    public static final String ERRO10 = "ERRO10";
    public static final String ERRO18 = "ERRO18";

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
