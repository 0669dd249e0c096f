/*
 * A modal Swing dialog that edits one OperacaoCadastroSDI: a key name, an input value, and an
 * ordered list of Posicao entries. setCampo copies the object's values into the two text fields
 * and into two parallel vectors, listaChaves holding the Posicao objects and display holding the
 * strings the list shows. The "+" button opens a TelaChave dialog on a new Posicao and appends it
 * only when that dialog reports Ok, while "-" removes the selected index from both vectors. Ok
 * validates the input and writes name, value and positions back into the same object before
 * disposing, and callers read clicouEmOk afterwards to learn the outcome. Every component is built
 * lazily by its getter, and one inner listener routes all four buttons to their handlers.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIList;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;

import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog state is the edited object plus the two parallel vectors, and every widget is created on
 * first request by its getter and cached in its ivj field.
 */
public class TelaOperacaoCadastro extends CSIDialog implements IntConstantesParametrizador {
	/**
	 * Msg.
	 */
	CSIMessageManager messageManager = null;
	/**
	 * Constantes de internacionalizacao.
	 */
	private ColecaoConstante colecaoConstante;
	/**
	 * Tela de entrada de chave.
	 */
	private TelaChave telaChave = null;
	/**
	 * Flag de click acionado no botao.
	 */
	private boolean clicouEmOk = false;
	/**
	 * Campo alterado.
	 */
	private OperacaoCadastroSDI campo = null;
	/**
	 * Campo resultado.
	 */
	private OperacaoCadastroSDI campo_resultado = null;
	/**
	 * Armazena as chaves inseridas.
	 */
	private Vector listaChaves = new Vector();
	/**
	 * Display a ser mostrado na lista de campos.
	 */
	private Vector display = new Vector();
	private CSIButton ivjCSIButtonInserirChave = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSIButton ivjCSIButtonRemoverChave = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelCampos = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelValor = null;
	private CSIList ivjCSIListaChaves = null;
	private CSIPanel ivjCSIPanelChaves = null;
	private CSIText ivjCSITextNomeChave = null;
	private CSIText ivjCSITextValorEntrada = null;
	/**
	 * One listener instance is registered on all four buttons in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JScrollPane ivjJScrollPane1 = null;
	private CSIButton ivjCSIButtonCancel = null;

	/**
	 * Identifies the button by reference equality; this works because each getter returns the same
	 * cached instance on every call.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaOperacaoCadastro.this.getCSIButtonInserirChave())
				connEtoC1(e);
			if (e.getSource() == TelaOperacaoCadastro.this.getCSIButtonRemoverChave())
				connEtoC2(e);
			if (e.getSource() == TelaOperacaoCadastro.this.getCSIButtonCancel())
				connEtoC3(e);
			if (e.getSource() == TelaOperacaoCadastro.this.getCSIButtonOk())
				connEtoC4(e);
		};
	};
/**
 * Janela de edicao da chave Default.
 */
public TelaOperacaoCadastro() {
	initialize();
}
/**
 * Contrutor.
 * 
 * @param Constantes locais.
 * @param Gerenciador de mensagens
 */
public TelaOperacaoCadastro(ColecaoConstante constantesLocais, CSIMessageManager messageManager ) {
    // The constant collection and message manager are stored before initialize, because
    // inicializaInternacionalizacao reads the collection during setup.
    setColecaoConstante(constantesLocais);
    setMessageManager(messageManager);
    setModal(true);
    initialize();
}
/**
 * Adiciona a lista de campos.
 * 
 * @param Chave a ser adicionada.
 */
private void adicionaLista(Posicao pos) {
		// The label prefix stays empty if the key is missing, so each entry then reads as a space
		// followed by the size; with a found label L and getTamanho() of 5 the entry is "L 5".
		String tamanho = "";
    try{
        tamanho = colecaoConstante.busca("LBL_TAMANHO");
    }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente exc){
    }

	// Both vectors are appended together so their indexes stay aligned.
	listaChaves.addElement(pos);
	display.addElement(tamanho+" "+pos.getTamanho());

	// The list's data is reset from display after each change so the new entry appears.
	this.getCSIListaChaves().setListData(display);
	this.getCSIListaChaves().repaint();
}
/**
 * Carrega interface.
 */
