package com.fensaro.services.gui.basicComponents;

import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Container;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * CSIFrame é a classe que todas as telas principais do sistema devem extender.
 */
public class CSIFrame extends JFrame {

    // Flag que indica se a tela e a tela principal de cadastro
    public boolean telaPrincipalCadastro = false;

    /**
     * This field is not read anywhere in the class.
     */
    private Vector keyListeners = new Vector();

    private static class CtrlEnterListener extends KeyAdapter {
        private final CSIFrame outer;

        CtrlEnterListener(CSIFrame frame) {
            outer = frame;
        }

        public void keyPressed(KeyEvent event) {
            outer.processaKeyEvent(event);
        }
    }

    private JPanel ivjJFrameContentPane = null;

    private boolean telaCentralizada = true;

    /**
     * The icon path is built by plain concatenation of urlImagem and icone, so urlImagem must end
     * with a separator or be empty.
     */
    private static String urlImagem = "";
    /**
     * Static, so setIcone() on one frame changes the icon used by every CSIFrame created later.
     */
    private static String icone = "p2k.gif";
    private boolean notificaEnterControles = true;
    private boolean jaCadastrouBotoesListener = false;
    private Vector listaButton = new Vector();
    private boolean controlaEnter = true;
    private CtrlEnterListener ctrlEnterListener;
    private IntVerificaProcEnter procEnter;

    /**
     * Construtor padrão
     */
    public CSIFrame() {

        // Habilita eventos para o metodo processWindowEvent()
        this.enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);

