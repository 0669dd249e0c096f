/*
 * Collects a delivery address and a deposit number in a Swing form and passes the result to a
 * parent TelaMeiosEntrega screen. Each component is built lazily by its getter. initialize()
 * registers the shared IvjEventHandler on the two buttons and the frame, and that registration
 * alone pulls in the frame, its content pane and both panels with all their fields. Ok runs
 * btnOk_ActionEvents, which rejects an empty deposit number with a localized error; otherwise it
 * builds a DepositoEntrega in montarDepositoEntrega and hands it to pai.filhoOk. Cancela calls
 * pai.filhoCancela. Label and button texts start with hard-coded defaults and are replaced from
 * the constants table in inicializaInternacionalizacao.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.pedido.DepositoEntrega;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.lang.reflect.Field;

/**
 * Relies on CSIGuiAssistenteVendas for getConstantes, getMessageManager, trataExcecao,
 * inicializaTelaAV and getFramePrincipal. The public methods near the end are this screen's own
 * responses, and those with empty bodies leave Enter, key presses and an external cancel without
 * effect here.
 */
public class TelaDepositoEntrega extends CSIGuiAssistenteVendas
{
	// Componentes Graficos
	// ====================
	
	private CSIButton ivjBtnCancela = null;
	/**
	 * Each ivj component field stays null until its getter first runs and then keeps that single
	 * instance. Code should reach components only through the getters so that lazy creation
	 * happens.
	 */
	private CSIButton ivjBtnOk = null;
	private CSICombo ivjComboEstado = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	
	/**
	 * Created by the field initializer, so it already exists when a constructor body calls
	 * initialize() and registers it. One instance serves both buttons and the frame and tells them
	 * apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIFrame ivjFrameDepositoEntrega = null;
	private CSILabel ivjLabelBairro = null;
	private CSILabel ivjLabelCEP = null;
	private CSILabel ivjLabelCidade = null;
	private CSILabel ivjLabelComplemento = null;
	private CSILabel ivjLabelData = null;
	private CSILabel ivjLabelEstado = null;
	private CSILabel ivjLabelLogradouro = null;
	private CSILabel ivjLabelNumero = null;
	private CSILabel ivjLabelOBS = null;
	private CSILabel ivjLabelPaginaDoGuia = null;
	private CSILabel ivjLabelRota = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnPrincipal = null;
	private CSITextField ivjTfBairro = null;
	private CSITextField ivjTfCEP = null;
	private CSITextField ivjTfCidade = null;
	private CSITextField ivjTfComplemento = null;
	private CSIDate ivjTfData = null;
	private CSITextField ivjTfLogradouro = null;
	private CSITextField ivjTfNumero = null;
	private CSITextField ivjTfPaginaDoGuia = null;
	
	/**
	 * Parent screen that receives the built DepositoEntrega through filhoOk, or the cancel through
	 * filhoCancela. Only the three-argument constructor sets it, so after the no-argument
	 * constructor it stays null.
	 */
	private TelaMeiosEntrega pai = null;

	/**
	 * Keys looked up with getConstantes().busca. The title key must stay the first entry returned
	 * by getCodigosConstantes.
	 */
	private static final String TIT_TELA_SEL_MEIO_ENTREGA = "TIT_TELA_SEL_MEIO_ENTREGA";
	
	private static final String TELA_MEIOS_LA_ESTADO = "TELA_MEIOS_LA_ESTADO";
	private static final String TELA_MEIOS_LA_CEP = "TELA_MEIOS_LA_CEP";
	private static final String TELA_MEIOS_LA_BAIRRO = "TELA_MEIOS_LA_BAIRRO";
	private static final String TELA_MEIOS_LA_CIDADE = "TELA_MEIOS_LA_CIDADE";
	private static final String TELA_MEIOS_LA_LOGRADOURO = "TELA_MEIOS_LA_LOGRADOURO";
	private static final String TELA_MEIOS_LA_NUMERO = "TELA_MEIOS_LA_NUMERO";
	private static final String TELA_MEIOS_LA_COMPLEMENTO = "TELA_MEIOS_LA_COMPLEMENTO";
	private static final String TELA_MEIOS_LA_PAG_GUIA = "TELA_MEIOS_LA_PAG_GUIA";
	private static final String TELA_MEIOS_LA_ROTA = "TELA_MEIOS_LA_ROTA";
	private static final String TELA_MEIOS_LA_DATA_ENTREGA = "TELA_MEIOS_LA_DATA_ENTREGA";
	private static final String TELA_MEIOS_LA_OBSERVACAO = "TELA_MEIOS_LA_OBSERVACAO";
	private static final String TELA_MEIOS_LA_NUM_DEP = "TELA_MEIOS_LA_NUM_DEP";
	/**
	 * Message shown when Ok is pressed while the deposit number field is empty.
	 */
	private static final String TELA_MEIOS_LA_MSG_ERRO_DEPOSITO_ENTREGA = "TELA_MEIOS_LA_MSG_ERRO_DEPOSITO_ENTREGA";
	/**
	 * Created and laid out like the components above. The deposit number field is the only input
	 * the Ok path requires.
	 */
	private CSILabel ivjLabelNumDeposito = null;
	private CSITextField ivjTfNumDeposito = null;
	private CSITextField ivjTfObs = null;
	private CSITextField ivjTfRota = null;

