package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.util.CSIDebug;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Screen state lives in the ivj* component fields, each filled once by its getter, plus erro,
 * flagGruposCarregados and pai. Code should go through the getters rather than the fields, since a
 * field stays null until its getter first runs.
 */
public class TelaSelecaoMercadologico extends CSIGuiAssistenteVendas {
	private com.fensaro.services.gui.dataInput.CSIButton ivjBtnOk = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjFrameGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelSubGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnBotoes = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnPrincipal = null;
	/**
	 * Failure flag: play clears it, inicializaControlesGraficos sets it when loading groups or
	 * subgroups throws, and play activates the frame only while it is still false.
	 */
	private boolean erro = false;
	private String todosGrupo;
	private String todosSubGrupo;
	/**
	 * Column titles for the group table, filled by inicializaTabelaGrupo from the constants; their
	 * order (code, then description) matches the row layout built in carregarGrupo and the column
	 * indexes 0 and 1 bound in inicializaControlesGraficos.
	 */
	private Vector TIT_COLUNAS_GRUPO = new Vector();
	private Vector TIT_COLUNAS_SUBGRUPO = new Vector();
	/**
	 * Set only after carregarGrupo has added rows; carregarSubGrupo and selecaoDeGrupo do nothing
	 * while it is false, so no subgroup data appears when group loading failed or returned null
	 * arrays.
	 */
	private boolean flagGruposCarregados = false;
	/**
	 * Receiver of the result; clickOK and clickCancela call it without a null check, so it has to
	 * be set through the three-argument constructor or setPai before either runs.
	 */
	private TelaPromocoes pai = null;
	/**
	 * Keys looked up through getConstantes().busca for the window title, labels, tooltips and
	 * shortcut keys; getCodigosConstantes lists them.
	 */
	private static final String SELGRUP_TIT_JANELA = "SELGRUP_TIT_JANELA";
	private static final String SELGRUPO_LA_GRUPO = "SELGRUPO_LA_GRUPO";
	private static final String SELGRUPO_LA_SUBGRUPO = "SELGRUPO_LA_SUBGRUPO";
	private static final String SELGRUPO_LA_CODIGO_GRUPO = "SELGRUPO_LA_CODIGO_GRUPO";
	private static final String SELGRUPO_LA_DESCRICAO_GRUPO = "SELGRUPO_LA_DESCRICAO_GRUPO";
	private static final String SELGRUPO_LA_CODIGO_SUBGRUPO = "SELGRUPO_LA_CODIGO_SUBGRUPO";
	private static final String SELGRUPO_LA_DESCRICAO_SUBGRUPO = "SELGRUPO_LA_DESCRICAO_SUBGRUPO";
	private static final String SELGRUPO_LA_GRUPO_TODOS = "SELGRUPO_LA_GRUPO_TODOS";
	private static final String SELGRUPO_LA_SUBGRUPO_TODOS = "SELGRUPO_LA_SUBGRUPO_TODOS";
	private static final String SELGRUP_TT_BUSCAGRUPO = "SELGRUP_TT_BUSCAGRUPO";
	private static final String SELGRUP_TT_BUSCASUBGRUPO = "SELGRUP_TT_BUSCASUBGRUPO";
	private static final String SELGRUP_TC_EV_BUSCAGRUPO = "SELGRUP_TC_EV_BUSCAGRUPO";
	private static final String SELGRUP_TC_EV_BUSCASUBGRUPO = "SELGRUP_TC_EV_BUSCASUBGRUPO";
	private static final String SELGRUP_TT_OK = "SELGRUP_TT_OK";
	private static final String SELGRUP_TT_CANCELA = "SELGRUP_TT_CANCELA";
	private static final String SELGRUP_TC_EV_OK = "SELGRUP_TC_EV_OK";
	private static final String SELGRUP_TC_EV_CANCELA = "SELGRUP_TC_EV_CANCELA";
	public static final String SELGRUP_MSG_ERR_DADOS_INEXISTENTES = "SELGRUP_MSG_ERR_DADOS_INEXISTENTES";
	private String nomeArqBusca;
	private String nomeArqBusca2;
	/**
	 * One listener instance serves every button, checkbox and text field; initConnections
	 * registers it and its methods dispatch by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.dataInput.CSIButton ivjBtnCancela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjBtnBuscaGrupo = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjBtnBuscaSubGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelCodigoGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelCodigoSubGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelDescricaoGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelDescricaoSubGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnBuscaGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnBuscaSubGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnSubGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnTableGrupo = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnTableSubGrupo = null;
	private javax.swing.JScrollPane ivjSPSubGrupo = null;
	private com.fensaro.services.gui.browser.CSITable ivjTableGrupo = null;
	private com.fensaro.services.gui.browser.CSITable ivjTableSubGrupo = null;
	private com.fensaro.services.gui.browser.CSITextFieldFocus ivjTfCodigoGrupo = null;
	private com.fensaro.services.gui.browser.CSITextFieldFocus ivjTfCodigoSubGrupo = null;
	private com.fensaro.services.gui.browser.CSITextFieldFocus ivjTfDescricaoGrupo = null;
	private com.fensaro.services.gui.browser.CSITextFieldFocus ivjTfDescricaoSubGrupo = null;
	private javax.swing.JScrollPane ivjSPGrupo = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjCBTodosGrupo = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjCBTodosSubGrupo = null;
	
	/**
	 * Routes action and focus events from the components to the connEtoC* wrappers, which call the
	 * real handlers inside a catch-all.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, FocusListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Each test is a separate if rather than else-if, so an event runs the handler of
			// every getter that returns its source; each getter creates its own component, so at
			// most one handler matches per event.
			if (e.getSource() == TelaSelecaoMercadologico.this.getCBTodosGrupo())
				connEtoC13(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfDescricaoSubGrupo())
				connEtoC6(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfDescricaoGrupo())
				connEtoC4(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfCodigoGrupo())
				connEtoC1(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getCBTodosSubGrupo())
				connEtoC14(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getBtnBuscaGrupo())
				connEtoC7(e);
			// connEtoC8 is the only wrapper called without the event.
			if (e.getSource() == TelaSelecaoMercadologico.this.getBtnBuscaSubGrupo())
				connEtoC8();
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfCodigoSubGrupo())
				connEtoC5(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getBtnCancela())
				connEtoC3(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getBtnOk())
				connEtoC2(e);
		}
		public void focusGained(FocusEvent e) {
			// Focus matters only for the four text fields: entering one search field clears its
			// partner (code versus description) so a search uses a single criterion.
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfDescricaoSubGrupo())
				connEtoC12(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfDescricaoGrupo())
				connEtoC10(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfCodigoGrupo())
				connEtoC9(e);
			if (e.getSource() == TelaSelecaoMercadologico.this.getTfCodigoSubGrupo())
				connEtoC11(e);
		}
		/**
		 * Losing focus triggers nothing.
		 */
		public void focusLost(FocusEvent e) { }
	}
	
	public TelaSelecaoMercadologico() {
		// Constructor used by main; pai stays null, so OK and Cancel need setPai first.
		super();
		// initialize registers listeners on components it creates through the getters;
		// getFrameGrupo then places those same cached instances into the layout.
		initialize();
		getFrameGrupo();
	}
	
/**
 * Construtor da tela de selecao mercadologica.
 * @param intEntrada com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela
 * @param intSaida com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela
 */
public TelaSelecaoMercadologico(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida)
									throws ExcecaoDadoInvalido {
	// The input and output interfaces go to the superclass; getEntrada and getSaida later cast
	// them to the screen-specific types.
	super(intEntrada, intSaida);
	initialize();
	getFrameGrupo();
}
/**
 * Construtor da tela de selecao mercadologica com a tela pai.
 * @param intEntrada com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela
 * @param intSaida com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela
 * @param tela tela pai; nao pode ser nula
 */
public TelaSelecaoMercadologico(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida, 
						TelaPromocoes tela) throws ExcecaoDadoInvalido	{
	super(intEntrada, intSaida);
	initialize();
	getFrameGrupo();
	// The null check runs only after the components and frame are built, so a null parent still
	// costs a full build before ExcecaoDadoInvalido is thrown.
	if(tela == null)
		throw new ExcecaoDadoInvalido();
	pai = tela;
}
	/**
	 * Acao do botao Ok.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void btnOk_ActionPerformed(ActionEvent actionEvent) {
		// Reached from the OK button through IvjEventHandler and connEtoC2; trataTeclas calls
		// clickOK directly instead.
		clickOK();
	}
/**
 * Acao do botao Cancela.
 */
