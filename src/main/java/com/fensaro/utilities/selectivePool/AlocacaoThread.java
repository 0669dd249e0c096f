/*
 * Worker thread that, `alocacoes` times, checks an element out of the test pool under key
 * `recurso`, flags it used, holds it for `timeout` ms, clears the flag and checks it back in,
 * printing each step.
 */
package com.fensaro.utilities.selectivePool;

class AlocacaoThread extends Thread {
    public String recurso;
    public int timeout;
    public int idThread;
    public int alocacoes;
    private final TesteSelectivePool pool;
    
    AlocacaoThread(TesteSelectivePool teste){
        
	pool=teste;
    }

    public void run() {
        try {
            for (int i = 0; i < alocacoes; i++){
                TesteSelectivePool.TestePool testePool = (TesteSelectivePool.TestePool) pool.getPoolSeletivo().checkOut(recurso);
                testePool.setUsado();
                System.out.println(new StringBuffer("thread").append(idThread).append("-recurso=").append(recurso)
                        .append("-alocacao").append(i).append("=").append(testePool)
                        .toString());
                
                java.lang.Thread.sleep(timeout);
                
                // The flag is cleared before checkIn; in the other order, another thread could
                // take the element and call setUsado first, raising a false "already used" error.
                testePool.setNaoUsado();
                pool.poolSeletivo.checkIn(recurso, testePool);
                System.out.println(new StringBuffer("thread").append(idThread).append("-recurso=").append(recurso)
                        .append("-desalocacao").append(i).append("=").append(testePool)
                        .toString());
            }
            
            System.out.println(new StringBuffer("thread").append(idThread).append("-fim").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
