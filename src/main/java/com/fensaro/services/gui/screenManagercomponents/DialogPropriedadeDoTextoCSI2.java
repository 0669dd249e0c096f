/*
 * Modal Swing dialog that collects the properties of a text item: start and end line and column,
 * font, background and text colors, and a dictionary field picked through a category combo.
 * Callers fill it through the setters, call setCategorias and configuraCampos to load the combos
 * from the public Dicionario, show it, then read the getters and isCanceled. One inner handler
 * receives every button and category event and forwards it to a connEto method, which passes any
 * Throwable to an empty handleException. Each component is built on the first call to its getter
 * and cached in its ivj field, and initialize builds them all through the content pane.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Tela para inserir propriedades de texto no ScreenManager
 */
public class DialogPropriedadeDoTextoCSI2 extends CSIDialog {


  /**
   * Button beside the font text field; connEtoC3 routes its clicks to getFontFromDialog.
   */
  private CSIButton ivjcsiBtnFonte = null;
  /**
   * Button beside the background swatch; connEtoC1 routes its clicks to getCordeFundoChooser.
   */
  private CSIButton ivjcsiBtnFonte1 = null;
  /**
   * Button beside the text-color swatch; connEtoC2 routes its clicks to getCordeLetraChooser.
   */
  private CSIButton ivjcsiBtnFonte2 = null;
  private JPanel ivjCSIDialogContentPane = null;
  private CSILabel ivjcsiLbColunaIFinal = null;
  private CSILabel ivjcsiLbColunaInicial = null;
  private CSILabel ivjcsiLbCorFundo = null;
  private CSILabel ivjcsiLbCorLetra = null;
  private CSILabel ivjcsiLbFonte = null;
  private CSILabel ivjcsiLbLinhaFinal = null;
  private CSILabel ivjcsiLbLinhaInicial = null;
  /**
   * Numeric input whose INumeric value is returned by getColunaFinal; the line and column fields
   * below work the same way.
   */
  private CSIMoney ivjcsiMnColunaFinal = null;
  private CSIMoney ivjcsiMnLinhaFinal = null;
  private CSIMoney ivjcsiMnLinhaInicial = null;
  private JPanel ivjJPanel1 = null;
  private JPanel ivjJPanel2 = null;
  private JPanel ivjJPanel3 = null;
  private CSIButton ivjcsiBtnCancelar = null;
  private CSIButton ivjcsiBtnOk = null;
  private JPanel ivjJPanel4 = null;
  private CSIMoney ivjcsiMnColunaInicial = null;
  /**
   * Swatch whose background holds the chosen background color; getCordeFundo reads it from here,
   * so no separate color field exists.
   */
  private CSILabel ivjcsiLabelCorFundo = null;
  /**
   * Swatch whose background, not foreground, holds the chosen text color; getCordeLetra reads it
   * back from there.
   */
  private CSILabel ivjcsiLabelCorLetra = null;
  /**
   * One handler for every listener registered in initConnections; it tells the sources apart by
   * identity.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  /**
   * Current font. It stays null until setFonte runs or the font text field is first built, which
   * sets a 12 point plain monospaced default.
   */
  private Font fonte = null;
  /**
   * Display names for the four Font style values, used to build the font description as family,
   * style name and size.
   */
  private static String FONT_PLAIN = "Plano";
  private static String FONT_ITALIC = "Itálico";
  private static String FONT_BOLD = "Negrito";
  private static String FONT_ITALIC_BOLD = "Negrito e Itálico";
  private CSITextField ivjCSITfdFonte = null;
  /**
   * Field combo; each item shows a Campo description and carries the Campo name as its code, which
   * getTexto returns.
   */
  private CSICombo ivjcsiCmbCampo = null;
  private CSILabel ivjcsiLbCampo = null;
  /**
   * Set to false by OK and true by Cancel. Closing the window with its close control disposes it
   * without touching this flag, so the previous value remains (false on a new dialog).
   */
  private boolean canceled = false;
  /**
   * Categories passed to setCategorias; null until then, so getCategoriaSelecionada needs
   * setCategorias to have run first.
   */
  private Constante[] categorias ;
  private CSILabel ivjcsiLbCategoria = null;
  private CSICombo ivjcsiCmbCategoria = null;
  /**
   * Plain value holder for callers, read and written only through getCodigo and setCodigo.
   */
  private String codigo;
  /**
   * Source of categories and fields; both configuraCampos methods return at once while it is null.
   */
  public Dicionario dicionario;
  
  /**
   * Description of the first category entry. setCategorias reads it when it builds the list, so
   * setTextoTodas must run before setCategorias to change that entry.
   */
  private String textoTodas = "TODAS_";

