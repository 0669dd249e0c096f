/*
 * Connects a store server to its Lojas and to its data services, as one shared object made on
 * first use. The constructor takes the shared ControladorDeMensagens. Other collaborators are set
 * later through setters: the configuration, SpSuporteComponentes, SpManutencaoDados, SpLibera and
 * the lot-number controller. Any method that uses one of them fails with a NullPointerException
 * until it is set. instanciaTratadores loads the message handler classes by name, registers them
 * with the message controller and starts a thread on run. instanciarGeradores fills the
 * file-generator fields, and the busca* file methods return null instead of throwing when
 * generation fails or the file is absent.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemCancelamentoPedidoPapaFila;
import com.fensaro.components.sdi.processadorInformacoes.FactoryExportadorDados;
import com.fensaro.components.sdi.processadorInformacoes.IntExportadorDados;
import com.fensaro.components.sp.SpGeradorArquivoEstoque;
import com.fensaro.components.sp.SpGeradorArquivoMeiosPagto;
import com.fensaro.components.sp.SpGeradorArquivoMercadoriasServicos;
import com.fensaro.components.sp.SpGeradorArquivoMovimentoECF;
import com.fensaro.components.sp.SpGeradorArquivoMovimentoPeriodo;
import com.fensaro.components.sp.SpGeradorArquivoRegistrosPAFECF;
import com.fensaro.components.sp.SpGeradorArquivoRelatorioDAV;
import com.fensaro.components.sp.SpGeradorArquivoRequisicoesExternas;
import com.fensaro.components.sp.SpGeradorArquivoVendasIdentCPFCNPJ;
import com.fensaro.components.sp.SpGerenciadorTransacoes;
import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.lotes.IntControladorNumeracaoLote;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.info.mensagens.cupomTroca.MensagemRespostaCupomTroca;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.mensagens.ping.MensagemPingComponente;
import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.info.mensagens.reembolso.MensagemRespostaReembolso;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosEP.ProdutoTiraTeima;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements Runnable so that instanciaTratadores can hand this object to a new Thread. Since the
 * constructor is private, getInstancia is the only way to get an instance.
 */
public class ControleNotificacao implements Runnable {

	/**
	 * Holds the single instance. getInstancia sets it once, under the class lock.
	 */
	private static ControleNotificacao controleNotificacao = null;

	private SpManutencaoDados spManDados;

	/**
	 * Set by instanciarGeradores and setSpGeradorArqMercServ. getSpGeradorArqMercServ does not
	 * read it.
	 */
	private SpGeradorArquivoMercadoriasServicos spGeradorArqMercServ;

	/**
	 * Set only by instanciaArqMercServico. It is kept apart from spGeradorArqMercServ, although
	 * both come from the same getInstance call.
	 */
	private SpGeradorArquivoMercadoriasServicos spGeradorMercServ;

	private ControladorDeMensagens controladorDeMensagens;

	private SpGeradorArquivoMovimentoECF spGeradorArqMovimentoECF;

	private SpGeradorArquivoMeiosPagto spGeradorArqMeiosPagto;

	private SpGeradorArquivoEstoque spGeradorArqEstoque;

	private SpGeradorArquivoRelatorioDAV spGeradorArquivoRelatorioDAV;

	private SpGeradorArquivoMovimentoPeriodo spGeradorArquivoMovimentoPeriodo;

	private SpGeradorArquivoRegistrosPAFECF spGeradorArquivoRegistrosPAFECF;

	private SpGeradorArquivoVendasIdentCPFCNPJ spGeradorArquivoVendasIdentCPFCNPJ;

	private SpGeradorArquivoRequisicoesExternas spGeradorArquivoRequisicoesExternas;

	/**
	 * Prefix for the debug lines printed by buscaMovimentoECF and buscaMovimentoPeriodo.
	 */
	private final static String DEBUG_TEXT = "ControleNotificacao :: ";

	/**
	 * Default value, read and written here only through getTemporizador and setTemporizador.
	 */
	private long temporizador = 18000L;

	/**
	 * One message object shared by every ping. enviaMensagemPing sends this same instance to each
	 * service instead of building a new one.
	 */
	private static final MensagemPingComponente mensagemPing = new MensagemPingComponente();

	/**
	 * Stays null until setConfiguracaoSp is called. getData and instanciaTratadores read it, so
	 * the configuration must be set before them.
	 */
	private ConfSpServers sp = null;

	private IntControladorNumeracaoLote controladorNumeroLote;

	private SpLibera spLibera;

	/**
	 * Default value, exposed here only through its getter and setter.
	 */
	private int tempoMaximoSemComunicacao = 2;

	private SpSuporteComponentes spSuporteComponentes = null;

	/**
	 * Cached exporter. getExpDados creates it from FactoryExportadorDados on first use and reuses
	 * it afterwards.
	 */
	private IntExportadorDados expDados;

	/**
	 * Filled lazily by getSpGerTrans from SpGerenciadorTransacoes.getMyInstance.
	 */
	private SpGerenciadorTransacoes spGerTrans;

	/** Classes dos tratadores de mensagens, carregadas sob demanda. */
	static Class classeTratadorMensagensLote;

	/**
	 * Like every static Class field below, this one is assigned inside the conditional expression
	 * in instanciaTratadores. A second call to that method reuses the cached Class and skips
	 * Class.forName.
	 */
	static Class classeTratadorImediatoMensagensPedido;

	static Class classeTratadorNaoImediatoMensagensInclusaoPedido;

	static Class classeTratadorMensagemRespostaInicioDiaSc;

	static Class classeTratadorTrSinc;

	static Class classeTratadorSerialNumber;

	static Class classeTratadorEstoque;

	static Class classeTratadorCupomTroca;

	static Class classeTratadorReembolso;

	static Class classeTratadorRequisicaoPedido;

	static Class classeTratadorTransacao;

	static Class classeTratadorConsultaServicoComponente;

	static Class classeTratadorDeMensagensSolicitacaoProduto;

	static Class classeTratadorImediatoMensagensStatusCargaBase;

	static Class classeTratadorMensagemStatusCargaDeBaseSp;

	static Class classeTratadorMensagemSolicitacaoCargaDeBaseEpSp;

	static Class classeTratadorMensagemSolicitacaoLiberacaoLote;

	static Class classeTratadorMensagemConsultaVencimentosOff;

	static Class classeTratadorRespostaAtualizacaoVersao;

	static Class classeTratadorMensagemIntegraMSG;

	static Class classeTratadorConsultaStatusOperadorPDV;

	static Class classeTratadorCadastraStatusOperadorPDV;

