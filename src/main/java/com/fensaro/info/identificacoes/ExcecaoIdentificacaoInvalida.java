/*
 * ExcecaoLocal subtype whose no-argument constructor supplies ID09; the other passes the caller's
 * code instead.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/*
 * Excecao ID09, identificacao invalida.
 */

public class ExcecaoIdentificacaoInvalida
    extends ExcecaoLocal
{
    public ExcecaoIdentificacaoInvalida()
    {
        super("ID09");
    }
    public ExcecaoIdentificacaoInvalida(String excecao)
    {
        super(excecao);
    }
}
