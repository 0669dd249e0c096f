/*
 * Modal dialog that shows one product image above an OK button that closes it. Both constructors
 * end in initialize, which makes the dialog modal, passes the image path to a CSIImage, then sizes
 * and titles the window. It then installs the content pane and finally registers the dialog as the
 * OK button's listener. The content pane nests the image inside a bordered CSIPanel inside
 * JPanel1, with the button below. Each lazy getter creates its component once and caches it in a
 * field, so every later call returns the same instance. Errors during building go to
 * handleException, whose body is empty.
 */
package com.fensaro.components.av.gui.telaExibeProduto;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;

import javax.swing.JPanel;

public class TelaExibeProduto extends CSIDialog implements ActionListener  {

  /**
   * These are resource keys. getConstantesEspecificas reports the title, OK button and image URL
   * keys.
   */
  private static final String EXIBE_PRODUTO_TIT_JANELA = "EXIBE_PRODUTO_TIT_JANELA";
  private static final String EXIBE_PRODUTO_BT_OK = "EXIBE_PRODUTO_BT_OK";
  private static final String EXIBE_PRODUTO_BT_CANCELA = "EXIBE_PRODUTO_BT_CANCELA";
  private static final String URL_IMAGES = "URL_IMAGES";
  private static int RETORNO_BUTTON_OK = 0;
  private static int RETORNO_BUTTON_CANCEL = 1;
  private String caminhoImagem;

  private JPanel ivjCSIDialogContentPane = null;
  private CSIButton ivjbtOK = null;
  private JPanel ivjJPanel1 = null;
  private CSIImage ivjImagem = null;

  /**
   * Without a path, caminhoImagem stays null and initialize passes null to setImagem.
   */
  public TelaExibeProduto() {
    super();
    initialize();
  }

  public TelaExibeProduto(String caminhoImg) {
    super();
    CSIDebug.println("Construtor");
    // The path must be stored before initialize runs, because initialize reads it to load the
    // image.
    this.caminhoImagem = caminhoImg;
    initialize();
  }



