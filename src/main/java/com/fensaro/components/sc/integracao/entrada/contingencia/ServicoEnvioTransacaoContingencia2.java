/*
 * Forwards transaction files, queued in one subdirectory per store under a configured root
 * directory, to an external authorizer over TCP. For each reply it updates the transaction's
 * status in the database, then deletes the file, moves it to a backup subfolder or leaves it in
 * place to be sent again. iniciarServico starts a ThreadServicoPasta per store directory that
 * holds files and records it in the shared threadLojas list. Each thread wakes every 30 seconds,
 * sends its store's files in name order, one connection per file, and picks the action from field
 * 12 of the parsed reply. Status writes from all threads go through the static synchronized
 * atualizaStatus, which wraps the DAL call in a begin/commit/rollback transaction. The outer
 * instance also lazily opens a plain JDBC connection from a resource bundle.
 */
package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.Utilitarios;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The store threads do the work. The outer object is created only as a singleton marker in
 * iniciarServico and holds the lazily opened JDBC connection with its auto-commit flag.
 */
public class ServicoEnvioTransacaoContingencia2 implements Runnable {

	/**
	 * $1 is replaced by the file name and $2 by the message text through
	 * Utilitarios.produzirString in logarEnvio.
	 */
	private static final String TEMPLATE_LOG_MENSAGEM = "arquivo: $1 - mensagem: \"$2\"";

	/**
	 * Each store logs under DIRETORIO_LOG/<loja>. Normal entries go to the file NOME_LOG_<loja>,
	 * and most error entries go to NOME_LOG_err_<loja>.
	 */
	private static final String DIRETORIO_LOG = "trans_sistema_externo";

	private static final String NOME_LOG = "trans_sistema_externo";

	/**
	 * Subfolder created inside each store directory by moveBackup. obterListaArquivos lists only
	 * regular files, so files moved here are not picked up by later passes.
	 */
	private static final String DIR_BACKUP = "backup";

	/**
	 * Size of the array that receives the authorizer reply. A single read fills at most this many
	 * bytes, and any unfilled tail stays zero.
	 */
	private static final int TAMANHO_BUFFER_RESPOSTA = 2054;

	/**
	 * Key looked up in ParametrosGerais to get the root directory that holds one subdirectory per
	 * store.
	 */
	private static final String DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO = "DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO";

	private static final String DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA = "DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA";

	/**
	 * Parameter code read by isRetiraMensagemFila to decide what the network-error handlers do
	 * with the file that failed.
	 */
	private static final int COD_RETIRA_MSG_FILA = 3007;

	/**
	 * Written to the store log after every file that was processed, and also by the error
	 * handlers.
	 */
	private static final String MENSAGEM_AUTORIZADOR_OFFLINE = "Não consegui enviar a mensagem para o autorizador, vou dormir...";

	/**
	 * Only the null check matters. The first iniciarServico call sets it and starts threads for
	 * every listed store, and later calls handle a single store.
	 */
	private static ServicoEnvioTransacaoContingencia2 instance;

