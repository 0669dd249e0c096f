/*
 * Test listener for a card reader that prints the three tracks of each card event. From a thread
 * running run, it releases the reader and ends the JVM after 30 seconds with no event.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.PerifericoEntradaDadosListener;

public class OuvinteLeitorCartao implements
        PerifericoEntradaDadosListener,
        Runnable
{
    private long t1;
    private LeitorCartao sc;
    
    public OuvinteLeitorCartao(LeitorCartao sc)
    {
        this.sc = sc;
        t1 = System.currentTimeMillis();
    }
    
    public void run()
    {
        while(true)
        {
            long t2 = System.currentTimeMillis();
            // t1 is set at construction and reset by each event, so every card read restarts the
            // 30000 ms window; the check repeats every 100 ms.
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
                // Exits with status 0 whether or not liberaRecursos threw.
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
    
    public synchronized void eventoOcorrido(EventoDispositivoEntrada evt)
    {
        // The cast throws ClassCastException if the event is not an EventoLeitorCartao.
        EventoLeitorCartao e = (EventoLeitorCartao)evt;
        System.out.println("Cartao ok!\n"+
                "  " + e.getTrilha1() + "\n" +
                "  " + e.getTrilha2() + "\n" +
                "  " + e.getTrilha3());
        t1 = System.currentTimeMillis();
    }
}
