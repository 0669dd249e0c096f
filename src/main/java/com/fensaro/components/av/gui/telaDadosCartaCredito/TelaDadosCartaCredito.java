/*
 * Collects the data of a payment made with a credit letter in a Swing window and hands it to the
 * output side of the screen. The constructor wires listeners and builds the whole component tree
 * through lazily created getters, and it reads the current payment form from the input side.
 * Before the window is used, inicializaInternacionalizacao must run to load the texts and button
 * labels, and inicializaControlesGraficos must run to group the radio buttons and preload the
 * value. Buttons, radio buttons and shortcut keys all lead to clickOk or clickCancela, which ask
 * for confirmation and then either send the entered data on or raise the cancel event.
 */
package com.fensaro.components.av.gui.telaDadosCartaCredito;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;

/**
 * Esta classe implementa a tela de coleta dos dados de um pagamento em carta de
 * crédito
 * <p>
 * <p>
 * A classe herda de <code>CSIGuiAssistenteVendas</code> e como tal implementa
 * seus métodos de forma a tornar possível a processar p evento que representa a
 * confirmação da forma de pagamento. Este evento ocorre quando o usuário digitou
 * todos o dados necessário e pressionou a tecla SIM do popup de confirmação.
 * Para que este evento possa ser processado o método <code>
 * validaDadosTela()</code> retorna um boolean representando se os dados estão
 * ou não consistentes. O pedido de confirmação de cancelamento de procedimento
 * de pagamento fica por conta da tela de dados de carta de crédito; neste ponto
 * é mostrado um pop-up de confimação e se solicitado o cancelamento é
 * notificado um evento de cancelamento
 * </p>
 */
public class TelaDadosCartaCredito extends CSIGuiAssistenteVendas
{
	/**
	 * Each ivj field below holds one component and starts as null; its matching getter creates it
	 * on first call and returns the same instance afterwards.
	 */
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnOk = null;
	/**
	 * Root panel of the frame, laid out as three stacked rows: type choice, data fields, buttons.
	 */
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	/**
	 * The window itself; it is created in both constructors through getFrameDadosCarta, and its
	 * title is reused as the caption of the confirmation pop-ups.
	 */
	private CSIFrame ivjFrameDadosCarta = null;
	private CSILabel ivjLabelCota = null;
	private CSILabel ivjLabelData = null;
	private CSILabel ivjLabelGrupo = null;
	private CSILabel ivjLabelNumCarta = null;
	private CSILabel ivjLabelValor = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnPrincipal = null;
	private CSIPanel ivjPnTipo = null;
	private CSIRadioButton ivjRbClube = null;
	private CSIRadioButton ivjRbNormal = null;
	private CSITextField ivjTfCota = null;
	private CSIDate ivjTfDate = null;
	private CSITextField ivjTfGrupo = null;
	private CSITextField ivjTfNumCarta = null;
	private CSIMoney ivjTfValor = null;

	/**
	 * Groups the Normal and Clube radio buttons so that selecting one clears the other; the
	 * buttons are only added to it in inicializaControlesGraficos.
	 */
	private javax.swing.ButtonGroup ivjTipoGrupo = null;

	/**
	 * Type codes passed to atualizaDadosCartaCredito; clickOk picks TIPO_CLUBE when the Clube
	 * button is selected and TIPO_NORMAL in every other case.
	 */
	public static final int TIPO_CLUBE = 0;
	public static final int TIPO_NORMAL = 1;

	/**
	 * Payment form read from the configuration in the two-argument constructor and passed
	 * unchanged to the output side; it stays null after the no-argument constructor unless
	 * setForma is called.
	 */
	private FormaGenerica forma;
	/**
	 * These four texts are null until inicializaInternacionalizacao fills them, so the
	 * confirmation pop-ups need that method to have run first.
	 */
	private String lbBtnSim;
	private String lbBtnNao;
	private String msgConfirma;
	private String msgCancela;

