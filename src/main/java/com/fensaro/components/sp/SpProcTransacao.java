/*
 * Turns stored sales, cancellation, payment and order transactions into summary records for one
 * store. Keys arrive through recebeTransacao or recebeTransacaoParaProcessamento and go into a
 * FilaChaveTransacao queue; the constructor hands that queue and this instance to an
 * SpProcTransacaoAssincrona thread. processaTransacaoSincrona handles one key: it loads the
 * transaction, checks its type and calls processaTransacao online, which looks up the related
 * transaction, opens a summary-database transaction, hands everything to GeradorResumo, commits,
 * and then marks the transaction as processed. processaTransacoesBatch does the same for a whole
 * vector inside one summary-database transaction. It first fills listaDadosMerc,
 * transacoesVendaTEFCancelado and transReembolsadas, which processaTransacao reads in batch mode,
 * and sets indProcBatch before each call.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sdi.processadorInformacoes.ExportacaoDadosOnline;
import com.fensaro.components.sdi.processadorInformacoes.IntEnvioTransacao;
import com.fensaro.components.sp.lotes.ControladorNumeroLote;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.comm.interfacesMainServer.ClienteRotinasOperacionais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class SpProcTransacao implements IntEnvioTransacao,
		IntControladorTransacoesBD {

	
	/**
	 * Built in the constructor from cadRes and the configuration. Its atuMerc flag decides whether
	 * mercadologico data is prepared, and geraResumos writes the summaries for each processed
	 * transaction.
	 */
	private GeradorResumo geradorResumo;
	
	private static SpProcTransacao instancia;

	/**
	 * Opens a transaction on the summary database with mode 7, whatever the type passed. Each of
	 * the three CAD failures is printed and wrapped in ExcecaoErroCAD, so callers handle one
	 * exception type.
	 */
	public void beginProcessamento(int tipoTransacao) throws ExcecaoErroCAD {
		CSIDebug.println("SpProcTransacao::beginProcessamento() - INICIO", 1);
		try {
			bancoRes.beginTransaction(7);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("SpProcTransacao::beginProcessamento() - FIM", 1);
	}

	/**
	 * Delegates by type and logs any failure with code PRTR001 against this transaction before
	 * rethrowing the same exception, so the log carries the transaction that was being processed.
	 */
	public void beginProcessamento(Transacao transacao) throws ExcecaoErroCAD {
		try {
			beginProcessamento(transacao.getTipoTransacao());
		} catch (ExcecaoErroCAD e) {
			errorMU.logaErro(nomeClasse, "beginProcessamento()", "PRTR001", e,
					transacao);
			throw e;
		}
	}

	/**
	 * Commits the summary-database transaction opened by beginProcessamento; the type argument is
	 * not used. Having no active transaction, or a fatal CAD error, is printed and rethrown as
	 * ExcecaoErroCAD.
	 */
	public void commitProcessamento(int tipoTransacao) throws ExcecaoErroCAD {
		try {
			bancoRes.commitTransaction();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same logging wrapper as the Transacao overload of beginProcessamento, reusing code PRTR001
	 * for commit failures.
	 */
	public void commitProcessamento(Transacao transacao) throws ExcecaoErroCAD {
		try {
			commitProcessamento(transacao.getTipoTransacao());
		} catch (ExcecaoErroCAD e) {
			errorMU.logaErro(nomeClasse, "commitProcessamento()", "PRTR001", e,
					transacao);
			throw e;
		}
	}

	static void criaInstancia(String tipoComp, ConfSpServers conf,
			ClienteRotinasOperacionais rotinas,
			ConcentradorCadastrosP2K concModoSincrono)
			throws ExcecaoConfiguracaoInvalida,
			ExcecaoTipoComponenteInvalido, ExcecaoEstadoInvalido {
	}

	/**
	 * Clears the active flag through the synchronized setter and then wakes threads waiting on
	 * this object. The method itself is not synchronized, so notifyAll requires the caller to
	 * already hold this object's monitor, or it throws IllegalMonitorStateException.
	 */
	public void encerraProcessamento() {
		setIsActive(false);
		notifyAll();
	}

	/**
	 * Lists the database pairs that a transaction type touches; the array length depends on the
	 * type. Type 9 gives [103/7, 105/7, 101/6, 102/7, 100/6], type 12 gives [103/7, 105/7, 101/6,
	 * 100/6], types 50 to 55 give five entries ending in 114/7 and 113/7, and every other type
	 * gives only the three common entries.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int tipoTransacao) {
		TipoTransacaoBanco[] retorno;
		// Transacoes de venda usam dois bancos adicionais.
		if (isTransacaoVenda(tipoTransacao)) {
			retorno = new TipoTransacaoBanco[5];
			// The extra pairs fill the last slots because slots 0 to 2 are filled after the
			// branches for every array size.
			retorno[retorno.length - 2] = new TipoTransacaoBanco(102, 7);
			retorno[retorno.length - 1] = new TipoTransacaoBanco(100, 6);
		} else if (tipoTransacao == 12) {
			retorno = new TipoTransacaoBanco[4];
			retorno[retorno.length - 1] = new TipoTransacaoBanco(100, 6);
		} else if(isTransacaoPedido(tipoTransacao)){
			// Pedidos usam duas escritas adicionais.
			retorno = new TipoTransacaoBanco[5];
			retorno[retorno.length - 2] = new TipoTransacaoBanco(114, 7);
			retorno[retorno.length - 1] = new TipoTransacaoBanco(113, 7);
			
		} else {
			retorno = new TipoTransacaoBanco[3];
		}
		// Each array built above has at least three slots, so the common pairs can be written
		// unconditionally here.
		retorno[0] = new TipoTransacaoBanco(103, 7);
		retorno[1] = new TipoTransacaoBanco(105, 7);

		// Only type 45 changes the second value of the third pair from 6 to 7.
		if (tipoTransacao != 45) {
			retorno[2] = new TipoTransacaoBanco(101, 6);
		} else {
			retorno[2] = new TipoTransacaoBanco(101, 7);
		}
		return retorno;
	}

	public static SpProcTransacao getInstance() {
		return instancia;
	}

	/**
	 * Carrega na fila de processamento as chaves das transacoes ainda nao
	 * processadas.
	 */
	private void inicializaFilaProcessamento() {
		// Loads, in one mode-6 read on the transaction database, the transactions that
		// buscaTransNaoProcessadas returns and queues their keys.
		TLog transAux;
		Vector chavesTrans = new Vector();
		try {

			transAux = cadTr;
			bancoTr.beginTransaction(6);
			Collection v = null;

			try {
				// ExcecaoObjetoInexistente is treated as an empty result, so having nothing
				// pending is not logged as an error.
				v = transAux.buscaTransNaoProcessadas();
			} catch (ExcecaoObjetoInexistente inexistente) {
				v = new Vector();
			} catch (Exception e) {
				// Any other query failure is logged with PRTR003, rolls back and returns, leaving
				// the queue untouched.
				errorMU
						.logaErro(nomeClasse, "inicializaFilaProcessamento()",
								"PRTR003", e, (ChaveTransacao) null);
				try {
					bancoTr.rollbackTransaction();
				} catch (Exception e2) {
				} // Nao processa exception pois a exception principal e o
				// relevante aqui.
				return;
			}

			if (v.size() > 0) {
				Iterator e = v.iterator();
				while (e.hasNext()) {
					// Each key passes through ObjetoClonavel.clone before it is kept, and only the
					// keys are kept, not the transactions.
					chavesTrans.add(ObjetoClonavel
							.clone(((Transacao) e.next()).getChave()));
				}
			}
			// Committed only after every key has been collected. The outer catch also covers
			// failures of begin and commit themselves.
			bancoTr.commitTransaction();
		} catch (Exception e) {
			errorMU.logaErro(nomeClasse, "inicializaFilaProcessamento()",
					"PRTR003", e, (ChaveTransacao) null);
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
			// relevante aqui.
			return;
		}

		// Insertion happens after the database transaction has closed. i advances only on success,
		// so the first failed insert stops the loop. For example, with five keys and a failure on
		// the third, only the first two are queued.
		int i = 0;
		while (i < chavesTrans.size()) {
			try {
				filaChave.insert((ChaveTransacao) chavesTrans.elementAt(i));
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	private boolean isTransacaoPedido(int tipoTransacao){
		boolean retorno = false;
		
		// Accepts exactly the six codes 50 to 55.
		if (tipoTransacao == 52 ||
			tipoTransacao == 50 ||
			tipoTransacao == 55 ||
			tipoTransacao == 53 ||
			tipoTransacao == 51 ||
			tipoTransacao == 54){
			retorno = true;
		}
		
		return retorno;
	}
	/**
	 * tiposTransacao que gravam na tabela de RESUMOS DE VENDA
	 */
	private boolean isTransacaoVenda(int tipoTransacao) {
		boolean retorno = false;
		// Only types 9 and 10 count as sales; getBancosUtilizados and processaTransacao both
		// branch on this.
		if (tipoTransacao == 9
				|| tipoTransacao == 10) {
			retorno = true;
		}
		return retorno;
	}

	private void processaTransacaoAberturaComponente(
			TransAberturaCaixa transacao) {

		// The store code and the PDV number are concatenated and passed to
		// StringUtil.completaString with length 3 and fill character '0' to form the component
		// folder name.
		String comp = StringUtil.completaString(new StringBuffer(String
				.valueOf(transacao.getCodigoLoja())).append(
				transacao.getNumeroPDV()).toString(), 3,
				'0', true);

		// String.valueOf turns a null directory into the text "null" rather than throwing.
		StringBuffer pathQuotaDisco = new StringBuffer(String.valueOf(this
				.getConfiguracao().getDiretorioUploadBase())).append(
				File.separator);

		// append modifies pathQuotaDisco itself, so path and pathQuotaDisco are the same buffer,
		// holding base/comp<date>/<comp>/.
		StringBuffer path = pathQuotaDisco.append("comp").append(
				transacao.getData().dataToString()).append(File.separator)
				.append(comp).append(File.separator);

		// Creates the folder and any missing parents. Errors are logged inside verificaDiretorio
		// and do not reach processaTransacao.
		verificaDiretorio(path.toString());
	}

	private void processaTransacaoUploadBase(TransUploadBase transacao) {

	}

	/**
	 * Entry point of IntEnvioTransacao. A type rejected by verificaTransacaoProcessamento is
	 * dropped without an error. An accepted one is queued asynchronously with sign 1, and a queue
	 * failure is reported as ExcecaoEnvioTransacao with code SDIPI03.
	 */
	public void recebeTransacao(Transacao transacao) throws ExcecaoEnvioTransacao {
		try {
			if (verificaTransacaoProcessamento(transacao)) {
				recebeTransacaoParaProcessamento(
						(ChaveTransacao) transacao.getChave(), false);
			}
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoEnvioTransacao("SDIPI03", e);
		}
	}

	public void recebeTransacaoParaProcessamento(ChaveTransacao chaveTrans, boolean sincrono)
			throws ExcecaoErroCAD {
		// Sign fixed at 1. The sincrono flag decides whether the caller blocks until the queued
		// key is handled.
		wrappedRecebeTransacaoParaProcessamento(chaveTrans, 1, sincrono);
	}

	public void recebeTransacaoParaReprocessamento(ChaveTransacao chaveTrans)
			throws ExcecaoErroCAD {

	}

	/**
	 * Rollback errors, including having no active transaction, are swallowed. This lets catch
	 * blocks call it after a commit without hiding the exception that got them there.
	 */
	public void rollbackProcessamento(int tipoTransacao) {
		try {
			bancoRes.rollbackTransaction();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento
				| ExcecaoCADFatal e) {
		}

	}

	public void rollbackProcessamento(Transacao transacao) {
		rollbackProcessamento(transacao.getTipoTransacao());
	}

	public void setTipoComponente(String newValue)
			throws ExcecaoTipoComponenteInvalido {
		// Assigns the value as given. The constructor calls this before any other setup that
		// depends on the component type.
		tipoComponente = newValue;
	}
	
	/**
	 * Does nothing if the path exists. Otherwise it creates every prefix that ends before a
	 * separator and then the full path. The results of mkdir are not checked, and only thrown
	 * exceptions are logged, with PRTR016.
	 */
	private final void verificaDiretorio(String diretorio) {
		try {
			File f = new File(diretorio);
			if (!f.exists()) {
				int posSep = 0;
				int posAnterior = 0;

				posSep = diretorio.indexOf(File.separator);
				String dir = "";

				// Cria cada diretorio intermediario do caminho.
				while (posSep >= 0) {
					// Each substring starts at the previous separator, so it carries that
					// separator. For "/a/b/" the loop builds "", "/a" and "/a/b", and the final
					// mkdir receives "/a/b/".
					dir = new StringBuffer(String.valueOf(dir)).append(
							diretorio.substring(posAnterior, posSep))
							.toString();
					f = new File(dir);
					f.mkdir();
					posAnterior = posSep;
					posSep = diretorio.indexOf(File.separator, posSep + 1);
				}

				f = new File(diretorio);
				f.mkdir();
			}
		} catch (Exception e) {
			errorMU.logaErro(nomeClasse, "verificaDiretorio()", "PRTR016", e,
					(ChaveTransacao) null);
		}
	}
	
	/**
	 * Null until setControladorNumeroLote is called; nothing in this class reads it besides the
	 * getter.
	 */
	private ControladorNumeroLote controladorNumeroLote=null;
	
	/**
	 * Getter method for controladorNumeroLote.
	 * @return com.fensaro.components.sp.lotes.ControladorNumeroLote
	 */
	public ControladorNumeroLote getControladorNumeroLote() {
		return controladorNumeroLote;
	}
	/**
	 * Setter method.
	 * @param newControladorNumeroLote com.fensaro.components.sp.lotes.ControladorNumeroLote
	 */
	public void setControladorNumeroLote(ControladorNumeroLote newControladorNumeroLote) {
		controladorNumeroLote = newControladorNumeroLote;
	}

	
	/**
	 * Objeto que concentra os cadastros para o funcionamento sincrono ao TM.
	 */
	private ConcentradorCadastrosP2K concentradorCadastroProcTransacao;
	/**
	 * Manipula as mensagens de erro no processamento de uma transacao.
	 */
	private ErrorManagerUpload errorMU;
	/**
	 * Fila de chaves de transacao para processamento.
	 */
	private FilaChaveTransacao filaChave;
	/**
	 * Indica se o componente esta em execucao.
	 */
	private boolean isActive;
	/**
	 * Nome da classe: usado para fins de log.
	 */
	private static String nomeClasse;
	/**
	 * Processa transacoes de forma assincrona.
	 */
	private SpProcTransacaoAssincrona spProcAss;

	/**
	 * CADBanco para os cadastros de produtos.
	 */
	private CADBancoProdutos bancoProd;

	/**
	 * CADBanco para os cadastros de resumos.
	 */
	private CADBancoResumo bancoRes;

	/**
	 * CADBanco para transacoes.
	 */
	private CADBancoTransacoes bancoTr;

	/**
	 * Cadastro para mercadologicos.
	 */
	private CadastroMercadologico cadMerc;

	/**
	 * Cadastro para resumos.
	 */
	private CadastroResumo cadRes;

	/**
	 * Cadastro para transacoes.
	 */
	private TLog cadTr;
	/**
	 * Configuracao do componente.
	 */
	private ConfSpServers confSp;
	/**
	 * Processamento adicional das transacoes.
	 */
	private static IntProcTransacaoAdicional procAdicional;
	/**
	 * Tipo de componente do sistema central ao qual pertence o SP.
	 */
	private String tipoComponente;

	/**
	 * Código da loja do SP, usado para identificar a fila de chaves a ser
	 * manipulada.
	 */
	private String codLoja;

	/**
	 * Indice da transacao em processamento no modo batch.
	 */
	private int indProcBatch;

	/**
	 * Vetor contendo outros vetores com dados dos mercadologicos.
	 */
	private Vector listaDadosMerc;

	/**
	 * Created once in the constructor and named after the store. enterCall and exitCall pairs
	 * around the database lookups and around processaTransacao use it, with exitCall in finally
	 * blocks so each entry is closed.
	 */
	private CallMonitor call;

	/**
	 * Inicia o processamento das transacoes a serem processadas em modo
	 * assincrono.
	 * 
	 * @param pCodLoja
	 *            Codigo da loja do SP.
	 * @param tipoComp
	 *            Tipo de componente em que o SP encontra-se.
	 * @param conf
	 *            Configurações gerais do componente.
	 * @param pBancoTr
	 *            O banco de transacoes a ser utilizado pelo componente.
	 * @param pCadTr
	 *            A instancia de cadastros de transacao.
	 * @param pBancoRes
	 *            O banco de resumos a ser utilizado pelo componente.
	 * @param pCadRes
	 *            A instancia de cadastros de resumos.
	 * @param pBancoProd
	 *            O banco de produtos a ser utilizado pelo componente.
	 * @param pCadMerc
	 *            A instancia de cadastros de mercadologicos.
	 * @param pCadFormas
	 *            A instancia de cadastros de formas de recebimento.
	 */
	SpProcTransacao(String pCodLoja, String tipoComp, ConfSpServers conf,
			CADBancoTransacoes pBancoTr, TLog pCadTr, CADBancoResumo pBancoRes,
			CadastroResumo pCadRes, CADBancoProdutos pBancoProd,
			CadastroMercadologico pCadMerc, CadastroFormasRecebimento pCadFormas)
			throws ExcecaoConfiguracaoInvalida, ExcecaoTipoComponenteInvalido,
			ExcecaoEstadoInvalido {
		// Fields are assigned before the objects that use them are built: GeradorResumo needs
		// cadRes, and the queue needs codLoja.
		codLoja = pCodLoja;
		confSp = conf;

		// The error manager and component type are set first, because the rest of setup and the
		// thread started at the end rely on them.
		errorMU = ErrorManagerUpload.getMyInstance();
		setTipoComponente(tipoComp);
		bancoTr = pBancoTr;
		bancoRes = pBancoRes;
		bancoProd = pBancoProd;
		cadTr = pCadTr;
		cadRes = pCadRes;
		cadMerc = pCadMerc;
		cadFormas = pCadFormas;
		
		geradorResumo = new GeradorResumo(cadRes, conf);
		listaDadosMerc = new Vector();
		// The queue is keyed by the store code, so each store's SP works on its own queue.
		filaChave = new FilaChaveTransacao(codLoja);
		spProcAss = new SpProcTransacaoAssincrona(filaChave, this);
		// Marked active before the thread starts, so the thread's first check of isActive sees
		// true.
		setIsActive(true);
		// call has no initializer and nothing assigns it before this line, so in a new object this
		// branch runs. Service 2001 is loaded into the monitor here.
		if (call == null) {
			call = new CallMonitor(new StringBuffer("SpProcTransacao-").append(
					codLoja).toString());
			call.loadService(2001);
		}
		// Starting the thread is the last step, so it sees every field assigned above. Field
		// initializers such as transacoesVendaTEFCancelado and transReembolsadas, though written
		// further down the class, run before the constructor body.
		spProcAss.start();
	}

	/**
	 * Set in the constructor and read only by atualizaFormasRecebimentoTEF.
	 */
	private CadastroFormasRecebimento cadFormas;
	
	/**
	 * Atualiza no gerador de resumos a lista de formas de recebimento TEF.
	 * 
	 * @throws ExcecaoNaoLocal
	 */
	private void atualizaFormasRecebimentoTEF() throws ExcecaoNaoLocal{
		// Reads all receipt forms in a mode-6 transaction on the product database and keeps the
		// codes of the FormaTEF instances as Integer values.
		Collection colFormas;
		ArrayList codigos = new ArrayList();
		try{
			bancoProd.beginTransaction(6);
			colFormas = cadFormas.busca();
			Iterator it = colFormas.iterator();
			while(it.hasNext()){
				FormasRecebimento f = (FormasRecebimento)it.next();
				// Only FormaTEF instances are collected; other forms are skipped, so the list can
				// be empty without error.
				if(f instanceof FormaTEF){
					codigos.add(new Integer(f.getCodigo()));
				}
			}
			bancoProd.commitTransaction();

			// The generator is updated after the commit, so a failed read or commit leaves its
			// previous list in place.
			geradorResumo.atualizaListaDeFormasRecebimentoTEF(codigos);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				bancoProd.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				bancoProd.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try {
				bancoProd.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			try {
				bancoProd.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				bancoProd.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			throw new ExcecaoErroCAD(e);
		}
		
	}

	/**
	 * Verifica o componente da transacao; sempre considerado valido.
	 * 
	 * @param chaveTrans
	 *            A chave da transacao.
	 */
	boolean consisteComponente(ChaveTransacao chaveTrans) throws ExcecaoErroCAD {
		return true;
	}

	/**
	 * Obtem uma transacao do banco de dados.
	 * 
	 * @param chave
	 *            A chave da transacao.
	 * @return A transacao caso ela seja encontrada.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso a transacao nao seja encontrada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro durante o acesso ao banco.
	 */
	Transacao getTransacao(ChaveTransacao chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		// Builds the monitor call name from the key's store code, or from the literal text "null"
		// when the key is null, so the name is never null.
		String callNameTotal = null;
		if (chave != null) {
			callNameTotal = new StringBuffer("SpProcTransacao:getTransacao()-LOJA:")
					.append(chave.getCodigoLoja()).toString();
		} else {
			callNameTotal = "SpProcTransacao:getTransacao()-LOJA:null";
		}

		try {
			call.enterCall(callNameTotal);
			// Each failure rolls back, logs with PRTR002 when the transaction is not found or
			// PRTR001 otherwise, and rethrows; ExcecaoLocal is wrapped in ExcecaoErroCAD.
			bancoTr.beginTransaction(6);
			// buscaClonada is used for this read, while marcaProcessado and the cancellation
			// marking use busca and atualiza.
			Transacao transacao = cadTr.buscaClonada(chave);
			bancoTr.commitTransaction();
			return transacao;
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception ignorada) {
			}
			errorMU.logaErro(nomeClasse, "getTransacao()", "PRTR002",
					inexistente, chave);
			throw inexistente;
		} catch (ExcecaoLocal e) {
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception ignorada) {
			}
			errorMU.logaErro(nomeClasse, "getTransacao()", "PRTR001", e, chave);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception ignorada) {
			}
			errorMU.logaErro(nomeClasse, "getTransacao()", "PRTR001", e, chave);
			throw e;
		} finally {
			// Runs on every path, so each enterCall is matched by exactly one exitCall.
			call.exitCall(callNameTotal);
		}
	}

	/**
	 * Indica se o componente esta em execucao.
	 */
	synchronized boolean isActive() {
		// Synchronized like setIsActive, so the thread reads the value written by
		// encerraProcessamento.
		return isActive;
	}

	/**
	 * Efetua a marcacao no banco de transacoes de uma transacao como
	 * processada.
	 * 
	 * @param transacao
	 *            A transacao a ser marcada como processada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra algum erro com o banco.
	 */
	private void marcaProcessado(Transacao transacao) throws ExcecaoErroCAD {
		// The in-memory flag is set before the database write and is not reset if the write fails
		// and is rolled back.
		try {
			transacao.setProcessadoSP(true);
			bancoTr.beginTransaction(7);
			cadTr.atualizaStatusSP((ChaveTransacao) transacao.getChave(), true);
			bancoTr.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			errorMU.logaErro(nomeClasse, "marcaProcessado()", "PRTR002", e,
					transacao);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoLocal e) {
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			errorMU.logaErro(nomeClasse, "marcaProcessado()", "PRTR001", e,
					transacao);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				bancoTr.rollbackTransaction();
			} catch (Exception e2) {
			} // Nao processa exception pois a exception principal e o
				// relevante aqui.
			errorMU.logaErro(nomeClasse, "marcaProcessado()", "PRTR001", e,
					transacao);
			throw e;
		}
	}

	/**
	 * Processa uma transacao, gerando os resumos correspondentes.
	 * 
	 * @param transBD
	 *            A transacao a ser processada.
	 * @param sinal
	 *            Indica se o processamento e positivo ou negativo (um estorno).
	 * @param onLine
	 *            Indica se o processamento e online ou batch.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra algum erro na atualizacao do resumo
	 * @throws ExcecaoNaoLocal
	 * 
	 */
	int processaTransacao(Transacao transBD, int sinal, boolean onLine)
			throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpProcTransacao::processaTransacao() - INICIO");
		// Starts true, and the branches below only ever set it to true, so summaries are generated
		// for every transaction that passes the guard.
		boolean gerarResumos=true;
		// Stays -1 when the guard skips the transaction; otherwise the method returns the
		// transaction's type.
		int tipoTransacao = -1;
		Transacao trCans = null;
		Vector dadosAtuResumoMerc;
		// Online, the mercadologico data is computed below. In batch, it is taken from
		// listaDadosMerc at indProcBatch, which processaTransacoesBatch sets to the position of
		// the transaction it passes.
		if (onLine) {
			dadosAtuResumoMerc = null;
		} else if (geradorResumo.atuMerc) {
			Object obj = listaDadosMerc.elementAt(indProcBatch);
			if (obj != null) {
				dadosAtuResumoMerc = (Vector) obj;
			} else {
				dadosAtuResumoMerc = null;
			}
		} else {
			dadosAtuResumoMerc = null;
		}
		String callNameTotal = null;

		try {

			String statusBatch = "";
			if (!onLine) {
				statusBatch = "Batch";
			} else {
				statusBatch = "OnLine";
			}

			if (transBD != null) {
				callNameTotal = new StringBuffer("SpProcTransacao:processaTransacao():")
						.append(statusBatch).append("-LOJA:")
						.append(transBD.getCodigoLoja()).toString();
			} else {
				callNameTotal = new StringBuffer("SpProcTransacao:processaTransacao():")
						.append(statusBatch).append("-LOJA:")
						.append((String) null).toString();
			}

			call.enterCall(callNameTotal);

			// Online, a positive sign is processed only if the transaction is not yet processed,
			// and a negative sign only if it is. For example, sign 1 on an already processed
			// transaction is skipped and -1 is returned. Batch mode always enters.
			if (((transBD != null) && ((sinal > 0 && !transBD.isProcessadoSP()) || (sinal < 0 && transBD
					.isProcessadoSP()))) || !onLine) {
				// For a cancellation with receipts, the cancelled sale is loaded, and online with
				// atuMerc its mercadologico data is prepared with sign -1. If the sale is not
				// found, trCans stays null and only the cancellation is processed.
				if (transBD instanceof TransCancComReceb) {
					try {
						TransCancComReceb transCanc = null;
						transCanc = (TransCancComReceb) transBD;
						trCans = getTransacao((ChaveTransacao) transCanc
								.getTransacaoCancelada());
						if (onLine && geradorResumo.atuMerc) {
							dadosAtuResumoMerc = preparaResumoVendasMercadologico(
									trCans, -1);
						}
					} catch (ExcecaoObjetoInexistente e) {
						// Se nao encontrar a venda cancelada, entao apenas
						// processa o cancelamento.
					}
				} else if (transBD instanceof TransacaoDeCancelamento) {
					try {
						TransacaoDeCancelamento transCanc = null;
						transCanc = (TransacaoDeCancelamento) transBD;
						trCans = getTransacao((ChaveTransacao) transCanc
								.getChaveTransacaoCancelada());
						if (onLine && geradorResumo.atuMerc) {
							dadosAtuResumoMerc = preparaResumoVendasMercadologico(
									trCans, -1);
						}
					} catch (ExcecaoObjetoInexistente e) {
						// Se nao encontrar a venda cancelada, entao apenas
						// processa o cancelamento.
					}
				} else if (transBD instanceof TransacaoCancelamentoTEF) {
					try {
						trCans = getTransacaoCancelada(
								(TransacaoCancelamentoTEF) transBD, !onLine);
					} catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
					}
					if (onLine) {
						atualizaFormasRecebimentoTEF();
					}
				} else if(transBD instanceof TransacaoPagamento) {
					if (onLine) {
						trCans = buscaTransacaoReembolsada((TransacaoPagamento) transBD);
					} else {
						trCans = buscaTransHashReembolso((TransacaoPagamento) transBD);
					} 
				}
				// For sales (types 9 and 10), the data is computed from the sale itself, with sign
				// 1 whatever sinal is, and replaces any value set above.
				if (onLine && isTransacaoVenda(transBD.getTipoTransacao())
						&& geradorResumo.atuMerc) {
					dadosAtuResumoMerc = preparaResumoVendasMercadologico(
							transBD, 1);
				}
				
				// Online, the summary transaction is opened only now, after the lookups above,
				// which use their own transactions on other databases. In batch mode the caller
				// has already opened one around the whole loop.
				if (onLine) {
					beginProcessamento(transBD);
				}
				tipoTransacao = transBD.getTipoTransacao();
				// Sales, payments and type 45 skip this dispatch. Type 49 goes to the upload
				// handler, and type 21 creates the component directory before summaries are
				// generated.
				if (!isTransacaoVenda(transBD.getTipoTransacao())
						&& !(transBD instanceof TransacaoPagamento)
						&& (transBD.getTipoTransacao() != 45)) {
					if (transBD.getTipoTransacao() == 49) {
						processaTransacaoUploadBase((TransUploadBase) transBD);
					} else if(isTransacaoPedido(transBD.getTipoTransacao())){
						gerarResumos = true;
					}else if (transBD.getTipoTransacao() == 12) {
						gerarResumos = true;
					} else {
						if (transBD.getTipoTransacao() == 21) {
							processaTransacaoAberturaComponente((TransAberturaCaixa) transBD);
						}
					}
				}

				// Agora sim, atualizamos o resumo.
				if (gerarResumos) {
					// Receives the transaction, the related cancelled or refunded transaction (or
					// null), the mercadologico data (or null) and the sign.
					geradorResumo.geraResumos(transBD, trCans,
							dadosAtuResumoMerc, sinal);
				}

				if (onLine) {
					// Fecha a transacao. Demais transacoes foram abortadas
					// caso houvesse problemas antes de chegar aqui.

					commitProcessamento(transBD);
				}
				// procAdicional is static, so it is shared by every instance. Its third argument
				// tells it whether this is a reversal (sinal < 0).
				if (onLine && procAdicional != null) {
					procAdicional.processaTransacao(transBD, trCans,
							sinal < 0, false);
				}

				/*
				 * Marca a transacao como processada na base.
				 */

				if (sinal > 0 && onLine) {
					marcaProcessado(transBD);
				}

				/*
				 * Somente faz sentido marcar como cancelado caso o sistema
				 * tenha realizado o cancelamento da venda.
				 */
				if (onLine
						&& (trCans != null)
						&& ((transBD instanceof TransCancComReceb) || (transBD instanceof TransacaoDeCancelamento))) {
					Transacao trans;
					try {
						bancoTr.beginTransaction(7);
						trans = cadTr.busca((ChaveTransacao) trCans
								.getChave());
						trans.setStatus("cancelada");
						cadTr.atualiza(trans);
						bancoTr.commitTransaction();
					} catch (ExcecaoObjetoInexistente e1) {
						try {
							bancoTr.rollbackTransaction();
						} catch (Exception e11) {
						} // Nao processa exception pois a exception
							// principal e o relevante aqui.
					} catch (Exception ex) {
						try {
							bancoTr.rollbackTransaction();
						} catch (Exception ignorada) {
						}
						// This is caught by the outer catch (Exception) below, which replaces it
						// with a new ExcecaoNaoLocal carrying only ERRO_INESPERADO.
						throw new ExcecaoNaoLocal(new ExcecaoLocal(
								"ERRO_INESPERADO", ex));
					}
				}
				// Online refunds mark the receipt data of the refunded transaction unavailable; in
				// batch this is done once per refunded key after the summary commit.
				if (trCans != null && transBD instanceof TransacaoPagamento &&  onLine){
						CSIDebug.println("SpProcTransacao -> processaTransacao() - Vai marcaDadosRecebimentoReembolsadosComoIndisponivel - onLine");
						marcaDadosRecebimentoReembolsadosComoIndisponivel((ChaveTransacao) trCans.getChave(), sinal);		
				}
			}
		} catch (ExcecaoErroCAD e) {
			// Only online mode rolls back here, because in batch mode processaTransacoesBatch owns
			// the summary transaction. ExcecaoErroCAD passes through unchanged; any other
			// exception is logged with PRTR007 and replaced.
			if (onLine) {
				rollbackProcessamento(transBD);
			}
			throw e;
		} catch (Exception e) {
			if (onLine) {
				rollbackProcessamento(transBD);
			}
			e.printStackTrace();
			errorMU.logaErro(nomeClasse, "processaTransacao()", "PRTR007", e,
					transBD);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO"));
		} finally {
			call.exitCall(callNameTotal);
		}
		return tipoTransacao;
	}

	private boolean processaTransacaoCancelamentoVenda(
			TransCancComReceb transacao) throws ExcecaoErroCAD {
		return true;
	}

	private void processaTransacaoCargaBase(TransCargaBase transacao)
			throws ExcecaoErroCAD {
		ChaveTransacao chave = (ChaveTransacao) transacao.getChave();
	}

	private void processaTransacaoPedido(TransacaoPedido tp, int sinal)
			throws ExcecaoErroCAD {
		
	}
	

	/**
	 * Busca a transacao da chave informada e a processa de forma sincrona.
	 * 
	 * @param chaveTrans
	 *            Chave da transacao
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroCAD
	 */
	synchronized void processaTransacaoSincrona(ChaveTransacao chaveTrans,
			int sinal) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		String callName = this.getClass().getName();
		int valor = callName.lastIndexOf(".");
		valor++;
		callName.substring(valor, callName.length());

		// A null key does nothing. The method is synchronized, so it never runs at the same time
		// as processaTransacoesBatch on this instance.
		if (chaveTrans != null) {
			Transacao trans = null;
			try {
				trans = getTransacao(chaveTrans);
				if (trans != null) {
					// A type outside the processed list is still marked processed, without any
					// summary, so its stored status is brought to processed anyway.
					if (verificaTransacaoProcessamento(trans)) {
						if (!consisteComponente(chaveTrans)) {
							errorMU.logaErro(nomeClasse,
									"processaTransacaoSincrona()", "PRTR005",
									null, trans);
						} else {
							try {
								// Processing here always uses sign 1, online.
								processaTransacao(trans, 1, true);

							} catch (ExcecaoErroCAD e) {
								// RollBack ira ter sido dado em processaTransacao
								e.printStackTrace();
								errorMU.logaErro(nomeClasse,
										"processaTransacaoSincrona()",
										"PRTR001", e, trans);
								// Errors are logged, but only orders, cancellations with receipts
								// and payments rethrow them. For any other type, such as a plain
								// sale, the error is swallowed and the caller carries on.
								if (trans instanceof TransVendaComPedido || 
									trans instanceof TransCancComReceb	||
									trans instanceof TransacaoPagamento) {
									throw e;
								}
							} catch (ExcecaoNaoLocal e) {
								e.printStackTrace();
								errorMU.logaErro(nomeClasse,
										"processaTransacaoSincrona()",
										"PRTR007", e, trans);
								if (trans instanceof TransVendaComPedido || 
								    trans instanceof TransCancComReceb	||
								    trans instanceof TransacaoPagamento) {
									throw e;
								}
							}
						}
					} else {
						marcaProcessado(trans);
					}
				} else {
					// Transacao nula
					errorMU.logaErro(nomeClasse,
							"processaTransacaoSincrona()", "PRTR006", null,
							trans);
				}

			} catch (ExcecaoObjetoInexistente e) {
				// Not finding the transaction is logged again here with PRTR016, after
				// getTransacao logged PRTR002, and is never rethrown.
				errorMU.logaErro(nomeClasse, "processaTransacaoSincrona()",
						"PRTR016", e, trans);
			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();
				// If getTransacao itself failed, trans is still null, no instanceof test matches,
				// and the error is swallowed.
				if (trans instanceof TransVendaComPedido || 
					trans instanceof TransCancComReceb	||
			        trans instanceof TransacaoPagamento) {
					throw e;
				}
			} catch (Exception e) {
				errorMU.logaErro(nomeClasse, "processaTransacaoSincrona()",
						"PRTR007", e, trans);
				e.printStackTrace();
				if (trans instanceof TransVendaComPedido || 
					trans instanceof TransCancComReceb	||
			        trans instanceof TransacaoPagamento) {
					// Unexpected errors for the three listed types are rethrown with an empty
					// local code and the original as cause.
					throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
				}
			}
		}
	}

	private void processaTransacaoVendaPagamento(Transacao tv, int sinal)
			throws ExcecaoErroCAD {
		CSIDebug.println(
				"SpProcTransacao::processaTransacaoVendaComCheque - INICIO", 1);
	}

	/**
	 * Insere a chave da transacao na fila para processamento.
	 * 
	 * @param chaveTrans
	 *            A chave da transacao.
	 * @param sinal
	 *            Com valor positivo ou negativo, nunca zero. Ou esta
	 *            relacionado a uma venda ou estorno.
	 * @throws ExcecaoErroCAD
	 *             Causada por algum erro ao manipular a fila de chaves.
	 */
	void recebeTransacaoParaProcessamento(ChaveTransacao chaveTrans, int sinal)
			throws ExcecaoErroCAD {
		// Queues asynchronously; the caller does not wait for the key to be handled.
		wrappedRecebeTransacaoParaProcessamento(chaveTrans, sinal, false);
	}

	/**
	 * Nao utilizado por este componente.
	 * 
	 * @param novosBancos
	 *            Novos bancos de dados a serem usados no processamento.
	 */
	public void setBancosUtilizados(TipoTransacaoBanco[] novosBancos) {
	}

	/**
	 * Nao utilizado por este componente.
	 * 
	 * @param newValue
	 *            A implementacao de exportacao de dados.
	 */
	public void setExpDados(ExportacaoDadosOnline newValue) {
	}

	/**
	 * Define se o componente esta em execucao.
	 * 
	 * @param newValue
	 *            boolean
	 */
	synchronized void setIsActive(boolean newValue) {
		isActive = newValue;
	}

	/**
	 * Indica se a transacao deve ter processamento no SP.
	 * 
	 * @param trans
	 *            A transacao que precisa ser testada.
	 * @return Indica se a transacao deve ter processamento no SP.
	 */
	boolean verificaTransacaoProcessamento(Transacao trans) {
		// Accepts 26 codes: 4 to 12, 20 to 22, 24, 25, 27 to 29, 50 to 55, 67, 69 and 70. For
		// example, type 9 returns true and type 3 returns false. Callers either skip a rejected
		// transaction or, in processaTransacaoSincrona, only mark it processed.
		int tipoTrans = trans.getTipoTransacao();
		/*
		 * Verifica se o tipo da transacao esta entre os tipos processados.
		 */
		if (!((tipoTrans == 21)
				|| (tipoTrans == 12)
				|| (tipoTrans == 11) || (tipoTrans == 69)
				|| (tipoTrans == 20) || (tipoTrans == 24)
				|| (tipoTrans == 8) || (tipoTrans == 4)
				|| (tipoTrans == 7) || (tipoTrans == 25)
				|| (tipoTrans == 6) || (tipoTrans == 5)
				|| (tipoTrans == 29) || (tipoTrans == 28)
				|| (tipoTrans == 10) || (tipoTrans == 67)
				|| (tipoTrans == 22) || (tipoTrans == 27)
				|| (tipoTrans == 9) || (tipoTrans == 52) 
				|| (tipoTrans == 50) 
				|| (tipoTrans == 55)
				|| (tipoTrans == 53)
				|| (tipoTrans == 51)
				|| (tipoTrans == 70)
				|| (tipoTrans == 54) ) ) {
			return false;
		}

		return true;
	}

	/**
	 * @return a configuração geral do serviço
	 */
	public ConfSpServers getConfiguracao() {
		return confSp;
	}

	/**
	 * Metodo criado para preparar os dados do resumo para atualizar a data de
	 * vigencia dos itens
	 * 
	 * @param transacao
	 *            Representa a transacao que sera processada
	 * @param sinal
	 *            Representa o sinal da operacao (cancelamento ou nao)
	 * @return Vector com os objetos que serao passados para a classe
	 *         ProcessadorInfoResumoMercadologico
	 * @throws ExcecaoNaoLocal
	 */
	private Vector preparaResumoVendasMercadologico(Transacao transacao,
			int sinal) throws ExcecaoNaoLocal {
		// Returns null for anything that is not a TransacaoVenda, which processaTransacao and the
		// batch list accept as "no data".
		if (transacao instanceof TransacaoVenda) {
			Vector listaDados = new Vector();
			VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
			String loja = transacao.getCodigoLoja();
			ItemRegistrado itemRegistrado = null;
			ItemNaoCadastrado itemNaoCadastrado = null;
			String codMercadologico = null;
			String codSecao = null;
			boolean isItemCancelado = false;
			Mercadologico mercadologico = null;
			CADBancoProdutos cadBancoProduto = null;
			// The same ConjuntoString instance is passed to every entry and grows as levels are
			// visited, across all items of the sale.
			ConjuntoString mercadologicosVenda = new ConjuntoString();
			TransacaoVenda tv = (TransacaoVenda) transacao;
			Enumeration conjuntoEventoTransacao = tv.listaEventos();
			try {
				cadBancoProduto = bancoProd;
				// The mercadologico lookups run inside one mode-6 transaction on the product
				// database, which is committed after the loop or rolled back on a CAD error.
				cadBancoProduto.beginTransaction(6);
			} catch (Exception e) {
				errorMU.logaErro(nomeClasse,
						"preparaResumoVendasMercadologico()", "GRES007", e,
						transacao);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "GRES007",
						"", new StringBuffer( 
								"Numero da transa\u00e7\u00e3o: ").append(
								transacao.getNumero()).toString());
			}

			while (conjuntoEventoTransacao.hasMoreElements()) {
				EventoTransacao eventoTransacao = (EventoTransacao) conjuntoEventoTransacao
						.nextElement();
				boolean isItemRegistrado = (eventoTransacao instanceof ItemRegistrado);
				if (isItemRegistrado || (eventoTransacao instanceof ItemNaoCadastrado)) {
					if (isItemRegistrado){
						itemRegistrado = (ItemRegistrado) eventoTransacao;
						// Items whose status is "cancelada" add no entries; only items that are
						// still active are counted.
						isItemCancelado = ((itemRegistrado).getStatus().equals("cancelada"));
						// Pega mercadologico do item registrado.
						codMercadologico = itemRegistrado.getItem().getProduto().getMercadologico().toString();
					}else{
						itemNaoCadastrado = (ItemNaoCadastrado) eventoTransacao;
						isItemCancelado = ((itemNaoCadastrado).getStatus().equals("cancelada"));
						//Pega secao do item nao cadastrado.
						codMercadologico = itemNaoCadastrado.getSecao().getCodMercadologico();
						codSecao = codMercadologico;
					}
					if (!isItemCancelado) {
						boolean continua = true;
						// Percorre o mercadologico e seus superiores.
						do {
							try {
								mercadologico = cadMerc
										.busca(new ChaveString(codMercadologico));
							} catch (ExcecaoObjetoInexistente e) {
								errorMU
										.logaErro(nomeClasse,
												"preparaResumoVendasMercadologico()",
												"GRES021", e, transacao);
								break;
							} catch (ExcecaoErroCAD e) {
								try {
									cadBancoProduto.rollbackTransaction();
								} catch (Exception e2) {
								}
								throw new ExcecaoNaoLocal(new ExcecaoLocal("",
										e), "GRES007", "", new StringBuffer( 
										"Numero da transa\u00e7\u00e3o: ").append(
										transacao.getNumero()).toString());
							}
							int nivelMercadologico = mercadologico.getNivel()
									.getOrdemNivel();
							CSIBigDecimal margemTeorica = (CSIBigDecimal) ObjetoClonavel
									.clone(mercadologico.getMargemTeorica());
							// EventoTransacao que e ItemRegistrado.
							if (isItemRegistrado) {
								listaDados
										.add(new InfoResumoVendasMercadologico(
												itemRegistrado,
												vigencia, loja,
												codMercadologico,
												nivelMercadologico,
												codSecao,
												margemTeorica,
												mercadologicosVenda,
												sinal, transacao));
							} else {
								listaDados
										.add(new InfoResumoVendasMercadologico(
												itemNaoCadastrado,
												vigencia, loja,
												codMercadologico,
												nivelMercadologico,
												codSecao,
												margemTeorica,
												mercadologicosVenda,
												sinal, transacao));
								// Se o codigo do mercadologico for igual ao de secao
								// cria um para o mercadologico e outro para secao.
								if(codMercadologico.equals(codSecao))
									listaDados.add(new InfoResumoVendasMercadologico(
														itemNaoCadastrado,
														vigencia, loja,
														codMercadologico,
														nivelMercadologico,
														null,
														margemTeorica,
														mercadologicosVenda,
														sinal, transacao));
							}
							mercadologicosVenda.inclui(codMercadologico);
							// The walk ends when a level has no superior. The next code is taken
							// through ObjetoClonavel.clone before the next lookup.
							mercadologico = mercadologico.getMercadologicoSuperior();
							if (mercadologico != null) {
								codMercadologico = (String) ObjetoClonavel
										.clone(mercadologico.getCodMercadologico());
							}
							continua = (mercadologico != null);
						} while (continua);
					}
				}
			}
			// A commit failure is logged with GRES007, followed by a rollback attempt and an
			// ExcecaoNaoLocal that names the transaction number.
			try {
				cadBancoProduto.commitTransaction();
			} catch (Exception e) {
				errorMU.logaErro(nomeClasse,
						"preparaResumoVendasMercadologico()", "GRES007", e,
						transacao);
				try {
					cadBancoProduto.rollbackTransaction();
				} catch (Exception e2) {
				}
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "GRES007",
						"", new StringBuffer( 
								"Numero da transa\u00e7\u00e3o: ").append(
								transacao.getNumero()).toString());
			}
			return listaDados;
		}
		return null;
	}

	synchronized void processaTransacoesBatch(Vector transacoes) throws Exception {
		Transacao trans = null, transAuxiliar, transReemb;
		Object obj = null;
		byte[] sinais;
		Vector vtTransacoes = null, vtTransacoesCanc = null;
		HashMap transAuxiliares = new HashMap();
		int ind;
		ChaveTransacao chave;
		boolean procTrans;
		boolean jaAtualizouListaFormasTEF=false;

		// The TEF cache is rebuilt for each batch; processaTransacao reads it in batch mode
		// through getTransacaoCancelada.
		transacoesVendaTEFCancelado.clear();

		if (transacoes != null && transacoes.size() > 0) {
			listaDadosMerc.clear();
			vtTransacoes = new Vector();
			vtTransacoesCanc = new Vector();
			// sinals[ind] holds the sign of the vtTransacoes entry added for the same input: -1
			// reverses a cancelled original, 1 processes normally, and 0 marks a placeholder that
			// is skipped.
			sinais = new byte[transacoes.size()];
			ind = 0;
			for (int i = 0; i < transacoes.size(); i++) 
			{
				obj = transacoes.elementAt(i);
				transAuxiliar = null;
				trans = (Transacao) obj;
				// Transactions with status "excluida" get no entry, do not advance ind and are
				// left out of every later step.
				if (!trans.getStatus().equals("excluida")) {
					// For a cancellation, the cancelled original goes into vtTransacoes with sign
					// -1, so its summaries are reversed. The cancellation itself goes into
					// vtTransacoesCanc to be marked processed at the end, and transAuxiliares maps
					// its key string to the original for procAdicional.
					if (obj instanceof TransacaoDeCancelamento) {
						try {
							transAuxiliar = getTransacao((ChaveTransacao) ((TransacaoDeCancelamento) obj)
									.getChaveTransacaoCancelada());
							if (!(transAuxiliar instanceof TransacaoDeCancelamento)) {
								sinais[ind] = -1;
								vtTransacoes.add(transAuxiliar);
								transAuxiliares.put(trans.getChaveString(),
										transAuxiliar);
								if (geradorResumo.atuMerc) {
									listaDadosMerc.addElement(preparaResumoVendasMercadologico(transAuxiliar, -1));
								}
							}
						} catch (ExcecaoObjetoInexistente exc2) {
							// A null entry with sign 0, plus a null mercadologico entry, keeps a
							// position for a cancellation whose original was not found.
							sinais[ind] = 0;
							vtTransacoes.add(null);
							if (geradorResumo.atuMerc) {
								listaDadosMerc.addElement(null);
							}
						}
						vtTransacoesCanc.add(obj);
					} 
					else if (obj instanceof TransCancComReceb) 
					{
						try {
							transAuxiliar = getTransacao((ChaveTransacao) ((TransCancComReceb) obj).getTransacaoCancelada());
							if (!(transAuxiliar instanceof TransCancComReceb)) 
							{
								sinais[ind] = -1;
								vtTransacoes.add(transAuxiliar);
								transAuxiliares.put(trans.getChaveString(),
										transAuxiliar);
								if (geradorResumo.atuMerc) {
									listaDadosMerc.addElement(preparaResumoVendasMercadologico(transAuxiliar, -1));
								}
							}
						} catch (ExcecaoObjetoInexistente exc2) {
							sinais[ind] = 0;
							vtTransacoes.add(null);
							if (geradorResumo.atuMerc) {
								listaDadosMerc.addElement(null);
							}
						}
						vtTransacoesCanc.add(obj);
					} 
					else if (obj instanceof TransacaoCancelamentoTEF) {
						// The TEF form list is refreshed at most once per batch, guarded by the
						// flag.
						if(!jaAtualizouListaFormasTEF){
							atualizaFormasRecebimentoTEF();
							jaAtualizouListaFormasTEF=true;
						}
						if (geradorResumo.atuMerc) {
							listaDadosMerc.addElement(null);
						}
						try{
							transAuxiliar = getTransacaoCancelada(
									(TransacaoCancelamentoTEF) obj, false);
							// The original sale is cached under the TEF cancellation's key for
							// processaTransacao. The TEF transaction itself is then processed with
							// sign 1, and its mercadologico slot was already filled with null
							// above.
							transacoesVendaTEFCancelado.put(
									((TransacaoCancelamentoTEF) obj).getChave(),
									transAuxiliar);
							vtTransacoes.add(obj);
							sinais[ind] = 1;
							transAuxiliares.put(trans.getChaveString(),
									transAuxiliar);
						} catch (ExcecaoObjetoInexistente exc2) {
							sinais[ind] = 0;
							vtTransacoes.add(null); 
						}
					}
					else {
						if (obj instanceof TransacaoPagamento) {

							try {
								// The refunded transaction is cached by its key for
								// buscaTransHashReembolso and for the marking after the summary
								// commit. Lookup errors are ignored, so the payment is still
								// processed.
								transReemb = buscaTransacaoReembolsada((TransacaoPagamento) obj);
								
								if(transReemb != null) {
									CSIDebug.println("SpProcTransacao::processaTransacoesBatch - Trans Reebolsada");
									CSIDebug.println("SpProcTransacao::processaTransacoesBatch - transReemb.getChave(): " + transReemb.getChave());
									transReembolsadas.put(transReemb.getChave(), transReemb);
								}
								
							} catch (Exception exc) {
							}

						}
						vtTransacoes.add(obj);
						sinais[ind] = 1;
						if (geradorResumo.atuMerc) {
							listaDadosMerc
									.addElement(preparaResumoVendasMercadologico(
											trans, 1));
						}
					}
					ind++;
				}
			}

			try {
				// All summaries of the batch share one mode-7 transaction on the summary database,
				// so any failure in the loop rolls back every one of them and rethrows.
				bancoRes.beginTransaction(7);
				for (int i = 0; i < vtTransacoes.size(); i++) {
					obj = vtTransacoes.elementAt(i);
					if (obj != null) {
						trans = (Transacao) obj;
						procTrans = verificaTransacaoProcessamento(trans);
						if (procTrans && sinais[i] != 0) {
							// indProcBatch = i tells processaTransacao which listaDadosMerc entry
							// belongs to this transaction.
							trans.setProcessadoSP(false);
							indProcBatch = i;

							processaTransacao(trans, sinais[i], false);
							if (sinais[i] == -1) {
								// Originals of cancellations are marked "cancelada" in memory; the
								// status marking step below reads this status.
								trans.setStatus("cancelada");
							}
						}
					}
				}
				bancoRes.commitTransaction();
				
				// Runs after the summary commit but still inside this try. A failure here reaches
				// the catch, whose rollback finds no active summary transaction, so the summaries
				// stay committed.
				if (!transReembolsadas.isEmpty()) {
					
					CSIDebug.println("SpProcTransacao::processaTransacoesBatch - existem transacoes reembolsadas: " + transReembolsadas.size());
					
					Set chavesReemb = transReembolsadas.keySet();
					Iterator it = chavesReemb.iterator();
					while (it.hasNext()) {
						chave = (ChaveTransacao) it.next();
						
						CSIDebug.println("SpProcTransacao::processaTransacoesBatch - chave transacao Reembolsada : " + chave);
						marcaDadosRecebimentoReembolsadosComoIndisponivel(chave, 1);	
					}
				}

			} catch (Exception exc1) {
				try {
					bancoRes.rollbackTransaction();
				} catch (Exception ignorada) {
				}
				exc1.printStackTrace();
				throw exc1;
			}

			// Runs over the original input order, skipping excluded transactions. Cancellation
			// types receive their original from transAuxiliares, and the last argument marks batch
			// mode.
			if (procAdicional != null) {
				try {
					for (int i = 0; i < transacoes.size(); i++) {
						trans = (Transacao) transacoes.get(i);
						if (!trans.getStatus().equals("excluida")) {
							transAuxiliar = null;
							if (trans instanceof TransacaoDeCancelamento
									|| trans instanceof TransCancComReceb
									|| trans instanceof TransacaoCancelamentoTEF) {
								transAuxiliar = (Transacao) transAuxiliares
										.get(trans.getChaveString());
							}
							procAdicional.processaTransacao(trans,
									transAuxiliar, false, true);
						}
					}
				} catch (Exception exc1) {
					exc1.printStackTrace();
					throw exc1;
				}
			}

			try {
				// Marks each processed entry, originals included, as processed on the transaction
				// database in one mode-7 transaction. A missing key is skipped without aborting
				// the others.
				bancoTr.beginTransaction(7);
				for (int i = 0; i < vtTransacoes.size(); i++) {
					obj = vtTransacoes.elementAt(i);
					if(obj != null){
						try {
							trans = (Transacao) obj;
							chave = (ChaveTransacao) trans.getChave();
							cadTr.atualizaStatusSP(chave, true);
							// For entries set to "cancelada" above, the stored transaction is read
							// again and its status set on that copy.
							if (trans.getStatus().equals("cancelada")) {
								trans = cadTr.busca(chave);
								trans.setStatus("cancelada");
							}
						}catch (ExcecaoObjetoInexistente e1) {
							
						}
					}
					
				}
				bancoTr.commitTransaction();
			} catch (Exception exc1) {
				try {
					bancoTr.rollbackTransaction();
				} catch (Exception ignorada) {
				}
				throw exc1;
			}

			try {
				// The cancellation transactions themselves are marked in a separate transaction,
				// so a failure here leaves the previous markings committed.
				bancoTr.beginTransaction(7);
				for (int i = 0; i < vtTransacoesCanc.size(); i++) {
					try {
						trans = (Transacao) vtTransacoesCanc.elementAt(i);
						cadTr.atualizaStatusSP((ChaveTransacao) trans
								.getChave(), true);
					} catch (ExcecaoObjetoInexistente e) {
					}
				}
				bancoTr.commitTransaction();
			} catch (Exception exc1) {
				try {
					bancoTr.rollbackTransaction();
				} catch (Exception ignorada) {
				}
				throw exc1;
			}
		}
	}

	/**
	 * Define o processamento adicional das transacoes.
	 * 
	 * @param newValue
	 *            com.fensaro.components.sp.IntProcTransacaoAdicional
	 */
	public static void setProcAdicional(IntProcTransacaoAdicional newValue) {
		// Static, so the value applies to every instance in the process.
		System.out.println("SpProcTransacao.setProcAdicional->newValue" + newValue);
		procAdicional = newValue;
	}

	/**
	 * @return código da loja
	 */
	public String getCodLoja() {
		return codLoja;
	}
	
	/**
	 * Maps a TEF cancellation's key to the sale it cancels. It is cleared and filled by
	 * processaTransacoesBatch and read when getTransacaoCancelada is asked for the cache.
	 */
	private Hashtable transacoesVendaTEFCancelado = new Hashtable();

	Transacao getTransacaoCancelada(TransacaoCancelamentoTEF transCancTEF,
			boolean pegarDaCacheBatch) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		String callNameTotal = null;
		if (codLoja != null) {
			callNameTotal = new StringBuffer("SpProcTransacao:getTransacaoVendaCancelada()-LOJA:")
					.append(codLoja).toString();
		} else {
			callNameTotal = "SpProcTransacao:getTransacaoVendaCancelada()-LOJA:null";
		}

		if (!pegarDaCacheBatch) {

			// This local codLoja is the transaction's store code; it hides the field, which is
			// used only for the monitor call name above.
			String codLoja = ((Transacao) transCancTEF).getCodigoLoja();
			String numComponente = ((Transacao) transCancTEF).getNumeroPDV();
			Data dataTransacao = ((Transacao) transCancTEF).getData();
			int numTransacaoCancelada = -1;
			// The NSU text is parsed outside the try, so a non-numeric value throws
			// NumberFormatException before any database work; "000123" becomes 123, and with no
			// parameters the number stays -1.
			if (transCancTEF.getParametrosCancelamento() != null) {
				numTransacaoCancelada = Integer.parseInt(transCancTEF.getParametrosCancelamento().getNsuCancelamento());
			}
			try {
				call.enterCall(callNameTotal);
				bancoTr.beginTransaction(6);
				// The cancelled sale is located by a key built from the TEF cancellation's date,
				// PDV and store together with the NSU number.
				ChaveTransacao chave = new ChaveTransacao(dataTransacao,
						numComponente, numTransacaoCancelada, codLoja);
				Transacao trans = cadTr.busca(chave);
				bancoTr.commitTransaction();
				return trans;
			} catch (ExcecaoObjetoInexistente inexistente) {
				try {
					bancoTr.rollbackTransaction();
				} catch (Exception ignorada) {
				}
				errorMU.logaErro(nomeClasse, "getTransacaoVendaCancelada()",
						"PRTR002", inexistente, transCancTEF);
				throw inexistente;
			} catch (ExcecaoLocal e) {
				try {
					bancoTr.rollbackTransaction();
				} catch (Exception ignorada) {
				}
				errorMU.logaErro(nomeClasse, "getTransacaoVendaCancelada()",
						"PRTR001", e, transCancTEF);
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoErroCAD e) {
				try {
					bancoTr.rollbackTransaction();
				} catch (Exception ignorada) {
				}
				errorMU.logaErro(nomeClasse, "getTransacaoVendaCancelada()",
						"PRTR001", e, transCancTEF);
				throw e;
			} finally {
				call.exitCall(callNameTotal);
			}
		}

		else {
			// The cache path touches no database. A missing entry is logged with PRTR002 and
			// reported as a new ExcecaoObjetoInexistente.
			Transacao trans = (Transacao) transacoesVendaTEFCancelado
					.get(((Transacao) transCancTEF).getChave());
			if (trans == null) {
				ExcecaoObjetoInexistente e = new ExcecaoObjetoInexistente();
				errorMU.logaErro(nomeClasse, "getTransacaoVendaCancelada()", "PRTR002", e,
						transCancTEF);
				throw e;
			}
			return trans;
		}
	}

	public void recebeTransacaoParaProcessamento(ChaveTransacao chaveTrans, int sinal, boolean sincrono) throws ExcecaoErroCAD {
		wrappedRecebeTransacaoParaProcessamento(chaveTrans, sinal, sincrono);
	}

	private void wrappedRecebeTransacaoParaProcessamento(ChaveTransacao chaveTrans, int sinal, boolean sincrono) throws ExcecaoErroCAD {
		// Once the asynchronous processor is marked failed, every later key is dropped silently,
		// as is a null key.
		if (spProcAss.isFail() || chaveTrans == null) {
			return;
		}

		try {
			filaChave.insert(chaveTrans);
			// For synchronous calls, a new monitor is registered with the asynchronous processor
			// and the caller blocks in waitProcTransacao.
			if (sincrono) {
				MonitorProcessamentoTransacao mpt = new MonitorProcessamentoTransacao();
				spProcAss.setMonitorProcTrans(mpt);
				mpt.waitProcTransacao();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Marca o processamento assincrono como falho.
			spProcAss.setFail(true);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	static Class classeNomeSpProcTransacao;

	static {
		// The field is null when the class is initialized, so Class.forName always runs here.
		// nomeClasse becomes the fully qualified name used as the class label in every log call.
		Class c = classeNomeSpProcTransacao;

		if (c == null) {
			try {
				c = Class.forName("com.fensaro.components.sp.SpProcTransacao");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeNomeSpProcTransacao = c;
		}

		nomeClasse = c.getName();
	}

	private ChaveTransacao buscaChaveDaTransacaoCujoValorFoiReembolsado(InformacoesPagamento infoPagamentoReembolso) throws ExcecaoLocal {
		
		ChaveTransacao chaveTransDoCheque = null;
		// The key is read from <diretorioReport>/<numeroDoc>.dat, a file holding a serialized
		// ChaveTransacao; numeroDoc "123" gives "123.dat" in that directory.
		String diretorioTmp = getConfiguracao().getDiretorioReport();
		String numeroDoc = infoPagamentoReembolso.getNumeroDoc();
		
		File diretorioBase = new File(
			new StringBuffer(String.valueOf(diretorioTmp)).append(File.separator).toString());
		File arquivoComChaveTransacao = new File(
			new StringBuffer(String.valueOf(diretorioTmp)).append(File.separator).append(numeroDoc).append(".dat").toString());
		CSIDebug.println(
				new StringBuffer(
				"SpProcTransacao::buscaChaveDaTransacaoDoChequeReebolsado->arquivo=").append(arquivoComChaveTransacao.getAbsolutePath()).toString());

		// The file is read only if its canonical path lies inside the report directory and it
		// exists. Otherwise the method throws EX45, so it never returns null.
		if (estaDentroDoDiretorio(diretorioBase, arquivoComChaveTransacao)
				&& arquivoComChaveTransacao.exists()) {
			try {
				FileInputStream fis = new FileInputStream(arquivoComChaveTransacao);
				ObjectInputStream ois = new ObjectInputStream(fis);
				chaveTransDoCheque = (ChaveTransacao) ois.readObject();
				ois.close();
				fis.close();
				return chaveTransDoCheque;
			} catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoLocal("EX45",e);
			}
		}
		CSIDebug.println(
			new StringBuffer("\n***SpProcTransacao::buscaChaveDaTransacaoDoChequeReebolsado->Arquivo <").
			append(arquivoComChaveTransacao.getAbsolutePath()).
			append("> nao encontrado***\n").toString());
		throw new ExcecaoLocal("EX45");
	}

	/**
	 * Compares canonical paths, with a separator appended to the base. With base /r, /r/../x.dat
	 * resolves to /x.dat and /rx/a.dat does not start with "/r/", so both give false; an
	 * IOException also gives false.
	 */
	private static boolean estaDentroDoDiretorio(File base, File arquivo) {
		try {
			String caminhoBase = base.getCanonicalPath();
			if (!caminhoBase.endsWith(File.separator)) {
				caminhoBase = caminhoBase + File.separator;
			}
			return arquivo.getCanonicalPath().startsWith(caminhoBase);
		} catch (IOException e) {
			return false;
		}
	}

	private Transacao buscaTransacaoReembolsada(TransacaoPagamento transPagamento) throws ExcecaoLocal, ExcecaoObjetoInexistente{
		Transacao transacaoReembolsada = null;
		InformacoesPagamento infoPagamento = null, infoPagamentoReembolso=null;
		CSIDebug.println("\n-->>SpProcTransacao::buscaTransacaoReembolsada->INICIO\n");
		// Only the first payment entry is examined; the transaction counts as a refund only when
		// that entry's payment type is 3, and otherwise null is returned.
		Enumeration enumeration = transPagamento.getInfoPagamentos().elementos();
		if(enumeration.hasMoreElements()){
			infoPagamento = (InformacoesPagamento)enumeration.nextElement();
			if (infoPagamento.getTipoPagamento() == 3){
				infoPagamentoReembolso=infoPagamento;
			}
		}
		
		if (infoPagamentoReembolso != null) {
			ChaveTransacao chaveTransacaoReembolsada = buscaChaveDaTransacaoCujoValorFoiReembolsado(infoPagamentoReembolso);
			if(chaveTransacaoReembolsada != null){
				try {
					CSIDebug.println("\nSpProcTransacao::buscaTransacaoReembolsada()->entrou");
					
					// Reads the refunded transaction in a mode-6 transaction on the transaction
					// database. Not found becomes EX44 and any other failure ERRO_INESPERADO, both
					// after rollback.
					bancoTr.beginTransaction(6);					
					transacaoReembolsada = cadTr.buscaClonada(chaveTransacaoReembolsada);
					bancoTr.commitTransaction();
					
					CSIDebug.println("\nSpProcTransacao::buscaTransacaoReembolsada()->buscou");
					
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					try {
						bancoTr.rollbackTransaction();
					} catch (Exception e2) {
					}
					throw new ExcecaoLocal("EX44", e);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						bancoTr.rollbackTransaction();
					} catch (Exception e2) {
					}
					throw new ExcecaoLocal("ERRO_INESPERADO", e);
				} 
			} 
		}
		CSIDebug.println("\nSpProcTransacao::buscaTransacaoReembolsada()->FIM\n");
		return transacaoReembolsada;
	}
	private void marcaDadosRecebimentoReembolsadosComoIndisponivel(ChaveTransacao chaveTransacaoReembolsada, int sinal) 
		throws ExcecaoNaoLocal, ExcecaoErroCAD{

		try {
			// The read, the changes and atualiza share one mode-7 transaction on the transaction
			// database.
			bancoTr.beginTransaction(7);
			Transacao transacaoReembolsada = cadTr.busca(chaveTransacaoReembolsada);
			Enumeration enumEventos;
			Object obj;
			Recebimento rec;
			DadosRecebimento dados;
			ConjuntoEventoTransacao eventos=null;
			// Only sales with orders and payments carry events here. For any other type eventos
			// stays null, nothing is written and the empty transaction is committed.
			if(transacaoReembolsada instanceof TransVendaComPedido){
				eventos = ((TransVendaComPedido)transacaoReembolsada).
					getConjuntoEventoTransacoes();
			}else if(transacaoReembolsada instanceof TransacaoPagamento){
				eventos = ((TransacaoPagamento)transacaoReembolsada).getItensPagamento();
			}
			if(eventos != null){
				enumEventos = eventos.elementos();
				while(enumEventos.hasMoreElements()){
					obj = enumEventos.nextElement();
					if(obj instanceof ItemPagamento){
						rec = ((ItemPagamento)obj).getRecebimento();
						// A cash receipt has its single DadosRecebimento marked unavailable. An
						// installment receipt has its down payment marked, when present, and then
						// every installment.
						if(rec instanceof RecebimentoAVista){
							System.out.println("SpProcTransacao::marcaDadosRecebimentoReembolsadosComoIndisponivel()->[AVISTA]rec.Forma="+rec.getFormaRecebimentoAssociada());
							((RecebimentoAVista)rec).getRecebimento().setIndisponivel();
						}else if(rec instanceof RecebimentoAPrazo){
							RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
							if(recAPrazo.getEntrada()!=null && recAPrazo.getEntrada().getRecebimento()!=null){
								recAPrazo.getEntrada().getRecebimento().setIndisponivel();
							}
							if(recAPrazo.getRecebimentos()!=null){
								Enumeration enumRec = recAPrazo.getRecebimentos().elementos();
								while(enumRec.hasMoreElements()){
									dados = (DadosRecebimento)enumRec.nextElement();
									System.out.println("SpProcTransacao::marcaDadosRecebimentoReembolsadosComoIndisponivel()->(PRAZO)dados="+dados);
									dados.setIndisponivel();
								}
							}
						}
					}
				}
				cadTr.atualiza(transacaoReembolsada);
			}
			
			bancoTr.commitTransaction();
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			try {
				bancoTr.rollbackTransaction();
			}catch(Exception e2){ 
			}
			System.out.println("SpProcTransacao -> marcaDadosRecebimentoReembolsadosComoIndisponivel() - TRANSACAO A SER MARCADA COMO INDISPONIVEL NAO EXISTE");
		}catch(ExcecaoCAD e){
			e.printStackTrace();
			try {
				bancoTr.rollbackTransaction();
				}catch(Exception e2){ 
				}
			System.out.println("SpProcTransacao -> marcaDadosRecebimentoReembolsadosComoIndisponivel() - ERRO DE ACESSO AO BD.");
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoDadoInvalido e) {
			e.printStackTrace();
			try {
				bancoTr.rollbackTransaction();
				}catch(Exception e2){ 
				}
			System.out.println("SpProcTransacao -> marcaDadosRecebimentoReembolsadosComoIndisponivel() - N\u00e3o foi possivel marcar um dos DadosRecebimentos como indisponivel.");
			throw new ExcecaoNaoLocal(e);
		}catch(Exception e ) {
			e.printStackTrace();
			try {
				bancoTr.rollbackTransaction();
				}catch(Exception e2){ 
				}
			System.out.println("SpProcTransacao -> marcaDadosRecebimentoReembolsadosComoIndisponivel() - ERRO NA ATUALIZACAO DA TRANSACAO REEMBOLSADA.");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESPERADO",e));
		}
	}

	/**
	 * Maps a refunded transaction's key to the transaction. It is filled during batch preparation,
	 * read by buscaTransHashReembolso and walked after the batch summary commit.
	 */
	private HashMap transReembolsadas = new HashMap();
	
	/**
	 * Uses the same first-entry and type 3 check and the same key file as
	 * buscaTransacaoReembolsada, but looks the key up in transReembolsadas instead of the
	 * database.
	 */
	private Transacao buscaTransHashReembolso(TransacaoPagamento transPagamento) throws ExcecaoLocal, ExcecaoObjetoInexistente {
		Transacao transacaoReembolsada = null;
		InformacoesPagamento infoPagamento = null, infoPagamentoReembolso = null;
		CSIDebug.println("\n-->>SpProcTransacao::buscaTransHashReembolso->INICIO\n");
		Enumeration enumeration = transPagamento.getInfoPagamentos().elementos();
		if (enumeration.hasMoreElements()) {
			infoPagamento = (InformacoesPagamento) enumeration.nextElement();
			if (infoPagamento.getTipoPagamento() == 3) {
				infoPagamentoReembolso = infoPagamento;
			}
		}

		if (infoPagamentoReembolso != null) {
			ChaveTransacao chaveTransacaoReembolsada = buscaChaveDaTransacaoCujoValorFoiReembolsado(infoPagamentoReembolso);
			if (chaveTransacaoReembolsada != null) {
				CSIDebug.println("\nSpProcTransacao::buscaTransHashReembolso()->entrou");

				// Returns null when the key was not cached. A match needs a key equal, by equals
				// and hashCode, to the one stored during batch preparation.
				transacaoReembolsada = (Transacao)transReembolsadas.get(chaveTransacaoReembolsada);
				
				CSIDebug.println(
					new StringBuffer(
					"\nSpProcTransacao::buscaTransHashReembolso()->buscou transacaoReembolsada.getChave() = ").append(
					transacaoReembolsada != null ? transacaoReembolsada.getChave() : null).toString());
			}
		}
		CSIDebug.println("\nSpProcTransacao::buscaTransHashReembolso()->FIM\n");
		return transacaoReembolsada;
	}

}
