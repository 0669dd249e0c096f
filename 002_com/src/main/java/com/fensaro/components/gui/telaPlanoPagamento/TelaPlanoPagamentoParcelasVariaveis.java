package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {
	/**
	 * Interface Cliente do tipo IntCadastroPlanoPagamentoGui
	 */	  
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	/**
	 * Interface Cliente do tipo InterfaceDataSourceGui
	 */
	private InterfaceDataSourceGui clienteDataSource;
	/**
	 * Interface Cliente do tipo InterfaceDataSourceComPaginacaoGui
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	/**
	 * Interface Cliente do tipo IntDescricoesGui
	 */
	private IntDescricoesGui clienteDescricoes;	
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchAtualizaDia = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAccessBtn = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlbCodigo = null;
	private JPanel ivjPage1 = null;
	private JPanel ivjPage2 = null;
	private CSINumeric ivjtxtCodProduto = null;
	/**
	 * Starts at -1, which is outside every valid row index of the table.
	 */
	private int linSelInx = -1;
	private boolean alterou = false;
	// Constantes de títulos de janelas de erros
	private final static String PLANV_TIT_JAN_PARC_VAR = "PLANV_TIT_JAN_PARC_VAR";
 	// Nomes/Texto dos Labels da tela
	private final static String PLANV_LBDESC = "PLANV_LBDESC";	
	private final static String PLANV_LBVALMIN = "PLANV_LBVALMIN";	
	private final static String PLANV_LBVALMAX = "PLANV_LBVALMAX";	
	private final static String PLANV_LBPROCEXEC = "PLANV_LBPRCOEXEC";	
	private final static String PLANV_LBDESCO = "PLANV_LBDESCO";	
	private final static String PLANV_LBENC = "PLANV_LBENC";	
	private final static String PLANV_LBPESO = "PLANV_LBPESO";	
	private final static String PLANV_LBGER = "PLANV_LBGER";	
	private final static String PLANV_LBHAB = "PLANV_LBHAB";	
	private final static String PLANV_LBHABI = "PLANV_LBHABI";	
	private final static String PLANV_LBPER = "PLANV_LBPER";	
	private final static String PLANV_LBATE = "PLANV_LBATE";	
	private final static String PLANV_LBDIA = "PLANV_LBDIA";	
	private final static String PLANV_LBMES = "PLANV_LBMES";	
	private final static String PLANV_LBSEG = "PLANV_LBSEG";	
	private final static String PLANV_LBTER = "PLANV_LBTER";	
	private final static String PLANV_LBQUA = "PLANV_LBQUA";	
	private final static String PLANV_LBQUI = "PLANV_LBQUI";	
	private final static String PLANV_LBSEX = "PLANV_LBSEX";	
	private final static String PLANV_LBSAB = "PLANV_LBSAB";	
	private final static String PLANV_LBDOM = "PLANV_LBDOM";	
	private final static String PLANV_LBREC = "PLANV_LBREC";	
	// Componentes para conter informações individuais de cada nó
	private final static String PLANV_CODIGO = "PLANV_CODIGO";	
	private final static String PLANV_FORMAREC = "PLANV_FORMAREC";	
	private final static String PLANV_PLANOPAG = "PLANV_PLANOPAG";	
	private final static String PLANV_PERCMIN = "PLANV_PERCMIN";	
	// Mensagem de erro
	private final static String PLANV_ERROTIT = "PLANV_ERROTIT";
	private final static String PLANV_ERROBOT = "PLANV_ERROBOT";
	private final static String PLANV_ERROCOD = "PLANV_ERROCOD";
	private final static String PLANV_ERRODES = "PLANV_ERRODES";
	private final static String PLANV_ERROPESO = "PLANV_ERROPESO";
	private final static String PLANV_ERROSEMANA = "PLANV_ERROSEMANA";
	private final static String PLANV_ERROMES = "PLANV_ERROMES";
	private final static String PLANV_ERROENTRADA = "PLANV_ERROENTRADA";
	private final static String PLANV_ERROFORMA = "PLANV_ERROFORMA";
	private final static String PLANV_ERRO_MAC_REPETIDA = "PLAN_ERRO_MAC_REPETIDA";
	private final static String PLANV_ERRO_MAC_INEXISTENTE = "PLAN_ERRO_MAC_INEXISTENTE"; 
	// Nomes das Colunas da tabela 
	private final static String PLANV_PERCENTUAL = "PLANV_PERCENTUAL";
	private final static String PLANV_VALOR = "PLANV_VALOR";
	// Nomes dos campos
	private final static String PLANV_BUSCAPLAN = "LA_DESC_PLANO";
	private final static String PLANV_BUSCAFORMA = "PLANV_BUSCAFORMA";
	private final static String PLANV_BUSCALAYOUT = "PLANV_BUSCALAYOUT";
	private final static String PLANV_JUROS = "PLANV_JUROS";
	private final static String PLANV_ENTRADA = "PLANV_ENTRADA";
	private final static String PLANV_FORMASPARC = "PLANV_FORMASPARC";
	private final static String PLANV_PARC = "PLANV_PARC";
	private final static String PLANV_TAXAJUROS = "PLANV_TAXAJUROS";
	private final static String PLANV_AOMES = "PLANV_AOMES";
	private final static String PLANV_FATOR = "PLANV_FATOR";
	private final static String PLANV_BASE = "PLANV_BASE";
	private final static String PLANV_CARENC = "PLANV_CARENC";
	private final static String PLANV_DIAS = "PLANV_DIAS";
	private final static String PLANV_DATAVENC = "PLANV_DATAVENC";
	private final static String PLANV_COMPROVANTE1 = "PLANV_COMPROVANTE1";
	private final static String PLANV_COMPROVANTE2 = "PLANV_COMPROVANTE2";
	private final static String PLANV_MAXPARC = "PLANV_MAXPARC";			
	// Nomes das Abas	
	private final static String PLANV_FAIXAS = "PLANV_FAIXAS";	
	private final static String PLANV_ADIA = "PLANV_ADIA";
	private final static String PLANV_PERDIAS = "PLANV_PERDIAS";
	private final static String PLANV_PARADIA = "PLANV_PARADIA";
	private final static String PLANV_APOS = "PLANV_APOS";
	private final static String PLANV_MESES = "PLANV_MESES";
	private final static String PLANV_NUMEROENTRE = "PLANV_NUMEROENTRE";
	// Nomes dos Títulos da Borda da Aba
	private final static String PLANV_TITPAR1 = "PLANV_TITPAR1";
	private final static String PLANV_TITPAR2 = "PLANV_TITPAR2";
	private final static String PLANV_TITPAR3 = "PLANV_TITPAR3";
	private final static String PLANV_TITPAR4 = "PLANV_TITPAR4";
	private final static String PLANV_TITPAR5 = "PLANV_TITPAR5";
	// Nomes da janela de confirmação
	private final static String PLANV_ERROJUROS = "PLANV_ERROJUROS";
	private final static String PLANV_ERROQTDMAX = "PLANV_ERROQTDMAX";
	private final static String PLANV_TOTAL = "PLANV_TOTAL";
	private final static String PLANV_FINANCIADO = "PLANV_FINANCIADO";
	private final static String PLANV_ERROPLANOVAR = "PLANV_ERROPLANOVAR";
	private final static String PLANV_NAOPODEINSERIR = "PLANV_NAOPODEINSERIR";
	private final static String PLANV_OK = "PLANV_OK";
	private final static String PLANV_TIT_ERRO = "PLANV_TIT_ERRO";
	// Nomes dos ícones
	private final static String NOME_ICO_INCLUIR = "incluir.gif";
	private final static String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
	private final static String NOME_ICO_EXCUIR = "excluir.gif";
	private final static String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";
	// nome do titulo das colunas da tabela
	private final static String PLANV_COL_COD_1 = "PLANV_COL_COD_1";
	private final static String PLANV_COL_COD_2 = "PLANV_COL_COD_2";
	private final static String PLANV_COL_COD_3 = "PLANV_COL_COD_3";
	private final static String PLANV_COL_DESC_1 = "PLANV_COL_DESC_1";  
	private final static String PLANV_COL_DESC_2 = "PLANV_COL_DESC_2";  
	private final static String PLANV_COL_DESC_3 = "PLANV_COL_DESC_3";  
	private final static String LA_BUSCAEVENTO = "LA_BUSCAEVENTO";
	//lista de Web ids
	private final static String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";
	private final static String PLANO_PARCELAS_VARIAVEIS = "PLANO_PARCELAS_VARIAVEIS";	
	private final static String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
	private final static String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";	
	private final static String PLANO_EXISTE = "PLANO_EXISTE";
	private final static String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";	
	private final static String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
	// CSIBrowser
	private final static String TIPO_PLANO = "SPEntMn1.1.3";
	private final static String TITULO_BROWSER_PLANO_AVISTA = "TITULO_BROWSER_PLANO_AVISTA";
	private final static String TITULO_BROWSER_PLANO = "TITULO_BROWSER_PLANO_PARCELAS_VAR";	
	private final static String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
	private final static String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
	private final static String TITULO_BROWSER_FUNCAO = "TITULO_BROWSER_FUNCAO";
	private final static String TITULO_BROWSER_MERC = "TITULO_BROWSER_MERCADOLOGICO";
	private final static String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	private final static String TITULO_BROWSER_USUARIO = "TITULO_BROWSER_USUARIO";
	private final static String TITULO_BROWSER_LAYOUT_COMPROVANTE = "TITULO_BROWSER_LAYOUT_COMPROVANTE";
	
	private final static String TIPO_FORMA = "RECEB_TIPO";
	private final static String FORMA_PARCELAVEL = "RECEB_LA_PARCELAVEL";
	private final static String PLANO_AVISTA = "PLANO_A_VISTA";
	private final static String ERRO_PROCESSO = "ERRO_PROCESSO";
	private final static String PLANO_ERRO_VALOR_MAXIMO = "PLANO_ERRO_VALOR_MAXIMO";
	private final static String PLANO_ERRO_JUROS = "PLANO_ERRO_JUROS";
	private final static String PLAN_ERRO_NENHUMA_FAIXA = "PLAN_ERRO_NENHUMA_FAIXA";
	private final static String PLAN_ERRO_PERIODO_FAIXA_DE = "PLAN_ERRO_PERIODO_FAIXA_DE";
	private final static String PLAN_ERRO_PERIODO_FAIXA_ATE = "PLAN_ERRO_PERIODO_FAIXA_ATE";
	private final static String PLAN_LBTIPO_JUROS = "PLAN_LBTIPO_JUROS";
	private final static String PLANV_ERRO_FAIXA_INICIO = "PLANV_ERRO_FAIXA_INICIO";
	private final static String PLANV_ERRO_FAIXA_FIM = "PLANV_ERRO_FAIXA_FIM";
	private final static String PLANV_ERRO_PERCENTUAL_INVALIDO = "PLANV_ERRO_PERCENTUAL_INVALIDO";
	
	private final static String PLANO_LOJA_SELECIONADA = "PLANO_LOJA_SELECIONADA";
	private final static String PLANO_LOJA_NAO_SELECIONADA = "PLANO_LOJA_NAO_SELECIONADA";
	private final static String PLANO_TAB_LOJA = "PLANO_TAB_LOJA";
	
	// ScreenID
    private String titulo = "";

    // Label do botão Incluir Nó
    private String labelBotao = "";

    // Mensagens de erro
    private String erroCodigo = "";
    private String erroDescricao = "";
    private String erroPeso = "";
    private String erroDiaSemana = "";
    private String erroDiaMes = "";
    private String erroFormaRecebimento = "";	
    private String erroEntrada = "";	
	private String erroJuros = "";
	private String erroValorMax = "";
	private String erroNenhumaFaixa = "";
	private String erroPercentualInvalido = "";
   
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSICheckBox ivjCSICbAdia = null;
	private CSILabel ivjCSIlbApos = null;
	private CSILabel ivjCSIlbAte = null;
	private CSILabel ivjCSIlbMeses = null;
	private CSILabel ivjCSIlbNumeroEntre = null;
	private CSILabel ivjCSIlbNumeroParcelas = null;
	private CSILabel ivjCSIlbParaDias = null;
	private CSILabel ivjCSIlbPeriodoDias = null;
	private CSINumeric ivjCSINumApos = null;
	private CSINumeric ivjCSINumNumeroEntre = null;
	private CSINumeric ivjCSINumParaDia = null;
	private CSINumeric ivjCSINumPeriodoDia2 = null;
	private CSINumeric ivjCSINumPeriodoDias = null;
	private CSIPainelJuros ivjCSIPainelJuros1 = null;
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private JPanel ivjJPanel2 = null;
	private JTable ivjScrollPaneTable = null;
	private JScrollPane ivjJScrollPane2 = null;
	private CSIGenericBean ivjCSINumNumeroParcelas = null;
	private CSIButton ivjCSIButton1 = null;
	private CSIButton ivjCSIButton11 = null;
	
	//	Guarda as linhas da tabela e seu indice
    private Vector linhas = new Vector();
    
	private CSILabel ivjCSIlbPercMin = null;
	private CSIPercent ivjCSIMnPercMin = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar2 = null;
	private JPanel ivjPage0 = null;
	private JPanel ivjPage3 = null;
	private JPanel ivjPage4 = null;
	private JPanel ivjPage5 = null;
	private JPanel ivjPage7 = null;
	private JPanel ivjPage6 = null;
	private JPanel ivjJPanel5 = null;
	private JPanel ivjJPanel3 = null;
	private CSIGenericRelacionamentoNN ivjcsiGenericRNN = null;
	private com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
	private JPanel ivjPage8 = null;
	private JPanel ivjPage9 = null;
	private CSILabel ivjlbDescricao = null;
	private CSIText ivjtxtDescricao = null;
	private CSIRelacionamentoNN ivjrelNNEntrada = null;
	
   	// Utilizado para controle dos acessos/alteração do browser
    private int[] digitosPorNivelMercadologico = null;

	/**
	 * Routes button and window events by comparing the event source with the component returned by
	 * each getter. This only matches if the getters hand back the same instance they registered
	 * the listener on.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The two checks are independent, so one event could trigger both handlers only if
			// both getters returned the same button.
			if (e.getSource() == TelaPlanoPagamentoParcelasVariaveis.this.getCSIButton1()) 
				connEtoC3();
			if (e.getSource() == TelaPlanoPagamentoParcelasVariaveis.this.getCSIButton11()) 
				connEtoC4();
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		/**
		 * Only the opening of CSIFrame1 is acted on. The other window events are accepted and
		 * ignored, so registering this handler on another window has no effect.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaPlanoPagamentoParcelasVariaveis.this.getCSIFrame1()) 
				connEtoC1(e);
		};
	};
private CSIDoubleList ivjdblLojas = null;
private JPanel ivjPage10 = null;

/**
 * This constructor runs initialize() without setting the cadastro, descricoes or data source
 * clients, so those fields stay null. It also skips the lojas list and habilitaOperacoes.
 */
public TelaPlanoPagamentoParcelasVariaveis() {
	super();
	initialize();
}
/**
 * Construtor da classe TelaPlanoPagamentoParcelasVariaveis
 *
 * @param pClient						a referência para a instância do cliente
 * @param newClienteEntradaLote			a referência para a interface de entrada em lote
 * @param cliPlano						a referência para o cliente da interface para
 *										cadastro de Plano de Pagamento
 * @param cliDesc						a referência para o cliente da interface para
 * 										busca de descrições
 * @param dtSrc							a referência para o cliente do data source para
 *										grid
 * @param dtSrcPag						a referência para o cliente do data source para
 *										grid com paginação
 * @param acessoInc						indica acesso para inclusão
 * @param acessoAlt						indica acesso para alteração
 * @param acessoExc						indica acesso para exclusão
 * @param acessoBus						indica acesso para busca
 * @param digMercInt					quantidade de digitos de cada nível mercadológico
 * @param codigosLojas					códigos das lojas da lista de lojas
 * @param descricaoLojas				descrições das lojas da lista de lojas
 * @throws ExcecaoDadoInvalido			se houver algum erro de dado inválido
 * @throws ExcecaoListasInconsistentes  se houver inconsistência na fonte da lista de lojas
 */
public TelaPlanoPagamentoParcelasVariaveis(	ParametrosCliente pClient,
											IntEntradaLoteGui newClienteEntradaLote,
											IntCadastroPlanoPagamentoGui cliPlano,
											IntDescricoesGui cliDesc,
											InterfaceDataSourceGui dtSrc,
											InterfaceDataSourceComPaginacaoGui dtSrcPag,
									   		boolean acessoInc,
									   		boolean acessoAlt,
									   		boolean acessoExc,
									   		boolean acessoBus,
									   		int[] digMercInt,
											String codigosLojas[],
											String descricaoLojas[]
											) throws ExcecaoDadoInvalido, ExcecaoListasInconsistentes {
	// The clients and the mercadologico digit counts are stored before initialize(), so anything
	// built during initialize() can already read them.
	super(pClient, newClienteEntradaLote);
	setDigitosPorNivelMercadologico(digMercInt);
	setClienteCadastroPlanoPagamento(cliPlano);
	setClienteDataSource(dtSrc);
	setClienteDataSourceComPaginacao(dtSrcPag);
	setClienteDescricoes(cliDesc);	
	initialize();
	
	// The lojas list is filled only when both arrays are given. If either is null, the list keeps
	// whatever initialize() left in it.
	if (codigosLojas != null && descricaoLojas != null) {
		getdblLojas().ajusteValoresFonte(descricaoLojas, codigosLojas);
	}
	
	// Access rights are applied last, after initialize() has created the components they enable or
	// disable.
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}
public void ajustaControlesAlteracao(){
	getJTabbedPane1().setSelectedIndex(0);
	getcsiPnAcessoFuncao().setCheckTodos(true);
	getcsiPnAcessoMercadologico().setCheckTodos(true);
	getcsiPnAcessoProduto().setCheckTodos( true );
	getcsiPnAcessoUsuario().setCheckTodos( true );  
	// Habilitando os itens "Acessar Produtos/Usuarios" após o setCheckTodos
	getcsiPnAcessoProduto().habilita();
	getcsiPnAcessoUsuario().habilita();
	
	// Guardando o estado do item "Todos" de "Acessar Produtos/Usuário"
	boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
	boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
	
	getcsiPnAcessoFuncao().habilita();
	getcsiPnAcessoMercadologico().habilita();
	// Ajusta o item "Todos" em "Acessar Produtos/Usuario" para como estava anteriormente
	getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
	getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

	// A description that is already filled in means a record is loaded, so focus goes to the
	// description. An empty description leaves the focus on the codigo field.
	if (gettxtDescricao().getText().length() > 0){
		CSIDebug.println("***************Foco em descricao - ajustaAlteracao");		
		gettxtDescricao().requestFocus();	
	}else{ 
		CSIDebug.println("***************Foco em codigo - ajustaAlteracao");		
		gettxtCodProduto().requestFocus();	
	} 
}

}
