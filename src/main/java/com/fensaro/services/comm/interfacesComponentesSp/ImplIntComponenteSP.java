package com.fensaro.services.comm.interfacesComponentesSp;

import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoFalhaNaCopia;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.BackupLog;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.comm.interfacesServicosGerais.IntComponenteSP;
import com.fensaro.services.comm.servicosGeraisSp.IntPDV;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaSaida;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Realiza o envio de mensagens (estado e transacoes operacionais) entre os
 * componentes (client) e o SP, usando filas persistentes para as transacoes
 * pendentes e threads de envio assincrono.
 *
 * @see IntComponenteSP
 */
public class ImplIntComponenteSP implements IntComponenteSP {


	protected static final boolean RMI = false;

	private CADBancoComunicacao bancoFilaSaida = null;
	private CADBancoComunicacao bancoFilaSaida2 = null;
	protected IntFilaPersistente filaTransOperacionaisPendentes;
	protected IntFilaPersistente filaTransOperacionaisPendentes2;
	protected CadastroMsgPendentesComponentes cadMsg;
	protected CadastroMsgPendentesComponentes cadMsg2;
	protected IntPDV crn = null;
	// Indica se as mensagens sao guardadas em uma fila propria por componente.
	private boolean multiplasFilas = false;
	private ChaveString chave;

	protected ConfComunicacao confComunicacao;
	protected Thread transacaoCorrente = null;

	protected int operacao;
	protected Status estadoAssinc;
	protected Status estadoAssincOriginal;
	protected int baseSolicitada;
	protected boolean diaCorrente;
	protected Chave chaveComp;
	protected Transacao transacaoOperacionalAssinc;
	protected int TRANSACAO_OPERACIONAL;
	protected int ENVIO_ESTADO;
	protected int SOLICITA_BASE;
	protected int SEM_OPERACAO;
	// Indica se a thread EnvioTransacao esta enviando transacoes.
	private boolean enviandoTransacao = false;
	// Indica se a thread EnvioStatus esta enviando estados.
	private boolean enviandoStatus = false;

	public class EnvioTransacao implements Runnable {

		private ImplIntComponenteSP owner;

		public EnvioTransacao(ImplIntComponenteSP powner) {super(); owner = powner;}

		/**
		 * This loop never ends. It sleeps on the owner's monitor, the same one EnvioStatus waits
		 * on, so every notifyAll on the owner (from enviaStatus or from enviaTransacaoOperacional)
		 * wakes both send threads.
		 */
		public void run() {

			for(;;) {

				if(!owner.isEnviandoTransacao()) {

					CSIDebug.println("@@ ImplIntComponenteSP: envioTransacao(): transacao -> " +
							transacaoOperacionalAssinc);
					if (transacaoOperacionalAssinc != null) {

						enviaTransacaoOperacionalAssinc(transacaoOperacionalAssinc);
					}
				}
				// The flag is cleared before waiting, so the next wake-up is allowed to send
				// again.
				owner.setEnviandoTransacao(false);

				// aguarda o proximo notifyAll
				synchronized(owner) {

					try {

						owner.wait();
					}

					catch (Exception e){e.printStackTrace();}
				}
			}
		}
	}

	public class EnvioStatus implements Runnable {

		private ImplIntComponenteSP owner;

		public EnvioStatus(ImplIntComponenteSP powner) {super();owner = powner;}

		/**
		 * When a send fails, the connection is rebuilt through inicializa. States that were
		 * already dequeued in that round are not put back.
		 */
		public void run() {
			for(;;) {
				if (!owner.isEnviandoStatus()) {
					try {
						if ((estadoAssincOriginal != null) && (chaveComp != null)) {
							enviaStatusAssinc(estadoAssincOriginal, chaveComp);
						}
					}
					catch(Exception e) {
						try { inicializa();}
						catch(Exception e1) {
							System.out.println(" @@ run() : Erro de comunicacao assicrona ESTADO:" + e);
						}
					}
					catch(Throwable ex) {System.out.println(ex);}
				}
				owner.setEnviandoStatus(false);
				synchronized(owner) {
					try {owner.wait();}
					catch (Exception e){e.printStackTrace();}
				}
			}
		}
	}

