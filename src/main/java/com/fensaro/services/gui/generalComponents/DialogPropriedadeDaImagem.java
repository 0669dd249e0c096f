/*
 * Swing dialog that edits an image's placement and look: start and end row and column numbers, a
 * background colour, an image path and a border. Each widget is built lazily by its getter and
 * placed at fixed pixel positions in a content pane with no layout manager. initialize installs
 * that pane and then wires the five buttons to one shared listener, which routes each click to a
 * handler. Callers fill the fields through the setters, show the dialog, then read the getters and
 * isCanceled once it closes; setFrame and setParams must be called before the border or image
 * buttons are used.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserImagens;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.screenManagercomponents.Borda;
import com.fensaro.services.gui.screenManagercomponents.DialogEdicaoBorda;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * Classe de dialogo de propriedades da imagem <br>
 */
public class DialogPropriedadeDaImagem extends CSIDialog {

 private CSIButton ivjcsiBtnFonte1 = null;
 private JPanel ivjCSIDialogContentPane = null;
 private CSILabel ivjcsiLbColunaIFinal = null;
 private CSILabel ivjcsiLbColunaInicial = null;
 private CSILabel ivjcsiLbCorFundo = null;
 private CSILabel ivjcsiLbLinhaFinal = null;
 private CSILabel ivjcsiLbLinhaInicial = null;
 private CSIMoney ivjcsiMnColunaFinal = null;
 private CSIMoney ivjcsiMnLinhaFinal = null;
 private CSIMoney ivjcsiMnLinhaInicial = null;
 private JPanel ivjJPanel2 = null;
 private CSIButton ivjcsiBtnCancelar = null;
 private CSIButton ivjcsiBtnOk = null;
 private JPanel ivjJPanel4 = null;
 private CSIMoney ivjcsiMnColunaInicial = null;
 
 private CSILabel ivjcsiLabelCorFundo = null;
 /**
  * One listener instance is shared by all five buttons; it is created with the field, so it exists
  * before initialize runs initConnections.
  */
 IvjEventHandler ivjEventHandler = new IvjEventHandler();
 private Font fonte = null;
 private static String FONT_PLAIN = "Plano";
 private static String FONT_ITALIC = "Itálico";
 private static String FONT_BOLD = "Negrito";
 private static String FONT_ITALIC_BOLD = "Negrito e Itálico";
 /**
  * Set to true only by the Cancel handler or setCanceled. OK does not reset it, so a reused dialog
  * keeps true after one cancel unless setCanceled(false) is called.
  */
 private boolean canceled = false;
 /**
  * Holds whatever setCodigo kept, which is at most 36 characters.
  */
 private String codigo;
 
 private CSILabel ivjcsiLbCaminho = null;
 private CSITextField ivjcsiTxtCaminho = null;
 private CSIButton ivjcsiBtnFonte11 = null;
 private CSILabel ivjcsiLabelCorFundo1 = null;
 private CSILabel ivjcsiLbBorda1 = null;
 private JPanel ivjJPanel21 = null;
 /**
  * Replaced wholesale by the border editor's result; nothing else in the dialog reads or draws it.
  */
 private Borda borda = null;
 /**
  * Owner passed to the border editor and the image browser; until setFrame is called it is null.
  */
 private CSIFrame frame;
 /**
  * Message source handed to the border editor and the image browser so they can translate their
  * texts.
  */
 private InterfaceMensagensInternacionalizacao params;
 private CSIButton ivjcsiBtnFonte12 = null;

 /**
  * Compares the event source with each button getter. Since the getters return the same cached
  * instance every time, identity comparison is enough. No two buttons share an instance, so at
  * most one branch runs per event.
  */
 class IvjEventHandler implements ActionListener {
  public void actionPerformed(ActionEvent e) {
   // OK only hides the dialog, so a modal show returns to the caller with the values still in
   // place.
   if (e.getSource() == DialogPropriedadeDaImagem.this.getcsiBtnOk())
    connEtoC6(e);
   // The "..." button beside the path field opens the image browser.
   if (e.getSource() == DialogPropriedadeDaImagem.this.getcsiBtnFonte12())
    connEtoC3(e);
   // The "..." button inside JPanel21, on the border row, opens the border editor.
   if (e.getSource() == DialogPropriedadeDaImagem.this.getcsiBtnFonte11())
    connEtoC2(e);
   if (e.getSource() == DialogPropriedadeDaImagem.this.getcsiBtnCancelar())
    connEtoC4(e);
   // The "..." button beside the colour swatch opens the colour chooser.
   if (e.getSource() == DialogPropriedadeDaImagem.this.getcsiBtnFonte1())
    connEtoC1(e);
  }
 };

