/*
 * Stores the properties of one update file as strings in a two-slot vector indexed by NOME_ARQUIVO
 * (0) and NOME_OS (1). The constructor requires a non-blank file name and stores it in slot 0. Any
 * property error raised during construction is rethrown as an invalid-file exception carrying the
 * same message code.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoArquivoAtualizacaoInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoPropriedadeArquivoInvalida;

import java.io.Serializable;
import java.util.Vector;

public class ArquivoAtualizacao implements Serializable {
    
    public static final int NOME_ARQUIVO = 0;
    public static final int NOME_OS = 1;
    private static final int NUM_TOTAL_PROPRIEDADES = 2;
    
    private Vector propriedades;
    private static final long serialVersionUID = 6216692503389850322L;
    
    public ArquivoAtualizacao(String nomeArquivo) throws ExcecaoArquivoAtualizacaoInvalido {
        propriedades = new Vector();
        if (nomeArquivo == null || nomeArquivo.trim().equals("")) {
            throw new ExcecaoArquivoAtualizacaoInvalido("EXC075");
        }
        
        // Padding the vector with nulls lets Vector.set address both slots, so NOME_OS reads as
        // null until it is set.
        propriedades.setSize(NUM_TOTAL_PROPRIEDADES);
        try {
            this.set(nomeArquivo, NOME_ARQUIVO);
        } catch (ExcecaoPropriedadeArquivoInvalida epai) {
            throw new ExcecaoArquivoAtualizacaoInvalido(epai.getMessage());
        }
    }
    
    /**
     * valor must not be null, because trim runs before the index check.
     */
    public void set(String valor, int prop) throws ExcecaoPropriedadeArquivoInvalida {
        // se for somente brancos o valor passa a ser null
        if (valor.trim().equals(""))
            valor = null;
        // Blank input is already null here, so set("  ", NOME_OS) clears slot 1.
        if (prop >= 0 && prop < NUM_TOTAL_PROPRIEDADES) {
            propriedades.set(prop, valor);
        } else {
            throw new ExcecaoPropriedadeArquivoInvalida("EXC076");
        }
    }
    
    public String get(int prop) throws ExcecaoPropriedadeArquivoInvalida {
        if (prop >= 0 && prop < NUM_TOTAL_PROPRIEDADES) {
            return (String) (propriedades.elementAt(prop));
        } else {
            throw new ExcecaoPropriedadeArquivoInvalida("EXC077");
        }
    }
}
