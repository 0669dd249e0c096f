package com.fensaro.components.gui.telaFiguraFiscal;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLocalFiscal.LocalFiscalIntegrator;
import com.fensaro.components.gui.telaNaturezaOperacao.NaturezaOperacaoIntegrator;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscalIPI;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.comm.interfacesGui.IntCadastroFiguraFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.inumeric.INumeric;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

/**
 * TelaFiguraFiscalIPI - Tela para cadastro de figuras fiscais de IPI
 */
public class TelaFiguraFiscalIPI extends CSIManutencaoCadastro {

	/* Cliente de Cadastro de Figuras Fiscais */
	private IntCadastroFiguraFiscalGui clienteCadastroFiguraFiscal;

	/* Cliente generico de data source */
	private InterfaceDataSourceGui clienteDataSource;

	/* Cliente de Data Source com Paginacao */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;

	/* Cliente de Descricoes - Chamado por tela generica de cadastro */
	private IntDescricoesGui clienteDescricoes;

	/* Simbolicos para mensagens de erro de valid. de campos */
	private static final String LOCAL_INVALIDO = "TB12";
	private static final String NAT_INVALIDA = "TB14";

	/* Chaves para obtencao de constantes */
	private static final String FIGURA_FISCAL_JA_EXISTE = "FIGURA_FISCAL_JA_EXISTE";
	private static final String FIGURA_IPI_PERCENTUAL = "FIGURA_IPI_PERCENTUAL";
	private static final String FIGURA_IPI_TIT_JANELA = "FIGURA_IPI_TIT_JANELA";
	private static final String FIGURA_IPI_BOTAO_NOVO = "FIGURA_IPI_BOTAO_NOVO";
	private static final String FIGURA_IPI_BOTAO_BUSCA = "FIGURA_IPI_BOTAO_BUSCA";
	private static final String FIGURA_IPI_BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";
	private static final String TEXTO_BOTAO_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";
	public static final String FIGURA_IPI_INEXISTENTE = "FIGURA_IPI_INEXISTENTE";
	private static final String FIGURA_IPI_CODIGO = "FIGURA_IPI_CODIGO";
	private static final String FIGURA_IPI_LOCAL = "FIGURA_IPI_LOCAL";
	private static final String FIGURA_IPI_ERRO_CODIGO = "FIGURA_IPI_ERRO_CODIGO";
	private static final String FIGURA_IPI_SITUACAO = "FIGURA_IPI_SITUACAO";
	private static final String FIGURA_IPI_NATUREZA = "FIGURA_IPI_NATUREZA";

	/* Identificadores de tipo de busca */
	private static final String BUSCA_FIGURA_POR_TIPO = "BUSCA_FIGURA_POR_TIPO";
	private static final String BUSCA_LOCAL_FISCAL_POR_DESC = "BUSCA_LOCAL_FISCAL_POR_DESC";
	private static final String BUSCA_NATUREZA_POR_DESC = "BUSCA_NATUREZA_POR_DESC";

	/* Situacao tributaria do IPI */
	private static final String FIGURA_SIT_ISENTO = "FIGURA_SIT_ISENTO";
	private static final String FIGURA_SIT_NAO_TRIB = "FIGURA_SIT_NAO_TRIB";
	private static final String FIGURA_SIT_TRIB_FONTE = "FIGURA_SIT_TRIB_FONTE";
	private static final String FIGURA_SIT_TRIBUTADA = "FIGURA_SIT_TRIBUTADA";

	/* Mensagens de erro para validacao de dados */
	private static final String FIGURA_FISCAL_ERRO_LOCAL = "FIGURA_FISCAL_ERRO_LOCAL";
	private static final String FIGURA_FISCAL_ERRO_NATUREZA = "FIGURA_FISCAL_ERRO_NATUREZA";

	/* Titulos para os Browser de Busca */
	private static final String TITULO_BROWSER_NATUREZA = "TITULO_BROWSER_NATUREZA";
	private static final String TITULO_BROWSER_LOCAL_FISCAL = "TITULO_BROWSER_LOCAL_FISCAL";
	private static final String TITULO_BROWSER_FIGURA = "TITULO_BROWSER_FIGURA_FISCAL";

	/* Array de String que vai conter os nomes dos estados tributarios */
	private String[] opcoesSituacoes;

	/* Valores de situacao do IPI para banco alem das constantes dele */
	private String[] codigosSituacoes;

	/* Componentes pertencentes ao form */
	private CSIBrowserIntegrator ivjbiLocalFiscal = null;
	private CSICombo ivjcmbSituacao = null;
	private CSILabel ivjlbCodigo = null;
	private CSILabel ivjlbLocalFiscal = null;
	private CSILabel ivjlbSituacao = null;
	private CSIText ivjtxtCodigo = null;
	private CSILabel ivjlbPercentual = null;
	private CSIPercent ivjpcPercentual = null;
	private CSIBrowserIntegrator ivjbiNatureza = null;
	private CSILabel ivjlbNatureza = null;
	private CSIAccessButtons ivjaccessButtons = null;
	private CSICheckBox ivjchkHoje = null;
	private CSIControlButtons ivjcntButtons = null;
	private CSIFrame ivjframePrincipal = null;
	private CSIPanel ivjpainelDados = null;
	private CSIPanel ivjpainelPrincipal = null;
	private CSIFrameStatusBar ivjstatusBar = null;