 /**
  * Each constructor passes its arguments to CSIDialog and then calls initialize. As a result,
  * every instance has its content pane and button listeners in place before the constructor
  * returns.
  */
 public DialogPropriedadeDaImagem() {
  super();
  initialize();
 }
 /**
  * Construtor do dialogo.
  * @param owner java.awt.Frame
  */
 public DialogPropriedadeDaImagem(Frame owner) {
  super(owner);
  initialize();
 }
 /**
  * Construtor do dialogo.
  * @param owner java.awt.Frame
  * @param title java.lang.String
  */
 public DialogPropriedadeDaImagem(Frame owner, String title) {
  super(owner, title);
  initialize();
 }
 /**
  * Construtor do dialogo.
  * @param owner java.awt.Frame
  * @param title java.lang.String
  * @param modal boolean
  */
 public DialogPropriedadeDaImagem(Frame owner, String title, boolean modal) {
  super(owner, title, modal);
  initialize();
 }
 /**
  * Construtor do dialogo.
  * @param owner java.awt.Frame
  * @param modal boolean
  */
 public DialogPropriedadeDaImagem(Frame owner, boolean modal) {
  super(owner, modal);
  initialize();
 }
 /**
  * Each connEtoC method wraps one handler in a try block, so a Throwable from a nested dialog goes
  * to handleException instead of propagating into the AWT event thread.
  */
 private void connEtoC1(ActionEvent arg1) {
  try {
   this.getCordeFundoChooser();
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }
 
 private void connEtoC2(
		    java.awt.event.ActionEvent arg1) {
		  try {
		   this.csiBtnFonte11_ActionPerformed(arg1);
		  } catch (java.lang.Throwable ivjExc) {
		   handleException(ivjExc);
		  }
		 }
 
 private void connEtoC3(
	    java.awt.event.ActionEvent arg1) {
	  try {
	   this.csiBtnFonte12_ActionPerformed(arg1);
	  } catch (java.lang.Throwable ivjExc) {
	   handleException(ivjExc);
	  }
	 }
 
 private void connEtoC4(
		    java.awt.event.ActionEvent arg1) {
		  try {
		   this.csiBtnCancelar_ActionPerformed(arg1);
		  } catch (java.lang.Throwable ivjExc) {
		   handleException(ivjExc);
		  }
		 }

 private void connEtoC6(java.awt.event.ActionEvent arg1) {
  try {
   this.csiBtnOk_ActionPerformed(arg1);
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }
 public void csiBtnCancelar_ActionPerformed(
   java.awt.event.ActionEvent actionEvent) {
  // The flag is set before dispose so that a caller blocked on a modal show already sees true when
  // control returns.
  canceled = true;
  this.dispose();
 }
 
 public void csiBtnFonte11_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	    // The editor is created modal on the stored frame, so this call blocks until the user
	    // closes it. Its show method receives the current border and returns the value that
	    // becomes the new border.
	    DialogEdicaoBorda editorBorda = new DialogEdicaoBorda(this.getFrame(), true);
	    editorBorda.internacionaliza(this.getParams());
	    this.setBorda(editorBorda.show(this.getBorda()));
	}
 
 public void csiBtnFonte12_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	    // The browser is built from params and frame. play is called only after internacionaliza,
	    // so its texts are already translated when it appears.
	    CSIBrowserImagens browser = new CSIBrowserImagens(this.getParams(), this.getFrame());
	    browser.internacionaliza();
	    browser.play();
	    // If the user cancels the browser, the path field keeps its earlier text; otherwise it
	    // gets the selected image's value.
	    if (!browser.isCancelado()) this.getcsiTxtCaminho().setText(browser.getImagemSelecionada());
	}

 public void csiBtnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
  setVisible(false);
 }
 
 /**
 * Método get da variável borda.
 * @return com.fensaro.services.gui.screenManagercomponents.Borda
 */
public Borda getBorda() {
	return borda;
}
 
/**
 * Reads the text field directly, so any edit typed by hand is returned too, not just browser
 * picks.
 */
