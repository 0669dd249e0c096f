package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
Exception com mensagem de erro que indica inconsistência 
*/
public class ExcecaoPercentualISSInvalido extends ExcecaoLocal 
{
    public ExcecaoPercentualISSInvalido()
    {
        // The default form raises the ISS percentage error under code "TB18".
        super("TB18");
    }
    public ExcecaoPercentualISSInvalido(String mensagem)
    {
        super(mensagem);
    }
}