  /**
   * Dispatches each event to the connEto method for its source; one click can match two branches,
   * as OK and Cancel each do.
   */
  class IvjEventHandler implements ActionListener, ItemListener {
    public void actionPerformed(ActionEvent e) {
      // Compares by reference against the cached components, which works because each getter
      // returns the same instance on every call.
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnFonte()) {
        connEtoC3(e);
      }
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnFonte1()) {
        connEtoC1(e);
      }
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnOk()) {
        // For OK, canceled is cleared first and the dialog hidden afterwards (connEtoC7), so the
        // flag is already false when the dialog is no longer visible.
        connEtoC4(e);
      }
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnOk()) {
        connEtoC7();
      }
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnFonte2()) {
        connEtoC2(e);
      }
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnCancelar()) {
        // For Cancel, canceled is set to true before connEtoM2 disposes the dialog.
        connEtoC5(e);
      }
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiBtnCancelar()) {
        connEtoM2(e);
      }
    }

    public void itemStateChanged(ItemEvent e) {
      // Only the category combo sends item events here; any change of its state refills the field
      // combo.
      if (e.getSource() == DialogPropriedadeDoTextoCSI2.this
          .getcsiCmbCategoria()) {
        connEtoC6(e);
      }
    }
  }

  /**
   * Construtor
   */
  public DialogPropriedadeDoTextoCSI2() {
    super();
    // Each constructor hands its arguments to CSIDialog and then runs initialize, so every
    // instance gets the same layout, size, modality and listeners.
    initialize();
  }

  /**
   * Construtor
   * @param owner
   *          java.awt.Frame
   */
  public DialogPropriedadeDoTextoCSI2(Frame owner) {
    super(owner);
    initialize();
  }

  /**
   * Construtor
   * @param owner
   *          java.awt.Frame
   * @param title
   *          java.lang.String
   */
  public DialogPropriedadeDoTextoCSI2(Frame owner, String title) {
    super(owner, title);
    initialize();
  }

  /**
   * Construtor
   * @param owner
   *          java.awt.Frame
   * @param title
   *          java.lang.String
   * @param modal
   *          boolean
   */
  public DialogPropriedadeDoTextoCSI2(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    initialize();
  }

  /**
   * Construtor
   * @param owner
   *          java.awt.Frame
   * @param modal
   *          boolean
   */
  public DialogPropriedadeDoTextoCSI2(Frame owner, boolean modal) {
    super(owner, modal);
    initialize();
  }

  /**
   * Preenche o combo de campos com os campos do dicionario pertencentes a
   * categoria selecionada.
   */
  public void configuraCampos() {
    // Without a dictionary there is nothing to list, and the field combo keeps its current items.
    if (this.getDicionario() == null) {
      return;
    }
    String categoria = "";
    Collection colecao = null;
    // No selection, or a combo without codes, falls back to the empty category code, the same code
    // that setCategorias gives the all-categories entry.
    try {
      categoria = getcsiCmbCategoria()
          .getCodigoSelecionado();
    } catch (ExcecaoNaoHaItemSelecionado e) {
      categoria = "";
    } catch (ExcecaoComboNaoInicializadoComCodigos e1) {
      categoria = "";
    }
    // Looks up the fields of the chosen category. An unknown category clears the field combo,
    // while any other exception returns and leaves the combo unchanged.
    try {
      colecao = this.getDicionario().getConjuntoCampos()
          .getCamposPorCategoria(categoria);
    } catch (ExcecaoObjetoInexistente e2) {
      System.out.println("Categoria inexistente");
      getcsiCmbCampo().removeAllItems();
      return;
    } catch (Exception e1) {
      return;
    }    
    
    // Builds parallel arrays from the collection in iteration order, so codigo[i] (Campo name) and
    // descricao[i] (Campo description) describe the same field; an empty collection gives two
    // zero-length arrays.
    String[] codigo = new String[colecao.size()];
    String[] descricao = new String[colecao.size()];
    Iterator iter = colecao.iterator();
    int contador = 0;
    while (iter.hasNext()) {
      Campo c = (Campo) iter.next();
      codigo[contador] = c.getNome();
      descricao[contador] = c.getDescricao();
      contador++;
    }
    // Replaces the field combo contents and asks for the first entry to be selected.
    this.setText(codigo, descricao, 0);
  }

  /**
   * Seleciona o campo informado. Se o campo so for encontrado na busca
   * recursiva, ele passa a ser o unico item e os combos sao desabilitados.
   * @param nomeCampo -
   *          Nome do campo
   */
  public void configuraCampos(String nomeCampo) {
    if (this.getDicionario() == null) {
      return;
    }
    // cmp is assigned only when getCampo returns normally, so it is still null inside the catch
    // and the fallback branch runs on every not-found case.
    Campo cmp = null;
    try {
      cmp = this.getDicionario().getConjuntoCampos().getCampo(
              nomeCampo);
    } catch (ExcecaoCampoNaoEncontrado e2) {
      if (cmp == null) {
        try {
          // Fallback lookup through getCampoRecursivo; if that also fails the method returns and
          // leaves both combos untouched.
          cmp = this.getDicionario().getConjuntoCampos()
              .getCampoRecursivo(nomeCampo);
        } catch (ExcecaoCampoNaoEncontrado e1) {
          return;
        }
        // A field found only by the fallback becomes the single combo entry, and both combos are
        // disabled. No code in this class enables them again.
        this.getcsiCmbCampo().removeAllItems();
        String[] codigo = new String[1];
        String[] descricao = new String[1];
        codigo[0] = cmp.getNome();
        descricao[0] = cmp.getDescricao();
        this.setText(codigo, descricao, 0);
        this.getcsiCmbCampo().setEnabled(false);
        this.getcsiCmbCategoria().setEnabled(false);
        return;
      }
    }    
    // Found directly: select the field's category first, so that the field list loaded next
    // belongs to that category.
    this.getcsiCmbCategoria().setSelectedItem(cmp.getCategoria());
    // Refills the field combo for the category just chosen, so the description selected on the
    // next line is in the list.
    this.configuraCampos();
    // Selects by description, because the combo items show descriptions and keep names as codes.
    this.getcsiCmbCampo().setSelectedItem(cmp.getDescricao());
  }

  /**
   * connEtoC1: (csiBtnFonte1.action.actionPerformed(java.awt.event.ActionEvent) -->
   * DialogPropriedadeDoTextoCSI2.getCordeFundoChooser()V)
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC1(ActionEvent arg1) {
    // Each connEto method wraps one action in a try/catch; a Throwable goes to handleException,
    // whose body is empty, so the failure is discarded and the event handler continues.
    try {
      this.getCordeFundoChooser();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC2: (csiBtnFonte2.action.actionPerformed(java.awt.event.ActionEvent) -->
   * DialogPropriedadeDoTextoCSI2.getCordeLetraChooser()V)
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC2(ActionEvent arg1) {
    try {
      this.getCordeLetraChooser();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC3: (csiBtnFonte.action.actionPerformed(java.awt.event.ActionEvent) -->
   * DialogPropriedadeDoTextoCSI2.getFontFromDialog()V)
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC3(ActionEvent arg1) {
    try {
      this.getFontFromDialog();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC4: (csiBtnOk.action.actionPerformed(java.awt.event.ActionEvent) -->
   * DialogPropriedadeDoTextoCSI2.setCanceled(Z)V)
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC4(ActionEvent arg1) {
    try {
      // OK path: the dialog is confirmed, and callers read this through isCanceled.
      this.setCanceled(false);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC5: (csiBtnCancelar.action.actionPerformed(java.awt.event.ActionEvent) -->
   * DialogPropriedadeDoTextoCSI2.setCanceled(Z)V)
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC5(ActionEvent arg1) {
    try {
      // Cancel path: marks the dialog canceled before connEtoM2 disposes it.
      this.setCanceled(true);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC6: (csiCmbCategoria.item.itemStateChanged(java.awt.event.ItemEvent) --> DialogPropriedadeDoTextoCSI2.csiCmbCategoria_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
   * @param arg1 java.awt.event.ItemEvent
   */
  private void connEtoC6(ItemEvent arg1) {
    try {
      this.csiCmbCategoria_ItemStateChanged(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC7: (csiBtnOk.action.actionPerformed(java.awt.event.ActionEvent) --> DialogPropriedadeDoTextoCSI2.csiBtnOk_ActionEvents()V)
   */
  private void connEtoC7() {
    try {
      this.csiBtnOk_ActionEvents();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoM2: (csiBtnCancelar.action.actionPerformed(java.awt.event.ActionEvent) -->
   * DialogPropriedadeDoTextoCSI2.dispose()V)
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoM2(ActionEvent arg1) {
    try {
      // Cancel disposes the window, while OK only hides it through csiBtnOk_ActionEvents.
      this.dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Esconde a tela ao confirmar.
   */
  public void csiBtnOk_ActionEvents()
  {
    // Hides without disposing, so the component values stay readable through the getters after a
    // modal show returns.
    this.setVisible(false);    
  }

  /**
   * Esconde a tela.
   */
  public void csiBtnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    this.setVisible(false);
  }

  /**
   * Atualiza os campos ao trocar a categoria.
   */
  public void csiCmbCategoria_ItemStateChanged(
                                               java.awt.event.ItemEvent itemEvent) {
    // The event itself is not read; any item state change of the category combo reloads the field
    // list.
    configuraCampos();
  }

  /**
   * @return categoria na posicao do item selecionado
   */
  public Constante getCategoriaSelecionada()
  {
    // Indexes categorias with the combo's selected position as it is. A null categorias
    // (setCategorias never called) or a position of -1 (no selection) makes this throw.
    return this.categorias[this.getcsiCmbCategoria().getSelectedIndex()];
  }
  public String getCodigo()
  {
    return codigo;
  }
  /**
   * Coluna final
   * @return double
   */
  public double getColunaFinal() {
    // The CSIMoney field is cast to INumeric and its numeric value returned as a double; the three
    // sibling getters below do the same for their fields.
    return ((INumeric) this.getcsiMnColunaFinal()).getValue();
  }

  /**
   * Coluna inicial
   * @return double
   */
  public double getColunaInicial() {
    return ((INumeric) this.getcsiMnColunaInicial()).getValue();
  }

  /**
   * Cor de fundo
   * @return Color
   */
  public Color getCordeFundo() {
    // The swatch background is the stored color, so this returns whatever getCordeFundoChooser or
    // setCordeFundo last put there.
    return this.getcsiLabelCorFundo().getBackground();
  }

  private void getCordeFundoChooser() {
    // Opens the standard Swing color chooser with an empty title, starting from the current swatch
    // color.
    Color c = javax.swing.JColorChooser.showDialog(this, "",
                                                   getcsiLabelCorFundo().getBackground());
    // A null result means the chooser was dismissed without a choice, so the previous color stays.
    if (c != null) {
      getcsiLabelCorFundo().setBackground(c);
    }
    getcsiLabelCorFundo().repaint();
  }

  /**
   * Cor de letra
   * @return Color
   */
  public Color getCordeLetra() {
    // Reads the background of the text-color swatch, the only place where the chosen text color is
    // kept.
    return this.getcsiLabelCorLetra().getBackground();
  }

  private void getCordeLetraChooser() {
    Color c = javax.swing.JColorChooser.showDialog(this, "",
                                                   getcsiLabelCorLetra().getBackground());
    if (c != null) {
      getcsiLabelCorLetra().setBackground(c);
    }
    getcsiLabelCorLetra().repaint();
  }
  /**
   * Return the csiBtnCancelar property value.
   * @return CSIButton
   */
  public CSIButton getcsiBtnCancelar() {
    // Every component getter follows this pattern: build and configure on the first call, cache in
    // the field, and return the cached instance afterwards. If building throws, the empty
    // handleException drops the error and the getter returns whatever the field holds at that
    // point.
    if (ivjcsiBtnCancelar == null) {
      try {
        ivjcsiBtnCancelar = new CSIButton();
        ivjcsiBtnCancelar.setName("csiBtnCancelar");
        ivjcsiBtnCancelar.setText("Cancelar");
        ivjcsiBtnCancelar.setMaximumSize(new Dimension(27, 25));
        ivjcsiBtnCancelar.setPreferredSize(new Dimension(70, 19));
        ivjcsiBtnCancelar.setMargin(new Insets(2, 2, 2, 2));
        ivjcsiBtnCancelar.setMinimumSize(new Dimension(70, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnCancelar;
  }
  /**
   * Return the csiBtnFonte property value.
   * @return CSIButton
   */
  private CSIButton getcsiBtnFonte() {
    if (ivjcsiBtnFonte == null) {
      try {
        ivjcsiBtnFonte = new CSIButton();
        ivjcsiBtnFonte.setName("csiBtnFonte");
        ivjcsiBtnFonte.setText("...");
        ivjcsiBtnFonte.setMaximumSize(new Dimension(15, 19));
        ivjcsiBtnFonte.setPreferredSize(new Dimension(15, 19));
        ivjcsiBtnFonte.setMargin(new Insets(2, 2, 2, 2));
        ivjcsiBtnFonte.setMinimumSize(new Dimension(15, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnFonte;
  }
  /**
   * Return the csiBtnFonte1 property value.
   * @return CSIButton
   */
  private CSIButton getcsiBtnFonte1() {
    if (ivjcsiBtnFonte1 == null) {
      try {
        ivjcsiBtnFonte1 = new CSIButton();
        ivjcsiBtnFonte1.setName("csiBtnFonte1");
        ivjcsiBtnFonte1.setText("...");
        ivjcsiBtnFonte1.setMaximumSize(new Dimension(15, 19));
        ivjcsiBtnFonte1.setPreferredSize(new Dimension(15, 19));
        ivjcsiBtnFonte1.setMargin(new Insets(2, 2, 2, 2));
        ivjcsiBtnFonte1.setMinimumSize(new Dimension(15, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnFonte1;
  }
  /**
   * Return the csiBtnFonte2 property value.
   * @return CSIButton
   */
  private CSIButton getcsiBtnFonte2() {
    if (ivjcsiBtnFonte2 == null) {
      try {
        ivjcsiBtnFonte2 = new CSIButton();
        ivjcsiBtnFonte2.setName("csiBtnFonte2");
        ivjcsiBtnFonte2.setText("...");
        ivjcsiBtnFonte2.setMaximumSize(new Dimension(15, 19));
        ivjcsiBtnFonte2.setPreferredSize(new Dimension(15, 19));
        ivjcsiBtnFonte2.setMargin(new Insets(2, 2, 2, 2));
        ivjcsiBtnFonte2.setMinimumSize(new Dimension(15, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnFonte2;
  }
  /**
   * Return the csiBtnOk property value.
   * @return CSIButton
   */
  public CSIButton getcsiBtnOk() {
    if (ivjcsiBtnOk == null) {
      try {
        ivjcsiBtnOk = new CSIButton();
        ivjcsiBtnOk.setName("csiBtnOk");
        ivjcsiBtnOk.setText("Ok");
        ivjcsiBtnOk.setMaximumSize(new Dimension(70, 19));
        ivjcsiBtnOk.setPreferredSize(new Dimension(70, 19));
        ivjcsiBtnOk.setMargin(new Insets(2, 2, 2, 2));
        ivjcsiBtnOk.setMinimumSize(new Dimension(70, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnOk;
  }
  /**
   * Return the csiCmbCampo property value.
   * @return CSICombo
   */
  public CSICombo getcsiCmbCampo() {
    if (ivjcsiCmbCampo == null) {
      try {
        ivjcsiCmbCampo = new CSICombo();
        ivjcsiCmbCampo.setName("csiCmbCampo");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiCmbCampo;
  }
  /**
   * Return the csiCmbCategoria property value.
   * @return CSICombo
   */
  public CSICombo getcsiCmbCategoria() {
    if (ivjcsiCmbCategoria == null) {
      try {
        ivjcsiCmbCategoria = new CSICombo();
        ivjcsiCmbCategoria.setName("csiCmbCategoria");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiCmbCategoria;
  }
  /**
   * Return the CSIDialogContentPane property value.
   * @return JPanel
   */
  private JPanel getCSIDialogContentPane() {
    // The field is assigned right after construction, so the getCSIDialogContentPane calls inside
    // this block return the panel being built and do not recurse.
    if (ivjCSIDialogContentPane == null) {
      try {
        ivjCSIDialogContentPane = new JPanel();
        ivjCSIDialogContentPane.setName("CSIDialogContentPane");
        ivjCSIDialogContentPane.setLayout(new GridBagLayout());
        // Two-column GridBag layout, labels in column 0 and inputs in column 1. Rows are: 0 start
        // line, 1 start column, 2 end line, 3 end column, 4 font, 5 background, 6 text color, 7
        // category, 8 field, 9 buttons.
        GridBagConstraints constraintscsiLbLinhaInicial = new GridBagConstraints();
        constraintscsiLbLinhaInicial.gridx = 0;
        constraintscsiLbLinhaInicial.gridy = 0;
        constraintscsiLbLinhaInicial.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbLinhaInicial.ipadx = 14;
        constraintscsiLbLinhaInicial.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbLinhaInicial(),
                                      constraintscsiLbLinhaInicial);
        GridBagConstraints constraintscsiMnLinhaInicial = new GridBagConstraints();
        constraintscsiMnLinhaInicial.gridx = 1;
        constraintscsiMnLinhaInicial.gridy = 0;
        constraintscsiMnLinhaInicial.fill = GridBagConstraints.HORIZONTAL;
        constraintscsiMnLinhaInicial.weightx = 1.0;
        constraintscsiMnLinhaInicial.insets = new Insets(3, 2, 2, 54);
        getCSIDialogContentPane().add(getcsiMnLinhaInicial(),
                                      constraintscsiMnLinhaInicial);
        GridBagConstraints constraintscsiLbColunaInicial = new GridBagConstraints();
        constraintscsiLbColunaInicial.gridx = 0;
        constraintscsiLbColunaInicial.gridy = 1;
        constraintscsiLbColunaInicial.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbColunaInicial.ipadx = 6;
        constraintscsiLbColunaInicial.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbColunaInicial(),
                                      constraintscsiLbColunaInicial);
        GridBagConstraints constraintscsiMnColunaInicial = new GridBagConstraints();
        constraintscsiMnColunaInicial.gridx = 1;
        constraintscsiMnColunaInicial.gridy = 1;
        constraintscsiMnColunaInicial.fill = GridBagConstraints.HORIZONTAL;
        constraintscsiMnColunaInicial.weightx = 1.0;
        constraintscsiMnColunaInicial.insets = new Insets(3, 2, 2, 54);
        getCSIDialogContentPane().add(getcsiMnColunaInicial(),
                                      constraintscsiMnColunaInicial);
        GridBagConstraints constraintscsiLbLinhaFinal = new GridBagConstraints();
        constraintscsiLbLinhaFinal.gridx = 0;
        constraintscsiLbLinhaFinal.gridy = 2;
        constraintscsiLbLinhaFinal.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbLinhaFinal.ipadx = 21;
        constraintscsiLbLinhaFinal.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbLinhaFinal(),
                                      constraintscsiLbLinhaFinal);
        GridBagConstraints constraintscsiMnLinhaFinal = new GridBagConstraints();
        constraintscsiMnLinhaFinal.gridx = 1;
        constraintscsiMnLinhaFinal.gridy = 2;
        constraintscsiMnLinhaFinal.fill = GridBagConstraints.HORIZONTAL;
        constraintscsiMnLinhaFinal.weightx = 1.0;
        constraintscsiMnLinhaFinal.insets = new Insets(3, 2, 2, 54);
        getCSIDialogContentPane().add(getcsiMnLinhaFinal(),
                                      constraintscsiMnLinhaFinal);
        GridBagConstraints constraintscsiLbColunaIFinal = new GridBagConstraints();
        constraintscsiLbColunaIFinal.gridx = 0;
        constraintscsiLbColunaIFinal.gridy = 3;
        constraintscsiLbColunaIFinal.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbColunaIFinal.ipadx = 13;
        constraintscsiLbColunaIFinal.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbColunaIFinal(),
                                      constraintscsiLbColunaIFinal);
        GridBagConstraints constraintscsiMnColunaFinal = new GridBagConstraints();
        constraintscsiMnColunaFinal.gridx = 1;
        constraintscsiMnColunaFinal.gridy = 3;
        constraintscsiMnColunaFinal.fill = GridBagConstraints.HORIZONTAL;
        constraintscsiMnColunaFinal.weightx = 1.0;
        constraintscsiMnColunaFinal.insets = new Insets(3, 2, 2, 54);
        getCSIDialogContentPane().add(getcsiMnColunaFinal(),
                                      constraintscsiMnColunaFinal);
        GridBagConstraints constraintscsiLbFonte = new GridBagConstraints();
        constraintscsiLbFonte.gridx = 0;
        constraintscsiLbFonte.gridy = 4;
        constraintscsiLbFonte.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbFonte.ipadx = 50;
        constraintscsiLbFonte.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbFonte(),
                                      constraintscsiLbFonte);
        GridBagConstraints constraintscsiLbCorFundo = new GridBagConstraints();
        constraintscsiLbCorFundo.gridx = 0;
        constraintscsiLbCorFundo.gridy = 5;
        constraintscsiLbCorFundo.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbCorFundo.ipadx = 7;
        constraintscsiLbCorFundo.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbCorFundo(),
                                      constraintscsiLbCorFundo);
        GridBagConstraints constraintscsiLbCorLetra = new GridBagConstraints();
        constraintscsiLbCorLetra.gridx = 0;
        constraintscsiLbCorLetra.gridy = 6;
        constraintscsiLbCorLetra.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbCorLetra.ipadx = 11;
        constraintscsiLbCorLetra.insets = new Insets(5, 12, 4, 2);
        getCSIDialogContentPane().add(getcsiLbCorLetra(),
                                      constraintscsiLbCorLetra);
        // Rows 4 to 6 hold small panels that combine a display (font text field or color swatch)
        // with its "..." button.
        GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
        constraintsJPanel1.gridx = 1;
        constraintsJPanel1.gridy = 4;
        constraintsJPanel1.fill = GridBagConstraints.BOTH;
        constraintsJPanel1.weightx = 1.0;
        constraintsJPanel1.weighty = 1.0;
        constraintsJPanel1.ipadx = 101;
        constraintsJPanel1.insets = new Insets(3, 2, 2, 12);
        getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
        GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
        constraintsJPanel2.gridx = 1;
        constraintsJPanel2.gridy = 5;
        constraintsJPanel2.fill = GridBagConstraints.BOTH;
        constraintsJPanel2.weightx = 1.0;
        constraintsJPanel2.weighty = 1.0;
        constraintsJPanel2.ipadx = 101;
        constraintsJPanel2.insets = new Insets(3, 2, 2, 12);
        getCSIDialogContentPane().add(getJPanel2(), constraintsJPanel2);
        GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
        constraintsJPanel3.gridx = 1;
        constraintsJPanel3.gridy = 6;
        constraintsJPanel3.fill = GridBagConstraints.BOTH;
        constraintsJPanel3.weightx = 1.0;
        constraintsJPanel3.weighty = 1.0;
        constraintsJPanel3.ipadx = 101;
        constraintsJPanel3.insets = new Insets(3, 2, 2, 12);
        getCSIDialogContentPane().add(getJPanel3(), constraintsJPanel3);
        // The button panel spans both columns (gridwidth 2) in row 9, below the field row.
        GridBagConstraints constraintsJPanel4 = new GridBagConstraints();
        constraintsJPanel4.gridx = 0;
        constraintsJPanel4.gridy = 9;
        constraintsJPanel4.gridwidth = 2;
        constraintsJPanel4.fill = GridBagConstraints.BOTH;
        constraintsJPanel4.weightx = 1.0;
        constraintsJPanel4.weighty = 1.0;
        constraintsJPanel4.ipadx = 201;
        constraintsJPanel4.insets = new Insets(14, 0, 12, 12);
        getCSIDialogContentPane().add(getJPanel4(), constraintsJPanel4);
        // The field and category rows are added after the button panel; GridBag places components
        // by gridx and gridy, not by the order they are added.
        GridBagConstraints constraintscsiCmbCampo = new GridBagConstraints();
        constraintscsiCmbCampo.gridx = 1;
        constraintscsiCmbCampo.gridy = 8;
        constraintscsiCmbCampo.fill = GridBagConstraints.HORIZONTAL;
        constraintscsiCmbCampo.weightx = 1.0;
        constraintscsiCmbCampo.ipadx = 30;
        constraintscsiCmbCampo.insets = new Insets(3, 2, 13, 12);
        getCSIDialogContentPane().add(getcsiCmbCampo(),
                                      constraintscsiCmbCampo);
        GridBagConstraints constraintscsiLbCampo = new GridBagConstraints();
        constraintscsiLbCampo.gridx = 0;
        constraintscsiLbCampo.gridy = 8;
        constraintscsiLbCampo.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbCampo.ipadx = 49;
        constraintscsiLbCampo.insets = new Insets(3, 12, 17, 2);
        getCSIDialogContentPane().add(getcsiLbCampo(),
                                      constraintscsiLbCampo);
        GridBagConstraints constraintscsiCmbCategoria = new GridBagConstraints();
        constraintscsiCmbCategoria.gridx = 1;
        constraintscsiCmbCategoria.gridy = 7;
        constraintscsiCmbCategoria.fill = GridBagConstraints.HORIZONTAL;
        constraintscsiCmbCategoria.weightx = 1.0;
        constraintscsiCmbCategoria.ipadx = 30;
        constraintscsiCmbCategoria.insets = new Insets(3, 2, 3, 12);
        getCSIDialogContentPane().add(getcsiCmbCategoria(), constraintscsiCmbCategoria);

        GridBagConstraints constraintscsiLbCategoria = new GridBagConstraints();
        constraintscsiLbCategoria.gridx = 0;
        constraintscsiLbCategoria.gridy = 7;
        constraintscsiLbCategoria.anchor = GridBagConstraints.NORTHWEST;
        constraintscsiLbCategoria.ipadx = 19;
        constraintscsiLbCategoria.insets = new Insets(3, 12, 7, 2);
        getCSIDialogContentPane().add(getcsiLbCategoria(),
                                      constraintscsiLbCategoria);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIDialogContentPane;
  }
  /**
   * Return the csiLabelCorFundo property value.
   * @return CSILabel
   */
  public CSILabel getcsiLabelCorFundo() {
    if (ivjcsiLabelCorFundo == null) {
      try {
        ivjcsiLabelCorFundo = new CSILabel();
        ivjcsiLabelCorFundo.setName("csiLabelCorFundo");
        // Opaque is required for a Swing label to paint its background, which is what shows the
        // chosen color here.
        ivjcsiLabelCorFundo.setOpaque(true);
        ivjcsiLabelCorFundo.setText("");
        // Starts at the system text background color, which getCordeFundo returns until a color is
        // chosen or set.
        ivjcsiLabelCorFundo.setBackground(SystemColor.text);
        ivjcsiLabelCorFundo.setBorder(BorderFactory
            .createLineBorder(Color.black));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLabelCorFundo;
  }

  /**
   * Return the csiLabelCorLetra property value.
   * @return CSILabel
   */
  public CSILabel getcsiLabelCorLetra() {
    if (ivjcsiLabelCorLetra == null) {
      try {
        ivjcsiLabelCorLetra = new CSILabel();
        ivjcsiLabelCorLetra.setName("csiLabelCorLetra");
        // Opaque as well, so the text color, stored as the background, is actually painted; no
        // initial background is set here.
        ivjcsiLabelCorLetra.setOpaque(true);
        ivjcsiLabelCorLetra.setText("");
        ivjcsiLabelCorLetra.setBorder(BorderFactory
            .createLineBorder(Color.black));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLabelCorLetra;
  }
  /**
   * Return the csiLbCampo property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbCampo() {
    if (ivjcsiLbCampo == null) {
      try {
        ivjcsiLbCampo = new CSILabel();
        ivjcsiLbCampo.setName("csiLbCampo");
        ivjcsiLbCampo.setText("Texto_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbCampo;
  }
  /**
   * Return the csiLbCategoria property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbCategoria() {
    if (ivjcsiLbCategoria == null) {
      try {
        ivjcsiLbCategoria = new CSILabel();
        ivjcsiLbCategoria.setName("csiLbCategoria");
        ivjcsiLbCategoria.setText("Categoria_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbCategoria;
  }
  /**
   * Return the csiLbColunaIFinal property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbColunaIFinal() {
    if (ivjcsiLbColunaIFinal == null) {
      try {
        ivjcsiLbColunaIFinal = new CSILabel();
        ivjcsiLbColunaIFinal.setName("csiLbColunaIFinal");
        ivjcsiLbColunaIFinal.setText("Coluna Final_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbColunaIFinal;
  }
  /**
   * Return the csiLbColunaInicial property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbColunaInicial() {
    if (ivjcsiLbColunaInicial == null) {
      try {
        ivjcsiLbColunaInicial = new CSILabel();
        ivjcsiLbColunaInicial.setName("csiLbColunaInicial");
        ivjcsiLbColunaInicial.setText("Coluna Inicial_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbColunaInicial;
  }
  /**
   * Return the csiLbCorFundo property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbCorFundo() {
    if (ivjcsiLbCorFundo == null) {
      try {
        ivjcsiLbCorFundo = new CSILabel();
        ivjcsiLbCorFundo.setName("csiLbCorFundo");
        ivjcsiLbCorFundo.setText("Cor de Fundo_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbCorFundo;
  }
  /**
   * Return the csiLbCorLetra property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbCorLetra() {
    if (ivjcsiLbCorLetra == null) {
      try {
        ivjcsiLbCorLetra = new CSILabel();
        ivjcsiLbCorLetra.setName("csiLbCorLetra");
        ivjcsiLbCorLetra.setText("Cor de Letra_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbCorLetra;
  }
  /**
   * Return the csiLbFonte property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbFonte() {
    if (ivjcsiLbFonte == null) {
      try {
        ivjcsiLbFonte = new CSILabel();
        ivjcsiLbFonte.setName("csiLbFonte");
        ivjcsiLbFonte.setText("Fonte_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbFonte;
  }
  /**
   * Return the csiLbLinhaFinal property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbLinhaFinal() {
    if (ivjcsiLbLinhaFinal == null) {
      try {
        ivjcsiLbLinhaFinal = new CSILabel();
        ivjcsiLbLinhaFinal.setName("csiLbLinhaFinal");
        ivjcsiLbLinhaFinal.setText("Linha Final_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbLinhaFinal;
  }
  /**
   * Return the csiLbLinhaInicial property value.
   * @return CSILabel
   */
  public CSILabel getcsiLbLinhaInicial() {
    if (ivjcsiLbLinhaInicial == null) {
      try {
        ivjcsiLbLinhaInicial = new CSILabel();
        ivjcsiLbLinhaInicial.setName("csiLbLinhaInicial");
        ivjcsiLbLinhaInicial.setText("Linha Inicial_:");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiLbLinhaInicial;
  }
  /**
   * Return the csiMnColunaFinal property value.
   * @return CSIMoney
   */
  private CSIMoney getcsiMnColunaFinal() {
    if (ivjcsiMnColunaFinal == null) {
      try {
        ivjcsiMnColunaFinal = new CSIMoney();
        ivjcsiMnColunaFinal.setName("csiMnColunaFinal");
        // Prefix and suffix texts are set to empty so the field shows only the number.
        ivjcsiMnColunaFinal.setNegativeSuffix("");
        ivjcsiMnColunaFinal.setPositivePrefix("");
        ivjcsiMnColunaFinal.setNegativePrefix("");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiMnColunaFinal;
  }
  /**
   * Return the csiMnColunaInicial property value.
   * @return CSIMoney
   */
  private CSIMoney getcsiMnColunaInicial() {
    if (ivjcsiMnColunaInicial == null) {
      try {
        ivjcsiMnColunaInicial = new CSIMoney();
        ivjcsiMnColunaInicial.setName("csiMnColunaInicial");
        ivjcsiMnColunaInicial.setNegativeSuffix("");
        ivjcsiMnColunaInicial.setPositivePrefix("");
        ivjcsiMnColunaInicial.setNegativePrefix("");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiMnColunaInicial;
  }
  /**
   * Return the csiMnLinhaFinal property value.
   * @return CSIMoney
   */
  private CSIMoney getcsiMnLinhaFinal() {
    if (ivjcsiMnLinhaFinal == null) {
      try {
        ivjcsiMnLinhaFinal = new CSIMoney();
        ivjcsiMnLinhaFinal.setName("csiMnLinhaFinal");
        ivjcsiMnLinhaFinal.setNegativeSuffix("");
        ivjcsiMnLinhaFinal.setPositivePrefix("");
        ivjcsiMnLinhaFinal.setNegativePrefix("");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiMnLinhaFinal;
  }
  /**
   * Return the csiMnLinhaInicial property value.
   * @return CSIMoney
   */
  private CSIMoney getcsiMnLinhaInicial() {
    if (ivjcsiMnLinhaInicial == null) {
      try {
        ivjcsiMnLinhaInicial = new CSIMoney();
        ivjcsiMnLinhaInicial.setName("csiMnLinhaInicial");
        ivjcsiMnLinhaInicial.setNegativeSuffix("");
        ivjcsiMnLinhaInicial.setPositivePrefix("");
        ivjcsiMnLinhaInicial.setNegativePrefix("");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiMnLinhaInicial;
  }

  /**
   * Return the CSITfdFonte property value.
   * @return CSITextField
   */
  private CSITextField getCSITfdFonte() {
    if (ivjCSITfdFonte == null) {
      try {
        ivjCSITfdFonte = new CSITextField();
        ivjCSITfdFonte.setName("CSITfdFonte");
        // Font of the text field itself; it is separate from the selected font that the text field
        // describes.
        ivjCSITfdFonte.setFont(new Font("dialog", 0, 12));
        ivjCSITfdFonte.setEnabled(true);
        ivjCSITfdFonte.setEditable(false);
        // Default font when none was set yet. Building this field during initialize therefore
        // leaves fonte non-null.
        if (fonte == null) {
          fonte = new Font("monospaced", Font.PLAIN, 12);
        }
        String estilo = "";
        // Maps Font.getStyle (PLAIN 0, BOLD 1, ITALIC 2, BOLD plus ITALIC 3) to its display name.
        // For example, a bold size 14 font becomes "<family>,Negrito,14".
        if (fonte.getStyle() == Font.PLAIN) {
          estilo = FONT_PLAIN;
        }
        else if (fonte.getStyle() == Font.ITALIC) {
          estilo = FONT_ITALIC;
        }
        else if (fonte.getStyle() == Font.BOLD) {
          estilo = FONT_BOLD;
        }
        else if (fonte.getStyle() == (Font.ITALIC + Font.BOLD)) {
          estilo = FONT_ITALIC_BOLD;
        }
        ivjCSITfdFonte.setText(fonte.getFamily() + "," + estilo + ","
                               + fonte.getSize());
        // getCSITfdFonte returns the cached field here, since it is already assigned, so the
        // tooltip repeats the full description in case the narrow field cuts it off.
        ivjCSITfdFonte.setToolTipText(this.getCSITfdFonte()
            .getText());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSITfdFonte;
  }
  /**
   * @return dicionario
   */
  public Dicionario getDicionario() {
    return dicionario;
  }
  /**
   * Fonte selecionada
   * @return java.awt.Font
   */
  public Font getFonte() {
    return fonte;
  }

  private void getFontFromDialog() {
    // Opens the project font chooser preset with the current font; isCanceled is read after show
    // returns.
    CSIFontChooser d = new CSIFontChooser();
    d.show(fonte);
    // Only a confirmed choice replaces fonte; a canceled chooser keeps the previous font.
    if (!d.isCanceled()) {
      fonte = d.getSelectedFont();
    }
    // The description is rebuilt in both cases, with the same style mapping and text format as
    // getCSITfdFonte and setFonte.
    String estilo = "";
    if (fonte.getStyle() == Font.PLAIN) {
      estilo = FONT_PLAIN;
    }
    else if (fonte.getStyle() == Font.ITALIC) {
      estilo = FONT_ITALIC;
    }
    else if (fonte.getStyle() == Font.BOLD) {
      estilo = FONT_BOLD;
    }
    else if (fonte.getStyle() == (Font.ITALIC + Font.BOLD)) {
      estilo = FONT_ITALIC_BOLD;
    }
    this.getCSITfdFonte().setText(fonte.getFamily()
                                  + "," + estilo + ","
                                  + fonte.getSize());
    this.getCSITfdFonte().setToolTipText(this.getCSITfdFonte()
        .getText());
  }
  /**
   * Return the JPanel1 property value.
   * @return JPanel
   */
  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setPreferredSize(new Dimension(19, 19));
        ivjJPanel1.setLayout(new GridBagLayout());
        ivjJPanel1.setMinimumSize(new Dimension(19, 19));
        GridBagConstraints constraintscsiBtnFonte = new GridBagConstraints();
        constraintscsiBtnFonte.gridx = 1;
        constraintscsiBtnFonte.gridy = 0;
        constraintscsiBtnFonte.anchor = GridBagConstraints.SOUTH;
        constraintscsiBtnFonte.weighty = 1.0;
        constraintscsiBtnFonte.insets = new Insets(0, 4, 0, 0);
        // Button in column 1 anchored south, text field in column 0 taking the extra width
        // (weightx 1).
        getJPanel1().add(getcsiBtnFonte(), constraintscsiBtnFonte);
        GridBagConstraints constraintsCSITfdFonte = new GridBagConstraints();
        constraintsCSITfdFonte.gridx = 0;
        constraintsCSITfdFonte.gridy = 0;
        constraintsCSITfdFonte.fill = GridBagConstraints.BOTH;
        constraintsCSITfdFonte.anchor = GridBagConstraints.NORTHWEST;
        constraintsCSITfdFonte.weightx = 1.0;
        getJPanel1().add(getCSITfdFonte(), constraintsCSITfdFonte);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }
  /**
   * Return the JPanel2 property value.
   * @return JPanel
   */
  private JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new JPanel();
        ivjJPanel2.setName("JPanel2");
        ivjJPanel2.setPreferredSize(new Dimension(19, 19));
        ivjJPanel2.setLayout(new GridBagLayout());
        ivjJPanel2.setMinimumSize(new Dimension(19, 19));
        GridBagConstraints constraintscsiLabelCorFundo = new GridBagConstraints();
        constraintscsiLabelCorFundo.gridx = 1;
        constraintscsiLabelCorFundo.gridy = 1;
        constraintscsiLabelCorFundo.fill = GridBagConstraints.BOTH;
        constraintscsiLabelCorFundo.weightx = 1.0;
        constraintscsiLabelCorFundo.weighty = 1.0;
        getJPanel2().add(getcsiLabelCorFundo(),
                         constraintscsiLabelCorFundo);
        GridBagConstraints constraintscsiBtnFonte1 = new GridBagConstraints();
        constraintscsiBtnFonte1.gridx = 2;
        constraintscsiBtnFonte1.gridy = 1;
        constraintscsiBtnFonte1.insets = new Insets(0, 4, 0, 0);
        getJPanel2().add(getcsiBtnFonte1(), constraintscsiBtnFonte1);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }
  /**
   * Return the JPanel3 property value.
   * @return JPanel
   */
  private JPanel getJPanel3() {
    if (ivjJPanel3 == null) {
      try {
        ivjJPanel3 = new JPanel();
        ivjJPanel3.setName("JPanel3");
        ivjJPanel3.setPreferredSize(new Dimension(19, 19));
        ivjJPanel3.setLayout(new GridBagLayout());
        ivjJPanel3.setMaximumSize(new Dimension(19, 19));
        ivjJPanel3.setMinimumSize(new Dimension(19, 19));
        GridBagConstraints constraintscsiLabelCorLetra = new GridBagConstraints();
        constraintscsiLabelCorLetra.gridx = 1;
        constraintscsiLabelCorLetra.gridy = 1;
        constraintscsiLabelCorLetra.fill = GridBagConstraints.BOTH;
        constraintscsiLabelCorLetra.weightx = 1.0;
        // Extra vertical padding of 15 makes the text-color swatch taller than its row's minimum.
        constraintscsiLabelCorLetra.ipady = 15;
        getJPanel3().add(getcsiLabelCorLetra(),
                         constraintscsiLabelCorLetra);
        GridBagConstraints constraintscsiBtnFonte2 = new GridBagConstraints();
        constraintscsiBtnFonte2.gridx = 2;
        constraintscsiBtnFonte2.gridy = 1;
        constraintscsiBtnFonte2.insets = new Insets(0, 4, 0, 0);
        getJPanel3().add(getcsiBtnFonte2(), constraintscsiBtnFonte2);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel3;
  }
  /**
   * Return the JPanel4 property value.
   * @return JPanel
   */
  private JPanel getJPanel4() {
    if (ivjJPanel4 == null) {
      try {
        ivjJPanel4 = new JPanel();
        ivjJPanel4.setName("JPanel4");
        ivjJPanel4.setPreferredSize(new Dimension(23, 23));
        ivjJPanel4.setLayout(new GridBagLayout());
        ivjJPanel4.setMinimumSize(new Dimension(23, 23));
        GridBagConstraints constraintscsiBtnOk = new GridBagConstraints();
        constraintscsiBtnOk.gridx = 1;
        constraintscsiBtnOk.gridy = 1;
        constraintscsiBtnOk.anchor = GridBagConstraints.EAST;
        constraintscsiBtnOk.weightx = 1.0;
        // OK takes the extra width (weightx 1) and is anchored east, which pushes both buttons to
        // the right edge, Cancel after OK.
        constraintscsiBtnOk.insets = new Insets(4, 27, 4, 1);
        getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);
        GridBagConstraints constraintscsiBtnCancelar = new GridBagConstraints();
        constraintscsiBtnCancelar.gridx = 2;
        constraintscsiBtnCancelar.gridy = 1;
        getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel4;
  }
  /**
   * Linha final
   * @return double
   */
  public double getLinhaFinal() {
    return ((INumeric) this.getcsiMnLinhaFinal()).getValue();
  }
  /**
   * Linha inicial
   * @return double
   */
  public double getLinhaInicial() {
    return ((INumeric) this.getcsiMnLinhaInicial()).getValue();
  }
  /**
   * Codigo do campo selecionado, ou vazio se nao houver selecao.
   * @return String
   */
  public String getTexto() {
    try {
      // Returns the code of the selected field, which configuraCampos fills with Campo.getNome.
      // Any exception, such as no selection, gives an empty string.
      return getcsiCmbCampo().getCodigoSelecionado();
    }
    catch (Exception e) {
      return "";
    }
  }

  /**
   * Descricao do item que representa todas as categorias.
   * @return String
   */
  public String getTextoTodas() {
    return this.textoTodas;
  }

  /**
   * Excecoes dos componentes sao ignoradas.
   */
  private void handleException(java.lang.Throwable exception) {
  }
  /**
   * Registra os listeners dos componentes.
   */
  private void initConnections() throws java.lang.Exception {
    // Registers the shared handler on the four buttons and on the category combo; the field combo
    // gets no listener.
    getcsiBtnFonte().addActionListener(ivjEventHandler);
    getcsiBtnFonte1().addActionListener(ivjEventHandler);
    getcsiBtnOk().addActionListener(ivjEventHandler);
    getcsiCmbCategoria().addItemListener(ivjEventHandler);
    getcsiBtnFonte2().addActionListener(ivjEventHandler);
    getcsiBtnCancelar().addActionListener(ivjEventHandler);
  }
  /**
   * Inicializa a tela.
   */
  private void initialize() {
    try {
      // Sets the component name, dispose on close, a fixed 379 by 306 size, modality and no
      // resizing, then builds the content pane, which creates every component through the getters.
      setName("DialogPropriedadeDoLabel");
      setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      setSize(379, 306);
      setModal(true);
      setResizable(false);
      setContentPane(getCSIDialogContentPane());
      // Listeners are attached after the content pane, so they go to the same cached components
      // already placed in the layout.
      initConnections();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Runs outside the try, so the dialog is modal even if a step above threw.
    setModal(true);
  }
  /**
   * Indica se a tela foi cancelada
   * @return boolean
   */
  public boolean isCanceled() {
    return canceled;
  }

  /**
   * main entrypoint - starts the part when it is run as an application
   * @param args
   *          java.lang.String[]
   */
  public static void main(java.lang.String[] args) {
    try {
      // Standalone launcher: shows an empty dialog with no dictionary or categories and ends the
      // JVM when the window closes.
      DialogPropriedadeDoTextoCSI2 aDialogPropriedadeDoTextoCSI2 = new DialogPropriedadeDoTextoCSI2();
      aDialogPropriedadeDoTextoCSI2.setModal(true);
      aDialogPropriedadeDoTextoCSI2
          .addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
              // Exits the whole JVM, which only suits this standalone launcher.
              System.exit(0);
            }
          });
      aDialogPropriedadeDoTextoCSI2.setVisible(true);
    }
    catch (java.lang.Throwable exception) {
      System.err
          .println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Define se a tela foi cancelada
   * @param b
   */
  public void setCanceled(boolean b) {
    // Also called by the OK and Cancel paths; a caller reusing the dialog can reset it here before
    // showing it again.
    canceled = b;
  }

  /**
   * Preenche o combo de categorias; o primeiro item representa todas.
   * @param cats
   */
  public void setCategorias(Constante[] cats)
  {
    // Keeps the array, then builds lists one entry longer than it. Position 0 is the
    // all-categories entry with code "" and description textoTodas, and position i holds
    // categorias[i - 1]. For example, 3 categories give 4 combo entries.
    categorias = cats;
    String[] codigos = new String[categorias.length + 1];
    String[] descricoes = new String[categorias.length + 1];
    codigos[0] = "";
    descricoes[0] = this.getTextoTodas();
    // Runs i from 1 to categorias.length, so categorias[i - 1] covers every category once. A null
    // array throws at categorias.length above, and an empty one leaves only the all-categories
    // entry.
    for (int i = 1; i < (categorias.length + 1); i++)
    {
      codigos[i] = categorias[i - 1].getCodigo();
      descricoes[i] = categorias[i - 1].getDescricao();
    }
    try
    {
      // Descriptions are the shown items and codes the values; selecting index 0 can send an item
      // event that refills the field combo through configuraCampos.
      this.getcsiCmbCategoria().atualizaLista(descricoes, codigos);
      this.getcsiCmbCategoria().setSelectedIndex(0);
    }
    catch (Exception e)
    {
      // Failures while loading the combo are printed, and the categories array stays assigned.
      e.printStackTrace();
    }
  }

  public void setCodigo(String cod) {
    this.codigo = cod;
  }

  /**
   * Define a coluna final; valores acima de 100 viram 99.9999
   * @param d
   *          double
   */
  public void setColunaFinal(double d) {
    // The value goes through its string form; anything above 100 becomes 99.9999. Example: 150
    // stores 99.9999, while 100 is not above 100 and stays. Negative values pass unchanged.
    CSIBigDecimal temp = new CSIBigDecimal(d + "");
    CSIBigDecimal aux = new CSIBigDecimal("99.9999");
    if (d > 100) {
      temp = aux;
    }
    this.getcsiMnColunaFinal().setValor(temp);
  }

  /**
   * Define a coluna inicial; valores acima de 100 viram 99.9999
   * @param d
   *          double
   */
  public void setColunaInicial(double d) {
    // Same rule as setColunaFinal: 250.5 becomes 99.9999, and 42.0 is stored as 42.0.
    CSIBigDecimal temp = new CSIBigDecimal(d + "");
    CSIBigDecimal aux = new CSIBigDecimal("99.9999");
    if (d > 100) {
      temp = aux;
    }
    this.getcsiMnColunaInicial().setValor(temp);
  }

  /**
   * Define a cor de fundo
   * @param c
   *          Color
   */
  public void setCordeFundo(Color c) {
    // Storing the color as the swatch background is what getCordeFundo reads back; the repaint
    // shows the change at once.
    this.getcsiLabelCorFundo().setBackground(c);
    getcsiLabelCorFundo().repaint();
  }

  /**
   * Define a cor de letra
   * @param c
   *          Color
   */
  public void setCordeLetra(Color c) {
    // The text color is stored as the swatch background, matching getCordeLetra.
    this.getcsiLabelCorLetra().setBackground(c);
    getcsiLabelCorLetra().repaint();
  }
  /**
   * @param newDicionario
   */
  public void setDicionario(Dicionario newDicionario) {
    dicionario = newDicionario;
  }
  /**
   * Define a fonte e atualiza sua descricao
   * @param f
   *          java.awt.Font
   */
  public void setFonte(Font f) {
    // f must not be null, since getStyle is called on it at once; the description text and tooltip
    // are then rebuilt, for example "<family>,Negrito e Itálico,10" for a bold italic size 10
    // font.
    fonte = f;
    String estilo = "";
    if (fonte.getStyle() == Font.PLAIN) {
      estilo = FONT_PLAIN;
    }
    else if (fonte.getStyle() == Font.ITALIC) {
      estilo = FONT_ITALIC;
    }
    else if (fonte.getStyle() == Font.BOLD) {
      estilo = FONT_BOLD;
    }
    else if (fonte.getStyle() == (Font.ITALIC + Font.BOLD)) {
      estilo = FONT_ITALIC_BOLD;
    }
    this.getCSITfdFonte().setText(fonte.getFamily()
                                  + "," + estilo + ","
                                  + fonte.getSize());
    this.getCSITfdFonte().setToolTipText(this.getCSITfdFonte()
        .getText());
  }

  /**
   * Define a linha final; valores acima de 100 viram 99.9999
   * @param d
   *          double
   */
  public void setLinhaFinal(double d) {
    // Same clamp as the column setters: values above 100 become 99.9999, so 101 stores 99.9999.
    CSIBigDecimal temp = new CSIBigDecimal(d + "");
    CSIBigDecimal aux = new CSIBigDecimal("99.9999");
    if (d > 100) {
      temp = aux;
    }
    this.getcsiMnLinhaFinal().setValor(temp);
  }

  /**
   * Define a linha inicial; valores acima de 100 viram 99.9999
   * @param d
   *          double
   */
  public void setLinhaInicial(double d) {
    // Same clamp: 1000 stores 99.9999, and 12.5 is stored as 12.5.
    CSIBigDecimal temp = new CSIBigDecimal(d + "");
    CSIBigDecimal aux = new CSIBigDecimal("99.9999");
    if (d > 100) {
      temp = aux;
    }
    this.getcsiMnLinhaInicial().setValor(temp);
  }

  /**
   * Preenche o combo de campos
   * @param codigo
   * @param descricao
   * @param indiceSelecionado
   */
  public void setText(String[] codigo, String[] descricao,
                      int indiceSelecionado) {
    // Clears the combo, loads descriptions as items with codigo as their codes, and sets the start
    // index. Any exception is ignored, so a failure can leave the combo empty. codigo and
    // descricao must be parallel and of the same length.
    try {
      getcsiCmbCampo().limpa();
      getcsiCmbCampo().atualizaLista(descricao, codigo);
      getcsiCmbCampo().setIndiceInicial(indiceSelecionado);
    }
    catch (Exception e) {
    }
  }

  /**
   * Define a descricao do item que representa todas as categorias
   * @param newTextoTodas
   */
  public void setTextoTodas(String newTextoTodas) {
    // Takes effect on the next setCategorias call, which reads this value as the description of
    // entry 0.
    this.textoTodas = newTextoTodas;
  }
}
