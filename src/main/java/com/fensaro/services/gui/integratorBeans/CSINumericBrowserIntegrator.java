package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSINumericListener;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/** 
 * Bean que integra o botão "obter código", o campo de código e a descrição.
 */
public class CSINumericBrowserIntegrator extends javax.swing.JPanel implements InterfaceControleBeansEntrada, CSINumericListener, ActionListener, FocusListener, PropertyChangeListener, javax.swing.event.AncestorListener, IntTabOrder {
	private int tabOrder=0;
	protected transient Vector aInterfaceListenerIntegrator = null;	
	private CSINumeric ivjjtxtCode = null;
	/** Tooltip para o botão integrador (browser)
	 */
	private static String TOOLTIP_BOTAO_INTEGRATOR = null;	
	private  boolean hasDesc;
	private  boolean hasCode;
	private  boolean hasButton;
	private  boolean descType; 
	private  CSIBrowserConsulta browser;
	private  CSIFrame frame;
	
	private InterfaceListenerBrowserIntegrator intBi;
	private Integer valorInicialCodigo = null;	
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsibtBrowser = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsilbDesc = null;
	/**
	 * Posicao do campo com o cogido dentro da linha resultado.
	 */
	private int posicaoCodigo = 0;
	/**
	 * Posicao do campo com a descrição dentro da linha resultado.
	 */
	private int posicaoDescricao = 1;
	private boolean txtFieldFull=false;
	/**
	 * Flag para indicar comportamento ao pressionar ENTER.
	 */
	private boolean buscaNoEnter = true;
	/**
	 * Flag para indicar comportamento ao perder o foco.
	 */
	private boolean buscaNoLostFocus = true;
	
	private boolean verificado;
	private boolean visivel = true;
	/**
	 * Determina se o campo na tabela de cadastro e obrigatorio.
	 */
	private int sitCadastro = 1;
	/** Caminho default para imagens.
	 * Por default é o diretório corrente, ou seja, fica a cargo da aplicação
	 * informar o caminho para a localização das imagens.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";
	/** Nome da imagem do botão do browser.
	 */
	private static final String NOME_ICO_BT_BROWSER = "browser.gif";
	/** Indica se o enter está ativado.
	 */
	private static final boolean ENTER_ATIVADO = true;
	/**
	 * Propriedade visivel do bean.
	 */
	private boolean fieldVisivel = false;
	protected transient CSIBrowserIntegratorListener fieldCSIBrowserIntegratorListenerEventMulticaster = null;
	/**
	 * Gerenciador de erro que escuta o CSIBrowserIntegrator.
	 */
	private BeanErrorManagerListener errorManager;
	private javax.swing.JPanel ivjJPanel1 = null;
	/**
	 * Construtor CSINumericBrowserIntegrator.
	 */
	public CSINumericBrowserIntegrator() {
		super();
		initialize();
	}
	/**
	 * Evento de botão acionado.
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// Only the browser button is handled. Actions from other sources are ignored.
		if ( (e.getSource() == getcsibtBrowser()) ) 
			connEtoC4(e);
	}
	/**
	 * Método para adicionar um listener (INTERFACE "CSIBrowserIntegratorListener") ao bean CSIBrowserIntegrator.
	 * @param newListener .
	 */
	public void addCSIBrowserIntegratorListener(CSIBrowserIntegratorListener newListener) 
	{
		// The multicaster returns a new chain head, so the field must be reassigned. It stays null
		// while no listener is registered.
		fieldCSIBrowserIntegratorListenerEventMulticaster = CSIBrowserIntegratorListenerEventMulticaster.add(fieldCSIBrowserIntegratorListenerEventMulticaster, newListener);
	}
	/**
	 * Trata a adição de ancestral do campo de código.
	 */
	public void ancestorAdded(javax.swing.event.AncestorEvent event) 
	{
		// When the code field is added to a window hierarchy, the three handlers run in this
		// order: caret update, key pressed, key typed.
		if (event.getSource() == getjtxtCode()) 
			connEtoC5(event);
		if (event.getSource() == getjtxtCode()) 
			connEtoC2(event);
		if (event.getSource() == getjtxtCode()) 
			connEtoC7(event);
		return;
	}
	public void ancestorMoved(javax.swing.event.AncestorEvent event) 
	{
		return;
	}
	public void ancestorRemoved(javax.swing.event.AncestorEvent ancestorEvent) 
	{
	}
	/**
	 * Atualiza descrição.
	 */
	public void atualizaDescricao() 
	{
		// This searches even when buscaNoEnter is off, then notifies the listener as if enter had
		// been pressed.
		localizaCodigo();
		intBi.sinalizaEnterTeclado();
	}
	