	private LinkedList filaStatus = new LinkedList();
	private String nomeArqLog = "";
	private Thread tEnvioTrans = new Thread(); //esta set no contrutor
	private Thread tEnvioStatus = new Thread(); //esta set no contrutor
	/**
	 * Construtor sem configuracao de comunicacao; nao conecta ao servidor SP.
	 * @see ImplIntComponenteSP#ImplIntComponenteSP(ConfComunicacao)
	 */
	protected ImplIntComponenteSP() {
		multiplasFilas = false;
		try {instanciaCadFila();}
		catch(Exception e) {
			CSIDebug.println(" @@ ImplIntComponenteSP() : ERRO NA INICIALIZACAO DOS CADASTROS: " + e);
		}
		crn = null;
		tEnvioTrans = new Thread(new EnvioTransacao(this));
		tEnvioTrans.start();
		tEnvioStatus = new Thread(new EnvioStatus(this));
		tEnvioStatus.start();
	}

	/**
	 * Construtor da classe. Cria os cadastros de filas e os bancos, se nao
	 * foram criados anteriormente, e inicializa a conexao com o servidor SP
	 * descrito no objeto confComm.
	 * O 2o construtor eh usado por componentes que usam uma fila propria para
	 * guardar as mensagens, identificada pela string idfComponente.
	 * @param confComm objeto que descreve o endereco e a porta do servidor SP,
	 * entre outras coisas.
	 */
	public ImplIntComponenteSP(ConfComunicacao confComm) throws ExcecaoComponenteInvalido, ExcecaoDeConexaoComServidor,
		RemoteException, MalformedURLException, NotBoundException {
		if (confComm == null)
			throw new ExcecaoComponenteInvalido("ICCRN01");
		multiplasFilas = false;
		confComunicacao = confComm;
		transacaoCorrente = null;
		// Inicializa a fila persistente de transações operacionais não enviadas
		try {instanciaCadFila();}
		catch(Exception e) {
			CSIDebug.println(" @@ ImplIntComponenteSP(ConfComunicacao) : ERRO NA INICIALIZACAO DOS CADASTROS: " + e);
		}
		crn = null;
		try {inicializa();}
		catch(Exception e) {
			System.out.println(" @@ ImplIntComponenteSP(ConfComunicacao): ERRO NO LOOK UP DO SERVIDOR SP:" + e);
		}
		tEnvioTrans = new Thread(new EnvioTransacao(this));
		tEnvioTrans.start();
		tEnvioStatus = new Thread(new EnvioStatus(this));
		tEnvioStatus.start();
	}

	/**
	 * Vide comentario do 1o construtor.
	 */
	public ImplIntComponenteSP(ConfComunicacao confComm, boolean pMultiplasFilas, String idfComponente)
		throws ExcecaoComponenteInvalido, ExcecaoDeConexaoComServidor, RemoteException, MalformedURLException,
		NotBoundException, ExcecaoCADFatal {

		if (confComm == null)
			throw new ExcecaoComponenteInvalido("ICCRN01");
		CSIDebug.println(" @@ ImplIntComponenteSP : Instanciando a camada de comunicacao ... ");
		// This must be set before instanciaCadFila, because it decides whether the plain queues or
		// the per-component registries (cadMsg/cadMsg2) are created.
		multiplasFilas = pMultiplasFilas;
		confComunicacao = confComm;
		transacaoCorrente = null;
		//instancia e inicializa as fila persistente de transações operacionais não enviadas
		try {instanciaCadFila();}
		catch (Exception e) {
			CSIDebug.println(" @@ ImplIntComponenteSP : ImplIntComponenteSP(ConfComunicacao) : ERRO NA INICIALIZACAO DOS CADASTROS: " + e);
		}
		crn = null;
		try {inicializa();}
		catch (Exception e) {
			System.out.println(" @@ ImplIntComponenteSP : ERRO NO LOOK UP DO SERVIDOR SP:" + e);
		}
		if (multiplasFilas) {
			chave = new ChaveString(idfComponente);
			try {
				// Both the check and the insert run in one transaction on the first bank, so a
				// component's queue entry is created only when it is not already registered. Any
				// failure here is rethrown as ExcecaoCADFatal before the send threads are started.
				getBancoFilaSaida().beginTransaction(7);
				if (!cadMsg.consulta(chave))
					cadMsg.inclui(new FilaObjetosEnviadosComponentes(idfComponente));
				getBancoFilaSaida().commitTransaction();
			} catch (Exception e) {
				System.out.println(" @@ ImplIntComponenteSP : SAIDA COMPONENTE : ERRO NA INICIALIZACAO DAS FILAS:" + e);
				throw new ExcecaoCADFatal(e);
			}
		}
		CSIDebug.println(" @@ ImplIntComponenteSP : Camada de comunicacao OK.... ");
		tEnvioTrans = new Thread(new EnvioTransacao(this));
		tEnvioTrans.start();
		tEnvioStatus = new Thread(new EnvioStatus(this));
		tEnvioStatus.start();
	}

