/*
 * Database handle for the client store, built on BancoDAL, that turns message codes into
 * descriptions through CADConfigBdClientes.
 */
package com.fensaro.services.dal.clientes;

import com.fensaro.info.constantes.CADConfigBdClientes;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoClientes extends BancoDAL {

    public CADBancoClientes() throws ExcecaoCADFatal {
	super();
    }

    /**
     * @param diaCorrente
     * @throws ExcecaoCADFatal
     */
    public CADBancoClientes(boolean diaCorrente) throws ExcecaoCADFatal {
	// The flag is passed straight to BancoDAL, which decides how it is used.
	super(diaCorrente);
    }

    public String getDescricaoConstante(String codigoMensagem) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
	return CADConfigBdClientes.getDescricao(codigoMensagem);
    }
    
}
