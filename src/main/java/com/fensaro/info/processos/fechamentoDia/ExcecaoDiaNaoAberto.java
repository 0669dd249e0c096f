/*
 * Day-closing exception with no fields; each constructor passes its arguments, unchanged and in
 * order, to the matching ExcecaoLocal constructor.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDiaNaoAberto extends ExcecaoLocal
{

    public ExcecaoDiaNaoAberto( String dataMovimento )
    {
        super( dataMovimento );
    }
    
    public ExcecaoDiaNaoAberto(String csiLog, String tipoException, String codigoException){
    	 super(csiLog , tipoException, codigoException);
    }
}
