/*
 * Shows the sold products of the current order in a table and lets the operator choose, per row,
 * an assembler and a delivery method, then hands those choices back through the output interface.
 * Selecting a row reloads both combos from the input interface for that row's product. Confirma
 * stores the assembler picked in its combo. Dados do Meio opens a cached child screen, and its
 * filhoOk callback stores the delivery method. Both choices live in hashtables keyed by table row
 * index, and columns 4 and 5 of the table show them as text. OK validates every row, sends one
 * {code, assembler, delivery} triple per item through atualizaItens and raises
 * EV_OK_SELECAO_MEIOS_ENTREGA.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.gui.genericComponents.AVStatusToolBarConfig;
import com.fensaro.info.constantes.TiposEntrega;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Screen class for this step of the sale. getConstantes, trataExcecao, notificaEvento and
 * addBarraFeramentas are not defined here, so they come from the base class.
 * inicializaInternacionalizacao sets up the table model and the selection handler, and
 * inicializaControlesGraficos then fills the rows and the header labels.
 */
public class TelaMeiosEntrega extends com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas
{
	/**
	 * Table behavior installed by inicializaTabelaProdutosVendidos. Only valueChanged reports true
	 * from its usar flag. The cell read, edit and write hooks return null, false or do nothing,
	 * and they report false so they are not meant to be used.
	 */
	class TableItensHandler implements IntCSITableBehavior 	
	{
		public void valueChanged(ListSelectionEvent e)
		{
			// Assemblers are loaded before delivery methods. Each loader reads the newly selected
			// row's product code, empties its combo and, when a list comes back, selects the first
			// entry. A selection change therefore drops whatever was highlighted in the combos for
			// the previous row, but stored choices stay untouched.
			carregarMontadoras();
			carregaMeiosEntrega();
		}
		
	    public Object getValueAt(int row, int column)
	    {
	        return null;
	    }
	    
	    public boolean isCellEditable(int row, int column)
	    {
	        return false;
	    }
	    
	    public void setValueAt(Object obj, int row, int column) {}
	    
	    /**
	     * Both table error hooks turn the failure into the same abend message, MSG_ERR_ACESSO_BD
	     * with code 002, shown at level 2.
	     */
	    public void trataErroCSITable(ExcecaoNaoLocal e)
	    {
	    	trataExcecao(
	    		new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD","002",e),
	    		2);
	    }
	    
	    public void trataErroCSITable(ExcecaoObjetoInexistente e) {
	    	trataExcecao(
		        new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD","002",e),
		        2);
		}

	    public boolean usarGetValueAt() 		{ return false; }
	    public boolean usarIsCellEditable() 	{ return false; }
	    public boolean usarSetValueAt() 		{ return false; }
	    public boolean usarValueChanged() 		{ return true;  }
	}	
	/**
	 * Component fields start null and are each built once by their matching get method; later
	 * calls return the same instance.
	 */
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjCSIFrameMeiosEntrega = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonAjuda = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonCancelar = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonOk = null;
	private javax.swing.JScrollPane ivjSPProdutosVendidos = null;
	private com.fensaro.services.gui.browser.CSITable ivjTBProdutos = null;
	/**
	 * One handler instance is registered on the frame, the table, all five buttons and both combos
	 * by initConnections, and it dispatches by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnlBotoes = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnlLabels = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelCliente = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelPedido = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelProdutosVendidos = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelVendedor = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelCentral = null;
	private com.fensaro.services.gui.basicComponents.CSIStatusToolBar ivjCSIFrameStatusBarMeiosEntrega = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelCliente = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelClienteID = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelPedido = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelPedidoID = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelVendedor = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelVendedorID = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelMeiosEntrega = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelTotalVenda = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelTotalVendaID = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelTotalvenda = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjCSIComboMeioEntrega = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjCSIComboMontadoras = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelMontadora = null;
	/**
	 * Child delivery screens cached by method code (RL, RD or DE), so each is built once and
	 * reused until inicializaControlesGraficos clears the cache.
	 */
	private Hashtable telaFEntrega = new Hashtable();
	/**
	 * Chosen FormaEntrega per table row, keyed by the row index wrapped in an Integer.
	 * validaFormaEntrega requires an entry for every row before OK can succeed.
	 */
	private Hashtable formaEntrega = new Hashtable();
	/**
	 * Chosen Montadora per table row, keyed the same way. It is filled by Confirma, or
	 * automatically when a product offers exactly one assembler code.
	 */
	private Hashtable montadoras = new Hashtable();
	
	private String[] codigoProdutos = null;

	/**
	 * Screen title resolved from TITULO_TELA_MEIO_ENTR and applied to the frame during
	 * internationalization.
	 */
	private String titulo; 
	private DefaultTableModel modeloItens;
	/**
	 * Source of order, client, seller, product, assembler and delivery data; stays null when the
	 * no-argument constructor is used.
	 */
	private IntEntradaTelaMeiosEntrega interfaceEntrada;
	/**
	 * Receives the finished item triples in cliqueOk before the OK event is raised.
	 */
	private IntSaidaTelaMeiosEntrega interfaceSaida;

		
	/**
	 * Column headers in display order: code, description, quantity, price, assembler, delivery
	 * method, status. Indices 4 and 5 are the cells that atualizaMontadora and
	 * atualizaMeiosEntrega write. Being static, it is shared by every instance of the screen.
	 */
	private static final Vector TIT_COLUNAS_PROD_VENDIDOS = new Vector();
	  
	/**
	 * Keys looked up through getConstantes. TT keys give tooltip text, and TC_EV keys give the key
	 * names that trataTeclas converts to key codes.
	 */
	private static final String TITULO_TELA_MEIO_ENTR        		  = "TITULO_TELA_MEIO_ENTR";
	private static final String TMEIOENTR_BT_CONFIRMA                 = "TMEIOENTR_BT_CONFIRMA";
	private static final String TMEIOENTR_BT_ENTREGA                  = "TMEIOENTR_BT_ENTREGA";
	private static final String TMEIOENTR_TT_OK              		  = "TMEIOENTR_TT_OK";
	private static final String TMEIOENTR_TT_CANC              		  = "TMEIOENTR_TT_CANC";
	private static final String TMEIOENTR_TT_AJUDA            		  = "TMEIOENTR_TT_AJUDA";
	private static final String TMEIOENTR_TC_EV_OK                    = "TMEIOENTR_TC_EV_OK";
	private static final String TMEIOENTR_TC_EV_CANC                  = "TMEIOENTR_TC_EV_CANC";
	private static final String TMEIOENTR_TC_EV_AJUDA                 = "TMEIOENTR_TC_EV_AJUDA";

	private static final String TSP_LA_VENDEDOR              		  = "TSP_LA_VENDEDOR";
	private static final String TSP_LA_PEDIDO              			  = "TSP_LA_PEDIDO";
	private static final String TELA_MEIOS_LA_MEIO_ENTREGA   		  = "TELA_MEIOS_LA_MEIO_ENTREGA";
	private static final String FPAGAMENTO_LA_ACOMPANHAMENTOS   	  = "FPAGAMENTO_LA_ACOMPANHAMENTOS";
	private static final String TSP_LA_CLIENTE             			  = "TSP_LA_CLIENTE";
	
	private static final String TELA_MEIOS_TIT_TABELA_PROD_VENDIDOS   = "TELA_MEIOS_TIT_TABELA_PROD_VENDIDOS";
	private static final String FPAGAMENTO_GRID_PROD_TIT_CODIGO       = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String FPAGAMENTO_GRID_PROD_TIT_DESCRICAO    = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String FPAGAMENTO_GRID_PROD_TIT_QTDE 	      = "FPAGAMENTO_GRID_PROD_TIT_QTDE"; 
	private static final String FPAGAMENTO_GRID_PROD_TIT_PRECO 	      = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String TELA_MEIOS_LA_MONTADORA 	          = "TELA_MEIOS_LA_MONTADORA";	

