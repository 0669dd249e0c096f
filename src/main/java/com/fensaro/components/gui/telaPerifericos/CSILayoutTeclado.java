/*
 * Draws a keyboard layout as absolutely positioned buttons and lets the user edit each key's
 * configuration in a dialog. desenhaTeclado clears the key panel and calls incluiTecla for each
 * TeclaLayout, which sizes a button from inch measures, the zoom percentage and the screen
 * resolution, and labels it from ConfTeclado using the numeric or alphanumeric label according to
 * the selected radio button. Clicking a button runs actionPerformed, which opens TelaConfTecla for
 * that key and writes the result back into ConfTeclado. Item changes on the combos and radio
 * buttons are forwarded to registered CSILayoutTecladoListener objects. setConfTeclado, setZoom
 * and the client, code and description setters must run before setParamClient and desenhaTeclado,
 * because those methods read the values at call time.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.devices.config.Tecla;
import com.fensaro.devices.config.TeclaLayout;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Retangulo;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

/**
 * Child components are created lazily by their getters, so every access goes through getXxx()
 * rather than the ivj fields.
 */
public class CSILayoutTeclado extends CSIPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada, java.awt.event.ActionListener {
	/**
	 * Parallel code/description arrays for payment forms and plans, passed unchanged to
	 * TelaConfTecla in actionPerformed and setParamClient; index i of a code array pairs with
	 * index i of its description array.
	 */
	private int[] codigosFormas;
	private int[] codigosPlanos;
	private String[] descricoesFormas;
	private String[] descricoesPlanos;

	/**
	 * Client interfaces are only held here so that setParamClient can hand them to the
	 * TelaConfTecla it creates.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	private IntDescricoesGui clienteDescricoes;
	private IntCadastroEstadoMacroOperacaoGui clienteCadastroEstadoMacro;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;

	/**
	 * Returned through getSitCampoNoCadastro; the default is 1 until setSitCadastro changes it.
	 */
	private int sitCadastro = 1;

	/**
	 * Labels shown in the zoom combo; the entry at index i pairs with codZoom[i], and
	 * inicializaListas loads both arrays together.
	 */
	public final static String[] opZoom = new String[] {
		"10%",
		"20%",
		"30%",
		"40%",
		"50%",
		"60%",
		"70%",
		"80%",
		"90%",
		"100%",
		"150%",
		"200%" };
	/**
	 * Codes for the zoom combo, the percentage without the sign; "80" is preselected by
	 * inicializaListas to match the initial zoom.
	 */
	public final static String[] codZoom = new String[] {
		"10",
		"20",
		"30",
		"40",
		"50",
		"60",
		"70",
		"80",
		"90",
		"100",
		"150",
		"200" };
	/**
	 * Largest zoom offered; initialize sizes the key panel for it so the scroll pane can reach
	 * every key at 200%.
	 */
	public final static CSIBigDecimal MAX_ZOOM = new CSIBigDecimal("200");
	private ParametrosCliente paramClient = null;

	/**
	 * Zoom in percent, read by convertToPixel and by the font size in incluiTecla; 80 means keys
	 * are drawn at 80% of their inch size.
	 */
	private CSIBigDecimal zoom = new CSIBigDecimal("80");

	/**
	 * Keyboard extent in inches (the unit convertToPixel multiplies by screen dots per inch), used
	 * only to size the panel in initialize.
	 */
	private static final CSIBigDecimal ALTURA_MAXIMA_TECLADO = new CSIBigDecimal("8.29");
	private static final CSIBigDecimal LARGURA_MAXIMA_TECLADO = new CSIBigDecimal("24.89");
	private ConfTeclado confTeclado = null;

	/**
	 * Created only by the ParametrosCliente constructor and setParamClient; actionPerformed calls
	 * play on it, so one of them must run before a key is clicked.
	 */
	private TelaConfTecla telaConfTecla;
	/**
	 * When this is null, handleException drops the error with no output.
	 */
	private BeanErrorManagerListener errorManager;
	
