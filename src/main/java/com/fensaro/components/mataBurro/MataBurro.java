/*
 * Drives a point-of-sale console component. It ties together the GUI frames, the data dictionary,
 * the CMOS store, the fiscal printer and the key and configuration records, and it routes
 * state-transition events and errors between them. The constructor wires the managers and the
 * communication service, then calls powerOn. powerOn fills dictionary fields, rebuilds the main
 * menu when needed, arms the wait for the next state-transition event and may require an operator
 * login. trataFuncao ignores events until powerOn sets inicializado, then re-arms that wait after
 * each handled function; errors become error transactions passed to trataExcecaoMic, which also
 * shows a dialog.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.NetUtil;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.reflection.Classe;

import java.util.Iterator;

import javax.swing.JTextField;

/**
*	Esta classe implementa o ciclo central de comandos recebidos do usuário 
*	via interface gráfica e atua como interceptador
*	do recebimento de alterações de estado dos elementos de interrupção de
*   eventos.
**/
public class MataBurro extends Componente {

	//Dicionario
	private Dicionario dicionario;

	/** ID do campo "Nome da operacao" do dicionario de dados. **/
	private static final String NOME_OPER = "NOME_OPER";

	/** ID do campo "Nome do operador" do dicionario de dados. **/
	private static final String NOME_OPERADOR = "NOME_OPERADOR";

	/** ID do campo "Mensagem de aguardo" do dicionario de dados. **/
	private static final String MSG_AGUARDO = "MSG_AGUARDO";

	/** Mensagem do caso em que nao foi possivel definir os acumuladores. **/
	private static final String ERRO_DEFINE_ACUMULADORES = "PDV67";

	/** Mensagem do caso em que a aliquota nao e encontrada. **/
	private static final String ALIQ_N_ENCONTRADA = "PDV66";

	/** Mensagem do caso em que a forma de pagamento nao e encontrada. **/
	private static final String FORMA_N_ENCONTRADA = "PDV68";

	/** Mensagem de erro na sincronizacao da impressora. **/
	private static final String ERRO_SINC_IMPR = "PDV81";

	/** Mensagem de caixa fechado. **/
	private static final String CAIXA_FECHADO = "PDV10";

	/** Mensagem de aguardando abertura. **/
	private static final String AGUARDANDO_ABERTURA = "PDV21";

	/** ID do campo "Numero da loja" do dicionario de dados. **/
	private static final String NUM_LOJA = "NUM_LOJA";

	/** ID do campo "Numero do PDV" do dicionario de dados. **/
	private static final String NUM_PDV = "NUM_PDV";

	/**
	 * Path received by the constructor as nomeArqConfiguracoes and returned unchanged by
	 * getNomeArqConfig.
	 */
	private String nomeArqConfig;
	/**
	 * Set true near the end of powerOn, after the main screen is shown and before the operator
	 * login. Until then trataFuncao returns false without calling the superclass, so functions
	 * arriving during start-up are not handled.
	 */
	private boolean inicializado = false;

	/** ID do campo "OnLine" do dicionario de dados. **/
	private static final String ON_LINE = "ON_LINE";

	/** Mensagem de campo que não existe no dicionario. **/
	protected static final String CAMPO_DIC_FALTANDO = "MB02";

	protected static final String DADO_INVALIDO = "MB03";

	/**
	 * Built in the constructor around this component and handed out by getInterfaceDataSourceGui;
	 * the setter can replace it.
	 */
	private InterfaceDataSourceGui interfaceDataSourceGui;

	/**
	 * Gerenciador de mensagens padrão.
	 */
	private CSIMessageManager messageManager;

	/**
	 * Shared by both getDialogoAguarde overloads. Each call replaces it with a new dialog, and the
	 * display thread reads this field when it runs rather than a local copy.
	 */
	private static com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada dialogoAguarde;

	private ParametrosInternacionalizacao internacionalizacao = new ParametrosInternacionalizacao();

	/**
	 * Created on the first call to getServicosMataburro unless setServicosMataburro supplied one
	 * earlier.
	 */
	private ServicosMataBurro servicosMataburro;

	private boolean terminouProcessamento = true;

	/** Constantes que descrevem as Opcoes. **/
	protected static final String OPCAO1 = "OPCAO1_TELA_PRINCIPAL";
	/**
	 * Together with OPCAO1, these keys are resolved through MensagensPDV.getDescricao in powerOn
	 * and written, in the same order, into the dictionary fields MB_OPCAO1 to MB_OPCAO9.
	 */
	protected static final String OPCAO2 = "OPCAO2_TELA_PRINCIPAL";
	protected static final String OPCAO3 = "OPCAO3_TELA_PRINCIPAL";
	protected static final String OPCAO4 = "OPCAO4_TELA_PRINCIPAL";
	protected static final String OPCAO5 = "OPCAO5_TELA_PRINCIPAL";
	protected static final String OPCAO6 = "OPCAO6_TELA_PRINCIPAL";
	protected static final String OPCAO7 = "OPCAO7_TELA_PRINCIPAL";
	protected static final String OPCAO8 = "OPCAO8_TELA_PRINCIPAL";
	protected static final String OPCAO9 = "OPCAO9_TELA_PRINCIPAL";

