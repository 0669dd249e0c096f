/*
 * Shows a Swing screen that lists products in a four-column paginated CSIBrowser table. The user
 * can search by description or code, narrow the list through a TelaSelecaoMercadologico child
 * screen, and see the selected product's full description. Widgets are built lazily by get
 * methods: each creates its component once and adds its children by calling their getters, so
 * building the frame builds the whole tree. Setup runs in two steps: inicializaInternacionalizacao
 * sets texts, icons, column formats and the table's data source, and inicializaControlesGraficos
 * loads the first page, which depends on that data source. Button clicks pass through
 * IvjEventHandler and the connEtoC wrappers to the click methods, and key presses arrive in
 * trataTeclas; the executaBusca flag keeps selection events from fetching details while a search
 * refills the table.
 */
package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSIBrowser;
import com.fensaro.services.gui.browser.CSITextFieldFocusDB;
import com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Holds the widget fields, the cached child screen and the search state for one screen; only the
 * column-title vector is static and shared.
 */
public class TelaPromocoes extends CSIGuiAssistenteVendas
{
	/**
	 * Cached child filter screen; null means the next clickFiltro builds a new one. filhoOk resets
	 * it to null while filhoCancela keeps it, so a cancelled child is reused.
	 */
	private TelaSelecaoMercadologico aTelaSelecaoMercadologico = null;
	/**
	 * Typed input interface, set only by the IntEntradaTelaPromocoes constructor or setIntEntrada;
	 * it supplies the session id, AV services, seller name and product details used throughout.
	 */
	private IntEntradaTelaPromocoes intEntrada;
	/**
	 * Static, so every TelaPromocoes instance adds to and reads the same vector;
	 * inicializaTabelaProdutos reads titles back by positions 0 to 3.
	 */
	private static final Vector TIT_COLUNAS_PRODUTOS = new Vector();
	
	//Constantes de codigos e etc
	private static final String PROMPROD_LA_TITULO					= "PROMPROD_LA_TITULO"; 
	
	private static final String PROMPROD_GRID_PRECO_PADRAO			= "PROMPROD_GRID_PRECO_PADRAO";
	private static final String PROMPROD_GRID_PRECO_PROM 			= "PROMPROD_GRID_PRECO_PROM";
	/**
	 * The code and description column titles are looked up under FPAGAMENTO_ keys, not PROMPROD_
	 * ones.
	 */
	private static final String PROMPROD_GRID_CODIGO				= "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String PROMPROD_GRID_DESC					= "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
		
	/**
	 * BT_ keys give button texts, TT_ keys tooltips and TC_ keys the shortcut names, which feed
	 * both the tooltips and the key codes in trataTeclas.
	 */
	private static final String PROMPROD_BT_FECHAR					= "PROMPROD_BT_FECHAR";
	private static final String PROMPROD_TT_FECHAR					= "PROMPROD_TT_FECHAR";
	private static final String PROMPROD_TC_FECHAR					= "PROMPROD_TC_FECHAR";

	private static final String PROMPROD_BT_IMP						= "PROMPROD_BT_IMP";
	private static final String PROMPROD_TT_IMP						= "PROMPROD_TT_IMP";
								  
	private static final String PROMPROD_BT_AJUDA					= "PROMPROD_BT_AJUDA";
	private static final String PROMPROD_TT_AJUDA					= "PROMPROD_TT_AJUDA";
	private static final String PROMPROD_TC_AJUDA					= "PROMPROD_TC_AJUDA";

	private String  					nomeArqFiltro;
	private static final String PROMPROD_TT_FILTRO					= "PROMPROD_TT_FILTRO";
	private static final String PROMPROD_TC_FILTRO					= "PROMPROD_TC_FILTRO";

	private String						nomeArqBusca;
	private static final String PROMPROD_TT_BUSCA					= "PROMPROD_TT_BUSCA";
	private static final String PROMPROD_TC_BUSCA					= "PROMPROD_TC_BUSCA";	

	/**
	 * Message key for the screen error raised when the table reports ExcecaoObjetoInexistente.
	 */
	private static final String PROMPROD_MSG_ERRO_OBJ_INEXISTENTE	= "PROMPROD_MSG_ERRO_OBJ_INEXISTENTE";
	
	/**
	 * Created in inicializaTabelaProdutos and null until then; clickBuscarMaisProximo sets its
	 * search mode, so a search needs the table set up first.
	 */
	private DataSourceProdutos dataSource = null;
	/**
	 * True only while clickBuscarMaisProximo's search call runs;
	 * TableProdutosEmPromocaoHandler.valueChanged checks it so that selection changes during the
	 * reload do not fetch details.
	 */
	private boolean executaBusca = false;
	private TableSorter modeloProdutos;	

	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjFramePromocoes = null;
	private CSILabel ivjLabelVendedor = null;
	private CSILabel ivjLabelVendedorID = null;
	private CSIPanel ivjPanelVendedor = null;
	private CSIPanel ivjPanelPrincipal = null;
	private CSIButton ivjBtnBusca = null;
	private CSIButton ivjBtnFiltro = null;
	private CSIButton ivjButtonImprime = null;
	private CSILabel ivjLblCodigo = null;
	private CSILabel ivjLblDescricao = null;
	private CSIPanel ivjPanelBotoes = null;
	private CSIPanel ivjPanelBusca = null;
	private CSIPanel ivjPanelDadosProduto = null;
	private CSIPanel ivjPanelProdutos = null;
	private CSIBrowser ivjTableProdutos = null;
	private CSITextFieldFocusDB ivjTfCodigo = null;
	private CSITextFieldFocusDB ivjTfDescricao = null;
	private CSIButton ivjButtonAjuda = null;
	private CSIButton ivjButtonFecha = null;
	private CSIStatusToolBar ivjStatusToolBar = null;
	
