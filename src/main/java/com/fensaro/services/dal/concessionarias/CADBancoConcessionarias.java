/*
 * Database handle for the concession-holder register that relies on BancoDAL and takes constant
 * descriptions from CADConfigBdConcessionarias.
 */
package com.fensaro.services.dal.concessionarias;

import com.fensaro.info.constantes.CADConfigBdConcessionarias;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoConcessionarias extends BancoDAL
{
    public CADBancoConcessionarias() throws ExcecaoCADFatal
    {
    }
    
    public CADBancoConcessionarias(boolean diaCorrente) throws ExcecaoCADFatal
    {
        // The flag is passed to BancoDAL unchanged; the constructor without arguments relies on
        // BancoDAL's no-argument constructor.
        super(diaCorrente);  
    }

    protected String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
        return CADConfigBdConcessionarias.getDescricao(msg);
    }
}
