/*
 * Dialog that shows one order item's product code, description, quantity and prices, and accepts a
 * discount percentage that is checked against a maximum. The constructors build the Swing
 * components through lazy getters and attach one inner handler, which passes each event through a
 * connEtoC wrapper to a named handler method. The item-taking constructors then fill the fields
 * from an ItemPedido. When fields are enabled, pressing Enter in the code field looks the product
 * up through av and refills the screen with a fresh one-unit item. play shows the dialog and
 * returns retornoTela, whose tipoRetorno is 0 after the Retorna button and 1 after Escape.
 */
package com.fensaro.components.av.screens;

import com.fensaro.components.av.AV;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIQuantidade;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Componente para aplicação de desconto no item do pedido
 */

public class TelaExibicaoProduto extends CSIDialog implements ActionListener, KeyListener {  
	
    /**
     * Root panel, built once by getCSIDialogContentPane, stacking the simulation panel, an empty
     * panel and the button row in three grid rows.
     */
    private JPanel ivjCSIDialogContentPane = null;
    private CSILabel ivjlbCodigo = null;
    private CSIPanel ivjpanelSimulacao = null;
    private CSILabel ivjlbDescricao = null;
    private CSILabel ivjlbPercentual1 = null;
    private CSILabel ivjlbPrecoBruto = null;
    private CSILabel ivjlbPrecoLiquido = null;
    private CSILabel ivjlbPrecoTotal = null;
    private CSILabel ivjlbQuantidade = null;
    /**
     * Product code input; it is the only component whose key events start a product search, and it
     * is disabled unless habilitaCampos is true.
     */
    private CSIText ivjtxtCodigo = null;
    private CSIText ivjtxtDescricao = null;
    /**
     * Set to false at the end of every item fill.
     */
    private boolean habilitado; 
    /**
     * Discount percentage input; pressing Enter here runs txtPercentualValor_ActionPerformed,
     * which validates the value against descontoMaximo.
     */
    private CSIPercent ivjtxtPercentualValor = null;
    private CSIMoney ivjtxtPrecoLiquido = null;
    private CSIMoney ivjtxtPrecoTotal = null;
    private CSIQuantidade ivjtxtQuantidade = null;
    
    /**
     * Parsed from the ACRESCIMO_COMERCIAL parameter on each fill, and set to zero whenever either
     * this or the DESPESAS parameter fails to parse.
     */
    private CSIBigDecimal acrescimo;
    /**
     * Upper bound for the typed discount, used only by validaDescontoValor; stays null with the
     * constructors that take no item.
     */
    private CSIBigDecimal descontoMaximo;
    private CSIBigDecimal despesas;
    /**
     * Item currently shown; replaced by processaBuscaProduto with a freshly built one-unit item
     * after a successful search.
     */
    private ItemPedido itemPedido;
    private CSIButton ivjbtRetorna = null;
    private CSIBigDecimal quantidade;
    /**
     * Result handed back by play; recreated with zero discount value and margin on every item
     * fill, so it belongs to whichever item was filled last.
     */
    private RetornoTelaNegociacaoDesconto retornoTela;

    /**
     * Gives access to the product catalogs and to user error reporting; only the seven-argument
     * constructor assigns it, and both product-search methods dereference it.
     */
    private AV av = null;
    /**
     * Read by the item fill to decide whether the code and quantity inputs stay enabled; false
     * unless the seven-argument constructor passes true.
     */
    private boolean habilitaCampos = false;
	/**
	 * Single listener instance that initConnections registers on the dialog, the button, the code
	 * field, the quantity field and the discount field.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIMoney ivjtxtPrecoPadrao = null;
	private CSIPanel ivjCSIPanel1 = null;
	private JPanel ivjJPanel1 = null;
	private FlowLayout ivjJPanel1FlowLayout = null;

/**
 * Trata os eventos dos componentes da tela.
 */
class IvjEventHandler implements CSITextListener, ActionListener, KeyListener {
	/**
	 * Each source is tested separately and matches at most one branch: Retorna closes with type 0,
	 * Enter on quantity moves focus, and Enter on the discount field validates it.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == TelaExibicaoProduto.this.getbtRetorna()) {
			TelaExibicaoProduto.this.connEtoC9(e);
		}
		if (e.getSource() == TelaExibicaoProduto.this.gettxtQuantidade()) {
			TelaExibicaoProduto.this.connEtoC3(e);
		}
		if (e.getSource() == TelaExibicaoProduto.this.gettxtPercentualValor()) {
			TelaExibicaoProduto.this.connEtoC6(e);
		}
	}

	public void focusGained(EventObject newEvent) {}

	public void focusLost(EventObject newEvent) {}

	/**
	 * Only key presses whose source is the dialog itself are forwarded, so Escape closes the
	 * screen only while the dialog, not a child field, receives the key.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getSource() == TelaExibicaoProduto.this) {
			TelaExibicaoProduto.this.connEtoC1(e);
		}
	}

	public void keyPressed(EventObject newEvent) {}

	public void keyReleased(KeyEvent e) {}

	public void keyReleased(EventObject newEvent) {}

	public void keyTyped(KeyEvent e) {}

	public void keyTyped(EventObject newEvent) {}

	/**
	 * Callback from the code field's own listener interface; every key press there goes to
	 * txtCodigo_MaskITextKey_keyPressed, which acts only on Enter and Escape.
	 */
	public void maskITextKey_keyPressed(EventObject newEvent) {
		if (newEvent.getSource() == TelaExibicaoProduto.this.gettxtCodigo()) {
			TelaExibicaoProduto.this.connEtoC10(newEvent);
		}
	}

