package com.fensaro.services.gui.browser;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

public class CSIBrowserConsultaProdutoSerialNumber
{
	private JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnConsulta = null;
	private CSIButton ivjBtnSeleciona = null;
	private CSIDialog ivjDialogoConsulta = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private JScrollPane ivjBrowser = null;
	private CSIBrowser ivjScrollPaneTable = null;

	// Cliente de dados do browser
	private InterfaceDataSourceGui clienteDataSource;

	// Frame owner do dialog de consulta
	private JFrame owner;

	// Constantes para Iconbuscar
	private static final String NOME_ICO_BT_BUSCA = "localizar.gif";
	/**
	 * Read once per instance by initialize; setCaminhoBase must run before construction to affect
	 * the icon, and it changes the default for all later instances.
	 */
	private static String CAMINHO_BASE_DEF = "";

	//	 Interfaces de integração com servidor
	private InterfaceMensagensInternacionalizacao pClient;

	private String titulo;
//  Variável usada para definir o código de operação associada à Busca
	private String codigoOperacao = null;
//  Variável que indica se o botão selecionar foi acionado
	private boolean boSeleciona = false;

//	Constantes de internacionalização
	private static final String MSG_OBJ_INEXISTENTE 	= "MSG_OBJ_INEXISTENTE";
	private static final String BROWSETRANS_TITLE 		= "BROWSETRANS_TITLE";
	private static final String BROWSETRANS_TOOLTIP1 	= "BROWSETRANS_TOOLTIP1";
	private static final String BROWSE_SELECT 			= "BROWSE_SELECT";
	private static final String BROWSE_CANCEL 			= "BROWSE_CANCEL";

	// Resultado da consulta
	private ResultQuery rq;

	// Código da Loja para busca de dados
	private String codLoja = "";

//  Tooltip para botão de busca de dados
	private static String TOOLTIP_BOTAO_BUSCA 		= "";

	// Gerenciador de eventos
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSICombo ivjComboCamposConsulta = null;

	/**
	 * Routes button actions and table key and mouse events to the connEtoC methods by comparing
	 * the event source with each component.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.MouseListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == CSIBrowserConsultaProdutoSerialNumber.this.getBtnConsulta())
				connEtoC2();
			if (e.getSource() == CSIBrowserConsultaProdutoSerialNumber.this.getBtnCancela())
				connEtoC1();
			if (e.getSource() == CSIBrowserConsultaProdutoSerialNumber.this.getBtnSeleciona())
				connEtoC3();
		};

		public void keyPressed(java.awt.event.KeyEvent e)
		{
			if (e.getSource() == CSIBrowserConsultaProdutoSerialNumber.this.getScrollPaneTable())
				connEtoC5(e);
		};

		public void keyReleased(java.awt.event.KeyEvent e){}

		public void keyTyped(java.awt.event.KeyEvent e){}

		public void mouseClicked(java.awt.event.MouseEvent e)
		{
			if (e.getSource() == CSIBrowserConsultaProdutoSerialNumber.this.getScrollPaneTable())
				connEtoC4(e);
		};

		public void mouseEntered(java.awt.event.MouseEvent e){}

		public void mouseExited(java.awt.event.MouseEvent e){}

		public void mousePressed(java.awt.event.MouseEvent e){}

		public void mouseReleased(java.awt.event.MouseEvent e){}
	};

	public CSIBrowserConsultaProdutoSerialNumber()
	{
		super();
		initialize();
	}

	public CSIBrowserConsultaProdutoSerialNumber(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas)
	{
		super();

		CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource ,String[] ,String[] ) ->inicio");

		this.clienteDataSource = cliente;

		initialize();
		try
		{
			getScrollPaneTable().setInterfaceDataSource(this.clienteDataSource);
		}
		catch (ExcecaoInterfaceInvalida eii)
		{
			eii.printStackTrace();
		}
		inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
	}

	/**
	 * Both the session client and the data source are required here; without them the search and
	 * internationalized texts cannot work, so ExcecaoDadoInvalido is thrown before anything is
	 * stored.
	 */
	public CSIBrowserConsultaProdutoSerialNumber(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas, InterfaceMensagensInternacionalizacao pClient) throws ExcecaoDadoInvalido
	{
		super();
		initialize();
		CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource,String[] ,String[] ,pClient) ->inicio");
		if (pClient == null || cliente == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		this.clienteDataSource = cliente;
		try
		{
			getScrollPaneTable().setInterfaceDataSource(this.clienteDataSource);
		}
		catch (ExcecaoInterfaceInvalida eii)
		{
			eii.printStackTrace();
		}

		this.pClient = pClient;

		rq = new ResultQuery();
		// Texts are read from the internationalization service only after pClient is assigned,
		// since setConstantesInternacionalizacao does nothing while pClient is null.
		setConstantesInternacionalizacao();

		inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
		// The search icon is set again from the server's image path, overriding the one set by
		// initialize from CAMINHO_BASE_DEF.
		setImagensBotoes(pClient.getUrlImagens());
	}

