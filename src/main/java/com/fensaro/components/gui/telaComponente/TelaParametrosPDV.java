/*
 * Swing maintenance screen for one PDV configuration record, keyed by a store code followed by a
 * component number and built on CSIManutencaoCadastro. The full constructor checks and stores the
 * service clients and the plan and form arrays, registers listeners, and hands the same clients to
 * the peripheral-icons panel. Each widget field is created lazily by its get method and reused
 * afterwards. carregaDadosTela fetches the record and fills the general tab, the peripherals panel
 * and the screens tab; montaDado fetches it again and overlays only the sections whose "use group"
 * checkbox is cleared, and validaDadosTela checks those same sections. The version number and
 * peripheral snapshot saved by carregaDadosTela are read back by montaDado, and tipoOperacao
 * together with frameSuporte drive the extra steps in play.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTeclado;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfPDV;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTecladoLayoutGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTelaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.comm.interfacesGui.IntConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.inumeric.INumeric;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Implements the load, build, validate and control-adjust methods for this record, and draws
 * constants, messages, session, client parameters and version number from CSIManutencaoCadastro.
 */
public class TelaParametrosPDV extends CSIManutencaoCadastro {

	/**
	 * Payment plan and receipt form codes, with their descriptions, set by the constructor as
	 * parallel arrays. This class only stores and returns them; the constructor passes the same
	 * arrays to the peripheral-icons panel.
	 */
	int[] codigosPlanos;
	int[] codigosFormas;
	String[] descricoesPlanos;
	String[] descricoesFormas;
	/**
	 * Label-type combo contents, rebuilt in inicializaInternacionalizacao as two three-element
	 * parallel arrays. The codes are the PARAM_COMBO_* key strings, and the descriptions are those
	 * keys looked up through getConstantes.
	 */
	String[] descTipoEtiqueta;
	String[] codTipoEtiqueta;
	
	private IntCadastroTipoPerifericoGui clienteCadastroTipoPeriferico;
	private IntCadastroTecladoLayoutGui clienteCadastroTecladoLayout;
	/**
	 * Source of preselected components for play. It stays null unless setFrameSuporte is called,
	 * and play ignores it unless tipoOperacao is 1.
	 */
	private InterfaceEvento frameSuporte = null;
	/**
	 * Read only by play. A value of 1 makes play load the components selected in frameSuporte,
	 * after which play resets it to 0 so the next play skips that step.
	 */
	private int tipoOperacao = 0;
	private IntCadastroConfComponenteGui clienteComponente;
	private InterfaceDataSourceGui clienteDataSource;
	private IntDescricoesGui clienteDescricoes;
	private IntCadastroEstadoMacroOperacaoGui clienteCadastroEstMacro;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntConfComponenteGui clienteConfComponente;
	private IntCadastroGrupoComponenteGui clienteGrupo;
	private IntCadastroTelaPDVGui clienteTela;
	private IntCadastroDicionarioGui clienteDicionario;
	/**
	 * Four flags in the order inclusion, alteration, deletion, search, filled by setAcesso from
	 * the constructor's array and forwarded to confTelas in inicializaControlesGraficos.
	 */
	private boolean[] acesso;
	private ParametrosInternacionalizacao paramsInt;

	/**
	 * Widget fields stay null until their matching get method runs. Each get method builds and
	 * configures its widget on the first call and returns the same instance afterwards, so code
	 * reaches widgets through the getters rather than the fields.
	 */
	private CSIAccessButtons ivjcsiAccessButtons = null;
	private CSIControlButtons ivjcsiControlButtons = null;
	private CSIFrame ivjframeParametrosPDV = null;
	private CSILabel ivjlbCodigo = null;
	private CSINumeric ivjnmCodigo = null;
	private JPanel ivjpainelPrincipal = null;
	private JTabbedPane ivjpastas = null;
	private JPanel ivjtabGeral = null;
	private JPanel ivjtabPerifericos = null;
	private CSIConfGeral ivjconfGeral = null;
	private JPanel ivjJPanel1 = null;
	private CSIIconesPerifericos ivjiconesPeriferico = null;
	private JPanel ivjJPanel2 = null;
	private CSICheckBox ivjchkHoje = null;
	private JPanel ivjtabTelas = null;

	/**
	 * Single listener instance. initConnections registers it on the frame and on both group
	 * checkboxes, and it routes events back into this screen by comparing the event source with
	 * the getter results.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Keys passed to getConstantes().busca for localized text. The string value is the key sent,
	 * not the constant name, so PARAM_TAB_GERAL looks up RECEB_GERAL and PARAM_LABEL_OK looks up
	 * MSG_BT_01.
	 */
	private static final String PARAM_TIT_JANELA = "PARAM_TIT_JANELA";
	private static final String PARAM_LABEL_COMP = "PARAM_LABEL_COMP";
	private static final String PARAM_TAB_GERAL = "RECEB_GERAL";
	private static final String PARAM_TAB_PERIFERICOS = "PARAM_TAB_PERIFERICOS";
	private static final String PARAM_TAB_TELAS = "PARAM_TAB_TELAS";
	private static final String PARAM_CHECK_GRUPO = "PARAM_CHECK_GRUPO";
	private static final String PARAM_CHECK_TROCO = "PARAM_CHECK_TROCO";
	private static final String PARAM_LABEL_TROCO = "PARAM_LABEL_TROCO";
	private static final String PARAM_LABEL_LOGIN = "PARAM_LABEL_LOGIN";
	private static final String PARAM_LABEL_DIAS_BACKUP = "PARAM_LABEL_DIAS_BACKUP";
	private static final String PARAM_LABEL_DESCONTO_CUPOM = "PARAM_LABEL_DESCONTO_CUPOM";
	private static final String PARAM_LABEL_TIPO_ETIQUETA = "PARAM_LABEL_TIPO_ETIQUETA";
	private static final String PARAM_LABEL_PESO_METRAGEM = "PARAM_LABEL_PESO_METRAGEM";
	private static final String PARAM_LABEL_VALOR_VENDA = "PARAM_LABEL_VALOR_VENDA";
	private static final String PARAM_LABEL_DESCANSO_TELA = "PARAM_LABEL_DESCANSO_TELA";
	private static final String PARAM_LABEL_GRAVA_LOG = "PARAM_LABEL_GRAVA_LOG";
	private static final String PARAM_LABEL_TELAS_DEFINIDAS = "PARAM_LABEL_TELAS_DEFINIDAS";
	private static final String PARAM_BOTAO_DEFINIR_TELA = "PARAM_BOTAO_DEFINIR_TELA";
	private static final String PARAM_COLUNA_TIPO_TELA = "PARAM_COLUNA_TIPO_TELA";
	private static final String PARAM_COLUNA_DESC_TELA = "PARAM_COLUNA_DESC_TELA";
	/**
	 * These three values are both the codes stored in the label-type combo and the keys used to
	 * fetch their descriptions. PARAM_COMBO_PRECO is also the code made active when the combo is
	 * built.
	 */
	private static final String PARAM_COMBO_PRECO = "preco_sem_decimais";
	private static final String PARAM_COMBO_PRECO_DECIMAL = "preco_com_decimais";
	private static final String PARAM_COMBO_QUANTIDADE = "quantidade";
	private static final String PARAM_LABEL_OK = "MSG_BT_01";
	private static final String PARAM_LABEL_CANCELA = "MSG_BT_99";
	private static final String PARAM_LABEL_LIMPAR = "MSG_BT_09";
	/**
	 * PERIFERICO_MODELO and PERIFERICO_CONFIG each label both the generic peripheral editor and
	 * the keyboard editor.
	 */
	private static final String PERIFERICO_MODELO = "PERIFERICO_MODELO";
	private static final String PERIFERICO_CONFIG = "PERIFERICO_CONFIG";
	private static final String TELA_IMPRESSORA_TIT = "TELA_IMPRESSORA_TIT";
	private static final String TELA_PIN_TIT = "TELA_PIN_TIT";
	private static final String TELA_TECLADO_TIT = "TELA_TECLADO_TIT";
	private static final String PARAM_TAB_PARAM = "RECEB_PARAM";
	private static final String PARAM_TAB_TECLAS = "PARAM_TAB_TECLAS";
	private static final String PARAM_COLUNA_PARAM = "PARAM_COLUNA_PARAM";
	private static final String PARAM_COLUNA_VALOR = "LABEL_VALOR";
	private static final String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static final String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static final String COMPONENTE_BUSCA_POR_DESC = "COMPONENTE_BUSCA_POR_DESC";
	private static final String TELA_SCANNER_TIT = "TELA_SCANNER_TIT";
	private static final String CONF_TECLADO_NUMERICO = "CONF_TECLADO_NUMERICO";
	private static final String CONF_TECLADO_ALFA = "CONF_TECLADO_ALFA";
	private static final String CONF_TECLADO_LAYOUT = "CONF_TECLADO_LAYOUT";
	private static final String CONF_TECLADO_ZOOM = "CONF_TECLADO_ZOOM";
	private static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";
	private static final String LA_DESC_LOJA = "LA_DESC_LOJA";
	private static final String LOJA_INEXISTENTE = "LOJA_INEXISTENTE";
	/**
	 * Message keys shown by validaDadosTela, one per range check on the general tab: COM39 for
	 * backup days, COM40 for coupon discount, COM42 for weight or metering, COM43 for item value
	 * and COM44 for screen rest time.
	 */
	private static final String COM39 = "COM39";
	private static final String COM40 = "COM40";
	private static final String COM42 = "COM42";
	private static final String COM43 = "COM43";
	private static final String COM44 = "COM44";

	/**
	 * Snapshot of the peripherals loaded by carregaDadosTela, held as new entries that carry only
	 * the logical name and the operation exclusao; montaDado sends them ahead of the current list.
	 * It is null until a load runs with the peripherals checkbox cleared, and a load with that box
	 * selected leaves it as it was.
	 */
	private Vector vetorPerifericosInicial = null;
	private CSIConfTelas ivjconfTelas = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private CSICheckBox ivjcheckGrupoGeral = null;
	private CSICheckBox ivjcheckGrupoPerifericos = null;
	private CSIBrowserIntegrator ivjintLoja = null;
	private CSILabel ivjlblLoja = null;

	/**
	 * Routes item events from the two group checkboxes, and the frame's windowOpened event, to the
	 * connEtoC methods; the other window callbacks do nothing.
	 */
	class IvjEventHandler implements ItemListener, WindowListener {
		public void itemStateChanged(ItemEvent e) {
			// The comparison is by identity. It works because the getters return the same lazily
			// built instance that initConnections registered.
			if (e.getSource() == TelaParametrosPDV.this.getcheckGrupoGeral())
				connEtoC1(e);
			if (e.getSource() == TelaParametrosPDV.this.getcheckGrupoPerifericos())
				connEtoC3(e);
		};

