/*
 * Maintains fechamento Z transactions, keyed by store, date, PDV and NSU, in a Swing screen whose
 * widgets are built lazily by getters and laid out in a frame with the tabs Pagamentos, Sangrias,
 * Impostos, Dados Fiscais and Outros. The parameterized constructor stores the service clients and
 * parallel code and description arrays, and public hooks do the rest: inicializaControlesGraficos
 * and inicializaInternacionalizacao set up browsers, combos and tables; the validaChave methods
 * check or complete the key; carregaDadosTela spreads a fetched DadosTransFechamentoZ over the
 * widgets; montaDado reads the widgets back into a new one. Loading and saving share two fields.
 * vetorTotal keeps the loaded operation totals so that montaDado can resend them as exclusions,
 * and hora keeps the loaded time for the saved date. Button availability comes from three sources:
 * the constructor's access flags, the loaded record's status, and the status of the day's store
 * closing read by verificaAcesso.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalImposto;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.Color;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import com.fensaro.services.gui.basicComponents.CSIImage;
import java.lang.reflect.Field;
import javax.swing.ImageIcon;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import java.util.Enumeration;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.operacional.DadoDadosFiscais;
import com.fensaro.info.transacoes.operacional.DadoTotalDia;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.query.InterfaceLine;
import javax.swing.JComponent;

/**
 * Each ivj field below holds one component that its get method creates on first call and returns
 * on later calls. The component tree therefore comes into being only as the frame and panel
 * getters run.
 */
public class TelaFechamentoZR extends CSIManutencaoCadastro {
	/**
	 * Content pane of the frame. getFrameFechamentoZ installs it, and its only child is CSIPanel1,
	 * which stretches in both directions.
	 */
	private JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIPanel ivjCSIPanel2 = null;
	private CSILabel ivjlblLoja = null;
	private CSILabel ivjlblData = null;
	private CSILabel ivjlblPDV = null;
	private CSIDate ivjtxtData = null;
	private CSILabel ivjlblNSU = null;
	private CSIBrowserIntegrator ivjbrowserAutorizador = null;
	private CSILabel ivjlblAutorizador = null;
	private CSILabel ivjlblTroco = null;
	private CSILabel ivjlblTotalClientes = null;
	private CSINumeric ivjtxtTotalClientes = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private JPanel ivjPage = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private CSIFrameStatusBar ivjFrameStatus = null;
	private CSIMoney ivjtxtFundoTroco = null;
	/**
	 * Total bar of the Pagamentos tab. inicializaInternacionalizacao links it both ways with
	 * genericFormaRecebimento and also hands it to beanFormaRecebimento. ajustaControlesInclusao
	 * and ajustaFocoBotoesControle reset its text to 0,00.
	 */
	private BeanValorTotal ivjBeanTotalPagamentos = null;
	private CSIBrowserIntegrator ivjbrowseLoja = null;
	private CSINumeric ivjtxtNsu = null;
	private CSIAccessButtons ivjcsiAccessButtons = null;

	/**
	 * Payment table of the Pagamentos tab. carregaDadosTela fills its complete rows, display rows
	 * and row wrappers. montaDado reads the complete rows back through getLinhasCompletasTabela
	 * and uses cell 3 of each row to group rows by payment type.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimento = null;

	private CSIControlButtons ivjbtnControlButtons = null;
	
	/**
	 * Table of the Sangrias tab. montaDado reads it through getLinhasTabela rather than the
	 * complete rows, so the operation mark stored on each row wrapper is carried into the saved
	 * receipt.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimentoSangria = null;
	private CSILabel ivjlblDtdeCupons = null;
	private CSILabel ivjlblQtdeCuponsCancelados = null;
	private CSILabel ivjlblQtdeItens = null;
	private CSILabel ivjlblQtdeItensCancelados = null;
	private CSILabel ivjlblValorItensCancelados = null;
	private CSILabel ivjlblValorDescontos = null;
	private CSILabel ivjlblValorEncargos = null;
	/**
	 * Counter beans of the Outros tab. carregaDadosTela writes stored counts into their input
	 * fields, and calculaFechamento writes recomputed counts into their lblValorRecebido labels.
	 * montaDado copies the input fields into every operation total it builds.
	 */
	private BeanOutrosNumerico ivjbeanQtdCuponsCancelados = null;
	private BeanOutrosNumerico ivjbeanQtdItens = null;
	private BeanOutrosNumerico ivjbeanQtdCupons = null;
	private BeanOutrosNumerico ivjbeanQtdItensCancelados = null;
	private BeanOutrosValor ivjbeanValorItensCancelados = null;
	private BeanOutrosValor ivjbeanValorDescontos = null;
	private BeanOutrosValor ivjbeanValorEncargos = null;
	/**
	 * Calculator button. setImagensBotoes gives it its icons, and its clicks reach
	 * calculaFechamento through IvjEventHandler and connEtoC1.
	 */
	private CSIButton ivjbtnCalculo = null;
	private CSILabel ivjlblCampoCalculado = null;

	/**
	 * Service clients. The parameterized constructor sets each through a setter that rejects null,
	 * so after that constructor they are all non-null. The no-argument constructor leaves them
	 * null.
	 */
	private IntCadastroUsuarioGui clienteCadastroUsuario;

	private IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;

	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;

	private IntCadastroLojaGui clienteCadastroLoja;

	private InterfaceDataSourceGui clienteDataSource;

	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;

	private IntDescricoesGui clienteDescricoes;

	private IntCadastroConfComponenteGui clienteCadastroConfComponente;

	/**
	 * Parallel arrays from the constructor: codigosFormas[i] is the code of the receipt form whose
	 * text is descricoesFormas[i]. Both receipt-form combos are filled from these arrays, so a
	 * combo index can be used directly as an index into descricoesFormas.
	 */
	private String[] codigosFormas = null;

	/**
	 * montaDado maps a description back to its code by scanning for the first equal entry. If two
	 * forms share a description, the first index wins.
	 */
	private String[] descricoesFormas = null;


	/**
	 * Base path prepended to the icon file names in setImagensBotoes. It is static, so
	 * setCaminhoBase changes it for every instance, but a screen only picks up the new value the
	 * next time setImagensBotoes runs.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";

	/**
	 * File names of the calculator icons. setImagensBotoes writes the same names as string
	 * literals.
	 */
	private static final String NOME_ICO_CALCULO = "calculadora.gif";
	private static final String NOME_ICO_CALCULO_DIS = "calculadora_desati.gif";

	/**
	 * Static tooltip text shared by all instances. defineToolTipBotaoInclui replaces it only with
	 * a non-blank value, so a blank argument keeps the earlier text.
	 */
	private static String TOOLTIP_BOTAO_INCLUI = null;

	private int[] tiposFormas = null;

	/**
	 * Parallel arrays built by inicializaComboTiposPagamento: codigosTiposPagamento[i] is the code
	 * for descricoesTiposPagamento[i]. montaDado walks the descriptions to create one operation
	 * total per payment type, and finds each code by its description.
	 */
	private String[] codigosTiposPagamento = null;

	private String[] descricoesTiposPagamento = null;