	/**
	 * Returns the configured root directory, or null when the parameter is missing; in that case
	 * the exception is printed and swallowed. obterListaArquivos checks for null, while the other
	 * callers build paths from the result directly.
	 */
	private static String buscarDiretorioTransacoes() {
		String nomeDiretorio = null;
		try {
			nomeDiretorio = ParametrosGerais
					.getDescricao(DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}
		return nomeDiretorio;
	}

	// Obtem a lista de lojas contidas na pasta de transacoes de acordo com o
	// paramentro loja
	// Filtra a lista de lojas do sistema limitando a somente as lojas recebidas
	// como parâmetro
	// Se o paramentro for vazio retorna a lista de todas a lojas
	private static Vector buscarListaLojas(String loja) {
		// Each direct subdirectory of the root is treated as a store, and its name is the store
		// name. Plain files at the root level are ignored.
		File[] dirLojas = new File(buscarDiretorioTransacoes()).listFiles();
		Vector lojas = new Vector();
		// The loja argument must not be null, because equals is called on it.
		for (int i = 0; i < dirLojas.length; i++) {

			File dir = dirLojas[i];
			// An empty filter keeps every subdirectory. Any other value keeps at most the one
			// directory with exactly that name, so the result then has zero or one entries.
			if (loja.equals("")) {
				if (dir.isDirectory()) {
					lojas.add(dir.getName());
				}
			} else {
				if (dir.isDirectory() && dir.getName().equals(loja)) {
					lojas.add(dir.getName());
				}
			}
		}
		return lojas;
	}

	// Construtor restrito
	private ServicoEnvioTransacaoContingencia2() {
	}

	/**
	 * Registry of started store threads. iniciarServico searches it so a store does not get a
	 * second thread, and it is never pruned here.
	 */
	static Vector threadLojas = new Vector();

	// Retorna a lista de threads para acessar as lojas
	public static synchronized Vector getThreadLojas() {
		return threadLojas;
	}

	// Seta a lista de threads para acessar as lojas
	public static synchronized void setThreadLojas(Vector threadLojas) {
		ServicoEnvioTransacaoContingencia2.threadLojas = threadLojas;
	}

	// Lojas
	static Vector lojas = buscarListaLojas("");

	// ////////////////////////////////
	// Controle de acesso a base
	// /////////////////////////////
	private Connection connection;

	/**
	 * The value under this key is used as the JDBC URL in getConnection.
	 */
	private static final String CHAVE_IP_BANCO = "URL_BANCO";

	private static final String CHAVE_BASE = "BASE";

	private static final String CHAVE_USER = "USUARIO";

	private static final String CHAVE_PASS = "PASSWORD";

	/**
	 * Fully qualified driver class name, loaded with Class.forName before
	 * DriverManager.getConnection.
	 */
	private static final String CHAVE_DRIVER = "NOME_CLASS_DRIVER";

	private static final String CHAVE_TEMPLATE_URL = "TEMPLATE_URL";

	// Documentacao no metodo iniciarServico(String)
	public static void iniciarServico() {
		// The empty string makes the overload refresh the store list and start threads for every
		// store directory.
		iniciarServico("");
	}

	// Inicia o serviço de monitoramento das lojas.
	// Cada pasta possui uma loja que tem uma thread que monitora essa pasta
	// Esse serviço pode ser iniciado para uma ou para todas as lojas dependendo
	// do parâmetro loja
	// Se loja estiver vazio, inicia o serviço para todas as lojas
	// Se loja possuir um nome de loja, entao inicia o serviço para esta loja
	// apenas
	public static void iniciarServico(String loja) {

		// First call: the static lojas list is walked and each store either gets a thread or, if
		// it has no files, its directory removed. Any later call looks only at the loja argument.
		if (instance == null) {
			instance = new ServicoEnvioTransacaoContingencia2();

			// The list is refreshed only for an empty argument. On a first call with a store name,
			// the list built when the class loaded is used, and every store on it is processed,
			// not just the named one.
			if (loja.equals("")) {
				lojas = buscarListaLojas("");
			}

			Iterator iterator = lojas.iterator();
			while (iterator.hasNext()) {

				String nomeLoja = (String) iterator.next();

				// A store counts as empty when its directory has no regular files. Subdirectories
				// such as backup are not counted.
				boolean isVazio = ThreadServicoPasta
						.obterListaArquivos(nomeLoja).size() == 0;
				String dirTransacao = new StringBuffer().append(
						buscarDiretorioTransacoes()).append(File.separator)
						.append(nomeLoja).toString();
				// File.delete on a directory succeeds only when the directory is completely empty,
				// so a store folder that still holds a backup subfolder stays in place. The
				// boolean result is ignored.
				if (isVazio) {
					File diretorio = new File(dirTransacao);
					diretorio.delete();
				} else {
					// inicializaServico has already started the thread, and setLoja then tells the
					// running loop which subdirectory to process. The thread is registered so that
					// later calls can detect it.
					ThreadServicoPasta thread = ThreadServicoPasta
							.inicializaServico();
					thread.setLoja(nomeLoja);
					getThreadLojas().add(thread);
				}
			}
		} else {

			// Becomes true when a registered thread already serves this store, which prevents a
			// second thread from sending the same folder in parallel.
			boolean existe = false;
			// Se achou loja é alguem que tenho que montar a thread
			// Monta a thread e ativa o serviço
			boolean isVazio = ThreadServicoPasta.obterListaArquivos(loja).size() == 0;
			String dirTransacao = new StringBuffer().append(
					buscarDiretorioTransacoes()).append(File.separator).append(
					loja).toString();
			// Same rule as on the first call: an empty store directory is deleted instead of
			// getting a thread.
			if (isVazio) {
				File diretorio = new File(dirTransacao);
				diretorio.delete();
			} else {

				// Verifico se a já existe thread para loja
				Iterator iterator = getThreadLojas().iterator();
				while (iterator.hasNext()) {
					ThreadServicoPasta thread = (ThreadServicoPasta) iterator
							.next();
					if (thread.getLoja().equals(loja))
						existe = true;
				}
				// Only a store with files and no registered thread gets a new thread, so calling
				// again for the same store does nothing.
				if (!existe) {
					ThreadServicoPasta thread = ThreadServicoPasta
							.inicializaServico();
					thread.setLoja(loja);
					getThreadLojas().add(thread);

				}
			}
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Worker for one store. Its run loop reads the store's files, sends each to the authorizer,
	 * applies the result, then sleeps before the next pass.
	 */
	static class ThreadServicoPasta implements Runnable {

		protected void finalize() throws Throwable {

			super.finalize();
		}

		// Constantes que somente serão usadas nessa classe
		private String loja = ""; // Designa um numero de loja com exclusividade

		/**
		 * Parameter keys for the authorizer's address, port and reply timeout. They are read again
		 * on every connection and in every error log line.
		 */
		private static final String IP_CONSULTA_AUTORIZADOR_EXTERNO = "IP_CONSULTA_AUTORIZADOR_EXTERNO";

		private static final String PORTA_CONSULTA_AUTORIZADOR_EXTERNO = "PORTA_CONSULTA_AUTORIZADOR_EXTERNO";

		private static final String TIME_OUT_AUTORIZADOR_EXTERNO_RETORNO = "TIME_OUT_AUTORIZADOR_EXTERNO_RETORNO";
		
		private Vector threadLojas;

		// Define o intervalo de checagem do diretorio monitorado
		private static final long TEMPO_DE_ESPERA = 30 * 1000L;

		/**
		 * Overwritten by every inicializaServico call, so it refers only to the most recently
		 * started thread.
		 */
		private static ThreadServicoPasta instance;

		/**
		 * $1 receives the parsed reply header's toString in logarResposta.
		 */
		private static final String TEMPLATE_LOG_RESPOSTA = "resposta:\n$1";

		private ThreadServicoPasta() {
		}

		// Obtem a lista de arquivos de uma loja dessa thread
		public static Vector obterListaArquivos(String loja) {
			// Returns the regular files in <root>/<loja>, or null when the root parameter is
			// missing. The Vector's capacity is sized to the full listing, subdirectories
			// included.
			String nomeDiretorioTransacoes = buscarDiretorioTransacoes();
			Vector listaArquivos = null;
			if (nomeDiretorioTransacoes != null) {
				File diretorioTransacoes = new File(new StringBuffer().append(
						nomeDiretorioTransacoes).append(File.separator).append(
						loja).toString());
				File[] arrayArquivos = diretorioTransacoes.listFiles();
				listaArquivos = new Vector(arrayArquivos.length);
				for (int indiceArray = 0; indiceArray < arrayArquivos.length; indiceArray++) {
					File arquivo = arrayArquivos[indiceArray];
					// Subdirectories, including backup, are skipped, so files already moved to
					// backup are never resent.
					if (!arquivo.isDirectory()) {
						listaArquivos.add(arquivo);
					}
				}
			}
			return listaArquivos;
		}

		public Vector getThreadLojas() {
			return threadLojas;
		}

		public void setThreadLojas(Vector threadLojas) {
			this.threadLojas = threadLojas;
		}
		
		/**
		 * Builds a new connection for each file from the current parameter values, so changes to
		 * the IP, port or timeout take effect on the next file. A non-numeric timeout makes
		 * parseInt throw NumberFormatException, which none of run's network clauses match, so it
		 * reaches run's outer catch.
		 */
		private ConectorTCPIP abrirConexao() throws Exception {
			ConectorTCPIP conexao = null;

			String ipAutorizador = ParametrosGerais
					.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO);
			String portaAutorizador = ParametrosGerais
					.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO);
			String timeout =ParametrosGerais.getDescricao(TIME_OUT_AUTORIZADOR_EXTERNO_RETORNO);
			
			// A missing timeout parameter falls back to 50000, which is passed to setTimeout
			// unchanged.
			if (timeout == null)
				timeout = "50000";			
			
			System.out.println(new StringBuffer().append("parametros ").append(
					ipAutorizador).append(" ").append(portaAutorizador)
					.toString());

			Host host = new Host(ipAutorizador);
			Servico servico = new Servico(host, portaAutorizador);

			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(Integer.parseInt(timeout)); 
			conexao.abreConexao();
			return conexao;
		}

		/**
		 * Sleeps TEMPO_DE_ESPERA (30 000 ms). An interruption is only logged, so the caller's loop
		 * goes on as if the full wait had passed.
		 */
		private void dormir() {
			try {
				Thread.sleep(TEMPO_DE_ESPERA);
			} catch (Exception e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}

		}

		/**
		 * Orders files by String.compareTo on their names, so sending follows lexicographic order.
		 * For example "a10" sorts before "a9", so names need equal-width numbers to be sent in
		 * numeric order.
		 */
		private void ordenarArquivos(Vector listaArquivos) {
			Comparator comparator = new Comparator() {
				public int compare(Object obj1, Object obj2) {
					File arquivo1 = (File) obj1;
					String nomeArquivo1 = arquivo1.getName();
					File arquivo2 = (File) obj2;
					String nomeArquivo2 = arquivo2.getName();
					return nomeArquivo1.compareTo(nomeArquivo2);
				}
			};
			Collections.sort(listaArquivos, comparator);
		}
		
		
		/**
		 * By operator precedence this evaluates as (0 << 24) | (b & 0xff), which is just b & 0xff.
		 * It turns a signed byte into 0..255, for example -1 becomes 255 and 44 stays 44.
		 */
		private static int byteToUnsignedInt(byte b) {
			return 0x00 << 24 | b & 0xff;
		}

		/**
		 * Reads a little-endian 16-bit length from the first two bytes. For example {44, 1} gives
		 * 1*256 + 44 = 300. The array needs at least two elements, otherwise
		 * ArrayIndexOutOfBoundsException is thrown.
		 */
		private int calculaTamanhoRespostaAutExterno(byte[] mensagem) {
			int tamanho = byteToUnsignedInt(mensagem[1]) * 256
					+ byteToUnsignedInt(mensagem[0]);
			CSIDebug.println(new StringBuffer().append(
					"calulaTamanhoRespostaAutExterno::Tamnho da resposta = ")
					.append(tamanho).toString());
			return tamanho;
		}

		/**
		 * The queue-removal flag is read once when the thread starts, so changes to that parameter
		 * only apply after a restart. Only a ConcurrentModificationException ends the loop; every
		 * other failure is logged, and the loop sleeps and tries again.
		 */
		public void run() {
			boolean encerra = false;
			boolean isRetiraMensagemFila = isRetiraMensagemFila();
			System.out
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 isEfetuarBackup = ")
							.append(isRetiraMensagemFila).toString());
			CSIDebug
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 isEfetuarBackup = ")
							.append(isRetiraMensagemFila).toString());

			while (!encerra) {
				// Declared outside the try so the outer handlers can log the name of the file
				// being processed when the failure happened.
				File arquivo = null;
				try {
					CSIDebug.println(new StringBuffer().append(
							"ServicoEnvioTransacaoContingencia2 ").append(
							Thread.currentThread().getName()).append(" Loja ")
							.append(getLoja()).append(" Acordou ").toString());

					// With a store name set this yields zero or one entries. With loja still "" it
					// walks every store directory.
					Vector lojas = buscarListaLojas(getLoja());
					for (int i = 0; i < lojas.size(); i++) {
						String nomeLoja = (String) lojas.get(i);
						Vector listaArquivos = obterListaArquivos(nomeLoja);
						if (listaArquivos.size() != 0) {
							ordenarArquivos(listaArquivos);
							Iterator iterator = listaArquivos.iterator();
							// Kept outside the per-file try so the catch clauses can pass it to
							// atualizaStatus. When it is null there, atualizaStatus parses the
							// file's own content as a header instead.
							CabecalhoAutorizador cabecalhoAutorizador = null;
							while (iterator.hasNext()) {
								arquivo = (File) iterator.next();
								try {
									cabecalhoAutorizador = enviarTransacao(arquivo);
									// -1 means no parsed reply: enviarTransacao returned null
									// because the file was empty or logarResposta could not parse
									// the bytes.
									int retornoConcentrador = -1;
									String strRetorno = null;
									byte[] bRetorno = null;

									// Field 12 of the reply is read as an integer. Non-numeric
									// text throws NumberFormatException, which skips the clauses
									// below and ends this pass at the outer catch.
									if (cabecalhoAutorizador != null) {
										bRetorno = cabecalhoAutorizador
												.getValorCampo(12);
										strRetorno = new String(bRetorno);
										retornoConcentrador = Integer
												.parseInt(strRetorno);
									}

									// Result 0: the file is deleted before the status is written.
									// This works because, with a non-null header, atualizaStatus
									// needs only the file's name and not its content.
									if (retornoConcentrador == 0) {
										arquivo.delete();
										// atualiza o status de envio da
										// transacao
										atualizaStatus(cabecalhoAutorizador,
												arquivo, "N");
									} else if (retornoConcentrador == -1) {
										moveBackup(nomeLoja, arquivo);
									} else {
										atualizaStatus(cabecalhoAutorizador,
												arquivo, "S");
									}

									// This entry is written after every processed file, whatever
									// the outcome.
									LogTrace.logTrace(new StringBuffer().append(
											DIRETORIO_LOG).append(
											File.separator).append(getLoja())
											.toString(), new StringBuffer()
											.append(NOME_LOG).append("_")
											.append(getLoja()).toString(),
											MENSAGEM_AUTORIZADOR_OFFLINE);

									LogTrace.logTrace(new StringBuffer().append(
											DIRETORIO_LOG).append(
											File.separator).append(getLoja())
											.toString(), new StringBuffer()
											.append(NOME_LOG).append("_")
											.append(getLoja()).toString(),
											new StringBuffer().append(
													"ServicoEnvioTransacaoContingencia2 ")
													.append(
															Thread
																	.currentThread()
																	.getName())
													.append(" Loja ").append(
															getLoja())
													.toString());

									CSIDebug.println(new StringBuffer().append(
											"ServicoEnvioTransacaoContingencia2 ")
											.append(
													Thread.currentThread()
															.getName()).append(
													" Loja ").append(getLoja())
											.append(" Dormir ").toString());

								} catch (SocketTimeoutException ex) {
									// Timeout on connect or read. With queue removal on, the file
									// gets status "S" and goes to backup. Otherwise it gets "N"
									// and stays to be resent after the next sleep.
									encerra = false;
									// Any failure inside this handler, including in
									// atualizaStatus, is swallowed by the empty catch below, and
									// the loop moves on to the next file.
									try {

										System.out
												.println(new StringBuffer()
														.append(
																"ServicoEnvioTransacaoContingencia2 ")
														.append(
																Thread
																		.currentThread()
																		.getName())
														.append(" Loja ")
														.append(nomeLoja)
														.append(
																" : Servidor autorizador externo erro de time out.")
														.toString());
										// The IP and port parameters are looked up again for the
										// log; a lookup failure lands in the handler's empty
										// catch.
										System.out.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());

										System.out
												.println("ServicoEnvioTransacaoContingencia2 SocketTimeoutException");

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(
														" : Servidor autorizador externo erro de time out.")
												.toString());

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());
										CSIDebug
												.println("ServicoEnvioTransacaoContingencia2 SocketTimeoutException");

										// Reuses the flag read at thread start: true moves the
										// file out of the queue, false leaves it for another try.
										if (isRetiraMensagemFila) {

											// Atualiza o status de envio da
											// transacao
											atualizaStatus(
													cabecalhoAutorizador,
													arquivo, "S");
											moveBackup(nomeLoja, arquivo);
										} else
											// Atualiza o status de envio da
											// transacao
											atualizaStatus(
													cabecalhoAutorizador,
													arquivo, "N");

										// Timeout entries go to the NOME_LOG_err_<loja> file.
										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append(
																		"_err_")
																.append(
																		getLoja())
																.toString(),
														MENSAGEM_AUTORIZADOR_OFFLINE);

										if (arquivo != null) {
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			"ServicoEnvioTransacaoContingencia2 SocketTimeoutException ")
																	.append(
																			arquivo
																					.getName())
																	.toString());
										} else
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			"ServicoEnvioTransacaoContingencia2 SocketTimeoutException ")
																	.append(
																			arquivo
																					.getName())
																	.toString());

										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append(
																		"_err_")
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		"ServicoEnvioTransacaoContingencia2 ")
																.append(
																		Thread
																				.currentThread()
																				.getName())
																.append(
																		" Loja ")
																.append(
																		getLoja())
																.append(
																		" SocketTimeoutException ")
																.toString());

									} catch (Exception exs) {
									}
								} catch (BindException ex) {
									// BindException is a subclass of SocketException, so this
									// clause must come before the SocketException clause, or the
									// compiler rejects that later clause as unreachable. The
									// handling matches the timeout case.
									encerra = false;
									try {

										System.out
												.println(new StringBuffer()
														.append(
																"ServicoEnvioTransacaoContingencia2 ")
														.append(
																Thread
																		.currentThread()
																		.getName())
														.append(" Loja ")
														.append(nomeLoja)
														.append(
																" : Servidor autorizador externo erro de time out.")
														.toString());
										System.out.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());

										System.out
												.println("ServicoEnvioTransacaoContingencia2 BindException");

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(
														" : Servidor autorizador externo erro de time out.")
												.toString());

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());
										CSIDebug
												.println("ServicoEnvioTransacaoContingencia2 BindException");
										// Same choice as for timeouts: "S" plus backup when queue
										// removal is on, otherwise "N" with the file left in
										// place.
										if (isRetiraMensagemFila) {
											// Atualiza o status de envio da
											// transacao
											atualizaStatus(
													cabecalhoAutorizador,
													arquivo, "S");
											moveBackup(nomeLoja, arquivo);
										} else
											// Atualiza o status de envio da
											// transacao
											atualizaStatus(
													cabecalhoAutorizador,
													arquivo, "N");

										// Bind failures are logged to the NOME_LOG_err_<loja>
										// file.
										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append(
																		"_err_")
																.append(
																		getLoja())
																.toString(),
														MENSAGEM_AUTORIZADOR_OFFLINE);

										if (arquivo != null) {
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			"ServicoEnvioTransacaoContingencia2 BindException ")
																	.append(
																			arquivo
																					.getName())
																	.toString());
										} else
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															"ServicoEnvioTransacaoContingencia2 BindException ");

										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append(
																		"_err_")
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		"ServicoEnvioTransacaoContingencia2 ")
																.append(
																		Thread
																				.currentThread()
																				.getName())
																.append(
																		" Loja ")
																.append(
																		getLoja())
																.append(
																		" Dormir ")
																.toString());

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														getLoja()).append(
														" Dormir ").toString());
									} catch (Exception exs) {
									}
								} catch (SocketException ex) {
									// Other socket errors, such as a reset connection. The file
									// handling is the same as for timeouts and bind failures.
									encerra = false;
									try {
										System.out
												.println(new StringBuffer()
														.append(
																"ServicoEnvioTransacaoContingencia2 ")
														.append(
																Thread
																		.currentThread()
																		.getName())
														.append(" Loja ")
														.append(nomeLoja)
														.append(
																" : Servidor autorizador externo erro de time out.")
														.toString());
										System.out.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());

										System.out
												.println("ServicoEnvioTransacaoContingencia2 SocketException");

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(
														" : Servidor autorizador externo erro de time out.")
												.toString());

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());
										CSIDebug
												.println("ServicoEnvioTransacaoContingencia2 SocketException");
										// Driven by the flag read when the thread started.
										if (isRetiraMensagemFila) {
											// Atualiza o status de envio da
											// transacao
											atualizaStatus(
													cabecalhoAutorizador,
													arquivo, "S");
											moveBackup(nomeLoja, arquivo);
										} else
											// Atualiza o status de envio da
											// transacao
											atualizaStatus(
													cabecalhoAutorizador,
													arquivo, "N");

										// Unlike the other network handlers, this one writes to
										// the normal NOME_LOG_<loja> file, not the _err_ file.
										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append("_")
																.append(
																		getLoja())
																.toString(),
														MENSAGEM_AUTORIZADOR_OFFLINE);

										if (arquivo != null) {
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append("_")
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			"ServicoEnvioTransacaoContingencia2 SocketException ")
																	.append(
																			arquivo
																					.getName())
																	.toString());
										} else
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append("_")
																	.append(
																			getLoja())
																	.toString(),
															"ServicoEnvioTransacaoContingencia2 SocketException ");

										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append("_")
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		"ServicoEnvioTransacaoContingencia2 ")
																.append(
																		Thread
																				.currentThread()
																				.getName())
																.append(
																		" Loja ")
																.append(
																		getLoja())
																.append(
																		" Dormir ")
																.toString());

									} catch (Exception exs) {
									}
								} catch (ExcecaoConexaoRecusada ex) {
									// A refused connection ignores the queue-removal flag: the
									// file always gets status "N" and stays, so it is sent again
									// after the next sleep.
									try {
										System.out
												.println(new StringBuffer()
														.append(
																"ServicoEnvioTransacaoContingencia2 ")
														.append(
																Thread
																		.currentThread()
																		.getName())
														.append(" Loja ")
														.append(nomeLoja)
														.append(
																" : Servidor autorizador externo erro de time out.")
														.toString());
										System.out.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());
										System.out
												.println("ServicoEnvioTransacaoContingencia2 ExcecaoConexaoRecusada");

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(
														" : Servidor autorizador externo erro de time out.")
												.toString());

										CSIDebug.println(new StringBuffer()
												.append(
														"ServicoEnvioTransacaoContingencia2 ")
												.append(
														Thread.currentThread()
																.getName())
												.append(" Loja ").append(
														nomeLoja).append(" IP : ")
												.append(
														ParametrosGerais
																.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
												.append(" Porta : ").append(
														ParametrosGerais
																.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
												.toString());
										CSIDebug
												.println("ServicoEnvioTransacaoContingencia2 ExcecaoConexaoRecusada");

										// The header can be null here, in which case
										// atualizaStatus rebuilds it from the file's bytes.
										atualizaStatus(cabecalhoAutorizador,
												arquivo, "N");

										// Refusals are recorded in the NOME_LOG_err_<loja> file.
										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append(
																		"_err_")
																.append(
																		getLoja())
																.toString(),
														MENSAGEM_AUTORIZADOR_OFFLINE);

										if (arquivo != null) {
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			"ServicoEnvioTransacaoContingencia2 ExcecaoConexaoRecusada ")
																	.append(
																			arquivo
																					.getName())
																	.toString());
										} else
											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															"ServicoEnvioTransacaoContingencia2 ExcecaoConexaoRecusada ");

										LogTrace
												.logTrace(
														new StringBuffer()
																.append(
																		DIRETORIO_LOG)
																.append(
																		File.separator)
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		NOME_LOG)
																.append(
																		"_err_")
																.append(
																		getLoja())
																.toString(),
														new StringBuffer()
																.append(
																		"ServicoEnvioTransacaoContingencia2 ")
																.append(
																		Thread
																				.currentThread()
																				.getName())
																.append(
																		" Loja ")
																.append(
																		getLoja())
																.append(
																		" Dormir ")
																.toString());
									} catch (Exception exs) {
										// If logging or the status update above failed, this block
										// logs the failure as authorizer offline with exs's
										// message. A failure here too is only printed.
										try {

											System.out.println(new StringBuffer()
													.append(
															"ServicoEnvioTransacaoContingencia2 ")
													.append(
															Thread
																	.currentThread()
																	.getName())
													.append(" Loja ").append(
															getLoja()).append(
															" : Servidor autorizador externo Off line.")
													.toString());
											System.out
													.println(new StringBuffer()
															.append(
																	"ServicoEnvioTransacaoContingencia2 ")
															.append(
																	Thread
																			.currentThread()
																			.getName())
															.append(" Loja ")
															.append(getLoja())
															.append(" IP : ")
															.append(
																	ParametrosGerais
																			.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
															.append(" Porta : ")
															.append(
																	ParametrosGerais
																			.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
															.toString());

											CSIDebug.println(new StringBuffer()
													.append(
															"ServicoEnvioTransacaoContingencia2 ")
													.append(
															Thread
																	.currentThread()
																	.getName())
													.append(" Loja ").append(
															getLoja()).append(
															" : Servidor autorizador externo Off line.")
													.toString());

											CSIDebug
													.println(new StringBuffer()
															.append(
																	"ServicoEnvioTransacaoContingencia2 ")
															.append(
																	Thread
																			.currentThread()
																			.getName())
															.append(" Loja ")
															.append(getLoja())
															.append(" IP : ")
															.append(
																	ParametrosGerais
																			.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
															.append(" Porta : ")
															.append(
																	ParametrosGerais
																			.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
															.toString());

											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															exs.getMessage());

											if (arquivo != null) {
												LogTrace
														.logTrace(
																new StringBuffer()
																		.append(
																				DIRETORIO_LOG)
																		.append(
																				File.separator)
																		.append(
																				getLoja())
																		.toString(),
																new StringBuffer()
																		.append(
																				NOME_LOG)
																		.append(
																				"_err_")
																		.append(
																				getLoja())
																		.toString(),
																new StringBuffer()
																		.append(
																				"ServicoEnvioTransacaoContingencia2 Exception ")
																		.append(
																				arquivo
																						.getName())
																		.toString());
											} else
												LogTrace
														.logTrace(
																new StringBuffer()
																		.append(
																				DIRETORIO_LOG)
																		.append(
																				File.separator)
																		.append(
																				getLoja())
																		.toString(),
																new StringBuffer()
																		.append(
																				NOME_LOG)
																		.append(
																				"_err_")
																		.append(
																				getLoja())
																		.toString(),
																"ServicoEnvioTransacaoContingencia2 Exception ");

											LogTrace
													.logTrace(
															new StringBuffer()
																	.append(
																			DIRETORIO_LOG)
																	.append(
																			File.separator)
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			NOME_LOG)
																	.append(
																			"_err_")
																	.append(
																			getLoja())
																	.toString(),
															new StringBuffer()
																	.append(
																			"ServicoEnvioTransacaoContingencia2 ")
																	.append(
																			Thread
																					.currentThread()
																					.getName())
																	.append(
																			" Loja ")
																	.append(
																			getLoja())
																	.append(
																			" Dormir ")
																	.toString());
										} catch (Exception exy) {
											CSIDebug.println(exy);
											ex.printStackTrace();
										}
									}
								}
							}
						}
					}
				} catch (ConcurrentModificationException ex1) {
					// The only path that sets the flag to true. The loop still sleeps once, then
					// exits, and the thread ends while staying in the registry.
					encerra = true;
					LogTrace.logTrace(new StringBuffer().append(DIRETORIO_LOG)
							.append(File.separator).append(getLoja())
							.toString(), new StringBuffer().append(NOME_LOG)
							.append("_err_").append(getLoja()).toString(),
							MENSAGEM_AUTORIZADOR_OFFLINE);

					if (arquivo != null) {
						LogTrace.logTrace(new StringBuffer().append(
								DIRETORIO_LOG).append(File.separator).append(
								getLoja()).toString(), new StringBuffer()
								.append(NOME_LOG).append("_err_").append(
										getLoja()).toString(), new StringBuffer()
								.append(
										"ServicoEnvioTransacaoContingencia2 ConcurrentModificationException ")
								.append(arquivo.getName()).toString());
					} else
						LogTrace
								.logTrace(
										new StringBuffer().append(DIRETORIO_LOG)
												.append(File.separator).append(
														getLoja()).toString(),
										new StringBuffer().append(NOME_LOG)
												.append("_err_")
												.append(getLoja()).toString(),
										"ServicoEnvioTransacaoContingencia2 ConcurrentModificationException");

					LogTrace.logTrace(new StringBuffer().append(DIRETORIO_LOG)
							.append(File.separator).append(getLoja())
							.toString(), new StringBuffer().append(NOME_LOG)
							.append("_err_").append(getLoja()).toString(),
							new StringBuffer().append(
									"ServicoEnvioTransacaoContingencia2 ")
									.append(Thread.currentThread().getName()).append(
											" Loja ").append(getLoja()).append(
											" Dormir ").toString());

				} catch (Exception e) {
					// Any other exception, including runtime ones from parsing or atualizaStatus,
					// abandons the rest of this pass. The thread keeps running and retries after
					// sleeping.
					encerra = false;
					CSIDebug.println(e);
					e.printStackTrace();
					try {
						System.out
								.println(new StringBuffer().append(
										"ServicoEnvioTransacaoContingencia2 ")
										.append(Thread.currentThread().getName())
										.append(" Loja ").append(getLoja())
										.append(
												" : Servidor autorizador externo Off line.")
										.toString());
						System.out
								.println(new StringBuffer().append(
										"ServicoEnvioTransacaoContingencia2 ")
										.append(Thread.currentThread().getName())
										.append(" Loja ").append(getLoja()).append(
												" IP : ").append(
												ParametrosGerais
														.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
										.append(" Porta : ").append(
												ParametrosGerais
														.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
										.toString());

						CSIDebug.println(new StringBuffer().append(
								"ServicoEnvioTransacaoContingencia2 ").append(
								Thread.currentThread().getName()).append(" Loja ")
								.append(getLoja()).append(
										" : Servidor autorizador externo Off line.")
								.toString());

						CSIDebug.println(new StringBuffer().append(
								"ServicoEnvioTransacaoContingencia2 ").append(
								Thread.currentThread().getName()).append(" Loja ")
								.append(getLoja()).append(" IP : ").append(
										ParametrosGerais
												.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
								.append(" Porta : ").append(
										ParametrosGerais
												.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
								.toString());

						// The exception's message is written to the NOME_LOG_err_<loja> file.
						LogTrace
								.logTrace(
										new StringBuffer().append(DIRETORIO_LOG)
												.append(File.separator).append(
														getLoja()).toString(),
										new StringBuffer().append(NOME_LOG)
												.append("_err_")
												.append(getLoja()).toString(), e
												.getMessage());

						if (arquivo != null) {
							LogTrace
									.logTrace(
											new StringBuffer().append(
													DIRETORIO_LOG).append(
													File.separator).append(
													getLoja()).toString(),
											new StringBuffer().append(NOME_LOG)
													.append("_err_").append(
															getLoja()).toString(),
											new StringBuffer().append(
													"ServicoEnvioTransacaoContingencia2 Exception ")
													.append(arquivo.getName())
													.toString());
						} else
							LogTrace
									.logTrace(
											new StringBuffer().append(
													DIRETORIO_LOG).append(
													File.separator).append(
													getLoja()).toString(),
											new StringBuffer().append(NOME_LOG)
													.append("_err_").append(
															getLoja()).toString(),

											"ServicoEnvioTransacaoContingencia2 Exception ");

						LogTrace
								.logTrace(
										new StringBuffer().append(DIRETORIO_LOG)
												.append(File.separator).append(
														getLoja()).toString(),
										new StringBuffer().append(NOME_LOG)
												.append("_err_")
												.append(getLoja()).toString(),
										new StringBuffer().append(
												"ServicoEnvioTransacaoContingencia2 ")
												.append(Thread.currentThread().getName())
												.append(" Loja ").append(getLoja())
												.append(" Dormir ").toString());
					} catch (Exception ex) {
						CSIDebug.println(ex);
						ex.printStackTrace();
					}
				}

				// Runs after every pass, including empty passes and failed ones, which sets the
				// polling rhythm.
				dormir();
			}
		}

		/**
		 * Defaults to true. A null result or a null value also counts as "S"; any other text, for
		 * example "N", gives false. If the lookup throws ExcecaoErroCAD, the default true is kept.
		 */
		private boolean isRetiraMensagemFila() {

			boolean isRetiraMensagemFila = true;
			try {
				DadoString resultado = FabricaDALEP
						.getCadastroParametros()
						.consultarValorParametroCodigo(COD_RETIRA_MSG_FILA);

				String valor = (resultado == null ? "S" : resultado.getValor());
				isRetiraMensagemFila = (valor == null || valor.equals("S"));
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}

			return isRetiraMensagemFila;
		}

		public void encerra() throws Throwable {
			super.finalize();
		}

		/**
		 * Selects the subdirectory run processes and the names of its log files. The empty default
		 * makes run walk every store.
		 */
		public void setLoja(String loja) {
			this.loja = loja;
		}

		public String getLoja() {
			return loja;
		}

		/**
		 * When no reply header is available, the file's own bytes are read and parsed with the
		 * same layout as a reply. The header then supplies the reason, the numNsuAutorizador value
		 * and the date, while the key comes from the file name.
		 */
		private void atualizaStatus(CabecalhoAutorizador cabecalhoAutorizador,
				File arquivo, String status) {
			if (cabecalhoAutorizador == null) {
				StringBuffer buffer = new StringBuffer();
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(arquivo);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Reads one byte at a time until -1. Each byte is widened to one char of value
				// 0..255 and later turned back into bytes with getBytes.
				while (true) {
					int byteLido = -1;
					try {
						byteLido = inputStream.read();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (byteLido == -1) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// logarResposta returns null when parsing fails; in that case the field
						// reads below throw NullPointerException to the caller.
						cabecalhoAutorizador = logarResposta(buffer.toString()
								.getBytes());
						break;
					}
					buffer.append((char) byteLido);
				}
			}

			// Fields 7, 15 and 9 are passed on as the reason code, the numNsuAutorizador value and
			// the transaction date.
			String codMotivo = new String(cabecalhoAutorizador.getValorCampo(7));
			String numNsuAutorizador = new String(cabecalhoAutorizador
					.getValorCampo(15));
			String dataTransacao = new String(cabecalhoAutorizador
					.getValorCampo(9));
			// posIni is 12, so the key is name characters 12 to 26. For example, key
			// "0001x002x000045" gives store "0001", component "002" and transaction number
			// "000045"; positions 4 and 8 are skipped. A shorter name throws
			// StringIndexOutOfBoundsException.
			int posIni = "000000000000".length();
			String chaveArquivo = arquivo.getName().substring(posIni,
					posIni + 15);
			String numeroLoja = chaveArquivo.substring(0, 4);
			String numComponente = chaveArquivo.substring(5, 8);
			String nsuTransacao = chaveArquivo.substring(9, 15);

			// The numNsuAutorizador text is parsed without a catch, so non-numeric content throws
			// NumberFormatException out of this method. Empty text gives 0.
			int nsuAut = 0;
			if (numNsuAutorizador != null && !numNsuAutorizador.equals(""))
				nsuAut = Integer.parseInt(numNsuAutorizador);

			int nsuTrans = 0;
			// A non-numeric transaction number falls back to 0 instead of failing.
			if (nsuTransacao != null && !nsuTransacao.equals("")) {
				try {
					nsuTrans = Integer.parseInt(nsuTransacao);
				} catch (Exception e) {
					nsuTrans = 0;
				}
			}

			try {
				// The first eight characters of field 9 are read as YYYYMMDD: four digits for the
				// year, then two for the month and two for the day.
				String sData = dataTransacao.substring(0, 8);
				String sAno = sData.substring(0, 4);
				String sMes = sData.substring(4, 6);
				String sDia = sData.substring(6, 8);

				int dia = Integer.parseInt(sDia);
				int mes = Integer.parseInt(sMes);
				int ano = Integer.parseInt(sAno);

				// If Data rejects the day, month or year, the exceptions are swallowed, no
				// database update happens and the caller is not told.
				Data data = new Data(dia, mes, ano);
				ChaveTransacao chave = new ChaveTransacao(data, numComponente,
						nsuTrans, numeroLoja);
				ServicoEnvioTransacaoContingencia2.atualizaStatus(chave, status,
						codMotivo, nsuAut);
			} catch (ExcecaoDiaInvalido e) {
			} catch (ExcecaoMesInvalido e) {
			} catch (ExcecaoAnoInvalido e) {
			}

		}

		/**
		 * Creates <root>/<loja>/backup when it is missing, then renames the file into it under the
		 * same name. The renameTo result is ignored, so if the move fails the file stays in the
		 * queue and is sent again on the next pass.
		 */
		private void moveBackup(String nomeLoja, File arquivo) {
			CSIDebug
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 :: moveBackup :: Inicio ")
							.append(arquivo.getName()).toString());
			// Verifica se o diretório de bckup existe.
			// se não existir cria o diretório
			String dirBackUp = new StringBuffer().append(
					buscarDiretorioTransacoes()).append(File.separator).append(
					nomeLoja).append(File.separator).append(DIR_BACKUP)
					.toString();
			File dirBack = new File(dirBackUp);

			if (!dirBack.exists()) {
				Utilitarios.criarDiretorio(dirBackUp);
			}

			// Move o arquivo para o backup
			String backup = new StringBuffer().append(
					buscarDiretorioTransacoes()).append(File.separator).append(
					nomeLoja).append(File.separator).append(DIR_BACKUP).append(
					File.separator).append(arquivo.getName()).toString();
			File fileDest = new File(backup);
			arquivo.renameTo(fileDest); // move arquivo para
										// fileDest
			fileDest = null;
			arquivo = null;
			dirBack = null;
			CSIDebug.println("ServicoEnvioTransacaoContingencia2 :: moveBackup :: Final");
		}

		/**
		 * Every call creates and starts a new thread and overwrites the static instance. The
		 * returned object is the Runnable that thread runs, so setLoja on it changes the live
		 * loop.
		 */
		public static ThreadServicoPasta inicializaServico() {
			instance = new ThreadServicoPasta();
			Thread threadServico = new Thread(instance);
			threadServico.start();
			return instance;
		}

		/**
		 * Reads the whole file as chars, opens a connection, sends the content minus its first two
		 * characters with a two-byte length prefix, and parses one read of the reply. An empty
		 * file returns null without sending, although a connection is still opened and closed.
		 */
		private CabecalhoAutorizador enviarTransacao(File arquivo)
				throws Exception {
			StringBuffer buffer = new StringBuffer();
			FileInputStream inputStream = new FileInputStream(arquivo);
			while (true) {
				int byteLido = inputStream.read();
				if (byteLido == -1) {
					inputStream.close();
					ConectorTCPIP conexao = null;

					// Monta a string que sera enviada
					String mensagem = null;
					byte[] bytesResposta = null;
					try {
						conexao = abrirConexao();
						CabecalhoAutorizador cabecalhoAutorizador = null;
						if (buffer != null
								&& !buffer.toString().equals("")) {
							mensagem = buffer.toString();
							// The first two characters of the file are not sent. In their place a
							// new prefix is computed from the remaining text.
							mensagem = mensagem
									.substring(2);

							System.out.println(new StringBuffer().append(
									"enviar mensagem...").append(
									mensagem.toString()).append(" Endereco ")
									.append(
											ParametrosGerais
													.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
									.append(":").append(
											ParametrosGerais
													.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
									.toString());

							System.out.println(new StringBuffer().append(
									"tamanho da mensagem :: ").append(
									mensagem.length()).toString());

							CSIDebug
									.println(new StringBuffer()
											.append("enviar mensagem...")
											.append(mensagem.toString())
											.append(" Endereco ")
											.append(
													ParametrosGerais
															.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO))
											.append(":")
											.append(
													ParametrosGerais
															.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO))
											.toString());

							CSIDebug.println(new StringBuffer().append(
									"tamanho da mensagem :: ").append(
									mensagem.length()).toString());

							// getBytes uses the platform charset. If characters above 127 encode
							// as several bytes, the byte count differs from mensagem.length(),
							// which the prefix is based on.
							byte[] bytesMensagem = mensagem.getBytes();

							// The logged value reads the first two payload bytes as a length. It
							// is for display only and is not what gets written.
							System.out.println(new StringBuffer().append(
									"tamanho enviado no cabecalho :: ").append(
									calculaTamanhoRespostaAutExterno(bytesMensagem))
									.toString());

							CSIDebug.println(new StringBuffer().append(
									"tamanho enviado no cabecalho :: ").append(
									calculaTamanhoRespostaAutExterno(bytesMensagem))
									.toString());

							OutputStream saida = conexao.getFluxoSaida();

							String nomeArquivo = arquivo.getName();
							// Length prefix, low byte first; write(int) keeps only the low 8 bits.
							// For example a length of 300 sends 44 then 1. Lengths of 65536 or
							// more lose their high bits in the second byte.
							saida.write(mensagem.length() % 256);
							saida.write(mensagem.length() / 256);

							saida.write(bytesMensagem);

							System.out.println("enviar ok");

							logarEnvio(nomeArquivo, mensagem);

							System.out.println("receber ...");

							bytesResposta = new byte[TAMANHO_BUFFER_RESPOSTA];

							InputStream entrada = conexao.getFluxoEntrada();

							// One read call. If the reply arrives in several segments, only the
							// first part is parsed, and the buffer beyond what was read stays
							// zero.
							entrada.read(bytesResposta);

							cabecalhoAutorizador = logarResposta(bytesResposta);

							System.out.println("receber ok");
						}
						return cabecalhoAutorizador;
					} catch (Exception e) {
						System.out.println(e);

						if (bytesResposta != null) {
							String strResposta = new String(bytesResposta);
							if (strResposta == null && mensagem != null) {
								System.out
										.println(new StringBuffer()
												.append("enviar mensagem...")
												.append(mensagem.toString())
												.append(" Endereco ")
												.append(
														conexao
																.getServicoRemoto()
																.getHost()
																.getEndereco())
												.append(":").append(
														PORTA_CONSULTA_AUTORIZADOR_EXTERNO)
												.toString());
							}
						}
						// Rethrown unchanged so run's catch clauses can choose the handling by
						// exception type.
						throw e;
					} finally {
						// Runs on success and on failure, so each file uses its own connection and
						// none stays open between files.
						if (conexao != null)
							conexao.fechaConexao();
					}
				}
				// Each file byte becomes one char in the buffer, in the same way as in
				// atualizaStatus.
				buffer.append((char) byteLido);
			}
		}

		/**
		 * Registra no log o envio da mensagem.
		 */
		private void logarEnvio(String nomeArquivo, String mensagem) {
			// Writes to NOME_LOG_<loja> under DIRETORIO_LOG/<loja>, the same file as the per-file
			// result entries in run.
			String stringLog = Utilitarios.produzirString(TEMPLATE_LOG_MENSAGEM,
					new String[] { nomeArquivo, mensagem });

			LogTrace.logTrace(new StringBuffer().append(DIRETORIO_LOG).append(
					File.separator).append(getLoja()).toString(),
					new StringBuffer().append(NOME_LOG).append("_").append(
							getLoja()).toString(), stringLog);
		}

		/**
		 * Fills a header from the raw bytes and logs its toString. Any exception gives null, which
		 * run treats as no reply (-1), so the file goes to backup.
		 */
		private CabecalhoAutorizador logarResposta(byte[] bufferResposta) {
			try {
				CabecalhoAutorizador cabecalhoResposta = new CabecalhoAutorizador();
				cabecalhoResposta.preencherCampos(bufferResposta);
				String bufferString = new String(bufferResposta);
				bufferString.trim();
				String stringLog = Utilitarios.produzirString(TEMPLATE_LOG_RESPOSTA,
						new String[] { cabecalhoResposta.toString() });

				LogTrace.logTrace(new StringBuffer().append(DIRETORIO_LOG)
						.append(File.separator).append(getLoja()).toString(),
						new StringBuffer().append(NOME_LOG).append("_").append(
								getLoja()).toString(), stringLog);

				return cabecalhoResposta;
			} catch (Exception e) {
				CSIDebug.println(e);
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Records the auto-commit mode requested by the first getConnection(boolean) call.
	 */
	private boolean isAutoCommit = false;

	/**
	 * Only the call that opens the connection applies its argument: getConnection() first sets
	 * auto-commit to true, and then this call overrides it. Later calls return the cached
	 * connection and ignore their argument.
	 */
	protected Connection getConnection(boolean isAutoCommit) throws Exception {
		if (connection == null) {
			connection = getConnection();
			connection.setAutoCommit(isAutoCommit);
			this.isAutoCommit = isAutoCommit;
		}
		return connection;
	}

	/**
	 * @return String
	 */
	public String getArquivoConfiguracaoBD() {
		// Base name handed to ResourceBundle.getBundle in getConnection, so a matching properties
		// file or bundle class must be on the classpath.
		return "configExportadorClientes";
	}

	/**
	 * Static and synchronized on the class, so status writes from all store threads run one at a
	 * time. Each call begins a DAL transaction, updates the transaction row and commits. Listed
	 * DAL exceptions roll back and are only logged; runtime exceptions reach the caller.
	 */
	static synchronized void atualizaStatus(ChaveTransacao chave,
			String flagRetirada, String codMovto, int numNsuAutorizador)  {

		IntBancoEP bd = null;
		try {
			CSIDebug
					.println(" ServicoEnvioTransacaoContingencia2 :: atualizaStatus :: INICIO");
			bd = FabricaDALEP.getBancoEP();
			// The transaction must be open before atualizaTransSistemaExterno so that the commit
			// or rollback below covers that update.
			bd.beginTransaction(7);
			CSIDebug.println(new StringBuffer().append(
					" ServicoEnvioTransacaoContingencia2 :: atualizaStatus :: chave = ")
					.append(chave.toString()).toString());
			CSIDebug.println(new StringBuffer().append(
					" ServicoEnvioTransacaoContingencia2 :: atualizaStatus :: flagRetirada = ")
					.append(flagRetirada).toString());
			CSIDebug.println(new StringBuffer().append(
					" ServicoEnvioTransacaoContingencia2 :: atualizaStatus :: codMovto = ")
					.append(codMovto).toString());
			CSIDebug.println(new StringBuffer().append(
					" ServicoEnvioTransacaoContingencia2 :: atualizaStatus :: numNsuAutorizador = ").append(numNsuAutorizador).toString());

			FabricaDALEP.getCadastroTransacoes().atualizaTransSistemaExterno(
					chave, flagRetirada, codMovto, numNsuAutorizador);
			bd.commitTransaction();
			CSIDebug
					.println(" ServicoEnvioTransacaoContingencia2 :: atualizaStatus :: FIM");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug
					.println(new StringBuffer()
							.append(
									" ServicoEnvioTransacaoContingencia2 :: ERRO :: atualizaStatus :: ")
							.append(e).toString());
			CSIDebug.println(e);
			// Rolls back the transaction begun above so the next call can begin a new one.
			bd.rollbackTransaction();

		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(new StringBuffer().append(
					" ServicoEnvioTransacaoContingencia2:: ERRO :: atualizaStatus :: ")
					.append(e).toString());
			CSIDebug.println(e);
			bd.rollbackTransaction();

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 :: ERRO :: atualizaStatus :: ")
							.append(e).toString());
			CSIDebug.println(e);
			bd.rollbackTransaction();

		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 :: ERRO :: atualizaStatus :: ")
							.append(e).toString());
			CSIDebug.println(e);
			bd.rollbackTransaction();

		} catch (ExcecaoCADFatal e) {
			CSIDebug
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 :: ERRO :: atualizaStatus :: ")
							.append(e).toString());
			CSIDebug.println(e);
			bd.rollbackTransaction();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug
					.println(new StringBuffer()
							.append(
									"ServicoEnvioTransacaoContingencia2 :: ERRO :: atualizaStatus :: ")
							.append(e).toString());
			CSIDebug.println(e);
			bd.rollbackTransaction();
		}

	}

	/**
	 * Opens the connection only once, from the bundle's driver, URL, user and password keys. A
	 * missing key throws MissingResourceException and a missing driver class throws
	 * ClassNotFoundException, both to the caller.
	 */
	protected Connection getConnection() throws Exception {
		if (connection == null) {
			// Carregar as informações do arquivo de
			// configuração.
			String arquivoConfiguracaoBD = getArquivoConfiguracaoBD();
			ResourceBundle bundle = ResourceBundle
					.getBundle(arquivoConfiguracaoBD);

			// Values are discarded, but getString still throws when a key is absent, so URL_BANCO
			// and BASE must both exist in the bundle.
			bundle.getString(CHAVE_IP_BANCO);
			bundle.getString(CHAVE_BASE);
			String driver = bundle.getString(CHAVE_DRIVER);
			String url = bundle.getString(CHAVE_IP_BANCO);
			String user = bundle.getString(CHAVE_USER);
			String pass = bundle.getString(CHAVE_PASS);

			// Carrega o driver.
			Class.forName(driver).newInstance();

			// Estabelece conexão com a base.
			connection = DriverManager.getConnection(url, user, pass);

			// Auto-commit defaults to true. getConnection(boolean) may change it right after this
			// returns.
			connection.setAutoCommit(true);
		}
		return connection;
	}

	/**
	 * The field is cleared only after close succeeds. On SQLException the old connection stays
	 * referenced and is returned by the next getConnection.
	 */
	public void closeConnection() {
		try {
			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prepares the statement on the shared cached connection, so isAutoCommit matters only if this
	 * call opens the connection. Closing the statement is left to the caller.
	 */
	protected PreparedStatement construirStatement(String comandoSql,
			boolean isAutoCommit) throws Exception {
		Connection connection = getConnection(isAutoCommit);

		PreparedStatement statement = connection.prepareStatement(comandoSql);

		return statement;
	}

	/**
	 * Closes the JDBC connection when the garbage collector finalizes the outer instance.
	 */
	protected void finalize() {
		closeConnection();
	}

	public void run() {
	}

}