private void carregaInterface() {
    
		String tamanho = "";
    try{
        tamanho = colecaoConstante.busca("LBL_TAMANHO");
    }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente exc){
    }

	// Requires campo to be non-null; setCampo is the only caller and assigns it first.
	this.getCSITextValorEntrada().setValor(campo.getValor());
	this.getCSITextNomeChave().setValor(campo.getNomeChave());
	// Both vectors are cleared first so loading a second object does not append to the positions
	// of the previous one.
	display.removeAllElements();
	listaChaves.removeAllElements();
	// Positions are copied in the order campo.posicoes() yields them, and that order is what Ok
	// writes back.
	for (Enumeration e1 = campo.posicoes(); e1.hasMoreElements() ;) {
		Posicao pos = (Posicao)e1.nextElement();
		listaChaves.addElement(pos);
		display.addElement(tamanho+" "+pos.getTamanho());
	
	}
	this.getCSIListaChaves().setListData(display);
	this.getCSIListaChaves().repaint();
}
public boolean clicouEmOk() {
	return clicouEmOk;

}
/**
 * Each connEtoC method wraps one handler and passes any Throwable to handleException, whose body
 * is empty, so a failing handler produces no message and leaves the dialog open.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		cSIButtonInserirChave_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);

	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		cSIButtonRemoverChave_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		cSIButtonCancelar_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		cSIButtonOk_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Acao acionada no botao Cancelar.
 * 
 * @param Evento acionado.
 */
public void cSIButtonCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	// The flag is cleared before dispose so a caller checking clicouEmOk after the dialog closes
	// sees a cancel.
	clicouEmOk = false;
	this.dispose();
}
/**
 * Acao acionada no botao de inserir chave.
 * 
 * @param Evento acionado.
 */
public void cSIButtonInserirChave_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // A fresh Posicao is created for every click so each list entry is a distinct object even
    // though the TelaChave dialog is reused.
    TelaChave tc = getTelaChave();
	Posicao pos = new Posicao();
	tc.setCampo(pos);
	// The TelaChave result is read right after show(); if that dialog was cancelled the new
	// Posicao is discarded and the list is unchanged.
	tc.show();
	if(tc.clicouEmOk()) {

		adicionaLista(pos);

	}
}
/**
 * Acao acionada no botao Ok.
 * 
 * @param Evento acionado.
 */
public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	// Both text fields must be non-empty; otherwise an alert is shown and the method returns,
	// leaving campo untouched and the dialog open.
	if(getCSITextNomeChave().getText().equals("") || getCSITextValorEntrada().getText().equals("")) {
	    try{
	        getMessageManager().mostraMensagemAlerta(colecaoConstante.busca("MSG_CAMPOS_INVALIDOS"),colecaoConstante.busca("TITULO_ALERTA"),colecaoConstante.busca("BTN_OK"));
	    }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente exc){
	    }
    	return;
	} 

	// At least one position is required; with an empty list the same alert is shown and nothing is
	// saved.
	if(listaChaves.size() <= 0) {
	    try{
	        getMessageManager().mostraMensagemAlerta(colecaoConstante.busca("MSG_CAMPOS_INVALIDOS"),colecaoConstante.busca("TITULO_ALERTA"),colecaoConstante.busca("BTN_OK"));
	    }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente exc){
	    }
    	return;

	}
	// The write-back happens only after both checks pass, so a rejected Ok never partially
	// modifies campo.
	campo.setNomeChave(getCSITextNomeChave().getText());
	campo.setValor(getCSITextValorEntrada().getText());
	// Existing operations are cleared before reinsertion so campo ends with exactly the list's
	// entries, in list order, and none of its earlier ones.
	campo.limpaOperacoes();
	for(Enumeration e = listaChaves.elements(); e.hasMoreElements(); ) {

		Posicao temp = (Posicao)e.nextElement();

		campo.insere(temp);

	}

	// The flag is set before dispose, so the caller can tell Ok from Cancel or a window close.
	clicouEmOk = true;

	this.dispose();

}
/**
 * Acao acionada no botao Remover chave.
 * 
 * @param Evento acionado.
 */
public void cSIButtonRemoverChave_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// getSelectedIndex returns -1 when nothing is selected, in which case nothing is removed.
	int indice = getCSIListaChaves().getSelectedIndex();
	if(indice >= 0) {
		// The Posicao is removed here and the display string in removeLista, at the same index,
		// which keeps the two vectors aligned.
		listaChaves.removeElementAt(indice);
		removeLista(indice);
	}

	getCSIListaChaves().repaint();
}
public ColecaoConstante getColecaoConstante() {
    return colecaoConstante;
}
/**
 * Lazy getter: builds and configures the button on the first call, then always returns the cached
 * instance.
 */