	/**
	 * One listener instance shared by the filter, search and close buttons; initConnections
	 * registers it on each.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjCSILabelDescCompleta = null;
	private CSILabel ivjCSILabelDescricao = null;
	private javax.swing.JScrollPane ivjCSIJScrollPaneTable = null;
	
/**
 * Dispatches by event source. The help and print buttons never get this listener, so clicks on
 * them reach no code here.
 */
class IvjEventHandler implements java.awt.event.ActionListener 
{
	public void actionPerformed(java.awt.event.ActionEvent e) 
	{
		if (e.getSource() == TelaPromocoes.this.getBtnFiltro())
			TelaPromocoes.this.connEtoC1(e);
		if (e.getSource() == TelaPromocoes.this.getBtnBusca())
			TelaPromocoes.this.connEtoC2(e);
		if (e.getSource() == TelaPromocoes.this.getButtonFecha())
			TelaPromocoes.this.connEtoC4(e);
	}
}

/**
 * Selection behavior for the product browser. usarValueChanged is the only usar flag that returns
 * true; getValueAt, isCellEditable and setValueAt return fixed values or do nothing.
 */
class TableProdutosEmPromocaoHandler implements IntCSITableBehavior
{
	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		// The lowest selected row index is the row whose details are shown.
		ListSelectionModel lsm  = (ListSelectionModel)e.getSource();
		if (!isExecutaBusca())
			clickDetalhes(lsm.getMinSelectionIndex());
	}

	public Object getValueAt(int row, int column) { return null; }

	public boolean isCellEditable(int row, int column) { return false; }

	public void setValueAt(Object obj, int row, int column) {}

	public boolean usarValueChanged() { return true; }

	public boolean usarGetValueAt() { return false; }
	
	public boolean usarIsCellEditable() { return false; }
	
	public boolean usarSetValueAt() { return false; }

	/**
	 * A data-access failure in the table becomes a MSG_ERR_ACESSO_BD screen error instead of
	 * propagating.
	 */
	public void trataErroCSITable(ExcecaoNaoLocal e)
	{
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", e), 2);
	}

	public void trataErroCSITable(ExcecaoObjetoInexistente e)
	{
		trataExcecao(new ExcecaoTelaAbend(PROMPROD_MSG_ERRO_OBJ_INEXISTENTE, e), 2);
	}
}

/**
 * Used by main: wires the buttons but neither builds the frame nor sets intEntrada.
 */
public TelaPromocoes()
{
	super();
	initialize();
}

/**
 * Passes the generic interfaces to the base class only; it neither sets intEntrada nor wires
 * listeners, so intEntrada stays null unless setIntEntrada is called.
 */
public TelaPromocoes(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida) throws ExcecaoDadoInvalido
{
	super(intEntrada, intSaida);
}

/**
 * Keeps the typed input, builds the full widget tree through getFramePromocoes, then attaches the
 * listeners to the buttons already placed in that tree.
 */
public TelaPromocoes(IntEntradaTelaPromocoes intEntrada, IntSaidaTelaPromocoes intSaida) throws ExcecaoDadoInvalido
{
	super(intEntrada, intSaida);
	this.intEntrada = intEntrada;
	CSIDebug.println("TelaPromocoes:: construtor -> inicio");
	getFramePromocoes(); /*inicializa o Frame*/
	initialize();
}

public void btnBusca_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
	clickBuscarMaisProximo();
}

public void btnFiltro_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
	clickFiltro();	
}

public void buttonFecha_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
	clickFechar();
}

/**
 * Loads the unfiltered list with a vector of empty search text followed by the integers 1 and 50,
 * under the current session id. Communication and CAD errors are rethrown as ExcecaoTelaAbend with
 * MSG_ERR_COMUNICACAO, for the caller to report.
 */
private void carregarTabelaProdutos() throws ExcecaoTelaGenerica
{
	try
	{
		CSIDebug.println("TelaPromocoes::CarregarProdutos->inicio");
		Vector paramPag = new Vector();
		paramPag.addElement("");
		paramPag.addElement(new Integer(1));
		paramPag.addElement(new Integer(50));
		CSIDebug.println("TelaPromocoes::CarregarProdutos->antes de executar a busca");
		// The search runs through getTableProdutos, whose data source is attached in
		// inicializaTabelaProdutos, so that must have run first.
		getTableProdutos().executaBuscaPaginada("SEM_COMANDO", new Vector(), paramPag, intEntrada.getAV().getSessaoComponente().getIdSessao());
		CSIDebug.println("TelaPromocoes::CarregarProdutos->depois de executar a busca");
	}
	catch (ExcecaoComunicacaoComServidor eccs)
	{
		throw new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", eccs);
	}
	catch (ExcecaoErroCAD eec)
	{
		throw new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", eec);
	}
}

/**
 * Used by filtrarProdutos for a non-null code: it empties the table with removeAll and limpaTudo
 * and runs no query, so the table stays empty after a category is chosen.
 */
private void carregarTabelaProdutos(String cod) throws ExcecaoTelaGenerica
{
getTableProdutos().removeAll();
 
getTableProdutos().limpaTudo();
}

/**
 * The description field wins over the code field. With description "cafe" and code "123" it
 * searches by description for "cafe"; with a blank description and code "123" it searches by code;
 * with both blank it does nothing. Text is compared with equals(""), so a field holding only
 * spaces counts as filled. Either branch sends the text followed by the integers 0 and 50.
 */