	/**
	 * Message keys passed to ExcecaoTela when no product, no assembler or no delivery method is
	 * selected.
	 */
	public static final String  TMEIOENTR_MSG_ERR_PRODUTO_NAO      = "TMEIOENTR_MSG_ERR_PRODUTO_NAO";
	public static final String  TELA_MEIOS_ENTREGA_MSG_MONTADORA_NAO_SELECIONADA = "TELA_MEIOS_ENTREGA_MSG_MONTADORA_NAO_SELECIONADA";
	public static final String  TELA_MEIOS_ENTREGA_MSG_MEIO_NAO_SELECIONADA	 = "TELA_MEIOS_ENTREGA_MSG_MEIO_NAO_SELECIONADA";
	private static final String TELA_MEIOS_LA_TOTAL_VENDA       	  = "TELA_MEIOS_LA_TOTAL_VENDA";
	private static final String TELA_MEIOS_LA_STATUS_MEIO_ENTREGA 	  = "TELA_MEIOS_LA_STATUS_MEIO_ENTREGA";

	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonDadosEntrega = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelInfoItens = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonConfirma = null;

/**
 * Each if tests a different component, so one event runs at most one connEtoC wrapper. Of the
 * mouse and window callbacks, only mouseClicked on the table and windowOpened on the frame are
 * routed anywhere; the rest do nothing.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.MouseListener, java.awt.event.WindowListener 
{
		public void actionPerformed(java.awt.event.ActionEvent e) 
		{
			if (e.getSource() == TelaMeiosEntrega.this.getCSIButtonAjuda()) 
				connEtoC2(e);
			if (e.getSource() == TelaMeiosEntrega.this.getCSIButtonOk()) 
				connEtoC1(e);
			if (e.getSource() == TelaMeiosEntrega.this.getCSIButtonCancelar()) 
				connEtoC3(e);
			// The two item-level buttons call wrappers that take no event argument. Dados do Meio
			// opens the delivery screen and Confirma stores the chosen assembler.
			if (e.getSource() == TelaMeiosEntrega.this.getCSIButtonDadosEntrega()) 
				connEtoC6();
			if (e.getSource() == TelaMeiosEntrega.this.getCSIButtonConfirma()) 
				connEtoC9();
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) 
		{
			if (e.getSource() == TelaMeiosEntrega.this.getCSIComboMontadoras()) 
				connEtoC7(e);
			if (e.getSource() == TelaMeiosEntrega.this.getCSIComboMeioEntrega()) 
				connEtoC8(e);
		};
		public void mouseClicked(java.awt.event.MouseEvent e) 
		{
			if (e.getSource() == TelaMeiosEntrega.this.getTBProdutos()) 
				connEtoC5(e);
		};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		public void mousePressed(java.awt.event.MouseEvent e) {};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) 
		{
			if (e.getSource() == TelaMeiosEntrega.this.getCSIFrameMeiosEntrega()) 
				connEtoC4(e);
		};
	};

/**
 * Builds the screen without interfaces. Only the listener wiring runs, and any method that reads
 * interfaceEntrada or interfaceSaida cannot work on an instance made this way.
 */
public TelaMeiosEntrega()
{
	super();
	initialize();
}

/**
 * Passes both interfaces to the base class and keeps typed copies for this screen's own calls.
 * Listeners are wired afterwards, and that step also creates the components they attach to.
 */
public TelaMeiosEntrega(IntEntradaTelaMeiosEntrega intEntrada, IntSaidaTelaMeiosEntrega intSaida)
	throws ExcecaoDadoInvalido 
{
	super(intEntrada, intSaida);
	interfaceEntrada=(IntEntradaTelaMeiosEntrega)intEntrada;
	interfaceSaida=(IntSaidaTelaMeiosEntrega)intSaida;	
	
	initialize();
}

/**
 * Stores delivery method fe for row codItem. The description of fe's code goes into column 5, and
 * fe itself goes into formaEntrega. An index at or past the row count is ignored. fe must be
 * non-null because its code is read for the log line. If the description lookup fails, the error
 * is reported as a program error, but fe is still stored.
 */
public void atualizaMeiosEntrega(int codItem, FormaEntrega fe) 
{	
	CSIDebug.println("TelaMeiosentrega:atualizaMeiosEntrega->Inicio");
	if (codItem < getTBProdutos().getRowCount())
	{
		CSIDebug.println("TelaMeiosentrega:atualizaMeiosEntrega->atualizar tabela, forma="+fe+" codforma="+fe.getCodForma());
		try
		{
			getTBProdutos().setValueAt(
					TiposEntrega.getDescricao(fe.getCodForma()),codItem,5);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e),2);
		}
		CSIDebug.println("TelaMeiosentrega:atualizaMeiosEntrega->atualizar tabela:OK");

		CSIDebug.println("TelaMeiosentrega:atualizaMeiosEntrega->adicionar a hashtable");
		// Integer(codItem) is the same key that cliqueOk and validaFormaEntrega read back.
		getFormaEntrega().put(new Integer(codItem),fe);
		CSIDebug.println("TelaMeiosentrega:atualizaMeiosEntrega->adicionar a hashtable:OK");
	}
	CSIDebug.println("TelaMeiosentrega:atualizaMeiosEntrega->Fim");
}

/**
 * Variant that targets the selected row and writes the caller's description text instead of
 * looking one up; with no selection (row -1) nothing changes.
 */
public void atualizaMeiosEntrega ( String codMeioEntrega, String descMeioEntrega, FormaEntrega fe )
{
	if( getTBProdutos().getSelectedRow() >= 0)
	{
		getTBProdutos().setValueAt( descMeioEntrega, getTBProdutos().getSelectedRow(), 5 );
		getFormaEntrega().put( new Integer(getTBProdutos().getSelectedRow()),fe );
	}
}

/**
 * Stores assembler m for row codItem and shows its name in column 4. An index at or past the row
 * count is skipped. m must be non-null because its name is read before the write.
 */
public void atualizaMontadora(int codItem, Montadora m) 
{
	System.out.println("TelaMeiosentrega:atualizaMontadora->inicio");
	
	if (codItem < getTBProdutos().getRowCount())
	{
		System.out.println("TelaMeiosentrega:atualizaMontadora->atualizar tabela");
		System.out.println("TelaMeiosentrega:atualizaMontadora->Montadora "+m.getNome());		
		getTBProdutos().setValueAt(m.getNome(),codItem,4);
		System.out.println("TelaMeiosentrega:atualizaMontadora->atualizar tabela:OK");

		System.out.println("TelaMeiosentrega:atualizaMontadora->Adicionar a hashtable");	
		getMontadoras().put(new Integer(codItem),m);
		System.out.println("TelaMeiosentrega:atualizaMontadora->Adicionar a hashtable:ok");
	}
	System.out.println("TelaMeiosentrega:atualizaMontadora->fim");
}

/**
 * Variant for the selected row that writes the caller's description; it does nothing when no row
 * is selected.
 */
public void atualizaMontadora ( String codMontadora, String descMontadora, Montadora m )
{
	if( getTBProdutos().getSelectedRow() >= 0)
	{
		getTBProdutos().setValueAt( descMontadora, getTBProdutos().getSelectedRow(), 4 );
		getMontadoras().put( new Integer(getTBProdutos().getSelectedRow()),m );
	}
}

private void carregaListaMeiosEntrega() 
{
	CSIDebug.println("TelaMeiosEntrega : carregaListaMeiosEntrega()"); 
	
	interfaceEntrada.getAV().getPedido().getItens().getFormasEntregaItens();
	
	CSIDebug.println("TelaMeiosEntrega : carregaListaMeiosEntrega() : depois de pegar a lista dos meios de entrega!");
}

/**
 * Reloads the delivery combo for the selected product. getFormasEntrega returns a pair of vectors:
 * the first holds the codes and the last holds matching descriptions. For example,
 * [[c1,c2],[d1,d2]] fills the combo with d1 and d2, bound to c1 and c2, and selects d1.
 */
private void carregaMeiosEntrega()
{
	String codProduto = getCodigoProdutoSelecionado();
    CSIDebug.println("codigo do produto selecionado" + codProduto);
	
    // The combo is emptied first, so on every failure path it stays empty rather than showing the
    // previous product's methods.
    getCSIComboMeioEntrega().removeAllItems();

    
	Vector meiosEntrega = new Vector();
	try
	{
		CSIDebug.println("Tentando pegar os meios de entrega do produto em questao");
	    // A null or empty product code reports TMEIOENTR_MSG_ERR_PRODUTO_NAO instead of querying.
	    // meiosEntrega then stays the empty vector, and the early return below ends the method.
	    if( codProduto != null && codProduto.equals("") == false )
	        meiosEntrega = getInterfaceEntrada().getFormasEntrega(codProduto);
	    else
	    	trataExcecao(
				new ExcecaoTela( TMEIOENTR_MSG_ERR_PRODUTO_NAO ),
				2 );	        
	} 
	catch( ExcecaoTelaGenerica e )
	{
		e.printStackTrace();
        trataExcecao(e,2);
	}

    // nothing was loaded (no product selected or lookup failed)
    if (meiosEntrega.isEmpty())
    {
        return;
    }
    
    Vector codigo = (Vector) meiosEntrega.firstElement();
    String codMeiosEntrega[] = new String[codigo.size()];
    codigo.copyInto(codMeiosEntrega);
    // lastElement is used for the descriptions. For a two-element result it is the same vector as
    // elementAt(1).
    Vector descricao = (Vector) meiosEntrega.lastElement();
    String descMeiosEntrega[] = new String[descricao.size()];
    descricao.copyInto(descMeiosEntrega);
    // An empty description list leaves the combo empty. An ExcecaoListasInconsistentes raised by
    // atualizaLista is reported as program error 005.
    if (descMeiosEntrega.length != 0 )
    {
		try
		{
		    getCSIComboMeioEntrega().atualizaLista(descMeiosEntrega,codMeiosEntrega);
	        getCSIComboMeioEntrega().setSelectedIndex(0);
		}
		catch( ExcecaoListasInconsistentes eli )
		{
			eli.printStackTrace();
	    	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", eli),2);
		}
    }
}

/**
 * Same flow as carregaMeiosEntrega, but for the assembler combo. It uses
 * getMontadoras(codProduto), whose result holds codes first and names last. A missing product code
 * is reported with the same message.
 */
