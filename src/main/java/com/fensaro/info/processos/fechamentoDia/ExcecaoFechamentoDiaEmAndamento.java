/*
 * Day-closing exception adding no fields or logic; a movement date, or the log, type and code
 * strings, go straight to ExcecaoLocal unchanged.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFechamentoDiaEmAndamento extends ExcecaoLocal
{

    public ExcecaoFechamentoDiaEmAndamento( String dataMovimento )
    {
        super( dataMovimento );
    }
    
    
    public ExcecaoFechamentoDiaEmAndamento(String csiLog, String tipoException, String codigoException){
    	super(csiLog, tipoException, codigoException);
    }
}