	private CSIFrame frame =  null;

	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private javax.swing.JPanel ivjpainelTeclado = null;
	private CSIRadioButton ivjrdbAlfaNumerico = null;
	private CSIRadioButton ivjrdbNumerico = null;
	private CSILabel ivjlbLayout = null;
	private CSILabel ivjlbZoom = null;
	private CSICombo ivjcmbLayout = null;
	private CSICombo ivjcmbZoom = null;
	/**
	 * Null while no listener is registered; each fire method checks it before dispatching.
	 */
	protected transient CSILayoutTecladoListener fieldCSILayoutTecladoListenerEventMulticaster = null;
	/**
	 * Routes component events by source: item changes become the four fire calls, and group
	 * notifications add each radio button to ButtonGroup1 so the two become mutually exclusive.
	 */
	class IvjEventHandler
		implements RadioButtonGroupListener, ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getSource() == CSILayoutTeclado.this.getcmbZoom())
				connEtoC6(e);
			if (e.getSource() == CSILayoutTeclado.this.getcmbLayout())
				connEtoC2(e);
			if (e.getSource() == CSILayoutTeclado.this.getrdbAlfaNumerico())
				connEtoC1(e);
			if (e.getSource() == CSILayoutTeclado.this.getrdbNumerico())
				connEtoC4(e);
		};
		public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
			if (e.getSource() == CSILayoutTeclado.this.getrdbNumerico())
				connEtoM1();
			if (e.getSource() == CSILayoutTeclado.this.getrdbAlfaNumerico())
				connEtoM2();
		};
	};
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	CSILayoutTeclado.IvjEventHandler ivjEventHandler = new CSILayoutTeclado.IvjEventHandler();

	/**
	 * Builds and wires the components but leaves telaConfTecla null until setParamClient is
	 * called.
	 */
	public CSILayoutTeclado() {
		super();
		initialize();
	}
	public CSILayoutTeclado(ParametrosCliente param) {
		super();
		paramClient = param;
		// frame is still null at this point because setFrame cannot have run yet, so TelaConfTecla
		// receives a null frame; setParamClient later rebuilds it with the frame current at that
		// time.
		telaConfTecla = new TelaConfTecla(getFrame(), param);
		initialize();
	}
	/**
	 * These constructors skip initialize, so no children are added and no listeners are wired; the
	 * getters still create components on first use.
	 */
	public CSILayoutTeclado(java.awt.LayoutManager layout) {
		super(layout);
	}

	public CSILayoutTeclado(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSILayoutTeclado(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Each key button is named with its key code in incluiTecla, which is what parseInt reads back
	 * here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			// The wait cursor covers the modal edit; it is reset at the end of the method.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			JButton botao = (JButton) e.getSource();
			int codigoTecla = Integer.parseInt(botao.getName());
			ConfTecla conf;
			// A key with no stored configuration starts from a new ConfTecla carrying only its
			// code.
			try {
				conf = getConfTeclado().buscaTecla(new ChaveInteira(codigoTecla));
			} catch (ExcecaoObjetoInexistente inexistente) {
				conf = new ConfTecla(codigoTecla);
			}
			// The dialog receives the current mode and the plan and form lists; a null result
			// leaves both the button text and ConfTeclado unchanged.
			ConfTecla c =
				telaConfTecla.play(
					conf,
					getrdbAlfaNumerico().isSelected(),
					getCodigosPlanos(),
					getDescricoesPlanos(),
					getCodigosFormas(),
					getDescricoesFormas());
			if (c != null) {
				if (getrdbNumerico().isSelected())
					botao.setText(c.getRotuloNumerico());
				else
					botao.setText(c.getRotuloAlfaNumerico());
				// Stores the edited key as a replacement: if a key with the same code exists,
				// inclui throws, the old entry is deleted by its key and the new one is inserted.
				try {
					getConfTeclado().inclui(c);
				} catch (ExcecaoObjetoJaExistente existente) {
					try {
						getConfTeclado().deleta((ChaveInteira) ((Tecla) c).getChave());
						getConfTeclado().inclui(c);
					} catch (Exception e2) {
						// A failure in the delete-and-reinsert path is only logged, so the button
						// may show the new label while ConfTeclado keeps the old entry.
						CSIDebug.println("DEU ERRO ERRO ERRO!");
					}
				}
			} else
				CSIDebug.println("confTecla retornado eh NULO");
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	public void addCSILayoutTecladoListener(CSILayoutTecladoListener newListener) {
		fieldCSILayoutTecladoListenerEventMulticaster = CSILayoutTecladoListenerEventMulticaster.add(fieldCSILayoutTecladoListenerEventMulticaster, newListener);
	}
	/**
	 * op holds the visible texts and cod the matching codes; CSICombo raises
	 * ExcecaoListasInconsistentes when the two lists do not match.
	 */
	public void atualizaListaComboLayout(String[] op, String[] cod) throws ExcecaoListasInconsistentes {
		getcmbLayout().atualizaLista(op, cod);
	}
	/**
	 * The ItemEvent is not passed on: listeners receive a plain EventObject whose source is this
	 * panel, and any Throwable from them goes to handleException.
	 */
	private void connEtoC1(ItemEvent e) {
		try {
			this.fireRdbAlfaNumericoItem_itemStateChanged(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(ItemEvent e) {
		try {
			this.fireCmbLayoutItem_itemStateChanged(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ItemEvent e) {
		try {
			this.fireRdbNumericoItem_itemStateChanged(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(ItemEvent e) {
		try {
			this.fireCmbZoomItem_itemStateChanged(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Called when the numeric radio button reports its group, joining it to the shared
	 * ButtonGroup.
	 */
	private void connEtoM1() {
		try {
			getButtonGroup1().add(getrdbNumerico());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2() {
		try {
			getButtonGroup1().add(getrdbAlfaNumerico());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Scales an inch value by the zoom and by screen dots per inch. Example: 2.5 in at zoom 80
	 * gives 2.5 × 80 = 200, shifted two places to 2.00; at 96 dpi this is 192.00, and intValue
	 * truncates it to 192 pixels.
	 */
	private int convertToPixel(CSIBigDecimal d) {
		// converte polegadas p/ pixels
		// calcula a % do zoom e divide por cem com shift
		d = d.multiply(this.getZoom()).movePointLeft(2);

		// Screen resolution in dots per inch, so the result depends on the display the program
		// runs on.
		int rel = Toolkit.getDefaultToolkit().getScreenResolution();

		CSIBigDecimal relBigDecimal = new CSIBigDecimal(rel + "");
		relBigDecimal = relBigDecimal.multiply(d);
		return relBigDecimal.intValue();
	}
	/**
	 * Disables every child; habilita below restores the same set.
	 */
	public void desabilita() {
		getcmbZoom().desabilita();
		getcmbLayout().desabilita();
		getJScrollPane1().setEnabled(false);
		getlbLayout().desabilita();
		getlbZoom().desabilita();
		getpainelTeclado().setEnabled(false);
		getrdbAlfaNumerico().desabilita();
		getrdbNumerico().desabilita();
	}

	/**
	 * Removes the previous buttons first so that redrawing does not stack keys; labels and sizes
	 * come from confTeclado, the radio selection and zoom as they are at this call.
	 */
	public void desenhaTeclado(TeclaLayout[] teclasLay) {
		getpainelTeclado().removeAll();
		for (int i = 0; i < teclasLay.length; i++) {
			TeclaLayout tLay = (TeclaLayout) teclasLay[i];
			this.incluiTecla(
				tLay.getPosicao(),
				tLay.getCodigoComShift(),
				tLay.getConfiguravel());
		}
		// Repaint redraws the panel after its children were removed and replaced.
		getpainelTeclado().repaint();
	}
	/**
	 * Each fire method returns at once when no listener is registered; otherwise the multicaster
	 * dispatches to every listener.
	 */
	protected void fireCmbLayoutItem_itemStateChanged(java.util.EventObject newEvent) {
		if (fieldCSILayoutTecladoListenerEventMulticaster == null) {
			return;
		};
		fieldCSILayoutTecladoListenerEventMulticaster.cmbLayoutItem_itemStateChanged(newEvent);
	}
	protected void fireCmbZoomItem_itemStateChanged(java.util.EventObject newEvent) {
		if (fieldCSILayoutTecladoListenerEventMulticaster == null) {
			return;
		};
		fieldCSILayoutTecladoListenerEventMulticaster.cmbZoomItem_itemStateChanged(newEvent);
	}
	protected void fireRdbAlfaNumericoItem_itemStateChanged(java.util.EventObject newEvent) {
		if (fieldCSILayoutTecladoListenerEventMulticaster == null) {
			return;
		};
		fieldCSILayoutTecladoListenerEventMulticaster.rdbAlfaNumericoItem_itemStateChanged(newEvent);
	}
	protected void fireRdbNumericoItem_itemStateChanged(java.util.EventObject newEvent) {
		if (fieldCSILayoutTecladoListenerEventMulticaster == null) {
			return;
		};
		fieldCSILayoutTecladoListenerEventMulticaster.rdbNumericoItem_itemStateChanged(newEvent);
	}
	/**
	 * Always returns true.
	 */
	public boolean getAtivaEnter() {
		return true;
	}
	private javax.swing.ButtonGroup getButtonGroup1() {
		if (ivjButtonGroup1 == null) {
			try {
				ivjButtonGroup1 = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjButtonGroup1;
	}

	public IntCadastroEstadoMacroOperacaoGui getClienteCadastroEstadoMacro() {
		return clienteCadastroEstadoMacro;
	}
	public IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
		return clienteCadastroForma;
	}
	public IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
		return clienteCadastroPlano;
	}
	public InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}
	public IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}
	/**
	 * Created once, with a width of 30 for layouts; if creation throws, the error goes to
	 * handleException and the getter returns null.
	 */
	public com.fensaro.services.gui.dataInput.CSICombo getcmbLayout() {
		if (ivjcmbLayout == null) {
			try {
				ivjcmbLayout = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcmbLayout.setName("cmbLayout");
				ivjcmbLayout.setTamanho(30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjcmbLayout;
	}
	public com.fensaro.services.gui.dataInput.CSICombo getcmbZoom() {
		if (ivjcmbZoom == null) {
			try {
				ivjcmbZoom = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcmbZoom.setName("cmbZoom");
				ivjcmbZoom.setTamanho(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjcmbZoom;
	}

	public int[] getCodigosFormas() {
		return codigosFormas;
	}
	public int[] getCodigosPlanos() {
		return codigosPlanos;
	}
	public ConfTeclado getConfTeclado() {
		return confTeclado;
	}
	public String[] getDescricoesFormas() {
		return descricoesFormas;
	}
	public String[] getDescricoesPlanos() {
		return descricoesPlanos;
	}
	public CSIFrame getFrame() {
		return frame;
	}
	/**
	 * The scroll pane shows the key panel as its viewport and adds a horizontal scroll bar only
	 * when the keys are wider than the view.
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				// The field is already assigned here, so this call returns the same pane instead
				// of creating another.
				getJScrollPane1().setViewportView(getpainelTeclado());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJScrollPane1;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbLayout() {
		if (ivjlbLayout == null) {
			try {
				ivjlbLayout = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbLayout.setName("lbLayout");
				ivjlbLayout.setText("Layouts:_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjlbLayout;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbZoom() {
		if (ivjlbZoom == null) {
			try {
				ivjlbZoom = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbZoom.setName("lbZoom");
				ivjlbZoom.setText("Zoom:_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjlbZoom;
	}
	/**
	 * Absolute positioning (null layout) means each key relies on the setBounds call in
	 * incluiTecla; the preferred size set here is overwritten in initialize.
	 */
	private javax.swing.JPanel getpainelTeclado() {
		if (ivjpainelTeclado == null) {
			try {
				ivjpainelTeclado = new javax.swing.JPanel();
				ivjpainelTeclado.setName("painelTeclado");
				ivjpainelTeclado.setAutoscrolls(true);
				ivjpainelTeclado.setPreferredSize(new java.awt.Dimension(300, 300));
				ivjpainelTeclado.setLayout(null);
				ivjpainelTeclado.setBounds(0, 0, 10, 10);
				ivjpainelTeclado.setMinimumSize(new java.awt.Dimension(300, 300));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjpainelTeclado;
	}

	public ParametrosCliente getParamClient() {
		return paramClient;
	}

	public CSIRadioButton getrdbAlfaNumerico() {
		if (ivjrdbAlfaNumerico == null) {
			try {
				ivjrdbAlfaNumerico = new CSIRadioButton();
				ivjrdbAlfaNumerico.setName("rdbAlfaNumerico");
				ivjrdbAlfaNumerico.setText("AlfaNumerico_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjrdbAlfaNumerico;
	}
	public CSIRadioButton getrdbNumerico() {
		if (ivjrdbNumerico == null) {
			try {
				ivjrdbNumerico = new CSIRadioButton();
				ivjrdbNumerico.setName("rdbNumerico");
				// Numeric is the default mode, so keys show numeric labels until the alphanumeric
				// button is chosen.
				ivjrdbNumerico.setSelected(true);
				ivjrdbNumerico.setText("Numerico_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjrdbNumerico;
	}

	private int getSitCadastro() {
		return sitCadastro;
	}

	/**
	 * Exposes the registration state stored by setSitCadastro.
	 */
	public int getSitCampoNoCadastro() {
		return getSitCadastro();
	}

	public TelaConfTecla getTelaConfTecla() {
		return telaConfTecla;
	}

	public CSIBigDecimal getZoom() {
		return zoom;
	}
	public void habilita() {
		getcmbZoom().habilita();
		getcmbLayout().habilita();
		getJScrollPane1().setEnabled(true);
		getlbLayout().habilita();
		getlbZoom().habilita();
		getpainelTeclado().setEnabled(true);
		getrdbAlfaNumerico().habilita();
		getrdbNumerico().habilita();
	}

	/**
	 * Routes every exception caught in this panel to the error manager, if one has been set.
	 */
	private void handleException(java.lang.Throwable exception) {
		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}
	}

	/**
	 * Only the two combos count toward focus; the radio buttons and key buttons are ignored.
	 */
	public boolean hasFocus() {
		if (getcmbLayout().hasFocus() || getcmbZoom().hasFocus())
			return true;
		else
			return false;
	}

	/**
	 * Adds one key button: label from ConfTeclado, font and bounds from the zoom, and a colour and
	 * enabled state from configuravel.
	 */
	public void incluiTecla(Retangulo d, int codigoTecla, boolean configuravel) {
		JButton botao2 = new JButton();
		try {
			// If ConfTeclado is null or has no entry for this key, the exception is caught below
			// and the button is left without text.
			if (getConfTeclado() != null) {
				ChaveInteira chaveInt = new ChaveInteira(codigoTecla);
				ConfTecla confTecla = getConfTeclado().buscaTecla(chaveInt);
				CSIDebug.println("******************************");
				CSIDebug.println("ACHOU CONFTECLA:" + codigoTecla);
				if (getrdbNumerico().isSelected())
					botao2.setText(confTecla.getRotuloNumerico());
				else
					botao2.setText(confTecla.getRotuloAlfaNumerico());
			} else
				CSIDebug.println("CSILayoutTeclado -> inlcuiTecla -> getConfTeclado NULO!");
		} catch (Exception e) {
			CSIDebug.println("EXCECAO");
		}

		// Font size follows the zoom: zoom × DEZ, shifted two decimal places and truncated by
		// intValue.
		CSIBigDecimal tamFonte = getZoom().multiply(CSIBigDecimal.DEZ).movePointLeft(2);

		botao2.setFont(new Font("dialog", Font.PLAIN, tamFonte.intValue()));

		Insets inSets = new Insets(2, 0, 2, 0);
		botao2.setMargin(inSets);
		// The key code kept as the name is how actionPerformed finds the key, and it is also the
		// constraint string passed to add.
		botao2.setName(Integer.toString(codigoTecla));

		// Each position gets a 6 pixel offset from the panel edge; width comes from getLargura and
		// height from getAltura, in setBounds order.
		int x = convertToPixel(d.getX()) + 6;
		int y = convertToPixel(d.getY()) + 6;
		int h = convertToPixel(d.getLargura());
		int v = convertToPixel(d.getAltura());

		botao2.setBounds(x, y, h, v);

		botao2.addActionListener(this);
		botao2.setBackground(new Color(130, 170, 170));
		botao2.setForeground(new Color(255, 255, 255));
		// Non-configurable keys are grey and disabled, so they never reach actionPerformed.
		if (!configuravel) {
			botao2.setBackground(new Color(170, 170, 170));
			botao2.setEnabled(false);
		}
		try {
			getpainelTeclado().add(botao2.getName(), botao2);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	public int indiceSelecionadoComboLayout() {
		return getcmbLayout().getSelectedIndex();
	}

	/**
	 * Fills the zoom combo from opZoom and codZoom and selects "80", matching the initial zoom;
	 * any failure is ignored and leaves the combo as CSICombo left it.
	 */
	public void inicializaListas() {
		try {
			this.getcmbZoom().atualizaLista(opZoom, codZoom);
			this.getcmbZoom().localizaCodigo("80", true);
		} catch (ExcecaoListasInconsistentes listasErradas) {
		} catch (ExcecaoCodigoNaoEncontrado codigoErrado) {
		} catch (ExcecaoComboNaoInicializadoComCodigos codigoNaoInicializado) {
		}
	}

	/**
	 * Group listeners are registered before item listeners; the item listeners turn combo and
	 * radio changes into fire calls.
	 */
	private void initConnections() throws java.lang.Exception {
		getrdbNumerico().addRadioButtonGroupListener(ivjEventHandler);
		getrdbAlfaNumerico().addRadioButtonGroupListener(ivjEventHandler);
		getcmbZoom().addItemListener(ivjEventHandler);
		getcmbLayout().addItemListener(ivjEventHandler);
		getrdbAlfaNumerico().addItemListener(ivjEventHandler);
		getrdbNumerico().addItemListener(ivjEventHandler);
	}

	/**
	 * Grid rows: row 0 holds the layout label and combo and the zoom label and combo, row 1 the
	 * two radio buttons, and row 2 the scroll pane, which spans five columns and takes all extra
	 * space.
	 */
	private void initialize() {
		try {
			this.setName("CSIConfTecladoDisponivel");
			this.setLayout(new GridBagLayout());
			this.setSize(550, 225);
			this.setMaximumSize(new Dimension(640, 480));
			GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 2;
			constraintsJScrollPane1.gridwidth = 5;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new Insets(12, 0, 0, 0);
			this.add(getJScrollPane1(), constraintsJScrollPane1);

			GridBagConstraints constraintsrdbNumerico = new GridBagConstraints();
			constraintsrdbNumerico.gridx = 0;
			constraintsrdbNumerico.gridy = 1;
			constraintsrdbNumerico.gridwidth = 2;
			constraintsrdbNumerico.anchor = GridBagConstraints.WEST;
			constraintsrdbNumerico.insets = new Insets(6, 0, 0, 12);
			this.add(getrdbNumerico(), constraintsrdbNumerico);

			GridBagConstraints constraintsrdbAlfaNumerico = new GridBagConstraints();
			constraintsrdbAlfaNumerico.gridx = 2;
			constraintsrdbAlfaNumerico.gridy = 1;
			constraintsrdbAlfaNumerico.anchor = GridBagConstraints.WEST;
			constraintsrdbAlfaNumerico.insets = new Insets(6, 0, 0, 12);
			this.add(getrdbAlfaNumerico(), constraintsrdbAlfaNumerico);

			GridBagConstraints constraintslbLayout = new GridBagConstraints();
			constraintslbLayout.gridx = 0;
			constraintslbLayout.gridy = 0;
			constraintslbLayout.anchor = GridBagConstraints.WEST;
			constraintslbLayout.insets = new Insets(0, 0, 0, 12);
			this.add(getlbLayout(), constraintslbLayout);

			GridBagConstraints constraintslbZoom = new GridBagConstraints();
			constraintslbZoom.gridx = 3;
			constraintslbZoom.gridy = 0;
			constraintslbZoom.anchor = GridBagConstraints.WEST;
			constraintslbZoom.insets = new Insets(0, 0, 0, 12);
			this.add(getlbZoom(), constraintslbZoom);

			GridBagConstraints constraintscmbLayout = new GridBagConstraints();
			constraintscmbLayout.gridx = 1;
			constraintscmbLayout.gridy = 0;
			constraintscmbLayout.gridwidth = 2;
			constraintscmbLayout.anchor = GridBagConstraints.WEST;
			constraintscmbLayout.insets = new Insets(0, 0, 0, 12);
			this.add(getcmbLayout(), constraintscmbLayout);

			GridBagConstraints constraintscmbZoom = new GridBagConstraints();
			constraintscmbZoom.gridx = 4;
			constraintscmbZoom.gridy = 0;
			constraintscmbZoom.anchor = GridBagConstraints.WEST;
			this.add(getcmbZoom(), constraintscmbZoom);

			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		// Sizes the panel for the largest zoom. Example at 96 dpi with zoom 80: width 24.89 × 200
		// / 100 = 49.78, then convertToPixel gives 49.78 × 80 / 100 × 96 ≈ 3823 px; height 8.29
		// becomes 16.58 and then about 1273 px.
		CSIBigDecimal largura = LARGURA_MAXIMA_TECLADO.multiply(MAX_ZOOM).movePointLeft(2);
		CSIBigDecimal altura = ALTURA_MAXIMA_TECLADO.multiply(MAX_ZOOM).movePointLeft(2);

		// Computed once, with the zoom current at construction; a later setZoom does not change
		// this preferred size.
		getpainelTeclado().setPreferredSize(
			new Dimension(convertToPixel(largura), convertToPixel(altura)));

		// Each scroll-arrow click moves the view by 40 pixels in either direction.
		getJScrollPane1().getHorizontalScrollBar().setUnitIncrement(40);
		getJScrollPane1().getVerticalScrollBar().setUnitIncrement(40);
	}
	/**
	 * Returns to numeric mode and removes every key button; ConfTeclado and the combos are left as
	 * they were.
	 */
	public void limpa() {
		getrdbNumerico().setSelected(true);
		getrdbAlfaNumerico().setSelected(false);
		getpainelTeclado().removeAll();
	}
	public static void main(java.lang.String[] args) {
	}
	/**
	 * Returns the multicaster without newListener; when the last listener is removed, the fire
	 * methods see null again.
	 */
	public void removeCSILayoutTecladoListener(CSILayoutTecladoListener newListener) {
		fieldCSILayoutTecladoListenerEventMulticaster = CSILayoutTecladoListenerEventMulticaster.remove(fieldCSILayoutTecladoListenerEventMulticaster, newListener);
	}
	
	public void selecionaIndiceComboLayout(int indice) {
		getcmbLayout().setSelectedIndex(indice);
	}
	/**
	 * Receives the exceptions that handleException forwards.
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}

	public void setClienteCadastroEstadoMacro(IntCadastroEstadoMacroOperacaoGui cliEv) {
		clienteCadastroEstadoMacro = cliEv;
	}
	public void setClienteCadastroForma(IntCadastroFormasRecebimentoGui valor) {
		clienteCadastroForma = valor;
	}
	public void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui valor) {
		clienteCadastroPlano = valor;
	}

	public void setClienteDataSource(InterfaceDataSourceGui intDS) {
		clienteDataSource = intDS;
	}
	public void setClienteDescricoes(IntDescricoesGui intDS) {
		clienteDescricoes = intDS;
	}

	public void setCodigosFormas(int[] novoCod) {
		codigosFormas = novoCod;
	}
	public void setCodigosPlanos(int[] novoCod) {
		codigosPlanos = novoCod;
	}
	public void setConfTeclado(ConfTeclado param) {
		confTeclado = param;
	}
	public void setDescricoesFormas(String[] novaDesc) {
		descricoesFormas = novaDesc;
	}
	public void setDescricoesPlanos(String[] novaDesc) {
		descricoesPlanos = novaDesc;
	}
	public void setFrame(CSIFrame f) {
		frame = f;
	}
	/**
	 * Creates a new TelaConfTecla and copies into it the frame, client interfaces, codes and
	 * descriptions that are current at this call, so those setters must run first.
	 */
	public void setParamClient(ParametrosCliente param) {
		paramClient = param;
		telaConfTecla = new TelaConfTecla(getFrame(), param);
		telaConfTecla.setClienteDataSource(getClienteDataSource());
		telaConfTecla.setClienteDescricoes(getClienteDescricoes());
		telaConfTecla.setClienteCadastroForma(getClienteCadastroForma());
		telaConfTecla.setClienteCadastroPlano(getClienteCadastroPlano());
		telaConfTecla.setClienteCadastroEstadoMacro(getClienteCadastroEstadoMacro());
		telaConfTecla.setCodigosFormas(getCodigosFormas());
		telaConfTecla.setCodigosPlanos(getCodigosPlanos());
		telaConfTecla.setDescricoesFormas(getDescricoesFormas());
		telaConfTecla.setDescricoesPlanos(getDescricoesPlanos());
		// Reloads the zoom combo and selects 80% each time the parameters are set.
		inicializaListas();
	}

	/**
	 * Stored only for getSitCampoNoCadastro.
	 */
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}

	public void setValorDefault(Object obj) {
	}

	/**
	 * Applies only to keys drawn afterwards; existing buttons keep their size and font until
	 * desenhaTeclado runs again.
	 */
	public void setZoom(CSIBigDecimal novoZoom) {
		zoom = novoZoom;
	}
}
