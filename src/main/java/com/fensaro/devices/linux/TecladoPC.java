package com.fensaro.devices.linux;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.util.ExcecaoPipeInvalido;
import com.fensaro.util.ExcecaoPipeModo;
import com.fensaro.util.Pipe;

import java.awt.Frame;
import java.awt.Window;
import java.util.StringTokenizer;

/**
 * Esta classe define o acesso nao nativo ao teclado.
 */
public class TecladoPC extends Teclado implements Runnable {
    ///
    /// Dados para manter as informacoes da thread de leitura do teclado
    ///
  private boolean tecladoFinalizado; // usado para encerrar a thread
  /**
   * Null after liberaRecursos; run checks it before every read.
   */
  Pipe teclado; // pipe de leitura do teclado
  Thread tecladoThread; // referencia da thread

  /**
   * Construtor. Abre o pipe do programa de leitura do teclado e inicia a
   * thread de leitura das teclas.
   *
   * @param config contem estado inicial para habilitado e estado do LED de
   * operador
   * @param janela janela da aplicacao, cujo titulo identifica a janela no pipe
   * @param pipeCMD comando do programa de leitura do teclado
   */
  public TecladoPC(ConfiguracaoTeclado config, Frame janela,
          String pipeCMD) throws ExcecaoPerifericos {
    super(config, janela);
    // The window title identifies this application to the reading program, so a window without a
    // title is rejected as PER31.
    String wndName = janela.getTitle();
        if ((pipeCMD == null) || (wndName == null)) {
            throw new ExcecaoPerifericos(this, "PER31", null);
        }
        try {
            teclado = new Pipe();
        } catch (Exception e) {
            throw new ExcecaoPerifericos(this, "PER31", e);
        }
        // Starts disabled; keys read before habilita is called are discarded by run.
        desabilita();
    try {
      teclado.abrir(pipeCMD, wndName, "r");
    } catch (ExcecaoPipeInvalido e) {
            throw new ExcecaoPerifericos(this, "PER31", e);
        }
        try {
            // The reading program must answer a line starting with "OK" within the 50 passed to
            // lerLinha, otherwise construction fails with PER31.
            String str = teclado.lerLinha(50);
            if ((str == null) || !str.startsWith("OK")) {
                tecladoFinalizado = true;
                throw new ExcecaoPerifericos(this, "PER31", null); // falha ao tentar comunicacao do programa de
                                    // leitura do teclado
            }
        } catch (ExcecaoPipeModo e) { // ok, write only pipe
        }
    tecladoThread = new Thread(this);
    // Cleared just before start so the loop in run begins; it was set true only on the failure
    // path, which throws.
    tecladoFinalizado = false;
    tecladoThread.start();
  }

    public TecladoPC(String pipeCMD, String wndName) throws ExcecaoPerifericos {
        if ((pipeCMD == null) || (wndName == null)) {
            throw new ExcecaoPerifericos(this, "PER31", null);
        }
        try {
            teclado = new Pipe();
        } catch (Exception e) {
            throw new ExcecaoPerifericos(this, "PER31", e);
        }
        desabilita();
        try {
            teclado.abrir(pipeCMD, wndName, "r");
        } catch (ExcecaoPipeInvalido e) {
            throw new ExcecaoPerifericos(this, "PER31", e);
        }
        try {
            String str = teclado.lerLinha(50);
            if ((str == null) || !str.startsWith("OK")) {
                tecladoFinalizado = true;
                throw new ExcecaoPerifericos(this, "PER31", null); // falha ao tentar comunicacao do programa de
                // leitura do teclado
            }
        } catch (ExcecaoPipeModo e) { // ok, write only pipe
        }
        tecladoThread = new Thread(this);
        tecladoFinalizado = false;
        tecladoThread.start();
    }

  /**
   * Repassa o codigo de tecla lido do pipe
   *
   * @param keyCode codigo da tecla recebida
   */
  public void dataOccurred(int keyCode) {
    super.teclaRecebida(keyCode);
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
    setHabilitado(false);
    super.desabilita();
  }

  /**
   * Inverte processo de desabilitacao. Pode disparar excecao desde que falhe
   * algum parametro externo
   *
   * @throws ExcecaoPerifericos no caso de dispositivo ou area de troca
   * indisponivel
   */
  public void habilita() throws ExcecaoPerifericos {
    setHabilitado(true);
  }