public void clickBuscarMaisProximo()
{
	if (!getTfDescricao().getText().equals(""))
	{
		Vector paramPag = new Vector();
		paramPag.addElement(getTfDescricao().getText());
		paramPag.addElement(new Integer(0));
		paramPag.addElement(new Integer(50));
		try
		{
			// Sets the data source to description mode before the search; the code branch sets it
			// to false.
			dataSource.setBuscaPorDescricao(true);	
			// executaBusca brackets the search call, so selection events fired while rows are
			// replaced skip clickDetalhes.
			setExecutaBusca(true);
			getTableProdutos().executaBuscaPaginada("SEM_COMANDO", new Vector(), paramPag, intEntrada.getAV().getSessaoComponente().getIdSessao());
			setExecutaBusca(false);
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", e), 2);
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", e), 2);
		}
	}
	else if (!getTfCodigo().getText().equals(""))
	{
		Vector paramPag = new Vector();
		paramPag.addElement(getTfCodigo().getText());
		paramPag.addElement(new Integer(0));
		paramPag.addElement(new Integer(50));
		try
		{
			dataSource.setBuscaPorDescricao(false);
			setExecutaBusca(true);
			getTableProdutos().executaBuscaPaginada("SEM_COMANDO", new Vector(), paramPag, intEntrada.getAV().getSessaoComponente().getIdSessao());
			setExecutaBusca(false);
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");			
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", e), 2);
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", e), 2);
		}
	}
}

/**
 * Mostra LabelDescricao Completa do produto selecionado.
 */
public void clickDetalhes(int indice)
{
	try 
	{
		// Column 0 of the row holds the product code used to fetch details; only the first element
		// of the returned array is displayed.
		String codigo = getTableProdutos().getValueAt(indice,0).toString();
		CSIDebug.println("TelaPromocao::clickDetalhes:: codigo -> " + codigo);
		String[] detalhes = getEntradaDados().getDetalhesProdutoPromocao(codigo);
		getCSILabelDescCompleta().setText(detalhes[0]);
	}
	catch (ExcecaoTelaGenerica etg)
	{
		handleException(etg);
	}
}

/**
 * Closes this screen by cancelling the current frame in the screen manager's frame manager; the
 * close button and its shortcut both end here.
 */
public void clickFechar()
{
	getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
}

/**
 * Builds the child filter screen only when none is cached, giving it this screen as parent so it
 * can call filhoOk or filhoCancela back. Each call then plays the child, cached or new. A failure
 * while building or playing it is reported as MSG_ERRO_PROG.
 */
public void clickFiltro()
{
	if (aTelaSelecaoMercadologico == null)
	{
		try
		{
			EntradaTelaSelecaoMercadologico entrada1 = new EntradaTelaSelecaoMercadologico(intEntrada.getAV());
			CSIDebug.println("TelaSelecaoProduto:clickfiltro:AntesCriarTelaGrupo");
			aTelaSelecaoMercadologico = new TelaSelecaoMercadologico(entrada1, null, this);
			CSIDebug.println("TelaSelecaoProduto:clickfiltro:DepoisCriarTelaGrupo");
			CSIDebug.println("TelaSelecaoProduto:clickfiltro:FrameOK");
			// Makes the child's group frame its principal frame before the child is played.
			aTelaSelecaoMercadologico.setFramePrincipal(aTelaSelecaoMercadologico.getFrameGrupo());
			CSIDebug.println("TelaSelecaoProduto:clickfiltro:SetarFrame");
		}
		catch (java.lang.Throwable exception)
		{
			exception.printStackTrace();
			trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", exception), 2);
		}
	}
	try
	{
		aTelaSelecaoMercadologico.play();
	}
	catch (ExcecaoDadoInvalido edi)
	{
		edi.printStackTrace();
		trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", edi), 2);
	}
}

/**
 * Each connEtoC wrapper catches every Throwable from its click method and hands it to
 * handleException, so no error leaves the AWT listener.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.btnFiltro_ActionPerformed(arg1);
	}
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

private void connEtoC2(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.btnBusca_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

private void connEtoC4(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.buttonFecha_ActionPerformed(arg1);
	}
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * Child cancelled: re-enables this frame and keeps the cached child for the next clickFiltro.
 */
public void filhoCancela()
{
	getFramePromocoes().setEnabled(true);
}

/**
 * Child confirmed without a category: reloads the unfiltered list and reports any load error. It
 * re-enables the frame even after an error, then drops the child so the next filter builds a new
 * one.
 */
public void filhoOk()
{
	try
	{
		carregarTabelaProdutos();
	}
	catch (ExcecaoTelaGenerica eoi)
	{
		CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
		eoi.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", eoi), 2);
	}
	getFramePromocoes().setEnabled(true);
	aTelaSelecaoMercadologico = null;
}

/**
 * Child confirmed with a category. The description is appended to the current title, so choices
 * pile up: title "Promocoes" plus "Bebidas" gives "Promocoes -> Bebidas", and a later "Doces"
 * gives "Promocoes -> Bebidas -> Doces". It then filters, re-enables the frame and drops the
 * child.
 */
public void filhoOk(String codMercadologico, String desMercadologico)
{
	getFramePromocoes().setTitle(getFramePromocoes().getTitle() + " -> " + desMercadologico);
	filtrarProdutos(codMercadologico);
	getFramePromocoes().setEnabled(true);
	aTelaSelecaoMercadologico = null;
}

/**
 * A null code reloads the unfiltered list; any other code goes to the clearing overload. Errors
 * are reported through handleException.
 */
private void filtrarProdutos(String cod)
{
	try
	{
		if (cod == null)
		{
			carregarTabelaProdutos();
		}
		else
		{
			carregarTabelaProdutos(cod);
		}
	}
	catch (ExcecaoTelaGenerica etg)
	{
		handleException(etg);
	}
}

private TelaSelecaoMercadologico getATelaSelecaoMercadologico()
{
	return aTelaSelecaoMercadologico;
}

/**
 * Each get method below builds its widget on the first call and returns the same object
 * afterwards. A failure goes to handleException, and the method returns whatever the field holds
 * at that point.
 */
