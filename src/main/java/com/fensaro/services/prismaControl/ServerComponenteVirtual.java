/*
 * Serves one component whose status lives in a one-line file, named "rtcl" plus the component
 * number padded to three characters, inside a configured directory. Status requests are answered
 * by reading that file's first line. Incoming transmissible objects are first stored in the
 * component's pending queue inside a database transaction, then handed to a waiting reader through
 * a single-slot monitor. The constructor fixes the order: validate configuration, run the
 * inherited inicializa, open the cadastros, start ThreadMsgRecebidasPrisma, then create the status
 * file if absent. Ping strings are echoed back, and "R" triggers another inicializa.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.comm.impServicosGeraisComponentes.ServicosComponentes;
import com.fensaro.services.comm.mensagens.Mensagem;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.odi.ExcecaoCADTimeout;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.prismaControl.dados.DadosComponentes;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoDadoComponente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoLinhaRTCL;
import com.fensaro.services.prismaControl.excecoes.ExcecaoDadoComponenteInvalido;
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
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Acts both as the component service whose remote methods report failures as RemoteException and
 * as the socket interpreter whose interpretaMensagem supplies each ping reply.
 */
public class ServerComponenteVirtual extends ServicosComponentes implements InterpretadorMensagens {

	// Caracteres Indicadores Legado
	public static final String IND_DIS_SIM_LEGADO = "S";
	/**
	 * Legacy single-character flags: the yes/no pairs for DIS, LIB and ZERACM use "S" for the yes
	 * value and "N" for the no value.
	 */
	public static final String IND_LIB_SIM_LEGADO = "S";
	public static final String IND_DIS_NAO_LEGADO = "N";
	public static final String IND_LIB_NAO_LEGADO = "N";
	public static final String IND_ZERACM_SIM_LEGADO = "S";
	public static final String IND_ZERACM_NAO_LEGADO = "N";
	/**
	 * Unlike the pairs above, the OK value here is "N" and the NO value is "S", so a test against
	 * "S" does not mean the OK case.
	 */
	public static final String IND_CONSIST_OK_LOG_LEGADO = "N";
	public static final String IND_CONSIST_NO_LOG_LEGADO = "S";
	/**
	 * The server start-of-day pair uses "L" rather than "S" for its positive value.
	 */
	public static final String IND_INICIO_DIA_SERVER_SIM = "L";
	public static final String IND_INICIO_DIA_SERVER_NAO = "N";

	/**
	 * A first line equal to this marker is treated by validaLinha as carrying no data, the same as
	 * an empty or missing line.
	 */
	private static final String INDICADOR_EOF = "EOF";
	/**
	 * The status file path is always the directory, File.separator, this prefix and the
	 * three-character padded number; processaArquivoClient, writeLinhaRTCLNNN and criaRTCL each
	 * build it this way and must agree on it.
	 */
	public static final String PREF_RTCLNNN = "rtcl";
	/**
	 * Greater than zero once the constructor has set it; padded to three characters whenever it
	 * names the status file.
	 */
	private int numeroComponente;
	private String tipoComponente;
	/**
	 * Directory holding the status files; rejected only when null at construction.
	 */
	private String caminhoArquivosComponentesLegados;
	/**
	 * Begins, commits and rolls back the transactions of incluiObjetoFila and removeObjetoFila;
	 * set by inicializaCadastros, so those methods need construction to have passed that step.
	 */
	private CADBancoComunicacao bancoComunicacao;
	/**
	 * Finds a component's queue by key; it is built over the same bancoComunicacao whose
	 * transactions the queue methods open.
	 */
	private CadastroMsgPendentesComponentes cadMsgPendComp;
	/**
	 * One-message handoff slot guarded by this object's monitor: setMsgRecebida fills it and
	 * notifies, getMsgRecebida waits until it is non-null and empties it.
	 */
	private Mensagem msgRecebida;

