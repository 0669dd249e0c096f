/*
 * Modal dialog that lets the user pick which kind of field to add to a layout section, then
 * creates and places that field. Callers first pass the layout and tree model through
 * setParametros, then call setRaiz with the section code and the selected tree node; this records
 * the context and enables only the radio buttons that suit that section. On Ok, the Cadastro and
 * Processamento choices open the field-registration screen and insert its result at once. Check
 * sum, Constante, Operação and Tipificação instead place a new empty field in Ponte and ask the
 * server-side GUI client to open their editor, and confirma later accepts those four types. Each
 * insertion goes into the layout section chosen by raiz and is appended as the last child of the
 * selected tree node, while clicouEmOk tells the caller whether the dialog ended through a
 * confirmation.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoAutoIncremento;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Acts as its own action listener for the buttons, as the radio-group listener that builds the
 * shared ButtonGroup, and as the listener object handed to Ponte when Ok is pressed.
 */
public class TelaAdicionarCampo extends CSIDialog implements ActionListener, IntConstantesParametrizador, IntLayoutListener , RadioButtonGroupListener {
	
	/**
	 * Owner screen that supplies the field-registration dialog, the parameter client and its
	 * session id; it is also bound into every tree node this dialog creates.
	 */
	TelaParametrizador telaParametrizador = null;
	
	/**
	 * Translated labels keyed by message code, filled by inicializaInternacionalizacao; the
	 * Cadastro branch also reads it to translate the placeholder mask name.
	 */
	private ColecaoConstante colecaoConstante;
	
	/**
	 * Components are built lazily by their getters and cached in these fields; null means the
	 * component has not been built yet.
	 */
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSIPanel ivjCSIDialogContentPane = null;
	private CSIPanel ivjCSIPanelOpcoesCampo = null;
	private CSIRadioButton ivjCSIRadioButtonAutoIncremento = null;
	private CSIRadioButton ivjCSIRadioButtonCadastro = null;
	private CSIRadioButton ivjCSIRadioButtonCheckSum = null;
	private CSIRadioButton ivjCSIRadioButtonConstante = null;
	private CSIRadioButton ivjCSIRadioButtonContadorCarga = null;
	private CSIRadioButton ivjCSIRadioButtonOperacao = null;
	private CSIRadioButton ivjCSIRadioButtonSistema = null;
	private CSIRadioButton ivjCSIRadioButtonTipificação = null;
	/** Variável para guardar o valor do campo Indefinido (campo cadastro sem mascara) definido na tabela para fazer a troca para idioma corrente.*/
	private String INDEFINIDO = "processamento";
	/** Varável que indica se o diálogo foi executado com sucesso*/ 
	private boolean clicouEmOk = false;
	/** Variável com o layout corrente*/
	private LayoutSDI layout = null;
	/** Variável com a masacara do campo cadastro.*/
	private MascaraCadastroBasico mcb = null;
	/** Botões de opção*/
	private JRadioButton[] botoes;
	
	/** O modelo da árvore onde serão inseridos os campos. */
	private DefaultTreeModel modeloDaArvore;
	
	/** O Nó da árvore onde será inserido o campo. */
	private DefaultMutableTreeNode noDaArvore = null;
	
	/** Botões de opção no caso de seleção de um cabeçalho.*/
	private JRadioButton[] botoes_c;
	
	/** Botões de opção no caso de seleção de detalhe.*/
	private JRadioButton[] botoes_d;
	
	/** Botões de opção no caso de seleção de rodape.*/
	private JRadioButton[] botoes_r;
	
	/** Botões de opção no caso de seleção de layout.*/
	private JRadioButton[] botoes_l;
	
	/** Variável que indica o lugar corrente */
	private int raiz;
	
	/** Nó corrente.*/
	private No noAtual = null;
	
	/** Indica a posição de inserção.*/
	private int posicaoEntreAsFolhas = 0;
	
	/**
	 * The only value controleAdicionarCampo acts on; any other value leaves the buttons as they
	 * are.
	 */
	private static final int INSERIR = 0;
	/**
	 * One group shared by all nine radio buttons; a button joins it when its group event arrives,
	 * and joining the group is what makes the choices mutually exclusive.
	 */
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	private CSIRadioButton ivjCSIRadioButtonProcessamento = null;
	

	public TelaAdicionarCampo(TelaParametrizador paramTela) {
		super(paramTela);
		
		// Modality is set before initialize, so show() blocks the caller until dispose and the
		// caller can then read clicouEmOk.
		setModal(true);
		
		telaParametrizador = paramTela;
		
		initialize();
		
	}

