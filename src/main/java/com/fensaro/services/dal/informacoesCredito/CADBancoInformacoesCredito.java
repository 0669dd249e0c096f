/*
 * Credit-information database handle whose constructors only pass their arguments on to BancoDAL,
 * while constant descriptions are looked up in CADConfigBdInformacoesCredito.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.constantes.CADConfigBdInformacoesCredito;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoInformacoesCredito extends BancoDAL {
    public CADBancoInformacoesCredito() throws ExcecaoCADFatal {
        super();
    }

    public CADBancoInformacoesCredito(java.lang.String nomeLista, java.lang.String host) throws ExcecaoCADFatal {
        // The base constructor receives host first, null second and nomeLista third, an order that
        // differs from this constructor's parameters.
        super(host, null, nomeLista);
    }

    public CADBancoInformacoesCredito(java.lang.String nomeLista, java.lang.String host, boolean espelhoDiaCorrente) throws ExcecaoCADFatal {
        super(host, null, nomeLista);
    }

    public CADBancoInformacoesCredito(boolean espelhar) throws ExcecaoCADFatal {
        super(espelhar);
    }

    public java.lang.String getDescricaoConstante(java.lang.String id) throws ExcecaoObjetoInexistente {
        // A missing id can reach the caller as ExcecaoObjetoInexistente from getDescricao.
        return CADConfigBdInformacoesCredito.getDescricao(id);
    }
}