	public CSIBrowserConsultaProdutoSerialNumber(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas, String laBoSeleciona, String laBoCancela, String tituloJanela)
	{
		super();
		CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(cliente,opcoesConsultas,codigosConsultas,laBoSeleciona,laBoCancela,tituloJanela) ->inicio");

		clienteDataSource = cliente;

		// The button texts and title are set before initialize; the getters create the components
		// on demand, and initialize does not reset these texts.
		getBtnSeleciona().setText(laBoSeleciona);
		getBtnCancela().setText(laBoCancela);
		getDialogoConsulta().setTitle(tituloJanela);
		initialize();
		try
		{
			getScrollPaneTable().setInterfaceDataSource(this.clienteDataSource);
		}
		catch (ExcecaoInterfaceInvalida eii)
		{
			eii.printStackTrace();
		}
		inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
	}

	private void browserKeyPressed(KeyEvent newEvent)
	{
		CSIDebug.println("KeyPresses acionado");
		// Enter selects only when the table has rows and one is selected; otherwise the key is
		// ignored.
		if (getScrollPaneTable().getRowCount() > 0)
		{
			CSIDebug.println("KeyPressed acionado com linhas na tabela");
			if (getScrollPaneTable().getSelectedRow() >= 0)
			{
				CSIDebug.println("KeyPressed acionado com linhas na tabela e uma linha selecionada");
				CSIDebug.println("Codigo da telca:" + newEvent.getKeyCode());
				if (newEvent.getKeyCode() == KeyEvent.VK_ENTER)
				{
					CSIDebug.println("KeyPressed acionado com linhas na tabela com uma linha selecionada e foi um ENTER");

					clickSeleciona();
					CSIDebug.println("KeyPressed acionado com linhas na tabela com uma linha selecionada, foi um ENTER e chamou doClick do botao");
				}
			}
		}
	}

	private void browserMouseClicked(MouseEvent newEvent)
	{
		// Only a double click (click count above 1) on a selected row selects it; a single click
		// just moves the selection.
		if (getScrollPaneTable().getRowCount() > 0 && getScrollPaneTable().getSelectedRow() >= 0 && newEvent.getClickCount() > 1)

			clickSeleciona();
	}

	public void btnCancela_ActionEvents()
	{
		clickCancela();
	}

	public void btnConsulta_ActionEvents()
	{
		clickBusca();
	}

	public void btnSeleciona_ActionEvents()
	{
		clickSeleciona();
	}

	/**
	 * Esse getter de onter dados para montar o resultado ÚNICO
	 * NÃO PODE ocorrer Linhas com Chave Composta.<br>
	 * Por exemplo: um cliente possuir uma Empresa Telefônica e Telefone,
	 * como são dois campos chave, que c/em conjunto teriam que identificar
	 * um ÚNICO registro, o método NÃO poderia ser implementado, NÃO DÁ.<br>
	 * Nessa classe o método NÃO realiza nada, apenas retorna null.
	 *
	 * @param chave Chave
	 * @return InterfaceLine
	 */
	public InterfaceLine buscaLinha(Chave chave)
	{
		// Composite keys cannot identify a single line, so this overload always returns null.
		return null;
	}

