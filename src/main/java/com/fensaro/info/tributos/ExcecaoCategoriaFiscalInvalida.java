package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

//Esta exceção ocorre quando se tenta construir um objeto categoria fiscal com a descrição invalida
public class ExcecaoCategoriaFiscalInvalida extends ExcecaoLocal 
{
    public ExcecaoCategoriaFiscalInvalida()
    {
        // The no-argument form passes the message code "TB08" up to ExcecaoLocal rather than a
        // literal text.
        super("TB08");
    }
    public ExcecaoCategoriaFiscalInvalida(String mensagem)
    {
        super(mensagem);
    }
}