public void btnOk1_ActionPerformed(ActionEvent actionEvent) {
	// Despite its name this is the Cancel button handler, reached through connEtoC3.
	clickCancela();
}
/**
 * Carrega os grupos.
 */
public void carregarGrupo() throws ExcecaoTelaGenerica{
	// The table is cleared before the fetch, so if getListaGrupos throws, the group table is left
	// empty and the exception goes to the caller.
	getTableGrupo().limpaTudo();
	CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:iniciogrupo");
	Vector grupo = getEntrada().getListaGrupos();
	CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:grupo carregado");
	// The fetched Vector holds two parallel arrays, descriptions at element 0 and codes at element
	// 1, and each row puts the code first: descricao {"A","B"} with codigo {"10","20"} becomes
	// rows [10, A] and [20, B].
	String[] descricao = (String[]) grupo.elementAt(0);
	String[] codigo = (String[]) grupo.elementAt(1);
	// Returning here leaves flagGruposCarregados false, which later stops subgroup loading and
	// makes the selection listener ignore changes.
	if (codigo == null || descricao == null) //Sem grupos para carregar
		return;
	CSIDebug.println("TelaSelecaoGrupo:carregarGrupo:Adicionando grupos... ");
	// The loop is bounded by the description array, so the code array must be at least as long.
	for (int i = 0; i < descricao.length; i++) {
		Vector linha = new Vector();
		linha.addElement(codigo[i]);
		linha.addElement(descricao[i]);
		getTableGrupo().addRow(linha);
	}
	CSIDebug.println("TelaSelecaoGrupo:carregarGrupo:Adicionando grupos:Ok");
	// Selecting the first row fires the listener added in getTableGrupo, but on the first load
	// flagGruposCarregados is still false at this point, so selecaoDeGrupo ignores it and the
	// start-up subgroups come from inicializaControlesGraficos. On a later reload the flag is
	// already true and this selection triggers a refetch for row 0.
	getTableGrupo().getSelectionModel().setSelectionInterval(0, 0);
	flagGruposCarregados = true;
}
/**
 * Carrega os subgrupos.
 */
public void carregarSubGrupo(Vector subgrupo) {
	// Rows are only appended here, never cleared, so callers wanting a fresh list call limpaTudo
	// first, as selecaoDeGrupo and inicializaControlesGraficos do.
	if(flagGruposCarregados)
	{
		CSIDebug.println("TelaSelecaoGrupo:carregarSubGrupo:CarregarDados");
		// Same two-array layout as in carregarGrupo: descriptions at 0, codes at 1, and each row
		// becomes [code, description].
		String[] descricao = (String[]) subgrupo.elementAt(0);
		String[] codigo = (String[]) subgrupo.elementAt(1);
		if (codigo == null || descricao == null) //Sem subgrupos para carregar
			return;
		CSIDebug.println("TelaSelecaoGrupo:carregarSubGrupo:Adicionando subgrupos...");
		for (int i = 0; i < descricao.length; i++) {
			Vector linha = new Vector();
			linha.addElement(codigo[i]);
			linha.addElement(descricao[i]);
			getTableSubGrupo().addRow(linha);
		}
		CSIDebug.println("TelaSelecaoGrupo:carregarSubGrupo:CarregarDados:OK");
	}
}
/**
 * Habilita ou desabilita a tabela de grupos conforme o checkbox "Todos" do grupo.
 */
public void cBTodosGrupo_ActionPerformed(ActionEvent actionEvent) {
	if (getCBTodosGrupo().isSelected()) {
		getTableGrupo().clearSelection();
		getTableGrupo().setEnabled(false);
		getSPGrupo().setEnabled(false);
		try {
			// Subgroups are requested with the same empty code used at start-up and passed to
			// carregarSubGrupo, which adds them to the rows already present; a failing request is
			// only printed through CSIDebug.
			carregarSubGrupo(getEntrada().getListaSubgrupos(""));
		} catch (ExcecaoP2k e) {
			CSIDebug.println(e.toString());
			CSIDebug.println(e.getMessage());
		}
	} else {
		// Unchecking only re-enables the table; no group row is reselected, so clickOK sees no
		// group until the user clicks one.
		getTableGrupo().setEnabled(true);
		getSPGrupo().setEnabled(true);
	}	
}
/**
 * Habilita ou desabilita a tabela de subgrupos conforme o checkbox "Todos" do subgrupo.
 */
public void cBTodosSubGrupo_ActionPerformed(ActionEvent actionEvent) {
	// Same enable and disable logic for the subgroup table, with no data loaded or cleared; while
	// it is checked, clickOK decides by the group checkbox and group row instead of a subgroup
	// row.
	if (getCBTodosSubGrupo().isSelected()) {
		getTableSubGrupo().clearSelection();
		getTableSubGrupo().setEnabled(false);
		getSPSubGrupo().setEnabled(false);
	} else {
		getTableSubGrupo().setEnabled(true);
		getSPSubGrupo().setEnabled(true);
	}
}
	/**
	 * Localiza o grupo e posiciona na linha em que foi encontrado.
	 */
	public void clickBuscaGrupo() {
		// Stays -1 when both search fields are empty or buscarPorColuna throws.
		int linhaPosicionar = -1; //Linha a ser posicionada
		try {
			// The code takes precedence: the description is searched only when the code field is
			// empty, and the focus handlers already clear one field when the other gains focus.
			if (!getTfCodigoGrupo().getText().equals("")) {
				linhaPosicionar = getTableGrupo().buscarPorColuna(getTfCodigoGrupo().getCampo(), getTfCodigoGrupo().getText());
			} else if (!getTfDescricaoGrupo().getText().equals("")) {
	//busca pela descricao sempre em maiusculas
				linhaPosicionar = getTableGrupo().buscarPorColuna(getTfDescricaoGrupo().getCampo(), getTfDescricaoGrupo().getText().toUpperCase());
			}
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println(epi.toString());
			CSIDebug.println(epi.getMessage());
		}
		CSIDebug.println("Linha selecionada: " + linhaPosicionar);
		//posicionar no linhaPosicionar
		JViewport view = getSPGrupo().getViewport();
		// Scrolls so the found row sits near the top, shifted by four intercell gaps: row 5 with
		// rowHeight 16 and spacing height 1 gives y = 5*16 - 4*1 = 76. Only the viewport moves and
		// the selection is unchanged, so clickOK still uses whichever row was selected before.
		view.setViewPosition(new Point(view.getViewPosition().x, linhaPosicionar * getTableGrupo().getRowHeight() - 4 * getTableGrupo().getIntercellSpacing().height));
	}
	/**
	 * Localiza o sub-grupo e posiciona na linha em que foi encontrado.
	 */
	public void clickBuscaSubSubGrupo() {
		// Same steps as clickBuscaGrupo, applied to the subgroup fields, table and scroll pane.
		int linhaPosicionar = -1; //Linha a ser posicionada
		try {
			if (!getTfCodigoSubGrupo().getText().equals("")) {
				linhaPosicionar = getTableSubGrupo().buscarPorColuna(getTfCodigoSubGrupo().getCampo(), getTfCodigoSubGrupo().getText());
			} else if (!getTfDescricaoSubGrupo().getText().equals("")) {
	//busca pela descricao sempre em maiusculas
				linhaPosicionar = getTableSubGrupo().buscarPorColuna(getTfDescricaoSubGrupo().getCampo(), getTfDescricaoSubGrupo().getText().toUpperCase());
			}
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println(epi.toString());
			CSIDebug.println(epi.getMessage());
		}
		CSIDebug.println("Linha selecionada: " + linhaPosicionar);
	//posicionar no linhaPosicionar
		JViewport view = getSPSubGrupo().getViewport();
		view.setViewPosition(new Point(view.getViewPosition().x, linhaPosicionar * getTableSubGrupo().getRowHeight() - 4 * getTableSubGrupo().getIntercellSpacing().height));
	}
	/**
	 * Cancela a seleção e retorna à GUI anterior.
	 */
	public void clickCancela() {
		// Fecha uma GUI e recupera o foco da anterior
		getEntrada().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
		// The frame manager closes the current frame first, then the parent is told through
		// filhoCancela; getPai must not be null here.
		getPai().filhoCancela();
	}
	/**
	 * Fecha a tela e repassa a seleção ao pai.
	 */
	public void clickOK() {
		// The window is disposed before the selections are read; only the window is released, and
		// the table models are still read below.
		getFramePrincipal().dispose();
		String codGrupo = null;
		String descGrupo = null;
		String codSubGrupo = null;
		String descSubGrupo = null;
		CSIDebug.println("TelaSelecaoProduto:clickOk:inicio");
		//Verifica se alguma linha da tabela 1 foi selecionada
		if (getTableGrupo().getSelectedRow() != -1) {
			codGrupo = (String) getTableGrupo().getValueAt(getTableGrupo().getSelectedRow(), 0);
			descGrupo = (String) getTableGrupo().getValueAt(getTableGrupo().getSelectedRow(), 1);
		}
		//Verifica se alguma linha da tabela 2 foi selecionada
		if (getTableSubGrupo().getSelectedRow() != -1) {
			codSubGrupo = (String) getTableSubGrupo().getValueAt(getTableSubGrupo().getSelectedRow(), 0);
			descSubGrupo = (String) getTableSubGrupo().getValueAt(getTableSubGrupo().getSelectedRow(), 1);
		}
		CSIDebug.println("TelaSelecaoProduto:clickOk:inicio:Testes");
		// The frame manager drops this frame before the parent is notified in any branch below.
		getEntrada().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
		if (getCBTodosSubGrupo().isSelected()) 
		{
			if (getCBTodosGrupo().isSelected()) //Se foi selecionado o checkbox todos nas duas tabelas
			{
				CSIDebug.println("TelaSelecaoProduto:clickOk:1.1");
				getPai().filhoOk();
			}
			else
			{
				if(codGrupo != null)
				{
					CSIDebug.println("TelaSelecaoProduto:clickOk:1.2");
					getPai().filhoOk(codGrupo, descGrupo);
				}
				else
				{
					CSIDebug.println("TelaSelecaoProduto:clickOk:1.3");
					getPai().filhoOk();
				}
			}
		} 
		else if(codSubGrupo != null)
		{
			CSIDebug.println("TelaSelecaoProduto:clickOk:2");
			// The subgroup pair goes through the same two-argument filhoOk as a group pair, so the
			// arguments carry no marker of which level was chosen.
			getPai().filhoOk(codSubGrupo, descSubGrupo);
		}
		else
		{
			if (getCBTodosGrupo().isSelected()) //Se foi selecionado o checkbox todos apenas na tabela de grupos
			{
				CSIDebug.println("TelaSelecaoProduto:clickOk:3.1");
			}
			else
			{
				if(codGrupo != null)
				{
					CSIDebug.println("TelaSelecaoProduto:clickOk:3.2");
				}
				else
				{
					CSIDebug.println("TelaSelecaoProduto:clickOk:3.3");
					// With no box checked and neither row selected, the choice is handled as a
					// cancel, and clickCancela notifies the parent through filhoCancela.
					clickCancela();
				}
			}
		}
	}