	static Class classeTratadorMensagemNotificacaoCargaBaseDistribuida;

	static Class classeTratadorLoginAuditoria;

	static Class classeTratadorLimpaPedidosAssincrono;

	static Class classeTratadorLimpaPedidosPapaFilaAssincrono;

	static Class classeTratadorErroMensagemLote;

	static Class classeTratadorErrosMensagensPrioritarias;

	static Class classeTratadorMensagemConsultaEP;

	public SpGeradorArquivoRelatorioDAV getSpGeradorArquivoRelatorioDAV() {
		return spGeradorArquivoRelatorioDAV;
	}

	public void setSpGeradorArquivoRelatorioDAV(SpGeradorArquivoRelatorioDAV spGeradorArquivoRelatorioDAV) {
		this.spGeradorArquivoRelatorioDAV = spGeradorArquivoRelatorioDAV;
	}

	public SpGeradorArquivoMovimentoPeriodo getSpGeradorArquivoMovimentoPeriodo() {
		return spGeradorArquivoMovimentoPeriodo;
	}

	public void setSpGeradorArquivoMovimentoPeriodo(SpGeradorArquivoMovimentoPeriodo spGeradorArquivoMovimentoPeriodo) {
		this.spGeradorArquivoMovimentoPeriodo = spGeradorArquivoMovimentoPeriodo;
	}

	/**
	 * Private, so getInstancia alone creates the object. If the controller lookup throws, the
	 * exception reaches getInstancia and the singleton field stays null, so the next getInstancia
	 * call tries again.
	 */
	private ControleNotificacao() throws ExcecaoErroInstanciacaoControlador {

		ControladorDeMensagens controladorDeMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens();

		this.setControladorDeMensagens(controladorDeMensagens);

	}