  /**
   * Only events whose source is the cached OK button are handled; events from any other source are
   * ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == getbtOK()) 
      connEtoC1(e);
   
  }

  public void btCancela_ActionPerformed (ActionEvent actionEvent) {
    CSIDebug.println("Cliquei no Cancela");
    dispose(); 
  }

  /**
   * Since the dialog is modal, dispose ends the blocking show() call and returns control to
   * whoever opened it.
   */
  public void btOK_ActionPerformed(ActionEvent actionEvent) {
    CSIDebug.println("Cliquei no OK");
    dispose();
  }
  /**
   * Any Throwable from the OK handler is passed to handleException instead of reaching the event
   * thread.
   */
  private void connEtoC1(ActionEvent arg1) {
    try {
      btOK_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
  }
  /**
   * The button is created on the first call with a 75 by 23 preferred and minimum size. Later
   * calls return the cached instance.
   */
  private CSIButton getbtOK() {
    if (ivjbtOK == null) {
      try {
        ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
        ivjbtOK.setName("btOK");
        ivjbtOK.setText("&OK");
        ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
        ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
        ivjbtOK.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        CSIDebug.println("BUTTON OK");
      } catch (java.lang.Throwable ivjExc) {
        CSIDebug.println("EX BUTON OK");
        handleException(ivjExc);
      }
    }
    return ivjbtOK;
  }

  private static void getBuilderData() {
  }


  public String[] getConstantesEspecificas() {
    String[] result = { EXIBE_PRODUTO_TIT_JANELA, EXIBE_PRODUTO_BT_OK,URL_IMAGES};
    return result;
  }


  /**
   * A single GridBag cell holds JPanel1 with weights of 1 and fill BOTH, so the panel takes all
   * the space the window gains on resize.
   */
  private javax.swing.JPanel getCSIDialogContentPane() {
    if (ivjCSIDialogContentPane == null) {
      try {
        ivjCSIDialogContentPane = new javax.swing.JPanel();
        ivjCSIDialogContentPane.setName("CSIDialogContentPane");
        ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
        constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
        constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJPanel1.weightx = 1.0;
        constraintsJPanel1.weighty = 1.0;
        // The call back into this getter is safe: the field was assigned above, so the second call
        // returns the cached pane instead of building it again.
        getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIDialogContentPane;
  }


  // values of the fields declared in this class, or null if they cannot be read
  public Object[] getFieldsSub(){
      try{
         // getClass() gives the runtime class, so for a subclass the array holds that subclass's
         // own fields rather than these.
         Field[] campos = getClass().getDeclaredFields();
         Object[] o = new Object[campos.length];
         for (int i = 0; i < o.length; i ++)
         o[i] = campos[i].get(this);
         return o;
      }
      catch(Exception e){
      }
      return null;
  }
 


  private CSIImage getImagem() {
    if (ivjImagem == null) {
      try {
        ivjImagem = new com.fensaro.services.gui.basicComponents.CSIImage();
        ivjImagem.setName("Imagem");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjImagem;
  }

  /**
   * Row 0 holds the image panel, which grows with the window. Row 1 holds the OK button, padded by
   * ipadx 77 beyond its preferred width and kept in place by fixed insets.
   */
  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new javax.swing.JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
        constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 1;
        constraintsbtOK.ipadx = 77;
        constraintsbtOK.insets = new java.awt.Insets(15, 95, 15, 102);
        getJPanel1().add(getbtOK(), constraintsbtOK);

        java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
        constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 0;
        constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsCSIPanel1.weightx = 1.0;
        constraintsCSIPanel1.weighty = 1.0;
        constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 12, 12);
        getJPanel1().add(getCSIPanel1(), constraintsCSIPanel1);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }

  /**
   * The body is empty, so every exception routed here is discarded and construction carries on
   * with whatever was built.
   */
  private void handleException(Throwable exception) {
  }

  public void inicializaControlesGraficos() {
    CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> INICIO em com\\fensaro");
    // Modal, so show() blocks the caller until the dialog is disposed.
    setModal(true);
    CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> FIM");
  }

  public void inicializaInternacionalizacao() {
    CSIDebug.println("TelaExibeProduto :: InicializaInternacionalizacao -> INICIO");
    CSIDebug.println("TelaExibeProduto :: InicializaInternacionalizacao -> FIM");
  }


   /**
    * getbtOK creates the button on demand, so the listener is always attached to the same instance
    * that getJPanel1 places in the layout.
    */
   private void initConnections() throws java.lang.Exception {
    CSIDebug.println("initConnet");
    getbtOK().addActionListener(this);
  }

  
  /**
   * The image path is set before the content pane is built. The panels then reuse the CSIImage
   * already cached, and listeners are attached last.
   */
  private void initialize() {
    try {
      CSIDebug.println("Inicialize");
      inicializaControlesGraficos();
      inicializaInternacionalizacao();
      CSIDebug.println("Vai setar caminho");
      getImagem().setImagem(caminhoImagem);
      CSIDebug.println("Setou");
      setName("TelaExibeProduto");
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setSize(356, 339);
      setTitle("Imagem do produto");
      setContentPane(getCSIDialogContentPane());
      initConnections();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
 
  /**
   * Manual launcher: because the dialog is modal, show() blocks until it closes, and then the
   * process exits with status 1.
   */
  public static void main(String args[]) {
    try {
      CSIDebug.println("Inicio do Teste ...");
      TelaExibeProduto tela = new TelaExibeProduto("file:\\c:\\p2k\\bin\\imagens\\CsiLogo1.gif");
      tela.show();
      CSIDebug.println("Fim do Teste ...");
    } catch (Throwable exception) {
      exception.printStackTrace(System.out);
    }
    System.exit(1);
  }



  /**
   * Blocks while the modal dialog is open and returns an empty string once it closes.
   */
  public String play() {
    show();
    return "";
  }
  private CSIPanel ivjCSIPanel1 = null;

  /**
   * The bordered panel holds the image with 24-pixel insets. With zero weights the cell does not
   * grow, so the image keeps its preferred size, centred in the panel.
   */
  private CSIPanel getCSIPanel1() {
    if (ivjCSIPanel1 == null) {
      try {
        ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
        ivjCSIPanel1.setName("CSIPanel1");
        ivjCSIPanel1.setBorder(new javax.swing.border.EtchedBorder());
        ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsImagem = new java.awt.GridBagConstraints();
        constraintsImagem.gridx = 0; constraintsImagem.gridy = 0;
        constraintsImagem.fill = java.awt.GridBagConstraints.BOTH;
        constraintsImagem.insets = new java.awt.Insets(24, 24, 24, 24);
        getCSIPanel1().add(getImagem(), constraintsImagem);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIPanel1;
  }
}
