/*
 * Test harness for SelectivePool that serves as the pool's factory, producing TestePool elements
 * whose flag throws on a double take or double release, so a pool handing one element to two
 * holders shows up as an exception. main builds a pool of five elements per id, wires it back with
 * setPoolSeletivo before any thread starts, launches 600 AlocacaoThread workers and prints the
 * report after a fixed wait. executaT1 and executaT2 are separate two-checkout scenarios on id
 * "1".
 */
package com.fensaro.utilities.selectivePool;

/**
 * Classe para teste de SelectivePool.
 */
public class TesteSelectivePool implements SelectiveObjectFactory {
	private int i = 0;
    /**
     * Read by the worker threads; it stays null until setPoolSeletivo runs.
     */
    SelectivePool poolSeletivo;
    
    class TestePool {
        private boolean usado;
        
        public TestePool() {}
        
        /**
         * Throws when the element is already held, which the pool's exclusive checkout should
         * prevent.
         */
        void setUsado() {
            if (usado) {
                throw new java.lang.RuntimeException("JAH EH USADO!!!");
            }
            
            usado = true;
        }
        
        void setNaoUsado() {
            if (!usado) {
                throw new java.lang.RuntimeException("JAH NAO EH USADO!!!");
            }
            usado = false;
        }
    }

	/**
	 * Called by the pool the first time a free slot of an id is empty, so in main each id creates
	 * at most five of these.
	 */
	public Object createObject(String id) {
		return new TestePool();
	}

    public void executaT(String recurso, int timeout, int alocacoes, int idThread){
        AlocacaoThread t = new AlocacaoThread(this);
        t.timeout = timeout;
        t.alocacoes = alocacoes;
        t.recurso = recurso;
        t.idThread = idThread;
        t.start();

    }
    
    public void executaT1() {
        java.lang.Thread t = new java.lang.Thread() {
            public void run() {
                try {
                    String res1 = (String) getPoolSeletivo().checkOut("1");
                    System.out.println(new StringBuffer("thread1-res1=").append(res1).toString());                    
                    String res2 = (String) getPoolSeletivo().checkOut("1");
                    System.out.println(new StringBuffer("thread1-res2=").append(res2).toString());
                    
                    // Holding both elements for 2 s lets executaT2, which starts 500 ms later,
                    // check out while these are still out.
                    java.lang.Thread.sleep(2000);
                    System.out.println("thread1-acordou");
                    
                    poolSeletivo.checkIn("1", res1);
                    System.out.println("thread1-checkin");                    
                    
                    poolSeletivo.checkIn("1", res2);        
                    System.out.println("thread1-fim");                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        
        t.start();
    }

    public void executaT2() {
        java.lang.Thread t = new java.lang.Thread() {
            public void run() {
                try {
                    java.lang.Thread.sleep(500);
                    String res1 = (String) getPoolSeletivo().checkOut("1");
                    System.out.println(new StringBuffer("thread2-res1=").append(res1).toString());                    

                    String res2 = (String) getPoolSeletivo().checkOut("1");
                    System.out.println(new StringBuffer("thread2-res2=").append(res2).toString());                    
                    
                    java.lang.Thread.sleep(3000);
                    
                    poolSeletivo.checkIn("1", res1);
                    poolSeletivo.checkIn("1", res2);
                    System.out.println("thread2-fim");                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        
        t.start();
    }
    
    public SelectivePool getPoolSeletivo() {
        return poolSeletivo;
    }
    
    public static void main(String[] args) {
    try {
        TesteSelectivePool testeSelectivePool = new TesteSelectivePool();
        SelectivePool poolSeletivo = new SelectivePool(5, testeSelectivePool);
        testeSelectivePool.setPoolSeletivo(poolSeletivo);
  	for (int i = 0; i < 600; i++) {
		// i%3 spreads the 600 threads over ids "0", "1" and "2", 200 each; with five slots per id,
		// at most five hold an element at once and the rest block in checkOut.
		testeSelectivePool.executaT("" + i%3, 100, 1, i);
	}
        
        // Each id needs about 200 / 5 = 40 rounds of 100 ms, roughly 4 s, so the 30 s wait
        // normally lets the counts settle before generateReport.
        Thread.sleep(30000);
        System.out.println("Report:");
        System.out.println(poolSeletivo.generateReport());
    } catch (Exception e) {
        e.printStackTrace();
    }
}
    
    public void setPoolSeletivo(SelectivePool poolSeletivo) {
        this.poolSeletivo = poolSeletivo;
    }
    
}