	synchronized void atualizaStatusDeRede(ChaveString chaveComponente, boolean online) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
	}

	synchronized void atualizaStatusDoComponente(ChaveString chaveComponente, Status status) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
	}

	/**
	 * Passes the update to the lot-number controller with true as the third argument. Being
	 * synchronized, it runs one at a time with the other synchronized instance methods of this
	 * object.
	 */
	public synchronized void atualizaULAComponente(ChaveString chaveComponente, int ula) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		getControladorNumeroLote().atualizaULA(chaveComponente, ula, true);
	}

	/**
	 * Envia a mensagem para o SP de cada loja informada.
	 * 
	 * @param mensagem Mensagem
	 * @param lojas Vector
	 */
	public void enviaMensagem(Mensagem mensagem, Vector lojas) throws ExcecaoParametroInvalido,
			ExcecaoErroEnvioMensagem {
		// Rejects a null message and a null or empty list of Lojas. The exception text shows the
		// list size, or "nulo" when the list is null.
		if (mensagem == null || lojas == null || lojas.size() <= 0) {
			throw new ExcecaoParametroInvalido("CN001", "Mensagem=" + mensagem + " componentes="
					+ (lojas == null ? "nulo" : "" + lojas.size()));
		}

		// The array keeps the order of the Vector. Every element must be a Loja, or the cast
		// throws ClassCastException, and a null element makes getServico throw. Example: three
		// Lojas give three Servico entries and a single send call.
		Servico[] servicos = new Servico[lojas.size()];

		for (int i = 0; i < lojas.size(); i++) {
			Loja comp = (Loja) lojas.get(i);
			servicos[i] = getServico(comp);
		}
		CSIDebug.println("ControleNotificacao:enviaMensagem- enviando mensagens");
		// One call hands the message and all target services to the controller at once, rather
		// than one call per Loja.
		controladorDeMensagens.enviaMensagem(mensagem, servicos);
		CSIDebug.println("ControleNotificacao:enviaMensagem- mensagens enviadas");
	}

	ConfSpServers getConfiguracaoSp() {
		return sp;
	}

	Data getData() {
		// The movement date comes from the status inside the configuration. It throws
		// NullPointerException if setConfiguracaoSp was never called.
		Data data = getConfiguracaoSp().getStatus().getDataMovimento();
		return data;
	}

	/*
	 * Obtem data de movimento para os componentes que estão na mesma data da
	 * sp ou para componentes que estão um dia antes
	 */
	Data getData(boolean hoje) {
		// With hoje true, the movement date is returned unchanged. With hoje false, one day is
		// added: a movement date of the 10th gives the 11th.
		Data data = getData();
		if (!hoje)
			data = data.somaDias(1);
		return data;
	}

	/**
	 * Retorna a única instância desta classe (singleton).
	 * 
	 * @return ControleNotificacao
	 */
	public static synchronized ControleNotificacao getInstancia() throws ExcecaoErroInstanciacaoControlador {
		// Lazy creation under the class lock, so two threads calling at once cannot build two
		// instances.
		if (controleNotificacao == null) {
			controleNotificacao = new ControleNotificacao();
		}
		return controleNotificacao;
	}

	private SpLibera getSpLibera() {
		return spLibera;
	}

	public SpManutencaoDados getSpManutencaoDados() {
		return spManDados;
	}

	public int getTempoMaximoSemComunicacao() {
		return tempoMaximoSemComunicacao;
	}

	public long getTemporizador() {
		return temporizador;
	}

	/**
	 * Delegates to the lot-number controller, passing hoje through unchanged.
	 */
	int getULAComponente(ChaveString loja, boolean hoje) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return getControladorNumeroLote().getULA(loja, hoje);
	}

	/**
	 * Must run after setConfiguracaoSp, because the configuration is handed to the log manager
	 * first. Each call registers the handlers again and starts one more thread.
	 */
	public void instanciaTratadores() throws ExcecaoMensagemJaPossuiTratador, ExcecaoErroInstanciacaoControlador,
			ExcecaoTipoMensagemInvalido {
		// The log manager gets the configuration and a new ConcentradorCadastrosP2K before any
		// handler is instantiated. A null configuration is passed on as is.
		GerenciadorLogTransacaoComunicacao.getInstancia().setSp(getConfiguracaoSp());
		GerenciadorLogTransacaoComunicacao.getInstancia().setConcentrador(new ConcentradorCadastrosP2K());

		// The pattern for every handler below: load the Class once through carregaClasse, cache it
		// in its static field, then build it through instanciaTratadorMensagem. A class that
		// cannot be found throws NoClassDefFoundError out of this method before anything is
		// registered. A class that loads but fails to instantiate yields null instead.
		TratadorDeMensagens tratadorMensagensLote = instanciaTratadorMensagem((classeTratadorMensagensLote == null) ? ControleNotificacao
				.classeTratadorMensagensLote = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagensLote")
				: ControleNotificacao.classeTratadorMensagensLote);

		TratadorDeMensagens tratadorImediatoMensagensPedido = instanciaTratadorMensagem((classeTratadorImediatoMensagensPedido == null) ? ControleNotificacao
				.classeTratadorImediatoMensagensPedido = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorImediatoMensagensPedido")
				: ControleNotificacao.classeTratadorImediatoMensagensPedido);

		TratadorDeMensagens tratadorNaoImediatoMensagensInclusaoPedido = instanciaTratadorMensagem((classeTratadorNaoImediatoMensagensInclusaoPedido == null) ? ControleNotificacao
				.classeTratadorNaoImediatoMensagensInclusaoPedido = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorNaoImediatoMensagensInclusaoPedido")
				: ControleNotificacao.classeTratadorNaoImediatoMensagensInclusaoPedido);

		TratadorDeMensagens tratadorMensagemRespostaInicioDiaSc = instanciaTratadorMensagem((classeTratadorMensagemRespostaInicioDiaSc == null) ? ControleNotificacao
				.classeTratadorMensagemRespostaInicioDiaSc = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemRespostaInicioDiaSc")
				: ControleNotificacao.classeTratadorMensagemRespostaInicioDiaSc);

		TratadorDeMensagens tratadorTrSinc = instanciaTratadorMensagem((classeTratadorTrSinc == null) ? ControleNotificacao.classeTratadorTrSinc = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorTrSinc")
				: ControleNotificacao.classeTratadorTrSinc);

		TratadorDeMensagens tratadorSerialNumber = instanciaTratadorMensagem((classeTratadorSerialNumber == null) ? ControleNotificacao.classeTratadorSerialNumber = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorSerialNumber")
				: ControleNotificacao.classeTratadorSerialNumber);

		TratadorDeMensagens tratadorEstoque = instanciaTratadorMensagem((classeTratadorEstoque == null) ? ControleNotificacao.classeTratadorEstoque = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorEstoque")
				: ControleNotificacao.classeTratadorEstoque);

		TratadorDeMensagens tratadorCupomTroca = instanciaTratadorMensagem((classeTratadorCupomTroca == null) ? ControleNotificacao.classeTratadorCupomTroca = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorCupomTroca")
				: ControleNotificacao.classeTratadorCupomTroca);

		TratadorDeMensagens tratadorReembolso = instanciaTratadorMensagem((classeTratadorReembolso == null) ? ControleNotificacao.classeTratadorReembolso = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorReembolso")
				: ControleNotificacao.classeTratadorReembolso);

		TratadorDeMensagens tratadorRequisicaoPedido = instanciaTratadorMensagem((classeTratadorRequisicaoPedido == null) ? ControleNotificacao.classeTratadorRequisicaoPedido = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorRequisicaoPedido")
				: ControleNotificacao.classeTratadorRequisicaoPedido);

		TratadorDeMensagens tratadorTransacao = instanciaTratadorMensagem((classeTratadorTransacao == null) ? ControleNotificacao.classeTratadorTransacao = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorTransacao")
				: ControleNotificacao.classeTratadorTransacao);

		TratadorDeMensagens tratadorConsultaServicoComponente = instanciaTratadorMensagem((classeTratadorConsultaServicoComponente == null) ? ControleNotificacao.classeTratadorConsultaServicoComponente = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorConsultaServicoComponente")
				: ControleNotificacao.classeTratadorConsultaServicoComponente);

		TratadorDeMensagens tratadorDeMensagensSolicitacaoProduto = instanciaTratadorMensagem((classeTratadorDeMensagensSolicitacaoProduto == null) ? ControleNotificacao.classeTratadorDeMensagensSolicitacaoProduto = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorDeMensagensSolicitacaoProduto")
				: ControleNotificacao.classeTratadorDeMensagensSolicitacaoProduto);

		TratadorDeMensagens tratadorImediatoMensagensStatusCargaBase = instanciaTratadorMensagem((classeTratadorImediatoMensagensStatusCargaBase == null) ? ControleNotificacao.classeTratadorImediatoMensagensStatusCargaBase = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorImediatoMensagensStatusCargaBase")
				: ControleNotificacao.classeTratadorImediatoMensagensStatusCargaBase);

		TratadorDeMensagens tratadorMensagemStatusCargaDeBaseSp = instanciaTratadorMensagem((classeTratadorMensagemStatusCargaDeBaseSp == null) ? ControleNotificacao.classeTratadorMensagemStatusCargaDeBaseSp = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemStatusCargaDeBaseSp")
				: ControleNotificacao.classeTratadorMensagemStatusCargaDeBaseSp);

		TratadorDeMensagens tratadorMensagemSolicitacaoCargaDeBaseEpSp = instanciaTratadorMensagem((classeTratadorMensagemSolicitacaoCargaDeBaseEpSp == null) ? ControleNotificacao.classeTratadorMensagemSolicitacaoCargaDeBaseEpSp = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemSolicitacaoCargaDeBaseEpSp")
				: ControleNotificacao.classeTratadorMensagemSolicitacaoCargaDeBaseEpSp);

		TratadorDeMensagens tratadorMensagemSolicitacaoLiberacaoLote = instanciaTratadorMensagem((classeTratadorMensagemSolicitacaoLiberacaoLote == null) ? ControleNotificacao.classeTratadorMensagemSolicitacaoLiberacaoLote = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemSolicitacaoLiberacaoLote")
				: ControleNotificacao.classeTratadorMensagemSolicitacaoLiberacaoLote);

		TratadorDeMensagens tratadorMensagemConsultaVencimentosOff = instanciaTratadorMensagem((classeTratadorMensagemConsultaVencimentosOff == null) ? ControleNotificacao.classeTratadorMensagemConsultaVencimentosOff = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemConsultaVencimentosOff")
				: ControleNotificacao.classeTratadorMensagemConsultaVencimentosOff);

		TratadorDeMensagens tratadorRespostaAtualizacaoVersao = instanciaTratadorMensagem((classeTratadorRespostaAtualizacaoVersao == null) ? ControleNotificacao.classeTratadorRespostaAtualizacaoVersao = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorRespostaAtualizacaoVersao")
				: ControleNotificacao.classeTratadorRespostaAtualizacaoVersao);

		// This handler and the next ones load classes from packages outside controleNotificacao.
		// The class names must match the deployed classes exactly, or loading aborts the method.
		TratadorDeMensagens tratadorMensagemIntegraMSG = instanciaTratadorMensagem((classeTratadorMensagemIntegraMSG == null) ? ControleNotificacao.classeTratadorMensagemIntegraMSG = carregaClasse("com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemIntegraMSG")
				: ControleNotificacao.classeTratadorMensagemIntegraMSG);

		TratadorDeMensagens tratadorConsultaStatusOperadorPDV = instanciaTratadorMensagem((classeTratadorConsultaStatusOperadorPDV == null) ? ControleNotificacao.classeTratadorConsultaStatusOperadorPDV = carregaClasse("com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaStatusOperadorPDV")
				: ControleNotificacao.classeTratadorConsultaStatusOperadorPDV);

		TratadorDeMensagens tratadorCadastraStatusOperadorPDV = instanciaTratadorMensagem((classeTratadorCadastraStatusOperadorPDV == null) ? ControleNotificacao.classeTratadorCadastraStatusOperadorPDV = carregaClasse("com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorCadastraStatusOperadorPDV")
				: ControleNotificacao.classeTratadorCadastraStatusOperadorPDV);

		TratadorDeMensagens tratadorMensagemNotificacaoCargaBaseDistribuida = instanciaTratadorMensagem((classeTratadorMensagemNotificacaoCargaBaseDistribuida == null) ? ControleNotificacao.classeTratadorMensagemNotificacaoCargaBaseDistribuida = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemNotificacaoCargaBaseDistribuida")
				: ControleNotificacao.classeTratadorMensagemNotificacaoCargaBaseDistribuida);

		// Built with new instead of reflection, so no Class is cached for it. A failure in its
		// constructor propagates instead of turning into null.
		TratadorMensagemCancelamentoPedidoPapaFila trataMsgCancelamentoPapaFila = new TratadorMensagemCancelamentoPedidoPapaFila();

		TratadorDeMensagens trataMsgLoginAuditoria = instanciaTratadorMensagem((classeTratadorLoginAuditoria == null) ? ControleNotificacao.classeTratadorLoginAuditoria = carregaClasse("com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorLoginAuditoria")
				: ControleNotificacao.classeTratadorLoginAuditoria);

		TratadorDeMensagens trataMsgLimpaPedidosAssincrono = instanciaTratadorMensagem((classeTratadorLimpaPedidosAssincrono == null) ? ControleNotificacao.classeTratadorLimpaPedidosAssincrono = carregaClasse("com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorLimpaPedidosAssincrono")
				: ControleNotificacao.classeTratadorLimpaPedidosAssincrono);

		TratadorDeMensagens trataMsgLimpaPapaFila = instanciaTratadorMensagem((classeTratadorLimpaPedidosPapaFilaAssincrono == null) ? ControleNotificacao.classeTratadorLimpaPedidosPapaFilaAssincrono = carregaClasse("com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorLimpaPedidosPapaFilaAssincrono")
				: ControleNotificacao.classeTratadorLimpaPedidosPapaFilaAssincrono);

		// Error handlers use instanciaTratadorErro, which also returns null when instantiation
		// fails.
		TratadorDeErrosDeMensagens tratadorErroMensagemLote = instanciaTratadorErro((classeTratadorErroMensagemLote == null) ? ControleNotificacao.classeTratadorErroMensagemLote = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorErroMensagemLote")
				: ControleNotificacao.classeTratadorErroMensagemLote);

		TratadorDeErrosDeMensagens tratadorErroMensagemPrioritarias = instanciaTratadorErro((classeTratadorErrosMensagensPrioritarias == null) ? ControleNotificacao.classeTratadorErrosMensagensPrioritarias = carregaClasse("com.fensaro.components.sc.tratadoresErro.TratadorErrosMensagensPrioritarias")
				: ControleNotificacao.classeTratadorErrosMensagensPrioritarias);

		CSIDebug.println("EP :: Vou incluir a instancia do TratadorMensagemConsultaEP.");
		TratadorDeMensagens tratadorMensagemConsultaEP = instanciaTratadorMensagem((classeTratadorMensagemConsultaEP == null) ? ControleNotificacao.classeTratadorMensagemConsultaEP = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorMensagemConsultaEP")
				: ControleNotificacao.classeTratadorMensagemConsultaEP);

		// Registers all message handlers and both error handlers in one call. A handler whose
		// instantiation failed appears in the array as null.
		ControladorDeMensagens.getInstanciaControladorDeMensagens(new TratadorDeMensagens[] {
				tratadorMensagensLote, tratadorImediatoMensagensPedido,
				tratadorNaoImediatoMensagensInclusaoPedido, tratadorMensagemRespostaInicioDiaSc,
				tratadorTrSinc, tratadorSerialNumber, tratadorEstoque, tratadorCupomTroca,
				tratadorReembolso, tratadorRequisicaoPedido, tratadorTransacao,
				tratadorConsultaServicoComponente, tratadorDeMensagensSolicitacaoProduto,
				tratadorImediatoMensagensStatusCargaBase, tratadorMensagemStatusCargaDeBaseSp,
				tratadorMensagemSolicitacaoCargaDeBaseEpSp,
				tratadorMensagemSolicitacaoLiberacaoLote, tratadorMensagemConsultaVencimentosOff,
				tratadorRespostaAtualizacaoVersao, tratadorMensagemIntegraMSG,
				tratadorConsultaStatusOperadorPDV, tratadorCadastraStatusOperadorPDV,
				tratadorMensagemNotificacaoCargaBaseDistribuida, trataMsgCancelamentoPapaFila,
				trataMsgLoginAuditoria, tratadorMensagemConsultaEP,
				trataMsgLimpaPedidosAssincrono, trataMsgLimpaPapaFila },
				new TratadorDeErrosDeMensagens[] {tratadorErroMensagemLote,
						tratadorErroMensagemPrioritarias});

		// The thread is started only after registration completes, and it runs this object's run
		// method.
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Reflection requires a public no-argument constructor. Throwable is caught, so constructor
	 * errors and a ClassCastException for a class that is not a TratadorDeMensagens are only
	 * logged at level 3, and the method returns null. A null Class also returns null.
	 */
	private TratadorDeMensagens instanciaTratadorMensagem(Class clazz) {
		TratadorDeMensagens tratador = null;
		if (clazz != null)
			try {
				tratador = (TratadorDeMensagens) clazz.newInstance();
			} catch (Throwable t) {
				CSIDebug.println("ControleNotificacao -> instanciaTratadores -> erro instanciando " + clazz, 3);
				CSIDebug.println(t);
			}
		return tratador;
	}

	/**
	 * Same flow as instanciaTratadorMensagem, but casts to TratadorDeErrosDeMensagens.
	 */
	private TratadorDeErrosDeMensagens instanciaTratadorErro(Class clazz) {
		TratadorDeErrosDeMensagens tratador = null;
		if (clazz != null)
			try {
				tratador = (TratadorDeErrosDeMensagens) clazz.newInstance();
			} catch (Throwable t) {
				CSIDebug.println("ControleNotificacao -> instanciaTratadores -> erro instanciando " + clazz, 3);
				CSIDebug.println(t);
			}
		return tratador;
	}

	/** Executa a sincronização da loja em uma thread separada. */
	synchronized void realizaSincronizacao(final ChaveString chaveLoja) {
		// The lock is held only while the thread is created and started. The synchronization
		// itself runs outside it, so several synchronizations for different Lojas can overlap.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					CSIDebug.println("ControleNotificacao -> realizaSincronizacao -> realiza sincronizacao do compo(" + chaveLoja + ")", 3);
					// Requires setSpLibera to have been called. A NullPointerException or any
					// other unchecked exception is not caught by these handlers and ends the
					// thread.
					getSpLibera().realizaSincronizacao(chaveLoja);
					CSIDebug.println("ControleNotificacao -> realizaSincronizacao > realiza sincronizacao do compo(" + chaveLoja + ") OK", 3);
				} catch (ExcecaoErroCAD e) {
					CSIDebug.println("ControleNotificacao -> realizaSincronizacao -> excecao erro cad", 3);
					e.printStackTrace();
					try {
						// A CAD error is recorded as a database error transaction. If building or
						// saving that record fails, the failure is dropped and the thread simply
						// ends.
						TransacaoErro transacao = GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroBD(e);
						GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoErroProcessamento(
								transacao);
					} catch (Exception erroLog) {
						// Ignorado: falha ao registrar o erro
					}
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println("ControleNotificacao -> realizaSincronizacao -> excecao mapeamento bancos", 3);
					e.printStackTrace();
					try {
						// A non-local exception is recorded as a communication error transaction,
						// the same as an ExcecaoObjetoInexistente below.
						TransacaoErro transacao = GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroComunicacao(
								e);
						GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoErroProcessamento(
								transacao);
					} catch (Exception erroLog) {
						// Ignorado: falha ao registrar o erro
					}
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("ControleNotificacao -> realizaSincronizacao -> excecao objeto inexistente", 3);
					e.printStackTrace();
					try {
						TransacaoErro transacao = GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroComunicacao(
								e);
						GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoErroProcessamento(
								transacao);
					} catch (Exception erroLog) {
						// Ignorado: falha ao registrar o erro
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * The thread started by instanciaTratadores runs this. It prints one debug line and returns,
	 * so the thread ends right away.
	 */
	public void run() {
		// Início do thread para ping
		CSIDebug.println("ControleNotificacao:run-thread de ping inicio ");

	}

	public void setConfiguracaoSp(ConfSpServers newSp) {
		sp = newSp;
	}

	public void setControladorDeMensagens(ControladorDeMensagens newControladorDeMensagens) {
		controladorDeMensagens = newControladorDeMensagens;
	}

	public void setSpLibera(SpLibera newSpLibera) {
		spLibera = newSpLibera;
	}

	public void setSpManutencaoDados(SpManutencaoDados pSpManDados) {
		spManDados = pSpManDados;
	}

	public void setTempoMaximoSemComunicacao(int newTempoMaximoSemComunicacao) {
		tempoMaximoSemComunicacao = newTempoMaximoSemComunicacao;
	}

	public void setTemporizador(long newTemporizador) {
		temporizador = newTemporizador;
	}

	/**
	 * @param chaveLoja ChaveString
	 * @return Loja
	 */
	public Loja buscaLoja(ChaveString chaveLoja) throws ExcecaoObjetoInexistente {
		// Delegates to SpSuporteComponentes, which must be set beforehand.
		return getSpSuporteComponentes().buscaLoja(chaveLoja);
	}

	/**
	 * Busca a loja cujo IP e porta do SP correspondem ao serviço informado.
	 * 
	 * @param servico Servico
	 * @return Loja
	 */
	Loja buscaLoja(Servico servico) throws ExcecaoObjetoInexistente {
		// Scans every Loja in order and returns the first one whose SP IP and port match the
		// service.
		Enumeration enumeracao = getSpSuporteComponentes().buscaTodasLojas();

		while (enumeracao.hasMoreElements()) {
			Loja comp = (Loja) enumeracao.nextElement();
			if (comp != null) {
				String host = comp.getNumeroIPSPLoja();
				// The port is turned into text by concatenation, so port 8080 becomes "8080". It
				// is then compared case-insensitively with the service identifier.
				String porta = "" + comp.getPortaSPLoja();
				try {
					// A Loja whose IP is rejected by Host is skipped, and the scan goes on.
					Host host1 = new Host(host);
					if (servico.getHost().equals(host1)
							&& servico.getIdentificadorServico().equalsIgnoreCase(porta))
						return comp;
				} catch (ExcecaoParametroInvalido e) {
					// Não faz nada
					}
			}
		}
		// Reached only when no Loja matched. The service text goes into the exception.
		throw new ExcecaoObjetoInexistente("COMP013", servico.toString(), "");
	}

	/**
	 * @param servico Servico
	 * @return Mensagem
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoErroEnvioMensagem
	 */
	private Mensagem enviaMensagemPing(Servico servico) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

		// A null service is rejected before anything is sent.
		if (servico == null) {
			throw new ExcecaoParametroInvalido("CN001", servico == null ? "null" : servico.toString());
		}

		// Immediate send: the reply Mensagem from the target service is returned.
		return controladorDeMensagens.enviaMensagemImediata(mensagemPing, servico);
	}

	/**
	 * @param mensagem Mensagem
	 * @param loja Loja
	 * @return Mensagem
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoErroEnvioMensagem
	 */
	public Mensagem enviaMensagemSincrona(Mensagem mensagem, Loja loja) throws ExcecaoParametroInvalido,
			ExcecaoErroEnvioMensagem {
		// Throws here only when both arguments are null. A null Loja alone reaches getServico,
		// which throws its own ExcecaoParametroInvalido, and a null message with a Loja goes on to
		// the controller.
		if (mensagem == null && loja == null) {
			throw new ExcecaoParametroInvalido("CN001", "Mensagem=" + mensagem + " loja=" + (loja == null ? "null" : "" + loja));
		}
		return controladorDeMensagens.enviaMensagemImediata(mensagem, getServico(loja));
	}

	/**
	 * Monta o serviço a partir do IP e da porta do SP da loja.
	 * 
	 * @param loja Loja
	 * @return Servico
	 */
	Servico getServico(Loja loja) throws ExcecaoParametroInvalido {
		// The Servico is built from the Loja's SP IP address and its port as text. Host may reject
		// the address with ExcecaoParametroInvalido.
		if (loja != null) {
			String endereco = loja.getNumeroIPSPLoja();
			Servico servico = new Servico(new Host(endereco), "" + loja.getPortaSPLoja());
			return servico;
		}
		throw new ExcecaoParametroInvalido("CN001", "loja=" + (loja == null ? "null" : "" + loja));
	}

	/**
	 * @return boolean
	 */
	boolean isOnline(Servico servico) throws ExcecaoObjetoInexistente {
		return false;
	}

	/**
	 * @param loja Loja
	 */
	void ping(Loja loja) {
		// The reply is discarded. Send errors are ignored without a trace, while any other
		// exception, such as a null Loja in getServico, is printed.
		try {
			Servico servico = getServico(loja);
			try {
				enviaMensagemPing(servico);
			} catch (ExcecaoErroEnvioMensagem e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param loja ChaveString
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	void atualizaDataMovimentoLoja(ChaveString loja, Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Delegates to SpSuporteComponentes, passing the new date for that Loja.
		getSpSuporteComponentes().atualizaDataMovimentoLoja(loja, data);
	}

	/**
	 * @return SpSuporteComponentes
	 */
	private SpSuporteComponentes getSpSuporteComponentes() {
		return spSuporteComponentes;
	}

	/**
	 * @param newSpSuporteComponentes SpSuporteComponentes
	 */
	public void setSpSuporteComponentes(SpSuporteComponentes newSpSuporteComponentes) {
		spSuporteComponentes = newSpSuporteComponentes;
	}

	/**
	 * @param transacao Transacao
	 */
	public void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		// Goes through getSpGerTrans, so the transaction manager is fetched on first use. A
		// duplicate transaction surfaces as ExcecaoObjetoJaExistente.
		getSpGerTrans().insereTransacao(transacao);
	}

	/**
	 * @return SpGerenciadorTransacoes
	 */
	public SpGerenciadorTransacoes getSpGerTrans() {
		// Lazy fetch without synchronization. The instance from getMyInstance is cached after the
		// first call.
		if (spGerTrans == null) {
			spGerTrans = SpGerenciadorTransacoes.getMyInstance();
		}
		return spGerTrans;
	}

	public void inicializaUpload() throws ExcecaoErroInstanciacaoControlador {
		try {
			// Hands the exporter and the configuration to the transaction manager. An ExcecaoLocal
			// from the factory or from initialization is rethrown as
			// ExcecaoErroInstanciacaoControlador with the same code.
			getSpGerTrans().inicializaServico(getExpDados(), getConfiguracaoSp());
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroInstanciacaoControlador(e.getCodigo(), e);
		}
	}

	/**
	 * @return IntExportadorDados
	 */
	private IntExportadorDados getExpDados() throws ExcecaoLocal {
		// Only the first call asks the factory. If the factory throws, the field stays null and
		// the next call tries again.
		if (expDados == null) {
			expDados = FactoryExportadorDados.getExportadorDados();
		}
		return expDados;
	}

	/**
	 * Busca todas as lojas cujo IP e porta do SP correspondem ao serviço informado.
	 * 
	 * @param servico Servico
	 * @return Vector
	 * @throws ExcecaoObjetoInexistente
	 */
	Vector buscaTodasLojas(Servico servico) throws ExcecaoObjetoInexistente {
		// Same matching as buscaLoja(Servico), but it collects every match instead of the first.
		// Example: two Lojas sharing one SP IP and port both come back in the Vector.
		Enumeration enumeracao = getSpSuporteComponentes().buscaTodasLojas();

		Vector lojas = new Vector();
		while (enumeracao.hasMoreElements()) {
			Loja comp = (Loja) enumeracao.nextElement();
			if (comp != null) {
				String host = comp.getNumeroIPSPLoja();
				String porta = "" + comp.getPortaSPLoja();
				try {
					Host host1 = new Host(host);
					if (servico.getHost().equals(host1)
							&& servico.getIdentificadorServico().equalsIgnoreCase(porta))
						lojas.add(comp);
				} catch (ExcecaoParametroInvalido e) {
					// Não faz nada
					}
			}
		}
		// An empty result is never returned. With no match, the method throws
		// ExcecaoObjetoInexistente instead.
		if (lojas.size() > 0) {
			return lojas;
		}
		throw new ExcecaoObjetoInexistente("COMP013", servico.toString(), "");
	}

	public MensagemRespostaCupomTroca buscaSaldoCupomTroca(MensagemCupomTroca msg)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoErroConexao, ExcecaoErroLeitura {
		// Delegates to SpManutencaoDados, which must be set beforehand. The same holds for
		// buscaStatusReembolso, buscaStatusEstoque and buscaStatusSerialNumber.
		return getSpManutencaoDados().buscaSaldoCupomTroca(msg);
	}

	public MensagemRespostaReembolso buscaStatusReembolso(MensagemReembolso msg)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoErroConexao, ExcecaoErroLeitura {
		return getSpManutencaoDados().buscaStatusReembolso(msg);
	}

	/**
	 * @param chaveTransacao
	 * @return Transacao
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public Transacao buscaTransacao(ChaveTransacao chaveTransacao) throws ExcecaoObjetoInexistente,
			ExcecaoCADFatal {
		// Delegates to SpSuporteComponentes. A missing transaction surfaces as
		// ExcecaoObjetoInexistente.
		return getSpSuporteComponentes().buscaTransacao(chaveTransacao);
	}

	/*
	 * Busca Status Estoque
	 */
	public MensagemRespostaEstoque buscaStatusEstoque(MensagemEstoque msg) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoErroConexao, ExcecaoErroLeitura {
		MensagemRespostaEstoque retorno = getSpManutencaoDados().buscaStatusEstoque(msg);
		return retorno;
	}

	/*
	 * Busca Status Serial Number
	 */
	public MensagemRespostaSerialNumber buscaStatusSerialNumber(MensagemSerialNumber msg)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoErroConexao, ExcecaoErroLeitura {
		MensagemRespostaSerialNumber retorno = getSpManutencaoDados().buscaStatusSerialNumber(msg);
		return retorno;
	}

	public IntControladorNumeracaoLote getControladorNumeroLote() {
		return controladorNumeroLote;
	}

	public void setControladorNumeroLote(IntControladorNumeracaoLote newControladorNumeroLote) {
		controladorNumeroLote = newControladorNumeroLote;
	}

	public ConfComponente buscaComponenteLoja(String loja, String componente)
			throws ExcecaoObjetoInexistente, ExcecaoCADFatal {
		// Delegates the lookup of one component of one Loja to SpSuporteComponentes.
		return getSpSuporteComponentes().buscaComponenteLoja(loja, componente);
	}

	protected Produto buscaProduto(CodAutomacao codigo, String loja) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		// Uses the injected SpManutencaoDados instance, unlike buscaPrecoVendaCatFiscal.
		return getSpManutencaoDados().buscaProdutoComponente(codigo, loja);
	}

	public DevolucaoMercadorias buscaDevolucao(ChaveDevolucaoMercadorias chave)
			throws ExcecaoObjetoInexistente, ExcecaoCADFatal {
		return getSpSuporteComponentes().buscaDevolucao(chave);
	}

	public String buscaSequencialDevolucao(String loja) throws ExcecaoCADFatal {
		return getSpSuporteComponentes().buscaSequencialDevolucao(loja);
	}

	protected Object[] buscaPrecoVendaCatFiscal(CodAutomacao codigo, String loja)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Calls a static method on the SpManutencaoDados class, so it works even when
		// setSpManutencaoDados was never called.
		return SpManutencaoDados.buscaPrecoVendaCatFiscal(codigo, loja);
	}

	void newMethod() {}

	protected Produto buscaProdutoCodExterno(String codigo, String loja)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return getSpManutencaoDados().buscaProdutoCodExterno(codigo, loja);
	}

	protected ProdutoTiraTeima buscaProdutoTiraTeima(String codigo, String loja)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return getSpManutencaoDados().buscaProdutoTiraTeima(codigo, loja);
	}

	public File buscaTabelaEstoque(String loja, List codigosProdutos, List descricoesProdutos) {
		try {
			// The generator writes the file first, then reports its path. Only an existing file is
			// returned. Any exception, including a generator that was never set, gives null, so
			// callers cannot tell failure from a missing file.
			getSpGeradorArqEstoque().geraArquivoEstoque(loja, codigosProdutos, descricoesProdutos);
			String arquivo = getSpGeradorArqEstoque().getArquivo();
			File f = new File(arquivo);
			if (!f.exists())
				return null;
			else
				return f;
		} catch (Exception e) {
			return null;
		}
	}

	protected File buscaTabelaDAV(String loja, String componente, String dataInicio, String dataFinal, String numeroFabricacao, String mfAdicional, String tipoECF, String marcaECF, String modeloECF) {
		try {

			// The DAV generator receives the dates before the component, an argument order
			// different from this method's own parameters.
			getSpGeradorArquivoRelatorioDAV().geraArquivoDAV(loja, dataInicio, dataFinal, componente, numeroFabricacao, mfAdicional, tipoECF, marcaECF, modeloECF);

			SpGeradorArquivoRelatorioDAV geradorArquivoRelatorioDAV = getSpGeradorArquivoRelatorioDAV();
			String arquivo = geradorArquivoRelatorioDAV.getArquivo();
			File f = new File(arquivo);
			if (!f.exists())
				return null;
			else
				return f;
		} catch (Exception e) {
			return null;
		}
	}

	protected Collection buscaRelatorioDAV(String loja, String componente, String dataInicio, String dataFinal, String numeroFabricacao, String mfAdicional, String tipoECF, String marcaECF, String modeloECF) {
		Collection dados = null;
		try {

			// Returns the generator's collection as is. Any exception gives null.
			dados = getSpGeradorArquivoRelatorioDAV().geraRelatorioDAV(loja, dataInicio, dataFinal, componente, numeroFabricacao, mfAdicional, tipoECF, marcaECF, modeloECF);

			return dados;
		} catch (Exception e) {
			return null;
		}

	}

	public void instanciaArqMercServico() {
		try {
			// Sets spGeradorMercServ, then stores the same generator in the singleton's
			// spGeradorArqMercServ through getInstancia. Errors are only logged.
			spGeradorMercServ = SpGeradorArquivoMercadoriasServicos.getInstance();
			getInstancia().setSpGeradorArqMercServ(spGeradorMercServ);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	public void instanciarGeradores() {
		// The generators are fetched in sequence. An exception stops the rest, so if
		// SpGeradorArquivoMovimentoECF.getInstance fails, the estoque, DAV, periodo and PAFECF
		// fields stay null. The error is only logged.
		try {
			// Instancia geradores
			spGeradorArqMercServ = SpGeradorArquivoMercadoriasServicos.getInstance();
			getInstancia().setSpGeradorArqMercServ(spGeradorArqMercServ);

			spGeradorArqMovimentoECF = SpGeradorArquivoMovimentoECF.getInstance();
			getInstancia().setSpGeradorArqMovimentoECF(spGeradorArqMovimentoECF);

			spGeradorArqMeiosPagto = SpGeradorArquivoMeiosPagto.getInstance();
			getInstancia().setSpGeradorArqMeiosPagto(spGeradorArqMeiosPagto);

			// The stock generator is stored directly in the field, with no call to its setter
			// through getInstancia.
			spGeradorArqEstoque = SpGeradorArquivoEstoque.getInstance();
			spGeradorArquivoRelatorioDAV = SpGeradorArquivoRelatorioDAV.getInstance();
			getInstancia().setSpGeradorArquivoRelatorioDAV(spGeradorArquivoRelatorioDAV);

			spGeradorArquivoMovimentoPeriodo = SpGeradorArquivoMovimentoPeriodo.getInstance();
			getInstancia().setSpGeradorArquivoMovimentoPeriodo(spGeradorArquivoMovimentoPeriodo);

			spGeradorArquivoRegistrosPAFECF = SpGeradorArquivoRegistrosPAFECF.getInstance();
			getInstancia().setSpGeradorArquivoRegistrosPAFECF(spGeradorArquivoRegistrosPAFECF);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

	}

	protected File buscaTabelaMercServ(String loja) {
		try {
			// getSpGeradorArqMercServ is called twice, and each call goes back to getInstance. The
			// path is read only after generation, and null is returned if no file exists.
			getSpGeradorArqMercServ().geraArquivo(loja);
			String arquivo = getSpGeradorArqMercServ().getArquivo();
			File f = new File(arquivo);
			if (!f.exists())
				return null;
			else
				return f;
		} catch (Exception e) {
			return null;
		}
	}

	protected File buscaMovimentoECF(String loja, String componente, Data dataInicio, Data dataFim,
			boolean isFechamentoZ, String md5) {
		File retorno = null;

		try {
			// The generator returns the path of the file it produced. A null path is logged and
			// leads to a null result. Exceptions are logged and also give null.
			String arquivo = getSpGeradorArqMovimentoECF().geraArquivos(loja, componente, dataInicio, dataFim,
					isFechamentoZ, md5);
			CSIDebug.println(DEBUG_TEXT + "buscaMovimentoECF() :: arquivo " + arquivo);
			if (arquivo != null) {
				retorno = new File(arquivo);
			} else {
				CSIDebug.println(DEBUG_TEXT
						+ "buscaMovimentoECF :: Nao foi gerado nenhum arquivo!");
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return retorno;
	}

	/**
	 * Returns the generator's current path without generating anything. Configuration and local
	 * errors are printed and give null.
	 */
	protected String getArquivoTabelaMercadoriasServicos() {
		String arquivo;
		try {
			arquivo = getSpGeradorArqMercServ().getArquivo();
			return arquivo;
		} catch (ExcecaoConfiguracaoInvalida e) {
			e.printStackTrace();
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns whatever getInstance yields on each call. The spGeradorArqMercServ field is not read
	 * here.
	 */
	public SpGeradorArquivoMercadoriasServicos getSpGeradorArqMercServ() throws ExcecaoConfiguracaoInvalida,
			ExcecaoLocal {
		return SpGeradorArquivoMercadoriasServicos.getInstance();
	}

	public void setSpGeradorArqMercServ(SpGeradorArquivoMercadoriasServicos spGeradorArqMercServ) {
		this.spGeradorArqMercServ = spGeradorArqMercServ;
	}

	public SpGeradorArquivoMovimentoECF getSpGeradorArqMovimentoECF() {
		return spGeradorArqMovimentoECF;
	}

	public SpGeradorArquivoEstoque getSpGeradorArqEstoque() {
		return spGeradorArqEstoque;
	}

	public void setSpGeradorArqEstoque(SpGeradorArquivoEstoque spGeradorArqEstoque) {
		this.spGeradorArqEstoque = spGeradorArqEstoque;
	}

	public void setSpGeradorArqMovimentoECF(SpGeradorArquivoMovimentoECF spGeradorArqMovimentoECF) {
		this.spGeradorArqMovimentoECF = spGeradorArqMovimentoECF;
	}

	public SpGeradorArquivoMeiosPagto getSpGeradorArqMeiosPagto() {
		return spGeradorArqMeiosPagto;
	}

	public void setSpGeradorArqMeiosPagto(SpGeradorArquivoMeiosPagto spGeradorArqMeiosPagto) {
		this.spGeradorArqMeiosPagto = spGeradorArqMeiosPagto;
	}

	protected Map getArquivoTabelaMeiosPagto() {
		// Returns the generator's map as is. It throws NullPointerException if the generator was
		// never set.
		Map arquivo = getSpGeradorArqMeiosPagto().getArquivo();
		return arquivo;
	}

	protected File buscaMeiosPagto(String loja, String componente, Data dataInicio, Data dataFim,
			int qtdColImp) {
		try {
			// Only the first value from the map's iterator is used, so the order of the map
			// decides which file comes back. An empty map throws NoSuchElementException, which is
			// caught and gives null.
			getSpGeradorArqMeiosPagto().geraArquivo(loja, componente, dataInicio, dataFim, qtdColImp);
			Map resp = getSpGeradorArqMeiosPagto().getArquivo();
			Iterator f = resp.values().iterator();
			String arquivo = (String) f.next();
			File file = new File(arquivo);
			if (!file.exists())
				return null;
			else
				return file;
		} catch (Exception e) {
			CSIDebug.println(e);
			return null;
		}
	}

	protected File[] buscaMovimentoPeriodo(String loja, String componente, Data dataInicio, Data dataFim,
			int tipoArquivo) {

		File[] retorno = null;
		try {
			CSIDebug.println(DEBUG_TEXT
					+ "buscaMovimentoPeriodo :: getSpGeradorArqMovimentoPeriodo() "
					+ getSpGeradorArquivoMovimentoPeriodo());

			// Each path maps to the File in the same slot, and a null path leaves that slot null.
			// Example: {"a", null} gives {File("a"), null}. A null or empty array makes the method
			// return null.
			String[] arquivos = getSpGeradorArquivoMovimentoPeriodo().geraArquivos(loja, componente,
					dataInicio, dataFim, tipoArquivo);
			CSIDebug.println(DEBUG_TEXT + "buscaMovimentoPeriodo :: arquivo " + arquivos);
			if (arquivos != null && arquivos.length > 0) {
				retorno = new File[arquivos.length];
				for (int i = 0; i < arquivos.length; i++) {
					CSIDebug.println(DEBUG_TEXT + "buscaMovimentoPeriodo :: arquivo "
							+ arquivos[i]);
					if (arquivos[i] != null) {
						retorno[i] = new File(arquivos[i]);
					} else {
						CSIDebug.println(DEBUG_TEXT
								+ "buscaMovimentoPeriodo :: Nao foi gerado nenhum arquivo!");
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return retorno;
	}

	public SpGeradorArquivoRegistrosPAFECF getSpGeradorArquivoRegistrosPAFECF() {
		return spGeradorArquivoRegistrosPAFECF;
	}

	public void setSpGeradorArquivoRegistrosPAFECF(SpGeradorArquivoRegistrosPAFECF spGeradorArquivoRegistrosPAFECF) {
		this.spGeradorArquivoRegistrosPAFECF = spGeradorArquivoRegistrosPAFECF;
	}

	public SpGeradorArquivoVendasIdentCPFCNPJ getSpGeradorArquivoVendasIdentCPFCNPJ() {
		return spGeradorArquivoVendasIdentCPFCNPJ;
	}

	public void setSpGeradorArquivoVendasIdentCPFCNPJ(SpGeradorArquivoVendasIdentCPFCNPJ spGeradorArquivoVendasIdentCPFCNPJ) {
		this.spGeradorArquivoVendasIdentCPFCNPJ = spGeradorArquivoVendasIdentCPFCNPJ;
	}

	public SpGeradorArquivoRequisicoesExternas getSpGeradorArquivoRequisicoesExternas() {
		return spGeradorArquivoRequisicoesExternas;
	}

	public void setSpGeradorArquivoRequisicoesExternas(SpGeradorArquivoRequisicoesExternas spGeradorArquivoRequisicoesExternas) {
		this.spGeradorArquivoRequisicoesExternas = spGeradorArquivoRequisicoesExternas;
	}

	/**
	 * Class.forName also initializes the class. A missing class is rethrown as an unchecked
	 * NoClassDefFoundError carrying the original message, so callers need no checked exception
	 * handling.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException erro) {
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}
}