	public void maskITextKey_keyReleased(EventObject newEvent) {}

	public void maskITextKey_keyTyped(EventObject newEvent) {}

	public void mouseClicked(EventObject newEvent) {}

	public void mouseDragged(EventObject newEvent) {}

	public void mouseEntered(EventObject newEvent) {}

	public void mouseExited(EventObject newEvent) {}

	public void mouseMoved(EventObject newEvent) {}

	public void mousePressed(EventObject newEvent) {}

	public void mouseReleased(EventObject newEvent) {}

	public void ocusGained(EventObject newEvent) {}

	public void propertyChange(EventObject newEvent) {}

	public void stateChanged(EventObject newEvent) {}

	public void textValueChanged(EventObject newEvent) {}
}

/**
 * TelaExibicaoProduto constructor comment.
 */
public TelaExibicaoProduto() {
	// Builds and wires the components only; retornoTela, descontoMaximo, itemPedido and av stay
	// null until an item is filled or assigned, so play returns null if called first.
	super();
	initialize();
}

/**
 * TelaExibicaoProduto constructor comment.
 * @param owner java.awt.Frame
 */
public TelaExibicaoProduto(java.awt.Frame owner) {
	// Same setup as the no-argument constructor, with an owner frame.
	super(owner);
	initialize();
}

/**
 * TelaExibicaoProduto constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public TelaExibicaoProduto(java.awt.Frame owner, String title) {
	// Same setup, with an owner frame and window title; initialize then replaces the title with
	// its own.
	super(owner, title);
	initialize();
}

/**
 * TelaExibicaoProduto constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TelaExibicaoProduto(java.awt.Frame owner, String title, boolean modal) {
	// Same setup, with modality chosen by the caller; play blocks only when the dialog is modal.
	super(owner, title, modal);
	initialize();
}

/**
 * TelaExibicaoProduto constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 * @param itemPedido com.fensaro.info.pedido.ItemPedido
 * @param descontoMaximo com.fensaro.util.CSIBigDecimal
 */
public TelaExibicaoProduto(java.awt.Frame owner, String title, boolean modal, ItemPedido itemPedido, CSIBigDecimal descontoMaximo) {
	// Builds the components, then fills them from itemPedido; habilitaCampos keeps its false
	// default, so code and quantity are disabled, and av stays null.
	super(owner, title, modal);
	initialize();
	initialize(itemPedido, descontoMaximo);
}

/**
 * TelaExibicaoProduto constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TelaExibicaoProduto(java.awt.Frame owner, String title, boolean modal, ItemPedido itemPedido, CSIBigDecimal descontoMaximo, AV av, boolean habilitaCampos) {
	super(owner, title, modal);
	// Must be assigned before the fill below, because the fill reads it to decide whether the code
	// and quantity inputs are disabled.
	this.habilitaCampos = habilitaCampos;

	initialize();
	initialize(itemPedido, descontoMaximo);
	// Assigned after the fill because filling does not use av; only the later product search needs
	// it.
	this.av = av;
}

/**
 * TelaExibicaoProduto constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public TelaExibicaoProduto(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}

public void actionPerformed(ActionEvent e){
	// Same routing as the inner handler for the discount field and the Retorna button; it runs
	// only where this dialog itself is registered as the action listener.
	if (e.getSource() == gettxtPercentualValor()) {
		connEtoC6(e);
	}
	if (e.getSource() == getbtRetorna()) {
		this.connEtoC9(e);
	}	

}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void btRetorna_ActionPerformed(ActionEvent actionEvent) {
	// Return type 0 marks leaving through the Retorna button; dispose then closes the window so a
	// modal play call can return.
	retornoTela.setTipoRetorno(0);

	dispose();
}

/**
 * @return com.fensaro.info.produtos.ProdutoTransacao
 * @param codigoProduto java.lang.String
 */
private ProdutoTransacao buscaProduto(String codigoProduto) {

	Produto produto = null;
	CadastroProduto cadProduto;
	CADBancoProdutos bd = null;
	
	try {

		// Fetches the product catalog and the product database from av's concentrator; the
		// database handle is opened in a transaction that wraps only the lookup.
		cadProduto = av.getConcentradorCadastros().getCadastroProduto();
		bd = (CADBancoProdutos)av.getConcentradorCadastros().getCadastroBancoProdutos();
		// Begins the transaction with the mode value the product database expects; it is committed
		// right after the lookup or rolled back in every handled error below.
		bd.beginTransaction(6);

		// Classifies the typed code by its barcode format, and the lookup uses that pair of code
		// and type.
		String tipoCodigo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProduto);
		CodAutomacao codigoAutomacao =
			new CodAutomacao(codigoProduto, tipoCodigo);
		produto = cadProduto.buscaPorCodAutomacaoPDV(codigoAutomacao);

		bd.commitTransaction();
	}catch (ExcecaoObjetoInexistente e){
		// Each handler below prints a trace, rolls back, reports one message key through av and
		// returns null, so a caller must treat null as an error that has already been shown.
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
		try{
			// Rollback is wrapped so that its own failure, including bd still being null when the
			// error came before it was obtained, cannot prevent the user message.
			bd.rollbackTransaction();
		}catch(Exception ex){	
		}
		av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
		return null;
	}catch (ExcecaoTipoInvalido e){
		// Both an invalid type and an invalid code report the same ERRO_CODIGO_INVALIDO key.
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoTipoInvalido");
		try{
			bd.rollbackTransaction();
		}catch(Exception ex){	
		}
		av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
		return null;
	}catch (ExcecaoCodigoInvalido e){
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoCodigoInvalido");
		try{
			bd.rollbackTransaction();
		}catch(Exception ex){	
		}
		av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
		return null;
	}catch (ExcecaoLocal e){
		// Local and non-local database errors both report ERRO_BD_PRODUTOS.
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoLocal");
		try{
			bd.rollbackTransaction();
		}catch(Exception ex){	
		}

		av.trataExcecaoMic("ERRO_BD_PRODUTOS");
		return null;
	}catch (ExcecaoNaoLocal e){
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoNaoLocal");
		try{
			bd.rollbackTransaction();
		}catch(Exception ex){	
		}

		av.trataExcecaoMic("ERRO_BD_PRODUTOS");
		return null;
	}

