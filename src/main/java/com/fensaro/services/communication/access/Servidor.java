/*
 * Base for access-type servers. The constructor validates and stores the local service, the
 * handler for incoming connections and the maximum connection count. finalizarServidor only sets a
 * flag that subclass threads poll in order to stop.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public abstract class Servidor
{
    /**
     * The default 100 is always replaced, because the constructor assigns a value of at least 1.
     */
    protected int maxConexoes = 100;
    protected Servico servicoLocal = null;
    protected boolean servidorFinalizado = false;

    protected TratadorDeConexoesDeEntrada tratadorConexoes = null;
    
    public Servidor(Servico servicoLocal,
                    TratadorDeConexoesDeEntrada tratadorConexoes, int maxConexoes) 
                      throws ExcecaoParametroInvalido
                           , ExcecaoErroInstanciacaoServidor
    {
        if (servicoLocal == null)
            throw new ExcecaoParametroInvalido("COM009"); 
        if (tratadorConexoes == null)
            throw new ExcecaoParametroInvalido("COM031"); 
        if (maxConexoes < 1)
            throw new ExcecaoParametroInvalido("COM037");
        
        this.servicoLocal = servicoLocal;
        this.tratadorConexoes = tratadorConexoes;
        this.maxConexoes = maxConexoes;
    }
    
    
    public int getMaxConexoes()
    {
        return this.maxConexoes;
    }
    
    public void finalizarServidor()
    {
        servidorFinalizado = true;
    }
}
