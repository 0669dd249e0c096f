/*
 * Reads CMC7 lines from a Chronos device on a background thread started by the constructor, which
 * spins until that thread first reaches its wait. The thread and the synchronized habilita and
 * desabilita share this object's monitor. habilita opens the link, marks the protocol in use and
 * wakes the thread, which runs one read cycle, reports the code or a timeout event and clears the
 * enabled flag before waiting again. desabilita cancels protocol use, closes the link and wakes
 * the thread. leitorFinalizado ends the loop.
 */
package com.fensaro.devices.chronos;

import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.IOException;

import javax.swing.JFrame;

public class LeitorDocumentoChronos extends LeitorDocumento implements Runnable
{
  /**
   * Disables first so the link closes and a waiting thread is notified, then sets the stop flag
   * and drops the thread reference before the parent cleanup.
   */
  public void liberaRecursos() throws ExcecaoPerifericos
  {
    desabilita();
    leitorFinalizado = true;
    leitorThread = null;
    super.liberaRecursos();
  }

  /**
   * Each enabled pass sends two commands, waits for a CMC7 reply with a limit of 40000 and then
   * sends two more. A null reply is reported as an event carrying PER83 instead of a read code.
   */
  public void run()
  {
    byte[] CMC7 = new byte[40];

    while (true)
    {
      if (leitorFinalizado) return;

      if (leitorFinalizado) return;

      if (getHabilitado())
      {
        try
        {
          protocolo.cmdCheque((byte)0x59);
          protocolo.cmdCheque((byte)0x5A);
        }
        catch (IOException e)
        {
          erroOcorrido("PER83", 0);
        }

        CMC7 = protocolo.recebeCMC7(40000);

        try
        {
          if (CMC7 != null)
          {
            String s = new String(CMC7);
            codigoLido(s, 0);
          }
          else
          {
            EventoLeitorDocumento evt = new EventoLeitorDocumento(this, "", 0, true, true,"PER83");
            eventoOcorrido(evt);
          }
          protocolo.cmdCheque((byte)0x53);
          protocolo.cmdCheque((byte)0x57);
        }
        catch (IOException e)
        {
          erroOcorrido("PER83", 0);
        }
        // Clearing the flag makes each habilita yield a single read; continue re-checks the flags
        // before the thread waits again.
        setHabilitado(false);
        continue;
      }
      // Releases the constructor's spin loop; the flag stays set after the first pass.
      threadPronta = true;
      synchronized (this)
      {
        try
        {
          // Woken by notifyAll in habilita or desabilita, after which the stop flag and then the
          // enabled flag are checked again.
          this.wait();
        }
        catch (InterruptedException e)
        {
        }
      }

      if (leitorFinalizado) return;

    }

  }

  private boolean comunicacaoAberta = false;

  private String porta;

  private String speed;

  private String databits;

  private String parity;

  private String stopbits;

  /**
   * Only while enabled, sends the same two closing commands as the read cycle, ignoring a send
   * failure, and then closes the link.
   */
  public synchronized void desabilita() throws ExcecaoPerifericos
  {
    if (protocolo.getUsandoProtocolo() == 1)
    {
      protocolo.setCancelaEnvioComando(true);
      protocolo.setUsandoProtocolo(0);
    }
    if (getHabilitado())
    {
      try
      {
        protocolo.cmdCheque((byte)0x53);
        protocolo.cmdCheque((byte)0x57);
      }
      catch (IOException e)
      {
      }
      protocolo.fecharComunicacao();
      protocolo.setUsandoProtocolo(0);
      setHabilitado(false);
      notifyAll();
    }
  }

  public synchronized void habilita() throws ExcecaoPerifericos
  {
    System.out.println("HABILITA!!!!");
    try
    {
      protocolo.abrirComunicacao();
      setHabilitado(true);
      protocolo.setCancelaEnvioComando(false);
      protocolo.setUsandoProtocolo(1);
      // A clear bit value 4 in the status is reported through erroOcorrido, but the reader stays
      // enabled and the thread is still woken.
      if ((protocolo.statusImpressora() & 4) == 0)
      {
        erroOcorrido("PER83", 0);
      }
      notifyAll();
    }
    catch (ExcecaoPortaSerial e)
    {
      throw new ExcecaoPerifericos(this, e.getCodigo(), e);
    }
  }

  private boolean leitorFinalizado = false;

  Thread leitorThread;

  private ProtocoloChronos protocolo;

  private boolean threadPronta = false;

  /**
   * Opens a window, enables a reader on COM1 at 9600 baud, 8 data bits, no parity and 1 stop bit,
   * prints the fields of the event from leValor, then disables it.
   */
  public static void main(String[] args)
  {
    try
    {
      JFrame frame = new JFrame("Um frame...");
      frame.setSize(800, 300);
      frame.setLocation(10, 10);
      frame.show();
      System.out.println("LeitorDocumento Tecpoint:: Vai instanciar");
      LeitorDocumento leitor = new LeitorDocumentoChronos("COM1", "9600", "8", "N", "1");
      System.out.println("LeitorDocumento Chronos:: Vai habilitar");
      leitor.habilita();
      System.out.println("Passe um documento...");
      EventoLeitorDocumento evt = (EventoLeitorDocumento)leitor.leValor();
      System.out.println("Evento leitor      : " + evt.getCodigo() +
                         "\nErro               : " + evt.getErro() +
                         "\nErro C\u00f3digo        : " + evt.getErroCodigo() +
                         "\nTimeout            : " + evt.getTimeout() +
                         "\nTipoCodigo         : " + evt.getTipoCodigo());
      leitor.desabilita();
      System.out.println("desabilitou...");
    }
    catch (ExcecaoPerifericos e)
    {
      System.out.println("Erro: " + e);
      e.printStackTrace();
      System.out.println("Erro original: " + e.getExcecaoOriginal());
      e.getExcecaoOriginal().printStackTrace();
    }
    catch (Exception e)
    {
      System.out.println("Erro desconhecido: " + e);
      e.printStackTrace();
    }
  }

  public LeitorDocumentoChronos
      (String porta, String speed, String databits, String parity, String stopbits)
      throws ExcecaoPerifericos
  {
    super();
    this.porta = porta;
    this.speed = speed;
    this.databits = databits;
    this.parity = parity;
    this.stopbits = stopbits;
    try
    {
      protocolo = ProtocoloChronos.getInstanciaProtocolo(porta, speed, databits, parity, stopbits);
    }
    catch (ExcecaoLocal e)
    {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }
    // -1 means the device gave no answer, so construction fails before the thread is started.
    if (protocolo.statusImpressora() == -1)
    {
      throw new ExcecaoErroInicializacaoPeriferico(this, "PER83");
    }
    leitorThread = new Thread(this);
    leitorThread.start();
    // Spins until run sets threadPronta, so the constructor returns only after the thread has
    // reached its wait.
    while (!threadPronta)
    {
    }
  }

}
