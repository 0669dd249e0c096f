/*
 * Builds a modal dialog that edits the print properties of a text item: start and end line and
 * column, font, background and letter colors, and the dictionary field it shows, chosen by
 * category. Each constructor calls initialize. That lays out the content pane, which creates every
 * widget on first use through cached getters, and then attaches the inner IvjEventHandler to the
 * buttons and the category combo. Callers fill the dialog with setDicionario, setCategorias,
 * setFonte and the other setters, show it, and then read results back through the getters and
 * isCanceled. Changing the category reloads the field combo from the dictionary. Ok hides the
 * dialog and Cancel disposes it.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.screenManagercomponents.CSIFontChooser;
import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * The chosen colors live only in the backgrounds of the two swatch labels, and the font lives in
 * fonte, so the getters read those rather than separate fields.
 */
public class DialogPropriedadeDoTexto extends CSIDialog {
	private CSIButton ivjcsiBtnFonte = null;
	private CSIButton ivjcsiBtnFonte1 = null;
	private CSIButton ivjcsiBtnFonte2 = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjcsiLbColunaIFinal = null;
	private CSILabel ivjcsiLbColunaInicial = null;
	private CSILabel ivjcsiLbCorFundo = null;
	private CSILabel ivjcsiLbCorLetra = null;
	private CSILabel ivjcsiLbFonte = null;
	private CSILabel ivjcsiLbLinhaFinal = null;
	private CSILabel ivjcsiLbLinhaInicial = null;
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
	private CSILabel ivjcsiLabelCorFundo = null;
	private CSILabel ivjcsiLabelCorLetra = null;
	/**
	 * Created at declaration, so it already exists when a constructor's initialize reaches
	 * initConnections and registers it on the buttons and the combo.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Holds the current font. It stays null until setFonte is called or the font text field is
	 * built; building that field substitutes a monospaced plain 12 default.
	 */
	private Font fonte = null;
	/**
	 * These four style names appear in the font text field's "family,style,size" text. A style
	 * value outside the four known ones leaves the style part empty.
	 */
	private static String FONT_PLAIN = "Plano";
	private static String FONT_ITALIC = "Itálico";
	private static String FONT_BOLD = "Negrito";
	private static String FONT_ITALIC_BOLD = "Negrito e Itálico";
	private CSITextField ivjCSITfdFonte = null;
	private CSICombo ivjcsiCmbCampo = null;
	private CSILabel ivjcsiLbCampo = null;
	/**
	 * Set to false by Ok and to true by Cancel. Closing the window through its frame sets neither,
	 * so the value from the last click or setCanceled call remains.
	 */
	private boolean canceled = false;
	/**
	 * The category combo has one more entry than this array, because setCategorias puts an "all"
	 * entry at index 0.
	 */
	private com.fensaro.info.constantes.Constante[] categorias;
	private CSILabel ivjcsiLbCategoria = null;
	private CSICombo ivjcsiCmbCategoria = null;
	/**
	 * Only stored and returned through setCodigo and getCodigo. Nothing else in this class reads
	 * it.
	 */
	private java.lang.String codigo;
	public Dicionario dicionario;
	/**
	 * Description of the leading "all categories" entry. It must be set before setCategorias,
	 * which copies it into the combo.
	 */
	private String textoTodas = "TODAS_";

/**
 * Dispatches events by comparing the source with the cached widgets. The three "..." buttons open
 * the background-color, letter-color and font choosers, Ok and Cancel close the dialog, and the
 * category combo reloads the field list.
 */
class IvjEventHandler implements ActionListener, ItemListener
{ 
  public void actionPerformed(ActionEvent e)
    { 
      if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnFonte1())
        connEtoC1(e);
      
      if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnFonte2())
        connEtoC2(e);
      
      if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnFonte())
        connEtoC3(e);
      
      // Ok runs two handlers in this order: first canceled is cleared, then the dialog is hidden.
      // A modal show therefore returns with isCanceled false.
      if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnOk())
        connEtoC4(e);
      
      // Cancel also runs two handlers: dispose comes first, then canceled is set to true.
      if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnCancelar())
        connEtoM2(e);
        
              if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnCancelar())
                 connEtoC5(e);
              
                 if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiBtnOk())
                    connEtoC7();
      
                
       }
                
  public void itemStateChanged(ItemEvent e)
    {
      // Every item event from the category combo reaches configuraCampos, so the field list is
      // rebuilt after each change of selection.
      if(e.getSource() == DialogPropriedadeDoTexto.this.getcsiCmbCategoria())
        connEtoC6(e);
    };
  };
  
public DialogPropriedadeDoTexto(){
	super();
	initialize();
}
public DialogPropriedadeDoTexto (Frame owner){
	super(owner);
	initialize();
}
public DialogPropriedadeDoTexto (Frame owner, String title){
	super (owner, title);
	initialize();
}
public DialogPropriedadeDoTexto (Frame owner, String title, boolean modal){
	super (owner, title, modal);
	initialize();
}
public DialogPropriedadeDoTexto (Frame owner, boolean modal){
	super (owner, modal);
	initialize();
}
/**
 * Fills the field combo with the dictionary fields of the selected category.
 */
public void configuraCampos(){
	// Without a dictionary the field combo is left untouched. For this reason setDicionario has to
	// run before setCategorias for the field list to fill.
	if(getDicionario()==null)return;
	Collection colecao = null;
	String categoria;
	try{
		// Reads the code of the selected category. If nothing is selected or the combo has no
		// codes, "" is used, which is the same code that setCategorias gives the "all" entry.
		categoria = getcsiCmbCategoria().getCodigoSelecionado();
	} catch(ExcecaoNaoHaItemSelecionado | ExcecaoComboNaoInicializadoComCodigos e){categoria = "";}
	try{
		// Asks the dictionary for the fields of that category.
		colecao = getDicionario().getConjuntoCampos().getCamposPorCategoria(categoria);
	}catch (ExcecaoObjetoInexistente e){
		// For a category the dictionary does not know, the field combo is emptied. Any other
		// failure returns and keeps the previous list.
		System.out.println("Categoria inexistente");
		getcsiCmbCampo().removeAllItems();
		return;
	}catch (Exception e){return;}
	// Builds parallel arrays from the collection: field names become the combo codes and
	// descriptions become the shown items. For example, two fields give two-entry arrays, filled
	// in iteration order.
	String []codigo = new String[colecao.size()];
	String []descricao = new String[colecao.size()];
	Iterator iter = colecao.iterator();
	int contador = 0;
	while(iter.hasNext()){
		Campo c = (Campo)iter.next();
		codigo[contador] = c.getNome();
		descricao[contador] = c.getDescricao();
		contador ++;
	}
	// Replaces the combo contents and starts at the first field, index 0.
	setText(codigo,descricao,0);
}
/**
 * Selects the category and the field of the given dictionary field.
 * @param nomeCampo java.lang.String
 */
