/*
 * Maintenance screen for X-closing transactions, keyed by store, PDV, date and NSU, built on
 * CSIManutencaoCadastro. Widgets are created lazily by their getters and laid out as a header,
 * three tabs (payments, sangrias, other counters) and control buttons. The full constructor stores
 * the service clients and form lists; inicializaInternacionalizacao must run before loading or
 * saving, since it fills the payment-type lists and links each receipt table to its beans.
 * carregaDadosTela turns a server DadosTransSaidaOperador into fields and table rows, and
 * montaDado rebuilds one from the controls; the two share vetorTotal, hora and the form arrays.
 */
package com.fensaro.components.gui.telaFechamentoX;

import com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria;
import com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal;
import com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadoTotalOperador;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoXGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Extends CSIManutencaoCadastro; getConstantes, getMsg, getParamClient, getFrame, getSessaoComp,
 * getNumVersaoObj and the fields tituloJanelaMsgErro and laBoOk are used here without being
 * declared in this class, so they come from that superclass.
 */
public class TelaFechamentoXR extends CSIManutencaoCadastro
{
	
	
	/**
	 * Each ivj field below stays null until its getter first runs; the getter builds, names and
	 * caches the component, so code must go through the getter rather than the field, and the
	 * event handler relies on that cached identity when it compares event sources.
	 */
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjFrameFechamentoX = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIPanel ivjCSIPanel2 = null;
	private CSILabel ivjlblLoja = null;
	private CSILabel ivjlblData = null;
	private CSILabel ivjlblPDV = null;
	private CSIDate ivjtxtData = null;
	private CSILabel ivjlblNSU = null;
	private CSIBrowserIntegrator ivjbrowserOperador = null;
	private CSILabel ivjlblOperador = null;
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
	/** A referência ao cliente que permite utilizar os serviços de CAD dos fechamentos de X */
	
	private IntCadastroFechamentoXGui clienteCadastroFechamentoX;
	
	/** A referência ao cliente que permite utilizar os serviços de CAD dos usuários*/
	
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	
	
	/** A referência ao cliente que permite utilizar os serviços de CAD dos formas de recebimento*/
	
	private IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;
	
	/** A referência ao cliente que permite utilizar os serviços de CAD dos planos de pagamento*/
	
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	
	
	/** A referência ao cliente que permite utilizar os serviços de CAD das lojas*/
	
		private IntCadastroLojaGui clienteCadastroLoja;
	
	
	/** A referência ao cliente que permite utilizar os serviços do Data Source de Consultas dos Fechamentos de X*/
	
	private InterfaceDataSourceGui clienteDataSource;
	
	/** A referência ao cliente que permite utilizar os serviços do Data Source pag. de Consultas dos Fechamentos de X Dados Simples*/
	
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	
	/** A referência ao cliente que permite utilizar os serviços do Data Source de Descricoes*/
	
	private IntDescricoesGui clienteDescricoes;
	
	/** A referência ao cliente que permite utilizar os serviços de CAD das configurações dos componentes*/
	private IntCadastroConfComponenteGui clienteCadastroConfComponente;
	
	/** campo que conterá os códigos das formas de recebimento*/
	private String [] codigosFormas = null;
	
	/** campo que conterá as descrições das formas de recebimento*/
	private String [] descricoesFormas = null;
	
	//Variáveis que mantém o caminho
	//basico para as imagens dos icones e o nome das mesmas.
	
	private static String CAMINHO_BASE_DEF;
	/**
	 * File names appended to CAMINHO_BASE_DEF by setImagensBotoes to form the enabled and disabled
	 * icons of the calculation button; since the two are joined by plain concatenation, the base
	 * path must already end with its separator.
	 */
	private static final String NOME_ICO_CALCULO = "calculadora.gif";
	private static final String NOME_ICO_CALCULO_DIS = "calculadora_desati.gif";
	/**
	 * Static, so one value is shared by every instance of the screen; it is written only by
	 * defineToolTipBotaoInclui.
	 */
	private static String TOOLTIP_BOTAO_INCLUI = null;
	
	/**
	 * Integer values parsed one by one from the tipFormas strings given to the full constructor.
	 */
	private int[] tiposFormas = null;
	
	/**
	 * Filled together with descricoesTiposPagamento by inicializaComboTiposPagamento; position i
	 * of each array describes the same payment type, and montaDado relies on that pairing to turn
	 * a description back into its code.
	 */
	private String[] codigosTiposPagamento = null;
	
	/**
	 * Descriptions loaded into the payment-type combo; montaDado loops over this array to group
	 * receipts by type, so it has to be filled before a record is saved.
	 */
	private String[] descricoesTiposPagamento = null;
	