		public void windowActivated(WindowEvent e) {
		};

		public void windowClosed(WindowEvent e) {
		};

		public void windowClosing(WindowEvent e) {
		};

		public void windowDeactivated(WindowEvent e) {
		};

		public void windowDeiconified(WindowEvent e) {
		};

		public void windowIconified(WindowEvent e) {
		};

		/**
		 * Only the opened event is forwarded, and only when it comes from this screen's frame.
		 */
		public void windowOpened(WindowEvent e) {
			if (e.getSource() == TelaParametrosPDV.this.getframeParametrosPDV())
				connEtoC2(e);
		};
	};

	/**
	 * Registers listeners only. The service clients, code arrays and access flags stay null, so
	 * inicializaControlesGraficos, which indexes the access flags, depends on the full
	 * constructor.
	 */
	public TelaParametrosPDV() {
		super();
		initialize();
	}

	/**
	 * Stores and checks every client before initialize runs. The setters for the component, data
	 * source, dictionary, group, screen, internationalization and peripheral-type clients throw
	 * ExcecaoDadoInvalido on null, which aborts construction. acs must hold at least four flags,
	 * read as inclusion, alteration, deletion and search.
	 */
	public TelaParametrosPDV(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroConfComponenteGui cliComponente, InterfaceDataSourceGui intDSource, IntDescricoesGui intDesc, IntCadastroTipoPerifericoGui intTipoPeri, IntCadastroTecladoLayoutGui intTeclado, IntCadastroFormasRecebimentoGui intForma, IntCadastroEstadoMacroOperacaoGui intEv, IntCadastroPlanoPagamentoGui intPlano, IntConfComponenteGui intConf, int[] codPlanos, String[] descPlanos, int[] codFormas, String[] descFormas, IntCadastroGrupoComponenteGui cliGrupo, IntCadastroTelaPDVGui cliTela, IntCadastroDicionarioGui cliDic, boolean[] acs, ParametrosInternacionalizacao paramsI) throws ExcecaoDadoInvalido {
		super(paramClient, newClienteEntradaLote);

		setClienteCadastroForma(intForma);
		setClienteCadastroPlano(intPlano);
		setClienteCadastroEstMacro(intEv);
		setClienteConfComp(intConf);
		setClientCadastroTipoPeriferico(intTipoPeri);
		setClienteCadastroTecladoLayout(intTeclado);
		setClienteComponente(cliComponente);
		setClienteDataSource(intDSource);
		setClienteDescricoes(intDesc);
		setClienteGrupo(cliGrupo);
		setClienteTela(cliTela);
		setClienteDicionario(cliDic);
		setAcesso(acs[0], acs[1], acs[2], acs[3]);
		setParametrosInternacionalizacao(paramsI);
		setCodigosFormas(codFormas);
		setCodigosPlanos(codPlanos);
		setDescricoesFormas(descFormas);
		setDescricoesPlanos(descPlanos);

		// initialize registers listeners, which already creates the frame and both checkboxes, so
		// the next call returns the existing frame.
		initialize();
		getframeParametrosPDV();
		// The image URL is set through the CSIFrame class rather than through this instance; this
		// frame then gets the client icon.
		CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
		getframeParametrosPDV().setIcone(getParamClient().getIcone());

		// The peripheral-icons panel gets this frame and the same clients and plan and form arrays
		// as this screen, so its dialogs work against the same services.
		geticonesPeriferico().setFrame(getframeParametrosPDV());

		geticonesPeriferico().setClienteCadastroTecladoLayout(intTeclado);

		// intTipoPeri has already passed this class's null check in the setter call above. An
		// ExcecaoDadoInvalido from the panel's own setter is ignored, and construction goes on.
		try {
			geticonesPeriferico().setClientCadastroTipoPeriferico(intTipoPeri);
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido_p) {
		}
		geticonesPeriferico().setClienteCadastroForma(intForma);
		geticonesPeriferico().setClienteCadastroPlano(intPlano);
		geticonesPeriferico().setClienteCadastroEstadoMacro(intEv);
		geticonesPeriferico().setClienteConfComp(intConf);
		geticonesPeriferico().setClienteDataSource(intDSource);
		geticonesPeriferico().setClienteDescricoes(intDesc);
		geticonesPeriferico().setCodigosFormas(codFormas);
		geticonesPeriferico().setCodigosPlanos(codPlanos);
		geticonesPeriferico().setDescricoesFormas(descFormas);
		geticonesPeriferico().setDescricoesPlanos(descPlanos);
		geticonesPeriferico().setParamClient(getParamClient());
	}

	/**
	 * Sets a fixed button state: alteration and access are enabled, while inclusion, deletion and
	 * new are disabled.
	 */
	public void acessoOperacoes() {
		getcsiControlButtons().sethabilitaFuncaoInclui(false);
		getcsiControlButtons().sethabilitaFuncaoAltera(true);
		getcsiControlButtons().sethabilitaFuncaoExclui(false);
		getcsiAccessButtons().sethabilitaFuncaoAcesso(true);
		getcsiAccessButtons().sethabilitaFuncaoNovo(false);
	}

	/**
	 * Brings the two sections in line with their checkboxes, using the same rule as the item
	 * handlers: a selected "use group" box disables its panel and a cleared one enables it. play
	 * calls this after switching to alteration.
	 */
	public void ajustaControlesAlteracao() {
		CSIDebug.println("----------------------TelaParametrosPDV -> ajustaControlesAlteracao -> cheguei");
		if (getcheckGrupoGeral().isSelected())
			getconfGeral().desabilita();
		else
			getconfGeral().habilita();
		if (getcheckGrupoPerifericos().isSelected())
			geticonesPeriferico().desabilita();
		else
			geticonesPeriferico().habilita();
		CSIDebug.println("----------------------TelaParametrosPDV -> ajustaControlesAlteracao -> vou sair");
	}

	public void ajustaControlesInclusao() {
	}

