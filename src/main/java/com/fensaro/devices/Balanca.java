package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

/**
 * Classe que representa as balancas a serem implementadas.
 */
public abstract class Balanca extends PerifericoEntradaDados
{
    /**
     * Timeouts are held as strings in seconds.
     */
    private String timeOutResposta = "1";
    private String timeOutPeso = "1"; // Timeout de pesagem (em segundos) se definido e maior que 0

    // Tipos de Eventos
    public final static int PESO_LIDO = 0;
    /**
     * Event codes carried by EventoBalanca. PESO_LIDO means success; every other code is an error.
     */
    public final static int PESO_NEGATIVO = 1;
    public final static int EXCESSO_PESO = 2;
    public final static int PESO_INSTAVEL = 3;
    public final static int TIMEOUT_RESPOSTA = 4;
    public final static int TIMEOUT_PESO = 5;
    public final static int ERRO_LEITURA = 6;

  /**
   * Método para informar ao cliente
   * que ocorreu um erro no hardware ao efetuar a pesagem.
   * Os valores das exceções são: PESO_NEGATIVO, EXCESSO_PESO,
   * PESO_INSTAVEL, TIMEOUT_RESPOSTA, TIMEOUT_PESO, ERRO_LEITURA.
   * @param tipoErro int.
   */
    public synchronized void erroOcorrido(int tipoErro)
    {
        // A disabled scale silently drops the error without creating an event.
        if (!getHabilitado())
            return;
        // Error events always carry a weight of zero with three decimals. The type code is what
        // distinguishes them.
        EventoBalanca evt = new EventoBalanca(this, new CSIBigDecimal("0.000"), tipoErro);
        eventoOcorrido(evt);
    }

  /**
   * Provê uma referência para a variavel que armazena o
   * time-out, em segundos, ao ler do peso.
   * Se definido, e maior que 0, o tempo, em segundos, que deve ser
   * aguardado pela leitura do peso.
   * @return String.
   */
    public String getTimeOutPeso()
    {
        return timeOutPeso;
    }

  /**
   * Provê uma referência para a variavel que armazena o time-out,
   * em segundos, ao ler a resposta da balança.
   * @return String.
   */
    public String getTimeOutResposta()
    {
        return timeOutResposta;
    }

  /**
   * Método que provê uma componente poder informar ao cliente
   * que o peso foi efetuado com êxito.
   * @param peso CSIBigDecimal.
   */
    public synchronized void pesoRecebido(CSIBigDecimal peso)
    {
        // A disabled scale drops the reading; no event is fired.
        if (!getHabilitado())
            return;
        EventoBalanca evt = new EventoBalanca(this, peso, PESO_LIDO);
        eventoOcorrido(evt);
    }

  /**
   * Não altera o time-out de leitura do peso; o valor informado é ignorado.
   * @param timeOut String.
   */
    public void setTimeOutPeso(String timeOut)
    {
    }

  /**
   * Método que provê uma referência para a variavel que armazena o
   * time-out, em segundos, ao ler a resposta da balança.
   * @param timeOut String.
   */
    public void setTimeOutResposta(String timeOut)
    {
        // The value is stored as given, with no parsing or range check.
        timeOutResposta = timeOut;
    }

  /**
   * Provê uma referência para o tipo de periférico.
   * Input de dados da balança.
   * @return long.
   */
    public long getTipoPeriferico() { return 128L; }
} // FIM DA CLASSE.
