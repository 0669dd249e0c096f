/*
 * Keeps one lazily created instance that maps session ids to ParametrosClientSC objects. The first
 * request for an id creates and stores its parameters, and later requests for the same id return
 * that same object.
 */
package com.fensaro.components.sc.servlet.interfacesGui;

import com.fensaro.components.sc.cliente.ParametrosClientSC;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.HashMap;

public class InstanciadorServletCliente { 
    
	private static InstanciadorServletCliente instanciador;

	protected InstanciadorServletCliente() throws ExcecaoObjetoInexistente {
		super();
	}

	private HashMap instanciasParamClient = new HashMap();

	/**
	 * If the constructor throws, the error is printed and null is returned, and the next call
	 * tries to create the instance again.
	 */
	public static InstanciadorServletCliente getInstancia() {
		if (instanciador == null) {
			try {
				instanciador = new InstanciadorServletCliente();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
		}
	    
		return instanciador;	    
	}
    
     
    /**
     * If building ParametrosClientSC fails, null is stored and returned, so the next call for that
     * id finds null and tries again.
     */
    public ParametrosClientSC getParametros(String idSessao) {
		ParametrosClientSC params = (ParametrosClientSC)instanciasParamClient.get(idSessao);
		if (params == null) {
		    try {
				params = new ParametrosClientSC();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instanciasParamClient.put(idSessao, params);
        }
        return params;
    }
     
}
