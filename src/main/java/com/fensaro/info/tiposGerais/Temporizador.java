package com.fensaro.info.tiposGerais;

/**
 * Classe para prover fácil utilização de threads.
 */
public class Temporizador implements Runnable {

  /**
   * Tempo entre a execução dos ciclos das threads.
   */
  private long tempoCiclo;

  /**
   * Número de ciclos para a terminação da thread.
   */
  private int quantidadeCiclos;

  /**
   * Thread concreta.
   */
  private Thread threadTemporizacao;

  /**
   * Objeto implementador da interface <B>Temporizavel</B>.
   */
  private Temporizavel objTemporizavel;

  /**
   * Construtor da classe.
   *
   * @param nTempoCiclo Tempo, em milissegundos, dos ciclos da da thread.
   * Deve ser maior do que 0.
   * @param nQuantidadeCiclos Número máximo de ciclos para terminação
   * da thread. Caso seja 0, considerar-se-á sem limite de ciclos.
   * @param nObjTemporizavel Objeto implementador da interface <B>Temporizavel</B>.
   * @exception ExcecaoThreadInvalido caso a thread criada seja nula.
   * @exception ExcecaoTemporizavelInvalido caso seja passado algum
   * objeto nulo para a thread(objeto <B>Temporizavel</B>).
   * @exception ExcecaoTempoCicloInvalido caso o tempo do ciclo seja
   * menor ou igual a 0.
   */
  public Temporizador(long nTempoCiclo,
                      int nQuantidadeCiclos,
                      Temporizavel nObjTemporizavel) throws ExcecaoThreadInvalido, ExcecaoTemporizavelInvalido, ExcecaoTempoCicloInvalido {
    // Tempo is validated first, so a non-positive cycle fails before the Temporizavel is checked.
    this.setTempoCiclo(nTempoCiclo);
    this.setQuantidadeCiclos(nQuantidadeCiclos);
    this.setObjTemporizavel(nObjTemporizavel);
    // The thread is created here but only started by iniciaCiclos.
    this.setThreadTemporizacao(new Thread(this));
  }

  /**
   * Não faz nada.
   */
  public void continuaCiclos() {
  }

  /**
   * Chamado quando um ciclo falha; não faz nada.
   */
  public void finalizaCiclos() {

  }

  /**
   * Retorna o objeto implementador da interface <B>Temporizavel</B>.
   *
   * @return Objeto implementador da interface <B>Temporizavel</B>.
   */
  public Temporizavel getObjTemporizavel() {
    return this.objTemporizavel;
  }

  /**
   * Retorna o número de ciclos da thread.
   *
   * @return Número de ciclos da thread.
   */
  public int getQuantidadeCiclos() {
    return this.quantidadeCiclos;
  }

  /**
   * Retorna o tempo, em milissegundos, do ciclo da thread.
   *
   * @return Tempo, em milissegundos, do ciclo da thread.
   */
  public long getTempoCiclo() {
    return this.tempoCiclo;
  }

  /**
   * Retorna a referência concreta da thread em execução.
   *
   * @return Referência concreta da thread em execução.
   */
  private Thread getThreadTemporizacao() {
    return this.threadTemporizacao;
  }

  /**
   * Inicia a execução dos ciclos da thread.
   */
  public void iniciaCiclos() {
    // Thread.start may be called only once, so a second call throws IllegalThreadStateException.
    this.threadTemporizacao.start();
  }

  /**
   * Não faz nada.
   */
  public void interrompeCiclos() {

  }

  /**
   * Procedimento a ser executado durante o ciclo de chamada da thread.
   */
  public void run() {

    // Variável de soma de ciclos
    int contador = 0;
    System.out.println("Inicio de Thread");

    // A cada ciclo a thread é suspensa durante tempoCiclo e então
    // chama o método do objTemporizavel. Com quantidadeCiclos igual
    // a 0 o ciclo não termina.
    while ((this.quantidadeCiclos == 0)
           | (contador != this.quantidadeCiclos)) {
      // Each cycle sleeps first, so the first processa call happens one tempoCiclo after start.
      try {
        // a Thread entra em sleep, correspondente ao período definido.
        Thread.sleep(this.tempoCiclo);
        // A failure in processa does not stop the loop; the cycle still counts.
        this.objTemporizavel.processa();
      } catch (InterruptedException interruptedException) {
        // Interruption is caught and the loop carries on to the next cycle.
        this.finalizaCiclos();
      } catch (ExcecaoProcessamentoTemporizador processamentoException) {
        this.finalizaCiclos();
      }
      // Caso tenha sido definida uma quantidade de ciclos para
      // terminar a thread, essa quantidade será contada.
      contador++;
    }
    System.out.println("Fim de Thread");
  }

  /**
   * Define o objeto implementador da interface <B>Temporizavel</B>.
   *
   * @param novoValor Objeto implementador da interface <B>Temporizavel</B>.
   * @exception ExcecaoTemporizavelInvalido Caso <B>novoValor</B> seja
   * igual a <B>null</B>.
   */
  public void setObjTemporizavel(Temporizavel novoValor) throws ExcecaoTemporizavelInvalido {
    if (novoValor == null) {
      throw new ExcecaoTemporizavelInvalido();
    }
    this.objTemporizavel = novoValor;
  }

  /**
   * Define o número de ciclos.
   *
   * @param novoValor Número de ciclos que a thread deverá executar.
   */
  public void setQuantidadeCiclos(int novoValor) {
    this.quantidadeCiclos = novoValor;
  }

  /**
   * Define o tempo, em milissegundos, de cada ciclo da thread.
   *
   * @param novoValor  Tempo, em milissegundos, de cada ciclo da thread.
   */
  public void setTempoCiclo(long novoValor) throws ExcecaoTempoCicloInvalido {
    // Zero and negative values are both rejected; tempoCiclo is always positive after this.
    if (novoValor == 0 | novoValor < 0) {
      throw new ExcecaoTempoCicloInvalido();
    }
    this.tempoCiclo = novoValor;
  }

  /**
   * Define a referência concreta da thread em execução pelo objeto.
   *
   * @param novoValor  Referência concreta da thread em execução pelo objeto.
   */
  private void setThreadTemporizacao(Thread novoValor) throws ExcecaoThreadInvalido {
    if (novoValor == null) {
      throw new ExcecaoThreadInvalido();
    }
    this.threadTemporizacao = novoValor;
  }
}