	private ExcecaoLocal exInicCads;
	private boolean fimInicCads;
	/**
	 * Built from the configuration's key string; recebeObjetoTransmissivel uses it to pick this
	 * component's queue.
	 */
	private ChaveString chaveComp;
	private CSIServerSocket serverPing;
	/**
	 * Its status is changed in place by enviaStatus, and enviaConfiguracao returns this same
	 * configuration object.
	 */
	private ConfComponente confComp;
	/**
	 * Copied into the status on every successful enviaStatus; it is never read from the status
	 * file.
	 */
	private Data dataMovimento;

	/**
	 * Receives errors raised while handling an "R" ping; interpretaMensagem calls it without a
	 * null check, so setErroListener must have run before such a ping arrives.
	 */
	private IntLogErroGPListener erroListener;
/**
 * ServerComponenteVirtual constructor comment.
 * @param pCaminhoArqLegados java.lang.String
 * @param pConfComp com.fensaro.info.parametrizacoes.ConfComponente
 * @param pDataMovimento com.fensaro.info.datas.Data
 * @exception com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico if initialization fails
 * @exception java.lang.Exception
 */
public ServerComponenteVirtual(String pCaminhoArqLegados, ConfComponente pConfComp, Data pDataMovimento)
	throws ExcecaoInicializacaoServico, Exception {
	super(pConfComp, false);
	CSIDebug.println("** ServerComponenteVirtual: construtor(): inicio",Integer.MAX_VALUE);
	this.confComp = pConfComp;
	try {
		// Integer.parseInt of a non-numeric configured number throws NumberFormatException, which
		// is not wrapped; the number, type and path checks raise ExcecaoDadoInvalido, wrapped here
		// as GWPR0056.
		setNumeroComp(Integer.parseInt(pConfComp.getNumeroComponente()));
		setTipoComponente(pConfComp.getTipo());
		setCaminhoArqLegados(pCaminhoArqLegados);
		setDataMovimento(pDataMovimento);
	} catch (ExcecaoDadoInvalido dadoInv) {
		dadoInv.printStackTrace();
		throw new ExcecaoInicializacaoServico("GWPR0056", dadoInv);
	}

	// The key is built only after all three checks above have passed.
	chaveComp = new ChaveString(pConfComp.getChaveString());

	try {
		inicializa();
	} catch (MalformedURLException urlErro) {
		urlErro.printStackTrace();
		throw new ExcecaoInicializacaoServico("GWPR0006", urlErro);
	}
	// Cadastros are opened before the receiving thread starts and before the constructor returns,
	// so the queue methods find their database objects set.
	try {
		inicializaCadastros();
	} catch (ExcecaoNaoLocal erroCad) {
		erroCad.printStackTrace();

		throw new ExcecaoInicializacaoServico("GWPR0005", erroCad);
	}

	// Started with a reference to this instance while the constructor is still running and before
	// criaRTCL has checked the status file.
	new ThreadMsgRecebidasPrisma(this).start();

	CSIDebug.println("** ServerComponenteVirtual: construtor(): Caminho do Server Prisma --> "+ pCaminhoArqLegados, Integer.MAX_VALUE);
	// A failure to create the status file is only printed, so construction still succeeds; a later
	// enviaStatus then fails with RemoteException GWPR0036 while the file is missing.
	try {
		criaRTCL();
	} catch (ExcecaoAcessoRtcl erroRTCL) {
		erroRTCL.printStackTrace();
	}
	CSIDebug.println("** ServerComponenteVirtual: construtor(): fim",Integer.MAX_VALUE);
}
/**
 * enviaConfiguracao method comment.
 * @return com.fensaro.info.parametrizacoes.ConfComponente
 * @exception java.rmi.RemoteException The exception description.
 */
public ConfComponente enviaConfiguracao() throws java.rmi.RemoteException {
	// Returns the configuration whose status enviaStatus overwrites.
	return confComp;
}
/**
 * enviaJornal method comment.
 * @return com.fensaro.services.exceptions.manager.Jornal
 * @exception java.rmi.RemoteException The exception description.
 */
public Jornal enviaJornal() throws java.rmi.RemoteException {
	return null;
}
/**
 * enviaStatus method comment.
 * @return com.fensaro.info.parametrizacoes.Status
 * @exception java.rmi.RemoteException The exception description.
 */
public Status enviaStatus() throws java.rmi.RemoteException {
	Data dAtual;
	String numero;

	// Padded with '0' to three characters so it matches the status file name.
	numero = StringUtil.completaString(String.valueOf(getNumeroComponente()), 3, '0', true);
	DadosComponentes dc = null;
	try {
		// Any read, validation or parse failure arrives as ExcecaoAcessoRtcl and goes back to the
		// remote caller as RemoteException GWPR0036.
		dc = processaArquivoClient(numero, this.caminhoArquivosComponentesLegados);
	} catch (ExcecaoAcessoRtcl excAcessoRtcl) {
		throw new RemoteException("GWPR0036", excAcessoRtcl);
	}

	// The date part comes from a fresh Data, and only the time of day is replaced with the file's
	// last update time.
	dAtual = new Data();
	try {
		dAtual.setHora(dc.getUltimaHoraAtualizacaoRtcl());
	} catch (ExcecaoHoraInvalida e) {
		throw new RemoteException("GWPR0034", e);
	}
	this.confComp.getStatus().setDataUltimaAtualizacao(dAtual);
	try {
		// An unknown state code raises ExcecaoEstadoInvalido after the update time above is
		// already set, while state, movement date and the lote fields keep their old values.
		this.confComp.getStatus().setEstadoAtual(new Estado(dc.getEstadoP2K()));
		this.confComp.getStatus().setDataMovimento(this.dataMovimento);

	} catch (ExcecaoEstadoInvalido e) {
		throw new RemoteException("GWPR0037", e);
	}
	
	// Offline is cleared on every successful read, and both last-loaded and last-processed lote
	// take the same ula value from the file.
	this.confComp.getStatus().setOffline(false);
	this.confComp.getStatus().setUltimoLoteCarregado(dc.getUla());
	this.confComp.getStatus().setUltimoLoteProcessado(dc.getUla());
	

	return this.confComp.getStatus();
}
/**
 * getCaminhoArquivosComponentesLegados method comment.
 * @return java.lang.String
 */
public java.lang.String getCaminhoArquivosComponentesLegados() {
	return caminhoArquivosComponentesLegados;
}
/**
 * getChaveComp method comment.
 * @return com.fensaro.info.tiposGerais.ChaveString
 */
public ChaveString getChaveComp() {
	return chaveComp;
}
/**
 * getDataMovimento method comment.
 * @return com.fensaro.info.datas.Data
 */
public com.fensaro.info.datas.Data getDataMovimento() {
	return dataMovimento;
}
/**
 * getMsgRecebida method comment.
 * @return com.fensaro.services.comm.mensagens.Mensagem
 */
public synchronized com.fensaro.services.comm.mensagens.Mensagem getMsgRecebida() {
	// Blocks until setMsgRecebida stores a message; the loop rechecks the slot after each wake-up,
	// and an interrupt is ignored so the wait simply resumes.
	while (msgRecebida == null) {
		try {
			this.wait();
		} catch (InterruptedException e) {
		}
	}
	// Taking the message and clearing the slot under one lock means each stored message is
	// returned to one caller only; a second setMsgRecebida before this runs replaces the first.
	Mensagem msgRecebidaAux = msgRecebida;
	msgRecebida = null;
	return msgRecebidaAux;
}
/**
 * getNumeroComponente method comment.
 * @return int
 */
public int getNumeroComponente() {
	return numeroComponente;
}
/**
 * incluiObjetoFila method comment.
 * @param s com.fensaro.info.tiposGerais.ChaveString
 * @param obj java.io.Serializable
 * @exception com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido The exception description.
 * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal The exception description.
 */
private void incluiObjetoFila(ChaveString s, Serializable obj) throws ExcecaoComponenteInvalido, ExcecaoNaoLocal {
	// Lookup and insert run inside one transaction on bancoComunicacao, so the object counts as
	// queued only once the commit succeeds.
	try {
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: Vai incluir objeto na fila",Integer.MAX_VALUE);
		bancoComunicacao.beginTransaction(7);
		FilaObjetosEnviadosComponentes fila = cadMsgPendComp.busca(s);
		fila.insert(obj);
		bancoComunicacao.commitTransaction(5);
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: Objeto incluido na fila",Integer.MAX_VALUE);
	} catch (ExcecaoObjetoInexistente excFilaInexistente) {
		// A key with no queue is reported as ExcecaoComponenteInvalido GWPR0040, which
		// recebeObjetoTransmissivel turns into RemoteException GWPR0047.
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: Fila nao existe. --> " + excFilaInexistente,Integer.MAX_VALUE);
		// Every failure path rolls back before throwing; if the rollback itself fails, its
		// ExcecaoNaoLocal GWPR0049 propagates instead of the exception mapped here.
		rollbackComunicacao();
		throw new ExcecaoComponenteInvalido("GWPR0040");
	} catch (ExcecaoCADFatal excCADFatal) {
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: Erro de acesso ao banco --> " + excCADFatal,Integer.MAX_VALUE);
		rollbackComunicacao();
		throw new ExcecaoNaoLocal(excCADFatal, "GWPR0025");
	} catch (ExcecaoCADTransacaoEmAndamento excCADTransAndamento) {
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: Ja existe uma transacao aberta --> " + excCADTransAndamento,Integer.MAX_VALUE);
		rollbackComunicacao();
		throw new ExcecaoNaoLocal(excCADTransAndamento, "GWPR0041");
	} catch (ExcecaoCADOpcaoInvalida excCADOpcaoInv) {
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: opcao invalida --> " + excCADOpcaoInv,Integer.MAX_VALUE);
		rollbackComunicacao();
		throw new ExcecaoNaoLocal(excCADOpcaoInv, "GWPR0042");
	} catch (ExcecaoCADTimeout excCADTimeout) {
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: timeout no banco --> " + excCADTimeout,Integer.MAX_VALUE);
		rollbackComunicacao();
		throw new ExcecaoNaoLocal(excCADTimeout, "GWPR0043");
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento excCADNaoHaTransacaoAndamento) {
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila: nao ha transacao aberta --> " + excCADNaoHaTransacaoAndamento,Integer.MAX_VALUE);
		rollbackComunicacao();
		throw new ExcecaoNaoLocal(excCADNaoHaTransacaoAndamento, "GWPR0044");
	} catch (ExcecaoNaoLocal excNaoLocal) {
		// Any ExcecaoNaoLocal not mapped above is rethrown unchanged after the rollback.
		rollbackComunicacao();
		CSIDebug.println("** ServerComponenteVirtual: inlcuiObjetoFila:  Excecao nao local gerada --> "+excNaoLocal,Integer.MAX_VALUE);
		CSIDebug.println(excNaoLocal.getExcecaoOriginal(),Integer.MAX_VALUE);
		throw excNaoLocal;
	}	
}

private void inicializaCadastros() throws ExcecaoNaoLocal {
	try {
		// The queue cadastro is built over this same bancoComunicacao; a fatal error here reaches
		// the constructor with code GWPR0005.
		bancoComunicacao = new CADBancoComunicacao();
		cadMsgPendComp = new CadastroMsgPendentesComponentes(new CADMsgPendentes(bancoComunicacao));
	} catch (ExcecaoCADFatal excCADFatal) {
		CSIDebug.println("** ServerComponenteVirtual: inicializaCadastros: Erro na inicializacao dos cadastros "+excCADFatal,Integer.MAX_VALUE);
		throw new ExcecaoNaoLocal(excCADFatal, "GWPR0005");
	}
}
/**
 * interpretaMensagem method comment.
 * @param pMsg java.lang.String
 * @return java.lang.String
 */
public String interpretaMensagem(String pMsg) {
	// Every message is echoed back unchanged as the ping reply; only the exact string "R" has a
	// side effect.
	CSIDebug.println("ServerComponenteVirtual: interpretaMensagem: RECEBI PING " + pMsg, Integer.MAX_VALUE);
	if (pMsg.equals("R")) {
		try {
			// Reinitialization errors are recorded through erroListener and swallowed, so the
			// sender gets "R" back whether or not inicializa succeeded; GWPR0006 marks a malformed
			// URL and GWPR0046 any other exception.
			inicializa();
		} catch (MalformedURLException excMalformedURL) {
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			erroListener.gravaErro(
				String.valueOf(numeroComponente),
				"inicializa()",
				"interpretaMensagem(String mensagem)",
				getClass().getName(),
				"GWPR0006",
				"",
				excMalformedURL);
		} catch (Exception e) {
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			erroListener.gravaErro(
				String.valueOf(numeroComponente),
				"inicializa()",
				"interpretaMensagem(String mensagem)",
				getClass().getName(),
				"GWPR0046",
				"",
				e);
		}
	}

	return (pMsg);
}
/**
 * processaArquivoClient method comment.
 * @param numero java.lang.String
 * @param caminhoArquivosComponentesLegados java.lang.String
 * @return com.fensaro.services.prismaControl.dados.DadosComponentes
 * @exception com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl The exception description.
 */
public static DadosComponentes processaArquivoClient(String numero, String caminhoArquivosComponentesLegados) throws ExcecaoAcessoRtcl {
	String linha=null;
	DadosComponentes dc=null;
	// Shorter numbers are padded to three characters and longer ones are used as given, so the
	// file name and the number passed to montaDadosComponentes come from the same string.
	if (numero.length() < 3)
		numero = StringUtil.completaString(numero, 3, '0', true);
	
	CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: Recebendo solicitacao de dados do cliente " + numero, Integer.MAX_VALUE);
	try {
		// FileReader reports a missing file as FileNotFoundException, caught below ahead of
		// IOException because it is a subclass of it.
		FileReader fr = new FileReader(caminhoArquivosComponentesLegados + File.separator + PREF_RTCLNNN + numero);
		BufferedReader br = new BufferedReader(fr);
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: vai ler dados do rtcl" + numero, Integer.MAX_VALUE);
		// Only the first line is read, and the reader is closed before the line is validated.
		linha = br.readLine();
		br.close();
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: vai validar linha lida", Integer.MAX_VALUE);
		// An empty file (readLine returns null), an empty first line or the EOF marker all raise
		// GWPR0028.
		if (!validaLinha(linha)) {
			CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: ERRO DE CONSISTENCIA NA LEITURA DO RTCL" + numero, Integer.MAX_VALUE);
			throw new ExcecaoAcessoRtcl("GWPR0028", numero);
		}
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: vai montar dados com base na linha lida", Integer.MAX_VALUE);
		// parseInt turns a zero-padded string such as "007" back into 7.
		dc = DadosComponentes.montaDadosComponentes(Integer.parseInt(numero), linha);
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: vai verificar resultado da montagem dos dados com base na linha lida", Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: linha lida com SUCESSO", Integer.MAX_VALUE);
	} catch (FileNotFoundException excArqNaoEncontrado) {
		// Each failure keeps its cause and the number: GWPR0030 for a missing file, GWPR0031 for
		// other I/O errors, GWPR0029 for a line the component data cannot be built from.
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: ERRO DE ACESSO AO RTCL" + numero);
		throw new ExcecaoAcessoRtcl("GWPR0030", numero, excArqNaoEncontrado);
	} catch (IOException excIO) {
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: ERRO DE ACESSO AO RTCL" + numero);
		throw new ExcecaoAcessoRtcl("GWPR0031", numero, excIO);
	} catch (ExcecaoConstrucaoDadoComponente excConstrucaoDadoComp) {
		CSIDebug.println("** ServerComponenteVirtual: processaArquivoClient: ERRO DE ACESSO AO RTCL" + numero);
		throw new ExcecaoAcessoRtcl("GWPR0029", numero, excConstrucaoDadoComp);
	}
	return dc;
}
/**
 * recebeObjetoTransmissivel method comment.
 * @param obj com.fensaro.info.tiposGerais.IntObjetoTransmissivel
 * @exception java.rmi.RemoteException The exception description.
 */
