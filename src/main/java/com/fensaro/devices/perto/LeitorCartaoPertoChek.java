/*
 * Reads magnetic card tracks on a background thread that the constructor starts after opening the
 * port through the shared ProtocoloPertoChek instance. Each pass of the thread calls semaforo.p(),
 * waits on this object's monitor until habilita sets the enabled flag and notifies, then sends "C"
 * with the timeout padded to three digits. Replies with status 000, 092, 093 or 094 are split into
 * tracks by their '%', ';' and '?' sentinels and passed to cartaoLido; other statuses go to
 * erroOcorrido as PER message codes. liberaRecursos sets leitorFinalizado, and the thread checks
 * it at the top of each pass and again right after semaforo.p().
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.util.Semaforo;

public class LeitorCartaoPertoChek extends LeitorCartao implements Runnable {

  private ProtocoloPertoChek leitorFisico;
  private String timeOut;
  /**
   * Created with count 0; this class only calls p() on it.
   */
  private Semaforo semaforo = new Semaforo(0);
  Thread leitor;
  public char INI_T1;
  public char INI_T2;
  public char FIM_T;
  private boolean leitorFinalizado = false;

  public LeitorCartaoPertoChek(String porta, String speed, String databits,
                               String parity, String stopbits,
                               String timeout) throws ExcecaoPerifericos {
    // Must have at most three characters, because run pads it with
    // "000".substring(timeOut.length()); a longer value makes that substring throw.
    timeOut = timeout;
    leitorFisico = ProtocoloPertoChek.getInstancia();

    try {
      leitorFisico.abrirComunicacao(this, porta, speed, databits, parity, stopbits);
    }
    catch (ExcecaoPertoChek e) {
      // A failure to open the port is reported as PER61.
      throw new ExcecaoPerifericos(this, "PER61", e);
    }
    leitor = new Thread(this);
    leitor.start();
  }

  /**
   * Clears the flag and drops the thread reference; the thread object itself keeps running and
   * waits again on its next pass.
   */
  public synchronized void desabilita() throws ExcecaoPerifericos {
    if(leitorFinalizado)
      return;
    if(getHabilitado()) {
      setHabilitado(false);
      leitor = null;
      super.desabilita();
    }
  }

  /**
   * Only tracks 1 to 3 are accepted; any other number throws PER62.
   */
  public void desabilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido,
      ExcecaoPerifericos {
    switch(numTrilha) {
      case 1: {
        trilha1Habilitada = false;
        break;
      }
      case 2: {
        trilha2Habilitada = false;
        break;
      }
      case 3: {
        trilha3Habilitada = false;
        break;
      }
      default:
        throw new ExcecaoInteiroInvalido("PER62");
    }
  }

  public synchronized void habilita() throws ExcecaoPerifericos {
    if(leitorFinalizado)
      return;
    if(getHabilitado())
      return;
    setHabilitado(true);
    // Wakes the run thread, which is waiting on this object while the reader is disabled.
    notifyAll();
  }

  public void habilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido,
      ExcecaoPerifericos {
    switch(numTrilha) {
      case 1: {
        trilha1Habilitada = true;
        break;
      }
      case 2: {
        trilha2Habilitada = true;
        break;
      }
      case 3: {
        trilha3Habilitada = true;
        break;
      }
      default:
        throw new ExcecaoInteiroInvalido("PER62");
    }
  }

  /**
   * Marks the reader as finished and drops the protocol reference; unlike the printer, it does not
   * close the port here.
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
    leitorFinalizado = true;
    leitorFisico = null;
    super.liberaRecursos();
  }
  public void run() {
    byte[] resposta = null;
    while (!leitorFinalizado) {
      semaforo.p();
      if(leitorFinalizado)
        return;
      // The flag is re-checked after every wake-up, so a notifyAll that does not enable the reader
      // sends it back to waiting; interrupts are ignored.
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
        // Example: timeOut "5" gives "C" + "00" + "5" + "0", that is "C0050".
        String sCMD = "C" +
                      "000".substring(timeOut.length()) +
                      timeOut + "0";
        resposta = leitorFisico.enviarComando(this, sCMD.getBytes());
        // If the reader was disabled while the command was running, the reply is discarded.
        if (getHabilitado()) {
          String strRetorno = new String(resposta);
          if (strRetorno.substring(1, 4).equals("000") ||
              strRetorno.substring(1, 4).equals("092") ||
              strRetorno.substring(1, 4).equals("093") ||
              strRetorno.substring(1, 4).equals("094")) {
            int tamanhoResposta = (resposta).length;
            String trilha1 = "";
            String trilha2 = "";
            String trilha3 = "";
            int cont = 0;
            // '%' starts track 1, ';' starts track 2, '?' ends a track
            for (cont = 4; cont < tamanhoResposta; cont++) {
              if ( (char) resposta[cont] == '%') {
                cont++;
                int ind = cont;
                for (;
                     cont < tamanhoResposta && (char) resposta[cont] != '?';
                     cont++)
                  ;
                trilha1 = strRetorno.substring(ind, cont);
              }
              else if ( (char) resposta[cont] == ';') {
                cont++;
                int ind = cont;
                for (;
                     cont < tamanhoResposta && (char) resposta[cont] != '?';
                     cont++)
                  ;
                trilha2 = strRetorno.substring(ind, cont);
              }
              else {
                cont++;
                int ind = cont;
                for (;
                     cont < tamanhoResposta && (char) resposta[cont] != '?';
                     cont++)
                  ;
                trilha3 = strRetorno.substring(ind, cont);
              }
            }
            // Only enabled tracks overwrite the inherited fields; a disabled track keeps whatever
            // value it had before it reaches cartaoLido.
            if(trilha1Habilitada)
              this.trilha1 = trilha1;
            if(trilha2Habilitada)
              this.trilha2 = trilha2;
            if(trilha3Habilitada)
              this.trilha3 = trilha3;
            this.cartaoLido(this.trilha1, this.trilha2, this.trilha3);
          }
          else if (strRetorno.substring(1, 4).equals("018")) {
            erroOcorrido("PER84");
          }
          else if (strRetorno.substring(1, 4).equals("050") ||
                   strRetorno.substring(1, 4).equals("051") ||
                   strRetorno.substring(1, 4).equals("052")) {
            erroOcorrido("PER78");
          }
          else if (strRetorno.substring(1, 4).equals("091")) {
            erroOcorrido("PER81");
          }
          else if (strRetorno.substring(1, 4).equals("074")){
            erroOcorrido("PER79");
          }
          else {
            erroOcorrido("PER74");
          }
        }
      }
      catch (ExcecaoComandoNaoCompletado e) {
        // The loop keeps running after this error, so the next pass reads again.
        erroOcorrido("PER83");
      }
    }
  }
}