	public void actionPerformed(ActionEvent e)
	{
		// Routes each source to its connEtoC wrapper by identity; the getters return cached
		// instances, so the comparison matches. Processamento is not registered for actions, so
		// its state is read only when Ok is pressed.
		if (e.getSource() == getCSIRadioButtonCadastro())
			connEtoC3(e);
		if (e.getSource() == getCSIRadioButtonSistema())
			connEtoC6(e);
		if (e.getSource() == getCSIButtonOk())
			connEtoC9(e);
		if (e.getSource() == getCSIRadioButtonAutoIncremento())
			connEtoC1(e);
		if (e.getSource() == getCSIRadioButtonTipificação())
			connEtoC8(e);
		if (e.getSource() == getCSIButtonCancel())
			connEtoC10(e);
		if (e.getSource() == getCSIRadioButtonCheckSum())
			connEtoC5(e);
		if (e.getSource() == getCSIRadioButtonOperacao())
			connEtoC4(e);
		if (e.getSource() == getCSIRadioButtonContadorCarga())
			connEtoC2(e);
		if (e.getSource() == getCSIRadioButtonConstante())
			connEtoC7(e);
	}
	
	/**
	 * Metodo chamado no cancelamento da tela de parametrização de campos.
	 */
	public void cancela(){
		// Unlike the Cancel button, this resets the result flag and re-enables the dialog without
		// disposing it, so the dialog stays open for another choice.
		clicouEmOk = false;
		setEnabled(true);
	}
	
	/**
	 * False at first and after Cancel or cancela; true after confirma or after a confirmed
	 * Cadastro or Processamento entry.
	 */
	public boolean clicouEmOk() {
		return clicouEmOk;
	}
	
	/**
	 * Metodo chamado na confirmacao da tela de parametrização de campos.
	 * Adiciona um nó a arvore e adiciona o campo aos campos do layout.
	 */
	public void confirma(Object campo) {
		// Re-enables the dialog, then inserts only the four field types that the Ok handler
		// creates and passes to Ponte; for any other object nothing is inserted, but the flag is
		// still set and the dialog closes.
		setEnabled(true);
		if ((campo instanceof CampoConstante )||( campo instanceof CampoOperacaoSDI) || (campo instanceof CampoCheckSum) ||(campo instanceof CampoTipo)){
			insereCampo((CampoArquivo)campo);
			// Appends the node as the last child, because the index equals the current child count
			// (with 3 children the index is 3). The label is the external name alone, without the
			// mask suffix that Cadastro adds.
			modeloDaArvore.insertNodeInto(criaNo(((CampoArquivo)campo).getNomeExterno(),campo),noDaArvore,modeloDaArvore.getChildCount(noDaArvore));
		}
		clicouEmOk = true;
		dispose();
	}

