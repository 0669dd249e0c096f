/*
 * A Swing screen that loads, validates and rebuilds a Fechamento Z transaction, keyed by store,
 * date, PDV and NSU. carregaDadosTela asks the server client for the record and spreads it over
 * the key fields, three tables (payments by form, sangrias, taxes), a fiscal-data tab and the
 * Outros counters. montaDado walks the same widgets in reverse to build the object it returns.
 * Widgets are created lazily by their getters, and building the frame builds the whole tree. Load
 * and save share vetorTotal, hora and the payment bean's row list, and parallel code and
 * description arrays translate forms and payment types both ways.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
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
import com.fensaro.info.datas.Hora;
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
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.basicComponents.CSIImage;
import java.awt.GridBagConstraints;
import java.lang.reflect.Field;
import javax.swing.ImageIcon;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import java.util.Enumeration;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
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
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.query.InterfaceLine;
import javax.swing.JComponent;
import javax.swing.WindowConstants;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.gui.dataInput.CSITime;


/**
 * Holds each widget in an ivj field that its getter fills on first use, the server clients handed
 * to the full constructor, and the access flags that decide which of include, alter, exclude and
 * search stay enabled. Loading and saving both go through the same getters, so a widget that
 * montaDado reads is the very instance that carregaDadosTela wrote.
 */
public class TelaFechamentoZ extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro 
								 
{

	/**
	 * Access flags copied from the full constructor; habilitaOperacoes, ajustaFocoBotoesControle
	 * and carregaDadosTela read them when enabling buttons. Because they default to true, a screen
	 * built with the no-arg constructor enables every operation.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	private Vector vetorTotalOperacao;
	/**
	 * Operation totals of the last record loaded by carregaDadosTela, held by reference rather
	 * than copied. montaDado marks every element exclusao and sends them ahead of the rebuilt
	 * totals. ajustaFocoBotoesControle clears the vector, and it starts empty, so a new record
	 * sends no exclusions.
	 */
	private Vector vetorTotal = new Vector();

/**
 * Widget fields: null means the matching getter has not built the widget yet; after that, the
 * getter keeps returning this same instance.
 */
private JPanel ivjCSIFrameContentPane = null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel1 = null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel2 = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblLoja = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblData = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblPDV = null;
private com.fensaro.services.gui.dataInput.CSIDate ivjtxtData = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblNSU = null;
private CSIBrowserIntegrator ivjbrowserAutorizador = null;
private CSILabel ivjlblAutorizador = null;
private CSILabel ivjlblTroco = null;
private CSILabel ivjlblTotalClientes = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtTotalClientes = null;
private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
private javax.swing.JPanel ivjPage = null;
private javax.swing.JPanel ivjJPanel1 = null;
private javax.swing.JPanel ivjJPanel2 = null;
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjFrameStatus = null;
private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtFundoTroco = null;
private BeanValorTotal ivjBeanTotalPagamentos = null;
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbrowseLoja = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtNsu = null;
private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAccessButtons = null;
private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimento = null;
private com.fensaro.services.gui.dataInput.CSIControlButtons ivjbtnControlButtons = null;
private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimentoSangria = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblDtdeCupons = null;
private CSILabel ivjlblQtdeCuponsCancelados = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblQtdeItens = null;
private CSILabel ivjlblQtdeItensCancelados = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorItensCancelados = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorDescontos = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorEncargos = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdCuponsCancelados = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdItens = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdCupons = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdItensCancelados = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorItensCancelados = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorDescontos = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorEncargos = null;
private CSIButton ivjbtnCalculo = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblCampoCalculado = null;
/**
 * One handler instance serves the calculation button, the store browser and the frame;
 * initConnections registers it with all three.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();


/**
 * Server clients, filled only by the null-rejecting setters that the full constructor calls; with
 * the no-arg constructor they stay null.
 */
private com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui clienteCadastroUsuario;
private com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;
private com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
private com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui clienteCadastroLoja;
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui clienteDataSource;
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
private com.fensaro.services.comm.interfacesGui.IntDescricoesGui clienteDescricoes;
private com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui clienteCadastroConfComponente;
/**
 * Parallel arrays from the constructor: index i holds the code and the description of one
 * receiving form. They fill both form combos, so a combo index found by localizaCodigo also
 * indexes descricoesFormas. montaDado searches the descriptions to recover the codes.
 */
private java.lang.String[] codigosFormas = null;
private java.lang.String[] descricoesFormas = null;
/**
 * Base prefix for the calculation button icons. The static block sets it and setCaminhoBase can
 * replace it. inicializaInternacionalizacao passes the value current at that moment to
 * setImagensBotoes and to the Outros beans.
 */
private static String CAMINHO_BASE_DEF;
/**
 * setImagensBotoes writes these two file names as literals rather than reading the constants, so
 * renaming only here does not change which icons are loaded.
 */
private static final String NOME_ICO_CALCULO = "calculadora.gif";
private static final String NOME_ICO_CALCULO_DIS = "calculadora_desati.gif";
/**
 * Stays null until defineToolTipBotaoInclui receives a non-blank value.
 */
private static String TOOLTIP_BOTAO_INCLUI;
private int[] tiposFormas = null;
/**
 * Parallel arrays built by inicializaComboTiposPagamento from the constant collection, where one
 * index names one payment type. They fill the payment-type combo, and montaDado loops over the
 * descriptions and maps each one back to its code.
 */
private java.lang.String[] codigosTiposPagamento = null;
private java.lang.String[] descricoesTiposPagamento = null;

/**
 * Client used for the Fechamento Z calls: the calculation search, loading a record, the key check
 * and NSU generation.
 */
private com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui clienteCadastroFechamentoZ;
private CSIBrowserIntegrator ivjbrowserPDV = null;
private BeanValorTotalDuplo ivjbeanSangria = null;
/**
 * Class-wide defaults. Icons are looked up under the relative file prefix until setCaminhoBase
 * replaces it, and the include tooltip starts empty.
 */
static
{
	 CAMINHO_BASE_DEF = "file://./";
	 TOOLTIP_BOTAO_INCLUI = null;
}
/**
 * Dispatches by event source. An action from btnCalculo runs connEtoC1, a description change from
 * browseLoja runs connEtoC3, and the opening of the screen's frame runs connEtoC2. The source
 * checks keep events from any other component from firing these handlers. Every other window event
 * is ignored.
 */
class IvjEventHandler implements com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaFechamentoZ.this.getbtnCalculo()) 
				connEtoC1();
		};
		public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
			if (newEvent.getSource() == TelaFechamentoZ.this.getbrowseLoja()) 
				connEtoC3(newEvent);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaFechamentoZ.this.getFrameFechamentoZ()) 
				connEtoC2(e);
		};
	};

/**
 * Builds a screen with no clients and no form arrays. initialize only registers listeners, which
 * also builds the frame and every widget through the getters. Anything that calls a server client
 * or reads descricoesFormas needs the full constructor instead.
 */
public TelaFechamentoZ()
{
	super();
	
	initialize();
}

/**
 * Runs before an alteration. Focus goes to the store field, then verificaAcesso may cut the
 * buttons down to search only when the store already has a closing on the typed date.
 */
public void ajustaControlesAlteracao()
{
	getbrowseLoja().requestFocus();


				verificaAcesso();
}

/**
 * Runs before an inclusion. After the same focus move and access check, it clears the payment
 * table, its total label and the payment bean's list of saved rows, so montaDado starts from no
 * payment rows.
 */
public void ajustaControlesInclusao()
{
	getbrowseLoja().requestFocus();

	verificaAcesso();
	
	getgenericFormaRecebimento().limpa();
	getBeanTotalPagamentos().getvalorTotal().setText("0,00");
	Vector vetor = new Vector();	
	getbeanFormaRecebimento().limpaTotalPagamento();
}

/**
 * Resets the screen to its idle state. It zeroes the payment and sangria totals and re-enables
 * operations from the access flags, which undoes any limit set by verificaAcesso or by a deleted
 * or cancelled record. It clears and hides the alteration data and the status, and empties the
 * payment rows and vetorTotal. A later montaDado therefore neither repeats old rows nor marks old
 * totals for exclusion.
 */
public void ajustaFocoBotoesControle()
{
	getbrowseLoja().requestFocus();
	
	getBeanTotalPagamentos().getvalorTotal().setText("0,00");
	getbeanSangria().getvalorTotal().setText("0,00");
	getbeanSangria().getlblquant().setText("0");

	habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);

	// The date field is made editable only around limpa and then closed again, so it stays
	// read-only for the user.
	getdtUltimaAlteracao().setEditable(true);
	getdtUltimaAlteracao().limpa();
	getdtUltimaAlteracao().setEditable(false);
	getlbMensagemAlteracao().setVisible(false);
	getlbStatus().setVisible(false);

	getgenericFormaRecebimento().limpa();
	getbeanFormaRecebimento().limpaTotalPagamento();
	vetorTotal.clear();


}

/**
 * Every validation message sends focus back to the store field, whatever codMsg holds.
 */
public void ajustaFocoEmCriticas(String codMsg)
{
	getbrowseLoja().requestFocus();
}

public void ajustaFocoErroBotoesAcesso()
{
	getbrowseLoja().requestFocus();
}

/**
 * Runs when the store browser's description changes. A non-blank store code is handed to the PDV
 * browser through setLoja; a null or blank code leaves the PDV browser as it was.
 */
public void browseLoja_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
	
	if ((getbrowseLoja().getCodigo()!= null) && (getbrowseLoja().getCodigo().trim().length() >0))
	    			getbrowserPDV().setLoja(getbrowseLoja().getCodigo());

	return;
}
/**
 * Target of the calculation button, reached through connEtoC1, which discards any exception thrown
 * here.
 */
public void btnCalculo_ActionEvents() {

	calculaFechamento();

	return;
}


/**
 * Fills fundo de troco, total de clientes and the Outros labels from the server's totals for the
 * typed store, date and PDV. It returns at once if any of the three is empty, testing the date by
 * its text without parsing it. Otherwise buscaFechamentoZ returns a collection, and each element,
 * cast to DadosTransFechamentoZ, overwrites the same fields, so the last element decides what is
 * shown. Server and date exceptions are swallowed and leave the fields unchanged.
 */