/**
 * connEtoC1:  (TfCodigoGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.clickBuscaGrupo()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		// Each connEtoC wrapper runs one handler inside a catch of Throwable and passes any
		// failure to handleException, whose body is empty, so an error stops that handler without
		// being reported.
		this.clickBuscaGrupo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC10:  (TfDescricaoGrupo.focus.focusGained(java.awt.event.FocusEvent) --> TelaSelecaoMercadologico.tfDescricaoGrupo_FocusGained(Ljava.awt.event.FocusEvent;)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC10(FocusEvent arg1) {
	try {
		this.tfDescricaoGrupo_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC11:  (TfCodigoSubGrupo.focus.focusGained(java.awt.event.FocusEvent) --> TelaSelecaoMercadologico.tfCodigoSubGrupo_FocusGained(Ljava.awt.event.FocusEvent;)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC11(FocusEvent arg1) {
	try {
		this.tfCodigoSubGrupo_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC12:  (TfDescricaoSubGrupo.focus.focusGained(java.awt.event.FocusEvent) --> TelaSelecaoMercadologico.tfDescricaoSubGrupo_FocusGained(Ljava.awt.event.FocusEvent;)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC12(FocusEvent arg1) {
	try {
		this.tfDescricaoSubGrupo_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC13:  (CBTodosGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.cBTodosGrupo_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC13(ActionEvent arg1) {
	try {
		this.cBTodosGrupo_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC14:  (CBTodosSubGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.cBTodosSubGrupo_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC14(ActionEvent arg1) {
	try {
		this.cBTodosSubGrupo_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (BtnOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.btnOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.btnOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (BtnCancela.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.btnOk1_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent arg1) {
	try {
		this.btnOk1_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (TfDescricaoGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.clickBuscaGrupo()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(ActionEvent arg1) {
	try {
		// Enter in the group description field runs the same search as Enter in the code field and
		// the group search button.
		this.clickBuscaGrupo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (TfCodigoSubGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.clickBuscaSubSubGrupo()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC5(ActionEvent arg1) {
	try {
		// Enter in the subgroup code field runs clickBuscaSubSubGrupo, as connEtoC6 does for the
		// description field and connEtoC8 for the search button.
		this.clickBuscaSubSubGrupo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC6:  (TfDescricaoSubGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.clickBuscaSubSubGrupo()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC6(ActionEvent arg1) {
	try {
		this.clickBuscaSubSubGrupo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC7:  (BtnBuscaGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.clickBuscaGrupo()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC7(ActionEvent arg1) {
	try {
		this.clickBuscaGrupo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC8:  (BtnBuscaSubGrupo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoMercadologico.clickBuscaSubSubGrupo()V)
 */