	/* Tratamento de eventos */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Only combo events re-apply the percentual rule; other action sources are ignored.
			if (e.getSource() == TelaFiguraFiscalIPI.this.getcmbSituacao())
				connEtoC2();
		}

		public void windowActivated(java.awt.event.WindowEvent e) {
		}

		public void windowClosed(java.awt.event.WindowEvent e) {
		}

		public void windowClosing(java.awt.event.WindowEvent e) {
		}

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		}

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		}

		public void windowIconified(java.awt.event.WindowEvent e) {
		}

		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaFiguraFiscalIPI.this.getframePrincipal())
				connEtoC1(e);
		}
	}

	/**
	 * Invocando este construtor, nao e possivel setar os clientes, portanto todos
	 * os clientes desta tela serao nulos e podem ocorrer problemas de execucao.
	 */
	public TelaFiguraFiscalIPI() {
		super();
		initialize();
	}

	/**
	 * Construtor para criacao da Tela. Recebe como argumentos os clientes essenciais
	 * a todas as telas de manutencao de cadastro do CNFG, indicando a funcionalidade a
	 * ser implementada pela tela.
	 * 
	 * @param cliente
	 *            Cliente generico
	 * @param clienteCalling
	 *            Cliente de entrada de lote
	 * @param clienteCadFig
	 *            Cliente de cadastro de figuras fiscais de IPI
	 * @param clienteDescricoes
	 *            Interface para consulta a descricoes proprias de cada tela
	 * @param clienteDS
	 *            Cliente generico de data source, que implementa interface para
	 *            acesso a tabelas auxiliares do CNFG
	 * @param clienteDSPag
	 *            Cliente generico de data source, que implementa interface com
	 *            paginacao para acesso a tabelas auxiliares do CNFG
	 * @param acessoInclusao
	 *            Indica se estao autorizadas operacoes de inclusao de objeto
	 * @param acessoAlteracao
	 *            Indica se estao autorizadas operacoes de alteracao de objeto
	 * @param acessoExclusao
	 *            Indica se estao autorizadas operacoes de exclusao de objeto
	 * @param acessoBusca
	 *            Indica se estao autorizadas operacoes de busca de objeto
	 */
	public TelaFiguraFiscalIPI(ParametrosCliente cliente,IntEntradaLoteGui clienteCalling, IntCadastroFiguraFiscalGui clienteCadFig,
			IntDescricoesGui clienteDescricoes, InterfaceDataSourceGui clienteDS,
			InterfaceDataSourceComPaginacaoGui clienteDSPag, boolean acessoInclusao,
			boolean acessoAlteracao, boolean acessoExclusao, boolean acessoBusca)
			throws ExcecaoDadoInvalido {
		// The clients are set before initialize, and the null checks in the setters throw
		// ExcecaoDadoInvalido before any listener is registered.
		super(cliente,clienteCalling);
		setClienteCadastroFiguraFiscal(clienteCadFig);
		setClienteDataSource(clienteDS);
		setClienteDataSourceComPaginacao(clienteDSPag);
		setClienteDescricoes(clienteDescricoes);
		initialize();
		habilitaOperacoes(acessoInclusao, acessoAlteracao, acessoExclusao, acessoBusca);
	}

	/**
	 * Metodo que implementa ajustes necessarios para tela de alteracao de objeto
	 * cadastrado.
	 */
	public void ajustaControlesAlteracao() {
		getcmbSituacao().requestFocus();
		cmbSituacao_ActionPerformed();
	}

	/**
	 * Metodo que implementa ajustes necessarios para tela de inclusao de novo objeto.
	 */
	public void ajustaControlesInclusao() {
		getcmbSituacao().requestFocus();
		// The percentual is zeroed before the combo rule runs, so a new figure starts at 0 even
		// when the selected situacao is taxed.
		getpcPercentual().setValor(CSIBigDecimal.ZERO);
		cmbSituacao_ActionPerformed();
	}

	/**
	 * Metodo que implementa ajusta o foco sobre certos componentes da tela
	 */
	public void ajustaFocoBotoesControle() {
		System.out.println("TelaFiguraFiscalIPI::ajustaFocoBotoesControle->inicio");
		gettxtCodigo().requestFocus();
		cmbSituacao_ActionPerformed();
		System.out.println("TelaFiguraFiscalIPI::ajustaFocoBotoesControle->fim");
	}

	/**
	 * Metodo que implementa validacoes necessarias para detectar erros em certos campos
	 * do form. Tendo em vista criticas do server, e indicado o componente que
	 * originalmente deu erro, colocando o foco envolta.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {
		// Server message codes TB12 and TB14 move the focus to the matching field; any other code
		// leaves the focus unchanged.
		if (codMsg.equals(LOCAL_INVALIDO))
			getbiLocalFiscal().requestFocus();
		else if (codMsg.equals(NAT_INVALIDA))
			getbiNatureza().requestFocus();
	}

	/**
	 * Ajusta controles graficos de acordo com erros de validacao que possam ter ocorrido
	 * nos botoes de acesso
	 */
	public void ajustaFocoErroBotoesAcesso() {
		gettxtCodigo().requestFocus();
	}

	/**
	 * Metodo que executa operacoes necessarias para carregar os dados de tupla a ser
	 * alterada ou excluida, assim como todos os parametros necessarios, na tela. Se
	 * necessario sao feitas conversoes de tipos de dados. Ao final e chamado metodo de
	 * ajuste da tela, de acordo com o estado de operacao na tela.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

		CSIDebug.println("Cheguei no carregaDadosTela");

		// Busca dados da figura fiscal
		CSIDebug.println("carregaDadosTela -> vou pegar a chave...");
		String chave = gettxtCodigo().getText().trim();
		CSIDebug.println("carregaDadosTela -> vou pegar a chave...OK");
		DadosFiguraFiscal figura = null;
		DadosFiguraFiscalIPI figuraIPI = null;

		CSIDebug.println("carregaDadosTela -> vou buscar figura IPI...");
		figura = getClienteCadastroFiguraFiscal().buscaDadosFiguraFiscal(chave,
				getSessaoComp());

		// Any figure that is not a DadosFiguraFiscalIPI, including null, is reported as a missing
		// object, so a code belonging to another kind of figure cannot be loaded on this screen.
		if (figura instanceof DadosFiguraFiscalIPI)
			figuraIPI = (DadosFiguraFiscalIPI) figura;
		else
			throw new ExcecaoObjetoInexistente();

		try {
			// Seleciona situacao tributaria na combo
			String[] codigos = getcmbSituacao().getCodigosAssociados();
			for (int i = 0; i < codigos.length; i++)
				CSIDebug.println("\tcodigo[" + i + "] = " + codigos[i], 3);
			// If the stored situacao code is not in the combo, the exception is logged and the
			// combo keeps its previous selection; the remaining fields are still loaded.
			getcmbSituacao().localizaCodigo(
					((DadosFiguraFiscal) figuraIPI).getSituacaoTributaria().getValor(),
					true);
			CSIDebug.println("\tcomboSituacao.selecionado = "
					+ getcmbSituacao().getCodigoSelecionado(), 3);
		} catch (ExcecaoCodigoNaoEncontrado infelizmente) {
			CSIDebug.println(infelizmente, 4);
		} catch (ExcecaoComboNaoInicializadoComCodigos vara) {
			CSIDebug.println(vara, 4);
		} catch (ExcecaoNaoHaItemSelecionado laranjada) {
			CSIDebug.println("\tnao ha item selecionado na combo", 4);
			CSIDebug.println(laranjada, 4);
		}

		// Seta local fiscal
		DadoString local = ((DadosFiguraFiscal) figuraIPI).getLocalFiscal();
		getbiLocalFiscal().setCodigo(local.getValor());
		getbiLocalFiscal().setDescricao(local.getDescricao());

		// // Percentual
		getpcPercentual().setValor(
				figuraIPI.getPercentualImposto().getValor().getPercentual());

		// // Natureza de operacao
		DadoString nat = ((DadosFiguraFiscalIPI) figuraIPI).getNaturezaOperacao();
		getbiNatureza().setCodigo(nat.getValor());
		getbiNatureza().setDescricao(nat.getDescricao());

		// // Seta identificador tecnico do objeto
		setNumVersaoObj(((DadosGerais) figuraIPI).getNumeroVersao());

		// This runs after the percentual is set, so for "N" or "I" the loaded percentual is
		// replaced by zero and the field is disabled.
		cmbSituacao_ActionPerformed();
		CSIDebug.println("carregaDadosTela -> vou buscar figura IPI...OK");

		CSIDebug.println("carregaDadosTela -> TUDO OK");
	}

	/**
	 * Metodo associado a acao de escolher opcao da combo de situacao. -
	 */
	public void cmbSituacao_ActionPerformed() {
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##INICIO##",
				1);
		try {
			// Codes "N" and "I" force the percentual to zero and disable it. Any other code
			// re-enables the field, but only when getEstadoTela() is not 0, so in state 0 the
			// field stays as it was.
			if ((!getcmbSituacao().getCodigoSelecionado().equals("N"))
					&& (!getcmbSituacao().getCodigoSelecionado().equals("I"))) {
				// In state 0 the field is left untouched rather than enabled, so a taxed code
				// chosen in that state does not make the percentual editable.
				if (getEstadoTela() != 0)
					getpcPercentual().setEnabled(true);
			} else {
				getpcPercentual().setValor(CSIBigDecimal.ZERO);
				getpcPercentual().setEnabled(false);
			}
		} catch (Exception e) {
			System.out.println("-->cmbSituacao_ActionPerformed->EXCECAO");
			CSIDebug.println("\tTelaFiguraFiscal - vara com o combo de situacao", 1);
		}
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##FIM##", 1);
	}

	private void connEtoC1(WindowEvent arg1) {
		try {
			framePrincipal_WindowOpened(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			cmbSituacao_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Cria browser para selecao de figuras fiscais. PRECONDICAO: Respectiva propriedade
	 * de cliente do browser, cliente de browser de descricoes e listas de tipos de busca
	 * ja foram inicializados.
	 */
	private CSIBrowserConsulta criaBrowserFiguraFiscal() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			/* Browser de Figura Fiscal */
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			// A missing search label leaves listaOpcoes[0] null, but the browser is still created.
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_FIGURA_POR_TIPO);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
			String[] listaCod = { "BUSCA_FIGURA_IPI" };

			/* aCSIBrowser */
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
					getParamClient());
			// A missing title or invalid data makes this method return null, or a browser without
			// a title, so callers must handle a null result.
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FIGURA));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		/* return */
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria browser para selecao de local fiscal. PRECONDICAO: Respectiva propriedade de
	 * cliente do browser, cliente de browser de descricoes e listas de tipos de busca
	 * ja foram inicializados.
	 */
	private CSIBrowserConsulta criaBrowserLocalFiscal() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			/* Browser de Local Fiscal */
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
			String[] listaCod = { BUSCA_LOCAL_FISCAL_POR_DESC };

			/* aCSIBrowser */
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes()
					.busca(TITULO_BROWSER_LOCAL_FISCAL));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		/* return */
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria browser para selecao de natureza de operacao. PRECONDICAO: Respectiva
	 * propriedade de cliente do browser, cliente de browser de descricoes e listas de
	 * tipos de busca ja foram inicializados.
	 */
	private CSIBrowserConsulta criaBrowserNaturezaOperacao() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			/* Browser de Natureza de Operacao */
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_NATUREZA_POR_DESC);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
			String[] listaCod = { "BUSCA_NATUREZA_OPERACAO_POR_DESC" };

			/* aCSIBrowser */
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_NATUREZA));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		/* return */
		return aCSIBrowserConsulta;
	}

	public void cSIButton1_ActionPerformed(ActionEvent actionEvent) {
	}

	/**
	 * Questiona servidor acerca de existencia da chave digitada na tela
	 * 
	 * @return boolean que indica a existencia (ou nao) de objeto com determinada chave
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		String codFigura = gettxtCodigo().getText().trim();
		return getClienteCadastroFiguraFiscal().consultaFiguraFiscal(codFigura,
				getSessaoComp());
	}

	public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
	}

	/**
	 * Return the accessButtons property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
	 */
	private CSIAccessButtons getaccessButtons() {
		if (ivjaccessButtons == null) {
			try {
				ivjaccessButtons = new CSIAccessButtons();
				ivjaccessButtons.setName("accessButtons");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjaccessButtons;
	}

	/**
	 * Este metodo pode ser usado para obter o estado de selecao do check box
	 * "Efetivar imediatamente". Como default, este check box vem selecionado.
	 * 
	 * @return boolean que indica se deve ou nao efetivar atualizacao
	 */
	public boolean getAtualizaDia() {
		return getchkHoje().isSelected();
	}

	/**
	 * Return the biLocalFiscal property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	private CSIBrowserIntegrator getbiLocalFiscal() {
		if (ivjbiLocalFiscal == null) {
			try {
				ivjbiLocalFiscal = new CSIBrowserIntegrator();
				ivjbiLocalFiscal.setName("biLocalFiscal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiLocalFiscal;
	}

	/**
	 * Return the biNatureza property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	private CSIBrowserIntegrator getbiNatureza() {
		if (ivjbiNatureza == null) {
			try {
				ivjbiNatureza = new CSIBrowserIntegrator();
				ivjbiNatureza.setName("biNatureza");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiNatureza;
	}

	/**
	 * Return the chkHoje property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private CSICheckBox getchkHoje() {
		if (ivjchkHoje == null) {
			try {
				ivjchkHoje = new CSICheckBox();
				ivjchkHoje.setName("chkHoje");
				// Selected by default, matching the default value set in
				// inicializaControlesGraficos.
				ivjchkHoje.setSelected(true);
				ivjchkHoje.setsitCadastro(0);
				ivjchkHoje.setText("Hoje");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkHoje;
	}

	/**
	 * Metodo que devolve em uso de cliente de cadastros de figuras fiscais
	 * 
	 * @return IntCadastroFiguraFiscalGui cliente de cadastros de figuras fiscais
	 */
	private IntCadastroFiguraFiscalGui getClienteCadastroFiguraFiscal() {
		return clienteCadastroFiguraFiscal;
	}

	/**
	 * Metodo que devolve em uso de cliente data source
	 * 
	 * @return InterfaceDataSourceGui cliente data source
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}

	/**
	 * Metodo que retorna o cliente de Data Source com paginacao utilizado a tela
	 * 
	 * @return InterfaceDataSourceComPaginacaoGui cliente data source
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui() {
		return clienteDataSourceComPaginacao;
	}

	/**
	 * Metodo que devolve em uso de cliente de descricoes
	 * 
	 * @return IntDescricoesGui cliente de descricoes
	 */
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}

	/**
	 * Return the cmbSituacao property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getcmbSituacao() {
		if (ivjcmbSituacao == null) {
			try {
				ivjcmbSituacao = new CSICombo();
				ivjcmbSituacao.setName("cmbSituacao");
				ivjcmbSituacao.setTamanho(20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbSituacao;
	}

	/**
	 * Return the cntButtons property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	private CSIControlButtons getcntButtons() {
		if (ivjcntButtons == null) {
			try {
				ivjcntButtons = new CSIControlButtons();
				ivjcntButtons.setName("cntButtons");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcntButtons;
	}

	/**
	 * Obtem lista de constantes especificas necessarias para implementacao da tela.
	 * 
	 * @return String[] constantes especificas da tela
	 */
	public String[] getConstantesEspecificas() {
		String[] result = { FIGURA_FISCAL_JA_EXISTE, FIGURA_IPI_BOTAO_BUSCA,
				FIGURA_IPI_BOTAO_NOVO, FIGURA_IPI_CODIGO, FIGURA_IPI_ERRO_CODIGO,
				FIGURA_IPI_INEXISTENTE, FIGURA_IPI_LOCAL, FIGURA_IPI_PERCENTUAL,
				FIGURA_IPI_SITUACAO, FIGURA_IPI_TIT_JANELA, FIGURA_IPI_NATUREZA,
				/* Tipos de busca */
				BUSCA_FIGURA_POR_TIPO, BUSCA_LOCAL_FISCAL_POR_DESC,
				BUSCA_NATUREZA_POR_DESC,
				/* Situacoes tributarias */
				FIGURA_SIT_ISENTO, FIGURA_SIT_NAO_TRIB, FIGURA_SIT_TRIB_FONTE,
				FIGURA_SIT_TRIBUTADA, FIGURA_FISCAL_ERRO_LOCAL,
				FIGURA_FISCAL_ERRO_NATUREZA,
				/* Titulo dos browsers */
				TITULO_BROWSER_FIGURA, TITULO_BROWSER_LOCAL_FISCAL,
				TITULO_BROWSER_NATUREZA };
		return result;
	}

	/**
	 * Obtem, via reflexao, os valores dos atributos declarados na classe da tela.
	 * Retorna null se algum atributo nao puder ser lido.
	 */
	public Object[] getFieldsSub() {
		try {
			// Only fields declared by this class are read, and the order is whatever reflection
			// returns; any failure, such as an access error, returns null for the whole array.
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++)
				o[i] = campos[i].get(this);
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the framePrincipal property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			try {
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				ivjframePrincipal
						.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				ivjframePrincipal.setBounds(37, 25, 605, 283);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				// The frame is built before its content, and getpainelPrincipal is called while
				// ivjframePrincipal is already set, so the recursive getframePrincipal call
				// returns the same frame.
				getframePrincipal().setContentPane(getpainelPrincipal());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjframePrincipal;
	}

	/**
	 * Return the lbCodigo property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("CFO:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * Return the lbLocalFiscal property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbLocalFiscal() {
		if (ivjlbLocalFiscal == null) {
			try {
				ivjlbLocalFiscal = new CSILabel();
				ivjlbLocalFiscal.setName("lbLocalFiscal");
				ivjlbLocalFiscal.setText("Local FIscal_:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbLocalFiscal;
	}

	/**
	 * Return the lbNatureza property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbNatureza() {
		if (ivjlbNatureza == null) {
			try {
				ivjlbNatureza = new CSILabel();
				ivjlbNatureza.setName("lbNatureza");
				ivjlbNatureza.setText("Natureza de Operacao:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNatureza;
	}

	/**
	 * Return the lbPercentual property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbPercentual() {
		if (ivjlbPercentual == null) {
			try {
				ivjlbPercentual = new CSILabel();
				ivjlbPercentual.setName("lbPercentual");
				ivjlbPercentual.setText("Percentual de Imposto_:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPercentual;
	}

	/**
	 * Return the lbSituacao property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbSituacao() {
		if (ivjlbSituacao == null) {
			try {
				ivjlbSituacao = new CSILabel();
				ivjlbSituacao.setName("lbSituacao");
				ivjlbSituacao.setText("Situacao tributaria:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbSituacao;
	}

	/**
	 * Obtem mensagem para objeto inexistente em caso de determinada chave invalida
	 * 
	 * @return String mensagem chave inexistente
	 */
	public String getMsgChaveInexistente() {
		try {
			return (getConstantes().busca(FIGURA_IPI_INEXISTENTE));
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Obtem mensagem para objeto inexistente em caso de determinada chave ja existente
	 * 
	 * @return String mensagem chave ja existente
	 */
	public String getMsgChaveJaExistente() {
		try {
			return (getConstantes().busca(FIGURA_FISCAL_JA_EXISTE));
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Return the painelDados property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getpainelDados() {
		if (ivjpainelDados == null) {
			try {
				ivjpainelDados = new CSIPanel();
				ivjpainelDados.setName("painelDados");
				ivjpainelDados.setPreferredSize(new java.awt.Dimension(600, 160));
				ivjpainelDados.setLayout(new GridBagLayout());
				ivjpainelDados.setMinimumSize(new java.awt.Dimension(600, 160));
				ivjpainelDados.setMaximumSize(new java.awt.Dimension(600, 160));

				java.awt.GridBagConstraints constraintslbSituacao = new java.awt.GridBagConstraints();
				constraintslbSituacao.gridx = 0;
				constraintslbSituacao.gridy = 0;
				constraintslbSituacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbSituacao.insets = new java.awt.Insets(0, 12, 0, 12);
				getpainelDados().add(getlbSituacao(), constraintslbSituacao);

				java.awt.GridBagConstraints constraintslbLocalFiscal = new java.awt.GridBagConstraints();
				constraintslbLocalFiscal.gridx = 0;
				constraintslbLocalFiscal.gridy = 1;
				constraintslbLocalFiscal.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbLocalFiscal.insets = new java.awt.Insets(12, 12, 0, 12);
				getpainelDados().add(getlbLocalFiscal(), constraintslbLocalFiscal);

				java.awt.GridBagConstraints constraintscmbSituacao = new java.awt.GridBagConstraints();
				constraintscmbSituacao.gridx = 1;
				constraintscmbSituacao.gridy = 0;
				constraintscmbSituacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintscmbSituacao.weightx = 1.0;
				constraintscmbSituacao.insets = new java.awt.Insets(0, 0, 0, 12);
				getpainelDados().add(getcmbSituacao(), constraintscmbSituacao);

				java.awt.GridBagConstraints constraintsbiLocalFiscal = new java.awt.GridBagConstraints();
				constraintsbiLocalFiscal.gridx = 1;
				constraintsbiLocalFiscal.gridy = 1;
				constraintsbiLocalFiscal.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbiLocalFiscal.weightx = 1.0;
				constraintsbiLocalFiscal.insets = new java.awt.Insets(12, 0, 0, 12);
				getpainelDados().add(getbiLocalFiscal(), constraintsbiLocalFiscal);

				java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
				constraintslbPercentual.gridx = 0;
				constraintslbPercentual.gridy = 3;
				constraintslbPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbPercentual.insets = new java.awt.Insets(12, 12, 0, 12);
				getpainelDados().add(getlbPercentual(), constraintslbPercentual);

				java.awt.GridBagConstraints constraintspcPercentual = new java.awt.GridBagConstraints();
				constraintspcPercentual.gridx = 1;
				constraintspcPercentual.gridy = 3;
				constraintspcPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintspcPercentual.weightx = 1.0;
				constraintspcPercentual.insets = new java.awt.Insets(12, 0, 0, 12);
				getpainelDados().add(getpcPercentual(), constraintspcPercentual);

				java.awt.GridBagConstraints constraintslbNatureza = new java.awt.GridBagConstraints();
				constraintslbNatureza.gridx = 0;
				constraintslbNatureza.gridy = 2;
				constraintslbNatureza.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbNatureza.insets = new java.awt.Insets(6, 12, 0, 12);
				getpainelDados().add(getlbNatureza(), constraintslbNatureza);

				java.awt.GridBagConstraints constraintsbiNatureza = new java.awt.GridBagConstraints();
				constraintsbiNatureza.gridx = 1;
				constraintsbiNatureza.gridy = 2;
				constraintsbiNatureza.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbiNatureza.weightx = 1.0;
				constraintsbiNatureza.insets = new java.awt.Insets(6, 0, 0, 12);
				getpainelDados().add(getbiNatureza(), constraintsbiNatureza);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelDados;
	}

	/**
	 * Return the painelPrincipal property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getpainelPrincipal() {
		if (ivjpainelPrincipal == null) {
			try {
				ivjpainelPrincipal = new CSIPanel();
				ivjpainelPrincipal.setName("painelPrincipal");
				ivjpainelPrincipal.setLayout(new GridBagLayout());
				ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

				java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
				constraintstxtCodigo.gridx = 1;
				constraintstxtCodigo.gridy = 0;
				constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCodigo.weightx = 1.0;
				constraintstxtCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(gettxtCodigo(), constraintstxtCodigo);

				java.awt.GridBagConstraints constraintspainelDados = new java.awt.GridBagConstraints();
				constraintspainelDados.gridx = 0;
				constraintspainelDados.gridy = 1;
				constraintspainelDados.gridwidth = 4;
				constraintspainelDados.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintspainelDados.anchor = java.awt.GridBagConstraints.WEST;
				constraintspainelDados.weightx = 1.0;
				constraintspainelDados.weighty = 1.0;
				constraintspainelDados.insets = new java.awt.Insets(12, 0, 0, 0);
				getpainelPrincipal().add(getpainelDados(), constraintspainelDados);

				java.awt.GridBagConstraints constraintscntButtons = new java.awt.GridBagConstraints();
				constraintscntButtons.gridx = 0;
				constraintscntButtons.gridy = 2;
				constraintscntButtons.gridwidth = 4;
				constraintscntButtons.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscntButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintscntButtons.weightx = 1.0;
				constraintscntButtons.insets = new java.awt.Insets(12, 12, 0, 12);
				getpainelPrincipal().add(getcntButtons(), constraintscntButtons);

				java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
				constraintsaccessButtons.gridx = 3;
				constraintsaccessButtons.gridy = 0;
				constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

				java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
				constraintschkHoje.gridx = 2;
				constraintschkHoje.gridy = 0;
				constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
				constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

				java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
				constraintsstatusBar.gridx = 0;
				constraintsstatusBar.gridy = 3;
				constraintsstatusBar.gridwidth = 4;
				constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
				getpainelPrincipal().add(getstatusBar(), constraintsstatusBar);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelPrincipal;
	}

	/**
	 * Return the pcPercentual property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIPercent
	 */
	private CSIPercent getpcPercentual() {
		if (ivjpcPercentual == null) {
			try {
				ivjpcPercentual = new CSIPercent();
				ivjpcPercentual.setName("pcPercentual");
				// This allows up to 999.99.
				ivjpcPercentual.setDigitsBeforeDP(3);
				ivjpcPercentual.setDigitsAfterDP(2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpcPercentual;
	}

	/**
	 * Return the statusBar property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}

	/**
	 * Obtem tipo de cadastro associado a funcionalidade da tela. Deve sempre retornar um
	 * inteiro correspondente ao tipo de funcionalidade.
	 * 
	 * @return int Tipo de cadastro
	 */
	public int getTipoCadastro() {
		// This is the fixed cadastro type for IPI figures.
		return 41;
	}

	/**
	 * Return the txtCodigo property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtCodigo() {
		if (ivjtxtCodigo == null) {
			try {
				ivjtxtCodigo = new CSIText();
				ivjtxtCodigo.setName("txtCodigo");
				ivjtxtCodigo.setsitCadastro(0);
				ivjtxtCodigo.setTamanho(10);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigo;
	}

	/**
	 * Este metodo habilita as operacoes nos botoes de controle e de acesso na tela. O
	 * retorno confirma boa execucao do metodo.
	 * 
	 * @param acessoInclusao
	 *            indicador de acesso de inclusao
	 * @param acessoAlteracao
	 *            indicador de acesso de alteracao
	 * @param acessoExclusao
	 *            indicador de acesso de exclusao
	 * @param acessoBusca
	 *            indicador de acesso de busca
	 * @return boolean que indica operacao realizada com sucesso
	 */
	public boolean habilitaOperacoes(boolean acessoInclusao, boolean acessoAlteracao,
			boolean acessoExclusao, boolean acessoBusca) {
		// Habilita as operacoes na barra de botoes de controle
		getcntButtons().sethabilitaFuncaoInclui(acessoInclusao);
		getcntButtons().sethabilitaFuncaoAltera(acessoAlteracao);
		getcntButtons().sethabilitaFuncaoExclui(acessoExclusao);

		// Habilita as operacoes na barra de botoes de acesso
		getaccessButtons().sethabilitaFuncaoAcesso(acessoBusca);
		getaccessButtons().sethabilitaFuncaoNovo(acessoInclusao);

		return true;
	}

	/**
	 * All Throwables passed here are discarded, so failures in the lazy getters leave the
	 * component null or half built.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Carrega combo de situacao com todos os valores possiveis para situacao tributaria
	 * do IPI
	 */
	private void inicializaComboSituacao() {

		// Literal codes are the defaults; a missing constant key leaves the literal as the display
		// text.
		String sitI = "I";
		String sitNT = "N";
		String sitTF = "F";
		String sitT = "T";

		try {
			sitI = getConstantes().busca(FIGURA_SIT_ISENTO);
		} catch (ExcecaoObjetoInexistente e) {
		}
		;
		try {
			sitNT = getConstantes().busca(FIGURA_SIT_NAO_TRIB);
		} catch (ExcecaoObjetoInexistente e) {
		}
		;
		try {
			sitTF = getConstantes().busca(FIGURA_SIT_TRIB_FONTE);
		} catch (ExcecaoObjetoInexistente e) {
		}
		;
		try {
			sitT = getConstantes().busca(FIGURA_SIT_TRIBUTADA);
		} catch (ExcecaoObjetoInexistente e) {
		}
		;

		// Display order is T, I, N, F, and it must line up index by index with codigosSituacoes,
		// which starts with "T" followed by SITUACOES_IMPRESSORA; if that constant's order or
		// length differs, the combo pairs labels with the wrong codes.
		String[] sitImpressora = { sitT, sitI, sitNT, sitTF };

		int tam = sitImpressora.length;
		opcoesSituacoes = new String[tam];
		int i;

		for (i = 0; i < tam; i++)
			opcoesSituacoes[i] = sitImpressora[i];

		// Obtem codigos de situacao para banco, complementando com o T de
		// tributada
		// que eh interno a aplicacao
		String[] sitImpressoraBanco = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA;
		int tamBanco = sitImpressoraBanco.length;
		// One slot more than the stored codes, because "T" (tributada) is prepended here and is
		// not part of SITUACOES_IMPRESSORA. Example: a 3-entry SITUACOES_IMPRESSORA gives a
		// 4-entry array, matching the 4 display labels.
		codigosSituacoes = new String[tamBanco + 1];
		codigosSituacoes[0] = "T";

		for (i = 0; i < tamBanco; i++)
			codigosSituacoes[i + 1] = sitImpressoraBanco[i];
	}

	/**
	 * Metodo que Inicializa os controles da tela com mensagens de ajuda associadas.
	 */
	public void inicializaControlesGraficos() {
		// Inicializa os botoes de acesso
		getaccessButtons().setToolTipBusca(
				getParamClient().getMsg(FIGURA_IPI_BOTAO_BUSCA,
						this.getParamClient().getIdSessao()));
		getaccessButtons().setToolTipNovo(
				getParamClient().getMsg(FIGURA_IPI_BOTAO_NOVO,
						this.getParamClient().getIdSessao()));
		getchkHoje().setToolTipText(
				getParamClient().getMsg(FIGURA_IPI_BOTAO_IMEDIATO,
						this.getParamClient().getIdSessao()));
		getchkHoje().setValorDefault(new Boolean(true));
		getchkHoje().setSelected(true);
		// The "hoje" checkbox is hidden but forced to selected, so getAtualizaDia always returns
		// true unless other code changes it.
		getchkHoje().setVisible(false);
		// Inicializa os Integradores com browers especificos
		// Browser de local fiscal
		CSIBrowserConsulta bLocal = criaBrowserLocalFiscal();

		InterfaceListenerBrowserIntegrator intBiLocal = new LocalFiscalIntegrator(
				getParamClient(), getClienteDescricoes(), getMsg(), getbiLocalFiscal());

		try {
			// Errors are only logged, so a failed setup leaves the integrator without a browser;
			// bLocal itself may be null if criaBrowserLocalFiscal failed.
			getbiLocalFiscal().inicializaParametrosOperacao(getframePrincipal(),
					intBiLocal, bLocal, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("Erro na inicializacao do browser de local fiscal");
		}
		;

		// Browser de natureza de operacao
		CSIBrowserConsulta bNatureza = criaBrowserNaturezaOperacao();

		InterfaceListenerBrowserIntegrator intBiNatureza = new NaturezaOperacaoIntegrator(
				getParamClient(), getClienteDescricoes(), getMsg(), getbiNatureza());

		try {
			getbiNatureza().inicializaParametrosOperacao(getframePrincipal(),
					intBiNatureza, bNatureza, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("Erro na inicializacao do browser de natureza de operacao");
		}
		;

		// // Inicializa controles para edicao de dados na tela
		// // Percentual de imposto
		getpcPercentual().setEnabled(false);
		// Only the first character of each separator string is used; an empty separator string
		// from getParamClient would throw StringIndexOutOfBoundsException here.
		getpcPercentual().setGroupingSymbol(getParamClient().getSeparadorGrupo().charAt(0));
		getpcPercentual().setDecimalInput(getParamClient().getSeparadorDecimal().charAt(0));
	}

	/**
	 * Metodo que inicializa textos de controles graficos de acordo com o locale.
	 */
	public void inicializaInternacionalizacao() {
		// Titulo da funcionalidade
		try {
			getframePrincipal().setTitle(getConstantes().busca(FIGURA_IPI_TIT_JANELA));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Labels das caixas de texto
		try {
			getchkHoje().setText(getConstantes().busca(TEXTO_BOTAO_IMEDIATO));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getlbCodigo().setText(getConstantes().busca(FIGURA_IPI_CODIGO));
		} catch (ExcecaoObjetoInexistente e) {
		}
		// This overrides the field size of 10 set in gettxtCodigo.
		gettxtCodigo().setTamanho(13);
		try {
			getlbSituacao().setText(getConstantes().busca(FIGURA_IPI_SITUACAO));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getlbLocalFiscal().setText(getConstantes().busca(FIGURA_IPI_LOCAL));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getlbNatureza().setText(getConstantes().busca(FIGURA_IPI_NATUREZA));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getlbPercentual().setText(getConstantes().busca(FIGURA_IPI_PERCENTUAL));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Carrega a combo de situacao tributaria
		inicializaComboSituacao();
		try {
			// Both lists must have the same length; if they do not, ExcecaoListasInconsistentes is
			// swallowed and the combo keeps whatever list it had before, possibly none.
			getcmbSituacao().atualizaLista(opcoesSituacoes, codigosSituacoes);
		} catch (ExcecaoListasInconsistentes e) {
		}
	}

	/**
	 * Registra os listeners de eventos da janela e da combo de situacao.
	 */
	private void initConnections() throws Exception {
		// The window listener calls connEtoC1 and the combo listener calls connEtoC2; the default
		// constructor registers them too, even though its clients stay null.
		getframePrincipal().addWindowListener(ivjEventHandler);
		getcmbSituacao().addActionListener(ivjEventHandler);
	}

	/**
	 * Inicializa as conexoes de eventos
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Metodo que implementa operacoes necessarias para dar volta no estado desta classe.
	 * E necessario devolver a classe ao seu exato estado, como se fosse invocado o
	 * construtor
	 */
	public void limpa() {
		getbiLocalFiscal().limpa();
		getbiNatureza().limpa();
		// Index 0 is the first display option, tributada, given the order built in
		// inicializaComboSituacao.
		getcmbSituacao().setSelectedIndex(0);
		((INumeric) getpcPercentual()).setValue(0.0);
		getcmbSituacao().requestFocus();
	}

	
	public static void main(String[] args) {
	}

	/**
	 * Monta bean a partir dos dados da tela. PRECONDICAO: Validacao basica de campos.
	 * 
	 * @param tipoOperacao
	 *            Indicador de tipo de operacao que se deseja fazer com o dado montado
	 * @return dado montado
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		DadosFiguraFiscalIPI dados = new DadosFiguraFiscalIPI();
		DadoString dadoCodigo = new DadoString();
		dadoCodigo.setValor(gettxtCodigo().getText().trim());
		dados.setCodigo(dadoCodigo);
		dados.setSituacaoTributaria(getcmbSituacao().getDado(tipoOperacao));
		// A failing getDado leaves the local fiscal unset on the bean instead of aborting;
		// validaDadosTela is expected to have rejected empty values already.
		try {
			dados.setLocalFiscal(getbiLocalFiscal().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido e) {
		}
		try {
			dados.setNaturezaOperacao(getbiNatureza().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido e) {
		}
		// Monta percentual
		DadoPercentualImposto dadoPerc = new DadoPercentualImposto();
		// The percentual is taken as shown on screen, so for "N" and "I" it is the zero written by
		// cmbSituacao_ActionPerformed.
		PercentualImposto perc = new PercentualImposto(getpcPercentual().getValor());
		dadoPerc.setValor(perc);
		dados.setPercentualImposto(dadoPerc);
		dados.setNumeroVersao(getNumVersaoObj());
		return dados;
	}

	/**
	 * Metodo que seta o cliente de cadastros de figuras fiscais recebido como argumento
	 * nessa classe
	 * 
	 * @param cliente
	 *            cliente de cadastros de figuras fiscais recebido
	 */
	private void setClienteCadastroFiguraFiscal(IntCadastroFiguraFiscalGui cliente) {
		clienteCadastroFiguraFiscal = cliente;
	}

	/**
	 * Metodo que seta o cliente data source recebido como argumento nessa classe
	 * 
	 * @param cliDtSrc
	 *            cliente data source recebido
	 * @throws ExcecaoDadoInvalido
	 *             Excecao disparada em caso de parametros invalidos
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
			throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		clienteDataSource = cliDtSrc;
	}

	/**
	 * Metodo que seta o cliente data source com paginacao recebido como argumento
	 * nessa classe
	 * 
	 * @param cliDtSrc
	 *            cliente data source com paginacao recebido
	 * @throws ExcecaoDadoInvalido
	 *             em parametros invalidos
	 */
	private void setClienteDataSourceComPaginacao(
			InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR024");
		clienteDataSourceComPaginacao = cliDtSrc;
	}

	/**
	 * Metodo que seta o cliente de descricoes recebido como argumento nessa classe
	 * 
	 * @param cliDesc
	 *            cliente de descricoes recebido
	 * @throws ExcecaoDadoInvalido
	 *             Excecao disparada em caso de parametros invalidos
	 */
	private void setClienteDescricoes(IntDescricoesGui cliDesc)
			throws ExcecaoDadoInvalido {
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("MR025");
		clienteDescricoes = cliDesc;
	}

	/**
	 * Realiza a validacao dos dados solicitados para chave de alteracao. Se o codigo
	 * estiver vazio, abre o browser de figuras fiscais para selecao.
	 * 
	 * @throws ExcecaoDadoInvalido
	 *             se nenhuma figura for selecionada
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

		// An empty or blank code opens the figure browser filtered by "IPI"; a code that is
		// already filled is accepted as typed and checked later on the server.
		if ((gettxtCodigo().getText() == null)
				|| (gettxtCodigo().getText().trim().length() == 0)) {
			// criaBrowserFiguraFiscal can return null, in which case the next line throws
			// NullPointerException.
			CSIBrowserConsulta bFig = criaBrowserFiguraFiscal();
			bFig.desabiltaCriterioBusca();
			bFig.setTextTfConsulta("IPI");
			// play returns null when nothing is chosen, and that aborts the change with
			// ExcecaoDadoInvalido.
			InterfaceLine v = bFig.play(getframePrincipal());
			if (v == null) {
				throw new ExcecaoDadoInvalido();
			}
			try {
				// Column 0 of the selected row is taken as the figure code.
				String valor = ((DadoString) v.getDado(0)).getValor();
				gettxtCodigo().setValor(valor);
			} catch (ExcecaoInvalidColumn e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
	}

	/**
	 * Realiza a validacao dos dados para teclar chave de inclusao. Se o codigo estiver
	 * vazio, obtem um novo identificador junto ao servidor.
	 * 
	 * @throws ExcecaoDadoInvalido
	 *             se nao for possivel obter o identificador
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

		// Only an empty code asks the server for a new identifier; a typed code is kept and its
		// uniqueness is checked elsewhere through existeChave.
		if ((gettxtCodigo().getText() == null)
				|| (gettxtCodigo().getText().trim().length() == 0)) {
			try {
				String identificador = getClienteCadastroFiguraFiscal()
						.getIdentificadorFiguraFiscal(getSessaoComp());
				gettxtCodigo().setValor(identificador);
			} catch (ExcecaoErroCAD e) {
				// Server errors become ExcecaoDadoInvalido; a CAD error keeps only its message
				// code.
				throw new ExcecaoDadoInvalido(e.getCodigo());
			} catch (ExcecaoComunicacaoComServidor e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
	}

	/**
	 * Valida os campos de local fiscal e natureza de operacao, exibindo mensagem de
	 * erro caso algum deles nao esteja preenchido
	 * 
	 * @return boolean que indica uma validacao de dados passivel de inclusao
	 */
	public boolean validaDadosTela() {
		String msgErro = "";

		// A blank code or a blank description both fail, so a code typed without a resolved
		// description is rejected. The local fiscal is checked before the natureza, and only the
		// first failing field gets focus and a message.
		if ((getbiLocalFiscal().getDescricao() == null)
				|| (getbiLocalFiscal().getCodigo() == null)
				|| (getbiLocalFiscal().getCodigo().trim().length() == 0)
				|| (getbiLocalFiscal().getDescricao().trim().length() == 0)) {
			getbiLocalFiscal().requestFocus();
			try {
				// If the message key is missing, msgErro stays "" and an empty error dialog is
				// still shown.
				msgErro = ((getConstantes().busca(FIGURA_FISCAL_ERRO_LOCAL)));
			} catch (ExcecaoObjetoInexistente e) {
			}
			;
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

			return false;
		}
		if ((getbiNatureza().getDescricao() == null)
				|| (getbiNatureza().getCodigo() == null)
				|| (getbiNatureza().getCodigo().trim().length() == 0)
				|| (getbiNatureza().getDescricao().trim().length() == 0)) {
			getbiNatureza().requestFocus();
			try {
				msgErro = ((getConstantes().busca(FIGURA_FISCAL_ERRO_NATUREZA)));
			} catch (ExcecaoObjetoInexistente e) {
			}
			;
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
			return false;
		}

		else {
			return true;
		}
	}

	/**
	 * Metodo que devolve os dados da tela para envio ao cliente de relatorios
	 * 
	 * @return dado montado
	 */
	public DadosGerais montaDado_REL() {
		// The report data is built with operation type 1.
		return montaDado(1);
	}
}