public void calculaFechamento()
{

		if ( getbrowseLoja().getCodigo().length()== 0 ||
			 getbrowserPDV().getCodigo().length() ==0 ||
		    ((JTextComponent)gettxtData()).getText().length() == 0)
			return;

                DadosTransacao dados;

		try{

			Collection cojTransacoes = getClienteCadastroFechamentoZ().buscaFechamentoZ(getbrowseLoja().getCodigo().toString(), gettxtData().getDataEditada(), getbrowserPDV().getCodigo().toString(), getParamClient().getIdSessao());

			Iterator iterator = cojTransacoes.iterator();
                        while(iterator.hasNext())
			{
                               dados = (DadosTransacao)iterator.next();
	                       if (dados instanceof DadosTransacao)
	                       {
	                           DadosTransFechamentoZ dadosTrans = (DadosTransFechamentoZ)dados;
				   gettxtFundoTroco().setValor(dadosTrans.getFundoTroco().getValor());
		                   try
				   {
			                // A rejected total leaves the previous value of total de clientes in
			                // place.
			                gettxtTotalClientes().setValor(dadosTrans.getTotalClientes().getValor());
		                   }
		                   catch (ExcecaoDadoInvalido e)
				   {
		            	   }

				   Vector vetorTotalOperacao = dadosTrans.getTotalDia().getTotaisOperacoes().getValor();	

		                   DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();

		                   // Only the first operation total is shown here, while carregaDadosTela
		                   // walks every element of the same vector.
		                   opcaoTotalOpe =(DadoOpcaoVetorTotalOperacao)vetorTotalOperacao.elementAt(0);

				   // Counts go into the beans' labels as plain decimal text, so 42 becomes "42".
				   // Money values below go through each bean's numeroToString. carregaDadosTela
				   // writes the beans' input fields instead of these labels.
				   getbeanQtdCupons().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCupons().getValor()));

		                   getbeanQtdCuponsCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCuponsCancelados().getValor()));

		                   getbeanQtdItens().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItens().getValor()));

		                   getbeanQtdItensCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItensCancelados().getValor()));

		                   getbeanValorItensCancelados().getlblValorRecebido().setText(getbeanValorItensCancelados().numeroToString(opcaoTotalOpe.getValorItensCancelados().getValor()));

		                   getbeanValorDescontos().getlblValorRecebido().setText(getbeanValorDescontos().numeroToString(opcaoTotalOpe.getValorDescontos().getValor()));

		                   getbeanValorEncargos().getlblValorRecebido().setText(getbeanValorEncargos().numeroToString(opcaoTotalOpe.getValorEncargos().getValor()));

				 }
			}
		}

		 catch (ExcecaoObjetoInexistente e)
		 {
		 }

		 catch (ExcecaoEventoNaoAutorizado e)
		 {
		 }

		 catch (ExcecaoErroCAD e)
		 {
		 }

		 catch (ExcecaoComunicacaoComServidor e)
		 {
		 }
		 catch (ExcecaoDataNaoDigitada e) {
		 }
	
	}





	/**
	 * Time part of the date of the last loaded record. montaDado joins it to the day, month and
	 * year in the date field, so saving again keeps the original time. While it is null, montaDado
	 * first stores a new Hora in it.
	 */
	private Hora hora;

	/**
	 * Método que carrega os dados da tela (consulta os dados no servidor). Neste
	 * método, pega o código, consulta o servidor e seta os dados na tela de
	 * manutenção de cadastro. Em seguida, ativa/inativa a funcionalidade de
	 * alterar e excluir de acordo com o status da transação e os acessos do usuário.
	 * 
	 * @throws ExcecaoComunicacaoComServidor
	 *             Exception de Comunicação com o Servidor
	 * @throws ExcecaoErroCAD
	 *             Exception de CAD
	 * @throws ExcecaoEventoNaoAutorizado 
	 * 				   Exception de Evento Não Autorizado
	 * @throws ExcecaoObjetoInexistente
	 * 				   Exception de Objeto Inexistente
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// pega os dados para informar ao servidor
		String codloja = getbrowseLoja().getCodigo();

		String numPDV = getbrowserPDV().getCodigo();

		// Keeps the freshly built Data when the date field is empty, so the server query always
		// receives a date object.
		Data data = new Data();

		try {
			data = gettxtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada ex) {
			// Apenas se a data for digitada, pegar seu valor!
		}

		// getNumeric returns an Integer that is unboxed here, so the NSU field must hold a number.
		// A null value throws NullPointerException before the server is asked.
		int nsu = gettxtNsu().getNumeric();

		// informa ao servidor
		DadosTransFechamentoZ dadosFechamentoZ = null;

		// Server exceptions from this call reach the caller, while the description lookups further
		// down swallow theirs.
		dadosFechamentoZ = (DadosTransFechamentoZ) getClienteCadastroFechamentoZ()
				.buscaDadosFechamentoZ(data, numPDV, nsu, codloja,
						getParamClient().getIdSessao());

		// Verifica se o evento está desativo ou ativo (Status da Transacao) ----
		// INICIO
		if (((DadosTransacao) dadosFechamentoZ).getStatus().getValor().equals(
				"excluida")) {
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try {
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_EXCLUIDA"));
			} catch (ExcecaoObjetoInexistente e1) {
			}
		} else if (((DadosTransacao) dadosFechamentoZ).getStatus().getValor()
				.equals("cancelada")) {
			// Se a transação estiver cancelada
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try {
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_CANCELADA"));
			} catch (ExcecaoObjetoInexistente e1) {
			}
		} else {
			// Esconde o lbl que apresenta o status da transação
			getlbStatus().setVisible(false);
			//Habilita os botões de acordo com o Perfil do Usuário para a
			// Funcionalidade (Tela de Fechamento Z)
			getbtnControlButtons().sethabilitaFuncaoAltera(acessoAltera);
			getbtnControlButtons().sethabilitaFuncaoExclui(acessoExclui);
		}
		// Verifica se o evento está desativo ou ativo (Statux da Transacao) ----
		// FIM

		if (((DadosTransacao) dadosFechamentoZ).getCodigoLoja() != null) {
			String codLoja = ((DadosTransacao) dadosFechamentoZ)
					.getCodigoLoja().getValor();
			getbrowseLoja().setCodigo(codLoja);
			try {
				String nomeLoja = getClienteDescricoes().buscaDescricaoLoja(
						codLoja, getParamClient().getIdSessao());
				getbrowseLoja().setDescricao(nomeLoja);
			} catch (ExcecaoEventoNaoAutorizado e) {
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoComunicacaoComServidor e) {
			} catch (ExcecaoErroCAD e) {
			}
		}
		if (((DadosTransacao) dadosFechamentoZ).getNumeroPDV() != null) {
			String codPDV = ((DadosTransacao) dadosFechamentoZ).getNumeroPDV()
					.getValor();
			getbrowserPDV().setCodigo(codPDV);

			try {

				// Chama o cliente que irá consultar no banco
				String nomePDV = getClienteDescricoes()
						.buscaDescricaoConfComponente(codPDV,
								getParamClient().getIdSessao());

				getbrowserPDV().setDescricao(nomePDV);

			} catch (ExcecaoEventoNaoAutorizado e) {
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoComunicacaoComServidor e) {
			} catch (ExcecaoErroCAD e) {
			}
		}
		if (((DadosTransacao) dadosFechamentoZ).getNumeroTransacao() != null) {

			try {
				gettxtNsu().setValor(
						((DadosTransacao) dadosFechamentoZ).getNumeroTransacao()
								.getValor());
			} catch (ExcecaoDadoInvalido e) {

				e.printStackTrace();
			}
		}
		// Besides filling the date field, the record's time is kept in hora for montaDado.
		if (((DadosTransacao) dadosFechamentoZ).getData() != null) {
			gettxtData().setValor(
					((DadosTransacao) dadosFechamentoZ).getData().getValor());
			hora = ((DadosTransacao) dadosFechamentoZ).getData().getValor()
					.getHora();
		}
		
		// The last-alteration date is read without a null check, so the record must carry one. It
		// goes into a date field that is editable only while being set, and its time goes into a
		// time field that is then disabled.
		Data dataAlteracao = ((DadosGerais) dadosFechamentoZ).getDataUltimaAlteracao().getValor();   
		((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
        getdtUltimaAlteracao().setValor(dataAlteracao);     
        ((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
        gettxthora().setValor(dataAlteracao.getHora());
        ((JTextComponent) gettxthora()).setEditable(false);
        ((JTextComponent) gettxthora()).setEnabled(false);   
        getlbMensagemAlteracao().setVisible(false);
        
        // The authorizing user's code is shown with the name from buscaNomeUsuario; if the lookup
        // fails, only the code is shown.
        if (((DadosTransacaoComAutorizacao) dadosFechamentoZ).getUsuarioAutorizacao() != null) {			
            String codAuto = ((DadosTransacaoComAutorizacao) dadosFechamentoZ).getUsuarioAutorizacao().getValor().toString();
            getbrowserAutorizador().setCodigo( codAuto );
            try {        	
                String nomeAuto = getClienteDescricoes().buscaNomeUsuario( codAuto, getParamClient().getIdSessao() );
                getbrowserAutorizador().setDescricao( nomeAuto );	
            } catch (ExcecaoEventoNaoAutorizado e) {
                
            } catch (ExcecaoObjetoInexistente e) {
                
            } catch (ExcecaoComunicacaoComServidor e) {
                
            } catch (ExcecaoErroCAD e) {
                
            }	
        }
		if (dadosFechamentoZ.getFundoTroco() != null) {
			CSIDebug.println("*************FUNDO TROCO***************"
					+ dadosFechamentoZ.getFundoTroco().getValor());
			gettxtFundoTroco().setValor(dadosFechamentoZ.getFundoTroco().getValor());
		}
		if (dadosFechamentoZ.getTotalClientes() != null) {
			try {
				gettxtTotalClientes().setValor( dadosFechamentoZ.getTotalClientes().getValor());
			} catch (ExcecaoDadoInvalido e) {
				
				e.printStackTrace();
			}
		}

		// Holds the description of the payment type of the most recent operation whose type the
		// combo knows. It becomes the fourth column of each payment row built in that iteration
		// and, in the end, the bean's current payment type. For operations typed A then B, the A
		// rows carry A, the B rows carry B, and pag ends as B.
		String pag = "";

		// **************************************************************************************************************************************
		// Obtendo dados dos totais de venda do dia incluindo totais de
		// recebimentos e sangria e totais de impostos do dia ***
		// **************************************************************************************************************************************

		if (dadosFechamentoZ.getTotalDia() != null) {

			// ********************************
			// Obtendo os totais de venda *
			// ********************************

			Vector vetorTotalOperacao = dadosFechamentoZ.getTotalDia()
					.getTotaisOperacoes().getValor();
			// Keeps the loaded operations so that montaDado can send them again marked exclusao,
			// ahead of the rebuilt ones.
			vetorTotal = vetorTotalOperacao;
			DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();

			// ********************************************
			// Obtendo os totais dos recebimentos *
			// ********************************************

			DadoOpcaoVetorTotalRecebimento opcaoTotalRec = new DadoOpcaoVetorTotalRecebimento();
			DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
			
			// ********************************************
			// Obtendo os totais de sangria *
			// ********************************************

			DadoOpcaoVetorGenerico dovgTotalRecSangria = new DadoOpcaoVetorGenerico();

			// ********************************************
			// Obtendo os totais dos impostos *
			// ********************************************

			DadoOpcaoVetorGenerico dovgTotalImposto = new DadoOpcaoVetorGenerico();

			// Collects plain rows for every operation, each a String description, CSIBigDecimal
			// value, Integer quantity and String payment type. The payment bean keeps this list,
			// and montaDado merges it with the visible table.
			Vector totalPag = new Vector();
			if (vetorTotalOperacao.size() > 0) {
				Vector vetorTotalRecCompleto = null;
				Vector vetorTotalRec = null;
				Vector outroVetorTotalRec = null;
				// The three row vectors are recreated for each operation. After the loop, the
				// table therefore holds only the last operation's rows, whose type is left
				// selected in the combo, while totalPag holds the rows of all operations. The
				// Outros fields are also overwritten per operation, so the last operation's counts
				// remain.
				for (int i = 0; i < vetorTotalOperacao.size(); i++) {
					vetorTotalRecCompleto = new Vector();
					vetorTotalRec = new Vector();
					outroVetorTotalRec = new Vector();

					// ********************************
					// Obtendo os totais de venda *
					// ********************************

					opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao) vetorTotalOperacao
							.elementAt(i);

					if (opcaoTotalOpe.getNumeroCupons() != null) {
						try {
							getbeanQtdCupons().gettxtValorNumerico().setValor(
									opcaoTotalOpe.getNumeroCupons().getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroCuponsCancelados() != null) {
						try {
							getbeanQtdCuponsCancelados()
									.gettxtValorNumerico()
									.setValor(
											opcaoTotalOpe
													.getNumeroCuponsCancelados()
													.getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItens() != null) {
						try {
							getbeanQtdItens().gettxtValorNumerico().setValor(
									opcaoTotalOpe.getNumeroItens().getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItensCancelados() != null) {
						try {
							getbeanQtdItensCancelados()
									.gettxtValorNumerico()
									.setValor(
											opcaoTotalOpe
													.getNumeroItensCancelados()
													.getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getValorItensCancelados() != null) {
						getbeanValorItensCancelados().gettxtValor().setValor(
								opcaoTotalOpe.getValorItensCancelados()
										.getValor());
					}
					if (opcaoTotalOpe.getValorDescontos() != null) {
						getbeanValorDescontos().gettxtValor().setValor(
								opcaoTotalOpe.getValorDescontos().getValor());
					}
					if (opcaoTotalOpe.getValorEncargos() != null) {
						getbeanValorEncargos().gettxtValor().setValor(
								opcaoTotalOpe.getValorEncargos().getValor());
					}
					if (opcaoTotalOpe.getTipoDeOperacao() != null) {

						String tipoPagamento = opcaoTotalOpe
								.getTipoDeOperacao().getValor();
						
						try {
							// A payment type the combo does not know leaves both the selection and
							// pag as they were.
							int tipo = getbeanFormaRecebimento()
									.getcmbTipoPagamento().localizaCodigo(
											tipoPagamento, true);

							// Seta o tipo de pagamento
							getbeanFormaRecebimento().getcmbTipoPagamento()
									.setSelectedIndex(tipo);
							pag = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();

						} catch (ExcecaoCodigoNaoEncontrado e) {
							
						} catch (ExcecaoComboNaoInicializadoComCodigos e) {
							
						}

					}

					// ************************************************************************************************************************************
					// Obtendo os totais de recebimento e compondo os dados no
					// genericTabela de formasRecebimento***
					// ************************************************************************************************************************************

					if ((opcaoTotalOpe.getTotaisRecebimentos() != null)
							&& (opcaoTotalOpe.getTotaisRecebimentos()
									.getValor() != null)) {

						Vector vetorTotalRecebimento = new Vector();
						vetorTotalRecebimento = opcaoTotalOpe
								.getTotaisRecebimentos().getValor();

						for (int j = 0; j < vetorTotalRecebimento.size(); j++) {

							Vector vetorTotalRecLinha = new Vector();
							Vector vetorTotalRecCompletoLinha = new Vector();
							Vector vetorTotalLinhaCompleto = new Vector();

							opcaoTotalRec = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimento
									.elementAt(j);
							String formaRecebimento = "";
							CSIBigDecimal valorForma = null;
							int quantidadeForma = 0;
							String Tipopagamento = "";
							Vector ve = new Vector();
							if (opcaoTotalRec.getValor() != null) {
								DadoString dadoString = new DadoString();
								DadoInt dadoInt = new DadoInt();
								DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
								DadoString dadoStringTipo = new DadoString();
								// The form code is looked up in the form combo, and the index
								// found is reused on descricoesFormas. This works because
								// inicializaInternacionalizacao fills that combo from
								// descricoesFormas and codigosFormas in the same order.
								ChaveInteira forma = (ChaveInteira) opcaoTotalRec
										.getValor().getFormaAssociada();
								CSIDebug.println(forma);
								
								// Procura descricao de forma de recebimento
								// correspondente ao codigo
								int indice = 0;							
								try {
									indice = getbeanFormaRecebimento().getcmbFormaRecebimento().localizaCodigo(forma.toString(), false);
								} catch (ExcecaoCodigoNaoEncontrado e) {	
								} catch (ExcecaoComboNaoInicializadoComCodigos e) {
								}								
								String formaDesc = descricoesFormas[indice];

								int qtd = opcaoTotalRec.getValor()
										.getQuantidade();

								CSIBigDecimal valor = opcaoTotalRec.getValor()
										.getValorMoedaUtilizada();

								dadoString.setValor(formaDesc);

								dadoCSI.setValor(valor);

								dadoInt.setValor(qtd);

								dadoStringTipo.setValor(pag);

								// Row layout shared with montaDado: index 0 is the form
								// description, 1 the value, 2 the quantity and 3 the payment type
								// description.
								vetorTotalLinhaCompleto.add(dadoString);
								vetorTotalLinhaCompleto.add(dadoCSI);
								vetorTotalLinhaCompleto.add(dadoInt);
								vetorTotalLinhaCompleto.add(dadoStringTipo);

								formaRecebimento = dadoString.getValor();
								valorForma = dadoCSI.getValor();
								quantidadeForma = dadoInt.getValor();
								Tipopagamento = dadoStringTipo.getValor();
								
								Vector ve1 = new Vector();
								ve1 = ve;
								ve1.add(formaRecebimento);
								ve1.add(valorForma);
								ve1.add(new Integer(quantidadeForma));
								ve1.add(Tipopagamento);
								totalPag.add(ve1);

								vetorTotalRecCompletoLinha.add(dadoString);
								vetorTotalRecCompletoLinha.add(dadoCSI);
								vetorTotalRecCompletoLinha.add(dadoInt);
								vetorTotalRecCompletoLinha.add(dadoStringTipo);

								// criaLinha turns the complete row of data objects into the
								// display row that the table shows.
								vetorTotalRecLinha = getgenericFormaRecebimento()
										.criaLinha(vetorTotalRecCompletoLinha);

							}

							vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);
							vetorTotalRec.add(vetorTotalRecLinha);

							// Rows that come from the server are tagged alteracao. For sangrias
							// and taxes, montaDado copies each table row's tag into what it sends.
							dovgTotalRec
									.setDadosLinha(vetorTotalRecCompletoLinha);
							((DadoOpcaoVetorGeral) dovgTotalRec).setTipoOperacao("alteracao");
							outroVetorTotalRec.add(dovgTotalRec);

						} // * fim for

					}

				} // * fim for

				// The table receives three views of the same rows: complete rows of data objects,
				// display rows and option objects. montaDado reads the complete rows for payments
				// and the option objects for sangrias and taxes.
				getgenericFormaRecebimento().setLinhasCompletasTabela(
						vetorTotalRecCompleto);
				getgenericFormaRecebimento()
						.setDadosTabela(vetorTotalRec);
				getgenericFormaRecebimento().setLinhasTabela(
						outroVetorTotalRec);

				// setando tipo de pagamento
				getbeanFormaRecebimento()
						.setCodigoTipoPagamento(pag);
				CSIDebug.println("Tipo Pagamento ----->"
						+ getbeanFormaRecebimento()
								.getCodigoTipoPagamento());

			} // * fim if (vetorTotalOperacao.size() > 0)
			CSIDebug
					.println("TOTAI DE LINHA DE TOTAL PAGAMENTO ="
							+ totalPag);
			// Runs even when the record has no operations, in which case the bean holds an empty
			// list.
			getbeanFormaRecebimento().setTotalPagamento(totalPag);

			// **********************************************************************************************************************************************
			// Obtendo os totais de sangria e compondo os dados no
			// genericTabela de formasRecebimentoSangria ***
			// **********************************************************************************************************************************************

			Vector vetorTotalRecebimentoSangria = new Vector();
			// Sangrias follow the payment pattern with three columns (description, value,
			// quantity) and no payment type. The form index comes from the sangria bean's combo,
			// which is also filled from descricoesFormas.
			vetorTotalRecebimentoSangria = dadosFechamentoZ.getTotalDia()
					.getTotaisSangria().getValor();

			DadoOpcaoVetorTotalRecebimento opcaoTotalRecSangria = new DadoOpcaoVetorTotalRecebimento();
			Vector vetorTotalRecSangria = new Vector();
			Vector vetorTotalRecSangriaCompleto = new Vector();
			Vector outroVetorTotalRecSangria = new Vector();

			for (int j = 0; j < vetorTotalRecebimentoSangria.size(); j++) {
				Vector vetorTotalRecSangriaCompletoLinha = new Vector();

				Vector vetorTotalRecSangriaLinha = new Vector();

				opcaoTotalRecSangria = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimentoSangria
						.elementAt(j);
				if (opcaoTotalRecSangria.getValor() != null) {
					DadoString dadoString = new DadoString();
					DadoInt dadoInt = new DadoInt();
					DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();

					ChaveInteira formaSangria = (ChaveInteira) opcaoTotalRecSangria
							.getValor().getFormaAssociada();

					// Procura descricao de forma de recebimento correspondente
					// ao codigo
					int indice = 0;							
					try {
						indice = getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().localizaCodigo(
								formaSangria.toString(), false);
					} catch (ExcecaoCodigoNaoEncontrado e) {
					} catch (ExcecaoComboNaoInicializadoComCodigos e) {
					}
					String formaDescSangria = descricoesFormas[indice];
					
					int qtd = opcaoTotalRecSangria.getValor().getQuantidade();

					CSIBigDecimal valor = opcaoTotalRecSangria.getValor()
							.getValorMoedaUtilizada();

					dadoString.setValor(formaDescSangria);

					dadoCSI.setValor(valor);

					dadoInt.setValor(qtd);

					vetorTotalRecSangriaCompletoLinha.add(dadoString);
					vetorTotalRecSangriaCompletoLinha.add(dadoCSI);
					vetorTotalRecSangriaCompletoLinha.add(dadoInt);
					vetorTotalRecSangriaLinha = getgenericFormaRecebimentoSangria()
							.criaLinha(vetorTotalRecSangriaCompletoLinha);

				}

				vetorTotalRecSangriaCompleto.add(vetorTotalRecSangriaCompletoLinha);
				vetorTotalRecSangria.add(vetorTotalRecSangriaLinha);

				dovgTotalRecSangria
						.setDadosLinha(vetorTotalRecSangriaCompletoLinha);
				((DadoOpcaoVetorGeral) dovgTotalRecSangria).setTipoOperacao("alteracao");
				outroVetorTotalRecSangria.add(dovgTotalRecSangria);

			} // * fim for

			getgenericFormaRecebimentoSangria().setLinhasCompletasTabela(
					vetorTotalRecSangriaCompleto);
			getgenericFormaRecebimentoSangria().setDadosTabela(vetorTotalRecSangria);
			getgenericFormaRecebimentoSangria().setLinhasTabela(
					outroVetorTotalRecSangria);

			// **************************************************************************************************************************************
			// Obtendo os totais de impostos e compondo os dados no
			// genericTabela de impostos ***
			// **************************************************************************************************************************************

			Vector vetorImpostos = new Vector();

			// Tax rows keep six columns in a fixed order: type, gross value, gross with charges,
			// net value, net with charges and percentage. montaDado reads indexes 0 to 5 in the
			// same order.
			vetorImpostos = dadosFechamentoZ.getTotalDia().getTotaisImposto()
					.getValor();

			DadoOpcaoVetorTotalImposto opcaoTotalImposto = new DadoOpcaoVetorTotalImposto();

			Vector vetorTotalImposto = new Vector();

			Vector vetorTotalImpostoCompleto = new Vector();

			Vector outroVetorTotalImposto = new Vector();

			for (int j = 0; j < vetorImpostos.size(); j++) {

				Vector vetorTotalImpostoCompletoLinha = new Vector();

				Vector vetorTotalImpostoLinha = new Vector();

				opcaoTotalImposto = (DadoOpcaoVetorTotalImposto) vetorImpostos
						.elementAt(j);

				if (opcaoTotalImposto.getValor() != null) {
					DadoString dadoImposto = new DadoString();

					String tipoImposto = opcaoTotalImposto.getValor().getTipoImposto();

					dadoImposto.setValor(tipoImposto);

					DadoCSIBigDecimal dadoCsiValorBruto = new DadoCSIBigDecimal();

					CSIBigDecimal valorBruto = opcaoTotalImposto.getValor().getValorBruto();

					dadoCsiValorBruto.setValor(valorBruto);

					DadoCSIBigDecimal dadoCsiValorBrutoEncargos = new DadoCSIBigDecimal();

					CSIBigDecimal valorBrutoEncargos = opcaoTotalImposto
							.getValor().getValorBrutoEncargo();

					dadoCsiValorBrutoEncargos.setValor(valorBrutoEncargos);

					DadoCSIBigDecimal dadoCsiValorLiquido = new DadoCSIBigDecimal();

					CSIBigDecimal valorBrutoLiquido = opcaoTotalImposto.getValor().getValorLiquido();

					dadoCsiValorLiquido.setValor(valorBrutoLiquido);

					DadoCSIBigDecimal dadoCsiValorLiquidoEncargos = new DadoCSIBigDecimal();

					CSIBigDecimal valorBrutoLiquidoEncargos = opcaoTotalImposto
							.getValor().getValorLiquidoEncargo();

					dadoCsiValorLiquidoEncargos.setValor(valorBrutoLiquidoEncargos);

					DadoCSIBigDecimal dadoCsiValorPercentual = new DadoCSIBigDecimal();

					CSIBigDecimal valorPercentual = opcaoTotalImposto
							.getValor().getValorPercentual();

					dadoCsiValorPercentual.setValor(valorPercentual);

					vetorTotalImpostoCompletoLinha.add(dadoImposto);

					vetorTotalImpostoCompletoLinha.add(dadoCsiValorBruto);

					vetorTotalImpostoCompletoLinha
							.add(dadoCsiValorBrutoEncargos);

					vetorTotalImpostoCompletoLinha.add(dadoCsiValorLiquido);

					vetorTotalImpostoCompletoLinha
							.add(dadoCsiValorLiquidoEncargos);

					vetorTotalImpostoCompletoLinha.add(dadoCsiValorPercentual);

					vetorTotalImpostoLinha = getgenericImpostos().criaLinha(
							vetorTotalImpostoCompletoLinha);

				}

				vetorTotalImpostoCompleto.add(vetorTotalImpostoCompletoLinha);
				vetorTotalImposto.add(vetorTotalImpostoLinha);
				dovgTotalImposto.setDadosLinha(
						vetorTotalImpostoCompletoLinha);

				((DadoOpcaoVetorGeral) dovgTotalImposto).setTipoOperacao("alteracao");
				outroVetorTotalImposto.add(dovgTotalImposto);
			} // * fim for

			getgenericImpostos().setLinhasCompletasTabela(vetorTotalImpostoCompleto);
			getgenericImpostos().setDadosTabela(vetorTotalImposto);
			getgenericImpostos().setLinhasTabela(
					outroVetorTotalImposto);
		}

		// Counts go into numeric fields and totals into money fields. The first and last coupon
		// numbers are strings in the record and are parsed with Integer.parseInt, so "1234"
		// becomes 1234. A non-numeric string throws NumberFormatException, which these catches do
		// not cover.
		if (dadosFechamentoZ.getDadosFiscais() != null) {

			try {
				gettxtReducoes().setValor(
						dadosFechamentoZ.getDadosFiscais().getValor()
								.getQtdeReducoesDia());
			} catch (ExcecaoDadoInvalido e) {
				
			}
			gettxtgrandeTotal().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor().getGtDia());
			try {
				
				gettxtCodigoPrimeiroCupomFiscal().setValor(
						Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomInicioDia()));
			} catch (ExcecaoDadoInvalido e) {
				
			}
			gettxtGrandeTotalAnterior().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getGtDiaAnterior());
			try {
				gettxtCodigoUltimoCupomFiscal().setValor(
						Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomFinalDia()));
			} catch (ExcecaoDadoInvalido e) {
				
			}
			try {
				gettxtCancelamento().setValor(
						dadosFechamentoZ.getDadosFiscais().getValor()
								.getCancelamentosDia());
			} catch (ExcecaoDadoInvalido e) {
				
			}

			gettxtDescontos().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getTotalValorDescontoDia());
			getmnCancelamento().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getTotalValorCancelado());
			gettxtVendaBruta().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getVendaBruta());
		}

	}

    private BeanFormaRecebimento ivjbeanFormaRecebimento = null;

	/**
	 * Builds the PDV search dialog over the data-source client, with one option whose label comes
	 * from the constants and one query code. Any failure, including an absent constant, is printed
	 * and null is returned.
	 */
	private CSIBrowserConsulta criaBrowserComponente()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try
		{
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_COMPONENTE")};
			String[] listaCod = {"BUSCA_CONF_COMPONENTES_POR_LOJA"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Built like criaBrowserComponente, but searches stores by name; it feeds the store browser.
	 */
	private CSIBrowserConsulta criaBrowserLoja()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try
		{
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_LOJA")};
			String[] listaCod = {"BUSCA_LOJA_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Built the same way, but searches users by name; the authorizer browser uses it.
	 */
	private CSIBrowserConsulta criaBrowserUsuario()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try
		{
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_USUARIO")};
			String[] listaCod = {"BUSCA_USUARIOS_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Null or blank values are ignored, so the previous tooltip text stays.
	 */
	public static void defineToolTipBotaoInclui(String valor){
		if(valor != null && valor.trim().length()>0){
			TOOLTIP_BOTAO_INCLUI = valor;
		}
	}

	/**
	 * Asks the server whether a record with the typed date, PDV, NSU and store exists. Every
	 * exception, including an empty date field and ExcecaoErroCAD, is rethrown as
	 * ExcecaoComunicacaoComServidor, so callers cannot tell these cases apart.
	 */
	public boolean existeChave() 
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		try{			
	    	return getClienteCadastroFechamentoZ().consultaFechamentoZ(
	    		this.gettxtData().getDataEditada(),
	    		this.getbrowserPDV().getCodigo(), 
	    		this.gettxtNsu().getNumeric(),  
	    		this.getbrowseLoja().getCodigo(),
	    		this.getParamClient().getIdSessao());
		} 
		catch (Exception e){
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	/**
	 * Always false.
	 */
	public boolean getAtualizaDia(){
		return false;
	}	

	/**
	 * Lazy getter, a pattern used across the class. The first call creates, names and sizes the
	 * widget, and later calls return that instance. If creation throws, handleException discards
	 * the error, the field stays null and the next call tries again.
	 */
	private BeanFormaRecebimento getbeanFormaRecebimento() {
		if (ivjbeanFormaRecebimento == null) {
			try {
				ivjbeanFormaRecebimento = new BeanFormaRecebimento();
				ivjbeanFormaRecebimento.setName("beanFormaRecebimento");
				ivjbeanFormaRecebimento.setMaximumSize(new java.awt.Dimension(400, 70));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimento;
	}

	/**
	 * Store key browser. A change in its description updates the PDV browser through the event
	 * handler, and every key check and validation requires its code.
	 */
	private CSIBrowserIntegrator getbrowseLoja()
	{
		if(ivjbrowseLoja == null)
		{
			try
			{
				ivjbrowseLoja = new CSIBrowserIntegrator();
				ivjbrowseLoja.setName("browseLoja");
                                ivjbrowseLoja.setsitCadastro(0);
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbrowseLoja;
	}

	/**
	 * Authorizer browser. inicializaControlesGraficos attaches its integrator, carregaDadosTela
	 * fills it from the record, and validaDadosTela requires its code.
	 */
	private CSIBrowserIntegrator getbrowserAutorizador()
	{
		if(ivjbrowserAutorizador == null)
		{
			try
			{
				ivjbrowserAutorizador = new CSIBrowserIntegrator();
				ivjbrowserAutorizador.setName("browserAutorizador");
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbrowserAutorizador;
	}

	/**
	 * Return the browserPDV property value.
	 * @return CSIBrowserIntegrator
	 */
 	private CSIBrowserIntegrator getbrowserPDV()
 	{
 		// PDV key browser. browseLoja hands it the store code, and its code is part of every key
 		// check and server query on this screen.
 		if(ivjbrowserPDV == null)
 		{
 			try
 			{
 				ivjbrowserPDV = new CSIBrowserIntegrator();
 				ivjbrowserPDV.setName("browserPDV");
                                ivjbrowserPDV.setsitCadastro(0);
 			}
 			catch(Throwable ivjExc)
 			{
 				handleException(ivjExc);
 			}
 		}
 		return ivjbrowserPDV;
 	}

	/**
	 * A 32-pixel square button with no text. setImagensBotoes later gives it its enabled and
	 * disabled icons.
	 */
	private CSIButton getbtnCalculo()
	{
		if(ivjbtnCalculo == null)
		{
			try
			{
				ivjbtnCalculo = new CSIButton();
				ivjbtnCalculo.setName("btnCalculo");
				ivjbtnCalculo.setText("");
				ivjbtnCalculo.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjbtnCalculo.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjbtnCalculo.setsitCadastro(1);
				ivjbtnCalculo.setMinimumSize(new java.awt.Dimension(32, 32));
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtnCalculo;
	}

	/**
	 * Returns the control buttons panel
	 */
	private CSIControlButtons getbtnControlButtons()
	{
		// Include, alter and exclude functions of this panel are switched by habilitaOperacoes and
		// carregaDadosTela.
		if(ivjbtnControlButtons == null)
		{
			try
			{
				ivjbtnControlButtons = new CSIControlButtons();
				ivjbtnControlButtons.setName("btnControlButtons");
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtnControlButtons;
	}

	/**
	 * Plain accessors for the clients stored by the constructor's setters; on a screen from the
	 * no-arg constructor they return null.
	 */
	private IntCadastroFormasRecebimentoGui getClienteCadastroFormaRecebimento(){
          return clienteCadastroFormaRecebimento;
      }

	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento(){
          return clienteCadastroPlanoPagamento;
      }

	private IntCadastroConfComponenteGui getClienteConfComponente(){
          return clienteCadastroConfComponente;
      }	

	private InterfaceDataSourceGui getClienteDataSource(){
	          return clienteDataSource;
	}

	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag(){
          return clienteDataSourcePag;
      }	

	private IntDescricoesGui getClienteDescricoes(){
          return clienteDescricoes;
      }	

	/**
	 * Keys of the constants this screen looks up through getConstantes().busca. A new array is
	 * built on each call.
	 */
	public String[] getConstantesEspecificas() 
	{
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
	 * Returns the access buttons panel
	 */
	private CSIAccessButtons getcsiAccessButtons()
	{
		// Search and new buttons. habilitaOperacoes ties search to the query flag and new to the
		// include flag.
		if(ivjcsiAccessButtons == null)
		{
			try
			{
				ivjcsiAccessButtons = new CSIAccessButtons();
				ivjcsiAccessButtons.setName("csiAccessButtons");
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiAccessButtons;
	}

	/**
	 * Root panel of the frame. It holds only CSIPanel1, which grows in both directions.
	 */
	private JPanel getCSIFrameContentPane()
	{
		if(ivjCSIFrameContentPane == null) 
		{
			try
			{
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.gridheight = 2;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				// The field is assigned before this call to its own getter, so the call returns
				// the panel under construction instead of recursing. The same holds for the other
				// getters that add components to themselves.
				getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

    /**
     * connEtoC1, connEtoC2 and connEtoC3 each run one handler and pass any Throwable to
     * handleException, which discards it, so a failure never propagates out of the event handler.
     */
    private void connEtoC1() {
        try {
                this.btnCalculo_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
        }
   }

   private void connEtoC2(java.awt.event.WindowEvent arg1) {
        try {
                this.frameFechamentoZ_WindowOpened(arg1);
        } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
        }
   }

   /**
    * Forwards the store browser's event to browseLoja_CsilbDescPropertyChange_propertyChange.
    */
   private void connEtoC3(java.util.EventObject arg1) {
        try {
                  this.browseLoja_CsilbDescPropertyChange_propertyChange(arg1);
        } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
        }
   }

	/**
	 * Main layout, one grid row each: 0 key panel; 1 status label; 2 last-alteration label, date,
	 * dash, time and message; 3 authorizer; 4 fundo de troco and total de clientes; 5 tabs; 6
	 * control buttons; 7 status bar. Most rows span six columns, and the tabs get the vertical
	 * weight.
	 */
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCSIPanel2 = new GridBagConstraints();
				constraintsCSIPanel2.gridx = 0;
				constraintsCSIPanel2.gridy = 0;
				constraintsCSIPanel2.gridwidth = 6;
				constraintsCSIPanel2.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel2.anchor = GridBagConstraints.WEST;
				constraintsCSIPanel2.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIPanel1().add(getCSIPanel2(), constraintsCSIPanel2);
				java.awt.GridBagConstraints constraintslblAutorizador = new GridBagConstraints();
				constraintslblAutorizador.gridx = 0;
				constraintslblAutorizador.gridy = 3;
				constraintslblAutorizador.anchor = GridBagConstraints.WEST;
				constraintslblAutorizador.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblAutorizador(), constraintslblAutorizador);
				java.awt.GridBagConstraints constraintsbrowserAutorizador = new GridBagConstraints();
				constraintsbrowserAutorizador.gridx = 1;
				constraintsbrowserAutorizador.gridy = 3;
				constraintsbrowserAutorizador.gridwidth = 5;
				constraintsbrowserAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbrowserAutorizador.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(getbrowserAutorizador(), constraintsbrowserAutorizador);
				java.awt.GridBagConstraints constraintstxtFundoTroco = new GridBagConstraints();
				constraintstxtFundoTroco.gridx = 1;
				constraintstxtFundoTroco.gridy = 4;
				constraintstxtFundoTroco.anchor = GridBagConstraints.WEST;
				constraintstxtFundoTroco.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel1().add(gettxtFundoTroco(), constraintstxtFundoTroco);
				java.awt.GridBagConstraints constraintstxtTotalClientes = new GridBagConstraints();
				constraintstxtTotalClientes.gridx = 4;
				constraintstxtTotalClientes.gridy = 4;
				constraintstxtTotalClientes.gridwidth = 2;
				constraintstxtTotalClientes.anchor = GridBagConstraints.WEST;
				constraintstxtTotalClientes.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(gettxtTotalClientes(), constraintstxtTotalClientes);
				java.awt.GridBagConstraints constraintslblTroco = new GridBagConstraints();
				constraintslblTroco.gridx = 0;
				constraintslblTroco.gridy = 4;
				constraintslblTroco.anchor = GridBagConstraints.WEST;
				constraintslblTroco.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblTroco(), constraintslblTroco);
				java.awt.GridBagConstraints constraintslblTotalClientes = new GridBagConstraints();
				constraintslblTotalClientes.gridx = 2;
				constraintslblTotalClientes.gridy = 4;
				constraintslblTotalClientes.gridwidth = 2;
				constraintslblTotalClientes.anchor = GridBagConstraints.WEST;
				constraintslblTotalClientes.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblTotalClientes(), constraintslblTotalClientes);
				java.awt.GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 5;
				constraintsJTabbedPane1.gridwidth = 6;
				constraintsJTabbedPane1.anchor = GridBagConstraints.WEST;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel1().add(getJTabbedPane1(), constraintsJTabbedPane1);
				GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
				constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 2;
				constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintsdtUltimaAlteracao.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel1().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

				java.awt.GridBagConstraints constraintsbtnControlButtons = new GridBagConstraints();
				constraintsbtnControlButtons.gridx = 0;
				constraintsbtnControlButtons.gridy = 6;
				constraintsbtnControlButtons.gridwidth = 6;
				constraintsbtnControlButtons.anchor = GridBagConstraints.EAST;
				constraintsbtnControlButtons.weightx = 1.0;
				constraintsbtnControlButtons.insets = new java.awt.Insets(12, 12, 0, 12);				
				getCSIPanel1().add(getbtnControlButtons(), constraintsbtnControlButtons);
				java.awt.GridBagConstraints constraintsFrameStatus = new GridBagConstraints();
				constraintsFrameStatus.gridx = 0;		
				constraintsFrameStatus.gridy = 7;
				constraintsFrameStatus.gridwidth = 6;
				constraintsFrameStatus.fill = GridBagConstraints.HORIZONTAL;
				constraintsFrameStatus.anchor = GridBagConstraints.SOUTH;		
				constraintsFrameStatus.weightx = 1.0;
				constraintsFrameStatus.insets = new java.awt.Insets(12, 0, 0, 0);		
				getCSIPanel1().add(getFrameStatus(), constraintsFrameStatus);
				java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new GridBagConstraints();
				constraintslbDataUltimaAlteracao.gridx = 0;
				constraintslbDataUltimaAlteracao.gridy = 2;				
				constraintslbDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbDataUltimaAlteracao.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);
				java.awt.GridBagConstraints constraintstraco = new GridBagConstraints();
				constraintstraco.gridx = 1;
				constraintstraco.gridy = 2;
				constraintstraco.anchor = GridBagConstraints.EAST;
				constraintstraco.insets = new java.awt.Insets(6, 0, 0, 24);
				getCSIPanel1().add(gettraco(), constraintstraco);
				java.awt.GridBagConstraints constraintslbMensagemAlteracao = new GridBagConstraints();
				constraintslbMensagemAlteracao.gridx = 3;
				constraintslbMensagemAlteracao.gridy = 2;
				constraintslbMensagemAlteracao.gridwidth = 2;
				constraintslbMensagemAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbMensagemAlteracao.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel1().add(getlbMensagemAlteracao(), constraintslbMensagemAlteracao);
				java.awt.GridBagConstraints constraintstxthora = new GridBagConstraints();
				constraintstxthora.gridx = 2;
				constraintstxthora.gridy = 2;
				constraintstxthora.anchor = GridBagConstraints.WEST;
				constraintstxthora.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(gettxthora(), constraintstxthora);
				java.awt.GridBagConstraints constraintslbStatus = new GridBagConstraints();
				constraintslbStatus.gridx = 0;
				constraintslbStatus.gridy = 1;
				constraintslbStatus.gridwidth = 3;
				constraintslbStatus.anchor = GridBagConstraints.WEST;
				constraintslbStatus.insets = new java.awt.Insets(6, 12, 0, 0);
				getCSIPanel1().add(getlbStatus(), constraintslbStatus);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Key panel. Row 0 holds the store label, browser, date label and date; row 1 holds the PDV
	 * label, browser, NSU label and NSU. The access buttons sit in column 4 of row 0, and the two
	 * browsers share the spare width.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel2() {
		if (ivjCSIPanel2 == null) {
			try {
				ivjCSIPanel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel2.setName("CSIPanel2");
				ivjCSIPanel2.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslblLoja = new GridBagConstraints();
				constraintslblLoja.gridx = 0;
				constraintslblLoja.gridy = 0;
				constraintslblLoja.anchor = GridBagConstraints.WEST;
				constraintslblLoja.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getlblLoja(), constraintslblLoja);
				java.awt.GridBagConstraints constraintslblData = new GridBagConstraints();
				constraintslblData.gridx = 2;
				constraintslblData.gridy = 0;
				constraintslblData.anchor = GridBagConstraints.WEST;
				constraintslblData.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getlblData(), constraintslblData);
				java.awt.GridBagConstraints constraintslblPDV = new GridBagConstraints();
				constraintslblPDV.gridx = 0;
				constraintslblPDV.gridy = 1;
				constraintslblPDV.anchor = GridBagConstraints.WEST;
				constraintslblPDV.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(getlblPDV(), constraintslblPDV);
				java.awt.GridBagConstraints constraintslblNSU = new GridBagConstraints();
				constraintslblNSU.gridx = 2;
				constraintslblNSU.gridy = 1;
				constraintslblNSU.anchor = GridBagConstraints.WEST;
				constraintslblNSU.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(getlblNSU(), constraintslblNSU);
				java.awt.GridBagConstraints constraintsbrowseLoja = new GridBagConstraints();
				constraintsbrowseLoja.gridx = 1;
				constraintsbrowseLoja.gridy = 0;
				constraintsbrowseLoja.anchor = GridBagConstraints.WEST;
				constraintsbrowseLoja.weightx = 1.0;
				constraintsbrowseLoja.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getbrowseLoja(), constraintsbrowseLoja);
				java.awt.GridBagConstraints constraintstxtData = new GridBagConstraints();
				constraintstxtData.gridx = 3;
				constraintstxtData.gridy = 0;
				constraintstxtData.anchor = GridBagConstraints.WEST;
				constraintstxtData.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(gettxtData(), constraintstxtData);
				java.awt.GridBagConstraints constraintsbrowserPDV = new GridBagConstraints();
				constraintsbrowserPDV.gridx = 1;
				constraintsbrowserPDV.gridy = 1;
				constraintsbrowserPDV.anchor = GridBagConstraints.WEST;
				constraintsbrowserPDV.weightx = 1.0;
				constraintsbrowserPDV.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel2().add(getbrowserPDV(), constraintsbrowserPDV);
				java.awt.GridBagConstraints constraintstxtNsu = new GridBagConstraints();
				constraintstxtNsu.gridx = 3;
				constraintstxtNsu.gridy = 1;
				constraintstxtNsu.anchor = GridBagConstraints.WEST;
				constraintstxtNsu.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(gettxtNsu(), constraintstxtNsu);
				java.awt.GridBagConstraints constraintscsiAccessButtons = new GridBagConstraints();
				constraintscsiAccessButtons.gridx = 4;
				constraintscsiAccessButtons.gridy = 0;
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
     * Returns the values of every field declared by the runtime class, static fields included, in
     * the order getDeclaredFields gives, which Java leaves unspecified. Any exception, such as
     * IllegalAccessException, makes it return null rather than a partial array.
     */
    public Object[] getFieldsSub() {
        try {
            Field[] campos = this.getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++) {
                o[i] = campos[i].get(this);
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }

	private CSIFrameStatusBar getFrameStatus() {
		if (ivjFrameStatus == null) {
			try {
				ivjFrameStatus = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjFrameStatus.setName("FrameStatus");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameStatus;
	}

	/**
	 * Retorna o genericFormaRecebimento.
	 * 
	 * @return CSIGenericRelacionamentoNNCompleto
	 */
	private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimento() {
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
	 * Método gets para o genericFormaRecebimentoSangria.
	 * 
	 * @return CSIGenericRelacionamentoNNCompleto
	 */
	private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimentoSangria() {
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
	 * Wraps the image that CSIImage loads for the given name in an ImageIcon.
	 */
	protected ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		ic = new ImageIcon((new CSIImage(nomeUrl)).getImage());
		return ic ;
	}

	/**
	 * Sangria tab: row 0 holds the sangria input bean, row 1 the sangria table taking the spare
	 * space, and row 2 its totals bean.
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsgenericFormaRecebimentoSangria = new GridBagConstraints();
				constraintsgenericFormaRecebimentoSangria.gridx = 0;
				constraintsgenericFormaRecebimentoSangria.gridy = 1;
				constraintsgenericFormaRecebimentoSangria.gridwidth = 2;
				constraintsgenericFormaRecebimentoSangria.fill = GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
				constraintsgenericFormaRecebimentoSangria.weightx = 1.0;
				constraintsgenericFormaRecebimentoSangria.weighty = 1.0;
				constraintsgenericFormaRecebimentoSangria.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel1().add(getgenericFormaRecebimentoSangria(), constraintsgenericFormaRecebimentoSangria);
				java.awt.GridBagConstraints constraintsbeanSangria = new GridBagConstraints();
				constraintsbeanSangria.gridx = 1;
				constraintsbeanSangria.gridy = 2;
				constraintsbeanSangria.anchor = GridBagConstraints.WEST;
				constraintsbeanSangria.insets = new java.awt.Insets(6, 12, 6, 0);
				getJPanel1().add(getbeanSangria(), constraintsbeanSangria);
				java.awt.GridBagConstraints constraintsbeanFormaRecebimentoSangria = new GridBagConstraints();
				constraintsbeanFormaRecebimentoSangria.gridx = 1;
				constraintsbeanFormaRecebimentoSangria.gridy = 0;
				constraintsbeanFormaRecebimentoSangria.fill = GridBagConstraints.HORIZONTAL;
				constraintsbeanFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
				constraintsbeanFormaRecebimentoSangria.insets = new java.awt.Insets(12, 12, 0, 12);
				getJPanel1().add(getbeanFormaRecebimentoSangria(), constraintsbeanFormaRecebimentoSangria);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Outros tab. Labels sit in column 0 and their beans in column 1 on rows 1 to 7. The
	 * calculation label and button are on row 0 in columns 2 and 3. The empty JPanel4 on row 8
	 * takes all the vertical weight, which keeps the rows packed at the top.
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(new GridBagLayout());
				GridBagConstraints constraintslblDtdeCupons = new GridBagConstraints();
				constraintslblDtdeCupons.gridx = 0;
				constraintslblDtdeCupons.gridy = 1;
				constraintslblDtdeCupons.anchor = GridBagConstraints.WEST;
				constraintslblDtdeCupons.weightx = 1.0D;
				constraintslblDtdeCupons.insets = new Insets(12, 12, 0, 12);
				getJPanel2().add(getlblDtdeCupons(), constraintslblDtdeCupons);
				GridBagConstraints constraintslblQtdeCuponsCancelados = new GridBagConstraints();
				constraintslblQtdeCuponsCancelados.gridx = 0;
				constraintslblQtdeCuponsCancelados.gridy = 2;
				constraintslblQtdeCuponsCancelados.anchor = GridBagConstraints.WEST;
				constraintslblQtdeCuponsCancelados.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeCuponsCancelados(), constraintslblQtdeCuponsCancelados);
				GridBagConstraints constraintslblQtdeItens = new GridBagConstraints();
				constraintslblQtdeItens.gridx = 0;
				constraintslblQtdeItens.gridy = 3;
				constraintslblQtdeItens.anchor = GridBagConstraints.WEST;
				constraintslblQtdeItens.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItens(), constraintslblQtdeItens);
				GridBagConstraints constraintslblQtdeItensCancelados = new GridBagConstraints();
				constraintslblQtdeItensCancelados.gridx = 0;
				constraintslblQtdeItensCancelados.gridy = 4;
				constraintslblQtdeItensCancelados.anchor = GridBagConstraints.WEST;
				constraintslblQtdeItensCancelados.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItensCancelados(), constraintslblQtdeItensCancelados);
				GridBagConstraints constraintslblValorItensCancelados = new GridBagConstraints();
				constraintslblValorItensCancelados.gridx = 0;
				constraintslblValorItensCancelados.gridy = 5;
				constraintslblValorItensCancelados.anchor = GridBagConstraints.WEST;
				constraintslblValorItensCancelados.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorItensCancelados(), constraintslblValorItensCancelados);
				GridBagConstraints constraintslblValorDescontos = new GridBagConstraints();
				constraintslblValorDescontos.gridx = 0;
				constraintslblValorDescontos.gridy = 6;
				constraintslblValorDescontos.anchor = GridBagConstraints.WEST;
				constraintslblValorDescontos.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorDescontos(), constraintslblValorDescontos);
				GridBagConstraints constraintslblValorEncargos = new GridBagConstraints();
				constraintslblValorEncargos.gridx = 0;
				constraintslblValorEncargos.gridy = 7;
				constraintslblValorEncargos.anchor = GridBagConstraints.WEST;
				constraintslblValorEncargos.insets = new Insets(6, 12, 12, 12);
				getJPanel2().add(getlblValorEncargos(), constraintslblValorEncargos);
				GridBagConstraints constraintsbeanQtdCupons = new GridBagConstraints();
				constraintsbeanQtdCupons.gridx = 1;
				constraintsbeanQtdCupons.gridy = 1;
				constraintsbeanQtdCupons.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdCupons.weightx = 1.0D;
				constraintsbeanQtdCupons.insets = new Insets(12, 0, 0, 12);
				getJPanel2().add(getbeanQtdCupons(), constraintsbeanQtdCupons);
				GridBagConstraints constraintsbeanQtdCuponsCancelados = new GridBagConstraints();
				constraintsbeanQtdCuponsCancelados.gridx = 1;
				constraintsbeanQtdCuponsCancelados.gridy = 2;
				constraintsbeanQtdCuponsCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdCuponsCancelados.weightx = 1.0D;
				constraintsbeanQtdCuponsCancelados.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdCuponsCancelados(), constraintsbeanQtdCuponsCancelados);
				GridBagConstraints constraintsbeanQtdItens = new GridBagConstraints();
				constraintsbeanQtdItens.gridx = 1;
				constraintsbeanQtdItens.gridy = 3;
				constraintsbeanQtdItens.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdItens.weightx = 1.0D;
				constraintsbeanQtdItens.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItens(), constraintsbeanQtdItens);
				GridBagConstraints constraintsbeanQtdItensCancelados = new GridBagConstraints();
				constraintsbeanQtdItensCancelados.gridx = 1;
				constraintsbeanQtdItensCancelados.gridy = 4;
				constraintsbeanQtdItensCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdItensCancelados.weightx = 1.0D;
				constraintsbeanQtdItensCancelados.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItensCancelados(), constraintsbeanQtdItensCancelados);
				GridBagConstraints constraintsbeanValorItensCancelados = new GridBagConstraints();
				constraintsbeanValorItensCancelados.gridx = 1;
				constraintsbeanValorItensCancelados.gridy = 5;
				constraintsbeanValorItensCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanValorItensCancelados.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorItensCancelados(), constraintsbeanValorItensCancelados);
				GridBagConstraints constraintsbeanValorDescontos = new GridBagConstraints();
				constraintsbeanValorDescontos.gridx = 1;
				constraintsbeanValorDescontos.gridy = 6;
				constraintsbeanValorDescontos.anchor = GridBagConstraints.WEST;
				constraintsbeanValorDescontos.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorDescontos(), constraintsbeanValorDescontos);
				GridBagConstraints constraintsbeanValorEncargos = new GridBagConstraints();
				constraintsbeanValorEncargos.gridx = 1;
				constraintsbeanValorEncargos.gridy = 7;
				constraintsbeanValorEncargos.anchor = GridBagConstraints.WEST;
				constraintsbeanValorEncargos.insets = new Insets(6, 0, 12, 12);
				getJPanel2().add(getbeanValorEncargos(), constraintsbeanValorEncargos);
				GridBagConstraints constraintslblCampoCalculado = new GridBagConstraints();
				constraintslblCampoCalculado.gridx = 2;
				constraintslblCampoCalculado.gridy = 0;
				constraintslblCampoCalculado.anchor = GridBagConstraints.EAST;
				constraintslblCampoCalculado.insets = new Insets(12, 0, 0, 6);
				getJPanel2().add(getlblCampoCalculado(), constraintslblCampoCalculado);
				GridBagConstraints constraintsbtnCalculo = new GridBagConstraints();
				constraintsbtnCalculo.gridx = 3;
				constraintsbtnCalculo.gridy = 0;
				constraintsbtnCalculo.anchor = GridBagConstraints.WEST;
				constraintsbtnCalculo.insets = new Insets(12, 0, 0, 12);
				getJPanel2().add(getbtnCalculo(), constraintsbtnCalculo);
				GridBagConstraints constraintsJPanel4 = new GridBagConstraints();
				constraintsJPanel4.gridx = 0;
				constraintsJPanel4.gridy = 8;
				constraintsJPanel4.gridwidth = 4;
				constraintsJPanel4.fill = GridBagConstraints.BOTH;
				constraintsJPanel4.weightx = 1.0D;
				constraintsJPanel4.weighty = 1.0D;
				constraintsJPanel4.insets = new Insets(4, 4, 4, 4);
				getJPanel2().add(getJPanel4(), constraintsJPanel4);
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Tab indexes 0 to 4 are fixed here, and inicializaInternacionalizacao retitles the tabs by
	 * these indexes, so any new tab order must be matched there.
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setPreferredSize(new Dimension(660, 500));
				ivjJTabbedPane1.setMinimumSize(new Dimension(660, 500));
				ivjJTabbedPane1.insertTab("Pagamentos", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Sangrias", null, getJPanel1(), null, 1);
				ivjJTabbedPane1.insertTab("Impostos", null, getImpostos(), null, 2);
				ivjJTabbedPane1.insertTab("Dados Fiscais", null, getDadosFiscais(), null, 3);
				ivjJTabbedPane1.insertTab("Outros", null, getJPanel2(), null, 4);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjJTabbedPane1;
	}

	private CSILabel getlblAutorizador() {
		if (ivjlblAutorizador == null) {
			try {
				ivjlblAutorizador = new CSILabel();
				ivjlblAutorizador.setName("lblAutorizador");
				ivjlblAutorizador.setText("Autorizador");
			} catch (Throwable e) {
				handleException(e);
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
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblCampoCalculado;
	}

	/**
	 * Key-field labels get setsitCadastro(0), like the key inputs; the other labels do not.
	 */
	private CSILabel getlblData() {
		if (ivjlblData == null) {
			try {
				ivjlblData = new CSILabel();
				ivjlblData.setName("lblData");
				ivjlblData.setsitCadastro(0);
				ivjlblData.setText("Data ");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblData;
	}

	private CSILabel getlblDtdeCupons() {
		if (ivjlblDtdeCupons == null) {
			try {
				ivjlblDtdeCupons = new CSILabel();
				ivjlblDtdeCupons.setName("lblDtdeCupons");
				ivjlblDtdeCupons.setText("QTDE de Cupons");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblDtdeCupons;
	}

	private CSILabel getlblLoja() {
		if (ivjlblLoja == null) {
			try {
				ivjlblLoja = new CSILabel();
				ivjlblLoja.setName("lblLoja");
				ivjlblLoja.setsitCadastro(0);
				ivjlblLoja.setText("Loja");
			} catch (Throwable e) {				handleException(e);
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
			} catch (Throwable e) {				handleException(e);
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
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblPDV;
	}

	private CSILabel getlblQtdeCuponsCancelados() {
		if (ivjlblQtdeCuponsCancelados == null) {
			try {
				ivjlblQtdeCuponsCancelados = new CSILabel();
				ivjlblQtdeCuponsCancelados.setName("lblQtdeCuponsCancelados");
				ivjlblQtdeCuponsCancelados.setText("QTDE de Cupons Cancelados");
			} catch (Throwable e) {
				handleException(e);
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
			} catch (Throwable e) {
				handleException(e);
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
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblQtdeItensCancelados;
	}

	private CSILabel getlblTotalClientes() {
		if (ivjlblTotalClientes == null) {
			try {
				ivjlblTotalClientes = new CSILabel();
				ivjlblTotalClientes.setName("lblTotalClientes");
				ivjlblTotalClientes.setText("Total de Clientes");
			} catch (Throwable e) {
				handleException(e);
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
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblTroco;
	}

	private CSILabel getlblValorDescontos() {
		if (ivjlblValorDescontos == null) {
			try {
				ivjlblValorDescontos = new CSILabel();
				ivjlblValorDescontos.setName("lblValorDescontos");
				ivjlblValorDescontos.setText("Valor de Descontos");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblValorDescontos;
	}

	private CSILabel getlblValorEncargos() {
		if (ivjlblValorEncargos == null) {
			try {
				ivjlblValorEncargos = new CSILabel();
				ivjlblValorEncargos.setName("lblValorEncargos");
				ivjlblValorEncargos.setText("Valor de Encargos");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblValorEncargos;
	}

	private CSILabel getlblValorItensCancelados() {
		if (ivjlblValorItensCancelados == null) {
			try {
				ivjlblValorItensCancelados = new CSILabel();
				ivjlblValorItensCancelados.setName("lblValorItensCancelados");
				ivjlblValorItensCancelados.setText("Valor de Itens Cancelados");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblValorItensCancelados;
	}

	/**
	 * Returns null when the constant is absent; getMsgChaveJaExistente behaves the same.
	 */
	public String getMsgChaveInexistente() {
		String result;
		try {
			result = getConstantes().busca("FECHAMENTOZ_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}

	public String getMsgChaveJaExistente() {
		String result;
		try {
			result = getConstantes().busca("FECHAMENTOZ_JA_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}

	public int getNumeroVersao() {
		return getNumVersaoObj();
	}

	/**
	 * Payments tab: row 0 holds the input bean, row 1 the payment table with the most vertical
	 * weight, and row 2 the total bean.
	 */
	private JPanel getPage() {
		if (ivjPage == null) {
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new GridBagLayout());
				GridBagConstraints constraintsBeanTotalPagamentos = new GridBagConstraints();
				constraintsBeanTotalPagamentos.gridx = 0;
				constraintsBeanTotalPagamentos.gridy = 2;
				constraintsBeanTotalPagamentos.gridwidth = 3;
				constraintsBeanTotalPagamentos.anchor = GridBagConstraints.WEST;
				constraintsBeanTotalPagamentos.weightx = 1.0D;
				constraintsBeanTotalPagamentos.insets = new Insets(6, 12, 12, 0);
				getPage().add(getBeanTotalPagamentos(), constraintsBeanTotalPagamentos);
				GridBagConstraints constraintsbeanFormaRecebimento = new GridBagConstraints();
				constraintsbeanFormaRecebimento.gridx = 0;
				constraintsbeanFormaRecebimento.gridy = 0;
				constraintsbeanFormaRecebimento.gridwidth = 2;
				constraintsbeanFormaRecebimento.fill = GridBagConstraints.BOTH;
				constraintsbeanFormaRecebimento.anchor = GridBagConstraints.WEST;
				constraintsbeanFormaRecebimento.weightx = 1.0D;
				constraintsbeanFormaRecebimento.weighty = 0.2D;
				constraintsbeanFormaRecebimento.insets = new Insets(12, 12, 0, 12);
				getPage().add(getbeanFormaRecebimento(), constraintsbeanFormaRecebimento);
				GridBagConstraints constraintsgenericFormaRecebimento = new GridBagConstraints();
				constraintsgenericFormaRecebimento.gridx = 0;
				constraintsgenericFormaRecebimento.gridy = 1;
				constraintsgenericFormaRecebimento.gridwidth = 2;
				constraintsgenericFormaRecebimento.fill = GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimento.anchor = GridBagConstraints.WEST;
				constraintsgenericFormaRecebimento.weightx = 1.0D;
				constraintsgenericFormaRecebimento.weighty = 1.0D;
				constraintsgenericFormaRecebimento.insets = new Insets(6, 12, 0, 12);
				getPage().add(getgenericFormaRecebimento(), constraintsgenericFormaRecebimento);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPage;
	}

	public int getTipoCadastro() {
		return 89;
	}

	/**
	 * Returns the value of the 'txtData' component.
	 * @return CSIDate
	 */
	private CSIDate gettxtData() {
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new CSIDate();
				ivjtxtData.setName("txtData");
				ivjtxtData.setsitCadastro(0);
				ivjtxtData.setSelectOnFocus(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtData;
	}

	/**
	 * Returns the value of the 'txtFundoTroco' component.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtFundoTroco() {
		if (ivjtxtFundoTroco == null) {
			try {
				ivjtxtFundoTroco = new CSIMoney();
				ivjtxtFundoTroco.setName("txtFundoTroco");
				ivjtxtFundoTroco.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtFundoTroco;
	}

	/**
	 * Returns the value of the 'txtNsu' component.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtNsu() {
		if (ivjtxtNsu == null) {
			try {
				ivjtxtNsu = new CSINumeric();
				ivjtxtNsu.setName("txtNsu");
				ivjtxtNsu.setsitCadastro(0);
				ivjtxtNsu.setLayout(null);
				ivjtxtNsu.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNsu;
	}

	/**
	 * Returns the value of the 'txtTotalClientes' component.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtTotalClientes() {
		if (ivjtxtTotalClientes == null) {
			try {
				ivjtxtTotalClientes = new CSINumeric();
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
	 * Applies the access flags. The include flag also drives the access panel's new button, and
	 * the search flag drives its search button. Always returns true.
	 */
	private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)  {
		getbtnControlButtons().sethabilitaFuncaoInclui(acessoInc);
		getbtnControlButtons().sethabilitaFuncaoAltera(acessoAlt);
		getbtnControlButtons().sethabilitaFuncaoExclui(acessoExc);
		getcsiAccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		getcsiAccessButtons().sethabilitaFuncaoNovo(acessoInc);
		return true;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * @param exception Throwable
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Builds codigosTiposPagamento and descricoesTiposPagamento from the constant collection. Both
	 * are sized by its tamanho and filled in enumeration order, so one index names the same
	 * payment type in both arrays.
	 */
	private void inicializaComboTiposPagamento() {
	
		// 	- solicita coleção com os tipos para FormaPagamento
		ColecaoConstante colecao = getParamClient().getTiposConstante(15,getSessaoComp());
		// 	- cria codigo e descricoes
		Enumeration elementos = colecao.elementos();
		int tamanho = colecao.tamanho();
		descricoesTiposPagamento = new String[tamanho];
		codigosTiposPagamento = new String[tamanho];
		// 	- preenche arrays de codigo e descricoes 
		int i = 0;
		while(elementos.hasMoreElements()) {
			Constante constante = (Constante)elementos.nextElement();
			codigosTiposPagamento[i] = constante.getCodigo();
			descricoesTiposPagamento[i] = constante.getDescricao();
			i++;
		}	
	}

	/**
	 * Prepares the widgets that need client parameters: number formats and currency symbols for
	 * the input and total beans, tooltips for the access buttons, and an integrator and search
	 * dialog for each of the store, PDV and authorizer browsers. It also sets a new Data as the
	 * date field's default and value. Failures are printed and setup moves on to the next widget.
	 */
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {

		// Define o formato numerico definido no par de client
		// 	- beanFormaRecebimento
		getbeanFormaRecebimento().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getbeanFormaRecebimento().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanFormaRecebimento().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		// 	- beanFormaRecebimentoSangria
		getbeanFormaRecebimentoSangria().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getbeanFormaRecebimentoSangria().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanFormaRecebimentoSangria().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		// 	- beanTotalPagamentos
		getBeanTotalPagamentos().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getBeanTotalPagamentos().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getBeanTotalPagamentos().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		getBeanTotalPagamentos().setSimboloMoeda(this.getParamClient().getSimboloMoeda()); 
		// 	- beanSangria 
		getbeanSangria().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getbeanSangria().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanSangria().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		getbeanSangria().setSimboloMoeda(this.getParamClient().getSimboloMoeda()); 

		try {
			getcsiAccessButtons().setToolTipBusca(getConstantes().busca("FECHAMENTOZ_BUTTON_BUSCAR"));
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		
		try {
			getcsiAccessButtons().setToolTipNovo(getConstantes().busca("FECHAMENTOZ_BUTTON_NOVOCADASTRO"));
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		
		//Para Browser de Loja
		
		CSIBrowserConsulta browserLoja = criaBrowserLoja();
		LojaIntegrator loja =
		  new LojaIntegrator(
		    this.getParamClient(),
		    getClienteDescricoes(),
		    this.getMsg(),
		    getbrowseLoja());

		try {
			// The numeric and boolean arguments are passed unchanged to
			// inicializaParametrosOperacao and are the same for all three browsers.
			getbrowseLoja().inicializaParametrosOperacao(
			  getFrame(), loja, browserLoja, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		//Para Browser de Pdv
		CSIBrowserConsulta browserComponente = criaBrowserComponente();
		ComponenteIntegrator componente =
		  new ComponenteIntegrator(
		    this.getParamClient(),
		    getClienteDescricoes(),
		    this.getMsg(),
			getbrowserPDV());

		try {
			  getbrowserPDV().inicializaParametrosOperacao(
			  getFrame(), componente, browserComponente, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		//Seta data atual Operacional
		gettxtData().setValorDefault(new Data());
		gettxtData().setValor(new Data());
		
		//Para Browser de Autorizador
		CSIBrowserConsulta browserAutorizador = criaBrowserUsuario();
		UsuarioIntegrator autorizador =
		  new UsuarioIntegrator(
		    this.getParamClient(),
		    getClienteDescricoes(),
		    this.getMsg(),
		    getbrowserAutorizador());
		
		try {
			getbrowserAutorizador().inicializaParametrosOperacao(
			  getFrame(), autorizador,
				browserAutorizador, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
	}

    private String[] codigosImpostos = null;

    private String[] descricoesImpostos = null;

	/**
	 * Método que invoca os diversos componentes genéricos e de negócio, definindo parâmetros de tabela
	 * e a interface dos mesmos componentes.
	 */	           
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada
	{
		String titu1 = "";
		String titu2 = "";
		String titu3 = "";
		String titu4 = "";
		String titu5 = "";
		String titu6 = "";
		Vector titulos = new Vector();
		// Each label is set in its own try, so an absent constant leaves only that label with its
		// built-in text.
		try
		{
			getFrameFechamentoZ().setTitle(getConstantes().busca("TITULO_BROWSER_FECHAMENTOZ"));
		}
		catch (ExcecaoObjetoInexistente e){}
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
			getlbDataUltimaAlteracao().setText( getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		}
		catch (ExcecaoObjetoInexistente e1) {}
		try
		{
			getlbMensagemAlteracao().setText( getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		}
		catch (ExcecaoObjetoInexistente e1) {}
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
		catch (ExcecaoObjetoInexistente e2){}
        // All five tab titles share one try. An absent key stops the titles after it, and those
        // tabs keep their built-in text.
        try
        {
            getJTabbedPane1().setTitleAt(0,getConstantes().busca("FECHAMENTOZ_PANEL_PAGAMENTOS"));
            getJTabbedPane1().setTitleAt(1,getConstantes().busca("FECHAMENTOZ_PANEL_SANGRIAS"));
            getJTabbedPane1().setTitleAt(2,getConstantes().busca("FECHAMENTOZ_PANEL_IMPOSTOS"));
            getJTabbedPane1().setTitleAt(3,getConstantes().busca("FECHAMENTOZ_PANEL_DADOSFISCAIS"));
            getJTabbedPane1().setTitleAt(4,getConstantes().busca("FECHAMENTOZ_PANEL_OUTROS"));
        }
        catch (ExcecaoObjetoInexistente e2){}
        
		try
		{
			getbeanFormaRecebimento().getlblTipoPagamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TIPOPAGAMENTO"));
		}
		catch (ExcecaoObjetoInexistente e3){}
		try
		{
			getbeanFormaRecebimento().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
		}
		catch (ExcecaoObjetoInexistente e4){}

		try
		{
			getbeanFormaRecebimentoSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
		}
		catch (ExcecaoObjetoInexistente e4){}

        // Has to run before the payment-type combo is filled below, because it builds the arrays
        // that fill it.
        inicializaComboTiposPagamento();
        
	    	try
		    {
	    		getbeanFormaRecebimento().getcmbTipoPagamento().atualizaLista(this.descricoesTiposPagamento,this.codigosTiposPagamento);
		    }
	    	catch (ExcecaoListasInconsistentes e)
		    {
		    }
	    	
	    	
	    	// Needs at least one tax description, since index 0 is read without a length check.
	    	// For "T-7,5%", the last dash and the last percent sign enclose "7,5", which becomes
	    	// "7.5" after the comma swap. A description lacking either sign shows 0.
	    	try
	    	{
	    		getbeanImpostos().getcmbtipoImposto().atualizaLista(this.descricoesImpostos,this.codigosImpostos);
	    		int valor= 0;
	    		int valor2= 0;
	    		valor = this.descricoesImpostos[0].toString().lastIndexOf("-");
	    		valor2 = this.descricoesImpostos[0].toString().lastIndexOf("%");
	    		String teste = "";
	    		CSIDebug.println("valor :"+valor);
	    		if (valor==-1 || valor2==-1){
	    			teste = "0";
	    			CSIBigDecimal valorImposto= new  CSIBigDecimal (teste);
	    			getbeanImpostos().getpercentual().setText(valorImposto.toString());
	    		}
	    		else {
	    			// percentual entre o último "-" e o último "%" da descrição do primeiro imposto
	    			teste = this.descricoesImpostos[0].toString().substring(valor+1,valor2);	    			
	    			teste = teste.replace(',','.');
	    			CSIBigDecimal valorImposto= new  CSIBigDecimal (teste);
	    			getbeanImpostos().getpercentual().setText(valorImposto.toString());
	    		}
	    	}
	    	catch (ExcecaoListasInconsistentes e)
	    	{
	    	}
	    	
	     
	    	// Both form combos are filled from the same arrays, which keeps their indexes aligned
	    	// with descricoesFormas for the lookups in carregaDadosTela.
	    	try
		    {
		    	getbeanFormaRecebimento().getcmbFormaRecebimento().atualizaLista(this.descricoesFormas,this.codigosFormas);
		    }
		    catch (ExcecaoListasInconsistentes ex)
		    {
		    	ex.printStackTrace();
		    }
	    	catch (Exception e)
		    {
		    	e.printStackTrace();
		    }
	    	
			try
		    {
	    		getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().atualizaLista(this.descricoesFormas,this.codigosFormas);
		    }
		    catch (ExcecaoListasInconsistentes ex)
		    {
		    	ex.printStackTrace();
		    }
	    	catch (Exception e)
		    {
		    	e.printStackTrace();
		    }
		    
		// Titles default to 1, 2 and 3 when a constant is absent.
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		try{
			tit1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_FORMA");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			tit2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALOR");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			tit3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_QUANT");
		}catch (ExcecaoObjetoInexistente e3){}
			
		// The title order of form, value and quantity matches the row layout used in
		// carregaDadosTela and montaDado.
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		
		getbeanFormaRecebimento().setTitulosColunas(titulos);
	    getbeanFormaRecebimentoSangria().setTitulosColunas(titulos);
	   
		
	    ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		
	    // The form column is 35 wide with alignment 0, and the value and quantity columns are 10
	    // wide with alignment 2, in the same order as the titles.
	    try{ p1.setLarguraColuna(35);}
	    catch(ExcecaoDadoInvalido de){}
	    try{ p1.setTituloColuna(tit1);}
		catch(ExcecaoDadoInvalido de){}
		try{ p1.setAlinhamento(0);}
	    catch(ExcecaoDadoInvalido de){}
	  
		try{ p2.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setTituloColuna(tit2);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
	   	
		try{ p3.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setTituloColuna(tit3);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}

	
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try{ fila.incluiParametros(p1);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p2);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p3);}
		catch(ExcecaoDadoInvalido de){}

				
		// The payment and sangria tables receive the same queue of column parameters.
		getgenericFormaRecebimento().setParametrosColunas(fila);
		getgenericFormaRecebimentoSangria().setParametrosColunas(fila);
				
		
		
		// Tax titles follow the six-column order of the tax rows, with 1 to 6 as defaults.
		Vector titulos1 = new Vector();
		 titu1 = "1";
		 titu2 = "2";
		 titu3 = "3";
		 titu4 = "4";
		 titu5 = "5";
		 titu6 = "6";
		try{
			titu1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_IMPOSTO");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTO");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu4 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDO");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu5 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu6 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORPERCENTUAL");
		}catch (ExcecaoObjetoInexistente e3){}
			
		titulos1.add(titu1);
		titulos1.add(titu2);
		titulos1.add(titu3);
		titulos1.add(titu4);
		titulos1.add(titu5);
		titulos1.add(titu6);
				
        try{
			getlblCampoCalculado().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CAMPOCALCULADO"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblQtdeItens().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblQtdeCuponsCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblValorDescontos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORDESCONTOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblQtdeItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblDtdeCupons().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblValorItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORITENSCANCELADOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblValorEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORENCARGOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		
		
		getbeanImpostos().setTitulosColunas(titulos1);
		   
		
		// Tax columns: type is 35 wide, gross value 20, and the other four 10 each.
		p1 = new ParametrosFormatacao();
		p2 = new ParametrosFormatacao();
		p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();
		
	    try{ p1.setLarguraColuna(35);}
	    catch(ExcecaoDadoInvalido de){}
	    try{ p1.setTituloColuna(titu1);}
		catch(ExcecaoDadoInvalido de){}
		try{ p1.setAlinhamento(0);}
	    catch(ExcecaoDadoInvalido de){}
	  
		try{ p2.setLarguraColuna(20);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setTituloColuna(titu2);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
	   	
		try{ p3.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setTituloColuna(titu3);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
		
		try{ p4.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p4.setTituloColuna(titu4);}
		catch(ExcecaoDadoInvalido de){}
		try{ p4.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
		
		try{ p5.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p5.setTituloColuna(titu5);}
		catch(ExcecaoDadoInvalido de){}
		try{ p5.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
		
		try{ p6.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p6.setTituloColuna(titu6);}
		catch(ExcecaoDadoInvalido de){}
		try{ p6.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}

	
		
		fila = new FilaParametrosFormatacao();
		try{ fila.incluiParametros(p1);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p2);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p3);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p4);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p5);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p6);}
		catch(ExcecaoDadoInvalido de){}

				
		getgenericImpostos().setParametrosColunas(fila);
        
		// One try covers all these labels, so the first absent constant skips every label after
		// it.
		try{			
			getbeanValorDescontos().internacionaliza(getParamClient().getSimboloMoeda());
			getbeanValorEncargos().internacionaliza(getParamClient().getSimboloMoeda());
			getbeanValorItensCancelados().internacionaliza(getParamClient().getSimboloMoeda());
            getBeanTotalPagamentos().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_TOTALPAGAMENTOS"),getParamClient().getSimboloMoeda());
            getbeanSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_VALORTOTAL"),getParamClient().getSimboloMoeda(),getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADETOTAL"));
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
		catch(ExcecaoObjetoInexistente e1){}

		// The payment table is cleared before its number format is set and before it is linked to
		// its beans.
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
	
		// Links each table to its input bean in both directions and, for payments and sangrias, to
		// a total bean, then calls inicializaTabela. The column parameters were set earlier in
		// this method.
		getgenericImpostos().setIntGeneric(getbeanImpostos());
		getbeanImpostos().setBeanRNN(getgenericImpostos());
		getgenericImpostos().inicializaTabela();
		getgenericFormaRecebimento().setIntGeneric(getbeanFormaRecebimento());
		getbeanFormaRecebimento().setBeanRNN(getgenericFormaRecebimento());
		getgenericFormaRecebimento().setIntValorTotal(getBeanTotalPagamentos());
		getBeanTotalPagamentos().setBeanRNN(getgenericFormaRecebimento());
		getgenericFormaRecebimento().inicializaTabela();
		getgenericFormaRecebimentoSangria().setIntGeneric(getbeanFormaRecebimentoSangria());
	    getbeanFormaRecebimentoSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		getgenericFormaRecebimentoSangria().setIntValorTotal(getbeanSangria());
		getbeanSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		getgenericFormaRecebimentoSangria().inicializaTabela();
		// Icons come from CAMINHO_BASE_DEF as it stands now, so setCaminhoBase must be called
		// before this method to have an effect.
		setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCupons().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCuponsCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItens().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorDescontos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorEncargos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);

		// Gives the payment input bean direct access to the payment total bean.
		getbeanFormaRecebimento().setBeanValorTotal(this.getBeanTotalPagamentos());
	
	}	

	/**
	 * gera as conexoes
	 */
	private void initConnections() throws Exception {
		getbtnCalculo().addActionListener(ivjEventHandler);
		getbrowseLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		// getFrameFechamentoZ builds the frame and, through its content pane, every widget, so the
		// whole tree is created here during construction.
		this.getFrameFechamentoZ().addWindowListener(ivjEventHandler);
	}

	/**
	 * inicializa as conexoes da tela
	 */
	private void initialize() {
 		// Any exception during wiring is discarded by handleException.
 		try {
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * cria um metodo main
	 */
	public static void main(String[] args) {
	}

	/**
	 * monta o objeto dados
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		// Builds a new record from the screen. Keys, the date with the kept time, the authorizer,
		// total de clientes, fiscal data and fundo de troco are copied. The day totals combine the
		// loaded operations, marked exclusao, with new operations marked inclusao, and sangrias
		// and taxes come from their tables. Any exception is printed, and the object is returned
		// as far as it was filled.
		DadosTransFechamentoZ dadosTrans = new DadosTransFechamentoZ();
		try {

			try {
				((DadosTransacao) dadosTrans).setCodigoLoja(getbrowseLoja().getDado(tipoOperacao));
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {e.printStackTrace();}
			
			Data data = gettxtData().getDado(tipoOperacao).getValor();
			Data dataNova = null;
			try {
				if (hora == null){
					hora = new Hora();
				}
				// Combines the day, month and year from the field with the kept time. An invalid
				// part leaves dataNova null, and null is stored.
				dataNova = new Data(data.getDia(),data.getMes(),data.getAno(),hora);
			} catch (ExcecaoAnoInvalido | ExcecaoDiaInvalido | ExcecaoMesInvalido | ExcecaoHoraInvalida ex) {}

			CSIDebug.println(new StringBuffer("*****data***").append(dataNova).toString());
			DadoData dataDado = new DadoData();
			dataDado.setValor(dataNova);
			((DadosTransacao) dadosTrans).setData(dataDado);
			
			try {
				((DadosTransacao) dadosTrans).setNumeroPDV(getbrowserPDV().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {e.printStackTrace();}
			((DadosTransacao) dadosTrans).setNumeroTransacao(gettxtNsu().getDado(tipoOperacao));

			DadoChaveString auto = new DadoChaveString();
			// The authorizer code is wrapped even when blank; validaDadosTela is the check that
			// rejects a blank one.
			auto.setValor(new ChaveString(getbrowserAutorizador().getCodigo()));
			((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);
			
			dadosTrans.setTotalClientes(gettxtTotalClientes().getDado(tipoOperacao)); 
			
			DadoDadosFiscais dadoFiscal = new DadoDadosFiscais();
			DadosFiscais fiscal = new DadosFiscais();
			
			fiscal.setQtdeReducoesDia(gettxtReducoes().getNumeric());
			fiscal.setGtDia(gettxtgrandeTotal().getValor());
			// Coupon numbers are stored as text, so 1234 becomes "1234", which carregaDadosTela
			// parses back. A null field throws NullPointerException here, which ends the build
			// through the outer catch.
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
			
			// Loyalty totals are sent as an empty vector.
			DadoVetor dadoTotalFide = new DadoVetor();
			dadoDia.setTotaisFidelizacao(dadoTotalFide);
			
			//tipo de pagamento corrente
			String pagamento = "";
			// Description of the payment type now selected. Rows of this type are taken from the
			// table, and all other rows from the bean's saved list.
			pagamento = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();

			Vector novosPgtos = new java.util.Vector();
			
			//aqui pega os dados da tela, primeiro remove do vetor de total PA todos as entradas que correspondem ao tipo pag atual
			Vector totalPa = new java.util.Vector();
			totalPa = getbeanFormaRecebimento().getTotalPagamento();
			
			//depurando as informações carregadas
			CSIDebug.println("************* DEBUG Tipo Pagamento******************");
			// Only logs the saved rows.
			for (int j = 0; j < totalPa.size(); j++){
				Vector totalPag = (Vector) totalPa.elementAt(j);
				String cod = (String) totalPag.elementAt(3);
				CSIDebug.println("Pgto-"+cod + "Forma-"+totalPag.elementAt(2));
			}
			CSIDebug.println("************* FIM DEBUG Tipo Pagamento******************");
			
			//se e diferente do corrente, adiciona a lista de saida
			for (int j = 0; j < totalPa.size(); j++){
				Vector totalPag = (Vector) totalPa.elementAt(j);
				String cod = (String) totalPag.elementAt(3);
				if (!cod.equals(pagamento)){
					novosPgtos.add(totalPag);
					CSIDebug.println("Pgto-"+cod + "Forma-"+totalPag.elementAt(2));
				}
			}
			
			//realiza a troca do valores
			totalPa = novosPgtos;
			
			//pegando as linhas completas da tabela de formas de recebimento
			
			//DESCRICAO, (CSIBigDecimal) VALOR ,(Int) QUANT ,(String)PAGAMENTO
			Vector linhasTabela = getgenericFormaRecebimento().getLinhasCompletasTabela();
			DadoOpcaoVetorGenerico dovg = new DadoOpcaoVetorGenerico();
			Vector linha = new Vector();
			CSIDebug.println("************* DEBUG LINHAS COMPLETAS ADICIONANDO ->SIZE="+linhasTabela.size());
			
			// Table rows use the four-column layout of carregaDadosTela and are turned into plain
			// rows of String, CSIBigDecimal, Integer and String. Empty rows are skipped.
			for (int i = 0; i < linhasTabela.size(); i++){
				linha = (Vector) linhasTabela.get(i);
				if (linha != null && linha.size() > 0){
				//verifica se ela e igual a pagamento ativo
				DadoString tipo = (DadoString) linha.elementAt(3);
				String tipoPag = tipo.getValor();
				if (tipoPag.equals(pagamento)){
					//cria os dados do vetor
					int quant = ((DadoInt) linha.elementAt(2)).getValor();
					CSIBigDecimal valor = (CSIBigDecimal) (((DadoCSIBigDecimal)linha.elementAt(1)).getValor());
					DadoString dadoForma = (DadoString)linha.elementAt(0);
					String valorForma = dadoForma.getValor();
					
					Vector total = new Vector();
					total.add(valorForma);
					total.add(valor);
					total.add(new Integer(quant));
					total.add(tipoPag);
					
					totalPa.add(total);
					CSIDebug.println("linha("+i+")->pgto="+tipoPag+" forma="+valorForma);
				}else{
					CSIDebug.println("nao e igual->"+tipoPag);
				}
				}else{
					CSIDebug.println("linha("+i+")-> VAZIA !!!!!!!!!!");
				}
			}
			CSIDebug.println("************* FIM DEBUG LINHAS COMPLETAS ADICIONANDO ");

			CSIDebug.println("************* DEBUG Exclusao dos carregados ******************");
			//muda a operação da informação carregada para EXCLUSAO
			Vector vetTOpe = new java.util.Vector();
			
			// Every loaded operation, kept in vetorTotal, is marked exclusao in place and sent
			// first, so the server receives the old totals for removal followed by the rebuilt
			// ones.
			for (int i = 0; i < vetorTotal.size(); i++){
				DadoOpcaoVetorTotalOperacao opcaoTotal = (DadoOpcaoVetorTotalOperacao) vetorTotal.elementAt(i);
				((DadoOpcaoVetorGeral)opcaoTotal).setTipoOperacao("exclusao");
				vetTOpe.add(opcaoTotal); 
				CSIDebug.println("TipoDeOperacao-"+opcaoTotal.getTipoDeOperacao().getValor()+" operacao->"+((DadoOpcaoVetorGeral)opcaoTotal).getTipoOperacao());
			}			
			CSIDebug.println("************* FIM DEBUG Exclusao dos carregados ******************");
			CSIDebug.println("num de elementos->"+vetTOpe.size());

			
			// Creates one new operation per payment type, in the order of
			// descricoesTiposPagamento. Each gathers all plain rows of its type as receipts and
			// copies the same Outros counters. Example: rows (F1, 10.00, 2, A) and (F2, 5.00, 1,
			// B) with types A and B give two operations with one receipt each.
			for (int i = 0; i < descricoesTiposPagamento.length; i++){
				Vector vetTRec = new java.util.Vector();
				DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
				
				String tipoPag = descricoesTiposPagamento[i];
				CSIDebug.println("\n** ANALISANDO O TIPO PGTO->"+tipoPag);
				for (int j = 0; j < totalPa.size(); j++){
					
					Vector ve = (Vector) totalPa.elementAt(j);
					
					if (ve != null && ve.size() > 0){
						String tipoPag2 = (String) ve.elementAt(3);
						CSIDebug.println("******Tipo de Pagamento vindo do vetor Total Pagamentos->"+tipoPag2);
	
						if(tipoPag.equals(tipoPag2)){
						
							DadoOpcaoVetorTotalRecebimento totalRec = new DadoOpcaoVetorTotalRecebimento();
							TotalRecebimento total = new TotalRecebimento();
							
							// Maps the type description back to its code; the first matching
							// description wins.
							String cod = "";
							for (int h = 0; h < descricoesTiposPagamento.length; h++){
								if (descricoesTiposPagamento[h].equals(tipoPag)){
									cod = codigosTiposPagamento[h];
									break;	
								}
							}
							CSIDebug.println("******Tipo de Pagamento achado na lista->"+cod);
							DadoString dadoPg = new DadoString();
							dadoPg.setValor(cod);
							
							//TOTAL DE OPERACAO
							opcaoTotalOpe.setTipoDeOperacao(dadoPg);
							opcaoTotalOpe.setNumeroCupons(getbeanQtdCupons().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroCuponsCancelados(getbeanQtdCuponsCancelados().gettxtValorNumerico().getDado(tipoOperacao)); 
							opcaoTotalOpe.setNumeroItens(getbeanQtdItens().gettxtValorNumerico().getDado(tipoOperacao)); 
							opcaoTotalOpe.setNumeroItensCancelados(getbeanQtdItensCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setValorItensCancelados(getbeanValorItensCancelados().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorDescontos(getbeanValorDescontos().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorEncargos(getbeanValorEncargos().gettxtValor().getDado(tipoOperacao));
							
							//DESCRICAO, (CSIBigDecimal) VALOR ,(Int) QUANT ,(String)PAGAMENTO
							Integer quant = (Integer) ve.elementAt(2);
							CSIDebug.println("**Quantidade*"+quant);
							total.setQuantidade(quant);
							CSIBigDecimal valor = (CSIBigDecimal) ve.elementAt(1);
							CSIDebug.println("**Valor*"+valor);
							total.setValorMoedaUtilizada(valor);
							try {
								total.setMoedaUtilizada("001");
							} catch (ExcecaoMoedaInvalida e) {
								e.printStackTrace();
							}
							String valorForma = (String) ve.elementAt(0);
							CSIDebug.println("**Forma*"+valorForma);
							String codigoForma = "";
							String formaDesc1 = "";
							// Maps the form description back to its code. If no description
							// matches, the empty code makes parseInt throw NumberFormatException,
							// which ends the build through the outer catch.
							for (int h = 0; h < descricoesFormas.length; h++){
								if (descricoesFormas[h].equals(valorForma)){
									codigoForma = codigosFormas[h];
									formaDesc1 = descricoesFormas[h];
									break;	
								}
							}
							int codForma = Integer.parseInt(codigoForma);
							CSIDebug.println("**Forma Associada*"+codForma);
							total.setFormaAssociada(new ChaveInteira(codForma));
							try {
								total.setIDForma(formaDesc1);
								CSIDebug.println("**ID da Forma*"+formaDesc1);
							} catch (ExcecaoFormasRecebimentoInvalida e1) {}
							
							((DadoOpcaoVetorGeral)totalRec).setTipoOperacao("inclusao");
							totalRec.setValor(total);

							vetTRec.add(totalRec); 
						}//se o tipo e igual
					}else{
						CSIDebug.println("** VETOR VAZIO **");
					}
				}
				
				//salva somente se tem alguma informação no vetor
				if (vetTRec.size() > 0){
					DadoVetor dadoVetTRec = new DadoVetor();
					dadoVetTRec.setValor(vetTRec);
					((DadoOpcaoVetorGeral)opcaoTotalOpe).setTipoOperacao("inclusao");
					opcaoTotalOpe.setTotaisRecebimentos(dadoVetTRec);
					vetTOpe.add(opcaoTotalOpe); 
					CSIDebug.println("Vetor de Opera\u00e7oes ----->"+vetTOpe);
				}
			
			}
			
			
			DadoVetor dadoVetTOpe = new DadoVetor();
			dadoVetTOpe.setValor(vetTOpe); 
			dadoDia.setTotaisOperacoes(dadoVetTOpe);			
			
			//Sangria
			
			DadoVetor dadoVetTRecSangria = new DadoVetor();
			Vector vetTRecSangria = new java.util.Vector();
			
			// Sangria rows are read as option objects, and each keeps its own operation tag, which
			// becomes the tag of its receipt.
			Vector linhasTabelaSangria = getgenericFormaRecebimentoSangria().getLinhasTabela();
			DadoOpcaoVetorGenerico dovgSangria = new DadoOpcaoVetorGenerico();
			Vector linhaSangria = new Vector();
			
			for (int i = 0; i < linhasTabelaSangria.size(); i++){
				DadoOpcaoVetorTotalRecebimento totalRecSangria = new DadoOpcaoVetorTotalRecebimento();
				TotalRecebimento totalSangria = new TotalRecebimento();				
				dovgSangria = (DadoOpcaoVetorGenerico)linhasTabelaSangria.elementAt(i);
					linhaSangria = dovgSangria.getDadosLinha();
					// A row without data still yields a receipt that carries only the row's tag.
					if (linhaSangria != null && linhaSangria.size() > 0){
					
						totalSangria.setQuantidade(((DadoInt)linhaSangria.elementAt(2)).getValor());
						totalSangria.setValorMoedaUtilizada(((DadoCSIBigDecimal)linhaSangria.elementAt(1)).getValor());
						try {
							totalSangria.setMoedaUtilizada("001");
						} catch (ExcecaoMoedaInvalida e2) {
							e2.printStackTrace();
						}
						DadoString dadoFormaSangria = (DadoString)linhaSangria.elementAt(0);
						
						String valorFormaSangria = dadoFormaSangria.getValor();
						String codigoFormaSangria = dadoFormaSangria.getDescricao();
						codigoFormaSangria = valorFormaSangria;
						String formaDesc = "";
						// Looks up the form description in descricoesFormas to get its code and
						// description, as is done for payments.
						for (int j = 0; j < descricoesFormas.length; j++){
							if (descricoesFormas[j].equals(valorFormaSangria)){
								codigoFormaSangria = codigosFormas[j];
								formaDesc = descricoesFormas[j];
								break;	
							}
						}
						int codFormaSangria = Integer.parseInt(codigoFormaSangria);
						totalSangria.setFormaAssociada(new ChaveInteira(codFormaSangria));
						try {
							totalSangria.setIDForma(formaDesc);
						} catch (ExcecaoFormasRecebimentoInvalida e1) {}
					}
						((DadoOpcaoVetorGeral)totalRecSangria).setTipoOperacao(((DadoOpcaoVetorGeral)dovgSangria).getTipoOperacao());
						totalRecSangria.setValor(totalSangria);
						vetTRecSangria.add(totalRecSangria); 
					}
			
			dadoVetTRecSangria.setValor(vetTRecSangria);
			dadoDia.setTotaisSangria(dadoVetTRecSangria);
			
			
			//impostos
			
			DadoVetor dadoVetImpostos = new DadoVetor();
			Vector vetImpostos = new java.util.Vector();
			
			// Taxes are read the same way, with the six columns in the order carregaDadosTela
			// uses.
			Vector linhasTabelaImpostos = getgenericImpostos().getLinhasTabela();
			DadoOpcaoVetorGenerico dovgImpostos = new DadoOpcaoVetorGenerico();
			Vector linhaImpostos = new Vector();
			
			for (int i = 0; i < linhasTabelaImpostos.size(); i++){
				DadoOpcaoVetorTotalImposto dadoTotalImposto = new DadoOpcaoVetorTotalImposto();
				TotalImposto totalImposto = new TotalImposto();				
				dovgImpostos = (DadoOpcaoVetorGenerico)linhasTabelaImpostos.elementAt(i);
					linhaImpostos = dovgImpostos.getDadosLinha();
					if (linhaImpostos != null && linhaImpostos.size() > 0){
						try {
							totalImposto.setTipoImposto(((DadoString)linhaImpostos.elementAt(0)).getValor());
						} catch (ExcecaoStringInvalido e2) {}
						totalImposto.setValorBruto(((DadoCSIBigDecimal)linhaImpostos.elementAt(1)).getValor());
						totalImposto.setValorBrutoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(2)).getValor());
						totalImposto.setValorLiquido(((DadoCSIBigDecimal)linhaImpostos.elementAt(3)).getValor());
						totalImposto.setValorLiquidoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(4)).getValor());
						totalImposto.setValorPercentual(((DadoCSIBigDecimal)linhaImpostos.elementAt(5)).getValor());
					}
						((DadoOpcaoVetorGeral)dadoTotalImposto).setTipoOperacao(((DadoOpcaoVetorGeral)dovgImpostos).getTipoOperacao());
						dadoTotalImposto.setValor(totalImposto);
						vetImpostos.add(dadoTotalImposto); 
					}
			
			dadoVetImpostos.setValor(vetImpostos);
			dadoDia.setTotaisImposto(dadoVetImpostos);
			
			
			//Vendedor
			DadoVetor dadoVendedor = new DadoVetor();
			//gerando em branco
			dadoDia.setTotaisVendedorDia(dadoVendedor);
	
			dadosTrans.setTotalDia(dadoDia);
		 
			return dadosTrans;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dadosTrans;
	}

	/**
	 * Changes the icon base for every screen; the change takes effect on the next
	 * inicializaInternacionalizacao.
	 */
	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}

	/**
	 * Each client setter rejects null with an ExcecaoDadoInvalido carrying a message code, so the
	 * full constructor stops at the first null client.
	 */
	private void setClienteCadastroFormaRecebimento(
			IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
		if(cliForma == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroFormaRecebimento = cliForma;
	}

	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja)
			throws ExcecaoDadoInvalido {
		if(cliLoja == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroPlanoPagamento(
			IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
		if(cliPlano == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroPlanoPagamento = cliPlano;
	}

	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu)
			throws ExcecaoDadoInvalido {
		if(cliUsu == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroUsuario = cliUsu;
	}

	private void setClienteConfComponente(
			IntCadastroConfComponenteGui cliConf) throws ExcecaoDadoInvalido {
		if(cliConf == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroConfComponente = cliConf;
	}

	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
			throws ExcecaoDadoInvalido {
		if(cliDtSrc == null)
			throw new ExcecaoDadoInvalido("GP004");
		this.clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourcePag(
			InterfaceDataSourceComPaginacaoGui cliDtSrc)
			throws ExcecaoDadoInvalido {
		if(cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		this.clienteDataSourcePag = cliDtSrc;
	}

	private void setClienteDescricoes(IntDescricoesGui cliDesc)
			throws ExcecaoDadoInvalido {
		if(cliDesc == null)
			throw new ExcecaoDadoInvalido("GP005");
		this.clienteDescricoes = cliDesc;
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to it are seen here.
	 */
	private void setCodigosFormas(java.lang.String[] codFormas) {
		codigosFormas = codFormas;
	}

	private void setDescricoesFormas(java.lang.String[] descFormas) {
		descricoesFormas = descFormas;
	}

	protected void setImagensBotoes(String caminhoBaseImagens) {
		if(caminhoBaseImagens != null)
			caminhoBaseImagens = caminhoBaseImagens.trim();
		getbtnCalculo().setIcon(
				getImageIcon(caminhoBaseImagens + "calculadora.gif"));
		getbtnCalculo().setDisabledIcon(
				getImageIcon(caminhoBaseImagens + "calculadora_desati.gif"));
	}

	/**
	 * Delegates to the base class's version number.
	 */
	public void setNumeroVersao(int newNumerVersao) {
		setNumVersaoObj(newNumerVersao);
	}

	private void setTiposFormas(int[] tipos) {
		tiposFormas = tipos;
	}

	/**
	 * Completes the key for an alteration. A store is required; without one, a message is shown
	 * and ExcecaoDadoInvalido is thrown. When date, PDV and NSU are all filled, nothing more
	 * happens. Otherwise a paginated search opens, filtered by store plus whichever of date, PDV
	 * and NSU are present. Choosing nothing throws ExcecaoDadoInvalido, and choosing a line copies
	 * its date, PDV and NSU into the fields.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		java.lang.String loja = "";
		if((getbrowseLoja().getCodigo() != null)
				&& (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			com.fensaro.info.datas.Data data = null;
			try {
				data = gettxtData().getDataEditada();
			} catch(ExcecaoDataNaoDigitada exc) {
			}
			java.lang.String pdv = getbrowserPDV().getCodigo();
			java.lang.Integer numero = gettxtNsu().getNumeric();
			CSIBrowserConsultaTransacoes bTrans = null;
			if(data == null) {
				bTrans = criaBrowserFechamentoZ();
				bTrans.setCodLoja(loja);
				if((pdv != null) && (pdv.trim().length() > 0))
					bTrans.setPDV(pdv);
				if(numero != null)
					bTrans.setNumeroTrans(numero.intValue());
			} else {
				// With a date typed, the search opens only when PDV or NSU is absent; a full key
				// skips it.
				if(((pdv == null) || (pdv.trim().length() == 0))
						|| (numero == null)) {
					bTrans = criaBrowserFechamentoZ();
					bTrans.setCodLoja(loja);
					bTrans.setData(data);
				}
				if(bTrans != null) {
					if(pdv != null)
						bTrans.setPDV(pdv);
					if(numero != null)
						bTrans.setNumeroTrans(numero.intValue());
				}
			}
			if(bTrans != null) {
				// A null result makes the check fail, with focus on the store field.
				InterfaceLine linha = bTrans.play(getFrame());
				if(linha == null) {
					getbrowseLoja().requestFocus();
					throw new ExcecaoDadoInvalido();
				} else {
					try {
						// Columns read from the chosen line: 0 store code, 1 date, 2 PDV, 3 NSU.
						com.fensaro.info.datas.Data dataTrans = ((com.fensaro.info.tiposGerais.DadoData) linha
								.getDado(1)).getValor();
						gettxtData().setValor(dataTrans);
						com.fensaro.info.tiposGerais.DadoString dadoPDV = (com.fensaro.info.tiposGerais.DadoString) linha
								.getDado(2);
						java.lang.String codPDV = dadoPDV.getValor();
						com.fensaro.info.tiposGerais.DadoString dadoLoja = (com.fensaro.info.tiposGerais.DadoString) linha
								.getDado(0);
						java.lang.String codLoja = dadoLoja.getValor();
						getbrowserPDV().setCodigo(codPDV);
						try {
							// The PDV description is looked up with the store and PDV codes
							// joined, so store 01 and PDV 3 give 013. A failed lookup keeps the
							// old description.
							java.lang.String descPDV = 
								getClienteDescricoes().buscaDescricaoConfComponente(codLoja + codPDV,
									getParamClient().getIdSessao());
							getbrowserPDV().setDescricao(descPDV);
						} catch(ExcecaoEventoNaoAutorizado exc1) {
						} catch(ExcecaoObjetoInexistente exc1) {
						} catch(ExcecaoComunicacaoComServidor exc1) {
						} catch(ExcecaoErroCAD exc1) {
						}
						int num = ((com.fensaro.info.tiposGerais.DadoInt) linha
								.getDado(3)).getValor();
						gettxtNsu().setValor(num);
					} catch(com.fensaro.services.exceptions.ExcecaoInvalidColumn e) {
						getbrowseLoja().requestFocus();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			getbrowseLoja().requestFocus();
			java.lang.String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch(ExcecaoObjetoInexistente exc) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Checks the key for an inclusion in the order store, PDV, date, showing a message and
	 * throwing ExcecaoDadoInvalido at the first empty part. When the NSU is empty, the server
	 * generates one for the store, date and PDV, and it is written into the NSU field. Server
	 * errors during generation become ExcecaoDadoInvalido.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		java.lang.String loja = "";
		CSIDebug.println("Codigo da loja = " + getbrowseLoja().getCodigo());
		if((getbrowseLoja().getCodigo() != null)
				&& (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			loja = getbrowseLoja().getCodigo();
			java.lang.String pdv = getbrowserPDV().getCodigo();
			com.fensaro.info.datas.Data data = null;
			if((pdv != null) && (pdv.trim().length() != 0)) {
				try {
					data = gettxtData().getDataEditada();
					if(data == null) {
						((JComponent) gettxtData()).requestFocus();
						java.lang.String msg = "";
						try {
							msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
						} catch(ExcecaoObjetoInexistente exc) {
						}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,
								laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				} catch(ExcecaoDataNaoDigitada e) {
					((JComponent) gettxtData()).requestFocus();
					java.lang.String msg = "";
					try {
						msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
					} catch(ExcecaoObjetoInexistente exc) {
					}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,
							laBoOk);
					throw new ExcecaoDadoInvalido();
				}
				// Only an empty NSU triggers generation; a typed NSU is kept as it is.
				if((gettxtNsu().getNumeric() == null)) {
					try {
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroFechamentoZ()
								.getIdentificadorFechamentoZ(loja, data, pdv,
										getSessaoComp());
						gettxtNsu().setValor(identificador);
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> TUDO OK");
					} catch(ExcecaoErroCAD cad) {
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> erroCAD");
						throw new ExcecaoDadoInvalido();
					} catch(ExcecaoComunicacaoComServidor e) {
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
				}
			} else {
				getbrowserPDV().requestFocus();
				java.lang.String msg = "";
				try {
					msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
				} catch(ExcecaoObjetoInexistente exc) {
				}
				getMsg()
					.mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
		} else {
			java.lang.String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch(ExcecaoObjetoInexistente exc) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Checks store, date, PDV and authorizer independently. Each empty one gets its own message
	 * and focus, so focus ends on the last empty field, and the result is false if any was empty.
	 * Example: an empty store and an empty authorizer show two messages and return false, with
	 * focus on the authorizer.
	 */
	public boolean validaDadosTela() {
		java.lang.String msg = "";
		boolean retorno = true;
		if(getbrowseLoja().getCodigo().trim().equals("")) {
			getbrowseLoja().requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		if(((JTextComponent) gettxtData()).getText().trim().equals("")) {
			((JComponent) gettxtData()).requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		if(getbrowserPDV().getCodigo().trim().equals("")) {
			getbrowserPDV().requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		if(getbrowserAutorizador().getCodigo().trim().equals("")) {
			getbrowserAutorizador().requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_AUTORIZADOR");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		return retorno;
	}

	private BeanImpostos ivjbeanImpostos = null;

	private JPanel ivjDadosFiscais = null;

	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCancelamento = null;

	private CSIFrame ivjFrameFechamentoZ = null;

	private CSIGenericRelacionamentoNNCompleto ivjgenericImpostos = null;

	private JPanel ivjImpostos = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblCodigoPrimeiroCupomFiscal = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblCodigoUltimoCupomFiscal = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblDescontos = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblGrandeTotal = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblGrandeTotalDiaAnterior = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblReducoes = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblVendaBruta = null;

	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigoPrimeiroCupomFiscal = null;

	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigoUltimoCupomFiscal = null;

	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtDescontos = null;

	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtVendaBruta = null;

	/**
	 * Builds the paginated, filtered search over Fechamento Z transactions, with labels from the
	 * constants, or empty text when a key is absent. Any failure during construction is printed
	 * and null is returned.
	 */
	private CSIBrowserConsultaTransacoes criaBrowserFechamentoZ() {
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		java.lang.String labelLoja = "";
		java.lang.String labelPDV = "";
		java.lang.String labelData = "";
		java.lang.String labelNSU = "";
		try {
			labelLoja = getConstantes().busca("FECHAMENTOZ_LB_LOJA");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			labelData = getConstantes().busca("FECHAMENTOZ_LB_DATA");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			labelPDV = getConstantes().busca("FECHAMENTOZ_LB_PDV");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			labelNSU = getConstantes().busca("FECHAMENTOZ_LB_NSU");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
			java.lang.String[] listaOpcoes = new java.lang.String[1];
			listaOpcoes[0] = labelLoja;
			java.lang.String[] listaCod = new java.lang.String[1];
			listaCod[0] = "BUSCA_TRANS_FECHAMENTOZ_PAGINADA";
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli,
					listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV,
					labelNSU);
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
			"TITULO_BROWSER_FECHAMENTOZ"));
		} catch(java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	public void frameFechamentoZ_WindowOpened(
			java.awt.event.WindowEvent windowEvent) {
	}

	/**
	 * Tax input bean, with its size fixed at 540 by 110 pixels.
	 */
	private BeanImpostos getbeanImpostos() {
		if(ivjbeanImpostos == null) {
			try {
				ivjbeanImpostos = new com.fensaro.components.gui.telaFechamentoZ.BeanImpostos();
				ivjbeanImpostos.setName("beanImpostos");
				ivjbeanImpostos.setPreferredSize(new java.awt.Dimension(540,
						110));
				ivjbeanImpostos
					.setMaximumSize(new java.awt.Dimension(540, 110));
				ivjbeanImpostos
					.setMinimumSize(new java.awt.Dimension(540, 110));
			} catch(java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanImpostos;
	}

	private IntCadastroFechamentoZGui getClienteCadastroFechamentoZ() {
		return clienteCadastroFechamentoZ;
	}

	/**
	 * Fiscal data tab in a four-column grid: row 0 grand total and previous grand total; 1
	 * reductions; 2 gross sales and discounts; 3 first and last coupon; 4 cancellation count and
	 * value; 5 the empty JPanel3 taking the spare space.
	 */
	private JPanel getDadosFiscais()
	{
		if (ivjDadosFiscais == null)
		{
			try
			{
				ivjDadosFiscais = new JPanel();
				ivjDadosFiscais.setName("DadosFiscais");
				ivjDadosFiscais.setLayout(new GridBagLayout());

				GridBagConstraints constraintslblReducoes = new GridBagConstraints();
				constraintslblReducoes.gridx = 0; constraintslblReducoes.gridy = 1;
				constraintslblReducoes.anchor = GridBagConstraints.WEST;
				constraintslblReducoes.insets = new Insets(6, 12, 0, 6);
				getDadosFiscais().add(getlblReducoes(), constraintslblReducoes);

				GridBagConstraints constraintslblGrandeTotal = new GridBagConstraints();
				constraintslblGrandeTotal.gridx = 0; constraintslblGrandeTotal.gridy = 0;
				constraintslblGrandeTotal.anchor = GridBagConstraints.WEST;
				constraintslblGrandeTotal.insets = new Insets(12, 12, 0, 6);
				getDadosFiscais().add(getlblGrandeTotal(), constraintslblGrandeTotal);

				GridBagConstraints constraintslblCodigoPrimeiroCupomFiscal = new GridBagConstraints();
				constraintslblCodigoPrimeiroCupomFiscal.gridx = 0; constraintslblCodigoPrimeiroCupomFiscal.gridy = 3;
				constraintslblCodigoPrimeiroCupomFiscal.insets = new Insets(6, 12, 0, 6);
				getDadosFiscais().add(getlblCodigoPrimeiroCupomFiscal(), constraintslblCodigoPrimeiroCupomFiscal);

				GridBagConstraints constraintstxtCodigoPrimeiroCupomFiscal = new GridBagConstraints();
				constraintstxtCodigoPrimeiroCupomFiscal.gridx = 1; constraintstxtCodigoPrimeiroCupomFiscal.gridy = 3;
				constraintstxtCodigoPrimeiroCupomFiscal.gridwidth = 2;
				constraintstxtCodigoPrimeiroCupomFiscal.anchor = GridBagConstraints.WEST;
				constraintstxtCodigoPrimeiroCupomFiscal.insets = new Insets(6, 0, 0, 12);
				getDadosFiscais().add(gettxtCodigoPrimeiroCupomFiscal(), constraintstxtCodigoPrimeiroCupomFiscal);

				GridBagConstraints constraintslblGrandeTotalDiaAnterior = new GridBagConstraints();
				constraintslblGrandeTotalDiaAnterior.gridx = 2; constraintslblGrandeTotalDiaAnterior.gridy = 0;
				constraintslblGrandeTotalDiaAnterior.anchor = GridBagConstraints.WEST;
				constraintslblGrandeTotalDiaAnterior.insets = new Insets(12, 0, 0, 6);
				getDadosFiscais().add(getlblGrandeTotalDiaAnterior(), constraintslblGrandeTotalDiaAnterior);

				GridBagConstraints constraintslblCodigoUltimoCupomFiscal = new GridBagConstraints();
				constraintslblCodigoUltimoCupomFiscal.gridx = 2; constraintslblCodigoUltimoCupomFiscal.gridy = 3;
				constraintslblCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
				constraintslblCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 6);
				getDadosFiscais().add(getlblCodigoUltimoCupomFiscal(), constraintslblCodigoUltimoCupomFiscal);

				GridBagConstraints constraintstxtCodigoUltimoCupomFiscal = new GridBagConstraints();
				constraintstxtCodigoUltimoCupomFiscal.gridx = 3; constraintstxtCodigoUltimoCupomFiscal.gridy = 3;
				constraintstxtCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
				constraintstxtCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 12);
				getDadosFiscais().add(gettxtCodigoUltimoCupomFiscal(), constraintstxtCodigoUltimoCupomFiscal);

				GridBagConstraints constraintslblQtdCancelamento = new GridBagConstraints();
				constraintslblQtdCancelamento.gridx = 0; constraintslblQtdCancelamento.gridy = 4;
				constraintslblQtdCancelamento.anchor = GridBagConstraints.WEST;
				constraintslblQtdCancelamento.insets = new Insets(6, 12, 0, 6);
				getDadosFiscais().add(getlblQtdCancelamento(), constraintslblQtdCancelamento);

				GridBagConstraints constraintstxtCancelamento = new GridBagConstraints();
				constraintstxtCancelamento.gridx = 1; constraintstxtCancelamento.gridy = 4;
				constraintstxtCancelamento.anchor = GridBagConstraints.WEST;
				constraintstxtCancelamento.insets = new Insets(6, 0, 0, 6);
				getDadosFiscais().add(gettxtCancelamento(), constraintstxtCancelamento);

				GridBagConstraints constraintslblVendaBruta = new GridBagConstraints();
				constraintslblVendaBruta.gridx = 0; constraintslblVendaBruta.gridy = 2;
				constraintslblVendaBruta.anchor = GridBagConstraints.WEST;
				constraintslblVendaBruta.insets = new Insets(12, 12, 0, 6);
				getDadosFiscais().add(getlblVendaBruta(), constraintslblVendaBruta);

				GridBagConstraints constraintstxtVendaBruta = new GridBagConstraints();
				constraintstxtVendaBruta.gridx = 1; constraintstxtVendaBruta.gridy = 2;
				constraintstxtVendaBruta.anchor = GridBagConstraints.WEST;
				constraintstxtVendaBruta.insets = new Insets(12, 0, 0, 6);
				getDadosFiscais().add(gettxtVendaBruta(), constraintstxtVendaBruta);

				GridBagConstraints constraintslblDescontos = new GridBagConstraints();
				constraintslblDescontos.gridx = 2; constraintslblDescontos.gridy = 2;
				constraintslblDescontos.anchor = GridBagConstraints.WEST;
				constraintslblDescontos.insets = new Insets(12, 0, 0, 6);
				getDadosFiscais().add(getlblDescontos(), constraintslblDescontos);

				GridBagConstraints constraintstxtDescontos = new GridBagConstraints();
				constraintstxtDescontos.gridx = 3; constraintstxtDescontos.gridy = 2;
				constraintstxtDescontos.anchor = GridBagConstraints.WEST;
				constraintstxtDescontos.insets = new Insets(12, 0, 0, 12);
				getDadosFiscais().add(gettxtDescontos(), constraintstxtDescontos);

				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 5;
				constraintsJPanel3.gridwidth = 5;
				constraintsJPanel3.fill = GridBagConstraints.BOTH;
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.weighty = 1.0;
				constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
				getDadosFiscais().add(getJPanel3(), constraintsJPanel3);

				GridBagConstraints constraintslbtotalCancelamento = new GridBagConstraints();
				constraintslbtotalCancelamento.gridx = 2; constraintslbtotalCancelamento.gridy = 4;
				constraintslbtotalCancelamento.anchor = GridBagConstraints.WEST;
				constraintslbtotalCancelamento.insets = new Insets(6, 0, 0, 6);
				getDadosFiscais().add(getlbtotalCancelamento(), constraintslbtotalCancelamento);

				GridBagConstraints constraintsmnCancelamento = new GridBagConstraints();
				constraintsmnCancelamento.gridx = 3; constraintsmnCancelamento.gridy = 4;
				constraintsmnCancelamento.anchor = GridBagConstraints.WEST;
				constraintsmnCancelamento.insets = new Insets(6, 0, 0, 12);
				getDadosFiscais().add(getmnCancelamento(), constraintsmnCancelamento);

				GridBagConstraints constraintstxtgrandeTotal = new GridBagConstraints();
				constraintstxtgrandeTotal.gridx = 1; constraintstxtgrandeTotal.gridy = 0;
				constraintstxtgrandeTotal.anchor = GridBagConstraints.WEST;
				constraintstxtgrandeTotal.insets = new Insets(12, 0, 0, 12);
				getDadosFiscais().add(gettxtgrandeTotal(), constraintstxtgrandeTotal);

				GridBagConstraints constraintstxtGrandeTotalAnterior = new GridBagConstraints();
				constraintstxtGrandeTotalAnterior.gridx = 3; constraintstxtGrandeTotalAnterior.gridy = 0;
				constraintstxtGrandeTotalAnterior.anchor = GridBagConstraints.WEST;
				constraintstxtGrandeTotalAnterior.weightx = 1.0;
				constraintstxtGrandeTotalAnterior.insets = new Insets(12, 0, 0, 12);
				getDadosFiscais().add(gettxtGrandeTotalAnterior(), constraintstxtGrandeTotalAnterior);

				GridBagConstraints constraintstxtReducoes = new GridBagConstraints();
				constraintstxtReducoes.gridx = 1; constraintstxtReducoes.gridy = 1;
				constraintstxtReducoes.anchor = GridBagConstraints.WEST;
				constraintstxtReducoes.insets = new Insets(6, 0, 0, 0);
				getDadosFiscais().add(gettxtReducoes(), constraintstxtReducoes);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjDadosFiscais;
	}

	/**
	 * The screen's window: created hidden, disposed on close, placed at 15,20 with a size of 680
	 * by 650 pixels, and given the content pane built by getCSIFrameContentPane.
	 */
	private CSIFrame getFrameFechamentoZ()
	{
		if (ivjFrameFechamentoZ == null)
		{
			try
			{
				ivjFrameFechamentoZ = new CSIFrame();
				ivjFrameFechamentoZ.setName("FrameFechamentoZ");
				ivjFrameFechamentoZ.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjFrameFechamentoZ.setBounds(15, 20, 680, 650);
				ivjFrameFechamentoZ.settelaPrincipalCadastro(true);
				ivjFrameFechamentoZ.setVisible(false);
				ivjFrameFechamentoZ.setTitle("Tela de Manutenção de Fechamento Z");
				// The field is already set, so this call returns the same frame instead of
				// recursing.
				getFrameFechamentoZ().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjFrameFechamentoZ;
	}

	/**
	 * Tax table; inicializaInternacionalizacao links it to beanImpostos.
	 */
	private CSIGenericRelacionamentoNNCompleto getgenericImpostos()
	{
		if (ivjgenericImpostos == null)
		{
			try
			{
				ivjgenericImpostos = new CSIGenericRelacionamentoNNCompleto();
				ivjgenericImpostos.setName("genericImpostos");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjgenericImpostos;
	}

	/**
	 * Taxes tab: the input bean sits above and the table below, taking the spare space.
	 */
	private JPanel getImpostos()
	{
		if (ivjImpostos == null)
		{
			try
			{
				ivjImpostos = new JPanel();
				ivjImpostos.setName("Impostos");
				ivjImpostos.setLayout(new GridBagLayout());

				GridBagConstraints constraintsbeanImpostos = new GridBagConstraints();
				constraintsbeanImpostos.gridx = 0; constraintsbeanImpostos.gridy = 0;
				constraintsbeanImpostos.gridwidth = 2;
				constraintsbeanImpostos.anchor = GridBagConstraints.WEST;
				constraintsbeanImpostos.weightx = 1.0;
				constraintsbeanImpostos.insets = new Insets(12, 12, 0, 12);
				getImpostos().add(getbeanImpostos(), constraintsbeanImpostos);

				GridBagConstraints constraintsgenericImpostos = new GridBagConstraints();
				constraintsgenericImpostos.gridx = 0; constraintsgenericImpostos.gridy = 1;
				constraintsgenericImpostos.fill = GridBagConstraints.BOTH;
				constraintsgenericImpostos.anchor = GridBagConstraints.WEST;
				constraintsgenericImpostos.weightx = 1.0;
				constraintsgenericImpostos.weighty = 1.0;
				constraintsgenericImpostos.insets = new Insets(6, 12, 0, 12);
				getImpostos().add(getgenericImpostos(), constraintsgenericImpostos);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjImpostos;
	}

	private CSILabel getlblCodigoPrimeiroCupomFiscal()
	{
		if (ivjlblCodigoPrimeiroCupomFiscal == null)
		{
			try
			{
				ivjlblCodigoPrimeiroCupomFiscal = new CSILabel();
				ivjlblCodigoPrimeiroCupomFiscal.setName("lblCodigoPrimeiroCupomFiscal");
				ivjlblCodigoPrimeiroCupomFiscal.setText("Código do Primeiro Cupom Fiscal");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoPrimeiroCupomFiscal;
	}

	private CSILabel getlblCodigoUltimoCupomFiscal()
	{
		if (ivjlblCodigoUltimoCupomFiscal == null)
		{
			try
			{
				ivjlblCodigoUltimoCupomFiscal = new CSILabel();
				ivjlblCodigoUltimoCupomFiscal.setName("lblCodigoUltimoCupomFiscal");
				ivjlblCodigoUltimoCupomFiscal.setText("Código do Último Cupom Fiscal");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoUltimoCupomFiscal;
	}

	private CSILabel getlblDescontos()
	{
		if (ivjlblDescontos == null)
		{
			try
			{
				ivjlblDescontos = new CSILabel();
				ivjlblDescontos.setName("lblDescontos");
				ivjlblDescontos.setText("Descontos");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblDescontos;
	}

	private CSILabel getlblGrandeTotal()
	{
		if (ivjlblGrandeTotal == null)
		{
			try
			{
				ivjlblGrandeTotal = new CSILabel();
				ivjlblGrandeTotal.setName("lblGrandeTotal");
				ivjlblGrandeTotal.setText("Grande Total");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotal;
	}

	private CSILabel getlblGrandeTotalDiaAnterior()
	{
		if (ivjlblGrandeTotalDiaAnterior == null)
		{
			try
			{
				ivjlblGrandeTotalDiaAnterior = new CSILabel();
				ivjlblGrandeTotalDiaAnterior.setName("lblGrandeTotalDiaAnterior");
				ivjlblGrandeTotalDiaAnterior.setText("Grande Total Dia Anterior");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotalDiaAnterior;
	}

	private CSILabel getlblReducoes()
	{
		if (ivjlblReducoes == null)
		{
			try
			{
				ivjlblReducoes = new CSILabel();
				ivjlblReducoes.setName("lblReducoes");
				ivjlblReducoes.setText("Reduções");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblReducoes;
	}

	private CSILabel getlblVendaBruta()
	{
		if (ivjlblVendaBruta == null)
		{
			try
			{
				ivjlblVendaBruta = new CSILabel();
				ivjlblVendaBruta.setName("lblVendaBruta");
				ivjlblVendaBruta.setText("Venda Bruta");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblVendaBruta;
	}

	private CSINumeric gettxtCancelamento()
	{
		if (ivjtxtCancelamento == null)
		{
			try
			{
				ivjtxtCancelamento = new CSINumeric();
				ivjtxtCancelamento.setName("txtCancelamento");
				ivjtxtCancelamento.setTamanho(5);
				ivjtxtCancelamento.setTabOrder(10);
				ivjtxtCancelamento.setValorDefault(new Integer(0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCancelamento;
	}

	private CSINumeric gettxtCodigoPrimeiroCupomFiscal()
	{
		if (ivjtxtCodigoPrimeiroCupomFiscal == null)
		{
			try
			{
				ivjtxtCodigoPrimeiroCupomFiscal = new CSINumeric();
				ivjtxtCodigoPrimeiroCupomFiscal.setName("txtCodigoPrimeiroCupomFiscal");
				ivjtxtCodigoPrimeiroCupomFiscal.setTamanho(10);
				ivjtxtCodigoPrimeiroCupomFiscal.setValorDefault(new Integer(0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoPrimeiroCupomFiscal;
	}

	private CSINumeric gettxtCodigoUltimoCupomFiscal()
	{
		if (ivjtxtCodigoUltimoCupomFiscal == null)
		{
			try
			{
				ivjtxtCodigoUltimoCupomFiscal = new CSINumeric();
				ivjtxtCodigoUltimoCupomFiscal.setName("txtCodigoUltimoCupomFiscal");
				ivjtxtCodigoUltimoCupomFiscal.setTamanho(10);
				ivjtxtCodigoUltimoCupomFiscal.setValorDefault(new Integer(0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoUltimoCupomFiscal;
	}

	private CSIMoney gettxtDescontos()
	{
		if (ivjtxtDescontos == null)
		{
			try
			{
				ivjtxtDescontos = new CSIMoney();
				ivjtxtDescontos.setName("txtDescontos");
				ivjtxtDescontos.setValorDefault(new CSIBigDecimal("0.00"));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtDescontos;
	}

	private CSIMoney gettxtVendaBruta()
	{
		if (ivjtxtVendaBruta == null)
		{
			try
			{
				ivjtxtVendaBruta = new CSIMoney();
				ivjtxtVendaBruta.setName("txtVendaBruta");
				ivjtxtVendaBruta.setValorDefault(new CSIBigDecimal("0.00"));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtVendaBruta;
	}

	/**
	 * Define o cliente de CadastroFechamentoZ
	 * @param cliFecha objeto que implementa a interface 
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	 */
	private void setClienteCadastroFechamentoZ(IntCadastroFechamentoZGui cliFecha)
		throws ExcecaoDadoInvalido{
			
		if(cliFecha == null){
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroFechamentoZ = cliFecha;
		
	}

	private IntCadastroPercentualImpostoGui clienteCadastroImposto;

	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	private String[] idsFormas = null;

	private javax.swing.JPanel ivjJPanel3 = null;

	private javax.swing.JPanel ivjJPanel4 = null;

	private CSILabel ivjlblQtdCancelamento = null;

	private CSILabel ivjlbtotalCancelamento = null;

	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnCancelamento = null;

	/**
	 * Full constructor. It stores each client through its null-rejecting setter, so the first null
	 * aborts construction with ExcecaoDadoInvalido. It then keeps the form and tax arrays, wires
	 * the listeners, records the access flags and applies them to the buttons.
	 */
	public TelaFechamentoZ(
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
		boolean acessoBus)
			throws ExcecaoDadoInvalido {
		super(pCliente, newClienteEntradaLote);
		setClienteCadastroFechamentoZ(cliFecha);
		setClienteDataSource(dtSrc);
		setClienteDataSourcePag(dtSrcPag);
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
		// Each tipFormas entry must be numeric, since Integer.valueOf throws NumberFormatException
		// otherwise.
		int[] tipos = new int[tipFormas.length];
		for(int i = 0; i < tipFormas.length; i++){
			tipos[i] = Integer.valueOf(tipFormas[i]).intValue();	
		}
		// initialize runs after the clients are set and before the flags are stored;
		// habilitaOperacoes applies the flags last.
		initialize();
		this.acessoAltera = acessoAlt;
		this.acessoExclui = acessoExc;
		this.acessoConsulta = acessoBus;
		this.acessoInclui = acessoInc;
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	 /**
	  * Return the beanQtdCupons property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdCupons() {
	  // Outros counter bean. calculaFechamento writes its label, while carregaDadosTela and
	  // montaDado use its input field; the other counter beans below follow the same split.
	  if (ivjbeanQtdCupons == null) {
	   try {
	    ivjbeanQtdCupons = new BeanOutrosNumerico();
	    ivjbeanQtdCupons.setName("beanQtdCupons");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdCupons;
	 }

	 /**
	  * Return the beanQtdCuponsCancelados property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdCuponsCancelados() {
	  if (ivjbeanQtdCuponsCancelados == null) {
	   try {
	    ivjbeanQtdCuponsCancelados = new BeanOutrosNumerico();
	    ivjbeanQtdCuponsCancelados.setName("beanQtdCuponsCancelados");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdCuponsCancelados;
	 }

	 /**
	  * Return the beanQtdItens property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdItens() {
	  if (ivjbeanQtdItens == null) {
	   try {
	    ivjbeanQtdItens = new BeanOutrosNumerico();
	    ivjbeanQtdItens.setName("beanQtdItens");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdItens;
	 }

	 /**
	  * Return the beanQtdItensCancelados property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdItensCancelados() {
	  if (ivjbeanQtdItensCancelados == null) {
	   try {
	    ivjbeanQtdItensCancelados = new BeanOutrosNumerico();
	    ivjbeanQtdItensCancelados.setName("beanQtdItensCancelados");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdItensCancelados;
	 }

	 /**
	  * Return the beanValorDescontos property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor
	  */
	 private BeanOutrosValor getbeanValorDescontos() {
	  // Outros money bean; inicializaInternacionalizacao gives it the currency symbol, as it does
	  // for the encargos and itens cancelados beans.
	  if (ivjbeanValorDescontos == null) {
	   try {
	    ivjbeanValorDescontos = new BeanOutrosValor();
	    ivjbeanValorDescontos.setName("beanValorDescontos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanValorDescontos;
	 }

	 /**
	  * Return the beanValorEncargos property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor
	  */
	 private BeanOutrosValor getbeanValorEncargos() {
	  if (ivjbeanValorEncargos == null) {
	   try {
	    ivjbeanValorEncargos = new BeanOutrosValor();
	    ivjbeanValorEncargos.setName("beanValorEncargos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanValorEncargos;
	 }

	 /**
	  * Return the beanValorItensCancelados property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor
	  */
	 private BeanOutrosValor getbeanValorItensCancelados() {
	  if (ivjbeanValorItensCancelados == null) {
	   try {
	    ivjbeanValorItensCancelados = new BeanOutrosValor();
	    ivjbeanValorItensCancelados.setName("beanValorItensCancelados");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanValorItensCancelados;
	 }

	 /**
	  * Return the clienteCadastroTransacaoFechamentoLojaPDV property value.
	  * @return com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui
	  */
	 private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
	  // Returns the stored client, which is null on a screen built with the no-arg constructor.
	  IntCadastroTransacaoFechamentoLojaPDVGui ivjclienteCadastroTransacaoFechamentoLojaPDV1 = null;
	  ivjclienteCadastroTransacaoFechamentoLojaPDV1 = clienteCadastroTransacaoFechamentoLojaPDV;
	  return ivjclienteCadastroTransacaoFechamentoLojaPDV1;
	 }

	 /**
	  * Return the JPanel3 property value.
	  * @return javax.swing.JPanel
	  */
	 private JPanel getJPanel3() {
	  // Empty panel without a layout manager, used only as filler in the fiscal tab; JPanel4 plays
	  // the same role in the Outros tab.
	  if (ivjJPanel3 == null) {
	   try {
	    ivjJPanel3 = new javax.swing.JPanel();
	    ivjJPanel3.setName("JPanel3");
	    ivjJPanel3.setLayout(null);
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjJPanel3;
	 }

	 /**
	  * Return the JPanel4 property value.
	  * @return javax.swing.JPanel
	  */
	 private javax.swing.JPanel getJPanel4() {
	  if (ivjJPanel4 == null) {
	   try {
	    ivjJPanel4 = new javax.swing.JPanel();
	    ivjJPanel4.setName("JPanel4");
	    ivjJPanel4.setLayout(null);
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjJPanel4;
	 }

	 /**
	  * Return the lblQtdCancelamento property value.
	  * @return com.fensaro.services.gui.basicComponents.CSILabel
	  */
	 private CSILabel getlblQtdCancelamento() {
	  if (ivjlblQtdCancelamento == null) {
	   try {
	    ivjlblQtdCancelamento = new CSILabel();
	    ivjlblQtdCancelamento.setName("lblQtdCancelamento");
	    ivjlblQtdCancelamento.setText("Qtde de Cancelamentos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjlblQtdCancelamento;
	 }

	 /**
	  * Return the lbtotalCancelamento property value.
	  * @return com.fensaro.services.gui.basicComponents.CSILabel
	  */
	 private CSILabel getlbtotalCancelamento() {
	  if (ivjlbtotalCancelamento == null) {
	   try {
	    ivjlbtotalCancelamento = new CSILabel();
	    ivjlbtotalCancelamento.setName("lbtotalCancelamento");
	    ivjlbtotalCancelamento.setText("Total de Cancelamentos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjlbtotalCancelamento;
	 }

	 /**
	  * Return the mnCancelamento property value.
	  * @return com.fensaro.services.gui.dataInput.CSIMoney
	  */
	 private CSIMoney getmnCancelamento() {
	  if (ivjmnCancelamento == null) {
	   try {
	    ivjmnCancelamento = new com.fensaro.services.gui.dataInput.CSIMoney();
	    ivjmnCancelamento.setName("mnCancelamento");
	    ivjmnCancelamento.setDigitsBeforeDP(11);
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjmnCancelamento;
	 }

	 /**
	  * Define o cliente de CadastroPercentualImposto
	  * @param cliImposto com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui
	  * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	  */
	 private void setClienteCadastroImposto(IntCadastroPercentualImpostoGui cliImposto)
	  throws ExcecaoDadoInvalido {
	   
	  if(cliImposto == null){
	   throw new ExcecaoDadoInvalido("MR022");
		}
	  this.clienteCadastroImposto = cliImposto;
	  
	 }

	 /**
	  * Define o cliente de CadastroTransacaoFechamentoLojaPDV
	  * @param cliTrans com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui
	  * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	  */
	 private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
	  throws ExcecaoDadoInvalido {
	  
		if(cliTrans == null){
	  	throw new ExcecaoDadoInvalido("MR022");
		}
	  this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	  
	 }

	 /**
	  * Define os codigos dos impostos
	  * @param codImpostos
	  */
	 private void setCodigosImpostos(String[] codImpostos) {
	  this.codigosImpostos = codImpostos;
	 }

	 /**
	  * Define as descricoes dos impostos
	  * @param descImpostos
	  */
	 private void setDescricoesImpostos(String[] descImpostos) {
	  this.descricoesImpostos = descImpostos;
	 }

	 /**
	  * Define os ids das formas de pagamento
	  * @param idsFormas
	  */
	 private void setIdsFormas(String[] idsFormas) {
	  this.idsFormas = idsFormas;
	 }

	 /**
	  * Deixa apenas a consulta habilitada quando a loja
	  * ja tem fechamento no dia informado
	  *
	  */
	 private void verificaAcesso() {
	  // A true answer keeps only search enabled, as far as acessoConsulta allows. A false answer
	  // changes nothing, leaving whatever earlier calls enabled. A server error or an empty date
	  // also leaves the buttons as they were.
	  try {
	   boolean reg =
	    getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia(
	     gettxtData().getDataEditada(),
	     getbrowseLoja().getCodigo(),
	     getParamClient().getIdSessao());
	   if (reg) {
	    habilitaOperacoes(false, false, false, acessoConsulta);
	   }
	  } catch (ExcecaoComunicacaoComServidor e) {
	  } catch (ExcecaoDataNaoDigitada e) {
	  } catch (ExcecaoErroCAD e) {
	  }
	 }

	private com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria ivjbeanFormaRecebimentoSangria =
		null;

	/**
	 * Read-only date of the last alteration, filled by carregaDadosTela and cleared by
	 * ajustaFocoBotoesControle.
	 */
	private CSIDate ivjdtUltimaAlteracao = null;

	private CSILabel ivjlbDataUltimaAlteracao = null;

	private CSILabel ivjlbMensagemAlteracao = null;

	/**
	 * Status label, hidden unless the loaded record is excluida or cancelada.
	 */
	private CSILabel ivjlbStatus = null;

	private CSILabel ivjtraco = null;

	private CSIMoney ivjtxtgrandeTotal = null;

	private CSIMoney ivjtxtGrandeTotalAnterior = null;

	/**
	 * Time of the last alteration; carregaDadosTela disables it after filling it.
	 */
	private CSITime ivjtxthora = null;

	private CSINumeric ivjtxtReducoes = null;

	/**
	 * Return the beanFormaRecebimentoSangria property value.
	 * @return com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria getbeanFormaRecebimentoSangria() {
		if (ivjbeanFormaRecebimentoSangria == null) {
			try {
				ivjbeanFormaRecebimentoSangria = new com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria();
				ivjbeanFormaRecebimentoSangria.setName("beanFormaRecebimentoSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimentoSangria;
	}

	/**
	 * Return the beanSangria property value.
	 * @return com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo getbeanSangria() {
		// Sangria totals bean; ajustaFocoBotoesControle resets its value text to 0,00 and its
		// quantity to 0.
		if (ivjbeanSangria == null) {
			try {
				ivjbeanSangria = new com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo();
				ivjbeanSangria.setName("beanSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanSangria;
	}

	/**
	 * Return the BeanTotalPagamentos property value.
	 * @return com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal getBeanTotalPagamentos() {
		// Payment total bean, linked to the payment table and to the payment input bean in
		// inicializaInternacionalizacao.
		if (ivjBeanTotalPagamentos == null) {
			try {
				ivjBeanTotalPagamentos = new com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal();
				ivjBeanTotalPagamentos.setName("BeanTotalPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBeanTotalPagamentos;
	}

	/**
	 * Return the dtUltimaAlteracao property value.
	 * @return CSIDate
	 */
	private com.fensaro.services.gui.dataInput.CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}

	/**
	 * Return the lbDataUltimaAlteracao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("Data Ultima Alteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	/**
	 * Return the lbMensagemAlteracao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbMensagemAlteracao() {
		// Alteration message, hidden when created and again after every load or reset.
		if (ivjlbMensagemAlteracao == null) {
			try {
				ivjlbMensagemAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbMensagemAlteracao.setName("lbMensagemAlteracao");
				ivjlbMensagemAlteracao.setText("");
				ivjlbMensagemAlteracao.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagemAlteracao;
	}

	/**
	 * Return the lbStatus property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("");
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	/**
	 * Return the traco property value.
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
	 * Return the txtgrandeTotal property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtgrandeTotal() {
		// The grand total fields start at 0.00 through setValor, while the other money fields use
		// setValorDefault.
		if (ivjtxtgrandeTotal == null) {
			try {
				ivjtxtgrandeTotal = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtgrandeTotal.setName("txtgrandeTotal");
				ivjtxtgrandeTotal.setValor(new com.fensaro.util.CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtgrandeTotal;
	}

	/**
	 * Return the txtGrandeTotalAnterior property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtGrandeTotalAnterior() {
		if (ivjtxtGrandeTotalAnterior == null) {
			try {
				ivjtxtGrandeTotalAnterior = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtGrandeTotalAnterior.setName("txtGrandeTotalAnterior");
				ivjtxtGrandeTotalAnterior.setValor(new com.fensaro.util.CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtGrandeTotalAnterior;
	}

	/**
	 * Return the txthora property value.
	 * @return com.fensaro.services.gui.dataInput.CSITime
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
	 * Return the txtReducoes property value.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtReducoes() {
		if (ivjtxtReducoes == null) {
			try {
				ivjtxtReducoes = new CSINumeric();
				ivjtxtReducoes.setName("txtReducoes");
				ivjtxtReducoes.setTamanho(10);
				ivjtxtReducoes.setValorDefault(new java.lang.Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtReducoes;
	}
}
