/*
 * Exception for the day-closing package that keeps no state of its own; both constructors forward
 * their arguments unchanged to ExcecaoLocal.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoComponenteNaoFechado extends ExcecaoLocal
{

    public ExcecaoComponenteNaoFechado(String codComp)
    {
        super(codComp);
    }
    
    public ExcecaoComponenteNaoFechado(String csiLog, String tipoException, String codigoException){
    	 super(csiLog, tipoException, codigoException);
    }
}
