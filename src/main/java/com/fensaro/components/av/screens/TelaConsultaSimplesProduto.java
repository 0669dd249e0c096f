/*
 * A Swing dialog that looks up products by typed code or through a search browser and keeps a
 * running list of the looked-up items with their summed price. Pressing Enter in the code field
 * runs processaBuscaProduto, which may first open browserProduto to fill the field; buscaProduto
 * then resolves and prices the product inside a catalog transaction, and the result becomes a
 * one-unit ItemPedido passed to initialize(ItemPedido, CSIBigDecimal). That method appends the
 * item to itens, refreshes the labels and the total, and exibeDadosConsulta() rebuilds the table
 * model newest first. The no-argument initialize() must run before any of this, because it builds
 * the components and the table model and starts the TemporizadorConsulta thread, which each Enter
 * lookup notifies through startTemporizador. Escape on the dialog, the code field or the table,
 * and the Cancela button, all set return type 2 and dispose the dialog, and play hands back the
 * RetornoTelaConsultaProduto current at that moment.
 */
package com.fensaro.components.av.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.planosPagamentos.InfoPlanoProduto;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The dialog's working state is the itens list, the table model, the current retornoTela and the
 * av component, which supplies configuration, the search data source, catalog access, the movement
 * date and error reporting.
 */
public class TelaConsultaSimplesProduto extends CSIDialog implements ActionListener, KeyListener
{	
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbCodigo = null;
	private CSIPanel ivjpanelSimulacao = null;
	private CSILabel ivjlbDescricao = null;
	private CSILabel ivjlbPrecoBruto = null;

	private CSIText ivjtxtCodigo = null;
	/**
	 * Cleared at the end of every initialize(ItemPedido, CSIBigDecimal) call.
	 */
	private boolean habilitado;
	/**
	 * Upper bound used by validaDescontoValor; set by the constructors, kept by each product
	 * lookup, and reset to zero whenever the Limpa button or limpaTela clears the screen.
	 */
	private CSIBigDecimal descontoMaximo;
	/**
	 * Most recent item; replaced by processaBuscaProduto after a successful lookup and stored
	 * again when it is handed to initialize.
	 */
	private ItemPedido itemPedido;
	private CSIBigDecimal quantidade;
	/**
	 * A fresh instance with zero discount is created on each initialize(ItemPedido, CSIBigDecimal)
	 * call, so every close path sets the return type on whichever instance is current at that
	 * moment.
	 */
	private RetornoTelaConsultaProduto retornoTela;
	/**
	 * Supplied only by the constructors that take arguments; the no-argument constructor leaves it
	 * null.
	 */
	private AV av = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	/**
	 * Routes events from the code field, both buttons and the dialog itself to the connEto
	 * wrappers; only three callbacks have a body, the rest are empty.
	 */
	class IvjEventHandler implements CSITextListener, java.awt.event.ActionListener, java.awt.event.KeyListener
	{
		public void propertyChange(EventObject newEvent) {}
		public void textValueChanged(EventObject newEvent) {}
		public void focusGained(EventObject newEvent) {}
		public void focusLost(EventObject newEvent) {}
		public void keyTyped(EventObject newEvent) {}
		public void keyPressed(EventObject newEvent) {}
		public void keyReleased(EventObject newEvent) {}
		public void maskITextKey_keyTyped(EventObject newEvent) {}
		/**
		 * Key presses in the CSIText code field arrive here; the source check keeps any other
		 * CSIText from starting a lookup.
		 */
		public void maskITextKey_keyPressed(EventObject newEvent) 
		{
			if (newEvent.getSource() == TelaConsultaSimplesProduto.this.gettxtCodigo()) 
				connEtoC10(newEvent);
		}
		public void maskITextKey_keyReleased(EventObject newEvent) {}
		public void mouseClicked(EventObject newEvent) {}
		public void mouseEntered(EventObject newEvent) {}
		public void mouseExited(EventObject newEvent) {}
		public void mousePressed(EventObject newEvent) {}
		public void mouseReleased(EventObject newEvent) {}
		public void mouseDragged(EventObject newEvent) {}
		public void mouseMoved(EventObject newEvent) {}
		public void ocusGained(EventObject newEvent) {}
		public void stateChanged(EventObject newEvent) {}
		/**
		 * CSIButton1 is the Limpa button, which clears the screen, and Cancela closes the dialog;
		 * both checks run, but an event has only one source.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) 
		{
			if (e.getSource() == TelaConsultaSimplesProduto.this.getCSIButton1()) 
				connEtoC2(e);
			if (e.getSource() == TelaConsultaSimplesProduto.this.getbtCancela()) 
				connEtoC4(e);
		}
		/**
		 * Only key events raised on the dialog itself go to the Escape handler.
		 */
		public void keyPressed(java.awt.event.KeyEvent e) 
		{
			if (e.getSource() == TelaConsultaSimplesProduto.this) 
				connEtoC1(e);
		}
		public void keyReleased(java.awt.event.KeyEvent e) {}
		public void keyTyped(java.awt.event.KeyEvent e) {}
	};
	MyEventHandler myEventHandler = new MyEventHandler();
	/**
	 * Same routing as IvjEventHandler plus table key and mouse events; initConnections registers
	 * it only on the table, so the table branches are the ones reached.
	 */
	class MyEventHandler implements CSITextListener, java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.MouseListener
	{
		public void propertyChange(EventObject newEvent) {}
		public void textValueChanged(EventObject newEvent) {}
		public void focusGained(EventObject newEvent) {}
		public void focusLost(EventObject newEvent) {}
		public void keyTyped(EventObject newEvent) {}
		public void keyPressed(EventObject newEvent) {}
		public void keyReleased(EventObject newEvent) {}
		public void maskITextKey_keyTyped(EventObject newEvent) {}
		public void maskITextKey_keyPressed(EventObject newEvent) 
		{
			if (newEvent.getSource() == TelaConsultaSimplesProduto.this.gettxtCodigo()) 
				connEtoC10(newEvent);
		}
		public void maskITextKey_keyReleased(EventObject newEvent) {}
		public void mouseClicked(EventObject newEvent) {}
		public void mouseEntered(EventObject newEvent) {}
		public void mouseExited(EventObject newEvent) {}
		public void mousePressed(EventObject newEvent) {}
		public void mouseReleased(EventObject newEvent) {}
		public void mouseDragged(EventObject newEvent) {}
		public void mouseMoved(EventObject newEvent) {}
		public void ocusGained(EventObject newEvent) {}
		public void stateChanged(EventObject newEvent) {}
		public void actionPerformed(java.awt.event.ActionEvent e) 
		{
			if (e.getSource() == TelaConsultaSimplesProduto.this.getCSIButton1()) 
				connEtoC2(e);
			if (e.getSource() == TelaConsultaSimplesProduto.this.getbtCancela()) 
				connEtoC4(e);
		}
		public void keyPressed(java.awt.event.KeyEvent e) 
		{
			if (e.getSource() == TelaConsultaSimplesProduto.this) 
				connEtoC1(e);
			// Enter, Space and Escape on the table are told apart in scrollPaneTable_KeyPressed.
			if (e.getSource() == TelaConsultaSimplesProduto.this.getScrollPaneTable()) 
				connEtoC11(e);
		}
		public void keyReleased(java.awt.event.KeyEvent e) {}
		public void keyTyped(java.awt.event.KeyEvent e) {}
		/**
		 * scrollPaneTable_MouseClicked reacts only to double clicks, so single clicks do nothing.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) 
		{
			if (e.getSource() == TelaConsultaSimplesProduto.this.getScrollPaneTable()) 
				connEtoC5(e);
		}
		public void mouseEntered(java.awt.event.MouseEvent e) {}
		public void mouseExited(java.awt.event.MouseEvent e) {}
		public void mousePressed(java.awt.event.MouseEvent e) {}
		public void mouseReleased(java.awt.event.MouseEvent e) {}
		public void mouseDragged(java.awt.event.MouseEvent e) {}
		public void mouseMoved(java.awt.event.MouseEvent e) {}
	};
	private CSIPanel ivjCSIPanel1 = null;
	private JPanel ivjJPanel1 = null;
	private FlowLayout ivjJPanel1FlowLayout = null;
	private JScrollPane ivjJScrollPane1 = null;
	private CSITable ivjScrollPaneTable = null;
	private CSIButton ivjbtCancela = null;
	private CSIButton ivjCSIButton1 = null;
	/**
	 * Created in getCSIPanel1, so every method that fills the table depends on the content pane
	 * having been built by initialize().
	 */
	private DefaultTableModel modeloTabela;
	/**
	 * Set only by the seven-argument constructor.
	 */
	private boolean desabilitaCampos = false;