private void connEtoC8() {
	try {
		// The dispatcher calls this wrapper with no event, so nothing is passed on.
		this.clickBuscaSubSubGrupo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC9:  (TfCodigoGrupo.focus.focusGained(java.awt.event.FocusEvent) --> TelaSelecaoMercadologico.tfCodigoGrupo_FocusGained(Ljava.awt.event.FocusEvent;)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC9(FocusEvent arg1) {
	try {
		this.tfCodigoGrupo_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	/**
	 * Return the BtnBuscaGrupo property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getBtnBuscaGrupo() {
		// Icon-only button: its text is empty here and inicializaInternacionalizacao later sets
		// the search icons and tooltip; minimum, preferred and maximum are all 25x25, so the
		// layout keeps it at that size.
		if (ivjBtnBuscaGrupo == null) {
			try {
				ivjBtnBuscaGrupo = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnBuscaGrupo.setName("BtnBuscaGrupo");
				ivjBtnBuscaGrupo.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtnBuscaGrupo.setText("");
				ivjBtnBuscaGrupo.setMinimumSize(new java.awt.Dimension(25, 25));
				ivjBtnBuscaGrupo.setMaximumSize(new java.awt.Dimension(25, 25));
			} catch (java.lang.Throwable ivjExc) {
				// Failures while configuring are dropped by handleException; the field may then
				// hold a partly configured button, or stay null so that the next call tries again.
				handleException(ivjExc);
			}
		}
		return ivjBtnBuscaGrupo;
	}
	/**
	 * Return the BtnBuscaSubGrupo property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getBtnBuscaSubGrupo() {
		if (ivjBtnBuscaSubGrupo == null) {
			try {
				ivjBtnBuscaSubGrupo = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnBuscaSubGrupo.setName("BtnBuscaSubGrupo");
				ivjBtnBuscaSubGrupo.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtnBuscaSubGrupo.setText("");
				ivjBtnBuscaSubGrupo.setMinimumSize(new java.awt.Dimension(25, 25));
				ivjBtnBuscaSubGrupo.setMaximumSize(new java.awt.Dimension(25, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnBuscaSubGrupo;
	}
	/**
	 * Return the BtnCancela property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getBtnCancela() {
		if (ivjBtnCancela == null) {
			try {
				ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnCancela.setName("BtnCancela");
				ivjBtnCancela.setPreferredSize(new java.awt.Dimension(85, 23));
				// Default text, replaced by the LA_BT_CANCELA constant in
				// inicializaInternacionalizacao.
				ivjBtnCancela.setText("Cancela");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancela;
	}
	/**
	 * Return the BtnOk property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(85, 23));
				// Default text, replaced by the LA_BT_OK constant in
				// inicializaInternacionalizacao.
				ivjBtnOk.setText("Ok");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}
	/**
	 * Return the CBTodosGrupo property value.
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getCBTodosGrupo() {
		if (ivjCBTodosGrupo == null) {
			try {
				ivjCBTodosGrupo = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjCBTodosGrupo.setName("CBTodosGrupo");
				ivjCBTodosGrupo.setText("Todos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBTodosGrupo;
	}
	/**
	 * Return the CBTodosSubGrupo property value.
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getCBTodosSubGrupo() {
		if (ivjCBTodosSubGrupo == null) {
			try {
				ivjCBTodosSubGrupo = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjCBTodosSubGrupo.setName("CBTodosSubGrupo");
				ivjCBTodosSubGrupo.setText("Todos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBTodosSubGrupo;
	}
	/**
	 * Retorna os codigos das constantes usadas nesta GUI.
	 */
public String[] getCodigosConstantes() {
	// Lista de constantes que serão usadas nessa GUI
	String[] contantes = {
		SELGRUP_TIT_JANELA,
		SELGRUPO_LA_GRUPO,
		SELGRUPO_LA_SUBGRUPO,
		SELGRUPO_LA_CODIGO_GRUPO,
		SELGRUPO_LA_DESCRICAO_GRUPO,
		SELGRUPO_LA_CODIGO_SUBGRUPO,
		SELGRUPO_LA_DESCRICAO_SUBGRUPO,
		SELGRUPO_LA_GRUPO_TODOS,
		SELGRUPO_LA_SUBGRUPO_TODOS,
		SELGRUP_TT_OK,
		SELGRUP_TT_CANCELA,
		SELGRUP_TC_EV_OK,
		SELGRUP_TC_EV_CANCELA,
		SELGRUP_TT_BUSCAGRUPO,
		SELGRUP_TT_BUSCASUBGRUPO,
		SELGRUP_TC_EV_BUSCAGRUPO,
		SELGRUP_TC_EV_BUSCASUBGRUPO,
		SELGRUP_MSG_ERR_DADOS_INEXISTENTES
	};

	// A new array is built on each call, listing this screen's own constant keys.
	return contantes;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			// Two rows: the main panel at gridy 0 takes all spare height and width with weights of
			// 1.0, while the button panel at gridy 1 only stretches in width and is anchored
			// south.
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
			constraintsPnPrincipal.gridx = 0;
			constraintsPnPrincipal.gridy = 0;
			constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnPrincipal.weightx = 1.0;
			constraintsPnPrincipal.weighty = 1.0;
			// getCSIFrameContentPane is called again here, but the field is already set, so it
			// returns the panel under construction.
			getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);

			java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
			constraintsPnBotoes.gridx = 0;
			constraintsPnBotoes.gridy = 1;
			constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsPnBotoes.weightx = 1.0;
			getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Método usado para pegar o tipo específico da entrada de dados, ou seja, converte o tipo
 * genérico <code>IntEntradaDados</code> para o tipo <code>IntEntradaTelaSelecaoMercadologico</code>
 */
protected IntEntradaTelaSelecaoMercadologico getEntrada() {
	// Cast of the superclass input interface; if the screen was built with an input of another
	// type, every data call such as getListaGrupos, getListaSubgrupos or getAV fails with
	// ClassCastException.
	return (IntEntradaTelaSelecaoMercadologico)getIntEntrada();
}
	/**
	 * Retorna os valores de todos os campos declarados na classe do objeto,
	 * ou null se algum não puder ser lido.
	 */
public Object[] getFieldsSub() {
	try {
	// Reads the declared fields of the runtime class, so a subclass would expose its own fields
	// instead of these; reflection does not guarantee their order, and static fields are read as
	// well.
	Field[] campos = getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++) {
		// Access is checked against this class, so its own private fields can be read without
		// setAccessible; any exception throws away everything read so far and null is returned.
		o[i] = campos[i].get(this);
		}
		return o;
	} catch (Exception e) {
		return null;
	}
}
/**
 * Return the FrameGrupo property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
public com.fensaro.services.gui.basicComponents.CSIFrame getFrameGrupo() {
	if (ivjFrameGrupo == null) {
		try {
			// Creating the frame builds the whole component tree, since setContentPane calls
			// getCSIFrameContentPane, which pulls in every panel, table and field getter.
			ivjFrameGrupo = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjFrameGrupo.setName("FrameGrupo");
			ivjFrameGrupo.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// Bounds and title are defaults; inicializaInternacionalizacao replaces the title with
			// SELGRUP_TIT_JANELA.
			ivjFrameGrupo.setBounds(126, 61, 533, 420);
			ivjFrameGrupo.setTitle("Assistente de Vendas: Grupo");
			getFrameGrupo().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameGrupo;
}
	/**
	 * Retorna o label do código do grupo da janela.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelCodigoGrupo() {
		if (ivjLabelCodigoGrupo == null) {
			try {
				ivjLabelCodigoGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelCodigoGrupo.setName("LabelCodigoGrupo");
				ivjLabelCodigoGrupo.setText("Código");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelCodigoGrupo;
	}
	/**
	 * Return the LabelCodigoSubGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelCodigoSubGrupo() {
		if (ivjLabelCodigoSubGrupo == null) {
			try {
				ivjLabelCodigoSubGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelCodigoSubGrupo.setName("LabelCodigoSubGrupo");
				ivjLabelCodigoSubGrupo.setText("Código");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelCodigoSubGrupo;
	}
	/**
	 * Return the LabelDescricaoGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelDescricaoGrupo() {
		if (ivjLabelDescricaoGrupo == null) {
			try {
				ivjLabelDescricaoGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelDescricaoGrupo.setName("LabelDescricaoGrupo");
				ivjLabelDescricaoGrupo.setText("Descrição");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelDescricaoGrupo;
	}
	/**
	 * Return the LabelDescricaoSubGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelDescricaoSubGrupo() {
		if (ivjLabelDescricaoSubGrupo == null) {
			try {
				ivjLabelDescricaoSubGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelDescricaoSubGrupo.setName("LabelDescricaoSubGrupo");
				ivjLabelDescricaoSubGrupo.setText("Descrição");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelDescricaoSubGrupo;
	}
	/**
	 * Return the LabelGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelGrupo() {
		if (ivjLabelGrupo == null) {
			try {
				ivjLabelGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelGrupo.setName("LabelGrupo");
				ivjLabelGrupo.setText("Grupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelGrupo;
	}
	/**
	 * Return the LabelSubGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelSubGrupo() {
		if (ivjLabelSubGrupo == null) {
			try {
				ivjLabelSubGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelSubGrupo.setName("LabelSubGrupo");
				ivjLabelSubGrupo.setText("Sub-Grupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelSubGrupo;
	}
	/**
	 * Devolve o valor da propriedade pai.
	 * @return PAI do componente.
	 */
	protected TelaPromocoes getPai() {
		// Null when the screen was built without the three-argument constructor and setPai was
		// never called.
		return pai;
	}
	/**
	 * Return the PnBotoes property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnBotoes() {
		if (ivjPnBotoes == null) {
			try {
				ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0;
				constraintsBtnOk.gridy = 0;
				// OK has weightx 1 and anchor EAST, so its cell takes all spare width and the
				// button sits against Cancel, keeping both buttons at the right edge.
				constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets = new java.awt.Insets(6, 0, 6, 6);
				getPnBotoes().add(getBtnOk(), constraintsBtnOk);

				java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
				constraintsBtnCancela.gridx = 1;
				constraintsBtnCancela.gridy = 0;
				constraintsBtnCancela.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnCancela.insets = new java.awt.Insets(6, 6, 6, 0);
				getPnBotoes().add(getBtnCancela(), constraintsBtnCancela);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBotoes;
	}
	/**
	 * Return the PnBuscaGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnBuscaGrupo() {
		if (ivjPnBuscaGrupo == null) {
			try {
				ivjPnBuscaGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBuscaGrupo.setName("PnBuscaGrupo");
				ivjPnBuscaGrupo.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsBtnBuscaGrupo = new java.awt.GridBagConstraints();
				constraintsBtnBuscaGrupo.gridx = 0;
				constraintsBtnBuscaGrupo.gridy = 0;
				// As the only component in its panel, the button fills its single cell; weightx 1
				// with EAST pushes it to the right, 12 pixels from the edge.
				constraintsBtnBuscaGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnBuscaGrupo.weightx = 1.0;
				constraintsBtnBuscaGrupo.insets = new java.awt.Insets(6, 0, 6, 12);
				getPnBuscaGrupo().add(getBtnBuscaGrupo(), constraintsBtnBuscaGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBuscaGrupo;
	}
	/**
	 * Return the PnBuscaSubGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnBuscaSubGrupo() {
		if (ivjPnBuscaSubGrupo == null) {
			try {
				ivjPnBuscaSubGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBuscaSubGrupo.setName("PnBuscaSubGrupo");
				ivjPnBuscaSubGrupo.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsBtnBuscaSubGrupo = new java.awt.GridBagConstraints();
				// The cell position differs from the group search panel, but empty rows and
				// columns of a GridBagLayout take no space, so both buttons are placed alike.
				constraintsBtnBuscaSubGrupo.gridx = 1;
				constraintsBtnBuscaSubGrupo.gridy = 1;
				constraintsBtnBuscaSubGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnBuscaSubGrupo.weightx = 1.0;
				constraintsBtnBuscaSubGrupo.insets = new java.awt.Insets(6, 0, 6, 12);
				getPnBuscaSubGrupo().add(getBtnBuscaSubGrupo(), constraintsBtnBuscaSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBuscaSubGrupo;
	}
	/**
	 * Return the PnGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnGrupo() {
		if (ivjPnGrupo == null) {
			try {
				ivjPnGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnGrupo.setName("PnGrupo");
				ivjPnGrupo.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsLabelGrupo = new java.awt.GridBagConstraints();
				constraintsLabelGrupo.gridx = 0;
				constraintsLabelGrupo.gridy = 0;
				// Column plan for the group header: row 0 holds the "Grupo" label across six
				// columns, and row 1 has the code label (0), code field (2), description label
				// (3), description field (4), checkbox (5) and search panel (6); column 1 is empty
				// and takes no space.
				constraintsLabelGrupo.gridwidth = 6;
				constraintsLabelGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelGrupo.weightx = 1.0;
				constraintsLabelGrupo.weighty = 2.0;
				constraintsLabelGrupo.insets = new java.awt.Insets(0, 12, 0, 0);
				getPnGrupo().add(getLabelGrupo(), constraintsLabelGrupo);

				java.awt.GridBagConstraints constraintsLabelCodigoGrupo = new java.awt.GridBagConstraints();
				constraintsLabelCodigoGrupo.gridx = 0;
				constraintsLabelCodigoGrupo.gridy = 1;
				constraintsLabelCodigoGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelCodigoGrupo.insets = new java.awt.Insets(6, 12, 6, 6);
				getPnGrupo().add(getLabelCodigoGrupo(), constraintsLabelCodigoGrupo);

				java.awt.GridBagConstraints constraintsTfCodigoGrupo = new java.awt.GridBagConstraints();
				constraintsTfCodigoGrupo.gridx = 2;
				constraintsTfCodigoGrupo.gridy = 1;
				constraintsTfCodigoGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfCodigoGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfCodigoGrupo.weightx = 2.0;
				constraintsTfCodigoGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnGrupo().add(getTfCodigoGrupo(), constraintsTfCodigoGrupo);

				java.awt.GridBagConstraints constraintsLabelDescricaoGrupo = new java.awt.GridBagConstraints();
				constraintsLabelDescricaoGrupo.gridx = 3;
				constraintsLabelDescricaoGrupo.gridy = 1;
				constraintsLabelDescricaoGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelDescricaoGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnGrupo().add(getLabelDescricaoGrupo(), constraintsLabelDescricaoGrupo);

				java.awt.GridBagConstraints constraintsTfDescricaoGrupo = new java.awt.GridBagConstraints();
				constraintsTfDescricaoGrupo.gridx = 4;
				constraintsTfDescricaoGrupo.gridy = 1;
				constraintsTfDescricaoGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfDescricaoGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfDescricaoGrupo.weightx = 2.0;
				constraintsTfDescricaoGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnGrupo().add(getTfDescricaoGrupo(), constraintsTfDescricaoGrupo);
				
				java.awt.GridBagConstraints constraintsPnBuscaGrupo = new java.awt.GridBagConstraints();
				constraintsPnBuscaGrupo.gridx = 6;
				constraintsPnBuscaGrupo.gridy = 1;
				constraintsPnBuscaGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsPnBuscaGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsPnBuscaGrupo.weightx = 1.0;
				constraintsPnBuscaGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnGrupo().add(getPnBuscaGrupo(), constraintsPnBuscaGrupo);
				
				java.awt.GridBagConstraints constraintsCBTodosGrupo = new java.awt.GridBagConstraints();
				constraintsCBTodosGrupo.gridx = 5;
				constraintsCBTodosGrupo.gridy = 1;
				constraintsCBTodosGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnGrupo().add(getCBTodosGrupo(), constraintsCBTodosGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnGrupo;
	}
	/**
	 * Return the PnPrincipal property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnPrincipal() {
		if (ivjPnPrincipal == null) {
			try {
				ivjPnPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());

				// Vertical plan: group header (0), group table (1), subgroup header (2), subgroup
				// table (3); only the group header and subgroup table have weighty 1, so they
				// share the spare height while the other two keep their preferred heights.
				java.awt.GridBagConstraints constraintsPnGrupo = new java.awt.GridBagConstraints();
				constraintsPnGrupo.gridx = 0;
				constraintsPnGrupo.gridy = 0;
				constraintsPnGrupo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnGrupo.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPnGrupo.weightx = 1.0;
				constraintsPnGrupo.weighty = 1.0;
				constraintsPnGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnGrupo(), constraintsPnGrupo);

				java.awt.GridBagConstraints constraintsPnTableGrupo = new java.awt.GridBagConstraints();
				constraintsPnTableGrupo.gridx = 0;
				constraintsPnTableGrupo.gridy = 1;
				constraintsPnTableGrupo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnTableGrupo.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPnTableGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnTableGrupo(), constraintsPnTableGrupo);

				java.awt.GridBagConstraints constraintsPnSubGrupo = new java.awt.GridBagConstraints();
				constraintsPnSubGrupo.gridx = 0;
				constraintsPnSubGrupo.gridy = 2;
				constraintsPnSubGrupo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnSubGrupo(), constraintsPnSubGrupo);

				java.awt.GridBagConstraints constraintsPnTableSubGrupo = new java.awt.GridBagConstraints();
				constraintsPnTableSubGrupo.gridx = 0;
				constraintsPnTableSubGrupo.gridy = 3;
				constraintsPnTableSubGrupo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnTableSubGrupo.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPnTableSubGrupo.weightx = 1.0;
				constraintsPnTableSubGrupo.weighty = 1.0;
				constraintsPnTableSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnTableSubGrupo(), constraintsPnTableSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}
	/**
	 * Return the PnSubGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnSubGrupo() {
		if (ivjPnSubGrupo == null) {
			try {
				ivjPnSubGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnSubGrupo.setName("PnSubGrupo");
				ivjPnSubGrupo.setLayout(new java.awt.GridBagLayout());

				// Same column plan as the group header in getPnGrupo, with the subgroup label,
				// fields, checkbox and search panel.
				java.awt.GridBagConstraints constraintsLabelSubGrupo = new java.awt.GridBagConstraints();
				constraintsLabelSubGrupo.gridx = 0;
				constraintsLabelSubGrupo.gridy = 0;
				constraintsLabelSubGrupo.gridwidth = 6;
				constraintsLabelSubGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelSubGrupo.insets = new java.awt.Insets(0, 12, 0, 0);
				getPnSubGrupo().add(getLabelSubGrupo(), constraintsLabelSubGrupo);

				java.awt.GridBagConstraints constraintsLabelCodigoSubGrupo = new java.awt.GridBagConstraints();
				constraintsLabelCodigoSubGrupo.gridx = 0;
				constraintsLabelCodigoSubGrupo.gridy = 1;
				constraintsLabelCodigoSubGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelCodigoSubGrupo.insets = new java.awt.Insets(6, 12, 6, 6);
				getPnSubGrupo().add(getLabelCodigoSubGrupo(), constraintsLabelCodigoSubGrupo);

				java.awt.GridBagConstraints constraintsLabelDescricaoSubGrupo = new java.awt.GridBagConstraints();
				constraintsLabelDescricaoSubGrupo.gridx = 3;
				constraintsLabelDescricaoSubGrupo.gridy = 1;
				constraintsLabelDescricaoSubGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelDescricaoSubGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnSubGrupo().add(getLabelDescricaoSubGrupo(), constraintsLabelDescricaoSubGrupo);

				java.awt.GridBagConstraints constraintsTfCodigoSubGrupo = new java.awt.GridBagConstraints();
				constraintsTfCodigoSubGrupo.gridx = 2;
				constraintsTfCodigoSubGrupo.gridy = 1;
				constraintsTfCodigoSubGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfCodigoSubGrupo.weightx = 2.0;
				constraintsTfCodigoSubGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnSubGrupo().add(getTfCodigoSubGrupo(), constraintsTfCodigoSubGrupo);

				java.awt.GridBagConstraints constraintsTfDescricaoSubGrupo = new java.awt.GridBagConstraints();
				constraintsTfDescricaoSubGrupo.gridx = 4;
				constraintsTfDescricaoSubGrupo.gridy = 1;
				constraintsTfDescricaoSubGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfDescricaoSubGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfDescricaoSubGrupo.weightx = 2.0;
				constraintsTfDescricaoSubGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnSubGrupo().add(getTfDescricaoSubGrupo(), constraintsTfDescricaoSubGrupo);
				
				java.awt.GridBagConstraints constraintsPnBuscaSubGrupo = new java.awt.GridBagConstraints();
				constraintsPnBuscaSubGrupo.gridx = 6;
				constraintsPnBuscaSubGrupo.gridy = 1;
				constraintsPnBuscaSubGrupo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBuscaSubGrupo.weightx = 1.0;
				constraintsPnBuscaSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnSubGrupo().add(getPnBuscaSubGrupo(), constraintsPnBuscaSubGrupo);
				
				java.awt.GridBagConstraints constraintsCBTodosSubGrupo = new java.awt.GridBagConstraints();
				constraintsCBTodosSubGrupo.gridx = 5;
				constraintsCBTodosSubGrupo.gridy = 1;
				constraintsCBTodosSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnSubGrupo().add(getCBTodosSubGrupo(), constraintsCBTodosSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnSubGrupo;
	}
	/**
	 * Return the PnTableGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnTableGrupo() {
		if (ivjPnTableGrupo == null) {
			try {
				ivjPnTableGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnTableGrupo.setName("PnTableGrupo");
				ivjPnTableGrupo.setLayout(new java.awt.GridBagLayout());
				// Minimum 500x100 so the panel does not shrink below the scroll pane's preferred
				// size; the scroll pane has no fill and keeps its own size.
				ivjPnTableGrupo.setMinimumSize(new java.awt.Dimension(500, 100));
				java.awt.GridBagConstraints constraintsSPGrupo = new java.awt.GridBagConstraints();
				constraintsSPGrupo.gridx = 0;
				constraintsSPGrupo.gridy = 0;
				constraintsSPGrupo.insets = new java.awt.Insets(6, 0, 6, 0);
				getPnTableGrupo().add(getSPGrupo(), constraintsSPGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnTableGrupo;
	}
	/**
	 * Return the PnTableSubGrupo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnTableSubGrupo() {
		if (ivjPnTableSubGrupo == null) {
			try {
				ivjPnTableSubGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnTableSubGrupo.setName("PnTableSubGrupo");
				ivjPnTableSubGrupo.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsSPSubGrupo = new java.awt.GridBagConstraints();
				constraintsSPSubGrupo.gridx = 0;
				constraintsSPSubGrupo.gridy = 0;
				// Unlike the group scroll pane, this one stretches horizontally with its panel.
				constraintsSPSubGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsSPSubGrupo.insets = new java.awt.Insets(6, 0, 6, 0);
				getPnTableSubGrupo().add(getSPSubGrupo(), constraintsSPSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnTableSubGrupo;
	}
	/**
	 * Método usado para pegar o tipo específico da saída de dados, ou seja, converte o tipo
	 * genérico <code>IntSaidaDados</code> para o tipo <code>IntSaidaTelaSelecaoMercadologico</code>
	 */
protected IntSaidaTelaSelecaoMercadologico getSaida() {
	// Cast of the superclass output interface, with the same ClassCastException risk as
	// getEntrada.
	return (IntSaidaTelaSelecaoMercadologico)getIntSaida();
}
/**
 * Return the SPGrupo property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSPGrupo() {
	if (ivjSPGrupo == null) {
		try {
			ivjSPGrupo = new javax.swing.JScrollPane();
			ivjSPGrupo.setName("SPGrupo");
			// The vertical scroll bar is always shown; this pane's viewport is what
			// clickBuscaGrupo moves.
			ivjSPGrupo.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			ivjSPGrupo.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ivjSPGrupo.setPreferredSize(new java.awt.Dimension(500, 100));
			ivjSPGrupo.setMinimumSize(new java.awt.Dimension(500, 80));
			// getSPGrupo and getTableGrupo call each other; the loop ends because each stores its
			// field before calling the other, so the second call returns the object already under
			// construction.
			ivjSPGrupo.setViewportView(getTableGrupo());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSPGrupo;
}
/**
 * Return the SPSubGrupo property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSPSubGrupo() {
	if (ivjSPSubGrupo == null) {
		try {
			ivjSPSubGrupo = new javax.swing.JScrollPane();
			ivjSPSubGrupo.setName("SPSubGrupo");
			ivjSPSubGrupo.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			ivjSPSubGrupo.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ivjSPSubGrupo.setVisible(true);
			ivjSPSubGrupo.setPreferredSize(new java.awt.Dimension(500, 100));
			ivjSPSubGrupo.setMinimumSize(new java.awt.Dimension(500, 100));
			ivjSPSubGrupo.setViewportView(getTableSubGrupo());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSPSubGrupo;
}
	/**
	 * Return the TableGrupo property value.
	 * @return com.fensaro.services.gui.browser.CSITable
	 */
	private com.fensaro.services.gui.browser.CSITable getTableGrupo() {
		if (ivjTableGrupo == null) {
			try {
				ivjTableGrupo = new com.fensaro.services.gui.browser.CSITable();
				ivjTableGrupo.setName("TableGrupo");
				// Puts the table header into the scroll pane's header area so the column titles
				// stay visible while rows scroll.
				getSPGrupo().setColumnHeaderView(ivjTableGrupo.getTableHeader());
				getSPGrupo().getViewport().setBackingStoreEnabled(true);
				ivjTableGrupo.setBounds(0, 0, 160, 120);
				// Recarrega os subgrupos quando a seleção de grupo muda
				ListSelectionModel rowSM = ivjTableGrupo.getSelectionModel();
				rowSM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// The event source is the selection model itself, which selecaoDeGrupo
						// reads for the lowest selected index.
						selecaoDeGrupo((ListSelectionModel)e.getSource());
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableGrupo;
	}
	/**
	 * Return the TableSubGrupo property value.
	 * @return com.fensaro.services.gui.browser.CSITable
	 */
	private com.fensaro.services.gui.browser.CSITable getTableSubGrupo() {
		if (ivjTableSubGrupo == null) {
			try {
				ivjTableSubGrupo = new com.fensaro.services.gui.browser.CSITable();
				ivjTableSubGrupo.setName("TableSubGrupo");
				getSPSubGrupo().setColumnHeaderView(ivjTableSubGrupo.getTableHeader());
				getSPSubGrupo().getViewport().setBackingStoreEnabled(true);
				// No selection listener here: a chosen subgroup only matters when clickOK reads
				// getSelectedRow.
				ivjTableSubGrupo.setBounds(0, 0, 130, 375);
				ivjTableSubGrupo.setVisible(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableSubGrupo;
	}
	/**
	 * Return the TfCodigoGrupo property value.
	 * @return com.fensaro.services.gui.browser.CSITextFieldFocus
	 */
	private com.fensaro.services.gui.browser.CSITextFieldFocus getTfCodigoGrupo() {
		if (ivjTfCodigoGrupo == null) {
			try {
				ivjTfCodigoGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				// Binding to a table column happens later, through setTabelaCampo in
				// inicializaControlesGraficos.
				ivjTfCodigoGrupo.setName("TfCodigoGrupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfCodigoGrupo;
	}
	/**
	 * Return the TfCodigoSubGrupo property value.
	 * @return com.fensaro.services.gui.browser.CSITextFieldFocus
	 */
	private com.fensaro.services.gui.browser.CSITextFieldFocus getTfCodigoSubGrupo() {
		if (ivjTfCodigoSubGrupo == null) {
			try {
				ivjTfCodigoSubGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfCodigoSubGrupo.setName("TfCodigoSubGrupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfCodigoSubGrupo;
	}
	/**
	 * Return the TfDescricaoGrupo property value.
	 * @return com.fensaro.services.gui.browser.CSITextFieldFocus
	 */
	private com.fensaro.services.gui.browser.CSITextFieldFocus getTfDescricaoGrupo() {
		if (ivjTfDescricaoGrupo == null) {
			try {
				ivjTfDescricaoGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfDescricaoGrupo.setName("TfDescricaoGrupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfDescricaoGrupo;
	}
	/**
	 * Return the TfDescricaoSubGrupo property value.
	 * @return com.fensaro.services.gui.browser.CSITextFieldFocus
	 */
	private com.fensaro.services.gui.browser.CSITextFieldFocus getTfDescricaoSubGrupo() {
		if (ivjTfDescricaoSubGrupo == null) {
			try {
				ivjTfDescricaoSubGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfDescricaoSubGrupo.setName("TfDescricaoSubGrupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfDescricaoSubGrupo;
	}
/**
 * Ignora as exceções ocorridas na montagem dos componentes.
 */
private void handleException(Throwable exception) {
}
/**
 * Lista os grupos e subgrupos de produtos.
 */
public void inicializaControlesGraficos() {
	// Order matters: the text fields are cleared, groups are loaded (which sets
	// flagGruposCarregados), then subgroups, since carregarSubGrupo ignores data until the flag is
	// set.
	limparCampos();
	// pegar grupos
	CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos -> iniciogrupo");
	try {
		carregarGrupo();
	} catch (ExcecaoTelaGenerica e) {
		// A group failure sets erro, so play will not activate the frame, and goes to
		// trataExcecao; the subgroup step below still runs but adds nothing while the flag is
		// false.
		setErro(true);
		trataExcecao(e, 2);
	}

	CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos -> grupo carregado");
	try {
		// Carregar dados subgrupo
		CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:iniciosubgrupo");
		getTableSubGrupo().limpaTudo();
		// The start-up subgroup list is fetched with an empty code, not for the first group row,
		// because the selection made in carregarGrupo was ignored.
		carregarSubGrupo(getEntrada().getListaSubgrupos(""));
		CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:subgrupo carregado");
	} catch (ExcecaoTelaGenerica e) {
		// A subgroup failure only sets erro; unlike a group failure it is not passed to
		// trataExcecao.
		setErro(true);
	}
	// set nos textfields para busca por coluna da tabela
	try {
		// Binds each search field to a table and column: 0 is the code column and 1 the
		// description column, matching the rows built by carregarGrupo and carregarSubGrupo.
		getTfCodigoGrupo().setTabelaCampo(getTableGrupo(), 0);
		getTfDescricaoGrupo().setTabelaCampo(getTableGrupo(), 1);
		getTfCodigoSubGrupo().setTabelaCampo(getTableSubGrupo(), 0);
		getTfDescricaoSubGrupo().setTabelaCampo(getTableSubGrupo(), 1);
	} catch(ExcecaoParametroInvalido epi)
	{
		epi.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("", epi), 2);
	}
	// When focus arrives, tfCodigoGrupo_FocusGained runs through the focus listener and clears the
	// group description field.
	getTfCodigoGrupo().requestFocus();
}
	/**
	 * Aplica os textos internacionalizados aos componentes da tela.
	 */
public void inicializaInternacionalizacao() {
	try {
		//Inicialização dos componentes gráficos
		getFrameGrupo().setTitle(getConstantes().busca(SELGRUP_TIT_JANELA));
		getLabelGrupo().setText(getConstantes().busca(SELGRUPO_LA_GRUPO));
		getLabelSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_SUBGRUPO));
		getLabelDescricaoGrupo().setText(getConstantes().busca(SELGRUPO_LA_DESCRICAO_GRUPO));
		getLabelCodigoGrupo().setText(getConstantes().busca(SELGRUPO_LA_CODIGO_GRUPO));
		getLabelDescricaoSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_DESCRICAO_SUBGRUPO));
		getLabelCodigoSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_CODIGO_SUBGRUPO));
		getCBTodosGrupo().setText(getConstantes().busca(SELGRUPO_LA_GRUPO_TODOS));
		getCBTodosSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_SUBGRUPO_TODOS));
		// Column titles come from constants, so the tables are set up here rather than in their
		// getters.
		inicializaTabelaGrupo();
		inicializaTabelaSubGrupo();
		getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
		getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
		// Each tooltip is the description followed by the shortcut constant in angle brackets;
		// trataTeclas uses the same constant to recognise the key.
		getBtnOk().setToolTipText(getConstantes().busca(SELGRUP_TT_OK)
											+ " <" + getConstantes().busca(SELGRUP_TC_EV_OK) + ">");		
		getBtnCancela().setToolTipText(getConstantes().busca(SELGRUP_TT_CANCELA)
											+ " <" + getConstantes().busca(SELGRUP_TC_EV_CANCELA) + ">");		
		getBtnBuscaGrupo().setToolTipText(getConstantes().busca(SELGRUP_TT_BUSCAGRUPO)
											+ " <" + getConstantes().busca(SELGRUP_TC_EV_BUSCAGRUPO) + ">");
		getBtnBuscaSubGrupo().setToolTipText(getConstantes().busca(SELGRUP_TT_BUSCASUBGRUPO)
											+ " <" + getConstantes().busca(SELGRUP_TC_EV_BUSCASUBGRUPO) + ">");
		// Enabled and disabled icons are loaded from getUrlImagens, with the same two images for
		// both search buttons.
		getBtnBuscaGrupo().setIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar.gif").getImage()));
		getBtnBuscaGrupo().setDisabledIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar2.gif").getImage()));
		getBtnBuscaSubGrupo().setIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar.gif").getImage()));
		getBtnBuscaSubGrupo().setDisabledIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar2.gif").getImage()));
	} catch(ExcecaoObjetoInexistente eoi) {
		eoi.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", eoi), 2);
	}
}
	/**
	 * Inicialização dos dados que aparecer na tabela Grupo
	 */
	private void inicializaTabelaGrupo() {
		CSIDebug.println("Inicializando tabela grupo");		
		try
		{
			// If the first lookup throws, neither title is added and the table gets no columns;
			// the failure is only printed.
			TIT_COLUNAS_GRUPO.addElement(getConstantes().busca(SELGRUPO_LA_CODIGO_GRUPO));
			TIT_COLUNAS_GRUPO.addElement(getConstantes().busca(SELGRUPO_LA_DESCRICAO_GRUPO));
		}
		catch(ExcecaoObjetoInexistente inexistente)
		{
			CSIDebug.println("TelaSeleçãoProdutos: constantes da tabela não encontradas");
		}
		int numColunas = TIT_COLUNAS_GRUPO.size();
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) 
		{
			// Columns are added one by one here, and the model below is also built from the same
			// title vector.
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) TIT_COLUNAS_GRUPO.elementAt(i));
			getTableGrupo().addColumn(colunas[i]);
		}

		Vector LINHAS = new Vector();
		// A fresh empty model takes the titles as column names; rows arrive later from
		// carregarGrupo through addRow.
		getTableGrupo().setModel(new javax.swing.table.DefaultTableModel(LINHAS,TIT_COLUNAS_GRUPO));
		getTableGrupo().setColumnSelectionAllowed(false);
		getTableGrupo().setRowSelectionAllowed(true);
		getTableGrupo().posicionarInicio();
		// Each column is sized to its header and fixed, so users cannot drag column widths.
		for (int i = 0; i < getTableGrupo().getColumnCount(); i++) 
		{
			getTableGrupo().getColumnModel().getColumn(i).sizeWidthToFit();
			getTableGrupo().getColumnModel().getColumn(i).setResizable(false);
		}
	
	}
	/**
	 * Inicialização dos dados que aparecer na tabela Subgrupo
	 */
	private void inicializaTabelaSubGrupo() {
		try
		{
			// Same steps as inicializaTabelaGrupo for the subgroup table, with titles from the
			// subgroup constants.
			TIT_COLUNAS_SUBGRUPO.addElement(getConstantes().busca(SELGRUPO_LA_CODIGO_SUBGRUPO));
			TIT_COLUNAS_SUBGRUPO.addElement(getConstantes().busca(SELGRUPO_LA_DESCRICAO_SUBGRUPO));
		}
		catch(ExcecaoObjetoInexistente inexistente)
		{
			CSIDebug.println("TelaSeleçãoProdutos: constantes da tabela não encontradas");
		}
		int numColunas = TIT_COLUNAS_SUBGRUPO.size();
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) 
		{
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) TIT_COLUNAS_SUBGRUPO.elementAt(i));
			getTableSubGrupo().addColumn(colunas[i]);
		}

		Vector LINHAS = new Vector();
		getTableSubGrupo().setModel(new javax.swing.table.DefaultTableModel(LINHAS,TIT_COLUNAS_SUBGRUPO));
		getTableSubGrupo().setColumnSelectionAllowed(false);
		getTableSubGrupo().setRowSelectionAllowed(true);
		getTableSubGrupo().posicionarInicio();

		for (int i = 0; i < getTableSubGrupo().getColumnCount(); i++) 
		{
			getTableSubGrupo().getColumnModel().getColumn(i).sizeWidthToFit();
			getTableSubGrupo().getColumnModel().getColumn(i).setResizable(false);
		}
	}
/**
 * Initializes connections.
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Action listeners fire for button clicks, checkbox toggles and Enter in the text fields;
	// focus listeners are added only to the four text fields.
	getCBTodosGrupo().addActionListener(ivjEventHandler);
	getTfDescricaoSubGrupo().addFocusListener(ivjEventHandler);
	getTfDescricaoSubGrupo().addActionListener(ivjEventHandler);
	getTfDescricaoGrupo().addFocusListener(ivjEventHandler);
	getTfDescricaoGrupo().addActionListener(ivjEventHandler);
	getTfCodigoGrupo().addActionListener(ivjEventHandler);
	getTfCodigoGrupo().addFocusListener(ivjEventHandler);
	getCBTodosSubGrupo().addActionListener(ivjEventHandler);
	getBtnBuscaGrupo().addActionListener(ivjEventHandler);
	getBtnBuscaSubGrupo().addActionListener(ivjEventHandler);
	getTfCodigoSubGrupo().addActionListener(ivjEventHandler);
	getTfCodigoSubGrupo().addFocusListener(ivjEventHandler);
	getBtnCancela().addActionListener(ivjEventHandler);
	getBtnOk().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		// The getters called here create those components before getFrameGrupo lays them out;
		// failures are dropped by handleException.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Nada a fazer ao cancelar.
 */
public void invocaCancela() {
}
/**
 * @return boolean
 */
public boolean isErro() {
	return erro;
}
	/**
	 * Limpa os textfields dessa classe.
	 */
	private void limparCampos() {
		// Called first in inicializaControlesGraficos, so each load starts with empty search
		// fields.
		getTfCodigoGrupo().setText("");
		getTfCodigoSubGrupo().setText("");
		getTfDescricaoGrupo().setText("");
		getTfDescricaoSubGrupo().setText("");
	}
/**
 * Cria a tela.
 * @param args an array of command-line arguments
 */
public static void main(String[] args) {
	try {
		// Builds the screen with no input or output interface and no parent; any exception is
		// printed to System.out.
		new TelaSelecaoMercadologico();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}
/**
 * Inicializa a tela e, se não houve erro, a ativa.
 */
public void play() throws ExcecaoDadoInvalido {
	// Reset first so a failure from an earlier run does not block activation; the flag is read
	// again after inicializaTelaAV.
	setErro(false);
	inicializaTelaAV();

	// The frame manager activates getFramePrincipal only when nothing set erro during setup.
	if (!isErro())
	{
	// Busca o gerenciador de telas e ativa a tela atual.
		getEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
	}
}
	/**
	 * Recarrega os subgrupos, de acordo com a seleção dos grupos na tabela.
	 * @param lsm São os eventos de seleção da tabela.
	 */
	protected void selecaoDeGrupo(ListSelectionModel lsm) {
		// This guard also discards the selection made by carregarGrupo on the first load, since
		// the flag is set just after it.
		if(flagGruposCarregados) //Somente executa esse procedimento se os grupos foram carregados corretamento
		{
			if (lsm.isSelectionEmpty()) 
			{
				// Nenhuma linha da tabela está selecionada
			} 
			else 
			{
				CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:pegar codgrupo");
				// getMinSelectionIndex is the lowest selected row; column 0 holds the group code.
				String codGrupo =(String)getTableGrupo().getValueAt(lsm.getMinSelectionIndex(), 0);
				CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:pegar codgrupo:OK");
				CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:fazer consulta");
				try {
					// The subgroup table is cleared before the query, so on failure it stays empty
					// and the error goes to trataExcecao.
					getTableSubGrupo().limpaTudo();
					Vector v = getEntrada().getListaSubgrupos(codGrupo);
					CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:fazer consulta:OK");
					carregarSubGrupo(v);
					CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:cargar ok");
				} catch(ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
				}
			}
		}
	}
	/**
	 * @param newErro boolean
	 */
	public void setErro(boolean newErro) {
		erro = newErro;
	}
	/**
	 * Estabelece o pai desse componente.
	 * @param newPai PAI do componente.
	 */
	void setPai(TelaPromocoes newPai) {
		// Package-private; sets the parent after one of the constructors that take none.
		pai = newPai;
	}
	/**
	 * Limpa a descrição do grupo quando o código ganha foco e habilita o botão de busca.
	 */
	public void tfCodigoGrupo_FocusGained(FocusEvent focusEvent) {
		// Entering the code field clears the description, so clickBuscaGrupo, which prefers the
		// code, sees a single criterion.
		getTfDescricaoGrupo().setText("");
		getBtnBuscaGrupo().setEnabled(true);
	}
	/**
	 * Limpa a descrição do subgrupo quando o código ganha foco e habilita o botão de busca.
	 */
	public void tfCodigoSubGrupo_FocusGained(FocusEvent focusEvent) {
		// Same as tfCodigoGrupo_FocusGained, for the subgroup fields and search button.
		getTfDescricaoSubGrupo().setText("");
		getBtnBuscaSubGrupo().setEnabled(true);
	}
	/**
	 * Limpa o código do grupo quando a descrição ganha foco e habilita o botão de busca.
	 */
	public void tfDescricaoGrupo_FocusGained(FocusEvent focusEvent) {
		// Entering the description field clears the code; otherwise a leftover code would win over
		// the typed description in clickBuscaGrupo.
		getTfCodigoGrupo().setText("");
		getBtnBuscaGrupo().setEnabled(true);
	}
	/**
	 * Limpa o código do subgrupo quando a descrição ganha foco e habilita o botão de busca.
	 */
	public void tfDescricaoSubGrupo_FocusGained(FocusEvent focusEvent) {
		// Same as tfDescricaoGrupo_FocusGained, for the subgroup fields used by
		// clickBuscaSubSubGrupo.
		getTfCodigoSubGrupo().setText("");
		getBtnBuscaSubGrupo().setEnabled(true);
	}
/**
 * Nada a fazer ao pressionar Enter.
 */
public void trataEnter() {

}
	/**
	 * Trata as teclas de atalho da tela.
	 */
	public void trataTeclas(int keyCode) {
		try {
			// Each call reads the shortcut constants and converts them through ServicosTeclas; the
			// first match wins, in the order OK, Cancel, group search, subgroup search, and a key
			// that matches none is ignored.
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_OK)))
				clickOK();
			else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_CANCELA)))
				clickCancela();
			else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_BUSCAGRUPO)))
				clickBuscaGrupo();
			else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_BUSCASUBGRUPO)))
				clickBuscaSubSubGrupo();
		} catch(ExcecaoObjetoInexistente e) {
			// A missing constant stops the remaining comparisons and is reported as
			// ExcecaoTelaAbend.
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", e), 2);
		}
	}
/**
 * Não valida dados; sempre retorna false.
 */
public boolean validaDadosTela() {
	return false;
}
}
