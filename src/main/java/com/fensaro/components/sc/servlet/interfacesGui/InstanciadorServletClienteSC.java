/*
 * Holds its own session-id map of ParametrosClientSC, but its getInstancia hands out the
 * InstanciadorServletCliente singleton. Callers that go through getInstancia therefore reach that
 * class's map, not this one.
 */
package com.fensaro.components.sc.servlet.interfacesGui;

import com.fensaro.components.sc.cliente.ParametrosClientSC;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.HashMap;

public class InstanciadorServletClienteSC {
    
    private static InstanciadorServletCliente instanciador;
     
    protected InstanciadorServletClienteSC() throws ExcecaoObjetoInexistente {
    }
    
    private HashMap instanciasParamClient = new HashMap();
    
    /**
     * Creates the InstanciadorServletCliente singleton held here when it is first needed; null is
     * returned if that creation threw.
     */
    public static InstanciadorServletCliente getInstancia(){ 
        if(instanciador == null){
            try {
				instanciador = new InstanciadorServletCliente();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
        }
        return instanciador;
    }
    
     
 	/**
 	 * Errors from building ParametrosClientSC are not caught here: they reach the caller, and
 	 * nothing is stored for the id.
 	 */
 	public ParametrosClientSC getParametros(String idSessao){
 		ParametrosClientSC params = (ParametrosClientSC)instanciasParamClient.get(idSessao);
		if (params == null){
			params = new ParametrosClientSC();
			instanciasParamClient.put(idSessao, params);
		}
		return params;
	}
     
}