private CSIButton getCSIButtonCancel() {
	if (ivjCSIButtonCancel == null) {
		try {
			ivjCSIButtonCancel = new CSIButton();
			ivjCSIButtonCancel.setName("CSIButtonCancel");
			ivjCSIButtonCancel.setText("Cancelar");
			// Maximum, preferred and minimum sizes are all fixed at 110 by 23, the same as the Ok
			// button.
			ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110,23));
			ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110,23));
			ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110,23));
			ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancel;
}

/**
 * Retorna o botao de inserir.
 */
private CSIButton getCSIButtonInserirChave() {
	if (ivjCSIButtonInserirChave == null) {
		try {
			ivjCSIButtonInserirChave = new CSIButton();
			ivjCSIButtonInserirChave.setName("CSIButtonInserirChave");
			ivjCSIButtonInserirChave.setText("+");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonInserirChave;
}

/**
 * Retorna o botao de Ok.
 */
private CSIButton getCSIButtonOk() {
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setText("Ok");
			ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110,23));
			ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110,23));
			ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110,23));
			ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}

/**
 * Retorna o botao de remover.
 */
private CSIButton getCSIButtonRemoverChave() {
	if (ivjCSIButtonRemoverChave == null) {
		try {
			ivjCSIButtonRemoverChave = new CSIButton();
			ivjCSIButtonRemoverChave.setName("CSIButtonRemoverChave");
			ivjCSIButtonRemoverChave.setText("-");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonRemoverChave;
}

/**
 * Retorna o container do painel.
 */
private JPanel getCSIDialogContentPane() {
	// Places the key panel in row 1 across two columns, taking all spare space, with Ok and Cancel
	// side by side in row 2.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIPanelChaves = new java.awt.GridBagConstraints();
			constraintsCSIPanelChaves.gridx = 1; constraintsCSIPanelChaves.gridy = 1;
			constraintsCSIPanelChaves.gridwidth = 2;
			constraintsCSIPanelChaves.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelChaves.weightx = 1.0;
			constraintsCSIPanelChaves.weighty = 1.0;
			constraintsCSIPanelChaves.insets = new java.awt.Insets(12, 12, 0, 12);
			// This recursive getter call returns at once because the field was already assigned
			// above, so it does not loop.
			getCSIDialogContentPane().add(getCSIPanelChaves(), constraintsCSIPanelChaves);

			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 2;
			// A negative ipadx shrinks the button's padded width by 35 pixels below its preferred
			// size.
			constraintsCSIButtonOk.ipadx = -35;
			// The 203-pixel left inset pushes Ok to the right, next to Cancel.
			constraintsCSIButtonOk.insets = new java.awt.Insets(6, 203, 12, 0	);
			getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

			java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancel.gridx = 2; constraintsCSIButtonCancel.gridy = 2;
			constraintsCSIButtonCancel.ipadx = -35;
			constraintsCSIButtonCancel.insets = new java.awt.Insets(6, 6, 12, 12);
			getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Retorna o label de campos.
 */
private CSILabel getCSILabelCampos() {
	if (ivjCSILabelCampos == null) {
		try {
			ivjCSILabelCampos = new CSILabel();
			ivjCSILabelCampos.setName("CSILabelCampos");
			ivjCSILabelCampos.setText("Campos da chave:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelCampos;
}
/**
 * Retorna o label de nome.
 */
private CSILabel getCSILabelNome() {
	if (ivjCSILabelNome == null) {
		try {
			ivjCSILabelNome = new CSILabel();
			ivjCSILabelNome.setName("CSILabelNome");
			ivjCSILabelNome.setText("Nome da Chave:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNome;
}
/**
 * Retorna o label de valor.
 */
private CSILabel getCSILabelValor() {
	if (ivjCSILabelValor == null) {
		try {
			ivjCSILabelValor = new CSILabel();
			ivjCSILabelValor.setName("CSILabelValor");
			ivjCSILabelValor.setText("Valor de entrada:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValor;
}
/**
 * Retorna a lista dos campos das chaves.
 */
private CSIList getCSIListaChaves() {
	if (ivjCSIListaChaves == null) {
		try {
			ivjCSIListaChaves = new CSIList();
			ivjCSIListaChaves.setName("CSIListaChaves");
			ivjCSIListaChaves.setBounds(0, 0, 160, 120);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIListaChaves;
}
/**
 * Retorna o painel principal.
 */
private CSIPanel getCSIPanelChaves() {
	// Lays out a grid: row 1 holds the name label and field, row 2 the value label and field, row
	// 3 the list caption, and rows 4 and 5 the list, with the buttons in column 3.
	if (ivjCSIPanelChaves == null) {
		try {
			ivjCSIPanelChaves = new CSIPanel();
			ivjCSIPanelChaves.setName("CSIPanelChaves");
			ivjCSIPanelChaves.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelChaves.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabelCampos = new java.awt.GridBagConstraints();
			constraintsCSILabelCampos.gridx = 1; constraintsCSILabelCampos.gridy = 3;
			constraintsCSILabelCampos.gridwidth = 2;
			constraintsCSILabelCampos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelCampos.ipadx = 9;
			constraintsCSILabelCampos.insets = new java.awt.Insets(6, 12, 0, 0);
			getCSIPanelChaves().add(getCSILabelCampos(), constraintsCSILabelCampos);

			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 1; constraintsJScrollPane1.gridy = 4;
			constraintsJScrollPane1.gridwidth = 2;
			// Spanning two rows lets "+" sit at the bottom of row 4 (SOUTHWEST) and "-" at the top
			// of row 5 (NORTHWEST), so the two buttons stack beside the middle of the list.
			constraintsJScrollPane1.gridheight = 2;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new java.awt.Insets(6, 12, 12, 0);
			getCSIPanelChaves().add(getJScrollPane1(), constraintsJScrollPane1);

			java.awt.GridBagConstraints constraintsCSILabelValor = new java.awt.GridBagConstraints();
			constraintsCSILabelValor.gridx = 1; constraintsCSILabelValor.gridy = 2;
			constraintsCSILabelValor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelValor.insets = new java.awt.Insets(6, 12, 0, 0);
			getCSIPanelChaves().add(getCSILabelValor(), constraintsCSILabelValor);

			java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
			constraintsCSILabelNome.gridx = 1; constraintsCSILabelNome.gridy = 1;
			constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 0);
			getCSIPanelChaves().add(getCSILabelNome(), constraintsCSILabelNome);

			java.awt.GridBagConstraints constraintsCSIButtonRemoverChave = new java.awt.GridBagConstraints();
			constraintsCSIButtonRemoverChave.gridx = 3; constraintsCSIButtonRemoverChave.gridy = 5;
			constraintsCSIButtonRemoverChave.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSIButtonRemoverChave.ipadx = 20;
			constraintsCSIButtonRemoverChave.ipady = 10;
			constraintsCSIButtonRemoverChave.insets = new java.awt.Insets(6, 6, 12, 12);
			getCSIPanelChaves().add(getCSIButtonRemoverChave(), constraintsCSIButtonRemoverChave);

			java.awt.GridBagConstraints constraintsCSIButtonInserirChave = new java.awt.GridBagConstraints();
			constraintsCSIButtonInserirChave.gridx = 3; constraintsCSIButtonInserirChave.gridy = 4;
			constraintsCSIButtonInserirChave.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			constraintsCSIButtonInserirChave.ipadx = 20;
			constraintsCSIButtonInserirChave.ipady = 10;
			constraintsCSIButtonInserirChave.insets = new java.awt.Insets(12, 6, 0, 12);
			getCSIPanelChaves().add(getCSIButtonInserirChave(), constraintsCSIButtonInserirChave);

			java.awt.GridBagConstraints constraintsCSITextNomeChave = new java.awt.GridBagConstraints();
			constraintsCSITextNomeChave.gridx = 2; constraintsCSITextNomeChave.gridy = 1;
			// The name field spans columns 2 and 3 up to the right edge, while the value field in
			// row 2 covers column 2 only.
			constraintsCSITextNomeChave.gridwidth = 2;
			constraintsCSITextNomeChave.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextNomeChave.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextNomeChave.weightx = 1.0;
			constraintsCSITextNomeChave.insets = new java.awt.Insets(12, 6, 0, 12);
			getCSIPanelChaves().add(getCSITextNomeChave(), constraintsCSITextNomeChave);

			java.awt.GridBagConstraints constraintsCSITextValorEntrada = new java.awt.GridBagConstraints();
			constraintsCSITextValorEntrada.gridx = 2; constraintsCSITextValorEntrada.gridy = 2;
			constraintsCSITextValorEntrada.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextValorEntrada.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextValorEntrada.weightx = 1.0;
			constraintsCSITextValorEntrada.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIPanelChaves().add(getCSITextValorEntrada(), constraintsCSITextValorEntrada);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelChaves;
}
/**
 * Retorna o campo de nome da chave.
 */
private CSIText getCSITextNomeChave() {
	if (ivjCSITextNomeChave == null) {
		try {
			ivjCSITextNomeChave = new CSIText();
			ivjCSITextNomeChave.setName("CSITextNomeChave");
			ivjCSITextNomeChave.setTamanho(100);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextNomeChave;
}
/**
 * Retorna o campo de valor.
 */
private CSIText getCSITextValorEntrada() {
	if (ivjCSITextValorEntrada == null) {
		try {
			ivjCSITextValorEntrada = new CSIText();
			ivjCSITextValorEntrada.setName("CSITextValorEntrada");
			ivjCSITextValorEntrada.setTamanho(100);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextValorEntrada;
}

/**
 * Return the JScrollPane1 property value.
 * 
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// The list is placed inside the scroll pane, so long position lists scroll instead of
			// growing the dialog.
			getJScrollPane1().setViewportView(getCSIListaChaves());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}

public CSIMessageManager getMessageManager() {
    return messageManager;
}
/**
 * Built with the collection and manager that are current on first use; setters called later do not
 * reach an already created TelaChave.
 */
public TelaChave getTelaChave(){
    if (telaChave==null){
        telaChave = new TelaChave(getColecaoConstante(),getMessageManager());
    }
    return telaChave;
}
/**
 * Tratamento de excessao.
 * 
 * @param Erro.
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * All lookups share one try block, so the first missing key stops the remaining lookups and those
 * widgets keep their hard-coded text.
 */
private void inicializaInternacionalizacao(){
    try{
        getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
        getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
        getCSIButtonInserirChave().setText(colecaoConstante.busca("LABEL_OPER_MAIS"));
        getCSIButtonRemoverChave().setText(colecaoConstante.busca("LABEL_OPER_MENOS"));
        getCSILabelValor().setText(colecaoConstante.busca("LBL_VALOR_ENTRADA"));
        getCSILabelNome().setText(colecaoConstante.busca("LBL_NOME_CHAVE"));
        getCSILabelCampos().setText(colecaoConstante.busca("LBL_CAMPOS_CHAVE"));
    }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente exc){
    }
}

/**
 * Wires all four buttons to the shared handler; it must run after the buttons exist, which the
 * getters guarantee.
 */
private void initConnections() throws java.lang.Exception {
	getCSIButtonInserirChave().addActionListener(ivjEventHandler);
	getCSIButtonRemoverChave().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	getCSIButtonOk().addActionListener(ivjEventHandler);
}

/**
 * Inicializa os componentes.
 */
private void initialize() {
	// The content pane is set before initConnections, so every button exists before its listener
	// is registered.
	try {
		setName("TelaOperacaoCadastro");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(411, 280);
		setVisible(true);
		setModal(true);
		setTitle("Operação:");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Runs outside the try block, so translations are applied even when the setup above throws.
	inicializaInternacionalizacao();
}
/**
 * Remove um chave da lista e da tabela de exibicao.
 * 
 * @param Indice selecionado.
 */
private void removeLista(int indice) {
	// Updates only the display vector and the list widget; the caller removes the matching entry
	// from listaChaves.
	display.removeElementAt(indice);
	this.getCSIListaChaves().setListData(display);
	this.getCSIListaChaves().repaint();
}
/**
 * Inicializa o campo.
 * 
 * @param Campo a ser alterado.
 */
public void setCampo(OperacaoCadastroSDI campo) {
	// The reference is stored, not copied, so a successful Ok changes the caller's own object.
	this.campo = campo;
	carregaInterface();
}

public void setColecaoConstante(ColecaoConstante colecaoConstante) {
    this.colecaoConstante = colecaoConstante;
}
public void setMessageManager(CSIMessageManager messageManager) {
    this.messageManager = messageManager;
}
}
