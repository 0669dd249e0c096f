/*
 * Day-closing exception with no state of its own; it only forwards either a closing date or three
 * strings to ExcecaoLocal.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDiaJaFechado extends ExcecaoLocal
{

    public ExcecaoDiaJaFechado( String dataFechamento )
    {
        super( dataFechamento );
    }
    
    
    public ExcecaoDiaJaFechado( String csiLog, String tipoException, String codigoException ){
    	super( csiLog, tipoException, codigoException );
    }
}