	/**
	 * Single listener for the calculation button, the store browser and the frame. As a field
	 * initializer it is assigned right after the superclass constructor returns and before the
	 * rest of either constructor runs, so initialize can register it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Key field for the PDV. The store browser's change handler passes it the store code, and
	 * carregaDadosTela and validaChaveParaAlteracao set its code and description from loaded data.
	 */
	private CSIBrowserIntegrator ivjbrowserPDV = null;

	
/**
 * Service used to read, check and number Z closings: buscaFechamentoZ, buscaDadosFechamentoZ,
 * consultaFechamentoZ and getIdentificadorFechamentoZ are all called on it.
 */
private IntCadastroFechamentoZGui clienteCadastroFechamentoZ;

/**
 * Dispatches events by source identity. An action from btnCalculo, a description change from
 * browseLoja and the opening of FrameFechamentoZ each go to their connEtoC method; every other
 * event is ignored.
 */
class IvjEventHandler implements CSIBrowserIntegratorListener, ActionListener, 
		 WindowListener {
		/**
		 * Compares with == against the lazily created button, so the getter call here returns the
		 * same instance that initConnections registered on.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaFechamentoZR.this.getbtnCalculo()) 
				connEtoC1();
		};
		/**
		 * Only events whose source is browseLoja continue, so after each store change the PDV
		 * browser receives the new store code.
		 */
		public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
			if (newEvent.getSource() == TelaFechamentoZR.this.getbrowseLoja()) 
				connEtoC3(newEvent);
		};
		/**
		 * The remaining window events do nothing here; the frame's DISPOSE_ON_CLOSE setting
		 * handles closing.
		 */
		public void windowActivated(WindowEvent e) {};
		public void windowClosed(WindowEvent e) {};
		public void windowClosing(WindowEvent e) {};
		public void windowDeactivated(WindowEvent e) {};
		public void windowDeiconified(WindowEvent e) {};
		public void windowIconified(WindowEvent e) {};
		/**
		 * Opening the frame reaches frameFechamentoZ_WindowOpened through connEtoC2.
		 */
		public void windowOpened(WindowEvent e) {
			if (e.getSource() == TelaFechamentoZR.this.getFrameFechamentoZ()) 
				connEtoC2(e);
		};
	};

	/**
	 * Entry bean of the Pagamentos tab, holding the payment-type and receipt-form combos. In
	 * montaDado its selected payment type decides which payments come from the table and which
	 * come from the stored total list.
	 */
	private BeanFormaRecebimento ivjbeanFormaRecebimento = null;


	/**
	 * Entry bean of the Impostos tab. Its tax combo gets descricoesImpostos and codigosImpostos,
	 * and inicializaInternacionalizacao links it both ways with genericImpostos.
	 */
	private BeanImpostos ivjbeanImpostos = null;

	private JPanel ivjDadosFiscais = null;

	/**
	 * Top-level window. getFrameFechamentoZ creates it hidden, sizes it and installs the content
	 * pane.
	 */
	private CSIFrame ivjFrameFechamentoZ = null;

	private CSIGenericRelacionamentoNNCompleto ivjgenericImpostos = null;

	private JPanel ivjImpostos = null;



	private CSILabel ivjlblCodigoPrimeiroCupomFiscal = null;

	private CSILabel ivjlblCodigoUltimoCupomFiscal = null;

	private CSILabel ivjlblDescontos = null;

	private CSILabel ivjlblGrandeTotal = null;

	private CSILabel ivjlblGrandeTotalDiaAnterior = null;

	private CSILabel ivjlblReducoes = null;

	private CSILabel ivjlblVendaBruta = null;

	/**
	 * Fields of the Dados Fiscais tab. carregaDadosTela fills them from getDadosFiscais, and
	 * montaDado builds a new DadosFiscais from their current values.
	 */
	private CSINumeric ivjtxtCancelamento = null;

	private CSINumeric ivjtxtCodigoPrimeiroCupomFiscal = null;

	private CSINumeric ivjtxtCodigoUltimoCupomFiscal = null;

	private CSIMoney ivjtxtDescontos = null;

	private CSIMoney ivjtxtVendaBruta = null;

	/**
	 * Access flags. They start as true, and the parameterized constructor replaces them after
	 * initialize. ajustaFocoBotoesControle, carregaDadosTela and verificaAcesso read them when
	 * resetting or loading.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;

	/**
	 * Tax client, set by the parameterized constructor through a setter that rejects null.
	 */
	private IntCadastroPercentualImpostoGui clienteCadastroImposto;

	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;


	/**
	 * Parallel tax arrays for the Impostos combo. inicializaInternacionalizacao also reads a
	 * percentage out of descricoesImpostos[0], so the array must hold at least one entry.
	 */
	private String[] codigosImpostos = null;

	private String[] descricoesImpostos = null;

	/**
	 * Stored by setIdsFormas from the constructor argument of the same name.
	 */
	private String[] idsFormas = null;

	private JPanel ivjJPanel3;

	private JPanel ivjJPanel4;

	private CSILabel ivjlblQtdCancelamento;

	private CSILabel ivjlbtotalCancelamento;

	/**
	 * Total cancelled amount on the Dados Fiscais tab; its getter limits it to 11 digits before
	 * the decimal point.
	 */
	private CSIMoney ivjmnCancelamento;
	
	private Vector vetorTotalOperacao;
	
	/**
	 * Time of day taken from the last loaded transaction date. montaDado joins it with the typed
	 * day, month and year, so saving keeps the loaded time. It is not reset between records.
	 */
	private Hora hora;
	
	/**
	 * Entry bean of the Sangrias tab. Its receipt-form combo gets the same arrays as the payment
	 * bean's combo, which carregaDadosTela relies on when it indexes descricoesFormas.
	 */
	private BeanFormaRecebimentoSangria ivjbeanFormaRecebimentoSangria = null;
	/**
	 * Total bar of the Sangrias tab, showing a value and a count. ajustaFocoBotoesControle resets
	 * it to 0,00 and 0.
	 */
	private BeanValorTotalDuplo ivjbeanSangria = null;
	
	/**
	 * Last-change date of the loaded record. It is kept read-only and made editable only for the
	 * moment its value is set or cleared.
	 */
	private CSIDate ivjdtUltimaAlteracao = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;
	/**
	 * Message label, shown in red when the loaded record's last-change time is not 00:00:00.
	 */
	private CSILabel ivjlbMensagemAlteracao = null;
	/**
	 * Status label, visible only while the loaded record's status is excluida or cancelada.
	 */
	private CSILabel ivjlbStatus = null;
	
	private CSILabel ivjtraco = null;
	private CSIMoney ivjtxtgrandeTotal = null;
	private CSIMoney ivjtxtGrandeTotalAnterior = null;
	private CSITime ivjtxthora = null;
	private CSINumeric ivjtxtReducoes = null;
	
	/**
	 * Operation totals of the last loaded record, held by reference. ajustaFocoBotoesControle
	 * clears it. montaDado marks each element exclusao and sends it again, so a save first removes
	 * what was loaded.
	 */
	private Vector vetorTotal=new Vector();
	
	/**
	 * Second pair of data sources. The paged one feeds the Z closing browser from
	 * criaBrowserFechamentoZ; the store, PDV and user browsers use clienteDataSource instead.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
	private InterfaceDataSourceGui clienteDataSourceR;

	/**
	 * No-argument constructor. It only registers the event handler, so every service client stays
	 * null and the access flags keep their default true.
	 */
	public TelaFechamentoZR() {

		super();
		initialize();

	}

	/**
	 * Moves focus to the store field, then enables or disables the operations according to the
	 * day's store closing.
	 */
	public void ajustaControlesAlteracao() {

		getbrowseLoja().requestFocus();
	verificaAcesso();
	
	}


	/**
	 * Prepares an empty record: clears the payment table, its total bar and the bean's stored
	 * payment list, so that montaDado starts from no payments.
	 */
	public void ajustaControlesInclusao() {
		getbrowseLoja().requestFocus();
		verificaAcesso();
		getgenericFormaRecebimento().limpa();
		// The bar's text is written directly. The table and its bar are linked, but no
		// recalculation from the emptied table is requested here.
		getBeanTotalPagamentos().getvalorTotal().setText("0,00");
		Vector vetor = new Vector();
		getbeanFormaRecebimento().limpaTotalPagamento();
	}


	/**
	 * Resets the screen after a control-button action. It restores the constructor's access flags,
	 * clears the last-change date and messages, and empties the payment table and stored payments.
	 */
	public void ajustaFocoBotoesControle() {
		getbrowseLoja().requestFocus();
		getBeanTotalPagamentos().getvalorTotal().setText("0,00");
		getbeanSangria().getvalorTotal().setText("0,00");
		getbeanSangria().getlblquant().setText("0");

		// These are the constructor's flags, not the result of verificaAcesso; that method runs
		// only on the ajustaControles paths.
		habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);
		
		((JTextComponent) this.getdtUltimaAlteracao()).setEditable(true);
		// The field is editable only around the clear call and is read-only again right after,
		// which matches how carregaDadosTela sets it.
		getdtUltimaAlteracao().limpa();
		((JTextComponent) this.getdtUltimaAlteracao()).setEditable(false);
		getlbMensagemAlteracao().setVisible(false);
		getlbStatus().setVisible(false);
		
		getgenericFormaRecebimento().limpa();
		getbeanFormaRecebimento().limpaTotalPagamento();
		
		// Forgetting the loaded operation totals keeps a later montaDado from sending exclusions
		// for a record that is no longer on screen.
		vetorTotal.clear();
	}


	/**
	 * Focus always returns to the store field, whatever message code is passed.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {
		getbrowseLoja().requestFocus();
	}


	public void ajustaFocoErroBotoesAcesso() {
		getbrowseLoja().requestFocus();
	}


	/**
	 * Runs when the store browser reports a change. It passes a non-blank store code to the PDV
	 * browser; a null or whitespace-only code leaves the PDV browser's store unchanged.
	 */
	public void browseLoja_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
		if ((getbrowseLoja().getCodigo() != null) && (getbrowseLoja().getCodigo().trim().length() > 0)) {
			getbrowserPDV().setLoja(
			getbrowseLoja().getCodigo());
		}
	}

	/**
	 * Target of connEtoC1, and therefore of btnCalculo clicks.
	 */
	public void btnCalculo_ActionEvents(){
		calculaFechamento();		
	}
	/**
	 * Fills only the Fundo de Troco and Total de Clientes fields and the recomputed labels of the
	 * Outros counters, leaving the tables alone. It acts only when the store, the PDV and the date
	 * text are all non-empty.
	 */
	public void calculaFechamento(){
		
		if((getbrowseLoja().getCodigo().length() !=0) && (getbrowserPDV().getCodigo().length() !=0) && (((JTextComponent) gettxtData()).getText().length() !=0))
				{
			
					try{ 
						// Every element of the returned collection is applied in turn, so with
						// several elements the last one decides the values shown. The five service
						// exceptions are caught with empty bodies, so the screen keeps whatever
						// was written before the failure.
						Collection cojTransacoes = getClienteCadastroFechamentoZ().buscaFechamentoZ(
						getbrowseLoja().getCodigo().toString(),
						gettxtData().getDataEditada(),
						getbrowserPDV().getCodigo().toString(),
						getParamClient().getIdSessao());
		
						Iterator iterator = cojTransacoes.iterator();
					
						while(iterator.hasNext())
						{
							DadosTransacao dados = (DadosTransacao)iterator.next();
							
							if (dados instanceof DadosTransacao) 
							{
								// Each element is cast to DadosTransFechamentoZ. A
								// ClassCastException, or an empty operations vector at
								// elementAt(0), leaves this method; connEtoC1 then passes it to
								// handleException.
								DadosTransFechamentoZ dadosTrans = (DadosTransFechamentoZ) dados;
								gettxtFundoTroco().setValor(dadosTrans.getFundoTroco().getValor());
								try {
									gettxtTotalClientes().setValor(dadosTrans.getTotalClientes().getValor());
								} catch (ExcecaoDadoInvalido e1) {
								}
								// Only the first operation total is read. For example, with two
								// operations holding 10 and 12 coupons, 10 is shown.
								Vector vetorTotalOperacao = dadosTrans.getTotalDia().getTotaisOperacoes().getValor();
										
								DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
								opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao)vetorTotalOperacao.elementAt(0);
								// The computed counts go into the lblValorRecebido labels, while
								// loading and saving use the beans' input fields, so a recomputed
								// value appears beside the stored value without replacing it.
								getbeanQtdCupons().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCupons().getValor()));								
								getbeanQtdCuponsCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCuponsCancelados().getValor()));
								getbeanQtdItens().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItens().getValor()));
								getbeanQtdItensCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItensCancelados().getValor()));
								// Money values pass through each bean's numeroToString before
								// being written as label text.
								getbeanValorItensCancelados().getlblValorRecebido().setText(getbeanValorItensCancelados().numeroToString(opcaoTotalOpe.getValorItensCancelados().getValor()));
								getbeanValorDescontos().getlblValorRecebido().setText(getbeanValorDescontos().numeroToString(opcaoTotalOpe.getValorDescontos().getValor()));
								getbeanValorEncargos().getlblValorRecebido().setText(getbeanValorEncargos().numeroToString(opcaoTotalOpe.getValorEncargos().getValor()));

									}				
						}
					}catch (ExcecaoObjetoInexistente e) {} catch (ExcecaoEventoNaoAutorizado e) {
					
				} catch (ExcecaoErroCAD e) {
					
				} catch (ExcecaoComunicacaoComServidor e) {
					
				} catch (ExcecaoDataNaoDigitada e) {
						
				}
	}
}



	/*
	 * 
	 * 
	 * METODOS PUBLICOS
	 * 
	 */

	/*
	 * Loads the closing-Z transaction data into the screen fields, status
	 * labels, totals tables and fiscal figures.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{

		// The key is read from the current widgets. The store and PDV codes are taken as typed,
		// and the date falls back to a freshly built Data when the field is empty, because
		// ExcecaoDataNaoDigitada is swallowed.
		String codloja = getbrowseLoja().getCodigo();
		String numPDV = getbrowserPDV().getCodigo();
		Data data = new Data();
		try
		{
			data = gettxtData().getDataEditada();
		}
		catch (ExcecaoDataNaoDigitada e)
		{
		}
		// getNumeric yields an Integer elsewhere in this class. Assigning it to int unboxes it, so
		// an empty NSU field raises NullPointerException before the service is called.
		int nsu = gettxtNsu().getNumeric();
		DadosTransFechamentoZ dadosFechamentoZ = null;
		// The service exceptions declared by this method come from this call and from nowhere else
		// in the method.
		dadosFechamentoZ = getClienteCadastroFechamentoZ().buscaDadosFechamentoZ(data, numPDV, nsu, codloja, getParamClient().getIdSessao());
		// A record marked excluida or cancelada blocks changing and deleting and shows the
		// matching status text. getStatus must not be null for any record returned here.
		if (dadosFechamentoZ.getStatus().getValor().equals("excluida"))
		{
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try
			{
				// If the constant is missing, the label becomes visible but keeps its previous
				// text.
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_EXCLUIDA"));
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
		}
		else if (dadosFechamentoZ.getStatus().getValor().equals("cancelada"))
		{
			// Same handling as the excluida branch, with its own status text.
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try
			{
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_CANCELADA"));
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
		}
		else
		{
			// Any other status hides the label and re-enables changing and deleting according to
			// the constructor's access flags.
			getlbStatus().setVisible(false);
			getbtnControlButtons().sethabilitaFuncaoAltera(acessoAltera);
			getbtnControlButtons().sethabilitaFuncaoExclui(acessoExclui);
		}
		// The loaded store code overwrites the typed one. If the name lookup fails, the browser
		// keeps its old description next to the new code.
		if (dadosFechamentoZ.getCodigoLoja() != null)
		{
			String codLoja = dadosFechamentoZ.getCodigoLoja().getValor();
			getbrowseLoja().setCodigo(codLoja);
			try
			{
				// Name lookup by store code in the current session; every failure it declares is
				// ignored.
				String nomeLoja = getClienteDescricoes().buscaDescricaoLoja(codLoja, getParamClient().getIdSessao());
				getbrowseLoja().setDescricao(nomeLoja);
			}
			// tratar os erros retornados
			catch (ExcecaoEventoNaoAutorizado eventoNaoAutorizado)
			{
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
			catch (ExcecaoComunicacaoComServidor comServidor)
			{
			}
			catch (ExcecaoErroCAD ED)
			{
			}
		}
		if (dadosFechamentoZ.getNumeroPDV() != null)
		{
			// The loaded PDV code overwrites the typed one. The description lookup here uses the
			// PDV code alone, whereas validaChaveParaAlteracao passes the store code followed by
			// the PDV code.
			String codPDV = dadosFechamentoZ.getNumeroPDV().getValor();
			getbrowserPDV().setCodigo(codPDV);
			try
			{
				String nomePDV = getClienteDescricoes().buscaDescricaoConfComponente(codPDV, getParamClient().getIdSessao());
				getbrowserPDV().setDescricao(nomePDV);
			}
			// tratar os erros retornados
			catch (ExcecaoEventoNaoAutorizado eventoNaoAutorizado)
			{
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
			catch (ExcecaoComunicacaoComServidor comServidor)
			{
			}
			catch (ExcecaoErroCAD ED)
			{
			}
		}

		if (dadosFechamentoZ.getNumeroTransacao() != null)
		{
			try
			{
				// The NSU is reloaded from the record. A rejected value prints a stack trace and
				// leaves the field unchanged.
				gettxtNsu().setValor(dadosFechamentoZ.getNumeroTransacao().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				e.printStackTrace();
			}
		}
		// The record date replaces the typed one, and its time is kept in hora so that montaDado
		// can rebuild the same moment when the record is saved.
		if (dadosFechamentoZ.getData() != null)
		{
			gettxtData().setValor(dadosFechamentoZ.getData().getValor());
			hora = dadosFechamentoZ.getData().getValor().getHora();
		}
		// getDataUltimaAlteracao is not checked for null, so every record loaded here must carry a
		// last-change date.
		Data dataAlteracao = dadosFechamentoZ.getDataUltimaAlteracao().getValor();
		((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
		getdtUltimaAlteracao().setValor(dataAlteracao);
		((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
		// The time field shows the last-change time, not the transaction time, and is made both
		// non-editable and disabled.
		gettxthora().setValor(dataAlteracao.getHora());
		((JTextComponent) gettxthora()).setEditable(false);
		((JTextComponent) gettxthora()).setEnabled(false);
		try
		{
			// A last-change time of 00:00:00 hides the message. Any other time, for example
			// 14:05:00, shows it in red (255, 0, 0). ExcecaoLocal, thrown while building or
			// comparing the times, leaves the label as it was.
			if (dadosFechamentoZ.getDataUltimaAlteracao().getValor().getHora().equals(new Hora(0, 0, 0)))
			{
				getlbMensagemAlteracao().setVisible(false);
			}
			else
			{
				getlbMensagemAlteracao().setVisible(true);
				getlbMensagemAlteracao().setForeground(new Color(255, 0, 0));
			}

		}
		catch (ExcecaoLocal erro)
		{
		}
		if (dadosFechamentoZ.getUsuarioAutorizacao() != null)
		{
			// The authorizer code is the toString form of the stored key. The user name comes from
			// clienteDescricoes, and failures keep the old description.
			String codAuto = dadosFechamentoZ.getUsuarioAutorizacao().getValor().toString();
			getbrowserAutorizador().setCodigo(codAuto);
			try
			{
				String nomeAuto = getClienteDescricoes().buscaNomeUsuario(codAuto, getParamClient().getIdSessao());
				getbrowserAutorizador().setDescricao(nomeAuto);
			}
			// tratar os erros retornados
			catch (ExcecaoEventoNaoAutorizado eventoNaoAutorizado)
			{
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
			catch (ExcecaoComunicacaoComServidor comServidor)
			{
			}
			catch (ExcecaoErroCAD ED)
			{
			}
		}
		// Fundo de troco is copied only when present; otherwise the field keeps its current value.
		if (dadosFechamentoZ.getFundoTroco() != null)
		{
			CSIDebug.println("*************FUNDO TROCO***************" + dadosFechamentoZ.getFundoTroco().getValor());
			gettxtFundoTroco().setValor(dadosFechamentoZ.getFundoTroco().getValor());
		}
		if (dadosFechamentoZ.getTotalClientes() != null)
		{
			try
			{
				// Total clients is copied only when present. ExcecaoDadoInvalido prints a stack
				// trace and keeps the old value.
				gettxtTotalClientes().setValor(dadosFechamentoZ.getTotalClientes().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				e.printStackTrace();
			}
		}
		// Description of the payment type last resolved in the loop. It tags every payment row and
		// ends up as the bean's current payment type.
		String pag = "";
		if (dadosFechamentoZ.getTotalDia() != null)
		{

			// The totals of the day fill four places: the counters, the payment table, the sangria
			// table and the tax table. getTotaisOperacoes, getTotaisSangria and getTotaisImposto
			// are not null-checked.
			Vector vetorTotalOperacao = dadosFechamentoZ.getTotalDia().getTotaisOperacoes().getValor();
			// vetorTotal keeps the same vector, not a copy, and montaDado later changes the
			// operation mark on these same objects.
			vetorTotal = vetorTotalOperacao;
			DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
			DadoOpcaoVetorTotalRecebimento opcaoTotalRec = new DadoOpcaoVetorTotalRecebimento();
			DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
			DadoOpcaoVetorGenerico dovgTotalRecSangria = new DadoOpcaoVetorGenerico();
			DadoOpcaoVetorGenerico dovgTotalImposto = new DadoOpcaoVetorGenerico();

			// totalPag is created once, outside the operation loop. It collects one plain row per
			// receipt across every operation and is passed to setTotalPagamento below.
			Vector totalPag = new Vector();
			// carrega grid de TotalOperacao
			if (vetorTotalOperacao.size() > 0)
			{
				Vector vetorTotalRecCompleto = null;
				Vector vetorTotalRec = null;
				Vector outroVetorTotalRec = null;
				// Each operation writes to the same Outros counters, so with several operations
				// the last one carrying a value wins. For example, coupon counts 10 and then 12
				// leave 12 in the field.
				for (int i = 0; i < vetorTotalOperacao.size(); i++)
				{

					vetorTotalRecCompleto = new Vector();
					vetorTotalRec = new Vector();
					outroVetorTotalRec = new Vector();
					opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao) vetorTotalOperacao.elementAt(i);
					if (opcaoTotalOpe.getNumeroCupons() != null)
					{
						try
						{
							getbeanQtdCupons().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroCupons().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroCuponsCancelados() != null)
					{
						try
						{
							getbeanQtdCuponsCancelados().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroCuponsCancelados().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItens() != null)
					{
						try
						{
							getbeanQtdItens().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroItens().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItensCancelados() != null)
					{
						try
						{
							getbeanQtdItensCancelados().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroItensCancelados().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getValorItensCancelados() != null)
					{
						getbeanValorItensCancelados().gettxtValor().setValor(opcaoTotalOpe.getValorItensCancelados().getValor());
					}
					if (opcaoTotalOpe.getValorDescontos() != null)
					{
						getbeanValorDescontos().gettxtValor().setValor(opcaoTotalOpe.getValorDescontos().getValor());
					}
					if (opcaoTotalOpe.getValorEncargos() != null)
					{
						getbeanValorEncargos().gettxtValor().setValor(opcaoTotalOpe.getValorEncargos().getValor());
					}

					if (opcaoTotalOpe.getTipoDeOperacao() != null)
					{

						// The operation's type code is located in the payment-type combo and
						// selected. Its displayed description becomes pag, which tags each receipt
						// row of this operation.
						String tipoPagamento = opcaoTotalOpe.getTipoDeOperacao().getValor();// pegar o código do tipo de pagamento
						try
						{
							// If the code is missing or the combo has no codes, both exceptions
							// are ignored, and pag keeps the description from the previous
							// operation, or "" for the first.
							int tipo = getbeanFormaRecebimento().getcmbTipoPagamento().localizaCodigo(tipoPagamento, true);
							getbeanFormaRecebimento().getcmbTipoPagamento().setSelectedIndex(tipo);// setar no combo de tipo de pagamento
							pag = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();
						}
						catch (ExcecaoCodigoNaoEncontrado codigoNaoEncontrado)
						{
						}
						catch (ExcecaoComboNaoInicializadoComCodigos local)
						{
						}
					}

					// Receipts are read only when both the DadoVetor and its inner vector are
					// present.
					if (opcaoTotalOpe.getTotaisRecebimentos() != null)
					{
						if (opcaoTotalOpe.getTotaisRecebimentos().getValor() != null)
						{
							Vector vetorTotalRecebimento = new Vector();
							vetorTotalRecebimento = opcaoTotalOpe.getTotaisRecebimentos().getValor();
							for (int j = 0; j < vetorTotalRecebimento.size(); j++)
							{

								Vector vetorTotalRecLinha = new Vector();
								Vector vetorTotalRecCompletoLinha = new Vector();
								Vector vetorTotalLinhaCompleto = new Vector();
								opcaoTotalRec = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimento.elementAt(j);
								Vector ve = new Vector();
								if (opcaoTotalRec.getValor() != null)
								{

									DadoString dadoString = new DadoString();
									DadoInt dadoInt = new DadoInt();
									DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
									DadoString dadoStringTipo = new DadoString();
									// Recuperar conforme o código da forma
									// associada, o valor da celula indexada
									// pela forma associada
									ChaveInteira forma = (ChaveInteira) opcaoTotalRec.getValor().getFormaAssociada();
									CSIDebug.println(forma);
									int indice = 0;
									try
									{
										// Finds the receipt form's position in the payment bean's
										// combo. If the code is not found, indice stays 0 and the
										// first form's description is used.
										indice = getbeanFormaRecebimento().getcmbFormaRecebimento().localizaCodigo(forma.toString(), false);
									}
									catch (ExcecaoCodigoNaoEncontrado e)
									{
									}
									catch (ExcecaoComboNaoInicializadoComCodigos e)
									{
									}
									// Valid because the combo was filled with descricoesFormas and
									// codigosFormas in that same order. For example, code 7 at
									// combo position 2 gives descricoesFormas[2].
									String formaDesc = descricoesFormas[indice];
									int qtd = opcaoTotalRec.getValor().getQuantidade();
									CSIBigDecimal valor = opcaoTotalRec.getValor().getValorMoedaUtilizada();
									dadoString.setValor(formaDesc);
									dadoCSI.setValor(valor);
									dadoInt.setValor(qtd);
									dadoStringTipo.setValor(pag);
									// Complete row layout used by montaDado: cell 0 is the form
									// description, cell 1 the value, cell 2 the quantity and cell
									// 3 the payment-type description.
									vetorTotalLinhaCompleto.add(dadoString); // String
									// FormaRecebimento
									vetorTotalLinhaCompleto.add(dadoCSI); // CSIDecimal
									// ValorDeLaForma
									vetorTotalLinhaCompleto.add(dadoInt); // int
									// QtdDeLaForma
									vetorTotalLinhaCompleto.add(dadoStringTipo);
									String formaRecebimento = dadoString.getValor();
									CSIBigDecimal valorForma = dadoCSI.getValor();
									int quantidadeForma = dadoInt.getValor();
									String Tipopagamento = dadoStringTipo.getValor();

									// Same four values as plain objects (String, CSIBigDecimal,
									// Integer, String). montaDado casts them back in this exact
									// order.
									ve.add(formaRecebimento);
									ve.add(valorForma);
									ve.add(new Integer(quantidadeForma));
									ve.add(Tipopagamento);
									totalPag.add(ve);

									/*
									 * Criação da linha a ser inserida na tabela
									 */
									vetorTotalRecCompletoLinha.add(dadoString);
									vetorTotalRecCompletoLinha.add(dadoCSI);
									vetorTotalRecCompletoLinha.add(dadoInt);
									vetorTotalRecCompletoLinha.add(dadoStringTipo);
									// The display row for the table is built by the table itself
									// from the four cells.
									vetorTotalRecLinha = getgenericFormaRecebimento().criaLinha(vetorTotalRecCompletoLinha);
								}
								// When a receipt has no value, empty vectors are still appended,
								// so the row positions stay aligned with the source vector.
								// montaDado skips rows that are empty.
								vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);
								vetorTotalRec.add(vetorTotalRecLinha);
								/*
								 * Vetor gerado para diferenciar as tabelas
								 * inclusão, alteração e exclusão
								 */

								dovgTotalRec.setDadosLinha(vetorTotalRecCompletoLinha);
								((DadoOpcaoVetorGeral) dovgTotalRec).setTipoOperacao("alteracao");
								// The alteracao mark separates rows that came from storage from
								// rows added, changed or removed in the table.
								outroVetorTotalRec.add(dovgTotalRec);
							}
						}
					}
				}
				// All three representations are handed over together, so the complete rows,
				// display rows and wrappers stay position-aligned.
				getgenericFormaRecebimento().setLinhasCompletasTabela(vetorTotalRecCompleto);
				getgenericFormaRecebimento().setDadosTabela(vetorTotalRec);
				getgenericFormaRecebimento().setLinhasTabela(outroVetorTotalRec);
				// The bean's current payment type becomes the last resolved description. montaDado
				// later treats table rows of that type as authoritative.
				getbeanFormaRecebimento().setCodigoTipoPagamento(pag);
				CSIDebug.println("Tipo Pagamento ----->" + getbeanFormaRecebimento().getCodigoTipoPagamento());
			}
			CSIDebug.println("TOTAI DE LINHA DE TOTAL PAGAMENTO =" + totalPag);
			// Called even when there are no operations, in which case the bean gets an empty list.
			getbeanFormaRecebimento().setTotalPagamento(totalPag);

			Vector vetorTotalRecebimentoSangria = new Vector();
			// The sangria receipts follow the payment pattern with three cells: description, value
			// and quantity. They carry no payment type.
			vetorTotalRecebimentoSangria = dadosFechamentoZ.getTotalDia().getTotaisSangria().getValor();
			DadoOpcaoVetorTotalRecebimento opcaoTotalRecSangria = new DadoOpcaoVetorTotalRecebimento();
			Vector vetorTotalRecSangria = null;
			Vector vetorTotalRecSangriaCompleto = null;
			Vector outroVetorTotalRecSangria = null;

			vetorTotalRecSangria = new Vector();
			vetorTotalRecSangriaCompleto = new Vector();
			outroVetorTotalRecSangria = new Vector();

			for (int j = 0; j < vetorTotalRecebimentoSangria.size(); j++)
			{
				Vector vetorTotalRecSangriaCompletoLinha = new Vector();
				Vector vetorTotalRecSangriaLinha = new Vector();
				opcaoTotalRecSangria = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimentoSangria.elementAt(j);
				if (opcaoTotalRecSangria.getValor() != null)
				{

					DadoString dadoString = new DadoString();
					DadoInt dadoInt = new DadoInt();
					DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
					// Recuperar conforme o código da forma associada, o valor
					// da celula indexada pela forma associada
					ChaveInteira formaSangria = (ChaveInteira) opcaoTotalRecSangria.getValor().getFormaAssociada();
					int indice = 0;
					try
					{
						// Positions come from the sangria bean's combo, which
						// inicializaInternacionalizacao fills from the same arrays, so they index
						// descricoesFormas the same way. An unknown code falls back to position 0.
						indice = getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().localizaCodigo(formaSangria.toString(), false);
					}
					catch (ExcecaoCodigoNaoEncontrado e)
					{
					}
					catch (ExcecaoComboNaoInicializadoComCodigos e)
					{
					}
					String formaDescSangria = descricoesFormas[indice];
					int qtd = opcaoTotalRecSangria.getValor().getQuantidade();
					CSIBigDecimal valor = opcaoTotalRecSangria.getValor().getValorMoedaUtilizada();

					dadoString.setValor(formaDescSangria);
					dadoCSI.setValor(valor);
					dadoInt.setValor(qtd);
					vetorTotalRecSangriaCompletoLinha.add(dadoString); // String FormaRecebimento
					vetorTotalRecSangriaCompletoLinha.add(dadoCSI); // CSIDecimal ValorDeLaForma
					vetorTotalRecSangriaCompletoLinha.add(dadoInt); // int QtdDeLaForma

					vetorTotalRecSangriaLinha = getgenericFormaRecebimentoSangria().criaLinha(vetorTotalRecSangriaCompletoLinha);

				}

				// Empty rows are appended for receipts without a value, keeping every list aligned
				// with the source vector.
				vetorTotalRecSangriaCompleto.add(vetorTotalRecSangriaCompletoLinha);
				vetorTotalRecSangria.add(vetorTotalRecSangriaLinha);

				// vetor gerado para diferenciar as tabelas inclusão, alteração
				// e exclusão
				dovgTotalRecSangria.setDadosLinha(vetorTotalRecSangriaCompletoLinha);
				((DadoOpcaoVetorGeral) dovgTotalRecSangria).setTipoOperacao("alteracao");
				outroVetorTotalRecSangria.add(dovgTotalRecSangria);
			}
			getgenericFormaRecebimentoSangria().setLinhasCompletasTabela(vetorTotalRecSangriaCompleto);
			getgenericFormaRecebimentoSangria().setDadosTabela(vetorTotalRecSangria);
			getgenericFormaRecebimentoSangria().setLinhasTabela(outroVetorTotalRecSangria);

			// PREENCHENDO A TABELA DE IMPOSTO
			Vector vetorImpostos = new Vector();
			// Tax rows have six cells: type, gross value, gross with charges, net value, net with
			// charges and percentage. montaDado reads them back at indices 0 to 5.
			vetorImpostos = dadosFechamentoZ.getTotalDia().getTotaisImposto().getValor();
			DadoOpcaoVetorTotalImposto opcaoTotalImposto = new DadoOpcaoVetorTotalImposto();
			Vector vetorTotalImposto = null;
			Vector vetorTotalImpostoCompleto = null;
			Vector outroVetorTotalImposto = null;

			vetorTotalImposto = new Vector();
			vetorTotalImpostoCompleto = new Vector();
			outroVetorTotalImposto = new Vector();

			for (int j = 0; j < vetorImpostos.size(); j++)
			{
				Vector vetorTotalImpostoCompletoLinha = new Vector();
				Vector vetorTotalImpostoLinha = new Vector();
				opcaoTotalImposto = (DadoOpcaoVetorTotalImposto) vetorImpostos.elementAt(j);

				if (opcaoTotalImposto.getValor() != null)
				{

					// preenchendo celula 0
					DadoString dadoImposto = new DadoString();
					String tipoImposto = opcaoTotalImposto.getValor().getTipoImposto();
					dadoImposto.setValor(tipoImposto);
					// preenchendo celula 1

					DadoCSIBigDecimal dadoCsiValorBruto = new DadoCSIBigDecimal();
					CSIBigDecimal valorBruto = opcaoTotalImposto.getValor().getValorBruto();
					dadoCsiValorBruto.setValor(valorBruto);
					// preenchendo celula 2
					DadoCSIBigDecimal dadoCsiValorBrutoEncargos = new DadoCSIBigDecimal();
					CSIBigDecimal valorBrutoEncargos = opcaoTotalImposto.getValor().getValorBrutoEncargo();
					dadoCsiValorBrutoEncargos.setValor(valorBrutoEncargos);
					// preenchendo celula 3
					DadoCSIBigDecimal dadoCsiValorLiquido = new DadoCSIBigDecimal();
					CSIBigDecimal valorBrutoLiquido = opcaoTotalImposto.getValor().getValorLiquido();
					dadoCsiValorLiquido.setValor(valorBrutoLiquido);
					// preenchendo celula 4
					DadoCSIBigDecimal dadoCsiValorLiquidoEncargos = new DadoCSIBigDecimal();
					CSIBigDecimal valorBrutoLiquidoEncargos = opcaoTotalImposto.getValor().getValorLiquidoEncargo();
					dadoCsiValorLiquidoEncargos.setValor(valorBrutoLiquidoEncargos);
					// preenchendo celula 5
					DadoCSIBigDecimal dadoCsiValorPercentual = new DadoCSIBigDecimal();
					CSIBigDecimal valorPercentual = opcaoTotalImposto.getValor().getValorPercentual();
					dadoCsiValorPercentual.setValor(valorPercentual);
					// Criação da linha a ser inserida na tabela

					vetorTotalImpostoCompletoLinha.add(dadoImposto); // String String
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorBruto); // CSIDecimal ValorBruto
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorBrutoEncargos); // CSIDecimal valorbrutoencargos
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorLiquido); // CSIDecimal valorliquido
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorLiquidoEncargos); // CSIDecimal valorliquidoencargos
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorPercentual); // CSIDecimal percentual

					// The display row for the tax table is built from the six cells.
					vetorTotalImpostoLinha = getgenericImpostos().criaLinha(vetorTotalImpostoCompletoLinha);

				}

				vetorTotalImpostoCompleto.add(vetorTotalImpostoCompletoLinha);
				vetorTotalImposto.add(vetorTotalImpostoLinha);
				/*
				 * vetor gerado para diferenciar as tabelas inclusão, alteração
				 * e exclusão
				 */
				dovgTotalImposto.setDadosLinha(vetorTotalImpostoCompletoLinha);
				((DadoOpcaoVetorGeral) dovgTotalImposto).setTipoOperacao("alteracao");
				outroVetorTotalImposto.add(dovgTotalImposto);

			}
			// Complete rows, display rows and wrappers are set together so they stay aligned.
			getgenericImpostos().setLinhasCompletasTabela(vetorTotalImpostoCompleto);
			getgenericImpostos().setDadosTabela(vetorTotalImposto);
			getgenericImpostos().setLinhasTabela(outroVetorTotalImposto);

		}

		// Fiscal figures are copied one by one. Integer fields that reject a value keep their old
		// content, and the catches here are empty.
		if (dadosFechamentoZ.getDadosFiscais() != null)
		{
			try
			{
				gettxtReducoes().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getQtdeReducoesDia());
			}
			catch (ExcecaoDadoInvalido e)
			{
			}

			gettxtgrandeTotal().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getGtDia());

			try
			{
				// The first and last coupon codes arrive as strings and are parsed. A
				// NumberFormatException from a non-numeric string is not among the caught types,
				// so it leaves the method.
				gettxtCodigoPrimeiroCupomFiscal().setValor(Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomInicioDia()));
			}
			catch (ExcecaoDadoInvalido e)
			{
			}
			gettxtGrandeTotalAnterior().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getGtDiaAnterior());

			try
			{
				gettxtCodigoUltimoCupomFiscal().setValor(Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomFinalDia()));
			}
			catch (ExcecaoDadoInvalido e)
			{
			}
			try
			{
				gettxtCancelamento().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getCancelamentosDia());
			}
			catch (ExcecaoDadoInvalido e)
			{
			}

			gettxtDescontos().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getTotalValorDescontoDia());

			getmnCancelamento().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getTotalValorCancelado());
			// Cancelled total and gross sales are the last fields set from the fiscal data.
			gettxtVendaBruta().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getVendaBruta());
		}
	}

	/**
	 * Runs the calculation for the button. Any Throwable goes to handleException, whose body is
	 * empty, so failures are silent.
	 */
	private void connEtoC1() {
		try {
			this.btnCalculo_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Window-open bridge; errors are swallowed the same way.
	 */
	private void connEtoC2(java.awt.event.WindowEvent arg1) {
		try {
			this.frameFechamentoZ_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Store-change bridge; errors are swallowed the same way.
	 */
	private void connEtoC3(java.util.EventObject arg1) {
		try {
			this.browseLoja_CsilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the PDV lookup browser over clienteDataSource with one search option, the query
	 * BUSCA_CONF_COMPONENTES_POR_LOJA. A failure before construction returns null; a failure while
	 * fetching the title returns a browser without a title.
	 */
	private CSIBrowserConsulta criaBrowserComponente() {

	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		String labelDesc = getConstantes().busca("LA_DESC_COMPONENTE");
		String[] listaOpcoes = new String[] {labelDesc};
		String[] listaCod = new String[] {"BUSCA_CONF_COMPONENTES_POR_LOJA"};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli,
													listaOpcoes,
													listaCod,
													getParamClient());

		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
	return aCSIBrowserConsulta;
	}

	/**
	 * Builds the Z closing lookup over the paged R data source. Each missing label constant leaves
	 * its label as "", and an error after construction returns the browser as far as it was
	 * configured.
	 */
	private CSIBrowserConsultaTransacoes criaBrowserFechamentoZ() {
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		String labelLoja ="";
		String labelPDV ="";
		String labelData ="";
		String labelNSU  ="";

		// a missing constant leaves the label empty
		try {
			labelLoja=getConstantes().busca("FECHAMENTOZ_LB_LOJA");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}
		try {
			labelData=getConstantes().busca("FECHAMENTOZ_LB_DATA");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}
		try {
			labelPDV=getConstantes().busca("FECHAMENTOZ_LB_PDV");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}
		try {
			labelNSU=getConstantes().busca("FECHAMENTOZ_LB_NSU");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}



		try {
			InterfaceDataSourceComPaginacaoGui cli = this.getClienteDataSourcePagR();
			String[] listaOpcoes = new String[] {labelLoja};
			String[] listaCod = new String[] {"BUSCA_TRANS_FECHAMENTOZ_PAGINADA"};
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli,
			listaOpcoes,
			listaCod,
			getParamClient());
			// Filtered search is switched on, so the store, date, PDV and NSU set by
			// validaChaveParaAlteracao narrow the listing.
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			aCSIBrowserConsulta.internacionalizaLabels(labelData,labelPDV, labelNSU);
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FECHAMENTOZ"));
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Store lookup browser searching by name; errors are printed and null is returned if
	 * construction did not complete.
	 */
	private CSIBrowserConsulta criaBrowserLoja() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = this.getClienteDataSource();
			String labelDesc = getConstantes().busca("LA_DESC_LOJA");
			String[] listaOpcoes = new String[] {labelDesc};
			String[] listaCod = new String[] {"BUSCA_LOJA_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli,
														listaOpcoes,
														listaCod,
														getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * User lookup browser for the authorizer; same error handling as the other lookups.
	 */
	private CSIBrowserConsulta criaBrowserUsuario() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = this.getClienteDataSource();
			String labelDesc = getConstantes().busca("LA_DESC_USUARIO");
			String[] listaOpcoes = new String[] {labelDesc};
			String[] listaCod = new String[] {"BUSCA_USUARIOS_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli,
														listaOpcoes,
														listaCod,
														getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Static setter: the value is shared by every screen, and null or blank input is ignored.
	 */
	public static void defineToolTipBotaoInclui(String valor){
		if (valor!=null && valor.trim().length()>0)
			TOOLTIP_BOTAO_INCLUI=valor;
	}

	/**
	 * Asks the service whether a Z closing with the typed key exists. Every exception, including
	 * an empty date, is turned into ExcecaoComunicacaoComServidor, so callers cannot tell input
	 * errors from communication errors.
	 */
	public boolean existeChave() throws
												com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
												com.fensaro.services.exceptions.ExcecaoErroCAD {
		try {
			return this.getClienteCadastroFechamentoZ().consultaFechamentoZ(this.gettxtData().getDataEditada(),
			this.getbrowserPDV().getCodigo(),this.gettxtNsu().getNumeric(),
			this.getbrowseLoja().getCodigo(),
			this.getParamClient().getIdSessao());

		} catch (Exception e) {
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor();
		}
	}

	/**
	 * Target of connEtoC2. Its body is empty, so opening the frame triggers nothing further.
	 */
	public void frameFechamentoZ_WindowOpened(java.awt.event.WindowEvent windowEvent) {

	}

	/**
	 * Constant false; no state of the screen changes it.
	 */
	public boolean getAtualizaDia() {
		return false;
	}

	/**
	 * Lazy getter, the pattern every ivj getter here follows: the first call builds and configures
	 * the component, and later calls return the same object. Errors go to handleException, which
	 * discards them, so a getter can return null or a partly configured component.
	 */
	private BeanFormaRecebimento getbeanFormaRecebimento() {
		if (ivjbeanFormaRecebimento == null) {
			try {
				ivjbeanFormaRecebimento = new BeanFormaRecebimento();
				ivjbeanFormaRecebimento.setName("beanFormaRecebimento");
				ivjbeanFormaRecebimento.setMaximumSize(new Dimension(400, 70));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimento;
	}

	/**
	 * Sangria entry bean, created the same lazy way and without a size limit.
	 */
	private BeanFormaRecebimentoSangria getbeanFormaRecebimentoSangria() {
		if (ivjbeanFormaRecebimentoSangria == null) {
			try {
				ivjbeanFormaRecebimentoSangria = new BeanFormaRecebimentoSangria();
				ivjbeanFormaRecebimentoSangria.setName("beanFormaRecebimentoSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimentoSangria;
	}

	private BeanImpostos getbeanImpostos() {
		if (ivjbeanImpostos == null) {
			try {
				ivjbeanImpostos = new BeanImpostos();
				ivjbeanImpostos.setName("beanImpostos");
				// The preferred, maximum and minimum sizes are all 540 by 110, so GridBagLayout
				// keeps the bean at exactly that size.
				ivjbeanImpostos.setPreferredSize(new java.awt.Dimension(540, 110));
				ivjbeanImpostos.setMaximumSize(new java.awt.Dimension(540, 110));
				ivjbeanImpostos.setMinimumSize(new java.awt.Dimension(540, 110));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanImpostos;
	}

	/**
	 * The four counter beans of the Outros tab; montaDado reads their numeric fields through
	 * getDado.
	 */
	private BeanOutrosNumerico getbeanQtdCupons() {
		if (ivjbeanQtdCupons == null) {
			try {
				ivjbeanQtdCupons = new BeanOutrosNumerico();
				ivjbeanQtdCupons.setName("beanQtdCupons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdCupons;
	}

	private BeanOutrosNumerico getbeanQtdCuponsCancelados() {
		if (ivjbeanQtdCuponsCancelados == null) {
			try {
				ivjbeanQtdCuponsCancelados = new BeanOutrosNumerico();
				ivjbeanQtdCuponsCancelados.setName("beanQtdCuponsCancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdCuponsCancelados;
	}

	private BeanOutrosNumerico getbeanQtdItens() {
		if (ivjbeanQtdItens == null) {
			try {
				ivjbeanQtdItens = new BeanOutrosNumerico();
				ivjbeanQtdItens.setName("beanQtdItens");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdItens;
	}

	private BeanOutrosNumerico getbeanQtdItensCancelados() {
		if (ivjbeanQtdItensCancelados == null) {
			try {
				ivjbeanQtdItensCancelados = new BeanOutrosNumerico();
				ivjbeanQtdItensCancelados.setName("beanQtdItensCancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdItensCancelados;
	}

	/**
	 * Sangria total bar; setBeanRNN in inicializaInternacionalizacao ties it to the sangria table.
	 */
	private BeanValorTotalDuplo getbeanSangria() {
		if (ivjbeanSangria == null) {
			try {
				ivjbeanSangria = new BeanValorTotalDuplo();
				ivjbeanSangria.setName("beanSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanSangria;
	}

	private BeanValorTotal getBeanTotalPagamentos() {
		if (ivjBeanTotalPagamentos == null) {
			try {
				ivjBeanTotalPagamentos = new BeanValorTotal();
				ivjBeanTotalPagamentos.setName("BeanTotalPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBeanTotalPagamentos;
	}

	/**
	 * The three money beans of the Outros tab; their currency symbol comes from internacionaliza.
	 */
	private BeanOutrosValor getbeanValorDescontos() {
		if (ivjbeanValorDescontos == null) {
			try {
				ivjbeanValorDescontos = new BeanOutrosValor();
				ivjbeanValorDescontos.setName("beanValorDescontos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorDescontos;
	}

	private BeanOutrosValor getbeanValorEncargos() {
		if (ivjbeanValorEncargos == null) {
			try {
				ivjbeanValorEncargos = new BeanOutrosValor();
				ivjbeanValorEncargos.setName("beanValorEncargos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorEncargos;
	}

	private BeanOutrosValor getbeanValorItensCancelados() {
		if (ivjbeanValorItensCancelados == null) {
			try {
				ivjbeanValorItensCancelados = new BeanOutrosValor();
				ivjbeanValorItensCancelados.setName("beanValorItensCancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorItensCancelados;
	}

	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbrowseLoja() {
		if (ivjbrowseLoja == null) {
			try {
				ivjbrowseLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbrowseLoja.setName("browseLoja");
				// sitCadastro 0 is set on the four key fields (store, PDV, date, NSU) and on the
				// labels of store, data, PDV and NSU. The calculation button gets 1.
				ivjbrowseLoja.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowseLoja;
	}

	/**
	 * Authorizer browser. validaDadosTela requires its code to be non-blank, and montaDado wraps
	 * that code in a ChaveString.
	 */
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbrowserAutorizador() {
		if (ivjbrowserAutorizador == null) {
			try {
				ivjbrowserAutorizador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbrowserAutorizador.setName("browserAutorizador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserAutorizador;
	}

	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbrowserPDV() {
		if (ivjbrowserPDV == null) {
			try {
				ivjbrowserPDV = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbrowserPDV.setName("browserPDV");
				ivjbrowserPDV.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserPDV;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getbtnCalculo() {
		if (ivjbtnCalculo == null) {
			try {
				ivjbtnCalculo = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtnCalculo.setName("btnCalculo");
				ivjbtnCalculo.setText("");
				// The maximum, preferred and minimum sizes are all 32 by 32, so the icon-only
				// button keeps that square size.
				ivjbtnCalculo.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjbtnCalculo.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjbtnCalculo.setsitCadastro(1);
				ivjbtnCalculo.setMinimumSize(new java.awt.Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnCalculo;
	}

	/**
	 * Control buttons whose include, alter and delete functions are switched by habilitaOperacoes
	 * and by the status checks in carregaDadosTela.
	 */
	private com.fensaro.services.gui.dataInput.CSIControlButtons getbtnControlButtons() {
		if (ivjbtnControlButtons == null) {
			try {
				ivjbtnControlButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
				ivjbtnControlButtons.setName("btnControlButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnControlButtons;
	}

	/**
	 * Plain accessors for the service clients. They return null on a screen built with the
	 * no-argument constructor.
	 */
	private IntCadastroFechamentoZGui getClienteCadastroFechamentoZ() {
	    
	    return clienteCadastroFechamentoZ;
	}

	private IntCadastroFormasRecebimentoGui getClienteCadastroFormaRecebimento() {
	    
	    return clienteCadastroFormaRecebimento;
	}

	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
	    
	    return clienteCadastroPlanoPagamento;
	}

	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}

	private IntCadastroConfComponenteGui getClienteConfComponente() {
		
		return clienteCadastroConfComponente;
	}

	private InterfaceDataSourceGui getClienteDataSource() {
	    
	    return clienteDataSource;
	}

	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
	    
	    return clienteDataSourcePag;
	}

	private IntDescricoesGui getClienteDescricoes() {
	    
	    return clienteDescricoes;
	}

    /**
	 *	Método que obtem as contantes específicas da classe
	 * */
	public String[] getConstantesEspecificas() {
	    
	  // A new array is built on every call, so a caller may change the returned array without
	  // affecting later calls.
	  String[] codConstantes = {
	    "TITULO_BROWSER_LOJA",
		"TITULO_BROWSER_FECHAMENTOZ",
		"TITULO_BROWSER_USUARIO",
		"FECHAMENTOZ_LABEL_LOJA",
		"FECHAMENTOZ_LABEL_DATA",
		"FECHAMENTOZ_LABEL_PDV",
		"FECHAMENTOZ_LABEL_NSU",
		"FECHAMENTOZ_LABEL_AUTORIZADOR",
		"FECHAMENTOZ_LABEL_FUNDOTROCO",
		"FECHAMENTOZ_LABEL_TOTALCLIENTES",
		"FECHAMENTOZ_PANEL_PAGAMENTOS",
		"FECHAMENTOZ_PANEL_IMPOSTOS",
		"FECHAMENTOZ_PANEL_DADOSFISCAIS",
		"FECHAMENTOZ_PANEL_SANGRIAS",
		"FECHAMENTOZ_PANEL_OUTROS",
		"FECHAMENTOZ_LABEL_TIPOPAGAMENTO",
		"FECHAMENTOZ_LABEL_FORMARECEBIMENTO",
		"FECHAMENTOZ_LABEL_QUANTIDADE",
		"FECHAMENTOZ_LABEL_VALOR",
		"FECHAMENTOZ_LABEL_TOTALPAGAMENTOS",
		"FECHAMENTOZ_LABEL_QUANTIDADETOTAL",
		"FECHAMENTOZ_LABEL_VALORTOTAL",
		"FECHAMENTOZ_BUTTON_INCLUIR",
		"FECHAMENTOZ_BUTTON_ALTERAR",
		"FECHAMENTOZ_BUTTON_EXCLUIR",
		"FECHAMENTOZ_BUTTON_LIMPAR",
		"FECHAMENTOZ_BUTTON_CANCELAR",
		"FECHAMENTOZ_BUTTON_BUSCAR",
		"FECHAMENTOZ_BUTTON_NOVOCADASTRO",
		"FECHAMENTOZ_LABEL_CAMPOCALCULADO",
		"FECHAMENTOZ_LABEL_QTDECUPONS",
		"FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS",
		"FECHAMENTOZ_LABEL_QTDEITENS",
		"FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS",
		"FECHAMENTOZ_LABEL_VALORITENSCANCELADOS",
		"FECHAMENTOZ_LABEL_VALORDESCONTOS",
		"FECHAMENTOZ_LABEL_VALORENCARGOS",
		"FECHAMENTOZ_LABEL_SIMBOLO",
		"FECHAMENTOZ_INEXISTENTE",
		"FECHAMENTOZ_JA_EXISTE",
		"FECHAMENTOZ_ERRO_LOJA",
		"FECHAMENTOZ_LB_LOJA",
		"FECHAMENTOZ_LB_DATA",
		"FECHAMENTOZ_LB_PDV",
		"FECHAMENTOZ_LB_NSU",
		"LA_DESC_LOJA",
		"LA_DESC_USUARIO",
		"LA_DESC_COMPONENTE",
		"TITULO_BROWSER_COMPONENTE",
		"FECHAMENTOZ_LB_TIT_FORMA",
		"FECHAMENTOZ_LB_TIT_QUANT",
		"FECHAMENTOZ_LB_TIT_VALOR",
		"FECHAMENTOZ_LB_TIT_IMPOSTO",
		"FECHAMENTOZ_LB_TIT_VALORBRUTO",
		"FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS",
		"FECHAMENTOZ_LB_TIT_VALORLIQUIDO",
		"FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS",
		"FECHAMENTOZ_LB_TIT_VALORPERCENTUAL",			
		"FECHAMENTOZ_LABEL_TIPOIMPOSTO",
		"FECHAMENTOZ_LABEL_VALORBRUTO",
		"FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS",
		"FECHAMENTOZ_LABEL_VALORLIQUIDO",
		"FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS",
		"FECHAMENTOZ_LABEL_VALORPERCENTUAL",
		
		"FECHAMENTOZ_LABEL_REDUCAO",
		"FECHAMENTOZ_LABEL_GRANDETOTAL",
		"FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL",
		"FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR",
		"FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL",
		"FECHAMENTOZ_LABEL_CANCELAMENTO",
		"FECHAMENTOZ_LABEL_VENDABRUTA",
		"FECHAMENTOZ_LABEL_DESCONTOS",			
		"FIGURA_SIT_NAO_TRIB",
		"FIGURA_SIT_TRIB_FONTE",
		"FIGURA_SIT_ISENTO",
		"FECHAMENTOZ_LABEL_VALORCANCELAMENTO",
		"TRANS_ALTERADA_RETAGUARDA",
		"LB_ULTIMA_ALTERACAO",
		"FECHAMENTOZ_LB_EXCLUIDA",
		"FECHAMENTOZ_LB_CANCELADA"			
			};
		
		return codConstantes;
		
	}		

/**
 * Return the csiAccessButtons
 * @return CSIAccessButtons
 */
private CSIAccessButtons getcsiAccessButtons() {
	// Access bar whose search and new-record functions are switched by habilitaOperacoes; its
	// tooltips come from inicializaControlesGraficos.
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

/**
 * Return the CSIFrameContentPane
 * @return JPanel
 */
private JPanel getCSIFrameContentPane() {
	// The nested getCSIFrameContentPane call returns the field assigned just above instead of
	// recursing. Every panel getter that calls itself while adding children relies on this same
	// ordering.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 0;
			constraintsCSIPanel1.gridheight = 2;
			constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
			constraintsCSIPanel1.anchor = GridBagConstraints.NORTH;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * Return the CSIPanel1
 * @return CSIPanel
 */
private CSIPanel getCSIPanel1() {
	// Grid rows of the main panel: 0 key panel, 1 status label, 2 last-change date, dash, time and
	// message, 3 authorizer, 4 fundo troco and total clients, 5 tabs, 6 control buttons, 7 status
	// bar.
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			ivjCSIPanel1.setLayout(new GridBagLayout());
			GridBagConstraints constraintsCSIPanel2 = new GridBagConstraints();
			constraintsCSIPanel2.gridx = 0; constraintsCSIPanel2.gridy = 0;
			constraintsCSIPanel2.gridwidth = 6;
			constraintsCSIPanel2.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIPanel2.anchor = GridBagConstraints.WEST;
			constraintsCSIPanel2.insets = new Insets(18, 12, 0, 12);
			getCSIPanel1().add(getCSIPanel2(), constraintsCSIPanel2);

			GridBagConstraints constraintslblAutorizador = new GridBagConstraints();
			constraintslblAutorizador.gridx = 0; constraintslblAutorizador.gridy = 3;
			constraintslblAutorizador.anchor = GridBagConstraints.WEST;
			constraintslblAutorizador.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlblAutorizador(), constraintslblAutorizador);

			GridBagConstraints constraintsbrowserAutorizador = new GridBagConstraints();
			constraintsbrowserAutorizador.gridx = 1; constraintsbrowserAutorizador.gridy = 3;
			constraintsbrowserAutorizador.gridwidth = 5;
			constraintsbrowserAutorizador.anchor = GridBagConstraints.WEST;
			constraintsbrowserAutorizador.insets = new Insets(6, 0, 0, 12);
			getCSIPanel1().add(getbrowserAutorizador(), constraintsbrowserAutorizador);

			GridBagConstraints constraintstxtFundoTroco = new GridBagConstraints();
			constraintstxtFundoTroco.gridx = 1; constraintstxtFundoTroco.gridy = 4;
			constraintstxtFundoTroco.anchor = GridBagConstraints.WEST;
			constraintstxtFundoTroco.insets = new Insets(6, 0, 0, 0);
			getCSIPanel1().add(gettxtFundoTroco(), constraintstxtFundoTroco);

			GridBagConstraints constraintstxtTotalClientes = new GridBagConstraints();
			constraintstxtTotalClientes.gridx = 4; constraintstxtTotalClientes.gridy = 4;
			constraintstxtTotalClientes.gridwidth = 2;
			constraintstxtTotalClientes.anchor = GridBagConstraints.WEST;
			constraintstxtTotalClientes.insets = new Insets(6, 0, 0, 12);
			getCSIPanel1().add(gettxtTotalClientes(), constraintstxtTotalClientes);

			GridBagConstraints constraintslblTroco = new GridBagConstraints();
			constraintslblTroco.gridx = 0; constraintslblTroco.gridy = 4;
			constraintslblTroco.anchor = GridBagConstraints.WEST;
			constraintslblTroco.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlblTroco(), constraintslblTroco);

			GridBagConstraints constraintslblTotalClientes = new GridBagConstraints();
			constraintslblTotalClientes.gridx = 2; constraintslblTotalClientes.gridy = 4;
			constraintslblTotalClientes.gridwidth = 2;
			constraintslblTotalClientes.anchor = GridBagConstraints.WEST;
			constraintslblTotalClientes.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlblTotalClientes(), constraintslblTotalClientes);
			// The tabs get weighty 1.0, so extra height goes to them and the control buttons and
			// status bar stay at the bottom.
			GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
			constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 5;
			constraintsJTabbedPane1.gridwidth = 6;
			constraintsJTabbedPane1.anchor = GridBagConstraints.WEST;
			constraintsJTabbedPane1.weighty = 1.0;
			constraintsJTabbedPane1.insets = new Insets(12, 12, 0, 12);
			getCSIPanel1().add(getJTabbedPane1(), constraintsJTabbedPane1);

			GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
			constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 2;
			constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
			constraintsdtUltimaAlteracao.insets = new Insets(6, 0, 0, 0);
			getCSIPanel1().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

			// weightx 1.0 with anchor EAST keeps the control buttons on the right edge as the
			// frame widens.
			GridBagConstraints constraintsbtnControlButtons = new GridBagConstraints();
			constraintsbtnControlButtons.gridx = 0; constraintsbtnControlButtons.gridy = 6;
			constraintsbtnControlButtons.gridwidth = 6;
			constraintsbtnControlButtons.anchor = GridBagConstraints.EAST;
			constraintsbtnControlButtons.weightx = 1.0;
			constraintsbtnControlButtons.insets = new Insets(12, 12, 0, 12);
			getCSIPanel1().add(getbtnControlButtons(), constraintsbtnControlButtons);

			GridBagConstraints constraintsFrameStatus = new GridBagConstraints();
			constraintsFrameStatus.gridx = 0; constraintsFrameStatus.gridy = 7;
			constraintsFrameStatus.gridwidth = 6;
			constraintsFrameStatus.fill = GridBagConstraints.HORIZONTAL;
			constraintsFrameStatus.anchor = GridBagConstraints.SOUTH;
			constraintsFrameStatus.weightx = 1.0;
			constraintsFrameStatus.insets = new Insets(12, 0, 0, 0);
			getCSIPanel1().add(getFrameStatus(), constraintsFrameStatus);

			GridBagConstraints constraintslbDataUltimaAlteracao = new GridBagConstraints();
			constraintslbDataUltimaAlteracao.gridx = 0; constraintslbDataUltimaAlteracao.gridy = 2;
			constraintslbDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
			constraintslbDataUltimaAlteracao.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

			GridBagConstraints constraintstraco = new GridBagConstraints();
			constraintstraco.gridx = 1; constraintstraco.gridy = 2;
			constraintstraco.anchor = GridBagConstraints.EAST;
			constraintstraco.insets = new Insets(6, 0, 0, 24);
			getCSIPanel1().add(gettraco(), constraintstraco);

			GridBagConstraints constraintslbMensagemAlteracao = new GridBagConstraints();
			constraintslbMensagemAlteracao.gridx = 3; constraintslbMensagemAlteracao.gridy = 2;
			constraintslbMensagemAlteracao.gridwidth = 2;
			constraintslbMensagemAlteracao.anchor = GridBagConstraints.WEST;
			constraintslbMensagemAlteracao.insets = new Insets(6, 0, 0, 0);
			getCSIPanel1().add(getlbMensagemAlteracao(), constraintslbMensagemAlteracao);

			GridBagConstraints constraintstxthora = new GridBagConstraints();
			constraintstxthora.gridx = 2; constraintstxthora.gridy = 2;
			constraintstxthora.anchor = GridBagConstraints.WEST;
			constraintstxthora.insets = new Insets(6, 0, 0, 12);
			getCSIPanel1().add(gettxthora(), constraintstxthora);

			GridBagConstraints constraintslbStatus = new GridBagConstraints();
			constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 1;
			constraintslbStatus.gridwidth = 3;
			constraintslbStatus.anchor = GridBagConstraints.WEST;
			constraintslbStatus.insets = new Insets(6, 12, 0, 0);
			getCSIPanel1().add(getlbStatus(), constraintslbStatus);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
    }         
	return ivjCSIPanel1;
}

/**
 * Return the CSIPanel2
 * @return CSIPanel
 */
private CSIPanel getCSIPanel2() {
	// Key panel: store and date in row 0, PDV and NSU in row 1, each label followed by its field,
	// and the access bar in column 4 of row 0.
	if (ivjCSIPanel2 == null) {
		try {
			ivjCSIPanel2 = new CSIPanel();
			ivjCSIPanel2.setName("CSIPanel2");
			ivjCSIPanel2.setLayout(new GridBagLayout());
			GridBagConstraints constraintslblLoja = new GridBagConstraints();
			constraintslblLoja.gridx = 0; constraintslblLoja.gridy = 0;
			constraintslblLoja.anchor = GridBagConstraints.WEST;
			constraintslblLoja.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(getlblLoja(), constraintslblLoja);

			GridBagConstraints constraintslblData = new GridBagConstraints();
			constraintslblData.gridx = 2; constraintslblData.gridy = 0;
			constraintslblData.anchor = GridBagConstraints.WEST;
			constraintslblData.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(getlblData(), constraintslblData);

			GridBagConstraints constraintslblPDV = new GridBagConstraints();
			constraintslblPDV.gridx = 0; constraintslblPDV.gridy = 1;
			constraintslblPDV.anchor = GridBagConstraints.WEST;
			constraintslblPDV.insets = new Insets(6, 0, 0, 12);
			getCSIPanel2().add(getlblPDV(), constraintslblPDV);

			GridBagConstraints constraintslblNSU = new GridBagConstraints();
			constraintslblNSU.gridx = 2; constraintslblNSU.gridy = 1;
			constraintslblNSU.anchor = GridBagConstraints.WEST;
			constraintslblNSU.insets = new Insets(6, 0, 0, 12);
			getCSIPanel2().add(getlblNSU(), constraintslblNSU);

			GridBagConstraints constraintsbrowseLoja = new GridBagConstraints();
			constraintsbrowseLoja.gridx = 1; constraintsbrowseLoja.gridy = 0;
			constraintsbrowseLoja.anchor = GridBagConstraints.WEST;
			constraintsbrowseLoja.weightx = 1.0;
			constraintsbrowseLoja.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(getbrowseLoja(), constraintsbrowseLoja);

			GridBagConstraints constraintstxtData = new GridBagConstraints();
			constraintstxtData.gridx = 3; constraintstxtData.gridy = 0;
			constraintstxtData.anchor = GridBagConstraints.WEST;
			constraintstxtData.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(gettxtData(), constraintstxtData);

			GridBagConstraints constraintsbrowserPDV = new GridBagConstraints();
			constraintsbrowserPDV.gridx = 1; constraintsbrowserPDV.gridy = 1;
			constraintsbrowserPDV.anchor = GridBagConstraints.WEST;
			constraintsbrowserPDV.weightx = 1.0;
			constraintsbrowserPDV.insets = new Insets(6, 0, 0, 0);
			getCSIPanel2().add(getbrowserPDV(), constraintsbrowserPDV);

			GridBagConstraints constraintstxtNsu = new GridBagConstraints();
			constraintstxtNsu.gridx = 3; constraintstxtNsu.gridy = 1;
			constraintstxtNsu.anchor = GridBagConstraints.WEST;
			constraintstxtNsu.insets = new Insets(6, 0, 0, 12);
			getCSIPanel2().add(gettxtNsu(), constraintstxtNsu);
			GridBagConstraints constraintscsiAccessButtons = new GridBagConstraints();
			constraintscsiAccessButtons.gridx = 4; constraintscsiAccessButtons.gridy = 0;
			constraintscsiAccessButtons.anchor = GridBagConstraints.EAST;
			constraintscsiAccessButtons.ipady = 1;
			getCSIPanel2().add(getcsiAccessButtons(), constraintscsiAccessButtons);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
    }         
	return ivjCSIPanel2;
}

/**
 * Retorna o valor do atributo dadosFiscais
 * @return JPanel
 */
private JPanel getDadosFiscais() {
	// Dados Fiscais rows: 0 grand total and previous grand total, 1 reductions, 2 gross sales and
	// discounts, 3 first and last coupon, 4 cancellation count and cancelled value.
	if (ivjDadosFiscais == null) {
		try {
			ivjDadosFiscais = new JPanel();
			ivjDadosFiscais.setName("DadosFiscais");
			ivjDadosFiscais.setLayout(new GridBagLayout());
			GridBagConstraints constraintslblReducoes = new GridBagConstraints();
			constraintslblReducoes.gridx = 0;
			constraintslblReducoes.gridy = 1;
			constraintslblReducoes.anchor = GridBagConstraints.WEST;
			constraintslblReducoes.insets = new Insets(6, 12, 0, 6);
			getDadosFiscais().add(getlblReducoes(), constraintslblReducoes);
			GridBagConstraints constraintslblGrandeTotal = new GridBagConstraints();
			constraintslblGrandeTotal.gridx = 0;
			constraintslblGrandeTotal.gridy = 0;
			constraintslblGrandeTotal.anchor = GridBagConstraints.WEST;
			constraintslblGrandeTotal.insets = new Insets(12, 12, 0, 6);
			getDadosFiscais().add(getlblGrandeTotal(), constraintslblGrandeTotal);
			GridBagConstraints constraintslblCodigoPrimeiroCupomFiscal = new GridBagConstraints();
			constraintslblCodigoPrimeiroCupomFiscal.gridx = 0;
			constraintslblCodigoPrimeiroCupomFiscal.gridy = 3;
			constraintslblCodigoPrimeiroCupomFiscal.insets = new Insets(6, 12, 0, 6);
			getDadosFiscais().add(getlblCodigoPrimeiroCupomFiscal(), constraintslblCodigoPrimeiroCupomFiscal);
			GridBagConstraints constraintstxtCodigoPrimeiroCupomFiscal = new GridBagConstraints();
			constraintstxtCodigoPrimeiroCupomFiscal.gridx = 1;
			constraintstxtCodigoPrimeiroCupomFiscal.gridy = 3;
			constraintstxtCodigoPrimeiroCupomFiscal.gridwidth = 2;
			constraintstxtCodigoPrimeiroCupomFiscal.anchor = GridBagConstraints.WEST;
			constraintstxtCodigoPrimeiroCupomFiscal.insets = new Insets(6, 0, 0, 12);
			getDadosFiscais().add(gettxtCodigoPrimeiroCupomFiscal(), constraintstxtCodigoPrimeiroCupomFiscal);
			GridBagConstraints constraintslblGrandeTotalDiaAnterior = new GridBagConstraints();
			constraintslblGrandeTotalDiaAnterior.gridx = 2;
			constraintslblGrandeTotalDiaAnterior.gridy = 0;
			constraintslblGrandeTotalDiaAnterior.anchor = GridBagConstraints.WEST;
			constraintslblGrandeTotalDiaAnterior.insets = new Insets(12, 0, 0, 6);
			getDadosFiscais().add(getlblGrandeTotalDiaAnterior(), constraintslblGrandeTotalDiaAnterior);
			GridBagConstraints constraintslblCodigoUltimoCupomFiscal = new GridBagConstraints();
			constraintslblCodigoUltimoCupomFiscal.gridx = 2;
			constraintslblCodigoUltimoCupomFiscal.gridy = 3;
			constraintslblCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
			constraintslblCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 6);
			getDadosFiscais().add(getlblCodigoUltimoCupomFiscal(), constraintslblCodigoUltimoCupomFiscal);
			GridBagConstraints constraintstxtCodigoUltimoCupomFiscal = new GridBagConstraints();
			constraintstxtCodigoUltimoCupomFiscal.gridx = 3;
			constraintstxtCodigoUltimoCupomFiscal.gridy = 3;
			constraintstxtCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
			constraintstxtCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 12);
			getDadosFiscais().add(gettxtCodigoUltimoCupomFiscal(), constraintstxtCodigoUltimoCupomFiscal);
			GridBagConstraints constraintslblQtdCancelamento = new GridBagConstraints();
			constraintslblQtdCancelamento.gridx = 0;
			constraintslblQtdCancelamento.gridy = 4;
			constraintslblQtdCancelamento.anchor = GridBagConstraints.WEST;
			constraintslblQtdCancelamento.insets = new Insets(6, 12, 0, 6);
			getDadosFiscais().add(getlblQtdCancelamento(), constraintslblQtdCancelamento);
			GridBagConstraints constraintstxtCancelamento = new GridBagConstraints();
			constraintstxtCancelamento.gridx = 1;
			constraintstxtCancelamento.gridy = 4;
			constraintstxtCancelamento.anchor = GridBagConstraints.WEST;
			constraintstxtCancelamento.insets = new Insets(6, 0, 0, 6);
			getDadosFiscais().add(gettxtCancelamento(), constraintstxtCancelamento);
			GridBagConstraints constraintslblVendaBruta = new GridBagConstraints();
			constraintslblVendaBruta.gridx = 0;
			constraintslblVendaBruta.gridy = 2;
			constraintslblVendaBruta.anchor = GridBagConstraints.WEST;
			constraintslblVendaBruta.insets = new Insets(12, 12, 0, 6);
			getDadosFiscais().add(getlblVendaBruta(), constraintslblVendaBruta);
			GridBagConstraints constraintstxtVendaBruta = new GridBagConstraints();
			constraintstxtVendaBruta.gridx = 1;
			constraintstxtVendaBruta.gridy = 2;
			constraintstxtVendaBruta.anchor = GridBagConstraints.WEST;
			constraintstxtVendaBruta.insets = new Insets(12, 0, 0, 6);
			getDadosFiscais().add(gettxtVendaBruta(), constraintstxtVendaBruta);
			GridBagConstraints constraintslblDescontos = new GridBagConstraints();
			constraintslblDescontos.gridx = 2;
			constraintslblDescontos.gridy = 2;
			constraintslblDescontos.anchor = GridBagConstraints.WEST;
			constraintslblDescontos.insets = new Insets(12, 0, 0, 6);
			getDadosFiscais().add(getlblDescontos(), constraintslblDescontos);
			GridBagConstraints constraintstxtDescontos = new GridBagConstraints();
			constraintstxtDescontos.gridx = 3;
			constraintstxtDescontos.gridy = 2;
			constraintstxtDescontos.anchor = GridBagConstraints.WEST;
			constraintstxtDescontos.insets = new Insets(12, 0, 0, 12);
			getDadosFiscais().add(gettxtDescontos(), constraintstxtDescontos);
			GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
			constraintsJPanel3.gridx = 0;
			constraintsJPanel3.gridy = 5;
			constraintsJPanel3.gridwidth = 5;
			constraintsJPanel3.fill = GridBagConstraints.BOTH;
			constraintsJPanel3.weightx = 1.0;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
			// JPanel3 is empty and takes weight 1.0 in both directions with fill BOTH, so it
			// absorbs the extra space and keeps the fields above it at the top.
			getDadosFiscais().add(getJPanel3(), constraintsJPanel3);
			GridBagConstraints constraintslbtotalCancelamento = new GridBagConstraints();
			constraintslbtotalCancelamento.gridx = 2;
			constraintslbtotalCancelamento.gridy = 4;
			constraintslbtotalCancelamento.anchor = GridBagConstraints.WEST;
			constraintslbtotalCancelamento.insets = new Insets(6, 0, 0, 6);
			getDadosFiscais().add(getlbtotalCancelamento(), constraintslbtotalCancelamento);
			GridBagConstraints constraintsmnCancelamento = new GridBagConstraints();
			constraintsmnCancelamento.gridx = 3;
			constraintsmnCancelamento.gridy = 4;
			constraintsmnCancelamento.anchor = GridBagConstraints.WEST;
			constraintsmnCancelamento.insets = new Insets(6, 0, 0, 12);
			getDadosFiscais().add(getmnCancelamento(), constraintsmnCancelamento);
			GridBagConstraints constraintstxtgrandeTotal = new GridBagConstraints();
			constraintstxtgrandeTotal.gridx = 1;
			constraintstxtgrandeTotal.gridy = 0;
			constraintstxtgrandeTotal.anchor = GridBagConstraints.WEST;
			constraintstxtgrandeTotal.insets = new Insets(12, 0, 0, 12);
			getDadosFiscais().add(gettxtgrandeTotal(), constraintstxtgrandeTotal);
			GridBagConstraints constraintstxtGrandeTotalAnterior = new GridBagConstraints();
			constraintstxtGrandeTotalAnterior.gridx = 3;
			constraintstxtGrandeTotalAnterior.gridy = 0;
			constraintstxtGrandeTotalAnterior.anchor = GridBagConstraints.WEST;
			constraintstxtGrandeTotalAnterior.weightx = 1.0;
			constraintstxtGrandeTotalAnterior.insets = new Insets(12, 0, 0, 12);
			getDadosFiscais().add(gettxtGrandeTotalAnterior(), constraintstxtGrandeTotalAnterior);
			GridBagConstraints constraintstxtReducoes = new GridBagConstraints();
			constraintstxtReducoes.gridx = 1;
			constraintstxtReducoes.gridy = 1;
			constraintstxtReducoes.anchor = GridBagConstraints.WEST;
			constraintstxtReducoes.insets = new Insets(6, 0, 0, 0);
			getDadosFiscais().add(gettxtReducoes(), constraintstxtReducoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDadosFiscais;
}

/**
 * Retorna o valor do atributo dtUltimaAlteracao
 * @return CSIDate
 */
private CSIDate getdtUltimaAlteracao() {
	// Created without configuration; carregaDadosTela and ajustaFocoBotoesControle switch it
	// between editable and read-only around each change.
	if (ivjdtUltimaAlteracao == null) {
		try {
			ivjdtUltimaAlteracao = new CSIDate();
			ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtUltimaAlteracao;
}

/**
 * Retorna os valores dos campos declarados nesta classe, ou null em caso de erro
 * @return Object[]
 */
public Object[] getFieldsSub() {
	// Reads every field declared by this class, static ones included, but not inherited ones. The
	// order is the one getDeclaredFields returns, which is unspecified. Access to private fields
	// succeeds only while the runtime class is this class; on a subclass the reflective read fails
	// and null is returned.
	try {
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for(int i=0;i<o.length;i++) {
			o[i] = campos[i].get(this);
		}
		return o;
	} catch(Exception e) {
		return null;
	}
}

/**
 * Retorna o valor do atributo FrameFechamentoZ
 * @return CSIFrame
 */
private CSIFrame getFrameFechamentoZ() {
	// DISPOSE_ON_CLOSE releases the frame when it is closed. It starts hidden at 15,20 with size
	// 680 by 650, and its fixed title is replaced in inicializaInternacionalizacao when the
	// constant exists.
	if (ivjFrameFechamentoZ == null) {
		try {
			ivjFrameFechamentoZ = new CSIFrame();
			ivjFrameFechamentoZ.setName("FrameFechamentoZ");
			ivjFrameFechamentoZ.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjFrameFechamentoZ.setBounds(15, 20, 680, 650);
			ivjFrameFechamentoZ.settelaPrincipalCadastro(true);
			ivjFrameFechamentoZ.setVisible(false);
			ivjFrameFechamentoZ.setTitle("Tela de Manutenção de Fechamento Z");
			getFrameFechamentoZ().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameFechamentoZ;
}

/**
 * Retorna o valor do atributo FrameStatus
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getFrameStatus() {
	if (ivjFrameStatus == null) {
		try {
			ivjFrameStatus = new CSIFrameStatusBar();
			ivjFrameStatus.setName("FrameStatus");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameStatus;
}

/**
 * Retorna o valor do atributo genericFormaRecebimento
 * @return CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimento() {
	// Payment table; inicializaInternacionalizacao sets its formats, links it to the entry bean
	// and total bar, and initializes it.
	if (ivjgenericFormaRecebimento == null) {
		try {
			ivjgenericFormaRecebimento = new CSIGenericRelacionamentoNNCompleto();
			ivjgenericFormaRecebimento.setName("genericFormaRecebimento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericFormaRecebimento;
}

/**
 * Retorna o valor do atributo genericFormaRecebimentoSangria
 * @return CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimentoSangria() {
	// Sangria table, configured the same way as the payment table.
	if (ivjgenericFormaRecebimentoSangria == null) {
		try {
			ivjgenericFormaRecebimentoSangria = new CSIGenericRelacionamentoNNCompleto();
			ivjgenericFormaRecebimentoSangria.setName("genericFormaRecebimentoSangria");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericFormaRecebimentoSangria;
}

/**
 * Retorna o valor do atributo genericImpostos
 * @return CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getgenericImpostos() {
	// Tax table; it has no total bar and is linked only to beanImpostos.
	if (ivjgenericImpostos == null) {
		try {
			ivjgenericImpostos = new CSIGenericRelacionamentoNNCompleto();
			ivjgenericImpostos.setName("genericImpostos");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericImpostos;
}

/**
 * Cria um ImageIcon a partir da imagem indicada por nomeUrl
 * @return ImageIcon
 */
protected ImageIcon getImageIcon(String nomeUrl) {
	// A new icon is built on every call, nothing is cached, and the name is passed through
	// unchanged.
	ImageIcon ic 			= null;
	ic 						= new ImageIcon(new CSIImage(nomeUrl).getImage());	
	return ic;
}

/**
 * Retorna o valor do atributo Impostos
 * @return JPanel
 */
private JPanel getImpostos() {
	// Impostos tab: the entry bean in row 0 and the table in row 1, which takes the extra space.
	if (ivjImpostos == null) {
		try {
			ivjImpostos = new JPanel();
			ivjImpostos.setName("Impostos");
			ivjImpostos.setLayout(new GridBagLayout());
			GridBagConstraints constraintsbeanImpostos = new GridBagConstraints();
			constraintsbeanImpostos.gridx = 0;
			constraintsbeanImpostos.gridy = 0;
			constraintsbeanImpostos.gridwidth = 2;
			constraintsbeanImpostos.anchor = GridBagConstraints.WEST;
			constraintsbeanImpostos.weightx = 1.0;
			constraintsbeanImpostos.insets = new Insets(12, 12, 0, 12);
			getImpostos().add(getbeanImpostos(), constraintsbeanImpostos);
			GridBagConstraints constraintsgenericImpostos = new GridBagConstraints();
			constraintsgenericImpostos.gridx = 0;
			constraintsgenericImpostos.gridy = 1;
			constraintsgenericImpostos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsgenericImpostos.anchor = GridBagConstraints.WEST;
			constraintsgenericImpostos.weightx = 1.0;
			constraintsgenericImpostos.weighty = 1.0;
			constraintsgenericImpostos.insets = new Insets(6, 12, 0, 12);
			getImpostos().add(getgenericImpostos(), constraintsgenericImpostos);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImpostos;
}

/**
 * Retorna o valor do atributo JPanel1
 * @return JPanel
 */
private JPanel getJPanel1() {
	// Sangrias tab: the entry bean at column 1 of row 0, the table across row 1, and the total bar
	// at column 1 of row 2.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new GridBagLayout());
			GridBagConstraints constraintsgenericFormaRecebimentoSangria = new GridBagConstraints();
			constraintsgenericFormaRecebimentoSangria.gridx = 0;
			constraintsgenericFormaRecebimentoSangria.gridy = 1;
			constraintsgenericFormaRecebimentoSangria.gridwidth = 2;
			constraintsgenericFormaRecebimentoSangria.fill = java.awt.GridBagConstraints.BOTH;
			constraintsgenericFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
			constraintsgenericFormaRecebimentoSangria.weightx = 1.0;
			constraintsgenericFormaRecebimentoSangria.weighty = 1.0;
			constraintsgenericFormaRecebimentoSangria.insets = new Insets(6, 12, 0, 12);
			getJPanel1().add(getgenericFormaRecebimentoSangria(), constraintsgenericFormaRecebimentoSangria);
			GridBagConstraints constraintsbeanSangria = new GridBagConstraints();
			constraintsbeanSangria.gridx = 1;
			constraintsbeanSangria.gridy = 2;
			constraintsbeanSangria.anchor = GridBagConstraints.WEST;
			constraintsbeanSangria.insets = new Insets(6, 12, 6, 0);
			getJPanel1().add(getbeanSangria(), constraintsbeanSangria);
			GridBagConstraints constraintsbeanFormaRecebimentoSangria = new GridBagConstraints();
			constraintsbeanFormaRecebimentoSangria.gridx = 1;
			constraintsbeanFormaRecebimentoSangria.gridy = 0;
			constraintsbeanFormaRecebimentoSangria.fill = GridBagConstraints.HORIZONTAL;
			constraintsbeanFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
			constraintsbeanFormaRecebimentoSangria.insets = new Insets(12, 12, 0, 12);
			getJPanel1().add(getbeanFormaRecebimentoSangria(), constraintsbeanFormaRecebimentoSangria);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}

	/**
	 * Outros tab: labels in column 0 of rows 1 to 7 with their beans in column 1, the calculation
	 * label and button in row 0, and an empty filler in row 8.
	 */
	private javax.swing.JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslblDtdeCupons = new java.awt.GridBagConstraints();
				constraintslblDtdeCupons.gridx = 0;
				constraintslblDtdeCupons.gridy = 1;
				constraintslblDtdeCupons.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblDtdeCupons.weightx = 1.0;
				constraintslblDtdeCupons.insets = new java.awt.Insets(12, 12, 0, 12);
				getJPanel2().add(getlblDtdeCupons(), constraintslblDtdeCupons);
				java.awt.GridBagConstraints constraintslblQtdeCuponsCancelados = new java.awt.GridBagConstraints();
				constraintslblQtdeCuponsCancelados.gridx = 0;
				constraintslblQtdeCuponsCancelados.gridy = 2;
				constraintslblQtdeCuponsCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblQtdeCuponsCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeCuponsCancelados(), constraintslblQtdeCuponsCancelados);
				java.awt.GridBagConstraints constraintslblQtdeItens = new java.awt.GridBagConstraints();
				constraintslblQtdeItens.gridx = 0;
				constraintslblQtdeItens.gridy = 3;
				constraintslblQtdeItens.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblQtdeItens.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItens(), constraintslblQtdeItens);
				java.awt.GridBagConstraints constraintslblQtdeItensCancelados = new java.awt.GridBagConstraints();
				constraintslblQtdeItensCancelados.gridx = 0;
				constraintslblQtdeItensCancelados.gridy = 4;
				constraintslblQtdeItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblQtdeItensCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItensCancelados(), constraintslblQtdeItensCancelados);
				java.awt.GridBagConstraints constraintslblValorItensCancelados = new java.awt.GridBagConstraints();
				constraintslblValorItensCancelados.gridx = 0;
				constraintslblValorItensCancelados.gridy = 5;
				constraintslblValorItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblValorItensCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorItensCancelados(), constraintslblValorItensCancelados);
				java.awt.GridBagConstraints constraintslblValorDescontos = new java.awt.GridBagConstraints();
				constraintslblValorDescontos.gridx = 0;
				constraintslblValorDescontos.gridy = 6;
				constraintslblValorDescontos.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblValorDescontos.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorDescontos(), constraintslblValorDescontos);
				java.awt.GridBagConstraints constraintslblValorEncargos = new java.awt.GridBagConstraints();
				constraintslblValorEncargos.gridx = 0;
				constraintslblValorEncargos.gridy = 7;
				constraintslblValorEncargos.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblValorEncargos.insets = new java.awt.Insets(6, 12, 12, 12);
				getJPanel2().add(getlblValorEncargos(), constraintslblValorEncargos);
				java.awt.GridBagConstraints constraintsbeanQtdCupons = new java.awt.GridBagConstraints();
				constraintsbeanQtdCupons.gridx = 1;
				constraintsbeanQtdCupons.gridy = 1;
				constraintsbeanQtdCupons.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdCupons.weightx = 1.0;
				constraintsbeanQtdCupons.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanel2().add(getbeanQtdCupons(), constraintsbeanQtdCupons);
				java.awt.GridBagConstraints constraintsbeanQtdCuponsCancelados = new java.awt.GridBagConstraints();
				constraintsbeanQtdCuponsCancelados.gridx = 1;
				constraintsbeanQtdCuponsCancelados.gridy = 2;
				constraintsbeanQtdCuponsCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdCuponsCancelados.weightx = 1.0;
				constraintsbeanQtdCuponsCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdCuponsCancelados(), constraintsbeanQtdCuponsCancelados);
				java.awt.GridBagConstraints constraintsbeanQtdItens = new java.awt.GridBagConstraints();
				constraintsbeanQtdItens.gridx = 1;
				constraintsbeanQtdItens.gridy = 3;
				constraintsbeanQtdItens.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdItens.weightx = 1.0;
				constraintsbeanQtdItens.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItens(), constraintsbeanQtdItens);
				java.awt.GridBagConstraints constraintsbeanQtdItensCancelados = new java.awt.GridBagConstraints();
				constraintsbeanQtdItensCancelados.gridx = 1;
				constraintsbeanQtdItensCancelados.gridy = 4;
				constraintsbeanQtdItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdItensCancelados.weightx = 1.0;
				constraintsbeanQtdItensCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItensCancelados(), constraintsbeanQtdItensCancelados);
				java.awt.GridBagConstraints constraintsbeanValorItensCancelados = new java.awt.GridBagConstraints();
				constraintsbeanValorItensCancelados.gridx = 1;
				constraintsbeanValorItensCancelados.gridy = 5;
				constraintsbeanValorItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanValorItensCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorItensCancelados(), constraintsbeanValorItensCancelados);
				java.awt.GridBagConstraints constraintsbeanValorDescontos = new java.awt.GridBagConstraints();
				constraintsbeanValorDescontos.gridx = 1;
				constraintsbeanValorDescontos.gridy = 6;
				constraintsbeanValorDescontos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanValorDescontos.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorDescontos(), constraintsbeanValorDescontos);
				java.awt.GridBagConstraints constraintsbeanValorEncargos = new java.awt.GridBagConstraints();
				constraintsbeanValorEncargos.gridx = 1;
				constraintsbeanValorEncargos.gridy = 7;
				constraintsbeanValorEncargos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanValorEncargos.insets = new java.awt.Insets(6, 0, 12, 12);
				getJPanel2().add(getbeanValorEncargos(), constraintsbeanValorEncargos);
				java.awt.GridBagConstraints constraintslblCampoCalculado = new java.awt.GridBagConstraints();
				constraintslblCampoCalculado.gridx = 2;
				constraintslblCampoCalculado.gridy = 0;
				constraintslblCampoCalculado.anchor = java.awt.GridBagConstraints.EAST;
				constraintslblCampoCalculado.insets = new java.awt.Insets(12, 0, 0, 6);
				getJPanel2().add(getlblCampoCalculado(), constraintslblCampoCalculado);
				java.awt.GridBagConstraints constraintsbtnCalculo = new java.awt.GridBagConstraints();
				constraintsbtnCalculo.gridx = 3;
				constraintsbtnCalculo.gridy = 0;
				constraintsbtnCalculo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbtnCalculo.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanel2().add(getbtnCalculo(), constraintsbtnCalculo);
				// JPanel4 is empty and weighted in both directions, keeping the counter rows at
				// the top.
				java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
				constraintsJPanel4.gridx = 0;
				constraintsJPanel4.gridy = 8;
				constraintsJPanel4.gridwidth = 4;
				constraintsJPanel4.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel4.weightx = 1.0;
				constraintsJPanel4.weighty = 1.0;
				constraintsJPanel4.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanel2().add(getJPanel4(), constraintsJPanel4);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private javax.swing.JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new javax.swing.JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	private javax.swing.JPanel getJPanel4() {
		if (ivjJPanel4 == null) {
			try {
				ivjJPanel4 = new javax.swing.JPanel();
				ivjJPanel4.setName("JPanel4");
				ivjJPanel4.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel4;
	}

	/**
	 * Tab order is fixed at 0 to 4, and inicializaInternacionalizacao sets the titles by these
	 * same indices, so reordering tabs here also requires changing those indices.
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setPreferredSize(new java.awt.Dimension(660, 500));
				ivjJTabbedPane1.setMinimumSize(new java.awt.Dimension(660, 500));
				ivjJTabbedPane1.insertTab("Pagamentos", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Sangrias", null, getJPanel1(), null, 1);
				ivjJTabbedPane1.insertTab("Impostos", null, getImpostos(), null, 2);
				ivjJTabbedPane1.insertTab("Dados Fiscais", null, getDadosFiscais(), null, 3);
				ivjJTabbedPane1.insertTab("Outros", null, getJPanel2(), null, 4);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	private CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				// The default texts of this and the following labels are replaced in
				// inicializaInternacionalizacao when the matching constant exists.
				ivjlbDataUltimaAlteracao.setText("Data Ultima Alteracao");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	private CSILabel getlblAutorizador() {
		if (ivjlblAutorizador == null) {
			try {
				ivjlblAutorizador = new CSILabel();
				ivjlblAutorizador.setName("lblAutorizador");
				ivjlblAutorizador.setText("Autorizador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblAutorizador;
	}

	private CSILabel getlblCampoCalculado() {
		if (ivjlblCampoCalculado == null) {
			try {
				ivjlblCampoCalculado = new CSILabel();
				ivjlblCampoCalculado.setName("lblCampoCalculado");
				ivjlblCampoCalculado.setText("Campo Calculado");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCampoCalculado;
	}

	private CSILabel getlblCodigoPrimeiroCupomFiscal() {
		if (ivjlblCodigoPrimeiroCupomFiscal == null) {
			try {
				ivjlblCodigoPrimeiroCupomFiscal = new CSILabel();
				ivjlblCodigoPrimeiroCupomFiscal.setName("lblCodigoPrimeiroCupomFiscal");
				ivjlblCodigoPrimeiroCupomFiscal.setText("Código do Primeiro Cupom Fiscal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoPrimeiroCupomFiscal;
	}

	private CSILabel getlblCodigoUltimoCupomFiscal() {
		if (ivjlblCodigoUltimoCupomFiscal == null) {
			try {
				ivjlblCodigoUltimoCupomFiscal = new CSILabel();
				ivjlblCodigoUltimoCupomFiscal.setName("lblCodigoUltimoCupomFiscal");
				ivjlblCodigoUltimoCupomFiscal.setText("Código do Último Cupom Fiscal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoUltimoCupomFiscal;
	}

	private CSILabel getlblData() {
		if (ivjlblData == null) {
			try {
				ivjlblData = new CSILabel();
				ivjlblData.setName("lblData");
				ivjlblData.setsitCadastro(0);
				ivjlblData.setText("Data ");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblData;
	}

	private CSILabel getlblDescontos() {
		if (ivjlblDescontos == null) {
			try {
				ivjlblDescontos = new CSILabel();
				ivjlblDescontos.setName("lblDescontos");
				ivjlblDescontos.setText("Descontos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDescontos;
	}

	private CSILabel getlblDtdeCupons() {
		if (ivjlblDtdeCupons == null) {
			try {
				ivjlblDtdeCupons = new CSILabel();
				ivjlblDtdeCupons.setName("lblDtdeCupons");
				ivjlblDtdeCupons.setText("QTDE de Cupons");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDtdeCupons;
	}

	private CSILabel getlblGrandeTotal() {
		if (ivjlblGrandeTotal == null) {
			try {
				ivjlblGrandeTotal = new CSILabel();
				ivjlblGrandeTotal.setName("lblGrandeTotal");
				ivjlblGrandeTotal.setText("Grande Total");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotal;
	}

	private CSILabel getlblGrandeTotalDiaAnterior() {
		if (ivjlblGrandeTotalDiaAnterior == null) {
			try {
				ivjlblGrandeTotalDiaAnterior = new CSILabel();
				ivjlblGrandeTotalDiaAnterior.setName("lblGrandeTotalDiaAnterior");
				ivjlblGrandeTotalDiaAnterior.setText("Grande Total Dia Anterior");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotalDiaAnterior;
	}

	private CSILabel getlblLoja() {
		if (ivjlblLoja == null) {
			try {
				ivjlblLoja = new CSILabel();
				ivjlblLoja.setName("lblLoja");
				ivjlblLoja.setsitCadastro(0);
				ivjlblLoja.setText("Loja");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLoja;
	}

	private CSILabel getlblNSU() {
		if (ivjlblNSU == null) {
			try {
				ivjlblNSU = new CSILabel();
				ivjlblNSU.setName("lblNSU");
				ivjlblNSU.setsitCadastro(0);
				ivjlblNSU.setText("NSU");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblNSU;
	}

	private CSILabel getlblPDV() {
		if (ivjlblPDV == null) {
			try {
				ivjlblPDV = new CSILabel();
				ivjlblPDV.setName("lblPDV");
				ivjlblPDV.setsitCadastro(0);
				ivjlblPDV.setText("PDV");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPDV;
	}

	private CSILabel getlblQtdCancelamento() {
		if (ivjlblQtdCancelamento == null) {
			try {
				ivjlblQtdCancelamento = new CSILabel();
				ivjlblQtdCancelamento.setName("lblQtdCancelamento");
				ivjlblQtdCancelamento.setText("Qtde de Cancelamentos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdCancelamento;
	}

	private CSILabel getlblQtdeCuponsCancelados() {
		if (ivjlblQtdeCuponsCancelados == null) {
			try {
				ivjlblQtdeCuponsCancelados = new CSILabel();
				ivjlblQtdeCuponsCancelados.setName("lblQtdeCuponsCancelados");
				ivjlblQtdeCuponsCancelados.setText("QTDE de Cupons Cancelados");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeCuponsCancelados;
	}

	private CSILabel getlblQtdeItens() {
		if (ivjlblQtdeItens == null) {
			try {
				ivjlblQtdeItens = new CSILabel();
				ivjlblQtdeItens.setName("lblQtdeItens");
				ivjlblQtdeItens.setText("QTDE de Itens");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeItens;
	}

	private CSILabel getlblQtdeItensCancelados() {
		if (ivjlblQtdeItensCancelados == null) {
			try {
				ivjlblQtdeItensCancelados = new CSILabel();
				ivjlblQtdeItensCancelados.setName("lblQtdeItensCancelados");
				ivjlblQtdeItensCancelados.setText("QTDE de Itens Cancelados");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeItensCancelados;
	}

	private CSILabel getlblReducoes() {
		if (ivjlblReducoes == null) {
			try {
				ivjlblReducoes = new CSILabel();
				ivjlblReducoes.setName("lblReducoes");
				ivjlblReducoes.setText("Reduções");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblReducoes;
	}

	private CSILabel getlblTotalClientes() {
		if (ivjlblTotalClientes == null) {
			try {
				ivjlblTotalClientes = new CSILabel();
				ivjlblTotalClientes.setName("lblTotalClientes");
				ivjlblTotalClientes.setText("Total de Clientes");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotalClientes;
	}

	private CSILabel getlblTroco() {
		if (ivjlblTroco == null) {
			try {
				ivjlblTroco = new CSILabel();
				ivjlblTroco.setName("lblTroco");
				ivjlblTroco.setText("Fundo de Troco");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTroco;
	}

	/**
	 * Return the lblValorDescontos property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblValorDescontos() {
		if (ivjlblValorDescontos == null) {
			try {
				ivjlblValorDescontos = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblValorDescontos.setName("lblValorDescontos");
				ivjlblValorDescontos.setText("Valor de Descontos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblValorDescontos;
	}

	/**
	 * Return the lblValorEncargos property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblValorEncargos() {
		if (ivjlblValorEncargos == null) {
			try {
				ivjlblValorEncargos = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblValorEncargos.setName("lblValorEncargos");
				ivjlblValorEncargos.setText("Valor de Encargos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblValorEncargos;
	}

	/**
	 * Return the lblValorItensCancelados property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblValorItensCancelados() {
		if (ivjlblValorItensCancelados == null) {
			try {
				ivjlblValorItensCancelados = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblValorItensCancelados.setName("lblValorItensCancelados");
				ivjlblValorItensCancelados.setText("Valor de Itens Cancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblValorItensCancelados;
	}

	/**
	 * Return the lblVendaBruta property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblVendaBruta() {
		if (ivjlblVendaBruta == null) {
			try {
				ivjlblVendaBruta = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblVendaBruta.setName("lblVendaBruta");
				ivjlblVendaBruta.setText("Venda Bruta");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblVendaBruta;
	}

	/**
	 * Return the lbMensagemAlteracao property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbMensagemAlteracao() {
		if (ivjlbMensagemAlteracao == null) {
			try {
				ivjlbMensagemAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbMensagemAlteracao.setName("lbMensagemAlteracao");
				ivjlbMensagemAlteracao.setText("");
				// Hidden until carregaDadosTela finds a last-change time other than 00:00:00;
				// ajustaFocoBotoesControle hides it again.
				ivjlbMensagemAlteracao.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagemAlteracao;
	}

	/**
	 * Return the lbStatus property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("");
				// Hidden until a loaded record has status excluida or cancelada.
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	/**
	 * Return the lbtotalCancelamento property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbtotalCancelamento() {
		if (ivjlbtotalCancelamento == null) {
			try {
				ivjlbtotalCancelamento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbtotalCancelamento.setName("lbtotalCancelamento");
				ivjlbtotalCancelamento.setText("Total de Cancelamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbtotalCancelamento;
	}

	/**
	 * Return the mnCancelamento property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getmnCancelamento() {
		if (ivjmnCancelamento == null) {
			try {
				ivjmnCancelamento = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnCancelamento.setName("mnCancelamento");
				// Allows up to 11 digits before the decimal point.
				ivjmnCancelamento.setDigitsBeforeDP(11);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnCancelamento;
	}

	/**
	 * Returns null rather than throwing when the constant is missing.
	 */
	public java.lang.String getMsgChaveInexistente() {
		try {
			return getConstantes().busca("FECHAMENTOZ_INEXISTENTE");
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	public java.lang.String getMsgChaveJaExistente() {
		try {
			return getConstantes().busca("FECHAMENTOZ_JA_EXISTE");
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Retorna um nmero de verso do objeto.
	 */
	public int getNumeroVersao() {
		// Delegates to the inherited version number; setNumeroVersao writes the same value.
		return getNumVersaoObj();
	}

	/**
	 * Return the Page property value.
	 * 
	 * @return JPanel
	 */
	private javax.swing.JPanel getPage() {
		// Pagamentos tab: the entry bean in row 0 with weighty 0.2, the table in row 1 with
		// weighty 1.0, and the total bar in row 2, so most extra height goes to the table.
		if (ivjPage == null) {
			try {
				ivjPage = new javax.swing.JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsBeanTotalPagamentos = new java.awt.GridBagConstraints();
				constraintsBeanTotalPagamentos.gridx = 0;
				constraintsBeanTotalPagamentos.gridy = 2;
				constraintsBeanTotalPagamentos.gridwidth = 3;
				constraintsBeanTotalPagamentos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsBeanTotalPagamentos.weightx = 1.0;
				constraintsBeanTotalPagamentos.insets = new java.awt.Insets(6, 12, 12, 0);
				getPage().add(getBeanTotalPagamentos(), constraintsBeanTotalPagamentos);

				java.awt.GridBagConstraints constraintsbeanFormaRecebimento = new java.awt.GridBagConstraints();
				constraintsbeanFormaRecebimento.gridx = 0;
				constraintsbeanFormaRecebimento.gridy = 0;
				constraintsbeanFormaRecebimento.gridwidth = 2;
				constraintsbeanFormaRecebimento.fill = java.awt.GridBagConstraints.BOTH;
				constraintsbeanFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanFormaRecebimento.weightx = 1.0;
				constraintsbeanFormaRecebimento.weighty = 0.2;
				constraintsbeanFormaRecebimento.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage().add(getbeanFormaRecebimento(), constraintsbeanFormaRecebimento);

				java.awt.GridBagConstraints constraintsgenericFormaRecebimento = new java.awt.GridBagConstraints();
				constraintsgenericFormaRecebimento.gridx = 0;
				constraintsgenericFormaRecebimento.gridy = 1;
				constraintsgenericFormaRecebimento.gridwidth = 2;
				constraintsgenericFormaRecebimento.fill = java.awt.GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsgenericFormaRecebimento.weightx = 1.0;
				constraintsgenericFormaRecebimento.weighty = 1.0;
				constraintsgenericFormaRecebimento.insets = new java.awt.Insets(6, 12, 0, 12);
				getPage().add(getgenericFormaRecebimento(), constraintsgenericFormaRecebimento);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage;
	}

	/**
	 * Retorna o cdigo objeto.
	 */
	public int getTipoCadastro() {
		return 89;
	}

	/**
	 * Return the traco property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel gettraco() {
		if (ivjtraco == null) {
			try {
				ivjtraco = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjtraco.setName("traco");
				ivjtraco.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtraco;
	}

	/**
	 * Return the txtCancelamento property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtCancelamento() {
		if (ivjtxtCancelamento == null) {
			try {
				ivjtxtCancelamento = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtCancelamento.setName("txtCancelamento");
				ivjtxtCancelamento.setTamanho(5);
				ivjtxtCancelamento.setTabOrder(10);
				// Default value 0, as for the other counter and fiscal integer fields.
				ivjtxtCancelamento.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCancelamento;
	}

	/**
	 * Return the txtCodigoPrimeiroCupomFiscal property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodigoPrimeiroCupomFiscal() {
		if (ivjtxtCodigoPrimeiroCupomFiscal == null) {
			try {
				ivjtxtCodigoPrimeiroCupomFiscal = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtCodigoPrimeiroCupomFiscal.setName("txtCodigoPrimeiroCupomFiscal");
				ivjtxtCodigoPrimeiroCupomFiscal.setTamanho(10);
				ivjtxtCodigoPrimeiroCupomFiscal.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoPrimeiroCupomFiscal;
	}

	/**
	 * Return the txtCodigoUltimoCupomFiscal property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodigoUltimoCupomFiscal() {
		if (ivjtxtCodigoUltimoCupomFiscal == null) {
			try {
				ivjtxtCodigoUltimoCupomFiscal = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtCodigoUltimoCupomFiscal.setName("txtCodigoUltimoCupomFiscal");
				ivjtxtCodigoUltimoCupomFiscal.setTamanho(10);
				ivjtxtCodigoUltimoCupomFiscal.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoUltimoCupomFiscal;
	}

	/**
	 * Return the txtData property value.
	 * 
	 * @return CSIDate
	 */
	private com.fensaro.services.gui.dataInput.CSIDate gettxtData() {
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtData.setName("txtData");
				ivjtxtData.setsitCadastro(0);
				// The whole date text is selected when the field gains focus.
				ivjtxtData.setSelectOnFocus(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtData;
	}

	/**
	 * Return the txtDescontos property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtDescontos() {
		if (ivjtxtDescontos == null) {
			try {
				ivjtxtDescontos = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtDescontos.setName("txtDescontos");
				ivjtxtDescontos.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDescontos;
	}

	/**
	 * Return the txtFundoTroco property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtFundoTroco() {
		if (ivjtxtFundoTroco == null) {
			try {
				ivjtxtFundoTroco = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtFundoTroco.setName("txtFundoTroco");
				ivjtxtFundoTroco.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtFundoTroco;
	}

	/**
	 * Return the txtgrandeTotal property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtgrandeTotal() {
		if (ivjtxtgrandeTotal == null) {
			try {
				ivjtxtgrandeTotal = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtgrandeTotal.setName("txtgrandeTotal");
				// The two grand-total fields start with setValor of 0.00, while the other money
				// fields here get 0.00 through setValorDefault.
				ivjtxtgrandeTotal.setValor(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtgrandeTotal;
	}

	/**
	 * Return the txtGrandeTotalAnterior property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtGrandeTotalAnterior() {
		if (ivjtxtGrandeTotalAnterior == null) {
			try {
				ivjtxtGrandeTotalAnterior = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtGrandeTotalAnterior.setName("txtGrandeTotalAnterior");
				ivjtxtGrandeTotalAnterior.setValor(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtGrandeTotalAnterior;
	}

	/**
	 * Return the txthora property value.
	 * 
	 * @return CSITime
	 */
	private com.fensaro.services.gui.dataInput.CSITime gettxthora() {
		if (ivjtxthora == null) {
			try {
				ivjtxthora = new com.fensaro.services.gui.dataInput.CSITime();
				ivjtxthora.setName("txthora");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxthora;
	}

	/**
	 * Return the txtNsu property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtNsu() {
		if (ivjtxtNsu == null) {
			try {
				ivjtxtNsu = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtNsu.setName("txtNsu");
				ivjtxtNsu.setsitCadastro(0);
				ivjtxtNsu.setLayout(null);
				// NSU field with size 15; validaChaveParaInclusao fills it from the service when
				// it is left empty.
				ivjtxtNsu.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNsu;
	}

	/**
	 * Return the txtReducoes property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtReducoes() {
		if (ivjtxtReducoes == null) {
			try {
				ivjtxtReducoes = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtReducoes.setName("txtReducoes");
				ivjtxtReducoes.setTamanho(10);
				ivjtxtReducoes.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtReducoes;
	}

	/**
	 * Return the txtTotalClientes property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtTotalClientes() {
		if (ivjtxtTotalClientes == null) {
			try {
				ivjtxtTotalClientes = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtTotalClientes.setName("txtTotalClientes");
				ivjtxtTotalClientes.setTamanho(10);
				ivjtxtTotalClientes.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtTotalClientes;
	}

	/**
	 * Return the txtVendaBruta property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtVendaBruta() {
		if (ivjtxtVendaBruta == null) {
			try {
				ivjtxtVendaBruta = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtVendaBruta.setName("txtVendaBruta");
				ivjtxtVendaBruta.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtVendaBruta;
	}

	/**
	 * Rotina responsvel por habilitar as operaes da tela conforme as permisses
	 * do usurio
	 * 
	 * @param sInc:
	 *            sentido se pode incluir
	 * @param sAlt:
	 *            sentido se pode alterar
	 * @param sExc:
	 *            sentido se pode excluir
	 * @param sBus:
	 *            sentido se pode buscar
	 */
	private boolean habilitaOperacoes(boolean sInc, boolean sAlt, boolean sExc, boolean sBus) {
		// Botes bsicos
		getbtnControlButtons().sethabilitaFuncaoInclui(sInc);
		getbtnControlButtons().sethabilitaFuncaoAltera(sAlt);
		getbtnControlButtons().sethabilitaFuncaoExclui(sExc);
		// sBus only drives the access bar's search function, and sInc also drives its new-record
		// function, so denying inclusion disables both ways of starting a record.
		getcsiAccessButtons().sethabilitaFuncaoAcesso(sBus);
		getcsiAccessButtons().sethabilitaFuncaoNovo(sInc);

		// The result is always true, and the callers in this class ignore it.
		return true;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Carrega a coleo de constantes para as combos de tipos padro.
	 * 
	 */
	private void inicializaComboTiposPagamento() {
		// Arrays are sized from tamanho before enumerating, so the enumeration must yield exactly
		// that many constants. More would overflow the arrays; fewer would leave trailing nulls in
		// both.
		ColecaoConstante colecao = getParamClient().getTiposConstante(15, getSessaoComp());
		Enumeration enum_ = colecao.elementos();
		int tamanho = colecao.tamanho();
		int i = 0;

		descricoesTiposPagamento = new String[tamanho];
		codigosTiposPagamento = new String[tamanho];

		while (enum_.hasMoreElements()) {
			Constante constante = (Constante) enum_.nextElement();

			// Code and description are written at the same index, keeping the two arrays parallel.
			codigosTiposPagamento[i] = constante.getCodigo();
			descricoesTiposPagamento[i] = constante.getDescricao();
			i++;
		}

	}

	/**
	 * Inicializa os controles grficos.
	 * <p>
	 * Formata os beans conforme os parâmetros do client, define os tool tips
	 * dos botões de busca e de novo cadastro e inicializa os browsers de loja,
	 * PDV e autorizador.
	 * 
	 * @throws ExcecaoOperacaoNaoRealizada
	 *             quando ocorrer erro de inicializao.
	 * 
	 */
	public void inicializaControlesGraficos() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada {
		// formatando os beans.
		this.getbeanFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getbeanFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getbeanFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		// Each bean gets the client's number format and separators; the two total bars also get
		// the currency symbol.
		this.getbeanFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getbeanFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getbeanFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		this.getBeanTotalPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getBeanTotalPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getBeanTotalPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		this.getBeanTotalPagamentos().setSimboloMoeda(getParamClient().getSimboloMoeda());

		this.getbeanSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getbeanSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getbeanSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		this.getbeanSangria().setSimboloMoeda(getParamClient().getSimboloMoeda());

		// tool tips dos botões de busca e de novo cadastro
		try {
			// Each tooltip has its own try, so a missing constant only leaves that button without
			// the new text.
			getcsiAccessButtons().setToolTipBusca(getConstantes().busca("FECHAMENTOZ_BUTTON_BUSCAR"));
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente es) {
			es.printStackTrace();
		}
		try {
			getcsiAccessButtons().setToolTipNovo(getConstantes().busca("FECHAMENTOZ_BUTTON_NOVOCADASTRO"));
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente es) {
			es.printStackTrace();
		}

		// browse de Loja
		CSIBrowserConsulta browserLoja = this.criaBrowserLoja();
		// The store integrator receives the client parameters, the description service, the
		// message service and the store browser it serves.
		LojaIntegrator browseLojaIntegrator = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				this.getbrowseLoja());
		try {
			// Errors while setting up the browser print a stack trace and leave the browser as
			// configured so far; the same happens for the PDV and authorizer browsers.
			getbrowseLoja().inicializaParametrosOperacao(getFrame(), browseLojaIntegrator, browserLoja,
					0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			ex.printStackTrace();
		}

		// browser Componente
		CSIBrowserConsulta browserComponente = this.criaBrowserComponente();
		ComponenteIntegrator browsePDVIntegrator = new ComponenteIntegrator(getParamClient(), getClienteDescricoes(),
				getMsg(), this.getbrowserPDV());
		try {
			getbrowserPDV().inicializaParametrosOperacao(getFrame(), browsePDVIntegrator, browserComponente,
					0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			ex.printStackTrace();
		}

		// The date field gets a new Data as both default and current value before any record is
		// loaded.
		gettxtData().setValorDefault(new Data());
		gettxtData().setValor(new Data());

		// browser Autorizador
		CSIBrowserConsulta browserAutorizador = this.criaBrowserUsuario();
		// The authorizer browser uses the user lookup built by criaBrowserUsuario.
		UsuarioIntegrator browseAutorizador = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(),
				getMsg(), this.getbrowserAutorizador());
		try {
			getbrowserAutorizador().inicializaParametrosOperacao(getFrame(), browseAutorizador, browserAutorizador,
					0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Replaces default texts with looked-up constants, fills the combos, and configures and links
     * the three tables. It depends on the constructor arrays: descricoesImpostos needs an element
     * 0, and descricoesFormas and codigosFormas feed both receipt-form combos.
     */
    public void inicializaInternacionalizacao()
       throws ExcecaoOperacaoNaoRealizada
    {
 		try 	
        {
	 	   // Each text before the tab titles sits in its own try, so one missing constant leaves
	 	   // only that text at its default.
	 	   getFrameFechamentoZ().setTitle(getConstantes().busca("TITULO_BROWSER_FECHAMENTOZ"));
       }
       catch(ExcecaoObjetoInexistente e){}
 		try 	
        {
	 	   getlblLoja().setText(getConstantes().busca("FECHAMENTOZ_LABEL_LOJA"));
       }
       catch(ExcecaoObjetoInexistente e){}
 		try 	
        {
           getlblData().setText(getConstantes().busca("FECHAMENTOZ_LABEL_DATA"));
        }
        catch(ExcecaoObjetoInexistente e){}        
 		try 	
        {
           getlblPDV().setText(getConstantes().busca("FECHAMENTOZ_LABEL_PDV"));
        }
        catch(ExcecaoObjetoInexistente e){}        
        
        try
		 {
            getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
        }
		 catch(ExcecaoObjetoInexistente e){}

        try
         {
            getlbMensagemAlteracao().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
        }
         catch(ExcecaoObjetoInexistente e){}
         
 		try 	
        {
           getlblAutorizador().setText(getConstantes().busca("FECHAMENTOZ_LABEL_AUTORIZADOR"));
        }
        catch(ExcecaoObjetoInexistente e){}        
		 try 	
        {
		   getlblTroco().setText(getConstantes().busca("FECHAMENTOZ_LABEL_FUNDOTROCO"));
       }
       catch(ExcecaoObjetoInexistente e){}
		 try 	
        {
		   getlblTotalClientes().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TOTALCLIENTES"));
       }
       catch(ExcecaoObjetoInexistente e){}
		 // The five tab titles share one try. If, for example, FECHAMENTOZ_PANEL_IMPOSTOS is
		 // missing, tabs 0 and 1 are already renamed and tabs 2 to 4 keep their defaults.
		 try 	
        {
		   getJTabbedPane1().setTitleAt(0, getConstantes().busca("FECHAMENTOZ_PANEL_PAGAMENTOS"));
		   getJTabbedPane1().setTitleAt(1, getConstantes().busca("FECHAMENTOZ_PANEL_SANGRIAS"));
		   getJTabbedPane1().setTitleAt(2, getConstantes().busca("FECHAMENTOZ_PANEL_IMPOSTOS"));
		   getJTabbedPane1().setTitleAt(3, getConstantes().busca("FECHAMENTOZ_PANEL_DADOSFISCAIS"));
		   getJTabbedPane1().setTitleAt(4, getConstantes().busca("FECHAMENTOZ_PANEL_OUTROS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		// Tipo pagamentos BeanFormaRecebimento
		try
		{
		    getbeanFormaRecebimento().getlblTipoPagamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TIPOPAGAMENTO"));
		}
		catch(ExcecaoObjetoInexistente e){}

		// Titulo da lista BeanFormaRecebimento
        try
        {
           // All three lookups must succeed before internacionaliza runs; one missing constant
           // skips the whole call.
           getbeanFormaRecebimento().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),
                                 getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),
                                 getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
	   }
       catch(ExcecaoObjetoInexistente e){}

       // Titulo da lista BeanFormaRecebimentoSangria
		 try
		 {
           getbeanFormaRecebimentoSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),
													getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),
													getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
		 }
       catch(ExcecaoObjetoInexistente e){}

		// Tipo de Pagamentos
		inicializaComboTiposPagamento();
		try
		{
			// inicializaComboTiposPagamento runs just before this call, so the payment-type arrays
			// exist when the combo is filled.
			getbeanFormaRecebimento().getcmbTipoPagamento().atualizaLista(descricoesTiposPagamento, codigosTiposPagamento);
		}
		catch(ExcecaoListasInconsistentes e){}

		// Tipo de Imposto impostos
		try
		{
			// Only ExcecaoListasInconsistentes is caught here. An empty descricoesImpostos throws
			// ArrayIndexOutOfBoundsException out of this method.
			getbeanImpostos().getcmbtipoImposto().atualizaLista(descricoesImpostos, codigosImpostos);
			//Editar o campo percentual do beanImposto conforme o primeiro imposto da lista
			int valor = descricoesImpostos[0].toString().lastIndexOf("-");
			int valor2 = descricoesImpostos[0].toString().lastIndexOf("%");
			String imposto = "";
			CSIDebug.println("valor :"+ valor);
			
			if((valor != -1) && (valor2 != -1))
			{
				// The percentage is the text between the last '-' and the last '%' of the first
				// description, with a comma turned into a dot. For example, "X-18,00%" gives
				// "18,00" and then 18.00. When either character is missing the field shows 0.
				imposto = descricoesImpostos[0].toString().substring(valor + 1, valor2);
				imposto = imposto.replace(',','.');					
				CSIBigDecimal valorImposto = new CSIBigDecimal(imposto);
				getbeanImpostos().getpercentual().setText(valorImposto.toString());
			}
			else
			{
				imposto = "0";					
				CSIBigDecimal valorImposto = new CSIBigDecimal(imposto);
				getbeanImpostos().getpercentual().setText(valorImposto.toString());
			}
		}
		catch(ExcecaoListasInconsistentes e){}


		// Formas de recebimento
		try
		{
			// Both receipt-form combos must receive exactly these arrays, in this order, because
			// carregaDadosTela uses combo positions as indices into descricoesFormas.
			getbeanFormaRecebimento().getcmbFormaRecebimento().atualizaLista(descricoesFormas, codigosFormas);
        }
        catch (ExcecaoListasInconsistentes e) 
        {
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
		try
		{
			getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().atualizaLista(descricoesFormas, codigosFormas);
        }
        catch (ExcecaoListasInconsistentes e) 
        {
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
		// ---Titulos Coluna
		Vector titulos = new Vector();
		// The titles fall back to "1", "2" and "3" when their constants are missing.
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		
		try
		{
			tit1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_FORMA");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}

		try
		{
			tit2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALOR");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}

		try
		{
			tit3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_QUANT");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		
		// Both beans get the same titles vector instance.
		getbeanFormaRecebimento().setTitulosColunas(titulos);
		getbeanFormaRecebimentoSangria().setTitulosColunas(titulos);

		// ---/Titulos Coluna
		
		// ---ParametrosFormatacao
		
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();


		try
		{
			p1.setLarguraColuna(35);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setTituloColuna(tit1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setAlinhamento(0);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		
		try
		{
			p2.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setTituloColuna(tit2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			p3.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p3.setTituloColuna(tit3);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			p3.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		// Each incluiParametros call has its own try, so a rejected parameter set is simply left
		// out of the queue.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try
		{
			fila.incluiParametros(p1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			fila.incluiParametros(p2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			fila.incluiParametros(p3);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		// The payment and sangria tables share this one queue instance.
		getgenericFormaRecebimento().setParametrosColunas(fila);
		getgenericFormaRecebimentoSangria().setParametrosColunas(fila);
		// --- /ParametrosFormatacao




		// --- Impostos
		// ---Titulos Coluna
		Vector titulos1 = new Vector();
		// The tax titles fall back to "1" through "6" when their constants are missing.
		String titu1 = "1";
		String titu2 = "2";
		String titu3 = "3";
		String titu4 = "4";
		String titu5 = "5";
		String titu6 = "6";
		
		try
		{
			titu1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_IMPOSTO");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTO");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu4 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDO");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu5 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu6 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORPERCENTUAL");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}


		titulos1.add(titu1);
		titulos1.add(titu2);
		titulos1.add(titu3);
		titulos1.add(titu4);
		titulos1.add(titu5);
		titulos1.add(titu6);
		
		try
		{
			// Labels of the Outros tab, each with its own try so one missing constant does not
			// affect the others.
			getlblCampoCalculado().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CAMPOCALCULADO"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblQtdeItens().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblQtdeCuponsCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblValorDescontos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORDESCONTOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblQtdeItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblDtdeCupons().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONS"));
		}
		catch(ExcecaoObjetoInexistente e){}
		
		try
		{
			getlblValorItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORITENSCANCELADOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblValorEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORENCARGOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		

		// Tax titles in the cell order of the tax rows: type, gross, gross with charges, net, net
		// with charges, percentage.
		getbeanImpostos().setTitulosColunas(titulos1);
		
		// ---/Titulos Coluna
		
		// ---ParametrosFormatacao
		
		p1 = new ParametrosFormatacao();
		// New format objects for the six tax columns, with widths 35, 20, 10, 10, 10 and 10.
		p2 = new ParametrosFormatacao();
		p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();

		try
		{
			p1.setLarguraColuna(35);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setTituloColuna(titu1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setAlinhamento(0);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			p2.setLarguraColuna(20);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setTituloColuna(titu2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try

		{
			p3.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p3.setTituloColuna(titu3);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			p3.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			p4.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p4.setTituloColuna(titu4);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p4.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p5.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p5.setTituloColuna(titu5);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p5.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p6.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p6.setTituloColuna(titu6);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p6.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		
		// A fresh queue for the tax table, so the payment and sangria queue is not extended with
		// the tax columns.
		fila = new FilaParametrosFormatacao();
		try
		{
			fila.incluiParametros(p1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			fila.incluiParametros(p2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			fila.incluiParametros(p3);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			fila.incluiParametros(p4);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			fila.incluiParametros(p5);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			fila.incluiParametros(p6);
		}
		catch (ExcecaoDadoInvalido e)
		{}
			
		getgenericImpostos().setParametrosColunas(fila);
		// --- /ParametrosFormatacao


        try
        {
        	// Everything in this block shares one try. The first missing constant skips every
        	// later line; for example, if FECHAMENTOZ_LABEL_VALORTOTAL is missing, the sangria
        	// bar, the tax labels and the fiscal labels keep their defaults.
        	getbeanValorDescontos().internacionaliza(getParamClient().getSimboloMoeda());
        	getbeanValorEncargos().internacionaliza(getParamClient().getSimboloMoeda());
        	getbeanValorItensCancelados().internacionaliza(getParamClient().getSimboloMoeda());

        	getBeanTotalPagamentos().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_TOTALPAGAMENTOS"),
													getParamClient().getSimboloMoeda());

        	getbeanSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_VALORTOTAL"),
											  getParamClient().getSimboloMoeda(),
											  getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADETOTAL"));

			getbeanImpostos().getlblTipodoImposto().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TIPOIMPOSTO"));

			getbeanImpostos().getlblValorBruto().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORBRUTO"));
			getbeanImpostos().getlblValorBrutoEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS"));
			getbeanImpostos().getlblValorLiquido().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORLIQUIDO"));
			getbeanImpostos().getlblvalorLiquidoEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS"));
			getbeanImpostos().getlblValorPercentual().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORPERCENTUAL"));


			getlblReducoes().setText(getConstantes().busca("FECHAMENTOZ_LABEL_REDUCAO"));
			getlblGrandeTotal().setText(getConstantes().busca("FECHAMENTOZ_LABEL_GRANDETOTAL"));
			getlblCodigoPrimeiroCupomFiscal().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL"));
			getlblGrandeTotalDiaAnterior().setText(getConstantes().busca("FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR"));
			getlblCodigoUltimoCupomFiscal().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL"));

			getlblQtdCancelamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CANCELAMENTO"));
			getlbtotalCancelamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORCANCELAMENTO"));
			getlblVendaBruta().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VENDABRUTA"));
			getlblDescontos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_DESCONTOS"));

        }
        catch(ExcecaoObjetoInexistente e){}

		// The payment table is emptied before its formats are set; the other two tables are not
		// emptied here.
		getgenericFormaRecebimento().limpa();
		getgenericFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getgenericFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getgenericImpostos().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericImpostos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericImpostos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		// The table and its entry bean are linked both ways before inicializaTabela, so the table
		// is initialized with its bean already known.
		getgenericImpostos().setIntGeneric(getbeanImpostos());
		getbeanImpostos().setBeanRNN(getgenericImpostos());
		getgenericImpostos().inicializaTabela();

		getgenericFormaRecebimento().setIntGeneric(getbeanFormaRecebimento());
		getbeanFormaRecebimento().setBeanRNN(getgenericFormaRecebimento());
		// The payment and sangria tables are also linked both ways with their total bars, whose
		// values derive from the table rows.
		getgenericFormaRecebimento().setIntValorTotal(getBeanTotalPagamentos());
		getBeanTotalPagamentos().setBeanRNN(getgenericFormaRecebimento());
		
		getgenericFormaRecebimento().inicializaTabela();

		getgenericFormaRecebimentoSangria().setIntGeneric(getbeanFormaRecebimentoSangria());
		getbeanFormaRecebimentoSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		getgenericFormaRecebimentoSangria().setIntValorTotal(getbeanSangria());
		getbeanSangria().setBeanRNN(getgenericFormaRecebimentoSangria());

		getgenericFormaRecebimentoSangria().inicializaTabela();

		// Icons are loaded from the base path as it is at this moment, for the calculator button
		// and the seven Outros beans.
		setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCupons().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCuponsCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItens().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorDescontos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorEncargos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		
		// The payment bean also gets a direct reference to the total bar.
		getbeanFormaRecebimento().setBeanValorTotal(getBeanTotalPagamentos());
        
    }

	/**
	 * Connection performs the initialization of all event handlers and
	 * inter-bean connections required for the hookup of member variables and
	 * event handlers.
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws Exception {
		// One handler serves three sources; IvjEventHandler tells them apart by comparing event
		// sources.
		getbtnCalculo().addActionListener(ivjEventHandler);
		getbrowseLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		getFrameFechamentoZ().addWindowListener(ivjEventHandler);
	}

	/**
	 * initialize the class.
	 */
	private void initialize() {
		// Listener setup failures are passed to handleException and therefore ignored.
		try {
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(String[] args) {
	}

	public DadosGerais montaDado(int tipoOperacao){
		// Builds a new DadosTransFechamentoZ from the widgets. Any Exception escaping the inner
		// steps is printed by the outer catch, and the partly filled object is still returned.
		DadosTransFechamentoZ dadosTrans = new DadosTransFechamentoZ();
		try{
			try {
				((DadosTransacao) dadosTrans).setCodigoLoja(getbrowseLoja().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			// Day, month and year come from the date field; the time comes from hora.
			Data data = gettxtData().getDado(tipoOperacao).getValor();
						
			Data dataNova = null;
			try {
				// hora holds the time of the last loaded record, or a new Hora when none has been
				// loaded. Because nothing resets it, a new record saved after a load reuses that
				// load's time.
				if (hora == null){
				    hora = new Hora();
				}
				// Any date or time exception leaves dataNova null, and that null is then stored as
				// the transaction date.
				dataNova = new Data(data.getDia(), data.getMes(), data.getAno(), hora);
			} catch (ExcecaoAnoInvalido e) {
			} catch (ExcecaoDiaInvalido e) {
			} catch (ExcecaoMesInvalido e) {
			} catch (ExcecaoHoraInvalida e) {
			}
			CSIDebug.println("*****data***" + dataNova);
			DadoData dataDado = new DadoData();
			dataDado.setValor(dataNova);
			((DadosTransacao) dadosTrans).setData(dataDado);
			
						
			// Store and PDV come from the browsers' getDado, and rejected values print a stack
			// trace and are left unset.
			try {
				((DadosTransacao) dadosTrans).setNumeroPDV(getbrowserPDV().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			((DadosTransacao) dadosTrans).setNumeroTransacao(gettxtNsu().getDado(tipoOperacao));
			
			// The authorizer key is built straight from the browser code, without going through
			// getDado.
			DadoChaveString auto = new DadoChaveString();
			auto.setValor(new ChaveString(getbrowserAutorizador().getCodigo()));
			((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);
						
			dadosTrans.setTotalClientes(gettxtTotalClientes().getDado(tipoOperacao));
			DadoDadosFiscais dadoFiscal = new DadoDadosFiscais();
			// Fiscal data is rebuilt from every fiscal field. The two coupon codes go back to
			// strings through intValue, mirroring the parseInt in carregaDadosTela.
			DadosFiscais fiscal = new DadosFiscais();
			fiscal.setQtdeReducoesDia(gettxtReducoes().getNumeric());
			fiscal.setGtDia(gettxtgrandeTotal().getValor());
			fiscal.setCupomInicioDia(String.valueOf(gettxtCodigoPrimeiroCupomFiscal().getNumeric().intValue()));															
			fiscal.setCupomFinalDia(String.valueOf(gettxtCodigoUltimoCupomFiscal().getNumeric().intValue()));
			fiscal.setGtDiaAnterior(gettxtGrandeTotalAnterior().getValor());
			fiscal.setCancelamentosDia(gettxtCancelamento().getNumeric());
			fiscal.setVendaBruta(gettxtVendaBruta().getValor());
			fiscal.setTotalValorDescontoDia(gettxtDescontos().getValor());
			fiscal.setTotalValorCancelado(getmnCancelamento().getValor());
			dadoFiscal.setValor(fiscal);
			dadosTrans.setDadosFiscais(dadoFiscal);
			dadosTrans.setFundoTroco(gettxtFundoTroco().getDado(tipoOperacao));
			DadoTotalDia dadoDia = new DadoTotalDia();
			
			// Fidelity and seller totals are sent as empty vectors.
			DadoVetor dadoTotalFide = new DadoVetor();
			dadoDia.setTotaisFidelizacao(dadoTotalFide);
			String pagamento = "";
			// Description of the payment type currently selected in the entry bean.
			pagamento = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();
			Vector novosPgtos = new Vector();
			Vector totalPa = new Vector();
			totalPa = getbeanFormaRecebimento().getTotalPagamento();
			
			  CSIDebug.println("************* DEBUG Tipo Pagamento******************");
			  // This loop only prints the stored payments.
			  for(int j=0;j<totalPa.size();j++){
			    Vector totalPag = (Vector)totalPa.elementAt(j);
			    String cod = (String)totalPag.elementAt(3);
			    CSIDebug.println("Pgto-"+cod+"Forma-"+totalPag.elementAt(2));
			  }
			  CSIDebug.println("************* FIM DEBUG Tipo Pagamento******************");
			
			// mantem apenas os pagamentos de outros tipos; os do tipo selecionado vem da tabela
			for(int j=0;j<totalPa.size();j++){
				Vector totalPag= (Vector)totalPa.elementAt(j);
				String cod = (String)totalPag.elementAt(3);
				if(!cod.equals(pagamento)){
					novosPgtos.add(totalPag);
					CSIDebug.println("Pgto-"+cod+"Forma-"+totalPag.elementAt(2));
				}
			}
			
			// The stored list now holds only the other payment types. For example, with rows of
			// types A and B and A selected, only B rows remain, and A rows are taken from the
			// table below.
			totalPa= novosPgtos;
			// Complete table rows use the layout written by carregaDadosTela: description, value,
			// quantity, payment type.
			Vector linhasTabela = getgenericFormaRecebimento().getLinhasCompletasTabela();
			DadoOpcaoVetorGenerico dovg = new DadoOpcaoVetorGenerico();
			Vector linha= new Vector();
			Vector linhaCompleta = new Vector();
			CSIDebug.println("************* DEBUG LINHAS COMPLETAS ADICIONANDO ->SIZE="+linhasTabela.size());
			
			for(int i=0;i<linhasTabela.size();i++){
				linha = (Vector)linhasTabela.get(i);
				// Empty rows, left where a stored receipt had no value, are skipped.
				if(linha!=null && linha.size()>0){
					DadoString tipo = (DadoString)linha.elementAt(3);
					String tipoPag = tipo.getValor();
					if(tipoPag.equals(pagamento)){
						// Each matching row becomes a plain four-element vector in the same order
						// as totalPag in carregaDadosTela.
						int quant = ((DadoInt)linha.elementAt(2)).getValor();
						CSIBigDecimal valor = ((DadoCSIBigDecimal)linha.elementAt(1)).getValor();
						DadoString dadoForma = (DadoString)linha.elementAt(0);
						String valorForma = dadoForma.getValor();																
						
						Vector total = new Vector();				
						total.add(valorForma);//Forma
						total.add(valor);
						total.add(new Integer(quant));
						total.add(tipoPag);//por Tipo
						totalPa.add(total);
						CSIDebug.println("linha("+i+")->pgto="+tipoPag+" forma="+valorForma);
					}
					else{
						CSIDebug.println("nao e igual->"+tipoPag);
					}
				}
				else
					CSIDebug.println("linha("+i+")-> VAZIA !!!!!!!!!!");
			}
			CSIDebug.println("************* FIM DEBUG LINHAS COMPLETAS ADICIONANDO ");
			
			//excluo da lista tudo que foi carregado...
			CSIDebug.println("************* DEBUG Exclusao dos carregados ******************");
			Vector vetTOpe = new Vector();
			// Every loaded operation total is marked exclusao in place and sent again, so the
			// stored operations are replaced by those built next. For example, two loaded
			// operations give two exclusions first.
			for(int i =0;i<vetorTotal.size();i++){
				DadoOpcaoVetorTotalOperacao opcaoTotal = (DadoOpcaoVetorTotalOperacao)vetorTotal.elementAt(i);
				((DadoOpcaoVetorGeral)opcaoTotal).setTipoOperacao("exclusao");
				vetTOpe.add(opcaoTotal);				
				CSIDebug.println("TipoDeOperacao-"+opcaoTotal.getTipoDeOperacao().getValor()
						+ " operacao->"+ ((DadoOpcaoVetorGeral)opcaoTotal).getTipoOperacao());				
			}
							
			CSIDebug.println("************* FIM DEBUG Exclusao dos carregados ******************");
			CSIDebug.println("num de elementos->"+vetTOpe.size());
			//recebimentos
			for(int i=0;i<descricoesTiposPagamento.length;i++)
			{
				// One operation total is built per payment type description that has at least one
				// payment row.
				Vector vetTRec = new Vector();
				DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
					
				// Descriptions are compared by equals, so the stored rows and the combo must use
				// the same text for each type.
				String tipoPag = descricoesTiposPagamento[i];
				CSIDebug.println("\n** ANALISANDO O TIPO PGTO->"+tipoPag);
							
				for(int j=0;j<totalPa.size();j++){
					Vector ve= (Vector)totalPa.elementAt(j);
					
					if (ve != null && ve.size()>0){
						String tipoPag2 = (String)ve.elementAt(3);
						
						CSIDebug.println("******Tipo de Pagamento vindo do vetor Total Pagamentos->"+tipoPag2);
						
						if(tipoPag.equals(tipoPag2)){
							
							DadoOpcaoVetorTotalRecebimento totalRec = new DadoOpcaoVetorTotalRecebimento();
							TotalRecebimento total = new TotalRecebimento();
							String cod="";
										
							// The type code is the first code whose description matches.
							for(int h =0;h<descricoesTiposPagamento.length;h++){				
								if(descricoesTiposPagamento[h].equals(tipoPag)){
									cod=codigosTiposPagamento[h];
									break;
								}								
							}
										
							CSIDebug.println("******Tipo de Pagamento achado na lista->"+cod);
																						
							
							DadoString dadoPg = new DadoString();
							dadoPg.setValor(cod);
							opcaoTotalOpe.setTipoDeOperacao(dadoPg);
							// The same Outros counter values are copied into every operation built
							// by this loop.
							opcaoTotalOpe.setNumeroCupons(getbeanQtdCupons().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroCuponsCancelados(getbeanQtdCuponsCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroItens(getbeanQtdItens().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroItensCancelados(getbeanQtdItensCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setValorItensCancelados(getbeanValorItensCancelados().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorDescontos(getbeanValorDescontos().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorEncargos(getbeanValorEncargos().gettxtValor().getDado(tipoOperacao));						
							
							
							// Casts assume the plain-row order: cell 0 String, 1 CSIBigDecimal, 2
							// Integer, 3 String.
							Integer quant = (Integer)ve.elementAt(2);
							CSIDebug.println("**Quantidade*"+quant);
							total.setQuantidade(quant.intValue());
							CSIBigDecimal valor = (CSIBigDecimal)ve.elementAt(1);
							CSIDebug.println("**Valor*"+valor);
							total.setValorMoedaUtilizada(valor);
							try {
								total.setMoedaUtilizada("001");
							} catch (ExcecaoMoedaInvalida e) {
								e.printStackTrace();
							}
							
							String valorForma = (String)ve.elementAt(0);
							CSIDebug.println("**Forma*"+valorForma);
							String codigoForma = "";
							String formaDesc1= "";
							// The description is turned back into a code by scanning
							// descricoesFormas. With no match, codigoForma stays "", and parseInt
							// throws NumberFormatException, which the outer catch handles, so the
							// day totals are not set.
							for(int h =0;h<descricoesFormas.length;h++){
								if(descricoesFormas[h].equals(valorForma)){
									codigoForma=codigosFormas[h];
									formaDesc1=descricoesFormas[h];
									break;
								}
							}
									
							int codForma = Integer.parseInt(codigoForma);
							CSIDebug.println("**Forma Associada*"+codForma);
							total.setFormaAssociada(new ChaveInteira(codForma));
							try {
								total.setIDForma(formaDesc1);
								CSIDebug.println("**ID da Forma*"+formaDesc1);
							} catch (ExcecaoFormasRecebimentoInvalida e) {
							}
							
							((DadoOpcaoVetorGeral) totalRec).setTipoOperacao("inclusao");
							totalRec.setValor(total);
							vetTRec.add(totalRec);
							
						}//if igual
					}
					else
					   CSIDebug.println("** VETOR VAZIO **");
				}//for TotalRec
				// Types without any row add no operation.
				if(vetTRec.size()>0){
						
						DadoVetor dadoVetTRec = new DadoVetor();
						dadoVetTRec.setValor(vetTRec);										
						((DadoOpcaoVetorGeral) opcaoTotalOpe).setTipoOperacao("inclusao");
						// The receipts of this type become the operation's receipt totals, marked
						// inclusao.
						opcaoTotalOpe.setTotaisRecebimentos(dadoVetTRec);
						vetTOpe.add(opcaoTotalOpe);
						CSIDebug.println("Vetor de Operaçoes ----->"+vetTOpe);
				}
			}//for Num. Operacao
		
			
			// The operations vector holds the exclusions of loaded totals followed by the new
			// inclusions.
			DadoVetor dadoVetTOpe = new DadoVetor();
			dadoVetTOpe.setValor(vetTOpe);
			dadoDia.setTotaisOperacoes(dadoVetTOpe);
			
			
			//montando dados da Sangria............
			
			DadoVetor dadoVetTRecSangria = new DadoVetor();
			Vector vetTRecSangria = new Vector();		
			
			// Sangria rows are read from the row wrappers, and each wrapper's operation mark is
			// copied into the saved receipt.
			Vector linhasTabelaSangria = getgenericFormaRecebimentoSangria().getLinhasTabela();
			DadoOpcaoVetorGenerico dovgSangria = new DadoOpcaoVetorGenerico();
			Vector linhaSangria= new Vector();
			
			for(int i=0;i<linhasTabelaSangria.size();i++){
				DadoOpcaoVetorTotalRecebimento totalRecSangria = new DadoOpcaoVetorTotalRecebimento();
				TotalRecebimento totalSangria = new TotalRecebimento();
				// A wrapper with an empty row still produces a receipt, holding a blank
				// TotalRecebimento and the wrapper's mark.
				dovgSangria=(DadoOpcaoVetorGenerico) linhasTabelaSangria.elementAt(i);
				linhaSangria=dovgSangria.getDadosLinha();
				
				if(linhaSangria!=null && linhaSangria.size()>0){
					totalSangria.setQuantidade(((DadoInt)linhaSangria.elementAt(2)).getValor());				
					totalSangria.setValorMoedaUtilizada(((DadoCSIBigDecimal)linhaSangria.elementAt(1)).getValor());
					try {
						totalSangria.setMoedaUtilizada("001");
					} catch (ExcecaoMoedaInvalida e) {
						e.printStackTrace();
					}						
				
					DadoString dadoFormaSangria = (DadoString)linhaSangria.elementAt(0);
					String valorFormaSangria = dadoFormaSangria.getValor();
					String descricaoForma = dadoFormaSangria.getDescricao();
					// The code starts as the description itself, so when no description matches,
					// parseInt is applied to the description text.
					String codigoFormaSangria = valorFormaSangria;
					String formaDesc = "";					
					for(int j =0;j<descricoesFormas.length;j++){
						if(descricoesFormas[j].equals(valorFormaSangria)){
							codigoFormaSangria=codigosFormas[j];
							formaDesc=descricoesFormas[j];
							break;
						}
					}					
					int codFormaSangria = Integer.parseInt(codigoFormaSangria);
					totalSangria.setFormaAssociada(new ChaveInteira(codFormaSangria));
					
					try {
						totalSangria.setIDForma(formaDesc);
					} catch (ExcecaoFormasRecebimentoInvalida e) {
					}
				}									
					
					((DadoOpcaoVetorGeral) totalRecSangria).setTipoOperacao(((DadoOpcaoVetorGeral)dovgSangria).getTipoOperacao());
					totalRecSangria.setValor(totalSangria);
					vetTRecSangria.add(totalRecSangria);
				}				
				
				// The sangria totals vector is set even when the table has no rows.
				dadoVetTRecSangria.setValor(vetTRecSangria);
				dadoDia.setTotaisSangria(dadoVetTRecSangria);
				
				
				//montando dados dos impostos...
			
				DadoVetor dadoVetImpostos = new DadoVetor();
				Vector vetImpostos = new Vector();		
			
				// Tax rows are read the same way as sangria rows, with six cells in the order
				// written by carregaDadosTela.
				Vector linhasTabelaImpostos = getgenericImpostos().getLinhasTabela();
				DadoOpcaoVetorGenerico dovgImpostos = new DadoOpcaoVetorGenerico();
				Vector linhaImpostos= new Vector();
			
				for(int i=0;i<linhasTabelaImpostos.size();i++){
					DadoOpcaoVetorTotalImposto dadoTotalImposto = new DadoOpcaoVetorTotalImposto();
					TotalImposto totalImposto = new TotalImposto();
					dovgImpostos=(DadoOpcaoVetorGenerico) linhasTabelaImpostos.elementAt(i);
					linhaImpostos=dovgImpostos.getDadosLinha();
				
					if(linhaImpostos!=null && linhaImpostos.size()>0){
						try {
							totalImposto.setTipoImposto(((DadoString)linhaImpostos.elementAt(0)).getValor());
						} catch (ExcecaoStringInvalido e) {
						}
						totalImposto.setValorBruto(((DadoCSIBigDecimal)linhaImpostos.elementAt(1)).getValor());
						totalImposto.setValorBrutoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(2)).getValor());
						totalImposto.setValorLiquido(((DadoCSIBigDecimal)linhaImpostos.elementAt(3)).getValor());
						totalImposto.setValorLiquidoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(4)).getValor());
						totalImposto.setValorPercentual(((DadoCSIBigDecimal)linhaImpostos.elementAt(5)).getValor());					
					}									
						
						((DadoOpcaoVetorGeral) dadoTotalImposto).setTipoOperacao(((DadoOpcaoVetorGeral)dovgImpostos).getTipoOperacao());
						// Empty tax rows still produce a blank TotalImposto carrying the wrapper's
						// mark.
						dadoTotalImposto.setValor(totalImposto);
						vetImpostos.add(dadoTotalImposto);
					}				
					
					dadoVetImpostos.setValor(vetImpostos);
					dadoDia.setTotaisImposto(dadoVetImpostos);
					
					//dados dos vendedores: nao ha essa informacao, vai um vetor vazio
					DadoVetor dadoVendedor = new DadoVetor();
					dadoDia.setTotaisVendedorDia(dadoVendedor);
											
			
			
			// The day totals are attached last, so any failure above leaves the transaction
			// without them.
			dadosTrans.setTotalDia(dadoDia);
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return dadosTrans;
	}

	/**
	 * Static: the path changes for every screen, and each screen uses it on its next
	 * setImagensBotoes call.
	 */
	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}

	/**
	 * Metodo que seta o cliente dos servicos do FechamentoZ.
	 */
	private void setClienteCadastroFechamentoZ(IntCadastroFechamentoZGui cliFecha) throws ExcecaoDadoInvalido {
		// Each client setter rejects null with an ExcecaoDadoInvalido carrying a message code,
		// which aborts the parameterized constructor.
		if (cliFecha == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroFechamentoZ = cliFecha;
	}

	private void setClienteCadastroFormaRecebimento(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
		if (cliForma == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroFormaRecebimento = cliForma;
	}

	private void setClienteCadastroImposto(IntCadastroPercentualImpostoGui cliImposto) throws ExcecaoDadoInvalido {
		if (cliImposto == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroImposto = cliImposto;
	}

	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
		if (cliLoja == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroPlanoPagamento(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
		if (cliPlano == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroPlanoPagamento = cliPlano;
	}

	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans) throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}

	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
		if (cliUsu == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroUsuario = cliUsu;
	}

	/**
	 * Metodo que seta o cliente dos servicos do
	 * ConfiguracaoComponente.
	 */
	private void setClienteConfComponente(IntCadastroConfComponenteGui cliConf) throws ExcecaoDadoInvalido {
		if (cliConf == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroConfComponente = cliConf;
	}

	/**
	 * Metodo que seta o cliente dos servicos do DataSource.
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido{
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("GP004");
		}
		this.clienteDataSource = cliDtSrc;
	}

	/**
	 * Metodo que seta o cliente dos servicos do DataSourcePag.
	 */
	private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("MR023");
		}
		this.clienteDataSourcePag = cliDtSrc;
	}

	/**
	 * Metodo que seta o cliente dos servicos de descricoes
	 * 
	 */
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
		if (cliDesc == null) {
			throw new ExcecaoDadoInvalido("GP005");
		}
		this.clienteDescricoes = cliDesc;
	}

	/**
	 * Array setters keep the caller's array itself, so later changes to that array are visible
	 * here.
	 */
	private void setCodigosFormas(String[] codFormas) {
		this.codigosFormas = codFormas;
	}

	private void setCodigosImpostos(String[] codImpostos) {
		this.codigosImpostos = codImpostos;
	}

	private void setDescricoesFormas(String[] descFormas) {
		this.descricoesFormas = descFormas;
	}

	private void setDescricoesImpostos(String[] descImpostos) {
		this.descricoesImpostos = descImpostos;
	}

	private void setIdsFormas(String[] idsFormas) {
		this.idsFormas = idsFormas;
	}

	protected void setImagensBotoes(String caminhoBaseImagens) {
		
		// The path is trimmed but not null-checked, so a null path is concatenated as the text
		// null in front of the file name.
		if (caminhoBaseImagens != null) {
			caminhoBaseImagens = caminhoBaseImagens.trim();
		}
		
		
		
		getbtnCalculo().setIcon(getImageIcon(caminhoBaseImagens + "calculadora.gif"));
		getbtnCalculo().setDisabledIcon(getImageIcon(caminhoBaseImagens + "calculadora_desati.gif"));
		
		
		
	}

	/**
	 * Metodo que fixa o numero da versao do objeto retornado.
	 */
	public void setNumeroVersao(int newNumerVersao) {
		// Writes the inherited version number that getNumeroVersao returns.
		setNumVersaoObj(newNumerVersao);
	}

	private void setTiposFormas(int[] tipos) {
		this.tiposFormas = tipos;
	}

	/**
	 * Valida a chave para alteracao; quando a chave esta incompleta,
	 * abre o browser de fechamentos Z e preenche os campos com o escolhido.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		
		String loja = "";
		// A non-blank store is required; otherwise the error message is shown and
		// ExcecaoDadoInvalido is thrown.
		if ((getbrowseLoja().getCodigo() != null) && (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			Data data = null;
			
			try {
				// An empty date field is turned into null so that the branches below can tell
				// whether a date was typed.
				data = gettxtData().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {
				data = null;
			}
			
			String pdv = getbrowserPDV().getCodigo();
			Integer numero = gettxtNsu().getNumeric();
			
			CSIBrowserConsultaTransacoes bTrans = null;
			
			// Without a date, the Z closing browser is opened with the store, plus the PDV and NSU
			// when they are present.
			if (data == null) {
				bTrans = criaBrowserFechamentoZ();
				bTrans.setCodLoja(loja);
				if ((pdv != null) && (pdv.trim().length() > 0)) {
					bTrans.setPDV(pdv);
				}
				
				if (numero != null) {
					bTrans.setNumeroTrans(numero);
				}
				
			} else {
				// With a date but a blank PDV or an empty NSU, the browser is opened with the
				// store and date. With date, PDV and NSU all present, no browser is opened and the
				// key is accepted as typed.
				if (
					((pdv == null) || 
					 (pdv.trim().length() == 0)) || 
					(numero == null)) {
					bTrans = criaBrowserFechamentoZ();
					bTrans.setCodLoja(loja);
					bTrans.setData(data);
				} 
					
				
				if (bTrans != null) {
					// Here only null is checked, so a blank PDV is still passed to the browser.
					if (pdv != null) {
						bTrans.setPDV(pdv);
					} 
					
					if (numero != null) {
						bTrans.setNumeroTrans(numero);
					} 
				}
			}
			
			if (bTrans == null) {
			} else {
				// Shows the browser modally on the inherited frame. Cancelling returns null, which
				// moves focus to the store and throws ExcecaoDadoInvalido.
				InterfaceLine v = bTrans.play(getFrame());
				
				//mostra browser
				if (v == null) {
					getbrowseLoja().requestFocus();
					
					throw new ExcecaoDadoInvalido();
				} else {
					// joga resultado...
					
					try {
						// Result columns: 0 store code, 1 date, 2 PDV code, 3 NSU. The chosen
						// store code is used only for the PDV description and is not written back
						// to the store field.
						Data d = ((DadoData)v.getDado(1)).getValor();
						gettxtData().setValor(d);
						
						DadoString dadoPDV = ((DadoString)v.getDado(2));
						String codPDV = dadoPDV.getValor();
						DadoString dadoLoja = ((DadoString)v.getDado(0));
						String codLoja = dadoLoja.getValor();
						
						getbrowserPDV().setCodigo(codPDV);
						try {
							// The PDV description is looked up by store code followed by PDV code,
							// and any failure keeps the old description.
							String descPDV =  getClienteDescricoes().buscaDescricaoConfComponente(codLoja + codPDV,
									getParamClient().getIdSessao() );
							getbrowserPDV().setDescricao(descPDV);
						} catch (ExcecaoEventoNaoAutorizado e) {
							// nao tem acesso a obter a descricao.
						} catch (ExcecaoObjetoInexistente e) {
						} catch (ExcecaoComunicacaoComServidor e) {
						} catch (ExcecaoErroCAD e) { 
						}
						
						
						int num = ((DadoInt)v.getDado(3)).getValor();
						gettxtNsu().setValor(num);
					} catch (ExcecaoInvalidColumn e) {
						// A missing column aborts with ExcecaoDadoInvalido. Other exceptions are
						// only printed, and the method returns with the fields filled so far.
						getbrowseLoja().requestFocus();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			}
			
		} else {
			getbrowseLoja().requestFocus();
			String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e ) { }
			// Error dialog using the inherited title and button texts, then ExcecaoDadoInvalido
			// stops the key check.
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	
	
	}

	/**
	 * Valida a chave para inclusao e, sem numero informado, obtem
	 * um novo identificador de fechamento Z.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		
		// Inclusion needs a non-blank store, a non-blank PDV and a typed date, checked in that
		// order, each failure showing its own message.
		String loja = "";
		if ((getbrowseLoja().getCodigo() != null) && (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			loja = getbrowseLoja().getCodigo();
			//	Verificando PDV
			
			String pdv = getbrowserPDV().getCodigo();	
			
			Data data = null;
			
			if ((pdv == null) || (pdv.trim().length() == 0))  {
				getbrowserPDV().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
				} catch (ExcecaoObjetoInexistente e ) {}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			} else {
			
				try {
					data = gettxtData().getDataEditada();
					// The ExcecaoDadoInvalido thrown for a null date is not caught by the catch
					// below, so it leaves the method directly.
					if (data == null) {
						((JComponent)gettxtData()).requestFocus();
						String msg = "";
						try {
							msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e ) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					} 
				} catch (ExcecaoDataNaoDigitada e) {
					((JComponent)gettxtData()).requestFocus();
					String msg = "";
					try {
						msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente ex ) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();
				}
				
				// An empty NSU asks the service for a new identifier for this store, date and PDV,
				// and writes it into the field.
				if (gettxtNsu().getNumeric()  == null) {
					// cria novo fechamento de Caixa para fechamento Z.
					try {
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> vai criar identificador...");
						// This call uses getSessaoComp, whereas the other service calls in this
						// class pass getParamClient().getIdSessao().
						int identificador = getClienteCadastroFechamentoZ().getIdentificadorFechamentoZ(loja, data, pdv, getSessaoComp()); 
						gettxtNsu().setValor(identificador);
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> TUDO OK");
					} catch (ExcecaoErroCAD cad) {
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -"+
							"> erroCAD");
						// Both service failures become ExcecaoDadoInvalido without a message
						// dialog.
						throw new ExcecaoDadoInvalido();
					} catch (ExcecaoComunicacaoComServidor e) {
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -"+
							"> erro de com."); 
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					} 
				}
				
			}
		} else {
			// A blank store shows the store error and rejects the key.
			String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e ) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		
		
	}

	/**
	 * Checks store, date, PDV and authorizer without stopping at the first failure. Each failure
	 * shows its own dialog and takes focus, so the last failing field keeps it. For example, a
	 * blank store and a blank PDV give two dialogs and leave focus on the PDV.
	 */
	public boolean validaDadosTela() {
		
		String msg = "";
		// Becomes false on any failed check and is never reset to true.
		boolean retorno = true;
		
		//	Verificando Loja
		if (getbrowseLoja().getCodigo().trim().equals("")){
			getbrowseLoja().requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			} 
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		
		//	Verificando Data
		if (((JTextComponent)gettxtData()).getText().trim().equals("")) {
			((JComponent)gettxtData()).requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			} 
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		
		}
		
		//	Verificando PDV
		if (getbrowserPDV().getCodigo().trim().equals("")) {
			getbrowserPDV().requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			} 
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}

		
		//	Verificando Autorizador
		if (getbrowserAutorizador().getCodigo().trim().equals("")) {
			getbrowserAutorizador().requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_AUTORIZADOR");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}

		
		return retorno;
	}

	/**
	 * Habilita as operacoes conforme o status do fechamento do dia
	 * da loja e data informadas: somente com status "insucesso" ou
	 * "emAndamento" as operacoes de inclusao, alteracao e exclusao ficam liberadas.
	 */
	private void verificaAcesso() {
		
		try {
			// Reads the day's store closing for the typed store and date through the static data
			// factory. An empty date or a lookup error is ignored and leaves the buttons as they
			// were.
			TransFechamentoDia fechamentoDia = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(getbrowseLoja().getCodigo(), gettxtData().getDataEditada());
			// Any status other than insucesso or emAndamento disables include, alter and delete.
			if ((!"insucesso".equals(fechamentoDia.getStatusExecucao()))&&(!"emAndamento".equals(fechamentoDia.getStatusExecucao()))) {
				habilitaOperacoes(false, false, false, acessoConsulta);
			}else {
				// Otherwise all three are enabled even if the constructor's access flags denied
				// them; search always follows acessoConsulta.
				habilitaOperacoes(true, true, true, acessoConsulta);
			}
		} catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (ExcecaoErroCAD e) {
		}
	}

	public TelaFechamentoZR(
		ParametrosCliente pCliente,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroFechamentoZGui cliFecha,
		IntCadastroFormasRecebimentoGui cliForma,
		IntCadastroLojaGui cliLoja,
		IntCadastroPercentualImpostoGui cliImposto,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu,
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc,
		InterfaceDataSourceComPaginacaoGui dtSrcPag,
		InterfaceDataSourceGui dtSrcR,
		InterfaceDataSourceComPaginacaoGui dtSrcPagR,
		IntCadastroConfComponenteGui cliConf,
		String[] codFormas,
		String[] idsFormas,
		String[] tipFormas,
		String[] descFormas,
		String[] codImpostos,
		String[] descImpostos,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus
	) throws ExcecaoDadoInvalido{
		// The superclass receives the client parameters and the batch-entry client before any
		// field of this class is set.
		super(pCliente, newClienteEntradaLote);
		
		// Setters run in order and each rejects null, so the first null client aborts construction
		// with its message code.
		setClienteCadastroFechamentoZ(cliFecha);
		setClienteDataSource(dtSrc);
		setClienteDataSourcePag(dtSrcPag);
		setClienteDataSourceR(dtSrcR);
		setClienteDataSourcePagR(dtSrcPagR);
		setClienteDescricoes(cliDesc);
		setClienteCadastroImposto(cliImposto);
		setClienteCadastroFormaRecebimento(cliForma);
		setClienteCadastroLoja(cliLoja);
		setClienteCadastroPlanoPagamento(cliPlano);
		setClienteCadastroUsuario(cliUsu);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
		setClienteConfComponente(cliConf);
		setCodigosFormas(codFormas);
		setDescricoesFormas(descFormas);
		setCodigosImpostos(codImpostos);
		setDescricoesImpostos(descImpostos);
		setIdsFormas(idsFormas);

		
		// Every entry of tipFormas must parse as an int; otherwise NumberFormatException aborts
		// construction.
		int[] tipos = new int[tipFormas.length];
		for (int i = 0; i < tipFormas.length; i++) {
			tipos[i] = Integer.valueOf(tipFormas[i]).intValue();
		}
		

		// Listeners are registered after the clients are stored and before the access flags are
		// applied.
		initialize();
		
		this.acessoAltera = acessoAlt;
		this.acessoExclui = acessoExc;
		this.acessoConsulta = acessoBus;
		this.acessoInclui = acessoInc;
		
		// The buttons start in the state given by the four access arguments.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Obter a interface de acesso ao datasource paginado R.
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
		// Paged R source used by criaBrowserFechamentoZ.
		return clienteDataSourcePagR;
	}

	/**
	 * Obter a interface de acesso ao datasource R.
	 */
	private InterfaceDataSourceGui getClienteDataSourceR() {
		return clienteDataSourceR;
	}

	/**
	 * Rejects null, like the other data source setters, with its own message code.
	 */
	private void setClienteDataSourcePagR(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("MR023");
		}
		this.clienteDataSourcePagR = cliDtSrc;
	}

	private void setClienteDataSourceR(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("GP004");
		}
		this.clienteDataSourceR = cliDtSrc;
	}
}
