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

public class TelaFechamentoZR extends CSIManutencaoCadastro {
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
	private BeanValorTotal ivjBeanTotalPagamentos = null;
	private CSIBrowserIntegrator ivjbrowseLoja = null;
	private CSINumeric ivjtxtNsu = null;
	private CSIAccessButtons ivjcsiAccessButtons = null;

	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimento = null;

	private CSIControlButtons ivjbtnControlButtons = null;
	
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimentoSangria = null;
	private CSILabel ivjlblDtdeCupons = null;
	private CSILabel ivjlblQtdeCuponsCancelados = null;
	private CSILabel ivjlblQtdeItens = null;
	private CSILabel ivjlblQtdeItensCancelados = null;
	private CSILabel ivjlblValorItensCancelados = null;
	private CSILabel ivjlblValorDescontos = null;
	private CSILabel ivjlblValorEncargos = null;
	private BeanOutrosNumerico ivjbeanQtdCuponsCancelados = null;
	private BeanOutrosNumerico ivjbeanQtdItens = null;
	private BeanOutrosNumerico ivjbeanQtdCupons = null;
	private BeanOutrosNumerico ivjbeanQtdItensCancelados = null;
	private BeanOutrosValor ivjbeanValorItensCancelados = null;
	private BeanOutrosValor ivjbeanValorDescontos = null;
	private BeanOutrosValor ivjbeanValorEncargos = null;
	private CSIButton ivjbtnCalculo = null;
	private CSILabel ivjlblCampoCalculado = null;

	private IntCadastroUsuarioGui clienteCadastroUsuario;

	private IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;

	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;

	private IntCadastroLojaGui clienteCadastroLoja;

	private InterfaceDataSourceGui clienteDataSource;

	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;

	private IntDescricoesGui clienteDescricoes;

	private IntCadastroConfComponenteGui clienteCadastroConfComponente;

	private String[] codigosFormas = null;

	private String[] descricoesFormas = null;