	/**
	 * Está Interface vai implementar a interface InterfaceChaveLine
	 * -> no caso onde a chave é simplesmente String.<br>
	 * E existem dados a ser buscandos e comparados como algum caracteristica
	 * da linha. Há este método para Classes de browser que devam saber assumir
	 * que o dado passado apesar de ser String é um código para encontrar a
	 * InterfaceLine deseja: e que por isso podem ser mais que uma linha.
	 *
	 * @param chave String
	 * @return InterfaceLine
	 */
    public InterfaceLine buscaLinha(String chave)
    {
    	// Every string key yields a new LinhaCategoriaFiscal built from it; no lookup is done
    	// here.
    	return new LinhaCategoriaFiscal(chave);
    }

	/**
	 * Executa a consulta com o código do produto, o número serial e o código da loja.
	 */
	private void clickBusca()
	{		
		getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				try
				{
					// The parameter order is fixed: product code, serial number, then store code.
					// The store code is whatever setCodLoja last stored, and is the empty string
					// by default.
					Vector parametros = new Vector();
					parametros.addElement(gettxtCodProduto().getText());
					parametros.addElement(gettxtNumSerial().getText());
					parametros.addElement(getCodLoja());

					CSIDebug.println("CSIBrowserConsulta:clickBusca -> Executar consulta:OK");
					// The query code comes from the combo's selected entry, even when the combo is
					// hidden because only one description was given.
					getScrollPaneTable().executaBusca(getComboCamposConsulta().getCodigoSelecionado(), parametros, pClient.getIdSessao());

					CSIDebug.println("CSIBrowserConsulta:clickBusca -> Executar consulta:OK");

					CSIDebug.println("CSIBrowserConsulta:clickBusca -> Pegar result query");
					// rq is refreshed from the data source after each search; play(JFrame) reads
					// the selected line from it by row index, so rows and rq must come from the
					// same search.
					rq = clienteDataSource.getResultQuery();
					CSIDebug.println("CSIBrowserConsulta:clickBusca -> Pegar result query:OK");

					// The not-found message is shown only when a session is known; the cursor is
					// restored first so the message box is not shown under a wait cursor.
					if (clienteDataSource.getQtdeLinhas() == 0)
					{
						getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						CSIMessageManager m = new CSIMessageManager( new CSIFrame());
						try
						{
							if (pClient != null && pClient.getIdSessao() != null)
							{
								String msg = pClient.getMsg(MSG_OBJ_INEXISTENTE, pClient.getIdSessao());
								m.mostraMensagem(msg);
							}
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
					}
					getBtnSeleciona().setSelected(false);
				}
				catch (Exception e)
				{
					// The cursor is restored here and again after the try block, so it returns to
					// normal on success, on empty results and on any exception.
					getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					e.printStackTrace();
				}

		getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private void clickCancela()
	{
		boSeleciona = false;
		getDialogoConsulta().dispose();
	}

	private void clickSeleciona()
	{
		// The flag must be set before dispose, because dispose ends the modal wait in
		// play(JFrame), which then reads boSeleciona.
		boSeleciona = true;
		getDialogoConsulta().dispose();
	}

	/**
	 * connEtoC1:  (BtnCancela.action.actionPerformed(java.awt.event.ActionEvent) --> btnCancela_ActionEvents()V)
	 */
	private void connEtoC1()
	{
		try
		{
			btnCancela_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (BtnConsulta.action.actionPerformed(java.awt.event.ActionEvent) --> btnConsulta_ActionEvents()V)
	 */
	private void connEtoC2()
	{
		try
		{
			btnConsulta_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (BtnSeleciona.action.actionPerformed(java.awt.event.ActionEvent) --> btnSeleciona_ActionEvents()V)
	 */
	private void connEtoC3()
	{
		try
		{
			btnSeleciona_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (ScrollPaneTable.mouse.mouseClicked(java.awt.event.MouseEvent) --> scrollPaneTable_MouseClicked(java.awt.event.MouseEvent)V)
	 */
	private void connEtoC4(MouseEvent evento)
	{
		try
		{
			scrollPaneTable_MouseClicked(evento);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5:  (ScrollPaneTable.key.keyPressed(java.awt.event.KeyEvent) --> scrollPaneTable_KeyPressed(java.awt.event.KeyEvent)V)
	 */
	private void connEtoC5(KeyEvent evento)
	{
		try
		{
			scrollPaneTable_KeyPressed(evento);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Método para definir o tooltip de botão de busca 
	 * de informações.<br>
	 * 
	 * @param valor java.lang.String
	 */
	public static void defineToolTipBotaoBusca(String valor)
	{
		TOOLTIP_BOTAO_BUSCA = valor;
	}

	/**
	 * Return the Browser property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getBrowser()
	{
		if (ivjBrowser == null)
		{
			try
			{
				ivjBrowser = new JScrollPane();
				ivjBrowser.setName("Browser");
				// Both scrollbars are disabled, so rows past the visible area of the viewport
				// cannot be scrolled into view.
				ivjBrowser.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				ivjBrowser.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				getBrowser().setViewportView(getScrollPaneTable());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBrowser;
	}

	/**
	 * Return the BtnCancela property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getBtnCancela()
	{
		if (ivjBtnCancela == null)
		{
			try
			{
				ivjBtnCancela = new CSIButton();
				ivjBtnCancela.setName("BtnCancela");
				ivjBtnCancela.setPreferredSize(new java.awt.Dimension(95, 25));
				ivjBtnCancela.setText("Cancelar");
				ivjBtnCancela.setMinimumSize(new java.awt.Dimension(95, 25));
				ivjBtnCancela.setMaximumSize(new java.awt.Dimension(95, 25));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnCancela;
	}

	/**
		 * Return the BtnConsulta property value.
		 * @return com.fensaro.services.gui.dataInput.CSIButton
		 */
	private CSIButton getBtnConsulta()
	{
		if (ivjBtnConsulta == null)
		{
			try
			{
				ivjBtnConsulta = new CSIButton();
				ivjBtnConsulta.setName("BtnConsulta");
				ivjBtnConsulta.setText("");
				ivjBtnConsulta.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjBtnConsulta.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjBtnConsulta.setsitCadastro(1);
				ivjBtnConsulta.setMinimumSize(new java.awt.Dimension(32, 32));
				// The button is rebuilt as a CSIBrowserConsultaProdutoSerialNumberClosure bound to
				// this browser, and only this second instance is kept and returned, so every
				// property is applied again to it.
				ivjBtnConsulta = new CSIBrowserConsultaProdutoSerialNumberClosure(this);
				ivjBtnConsulta.setName("BtnConsulta");
				ivjBtnConsulta.setText("");
				ivjBtnConsulta.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjBtnConsulta.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjBtnConsulta.setsitCadastro(1);
				ivjBtnConsulta.setMinimumSize(new java.awt.Dimension(32, 32));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnConsulta;
	}

	/**
		 * Return the BtnSeleciona property value.
		 * @return com.fensaro.services.gui.dataInput.CSIButton
		 */
	final CSIButton getBtnSeleciona()
	{
		if (ivjBtnSeleciona == null)
		{
			try
			{
				ivjBtnSeleciona = new CSIButton();
				ivjBtnSeleciona.setName("BtnSeleciona");
				ivjBtnSeleciona.setText("Selecionar");
				ivjBtnSeleciona.setMinimumSize(new java.awt.Dimension(95, 25));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnSeleciona;
	}

	/**
	 * Return a reference to o código da unidade de negócios
	 * selecionada.
	 * Consulta por unidade de negócio para tabela de Dominio
	 *
	 * @return java.lang.String
	 */
	public String getCodLoja()
	{
		return codLoja;
	}

	/**
	 * Return the ComboCamposConsulta property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getComboCamposConsulta()
	{
		if (ivjComboCamposConsulta == null)
		{
			try
			{
				ivjComboCamposConsulta = new CSICombo();
				ivjComboCamposConsulta.setName("ComboCamposConsulta");
				ivjComboCamposConsulta.setTamanho(36);
				ivjComboCamposConsulta.setVisible(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjComboCamposConsulta;
	}

	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIDialogContentPane()
	{
		if (ivjCSIDialogContentPane == null)
		{
			try
			{
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnConsulta = new GridBagConstraints();
				constraintsBtnConsulta.gridx = 4;
				constraintsBtnConsulta.gridy = 0;
				constraintsBtnConsulta.anchor = GridBagConstraints.EAST;
				constraintsBtnConsulta.insets = new java.awt.Insets(18, 0, 0, 12);
				// Row 0 holds the product label and field, the serial label and field and the
				// search button; row 1 the table; row 2 Selecionar and Cancelar; row 3 the status
				// bar.
				getCSIDialogContentPane().add(getBtnConsulta(), constraintsBtnConsulta);
				java.awt.GridBagConstraints constraintsBtnSeleciona = new GridBagConstraints();
				constraintsBtnSeleciona.gridx = 3;
				constraintsBtnSeleciona.gridy = 2;
				constraintsBtnSeleciona.anchor = GridBagConstraints.EAST;
				constraintsBtnSeleciona.weightx = 1.0;
				constraintsBtnSeleciona.insets = new java.awt.Insets(12, 12, 0, 6);
				getCSIDialogContentPane().add(getBtnSeleciona(), constraintsBtnSeleciona);
				java.awt.GridBagConstraints constraintsBtnCancela = new GridBagConstraints();
				constraintsBtnCancela.gridx = 4;
				constraintsBtnCancela.gridy = 2;
				constraintsBtnCancela.anchor = GridBagConstraints.EAST;
				constraintsBtnCancela.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIDialogContentPane().add(getBtnCancela(), constraintsBtnCancela);
				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 3;
				constraintsCSIFrameStatusBar1.gridwidth = 7;
				constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.anchor = GridBagConstraints.SOUTH;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0);
				getCSIDialogContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
				java.awt.GridBagConstraints constraintsBrowser = new GridBagConstraints();
				constraintsBrowser.gridx = 0;
				constraintsBrowser.gridy = 1;
				constraintsBrowser.gridwidth = 5;
				constraintsBrowser.fill = GridBagConstraints.BOTH;
				constraintsBrowser.anchor = GridBagConstraints.WEST;
				constraintsBrowser.weightx = 1.0;
				constraintsBrowser.weighty = 1.0;
				constraintsBrowser.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getBrowser(), constraintsBrowser);
				java.awt.GridBagConstraints constraintstxtCodProduto = new java.awt.GridBagConstraints();
				constraintstxtCodProduto.gridx = 1;
				constraintstxtCodProduto.gridy = 0;
				constraintstxtCodProduto.anchor = GridBagConstraints.EAST;
				constraintstxtCodProduto.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);
				java.awt.GridBagConstraints constraintstxtNumSerial = new java.awt.GridBagConstraints();
				constraintstxtNumSerial.gridx = 3;
				constraintstxtNumSerial.gridy = 0;
				constraintstxtNumSerial.anchor = GridBagConstraints.WEST;
				constraintstxtNumSerial.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtNumSerial(), constraintstxtNumSerial);
				java.awt.GridBagConstraints constraintslbCodigoProduto = new java.awt.GridBagConstraints();
				constraintslbCodigoProduto.gridx = 0;
				constraintslbCodigoProduto.gridy = 0;
				constraintslbCodigoProduto.anchor = GridBagConstraints.WEST;
				constraintslbCodigoProduto.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIDialogContentPane().add(getlbCodigoProduto(), constraintslbCodigoProduto);
				java.awt.GridBagConstraints constraintslbNumSerial = new java.awt.GridBagConstraints();
				constraintslbNumSerial.gridx = 2;
				constraintslbNumSerial.gridy = 0;
				constraintslbNumSerial.anchor = GridBagConstraints.WEST;
				constraintslbNumSerial.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(getlbNumSerial(), constraintslbNumSerial);
				java.awt.GridBagConstraints constraintsComboCamposConsulta = new java.awt.GridBagConstraints();
				constraintsComboCamposConsulta.gridx = 1;
				constraintsComboCamposConsulta.gridy = 0;
				constraintsComboCamposConsulta.anchor = GridBagConstraints.WEST;
				constraintsComboCamposConsulta.weightx = 1.0;
				constraintsComboCamposConsulta.insets = new java.awt.Insets(18, 0, 0, 12);
				// The hidden combo shares cell (1, 0) with the product code field; it is added
				// last.
				getCSIDialogContentPane().add(getComboCamposConsulta(), constraintsComboCamposConsulta);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Return the CSIFrameStatusBar1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getCSIFrameStatusBar1()
	{
		if (ivjCSIFrameStatusBar1 == null)
		{
			try
			{
				ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}

	/**
	 * Return the DialogoConsulta property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIDialog
	 */
	private CSIDialog getDialogoConsulta()
	{
		if (ivjDialogoConsulta == null)
		{
			try
			{
				ivjDialogoConsulta = new CSIDialog();
				ivjDialogoConsulta.setName("DialogoConsulta");
				ivjDialogoConsulta.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjDialogoConsulta.setResizable(false);
				ivjDialogoConsulta.setBounds(13, 9, 700, 400);
				ivjDialogoConsulta.setTitle("Browser de Dados");
				getDialogoConsulta().setContentPane(getCSIDialogContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjDialogoConsulta;
	}

	/**
	 * Return the CSIImage property value.
	 * @param nomeUrl String
	 * @return javax.swing.ImageIcon
	 */
	private ImageIcon getImageIcon(String nomeUrl)
	{

		ImageIcon ic = null;
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	/**
	 * Return the ScrollPaneTable property value.
	 * @return com.fensaro.services.gui.browser.CSIBrowser
	 */
	final CSIBrowser getScrollPaneTable()
	{
		if (ivjScrollPaneTable == null)
		{
			try
			{
				ivjScrollPaneTable = new CSIBrowser();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				// The table header is placed in the scroll pane's column header so it stays
				// visible above the rows.
				getBrowser().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				getBrowser().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	/**
	 * getter do título da janela de Diálogo do Browser de consulta
	 */
	public String gettitulo()
	{
		// The title is always read back from the dialog, so it reflects texts set by the
		// constructors or by internationalization, not only by settitulo.
		titulo = getDialogoConsulta().getTitle();
		return titulo;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
	}

	/**
	 * codigos holds the query codes and descricoes the labels shown in the combo; the constructors
	 * pass them in that order (codigosConsultas first). A null array leaves the combo as it was.
	 */
	private void inicializaCodigosConsultas(String[] codigos, String[] descricoes)
	{
		if (codigos == null || descricoes == null)
		{
			return;
		}
		else

			if (codigos.length == 0 || descricoes.length == 0)
				{
					// With no descriptions the search fields, the search button and the combo are
					// all hidden, and the first code becomes the fixed operation run by
					// play(JFrame).
					if (descricoes.length == 0)
						{
							CSIDebug.println("Sem parametros");
							getComboCamposConsulta().setVisible(false);
							gettxtCodProduto().setVisible(false);
							gettxtNumSerial().setVisible(false);
							getBtnConsulta().setVisible(false);
							codigoOperacao = codigos[0];
						}
					return;

				}
		// With a single description there is nothing to choose, so the combo stays hidden but is
		// still loaded below, since clickBusca reads its selected code.
		if (descricoes.length == 1)
			{
				CSIDebug.println("1 parametro");
				getComboCamposConsulta().setVisible(false);
			}

		try
		{
			CSIDebug.println("atualizando lista");
			getComboCamposConsulta().atualizaLista(descricoes, codigos);
		}
		catch (ExcecaoListasInconsistentes lie)
		{
			CSIDebug.println("VARA NA CARGA DOS COMBOS");
		}
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception
	{
		getBtnConsulta().addActionListener(ivjEventHandler);
		getBtnCancela().addActionListener(ivjEventHandler);
		getBtnSeleciona().addActionListener(ivjEventHandler);
		getScrollPaneTable().addMouseListener(ivjEventHandler);
		getScrollPaneTable().addKeyListener(ivjEventHandler);
	}

	/**
	 * Inicializa as conexões, a imagem e o tooltip do botão de busca.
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
		// Uses the static image path and tooltip as they are at construction time.
		setImagensBotoes(CSIBrowserConsultaProdutoSerialNumber.CAMINHO_BASE_DEF);
		setToolTipBotaoBusca(CSIBrowserConsultaProdutoSerialNumber.TOOLTIP_BOTAO_BUSCA);
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Universal Browser method.
	 */
	public void play()
	{
		getDialogoConsulta().setVisible(true);
	}

	/**
	 *
	 * Universal Browser method.
	 * @return com.fensaro.services.query.InterfaceLine
	 * @param frame
	 */
	public InterfaceLine play(JFrame frame)
	{
		owner = frame;

		//    fazer a chamada busca universal...
		if (codigoOperacao != null)
		{
			try
			{
				getScrollPaneTable().executaBusca(codigoOperacao, new Vector(), pClient.getIdSessao());
			}
			catch (Exception e)
			{
			}
		}

		//Definindo tamanho e handlers do dialogo
		getDialogoConsulta().setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// These bounds (600 by 360 at 27, 14) replace the 700 by 400 set when the dialog was
		// created, each time play(JFrame) runs.
		getDialogoConsulta().setBounds(27, 14, 600, 360);

		getDialogoConsulta().setContentPane(getCSIDialogContentPane());
		// The dialog is modal, so setVisible(true) blocks here until clickSeleciona, clickCancela
		// or the close button disposes it; only then is the selection read below.
		getDialogoConsulta().setModal(true);
		getDialogoConsulta().setVisible(true);

		try
		{
			// boSeleciona is true only when the dialog was closed through clickSeleciona
			// (Selecionar, Enter or double click); Cancelar and the window close button both leave
			// it false, so play returns null.
			if (boSeleciona)
				{
					// Without a non-paged data source the selected line is asked of the browser
					// itself; otherwise the selected row index is used to read the line from rq,
					// the ResultQuery kept by the last clickBusca.
					if (getScrollPaneTable().getDataSourceSemPaginacao() == null)
					{
						try
						{
							if (getScrollPaneTable().getSelectedRow() >= 0)
								{
									return getScrollPaneTable().getLinhaSelecionada();
								}
							else
								return null;

						}
						catch(ExcecaoDadoInvalido e)
						{
							return null;
						}
					}
					else
						{
							if (getScrollPaneTable().getSelectedRow() >= 0)
								{
									int linha = getScrollPaneTable().getSelectedRow();
									return rq.getLine(linha);
								}
							else
								{
									return null;
								}
						}
				}
			else
				return null;
		}
		catch (ExcecaoInvalidLine e)
		{
			return null;
		}
	}

	public void scrollPaneTable_KeyPressed(KeyEvent keyEvent)
	{
		browserKeyPressed(keyEvent);
	}

	public void scrollPaneTable_MouseClicked(MouseEvent mouseEvent)
	{
		browserMouseClicked(mouseEvent);
	}

	/**
	 * Permite definir se a busca será feita sempre da
	 * mesma forma ou se terá um valor de ComboBox para
	 * selecionar como busca filtrada.<br>
	 * Comando é passado para o Browser comum.<br>
	 *
	 * @param valor boolean
	 */
	public void setBuscaFiltrada(boolean valor)
	{
		getScrollPaneTable().setBuscaFiltrada(valor);
	}

	/**
	 * Método para informar o caminho base das imagens para os
	 * ícones de botões deste browser.<br>
	 */
	public static void setCaminhoBase(String caminho)
	{
		CSIBrowserConsultaProdutoSerialNumber.CAMINHO_BASE_DEF = caminho;
	}

	/**
	 * Informar o código da unidade de negócios
	 * selecionada.
	 * Consulta por unidade de negócio para tabela de Dominio
	 *
	 * @param codigo java.lang.String
	 */
	public void setCodLoja(String codigo)
	{
		codLoja = codigo;
	}

	/**
	 * Preenche as constantes de textos para esta classe com seus
	 * respectivos valores obtidos via interface de comunicação
	 * com os serviços de internacionalização.<br>
	 */
	public void setConstantesInternacionalizacao()
	{
		// Without a session client the default Portuguese texts stay in place.
		if (pClient != null)
			{
				getBtnSeleciona().setText(pClient.getMsg(BROWSE_SELECT, pClient.getIdSessao()));
				getBtnCancela().setText(pClient.getMsg(BROWSE_CANCEL, pClient.getIdSessao()));
				getDialogoConsulta().setTitle(pClient.getMsg(BROWSETRANS_TITLE, pClient.getIdSessao()));
				getBtnConsulta().setToolTipText(pClient.getMsg(BROWSETRANS_TOOLTIP1, pClient.getIdSessao()));
			}
	}

	/**
	 * Método para defir as imagens para os ícones dos botões.<br>
	 */
	private void setImagensBotoes(String caminhoBaseImagens)
	{

		if (caminhoBaseImagens != null)
			{
				caminhoBaseImagens.trim();
			}
		getBtnConsulta().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_BT_BUSCA));
	}

	/**
	 * setter do título da janela de Diálogo do Browser de consulta
	 */
	public void settitulo(String valor)
	{
		titulo = valor;
		getDialogoConsulta().setTitle(valor);
	}

	/**
	 * Método para definir o tooltip de botão de busca
	 * de informações.<br>
	 *
	 * @param valor java.lang.String
	 */
	private void setToolTipBotaoBusca(String valor)
	{
		getBtnConsulta().setToolTipText(valor);
	}
	private CSILabel ivjlbCodigoProduto = null;
	private CSILabel ivjlbNumSerial = null;
	private CSIText ivjtxtCodProduto = null;
	private CSIText ivjtxtNumSerial = null;

	private static void getBuilderData()
	{
	}
	/**
	 * Return the lbCodigoProduto property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCodigoProduto()
	{
		if (ivjlbCodigoProduto == null)
		{
			try
			{
				ivjlbCodigoProduto = new CSILabel();
				ivjlbCodigoProduto.setName("lbCodigoProduto");
				ivjlbCodigoProduto.setText("Código do Produto_:");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbCodigoProduto;
	}
	/**
	 * Return the lbNumSerial property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbNumSerial()
	{
		if (ivjlbNumSerial == null)
		{
			try
			{
				ivjlbNumSerial = new CSILabel();
				ivjlbNumSerial.setName("lbNumSerial");
				ivjlbNumSerial.setText("Número Serial_:");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbNumSerial;
	}
	/**
	 * Return the txtCodProduto property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtCodProduto()
	{
		if (ivjtxtCodProduto == null)
		{
			try
			{
				ivjtxtCodProduto = new CSIText();
				ivjtxtCodProduto.setName("txtCodProduto");
				ivjtxtCodProduto.setsitCadastro(0);				
				ivjtxtCodProduto.setTamanho(13);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodProduto;
	}
	/**
	 * Return the txtNumSerial property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtNumSerial()
	{
		if (ivjtxtNumSerial == null)
		{
			try
			{
				ivjtxtNumSerial = new CSIText();
				ivjtxtNumSerial.setName("txtNumSerial");
				ivjtxtNumSerial.setMaximumSize(new java.awt.Dimension(123, 27));
				ivjtxtNumSerial.setPreferredSize(new java.awt.Dimension(123, 27));
				ivjtxtNumSerial.setsitCadastro(0);				
				ivjtxtNumSerial.setTamanho(18);
				ivjtxtNumSerial.setMinimumSize(new java.awt.Dimension(123, 27));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtNumSerial;
	}
	/**
	 * Método que pode ser utilizado para internacionalização das Labels.
	 * 
	 * @param lbCodProd
	 * @param lbNumSerial
	 */
	public void internacionalizaLabels(String lbCodProd, String lbNumSerial){
		getlbCodigoProduto().setText(lbCodProd);
		getlbNumSerial().setText(lbNumSerial);
	}	
	/**
	 * Método para atualizar o campo Código de Produto.
	 * 
	 * @param num
	 */
	public void setCodigoProduto(String num){
		gettxtCodProduto().setValor(num);
	}
	/**
	 * Método para atualizar o campo Número Serial.
	 * 
	 * @param num
	 */
	public void setNumeroSerial(String num){
		gettxtNumSerial().setValor(num);
	}
}
