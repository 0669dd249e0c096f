/*
 * Provides a modal Swing dialog that edits one operation field: its external name, its
 * input/output size, its alignment and an ordered list of registration operations. The constructor
 * builds the widgets, takes the field from Ponte.getCampo() and copies its values into them. From
 * then on the dialog edits two parallel Vectors: listaOperacoes holds the operations, and display
 * holds one text line per operation at the same index, which the list widget shows. The plus
 * button adds an operation chosen in a child dialog, and the minus button removes the selected
 * one. Ok validates the name and size, writes everything back into the field and hands it to
 * Ponte.getListener().confirma; Cancel calls cancela instead, and both then dispose the dialog.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSeletivaSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIList;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.ibm.mask.imask.EditableCharacter;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.text.JTextComponent;

/**
 * Every widget is created lazily by its private getter on first call and cached in its ivj field,
 * so repeated calls return the same instance; the event handler and the layout code both depend on
 * that identity.
 */
public class TelaCampoOperacao extends CSIDialog implements
		IntConstantesParametrizador {
	
	/**
	 * Alerts go through this manager; showAlerta and the child operation dialog both take it from
	 * getMessageManager().
	 */
	CSIMessageManager messageManager = null;
	
	/**
	 * Source of every localized text: button and label captions, alert messages and the labels in
	 * list lines built by adicionaLista.
	 */
	private ColecaoConstante colecaoConstante;
	
	private boolean clicouEmOk = false;

	/**
	 * Field under edit, taken from Ponte.getCampo(). The code also casts it to CampoArquivo
	 * throughout, so the object must be of both types or carregaInterface and the Ok handler throw
	 * ClassCastException.
	 */
	private CampoOperacaoSDI campo = null;

	/**
	 * Working copy of the field's operations in display order; it is written into the field only
	 * when Ok succeeds, so Cancel leaves the field's operations as they were.
	 */
	private Vector listaOperacoes = new Vector();

	/**
	 * Text lines shown by the operations list; entry i describes listaOperacoes entry i, and adds
	 * and removes touch both vectors so a selected list index can be used on listaOperacoes.
	 */
	private Vector display = new Vector();

	/**
	 * Child dialog for choosing one operation, created on first use by getTelaCampoEscolhaOperacao
	 * and reused for later clicks on the plus button.
	 */
	private TelaCampoEscolhaOperacao telaEscolhaOp = null;

	private CSIAlinhamento ivjCSIAlinhamentoPropriedades = null;

	private CSIButton ivjCSIButtonCancel = null;

	private CSIButton ivjCSIButtonMais = null;

	private CSIButton ivjCSIButtonMenos = null;

	private CSIButton ivjCSIButtonOk = null;

	private JPanel ivjCSIDialogContentPane = null;

	private CSILabel ivjCSILabelNome = null;

	private CSILabel ivjCSILabelOperacoes = null;

	private CSILabel ivjCSILabelTamanhoES = null;

	private CSIPanel ivjCSIPanelPainelPropriedades2 = null;

	private CSIPanel ivjCSIPanelPropsPanel1 = null;

	private CSIText ivjCSITextFieldNome = null;

	private CSIGenericBean ivjCSITextFieldTamanhoES = null;

	private JPanel ivjPagePropriedades = null;

	private CSIList ivjCSIListOperacoes = null;

	private JTabbedPane ivjJTabbedPaneCampoTexto = null;

	/**
	 * Routes button clicks by comparing the event source with the cached button instances; each
	 * branch delegates to a connEtoC method that wraps the real handler.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoOperacao.this.getCSIButtonMais())
				connEtoC3(e);
			if (e.getSource() == TelaCampoOperacao.this.getCSIButtonCancel())
				connEtoC2(e);
			if (e.getSource() == TelaCampoOperacao.this.getCSIButtonMenos())
				connEtoC4(e);
			if (e.getSource() == TelaCampoOperacao.this.getCSIButtonOk())
				connEtoC1(e);
		};
	};

	/**
	 * Registered on all four buttons by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JScrollPane ivjJScrollPane1 = null;

	public TelaCampoOperacao(ColecaoConstante colecao, CSIMessageManager messageManager) {
		super();
		setColecaoConstante(colecao);
		setMessageManager(messageManager);
		// Set before the dialog is shown, so showing it blocks the caller until the dialog is
		// closed.
		setModal(true);
		// Builds the whole widget tree and applies localized texts; this must run before
		// carregaInterface, which writes into those widgets.
		initialize();
		// The field comes from Ponte rather than a parameter and must be set before
		// carregaInterface reads it.
		this.setCampo((CampoOperacaoSDI) Ponte.getCampo());
		carregaInterface();
	}

	/**
	 * Appends one operation chosen in the child dialog and refreshes the list. For example, an
	 * inclusion with key name K and value V becomes the LBL_INCLUSAO text, a comma, the LBL_CHAVE
	 * text followed by K, a comma, and the LBL_VALOR_EXTERNO text followed by V; this differs from
	 * the fixed Portuguese format carregaInterface uses.
	 */
	public void adicionaLista(OperacaoCadastroSDI oper) {
		
		try{
			// Stays empty when the operation is none of the five known subclasses, so its line
			// then starts with a comma.
			String operacao = "";
			// Looked up before anything is appended, so a missing key here skips both appends and
			// the list is redrawn unchanged.
			String chave= this.colecaoConstante.busca("LBL_CHAVE");
			String valorExterno=this.colecaoConstante.busca("LBL_VALOR_EXTERNO");
	
			this.listaOperacoes.addElement(oper);
			
			if (oper instanceof OperacaoInclusaoSDI)
				operacao = this.colecaoConstante.busca("LBL_INCLUSAO");
			else if (oper instanceof OperacaoAlteracaoSDI)
				operacao = this.colecaoConstante.busca("LBL_ALTERACAO");
			else if (oper instanceof OperacaoExclusaoSDI)
				operacao = this.colecaoConstante.busca("LBL_EXCLUSAO");
			else if (oper instanceof OperacaoInclusaoAlteracaoSDI)
				operacao = this.colecaoConstante.busca("LBL_INCLUSAO_ALTERACAO");
			else if (oper instanceof OperacaoAlteracaoSeletivaSDI)
				operacao = this.colecaoConstante.busca("LBL_ALTERACAO_SELETIVA");
	
			this.display.addElement(operacao + ", " + chave + oper.getNomeChave()+ ", " + valorExterno + oper.getValor());
			
		} catch (ExcecaoObjetoInexistente eoe){}

		// Runs outside the try, so the list is refreshed even when a lookup failed.
		this.getCSIListOperacoes().setListData(this.display);
	}

	/**
	 * Copies the field's alignment, size, name and operations into the widgets and rebuilds both
	 * vectors from scratch.
	 */
	private void carregaInterface() {
		Alinhamento alin = ((CampoArquivo) campo).getAlinhamento();
		Posicao pos = (Posicao) ((CampoArquivo) campo).getPosicao();
		// Without a stored alignment the selector falls back to its first item, index 0.
		if (alin != null)
			getCSIAlinhamentoPropriedades().setItemSelecionado(alin.getAlinhamento());
		else
			getCSIAlinhamentoPropriedades().setItemSelecionado(0);
		// Without a stored position the size field keeps whatever text it already held.
		if (pos != null)
			getCSITextFieldTamanhoES().setValor("" + pos.getTamanho());
		getCSITextFieldNome().setValor(((CampoArquivo) this.campo).getNomeExterno());

		OperacaoCadastroSDI oper;
		// Declared outside the loop, so an operation of none of the five kinds reuses the label of
		// the operation before it, or the empty string if it is the first.
		String operacao = "";
		// Both vectors are cleared first so that reloading does not duplicate entries and the
		// indexes stay aligned.
		this.display.removeAllElements();
		this.listaOperacoes.removeAllElements();

		Enumeration e = ((CampoOperacaoSDI) campo).elementos();
		while (e.hasMoreElements()) {
			oper = (OperacaoCadastroSDI) e.nextElement();
			this.listaOperacoes.addElement(oper);

			if (oper instanceof OperacaoInclusaoSDI)
				operacao = "Inclusão";
			else if (oper instanceof OperacaoAlteracaoSDI)
				operacao = "Alteração";
			else if (oper instanceof OperacaoExclusaoSDI)
				operacao = "Exclusão";
			else if (oper instanceof OperacaoInclusaoAlteracaoSDI)
				operacao = "Inclusão ou Alteração";
			else if (oper instanceof OperacaoAlteracaoSeletivaSDI)
				operacao = "Alteração Seletiva";

			// Fixed-language format; for example, an exclusion with key name K and value V shows
			// as "Oper: Exclusão, Chave: K, VE: V".
			this.display.addElement("Oper: " + operacao + ", Chave: "
					+ oper.getNomeChave() + ", VE: " + oper.getValor());
		}
		this.getCSIListOperacoes().setListData(this.display);
	}

	/**
	 * Runs the Ok handler; any Throwable it throws goes to handleException, whose body is empty,
	 * so the error is dropped without a message.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			
			this.cSIButtonOk_ActionPerformed(arg1);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
			
		}
		
	}

	/**
	 * Same wrapper as connEtoC1, for the Cancel handler.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			
			this.cSIButtonCancel_ActionPerformed(arg1);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
			
		}
		
	}

	/**
	 * Same wrapper, for the plus button; the event itself is not passed on.
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			
			this.cSIButtonMais_ActionEvents();
			
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
			
		}
		
	}

	/**
	 * Same wrapper, for the minus button.
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			
			this.cSIButtonMenos_ActionPerformed(arg1);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
			
		}
		
	}

	/**
	 * Notifies the listener from Ponte without touching the field, then closes, so edits made in
	 * the dialog are discarded.
	 */
	public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent) {
		Ponte.getListener().cancela();
		dispose();
	}

	/**
	 * Opens the cached child dialog on a fresh OperacaoCadastroSDI and reads its result as soon as
	 * show() returns; the operation is appended only when that dialog reports Ok.
	 */
	public void cSIButtonMais_ActionEvents() {
		TelaCampoEscolhaOperacao tceo = this.getTelaCampoEscolhaOperacao();
		OperacaoCadastroSDI oc = new OperacaoCadastroSDI();
		tceo.setCampo(oc);
		tceo.show();
		if(tceo.clicouEmOk())
		{
			// The operation is read back from the child dialog rather than reusing oc, so what
			// gets appended is the object that dialog holds after editing.
			oc = tceo.getCampo(); 
			this.adicionaLista(oc);
		    this.getCSIListOperacoes().repaint();
		}
	}

	public void cSIButtonMenos_ActionPerformed(ActionEvent actionEvent) {
		// A negative index is ignored, so clicking minus with nothing selected does nothing.
		int indice = this.getCSIListOperacoes().getSelectedIndex();
		if (indice >= 0) {
			this.removeLista(indice);
			this.getCSIListOperacoes().repaint();
		}
	}

	/**
	 * Validates, then writes the dialog back into the field. Each failed check shows the
	 * MSG_CAMPOS_INVALIDOS alert, moves focus to the bad input and returns before anything in the
	 * field is changed, so the dialog stays open for correction.
	 */
	public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {
		int tamanho;
		
		// Only a name that is blank after trimming is rejected; the name saved below is the
		// untrimmed text, so surrounding spaces are kept.
		if (this.getCSITextFieldNome().getText().trim().equals("")){
			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			this.getCSITextFieldNome().requestFocus();
			return;
		}
			
		try {
			// The size widget is cast to JTextComponent to read its text; trimming drops spaces
			// around the digits, so " 42" gives 42, while an empty field throws
			// NumberFormatException.
			tamanho = Integer.parseInt(((JTextComponent) this.getCSITextFieldTamanhoES()).getText().trim());                       
		} catch (NumberFormatException e) {
			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			// Switches to the first tab, the only one, where the size field lives, before focusing
			// it.
			this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
			((JComponent) this.getCSITextFieldTamanhoES()).requestFocus();
			return;
		}
		
		// Parsing accepts zero and negative numbers, so they are rejected here: "0" and "-5" both
		// land in this branch.
		if (tamanho <= 0){
			this.showAlerta("MSG_CAMPOS_INVALIDOS");  
			this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
			((JComponent) this.getCSITextFieldTamanhoES()).requestFocus();
			return;
		}

		// Updates the existing Alinhamento in place when there is one; otherwise it attaches a new
		// one built from the selected index.
		if (((CampoArquivo) campo).getAlinhamento() != null)
			((CampoArquivo) campo).getAlinhamento().setAlinhamento(
					getCSIAlinhamentoPropriedades().getItemSelecionado());
		else
			((CampoArquivo)this.campo).setAlinhamento(new Alinhamento(this.getCSIAlinhamentoPropriedades().getItemSelecionado()));

		// Same pattern for the position: its size is updated in place, or a new Posicao is created
		// from it.
		if (((CampoArquivo) campo).getPosicao() != null)
			((Posicao) (((CampoArquivo) campo).getPosicao())).setTamanho(tamanho);
		else
			((CampoArquivo)this.campo).setPosicao(new Posicao(tamanho));
		((CampoArquivo) campo).setNomeExterno(getCSITextFieldNome().getText());

		// The field's operations are cleared and refilled from listaOperacoes in list order, so
		// additions and removals made in the dialog both take effect and no operation appears
		// twice.
		campo.limpaOperacoes();
		OperacaoCadastroSDI o;
		Enumeration e = listaOperacoes.elements();
		while (e.hasMoreElements()) {
			o = (OperacaoCadastroSDI) e.nextElement();
			campo.insere(o);
		}
		
		// Reached only after every check passed; the listener receives the same field object that
		// was edited in place.
		Ponte.getListener().confirma(this.campo);
		this.dispose();
	}

	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

	/**
	 * Alignment selector; its selected index is copied into the field's Alinhamento on Ok.
	 */
	private CSIAlinhamento getCSIAlinhamentoPropriedades() {
		if (ivjCSIAlinhamentoPropriedades == null) {
			try {
				ivjCSIAlinhamentoPropriedades = new CSIAlinhamento();
				ivjCSIAlinhamentoPropriedades.setName("CSIAlinhamentoPropriedades");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
				
			}
			
		}
		return ivjCSIAlinhamentoPropriedades;
		
	}

	/**
	 * The hardcoded caption is replaced by inicializaInternacionalizacao when the BTN_CANCELAR key
	 * is found; equal minimum, preferred and maximum sizes pin the button at 110 by 23.
	 */
	private CSIButton getCSIButtonCancel() {
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				ivjCSIButtonCancel.setText("Cancelar");
				ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110,
						23));
				ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110,
						23));
				ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110,
						23));
				ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancel;
	}

	private CSIButton getCSIButtonMais() {
		if (ivjCSIButtonMais == null) {
			try {
				ivjCSIButtonMais = new CSIButton();
				ivjCSIButtonMais.setName("CSIButtonMais");
				ivjCSIButtonMais.setText("+");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonMais;
	}

	private CSIButton getCSIButtonMenos() {
		if (ivjCSIButtonMenos == null) {
			try {
				ivjCSIButtonMenos = new CSIButton();
				ivjCSIButtonMenos.setName("CSIButtonMenos");
				ivjCSIButtonMenos.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonMenos;
	}

	/**
	 * Pinned to the same 110 by 23 size as Cancel so both buttons line up.
	 */
	private CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setText("Ok");
				ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}

	/**
	 * Root panel: the tabbed pane fills row 1 across both columns and takes all extra space, while
	 * Ok and Cancel sit below it side by side, anchored towards each other.
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
				constraintsJTabbedPaneCampoTexto.gridx = 1;
				constraintsJTabbedPaneCampoTexto.gridy = 1;
				constraintsJTabbedPaneCampoTexto.gridwidth = 2;
				constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPaneCampoTexto.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsJTabbedPaneCampoTexto.weightx = 1.0;
				constraintsJTabbedPaneCampoTexto.weighty = 1.0;
				constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 10, 12);
				// Calling the getter again inside itself does not recurse, because the field was
				// assigned above and the null check now fails.
				getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				constraintsCSIButtonOk.gridx = 1;
				constraintsCSIButtonOk.gridy = 2;
				constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIButtonOk.insets = new java.awt.Insets(10, 202, 40, 1);
				getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

				java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 2;
				constraintsCSIButtonCancel.gridy = 2;
				constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(10, 1, 40, 28);
				getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	private CSILabel getCSILabelNome() {
		if (ivjCSILabelNome == null) {
			try {
				ivjCSILabelNome = new CSILabel();
				ivjCSILabelNome.setName("CSILabelNome");
				ivjCSILabelNome.setText("Nome:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNome;
	}

	private CSILabel getCSILabelOperacoes() {
		if (ivjCSILabelOperacoes == null) {
			try {
				ivjCSILabelOperacoes = new CSILabel();
				ivjCSILabelOperacoes.setName("CSILabelOperacoes");
				ivjCSILabelOperacoes.setText("Operações:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelOperacoes;
	}

	private CSILabel getCSILabelTamanhoES() {
		if (ivjCSILabelTamanhoES == null) {
			try {
				ivjCSILabelTamanhoES = new CSILabel();
				ivjCSILabelTamanhoES.setName("CSILabelTamanhoES");
				ivjCSILabelTamanhoES.setText("Tamanho de E/S:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelTamanhoES;
	}

	/**
	 * These bounds matter only under a null layout; inside the scroll pane the viewport sizes the
	 * list.
	 */
	private CSIList getCSIListOperacoes() {
		if (ivjCSIListOperacoes == null) {
			try {
				ivjCSIListOperacoes = new CSIList();
				ivjCSIListOperacoes.setName("CSIListOperacoes");
				ivjCSIListOperacoes.setBounds(0, 0, 271, 113);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIListOperacoes;
	}

	/**
	 * Operations panel: the label sits on top, the scrolling list spans rows 2 and 3 and grows
	 * with the dialog, and the plus and minus buttons are stacked to its right.
	 */
	private CSIPanel getCSIPanelPainelPropriedades2() {
		if (ivjCSIPanelPainelPropriedades2 == null) {
			try {
				ivjCSIPanelPainelPropriedades2 = new CSIPanel();
				ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
				ivjCSIPanelPainelPropriedades2.setBorder(new EtchedBorder());
				ivjCSIPanelPainelPropriedades2.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsCSILabelOperacoes = new java.awt.GridBagConstraints();
				constraintsCSILabelOperacoes.gridx = 1;
				constraintsCSILabelOperacoes.gridy = 1;
				constraintsCSILabelOperacoes.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelOperacoes.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanelPainelPropriedades2().add(getCSILabelOperacoes(), constraintsCSILabelOperacoes);

				java.awt.GridBagConstraints constraintsCSIButtonMais = new java.awt.GridBagConstraints();
				constraintsCSIButtonMais.gridx = 2;
				constraintsCSIButtonMais.gridy = 2;
				constraintsCSIButtonMais.ipadx = 32;
				constraintsCSIButtonMais.insets = new java.awt.Insets(22, 6, 11, 12);
				getCSIPanelPainelPropriedades2().add(getCSIButtonMais(), constraintsCSIButtonMais);

				java.awt.GridBagConstraints constraintsCSIButtonMenos = new java.awt.GridBagConstraints();
				constraintsCSIButtonMenos.gridx = 2;
				constraintsCSIButtonMenos.gridy = 3;
				constraintsCSIButtonMenos.ipadx = 32;
				constraintsCSIButtonMenos.insets = new java.awt.Insets(12, 6, 57, 12);
				getCSIPanelPainelPropriedades2().add(getCSIButtonMenos(), constraintsCSIButtonMenos);

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 1;
				constraintsJScrollPane1.gridy = 2;
				constraintsJScrollPane1.gridheight = 2;
				constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(6, 12, 12, 6);
				getCSIPanelPainelPropriedades2().add(getJScrollPane1(), constraintsJScrollPane1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPainelPropriedades2;
	}

	/**
	 * Shares ivjCSIPanelPainelPropriedades2 with getCSIPanelPainelPropriedades2, so whichever
	 * getter runs first decides how that panel is built, and the other returns that instance
	 * unchanged. This variant uses no layout manager and adds the list directly, without the
	 * scroll pane.
	 */
	private CSIPanel getCSIPanelPropriedades2() {
		if (ivjCSIPanelPainelPropriedades2 == null) {
			try {
				ivjCSIPanelPainelPropriedades2 = new CSIPanel();
				ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
				ivjCSIPanelPainelPropriedades2.setBorder(new MetalBorders.Flush3DBorder());
				ivjCSIPanelPainelPropriedades2.setLayout(null);
				getCSIPanelPropriedades2().add(getCSILabelOperacoes(), getCSILabelOperacoes().getName());
				getCSIPanelPropriedades2().add(getCSIButtonMais(), getCSIButtonMais().getName());
				getCSIPanelPropriedades2().add(getCSIButtonMenos(), getCSIButtonMenos().getName());
				getCSIPanelPropriedades2().add(getCSIListOperacoes(), getCSIListOperacoes().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPainelPropriedades2;
	}

	/**
	 * Properties panel: the name and size rows have labels on the left and fields stretching to
	 * the right, followed by the alignment selector spanning both columns.
	 */
	private CSIPanel getCSIPanelPropsPanel1() {
		if (ivjCSIPanelPropsPanel1 == null) {
			try {
				ivjCSIPanelPropsPanel1 = new CSIPanel();
				ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
				ivjCSIPanelPropsPanel1.setBorder(new EtchedBorder());
				ivjCSIPanelPropsPanel1.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 1;
				constraintsCSILabelNome.gridy = 1;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 3, 6);
				getCSIPanelPropsPanel1().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSITextFieldNome = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNome.gridx = 2;
				constraintsCSITextFieldNome.gridy = 1;
				constraintsCSITextFieldNome.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSITextFieldNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNome.weightx = 1.0;
				constraintsCSITextFieldNome.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIPanelPropsPanel1().add(getCSITextFieldNome(), constraintsCSITextFieldNome);

				java.awt.GridBagConstraints constraintsCSITextFieldTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSITextFieldTamanhoES.gridx = 2;
				constraintsCSITextFieldTamanhoES.gridy = 2;
				constraintsCSITextFieldTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldTamanhoES.weightx = 1.0;
				constraintsCSITextFieldTamanhoES.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanelPropsPanel1().add(getCSITextFieldTamanhoES(), constraintsCSITextFieldTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSILabelTamanhoES.gridx = 1;
				constraintsCSILabelTamanhoES.gridy = 2;
				constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 5, 6);
				getCSIPanelPropsPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

				java.awt.GridBagConstraints constraintsCSIAlinhamentoPropriedades = new java.awt.GridBagConstraints();
				constraintsCSIAlinhamentoPropriedades.gridx = 1;
				constraintsCSIAlinhamentoPropriedades.gridy = 3;
				constraintsCSIAlinhamentoPropriedades.gridwidth = 2;
				constraintsCSIAlinhamentoPropriedades.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIAlinhamentoPropriedades.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIAlinhamentoPropriedades.weightx = 1.0;
				constraintsCSIAlinhamentoPropriedades.weighty = 1.0;
				constraintsCSIAlinhamentoPropriedades.insets = new java.awt.Insets(6, 12, 6, 12);
				getCSIPanelPropsPanel1().add(getCSIAlinhamentoPropriedades(), constraintsCSIAlinhamentoPropriedades);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPropsPanel1;
	}

	private CSIText getCSITextFieldNome() {
		if (ivjCSITextFieldNome == null) {
			try {
				ivjCSITextFieldNome = new CSIText();
				ivjCSITextFieldNome.setName("CSITextFieldNome");
				ivjCSITextFieldNome.setTamanho(100);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNome;
	}

	/**
	 * Size input; its mask "###" and blank mask character come from the imask library, and the Ok
	 * handler trims the text before parsing it.
	 */
	private CSIGenericBean getCSITextFieldTamanhoES() {
		if (ivjCSITextFieldTamanhoES == null) {
			try {
				ivjCSITextFieldTamanhoES = new CSIGenericBean();
				((Component) ivjCSITextFieldTamanhoES).setName("CSITextFieldTamanhoES");
				((IMask) ivjCSITextFieldTamanhoES).setMask("###");
				((IMask) ivjCSITextFieldTamanhoES).setMaskCharacter(EditableCharacter.BLANK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTamanhoES;
	}

	/**
	 * Wraps the operations list so it scrolls; the nested getter call returns the already assigned
	 * field.
	 */
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				getJScrollPane1().setViewportView(getCSIListOperacoes());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Holds the single properties page at index 0; inicializaInternacionalizacao replaces the
	 * placeholder title through setTitleAt(0), and the Ok handler selects index 0 to show the size
	 * field.
	 */
	private JTabbedPane getJTabbedPaneCampoTexto() { 
		if (ivjJTabbedPaneCampoTexto == null) {
			try {
				ivjJTabbedPaneCampoTexto = new JTabbedPane();
				ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");

				ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPaneCampoTexto;
	}

	public CSIMessageManager getMessageManager() {
		return messageManager;
	}

	/**
	 * Stacks the properties panel above the operations panel, with both growing equally with the
	 * tab.
	 */
	private JPanel getPagePropriedades() {
		if (ivjPagePropriedades == null) {
			try {
				ivjPagePropriedades = new JPanel();
				ivjPagePropriedades.setName("PagePropriedades");
				ivjPagePropriedades.setToolTipText("");
				ivjPagePropriedades.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPropsPanel1.gridx = 0;
				constraintsCSIPanelPropsPanel1.gridy = 0;
				constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPropsPanel1.weightx = 1.0;
				constraintsCSIPanelPropsPanel1.weighty = 1.0;
				constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

				java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades2 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPainelPropriedades2.gridx = 0;
				constraintsCSIPanelPainelPropriedades2.gridy = 1;
				constraintsCSIPanelPainelPropriedades2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPainelPropriedades2.weightx = 1.0;
				constraintsCSIPanelPainelPropriedades2.weighty = 1.0;
				constraintsCSIPanelPainelPropriedades2.insets = new java.awt.Insets(6, 12, 12, 12);
				getPagePropriedades().add(getCSIPanelPainelPropriedades2(),
						constraintsCSIPanelPainelPropriedades2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPagePropriedades;
	}

	/**
	 * Created once and reused, so the child dialog keeps its state between uses; before each show
	 * the plus handler gives it a fresh operation through setCampo.
	 */
	public TelaCampoEscolhaOperacao getTelaCampoEscolhaOperacao() {
		if (this.telaEscolhaOp == null)
			this.telaEscolhaOp = new TelaCampoEscolhaOperacao(this.getColecaoConstante(), this.getMessageManager());
		return this.telaEscolhaOp;
	}

	/**
	 * Empty, so every error caught by the getters and connEtoC wrappers is dropped; a getter whose
	 * construction failed returns whatever its field then holds, possibly null.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Replaces the hardcoded captions with texts from the collection. The lookups run in order
	 * inside one try, so the first missing key stops the rest, and the remaining widgets keep
	 * their built-in captions.
	 */
	public void inicializaInternacionalizacao() {
		try{
			this.setTitle(this.colecaoConstante.busca("TITULO_TELA_CAMPO_OP"));
			this.getCSIButtonOk().setText(this.colecaoConstante.busca("BTN_OK"));
			this.getCSIButtonCancel().setText(this.colecaoConstante.busca("BTN_CANCELAR"));
			
			this.getJTabbedPaneCampoTexto().setTitleAt(0, this.colecaoConstante.busca("PROPRIEDADES"));
			this.getCSILabelNome().setText(this.colecaoConstante.busca("LABEL_NOME"));
			this.getCSILabelTamanhoES().setText(this.colecaoConstante.busca("LABEL_TAM_ES"));
			this.getCSILabelOperacoes().setText(this.colecaoConstante.busca("LABEL_OP"));
			this.getCSIButtonMais().setText(this.colecaoConstante.busca("LABEL_OPER_MAIS"));
			this.getCSIButtonMenos().setText(this.colecaoConstante.busca("LABEL_OPER_MENOS"));
			this.getCSIAlinhamentoPropriedades().inicializaInternacionalizacao(this.colecaoConstante);
	
		}catch(ExcecaoObjetoInexistente eoe){}
	}

	/**
	 * Adds the shared handler to each button; without this, no button reacts to clicks.
	 */
	private void initConnections() throws java.lang.Exception {
		getCSIButtonMais().addActionListener(ivjEventHandler);
		getCSIButtonCancel().addActionListener(ivjEventHandler);
		getCSIButtonMenos().addActionListener(ivjEventHandler);
		getCSIButtonOk().addActionListener(ivjEventHandler);
	}

	/**
	 * Setting the content pane calls the lazy getters, which build the whole widget tree before
	 * initConnections attaches the handler.
	 */
	private void initialize() {
		try {
			setName("TelaCampoOperacao");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(452, 504);
			setTitle("Campo de Operação");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs after the try, so captions are localized even if part of the setup failed.
		this.inicializaInternacionalizacao();
	}

	/**
	 * Removes the same index from both vectors to keep them aligned, then pushes the shortened
	 * list to the widget. The index must lie inside the vectors, or removeElementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void removeLista(int indice) {
		listaOperacoes.removeElementAt(indice);
		display.removeElementAt(indice);
		this.getCSIListOperacoes().setListData(display);
	}

	public void setCampo(CampoOperacaoSDI campo) {
		this.campo = campo;
	}

	public void setColecaoConstante(ColecaoConstante colecao) {
		this.colecaoConstante=colecao;
	}
	
	public void setMessageManager(CSIMessageManager messageManager) {
		this.messageManager = messageManager;
	}

	/**
	 * Looks up the message, the alert title and the button label; if any key is missing, no alert
	 * appears, but callers still move focus and return.
	 */
	private void showAlerta(String msg) {
		try{
		this.getMessageManager().mostraMensagemAlerta(this.
				colecaoConstante.busca(msg),
				this.colecaoConstante.busca(
						"TITULO_ALERTA"), 
				this.colecaoConstante.busca("BTN_OK"));
		}catch(ExcecaoObjetoInexistente eoe){}
	}

}