public void configuraCampos(String nomeCampo){
	if(getDicionario()==null) return;
	Campo cmp ;
	// An unknown name or any other lookup failure leaves both combos unchanged.
	try{cmp = getDicionario().getConjuntoCampos().getCampo(nomeCampo);}
	catch(Exception e){ return; }
	// Selects the field's category in the category combo by item value.
	getcsiCmbCategoria().setSelectedItem(cmp.getCategoria());
	// Reloads the field list directly, so the list matches the new category whether or not the
	// selection above produced an item event.
	configuraCampos();
	// Selects the field by its description, because descriptions are the displayed items and names
	// are only codes.
	getcsiCmbCampo().setSelectedItem(cmp.getDescricao());
}
 /**
  * Each connEto method wraps one handler action and passes any Throwable to handleException, which
  * ignores it. A failing chooser or close therefore never reaches the event thread.
  */
 private void connEtoC1(ActionEvent arg1) {
	 try {getCordeFundoChooser();
   
  } catch(Throwable ivjExc) {
   handleException(ivjExc);
  }
}
 private void connEtoC2(ActionEvent arg1) {
	 try {getCordeLetraChooser();
   
  } catch(Throwable ivjExc) {
   handleException(ivjExc);
  }
}
 private void connEtoC3(ActionEvent arg1) {
	 try {getFontFromDialog();

  } catch(Throwable ivjExc) {
   handleException(ivjExc);
  }
} 
 /**
  * Marks the dialog as accepted before connEtoC7 hides it.
  */
 private void connEtoC4(ActionEvent arg1) {
	 try {setCanceled(false);

  } catch(Throwable ivjExc) {
   handleException(ivjExc);
  }
}
 /**
  * Runs after connEtoM2 has disposed the dialog.
  */
 private void connEtoC5(ActionEvent arg1) {
	 try {setCanceled(true);

  } catch(Throwable ivjExc) {
   handleException(ivjExc);
  }
}
 private void connEtoC6(ItemEvent arg1) {
	 try {csiCmbCategoria_ItemStateChanged(arg1);
   
  } catch(Throwable ivjExc) {
   handleException(ivjExc);
    }
     }
       private void connEtoC7() {
   try {csiBtnOk_ActionEvents();
   
   } catch(Throwable ivjExc) {
    handleException(ivjExc);
    }
     }
private void connEtoM2(ActionEvent arg1) {
	 try {dispose();

  } catch(Throwable ivjExc) {
   handleException(ivjExc);
  }
}
/**
 * Hides the dialog without disposing it, so the widgets and their values stay readable afterwards.
 */
public void csiBtnOk_ActionEvents(){ setVisible(false); }
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void csiBtnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent){ setVisible(false); }
public void csiCmbCategoria_ItemStateChanged(ItemEvent itemEvent) {
	configuraCampos();
}
/**
 * @return com.fensaro.info.constantes.Constante
 */
public Constante getCategoriaSelecionada(){ 
	// Uses the category combo's selected index directly as the index into categorias. That array
	// stays null until setCategorias has run.
	return categorias[getcsiCmbCategoria().getSelectedIndex()];
}
/**
 * @return java.lang.String
 */
public java.lang.String getCodigo(){return codigo;}
/**
 * @return double
 */
public double getColunaFinal(){return ((INumeric)getcsiMnColunaFinal()).getValue();}
/**
 * @return double
 */
public double getColunaInicial(){return ((INumeric)getcsiMnColunaInicial()).getValue();}
/**
 * @return java.awt.Color
 */
public Color getCordeFundo(){return getcsiLabelCorFundo().getBackground();}
private void getCordeFundoChooser(){
	// Opens the standard color chooser, starting from the swatch's current background.
	Color c = JColorChooser.showDialog(this,"",getcsiLabelCorFundo().getBackground());
	// showDialog returns null when the user cancels, and in that case the previous color is kept.
	if (c != null) getcsiLabelCorFundo().setBackground(c);
	getcsiLabelCorFundo().repaint();
}
/**
 * @return java.awt.Color
 */
