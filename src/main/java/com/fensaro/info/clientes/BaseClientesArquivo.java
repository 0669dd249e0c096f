/*
 * Holds customer records in a file-backed object store. The constructor passes the day's sequence
 * number, the type and the file straight to the superclass, which throws the invalid integer,
 * string or file exceptions. The include, delete and search methods take a customer or a string
 * key.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.BaseObjetosArquivo;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;

public class BaseClientesArquivo extends BaseObjetosArquivo
{
    /**
     * Not read or written by any code here.
     */
    private ConjuntoCliente clientes;

    public BaseClientesArquivo(int sequencialDia,
                               String tipo,
                               Arquivo a)
    throws ExcecaoInteiroInvalido, ExcecaoStringInvalido, ExcecaoArquivoInvalido
    {
        super(sequencialDia,
              tipo,
              a);
    }

    public void inclui(Cliente cliente)
    {
    }

    public void exclui(ChaveString chave)
    {
    }

    public void busca(ChaveString cahve)
    {
    }
}