public void recebeObjetoTransmissivel(IntObjetoTransmissivel obj) throws java.rmi.RemoteException {
	try {
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: Mensagem recebida"+obj+" : "+chaveComp.toString(),Integer.MAX_VALUE);
		// Persisting comes first: if queueing fails, RemoteException GWPR0047 is thrown and
		// setMsgRecebida is not called, so the in-memory slot never holds an object that was not
		// stored.
		incluiObjetoFila(chaveComp, obj);
	} catch (ExcecaoComponenteInvalido excInvComp) {
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: fila nao foi criada para o componente"+excInvComp,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: fila nao foi criada para o componente"+excInvComp,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: fila nao foi criada para o componente"+excInvComp,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: fila nao foi criada para o componente"+excInvComp,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: fila nao foi criada para o componente"+excInvComp,Integer.MAX_VALUE);
		throw new RemoteException("GWPR0047", excInvComp);
	} catch (ExcecaoNaoLocal excNL) {
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: problemas na inclusao da mensagem da fila"+excNL,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: problemas na inclusao da mensagem da fila"+excNL,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: problemas na inclusao da mensagem da fila"+excNL,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: problemas na inclusao da mensagem da fila"+excNL,Integer.MAX_VALUE);
		CSIDebug.println("** ServerComponenteVirtual: recebeObjetoTransmissivel: problemas na inclusao da mensagem da fila"+excNL,Integer.MAX_VALUE);
		throw new RemoteException("GWPR0047", excNL);
	}
	// The object is cast to Mensagem and placed in the single slot, waking any thread blocked in
	// getMsgRecebida.
	this.setMsgRecebida((Mensagem) obj);
}
/**
 * removeObjetoFila method comment.
 * @param s com.fensaro.info.tiposGerais.ChaveString
 */