	/**
	 * connEtoC1:  (jtxtCode.focusLost --> jtxtCode_FocusLost)
	 * @param arg1 java.awt.event.FocusEvent
	 */
	private void connEtoC1(java.awt.event.FocusEvent arg1) 
	{
		try 
		{
			this.jtxtCode_FocusLost(arg1);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (jtxtCode.ancestorAdded --> jtxtCode_KeyPressed)
	 * @param arg1 javax.swing.event.AncestorEvent
	 */
	private void connEtoC2(javax.swing.event.AncestorEvent arg1) 
	{
		try 
		{
			this.jtxtCode_KeyPressed(null);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (csilbDesc.propertyChange --> csilbDesc_PropertyChange1)
	 * @param arg1 java.beans.PropertyChangeEvent
	 */
	private void connEtoC3(java.beans.PropertyChangeEvent arg1) 
	{
		try 
		{
			this.csilbDesc_PropertyChange1(arg1);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (csibtBrowser.actionPerformed --> csibtBrowser_ActionPerformed)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) 
	{
		try 
		{
			this.csibtBrowser_ActionPerformed(arg1);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC5:  (jtxtCode.ancestorAdded --> jtxtCode_CaretUpdate1)
	 * @param arg1 javax.swing.event.AncestorEvent
	 */
	private void connEtoC5(javax.swing.event.AncestorEvent arg1) 
	{
		try 
		{
			this.jtxtCode_CaretUpdate1(null);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC6:  (csilbDesc.propertyChange --> fireCsilbDescPropertyChange_propertyChange)
	 * @param arg1 java.beans.PropertyChangeEvent
	 */
	private void connEtoC6(java.beans.PropertyChangeEvent arg1) 
	{
		try 
		{
			this.fireCsilbDescPropertyChange_propertyChange(new java.util.EventObject(this));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC7:  (jtxtCode.ancestorAdded --> jtxtCode_KeyTyped)
	 * @param arg1 javax.swing.event.AncestorEvent
	 */
	private void connEtoC7(javax.swing.event.AncestorEvent arg1) 
	{
		try 
		{
			this.jtxtCode_KeyTyped(null);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC8:  (jtxtCode.focusGained --> jtxtCode_FocusGained)
	 * @param arg1 java.util.EventObject
	 */
	private void connEtoC8(java.util.EventObject arg1) 
	{
		try 
		{
			this.jtxtCode_FocusGained(arg1);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Abre o browser e preenche o código e a descrição com a linha escolhida.
	 */
	public void csibtBrowser_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
	{
		InterfaceLine linha = null;
		
		try 
		{
			Dado dado = null;
			// The browser is only set by inicializaParametrosOperacao. Before that call the button
			// does nothing.
			if (browser == null) return;
			
			linha = browser.play(frame);			
			// A null line means nothing was chosen in the browser, so the code and description
			// keep their current values.
			if (linha != null) 
			{
				dado = linha.getDado(posicaoCodigo);
									
				/* Se o código retornado for nulo, limpa o código e a descrição. */
				if (dado == null) 
				{
					setDescricao("");
					setCodigo(null);
				} 
				else 
				{
					try
					{	
						ParametrosFormatacao pf = new ParametrosFormatacao( 0, 2, 20, "", ".", ",", 4, 4,
							Dado.identificaTipoDado(dado), "ZZZ",true);
						// The formatted text must parse as a plain int. A result with separators
						// or decimals makes parseInt throw, and then both fields are cleared.
						String val = FormataDados.defineDado(dado, pf);
						try
						{
							int iVal = Integer.parseInt(val);
							getjtxtCode().setValor(iVal);
						}
						catch(NumberFormatException e)
						{
							// This branch does not return, so execution goes on to read the
							// description at posicaoDescricao after the code has been cleared.
							setDescricao("");
							setCodigo(null);
						}
					}catch(ExcecaoDadoInvalido invalido)
					{
						setDescricao("");
						setCodigo(null);
						// An invalid code value ends here, so the description lookup and the
						// repaint are skipped.
						return;
					}
					
					dado = linha.getDado(posicaoDescricao);
					
					if (dado != null)
					{
						ParametrosFormatacao pf = new ParametrosFormatacao( 0, 2, 20, "", ".", ",", 4, 4,
							Dado.identificaTipoDado(dado), "ZZZ",true);
						getcsilbDesc().setText(com.fensaro.services.gui.browser.FormataDados.defineDado(dado,pf));
					}
					else
					{
						// A null description also clears the code, so a row is only accepted when
						// both of its columns are present.
						setDescricao("");
						setCodigo(null);
					}
					
					
					repaint();
				}
			}
		}
		catch (Exception e) 
		{
			// Any other failure while reading or formatting the row leaves both fields empty.
			setDescricao("");
			setCodigo(null);
			return;
		}
	}
	public void csilbDesc_PropertyChange1(java.beans.PropertyChangeEvent propertyChangeEvent)
	{
	}
	public void csitxtCode_FocusLost(java.awt.event.FocusEvent focusEvent) 
	{
	}
	/** Define o tool-tip do botão do integrador (browser).
	 * Valores nulos ou vazios são ignorados.
	 */
	public static void defineToolTipBotaoIntegrator(String valor)
	{
		// This is static and is applied in initialize, so only beans constructed after this call
		// get the new tooltip. Null or blank values keep the previous one.
		if ( (valor != null) && (valor.trim().length() > 0) )
			TOOLTIP_BOTAO_INTEGRATOR = valor;
	}
	/**
	 * Desabilita o campo onde o código é solicitado.
	 */
	public void desabilita() 
	{
		getcsibtBrowser().setEnabled(false);
		getcsilbDesc().setEnabled(false);
		getcsilbDesc().repaint();
		getjtxtCode().desabilita();
	}
	/** Dispara o evento "propertyChange" para o subcomponente csilbDesc de CSILabel.
	 * @param newEvent EventObject contendo informações sobre o evento ocorrido.
	 */
	protected void fireCsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) 
	{
		// With no registered listeners the multicaster is null and the event is dropped.
		if ( fieldCSIBrowserIntegratorListenerEventMulticaster != null )
			fieldCSIBrowserIntegratorListenerEventMulticaster.csilbDescPropertyChange_propertyChange(newEvent);
		return;
	}
	public void focusGained(java.awt.event.FocusEvent e) 
	{
	}
	public void focusGained(java.util.EventObject newEvent) 
	{
		if (newEvent.getSource() == getjtxtCode()) 
			connEtoC8(newEvent);
		return;
	}
	public void focusLost(java.awt.event.FocusEvent e) 
	{
		if (e.getSource() == getjtxtCode()) 
			connEtoC1(e);
	}
	public void focusLost(java.util.EventObject newEvent) 
	{
		return;
	}
	/**
	 * Enter está ativado??.
	 */
	public boolean getAtivaEnter()
	{
		// This always returns true. The flag is a constant and does not reflect buscaNoEnter.
		return ENTER_ATIVADO;
	}
	/**
	 * Retorna o código do item.
	 */
	public Integer getCodigo()
	{
		return getjtxtCode().getNumeric();
	}
	/**
	 * Return the csibtBrowser property value.
	 * @return CSIButton
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getcsibtBrowser() 
	{
		if ( ivjcsibtBrowser == null )
		{
			try 
			{
				ivjcsibtBrowser = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjcsibtBrowser.setName("csibtBrowser");
				ivjcsibtBrowser.setPreferredSize(new java.awt.Dimension(23, 19));
				ivjcsibtBrowser.setText("");
				ivjcsibtBrowser.setMaximumSize(new java.awt.Dimension(23, 19));
				ivjcsibtBrowser.setMinimumSize(new java.awt.Dimension(23, 19));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjcsibtBrowser;
	}
	/**
	 * Return the csilbDesc property value.
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getcsilbDesc() 
	{
		if ( ivjcsilbDesc == null )
		{
			try 
			{
				ivjcsilbDesc = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsilbDesc.setName("csilbDesc");
				ivjcsilbDesc.setBorder(new javax.swing.border.EtchedBorder());
				ivjcsilbDesc.setText(" ");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjcsilbDesc;
	}
	/**
	 * Retorna o dado conforme informado
	 */
	public com.fensaro.info.tiposGerais.DadoInt getDado()throws com.fensaro.services.exceptions.ExcecaoDadoInvalido 
	{
		com.fensaro.info.tiposGerais.DadoInt dado = new com.fensaro.info.tiposGerais.DadoInt();
		dado.setValor(getCodigo());
		return dado;
	}
	/**
	 * Retorna o dado conforme informado, para o tipo de operacao dado.
	 */
	public com.fensaro.info.tiposGerais.DadoInt getDado(int tipoOperacao)throws com.fensaro.services.exceptions.ExcecaoDadoInvalido 
	{
		com.fensaro.info.tiposGerais.DadoInt dado = new com.fensaro.info.tiposGerais.DadoInt();
		if ((tipoOperacao == 3) && (getCodigo().equals(valorInicialCodigo)))
			dado.setValor(getCodigo());
		else
			dado.setValor(getCodigo());
		return dado;
		
	}
	/**
	 * Retorna a descrição do item.
	 */
	public String getDescricao()
	{
		return getcsilbDesc().getText();
	}
	/**
	 * Return the JPanel1 property value.
	 * @return JPanel
	 */
	private javax.swing.JPanel getJPanel1() 
	{
		if ( ivjJPanel1 == null )
		{
			try 
			{
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(20, 19));
				ivjJPanel1.setLayout(null);
				ivjJPanel1.setMaximumSize(new java.awt.Dimension(20, 19));
				ivjJPanel1.setMinimumSize(new java.awt.Dimension(20, 19));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the jtxtCode property value.
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric getjtxtCode() 
	{
		if ( ivjjtxtCode == null )
		{
			try 
			{
				ivjjtxtCode = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjjtxtCode.setName("jtxtCode");
				ivjjtxtCode.setPreferredSize(new java.awt.Dimension(120, 19));
				ivjjtxtCode.setTamanho(10);
				ivjjtxtCode.setMaximumSize(new java.awt.Dimension(120, 19));
				ivjjtxtCode.setMinimumSize(new java.awt.Dimension(120, 19));
			} 
		catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjjtxtCode;
	}
	/**
	 * Recupera valor definido para o campo na tabela de cadastro
	 */
	public int getsitCadastro()
	{
		return sitCadastro;
	}
	/**
	 * Recupera conteudo do campo Sitcadastro.
	 */
	public int getSitCampoNoCadastro()
	{
		return getsitCadastro();
	}
	public  int getTabOrder() 
	{
		return tabOrder;
	}
	/**
	 * Retorna o valor do campo visivel.
	 */
	public boolean getvisivel()
	{
		return visivel;
	}
	/**
	 * Retorna a propriedade visivel do bean.
	 */
	public boolean getVisivel() 
	{
		return fieldVisivel;
	}
	/**
	 * Habilita o campo onde o código é solicitado.
	 */
	public void habilita() 
	{
		// The panel itself is enabled as well. desabilita leaves the panel enabled and disables
		// only the subcomponents.
		this.setEnabled(true);
		getcsibtBrowser().setEnabled(true);
		getcsilbDesc().setEnabled(true);
		getcsilbDesc().repaint();
		getjtxtCode().habilita();
	}
	/**
	 * Metodo usado para mostrar os erros.
	 */
	private void handleException(java.lang.Throwable exception) 
	{
		if (errorManager != null) 
			errorManager.notificaErro(exception);
	}
	/**
	 * Método usado para ver se o botao ou o txtfield está em foco .
	 */
	public boolean hasFocus()
	{
		// A subcomponent counts as focused only while it is enabled. A disabled button or field
		// holding focus returns false.
		boolean result1 = getcsibtBrowser().hasFocus() && getcsibtBrowser().isEnabled();
		boolean result2 = getjtxtCode().hasFocus() && getjtxtCode().isEnabled();
		if (!result1 && !result2)
			return false;
		else
			return true;
	}
	/**
	 * Informa ao integrador o frame, o listener, o browser e as posições do código e da descrição
	 * na linha resultado, com busca no enter e na perda de foco.
	 */
	public void inicializaParametrosOperacao(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi, CSIBrowserConsulta browse, int posicaoCodigo, int posicaoDescricao)throws ExcecaoDadoInvalido
	{
		inicializaParametrosOperacao(frame,intBi,browse, posicaoCodigo,posicaoDescricao,true,true);
	}
	/**
	 * Informa ao integrador o frame, o listener, o browser e as posições do código e da descrição
	 * na linha resultado. Ao menos uma das buscas (enter ou perda de foco) deve estar ativa.
	 */
	public void inicializaParametrosOperacao(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi, CSIBrowserConsulta browse, int posicaoCodigo, int posicaoDescricao,boolean buscaNoEnter,boolean buscaNoLostFocus)throws ExcecaoDadoInvalido
	{
		/*
		 * Verificacoes !=null.
		 */
		if ((browse != null) && (frame != null) && (intBi != null) && (posicaoCodigo >= 0) && (posicaoDescricao >= 0) && (posicaoDescricao != posicaoCodigo))
		{
			// At least one search trigger, enter or focus loss, has to stay on. Turning both off
			// is rejected before any field is changed.
			if (!buscaNoEnter && !buscaNoLostFocus)
				throw new ExcecaoDadoInvalido();
			
			// These setters repeat the non-negative check. Here it always passes, because the
			// values were already checked above.
			setPosicaoCodigo(posicaoCodigo);
			setPosicaoDescricao(posicaoDescricao);
			browser = browse;
			this.intBi = intBi;
			this.frame = frame;
			this.buscaNoEnter = buscaNoEnter;
			this.buscaNoLostFocus = buscaNoLostFocus;
			
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}
	/** 
	 * Registra os listeners dos subcomponentes do bean.
	 */
	private void initConnections() throws java.lang.Exception 
	{
		
		/* Register to listen for actionPerformed events sent by "csibtBrowser" components */
		getcsibtBrowser().addActionListener(this);
			
		/* Register to listen for PropertyChange events sent by "csilbDesc" components */
		getcsilbDesc().addPropertyChangeListener(this);
		
		getjtxtCode().addFocusListener(this);
		getjtxtCode().addAncestorListener(this);
		getjtxtCode().addCSINumericListener(this);
	}
	/**
	 * Metodo que faz a inicializacao.
	 */
	private void initialize() 
	{
		try 
		{
			try 
			{
				setName("CSIBrowserIntegrator");
				setAutoscrolls(false);
				setLayout(new java.awt.GridBagLayout());
				setBackground(new java.awt.Color(206,206,206));
				// The bean is fixed at 330 by 19 pixels: 120 for the code field, 23 for the
				// button, and the rest for the description.
				setMaximumSize(new java.awt.Dimension(330, 19));
				setPreferredSize(new java.awt.Dimension(330, 19));
				setSize(330, 19);
				setMinimumSize(new java.awt.Dimension(330, 19));

				java.awt.GridBagConstraints constraintsjtxtCode = new java.awt.GridBagConstraints();
				constraintsjtxtCode.gridx = 0;  constraintsjtxtCode.gridy = 0;
				constraintsjtxtCode.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsjtxtCode.anchor = java.awt.GridBagConstraints.WEST;
				constraintsjtxtCode.insets = new java.awt.Insets(0, 0, 0, 6);
				add(getjtxtCode(), constraintsjtxtCode);

				java.awt.GridBagConstraints constraintscsibtBrowser = new java.awt.GridBagConstraints();
				constraintscsibtBrowser.gridx = 1;  constraintscsibtBrowser.gridy = 0;
				constraintscsibtBrowser.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsibtBrowser.insets = new java.awt.Insets(0, 0, 0, 6);
				add(getcsibtBrowser(), constraintscsibtBrowser);

				java.awt.GridBagConstraints constraintscsilbDesc = new java.awt.GridBagConstraints();
				constraintscsilbDesc.gridx = 2;  constraintscsilbDesc.gridy = 0;
				constraintscsilbDesc.gridwidth = 2;
				constraintscsilbDesc.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsilbDesc.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsilbDesc.weighty = 1.0;
				add(getcsilbDesc(), constraintscsilbDesc);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				// The filler panel shares grid column 2 with the description. Its weightx of 1
				// makes it absorb the extra horizontal space.
				constraintsJPanel1.gridx = 2;  constraintsJPanel1.gridy = 0;
				constraintsJPanel1.anchor = java.awt.GridBagConstraints.EAST;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
				add(getJPanel1(), constraintsJPanel1);
				initConnections();
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				// During construction no error manager has been set yet, so failures here are
				// silently dropped by handleException.
				handleException(ivjExc);
			}
		}
		catch (Exception e)
		{
		}
		// These run outside the try blocks, so the icon and tooltip are applied even when the
		// layout step fails.
		setImagensBotoes(CAMINHO_BASE_DEF);
		setToolTipBotaoIntegrator(TOOLTIP_BOTAO_INTEGRATOR);
	}
	/**
	 * Botão visível??
	 */
	public boolean isBotaoVisivel()
	{
		return getcsibtBrowser().isVisible();
	}
	/**
	 * Sinaliza ao listener se há código informado.
	 */
	public void jtxtCode_CaretUpdate1(javax.swing.event.CaretEvent caretEvent)
	{
		// This needs intBi to be set by inicializaParametrosOperacao. It reports true when the
		// field's numeric value prints as non-blank text.
		intBi.sinalizaAlteracaoCodigo(
			!(getjtxtCode().getNumeric().toString().trim().equals("")));
	}
	public void jtxtCode_FocusGained(java.util.EventObject newEvent)
	{
	}
	
	private void jtxtCode_FocusLost(java.awt.event.FocusEvent focusEvent) 
	{
		csitxtCode_FocusLost(focusEvent);
	}
	/** 
	 * Trata a tecla pressionada no campo de código.
	 *
	 *	01-	Se foi apertado delete ou backspace, apagar a descrição.
	 *	02-	Se foi apertado a tecla enter
	 *	03-	Então efetue a consulta (se buscaNoEnter)
	 * 	04-	e repasse ao listener do integrador a ação de apertar enter.
	 *	05-	Repasse o evento de tecla apertada a este componente.
	 */ 
	public void jtxtCode_KeyPressed(java.awt.event.KeyEvent keyEvent)
	{
		KeyEvent dispatch;
		CSIDebug.println("#### CSIBrowserIntegrator.jtxtCode_KeyPressed(KeyEvent) ##INICIO##",1);
		CSIDebug.println("\tcodigo da tecla = " + keyEvent.getKeyCode(),3);
		CSIDebug.println("\t(int) char = " + ((int)keyEvent.getKeyChar()),3);
		CSIDebug.println("\tchar = " + keyEvent.getKeyChar(),3);
		
		// Delete and backspace clear only the description. The numeric field handles its own
		// content.
		switch (keyEvent.getKeyCode()) {
			case KeyEvent.VK_DELETE:
			case KeyEvent.VK_BACK_SPACE:
					getcsilbDesc().setText("");
					break;
			// The search runs only when buscaNoEnter is set, but the listener is told about the
			// enter key in every case.
			case 10: // corresponde a combinação CTRL J ou enter
					if (buscaNoEnter)
					{
						localizaCodigo();
					}
					intBi.sinalizaEnterTeclado();
					break;
			default:
		}	
			
		// The key is re-dispatched with this panel as its source, so listeners on the panel see
		// keys typed in the code field. Only the id, time, modifiers and key code are copied, not
		// the key character.
		dispatch = new KeyEvent(
			this,keyEvent.getID(),keyEvent.getWhen(),keyEvent.getModifiers(),keyEvent.getKeyCode());
		this.dispatchEvent(dispatch);
	}
	/**
	 * Apaga a descrição quando um caractere visível é digitado.
	 */
	public void jtxtCode_KeyTyped(java.awt.event.KeyEvent keyEvent)
	{
		char caractere;
		caractere = keyEvent.getKeyChar();
		// The range runs from 33 to 122 in ASCII. Space, '{', '|', '}', '~' and non-ASCII
		// characters leave the description as it is.
		if ((caractere >= '!') && (caractere <= 'z'))
		{
			getcsilbDesc().setText("");
		}
	}
	public void keyPressed(KeyEvent newEvent)
	{
	}
	public void keyPressed(java.util.EventObject newEvent)
	{
	}
	public void keyReleased(java.util.EventObject newEvent)
	{
	}
	public void keyTyped(java.util.EventObject newEvent)
	{
	}
	/**
	 * Limpa o conteúdo dos campos.
	 */
	public void limpa()
	{
		// These use the fields directly. initialize creates them, so after construction they are
		// not null.
		ivjjtxtCode.limpa();
		ivjcsilbDesc.setText("");
		
	}
	/**
	 * Procura a descrição associada ao código do item utilizando o browser.
	 */
	private void localizaCodigo()
	{
		// Without a listener (before inicializaParametrosOperacao) nothing is looked up or
		// cleared.
		if (intBi != null)
		{
			// An empty code clears both the code and the description instead of asking the
			// listener for a description.
			if (getCodigo()!=null) {
				setDescricao(intBi.getDescricaoAssociada(getCodigo().toString()));
			} else {
				limpa();
			}
		}
	}
	/**
	 * Inicia o bean.
	 */
	public static void main(java.lang.String[] args) 
	{
		try 
		{
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIBrowserIntegrator aCSIBrowserIntegrator = new CSIBrowserIntegrator();
			frame.getContentPane().add("Center", aCSIBrowserIntegrator);
			frame.setSize(aCSIBrowserIntegrator.getSize());
			frame.setVisible(true);
			
			aCSIBrowserIntegrator.setCodigo("1");
			aCSIBrowserIntegrator.setDescricao("kajsfdkasj aksjfdaskjf kajfkjfk kasjfkasjfkj ksdjfksdjgskdjg akjfskfd");
		} 
		catch (Throwable exception) 
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void maskINumericFocus_focusGained(java.util.EventObject newEvent)
	{
	}
	public void maskINumericFocus_focusLost(java.util.EventObject newEvent)
	{
	}
	/**
	 * Delega o evento para jtxtCode_KeyPressed.
	 */
	public void maskINumericKey_keyPressed(KeyEvent newEvent)
	{
		jtxtCode_KeyPressed( newEvent );
	}
	public void maskINumericKey_keyReleased(KeyEvent newEvent)
	{
	}
	public void maskINumericKey_keyTyped(KeyEvent newEvent)
	{
	}
	public void maskINumericText_textValueChanged(java.util.EventObject newEvent)
	{
	}
	/**
	 * Trata as mudanças de propriedade da descrição.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) 
	{
		if (evt.getSource() == getcsilbDesc()) 
			connEtoC3(evt);
		if (evt.getSource() == getcsilbDesc()) 
			connEtoC6(evt);
	}
	public void PropertyChange_propertyChange(java.util.EventObject newEvent) 
	{
		return;
	}
	/**
	 * Método para remover o listener (CSIBrowserIntegratorListener) do CSIBrowserIntegrator.
	 * @param newListener .
	 */
	public void removeCSIBrowserIntegratorListener(CSIBrowserIntegratorListener newListener) 
	{
		fieldCSIBrowserIntegratorListenerEventMulticaster = CSIBrowserIntegratorListenerEventMulticaster.remove(fieldCSIBrowserIntegratorListenerEventMulticaster, newListener);
	}
	/**
	 * Passa o foco para o campo de código.
	 */
	public void requestFocus() 
	{
		CSIDebug.println("CSIBrowserIntegrator -> vai chamar reuestFocus do cSITextField...");
		getjtxtCode().requestFocus();
		CSIDebug.println("CSIBrowserIntegrator -> vai chamar reuestFocus do cSITextField...OK");
		return;
	}
	/**
	 * Seta o gerenciador de erros, que deve escutar os erros ocorridos no bean.
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) 
	{
		errorManager = manager;
	}
	/**
	 * Torna o botão visível/invivível.
	 */
	public void setBotaoVisivel(boolean vis)
	{
		getcsibtBrowser().setVisible(vis);
	}
	/**
	 * Define o caminho base para as imagens usadas no integrador.
	 */
	public static void setCaminhoBase(String caminho)
	{
		CAMINHO_BASE_DEF = caminho;
	}
	/**
	 * Atribui o código do item..
	 */
	public void setCodigo(Integer value) 
	{
		if (value == null) 
		{
			getjtxtCode().limpa();
			setDescricao("");
		} 
		else 
		{
			try 
			{
				getjtxtCode().setValor(value);
			} 
			catch (ExcecaoDadoInvalido conteudo) 
			{
				//excessao da classe dado
			}
		}
		// The initial value is read back from the field rather than taken from the argument. If
		// setValor rejects the value, the field's previous content is what gets recorded.
		valorInicialCodigo = getCodigo();
	}
	/**
	 * Atribui a descrição do item
	 * caso seja passado nulo como parâmetro o campo fica vazio.
	 */
	public void setDescricao(String value) 
	{
		if (value == null) 
		{
			getcsilbDesc().setText("");
		} 
		else 
		{
			getcsilbDesc().setText(value);
		}
	}
	/** Configura as imagens dos botões.
	 * @param caminhoBaseImagens caminho base dos ícones dos botões.
	 */
	private void setImagensBotoes(String caminhoBaseImagens)
	{
		// Only a non-null path is trimmed. With null, string concatenation produces
		// "nullbrowser.gif".
		if (caminhoBaseImagens != null)
			caminhoBaseImagens = caminhoBaseImagens.trim();
		
		getcsibtBrowser().setIcon(new javax.swing.ImageIcon(new com.fensaro.services.gui.basicComponents.CSIImage(caminhoBaseImagens + NOME_ICO_BT_BROWSER).getImage()));
	}
	public void setItem(String new_value) 
	{
		return;
	}
	/**
	 * Altera a propriedade posicaoCodigo
	 */
	private void setPosicaoCodigo(int value)
	{
		if (value >= 0)
			posicaoCodigo = value;
	}
	/**
	 * Altera a propriedade posicaoDescricao
	 */
	private void setPosicaoDescricao(int value)
	{
		if (value >= 0)
			posicaoDescricao = value;
	}
	/** 
	 * Especifica se o campo é obrigatório ou não. Valores diferentes de 0 e 1 são tratados como 1.
	 * @param value indica se o campo é obrigatório ou não.
	 */
	public void setsitCadastro(int value)
	{
		// Any value other than 0 or 1 is normalised to 1, for example 5 becomes 1.
		if ((value == 0) || (value == 1))
			sitCadastro = value;
		else
			sitCadastro = 1;
	}
	public  void setTabOrder(int newTabOrder) 
	{
		this.tabOrder = newTabOrder;
	}
	/**
	 * Atualiza o tooltip do botão integrador.
	 */
	private void setToolTipBotaoIntegrator(String new_value)
	{
		getcsibtBrowser().setToolTipText(new_value);
	}
	public void setValorDefault(Object obj) 
	{
		return;
	}
	/**
	 * Seta a visibilidade do bean e de seus subcomponentes.
	 */
	public void setvisivel(boolean value)
	{
		// This changes what is shown on screen but not fieldVisivel, so getVisivel can disagree
		// after a direct call.
		super.setVisible(value);
		getcsibtBrowser().setVisible(value);
		getcsilbDesc().setVisible(value);
		getjtxtCode().setVisible(value);
	}
	/**
	 * Altera a propriedade visivel, notificando a mudança.
	 */
	public void setVisivel(boolean visivel) 
	{	
		boolean oldValue = fieldVisivel;
		fieldVisivel = visivel;
		// The property change is fired before the subcomponents change visibility, so listeners
		// still see the old on-screen state.
		firePropertyChange("visivel", new Boolean(oldValue), new Boolean(visivel));
		
		setvisivel(visivel);
	}
	private void teste12() 
	{
	}
	public void textValueChanged(java.util.EventObject newEvent) 
	{
		return;
	}
}