        // Inicializacoes necessarias
        initialize();
    }

    /**
     * Construtor para a criação de um janela com o título especificado
     * como parâmetro. Este construtor chama a função initialize() para
     * realizar as suas devidas inicializações
     * Exemplo: CSIFrame x = new CSIFrame( “Tela Operação” );
     */
    public CSIFrame(String title) {
        // Titulo de CSIFrame
        super(title);

        this.enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);

        // Inicializacoes necessarias
        initialize();
    }

    /**
     * Construtor para a criação de um janela com título title
     * e url para imagem urlImage
     *
     * @param title Title da janela
     * @param urlImage Diretorio onde está icone da janela
     */
    public CSIFrame(String title, String urlImage) {
        // Titulo de CSIFrame
        super(title);
        setUrlImagem(urlImage);

        this.enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);

        // Inicializacoes necessarias
        initialize();
    }

    /**
     * Empty; processWindowEvent() still marks the buttons as registered after calling it.
     */
    private void cadastraButtonListener(Container comp) {
    }

    /**
     * Cadastra todos os botoes para um vector para ser auxiliar no processamento do Enter
     */
    private void cadastraListaButtons(Container comp) {
        Component[] comps = comp.getComponents();
        if (comps != null) {
            for (int i = 0; i < comps.length; i++) {
                // Any JButton is collected, not only CSIButton; the children of a button are not
                // searched.
                if (comps[i] instanceof javax.swing.JButton) {
                    // show() calls this every time, so repeated show() calls add the same buttons
                    // to the list again.
                    listaButton.addElement(comps[i]);
                } else if (comps[i] instanceof Container) {
                    cadastraListaButtons((Container) comps[i]);
                }
            }
        }
    }

    /**
     * Centraliza a tela no desktop.
     */
    private void centralizaTela() {
        // This uses the current size, so setSize() must run before the frame is shown for the
        // centering to be correct.
        setLocation(this.getPosicaoCentralizada());
    }

    public boolean getcontrolaEnter() {
        return controlaEnter;
    }

    /**
     * Retorna o icone da classe.
     * @return java.lang.String
     */
    public static String getIcone() {
        return icone;
    }

    /**
     * Método que retorna uma instância do JPanel como um content pane
     * Este método tambem seta o a propriedade de layout como um gerenciador de layout nulo ("null")
     * @return javax.swing.JPanel
     */
    private JPanel getJFrameContentPane() {

        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new javax.swing.JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                // A null layout means child components must set their own bounds.
                ivjJFrameContentPane.setLayout(null);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjJFrameContentPane;
    }

    /**
     * Return the notificaEnterControles property value.
     * @return boolean
     */
    public boolean getnotificaEnterControles() {
        return notificaEnterControles;
    }

    /**
     * @return java.awt.Point
     */
    public java.awt.Point getPosicaoCentralizada() {

        // Obtem dimencoes
        int scrWidth = getToolkit().getScreenSize().width;
        int scrHeight = getToolkit().getScreenSize().height;
        int frmWidth = getSize().width;
        int frmHeight = getSize().height;

        // Define coordenadas do canto superior esquerdo do frame atual
        int nLeft = (scrWidth - frmWidth) / 2;
        int nTop = (scrHeight - frmHeight) / 2;

        return new Point(nLeft, nTop);
    }

    /**
     * Retorna a propriedade telaCentralizada
     * @return boolean
     */
    public boolean gettelaCentralizada() {
        return telaCentralizada;
    }

    /**
     * @return boolean
     */
    public boolean gettelaPrincipalCadastro() {
        return telaPrincipalCadastro;
    }

    /**
     * Retorna o diretorio onde esta a imagem padrão
     * @return
     */
    public static String getUrlImagem() {
        return urlImagem;
    }

    /**
     * Stub para tratar as mensagens de exceção internas.
     * Atualmente a exceção é ignorada.
     * @param exception  representa a exceção tratada.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Inicializações necessárias para a classe e seta a propriedade de layout do contentPanel como null
     */
    private void initialize() {
        try {
            // Nome do componente
            setName("CSIFrame");

            // Operação padrão ao fechar-se a janela
            this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            this.setSize(426, 240);
            setContentPane(getJFrameContentPane());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        try {
            ImageIcon i =
                new ImageIcon(new CSIImage(CSIFrame.getUrlImagem() + CSIFrame.getIcone()).getImage());
            // The icon is only replaced when the image loaded completely; a missing file silently
            // leaves the default icon.
            if (i.getImageLoadStatus() == MediaTracker.COMPLETE) {
                super.setIconImage(i.getImage());
            }
        } catch (Exception ex) {
        }

        // controlaEnter is always true at this point in construction, so the listener is always
        // added; turning it off later removes it.
        if (getcontrolaEnter()) {
            addKeyListener(ctrlEnterListener = new CtrlEnterListener(this));
        }
    }

    /**
     * Permite executar o componente através da linha de comando.
     * @param args - vetor de strings que armazena os argumentos passados para a classe em tempo de execução
     */
    public static void main(java.lang.String[] args) {
        try {
            CSIFrame aCSIFrame;

            // Constrói uma instância da classe
            aCSIFrame = new CSIFrame();
            aCSIFrame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });

            // Janela deve estar visível?
            aCSIFrame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JFrame");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Ao pressionar Enter, aciona o botao que estiver com o foco.
     * @param e java.awt.event.KeyEvent
     */
    private void processaKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            javax.swing.JButton botao = null;
            for (int i = 0; i < listaButton.size(); i++) {
                // The first focused button in the list wins; if no button has focus, Enter does
                // nothing.
                if (((javax.swing.JButton) listaButton.elementAt(i)).hasFocus()) {
                    botao = (javax.swing.JButton) listaButton.elementAt(i);
                    break;
                }
            }
            // When procEnter is set, it can veto the click; without it, Enter clicks the focused
            // button directly.
            if (botao != null
                && (procEnter == null || procEnter.processaEnter(this.getFocusOwner(), botao)))
                botao.doClick();
        }
    }

    public void processWindowEvent(java.awt.event.WindowEvent e) {

        if ((getnotificaEnterControles()
            && !this.jaCadastrouBotoesListener)
            && (e.getID() == WindowEvent.WINDOW_ACTIVATED)) {
            cadastraButtonListener(this);
            jaCadastrouBotoesListener = true;
        }
        super.processWindowEvent(e);
    }

    public void setcontrolaEnter(boolean value) {
        this.controlaEnter = value;
        if (!this.controlaEnter) {
            // Setting the flag back to true does not add the listener again.
            removeKeyListener(ctrlEnterListener);
        }
    }

    /**
     * Seta o icone da classe do objeto.
     * @param newIcone java.lang.String
     */
    public void setIcone(String newIcone) {
        // Changes the static icon name for all frames, but only this frame's icon image is updated
        // now.
        icone = newIcone;
        try {
            ImageIcon i =
                new ImageIcon(new CSIImage(CSIFrame.getUrlImagem() + CSIFrame.getIcone()).getImage());
            if (i.getImageLoadStatus() == MediaTracker.COMPLETE) {
                super.setIconImage(i.getImage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set the notificaEnterControles property value.
     * @param value boolean
     */
    public void setnotificaEnterControles(boolean value) {
        notificaEnterControles = value;

    }

    /**
     * @param newProcEnter IntVerificaProcEnter
     */
    public void setProcEnter(IntVerificaProcEnter newProcEnter) {
        procEnter = newProcEnter;
    }

    /**
     * Seta a propriedade telaCentralizada.
     * @param value boolean
     */
    public void settelaCentralizada(boolean value) {
        telaCentralizada = value;
    }

    /**
     * Set a nova flag de tela de Cadastro
     * @param newTelaPrincipalCadastro boolean
     */
    public void settelaPrincipalCadastro(boolean newTelaPrincipalCadastro) {
        telaPrincipalCadastro = newTelaPrincipalCadastro;
    }

    /**
     * Seta o dir da imagem.
     * @param novaUrlImagem String
     */
    public static void setUrlImagem(String novaUrlImagem) {
        urlImagem = novaUrlImagem;
    }

    /**
     * Ao tornar a tela visível, centraliza-a se telaCentralizada estiver ligada.
     */
    public void setVisible(boolean value) {

        if (value) { // Quando estiver visível

            if (gettelaCentralizada()) {
                this.centralizaTela();

            }
        }
        super.setVisible(value);
    }

    /**
     * Mostra a tela de CSIFrame.
     */
    public void show() {
        CSIDebug.println("#### CSIFrame.show() ##INICIO##", 1);
        if (gettelaCentralizada()) {
            this.centralizaTela();
        }
        super.show();
        // Buttons are collected after super.show(), so components added before the frame was shown
        // are included.
        CSIDebug.println("\tCadastrando todos os botoes", 2);
        // lista os botoes, auxiliar para o processa Enter
        cadastraListaButtons(this);

        CSIDebug.println("#### CSIFrame.show() ##FIM##", 1);
    }
}