private CSIButton getBtnBusca()
{
	if (ivjBtnBusca == null)
	{
		try
		{
			ivjBtnBusca = new CSIButton();
			ivjBtnBusca.setName("BtnBusca");
			// Square, icon-only button; the text stays blank because inicializaInternacionalizacao
			// sets the icon.
			ivjBtnBusca.setPreferredSize(new java.awt.Dimension(25, 25));
			ivjBtnBusca.setText("");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjBtnBusca;
}

private CSIButton getBtnFiltro()
{
	if (ivjBtnFiltro == null)
	{
		try
		{
			ivjBtnFiltro = new CSIButton();
			ivjBtnFiltro.setName("BtnFiltro");
			ivjBtnFiltro.setPreferredSize(new java.awt.Dimension(25, 25));
			ivjBtnFiltro.setText("");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjBtnFiltro;
}

private CSIButton getButtonAjuda()
{
	if (ivjButtonAjuda == null)
	{
		try
		{
			ivjButtonAjuda = new CSIButton();
			ivjButtonAjuda.setName("ButtonAjuda");
			ivjButtonAjuda.setText("Ajuda");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjButtonAjuda;
}

private CSIButton getButtonFecha()
{
	if (ivjButtonFecha == null)
	{
		try
		{
			ivjButtonFecha = new CSIButton();
			ivjButtonFecha.setName("ButtonFecha");
			ivjButtonFecha.setText("Fechar");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjButtonFecha;
}

private CSIButton getButtonImprime()
{
	if (ivjButtonImprime == null)
	{
		try
		{
			ivjButtonImprime = new CSIButton();
			ivjButtonImprime.setName("ButtonImprime");
			ivjButtonImprime.setText("Imprime Promocao");
			// Created disabled, and initConnections adds no listener to it.
			ivjButtonImprime.setEnabled(false);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjButtonImprime;
}

/**
 * Returns the 19 keys this class passes to getConstantes().busca, including the two image-name
 * keys written as literals; the list matches those busca calls one for one.
 */
public String[] getCodigosConstantes()
	{
		String[] codConstantes = {PROMPROD_BT_AJUDA,
								  PROMPROD_TT_AJUDA,
								  PROMPROD_TC_AJUDA,
								  PROMPROD_BT_FECHAR,
								  PROMPROD_TT_FECHAR,
								  PROMPROD_TC_FECHAR,
								  PROMPROD_BT_IMP,
								  PROMPROD_TT_IMP,
								  PROMPROD_GRID_CODIGO,
								  PROMPROD_GRID_DESC,
								  PROMPROD_GRID_PRECO_PADRAO,
								  PROMPROD_GRID_PRECO_PROM,
								  PROMPROD_LA_TITULO,
								  PROMPROD_TT_BUSCA,
								  PROMPROD_TC_BUSCA,
								  "PROMPROD_NA_BUSCA",
								  PROMPROD_TT_FILTRO,
								  PROMPROD_TC_FILTRO,"PROMPROD_NA_FILTRO"};
								  
		return codConstantes;								  
	}				

/**
 * Stacks the seller panel, main panel, buttons panel and status bar from top to bottom. Only the
 * main panel has a weighty, so it takes all extra height when the frame is resized.
 */
private JPanel getCSIFrameContentPane()
{
	if (ivjCSIFrameContentPane == null)
	{
		try
		{
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPanelVendedor = new java.awt.GridBagConstraints();
			constraintsPanelVendedor.gridx = 0; constraintsPanelVendedor.gridy = 0;
			constraintsPanelVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPanelVendedor.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsPanelVendedor.weightx = 1.0;
			constraintsPanelVendedor.insets = new java.awt.Insets(6, 12, 0, 0);
			// The inner getCSIFrameContentPane call returns the field assigned above rather than
			// building a second pane; the same holds for the other getters that call themselves.
			getCSIFrameContentPane().add(getPanelVendedor(), constraintsPanelVendedor);

			java.awt.GridBagConstraints constraintsPanelPrincipal = new java.awt.GridBagConstraints();
			constraintsPanelPrincipal.gridx = 0; constraintsPanelPrincipal.gridy = 1;
			constraintsPanelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelPrincipal.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsPanelPrincipal.weightx = 1.0;
			constraintsPanelPrincipal.weighty = 1.0;
			constraintsPanelPrincipal.insets = new java.awt.Insets(6, 12, 6, 12);
			getCSIFrameContentPane().add(getPanelPrincipal(), constraintsPanelPrincipal);

			java.awt.GridBagConstraints constraintsPanelBotoes = new java.awt.GridBagConstraints();
			constraintsPanelBotoes.gridx = 0; constraintsPanelBotoes.gridy = 2;
			constraintsPanelBotoes.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPanelBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
			getCSIFrameContentPane().add(getPanelBotoes(), constraintsPanelBotoes);

			java.awt.GridBagConstraints constraintsStatusToolBar = new java.awt.GridBagConstraints();
			constraintsStatusToolBar.gridx = 0; constraintsStatusToolBar.gridy = 3;
			constraintsStatusToolBar.fill = java.awt.GridBagConstraints.BOTH;
			constraintsStatusToolBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsStatusToolBar.weightx = 1.0;
			constraintsStatusToolBar.insets = new java.awt.Insets(4, 4, 4, 4);
			getCSIFrameContentPane().add(getStatusToolBar(), constraintsStatusToolBar);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * Configura o Scroll onde esta a tabela de produtos.
 */
private javax.swing.JScrollPane getCSIJScrollPaneTable()
{
	if (ivjCSIJScrollPaneTable == null)
	{
		try
		{
			ivjCSIJScrollPaneTable = new javax.swing.JScrollPane();
			ivjCSIJScrollPaneTable.setName("CSIJScrollPaneTable");
			ivjCSIJScrollPaneTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjCSIJScrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjCSIJScrollPaneTable.setMaximumSize(new Dimension(0, 0));
			ivjCSIJScrollPaneTable.setPreferredSize(new Dimension(0, 0));
			ivjCSIJScrollPaneTable.setMinimumSize(new Dimension(0, 0));
			// getTableProdutos and this getter call each other. Each one assigns its field before
			// making the call, so whichever runs first, the other returns the existing object.
			getCSIJScrollPaneTable().setViewportView(getTableProdutos());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIJScrollPaneTable;
}

/**
  * Pega o campo com nomenclatura completa do produto
  */	
private CSILabel getCSILabelDescCompleta() 
{
	if (ivjCSILabelDescCompleta == null) 
	{
		try 
		{
			ivjCSILabelDescCompleta = new CSILabel();
			ivjCSILabelDescCompleta.setName("CSILabelDescCompleta");
			ivjCSILabelDescCompleta.setText("");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelDescCompleta;
}

/**
 * Label "LabelDescricao"
 */
private CSILabel getCSILabelDescricao()
{
	if (ivjCSILabelDescricao == null)
	{
		try
		{
			ivjCSILabelDescricao = new CSILabel();
			ivjCSILabelDescricao.setName("CSILabelDescricao");
			ivjCSILabelDescricao.setText("Descricao: ");
			ivjCSILabelDescricao.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
			ivjCSILabelDescricao.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelDescricao;
}

public IntEntradaTelaPromocoes getEntradaDados()
{
	return intEntrada;
}

/**
 * Vetor com os valores de todos os atributos da tela.
 */
public Object[] getFieldsSub()
{
	try
	{
		Field[] campos = getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this);
		}
		return o;
	}
	catch (Exception e) {
		return null;
	}
}

/*
 * Frame principal desta tela.
 */
public CSIFrame getFramePromocoes()
{
	if (ivjFramePromocoes == null)
	{
		try
		{
			ivjFramePromocoes = new CSIFrame();
			ivjFramePromocoes.setName("FramePromocoes");
			ivjFramePromocoes.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjFramePromocoes.setBounds(8, 1, 640, 480);
			ivjFramePromocoes.setTitle("Assitente de Vendas - Promocoes");
		
			getFramePromocoes().setContentPane(getCSIFrameContentPane());
		}
		
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjFramePromocoes;
}

/**
 * Label do cabecalho da tela.
 */
private CSILabel getLabelVendedor()
{
	if (ivjLabelVendedor == null)
	{
		try
		{
			ivjLabelVendedor = new CSILabel();
			ivjLabelVendedor.setName("LabelVendedor");
			ivjLabelVendedor.setText("Vendedor:");
			ivjLabelVendedor.setMaximumSize(new java.awt.Dimension(58, 17));
			ivjLabelVendedor.setPreferredSize(new java.awt.Dimension(58, 17));
			ivjLabelVendedor.setAlignmentX(0.0F);
			ivjLabelVendedor.setMinimumSize(new java.awt.Dimension(58, 17));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelVendedor;
}

private CSILabel getLabelVendedorID()
	{
		if (ivjLabelVendedorID == null)
		{
			try
			{
				ivjLabelVendedorID = new CSILabel();
				ivjLabelVendedorID.setName("LabelVendedorID");
				// Placeholder text; inicializaControlesGraficos replaces it with the seller from
				// getVendedor.
				ivjLabelVendedorID.setText("LabelVendedor");
				ivjLabelVendedorID.setMaximumSize(new java.awt.Dimension(180, 15));
				ivjLabelVendedorID.setMinimumSize(new java.awt.Dimension(180, 15));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelVendedorID;
	}

private CSILabel getLblCodigo()
	{
		if (ivjLblCodigo == null)
		{
			try
			{
				ivjLblCodigo = new CSILabel();
				ivjLblCodigo.setName("LblCodigo");
				ivjLblCodigo.setText("C\u00f3digo:");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLblCodigo;
	}

private CSILabel getLblDescricao()
	{
		if (ivjLblDescricao == null)
		{
			try
			{
				ivjLblDescricao = new CSILabel();
				ivjLblDescricao.setName("LblDescricao");
				ivjLblDescricao.setText("Descri\u00e7\u00e3o:");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

		}
		return ivjLblDescricao;
	}

/**
 * The print button's cell has weightx 1 and an EAST anchor, so it takes the spare width and pushes
 * all three buttons to the right edge.
 */
private CSIPanel getPanelBotoes()
{
	if (ivjPanelBotoes == null)
	{
		try
		{
			ivjPanelBotoes = new CSIPanel();
			ivjPanelBotoes.setName("PanelBotoes");
			ivjPanelBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsButtonImprime = new java.awt.GridBagConstraints();
			constraintsButtonImprime.gridx = 0; constraintsButtonImprime.gridy = 0;
			constraintsButtonImprime.anchor = java.awt.GridBagConstraints.EAST;
			constraintsButtonImprime.weightx = 1.0;
			constraintsButtonImprime.insets = new java.awt.Insets(4, 4, 4, 4);
			getPanelBotoes().add(getButtonImprime(), constraintsButtonImprime);

			java.awt.GridBagConstraints constraintsButtonAjuda = new java.awt.GridBagConstraints();
			constraintsButtonAjuda.gridx = 1; constraintsButtonAjuda.gridy = 0;
			constraintsButtonAjuda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsButtonAjuda.insets = new java.awt.Insets(4, 4, 4, 4);
			getPanelBotoes().add(getButtonAjuda(), constraintsButtonAjuda);

			java.awt.GridBagConstraints constraintsButtonFecha = new java.awt.GridBagConstraints();
			constraintsButtonFecha.gridx = 2; constraintsButtonFecha.gridy = 0;
			constraintsButtonFecha.anchor = java.awt.GridBagConstraints.EAST;
			constraintsButtonFecha.insets = new java.awt.Insets(4, 4, 4, 4);
			getPanelBotoes().add(getButtonFecha(), constraintsButtonFecha);	
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelBotoes;
}

/**
 * Places the code label at column 0, the code field at 1, the description label at 2, the
 * description field at 3, the filter button at 4 and the search button at 5. The add order does
 * not matter because gridx fixes placement, and both fields have weightx 1, so they split spare
 * width evenly.
 */
private CSIPanel getPanelBusca()
{
	if (ivjPanelBusca == null)
	{
		try
		{
			ivjPanelBusca = new CSIPanel();
			ivjPanelBusca.setName("PanelBusca");
			ivjPanelBusca.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsTfCodigo = new java.awt.GridBagConstraints();
			constraintsTfCodigo.gridx = 1; constraintsTfCodigo.gridy = 0;
			constraintsTfCodigo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfCodigo.weightx = 1.0;
			constraintsTfCodigo.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getTfCodigo(), constraintsTfCodigo);

			java.awt.GridBagConstraints constraintsTfDescricao = new java.awt.GridBagConstraints();
			constraintsTfDescricao.gridx = 3; constraintsTfDescricao.gridy = 0;
			constraintsTfDescricao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfDescricao.weightx = 1.0;
			constraintsTfDescricao.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getTfDescricao(), constraintsTfDescricao);

			java.awt.GridBagConstraints constraintsBtnBusca = new java.awt.GridBagConstraints();
			constraintsBtnBusca.gridx = 5; constraintsBtnBusca.gridy = 0;
			constraintsBtnBusca.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getBtnBusca(), constraintsBtnBusca);

			java.awt.GridBagConstraints constraintsBtnFiltro = new java.awt.GridBagConstraints();
			constraintsBtnFiltro.gridx = 4; constraintsBtnFiltro.gridy = 0;
			constraintsBtnFiltro.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getBtnFiltro(), constraintsBtnFiltro);

			java.awt.GridBagConstraints constraintsLblCodigo = new java.awt.GridBagConstraints();
			constraintsLblCodigo.gridx = 0; constraintsLblCodigo.gridy = 0;
			constraintsLblCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLblCodigo.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getLblCodigo(), constraintsLblCodigo);

			java.awt.GridBagConstraints constraintsLblDescricao = new java.awt.GridBagConstraints();
			constraintsLblDescricao.gridx = 2; constraintsLblDescricao.gridy = 0;
			constraintsLblDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLblDescricao.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getLblDescricao(), constraintsLblDescricao);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelBusca;
}

/**
 * Configura o painel onde sera mostrado a nomenclatura completa de um determinado produto.
 */
private CSIPanel getPanelDadosProduto() 
{
	if (ivjPanelDadosProduto == null) 
	{
		try 
		{
			ivjPanelDadosProduto = new CSIPanel();
			ivjPanelDadosProduto.setName("PanelDadosProduto");
			ivjPanelDadosProduto.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabelDescricao = new java.awt.GridBagConstraints();
			constraintsCSILabelDescricao.gridx = 0; constraintsCSILabelDescricao.gridy = 0;
			constraintsCSILabelDescricao.gridwidth = 2;
			constraintsCSILabelDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelDescricao.insets = new java.awt.Insets(6, 6, 6, 6);
			getPanelDadosProduto().add(getCSILabelDescricao(), constraintsCSILabelDescricao);

			java.awt.GridBagConstraints constraintsCSILabelDescCompleta = new java.awt.GridBagConstraints();
			constraintsCSILabelDescCompleta.gridx = 4; constraintsCSILabelDescCompleta.gridy = 0;
			constraintsCSILabelDescCompleta.insets = new java.awt.Insets(4, 4, 4, 4);
			getPanelDadosProduto().add(getCSILabelDescCompleta(), constraintsCSILabelDescCompleta);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelDadosProduto;
}

/**
 * Puts the search row on top, with the products and details panels below it. Both lower panels
 * have weighty 1, so they split extra height equally.
 */
private CSIPanel getPanelPrincipal()
{
	if (ivjPanelPrincipal == null)
	{
		try
		{
			ivjPanelPrincipal = new CSIPanel();
			ivjPanelPrincipal.setName("PanelPrincipal");
			ivjPanelPrincipal.setPreferredSize(new java.awt.Dimension(526, 196));
			ivjPanelPrincipal.setBorder(new javax.swing.border.EtchedBorder());
			ivjPanelPrincipal.setLayout(new java.awt.GridBagLayout());
			ivjPanelPrincipal.setMinimumSize(new java.awt.Dimension(449, 112));

			java.awt.GridBagConstraints constraintsPanelBusca = new java.awt.GridBagConstraints();
			constraintsPanelBusca.gridx = 0; constraintsPanelBusca.gridy = 0;
			constraintsPanelBusca.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelBusca.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsPanelBusca.weightx = 1.0;
			constraintsPanelBusca.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPrincipal().add(getPanelBusca(), constraintsPanelBusca);

			java.awt.GridBagConstraints constraintsPanelProdutos = new java.awt.GridBagConstraints();
			constraintsPanelProdutos.gridx = 0; constraintsPanelProdutos.gridy = 1;
			constraintsPanelProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelProdutos.weightx = 1.0;
			constraintsPanelProdutos.weighty = 1.0;
			constraintsPanelProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelPrincipal().add(getPanelProdutos(), constraintsPanelProdutos);

			java.awt.GridBagConstraints constraintsPanelDadosProduto = new java.awt.GridBagConstraints();
			constraintsPanelDadosProduto.gridx = 0; constraintsPanelDadosProduto.gridy = 2;
			constraintsPanelDadosProduto.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelDadosProduto.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsPanelDadosProduto.weightx = 1.0;
			constraintsPanelDadosProduto.weighty = 1.0;
			constraintsPanelDadosProduto.insets = new java.awt.Insets(4, 4, 4, 4);
			
			getPanelPrincipal().add(getPanelDadosProduto(), constraintsPanelDadosProduto);

		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelPrincipal;
}

private CSIPanel getPanelProdutos()
{
	if (ivjPanelProdutos == null)
	{
		try
		{
			ivjPanelProdutos = new CSIPanel();
			ivjPanelProdutos.setName("PanelProdutos");
			ivjPanelProdutos.setBorder(new javax.swing.border.EtchedBorder());
			ivjPanelProdutos.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIJScrollPaneTable = new java.awt.GridBagConstraints();
			constraintsCSIJScrollPaneTable.gridx = 0; constraintsCSIJScrollPaneTable.gridy = 0;
			constraintsCSIJScrollPaneTable.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIJScrollPaneTable.weightx = 1.0;
			constraintsCSIJScrollPaneTable.weighty = 1.0;
			constraintsCSIJScrollPaneTable.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelProdutos().add(getCSIJScrollPaneTable(), constraintsCSIJScrollPaneTable);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelProdutos;
}

/**
 * Configura o Panel onde esta o label do nome do Vendedor.
 */
private CSIPanel getPanelVendedor()
{
	if (ivjPanelVendedor == null)
	{
		try
		{
			ivjPanelVendedor = new CSIPanel();
			ivjPanelVendedor.setName("PanelVendedor");
			ivjPanelVendedor.setPreferredSize(new java.awt.Dimension(244, 23));
			ivjPanelVendedor.setLayout(new java.awt.GridBagLayout());
			ivjPanelVendedor.setMinimumSize(new java.awt.Dimension(244, 23));

			java.awt.GridBagConstraints constraintsLabelVendedor = new java.awt.GridBagConstraints();
			constraintsLabelVendedor.gridx = 0; constraintsLabelVendedor.gridy = 0;
			constraintsLabelVendedor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelVendedor.insets = new java.awt.Insets(6, 0, 0, 0);
			getPanelVendedor().add(getLabelVendedor(), constraintsLabelVendedor);

			java.awt.GridBagConstraints constraintsLabelVendedorID = new java.awt.GridBagConstraints();
			constraintsLabelVendedorID.gridx = 2; constraintsLabelVendedorID.gridy = 0;
			constraintsLabelVendedorID.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabelVendedorID.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLabelVendedorID.weightx = 1.0;
			constraintsLabelVendedorID.insets = new java.awt.Insets(6, 6, 0, 0);
			getPanelVendedor().add(getLabelVendedorID(), constraintsLabelVendedorID);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
		return ivjPanelVendedor;
	}

private CSIStatusToolBar getStatusToolBar()
	{
		if (ivjStatusToolBar == null)
		{
			try
			{
				ivjStatusToolBar = new CSIStatusToolBar();
				ivjStatusToolBar.setName("StatusToolBar");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjStatusToolBar;
	}

private CSIBrowser getTableProdutos()
	{
		if (ivjTableProdutos == null)
	{
	   try 
	   {
		 ivjTableProdutos = new CSIBrowser();
		 ivjTableProdutos.setName("TableProdutos");
		 // Puts the table's header into the scroll pane's column header, next to the viewport that
		 // getCSIJScrollPaneTable fills with the table.
		 getCSIJScrollPaneTable().setColumnHeaderView(ivjTableProdutos.getTableHeader());
		 getCSIJScrollPaneTable().getViewport().setBackingStoreEnabled(true);
		 ivjTableProdutos.setBounds(0, 0, 160, 120);
	   }
	   catch (java.lang.Throwable ivjExc) 
	   {
		 handleException(ivjExc);
	   }
	}
	return ivjTableProdutos;
}

private CSITextFieldFocusDB getTfCodigo()
	{
		if (ivjTfCodigo == null)
		{
			try
			{
				ivjTfCodigo = new CSITextFieldFocusDB();
				ivjTfCodigo.setName("TfCodigo");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfCodigo;
	}

private CSITextFieldFocusDB getTfDescricao()
	{
		if (ivjTfDescricao == null)
		{
			try
			{
				ivjTfDescricao = new CSITextFieldFocusDB();
				ivjTfDescricao.setName("TfDescricao");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfDescricao;
	}

/**
 * Common error sink: prints the stack trace to standard output, then reports it through
 * trataExcecao as MSG_ERRO_PROG with the second argument 2 used by every trataExcecao call here.
 */
private void handleException(java.lang.Throwable exception)
	{

		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", exception), 2);
	}

/**
 * Loads the first page, then writes the seller name into the header; if loading throws, the seller
 * label keeps its placeholder. Needs inicializaTabelaProdutos to have attached the data source.
 */
public void inicializaControlesGraficos()
	{
		try
		{
			carregarTabelaProdutos();
			getLabelVendedorID().setText(getEntradaDados().getVendedor());			
			
		}
		catch (ExcecaoP2k e)
		{
			handleException(e);
		}
	}

/**
 * Sets every text from getConstantes(): the title, the button texts, and tooltips built as text +
 * " <" + shortcut + ">", so "Close" and "Esc" give "Close <Esc>". Button icons load from
 * getUrlImagens() plus the image name under the PROMPROD_NA_ keys. Table setup runs last, and any
 * ExcecaoP2k skips every remaining step, table setup included.
 */
public void inicializaInternacionalizacao()
	{
		try
		{
			getFramePromocoes().setTitle(getConstantes().busca(PROMPROD_LA_TITULO));
			CSIDebug.println("InicializaInternacionalizacao->Peguei o titulo");

			getButtonImprime().setText(getConstantes().busca(PROMPROD_BT_IMP));
			getButtonImprime().setToolTipText(getConstantes().busca(PROMPROD_TT_IMP));
			getButtonFecha().setText(getConstantes().busca(PROMPROD_BT_FECHAR));
			CSIDebug.println("InicializaInternacionalizacao->Peguei botoes");

			getButtonFecha().setToolTipText(
				getConstantes().busca(PROMPROD_TT_FECHAR)
					+ " <"
					+ getConstantes().busca(PROMPROD_TC_FECHAR)
					+ ">");
			getButtonAjuda().setText(getConstantes().busca(PROMPROD_BT_AJUDA));
			getButtonAjuda().setToolTipText(
				getConstantes().busca(PROMPROD_TT_AJUDA)
					+ " <"
					+ getConstantes().busca(PROMPROD_TC_AJUDA)
					+ ">");
			CSIDebug.println("InicializaInternacionalizacao->Peguei tooltips");
			
			ImageIcon iBusca = new ImageIcon(
					new CSIImage(
						(getUrlImagens()
							+ getConstantes().busca("PROMPROD_NA_BUSCA")))
						.getImage());
			CSIDebug.println("InicializaInternacionalizacao->Peguei o primeiro icone");

			getBtnBusca().setIcon(iBusca);
			CSIDebug.println("InicializaInternacionalizacao->Setei o icone");

			getBtnBusca().setToolTipText(
					getConstantes().busca(PROMPROD_TT_BUSCA)
						+ " <"
						+ getConstantes().busca(PROMPROD_TC_BUSCA)
						+ ">");


			ImageIcon iFiltro = new ImageIcon(
					new CSIImage(
						(getUrlImagens()
							+ getConstantes().busca("PROMPROD_NA_FILTRO")))
						.getImage());
			getBtnFiltro().setIcon(iFiltro);
			getBtnFiltro().setToolTipText(
					getConstantes().busca(PROMPROD_TT_FILTRO)
						+ " <"
						+ getConstantes().busca(PROMPROD_TC_FILTRO)
						+ ">");

			
			CSIDebug.println("InicializaInternacionalizacao->Terminei de pegar os botoes");
			
			inicializaTabelaProdutos();
			CSIDebug.println("InicializaInternacionalizacao->Terminei de inicializar a tabela");
		}
		catch (ExcecaoP2k e)
		{
			handleException(e);
		}
	}

/*
* inicializa a tabela
*/
	private void inicializaTabelaProdutos() throws ExcecaoObjetoInexistente, ExcecaoDadoInvalido, ExcecaoCADFatal, ExcecaoInterfaceInvalida
	{
		try
		{
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(PROMPROD_GRID_CODIGO));
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(PROMPROD_GRID_DESC));
			
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(PROMPROD_GRID_PRECO_PADRAO) + "(" + this.intEntrada.getAV().getMoedaPadrao().getSimbolo() + ")");
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(PROMPROD_GRID_PRECO_PROM) + "(" + this.intEntrada.getAV().getMoedaPadrao().getSimbolo() + ")");
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		int numColunas = TIT_COLUNAS_PRODUTOS.size();

		FilaParametrosFormatacao parametros = new FilaParametrosFormatacao();

		try
		{
			ParametrosFormatacao p1 = new ParametrosFormatacao();
			p1.setTituloColuna((String) TIT_COLUNAS_PRODUTOS.elementAt(0));
			p1.setTipo("S");
			parametros.incluiParametros(p1);
			
			
			ParametrosFormatacao p2 = new ParametrosFormatacao();
			p2.setTituloColuna((String) TIT_COLUNAS_PRODUTOS.elementAt(1));
			p2.setTipo("S");
			parametros.incluiParametros(p2);
			
			ParametrosFormatacao p3 = new ParametrosFormatacao();
			p3.setTituloColuna((String) TIT_COLUNAS_PRODUTOS.elementAt(2));
			p3.setTipo("S");
			parametros.incluiParametros(p3);
			
			ParametrosFormatacao p4 = new ParametrosFormatacao();
			p4.setTituloColuna((String) TIT_COLUNAS_PRODUTOS.elementAt(3));
			p4.setTipo("S");
			parametros.incluiParametros(p4);

		}
		catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
		}

		// Built from two cadastros taken from getConcentradorCadastros(); it replaces any earlier
		// data source.
		dataSource = new DataSourceProdutos(intEntrada.getAV().getConcentradorCadastros().getCadastroBancoProdutos(), intEntrada.getAV().getConcentradorCadastros().getCadastroProduto());
			
		dataSource.setParametrosFormatacao(parametros);
			
		getTableProdutos().setBehavior(new TableProdutosEmPromocaoHandler());
			
		getTableProdutos().setInterfaceDataSource(dataSource);
	}			
	/**
	 * Conecta eventos nos botoes ao codigo logico gerado por este metodo.
	 * Chamado pelo initialize.
	 */
	private void initConnections() throws java.lang.Exception {
		getBtnFiltro().addActionListener(ivjEventHandler);
		getBtnBusca().addActionListener(ivjEventHandler);
		getButtonFecha().addActionListener(ivjEventHandler);
	}
	
	/**
	 * Initializes connections
	 */
	private void initialize()
	{
		try
		{
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

/**
 * The cancel hook has no action on this screen.
 */
public void invocaCancela()
{
}

public boolean isExecutaBusca()
{
	return executaBusca;
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
	// Constructs a screen with the no-arg constructor and never shows it; errors are printed.
	try
	{
		TelaPromocoes aCSIGuiAssistenteVendas;
		aCSIGuiAssistenteVendas = new TelaPromocoes();
	}
	catch (java.lang.Throwable exception)
	{
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}

/**
 * Runs the base class's inicializaTelaAV, then activates getFramePrincipal through the frame
 * manager.
 */
public void play() throws ExcecaoDadoInvalido
{
	inicializaTelaAV();
	getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
}

public void setATelaSelecaoMercadologico(TelaSelecaoMercadologico newATelaSelecaoMercadologico)
{
	aTelaSelecaoMercadologico = newATelaSelecaoMercadologico;
}

public void setExecutaBusca(boolean busca)
{
	executaBusca = busca;
}

public void setIntEntrada(IntEntradaTelaPromocoes newIntEntrada)
{
	intEntrada = newIntEntrada;
}

/**
 * The Enter key has no action on this screen.
 */
public void trataEnter()
{
	
}

/**
 * Maps a key code to an action by comparing it with the codes ServicosTeclas derives from the TC_
 * shortcut names. Close is checked first, then search, then filter, so if two names give the same
 * code the earlier action wins. Unknown codes do nothing, and a missing constant is reported
 * through handleException.
 */
public void trataTeclas(int keyCode)
{
	try
	{
		if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(PROMPROD_TC_FECHAR)))
		{
			clickFechar();
		}
		else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(PROMPROD_TC_BUSCA)))
		{
			clickBuscarMaisProximo();
		}
		else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(PROMPROD_TC_FILTRO)))
		{
			clickFiltro();
		}
	}
	catch (ExcecaoObjetoInexistente e)
	{
		handleException(e);
	}
}

/**
 * Returns false in every case.
 */
public boolean validaDadosTela()
{
	return false;
}
}
