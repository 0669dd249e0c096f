package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroExtensaoArquivo;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 *
 * Descreve um repositorio de mensagens para um servico de comunicacao.
 *
 */
class FilaDeMensagens {

	// Excecao resultante de tentativas de acesso `a uma mensagem desabilitada
	// (nao acessivel)
	static class ExcecaoMensagemDesabilitada extends Exception {

		private static final long serialVersionUID = -2861974669527328559L;

		// Fila associada
		private final FilaDeMensagens fila;

		/**
		 * This keeps the queue that raised the exception, so a handler can tell which queue it
		 * came from.
		 */
		ExcecaoMensagemDesabilitada(FilaDeMensagens fila) {
			this.fila = fila;
		}
	}

	/** Extensao dos arquivos de mensagens */
	private static final String EXT_ARQ_MSG = ".dat";

	// Extensao para mensagens desabilitadas
	private static final String EXT_ARQ_MSG_DES = ".tmp";

	/** Nome do arquivo de controle */
	private static final String NOME_ARQ_CTRL = "!control.dat";

	/** Tamanho do nome do arquivo da mensagem */
	private static final int TAM_NOME_ARQ_MSG = 20;

	/** Servico associado `a fila */
	private Servico servico;

	// Diretorio da fila:
	// <diretorio base>\<nome servico com _ no lugar de . e # no lugar de :>\
	private String dirFila;

	/** ID > que zero da primeira mensagem da fila */
	private long idPrimeiraMsg = 0L;

	/** Arquivo com informacao de controle para a fila */
	private File arqControle;

	/** ID ultima mensagem adicionada */
	private long ultimoId = 0L;

	/**
	 * Construtor
	 * 
	 * 
	 * @param dirBase Diretorio base
	 * @param servico Servico
	 */
	public FilaDeMensagens(String dirBase, Servico servico) throws ExcecaoParametroInvalido, ExcecaoErroAcessoFila {
		if (servico == null) {
			throw new ExcecaoParametroInvalido("COM009");
		}
		this.servico = servico;
		if (dirBase == null) {
			dirBase = "";
		}
		dirBase = dirBase.trim();
		if ((!dirBase.endsWith(File.separator)) && (!dirBase.equals(""))) {
			dirBase = (new StringBuffer()).append(dirBase).append(File.separator).toString();
		}
		// Dots in the service name become underscores and colons become hashes, giving a name
		// usable as a directory.
		dirFila = (new StringBuffer()).append(dirBase).append(strServicoToNomeDir(servico.toString()))
				.append(File.separator).toString();
		// This creates the directory if it is missing, then loads or rebuilds the control state.
		estabelecerFila();
	}

	/**
	 * Construtor --> a fila deve ja existir
	 * 
	 * 
	 * @param dirBase Diretorio base
	 * @param nomeFila Nome da fila
	 */
	public FilaDeMensagens(String dirBase, String nomeFila) throws ExcecaoParametroInvalido, ExcecaoErroAcessoFila {
		// A null name becomes an empty one and is mapped back to a service string, reversing the
		// directory encoding.
		if (nomeFila == null) {
			nomeFila = "";
		}
		String strSrv = nomeDirToStrServico(nomeFila);
		servico = new Servico(strSrv);
		if (dirBase == null) {
			dirBase = "";
		}
		dirBase = dirBase.trim();
		if ((!dirBase.endsWith(File.separator)) && (!dirBase.equals(""))) {
			dirBase = (new StringBuffer()).append(dirBase).append(File.separator).toString();
		}
		dirFila = (new StringBuffer()).append(dirBase).append(strServicoToNomeDir(servico.toString()))
				.append(File.separator).toString();
		File f = new File(dirFila);
		// This constructor fails when the directory is absent instead of creating it.
		if ((!f.exists()) || (!f.isDirectory())) {
			throw new ExcecaoErroAcessoFila("COM069");
		}
		estabelecerFila();
	}

