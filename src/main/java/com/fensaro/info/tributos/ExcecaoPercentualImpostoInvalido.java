package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
Exception com mensagem de erro que indica valor de alíquota inconsistente.
*/
public class ExcecaoPercentualImpostoInvalido extends ExcecaoLocal  
{
    public ExcecaoPercentualImpostoInvalido()
    {
        // The default form raises the tax rate error under the message code "TB11".
        super("TB11");
    }
    public ExcecaoPercentualImpostoInvalido(String mensagem)
    {
        super(mensagem);
    }
}