  /**
   * Libera todos os recursos relacionados a este teclado, ou seja, alem de
   * desabilitar o teclado, fecha o pipe de leitura e sinaliza o fim da thread
   * interna.
   * @throws com.fensaro.devices.ExcecaoPerifericos
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
    // fecha o pipe para garantir q a thread interna saira de seu estado de
    // leitura que eh bloqueante;
        desabilita();
        // Only the reference is dropped; the thread ends when tecladoFinalizado is seen or when
        // its read on the closed pipe ends.
        if (tecladoThread != null) {
            tecladoThread = null;
        }
        if (teclado != null) {
            teclado.fechar();
            teclado = null;
        }
        // Set after the pipe is closed, so a blocked read returns before the loop condition is
        // checked again.
        tecladoFinalizado = true;
    super.liberaRecursos();
  }

  /**
   * Nada a fazer na troca de janela para este dispositivo
   *
   * @param novaJanela janela a ser usada como referencia para registro
   */
  protected void implTrocaJanelaAplicacao(Window novaJanela) {
  }

  /**
   * Obtem apenas a descricao padrao para a tecla identificada por um codigo de
   * tecla, que deve ser passado no argumento. Codigos acima de 256 sao
   * tratados como a tecla correspondente com Shift
   *
   * @param keyCode codigo da tecla respectiva
   * @return string correspondente
   */
  public String getRepresentacaoTecla(int keyCode) {
    String retorno = "";
    // Codes above 256 are treated as the key plus Shift, e.g. 304 becomes 48 and gives "Shift+0";
    // 256 itself is not shifted.
    int shift = 256; // deslocamento que indica tecla com shift
    int code = keyCode;
    if (keyCode > shift) { // acima do deslocamento indica com shift
      code = code - shift; // remove o deslocamento de shift
      retorno = "Shift+"; // marca shift
    }
    // This range is converted directly to the matching character.
    if ((code >= 0x30) && (code <= 0x5D)) { // entre "0" e "]" impressos. ganho
      // de speed
      retorno = retorno + (char) code; // pega o char de conversao
    } else {
      switch (code) {
        case 0x8:
          retorno = retorno + "BS";
          break;
        case 0x9:
          retorno = retorno + "TAB";
          break;
        case 0xA:
          retorno = retorno + "ENTRA";
          break;
        case 0x1B:
          retorno = retorno + "ESC";
          break;
        case 0x20:
          retorno = retorno + "ESPACO";
          break;
        case 0x21:
          retorno = retorno + "PGUP";
          break;
        case 0x22:
          retorno = retorno + "PGDN";
          break;
        case 0x23:
          retorno = retorno + "END";
          break;
        case 0x24:
          retorno = retorno + "HOME";
          break;
        case 0x70:
          retorno = retorno + "F1";
          break;
        case 0x71:
          retorno = retorno + "F2";
          break;
        case 0x72:
          retorno = retorno + "F3";
          break;
        case 0x73:
          retorno = retorno + "F4";
          break;
        case 0x74:
          retorno = retorno + "F5";
          break;
        case 0x75:
          retorno = retorno + "F6";
          break;
        case 0x76:
          retorno = retorno + "F7";
          break;
        case 0x77:
          retorno = retorno + "F8";
          break;
        case 0x78:
          retorno = retorno + "F9";
          break;
        case 0x79:
          retorno = retorno + "F10";
          break;
        case 0x7A:
          retorno = retorno + "F11";
          break;
        case 0x7B:
          retorno = retorno + "F12";
          break;
        case 0x7F:
          retorno = retorno + "DELETE";
          break;
        case 0x9B:
          retorno = retorno + "INSERT";
          break;
        // Checked after the shift is removed, so this case is reached only when the code passed in
        // is exactly 0x110.
        case 0x110:
          retorno = retorno + "MENU_FISCAL";
          break;
        // Unknown codes give "" or just "Shift+".
        default:
          break;
      }
    }
    return retorno;
  }

  public static void main(String[] args) {
  }

  public void run() {
    String valor = null;
    while (!tecladoFinalizado) {
            if (teclado != null) {
                try {
            valor = null;
            // Empty or blank lines are discarded and the read is repeated until real text arrives.
            while (valor == null) { // trata queda da leitura no wcomport
                        valor = teclado.lerLinha(40);
                        if ((valor != null) && (valor.trim().length() == 0)) {
                valor = null;
                        }
            }
            // Keys are consumed while disabled so that they are not delivered later.
            if (!getHabilitado()) {
              continue;
            }
            boolean flag = false;
            // The expected line format is "KEYCODE <integer>".
            java.util.StringTokenizer strT = new StringTokenizer(valor);
            if (strT.hasMoreTokens()) {
              String strRcv = strT.nextToken();
              if (strRcv.equals("KEYCODE")) {
                                try {
                  if (strT.hasMoreElements()) {
                    int keycode = Integer.parseInt(strT.nextToken());
                    dataOccurred(keycode);
                    flag = true;
                  }
                } catch (NumberFormatException nfe) {
                  // flag permanece false e a leitura eh encerrada
                                }
                            }
                        }
                        if (flag) {
              continue;
                        }
            // Any line that is not a valid KEYCODE ends the reading thread for good; only habilita
            // does not restart it.
            tecladoThread = null;
            return;
          } catch (ExcecaoPipeModo epm) {
                    }
                }
            }

  }
}
