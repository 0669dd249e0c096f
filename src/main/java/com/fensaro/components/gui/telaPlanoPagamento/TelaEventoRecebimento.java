package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoIntegrator;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadeEventoRecebimento;
import com.fensaro.info.planosPagamentos.DadoFormaAutorizadora;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFormaAutorizadora;
import com.fensaro.info.planosPagamentos.DadosEventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoBin;
import com.fensaro.info.planosPagamentos.EventoRecebimentoOperacao;
import com.fensaro.info.planosPagamentos.OperacaoPDV;
import com.fensaro.info.planosPagamentos.TipoEvento;
import com.fensaro.info.recebimentos.ExcecaoOperacaoRecebimentoInvalido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroEventoRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TelaEventoRecebimento extends CSIManutencaoCadastro {
	private String titulo = "";
	private String labelBotao = "";
	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroPeso = "";
	private String erroDiaSemana = "";
	private String erroDiaMes = "";
	private String erroValorMax = "";
	private int identificador = 0;
	private int[] digitosPorNivelMercadologico = null;
	
	/**
	 * Coleção que armazena os possíveis tipos de eventos válidos
	 */
	Map mapTiposEvento = null;
	
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	private IntCadastroEventoRecebimentoGui clienteCadastroEventoRecebimento;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private IntDescricoesGui clienteDescricoes;
	
	/** Frame principal da tela. */
	private CSIFrame framePrincipal = null;

	/* Objetos de controles gráficos */
	private JPanel panelPrincipal = null;
	private CSILabel labelCodEvRec = null;
	private CSINumeric txtCodManualEvento = null;
	private CSILabel labelDescEvRec = null;
	private CSIText txtDescEvRec = null;
	private CSIAccessButtons btnsBuscaNovo = null;
	private CSIControlButtons btnsControle = null;
	private CSIFrameStatusBar barraStatus = null;
	private JTabbedPane panelAbas = null;

	private JPanel abaGeral = null;
	private CSIPainelGeralEventosRecebimento panelGeral = null;

	private JPanel abaHabilitacao = null;
	private CSIPainelHabilitacaoPlanoPag panelHabilitacao = null;
	
	
	/**
	* Abas e paineis da aba Planos
	*/
	private JPanel abaPlanos = null;
	private CSIPanelPlanPagEventoRec panelPlanos = null;
	private CSIGenericRelacionamentoNN relPlanos = null;
	
	
	/**
	* Abas e paineis da aba Forma - Autorizadora
	*/
	private JPanel abaFormaAutorizadora = null;
	private CSIPanelFormaAutorizadora panelFormaAutorizadora = null;
	private CSIGenericRelacionamentoNN relFormaAutorizadora = null;
	
	
	/**
	* Abas e paineis da aba Mercadologicos
	*/
	private JPanel abaMercadologicos = null;
	private CSIPainelAcessoCheck panelAcessoMercadologicos = null;

	
	/**
	* Abas e paineis da aba Produtos
	*/
	private JPanel abaProdutos = null;
	private CSIPainelAcessoCheck panelAcessoProdutos = null;


	/**
	* Abas e paineis da aba Perfis
	*/
	private JPanel abaPerfis = null;
	private CSIPainelAcessoCheck panelAcessoPerfis;
	
	
	/**
	* Abas e paineis da aba Lojas
	*/
	private JPanel abaLojas = null;
	private CSIDoubleList dbListLojas = null;
	
	
	/**
	* Abas e paineis da aba Bins
	*/
	private JPanel abaBINS = null;
	private CSIPanelBins panelAcessoBins;
	
	
	/**
	* Aba e painel da aba Operacoes
	*/
	private JPanel abaOperacoes = null;
	private CSIDoubleList dbListOperacoes = null;


	/* Nomes das chaves dos textos das labels e botoes de alteracao de estados da aplicacao */
	private static final String PLANV_LBHAB = "PLANV_LBHAB";
	private static final String PLANV_LBHABI = "PLANV_LBHABI";
	private static final String PLANV_LBOCULTO = "PLANV_LBOCULTO";
	private static final String PLANV_LBPER = "PLANV_LBPER";
	private static final String PLANV_LBATE = "PLANV_LBATE";
	private static final String PLANV_LBDIA = "PLANV_LBDIA";
	private static final String PLANV_LBMES = "PLANV_LBMES";
	private static final String PLANV_LBSEG = "PLANV_LBSEG";
	private static final String PLANV_LBTER = "PLANV_LBTER";
	private static final String PLANV_LBQUA = "PLANV_LBQUA";
	private static final String PLANV_LBQUI = "PLANV_LBQUI";
	private static final String PLANV_LBSEX = "PLANV_LBSEX";
	private static final String PLANV_LBSAB = "PLANV_LBSAB";
	private static final String PLANV_LBDOM = "PLANV_LBDOM";
	private static final String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static final String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static final String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";
	private static final String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
	private static final String TITULO_BROWSER_FUNCAO = "TITULO_BROWSER_FUNCAO";
	private static final String TITULO_BROWSER_MERC = "TITULO_BROWSER_MERCADOLOGICO";
	private static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	private static final String PLANO_LOJA_SELECIONADA = "PLANO_LOJA_SELECIONADA";
	private static final String PLANO_LOJA_NAO_SELECIONADA = "PLANO_LOJA_NAO_SELECIONADA";
	private static final String PLANO_TAB_LOJA = "PLANO_TAB_LOJA";
	
	/**
	* Nomes das chaves dos textos das labels e botoes de alteracao de estados da aplicacao
	*/
	private static final String EV_REC_BOTAO_BUSCA = "EV_REC_BOTAO_BUSCA";
	private static final String EV_REC_BOTAO_NOVO = "EV_REC_BOTAO_NOVO";
	private static final String EV_REC_CODIGO = "EV_REC_CODIGO";
	private static final String EV_REC_ERRO_VALOR_MAXIMO = "EV_REC_ERRO_VALOR_MAXIMO"; 
	private static final String EV_REC_ERROBOT = "EV_REC_ERROBOT";
	private static final String EV_REC_ERROCOD = "EV_REC_ERROCOD";
	private static final String EV_REC_ERRODES = "EV_REC_ERRODES";
	private static final String EV_REC_ERROMES = "EV_REC_ERROMES";
	private static final String EV_REC_ERROPESO = "EV_REC_ERROPESO";
	private static final String EV_REC_ERROSEMANA = "EV_REC_ERROSEMANA";
	private static final String EV_REC_ERROTIT = "EV_REC_ERROTIT";
	private static final String EV_REC_FORMAREC = "EV_REC_FORMAREC";
	private static final String EV_REC_LBDESC = "EV_REC_LBDESC";
	private static final String EV_REC_LBGER = "EV_REC_LBGER";
	private static final String EV_REC_LBPESO = "EV_REC_LBPESO";
	private static final String EV_REC_LB_TIPO_EVENTO = "EV_REC_LB_TIPO_EVENTO";
	private static final String EV_REC_LB_TIPO_PESSOA = "EV_REC_LB_TIPO_PESSOA";
	private static final String EV_REC_LB_TIPO_LIMITE = "EV_REC_LB_TIPO_LIMITE";
	private static final String EV_REC_LB_TIPO_CORTE = "EV_REC_LB_TIPO_CORTE";
	private static final String EV_REC_LB_VALIDA_LIMITE = "EV_REC_LB_VALIDA_LIMITE";
	private static final String EV_REC_COMBO_TIPO_EVENTO_ROTATIVO = "EV_REC_COMBO_TIPO_EVENTO_ROTATIVO";
	private static final String EV_REC_COMBO_TIPO_EVENTO_NOVO_ROTATIVO = "EV_REC_COMBO_TIPO_EVENTO_NOVO_ROTATIVO"; 
	private static final String EV_REC_COMBO_TIPO_EVENTO_ESPECIAL = "EV_REC_COMBO_TIPO_EVENTO_ESPECIAL";
	private static final String EV_REC_COMBO_TIPO_PESSOA_FISICA = "EV_REC_COMBO_TIPO_PESSOA_FISICA";
	private static final String EV_REC_COMBO_TIPO_PESSOA_JURIDICA = "EV_REC_COMBO_TIPO_PESSOA_JURIDICA";
	private static final String EV_REC_COMBO_TIPO_PESSOA_CAMPANHA = "EV_REC_COMBO_TIPO_PESSOA_CAMPANHA";
	private static final String EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE = "EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE";
	private static final String EV_REC_LBVALMAX = "EV_REC_LBVALMAX";
	private static final String EV_REC_LBVALMIN = "EV_REC_LBVALMIN";
	private static final String EV_REC_LBVALMINPARC = "EV_REC_LBVALMINPARC";
	private static final String EV_REC_TIT_JAN = "EV_REC_TIT_JAN";
	private static final String EV_REC_AUTORIZADORA = "EV_REC_AUTORIZADORA";
	private static final String EV_REC_BUSCAEVENTONOME = "EV_REC_BUSCAEVENTONOME";
	private static final String EV_REC_BUSCAEVENTOCODIGOMANUAL = "EV_REC_BUSCAEVENTOCODIGOMANUAL";
	private static final String EV_REC_EXISTENTE= "EV_REC_EXISTENTE";
	private static final String EV_REC_FORMA_AUT = "EV_REC_FORMA_AUT";
	private static final String EV_REC_FORMAS = "EV_REC_FORMAS";
	private static final String EV_REC_FUNC = "EV_REC_FUNC";
	private static final String EV_REC_INEXISTENTE= "EV_REC_INEXISTENTE";
	private static final String EV_REC_MERC = "EV_REC_MERC";
	private static final String EV_REC_PLANO = "EV_REC_PLANO";
	private static final String EV_REC_PROD = "EV_REC_PROD";

	private static final String LA_BUSCA_MERC_POR_DESC = "LA_BUSCA_MERC_POR_DESC";
	private static final String LA_BUSCA_MERC_POR_COD = "LA_BUSCA_MERC_POR_COD";
	private static final String LA_CODAUT = "LA_CODAUT";
	private static final String LA_CODFORMA = "LA_CODFORMA";
	private static final String LA_CODPLANO = "LA_CODPLANO";

	private static final String LA_DESC_COMP_PROD = "LA_DESC_COMP_PROD"; 
	private static final String LA_COD_INTERNO = "LA_COD_INTERNO";
	private static final String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";


	private static final String LA_DESCAUT = "LA_DESCAUT";
	private static final String LA_DESCFORMA = "LA_DESCFORMA";
	private static final String LA_DESCPLANO = "LA_DESCPLANO";
	private static final String PLAN_ACESSO = "PLAN_ACESSO";
	private static final String PLAN_ACESSO_TODOS = "PLAN_ACESSO_TODOS";
	private static final String PLAN_LBACESSO = "PLAN_LBACESSO";
	private static final String PLAN_LBFUNC = "PLAN_LBFUNC";
	private static final String PLAN_LBMERC = "PLAN_LBMERC";
	private static final String PLAN_LBPROD = "PLAN_LBPROD";
	private static final String PLAN_NAO_TEM_ACESSO = "PLAN_NAO_TEM_ACESSO";
	private static final String PLAN_TEM_ACESSO = "PLAN_TEM_ACESSO";
	private static final String PLANV_BUSCAPLAN = "PLANV_BUSCAPLAN";
	private static final String TITULO_BROWSER_EVENTO_RECEBIMENTO = "TITULO_BROWSER_EVENTO_RECEBIMENTO";
	private static final String TITULO_BROWSER_PLANO_EVENTO_REC = "TITULO_BROWSER_PLANO_EVENTO_REC";
	private static final String EV_REC_BINS = "EV_REC_BINS";
	private static final String EV_REC_OPERACOES = "EV_REC_OPERACOES";
	private static final String EV_REC_OPERACOES_SELECIONADAS = "EV_REC_OPERACOES_SELECIONADAS";
	private static final String EV_REC_OPERACOES_NAO_SELECIONADAS = "EV_REC_OPERACOES_NAO_SELECIONADAS";

	private static final String EV_REC_COD_BINS = "EV_REC_COD_BINS";
	private static final String LA_DESC_FUNC = "LA_DESC_FUNC";
	private static final String EV_REC_ERRO_DTINIVAL = "EV_REC_ERRO_DTINIVAL";
	private static final String EV_REC_ERRO_DTFINVAL = "EV_REC_ERRO_DTFINVAL";

	class IvjEventHandler implements WindowListener {
		public void windowActivated(WindowEvent e) {
		}

		public void windowClosed(WindowEvent e) {
		}

		public void windowClosing(WindowEvent e) {
		}

		public void windowDeactivated(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {
		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowOpened(WindowEvent e) {
			// Only the main frame's opening event moves focus to the code field.
			if (e.getSource() == TelaEventoRecebimento.this.getFramePrincipal()) {
				connEtoC1(e);
			}
		}
	}
	
	/**
	 * TelaEventoRecebimento constructor comment.
	 */
	public TelaEventoRecebimento() {
		super();
		initialize();
	}
	
	/**
	 * Sobrescreve-se este método para que possam-se realizar ações quando uma busca é aplicada com
	 * sucesso, bem como ao clicar no botão alterar (de maneira conjunta ou não).
	 */
	public void ajustaControlesAlteracao() {
		getPanelAbas().setSelectedIndex(0);
		
		//habilita perfis
		getPanelAcessoPerfis().setCheckTodos(true);
		getPanelAcessoPerfis().habilita();

		//habilita mercadológicos
		getPanelAcessoMercadologicos().setCheckTodos(true);
		getPanelAcessoMercadologicos().habilita();
		
		//habilita produtos
		getPanelAcessoProdutos().setCheckTodos(true);
		getPanelAcessoProdutos().habilita();

		// habilita bins
		getPanelAcessoBins().habilita();
		
		boolean x = getPanelAcessoProdutos().getcsiChbTodos().isSelected();
		getPanelAcessoProdutos().getcsiChbTodos().setSelected(x);
		
		
		// foco no campo de descrição
		if(getTxtDescEvRec().getText().length() > 0)
			getTxtDescEvRec().requestFocus();
		else
			getTxtCodManualEvento().requestFocus();
	}
	
	/**
	 * Sobrescreve-se este método para que possam-se realizar ações customizadas quando uma chave é
	 * válida no modo inclusão.
	 */
	public void ajustaControlesInclusao() {
		// The fields are cleared only when inclusion came from the clear button, "LIMPA", compared
		// ignoring case.
		if (getClickBotao().equalsIgnoreCase("LIMPA"))
			limpa();
		//habilita perfis
		getPanelAcessoPerfis().setCheckTodos(true);
		getPanelAcessoPerfis().habilita();
		getPanelAcessoPerfis().getcsiChbTodos().setValorInicial(true);
		
		//habilita mercadológicos
		getPanelAcessoMercadologicos().setCheckTodos(true);
		getPanelAcessoMercadologicos().habilita();
		
		//habilita produtos
		getPanelAcessoProdutos().setCheckTodos(true);
		getPanelAcessoProdutos().habilita();
		
		getPanelAcessoBins().habilita();
		
		boolean x = getPanelAcessoProdutos().getcsiChbTodos().isSelected();
		getPanelAcessoProdutos().getcsiChbTodos().setSelected(x);

		getPanelAbas().setSelectedIndex(0);
		getTxtDescEvRec().requestFocus();
	}	
	
	/**
	 * Efetua limpeza dos valores dos campos da tela
	 */
	public void ajustaFocoBotoesControle() {
		limpa();
				
		getPanelAcessoPerfis().setCheckTodos(false);		
		getPanelAcessoPerfis().desabilita();		
		
		getPanelAcessoMercadologicos().setCheckTodos(false);
		getPanelAcessoMercadologicos().desabilita();
		
		getPanelAcessoProdutos().setCheckTodos(false);
		getPanelAcessoProdutos().desabilita();
		
		getPanelAcessoBins().desabilita();
		
		getTxtCodManualEvento().requestFocus();
	}
	
	/**
	 * Sobrescreve-se este método para que possa-se ajustar o foco dos campos da tela, de acordo com 
	 * as criticas inerentes de cada popup.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {}
	
	/** 
	 * Sobrescreve o metodo para colocar o foco no campo codigo principal.
	 */
	public void ajustaFocoErroBotoesAcesso() {
		getTxtCodManualEvento().requestFocus();
	}
	
	/**
	 * Método que busca o evento de recebimento no servidor e carrega seus dados nos controles da tela.
	 * @exception ExcecaoComunicacaoComServidor
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoEventoNaoAutorizado
	 * @exception ExcecaoObjetoInexistente
	 */
	public void carregaDadosTela() 
		throws ExcecaoComunicacaoComServidor, 
				ExcecaoErroCAD, 
				ExcecaoEventoNaoAutorizado,
				ExcecaoObjetoInexistente {
				
		int codManualEvento = getTxtCodManualEvento().getNumeric();
		
		// The validity period is sent to the search only when the box is ticked. A date error
		// leaves it null and is only logged.
		Periodo validade = null;
		if(getPanelHabilitacao().getCkbValidade().isSelected()) {
			Data inicio;
			Data fim;
			
			try {
				inicio = getPanelHabilitacao().getDtIniVal().getDataEditada();
				fim = getPanelHabilitacao().getDtFimVal().getDataEditada();
				validade = new Periodo(inicio, fim);
				} 
			catch (ExcecaoDataNaoDigitada erro) {
				CSIDebug.println(erro);}
			catch (ExcecaoDataInicialInvalida erro) {
				CSIDebug.println(erro);}
			catch (ExcecaoDataFinalInvalida erro) {
				CSIDebug.println(erro);}		
		}
		
		DadosEventoRecebimento evento = getClienteCadastroEventoRecebimento().
									buscaEventoRecebimento(getParamClient().getIdSessao(), codManualEvento, validade);
		
		/* obtem e seta versão do objeto */
		setNumVersaoObj(evento.getNumeroVersao());
		
		/* obtem e seta o identificador anonimo do evento de recebimento */
		setIdentificador( evento.getCodigo().getValor() );

		
		/* **********************Aba Geral********************** */
		
		// Nome
		if (evento.getNome() != null) {
		    getTxtDescEvRec().setValor( evento.getNome().getValor() );
		}		
				
		// Peso
		if (evento.getPeso() != null) {
		    getPanelGeral().getGbPeso().setValor( String.valueOf(evento.getPeso().getValor()) );
		}
		
		// Valor mínimo para utilização
		if (evento.getValorMinimoUtilizacao() != null) {
		    getPanelGeral().getMnValMin().setValor( evento.getValorMinimoUtilizacao().getValor() );
		}
		
		// Valor Maximo para utilização
		if (evento.getValorMaximoUtilizacao() != null) {
		    getPanelGeral().getMnValMax().setValor( evento.getValorMaximoUtilizacao().getValor() );
		}
		
		// Valor mínimo por parcela
		if (evento.getValorMinimoParcela() != null) {
		    getPanelGeral().getMnValMinParc().setValor( evento.getValorMinimoParcela().getValor() );
		}
		
		// Habilita a edição dos campos
		getPanelGeral().getGbPeso().setEditable(true);
		getPanelGeral().getMnValMin().setEditable(true);
		getPanelGeral().getMnValMax().setEditable(true);
		getPanelGeral().getMnValMinParc().setEditable(true);

		// Tipo Evento
		atualizaComboTipoEvento(evento);

		// Lista de Tipo de Pessoa
		atualizaComboTipoPessoa(evento);

		// Lista de Tipo de Limite
		atualizaComboTipoLimite(evento);

		// Lista de Tipo de Corte
		atualizaComboTipoCorte(evento);

		// Valida Limite
		atualizaRadioValidaLimite(evento);

		

		/* **********************Aba Habilitacao********************** */
		
		// CheckBox de habilitação
		getPanelHabilitacao().getCkbHabilitacao().setSelected(evento.getHabilitado().getValor());
		
		// CheckBox de oculto
		getPanelHabilitacao().getCkbOculto().setSelected(evento.getOculto().getValor());
		
		// Vetor de intervalos de dias
		ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();
		// A day interval already in the set throws ExcecaoObjetoJaExistente. That exception is
		// caught per item, so the remaining intervals are still loaded.
		if(evento.getIntervalosDiasMesValido() != null && evento.getIntervalosDiasMesValido().getValor() != null) {
			Enumeration enumer = evento.getIntervalosDiasMesValido().getValor().elements();
			while(enumer.hasMoreElements()) {
			    try {
			        DadoOpcaoVetorIntervaloDias opcaoVetor = (DadoOpcaoVetorIntervaloDias)enumer.nextElement();
			        cid.inclui(opcaoVetor.getValor());
					} 
			    catch(ExcecaoObjetoJaExistente e) {
					CSIDebug.println(e);}
			}
		}
		
		getPanelHabilitacao().preencheDiasMes(cid);
		
		// Vetor de Dias de Validade
		ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
		// Any failure while reading the weekdays stops the loop. The days read before the failure
		// are still passed to the panel.
		try{
			Enumeration enume = evento.getDiasValidos().getValor().elements();
			while(enume.hasMoreElements()) {
				DadoOpcaoVetorDiaDaSemana opcaoVetor = (DadoOpcaoVetorDiaDaSemana)enume.nextElement();
				cds.inclui(opcaoVetor.getValor());
			}
		}
		catch(Exception e) {
			CSIDebug.println(e);
		}
		
		getPanelHabilitacao().preencheDiasSemana(cds);
		
		// Preenchimento das datas de validade do evento (DadoPeriodo)
		try {
			// A null validity value leaves the box and the dates as they were. Any exception here,
			// including a null getValidade, is only logged.
			if(evento.getValidade().getValor() != null) {
				getPanelHabilitacao().getCkbValidade().setSelected(true);
				getPanelHabilitacao().getPanelDatasValidade().setVisible(true);
				getPanelHabilitacao().getDtIniVal().setValor(evento.getValidade().getValor().getInicio());
				getPanelHabilitacao().getDtFimVal().setValor(evento.getValidade().getValor().getFim());
			}
		}
		catch(Exception e) {
			CSIDebug.println(e);
		}


		
		/* **********************Aba Forma Autorizadora********************** */
		
		// Preenche Tabela Forma/Autorizadora do evento
		// colunas: cod forma, desc forma, cod autorizadora, desc autorizadora e tipo de cartao
		if (evento.getFormasAutorizadora() != null && evento.getFormasAutorizadora().getValor() != null) {
			Enumeration formasAut = evento.getFormasAutorizadora().getValor().elements();
			CSIDebug.println("TelaEventoRecebimento::carregaDadosTela:: tamanho formasAut --> "+evento.getFormasAutorizadora().getValor().size());
			while(formasAut.hasMoreElements()) {
				DadoOpcaoVetorFormaAutorizadora formaAut = (DadoOpcaoVetorFormaAutorizadora)formasAut.nextElement();
				DadoFormaAutorizadora dadoFormaAut = formaAut.getValor();
				
				Vector vetorTipoCartao = dadoFormaAut.getCodTipoCartao().getValor();
				CSIDebug.println("TelaEventoRecebimento::carregaDadosTela:: tamanho vetorTipoCartao --> "+vetorTipoCartao.size());
				
				// Each card type of a pair becomes its own table row, repeating the forma and
				// autorizadora columns. Column order is cod forma, desc forma, cod autorizadora,
				// desc autorizadora, card type, and montaDadoAbaFormaRecebimento reads indices 0,
				// 2 and 4 of that order.
				for(int i=0;i<vetorTipoCartao.size(); i++){
					CSIDebug.println("TelaEventoRecebimento::carregaDadosTela:: ADICIONANDO LINHA --> "+i);
					Vector vFormasAut = new Vector();
					
					vFormasAut.addElement(dadoFormaAut.getForma().getValor().toString());
					vFormasAut.addElement(dadoFormaAut.getDescForma());
					String codAut = dadoFormaAut.getAutorizadora().getValor().toString();
					// "XX" is the stored marker for an empty autorizadora. It is shown as an empty
					// cell and converted back to "XX" on save.
					codAut = codAut.equals("XX") ? "" : codAut;
					CSIDebug.println("TelaEventoRecebimento::carregaDadosTela:: codAut --> "+codAut);
					vFormasAut.addElement(codAut);
					vFormasAut.addElement(dadoFormaAut.getDescAutorizadora());
					
					String tipoCartao = (String) vetorTipoCartao.get(i);
					CSIDebug.println("TelaEventoRecebimento::carregaDadosTela:: tipoCartao --> "+tipoCartao);
					vFormasAut.addElement(tipoCartao);
					
					getRelFormaAutorizadora().adicionaLinha(vFormasAut);
				}
			}
		}
		
		// Preenche Tabela Plano Pagamento do evento
		if (evento.getPlanosDesc() != null && evento.getPlanos().getValor() != null) {
			Enumeration enumDescPlanos = evento.getPlanosDesc().getValor().elements();
	
			if(enumDescPlanos != null) {		
				while(enumDescPlanos.hasMoreElements()) {
					Vector vPlanos = new Vector();
					DadoOpcaoVetor dadoOpPlanos = (DadoOpcaoVetor)enumDescPlanos.nextElement();
					vPlanos.addElement(dadoOpPlanos.getCodigo());
					vPlanos.addElement(dadoOpPlanos.getDescricao());
					getRelPlanos().adicionaLinha(vPlanos);
				}
			}
		}

		
		/* *******************Aba Mercadologicos********************* */
		
		// coleção de mercadológicos desse evento
		Enumeration mercados = evento.getAcessibilidade().getMercadologicos().getValor().elements();
		while (mercados.hasMoreElements()) {
			Vector vMerc = new Vector();
			DadoOpcaoVetorAcesso aMerc = (DadoOpcaoVetorAcesso)mercados.nextElement();
			vMerc.addElement(aMerc.getCodigo());
			vMerc.addElement(aMerc.getDescricao());
			
			String strAcesso;
			
			// Access is stored in the row as the display text SIM or NAO.
			// mapVetorLinhasTabela2DVAcessibilidade turns it back into a boolean by comparing with
			// the same SIM value.
			if (aMerc.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;
			
			vMerc.addElement(strAcesso);
			
			getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vMerc);
		}
		
		// se todos os mercadologicos são acessíveis ou nao ...
		getPanelAcessoMercadologicos().getcsiChbTodos().setSelected(evento.getAcessibilidade().getTodosMercadologicos().getValor());

		
		/* *******************Aba Produtos********************* */
		
		// coleção de produtos desse evento
		Enumeration produtos = evento.getAcessibilidade().getProdutos().getValor().elements();
		while (produtos.hasMoreElements()) {
			Vector vProd = new Vector();
			DadoOpcaoVetorAcesso aProd = (DadoOpcaoVetorAcesso)produtos.nextElement();
			vProd.addElement(aProd.getCodigo());
			vProd.addElement(aProd.getDescricao());
			
			String strAcesso;
			
			if (aProd.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;
				
			vProd.addElement(strAcesso);
			
			getPanelAcessoProdutos().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vProd);
		}
		
		// se todos os produtos são acessíveis ou nao ...
		getPanelAcessoProdutos().getcsiChbTodos().setSelected(evento.getAcessibilidade().getTodosProdutos().getValor());

						
		/* *******************Aba Funcao********************* */
		
		// coleção de funcoes desse evento
		Enumeration funcoes = evento.getAcessibilidade().getFuncoes().getValor().elements();
		while (funcoes.hasMoreElements()) {
			Vector vFunc = new Vector();
			DadoOpcaoVetorAcesso aFunc = (DadoOpcaoVetorAcesso)funcoes.nextElement();
			vFunc.addElement(aFunc.getCodigo());
			vFunc.addElement(aFunc.getDescricao());
			
			String strAcesso;
			
			if (aFunc.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;
				
			vFunc.addElement(strAcesso);
			
			getPanelAcessoPerfis().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vFunc);
		}
		
		// se todos as funcoes são acessíveis ou nao ...
		getPanelAcessoPerfis().getcsiChbTodos().setSelected(evento.getAcessibilidade().getTodasFuncoes().getValor());

		
		/* *******************Aba Lojas********************* */
		// coleção de lojas desse evento
		DadoVetor dadoLojas = evento.getLojas();
		
		if (dadoLojas != null) {
			Vector vecLojas = dadoLojas.getValor();
			Enumeration enumer = vecLojas.elements();
			String[] lojas = new String[vecLojas.size()];
			int i = 0;
	
			while (enumer.hasMoreElements())
			{
				DadoOpcaoVetor dadoOV = (DadoOpcaoVetor) enumer.nextElement();
				// Store codes are trimmed so they match the codes given to ajusteValoresFonte in
				// the constructor.
				lojas[i] = dadoOV.getCodigo().trim();
				i++;
			}
			
			getDbListLojas().setCodigosEscolhidos (lojas);
		}


		/* *******************Aba Bins********************* */
		
		DadoVetor dadoBins = evento.getBins();
		
		if (dadoBins != null && dadoBins.getValor() != null && dadoBins.getValor().size() > 0) {
			Vector vBins = dadoBins.getValor();
			Enumeration eBins = vBins.elements();
	
			while (eBins.hasMoreElements()) {
				Vector tupla = new Vector();
				EventoRecebimentoBin evRecBin = (EventoRecebimentoBin)eBins.nextElement();
				
				tupla.add(evRecBin.getBin().toString());
				
				boolean acesso = evRecBin.getIndAcesso();
				String acessibilidade = null;
			
				if(acesso) {
					acessibilidade = CSIPanelAcessibilidade.SIM;
				} else {
					acessibilidade = CSIPanelAcessibilidade.NAO;
				}
				
				tupla.add(acessibilidade);
				
				getPanelAcessoBins().getRelBinAutEvRec().adicionaLinha(tupla);
			}
		}

		
		/* *******************Aba Operacoes********************* */
		
		// Operacoes PDV desse evento
		DadoVetor dadoOperacoes = evento.getOperacoesPDV();
		
		if (dadoOperacoes != null && dadoOperacoes.getValor() != null && dadoOperacoes.getValor().size() > 0) {
			Vector vOperacoes = dadoOperacoes.getValor();
			String[] codOperacoes = new String[vOperacoes.size()];
			Enumeration eOperacoes = vOperacoes.elements();
			int i = 0;
			while (eOperacoes.hasMoreElements()) {
				EventoRecebimentoOperacao evRecOp = (EventoRecebimentoOperacao)eOperacoes.nextElement();				
				// The chosen operations are matched by key string against the codes loaded through
				// ajusteValoresFonte in inicializaControlesGraficos.
				codOperacoes[i] = evRecOp.getChaveString();
				i++;
				
			}
			getDbListOperacoes().setCodigosEscolhidos(codOperacoes);
		}
	}
	
	private void connEtoC1(WindowEvent windowEvent) {
		try { cSIFrame1_WindowOpened1(windowEvent); } catch (Throwable ivjExc) {handleException(ivjExc);}
	}
	
	private CSIBrowserConsulta criaBrowserFormaPag() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
						
			String[] listaOpcoes = new String[1];
			listaOpcoes[0] = getConstantes().busca(EV_REC_FORMAS);
			
			String[] listaCod = new String[1];
			listaCod[0] = "BUSCA_FORMAS_RECEBIMENTOS";
			
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FORMA));
		}
		catch (ExcecaoObjetoInexistente e)  {
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)  {
			CSIDebug.println(e);
		}
		
		return aCSIBrowserConsulta;
	}
	
	private CSIBrowserConsulta criaBrowserFuncao() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
						
			String[] listaOpcoes = new String[1];
			listaOpcoes[0] = getConstantes().busca(LA_DESC_FUNC);
			
			String[] listaCod = new String[1];
			listaCod[0] = "BUSCA_FUNCOES_USUARIOS";
			
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FUNCAO));
		}
		catch (ExcecaoObjetoInexistente e)  {
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)  {
			CSIDebug.println(e);
		}
		
		return aCSIBrowserConsulta;
	}
	
	private CSIBrowserConsulta criaBrowserMercadologico() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();
						
			String[] listaOpcoes = new String[2];
			listaOpcoes[0] = getConstantes().busca(LA_BUSCA_MERC_POR_DESC);
			listaOpcoes[1] = getConstantes().busca(LA_BUSCA_MERC_POR_COD);
			
			String[] listaCod = new String[2];
			listaCod[0] = "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA";
			listaCod[1] = "BUSCA_MERCADOLOGICOS_POR_COD";
			
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_MERC));
		}
		catch (ExcecaoObjetoInexistente e)  {
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)  {
			CSIDebug.println(e);
		}
		
		return aCSIBrowserConsulta;
	}
	
	private CSIBrowserConsulta criaBrowserProduto() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();
						
			String[] listaOpcoes = new String[4];
			listaOpcoes[0] = getConstantes().busca(LA_DESC_COMP_PROD);
			listaOpcoes[1] = getConstantes().busca(LA_COD_INTERNO);
			listaOpcoes[2] = getConstantes().busca(LA_COD_EXTERNO);
			listaOpcoes[3] = getConstantes().busca(LA_COD_AUTOMACAO);
			
			String[] listaCod = new String[4];
			listaCod[0] = "BUSCA_PRODUTO_POR_DESC_PAGINADA";
			listaCod[1] = "BUSCA_PRODUTO_POR_COD_INTERNO";
			listaCod[2] = "BUSCA_PRODUTO_POR_COD_EXTERNO";
			listaCod[3] = "BUSCA_PRODUTO_POR_COD_AUTOMACAO";
			
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PRODUTO));
		}
		catch (ExcecaoObjetoInexistente e)  {
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)  {
			CSIDebug.println(e);
		}
		
		return aCSIBrowserConsulta;
	}
	
	/**
	 * Coloca o foco no campo codigo principal quando a janela é aberta.
	 */
	public void cSIFrame1_WindowOpened(WindowEvent windowEvent) {
		//Seto o foco no campo Codigo que sera digitado pelo usuario
		getTxtCodManualEvento().requestFocus();
	}
	
	/**
	 * Coloca o foco no campo codigo principal quando a janela é aberta.
	 */
	public void cSIFrame1_WindowOpened1(WindowEvent windowEvent) {
		getTxtCodManualEvento().requestFocus();
	}
	
	/**
	 * Verifica no servidor se já existe um registro gravado com a chave informada.
	 * 
	 * @return Retorna <b>true</b> se existir no banco de dados registro com chave
	 *         passada como parâmetro. Retorna <b>false</b> no caso contrário.
	 * @exception ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		boolean existe = false;
		
		int codigoManual = getTxtCodManualEvento().getNumeric();
		// Unlike carregaDadosTela, an empty Periodo is always sent, and its dates are set only
		// when the box is ticked and both dates parse.
		Periodo validade = new Periodo();
		
		if(getPanelHabilitacao().getCkbValidade().isSelected())
		{
			Data inicio;
			Data fim;
			
			try
			{
				inicio = getPanelHabilitacao().getDtIniVal().getDataEditada();
				fim = getPanelHabilitacao().getDtFimVal().getDataEditada();
				
				validade.setInicio(inicio);
				validade.setFim(fim);
			} 
			catch (ExcecaoDataNaoDigitada erro) {
				CSIDebug.println(erro);
			}
			catch (ExcecaoDataInicialInvalida erro) {
				CSIDebug.println(erro);
			}
			catch (ExcecaoDataFinalInvalida erro) {
				CSIDebug.println(erro);
			}    
		}
		
		
		try {
			existe = getClienteCadastroEventoRecebimento().consultaEventoRecebimento(codigoManual, validade);
			
		} catch (Exception e) {
			throw new ExcecaoComunicacaoComServidor();
		}
		
		return existe;
	}
	
	/**
	 * Verifica o valor do atributo
	 * @return sempre true
	 */
	public boolean getAtualizaDia(){
		return true;
	}
	
	/**
	 * Método de acesso ao dado: clienteDataSource
	 *
	 * @return InterfaceDataSourceGui valor do atributo clienteDataSource.
	 */
	private InterfaceDataSourceGui  getClienteDataSource() {
		return clienteDataSource;
	}
	
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao() {
		return clienteDataSourceComPaginacao;
	}
	
	/**
	 * Método de acesso ao dado: clienteDescricoes
	 *
	 * @return IntDescricoesGui valor do atributo clienteDescricoes.
	 */
	private IntDescricoesGui  getClienteDescricoes() {
		return clienteDescricoes;
	}
	
	/**
	 * Método que recupera as constantes que são específicas dessa aplicação. Isso só será usado por datasources de fachadas de componentes de negócio.
	 *
	 * @return String[] com o valor dos dados das canstantes.
	 */
	public String[] getConstantesEspecificas() {
		String[] codConstantes;
		
		codConstantes = new String[]{CONSULTA_LA_CODIGO, CONSULTA_LA_DESC, EV_REC_AUTORIZADORA, 
						EV_REC_BOTAO_BUSCA, EV_REC_BOTAO_NOVO, 
						EV_REC_BUSCAEVENTONOME, EV_REC_BUSCAEVENTOCODIGOMANUAL, 
						EV_REC_CODIGO, EV_REC_ERRO_VALOR_MAXIMO, 
						EV_REC_ERROBOT, EV_REC_ERROCOD, 
						EV_REC_ERRODES, EV_REC_ERROMES,
						EV_REC_ERROPESO, EV_REC_ERROSEMANA, 
						EV_REC_ERROTIT, EV_REC_EXISTENTE, 
						EV_REC_FORMA_AUT, EV_REC_FORMAREC, 
						EV_REC_FORMAS, EV_REC_FUNC, 
						EV_REC_INEXISTENTE, EV_REC_LBDESC, 
						EV_REC_LBGER, EV_REC_LBPESO, 
						EV_REC_LBVALMAX, EV_REC_LBVALMIN,
						EV_REC_LBVALMINPARC,EV_REC_MERC, 
						EV_REC_PLANO, EV_REC_PROD, 
						EV_REC_TIT_JAN, LA_BUSCA_MERC_POR_DESC, 
						LA_BUSCA_MERC_POR_COD, LA_COD_AUTOMACAO, 
				    	LA_CODAUT, LA_CODFORMA, 
				     	LA_DESC_COMP_PROD, LA_COD_INTERNO, 
				     	LA_COD_EXTERNO, LA_DESCAUT, 
				     	LA_DESCFORMA, LA_CODPLANO, 
				    	LA_DESCPLANO, PLAN_ACESSO, 
				     	PLAN_ACESSO_TODOS, PLAN_CHK_VALIDADE, 
				    	PLAN_LBACESSO, PLAN_LBFUNC, PLAN_LBMERC,  
				     	PLAN_LBPROD, PLAN_NAO_TEM_ACESSO, 
				     	PLAN_TEM_ACESSO, PLANO_LOJA_NAO_SELECIONADA, 
				      	PLANO_LOJA_SELECIONADA, PLANO_TAB_LOJA, 
				    	PLANV_LBATE, PLANV_LBDIA, 
				     	PLANV_LBDOM, PLANV_LBHAB, 
				     	PLANV_LBHABI, PLANV_LBOCULTO, 
				     	PLANV_LBMES, PLANV_LBPER, 
				     	PLANV_LBQUA, PLANV_LBQUI,
					    PLANV_LBSAB, PLANV_LBSEG, 
				     	PLANV_LBSEX, PLANV_LBTER,
				     	PLANV_BUSCAPLAN, TITULO_BROWSER_EVENTO_RECEBIMENTO,
				     	TITULO_BROWSER_FORMA, TITULO_BROWSER_FUNCAO,
				     	TITULO_BROWSER_MERC, TITULO_BROWSER_PRODUTO, 
				     	TITULO_BROWSER_PLANO_EVENTO_REC,
				     	EV_REC_LB_TIPO_EVENTO,
				     	EV_REC_LB_TIPO_PESSOA, 
				     	EV_REC_COMBO_TIPO_EVENTO_ROTATIVO, 
				     	EV_REC_COMBO_TIPO_EVENTO_NOVO_ROTATIVO,
				     	EV_REC_COMBO_TIPO_EVENTO_ESPECIAL,
				     	EV_REC_COMBO_TIPO_PESSOA_FISICA, 
				     	EV_REC_COMBO_TIPO_PESSOA_JURIDICA, 
				     	EV_REC_COMBO_TIPO_PESSOA_CAMPANHA,
				     	EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE,
				     	EV_REC_LB_TIPO_LIMITE,
				     	EV_REC_LB_TIPO_CORTE,
				     	EV_REC_LB_VALIDA_LIMITE,
				     	EV_REC_BINS,
						EV_REC_OPERACOES,
						EV_REC_OPERACOES_SELECIONADAS,
				     	EV_REC_OPERACOES_NAO_SELECIONADAS,				     	
				     	EV_REC_COD_BINS,
				     	EV_REC_ERRO_DTINIVAL,
				     	EV_REC_ERRO_DTFINVAL,
				     	LA_DESC_FUNC};
		
		return codConstantes;		
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "btnsBuscaNovo".
	 *
	 * @return CSIAccessButtons
	 */
	private CSIAccessButtons getBtnsBuscaNovo() {
		if (btnsBuscaNovo == null) {
			try {
				btnsBuscaNovo = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
				btnsBuscaNovo.setName("botoes busca novo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return btnsBuscaNovo;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "btnsControle".
	 *
	 * @return CSIControlButtons
	 */
	private CSIControlButtons getBtnsControle() {
		if (btnsControle == null) {
			try {
				btnsControle = new com.fensaro.services.gui.dataInput.CSIControlButtons();
				btnsControle.setName("botoes de controle");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return btnsControle;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "framePrincipal".
	 *
	 * @return CSIFrame
	 */
	private CSIFrame getFramePrincipal() {
		if (framePrincipal == null) {
			try {
				framePrincipal = new com.fensaro.services.gui.basicComponents.CSIFrame();
				framePrincipal.setName("Frame Principal");
				framePrincipal.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				framePrincipal.setBounds(7, 11, 640, 550);
				
				// This marks the frame as the main screen of the cadastro, and its size is fixed.
				framePrincipal.settelaPrincipalCadastro(true); //indica que é a tela principal	
				framePrincipal.setResizable(false); // tela de tamanho fixo
				framePrincipal.setContentPane(getPanelPrincipal());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return framePrincipal;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelPrincipal".
	 *
	 * @return JPanel
	 */
	private JPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			try {
				panelPrincipal = new JPanel();
				panelPrincipal.setName("CSIFrameContentPane");
				panelPrincipal.setLayout(new GridBagLayout());
				panelPrincipal.setSize(650, 500);
				
				GridBagConstraints constraintslbCodigo = new GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = GridBagConstraints.WEST;
				constraintslbCodigo.insets = new Insets(18, 12, 0, 12);
				panelPrincipal.add(getLabelCodEvRec(), constraintslbCodigo);
				
				GridBagConstraints constraintstxtCodManualEvento = new GridBagConstraints();
				constraintstxtCodManualEvento.gridx = 1;
				constraintstxtCodManualEvento.gridy = 0;
				constraintstxtCodManualEvento.anchor = GridBagConstraints.WEST;
				constraintstxtCodManualEvento.weightx = 1.0;
				constraintstxtCodManualEvento.insets = new Insets(18, 0, 0, 12);
				panelPrincipal.add(getTxtCodManualEvento(), constraintstxtCodManualEvento);
				
				GridBagConstraints constraintscsiAccessBtn = new GridBagConstraints();
				constraintscsiAccessBtn.gridx = 3;
				constraintscsiAccessBtn.gridy = 0;
				constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
				constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
				panelPrincipal.add(getBtnsBuscaNovo(), constraintscsiAccessBtn);
				
				GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 2;
				constraintsJTabbedPane1.gridwidth = 4;
				constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new Insets(12, 12, 0, 12);
				panelPrincipal.add(getPanelAbas(), constraintsJTabbedPane1);
				
				GridBagConstraints constraintsCSIControlButtons1 = new GridBagConstraints();
				constraintsCSIControlButtons1.gridx = 0;
				constraintsCSIControlButtons1.gridy = 3;
				constraintsCSIControlButtons1.gridwidth = 4;
				constraintsCSIControlButtons1.anchor = GridBagConstraints.SOUTHEAST;
				constraintsCSIControlButtons1.insets = new Insets(12, 12, 12, 12);
				panelPrincipal.add(getBtnsControle(), constraintsCSIControlButtons1);
				
				GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 4;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.anchor = GridBagConstraints.SOUTH;
				panelPrincipal.add(getBarraStatus(), constraintsCSIFrameStatusBar1);
				
				GridBagConstraints constraintslbDescricao = new GridBagConstraints();
				constraintslbDescricao.gridx = 0;
				constraintslbDescricao.gridy = 1;
				constraintslbDescricao.anchor = GridBagConstraints.WEST;
				constraintslbDescricao.insets = new Insets(6, 12, 0, 12);
				panelPrincipal.add(getLabelDescEvRec(), constraintslbDescricao);
				
				GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
				constraintstxtDescricao.gridx = 1;
				constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.gridwidth = 2;
				constraintstxtDescricao.anchor = GridBagConstraints.WEST;
				constraintstxtDescricao.weightx = 1.0;
				constraintstxtDescricao.insets = new Insets(6, 0, 0, 12);
				panelPrincipal.add(getTxtDescEvRec(), constraintstxtDescricao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return panelPrincipal;
	}	
	
	/**
	 * Método de acesso a instanciação (lazy) de "barraStatus".
	 *
	 * @return CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getBarraStatus() {
		if (barraStatus == null) {
			try {
				barraStatus = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				barraStatus.setName("barra de status");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return barraStatus;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelHabilitacao".
	 *
	 * @return CSIPainelHabilitacaoPlanoPag
	 */
	private CSIPainelHabilitacaoPlanoPag getPanelHabilitacao() {
		if (panelHabilitacao == null) {
			try {
				panelHabilitacao = new CSIPainelHabilitacaoPlanoPag();
				panelHabilitacao.setName("panel habilitacao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return panelHabilitacao;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelAcessoPerfis".
	 *
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getPanelAcessoPerfis() {
		if (panelAcessoPerfis == null) {
			try {
				panelAcessoPerfis = new CSIPainelAcessoCheck();
				panelAcessoPerfis.setName("panel acesso perfis");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return panelAcessoPerfis;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelAcessoBins".
	 *
	 * @return CSIPanelBins
	 */
	private CSIPanelBins getPanelAcessoBins() {
		if (panelAcessoBins == null) {
			try {
				panelAcessoBins = new CSIPanelBins();
				panelAcessoBins.setName("panel acesso bins");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return panelAcessoBins;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelAcessoMercadologicos".
	 *
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getPanelAcessoMercadologicos() {
		if (panelAcessoMercadologicos == null) {
			try {
				panelAcessoMercadologicos = new CSIPainelAcessoCheck();
				panelAcessoMercadologicos.setName("panel acesso mercadologicos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return panelAcessoMercadologicos;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelAcessoProdutos".
	 *
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getPanelAcessoProdutos() {
		if (panelAcessoProdutos == null) {
			try {
				panelAcessoProdutos = new CSIPainelAcessoCheck();
				panelAcessoProdutos.setName("panel acesso produtos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return panelAcessoProdutos;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "dbListLojas".
	 *
	 * @return CSIDoubleList
	 */
	private CSIDoubleList getDbListLojas() {
		if (dbListLojas == null) {
			try {
				dbListLojas = new com.fensaro.services.gui.integratorBeans.CSIDoubleList();
				dbListLojas.setName("double list lojas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return dbListLojas;
	}

	/**
	 * Método de acesso a instanciação (lazy) de "dbListOperacoes".
	 *
	 * @return CSIDoubleList
	 */
	private CSIDoubleList getDbListOperacoes() {
		if (dbListOperacoes == null) {
			try {
				dbListOperacoes = new com.fensaro.services.gui.integratorBeans.CSIDoubleList();
				dbListOperacoes.setName("double list operacoes");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return dbListOperacoes;
	}
	
	/**
	 * Método de acesso ao dado: digitosPorNivelMercadologico
	 *
	 * @return int[] valor do atributo digitosPorNivelMercadologico.
	 */
	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}
	
	/**
	 * Retorna os valores de todos os atributos declarados nesta classe.
	 *
	 * @return Object[] os valores dos atributos, ou null em caso de erro.
	 */
	public Object[] getFieldsSub() {
		try {
			// Declared fields are read through reflection in declaration order, so adding,
			// removing or reordering fields changes the array. Any access failure returns null.
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			
			return o;
		} catch (Exception e) {
			return null;
		}
		
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelAbas".
	 *
	 * @return JTabbedPane
	 */
	private JTabbedPane getPanelAbas() {
		if (panelAbas == null) {
			try {
				panelAbas = new javax.swing.JTabbedPane();
				panelAbas.setName("Panel Abas");
				// Tab indices 0 to 9 are fixed here. inicializaInternacionalizacao and
				// validaDadosTela select tabs by these same numbers.
				panelAbas.insertTab("Aba Geral", null, getAbaGeral(), null, 0);
				panelAbas.insertTab("Aba Habilitacao", null, getAbaHabilitacao(), null, 1);
				panelAbas.insertTab("Aba Planos", null, getAbaPlanos(), null, 2);
				panelAbas.insertTab("Aba Forma Autorizadora", null, getAbaFormaAutorizadora(), null, 3);
				panelAbas.insertTab("Aba Mercadologicos", null, getAbaMercadologicos(), null, 4);
				panelAbas.insertTab("Aba Produtos", null, getAbaProdutos(), null, 5);
				panelAbas.insertTab("Aba Perfis", null, getAbaPerfis(), null, 6);
				panelAbas.insertTab("Aba Lojas", null, getAbaLojas(), null, 7);
				panelAbas.insertTab("Aba Bins", null, getAbaBins(), null, 8);
				panelAbas.insertTab("Aba Operacoes", null, getAbaOperacoes(), null, 9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return panelAbas;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "labelCodEvRec".
	 *
	 * @return CSILabel
	 */
	private CSILabel getLabelCodEvRec() {
		if (labelCodEvRec == null) {
			try {
				labelCodEvRec = new com.fensaro.services.gui.basicComponents.CSILabel();
				labelCodEvRec.setName("label codigo evento recebimento");
				labelCodEvRec.setsitCadastro(0);
				labelCodEvRec.setText("Codigo do evento:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return labelCodEvRec;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "labelDescEvRec".
	 *
	 * @return CSILabel
	 */
	private CSILabel getLabelDescEvRec() {
		if (labelDescEvRec == null) {
			try {
				labelDescEvRec = new com.fensaro.services.gui.basicComponents.CSILabel();
				labelDescEvRec.setName("label descricao evento recebimento");
				labelDescEvRec.setText("Descricao:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return labelDescEvRec;
	}
	
	/**
	 * @return mensagem de chave inexistente, ou null se a constante nao existir
	 */
	public String getMsgChaveInexistente() {
		String result;
		
		try {
			result = getConstantes().busca(EV_REC_INEXISTENTE);
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com erro "Chave
			 * inexiste no servidor" não existe no arquivo de inicialização de strings
			 */
			
			result = null;
		}
		
		return result;
	}
	
	/**
	 * @return mensagem de chave ja existente, ou null se a constante nao existir
	 */
	public String getMsgChaveJaExistente() {
		String result;
		
		try {
			result = getConstantes().busca(EV_REC_EXISTENTE);
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com erro "Chave
			 * Existe no servidor" não existe no arquivo de inicialização de strings
			 */
				
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaGeral".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaGeral() {
		if (abaGeral == null) {
			try {
				abaGeral = new JPanel();
				abaGeral.setName("Aba Geral");
				abaGeral.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintscsiPanelGeralEventos = new GridBagConstraints();
				constraintscsiPanelGeralEventos.gridx = 0;
				constraintscsiPanelGeralEventos.gridy = 0;
				constraintscsiPanelGeralEventos.fill = GridBagConstraints.BOTH;
				constraintscsiPanelGeralEventos.weightx = 1.0;
				constraintscsiPanelGeralEventos.weighty = 1.0;
				constraintscsiPanelGeralEventos.insets = new Insets(4, 4, 4, 4);
				abaGeral.add(getPanelGeral(), constraintscsiPanelGeralEventos);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return abaGeral;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaHabilitacao".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaHabilitacao() {
		if (abaHabilitacao == null) {
			try {
				abaHabilitacao = new JPanel();
				abaHabilitacao.setName("Aba Habilitação");
				abaHabilitacao.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new GridBagConstraints();
				constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 1;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 1;
				constraintsCSIPainelHabilitacaoPlanoPag1.fill = GridBagConstraints.BOTH;
				constraintsCSIPainelHabilitacaoPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.insets = new Insets(12, 12, 12, 12);
				abaHabilitacao.add(getPanelHabilitacao(), constraintsCSIPainelHabilitacaoPlanoPag1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return abaHabilitacao;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaPlanos".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaPlanos() {
		if (abaPlanos == null) {
			try {
				abaPlanos = new JPanel();
				abaPlanos.setName("Aba Planos");
				abaPlanos.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintscsiPanelPlanPagto = new GridBagConstraints();
				constraintscsiPanelPlanPagto.gridx = 0;
				constraintscsiPanelPlanPagto.gridy = 0;
				constraintscsiPanelPlanPagto.fill = GridBagConstraints.BOTH;
				constraintscsiPanelPlanPagto.weightx = 1.0;
				constraintscsiPanelPlanPagto.weighty = 1.0;
				constraintscsiPanelPlanPagto.insets = new Insets(4, 4, 4, 4);
				abaPlanos.add(getPanelPlanos(), constraintscsiPanelPlanPagto);
				
				GridBagConstraints constraintstabelaPlanosPag = new GridBagConstraints();
				constraintstabelaPlanosPag.gridx = 0;
				constraintstabelaPlanosPag.gridy = 1;
				constraintstabelaPlanosPag.fill = GridBagConstraints.BOTH;
				constraintstabelaPlanosPag.weightx = 1.0;
				constraintstabelaPlanosPag.weighty = 1.0;
				constraintstabelaPlanosPag.ipadx = 257;
				constraintstabelaPlanosPag.ipady = 208;
				constraintstabelaPlanosPag.insets = new Insets(12, 12, 12, 12);
				abaPlanos.add(getRelPlanos(), constraintstabelaPlanosPag);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return abaPlanos;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaFormaAutorizadora".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaFormaAutorizadora() {
		if (abaFormaAutorizadora == null) {
			try {
				abaFormaAutorizadora = new JPanel();
				abaFormaAutorizadora.setName("Aba Forma Autorizadora");
				abaFormaAutorizadora.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIPanelFormaAutorizadora = new GridBagConstraints();
				constraintsCSIPanelFormaAutorizadora.gridx = 0;
				constraintsCSIPanelFormaAutorizadora.gridy = 0;
				constraintsCSIPanelFormaAutorizadora.fill = GridBagConstraints.BOTH;
				constraintsCSIPanelFormaAutorizadora.weightx = 1.0;
				constraintsCSIPanelFormaAutorizadora.weighty = 1.0;
				constraintsCSIPanelFormaAutorizadora.insets = new Insets(12, 12, 0, 12);
				abaFormaAutorizadora.add(getPanelFormaAutorizadora(), constraintsCSIPanelFormaAutorizadora);
				
				GridBagConstraints constraintsrelFormaAutorizadora = new GridBagConstraints();
				constraintsrelFormaAutorizadora.gridx = 0;
				constraintsrelFormaAutorizadora.gridy = 1;
				constraintsrelFormaAutorizadora.fill = GridBagConstraints.BOTH;
				constraintsrelFormaAutorizadora.weightx = 1.0;
				constraintsrelFormaAutorizadora.weighty = 1.0;
				constraintsrelFormaAutorizadora.ipady = 130;
				constraintsrelFormaAutorizadora.insets = new Insets(12, 12, 12, 12);
				abaFormaAutorizadora.add(getRelFormaAutorizadora(), constraintsrelFormaAutorizadora);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return abaFormaAutorizadora;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaMercadologicos".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaMercadologicos() {
		if (abaMercadologicos == null) {
			try {
				abaMercadologicos = new JPanel();
				abaMercadologicos.setName("Aba Mercadologicos");
				abaMercadologicos.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintscsiPnAcessoMercadologico = new GridBagConstraints();
				constraintscsiPnAcessoMercadologico.gridx = 0;
				constraintscsiPnAcessoMercadologico.gridy = 0;
				constraintscsiPnAcessoMercadologico.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoMercadologico.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoMercadologico.weightx = 1.0;
				constraintscsiPnAcessoMercadologico.weighty = 1.0;
				constraintscsiPnAcessoMercadologico.insets = new Insets(12, 12, 12, 12);
				abaMercadologicos.add(getPanelAcessoMercadologicos(), constraintscsiPnAcessoMercadologico);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return abaMercadologicos;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaProdutos".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaProdutos() {
		if (abaProdutos == null) {
			try {
				abaProdutos = new JPanel();
				abaProdutos.setName("Aba Produtos");
				abaProdutos.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintscsiPnAcessoProduto = new GridBagConstraints();
				constraintscsiPnAcessoProduto.gridx = 0;
				constraintscsiPnAcessoProduto.gridy = 0;
				constraintscsiPnAcessoProduto.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoProduto.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoProduto.weightx = 1.0;
				constraintscsiPnAcessoProduto.weighty = 1.0;
				constraintscsiPnAcessoProduto.insets = new Insets(12, 12, 12, 12);
				abaProdutos.add(getPanelAcessoProdutos(), constraintscsiPnAcessoProduto);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return abaProdutos;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaPerfis".
	 *
	 * @return JPanel
	 * 
	 */
	private JPanel getAbaPerfis() {
		if (abaPerfis == null) {
			try {
				abaPerfis = new JPanel();
				abaPerfis.setName("Aba Perfis");
				abaPerfis.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintscsiPnAcessoFuncao = new GridBagConstraints();
				constraintscsiPnAcessoFuncao.gridx = 0;
				constraintscsiPnAcessoFuncao.gridy = 0;
				constraintscsiPnAcessoFuncao.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoFuncao.weightx = 1.0;
				constraintscsiPnAcessoFuncao.weighty = 1.0;
				constraintscsiPnAcessoFuncao.insets = new Insets(12, 12, 12, 12);
				abaPerfis.add(getPanelAcessoPerfis(), constraintscsiPnAcessoFuncao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return abaPerfis;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaBINS".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaBins() {
		if (abaBINS == null) {
			try {
				abaBINS = new JPanel();
				abaBINS.setName("Aba Bins");
				abaBINS.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCsiPnBINS = new GridBagConstraints();
				constraintsCsiPnBINS.gridx = 0;
				constraintsCsiPnBINS.gridy = 0;
				constraintsCsiPnBINS.fill = GridBagConstraints.BOTH;
				constraintsCsiPnBINS.weightx = 1.0;
				constraintsCsiPnBINS.weighty = 1.0;
				constraintsCsiPnBINS.insets = new Insets(12, 12, 12, 12);
				abaBINS.add(getPanelAcessoBins(), constraintsCsiPnBINS);			
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return abaBINS;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaOperacoes".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaOperacoes() {
		if (abaOperacoes == null) {
			try {
				abaOperacoes = new JPanel();
				abaOperacoes.setName("Aba Operacoes");
				abaOperacoes.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsDblOperacoes = new GridBagConstraints();
				constraintsDblOperacoes.gridx = 0;
				constraintsDblOperacoes.gridy = 0;
				constraintsDblOperacoes.fill = GridBagConstraints.BOTH;
				constraintsDblOperacoes.weightx = 1.0;
				constraintsDblOperacoes.weighty = 1.0;
				constraintsDblOperacoes.insets = new Insets(13, 18, 20, 123);
				abaOperacoes.add(getDbListOperacoes(), constraintsDblOperacoes);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}	
		}
		
		return abaOperacoes;
	}
	
	/**
	 * Devolve um identificador do tipo desse cadastro.
	 *
	 * @return identificador do cadastro de evento de recebimento.
	 */
	public int getTipoCadastro() {
		// 155 is the fixed type number this screen reports for itself.
		return 155;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "txtCodManualEvento".
	 *
	 * @return CSINumeric
	 */
	private CSINumeric getTxtCodManualEvento() {
		if (txtCodManualEvento == null) {
			try {
				txtCodManualEvento = new com.fensaro.services.gui.dataInput.CSINumeric();
				txtCodManualEvento.setName("txtCodManualEvento");
				// The size is set twice, and the later value of 13 is the one left in place.
				txtCodManualEvento.setTamanho(10);
				
				txtCodManualEvento.setsitCadastro(0);
				txtCodManualEvento.setTamanho(13);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return txtCodManualEvento;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "txtDescEvRec".
	 *
	 * @return CSIText
	 */
	private CSIText getTxtDescEvRec() {
		if (txtDescEvRec == null) {
			try {
				txtDescEvRec = new com.fensaro.services.gui.dataInput.CSIText();
				txtDescEvRec.setName("text descricao evento recebimento");
				txtDescEvRec.setTamanho(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return txtDescEvRec;
	}
	
	/**
	 * Habilita os controles de acesso às operações.
	 *
	 * @param acessoInc Indica se o acesso para incluir deve ser habilitado ou não.
	 * @param acessoAlt Indica se o acesso para alterar deve ser habilitado ou não.
	 * @param acessoExc Indica se o acesso para excluir deve ser habilitado ou não.
	 * @param acessoBus Indica se o acesso para buscar deve ser habilitado ou não.
	 * @return boolean -- sempre true.
	 */
	public boolean habilitaOperacoes(
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus) {
			
		getBtnsControle().sethabilitaFuncaoInclui(acessoInc);
		getBtnsControle().sethabilitaFuncaoAltera(acessoAlt);
		getBtnsControle().sethabilitaFuncaoExclui(acessoExc);
		getBtnsBuscaNovo().sethabilitaFuncaoAcesso(acessoBus);
		
		// habilita a opção de novo para trazer a função do limpar
		getBtnsBuscaNovo().sethabilitaFuncaoNovo(acessoInc);
		
		return true;
	}
	
	
	/**
	 * Método que lida com as exeções lançadas pelo sistema.
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		CSIDebug.println("--------- UNCAUGHT EXCEPTION ---------");
		CSIDebug.println(exception);
	}
	
	/**
	 * Este método executa a inicialização dos controles gráficos dessa tela.
	 */
	public void inicializaControlesGraficos() {
		
		/* Tool Tips */
		
		/* Botões de ação */
		try {
			getBtnsBuscaNovo().setToolTipBusca(getConstantes().busca(EV_REC_BOTAO_BUSCA));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_botao_busca" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			getBtnsBuscaNovo().setToolTipNovo(getConstantes().busca(EV_REC_BOTAO_NOVO));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_botao_novo" não existe no arquivo de inicialização de strings.
			 */
			
		}

		/* Aba Geral - Peso */
		getPanelGeral().getGbPeso().setMask(StringUtil.completaString("", 4, '#', true));
		getPanelGeral().getGbPeso().setValor("0");
		getPanelGeral().getGbPeso().setValorDefault("0");

		/* Aba Habilitacao */
		getPanelHabilitacao().checaTodos(true);

		/* Aba Forma Autorizadora */
		/* - configura formas */
		CSIBrowserConsulta bForma = criaBrowserFormaPag(); 
		// criaBrowserFormaPag returns null if a constant is missing, which would make this call
		// throw.
		bForma.desabiltaCriterioBusca();
		
		InterfaceListenerBrowserIntegrator intBiForma = new FormasRecebimentoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getPanelFormaAutorizadora().getcsiBiFormaRec());	
		
		try {
			getPanelFormaAutorizadora().getcsiBiFormaRec().inicializaParametrosOperacao(getFramePrincipal(), intBiForma, bForma, 0, 1, true, true);
		} catch (ExcecaoDadoInvalido e){}
		
		getRelFormaAutorizadora().setIntGeneric(getPanelFormaAutorizadora());
		
		getPanelFormaAutorizadora().setCsiRelGenerico(getRelFormaAutorizadora());
				
		try {
			// Recupera as autorizadoras e os tipos de cartao presentes no banco 
			String[][] 	vetorAutorizadoras = getClienteCadastroEventoRecebimento().buscaAutorizadorasCombo(getParamClient().getIdSessao());
			String[][]	vetorTipoCartao = getClienteCadastroEventoRecebimento().buscaTiposCartao(getParamClient().getIdSessao());
			
			
			try {
				CSIDebug.println("TelaEventoRecebimento::inicializaControlesGraficos:: --> pegando combo tipo cartao");
				// Row 1 of buscaTiposCartao feeds the card type list. The combo below gets rows 0
				// and 1 as descriptions and codes, and the autorizadora combo gets row 1 as
				// descriptions and row 0 as codes.
				getPanelFormaAutorizadora().setListaOpcoesTipoCartao( vetorTipoCartao[1] );
				// Atualiza os dados da combo, ou seja a descrição e seu código de acordo com o vetor
				getPanelFormaAutorizadora().getcsiCmbAutorizadora().atualizaLista(vetorAutorizadoras[1], vetorAutorizadoras[0]);
				
			} catch (ExcecaoListasInconsistentes erro) {
				CSIDebug.println(erro);
			}
			
			getPanelFormaAutorizadora().getcsiCmbAutorizadora().setIndiceInicial(0);
			
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		try {
			// Recupera um array de Strings contendo os tipos de cartao presentes no banco 
			String[][]	vetorTiposCartao = getClienteCadastroEventoRecebimento().buscaTiposCartao(getParamClient().getIdSessao());
			
			// populando o cmbTipoCartão
			
			getPanelFormaAutorizadora().getComboTipoCartao().atualizaLista(vetorTiposCartao[0], vetorTiposCartao[1]);
			
			getPanelFormaAutorizadora().getComboTipoCartao().setIndiceInicial(0);
			
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		/* Aba Planos */
		CSIBrowserConsulta bPlanPag = criaBrowserPlanoPagEventoRec();
		InterfaceListenerBrowserIntegrator intBiPlano = new PlanoPagamentoIntegrator(super.getParamClient(), getClienteDescricoes(), getMsg(), getPanelPlanos().getcsiBiPlanoPagEvRec());
		
		try {
			getPanelPlanos().getcsiBiPlanoPagEvRec().inicializaParametrosOperacao(getFramePrincipal(), intBiPlano, bPlanPag, 0, 1, true, true);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		
		/* relacoes genericas */
		getRelPlanos().setIntGeneric(getPanelPlanos());
		getPanelPlanos().setCsiRelGenerico(getRelPlanos());

		
		/* Aba Mercadologicos */
		/* Aba Produtos */
		/* Aba Funcao */
		getPanelAcessoMercadologicos().setCheckTodos(false);
		getPanelAcessoProdutos().setCheckTodos(false);
		getPanelAcessoPerfis().setCheckTodos(false);
		
		
		/* - mercadologicos */
		getPanelAcessoMercadologicos().setSubPainel(getPanelAcessoProdutos());
		getPanelAcessoMercadologicos().getcsiChbTodos().setSelected(false);
		
		// Acesso - Mercadologicos (Tabela)
		CSIBrowserConsulta bMerc = criaBrowserMercadologico();
		
		MercadologicoIntegrator mercIntegrator = new MercadologicoIntegrator(super.getParamClient(), getClienteDescricoes(), getMsg(), getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso()); 
				
		// The mercadológico integrator needs the digits per level given to the constructor. A null
		// array is passed through as is.
		mercIntegrator.setDigitosPorNivelMercadologico(getDigitosPorNivelMercadologico());
		InterfaceListenerBrowserIntegrator intBiMerc = mercIntegrator;
		
		try {
			getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getFramePrincipal(), intBiMerc, bMerc, 0, 1, true, true);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso());
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiGnrAcesso());
		
		
		/* - produtos */
		getPanelAcessoProdutos().getcsiChbTodos().setSelected(false);
		
		// Acesso - Produtos (Tabela)
		CSIBrowserConsulta bProd = criaBrowserProduto();
		InterfaceListenerBrowserIntegrator intBiProd = new ListenerBrowseIntegratorProduto(super.getParamClient(), getClienteDescricoes(), getMsg(), getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
		
		try {
			// The products browser uses 2 as its first index argument, where the other browsers
			// use 0.
			getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getFramePrincipal(), intBiProd, bProd, 2, 1, true, true);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		
		getPanelAcessoProdutos().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso());
		getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getPanelAcessoProdutos().getcsiPncAcesso().getcsiGnrAcesso());

		
		/* - funcoes */
		getPanelAcessoPerfis().getcsiChbTodos().setSelected(false);
		
		// Acesso - Funções (Tabela)
		CSIBrowserConsulta bFunc = criaBrowserFuncao();
		InterfaceListenerBrowserIntegrator intBiFunc = new FuncaoIntegrator(super.getParamClient(), getClienteDescricoes(), getMsg(), getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
		
		try {
			getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getFramePrincipal(), intBiFunc, bFunc, 0, 1, true, true);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		
		getPanelAcessoPerfis().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso());
		getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getPanelAcessoPerfis().getcsiPncAcesso().getcsiGnrAcesso());
		
		
		/* Aba Operações PDV */
		try {
			Collection operacoesPDV = getClienteCadastroEventoRecebimento().buscaTodasOperacoesPDV(getParamClient().getIdSessao());
			// With no PDV operations returned, the operations list keeps no source values.
			if ( operacoesPDV!= null && operacoesPDV.size() > 0 ) {
				Iterator itOperPDV = operacoesPDV.iterator();
				String codOperPDV[] = new String[operacoesPDV.size()];
				String descOperPDV[] = new String[operacoesPDV.size()];
				OperacaoPDV opPDV;
				int i = 0;
				while ( itOperPDV.hasNext() ) {
					opPDV = (OperacaoPDV)itOperPDV.next();
					codOperPDV[i] = opPDV.getCodigo();
					descOperPDV[i] = opPDV.getDescricao();
					i++;
				}
				getDbListOperacoes().ajusteValoresFonte(descOperPDV, codOperPDV);
			}	
		} catch ( Exception erro ) {
			CSIDebug.println(erro);
		}
		
		/* Aba Bins */
		
		/* relacoes genericas */
		getPanelAcessoBins().getRelBinAutEvRec().setIntGeneric(getPanelAcessoBins());
		getPanelAcessoBins().getRadioAcessoTrue().setSelected(true);
	}
	
	/**
	 * Inicializa as Strings dos controles gráficos dessa tela internacionalizada.
	 */
	public void inicializaInternacionalizacao() {
		
		/* Títulos */
		try {
			getFramePrincipal().setTitle(getConstantes().busca(EV_REC_TIT_JAN));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_tit_jan" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			getLabelCodEvRec().setText(getConstantes().busca(EV_REC_CODIGO));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_codigo" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			titulo = getConstantes().busca(EV_REC_ERROTIT);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_errotit" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			labelBotao = getConstantes().busca(EV_REC_ERROBOT);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_errobot" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			erroCodigo = getConstantes().busca(EV_REC_ERROCOD);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_errocod" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			erroDescricao = getConstantes().busca(EV_REC_ERRODES);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_errodes" não existe no arquivo de inicialização de strings.
			 */

		}
		
		try {
			erroPeso = getConstantes().busca(EV_REC_ERROPESO);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_erropeso" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			erroValorMax = getConstantes().busca(EV_REC_ERRO_VALOR_MAXIMO);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_ERRO_VALOR_MAXIMO" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		try {
			erroDiaSemana = getConstantes().busca(EV_REC_ERROSEMANA);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			* "ev_rec_errosemana" não existe no arquivo de inicialização de strings.
			*/
			
		}
		
		try {
			erroDiaMes = getConstantes().busca(EV_REC_ERROMES);
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			* "ev_rec_erromes" não existe no arquivo de inicialização de strings.
			*/
			
		}
		
		String[] nomesCol = new String[3];
		try {
			nomesCol[0] = getConstantes().busca(CONSULTA_LA_CODIGO);
			nomesCol[1] = getConstantes().busca(CONSULTA_LA_DESC);
			nomesCol[2] = getConstantes().busca(PLAN_ACESSO);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		String acessoTodos = "";
		try {
			acessoTodos = getConstantes().busca(PLAN_ACESSO_TODOS);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		/* Títulos das abas */
		try {
			getPanelAbas().setTitleAt(0, getConstantes().busca(EV_REC_LBGER));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(1, getConstantes().busca(PLANV_LBHAB));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(2, getConstantes().busca(EV_REC_PLANO));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(3, getConstantes().busca(EV_REC_FORMA_AUT));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(4, getConstantes().busca(EV_REC_MERC));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(5, getConstantes().busca(EV_REC_PROD));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(6, getConstantes().busca(EV_REC_FUNC));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(7, getConstantes().busca(PLANO_TAB_LOJA));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(8, getConstantes().busca(EV_REC_BINS));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAbas().setTitleAt(9, getConstantes().busca(EV_REC_OPERACOES));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		
		/* Aba Geral - Labels */
		try {
			getLabelDescEvRec().setText(getConstantes().busca(EV_REC_LBDESC));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_lbdesc" não existe no arquivo de inicialização de strings.
			 */
			
		}

		/* Aba Geral - Valor Mínimo */
		try {
			getPanelGeral().getLblValMin().setText(getConstantes().busca(EV_REC_LBVALMIN));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_lbvalmin" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		/* Aba Geral - Valor Máximo */
		try {
			getPanelGeral().getLblValMax().setText(getConstantes().busca(EV_REC_LBVALMAX));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_lbvalmax" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		/* Aba Geral - Valor Mínimo por parcela */
		try {
			getPanelGeral().getLblValMinParc().setText(getConstantes().busca(EV_REC_LBVALMINPARC));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_lbvalminparc" não existe no arquivo de inicialização de strings.
			 */
			
		}

		
		/* Aba Geral - Label Peso */
		try {
			getPanelGeral().getLblPeso().setText(getConstantes().busca(EV_REC_LBPESO));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "ev_rec_lbpeso" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		/* Aba Geral - Combo Tipo de Evento */
		try {
			CSIDebug.println("Inicia busca tipos evento.");
			Collection tiposEvento = getClienteCadastroEventoRecebimento().buscaTiposEvento(getParamClient().getIdSessao());
			CSIDebug.println("Conclui busca tipos evento.");
			mapTiposEvento = new HashMap();
			
            if ( tiposEvento != null && tiposEvento.size() > 0 ) {
            	CSIDebug.println("Achou tipos evento.");
				Iterator itTipoEvento = tiposEvento.iterator();
				TipoEvento tipoEvento;
				while (itTipoEvento.hasNext()) {
					tipoEvento = (TipoEvento)itTipoEvento.next();
					// The key is a ChaveInteira built from the type code. atualizaComboTipoEvento
					// looks types up with a key built the same way, so both places must keep the
					// same key type.
					mapTiposEvento.put(new ChaveInteira(tipoEvento.getCodigo()), tipoEvento);
				}
			}	
		} catch (Exception e) {
			CSIDebug.println("Erro na busca tipos evento.");
		}
		
		adicionaTiposEvento();
		try {
			getPanelGeral().getLblTpEvento().setText(getConstantes().busca(EV_REC_LB_TIPO_EVENTO));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_LB_TIPO_EVENTO" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		/* Aba Geral - Combo Tipo de Pessoa */
		try {
			getPanelGeral().getLblTpPessoa().setText(getConstantes().busca(EV_REC_LB_TIPO_PESSOA));
		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_LB_TIPO_PESSOA" não existe no arquivo de inicialização de strings.
			 */
			
		}
		
		/* 	Aba Geral - Tipo Pessoa: Pessoa Física */
		try {
			getPanelGeral().getCbxTpPessoa().addItem(getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_FISICA));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_COMBO_TIPO_PESSOA_FISICA" não existe no arquivo de inicialização de Strings
			 */
			
		}
		
		/* 	Aba Geral - Tipo Pessoa: Pessoa Jurídica */
		try {
			getPanelGeral().getCbxTpPessoa().addItem(getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_JURIDICA));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_COMBO_TIPO_PESSOA_JURIDICA" não existe no arquivo de inicialização de Strings
			 */
			
		}

		/* 	Aba Geral - Tipo Pessoa: Campanha */
		try {
			getPanelGeral().getCbxTpPessoa().addItem(getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_CAMPANHA));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_COMBO_TIPO_PESSOA_CAMPANHA" não existe no arquivo de inicialização de Strings
			 */
			
		}
		
		/* 	Aba Geral - Tipo Pessoa: Credit Score */
		try {
			getPanelGeral().getCbxTpPessoa().addItem(getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE" não existe no arquivo de inicialização de Strings
			 */
			
		}

		/* 	Aba Geral - Tipo de Limite */
		try {
			getPanelGeral().getLblTpLimite().setText(getConstantes().busca(EV_REC_LB_TIPO_LIMITE));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_LB_TIPO_LIMITE" não existe no arquivo de inicialização de Strings
			 */
			
		}

		adicionaTiposLimite();
		
		/* 	Aba Geral - Tipo de Corte */
		try {
			getPanelGeral().getLblTpCorte().setText(getConstantes().busca(EV_REC_LB_TIPO_CORTE));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_LB_TIPO_CORTE" não existe no arquivo de inicialização de Strings
			 */
			
		}

		adicionaTiposCorte();
		
		/* 	Aba Geral - Valida Limite */
		try {
			getPanelGeral().getLblValidaLimite().setText(getConstantes().busca(EV_REC_LB_VALIDA_LIMITE));
		} 
		catch (ExcecaoObjetoInexistente e) {
			/*
			 * Atencao: se esta exceção for lançada, então a constante com a String
			 * "EV_REC_LB_VALIDA_LIMITE" não existe no arquivo de inicialização de Strings
			 */
			
		}

		adicionaValidaLimite();
				
		/* Aba Habilitação - Checkboxes */
		try {
			getPanelHabilitacao().getCkbHabilitacao().setText(getConstantes().busca(PLANV_LBHABI));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbOculto().setText(getConstantes().busca(PLANV_LBOCULTO));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbValidade().setText(getConstantes().busca(PLAN_CHK_VALIDADE));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		
		/* Aba Habilitação - Labels */
		try {
			getPanelHabilitacao().getLblPeriodo().setText(getConstantes().busca(PLANV_LBPER));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getLblPeriodoAte().setText(getConstantes().busca(PLANV_LBATE));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().setLabelDiaSemana(getConstantes().busca(PLANV_LBDIA));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		/* Aba Habilitação - Checkboxes dias da semana */
		try {
			getPanelHabilitacao().getCkbDom().setText(getConstantes().busca(PLANV_LBDOM));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbSeg().setText(getConstantes().busca(PLANV_LBSEG));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbTer().setText(getConstantes().busca(PLANV_LBTER));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbQua().setText(getConstantes().busca(PLANV_LBQUA));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbQui().setText(getConstantes().busca(PLANV_LBQUI));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbSex().setText(getConstantes().busca(PLANV_LBSEX));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().getCkbSab().setText(getConstantes().busca(PLANV_LBSAB));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().defineTituloBordaPainelSemanas(getConstantes().busca(PLANV_LBDIA));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelHabilitacao().defineTituloBordaPainelMeses(getConstantes().busca(PLANV_LBMES));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		/* Aba Forma Autorizadora */
		try {
			getPanelFormaAutorizadora().getcsiLblFormaReceb().setText(getConstantes().busca(EV_REC_FORMAREC));
		} 
		catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelFormaAutorizadora().getcsiLblAutorizadora().setText(getConstantes().busca(EV_REC_AUTORIZADORA));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
				
		try {
		    String[] nomesColunas = {getConstantes().busca(LA_CODFORMA), getConstantes().busca(LA_DESCFORMA), getConstantes().busca(LA_CODAUT), getConstantes().busca(LA_DESCAUT), "Tipo Cartão"};
		    getPanelFormaAutorizadora().setNomeColunas(nomesColunas);
		}
		catch (ExcecaoObjetoInexistente e) {
		}

		
		
		/* Aba Planos */
		try {
			getPanelPlanos().getcsiLbPlanPAg().setText(getConstantes().busca(LA_CODPLANO));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
		    String[] nomesColunas = { getConstantes().busca(LA_CODPLANO), getConstantes().busca(LA_DESCPLANO) };
		    getPanelPlanos().setNomeColunas(nomesColunas);
		}
		catch (ExcecaoObjetoInexistente e) {
		}

		
		/* Aba Mercadologicos */
		try {
			// CSIPanelAcessibilidade.SIM and NAO are static and shared by every panel, so this
			// replaces the access text for all tables. Rows loaded or compared before this point
			// would use the old text.
			getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso(); CSIPanelAcessibilidade.SIM = getConstantes().busca(PLAN_TEM_ACESSO);
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso(); getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso(); 
		try {
			// CSIPanelAcessibilidade.SIM and NAO are static and shared by every panel, so this
			// replaces the access text for all tables. Rows loaded or compared before this point
			// would use the old text.
			getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso(); CSIPanelAcessibilidade.NAO = getConstantes().busca(PLAN_NAO_TEM_ACESSO);
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		getPanelAcessoMercadologicos().getcsiChbTodos().setText(acessoTodos);
		
		try {
			getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca(PLAN_LBMERC));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca(PLAN_LBACESSO));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso(); getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso(); getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		
		/* Aba Produtos */
		getPanelAcessoProdutos().getcsiChbTodos().setText(acessoTodos);
		
		try {
			getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca(PLAN_LBPROD));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca(PLAN_LBACESSO));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getPanelAcessoProdutos().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		
		/* Aba Funcao */
		getPanelAcessoPerfis().getcsiChbTodos().setText(acessoTodos);
		
		try {
			getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca(PLAN_LBFUNC));
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		try {
			getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca(PLAN_LBACESSO));
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);}
		
		getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getPanelAcessoPerfis().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);
		
		
		/* Aba Lojas */
		// Labels loja selecionada
		try {
			getDbListLojas().setLabelDestino(getConstantes().busca(PLANO_LOJA_SELECIONADA));
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);}
		
		// Labels loja não selecionada
		try {
			getDbListLojas().setLabelFonte(getConstantes().busca(PLANO_LOJA_NAO_SELECIONADA));
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);}
		
		/* Aba Bins */

		// label que aparece na tela
		try {
			getPanelAcessoBins().getLabelCodBin().setText(getConstantes().busca(EV_REC_COD_BINS));	
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		
		// set do label de acesso
		try {
			getPanelAcessoBins().getLabelAcesso().setText(getConstantes().busca(PLAN_LBACESSO));	
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		getPanelAcessoBins().getRadioAcessoTrue().setText(CSIPanelAcessibilidade.SIM);	
		getPanelAcessoBins().getRadioAcessoFalse().setText(CSIPanelAcessibilidade.NAO);	
		
		// titulos das colunas da tabela de bins
		try {
			String[] titulosColunas = new String[2];
			
			titulosColunas[0] = getConstantes().busca(CONSULTA_LA_CODIGO);
			titulosColunas[1] = getConstantes().busca(PLAN_ACESSO);
			
			getPanelAcessoBins().setTitulosColunas(titulosColunas);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		/* Aba Operacoes PDV */
		
		try {
			getDbListOperacoes().setLabelDestino(getConstantes().busca(EV_REC_OPERACOES_SELECIONADAS));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		try {
			getDbListOperacoes().setLabelFonte(getConstantes().busca(EV_REC_OPERACOES_NAO_SELECIONADAS));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		
		
		
		/*
		 * Inicializando o Relacionamento NxN de formas/autorizadoras. Deve
		 * ser inicializado depois de setar a coleção de dados de cada browser
		 */
		getRelFormaAutorizadora().inicializaTabela();
		
		/*
		 * Inicializando o Relacionamento NxN de planos de pagamento. Deve
		 * ser inicializado depois de setar a coleção de dados de cada browser
		 */
		getRelPlanos().inicializaTabela();
		
		getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getPanelAcessoMercadologicos().desabilita();
		
		getPanelAcessoProdutos().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getPanelAcessoProdutos().desabilita();
		
		getPanelAcessoPerfis().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getPanelAcessoPerfis().desabilita();

		getPanelAcessoBins().getRelBinAutEvRec().inicializaTabela();
		getPanelAcessoBins().desabilita();
		
		// The access panels end cleared and disabled. ajustaControlesInclusao and
		// ajustaControlesAlteracao enable them again.
		getPanelAcessoPerfis().limpa();
		getPanelAcessoMercadologicos().limpa();
		getPanelAcessoProdutos().limpa();
		getPanelAcessoBins().limpa();	
	}
	
	
	/**
	 * Adiciona os tipos válidos para evento no combo.
	 *
	 */
	private void adicionaTiposEvento() 
	{
		try {
			// mapTiposEvento is created in inicializaInternacionalizacao. This method must run
			// after that, as it does there, or mapTiposEvento.values() fails and is only logged.
			Collection tiposEvento = mapTiposEvento.values();
            if ( tiposEvento!= null && tiposEvento.size() > 0 ) {
            	CSIDebug.println("Achou tipos evento.");
				Iterator itTipoEvento = tiposEvento.iterator();
				TipoEvento tipoEvento;
				
				// Slot 0 is a blank entry with code "-1", so the lists hold one more item than the
				// number of types. Example: 3 event types give arrays of length 4. validaDadosTela
				// treats a negative code as "not chosen".
				String codTipoEvento[] = new String[tiposEvento.size() + 1];
				String descTipoEvento[] = new String[tiposEvento.size() + 1];
				int i=0;
				codTipoEvento[i] = "-1";
				descTipoEvento[i] = " ";
				i++;
				while ( itTipoEvento.hasNext() ) {
					tipoEvento = (TipoEvento)itTipoEvento.next();
					CSIDebug.println("Tipos evento :: codTipoEvento[" + i + "] = " + tipoEvento.getCodigo());
					codTipoEvento[i] = String.valueOf(tipoEvento.getCodigo());
					CSIDebug.println("Tipos evento :: descTipoEvento[" + i + "] = " + tipoEvento.getDescricao());
					descTipoEvento[i] = tipoEvento.getDescricao();
					i++;
				}
				
				getPanelGeral().getCbxTpEvento().atualizaLista(descTipoEvento, codTipoEvento);	
			}	
		} catch ( Exception erro ) {
			CSIDebug.println(erro);
		}
	}
	
	/**
	 * Adiciona as opções de escolha da valida limite.
	 *
	 */
	private void adicionaValidaLimite() 
	{
		getPanelGeral().getRbtValidaLimiteSim().setText("Sim");
		getPanelGeral().getRbtValidaLimiteNao().setText("Não");
	}

	/**
	 * Adiciona os tipos válidos para selecao do tipo de corte do plano.
	 *
	 */
	private void adicionaTiposCorte() 
	{
		try {
			// Codes and descriptions are parallel arrays, so index i of cods pairs with index i of
			// descs. Code -1 is the blank entry that validaDadosTela rejects.
			String cods[] = new String[5];
			String descs[] = new String[5];
			
            cods[0] = "-1";
            cods[1] = String.valueOf(0);
            cods[2] = String.valueOf(1);
            cods[3] = String.valueOf(2);
			cods[4] = String.valueOf(3);
            
            
            descs[0] = " ";
            descs[1] = "Não se aplica";
            descs[2] = "Rotativo";
            descs[3] = "Bandeirado";
			descs[4] = "Novo Rotativo";
            
            try { 
            getPanelGeral().getCbxTpCorte().atualizaLista(descs,cods);
            } catch (ExcecaoListasInconsistentes e) {
				System.out.println(e);
            }
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Adiciona os tipos válidos para selecao do tipo de limite do plano.
	 *
	 */
	private void adicionaTiposLimite() 
	{
		try {
			// Codes and descriptions are parallel arrays, so index i of cods pairs with index i of
			// descs. Code -1 is the blank entry that validaDadosTela rejects.
			String cods[] = new String[5];
			String descs[] = new String[5];
			
			
            cods[0] = "-1";
            cods[1] = String.valueOf(0);
            cods[2] = String.valueOf(1);
            cods[3] = String.valueOf(2);
            cods[4] = String.valueOf(3);
            

            descs[0] = " ";
            descs[1] = "Parcela Fácil";
            descs[2] = "Rotativo";
            descs[3] = "Parcela Facil Bandeirado";
            descs[4] = "Rotativo Bandeirado";
            
            try { 
			getPanelGeral().getCbxTpLimite().atualizaLista(descs,cods);
            } catch (ExcecaoListasInconsistentes e) {
				System.out.println(e);
            }
		} catch (Exception e) {
			System.out.println(e);
		}
	}

  	/**
	 * Registra os listeners da janela principal.
	 */
	private void initConnections() throws Exception {
		getFramePrincipal().addWindowListener(ivjEventHandler);
	}
	
	/**
	 * Inicializa a classe
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 *  Limpa as variáveis.
	 */
	public void limpa() {
		// Resetting identificador to 0 makes the next montaDado request a new id, and the version
		// is reset with it.
		identificador = 0;
		getTxtCodManualEvento().limpa();
		setNumVersaoObj(0);
		
		getPanelPlanos().limpa();
		getPanelFormaAutorizadora().limpa();
		getPanelAcessoPerfis().limpa();
		getPanelAcessoMercadologicos().limpa();
		getPanelAcessoProdutos().limpa();
		
		getPanelAbas().setSelectedIndex(0);
	}
	
	private DadoInt getDadoTipoEvento()
	{
		DadoInt dadoTipoEvento = null;
		
		try 
		{
			String selecao = getPanelGeral().getCbxTpEvento().getCodigoSelecionado();
			CSIDebug.println("Tipos evento :: selecao = " + selecao);
			int codTipoEvento = new Integer(selecao).intValue();
			CSIDebug.println("Tipos evento :: tipoEvento = " + codTipoEvento);

			dadoTipoEvento = new DadoInt();		
			dadoTipoEvento.setValor(codTipoEvento);
		}
	
			catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return dadoTipoEvento;
	}
	
	private DadoInt getDadoTipoPessoa() 
	{
		DadoInt dadoTipoPessoa = null;
		
		try
		{
			// The selected text is compared with the localized constants. If any of the four
			// constants is missing, the exception leaves the result null.
			String selecao = (String)getPanelGeral().getCbxTpPessoa().getSelectedItem();
			
			String pessoaFisica = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_FISICA);
			String pessoaJuridica = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_JURIDICA);
			String campanha = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_CAMPANHA);
			String creditScore = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE);
			
			// The type-of-person code follows combo text order: física 0, jurídica 1, campanha 2,
			// credit score 3. A selection that matches none of these stays at 0.
			int tipoPessoa = 0;
			if (selecao.equals(pessoaFisica)) {
				tipoPessoa = 0;
			}
			else if (selecao.equals(pessoaJuridica)) {
				tipoPessoa = 1;
			}					
			else if (selecao.equals(campanha)) {
				tipoPessoa = 2;
			}					
			else if (selecao.equals(creditScore)) {
				tipoPessoa = 3;
			}					
			
			dadoTipoPessoa = new DadoInt();
			dadoTipoPessoa.setValor(tipoPessoa);
		}
	
			catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		return dadoTipoPessoa;
	}
	
	private DadoInt getDadoTipoLimite() 
	{
		
		DadoInt dadoTipoLimite = null;
		
		try
		{
			String selecao = getPanelGeral().getCbxTpLimite().getCodigoSelecionado();
			
			int valorSelecionado = Integer.valueOf(selecao).intValue();
			
			// Only codes above zero produce a value. Selecting the blank entry (-1) or code 0
			// leaves the field null in the outgoing data.
			if (valorSelecionado > 0) {
				dadoTipoLimite = new DadoInt();
				dadoTipoLimite.setValor(valorSelecionado);
			}			
		}
	
		catch (Exception e) {
		CSIDebug.println(e);
		}
		
		return dadoTipoLimite;
	}
	
	private DadoInt getDadoTipoCorte() 
	{
		
		DadoInt dadoTipoCorte = null;
		
		try
		{
			String selecao = getPanelGeral().getCbxTpCorte().getCodigoSelecionado();
			
			int valorSelecionado = Integer.valueOf(selecao).intValue();
			
			// Only codes above zero produce a value. Selecting the blank entry (-1) or code 0
			// leaves the field null in the outgoing data.
			if (valorSelecionado > 0) {
				dadoTipoCorte = new DadoInt();
				dadoTipoCorte.setValor(valorSelecionado);
			}			
		}
	
			catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return dadoTipoCorte;
	}
	
	private DadoString getDadoValidaLimite() 
	{
		DadoString dadoValidaLimite = null;
		
		try
		{
			// Valida limite is sent as "S" or "N". atualizaRadioValidaLimite reads back "S"
			// case-insensitively and treats anything else, or a null field, as "N".
			String resultado = (getPanelGeral().getRbtValidaLimiteSim().isSelected()) ? "S" : "N";
			
			dadoValidaLimite = new DadoString();
			dadoValidaLimite.setValor(resultado);
		}
	
			catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return dadoValidaLimite;
	}
	
	private void atualizaComboTipoEvento(DadosEventoRecebimento evento)
	{
		// Combo de tipo de evento
		CSICombo combo = getPanelGeral().getCbxTpEvento();
		
		CSIDebug.println("Tipos evento :: evento.getTipoEvento() = " + evento.getTipoEvento());
		
		// If the loaded event's type code is not in mapTiposEvento, get returns null and the
		// getDescricao call throws. Nothing in this method catches that.
		TipoEvento tipoEvento = (TipoEvento) mapTiposEvento.get(
				new ChaveInteira ( evento.getTipoEvento().getValor()) );
		
		// The item is selected by description text, not by code. The descriptions filled in
		// adicionaTiposEvento must therefore match the ones held in the map.
		Utilitarios.selecionaItem(combo, tipoEvento.getDescricao());
	}
	
	private void atualizaComboTipoPessoa(DadosEventoRecebimento evento) 
	{
		// Combo de tipo de pessoa
		CSICombo combo = getPanelGeral().getCbxTpPessoa();
		
		try
		{
			String pessoaFisica = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_FISICA);
			String pessoaJuridica = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_JURIDICA);
			String campanha = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_CAMPANHA);
			String creditScore = getConstantes().busca(EV_REC_COMBO_TIPO_PESSOA_CREDIT_SCORE);
			
			DadoInt dadoTipoPessoa = evento.getTipoPessoa();
			
			if (dadoTipoPessoa != null) 
			{
				int tipoPessoa = dadoTipoPessoa.getValor();
				
				// These codes must mirror getDadoTipoPessoa. A code outside 0 to 3 leaves the
				// combo selection unchanged.
				switch (tipoPessoa) {
					case 0:
						Utilitarios.selecionaItem(combo, pessoaFisica);
						break;
					case 1:
						Utilitarios.selecionaItem(combo, pessoaJuridica);
						break;
					case 2:
						Utilitarios.selecionaItem(combo, campanha);
						break;				
					case 3:
						Utilitarios.selecionaItem(combo, creditScore);
						break;				
				}
			}
		}
		
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
	}

	private void atualizaComboTipoLimite(DadosEventoRecebimento evento) 
	{
		// Combo de tipo de limite
		CSICombo combo = getPanelGeral().getCbxTpLimite();
		
		try
		{
			DadoInt dadoTipoLimite = evento.getTipoLimite();
			
			if (dadoTipoLimite != null) 
			{
				int tipoLimite = dadoTipoLimite.getValor();
				
				// Selection is by the exact description strings used in adicionaTiposLimite,
				// including their accents. Renaming a description in one place breaks the other.
				switch (tipoLimite) {
					case 0:
						Utilitarios.selecionaItem(combo, "Parcela Fácil");
						break;
					case 1:
						Utilitarios.selecionaItem(combo, "Rotativo");
						break;
					case 2:
						Utilitarios.selecionaItem(combo, "Parcela Facil Bandeirado");
						break;				
					case 3:
						Utilitarios.selecionaItem(combo, "Rotativo Bandeirado");
						break;		
					default:
						Utilitarios.selecionaItem(combo, " ");
						break;		
				}
			}
		}
		
		catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	private void atualizaComboTipoCorte(DadosEventoRecebimento evento) 
	{
		// Combo de tipo de corte
		CSICombo combo = getPanelGeral().getCbxTpCorte();
		
		try
		{
			DadoInt dadoTipoCorte = evento.getTipoCorte();
			
			if (dadoTipoCorte != null) 
			{
				int tipoCorte = dadoTipoCorte.getValor();
				
				// Selection is by the exact description strings used in adicionaTiposCorte.
				// Renaming a description in one place breaks the other.
				switch (tipoCorte) {
					case 0:
						Utilitarios.selecionaItem(combo, "Não se aplica");
						break;
					case 1:
						Utilitarios.selecionaItem(combo, "Rotativo");
						break;
					case 2:
						Utilitarios.selecionaItem(combo, "Bandeirado");
						break;
					case 3:
						Utilitarios.selecionaItem(combo, "Novo Rotativo");
						break;		
					default:
						Utilitarios.selecionaItem(combo, " ");
						break;		
				}
			}
		}
		
		catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	private void atualizaRadioValidaLimite(DadosEventoRecebimento evento) 
	{
		CSIRadioButton radioSim = getPanelGeral().getRbtValidaLimiteSim();
		CSIRadioButton radioNao = getPanelGeral().getRbtValidaLimiteNao();
		
		try
		{
			
			DadoString dadoValidaLimite = evento.getValidaLimite();
			
			if (dadoValidaLimite != null) 
			{
				
				if (dadoValidaLimite.getValor().equalsIgnoreCase("S")) {
					radioSim.setSelected(true);
				}
				else {
					radioNao.setSelected(true);
				}
			}
			else {
				radioNao.setSelected(true);	
			}
		}
		
		catch (Exception e) {
			CSIDebug.println(e);
		}
	}
		
 	/**
	 * Método que faz a montagem do objeto de negócio com os dados fornecidos na tela.
	 */
	public DadosGerais montaDado_REL() {
		
		// tipoOperacao is fixed at 1 here. Unlike montaDado, this method takes no operation type
		// from its caller.
		int tipoOperacao = 1;
		
		
		// A zero identificador means no event is loaded yet, so a new id is requested from the
		// server. If that request fails, only a debug line is printed and the value stays 0.
		if ( identificador == 0) { 

			try {
				identificador = getClienteCadastroEventoRecebimento().getIdEventoRecebimento(super.getParamClient().getIdSessao());
			} catch (ExcecaoComunicacaoComServidor erro) {
				CSIDebug.println(erro);
			} catch (ExcecaoErroCAD erro) {
				CSIDebug.println(erro);
			}
		}
		
		DadosEventoRecebimento dados = new DadosEventoRecebimento();
		
		// seta versão do objeto
		dados.setNumeroVersao(getNumVersaoObj());
		
		dados.setCodigo(getIdentificador());
		
		// Dados da aba geral
		montaDadoAbaGeral(dados, tipoOperacao);
		
		// Dados da aba habilitação
		montaDadoAbaHabilitacao(dados, tipoOperacao);
		
		// Dados da aba forma de autorização
		montaDadoAbaFormaRecebimento(dados);
		
		// Dados da aba acessibilidade
		DadoAcessibilidadeEventoRecebimento dadoAcessiblidade = new DadoAcessibilidadeEventoRecebimento();
		
		// Dados da aba mercadológicos
		montaDadoAbaMercadologicos(dadoAcessiblidade);

		// Dados da aba produtos
		montaDadoAbaProdutos(dadoAcessiblidade);
				
		// Dados da aba função
		montaDadoAbaFuncao(dadoAcessiblidade);
				
		dados.setAcessibilidade(dadoAcessiblidade);
		
		// Dados da aba lojas
		montaDadoAbaLojas(dados);
		
		// Dados da aba bins
		montaDadoAbaBins(dados);
		
		// Dados da aba Operações PDV
		montaDadoAbaOperacoes(dados);
		
		
		return dados;
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Geral.
	 *
	 * @param dados dados referente ao objeto em questão.
	 * @param tipoOperacao dados referente ao tipo de operação a ser executada.
	 */
	private void montaDadoAbaGeral(DadosEventoRecebimento dados, int tipoOperacao) {
		
		if (dados != null) {
			
			// Peso
			DadoString dadoPeso = getPanelGeral().getGbPeso().getDado(tipoOperacao);
			DadoInt dadoPesoInt = new DadoInt();
			if(dadoPeso != null && dadoPeso.getValor() != null) 
			{
				// The weight text must be numeric, or Integer.parseInt throws a
				// NumberFormatException that nothing here catches.
				dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
				dados.setPeso(dadoPesoInt);
			}
			
			// Codigo
			DadoInt dadoCodigo = new DadoInt();
			dadoCodigo.setValor(getIdentificador().getValor());
			dados.setCodigo(dadoCodigo);
			
			// Codigo Manual
			DadoInt dadoCodigoManual = new DadoInt();
			dadoCodigoManual.setValor(getTxtCodManualEvento().getNumeric());
	    	dados.setCodigoManual(dadoCodigoManual); 
			
			// Nome
	        DadoString dadoStrNome = new DadoString();
	        dadoStrNome.setValor(getTxtDescEvRec().getText());
	        dados.setNome(dadoStrNome);
			
	        // Valor mínimo para utilização
	        dados.setValorMinimoUtilizacao(getPanelGeral().getMnValMin().getDado(tipoOperacao));
	           
	        // Valor máximo para utilização
	        dados.setValorMaximoUtilizacao(getPanelGeral().getMnValMax().getDado(tipoOperacao));
	           
	        // Valor mínimo por parcela
	        dados.setValorMinimoParcela(getPanelGeral().getMnValMinParc().getDado(tipoOperacao));

	        // Tipo de evento
	        DadoInt dadoTipoEvento = getDadoTipoEvento();
	        // This assumes getDadoTipoEvento returned a value. A failed parse of the selected code
	        // gives null, and this line then throws.
	        CSIDebug.println("Evento :: Tipo evento :: dadoTipoEvento.getValor() = " + dadoTipoEvento.getValor());
			dados.setTipoEvento(dadoTipoEvento);
			
			// Tipo de pessoa
			DadoInt dadoTipoPessoa = getDadoTipoPessoa();
			dados.setTipoPessoa(dadoTipoPessoa);
			
			// Tipo de Limite
			DadoInt dadoTipoLimite = getDadoTipoLimite();
			dados.setTipoLimite(dadoTipoLimite);
			
			// Tipo de Corte
			DadoInt dadoTipoCorte = getDadoTipoCorte();
			dados.setTipoCorte(dadoTipoCorte);
			
			// Valida limite
			DadoString dadoValidaLimite = getDadoValidaLimite();
			dados.setValidaLimite(dadoValidaLimite);
			
		}
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Habilitação.
	 *
	 * @param dados dados referente ao objeto em questão.
	 * @param tipoOperacao dados referente ao tipo de operação a ser executada.
	 */
	private void montaDadoAbaHabilitacao(DadosEventoRecebimento dados, int tipoOperacao) {
		
		// Checkbox Habilitado
		boolean habilitado = getPanelHabilitacao().getCkbHabilitacao().isSelected();
		DadoBoolean dadoEventoHabilitado = new DadoBoolean();
		dadoEventoHabilitado.setValor(habilitado);
		dados.setHabilitado(dadoEventoHabilitado);
		
		// Checkbox Oculto
		boolean oculto = getPanelHabilitacao().getCkbOculto().isSelected();
		DadoBoolean dadoEventoOculto = new DadoBoolean();
		dadoEventoOculto.setValor(oculto);
		dados.setOculto(dadoEventoOculto);
		
		// Vetor de intervalos de dias
		dados.setIntervalosDiasMesValido(getPanelHabilitacao().getIntervalosDias(tipoOperacao));
		// Vetor de Dias de Validade (Semanas)
		dados.setDiasValidos(getPanelHabilitacao().getDiasSemana(tipoOperacao));
		
		// Preenchimento das datas de validade do evento (DadoPeriodo)
		try {
			DadoPeriodo dadoPer = new DadoPeriodo();
			
			if(getPanelHabilitacao().getCkbValidade().isSelected())
			{
				dadoPer.setValor(new Periodo(
					getPanelHabilitacao().getDtIniVal().getDataEditada(),
					getPanelHabilitacao().getDtFimVal().getDataEditada()
					));
			}
			else
			{
				dadoPer.setValor(null);
			}
			
			dados.setValidade(dadoPer);
		} 
		catch (ExcecaoDataInicialInvalida e) {
			CSIDebug.println(e);
		}
		catch (ExcecaoDataFinalInvalida e) {
			CSIDebug.println(e);
		}
		catch (ExcecaoDataNaoDigitada e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * nas abas Forma Autorizadora e Planos.
	 *
	 * @param dados dados referente ao objeto em questão.
	 */
	private void montaDadoAbaFormaRecebimento(DadosEventoRecebimento dados) 
	{
		// Pega todos os dados da tabela de forma/autorizadora
		DadoVetor dvCodDescFormaCodDescAut = getRelFormaAutorizadora().getDadoVetorTodasLinhas();
		
		// Cria uma outra coleção para enviar ao servidor
		Vector vetorCodDescFormaCodDescAut = dvCodDescFormaCodDescAut.getValor();
		// Each table row holds one card type, so one forma/autorizadora pair can span several
		// rows. This method first groups the card types by pair, then emits one entry per pair.
		// Example: rows (1,"A","C1") and (1,"A","C2") become one entry for 1;A with card types
		// [C1, C2].
		DadoVetor dvCodFormaCodAut = new DadoVetor();
		Vector vetorCodFormaCodAut = new Vector(vetorCodDescFormaCodDescAut.size());
		Hashtable hashCodFormaCodAut = new Hashtable();
		
		//Map contem os tipos de cartao de cada par forma/autorizadora
		Map mapaTiposCartao = new HashMap();
		
		Vector v = null;
		
		// Correndo todos os elemenos da tabela para agrupar os tipos de cartao
		for (int i=0; i<vetorCodDescFormaCodDescAut.size(); i++) {
			
			Vector linhaTabela = (Vector) vetorCodDescFormaCodDescAut.get(i);
			String codForma = (String) linhaTabela.get(0);
			String codAut = (String) linhaTabela.get(2);
			String codTipoCartao = (String)linhaTabela.get(4);
			// autorizadora vazia e gravada como "XX"
			codAut = (codAut==null||codAut.equals("")?"XX":codAut);
			// The ';' key groups card types in this first pass. The second pass uses a '-' key
			// only to skip pairs it has already emitted. Both keys are built from the same two
			// codes.
			String chave = codForma+";"+codAut;
			
			// Se já existir no mapa eu recupero o vetor e adiciono um novo elemento
			if(mapaTiposCartao.containsKey(chave)){
				v = (Vector) mapaTiposCartao.get(chave);
			}
			// Se não existir ainda no mapa eu crio um novo vetor
			else{
				v = new Vector();
			}
			
			v.add( codTipoCartao );
			CSIDebug.println("TelaEventoRecebimento::montaDadoAbaFormaRecebimento:: ADICIONANDO NO MAPA:"+chave+""+v);
			mapaTiposCartao.put(chave, v);
		}
		
		
		// Correndo todos os elemenos da tabela para montar os dados forma/autorizadora
		for (int i=0; i<vetorCodDescFormaCodDescAut.size(); i++) {
			
			Vector linhaTabela = (Vector) vetorCodDescFormaCodDescAut.get(i);
			
			DadoOpcaoVetorFormaAutorizadora dadoOpcaoVetorFormaAut = new DadoOpcaoVetorFormaAutorizadora();
			
			String codForma = (String) linhaTabela.get(0);
			String codAut = (String) linhaTabela.get(2);
			String codTipoCartao = (String)linhaTabela.get(4);			
			codAut = (codAut==null||codAut.equals("")?"XX":codAut);
			// The first row of a pair emits the entry with all of its card types. Later rows of
			// the same pair are skipped by this hashtable.
			String chaveFormaAut = codForma + "-" + codAut;
			
			if (!hashCodFormaCodAut.containsKey(chaveFormaAut)) {
				hashCodFormaCodAut.put(chaveFormaAut, chaveFormaAut);
				
				DadoFormaAutorizadora dadoFormaAut = new DadoFormaAutorizadora();
				
				DadoChaveInteira dadoChInt = new DadoChaveInteira();
				// Integer.parseInt throws NumberFormatException if the forma code cell is not
				// numeric. Nothing in this method catches it.
				dadoChInt.setValor(new ChaveInteira( Integer.parseInt(codForma) ));
				dadoFormaAut.setForma(dadoChInt);
				
				DadoChaveString dadoChString = new DadoChaveString();
				dadoChString.setValor(new ChaveString(codAut));
				dadoFormaAut.setAutorizadora(dadoChString);
				
				// Adiciona todos os tipos de cartoes do par forma/autorizadora
				String chave = codForma+";"+codAut;
				
				if(mapaTiposCartao==null || mapaTiposCartao.containsKey(chave))
				{
					DadoVetor dadoTpCartao = new DadoVetor();
					dadoTpCartao.setValor((Vector)mapaTiposCartao.get(chave));
					dadoFormaAut.setCodTipoCartao(dadoTpCartao);
					// The group is removed after use, so each pair's card types go into exactly
					// one entry.
					mapaTiposCartao.remove(chave);
					dadoOpcaoVetorFormaAut.setValor(dadoFormaAut);
					vetorCodFormaCodAut.add(dadoOpcaoVetorFormaAut);
				}
				
			}	
		}
		
		dvCodFormaCodAut.setValor(vetorCodFormaCodAut);
		dados.setFormasAutorizadora(dvCodFormaCodAut);
		
		// Pega todos os dados da tabela de plano de pagamento
		DadoVetor dvCodDescPlano = getRelPlanos().getDadoVetorTodasLinhas();
		
		// Cria uma outra coleção para enviar ao servidor
		Vector vetorCodDescPlano = dvCodDescPlano.getValor();
		DadoVetor dvCodPlano = new DadoVetor();
		Vector vetorCodPlano = new Vector(vetorCodDescPlano.size());
		Hashtable hashCodPlano = new Hashtable();
		
		// Correndo todos os elemenos da tabela para pegar os dados de plano
		for (int i=0; i<vetorCodDescPlano.size(); i++) {
			Vector linhaTabela = (Vector) vetorCodDescPlano.get(i);
			String codPlano = (String) linhaTabela.get(0);
			
			DadoOpcaoVetorChaveInteira dadoOpcaoChInt = new DadoOpcaoVetorChaveInteira();
			DadoChaveInteira dadoChInt = new DadoChaveInteira();
			dadoChInt.setValor(new ChaveInteira( Integer.parseInt(codPlano) ));
			dadoOpcaoChInt.setValor(dadoChInt);
						
			// A duplicate plan code in the table is sent only once. The first occurrence wins, and
			// the order of first appearance is kept.
			if (!hashCodPlano.containsKey(codPlano)) {
				hashCodPlano.put(codPlano, dadoOpcaoChInt);
				vetorCodPlano.add(dadoOpcaoChInt);
			}
		}
		
		dvCodPlano.setValor(vetorCodPlano);
		dados.setPlanos(dvCodPlano);
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Mercadológicos.
	 *
	 * @param dadoAcessiblidade dados de acessibilidade do evento.
	 */
	private void montaDadoAbaMercadologicos(DadoAcessibilidadeEventoRecebimento dadoAcessiblidade) {
				
		Vector vetorMercadologicos = getPanelAcessoMercadologicos().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		DadoVetor dvMerc = mapVetorLinhasTabela2DVAcessibilidade(vetorMercadologicos, new int[]{0,2}, "inclusao");
		dadoAcessiblidade.setTodosMercadologicos(getPanelAcessoMercadologicos().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);
	}

	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Produtos.
	 *
	 * @param dadoAcessiblidade dados de acessibilidade do evento.
	 */
	private void montaDadoAbaProdutos(DadoAcessibilidadeEventoRecebimento dadoAcessiblidade) {
		
		Vector vetorProdutos = getPanelAcessoProdutos().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		DadoVetor dvProdutos = mapVetorLinhasTabela2DVAcessibilidade(vetorProdutos, new int[]{0,2}, "inclusao");
		dadoAcessiblidade.setTodosProdutos(getPanelAcessoProdutos().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);
	}	
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Funçao.
	 *
	 * @param dadoAcessiblidade dados de acessibilidade do evento.
	 */
	private void montaDadoAbaFuncao(DadoAcessibilidadeEventoRecebimento dadoAcessiblidade) {
		
		Vector vetorFuncoes = getPanelAcessoPerfis().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		DadoVetor dvFuncoes = mapVetorLinhasTabela2DVAcessibilidade(vetorFuncoes, new int[]{0,2}, "inclusao");
		dadoAcessiblidade.setTodasFuncoes(getPanelAcessoPerfis().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Lojas.
	 *
	 * @param dados dados referente ao objeto em questão.
	 */
	private void montaDadoAbaLojas(DadosEventoRecebimento dados) {
		// Lojas
		DadoVetor dadoVetorLojas = getDbListLojas().getDadoTodasLinhasDestino();
		dados.setLojas(dadoVetorLojas);
		
		// The return value of this call is not used.
		dados.getLojasOperacoes();
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Bins.
	 *
	 * @param dados dados referente ao objeto em questão.
	 */
	private void montaDadoAbaBins(DadosEventoRecebimento dados) {
		try {
			Vector linhas = getPanelAcessoBins().getRelBinAutEvRec().getDadosTabela();
	
			// With no bin rows, setBins is never called, so the outgoing data keeps whatever
			// default DadosEventoRecebimento has.
			if (linhas != null && linhas.size() > 0) {
				DadoVetor bins = new DadoVetor();
				Vector vBins = new Vector();
				Enumeration eBins = linhas.elements();
				
				while (eBins.hasMoreElements()) {
					Vector tupla = (Vector)eBins.nextElement();
					ChaveString bin = new ChaveString((String)tupla.get(0)); 
					ChaveString acesso = new ChaveString((String)tupla.get(1));
					Boolean indAcesso = null;
					
					// SIM is compared ignoring case here, unlike the exact match in
					// mapVetorLinhasTabela2DVAcessibilidade.
					if(acesso.getValor().equalsIgnoreCase(CSIPanelAcessibilidade.SIM)) {
						indAcesso = new Boolean(true);
					} 
					else {
						indAcesso = new Boolean(false);
					}
					
					EventoRecebimentoBin evRecBin = new EventoRecebimentoBin(bin, indAcesso, null, null);
					vBins.add(evRecBin);
				}
				
				bins.setValor(vBins);
				
				
				dados.setBins(bins);
			}
		}
	
		catch (Exception erro) {
			CSIDebug.println(erro);
		}
	}
	
	/**
	 * Método que faz a montagem dos dados do objeto de negócio com os dados fornecidos
	 * na aba Operacoes PDV.
	 *
	 * @param dados dados referente ao objeto em questão.
	 */
	private void montaDadoAbaOperacoes(DadosEventoRecebimento dados) {
		
		try {
			String[] codOperacoes = getDbListOperacoes().getCodigosEscolhidos();
	
			// No chosen operation, whether ExcecaoNaoHaItemSelecionado or an empty array, leaves
			// the PDV operations unset.
			if (codOperacoes != null && codOperacoes.length > 0) {
				DadoVetor operacoes = new DadoVetor();
				Vector vOperacoes = new Vector();
				for (int i=0; i<codOperacoes.length; i++) {
					ChaveString codOperacao = new ChaveString(codOperacoes[i]); 
					EventoRecebimentoOperacao evRecOp = new EventoRecebimentoOperacao(codOperacao);					
					vOperacoes.add(evRecOp);
				}
				operacoes.setValor(vOperacoes);				
				dados.setOperacoesPDV(operacoes);
			}
		}
		catch (ExcecaoNaoHaItemSelecionado erro) {
		}
		catch (ExcecaoOperacaoRecebimentoInvalido erro) {
			CSIDebug.println(erro);
		}
	}

	/**
	 * Método que faz a montagem do objeto de negócio com os dados fornecidos na tela.
	 *
	 * @param tipoOperacao dados referente ao tipo de operação a ser executada.
	 * @return Objeto do tipo DadosGerais
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		
		// A zero identificador means no event is loaded yet, so a new id is requested from the
		// server. If that request fails, only a debug line is printed and the value stays 0.
		if ( identificador == 0) { 
			try {
				identificador = getClienteCadastroEventoRecebimento().getIdEventoRecebimento(super.getParamClient().getIdSessao());
			} 
			catch (ExcecaoComunicacaoComServidor erro) {
				CSIDebug.println(erro);
			}
			catch (ExcecaoErroCAD erro) {
				CSIDebug.println(erro);
			}
		}
		
		DadosEventoRecebimento dados = new DadosEventoRecebimento();	

		// Se está alterando, seta versão do objeto
		dados.setNumeroVersao(getNumVersaoObj());
		dados.setCodigo(getIdentificador());
				
		// Dados da aba geral
		montaDadoAbaGeral(dados, tipoOperacao);
		
		// Dados da aba habilitação
		montaDadoAbaHabilitacao(dados, tipoOperacao);
		
		// Dados da aba forma de autorização
		montaDadoAbaFormaRecebimento(dados);		
				
		// Dados da aba acessibilidade
		DadoAcessibilidadeEventoRecebimento dadoAcessiblidade = new DadoAcessibilidadeEventoRecebimento();
		
		// Dados da aba mercadológicos
		montaDadoAbaMercadologicos(dadoAcessiblidade);

		// Dados da aba produtos
		montaDadoAbaProdutos(dadoAcessiblidade);
		
		// Dados da aba função
		montaDadoAbaFuncao(dadoAcessiblidade);
				
		dados.setAcessibilidade(dadoAcessiblidade);
		
		// Dados da aba lojas
		montaDadoAbaLojas(dados);
		
		// Dados da aba bins
		montaDadoAbaBins(dados);
		
		// Dados da aba Operações PDV
		montaDadoAbaOperacoes(dados);
		
		return dados;
	}
	
	/**
	 * Altera referência atual para o objeto do serviço de acesso.
	 *
	 * @param cliDtSrc valor do parâmetro a dar ao atributo clienteDataSource.
	 * @throws ExcecaoDadoInvalido -- Se o Parâmetro for inválido
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido { 
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("PL");
		}	
		
		clienteDataSource = cliDtSrc;
		
	}
	
	/**
	 * Altera referência atual para o objeto do serviço de acesso.
	 *
	 * @param cliDtSrc valor do parâmetro a dar ao atributo clienteDataSourceComPaginacao.
	 * @throws ExcecaoDadoInvalido -- Se o Parâmetro for inválido
	 */
	private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido { 
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("PL");
		}	
		
		clienteDataSourceComPaginacao = cliDtSrc;
		
	}
		
	/**
	 * Altera referência atual para o objeto do serviço de acesso.
	 *
	 * @param cliDesc valor do parâmetro a dar ao atributo clienteDescricoes.
	 * @throws ExcecaoDadoInvalido -- Se o Parâmetro for inválido
	 */
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {  
		if (cliDesc == null) {
			throw new ExcecaoDadoInvalido("PL");
		}
		
		clienteDescricoes = cliDesc;	
	}	
	
	
	/**
	 * Atribui a digitosPorNivelMercadologico o valor do parametro digitos
	 *
	 * @param digitos :: vetor de inteiros que contem a quantidade de digitos em cada nivel mercadologico
	 */
	private void setDigitosPorNivelMercadologico(int[] digitos){
		digitosPorNivelMercadologico = digitos;
	}
	
	/**
	 * Valida a chave (código) usada no modo alterar. O código é usado para procurar 
	 * o registro no sistema de recuperação de dados e preencher os dados da tela após 
	 * o usuário ter clicado no botão alterar.	 
	 * @exception ExcecaoDadoInvalido 
	 */	 
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		// With no code typed, the full event browser is opened with the default searches by name
		// and by manual code.
		if (getTxtCodManualEvento().getNumeric() == null) {
			CSIBrowserConsulta bEvento = criaBrowserEventoRecebimento(null, null);
			InterfaceLine v = bEvento.play(getFramePrincipal());
			montaBrowserConsultaEventos(v);
			
		} else {
			try {
				int chave = getTxtCodManualEvento().getNumeric();
		       	// Venho ao servidor comparar quantas ocorrências existem para o codigo manual
				// informado
				int qtdDuplicidadeCodManual = getClienteCadastroEventoRecebimento().
						getQtdEventosComAmbiguidadeCodigoManual(chave,
								getParamClient().getIdSessao());
  			
				CSIDebug.println("TelaEventoRecebimento::validaChaveParaAlteracao::qtdDuplicidadeCodManual - " + qtdDuplicidadeCodManual);				
							
				// The server count of events sharing this manual code decides the path. Zero does
				// nothing, one selects the single matching row without opening the browser, and
				// more than one opens the browser for the user to choose.
				if(qtdDuplicidadeCodManual >= 1) {
					CSIBrowserConsulta bEvento = criaBrowserEventoRecebimento(
						new String[]{getConstantes().busca(EV_REC_BUSCAEVENTOCODIGOMANUAL)}, 
						new String[]{"BUSCA_EVENTO_RECEBIMENTO_POR_CODIGO_MANUAL"});
					// The query is filled in and run before deciding, so buscaLinhaSelecionada has
					// a row to return in the single-match case.
					bEvento.setTextTfConsulta(chave+"");				
					bEvento.btnConsulta_ActionEvents();
					
					InterfaceLine v = null;
					
					// com uma única ocorrência a linha é selecionada sem abrir o browser
					if(qtdDuplicidadeCodManual == 1){
						v = bEvento.buscaLinhaSelecionada(); 
					}else{
						v = bEvento.play(getFramePrincipal());
					}					
					montaBrowserConsultaEventos(v);
				}
			} catch (ExcecaoDadoInvalido e) {
				getTxtCodManualEvento().limpa();
				throw e;
			} catch (Exception e) {
				System.out.println(e);
				CSIDebug.println(e);
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Preenche o codigo manual e as datas de validade a partir da linha selecionada no browser de eventos.
	 * @param v linha selecionada; se null, o foco volta ao campo codigo e uma ExcecaoDadoInvalido é lançada.
	 * @exception ExcecaoDadoInvalido
	 */
	private void montaBrowserConsultaEventos(InterfaceLine v) throws ExcecaoDadoInvalido{
		if (v != null) {
			try {
				// Column 0 of the browser line is the manual code, and columns 2 and 3 are the
				// start and end dates. Any non-empty date also ticks the validity box so the dates
				// take part in the search.
				DadoString dadoString = (DadoString) v.getDado(0);
				getTxtCodManualEvento().setValor(Integer.parseInt(dadoString.getValor()));
				
				dadoString = (DadoString) v.getDado(2);
				if (dadoString != null && dadoString.getValor() != null && dadoString.getValor().trim().length() > 0)
				{
					// Dates arrive as text split on '/', and the three parts go to Data in order.
					// Example: "10/03/2020" gives parts 10, 03 and 2020.
					String[] partesData = dadoString.getValor().split("/");
					Data dtIniVal = new Data();
					try {
						dtIniVal = new Data (Integer.parseInt(partesData[0]), 
															Integer.parseInt(partesData[1]),
															Integer.parseInt(partesData[2]));
					} catch (ExcecaoLocal erro) {
						throw new ExcecaoDadoInvalido(erro);
					}
					getPanelHabilitacao().getDtIniVal().setValor(dtIniVal);
					getPanelHabilitacao().getCkbValidade().setSelected(true);
				}
				
				dadoString = (DadoString) v.getDado(3);
				if (dadoString != null && dadoString.getValor() != null && dadoString.getValor().trim().length() > 0)
				{
					String[] partesData = dadoString.getValor().split("/");
					Data dtFimVal = new Data();
					try {
						dtFimVal = new Data (Integer.parseInt(partesData[0]), 
															Integer.parseInt(partesData[1]),
															Integer.parseInt(partesData[2]));
					} catch (ExcecaoLocal erro) {
						throw new ExcecaoDadoInvalido(erro);
					}
					getPanelHabilitacao().getDtFimVal().setValor(dtFimVal);
					getPanelHabilitacao().getCkbValidade().setSelected(true);
				}				
			} catch (ExcecaoInvalidColumn e) {
				CSIDebug.println(e);
			}
			
		}else{
			getTxtCodManualEvento().requestFocus();
			// A null line means the user picked nothing. Focus goes back to the code field and the
			// exception stops the change flow.
			throw new ExcecaoDadoInvalido();  
		}
	}
	
	/**
	 * Valida a chave usada no modo inclusão.
	 * Se o valor do controle ainda for nulo, um novo código é obtido do servidor.
	 *
	 * @exception ExcecaoDadoInvalido 
	 */	 
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {	
    	CSIDebug.println("TelaEventoRecebimento::validaChaveParaInclusao::this.getTxtCodManualEvento().getNumeric()::" + (this.getTxtCodManualEvento().getNumeric()));
		// A code is generated only when the field is empty, and a code the user typed is kept.
		// Server failures become ExcecaoDadoInvalido carrying the original code.
		if (getTxtCodManualEvento().getNumeric() == null){
			int codGerado = 0;
			try {
				codGerado = getClienteCadastroEventoRecebimento().getIdentificadorEventoRecebimento(getParamClient().getIdSessao());
				getTxtCodManualEvento().setValor(codGerado);
			} catch (ExcecaoComunicacaoComServidor e){
				CSIDebug.println(e);
				throw new ExcecaoDadoInvalido(e.getCodigo());
			} catch (ExcecaoErroCAD e){
				CSIDebug.println(e);
				throw new ExcecaoDadoInvalido(e.getCodigo());
			} catch (ExcecaoDadoInvalido e){
				CSIDebug.println(e);
			} 
			CSIDebug.println("TelaEventoRecebimento::validaChaveParaInclusao::identificador::" + (codGerado));
		}
	}

	/**
	 * Se este método retornar "true" indica que os dados digitados na tela são válidos, isto
	 * deve ser validado antes do usuário enviar, com o botão confirma, os dados para a camada servidora.
	 *
	 * @return boolean com valor a ser verificado
	 */
	public boolean validaDadosTela() {
		boolean resultado = true;

		String textoPeso = getPanelGeral().getGbPeso().getData();
		CSIBigDecimal valMax = getPanelGeral().getMnValMax().getValor();
		CSIBigDecimal valMin = getPanelGeral().getMnValMin().getValor();
		// These codes start at -1, so a combo with no selection, or a code that cannot be parsed,
		// fails the checks below as "not informed".
		int codTipoLimiteSelecionado = -1;
		int codTipoCorteSelecionado = -1;
		int codTipoEventoSelecionado = -1;
		
		try
		{
			codTipoLimiteSelecionado = Integer.valueOf(getPanelGeral().getCbxTpLimite().getCodigoSelecionado());
			CSIDebug.println("TelaEventoRecebimento :: validaDadosTela() :: codTipoLimiteSelecionado = " + codTipoLimiteSelecionado);
			codTipoCorteSelecionado = Integer.valueOf(getPanelGeral().getCbxTpCorte().getCodigoSelecionado());
			CSIDebug.println("TelaEventoRecebimento :: validaDadosTela() :: codTipoCorteSelecionado = " + codTipoCorteSelecionado);
			codTipoEventoSelecionado = Integer.valueOf(getPanelGeral().getCbxTpEvento().getCodigoSelecionado());
			CSIDebug.println("TelaEventoRecebimento :: validaDadosTela() :: codTipoEventoSelecionado = " + codTipoEventoSelecionado);
		}
		catch (NumberFormatException e) {
		} 
		catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} 
		catch (ExcecaoNaoHaItemSelecionado e) {
		}
				
		// The checks run in order and stop at the first failure. Each shows one message and
		// selects the tab that holds the faulty field.
		if (getTxtCodManualEvento().getNumeric() == null) {
			getTxtCodManualEvento().requestFocus();
			getMsg().mostraMensagemErro(erroCodigo, titulo, labelBotao);
			
			resultado = false;
		
		} else if (getTxtDescEvRec().getText().trim().equals("")) {
			getPanelAbas().setSelectedIndex(0);
			
			getTxtDescEvRec().requestFocus();
			getMsg().mostraMensagemErro(erroDescricao, titulo, labelBotao);
			
			getPanelAbas().repaint();
			resultado = false;
						
		} else if (textoPeso == null || textoPeso.trim().equals("")) {
			getPanelAbas().setSelectedIndex(0);
			
			getPanelGeral().getGbPeso().requestFocus();
			getMsg().mostraMensagemErro(erroPeso, titulo, labelBotao);
			
			resultado = false;
			
		} else if (( !valMin.equals(valMax) ) && (valMax.lesser(valMin))) {
			getPanelAbas().setSelectedIndex(0);
			
			getPanelGeral().getMnValMax().requestFocus();
			getMsg().mostraMensagemErro(erroValorMax, titulo, labelBotao);
			
			resultado = false;
			
		} else if (codTipoLimiteSelecionado < 0) { 
			getPanelAbas().setSelectedIndex(0);
			
			getPanelGeral().getCbxTpLimite().requestFocus();
			getMsg().mostraMensagemErro("Tipo Limite Validar não informado.", titulo, labelBotao);
			
			resultado = false;
		
		} else if (codTipoCorteSelecionado < 0) { 
			getPanelAbas().setSelectedIndex(0);
			
			getPanelGeral().getCbxTpCorte().requestFocus();
			getMsg().mostraMensagemErro("Tipo de Corte não informado.", titulo, labelBotao);
			
			resultado = false;
		
		} else if (codTipoEventoSelecionado < 0) { 
			getPanelAbas().setSelectedIndex(0);
			
			getPanelGeral().getCbxTpEvento().requestFocus();
			getMsg().mostraMensagemErro("Tipo de Evento não informado.", titulo, labelBotao);
			
			resultado = false;
					
		}	else if (getPanelHabilitacao().nenhumDiaSemanaChecado()) {
			getPanelAbas().setSelectedIndex(1);
			
			getMsg().mostraMensagemErro(erroDiaSemana, titulo, labelBotao);
			
			resultado = false;
						
		} else if (getPanelHabilitacao().nenhumDiaMesChecado()) {
			getPanelAbas().setSelectedIndex(1);
			
			getMsg().mostraMensagemErro(erroDiaMes, titulo, labelBotao);
			
			resultado = false;		
										
		} else if (getPanelHabilitacao().getCkbValidade().isSelected()) {
			
			String msgErroDtIni = "";
			String msgErroDtFin = "";
			
			try {
				msgErroDtIni = getConstantes().busca(EV_REC_ERRO_DTINIVAL);
				msgErroDtFin = getConstantes().busca(EV_REC_ERRO_DTFINVAL);
			}
			catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("TelaEventoRecebimento :: validaDadosTela() :: " + erro);
			}
			
			Data dtIniVal = null;
			try {
				dtIniVal = getPanelHabilitacao().getDtIniVal().getDataEditada();
			} catch (ExcecaoDataNaoDigitada erro) {
				panelAbas.setSelectedIndex(1);
				getMsg().mostraMensagemErro(msgErroDtIni, tituloJanelaMsgErro, laBoOk);
				
				resultado = false;

				return resultado;
			}
			Data dtFinVal = null;
			try {
				dtFinVal = getPanelHabilitacao().getDtFimVal().getDataEditada();
			} 
			catch (ExcecaoDataNaoDigitada erro) {
				panelAbas.setSelectedIndex(1);
				getMsg().mostraMensagemErro(msgErroDtFin, tituloJanelaMsgErro, laBoOk);
				
				resultado = false;
				
				return resultado;
			}
			
			try{
				Periodo validade = new Periodo(dtIniVal, dtFinVal);
				CSIDebug.println(validade);
			} 
			catch (ExcecaoDataInicialInvalida erro) {
				panelAbas.setSelectedIndex(1);
				getMsg().mostraMensagemErro(msgErroDtIni, tituloJanelaMsgErro, laBoOk);
				
				resultado = false;
			}
			catch (ExcecaoDataFinalInvalida erro) {
				panelAbas.setSelectedIndex(1);
				getMsg().mostraMensagemErro(msgErroDtFin, tituloJanelaMsgErro, laBoOk);
				
				resultado = false;
			}
		}
		
		return resultado;
	}
	
	
	/**
	 * Transforma esse vetor de vetores de strings em um DadoVetor preenchido com valores apropriados para ser lido
	 * pelo o servidor.
	 *  
	 * @param vetorLinhasTabela vector de vectores de string, os quais são linhas da tabela de objetos
	 * @param parCodAcessibilidade indices do código e da acessibilidade na linha da tabela
	 * @param tipoOperacao tipo de operação atribuído a cada item
	 * @return DadoVetor dados do tipo DadoOpcaoVetorAcesso
	 */
	private DadoVetor mapVetorLinhasTabela2DVAcessibilidade(	Vector vetorLinhasTabela, 
															int[] parCodAcessibilidade, 
															String tipoOperacao
															)
	{
		DadoVetor dvAcessibilidade = new DadoVetor();
		
		// A null or empty table yields an empty DadoVetor, not null.
		if(vetorLinhasTabela == null || vetorLinhasTabela.isEmpty())
			return dvAcessibilidade;
		
		Enumeration elementosLinhasTabela = vetorLinhasTabela.elements();
		Vector vetorAcessibilidade = new Vector();
		// Analisa cada uma das linhas.
		while (elementosLinhasTabela.hasMoreElements()) {
			Vector linha = (Vector) elementosLinhasTabela.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			String strAcesso = (String) linha.get(parCodAcessibilidade[1]);
			// The access flag is true only when the text equals the current SIM value exactly. Any
			// other text, including NAO, gives false.
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
						
			String codUser = (String) linha.elementAt(parCodAcessibilidade[0]);
			dovAcesso.setCodigo(codUser);
			dovAcesso.setAcesso(acesso);
			dovAcesso.setTipoOperacao(tipoOperacao);
			
			vetorAcessibilidade.add(dovAcesso);					
		}
		
		dvAcessibilidade.setValor(vetorAcessibilidade);
		
		return dvAcessibilidade;		
	}
	
	
	/**
	 * Construtor da tela de cadastro de eventos de recebimento.
	 * 
	 * @param pClient parâmetros do cliente
	 * @param newClienteEntradaLote IntEntradaLoteGui
	 * @param cliEventoRec cliente do cadastro de eventos de recebimento
	 * @param cliDesc cliente de descrições
	 * @param dtSrc datasource de consultas
	 * @param dtSrcPag datasource de consultas paginadas
	 * @param digitosPorMerc quantidade de digitos em cada nivel mercadologico
	 * @param acessoInc permissão da operações de inclusão de dados
	 * @param acessoAlt permissão da operações de alteração de dados 
	 * @param acessoExc permissão da operações de exclusão de dados
	 * @param acessoBus permissão da operações de busca de dados 
	 * @param codigosLojas códigos das lojas
	 * @param descricaoLojas nome das lojas
	 * @exception ExcecaoDadoInvalido se algum dos clientes for nulo
	 * @exception ExcecaoListasInconsistentes gerada por duas listas não terem o mesmo tamanho
	 */
	public TelaEventoRecebimento(		ParametrosCliente pClient,
									    IntEntradaLoteGui newClienteEntradaLote,
										IntCadastroEventoRecebimentoGui cliEventoRec,
										IntDescricoesGui cliDesc,
										InterfaceDataSourceGui dtSrc,
										InterfaceDataSourceComPaginacaoGui dtSrcPag,
										int[] digitosPorMerc,
										boolean acessoInc, 
										boolean acessoAlt, 
										boolean acessoExc,
										boolean acessoBus, 
										String[] codigosLojas, 
										String[] descricaoLojas) throws ExcecaoDadoInvalido, ExcecaoListasInconsistentes {
										
		// The clients are checked in this order, and a null client throws
		// ExcecaoDadoInvalido("PL") before initialize runs.
		super(pClient, newClienteEntradaLote);
		
		setDigitosPorNivelMercadologico(digitosPorMerc);
		setClienteCadastroEventoRecebimento(cliEventoRec);
		setClienteDataSource(dtSrc);
		setClienteDataSourceComPaginacao(dtSrcPag);
		setClienteDescricoes(cliDesc);
		
		initialize();
		
		// seta lista de Lojas in-line para o componente N:N
		if ( codigosLojas != null && descricaoLojas != null ) { 
			getDbListLojas().ajusteValoresFonte(
						(String[])descricaoLojas,
						(String[])codigosLojas);
		}
		
		// Seta as operações que serão habilitadas ou não
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	
	private IntCadastroEventoRecebimentoGui getClienteCadastroEventoRecebimento() {
		return clienteCadastroEventoRecebimento;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelGeral".
	 *
	 * @return CSIPainelGeralEventosRecebimento
	 */
	private CSIPainelGeralEventosRecebimento getPanelGeral() {
		if (panelGeral == null) {
			try {
				panelGeral = new CSIPainelGeralEventosRecebimento();
				panelGeral.setName("panel geral");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return panelGeral;
	}	
	
	/**
	 * Altera a referência ao cliente do cadastro de eventos de recebimento.
	 *
	 * @param cliEvento cliente do cadastro de eventos de recebimento.
	 * @exception ExcecaoDadoInvalido -- Se o cliente for nulo
	 */
	private void setClienteCadastroEventoRecebimento(IntCadastroEventoRecebimentoGui cliEvento) throws ExcecaoDadoInvalido {
		if(cliEvento == null)
			throw new ExcecaoDadoInvalido("PL");
		
		clienteCadastroEventoRecebimento = cliEvento;
	}
	
	/**
	 * Cria o browser de consulta para buscar eventos de recebimento.
	 *
	 * @return CSIBrowserConsulta
	 */
	private CSIBrowserConsulta criaBrowserEventoRecebimento(String[] listaOpcoesParam, String[] listaCodParam) {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
						
			String[] listaOpcoes = listaOpcoesParam;
			if (listaOpcoesParam == null){
				listaOpcoes = new String[2];
				listaOpcoes[0] = getConstantes().busca(EV_REC_BUSCAEVENTONOME);
				listaOpcoes[1] = getConstantes().busca(EV_REC_BUSCAEVENTOCODIGOMANUAL);				
			}
			
			String[] listaCod = listaCodParam;
			
			if(listaCodParam == null){
				listaCod = new String[2];
				listaCod[0] = "BUSCA_EVENTO_RECEBIMENTO_POR_NOME";
				listaCod[1] = "BUSCA_EVENTO_RECEBIMENTO_POR_CODIGO_MANUAL";
			}
			
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_EVENTO_RECEBIMENTO));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e)  {
			CSIDebug.println(e);
		}
		
		return aCSIBrowserConsulta;
	}
	
	/**
	 * Cria o browser de consulta padrão para buscar planos de pagamento.
	 *
	 * @return CSIBrowserConsulta
	 */
	private CSIBrowserConsulta criaBrowserPlanoPagEventoRec() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();				
			
			String[] listaOpcoes = new String[1];
			listaOpcoes[0] = getConstantes().busca(PLANV_BUSCAPLAN);
			
			String[] listaCod = new String[1];
			listaCod[0] = "BUSCA_PLANO_EVREC_POR_NOME";
						
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PLANO_EVENTO_REC));
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
		
		return aCSIBrowserConsulta;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelFormaAutorizadora".
	 *
	 * @return CSIPanelFormaAutorizadora
	 */
	private CSIPanelFormaAutorizadora getPanelFormaAutorizadora() {
		if (panelFormaAutorizadora == null) {
			try {
				panelFormaAutorizadora = new CSIPanelFormaAutorizadora();
				panelFormaAutorizadora.setName("panel forma autorizadora");
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return panelFormaAutorizadora;
	}	
	
	/**
	 * Método de acesso a instanciação (lazy) de "panelPlanos".
	 *
	 * @return CSIPanelPlanPagEventoRec
	 */
	private CSIPanelPlanPagEventoRec getPanelPlanos() {
		if (panelPlanos == null) {
			try {
				panelPlanos = new CSIPanelPlanPagEventoRec();
				panelPlanos.setName("panel planos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return panelPlanos;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "abaLojas".
	 *
	 * @return JPanel
	 */
	private JPanel getAbaLojas() {
		if (abaLojas == null) {
			try {
				abaLojas = new JPanel();
				abaLojas.setName("Aba Lojas");
				abaLojas.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsdblLojas = new GridBagConstraints();
				constraintsdblLojas.gridx = 0;
				constraintsdblLojas.gridy = 0;
				constraintsdblLojas.fill = GridBagConstraints.BOTH;
				constraintsdblLojas.weightx = 1.0;
				constraintsdblLojas.weighty = 1.0;
				constraintsdblLojas.insets = new Insets(13, 18, 20, 123);
				abaLojas.add(getDbListLojas(), constraintsdblLojas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return abaLojas;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "relFormaAutorizadora".
	 *
	 * @return CSIGenericRelacionamentoNN
	 */
	private CSIGenericRelacionamentoNN getRelFormaAutorizadora() {
		if (relFormaAutorizadora == null) {
			try {
				relFormaAutorizadora = new CSIGenericRelacionamentoNN();
				relFormaAutorizadora.setName("relacao forma autorizadora");
				relFormaAutorizadora.setMinimumSize(new Dimension(330, 10));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return relFormaAutorizadora;
	}
	
	/**
	 * Método de acesso a instanciação (lazy) de "relPlanos".
	 *
	 * @return CSIGenericRelacionamentoNN
	 */
	private CSIGenericRelacionamentoNN getRelPlanos() {
		if (relPlanos == null) {
			try {
				relPlanos = new CSIGenericRelacionamentoNN();
				relPlanos.setName("relacao planos");
				relPlanos.setMinimumSize(new Dimension(330, 10));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		
		return relPlanos;
	}
	
	/**
	 * A new DadoInt is built on every call, so callers never share one instance.
	 */
	private DadoInt getIdentificador() {
		DadoInt id = new DadoInt();
		id.setValor(identificador);
		
		return id;
	}
	
	private void setIdentificador(int identificador) {
		this.identificador = identificador;
	}

}