	/**
	 * Message keys passed to MensagensAV.getMsg to label the browser search options and its title.
	 */
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static String LA_DESC_PROD = "LA_DESC_PROD";
	private static String LA_NOME_VENDEDOR = "LA_NOME_VENDEDOR";
	private static  String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	
	/**
	 * Builds the components only; av, retornoTela and descontoMaximo stay unset, which is how main
	 * runs the dialog.
	 */
	public TelaConsultaSimplesProduto()
	{
		super();
		initialize();
	}
	
	/**
	 * initialize() must come before initialize(itemPedido, descontoMaximo) because the second
	 * fills the labels and the table model that the first creates; av is assigned before both
	 * since the second formats prices through it.
	 */
	public TelaConsultaSimplesProduto(Frame owner, String title, boolean modal, ItemPedido itemPedido, CSIBigDecimal descontoMaximo,AV av)
	{
		super(owner, title, modal);
		this.av = av;		
		initialize();
		initialize(itemPedido, descontoMaximo);
	}

	/**
	 * Same sequence as the six-argument constructor, also storing desabilitaCampos.
	 */
	public TelaConsultaSimplesProduto(Frame owner, String title, boolean modal, ItemPedido itemPedido, CSIBigDecimal descontoMaximo,AV av, boolean desabilitaCampos)
	{
		super(owner, title, modal);
		this.desabilitaCampos = desabilitaCampos;
		this.av=av;
		initialize();
		initialize(itemPedido, descontoMaximo);
	}

	public void actionPerformed(java.awt.event.ActionEvent actionEvent)
	{
	}

	private void atualizaPrecoTotal()
	{
	}

/**
 * Parameter name read by buscaProduto and getPrecoMultiploEANPorLoja; the value true, ignoring
 * case and surrounding spaces, turns on store-specific EAN pricing.
 */
private static final String BUSCAR_MULTIPLO_EAN = "BUSCAR_MULTIPLO_EAN";

/**
 * Opens a CSIBrowserConsulta over the component's data source and, when the user picks a row,
 * copies that row's external code into the code field for processaBuscaProduto to search.
 */
private void browserProduto()
{
	InterfaceLine 				line 			= null;
	InterfaceDataSourceGui 		cliDataSource 	= av.getClienteBuscaDados();
	MensagensAV 				constantesAV 	= new MensagensAV();
	// The six labels and the six query codes below are paired by index, so the first label selects
	// BUSCA_PRODUTO_POR_DESC and the last BUSCA_PRODUTO_POR_FORNECEDOR; a new option must be added
	// to both arrays at the same position.
	String						listaOpcoes[]	= {constantesAV.getMsg(LA_DESC_PROD,""),
																		constantesAV.getMsg(LA_COD_AUTOMACAO,""),
																		constantesAV.getMsg(LA_COD_EXTERNO,""),
																		constantesAV.getMsg(LA_REFERENCIA,""),
																		constantesAV.getMsg(LA_AUTOR,""),
																		constantesAV.getMsg(LA_FORNECEDOR,"")};
	String				listaCod[]		= {"BUSCA_PRODUTO_POR_DESC","BUSCA_PRODUTO_POR_CA","BUSCA_PRODUTO_POR_COD_EXTERNO",
											"BUSCA_PRODUTO_POR_REFERENCIA","BUSCA_PRODUTO_POR_AUTOR","BUSCA_PRODUTO_POR_FORNECEDOR"};																	

	try 
	{
		CSIBrowserConsulta 	browserConsulta = new CSIBrowserConsulta(cliDataSource,listaOpcoes,listaCod,constantesAV);
		
		browserConsulta.setBuscaFiltrada(true);
		browserConsulta.settitulo(constantesAV.getMsg(TITULO_BROWSER_PRODUTO, ""));
		// A null line, or one with two columns or fewer, leaves the code field as it was, and
		// processaBuscaProduto then ends without a search.
		line = browserConsulta.play(av.getGerenciadorFrames().getFrame());
		
		if (line != null && line.getQtdeColunas() > 2)
		{
			// Columns are read as DadoString in the order internal code, description, automation
			// code, external code; only the external code is used.
			String codigoInterno 		= ((DadoString)line.getDado(0)).getValor();
			String descricaoProduto 	= ((DadoString)line.getDado(1)).getValor();
			String codAutomacao 		= ((DadoString)line.getDado(2)).getValor();
			String codigoExterno = ((DadoString)line.getDado(3)).getValor();				

			// processaBuscaProduto reads the field again after this call, so this assignment is
			// how the chosen product reaches the search.
			gettxtCodigo().setValor(codigoExterno);
		}

	} 
	catch (ExcecaoLocal local) 
	{
		// A local failure becomes a TransacaoErroDadoInvalido carrying the macro-operation state,
		// this class name, the transaction number, the component number and the store code, which
		// av reports under ERRO_DADO_INVALIDO.
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(	"Dado inválido",
																							new ExcecaoObjetoInvalido(),
																							av.getEstadoMacroOperacao(),
																							new String[] {this.getClass().getName()},
																							av.getNumeroTransacao(),
																							av.getConfiguracao().getNumeroComponente(),
																							av.getConfiguracao().getCodigoLoja());

		av.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
	}
}

	/**
	 * Return type 2 is the same value that Escape on the dialog, the code field and the table
	 * records before disposing.
	 */
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		retornoTela.setTipoRetorno(2);
		dispose();
	}
	
	
/**
 * Returns the store-specific EAN record for codAut in the component's store, or null on any
 * exception, including not found; the read runs in its own relationship-catalog transaction.
 */
private MultiploEANPorLoja buscaMultiploEANPorLoja(CodAutomacao codAut, Componente componente) 
		{
			String codigoLoja = componente.getConfiguracao().getCodigoLoja();
			
			MultiploEANPorLoja multiplo = null;
			CADBancoRelacionamentosProduto cadBanco = null;
			try 
			{
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
				CadastroMultiploEANPorLoja cad = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
				
				// Committed right after the lookup; on any exception it is rolled back instead.
				cadBanco.beginTransaction(6);
				
				CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> codAut="+codAut.toString()+" codigoLoja="+codigoLoja);
				
				// The key combines the automation code with the store code from the component's
				// configuration.
				Chave chaveMult = MultiploEANPorLoja.getChave(codAut,codigoLoja);
	
				CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult="+chaveMult.toString());
				
				multiplo = cad.busca(chaveMult);
				cadBanco.commitTransaction();
				
			} 		 
			catch (Exception e) 
			{
				// Rollback errors are ignored, which also covers cadBanco still being null when
				// the relationship catalog itself could not be obtained.
				try 
				{
					cadBanco.rollbackTransaction();
				} 
				catch (Exception e1) 
				{
				}

				CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
			}
			 
			return multiplo;
		 }
	