protected void removeObjetoFila(ChaveString s) throws ExcecaoComponenteInvalido, ExcecaoNaoLocal {
	try {
		// Queue lookup and fila.remove run in one transaction, committed here with the no-argument
		// commitTransaction.
		bancoComunicacao.beginTransaction(7);
		FilaObjetosEnviadosComponentes fila = cadMsgPendComp.busca(s);
		fila.remove();
		bancoComunicacao.commitTransaction();
		return;
	} catch (ExcecaoObjetoInexistente foi) {
		// A missing queue becomes ExcecaoComponenteInvalido GWPR0048, local errors are wrapped in
		// ExcecaoNaoLocal, and ExcecaoErroCAD is rethrown, each after a rollback.
		this.rollbackComunicacao();
		throw new ExcecaoComponenteInvalido("GWPR0048");
	} catch (ExcecaoLocal eLocal) {
		this.rollbackComunicacao();
		throw new ExcecaoNaoLocal(eLocal);
	} catch (ExcecaoErroCAD eErroCad) {
		this.rollbackComunicacao();
		throw eErroCad;
	}
}
protected void rollbackComunicacao() throws ExcecaoNaoLocal {
	try {
		// Called by both queue methods on every failure; a failed rollback surfaces as
		// ExcecaoNaoLocal GWPR0049, replacing whatever error led to it.
		bancoComunicacao.rollbackTransaction();
	} catch (ExcecaoLocal eLocal) {
		throw new ExcecaoNaoLocal(eLocal, "GWPR0049");
	}
}
/**
 * setCaminhoArqLegados method comment.
 * @param value java.lang.String
 */
