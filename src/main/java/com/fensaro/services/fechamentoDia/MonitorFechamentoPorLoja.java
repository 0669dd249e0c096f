package com.fensaro.services.fechamentoDia;

import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;

import java.util.Hashtable;

public class MonitorFechamentoPorLoja {

  private static MonitorFechamentoPorLoja myInstance;

  private MonitorFechamentoPorLoja() {}

  private Hashtable lojasEmProc = new Hashtable();
  private ConcentradorCadastrosP2K concCad;


  /**
   * Blocks while the same store code is in progress and then marks it busy with the current time.
   * Every call must be paired with releaseOperacaoFechamento, or later callers for that store wait
   * forever.
   */
  public synchronized void acessoFechamento(String codLoja){
    while (lojasEmProc.get(codLoja) != null){
      try {
        // Espera a finalizacao da operacao em processamento.
        wait();
      } catch (Exception e) {
      }
    }
    // Nesse ponto, nenhuma operacao de fechamento esta em execucao. Entao deve notificar o inicio de uma nova operacao


      lojasEmProc.put(codLoja, new Long(System.currentTimeMillis()));
      notifyAll();

  }

  public ConcentradorCadastrosP2K getConcCad(){
    if (concCad == null){
      concCad = new ConcentradorCadastrosP2K();
    }
    return concCad;
  }

  /**
   * Synchronized, so only one instance is ever created even with concurrent first calls.
   */
  public static synchronized MonitorFechamentoPorLoja getMyInstance(){
    if (myInstance == null){
      myInstance = new MonitorFechamentoPorLoja();
    }
    return myInstance;
  }

  /**
   * Wakes all waiters; each one re-checks its own store in the while loop.
   */
  public synchronized void releaseOperacaoFechamento(String codLoja){
    lojasEmProc.remove(codLoja);
    notifyAll();
  }
}