	/**
	 * Each connEtoC wrapper forwards the event to its handler and passes any Throwable to
	 * handleException, so an error in a handler does not propagate out of actionPerformed.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.cSIRadioButtonAutoIncremento_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonContadorCarga_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonCadastro_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonOperacao_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonCheckSum_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonSistema_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonConstante_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIRadioButtonTipificação_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each connEtoM method adds one radio button to the shared ButtonGroup;
	 * radioButtonGroupEncontrado calls it when that button reports its group event.
	 */
	private void connEtoM1() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonAutoIncremento());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonCadastro());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM3() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonCheckSum());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM4() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonConstante());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM5() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonProcessamento());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM6() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonContadorCarga());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM7() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonOperacao());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM8() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonSistema());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM9() {
		try {
			this.getButtonGroup1().add(getCSIRadioButtonTipificação());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Método acionado para possiveis configurações necessárias ao disparar o diálogo. 
	 * Controla os botões de seleção de acordo com o ítem selecionado.
	 * @param value int
	 */
	public void controleAdicionarCampo(int value) {
		// With INSERIR, Auto Incremento is selected and the other seven field buttons are
		// disabled; Processamento is not touched and keeps its enabled state.
		if(value == INSERIR){
			//campo auto incremento
			getCSIRadioButtonAutoIncremento().setSelected(true);		
			//informações de campo
			getCSIRadioButtonCadastro().setEnabled(false);
			getCSIRadioButtonCheckSum().setEnabled(false);
			getCSIRadioButtonConstante().setEnabled(false);
			getCSIRadioButtonContadorCarga().setEnabled(false); 
			getCSIRadioButtonOperacao().setEnabled(false);
			getCSIRadioButtonSistema().setEnabled(false);
			getCSIRadioButtonTipificação().setEnabled(false);	
		}
				
		
	}
	/**
	 * Cria um nó da árvore.
	 * @param nome java.lang.String
	 * @param o java.lang.Object
	 * @return javax.swing.tree.DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode criaNo(String nome, Object o){
		// Wraps the label and field in a NoTreeTelaParametrizador bound to the owner screen,
		// inside a DynamicTreeNode; because setRaiz casts nodes to DynamicTreeNode, a node made
		// here can later be passed to setRaiz.
		return new DynamicTreeNode(new NoTreeTelaParametrizador(nome, o, telaParametrizador));
	}
	
	public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent) {
		// Clears the flag before closing, so the caller reads clicouEmOk() as false.
		clicouEmOk = false;
		dispose();
	}

	public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {

		// Ponte receives this dialog as its listener before any branch runs, ahead of any field
		// being placed there.
		Ponte.setListener(this);
		
		// Cadastro and Processamento both reuse the owner's TelaCampoCadastro and differ only in
		// the processing flag and in the node label. The result is read right after show(), so
		// that screen must already be closed at that point.
		if(getCSIRadioButtonCadastro().isSelected()){
			TelaCampoCadastro telaCC = telaParametrizador.getTelaCampoCadastro();
			telaCC.setMCB(mcb);
			telaCC.setEhCampoProcessamento(false);
			telaCC.show();
			CampoClasse campoClasse = telaCC.getCampo();
			if(telaCC.clicouEmOk()){
				// Builds the label suffix. An empty mask name is replaced by the translated text
				// for INDEFINIDO, or by the raw key when no translation exists; any other name
				// goes through Util.trataNomeMascara. For example, external name X with an empty
				// mask and no translation becomes "X (processamento)".
				String ma = campoClasse.getMascaraAtributo().getNome();
				//trata a ma para fazer a troca para a linguagem corrente.
				if(ma.equals("")){
					try {
						ma = colecaoConstante.busca(INDEFINIDO);
					} catch (ExcecaoObjetoInexistente e) {
						ma = INDEFINIDO;
					}
				} else {
					ma = Util.trataNomeMascara(ma);
				}
				// The layout is updated first and the tree second; insereCampo picks the section
				// from raiz and noAtual, so setRaiz must have run before Ok.
				insereCampo((CampoArquivo)campoClasse);
				modeloDaArvore.insertNodeInto(criaNo(((CampoArquivo)campoClasse).getNomeExterno()
													+ " " + "(" + ma + ")",campoClasse),noDaArvore,modeloDaArvore.getChildCount(noDaArvore));
				clicouEmOk = true;
				dispose();
			}
		} else if(getCSIRadioButtonProcessamento().isSelected()){
			TelaCampoCadastro telaCC = telaParametrizador.getTelaCampoCadastro();
			telaCC.setMCB(mcb);
			telaCC.setEhCampoProcessamento(true);
			telaCC.show();
			CampoClasse campoClasse = telaCC.getCampo();
			if(telaCC.clicouEmOk()){
				insereCampo((CampoArquivo)campoClasse);
				modeloDaArvore.insertNodeInto(criaNo(((CampoArquivo)campoClasse).getNomeExterno()
													+ " " + "(" + INDEFINIDO + ")",campoClasse),noDaArvore,modeloDaArvore.getChildCount(noDaArvore));
				clicouEmOk = true;
				dispose();
			}
		} else if(getCSIRadioButtonCheckSum().isSelected()){
			// A blank check-sum field goes to Ponte together with every detail of the layout (the
			// list is null when there are none); the dialog stays open here and no flag is set.
			CampoCheckSum campoCS = new CampoCheckSum();
			
			DetalheSDI[] dets = retornaDetalhes();
			
			Ponte.setCampo(campoCS);
			Ponte.setListaCampo(dets);
			try {
				// The editor is opened through the server-side GUI client for this session; a
				// communication failure is only printed, and the dialog stays open.
				telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoCheckSum(telaParametrizador.getParametroClient().getIdSessao());
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			}
		} else if(getCSIRadioButtonConstante().isSelected()){
			// Same pattern as Check sum, but without a detail list; Operação and Tipificação below
			// follow it as well.
			CampoConstante campoCTE = new CampoConstante();
			Ponte.setCampo(campoCTE);
			
			try {
				telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoConstante(telaParametrizador.getParametroClient().getIdSessao());
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			}
		} else if(getCSIRadioButtonOperacao().isSelected()){
			CampoOperacaoSDI campoOperacao = new CampoOperacaoSDI();
			Ponte.setCampo(campoOperacao);
			try {
				telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoOperacao(telaParametrizador.getParametroClient().getIdSessao());
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			}
		} else if(getCSIRadioButtonTipificação().isSelected()){
			CampoTipo campoTipo = new CampoTipo();
			Ponte.setCampo(campoTipo);
			
			try {
				telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoTipificacao(telaParametrizador.getParametroClient().getIdSessao());
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			}
			
		}
	}

	public void cSIRadioButtonAutoIncremento_ActionPerformed(ActionEvent actionEvent) {
		
	}
	
	public void cSIRadioButtonCadastro_ActionPerformed(ActionEvent actionEvent) {
	}
	
	public void cSIRadioButtonCheckSum_ActionPerformed(ActionEvent actionEvent) {
	}
	
	public void cSIRadioButtonConstante_ActionPerformed(ActionEvent actionEvent) {
	}
	
	public void cSIRadioButtonContadorCarga_ActionPerformed(ActionEvent actionEvent) {
	}
	
	public void cSIRadioButtonOperacao_ActionPerformed(ActionEvent actionEvent) {
	}
	
	public void cSIRadioButtonSistema_ActionPerformed(ActionEvent actionEvent) {
	}
	
	public void cSIRadioButtonTipificação_ActionPerformed(ActionEvent actionEvent) {	
	}
	/**
	 * Retorna a propriedade buttonGroup1.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonGroup1() {
		// Created on first use and cached, so every connEtoM call adds to this same instance.
		if (ivjButtonGroup1 == null) {
			try {
				ivjButtonGroup1 = new javax.swing.ButtonGroup();
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonGroup1;
	}
	
	private CSIButton getCSIButtonCancel() {
		// Built once; later calls return the cached instance, which actionPerformed relies on for
		// its identity checks. The English text set here is replaced when translations load.
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				ivjCSIButtonCancel.setText("Cancel");
				ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(75, 23));
				// Ok spans x 143 to 242, so Cancel at x 246 leaves a 4-pixel gap; because the
				// content pane has no layout manager, these bounds alone decide placement.
				ivjCSIButtonCancel.setBounds(246, 209, 99, 23);
				ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancel;
	}
	
	private CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setText("Ok");
				ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjCSIButtonOk.setBounds(143, 209, 99, 23);
				ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(75, 23));
				ivjCSIButtonOk.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}
	
	private CSIPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				// With a null layout, the children appear only where their setBounds values put
				// them.
				ivjCSIDialogContentPane.setLayout(null);
				getCSIDialogContentPane().add(getCSIPanelOpcoesCampo(), getCSIPanelOpcoesCampo().getName());
				getCSIDialogContentPane().add(getCSIButtonOk(), getCSIButtonOk().getName());
				getCSIDialogContentPane().add(getCSIButtonCancel(), getCSIButtonCancel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	
	private CSIPanel getCSIPanelOpcoesCampo() {
		if (ivjCSIPanelOpcoesCampo == null) {
			try {
				ivjCSIPanelOpcoesCampo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanelOpcoesCampo.setName("CSIPanelOpcoesCampo");
				ivjCSIPanelOpcoesCampo.setPreferredSize(new java.awt.Dimension(340, 140));
				ivjCSIPanelOpcoesCampo.setLayout(null);
				// Placed at (15,18) and sized 334x180, this panel holds the nine radio buttons in
				// two columns, the left at x 37 and the right at x 173, with rows 31 pixels apart
				// starting at y 18.
				ivjCSIPanelOpcoesCampo.setBounds(15, 18, 334, 180);
				ivjCSIPanelOpcoesCampo.setMinimumSize(new java.awt.Dimension(350, 140));
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonAutoIncremento(), getCSIRadioButtonAutoIncremento().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonCadastro(), getCSIRadioButtonCadastro().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonCheckSum(), getCSIRadioButtonCheckSum().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonConstante(), getCSIRadioButtonConstante().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonContadorCarga(), getCSIRadioButtonContadorCarga().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonOperacao(), getCSIRadioButtonOperacao().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonSistema(), getCSIRadioButtonSistema().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonTipificação(), getCSIRadioButtonTipificação().getName());
				getCSIPanelOpcoesCampo().add(getCSIRadioButtonProcessamento(), getCSIRadioButtonProcessamento().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelOpcoesCampo;
	}
/**
 * Retorna a propriedade cSIRadioButtonAutoIncremento.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonAutoIncremento() {
	// Each radio getter follows the same lazy pattern: create the button once, name it, give it
	// default text and absolute bounds, and return the cached instance afterwards.
	if (ivjCSIRadioButtonAutoIncremento == null) {
		try {
			ivjCSIRadioButtonAutoIncremento = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonAutoIncremento.setName("CSIRadioButtonAutoIncremento");
			ivjCSIRadioButtonAutoIncremento.setText("Auto Incremento");
			ivjCSIRadioButtonAutoIncremento.setBounds(37, 18, 119, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonAutoIncremento;
}
/**
 * Retorna a propriedade cSIRadioButtonCadastro.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonCadastro() {
	if (ivjCSIRadioButtonCadastro == null) {
		try {
			ivjCSIRadioButtonCadastro = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonCadastro.setName("CSIRadioButtonCadastro");
			ivjCSIRadioButtonCadastro.setText("Cadastro");
			ivjCSIRadioButtonCadastro.setBounds(37, 49, 77, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonCadastro;
}
/**
 * Retorna a propriedade cSIRadioButtonCheckSum.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonCheckSum() {
	if (ivjCSIRadioButtonCheckSum == null) {
		try {
			ivjCSIRadioButtonCheckSum = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonCheckSum.setName("CSIRadioButtonCheckSum");
			ivjCSIRadioButtonCheckSum.setText("Check sum");
			ivjCSIRadioButtonCheckSum.setBounds(37, 80, 89, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonCheckSum;
}
/**
 * Retorna a propriedade cSIRadioButtonConstante.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonConstante() {
	if (ivjCSIRadioButtonConstante == null) {
		try {
			ivjCSIRadioButtonConstante = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonConstante.setName("CSIRadioButtonConstante");
			ivjCSIRadioButtonConstante.setText("Constante");
			ivjCSIRadioButtonConstante.setBounds(37, 111, 83, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonConstante;
}
/**
 * Retorna a propriedade cSIRadioButtonContadorCarga.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonContadorCarga() {
	if (ivjCSIRadioButtonContadorCarga == null) {
		try {
			ivjCSIRadioButtonContadorCarga = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonContadorCarga.setName("CSIRadioButtonContadorCarga");
			ivjCSIRadioButtonContadorCarga.setText("Contador de carga");
			ivjCSIRadioButtonContadorCarga.setBounds(173, 18, 130, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonContadorCarga;
}
/**
 * Retorna a propriedade cSIRadioButtonOperacao.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonOperacao() {
	if (ivjCSIRadioButtonOperacao == null) {
		try {
			ivjCSIRadioButtonOperacao = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonOperacao.setName("CSIRadioButtonOperacao");
			ivjCSIRadioButtonOperacao.setText("Operação");
			ivjCSIRadioButtonOperacao.setBounds(173, 49, 81, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonOperacao;
}
/**
 * Retorna a propriedade cSIRadioButtonProcessamento.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonProcessamento() {
	if (ivjCSIRadioButtonProcessamento == null) {
		try {
			ivjCSIRadioButtonProcessamento = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonProcessamento.setName("CSIRadioButtonProcessamento");
			ivjCSIRadioButtonProcessamento.setText("Processamento");
			ivjCSIRadioButtonProcessamento.setBounds(37, 142, 108, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonProcessamento;
}
/**
 * Retorna a propriedade cSIRadioButtonSistema.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonSistema() {
	if (ivjCSIRadioButtonSistema == null) {
		try {
			ivjCSIRadioButtonSistema = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonSistema.setName("CSIRadioButtonSistema");
			ivjCSIRadioButtonSistema.setText("Sistema");
			ivjCSIRadioButtonSistema.setBounds(173, 80, 72, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonSistema;
}
/**
 * Retorna a propriedade cSIRadioButtonTipificação.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonTipificação() {
	if (ivjCSIRadioButtonTipificação == null) {
		try {
			ivjCSIRadioButtonTipificação = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonTipificação.setName("CSIRadioButtonTipificação");
			ivjCSIRadioButtonTipificação.setText("Tipificação");
			ivjCSIRadioButtonTipificação.setBounds(173, 111, 87, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonTipificação;
}

/**
 * Habilita os botões conforme o lugar corrente.
 */
private void habilitaControles(){
	
	
	// Disables every button in the four section arrays first, so only the chosen section's buttons
	// end up enabled; a raiz other than 0, 1 or 2 leaves them all disabled with nothing newly
	// selected. Processamento belongs to none of the arrays, so this method never changes its
	// enabled state.
	for (int i = 0; i < botoes_c.length; i++) {
		botoes_c[i].setEnabled(false);
	}
	
	for (int i = 0; i < botoes_d.length; i++) {
		botoes_d[i].setEnabled(false);
	}
	
	for (int i = 0; i < botoes_r.length; i++) {
		botoes_r[i].setEnabled(false);
	}
	
	for (int i = 0; i < botoes_l.length; i++) {
		botoes_l[i].setEnabled(false);
	}
	
	// Cabeçalho: Constante is selected. Pass 0 enables Constante, pass 1 enables Contador de carga
	// and pass 2 enables Sistema, but each pass then disables Check sum, Contador de carga and
	// Sistema, so only Constante stays enabled.
	if(raiz == 0){
		
		botoes_c[0].setSelected(true);
		
		for (int i = 0; i < botoes_c.length; i++) {
			botoes_c[i].setEnabled(true);
			getCSIRadioButtonCheckSum().setEnabled(false);
			getCSIRadioButtonContadorCarga().setEnabled(false); 
			getCSIRadioButtonSistema().setEnabled(false);			
		}
		
		return;
		
	} else if(raiz == 1){
		
		// Detalhe: when a cadastro mask is set, Cadastro, Constante, Operação and Tipificação are
		// enabled and Cadastro is selected; without a mask, only Auto Incremento is enabled and
		// selected.
		if(mcb !=null){
			
			botoes_d[0].setSelected(true);
			
			for (int i = 0; i < botoes_d.length; i++) {
				botoes_d[i].setEnabled(true);
			}
			
			return;
		
		} else {
			
			botoes_l[0].setSelected(true);
			
			for (int i = 0; i < botoes_l.length; i++) {
				botoes_l[i].setEnabled(true);
			}			
			
			return;
			
		}
	}  else if(raiz ==2){
		
		// Rodapé: Check sum is selected, and Check sum and Constante end up enabled, while the
		// extra calls keep Contador de carga and Sistema disabled.
		botoes_r[0].setSelected(true);
		
		for (int i = 0; i < botoes_r.length; i++) {
			botoes_r[i].setEnabled(true);
			getCSIRadioButtonContadorCarga().setEnabled(false); 
			getCSIRadioButtonSistema().setEnabled(false);			
		}
		
		return;		
	
	}

}
/**
 * Chamado sempre que ocorre uma exceção.
 *
 */
private void handleException(Throwable exception) {

}
/**
 * Inicializa os rótulos de acordo com a linguagem selecionada
 */
public void inicializaInternacionalizacao() {
	
	// Requests all twelve message codes for the session in one getMsgs call; the returned
	// collection replaces any earlier one.
	if(telaParametrizador.getParametroClient() != null){
		
	
		String[] codigos = new String[12];
		codigos[0] = "TIT_TELA_ADICIONA_CAMPO";
		codigos[1] = "BTN_OK";
		codigos[2] = "BTN_CANCELAR";
		codigos[3] = "CAMPO_AUTO_INCREMENTO";
		codigos[4] = "CAMPO_CADASTRO";
		codigos[5] = "CAMPO_CHECK_SUM";
		codigos[6] = "CAMPO_PROCESSAMENTO";	
		codigos[7] = "CAMPO_CONSTANTE";
		codigos[8] = "CAMPO_CONTADOR_DE_CARGA";
		codigos[9] = "CAMPO_OPERACAO";
		codigos[10] = "CAMPO_SISTEMA";		
		codigos[11] = "CAMPO_TIPIFICACAO";						
		
		colecaoConstante = telaParametrizador.getParametroClient().getMsgs(2, codigos, 
																			telaParametrizador.getParametroClient().getIdSessao());
		
	} 
																		
	
	// The lookups run in order inside one try, so the first missing code stops the rest. For
	// example, if CAMPO_CHECK_SUM is absent, the title, both buttons, Auto Incremento and Cadastro
	// are translated, while the later buttons keep their default text.
	try {
		this.setTitle(colecaoConstante.busca("TIT_TELA_ADICIONA_CAMPO"));
		
		getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
		getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));			
		
		//RadioButton		
		getCSIRadioButtonAutoIncremento().setText(colecaoConstante.busca("CAMPO_AUTO_INCREMENTO"));
		getCSIRadioButtonCadastro().setText(colecaoConstante.busca("CAMPO_CADASTRO"));
		getCSIRadioButtonCheckSum().setText(colecaoConstante.busca("CAMPO_CHECK_SUM"));	
		getCSIRadioButtonConstante().setText(colecaoConstante.busca("CAMPO_CONSTANTE"));
		getCSIRadioButtonContadorCarga().setText(colecaoConstante.busca("CAMPO_CONTADOR_DE_CARGA"));				
		getCSIRadioButtonOperacao().setText(colecaoConstante.busca("CAMPO_OPERACAO"));
		getCSIRadioButtonSistema().setText(colecaoConstante.busca("CAMPO_SISTEMA"));				
		getCSIRadioButtonTipificação().setText(colecaoConstante.busca("CAMPO_TIPIFICACAO"));
   		getCSIRadioButtonProcessamento().setText(colecaoConstante.busca("CAMPO_PROCESSAMENTO"));
   		   				

		
	}catch(ExcecaoObjetoInexistente e){
	}
	
}