private void setCaminhoArqLegados(String value) throws ExcecaoDadoInvalido {
	// Only null is rejected; an empty or nonexistent directory passes here and shows up later as
	// file errors.
	if (value == null) {
		throw new ExcecaoDadoInvalido("GWPR0039");
	}

	caminhoArquivosComponentesLegados = value;
}
/**
 * setDataMovimento method comment.
 * @param value com.fensaro.info.datas.Data
 */
private void setDataMovimento(Data value) {
	// No check is made, so a null date is accepted and later copied into the status by
	// enviaStatus.
	dataMovimento = value;
}
/**
 * setErroListener method comment.
 * @param value com.fensaro.services.prismaControl.IntLogErroGPListener
 */
public void setErroListener(IntLogErroGPListener value) {
	erroListener = value;
}
/**
 * setMsgRecebida method comment.
 * @param pMsgRec com.fensaro.services.comm.mensagens.Mensagem
 */
public synchronized void setMsgRecebida(Mensagem pMsgRec) {
	// Overwrites any message not yet taken; notifyAll wakes every waiter, but getMsgRecebida
	// clears the slot, so only the first to reacquire the lock gets it and the rest wait again.
	msgRecebida = pMsgRec;
	this.notifyAll();
}
/**
 * setNumeroComp method comment.
 * @param numero int
 */
