/*
 * Wraps an earlier ExcecaoP2k together with complement and detail texts; the three-argument
 * constructor uses the default code MAN003, and the four-argument one lets the caller choose the
 * code.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class ExcecaoDAL 
extends ExcecaoLocal 
{
    private static final String ERRO_DAL = "MAN003";

    /**
     * Public, like ERRO_ZIP, so callers can pass it as the code to the four-argument constructor.
     */
    public static final String ERRO_XML = "MAN008";

    public static final String ERRO_ZIP = "MAN009";

    public ExcecaoDAL( String complemento, String detalhe, ExcecaoP2k anterior )
    {
        super( ERRO_DAL, complemento, detalhe, anterior );
    }

    
    public ExcecaoDAL( 
        String codigo, 
        String complemento, 
        String detalhe, 
        ExcecaoP2k anterior )
    {
        super( codigo, complemento, detalhe, anterior );
    }

}