	/**
	 * Cria uma copia do estado, usada nos envios assincronos, para que
	 * alteracoes posteriores no objeto original nao afetem o envio.
	 */
	private Status clonaStatus(Status status) {

		Status res = new Status();
		res.setArquivo(status.getArquivo() );
		res.setDataHoraBDProdutosCarregado(status.getDataHoraBDProdutosCarregado());
		res.setDataHoraBDProdutosProcessado(status.getDataHoraBDProdutosProcessado());
		res.setDataHoraUltimoLoteCarregado(status.getDataHoraUltimoLoteCarregado());
		res.setDataHoraUltimoLoteProcessado(status.getDataHoraUltimoLoteProcessado());
		res.setDataMovimento(status.getDataMovimento());
		res.setDataUltimaAtualizacao(status.getDataUltimaAtualizacao());
		res.setEstadoAtual(status.getEstadoAtual());
		res.setOffline(status.isOffline());
		res.setUltimoLoteCarregado(status.getUltimoLoteCarregado());
		res.setUltimoLoteProcessado(status.getUltimoLoteProcessado());
		return res;
	}

	/**
	 * Diz se a conexao esta aberta ou nao, tentando inicializa-la se necessario.
	 * @return retorna <b>true</b> se existir o objeto de servico do servidor
	 */
	protected boolean conexaoAberta() {
		if(crn == null)
			try {inicializa();}
			catch(Exception ex) {ex.printStackTrace();}
		if(crn != null)
			return true;
		return false;
	}