private void setNumeroComp(int numero) throws ExcecaoDadoInvalido {
	// Zero and negative numbers are rejected with GWPR0050.
	if (numero <= 0) {
		throw new ExcecaoDadoInvalido("GWPR0050");
	}
	numeroComponente = numero;
}
/**
 * setTipoComponente method comment.
 * @param tipo java.lang.String
 */
private void setTipoComponente(String tipo) throws ExcecaoDadoInvalido {
	// Since && binds tighter than ||, this reads as null or none of the listed codes; the test
	// trims, so " 05" passes but is stored untrimmed, and "07" raises GWPR0038.
	if ((tipo == null)
		|| (!tipo.trim().equals("06"))
		&& (!tipo.trim().equals("05"))
		&& (!tipo.trim().equals("03"))
		&& (!tipo.trim().equals("01"))
		&& (!tipo.trim().equals("04"))
		&& (!tipo.trim().equals("02"))
		&& (!tipo.trim().equals("00"))
		&& (!tipo.trim().equals("09"))){
			throw new ExcecaoDadoInvalido("GWPR0038");
	}

	tipoComponente = tipo;
}
/**
 * validaLinha method comment.
 * @return boolean
 * @param linha java.lang.String
 */
static boolean validaLinha(String linha) {
	// Package-visible and static so the static processaArquivoClient can call it; null, "" and the
	// EOF marker are the only rejected values.
	if ((linha == null)
		|| (linha.equals(INDICADOR_EOF))
		|| (linha.equals("")))
		return false;
		else
	return true;

}
/**
 * writeLinhaRTCLNNN method comment.
 * @param linha java.lang.String
 * @exception com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste The exception description.
 * @exception com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo The exception description.
 */
