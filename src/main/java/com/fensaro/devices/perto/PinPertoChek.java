package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Pin;
import com.fensaro.util.Semaforo;

public abstract class PinPertoChek extends Pin implements Runnable {
  private ProtocoloPertoChek pinFisico ;
  private String timeOut;
  private Semaforo semaforo = new Semaforo(0);
  Thread pinThread;
  public char FS;
  private boolean pinFinalizado = false;
  public PinPertoChek(String porta, String speed, String databits,
                               String parity, String stopbits, String timeout) throws ExcecaoPerifericos {
    timeOut = timeout;
    pinFisico = ProtocoloPertoChek.getInstancia();

    try {
      pinFisico.abrirComunicacao(this, porta, speed, databits, parity, stopbits);
    }
    catch (ExcecaoPertoChek e) {
      throw new ExcecaoPerifericos(this, "PER73", e);
    }
    pinThread = new Thread(this);
    pinThread.start();
  }

  /**
   * Called once on each pass, just before the command is sent.
   */
  protected abstract String getSenhaCMD();

  public synchronized void desabilita() throws ExcecaoPerifericos {
    if(pinFinalizado)
      return;
    if(getHabilitado()) {
      setHabilitado(false);
      super.desabilita();
    }
  }

  public synchronized void habilita() throws ExcecaoPerifericos {
    if(pinFinalizado)
      return;
    if(getHabilitado())
      return;
    setHabilitado(true);
    notifyAll();
  }

  /**
   * pinFinalizado is set before semaforo.v(), so when the thread resumes it returns instead of
   * sending another command.
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
    desabilita();
    pinFinalizado = true;
    pinFisico.fecharComunicacao();
    pinFisico = null;
    pinThread = null;
    semaforo.v();
    super.liberaRecursos();
  }

  public void run() {
    byte[] resposta = null;
    while (!pinFinalizado) {
      semaforo.p();
      if(pinFinalizado)
        return;
      while (!getHabilitado()) {
        synchronized (this) {
          try {
            wait();
          }
          catch (InterruptedException e) {
          }
        }
      }
      try {
        String sCMD = "R" +
                      "000".substring(timeOut.length()) +
                      timeOut;
        sCMD += '\u001c';

        sCMD += getSenhaCMD();

        resposta = pinFisico.enviarComando(this, sCMD.getBytes());
        if (getHabilitado()) {
          String strRetorno = new String(resposta);
          if (strRetorno.substring(1, 4).equals("000")) {
            // Drops the four-character header and passes each remaining character to caractereLido
            // in order.
            strRetorno = strRetorno.substring(4, strRetorno.length());
            char chars[] = strRetorno.toCharArray();
            for(int cont = 0; cont < chars.length; cont++)
              caractereLido(chars[cont]);
          }
          else if (strRetorno.substring(1, 4).equals("018") ||
                   strRetorno.substring(1, 4).equals("171")){
            erroOcorrido("PER84");
          }
          else if (strRetorno.substring(1, 4).equals("050") ||
                 strRetorno.substring(1, 4).equals("051") ||
                 strRetorno.substring(1, 4).equals("052")) {
            erroOcorrido("PER78");
          }
          else if (strRetorno.substring(1, 4).equals("111") ||
                   strRetorno.substring(1, 4).equals("150") ||
                   strRetorno.substring(1, 4).equals("155")) {
            erroOcorrido("PER82");
          }
          else if (strRetorno.substring(1, 4).equals("074")) {
            erroOcorrido("PER79");
          }
          else {
            erroOcorrido("PER74");
          }
        }
      }
      catch (ExcecaoComandoNaoCompletado e) {
        // The loop keeps running after this error and goes on to its next semaforo.p() call.
        erroOcorrido("PER83");
      }
    }
  }
}