	/**
	 * Resolves codigoProduto to a priced ProdutoTransacao, or reports the error through av and
	 * returns null. It tries the barcode lookup first, then the external code when enabled, checks
	 * the product situation, fetches tax data for the component's UF and chooses the unit price.
	 */
	private ProdutoTransacao buscaProduto( String codigoProduto )
	{
		CADBancoProdutos 		bd 					= null;
		Produto 				produto 			= null;
		CodAutomacao 			codigoAutomacao 	= null;
		boolean 				achou 				= false;

		try 
		{
			CadastroProduto cadProduto 	= av.getConcentradorCadastros().getCadastroProduto();
			    				bd 				= av.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// Everything up to the commit runs inside a product-catalog transaction, and each
			// catch below rolls it back before reporting.
			bd.beginTransaction(6);

			// Kept in a field rather than a local because exibeDadosConsulta() reads it to choose
			// between external and automation code for the first table column.
			buscaPorCodigoExterno = 
					ParametrosGeraisPDV.getDescricao("BUSCA_POR_CODIGO_EXTERNO").trim().toLowerCase().equals("true");
	
			try 
			{
					// The barcode type is derived from the text itself and, together with the
					// text, forms the CodAutomacao used as the search key.
					String tipoCodigo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProduto);
					codigoAutomacao = new CodAutomacao(codigoProduto, tipoCodigo);
					produto = cadProduto.buscaPorCodAutomacaoPDV( codigoAutomacao );
					// Set as soon as the lookup returns without throwing.
					achou = true;
	
			}
			catch ( Throwable e ) // qualquer falha aqui deixa o código ser procurado por outros meios
			{
				
			}
				

			// The external-code path runs only when the barcode path threw and
			// BUSCA_POR_CODIGO_EXTERNO is true.
			if (!achou && buscaPorCodigoExterno )
			{
				try
				{
					produto = cadProduto.buscaPorCodigoExterno(codigoProduto);
					produto.touchPDV();
					achou = true;
					// On an external-code match the product's first automation code becomes
					// codigoAutomacao, used later for the store-specific price and the
					// ProdutoTransacao.
					codigoAutomacao = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				}
				catch (ExcecaoObjetoInexistente inexistente){}
			}
			
			// Neither path matched, so the not-found catch below rolls back and reports
			// ERRO_PRODUTO_INEXISTENTE.
			if (!achou) throw new ExcecaoObjetoInexistente();

			// Commit happens only when a product was found.
			bd.commitTransaction();
		} 
		catch ( ExcecaoObjetoInexistente inexistente ) 
		{
			try 
			{
				bd.rollbackTransaction();
			} catch (Exception e) {}		
			av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");				
			return null ;
		} 
		catch (ExcecaoLocal local) 
		{
			try 
			{
				bd.rollbackTransaction();
			} catch (Exception e) {}		

			// Other local and non-local catalog errors are reported under the shared
			// ERRO_BD_PRODUTOS key.
			av.trataExcecaoMic("ERRO_BD_PRODUTOS");
			return null ;
		} catch (ExcecaoNaoLocal local) 
		{
			try 
			{
				bd.rollbackTransaction();
			} catch (Exception e) {}		

			av.trataExcecaoMic("ERRO_BD_PRODUTOS");
			return null ;
		}	

		if ( produto != null )
		{
			// Only situation codes N, * and D (NORMAL, NOVO, DESCONTINUADO) pass; any other code
			// is reported as a nonexistent product after the transaction has already been
			// committed.
			if  ( produto.getSituacao().getCodigo().equals( NORMAL )  ||
				  produto.getSituacao().getCodigo().equals( NOVO ) ||
				  produto.getSituacao().getCodigo().equals( DESCONTINUADO ) )
			{
				
			}
			else
			{
				av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");				
				return null;
			}
		}
		String uf = "";
		
		try 
		{
			// When the UF cannot be found, the tax lookups below run with an empty UF.
			uf = GerenciadorServicosComponente.buscaUF(av);	
		}
		catch (ExcecaoP2k p2k) 
		{
		}
		
		CSIBigDecimal percTrib = CSIBigDecimal.getZero();
									
		String entrada = "";								
		
		try 
		{  
			// A local failure here leaves the tax percentage at zero and the entry empty.
			percTrib = GerenciadorServicosComponente.buscaPercentual(produto,uf);
			entrada = GerenciadorServicosComponente.buscaEntrada(produto,uf);
		} 
		catch (ExcecaoLocal local) 
		{
		}

		CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();

		produto.getQtdeUnitariaLiquida();
		
		if (produto.getPrecoVenda() != null)
			precoUnitario = ((Preco)produto.getPrecoVenda()).getValor();

		CSIBigDecimal precoMultiploEANPorLoja = getPrecoMultiploEANPorLoja(codigoAutomacao,av,produto);

