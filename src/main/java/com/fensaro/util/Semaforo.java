package com.fensaro.util;

/**
 * Semaforo contador: p() espera uma permissao e a consome, v() devolve uma permissao e acorda quem
 * espera. Com uma permissao inicial serve de exclusao mutua; com zero, de sinal entre threads.
 */
public class Semaforo
{
    private int permissoes;

    public Semaforo(int permissoesIniciais)
    {
        this.permissoes = permissoesIniciais;
    }

    /** Espera ate haver uma permissao e a consome; uma interrupcao nao abandona a espera. */
    public synchronized void p()
    {
        boolean interrompida = false;
        while (permissoes <= 0)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                interrompida = true;
            }
        }
        permissoes--;
        if (interrompida)
            Thread.currentThread().interrupt();
    }

    /** Devolve uma permissao. */
    public synchronized void v()
    {
        permissoes++;
        notify();
    }
}