	/**
	 * A single handler instance, registered on the calculation button, the frame and the store
	 * browser in initConnections, that routes each event by its source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * PDV browser; its list is narrowed to the selected store through setLoja whenever the store
	 * browser reports a new description.
	 */
	private CSIBrowserIntegrator ivjbrowserPDV = null;
	/**
	 * Total widget of the sangria tab, showing a value total and a quantity total; it is linked to
	 * the sangria table in inicializaInternacionalizacao.
	 */
	private BeanValorTotalDuplo ivjbeanSangria = null;
/**
 * Sources are compared with == against the getters' cached instances, so events from any other
 * component are ignored; the window callbacks other than windowOpened have empty bodies.
 */
class IvjEventHandler implements com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaFechamentoXR.this.getbtnCalculo()) 
				connEtoC1();
		};
		/**
		 * Only description changes of the store browser are forwarded; this is the path by which a
		 * store choice reaches the PDV browser.
		 */
		public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaFechamentoXR.this.getbrowseLoja()) 
				connEtoC3(newEvent);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		/**
		 * Only the opening of this screen's own frame is forwarded, and the target method has an
		 * empty body.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaFechamentoXR.this.getFrameFechamentoX()) 
				connEtoC2(e);
		};
	};
	
	/**
	 * Builds the screen without service clients or form lists; only the event listeners are
	 * registered, so getters such as getClienteCadastroFechamentoX return null on an instance
	 * created this way.
	 */
	public TelaFechamentoXR() {
		super();
		initialize();
	}
	
	/**
	 * Prepares the screen for editing an existing record: focus goes to the store, and
	 * verificaAcesso may switch the include, alter and exclude buttons according to the day
	 * closing of the chosen store and date.
	 */
	public void ajustaControlesAlteracao() {
		
		getbrowseLoja().requestFocus();
				            		
		 verificaAcesso();
	            		
		
	}
	
	/**
	 * Prepares the screen for a new record: same focus and access check as for alteration, then
	 * clears the payment table, its displayed total and the total-payment list kept by the payment
	 * form bean, so nothing from a previously loaded record is carried into the new one.
	 */
	public void ajustaControlesInclusao() {
		
		getbrowseLoja().requestFocus();
        
		verificaAcesso();			
			
		getgenericFormaRecebimento().limpa();
		
		// The zero is written directly as text with a comma decimal separator rather than through
		// the configured number format.
		getBeanTotalPagamentos().getvalorTotal().setText("0,00");
		
		new Vector();
		
		getBeanFormaRecebimento().limpaTotalPagamento();
	
	}
	
	/**
	 * Returns the screen to its idle state after an operation: totals go back to zero, the buttons
	 * return to the permissions received by the constructor, and the last-change date, the red
	 * warning label and the status label are cleared or hidden.
	 */
	public void ajustaFocoBotoesControle() {
		
		getbrowseLoja().requestFocus();
	    
		getBeanTotalPagamentos().getvalorTotal().setText("0,00");
		getbeanSangria().getvalorTotal().setText("0,00");
		getbeanSangria().getlblquant().setText("0");
		
		
		// Reapplies the stored constructor permissions, undoing any change made by verificaAcesso
		// or by the "excluida" status handling in carregaDadosTela.
		habilitaOperacoes(acessoInclui,acessoAltera,acessoExclui,acessoConsulta);

		// The date field is made editable only around limpa and locked again, the same pattern
		// carregaDadosTela uses around setValor, so the user never gets to type into it.
		getdtUltimaAlteracao().setEditable(true);

		getdtUltimaAlteracao().limpa();
		
		getdtUltimaAlteracao().setEditable(false);
		
		getdtMensagemultimaAlteracao().setVisible(false);
		
		getlbStatus().setVisible(false);
	
		getgenericFormaRecebimento().limpa();
		
		getBeanFormaRecebimento().limpaTotalPagamento();

		// Forgets the operation totals loaded by carregaDadosTela; montaDado marks every element
		// still in vetorTotal for exclusion, so without this a later inclusion would also ask to
		// delete the previous record's totals.
		vetorTotal.clear();
	}
	
	
	public void ajustaFocoEmCriticas(String codMsg) {
		
		getbrowseLoja().requestFocus();
	}
	
	public void ajustaFocoErroBotoesAcesso() 
	{
		getbrowseLoja().requestFocus();
	}
	
	/**
	 * Atualiza o browser de PDV com a loja selecionada.
	 */
	public void browseLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		
		//seta no browser a loja selecionada
		
		if (getbrowseLoja().getCodigo() != null) {
			
			// A null or blank code is not propagated, so after the store is cleared the PDV
			// browser stays filtered by the previous store.
			if (getbrowseLoja().getCodigo().trim().length() > 0)
				getbrowserPDV().setLoja(getbrowseLoja().getCodigo());
		}
		
		return;
	}
	
	/**
	 * Calculation-button handler; it only delegates to calculaFechamento.
	 */
	public void btnCalculo_ActionEvents() {
		
		calculaFechamento();
		
		}
	
	/**
	 * Refills the fund, total clients and "Outros" counters from the server's hour-based query for
	 * the chosen store, PDV and date. Nothing happens unless all three fields hold text. Every
	 * server or date exception is caught and ignored, so on failure the fields simply keep their
	 * previous values. When the query returns several transactions, each one overwrites the fields
	 * in turn and the last one stays on screen.
	 */
	public void calculaFechamento() {
		
		if(getbrowseLoja().getCodigo().length()!=0 && getbrowserPDV().getCodigo().length()!=0 
				&& gettxtData().getText().length()!=0){
			
			try {
			
			Collection cojTransacoes = null;
			
			// The date is read with getDataEditada, which throws ExcecaoDataNaoDigitada when the
			// field cannot give a date; that exception ends the whole method through the last
			// catch without touching any field.
			cojTransacoes=getClienteCadastroFechamentoX().buscaFechamentoXPorHora(
					getbrowseLoja().getCodigo().toString(),
					getbrowserPDV().getCodigo().toString(),
					gettxtData().getDataEditada(),
					getParamClient().getIdSessao()
			);
			
			 Iterator iterator =cojTransacoes.iterator();
							
			while (iterator.hasNext()) {
				
				DadosTransacao dados = (DadosTransacao) iterator.next();
				
				//Verificação em fechamentoX 
				if(dados instanceof DadosTransacao ) {
					
					// The server result is treated as a DadosTransSaidaOperador, the type that
					// carries the operator total and the total-clients value read below.
					DadosTransSaidaOperador dadosTrans = (DadosTransSaidaOperador) dados;
				
					gettxtFundoTroco().setValor(dadosTrans.getTotalOperador().getFundoTroco().getValor());
					
					try {
						
					// An invalid total from the server leaves the previous total-clients value on
					// screen.
					gettxtTotalClientes().setValor(dadosTrans.getTotalClientes().getValor());
					}
					catch (ExcecaoDadoInvalido e) {
					}
					//	recebe o valor da qtd de cupons
					Vector vetorTotalOperacao = dadosTrans.getTotalOperador().getTotaisOperacoes().getValor();
					// Only element 0 of the operation totals is read, so the counters reflect the
					// first payment type of the transaction; the vector must contain at least one
					// element.
					DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
					
					// Counts are written as text into each bean's label, while carregaDadosTela
					// writes into the beans' input fields; montaDado reads only the input fields,
					// so the values shown by this method are not the ones that get saved.
					opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao) vetorTotalOperacao.elementAt(0);
					
					//carregando a quantidade de cupons
					getbeanQtdCupons().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCupons().getValor()));
					
					//carregando a quantidade de cupons Cancelados
					getbeanQtdCuponsCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCuponsCancelados().getValor()));
					
					//carregando a quantidade de Itens
					getbeanQtdItens().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItens().getValor()));
					
					//carregando a quantidade de Itens Cancelados
					getbeanQtdItensCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItensCancelados().getValor()));
					
					//carregando o Valor de Itens Cancelados
					getbeanValorItensCancelados().getlblValorRecebido().setText(opcaoTotalOpe.getValorItensCancelados().getValor().toString());
															
					//carregando o Valor de Descontos
					getbeanValorDescontos().getlblValorRecebido().setText(opcaoTotalOpe.getValorDescontos().getValor().toString());
					
					//carregando o Valor de Encargos
					getbeanValorEncargos().getlblValorRecebido().setText(opcaoTotalOpe.getValorEncargos().getValor().toString());
					
				}
					
			}//fim do while
			
				} //fim do try
				
					catch (ExcecaoObjetoInexistente e) {
					}//fim catch ExcecaoObjetoInexistente
				
					catch (ExcecaoEventoNaoAutorizado e) {
					}//catch ExcecaoEventoNaoAutorizado
				
					catch (ExcecaoErroCAD e) {
					}//catch ExcecaoErroCAD
				
					catch (ExcecaoComunicacaoComServidor e) {
					}//catch ExcecaoComunicacaoComServidor
				
					catch (ExcecaoDataNaoDigitada e) {
					}//catch DataNaoDigitada
			
		}//fim do if
		
	}//FIM DO CALCULA FECHAMENTO	
	
	/**
	 * Efetivamente preenche os controles gráficos com os dados que estão no
	 * data source relativo à esta tela.
	 * É utilizado o serviço de execute do data source relativo à tela.
	 */
	
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		// Key fields are read straight from the controls; the date is optional here, and if it is
		// not typed data stays null and is still sent to buscaDadosFechamentoX.
		String codloja = getbrowseLoja().getCodigo();
		String numPDV = getbrowserPDV().getCodigo();
		Data data = null;
		
		try {
			data = gettxtData().getDataEditada();
		}
		catch (ExcecaoDataNaoDigitada e) {
			
		}
		// NSU typed in the header; together with the date, PDV and store it identifies the closing
		// being loaded.
		int nsu = gettxtNsu().getNumeric();
		
		DadosTransSaidaOperador dadosFechamentoX = null;
		
			// Server errors from this call are not caught and leave through the throws clause
			// before any control is touched. The time of day of the loaded transaction is then
			// kept in hora, so montaDado rebuilds the date with the same time when the record is
			// saved again.
			dadosFechamentoX
			= getClienteCadastroFechamentoX().buscaDadosFechamentoX(
					
					data,//recebe a data
					numPDV,//recebe o pdv
					nsu,//recebe o nsu
					codloja,
					getParamClient().getIdSessao()
			);
				//carrega a hora
				hora=dadosFechamentoX.getData().getValor().getHora();
		
		// A status of "excluida" locks the record: alter and exclude are disabled and the status
		// label shows the FECHAMENTOX_LB_EXCLUIDA text; any other or missing status hides the
		// label and restores the constructor permissions for alter and exclude.
		if ( 
			((DadosTransacao) dadosFechamentoX).getStatus() != null &&
			((DadosTransacao) dadosFechamentoX).getStatus().getValor() != null &&
			((DadosTransacao) dadosFechamentoX).getStatus().getValor().equals("excluida")) {
			
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			
			try {
				// If the constant is missing the label is still made visible, keeping whatever
				// text it already had.
				getlbStatus().setText(getConstantes().busca("FECHAMENTOX_LB_EXCLUIDA"));	
			}
			catch (ExcecaoObjetoInexistente e1) {
			}
		}
		else {
			
			getlbStatus().setVisible(false);
			
			getbtnControlButtons().sethabilitaFuncaoAltera(acessoAltera);
			getbtnControlButtons().sethabilitaFuncaoExclui(acessoExclui);
		}
        

		// Last-change timestamp of the record; its date part fills dtUltimaAlteracao and its time
		// part fills txthora below.
		Data dataAlteracao = ((DadosGerais) dadosFechamentoX).getDataUltimaAlteracao().getValor();
		
		// Editable is switched on only for setValor and off again, so the field stays read-only
		// for the user.
		getdtUltimaAlteracao().setEditable(true);
		
		getdtUltimaAlteracao().setValor(dataAlteracao);
		
		getdtUltimaAlteracao().setEditable(false);
		
		// Debug traces of the timestamp and of its time part.
		CSIDebug.println ("TelaFechamentoXR.carregaDadosTela()::dataAlteracao: " + dataAlteracao);
		CSIDebug.println ("TelaFechamentoXR.carregaDadosTela()::dataAlteracao.getHora().horaToString(): " + dataAlteracao.getHora().horaToString());
		
        // The time field follows the same unlock, set and lock pattern and is then disabled as
        // well.
        gettxthora().setEditable(true);
        gettxthora().setValor(dataAlteracao.getHora());
        gettxthora().setEditable(false);
        gettxthora().setEnabled(false);
        
        CSIDebug.println ("TelaFechamentoXR.carregaDadosTela()::gettxthora().getText(): " + gettxthora().getText());
        
        
        try {
			// The red warning label appears only when the last-change time is not exactly
			// 00:00:00; for example 14:30:00 shows it, while a timestamp at midnight keeps it
			// hidden. An ExcecaoLocal while building the Hora leaves the label as it was.
			if ( ((DadosGerais) dadosFechamentoX).getDataUltimaAlteracao().getValor().getHora().equals(new Hora (0, 0, 0)) ) {
				getdtMensagemultimaAlteracao().setVisible(false);
			}
			else {
				getdtMensagemultimaAlteracao().setVisible(true);
				getdtMensagemultimaAlteracao().setForeground(new Color(255, 0, 0));
			}
		} catch (ExcecaoLocal e) {}

		
		// The operator code is placed in its browser whenever the transaction has one; the name
		// comes from a separate lookup, and if that lookup fails the browser keeps the code with
		// whatever description it had before.
		if (((DadosTransacaoComOperador )dadosFechamentoX).getChaveOperador() != null) {
		
			String codOpe =
			((DadosTransacaoComOperador )dadosFechamentoX).getChaveOperador().
			getValor().toString();
			
			getbrowserOperador().setCodigo(codOpe);
			
			try {
				String nomeOpe
				= getClienteDescricoes().buscaNomeUsuario(
						codOpe,
						getParamClient().getIdSessao()
				);
				
				getbrowserOperador().setDescricao(nomeOpe);
			}
			catch (ExcecaoEventoNaoAutorizado e) {} 
			catch (ExcecaoObjetoInexistente e) {} 
			catch (ExcecaoComunicacaoComServidor e) {} 
			catch (ExcecaoErroCAD e) {}

		}

		// Same pattern for the authorizing user, except that three of the lookup failures print a
		// stack trace instead of being silent.
		if(((DadosTransacaoComAutorizacao) dadosFechamentoX).getUsuarioAutorizacao() != null) {
		
			String codAuto =
			((DadosTransacaoComAutorizacao) dadosFechamentoX).getUsuarioAutorizacao().getValor().toString();

	
			getbrowserAutorizador().setCodigo(codAuto);
			
			try {
		
				String nomeAuto
				= getClienteDescricoes().buscaNomeUsuario(
						codAuto,
						getParamClient().getIdSessao()
				);
				
				
			getbrowserAutorizador().setDescricao(nomeAuto);
			} 
			catch (ExcecaoEventoNaoAutorizado e) {
				e.printStackTrace();
			} 
			catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} 
			catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			} 
			catch (ExcecaoErroCAD e) {}
	}
		
		
		//carrega total de clientes
	if (dadosFechamentoX.getTotalClientes() != null ) {
		// Total clients is overwritten only when the transaction carries a value; otherwise the
		// field keeps its current content.
		try {
			gettxtTotalClientes().setValor(dadosFechamentoX.
					getTotalClientes().getValor());
		}
		catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
	}
		
	// Holds the description of the last payment type resolved from the combo; each receipt row
	// built later copies it as its fourth column, and after the loop it is handed to the payment
	// form bean.
	String pag ="";
	
	// Everything below depends on the operator total; without it the fund, the payment table and
	// the sangria table are left untouched.
	if (dadosFechamentoX.getTotalOperador() != null) {
		
		//RECEBE O FUNDO DE TROCO
		if (dadosFechamentoX.getTotalOperador().getFundoTroco() != null) {
			
			
			//atribui ao campo de fundo troco o valor 
			
				gettxtFundoTroco().setValor(
						dadosFechamentoX.getTotalOperador().getFundoTroco().getValor());
				
							
		}
		
		
		// RECEBE OS TOTAIS DE RECEBIMENTOS DA TRANSACAO SOLICITADA
		
			if (dadosFechamentoX.getTotalOperador().getTotaisOperacoes() != null &&
				dadosFechamentoX.getTotalOperador().getTotaisOperacoes().getValor() != null){
				
				//recebe o valor
				
				Vector vetorTotalOperacao = dadosFechamentoX.getTotalOperador().getTotaisOperacoes().getValor();
				
				
				// Keeps a reference to the loaded operation totals, not a copy; montaDado later
				// sets each of these same objects to "exclusao" before sending them back.
				vetorTotal=vetorTotalOperacao;
					
				//instancia OPcao Vetor Operacao
				DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
				
				//instancia OPcao Vetor Recebimento
				DadoOpcaoVetorTotalRecebimento opcaoTotalRec = new DadoOpcaoVetorTotalRecebimento();
				
				//instancia o Dado GEnerico
				DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
									
				//cria uma coleção para receber o total de pagamentos
				Vector  totalPag = new Vector();
				
				
				//verifica se o vetor não é vazio		
				if (vetorTotalOperacao.size() > 0) {
					 
					/*cria uma Vector completo que é utilizado para encher 	o dovg
					* ou seja, armazena os dados contidos no vetor da coluna e 
					* suas respectivas linhas
					*/
					
					Vector vetorTotalRecCompleto = null;
				
					//cria um vetor de linhas Vetor dos RecebToclientes
					Vector vetorTotalRec = null;
					
					//cria um vetor de linhas
					Vector outroVetorTotalRec = null;
					
					// There is one operation total per payment type. The three row vectors are
					// recreated for each operation, so after the loop the table receives only the
					// last operation's receipts, while totalPag keeps the receipts of all
					// operations; montaDado merges the two on save. Example: operations for types
					// A then B leave B's rows in the table, B selected in the combo, and rows of
					// both A and B in totalPag.
					for (int i = 0; i < vetorTotalOperacao.size(); i++) {
					
						//instancia vetor para guardar o completo
						vetorTotalRecCompleto = new Vector();
						
						//instancia vetor para guardar a linha
						vetorTotalRec = new Vector();
						
					
						//instancia vetor para guardar a linha
						outroVetorTotalRec = new Vector();
						
						// Each element of the operation vector is expected to be a
						// DadoOpcaoVetorTotalOperacao.
						opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao)vetorTotalOperacao.elementAt(i);
							
						//verifica se o dado n pode estar a  null
						if (opcaoTotalOpe.getNumeroCupons() != null) {
							
							try {
								// The "Outros" counters are written for every operation that
								// carries them, so the values of the last such operation remain on
								// screen.
								getbeanQtdCupons().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroCupons().getValor());
							
							}//fim do try
							
							catch (ExcecaoDadoInvalido e) {
							e.printStackTrace();
							}//fim do try
						}//fim do if
						
						//verifica se o dado não pode estar a  null
						if (opcaoTotalOpe.getNumeroCuponsCancelados() != null) {
																												
							try {
								getbeanQtdCuponsCancelados().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroCuponsCancelados().getValor());
							
							}//fim do try
							
							catch (ExcecaoDadoInvalido e) {
							e.printStackTrace();
							}//fim do try
						}//fim do if
						
						//verifica se o dado n pode estar a  null
						if (opcaoTotalOpe.getNumeroItens() != null) {
							
							try {
								getbeanQtdItens().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroItens().getValor());
							
							}//fim do try
							
							catch (ExcecaoDadoInvalido e) {
							e.printStackTrace();
							}//fim do try
						}//fim do if
						
						//verifica se o dado não pode estar a  null
						if (opcaoTotalOpe.getNumeroItensCancelados() != null) {
																												
							try {
								getbeanQtdItensCancelados().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroItensCancelados().getValor());
							
							}//fim do try
							
							catch (ExcecaoDadoInvalido e) {
							e.printStackTrace();
							}//fim do try
						}//fim do if
												
						//verifica se a o dado n pode estar a  null
						if (opcaoTotalOpe.getValorItensCancelados() != null) {
														
							// Money counters go into each bean's value field, which montaDado
							// reads back for every operation total it builds.
							getbeanValorItensCancelados().gettxtValor().setValor(opcaoTotalOpe.getValorItensCancelados().getValor());
							
						}//fim do if
						
						//verifica se o dado n pode estar a  null
						if (opcaoTotalOpe.getValorDescontos() != null) {
														
							getbeanValorDescontos().gettxtValor().setValor(opcaoTotalOpe.getValorDescontos().getValor());
							
						}//fim do if
						
						//verifica se a o dado n pode estar a  null
						if (opcaoTotalOpe.getValorEncargos() != null) {
														
							getbeanValorEncargos().gettxtValor().setValor(opcaoTotalOpe.getValorEncargos().getValor());
							
						}//fim do if
						
						//verifica se o dado n pode estar a  null
						if (opcaoTotalOpe.getTipoDeOperacao() != null) {
						
							// The operation type is a payment-type code; it is looked up in the
							// combo with localizaCodigo, selected, and its description stored in
							// pag. If the code is not in the combo the exceptions are ignored and
							// pag keeps the previous description.
							String tipoPagamento = opcaoTotalOpe.getTipoDeOperacao().getValor();
							
							//carrega no combo o valor do tipo de pagamento
							
							try{
								int tipo= getBeanFormaRecebimento().getcmbTipoPagamento().localizaCodigo(
										tipoPagamento,true);
								
								
								getBeanFormaRecebimento().getcmbTipoPagamento().setSelectedIndex(tipo);
								pag=getBeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();
								
								
								}catch (ExcecaoCodigoNaoEncontrado e) {}
							catch (ExcecaoComboNaoInicializadoComCodigos e) {}
							
							
							
						}
						
							// Receipts are converted only when the operation carries a non-null
							// receipt vector.
							if (opcaoTotalOpe.getTotaisRecebimentos() != null &&
								opcaoTotalOpe.getTotaisRecebimentos().getValor() != null ){
								
							
								
								//Vetor cria um Vetor para receber o total dos recebimentos
								//obtidos a partido do total operação
								Vector vetorTotalRecebimento =  new Vector();
								
								//recebe o valor
								vetorTotalRecebimento = opcaoTotalOpe.getTotaisRecebimentos().getValor();
									
								// For each receipt three forms of the same row are built: Dado
								// objects for the table's complete lines, a display line produced
								// by criaLinha, and a plain vector for totalPag.
								for (int j = 0; j <vetorTotalRecebimento.size(); j++) {
									
									//cria um vetor para armazenar a linha
									Vector vetorTotalRecLinha = new Vector();
									
									//cria um vetor que sera usado para render o vetorTotalRetLinha
									Vector vetorTotalRecCompletoLinha = new Vector();
									
									//cria um vetot que sera usado para adiconar na linha
									Vector vetorTotalLinhaCompleto =  new Vector();
									
									//forma o vetor de TotRecebimento
									opcaoTotalRec =(DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimento.elementAt(j);
									
									Vector ve = new Vector();
									
									//verifica se o dado não é null
									if (opcaoTotalRec.getValor() != null) {
										
										// Fresh Dado holders for every receipt, since the same
										// objects are added to more than one vector below.
										DadoString dadoString = new DadoString();
										DadoInt dadoInt = new DadoInt();
										DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
										DadoString dadoStringTipo = new DadoString();
										
										
										//obtém a forma associada
										ChaveInteira forma = (ChaveInteira)
										opcaoTotalRec.getValor().getFormaAssociada();
										
										CSIDebug.println (forma);
										
										int indice = 0;
										try{
											 // The form key is converted with toString and looked
											 // up among the combo codes; the position found
											 // indexes descricoesFormas, which matches because the
											 // combo was filled from descricoesFormas and
											 // codigosFormas in the same order.
											 indice
											= getBeanFormaRecebimento().getcmbFormaRecebimento().localizaCodigo(
													forma.toString(),
													false);
											
											}catch (ExcecaoCodigoNaoEncontrado e) {}
										catch (ExcecaoComboNaoInicializadoComCodigos e) {}
										
										String formaDesc = descricoesFormas[indice];
										
										//qtd
										int qtd = opcaoTotalRec.getValor().getQuantidade();
										
										//Valor da Moeda utilizada
										CSIBigDecimal valor = opcaoTotalRec.getValor().getValorMoedaUtilizada();
										
										
										
										
										//seta em dadoString a Forma
										dadoString.setValor(formaDesc);
										//seta em dadoCSi o valor
										dadoCSI.setValor(valor);											
										
										//seta em dadoInt a quantidade
										dadoInt.setValor(qtd);										
										
										//seta em DadoString o Tipo de Pagamento
										//onde dadoStringTipo é uma string que recebe a 
										//descrição do tipo de pagamento contida no combo
										dadoStringTipo.setValor(pag);
										
										
										
										//adiciona na coluna
										vetorTotalLinhaCompleto.add(dadoString);
										// Column order is form description, value, quantity,
										// payment-type description; montaDado reads complete lines
										// back by these positions 0 to 3, so the order must not
										// change.
										vetorTotalLinhaCompleto.add(dadoCSI);
										vetorTotalLinhaCompleto.add(dadoInt);
										vetorTotalLinhaCompleto.add(dadoStringTipo);
										
										//pega da coluna 
										String formaRecebimento = dadoString.getValor();
										// Values are copied back out of the Dado holders into
										// plain Java types for the totalPag entry.
										CSIBigDecimal valorForma = dadoCSI.getValor();
										int quantidadeForma = dadoInt.getValor();
										String Tipopagamento =  dadoStringTipo.getValor();
										
										//Cria uma collection para auxiliar na criação do simples
										Vector ve2 =  new Vector();
										
										//Adiciona de acordo com a coluna da tabela
										ve2.add(formaRecebimento);
										ve2.add(valorForma);
										// Quantity is boxed as Integer because montaDado casts
										// position 2 of each totalPag entry to Integer.
										ve2.add(new Integer(quantidadeForma));
										
										
										// The fourth position is the payment-type description, the
										// value montaDado compares with the combo selection.
										ve2.add(Tipopagamento); 
										
										//adiciona no totalPagamento
										totalPag.add(ve2);
																				
										//adiciona o DadoString
										vetorTotalRecCompletoLinha.add(dadoString);
										
										//adiciona o DadoCSI
										vetorTotalRecCompletoLinha.add(dadoCSI);
										
										//adiciona o DadoInt
										vetorTotalRecCompletoLinha.add(dadoInt);
									
										//adiciona o DadoString do tipo
										vetorTotalRecCompletoLinha.add(dadoStringTipo);
									
									
										
										// criaLinha turns the Dado row into the display form kept
										// in the table's data vector.
										vetorTotalRecLinha = getgenericFormaRecebimento().criaLinha(vetorTotalRecCompletoLinha);
										
									}//fim do if Opcao Recebimento
								
								
									// Vectors are appended even when the receipt had no value;
									// such empty lines are skipped later by montaDado.
									vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);
								
								//seta no vetor o valor do Vetor recCompletoLinha
								vetorTotalRec.add(vetorTotalRecLinha);
								
								dovgTotalRec.setDadosLinha(vetorTotalRecCompletoLinha);
								
								((DadoOpcaoVetorGeral) dovgTotalRec).setTipoOperacao("alteracao");
								
								outroVetorTotalRec.add(dovgTotalRec);
									
								}//for do outro 
								
							}//if Opcao Totais Recebimentos
							
					
					}//for VetorTotalOpcao
					
					
				// Complete lines, display lines and wrapper lines go to the table as three
				// parallel vectors, which must keep the same length and order.
				getgenericFormaRecebimento().setLinhasCompletasTabela(vetorTotalRecCompleto);//
				getgenericFormaRecebimento().setDadosTabela(vetorTotalRec);
				getgenericFormaRecebimento().setLinhasTabela(outroVetorTotalRec);
				
				//inserindo no beanFormRecebimento o tipo de pagamento
				getBeanFormaRecebimento().setCodigoTipoPagamento(pag);
				
				CSIDebug.println("Tipo Pagamento ----->" +getBeanFormaRecebimento().getCodigoTipoPagamento());
				
				}//fim do if VetorOpcao
				
				
				// totalPag is handed to the form bean even when the operation vector was empty,
				// replacing any earlier list with an empty one.
				CSIDebug.println ("TOTAI DE LINHA DE TOTAL PAGAMENTO =" +totalPag);
				
				//seta no total de pagamentos
				getBeanFormaRecebimento().setTotalPagamento(totalPag);
				
			
			}//if totais Operacao
			
			/*
			*	 RECEBE TOTAIS DE SANGRIA DA TRANSACAO SOLICITADA 
			*/

			/*verifica se o totalOperador é diferente de null e se nao é igual a null
			* o que vier em totaisSangrias
			*/
			if (dadosFechamentoX.getTotalOperador().getTotaisSangrias() != null &&
					dadosFechamentoX.getTotalOperador().getTotaisSangrias().getValor() != null){
	 		
					// Sangria receipts follow the payment pattern but with three columns only,
					// form, value and quantity, and no payment type.
					DadoOpcaoVetorGenerico dovgTotalRecSangria = new DadoOpcaoVetorGenerico();
				
				//recebe o valor
					Vector vetorTotalRecebimentoSangria =
						dadosFechamentoX.getTotalOperador().getTotaisSangrias().getValor();
				
				//instancia um DadoOpcaoVetorTotalRecebimento
					DadoOpcaoVetorTotalRecebimento opcaoTotalRecSangria =
						new DadoOpcaoVetorTotalRecebimento();
				
					//cria um vetor de total Recebimentos a Sangria
					Vector vetorTotalRecSangria = new Vector();
					
					//armazenando o vetor completo
					Vector vetorTotalRecSangriaCompleto = new Vector();
					
					//armazenando as linhas da tabela
					Vector outroVetorTotalRecSangria = new Vector();
	
					// Each sangria receipt becomes one complete line, one display line and one
					// wrapper entry, in the same order.
					for(int j = 0; j < vetorTotalRecebimentoSangria.size(); j++) {
					
						Vector vetorTotalRecSangriaCompletoLinha = new Vector();
						
						//armazenando o vetorlinha
						Vector vetorTotalRecSangriaLinha = new Vector();
												
						//recebe o valor
						opcaoTotalRecSangria=
						(DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimentoSangria.elementAt(j);
						
						// A receipt without a value still adds empty vectors below, keeping the
						// three lists aligned.
						if (opcaoTotalRecSangria.getValor() != null) {
						
							DadoString dadoString = new DadoString();
							
							DadoInt dadoInt = new DadoInt();
							
							DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
						
							//obtém a FormaAssociada
							ChaveInteira formaSangria = 
								(ChaveInteira) opcaoTotalRecSangria.getValor().getFormaAssociada();
							
							int indice = 0;
							try{
								 // The sangria combo was filled from the same descricoesFormas and
								 // codigosFormas arrays as the payment combo, so the position
								 // found here indexes descricoesFormas the same way.
								 indice
									= getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().localizaCodigo(
											formaSangria.toString(),
											false);
								
								}catch (ExcecaoCodigoNaoEncontrado e) {}
								catch (ExcecaoComboNaoInicializadoComCodigos e) {}
							
							//recebe a forma contida no combo Forma Recebimento
							String formaDescSangria = descricoesFormas[indice];
							
							//qtd
							int qtd = opcaoTotalRecSangria.getValor().getQuantidade();
							
							//Valor da Moeda utilizada
							CSIBigDecimal valor = opcaoTotalRecSangria.getValor().getValorMoedaUtilizada();
							
							//seta em dadoString Forma
							dadoString.setValor(formaDescSangria);
							
							//seta em dadoCSI o Valor
							dadoCSI.setValor(valor);
							
							//seta em dadoInt a qdt
							dadoInt.setValor(qtd);
							
							//Adiciona na coluna
							vetorTotalRecSangriaCompletoLinha.add(dadoString);
							// Column order form, value, quantity matches the indexes montaDado
							// reads from each sangria line.
							vetorTotalRecSangriaCompletoLinha.add(dadoCSI);
							vetorTotalRecSangriaCompletoLinha.add(dadoInt);
										
								vetorTotalRecSangriaLinha =
								getgenericFormaRecebimentoSangria().
									criaLinha(vetorTotalRecSangriaCompletoLinha);
						}//fim if
						
						vetorTotalRecSangriaCompleto.add(vetorTotalRecSangriaCompletoLinha);
						
						
						vetorTotalRecSangria.add(vetorTotalRecSangriaLinha);
						
						dovgTotalRecSangria.setDadosLinha(vetorTotalRecSangriaCompletoLinha);
						
						((DadoOpcaoVetorGeral) dovgTotalRecSangria).setTipoOperacao("alteracao");
						
						outroVetorTotalRecSangria.add(dovgTotalRecSangria);
					
					}//fim do for
					
					// The sangria table receives every line at once; unlike the payment table it
					// is not split by payment type.
					getgenericFormaRecebimentoSangria().setLinhasCompletasTabela(vetorTotalRecSangriaCompleto);					
					getgenericFormaRecebimentoSangria().setDadosTabela(vetorTotalRecSangria);
					getgenericFormaRecebimentoSangria().setLinhasTabela(outroVetorTotalRecSangria);

			}//fim do total de Sangrias
		
}//fim do if
	}
	
	/**
	 * Trata o clique no botão de cálculo.
	 */
	private void connEtoC1() {
		// Any Throwable from the calculation is passed to handleException, whose body is empty, so
		// a failure produces no message.
		try {
			btnCalculo_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Trata a abertura da janela.
	 */
	private void connEtoC2(WindowEvent arg1) {
		// Same wrapping for the frame-opened handler.
		try {
			this.frameFechamentoX_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Trata a mudança da loja selecionada.
	 */
	private void connEtoC3(EventObject arg1) {
			// Wraps the store-change handler; an exception there stops the PDV filter update
			// without any message.
			try {
				browseLoja_CsilbDescPropertyChange_propertyChange(arg1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		
}
	
	
	/**
	* Cria o objeto de consulta utilizado pelo browser de componentes (PDV).
	* @return Objeto consulta
	*/
	
	private CSIBrowserConsulta criaBrowserComponente() {
		
		// Builds a lookup over clienteDataSource with one search option; on any failure the stack
		// trace goes to standard output and null is returned.
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			
			InterfaceDataSourceGui cli = getClienteDataSource();
			
			// listaOpcoes and listaCod are parallel: the option shown at position i runs the query
			// code at position i.
			String[] listaOpcoes = { getConstantes().busca(("LA_DESC_COMPONENTE")) };
			
			String[] listaCod = { "BUSCA_CONF_COMPONENTES_POR_LOJA" };
		
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
		}
		
		catch (Throwable exception) {
			
			exception.printStackTrace(System.out);
		}
		
		return aCSIBrowserConsulta;
	}
	
	/**
	* Cria o objeto de consulta utilizado pelo browser de transações de fechamento X.
	* @return Objeto consulta
	*/
	
	private CSIBrowserConsultaTransacoes criaBrowserFechamentoX() {
		
		// Each label falls back to an empty string when its constant is missing, so the browser
		// can still be built.
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		
		String labelLoja = "";
		
		String labelPDV = "";
		
		String labelData = "";
		
		String labelNSU = "";
		
		
		try {
			
			labelLoja = getConstantes().busca("FECHAMENTOX_LB_LOJA");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			labelData = getConstantes().busca("FECHAMENTOX_LB_DATA");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			labelPDV = getConstantes().busca("FECHAMENTOX_LB_PDV");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			labelNSU = getConstantes().busca("FECHAMENTOX_LB_NSU");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			// Uses the paged R data source, not the plain paged one kept in clienteDataSourcePag.
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePagR();
			
			String[] listaOpcoes = { labelLoja };
			
			String[] listaCod = { "BUSCA_TRANS_FECHAMENTOX_PAGINADA" };
		
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
			
			// Filtered search is enabled; validaChaveParaAlteracao then sets the store and
			// optional PDV, date and NSU on the returned browser.
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			
			// Supplies the translated date, PDV and NSU labels fetched above.
			aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV, labelNSU);
			
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FECHAMENTOX"));
		}
		
		catch (Throwable exception) {
			
			exception.printStackTrace(System.out);
		}
		
		return aCSIBrowserConsulta;
	}
	
	
	/**
	* Cria o objeto de consulta utilizado pelo browser de lojas.
	* @return Objeto consulta
	*/
	
	private CSIBrowserConsulta criaBrowserLoja() {
		
		// Same construction as the component lookup, with the BUSCA_LOJA_POR_NOME query; returns
		// null if any step fails.
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			
			InterfaceDataSourceGui cli = getClienteDataSource();
			
			String[] listaOpcoes = { getConstantes().busca(("LA_DESC_LOJA")) };
			
			String[] listaCod = { "BUSCA_LOJA_POR_NOME" };
		
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		}
		
		catch (Throwable exception) {
			
			exception.printStackTrace(System.out);
		}
		
		return aCSIBrowserConsulta;
	}
	
	/**
	* Cria o objeto de consulta utilizado pelos browsers de usuários.
	* @return Objeto consulta
	*/
	
	private CSIBrowserConsulta criaBrowserUsuario() {
		
		// Called twice by inicializaControlesGraficos, so the operator and the authorizer browsers
		// each get their own lookup object over BUSCA_USUARIOS_POR_NOME.
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		
		try {
			
			InterfaceDataSourceGui cli = getClienteDataSource();
			
			String[] listaOpcoes = { getConstantes().busca(("LA_DESC_USUARIO")) };
			
			String[] listaCod = { "BUSCA_USUARIOS_POR_NOME" };
		
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
		}
		
		catch (Throwable exception) {
			
			exception.printStackTrace(System.out);
		}
		
		return aCSIBrowserConsulta;
	}
	
	/**
	 * Este método é executado para definir qual será o 'ToolTip' do
	 * botão de 'inclusão.'
	 */
	
	public static void defineToolTipBotaoInclui (String valor) {
						
			// Null or blank values are ignored and the previous tooltip kept; because the field is
			// static, a value set here applies to every instance.
			if (valor != null) {
				
				if (valor.trim().length() > 0)
				
					TOOLTIP_BOTAO_INCLUI = valor;
			}
    }
	
	
	/**
     * Executa uma pesquisa no serviço do CAD que verifica se já existe uma chave específica para uma informação.
     * @return true caso a chave proposta já exista, false do contrário.
     */
      
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
    	
    	try{
			// Asks the server whether a closing already exists for the typed date, PDV, NSU and
			// store. Every exception, including ExcecaoDataNaoDigitada when the date is empty, is
			// rethrown as ExcecaoComunicacaoComServidor without the original cause.
			return getClienteCadastroFechamentoX().consultaFechamentoX(
					gettxtData().getDataEditada(),
					getbrowserPDV().getCodigo(),
					gettxtNsu().getNumeric(),
					getbrowseLoja().getCodigo(),
					getParamClient().getIdSessao()
			);
		}// fim do try
		catch(Exception jv){
			throw new ExcecaoComunicacaoComServidor();
		}
    }

	/**
	 * Target of the windowOpened event; it performs no action.
	 */
	public void frameFechamentoX_WindowOpened(WindowEvent windowEvent) {}
	
	/**
	 * Indica se o dia deve ser atualizado; esta tela sempre retorna false.
	 */
	
	public boolean getAtualizaDia() {

		return false;
	}
	
	/**
	 * Return the beanQtdCupons property value.
	 * @return BeanOutrosNumerico
	 */
	
	private BeanOutrosNumerico getbeanQtdCupons() {
		// Placed in the "Outros" tab; carregaDadosTela writes its numeric field, calculaFechamento
		// its label, and montaDado copies the numeric field into every operation total it builds.
		// If construction throws, handleException ignores it and null is returned.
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
	
	/**
	 * Return the beanQtdCuponsCancelados property value.
	 * @return BeanOutrosNumerico
	 */
	
	private BeanOutrosNumerico getbeanQtdCuponsCancelados() {
		// Same role as the coupon bean, for cancelled coupons.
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
	
	/**
	 * Return the beanQtdItens property value.
	 * @return BeanOutrosNumerico
	 */
	
	private BeanOutrosNumerico getbeanQtdItens() {
		// Same role as the coupon bean, for items.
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
	
	/**
	 * Return the beanQtdItensCancelados property value.
	 * @return BeanOutrosNumerico
	 */
	
	
	private BeanOutrosNumerico getbeanQtdItensCancelados() {
		// Same role as the coupon bean, for cancelled items.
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
	 * Return the beanSangria property value.
	 * @return BeanValorTotalDuplo
	 */
	
	private BeanValorTotalDuplo getbeanSangria() {
		// Shown below the sangria table; reset to a zero value and zero quantity by
		// ajustaFocoBotoesControle and bound to the sangria table in
		// inicializaInternacionalizacao.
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
	
	/**
	 * Return the BeanTotalPagamentos property value.
     * @return BeanValorTotal
     */
	
	private BeanValorTotal getBeanTotalPagamentos() {
		// Shown below the payment table; linked both ways with that table and also given to the
		// payment form bean through setBeanValorTotal.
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
	 * Return the beanValorDescontos property value.
	 * @return BeanOutrosValor
	 */
	
	private BeanOutrosValor getbeanValorDescontos() {
		// Value bean for discounts; carregaDadosTela sets its value field and montaDado reads it
		// for every operation total.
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
	
	/**
	 * Return the beanValorEncargos property value.
	 * @return BeanOutrosValor
	 */
	
	private BeanOutrosValor getbeanValorEncargos() {
		// Value bean for charges, filled and read the same way as the discount bean.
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
	
	/**
	 * Return the beanValorItensCancelados property value.
	 * @return BeanOutrosValor
	 */
	
	private BeanOutrosValor getbeanValorItensCancelados() {
		// Value bean for cancelled items, filled and read the same way as the discount bean.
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

	/**
	 * Return the browseLoja property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	
	private CSIBrowserIntegrator getbrowseLoja() {
		// First key field; its description changes are forwarded by IvjEventHandler to restrict
		// the PDV browser, and most adjust methods put the focus here.
		if (ivjbrowseLoja == null) {
			try {
				ivjbrowseLoja = new CSIBrowserIntegrator();
				ivjbrowseLoja.setName("browseLoja");
				
				ivjbrowseLoja.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowseLoja;
	}
	
	/**
	 * Return the browserAutorizador property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	
	private CSIBrowserIntegrator getbrowserAutorizador() {
		// Authorizer browser; validaDadosTela requires a code in it and montaDado sends that code
		// as the authorizing user.
		if (ivjbrowserAutorizador == null) {
			try {
				ivjbrowserAutorizador = new CSIBrowserIntegrator();
				ivjbrowserAutorizador.setName("browserAutorizador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserAutorizador;
	}
	
	/**
	 * Return the browserOperador property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	
	private CSIBrowserIntegrator getbrowserOperador() {
		// Operator browser; its code becomes the transaction's operator key, and its getDado value
		// becomes the operator of the total.
		if (ivjbrowserOperador == null) {
			try {
				ivjbrowserOperador = new CSIBrowserIntegrator();
				ivjbrowserOperador.setName("browserOperador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserOperador;
	}
	
	/**
	 * Return the browserPDV property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	
	private CSIBrowserIntegrator getbrowserPDV() {
		// PDV browser; validaChaveParaAlteracao may fill it from a picked transaction.
		if (ivjbrowserPDV == null) {
			try {
				ivjbrowserPDV = new CSIBrowserIntegrator();
				ivjbrowserPDV.setName("browserPDV");
				
				ivjbrowserPDV.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserPDV;
	}
	
	/**
	 * Return the btnCalculo property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	
	private CSIButton getbtnCalculo() {
		// Square 32 by 32 button without text; its icons come from setImagensBotoes and its clicks
		// run calculaFechamento.
		if (ivjbtnCalculo == null) {
			try {
				ivjbtnCalculo = new CSIButton();
				ivjbtnCalculo.setName("btnCalculo");
				ivjbtnCalculo.setText("");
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
	 * Return the btnControlButtons property value.
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	
	private CSIControlButtons getbtnControlButtons() {
		// Holds the include, alter and exclude buttons switched by habilitaOperacoes,
		// verificaAcesso and carregaDadosTela.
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
	 * Return the ClienteCadastroFechamentoX property value.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoXGui
	 */
	
	private IntCadastroFechamentoXGui getClienteCadastroFechamentoX() {
		// Set once by the full constructor after a null check; null only on instances built with
		// the no-argument constructor.
		return this.clienteCadastroFechamentoX;
	}
	
	/**
	 * Return the ClienteCadastroFormasRecebimento property value.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui
	 */
	private IntCadastroFormasRecebimentoGui getClienteCadastroFormaRecebimento() {
		return clienteCadastroFormaRecebimento;
	}
	
	/**
	 * Return the ClienteCadastroPlanoPagamento property value.
     * @return IntCadastroPlanoPagamentoGui
     */
	
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
		return clienteCadastroPlanoPagamento;
	}
	
	/**
	 * Return the ClienteConfComponente property value.
	 * @return IntCadastroConfComponenteGui
	 */
	private IntCadastroConfComponenteGui getClienteConfComponente() {
		return clienteCadastroConfComponente;
	}
	
	/**
	 * Return the clienteDataSource property value.
	 * @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	 */
	
	private InterfaceDataSourceGui getClienteDataSource() {
		
		// Every call prints the client to the debug output; used by the component, store and user
		// lookups.
		CSIDebug.println ("TelaFechamentoX :: cliDS = " + clienteDataSource);
		return clienteDataSource;
	}
	
	/**
	 * Return the clienteDataSourcePag property value.
	 * @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
		return clienteDataSourcePag;
	}
	
	/**
	 * Return the ClienteDescricoes property value.
	 * @return com.fensaro.services.comm.interfacesGui.IntDescricoesGui
	 */
	private IntDescricoesGui getClienteDescricoes() {
		// Used for the user-name lookups of operator and authorizer and passed to every browser
		// integrator.
		return clienteDescricoes;
	}
	
	/**
	* Retorna os códigos das constantes específicas desta tela.
	* @return java.lang.String[]
	*/
	
	public String[] getConstantesEspecificas() {

		// Every key this class looks up through getConstantes().busca appears in this list.
		String[] codConstantes = {
		"TITULO_BROWSER_LOJA",
        "TITULO_BROWSER_FECHAMENTOX",
		"TITULO_BROWSER_USUARIO",
		"FECHAMENTOX_LABEL_LOJA",
        "FECHAMENTOX_LABEL_DATA",
        "FECHAMENTOX_LABEL_PDV",
        "FECHAMENTOX_LABEL_NSU",
 		"FECHAMENTOX_LABEL_OPERADOR",
        "FECHAMENTOX_LABEL_AUTORIZADOR",
		"FECHAMENTOX_LABEL_FUNDOTROCO",
		"FECHAMENTOX_LABEL_TOTALCLIENTES",
		
		"FECHAMENTOX_PANEL_PAGAMENTOS",
		"FECHAMENTOX_PANEL_SANGRIAS",
		"FECHAMENTOX_PANEL_OUTROS",
		
		"FECHAMENTOX_LABEL_TIPOPAGAMENTO",
		"FECHAMENTOX_LABEL_FORMARECEBIMENTO",
		"FECHAMENTOX_LABEL_QUANTIDADE",
		"FECHAMENTOX_LABEL_VALOR",
		"FECHAMENTOX_LABEL_TOTALPAGAMENTOS",
		"FECHAMENTOX_LABEL_QUANTIDADETOTAL",
		"FECHAMENTOX_LABEL_VALORTOTAL",
		
		"FECHAMENTOX_BUTTON_INCLUIR", 
		"FECHAMENTOX_BUTTON_ALTERAR",
		"FECHAMENTOX_BUTTON_EXCLUIR",
		"FECHAMENTOX_BUTTON_LIMPAR",
		"FECHAMENTOX_BUTTON_CANCELAR",
		"FECHAMENTOX_BUTTON_BUSCAR", 
		"FECHAMENTOX_BUTTON_NOVOCADASTRO",
		
		"FECHAMENTOX_LABEL_CAMPOCALCULADO",
		
		"FECHAMENTOX_LABEL_QTDECUPONS",
		"FECHAMENTOX_LABEL_QTDECUPONSCANCELADOS",
		"FECHAMENTOX_LABEL_QTDEITENS",
		"FECHAMENTOX_LABEL_QTDEITENSCANCELADOS",
		"FECHAMENTOX_LABEL_VALORITENSCANCELADOS",
		"FECHAMENTOX_LABEL_VALORDESCONTOS",
		"FECHAMENTOX_LABEL_VALORENCARGOS",
		"FECHAMENTOX_LABEL_SIMBOLO",
		
		"FECHAMENTOX_INEXISTENTE",
		"FECHAMENTOX_JA_EXISTE",
        "FECHAMENTOX_ERRO_LOJA",
		
        "FECHAMENTOX_LB_LOJA",
        "FECHAMENTOX_LB_DATA",
        "FECHAMENTOX_LB_PDV",
        "FECHAMENTOX_LB_NSU",
		"LA_DESC_LOJA",
		"LA_DESC_USUARIO",
		"LA_DESC_COMPONENTE",
		
		"TITULO_BROWSER_COMPONENTE",
		"FECHAMENTOX_LB_TIT_FORMA",
		"FECHAMENTOX_LB_TIT_QUANT",
        "FECHAMENTOX_LB_TIT_VALOR",
		
		"FECHAMENTOX_ERRO_DATA",
		"FECHAMENTOX_ERRO_PDV",
		"FECHAMENTOX_ERRO_OPERADOR",
		"FECHAMENTOX_ERRO_AUTORIZADOR",
        
        "TRANS_ALTERADA_RETAGUARDA",
        "LB_ULTIMA_ALTERACAO",
        
        "FECHAMENTOX_LB_EXCLUIDA",
        "FECHAMENTOX_LB_CANCELADA" 
		
		
		};
		return codConstantes;
	} 
	
	/**
	 * Return the csiAccessButtons property value.
	 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
	 */
	
	
	private CSIAccessButtons getcsiAccessButtons() {
		// Search and new-record buttons; habilitaOperacoes enables search from the consult
		// permission and new-record from the include permission.
		if (ivjcsiAccessButtons == null) {
			try {
				ivjcsiAccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
				ivjcsiAccessButtons.setName("csiAccessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiAccessButtons;
	}
	
	/**
	 * Return the CSIFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	
	private JPanel getCSIFrameContentPane() {
		// A single grid cell that stretches CSIPanel1 in both directions.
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
				// Calling the getter here returns the field assigned just above, since it is no
				// longer null.
				getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
	
	/**
	 * Return the CSIPanel1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	
	private CSIPanel getCSIPanel1() {
		// Rows from top: key panel, status label, last-change date with dash, time and warning,
		// operator, authorizer, fund and total clients, the three tabs, control buttons and the
		// status bar. Six columns are used, so full-width items span 6.
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSIPanel2 = new GridBagConstraints();
				constraintsCSIPanel2.gridx = 0; constraintsCSIPanel2.gridy = 0;
				constraintsCSIPanel2.gridwidth = 6;
				constraintsCSIPanel2.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel2.anchor = GridBagConstraints.WEST;
				constraintsCSIPanel2.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIPanel1().add(getCSIPanel2(), constraintsCSIPanel2);
				GridBagConstraints constraintslblOperador = new GridBagConstraints();
				constraintslblOperador.gridx = 0; constraintslblOperador.gridy = 3;
				constraintslblOperador.anchor = GridBagConstraints.WEST;
				constraintslblOperador.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel1().add(getlblOperador(), constraintslblOperador);
				GridBagConstraints constraintsbrowserOperador = new GridBagConstraints();
				constraintsbrowserOperador.gridx = 1; constraintsbrowserOperador.gridy = 3;
				constraintsbrowserOperador.gridwidth = 5;
				constraintsbrowserOperador.anchor = GridBagConstraints.WEST;
				constraintsbrowserOperador.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIPanel1().add(getbrowserOperador(), constraintsbrowserOperador);
				GridBagConstraints constraintslblAutorizador = new GridBagConstraints();
				constraintslblAutorizador.gridx = 0; constraintslblAutorizador.gridy = 4;
				constraintslblAutorizador.anchor = GridBagConstraints.WEST;
				constraintslblAutorizador.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblAutorizador(), constraintslblAutorizador);
				GridBagConstraints constraintsbrowserAutorizador = new GridBagConstraints();
				constraintsbrowserAutorizador.gridx = 1; constraintsbrowserAutorizador.gridy = 4;
				constraintsbrowserAutorizador.gridwidth = 5;
				constraintsbrowserAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbrowserAutorizador.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(getbrowserAutorizador(), constraintsbrowserAutorizador);
				GridBagConstraints constraintslblTroco = new GridBagConstraints();
				constraintslblTroco.gridx = 0; constraintslblTroco.gridy = 5;
				constraintslblTroco.anchor = GridBagConstraints.WEST;
				constraintslblTroco.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblTroco(), constraintslblTroco);
				GridBagConstraints constraintslblTotalClientes = new GridBagConstraints();
				constraintslblTotalClientes.gridx = 4; constraintslblTotalClientes.gridy = 5;
				constraintslblTotalClientes.anchor = GridBagConstraints.WEST;
				constraintslblTotalClientes.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblTotalClientes(), constraintslblTotalClientes);
				GridBagConstraints constraintstxtFundoTroco = new GridBagConstraints();
				constraintstxtFundoTroco.gridx = 1; constraintstxtFundoTroco.gridy = 5;
				constraintstxtFundoTroco.gridwidth = 3;
				constraintstxtFundoTroco.anchor = GridBagConstraints.WEST;
				constraintstxtFundoTroco.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel1().add(gettxtFundoTroco(), constraintstxtFundoTroco);
				GridBagConstraints constraintstxtTotalClientes = new GridBagConstraints();
				constraintstxtTotalClientes.gridx = 5; constraintstxtTotalClientes.gridy = 5;
				constraintstxtTotalClientes.anchor = GridBagConstraints.WEST;
				constraintstxtTotalClientes.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(gettxtTotalClientes(), constraintstxtTotalClientes);
				GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 6;
				constraintsJTabbedPane1.gridwidth = 6;
				constraintsJTabbedPane1.anchor = GridBagConstraints.WEST;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel1().add(getJTabbedPane1(), constraintsJTabbedPane1);
				GridBagConstraints constraintsbtnControlButtons = new GridBagConstraints();
				constraintsbtnControlButtons.gridx = 0; constraintsbtnControlButtons.gridy = 7;
				constraintsbtnControlButtons.gridwidth = 6;
				constraintsbtnControlButtons.anchor = GridBagConstraints.EAST;
				constraintsbtnControlButtons.weightx = 1.0;
				constraintsbtnControlButtons.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel1().add(getbtnControlButtons(), constraintsbtnControlButtons);
				GridBagConstraints constraintsFrameStatus = new GridBagConstraints();
				constraintsFrameStatus.gridx = 0; constraintsFrameStatus.gridy = 8;
				constraintsFrameStatus.gridwidth = 6;
				constraintsFrameStatus.fill = GridBagConstraints.HORIZONTAL;
				constraintsFrameStatus.anchor = GridBagConstraints.SOUTH;
				constraintsFrameStatus.weightx = 1.0;
				constraintsFrameStatus.insets = new java.awt.Insets(12, 0, 0, 0);
				getCSIPanel1().add(getFrameStatus(), constraintsFrameStatus);
				GridBagConstraints constraintslbdtUltimaAlteracao = new GridBagConstraints();
				constraintslbdtUltimaAlteracao.gridx = 0; constraintslbdtUltimaAlteracao.gridy = 2;
				constraintslbdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbdtUltimaAlteracao.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlbdtUltimaAlteracao(), constraintslbdtUltimaAlteracao);
				GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
				constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 2;
				constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintsdtUltimaAlteracao.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanel1().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);
				GridBagConstraints constraintstraco = new GridBagConstraints();
				constraintstraco.gridx = 2; constraintstraco.gridy = 2;
				constraintstraco.anchor = GridBagConstraints.WEST;
				constraintstraco.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanel1().add(gettraco(), constraintstraco);
				GridBagConstraints constraintstxthora = new GridBagConstraints();
				constraintstxthora.gridx = 3; constraintstxthora.gridy = 2;
				constraintstxthora.anchor = GridBagConstraints.WEST;
				constraintstxthora.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(gettxthora(), constraintstxthora);
				GridBagConstraints constraintsdtMensagemultimaAlteracao = new GridBagConstraints();
				constraintsdtMensagemultimaAlteracao.gridx = 4; constraintsdtMensagemultimaAlteracao.gridy = 2;
				constraintsdtMensagemultimaAlteracao.gridwidth = 3;
				constraintsdtMensagemultimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintsdtMensagemultimaAlteracao.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(getdtMensagemultimaAlteracao(), constraintsdtMensagemultimaAlteracao);
				GridBagConstraints constraintslbStatus = new GridBagConstraints();
				constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 1;
				constraintslbStatus.gridwidth = 6;
				constraintslbStatus.anchor = GridBagConstraints.WEST;
				constraintslbStatus.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel1().add(getlbStatus(), constraintslbStatus);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}
	
	/**
	 * Return the CSIPanel2 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	
	private CSIPanel getCSIPanel2() {
		// Two rows of label and field pairs, store and date on top, PDV and NSU below, with the
		// access buttons at the right of the first row.
		if (ivjCSIPanel2 == null) {
			try {
				ivjCSIPanel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel2.setName("CSIPanel2");
				ivjCSIPanel2.setLayout(new GridBagLayout());
				GridBagConstraints constraintslblLoja = new GridBagConstraints();
				constraintslblLoja.gridx = 0; constraintslblLoja.gridy = 0;
				constraintslblLoja.anchor = GridBagConstraints.WEST;
				constraintslblLoja.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getlblLoja(), constraintslblLoja);
				GridBagConstraints constraintslblData = new GridBagConstraints();
				constraintslblData.gridx = 2; constraintslblData.gridy = 0;
				constraintslblData.anchor = GridBagConstraints.WEST;
				constraintslblData.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getlblData(), constraintslblData);
				GridBagConstraints constraintslblPDV = new GridBagConstraints();
				constraintslblPDV.gridx = 0; constraintslblPDV.gridy = 1;
				constraintslblPDV.anchor = GridBagConstraints.WEST;
				constraintslblPDV.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(getlblPDV(), constraintslblPDV);
				GridBagConstraints constraintslblNSU = new GridBagConstraints();
				constraintslblNSU.gridx = 2; constraintslblNSU.gridy = 1;
				constraintslblNSU.anchor = GridBagConstraints.WEST;
				constraintslblNSU.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(getlblNSU(), constraintslblNSU);
				
				GridBagConstraints constraintsbrowseLoja = new GridBagConstraints();
				constraintsbrowseLoja.gridx = 1; constraintsbrowseLoja.gridy = 0;
				constraintsbrowseLoja.anchor = GridBagConstraints.WEST;
				constraintsbrowseLoja.weightx = 1.0;
				constraintsbrowseLoja.insets = new java.awt.Insets(0, 0, 0, 12);
				
				
				getCSIPanel2().add(getbrowseLoja(), constraintsbrowseLoja);
				GridBagConstraints constraintstxtData = new GridBagConstraints();
				constraintstxtData.gridx = 3; constraintstxtData.gridy = 0;
				constraintstxtData.anchor = GridBagConstraints.WEST;
				constraintstxtData.insets = new java.awt.Insets(0, 0, 0, 12);
				
				
				getCSIPanel2().add(gettxtData(), constraintstxtData);
				GridBagConstraints constraintsbrowserPDV = new GridBagConstraints();
				constraintsbrowserPDV.gridx = 1; constraintsbrowserPDV.gridy = 1;
				constraintsbrowserPDV.anchor = GridBagConstraints.WEST;
				constraintsbrowserPDV.weightx = 1.0;
				constraintsbrowserPDV.insets = new java.awt.Insets(6, 0, 0, 0);
				
				
				getCSIPanel2().add(getbrowserPDV(), constraintsbrowserPDV);
				GridBagConstraints constraintstxtNsu = new GridBagConstraints();
				constraintstxtNsu.gridx = 3; constraintstxtNsu.gridy = 1;
				constraintstxtNsu.anchor = GridBagConstraints.WEST;
				constraintstxtNsu.insets = new java.awt.Insets(6, 0, 0, 12);
				
				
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
	* Retorna os campos objetos utilizáveis da classe.
	* @return Object[]
	*/
	
	public Object[] getFieldsSub() {

		try {

			// Reads every field declared in the runtime class, static ones included, through
			// reflection; the order of getDeclaredFields is not guaranteed by the JDK. Any failure
			// returns null rather than a partial array.
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];

			for (int i = 0; i < o.length; i++)

				o[i] = campos[i].get(this);

			return o;
		}

		catch (Exception e) {

			return null;
		}

	}
	
	/**
	 * Return the FrameFechamentoX property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	
	private CSIFrame getFrameFechamentoX() {
		// Closing the frame disposes it; it starts hidden at a fixed 680 by 680 size, and its
		// Portuguese title is replaced in inicializaInternacionalizacao when the constant exists.
		if (ivjFrameFechamentoX == null) {
			try {
				ivjFrameFechamentoX = new CSIFrame();
				ivjFrameFechamentoX.setName("FrameFechamentoX");
				ivjFrameFechamentoX.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjFrameFechamentoX.setBounds(23, 8, 680, 680);
				ivjFrameFechamentoX.settelaPrincipalCadastro(true);
				ivjFrameFechamentoX.setVisible(false);
				ivjFrameFechamentoX.setTitle("Tela de Manutenção de Fechamento X");
				getFrameFechamentoX().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameFechamentoX;
	}
	
	/**
	 * Return the FrameStatus property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	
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
	 * Return the genericFormaRecebimento property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
	 */
	
	private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimento() {
		// Payment receipt table; it receives three parallel row vectors from carregaDadosTela, and
		// montaDado reads its complete lines back.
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
	 * Return the genericFormaRecebimentoSangria property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
	 */
	
	private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimentoSangria() {
		// Sangria receipt table; montaDado reads its wrapper lines rather than its complete lines.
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
	 * Método que retorna o icone associado ao nome passado como parâmetro.
	 */
	
	protected javax.swing.ImageIcon getImageIcon(String nomeUrl) {
		
		// Loads the image through CSIImage and wraps it in a Swing icon.
		javax.swing.ImageIcon ic = null;
		ic = new javax.swing.ImageIcon(
			(new com.fensaro.services.gui.basicComponents.CSIImage(
				nomeUrl)).getImage());
			return ic;
	}
	
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	
	private JPanel getJPanel1() {
		// Sangria tab: form entry bean on top, table in the middle taking the free space, totals
		// at the bottom.
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new GridBagLayout());
				GridBagConstraints constraintsgenericFormaRecebimentoSangria = new GridBagConstraints();
				constraintsgenericFormaRecebimentoSangria.gridx = 0; constraintsgenericFormaRecebimentoSangria.gridy = 1;
				constraintsgenericFormaRecebimentoSangria.gridwidth = 2;
				constraintsgenericFormaRecebimentoSangria.fill = GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
				constraintsgenericFormaRecebimentoSangria.weightx = 1.0;
				constraintsgenericFormaRecebimentoSangria.weighty = 1.0;
				constraintsgenericFormaRecebimentoSangria.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel1().add(getgenericFormaRecebimentoSangria(), constraintsgenericFormaRecebimentoSangria);
				GridBagConstraints constraintsbeanSangria = new GridBagConstraints();
				constraintsbeanSangria.gridx = 0; constraintsbeanSangria.gridy = 2;
				constraintsbeanSangria.anchor = GridBagConstraints.WEST;
				constraintsbeanSangria.insets = new java.awt.Insets(12, 12, 12, 12);
				getJPanel1().add(getbeanSangria(), constraintsbeanSangria);
				GridBagConstraints constraintsbeanFormaRecebimentoSangria = new GridBagConstraints();
				constraintsbeanFormaRecebimentoSangria.gridx = 0; constraintsbeanFormaRecebimentoSangria.gridy = 0;
				constraintsbeanFormaRecebimentoSangria.gridwidth = 2;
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
	 * Return the JPanel2 property value.
	 * @return javax.swing.JPanel
	 */
	
	private JPanel getJPanel2() {
		// "Outros" tab: labels in column 0 and their beans in column 1, with the calculated-field
		// label and the calculation button on row 0.
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(new GridBagLayout());
				GridBagConstraints constraintslblDtdeCupons = new GridBagConstraints();
				constraintslblDtdeCupons.gridx = 0; constraintslblDtdeCupons.gridy = 1;
				constraintslblDtdeCupons.anchor = GridBagConstraints.WEST;
				constraintslblDtdeCupons.weightx = 1.0;
				constraintslblDtdeCupons.insets = new java.awt.Insets(12, 12, 0, 12);
				getJPanel2().add(getlblDtdeCupons(), constraintslblDtdeCupons);
				GridBagConstraints constraintslblQtdeCuponsCancelados = new GridBagConstraints();
				constraintslblQtdeCuponsCancelados.gridx = 0; constraintslblQtdeCuponsCancelados.gridy = 2;
				constraintslblQtdeCuponsCancelados.anchor = GridBagConstraints.WEST;
				constraintslblQtdeCuponsCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeCuponsCancelados(), constraintslblQtdeCuponsCancelados);
				GridBagConstraints constraintslblQtdeItens = new GridBagConstraints();
				constraintslblQtdeItens.gridx = 0; constraintslblQtdeItens.gridy = 3;
				constraintslblQtdeItens.anchor = GridBagConstraints.WEST;
				constraintslblQtdeItens.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItens(), constraintslblQtdeItens);
				GridBagConstraints constraintslblQtdeItensCancelados = new GridBagConstraints();
				constraintslblQtdeItensCancelados.gridx = 0; constraintslblQtdeItensCancelados.gridy = 4;
				constraintslblQtdeItensCancelados.anchor = GridBagConstraints.WEST;
				constraintslblQtdeItensCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItensCancelados(), constraintslblQtdeItensCancelados);
				GridBagConstraints constraintslblValorItensCancelados = new GridBagConstraints();
				constraintslblValorItensCancelados.gridx = 0; constraintslblValorItensCancelados.gridy = 5;
				constraintslblValorItensCancelados.anchor = GridBagConstraints.WEST;
				constraintslblValorItensCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorItensCancelados(), constraintslblValorItensCancelados);
				GridBagConstraints constraintslblValorDescontos = new GridBagConstraints();
				constraintslblValorDescontos.gridx = 0; constraintslblValorDescontos.gridy = 7;
				constraintslblValorDescontos.anchor = GridBagConstraints.WEST;
				constraintslblValorDescontos.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorDescontos(), constraintslblValorDescontos);
				GridBagConstraints constraintslblValorEncargos = new GridBagConstraints();
				constraintslblValorEncargos.gridx = 0; constraintslblValorEncargos.gridy = 8;
				constraintslblValorEncargos.anchor = GridBagConstraints.WEST;
				constraintslblValorEncargos.insets = new java.awt.Insets(6, 12, 12, 12);
				getJPanel2().add(getlblValorEncargos(), constraintslblValorEncargos);
				GridBagConstraints constraintsbeanQtdCupons = new GridBagConstraints();
				constraintsbeanQtdCupons.gridx = 1; constraintsbeanQtdCupons.gridy = 1;
				constraintsbeanQtdCupons.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdCupons.weightx = 1.0;
				constraintsbeanQtdCupons.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanel2().add(getbeanQtdCupons(), constraintsbeanQtdCupons);
				GridBagConstraints constraintsbeanQtdCuponsCancelados = new GridBagConstraints();
				constraintsbeanQtdCuponsCancelados.gridx = 1; constraintsbeanQtdCuponsCancelados.gridy = 2;
				constraintsbeanQtdCuponsCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdCuponsCancelados.weightx = 1.0;
				constraintsbeanQtdCuponsCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdCuponsCancelados(), constraintsbeanQtdCuponsCancelados);
				GridBagConstraints constraintsbeanQtdItens = new GridBagConstraints();
				constraintsbeanQtdItens.gridx = 1; constraintsbeanQtdItens.gridy = 3;
				constraintsbeanQtdItens.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdItens.weightx = 1.0;
				constraintsbeanQtdItens.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItens(), constraintsbeanQtdItens);
				GridBagConstraints constraintsbeanQtdItensCancelados = new GridBagConstraints();
				constraintsbeanQtdItensCancelados.gridx = 1; constraintsbeanQtdItensCancelados.gridy = 4;
				constraintsbeanQtdItensCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdItensCancelados.weightx = 1.0;
				constraintsbeanQtdItensCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItensCancelados(), constraintsbeanQtdItensCancelados);
				GridBagConstraints constraintsbeanValorItensCancelados = new GridBagConstraints();
				constraintsbeanValorItensCancelados.gridx = 1; constraintsbeanValorItensCancelados.gridy = 5;
				constraintsbeanValorItensCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanValorItensCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorItensCancelados(), constraintsbeanValorItensCancelados);
				GridBagConstraints constraintsbeanValorDescontos = new GridBagConstraints();
				constraintsbeanValorDescontos.gridx = 1; constraintsbeanValorDescontos.gridy = 7;
				constraintsbeanValorDescontos.anchor = GridBagConstraints.WEST;
				constraintsbeanValorDescontos.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorDescontos(), constraintsbeanValorDescontos);
				GridBagConstraints constraintsbeanValorEncargos = new GridBagConstraints();
				constraintsbeanValorEncargos.gridx = 1; constraintsbeanValorEncargos.gridy = 8;
				constraintsbeanValorEncargos.anchor = GridBagConstraints.WEST;
				constraintsbeanValorEncargos.insets = new java.awt.Insets(6, 0, 12, 12);
				getJPanel2().add(getbeanValorEncargos(), constraintsbeanValorEncargos);
				GridBagConstraints constraintslblCampoCalculado = new GridBagConstraints();
				constraintslblCampoCalculado.gridx = 1; constraintslblCampoCalculado.gridy = 0;
				constraintslblCampoCalculado.anchor = GridBagConstraints.EAST;
				constraintslblCampoCalculado.insets = new java.awt.Insets(6, 0, 0, 6);
				getJPanel2().add(getlblCampoCalculado(), constraintslblCampoCalculado);
				GridBagConstraints constraintsbtnCalculo = new GridBagConstraints();
				constraintsbtnCalculo.gridx = 2; constraintsbtnCalculo.gridy = 0;
				constraintsbtnCalculo.anchor = GridBagConstraints.WEST;
				constraintsbtnCalculo.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbtnCalculo(), constraintsbtnCalculo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}
	
	
	/**
	 * Return the JTabbedPane1 property value.
	 * @return javax.swing.JTabbedPane
	 */
	
	private JTabbedPane getJTabbedPane1() {
		// Tabs are inserted at fixed indexes 0, 1 and 2, and inicializaInternacionalizacao renames
		// them by those indexes, so reordering here requires changing both places.
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setPreferredSize(new java.awt.Dimension(660, 500));
				ivjJTabbedPane1.setMinimumSize(new java.awt.Dimension(660, 500));
				ivjJTabbedPane1.insertTab("Pagamentos", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Sangrias", null, getJPanel1(), null, 1);
				ivjJTabbedPane1.insertTab("Outros", null, getJPanel2(), null, 2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}
	
	/**
	 * Return the lblAutorizador property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblAutorizador() {
		// Default text, replaced by FECHAMENTOX_LABEL_AUTORIZADOR during internationalization when
		// that constant exists.
		if (ivjlblAutorizador == null) {
			try {
				ivjlblAutorizador = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblAutorizador.setName("lblAutorizador");
				ivjlblAutorizador.setText("Autorizador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblAutorizador;
	}
	
	/**
	 * Return the lblCampoCalculado property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblCampoCalculado() {
		// Default text, replaced by FECHAMENTOX_LABEL_CAMPOCALCULADO when that constant exists.
		if (ivjlblCampoCalculado == null) {
			try {
				ivjlblCampoCalculado = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblCampoCalculado.setName("lblCampoCalculado");
				ivjlblCampoCalculado.setText("Campo Calculado");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCampoCalculado;
	}
	
	/**
	 * Return the lblData property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblData() {
		// Default text, replaced by FECHAMENTOX_LABEL_DATA when that constant exists.
		if (ivjlblData == null) {
			try {
				ivjlblData = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblData.setName("lblData");
				
				ivjlblData.setsitCadastro(0);
				
				ivjlblData.setText("Data ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblData;
	}
	
	/**
	 * Return the lblDtdeCupons property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblDtdeCupons() {
		// Default text, replaced by FECHAMENTOX_LABEL_QTDECUPONS when that constant exists.
		if (ivjlblDtdeCupons == null) {
			try {
				ivjlblDtdeCupons = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblDtdeCupons.setName("lblDtdeCupons");
				ivjlblDtdeCupons.setText("QTDE de Cupons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDtdeCupons;
	}
	
	/**
	 * Return the lblLoja property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblLoja() {
		// Default text, replaced by FECHAMENTOX_LABEL_LOJA when that constant exists.
		if (ivjlblLoja == null) {
			try {
				ivjlblLoja = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblLoja.setName("lblLoja");
				
				ivjlblLoja.setsitCadastro(0);
				
				ivjlblLoja.setText("Loja");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLoja;
	}
	
	/**
	 * Return the lblNSU property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblNSU() {
		// Keeps its default text; inicializaInternacionalizacao does not set this label.
		if (ivjlblNSU == null) {
			try {
				ivjlblNSU = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblNSU.setName("lblNSU");
				
				ivjlblNSU.setsitCadastro(0);
				
				ivjlblNSU.setText("NSU");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblNSU;
	}
	
	/**
	 * Return the lblOperador property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblOperador() {
		// Default text, replaced by FECHAMENTOX_LABEL_OPERADOR when that constant exists.
		if (ivjlblOperador == null) {
			try {
				ivjlblOperador = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblOperador.setName("lblOperador");
				ivjlblOperador.setText("Operador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblOperador;
	}
	
	/**
	 * Return the lblPDV property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblPDV() {
		// Default text, replaced by FECHAMENTOX_LABEL_PDV when that constant exists.
		if (ivjlblPDV == null) {
			try {
				ivjlblPDV = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblPDV.setName("lblPDV");
				
				ivjlblPDV.setsitCadastro(0);
				
				ivjlblPDV.setText("PDV");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPDV;
	}
	
	/**
	 * Method que retorna o lblQtdeCuponsCancelados.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblQtdeCuponsCancelados() {
		// Default text, replaced by FECHAMENTOX_LABEL_QTDECUPONSCANCELADOS when that constant
		// exists.
		if (ivjlblQtdeCuponsCancelados == null) {
			try {
				ivjlblQtdeCuponsCancelados = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblQtdeCuponsCancelados.setName("lblQtdeCuponsCancelados");
				ivjlblQtdeCuponsCancelados.setText("QTDE de Cupons Cancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeCuponsCancelados;
	}
	
	/**
	 * Return the lblQtdeItens property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblQtdeItens() {
		// Default text, replaced by FECHAMENTOX_LABEL_QTDEITENS when that constant exists.
		if (ivjlblQtdeItens == null) {
			try {
				ivjlblQtdeItens = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblQtdeItens.setName("lblQtdeItens");
				ivjlblQtdeItens.setText("QTDE de Itens");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeItens;
	}
	
	/**
	 * Return the lblQtdeItensCancelados property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblQtdeItensCancelados() {
		// Default text, replaced by FECHAMENTOX_LABEL_QTDEITENSCANCELADOS when that constant
		// exists.
		if (ivjlblQtdeItensCancelados == null) {
			try {
				ivjlblQtdeItensCancelados = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblQtdeItensCancelados.setName("lblQtdeItensCancelados");
				ivjlblQtdeItensCancelados.setText("QTDE de Itens Cancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeItensCancelados;
	}
	
	/**
	 * Return the lblTotalClientes property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblTotalClientes() {
		// Default text, replaced by FECHAMENTOX_LABEL_TOTALCLIENTES when that constant exists.
		if (ivjlblTotalClientes == null) {
			try {
				ivjlblTotalClientes = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblTotalClientes.setName("lblTotalClientes");
				ivjlblTotalClientes.setText("Total de Clientes");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotalClientes;
	}
	
	/**
	 * Return the lblTroco property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblTroco() {
		// Default text, replaced by FECHAMENTOX_LABEL_FUNDOTROCO when that constant exists.
		if (ivjlblTroco == null) {
			try {
				ivjlblTroco = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblTroco.setName("lblTroco");
				ivjlblTroco.setText("Fundo de Troco");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTroco;
	}
	
	/**
	 * Return the lblValorDescontos property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
	
	private CSILabel getlblValorDescontos() {
		// Default text, replaced by FECHAMENTOX_LABEL_VALORDESCONTOS when that constant exists.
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
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblValorEncargos() {
		// Default text, replaced by FECHAMENTOX_LABEL_VALORENCARGOS when that constant exists.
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
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlblValorItensCancelados() {
		// Default text, replaced by FECHAMENTOX_LABEL_VALORITENSCANCELADOS when that constant
		// exists.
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
	 * Retorna a mensagem obtida com a constante FECHAMENTOX_INEXISTENTE.
	 */
	
	public String getMsgChaveInexistente() {
		
		// Returns null when the constant is missing, so callers must accept a null message.
		String result;
	
		try {
			
			result = getConstantes().busca("FECHAMENTOX_INEXISTENTE");
		}
	
		catch (ExcecaoObjetoInexistente objetoInexistente) {
			
			result = null;
		}
	
		return result;
	}
	
	/**
	 * Retorna a mensagem obtida com a constante FECHAMENTOX_JA_EXISTE.
	 */
	
	public String getMsgChaveJaExistente() {
		
		// Returns null when the constant is missing, so callers must accept a null message.
		String result;
	
		try {
			
			result = getConstantes().busca("FECHAMENTOX_JA_EXISTE");
		}
	
		catch (ExcecaoObjetoInexistente objetoInexistente) {
			
			result = null;
		}
	
		return result;
	}
	
	/**
	 * Retorna o número de versão do objeto de tela
	 */
	
	public int getNumeroVersao() {

		// Delegates to the version number kept by the superclass.
		return getNumVersaoObj();
		
	}	
	
	
	/**
	 * Return the Page property value.
     * @return javax.swing.JPanel
     */
	
	private JPanel getPage() {
		// Payments tab: form entry bean at the top with a small share of extra height, table in
		// the middle taking most of it, total at the bottom.
		if (ivjPage == null) {
			try {
				ivjPage = new javax.swing.JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new GridBagLayout());
				GridBagConstraints constraintsBeanTotalPagamentos = new GridBagConstraints();
				constraintsBeanTotalPagamentos.gridx = 0; constraintsBeanTotalPagamentos.gridy = 2;
				constraintsBeanTotalPagamentos.gridwidth = 4;
				constraintsBeanTotalPagamentos.anchor = GridBagConstraints.WEST;
				constraintsBeanTotalPagamentos.weightx = 1.0;
				constraintsBeanTotalPagamentos.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage().add(getBeanTotalPagamentos(), constraintsBeanTotalPagamentos);
				GridBagConstraints constraintsgenericFormaRecebimento = new GridBagConstraints();
				constraintsgenericFormaRecebimento.gridx = 0; constraintsgenericFormaRecebimento.gridy = 1;
				constraintsgenericFormaRecebimento.fill = GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimento.anchor = GridBagConstraints.WEST;
				constraintsgenericFormaRecebimento.weightx = 1.0;
				constraintsgenericFormaRecebimento.weighty = 1.0;
				constraintsgenericFormaRecebimento.insets = new java.awt.Insets(6, 12, 0, 12);
				getPage().add(getgenericFormaRecebimento(), constraintsgenericFormaRecebimento);
				GridBagConstraints constraintsBeanFormaRecebimento = new GridBagConstraints();
				constraintsBeanFormaRecebimento.gridx = 0; constraintsBeanFormaRecebimento.gridy = 0;
				constraintsBeanFormaRecebimento.fill = GridBagConstraints.BOTH;
				constraintsBeanFormaRecebimento.anchor = GridBagConstraints.WEST;
				constraintsBeanFormaRecebimento.weightx = 1.0;
				constraintsBeanFormaRecebimento.weighty = 0.2;
				constraintsBeanFormaRecebimento.insets = new java.awt.Insets(6, 12, 0, 12);
				getPage().add(getBeanFormaRecebimento(), constraintsBeanFormaRecebimento);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage;
	}
	
	/**
	 * Return the TipoCadastro property value.
	 * @return int
	 */
	
	public int getTipoCadastro() {
		
		return 120;
	}
	
	/**
	 * Return the txtData property value.
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	
	private CSIDate gettxtData() {
		// The whole date is selected on focus so typing replaces it; its default and starting
		// value are set in inicializaControlesGraficos.
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new com.fensaro.services.gui.dataInput.CSIDate();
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
	 * Return the txtFundoTroco property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	
	private CSIMoney gettxtFundoTroco() {
		// Starts at 0.00, so a record saved without loading sends a zero fund.
		if (ivjtxtFundoTroco == null) {
			try {
				ivjtxtFundoTroco = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtFundoTroco.setName("txtFundoTroco");
				
				ivjtxtFundoTroco.setValor(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtFundoTroco;
	}
	
	/**
	 * Return the txtNsu property value.
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	
	private CSINumeric gettxtNsu() {
		// NSU field sized with setTamanho(15); when left empty, validaChaveParaInclusao asks the
		// server for a new identifier and writes it here.
		if (ivjtxtNsu == null) {
			try {
				ivjtxtNsu = new com.fensaro.services.gui.dataInput.CSINumeric();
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
	 * Return the txtTotalClientes property value.
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	
	private CSINumeric gettxtTotalClientes() {
		// Sized with setTamanho(10), with a default value of 0.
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
	* Este método habilita as operações (incluir, alterar, excluir e consultar )
	* de acordo com a permissão.
	* @return boolean
	*/
	
	private boolean habilitaOperacoes(boolean acessoInc,boolean acessoAlt,
			boolean acessoExc,boolean acessoBus) {
			
		
		// The include permission drives both the include button and the new-record button, and the
		// consult permission drives the search button; the method always returns true.
		getbtnControlButtons().sethabilitaFuncaoInclui(acessoInc);
		getbtnControlButtons().sethabilitaFuncaoAltera(acessoAlt);
		getbtnControlButtons().sethabilitaFuncaoExclui(acessoExc);
		getcsiAccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		getcsiAccessButtons().sethabilitaFuncaoNovo(acessoInc);
		
		return true;
	}
	
	/**
	 * Trata as exceções dos componentes gráficos; as exceções são ignoradas.
	 * @param exception java.lang.Throwable
	 */
	
	private void handleException(Throwable exception) {
	}
	
	/**
	 * Carrega as listas de códigos e descrições dos tipos de pagamento.
	 */
	private void inicializaComboTiposPagamento() {
		
		// Reads a constant collection from the client parameters and copies each entry's code and
		// description into parallel arrays sized by the collection, in enumeration order.
		ColecaoConstante colecao = getParamClient().getTiposConstante(
		15,
		getSessaoComp()
		);
		
		Enumeration elementos = colecao.elementos();
		
		int tamanho  = colecao.tamanho();
		
		descricoesTiposPagamento = new String[tamanho];
		
		codigosTiposPagamento = new String[tamanho];
		
		int i = 0;
		
		while (elementos.hasMoreElements()) {
			
			Constante constante = (Constante) elementos.nextElement();
			
			codigosTiposPagamento[i] = constante.getCodigo();
			
			descricoesTiposPagamento[i] = constante.getDescricao();
			
			i++;
		}
	}

	/**
	 * Inicializa os controles gráficos: formatação numérica dos beans e os
	 * browsers de loja, PDV, operador e autorizador.
	 */
	
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {
		
		// Payment and sangria form beans get the client's number format and separators; the two
		// total beans below also get the currency symbol.
		getBeanFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		getBeanFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getBeanFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
		getbeanFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		getbeanFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
		getBeanTotalPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
		getBeanTotalPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getBeanTotalPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		getBeanTotalPagamentos().setSimboloMoeda(getParamClient().getSimboloMoeda());
		
		getbeanSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		getbeanSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		getbeanSangria().setSimboloMoeda(getParamClient().getSimboloMoeda());
		
		
		try{
			// A missing tooltip constant only prints a stack trace and the button keeps its
			// previous tooltip.
			getcsiAccessButtons().setToolTipBusca(getConstantes().busca("FECHAMENTOX_BUTTON_BUSCAR"));				
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
	
		try{
			getcsiAccessButtons().setToolTipNovo(getConstantes().busca("FECHAMENTOX_BUTTON_NOVOCADASTRO"));				
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
			
		// The date field's default and starting value are both a newly built Data.
		gettxtData().setValorDefault(new com.fensaro.info.datas.Data());
		gettxtData().setValor(new com.fensaro.info.datas.Data());
		
		
		/**Cria o objeto consulta que irá popular o browser de loja */	
		CSIBrowserConsulta browserLoja = criaBrowserLoja();
		
		/** Cria um objeto integrador, que irá controlar
		 * o objeto de browseLoja
		 * */
		LojaIntegrator loja =
		new LojaIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
				getbrowseLoja()
		);
		
		//seta os parâmetros de execução do browser
		
		try {
			
		// Each browser is wired to its own lookup object and integrator; an invalid parameter only
		// prints a stack trace and leaves that browser unconfigured.
		getbrowseLoja().inicializaParametrosOperacao(
				this.getFrame(),
				loja,
				browserLoja,
				0,
				1,
				true,
				false
		);
		}
			catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		
		/**Cria o objeto consulta que irá popular o browser de componente */	
		CSIBrowserConsulta browserComponente = criaBrowserComponente();
		
		/** Cria um objeto integrador, que irá controlar
		 * o objeto de browserPDV
		 * */
		ComponenteIntegrator componente =
		new ComponenteIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
				getbrowserPDV()
		);
		
		//seta os parâmetros de execução do browser
		
		try {
					
		// The PDV browser uses the component lookup, whose query code is
		// BUSCA_CONF_COMPONENTES_POR_LOJA.
		getbrowserPDV().inicializaParametrosOperacao(
				this.getFrame(),
				componente,
				browserComponente,
				0,
				1,
				true,
				false
		);
		}catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		
		/**Cria o objeto consulta que irá popular o browser de Usuario */	
		CSIBrowserConsulta browserOperador = criaBrowserUsuario();
		
		/** Cria um objeto integrador, que irá controlar
		 * o objeto de browserOperador
		 * */
		UsuarioIntegrator operador =
		new UsuarioIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
				getbrowserOperador()
		);
		
		//seta os parâmetros de execução do browser
		try {
			
		// Operator browser, with its own user lookup and integrator.
		getbrowserOperador().inicializaParametrosOperacao(
				this.getFrame(),
				operador,
				browserOperador,
				0,
				1,
				true,
				false
		);
		}
			catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		
		
		/**Cria o objeto consulta que irá popular o browser de Usuario */	
		CSIBrowserConsulta browserAutorizador = criaBrowserUsuario();
		
		/** Cria um objeto integrador, que irá controlar
		 * o objeto de browserAutorizador
		 * */
		UsuarioIntegrator autorizador =
		new UsuarioIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
				getbrowserAutorizador()
		);
		
		//seta os parâmetros de execução do browser
		try {
			
		// Authorizer browser, with a second, separate user lookup and integrator.
		getbrowserAutorizador().inicializaParametrosOperacao(
				this.getFrame(),
				autorizador,
				browserAutorizador,
				0,
				1,
				true,
				false
		);
		}
			catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	* Aplica os textos internacionalizados aos controles e configura as
	* tabelas de formas de recebimento.
	*/
	
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada {
		
		// Each constant is fetched in its own try, so a missing key leaves only that control with
		// its default text.
		try {
			
			getFrameFechamentoX().setTitle(getConstantes().busca("TITULO_BROWSER_FECHAMENTOX"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
				
		
		try {
			getlblLoja().setText(getConstantes().busca("FECHAMENTOX_LABEL_LOJA"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		
		try {
			getlblData().setText(getConstantes().busca("FECHAMENTOX_LABEL_DATA"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			getlblPDV().setText(getConstantes().busca("FECHAMENTOX_LABEL_PDV"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			getlbdtUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		} catch (ExcecaoObjetoInexistente e1) {}

		try {
			getdtMensagemultimaAlteracao().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		} catch (ExcecaoObjetoInexistente e1) {}
		
		try {
			getlblOperador().setText(getConstantes().busca("FECHAMENTOX_LABEL_OPERADOR"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
				
		try {
			getlblAutorizador().setText(getConstantes().busca("FECHAMENTOX_LABEL_AUTORIZADOR"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			getlblTroco().setText(getConstantes().busca("FECHAMENTOX_LABEL_FUNDOTROCO"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			getlblTotalClientes().setText(getConstantes().busca("FECHAMENTOX_LABEL_TOTALCLIENTES"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		// The three tab titles share one try: a missing key stops the renaming of that tab and of
		// the ones after it.
		try {
			getJTabbedPane1().setTitleAt(0, getConstantes().busca("FECHAMENTOX_PANEL_PAGAMENTOS"));
			getJTabbedPane1().setTitleAt(1, getConstantes().busca("FECHAMENTOX_PANEL_SANGRIAS"));
			getJTabbedPane1().setTitleAt(2, getConstantes().busca("FECHAMENTOX_PANEL_OUTROS"));
	
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			getBeanFormaRecebimento().getlblTipoPagamento().setText(getConstantes().busca("FECHAMENTOX_LABEL_TIPOPAGAMENTO"));
		
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			// All three keys are fetched before internacionaliza runs, so if any one is missing
			// the bean keeps all its previous labels.
			getBeanFormaRecebimento().internacionaliza(getConstantes().busca("FECHAMENTOX_LABEL_FORMARECEBIMENTO"),
					   getConstantes().busca("FECHAMENTOX_LABEL_QUANTIDADE"),
					   getConstantes().busca("FECHAMENTOX_LABEL_VALOR"));
		
		} catch (ExcecaoObjetoInexistente e) {}
		
		
		try {
			getbeanFormaRecebimentoSangria().internacionaliza(getConstantes().busca("FECHAMENTOX_LABEL_FORMARECEBIMENTO"),
					   getConstantes().busca("FECHAMENTOX_LABEL_QUANTIDADE"),
					   getConstantes().busca("FECHAMENTOX_LABEL_VALOR"));
		
		} catch (ExcecaoObjetoInexistente e) {}
		
		
		// Must run before the combo update below and before montaDado, which loops over
		// descricoesTiposPagamento.
		inicializaComboTiposPagamento();

		try {
			
			// atualizaLista takes descriptions first and codes second; inconsistent lists are
			// silently ignored here.
			getBeanFormaRecebimento().getcmbTipoPagamento().
			atualizaLista(descricoesTiposPagamento,codigosTiposPagamento);
			
		}
		catch (ExcecaoListasInconsistentes e) {
			
		}
		
		// Atualiza o combo de Formas de Recebimento
		try {
			
			// Payment and sangria form combos are filled from the same arrays, which
			// carregaDadosTela depends on when it indexes descricoesFormas with a combo position.
			getBeanFormaRecebimento().getcmbFormaRecebimento().
			atualizaLista(descricoesFormas, codigosFormas);
			
		}
		catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Atualiza o combo de Formas de Recebimento da sangria
		try {
			
			getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().
			atualizaLista(descricoesFormas, codigosFormas);
			
		}
		catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Vector titulos = new Vector();
		
		// Fallback titles "1", "2" and "3" are used when a title constant is missing.
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		
		
		try {
			
			tit1 = getConstantes().busca("FECHAMENTOX_LB_TIT_FORMA");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			tit2 = getConstantes().busca("FECHAMENTOX_LB_TIT_VALOR");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			tit3 = getConstantes().busca("FECHAMENTOX_LB_TIT_QUANT");
			
		}
		catch (ExcecaoObjetoInexistente e) {}
		
		// Title order form, value, quantity matches the column order of the rows built in
		// carregaDadosTela.
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		
		
		try {
				
					getlblCampoCalculado().setText(getConstantes().busca("FECHAMENTOX_LABEL_CAMPOCALCULADO"));
			
			
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblQtdeItens().setText(getConstantes().busca("FECHAMENTOX_LABEL_QTDEITENS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblQtdeCuponsCancelados().setText(getConstantes().busca("FECHAMENTOX_LABEL_QTDECUPONSCANCELADOS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblValorDescontos().setText(getConstantes().busca("FECHAMENTOX_LABEL_VALORDESCONTOS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblQtdeItensCancelados().setText(getConstantes().busca("FECHAMENTOX_LABEL_QTDEITENSCANCELADOS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblDtdeCupons().setText(getConstantes().busca("FECHAMENTOX_LABEL_QTDECUPONS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblValorItensCancelados().setText(getConstantes().busca("FECHAMENTOX_LABEL_VALORITENSCANCELADOS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		try {
			
			getlblValorEncargos().setText(getConstantes().busca("FECHAMENTOX_LABEL_VALORENCARGOS"));
			
				
		} catch (ExcecaoObjetoInexistente e) {}
		
		
		getBeanFormaRecebimento().setTitulosColunas(titulos);
		getbeanFormaRecebimentoSangria().setTitulosColunas(titulos);
		
		// One formatting entry per column, in the same order as the titles; widths are 35, 10 and
		// 10.
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		
		try {
			p1.setLarguraColuna(35);
		}
		catch (ExcecaoDadoInvalido e) {}
		try {
			p1.setTituloColuna(tit1);
		}
		catch (ExcecaoDadoInvalido e) {}
		try {
			p1.setAlinhamento(1);
		}
		catch (ExcecaoDadoInvalido e) {}
		
		try {
			p2.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e) {}
		try {
			p2.setTituloColuna(tit2);
		}
		catch (ExcecaoDadoInvalido e) {}
		try {
			p2.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e) {}
		
		try {
			p3.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e) {}
		try {
			p3.setTituloColuna(tit3);
		}
		catch (ExcecaoDadoInvalido e) {}
		try {
			p3.setAlinhamento(1);
		}
		catch (ExcecaoDadoInvalido e) {}
		
		
		
		// The same queue object is given to both tables, so they share column formatting.
		FilaParametrosFormatacao fila =
			new FilaParametrosFormatacao();

		try {
			fila.incluiParametros(p1);
		}
		catch (ExcecaoDadoInvalido e) {}
		
		try {
			fila.incluiParametros(p2);
		}
		catch (ExcecaoDadoInvalido e) {}

		try {
			fila.incluiParametros(p3);
		}
		catch (ExcecaoDadoInvalido e) {}

		
		getgenericFormaRecebimento().setParametrosColunas(fila);
		getgenericFormaRecebimentoSangria().setParametrosColunas(fila);
		
		
		// If the first key is missing neither total bean is relabelled; a missing key in the
		// second call leaves the first one already applied.
		try {
			getBeanTotalPagamentos().internacionaliza(getConstantes().busca("FECHAMENTOX_LABEL_TOTALPAGAMENTOS"),
							getParamClient().getSimboloMoeda());
			
			getbeanSangria().internacionaliza(getConstantes().busca("FECHAMENTOX_LABEL_VALORTOTAL"),
												getParamClient().getSimboloMoeda(),
												getConstantes().busca("FECHAMENTOX_LABEL_QUANTIDADETOTAL"));
		}
		catch (ExcecaoObjetoInexistente e) {}
	
		// Tables use the same number format and separators as their form beans.
		getgenericFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
		getgenericFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
		// Table, form bean and total bean are linked in both directions before inicializaTabela is
		// called.
		getgenericFormaRecebimento().setIntGeneric(getBeanFormaRecebimento());
		getBeanFormaRecebimento().setBeanRNN(getgenericFormaRecebimento());
		
		getgenericFormaRecebimento().setIntValorTotal(getBeanTotalPagamentos());
		getBeanTotalPagamentos().setBeanRNN(getgenericFormaRecebimento());
		
		getgenericFormaRecebimento().inicializaTabela();
		
		getgenericFormaRecebimentoSangria().setIntGeneric(getbeanFormaRecebimentoSangria());
		getbeanFormaRecebimentoSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		
		getgenericFormaRecebimentoSangria().setIntValorTotal(getbeanSangria());
		getbeanSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		
		getgenericFormaRecebimentoSangria().inicializaTabela();
		
		CSIDebug.println ("TelaFechamentoXR.inicializaInternacionalizacao()::CAMINHO_BASE_DEF: " + CAMINHO_BASE_DEF);
		// Icons for this screen's button and for the seven counter beans all come from the static
		// base path set by setCaminhoBase, which therefore has to be called before this method.
		setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCupons().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCuponsCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItens().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorDescontos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorEncargos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		
		// The payment form bean also gets a direct reference to the payment total.
		getBeanFormaRecebimento().setBeanValorTotal(getBeanTotalPagamentos());
		
		}
	
	/**
	 * Registra os controladores de eventos nos componentes.
	 */
	
	private void initConnections() throws Exception {
		
		
		// Registers the single shared handler; initialize catches any exception from here and
		// discards it.
		getbtnCalculo().addActionListener(ivjEventHandler);
		getFrameFechamentoX().addWindowListener(ivjEventHandler);
		getbrowseLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		
	}
	
	/**
	 * Inicializa as conexões de eventos.
	 */
	
	private void initialize() {
		// Called by both constructors; in the full constructor it runs after every client has been
		// stored.
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Empty entry point; starting the class from the command line does nothing.
	 */
	public static void main(java.lang.String[] args) {
		}
	
	/**
	 * Executa a montagem do objeto de dados
	 * relativo à tela, de acordo com o tipo de operação.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		
		// Builds a fresh DadosTransSaidaOperador from the controls, passing tipoOperacao to every
		// getDado call. Any exception in the body is printed and the partly filled object is still
		// returned, so the result is never null.
		DadosTransSaidaOperador dadosTrans = new DadosTransSaidaOperador();
		
		try {
					
			//carrega Loja
			try {
				
				((DadosTransacao) dadosTrans).setCodigoLoja(
					getbrowseLoja().getDado(tipoOperacao)
				);
				
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			
			//carrega a data
			try {
				
				// The date is rebuilt with the saved hora, which is the loaded record's time or
				// the new Hora set by validaChaveParaInclusao. Invalid date parts leave dataNova
				// null and a DadoData holding null is sent; when no date is typed no date is set
				// at all.
				com.fensaro.info.datas.Data data = gettxtData().getDataEditada();

				Data dataNova = null;
				
				try {
					// Covers a save without a prior load or key validation.
					if (hora == null) {
						hora =new Hora();
					}
					
					dataNova = new Data(
							data.getDia(),
							data.getMes(),
							data.getAno(),
							hora
					);
				}
				catch (com.fensaro.info.datas.ExcecaoAnoInvalido e) {
					
				}
				
				catch (com.fensaro.info.datas.ExcecaoDiaInvalido e) {
					
				}
				
				catch (com.fensaro.info.datas.ExcecaoMesInvalido e) {
					
				}				
				catch (com.fensaro.info.datas.ExcecaoHoraInvalida e) {
					
				}
				CSIDebug.println("*****data***"+dataNova);
                
				DadoData dataDado = new DadoData();
				
				dataDado.setValor(dataNova);
				
				((DadosTransacao) dadosTrans).setData(dataDado);
				
			} catch (ExcecaoDataNaoDigitada e) {}
			
			
			//carrega PDV
			
			try {
				
				((DadosTransacao) dadosTrans).setNumeroPDV(
					getbrowserPDV().getDado(tipoOperacao)
				);
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			
			//carrega o Nsu
			
			((DadosTransacao) dadosTrans).setNumeroTransacao(
				gettxtNsu().getDado(tipoOperacao)
			);
			
			
			//carrega o DadoChaveString Operador
			DadoChaveString op = new DadoChaveString();
			
			// The operator key is built from the browser code even when it is blank; rejecting
			// blank codes is left to validaDadosTela.
			op.setValor(new ChaveString(getbrowserOperador().getCodigo()));
			
			((DadosTransacaoComOperador) dadosTrans).setChaveOperador(op);
			
			// The authorizer key is built the same way as the operator key.
			DadoChaveString auto = new DadoChaveString();
			
			auto.setValor(
			new ChaveString(getbrowserAutorizador().getCodigo()));
			
			//carrega o DadoChaveString Autorizador
			((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);
			
			//carrega Total de Clientes
			dadosTrans.setTotalClientes(gettxtTotalClientes().getDado(tipoOperacao));

			// Groups the fund, operator, fidelization, operation and sangria totals of the
			// transaction.
			DadoTotalOperador dadoTotal = new DadoTotalOperador();
			
			//carrega o fundo de troco
			dadoTotal.setFundoTroco(gettxtFundoTroco().getDado(tipoOperacao));
	
			//carrega operador

			try {
				
				dadoTotal.setOperador(getbrowserOperador().getDado(tipoOperacao));
				
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			//carrega TotaisFidelizacao
			
			
			DadoVetor dadVet = new DadoVetor();
			
			// Fidelization totals are always sent as an empty vector.
			dadoTotal.setTotaisFidelizacao(dadVet);
			String pagamento = "";
						
			// Description of the payment type currently selected; the merge below replaces only
			// that type's entries.
			pagamento = getBeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();
			
				/*
				 *  	atualiza o total de pagamento ,alteracao
				 *  Pegando a total de pagamento e retirando dele os elementos 
				 *  que serao alterados
				 */
			//Cria um novo vetor de total Pagamentos ja ajustado
			
			Vector novosPgtos = new Vector();
			
			//Vector contendo o Total de pagamentos
			Vector totalPa = new Vector();
			
			//pegando do bean o Total Pagamentos
			totalPa = getBeanFormaRecebimento().getTotalPagamento();
			
				CSIDebug.println("************* DEBUG Tipo Pagamento******************");
				
				// Debug-only pass over the current total-payment entries.
				for (int j = 0; j < totalPa.size(); j++) {
					Vector totalPag = (Vector)totalPa.elementAt(j);
					
					String cod=(String)totalPag.elementAt(3);
					
					CSIDebug.println ("Pgto-"+cod+"Forma-"+totalPag.elementAt(2));
				}
				
				CSIDebug.println("************* FIM DEBUG Tipo Pagamento******************");
			// Keeps entries of the other payment types. Example: with entries of types A and B and
			// A selected, only B's entries stay, and A's are re-added from the table below so that
			// edits made to A's rows are taken.
			for (int j = 0; j < totalPa.size(); j++) {
				Vector totalPag = (Vector)totalPa.elementAt(j);
				
				String cod=(String)totalPag.elementAt(3);
				if(!cod.equals(pagamento)){
					novosPgtos.add(totalPag);
					CSIDebug.println ("Pgto-"+cod+"Forma-"+totalPag.elementAt(2));
				}
			}
			//seta o total de pagamentos ajustado
			totalPa=novosPgtos;
			
			// Complete lines of the payment table, each holding form, value, quantity and type as
			// Dado objects; only lines of the selected type are converted to plain entries and
			// added.
			Vector linhasTabela=getgenericFormaRecebimento().getLinhasCompletasTabela();
			DadoOpcaoVetorGenerico dovg = new DadoOpcaoVetorGenerico();	
				Vector linha = new Vector();
			CSIDebug.println("************* DEBUG LINHAS COMPLETAS ADICIONANDO ->SIZE="+linhasTabela.size());
			for(int i=0;i<linhasTabela.size();i++){
				
				linha=(Vector)linhasTabela.get(i);
				// Lines with no cells, produced when a loaded receipt had no value, are skipped.
				if(linha!=null && linha.size()>0){
			
					
					DadoString tipo=(DadoString)linha.elementAt(3);
					String tipoPag=tipo.getValor();
					if(tipoPag.equals(pagamento)){
						int quant=((DadoInt)linha.elementAt(2)).getValor();
						
						CSIBigDecimal valor=((DadoCSIBigDecimal)linha.elementAt(1)).getValor();
						DadoString dadoForma=(DadoString)linha.elementAt(0);
						String valorForma=dadoForma.getValor();
						Vector total = new Vector();
						total.add(valorForma);
						total.add(valor);
						total.add(new Integer(quant));
						total.add(tipoPag);
						
						totalPa.add(total);
						CSIDebug.println ("linha("+i+")->pgto="+tipoPag+" forma="+valorForma);
					}else{
						CSIDebug.println ("nao e igual->"+tipoPag);
					}
				}else{
					CSIDebug.println ("linha("+i+")-> VAZIA !!!!!!!!!!");
				}
			}
			CSIDebug.println("************* FIM DEBUG LINHAS COMPLETAS ADICIONANDO ");
			CSIDebug.println("************* DEBUG Exclusao dos carregados ******************");
			
			// Operation totals to send: first every loaded one marked "exclusao", then the rebuilt
			// ones marked "inclusao"; a save therefore replaces all operation totals of the
			// record.
			Vector vetTOpe = new Vector();
			
			for (int i = 0; i < vetorTotal.size(); i++) {
		
				
				  // These are the same objects referenced by vetorTotal, so their operation flag
				  // is changed in place.
				  DadoOpcaoVetorTotalOperacao opcaoTotal = (DadoOpcaoVetorTotalOperacao) vetorTotal.elementAt(i);
				  ((DadoOpcaoVetorGeral)opcaoTotal).setTipoOperacao("exclusao");
				  vetTOpe.add(opcaoTotal);
				  
				  
				  CSIDebug.println ("TipoDeOperacao-"+opcaoTotal.getTipoDeOperacao().getValor()+
				  			" operacao->"+((DadoOpcaoVetorGeral)opcaoTotal).getTipoOperacao());
			}
			CSIDebug.println("************* FIM DEBUG Exclusao dos carregados ******************");
		
			CSIDebug.println ("num de elementos->"+vetTOpe.size());
			
			
			// One new operation total per payment type with at least one entry. Each receives the
			// same counter values from the "Outros" tab; with entries for two types, two totals
			// carry identical coupon and item counts.
			for (int i = 0; i < descricoesTiposPagamento.length; i++ ) {
				
				
				Vector vetTRec = new Vector();
			
				DadoOpcaoVetorTotalOperacao opcaoTotalOpe =
				new DadoOpcaoVetorTotalOperacao();
				
				//recebe  a descricao dos tipos de pagamento setados no combo
				String tipoPag = descricoesTiposPagamento[i];
				
				CSIDebug.println ("\n"+"** ANALISANDO O TIPO PGTO->"+tipoPag);
				
			
				
				// Every entry of the matching type becomes one receipt of this operation total.
				for (int j = 0; j < totalPa.size(); j++) {
					
					//atribui a Vector ve os valores que vieram de totalPa
					//que contém os totais já lançados
					Vector ve = (Vector) totalPa.elementAt(j);
					
					//verifica se o vetor é diferente de null
					//e se não é vazio
					if(ve != null && ve.size() > 0) {
					
						//recebe o tipo de pagamento contido dentro do Total de pagamentos(estrutura dos dados ja carregados);
						String tipoPag2 = (String) ve.elementAt(3);
						
						CSIDebug.println ("******Tipo de Pagamento vindo do vetor Total Pagamentos->"+tipoPag2);
												
						//verifica se é igual
						if (tipoPag.equals(tipoPag2)) {
							
							//cria um DadoOpcaoVetor de Total Recebimento
							DadoOpcaoVetorTotalRecebimento totalRec = new DadoOpcaoVetorTotalRecebimento();
							
							//cria o total recebimento para atribuir o valor
							TotalRecebimento total = new TotalRecebimento();
							
							/*achar o tipo de pagamento na posição codigosTiposPagamento. */
							String cod="";
							// Turns the description back into its code through the parallel
							// payment-type arrays.
							for(int h=0;h<descricoesTiposPagamento.length;h++){
								if(descricoesTiposPagamento[h].equals(tipoPag)){
									cod=codigosTiposPagamento[h];
									break;
								}
							}
							
							CSIDebug.println ("******Tipo de Pagamento achado na lista->"+cod);
							
							
							
							DadoString dadoPg = new DadoString();
							
							dadoPg.setValor(cod);
							// The code becomes the type of this operation total; it is set again
							// for each matching entry, always with the same value.
							opcaoTotalOpe.setTipoDeOperacao(dadoPg);

							//numero de cupons
							
						
							opcaoTotalOpe.setNumeroCupons
							(getbeanQtdCupons().gettxtValorNumerico().getDado(tipoOperacao));
						
							
							//recebecendo a numero de cupons cancelados
							opcaoTotalOpe.setNumeroCuponsCancelados
							(getbeanQtdCuponsCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							
							
							//numero de Itens
							opcaoTotalOpe.setNumeroItens
							(getbeanQtdItens().gettxtValorNumerico().getDado(tipoOperacao));
							
							//Numero de Itens Cancelados
							opcaoTotalOpe.setNumeroItensCancelados
							(getbeanQtdItensCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							
							//recebendo o Valor de Itens Cancelados
							opcaoTotalOpe.setValorItensCancelados
							(getbeanValorItensCancelados().gettxtValor().getDado(tipoOperacao));
							
							//recebendo o Valor de Descontos
							opcaoTotalOpe.setValorDescontos
							(getbeanValorDescontos().gettxtValor().getDado(tipoOperacao));
							
							//recebendo o Valor de encargos
							opcaoTotalOpe.setValorEncargos
							(getbeanValorEncargos().gettxtValor().getDado(tipoOperacao));

								// Entry positions are 0 form description, 1 value, 2 quantity as
								// Integer and 3 payment-type description, as built by
								// carregaDadosTela and by the merge above.
								Integer quant = (Integer) ve.elementAt(2);
								
								CSIDebug.println ("**Quantidade*"+quant);
								
								total.setQuantidade(quant);
								
								CSIBigDecimal valor =(CSIBigDecimal) ve.elementAt(1);
								
								CSIDebug.println ("**Valor*"+valor);

								total.setValorMoedaUtilizada(valor);
								
								
							try {
									
								// The same literal is passed for sangria receipts; a rejected
								// value only prints a stack trace.
								total.setMoedaUtilizada("001");
									
							}catch (ExcecaoMoedaInvalida e) {
								e.printStackTrace();
							}
								
							///recebe a forma associada
							String valorForma = (String)ve.elementAt(0);
							CSIDebug.println ("**Forma*"+valorForma);
								
							///ACHAR O CODIGO DA FORMA NAS LISTAS
								
							String codigoForma="";
							String formaDesc="";
							// Finds the form code through the parallel form arrays; formaDesc
							// receives the matched description.
							for(int h=0;h<descricoesFormas.length;h++){
								if(descricoesFormas[h].equals(valorForma)){
									codigoForma=codigosFormas[h];
									formaDesc=descricoesFormas[h];
									break;
								}
							}
							// If no description matches, codigoForma stays empty and parseInt
							// throws NumberFormatException, which reaches the outer catch, so the
							// object is returned without its operator total.
							int codForma = Integer.parseInt(codigoForma);
							CSIDebug.println ("**Forma Associada*"+codForma);
							total.setFormaAssociada(new ChaveInteira(codForma));
							
							//Setar ID da forma de recebimento
							try {
								
								// The description itself is passed as the form ID; a rejected
								// value leaves the ID unset.
								total.setIDForma(formaDesc);
								CSIDebug.println ("**ID da Forma*"+formaDesc);
							}
							catch (
									com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida e
							) {
								
							}

			
				
							((DadoOpcaoVetorGeral)totalRec).setTipoOperacao("inclusao");
							
							totalRec.setValor(total);
						
							//adicioando o total Recebimento ao Vetor
							vetTRec.add(totalRec);
						}//fim do if		
					}else {
						CSIDebug.println("** VETOR VAZIO **");
					}//FIm do if de vazio
				}//fim do for *TotalPa.Size()
				
			
			
				// A payment type with no entries adds no operation total.
				if (vetTRec.size() > 0 ) {
					/*tratamento do vetor de totais de recebimentos como dado vetor */
					DadoVetor dadoVetTRec = new DadoVetor();
								
					/*seta um vetor de recebimentos para ser carregado por dadoVetor  */
					dadoVetTRec.setValor(vetTRec);
				
					//seta como inclusao
					((DadoOpcaoVetorGeral)opcaoTotalOpe).setTipoOperacao("inclusao");
					
					opcaoTotalOpe.setTotaisRecebimentos(dadoVetTRec);
					
					vetTOpe.add(opcaoTotalOpe);
					
					CSIDebug.println ("Vetor de Operaçoes ----->"+vetTOpe);
				}
			}//fim do for do Tipo de Pagamento
			
			
			/*tratamento do vetor de totais de Operacoes como dado vetor-->
			totaisOperacoes Agrupa os T>Recebimentos*/
			
			DadoVetor dadoVetTOpe = new DadoVetor();
			// Wraps the combined exclusion and inclusion list.
			dadoVetTOpe.setValor(vetTOpe);
									
			dadoTotal.setTotaisOperacoes(dadoVetTOpe);
			
			//CARREGAR VETOR DE TOTAIS DE SANGRIA
			
			//cria um DatoVetor para receber o vetto de TotalRecebSangria
			DadoVetor dadoVetTRecSangria = new DadoVetor();
			
			//cria um vetor de total Recebimentos de Sangria
			Vector vetTRecSangria = new Vector();

			// Sangria rows come from the wrapper lines, not from the complete lines used for
			// payments; each wrapper's getDadosLinha holds form, value and quantity.
			Vector linhasTabelaSangria = getgenericFormaRecebimentoSangria().getLinhasTabela();
			
			DadoOpcaoVetorGenerico dovgSangria = new DadoOpcaoVetorGenerico();
			
			
			//Vector para conter os dados
			Vector linhaSangria = new Vector();
			
			// Every wrapper line, even an empty one, yields one receipt that keeps the wrapper's
			// operation flag.
			for (int i = 0; i < linhasTabelaSangria.size(); i++) {
			
				DadoOpcaoVetorTotalRecebimento totalRecSangria = new DadoOpcaoVetorTotalRecebimento();
			
				TotalRecebimento totalSangria = new TotalRecebimento();
			
				
				dovgSangria = (DadoOpcaoVetorGenerico) linhasTabelaSangria.elementAt(i);
				
																
				
				linhaSangria=dovgSangria.getDadosLinha();
				
				
				//verifica linhaSangria vazio ou colunas com itens
				if(linhaSangria!=null&&linhaSangria.size()>0){
					
				
					//recebe a quantidade de itens
					totalSangria.setQuantidade(((DadoInt)linhaSangria.elementAt(2)).getValor());
					
					//receba o Valor
					totalSangria.setValorMoedaUtilizada(((DadoCSIBigDecimal)linhaSangria.elementAt(1)).getValor());
					
			
					try {
						
						totalSangria.setMoedaUtilizada("001");
						
					}
					catch (ExcecaoMoedaInvalida e) {
						e.printStackTrace();
					}
					
					DadoString dadoFormaSangria =(DadoString) linhaSangria.elementAt(0);
					
					String valorFormaSangria = dadoFormaSangria.getValor();
					String formaDescSangria = dadoFormaSangria.getDescricao();
					
					/*achar o código da forma em codigosFormas. */
					String codigoFormaSangria=valorFormaSangria;
					String formaDesc = "";
					// The search starts from the cell value as code, so when no description
					// matches, the cell text itself is parsed as the form code.
					for(int j=0;j<descricoesFormas.length;j++){
						if(descricoesFormas[j].equals(valorFormaSangria)){
							codigoFormaSangria=codigosFormas[j];
							formaDesc=descricoesFormas[j];
							break;
						}
					}
					
					// A parseInt failure goes to the outer catch and stops the build before the
					// operator total is attached.
					int codFormaSangria = Integer.parseInt(codigoFormaSangria);
					
					totalSangria.setFormaAssociada(new ChaveInteira(codFormaSangria));
					
					try {
						
						totalSangria.setIDForma(formaDesc);
					}
					catch (
							com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida e
					) {
						
					}
			}//fim do if linhaSangria
			
				((DadoOpcaoVetorGeral)totalRecSangria).setTipoOperacao(
					((DadoOpcaoVetorGeral)dovgSangria).getTipoOperacao());
				// The receipt keeps default fields when its line was empty.
				totalRecSangria.setValor(totalSangria);
				
				//seta no vetor o valor de totalSangria
				vetTRecSangria.add(totalRecSangria);
				
			}//fim do for
			
			//seta no dadoVetor o Vetor Total Recebimento a Sangria
			dadoVetTRecSangria.setValor(vetTRecSangria);
			
			//seta no dadoTotal os valores de vetTRecSangria como dadoVetor
			dadoTotal.setTotaisSangrias(dadoVetTRecSangria);
			
			//seta totalOperador com os dados de dadoTotal
			dadosTrans.setTotalOperador(dadoTotal);
				
		}catch (Exception e) {
			// Any exception is only printed; the partly built object is still returned.
			e.printStackTrace();
		}
		
		return dadosTrans;
		
	}
	
	
	/**
	* Método que identifica o caminho base para as imagens relativas
	*
	*/
	
	public static void setCaminhoBase (String caminho) {
		
		// Static, so every instance shares the path; setImagensBotoes reads it when
		// internationalization runs.
		CAMINHO_BASE_DEF = caminho;
	
	}
	
	/**
	 * Define o atributo clienteCadastroFechamentoX.
     * @param cliFecha IntCadastroFechamentoXGui
     * @exception ExcecaoDadoInvalido Esta exceção será lançada caso o cliente informado seja inválido.
     */
	
	private void setClienteCadastroFechamentoX(IntCadastroFechamentoXGui cliFecha)
	throws ExcecaoDadoInvalido {
		// Rejects null with ExcecaoDadoInvalido, so the full constructor fails before the screen
		// can be used when this client is missing.
		if (cliFecha == null)
			throw new ExcecaoDadoInvalido("MR022");
			
		clienteCadastroFechamentoX = cliFecha;
	}
	
	/**
	 * Define o atributo clienteCadastroFormaRecebimento.
     * @param cliForma IntCadastroFormasRecebimentoGui
     * @exception ExcecaoDadoInvalido Esta exceção será lançada caso o cliente informado seja inválido.
     */
	
	private void setClienteCadastroFormaRecebimento(
			IntCadastroFormasRecebimentoGui cliForma
			)throws ExcecaoDadoInvalido {
		// Same null check as the other client setters.
		if (cliForma == null)
			throw new ExcecaoDadoInvalido("MR022");
		clienteCadastroFormaRecebimento = cliForma;
	}
	
	/**
	 * Define o atributo clienteCadastroLoja.
     * @param cliLoja IntCadastroLojaGui
     * @exception ExcecaoDadoInvalido Esta exceção será lançada caso o cliente informado seja inválido.
     */
	
	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja)
		throws ExcecaoDadoInvalido {
			// Same null check; the stored client is not read by any method of this class.
			if(cliLoja == null)
				throw new ExcecaoDadoInvalido("MR022");
				
			clienteCadastroLoja = cliLoja;
		}
		
		/**
		 * Define o atributo clienteCadastroPlanoPagamento.
		 * @param cliPlano IntCadastroPlanoPagamentoGui
		 * @exception ExcecaoDadoInvalido Esta exceção será lançada caso o cliente informado seja inválido.
		 */
		private void setClienteCadastroPlanoPagamento( IntCadastroPlanoPagamentoGui cliPlano )
			throws ExcecaoDadoInvalido
		{
			// Same null check as the other client setters.
			if (cliPlano == null)
				throw new ExcecaoDadoInvalido( "MR022" );
			clienteCadastroPlanoPagamento = cliPlano;
		}
		
		/**
		 * Define o atributo clienteCadastroUsuario.
		 * @param cliUsu IntCadastroUsuarioGui
		 * @exception ExcecaoDadoInvalido Esta exceção será lançada caso o cliente informado seja inválido.
		 */
		private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu)
		throws ExcecaoDadoInvalido {
			// Same null check as the other client setters.
			if (cliUsu == null)
				throw new ExcecaoDadoInvalido("MR022");
			clienteCadastroUsuario = cliUsu;
		}
		
		/**
		 * Define o atributo clienteCadastroConfComponente
		 * @param cliConf IntCadastroConfComponenteGui
		 * @exception ExcecaoDadoInvalido Esta exceção será lançada caso o cliente informado seja inválido
		 */
		private void setClienteConfComponente(IntCadastroConfComponenteGui cliConf) throws ExcecaoDadoInvalido {
			// Same null check as the other client setters.
			if(cliConf== null) 
				throw new ExcecaoDadoInvalido("MR022");
		clienteCadastroConfComponente = cliConf;
		}
		
		/**
		  * Define o atributo clienteDataSource
		  * @param cliDtSrc com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
		  * @exception ExcecaoDadoInvalido lançada caso o cliente informado seja inválido.
		  */
		
		private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
			// Null check using a different message code from the CAD client setters.
			if (cliDtSrc == null)
				throw new ExcecaoDadoInvalido("GP004");
			
			clienteDataSource = cliDtSrc;
		}
		
		/**
		* Define o atributo clienteDataSourcePag.
		* @param cliDtSrc com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui
		* @exception ExcecaoDadoInvalido lançada caso o cliente informado seja inválido.
		*/
		
		private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
			// Null check for the plain paged data source.
			if (cliDtSrc == null)
				throw new ExcecaoDadoInvalido("MR023");
			
			clienteDataSourcePag = cliDtSrc;
		}
	
	/**
	* Define o atributo clienteDescricoes
	* @param cliDesc com.fensaro.services.comm.interfacesGui.IntDescricoesGui
	* @exception ExcecaoDadoInvalido lançada caso o cliente informado seja inválido.
	*/
	
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
			// Null check for the description client, which the user-name lookups and all browser
			// integrators rely on.
			if (cliDesc == null)
				throw new ExcecaoDadoInvalido("GP005");
			
			clienteDescricoes = cliDesc;
		}
	
	
	/**
	 * Stored as given, without a null check; carregaDadosTela and montaDado index into it with
	 * positions shared with descricoesFormas.
	 */
	private void setCodigosFormas(String[] codFormas) {
		
		codigosFormas = codFormas;
	}

	/**
	 * Parallel to codigosFormas; used to fill both form combos and to map descriptions back to
	 * codes.
	 */
	private void setDescricoesFormas(String[] descFormas) {
		
		descricoesFormas = descFormas;
	}
	
	/**
	* Define os ícones do botão de cálculo a partir do caminho base das imagens.
	* @param caminhoBaseImagens java.lang.String
	*/

	protected void setImagensBotoes(String caminhoBaseImagens) {
		if(caminhoBaseImagens != null)
			caminhoBaseImagens.trim();
		// Icon paths are the base path and the file name joined directly.
		getbtnCalculo().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_CALCULO));
		getbtnCalculo().setDisabledIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_CALCULO_DIS));
	}
	
	/**
	 * Define o atributo numVersaoObj.
     * @param newNumerVersao int
     */
	
	public void setNumeroVersao(int newNumerVersao) {

		// Delegates to the superclass version setter.
		setNumVersaoObj(newNumerVersao);
		
	}
	
	
	/**
	 * Atribui ao atributo tiposFormas os tipos
	 */
	private void setTiposFormas(int[] tipos) {
		
		tiposFormas = tipos;
	}
	
	
	/**
	* Este método é chamado indiretamente para validar todos os dados
	* referentes à chave de inicialização. Caso exista um CSIBrowser definido
	* para a validação, ele deverá ter o método play executado juntamente
	* com uma validação de algum dado relativo.
	*/
	
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		
		// The store is mandatory; without it an error is shown and ExcecaoDadoInvalido thrown.
		// With the date missing, a transaction browser filtered by store and any typed PDV and NSU
		// is opened. With the date typed but PDV or NSU missing, the browser is filtered by store,
		// date and whatever else is present. With every key field typed no browser opens and the
		// key is accepted as typed.
		String loja = "";
		
		if (getbrowseLoja().getCodigo() != null && getbrowseLoja().getCodigo().trim().length() > 0) {
				
				loja = getbrowseLoja().getCodigo();
			
			Data data = null;
			
			try {
				
				data = gettxtData().getDataEditada();
				
			} catch (ExcecaoDataNaoDigitada e) {
			}
			
			String pdv = getbrowserPDV().getCodigo();
			
			Integer numero = gettxtNsu().getNumeric();
			
			CSIBrowserConsultaTransacoes bTrans = null;
			
			// Example: store and NSU typed, date empty, PDV blank: the browser receives the store
			// and the NSU only.
			if (data == null) {
				
				bTrans = criaBrowserFechamentoX();
				
				bTrans.setCodLoja(loja);
				
				if (pdv != null && pdv.trim().length() > 0) {
					
					bTrans.setPDV(pdv);
				}
				
				if (numero != null) {
					
					bTrans.setNumeroTrans(numero);
				}
				
				
			}//fim do if data 
			
			else {//data != null
				
				// Example: store and date typed, PDV blank and NSU typed: the browser receives
				// store, date, the blank PDV text and the NSU.
				if (pdv == null || pdv.trim().length() == 0 || numero == null) {
					
					bTrans = criaBrowserFechamentoX();
					
					bTrans.setCodLoja(loja);
					
					bTrans.setData(data);
					
				}//fim do if para dados incompletos
				
				
				if (bTrans != null) {
					
					// Only null is tested here, so a blank PDV string is also passed to the
					// browser.
					if (pdv != null)
						
						bTrans.setPDV(pdv);
					
					if (numero != null)
						
						bTrans.setNumeroTrans(numero);
				}
				
				
			}//fim do else com data !=null
			
			
			if (bTrans != null) {
				
				// play shows the browser over this frame; null means nothing was picked, and
				// validation fails with focus back on the store.
				InterfaceLine v =
					(InterfaceLine)bTrans.play(this.getFrame());
				
				if(v==null) {
					getbrowseLoja().requestFocus();
					throw new ExcecaoDadoInvalido();
				}
				try {
					
					// Picked line columns are 0 store, 1 date, 2 PDV and 3 NSU.
					CSIDebug.println ("TelaFechoX -> validaChaveParAlteracao -> v.getDado(0):" + v.getDado(0).getClass().getName());
					CSIDebug.println ("TelaFechoX -> validaChaveParAlteracao -> v.getDado(1):" + v.getDado(1).getClass().getName());
					CSIDebug.println ("TelaFechoX -> validaChaveParAlteracao -> v.getDado(2):" + v.getDado(2).getClass().getName());
					CSIDebug.println ("TelaFechoX -> validaChaveParAlteracao -> v.getDado(3):" + v.getDado(3).getClass().getName());
			        
					// Date, PDV and NSU of the picked line replace the values typed in the header.
					data = ((DadoData)v.getDado(1)).getValor();
                    
					gettxtData().setValor(data);
					
					DadoString dadoPDV = (DadoString)v.getDado(2);
					
					String codPDV = dadoPDV.getValor();
					
					DadoString dadoLoja = (DadoString) v.getDado(0);
					
					String codLoja = dadoLoja.getValor();
										
					getbrowserPDV().setCodigo(codPDV);
					
					// Called right after setCodigo as the last step on the PDV browser.
					getbrowserPDV().simulaEnter();
					
					int num = ((DadoInt) v.getDado(3)).getValor();
					
					gettxtNsu().setValor(num);
					
					} catch (ExcecaoInvalidColumn  excecaoInvalidColumn) {
					
					getbrowseLoja().requestFocus();

					excecaoInvalidColumn.printStackTrace();
					
					throw new ExcecaoDadoInvalido();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
		}//fim do if bTrans
			
		}//fim do if loja
		else {
			
			getbrowseLoja().requestFocus();
			String msg = "Erro";
			
			try {
				msg = getConstantes().busca("FECHAMENTOX_ERRO_LOJA");
			}
			catch (ExcecaoObjetoInexistente e) {}
			
			// The message defaults to "Erro" when the constant is missing.
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
			
		}//fim do else loja
	}
	
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		
		// Requires store, PDV and date, checked in that order, showing one message and throwing on
		// the first one missing. The NSU may be blank; in that case the server supplies one
		// through getIdentificadorFechamentoX and it is written into the field.
		String loja = "";
		
		if (getbrowseLoja().getCodigo() != null && getbrowseLoja().getCodigo().trim().length() > 0) {
				
				loja = getbrowseLoja().getCodigo();
			
			loja = getbrowseLoja().getCodigo();
			
			String pdv = getbrowserPDV().getCodigo();
			
			Data data = null;
			
			// A null or blank PDV stops inclusion with focus on the PDV browser.
			if (pdv == null || pdv.trim().length() == 0) {
				
				getbrowserPDV().requestFocus();
				String msg = "";
				
				try {
					
					msg = getConstantes().busca("FECHAMENTOX_ERRO_PDV");
					
				}
				catch (ExcecaoObjetoInexistente e) {}
				
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
				
			}
			else {
				
				try {
					
					data = gettxtData().getDataEditada();
					
					// A null date is treated like an untyped one, with the same message and
					// exception.
					if (data == null) {
						
						gettxtData().requestFocus();
						String msg = "";
						
						try {
							msg = getConstantes().busca("FECHAMENTOX_ERRO_DATA");
						}
						catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
					
				} catch (ExcecaoDataNaoDigitada e){
					
					gettxtData().requestFocus();
					
					String msg = "";
					
					try {
						msg = getConstantes().busca("FECHAMENTOX_ERRO_DATA");
					}
					catch (ExcecaoObjetoInexistente eo) {}
					
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					
					throw new ExcecaoDadoInvalido();
				}		
				
			}
			
			// Only a blank NSU triggers the server request; a typed NSU is kept as it is.
			Integer idValor = gettxtNsu().getNumeric();
			
			if (idValor == null) {
				
				try {
					CSIDebug.println ("TelafechamentoX -> vlaidaChaveParaInclusao -> vai criar identificador...");
					
					// Server errors become ExcecaoDadoInvalido, so inclusion stops without a new
					// identifier.
					int identificador =
						getClienteCadastroFechamentoX().getIdentificadorFechamentoX(
							loja,
							data,
							pdv,
							getSessaoComp()
					);
					
					gettxtNsu().setValor(identificador);
					CSIDebug.println ("TelafechamentoX -> vlaidaChaveParaInclusao -> TUDO OK");					
				}
				catch (ExcecaoErroCAD e) {
					
					CSIDebug.println ("TelafechamentoX -> vlaidaChaveParaInclusao -> erroCAD");
					throw new ExcecaoDadoInvalido();
				}
				
				catch (ExcecaoComunicacaoComServidor e) {
					
					CSIDebug.println ("TelafechamentoX -> vlaidaChaveParaInclusao -> erro de com.");
					
					e.printStackTrace();
					
					throw new ExcecaoDadoInvalido();
				}
				
				
			}
			
					
			// A new Hora replaces the time kept from an earlier load, so montaDado stamps the new
			// record with it.
			hora = new Hora();
		}
		else {
			
			// The missing-store path shows the same message as alteration validation.
			String msg = "Erro";
			
			try {
				msg = getConstantes().busca("FECHAMENTOX_ERRO_LOJA");
			}
			catch (ExcecaoObjetoInexistente e) {}				
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
			
		}
		
	} // fim do método valida chave para inclusao
	
	/**
	* Efetua uma validação dos dados incluídos na tela de manutenção.
	*/
	
	public boolean validaDadosTela() {

		// Checks store, date text, PDV, operator and authorizer independently, showing one message
		// per empty field, and returns false if any is empty. Example: store and operator both
		// empty show two messages and leave focus on the operator, the last field checked.
		String msg = "";
		boolean retorno = true;
		
		if (getbrowseLoja().getCodigo().trim().equals("")) {
			
			getbrowseLoja().requestFocus();
			

			try {
				msg = getConstantes().busca("FECHAMENTOX_ERRO_LOJA");
			
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}

		
		// Only checks that the date text is not blank; the date's validity is not tested here.
		if (gettxtData().getText().trim().equals("")) {
			
			gettxtData().requestFocus();
		
			
			try {
				msg = getConstantes().busca("FECHAMENTOX_ERRO_DATA");
			
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}

		
				
		if (getbrowserPDV().getCodigo().trim().equals("")) {
			
			getbrowserPDV().requestFocus();
			
			
			try {
				msg = getConstantes().busca("FECHAMENTOX_ERRO_PDV");
			
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
			
		}
		
		
		// Operator is mandatory because montaDado sends its code both as key and as the total's
		// operator.
		if (getbrowserOperador().getCodigo().trim().equals("")) {
			
			getbrowserOperador().requestFocus();
			
			
			try {				
				msg = getConstantes().busca("FECHAMENTOX_ERRO_OPERADOR");
			
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
			
		}
				
		// Authorizer is mandatory; its code becomes the transaction's authorizing user.
		if (getbrowserAutorizador().getCodigo().trim().equals("")) {
			
			getbrowserAutorizador().requestFocus();
			
			
			try {
				msg = getConstantes().busca("FECHAMENTOX_ERRO_AUTORIZADOR");
				
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		
		return retorno;
	}
	private String[] idsFormas=null;
	private void setidsFormas(String[] idsFormas) {
		this.idsFormas=idsFormas;
	}

	/** Acesso a tela.
	 * Controla os botões de acordo com a permissão*/
	private boolean acessoAltera = true;
	/**
	 * The four permission flags default to true and are overwritten by the full constructor;
	 * carregaDadosTela and ajustaFocoBotoesControle reapply them after other code changed the
	 * buttons.
	 */
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;

	/** A referência ao cliente que permite utilizar os
	 * serviços de CAD das transacoes Fechamento X de acordo com a loja e rede */
	
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	/**
	 * Time of day shared by three methods: carregaDadosTela stores the loaded transaction's time,
	 * validaChaveParaInclusao replaces it with a new Hora, and montaDado combines it with the
	 * typed date, creating one if it is still null.
	 */
	private Hora hora;	

	/**
	 * Payment form bean with the payment-type and form combos; it also keeps the plain
	 * total-payment list that montaDado merges with the table.
	 */
	private BeanFormaRecebimento ivjBeanFormaRecebimento = null;
	/**
	 * Sangria form bean with its own form combo, filled from the same arrays as the payment one.
	 */
	private BeanFormaRecebimentoSangria ivjbeanFormaRecebimentoSangria = null;
	private CSILabel ivjdtMensagemultimaAlteracao = null;
	private CSIDate ivjdtUltimaAlteracao = null;
	private CSILabel ivjlbdtUltimaAlteracao = null;
	private CSILabel ivjlbStatus = null;
	private CSILabel ivjtraco = null;
	private CSITime ivjtxthora = null;
	/**
	 * Operation totals of the last loaded record, shared by reference with that transaction;
	 * cleared by ajustaFocoBotoesControle and marked for exclusion by montaDado.
	 */
	private Vector vetorTotal = new Vector();

	/**Return the BeanFormaRecebimento property value.
	 * @return BeanFormaRecebimento
	 */
	 
	private BeanFormaRecebimento getBeanFormaRecebimento() {
		// Placed at the top of the payments tab and linked to the payment table and total in
		// inicializaInternacionalizacao.
		if (ivjBeanFormaRecebimento == null) {
			try {
				ivjBeanFormaRecebimento = new BeanFormaRecebimento();
				ivjBeanFormaRecebimento.setName("BeanFormaRecebimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBeanFormaRecebimento;
	}

	
	/**Return the beanFormaRecebimentoSangria property value.
	 * @return BeanFormaRecebimentoSangria
	 */

	private BeanFormaRecebimentoSangria getbeanFormaRecebimentoSangria() {
		// Placed at the top of the sangria tab and linked to the sangria table and total in
		// inicializaInternacionalizacao.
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
	
	
	/** Return the clienteCadastroTransacaoFechamentoLojaPDV property value.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui
	 */
	 
	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}
	
		
	/**
	 * Return the dtMensagemultimaAlteracao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getdtMensagemultimaAlteracao() {
		// Hidden and empty until internationalization sets its text and carregaDadosTela shows it
		// in red.
		if (ivjdtMensagemultimaAlteracao == null) {
			try {
				ivjdtMensagemultimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjdtMensagemultimaAlteracao.setName("dtMensagemultimaAlteracao");
				ivjdtMensagemultimaAlteracao.setText("");
				ivjdtMensagemultimaAlteracao.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtMensagemultimaAlteracao;
	}

	/**
	 * Return the dtUltimaAlteracao property value.
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	
	private CSIDate getdtUltimaAlteracao() {
		// Read-only date of the last change, written only through the unlock, set and lock
		// pattern.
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
	 * Return the lbdtUltimaAlteracao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	
	private CSILabel getlbdtUltimaAlteracao() {
		// Default text, replaced by LB_ULTIMA_ALTERACAO when that constant exists.
		if (ivjlbdtUltimaAlteracao == null) {
			try {
				ivjlbdtUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbdtUltimaAlteracao.setName("lbdtUltimaAlteracao");
				ivjlbdtUltimaAlteracao.setText("Data Ultima Alteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbdtUltimaAlteracao;
	}

	
	/**
	 * Return the lbStatus property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */

	private CSILabel getlbStatus() {
		// Starts hidden and empty; carregaDadosTela shows it for records with the "excluida"
		// status.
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
	 * Return the traco property value
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel gettraco() {
		// Dash shown between the last-change date and its time.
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
	 * Return the txthora property value.
	 * @return com.fensaro.services.gui.dataInput.CSITime
	 */
	
	private CSITime gettxthora() {
		// Time part of the last change, filled and then disabled by carregaDadosTela.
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

	
	
	/**Define o atributo clienteCadastroTransacaoFechamentoLojaPDV.
	 * @param cliTrans IntCadastroTransacaoFechamentoLojaPDVGui
	 * @exception ExcecaoDadoInvalido lançada caso o cliente informado seja inválido.
	 */
	 
	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans) 
		throws ExcecaoDadoInvalido{
		// Same null check as the other client setters.
		if (cliTrans == null)
			throw new ExcecaoDadoInvalido("MR022");
			clienteCadastroTransacaoFechamentoLojaPDV =cliTrans;
	}
	
	private void verificaAcesso(){
		
		//busca o fechamento do dia da loja na data informada
		try {
		
			// Looks up the day closing of the selected store on the typed date through the
			// data-access factory. For status "insucesso" or "emAndamento" it passes true for
			// include, alter and exclude rather than the stored permissions; for any other status
			// it disables all three. Search keeps the stored consult permission. When no closing
			// exists, the date is empty or the lookup fails, the buttons stay as they are.
			TransFechamentoDia fechamentoDia= FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(getbrowseLoja().getCodigo(), gettxtData().getDataEditada());
		
			//fechamento do dia com insucesso ou em andamento libera as operações
			if(("insucesso".equals(((TransRotinasOperacionais)fechamentoDia).getStatusExecucao()) || "emAndamento".equals(((TransRotinasOperacionais)fechamentoDia).getStatusExecucao()))) {
				habilitaOperacoes(true,true,true,acessoConsulta);
			}else {
				
				//nos demais status bloqueia inclusão, alteração e exclusão
				
				habilitaOperacoes(false,false,false,acessoConsulta);
			}
			
		}// fim do try
		catch (ExcecaoObjetoInexistente e1) { //se nao existe fechamento do dia
	
		}
		catch(ExcecaoDataNaoDigitada e) {}
		catch (ExcecaoErroCAD e) {}

	}//fim do verifica acesso

	/**
	 * Método construtor da tela de fechamento X. Recebe os clientes de
	 * serviço utilizados pela tela, as listas de formas de recebimento
	 * e as permissões de acesso.
	 *
	 */
	
	public TelaFechamentoXR(
			
			ParametrosCliente pCliente,
			IntEntradaLoteGui newClienteEntradaLote,
			IntCadastroFechamentoXGui cliFecha,
			IntCadastroFormasRecebimentoGui cliForma,
			IntCadastroLojaGui cliLoja,
			IntCadastroPlanoPagamentoGui cliPlano,
			IntCadastroUsuarioGui cliUsu,
			IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
			IntDescricoesGui cliDesc,
			InterfaceDataSourceGui dtSrc,
			InterfaceDataSourceComPaginacaoGui dtSrcPag,
			InterfaceDataSourceGui dtSrcR,
			InterfaceDataSourceComPaginacaoGui dtSrcPagR,
			IntCadastroConfComponenteGui cliConf,
			String [] codFormas,
			String [] descFormas,
			String [] tipFormas,			
			String [] idsFormas,
			boolean acessoInc,
			boolean acessoAlt,
			boolean acessoExc,
			boolean acessoBus
		) 
		throws ExcecaoDadoInvalido {
			
		// The superclass is built first with the client parameters and the batch-entry client;
		// each service-client setter then throws ExcecaoDadoInvalido on null, aborting
		// construction.
		super(pCliente, newClienteEntradaLote);
			
			// Debug trace of the four data-source clients received.
			CSIDebug.println("###" + dtSrc + " " + dtSrcPag + " " + dtSrcR + " " + dtSrcPagR);
			
		setClienteCadastroFechamentoX(cliFecha);
			
		setClienteDataSource(dtSrc);
			
		setClienteDataSourcePag(dtSrcPag);
		
		setClienteDataSourceR(dtSrcR);
			
		setClienteDataSourcePagR(dtSrcPagR);
			
		setClienteDescricoes(cliDesc);
			
		setClienteCadastroFormaRecebimento(cliForma);
			
		setClienteCadastroLoja(cliLoja);
			
		setClienteCadastroPlanoPagamento(cliPlano);
			
		setClienteCadastroUsuario(cliUsu);
			
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
		
		setClienteConfComponente(cliConf);
			
		// Form arrays are stored as given; codFormas and descFormas must be parallel, since
		// carregaDadosTela and montaDado index both with the same position.
		setCodigosFormas(codFormas);
			
		setDescricoesFormas(descFormas);
			
		setidsFormas(idsFormas);
		
		// Each tipFormas string is parsed as an int; a non-numeric entry throws
		// NumberFormatException out of the constructor. Example: {"1","3"} gives {1, 3}.
		int [] tipos = new int[tipFormas.length];
		
		for (int i = 0; i < tipFormas.length; i ++)
		tipos[i] = Integer.valueOf(tipFormas[i]).intValue();
			
		setTiposFormas(tipos);
			
		// Listeners are registered only after every client has been stored.
		initialize();
			
		// Flags are stored before habilitaOperacoes so later resets can reapply the same
		// permissions.
		acessoAltera = acessoAlt;
			
		acessoExclui = acessoExc;
			
		acessoConsulta = acessoBus;
		
		acessoInclui = acessoInc;
			
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
			
		
	}
	
	/**
	 * Paged data source used by the transaction browser that validaChaveParaAlteracao opens.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
	
	/**
 	* Return the clienteDataSourcePagR property value.
 	* @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui
 	*/
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
		return clienteDataSourcePagR;
	}
	
	private InterfaceDataSourceGui clienteDataSourceR;
	
	/**
	* Retorna a interface clienteDataSourceR
	* @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	*/
	
	private InterfaceDataSourceGui getClienteDataSourceR() {
	
		CSIDebug.println ("TelaFechamentoX :: cliDS = " + clienteDataSourceR);
		return clienteDataSourceR;
	}
	
	/**
	* Define o atributo clienteDataSourcePagR.
	* @param cliDtSrc com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui
	* @exception ExcecaoDadoInvalido lançada caso o cliente informado seja inválido.
	*/
	
	private void setClienteDataSourcePagR(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		// Null check using the same message code as the plain paged client.
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		
		clienteDataSourcePagR = cliDtSrc;
	}
	
	/**
	* Define o atributo clienteDataSourceR
	* @param cliDtSrc com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	* @exception ExcecaoDadoInvalido lançada caso o cliente informado seja inválido.
	*/
	
	private void setClienteDataSourceR(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		// Null check using the same message code as the plain data-source client.
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("GP004");
		
		clienteDataSourceR = cliDtSrc;
	}
	

}