	/**
	 * This rebuilds the first and last IDs by scanning both enabled and disabled files when the
	 * control file cannot be used.
	 */
	private synchronized void contingenciaArqControle(File dFila) {
		for (int tipo = 0; tipo < 2; tipo++) {
			String extensao = tipo == 0 ? EXT_ARQ_MSG : EXT_ARQ_MSG_DES;
			String msgs[] = dFila.list(new FiltroExtensaoArquivo(extensao));
			// File.list returns null if the directory cannot be read, which would throw here.
			int tamLista = msgs.length;
			for (int i = 0; i < tamLista; i++) {
				long idMsg = 0L;
				// Verificar se e' uma mensagem valida
				int j = msgs[i].indexOf('.');
				// Only names with exactly 20 digit characters before the extension count; for
				// example "00000000000000000042.dat" gives ID 42.
				boolean valido = msgs[i].length() == (TAM_NOME_ARQ_MSG + extensao.length());
				valido = valido && (j == TAM_NOME_ARQ_MSG);
				if (valido) {
					try {
						idMsg = Long.parseLong(msgs[i].substring(0, j));
					} catch (Exception e) {
						valido = false;
					}
				}
				if (valido) {
					// A value of zero means the field is not set yet, so the first valid ID is
					// taken as it is.
					if (idPrimeiraMsg == 0L) {
						idPrimeiraMsg = idMsg;
					} else {
						if (idMsg < idPrimeiraMsg) {
							idPrimeiraMsg = idMsg;
						}
					}
					if (ultimoId == 0L) {
						ultimoId = idMsg;
					} else {
						if (idMsg > ultimoId) {
							ultimoId = idMsg;
						}
					}
				}
			}
		}
	}

	/**
	 * Define como sera feito o acesso `a fila de mensagens (inclusive verificando problemas
	 * no arquivo de controle)
	 * 
	 * 
	 */
	private void estabelecerFila() throws ExcecaoErroAcessoFila {
		File dFila = new File(dirFila);
		// mkdirs may fail without an exception, so the check below confirms the directory really
		// exists.
		dFila.mkdirs();
		if ((!dFila.exists()) || (!dFila.isDirectory())) {
			throw new ExcecaoErroAcessoFila("COM069");
		}
		// Obter, se possivel, o arquivo de controle do servico
		arqControle = new File(dirFila + NOME_ARQ_CTRL);
		// Apagar arquivos temporarios
		String[] msgs = dFila.list(new FiltroExtensaoArquivo(EXT_ARQ_MSG_DES));
		int tamLista = msgs.length;
		for (int i = 0; i < tamLista; i++) {
			File f = new File(dirFila + File.separator + msgs[i]);
			f.delete();
		}
		// A valid control file only says where to start the search; the real first message is then
		// found on disk.
		if (lerArqControle()) {
			encontrarIdPrimeiraMensagem();
		} else {
			// Chegou aqui --> achou o diretorio mas o arquivo de controle e' invalido
			// Fazer contingencia
			contingenciaArqControle(dFila);
			// The rebuilt IDs are saved so later startups can read them again.
			gravarArqControle();
		}
	}

	/**
	 * Retorna o servico associado `a fila
	 * 
	 * 
	 * @return Servico
	 */
	public Servico getServico() {
		return servico;
	}

