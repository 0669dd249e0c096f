/*
 * Database settings for product serial-number records: the constructors hand their arguments to
 * BancoDAL, the third adding null as the first argument, and constant names resolve through
 * CADConfigBdProdutoSerialNumber.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoProdutoSerialNumber extends BancoDAL {

    /**
     * No explicit super call, so BancoDAL's no-argument constructor runs.
     */
    public CADBancoProdutoSerialNumber() throws ExcecaoCADFatal {
    }

    public CADBancoProdutoSerialNumber(boolean isThisDealDay) throws ExcecaoCADFatal {
        super(isThisDealDay);
    }

    public CADBancoProdutoSerialNumber(String nomeBanco, String arquivo) throws ExcecaoCADFatal {
        super(null, nomeBanco, arquivo);
    }

    protected String getDescricaoConstante(String constante) throws ExcecaoObjetoInexistente {
        // An ExcecaoObjetoInexistente from this lookup propagates unchanged to the caller.
        return CADConfigBdProdutoSerialNumber.getDescricao(constante);
    }
}
