/*
 * Wraps another ExcecaoLocal under an internal code by passing both to the ExcecaoLocal
 * constructor.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDadosAcatamento extends com.fensaro.services.exceptions.ExcecaoLocal
{

    public ExcecaoDadosAcatamento(ExcecaoLocal el, String codigoInterno)
    {
        super(codigoInterno, el);
    }

}
