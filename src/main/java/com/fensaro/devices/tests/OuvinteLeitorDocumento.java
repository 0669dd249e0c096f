/*
 * Test listener for a document reader. eventoOcorrido prints the code, code type, error fields and
 * timeout of each event. run, on its own thread, releases the reader and exits the JVM once 30
 * seconds pass with no event.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.PerifericoEntradaDadosListener;

public class OuvinteLeitorDocumento implements
        PerifericoEntradaDadosListener,
        Runnable
{
    private long t1;
    private LeitorDocumento sc;

    public void run()
    {
        while(true)
        {
            long t2 = System.currentTimeMillis();
            // Polls every 100 ms; t1 is set by the constructor and reset by each event, so every
            // read restarts the 30000 ms window.
            if( (t2-t1) > 30000 )
            {
                try
                {
                    sc.liberaRecursos();
                    System.out.println("Recursos liberados!");
                }
                catch(ExcecaoPerifericos e)
                {
                    System.out.println("Erro liberando recursos!");
                }
                // Status 0 is used even when liberaRecursos threw ExcecaoPerifericos.
                System.exit(0);
                break;
            }
            try
            {
                Thread.sleep(100);
            }
            catch(InterruptedException e)
            {
            }
        }
    }
    public OuvinteLeitorDocumento(LeitorDocumento sc)
    {
        this.sc = sc;
        t1 = System.currentTimeMillis();
    }
    
    public synchronized void eventoOcorrido(EventoDispositivoEntrada evt)
    {
        EventoLeitorDocumento ev = (EventoLeitorDocumento)evt;
        t1 = System.currentTimeMillis();
        System.out.println("Documento lido:  ");
        
        System.out.println("Codigo:     " + ev.getCodigo() );
        System.out.println("Tipo:       " + ev.getTipoCodigo() );
        System.out.println("Error:      " + ev.getErro() );
        System.out.println("Erro C"+"\u00f3"+"digo:" + ev.getErroCodigo() );
        System.out.println("Timeout:    " + ev.getTimeout() );
    }

}