public Color getCordeLetra(){return getcsiLabelCorLetra().getBackground();}
private void getCordeLetraChooser(){
	// Works like the background chooser but edits the letter-color swatch. A null result keeps the
	// old color.
	Color c = JColorChooser.showDialog(this,"",getcsiLabelCorLetra().getBackground());
	if (c != null)getcsiLabelCorLetra().setBackground(c);
	getcsiLabelCorLetra().repaint();
}
/**
 * Return the csiBtnCancelar property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
public CSIButton getcsiBtnCancelar(){
	// Every widget getter builds its component on the first call, configures it, and caches it in
	// the matching field. Later calls return the same instance, and construction errors are
	// silently dropped through handleException.
	if(ivjcsiBtnCancelar == null){
		try{
			ivjcsiBtnCancelar = new CSIButton();
			ivjcsiBtnCancelar.setName("csiBtnCancelar");
			ivjcsiBtnCancelar.setText("Cancelar_");
			ivjcsiBtnCancelar.setMaximumSize(new Dimension(27, 25));
			ivjcsiBtnCancelar.setPreferredSize(new Dimension(70, 19));
			ivjcsiBtnCancelar.setMargin(new Insets(2, 2, 2, 2));
			ivjcsiBtnCancelar.setMinimumSize(new Dimension(70, 19));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiBtnCancelar;
}
/**
 * Return the csiBtnFonte property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnFonte(){
	if(ivjcsiBtnFonte == null){
		try{
			ivjcsiBtnFonte = new CSIButton();
			ivjcsiBtnFonte.setName("csiBtnFonte");
			ivjcsiBtnFonte.setText("...");
			ivjcsiBtnFonte.setMaximumSize(new Dimension(15, 19));
			ivjcsiBtnFonte.setPreferredSize(new Dimension(15, 19));
			ivjcsiBtnFonte.setMargin(new Insets(2, 2, 2, 2));
			ivjcsiBtnFonte.setMinimumSize(new Dimension(15, 19));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte;
}
/**
 * Return the csiBtnFonte1 property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnFonte1(){
	if(ivjcsiBtnFonte1 == null){
		try{
			ivjcsiBtnFonte1 = new CSIButton();
			ivjcsiBtnFonte1.setName("csiBtnFonte1");
			ivjcsiBtnFonte1.setText("...");
			ivjcsiBtnFonte1.setMaximumSize(new Dimension(15, 19));
			ivjcsiBtnFonte1.setPreferredSize(new Dimension(15, 19));
			ivjcsiBtnFonte1.setMargin(new Insets(2, 2, 2, 2));
			ivjcsiBtnFonte1.setMinimumSize(new Dimension(15, 19));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte1;
}
/**
 * Return the csiBtnFonte2 property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnFonte2(){
	if(ivjcsiBtnFonte2 == null){
		try{
			ivjcsiBtnFonte2 = new CSIButton();
			ivjcsiBtnFonte2.setName("csiBtnFonte2");
			ivjcsiBtnFonte2.setText("...");
			ivjcsiBtnFonte2.setMaximumSize(new Dimension(15, 19));
			ivjcsiBtnFonte2.setPreferredSize(new Dimension(15, 19));
			ivjcsiBtnFonte2.setMargin(new Insets(2, 2, 2, 2));
			ivjcsiBtnFonte2.setMinimumSize(new Dimension(15, 19));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte2;
}
/**
 * Return the csiBtnOk property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
public CSIButton getcsiBtnOk(){
	if(ivjcsiBtnOk == null){
		try{
			ivjcsiBtnOk = new CSIButton();
			ivjcsiBtnOk.setName("csiBtnOk");
			ivjcsiBtnOk.setText("Ok_");
			ivjcsiBtnOk.setMaximumSize(new Dimension(70, 19));
			ivjcsiBtnOk.setPreferredSize(new Dimension(70, 19));
			ivjcsiBtnOk.setMargin(new Insets(2, 2, 2, 2));
			ivjcsiBtnOk.setMinimumSize(new Dimension(70, 19));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiBtnOk;
}
/**
 * Return the csiCmbCampo property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public CSICombo getcsiCmbCampo(){
	if(ivjcsiCmbCampo == null){
		try{
			ivjcsiCmbCampo = new CSICombo();
			ivjcsiCmbCampo.setName("csiCmbCampo");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiCmbCampo;
}
/**
 * Return the csiCmbCategoria property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public CSICombo getcsiCmbCategoria(){
	if(ivjcsiCmbCategoria == null){
		try{
			ivjcsiCmbCategoria = new CSICombo();
			ivjcsiCmbCategoria.setName("csiCmbCategoria");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiCmbCategoria;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIDialogContentPane(){
	if(ivjCSIDialogContentPane == null){
		try{
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			// A two-column grid. Labels go in column 0 and editors in column 1, in rows 0 to 8:
			// start line, start column, end line, end column, font, background color, letter
			// color, category and field. Row 9 holds the Ok/Cancel panel across both columns.
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintscsiLbLinhaInicial = new GridBagConstraints();
			constraintscsiLbLinhaInicial.gridx = 0; constraintscsiLbLinhaInicial.gridy = 0;
			constraintscsiLbLinhaInicial.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbLinhaInicial.ipadx = 14;
			constraintscsiLbLinhaInicial.insets = new Insets(5, 12, 4, 2);
			// This call back into the same getter returns the panel under construction, because
			// the field was assigned above and the null check now fails.
			getCSIDialogContentPane().add(getcsiLbLinhaInicial(), constraintscsiLbLinhaInicial);
			GridBagConstraints constraintscsiMnLinhaInicial = new GridBagConstraints();
			constraintscsiMnLinhaInicial.gridx = 1; constraintscsiMnLinhaInicial.gridy = 0;
			constraintscsiMnLinhaInicial.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiMnLinhaInicial.weightx = 1.0;
			// The wide right inset of 54 keeps the four numeric fields narrower than the panels
			// and combos below them, which use 12.
			constraintscsiMnLinhaInicial.insets = new Insets(3, 2, 2, 54);
			getCSIDialogContentPane().add(getcsiMnLinhaInicial(), constraintscsiMnLinhaInicial);
			GridBagConstraints constraintscsiLbColunaInicial = new GridBagConstraints();
			constraintscsiLbColunaInicial.gridx = 0; constraintscsiLbColunaInicial.gridy = 1;
			constraintscsiLbColunaInicial.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbColunaInicial.ipadx = 6;
			constraintscsiLbColunaInicial.insets = new Insets(5, 12, 4, 2);
			getCSIDialogContentPane().add(getcsiLbColunaInicial(), constraintscsiLbColunaInicial);
			GridBagConstraints constraintscsiMnColunaInicial = new GridBagConstraints();
			constraintscsiMnColunaInicial.gridx = 1; constraintscsiMnColunaInicial.gridy = 1;
			constraintscsiMnColunaInicial.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiMnColunaInicial.weightx = 1.0;
			constraintscsiMnColunaInicial.insets = new Insets(3, 2, 2, 54);
			getCSIDialogContentPane().add(getcsiMnColunaInicial(), constraintscsiMnColunaInicial);
			GridBagConstraints constraintscsiLbLinhaFinal = new GridBagConstraints();
			constraintscsiLbLinhaFinal.gridx = 0; constraintscsiLbLinhaFinal.gridy = 2;
			constraintscsiLbLinhaFinal.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbLinhaFinal.ipadx = 21;
			constraintscsiLbLinhaFinal.insets = new Insets(5, 12, 4, 2);
			getCSIDialogContentPane().add(getcsiLbLinhaFinal(), constraintscsiLbLinhaFinal);
			GridBagConstraints constraintscsiMnLinhaFinal = new GridBagConstraints();
			constraintscsiMnLinhaFinal.gridx = 1; constraintscsiMnLinhaFinal.gridy = 2;
			constraintscsiMnLinhaFinal.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiMnLinhaFinal.weightx = 1.0;
			constraintscsiMnLinhaFinal.insets = new Insets(3, 2, 2, 54);
			getCSIDialogContentPane().add(getcsiMnLinhaFinal(), constraintscsiMnLinhaFinal);
			GridBagConstraints constraintscsiLbColunaIFinal = new GridBagConstraints();
			constraintscsiLbColunaIFinal.gridx = 0; constraintscsiLbColunaIFinal.gridy = 3;
			constraintscsiLbColunaIFinal.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbColunaIFinal.ipadx = 13;
			constraintscsiLbColunaIFinal.insets = new Insets(5, 12, 4, 2);
			getCSIDialogContentPane().add(getcsiLbColunaIFinal(), constraintscsiLbColunaIFinal);
			GridBagConstraints constraintscsiMnColunaFinal = new GridBagConstraints();
			constraintscsiMnColunaFinal.gridx = 1; constraintscsiMnColunaFinal.gridy = 3;
			constraintscsiMnColunaFinal.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiMnColunaFinal.weightx = 1.0;
			constraintscsiMnColunaFinal.insets = new Insets(3, 2, 2, 54);
			getCSIDialogContentPane().add(getcsiMnColunaFinal(), constraintscsiMnColunaFinal);
			GridBagConstraints constraintscsiLbFonte = new GridBagConstraints();
			constraintscsiLbFonte.gridx = 0; constraintscsiLbFonte.gridy = 4;
			constraintscsiLbFonte.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbFonte.ipadx = 50;
			constraintscsiLbFonte.insets = new Insets(5, 12, 4, 2);
			getCSIDialogContentPane().add(getcsiLbFonte(), constraintscsiLbFonte);
			GridBagConstraints constraintscsiLbCorFundo = new GridBagConstraints();
			constraintscsiLbCorFundo.gridx = 0; constraintscsiLbCorFundo.gridy = 5;
			constraintscsiLbCorFundo.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbCorFundo.ipadx = 7;
			constraintscsiLbCorFundo.insets = new Insets(5, 12, 4, 2);
			getCSIDialogContentPane().add(getcsiLbCorFundo(), constraintscsiLbCorFundo);
			GridBagConstraints constraintscsiLbCorLetra = new GridBagConstraints();
			constraintscsiLbCorLetra.gridx = 0; constraintscsiLbCorLetra.gridy = 6;
			constraintscsiLbCorLetra.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbCorLetra.ipadx = 11;
			constraintscsiLbCorLetra.insets = new Insets(5, 12, 4, 2);
			getCSIDialogContentPane().add(getcsiLbCorLetra(), constraintscsiLbCorLetra);
			// Rows 4 to 6 hold small panels. Each pairs a display, either the font text or a color
			// swatch, with its "..." button.
			GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
			constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 4;
			constraintsJPanel1.fill = GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.ipadx = 101;
			constraintsJPanel1.insets = new Insets(3, 2, 2, 12);
			getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
			GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
			constraintsJPanel2.gridx = 1; constraintsJPanel2.gridy = 5;
			constraintsJPanel2.fill = GridBagConstraints.BOTH;
			constraintsJPanel2.weightx = 1.0;
			constraintsJPanel2.weighty = 1.0;
			constraintsJPanel2.ipadx = 101;
			constraintsJPanel2.insets = new Insets(3, 2, 2, 12);
			getCSIDialogContentPane().add(getJPanel2(), constraintsJPanel2);
			GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
			constraintsJPanel3.gridx = 1; constraintsJPanel3.gridy = 6;
			constraintsJPanel3.fill = GridBagConstraints.BOTH;
			constraintsJPanel3.weightx = 1.0;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.ipadx = 101;
			constraintsJPanel3.insets = new Insets(3, 2, 2, 12);
			getCSIDialogContentPane().add(getJPanel3(), constraintsJPanel3);
			// gridwidth 2 lets the button panel span both columns at the bottom.
			GridBagConstraints constraintsJPanel4 = new GridBagConstraints();
			constraintsJPanel4.gridx = 0; constraintsJPanel4.gridy = 9;
			constraintsJPanel4.gridwidth = 2;
			constraintsJPanel4.fill = GridBagConstraints.BOTH;
			constraintsJPanel4.weightx = 1.0;
			constraintsJPanel4.weighty = 1.0;
			constraintsJPanel4.ipadx = 201;
			constraintsJPanel4.insets = new Insets(14, 0, 12, 12);
			getCSIDialogContentPane().add(getJPanel4(), constraintsJPanel4);
			// The field combo sits at row 8, below the category combo at row 7, even though it is
			// added first. Placement follows gridx and gridy, not the order of the add calls.
			GridBagConstraints constraintscsiCmbCampo = new GridBagConstraints();
			constraintscsiCmbCampo.gridx = 1; constraintscsiCmbCampo.gridy = 8;
			constraintscsiCmbCampo.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiCmbCampo.weightx = 1.0;
			constraintscsiCmbCampo.ipadx = 30;
			constraintscsiCmbCampo.insets = new Insets(3, 2, 13, 12);
			getCSIDialogContentPane().add(getcsiCmbCampo(), constraintscsiCmbCampo);
			GridBagConstraints constraintscsiLbCampo = new GridBagConstraints();
			constraintscsiLbCampo.gridx = 0; constraintscsiLbCampo.gridy = 8;
			constraintscsiLbCampo.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbCampo.ipadx = 49;
			constraintscsiLbCampo.insets = new Insets(3, 12, 17, 2);
			getCSIDialogContentPane().add(getcsiLbCampo(), constraintscsiLbCampo);
			GridBagConstraints constraintscsiCmbCategoria = new GridBagConstraints();
			constraintscsiCmbCategoria.gridx = 1; constraintscsiCmbCategoria.gridy = 7;
			constraintscsiCmbCategoria.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiCmbCategoria.weightx = 1.0;
			constraintscsiCmbCategoria.ipadx = 30;
			constraintscsiCmbCategoria.insets = new Insets(3, 2, 3, 12);
			getCSIDialogContentPane().add(getcsiCmbCategoria(), constraintscsiCmbCategoria);
			GridBagConstraints constraintscsiLbCategoria = new GridBagConstraints();
			constraintscsiLbCategoria.gridx = 0; constraintscsiLbCategoria.gridy = 7;
			constraintscsiLbCategoria.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiLbCategoria.ipadx = 19;
			constraintscsiLbCategoria.insets = new Insets(3, 12, 7, 2);
			getCSIDialogContentPane().add(getcsiLbCategoria(), constraintscsiLbCategoria);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the csiLabelCorFundo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLabelCorFundo(){
	if(ivjcsiLabelCorFundo == null){
		try{
			ivjcsiLabelCorFundo = new CSILabel();
			ivjcsiLabelCorFundo.setName("csiLabelCorFundo");
			// A label is not opaque by default, and without this line its background, which holds
			// the chosen color, would not be painted.
			ivjcsiLabelCorFundo.setOpaque(true);
			ivjcsiLabelCorFundo.setText("");
			// Starts the background swatch at the system text color, so getCordeFundo returns a
			// color even before the user picks one.
			ivjcsiLabelCorFundo.setBackground(java.awt.SystemColor.text);
			ivjcsiLabelCorFundo.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLabelCorFundo;
}
/**
 * Return the csiLabelCorLetra property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLabelCorLetra(){
	if(ivjcsiLabelCorLetra == null){
		try{
			ivjcsiLabelCorLetra = new CSILabel();
			ivjcsiLabelCorLetra.setName("csiLabelCorLetra");
			// Unlike the background swatch, no starting background is set here, so the letter
			// color reads as whatever the label's default background is until setCordeLetra or the
			// chooser changes it.
			ivjcsiLabelCorLetra.setOpaque(true);
			ivjcsiLabelCorLetra.setText("");
			ivjcsiLabelCorLetra.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black));
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLabelCorLetra;
}
/**
 * Return the csiLbCampo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbCampo(){
	if(ivjcsiLbCampo == null){
		try{
			ivjcsiLbCampo = new CSILabel();
			ivjcsiLbCampo.setName("csiLbCampo");
			ivjcsiLbCampo.setText("Texto_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbCampo;
}
/**
 * Return the csiLbCategoria property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbCategoria(){
	if(ivjcsiLbCategoria == null){
		try{
			ivjcsiLbCategoria = new CSILabel();
			ivjcsiLbCategoria.setName("csiLbCategoria");
			ivjcsiLbCategoria.setText("Categoria_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbCategoria;
}
/**
 * Return the csiLbColunaIFinal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbColunaIFinal(){
	if(ivjcsiLbColunaIFinal == null){
		try{
			ivjcsiLbColunaIFinal = new CSILabel();
			ivjcsiLbColunaIFinal.setName("csiLbColunaIFinal");
			ivjcsiLbColunaIFinal.setText("Coluna Final_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbColunaIFinal;
}
/**
 * Return the csiLbColunaInicial property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbColunaInicial(){
	if(ivjcsiLbColunaInicial == null){
		try{
			ivjcsiLbColunaInicial = new CSILabel();
			ivjcsiLbColunaInicial.setName("csiLbColunaInicial");
			ivjcsiLbColunaInicial.setText("Coluna Inicial_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbColunaInicial;
}
/**
 * Return the csiLbCorFundo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbCorFundo(){
	if(ivjcsiLbCorFundo == null){
		try{
			ivjcsiLbCorFundo = new CSILabel();
			ivjcsiLbCorFundo.setName("csiLbCorFundo");
			ivjcsiLbCorFundo.setText("Cor de Fundo_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbCorFundo;
}
/**
 * Return the csiLbCorLetra property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbCorLetra(){
	if(ivjcsiLbCorLetra == null){
		try{
			ivjcsiLbCorLetra = new CSILabel();
			ivjcsiLbCorLetra.setName("csiLbCorLetra");
			ivjcsiLbCorLetra.setText("Cor de Letra_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbCorLetra;
}
/**
 * Return the csiLbFonte property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbFonte(){
	if(ivjcsiLbFonte == null){
		try{
			ivjcsiLbFonte = new CSILabel();
			ivjcsiLbFonte.setName("csiLbFonte");
			ivjcsiLbFonte.setText("Fonte_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbFonte;
}
/**
 * Return the csiLbLinhaFinal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbLinhaFinal(){
	if(ivjcsiLbLinhaFinal == null){
		try{
			ivjcsiLbLinhaFinal = new CSILabel();
			ivjcsiLbLinhaFinal.setName("csiLbLinhaFinal");
			ivjcsiLbLinhaFinal.setText("Linha Final_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbLinhaFinal;
}
/**
 * Return the csiLbLinhaInicial property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLbLinhaInicial(){
	if(ivjcsiLbLinhaInicial == null){
		try{
			ivjcsiLbLinhaInicial = new CSILabel();
			ivjcsiLbLinhaInicial.setName("csiLbLinhaInicial");
			ivjcsiLbLinhaInicial.setText("Linha Inicial_:");
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiLbLinhaInicial;
}
/**
 * Return the csiMnColunaFinal property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney getcsiMnColunaFinal(){
	if(ivjcsiMnColunaFinal == null){
		try{
			ivjcsiMnColunaFinal = new CSIMoney();
			ivjcsiMnColunaFinal.setName("csiMnColunaFinal");
			// Allows two digits before the decimal point and four after it. The line and column
			// setters clamp to this range.
			ivjcsiMnColunaFinal.setDigitsBeforeDP(2);
			ivjcsiMnColunaFinal.setPositivePrefix("");
			ivjcsiMnColunaFinal.setDigitsAfterDP(4);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiMnColunaFinal;
}
/**
 * Return the csiMnColunaInicial property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney getcsiMnColunaInicial(){
	if(ivjcsiMnColunaInicial == null){
		try{
			ivjcsiMnColunaInicial = new CSIMoney();
			ivjcsiMnColunaInicial.setName("csiMnColunaInicial");
			ivjcsiMnColunaInicial.setDigitsBeforeDP(2);
			ivjcsiMnColunaInicial.setPositivePrefix("");
			ivjcsiMnColunaInicial.setDigitsAfterDP(4);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiMnColunaInicial;
}
/**
 * Return the csiMnLinhaFinal property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney getcsiMnLinhaFinal(){
	if(ivjcsiMnLinhaFinal == null){
		try{
			ivjcsiMnLinhaFinal = new CSIMoney();
			ivjcsiMnLinhaFinal.setName("csiMnLinhaFinal");
			ivjcsiMnLinhaFinal.setDigitsBeforeDP(2);
			ivjcsiMnLinhaFinal.setPositivePrefix("");
			ivjcsiMnLinhaFinal.setDigitsAfterDP(4);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiMnLinhaFinal;
}
/**
 * Return the csiMnLinhaInicial property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney getcsiMnLinhaInicial(){
	if(ivjcsiMnLinhaInicial == null){
		try{
			ivjcsiMnLinhaInicial = new CSIMoney();
			ivjcsiMnLinhaInicial.setName("csiMnLinhaInicial");
			ivjcsiMnLinhaInicial.setDigitsBeforeDP(2);
			ivjcsiMnLinhaInicial.setPositivePrefix("");
			ivjcsiMnLinhaInicial.setDigitsAfterDP(4);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjcsiMnLinhaInicial;
}
/**
 * Return the CSITfdFonte property value.
 * @return com.fensaro.services.gui.dataInput.CSITextField
 */