public void writeLinhaRTCLNNN(String linha) throws ExcecaoAcessoArquivo, ExcecaoArquivoNaoExiste {
	
	CSIDebug.println("** ServerComponenteVirtual: writeLinhaRTCLNNN: linha a ser escrita no arquivo --> " + linha, Integer.MAX_VALUE);

	// Uses the same padded number as the readers, so the file written is the one
	// processaArquivoClient opens.
	String numero = StringUtil.completaString(String.valueOf(getNumeroComponente()), 3, '0', true);

	try {
		// FileOutputStream without append truncates any existing file, so this one line replaces
		// the whole file; a missing directory makes the open fail with FileNotFoundException,
		// mapped to ExcecaoArquivoNaoExiste GWPR0030.
		FileOutputStream fos = new FileOutputStream(caminhoArquivosComponentesLegados + File.separator + PREF_RTCLNNN + numero);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		// Bytes use the platform default charset and no line terminator is added; readLine on the
		// reading side still returns the full content as the first line.
		bos.write(linha.getBytes());
		bos.flush();
		bos.close();
	} catch (FileNotFoundException excArqNao) {
		throw new ExcecaoArquivoNaoExiste("GWPR0030", excArqNao);
	} catch (IOException excIO) {
		throw new ExcecaoAcessoArquivo("GWPR0031", excIO);
	}
}
/**
 * criaRTCL method comment.
 * Cria o arquivo RTCL do componente caso ainda nao exista.
 * @exception com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl The exception description.
 */
