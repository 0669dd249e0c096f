package com.fensaro.components.sp;

import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.ep.InstanciaEP;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.MensagemNotificacaoCargaBaseDistribuida;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacional.ep.RepositorioInstanciaEP;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SpCargaBase extends SP {

	private CADBancoRelacionamentosProduto bancoRelacionamentoProdutos;

	private CADBancoCampanhas bancoCampanhas;

	private CADBancoLojas bancoLojas;

	private CADBancoEventosRecebimento bancoEventos;

	private CADBancoOperacoes bancoOperacoes;

	private boolean geraBaseOp = false;

	private CADBancoProdutos bancoProdutos;

	private String lojaAuxiliar;

	private MonitorStatusCargaBase monStatusCargaBase;

	private static ThreadGeraBaseModelo threadGeracaoBaseModelo;

	private static ControleCargaBase controleCargaBase;

	private static RepositorioInstanciaEP repositorioInstanciaEP;

	/**
	 * Codes 100, 121, 122 and 123 are dispatched in array order; any other code is ignored. If a
	 * release throws, removeProcCargaBase is not reached.
	 */
	public synchronized void liberaBase(String loja, int bases[]) throws Exception
	{
		monStatusCargaBase.cadastraProcCargaBAse(loja);

		for (int indiceBanco = 0; indiceBanco < bases.length; indiceBanco++)
		{

			int banco = bases[indiceBanco];

			switch (banco)
			{
				case 100 :
					liberaBaseComercial(loja, true);
					break;
				case 121 :
					liberarBaseGarantiaComplementar(loja);
					break;
				case 122 :
					liberarBaseVigenciaPreco(loja);
					break;
				case 123 :
					liberarBaseDescontos(loja);
					break;
			}
		}

		monStatusCargaBase.removeProcCargaBase(loja);
	}

	public synchronized void liberaBase() throws ExcecaoLocal
	{
		liberaBase(true);
	}

	/**
	 * Loads the codes of every registered store and generates the base for all of them.
	 */
	public synchronized void liberaBase(boolean aplicaDiaAberto) throws ExcecaoLocal
	{
		// iniciando os servicos do EP
		FabricaDALEP.getBancoEP().beginTransaction(6);
		Collection lojas = null;
		try
		{
			lojas = FabricaDALEP.getCadastroLojas().busca();
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
		}
		Object[] listaLojas = lojas.toArray();

		String[] codLojas = new String[listaLojas.length];

		for(int i = 0; i < listaLojas.length; i++)
		{
			codLojas[i] = ((Loja) listaLojas[i]).getCodigo();
		}

		liberaBase(codLojas, aplicaDiaAberto);
	}

	public void liberaBase(String[] lojas, boolean aplicaDiaAberto) throws ExcecaoLocal
	{
		liberaBase(lojas, aplicaDiaAberto, false);
	}

	public void liberaBase(String[] lojas, boolean aplicaDiaAberto, boolean forcaGeracao)
			throws ExcecaoLocal
	{
		liberaBase(lojas, aplicaDiaAberto, forcaGeracao, null);
	}

	/**
	 * A null array is rejected. An empty array is accepted and only skips the store log.
	 */
	public void liberaBase(String[] lojas, boolean aplicaDiaAberto, boolean forcaGeracao, int[] cadastros) throws ExcecaoLocal
	{
		if (lojas == null)
		{
			logger("SpCargaBase::liberaBase() -> array de lojas nulo ou vazio! Abortando geração...");
			throw new ExcecaoLocal("","","Ao menos uma loja deve ser informada para geração de base!");
		}
		if (lojas.length > 0) {
			String strLojas = lojas[0];
			for (int i=1; i<lojas.length; i++) {
				strLojas = strLojas + "," + lojas[i];
			}
			logger("SpCargaBase::liberaBase() -> lojas: " + strLojas);
			logger("SpCargaBase::liberaBase() -> aplicaDiaAberto=" + aplicaDiaAberto + " forcaGeracao=" + forcaGeracao);
		}

		// While a load is running, new stores join it only if they ask for the same list of
		// cadastros; a different list is rejected rather than mixed into the running load.
		if (controleCargaBase.isProcessandoBase())
		{
			if(!controleCargaBase.comparaListaCadastros(cadastros))
				throw new ExcecaoLocal("","","Existe base em processamento e a lista de cadastros solicitada difere da geração atual!");

			adicionaSolicitacoesProcessamentoBase(lojas, aplicaDiaAberto, forcaGeracao);
		}
		else
		{
			ArrayList listaCadastros = new ArrayList();

			if(cadastros != null && cadastros.length > 0)
			{
				for(int i=0; i<cadastros.length; i++)
				{
					listaCadastros.add(new Integer(cadastros[i]));
					logger("SpCargaBase::liberaBase() -> adicionando cadastro " + cadastros[i] + " na lista de solicitação");
				}
			}

			// The previous cadastro list is removed and the new one set under the
			// controleCargaBase lock, the same lock the model-base generation checks, so the
			// generation never sees the list half replaced.
			synchronized (controleCargaBase) {
				logger("SpCargaBase::liberaBase() -> Removendo a lista de cadastros anterior");
				controleCargaBase.removeListaCadastrosSolicitada();

				logger("SpCargaBase::liberaBase() -> Definindo a lista de cadastros");
				controleCargaBase.setListaCadastros(listaCadastros);
			}
			// iniciando os servicos do EP
			try {
				FabricaDALEP.getBancoEP().beginTransaction(6);
				logger("run() ->  iniciaCargaBase() Inicio");
				FabricaDALEP.getCadastroProduto().iniciaCargaBase();
				logger("run() ->  iniciaCargaBase() Fim");
				FabricaDALEP.getBancoEP().commitTransaction();
				} catch (Exception e) {
					logger(e);
					try {
						FabricaDALEP.getBancoEP().rollbackTransaction();
					} catch (ExcecaoCADFatal eCADFatal) {
						logger(e);
					}

            }
	        // Enviando uma mensagem para o SpSuporte para liberar possíveis lotes pendentes...
	        try {
	        	SpSuporteComponentes spSuporte = MainServer.obterInstancia().getSpSuporte();
	        	String[] bancoLote = new String[]{"Comercial"};
	    		logger("SpCargaBase::liberaBase() -> Liberando possíveis lotes pendentes...");
	        	spSuporte.liberaLote(true, null, bancoLote);
	        } catch (Exception e) {
	    		logger("SpCargaBase::liberaBase() -> Resultado da liberação de lote: " + e.getMessage());
	        }

			// Requests are queued before the generation thread is notified, so it finds them when
			// it wakes.
			adicionaSolicitacoesProcessamentoBase(lojas, aplicaDiaAberto, forcaGeracao);

			notificaGeracaoBaseModelo(forcaGeracao);

			// Other EP instances are notified last, after this instance has started its own
			// generation.
			notificaInstanciasEP(forcaGeracao);
		}
	}

	/**
	 * Builds one request per store, all sharing aplicaDiaAberto; forcaGeracao marks every request
	 * to force processing. An empty array queues an empty list.
	 */
	private void adicionaSolicitacoesProcessamentoBase(String lojas[], boolean aplicaDiaAberto, boolean forcaGeracao) throws ExcecaoLocal
	{
		List listaSolicitacao = new ArrayList();
		for (int i=0; i<lojas.length; i++) {
			SolicitacaoCargaBase solicitacao = new SolicitacaoCargaBase(lojas[i], aplicaDiaAberto);
			if (forcaGeracao) {
				solicitacao.setForcarProcessamentoBase(true);
			}
			listaSolicitacao.add(solicitacao);
		}

		try
		{
			logger("SpCargaBase::liberaBase() -> adicionando solicitacoes");
			controleCargaBase.adicionaSolicitacoesDeProcessamento(listaSolicitacao);
			// Any failure while queueing is rethrown as ExcecaoLocal with the cause kept.
			return;
		}
		catch (Exception e)
		{
			logger("SpCargaBase::liberaBase() -> Erro adicionando solicitacoes de processamento!");
			throw new ExcecaoLocal("", e);
		}
	}

	/**
	 * The thread is static and created only on the first call; later calls leave the running
	 * thread as it is.
	 */
	private void inicializaThreadBaseModelo() {
		// primeira vez, inicializa a thread
		if (threadGeracaoBaseModelo == null) {
			logger("SpCargaBase::notificaGeracaoBaseModelo() -> criando thread geracao base modelo");
			threadGeracaoBaseModelo = new ThreadGeraBaseModelo(this);
			logger("SpCargaBase::notificaGeracaoBaseModelo() -> iniciando thread geracao base modelo");
			threadGeracaoBaseModelo.start();
		}
	}

	/**
	 * The check and the release happen inside one lock on controleCargaBase, so two callers cannot
	 * both start generation; a second caller only logs. The thread must already exist.
	 */
	public void notificaGeracaoBaseModelo(boolean forcaGeracao) {
		logger("SpCargaBase::notificaGeracaoBaseModelo() -> aguardando lock controle");
		synchronized (controleCargaBase) {
			logger("SpCargaBase::notificaGeracaoBaseModelo() -> lock controle obtido");
			if (!controleCargaBase.isGerandoBaseModelo()) {
				logger("SpCargaBase::notificaGeracaoBaseModelo() -> disparando geracao");
				threadGeracaoBaseModelo.liberaBase(forcaGeracao);
				logger("SpCargaBase::notificaGeracaoBaseModelo() -> geracao disparada");
			}
			else {
				logger("SpCargaBase::notificaGeracaoBaseModelo() -> ja' esta' gerando bases");
			}
		}
	}

	/**
	 * Sends the same message, carrying forcaGeracao, to every registered EP instance except this
	 * host. A send failure for one instance is logged and the loop goes on to the next; a failure
	 * while querying the list stops all notifications but is not thrown.
	 */
	private void notificaInstanciasEP(boolean forcaGeracao) {
		MensagemNotificacaoCargaBaseDistribuida msg = new MensagemNotificacaoCargaBaseDistribuida();
		msg.setForcaGeracao(forcaGeracao);

		InstanciaEP ep = null;
		try {
			logger("SpCargaBase::notificaInstanciasEP() -> Consultando instâncias de EP cadastradas");
			Collection listaEps = repositorioInstanciaEP.busca();
			if (listaEps == null || listaEps.isEmpty()) {
				logger("SpCargaBase::notificaInstanciasEP() -> Não existem outras instâncias de EPs cadastradas, a base será gerada apenas nesta instância.");
				return;
			}

			for (Iterator it = listaEps.iterator(); it.hasNext(); ) {
				ep = (InstanciaEP) it.next();

				// nao notificar o proprio EP
				if (ep.getServico().getHost().getEndereco().equalsIgnoreCase(InetAddress
						.getLocalHost().getHostName())
						|| ep.getServico().getHost().getEndereco().equalsIgnoreCase(InetAddress
								.getLocalHost().getHostAddress()))
					continue;

				try {
					ControladorDeMensagens.getInstanciaControladorDeMensagens()
							.enviaMensagemImediata(msg, ep.getServico());
					logger("SpCargaBase::notificaInstanciasEP() -> Notificação enviada para EP em: " + ep.getServico());
				}
				catch (Exception e) {
					logger("SpCargaBase::notificaInstanciasEP() -> Erro notificando instância em " + ep.getServico() + " para geração de carga de base", e);
				}
			}
		}
		catch (Exception e) {
			logger("SpCargaBase::notificaInstanciasEP() -> Erro consultando instâncias do ep!", e);
		}
	}

	/**
	 * Runs when another instance asks for a distributed load. It uses the same guard as
	 * notificaGeracaoBaseModelo, so a request that comes in during generation is ignored.
	 */
	public void processaSolicitacaoBaseDistribuida(boolean forcaGeracao) {
		synchronized (controleCargaBase) {
			logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> lock controle obtido");
			if (!controleCargaBase.isGerandoBaseModelo()) {
				logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> disparando geracao");
				threadGeracaoBaseModelo.liberaBase(forcaGeracao);
				logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> geracao disparada");
			}
			else {
				logger("SpCargaBase::processaSolicitacaoBaseDistribuida() -> ja' esta' gerando bases");
			}
		}
	}

	// URL Completa do banco de dados. Ex: c:\dir1\dir2\dir3\banco.odb
	protected static void listaArquivosBanco(List listaArquivos, String urlBanco, String pasta) {
		String extensoesArquivosBase[] = {".odb",".odf",".odt"};

		String dirCompleto = urlBanco;
		String dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
		String nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		String dirBase = dirSemBanco + File.separator + pasta +File.separator;
		String nomeArquivo = "";
		File arquivo = null;

		for (int i = 0; i < extensoesArquivosBase.length; i++) {
			nomeArquivo = dirBase + nomeBanco + extensoesArquivosBase[i];
			arquivo = new File(nomeArquivo);
			listaArquivos.add(arquivo);
		}
	} // FIM listaArquivosBanco

	/**
	 * Generates the commercial base for one store. Each step runs only while continuaProcessamento
	 * still allows it, so a cancellation stops the remaining steps. A second call for a store that
	 * is already being processed fails with EX49.
	 */
	public synchronized void liberaBaseComercial(String loja,
			boolean insereInformacoesLegadoOO) throws Exception
			{

		lojaAuxiliar = loja;

		boolean ljEmProcessamento = monStatusCargaBase.isEmProcessamento(loja);

		logger("SpCargaBase::liberaBaseComercial() -> inicio da geracao de base");

		// Verifica se a SP esta' gerando a base.
		String listaAtributos = null;

		logger("SpCargaBase::liberaBaseComercial() -> ljEmProcessamento - " + ljEmProcessamento);

		if (ljEmProcessamento)
		{
			logger("SpCargaBase::liberaBaseComercial() -> SP JA ESTA GERANDO BASE...");
			throw new ExcecaoLocal("EX49");
		}

		// The store is registered only after the busy check; the finally block always unregisters
		// it.
		monStatusCargaBase.cadastraProcCargaBAse(loja);

		try {
			if (continuaProcessamento(lojaAuxiliar))
				monStatusCargaBase.atualizaStatusProcCargaBase(loja,
						Mensagens.getDescricao("STATUS_CB_INIT_CADASTROS"));

			inicializaMontas(loja);
			marcarInicio();
			setLojaEmExecucao(loja);
			// Caso o cadastro esteja na lista para geração
			if (verificaGeracaoCadastro(150))
			{
				if (bancoCampanhas != null && !bancoCampanhas.isOpened())
				{
					bancoCampanhas.reopen();
				}
				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseCampanha(loja);
			}

			// Caso o cadastro esteja na lista para geração
			if (verificaGeracaoCadastro(155))
			{
				if (bancoLojas != null && !bancoLojas.isOpened())
				{
					bancoLojas.reopen();
				}

				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseLojas();

				if (bancoOperacoes != null && !bancoOperacoes.isOpened())
				{
					bancoOperacoes.reopen();
				}

				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseOperacoesEventos();

				if (geraBaseOp)
				{

					if (continuaProcessamento(lojaAuxiliar))
					{
						monStatusCargaBase
								.atualizaStatusProcCargaBase(loja, Mensagens
										.getDescricao("STATUS_CB_GER_OPER"));

						geraBaseOperacoesOPMenu();
					}

				}

				if (bancoEventos != null && !bancoEventos.isOpened())
				{
					bancoEventos.reopen();
				}
				if (continuaProcessamento(lojaAuxiliar))
                    geraBaseEventos();
			}

			// Caso o cadastro esteja na lista para geração
			if (verificaGeracaoCadastro(5)
					|| verificaGeracaoCadastro(155))
			{
				if (bancoProdutos != null && !bancoProdutos.isOpened())
				{
					bancoProdutos.reopen();
				}
			}

			// Products are generated even when neither 5 nor 155 was requested, without reopening
			// the database first.
			if (continuaProcessamento(lojaAuxiliar))
                geraBaseProdutos(loja,insereInformacoesLegadoOO);

			// Product relationships are generated only for a full load and only when
			// CADASTROS_REL_PRODS_CONSIDERADOS is set and not blank. Otherwise a message is
			// printed and the load still succeeds.
			if (controleCargaBase.isCargaCompleta()) 
			{
				if (bancoRelacionamentoProdutos != null
						&& !bancoRelacionamentoProdutos.isOpened()) 
				{
					bancoRelacionamentoProdutos.reopen();
				}
				try 
				{
					ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGeraisP2K");
					listaAtributos = constConfigParamsP2k.getDescricao("CADASTROS_REL_PRODS_CONSIDERADOS");
				} 
				catch (ExcecaoObjetoInexistente e) 
				{
					CSIDebug.println("SpCargaBase -> liberaBase -> nao ha constante CADASTROS_REL_PRODS_CONSIDERADOS no arquivo parametrosGeraisP2k");
					// Deixa passar
				}
				if (listaAtributos != null && listaAtributos.trim().length() > 0) 
				{
					if (continuaProcessamento(lojaAuxiliar))
						geraBaseRelacionamentoProdutos(loja);
				}
				else 
				{
       				String mensagem = Mensagens.getDescricao("CARGA_BASE_PARAMETRO_RELACIONAMENTO_PRODUTOS");
    				imprimirMensagem(mensagem);
				}

			}

			// The operations base is deleted whenever geraBaseOp is off.
			if (!geraBaseOp)
			{
				excluiBaseOperacoes();
			}

			monStatusCargaBase.atualizaStatusProcCargaBase(loja,
					"Processo finalizado com sucesso...");

		} catch (ExcecaoToleranciaExcedida e) {
			throw e;
		} catch (Exception e) {
			CSIDebug.println("SpCargaBase -> liberaBase -> ERRO NA GERACAO");
			CSIDebug.println(e);
			e.printStackTrace();

			monStatusCargaBase.atualizaStatusProcCargaBase(loja,
					Mensagens.getDescricao("STATUS_CB_ERRO"));
			throw new ExcecaoLocal(e.getMessage(), e);

		} finally {

			/** Fechando os bancos. **/
			if (bancoCampanhas != null
					&& verificaGeracaoCadastro(150)) {
				bancoCampanhas.shutdown();
			}

			if (bancoEventos != null
					&& verificaGeracaoCadastro(155)) {
				bancoEventos.shutdown();
				bancoLojas.shutdown();
			}

			if (bancoProdutos != null
					&& (verificaGeracaoCadastro(5)
					|| verificaGeracaoCadastro(155))) {
				bancoProdutos.shutdown();
			}

			if (bancoRelacionamentoProdutos != null
					&& controleCargaBase.isCargaCompleta()) {
				bancoRelacionamentoProdutos.shutdown();
			}

			if (bancoOperacoes != null
					&& verificaGeracaoCadastro(155)) {
				bancoOperacoes.shutdown();
			}

			// When the process was cancelled, the partial bases are cleared. A failure while
			// clearing is only logged, so it never hides the main outcome.
			if (!continuaProcessamento(lojaAuxiliar))
			{
				CSIDebug.println("SpCargaBase -> liberaBase -> Processo cancelado vou limpar bases");
				try {
					limpaBases(lojaAuxiliar);
				} catch (Exception e) {
					CSIDebug.println(e);
				}

			}

			monStatusCargaBase.removeProcCargaBase(loja);
		}
		CSIDebug.println("SpCargaBase -> liberaBase -> base produtos");
	}
}
