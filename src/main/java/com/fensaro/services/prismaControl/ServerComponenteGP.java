package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.IntRecepcaoObjetos;
import com.fensaro.services.comm.impServicosGeraisComponentes.ServicosComponentesSocket;
import com.fensaro.services.comm.mensagens.Mensagem;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.odi.ExcecaoCADTimeout;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.prismaControl.dados.DadosComponentes;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoDadoComponente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

/**
 * Esta classe é utilizada para todos os componentes gerados
 * pelo gerenciador do PRISMA.
 * 
 * <br>
 * 
 * @see ParametrosGP
 * 
 */
public class ServerComponenteGP implements
		IntRecepcaoObjetos {
	/**
	 * Each instance serves one legacy component: the numbered rtcl file under
	 * caminhoArquivosComponentesLegados, a pending-message queue keyed by chaveComp, and a
	 * one-slot handoff of received messages through msgRecebida.
	 */
	private int numeroComponente;
	private String tipoComponente;
	private String caminhoArquivosComponentesLegados;
	private CADBancoComunicacao bancoComunicacao;
	private CadastroMsgPendentesComponentes cadMsgPendComp;
	private Mensagem msgRecebida;
	private ExcecaoLocal exInicCads;
	private boolean fimInicCads;
	private ChaveString chaveComp;
	private ConfComponente confComp;
	private Data dataMovimento;
	private ParametrosGP paramGP;
	private IntLogErroGPListener erroListener;
	private IntServicosComponentes intServicoGP;
	public static final String IND_DIS_SIM_LEGADO = "S";
	public static final String IND_LIB_SIM_LEGADO = "S";
	public static final String IND_DIS_NAO_LEGADO = "N";
	public static final String IND_LIB_NAO_LEGADO = "N";
	public static final String IND_ZERACM_SIM_LEGADO = "S";
	public static final String IND_ZERACM_NAO_LEGADO = "N";
	public static final String IND_CONSIST_OK_LOG_LEGADO = "N";
	public static final String IND_CONSIST_NO_LOG_LEGADO = "S";
	public static final String IND_INICIO_DIA_SERVER_SIM = "L";
	public static final String IND_INICIO_DIA_SERVER_NAO = "N";
	private static final String INDICADOR_EOF = "EOF";
	public static final String PREF_RTCLNNN = "rtcl";
	
	/**
	 * Construtor para a classe.
	 * <p>
	 * @param chaveComponente Chave do componente.
	 * @param numeroComp Numero do componente.
	 * @param tipo Tipo do componente.
	 * @param caminhoLegados Caminho dos arquivos de componentes legados.
	 * @param conf Confuracao do componente.
	 * @param dataMovimento Objeto contendo a data de movimento.
	 * @param paramGP Parametros do gerenciador do PRISMA.
	 */
	public ServerComponenteGP(String chaveComponente, int numeroComp, String tipo, String caminhoLegados,
	                          ConfComponente conf, Data dataMovimento, ParametrosGP paramGP)
		throws ExcecaoInicializacaoServico {
		// The steps run in a fixed order: the arguments are validated first, then the socket
		// service is created, then the cadastros, and the message thread is started last. A
		// failure at any step ends construction with its own GWPR code, and no thread is started.
		CSIDebug.println("** ServerComponenteGP: construtor: inicio", Integer.MAX_VALUE);
		// The configuration is stored before the validations run and is not checked here, so it
		// may be null.
		this.confComp = conf;
		
		try {
			CSIDebug.println("** ServerComponenteGP: construtor: setando dataMovimento", Integer.MAX_VALUE);
			// Any of these setters can throw ExcecaoDadoInvalido. That exception is wrapped as
			// GWPR0056, so the caller loses which field failed except through the cause.
			setDataMovimento(dataMovimento);
			CSIDebug.println("** ServerComponenteGP: construtor: setando numComponente", Integer.MAX_VALUE);
			setNumeroComp(numeroComp);
			CSIDebug.println("** ServerComponenteGP: construtor: setando tipoComponente", Integer.MAX_VALUE);
			setTipoComponente(tipo);
			CSIDebug.println("** ServerComponenteGP: construtor: setando caminhoLegados", Integer.MAX_VALUE);
			setCaminhoArqLegados(caminhoLegados);
			CSIDebug.println("** ServerComponenteGP: construtor: setando paramGP", Integer.MAX_VALUE);
			setParametrosGP(paramGP);
		} catch (ExcecaoDadoInvalido e) {
			//  ERRO AO SETAR OS DADOS
			e.printStackTrace();
			throw new ExcecaoInicializacaoServico("GWPR0056", e);
		}

		CSIDebug.println("** ServerComponenteGP: construtor: criando chaveString", Integer.MAX_VALUE);
		// The key is built from the raw string with no check. It later selects this component's
		// queue in incluiObjetoFila.
		this.chaveComp = new ChaveString(chaveComponente);
		
		try {
			CSIDebug.println("** ServerComponenteGP: construtor: inicializando", Integer.MAX_VALUE);
			// The service receives this object while it is still being constructed. The cadastros
			// are initialized only afterwards.
			intServicoGP = new ServicosComponentesSocket(this);
			CSIDebug.println("** ServerComponenteGP: construtor: inicializou", Integer.MAX_VALUE);
		} catch (ExcecaoComponenteInvalido e) {
			// ExcecaoComponenteInvalido maps to GWPR0006. Every other failure from the socket
			// service maps to GWPR0007.
			throw new ExcecaoInicializacaoServico("GWPR0006", e);
		} catch (Exception e) {
			throw new ExcecaoInicializacaoServico("GWPR0007", e);
		}

		ThreadMsgGP threadMensagem = null;
		try {
			CSIDebug.println("** ServerComponenteGP: construtor: inicializa cadastro", Integer.MAX_VALUE);
			inicializaCadastros();
			CSIDebug.println("** ServerComponenteGP: construtor: inicializou cadastro", Integer.MAX_VALUE);
		} catch (ExcecaoNaoLocal e) {
			throw new ExcecaoInicializacaoServico("GWPR0005", e);
		}
		try {
			CSIDebug.println("** ServerComponenteGP: construtor: start threadGP", Integer.MAX_VALUE);
			threadMensagem = new ThreadMsgGP(this);
			CSIDebug.println("** ServerComponenteGP: construtor: startou threadGP", Integer.MAX_VALUE);
		} catch (ExcecaoInicializacaoServico e) {
			throw new ExcecaoInicializacaoServico("GWPR0071", e);
		}
		// The listener is passed as the field holds it at this point in construction.
		threadMensagem.setErroListener(this.erroListener);
		// The thread starts only after every resource above exists. It is the last step of the
		// constructor.
		threadMensagem.start();
		CSIDebug.println("** ServerComponenteGP: construtor: caminho do server prisma: " +
		                 caminhoArquivosComponentesLegados, Integer.MAX_VALUE);
	}

	/**
	 * Pega o caminho onde estao armazenados os arquivos de
	 * componentes legados.
	 * <p>
	 * @return String Caminho para os arquivos dos componentes.
	 */
	public String getCaminhoArquivosComponentesLegados() {
		return this.caminhoArquivosComponentesLegados;
	}

	/**
	 * Pega a chave com informacoes do componente.
	 * <p>
	 * @return ChaveString
	 * @see com.fensaro.info.tiposGerais.ChaveString
	 */
	public ChaveString getChaveComp() {
		return this.chaveComp;
	}

	/**
	 * Pega as configuracoes do componente.
	 * <p>
	 * @return ConfComponente configuracoes do componente.
	 * @see com.fensaro.info.parametrizacoes.ConfComponente
	 */
	public ConfComponente getConfComponente() {
		return this.confComp;
	}

	/**
	 * Pega a data de movimento.
	 * <p>
	 * @return Data Data de movimento.
	 * @see com.fensaro.info.datas.Data
	 */
	public Data getDataMovimento() {
		return this.dataMovimento;
	}

	/**
	 * Acesso ao jornal; nao implementado.
	 * <p>
	 * @return Jornal sempre null.
	 * @see com.fensaro.services.exceptions.manager.Jornal
	 */
	public Jornal getJornal() {
		// Always returns null.
		return null;
	}

	/**
	 * Pega a mensagem recebida, aguardando ate que uma seja depositada.
	 * <p>
	 * @return Mensagem mensagem recebida.
	 * @see com.fensaro.services.comm.mensagens.Mensagem
	 */
	public synchronized Mensagem getMsgRecebida() {
		// Consumer side of a single-slot handoff with setMsgRecebida. At most one message is held
		// at a time.
		Mensagem msgRecebidaAux = null;
		
		CSIDebug.println("** ServerComponenteGP: getMsgRecebida", Integer.MAX_VALUE);
		
		// The condition is rechecked in a loop so that spurious wakeups, and notifyAll calls meant
		// for the producer, do not return a null message.
		while (this.msgRecebida == null) {
			CSIDebug.println("** ServerComponenteGP: getMsgRecebida: esperando mensagem",
			                 Integer.MAX_VALUE);
			try {
				// Interrupts are swallowed and the wait resumes, so this method returns only when
				// a message arrives.
				wait();
			} catch (InterruptedException e) {}
		}
		CSIDebug.println("** ServerComponenteGP: getMsgRecebida: mensagem chegou", Integer.MAX_VALUE);
		msgRecebidaAux = this.msgRecebida;
		// Clearing the slot and then calling notifyAll releases a producer blocked in
		// setMsgRecebida.
		this.msgRecebida = null;
		notifyAll();
		return msgRecebidaAux;
	}

	/**
	 * Pega o numero do componente.
	 * <p>
	 * @return int numero do componente.
	 */
	public int getNumeroComponente() {
		return this.numeroComponente;
	}

	/**
	 * Pega os parametros de inicializacao do gerenciador.
	 * <p>
	 * @return ParametrosGP Parametros de incializacao.
	 * @see ParametrosGP
	 */
	public ParametrosGP getParametrosGP() {
		return this.paramGP;
	}

	/**
	 * Status do componente; nao implementado.
	 * <p>
	 * @return Status sempre null.
	 * @see com.fensaro.info.parametrizacoes.Status
	 */
	public Status getStatus() {
		// Always returns null.
		return null;
	}

	/**
	 * Inclui objeto na fila de objetos pendentes.
	 * <p>
	 * @param c Chave String.
	 * @param obj Objeto a ser incluido.
	 * @throws ExcecaoComponenteInvalido Fila do componente inexistente.
	 * @throws ExcecaoNaoLocal Erro no acesso ao banco de comunicacao.
	 * @see com.fensaro.info.tiposGerais.ChaveString
	 * @see com.fensaro.services.exceptions.ExcecaoNaoLocal
	 */
	private void incluiObjetoFila(ChaveString c, Serializable obj)
		throws ExcecaoComponenteInvalido, ExcecaoNaoLocal {
			
		CSIDebug.println("** ServerComponenteGP: incluiObjetoFila : INICIO", Integer.MAX_VALUE);
			
		try {
			CSIDebug.println("** ServerComponenteGP: inlcuiObjetoFila: Vai incluir objeto na fila",
			                 Integer.MAX_VALUE);
			// The lookup and the insert share one transaction, so the object is queued only if the
			// commit succeeds.
			this.bancoComunicacao.beginTransaction(7);
			// An unknown key raises ExcecaoObjetoInexistente, which becomes
			// ExcecaoComponenteInvalido GWPR0040.
			FilaObjetosEnviadosComponentes fila = this.cadMsgPendComp.busca(c);
			fila.insert(obj);
			this.bancoComunicacao.commitTransaction(5);
			CSIDebug.println("** ServerComponenteGP: inlcuiObjetoFila: Incluiu objeto na fila",
			                 Integer.MAX_VALUE);
		} catch (ExcecaoObjetoInexistente eoie) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: Fila nao existe.")
				.append(" --> ").append(eoie).toString(),
				Integer.MAX_VALUE);
			// Every failure path rolls back before throwing. If the rollback itself fails, its
			// ExcecaoNaoLocal (GWPR0049) propagates instead of the mapped exception.
			rollbackComunicacao();
			throw new ExcecaoComponenteInvalido("GWPR0040");
		} catch (ExcecaoCADFatal ef) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: Erro de acesso ao banco")
				.append(" --> ").append(ef).toString(),
				Integer.MAX_VALUE);
			rollbackComunicacao();
			throw new ExcecaoNaoLocal(ef, "GWPR0025");
		} catch (ExcecaoCADTransacaoEmAndamento etea) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: Ja existe uma transacao aberta")
				.append(" --> ").append(etea).toString(),
				Integer.MAX_VALUE);
			rollbackComunicacao();
			throw new ExcecaoNaoLocal(etea, "GWPR0041");
		} catch (ExcecaoCADOpcaoInvalida ecoi) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: opcao invalida")
				.append(" --> ").append(ecoi).toString(),
				Integer.MAX_VALUE);
			rollbackComunicacao();
			throw new ExcecaoNaoLocal(ecoi, "GWPR0042");
		} catch (ExcecaoCADTimeout etimeout) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: timeout no banco")
				.append(" --> ").append(etimeout).toString(),
				Integer.MAX_VALUE);
			rollbackComunicacao();
			throw new ExcecaoNaoLocal(etimeout, "GWPR0043");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: nao ha transacao aberta")
				.append(" --> ").append(enhtea).toString(),
				Integer.MAX_VALUE);
			rollbackComunicacao();
			throw new ExcecaoNaoLocal(enhtea, "GWPR0044");
		} catch (ExcecaoNaoLocal enl) {
			rollbackComunicacao();
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inlcuiObjetoFila: ")
				.append(" Excecao nao local gerada --> ").append(enl).toString(),
				Integer.MAX_VALUE);
			CSIDebug.println(enl.getExcecaoOriginal(),Integer.MAX_VALUE);
			throw enl;
		}
	}

	/**
	 * Inicializa os cadastros.
	 * <p>
	 * @throws ExcecaoNaoLocal na inicializacao.
	 * @see com.fensaro.services.exceptions.ExcecaoNaoLocal
	 */
	private void inicializaCadastros() throws ExcecaoNaoLocal {
		try {
			// Both cadastros share one bancoComunicacao, so the transactions in incluiObjetoFila
			// cover the queue built on it.
			this.bancoComunicacao = new CADBancoComunicacao();
			this.cadMsgPendComp = new CadastroMsgPendentesComponentes(new CADMsgPendentes(this.bancoComunicacao));
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: inicializaCadastros: ")
				.append("ERRO NA INICIALIZACAO DOS CADASTROS ").append(e).toString(),
				Integer.MAX_VALUE);
			// The cause is kept in exInicCads. fimInicCads stays false on failure.
			this.exInicCads = e;
			throw new ExcecaoNaoLocal(e, "GWPR0005");
		}
		// This is set only after both cadastros were created.
		this.fimInicCads = true;
	}

	/**
	 * Insere objeto na fila de objetos do componente.
	 * <p>
	 * @param obj Objeto recebido.
	 * @see com.fensaro.info.tiposGerais.IntObjetoTransmissivel
	 */
	public void insereObjeto(IntObjetoTransmissivel obj) {
		// A queueing failure is only logged. The object is still handed to setMsgRecebida, so a
		// message can be delivered without being persisted.
		try {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: recebeObjetoTransmissivel: Mensagem recebida")
				.append(obj).append(" : ").append(this.chaveComp.toString()).toString(),
				Integer.MAX_VALUE);
				
			incluiObjetoFila(this.chaveComp,obj);
		} catch (ExcecaoComponenteInvalido eci) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: recebeObjetoTransmissivel: ")
				.append("Problemas na inclusao da mensagem da fila").append(eci)
				.toString(),
				Integer.MAX_VALUE);
		} catch (ExcecaoNaoLocal enl) {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: recebeObjetoTransmissivel: ")
				.append("Problemas na inclusao da mensagem da fila").append(enl)
				.toString(),
				Integer.MAX_VALUE);
		}
		// obj must be a Mensagem, otherwise a ClassCastException is thrown after the queue insert.
		// This call blocks until any previous message has been consumed.
		setMsgRecebida((Mensagem)obj);
	}

	/**
	 * Processa o arquivo legado do componente.
	 * <p>
	 * @param numero Numero do componente.
	 * @param caminhoArquivosComponentesLegados Caminho onde estao
	 * armazenados os arquivos.
	 * @throws ExcecaoAcessoRtcl
	 * @return DadosComponentes dados montados a partir do arquivo.
	 */
	public static DadosComponentes processaArquivoClient(String numero, String caminhoArquivosComponentesLegados)
		throws ExcecaoAcessoRtcl {
		String linha = null;
		DadosComponentes dc = null;
		// The number is left-padded with zeros to three digits, for example "7" becomes "007" and
		// the file read is rtcl007. Longer numbers stay as they are.
		if (numero.length() < 3) {
			numero = StringUtil.completaString(numero, 3, '0', true);
		}
		try {
			FileReader fr = new FileReader(new StringBuffer(String.valueOf(caminhoArquivosComponentesLegados))
				.append(File.separator).append(PREF_RTCLNNN).append(numero).toString());
			BufferedReader br = new BufferedReader(fr);
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: processaArquivoClient: vai ler dados do ")
				.append(PREF_RTCLNNN).append(numero).toString(),
				Integer.MAX_VALUE);
			// Only the first line of the file is read and used.
			linha = br.readLine();
			CSIDebug.println("** ServerComponenteGP: processaArquivoClient: vai validar linha lida", Integer.MAX_VALUE);
				
			if (!ServerComponenteVirtual.validaLinha(linha)) {
				CSIDebug.println(new StringBuffer("SERVER COMPONENTE GP: ERRO DE CONSISTENCIA NA LEITURA DO ")
					.append(PREF_RTCLNNN).append(numero).toString(),
					Integer.MAX_VALUE);
				throw new ExcecaoAcessoRtcl("GWPR0028", numero);
			}
			CSIDebug.println("** ServerComponenteGP: processaArquivoClient: vai montar dados com base na linha lida",
			                 Integer.MAX_VALUE);
			// numero must be numeric. Integer.parseInt throws an unchecked NumberFormatException,
			// which none of the catches here handle.
			dc = DadosComponentes.montaDadosComponentes(Integer.parseInt(numero), linha);
			CSIDebug.println("** ServerComponenteGP: processaArquivoClient: linha lida com SUCESSO",
			                 Integer.MAX_VALUE);
		} catch (ExcecaoConstrucaoDadoComponente edc) {
			throw new ExcecaoAcessoRtcl("GWPR0029", numero, edc);
		} catch (FileNotFoundException fnfe) {
			throw new ExcecaoAcessoRtcl("GWPR0030", numero,fnfe);
		} catch (IOException ioe) {
			throw new ExcecaoAcessoRtcl("GWPR0031", numero,ioe);
		}
		return dc;
	}

	/**
	 * Faz rollback na comunicacao.
	 * <p>
	 * @throws ExcecaoNaoLocal Erro na comunicacao do banco.
	 * @see com.fensaro.services.exceptions.ExcecaoNaoLocal
	 */
	protected void rollbackComunicacao() throws ExcecaoNaoLocal {
		
		CSIDebug.println("** ServerComponenteGP: rollbackComunicacao : INICIO", Integer.MAX_VALUE);
			
		try {
			// Any ExcecaoLocal raised by the rollback becomes ExcecaoNaoLocal GWPR0049.
			this.bancoComunicacao.rollbackTransaction();
		} catch (ExcecaoLocal el) {
			throw new ExcecaoNaoLocal(el, "GWPR0049");
		}
	}

	/**
	 * Seta os caminho dos arquivos de componentes legados.
	 * <p>
	 * @param caminho
	 * @throws ExcecaoDadoInvalido Caminho invalido.
	 */
	private void setCaminhoArqLegados(String caminho) throws ExcecaoDadoInvalido {
		if (caminho == null) {
			throw new ExcecaoDadoInvalido("GWPR0039");
		}
		this.caminhoArquivosComponentesLegados = caminho;
	}

	/**
	 * seta a data de movimento.
	 * <p>
	 * @param valor Data de movimento.
	 * @see com.fensaro.info.datas.Data
	 */
	private void setDataMovimento(Data valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido("GWPR0070");
		}
		this.dataMovimento = valor;
	}

	/**
	 * Seta o ouvinte para logs de erro do gerenciador.
	 * <p>
	 * @param value
	 * @see IntLogErroGPListener
	 */
	public void setErroListener(IntLogErroGPListener value) {
		this.erroListener = value;
	}

	/**
	 * Seta a mensagem recebida, aguardando ate que a anterior seja consumida.
	 * <p>
	 * @param pMsgRec Mensagem recebida.
	 * @see com.fensaro.services.comm.mensagens.Mensagem
	 */
	public synchronized void setMsgRecebida(Mensagem pMsgRec) {
		CSIDebug.println(new StringBuffer("** ServerComponenteGP: setMsgRecebida: INICIO : Mensagem")
			.append(pMsgRec).toString(),
			Integer.MAX_VALUE);
			
		while (this.msgRecebida != null) {
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		this.msgRecebida = pMsgRec;
		CSIDebug.println("** ServerComponenteGP: setMsgRecebida: VAI NOTIFICAR", Integer.MAX_VALUE);
		notifyAll();
		CSIDebug.println("** ServerComponenteGP: setMsgRecebida: NOTIFICOU", Integer.MAX_VALUE);
	}

	/**
	 * seta o numero do componente.
	 * <p>
	 * @param numero Numero do componente.
	 * @throws ExcecaoDadoInvalido Numero invalido.
	 */
	private void setNumeroComp(int numero) throws ExcecaoDadoInvalido {
		CSIDebug.println("** ServerComponenteGP: setNumeroComp : INICIO", Integer.MAX_VALUE);
		
		// Zero and negative numbers are rejected, so the rtcl file name is always built from a
		// positive number.
		if (numero <= 0) {
			throw new ExcecaoDadoInvalido("GWPR0050");
		}
		this.numeroComponente = numero;
	}

	/**
	 * Seta os parametros do gerenciador.
	 * <p>
	 * @param param Parametros do gerenciador.
	 * @see ParametrosGP
	 * @throws ExcecaoDadoInvalido Parametros invalidos ou inexistentes.
	 */
	private void setParametrosGP(ParametrosGP param) throws ExcecaoDadoInvalido {
		if (param == null) {
			throw new ExcecaoDadoInvalido("GWPR0072");
		}
		this.paramGP = param;
	}

	/**
	 * Seta o tipo do componente.
	 * <p>
	 * @param tipo Tipo do componente.
	 * @throws ExcecaoDadoInvalido Tipo invalido.
	 */
	private void setTipoComponente(String tipo) throws ExcecaoDadoInvalido {
		CSIDebug.println(new StringBuffer("** ServerComponenteGP: setTipoComponente : INICIO : Tipo :")
			.append(tipo).toString(),
			Integer.MAX_VALUE);
			
		// Only these eight two-digit codes are accepted: "00" through "06" and "09". Null and any
		// other value are rejected with GWPR0038.
		if ((tipo == null) ||
		        !(tipo.equals("06") || tipo.equals("05") ||
		          tipo.equals("03") || tipo.equals("01") ||
		          tipo.equals("04") || tipo.equals("02") ||
		          tipo.equals("00") || tipo.equals("09"))) {
			throw new ExcecaoDadoInvalido("GWPR0038");
		}
		this.tipoComponente = tipo;
	}

	/**
	 * Escreve a linha do arquivo do cliente legado.
	 * <p>
	 * @param linha Linha a ser escrita no arquivo.
	 * @throws ExcecaoAcessoArquivo Erro no acesso ao arquivo.
	 * @throws ExcecaoArquivoNaoExiste Arquivo invalido ou inexistente.
	 */
	public void writeLinhaRTCLNNN(String linha) throws ExcecaoAcessoArquivo, ExcecaoArquivoNaoExiste {
		try {
			CSIDebug.println(new StringBuffer("** ServerComponenteGP: writeLinhaRTCLNNN: ")
				.append("linha a ser escrita no arquivo --> ").append(linha).toString(),
				Integer.MAX_VALUE);
				
			// This uses the same zero padding as processaArquivoClient, so reader and writer use
			// the same file name. Component 12 gives rtcl012.
			String numero = StringUtil.completaString(String.valueOf(getNumeroComponente()), 3, '0', true);
			// Opening without the append flag truncates the file, so the file ends up containing
			// only this line.
			FileOutputStream fos = new FileOutputStream(new StringBuffer(this.caminhoArquivosComponentesLegados)
				.append(File.separator).append(PREF_RTCLNNN).append(numero).toString());
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			// The string is encoded with the platform default charset. A null linha throws
			// NullPointerException.
			bos.write(linha.getBytes());
			bos.flush();
		} catch (FileNotFoundException fnfe) {
			throw new ExcecaoArquivoNaoExiste("GWPR0030",fnfe);
		} catch (IOException ioe) {
			throw new ExcecaoAcessoArquivo("GWPR0031", ioe);
		}
	}
}