	/**
	 * Routes Swing events to the connEtoC wrappers by comparing the event source with the cached
	 * components. Identity comparison works because each getter returns the same instance on every
	 * call once it is built.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// Two independent ifs rather than else-if. A source matches at most one of them
			// because the two buttons are distinct instances.
			if (e.getSource() == TelaDepositoEntrega.this.getBtnOk())
				connEtoC1();
			if (e.getSource() == TelaDepositoEntrega.this.getBtnCancela())
				connEtoC2();
		}

		/**
		 * Only activation is acted on: each time the frame becomes active, focus moves to the
		 * deposit number field.
		 */
		public void windowActivated(java.awt.event.WindowEvent e)
		{
			if (e.getSource() == TelaDepositoEntrega.this.getFrameDepositoEntrega())
				connEtoC3(e);
		}

		/**
		 * The remaining WindowListener methods are required by the interface and do nothing.
		 * Closing is left to the frame's DISPOSE_ON_CLOSE setting, so pai is not notified when the
		 * window is closed from its title bar.
		 */
		public void windowClosed(java.awt.event.WindowEvent e)
		{
		}

		public void windowClosing(java.awt.event.WindowEvent e)
		{
		}

		public void windowDeactivated(java.awt.event.WindowEvent e)
		{
		}

		public void windowDeiconified(java.awt.event.WindowEvent e)
		{
		}

		public void windowIconified(java.awt.event.WindowEvent e)
		{
		}

