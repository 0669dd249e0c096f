/*
 * Shows a modal authorization dialog where a user types an id and a password, then confirms with
 * OK or with Enter in the password field, or cancels, and returns the outcome through a
 * RetornoTelaAutorizacao. Every constructor ends in initialize(). That method creates the result
 * object, builds the component tree through lazily created getters, and wires the OK button, the
 * Cancela button and the password field to one inner listener. play() shows the dialog. Because
 * initialize() always makes the dialog modal, play() returns only after a handler has filled the
 * result and disposed the window.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * Implements ActionListener itself, but initConnections registers the inner IvjEventHandler on the
 * controls; both route an OK click through connEtoC1 and then connEtoM1.
 */
public class TelaAutorizacao extends CSIDialog implements java.awt.event.ActionListener{
  private JPanel ivjCSIDialogContentPane = null;
  private CSIPanel ivjCSIPanel1 = null;
  private CSILabel ivjlbLogin = null;
  private CSILabel ivjlbSenha = null;  
  private CSITextField ivjtxtLogin = null;
  private JPasswordField ivjtxtSenha = null;
  private CSIButton ivjbtOK = null;
  /**
   * Created in initialize() and returned by play(). A confirm writes tipoRetorno 0 with the typed
   * login and password; a cancel writes 1 with empty strings.
   */
  private RetornoTelaAutorizacao retornoTela;	
  /**
   * Every constructor calls the matching CSIDialog constructor and then initialize(). Field
   * initializers such as ivjEventHandler have already run by then, so initConnections finds the
   * handler non-null.
   */
  public TelaAutorizacao(){
    super();
    initialize();
  }
  public TelaAutorizacao(Frame owner) {
    super(owner);
    initialize();
  }
  public TelaAutorizacao(Frame owner, String title) {
    super(owner, title);
    initialize();
  }
  public TelaAutorizacao(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    initialize();
  }
  /**
   * The modal argument does not last: initialize() calls setModal(true) afterwards, so the dialog
   * is modal even when false is passed.
   */
  public TelaAutorizacao(Frame owner, boolean modal) {
    super(owner, modal);
    initialize();
  }  
  /**
   * The two independent checks mean an OK click first records the entered values and disposes
   * (connEtoC1), then disposes again (connEtoM1).
   */
  public void actionPerformed(java.awt.event.ActionEvent e){
    if (e.getSource() == getbtOK()){
      connEtoC1(e);
    }
    if (e.getSource() == getbtOK()){
      connEtoM1(e);
    }

  }
  /**
   * Builds the confirm result: tipoRetorno 0, the login text as typed, and a String built from the
   * password field's char array. dispose() then ends the modal show() in play().
   */
  public void btOK_ActionPerformed(){
    retornoTela.setTipoRetorno(0);
    retornoTela.setLogin(gettxtLogin().getText());
    retornoTela.setSenha(String.valueOf(gettxtSenha().getPassword()));    
    CSIDebug.println("TelaAutorizacao::botOK_Action ");
    dispose();
  }
  /**
   * Even if btOK_ActionPerformed throws partway, connEtoM1 runs next and still disposes the
   * dialog, though retornoTela may then be only partly filled.
   */
  private void connEtoC1(java.awt.event.ActionEvent event) {
    try{

      CSIDebug.println("TelaAutorizacao::connEtoC1");

      this.btOK_ActionPerformed();

    }catch (java.lang.Throwable ivjExc){

      handleException(ivjExc);

    }  
  }
  private void connEtoM1(java.awt.event.ActionEvent event) {
    try{

      CSIDebug.println("TelaAutorizacao::connEtoM1");

      this.dispose();

    }catch (java.lang.Throwable ivjExc){

      handleException(ivjExc);

    }
  }
  /**
   * Lazy getter that builds the button on the first call and returns the same instance afterwards.
   * Minimum, preferred and maximum sizes are all 110x21, so the layout has no other size to
   * choose.
   */
  private CSIButton getbtOK(){
    if (ivjbtOK == null) {
      try {
        ivjbtOK = new CSIButton();
        ivjbtOK.setName("btOK");
        ivjbtOK.setMnemonic('o');
        ivjbtOK.setText("OK");
        ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 21));
        ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 21));
        ivjbtOK.setAlignmentX(1.0F);
        ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 21));
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjbtOK;
  }
  private static void getBuilderData() {
  }
  /**
   * The getCSIDialogContentPane() calls inside the null branch return at once, because the field
   * is assigned on the branch's first line.
   */
  private JPanel getCSIDialogContentPane(){
    if (ivjCSIDialogContentPane == null) {
      try {
        ivjCSIDialogContentPane = new JPanel();
        ivjCSIDialogContentPane.setName("CSIDialogContentPane");
        ivjCSIDialogContentPane.setLayout(new GridBagLayout());
        GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
        constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 0;
        constraintsCSIPanel1.gridwidth = 2;
        constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
        constraintsCSIPanel1.weightx = 1.0;
        constraintsCSIPanel1.weighty = 1.0;
        constraintsCSIPanel1.insets = new Insets(12, 12, 0, 12);
        // Row 0 spans both columns with weights 1.0 and fill BOTH, so extra width and height go to
        // the panel, not the button row.
        getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
        GridBagConstraints constraintsbtOK = new GridBagConstraints();
        constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 1;
        // Anchored NORTHEAST inside its cell, so OK hugs the top right, next to Cancela in column
        // 1.
        constraintsbtOK.anchor = GridBagConstraints.NORTHEAST;
        constraintsbtOK.insets = new Insets(12, 12, 12, 12);
        getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
        GridBagConstraints constraintsbtCancela = new GridBagConstraints();
        constraintsbtCancela.gridx = 1; constraintsbtCancela.gridy = 1;
        constraintsbtCancela.insets = new Insets(4, 4, 4, 12);
        getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIDialogContentPane;
  }
  /**
   * Lays out a two-column grid. Rows 0 and 1 hold a right-aligned label and a text field, row 2
   * holds a caption across both columns, and row 3 holds the scroll pane. Adding children out of
   * row order is harmless because GridBagLayout places each one by its gridx and gridy.
   */
  private CSIPanel getCSIPanel1(){
    if (ivjCSIPanel1 == null) {
      try {
        ivjCSIPanel1 = new CSIPanel();
        ivjCSIPanel1.setName("CSIPanel1");
        ivjCSIPanel1.setBorder(new javax.swing.border.EtchedBorder());
        ivjCSIPanel1.setLayout(new GridBagLayout());
        GridBagConstraints constraintslbLogin = new GridBagConstraints();
        constraintslbLogin.gridx = 0; constraintslbLogin.gridy = 0;
        constraintslbLogin.insets = new Insets(12, 12, 6, 6);
        getCSIPanel1().add(getlbLogin(), constraintslbLogin);
        GridBagConstraints constraintstxtLogin = new GridBagConstraints();
        constraintstxtLogin.gridx = 1; constraintstxtLogin.gridy = 0;
        // Fill HORIZONTAL with weightx 1.0 lets the field stretch past its 80-pixel preferred
        // width when column 1 gets extra width.
        constraintstxtLogin.fill = GridBagConstraints.HORIZONTAL;
        constraintstxtLogin.weightx = 1.0;
        constraintstxtLogin.insets = new Insets(12, 6, 6, 12);
        getCSIPanel1().add(gettxtLogin(), constraintstxtLogin);
        GridBagConstraints constraintstxtSenha = new GridBagConstraints();
        constraintstxtSenha.gridx = 1; constraintstxtSenha.gridy = 1;
        constraintstxtSenha.fill = GridBagConstraints.HORIZONTAL;
        constraintstxtSenha.weightx = 1.0;
        constraintstxtSenha.insets = new Insets(6, 6, 6, 12);
        getCSIPanel1().add(gettxtSenha(), constraintstxtSenha);
        GridBagConstraints constraintslbSenha = new GridBagConstraints();
        constraintslbSenha.gridx = 0; constraintslbSenha.gridy = 1;
        constraintslbSenha.insets = new Insets(6, 12, 6, 6);
        getCSIPanel1().add(getlbSenha(), constraintslbSenha);
        GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
        constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 3;
        constraintsJScrollPane1.gridwidth = 2;
        constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
        constraintsJScrollPane1.weightx = 1.0;
        // Only this child has weighty in the panel, so extra panel height goes to the scroll pane
        // around the text area.
        constraintsJScrollPane1.weighty = 1.0;
        constraintsJScrollPane1.insets = new Insets(6, 12, 12, 12);
        getCSIPanel1().add(getJScrollPane1(), constraintsJScrollPane1);
        GridBagConstraints constraintsCSILabel1 = new GridBagConstraints();
        constraintsCSILabel1.gridx = 0; constraintsCSILabel1.gridy = 2;
        constraintsCSILabel1.gridwidth = 2;
        constraintsCSILabel1.fill = GridBagConstraints.HORIZONTAL;
        constraintsCSILabel1.insets = new Insets(6, 12, 0, 12);
        getCSIPanel1().add(getCSILabel1(), constraintsCSILabel1);
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIPanel1;
  }
  public CSILabel getlbLogin(){
    if (ivjlbLogin == null) {
      try {
        ivjlbLogin = new CSILabel();
        ivjlbLogin.setName("lbLogin");
        ivjlbLogin.setText("Id Gerente");
        ivjlbLogin.setMaximumSize(new java.awt.Dimension(130, 14));
        ivjlbLogin.setPreferredSize(new java.awt.Dimension(130, 14));
        ivjlbLogin.setAlignmentX(1.0F);
        ivjlbLogin.setMinimumSize(new java.awt.Dimension(130, 14));
        // 4 is SwingConstants.RIGHT, so the label text sits against the field beside it.
        ivjlbLogin.setHorizontalAlignment(4);
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlbLogin;
  }
  private CSILabel getlbSenha(){
    if (ivjlbSenha == null) {
      try {
        ivjlbSenha = new CSILabel();
        ivjlbSenha.setName("lbSenha");
        ivjlbSenha.setText("Senha");
        ivjlbSenha.setMaximumSize(new java.awt.Dimension(130, 14));
        ivjlbSenha.setPreferredSize(new java.awt.Dimension(130, 14));
        ivjlbSenha.setMinimumSize(new java.awt.Dimension(130, 14));
        ivjlbSenha.setHorizontalAlignment(4);
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlbSenha;
  }  
  private CSITextField gettxtLogin(){
    if (ivjtxtLogin == null) {
      try {
        ivjtxtLogin = new CSITextField();
        ivjtxtLogin.setName("txtLogin");
        ivjtxtLogin.setPreferredSize(new java.awt.Dimension(80, 19));
        ivjtxtLogin.setMaximumSize(new java.awt.Dimension(80, 19));
        ivjtxtLogin.setMinimumSize(new java.awt.Dimension(80, 19));
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtxtLogin;
  }
  /**
   * getPassword() returns the masked content as a char array. Pressing Enter here fires an action
   * event, which initConnections routes to connEtoC3.
   */
  private JPasswordField gettxtSenha(){
    if (ivjtxtSenha == null) {
      try {
        ivjtxtSenha = new JPasswordField();
        ivjtxtSenha.setName("txtSenha");
        ivjtxtSenha.setPreferredSize(new java.awt.Dimension(80, 20));
        ivjtxtSenha.setMaximumSize(new java.awt.Dimension(80, 20));
        ivjtxtSenha.setMinimumSize(new java.awt.Dimension(80, 20));
// user code begin {1}

// user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtxtSenha;
  }
  /**
   * The body is empty, so exceptions caught by the getters and the connEto methods are discarded.
   * If a constructor call in a getter throws, its field stays null and the getter returns null. If
   * a later setter throws, the partly configured component is kept.
   */
  private void handleException(java.lang.Throwable exception) {
  }
  /**
   * Runs last in initialize(), after the content pane is built. The getters return the same
   * instances already placed in the layout, so the listener attaches to the visible controls.
   */
  private void initConnections() throws java.lang.Exception {
    getbtOK().addActionListener(ivjEventHandler);
    getbtCancela().addActionListener(ivjEventHandler);
    gettxtSenha().addActionListener(ivjEventHandler);
  }
  private void initialize(){
    try {
      // Created first so the result exists before any listener can fire.
      retornoTela = new RetornoTelaAutorizacao();
      setName("TelaAutorizacao");
      // The title-bar close box does nothing. Closing goes through OK, Cancela or Enter in the
      // password field, and each of these fills retornoTela before calling dispose().
      this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      setSize(312, 301);
      // Modal, so the show() in play() blocks until the dialog is disposed.
      setModal(true);
      setTitle("Autorização");
      // Triggers the whole lazy build: content pane, inner panel, labels, fields, buttons and
      // scroll pane.
      setContentPane(getCSIDialogContentPane());
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  public static void main(java.lang.String[] args){
    try {
      /* Create the Dialog */
      final TelaAutorizacao aTelaAutorizacao = new TelaAutorizacao();
      aTelaAutorizacao.setModal(true);
      // windowClosing is still delivered under DO_NOTHING_ON_CLOSE, so in this launcher the close
      // box ends the JVM.
      aTelaAutorizacao.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      // Being modal, show() blocks until the dialog is disposed; the resize and the second
      // setVisible(true) run only after that.
      aTelaAutorizacao.show();
      java.awt.Insets insets = aTelaAutorizacao.getInsets();
      // Grows the window by its frame insets. With insets of 4, 4, 30 and 4 (left, right, top,
      // bottom), 312x301 becomes 320x335.
      aTelaAutorizacao.setSize(aTelaAutorizacao.getWidth() + insets.left + insets.right, aTelaAutorizacao.getHeight() + insets.top + insets.bottom);
      aTelaAutorizacao.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
      exception.printStackTrace(System.out);
    }
  }
  /**
   * Blocks in show() until a handler disposes the dialog, then returns the result. The same object
   * is returned on every call, so a second play() overwrites the values from the first.
   */
  public RetornoTelaAutorizacao play(){

    show();

    return retornoTela;
  }

// ++++++++++++++++++++++IMPLEMENTAÇÃO DOS OUVINTES++++++++++++++++++++++

  //Objeto que contem os métodos de ouvinte implementados
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  //Classe que implementa o ouvinte :
  class IvjEventHandler implements java.awt.event.ActionListener {
    /**
     * Each check is independent: an OK click runs connEtoC1 and then connEtoM1, Cancela runs
     * connEtoC2, and Enter in the password field runs connEtoC3.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == TelaAutorizacao.this.getbtOK()) 
        connEtoC1(e);
      if (e.getSource() == TelaAutorizacao.this.getbtOK()) 
        connEtoM1(e);
      if (e.getSource() == TelaAutorizacao.this.getbtCancela()) 
        connEtoC2(e);
      if (e.getSource() == TelaAutorizacao.this.gettxtSenha()) 
        connEtoC3(e);
    }
  };  
  private CSIButton ivjbtCancela = null;
  private CSILabel ivjCSILabel1 = null;
  private JScrollPane ivjJScrollPane1 = null;
  private JTextArea ivjJTextArea1 = null;
  /**
   * Cancel result: tipoRetorno 1 with empty login and password, so text typed before cancelling is
   * not passed back.
   */
  public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent){

    retornoTela.setTipoRetorno(1);
    retornoTela.setLogin("");    
    retornoTela.setSenha("");        
    dispose();
  }
  /**
   * connEtoC2:  (btCancela.action.actionPerformed(java.awt.event.ActionEvent) --> TelaAutorizacao.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    // No second dispose follows on this path. If the cancel handler throws before its dispose(),
    // the exception is dropped and the dialog stays open.
    try {
      // user code begin {1}
      // user code end
      this.btCancela_ActionPerformed(arg1);
      // user code begin {2}
      // user code end
    } catch (java.lang.Throwable ivjExc) {
      // user code begin {3}
      // user code end
      handleException(ivjExc);
    }
  }

/**
 * As with cancel, nothing disposes afterwards. If txtSenha_ActionPerformed throws before its own
 * dispose(), the dialog stays open.
 */
private void connEtoC3(ActionEvent arg1){
    try{
      this.txtSenha_ActionPerformed(arg1);
    }catch (Throwable ivjExc){
      handleException(ivjExc);
    }
}

  public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent){
  }
  /**
   * Return the btCancela property value.
   * @return com.fensaro.services.gui.dataInput.CSIButton
   */
  private CSIButton getbtCancela() {
    // Built with the same fixed 110x21 size as OK, so the two buttons match.
    if (ivjbtCancela == null) {
      try {
        ivjbtCancela = new CSIButton();
        ivjbtCancela.setName("btCancela");
        ivjbtCancela.setMnemonic('c');
        ivjbtCancela.setText("Cancela");

        ivjbtCancela.setMaximumSize(new java.awt.Dimension(110, 21));
        ivjbtCancela.setPreferredSize(new java.awt.Dimension(110, 21));
        ivjbtCancela.setMinimumSize(new java.awt.Dimension(110, 21));
        // user code begin {1}

        // user code end
      } catch (java.lang.Throwable ivjExc) {
        // user code begin {2}
        // user code end
        handleException(ivjExc);
      }
    }
    return ivjbtCancela;
  }

  /**
   * Return the CSILabel1 property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  public CSILabel getCSILabel1() {
    // 0 is SwingConstants.CENTER for both setVerticalAlignment and setVerticalTextPosition.
    if (ivjCSILabel1 == null) {
      try {
        ivjCSILabel1 = new CSILabel();
        ivjCSILabel1.setName("CSILabel1");
        ivjCSILabel1.setAlignmentX(0.0F);
        ivjCSILabel1.setText("Operações Autorizadas");
        ivjCSILabel1.setVerticalAlignment(0);
        ivjCSILabel1.setVerticalTextPosition(0);
        // user code begin {1}

        // user code end
      } catch (java.lang.Throwable ivjExc) {
        // user code begin {2}
        // user code end
        handleException(ivjExc);
      }
    }
    return ivjCSILabel1;
  }

  /**
   * Return the JScrollPane1 property value.
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane1() {
    if (ivjJScrollPane1 == null) {
      try {
        ivjJScrollPane1 = new javax.swing.JScrollPane();
        ivjJScrollPane1.setName("JScrollPane1");
        ivjJScrollPane1.setAutoscrolls(true);
        // The field is already set at this point, so this call returns the pane just made and
        // installs the text area as its scrolled view.
        getJScrollPane1().setViewportView(getJTextArea1());
        // user code begin {1}

        // user code end
      } catch (java.lang.Throwable ivjExc) {
        // user code begin {2}
        // user code end
        handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }

  /**
   * Return the JTextArea1 property value.
   * @return javax.swing.JTextArea
   */
  public JTextArea getJTextArea1() {
    // Public, so code outside the dialog can set the text shown under the caption.
    // setEditable(false) blocks typing, and setEnabled(false) also keeps the area from taking
    // focus.
    if (ivjJTextArea1 == null) {
      try {
        ivjJTextArea1 = new javax.swing.JTextArea();
        ivjJTextArea1.setName("JTextArea1");

        ivjJTextArea1.setBounds(0, 0, 160, 120);
        ivjJTextArea1.setEditable(false);
        ivjJTextArea1.setEnabled(false);
        // user code begin {1}

        // user code end
      } catch (java.lang.Throwable ivjExc) {
        // user code begin {2}
        // user code end
        handleException(ivjExc);
      }
    }
    return ivjJTextArea1;
  }

/**
 * Confirms the entered login and password when Enter is pressed in the password field.
 * @param actionEvent java.awt.event.ActionEvent
 */
public void txtSenha_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
  
    // Produces the same result as the OK button, tipoRetorno 0 with the typed login and password.
    // dispose() then releases the modal show() in play().
    retornoTela.setTipoRetorno(0);
    retornoTela.setLogin(gettxtLogin().getText());
    retornoTela.setSenha(String.valueOf(gettxtSenha().getPassword()));
    
    CSIDebug.println("TelaAutorizacao:: txtSenha_ActionPerformed()");
    dispose();
}
}
