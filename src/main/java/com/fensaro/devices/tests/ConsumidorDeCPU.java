/*
 * Load generator: main reads a thread count from the first argument and starts that many threads.
 * Each thread loops forever, printing the sine of a random number, so the process runs until it is
 * killed.
 */
package com.fensaro.devices.tests;

public class ConsumidorDeCPU
{

    static class ThreadCPU extends Thread
    {

        private int nThread;
        
        final ConsumidorDeCPU cpu;
        
        public ThreadCPU(ConsumidorDeCPU cpu, int nThread)
        {
            this.cpu = cpu;
            this.nThread = nThread;
        }

        public void run()
        {
            while (true)
            {
               double d = Math.random();
               d = Math.sin(d);
               System.out.println(nThread + " : " + d);
            }
        }
    }

    private void consome(int nThread)
    {
        for (int i = 0; i < nThread; i++)
        {
            Thread t = new ThreadCPU(this, i);
            t.start();
        }
    }

    public static void main(String[] args)
    {
        int nThread = 1;
        if (args.length > 0)
        {
            try
            {
                // A non-numeric argument is ignored, and the count stays 1.
                nThread = Integer.parseInt(args[0]);
            }
            catch (Exception ex)
            {
            }
        }
        // Negative counts become 1, but 0 passes through and starts no threads.
        if (nThread < 0) nThread = 1;
        System.out.println("Consumindo recursos da CPU com " + nThread
                + " thread(s)...");
        ConsumidorDeCPU c = new ConsumidorDeCPU();
        c.consome(nThread);
    }
}
