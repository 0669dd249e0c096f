/*
 * Handles an incoming update request for a store. It stops a service process with a configured OS
 * command, then runs one of four actions chosen by the request's update type: run the version
 * updater, copy a component file, restore a backup version, or rename a component file back. In
 * its finally block it builds and sends a reply to the requesting service, then starts the process
 * again. Paths and commands come from ConstantesAtualizadorVersao with the store id put in place
 * of each "$". The updater object is loaded by reflection in the constructor, so trataMensagem
 * depends on construction having finished.
 */
package com.fensaro.scm.tratadores;

import com.fensaro.info.datas.Data;
import com.fensaro.scm.atualizadorVersao.AtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.scm.atualizadorVersao.util.ConstantesAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.mensagens.MensagemRequisicaoAtualizacaoVersao;
import com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class TratadorRequisicaoAtualizacaoVersao extends TratadorDeMensagensNaoImediatas {

	/**
	 * Obtained from the controller's static accessor in the constructor and used only to send the
	 * reply in trataMensagem's finally block.
	 */
	ControladorDeMensagens controladorDeMensagens;

	/** Classe utilizada para atualização de versões */
	private AtualizadorVersao atualizador;

	/** Chave da configuração com o nome da classe responsável por atualizar as versões */
	private static final String ATUALIZADOR_SP = "ATUALIZADOR_SP";

	/**
	 * Static, so each new handler replaces the logger for all instances;
	 * montaResultadoProcessamento writes its summary through whichever logger was created last.
	 */
	private static Logger logger;
	/**
	 * Static list shared by every instance. Its lines go into the summary block and, on error,
	 * into the reply's description; setLogProcessamento prints to debug output and does not touch
	 * this list.
	 */
	private static ArrayList logProcessamento = new ArrayList();

	/** Identificador dos comandos a serem executados */
	static final String CMD_STOP_SP = "CMD_STOP_SP";
	/**
	 * Both keys name configuration entries whose descriptions are full command lines;
	 * trataMensagem splits them on whitespace before running them.
	 */
	static final String CMD_START_SP = "CMD_START_SP";

	/** Identificador de tipo de atualizacao */
	static final String TIPO_ATUALIZACAO_SP = "1";
	/**
	 * These values are compared with the request's trimmed update type. A value matching none of
	 * them runs only the stop and start commands and builds no reply object.
	 */
	static final String TIPO_ATUALIZACAO_COMPONENTE = "2";
	static final String TIPO_RETORNO_VERSAO_SP = "3";
	static final String TIPO_RETORNO_VERSAO_COMPONENTE = "4";
	/** Constantes para atualização de componente */
	private static final String DIR_ATUALIZACAO_COMPONENTES = "DIR_ATUALIZACAO_COMPONENTES";
	private static final String ARQ_VERSAO_PATCH_COMPONENTES = "ARQ_VERSAO_PATCH_COMPONENTES";
	/**
	 * Root directory prepended to the component path only in retornaComponente; renomeaComponente
	 * uses the component directory without it.
	 */
	private static final String DIR_RAIZ_SP = "DIR_RAIZ_SP";
	private static final String EXTENSAO_RENOMEIAR = ".dat";
	private static final String EXTENSAO_RETORNO = ".dat";
	
	/**
	 * subtitueCuringa compares it with one character at a time, so it only matches if it stays a
	 * single character.
	 */
	static final String CURINGA = "$";
	
	/**
	 * Set as the error description when a built reply carries an empty response array.
	 */
	private static final String MSG_NO_DATA_FOUND = "Nao foram encontradas versão a serem atualizada";
	
	/** Classe responsável por obter os parâmetros de configuração de interesse do atualizador de versões */
	private ConstantesAtualizadorVersao constantesConfiguracao;

	/** para gravar em arquivo de log */
	private static String LB_DESC_PROCESSO = "DESC_PROCESSO";
	/**
	 * These labels head the fields of the summary block built by montaResultadoProcessamento.
	 */
	private static String LB_DT_INICIO_PROCESSO = "DT_INICIO";
	private static String LB_DT_FIM_PROCESSO = "DT_FIM";
	private static String LB_DETALHES_PROCESSO = "DETALHES";

	private static String SEPARADOR_LOG = "======================================================================";

	/**
	 * Shared formatter that turns the start and end Data values into date and time text in the
	 * summary.
	 */
	private static ParametrosInternacionalizacao paramInt = new ParametrosInternacionalizacao();

	/**
	 * Platform line separator, used between lines of the summary and of the joined error
	 * description.
	 */
	private static String ENTER = System.getProperty("line.separator");
	
	/**
	 * Cached Class of the request message, loaded once by carregaClasse on first construction and
	 * reused by later instances.
	 */
	static Class classeMensagemRequisicaoAtualizacaoVersao;

	/**
	 * Cria uma nova instância de <Code>TratadorRequisicaoAtualizacaoVersao</Code>
	 * 
	 */
	public TratadorRequisicaoAtualizacaoVersao() {

		// Order matters: constantesConfiguracao must be set before carregaAtualizador, which reads
		// the updater class name from it. An exception from any step skips the steps after it, and
		// the handler is left partly built with the failure only printed.
		try {

			controladorDeMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens();

			// Gives the configuration lookup object used for commands, paths and the updater class
			// name.
			constantesConfiguracao = ConstantesAtualizadorVersao.obterInstancia();

			/* Logger para gravação do log */
			logger = Logger.createLogger(new String[] { "atualizacao_versao" }, new String[] { "log" }, true);
			
			/* Carrega o atualizador de versões */
			carregaAtualizador();

			/* Deve sempre fazer a inclusão do tipo de mensagem a ser processada */
			incluiTipoDeMensagem((classeMensagemRequisicaoAtualizacaoVersao == null ? classeMensagemRequisicaoAtualizacaoVersao=carregaClasse("com.fensaro.scm.mensagens.MensagemRequisicaoAtualizacaoVersao"):classeMensagemRequisicaoAtualizacaoVersao));

		} catch (ExcecaoTipoMensagemInvalido e) {
			// Construction errors are only printed; the constructor still returns normally.
			e.printStackTrace();
			CSIDebug.println(e);
		} catch (ExcecaoErroInstanciacaoControlador e) {
			e.printStackTrace();
			CSIDebug.println(e);
		} catch (ExcecaoConstanteInexistente e) {
			e.printStackTrace();
		}

	}

	/**
	 * Processa mensagem de requisição de atualização de versão
	 * 
	 * @param msg
	 * @param origem
	 */
	public void trataMensagem(Mensagem msg, Servico origem) {

		// Measures the whole handling, including sending the reply, and is reported at the end of
		// the finally block.
		long timerTotal = System.currentTimeMillis();
		// The cast runs before any try block, so a message of another type fails here with
		// ClassCastException and nothing is logged or sent.
		MensagemRequisicaoAtualizacaoVersao msgSolicitacao = (MensagemRequisicaoAtualizacaoVersao) msg;
		MensagemRespostaAtualizacaoVersao msgResposta = null;

		// Start time for the summary written by montaResultadoProcessamento at the end.
		Data inicio = new Data();

		// Declared and initialised before the try so the start step after the finally block can
		// still use them when configuration lookup fails.
		String cmdStartSp = "";
		String cmdStopSp = "";
		String[] argsStartSp = new String[0];
		String[] argsStopSp = new String[0];

		/** log */
		String msgerro = "";

		// Timer for the branch-specific timing lines; it starts before the stop command, so those
		// times include it.
		long timerSel = System.currentTimeMillis();

		try {

			/* Comando para iniciar o SP */
			cmdStartSp = constantesConfiguracao.getDescricao(CMD_START_SP);

			// Split into separate arguments with "$" replaced in each. For example, "start.sh $"
			// with store "012" gives ["start.sh", "012"].
			argsStartSp = montaComando(cmdStartSp, msgSolicitacao.getLoja());

			// The joined string form is used only in log text; exec receives the array built
			// above.
			cmdStartSp = subtitueCuringa(CURINGA, msgSolicitacao.getLoja(), cmdStartSp);

			/* Comando para parar o SP */
			cmdStopSp = constantesConfiguracao.getDescricao(CMD_STOP_SP);

			argsStopSp = montaComando(cmdStopSp, msgSolicitacao.getLoja());

			cmdStopSp = subtitueCuringa(CURINGA, msgSolicitacao.getLoja(), cmdStopSp);

			/* Salva log de atualizacao de versao */
			setLogProcessamento("Iniciando Processamento");
			
			CSIDebug.println("TratadorRequisicaoVersao - trataMensagem");
			/* Recupera dados da mensagem */
			String loja = msgSolicitacao.getLoja();

			try {

				setLogProcessamento("Executando comando do SO " + cmdStopSp);

				// Runs the stop command directly without a shell and does not wait for it. A
				// failure to launch is only logged, and the update continues.
				Runtime.getRuntime().exec(argsStopSp);

			} catch (IOException e1) {
				msgerro = e1.getMessage();
				e1.printStackTrace();
				setLogProcessamento(msgerro);
				
				CSIDebug.println(msgerro);
			}

			if (msgSolicitacao.getTipoAtualizacao().trim().equals(TIPO_ATUALIZACAO_SP)) {

				setLogProcessamento("Tipo de Atualizacao : TIPO_ATUALIZACAO_SP " + TIPO_ATUALIZACAO_SP);

				/* Efetua atualizacao do SP */
				setLogProcessamento("Iniciando atualizacao de versão");

				// On failure a reply flagged with an error is built before throwing, so the
				// finally block sends it with the collected log text as description.
				if (!atualizaVersao(msgSolicitacao)) {

					setLogProcessamento("TratadorRequisicaoVersao erro na atualização de versão : "
							+ msgSolicitacao.getVersao());
					msgResposta = montaResposta(msgSolicitacao);
					msgResposta.setOcorreuErro(true);

					// Caught by the generic catch below, which only prints it; the leading "0001"
					// text never reaches the reply.
					throw new Exception("0001Erro de processamento na atualizacao de versão");
				}

				msgResposta = montaResposta(msgSolicitacao);
				msgerro = "Versão Atualizada com sucesso";

				CSIDebug.println("TratadorRequisicaoVersao resposta de requisicao - Tempo (ms): " + (System.currentTimeMillis() - timerSel));
				/* Salva log de atualizacao de versao */
				setLogProcessamento(msgerro);

			} else if (msgSolicitacao.getTipoAtualizacao().trim().equals(TIPO_ATUALIZACAO_COMPONENTE)) {
										
				/* Efetua a atualizacao de componente */
				
				CSIDebug.println("TratadorRequisicaoVersao - Renomeia Arquivo");
				// Copies the component file to the return-extension name; the throw on failure
				// happens before any reply object is built.
				if (!renomeaComponente(msgSolicitacao)) {
					
					setLogProcessamento("TratadorRequisicaoVersao erro na atualização de componente : "
							+ msgSolicitacao.getVersao());

					throw new Exception("0001Erro de processamento na atualização de componente");
				}
				msgResposta = montaResposta(msgSolicitacao);
				
				CSIDebug.println("TratadorRequisicaoVersao resposta de consulta - Tempo (ms): " + (System.currentTimeMillis() - timerSel));
				
				setLogProcessamento("TratadorRequisicaoVersao enviando resposta de atualização de componente versão :"
						+ msgSolicitacao.getVersao());

				// montaResposta puts one line into the response array, so the else branch is taken
				// whenever the reply was built there.
				if (msgResposta.getResposta().length == 0) {
					
					msgResposta.setOcorreuErro(true);
	                msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
				
				} else {
						msgerro="Componente Atualizado com sucesso";
				}

			} else if (msgSolicitacao.getTipoAtualizacao().trim().equals(TIPO_RETORNO_VERSAO_SP)) {
				setLogProcessamento("Tipo de Atualizacao : TIPO_RETORNO_VERSAO_SP " + TIPO_RETORNO_VERSAO_SP);

				/* Efetua o retorno de versao do SP */
				setLogProcessamento("Iniciando restore de versão ");

				// The version number is turned into text by concatenation before the backup is
				// restored.
				if (!restauraVersao(msgSolicitacao.getVersao()+"")) {

					setLogProcessamento("TratadorRequisicaoVersao erro na atualização de versão : "
							+ msgSolicitacao.getVersao());

					throw new Exception("0001Erro de processamento na atualizacao de versão");
				}

				msgResposta = montaResposta(msgSolicitacao);
				msgerro = "Retorno de versão executado com sucesso";

				CSIDebug.println("TratadorRequisicaoVersao resposta de requisicao - Tempo (ms): "
						+ (System.currentTimeMillis() - timerSel));

				} else if (msgSolicitacao.getTipoAtualizacao().trim().equals(TIPO_RETORNO_VERSAO_COMPONENTE)) {
				
				CSIDebug.println("TratadorRetornoVersaoCOMPONENTE - Inicio");
				/* Efetua o retorno de componente */
				CSIDebug.println("TratadorRequisicaoVersao - Retorna Arquivo");
				// Renames the component file for the given version; on false the throw skips
				// building the reply.
				if (!retornaComponente(msgSolicitacao.getVersao()+"")) {
					
					setLogProcessamento("TratadorRequisicaoVersao erro no retorno atualização de componente : "
							+ msgSolicitacao.getVersao());

					throw new Exception("0001Erro de processamento no retorno atualização de componente");
				}
				msgResposta = montaResposta(msgSolicitacao);
				
				CSIDebug.println("TratadorRequisicaoVersao resposta de consulta - Tempo (ms): " + (System.currentTimeMillis() - timerSel));
				
				setLogProcessamento("TratadorRequisicaoVersao enviando resposta de retorno atualização de componente versão :"
						+ msgSolicitacao.getVersao());

				if (msgResposta.getResposta().length == 0) {
					
					msgResposta.setOcorreuErro(true);
	                msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
				
				} else {
						msgerro="Retorno de componente atualizado com sucesso";
				}
				
				setLogProcessamento("TratadorRequisicaoVersao finalizando envio de resposta - Tempo (ms): "
						+ (System.currentTimeMillis() - timerSel));
				CSIDebug.println("TratadorRetornoVersaoCOMPONENTE - Final");
			}

			setLogProcessamento("Processamento finalizado");

			CSIDebug.println("TratadorRequisicaoVersao - Gerei log.");

		} catch (ExcecaoProcessamentoConsulta e) {
			e.printStackTrace();
		} catch (ExcecaoParametroInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoErroEnvioMensagem e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			Servico servicoConsulta;
			// The reply goes to the origin's host address and service identifier. abrirConexao
			// returns null if building them fails.
			servicoConsulta = abrirConexao(origem.getHost().getEndereco(), origem.getIdentificadorServico());

			setLogProcessamento("TratadorRequisicaoVersao enviando resposta de atualização de versão : "
					+ msgSolicitacao.getVersao());

			
			try {
				// When the reply is flagged as failed, its description becomes the lines of
				// logProcessamento joined with ENTER, replacing the success text.
				if (msgResposta.isOcorreuErro()) {

					msgerro = "";
					ArrayList col = getLogProcessamento();
					for (Iterator iter = col.iterator(); iter.hasNext();) {
						String element = (String) iter.next();
						msgerro += element + ENTER;
					}

				}
				
				// Limita a descrição do erro a 500 caracteres
				if (msgerro!=null && msgerro.length()>500) {
					// Keeps only the first 500 characters; a 620-character description is cut to
					// characters 0 to 499.
					msgerro = msgerro.substring(0, 500);
				}
				
				msgResposta.setDescricaoErro(msgerro);
				
				// Sends the reply through the shared controller; send failures below are only
				// printed.
				controladorDeMensagens.enviaMensagem(msgResposta, servicoConsulta);
			} catch (ExcecaoParametroInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoErroEnvioMensagem e) {
				e.printStackTrace();
			}

			setLogProcessamento("TratadorRequisicaoVersao finalizando envio de resposta - Tempo (ms): "
					+ (System.currentTimeMillis() - timerSel));

			CSIDebug.println("O tempo decorrido para consulta da loja " + msgSolicitacao.getLoja() + " foi (ms): "
					+ (System.currentTimeMillis() - timerTotal));
		}

		// The start step sits after the finally block, so it runs only when nothing escaped from
		// the finally block.
		try {

			/* Iniciar SP */
			/* Nas atualizações de componente aguarda antes de reiniciar o SP */
			if (msgSolicitacao.getTipoAtualizacao().trim().equals(TIPO_ATUALIZACAO_COMPONENTE) ||
					msgSolicitacao.getTipoAtualizacao().trim().equals(TIPO_RETORNO_VERSAO_COMPONENTE)) {
				try {
					// Component updates and component returns wait 10 seconds before the start
					// command; an interruption ends the wait early and is ignored.
					Thread.currentThread().sleep(10000);
				} catch (InterruptedException e2) {
				}
			}
			
			setLogProcessamento("Executando comando do SO " + cmdStartSp);

			// Launches the start command from the split arguments, without a shell.
			Runtime.getRuntime().exec(argsStartSp).exitValue();

		} catch (IOException e1) {
			msgerro = e1.getMessage();
			e1.printStackTrace();
		}

		// Logs the last value of msgerro: a success text, a launch error from either command, or
		// an empty or joined error text.
		setLogProcessamento(msgerro);

		// Writes the summary block and resets the shared log list for the next request.
		montaResultadoProcessamento("Atualização de Versão", inicio, new Data());

	}

	/**
	 * Builds the component path from root directory, component directory and file name plus "_"
	 * and the last three characters of the version, then renames files; it returns false only when
	 * a configuration key is missing.
	 */
	private boolean retornaComponente(String versaoComponente) {

		try {

			String dirRaiz = constantesConfiguracao.getDescricao(DIR_RAIZ_SP);

			// For version "1005" this gives "_005". A version shorter than three characters throws
			// StringIndexOutOfBoundsException, which is not caught here and reaches
			// trataMensagem's generic catch.
			String numVersao = "_" + versaoComponente.substring(versaoComponente.length() - 3);

			String arquivo =  dirRaiz + constantesConfiguracao.getDescricao(DIR_ATUALIZACAO_COMPONENTES) + "\\" + constantesConfiguracao.getDescricao(ARQ_VERSAO_PATCH_COMPONENTES) + numVersao;
			String arquivo_novo = arquivo;

			int pos = arquivo_novo.length() - ((arquivo_novo.lastIndexOf(".")));
			// replaceAll reads the substring as a regular expression and replaces every match in
			// the path with EXTENSAO_RETORNO.
			arquivo_novo = arquivo_novo.replaceAll(arquivo_novo.substring(pos), EXTENSAO_RETORNO);

			File fileComponente = new File(arquivo);
			
			if (fileComponente.exists())
				fileComponente.renameTo(new File(arquivo_novo));

			File fileComponenteNovo = new File(arquivo);
			
			if (fileComponenteNovo.exists())
				fileComponenteNovo.renameTo(fileComponente);

			// Returns true whether or not any file existed or was renamed.
			return true;
		} catch (ExcecaoConstanteInexistente e) {
			e.printStackTrace();
			return false;
		}

	}

	/* Separa o comando em argumentos e substitui o curinga da loja em cada um */
	private String[] montaComando(String comando, String loja) {
		// StringTokenizer splits on whitespace only and ignores quotes, so an argument containing
		// spaces becomes several arguments. An empty command gives a zero-length array.
		StringTokenizer st = new StringTokenizer(comando);
		String[] partes = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {
			partes[i] = subtitueCuringa(CURINGA, loja, st.nextToken());
		}
		return partes;
	}

	/* Auxiliar para substituir o curinga da loja */
	private String subtitueCuringa(String curinga, String valor, String fonte) {

		// Rebuilds the text one character at a time, writing the value in place of each wildcard.
		// For example, "/lojas/$/bin" with "012" becomes "/lojas/012/bin".
		String strSubst = "";

		int i;
		for (i = 0; i < fonte.length(); i++) {

			if (curinga.equals(fonte.substring(i, i + 1)))
				strSubst += valor;
			else
				strSubst += fonte.substring(i, i + 1);

		}

		return strSubst;
	}

	/* Copia o arquivo do componente para o nome com a extensão de retorno */
	private boolean renomeaComponente(MensagemRequisicaoAtualizacaoVersao msg) {

		try {

			// The version is turned into text by concatenation; its last three characters form the
			// "_NNN" suffix of the file name.
			String versaoComponente = msg.getVersao()+"";
			String loja = msg.getLoja();

			String numVersao = "_" + versaoComponente.substring(versaoComponente.length() - 3);

			String caminhoAtualizacaoComponente = constantesConfiguracao.getDescricao(DIR_ATUALIZACAO_COMPONENTES);
			
			
			/* Substitui o curinga pela loja */
			caminhoAtualizacaoComponente = subtitueCuringa(CURINGA, loja, caminhoAtualizacaoComponente);
			
			String arquivo =  caminhoAtualizacaoComponente + "\\" + constantesConfiguracao.getDescricao(ARQ_VERSAO_PATCH_COMPONENTES) +
					numVersao;
			String arquivo_novo = arquivo;
			// The last eight characters of the path become the regular expression that replaceAll
			// swaps for EXTENSAO_RETORNO.
			int pos = arquivo_novo.length() - 8;

			File fileComponente = new File(arquivo);
			arquivo_novo = arquivo_novo.replaceAll(arquivo_novo.substring(pos), EXTENSAO_RETORNO);
			File fileComponenteNew = new File(arquivo_novo);

			// The source file is copied and kept as it is; the target is created or overwritten.
			InputStream in = new FileInputStream(fileComponente);
			OutputStream out = new FileOutputStream(fileComponenteNew);

			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			
			// Copies in blocks of up to 1024 bytes until read returns -1 at end of stream.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			
			return true;

		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage() + " no diretorio especificado.");
			CSIDebug.println(ex.getMessage() + " no diretorio especificado.");
			return false;
		} catch (IOException e) {
			System.out.println(e.getMessage());
			CSIDebug.println(e.getMessage());
			return false;
		} catch (ExcecaoConstanteInexistente e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Copies the request's FTP settings onto the shared updater, runs it for the requested
	 * version, then notifies and writes a report. The settings stay on the updater instance for
	 * later calls.
	 */
	public boolean atualizaVersao(MensagemRequisicaoAtualizacaoVersao msgRequisicao) {

		boolean resultado = false;
		String mensagem = "";
		String msgProgresso = "";

		/** Recupera informacoes objeto mensagem */

		try {
			try {
				// Falls back to fixed text when the message key cannot be found.
				msgProgresso = (MensagensAtualizadorVersao.getDescricaoMensagem("MSG041"));
			} catch (ExcecaoObjetoInexistente eoi) {
				msgProgresso = "Realizando operação";
			}

			atualizador.setIpServidorDownloadFTP(msgRequisicao.getIpServidorDownloadFTP());
			atualizador.setIpServidorUploadFTP(msgRequisicao.getIpServidorDownloadFTP());
			atualizador.setPortaDownloadFTP(msgRequisicao.getPortaDownloadFTP());
			atualizador.setPortaUploadFTP(msgRequisicao.getPortaUploadFTP());
			atualizador.setSenhaDownloadFTP(msgRequisicao.getSenhaDownloadFTP());
			atualizador.setSenhaUploadFTP(msgRequisicao.getSenhaUploadFTP());
			atualizador.setLoginDownloadFTP(msgRequisicao.getLoginDownloadFTP());
			atualizador.setLoginUploadFTP(msgRequisicao.getLoginUploadFTP());
			atualizador.setDiretorioRemotoUpload(msgRequisicao.getDirRemotoUpload());
			atualizador.setDiretorioRemoto(msgRequisicao.getDirRemoto());
			atualizador.setDirRemotoWin2000(msgRequisicao.getDirRemotoWin2000());
			atualizador.setDirRemotoWin95(msgRequisicao.getDirRemotoWin95());
			atualizador.setDirRemotoWin98(msgRequisicao.getDirRemotoWin98());
			atualizador.setDirRemotoWinNT(msgRequisicao.getDirRemotoWinNT());

			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao:: ");
			setLogProcessamento(msgProgresso);

			// The result is set here. An exception raised afterwards, such as a failed report, is
			// logged, and the value already returned by atualizar is kept.
			resultado = atualizador.atualizar(true, false, msgRequisicao.getVersao()+"");

			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao::resultado ");
			setLogProcessamento(resultado + "");

			atualizador.notificaAtualizacao();

			mensagem = atualizador.getResFimAtualizacao() + "\n" + MensagensAtualizadorVersao.getDescricaoMensagem("MSG016");
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao:: ");
			setLogProcessamento(mensagem);

			// Gera em um arquivo de log as atualizações realizadas
			gerarRelatorioAtualizacoes(atualizador.getAtualizacoesRealizadas(), atualizador.getNomeArqResultado(), atualizador
					.getExcecaoFinal());

		} catch (Exception t) {
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao:: Exception");
			setLogProcessamento(t.getMessage());
			t.printStackTrace();
		}

		return resultado;

	}
	
	/**
	 * Delegates to the updater's backup restore and returns true whenever retornaBackup returns;
	 * exceptions from it propagate to the caller.
	 */
	public boolean restauraVersao(String versao){
		
		atualizador.retornaBackup(versao);
		
		return true;
	}

	/**
	 * Runs the same sequence as atualizaVersao without applying FTP settings, so the updater uses
	 * whatever settings earlier calls left on it.
	 */
	public boolean voltaVersao(String versao) {

		boolean resultado = false;
		String mensagem = "";
		String msgProgresso = "";

		try {
			try {
				msgProgresso = (MensagensAtualizadorVersao.getDescricaoMensagem("MSG041"));
			} catch (ExcecaoObjetoInexistente eoi) {
				msgProgresso = "Realizando operação";
			}

			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao:: ");
			setLogProcessamento(msgProgresso);

			resultado = atualizador.atualizar(true, false, versao);

			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao::resultado ");
			setLogProcessamento(resultado + "");

			atualizador.notificaAtualizacao();

			mensagem = atualizador.getResFimAtualizacao() + "\n" + MensagensAtualizadorVersao.getDescricaoMensagem("MSG016");
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao:: ");
			setLogProcessamento(mensagem);

			// Gera em um arquivo de log as atualizações realizadas
			gerarRelatorioAtualizacoes(atualizador.getAtualizacoesRealizadas(), atualizador.getNomeArqResultado(), atualizador
					.getExcecaoFinal());

		} catch (Exception t) {
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::atualizaVersao:: Exception");
			setLogProcessamento(t.getMessage());
			t.printStackTrace();
		}

		return resultado;

	}

	/**
	 * Carrega o atualizador de versão
	 *  
	 */
	private void carregaAtualizador() {

		// Reads the updater class name. If the key is missing, both inner paths call
		// System.exit(0), so the whole JVM stops.
		String classeAtualizador = "";
		try {
			// Instancia a classe atualizadora.
			classeAtualizador = constantesConfiguracao.getDescricao(ATUALIZADOR_SP);

			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::carregaAtualizador::tipoAtualizador " + classeAtualizador);

		} catch (ExcecaoConstanteInexistente e) {
			try {
				setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::carregaAtualizador::Atualizador de Versões P2K - erro");
				setLogProcessamento(e.getMessage());
				System.out.println("TratadorRequisicaoAtualizacaoVersao::carregaAtualizador::" + MensagensAtualizadorVersao.getDescricaoExcecao("EXC115"));
				System.exit(0);
			} catch (ExcecaoObjetoInexistente e1) {
				CSIDebug.println("ERRO GRAVE - NAO CARREGOU A CONSTANTE EXC115");
				setLogProcessamento("ERRO GRAVE - NAO CARREGOU A CONSTANTE EXC115");
				setLogProcessamento(e.getMessage());
				e1.printStackTrace();
				System.exit(0);
			}
		}

		// Inicializa o atualizador
		try {

			// Carrega a classe.
			Class classe = Class.forName(classeAtualizador);

			// Define os parâmetros do construtor.
			Class[] classes = new Class[] {};

			// Recupera o construtor.
			Constructor c = classe.getConstructor(classes);

			// Define os valores dos parâmetros.
			Object[] objects = new Object[] {};

			// Cria uma nova instância.
			this.atualizador = (AtualizadorVersao) c.newInstance(objects);

		} catch (Exception e) {
			e.printStackTrace();
			try {
				setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::carregaAtualizador::Atualizador de Versões P2K - erro");
				setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::carregaAtualizador::"
						+ MensagensAtualizadorVersao.getDescricaoExcecao("EXC116"));
				setLogProcessamento(e.getMessage());
				System.exit(0);
			} catch (ExcecaoObjetoInexistente eoi) {
				CSIDebug.println("ERRO GRAVE - NAO CARREGOU A CONSTANTE EXC116");
				setLogProcessamento("ERRO GRAVE - NAO CARREGOU A CONSTANTE EXC116");
				setLogProcessamento(eoi.getMessage());
				eoi.printStackTrace();
				System.exit(0);
			}


		}

	}

	/**
	 * Gera arquivo com descrição das alterações de versões realizadas na execução de um processo de atualização
	 * @param atualizacoesRealizadas
	 * @throws IOException 
	 */
	private void gerarRelatorioAtualizacoes(Vector atualizacoesRealizadas, String nomeArqResultado, Exception excecao) throws IOException {

		// Current time, written into the report header.
		Calendar data = Calendar.getInstance();
		FileWriter fw = null;

		try {
			File f = new File(nomeArqResultado);
			// When the file is missing, the method tries to create one parent directory level,
			// then the file itself. If both fail, it throws with the "EXC107;" prefix. A bare file
			// name has no parent, so getParentFile returns null here.
			if (!f.exists()) {
				// Tenta criar uma pasta.

				if (!f.getParentFile().mkdir()) {
					// Tenta criar um arquivo.
					if (!f.createNewFile()) { throw new IOException("EXC107;" + nomeArqResultado); }
				}
			}

			// Opens in append mode, so each run adds a new block after the earlier ones.
			fw = new FileWriter(nomeArqResultado, true);

			fw.write("\n\n#####\n");
			fw.write(MensagensAtualizadorVersao.getDescricaoMensagem("MSG031") + "\n");
			// Date and time fields are written without zero padding; a minute of seven appears as
			// "7m". The month is incremented because Calendar months start at zero.
			fw.write(MensagensAtualizadorVersao.getDescricaoMensagem("MSG030") + data.get(data.DATE) + "/" + (data.get(data.MONTH) + 1) + "/"
					+ data.get(data.YEAR) + " - " + data.get(data.HOUR_OF_DAY) + "h" + data.get(data.MINUTE) + "m" + data.get(data.SECOND) + "s"
					+ "\n");
			fw.write("#####\n\n");

			// Entries are written as they are, with no separator added. An empty vector writes the
			// updater's end-of-update text instead.
			if (atualizacoesRealizadas.size() > 0) {
				Iterator iter = atualizacoesRealizadas.iterator();

				while (iter.hasNext()) {

					String linha = (String) iter.next();

					fw.write(linha);

				}
			} else {
				fw.write(atualizador.getResFimAtualizacao());
			}

			fw.flush();
			fw.close();

		} catch (IOException e) {
			// Both failure types are logged and rethrown as IOException whose message is "EXC107;"
			// followed by the file name.
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::gerarRelatorioAtualizacoes");
			setLogProcessamento(e.getMessage());
			e.printStackTrace();
			throw new IOException("EXC107;" + nomeArqResultado);
		} catch (ExcecaoObjetoInexistente eoi) {
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::gerarRelatorioAtualizacoes");
			setLogProcessamento(eoi.getMessage());
			eoi.printStackTrace();
			throw new IOException("EXC107;" + nomeArqResultado);
		}

	}

	/**
	 * Monta a mensagem de resposta à requisição de atualização de versão.
	 * 
	 * @param msg
	 * @return MensagemRespostaAtualizacaoVersao
	 * @throws ExcecaoProcessamentoConsulta
	 */
	protected MensagemRespostaAtualizacaoVersao montaResposta(MensagemRequisicaoAtualizacaoVersao msg) throws ExcecaoProcessamentoConsulta {

		// Copies the request's identifying fields into a new reply with the single line
		// "Processamento OK". Any exception is logged, and the reply returned may be null or only
		// partly filled.
		MensagemRespostaAtualizacaoVersao msgResposta = null;

		setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::montaResposta");

		try {

			ArrayList arrayLinhas = new ArrayList();
			arrayLinhas.add("Processamento OK");

			msgResposta = new MensagemRespostaAtualizacaoVersao();
			String[] resposta = new String[arrayLinhas.size()];

			arrayLinhas.toArray(resposta);

			msgResposta.setVersaoAtual(msg.getVersaoAtual());
			msgResposta.setLoja(msg.getLoja());
			msgResposta.setTipoAtualizacao(msg.getTipoAtualizacao());
			msgResposta.setVersao(msg.getVersao());
			msgResposta.setDataHoraAgenda(msg.getDataHoraAgenda());
			msgResposta.setNumeroComponente(msg.getComponentes());
			msgResposta.setResposta(resposta);

		} catch (Exception e) {
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::montaResposta::Exception");
			setLogProcessamento(e.getMessage());
			e.printStackTrace();
		}

		return msgResposta;
	}

	/**
	 * Gera informações de conexão para encaminhamento da mensagem ao serviço que originou a requisição de atualização de versão
	 * 
	 * @param ip
	 * @param porta
	 * @return Servico
	 */
	private Servico abrirConexao(String ip, String porta) {

		// Only builds Host and Servico objects from the address and identifier; on failure it logs
		// and returns null.
		setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::abrirConexao");

		Servico servico = null;

		try {

			String ipLoja = ip;
			Host host = new Host(ipLoja);
			servico = new Servico(host, porta);

		} catch (Exception e) {
			setLogProcessamento("TratadorRequisicaoAtualizacaoVersao::abrirConexao::Exception");
			setLogProcessamento(e.getMessage());
			CSIDebug.println(e);
			e.printStackTrace();

		}

		return servico;
	}

	/**
	 * Builds a text block with description, start and end times, then every line of
	 * logProcessamento between separator lines. It writes the block to the logger and the debug
	 * output.
	 */
	private static void montaResultadoProcessamento(String descricao, Data dataInicio, Data dataFim) {

		String retorno = "";

		retorno = retorno + ENTER;
		retorno = retorno + LB_DESC_PROCESSO + "      = " + descricao + ENTER;
		retorno = retorno + LB_DT_INICIO_PROCESSO + "          = " + paramInt.dataToString(dataInicio) + " "
				+ paramInt.horaToString(dataInicio.getHora()) + ENTER;
		retorno = retorno + LB_DT_FIM_PROCESSO + "             = " + paramInt.dataToString(dataFim) + " " + paramInt.horaToString(dataFim.getHora())
				+ ENTER + ENTER;
		retorno = retorno + LB_DETALHES_PROCESSO + ENTER;
		retorno = retorno + SEPARADOR_LOG + ENTER;

		ArrayList col = getLogProcessamento();
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			retorno = retorno + element + ENTER;
		}

		retorno = retorno + SEPARADOR_LOG + ENTER;
		logger.log(retorno);
		CSIDebug.println(retorno);

		// Reinicia a lista de log do processamento
		logProcessamento = new ArrayList();

	}

	/**
	 * Retorna o logProcessamento.
	 * 
	 * @return ArrayList
	 */
	public static ArrayList getLogProcessamento() {
		// Returns the live shared list itself, so callers see and can change the same object.
		return logProcessamento;
	}

	/**
	 * Escreve a mensagem de log do processamento na saída de debug.
	 * 
	 * @param logProcessamento
	 *            mensagem a ser registrada.
	 */
	public void setLogProcessamento(String logProcessamento) {
		// Only prints to the debug output; the parameter shadows the static list of the same name.
		CSIDebug.println(logProcessamento);
	}
	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError. That is an Error, so the constructor's
	 * catch blocks do not handle it.
	 */
	static Class carregaClasse(String nomeClasse) {
		Class c;
		try {
			c = Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}

}