	// pega o primeiro codigo de automacao da lista
	CodAutomacao codigoAutomacao =
		(CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();

	// Starts empty and stays empty if the state lookup fails, so the tax lookups below run with an
	// empty state.
	String uf = "";
	
	try {
		uf = GerenciadorServicosComponente.buscaUF(av);
	} catch (ExcecaoP2k excecaoP2k) {
		// segue sem a UF
	}
	
	// Defaults are zero and empty; if buscaPercentual succeeds and buscaEntrada then fails,
	// percTrib keeps the looked-up value while entrada stays empty.
	CSIBigDecimal percTrib = CSIBigDecimal.getZero();
	String entrada="";
	try {
		percTrib = GerenciadorServicosComponente.buscaPercentual (produto, uf);
		entrada = GerenciadorServicosComponente.buscaEntrada (produto, uf);
	} catch (ExcecaoLocal excecaoLocal) {
	}

	CSIBigDecimal custoRef = CSIBigDecimal.getZero();

	CSIBigDecimal quantidade = produto.getQtdeUnitariaLiquida();

	CSIBigDecimal precoVenda = null;
	if(produto.getPrecoVenda() != null) {
		Preco preco = (Preco)produto.getPrecoVenda();
		precoVenda = preco.getValor();
	}

	// Builds the transaction view of the product from the first automation code and the tax data;
	// the remaining three arguments are passed as null.
	ProdutoTransacao produtoTransacao =
		produto.getProdutoTransacao(
			codigoAutomacao,
			percTrib,
			entrada,
			null,
			null,
			null);

		// Copies the external code onto the result, since getProdutoTransacao is not relied on to
		// carry it.
		produtoTransacao.setCodigoExterno(produto.getCodigoExterno());
		System.out.println("Vou retornar o produto transacao = " + produtoTransacao);

	return produtoTransacao;
}

/**
 * @param event java.awt.event.KeyEvent
 */
private void connEtoC1(java.awt.event.KeyEvent event) {
	// Each connEtoC method catches any Throwable from its handler and hands it to handleException,
	// whose body is empty, so a failing handler never propagates into the event dispatch.
	try {
		this.cSIDialogContentPane_KeyPressed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * @param newEvent java.util.EventObject
 */
private void connEtoC10(java.util.EventObject newEvent) {
	try {
		this.txtCodigo_MaskITextKey_keyPressed(newEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent event) {
	try {
		 // Closes the dialog with return type 1 through cSIButton4_ActionPerformed;
		 // initConnections registers no component that reaches this wrapper.
		 this.cSIButton4_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent event) {
	try {
		this.txtQuantidade_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC5(ActionEvent event) {
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC6(ActionEvent event) {
	try {
		this.txtPercentualValor_ActionPerformed(event);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC7(ActionEvent event) {
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC8(ActionEvent event) {
	try {
		 this.txtMinima_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC9(ActionEvent event) {
	try {
		 this.btRetorna_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void cSIButton2_ActionPerformed(ActionEvent actionEvent) {
}

/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void cSIButton4_ActionPerformed(ActionEvent actionEvent) {
	// Return type 1, the same value that Escape sets.
	retornoTela.setTipoRetorno(1);
	dispose();	
}

/**
 * @param keyEvent java.awt.event.KeyEvent
 */
public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	// Escape closes the dialog with return type 1; every other key is ignored.
	if (keyEvent.getKeyCode()==java.awt.event.KeyEvent.VK_ESCAPE) {
		retornoTela.setTipoRetorno(1);
		dispose();
	}
}

/**
 * Return the btRetorna property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getbtRetorna() {
	// Built once; later calls return the same button, which is why comparing event sources with
	// this getter works.
	if (ivjbtRetorna == null) {
		try {
			ivjbtRetorna = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtRetorna.setName("btRetorna");
			ivjbtRetorna.setMnemonic('r');
			ivjbtRetorna.setText("Retorna");
			ivjbtRetorna.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjbtRetorna.setPreferredSize(new java.awt.Dimension(110, 21));
			ivjbtRetorna.setAlignmentX(1.0F);
			ivjbtRetorna.setMinimumSize(new java.awt.Dimension(110, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtRetorna;
}

private static void getBuilderData() {
}

/**
 * Return the CSIDialogContentPane property value.
 * @return JPanel
 */
private JPanel getCSIDialogContentPane() {
	// Three rows in one column: simulation panel (row 0), an empty panel (row 1) and the
	// right-aligned button row (row 2).
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setPreferredSize(new java.awt.Dimension(850, 354));
			ivjCSIDialogContentPane.setAlignmentX(0.0F);
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
			ivjCSIDialogContentPane.setAlignmentY(0.0F);
			java.awt.GridBagConstraints constraintspanelSimulacao = new java.awt.GridBagConstraints();
			constraintspanelSimulacao.gridx = 0; constraintspanelSimulacao.gridy = 0;
			constraintspanelSimulacao.gridwidth = 3;
			constraintspanelSimulacao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintspanelSimulacao.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintspanelSimulacao.weightx = 1.0;
			constraintspanelSimulacao.weighty = 1.0;
			constraintspanelSimulacao.insets = new java.awt.Insets(12, 12, 0, 12);
			// The getter calls here return the field assigned just above, because the null check
			// now fails, so they do not build a second panel.
			getCSIDialogContentPane().add(getpanelSimulacao(), constraintspanelSimulacao);

			java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 1;
			constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 2;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsJPanel1.weightx = 1.0;
			// With a vertical weight of 0.01 against 1.0 for the rows above, the button row
			// receives almost none of the extra height when the window grows.
			constraintsJPanel1.weighty = 0.01;
			constraintsJPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

/**
 * Return the CSIPanel1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}

/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(getJPanel1FlowLayout());
			ivjJPanel1.setAlignmentY(1.0F);
			// The button is added with its own name as the constraint, and the right-aligned flow
			// layout puts it at the right edge.
			getJPanel1().add(getbtRetorna(), getbtRetorna().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}

/**
 * Return the JPanel1FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel1FlowLayout() {
	// Creates a fresh layout on each call; this local variable shadows the field of the same name,
	// so the field is not assigned here.
	java.awt.FlowLayout ivjJPanel1FlowLayout = null;
	try {
		ivjJPanel1FlowLayout = new java.awt.FlowLayout();
		ivjJPanel1FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanel1FlowLayout;
}

/**
 * Return the lbCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setText("Código");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}

/**
 * Return the lbDescricao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("Descrição");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}

/**
 * Return the lbPercentual1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPercentual1() {
	if (ivjlbPercentual1 == null) {
		try {
			ivjlbPercentual1 = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPercentual1.setName("lbPercentual1");
			ivjlbPercentual1.setText("Desconto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPercentual1;
}

/**
 * Return the lbPrecoBruto property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPrecoBruto() {
	if (ivjlbPrecoBruto == null) {
		try {
			ivjlbPrecoBruto = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrecoBruto.setName("lbPrecoBruto");
			ivjlbPrecoBruto.setText("Preço Padrão");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoBruto;
}

/**
 * Return the lbPrecoLiquido property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPrecoLiquido() {
	if (ivjlbPrecoLiquido == null) {
		try {
			ivjlbPrecoLiquido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrecoLiquido.setName("lbPrecoLiquido");
			ivjlbPrecoLiquido.setText("Preço Praticado");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoLiquido;
}

/**
 * Return the lbPrecoTotal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPrecoTotal() {
	if (ivjlbPrecoTotal == null) {
		try {
			ivjlbPrecoTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrecoTotal.setName("lbPrecoTotal");
			ivjlbPrecoTotal.setText("Preço Total");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoTotal;
}

/**
 * Return the lbQuantidade property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbQuantidade() {
	if (ivjlbQuantidade == null) {
		try {
			ivjlbQuantidade = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbQuantidade.setName("lbQuantidade");
			ivjlbQuantidade.setText("Quantidade");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbQuantidade;
}

/**
 * Return the panelSimulacao property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpanelSimulacao() {
	// Four-column grid: row 0 holds the code, description and standard-price labels; row 1 their
	// fields (description spans columns 1 and 2); row 2 the practiced-price, quantity, discount
	// and total labels; row 3 their fields.
	if (ivjpanelSimulacao == null) {
		try {
			ivjpanelSimulacao = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpanelSimulacao.setName("panelSimulacao");
			ivjpanelSimulacao.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelSimulacao.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintstxtPrecoTotal = new java.awt.GridBagConstraints();
			constraintstxtPrecoTotal.gridx = 3; constraintstxtPrecoTotal.gridy = 3;
			constraintstxtPrecoTotal.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtPrecoTotal.weightx = 1.0;
			constraintstxtPrecoTotal.weighty = 1.0;
			constraintstxtPrecoTotal.insets = new java.awt.Insets(6, 6, 12, 0);
			getpanelSimulacao().add(gettxtPrecoTotal(), constraintstxtPrecoTotal);

			java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbCodigo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbCodigo.insets = new java.awt.Insets(6, 12, 0, 0);
			getpanelSimulacao().add(getlbCodigo(), constraintslbCodigo);

			java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
			constraintslbDescricao.gridx = 1; constraintslbDescricao.gridy = 0;
			constraintslbDescricao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbDescricao.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbDescricao.insets = new java.awt.Insets(6, 6, 0, 0);
			getpanelSimulacao().add(getlbDescricao(), constraintslbDescricao);

			java.awt.GridBagConstraints constraintslbPrecoBruto = new java.awt.GridBagConstraints();
			constraintslbPrecoBruto.gridx = 3; constraintslbPrecoBruto.gridy = 0;
			constraintslbPrecoBruto.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbPrecoBruto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbPrecoBruto.weightx = 0.5;
			constraintslbPrecoBruto.insets = new java.awt.Insets(6, 6, 0, 0);
			getpanelSimulacao().add(getlbPrecoBruto(), constraintslbPrecoBruto);

			java.awt.GridBagConstraints constraintstxtPrecoPadrao = new java.awt.GridBagConstraints();
			constraintstxtPrecoPadrao.gridx = 3; constraintstxtPrecoPadrao.gridy = 1;
			constraintstxtPrecoPadrao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtPrecoPadrao.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtPrecoPadrao.weightx = 0.5;
			constraintstxtPrecoPadrao.insets = new java.awt.Insets(6, 6, 12, 0);
			getpanelSimulacao().add(gettxtPrecoPadrao(), constraintstxtPrecoPadrao);

			java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
			constraintstxtCodigo.gridx = 0; constraintstxtCodigo.gridy = 1;
			constraintstxtCodigo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtCodigo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtCodigo.weightx = 1.0;
			constraintstxtCodigo.weighty = 1.0;
			constraintstxtCodigo.insets = new java.awt.Insets(6, 12, 12, 0);
			getpanelSimulacao().add(gettxtCodigo(), constraintstxtCodigo);

			java.awt.GridBagConstraints constraintslbQuantidade = new java.awt.GridBagConstraints();
			constraintslbQuantidade.gridx = 1; constraintslbQuantidade.gridy = 2;
			constraintslbQuantidade.fill = java.awt.GridBagConstraints.VERTICAL;
			constraintslbQuantidade.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbQuantidade.insets = new java.awt.Insets(6, 6, 0, 0);
			getpanelSimulacao().add(getlbQuantidade(), constraintslbQuantidade);

			java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
			constraintstxtDescricao.gridwidth = 2;
			constraintstxtDescricao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtDescricao.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtDescricao.weightx = 0.5;
			constraintstxtDescricao.weighty = 1.0;
			constraintstxtDescricao.insets = new java.awt.Insets(6, 6, 12, 0);
			getpanelSimulacao().add(gettxtDescricao(), constraintstxtDescricao);

			java.awt.GridBagConstraints constraintstxtPrecoLiquido = new java.awt.GridBagConstraints();
			constraintstxtPrecoLiquido.gridx = 0; constraintstxtPrecoLiquido.gridy = 3;
			constraintstxtPrecoLiquido.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtPrecoLiquido.weightx = 1.0;
			constraintstxtPrecoLiquido.weighty = 1.0;
			constraintstxtPrecoLiquido.insets = new java.awt.Insets(6, 12, 12, 0);
			getpanelSimulacao().add(gettxtPrecoLiquido(), constraintstxtPrecoLiquido);

			java.awt.GridBagConstraints constraintstxtPercentualValor = new java.awt.GridBagConstraints();
			constraintstxtPercentualValor.gridx = 2; constraintstxtPercentualValor.gridy = 3;
			constraintstxtPercentualValor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtPercentualValor.weightx = 1.0;
			constraintstxtPercentualValor.weighty = 1.0;
			constraintstxtPercentualValor.insets = new java.awt.Insets(6, 6, 12, 0);
			getpanelSimulacao().add(gettxtPercentualValor(), constraintstxtPercentualValor);

			java.awt.GridBagConstraints constraintslbPrecoTotal = new java.awt.GridBagConstraints();
			constraintslbPrecoTotal.gridx = 3; constraintslbPrecoTotal.gridy = 2;
			constraintslbPrecoTotal.fill = java.awt.GridBagConstraints.VERTICAL;
			constraintslbPrecoTotal.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbPrecoTotal.insets = new java.awt.Insets(6, 6, 0, 0);
			getpanelSimulacao().add(getlbPrecoTotal(), constraintslbPrecoTotal);

			java.awt.GridBagConstraints constraintslbPrecoLiquido = new java.awt.GridBagConstraints();
			constraintslbPrecoLiquido.gridx = 0; constraintslbPrecoLiquido.gridy = 2;
			constraintslbPrecoLiquido.fill = java.awt.GridBagConstraints.VERTICAL;
			constraintslbPrecoLiquido.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbPrecoLiquido.insets = new java.awt.Insets(6, 12, 0, 0);
			getpanelSimulacao().add(getlbPrecoLiquido(), constraintslbPrecoLiquido);

			java.awt.GridBagConstraints constraintslbPercentual1 = new java.awt.GridBagConstraints();
			constraintslbPercentual1.gridx = 2; constraintslbPercentual1.gridy = 2;
			constraintslbPercentual1.fill = java.awt.GridBagConstraints.VERTICAL;
			constraintslbPercentual1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbPercentual1.insets = new java.awt.Insets(6, 6, 0, 0);
			getpanelSimulacao().add(getlbPercentual1(), constraintslbPercentual1);

			java.awt.GridBagConstraints constraintstxtQuantidade = new java.awt.GridBagConstraints();
			constraintstxtQuantidade.gridx = 1; constraintstxtQuantidade.gridy = 3;
			constraintstxtQuantidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtQuantidade.weightx = 1.0;
			constraintstxtQuantidade.weighty = 1.0;
			constraintstxtQuantidade.insets = new java.awt.Insets(6, 6, 12, 0);
			getpanelSimulacao().add(gettxtQuantidade(), constraintstxtQuantidade);
			// This titled border replaces the etched border set when the panel was created.
			getpanelSimulacao().setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Simulação de Desconto", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelSimulacao;
}

/**
 * Return the txtCodigo property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtCodigo() {
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setMaximumSize(new java.awt.Dimension(50, 19));
			ivjtxtCodigo.setPreferredSize(new java.awt.Dimension(30, 19));
			ivjtxtCodigo.setTamanho(13);
			ivjtxtCodigo.setEnabled(true);
			ivjtxtCodigo.setMinimumSize(new java.awt.Dimension(30, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}

/**
 * Return the txtDescricao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setMaximumSize(new java.awt.Dimension(30, 19));
			ivjtxtDescricao.setPreferredSize(new java.awt.Dimension(20, 19));
			ivjtxtDescricao.setTamanho(30);
			ivjtxtDescricao.setMinimumSize(new java.awt.Dimension(20, 19));
			// Description is display-only; the fill calls desabilita on it as well.
			ivjtxtDescricao.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}

/**
 * Return the txtPercentualValor property value.
 * @return com.fensaro.services.gui.dataInput.CSIPercent
 */
private CSIPercent gettxtPercentualValor() {
	if (ivjtxtPercentualValor == null) {
		try {
			ivjtxtPercentualValor = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjtxtPercentualValor.setName("txtPercentualValor");
			// Enter is turned on so the field fires the action event that initConnections listens
			// for.
			ivjtxtPercentualValor.setenterAtivado(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPercentualValor;
}

/**
 * Return the txtPrecoLiquido property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtPrecoLiquido() {
	if (ivjtxtPrecoLiquido == null) {
		try {
			ivjtxtPrecoLiquido = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtPrecoLiquido.setName("txtPrecoLiquido");
			// Price fields are display-only; only code, quantity and discount take input.
			ivjtxtPrecoLiquido.seteditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPrecoLiquido;
}

/**
 * Return the txtPrecoPadrao property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtPrecoPadrao() {
	if (ivjtxtPrecoPadrao == null) {
		try {
			ivjtxtPrecoPadrao = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtPrecoPadrao.setName("txtPrecoPadrao");
			ivjtxtPrecoPadrao.seteditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPrecoPadrao;
}

/**
 * Return the txtPrecoTotal property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtPrecoTotal() {
	if (ivjtxtPrecoTotal == null) {
		try {
			ivjtxtPrecoTotal = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtPrecoTotal.setName("txtPrecoTotal");
			ivjtxtPrecoTotal.seteditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPrecoTotal;
}

/**
 * Return the txtQuantidade property value.
 * @return com.fensaro.services.gui.dataInput.CSIQuantidade
 */
private CSIQuantidade gettxtQuantidade() {
	if (ivjtxtQuantidade == null) {
		try {
			ivjtxtQuantidade = new com.fensaro.services.gui.dataInput.CSIQuantidade();
			ivjtxtQuantidade.setName("txtQuantidade");
			// Editable here, but the item fill disables it again unless habilitaCampos is true.
			ivjtxtQuantidade.seteditable(true);
			ivjtxtQuantidade.setenterAtivado(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtQuantidade;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Attaches the one shared handler; the getters return the same instances already placed in the
	// layout, so the listeners land on visible components.
	this.addKeyListener(ivjEventHandler);
	getbtRetorna().addActionListener(ivjEventHandler);
	gettxtCodigo().addCSITextListener(ivjEventHandler);
	gettxtQuantidade().addActionListener(ivjEventHandler);
	gettxtPercentualValor().addActionListener(ivjEventHandler);
}

/**
 * Initializes the class.
 */
private void initialize() {
	try {
		setName("TelaNegociacaoDesconto");
		// The window's close button does nothing, so the screen can only be left through Retorna
		// or Escape, which set tipoRetorno before disposing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(740, 430);
		setTitle("Negociação de Preço");
		// Building the content pane first creates every component through the getters, and
		// initConnections then attaches listeners to those same instances.
		setContentPane(getCSIDialogContentPane());
		initConnections();

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Preenche a tela com os dados do item do pedido.
 */
private void initialize(ItemPedido itemPedido, CSIBigDecimal descontoMaximo) {
	// Stores the item and the limit, reads the parameters, resets retornoTela, then copies product
	// data into the inputs; processaBuscaProduto calls this again after each successful search.
	this.itemPedido = itemPedido;
	this.descontoMaximo = descontoMaximo;

	String despesasStr = ParametrosGeraisPDV.getDescricao("DESPESAS");
	String acrescimoStr = ParametrosGeraisPDV.getDescricao("ACRESCIMO_COMERCIAL");

	// Both values come from parameter descriptions; if either fails to parse, both become zero,
	// even when DESPESAS alone was valid.
	try {
		despesas = new CSIBigDecimal(despesasStr);
		acrescimo = new CSIBigDecimal(acrescimoStr);
	} catch (Exception e1) {
		despesas = CSIBigDecimal.getZero();
		acrescimo = CSIBigDecimal.getZero();
	}
	
	// A new result object replaces any previous one, so discounts recorded for an earlier item are
	// not carried over; play reads the field only after the dialog closes.
	retornoTela = new RetornoTelaNegociacaoDesconto();
	retornoTela.setDescontoValor(CSIBigDecimal.getZero());
	retornoTela.setDescontoMargem(CSIBigDecimal.getZero());

	try {

		// With a null item or a null transaction item, the inputs keep whatever they showed
		// before, but the enable/disable steps below still run.
		if (itemPedido != null) {

			ItemTransacao itemTransacao;
			itemTransacao = itemPedido.getItem();

			if (itemTransacao != null) {

				ProdutoTransacao produto = itemTransacao.getProduto();

				String codigo = produto.getCodigoAutomacao();
				// Null code or description becomes an empty string and anything else is trimmed,
				// so the inputs never receive null.
				if (codigo == null) {
					codigo = "";
				} else {
					codigo = codigo.trim();
				}

				String descricao = produto.getDescricaoCompleta();
				if (descricao == null) {
					descricao = "";
				} else {
					descricao = descricao.trim();
				}

				CSIBigDecimal preco = produto.getPrecoVenda();
				// A missing sale price is shown as zero.
				if (preco == null) {
					preco = CSIBigDecimal.getZero();
				}

				gettxtCodigo().setValor(codigo);
				gettxtDescricao().setValor(descricao);
				// Total and practiced price both start at the unit sale price; the standard-price
				// field is not filled here.
				gettxtPrecoTotal().setValor(preco);
				gettxtPrecoLiquido().setValor(preco);

				gettxtPrecoTotal().setValor(preco);

				// The quantity comes from the item viewed as an ItemGenerico; if that cast fails,
				// the catch below stops the fill with code, description and prices already set.
				CSIBigDecimal quantidade =
					((ItemGenerico) itemPedido.getItem()).getQuantidade();
				gettxtQuantidade().setValor(quantidade);
			}
		}
	} catch (java.lang.Throwable ivjExc) {
		// Errors end the fill silently but still reach the enable/disable steps below.
		handleException(ivjExc);
	}

	// Code and quantity stay editable only when habilitaCampos is true; the description is always
	// disabled.
	if (!habilitaCampos){
		gettxtCodigo().desabilita();
		gettxtQuantidade().desabilita();
	}

	gettxtDescricao().desabilita();
	habilitado = false;
}

/**
 * keyPressed method comment.
 */
public void keyPressed(KeyEvent e) {
	// Same filter as the inner handler: only key presses whose source is the dialog itself,
	// forwarded to the Escape check.
	if (e.getSource() == this){
		this.connEtoC1(e);
	}
}

/**
 * keyReleased method comment.
 */
public void keyReleased(KeyEvent e) {
	
}

/**
 * keyTyped method comment.
 */
public void keyTyped(KeyEvent e) {
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Standalone launcher that builds and shows a modal TelaNegociacaoDesconto dialog; any error
	// is printed rather than thrown.
	try {
		TelaNegociacaoDesconto aTelaNegociacaoDesconto;
		aTelaNegociacaoDesconto = new TelaNegociacaoDesconto();
		aTelaNegociacaoDesconto.setModal(true);
		aTelaNegociacaoDesconto.
			addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM, which suits only this standalone launch.
				System.exit(0);
			};
		});

		aTelaNegociacaoDesconto.show();
		java.awt.Insets insets = aTelaNegociacaoDesconto.getInsets();
		// Grows the window by its frame insets; for example, a width of 500 with left and right
		// insets of 4 becomes 508.
		aTelaNegociacaoDesconto.setSize(
			aTelaNegociacaoDesconto.getWidth()
				+ insets.left
				+ insets.right,
			aTelaNegociacaoDesconto.getHeight()
				+ insets.top
				+ insets.bottom);
		aTelaNegociacaoDesconto.setVisible(true);

	} catch (Throwable exception) {
		System.err.println(
			"Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}

/**
 * Exibe a tela e retorna o resultado.
 * @return RetornoTelaNegociacaoDesconto
 */
public RetornoTelaNegociacaoDesconto play() {
	// On a modal dialog, show returns only after a handler disposes it, so the returned object
	// carries the tipoRetorno set on the way out.
	show();
	return retornoTela;
}

/**
 * Busca o produto pelo codigo digitado e preenche a tela.
 */
public void processaBuscaProduto() {
	// Validates the typed code, looks up the product, wraps it in a one-unit order item and
	// refills the screen; needs av to be set.
	MensagensAV mensagens = new MensagensAV();

	mensagens.getMsg("MSG_TIT_ERR", "");
	mensagens.getMsg("MSG_BT_ERR", "");
	
	String codigoProduto = gettxtCodigo().getText();
	// A blank or whitespace-only code reports ERRO_PRODUTO_NAO_INFORMADO and keeps the focus on
	// the code field without searching.
	if (codigoProduto.trim().length() == 0){
		av.trataExcecaoMic("ERRO_PRODUTO_NAO_INFORMADO");
		gettxtCodigo(). requestFocus();
		return;
	}
	// Writes the untrimmed text back into the field, while the lookup below uses the trimmed code.
	gettxtCodigo().setValor(codigoProduto);

	ProdutoTransacao produtoTransacao = buscaProduto(codigoProduto.trim());

	// Null means buscaProduto has already shown the error, so the screen is left unchanged.
	if(produtoTransacao == null){
		System.out.println("produto nulo");
		return;
	}

	CSIBigDecimal precoUnitario = produtoTransacao.getPrecoVenda();

	// Unit and total price are equal because the quantity is one; for a price of 12.50, the item
	// is built with quantity 1, unit 12.50 and total 12.50.
	CSIBigDecimal precoTotal = precoUnitario;

	CSIBigDecimal quantidade = CSIBigDecimal.getUm();;
	
	ItemTransacao itemTransacao;
	try {
		itemTransacao = new ItemTransacao(
		produtoTransacao,
		quantidade,
		precoUnitario,
		precoTotal);

		// The new order item is given the identifier "1".
		itemPedido = new ItemPedido("1", itemTransacao);

	} catch (Exception e) {
		// If building the item fails, itemPedido keeps its previous value and the refill below
		// shows that earlier item again.
		e.printStackTrace();
	}
	
	// Refills the inputs and creates a new retornoTela for the found item; the code and quantity
	// inputs stay as habilitaCampos allows.
	initialize (itemPedido, descontoMaximo);
}

/**
 * @param newEvent java.util.EventObject
 */
public void txtCodigo_MaskITextKey_keyPressed(java.util.EventObject newEvent) {
	// Events that are not key events are ignored; Enter searches and then moves focus to the
	// quantity field, even when the search failed.
	if (newEvent instanceof KeyEvent){
		if (((KeyEvent)newEvent).getKeyCode()==java.awt.event.KeyEvent.VK_ENTER) {
			this.processaBuscaProduto();
			((JComponent)gettxtQuantidade()).requestFocus();
		} else if (((KeyEvent)newEvent).getKeyCode()==java.awt.event.KeyEvent.VK_ESCAPE) {
			// Escape in the code field closes with return type 1, the same as Escape on the
			// dialog.
			retornoTela.setTipoRetorno(1);
			dispose();
		}

	}
}

/**
 * @param e java.awt.event.ActionEvent
 */
public void txtMinima_ActionPerformed(ActionEvent e) {
	// Only writes a debug trace.
	CSIDebug.println("TelaNegociacaoDesconto::txtMinima_ActionPerformed");
}

/**
 * @param e java.awt.event.ActionEvent
 */
public void txtPercentualValor_ActionPerformed(ActionEvent e) {

	CSIDebug.println("TelaNegociacaoDesconto::txtPercentualValor_ActionPerformed");

	// The typed value is read as a percentage, for example 10 for ten percent.
	CSIBigDecimal descontoInformado = gettxtPercentualValor().getValor();
	// Shows the alert itself when the value is above the limit, so this method only decides
	// whether to go on.
	boolean descontoValido = validaDescontoValor(descontoInformado);

	// prossegue somente se o desconto for válido
	if (descontoValido) {

		// busca o preço
		CSIBigDecimal precoVenda = itemPedido.getItem().getProduto().getPrecoVenda();

		// calcula o desconto
		CSIBigDecimal valor = (CSIBigDecimal)descontoInformado.multiply(precoVenda);
		// Computes percentage times sale price over one hundred, passing 7 to divide; for example,
		// 10 percent of 200.00 gives 2000 / 100 = 20.
		valor = valor.divide(CSIBigDecimal.CEM, 7);

	}
}

/**
 * @param e java.awt.event.ActionEvent
 */
public void txtQuantidade_ActionPerformed(ActionEvent e) {
	((JComponent)gettxtPercentualValor()).requestFocus();
}

/**
 * @param descontoInformado com.fensaro.util.CSIBigDecimal
 */
private boolean validaDescontoMargem (CSIBigDecimal descontoInformado) {

	boolean retorno = true;

	// Uses a fixed limit of one hundred, which shadows the descontoMaximo field; since greater is
	// strict, 100 passes and 100.01 fails.
	CSIBigDecimal descontoMaximo = (CSIBigDecimal) CSIBigDecimal.CEM;

	// verifica se o desconto é maior que o desconto máximo.
	if (descontoInformado.greater(descontoMaximo)) {

		MensagensAV mensagens = new MensagensAV();

		String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
		String titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
		String labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
		String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO", "");

		try {

			// A failure to build or show the alert is ignored, and the method still returns false.
			CSIMessageManager telaMensagem = new CSIMessageManager (urlImagens);
			telaMensagem.mostraMensagemAlerta (mensagemAlerta, titulo, labelBtOk);

		} catch (ExcecaoDadoInvalido e) {
		}

		// informa que o desconto é inválido.
		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoMargem-  DESCONTO INVALIDO: ");
		
		// False is returned only after the alert attempt, so callers do not show a second message.
		retorno = false;
	}

	return (retorno);
}

/**
 * @param descontoInformado com.fensaro.util.CSIBigDecimal
 */
private boolean validaDescontoValor (CSIBigDecimal descontoInformado) {

	boolean retorno = true;

	// Uses the limit given to the item fill; for example, with a limit of 15, a value of 15 passes
	// and 15.5 is rejected, because greater is a strict comparison.
	CSIBigDecimal descontoMaximo = this.descontoMaximo;
	CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - desconto informado: " + descontoInformado.toString());
	CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - descontoLidoPercentual = " + descontoInformado);
	CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - descontoMaximo = " + descontoMaximo);

	// verifica se o desconto é maior que o desconto máximo.
	if (descontoInformado.greater(descontoMaximo)) {

		MensagensAV mensagens = new MensagensAV();

		String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
		String titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
		String labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
		String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO", "");

		try {

			CSIMessageManager telaMensagem = new CSIMessageManager (urlImagens);
			// If the alert cannot be shown, the error is ignored and the value is still rejected.
			telaMensagem.mostraMensagemAlerta (mensagemAlerta, titulo, labelBtOk);

		} catch (ExcecaoDadoInvalido e) {
		}

		// informa que o desconto é inválido.
		CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor -  DESCONTO INVALIDO: ");
		
		retorno = false;
	}

	// True means the typed discount is at or below the limit.
	return (retorno);
}
}
