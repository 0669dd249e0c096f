/*
 * Exception built on ExcecaoLocal with code SDIMA01 by default or a code given by the caller, plus
 * the object text and an empty third argument.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTabelaSDINaoAtualizada extends ExcecaoLocal
{
    public static final String TABELA_NAO_ATUALIZADA = "SDIMA01";

    public ExcecaoTabelaSDINaoAtualizada(String objeto)
    {
        super(TABELA_NAO_ATUALIZADA, objeto, "");
    }
    
    public ExcecaoTabelaSDINaoAtualizada( String codigo, String objeto)
    {
       super(codigo, objeto, "");
    }
}
