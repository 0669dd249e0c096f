package com.fensaro.devices.javapos;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;

import java.awt.Frame;
import java.awt.Window;

import jpos.JposException;
import jpos.POSKeyboard;
import jpos.events.DataEvent;
import jpos.events.DataListener;

/**
 * Esta classe define o acesso nao nativo ao teclado.
 */
public class TecladoJavaPOS extends Teclado implements DataListener {
  /**
   * JavaPOS keyboard control; it is opened, claimed and given this listener in the constructor,
   * and released in liberaRecursos.
   */
  private jpos.POSKeyboard teclado;
  /**
   * Time of the last accepted key, used to drop repeats; -1 means no key has been accepted yet.
   */
  private long ultimoEvento = -1;
  private int ultimoCodigo = -1;

  public TecladoJavaPOS() throws ExcecaoPerifericos {
    this("defaultKeyboard");
  }

  /**
   * Construtor. Faz a ligacao ao dispositivo fisico e registra o controlador de
   * eventos para receber leitura de teclas.
   *
   * @param config contem estado inicial para habilitado e estado do LED de
   * operador
   * @param janela janela da aplicacao para registro
   * @param nomeLogico nome logico que identifica o perifericos no arquivo de
   * configuracao do JavaPOS
   */
  public TecladoJavaPOS(ConfiguracaoTeclado config, Frame janela,
          String nomeLogico) throws ExcecaoPerifericos {
    super(config, janela);
    try {
      teclado = new POSKeyboard();
      // The listener is added before open so that no data event arrives without a receiver.
      teclado.addDataListener(this);
      teclado.open(nomeLogico);
      // Waits up to 100 ms for exclusive access; if it is not granted, the JposException becomes
      // PER31.
      teclado.claim(100);
    } catch (JposException e) {
      throw new ExcecaoPerifericos(this, "PER31", e);
    }
  }

  /**
   * Construtor. Faz a ligacao ao dispositivo fisico e registra o controlador de
   * eventos para receber leitura de teclas.
   *
   * @param nomeLogico nome logico que identifica o perifericos no arquivo de
   * configuracao do JavaPOS
   */
  public TecladoJavaPOS(String nomeLogico) throws ExcecaoPerifericos {
    super();
    try {
      teclado = new POSKeyboard();
      teclado.addDataListener(this);
      teclado.open(nomeLogico);
      teclado.claim(100);
    } catch (JposException e) {
      throw new ExcecaoPerifericos(this, "PER31", e);
    }
  }

  /**
   * Implementa metodo da interface DataListener para receber eventos/teclas. Os
   * eventos duplicados com intervalo de ate 60 ms sao descartados
   *
   * @param evt evento recebido
   */
  public void dataOccurred(DataEvent evt) {
    try {
      long instanteAtual = System.currentTimeMillis();
      // The key code is read before the duplicate check because both the filter and the listener
      // need it.
      int codTecla = teclado.getPOSKeyData();
      // Same code within 60 ms is dropped as a repeat, e.g. two events at 1000 and 1050 ms; at
      // 1061 ms the key is delivered again.
      if ((instanteAtual - ultimoEvento <= 60)
              && (ultimoCodigo == codTecla)) {
        // JavaPOS turns data events off after each delivery, so they must be re-enabled even when
        // the key is discarded, or the keyboard stops reporting.
        teclado.setDataEventEnabled(true);
        return;
      }
      // Only accepted keys move the reference time, so a key held with events every 50 ms is
      // reported once.
      ultimoEvento = instanteAtual;
      ultimoCodigo = codTecla;
      super.teclaRecebida(codTecla);
      teclado.setDataEventEnabled(true);
    } catch (JposException jpe) {
    }
  }

  /**
   * Desabilita o acesso ao teclato. Os dados sao rejeitados e o controlador do
   * teclado eh avisado de que o acesso nao eh mais permitido. Pode disparar
   * excecao desde que falhe algum parametro externo
   *
   * @throws ExcecaoPerifericos no caso de dispositivo ou area de troca
   * indisponivel
   */
  public void desabilita() throws ExcecaoPerifericos {
    try {
      // The device is turned off before the state flag, so a JposException leaves the flag
      // unchanged.
      teclado.setDeviceEnabled(false);
      setHabilitado(false);
      super.desabilita();
    } catch (JposException e) {
      throw new ExcecaoPerifericos(this, "PER02", e);
    }
  }

  /**
   * Inverte processo de desabilitacao. Pode disparar excecao desde que falhe
   * algum parametro externo
   *
   * @throws ExcecaoPerifericos no caso de dispositivo ou area de troca
   * indisponivel
   */
  public void habilita() throws ExcecaoPerifericos {
    try {
      teclado.setDeviceEnabled(true);
      // Data events are re-enabled along with the device, since an earlier disable may have left
      // them off.
      teclado.setDataEventEnabled(true);
      setHabilitado(true);
    } catch (JposException e) {
      throw new ExcecaoPerifericos(this, "PER01", e);
    }
  }

  /**
   * Libera todos os recursos utilizados pelo driver relacionados a este
   * teclado, ou seja, alem de desabilitar o teclado, libera e fecha o
   * dispositivo e remove o controlador de eventos.
   * @throws com.fensaro.devices.ExcecaoPerifericos
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
    try {
      // The order disable, release, close follows the JavaPOS lifecycle; an exception at any step
      // skips the rest and super.liberaRecursos.
      teclado.setDeviceEnabled(false);
      teclado.release();
      teclado.close();
      teclado.removeDataListener(this);
      super.liberaRecursos();
    } catch (JposException e) {
      throw new ExcecaoPerifericos(this, "PER03", e);
    }
  }

  /**
   * Nada a fazer na troca de janela para este dispositivo
   *
   * @param novaJanela janela a ser usada como referencia para registro
   */
  protected void implTrocaJanelaAplicacao(Window novaJanela) {
  }

  /**
   * Este dispositivo nao fornece descricao para as teclas
   *
   * @param keyCode codigo da tecla respectiva
   * @return sempre null
   */
  public String getRepresentacaoTecla(int keyCode) {
    return null;
  }
}