		// With both BUSCAR_MULTIPLO_EAN and APENAS_PRODUTOS_COM_EAN true, a product without a
		// store-specific EAN price is refused as nonexistent.
		boolean apenasProdEAN = ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim().equals("true");
		boolean buscaEAN = ParametrosGeraisPDV.getDescricao(BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");

		if (buscaEAN && apenasProdEAN && (precoMultiploEANPorLoja == null))
		{
			av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
			return null ;
		}
		
		// Price priority: the store-specific EAN price; else the promotional price for the
		// movement date times the selling package of the searched code; else zero when the product
		// has no sale price. Example: a promotional price of 2.50 for a code whose package holds
		// 12 gives 30.00.
		if (precoMultiploEANPorLoja != null)
		{
			precoUnitario = precoMultiploEANPorLoja;
		}
		else if (produto.getPrecoVenda() != null)
		{
			precoUnitario = MicPreco.precoPromocao(produto,av.getDataMovimento());
			// Passes the searched text codigoProduto, not the resolved codigoAutomacao;
			// getQuantidadeMultiplaEmbalagem returns 1 when no package is found.
			CSIBigDecimal quantidadeEmbalagem = getQuantidadeMultiplaEmbalagem(codigoProduto,produto);
			if(quantidadeEmbalagem!=null)
				precoUnitario = precoUnitario.multiply(quantidadeEmbalagem,2,4);
		}	


		// The three trailing arguments are passed as null; the external code and the chosen unit
		// price are then set on the result.
		ProdutoTransacao produtoTransacao = produto.getProdutoTransacao( codigoAutomacao , percTrib , entrada , null , null , null );
		produtoTransacao.setCodigoExterno( produto.getCodigoExterno() );
		produtoTransacao.setPrecoVenda(precoUnitario);

		return produtoTransacao ;
	}
	/**
	 * Each connEto wrapper sends any Throwable from its handler to handleException, so nothing
	 * propagates back into the event dispatch.
	 */
	private void connEtoC1(java.awt.event.KeyEvent arg1) {
		try {
			cSIDialogContentPane_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Wraps the code-field key handler, so a failure during a lookup ends it without any message.
	 */
	private void connEtoC10(java.util.EventObject arg1) 
	{
		try 
		{
			
			txtCodigo_MaskITextKey_keyPressed(arg1);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}

private void connEtoC11(java.awt.event.KeyEvent arg1) 
{
	try 
	{
		scrollPaneTable_KeyPressed(arg1);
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
		
		cSIButton1_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		
		handleException(ivjExc);
	}
}

private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC5(java.awt.event.MouseEvent arg1) 
{
	try 
	{
		
		scrollPaneTable_MouseClicked(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{	
		handleException(ivjExc);
	}
}

private void connEtoC6(java.awt.event.ActionEvent arg1) {
	
}

private void connEtoC7(java.awt.event.ActionEvent arg1) {
	
}

private void connEtoC8(java.awt.event.ActionEvent arg1) {
	
	try {
		txtMinima_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

	/**
	 * Limpa clears everything by re-running initialize with no item and a zero maximum discount,
	 * which also empties itens and resets descontoMaximo.
	 */
	public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		initialize(null,CSIBigDecimal.getZero());
	}

	/**
	 * Escape on the dialog closes it with return type 2; other keys are ignored.
	 */
	public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			retornoTela.setTipoRetorno(2);
			dispose();			
		}
	}

	/**
	 * Fills the table from a plan result, one row per InfoPlanoProduto with its description and
	 * its total rounded by the internationalization parameters.
	 */
	private void exibeDadosConsulta(VetorCSI resposta)
	{
		ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();	

		// Removing row 0 once per existing row empties the model, since each removal shifts the
		// remaining rows up.
		int qtdLinhasRemove = modeloTabela.getRowCount();
		
		for (int i=0; i<qtdLinhasRemove; i++)
			modeloTabela.removeRow(0);
		
		modeloTabela.fireTableRowsDeleted(0,qtdLinhasRemove);
		
		// A null result leaves the table empty.
		if (resposta == null) return;

		Vector linha = null;

		InfoPlanoProduto info = null;
				
		for (int i=0; i<resposta.tamanho(); i++)
		{
			info = (InfoPlanoProduto)resposta.buscaPelaPosicao(i);
			linha = new Vector();
			linha.addElement(info.getDescricao());
			linha.addElement(inter.arredonda(info.getValorTotal()));
			modeloTabela.addRow(linha);
			
		}

	if (resposta != null && resposta.tamanho() > 0)
	{			
		info = (InfoPlanoProduto)resposta.buscaPelaPosicao(0);
		atualizaPrecoTotal();
		
	}
	
	modeloTabela.fireTableRowsInserted(0,resposta.tamanho());
	
	// Focus moves to the table so Enter, Space and Escape go to scrollPaneTable_KeyPressed.
	getScrollPaneTable().requestFocus();
	
	}

/**
 * Return the btCancela property value.
 */

private CSIButton getbtCancela() 
{
	// Each getter of this kind creates its component on the first call and returns the same
	// instance afterwards.
	if (ivjbtCancela == null) 
	{
		try 
		{
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setMnemonic('c');
			ivjbtCancela.setText("Cancela");
			ivjbtCancela.setMaximumSize(new Dimension(120, 21));
			ivjbtCancela.setPreferredSize(new Dimension(110, 21));
			ivjbtCancela.setAlignmentX(1.0f);

			ivjbtCancela.setMinimumSize(new Dimension(110, 21));
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}
/**
 * Return the CSIButton1 property value.
 */
private CSIButton getCSIButton1() {
	if (ivjCSIButton1 == null) {
		try {
			ivjCSIButton1 = new CSIButton();
			ivjCSIButton1.setName("CSIButton1");
			ivjCSIButton1.setMnemonic('l');
			ivjCSIButton1.setText("Limpa");
			ivjCSIButton1.setMaximumSize(new Dimension(110, 21));
			ivjCSIButton1.setPreferredSize(new Dimension(110, 21));

			ivjCSIButton1.setMinimumSize(new Dimension(110, 21));
		} catch (java.lang.Throwable ivjExc) {
			
			handleException(ivjExc);
		}
	}
	return ivjCSIButton1;
}
/**
 * Layout: the product panel across row 0, the item list in row 1 taking all extra space, then the
 * Total label, its value and the button panel in row 2.
 */
private JPanel getCSIDialogContentPane() 
{
	if (ivjCSIDialogContentPane == null) 
	{
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());
			ivjCSIDialogContentPane.setAlignmentY(0.0f);
			ivjCSIDialogContentPane.setPreferredSize(new Dimension(600, 455));
			ivjCSIDialogContentPane.setAlignmentX(0.0f);

			ivjCSIDialogContentPane.setFont(new Font("dialog", 0, 24));

			ivjCSIDialogContentPane.setMinimumSize(new Dimension(600, 455));

			GridBagConstraints constraintspanelSimulacao = new GridBagConstraints();
			constraintspanelSimulacao.gridx = 0; constraintspanelSimulacao.gridy = 0;
			constraintspanelSimulacao.gridwidth = 3;
			constraintspanelSimulacao.fill = GridBagConstraints.HORIZONTAL;
			constraintspanelSimulacao.anchor = GridBagConstraints.NORTHWEST;
			constraintspanelSimulacao.insets = new Insets(12, 12, 0, 12);
			// The field is already assigned, so this getCSIDialogContentPane() call returns the
			// panel being built instead of recursing; the other container getters rely on the same
			// order.
			getCSIDialogContentPane().add(getpanelSimulacao(), constraintspanelSimulacao);

			GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 1;
			constraintsCSIPanel1.gridwidth = 3;
			constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
			constraintsCSIPanel1.anchor = GridBagConstraints.NORTHWEST;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			constraintsCSIPanel1.insets = new Insets(0, 12, 0, 12);
			getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);

			GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
			constraintsJPanel1.gridx = 2; constraintsJPanel1.gridy = 2;
			// The button panel spans two rows in column 2 and takes extra width.
			constraintsJPanel1.gridheight = 2;
			constraintsJPanel1.fill = GridBagConstraints.BOTH;
			constraintsJPanel1.anchor = GridBagConstraints.NORTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.insets = new Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
			
			GridBagConstraints constraintslabelTotal = new GridBagConstraints();
			constraintslabelTotal.gridx = 0; constraintslabelTotal.gridy = 2;
			constraintslabelTotal.insets = new Insets(18, 12, 6, 12);
			getCSIDialogContentPane().add(getlabelTotal(), constraintslabelTotal);

			GridBagConstraints constraintslabelValorTotal = new GridBagConstraints();
			constraintslabelValorTotal.gridx = 1; constraintslabelValorTotal.gridy = 2;
			constraintslabelValorTotal.anchor = GridBagConstraints.WEST;
			constraintslabelValorTotal.insets = new Insets(18, 0, 6, 0);
			getCSIDialogContentPane().add(getlabelValorTotal(), constraintslabelValorTotal);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			ivjCSIPanel1.setPreferredSize(new Dimension(300, 220));
			ivjCSIPanel1.setLayout(new GridBagLayout());

			ivjCSIPanel1.setMinimumSize(new Dimension(300, 220));
			GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 0;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new Insets(6, 12, 6, 12);
			getCSIPanel1().add(getJScrollPane1(), constraintsJScrollPane1);
			getCSIPanel1().setBorder(BorderFactory.createTitledBorder(// border titulo do subpainel 
									BorderFactory.createEtchedBorder(),
									"Lista de Itens",
									1,
									2));
			// The four names from getNomesColunas become both the table's columns and the model's
			// column identifiers, so rows need four values, as exibeDadosConsulta() supplies.
			Vector titulos = getNomesColunas();
			// to add the columns to the table 
			final TableColumn[] colunas = new TableColumn[titulos.size()];
			for(int i=0; i<(titulos.size()); i++) 
			{
				// To add one column to the table -> index starts with 0 to n
				colunas[i] = new TableColumn(i);
				colunas[i].setHeaderValue((String)titulos.elementAt(i));
				try 
				{
					getScrollPaneTable().addColumn(colunas[i]);
				} catch(Exception e) {e.printStackTrace();}
	
			}
	
			// to add new data to the table that was empty.
			modeloTabela = new DefaultTableModel(new Vector(),titulos);
			// The model starts with no rows; exibeDadosConsulta() later replaces its contents.
			getScrollPaneTable().setModel(modeloTabela);
			
			getScrollPaneTable().alinharColuna(0,0);
			getScrollPaneTable().alinharColuna(1,0);
			getScrollPaneTable().alinharColuna(2,0);
			getScrollPaneTable().alinharColuna(3,1);
	
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}

private JPanel getJPanel1()
{
	if (ivjJPanel1 == null) 
	{
		try 
		{
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(getJPanel1FlowLayout());
			ivjJPanel1.setAlignmentY(1.0f);
			getJPanel1().add(getCSIButton1(), getCSIButton1().getName());
			getJPanel1().add(getbtCancela(), getbtCancela().getName());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}

/**
 * Returns a new right-aligned FlowLayout on each call; the local variable hides the field of the
 * same name.
 */
private FlowLayout getJPanel1FlowLayout() {
	FlowLayout ivjJPanel1FlowLayout = null;
	try {
		ivjJPanel1FlowLayout = new FlowLayout();
		ivjJPanel1FlowLayout.setAlignment(FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel1FlowLayout;
}

/**
 * Return the JScrollPane1 property value.
 */
private JScrollPane getJScrollPane1() 
{
	if (ivjJScrollPane1 == null) 
	{
		try 
		{
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// Both scroll bars are always shown.
			ivjJScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setPreferredSize(new Dimension(468, 418));

			ivjJScrollPane1.setMinimumSize(new Dimension(468, 418));
			getJScrollPane1().setViewportView(getScrollPaneTable());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}

/**
 * Return the lbCodigo property value.
 */
private CSILabel getlbCodigo() 
{
	if (ivjlbCodigo == null) 
	{
		try 
		{
			ivjlbCodigo = new CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setFont(new Font("Arial", 1, 14));
			ivjlbCodigo.setText("Código do Produto");
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}

/**
 * Return the lbDescricao property value.
 */
private CSILabel getlbDescricao() 
{
	if (ivjlbDescricao == null) 
	{
		try 
		{
			ivjlbDescricao = new CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setFont(new Font("Arial", 1, 14));
			ivjlbDescricao.setText("Descrição");

		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}

/**
 * Return the lbPrecoBruto property value.
 */
private CSILabel getlbPrecoBruto()
{
	if (ivjlbPrecoBruto == null) 
	{
		try 
		{
			ivjlbPrecoBruto = new CSILabel();
			ivjlbPrecoBruto.setName("lbPrecoBruto");
			ivjlbPrecoBruto.setFont(new Font("Arial", 1, 14));
			ivjlbPrecoBruto.setText("Preço Unitário");
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoBruto;
}
/**
 * The column order must match the order of values in exibeDadosConsulta(): code, description,
 * selling package, price.
 */
private Vector getNomesColunas() 
{
	Vector colunas = new Vector();

	colunas.addElement("Código") ;
	colunas.addElement("Descrição") ;
	colunas.addElement("Emb. Venda");
	colunas.addElement("Preço");
	
	return colunas;
}

/**
 * Return the panelSimulacao property value.
 */
private CSIPanel getpanelSimulacao() {
	if (ivjpanelSimulacao == null) {
		try {
			ivjpanelSimulacao = new CSIPanel();
			ivjpanelSimulacao.setName("panelSimulacao");
			ivjpanelSimulacao.setBorder(new EtchedBorder());
			ivjpanelSimulacao.setLayout(new GridBagLayout());
			ivjpanelSimulacao.setFont(new Font("dialog", 0, 24));
			// Column 0 of the product panel, top to bottom: code label (row 0), code field (1),
			// description label (2), description lines (3 and 4), price label (5), price value
			// (6).
			GridBagConstraints constraintstxtCodigo = new GridBagConstraints();
			constraintstxtCodigo.gridx = 0; constraintstxtCodigo.gridy = 1;
			constraintstxtCodigo.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtCodigo.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtCodigo.insets = new Insets(0, 6, 0, 6);
			getpanelSimulacao().add(gettxtCodigo(), constraintstxtCodigo);
			GridBagConstraints constraintslbCodigo = new GridBagConstraints();
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.fill = GridBagConstraints.HORIZONTAL;
			constraintslbCodigo.anchor = GridBagConstraints.NORTHWEST;
			constraintslbCodigo.weightx = 1.0;
			constraintslbCodigo.insets = new Insets(6, 6, 6, 6);
			getpanelSimulacao().add(getlbCodigo(), constraintslbCodigo);
			GridBagConstraints constraintslbDescricao = new GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 2;
			constraintslbDescricao.fill = GridBagConstraints.HORIZONTAL;
			constraintslbDescricao.anchor = GridBagConstraints.NORTHWEST;
			constraintslbDescricao.insets = new Insets(6, 6, 6, 6);
			getpanelSimulacao().add(getlbDescricao(), constraintslbDescricao);
			GridBagConstraints constraintslbPrecoBruto = new GridBagConstraints();
			constraintslbPrecoBruto.gridx = 0; constraintslbPrecoBruto.gridy = 5;
			constraintslbPrecoBruto.fill = GridBagConstraints.HORIZONTAL;
			constraintslbPrecoBruto.anchor = GridBagConstraints.NORTHWEST;
			constraintslbPrecoBruto.insets = new Insets(6, 6, 6, 6);
			getpanelSimulacao().add(getlbPrecoBruto(), constraintslbPrecoBruto);

			GridBagConstraints constraintslabelValorDescricao = new GridBagConstraints();
			constraintslabelValorDescricao.gridx = 0; constraintslabelValorDescricao.gridy = 3;
			constraintslabelValorDescricao.anchor = GridBagConstraints.NORTHWEST;
			constraintslabelValorDescricao.insets = new Insets(0, 4, 0, 4);
			getpanelSimulacao().add(getlabelValorDescricao(), constraintslabelValorDescricao);

			GridBagConstraints constraintslabelValorDescricao2 = new GridBagConstraints();
			constraintslabelValorDescricao2.gridx = 0; constraintslabelValorDescricao2.gridy = 4;
			constraintslabelValorDescricao2.anchor = GridBagConstraints.NORTHWEST;
			constraintslabelValorDescricao2.insets = new Insets(0, 4, 0, 4);
			getpanelSimulacao().add(getlabelValorDescricao2(), constraintslabelValorDescricao2);
			
			GridBagConstraints constraintslabelPreco = new GridBagConstraints();
			constraintslabelPreco.gridx = 0; constraintslabelPreco.gridy = 6;
			constraintslabelPreco.anchor = GridBagConstraints.NORTHWEST;
			constraintslabelPreco.insets = new Insets(0, 4, 0, 4);
			getpanelSimulacao().add(getlabelPreco(), constraintslabelPreco);
			// The titled border replaces the etched border set above.
			getpanelSimulacao().setBorder(BorderFactory.createTitledBorder(// border titulo do subpainel 
									BorderFactory.createEtchedBorder(),
									"Produto", // nome do subpainel
									1,
									2));
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjpanelSimulacao;
}

/**
 * Returns the store-specific promotional price, or null when BUSCAR_MULTIPLO_EAN is off or no
 * record exists for the code in this store; null tells buscaProduto to fall back to the product's
 * own price.
 */
private CSIBigDecimal getPrecoMultiploEANPorLoja(CodAutomacao codAut, Componente componente, Produto produto) {
	CSIBigDecimal precoUnitario = null;

	boolean achou = false;
	
	boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao(BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");
	
	if (buscaPorMultiploEAN) 
	{
		MultiploEANPorLoja multiplo = buscaMultiploEANPorLoja(codAut, componente);
		
		if (multiplo != null) {
			achou = true;
		}
		if (achou) 
		{
			precoUnitario = MicPreco.precoPromocaoMultiploEANPorLoja(multiplo, componente.getDataMovimento(), produto);
		}
	}
	
	return precoUnitario;
}

/**
 * Returns the quantity of the selling package registered for the code, defaulting to 1 when the
 * product or code is null, no package is returned, or the key is not among the product's
 * automation codes.
 */
private CSIBigDecimal getQuantidadeMultiplaEmbalagem(String codigoAutomacao, Produto prod)
{
	EmbalagemQuantidade embalagem = null;
	CSIBigDecimal quantidade = CSIBigDecimal.getUm();
	
	if(prod!=null && codigoAutomacao!=null)
	{
		try { 
			// The lookup key drops the last character of the text, so for 78912345 the product's
			// codes are searched for 7891234.
			CodAutomacao codAutomacao = prod.getCodigosAutomacao().busca(new ChaveString(codigoAutomacao.substring(0, codigoAutomacao.length() - 1)));
			embalagem = prod.getEmbalagemVenda(codAutomacao);
			if(embalagem!=null)
				quantidade = embalagem.getQuantidade();
		} 
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
	}
	CSIDebug.println("MicVendaItem:: getQuantidadeMultiplaEmbalagem() :: quantidade = "+quantidade);
	return quantidade;
}

/**
 * Return the ScrollPaneTable property value.
 */
private CSITable getScrollPaneTable() 
{
	if (ivjScrollPaneTable == null) 
	{
		try 
		{
			ivjScrollPaneTable = new CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// The table header is placed directly as the scroll pane's column header.
			getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}

/**
 * Return the txtCodigo property value.
 */
private CSIText gettxtCodigo() {
	// Focus returns to this field after every lookup and every clear.
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setToolTipText("Decrição");
			ivjtxtCodigo.setLayout(new GridLayout());
			ivjtxtCodigo.setMaximumSize(new Dimension(50, 19));
			ivjtxtCodigo.setPreferredSize(new Dimension(30, 19));
			ivjtxtCodigo.setFont(new java.awt.Font("dialog", 0, 24));
			ivjtxtCodigo.setTamanho(63);
			ivjtxtCodigo.setEnabled(true);
			ivjtxtCodigo.setMinimumSize(new Dimension(30, 19));
		} catch (java.lang.Throwable ivjExc) {
			
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}

	/**
	 * The body is empty, so every Throwable routed here by the getters and connEto wrappers is
	 * discarded.
	 */
	private void handleException(Throwable exception)
	{
	}

/**
 * Table events go to myEventHandler; dialog keys, code-field keys and both buttons go to
 * ivjEventHandler.
 */
private void initConnections() throws java.lang.Exception 
{
	getScrollPaneTable().addKeyListener( myEventHandler );
	getScrollPaneTable().addMouseListener( myEventHandler );

	addKeyListener(ivjEventHandler);
	gettxtCodigo().addCSITextListener(ivjEventHandler);
	getCSIButton1().addActionListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
}

	/**
	 * Builds the window and its components, wires the listeners and starts the consultation timer;
	 * the constructors call it before initialize(ItemPedido, CSIBigDecimal).
	 */
	private void initialize()
	{
		try 
		{
			//quanto está cadastrado na demora de resposta do tempo de verificação da consulta
			if (temporizador == null)	
			{
				// TIMEOUT_TEMPORIZADOR is read in seconds and multiplied by 1000, so 45 gives
				// 45000 ms; a missing or non-numeric value keeps the 30000 ms default.
				int timeout = 30000;
				try 
				{
					timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT_TEMPORIZADOR")) * 1000;
				} catch (Exception e) {}
				// The timer receives this dialog and runs on its own thread, started before the
				// dialog is shown; Enter lookups notify it through startTemporizador.
				temporizador = new TemporizadorConsulta(timeout, this);
				Thread t = new Thread(temporizador);
				t.start();
			}

			setName("TelaNegociacaoDesconto");
			// 0 matches WindowConstants.DO_NOTHING_ON_CLOSE, so the window's close control does
			// nothing and the dialog closes through Cancela or Escape.
			setDefaultCloseOperation(0);
			setFont(new Font("dialog", 0, 24));
			setSize(740, 455);
			setTitle("Consulta de  Produtos");
			setContentPane(getCSIDialogContentPane());
			initConnections();

		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
		
		// Runs even when setup threw, and overrides the 740x455 size set above.
		setSize(750,485);
	}
/**
 * With an item, appends it to itens and shows its description, unit price and the running total;
 * with null, clears the field, labels and list. Either way the table is rebuilt and focus returns
 * to the code field.
 */
private void initialize(ItemPedido itemPedido, CSIBigDecimal descontoMaximo) 
{
	this.itemPedido = itemPedido;
	this.descontoMaximo = descontoMaximo;
	// A new result object on each call, with discount zero.
	retornoTela = new RetornoTelaConsultaProduto();
	retornoTela.setDesconto(CSIBigDecimal.getZero());
	try 
	{
		
		if (itemPedido != null){
			// Items accumulate across lookups; only a null item, or an item without ItemTransacao,
			// starts a new list.
			itens.add(itemPedido);
			CSIBigDecimal totalItens = CSIBigDecimal.getZero();

			// The total sums the unit sale prices of all items, which equals their totals because
			// processaBuscaProduto creates each item with quantity 1; for example lookups at 3.00
			// and 4.50 give 7.50. Null items, transactions, products or prices are skipped.
			for(int i = 0; i < itens.size(); i++){
				ItemPedido itemP = (ItemPedido)itens.elementAt(i);
				if (itemP != null)
				{
					ItemTransacao itemT = itemP.getItem();
					if (itemT != null){
						ProdutoTransacao p = itemT.getProduto();
						if (p != null){		
							CSIBigDecimal precoV = p.getPrecoVenda();
							if (precoV != null){
								totalItens = totalItens.add(precoV);
							}		
						}
					}
				}
			}
			ItemTransacao itemTransacao = itemPedido.getItem();
			if (itemTransacao != null){
				ProdutoTransacao produto = itemTransacao.getProduto();
				String codigo = produto.getCodigoAutomacao();

				if(codigo==null)
				{
					codigo="";
				}
				else
				{
					codigo=codigo.trim();
				}
				String descricao = produto.getDescricaoCompleta();
				String descricaoPrincipal="";
				String descricaoComplementar="";
				// Descriptions longer than 35 characters are split across the two description
				// labels: a 50-character text shows characters 0 to 34 on the first line and 35 to
				// 49 on the second, each trimmed; shorter text uses the first line and a single
				// space on the second.
				int tamanhoLblDescricao=35;
				if(descricao==null)
				{
					descricao="";
				}
				else
				{
					//divide a descrição				
					CSIDebug.println("TelaConsultaProdutoSimples::descricao - "+descricao);
					CSIDebug.println("TelaConsultaProdutoSimples::tamanho descricao - "+descricao.length());
					if(descricao.length()>tamanhoLblDescricao)
					{
						descricaoPrincipal=descricao.substring(0, tamanhoLblDescricao).trim();
						descricaoComplementar = descricao.substring(tamanhoLblDescricao).trim()	;
						
					}
					else
					{
						descricaoPrincipal=descricao.trim();
						descricaoComplementar = " ";
					}
				}
				CSIBigDecimal preco = produto.getPrecoVenda();
				if(preco==null)
				{
					preco=CSIBigDecimal.getZero();
				}

				// The code field is emptied for the next entry.
				gettxtCodigo().setValor("");
				getlabelValorDescricao().setText(descricaoPrincipal);
				getlabelValorDescricao2().setText(descricaoComplementar);
				// Amounts are prefixed with R$ and formatted by the component's
				// internationalization parameters.
				getlabelPreco().setText("R$ "+av.getConfiguracao().getParametroInternacionalizacao().numeroToString(preco));
				getlabelValorTotal().setText("R$ "+av.getConfiguracao().getParametroInternacionalizacao().numeroToString(totalItens));			

				exibeDadosConsulta();
				gettxtCodigo().requestFocus();
			}else{

				getlabelValorDescricao().setText(" ");
				getlabelValorDescricao2().setText(" ");					
				getlabelPreco().setText("R$ "+av.getConfiguracao().getParametroInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
				getlabelValorTotal().setText("R$ "+av.getConfiguracao().getParametroInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));			
				// An item without ItemTransacao resets the list, discarding the item appended
				// above.
				itens = new CSIVector();
				exibeDadosConsulta();
				gettxtCodigo().requestFocus();
			}
		}else{
			gettxtCodigo().setValor("");
			getlabelValorDescricao().setText(" ");
			getlabelValorDescricao2().setText(" ");					
			getlabelPreco().setText("R$ "+av.getConfiguracao().getParametroInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
			getlabelValorTotal().setText("R$ "+av.getConfiguracao().getParametroInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));			
			itens = new CSIVector();
			exibeDadosConsulta();
			gettxtCodigo().requestFocus();

		}
	} catch (java.lang.Throwable ivjExc) 
	{
		
		handleException(ivjExc);
	}

	habilitado = false;	
}

/**
 * Same dialog-level Escape routing as the event handler classes use.
 */
public void keyPressed(java.awt.event.KeyEvent e) 
{
	if (e.getSource() == this) 
		connEtoC1(e);
}

public void keyReleased(java.awt.event.KeyEvent e)
{
}
public void keyTyped(java.awt.event.KeyEvent e)
{
}

	/**
	 * Standalone run with the no-argument constructor, so av and retornoTela stay unset; closing
	 * the window exits the JVM.
	 */
	public static void main(String[] args)
	{
		try 
		{
			TelaConsultaSimplesProduto aTelaNegociacaoDesconto = new TelaConsultaSimplesProduto();
			aTelaNegociacaoDesconto.setModal(true);
			aTelaNegociacaoDesconto.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e) 
				{
					System.exit(0);
				};
			});
			aTelaNegociacaoDesconto.show();
			aTelaNegociacaoDesconto.setVisible(true);
		} catch (Throwable exception) 
		{
			
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
}

	/**
	 * Exibe a tela e devolve o seu retorno
	 */
	public RetornoTelaConsultaProduto play()
	{
		// With a modal dialog show() returns only after dispose, so the returned object carries
		// the type set by the closing action; because lookups and clears replace retornoTela, it
		// is the last one created.
		show();
		return retornoTela;
	}

/**
 * Reads the code field, falling back to the search browser when it is blank, looks the product up
 * and, on success, turns it into a one-unit item shown through initialize.
 */
public void processaBuscaProduto() 
{

	MensagensAV mensagens = new MensagensAV();
	String titulo = mensagens.getMsg("MSG_TIT_ERR", ""); 
	String labelBtOk = mensagens.getMsg("MSG_BT_ERR","");

	String codigoProduto = gettxtCodigo().getText();

	if(codigoProduto.trim().length()==0)
	{
		browserProduto();
		codigoProduto = gettxtCodigo().getText();
		
		if(codigoProduto.trim().length()==0){
			// A browser closed without a usable choice ends here with nothing changed.
			return;
		}
	}
	
	ProdutoTransacao produtoTransacao = buscaProduto(codigoProduto.trim());
	
	// buscaProduto has already reported the failure through av, so nothing more is shown.
	if ( produtoTransacao == null )
	{
		return;
	}
	
	CSIBigDecimal precoUnitario = produtoTransacao.getPrecoVenda();
	// Quantity 1 makes the total equal the unit price, for example 30.00 for both.
	CSIBigDecimal precoTotal = precoUnitario;
	CSIBigDecimal quantidade = CSIBigDecimal.getUm();

	try 
	{
		ItemTransacao itemTransacao = new ItemTransacao(produtoTransacao, quantidade, precoUnitario, precoTotal);

				// Every item is created with the identifier "1".
				itemPedido = new ItemPedido("1",itemTransacao);
		
	} catch (Exception e) 
	{

		e.printStackTrace();
	}

		// The current descontoMaximo is passed back unchanged, unlike the clear path, which resets
		// it to zero.
		initialize(itemPedido,descontoMaximo);
}


public void scrollPaneTable_KeyPressed(java.awt.event.KeyEvent keyEvent)
{
	
	if ((keyEvent.getKeyCode() == KeyEvent.VK_ENTER) || (keyEvent.getKeyCode() == KeyEvent.VK_SPACE))
	{
		CSIBigDecimal valueAt = (CSIBigDecimal) modeloTabela.getValueAt(getScrollPaneTable().getSelectedRow(),1);
		atualizaPrecoTotal();
	}
	else
	{
		// Escape on the table closes the dialog with return type 2.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			retornoTela.setTipoRetorno(2);
			dispose();
		}
	}
}

public void scrollPaneTable_MouseClicked(java.awt.event.MouseEvent mouseEvent)
{
	if (mouseEvent.getClickCount() == 2)
	{
		CSIBigDecimal valueAt = (CSIBigDecimal) modeloTabela.getValueAt(getScrollPaneTable().getSelectedRow(),1);
		atualizaPrecoTotal();
	}
}

/**
 * Enter runs the lookup, then resets the external-code flag and notifies the timer; Escape closes
 * with return type 2.
 */
public void txtCodigo_MaskITextKey_keyPressed(java.util.EventObject newEvent) 
{
	if (newEvent instanceof KeyEvent)
	{
		//tecla enter pressionada
		if (((KeyEvent)newEvent).getKeyCode() == KeyEvent.VK_ENTER) 
		{
			processaBuscaProduto();
			// The reset comes after the table was rebuilt, so the rows just shown keep the code
			// column chosen for this lookup; buscaProduto sets the flag again on the next search.
			buscaPorCodigoExterno = false;
			startTemporizador();
		}
		else 
		{
			if (((KeyEvent)newEvent).getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				retornoTela.setTipoRetorno(2);
				dispose();
			}
		}
	}
}

public void txtMinima_ActionPerformed(ActionEvent e)
{
	CSIDebug.println("TelaNegociacaoDesconto::txtMinima_ActionPerformed");
}

	/**
	 * Valida se o desconto informado não ultrapassa cem
	 */
	private boolean validaDescontoMargem(CSIBigDecimal descontoInformado)
	{
		// Only a value strictly greater than CSIBigDecimal.CEM fails, so the limit itself is
		// accepted; the alert texts and image location come from MensagensAV.
		boolean retorno = true;
	
		CSIBigDecimal descontoMaximo = CSIBigDecimal.CEM;

		if (descontoInformado.greater(descontoMaximo))
		{
            MensagensAV mensagens 				= new MensagensAV();

			String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
			String titulo 		= mensagens.getMsg("TIT_MSG_ALERTA", "");
			String labelBtOk 	= mensagens.getMsg("MSG_BT_ERR","");
	
			String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO","");
			
			// A failure to build or show the alert is ignored and the method still returns false.
			try 
			{
				CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
				telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
			} catch (ExcecaoDadoInvalido exception) 
			{
				
			}
			
			CSIDebug.println("TelaNegociacaoDesconto::validaDescontoMargem- "+ " DESCONTO INVALIDO: ");
            
            retorno = false;
		}
		
        return retorno;
	}

	/**
	 * Valida o desconto informado contra o desconto máximo da tela
	 */
	private boolean validaDescontoValor(CSIBigDecimal descontoInformado)
	{
		// The same check against the descontoMaximo field, which is zero after Limpa or limpaTela,
		// so any positive discount then fails.
		boolean retorno = true;
	
		//passado na instanciação da tela
		CSIBigDecimal descontoMaximo = this.descontoMaximo;

		CSIDebug.println( "TelaNegociacaoDesconto::validaDescontoValor - " + "desconto informado: " + descontoInformado.toString());
		CSIDebug.println( "TelaNegociacaoDesconto::validaDescontoValor - " + "descontoLidoPercentual = " + descontoInformado);
		CSIDebug.println( "TelaNegociacaoDesconto::validaDescontoValor - " + "descontoMaximo = " + descontoMaximo);

		if (descontoInformado.greater(descontoMaximo))
		{
            MensagensAV mensagens 				= new MensagensAV();

			String urlImagens = mensagens.getMsg("URL_IMAGENS", "");
			String titulo 		= mensagens.getMsg("TIT_MSG_ALERTA", "");
			String labelBtOk 	= mensagens.getMsg("MSG_BT_ERR","");

			String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO","");
			try 
			{
				CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
				telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
			} catch (ExcecaoDadoInvalido exception) 
			{
				
			}
			
			CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - "+" DESCONTO INVALIDO: ");
            
            retorno = false;
        }
        return retorno;
	}


 // Labels
    private CSILabel ivjlabelPreco = null;
    private CSILabel ivjlabelTotal = null;
    private CSILabel ivjlabelValorDescricao = null;
    private CSILabel ivjlabelValorDescricao2 = null;
    private CSILabel ivjlabelValorTotal = null;


/**
 * The second setFont replaces the first, leaving Arial bold 30; the two description labels do the
 * same.
 */
private CSILabel getlabelPreco()
{
	if (ivjlabelPreco == null) 
	{
		try 
		{
			ivjlabelPreco = new CSILabel();
			ivjlabelPreco.setName("labelPreco");
			ivjlabelPreco.setFont(new Font("Arial", 1, 24));
			ivjlabelPreco.setText("R$ 0,00");
			ivjlabelPreco.setForeground(Color.black);
			ivjlabelPreco.setFont(new Font("Arial", 1, 30));
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlabelPreco;
}
/**
 * Return the labelTotal property value.
 */

private CSILabel getlabelTotal()
{
	if (ivjlabelTotal == null) 
	{
		try 
		{
			ivjlabelTotal = new CSILabel();
			ivjlabelTotal.setName("labelTotal");
			ivjlabelTotal.setFont(new Font("Arial", 1, 18));
			ivjlabelTotal.setText("Total:");
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlabelTotal;
}

private CSILabel getlabelValorDescricao()
{
	if (ivjlabelValorDescricao == null) 
	{
		try 
		{
			ivjlabelValorDescricao = new CSILabel();
			ivjlabelValorDescricao.setName("labelValorDescricao");
			ivjlabelValorDescricao.setFont(new Font("Arial", 1, 24));
			ivjlabelValorDescricao.setText(" ");
			ivjlabelValorDescricao.setForeground(Color.black);
			ivjlabelValorDescricao.setFont(new Font("Arial", 1, 30));
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlabelValorDescricao;
}

private CSILabel getlabelValorDescricao2()
{
	if (ivjlabelValorDescricao2 == null) 
	{
		try 
		{
			ivjlabelValorDescricao2 = new CSILabel();
			// Shares the component name labelValorDescricao with the first description label.
			ivjlabelValorDescricao2.setName("labelValorDescricao");
			ivjlabelValorDescricao2.setFont(new Font("Arial", 1, 24));
			ivjlabelValorDescricao2.setText(" ");
			ivjlabelValorDescricao2.setForeground(Color.black);
			ivjlabelValorDescricao2.setFont(new Font("Arial", 1, 30));
		} catch (java.lang.Throwable ivjExc) 
		{
			
			handleException(ivjExc);
		}
	}
	return ivjlabelValorDescricao2;
}


/**
 * Return the labelValorTotal property value.
 */
private CSILabel getlabelValorTotal() {
	if (ivjlabelValorTotal == null) {
		try {
			ivjlabelValorTotal = new CSILabel();
			ivjlabelValorTotal.setName("labelValorTotal");
			ivjlabelValorTotal.setFont(new Font("Arial", 1, 18));
			ivjlabelValorTotal.setText("R$ 0,00");
			ivjlabelValorTotal.setHorizontalAlignment(2);
			ivjlabelValorTotal.setHorizontalTextPosition(2);
		} catch (java.lang.Throwable ivjExc) {
			
			handleException(ivjExc);
		}
	}
	return ivjlabelValorTotal;
}

	/**
	 * Items in lookup order, oldest first; replaced by a new empty CSIVector on each clear.
	 */
	private CSIVector itens = new CSIVector();
	/**
	 * Chooses external or automation code for the first table column; set by buscaProduto from
	 * BUSCA_POR_CODIGO_EXTERNO and cleared after each Enter lookup.
	 */
	private boolean buscaPorCodigoExterno;
	/**
	 * Rebuilds the table from itens with code, description, formatted selling package and sale
	 * price per row; entries with a null item, transaction or product are skipped and not counted.
	 */
	private void exibeDadosConsulta()
	{

		ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();	
		int qtdLinhasRemove = modeloTabela.getRowCount();
		
		for (int i=0; i<qtdLinhasRemove; i++)
			modeloTabela.removeRow(0);
		
		modeloTabela.fireTableRowsDeleted(0,qtdLinhasRemove);
		
		if (itens == null) return;

		Vector linha = null;
		ItemPedido itemP = null;
		
		int linhas = 0;
		
		// lista os itens do mais recente para o mais antigo
		for (int i=itens.size()-1; i >= 0; i--)
		{
			itemP = (ItemPedido)itens.elementAt(i);
			
			if (itemP != null)
			{
				ItemTransacao itemT = itemP.getItem();
				
				if (itemT != null)
				{
					ProdutoTransacao p = itemT.getProduto();
					
					if (p != null)
					{
						linha = new Vector();
						
						// The same flag applies to every row, including rows from earlier lookups.
						if( buscaPorCodigoExterno )
							linha.addElement(p.getCodigoExterno());
						else
							linha.addElement(p.getCodigoAutomacao());
						
						linha.addElement(p.getDescricaoCompleta());
						
						EmbalagemQuantidadeTransacao embalagem = p.getEmbalagemVenda() ; 						
							
						String valor = "";
						
																
							// A zero package quantity leaves the package column empty.
							if (embalagem.getQuantidade().equals(CSIBigDecimal.getZero()))
							{
								linha.addElement(valor);	
							}
							else 
							{
								// The quantity text is split at its first '.'; the fraction is cut
								// to three digits, not rounded, so 2.34567 keeps 345, while a
								// shorter fraction such as 5 from 12.5 goes to
								// StringUtil.completaString with length 3 and fill '0'. The
								// integer part goes to completaString with width 4 and spaces, and
								// the two parts are joined by the default money decimal separator.
								valor = String.valueOf(embalagem.getQuantidade());
								int qtdCasasDecimais = 3;
								
								String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
								
								int indicePonto = valor.indexOf(".");
								
								String antesDoPonto = valor.substring(0,indicePonto);
								String depoisDoPonto = valor.substring(indicePonto + 1,valor.length());
								
								int tamDepoisDoPonto = depoisDoPonto.length();
								
								int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
								
								String depoisDoPontoFormatado;
								
								if (diferenca >= 0)
								{
									depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
								}
								else 
								{
									diferenca = qtdCasasDecimais - tamDepoisDoPonto;
									depoisDoPontoFormatado = depoisDoPonto;
									depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0',4);
								}
								
								String antesDoPontoFormatado;
								antesDoPontoFormatado = antesDoPonto;
								antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ',3);
								
								valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
								
								// The unit is cast to ConstanteBDTransacao to read its
								// description, which follows the number after a space.
								linha.addElement(valor + " " + ((ConstanteBDTransacao) embalagem.getUnidade()).getDescricao());
								
							}
						linha.addElement(inter.numeroToString(p.getPrecoVenda()));
						modeloTabela.addRow(linha);
						linhas++;
					}
				}
			}
		}

		// Notifies with the count of rows actually added, which can be less than itens.size().
		modeloTabela.fireTableRowsInserted(0,linhas);
	}
	
	/**
	 * Message keys for the reference, author and supplier search options in browserProduto.
	 */
	private static String LA_AUTOR = "LA_AUTOR";
	private static String LA_FORNECEDOR = "LA_FORNECEDOR";
	private static String LA_REFERENCIA = "LA_REFERENCIA";

	
	//--------------------------- TEMPORIZADOR
	private TemporizadorConsulta temporizador;
	/**
	 * Same reset as the Limpa button, run while holding this dialog's monitor, so concurrent
	 * callers are serialized on the dialog.
	 */
	public synchronized void limpaTela(){
		initialize(null,CSIBigDecimal.getZero());
	}
	
	/**
	 * temporizador is created by initialize(), so this relies on that having run.
	 */
	private void startTemporizador(){
		
		temporizador.eventoOcorrido();	
		
	}

	/**
	 * Product situation codes that buscaProduto accepts.
	 */
	private static final String DESCONTINUADO = "D";
	private static final String NORMAL = "N";
	private static final String NOVO = "*";

}