		public void windowOpened(java.awt.event.WindowEvent e)
		{
		}
	}
	/**
	 * TelaDepositoEntrega constructor comment.
	 */
	public TelaDepositoEntrega()
	{
		// initialize builds every component through listener registration. No pai is set here, so
		// Ok or Cancela would call a method on null; the resulting NullPointerException is caught
		// in connEtoC1 or connEtoC2 and sent to handleException.
		super();
		initialize();
	}
	//*--------------------------------------------------------------------
	//* Construtora
	//*--------------------------------------------------------------------

	/**
	 * TelaDepositoEntrega constructor comment.
	 * @param intEntrada com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela
	 * @param intSaida com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela
	 * @param p TelaMeiosEntrega
	 */
	public TelaDepositoEntrega(
		InterfaceEntradaDadosTela intEntrada,
		InterfaceSaidaDadosTela intSaida,
		TelaMeiosEntrega p)
		throws ExcecaoDadoInvalido
	{
		super(intEntrada, intSaida);
		// Components and listeners are built before p is checked. A null p therefore still
		// produces the whole component tree before the constructor throws ExcecaoDadoInvalido.
		initialize();
		// The frame was already created by initConnections inside initialize, so this call only
		// returns the cached instance.
		getFrameDepositoEntrega();
		// Throws for a null parent because clickOk, clickCancela and play all dereference pai
		// without checking it.
		if (p != null)
			setPai(p);
		else
			throw new ExcecaoDadoInvalido();
	}
	//*--------------------------------------------------------------------
	//* btnCancela_ActionEvents
	//*--------------------------------------------------------------------
	public void btnCancela_ActionEvents()
	{
	    // Cancel sends no data back; the parent decides what happens next.
	    clickCancela();
	}
	//*--------------------------------------------------------------------
	//* btnOk_ActionEvents
	//*--------------------------------------------------------------------

	public void btnOk_ActionEvents()
	{
		// The same empty test is repeated in montarDepositoEntrega. Text made only of spaces
		// passes both checks because it is not trimmed.
		if (getTfNumDeposito().getText() != null
			&& !getTfNumDeposito().getText().equals(""))
		{
			clickOk();
		}
		else
		{
			try
			{
				// The message text comes from the constants table and the button caption from the
				// LA_BT_OK key.
				getMessageManager().mostraMensagemErro(
					getConstantes().busca(
						TELA_MEIOS_LA_MSG_ERRO_DEPOSITO_ENTREGA),
					"P2K Message",
					getConstantes().busca("LA_BT_OK"));
			}
			catch (Exception e)
			{
				// A missing key or a failure in the message manager lands here. The user then sees
				// the generic handleException path instead of the field error.
				handleException(e);
			}

		}
	}
	
	//*--------------------------------------------------------------------
	//* carregaEstado
	//*--------------------------------------------------------------------
	/**
	 * Carrega o combo de estados com as UFs.
	 */
	public void carregaEstado()
	{

		CSIDebug.println("TelaCadastroCliente : preencheEstado : INICIO");
		
		// Builds two parallel arrays from the same TiposUF constants, so each index pairs a code
		// with its own description. For example, if 27 constants come back, both arrays have
		// length 27, and index 5 of each holds the sixth constant's code and description.
		Constante[] constantes = TiposUF.getConstantes();

		int tam = constantes.length;
		
		String[] cod = new String[tam];
		String[] msg = new String[tam];

		CSIDebug.println("TelaCadastroCliente : preencheEstado : ANTES DO FOR");
		
		for (int i = 0; i < tam; i++)
		{
			cod[i] = constantes[i].getCodigo();
			msg[i] = constantes[i].getDescricao();
		}
		
		CSIDebug.println("TelaCadastroCliente : preencheEstado : DEPOIS DO FOR");

		try
		{
			// atualizaLista takes the displayed descriptions first and the codes second.
			getComboEstado().atualizaLista(msg, cod);
			getComboEstado().atualizaLista(msg, cod);
		}
		catch (ExcecaoListasInconsistentes e)
		{
		    // An inconsistent-lists error is only written to the debug log, and the method returns
		    // normally.
		    CSIDebug.println("Excecao gerada = " + e);
		}

		CSIDebug.println("TelaCadastroCliente : preencheEstado : FIM");
	}
	
	private void clickCancela()
	{
	    // Hands control back to the parent without reading any field.
	    getPai().filhoCancela();
	}
	
	// Tratamento de eventos
	// =====================
	
	private void clickOk()
	{
		// btnOk_ActionEvents has already screened out an empty deposit number. Here
		// montarDepositoEntrega returns null only when the DepositoEntrega constructor throws, and
		// that null is still passed to filhoOk.
		getPai().filhoOk(montarDepositoEntrega());
	}
	/**
	 * connEtoC1:  (BtnOk.action.actionPerformed --> TelaDepositoEntrega.btnOk_ActionEvents()V)
	 */
	private void connEtoC1()
	{
		// Each connEtoC wrapper catches every Throwable, including runtime errors such as a
		// NumberFormatException from montarDepositoEntrega. Nothing escapes from the listener, and
		// each failure is reported through handleException.
		try
		{
			this.btnOk_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (BtnCancela.action.actionPerformed --> TelaDepositoEntrega.btnCancela_ActionEvents()V)
	 */
	private void connEtoC2()
	{
		try
		{
			this.btnCancela_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (FrameDepositoEntrega.window.windowActivated(java.awt.event.WindowEvent) --> TelaDepositoEntrega.frameDepositoEntrega_WindowActivated(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC3(java.awt.event.WindowEvent arg1)
	{
		try
		{
			// Forwards the activation event so that focus moves to the deposit number field.
			this.frameDepositoEntrega_WindowActivated(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Coloca o foco no numero do deposito ao ativar a tela.
	 * @param windowEvent java.awt.event.WindowEvent
	 */
	public void frameDepositoEntrega_WindowActivated(java.awt.event.WindowEvent windowEvent)
	{
		// Works because getPnPrincipal has already placed this field inside the frame's content
		// pane.
		getTfNumDeposito().requestFocus();
	}
	//*--------------------------------------------------------------------
	//* getBtnCancela
	//*--------------------------------------------------------------------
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
				// Minimum, preferred and maximum size are all 127 by 23, so GridBagLayout keeps
				// the button at that size whatever the panel width. The text "Cancela" is replaced
				// later by the localized caption.
				ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnCancela.setName("BtnCancela");
				ivjBtnCancela.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnCancela.setText("Cancela");
				ivjBtnCancela.setMinimumSize(new java.awt.Dimension(127, 23));
				ivjBtnCancela.setMaximumSize(new java.awt.Dimension(127, 23));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnCancela;
	}
	//*--------------------------------------------------------------------
	//* getBtnOk
	//*--------------------------------------------------------------------
	/**
	 * Return the BtnOk property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getBtnOk()
	{
		if (ivjBtnOk == null)
		{
			try
			{
				// Same fixed 127 by 23 size as the cancel button, so the two stay equal. The
				// default text is replaced by the LA_BT_OK caption.
				ivjBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnOk.setText("Ok");
				ivjBtnOk.setMinimumSize(new java.awt.Dimension(127, 23));
				ivjBtnOk.setMaximumSize(new java.awt.Dimension(127, 23));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}
	/**
	 * Pega as constantes de internacionalizacao desta tela
	 */
	public String[] getCodigosConstantes()
	{
		// Lists the screen's own keys: the title, the label keys and the error message. The button
		// captions LA_BT_OK and LA_BT_CANCELA are looked up by literal elsewhere and are not
		// listed here.
		String codigoConstantes[] =										// ATENCAO: A primeira constante sera sempre o titulo da tela
		{
			TIT_TELA_SEL_MEIO_ENTREGA, // ATENCAO: Esta constante sera sempre o titulo da tela

			TELA_MEIOS_LA_BAIRRO,
			TELA_MEIOS_LA_CIDADE,
			TELA_MEIOS_LA_CEP,
			TELA_MEIOS_LA_COMPLEMENTO,
			TELA_MEIOS_LA_DATA_ENTREGA,
			TELA_MEIOS_LA_ESTADO,
			TELA_MEIOS_LA_LOGRADOURO,
			TELA_MEIOS_LA_NUMERO,
			TELA_MEIOS_LA_OBSERVACAO,
			TELA_MEIOS_LA_PAG_GUIA,
			TELA_MEIOS_LA_ROTA,
			TELA_MEIOS_LA_NUM_DEP,
			TELA_MEIOS_LA_MSG_ERRO_DEPOSITO_ENTREGA };

		return codigoConstantes;
	}
	/**
	 * Return the ComboEstado property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getComboEstado()
	{
		if (ivjComboEstado == null)
		{
			try
			{
				// Created empty. Its items come only from carregaEstado, and limpaCampos never
				// changes them.
				ivjComboEstado = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjComboEstado.setName("ComboEstado");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjComboEstado;
	}
	/**
	 * Return the CSIFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try
			{
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// Two rows: the main panel at row 0 takes all extra width and height with weights
				// of 1. The button panel at row 1 has weighty 0, so it keeps its preferred height
				// when the frame grows.
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsPnPrincipal =
					new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0;
				constraintsPnPrincipal.gridy = 0;
				constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				constraintsPnPrincipal.insets = new java.awt.Insets(6, 6, 6, 6);
				// Calling the getter from inside itself is safe because the field was assigned
				// above, so the call returns the panel instead of recursing. Moving the assignment
				// after this line would make it recurse without end.
				getCSIFrameContentPane().add(
					getPnPrincipal(),
					constraintsPnPrincipal);
				java.awt.GridBagConstraints constraintsPnBotoes =
					new java.awt.GridBagConstraints();
				constraintsPnBotoes.gridx = 0;
				constraintsPnBotoes.gridy = 1;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBotoes.weightx = 1.0;
				constraintsPnBotoes.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(
					getPnBotoes(),
					constraintsPnBotoes);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	//*--------------------------------------------------------------------
	//* getFieldsSub
	//*--------------------------------------------------------------------
	public Object[] getFieldsSub()
	{
		try
		{
			// Reads every field declared by the runtime class, private and static ones included,
			// in the order reflection reports them, which the API does not fix. The array has one
			// entry per field, and a component that was never built appears as null.
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++)
			{
				o[i] = (campos[i].get(this));
			}
			return o;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	//*--------------------------------------------------------------------
	//* getFrameDepositoEntrega
	//*--------------------------------------------------------------------
	/**
	 * Return the FrameDepositoEntrega property value.
	 * @return CSIFrame
	 */
	private CSIFrame getFrameDepositoEntrega()
	{
		if (ivjFrameDepositoEntrega == null)
		{
			try
			{
				ivjFrameDepositoEntrega = new CSIFrame();
				ivjFrameDepositoEntrega.setName("FrameDepositoEntrega");
				// Closing the window releases only this frame; no other screen is touched here.
				ivjFrameDepositoEntrega.setDefaultCloseOperation(
					javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// Places the frame at x 142, y 113, with a width of 418 and a height of 276
				// pixels. The GridBag panels then share that area.
				ivjFrameDepositoEntrega.setBounds(142, 113, 418, 276);
				// The nested getter call returns the frame just assigned. Setting the content pane
				// here is what triggers building both panels and every field.
				getFrameDepositoEntrega().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjFrameDepositoEntrega;
	}
	/**
	 * Return the LabelBairro property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelBairro()
	{
		if (ivjLabelBairro == null)
		{
			try
			{
				ivjLabelBairro = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelBairro.setName("LabelBairro");
				// Default text shown until inicializaInternacionalizacao replaces it from the
				// constants table. Every label created below follows the same pattern.
				ivjLabelBairro.setText("Bairro");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelBairro;
	}
	/**
	 * Return the LabelCEP property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelCEP()
	{
		if (ivjLabelCEP == null)
		{
			try
			{
				ivjLabelCEP = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelCEP.setName("LabelCEP");
				ivjLabelCEP.setText("CEP");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelCEP;
	}
	/**
	 * Return the LabelCidade property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelCidade()
	{
		if (ivjLabelCidade == null)
		{
			try
			{
				ivjLabelCidade = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelCidade.setName("LabelCidade");
				ivjLabelCidade.setText("Cidade");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelCidade;
	}
	/**
	 * Return the LabelComplemento property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelComplemento()
	{
		if (ivjLabelComplemento == null)
		{
			try
			{
				ivjLabelComplemento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelComplemento.setName("LabelComplemento");
				ivjLabelComplemento.setText("Complemento");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelComplemento;
	}
	/**
	 * Return the LabelData property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelData()
	{
		if (ivjLabelData == null)
		{
			try
			{
				ivjLabelData = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelData.setName("LabelData");
				ivjLabelData.setText("Data Entrega");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelData;
	}
	/**
	 * Return the LabelEstado property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelEstado()
	{
		if (ivjLabelEstado == null)
		{
			try
			{
				ivjLabelEstado = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelEstado.setName("LabelEstado");
				ivjLabelEstado.setText("Estado");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelEstado;
	}
	/**
	 * Return the LabelLogradouro property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelLogradouro()
	{
		if (ivjLabelLogradouro == null)
		{
			try
			{
				ivjLabelLogradouro = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelLogradouro.setName("LabelLogradouro");
				ivjLabelLogradouro.setText("Logradouro");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelLogradouro;
	}
	/**
	 * Return the LabelNumDeposito property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelNumDeposito()
	{
		if (ivjLabelNumDeposito == null)
		{
			try
			{
				ivjLabelNumDeposito = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelNumDeposito.setName("LabelNumDeposito");
				ivjLabelNumDeposito.setText("Num. Dep.");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelNumDeposito;
	}
	/**
	 * Return the LabelNumero property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelNumero()
	{
		if (ivjLabelNumero == null)
		{
			try
			{
				ivjLabelNumero = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelNumero.setName("LabelNumero");
				// The Unicode escape supplies the accented letter in the default caption, keeping
				// the source file plain ASCII.
				ivjLabelNumero.setText("N\u00famero");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelNumero;
	}
	/**
	 * Return the LabelOBS property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelOBS()
	{
		if (ivjLabelOBS == null)
		{
			try
			{
				ivjLabelOBS = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelOBS.setName("LabelOBS");
				ivjLabelOBS.setText("Obs.");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelOBS;
	}
	/**
	 * Return the LabelPaginaDoGuia property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelPaginaDoGuia()
	{
		if (ivjLabelPaginaDoGuia == null)
		{
			try
			{
				ivjLabelPaginaDoGuia =
					new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelPaginaDoGuia.setName("LabelPaginaDoGuia");
				ivjLabelPaginaDoGuia.setText("P\u00e1gina do Guia");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelPaginaDoGuia;
	}
	/**
	 * Return the LabelRota property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLabelRota()
	{
		if (ivjLabelRota == null)
		{
			try
			{
				ivjLabelRota = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelRota.setName("LabelRota");
				ivjLabelRota.setText("Rota");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelRota;
	}
	//*--------------------------------------------------------------------
	//* getPai
	//*--------------------------------------------------------------------
	/**
	 * @return TelaMeiosEntrega
	 */
	private TelaMeiosEntrega getPai()
	{
		// Returns null when the no-argument constructor was used. clickOk, clickCancela and play
		// dereference the result without checking it.
		return pai;
	}
	/**
	 * Return the PnBotoes property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getPnBotoes()
	{
		if (ivjPnBotoes == null)
		{
			try
			{
				ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				// Etched borders on both panels visually separate the form area from the button
				// strip.
				ivjPnBotoes.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnBotoes.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnOk =
					new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0;
				constraintsBtnOk.gridy = 0;
				// Ok sits at column 0 with weightx 1 and anchor EAST, so it absorbs the spare
				// width and hugs its cell's right edge. Both buttons end up grouped at the right,
				// Ok before Cancela.
				constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnBotoes().add(getBtnOk(), constraintsBtnOk);
				java.awt.GridBagConstraints constraintsBtnCancela =
					new java.awt.GridBagConstraints();
				constraintsBtnCancela.gridx = 1;
				constraintsBtnCancela.gridy = 0;
				constraintsBtnCancela.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnBotoes().add(getBtnCancela(), constraintsBtnCancela);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPnBotoes;
	}
	/**
	 * Return the PnPrincipal property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getPnPrincipal()
	{
		if (ivjPnPrincipal == null)
		{
			try
			{
				ivjPnPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setBorder(new javax.swing.border.EtchedBorder());
				// Rows: 0 deposit number, 1 state and city, 2 street and house number, 3 district
				// and complement, 4 CEP and delivery date, 5 guide page and route, 6 observation.
				// Column 0 holds the first label of each row. Second labels sit in column 2,
				// except the number label, which is in column 3 because the street field spans
				// columns 1 and 2.
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsLabelEstado =
					new java.awt.GridBagConstraints();
				constraintsLabelEstado.gridx = 0;
				constraintsLabelEstado.gridy = 1;
				constraintsLabelEstado.anchor = java.awt.GridBagConstraints.WEST;
				// Insets of 6 on top, left and right and 0 at the bottom leave a 6-pixel gap
				// between rows without doubling it. The same insets are used for every cell in
				// this panel.
				constraintsLabelEstado.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelEstado(), constraintsLabelEstado);
				java.awt.GridBagConstraints constraintsLabelLogradouro =
					new java.awt.GridBagConstraints();
				constraintsLabelLogradouro.gridx = 0;
				constraintsLabelLogradouro.gridy = 2;
				constraintsLabelLogradouro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelLogradouro.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelLogradouro(), constraintsLabelLogradouro);
				java.awt.GridBagConstraints constraintsLabelBairro =
					new java.awt.GridBagConstraints();
				constraintsLabelBairro.gridx = 0;
				constraintsLabelBairro.gridy = 3;
				constraintsLabelBairro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelBairro.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelBairro(), constraintsLabelBairro);
				java.awt.GridBagConstraints constraintsLabelCEP =
					new java.awt.GridBagConstraints();
				constraintsLabelCEP.gridx = 0;
				constraintsLabelCEP.gridy = 4;
				constraintsLabelCEP.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelCEP.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelCEP(), constraintsLabelCEP);
				java.awt.GridBagConstraints constraintsComboEstado =
					new java.awt.GridBagConstraints();
				constraintsComboEstado.gridx = 1;
				constraintsComboEstado.gridy = 1;
				constraintsComboEstado.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsComboEstado.weightx = 1.0;
				constraintsComboEstado.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getComboEstado(), constraintsComboEstado);
				java.awt.GridBagConstraints constraintsLabelCidade =
					new java.awt.GridBagConstraints();
				constraintsLabelCidade.gridx = 2;
				constraintsLabelCidade.gridy = 1;
				constraintsLabelCidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelCidade.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelCidade(), constraintsLabelCidade);
				java.awt.GridBagConstraints constraintsTfNumDeposito =
					new java.awt.GridBagConstraints();
				constraintsTfNumDeposito.gridx = 1;
				constraintsTfNumDeposito.gridy = 0;
				constraintsTfNumDeposito.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfNumDeposito.weightx = 1.0;
				constraintsTfNumDeposito.insets = new java.awt.Insets(6, 6, 0, 6);
				// Added out of visual order, but its constraints place it at row 0, column 1. The
				// order of add calls does not change positions in GridBagLayout.
				getPnPrincipal().add(getTfNumDeposito(), constraintsTfNumDeposito);
				java.awt.GridBagConstraints constraintsTfCidade =
					new java.awt.GridBagConstraints();
				constraintsTfCidade.gridx = 3;
				constraintsTfCidade.gridy = 1;
				// Width 2 makes the city field cover columns 3 and 4, so it lines up with the
				// number field and the other wide fields below.
				constraintsTfCidade.gridwidth = 2;
				constraintsTfCidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfCidade.weightx = 1.0;
				constraintsTfCidade.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfCidade(), constraintsTfCidade);
				java.awt.GridBagConstraints constraintsTfLogradouro =
					new java.awt.GridBagConstraints();
				constraintsTfLogradouro.gridx = 1;
				constraintsTfLogradouro.gridy = 2;
				// Covers columns 1 and 2, which pushes the number label to column 3 and its field
				// to column 4 on this row.
				constraintsTfLogradouro.gridwidth = 2;
				constraintsTfLogradouro.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfLogradouro.weightx = 1.0;
				constraintsTfLogradouro.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfLogradouro(), constraintsTfLogradouro);
				java.awt.GridBagConstraints constraintsLabelNumero =
					new java.awt.GridBagConstraints();
				constraintsLabelNumero.gridx = 3;
				constraintsLabelNumero.gridy = 2;
				constraintsLabelNumero.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelNumero(), constraintsLabelNumero);
				java.awt.GridBagConstraints constraintsTfNumero =
					new java.awt.GridBagConstraints();
				constraintsTfNumero.gridx = 4;
				constraintsTfNumero.gridy = 2;
				constraintsTfNumero.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfNumero.weightx = 1.0;
				constraintsTfNumero.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfNumero(), constraintsTfNumero);
				java.awt.GridBagConstraints constraintsTfBairro =
					new java.awt.GridBagConstraints();
				constraintsTfBairro.gridx = 1;
				constraintsTfBairro.gridy = 3;
				constraintsTfBairro.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfBairro.weightx = 1.0;
				constraintsTfBairro.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfBairro(), constraintsTfBairro);
				java.awt.GridBagConstraints constraintsLabelComplemento =
					new java.awt.GridBagConstraints();
				constraintsLabelComplemento.gridx = 2;
				constraintsLabelComplemento.gridy = 3;
				constraintsLabelComplemento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelComplemento.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelComplemento(), constraintsLabelComplemento);
				java.awt.GridBagConstraints constraintsTfComplemento =
					new java.awt.GridBagConstraints();
				constraintsTfComplemento.gridx = 3;
				constraintsTfComplemento.gridy = 3;
				constraintsTfComplemento.gridwidth = 2;
				constraintsTfComplemento.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfComplemento.weightx = 1.0;
				constraintsTfComplemento.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfComplemento(), constraintsTfComplemento);
				java.awt.GridBagConstraints constraintsTfCEP =
					new java.awt.GridBagConstraints();
				constraintsTfCEP.gridx = 1;
				constraintsTfCEP.gridy = 4;
				constraintsTfCEP.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfCEP.weightx = 1.0;
				constraintsTfCEP.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfCEP(), constraintsTfCEP);
				java.awt.GridBagConstraints constraintsLabelData =
					new java.awt.GridBagConstraints();
				constraintsLabelData.gridx = 2;
				constraintsLabelData.gridy = 4;
				constraintsLabelData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelData.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelData(), constraintsLabelData);
				java.awt.GridBagConstraints constraintsTfData =
					new java.awt.GridBagConstraints();
				constraintsTfData.gridx = 3;
				constraintsTfData.gridy = 4;
				constraintsTfData.gridwidth = 2;
				constraintsTfData.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfData.weightx = 1.0;
				constraintsTfData.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfData(), constraintsTfData);
				java.awt.GridBagConstraints constraintsLabelPaginaDoGuia =
					new java.awt.GridBagConstraints();
				constraintsLabelPaginaDoGuia.gridx = 0;
				constraintsLabelPaginaDoGuia.gridy = 5;
				constraintsLabelPaginaDoGuia.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelPaginaDoGuia.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelPaginaDoGuia(), constraintsLabelPaginaDoGuia);
				java.awt.GridBagConstraints constraintsTfPaginaDoGuia =
					new java.awt.GridBagConstraints();
				constraintsTfPaginaDoGuia.gridx = 1;
				constraintsTfPaginaDoGuia.gridy = 5;
				constraintsTfPaginaDoGuia.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfPaginaDoGuia.weightx = 1.0;
				constraintsTfPaginaDoGuia.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfPaginaDoGuia(), constraintsTfPaginaDoGuia);
				java.awt.GridBagConstraints constraintsLabelRota =
					new java.awt.GridBagConstraints();
				constraintsLabelRota.gridx = 2;
				constraintsLabelRota.gridy = 5;
				constraintsLabelRota.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelRota.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelRota(), constraintsLabelRota);
				java.awt.GridBagConstraints constraintsTfRota =
					new java.awt.GridBagConstraints();
				constraintsTfRota.gridx = 3;
				constraintsTfRota.gridy = 5;
				constraintsTfRota.gridwidth = 2;
				constraintsTfRota.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfRota.weightx = 1.0;
				constraintsTfRota.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfRota(), constraintsTfRota);
				java.awt.GridBagConstraints constraintsLabelOBS =
					new java.awt.GridBagConstraints();
				constraintsLabelOBS.gridx = 0;
				constraintsLabelOBS.gridy = 6;
				constraintsLabelOBS.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelOBS.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelOBS(), constraintsLabelOBS);
				java.awt.GridBagConstraints constraintsTfObs =
					new java.awt.GridBagConstraints();
				constraintsTfObs.gridx = 1;
				constraintsTfObs.gridy = 6;
				// Spans columns 1 through 4, so the observation field runs the full width to the
				// right of its label.
				constraintsTfObs.gridwidth = 4;
				constraintsTfObs.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfObs.weightx = 1.0;
				constraintsTfObs.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getTfObs(), constraintsTfObs);
				java.awt.GridBagConstraints constraintsLabelNumDeposito =
					new java.awt.GridBagConstraints();
				constraintsLabelNumDeposito.gridx = 0;
				constraintsLabelNumDeposito.gridy = 0;
				constraintsLabelNumDeposito.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelNumDeposito.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelNumDeposito(), constraintsLabelNumDeposito);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}
	/**
	 * Return the TfBairro property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfBairro()
	{
		if (ivjTfBairro == null)
		{
			try
			{
				// Text fields are created empty and without size hints. Their widths come from the
				// fill and weightx values set in getPnPrincipal.
				ivjTfBairro = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfBairro.setName("TfBairro");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfBairro;
	}
	/**
	 * Return the TfCEP property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfCEP()
	{
		if (ivjTfCEP == null)
		{
			try
			{
				ivjTfCEP = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfCEP.setName("TfCEP");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfCEP;
	}
	/**
	 * Return the TfCidade property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfCidade()
	{
		if (ivjTfCidade == null)
		{
			try
			{
				ivjTfCidade = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfCidade.setName("TfCidade");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfCidade;
	}
	/**
	 * Return the TfComplemento property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfComplemento()
	{
		if (ivjTfComplemento == null)
		{
			try
			{
				ivjTfComplemento = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfComplemento.setName("TfComplemento");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfComplemento;
	}
	/**
	 * Return the TfData property value.
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getTfData()
	{
		if (ivjTfData == null)
		{
			try
			{
				// Date input that montarDepositoEntrega reads through getDataEditada and
				// limpaCampos clears through limpa.
				ivjTfData = new com.fensaro.services.gui.dataInput.CSIDate();
				((Component) ivjTfData).setName("TfData");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfData;
	}
	/**
	 * Return the TfLogradouro property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfLogradouro()
	{
		if (ivjTfLogradouro == null)
		{
			try
			{
				ivjTfLogradouro = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfLogradouro.setName("TfLogradouro");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfLogradouro;
	}
	/**
	 * Return the TfNumDeposito property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfNumDeposito()
	{
		if (ivjTfNumDeposito == null)
		{
			try
			{
				// The one field Ok requires to be non-empty. It receives focus each time the frame
				// is activated.
				ivjTfNumDeposito = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfNumDeposito.setName("TfNumDeposito");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfNumDeposito;
	}
	/**
	 * Return the TfNumero property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfNumero()
	{
		if (ivjTfNumero == null)
		{
			try
			{
				// Parsed with Integer.parseInt when the address is built, so it must hold an
				// optionally signed integer within int range. For example, "120" gives 120, while
				// "12A" throws NumberFormatException.
				ivjTfNumero = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfNumero.setName("TfNumero");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfNumero;
	}
	/**
	 * Return the TfObs property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfObs()
	{
		if (ivjTfObs == null)
		{
			try
			{
				ivjTfObs = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfObs.setName("TfObs");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfObs;
	}
	/**
	 * Return the TfPaginaDoGuia property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfPaginaDoGuia()
	{
		if (ivjTfPaginaDoGuia == null)
		{
			try
			{
				ivjTfPaginaDoGuia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfPaginaDoGuia.setName("TfPaginaDoGuia");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfPaginaDoGuia;
	}
	/**
	 * Return the TfRota property value.
	 * @return com.fensaro.services.gui.dataInput.CSITextField
	 */
	private CSITextField getTfRota()
	{
		if (ivjTfRota == null)
		{
			try
			{
				ivjTfRota = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTfRota.setName("TfRota");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfRota;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		// Prints the stack trace to standard output, then hands the error to the base class
		// trataExcecao wrapped in an ExcecaoTelaAbend with key MSG_ERR_GRAVE and code "003". Every
		// getter's catch calls this, so a getter that failed reports the error and returns
		// whatever its field holds, possibly null.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(
			new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception),
			2);
	}
	/**
	 * Inicializa os controles graficos (CONCEITO)
	 */
	public void inicializaControlesGraficos()
	{
		// Only clears the inputs; the state combo keeps its items and selection.
		limpaCampos();
	}
	/**
	 * Inicializa os campos de internacionalizacao
	 */
	public void inicializaInternacionalizacao()
	{
		try
		{
			// Each lookup can throw ExcecaoObjetoInexistente, and the first missing key skips
			// every later line. For example, a missing TELA_MEIOS_LA_CIDADE leaves the city label
			// and every label and button set after it with their defaults.
			getFrameDepositoEntrega().setTitle(getConstantes().busca(TIT_TELA_SEL_MEIO_ENTREGA));
			getLabelNumDeposito().setText(getConstantes().busca(TELA_MEIOS_LA_NUM_DEP));
			getLabelEstado().setText(getConstantes().busca(TELA_MEIOS_LA_ESTADO));
			getLabelCEP().setText(getConstantes().busca(TELA_MEIOS_LA_CEP));
			getLabelBairro().setText(getConstantes().busca(TELA_MEIOS_LA_BAIRRO));
			getLabelCidade().setText(getConstantes().busca(TELA_MEIOS_LA_CIDADE));
			getLabelLogradouro().setText(getConstantes().busca(TELA_MEIOS_LA_LOGRADOURO));
			getLabelNumero().setText(getConstantes().busca(TELA_MEIOS_LA_NUMERO));
			getLabelComplemento().setText(getConstantes().busca(TELA_MEIOS_LA_COMPLEMENTO));
			getLabelPaginaDoGuia().setText(getConstantes().busca(TELA_MEIOS_LA_PAG_GUIA));
			getLabelRota().setText(getConstantes().busca(TELA_MEIOS_LA_ROTA));
			getLabelData().setText(getConstantes().busca(TELA_MEIOS_LA_DATA_ENTREGA));
			getLabelOBS().setText(getConstantes().busca(TELA_MEIOS_LA_OBSERVACAO));	
			getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
			getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));			
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// Reports the lookup failure with key MSG_ERRO_CONSTANTES and code "006". Texts
			// already set before the failure keep their translations.
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e),
				2);
		}
	}
	/**
	 * initConnections
	 */
	private void initConnections() throws Exception
	{
		// Each getter call here creates its component. getFrameDepositoEntrega in turn builds the
		// content pane, both panels and all fields, so the whole screen exists after this method.
		getBtnOk().addActionListener(ivjEventHandler);
		getBtnCancela().addActionListener(ivjEventHandler);
		getFrameDepositoEntrega().addWindowListener(ivjEventHandler);
	}
	/**
	 * initialize
	 */
	private void initialize()
	{
		try
		{
			// A failure while wiring is reported through handleException, and construction then
			// continues.
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Empty: an external cancel request has no effect on this screen.
	 */
	public void invocaCancela()
	{
	}
	private void limpaCampos()
	{
		// Sets each text field to the empty string, which the Ok path treats as missing. The state
		// combo is not touched.
		getTfBairro().setText("");
		getTfCEP().setText("");
		getTfCidade().setText("");
		getTfComplemento().setText("");
		// The date field is cleared through its own limpa method rather than setText.
		getTfData().limpa();
		getTfLogradouro().setText("");
		getTfNumDeposito().setText("");
		getTfNumero().setText("");
		getTfPaginaDoGuia().setText("");
		getTfRota().setText("");
		getTfObs().setText("");
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			// Builds the screen with the no-argument constructor, so there is no pai and play is
			// not called. Any error is printed rather than rethrown.
			new TelaDepositoEntrega();
		}
		catch (java.lang.Throwable exception)
		{
			System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Returns null when the deposit number is empty or when the DepositoEntrega constructor
	 * throws. Otherwise it returns an object even if the date or the address could not be set.
	 */
	private DepositoEntrega montarDepositoEntrega()
	{
		DepositoEntrega de = null;
		// Repeats the Ok check, so a direct call with an empty deposit number also yields null.
		if (getTfNumDeposito().getText() != null
			&& !getTfNumDeposito().getText().equals(""))
		{
			try
			{
				// If this constructor throws ExcecaoDadoInvalido, de stays null and the outer
				// catch reports the error.
				de = new DepositoEntrega("");
				try
				{
					// An untyped date raises ExcecaoDataNaoDigitada, which is ignored, leaving the
					// delivery date as the constructor left it.
					de.setDataEntrega(getTfData().getDataEditada());
				}
				catch (ExcecaoDataNaoDigitada e)
				{
					
				}
				Endereco endereco = null;
				String numeroStr = getTfNumero().getText();
				// An empty number becomes 0. Non-numeric text throws NumberFormatException, which
				// no catch here handles, so it travels up to connEtoC1 and handleException, and
				// filhoOk is never called.
				int numero = 0;
				if (numeroStr != null && !numeroStr.equals(""))
				{
					numero = Integer.parseInt(numeroStr);
				}
				String logradouro = getTfLogradouro().getText();
				String cidade = getTfCidade().getText();
				String cep = getTfCEP().getText();
				// Stays the empty string when nothing is selected, so Endereco always receives a
				// non-null state value.
				String estado = "";
				if(getComboEstado().getSelectedItem() != null)
				{
					estado = (String)getComboEstado().getSelectedItem();				
				}
				// If Endereco rejects the street, city or state through its CEP exceptions, only
				// the stack trace is printed. The address and district are then not attached, yet
				// de is still returned.
				try{
					endereco = new Endereco(numero, logradouro, cidade, estado, cep);
					// The district is set after construction because the Endereco constructor
					// takes only number, street, city, state and CEP.
					endereco.setBairro(getTfBairro().getText());
					de.setEnderecoEntrega(endereco);
				}
				catch (ExcecaoCEPLogradouroInvalido exli)
				{
					exli.printStackTrace();
				}
				catch (ExcecaoCEPCidadeInvalida ecci)
				{
					ecci.printStackTrace();
				}
				catch (ExcecaoCEPUFInvalido ecufi)
				{
					ecufi.printStackTrace();
				}
			}
			catch (ExcecaoDadoInvalido e)
			{
				// Reached when any call in the block throws ExcecaoDadoInvalido. de is null if the
				// constructor threw, or partly filled if a later setter did, and is returned
				// either way.
				trataExcecao(
					new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
					2);
			}
		}
		return de;
	}
	/**
	 * Exibe a Tela 
	 */
	public void play()
		throws ExcecaoDadoInvalido
	{
		// inicializaTelaAV from the base class prepares the screen first. Then the frame from
		// getFramePrincipal is activated through the frame manager reached via pai, so play needs
		// a non-null pai.
		inicializaTelaAV();
		getPai().getInterfaceEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(this.getFramePrincipal());
	}
	//*--------------------------------------------------------------------
	//* setPai
	//*--------------------------------------------------------------------
	/**
	 * @param newPai TelaMeiosEntrega
	 */
	private void setPai(TelaMeiosEntrega newPai)
	{
		// Called only from the three-argument constructor, after the null check.
		pai = newPai;
	}
	/**
	 * Enter and other key presses have no handling on this screen.
	 */
	public void trataEnter()
	{
	}
	public void trataTeclas(int keyCode)
	{
	}
	/**
	 * Returns false in every case. The only input check on this screen is the deposit number test
	 * in btnOk_ActionEvents and montarDepositoEntrega.
	 */
	public boolean validaDadosTela()
	{
		// Não existe validação
		return false;
	}
}
