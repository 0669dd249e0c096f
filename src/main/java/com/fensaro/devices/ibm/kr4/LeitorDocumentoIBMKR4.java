/*
 * Reads CMC7 codes on a background thread through the shared ECF protocol instance. The
 * constructor opens serial communication, starts the thread and waits until the thread reaches its
 * idle wait. Each habilita wakes the thread for a single read, which reports a code or an error
 * and then disables the reader again. liberaRecursos stops the thread and closes communication.
 */
package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class LeitorDocumentoIBMKR4
    extends
        LeitorDocumento
    implements
        Runnable, ConstantesProtocoloIBMKR4 {
    
  private ProtocoloIBMKR4 proto;
  /**
   * Set only by liberaRecursos, and checked by run both at the loop top and after each wakeup.
   */
  private boolean leitorFinalizado = false;
  private Thread leitorThread;
  /**
   * Set by run when it first finds the reader disabled, and the constructor spins on it before
   * returning.
   */
  private boolean threadPronta = false;
  /**
   * Monitor that the reader thread waits on while disabled; habilita and liberaRecursos notify it.
   */
  private Object lockHabilitacao = new Object ();

  public LeitorDocumentoIBMKR4 (
      String serial, 
      String baudRatio,
      String dataBits,
      String parity,
      String stopBits)
      throws ExcecaoLocal {
    
    try {
      proto = ProtocoloIBMKR4.getInstanciaProtocolo ();
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico (this, e.getCodigo (), e);
    }
    try {
        proto.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
    } catch (ExcecaoPortaSerial e) {
        throw new ExcecaoErroInicializacaoPeriferico (this, e.getCodigo (), e);
    } 
    leitorThread = new Thread (this);
    leitorThread.start ();
    // aguarda a thread de leitura ficar pronta
    while (!threadPronta);
    CSIDebug.println (">>> LEITOR DE CMC7 EM ECF IBM KR4 <<<");
  }

  public void habilita ()
      throws ExcecaoPerifericos {
    
    CSIDebug.println ("LeitorDocumentoIBMKR4::habilita() -> " + getHabilitado ());
    if (!getHabilitado ()) {
      synchronized (lockHabilitacao) {
        // The flag is set inside the lock before notifying, so the woken thread leaves its wait
        // loop and reads.
        setHabilitado (true);
        lockHabilitacao.notifyAll ();
      }
    }
  }

  public void desabilita () throws ExcecaoPerifericos {
    
    CSIDebug.println ("LeitorDocumentoIBMKR4::desabilita() -> " + getHabilitado ());
    if (getHabilitado ()) {
      // Only clears the flag, so a read already under way still finishes and reports.
      setHabilitado (false);
    }
  }

  public void liberaRecursos () {
    
    try {
      desabilita ();
    } catch (Exception e) {
    }
    // Set before notifying, so the woken thread returns from run instead of waiting again.
    leitorFinalizado = true;
    synchronized (lockHabilitacao) {
      lockHabilitacao.notifyAll ();
    }
    try {
      super.liberaRecursos ();
      finalize ();
    } catch (Throwable e) {
    }
    proto.fecharComunicacao ();
  }

  public void run () {
    while (!leitorFinalizado) {
      while (!getHabilitado ()) {
        threadPronta = true;
        synchronized (lockHabilitacao) {
          try {
            lockHabilitacao.wait ();
          } catch (InterruptedException e) {
          }
        }
        if (leitorFinalizado) return;
      }
      executaLeitura ();
    }
  }

  private String getLeituraCMC7 () throws ExcecaoErroImpressora {
    byte [] comando = StringUtil.asciiToByteArray ("\u001cL");
    RetornoIF rc = null;
    rc = proto.envia (comando, -1, 30000);
    // The reply is accepted only if it has at least 7 bytes, byte 1 equals 0x5F and bit 0x20 of
    // byte 2 is clear; otherwise the result is empty.
    if (rc.resposta != null && rc.resposta.length >= 7 && rc.resposta[1] == 0x5F && (rc.resposta[2] & 0x20) == 0) {
      // The code starts at byte 3 and leaves out the last 4 bytes: a 30-byte reply gives tam 23,
      // covering bytes 3 to 25.
      int tam = rc.resposta.length - 7;
      String resposta = new String (rc.resposta, 3, tam).replaceAll (" ", "");
      // The scan covers the raw bytes, spaces included, so one marker anywhere rejects the whole
      // code.
      for (int i = 0; i < tam; i ++) {
        // '?' indica falha na leitura do codigo
        if (rc.resposta[i + 3] == 0x3F) {
          CSIDebug.println ("ImpressoraChequeIBMKR4::getLeituraCMC7 -> codigo com erro = '" + resposta + "'");
          return "";
        }
      }
      if (resposta.length () < 20)
        return "";
      return resposta;
    }
    return "";
  }

  private void executaLeitura () {
    CSIDebug.println ("LeitorDocumentoIBMKR4::executaLeitura() -> lendo...");
    try {
      // Checked again because desabilita may run between the wakeup and this point.
      if (!getHabilitado ())
        return;
      String cmc7 = getLeituraCMC7 ();
      // An empty string for a failed read is still reported here as the code read.
      codigoLido (cmc7, 0);
    } catch (ExcecaoErroImpressora e) {
      erroOcorrido (e.getCodigo(), 0);
    }
    // Runs after both success and error, so each habilita yields at most one read.
    setHabilitado (false);
  }
}