private void carregarMontadoras()
{
    String codProduto = getCodigoProdutoSelecionado();
    
    getCSIComboMontadoras().removeAllItems();

	// This local Vector shadows the montadoras Hashtable field; the stored per-row assemblers are
	// not touched here.
	Vector montadoras = new Vector();
	try
	{
		CSIDebug.println("Tentando pegar as montadoras do produto em questao");
	    if( codProduto != null && codProduto.equals("") == false )
	        montadoras = getInterfaceEntrada().getMontadoras(codProduto);
	    else
	    	trataExcecao(
				new ExcecaoTela( TMEIOENTR_MSG_ERR_PRODUTO_NAO ),
				2 );	        
	} 
	catch( ExcecaoTelaGenerica e )
	{
		e.printStackTrace();
        trataExcecao(e,2);
	}
	
    CSIDebug.println("codigo do produto selecionado" + codProduto);

    // nothing was loaded (no product selected or lookup failed)
    if (montadoras.isEmpty())
    {
        return;
    }
    
    Vector codigo = (Vector) montadoras.firstElement();
    String codMontadora[] = new String[codigo.size()];
    codigo.copyInto(codMontadora);
    Vector descricao = (Vector) montadoras.lastElement();
    String descMontadora[] = new String[descricao.size()];
    descricao.copyInto(descMontadora);
    
	if (descMontadora.length != 0 )
    {    	
	    try
		{
			getCSIComboMontadoras().atualizaLista(descMontadora, codMontadora);
	        getCSIComboMontadoras().setSelectedIndex(0);			
		}
		catch( ExcecaoListasInconsistentes eli )
		{
			eli.printStackTrace();
	    	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", eli),2);
		}
    }
}
/**
 * Clears the table and adds one row per entry of getTabelaProdutos, copying columns 0 to 3 (code,
 * description, quantity, price). The assembler and delivery cells start empty. Each product is
 * also looked up so that a product with exactly one assembler gets it assigned straight away.
 */
private void carregaTabelaProdutosVendidos() 
{
	CSIDebug.println("TelaMeiosEntrega : carregaTabelaProdutosVendidos()");

	getTBProdutos().limpaTudo();
	CSIDebug.println("TelaMeiosEntrega : carregaTabelaProdutosVendidos : AAAAAAAAAAAA");
	
	String[][] produtosVendidos = interfaceEntrada.getTabelaProdutos();

	CSIDebug.println("TelaMeiosEntrega : carregaTabelaProdutosVendidos : BBBBBBBBBBBBBB");

	// The row index j doubles as the key under which an auto-assigned assembler is stored,
	// matching what validaMontadora and cliqueOk read.
	for (int j = 0; j < produtosVendidos.length; j++) 
	{
		Vector linha = new Vector();
		linha.addElement(produtosVendidos[j][0]);
		linha.addElement(produtosVendidos[j][1]);
		linha.addElement(produtosVendidos[j][2]);
		linha.addElement(produtosVendidos[j][3]);		
		getTBProdutos().addRow(linha);
		
		try
		{
		    String codProduto = produtosVendidos[j][0];
		    CSIDebug.println("TelaMeiosEntrega::carregaTabelaProdutosVendidos - auto atualizacao das montadoras do produto="+codProduto);
		    // getMontadoras(codProduto) gives [codes, names]; only the codes vector, element 0, is
		    // tested.
		    Vector montadoras = interfaceEntrada.getMontadoras(codProduto);
		    CSIDebug.println("TelaMeiosEntrega::carregaTabelaProdutosVendidos - montadoras="+montadoras);
		    CSIDebug.println("TelaMeiosEntrega::carregaTabelaProdutosVendidos - num. montadoras="+montadoras.size());
		    // a single assembler available: select it automatically
		    if (((Vector)montadoras.elementAt(0)).size() == 1)
		    {
			    CSIDebug.println("TelaMeiosEntrega::carregaTabelaProdutosVendidos - definindo a montadora");
			    
			    // Fetches the full Montadora for the only code, element 0 of the codes vector. For
			    // example, codes [c7] leads to getMontadoras(code, c7), and the result is written
			    // to row j. Since row j was just added, it is below the row count and
			    // atualizaMontadora accepts it.
			    atualizaMontadora(j,interfaceEntrada.getMontadoras(codProduto,(String)((Vector)montadoras.elementAt(0)).elementAt(0)));
			    
			    CSIDebug.println("TelaMeiosEntrega::carregaTabelaProdutosVendidos - definiu a montadora");
		    }
		}
		catch (ExcecaoTelaGenerica e)
		{
			handleException(e);				
		}
	}
}

/**
 * Stores the assembler chosen in the combo for the selected table row. It needs a non-empty combo
 * with a selection; otherwise the TELA_MEIOS_ENTREGA_MSG_MONTADORA_NAO_SELECIONADA message is
 * shown. The Montadora is fetched by the selected product code together with the combo's selected
 * code.
 */
private void clickConfirma()
{
	if (getCSIComboMontadoras().getItemCount() > 0 && getCSIComboMontadoras().getSelectedItem() != null)
	{
		try
		{
			Montadora mont = interfaceEntrada.getMontadoras(getCodigoProdutoSelecionado(), getCSIComboMontadoras().getCodigoSelecionado());
			atualizaMontadora(getTBProdutos().getSelectedRow(), mont);
		}
		catch ( ExcecaoComboNaoInicializadoComCodigos ecnicc )
		{
			ecnicc.printStackTrace();
	    	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", ecnicc),2);			
		}
		catch ( ExcecaoNaoHaItemSelecionado enhis )
		{
			enhis.printStackTrace();
	    	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", enhis),2);						
		}	
		catch ( ExcecaoTelaGenerica e )
		{
			e.printStackTrace();
	        trataExcecao(e,2);
		}
	}
	else
		trataExcecao(
			new ExcecaoTela( TELA_MEIOS_ENTREGA_MSG_MONTADORA_NAO_SELECIONADA ),
			2 );	
}

/**
 * Opens the child screen that matches the selected delivery code: RL opens TelaRetiraLoja, RD
 * opens TelaRetiraDeposito and DE opens TelaDepositoEntrega, while any other code opens nothing.
 * This screen is passed to each child as its third constructor argument, and filhoOk is the public
 * callback that stores a method for the selected row.
 */
private void clickDadosAdd() 
{
	String opcao = null;
	boolean erroOpcao = false;
	CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->inicio");

    // erroOpcao is set only when the combo is empty or has no selection. In that case the message
    // is shown and the screen dispatch below is skipped.
    if( getCSIComboMeioEntrega().getItemCount() > 0 && getCSIComboMeioEntrega().getSelectedItem() != null)
    {
		try
		{
	        opcao = getCSIComboMeioEntrega().getCodigoSelecionado();		
	        CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Opcao Ok");
		}
		catch( ExcecaoComboNaoInicializadoComCodigos e )
		{
			e.printStackTrace();
    		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e),2);
		}
		catch( ExcecaoNaoHaItemSelecionado e )
		{
			e.printStackTrace();
		}
    }
    else
    {
        CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Opcao Erro");
        erroOpcao=true;
    	trataExcecao(new ExcecaoTela(TELA_MEIOS_ENTREGA_MSG_MEIO_NAO_SELECIONADA),
			2 );
    }

    if ( !erroOpcao )
    {
	    try
		{
			if( opcao.equals("RL") )
		    {	
        		CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Tela Retira Loja");
		        // Child screens are built on first use with (input interface, null, this) and
		        // cached in telaFEntrega. Reopening the same method reuses that instance until
		        // inicializaControlesGraficos clears the cache.
		        TelaRetiraLoja tela = (TelaRetiraLoja) getTelaFEntrega().get("RL");
        		CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Tela Retira Loja:ok");

		        if( tela == null )
		        {
                    CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Criar Tela");
		        	tela = new TelaRetiraLoja(getInterfaceEntrada(),null,this);
					getTelaFEntrega().put("RL",tela);		        	
		        }
	            CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Mostrar Tela");
				tela.play();
		    } 
		    else if( opcao.equals("RD") )
		    {
        		CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Tela Retira Deposito");
		        TelaRetiraDeposito tela = (TelaRetiraDeposito) getTelaFEntrega().get("RD");

		        if( tela == null )
		        {
                    CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Criar Tela");
		        	tela = new TelaRetiraDeposito(getInterfaceEntrada(),null,this);
		        	getTelaFEntrega().put("RD",tela);
		        }
	            CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Mostrar Tela");
				tela.play();
		    }
		    else if( opcao.equals("DE") )
		    {
		        CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Tela Deposito entrega");
		        TelaDepositoEntrega tela = (TelaDepositoEntrega) getTelaFEntrega().get("DE");

		        if( tela == null )
		        {
                    CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Criar Tela");
		        	tela = new TelaDepositoEntrega(getInterfaceEntrada(),null,this);
		        	getTelaFEntrega().put("DE",tela);
		        }
	            CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Mostrar Tela");
				tela.play();
		    }
		}
		catch( ExcecaoDadoInvalido e )
		{
			e.printStackTrace();
    		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005",e),2);
		}
    }
    
    
    CSIDebug.println("TelaMeiosEntrega:clickDadosAdd->Fim");	
}

