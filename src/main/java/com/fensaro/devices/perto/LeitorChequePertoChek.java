/*
 * Reads cheque codes on a background thread through the shared ProtocoloPertoChek instance, using
 * the same "P" command the printer uses to read CMC7. Each constructor opens the port, starts the
 * thread and spins until the thread sets threadPronta, which it does on first finding the reader
 * disabled. After habilita sets the flag and notifies, the thread sends "P" and then ">", reports
 * a 37-character "000" reply through codigoLido or maps the status to an erroOcorrido code, and
 * then clears the enabled flag. As a result, each habilita produces one read attempt.
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;

import javax.swing.JFrame;


public class LeitorChequePertoChek extends LeitorDocumento implements Runnable {
  /**
   * The frame argument is not used; apart from it, this constructor matches the one without a
   * frame.
   */
  public LeitorChequePertoChek(JFrame frame, String porta,
                             String speed, String databits,
                             String parity, String stopbits) throws ExcecaoPerifericos {
      leitorFisico = ProtocoloPertoChek.getInstancia();
      try {
        leitorFisico.abrirComunicacao(this, porta, speed, databits, parity, stopbits);
      }
      catch (ExcecaoPertoChek e) {
        throw new ExcecaoPerifericos(this, "PER71", e);
      }
      leitorThread = new Thread(this);
      leitorThread.start();
      while(!threadPronta);
  }

  public LeitorChequePertoChek(String porta, String speed, String databits,
                             String parity, String stopbits) throws ExcecaoPerifericos {
      leitorFisico = ProtocoloPertoChek.getInstancia();
      try {
        leitorFisico.abrirComunicacao(this, porta, speed, databits, parity, stopbits);
      }
      catch (ExcecaoPertoChek e) {
        throw new ExcecaoPerifericos(this, "PER71", e);
      }
      leitorThread = new Thread(this);
      leitorThread.start();
      while(!threadPronta);
  }

  public synchronized void desabilita() throws ExcecaoPerifericos {
    if(leitorFinalizado)
      return;
    if(getHabilitado()) {
      setHabilitado(false);
      super.desabilita();
      // Wakes the run thread so it re-checks the flag and goes back to waiting.
      notifyAll();
    }
  }

  public synchronized void habilita() throws ExcecaoPerifericos {
    if(leitorFinalizado)
      return;
    if(getHabilitado())
      return;
    setHabilitado(true);
    notifyAll();
  }

  public void liberaRecursos() throws ExcecaoPerifericos {
    leitorFinalizado = true;
    desabilita();
    // The null check lets a second call skip closing the port.
    if(leitorFisico != null)
      leitorFisico.fecharComunicacao();
    leitorFisico = null;
    super.liberaRecursos();
  }

  public void run() {
    byte[] resposta = null;
    while (!leitorFinalizado) {
      while (!getHabilitado()) {
        // Set on every pass through the wait loop; the constructor only needs it to become true
        // once.
        threadPronta = true;
        synchronized (this) {
          try {
            wait();
          }
          catch (InterruptedException e) {
          }
        }
      }
      // Exits when liberaRecursos has set the flag and the wake-up came from it.
      if(leitorFinalizado)
        return;
      try {
        // The reply to "P" is kept, while the reply to the following ">" command is ignored.
        resposta = leitorFisico.enviarComando(this, "P".getBytes());
        String sCMD = ">";
        leitorFisico.enviarComando(this, sCMD.getBytes());
        if (getHabilitado()) {
          String strRetorno = new String(resposta);
          if (strRetorno.substring(1, 4).equals("000")) {
            // A 37-character reply yields a 34-character code after the first three characters are
            // dropped; any other length is reported as PER74.
            if(strRetorno.length() != 37)
              erroOcorrido("PER74", 0);
            else {
              strRetorno = strRetorno.substring(3, strRetorno.length());
              codigoLido(strRetorno, 0);
            }
          }
          else {
            if (strRetorno.substring(1, 4).equals("016")) {
              erroOcorrido("PER75", 0);
            }
            else if(strRetorno.substring(1, 4).equals("017") ||
                    strRetorno.substring(1, 4).equals("097") ||
                    strRetorno.substring(1, 4).equals("019")){
              erroOcorrido("PER76", 0);
            }
            else if (strRetorno.substring(1, 4).equals("018")) {
              erroOcorrido("PER84", 0);
            }
            else if(strRetorno.substring(1, 4).equals("020") ||
                    strRetorno.substring(1, 4).equals("021") ||
                    strRetorno.substring(1, 4).equals("022") ||
                    strRetorno.substring(1, 4).equals("023") ||
                    strRetorno.substring(1, 4).equals("024") ||
                    strRetorno.substring(1, 4).equals("025") ||
                    strRetorno.substring(1, 4).equals("026") ||
                    strRetorno.substring(1, 4).equals("027")) {
              erroOcorrido("PER77", 0);
            }
            else if (strRetorno.substring(1, 4).equals("050") ||
                     strRetorno.substring(1, 4).equals("051") ||
                     strRetorno.substring(1, 4).equals("052")) {
              erroOcorrido("PER78", 0);
            }
            else if (strRetorno.substring(1, 4).equals("074")) {
              erroOcorrido("PER79", 0);
            }
            else {
              erroOcorrido("PER74", 0);
            }
          }
        }
      }
      catch (ExcecaoComandoNaoCompletado e) {
        erroOcorrido("PER83", 0);
      }
      // Clearing the flag after every attempt, whether it succeeded or failed, sends the thread
      // back to waiting until the next habilita.
      setHabilitado(false);
    }
  }
  private ProtocoloPertoChek leitorFisico;
  private boolean leitorFinalizado = false;

  Thread leitorThread;
  private boolean threadPronta = false;
}