private void initConnections() throws java.lang.Exception {
	// Action listeners cover both buttons and eight radio buttons, every one except Processamento.
	// Group listeners cover all nine radio buttons, so each can join the shared ButtonGroup.
	getCSIRadioButtonCadastro().addActionListener(this);
	getCSIRadioButtonSistema().addActionListener(this);
	getCSIButtonOk().addActionListener(this);
	getCSIRadioButtonAutoIncremento().addActionListener(this);
	getCSIRadioButtonTipificação().addActionListener(this);
	getCSIButtonCancel().addActionListener(this);
	getCSIRadioButtonCheckSum().addActionListener(this);
	getCSIRadioButtonOperacao().addActionListener(this);
	getCSIRadioButtonContadorCarga().addActionListener(this);
	getCSIRadioButtonConstante().addActionListener(this);
	getCSIRadioButtonAutoIncremento().addRadioButtonGroupListener(this);
	getCSIRadioButtonCadastro().addRadioButtonGroupListener(this);
	getCSIRadioButtonCheckSum().addRadioButtonGroupListener(this);
	getCSIRadioButtonConstante().addRadioButtonGroupListener(this);
	getCSIRadioButtonProcessamento().addRadioButtonGroupListener(this);
	getCSIRadioButtonContadorCarga().addRadioButtonGroupListener(this);
	getCSIRadioButtonOperacao().addRadioButtonGroupListener(this);
	getCSIRadioButtonSistema().addRadioButtonGroupListener(this);
	getCSIRadioButtonTipificação().addRadioButtonGroupListener(this);
}