	/**
	 * Apaga fila de transacoes operacionais inteira.
	 *
	 * @exception ExcecaoErroCAD nao foi possivel apagar a fila
	 */
	public void dumpFila() throws ExcecaoErroCAD {

		try {
			getBancoFilaSaida2().beginTransaction(7);
			if (!multiplasFilas) {
				// The size is read once, and then that many head items are removed.
				int tam = filaTransOperacionaisPendentes2.tamanho();
				for (int i=0;i<tam;i++)
					filaTransOperacionaisPendentes2.remove();
			} else
				cadMsg2.busca(chave).removeAll();
			getBancoFilaSaida2().commitTransaction();
		}
		catch (ExcecaoLocal e) {
			try {getBancoFilaSaida2().rollbackTransaction();}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
	}

	public void enviaBackupLogs(BackupLog backup) throws ExcecaoFalhaNaCopia, ExcecaoParametroInvalido {
	}

	/**
	 * Envia o estado para a thread envioStatus, criando um clone no processo.
	 * O clone eh colocado na fila de estados a enviar.
	 *
	 * @param status: status a ser enviado (amigavelmente chamado de estado)
	 * @exception RemoteException: Erro de comunicacao ao enviar o Status para o SP.
	 * @exception ExcecaoEstadoInvalido
	 */
	public synchronized void enviaStatus(Status status, Chave chaveComponente) throws RemoteException, ExcecaoEstadoInvalido {

		if(status==null)
			throw new ExcecaoEstadoInvalido("COM01");
		 Status statusClone = clonaStatus(status);
		 incluiFilaStatus(statusClone);

		 // The values 99 here and 100 in enviaTransacaoOperacional mark which kind of send was
		 // requested last.
		 operacao = 99;
		 estadoAssincOriginal = status;
		 estadoAssinc = statusClone;
		 notifyAll();
		 chaveComp = chaveComponente;
	}

	/**
	 * Processo assincrono
	 * Realiza de fato o envio dos estados da fila para o SP.
	 * @exception ExcecaoDeConexaoComServidor: Problemas de conexao com o servidor SP
	 */
	protected void enviaStatusAssinc(Status statusOriginal, Chave chaveComponente) throws ExcecaoDeConexaoComServidor {

		setEnviandoStatus(true);

		if(!conexaoAberta()) {
			statusOriginal.setOffline(true);
			return;
		}

		ConfComunicacao c = confComunicacao;
		Status status = null;
		while(!isFilaStatusVazia()) {

			status = retiraFilaStatus();
			int qtd = c.getQtdMaxTentativasEnvioMsg();

			// Each dequeued state gets up to qtd attempts. With qtd 0 the state is removed without
			// any send. The last failed attempt drops the connection and throws, and the states
			// still in the list stay there for the next round.
			for (int i=0; i<qtd; i++)

				try {

					crn.recebeStatus(chaveComponente, status);
					statusOriginal.setOffline(false);
					break;
				}
				catch(RemoteException e) {
					statusOriginal.setOffline(true);
					if (i==qtd-1) {
						crn = null;
						throw new ExcecaoDeConexaoComServidor("ICCRN03");
					}
				}
			}
	}

	/**
	 * Inclui a transacao na fila de pendentes e acorda a thread de envio.
	 *
	 * @param Transacao: transacao a ser enviada.
	 *
	 * @exception ExcecaoGraveAcessoBDComunicacao: erro de MUITO GRAVE na fila de pendentes
	 * @exception ExcecaoTransacaoInvalida: transacao passada como paramento é nula.
	 * @exception RemoteException: erro inesperado de comunicaçao.
	 * @exception ExcecaoAcessoComunicacao: outro erro de comunicaçao
	 */
	public void enviaTransacaoOperacional(Transacao transacao) throws ExcecaoGraveAcessoBDComunicacao, ExcecaoTransacaoInvalida,
			RemoteException, ExcecaoAcessoComunicacao {

		if(transacao == null)
			throw new ExcecaoTransacaoInvalida("FTP04");
		// The transaction is stored persistently before the thread is woken. When a backlog
		// exists, the thread therefore finds this transaction at the end of the queue along with
		// the older ones.
		incluiTransacaoFila(transacao);
		synchronized(this) {
			transacaoOperacionalAssinc = transacao;
			notifyAll();	// Acorda thread EnvioTransacao
		}
		operacao = 100;
	}

	/**
	 * Processo assincrono
	 * Faz de fato o envio das transacoes. Primeiro interroga o BD, se existir
	 * alguma pendencia, envia as pendentes da fila.
	 *
	 * @param transacao: objeto da transacao a ser enviada para o SP.
	 */
	protected void enviaTransacaoOperacionalAssinc(Transacao transacao) {

		setEnviandoTransacao(true);
		CSIDebug.println("@@ enviaTransacaoOperacionalAssinc : entrou no metodo de envio");

		if (!conexaoAberta()) return;

		boolean status = false;
		int num=-1;
		num = getTamanhoFila();

		//Se a interrogacao falhar, sinaliza o componente
		if (num == -1) {

			sinalizaComponente(new ExcecaoCADFatal());
			return;
		}
		//se nao houver backlog a tentativa de envio sera realizada apenas uma vez
		if (num == 0) {
			try {
				status = crn.recebeTransacaoOperacional(transacao);
				return;
			} catch (Exception e) {
				// Clearing crn makes the next conexaoAberta call try to rebuild the connection.
				crn = null;
				return;
			}
		}
		//Envia as pendentes
		ConfComunicacao c = confComunicacao;
		int i, qtdInt = 0;
		Transacao tv = null;
		int qtd = c.getQtdMaxMsgPendentesEnviadas();
		// At most the configured number of pending items is sent per round. For example, 5 pending
		// with a limit of 3 sends 3.
		qtdInt = (num < qtd) ? num : qtd;

		for (i=0;i<qtdInt;i++) {
			//Pega o cara que ta no inicio da fila
			tv = null;
			try {

				bancoFilaSaida2.beginTransaction(6);
				if (!multiplasFilas) tv = (Transacao)filaTransOperacionaisPendentes2.elementoAtual();
				else tv = (Transacao) cadMsg2.busca(chave).firstElement();
				bancoFilaSaida2.commitTransaction();
			} catch (Exception e) {

				try {bancoFilaSaida2.rollbackTransaction();}
				catch(Exception ex){}
				sinalizaComponente(e);
				return;
			}
			//Se a fila estiver vazia aborta a publicacao das pendentes
			if (tv == null) {
				sinalizaComponente(new ExcecaoCADFatal());
				return;
			}
			try {

				boolean envio = false;
				int qtdMaxAux = c.getQtdMaxTentativasEnvioMsg();
				// The oldest pending item gets at least 2 attempts. A configured value of 0 or 1
				// becomes 2, and a value of 4 stays 4.
				int qtdMaxEnvios = (qtdMaxAux > 1) ? qtdMaxAux : 2;
				int qtdInteracoes = 0;
				if (i==0) {
					//a primeira pendente eh enviada com novas tentativas
					while (!envio && (qtdInteracoes < qtdMaxEnvios)) {
						try { status = crn.recebeTransacaoOperacional(tv); envio = true; }
						catch(Exception e) { qtdInteracoes++;}
					}
					if (!envio) { crn = null; return; }
				}
				else status = crn.recebeTransacaoOperacional(tv);
				//Se o envio devolver false interrompe o envio das pendentes
				if (!status) return;
			} catch (Exception e) {crn = null; return;}
			try {

				bancoFilaSaida2.beginTransaction(7);
				if (!multiplasFilas) filaTransOperacionaisPendentes2.remove();
				else cadMsg2.busca(chave).remove();
				bancoFilaSaida2.commitTransaction();
			} catch (Exception e) {

				try {bancoFilaSaida2.rollbackTransaction();}
				catch(Exception ex){}
				sinalizaComponente(e);
				return;
			}
		}
	}

	/**
	 * Acrescenta o texto ao arquivo de log de erros.
	 */
	protected void escreveNoLogErros(String texto) {
		//SALVANDO ALGUMAS EXCECOES PARA MELHOR SABER ONDE ESTA DANDO ERRO
		try {
			FileOutputStream arqOut = new FileOutputStream("c:\\erroslog.dat", true);
			BufferedWriter bufWrite = new BufferedWriter(new OutputStreamWriter(arqOut));
			bufWrite.write(texto);
			bufWrite.newLine();
			bufWrite.flush();
		} catch (Exception e) {
			System.out.println("@@ escreveNoLogErros: ERRO GRAVE DE ESCRITA EM ARQUIVO ASCII");
		}
	}

	public void finalize() throws Throwable {
		super.finalize();
		// Thread.destroy is gone from Java 17 (it only ever threw): the send threads are interrupted.
		tEnvioTrans.interrupt();
		tEnvioStatus.interrupt();
		System.out.println("0000000000000000000");
		System.out.println("0000000000000000000");
		System.out.println("0000000000000000000");
		System.out.println("0000000000000000000");
	}

	/**
	 * The bank is created lazily the first time it is requested and then reused.
	 */
	protected CADBancoComunicacao getBancoFilaSaida() throws ExcecaoCADFatal {

		if (bancoFilaSaida == null) {

			bancoFilaSaida = new CADBancoComunicacao();
		}
		return bancoFilaSaida;
	}

	protected CADBancoComunicacao getBancoFilaSaida2() throws ExcecaoCADFatal {

		if(bancoFilaSaida2 == null)
			bancoFilaSaida2 = new CADBancoComunicacao();
		return bancoFilaSaida2;
	}

	/**
	 * Retorna o tamanho da fila.
	 * @return o tamanho da fila, ou -1 em caso de erro.
	 */
	private int getTamanhoFila() {

		int num = 0;
		try {

			getBancoFilaSaida2().beginTransaction(6);
			System.out.println("@@ getTamanhoFila: Obter tamanho - BT");
			if(!multiplasFilas) num = filaTransOperacionaisPendentes2.tamanho();
			else num = cadMsg2.busca(chave).getSize();
			getBancoFilaSaida2().commitTransaction();
		} catch (Exception e) {

			try {getBancoFilaSaida2().rollbackTransaction();}
			catch (Exception ex) {}
			num = -1; //Nao foi possivel consultar a fila
		}
		return num;
	}

	private void incluiFilaStatus(Status status) {filaStatus.add(status);}

	/**
	 * Insere a tentativa de transacao na fila de pendentes.
	 *
	 *	0 se inclusao correta no banco
	 * -1 se houve erro de inclusao na fila
	 */
	private int incluiTransacaoFila(Transacao t) {
		try {
			CSIDebug.println(" @@ incluiTransacaoFila() : Vai dar begin no banco de filas ", 10);
			getBancoFilaSaida().beginTransaction(7);
			if(!multiplasFilas) filaTransOperacionaisPendentes.inclui(t);
			else cadMsg.busca(chave).insert(t);
			getBancoFilaSaida().commitTransaction();
			return 0;
		} catch (Exception e) {
			try {getBancoFilaSaida().rollbackTransaction();}
			catch (Exception ex) {}
			CSIDebug.println(" @@ incluiTransacaoFila() : erro na inclusão da transacao na fila", 10);
			sinalizaComponente(e);
			return -1;
		}
	}

	/**
	 * Cria o servico de comunicacao por socket com o servidor a partir da
	 * ConfComunicacao.
	 */
	protected void inicializa() throws RemoteException, NotBoundException, MalformedURLException {
		ConfComunicacao c = confComunicacao;
		crn = new ServicosComponenteSocket(c.getNomeCRN(), c.getPortaComponente(), c.getTimeout());
	}

	/**
	 * Inicializa as filas persistentes do banco de dados atraves do cadastro de
	 * fila.
	 * Usado apenas pelo metodo instanciaCadFila.
	 */
	private synchronized void inicializaFila1() {
		try {
			CSIDebug.println(" @@ inicializaFila1: VOU CRIAR CADFILAPEND1");
			if(!multiplasFilas) filaTransOperacionaisPendentes = new CADFilaSaida(getBancoFilaSaida());
			else cadMsg = new CadastroMsgPendentesComponentes(new CADMsgPendentes(getBancoFilaSaida()));
		} catch (Exception e) {
			e.printStackTrace();
			erroInstCad = e;
		}
		// This wakes instanciaCadFila on both success and failure, so it never stays blocked after
		// creation was attempted.
		this.notifyAll();
	}

	private Exception erroInstCad;

	/**
	 * Inicializa as filas persistentes do banco de dados atraves do cadastro de
	 * fila.
	 * Usado apenas pelo metodo instanciaCadFila.
	 */
	private synchronized void inicializaFila2() {
		try {
			CSIDebug.println(" @@ inicializaFila2: VOU CRIAR CADFILAPEND2");
			if(!multiplasFilas) filaTransOperacionaisPendentes2 = new CADFilaSaida(getBancoFilaSaida2());
			else cadMsg2 = new CadastroMsgPendentesComponentes(new CADMsgPendentes(getBancoFilaSaida2()));
		} catch (Exception e) {
			e.printStackTrace();
			erroInstCad = e;
		}
		this.notifyAll();
	}

	/**
	 * Criar as classes que englobam a fila e as duas instancias do banco,
	 * caso nao tenham sido criadas anteriormente.
	 */
	private synchronized void instanciaCadFila() throws Exception {

		Runnable r1, r2;
		r1 = new Runnable() { public void run() { inicializaFila1(); } };
		r2 = new Runnable() { public void run() { inicializaFila2(); } };

		// This is reset first so that only errors from this round of creation are rethrown below.
		// An error from either queue is kept here, and the later one overwrites the earlier.
		erroInstCad = null;

		CSIDebug.println(" @@ instanciaCadFila() : vai inicializar 1a instancia do cadastro de filas");
		try {new Thread(r1).start(); wait();}catch(Exception e) {}
		CSIDebug.println(" @@ instanciaCadFila() : vai inicializar 2a instancia do cadastro de filas");
		try {new Thread(r2).start(); wait();}catch(Exception e) {}

		if (erroInstCad != null) {

			CSIDebug.println(" @@ instanciaCadFila() : erro na inicializacao de algum banco / cadastro de filas : " + erroInstCad);
			throw erroInstCad;
		}
		CSIDebug.println(" @@ instanciaCadFila() : cadastros de filas inicializados com sucesso");
	}

	private synchronized boolean isEnviandoStatus() {return this.enviandoStatus;}

	private synchronized boolean isEnviandoTransacao() {return this.enviandoTransacao;}

	private boolean isFilaStatusVazia() {return filaStatus.isEmpty();}

	public static void main(String[]args) {
	}

	private Status retiraFilaStatus() {return (Status)filaStatus.removeFirst();}

	private synchronized void setEnviandoStatus(boolean value) {enviandoStatus = value;}

	private synchronized void setEnviandoTransacao(boolean value) {enviandoTransacao = value;}

	private void sinalizaComponente(Exception e) {
		CSIDebug.println(" @@ sinalizaComponente() :ERRO GRAVE DE ACESSO A FILA DE TRANSACOES PENDENTES - COMPONENTE DEVE SER SINALIZADO PELA THREAD DE ENVIO");
		CSIDebug.println(e);
	}

	private void writeLog(String value) {
	}
}