	/**
	 * Grava o arquivo de controle
	 * 
	 * 
	 */
	private synchronized void gravarArqControle() throws ExcecaoErroAcessoFila {
		// The old file is deleted first, so a failure between delete and write leaves no control
		// file; the next start then rebuilds it.
		arqControle.delete();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(arqControle);
		} catch (IOException e) {
			throw new ExcecaoErroAcessoFila("COM070", e);
		}
		try {
			writeLong(fos, idPrimeiraMsg);
			writeLong(fos, ultimoId);
		} catch (IOException e) {
			CSIDebug.println("FilaDeMensagens::gravaArqControle(" + servico.toString()
					+ ") -> Erro gravando arquivo de controle");
			throw new ExcecaoErroAcessoFila("COM070", e);
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Le o arquivo de controle
	 * 
	 * 
	 * @return True --> caso tenha conseguido ler o arquivo / False --> caso contrario
	 */
	private synchronized boolean lerArqControle() {
		// Verificar se o tamanho eh o correto
		if ((!arqControle.exists()) || (arqControle.isDirectory()) || (arqControle.length() != 16L)) {
			return false;
		}
		FileInputStream fis = null;
		boolean retorno = true;
		try {
			fis = new FileInputStream(arqControle);
		} catch (Exception e) {
			CSIDebug.println("FilaDeMensagens::leArqControle(" + servico.toString()
					+ ") -> Erro abrindo arquivo de controle");
			return false;
		}
		try {
			idPrimeiraMsg = readLong(fis);
			ultimoId = readLong(fis);
		} catch (IOException e) {
			CSIDebug.println("FilaDeMensagens::leArqControle(" + servico.toString()
					+ ") -> Erro lendo arquivo de controle");
			retorno = false;
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return retorno;
	}

	/**
	 * Remove todas as mensagens da fila
	 * 
	 * 
	 */
	public synchronized void limparFila() throws ExcecaoErroAcessoFila {
		// Zero means the queue is empty.
		if (idPrimeiraMsg == 0L) {
			return;
		}
		// Every ID in the range is tried; gaps and failed deletes are ignored.
		for (long i = idPrimeiraMsg; i <= ultimoId; i++) {
			try {
				removerMensagem(i);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Transforma o nome do diretorio de uma fila no nome do servico associado a ela
	 * 
	 * 
	 * @param nomeDir Nome do diretorio da fila
	 * @return String contendo o servico
	 */
	private String nomeDirToStrServico(String nomeDir) {
		nomeDir = nomeDir.replace('_', '.');
		nomeDir = nomeDir.replace('#', ':');
		return nomeDir;
	}

	/**
	 * Retorna o nome do arquivo contendo a mensagem com o ID indicado
	 * 
	 * 
	 * @return Nome do arquivo contendo a mensagem
	 */
	private String obterNomeArqMsg(long idMsg) {
		return (new StringBuffer()).append(dirFila)
				.append(StringUtil.completaString((new StringBuffer()).append("").append(idMsg).toString(),
						TAM_NOME_ARQ_MSG, '0', true)).append(EXT_ARQ_MSG).toString();
	}

	/**
	 * Le um long a partir do fluxo de bytes informado
	 * 
	 * 
	 * @param arq Fluxo de bytes
	 * @return long
	 */
	private long readLong(FileInputStream arq) throws IOException {
		byte[] num = new byte[8];
		// The return value of read is not checked, so a short read leaves zero bytes in the array.
		arq.read(num);
		return ByteUtil.byteArrayToLong(num);
	}

	/**
	 * Transforma o nome do servico no nome do diretorio onde fica a fila associada a ele
	 * 
	 * 
	 * @param strServ String contendo o servico
	 * @return Nome do diretorio da fila do servico
	 */
	private String strServicoToNomeDir(String strServ) {
		strServ = strServ.replace('.', '_');
		strServ = strServ.replace(':', '#');
		return strServ;
	}

	/**
	 * Grava um long no fluxo de bytes informado
	 * 
	 * 
	 * @param arq Fluxo de bytes
	 * @param val long a ser gravado
	 */
	private void writeLong(FileOutputStream arq, long val) throws IOException {
		byte[] num = ByteUtil.longToByteArray(val);
		arq.write(num);
	}

	/**
	 * Remove todas as mensagens presentes na fila que sao identificadas pela classe informada
	 * 
	 * 
	 * @param tipo Tipo da mensagem a ser excluida da fila
	 */
	public synchronized void removerMensagensTipo(Class tipo) throws ExcecaoErroAcessoFila {
		if (idPrimeiraMsg == 0L) {
			return;
		}
		// Files that are missing or disabled throw exceptions that are ignored, but disk access
		// errors stop the loop.
		for (long i = idPrimeiraMsg; i <= ultimoId; i++) {
			try {
				MensagemFilaComData msg = buscarMensagem(i);
				// Classes are compared by exact name, so subclasses of the given type are not
				// removed.
				if (msg.getMensagem().getClass().getName().equals(tipo.getName())) {
					removerMensagem(i);
				}
			} catch (ExcecaoErroAcessoFila e) {
				CSIDebug.println("FilaDeMensagens::removeMensagensTipo(" + servico.toString()
						+ ") -> Erro removendo msg " + i);
				throw e;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Recupera a mensagem do arquivo correspondente
	 * 
	 * 
	 * @return Mensagem solicitada
	 */
	private synchronized MensagemFilaComData buscarMensagem(long idMsg) throws ExcecaoErroAcessoFila,
			ExcecaoObjetoInexistente, ExcecaoMensagemDesabilitada {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(obterNomeArqMsg(idMsg));
		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
			throw new ExcecaoObjetoInexistente(); // A mensagem nao existe
		} catch (SecurityException e) {
			// Sem permissao de acesso ao arquivo
			throw new ExcecaoErroAcessoFila("COM071", e);
		}
		Object objFila = null;
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(fis);
			objFila = in.readObject();
		} catch (Exception e) {
			CSIDebug.println("FilaDeMensagens::buscarMensagem(" + servico.toString() + ") -> Erro obj stream msg "
					+ idMsg);
			CSIDebug.println(e);
			// A file that exists but cannot be deserialized is reported as an access error, not as
			// a missing message.
			throw new ExcecaoErroAcessoFila("COM071", e); // Nao conseguiu recuperar o
															// objeto em disco
		} finally {
			// Closing the object stream also closes the file; the file is closed directly only
			// when that did not happen.
			boolean fechaArq = true;
			if (in != null) {
				try {
					in.close();
					fechaArq = false;
				} catch (Exception e) {
					CSIDebug.println("FilaDeMensagens::buscarMensagem(" + servico.toString()
							+ ") -> Erro fechando obj stream msg " + idMsg);
					CSIDebug.println(e);
				}
			}
			if (fechaArq) {
				try {
					CSIDebug.println("FilaDeMensagens::buscarMensagem(" + servico.toString()
							+ ") -> Fechando arquivo msg " + idMsg + " explicitamente (2)");
					fis.close();
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}
		MensagemFilaComData resposta = null;
		if (objFila instanceof MensagemFilaComData) {
			resposta = (MensagemFilaComData) objFila;
		} else {
			// Older entries stored without a date get the file's modification time as their date.
			File arqMsg = new File(obterNomeArqMsg(idMsg));
			resposta = new MensagemFilaComData((MensagemFila) objFila, new Date(arqMsg.lastModified()));
		}
		return resposta;
	}

	/**
	 * Encontra o id da primeira mensagem a partir do id atual id registrado
	 * 
	 * 
	 */
	private synchronized void encontrarIdPrimeiraMensagem() {
		long id = idPrimeiraMsg;
		// This searches upward from the current first ID for an enabled or disabled file; once it
		// passes the last ID it stops with 0, which means the queue is empty.
		while (id > 0L) {
			// Procurar em arquivos habilitados
			File f = new File(obterNomeArqMsg(id));
			if (f.exists()) {
				break;
			}
			// Procurar em arquivos desabilitados
			f = new File(obterNomeArqMsgDesab(id));
			if (f.exists()) {
				break;
			}
			id++;
			if (id > ultimoId) {
				id = 0L;
			}
		}
		idPrimeiraMsg = id;
		try {
			// If saving fails, the new first ID is kept only in memory.
			gravarArqControle();
		} catch (Exception e) { // Nao consegui gravar o arquivo !!!
			// Nothing to do
		}
	}

	/**
	 * Recupera a primeira mensagem presente na fila
	 * 
	 * 
	 * @return Primeira mensagem presente na fila
	 */
	public synchronized MensagemFilaComData buscarPrimeiraMensagem() throws ExcecaoErroAcessoFila,
			ExcecaoObjetoInexistente {
		if (idPrimeiraMsg == 0L) {
			throw new ExcecaoObjetoInexistente(); // Fila vazia
		}
		MensagemFilaComData msg = null;
		try {
			msg = buscarMensagemHabilitada(idPrimeiraMsg);
		} catch (ExcecaoMensagemDesabilitada e) {
			// 	Nao deveria ter chegado aqui --> ou estou usando o mesmo arquivo para
			// recuperar nome da mensagem para habilitar/desabilitar ou o identificador
			// da mensagem estah incorreto
			CSIDebug.println("FilaDeMensagens::buscarPrimeiraMensagemFila(" + servico.toString() + ") -> msg "
					+ idPrimeiraMsg + " esta' desabilitada!");
			throw new ExcecaoObjetoInexistente(); // Fila vazia
		}
		return msg;
	}

	/**
	 * Informa se existem ou nao mensagens para o servico
	 * 
	 * 
	 * @return True --> fila vazia / False --> existem mensagens para o servico
	 */
	public synchronized boolean estaVazia() {
		return idPrimeiraMsg == 0L;
	}

	/**
	 * Adiciona uma mensagem na fila de espera do servico associado
	 * 
	 * 
	 * @param mensagem Mensagem a ser colocada na fila
	 * @return ID associado `a mensagem colocada
	 */
	public synchronized long inserirMensagem(Mensagem mensagem) throws ExcecaoErroAcessoFila {
		// IDs only ever grow; IDs that were removed are never reused.
		long idMsg = ultimoId + 1;
		MensagemFilaComData msg = new MensagemFilaComData(servico, mensagem, idMsg);
		// A mensagem e' gravada inicialmente como desabilitada
		File f = new File(obterNomeArqMsgDesab(idMsg));
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
		} catch (IOException e) {
			CSIDebug.println("FilaDeMensagens::inserirMensagemFila(" + servico.toString()
					+ ") -> erro criando arquivo (ultimo ID = " + ultimoId + ")" + "   msg = '" + mensagem + "'");
			throw new ExcecaoErroAcessoFila("COM021", e); // Nao consegui criar o arquivo
		}
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(msg);
			// Serializing into memory first means the file write happens in a single call.
			fos.write(baos.toByteArray());
		} catch (IOException e) {
			CSIDebug.println("FilaDeMensagens::insereMensagem(" + servico.toString()
					+ ") -> Erro inserindo msg '" + msg + "' na fila do servico '" + getServico().toString()
					+ "'");
			f.delete();
			throw new ExcecaoErroAcessoFila("COM021", e); // Nao conseguiu colocar o
															// objeto em disco
		} finally {
			if (baos != null)
				try {
					baos.close();
				} catch (Exception e) {
					CSIDebug.println(e);
				}

			try {
				fos.close();
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		}
		// The previous first ID is saved so it can be restored if the control file cannot be
		// written.
		long bkIdPrimeiraMsg = idPrimeiraMsg;
		if (idPrimeiraMsg == 0L)
			idPrimeiraMsg = idMsg;
		// ultimoId now equals idMsg, which is the value returned below.
		ultimoId++;
		try {
			gravarArqControle();
		} /* Nao consegui gravar o arquivo */catch (ExcecaoErroAcessoFila e) {
			// This undoes the insert so memory and disk keep the old state.
			f.delete();
			ultimoId--;
			CSIDebug.println("FilaDeMensagens::inserirMensagemFila(" + servico.toString()
					+ ") -> erro gravando arq. controle (ultimo ID = " + ultimoId + ")" + "   msg = '" + msg + "'");
			idPrimeiraMsg = bkIdPrimeiraMsg;
			throw e;
		}
		return ultimoId;
	}

	/**
	 * Remove a mensagem da fila de espera e reinicializa a fila de mensagens
	 * 
	 * 
	 * @param idMsg ID da mensagem a ser removida
	 */
	public synchronized boolean removerMensagem(long idMsg) throws ExcecaoErroAcessoFila {
		// Tentar remover o arquivo
		File f = new File(obterNomeArqMsg(idMsg));
		// Looking for a disable file ...
		if (!f.exists()) {
			// If no enabled file exists, the disabled file with the same ID is removed instead.
			f = new File(obterNomeArqMsgDesab(idMsg));
		}
		f.delete();
		// Atualizar o indice da primeira mensagem da fila
		if (idMsg != idPrimeiraMsg) {
			return false; // Nao era a primeira mensagem da fila
		}
		// Removing the last remaining message makes the queue empty, which is marked by 0.
		if (idPrimeiraMsg == ultimoId) {
			// Fila vazia
			idPrimeiraMsg = 0L;
			gravarArqControle();
		} else {
			// Achar o proximo
			idPrimeiraMsg++;
			encontrarIdPrimeiraMensagem();
		}
		return true;
	}

	/**
	 * Remove a primeira mensagem da fila de espera
	 * 
	 * 
	 */
	public synchronized void removerPrimeiraMensagem() throws ExcecaoErroAcessoFila, ExcecaoObjetoInexistente {
		if (idPrimeiraMsg == 0L) {
			throw new ExcecaoObjetoInexistente(); // Fila vazia
		}
		try {
			removerMensagemHabilitada(idPrimeiraMsg);
		} catch (ExcecaoMensagemDesabilitada e) { // 	Nao deveria ter chegado aqui
			// A disabled head is reported as an empty queue, the same way buscarPrimeiraMensagem
			// does.
			throw new ExcecaoObjetoInexistente(); // Fila vazia
		}
	}

	/**
	 * Recupera a mensagem contida no arquivo correspondente (se a mensagem estiver
	 * desabilitada ---> lanca ExcecaoMensagemDesabilitada)
	 * 
	 * 
	 * @return Mensagem solicitada
	 */
	private synchronized MensagemFilaComData buscarMensagemHabilitada(long idMsg) throws ExcecaoErroAcessoFila,
			ExcecaoObjetoInexistente, ExcecaoMensagemDesabilitada {
		File f = new File(obterNomeArqMsgDesab(idMsg));
		if (f.exists()) {
			throw new ExcecaoMensagemDesabilitada(this);
		}
		return buscarMensagem(idMsg);
	}

	/**
	 * Habilita a mensagem que anteriormente estava desabilitada
	 * 
	 * 
	 */
	public synchronized void habilitarMensagem(long idMsg) {
		File velho = new File(obterNomeArqMsgDesab(idMsg));
		File novo = new File(obterNomeArqMsg(idMsg));
		try {
			// renameTo reports failure by returning false, and that result is ignored; only thrown
			// errors are logged.
			velho.renameTo(novo);
		} catch (Throwable e) {
			CSIDebug.println("FilaDeMensagens::habilitarMensagem(" + servico.toString() + ") -> Erro habilitando "
					+ idMsg);
		}
	}

	/**
	 * Retorna o nome do arquivo contendo a mensagem com o ID indicado desabilitado
	 * 
	 * 
	 * @return Nome do arquivo contendo a mensagem desabilitada
	 */
	private String obterNomeArqMsgDesab(long idMsg) {
		return (new StringBuffer()).append(dirFila)
				.append(StringUtil.completaString((new StringBuffer()).append("").append(idMsg).toString(),
						TAM_NOME_ARQ_MSG, '0', true)).append(EXT_ARQ_MSG_DES).toString();
	}

	/**
	 * Remove a mensagem da fila de espera, caso esteja habilitada, e reinicializa a fila
	 * de mensagens
	 * 
	 * 
	 * @param idMsg ID da mensagem a ser removida
	 */
	private synchronized boolean removerMensagemHabilitada(long idMsg) throws ExcecaoErroAcessoFila,
			ExcecaoMensagemDesabilitada {
		// A disabled message cannot be removed through this path; it must be enabled first.
		File f = new File(obterNomeArqMsgDesab(idMsg));
		if (f.exists()) {
			throw new ExcecaoMensagemDesabilitada(this);
		}
		return removerMensagem(idMsg);
	}
}