private CSITextField getCSITfdFonte(){
	if(ivjCSITfdFonte == null){
		try{
			ivjCSITfdFonte = new CSITextField();
			ivjCSITfdFonte.setName("CSITfdFonte");
			// The field shows the font description in a fixed dialog font and never in the chosen
			// font itself. It is read-only and can only be changed through the "..." button.
			ivjCSITfdFonte.setFont(new java.awt.Font("dialog", 0, 12));
			ivjCSITfdFonte.setEnabled(true);
			ivjCSITfdFonte.setEditable(false);
			// The default font is stored in fonte itself, so getFonte returns it even if setFonte
			// is never called.
			if (fonte == null)
				fonte = new Font("monospaced",Font.PLAIN,12);
			String estilo = "";
			// Compares the exact style value. For example, bold plus italic is 1 + 2 = 3 and maps
			// to "Negrito e Itálico".
			if(fonte.getStyle() == Font.PLAIN)
				estilo = FONT_PLAIN;
			else if(fonte.getStyle() == Font.ITALIC)
				estilo = FONT_ITALIC ;
			else if(fonte.getStyle() == Font.BOLD)
				estilo = FONT_BOLD;
			else if(fonte.getStyle() == (Font.BOLD + Font.ITALIC))
				estilo = FONT_ITALIC_BOLD;
			// Gives text such as "monospaced,Plano,12".
			ivjCSITfdFonte.setText(fonte.getFamily() + ","  + estilo + "," + fonte.getSize());
			// This recursive call returns the field being built, because it is already assigned.
			ivjCSITfdFonte.setToolTipText(getCSITfdFonte().getText());
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjCSITfdFonte;
}
/**
 * @return Dicionario
 */
public Dicionario getDicionario(){return dicionario;}
/**
 * @return java.awt.Font
 */
public java.awt.Font getFonte(){return fonte;}
private void getFontFromDialog(){
	CSIFontChooser d = new CSIFontChooser();
	// The chooser starts from the current font. When it returns, isCanceled tells whether the user
	// chose a new one.
	d.show(fonte);
	// A cancelled chooser keeps the old font. fonte is non-null here in the normal case, because
	// building the font text field during initialize supplied a default.
	if(!d.isCanceled())
		fonte = d.getSelectedFont();
	// The text is refreshed even after a cancel. It then simply shows the unchanged font again.
	String estilo = "";
	if(fonte.getStyle() == Font.PLAIN)
			estilo = FONT_PLAIN;
	else if(fonte.getStyle() == Font.ITALIC)
			estilo = FONT_ITALIC ;
	else if(fonte.getStyle() == Font.BOLD)
			estilo = FONT_BOLD;
	else if(fonte.getStyle() == (Font.BOLD + Font.ITALIC))
			estilo = FONT_ITALIC_BOLD;
	// Uses the same "family,style,size" format as the field's initial text and setFonte, so all
	// three stay consistent.
	getCSITfdFonte().setText(fonte.getFamily() + "," + estilo + ","  + fonte.getSize());
	getCSITfdFonte().setToolTipText(getCSITfdFonte().getText());
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1(){
	if(ivjJPanel1 == null){
		try{
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new Dimension(19, 19));
			ivjJPanel1.setLayout(new GridBagLayout());
			ivjJPanel1.setMinimumSize(new Dimension(19, 19));
			GridBagConstraints constraintscsiBtnFonte = new GridBagConstraints();
			constraintscsiBtnFonte.gridx = 1; constraintscsiBtnFonte.gridy = 0;
			constraintscsiBtnFonte.anchor = GridBagConstraints.SOUTH;
			constraintscsiBtnFonte.weighty = 1.0;
			constraintscsiBtnFonte.insets = new Insets(0, 4, 0, 0);
			// The "..." button sits in column 1 and is anchored to the bottom. The text field in
			// column 0 takes all the extra width through weightx 1.
			getJPanel1().add(getcsiBtnFonte(), constraintscsiBtnFonte);
			GridBagConstraints constraintsCSITfdFonte = new GridBagConstraints();
			constraintsCSITfdFonte.gridx = 0; constraintsCSITfdFonte.gridy = 0;
			constraintsCSITfdFonte.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSITfdFonte.anchor = GridBagConstraints.NORTHWEST;
			constraintsCSITfdFonte.weightx = 1.0;
			getJPanel1().add(getCSITfdFonte(), constraintsCSITfdFonte);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel2(){
	if(ivjJPanel2 == null){
		try{
			ivjJPanel2 = new JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new Dimension(19, 19));
			ivjJPanel2.setLayout(new GridBagLayout());
			ivjJPanel2.setMinimumSize(new Dimension(19, 19));
			GridBagConstraints constraintscsiLabelCorFundo = new GridBagConstraints();
			constraintscsiLabelCorFundo.gridx = 1; constraintscsiLabelCorFundo.gridy = 1;
			constraintscsiLabelCorFundo.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiLabelCorFundo.weightx = 1.0;
			constraintscsiLabelCorFundo.weighty = 1.0;
			getJPanel2().add(getcsiLabelCorFundo(), constraintscsiLabelCorFundo);
			GridBagConstraints constraintscsiBtnFonte1 = new GridBagConstraints();
			constraintscsiBtnFonte1.gridx = 2; constraintscsiBtnFonte1.gridy = 1;
			constraintscsiBtnFonte1.insets = new Insets(0, 4, 0, 0);
			getJPanel2().add(getcsiBtnFonte1(), constraintscsiBtnFonte1);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel3(){
	if(ivjJPanel3 == null){
		try{
			ivjJPanel3 = new JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setPreferredSize(new Dimension(19, 19));
			ivjJPanel3.setLayout(new GridBagLayout());
			ivjJPanel3.setMaximumSize(new Dimension(19, 19));
			ivjJPanel3.setMinimumSize(new Dimension(19, 19));
			GridBagConstraints constraintscsiLabelCorLetra = new GridBagConstraints();
			constraintscsiLabelCorLetra.gridx = 1; constraintscsiLabelCorLetra.gridy = 1;
			constraintscsiLabelCorLetra.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiLabelCorLetra.weightx = 1.0;
			// Unlike the background swatch, this swatch gets no vertical weight. Instead it gets
			// 15 pixels of internal height padding.
			constraintscsiLabelCorLetra.ipady = 15;
			getJPanel3().add(getcsiLabelCorLetra(), constraintscsiLabelCorLetra);
			GridBagConstraints constraintscsiBtnFonte2 = new GridBagConstraints();
			constraintscsiBtnFonte2.gridx = 2; constraintscsiBtnFonte2.gridy = 1;
			constraintscsiBtnFonte2.insets = new Insets(0, 4, 0, 0);
			getJPanel3().add(getcsiBtnFonte2(), constraintscsiBtnFonte2);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JPanel4 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel4(){
	if(ivjJPanel4 == null){
		try{
			ivjJPanel4 = new JPanel();
			ivjJPanel4.setName("JPanel4");
			ivjJPanel4.setPreferredSize(new Dimension(19, 19));
			ivjJPanel4.setLayout(new GridBagLayout());
			ivjJPanel4.setMinimumSize(new Dimension(19, 19));
			GridBagConstraints constraintscsiBtnOk = new GridBagConstraints();
			constraintscsiBtnOk.gridx = 1; constraintscsiBtnOk.gridy = 1;
			constraintscsiBtnOk.anchor = GridBagConstraints.EAST;
			constraintscsiBtnOk.weightx = 1.0;
			constraintscsiBtnOk.insets = new Insets(4, 27, 4, 1);
			getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);
			GridBagConstraints constraintscsiBtnCancelar = new GridBagConstraints();
			constraintscsiBtnCancelar.gridx = 2; constraintscsiBtnCancelar.gridy = 1;
			getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
		}catch(Throwable ivjExc){handleException(ivjExc);
		}
	}
	return ivjJPanel4;
}
/**
 * @return double
 */
public double getLinhaFinal(){return ((INumeric)getcsiMnLinhaFinal()).getValue();}
/**
 * @return double
 */
public double getLinhaInicial(){return ((INumeric)getcsiMnLinhaInicial()).getValue();}
/**
 * @return java.lang.String
 */
public String getTexto(){
	// Returns the selected field's code, which configuraCampos set to the field name. If nothing
	// is selected or the combo is uninitialized, the catch returns "".
	try{
		return getcsiCmbCampo().getCodigoSelecionado();
	}catch(Exception e){return "";}

}
/**
 * @return java.lang.String
 */
public String getTextoTodas(){return textoTodas;}
/**
 * Exceptions raised while building the dialog are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception){}
/**
 * Registers one shared handler on all five buttons and the category combo. The handler tells them
 * apart by event source.
 */
private void initConnections() throws java.lang.Exception{
	getcsiBtnFonte1().addActionListener(ivjEventHandler);
	getcsiBtnFonte2().addActionListener(ivjEventHandler);
	getcsiBtnFonte().addActionListener(ivjEventHandler);
	getcsiBtnOk().addActionListener(ivjEventHandler);
	getcsiBtnCancelar().addActionListener(ivjEventHandler);
    // Only the category combo needs an item listener. Changes in the field combo are read on
    // demand through getTexto.
    getcsiCmbCategoria().addItemListener(this.ivjEventHandler);	    
}
/**
 * Called by every constructor. Building the content pane here creates all widgets, so later
 * getters return existing instances.
 */
private void initialize(){
	try{
		setName("DialogPropriedadeDoCampo");
		// Closing through the window frame disposes the dialog without touching canceled.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(501, 316);
		setModal(true);
		setResizable(true);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	}catch(java.lang.Throwable ivjExc){handleException(ivjExc);
	}
	// Repeated outside the try, so the dialog is modal even if building or wiring the widgets
	// threw and the earlier setModal was skipped.
	setModal(true);
}
/**
 * @return boolean
 */
public boolean isCanceled(){return canceled;}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args){
	// Opens a DialogPropriedadeDoLabel as a modal window, and closing that window exits the JVM.
	try{
		DialogPropriedadeDoLabel aDialogPropriedadeDoLabel;
		aDialogPropriedadeDoLabel = new DialogPropriedadeDoLabel();
		aDialogPropriedadeDoLabel.setModal(true);
		aDialogPropriedadeDoLabel.addWindowListener(new java.awt.event.WindowAdapter(){
			public void windowClosing(java.awt.event.WindowEvent e){
				System.exit(0);
			}
		});
		aDialogPropriedadeDoLabel.setVisible(true);
	}catch (Throwable exception){
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param b boolean
 */
public void setCanceled(boolean b){ canceled = b; }
/**
 * Fills the category combo; the first entry stands for all categories.
 * @param cats com.fensaro.info.constantes.Constante[]
 */
public void setCategorias(Constante[] cats){
	// Keeps the array for getCategoriaSelecionada.
	categorias = cats;
	// One extra slot for the leading "all" entry. For example, 3 categories give 4 combo entries,
	// where index i + 1 holds categories[i].
	String[] codigos = new String[categorias.length + 1];
	String[] descricoes = new String[categorias.length + 1];
	// The "all" entry has code "". configuraCampos then passes this code to the dictionary's
	// category lookup.
	codigos[0] ="";
	descricoes[0] = getTextoTodas();
	for(int i=1;i<categorias.length + 1;i++){
		codigos[i] = categorias[i-1].getCodigo();
		descricoes[i] = categorias[i-1].getDescricao();
	}
	try{
		// Loads descriptions as the visible items and codes as their keys.
		getcsiCmbCategoria().atualizaLista(descricoes,codigos);
		// Selects "all". If this fires an item event, the field combo is filled at once, provided
		// a dictionary is already set.
		getcsiCmbCategoria().setSelectedIndex(0);
	}catch(Exception e){e.printStackTrace();}
}
/**
 * @param cod java.lang.String
 */
public void setCodigo(java.lang.String cod){ codigo = cod; }
/**
 * @param d double
 */
public void setColunaFinal(double d){
	// Converts the double through its string form, for example 12.5 becomes "12.5", together with
	// 4, which matches the field's four decimal digits.
	CSIBigDecimal temp = new CSIBigDecimal(d + "",4);
	// Only values strictly above 100 are replaced. For example, 150 becomes 99.9999, the largest
	// value with two integer and four decimal digits.
	if (d > 100)
		temp = new CSIBigDecimal("99.9999",4);
	getcsiMnColunaFinal().setValor(temp);
}
/**
 * @param d double
 */
public void setColunaInicial(double d){
	// Same conversion and clamp as setColunaFinal, here applied to the start column.
	CSIBigDecimal temp = new CSIBigDecimal(d + "",4);
	if (d > 100)
		temp = new CSIBigDecimal("99.9999",4);
	getcsiMnColunaInicial().setValor(temp);
}
/**
 * @param c java.awt.Color
 */
public void setCordeFundo(java.awt.Color c){
	// Sets the swatch color that getCordeFundo later returns and that the chooser uses as its
	// starting color.
	getcsiLabelCorFundo().setBackground(c);
	getcsiLabelCorFundo().repaint();
}
/**
 * @param c java.awt.Color
 */
public void setCordeLetra(java.awt.Color c){
	// Same as setCordeFundo, for the letter-color swatch read by getCordeLetra.
	getcsiLabelCorLetra().setBackground(c);
	getcsiLabelCorLetra().repaint();
}
/**
 * @param newDicionario Dicionario
 */
public void setDicionario(Dicionario newDicionario){ dicionario = newDicionario; }
/**
 * @param f java.awt.Font
 */
public void setFonte(java.awt.Font f){
	// Unlike the other two refresh paths, fonte is replaced without a null check before its style
	// is read.
	fonte = f;
	String estilo = "";
	// Maps style 0 to Plano, 2 to Itálico, 1 to Negrito and 3 to Negrito e Itálico. Any other
	// value leaves the middle part of the text empty.
	if(fonte.getStyle() == Font.PLAIN)
		estilo = FONT_PLAIN;
	else if(fonte.getStyle() == Font.ITALIC)
		estilo = FONT_ITALIC ;
	else if(fonte.getStyle() == Font.BOLD)
		estilo = FONT_BOLD;
	else if(fonte.getStyle() == (Font.BOLD + Font.ITALIC))
		estilo = FONT_ITALIC_BOLD;
	// Building the text field on first use here is harmless, because fonte is already set and the
	// default font is skipped.
	getCSITfdFonte().setText(fonte.getFamily() + "," + estilo + ","  + fonte.getSize());
	getCSITfdFonte().setToolTipText(getCSITfdFonte().getText());
}
/**
 * @param d double
 */
public void setLinhaFinal(double d){
	// Same conversion and clamp as the column setters. For example, 250 is stored as 99.9999.
	CSIBigDecimal temp = new CSIBigDecimal(d + "",4);
	if (d > 100)
		temp = new CSIBigDecimal("99.9999",4);
	getcsiMnLinhaFinal().setValor(temp);
}
/**
 * @param d double
 */
public void setLinhaInicial(double d){
	// Same conversion and clamp, applied to the start line.
	CSIBigDecimal temp = new CSIBigDecimal(d + "",4);
	if (d > 100)
		temp = new CSIBigDecimal("99.9999",4);
	getcsiMnLinhaInicial().setValor(temp);
}
/**
 * @param codigo java.lang.String[]
 * @param descricao java.lang.String[]
 * @param indiceSelecionado int
 */
public void setText(String[] codigo, String[] descricao, int indiceSelecionado){
	try{
		// Clears the old entries before loading the new arrays, so the lists from different
		// categories do not accumulate. Any failure is swallowed and leaves the combo in whatever
		// state it reached.
		getcsiCmbCampo().limpa();
		getcsiCmbCampo().atualizaLista(descricao,codigo);
		getcsiCmbCampo().setIndiceInicial(indiceSelecionado);
	}catch(Exception e){}
}
/**
 * @param newTextoTodas java.lang.String
 */
public void setTextoTodas(String newTextoTodas){ textoTodas = newTextoTodas; }
}
