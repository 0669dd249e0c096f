/*
 * Lets one thread block in waitProcTransacao until another thread reports the end of a transaction
 * through fimProcTransacao. The waiting thread then rethrows the error passed in, if there is one.
 * Both methods synchronize on the monitor and share the processing flag and the stored error.
 */
package com.fensaro.components.sp;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Monitor para aguardar o fim do processamento de uma transação
 * e repassar a exceção ocorrida nele, se houver.
 */

class MonitorProcessamentoTransacao
{

    private boolean emProcessamento;
    private ExcecaoNaoLocal erroProc;

    synchronized void fimProcTransacao(ExcecaoNaoLocal pErroProc)
    {
        setErroProcessamento(pErroProc);
        emProcessamento = false;
        notifyAll();
    }

    private ExcecaoNaoLocal getErroProcessamento()
    {
        return erroProc;
    }

    private void setErroProcessamento(ExcecaoNaoLocal pErroProc)
    {
        this.erroProc = pErroProc;
    }

    synchronized void waitProcTransacao() throws ExcecaoNaoLocal
    {
        // Waiting always marks processing as started first, so the caller blocks until a later
        // fimProcTransacao clears the flag.
        if (!emProcessamento)
            emProcessamento = true;

        while (emProcessamento)
        {
            try
            {
                // The loop re-checks the flag after each wakeup, and interruptions are swallowed,
                // so only fimProcTransacao ends the wait.
                wait();
            }
            catch (Exception e)
            {
            }; // catch
        }

        ExcecaoNaoLocal erroProc = getErroProcessamento();

        if (erroProc != null)
            throw erroProc;
    }
}
