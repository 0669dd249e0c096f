/*
 * Base class for SC services. Provides a default description and one logger per instance, created
 * on first use, and leaves initialisation from the startup object to each subclass.
 */
package com.fensaro.components.sc;

import com.fensaro.utilities.log.Logger;

public abstract class ServicosSCAdapter implements IntServicosSC {
	
	private static final String DESC_ADAPTER = "SC services adapter";
    private Logger loggerSC;
					
	public String getDescricaoServico() {
		return DESC_ADAPTER;
	}

    /**
     * Creates the logger once, with the same arguments inicioDia uses for its own logger, and
     * returns that instance on every later call.
     */
    public Logger getLogger()
    {
        if( loggerSC == null )
            loggerSC = Logger.createLogger( 
                new String[] { "lotes" }, new String[] { "log" }, true );
            
        return loggerSC;
    }

	public abstract void inicializaServico(ScStartUp startup) throws Exception;
}