private void cliqueAjuda()
{
	CSIDebug.println("Tela Meios de Entrega : cliqueAjuda()");
}

/**
 * Raises EV_CANCEL_SELECAO_MEIOS_ENTREGA. It does not touch the stored choices or the output
 * interface.
 */
private void cliqueCancelar()
{
	CSIDebug.println("Tela Meios de Entrega : cliqueCancelar()");
	notificaEvento("EV_CANCEL_SELECAO_MEIOS_ENTREGA");
}

/**
 * Finishes the screen only when validaDadosTela passes. Otherwise it returns without sending
 * anything or raising an event.
 */
private void cliqueOk()
{
	CSIDebug.println("Tela Meios de Entrega : cliqueOk()");

	if (validaDadosTela())
	{
		// The array is sized by the order's item count, not by the table's row count, and table
		// row i is read as item i. This relies on the table listing the items in the same order
		// and number. For example, with 2 items the array becomes {{code0, mont0, forma0}, {code1,
		// mont1, forma1}}.
		int tamanho = interfaceEntrada.getAV().getPedido().getItens().tamanho();
		Object[][] itens = new Object[tamanho][3];
		
		for (int i = 0; i <  tamanho; i++)
		{
			itens[i][0] = (String)getTBProdutos().getValueAt(i,0);
			// The assembler entry may be null for a product that offers none, because
			// validaMontadora lets such rows pass.
			itens[i][1] = (Montadora)getMontadoras().get(new Integer(i));
			itens[i][2] = (FormaEntrega)getFormaEntrega().get(new Integer(i));
		}			


		// The items are updated through the output interface before the OK event is raised.
		interfaceSaida.atualizaItens(itens);
		
		notificaEvento("EV_OK_SELECAO_MEIOS_ENTREGA");
	}
}

/**
 * Each connEtoC wrapper runs one handler and catches every Throwable, including runtime errors,
 * turning it into a handleException report so nothing propagates to the Swing event dispatcher.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.cSIButtonOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(ActionEvent arg1) {
	try {
		this.cSIButtonAjuda_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(ActionEvent arg1) {
	try {
		this.cSIButtonCancelar_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(WindowEvent arg1) {
	try {
		this.cSIFrameMeiosEntrega_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(MouseEvent arg1) {
}
private void connEtoC6() {
	try {
		this.cSIButtonDadosEntrega_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(ItemEvent arg1) {
	try {
		this.cSIComboMontadoras_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC8(ItemEvent arg1) {
	try {
		this.cSIComboMeioEntrega_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC9() {
	try {
		this.cSIButtonConfirma_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * The button handlers only log and delegate to the click methods; the Ajuda path ends in
 * cliqueAjuda, which only logs.
 */
public void cSIButtonAjuda_ActionPerformed(ActionEvent actionEvent) {
	CSIDebug.println(" TelaMeiosEntrega : cSIButtonAjuda_ActionPerformed(java.awt.event.ActionEvent actionEvent)"); 
	cliqueAjuda();
}
public void cSIButtonCancelar_ActionPerformed(ActionEvent actionEvent) {
	CSIDebug.println("TelaMeiosEntrega : cSIButtonCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent)"); 
	cliqueCancelar();
}
public void cSIButtonConfirma_ActionEvents() {
	clickConfirma();
	return;
}
public void cSIButtonDadosEntrega_ActionEvents() {
	clickDadosAdd();
}
public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {
	CSIDebug.println(" TelaMeiosEntrega : cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent)"); 
	cliqueOk();
}
public void cSIComboMeioEntrega_ItemStateChanged(ItemEvent itemEvent) 
{
}
public void cSIComboMontadoras_ItemStateChanged(ItemEvent itemEvent) 
{
}
public void cSIFrameMeiosEntrega_WindowOpened(WindowEvent windowEvent) 
{
}
/**
 * Callback for a child delivery screen that was cancelled. It asks the screen manager to cancel
 * the current screen and leaves the stored choices unchanged.
 */
public void filhoCancela() 
{
	getInterfaceEntrada().getAV().getScreenManager().cancelaTelaAtual();
}
/**
 * Callback for a confirmed child screen. It stores forma for the selected table row through
 * atualizaMeiosEntrega, which also writes its description into column 5, and then asks the screen
 * manager to cancel the current screen.
 */
public void filhoOk( FormaEntrega forma ) 
{
	atualizaMeiosEntrega(getTBProdutos().getSelectedRow(), forma);
	getInterfaceEntrada().getAV().getScreenManager().cancelaTelaAtual();
}
/**
 * Returns column 0 of the selected row, or null when nothing is selected; both combo loaders check
 * for that null.
 */
public String getCodigoProdutoSelecionado() 
{
    if( getTBProdutos().getSelectedRow() >= 0 )
        return (String)getTBProdutos().getValueAt(getTBProdutos().getSelectedRow(),0);
    return null;
}
/**
 * The keys returned here are this screen's own. The shared LA_BT_OK, LA_BT_AJUDA and LA_BT_CANCELA
 * keys read in inicializaInternacionalizacao are not among them.
 */
public java.lang.String[] getCodigosConstantes() 
{
	String[] codigoConstantes = {
		TSP_LA_VENDEDOR,
		TSP_LA_PEDIDO,
		TSP_LA_CLIENTE,
		FPAGAMENTO_LA_ACOMPANHAMENTOS,
		FPAGAMENTO_GRID_PROD_TIT_CODIGO,
		FPAGAMENTO_GRID_PROD_TIT_DESCRICAO,
		FPAGAMENTO_GRID_PROD_TIT_QTDE,
		FPAGAMENTO_GRID_PROD_TIT_PRECO,
		TELA_MEIOS_LA_MEIO_ENTREGA,
		TELA_MEIOS_LA_MONTADORA,
		TELA_MEIOS_LA_TOTAL_VENDA,
		TELA_MEIOS_LA_STATUS_MEIO_ENTREGA,
		TELA_MEIOS_TIT_TABELA_PROD_VENDIDOS,
		
		TITULO_TELA_MEIO_ENTR,
		TMEIOENTR_BT_CONFIRMA,
		TMEIOENTR_BT_ENTREGA,
		
		TMEIOENTR_TC_EV_AJUDA,
		TMEIOENTR_TC_EV_CANC,
		TMEIOENTR_TC_EV_OK,
		
		TMEIOENTR_TT_AJUDA,
		TMEIOENTR_TT_CANC,
		TMEIOENTR_TT_OK,
		
		TMEIOENTR_MSG_ERR_PRODUTO_NAO,
		TELA_MEIOS_ENTREGA_MSG_MONTADORA_NAO_SELECIONADA,
		TELA_MEIOS_ENTREGA_MSG_MEIO_NAO_SELECIONADA};
	
	return codigoConstantes;
}
/**
 * Each get method builds its component on the first call, reports any failure through
 * handleException and can then return null. Ajuda, Cancelar and OK share a fixed 127x23 size, and
 * their captions are replaced from constants later.
 */
