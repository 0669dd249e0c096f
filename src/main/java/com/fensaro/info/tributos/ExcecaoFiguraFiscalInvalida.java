package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

//Esta exceção ocorre quando se tenta construir um objeto figura fiscal com a descrição invalida
public class ExcecaoFiguraFiscalInvalida extends ExcecaoLocal
{
    /**
     * Only a caller-supplied message is accepted here, unlike most sibling exceptions.
     */
    public ExcecaoFiguraFiscalInvalida(String mensagem)
    {
        super(mensagem);
    }
}