private void criaRTCL() throws ExcecaoAcessoRtcl {
	CSIDebug.println("** ServerComponenteVirtual: criaRTCL(): vai verificar se RTCL existe", Integer.MAX_VALUE);
	
	String numeroComp = StringUtil.completaString(Integer.toString(numeroComponente), 3, '0', true);
	
	File f = new File(caminhoArquivosComponentesLegados + File.separator + PREF_RTCLNNN + numeroComp);
	// An existing file is left untouched whatever its content; only a missing one is created from
	// the configuration.
	if (!f.exists()){	
		
		CSIDebug.println("** ServerComponenteVirtual: criaRTCL(): RTCL nao existe, vai criar DadoComponente", Integer.MAX_VALUE);
		DadosComponentes dc = null;
		try {
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL(): criando estado", Integer.MAX_VALUE);
			// The configured state is later copied into the main state and both sub-states, so a
			// new file starts with all three equal.
			String estado = confComp.getStatus().getEstadoAtual().getEstado();
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL(): criando versao", Integer.MAX_VALUE);
			// The configuration is cast to ObjetoCadastro to read its version number, which
			// becomes the version string.
			String versao = Integer.toString(((ObjetoCadastro) confComp).getNumeroVersao());
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL(): criando criando o dadoComponente", Integer.MAX_VALUE);
			// The name is upper-cased, the remaining numeric and boolean arguments are passed as
			// zero and false, the time is a new Hora, and the date is the status's last update
			// date.
			dc = new DadosComponentes(
			true,
			 numeroComponente,
			confComp.getNomeComponente().toUpperCase(),
			confComp.getLocalizacao(),
			0,
			false,
			false,
			false,
			false,
			versao,
			0,
			0,
			0,
			new Hora(),
			false,
			false,
			false,
			false,
			false,
			false,
			confComp.getStatus().getDataUltimaAtualizacao());
			dc.setEstadoP2K(estado);
			dc.setSubEstado1P2K(estado);
			dc.setSubEstado2P2K(estado);
			String tipoP2K = confComp.getTipo();
			dc.setTipoP2K(tipoP2K);
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: DadoComponente criado com sucesso", Integer.MAX_VALUE);			
		} catch (ExcecaoDadoComponenteInvalido excDadComp) {
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: ERRO NA CRIACAO DOS DADOS DO RTCL " + excDadComp, Integer.MAX_VALUE);
			throw new ExcecaoAcessoRtcl("GWPR0029", numeroComp, excDadComp);
		}
		try {
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: vai criar arquivo fisico de RTCL", Integer.MAX_VALUE);
			 // getLinhaRtcl may raise ExcecaoConstrucaoLinhaRTCL; that and both file errors are
			 // reported as GWPR0032, while an invalid DadosComponentes above gives GWPR0029.
			 writeLinhaRTCLNNN(dc.getLinhaRtcl());
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: arquivo fisico de RTCL criado com sucesso", Integer.MAX_VALUE);
		}  catch (ExcecaoAcessoArquivo excAcessoArquivo) {
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: ERRO NA CRIACAO DO ARQUIVO RTCL " + excAcessoArquivo, Integer.MAX_VALUE);
			throw new ExcecaoAcessoRtcl("GWPR0032", numeroComp, excAcessoArquivo);
		} catch (ExcecaoArquivoNaoExiste excArqNaoExiste) {
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: ERRO NA CRIACAO DO ARQUIVO RTCL " + excArqNaoExiste, Integer.MAX_VALUE);
			throw new ExcecaoAcessoRtcl("GWPR0032", numeroComp, excArqNaoExiste);
		} catch (ExcecaoConstrucaoLinhaRTCL excConstLinha) {
			CSIDebug.println("** ServerComponenteVirtual: criaRTCL: ERRO NA CRIACAO DO ARQUIVO RTCL " + excConstLinha, Integer.MAX_VALUE);
			throw new ExcecaoAcessoRtcl("GWPR0032", numeroComp, excConstLinha);
		}
	}
}
}
