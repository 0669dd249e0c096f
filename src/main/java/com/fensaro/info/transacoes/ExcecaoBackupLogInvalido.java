package com.fensaro.info.transacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *	Erro indicando que um arquivo referente ao backup do log invalido foi
 *	detectado, refere-se a um erro relacionado a algum arquivo do backup do log
 *	de transacoes que nao apresente integridade ou consistencia e seja acessado.
 */
public class ExcecaoBackupLogInvalido extends ExcecaoLocal
{
    /**
     *  Cria uma nova ExcecaoBackupLogInvalido
     */
    public ExcecaoBackupLogInvalido( )
    {
        // Without an argument the error code TR03 is used; the other constructor lets the caller
        // pick the code.
        super( "TR03" );
    }

    /**
     * Cria uma nova ExcecaoBackupLogInvalido
     */
    public ExcecaoBackupLogInvalido( String codigo )
    {
        super( codigo );
    }
}