private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonAjuda() {
	if (ivjCSIButtonAjuda == null) {
		try {
			ivjCSIButtonAjuda = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonAjuda.setName("CSIButtonAjuda");
			ivjCSIButtonAjuda.setPreferredSize(new java.awt.Dimension(127,23));
			ivjCSIButtonAjuda.setText("AJUDA");
			ivjCSIButtonAjuda.setMinimumSize(new java.awt.Dimension(127,23));
			ivjCSIButtonAjuda.setMaximumSize(new java.awt.Dimension(127,23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonAjuda;
}
private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonCancelar() {
	if (ivjCSIButtonCancelar == null) {
		try {
			ivjCSIButtonCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonCancelar.setName("CSIButtonCancelar");
			ivjCSIButtonCancelar.setPreferredSize(new java.awt.Dimension(127,23));
			ivjCSIButtonCancelar.setText("CANCELAR");
			ivjCSIButtonCancelar.setMinimumSize(new java.awt.Dimension(127,23));
			ivjCSIButtonCancelar.setMaximumSize(new java.awt.Dimension(127,23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancelar;
}
/**
 * Confirma and Dados do Meio are fixed at 75x23. The text set here is replaced by
 * TMEIOENTR_BT_CONFIRMA and TMEIOENTR_BT_ENTREGA during internationalization.
 */
private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonConfirma() {
	if (ivjCSIButtonConfirma == null) {
		try {
			ivjCSIButtonConfirma = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonConfirma.setName("CSIButtonConfirma");
			ivjCSIButtonConfirma.setPreferredSize(new java.awt.Dimension(75,23));
			ivjCSIButtonConfirma.setText("Confirma");
			ivjCSIButtonConfirma.setMaximumSize(new java.awt.Dimension(75,23));
			ivjCSIButtonConfirma.setMinimumSize(new java.awt.Dimension(75,23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonConfirma;
}
private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonDadosEntrega() {
	if (ivjCSIButtonDadosEntrega == null) {
		try {
			ivjCSIButtonDadosEntrega = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonDadosEntrega.setName("CSIButtonDadosEntrega");
			ivjCSIButtonDadosEntrega.setPreferredSize(new java.awt.Dimension(75,23));
			ivjCSIButtonDadosEntrega.setText("Dados do Meio");
			ivjCSIButtonDadosEntrega.setMaximumSize(new java.awt.Dimension(75,23));
			ivjCSIButtonDadosEntrega.setMinimumSize(new java.awt.Dimension(75,23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonDadosEntrega;
}
private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonOk() {
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(127,23));
			ivjCSIButtonOk.setText("OK");
			ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(127,23));
			ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(127,23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}
private com.fensaro.services.gui.dataInput.CSICombo getCSIComboMeioEntrega() {
	if (ivjCSIComboMeioEntrega == null) {
		try {
			ivjCSIComboMeioEntrega = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboMeioEntrega.setName("CSIComboMeioEntrega");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboMeioEntrega;
}
private com.fensaro.services.gui.dataInput.CSICombo getCSIComboMontadoras() {
	if (ivjCSIComboMontadoras == null) {
		try {
			ivjCSIComboMontadoras = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboMontadoras.setName("CSIComboMontadoras");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboMontadoras;
}
/**
 * Lays out five rows in one column: the header labels (row 0), the central table area (row 1, the
 * only row that grows vertically), the sale total (row 2), the buttons (row 3) and the status bar
 * (row 4). The field is assigned before the add calls, so the nested getCSIFrameContentPane()
 * calls return it instead of recursing.
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPnlLabels = new java.awt.GridBagConstraints();
			constraintsPnlLabels.gridx = 0; constraintsPnlLabels.gridy = 0;
			constraintsPnlLabels.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPnlLabels.weightx = 1.0;
			constraintsPnlLabels.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIFrameContentPane().add(getPnlLabels(), constraintsPnlLabels);

			java.awt.GridBagConstraints constraintsCSIPanelCentral = new java.awt.GridBagConstraints();
			constraintsCSIPanelCentral.gridx = 0; constraintsCSIPanelCentral.gridy = 1;
			constraintsCSIPanelCentral.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelCentral.weightx = 1.0;
			constraintsCSIPanelCentral.weighty = 1.0;
			constraintsCSIPanelCentral.insets = new java.awt.Insets(4, 6, 3, 10);
			getCSIFrameContentPane().add(getCSIPanelCentral(), constraintsCSIPanelCentral);

			java.awt.GridBagConstraints constraintsPnlBotoes = new java.awt.GridBagConstraints();
			constraintsPnlBotoes.gridx = 0; constraintsPnlBotoes.gridy = 3;
			constraintsPnlBotoes.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPnlBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsPnlBotoes.weightx = 1.0;
			constraintsPnlBotoes.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIFrameContentPane().add(getPnlBotoes(), constraintsPnlBotoes);

			java.awt.GridBagConstraints constraintsCSIPanelTotalvenda = new java.awt.GridBagConstraints();
			constraintsCSIPanelTotalvenda.gridx = 0; constraintsCSIPanelTotalvenda.gridy = 2;
			constraintsCSIPanelTotalvenda.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelTotalvenda.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIFrameContentPane().add(getCSIPanelTotalvenda(), constraintsCSIPanelTotalvenda);

			java.awt.GridBagConstraints constraintsCSIFrameStatusBarMeiosEntrega = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBarMeiosEntrega.gridx = 0; constraintsCSIFrameStatusBarMeiosEntrega.gridy = 4;
			constraintsCSIFrameStatusBarMeiosEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBarMeiosEntrega.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIFrameStatusBarMeiosEntrega.insets = new java.awt.Insets(6, 0, 0, 0);
			getCSIFrameContentPane().add(getCSIFrameStatusBarMeiosEntrega(), constraintsCSIFrameStatusBarMeiosEntrega);			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * The frame disposes itself on close. Its 640x376 bounds and title are starting values, and the
 * title is replaced by getTitulo() during internationalization. The content pane is attached
 * through the field, which is already assigned.
 */
private com.fensaro.services.gui.basicComponents.CSIFrame getCSIFrameMeiosEntrega() {
	if (ivjCSIFrameMeiosEntrega == null) {
		try {
			ivjCSIFrameMeiosEntrega = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjCSIFrameMeiosEntrega.setName("CSIFrameMeiosEntrega");
			ivjCSIFrameMeiosEntrega.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjCSIFrameMeiosEntrega.setBounds(33, 145, 640, 376);
			ivjCSIFrameMeiosEntrega.setTitle("ASSISTENTE DE VENDAS - VENDA A VISTA");
			getCSIFrameMeiosEntrega().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameMeiosEntrega;
}
private com.fensaro.services.gui.basicComponents.CSIStatusToolBar getCSIFrameStatusBarMeiosEntrega() {
	if (ivjCSIFrameStatusBarMeiosEntrega == null) {
		try {
			ivjCSIFrameStatusBarMeiosEntrega = new com.fensaro.services.gui.basicComponents.CSIStatusToolBar();
			ivjCSIFrameStatusBarMeiosEntrega.setName("CSIFrameStatusBarMeiosEntrega");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBarMeiosEntrega;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelCliente() {
	if (ivjCSILabelCliente == null) {
		try {
			ivjCSILabelCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelCliente.setName("CSILabelCliente");
			ivjCSILabelCliente.setText("Cliente:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelCliente;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelClienteID() {
	if (ivjCSILabelClienteID == null) {
		try {
			ivjCSILabelClienteID = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelClienteID.setName("CSILabelClienteID");
			ivjCSILabelClienteID.setPreferredSize(new java.awt.Dimension(180, 15));
			ivjCSILabelClienteID.setText("ClienteID");
			ivjCSILabelClienteID.setMaximumSize(new java.awt.Dimension(180, 15));
			ivjCSILabelClienteID.setMinimumSize(new java.awt.Dimension(180, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelClienteID;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelMeiosEntrega() {
	if (ivjCSILabelMeiosEntrega == null) {
		try {
			ivjCSILabelMeiosEntrega = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelMeiosEntrega.setName("CSILabelMeiosEntrega");
			ivjCSILabelMeiosEntrega.setText("Meio de Entrega");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelMeiosEntrega;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelMontadora() {
	if (ivjCSILabelMontadora == null) {
		try {
			ivjCSILabelMontadora = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelMontadora.setName("CSILabelMontadora");
			ivjCSILabelMontadora.setText("Montadora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelMontadora;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelPedido() {
	if (ivjCSILabelPedido == null) {
		try {
			ivjCSILabelPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelPedido.setName("CSILabelPedido");
			ivjCSILabelPedido.setText("Pedido:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelPedido;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelPedidoID() {
	if (ivjCSILabelPedidoID == null) {
		try {
			ivjCSILabelPedidoID = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelPedidoID.setName("CSILabelPedidoID");
			ivjCSILabelPedidoID.setPreferredSize(new java.awt.Dimension(70, 15));
			ivjCSILabelPedidoID.setText("PedidoID");
			ivjCSILabelPedidoID.setMinimumSize(new java.awt.Dimension(70, 15));
			ivjCSILabelPedidoID.setMaximumSize(new java.awt.Dimension(70, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelPedidoID;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelTotalVenda() {
	if (ivjCSILabelTotalVenda == null) {
		try {
			ivjCSILabelTotalVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelTotalVenda.setName("CSILabelTotalVenda");
			ivjCSILabelTotalVenda.setText("Total da Venda:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelTotalVenda;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelTotalVendaID() {
	if (ivjCSILabelTotalVendaID == null) {
		try {
			ivjCSILabelTotalVendaID = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelTotalVendaID.setName("CSILabelTotalVendaID");
			ivjCSILabelTotalVendaID.setPreferredSize(new java.awt.Dimension(70, 15));
			ivjCSILabelTotalVendaID.setText("TotalID");
			ivjCSILabelTotalVendaID.setMinimumSize(new java.awt.Dimension(140, 15));
			ivjCSILabelTotalVendaID.setMaximumSize(new java.awt.Dimension(140, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelTotalVendaID;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelVendedor() {
	if (ivjCSILabelVendedor == null) {
		try {
			ivjCSILabelVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelVendedor.setName("CSILabelVendedor");
			ivjCSILabelVendedor.setText("Vendedor:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelVendedor;
}
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelVendedorID() {
	if (ivjCSILabelVendedorID == null) {
		try {
			ivjCSILabelVendedorID = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelVendedorID.setName("CSILabelVendedorID");
			ivjCSILabelVendedorID.setPreferredSize(new java.awt.Dimension(180, 15));
			ivjCSILabelVendedorID.setText("VendID");
			ivjCSILabelVendedorID.setMinimumSize(new java.awt.Dimension(180, 15));
			ivjCSILabelVendedorID.setMaximumSize(new java.awt.Dimension(180, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelVendedorID;
}
/**
 * The central panel stacks the product table (row 1, spanning two columns and taking all extra
 * height) above the item panel (row 2), which only stretches sideways.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelCentral() {
	if (ivjCSIPanelCentral == null) {
		try {
			ivjCSIPanelCentral = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelCentral.setName("CSIPanelCentral");
			ivjCSIPanelCentral.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelCentral.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSIPanelProdutosVendidos = new java.awt.GridBagConstraints();
			constraintsCSIPanelProdutosVendidos.gridx = 0; constraintsCSIPanelProdutosVendidos.gridy = 1;
			constraintsCSIPanelProdutosVendidos.gridwidth = 2;
			constraintsCSIPanelProdutosVendidos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelProdutosVendidos.weightx = 1.0;
			constraintsCSIPanelProdutosVendidos.weighty = 1.0;
			constraintsCSIPanelProdutosVendidos.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanelCentral().add(getCSIPanelProdutosVendidos(), constraintsCSIPanelProdutosVendidos);

			java.awt.GridBagConstraints constraintsCSIPanelInfoItens = new java.awt.GridBagConstraints();
			constraintsCSIPanelInfoItens.gridx = 0; constraintsCSIPanelInfoItens.gridy = 2;
			constraintsCSIPanelInfoItens.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelInfoItens.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIPanelInfoItens.weightx = 1.0;
			constraintsCSIPanelInfoItens.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanelCentral().add(getCSIPanelInfoItens(), constraintsCSIPanelInfoItens);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelCentral;
}
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelCliente() {
	if (ivjCSIPanelCliente == null) {
		try {
			ivjCSIPanelCliente = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelCliente.setName("CSIPanelCliente");
			ivjCSIPanelCliente.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSILabelCliente = new java.awt.GridBagConstraints();
			constraintsCSILabelCliente.gridx = 1; constraintsCSILabelCliente.gridy = 1;
			constraintsCSILabelCliente.anchor = java.awt.GridBagConstraints.WEST;
			getCSIPanelCliente().add(getCSILabelCliente(), constraintsCSILabelCliente);

			java.awt.GridBagConstraints constraintsCSILabelClienteID = new java.awt.GridBagConstraints();
			constraintsCSILabelClienteID.gridx = 2; constraintsCSILabelClienteID.gridy = 1;
			constraintsCSILabelClienteID.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSILabelClienteID.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelClienteID.weightx = 1.0;
			constraintsCSILabelClienteID.insets = new java.awt.Insets(0, 6, 0, 0);
			getCSIPanelCliente().add(getCSILabelClienteID(), constraintsCSILabelClienteID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelCliente;
}
/**
 * Item panel grid: the assembler label, combo and Confirma sit on row 0, and the delivery label,
 * combo and Dados do Meio sit on row 1. Only the combos have horizontal weight, so they absorb any
 * extra width.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelInfoItens() {
	if (ivjCSIPanelInfoItens == null) {
		try {
			ivjCSIPanelInfoItens = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelInfoItens.setName("CSIPanelInfoItens");
			ivjCSIPanelInfoItens.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelInfoItens.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSILabelMontadora = new java.awt.GridBagConstraints();
			constraintsCSILabelMontadora.gridx = 0; constraintsCSILabelMontadora.gridy = 0;
			constraintsCSILabelMontadora.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelMontadora.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIPanelInfoItens().add(getCSILabelMontadora(), constraintsCSILabelMontadora);

			java.awt.GridBagConstraints constraintsCSIComboMontadoras = new java.awt.GridBagConstraints();
			constraintsCSIComboMontadoras.gridx = 1; constraintsCSIComboMontadoras.gridy = 0;
			constraintsCSIComboMontadoras.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboMontadoras.weightx = 1.0;
			constraintsCSIComboMontadoras.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIPanelInfoItens().add(getCSIComboMontadoras(), constraintsCSIComboMontadoras);

			java.awt.GridBagConstraints constraintsCSILabelMeiosEntrega = new java.awt.GridBagConstraints();
			constraintsCSILabelMeiosEntrega.gridx = 0; constraintsCSILabelMeiosEntrega.gridy = 1;
			constraintsCSILabelMeiosEntrega.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelMeiosEntrega.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanelInfoItens().add(getCSILabelMeiosEntrega(), constraintsCSILabelMeiosEntrega);

			java.awt.GridBagConstraints constraintsCSIComboMeioEntrega = new java.awt.GridBagConstraints();
			constraintsCSIComboMeioEntrega.gridx = 1; constraintsCSIComboMeioEntrega.gridy = 1;
			constraintsCSIComboMeioEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboMeioEntrega.weightx = 1.0;
			constraintsCSIComboMeioEntrega.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanelInfoItens().add(getCSIComboMeioEntrega(), constraintsCSIComboMeioEntrega);

			java.awt.GridBagConstraints constraintsCSIButtonConfirma = new java.awt.GridBagConstraints();
			constraintsCSIButtonConfirma.gridx = 2; constraintsCSIButtonConfirma.gridy = 0;
			constraintsCSIButtonConfirma.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIButtonConfirma.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIPanelInfoItens().add(getCSIButtonConfirma(), constraintsCSIButtonConfirma);

			java.awt.GridBagConstraints constraintsCSIButtonDadosEntrega = new java.awt.GridBagConstraints();
			constraintsCSIButtonDadosEntrega.gridx = 2; constraintsCSIButtonDadosEntrega.gridy = 1;
			constraintsCSIButtonDadosEntrega.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIButtonDadosEntrega.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanelInfoItens().add(getCSIButtonDadosEntrega(), constraintsCSIButtonDadosEntrega);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelInfoItens;
}
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelPedido() {
	if (ivjCSIPanelPedido == null) {
		try {
			ivjCSIPanelPedido = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelPedido.setName("CSIPanelPedido");
			ivjCSIPanelPedido.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSILabelPedidoID = new java.awt.GridBagConstraints();
			constraintsCSILabelPedidoID.gridx = 2; constraintsCSILabelPedidoID.gridy = 1;
			constraintsCSILabelPedidoID.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSILabelPedidoID.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelPedidoID.weightx = 1.0;
			constraintsCSILabelPedidoID.insets = new java.awt.Insets(0, 6, 0, 0);
			getCSIPanelPedido().add(getCSILabelPedidoID(), constraintsCSILabelPedidoID);

			java.awt.GridBagConstraints constraintsCSILabelPedido = new java.awt.GridBagConstraints();
			constraintsCSILabelPedido.gridx = 1; constraintsCSILabelPedido.gridy = 1;
			constraintsCSILabelPedido.anchor = java.awt.GridBagConstraints.WEST;
			getCSIPanelPedido().add(getCSILabelPedido(), constraintsCSILabelPedido);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelPedido;
}
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelProdutosVendidos() {
	if (ivjCSIPanelProdutosVendidos == null) {
		try {
			ivjCSIPanelProdutosVendidos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelProdutosVendidos.setName("CSIPanelProdutosVendidos");
			ivjCSIPanelProdutosVendidos.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelProdutosVendidos.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsSPProdutosVendidos = new java.awt.GridBagConstraints();
			constraintsSPProdutosVendidos.gridx = 1; constraintsSPProdutosVendidos.gridy = 2;
			constraintsSPProdutosVendidos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPProdutosVendidos.weightx = 1.0;
			constraintsSPProdutosVendidos.weighty = 2.0;
			constraintsSPProdutosVendidos.insets = new java.awt.Insets(6, 0, 0, 0);
			getCSIPanelProdutosVendidos().add(getSPProdutosVendidos(), constraintsSPProdutosVendidos);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelProdutosVendidos;
}
/**
 * The total caption sits in column 0 and its value in column 1, with a 12 pixel gap, anchored to
 * the top left.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelTotalvenda() {
	if (ivjCSIPanelTotalvenda == null) {
		try {
			ivjCSIPanelTotalvenda = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelTotalvenda.setName("CSIPanelTotalvenda");
			ivjCSIPanelTotalvenda.setPreferredSize(new java.awt.Dimension(225, 25));
			ivjCSIPanelTotalvenda.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanelTotalvenda.setMinimumSize(new java.awt.Dimension(225, 25));
			java.awt.GridBagConstraints constraintsCSILabelTotalVendaID = new java.awt.GridBagConstraints();
			constraintsCSILabelTotalVendaID.gridx = 1; constraintsCSILabelTotalVendaID.gridy = 0;
			constraintsCSILabelTotalVendaID.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelTotalVendaID.insets = new java.awt.Insets(0, 12, 0, 0);
			getCSIPanelTotalvenda().add(getCSILabelTotalVendaID(), constraintsCSILabelTotalVendaID);

			java.awt.GridBagConstraints constraintsCSILabelTotalVenda = new java.awt.GridBagConstraints();
			constraintsCSILabelTotalVenda.gridx = 0; constraintsCSILabelTotalVenda.gridy = 0;
			getCSIPanelTotalvenda().add(getCSILabelTotalVenda(), constraintsCSILabelTotalVenda);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelTotalvenda;
}
private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelVendedor() {
	if (ivjCSIPanelVendedor == null) {
		try {
			ivjCSIPanelVendedor = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelVendedor.setName("CSIPanelVendedor");
			ivjCSIPanelVendedor.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSILabelVendedor = new java.awt.GridBagConstraints();
			constraintsCSILabelVendedor.gridx = 1; constraintsCSILabelVendedor.gridy = 1;
			constraintsCSILabelVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSILabelVendedor.anchor = java.awt.GridBagConstraints.WEST;
			getCSIPanelVendedor().add(getCSILabelVendedor(), constraintsCSILabelVendedor);

			java.awt.GridBagConstraints constraintsCSILabelVendedorID = new java.awt.GridBagConstraints();
			constraintsCSILabelVendedorID.gridx = 2; constraintsCSILabelVendedorID.gridy = 1;
			constraintsCSILabelVendedorID.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelVendedorID.weightx = 1.0;
			constraintsCSILabelVendedorID.insets = new java.awt.Insets(0, 6, 0, 0);
			getCSIPanelVendedor().add(getCSILabelVendedorID(), constraintsCSILabelVendedorID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelVendedor;
}
/**
 * Returns column 1 (the description) of the selected row, or null when nothing is selected.
 */
public String getDescricaoProdutoSelecionado() 
{
	if( getTBProdutos().getSelectedRow() >= 0 )
	 	return (String)getTBProdutos().getValueAt(getTBProdutos().getSelectedRow(),1);
	return null;
}
// values of the fields declared in this class, read via reflection
public Object[] getFieldsSub()
{
	// Reads each field declared by the runtime class, static ones included, in the order
	// getDeclaredFields returns them; the JDK does not define that order. Any exception, such as
	// an inaccessible private field when the runtime class is a subclass, makes the whole call
	// return null.
	try
	{
		Field[] campos = this.getClass().getDeclaredFields();
		
		Object[] o = new Object[campos.length];

		for (int i = 0; i < o.length; i++)
		{
			o[i] = campos[i].get(this);
		}
			
		return o;
	}
	catch (Exception e)
	{
		return null;
	}
}
private Hashtable getFormaEntrega()
{
	return formaEntrega;	
}
public IntEntradaTelaMeiosEntrega getInterfaceEntrada()
{
	return interfaceEntrada;	
}
/**
 * Looks up the order item whose key is the selected row index as text; for example, row 2 gives
 * key "2". When no item has that key, the error is reported as program error 005 and null is
 * returned.
 */
private ItemPedido getItemSelecionado()
{
	int itemSelecionado = getTBProdutos().getSelectedRow();
	ItemPedido item = null;
	try
	{
		item = getInterfaceEntrada().getAV().getPedido().getItens().busca(new ChaveString(Integer.toString(itemSelecionado)));	
	}
	catch (ExcecaoObjetoInexistente e)
	{
		trataExcecao(
			new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e),2);
	}
	return item;
}
private Hashtable getMontadoras()
{
	return montadoras;	
}
/**
 * OK, Ajuda and Cancelar sit in columns 1 to 3. Only OK has horizontal weight, and with the east
 * anchor this pushes all three buttons to the right edge.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getPnlBotoes() {
	if (ivjPnlBotoes == null) {
		try {
			ivjPnlBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlBotoes.setName("PnlBotoes");
			ivjPnlBotoes.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 1;
			constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonOk.weightx = 1.0;
			getPnlBotoes().add(getCSIButtonOk(), constraintsCSIButtonOk);

			java.awt.GridBagConstraints constraintsCSIButtonAjuda = new java.awt.GridBagConstraints();
			constraintsCSIButtonAjuda.gridx = 2; constraintsCSIButtonAjuda.gridy = 1;
			constraintsCSIButtonAjuda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonAjuda.insets = new java.awt.Insets(0, 6, 0, 0);
			getPnlBotoes().add(getCSIButtonAjuda(), constraintsCSIButtonAjuda);

			java.awt.GridBagConstraints constraintsCSIButtonCancelar = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancelar.gridx = 3; constraintsCSIButtonCancelar.gridy = 1;
			constraintsCSIButtonCancelar.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonCancelar.insets = new java.awt.Insets(0, 6, 0, 0);
			getPnlBotoes().add(getCSIButtonCancelar(), constraintsCSIButtonCancelar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlBotoes;
}
/**
 * The seller, order and client panels share the header row, each with equal horizontal weight.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getPnlLabels() {
	if (ivjPnlLabels == null) {
		try {
			ivjPnlLabels = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlLabels.setName("PnlLabels");
			ivjPnlLabels.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSIPanelVendedor = new java.awt.GridBagConstraints();
			constraintsCSIPanelVendedor.gridx = 1; constraintsCSIPanelVendedor.gridy = 1;
			constraintsCSIPanelVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIPanelVendedor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIPanelVendedor.weightx = 1.0;
			getPnlLabels().add(getCSIPanelVendedor(), constraintsCSIPanelVendedor);

			java.awt.GridBagConstraints constraintsCSIPanelPedido = new java.awt.GridBagConstraints();
			constraintsCSIPanelPedido.gridx = 2; constraintsCSIPanelPedido.gridy = 1;
			constraintsCSIPanelPedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIPanelPedido.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIPanelPedido.weightx = 1.0;
			getPnlLabels().add(getCSIPanelPedido(), constraintsCSIPanelPedido);

			java.awt.GridBagConstraints constraintsCSIPanelCliente = new java.awt.GridBagConstraints();
			constraintsCSIPanelCliente.gridx = 3; constraintsCSIPanelCliente.gridy = 1;
			constraintsCSIPanelCliente.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIPanelCliente.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIPanelCliente.weightx = 1.0;
			getPnlLabels().add(getCSIPanelCliente(), constraintsCSIPanelCliente);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlLabels;
}
/**
 * The scroll pane and the table create each other: setViewportView calls getTBProdutos, whose
 * first build calls back here. Whichever field is assigned first is the one the inner call
 * returns, so the cycle ends after one level in either order.
 */
private javax.swing.JScrollPane getSPProdutosVendidos() 
{
	if (ivjSPProdutosVendidos == null) 
	{
		try 
		{
			ivjSPProdutosVendidos = new javax.swing.JScrollPane();
			ivjSPProdutosVendidos.setName("SPProdutosVendidos");
			ivjSPProdutosVendidos.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjSPProdutosVendidos.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ivjSPProdutosVendidos.setMaximumSize(new java.awt.Dimension(0, 0));
			ivjSPProdutosVendidos.setPreferredSize(new java.awt.Dimension(0, 0));
			ivjSPProdutosVendidos.setMinimumSize(new java.awt.Dimension(0, 0));
			getSPProdutosVendidos().setViewportView(getTBProdutos());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjSPProdutosVendidos;
}
/**
 * The header is placed explicitly as the scroll pane's column header. Cell selection is on and row
 * selection is off here, until inicializaTabelaProdutosVendidos switches the table to row
 * selection.
 */
private com.fensaro.services.gui.browser.CSITable getTBProdutos() 
{
	if (ivjTBProdutos == null) 
	{
		try 
		{
			ivjTBProdutos = new com.fensaro.services.gui.browser.CSITable();
			ivjTBProdutos.setName("TBProdutos");
			getSPProdutosVendidos().setColumnHeaderView(ivjTBProdutos.getTableHeader());
			getSPProdutosVendidos().getViewport().setBackingStoreEnabled(true);
			ivjTBProdutos.setCellSelectionEnabled(true);
			ivjTBProdutos.setColumnSelectionAllowed(false); 					
			ivjTBProdutos.setBounds(0, 0, 200, 200);		
			ivjTBProdutos.setRowSelectionAllowed(false);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTBProdutos;
}
private Hashtable getTelaFEntrega()
{
	return telaFEntrega;
}
private String getTitulo()
{
	return titulo;
}
/**
 * Last-resort reporter for unexpected failures. It prints the stack trace to standard output and
 * shows the MSG_ERR_GRAVE abend with code 003 at level 2.
 */
private void handleException(Throwable exception) 
{
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
	trataExcecao(
		new ExcecaoTelaAbend("MSG_ERR_GRAVE","003", exception),2);
}

/**
 * Registers three tools on a status bar config and installs it. If adding a tool fails, the error
 * is reported, and the partly filled config is still installed.
 */
private void inicializaBarraDeFerramentas()
{
   	AVStatusToolBarConfig config = new AVStatusToolBarConfig();
   	
	try
	{
	   	config.addFerramenta( 0 );
	   	config.addFerramenta( 3 );
	   	config.addFerramenta( 4 );	   	
	}
	catch( ExcecaoDadoInvalido e )
	{
		e.printStackTrace();
		
		trataExcecao(
			new ExcecaoTelaAbend("MSG_ERRO_PROG","005",e),
			2 );
	}
	
   	addBarraFeramentas( config );	
}

/**
 * Resets the per-load state. Cached child screens, chosen delivery methods and chosen assemblers
 * are cleared before the table is refilled, so the only stored choices afterwards are those
 * auto-assigned during the reload. The header labels then show the client, order number, seller
 * and sale total from the input interface.
 */
public void inicializaControlesGraficos()
{
	CSIDebug.println("TelaMeiosEntrega : inicializaControlesGraficos()");

	this.getTelaFEntrega().clear();
	this.getFormaEntrega().clear();
	this.getMontadoras().clear();
	
	carregaTabelaProdutosVendidos();

	getCSILabelClienteID().setText( interfaceEntrada.getNomeCliente() );
	getCSILabelPedidoID().setText( interfaceEntrada.getNumeroPedido() );
	getCSILabelVendedorID().setText( interfaceEntrada.getNomeVendedor() );
    getCSILabelTotalVendaID().setText( interfaceEntrada.getTotalVendaPedidoAtual() );
    
	CSIDebug.println("TelaMeiosEntrega : inicializaControlesGraficos()->Carregar combos");
	
}
/**
 * Reads every caption from constants. The first missing key jumps to the catch, so the captions
 * after it, the table columns and the toolbar are not set up in that case; the error is reported
 * as MSG_ERRO_CONSTANTES.
 */
public void inicializaInternacionalizacao()
{
	CSIDebug.println("TelaMeiosEntrega : inicializaInternacionalizacao");

	try
	{
		setTitulo(getConstantes().busca(TITULO_TELA_MEIO_ENTR));			

		getCSIFrameMeiosEntrega().setTitle(getTitulo());
		getCSILabelVendedor().setText(getConstantes().busca(TSP_LA_VENDEDOR));
		getCSILabelPedido().setText(getConstantes().busca(TSP_LA_PEDIDO));
		getCSILabelCliente().setText(getConstantes().busca(TSP_LA_CLIENTE));
		getCSILabelMeiosEntrega().setText(getConstantes().busca(TELA_MEIOS_LA_MEIO_ENTREGA));

		getCSIButtonOk().setText(getConstantes().busca("LA_BT_OK"));
		getCSIButtonAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
		getCSIButtonCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
		getCSIButtonConfirma().setText(getConstantes().busca(TMEIOENTR_BT_CONFIRMA));
		getCSIButtonDadosEntrega().setText(getConstantes().busca(TMEIOENTR_BT_ENTREGA));

		// Tooltips take the form text<key>, joining the tooltip constant with the key name that
		// trataTeclas also matches.
		getCSIButtonOk().setToolTipText(getConstantes().busca(TMEIOENTR_TT_OK) + "<" + getConstantes().busca(TMEIOENTR_TC_EV_OK) + ">");
		getCSIButtonAjuda().setToolTipText(getConstantes().busca(TMEIOENTR_TT_AJUDA) + "<" + getConstantes().busca(TMEIOENTR_TC_EV_AJUDA) + ">");
		getCSIButtonCancelar().setToolTipText(getConstantes().busca(TMEIOENTR_TT_CANC) + "<" + getConstantes().busca(TMEIOENTR_TC_EV_CANC) + ">");

		
		getCSIPanelProdutosVendidos().setBorder( new TitledBorder(getConstantes().busca(TELA_MEIOS_TIT_TABELA_PROD_VENDIDOS)));

		
		inicializaTabelaProdutosVendidos();
		
		inicializaBarraDeFerramentas();
	}
	catch (ExcecaoObjetoInexistente e)
	{
		CSIDebug.println("Erro no carregamento das constantes");
		e.printStackTrace();
		trataExcecao(
			new ExcecaoTelaAbend( "MSG_ERRO_CONSTANTES" , "006",  e ),
			2 );
	}
}
/**
 * Builds the product columns and installs a DefaultTableModel with the same headers, then switches
 * the table to row selection and installs TableItensHandler. A missing constant stops adding
 * headers and is only logged. Each column is then fitted to its header and locked against
 * resizing.
 */
private void inicializaTabelaProdutosVendidos() 
{
    CSIDebug.println("TelaMeiosEntrega : inicializaTabelaProdutosVendidos()");
    try 
    {
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_CODIGO));
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_DESCRICAO));
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_QTDE));
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_PRECO));
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(TELA_MEIOS_LA_MONTADORA));
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(TELA_MEIOS_LA_MEIO_ENTREGA));
        TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca(TELA_MEIOS_LA_STATUS_MEIO_ENTREGA));
	} 
	catch (ExcecaoObjetoInexistente inexistente) 
	{
		CSIDebug.println("TelaSeleçãoProdutos: constantes da tabela não encontradas");
	}
	int numColunas = TIT_COLUNAS_PROD_VENDIDOS.size();
	TableColumn colunas[] = new TableColumn[numColunas];
	for (int i = 0; i < numColunas; i++) 
	{
		colunas[i] = new TableColumn(i);
		colunas[i].setHeaderValue((String) TIT_COLUNAS_PROD_VENDIDOS.elementAt(i));
		getTBProdutos().addColumn(colunas[i]);
	}

	java.util.Vector LINHAS = new java.util.Vector();
	// The model starts with no rows; carregaTabelaProdutosVendidos adds them.
	getTBProdutos().setModel(new javax.swing.table.DefaultTableModel(LINHAS, TIT_COLUNAS_PROD_VENDIDOS));


	getTBProdutos().setCellSelectionEnabled(false);
	getTBProdutos().setRowSelectionAllowed(true);
	getTBProdutos().setBehavior(new TableItensHandler());
	for (int i = 0; i < getTBProdutos().getColumnCount(); i++) 
	{
	    getTBProdutos().getColumnModel().getColumn(i).sizeWidthToFit();
		getTBProdutos().getColumnModel().getColumn(i).setResizable(false);
	}
}
/**
 * Attaches the shared handler. Calling each getter here also creates the frame, table, buttons and
 * combos if they do not exist yet.
 */
private void initConnections() throws java.lang.Exception {
	getCSIFrameMeiosEntrega().addWindowListener(ivjEventHandler);
	getTBProdutos().addMouseListener(ivjEventHandler);
	getCSIButtonAjuda().addActionListener(ivjEventHandler);
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIButtonCancelar().addActionListener(ivjEventHandler);
	getCSIButtonDadosEntrega().addActionListener(ivjEventHandler);
	getCSIComboMontadoras().addItemListener(ivjEventHandler);
	getCSIComboMeioEntrega().addItemListener(ivjEventHandler);
	getCSIButtonConfirma().addActionListener(ivjEventHandler);
}

/**
 * A failure while wiring listeners is reported through handleException and construction still
 * completes.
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

public void invocaCancela()
{
}

public static void main(String[] args) 
{
}

private void setTitulo(String newTitulo)
{
	titulo = newTitulo;
}
public void trataEnter()
{
}
/**
 * Matches keyCode against the keys named by the TC_EV constants, checking OK first, then cancel,
 * then help. The first match runs, and an unknown code does nothing. A missing constant is
 * reported as a constants error.
 */
public void trataTeclas(int keyCode) 
{
    try
    {
	    if( keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TMEIOENTR_TC_EV_OK)) ) 
	    {
	    	cliqueOk();		            
	    }
	    else if( keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TMEIOENTR_TC_EV_CANC)) ) 
	    {
	        cliqueCancelar();
	    }
	    else if( keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TMEIOENTR_TC_EV_AJUDA)) ) 
	    {
	        cliqueAjuda();		            
	    }
    }
    catch( ExcecaoObjetoInexistente e )
    {
    	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",e),2);		                
    }
}

/**
 * Both checks run one after the other on every call, and the screen is valid only when both pass.
 */
public boolean validaDadosTela()
{
	boolean retornoMont = true;
	boolean retornoFormaEtr = true;
	retornoMont = validaMontadora();
	retornoFormaEtr = validaFormaEntrega();
	
	if (retornoMont && retornoFormaEtr)
		return true;

	return false;
}
/**
 * Fails at the first row with no stored FormaEntrega. For example, with rows 0 to 2 and keys 0 and
 * 2 stored, it fails at row 1. An empty table passes.
 */
private boolean validaFormaEntrega()
{
	boolean retorno = true;
	
	for(int i = 0; i < getTBProdutos().getRowCount(); i++)
	{
		Object obj = getFormaEntrega().get(new Integer(i));
		if (obj == null)
		{
			retorno = false;
			break;
		}
	}
	
	return retorno;
}
/**
 * A row fails only when its product offers at least one assembler code and none was stored for it,
 * so products with an empty code list pass without an assembler. Any exception goes to
 * handleException, and the result gathered so far is returned.
 */
private boolean validaMontadora()
{
	boolean retorno = true;

	try
	{
		for(int i = 0; i < getTBProdutos().getRowCount(); i++)
		{
			Object obj = getMontadoras().get(new Integer(i));
			// The codes vector is element 0 of the getMontadoras result, as in
			// carregaTabelaProdutosVendidos; the lookup runs three times per row, twice for
			// logging and once for the test.
			CSIDebug.println("TelaMeiosEntrega::validaMontadora-montadoras="+getInterfaceEntrada().getMontadoras((String)getTBProdutos().getValueAt(i,0)));
			CSIDebug.println("TelaMeiosEntrega::validaMontadora-montadoras.tam="+getInterfaceEntrada().getMontadoras((String)getTBProdutos().getValueAt(i,0)).size());
			// the product has assemblers but none was chosen for this row
			if (((Vector)getInterfaceEntrada().getMontadoras((String)getTBProdutos().getValueAt(i,0)).elementAt(0)).size() > 0 &&
				obj == null)
			{
				retorno = false;
				break;
			}
		}
	}
	catch (Exception e)
	{
		handleException(e);
	}
	return retorno;	
}
}