/**
 * Inicializa a classe.
 */
private void initialize() {
	// Builds the component tree through the lazy getters and wires the listeners; any Throwable
	// raised there goes to handleException and initialization continues.
	try {
	try {
		setName("TelaAdicionarCampo");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(401, 259);
		setTitle("Adicionar Campo");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	} catch(Exception e){
		
	}
	
	botoes = new JRadioButton[8];
	
	botoes[0] = getCSIRadioButtonAutoIncremento();
	botoes[1] = getCSIRadioButtonCadastro();
	botoes[2] = getCSIRadioButtonCheckSum();
	botoes[3] = getCSIRadioButtonConstante();
	botoes[4] = getCSIRadioButtonContadorCarga();
	botoes[5] = getCSIRadioButtonOperacao();
	botoes[6] = getCSIRadioButtonSistema();
	botoes[7] = getCSIRadioButtonTipificação();
	
	// These arrays group the buttons per section for habilitaControles. Constante appears in the
	// cabeçalho, detalhe and rodapé sets, and Auto Incremento alone forms the set used for detalhe
	// when no mask is set.
	botoes_c = new JRadioButton[3];
	
	botoes_c[0] = getCSIRadioButtonConstante();
	botoes_c[1] = getCSIRadioButtonContadorCarga();
	botoes_c[2] = getCSIRadioButtonSistema();
	
	botoes_d = new JRadioButton[4];
	
	botoes_d[0] = getCSIRadioButtonCadastro();
	botoes_d[1] = getCSIRadioButtonConstante();
	botoes_d[2] = getCSIRadioButtonOperacao();
	botoes_d[3] = getCSIRadioButtonTipificação();
	
	botoes_r = new JRadioButton[2];
	
	botoes_r[0] = getCSIRadioButtonCheckSum();
	botoes_r[1] = getCSIRadioButtonConstante();
	
	botoes_l = new JRadioButton[1];

    botoes_l[0] = getCSIRadioButtonAutoIncremento();
    
    // Runs last, so the translated texts replace the defaults set by the getters; it relies on
    // telaParametrizador, which the constructor assigns before calling initialize.
    inicializaInternacionalizacao();
   
}

/**
 * Insere um novo campo em seu devido lugar.
 *
 */
private void insereCampo(CampoArquivo novoCampo){
	
	// The section is chosen by raiz. 0 means cabeçalho and 2 means rodapé. 1 means the detail held
	// by the current node, or the layout's auto-increment slot when that node has no content. Any
	// other raiz, or a raiz-1 node holding something else, inserts nothing.
	if(raiz == 0){		
		layout.getCabecalho().insereCampo(novoCampo);
		return;
	}
	
	if(raiz == 1){
		
		if(noAtual.getConteudo() instanceof DetalheSDI){
			((DetalheSDI) noAtual.getConteudo()).insereCampo(novoCampo);
				return;
		} else
			if(noAtual.getConteudo() == null){
				// The cast requires novoCampo to be a CampoAutoIncremento; any other type throws
				// ClassCastException here.
				layout.setCampo_ai((CampoAutoIncremento) novoCampo);
				return;
			}
	}
	
	if(raiz == 2){
		layout.getRodape().insereCampo(novoCampo);
		return;
	}  	
	
	
}

/**
 * Utiliza os detalhes inseridos para inserir o campo em tais detalhes. 
 */
private void insereCampoEmDetalhes(CampoArquivo novoCampo){
	
	DetalheSDI[] d = retornaDetalhes();

	if((d!=null) && (d[0] != null)){
		for (int i = 0; i < d.length; i++) {
				d[i].insereCampo(novoCampo);
		}
	} else
			return;	
	
}

public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) 
{

	if (e.getSource() == getCSIRadioButtonAutoIncremento())
		connEtoM1();
	if (e.getSource() == getCSIRadioButtonCadastro())
		connEtoM2();
	if (e.getSource() == getCSIRadioButtonCheckSum())
		connEtoM3();
	if (e.getSource() == getCSIRadioButtonConstante())
		connEtoM4();
	if (e.getSource() == getCSIRadioButtonProcessamento())
		connEtoM5();
	if (e.getSource() == getCSIRadioButtonContadorCarga())
		connEtoM6();
	if (e.getSource() == getCSIRadioButtonOperacao())
		connEtoM7();
	if (e.getSource() == getCSIRadioButtonSistema())
		connEtoM8();
	if (e.getSource() == getCSIRadioButtonTipificação())
		connEtoM9();
}

	
	/**
	 * Método para se obter todos os campos do nó corrente utilizando 
	 * a classe do nó corrente para tratar os diferentes casos.
	 */
	private CampoArquivo[] retornaCampos(){
		
		if(!(noAtual.getConteudo() instanceof RodapeSDI)){
			return null;
		} else {
			RodapeSDI temp = (RodapeSDI) noAtual.getConteudo();
			return temp.getListaCampo();
		}
		
	}
	
	/**
	 * Busca os detalhes definidos para o layout.
	 */
	private DetalheSDI[] retornaDetalhes(){
		
		// Flattens every detail of every detail set, keeping their order; for example, sets
		// holding 2 and 1 details give an array of 3. It returns null, not an empty array, when
		// the layout has no sets or the sets hold no details.
		Vector det = new Vector();
		
		ConjuntoDetalhesSDI[] conjuntoDetalhes = layout.getConjuntoDetalhes();
		
		if(conjuntoDetalhes!=null){
		
			for (int i = 0; i < conjuntoDetalhes.length; i++) {
				
				DetalheSDI[] d = conjuntoDetalhes[i].getDetalhes();
				
				// Each set must return a non-null array, because its length is read directly.
				for (int j = 0; j < d.length; j++) {
						det.addElement(d[j]);
					}
			
			}
				
			if(det.size() > 0){
				
				DetalheSDI temp[] = new DetalheSDI[det.size()];
				det.copyInto(temp);
				return temp;
				
			} else{
				return null;			
			}
		
		} else
			return null;
	
	}
	
	
	/**
	 * Seta a mascara para o campo cadastro.
	 * @param mcb com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico
	 */
	public void setMCB(MascaraCadastroBasico mcb){
		// The mask decides whether detalhe context offers the field buttons or only Auto
		// Incremento, and it is passed to TelaCampoCadastro on Ok; set it before setRaiz so
		// habilitaControles sees the current value.
		this.mcb = mcb;
	}
	
	/**
	 * Seta o layout de referencia.
	 * @param l LayoutSDI
	 */
	public void setParametros(LayoutSDI l, DefaultTreeModel modelo){
		// Must be called before Ok: insereCampo writes into this layout, and new nodes go through
		// this model's insertNodeInto so that tree listeners are notified.
		layout = l;
		modeloDaArvore = modelo;
	}
	
	public void setRaiz(int raiz, DefaultMutableTreeNode lastItem) {
		
		// Records the section code and the node that will receive new children. The node must be a
		// DynamicTreeNode whose user object is a No, or the casts throw. The position is reset to
		// 0 before the buttons are refreshed.
		this.raiz = raiz;
		
		this.noDaArvore = lastItem;
		
		noAtual = (No) ((DynamicTreeNode) lastItem).getUserObject();
		
		posicaoEntreAsFolhas = 0;
		
		habilitaControles();
	}
	
	/**
	 * Poe a árvore no estado desejado (cabeçalho, detalhe, rodape) 
	 */
	public void setRaiz(int raiz, DefaultMutableTreeNode lastItem, int posicao) {
		
		// Same as the two-argument form, except that the given position is stored instead of 0,
		// after the buttons are refreshed.
		this.raiz = raiz;
		
		this.noDaArvore = lastItem;
		
		noAtual = (No) ((DynamicTreeNode) lastItem).getUserObject();
		
		habilitaControles();
		
		posicaoEntreAsFolhas = posicao;
	}

}