	/**
	 * Writes the general-tab defaults and then moves focus to the store field. The defaults equal
	 * the upper limits that validaDadosTela accepts for weight (9999.999, scale 3) and item value
	 * (9999999.99, scale 2). 50.00 lies inside the accepted discount range, which runs from 0 up
	 * to but not including 100.
	 */
	public void ajustaFocoBotoesControle() {
		try {
			getconfGeral().getpcDescMaxCupom().setValor(new CSIBigDecimal("50.00", 2));
			getconfGeral().getpcPesoMetragemMax().setValor(new CSIBigDecimal("9999.999", 3));
			getconfGeral().getchkGravaLog().setSelected(true);
			getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
			getconfGeral().getcmbTipoEtiqueta().setValorDefault(new Integer(0));
			getconfGeral().getmnValorMaxVendaItem().setValor(new CSIBigDecimal("9999999.99", 2));
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		// Backup days and rest time sit in their own try blocks, so a rejected value in one does
		// not skip the other or the focus request.
		try {
			getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		try {
			getconfGeral().getnmTempoDescanosTela().setValor(120);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		// Focus goes to the store selector, whose code is the first part of the record key.
		getintLoja().requestFocus();
		CSIDebug.println("----------------------TelaParametrosPDV -> ajustaBotoesControles -> sai");
	}

	public void ajustaFocoEmCriticas(String codMsg) {
	}

	public void ajustaFocoErroBotoesAcesso() {
	}

	/**
	 * Loads the record whose key is the store code followed directly by the component number, with
	 * no separator: store 12 and number 3 give key 123. Exceptions from the fetch reach the
	 * caller. A record of the wrong type raises ExcecaoObjetoInexistente after only the version
	 * number has been stored.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// The code field must hold a number here, because getNumeric() is dereferenced. The
		// trailing append of an empty string adds nothing.
		String chave = new StringBuffer(String.valueOf(getintLoja().getCodigo())).append(String.valueOf(getnmCodigo().getNumeric().intValue())).append("").toString();
		DadosConfComponente confComp = null;
		DadosConfPDV confPDV = null;

		confComp = getClienteComponente().buscaDadosConfComponente(getSessaoComp(), chave);

		// The saved version is what montaDado later stamps on the record it builds.
		setNumVersaoObj(((DadosGerais)confComp).getNumeroVersao());

		// Only records whose type value is 01 or 10 are accepted; any other type is reported as
		// nonexistent.
		if (!(confComp.getTipo().getValor().equals("01") || confComp.getTipo().getValor().equals("10")))
			throw new ExcecaoObjetoInexistente();

		confPDV = (DadosConfPDV)confComp;
		// The fund-change flag maps inversely to the checkbox. UsaFundoTroco clears the box and
		// leaves the amount field as it was; any other value selects the box and loads the stored
		// amount. montaDado applies the reverse mapping.
		if (confPDV.getUsoFundoTroco().getValor().equals("UsaFundoTroco")) {
			getconfGeral().getchkDigitarFundoTroco().setSelected(false);
		} else {
			getconfGeral().getchkDigitarFundoTroco().setSelected(true);
			getconfGeral().gettxtFundoTroco().setValor(confPDV.getValorFundoTroco().getValor());
		}

		// Each integer field is set in its own try block. A stored value that the field rejects
		// leaves that field's previous content, and the rest of the record still loads.
		try {
			getconfGeral().getnmQtdMaxLogin().setValor(((DadosConfComponente)confPDV).getQtdMaximaInteracoesLogin().getValor());
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido_a) {
		}

		try {
			getconfGeral().getnmQtdMaxDiasBkp().setValor(((DadosConfComponente)confPDV).getQtdMaxDiasBackupLocal().getValor());
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido_a) {
		}

		getconfGeral().getpcDescMaxCupom().setValor(((DadosConfComponente)confPDV).getDescontoCupomMax().getValor());

		try {
			// A stored label-type code that the combo rejects is ignored, and the combo keeps its
			// current selection.
			getconfGeral().getcmbTipoEtiqueta().setCodigoAtivo(((DadosConfComponente)confPDV).getTipoDadoEtiqueta().getValor());
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido_a) {
		}

		getconfGeral().getpcPesoMetragemMax().setValor(((DadosConfComponente)confPDV).getQuantidadeMax().getValor());
		getconfGeral().getmnValorMaxVendaItem().setValor(((DadosConfComponente)confPDV).getValorItemMax().getValor());
		getconfGeral().getchkGravaLog().setSelected(confPDV.getGravaLog().getValor());
		try {
			getconfGeral().getnmTempoDescanosTela().setValor(confPDV.getTempoDescansoTela().getValor());
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido_a) {
		}

		// The panel receives the whole record. montaDado and validaDadosTela later read the edited
		// peripheral list back through the panel's getConfComponente.
		geticonesPeriferico().setConfComponente(confPDV);

		// The checkbox states come from the record, not from the defaults set in
		// inicializaControlesGraficos.
		getcheckGrupoGeral().setSelected(confComp.getCheckGrupoGeral().getValor());
		getcheckGrupoPerifericos().setSelected(confComp.getCheckGrupoPerifericos().getValor());

		// The screens tab needs the params, the record and the data source before preencheTabela
		// fills its table.
		getconfTelas().setParams(getParamClient());
		getconfTelas().setComponente(confComp);
		getconfTelas().setClienteDataSource(getClienteDataSource());
		getconfTelas().preencheTabela();
		// The snapshot is taken only when the record uses its own peripherals. With the group box
		// selected, montaDado sends no peripheral list.
		if (!getcheckGrupoPerifericos().isSelected()) {
			// keeps the loaded peripherals, marked for deletion, to be sent before the new ones on save
			Vector aux = ((DadosConfComponente)confPDV).getConfPerifericos().getValor();
			// Sized to the loaded count. The entries are new objects, not the loaded ones.
			vetorPerifericosInicial = new Vector(aux.size());
			DadoOpcaoVetorConfPeriferico dadoConfPeri = null, temp = null;
			for (int i = 0; i < aux.size(); i++) {
				temp = (DadoOpcaoVetorConfPeriferico)aux.get(i);
				// Keyboard entries are copied as keyboard entries and all others as generic
				// peripherals, so each deletion entry keeps the kind of the loaded entry. Only the
				// logical name is carried over.
				if (temp instanceof DadoOpcaoVetorConfTeclado) {
					dadoConfPeri = new DadoOpcaoVetorConfTeclado();
				} else {
					dadoConfPeri = new DadoOpcaoVetorConfPeriferico();
				}
				dadoConfPeri.setNomeLogico(temp.getNomeLogico());
				((DadoOpcaoVetorGeral)dadoConfPeri).setTipoOperacao("exclusao");
				vetorPerifericosInicial.add(dadoConfPeri);
			}
		} else
			return;
	}

	/**
	 * Selecting the general "use group" box disables the general panel and writes the same
	 * defaults as ajustaFocoBotoesControle. Clearing it re-enables the panel with whatever values
	 * it holds. Values shown while the box is selected are not saved, because montaDado skips the
	 * general fields in that case.
	 */
	public void checkGrupoGeral_ItemStateChanged(ItemEvent itemEvent) {
		if (getcheckGrupoGeral().isSelected()) {
			getconfGeral().desabilita();
			try {
				getconfGeral().getpcDescMaxCupom().setValor(new CSIBigDecimal("50.00", 2));
				getconfGeral().getpcPesoMetragemMax().setValor(new CSIBigDecimal("9999.999", 3));
				getconfGeral().getchkGravaLog().setSelected(true);
				getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
				getconfGeral().getcmbTipoEtiqueta().setValorDefault(new Integer(0));
				getconfGeral().getmnValorMaxVendaItem().setValor(new CSIBigDecimal("9999999.99", 2));
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			// Backup days and rest time are set in separate try blocks from the decimal group, so
			// a failure there does not stop them.
			try {
				getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			try {
				getconfGeral().getnmTempoDescanosTela().setValor(120);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		} else
			getconfGeral().habilita();
	}

	/**
	 * Only toggles the peripheral panel and changes no data. montaDado sends the peripheral list
	 * only when this box is cleared.
	 */
	public void checkGrupoPerifericos_ItemStateChanged(ItemEvent itemEvent) {
		if (getcheckGrupoPerifericos().isSelected())
			geticonesPeriferico().desabilita();
		else
			geticonesPeriferico().habilita();
	}

	/**
	 * Listener bridge: any Throwable from the handler goes to handleException instead of
	 * propagating out of the listener.
	 */
	private void connEtoC1(ItemEvent itemEvent) {
		try {
			checkGrupoGeral_ItemStateChanged(itemEvent);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards to frameParametrosPDV_WindowOpened, whose body is empty.
	 */
	private void connEtoC2(WindowEvent windowEvent) {
		try {
			frameParametrosPDV_WindowOpened(windowEvent);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ItemEvent itemEvent) {
		try {
			checkGrupoPerifericos_ItemStateChanged(itemEvent);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the search browser for configuration records with one search option, labelled from
	 * COMPONENTE_BUSCA_POR_DESC and bound to query code BUSCA_CONF_PDV. It returns null if the
	 * label lookup or the construction throws.
	 */
	private CSIBrowserConsulta criaBrowserComponente() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String listaOpcoes[] = new String[] { getConstantes().busca(COMPONENTE_BUSCA_POR_DESC) };
			String listaCod[] = new String[] { "BUSCA_CONF_PDV" };

			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		} catch (Throwable exception) {
			CSIDebug.println(exception);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Same pattern for stores, using query code BUSCA_LOJAS. If only the title lookup fails, the
	 * browser is still returned without its title, because it was assigned before settitulo ran.
	 */
	private CSIBrowserConsulta criaBrowserLoja() {
		CSIDebug.println("#### TelaGrupoComponente.criaBrowserLoja() ##INICIO##");
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String listaOpcoes[] = new String[] { getConstantes().busca(LA_DESC_LOJA) };
			String listaCod[] = new String[] { "BUSCA_LOJAS" };

			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOJA));

		} catch (Throwable exception) {
			CSIDebug.println("\tException occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		CSIDebug.println("#### TelaGrupoComponente.criaBrowserLoja() ##FIM##");
		return aCSIBrowserConsulta;
	}

	/**
	 * Returns false on every call without contacting the server.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		return false;
	}

	public void frameParametrosPDV_WindowOpened(WindowEvent windowEvent) {
	}

	private boolean[] getAcesso() {

		return acesso;
	}

	/**
	 * Returns the state of the today checkbox, which inicializaControlesGraficos selects and
	 * defaults to true.
	 */
	public boolean getAtualizaDia() {

		return getchkHoje().isSelected();
	}

	private static void getBuilderData() {
	}

	/**
	 * This text is replaced in inicializaInternacionalizacao by the PARAM_CHECK_GRUPO lookup when
	 * that key exists.
	 */
	private CSICheckBox getcheckGrupoGeral() {
		if (ivjcheckGrupoGeral == null) {
			try {
				ivjcheckGrupoGeral = new CSICheckBox();
				ivjcheckGrupoGeral.setName("checkGrupoGeral");
				ivjcheckGrupoGeral.setText("Usar do Grupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjcheckGrupoGeral;
	}

	/**
	 * Uses the same label key as the general box: both group checkboxes take their text from
	 * PARAM_CHECK_GRUPO.
	 */
	private CSICheckBox getcheckGrupoPerifericos() {
		if (ivjcheckGrupoPerifericos == null) {
			try {
				ivjcheckGrupoPerifericos = new CSICheckBox();
				ivjcheckGrupoPerifericos.setName("checkGrupoPerifericos");
				ivjcheckGrupoPerifericos.setText("Usar do Grupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjcheckGrupoPerifericos;
	}

	/**
	 * The placeholder text is replaced from LA_CHECK_ATU_DIA_SEG, and the tooltip is set from
	 * LA_BOTAO_IMEDIATO, in the initialization methods.
	 */
	private CSICheckBox getchkHoje() {
		if (ivjchkHoje == null) {
			try {
				ivjchkHoje = new CSICheckBox();
				ivjchkHoje.setName("chkHoje");
				ivjchkHoje.setsitCadastro(0);
				ivjchkHoje.setText("Hoje_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjchkHoje;
	}

	public IntCadastroEstadoMacroOperacaoGui getClienteCadastroEstMacro() {

		return clienteCadastroEstMacro;
	}

	public IntCadastroFormasRecebimentoGui getClienteCadastroForma() {

		return clienteCadastroForma;
	}

	public IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {

		return clienteCadastroPlano;
	}

	public IntCadastroTecladoLayoutGui getClienteCadastroTecladoLayout() {

		return clienteCadastroTecladoLayout;
	}

	public IntCadastroTipoPerifericoGui getClienteCadastroTipoPeriferico() {

		return clienteCadastroTipoPeriferico;
	}

	private IntCadastroConfComponenteGui getClienteComponente() {

		return clienteComponente;
	}

	public IntConfComponenteGui getClienteConfComp() {

		return clienteConfComponente;
	}

	private InterfaceDataSourceGui getClienteDataSource() {

		return clienteDataSource;
	}

	public IntDescricoesGui getClienteDescricoes() {

		return clienteDescricoes;
	}

	private IntCadastroDicionarioGui getClienteDicionario() {

		return clienteDicionario;
	}

	private IntCadastroGrupoComponenteGui getClienteGrupo() {

		return clienteGrupo;
	}

	private IntCadastroTelaPDVGui getClienteTela() {

		return clienteTela;
	}

	public int[] getCodigosFormas() {

		return codigosFormas;
	}

	public int[] getCodigosPlanos() {

		return codigosPlanos;
	}

	/**
	 * General-settings panel. Its fields are read and written directly through its getters by the
	 * load, save, validation and default logic.
	 */
	private CSIConfGeral getconfGeral() {
		if (ivjconfGeral == null) {
			try {
				ivjconfGeral = new CSIConfGeral();
				ivjconfGeral.setName("confGeral");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjconfGeral;
	}

	/**
	 * Screens panel. It receives clients and access flags in inicializaControlesGraficos and the
	 * record in carregaDadosTela.
	 */
	private CSIConfTelas getconfTelas() {
		if (ivjconfTelas == null) {
			try {
				ivjconfTelas = new CSIConfTelas();
				ivjconfTelas.setName("confTelas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjconfTelas;
	}

	/**
	 * Builds a new array on each call. The array holds this screen's key constants plus literal
	 * keys used by its sub-panels and validation messages, such as TELA_BALANCA_TIT and
	 * FALTA_CONFIGURAR.
	 */
	public String[] getConstantesEspecificas() {
		String[] result = { CONF_TECLADO_ALFA, CONF_TECLADO_LAYOUT,
				CONF_TECLADO_NUMERICO, CONF_TECLADO_ZOOM, PARAM_TIT_JANELA,
				PARAM_LABEL_COMP, PARAM_TAB_GERAL, PARAM_TAB_PERIFERICOS,
				PARAM_TAB_TELAS, PARAM_CHECK_GRUPO, PARAM_CHECK_TROCO,
				PARAM_LABEL_TROCO, PARAM_LABEL_LOGIN, PARAM_LABEL_DIAS_BACKUP,
				PARAM_LABEL_DESCONTO_CUPOM, PARAM_LABEL_TIPO_ETIQUETA,
				PARAM_LABEL_PESO_METRAGEM, PARAM_LABEL_VALOR_VENDA,
				PARAM_LABEL_DESCANSO_TELA, PARAM_LABEL_GRAVA_LOG,
				PARAM_COMBO_PRECO, PARAM_COMBO_PRECO_DECIMAL,
				PARAM_COMBO_QUANTIDADE, PARAM_LABEL_TELAS_DEFINIDAS,
				PARAM_BOTAO_DEFINIR_TELA, PARAM_COLUNA_TIPO_TELA,
				PARAM_COLUNA_DESC_TELA, PERIFERICO_MODELO, PERIFERICO_CONFIG,
				TELA_IMPRESSORA_TIT, TELA_PIN_TIT, TELA_TECLADO_TIT,
				PARAM_TAB_PARAM, PARAM_TAB_TECLAS, PARAM_COLUNA_PARAM,
				PARAM_COLUNA_VALOR, CONSULTA_LA_CODIGO, CONSULTA_LA_DESC,
				TELA_SCANNER_TIT, COMPONENTE_BUSCA_POR_DESC,
				"CONF_TECLA_DESC_EVENTO",
				"LA_DESC_PLANO", "LA_DESC_FORMA",
				"CONF_TECLA_PLANO",
				"CONF_TECLA_FORMA", "ESTADO_INICIAL",
				"ESTADO_FINAL", "MACRO_OPERACAO",
				"TITULO_BROWSER_ESTADO_MACRO",
				"VALOR_INVALIDO",
				"VALORES_POSSIVEIS",
				"INTERVALO_VALORES_POSSIVEIS",
				"CONECTIVO_E",
				"QTD_MAX_DIG_PERMITIDA",
				"QTD_MAX_CARACTERES_PERMITIDA",
				"FALTA_CONFIGURAR",
				"ERRO_FALTA_PARAMETROS",
				"CONF_TECLA_EVENTO",
				"CONF_TECLA_RETORNO",
				"CONF_TECLA_ROTULO",
				"CONF_TECLA_FINALIZADORA",
				"CONF_TECLA_TIT_JANELA",
				"TELA_BALANCA_TIT",
				"TELA_LEITOR_TIT",
				"TELA_IMPCHEQUE_TIT",
				"TELA_GAVETA_TIT",
				"TELA_DYSPLAY_TIT",
				"TELA_CMOS_TIT", COM39, COM40, COM42, COM43,
				COM44, LA_DESC_LOJA, TITULO_BROWSER_LOJA, LOJA_INEXISTENTE };
		return result;
	}

	/**
	 * Access buttons. acessoOperacoes enables access and disables new on them, and play triggers
	 * click_altera on them.
	 */
	private CSIAccessButtons getcsiAccessButtons() {
		if (ivjcsiAccessButtons == null) {
			try {
				ivjcsiAccessButtons = new CSIAccessButtons();
				ivjcsiAccessButtons.setName("csiAccessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjcsiAccessButtons;
	}

	private CSIControlButtons getcsiControlButtons() {
		if (ivjcsiControlButtons == null) {
			try {
				ivjcsiControlButtons = new CSIControlButtons();
				ivjcsiControlButtons.setName("csiControlButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjcsiControlButtons;
	}

	private CSIFrameStatusBar getCSIFrameStatusBar1() {
		if (ivjCSIFrameStatusBar1 == null) {
			try {
				ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjCSIFrameStatusBar1;
	}

	public String[] getDescricoesFormas() {

		return descricoesFormas;
	}

	public String[] getDescricoesPlanos() {

		return descricoesPlanos;
	}

	/**
	 * Returns the values of the fields declared by the runtime class, read reflectively from this
	 * instance in the order getDeclaredFields gives; inherited fields are not included. Any
	 * exception during the reads, such as refused access, makes the whole result null instead of a
	 * partial array.
	 */
	public Object[] getFieldsSub() {
		try {
			Field[] campos;
			Object o[];
			campos = getClass().getDeclaredFields();
			o = new Object[campos.length];
			for (int i = 0; i < o.length; i++)
				o[i] = campos[i].get(this);
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Main window, disposed on close and placed at 24,24 with size 640x527.
	 */
	private CSIFrame getframeParametrosPDV() {
		if (ivjframeParametrosPDV == null) {
			try {
				ivjframeParametrosPDV = new CSIFrame();
				ivjframeParametrosPDV.setName("frameParametrosPDV");
				ivjframeParametrosPDV.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjframeParametrosPDV.setBounds(24, 24, 640, 527);
				ivjframeParametrosPDV.settelaPrincipalCadastro(true);
				ivjframeParametrosPDV.setTitle("Par\u00e2metros Caixa_");
				// This call sees the field already assigned and returns it, so it does not start a
				// second construction.
				getframeParametrosPDV().setContentPane(getpainelPrincipal());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjframeParametrosPDV;
	}

	private CSIIconesPerifericos geticonesPeriferico() {
		if (ivjiconesPeriferico == null) {
			try {
				ivjiconesPeriferico = new CSIIconesPerifericos();
				ivjiconesPeriferico.setName("iconesPeriferico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjiconesPeriferico;
	}

	/**
	 * Store selector. It is configured with its browser and LojaIntegrator in
	 * inicializaControlesGraficos, and its code is the first part of the record key.
	 */
	private CSIBrowserIntegrator getintLoja() {
		if (ivjintLoja == null) {
			try {
				ivjintLoja = new CSIBrowserIntegrator();
				ivjintLoja.setName("intLoja");
				ivjintLoja.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjintLoja;
	}

	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjJPanel1;
	}

	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjJPanel2;
	}

	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("C\u00f3digo_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjlbCodigo;
	}

	private CSILabel getlblLoja() {
		if (ivjlblLoja == null) {
			try {
				ivjlblLoja = new CSILabel();
				ivjlblLoja.setName("lblLoja");
				ivjlblLoja.setsitCadastro(0);
				ivjlblLoja.setText("lblLoja");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjlblLoja;
	}

	public String getMsgChaveInexistente() {
		return null;
	}

	public String getMsgChaveJaExistente() {
		return null;
	}

	/**
	 * Component number field, ten positions wide. When the field is empty its numeric value is
	 * null, and validaChaveParaAlteracao then fills it through the search browser.
	 */
	private CSINumeric getnmCodigo() {
		if (ivjnmCodigo == null) {
			try {
				ivjnmCodigo = new CSINumeric();
				ivjnmCodigo.setName("nmCodigo");
				ivjnmCodigo.setsitCadastro(0);
				ivjnmCodigo.setTamanho(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjnmCodigo;
	}

	/**
	 * Main panel grid. Row 0 holds the store label and selector, with the access buttons spanning
	 * rows 0 and 1 in column 3. Row 1 holds the code label, code field and today box; row 2 the
	 * tabs across four columns; row 3 the control buttons; row 4 the status bar. Nested
	 * getpainelPrincipal calls return the field already assigned.
	 */
	private JPanel getpainelPrincipal() {
		if (ivjpainelPrincipal == null) {
			try {
				java.awt.GridBagConstraints constraintspastas;
				java.awt.GridBagConstraints constraintscsiControlButtons;
				java.awt.GridBagConstraints constraintslbCodigo;
				java.awt.GridBagConstraints constraintsnmCodigo;
				java.awt.GridBagConstraints constraintscsiAccessButtons;
				java.awt.GridBagConstraints constraintschkHoje;
				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1;
				java.awt.GridBagConstraints constraintslblLoja;
				java.awt.GridBagConstraints constraintsintLoja;
				ivjpainelPrincipal = new JPanel();
				ivjpainelPrincipal.setName("painelPrincipal");
				ivjpainelPrincipal
						.setPreferredSize(new java.awt.Dimension(640, 380));
				ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
				ivjpainelPrincipal
						.setMaximumSize(new java.awt.Dimension(640, 380));
				ivjpainelPrincipal
						.setMinimumSize(new java.awt.Dimension(640, 380));

				constraintspastas = new java.awt.GridBagConstraints();
				constraintspastas.gridx = 0;
				constraintspastas.gridy = 2;
				constraintspastas.gridwidth = 4;
				constraintspastas.weightx = 1.0;
				constraintspastas.weighty = 1.0;
				constraintspastas.insets = new java.awt.Insets(6, 12, 0, 12);
				getpainelPrincipal().add(getpastas(), constraintspastas);

				constraintscsiControlButtons = new java.awt.GridBagConstraints();
				constraintscsiControlButtons.gridx = 0;
				constraintscsiControlButtons.gridy = 3;
				constraintscsiControlButtons.gridwidth = 4;
				constraintscsiControlButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintscsiControlButtons.insets = new java.awt.Insets(12,
						12, 0, 12);
				getpainelPrincipal().add(getcsiControlButtons(),
						constraintscsiControlButtons);

				constraintslbCodigo = new java.awt.GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 1;
				constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCodigo.insets = new java.awt.Insets(6, 12, 0, 12);
				getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

				constraintsnmCodigo = new java.awt.GridBagConstraints();
				constraintsnmCodigo.gridx = 1;
				constraintsnmCodigo.gridy = 1;
				constraintsnmCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsnmCodigo.insets = new java.awt.Insets(6, 0, 0, 12);
				getpainelPrincipal().add(getnmCodigo(), constraintsnmCodigo);

				constraintscsiAccessButtons = new java.awt.GridBagConstraints();
				constraintscsiAccessButtons.gridx = 3;
				constraintscsiAccessButtons.gridy = 0;
				constraintscsiAccessButtons.gridheight = 2;
				constraintscsiAccessButtons.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintscsiAccessButtons.insets = new java.awt.Insets(18, 0,
						0, 12);
				getpainelPrincipal().add(getcsiAccessButtons(),
						constraintscsiAccessButtons);

				constraintschkHoje = new java.awt.GridBagConstraints();
				constraintschkHoje.gridx = 2;
				constraintschkHoje.gridy = 1;
				constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
				constraintschkHoje.insets = new java.awt.Insets(6, 12, 0, 0);
				getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

				constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 4;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12,
						0, 0, 0);
				getpainelPrincipal().add(getCSIFrameStatusBar1(),
						constraintsCSIFrameStatusBar1);

				constraintslblLoja = new java.awt.GridBagConstraints();
				constraintslblLoja.gridx = 0;
				constraintslblLoja.gridy = 0;
				constraintslblLoja.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblLoja.insets = new java.awt.Insets(18, 12, 0, 12);
				getpainelPrincipal().add(getlblLoja(), constraintslblLoja);

				constraintsintLoja = new java.awt.GridBagConstraints();
				constraintsintLoja.gridx = 1;
				constraintsintLoja.gridy = 0;
				constraintsintLoja.gridwidth = 2;
				constraintsintLoja.anchor = java.awt.GridBagConstraints.WEST;
				constraintsintLoja.weightx = 1.0;
				constraintsintLoja.weighty = 1.0;
				constraintsintLoja.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(getintLoja(), constraintsintLoja);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjpainelPrincipal;
	}

	private ParametrosInternacionalizacao getParametrosInternacionalizacao() {

		return paramsInt;
	}

	/**
	 * Tabs are inserted at fixed indexes: 0 general, 1 peripherals, 2 screens.
	 * inicializaInternacionalizacao retitles them and validaDadosTela selects them by these
	 * indexes, so a reorder must update both.
	 */
	private JTabbedPane getpastas() {
		if (ivjpastas == null) {
			try {
				ivjpastas = new JTabbedPane();
				ivjpastas.setName("pastas");
				ivjpastas.setPreferredSize(new java.awt.Dimension(640, 362));
				ivjpastas.setMaximumSize(new java.awt.Dimension(640, 362));
				ivjpastas.setMinimumSize(new java.awt.Dimension(640, 362));
				ivjpastas.insertTab("tabGeral", null, gettabGeral(), null, 0);
				ivjpastas.insertTab("tabPerifericos", null, gettabPerifericos(), null, 1);
				ivjpastas.insertTab("tabTelas", null, gettabTelas(), null, 2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjpastas;
	}

	/**
	 * General tab: the group checkbox on row 0, the settings panel on row 1, and an empty panel on
	 * row 2 whose weights absorb the extra space.
	 */
	private JPanel gettabGeral() {
		if (ivjtabGeral == null) {
			try {
				java.awt.GridBagConstraints constraintscheckGrupoGeral;
				java.awt.GridBagConstraints constraintsconfGeral;
				java.awt.GridBagConstraints constraintsJPanel1;
				ivjtabGeral = new JPanel();
				ivjtabGeral.setName("tabGeral");
				ivjtabGeral.setLayout(new java.awt.GridBagLayout());
				ivjtabGeral.setMaximumSize(new java.awt.Dimension(640, 380));
				ivjtabGeral
						.setPreferredSize(new java.awt.Dimension(640, 380));
				ivjtabGeral.setMinimumSize(new java.awt.Dimension(640, 380));

				constraintscheckGrupoGeral = new java.awt.GridBagConstraints();
				constraintscheckGrupoGeral.gridx = 0;
				constraintscheckGrupoGeral.gridy = 0;
				constraintscheckGrupoGeral.gridwidth = 2;
				constraintscheckGrupoGeral.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscheckGrupoGeral.anchor = java.awt.GridBagConstraints.WEST;
				constraintscheckGrupoGeral.weightx = 1.0;
				constraintscheckGrupoGeral.insets = new java.awt.Insets(18, 12,
						0, 12);
				gettabGeral().add(getcheckGrupoGeral(),
						constraintscheckGrupoGeral);

				constraintsconfGeral = new java.awt.GridBagConstraints();
				constraintsconfGeral.gridx = 0;
				constraintsconfGeral.gridy = 1;
				constraintsconfGeral.anchor = java.awt.GridBagConstraints.WEST;
				constraintsconfGeral.insets = new java.awt.Insets(12, 12, 12,
						12);
				gettabGeral().add(getconfGeral(), constraintsconfGeral);

				constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0;
				constraintsJPanel1.gridy = 2;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
				gettabGeral().add(getJPanel1(), constraintsJPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjtabGeral;
	}

	/**
	 * Peripherals tab: the group checkbox on row 0 at column 1, the icons panel on row 1 spanning
	 * two columns, and an empty weighted panel on row 2 as filler.
	 */
	private JPanel gettabPerifericos() {
		if (ivjtabPerifericos == null) {
			try {
				java.awt.GridBagConstraints constraintsiconesPeriferico;
				java.awt.GridBagConstraints constraintsJPanel2;
				java.awt.GridBagConstraints constraintscheckGrupoPerifericos;
				ivjtabPerifericos = new JPanel();
				ivjtabPerifericos.setName("tabPerifericos");
				ivjtabPerifericos.setLayout(new java.awt.GridBagLayout());
				ivjtabPerifericos
						.setMaximumSize(new java.awt.Dimension(640, 380));
				ivjtabPerifericos.setPreferredSize(new java.awt.Dimension(640,
						380));
				ivjtabPerifericos.setMinimumSize(new java.awt.Dimension(640,
						380));

				constraintsiconesPeriferico = new java.awt.GridBagConstraints();
				constraintsiconesPeriferico.gridx = 0;
				constraintsiconesPeriferico.gridy = 1;
				constraintsiconesPeriferico.gridwidth = 2;
				constraintsiconesPeriferico.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsiconesPeriferico.anchor = java.awt.GridBagConstraints.WEST;
				constraintsiconesPeriferico.weightx = 1.0;
				constraintsiconesPeriferico.weighty = 1.0;
				constraintsiconesPeriferico.insets = new java.awt.Insets(12,
						12, 0, 12);
				gettabPerifericos().add(geticonesPeriferico(),
						constraintsiconesPeriferico);

				constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 1;
				constraintsJPanel2.gridy = 2;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.insets = new java.awt.Insets(4, 4, 4, 4);
				gettabPerifericos().add(getJPanel2(), constraintsJPanel2);

				constraintscheckGrupoPerifericos = new java.awt.GridBagConstraints();
				constraintscheckGrupoPerifericos.gridx = 1;
				constraintscheckGrupoPerifericos.gridy = 0;
				constraintscheckGrupoPerifericos.gridwidth = 2;
				constraintscheckGrupoPerifericos.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscheckGrupoPerifericos.anchor = java.awt.GridBagConstraints.WEST;
				constraintscheckGrupoPerifericos.weightx = 1.0;
				constraintscheckGrupoPerifericos.insets = new java.awt.Insets(
						18, 12, 0, 12);
				gettabPerifericos().add(getcheckGrupoPerifericos(),
						constraintscheckGrupoPerifericos);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjtabPerifericos;
	}

	/**
	 * The screens tab holds only the screens panel, which fills all the space; only the tab's
	 * maximum size is fixed.
	 */
	private JPanel gettabTelas() {
		if (ivjtabTelas == null) {
			try {
				java.awt.GridBagConstraints constraintsconfTelas;
				ivjtabTelas = new JPanel();
				ivjtabTelas.setName("tabTelas");
				ivjtabTelas.setLayout(new java.awt.GridBagLayout());
				ivjtabTelas.setMaximumSize(new java.awt.Dimension(640, 480));

				constraintsconfTelas = new java.awt.GridBagConstraints();
				constraintsconfTelas.gridx = 0;
				constraintsconfTelas.gridy = 0;
				constraintsconfTelas.fill = java.awt.GridBagConstraints.BOTH;
				constraintsconfTelas.anchor = java.awt.GridBagConstraints.WEST;
				constraintsconfTelas.weightx = 1.0;
				constraintsconfTelas.weighty = 1.0;
				constraintsconfTelas.insets = new java.awt.Insets(12, 12, 12,
						12);
				gettabTelas().add(getconfTelas(), constraintsconfTelas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return ivjtabTelas;
	}

	public int getTipoCadastro() {
		return 34;
	}

	private void handleException(Throwable exception) {
	}

	/**
	 * Sets starting values and wiring that do not depend on a loaded record. Current value and
	 * default are set separately for each field. Both group checkboxes start selected, so both
	 * sections follow the group until a loaded record sets them otherwise.
	 */
	public void inicializaControlesGraficos() {
		getchkHoje().setValorDefault(new Boolean(true));
		getchkHoje().setSelected(true);

		getconfGeral().getchkGravaLog().setSelected(true);
		getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
		try {
			getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getconfGeral().getnmQtdMaxDiasBkp().setValorDefault(new Integer(7));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getconfGeral().getnmTempoDescanosTela().setValor(120);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getconfGeral().getnmTempoDescanosTela().setValorDefault(new Integer(120));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The store browser and the LojaIntegrator listener are built before they are handed to
		// the selector. criaBrowserLoja yields null if the browser could not be built.
		CSIBrowserConsulta bLoja = this.criaBrowserLoja();
		InterfaceListenerBrowserIntegrator intBiLoja = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getintLoja());
		try {
			// The numeric and boolean arguments are passed on as given. An ExcecaoDadoInvalido is
			// only logged, and the rest of the setup continues.
			getintLoja().inicializaParametrosOperacao(getframeParametrosPDV(), intBiLoja, bLoja, 0, 1, true, true);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("\tExcecaoDadoInvalido!");
		}
		getcheckGrupoGeral().setValorDefault(new Boolean(true));
		getcheckGrupoGeral().setSelected(true);
		getcheckGrupoPerifericos().setValorDefault(new Boolean(true));
		getcheckGrupoPerifericos().setSelected(true);
		// Tooltips are fetched for the session from the client parameters, not through
		// getConstantes.
		getchkHoje().setToolTipText(getParamClient().getMsg("LA_BOTAO_IMEDIATO", getSessaoComp()));
		getcsiAccessButtons().setToolTipBusca(getParamClient().getMsg("LA_BOTAO_BUSCA", getSessaoComp()));
		getcsiAccessButtons().setToolTipNovo(getParamClient().getMsg("LA_BOTAO_NOVO", getSessaoComp()));
		acessoOperacoes();

		// Requires the four access flags stored by the full constructor, and passes them on in the
		// same inclusion, alteration, deletion, search order.
		getconfTelas().setAcesso(this.getAcesso()[0], this.getAcesso()[1], this.getAcesso()[2], this.getAcesso()[3]);
		getconfTelas().setClienteCadastroTelaPDV(this.getClienteTela());
		getconfTelas().setClienteDataSource(this.getClienteDataSource());
		getconfTelas().setClienteDicionario(this.getClienteDicionario());
		getconfTelas().setClienteEntradaLote(this.getClienteEntradaLote());
		getconfTelas().setClienteGrupo(this.getClienteGrupo());
		getconfTelas().setParams(this.getParamClient());
	}

	/**
	 * Replaces placeholder texts with localized ones and initializes the combos and tables of the
	 * sub-panels. Each lookup sits in its own try block, so a missing key leaves that widget's
	 * previous text and the rest continues. Key-configuration strings whose keys are missing stay
	 * empty.
	 */
	public void inicializaInternacionalizacao() {
		CSIIconesPerifericos icones = geticonesPeriferico();
		icones.setParamClient(getParamClient());
		String t = "";

		try {
			getchkHoje().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getframeParametrosPDV().setTitle(getConstantes().busca(PARAM_TIT_JANELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			t = getConstantes().busca(PARAM_LABEL_COMP);
			getlbCodigo().setText(t);
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		// Tab titles are set by index, matching the insertion order in getpastas.
		try {
			t = getConstantes().busca(PARAM_TAB_GERAL);
			getpastas().setTitleAt(0, t);
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getcheckGrupoGeral().setText(getConstantes().busca(PARAM_CHECK_GRUPO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setCheckDigitarFundoTroco(getConstantes().busca(PARAM_CHECK_TROCO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelFundoTroco(getConstantes().busca(PARAM_LABEL_TROCO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelQtdMaxDiasBkp(getConstantes().busca(PARAM_LABEL_DIAS_BACKUP));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelDescMaxCupom(getConstantes().busca(PARAM_LABEL_DESCONTO_CUPOM));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelTipoEtiqueta(getConstantes().busca(PARAM_LABEL_TIPO_ETIQUETA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelPesoMetragemMax(getConstantes().busca(PARAM_LABEL_PESO_METRAGEM));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelValorMaxVendaItem(getConstantes().busca(PARAM_LABEL_VALOR_VENDA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setLabelTempoDescansoTela(getConstantes().busca(PARAM_LABEL_DESCANSO_TELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfGeral().setCheckGravaLog(getConstantes().busca(PARAM_LABEL_GRAVA_LOG));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		// All three description lookups and the combo update share one try block. A single missing
		// key therefore leaves the combo without the new list and without the active code.
		try {
			descTipoEtiqueta = new String[3];
			codTipoEtiqueta = new String[3];
			codTipoEtiqueta[0] = PARAM_COMBO_PRECO;
			codTipoEtiqueta[1] = PARAM_COMBO_PRECO_DECIMAL;
			codTipoEtiqueta[2] = PARAM_COMBO_QUANTIDADE;
			descTipoEtiqueta[0] = getConstantes().busca(PARAM_COMBO_PRECO);
			descTipoEtiqueta[1] = getConstantes().busca(PARAM_COMBO_PRECO_DECIMAL);
			descTipoEtiqueta[2] = getConstantes().busca(PARAM_COMBO_QUANTIDADE);
			getconfGeral().getcmbTipoEtiqueta().atualizaLista(descTipoEtiqueta, codTipoEtiqueta);
			getconfGeral().getcmbTipoEtiqueta().setCodigoAtivo(PARAM_COMBO_PRECO);
		} catch (ExcecaoListasInconsistentes excListas) {
			excListas.printStackTrace();
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) {
			excecaoObjetoInexistente.printStackTrace();
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido) {
			excecaoDadoInvalido.printStackTrace();
		}
		// Defaults are written again after the combo is rebuilt. One rejected value skips the
		// remaining setters in this block.
		try {
			getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
			getconfGeral().getnmTempoDescanosTela().setValor(120);
			getconfGeral().getmnValorMaxVendaItem().setValor(new CSIBigDecimal("9999999.99", 2));
			getconfGeral().getpcDescMaxCupom().setValor(new CSIBigDecimal("50.00", 2));
			getconfGeral().getpcPesoMetragemMax().setValor(new CSIBigDecimal("9999.999", 3));
			getconfGeral().getchkGravaLog().setSelected(true);
			getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
			getconfGeral().getcmbTipoEtiqueta().setValorDefault(new Integer(0));
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido_a) {
		}
		try {
			getconfGeral().setLabelQtdMaxLogin(getConstantes().busca(PARAM_LABEL_LOGIN));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getpastas().setTitleAt(1, getConstantes().busca(PARAM_TAB_PERIFERICOS));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getcheckGrupoPerifericos().setText(getConstantes().busca(PARAM_CHECK_GRUPO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelModeloPeriferico(getConstantes().busca(PERIFERICO_MODELO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelModeloTeclado(getConstantes().busca(PERIFERICO_MODELO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		}
		try {
			icones.setLabelConfiguracaoPeriferico(getConstantes().busca(PERIFERICO_CONFIG));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelConfiguracaoTeclado(getConstantes().busca(PERIFERICO_CONFIG));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelBotaoOKPeriferico(getConstantes().busca(PARAM_LABEL_OK));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelBotaoLimparPeriferico(getConstantes().busca(PARAM_LABEL_LIMPAR));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelBotaoCancelaPeriferico(getConstantes().busca(PARAM_LABEL_CANCELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelBotaoOKTeclado(getConstantes().busca(PARAM_LABEL_OK));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setLabelBotaoCancelaTeclado(getConstantes().busca(PARAM_LABEL_CANCELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setTabParametrosTeclado(getConstantes().busca(PARAM_TAB_PARAM));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.setTabTeclasTeclado(getConstantes().busca(PARAM_TAB_TECLAS));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		// Column headers for the parameter tables. A missing key leaves that header out, so the
		// vector can end up with fewer than two entries. The same vector instance is given to both
		// the keyboard tables and the peripheral tables.
		Vector titulosColunas = new Vector();
		try {
			titulosColunas.addElement(getConstantes().busca(PARAM_COLUNA_PARAM));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			titulosColunas.addElement(getConstantes().busca(PARAM_COLUNA_VALOR));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.getTelaConfTeclado().getcsiLayoutTeclado().getrdbAlfaNumerico()
					.setText(getConstantes().busca(CONF_TECLADO_ALFA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.getTelaConfTeclado().getcsiLayoutTeclado().getrdbNumerico()
					.setText(getConstantes().busca(CONF_TECLADO_NUMERICO));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.getTelaConfTeclado().getcsiLayoutTeclado().getlbLayout()
					.setText(getConstantes().busca(CONF_TECLADO_LAYOUT));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			icones.getTelaConfTeclado().getcsiLayoutTeclado().getlbZoom()
					.setText(getConstantes().busca(CONF_TECLADO_ZOOM));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		icones.setTitulosTeclado(titulosColunas);
		icones.setTitulosPeriferico(titulosColunas);
		// inicializaTabelas runs only after both header sets have been given.
		icones.inicializaTabelas();
		// Texts for the key-configuration dialog start as empty strings and keep that value when
		// their key is missing.
		String evento = "";
		String forma = "";
		String plano = "";
		String tituloBrowserEstMac = "";
		String labelEvento = "";
		String labelRetorno = "";
		String labelRotulo = "";
		String checkFinalizadora = "";
		String tituloTelaConfTecla = "";
		String textoBotaoOk = "";
		String textoBotaoCancela = "";

		try {
			labelEvento = getConstantes().busca("CONF_TECLA_EVENTO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			labelRetorno = getConstantes().busca("CONF_TECLA_RETORNO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			labelRotulo = getConstantes().busca("CONF_TECLA_ROTULO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			checkFinalizadora = getConstantes().busca("CONF_TECLA_FINALIZADORA");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			tituloTelaConfTecla = getConstantes().busca("CONF_TECLA_TIT_JANELA");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			textoBotaoOk = getConstantes().busca(PARAM_LABEL_OK);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			textoBotaoCancela = getConstantes().busca(PARAM_LABEL_CANCELA);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		// ESTADO_INICIAL is used here as the event description and again below as the first column
		// header.
		try {
			evento = getConstantes().busca("ESTADO_INICIAL");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			tituloBrowserEstMac = getConstantes().busca("TITULO_BROWSER_ESTADO_MACRO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			forma = getConstantes().busca("CONF_TECLA_FORMA");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			plano = getConstantes().busca("CONF_TECLA_PLANO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescEvento(evento);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTituloBrowserEstadoMacro(tituloBrowserEstMac);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescForma(forma);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescPlano(plano);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoCheckFinalizadora(checkFinalizadora);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelEvento(labelEvento);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelRetorno(labelRetorno);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelRotulo(labelRotulo);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTituloTelaConfTecla(tituloTelaConfTecla);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoBotaoOk(textoBotaoOk);
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoBotaoCancela(textoBotaoCancela);
		// criaBrowsers runs after all the texts above have been set on the dialog.
		icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().criaBrowsers();

		// The three headers share one try block, so any missing key skips inicializaTabela for the
		// key-configuration table.
		try {
			String coluna1 = getConstantes().busca("ESTADO_INICIAL");
			String coluna2 = getConstantes().busca("MACRO_OPERACAO");
			String coluna3 = getConstantes().busca("ESTADO_FINAL");
			icones.getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().inicializaTabela(coluna1, coluna2, coluna3);
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		// Component type 01 is set before inicializaCombos runs. validaDadosTela uses the same
		// type value to fetch the mandatory peripherals.
		icones.setTipoComponente("01");
		icones.inicializaCombos();
		icones.criaMsg();
		icones.setClienteDataSource(this.getClienteDataSource());

		try {
			getpastas().setTitleAt(2, getConstantes().busca(PARAM_TAB_TELAS));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfTelas().setLabelBotaoDefinirTela(getConstantes().busca(PARAM_BOTAO_DEFINIR_TELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			getconfTelas().setLabelTelasDefinidas(getConstantes().busca(PARAM_LABEL_TELAS_DEFINIDAS));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		// Screens table headers follow the same rule as above: a missing key drops its column
		// title before inicializaTabela runs.
		Vector colunas = new Vector();
		try {
			colunas.addElement(getConstantes().busca(PARAM_COLUNA_TIPO_TELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		try {
			colunas.addElement(getConstantes().busca(PARAM_COLUNA_DESC_TELA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
		getconfTelas().setTitulos(colunas);
		getconfTelas().inicializaTabela();

		// Validation messages for the peripheral editors. As with the labels, a missing key leaves
		// the previous text.
		try {
			icones.setLabelConectivoEPeriferico(getConstantes().busca("CONECTIVO_E"));
		}
		catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {}
		
		try {
			icones.setMensagemIntervaloValoresPossiveis(getConstantes().busca("INTERVALO_VALORES_POSSIVEIS"));
		}
		catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {}
		
		try {
			icones.setMensagemQtdMaxCaracteresPermitida(getConstantes().busca("QTD_MAX_CARACTERES_PERMITIDA"));
		}
		catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {}
		
		try {
			icones.setMensagemQtdMaxDigPermitida(getConstantes().busca("QTD_MAX_DIG_PERMITIDA"));
		}
		catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {}
		
		try {
			icones.setMensagemValoresPossiveis(getConstantes().busca("VALORES_POSSIVEIS"));
		}
		catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {}
		
		try {
			icones.setMensagemValorInvalido(getConstantes().busca("VALOR_INVALIDO"));
		}
		catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {}
		
		try {
			getlblLoja().setText(getConstantes().busca(LA_DESC_LOJA));
		} catch (ExcecaoObjetoInexistente excecaoObjetoInexistente_a) {
		} 
	}

	/**
	 * Registers the shared handler on the frame and on both checkboxes. Reaching them through the
	 * getters creates them if needed.
	 */
	private void initConnections() throws Exception {
		getframeParametrosPDV().addWindowListener(ivjEventHandler);
		getcheckGrupoGeral().addItemListener(ivjEventHandler);
		getcheckGrupoPerifericos().addItemListener(ivjEventHandler);
	}

	/**
	 * Any Throwable from listener registration is passed to handleException, and construction
	 * continues.
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		} 
	}

	public static void main(String args[]) {
	}

	/**
	 * Builds the record to save by fetching the stored record again, using the same key form as
	 * carregaDadosTela. It overwrites the general fields only when the general group box is
	 * cleared, and the peripheral list only when the peripheral group box is cleared, so a
	 * group-controlled section keeps its stored values. The number, store code and the version
	 * saved during loading are stamped last.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		String numero = null;

		getParamClient().getMsg("MSG_ERRO_001", getParamClient().getIdSessao());
		getParamClient().getMsg("MSG_BT_01", getParamClient().getIdSessao());

		// The component number as text: the number 3 becomes the string 3. It is also the suffix
		// of the fetch key.
		numero = new StringBuffer(String.valueOf(getnmCodigo().getNumeric().intValue())).append("").toString();

		String codLoja = getintLoja().getCodigo();
		DadoString num = new DadoString();
		num.setValor(numero);
		DadoString loja = new DadoString();
		loja.setValor(codLoja);
		DadosConfPDV confPdv = null;
		DadosConfPDV dadosConf = new DadosConfPDV();

		try {
			// The key is the store code then the number, with no separator, as in
			// carregaDadosTela. The fetch failures caught below are only logged.
			confPdv = (DadosConfPDV)getClienteComponente().buscaDadosConfComponente(this.getSessaoComp(), new StringBuffer(String.valueOf(codLoja)).append(numero).toString());
			// The group flags themselves are set whatever the box states are, so a later load
			// restores the checkbox states.
			DadoBoolean chkGeral = new DadoBoolean();
			chkGeral.setValor(getcheckGrupoGeral().isSelected());
			confPdv.setCheckGrupoGeral(chkGeral);
			if (!getcheckGrupoGeral().isSelected()) {

				DadoString usoTroco = new DadoString();
				// Reverse of the load mapping: a selected box stores AlteraFundoTroco and a
				// cleared one stores UsaFundoTroco.
				if (getconfGeral().getchkDigitarFundoTroco().isSelected())
					usoTroco.setValor("AlteraFundoTroco");
				else
					usoTroco.setValor("UsaFundoTroco");
				((DadosConfPDV)confPdv).setUsoFundoTroco(usoTroco);

				// The amount is written only for AlteraFundoTroco. With UsaFundoTroco, the fetched
				// amount stays in the record.
				if (!((DadosConfPDV)confPdv).getUsoFundoTroco().getValor().equals("UsaFundoTroco")) {
					DadoCSIBigDecimal valorTroco = new DadoCSIBigDecimal();
					valorTroco.setValor(getconfGeral().gettxtFundoTroco().getValor());
					((DadosConfPDV)confPdv).setValorFundoTroco(valorTroco);
				}

				// An empty login, backup or rest-time field has a null numeric value. In that case
				// the fetched value stays in place instead of being overwritten.
				if (getconfGeral().getnmQtdMaxLogin().getNumeric() != null) {
					DadoInt qtdLogin = new DadoInt();
					qtdLogin.setValor(getconfGeral().getnmQtdMaxLogin().getNumeric());
					confPdv.setQtdMaximaInteracoesLogin(qtdLogin);
				}

				if (getconfGeral().getnmQtdMaxDiasBkp().getNumeric() != null) {
					DadoInt diasBkp = new DadoInt();
					diasBkp.setValor(getconfGeral().getnmQtdMaxDiasBkp().getNumeric());
					confPdv.setQtdMaxDiasBackupLocal(diasBkp);
				}

				DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
				desconto.setValor(getconfGeral().getpcDescMaxCupom().getValor());
				confPdv.setDescontoCupomMax(desconto);

				// With no combo selection, or a combo built without codes, the fetched label type
				// stays unchanged.
				try {
					DadoString tipoEtiqueta = new DadoString();
					tipoEtiqueta.setValor(getconfGeral().getcmbTipoEtiqueta().getCodigoSelecionado());
					confPdv.setTipoDadoEtiqueta(tipoEtiqueta);
				} catch (ExcecaoNaoHaItemSelecionado e) {
				} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				}

				DadoCSIBigDecimal pesoMetragem = new DadoCSIBigDecimal();
				pesoMetragem.setValor(getconfGeral().getpcPesoMetragemMax().getValor());
				confPdv.setQuantidadeMax(pesoMetragem);

				DadoCSIBigDecimal valorItem = new DadoCSIBigDecimal();
				valorItem.setValor(getconfGeral().getmnValorMaxVendaItem().getValor());
				confPdv.setValorItemMax(valorItem);
				DadoBoolean gravaLog = new DadoBoolean();
				gravaLog.setValor(getconfGeral().getchkGravaLog().isSelected());
				confPdv.setGravaLog(gravaLog);

				if (getconfGeral().getnmTempoDescanosTela().getNumeric() != null) {
					DadoInt descansoTela = new DadoInt();
					descansoTela.setValor(getconfGeral().getnmTempoDescanosTela().getNumeric());
					confPdv.setTempoDescansoTela(descansoTela);
				}
			}

			DadoBoolean chkPeri = new DadoBoolean();
			chkPeri.setValor(getcheckGrupoPerifericos().isSelected());
			confPdv.setCheckGrupoPerifericos(chkPeri);
			// Builds the peripheral list sent in the record: the deletion snapshot from
			// carregaDadosTela first, then every entry now in the panel stamped inclusao. Loading
			// A and B and then editing the panel to B and C yields A and B for deletion followed
			// by B and C for inclusion, four entries. Without a snapshot, tamAntigo stays 0 and
			// only inclusions are sent.
			if (!getcheckGrupoPerifericos().isSelected()) {
				Vector vetorNovo = ((DadosConfComponente)geticonesPeriferico().getConfComponente()).getConfPerifericos().getValor();
				int tamNovo = vetorNovo.size();
				int tamAntigo = 0;
				if (vetorPerifericosInicial != null)
					tamAntigo = vetorPerifericosInicial.size();

				// old peripherals (marked for deletion) first, then the current ones marked for inclusion
				Vector vetorPeri = new Vector(tamAntigo + tamNovo);

				for (int i = 0; i < tamAntigo; i++) {
					DadoOpcaoVetorConfPeriferico temp = (DadoOpcaoVetorConfPeriferico)vetorPerifericosInicial.get(i);
					vetorPeri.add(temp);
				}

				// These entries are the panel's own objects, so setting inclusao changes them in
				// place rather than on copies.
				for (int i = 0; i < tamNovo; i++) {
					DadoOpcaoVetorConfPeriferico dadoOpcaoVetorConfPer = (DadoOpcaoVetorConfPeriferico)vetorNovo.get(i);
					((DadoOpcaoVetorGeral)dadoOpcaoVetorConfPer).setTipoOperacao("inclusao");
					vetorPeri.add(dadoOpcaoVetorConfPer);
				}

				DadoVetor dadoPeri = new DadoVetor();
				dadoPeri.setValor(vetorPeri);
				confPdv.setConfPerifericos(dadoPeri);
			}

			// The group value and description are copied into a new DadoInt and set back, so the
			// record carries the same group it was fetched with.
			DadoInt grupo = new DadoInt();
			grupo.setValor(((DadosConfComponente)confPdv).getGrupo().getValor());
			grupo.setDescricao(((DadosConfComponente)confPdv).getGrupo().getDescricao());
			confPdv.setGrupo(grupo);

		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		} catch (ExcecaoEventoNaoAutorizado e) {
			CSIDebug.println(e);
		}

		// The version comes from the last carregaDadosTela call.
		dadosConf = (DadosConfPDV)confPdv;
		dadosConf.setNumero(num);
		dadosConf.setCodigoLoja(loja);
		dadosConf.setNumeroVersao(getNumVersaoObj());
		return dadosConf;
	}

	/**
	 * After the superclass play, and only when a support frame is set and tipoOperacao is 1, fills
	 * the store and number from each component selected there and then switches to alteration.
	 * Each pass overwrites the same fields, so with three selections the screen ends on the third.
	 * With no selection it goes straight to alteration with the current fields.
	 */
	public void play() throws ExcecaoOperacaoNaoRealizada {
		super.play();
		if (frameSuporte != null && tipoOperacao == 1) {
			DadosConfComponente[] arrayComp = frameSuporte.getCompSelecionados();
			int tam = arrayComp.length;
			for (int i = 0; i < tam; i++) {
				DadosConfComponente comp = arrayComp[i];
				try {

					getintLoja().setCodigo(comp.getCodigoLoja().getValor());
					getintLoja().simulaEnter();
					getnmCodigo().setValor(Integer.parseInt(comp.getNumero().getValor()));

				} catch (ExcecaoDadoInvalido e) {
					CSIDebug.println(e);
				}
			}
			// click_altera runs before the panels are synced, and tipoOperacao is reset so a later
			// play does not repeat this step.
			getcsiAccessButtons().click_altera();
			ajustaControlesAlteracao();
			tipoOperacao = 0;
		}
	}

	/**
	 * Copies the four flags into a new array: index 0 inclusion, 1 alteration, 2 deletion, 3
	 * search.
	 */
	private void setAcesso(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
		this.acesso = new boolean[4];
		this.acesso[0] = acessoInc;
		this.acesso[1] = acessoAlt;
		this.acesso[2] = acessoExc;
		this.acesso[3] = acessoBus;
	}

	/**
	 * Rejects null with an empty message and stores any other value.
	 */
	public void setClientCadastroTipoPeriferico(IntCadastroTipoPerifericoGui valor) throws ExcecaoDadoInvalido {
		if (valor == null)
			throw new ExcecaoDadoInvalido("");

		clienteCadastroTipoPeriferico = valor;
	}

	public void setClienteCadastroEstMacro(IntCadastroEstadoMacroOperacaoGui cliEv) {

		clienteCadastroEstMacro = cliEv;
	}

	public void setClienteCadastroForma(IntCadastroFormasRecebimentoGui valor) {
		clienteCadastroForma = valor;
	}

	public void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui valor) {

		clienteCadastroPlano = valor;
	}

	public void setClienteCadastroTecladoLayout(IntCadastroTecladoLayoutGui cliTeclado) {
		clienteCadastroTecladoLayout = cliTeclado;
	}

	/**
	 * Rejects null with message code MR022. The load and save paths call this client without
	 * further checks.
	 */
	private void setClienteComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido {
		if (cliComp == null)
			throw new ExcecaoDadoInvalido("MR022");

		clienteComponente = cliComp;
	}

	public void setClienteConfComp(IntConfComponenteGui cliComp) {

		clienteConfComponente = cliComp;
	}

	/**
	 * Rejects null with message code MR023. The browsers and the screens panel use this client.
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {

		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");

		clienteDataSource = cliDtSrc;
	}

	public void setClienteDescricoes(IntDescricoesGui intDesc) {
		clienteDescricoes = intDesc;
	}

	private void setClienteDicionario(IntCadastroDicionarioGui cliDic) throws ExcecaoDadoInvalido {
		if (cliDic == null)
			throw new ExcecaoDadoInvalido();

		clienteDicionario = cliDic;
	}

	private void setClienteGrupo(IntCadastroGrupoComponenteGui cliGrp) throws ExcecaoDadoInvalido {
		if (cliGrp == null)
			throw new ExcecaoDadoInvalido();

		clienteGrupo = cliGrp;
	}

	private void setClienteTela(IntCadastroTelaPDVGui cliTela) throws ExcecaoDadoInvalido {

		if (cliTela == null) {
			throw new ExcecaoDadoInvalido();

		}
		clienteTela = cliTela;
	}

	public void setCodigosFormas(int[] novoCod) {

		codigosFormas = novoCod;
	}

	public void setCodigosPlanos(int[] novoCod) {

		codigosPlanos = novoCod;
	}

	public void setDescricoesFormas(String[] novaDesc) {

		descricoesFormas = novaDesc;
	}

	public void setDescricoesPlanos(String[] novaDesc) {

		descricoesPlanos = novaDesc;
	}

	/**
	 * Stores the frame that play reads from. It takes effect only together with
	 * setTipoOperacao(1).
	 */
	public void setFrameSuporte(InterfaceEvento frame) {
		CSIDebug.println("Vou setar o frame de suporte " + frame);
		try {
			frameSuporte = frame;
		} catch (ClassCastException e) {
			CSIDebug.println("Gerenciador invalido.");
		}
	}

	private void setParametrosInternacionalizacao(ParametrosInternacionalizacao paramsI) throws ExcecaoDadoInvalido {
		if (paramsI == null)
			throw new ExcecaoDadoInvalido();

		paramsInt = paramsI;
	}

	/**
	 * play acts on the value 1 and resets the field to 0 afterwards.
	 */
	public void setTipoOperacao(int operacao) {
		tipoOperacao = operacao;
	}

	/**
	 * Only an empty code triggers the search. The component browser opens over this frame, and a
	 * null result raises ExcecaoDadoInvalido. The first column of the chosen line is parsed as the
	 * number, so 0042 becomes 42; a value that does not parse leaves the field empty and raises no
	 * error.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		if (getnmCodigo().getNumeric() == null) {
			CSIBrowserConsulta bComponente = criaBrowserComponente();
			InterfaceLine v = bComponente.play(getframeParametrosPDV());
			if (v == null)
				throw new ExcecaoDadoInvalido();
			try {
				int valor = new Integer(((DadoString)v.getDado(0)).getValor()).intValue();
				getnmCodigo().setValor(valor);
			} catch (Exception e) {

			}
		}
	}

	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	}

	/**
	 * Checks the general section only when its group box is cleared, then the peripherals only
	 * when theirs is cleared. The first failure selects the tab, focuses the field where there is
	 * one, shows the message for its key and returns false. A missing message key skips the
	 * message, but the method still returns false.
	 */
	public boolean validaDadosTela() {
		boolean result = true;
		// The title and button text of every error dialog here come from the session messages
		// MSG_ERRO_001 and MSG_BT_01.
		String titulo = getParamClient().getMsg("MSG_ERRO_001", this.getSessaoComp());
		String laBoOk = getParamClient().getMsg("MSG_BT_01", this.getSessaoComp());

		if (!getcheckGrupoGeral().isSelected()) {
			// Backup days, when filled, must be 1 to 999: 0 and 1000 fail, and an empty field
			// passes.
			if (getconfGeral().getnmQtdMaxDiasBkp().getNumeric() != null) {
				if ((getconfGeral().getnmQtdMaxDiasBkp().getNumeric().intValue() <= 0) || (getconfGeral().getnmQtdMaxDiasBkp().getNumeric().intValue() > 999)) {
					try {
						getpastas().setSelectedIndex(0);
						getconfGeral().getnmQtdMaxDiasBkp().requestFocus();
						getMsg().mostraMensagemErro(getConstantes().busca(COM39), titulo, laBoOk);
					} catch (ExcecaoObjetoInexistente e) {
					}
					result = false;
					return result;
				}
			}
			// Coupon discount must be at least 0 and below 100: 99.99 passes and 100.00 fails.
			if ((((INumeric)getconfGeral().getpcDescMaxCupom()).getValue() < 0) || (((INumeric)getconfGeral().getpcDescMaxCupom()).getValue() >= 100)) {
				try {
					getpastas().setSelectedIndex(0);
					((JComponent)getconfGeral().getpcDescMaxCupom()).requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca(COM40), titulo, laBoOk);
				} catch (ExcecaoObjetoInexistente e) {
				}
				result = false;
				return result;
			}
			// The weight or metering limit must be above 0 and at most 9999.999, which is the
			// value the defaults methods write.
			if ((((INumeric)getconfGeral().getpcPesoMetragemMax()).getValue() <= 0) || (((INumeric)getconfGeral().getpcPesoMetragemMax()).getValue() > 9999.999)) {
				try {
					getpastas().setSelectedIndex(0);
					((JComponent)getconfGeral().getpcPesoMetragemMax()).requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca(COM42), titulo, laBoOk);
				} catch (ExcecaoObjetoInexistente e) {
				}
				result = false;
				return result;
			}
			// The maximum item value must be above 0 and at most 9999999.99, which is also the
			// written default.
			if ((((INumeric)getconfGeral().getmnValorMaxVendaItem()).getValue() <= 0) || (((INumeric)getconfGeral().getmnValorMaxVendaItem()).getValue() > 9999999.99)) {
				try {
					getpastas().setSelectedIndex(0);
					((JComponent)getconfGeral().getmnValorMaxVendaItem()).requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca(COM43), titulo, laBoOk);
				} catch (ExcecaoObjetoInexistente e) {
				}
				result = false;
				return result;
			}
			// Screen rest time, when filled, must be 1 to 999; the default of 120 passes.
			if (getconfGeral().getnmTempoDescanosTela().getNumeric() != null) {
				if ((getconfGeral().getnmTempoDescanosTela().getNumeric().intValue() <= 0) || (getconfGeral().getnmTempoDescanosTela().getNumeric().intValue() > 999)) {
					try {
						getpastas().setSelectedIndex(0);
						getconfGeral().getnmTempoDescanosTela().requestFocus();
						getMsg().mostraMensagemErro(getConstantes().busca(COM44), titulo, laBoOk);
					} catch (ExcecaoObjetoInexistente e) {
					}
					result = false;
					return result;
				}
			}
		}
		// Builds a set of the panel's peripherals keyed by logical name, each carrying its model
		// code, class name and parameter codes. It then requires every mandatory peripheral for
		// type 01 to be present with no null parameter.
		if (!getcheckGrupoPerifericos().isSelected()) {
			ConjuntoConfPeriferico conj = new ConjuntoConfPeriferico();
			Enumeration enumPeri = ((DadosConfComponente)geticonesPeriferico().getConfComponente()).getConfPerifericos().getValor().elements();
			DadoOpcaoVetorConfPeriferico dadoOp = null;
			ConfPeriferico cp = null;
			String[] pt = new String[0];
			while (enumPeri.hasMoreElements()) {
				try {
					dadoOp = (DadoOpcaoVetorConfPeriferico)enumPeri.nextElement();
					cp = new ConfPeriferico(dadoOp.getNomeLogico());
					cp.setCodigoModelo(dadoOp.getCodigoModelo());
					cp.setNomeClasse(dadoOp.getNomeClasse());
					// Parameter codes come from the entries of the parameter vector. An entry
					// without a parameter vector gets no parameters set.
					if ((dadoOp.getParametros() != null) && (dadoOp.getParametros().getValor() != null)) {
						Vector v = dadoOp.getParametros().getValor();
						pt = new String[v.size()];
						for (int i = 0; i < v.size(); i++) {
							DadoOpcaoVetor dv = (DadoOpcaoVetor)v.get(i);
							pt[i] = dv.getCodigo();
						}
						cp.setParametros(pt);
					}
					// The set rejects a second entry with the same logical name, and the exception
					// is ignored, so the first entry is the one checked.
					conj.inclui(cp);
				} catch (ExcecaoObjetoJaExistente e) {
				}
			}
			// every mandatory peripheral must be configured with all its parameters
			String[] minimosPerifericos = IntTipoComponente.getNomesLogicoMinimos("01");
			// The loop stops as soon as result turns false, so only the first problem is reported.
			int tam = minimosPerifericos.length;
			for (int i = 0; (i < tam) && (result == true); i++) {
				String nomeLogico = minimosPerifericos[i];
				try {
					ConfPeriferico periferico = conj.busca(nomeLogico);
					String[] parametros = periferico.getParametros();
					// A null or empty parameter array passes. Otherwise the first null code shows
					// the ERRO_FALTA_PARAMETROS text followed directly by the logical name, and
					// the check ends.
					if ((parametros != null) && (parametros.length > 0)) {
						int tamParam = parametros.length;
						for (int indice = 0; indice < tamParam; indice++)
							if (parametros[indice] == null) {
								result = false;
								getpastas().setSelectedIndex(1);
								getMsg().mostraMensagemErro(new StringBuffer(String.valueOf(getConstantes().busca("ERRO_FALTA_PARAMETROS"))).append(nomeLogico).toString(), titulo, laBoOk);
								break;
							}
					}
				} catch (ExcecaoObjetoInexistente e) {
					result = false;
					try {
						getpastas().setSelectedIndex(1);
						getMsg().mostraMensagemErro(new StringBuffer(String.valueOf(getConstantes().busca("FALTA_CONFIGURAR"))).append(nomeLogico).toString(), titulo, laBoOk);
					} catch (ExcecaoObjetoInexistente e1) {
					}
				}
			}
			return result;
		}
		return result;
	}
}
