package com.fensaro.devices.generic;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.SwingUtilities;

/**
 * Implementacao generica do teclado de um PC.   Utiliza o
 * objeto KeyListener da AWT para capturar dados do teclado.
 *
 * Algumas chaves usadas pela JVM nao retornam codigos de erro
 * ou de tecla nao usada. Caso seja necessario usar qualquer uma
 * destas teclas, recomenda-se temporariamente comentar as linhas:
 *    "janelaAplicacao.setFocusTraversalKeysEnabled(false);"
 * do construtor e no metodo que trata a troca da janela.
 */
public class TecladoPC extends Teclado implements KeyListener, WindowListener {
    /** Runnable para efetuar requestFocus numa thread "segura". */
    private final Runnable focusRequester = new Runnable() {
        public void run() {
            // Runs only through SwingUtilities.invokeLater in defineParametros, so the focus
            // request happens on the AWT event thread and not on the caller's thread.
            janelaAplicacao.requestFocus();
        }
    };

    /**
     * Construtor.
     * @param config Configuração do teclado.
     * @param janela Janela do sistema na qual a representação da tecla será exibida.
     */
    public TecladoPC(ConfiguracaoTeclado config, Frame janela) throws ExcecaoPerifericos {
        // The cast selects the Window overload, so both constructors share one setup path.
        this(config, (Window) janela);
    }

    /**
     * Construtor.
     * @param config Configuração do teclado.
     * @param janela Janela do sistema na qual a representação da tecla será exibida.
     */
    public TecladoPC(ConfiguracaoTeclado config, Window janela) throws ExcecaoPerifericos {
        // The parent is built first. Listeners are attached only after it returns.
        super(config, janela);

        // Não queremos que a VM trate teclas especiais (ex: tab)
        janela.setFocusTraversalKeysEnabled(false);

        // Captura eventos de teclado gerados na janela
        janela.addKeyListener(this);

        // Registra-se como observador de eventos de janela
        janela.addWindowListener(this);

        // Define que este teclado é capaz de gerar representação da tecla para o operador
        setSuportaRepresentacaoTecla(true);
    }

    /**
     * Define os parâmetros para utilização do teclado. Garante que o teclado está
     * com focus para receber seqüência de teclas.
     *
     * @param params Parâmetros de configuração do teclado.
     */
    public synchronized void defineParametros(ParametrosEdicaoTeclado params) throws ExcecaoPerifericos {
        // The parent's parameters are applied before the focus check. A focus request is queued
        // only when the window lacks focus, so repeated calls while focused queue nothing.
        super.defineParametros(params);

        // Requisita foco do teclado (ie. eventos de tecla serão enviados a janela da caixa)
        if (!janelaAplicacao.hasFocus()) {
            SwingUtilities.invokeLater(focusRequester);
        }
    }

    /**
     * Implementa a logica necessaria para trocar de janela da
     * aplicacao.
     * @param novaJanela nova janela a ser usada.
     */
    protected void implTrocaJanelaAplicacao(Window novaJanela) {

        // On the first switch there may be no old window. Otherwise the listeners are taken off
        // the old window before they are added to the new one, so key and window events stop
        // arriving from the window being replaced.
        if (janelaAplicacao != null) {
            CSIDebug.println("TecladoPC::implTrocaJanelaAplicacao() -> antigo = " +
                janelaAplicacao.getClass().getName());

            janelaAplicacao.removeKeyListener(this);
            janelaAplicacao.removeWindowListener(this);
        }
        // Unlike the old window, novaJanela is used without a null check. A null here fails on
        // getClass().
        CSIDebug.println("TecladoPC::implTrocaJanelaAplicacao() -> novo = " +
            novaJanela.getClass().getName());

        // Não queremos que a VM trate teclas especiais (ex: tab)
        novaJanela.setFocusTraversalKeysEnabled(false);

        // Captura eventos de teclado gerados na janela
        novaJanela.addKeyListener(this);

        // Registra-se como observador de eventos de janela
        novaJanela.addWindowListener(this);
    }

    /**
     * Desabilita o teclado.
     *
     * @throws ExcecaoPerifericos Se ocorrer erro durante a desabilitacao.
     */
    public void desabilita() throws ExcecaoPerifericos {
        // The flag is cleared before the parent's desabilita runs.
        setHabilitado(false);
        super.desabilita();
    }

    /**
     * Habilita o teclado.
     */
    public void habilita() throws ExcecaoPerifericos {
        // Only the flag is set here. The listeners stay registered whether the keyboard is enabled
        // or disabled.
        setHabilitado(true);
    }

    /**
     * Captura um evento de tecla do teclado.
     * <p>
     * Este callback eh chamado pelo objeto java.awt.Window
     * associado a janela da aplicacao.
     * @param evt Evento de tecla recebido.
     */
    public void keyPressed(KeyEvent evt) {
        // Encoding of key codes: keys with no virtual code use 0x200 plus the character, and Shift
        // adds 256 on top of either form. For example, 'ó' (0xF3) gives 0x2F3, and Shift+A (VK_A =
        // 65) gives 321.
        int result = 0x000;
        // A zero key code with a NUL character falls to the else branch and is sent as code 0.
        if ((evt.getKeyCode() == 0) && (evt.getKeyChar() != '\0')) {
            /*
             * Caso o codigo da tecla seja 0, usa o codigo do caractere.
             *
             * Caracteres Unicode (ex: consoantes c/acentos): getKeyCode retorna
             * zero e getKeyChar('ó') retorna ó. Idem para maiúsculas ÓÊ.
             *
             * Soma 0x200 para identificar que se trata de caractere Unicode.
             */
            result = 0x200 + evt.getKeyChar();
        } else {
            result = evt.getKeyCode();
        }
        // Shift is folded into the same integer, so teclaRecebida gets one value per key and Shift
        // combination.
        if (evt.isShiftDown()) {
            result += 256;
        }
        CSIDebug.println("TecladoPC::keyPressed() -> cod. tecla = " + result);
        // Every key press is forwarded, with no filtering here. Any decision about enabled state
        // or unused keys happens in the parent.
        super.teclaRecebida(result);
    }

