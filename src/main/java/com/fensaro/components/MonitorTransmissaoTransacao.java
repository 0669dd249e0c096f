/*
 * Hands one transaction at a time from a producer to the transmitting thread, and gives that
 * thread a timed wait. setTransacao fills a single slot and wakes waiters; getTransacao blocks
 * until the slot is filled, then empties it. sleepOff waits for the configured timeout, and a
 * setTransacao during that wait makes it resume for the remaining time instead of returning early.
 * All three methods share the instance monitor.
 */
package com.fensaro.components;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe é usada para interfacear as inserções de transacoes para transmissão
 */
class MonitorTransmissaoTransacao implements IntMonitorTransmissaoTransacao {
    private Transacao transacao;
    private boolean temTransacao;
    private long timeout;
    final static long TIMEOUT_DEFAULT = 60000;
    private boolean veioSetTransacao; //indica que setTransacao(...) foi chamado durante o sleepOff()
    /**
     * A zero or negative timeout becomes 60000 ms.
     */
    MonitorTransmissaoTransacao(long pTimeout) {
        if (pTimeout <= 0) {
            this.timeout = TIMEOUT_DEFAULT;
        } else {
            this.timeout = pTimeout;
        }
    }





	/**
	 * Does nothing here, so no confirmation is needed before the next getTransacao.
	 */
	public void confirmaProcTransacao() {

	} 

    public synchronized Transacao getTransacao() {
        // Loops because wait can return without a new transaction; interrupts are ignored.
        while (!temTransacao) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        temTransacao = false;
        return transacao;
    }

    /**
     * Demo: one thread sleeps in a loop with a 10-second timeout while another posts 100
     * transactions 500 ms apart. The sleeper is woken every 500 ms but still returns only after
     * about 10 seconds in total.
     */
    public static void main(final String[] args) {
        final MonitorTransmissaoTransacao mtt = new MonitorTransmissaoTransacao(10 * 1000);
        Runnable r1 = new Runnable() {
            public void run() {
                int i = 0;
                while (true) {
                    ++i;
                    mtt.sleepOff();
                    System.out.println("PROCESSANDO..." + i);
                }
            }
        };
        Runnable r2 = new Runnable() {
            public void run() {
                for (int i = 0; i < 100; ++i) {
                    Transacao tr = new Transacao();
                    mtt.setTransacao(tr);
                    try {
                        Thread.sleep(500);
                    } catch (final Exception e) {
                    }
                }
            }
        };
        new Thread(r1).start();
        new Thread(r2).start();
    }

    /**
     * A transaction not yet taken is replaced, not queued.
     */
    public synchronized void setTransacao(Transacao pTransacao) {
        this.transacao = pTransacao;
        this.temTransacao = true;
        // Tells sleepOff that its wake-up came from a new transaction rather than from the
        // timeout.
        this.veioSetTransacao = true;
        notifyAll();
    }

    public synchronized void sleepOff() {
        long timeoutSleep = this.timeout;
        boolean wakeTimeout = false;
        long tempoTotSleep = System.currentTimeMillis();
        CSIDebug.println("MonitorTransmissaoTransacao : sleepOff() : ENTREI NO SLEEP, VOU DORMIR " + this.timeout);
        while (!wakeTimeout) {
            try {
                long t1 = System.currentTimeMillis();
                wait(timeoutSleep);
                // After a transaction arrives, the time already waited is subtracted and the wait
                // resumes: with 60000 ms and a set after 20000 ms, it waits 40000 ms more. A
                // wake-up without a set ends the sleep.
                if (this.veioSetTransacao) {
                    final long t2 = System.currentTimeMillis() - t1;
                    // An elapsed time at or beyond the remaining time means the full timeout has
                    // passed anyway.
                    if (t2 >= timeoutSleep) {
                        wakeTimeout = true;
                        this.veioSetTransacao = false;
                    } else {
                        timeoutSleep -= t2;
                        wakeTimeout = false;
                        this.veioSetTransacao = false;
                    }
                } else {
                    wakeTimeout = true;
                }
            } catch (InterruptedException e) {
            }
        }
        tempoTotSleep = System.currentTimeMillis() - tempoTotSleep;
        CSIDebug.println("MonitorTransmissaoTransacao : sleepOff() : ACORDEI TIMEOUT APOS " + tempoTotSleep);
    }

}