	/**
	 * Keys looked up through getConstantes().busca; the same list is returned by
	 * getCodigosConstantes.
	 */
	private static final String DADO_CARTA_TIT_JANELA = "DADO_CARTA_TIT_JANELA";
	private static final String DADO_CARTA_LB_RB_NORMAL = "DADO_CARTA_LB_RB_NORMAL";
	private static final String DADO_CARTA_LB_RB_CLUBE = "DADO_CARTA_LB_RB_CLUBE";
	private static final String DADO_CARTA_LB_TIPO = "DADO_CARTA_LB_TIPO";
	private static final String DADO_CARTA_LB_DATA = "DADO_CARTA_LB_DATA";
	private static final String DADO_CARTA_LB_GRUPO = "DADO_CARTA_LB_GRUPO";
	private static final String DADO_CARTA_LB_COTA = "DADO_CARTA_LB_COTA";
	private static final String DADO_CARTA_LB_VALOR = "DADO_CARTA_LB_VALOR";
	private static final String DADO_CARTA_LB_NUMCARTA = "DADO_CARTA_LB_NUMCARTA";
	private static final String DADO_CARTA_TT_OK = "DADO_CARTA_TT_OK";
	private static final String DADO_CARTA_TT_CANC = "DADO_CARTA_TT_CANC";
	private static final String DADO_CARTA_TC_EV_OK = "DADO_CARTA_TC_EV_OK";
	private static final String DADO_CARTA_TC_EV_CANC = "DADO_CARTA_TC_EV_CANC";
	private static final String DADO_CARTA_MSG_CONFIRMA_CARTA = "DADO_CARTA_MSG_CONFIRMA_CARTA";
	private static final String DADO_CARTA_MSG_CANCELA = "DADO_CHEQUE_MSG_CONFIRMA_SAIDA";
	public final static String DADO_CARTA_MSG_ERR_PROCESSAMENTO = "DADO_CARTA_MSG_ERR_PROCESSAMENTO";
	private CSILabel ivjLabelTipo = null;

	/**
	 * One shared listener serves all four clickable components; it is registered in
	 * initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Dispatches each action by comparing the event source with the lazily built components, so
	 * each source reaches exactly one connEtoC wrapper.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == TelaDadosCartaCredito.this.getRbNormal())
				connEtoC4(e);
			if (e.getSource() == TelaDadosCartaCredito.this.getRbClube())
				connEtoC3(e);
			if (e.getSource() == TelaDadosCartaCredito.this.getBtnCancela())
				connEtoC2(e);
			if (e.getSource() == TelaDadosCartaCredito.this.getBtnOk())
				connEtoC1(e);
		};
	};

	/**
	 * Builds the window without input or output objects, so forma stays null and any path that
	 * calls getEntradaDados or getSaidaDados needs those objects set by the superclass.
	 */
	public TelaDadosCartaCredito()
	{
		super();
		initialize();
		// Called for its side effect: the first call builds the frame and, through
		// getCSIFrameContentPane, every panel, label, field and button.
		getFrameDadosCarta();
	}

	/**
	 * Listeners are attached before the frame is built; this still works because each getter
	 * creates its component on demand, so initConnections creates the radio buttons and buttons
	 * that the frame later reuses.
	 */
	public TelaDadosCartaCredito(
		InterfaceEntradaDadosTela intEntrada,
		InterfaceSaidaDadosTela intSaida)
		throws ExcecaoDadoInvalido
	{
		super(intEntrada, intSaida);
		initialize();
		getFrameDadosCarta();
		// The input side must already be reachable here, because the payment form is read straight
		// from the configuration of the assistant.
		forma =
			(FormaGenerica) getEntradaDados().getAV().getConfigProc().getFormaAtual();
	}

	public void btnCancela_ActionPerformed(
		java.awt.event.ActionEvent actionEvent)
	{
		clickCancela();
	}