public String getCaminho() {
	return getcsiTxtCaminho().getText();
}

 /**
  * Método get da variável codigo.
  * @return String
  */
 public String getCodigo() {
  return codigo;
 }
 /**
  * The four numeric getters read the CSIMoney fields through the INumeric interface and return the
  * current value as a double.
  */
 public double getColunaFinal() {
  return ((INumeric) this.getcsiMnColunaFinal()).getValue();
 }
 public double getColunaInicial() {
  return ((INumeric) this.getcsiMnColunaInicial()).getValue();
 }
 /**
  * The colour is kept only as the swatch label's background, which starts as SystemColor.text.
  */
 public Color getCordeFundo() {
  return this.getcsiLabelCorFundo().getBackground();
 }
 private void getCordeFundoChooser() {
  // showDialog blocks until the chooser closes and opens with the swatch's current colour
  // preselected.
  Color c =
   JColorChooser.showDialog(
    this,
    "",
    this.getcsiLabelCorFundo().getBackground());
  // The chooser returns null when the user cancels it, in which case the previous colour is kept.
  if (c != null) {
   this.getcsiLabelCorFundo().setBackground(c);
  }
  this.getcsiLabelCorFundo().repaint();
 }
 /**
  * All lazy getters follow the same pattern. The first call creates and configures the widget, and
  * later calls return that cached instance; any Throwable during setup goes to handleException.
  */
 public CSIButton getcsiBtnCancelar() {
  if (ivjcsiBtnCancelar == null) {
   try {
    ivjcsiBtnCancelar = new CSIButton();
    ivjcsiBtnCancelar.setName("csiBtnCancelar");
    ivjcsiBtnCancelar.setText("Cancelar");
    ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(27, 25));
    ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(70, 19));
    ivjcsiBtnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
    ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(70, 19));
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiBtnCancelar;
 }
 private CSIButton getcsiBtnFonte1() {
  if (ivjcsiBtnFonte1 == null) {
   try {
    ivjcsiBtnFonte1 = new CSIButton();
    ivjcsiBtnFonte1.setName("csiBtnFonte1");
    ivjcsiBtnFonte1.setText("...");
    ivjcsiBtnFonte1.setMaximumSize(new java.awt.Dimension(15, 19));
    ivjcsiBtnFonte1.setPreferredSize(new java.awt.Dimension(15, 19));
    ivjcsiBtnFonte1.setMargin(new java.awt.Insets(2, 2, 2, 2));
    ivjcsiBtnFonte1.setMinimumSize(new java.awt.Dimension(15, 19));
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiBtnFonte1;
 }
 private CSIButton getcsiBtnFonte11() {
	  if (ivjcsiBtnFonte11 == null) {
	   try {
	    ivjcsiBtnFonte11 = new CSIButton();
	    ivjcsiBtnFonte11.setName("csiBtnFonte11");
	    ivjcsiBtnFonte11.setText("...");
	    ivjcsiBtnFonte11.setMaximumSize(new java.awt.Dimension(15, 19));
	    ivjcsiBtnFonte11.setPreferredSize(new java.awt.Dimension(15, 19));
	    ivjcsiBtnFonte11.setMargin(new java.awt.Insets(2, 2, 2, 2));
	    ivjcsiBtnFonte11.setMinimumSize(new java.awt.Dimension(15, 19));
	   } catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	   }
	  }
	  return ivjcsiBtnFonte11;
	 }
 
 private CSIButton getcsiBtnFonte12() {
	  if (ivjcsiBtnFonte12 == null) {
	   try {
	    ivjcsiBtnFonte12 = new CSIButton();
	    ivjcsiBtnFonte12.setName("csiBtnFonte12");
	    ivjcsiBtnFonte12.setText("...");
	    ivjcsiBtnFonte12.setMaximumSize(new java.awt.Dimension(15, 19));
	    ivjcsiBtnFonte12.setPreferredSize(new java.awt.Dimension(15, 19));
	    // This button lives directly in the null-layout pane, so it needs explicit bounds: x 205
	    // plus width 15 ends at 220, matching the right edge of the 120-wide panels that start at
	    // x 100.
	    ivjcsiBtnFonte12.setBounds(205, 100, 15, 20);
	    ivjcsiBtnFonte12.setMargin(new java.awt.Insets(2, 2, 2, 2));
	    ivjcsiBtnFonte12.setMinimumSize(new java.awt.Dimension(15, 19));
	   } catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	   }
	  }
	  return ivjcsiBtnFonte12;
	 }
 public CSIButton getcsiBtnOk() {
  if (ivjcsiBtnOk == null) {
   try {
    ivjcsiBtnOk = new CSIButton();
    ivjcsiBtnOk.setName("csiBtnOk");
    ivjcsiBtnOk.setText("Ok");
    ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(70, 19));
    ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(70, 19));
    ivjcsiBtnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
    ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(70, 19));
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiBtnOk;
 }
 private JPanel getCSIDialogContentPane() {
  if (ivjCSIDialogContentPane == null) {
   try {
    ivjCSIDialogContentPane = new JPanel();
    ivjCSIDialogContentPane.setName("CSIDialogContentPane");
    // A null layout means each child is drawn only at the rectangle from its own setBounds. Labels
    // sit at x 12 and inputs at x 100, with rows about 24 pixels apart.
    ivjCSIDialogContentPane.setLayout(null);
    // The field is assigned before these self-calls, so each getCSIDialogContentPane() here
    // returns the same panel instead of recursing.
    getCSIDialogContentPane().add(
     getcsiLbLinhaInicial(),
     getcsiLbLinhaInicial().getName());
    getCSIDialogContentPane().add(
     getcsiMnLinhaInicial(),
     getcsiMnLinhaInicial().getName());
    getCSIDialogContentPane().add(
     getcsiLbColunaInicial(),
     getcsiLbColunaInicial().getName());
    getCSIDialogContentPane().add(
     getcsiMnColunaInicial(),
     getcsiMnColunaInicial().getName());
    getCSIDialogContentPane().add(
     getcsiLbLinhaFinal(),
     getcsiLbLinhaFinal().getName());
    getCSIDialogContentPane().add(
     getcsiMnLinhaFinal(),
     getcsiMnLinhaFinal().getName());
    getCSIDialogContentPane().add(
     getcsiLbColunaIFinal(),
     getcsiLbColunaIFinal().getName());
    getCSIDialogContentPane().add(
     getcsiMnColunaFinal(),
     getcsiMnColunaFinal().getName());
    getCSIDialogContentPane().add(
     getcsiLbCorFundo(),
     getcsiLbCorFundo().getName());
    getCSIDialogContentPane().add(
     getcsiLbCaminho(),
     getcsiLbCaminho().getName());
    getCSIDialogContentPane().add(
     getJPanel2(),
     getJPanel2().getName());
    getCSIDialogContentPane().add(
     getcsiTxtCaminho(),
     getcsiTxtCaminho().getName());
    getCSIDialogContentPane().add(
    	     getJPanel4(),
    	     getJPanel4().getName());
    getCSIDialogContentPane().add(
	     getJPanel21(),
	     getJPanel21().getName());
    
    getCSIDialogContentPane().add(
    	     getcsiLbBorda1(),
    	     getcsiLbBorda1().getName());
    getCSIDialogContentPane().add(
   	     getcsiBtnFonte12(),
   	     getcsiBtnFonte12().getName());
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjCSIDialogContentPane;
 }
 public CSILabel getcsiLabelCorFundo() {
  if (ivjcsiLabelCorFundo == null) {
   try {
    ivjcsiLabelCorFundo = new CSILabel();
    ivjcsiLabelCorFundo.setName("csiLabelCorFundo");
    // Opaque must be true, or the label would not paint its background and the chosen colour would
    // not show.
    ivjcsiLabelCorFundo.setOpaque(true);
    ivjcsiLabelCorFundo.setText("");
    ivjcsiLabelCorFundo.setBackground(java.awt.SystemColor.text);
    ivjcsiLabelCorFundo.setBorder(
     javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiLabelCorFundo;
 }
 
 private CSILabel getcsiLabelCorFundo1() {
	  if (ivjcsiLabelCorFundo1 == null) {
	   try {
	    ivjcsiLabelCorFundo1 = new CSILabel();
	    ivjcsiLabelCorFundo1.setName("csiLabelCorFundo1");
	    ivjcsiLabelCorFundo1.setOpaque(true);
	    ivjcsiLabelCorFundo1.setText("");
	    ivjcsiLabelCorFundo1.setBackground(java.awt.SystemColor.text);
	   } catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	   }
	  }
	  return ivjcsiLabelCorFundo1;
	 }


 /**
 * Método get da variável csiLbBorda1.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbBorda1() {
	if (ivjcsiLbBorda1 == null) {
		   try {
		    ivjcsiLbBorda1 = new CSILabel();
		    ivjcsiLbBorda1.setName("csiLbBorda1");
		    ivjcsiLbBorda1.setText("Borda:");
		    ivjcsiLbBorda1.setBounds(13, 152, 77, 15);
		   } catch (java.lang.Throwable ivjExc) {
		    handleException(ivjExc);
		   }
		  }
		  return ivjcsiLbBorda1;
}

/**
 * Método get da variável csiLbCaminho.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbCaminho() {
	if (ivjcsiLbCaminho == null) {
		   try {
		    ivjcsiLbCaminho = new CSILabel();
		    ivjcsiLbCaminho.setName("csiLbCaminho");
		    ivjcsiLbCaminho.setText("Caminho:");
		    ivjcsiLbCaminho.setBounds(12, 100, 79, 15);
		   } catch (java.lang.Throwable ivjExc) {
		    handleException(ivjExc);
		   }
		  }
		  return ivjcsiLbCaminho;
}

 public CSILabel getcsiLbColunaIFinal() {
  if (ivjcsiLbColunaIFinal == null) {
   try {
    ivjcsiLbColunaIFinal = new CSILabel();
    ivjcsiLbColunaIFinal.setName("csiLbColunaIFinal");
    ivjcsiLbColunaIFinal.setText("Coluna Final:");
    ivjcsiLbColunaIFinal.setBounds(12, 79, 71, 15);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiLbColunaIFinal;
 }
 public CSILabel getcsiLbColunaInicial() {
  if (ivjcsiLbColunaInicial == null) {
   try {
    ivjcsiLbColunaInicial = new CSILabel();
    ivjcsiLbColunaInicial.setName("csiLbColunaInicial");
    ivjcsiLbColunaInicial.setText("Coluna Inicial:");
    ivjcsiLbColunaInicial.setBounds(12, 31, 78, 15);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiLbColunaInicial;
 }
 public CSILabel getcsiLbCorFundo() {
  if (ivjcsiLbCorFundo == null) {
   try {
    ivjcsiLbCorFundo = new CSILabel();
    ivjcsiLbCorFundo.setName("csiLbCorFundo");
    ivjcsiLbCorFundo.setText("Cor de Fundo:");
    ivjcsiLbCorFundo.setBounds(12, 127, 77, 15);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiLbCorFundo;
 }
 public CSILabel getcsiLbLinhaFinal() {
  if (ivjcsiLbLinhaFinal == null) {
   try {
    ivjcsiLbLinhaFinal = new CSILabel();
    ivjcsiLbLinhaFinal.setName("csiLbLinhaFinal");
    ivjcsiLbLinhaFinal.setText("Linha Final:");
    ivjcsiLbLinhaFinal.setBounds(12, 55, 63, 15);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiLbLinhaFinal;
 }
 public CSILabel getcsiLbLinhaInicial() {
  if (ivjcsiLbLinhaInicial == null) {
   try {
    ivjcsiLbLinhaInicial = new CSILabel();
    ivjcsiLbLinhaInicial.setName("csiLbLinhaInicial");
    ivjcsiLbLinhaInicial.setText("Linha Inicial:");
    ivjcsiLbLinhaInicial.setBounds(12, 7, 70, 15);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiLbLinhaInicial;
 }

 /**
  * Every numeric field clears its negative suffix and its positive and negative prefixes, so only
  * the bare number is shown.
  */
 private CSIMoney getcsiMnColunaFinal() {
  if (ivjcsiMnColunaFinal == null) {
   try {
    ivjcsiMnColunaFinal = new CSIMoney();
    ivjcsiMnColunaFinal.setName("csiMnColunaFinal");
    ivjcsiMnColunaFinal.setNegativeSuffix("");
    ivjcsiMnColunaFinal.setPositivePrefix("");
    ivjcsiMnColunaFinal.setBounds(100, 77, 78, 19);
    ivjcsiMnColunaFinal.setNegativePrefix("");
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiMnColunaFinal;
 }
 private CSIMoney getcsiMnColunaInicial() {
  if (ivjcsiMnColunaInicial == null) {
   try {
    ivjcsiMnColunaInicial = new CSIMoney();
    ivjcsiMnColunaInicial.setName("csiMnColunaInicial");
    ivjcsiMnColunaInicial.setNegativeSuffix("");
    ivjcsiMnColunaInicial.setPositivePrefix("");
    ivjcsiMnColunaInicial.setBounds(100, 29, 78, 19);
    ivjcsiMnColunaInicial.setNegativePrefix("");
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiMnColunaInicial;
 }
 private CSIMoney getcsiMnLinhaFinal() {
  if (ivjcsiMnLinhaFinal == null) {
   try {
    ivjcsiMnLinhaFinal = new CSIMoney();
    ivjcsiMnLinhaFinal.setName("csiMnLinhaFinal");
    ivjcsiMnLinhaFinal.setNegativeSuffix("");
    ivjcsiMnLinhaFinal.setPositivePrefix("");
    ivjcsiMnLinhaFinal.setBounds(100, 53, 78, 19);
    ivjcsiMnLinhaFinal.setNegativePrefix("");
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiMnLinhaFinal;
 }
 private CSIMoney getcsiMnLinhaInicial() {
  if (ivjcsiMnLinhaInicial == null) {
   try {
    ivjcsiMnLinhaInicial = new CSIMoney();
    ivjcsiMnLinhaInicial.setName("csiMnLinhaInicial");
    ivjcsiMnLinhaInicial.setNegativeSuffix("");
    ivjcsiMnLinhaInicial.setPositivePrefix("");
    ivjcsiMnLinhaInicial.setBounds(100, 5, 78, 19);
    ivjcsiMnLinhaInicial.setNegativePrefix("");
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiMnLinhaInicial;
 }
 private CSITextField getcsiTxtCaminho() {
  if (ivjcsiTxtCaminho == null) {
   try {
    ivjcsiTxtCaminho = new CSITextField();
    ivjcsiTxtCaminho.setName("csiTxtCaminho");
    ivjcsiTxtCaminho.setBounds(100, 100, 99, 19);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjcsiTxtCaminho;
 }
 /**
  * Método get da variável fonte.
  * @return java.awt.Font
  */
 public Font getFonte() {
  return fonte;
 }
 
 /**
 * Método get da variável frame.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
public CSIFrame getFrame() {
	return frame;
}
 
 /**
  * Colour row: the swatch sits in grid column 1 with weightx 1 and fill BOTH, so it takes the
  * width the button leaves. With the panel 120 wide and the button 15 wide plus a 4-pixel left
  * inset, the swatch gets about 101 pixels.
  */
 private JPanel getJPanel2() {
  if (ivjJPanel2 == null) {
   try {
    ivjJPanel2 = new JPanel();
    ivjJPanel2.setName("JPanel2");
    ivjJPanel2.setPreferredSize(new java.awt.Dimension(19, 19));
    ivjJPanel2.setLayout(new java.awt.GridBagLayout());
    ivjJPanel2.setBounds(100, 125, 120, 19);
    ivjJPanel2.setMinimumSize(new java.awt.Dimension(19, 19));
    java.awt.GridBagConstraints constraintscsiLabelCorFundo = new java.awt.GridBagConstraints();
    constraintscsiLabelCorFundo.gridx = 1;
    constraintscsiLabelCorFundo.gridy = 1;
    constraintscsiLabelCorFundo.fill = java.awt.GridBagConstraints.BOTH;
    constraintscsiLabelCorFundo.weightx = 1.0;
    constraintscsiLabelCorFundo.weighty = 1.0;
    // The self-call returns ivjJPanel2, which has already been assigned, so it does not recurse.
    getJPanel2().add(getcsiLabelCorFundo(), constraintscsiLabelCorFundo);
    java.awt.GridBagConstraints constraintscsiBtnFonte1 = new java.awt.GridBagConstraints();
    constraintscsiBtnFonte1.gridx = 2;
    constraintscsiBtnFonte1.gridy = 1;
    constraintscsiBtnFonte1.insets = new java.awt.Insets(0, 4, 0, 0);
    getJPanel2().add(getcsiBtnFonte1(), constraintscsiBtnFonte1);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjJPanel2;
 }
 
 /**
  * Border row: the same layout as JPanel2, with a swatch in column 1 and a "..." button in column
  * 2. The panel is placed one pixel further right, at x 101.
  */
 private JPanel getJPanel21() {
	  if (ivjJPanel21 == null) {
	   try {
	    ivjJPanel21 = new JPanel();
	    ivjJPanel21.setName("JPanel21");
	    ivjJPanel21.setPreferredSize(new java.awt.Dimension(19, 19));
	    ivjJPanel21.setLayout(new java.awt.GridBagLayout());
	    ivjJPanel21.setBounds(101, 150, 120, 19);
	    ivjJPanel21.setMinimumSize(new java.awt.Dimension(19, 19));
	    java.awt.GridBagConstraints constraintscsiLabelCorFundo1 = new java.awt.GridBagConstraints();
	    constraintscsiLabelCorFundo1.gridx = 1;
	    constraintscsiLabelCorFundo1.gridy = 1;
	    constraintscsiLabelCorFundo1.fill = java.awt.GridBagConstraints.BOTH;
	    constraintscsiLabelCorFundo1.weightx = 1.0;
	    constraintscsiLabelCorFundo1.weighty = 1.0;
	    getJPanel21().add(getcsiLabelCorFundo1(), constraintscsiLabelCorFundo1);
	    java.awt.GridBagConstraints constraintscsiBtnFonte11 = new java.awt.GridBagConstraints();
	    constraintscsiBtnFonte11.gridx = 2;
	    constraintscsiBtnFonte11.gridy = 1;
	    constraintscsiBtnFonte11.insets = new java.awt.Insets(0, 4, 0, 0);
	    getJPanel21().add(getcsiBtnFonte11(), constraintscsiBtnFonte11);
	   } catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	   }
	  }
	  return ivjJPanel21;
	 }
 
 private JPanel getJPanel4() {
  if (ivjJPanel4 == null) {
   try {
    ivjJPanel4 = new JPanel();
    ivjJPanel4.setName("JPanel4");
    ivjJPanel4.setPreferredSize(new java.awt.Dimension(19, 19));
    ivjJPanel4.setLayout(new java.awt.GridBagLayout());
    // Button strip spanning the dialog's 220-pixel content width near the bottom. The dialog is
    // 316 pixels high and includes its window frame.
    ivjJPanel4.setBounds(0, 269, 220, 19);
    ivjJPanel4.setMinimumSize(new java.awt.Dimension(19, 19));
    java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();
    constraintscsiBtnOk.gridx = 1;
    constraintscsiBtnOk.gridy = 1;
    // OK has weightx 1 and is anchored EAST, so its cell absorbs the extra width and the button is
    // pushed right, next to Cancel.
    constraintscsiBtnOk.anchor = java.awt.GridBagConstraints.EAST;
    constraintscsiBtnOk.weightx = 1.0;
    constraintscsiBtnOk.insets = new java.awt.Insets(4, 27, 4, 1);
    getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);
    java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
    constraintscsiBtnCancelar.gridx = 2;
    constraintscsiBtnCancelar.gridy = 1;
    getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  return ivjJPanel4;
 }
 public double getLinhaFinal() {
  return ((INumeric) this.getcsiMnLinhaFinal()).getValue();
 }
 public double getLinhaInicial() {
  return ((INumeric) this.getcsiMnLinhaInicial()).getValue();
 }

 /**
  * Método get da variável params.
  * @return com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao
  */
 public InterfaceMensagensInternacionalizacao getParams() {
  return params;
 }
 /**
  * Every getter, connEtoC method and initialize sends its failures here.
  */
 private void handleException(Throwable exception) {
 }
 /**
  * Declared to throw Exception; initialize catches it and passes it to handleException.
  */
 private void initConnections() throws java.lang.Exception {
  this.getcsiBtnOk().addActionListener(ivjEventHandler);
  this.getcsiBtnFonte12().addActionListener(ivjEventHandler);
  this.getcsiBtnFonte11().addActionListener(ivjEventHandler);
  this.getcsiBtnCancelar().addActionListener(ivjEventHandler);
  this.getcsiBtnFonte1().addActionListener(ivjEventHandler);
 }
 private void initialize() {
  try {
   // Sets the component name used for lookup, which is unrelated to the window title.
   setName("DialogPropriedadeDoLabel");
   // Closing through the window decoration only disposes the dialog, so canceled stays false in
   // that case.
   setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
   setSize(230, 316);
   setResizable(false);
   // The content pane is built first; the button getters used by initConnections then return the
   // instances already placed in it.
   setContentPane(getCSIDialogContentPane());
   initConnections();
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }
 /**
  * Only Cancel or setCanceled changes this flag, so callers should check it after a modal show
  * before trusting the getters.
  */
 public boolean isCanceled() {
  return canceled;
 }

 /**
  * Constrói e testa esta janela.
  *
  * @param args String[]
  */
 public static void main(String[] args) {
  try {
   DialogPropriedadeDaImagem aDialogPropriedadeDaImagem =
    new DialogPropriedadeDaImagem();  	  
   aDialogPropriedadeDaImagem.setModal(true);
   // This adapter is added on top of DISPOSE_ON_CLOSE, so closing the window ends the test program
   // instead of leaving the JVM running.
   aDialogPropriedadeDaImagem.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(java.awt.event.WindowEvent e) {
     System.exit(0);
    }
   });
   aDialogPropriedadeDaImagem.setVisible(true);

  } catch (Throwable exception) {
   System.err.println(
    "Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
   exception.printStackTrace(System.out);
  }
 }

/**
 * No check is made here; the border editor's result is stored as is.
 */
public void setBorda(Borda newBorda) {
	borda = newBorda;
}
 
 public void setCaminho(String texto) {
    getcsiTxtCaminho().setText(texto);
}
 
 public void setCanceled(boolean newCanceled) {
  canceled = newCanceled;
 }
 /**
  * Configura o atributo codigo com o valor passado.
  * @param cod parâmetro de entrada.
  */
 public void setCodigo(String cod) {
  // cod must not be null, since length() is called on it. For example, a 40-character code keeps
  // characters 0 to 35, so 36 remain; a 36-character code also passes the length test but
  // substring(0, 36) returns it whole.
  String temp = cod;
  if (cod.length() > 35) {
   temp = cod.substring(0, 36);
  }
  codigo = temp;
 }
 /**
  * Configura o valor do elemento ivjcsiMnColunaFinal.
  * @param d parâmetro de entrada.
  */
 public void setColunaFinal(double d) {
  // The double is turned into a string via concatenation, so 12.5 becomes "12.5" before
  // CSIBigDecimal parses it.
  CSIBigDecimal temp = new CSIBigDecimal(d + "");
  CSIBigDecimal aux = new CSIBigDecimal("99.9999");
  // Only values above 100 are capped: 150 becomes 99.9999, but exactly 100 stays 100, and negative
  // values pass through unchanged.
  if (d > 100d)
   temp = aux;
  // setValor stores the result in the field, and getColunaFinal later reads it back as a double.
  this.getcsiMnColunaFinal().setValor(temp);
 }
 /**
  * Configura o valor do elemento ivjcsiMnColunaInicial.
  * @param d parâmetro de entrada.
  */
 public void setColunaInicial(double d) {
  // Same capping as setColunaFinal: a value above 100, such as 250, is stored as 99.9999, while a
  // value of 100 or less is kept as given.
  CSIBigDecimal temp = new CSIBigDecimal(d + "");
  CSIBigDecimal aux = new CSIBigDecimal("99.9999");
  if (d > 100d)
   temp = aux;
  this.getcsiMnColunaInicial().setValor(temp);
 }
 /**
  * Configura o valor do elemento ivjcsiLabelCorFundo.
  * @param c parâmetro de entrada.
  */
 public void setCordeFundo(Color c) {
  // repaint makes the swatch redraw at once with the new colour. A null colour is passed straight
  // to setBackground.
  this.getcsiLabelCorFundo().setBackground(c);
  this.getcsiLabelCorFundo().repaint();
 }
 public void setFrame(CSIFrame newFrame) {
	frame = newFrame;
}
 /**
  * Configura o valor do elemento ivjcsiMnLinhaFinal.
  * @param d parâmetro de entrada.
  */
 public void setLinhaFinal(double d) {
  // Same capping as setColunaFinal: any value above 100 is stored as 99.9999.
  CSIBigDecimal temp = new CSIBigDecimal(d + "");
  CSIBigDecimal aux = new CSIBigDecimal("99.9999");
  if (d > 100d)
   temp = aux;
  this.getcsiMnLinhaFinal().setValor(temp);
 }
 /**
  * Configura o valor do elemento ivjcsiMnLinhaInicial.
  * @param d parâmetro de entrada.
  */
 public void setLinhaInicial(double d) {
  // Same capping as setColunaFinal: any value above 100 is stored as 99.9999.
  CSIBigDecimal temp = new CSIBigDecimal(d + "");
  CSIBigDecimal aux = new CSIBigDecimal("99.9999");
  if (d > 100d)
   temp = aux;
  this.getcsiMnLinhaInicial().setValor(temp);
 }
 /**
  * Configura o atributo params com o valor passado.
  * @param newParams parâmetro de entrada.
  */
 public void setParams(InterfaceMensagensInternacionalizacao newParams) {
  // Must be set before the border or image buttons are clicked, since both pass this value to the
  // dialogs they open.
  params = newParams;
 }
}