    /**
     * Retorna a representação da tecla para o operador do sistema.
     * Esta Representação pode ser exibida para indicar que o operador pressionou uma tecla.
     *
     * @param teclaRecebida Código da tecla.
     * @return Representação da tecla para o operador.
     */
    public String getRepresentacaoTecla(int teclaRecebida) {
        // This reverses the encoding used in keyPressed for the Shift bit only. Codes above 256
        // lose 256 and gain the Shift prompt. A code of exactly 256 is left as it is.
        int keyCode = teclaRecebida;
        int VK_SHIFT = 256;
        String retorno = "";

        if (keyCode > VK_SHIFT) {
            keyCode -= VK_SHIFT;
            retorno = "Pressione tecla SHIFT";
        }
        // VK_0 through VK_CLOSE_BRACKET (48 to 93) match their printable ASCII characters, so the
        // code is shown as that character. For example, 65 shows as "A", and Shift+A (321) shows
        // as "Pressione tecla SHIFTA".
        if ((keyCode >= KeyEvent.VK_0) && (keyCode <= KeyEvent.VK_CLOSE_BRACKET)) {
            retorno += (char) keyCode;
        } else {
            // Codes outside the range and not listed below add nothing. The result is then empty,
            // or only the Shift prompt.
            switch (keyCode) {
                case KeyEvent.VK_BACK_SPACE:
                    retorno += "BS";
                    break;
                case KeyEvent.VK_TAB:
                    retorno += "TAB";
                    break;
                case KeyEvent.VK_ENTER:
                    retorno += "ENTRA";
                    break;
                case KeyEvent.VK_ESCAPE:
                    retorno += "ESC";
                    break;
                case KeyEvent.VK_SPACE:
                    retorno += "ESPACO";
                    break;
                case KeyEvent.VK_PAGE_UP:
                    retorno += "PGUP";
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    retorno += "PGDN";
                    break;
                case KeyEvent.VK_END:
                    retorno += "END";
                    break;
                case KeyEvent.VK_HOME:
                    retorno += "HOME";
                    break;
                case KeyEvent.VK_INSERT:
                    retorno += "INSERT";
                    break;
                case KeyEvent.VK_DELETE:
                    retorno += "DELETE";
                    break;
                case KeyEvent.VK_F1:
                    retorno += "F1";
                    break;
                case KeyEvent.VK_F2:
                    retorno += "F2";
                    break;
                case KeyEvent.VK_F3:
                    retorno += "F3";
                    break;
                case KeyEvent.VK_F4:
                    retorno += "F4";
                    break;
                case KeyEvent.VK_F5:
                    retorno += "F5";
                    break;
                case KeyEvent.VK_F6:
                    retorno += "F6";
                    break;
                case KeyEvent.VK_F7:
                    retorno += "F7";
                    break;
                case KeyEvent.VK_F8:
                    retorno += "F8";
                    break;
                case KeyEvent.VK_F9:
                    retorno += "F9";
                    break;
                case KeyEvent.VK_F10:
                    retorno += "F10";
                    break;
                case KeyEvent.VK_F11:
                    retorno += "F11";
                    break;
                case KeyEvent.VK_F12:
                    retorno += "F12";
                    break;
				case KeyEvent.VK_SHIFT + 256:
					retorno += "Pressione tecla SHIFT";
					break;
				default:
            }
        }
        // Never null. Returns an empty string when nothing matches.
        return retorno;
    }

    /** Aciona quando o botao do teclado eh liberado. */
    public void keyReleased(KeyEvent evt) {
    }

    /** Aciona quando uma tecla eh tocada. */
    public void keyTyped(KeyEvent evt) {
    }

    /**
     * Libera recursos da camada fisica utilizados pelo periferico.
     * Apos este metodo, o objeto nao deve ser mais utilizado.
     *
     * @throws ExcecaoPerifericos Se os recursos do periferico nao puderem ser liberados.
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        // The listeners are removed before the parent releases its resources, so no key event
        // reaches a released device.
        janelaAplicacao.removeKeyListener(this);
        janelaAplicacao.removeWindowListener(this);
        super.liberaRecursos();
    }

    //--------------------------------------------------------------------
    // CallBacks de eventos de janela
    //--------------------------------------------------------------------
    /** Evento disparado quando a janela da aplicacao eh ativada. */
    public void windowActivated(WindowEvent evt) {
    }

    /** Evento disparado quando a janela da aplicacao eh fechada. */
    public void windowClosed(WindowEvent evt) {
    }

    /** Evento disparado quando o usuario pede para fechar a janela da aplicacao. */
    public void windowClosing(WindowEvent evt) {
    }

    /** Evento disparado quando a janela da aplicacao eh desativada. */
    public void windowDeactivated(WindowEvent evt) {
    }

    /** Evento disparado quando a janela da aplicacao eh acordada. */
    public void windowDeiconified(WindowEvent evt) {
    }

    /** Evento disparado quando a janela da aplicacao eh dormida. */
    public void windowIconified(WindowEvent evt) {
    }

    /** Evento disparado quando a janela da aplicacao eh aberta. */
    public void windowOpened(WindowEvent evt) {
    }
}
