/*
 * Subclass of BancoDAL whose only added behaviour is looking up constant descriptions in
 * CADConfigBdComunicacao; both constructors just run BancoDAL's no-argument constructor.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.constantes.CADConfigBdComunicacao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoComunicacao
    extends BancoDAL {
    
    // Construtores    
    public CADBancoComunicacao()
        throws ExcecaoCADFatal {
        super();
    }
    
    public CADBancoComunicacao(boolean diaCorrente)
        throws ExcecaoCADFatal {
        super();
    }
    
    // Métodos
    public String getDescricaoConstante(String c)
        throws ExcecaoObjetoInexistente {
        // Delegates to a static lookup, so the result does not depend on this instance's database
        // state.
        return CADConfigBdComunicacao.getDescricao(c);
    }
}