	/**
	 * The order of steps matters here. The superclass receives the current date read from the
	 * fiscal printer, so perifericos must already offer a working printer manager. powerOn runs as
	 * the last statement, so every field and manager it uses must be set above it. A failure to
	 * build the communication service or the message manager is reported through trataExcecaoMic,
	 * and construction goes on.
	 */
	public MataBurro(
		Estado estadoInicial,
		com.fensaro.info.parametrizacoes.ConfPDV confPDV,
		com.fensaro.components.ControladorPerifericos perifericos,
		Dicionario dicionario,
		com.fensaro.services.gui.screenManager.GerenciadorFramesCSI gerenciadorFrames,
		com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV concentrador,
		String nomeArqConfiguracoes,
		com.fensaro.info.parametrizacoes.ConfComunicacao confFila,
		com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP interfaceIntegracao)
		throws
			com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido,
			com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida,
			com.fensaro.info.parametrizacoes.ExcecaoFilaInvalida,
			com.fensaro.services.exceptions.ExcecaoLogTransacaoInvalido,
			com.fensaro.info.parametrizacoes.ExcecaoInterfaceInvalida,
			com.fensaro.services.exceptions.ExcecaoNaoLocal {
		super(
			estadoInicial,
			confPDV,
			perifericos,
			concentrador,
			perifericos.getGerenciadorImpressora().getLeituraDataAtual(),
			interfaceIntegracao);
		this.dicionario = dicionario;

		setGerenciadorUsuario(new GerenciadorUsuarioMB());
		setGerenciadorFrames(gerenciadorFrames);
		// From here on this component receives peripheral events, before powerOn has run.
		getPerifericos().addListener(this);

		ConstantesMB constantes = new ConstantesMB();
		// The image base path is set on the CSIFrameStatusBar class itself, so it applies to every
		// status bar, not only to this component's frames.
		CSIFrameStatusBar.setCaminhoBase(constantes.getUrlImagens());

		// This events manager is the one on which powerOn and trataFuncao call
		// esperaEventoTrasicaoEstado.
		setGerenciadorEventos(
			new com
				.fensaro
				.components
				.managers
				.events
				.GerenciadorEventosCamposTelaComponente(
				this));

		setInterfaceDataSourceGui(
			new com
				.fensaro
				.components
				.impInterfacesBrowser
				.ImpDataSourceGuiComponents(
				this));

		try {
			// Host and port of the communication service come from general PDV parameters;
			// indicaOnLine later probes this service to decide the online state.
			String ipEp = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("IP_EP");
			String portaEp = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("PORTA_EP");

			setServico(new com.fensaro.services.communication.Servico(new com.fensaro.services.communication.Host(ipEp), portaEp));

		} catch (ExcecaoP2k epe) {
			// An ExcecaoP2k is wrapped into a data-error transaction together with the original
			// exception. Any other exception is reported with a new ExcecaoDadoInvalido, so its
			// own detail reaches only the debug output.
			epe.printStackTrace();
			com
				.fensaro
				.util
				.CSIDebug
				.println(epe);
			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroDadoInvalido
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					.getTransacao(
					"Dado inválido",
					epe,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			// Reporting does not stop construction; setServico is skipped and the remaining steps
			// still run.
			trataExcecaoMic(transacaoErro);

		} catch (Exception e) {

			com
				.fensaro
				.util
				.CSIDebug
				.println(e);
			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroDadoInvalido
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					.getTransacao(
					"Dado inválido",
					new ExcecaoDadoInvalido(),
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);

		}
		pb.setValor(400);
		// messageManager backs mostraMensagemTela. If building it fails, the error is reported and
		// the field stays null, since it is assigned nowhere else.
		try {
			/**
			* TODO URL hardcoded não é um bom padrão
			*/

			messageManager = new CSIMessageManager("file:/p2k/bin/imagens/");

		} catch (ExcecaoDadoInvalido e) {
			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroDadoInvalido
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					.getTransacao(
					"Dado inválido",
					new ExcecaoDadoInvalido(),
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		// The configuration file name and the queue configuration are stored before powerOn, so
		// both are available while it runs.
		this.nomeArqConfig = nomeArqConfiguracoes;
		setConfComunicacao(confFila);

		setTipoComponente("03");
		pb.setValor(500);

		// Because powerOn runs inside the constructor, by the time the constructor returns the
		// component has been started, its screen shown, and either an operator has logged in or
		// the process has ended.
		powerOn();

	}

	public void fimMudancaEstado() {
	}

	/**
	*	Retorna o dicionario de dados a ser usado nos campos que
	*	registram a trasacao corrente
	**/
	public Dicionario getDicionario() {
		return dicionario;
	}

	/**
	 * Delegates to the superclass, but any ExcecaoP2k from the key-set lookup or from the
	 * superclass turns into a null result, so callers must check for null.
	 */
	public EstadoMacroOperacao getEstadoMacroOperacao(EventoTransicaoEstado evento) {
		try {

			conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));
			getStatus().getEstadoAtual();

			EstadoMacroOperacao op = null;
			op = super.getEstadoMacroOperacao(evento);

			return op;

		} catch (ExcecaoP2k e2k) {
			return null;
		}

	}

	/** Retorna o caminho completo do arquivo de configuração. **/
	public String getNomeArqConfig() {
		return nomeArqConfig;
	}

	/**
	 * Probes the communication service and keeps the ON_LINE field, the shown screen and the
	 * stored upload status in step with the result. Any ExcecaoLocal raised in the block reaches
	 * the caller wrapped in ExcecaoNaoLocal.
	 */
	public final void indicaOnLine() throws ExcecaoNaoLocal {
		String onLine = "0";
		try {
			NetUtil net = GerenciadorDeAcesso.getInstanciaNetUtil("TCP/IP");
			boolean ativo = false;
			try {
				// Any exception from the probe counts as the service being down.
				ativo = net.servicoAtivo(getServico());
			} catch (Exception e) {
			}

			// ON_LINE holds "0" while the service answers and "1" while it does not. This matches
			// powerOn, which writes "1" together with an upload status of false.
			if (ativo) {
				onLine = "0";
			} else {
				onLine = "1";
			}

			com
				.fensaro
				.util
				.CSIDebug
				.println(
					"MataBurro :: indicaOnLine -> Ativo="
						+ ativo
						+ " StatusServer="
						+ getStatusUploadServer());

			// The field is written only when the probe result differs from the stored status, so
			// repeated calls with no change leave the dictionary and the screen alone.
			if (getDicionario() != null) {
				if (ativo != getStatusUploadServer()) {

					((CampoCompleto) getDicionario()
						.getConjuntoCampos()
						.getCampo(
							ON_LINE)).
						setValorAtual(
						onLine);
				}
			}

			// Se o estado do servico mudou, reexibe a tela atual.
			if (ativo != getStatusUploadServer()) {

				// On a change the current screen is redisplayed so that the new ON_LINE value
				// becomes visible.
				GerenciadorFramesCSI gerFrames = getGerenciadorFrames();

				if (gerFrames != null) {

					//carrega o locator da tela
					String ultimaTela = ((GerenciadorCMOS) getPerifericos().getCmos()).getUltimaTela();

					// checa se a aplicacao esta na tela de operacao
					// (nesse caso o locator sera "operacao")
					// caso afirmativo, atualiza para a tela inicial de op do mb
					if (ultimaTela.equals("operacao")) {

						// The generic operation screen is replaced by this component's main
						// screen, and that name is saved in CMOS as the last screen with an empty
						// parameter list, so later reads of the last screen also get the main
						// screen.
						ultimaTela = "telaprincipalmb";

						((GerenciadorCMOS) getPerifericos().getCmos()).setUltimaTela(
							ultimaTela,
							new String[] {},
							getDicionario().getConjuntoCampos());
					}

					gerFrames.exibeTela(ultimaTela, getDicionario());

				}

				// Stored even when there is no frames manager, so the next call compares against
				// this result.
				setStatusUploadServer(ativo);
			}
		} catch (ExcecaoLocal el) {

			throw new ExcecaoNaoLocal(el);
		}
	}

	/**
	 * Start-up sequence: mark the component offline, take the PDV number from the printer, fill
	 * the identity fields, seed the CMOS dictionary, then run the superclass start-up. After that
	 * it rebuilds the main menu when needed, shows the frame, arms the event wait and, if
	 * configured, demands an operator. Each failing step is reported through trataExcecaoMic and
	 * the sequence continues, except for the missing-operator case, which ends the process.
	 */
	public void powerOn() {
		ControladorPerifericos control = getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// The component starts offline, so the first indicaOnLine call that finds the service
		// active sees a change and redraws the screen.
		try {
			((CampoCompleto) getDicionario()
				.getConjuntoCampos()
				.getCampo(
					ON_LINE)).
				setValorAtual(
				"1");
			setStatusUploadServer(false);
		} catch (ExcecaoCampoNaoEncontrado ecne) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroDadoInvalido
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					.getTransacao(
					"Campo do dicionário não encontrado",
					ecne,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		/** Obtem o numero do pdv a partir da impressora. **/
		try {
			// The component number in the configuration is replaced by the register number read
			// from the fiscal printer. This must happen before NUM_PDV is filled below, because
			// that field copies the configuration value.
			getConfiguracao().setNumeroComponente(
				"" + control.getGerenciadorImpressora().getLeituraNumeroCaixa());

		} catch (ExcecaoLocal epl) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroDadoInvalido
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					.getTransacao(
					"Dado inválido",
					epl,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);

		} catch (ExcecaoNaoLocal enl) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					enl,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		if (getDicionario() != null) {
			try {
				/** Coloca o numero da loja e do pdv nos campos. **/

				CampoCompleto cNumLoja =
					(CampoCompleto)
						getDicionario().getConjuntoCampos().getCampo(
							NUM_LOJA);
				CampoCompleto cNumPdv =
					(CampoCompleto)
						getDicionario().getConjuntoCampos().getCampo(
							NUM_PDV);

				// The store and PDV numbers come from the configuration. The operation name and
				// wait message below use the keys held by CAIXA_FECHADO and AGUARDANDO_ABERTURA,
				// written here as literals.
				cNumLoja.setValorAtual(getConfiguracao().getCodigoLoja());
				cNumPdv.setValorAtual(getConfiguracao().getNumeroComponente());

				/** Preenche os campos de nome da operacao e de mensagem de aguardo. **/
				((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(
					MensagensPDV.getDescricao("PDV10"));
				((CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(
					MensagensPDV.getDescricao("PDV21"));

			} catch (ExcecaoCampoNaoEncontrado ecne) {

				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					transacaoErro =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroDadoInvalido
						.getTransacao(
						"Campo do dicionário não encontrado",
						ecne,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}

			/** Inicializa o dicionario de dados mantido na CMOS. **/
			try {
				// This runs after the fields above are written, so the CMOS receives the filled-in
				// field set.
				cmos.inicializaDicionario(getDicionario().getConjuntoCampos());
			} catch (ExcecaoNaoLocal enlcmos) {

				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					transacaoErro =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroPerifericos
						.getTransacao(
						"Erro ocorrido na CMOS",
						enlcmos,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
		pb.setValor(600);
		// The superclass start-up runs after the dictionary and CMOS are prepared, and
		// getCmosLimpa is read only after it returns.
		super.powerOn();
		pb.setValor(900);
		if (getCmosLimpa()) {
			com
				.fensaro
				.util
				.CSIDebug
				.println("MataBurro.powerOn() - CMOS LIMPA");
		} else {
			com
				.fensaro
				.util
				.CSIDebug
				.println("MataBurro.powerOn() - CMOS SUJA");

		}

		// The main menu is rebuilt and shown only when CMOS is clean or the last screen saved
		// there is the main screen, compared ignoring case. Otherwise no screen is shown at this
		// point.
		if (getCmosLimpa() || cmos.getUltimaTela().equalsIgnoreCase("telaprincipalmb")) {
			if (getDicionario() != null) {
				try {
					// MB_OPCAO1 is the probe: the nine option fields are filled only when its
					// lookup returns non-null, and a failure on any of them goes to the catch
					// below.
					if ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO1") != null) {
						com
							.fensaro
							.util
							.CSIDebug
							.println("MataBurro.powerOn() - vai atualizar campos do dicionario");

						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO1")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO1));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO2")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO2));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO3")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO3));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO4")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO4));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO5")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO5));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO6")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO6));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO7")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO7));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO8")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO8));
						((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO9")).setValorAtual(
							MensagensPDV.getDescricao(OPCAO9));
					}
				} catch (ExcecaoLocal dicionario) {
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroDadoInvalido
						transacaoErro =
						com
							.fensaro
							.info
							.transacoes
							.erro
							.TransacaoErroDadoInvalido
							.getTransacao(
							"Campo do dicionário não encontrado",
							dicionario,
							getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(),
							getConfiguracao().getNumeroComponente(),
							getConfiguracao().getCodigoLoja());
					trataExcecaoMic(transacaoErro);
				}
				try {
					// refreshTextos follows exibeTela so that the option texts just written are
					// drawn.
					getGerenciadorFrames().exibeTela("telaprincipalmb", dicionario);
					getGerenciadorFrames().refreshTextos();

				} catch (ExcecaoLocal epl) {
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroDadoInvalido
						transacaoErro =
						com
							.fensaro
							.info
							.transacoes
							.erro
							.TransacaoErroDadoInvalido
							.getTransacao(
							"Campo do dicionário não encontrado",
							epl,
							getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(),
							getConfiguracao().getNumeroComponente(),
							getConfiguracao().getCodigoLoja());
					trataExcecaoMic(transacaoErro);

				}

			}
		}
		// Set before the operator login below, so trataFuncao accepts functions from this point
		// on, even while the login is pending.
		inicializado = true;

		if (getGerenciadorFrames() != null) {
			// The frame is placed at the top-left corner with a fixed size before it is made
			// visible.
			getGerenciadorFrames().getFrame().setBounds(0, 0, 804, 610);
			getGerenciadorFrames().getFrame().setVisible(true);
		}

		try {
			// The CMOS state names the dictionary field being edited (getMensagemDisplay) and the
			// JTextField class used to edit it (getMascaraDisplay).
			String campoAtual = ((EstadoPDV) cmos.getEstado()).getMensagemDisplay();
			String componenteAtual = ((EstadoPDV) cmos.getEstado()).getMascaraDisplay();
			CampoCompleto campo = null;
			JTextField field = new JTextField();

			if (getDicionario().getConjuntoCampos().getCampo(campoAtual) instanceof CampoCompleto) {
				campo = (CampoCompleto) getDicionario().getConjuntoCampos().getCampo(campoAtual);

				// The editor is instantiated by reflection from the class name and receives the
				// field's current value, and then the field itself is cleared. When the field is
				// not a CampoCompleto, a null field and a plain empty JTextField are passed
				// instead.
				field = (JTextField) Classe.instanceClass(componenteAtual, null);
				field.setText(campo.getValorAtual());
				campo.setValorAtual("");
			}

			getGerenciadorEventos().esperaEventoTrasicaoEstado(campo, field);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Operator login is required only when MB_COM_OPERADOR, trimmed and lower-cased, equals
		// "true". For example, " TRUE " enables it, while "yes" or "1" does not.
		String mbComOperadorStr = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("MB_COM_OPERADOR").trim().toLowerCase();

		boolean mbComOperador = mbComOperadorStr.equals("true");
		
		if ( mbComOperador ) {
		
			Usuario usuario = null;
			try {
				// A user read successfully is stored in CMOS and shown in NOME_OPERADOR and
				// NUMERO_OPERADOR before the screen is updated and redrawn.
				usuario = ((GerenciadorUsuarioMB) getGerenciadorUsuario()).leUsuario(this);
				if (usuario != null) {
					cmos.setOperador(usuario);

					((CampoCompleto) getDicionario().getConjuntoCampos().getCampo(NOME_OPERADOR)).
						setValorAtual(
						usuario.getNome());
					((CampoCompleto) getDicionario().getConjuntoCampos().getCampo("NUMERO_OPERADOR")).
						setValorAtual(
						usuario.getCodigo());

					getGerenciadorFrames().atualizaTela(dicionario);
					getGerenciadorFrames().refreshTextos();
				}
			} catch (ExcecaoP2k epl) {
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					transacaoErro =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroDadoInvalido
						.getTransacao(
						"Campo do dicionário não encontrado",
						epl,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);

			}
			// If usuario is still null, because the read returned null or threw before assigning,
			// finalization is run and the whole process exits with status 0. An exception raised
			// after a user was read does not lead here.
			if (usuario == null) {

				java.lang.Runtime.getRuntime().runFinalization();
				com
					.fensaro
					.util
					.CSIDebug
					.println("MataBurro.powerOn() - Finalizando MB");
				java.lang.Runtime.getRuntime().exit(0);
			}
			
		}

		getGerenciadorFrames().getFrame().repaint();

	}

	/**
	*	Trata a exibe da tela adequada no momento do power-on do sistema de forma que
	*	o usuário tenha então uma interface básica para interagir com o hardware de PDV
	**/
	protected final void preparaTelaPowerOn() {
		// Nothing happens when there is no dictionary.
		if (getDicionario() != null) {
			// Extrai o GerenciadorCMOS dos Perifericos
			GerenciadorCMOS cmos = (GerenciadorCMOS) getPerifericos().getCmos();

			// When CMOS holds a saved field set, it replaces this dictionary's fields, so the
			// screen named by the last screen saved in CMOS is shown with the saved values.
			if (cmos.getDicionario() != null) {
				// Obtem o dicionario de dados da CMOS e coloca no MataBurro
				this.dicionario.setConjuntoCampos(
					((GerenciadorCMOS) cmos).getDicionario());
			}

			// obtem o nome do path da tela para o Locator.
			String path = cmos.getUltimaTela();

			try {
				// Prepara a exibicao da tela
				getGerenciadorFrames().exibeTela(path, this.dicionario);
				getGerenciadorFrames().getFrame().setVisible(true);

			} catch (ExcecaoLocal epl) {
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroDadoInvalido
					transacaoErro =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroDadoInvalido
						.getTransacao(
						"Campo do dicionário não encontrado",
						epl,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro);
			}
		}
	}

	/**
	 * Returns 0 when the configuration, the keys and the keyboard were all reloaded, and 1 when a
	 * later step fails. A failure while reading the configuration itself is thrown as
	 * ExcecaoNaoLocal instead, because that catch lies outside the try that maps errors to 1.
	 */
	public int recarregaConfiguracao() throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos = (GerenciadorCMOS) getPerifericos().getCmos();

		getConfComunicacao();

		/**
		* Busca a configuração do componente no banco de dados
		*/

		ConfPDV novaConfiguracao = null;
		ConcentradorCadastrosComponente concentrador = getConcentradorCadastros();

		try {

			// The configuration is read in its own transaction, keyed by the current store code
			// and component number. On ExcecaoLocal the transaction is rolled back, any rollback
			// failure is ignored, and the original error is rethrown.
			concentrador.getCadastroBancoConfComponente().beginTransaction(6);

			novaConfiguracao =
				(ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(
					getConfiguracao().getCodigoLoja(),
					getConfiguracao().getNumeroComponente());

			concentrador.getCadastroBancoConfComponente().commitTransaction();

		} catch (ExcecaoLocal el) {
			try {
				concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoLocal elRollback) {
			}
			throw new ExcecaoNaoLocal(el);
		}

		try {

			ConfPDV configAtual = (ConfPDV) getConfiguracao();
			// The new configuration takes over the system operations of the current one; every
			// other setting comes from the stored record.
			novaConfiguracao.setOperacoesSistema(configAtual.getOperacoesSistema());
			ConjuntoTecla novoConjuntoTeclas = new ConjuntoTecla();

			java.util.Collection colecaoTeclas;

			// Keys are read in a transaction on the operations bank. A failure here, or a
			// duplicate key below, becomes an ExcecaoNaoLocal that the outer catch turns into the
			// return value 1.
			try {
				getConcentradorCadastros().getCadastroBancoProdutos();
				getConcentradorCadastros().getCadastroTecla();
				getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
				colecaoTeclas = getConcentradorCadastros().getCadastroTecla().busca();

				//fecho transacao
				getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();

			} catch (ExcecaoLocal el) {
				try {
					getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
				} catch (ExcecaoLocal elRollback) {
				}
				throw new ExcecaoNaoLocal(el);
			}

			Object[] objetos = colecaoTeclas.toArray();
			// i is advanced inside the call, so each key is added once, in collection order.
			for (int i = 0, j = objetos.length; i < j;) {
				try {
					novoConjuntoTeclas.inclui((Tecla) objetos[i++]);
				} catch (ExcecaoObjetoJaExistente eoje) {
					throw new ExcecaoNaoLocal(eoje);
				}
			}
			// The new key set and configuration are installed only after every key was added, so a
			// duplicate key leaves the old ones in place.
			setConjuntoTeclas(novoConjuntoTeclas);
			setConfiguracao(novaConfiguracao);
			com
				.fensaro
				.util
				.CSIDebug
				.println(
					"_________nova conf: "
						+ novaConfiguracao.getConfPeriferico(
							"TECLADO_PRINCIPAL"));

			// The main keyboard is reloaded from the new configuration's TECLADO_PRINCIPAL
			// peripheral entry, and afterwards the operator display is cleared.
			getPerifericos().getTeclado().carregaConfiguracao(
				(ConfiguracaoTeclado) novaConfiguracao.getConfPeriferico(
					"TECLADO_PRINCIPAL"));

			getPerifericos().imprimeDisplayOperador("", "");
			return 0;

		} catch (ExcecaoConfiguracaoInvalida eci) {
			return 1;

		} catch (ExcecaoNaoLocal enl) {
			return 1;

		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente eoine) {
			return 1;

		} catch (com.fensaro.services.exceptions.ExcecaoLocal el) {
			return 1;

		}
	}
	/**
	 * Sincroniza os dados da Impressora com os do Sistema, incluindo ou
	 * excluindo as aliquotas, formas de pagamentos e anf's a partir dos
	 * cadastrados na base de dados.
	 */
	private final void sincronizaImpressora() {
		// Each of the three printer calls (taxes, non-fiscal accumulators, payment forms) returns
		// the entries it rejected, and the accepted list is the sent list minus those entries.
		// Result arrays start empty, so a printer error is reported and then treated as nothing
		// rejected. The accepted lists are saved in CMOS at the end.
		ControladorPerifericos control = getPerifericos();
		java.util.Collection colecaoPercs = null;
		java.util.Collection colecaoFormas = null;
		java.lang.String mensagem = null;
		java.lang.String tributacaoValida = "";

		try {
			// Both collections are read in one transaction. On error it is reported and rolled
			// back, a rollback failure is reported too, and both collections keep their null start
			// values.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			colecaoPercs = getConcentradorCadastros().getCadastroPercentuais().busca();
			colecaoFormas = getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoP2k ep) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroBd
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroBd
					.getTransacao(
					"Erro no acesso ao banco de produtos",
					ep,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_SINC_IMPR));
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal el) {

				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroBd
					transacaoErro1 =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroBd
						.getTransacao(
						"Erro no acesso ao banco de produtos",
						ep,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1, MensagensPDV.getDescricao(ERRO_SINC_IMPR));
			}
		}
		// Manda uma mensagem a cada aliquota invalida ou nova encontrada
		// de acordo com o parametrizado.
		boolean log_Usuario = true;
		// Per-entry messages for rejected taxes and forms are shown unless OPCAO_PDV_MENSAGEM is
		// exactly "0"; a null or any other value keeps them.
		String log_Usuario_str = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("OPCAO_PDV_MENSAGEM");
		if (log_Usuario_str != null && log_Usuario_str.equals("0"))
			log_Usuario = false;

		Iterator iterator = colecaoPercs.iterator();
		// The sent table holds the database percentages in collection order, followed by every
		// fixed printer situation at a zero rate. For example, 3 percentages and 4 situations give
		// arrays of length 7.
		int tam = com.fensaro.info.tributos.IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length;
		java.lang.String descTributacoes[] =
			new java.lang.String[colecaoPercs.size() + tam];
		CSIBigDecimal valTributacoes[] =
			new CSIBigDecimal[colecaoPercs.size() + tam];
		int cont = 0;
		while (iterator.hasNext()) {
			PercentualImpostoComCodigo perc = (PercentualImpostoComCodigo) iterator.next();
			descTributacoes[cont] = perc.getChaveString();
			valTributacoes[cont] = perc.getPercentual().getPercentual();
			cont++;
		}
		for (int i = 0; i < tam; i++) {
			descTributacoes[cont] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i];
			valTributacoes[cont] = CSIBigDecimal.getZero();
			cont++;
		}

		// Starts empty so that a printer error below counts as nothing rejected.
		java.lang.String[] tributacoes = new String[0];

		try {
			tributacoes = control.getGerenciadorImpressora().sincronizaTabelaTributacoes(
				descTributacoes,
				valTributacoes);
		} catch (com.fensaro.devices.ExcecaoErroFiscal efe) {
			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					efe,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_TRIBUTOS"));
			} catch (ExcecaoNaoLocal e) {

				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					transacaoErro1 =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroPerifericos
						.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);
			}
		} catch (ExcecaoNaoLocal enl) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					enl,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}

		// Holds the sent descriptions the printer did not return, in sending order. For example,
		// sending [T1, T2, T3] and getting back [T2] leaves [T1, T3] in an array of length 3 - 1 =
		// 2.
		String[] codigosAliquotas = new String[descTributacoes.length - tributacoes.length];
		int m = 0;
		boolean pertence = false;
		if (tributacoes.length > 0) {
			//caso a lista retornada for diferente de vazio
			for (int j = 0; j < descTributacoes.length; j++) {
				pertence = false;

				for (int l = 0; l < tributacoes.length; l++) {
					if (descTributacoes[j].equals(tributacoes[l])) {
						pertence = true;
						break;
					}
				}
				if (!pertence) {
					codigosAliquotas[m] = descTributacoes[j];
					m++;
					pertence = false;
				}
			}
			if (log_Usuario) {
				for (int i = 0; i < tributacoes.length; i++) {
					// For each rejected entry, the ALIQ_N_ENCONTRADA text and then the entry
					// itself are shown. The entry is cut to the display width minus 9 characters:
					// on a 40-column display, a 35-character entry is cut to 31.
					trataExcecaoMic(null, MensagensPDV.getDescricao(ALIQ_N_ENCONTRADA));
					if (tributacoes[i].length() < control.getDisplay().getNumColunas() - 9) {
						mensagem = tributacoes[i];
					} else
						mensagem =
							tributacoes[i].substring(0, control.getDisplay().getNumColunas() - 9);
					trataExcecaoMic(null, mensagem);
				}
			}
			// tributacaoValida becomes the first sent description that differs from the returned
			// entry at index k, and k only moves forward on a match. With sent [T1, T2, T3] and
			// returned [T2], T1 differs at once and is chosen. If no description is picked, the
			// variable keeps its initial value.
			int k = 0;
			for (int j = 0; j < descTributacoes.length; j++) {
				while (k < tributacoes.length) {
					if (!descTributacoes[j].equals(tributacoes[k])) {
						tributacaoValida = descTributacoes[j];
						k = tributacoes.length; //sai do while
						j = descTributacoes.length; //sai do for
					} else
						k++;
				}
			}
		} else {
			// With nothing rejected, every sent description is accepted and the first one becomes
			// tributacaoValida.
			tributacaoValida = descTributacoes[0];
			codigosAliquotas = descTributacoes;
		}
		//lista de aliquotas valida
		GerenciadorCMOS cmos = (GerenciadorCMOS) getPerifericos().getCmos();
		// Relacao de ANF's a serem modificados na impressora.
		java.lang.String[] anfs;
		// Relacao de ANF's para sincronizacao.
		java.lang.String[] acumuladores;
		// Define os acumuladores nao fiscais
		anfs = new String[0];
		// Every known accumulator description is sent, and the printer's answer again lists the
		// rejected ones.
		acumuladores = AcumuladoresNaoFiscais.getDescricoes();
		try {
			// Sincroniza as linhas que deveriam existir com as que estão existindo na impressora,
			// insere ou exclui as linhas que devem ser inseridas ou excluidas.
			anfs = control.getGerenciadorImpressora().sincronizaTabelaANFs(acumuladores);
		} catch (ExcecaoErroFiscal efe) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					efe,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_ANF"));
			} catch (ExcecaoNaoLocal enl) {
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					transacaoErro1 =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroPerifericos
						.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						enl,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);
			}
		} catch (ExcecaoNaoLocal enl) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					enl,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		// The same set difference as for taxes: sending [A1, A2] and getting back [A2] leaves
		// [A1]. Rejected accumulators are only logged, and one ERRO_DEFINE_ACUMULADORES message is
		// shown whatever log_Usuario says.
		String[] acumuladoresValidos = new String[acumuladores.length - anfs.length];
		if (anfs.length > 0) {
			int o = 0;
			//caso a lista retornada tiver acumuladores inválidos
			for (int j = 0; j < acumuladores.length; j++) {
				pertence = false;
				for (int l = 0; l < anfs.length; l++) {
					if (acumuladores[j].equals(anfs[l])) {
						com
							.fensaro
							.util
							.CSIDebug
							.println(
								"PDV :: sincronizaImpresora() :: Acumulador fiscal invalido = "
									+ anfs[l],
								3);
						pertence = true;
						break;
					}
				}
				if (!pertence) {
					com
						.fensaro
						.util
						.CSIDebug
						.println(
							"PDV :: sincronizaImpresora() :: Acumulador fiscal valido = "
								+ acumuladores[j],
							3);
					acumuladoresValidos[o] = acumuladores[j];
					o++;
					pertence = false;
				}
			}
			trataExcecaoMic(null, MensagensPDV.getDescricao(ERRO_DEFINE_ACUMULADORES));
		} else
			acumuladoresValidos = acumuladores;

		java.lang.String[] formaRec;
		java.lang.String[] pagamentos;
		FormasRecebimento forma;
		// Define as formas de pagamentos.
		pagamentos = new String[0];
		Iterator iterator2 = colecaoFormas.iterator();
		int tamanhoFormaRec = colecaoFormas.size();
		// One extra slot is added when the COMPROVANTE parameter is not empty. For example, 5
		// forms plus a comprovante give 6 entries, the last one holding the parameter value.
		String formaComprovante =
			com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		if (!formaComprovante.equals(""))
			tamanhoFormaRec++;
		formaRec = new String[tamanhoFormaRec];
		boolean emiteComprovante[] = new boolean[formaRec.length];
		int cont1 = 0;
		while (iterator2.hasNext()) {
			forma = (FormasRecebimento) iterator2.next();
			// Only CHEQUE-PRE and CONVENIO ask the printer to issue a receipt; every other entry,
			// including the appended comprovante, stays false.
			if (forma.getIdForma().equals("CHEQUE-PRE")
				|| forma.getIdForma().equals("CONVENIO"))
				emiteComprovante[cont1] = true;
			formaRec[cont1++] = forma.getIdForma();
		}
		if (!formaComprovante.equals(""))
			formaRec[cont1] = formaComprovante;
		try {
			// Sincroniza as linhas que deveriam existir com as que estão existindo na impressora,
			// insere ou exclui as linhas que devem ser inseridas ou excluidas.
			pagamentos =
				control.getGerenciadorImpressora().sincronizaTabelaPagamentos(
					formaRec,
					emiteComprovante);
		} catch (ExcecaoErroFiscal efe) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					efe,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_PAGTOS"));
			} catch (ExcecaoNaoLocal enl) {

				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					transacaoErro1 =
					com
						.fensaro
						.info
						.transacoes
						.erro
						.TransacaoErroPerifericos
						.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						enl,
						getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				trataExcecaoMic(transacaoErro1);
			}
		} catch (ExcecaoNaoLocal enl) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					enl,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
		// The same filtering as for taxes. Rejected forms are logged and, when log_Usuario is set,
		// shown as a FORMA_N_ENCONTRADA message followed by the truncated form id.
		String[] formasValidas = new String[formaRec.length - pagamentos.length];
		if (pagamentos.length > 0) {
			//caso a lista retornada tiver formas inválidas
			int n = 0;
			for (int j = 0; j < formaRec.length; j++) {
				pertence = false;
				for (int l = 0; l < pagamentos.length; l++) {
					if (formaRec[j].equals(pagamentos[l])) {
						com
							.fensaro
							.util
							.CSIDebug
							.println(
								"PDV :: sincronizaImpresora() :: ID da forma invalida = "
									+ pagamentos[l],
								3);
						pertence = true;
						break;
					}
				}
				if (!pertence) {
					com
						.fensaro
						.util
						.CSIDebug
						.println(
							"PDV :: sincronizaImpresora() :: ID da forma valida = " + formaRec[j],
							3);
					formasValidas[n] = formaRec[j];
					n++;
					pertence = false;
				}
			}
			if (log_Usuario) {
				for (int i = 0; i < pagamentos.length; i++) {
					trataExcecaoMic(null, MensagensPDV.getDescricao(FORMA_N_ENCONTRADA));
					if (pagamentos[i].length() < control.getDisplay().getNumColunas() - 9)
						mensagem = pagamentos[i];
					else
						mensagem =
							pagamentos[i].substring(0, control.getDisplay().getNumColunas() - 9);
					trataExcecaoMic(null, mensagem);
				}
			}
		} else
			formasValidas = formaRec;

		// CMOS receives the accepted aliquot codes, tributacaoValida, the accepted forms and the
		// accepted accumulators, in that order. A CMOS error is reported, and the writes after the
		// failing one are skipped.
		try {
			// Armazena a relacao de aliquotas no CMOS.
			cmos.setCodigosAliquotas(codigosAliquotas);
			cmos.setTributacaoValida(tributacaoValida);
			// Armazena a relacao de formas de pagamentos no CMOS.
			cmos.setFormasValidas(formasValidas);
			// Armazena a relacao de acumuladores no CMOS
			cmos.setAcumuladoresValidos(acumuladoresValidos);
		} catch (ExcecaoNaoLocal enl) {

			com
				.fensaro
				.info
				.transacoes
				.erro
				.TransacaoErroPerifericos
				transacaoErro =
				com
					.fensaro
					.info
					.transacoes
					.erro
					.TransacaoErroPerifericos
					.getTransacao(
					"Erro ocorrido na CMOS",
					enl,
					getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
		}
	}

	private void transfereEventosCmosLog() {
	}

	/**
	 * Shows an error dialog for message key codMsg, looked up through MensagensPDV, using a new
	 * message manager on a new CSIFrame on each call. A null key falls back to ERRO18. When t is
	 * non-null it is then handed to the one-argument trataExcecaoMic, even if showing the dialog
	 * failed, since that failure is only printed.
	 */
	public final void trataExcecaoMic(TransacaoErro t, String codMsg) {
		// Prints the current call stack on every call, which records where the error was reported
		// from.
		new Exception().printStackTrace();
		if (codMsg == null) {
			com
				.fensaro
				.util
				.CSIDebug
				.println(
					"MataBurro :: trataExcecaoMic() :: codigo de mensagem nulo ",
					1);
			codMsg = "ERRO18";
		}

		try {

			ConstantesMB constantes = new ConstantesMB();
			CSIMessageManager m =
				new CSIMessageManager(
					new CSIFrame(),
					constantes.getMsg("URL_IMAGES", ""));

			CSIMessageManager.setUrlBase(constantes.getUrlImagens());
			m.mostraMensagemErro(
				MensagensPDV.getDescricao(codMsg),
				constantes.getMsg("TITULO_ERRO", ""),
				MensagensPDV.getDescricao("OK"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (t != null)
			trataExcecaoMic(t);
	}

	/**
	 * Builds the display text for a failed operation, passes it to trataExcecaoMic as the message,
	 * and always returns -1. For an ExcecaoP2k the message is resolved through Mensagens and a
	 * non-empty complement is appended after ": ". For example, key K with complement "12" gives
	 * the description of K followed by ": 12". For any other throwable, getMessage is passed as it
	 * is.
	 */
	protected final int trataExcecaoProcessamentoOperacao(Throwable e)
		throws ExcecaoNaoLocal {

		com
			.fensaro
			.util
			.CSIDebug
			.println("Excecao:" + e.getClass().getName());

		if (e instanceof ExcecaoP2k) {

			String msgDisplay = "";
			if (((ExcecaoP2k) e).getComplemento() != null
				&& !((ExcecaoP2k) e).getComplemento().equals("")) {
				String complemento = ((ExcecaoP2k) e).getComplemento();

				msgDisplay = ": " + complemento;
			}
			msgDisplay = Mensagens.getDescricao(((ExcecaoP2k) e).getMessage()) + msgDisplay;

			trataExcecaoMic(null, msgDisplay);
		} else {
			trataExcecaoMic(null, e.getMessage());
		}
		return -1;
	}

	protected final boolean trataFuncao(EventoTransicaoEstado eventoPar)
		throws com.fensaro.devices.ExcecaoPerifericos, ExcecaoNaoLocal {

		if (!inicializado)
			return false;

		boolean retornoSuper = super.trataFuncao(eventoPar);

		/** recebe o estado atual..*/
		Estado estadoAtual = getStatus().getEstadoAtual();

		com
			.fensaro
			.util
			.CSIDebug
			.println(
				"MataBurro :: trataFuncao -> Campo Editável ="
					+ ((EstadoPDV) estadoAtual).getMensagemDisplay());

		// After the superclass has handled the function, the wait for the next state-transition
		// event is re-armed on the current state's editable field. Unlike powerOn, the field's
		// value is not cleared here, and when the field is not a CampoCompleto both arguments are
		// null.
		if (estadoAtual instanceof EstadoPDV) {
			try {
				CampoCompleto campo = null;
				JTextField field = null;

				if (getDicionario().getConjuntoCampos().
					getCampo(
						((EstadoPDV) estadoAtual).getMensagemDisplay()) instanceof CampoCompleto) {
					campo =
						(CampoCompleto) getDicionario().getConjuntoCampos().getCampo(
							((EstadoPDV) estadoAtual).getMensagemDisplay());
					field =
						(JTextField)
							Classe.instanceClass(
								((EstadoPDV) estadoAtual).getMascaraDisplay(),
								null);
					field.setText(campo.getValorAtual());
				}

				getGerenciadorEventos().esperaEventoTrasicaoEstado(campo, field);

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return retornoSuper;
	}

	public InterfaceDataSourceGui getInterfaceDataSourceGui() {
		return interfaceDataSourceGui;
	}

	public void setInterfaceDataSourceGui(InterfaceDataSourceGui newInterfaceDataSourceGui) {
		interfaceDataSourceGui = newInterfaceDataSourceGui;
	}

	/**
	 * Cria e exibe, em outra thread, o dialogo de aguarde.
	 */
	public static com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada getDialogoAguarde() {

		String s = "";
		try {

			// Each call builds a new dialog with a 0 to 100 range, the MB39 label and no OK
			// button. If building it fails, the error is printed and the static field keeps
			// whatever it held before.
			dialogoAguarde = new DialogoComProgressBarDesacoplada(null, s, true, new ConstantesMB());
			dialogoAguarde.setTitle(MensagensPDV.getDescricao("TITULO_DIALOGO_AGUARDE"));
			dialogoAguarde.setRotulo(MensagensPDV.getDescricao("MB39"));
			dialogoAguarde.setBotaoOkVisible(false);
			dialogoAguarde.setMaximo(100);
			dialogoAguarde.setMinimo(0);
			dialogoAguarde.invalidate();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// setVisible runs on a new thread so that the caller is not held by it. The caller then
		// pauses for up to 100 ms before receiving the dialog to update or close.
		Thread t = new Thread(new Runnable() {
			public void run() {
				dialogoAguarde.setPosicao(0);
				dialogoAguarde.setVisible(true);
			}
		});

		t.start();
		try {
			synchronized (s) {
				// wait requires holding the monitor of s, hence the synchronized block. It returns
				// after about 100 ms at most or on an interrupt, whose exception is ignored.
				s.wait(100);
			}
		} catch (Exception e) {}

		return dialogoAguarde;
	}

	public com.fensaro.services.internationalization.ParametrosInternacionalizacao getInternacionalizacao() {
		return internacionalizacao;
	}

	public ServicosMataBurro getServicosMataburro() {
		// Created on the first call and reused afterwards.
		if (servicosMataburro == null) {
			servicosMataburro = new ServicosMataBurro();
		}
		return servicosMataburro;
	}

	public void setInternacionalizacao(ParametrosInternacionalizacao parametrosInternacionalizacao) {
		internacionalizacao = parametrosInternacionalizacao;
	}

	public void setServicosMataburro(ServicosMataBurro newServicosMataburro) {
		servicosMataburro = newServicosMataburro;
	}

	public void setTerminouProcessamento(boolean newTerminouProcessamento) {
		terminouProcessamento = newTerminouProcessamento;
	}

	private CSIMessageManager getMessageManager() {
		return messageManager;
	}

	/**
	 * Shows msg in a dialog chosen by tipoMsg, with labels and titles from MensagensPDV. Types 1
	 * and 2 offer only the OK button, types 3 and 4 offer OK and cancel, and type 0 shows msg with
	 * neither title nor labels. The message manager's result is returned; for any other tipoMsg
	 * nothing is shown and 0 is returned.
	 */
	public int mostraMensagemTela(int tipoMsg, String msg) {

		int retorno = 0;
		String titulo = "";

		String labelBtOk = MensagensPDV.getDescricao("BT_OK");
		String labelBtCancel = MensagensPDV.getDescricao("BT_CANCELA");

		// 0 informacao, 1 alerta, 2 erro, 3 confirmacao, 4 pergunta
		switch (tipoMsg) {

			case 0 :
				{
					retorno = getMessageManager().mostraMensagem(msg);
					break;
				}

			case 1 :
				{
					titulo = MensagensPDV.getDescricao("TIT_MSG_ALERTA");
					retorno = getMessageManager().mostraMensagemAlerta(msg, titulo, labelBtOk);
					break;
				}

			case 2 :
				{
					titulo = MensagensPDV.getDescricao("TIT_MSG_ERRO");
					retorno = getMessageManager().mostraMensagemErro(msg, titulo, labelBtOk);
					break;

				}

			case 3 :
				{

					titulo = MensagensPDV.getDescricao("TIT_MSG_CONF");

					retorno =
						getMessageManager().mostraMensagemConfirmacao(
							msg,
							titulo,
							labelBtOk,
							labelBtCancel);
					break;
				}

			case 4 :
				{

					titulo = MensagensPDV.getDescricao("TIT_MSG_PERGUNTA");

					retorno =
						getMessageManager().mostraMensagemPergunta(
							msg,
							titulo,
							labelBtOk,
							labelBtCancel);
					break;
				}

		}

		return retorno;

	}
	/**
	 * Cria e exibe, em outra thread, o dialogo de aguarde com o titulo informado.
	 */
	public static com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada getDialogoAguarde(String titulo) {

		String s = "";
		try {

			// Same steps as the version without arguments, except that the caller's title is used
			// as given, without a lookup, and the cancel button is hidden as well.
			dialogoAguarde = new DialogoComProgressBarDesacoplada(null, s, true, new ConstantesMB());
			dialogoAguarde.setTitle(titulo);
			dialogoAguarde.setRotulo(MensagensPDV.getDescricao("MB39"));
			dialogoAguarde.setBotaoOkVisible(false);
			dialogoAguarde.setBotaoCancelaVisible(false);

			dialogoAguarde.setMaximo(100);
			dialogoAguarde.setMinimo(0);
			dialogoAguarde.invalidate();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Thread t = new Thread(new Runnable() {
			public void run() {
				dialogoAguarde.setPosicao(0);
				dialogoAguarde.setVisible(true);
			}
		});

		t.start();
		try {
			synchronized (s) {
				s.wait(100);
			}
		} catch (Exception e) {}

		return dialogoAguarde;
	}
}
