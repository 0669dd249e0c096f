/*
 * Lazy, shared lookup of descriptive texts for the version updater, read from two configuration
 * sources: one for exception codes and one for ordinary messages. The first lookup of either kind
 * loads both sources into static fields, and later calls reuse them for the rest of the process.
 */
package com.fensaro.scm.atualizadorVersao.util;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Esta classe cont?m os valores (constantes) com mensagens para o Sistema de Atualiza??o de Vers?o.
 * 
 */
public class MensagensAtualizadorVersao {

    private static final String NOME_ARQUIVO_EXCECOES = "ExcecoesAtualizadorVersao";
    private static final String NOME_ARQUIVO_MENSAGENS = "MensagensAtualizadorVersao";

    private static ConstantesConfiguracao constantesExcecoes = null;
    private static ConstantesConfiguracao constantesMensagens = null;


    private MensagensAtualizadorVersao() {

    }


    /**
     * Resolves an exception code to its text. A code that is not found surfaces as
     * ExcecaoObjetoInexistente, which MapeadorDeExcecoes catches and logs.
     */
    public static String getDescricaoExcecao(String codigo)
    throws ExcecaoObjetoInexistente {
        if(constantesExcecoes == null) {
            inicializaConstantes();
        }

        return constantesExcecoes.getDescricao( codigo );
    }


    public static String getDescricaoMensagem(String codigo)
    throws ExcecaoObjetoInexistente {
        if(constantesMensagens == null) {
            inicializaConstantes();
        }

        return constantesMensagens.getDescricao( codigo );
    }


    /**
     * Builds both holders together, so whichever getter runs first also prepares the other one.
     */
    private static void inicializaConstantes() {
        constantesExcecoes = new ConstantesConfiguracao( NOME_ARQUIVO_EXCECOES );
        constantesMensagens = new ConstantesConfiguracao( NOME_ARQUIVO_MENSAGENS );
    }
}