	/**
	 * This is not final, so the base path for icons can be reassigned at runtime.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";

	private static final String NOME_ICO_CALCULO = "calculadora.gif";
	private static final String NOME_ICO_CALCULO_DIS = "calculadora_desati.gif";

	private static String TOOLTIP_BOTAO_INCLUI = null;

	private int[] tiposFormas = null;

	private String[] codigosTiposPagamento = null;

	private String[] descricoesTiposPagamento = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSIBrowserIntegrator ivjbrowserPDV = null;

	
private IntCadastroFechamentoZGui clienteCadastroFechamentoZ;

/**
 * Routes Swing and browser events to the connEtoC methods. Each handler checks the event source
 * first, so one listener instance can be registered on several components.
 */
class IvjEventHandler implements CSIBrowserIntegratorListener, ActionListener, 
		 WindowListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaFechamentoZR.this.getbtnCalculo()) 
				connEtoC1();
		};
		public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
			if (newEvent.getSource() == TelaFechamentoZR.this.getbrowseLoja()) 
				connEtoC3(newEvent);
		};
		public void windowActivated(WindowEvent e) {};
		public void windowClosed(WindowEvent e) {};
		public void windowClosing(WindowEvent e) {};
		public void windowDeactivated(WindowEvent e) {};
		public void windowDeiconified(WindowEvent e) {};
		public void windowIconified(WindowEvent e) {};
		/**
		 * Only the opening of the Z-closing frame triggers connEtoC2. All other window events are
		 * ignored.
		 */
		public void windowOpened(WindowEvent e) {
			if (e.getSource() == TelaFechamentoZR.this.getFrameFechamentoZ()) 
				connEtoC2(e);
		};
	};

	private BeanFormaRecebimento ivjbeanFormaRecebimento = null;


	private BeanImpostos ivjbeanImpostos = null;

	private JPanel ivjDadosFiscais = null;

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

	private CSINumeric ivjtxtCancelamento = null;

	private CSINumeric ivjtxtCodigoPrimeiroCupomFiscal = null;

	private CSINumeric ivjtxtCodigoUltimoCupomFiscal = null;

	private CSIMoney ivjtxtDescontos = null;

	private CSIMoney ivjtxtVendaBruta = null;

	/**
	 * These access flags all start true. They are passed to habilitaOperacoes when the buttons are
	 * reset.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;

	private IntCadastroPercentualImpostoGui clienteCadastroImposto;

	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;


	private String[] codigosImpostos = null;

	private String[] descricoesImpostos = null;

	private String[] idsFormas = null;

	private JPanel ivjJPanel3;

	private JPanel ivjJPanel4;

	private CSILabel ivjlblQtdCancelamento;

	private CSILabel ivjlbtotalCancelamento;

	private CSIMoney ivjmnCancelamento;
	
	private Vector vetorTotalOperacao;
	
	private Hora hora;
	
	private BeanFormaRecebimentoSangria ivjbeanFormaRecebimentoSangria = null;
	private BeanValorTotalDuplo ivjbeanSangria = null;
	
	private CSIDate ivjdtUltimaAlteracao = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;
	private CSILabel ivjlbMensagemAlteracao = null;
	private CSILabel ivjlbStatus = null;
	
	private CSILabel ivjtraco = null;
	private CSIMoney ivjtxtgrandeTotal = null;
	private CSIMoney ivjtxtGrandeTotalAnterior = null;
	private CSITime ivjtxthora = null;
	private CSINumeric ivjtxtReducoes = null;
	
	private Vector vetorTotal=new Vector();
	
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
	private InterfaceDataSourceGui clienteDataSourceR;

	public TelaFechamentoZR() {

		super();
		initialize();

	}

	/**
	 * On entering edit mode, focus goes to the store field and access rights are rechecked before
	 * the user changes anything.
	 */
	public void ajustaControlesAlteracao() {

		getbrowseLoja().requestFocus();
	verificaAcesso();
	
	}


	/**
	 * Prepares a blank record for inclusion. It clears the receipt forms and shows a zero total in
	 * the local decimal-comma format.
	 */
	public void ajustaControlesInclusao() {
		getbrowseLoja().requestFocus();
		verificaAcesso();
		getgenericFormaRecebimento().limpa();
		getBeanTotalPagamentos().getvalorTotal().setText("0,00");
		Vector vetor = new Vector();
		getbeanFormaRecebimento().limpaTotalPagamento();
	}


	/**
	 * Resets the form after a control-button action. It zeroes the totals, reapplies the access
	 * flags, then clears the last-alteration date.
	 */
	public void ajustaFocoBotoesControle() {
		getbrowseLoja().requestFocus();
		getBeanTotalPagamentos().getvalorTotal().setText("0,00");
		getbeanSangria().getvalorTotal().setText("0,00");
		getbeanSangria().getlblquant().setText("0");

		habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);
		
		((JTextComponent) this.getdtUltimaAlteracao()).setEditable(true);
		getdtUltimaAlteracao().limpa();
		((JTextComponent) this.getdtUltimaAlteracao()).setEditable(false);
		getlbMensagemAlteracao().setVisible(false);
		getlbStatus().setVisible(false);
		
		getgenericFormaRecebimento().limpa();
		getbeanFormaRecebimento().limpaTotalPagamento();
		
		// Drops accumulated totals so they do not carry over into the next record.
		vetorTotal.clear();
	}


	public void ajustaFocoEmCriticas(String codMsg) {
		getbrowseLoja().requestFocus();
	}


	public void ajustaFocoErroBotoesAcesso() {
		getbrowseLoja().requestFocus();
	}


	/**
	 * Passes the chosen store to the PDV browser so its lookups are limited to that store. A blank
	 * or null code leaves the PDV browser's store unchanged.
	 */
	public void browseLoja_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
		if ((getbrowseLoja().getCodigo() != null) && (getbrowseLoja().getCodigo().trim().length() > 0)) {
			getbrowserPDV().setLoja(
			getbrowseLoja().getCodigo());
		}
	}

	public void btnCalculo_ActionEvents(){
		calculaFechamento();		
	}
	/**
	 * Fills the fiscal-data fields from the stored Z closing for the selected store, PDV and date.
	 * Any listed server or data exception is swallowed, which leaves the form as it was with no
	 * message.
	 */
	public void calculaFechamento(){
		
		// Runs only when store code, PDV code and date text are all non-empty. It dereferences
		// both browser codes with no null check, so an unset code throws NullPointerException here
		// instead of skipping the search.
		if((getbrowseLoja().getCodigo().length() !=0) && (getbrowserPDV().getCodigo().length() !=0) && (((JTextComponent) gettxtData()).getText().length() !=0))
				{
			
					try{ 
						// Asks the server for the Z closings of one store, date and PDV in the
						// current session. Every result found overwrites the same fields, so with
						// several results the screen ends up showing the last one.
						Collection cojTransacoes = getClienteCadastroFechamentoZ().buscaFechamentoZ(
						getbrowseLoja().getCodigo().toString(),
						gettxtData().getDataEditada(),
						getbrowserPDV().getCodigo().toString(),
						getParamClient().getIdSessao());
		
						// An empty collection leaves every field with its previous values, because
						// nothing is cleared first.
						Iterator iterator = cojTransacoes.iterator();
					
						while(iterator.hasNext())
						{
							DadosTransacao dados = (DadosTransacao)iterator.next();
							
							// This test only confirms the element is non-null. The cast below
							// still throws ClassCastException for any DadosTransacao that is not a
							// DadosTransFechamentoZ.
							if (dados instanceof DadosTransacao) 
							{
								DadosTransFechamentoZ dadosTrans = (DadosTransFechamentoZ) dados;
								gettxtFundoTroco().setValor(dadosTrans.getFundoTroco().getValor());
								// A rejected client total is ignored, so fund and operation totals
								// still fill in while the client total keeps its old value.
								try {
									gettxtTotalClientes().setValor(dadosTrans.getTotalClientes().getValor());
								} catch (ExcecaoDadoInvalido e1) {
								}
								// This local variable hides the field of the same name, and the
								// field is never assigned here.
								Vector vetorTotalOperacao = dadosTrans.getTotalDia().getTotaisOperacoes().getValor();
										
								// The new instance is replaced on the next line. Only the first
								// operation total is read, so an empty vector throws
								// ArrayIndexOutOfBoundsException, which none of the catches below
								// handles.
								DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
								opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao)vetorTotalOperacao.elementAt(0);
								// Counts are shown as plain integers through String.valueOf, while
								// the money values below go through each bean's numeroToString
								// formatting.
								getbeanQtdCupons().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCupons().getValor()));								
								getbeanQtdCuponsCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCuponsCancelados().getValor()));
								getbeanQtdItens().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItens().getValor()));
								getbeanQtdItensCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItensCancelados().getValor()));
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


}