	public void btnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		clickOk();
	}

	/**
	 * Asks whether the payment procedure should be abandoned; a yes answer raises EV_CANC_PROC,
	 * any other answer returns focus to the main frame and leaves the screen open.
	 */
	private void clickCancela()
	{
		CSIMessageManager mm = null;

		mm = getSaidaDados().getAV().getMessageManager();
		// A return of 0 from mostraMensagemPergunta is taken as the yes answer; the labels passed
		// are the yes and no texts loaded during internationalization.
		if (mm
			.mostraMensagemPergunta(
				getMsgCancela(),
				getFramePrincipal().getTitle(),
				getLbBtnSim(),
				getLbBtnNao())
			== 0)
			notificaEvento("EV_CANC_PROC");
		else
			getFramePrincipal().requestFocus();
	}
	/**
	 * Confirms, validates, then sends the entered data to the output side and raises EV_PROC;
	 * declining the pop-up only returns focus to the main frame.
	 */
	private void clickOk()
	{
		CSIMessageManager mm = null;

		mm = getSaidaDados().getAV().getMessageManager();
		if (mm
			.mostraMensagemPergunta(
				getMsgConfirma(),
				getFramePrincipal().getTitle(),
				getLbBtnSim(),
				getLbBtnNao())
			== 0)
		{
			// validaDadosTela returns false when the letter number is filled, so only a screen
			// with a letter number reaches the processing below; with an empty number nothing
			// happens after the pop-up.
			if (validaDadosTela() == false)
			{
				CSIDebug.println("TelaDadosCartaCredito:clickOk->Inicio");
				// The radio buttons are in one group, so exactly one of them is normally selected;
				// if Clube is not selected the type is treated as Normal.
				int tipo = 0;

				if (getRbClube().isSelected())
					tipo = TIPO_CLUBE;
				else
					tipo = TIPO_NORMAL;

				CSIDebug.println(
					"TelaDadosCartaCredito:clickOk->tipo " + tipo);

				CSIDebug.println("TelaDadosCartaCredito:clickOk->Processar...");
				// Stays null when no due date was typed, because ExcecaoDataNaoDigitada is
				// swallowed; the output side therefore receives a null date in that case.
				Data data = null;
				try
				{
					try
					{
						data = getTfDate().getDataEditada();
					}
					catch (ExcecaoDataNaoDigitada e)
					{}

					// The new payment key is one above the highest payment code already in the
					// order; for example, if the order's highest code is 3, this payment gets 4.
					int chave =
						getEntradaDados()
							.getAV()
							.getPedido()
							.getMaxCodigoPagamento()
							+ 1;

					// montarCampos supplies the current label texts alongside the field values, in
					// the order type, date, group, quota, letter number.
					getSaidaDados().atualizaDadosCartaCredito(tipo, chave,montarCampos(),
						data,
						getTfGrupo().getText(),
						getTfCota().getText(),
						getTfNumCarta().getText(),
						getTfValor().getValor(),
						getForma());
				}
				catch (ExcecaoTelaGenerica e)
				{
					// Any ExcecaoTelaGenerica raised while reading the value or updating the
					// output is reported here, and execution then continues to the lines below.
					trataExcecao(e, 2);
				}
				CSIDebug.println("TelaDadosCartaCredito:clickOk->Processar OK");
				notificaEvento("EV_PROC");
			}
		}
		else
			getFramePrincipal().requestFocus();

	}

	/**
	 * Each connEtoC wrapper forwards one event and routes any Throwable to handleException, so a
	 * failure in a handler is reported rather than propagated into the Swing event thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.btnOk_ActionPerformed(arg1);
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
			this.btnCancela_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.rbClube_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.rbNormal_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the cancel button once with a fixed 85 by 25 preferred size; its text is replaced
	 * later by inicializaInternacionalizacao.
	 */
	private CSIButton getBtnCancela()
	{
		if (ivjBtnCancela == null)
		{
			try
			{
				ivjBtnCancela = new CSIButton();
				ivjBtnCancela.setName("BtnCancela");
				ivjBtnCancela.setPreferredSize(new java.awt.Dimension(85, 25));
				ivjBtnCancela.setText("Cancela");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnCancela;
	}

	private CSIButton getBtnOk()
	{
		if (ivjBtnOk == null)
		{
			try
			{
				ivjBtnOk = new CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(85, 25));
				ivjBtnOk.setText("Ok");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}
	/**
	 * Retorna os códigos de internacionalização necessários para a construção
	 * da tela de dados de carta de crédito
	 * <p>
	 * @return array de String's
	 */
	public String[] getCodigosConstantes()
	{
		// The order here has no effect on lookups; the array lists every screen-specific key this
		// screen needs, while shared keys such as LA_BT_OK and LA_BT_SIM are fetched directly.
		String[] retorno =
			{
				DADO_CARTA_TIT_JANELA,
				DADO_CARTA_LB_RB_NORMAL,
				DADO_CARTA_LB_RB_CLUBE,
				DADO_CARTA_LB_TIPO,
				DADO_CARTA_LB_DATA,
				DADO_CARTA_LB_GRUPO,
				DADO_CARTA_LB_COTA,
				DADO_CARTA_LB_VALOR,
				DADO_CARTA_LB_NUMCARTA,
				DADO_CARTA_TT_OK,
				DADO_CARTA_TT_CANC,
				DADO_CARTA_TC_EV_OK,
				DADO_CARTA_TC_EV_CANC,
				DADO_CARTA_MSG_CONFIRMA_CARTA,
				DADO_CARTA_MSG_CANCELA };
		return retorno;
	}

	private javax.swing.JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try
			{
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// Column 0 holds the three rows; only the middle row has weight, so extra height
				// goes to the data fields while the type row stays at the top and the buttons at
				// the bottom.
				ivjCSIFrameContentPane
					.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsPnTipo =
					new java.awt.GridBagConstraints();
				constraintsPnTipo.gridx = 0;
				constraintsPnTipo.gridy = 0;
				constraintsPnTipo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnTipo.anchor = java.awt.GridBagConstraints.NORTH;
				// The field was assigned just above, so this call returns the panel being built
				// instead of creating another one.
				getCSIFrameContentPane()
					.add(getPnTipo(), constraintsPnTipo);
				java.awt.GridBagConstraints constraintsPnPrincipal =
					new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0;
				constraintsPnPrincipal.gridy = 1;
				constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				getCSIFrameContentPane()
					.add(getPnPrincipal(), constraintsPnPrincipal);
				java.awt.GridBagConstraints constraintsPnBotoes =
					new java.awt.GridBagConstraints();
				constraintsPnBotoes.gridx = 0;
				constraintsPnBotoes.gridy = 2;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
				// Puts 6 pixels above and below the button row and 12 on the right, which keeps
				// the buttons off the window edge.
				constraintsPnBotoes.insets =
					new java.awt.Insets(6, 0, 6, 12);
				getCSIFrameContentPane()
					.add(getPnBotoes(), constraintsPnBotoes);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
	/**
	 * Retorna uma referência a classe <code>EntradaTelaDadosCartaCredito</code>
	 * via interface <code>InterfaceEntradaDadosTela</code>
	 *
	 * @return classe <code>EntradaTelaDadosCartaCredito</code>
	 */
	public EntradaTelaDadosCartaCredito getEntradaDados()
	{
		// The cast only succeeds when the object given to the constructor is an
		// EntradaTelaDadosCartaCredito; any other implementation raises ClassCastException here.
		return (EntradaTelaDadosCartaCredito) getIntEntrada();
	}

	public Object[] getFieldsSub()
	{
		try
		{
			// Uses the runtime class, so in a subclass it reads that subclass's own declared
			// fields; values come back in the order the reflection call reports them.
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
			// Any failure while reading a field, such as denied access, makes the whole result
			// null rather than a partial array.
			return null;
		}
	}
	/**
	 * Retorna a forma de pagamento associada a esta tela
	 *
	 * @return Objeto do tipo FormaGenerica
	 */
	private FormaGenerica getForma()
	{
		return forma;
	}
	/**
	 * The frame is disposed when closed, cannot be resized, and is placed at a fixed position and
	 * size; the title set here is a default that internationalization overwrites.
	 */
	private CSIFrame getFrameDadosCarta()
	{
		if (ivjFrameDadosCarta == null)
		{
			try
			{
				ivjFrameDadosCarta = new CSIFrame();
				ivjFrameDadosCarta.setName("FrameDadosCarta");
				ivjFrameDadosCarta.setDefaultCloseOperation(
					javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjFrameDadosCarta.setResizable(false);
				ivjFrameDadosCarta.setBounds(117, 79, 339, 233);
				ivjFrameDadosCarta.setTitle(
					"Assistente de Vendas: Carta de Crédito");
				// ivjFrameDadosCarta is already set at this point, so the nested getter call
				// returns it and the content pane, with all its children, is attached.
				getFrameDadosCarta().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjFrameDadosCarta;
	}

	/**
	 * Label getters set a default text that inicializaInternacionalizacao replaces from the
	 * constants.
	 */
	private CSILabel getLabelCota()
	{
		if (ivjLabelCota == null)
		{
			try
			{
				ivjLabelCota = new CSILabel();
				ivjLabelCota.setName("LabelCota");
				ivjLabelCota.setText("Cota");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelCota;
	}

	private CSILabel getLabelData()
	{
		if (ivjLabelData == null)
		{
			try
			{
				ivjLabelData = new CSILabel();
				ivjLabelData.setName("LabelData");
				ivjLabelData.setText("Data Venc.");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelData;
	}

	private CSILabel getLabelGrupo()
	{
		if (ivjLabelGrupo == null)
		{
			try
			{
				ivjLabelGrupo = new CSILabel();
				ivjLabelGrupo.setName("LabelGrupo");
				ivjLabelGrupo.setText("Grupo");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelGrupo;
	}

	private CSILabel getLabelNumCarta()
	{
		if (ivjLabelNumCarta == null)
		{
			try
			{
				ivjLabelNumCarta = new CSILabel();
				ivjLabelNumCarta.setName("LabelNumCarta");
				ivjLabelNumCarta.setText("No. Carta");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelNumCarta;
	}
	private CSILabel getLabelTipo()
	{
		if (ivjLabelTipo == null)
		{
			try
			{
				ivjLabelTipo = new CSILabel();
				ivjLabelTipo.setName("LabelTipo");
				ivjLabelTipo.setText("Tipo");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelTipo;
	}

	private CSILabel getLabelValor()
	{
		if (ivjLabelValor == null)
		{
			try
			{
				ivjLabelValor = new CSILabel();
				ivjLabelValor.setName("LabelValor");
				ivjLabelValor.setText("Valor");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelValor;
	}
	/**
	 * Retorna o label do botão de resposta negativa da tela
	 * <p>
	 * @return String
	 */
	private String getLbBtnNao()
	{
		return lbBtnNao;
	}
	/**
	 * Retorna o label do botão de resposta afirmativa da tela
	 * <p>
	 * @return String
	 */
	private String getLbBtnSim()
	{
		return lbBtnSim;
	}

	private String getMsgCancela()
	{
		return msgCancela;
	}

	private String getMsgConfirma()
	{
		return msgConfirma;
	}

	/**
	 * The OK button has all the horizontal weight and an east anchor, which pushes both buttons to
	 * the right edge with 6 pixels between them.
	 */
	private CSIPanel getPnBotoes()
	{
		if (ivjPnBotoes == null)
		{
			try
			{
				ivjPnBotoes = new CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				ivjPnBotoes.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnOk =
					new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0;
				constraintsBtnOk.gridy = 0;
				constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets = new java.awt.Insets(0, 0, 0, 6);
				getPnBotoes().add(getBtnOk(), constraintsBtnOk);
				java.awt.GridBagConstraints constraintsBtnCancela =
					new java.awt.GridBagConstraints();
				constraintsBtnCancela.gridx = 1;
				constraintsBtnCancela.gridy = 0;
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
	 * Builds a two-column grid with labels right-aligned in column 0 and inputs in column 1, one
	 * row each for date, group, quota, value and letter number.
	 */
	private CSIPanel getPnPrincipal()
	{
		if (ivjPnPrincipal == null)
		{
			try
			{
				ivjPnPrincipal = new CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());
				// The first row gets 12 pixels of top inset and later rows 6, so the block has
				// more space above it than between its rows.
				java.awt.GridBagConstraints constraintsLabelData =
					new java.awt.GridBagConstraints();
				constraintsLabelData.gridx = 0;
				constraintsLabelData.gridy = 0;
				constraintsLabelData.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelData.insets = new java.awt.Insets(12, 12, 0, 6);
				getPnPrincipal().add(getLabelData(), constraintsLabelData);
				java.awt.GridBagConstraints constraintsTfDate =
					new java.awt.GridBagConstraints();
				constraintsTfDate.gridx = 1;
				constraintsTfDate.gridy = 0;
				constraintsTfDate.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfDate.weightx = 1.0;
				constraintsTfDate.insets = new java.awt.Insets(12, 6, 0, 12);
				getPnPrincipal().add(getTfDate(), constraintsTfDate);

				java.awt.GridBagConstraints constraintsLabelGrupo =
					new java.awt.GridBagConstraints();
				constraintsLabelGrupo.gridx = 0;
				constraintsLabelGrupo.gridy = 1;
				constraintsLabelGrupo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelGrupo.insets = new java.awt.Insets(6, 12, 0, 6);
				getPnPrincipal().add(getLabelGrupo(), constraintsLabelGrupo);
				java.awt.GridBagConstraints constraintsLabelCota =
					new java.awt.GridBagConstraints();
				constraintsLabelCota.gridx = 0;
				constraintsLabelCota.gridy = 2;
				constraintsLabelCota.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelCota.insets = new java.awt.Insets(6, 12, 0, 6);
				getPnPrincipal().add(getLabelCota(), constraintsLabelCota);
				java.awt.GridBagConstraints constraintsLabelValor =
					new java.awt.GridBagConstraints();
				constraintsLabelValor.gridx = 0;
				constraintsLabelValor.gridy = 3;
				constraintsLabelValor.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelValor.insets = new java.awt.Insets(6, 12, 0, 6);
				getPnPrincipal().add(getLabelValor(), constraintsLabelValor);
				java.awt.GridBagConstraints constraintsLabelNumCarta =
					new java.awt.GridBagConstraints();
				constraintsLabelNumCarta.gridx = 0;
				constraintsLabelNumCarta.gridy = 4;
				constraintsLabelNumCarta.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelNumCarta.insets =
					new java.awt.Insets(6, 12, 0, 6);
				getPnPrincipal()
					.add(getLabelNumCarta(), constraintsLabelNumCarta);
				// Group, quota and letter number stretch horizontally to fill their column,
				// whereas the date and value fields keep their preferred width and sit to the
				// west.
				java.awt.GridBagConstraints constraintsTfGrupo =
					new java.awt.GridBagConstraints();
				constraintsTfGrupo.gridx = 1;
				constraintsTfGrupo.gridy = 1;
				constraintsTfGrupo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfGrupo.weightx = 1.0;
				constraintsTfGrupo.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getTfGrupo(), constraintsTfGrupo);
				java.awt.GridBagConstraints constraintsTfCota =
					new java.awt.GridBagConstraints();
				constraintsTfCota.gridx = 1;
				constraintsTfCota.gridy = 2;
				constraintsTfCota.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfCota.weightx = 1.0;
				constraintsTfCota.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getTfCota(), constraintsTfCota);
				java.awt.GridBagConstraints constraintsTfValor =
					new java.awt.GridBagConstraints();
				constraintsTfValor.gridx = 1;
				constraintsTfValor.gridy = 3;
				constraintsTfValor.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfValor.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getTfValor(), constraintsTfValor);
				java.awt.GridBagConstraints constraintsTfNumCarta =
					new java.awt.GridBagConstraints();
				constraintsTfNumCarta.gridx = 1;
				constraintsTfNumCarta.gridy = 4;
				constraintsTfNumCarta.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfNumCarta.weightx = 1.0;
				constraintsTfNumCarta.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getTfNumCarta(), constraintsTfNumCarta);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}

	/**
	 * Lays out the type label and the two radio buttons on one row; Normal is placed before Clube.
	 */
	private CSIPanel getPnTipo()
	{
		if (ivjPnTipo == null)
		{
			try
			{
				ivjPnTipo = new CSIPanel();
				ivjPnTipo.setName("PnTipo");
				ivjPnTipo.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsLabelTipo =
					new java.awt.GridBagConstraints();
				constraintsLabelTipo.gridx = 0;
				constraintsLabelTipo.gridy = 0;
				constraintsLabelTipo.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelTipo.insets = new java.awt.Insets(12, 12, 6, 6);
				getPnTipo().add(getLabelTipo(), constraintsLabelTipo);
				java.awt.GridBagConstraints constraintsRbNormal =
					new java.awt.GridBagConstraints();
				constraintsRbNormal.gridx = 1;
				constraintsRbNormal.gridy = 0;
				constraintsRbNormal.insets = new java.awt.Insets(12, 6, 6, 6);
				getPnTipo().add(getRbNormal(), constraintsRbNormal);
				java.awt.GridBagConstraints constraintsRbClube =
					new java.awt.GridBagConstraints();
				constraintsRbClube.gridx = 2;
				constraintsRbClube.gridy = 0;
				constraintsRbClube.insets = new java.awt.Insets(12, 6, 6, 12);
				getPnTipo().add(getRbClube(), constraintsRbClube);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPnTipo;
	}
	/**
	 * Radio button texts are defaults; inicializaInternacionalizacao replaces them.
	 */
	private CSIRadioButton getRbClube()
	{
		if (ivjRbClube == null)
		{
			try
			{
				ivjRbClube = new CSIRadioButton();
				ivjRbClube.setName("RbClube");
				ivjRbClube.setText("Clube de Compras");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjRbClube;
	}

	private CSIRadioButton getRbNormal()
	{
		if (ivjRbNormal == null)
		{
			try
			{
				ivjRbNormal = new CSIRadioButton();
				ivjRbNormal.setName("RbNormal");
				ivjRbNormal.setText("Normal");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjRbNormal;
	}
	/**
	 * Retorna uma referência a classe <code>SaidaTelaDadosCartaCredito</code>
	 * via interface <code>InterfaceSaidaDadosTela</code>
	 *
	 * @return classe <code>SaidaTelaDadosCartaCredito</code>
	 */
	public SaidaTelaDadosCartaCredito getSaidaDados()
	{
		return (SaidaTelaDadosCartaCredito) getIntSaida();
	}

	private CSITextField getTfCota()
	{
		if (ivjTfCota == null)
		{
			try
			{
				ivjTfCota = new CSITextField();
				ivjTfCota.setName("TfCota");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfCota;
	}

	/**
	 * Date input read through getDataEditada, which raises ExcecaoDataNaoDigitada when nothing was
	 * typed.
	 */
	private CSIDate getTfDate()
	{
		if (ivjTfDate == null)
		{
			try
			{
				ivjTfDate = new CSIDate();
				ivjTfDate.setName("TfDate");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfDate;
	}

	private CSITextField getTfGrupo()
	{
		if (ivjTfGrupo == null)
		{
			try
			{
				ivjTfGrupo = new CSITextField();
				ivjTfGrupo.setName("TfGrupo");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfGrupo;
	}

	private CSITextField getTfNumCarta()
	{
		if (ivjTfNumCarta == null)
		{
			try
			{
				ivjTfNumCarta = new CSITextField();
				ivjTfNumCarta.setName("TfNumCarta");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfNumCarta;
	}

	/**
	 * Money input; inicializaControlesGraficos preloads it with the value from the input side, and
	 * clickOk reads it back with getValor.
	 */
	private CSIMoney getTfValor()
	{
		if (ivjTfValor == null)
		{
			try
			{
				ivjTfValor = new CSIMoney();
				ivjTfValor.setName("TfValor");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfValor;
	}
	/**
	 * Created empty; the two radio buttons are added only in inicializaControlesGraficos, so
	 * before that they are not mutually exclusive.
	 */
	private javax.swing.ButtonGroup getTipoGrupo()
	{
		if (ivjTipoGrupo == null)
		{
			try
			{
				ivjTipoGrupo = new javax.swing.ButtonGroup();
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTipoGrupo;
	}

	/**
	 * Common sink for the exceptions caught in getters and event wrappers: prints the stack trace
	 * to standard output, then reports it through trataExcecao wrapped as an ExcecaoTelaAbend.
	 */
	private void handleException(java.lang.Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(
			new ExcecaoTelaAbend("MSG_ERRO_PROG", exception),
			2);
	}

	/**
	 * Must run after the input side is set, since it reads the value to preload; grouping the
	 * radio buttons here is what makes them exclusive.
	 */
	public void inicializaControlesGraficos()
	{
		getTipoGrupo().add(getRbNormal());
		getTipoGrupo().add(getRbClube());
		// Normal is the default type, so clickOk sends TIPO_NORMAL unless the user picks Clube.
		getRbNormal().setSelected(true);
		getTfValor().setValor(getEntradaDados().getValor());
		verificarRecebimentoPrevio();

	}

	/**
	 * Loads every visible text and the pop-up texts from the constants; if any key is missing the
	 * remaining texts are not set, and the failure is reported as ExcecaoTelaAbend.
	 */
	public void inicializaInternacionalizacao()
	{
		try
		{
			getFrameDadosCarta().setTitle(getConstantes().busca(DADO_CARTA_TIT_JANELA));
			getRbNormal().setText(getConstantes().busca(DADO_CARTA_LB_RB_NORMAL));
			getRbClube().setText(getConstantes().busca(DADO_CARTA_LB_RB_CLUBE));
			getLabelTipo().setText(getConstantes().busca(DADO_CARTA_LB_TIPO));
			getLabelData().setText(getConstantes().busca(DADO_CARTA_LB_DATA));
			getLabelGrupo().setText(
				getConstantes().busca(DADO_CARTA_LB_GRUPO));
			getLabelCota().setText(getConstantes().busca(DADO_CARTA_LB_COTA));
			getLabelValor().setText(
				getConstantes().busca(DADO_CARTA_LB_VALOR));
			getLabelNumCarta().setText(
				getConstantes().busca(DADO_CARTA_LB_NUMCARTA));
			getLabelValor().setText(
				getConstantes().busca(DADO_CARTA_LB_VALOR));
			// Button captions use shared keys that are not listed in getCodigosConstantes.
			getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
			getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
			// The tooltip shows the shortcut key text in angle brackets; the same constant is what
			// trataTeclas turns into a key code, so changing it changes both the tooltip and the
			// shortcut.
			getBtnOk().setToolTipText(
				getConstantes().busca(DADO_CARTA_TT_OK)
					+ " <"
					+ getConstantes().busca(DADO_CARTA_TC_EV_OK)
					+ ">");
			getBtnCancela().setToolTipText(
				getConstantes().busca(DADO_CARTA_TT_CANC)
					+ " <"
					+ getConstantes().busca(DADO_CARTA_TC_EV_CANC)
					+ ">");
			// These four setters fill the texts that clickOk and clickCancela pass to the
			// confirmation pop-up.
			setMsgConfirma(
				getConstantes().busca(DADO_CARTA_MSG_CONFIRMA_CARTA));
			setMsgCancela(getConstantes().busca(DADO_CARTA_MSG_CANCELA));
			setLbBtnNao(getConstantes().busca("LA_BT_NAO"));
			setLbBtnSim(getConstantes().busca("LA_BT_SIM"));

		}
		catch (ExcecaoObjetoInexistente eoi)
		{
			eoi.printStackTrace();
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", eoi),
				2);
		}
	}

	/**
	 * Registering the listeners also creates the two radio buttons and two buttons through their
	 * getters.
	 */
	private void initConnections() throws java.lang.Exception
	{
		getRbNormal().addActionListener(ivjEventHandler);
		getRbClube().addActionListener(ivjEventHandler);
		getBtnCancela().addActionListener(ivjEventHandler);
		getBtnOk().addActionListener(ivjEventHandler);
	}

	/**
	 * Any exception from wiring is reported through handleException instead of stopping the
	 * constructor.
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
	 * Left empty; cancelling is handled by clickCancela through the button or shortcut key.
	 */
	public void invocaCancela()
	{
	}

	/**
	 * Builds the screen with the no-argument constructor, without input or output objects, and
	 * prints any exception to the console.
	 */
	public static void main(String[] args)
	{
		try
		{
			new TelaDadosCartaCredito();

		}
		catch (java.lang.Throwable exception)
		{
			System.err.println(
				"Exception occurred in main() of"
					+ " com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Retorna um array de Strings contendo os rotulos de que estão
	 * sendo usados na tela
	 *
	 * @return um array de Strings
	 */
	public String[] montarCampos()
	{
		// Collects the current label texts, which after internationalization are the translated
		// captions; the value label is not included, so the array has five entries.
		String[] c = new String[5];
		c[0] = getLabelTipo().getText();
		c[1] = getLabelData().getText();
		c[2] = getLabelGrupo().getText();
		c[3] = getLabelCota().getText();
		c[4] = getLabelNumCarta().getText();
		return c;

	}

	/**
	 * Choosing Clube enables and clears the group and quota fields, so values typed under the
	 * other type are discarded.
	 */
	public void rbClube_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		getTfGrupo().setEnabled(true);
		getTfGrupo().setEditable(true);
		getTfGrupo().setText("");
		getTfCota().setEnabled(true);
		getTfCota().setEditable(true);
		getTfCota().setText("");
	}
	/**
	 * Choosing Normal enables the group and quota fields but keeps their text, unlike the Clube
	 * handler.
	 */
	public void rbNormal_ActionPerformed(
		java.awt.event.ActionEvent actionEvent)
	{
		getTfGrupo().setEnabled(true);
		getTfGrupo().setEditable(true);
		getTfCota().setEnabled(true);
		getTfCota().setEditable(true);
	}

	/**
	 * Define a forma de pagamento associada a esta tela.
	 * <p>
	 * @param newForma <code>FormaGenerica</code>.
	 */
	void setForma(FormaGenerica newForma)
	{
		forma = newForma;
	}
	private void setLbBtnNao(String newBtnNao)
	{
		lbBtnNao = newBtnNao;
	}
	private void setLbBtnSim(String newBtnSim)
	{
		lbBtnSim = newBtnSim;
	}
	private void setMsgCancela(String newMsgCancela)
	{
		msgCancela = newMsgCancela;
	}

	private void setMsgConfirma(String newMsgConfirma)
	{
		msgConfirma = newMsgConfirma;
	}
	/**
	 * Left empty, so Enter triggers nothing specific on this screen.
	 */
	public void trataEnter()
	{
	}

	/**
	 * Compares the pressed key with the codes derived from the OK and cancel shortcut constants;
	 * OK is checked first, and other keys are ignored.
	 */
	public void trataTeclas(int keyCode)
	{
		try
		{
			// The constants are looked up on every key press, so a missing key is reported as
			// ExcecaoTelaAbend at that moment rather than at start-up.
			if (keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(DADO_CARTA_TC_EV_OK)))
				clickOk();
			else
				if (keyCode
					== ServicosTeclas.identificaCodigoTecla(
						getConstantes().busca(DADO_CARTA_TC_EV_CANC)))
					clickCancela();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
				2);
		}

	}
	/**
	 * Retorna um boolean correspondente ao resultado da validação dos dados
	 * da tela. Retorna <code>false</code> quando o número da carta foi
	 * preenchido, o que permite que o evento da captura seja processado.
	 * <p>
	 * @return um booleando
	 */
	public boolean validaDadosTela()
	{
		// Starts as true, meaning not ready; only a non-empty letter number turns it false.
		boolean retorno = true;
		// Any non-empty text counts, including text made only of spaces; focus then moves to the
		// letter number field.
		if (!getTfNumCarta().getText().equals(""))
		{
			retorno = false;
			getTfNumCarta().requestFocus();
		}
		return retorno;
	}
	/**
	 * Consulta o recebimento previo da entrada de dados.
	 */
	public void verificarRecebimentoPrevio()
	{
		getEntradaDados().getRecebimento();
	}
}
