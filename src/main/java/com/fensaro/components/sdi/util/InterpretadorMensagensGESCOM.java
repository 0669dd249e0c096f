/*
 * Handles a fixed-length socket request from GESCOM. It reads the FTP host, credentials, remote
 * directory and zip name from set offsets of the 2048-character buffer, then downloads the zip and
 * unpacks it into a dated import directory. Each unpacked file is moved to the place its import
 * layout expects, and a MensagemImportacaoGESCOM is queued for it on the persistent SDI queue.
 * Every failing step ends the call at once with its own two-digit status in a reply built by
 * montaMsgRet, and success gives 99. A synchronized busy flag lets only one request per instance
 * run at a time; layout names read from the SDI configuration are cached per instance.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.frameworkimportacao.GerenciadorImportacoes;
import com.fensaro.components.sdi.frameworkimportacao.ParametrosImportacao;
import com.fensaro.components.sdi.mensagens.MensagemImportacaoGESCOM;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.Ftp;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Interpreta as mensagens enviadas pelo mainframe
 * através do middleware GESCOM
 */
public class InterpretadorMensagensGESCOM implements InterpretadorMensagens
{
	/**
	 * Receives one MensagemImportacaoGESCOM for each unpacked file that was moved into place.
	 */
	private FilaPersistenteArquivoSerial fila;
	/**
	 * Gives the movement date; when null, getDataMovto builds a new Data and
	 * defineDiretorioImportacao keeps its fixed relative path.
	 */
	private SpRotinasOperacionais spRotinas;
	/**
	 * Supplies the configuration root directory and, when the layout gives no target file, the
	 * fallback destination in copiaArqParaAreaDeImportacao, which calls it without a null check.
	 */
	private SpImportExport spImpExp;
	
	/**
	 * Pieces of the reply header, appended by montaMsgRet in the order declared here, with a
	 * 154-character reserved filler.
	 */
	private static final String DEFAULT_IND_NSU = "*&$";
	private static final String DEFAULT_NSU = "00000";
	private static final String RETORNO_SUCESSO = "99";
	private static final String FILLER_RESERVADO = StringUtil.completeStringCHAR("",154);
	private static final String FILLER_TAMANHO_MENSAGEM = "0000";
	private static final String CODIGO_TRANSACAO = "00";
	private static final String DEFAULT_CODIGO_LOJA = "001";
	/**
	 * Status codes placed in the reply; "99" means success and the others identify the step that
	 * failed.
	 */
	private static final String BUFFER_CONT_INVALIDO_GESCOM = "02";
	private static final String BUFFER_INVALIDO_GESCOM = "01";
	private static final String DOWNLOAD_EM_PROCESSAMENTO = "07";
	
	//informacoes que vem a tona depois que a msg foi tratada
	private class InformacoesControle
	{
		/**
		 * Filled only by extraiDadosMensagemGESCOM from fixed offsets of the request; portaGESCOM
		 * is set to 21 there.
		 */
		String dirOrigem;
		String arquivo;
		String ipGESCOM;
		int portaGESCOM;
		String userGESCOM;
		String pwdGESCOM;
		
		InformacoesControle()
		{
		}
		
		/**
		 * The password is replaced by asterisks, so the debug print of this object during parsing
		 * does not show it.
		 */
		public String toString()
		{
			return new StringBuffer("dirOrigem = ").append(this.dirOrigem).append(LINE_SEP)
					.append("arquivo = ").append(this.arquivo).append(LINE_SEP)
					.append("ipGESCOM = ").append(this.ipGESCOM).append(LINE_SEP)
					.append("portaGESCOM = ").append(this.portaGESCOM).append(LINE_SEP)
					.append("userGESCOM = ").append(this.userGESCOM).append(LINE_SEP)
					.append("pwdGESCOM = ").append("****")
					.toString();
		}
	}
	
	private InterpretadorMensagensGESCOM()
	{		
	}
	
	/**
	 * Gera um interpretador de mensagen do GESCOM tipo Socket
	 * @param aFila Fila SDI do Processamento.
	 * @param spRotinas Acesso a data do Store Procedure
	 * @param spImpExp Acesso a dados especificos do Store Procedure para Imp/Exp
	 */	
	public InterpretadorMensagensGESCOM(FilaPersistenteArquivoSerial aFila, 
										SpRotinasOperacionais spRotinas, 
										SpImportExport spImpExp)
	{
		this.setFila(aFila);
		this.setSpImpExp(spImpExp);
		this.setSpRotinas(spRotinas);
	}
	
	/**
	 * Gera um interpretador de mensagen do GESCOM tipo Socket
	 * @param aFila Fila SDI do Processamento.
	 */
	public InterpretadorMensagensGESCOM(FilaPersistenteArquivoSerial aFila)
	{
		// Leaves both stored-procedure helpers null, which sends the import directory to the fixed
		// relative path and gives a freshly built Data as the movement date.
		this(aFila, null, null);
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.comm.sockets.InterpretadorMensagens#interpretaMensagem(java.lang.String)
	 */
	public String interpretaMensagem(String mensagem)
	{
		CSIDebug.println("Server imp GESCOM started");
		
		// Records whether this call took the busy flag, so the finally block clears it only for
		// the call that set it.
		boolean operou = true;
		
        try 
        {       
        	// A synchronized test-and-set: a second request arriving while one runs gets code 07
        	// at once.
        	if (setEmOperacao(true))
        	{
	        	String fileSep = System.getProperty("file.separator");
	        	Data dataMovto = this.getDataMovto();
	        	String dirOrigem = null;
	        	String arquivo = null;
				
				// Computed before the message is checked, so the directory is created even for
				// requests that are then rejected.
				String dirDestino = defineDiretorioImportacao();
				
				String ipGESCOM = null;
				int portaGESCOM = 0;
				String userGESCOM = null;
				String pwdGESCOM = null;
				
				if (mensagem != null)
				{
					// Shorter buffers are rejected with code 01; longer ones are accepted and cut
					// to their first 2048 characters.
					if (mensagem.length() < TAM_BUFFER_GESCOM)
					{
						//a mensagem chegou com o tamanho errado
						return this.montaMsgRet(BUFFER_INVALIDO_GESCOM, this.msgBufferInvalidoGESCOM);
					}
					
					//a mensagem chegou correta, faz o tratamento
					try
					{
						//pega somente a parte da mensagem necessaria
						//para o processamento
						mensagem = mensagem.substring(0, TAM_BUFFER_GESCOM);
						
						// Any exception while parsing, including the one thrown for an
						// unacceptable file name, becomes code 02.
						InformacoesControle infCtrl = this.extraiDadosMensagemGESCOM(mensagem);
						dirOrigem = infCtrl.dirOrigem;
						arquivo = infCtrl.arquivo;
						
						String origemCompleta = new StringBuffer(dirOrigem).append(arquivo).toString();
						
						ipGESCOM = infCtrl.ipGESCOM;
						portaGESCOM = infCtrl.portaGESCOM;
						userGESCOM = infCtrl.userGESCOM;
						pwdGESCOM = infCtrl.pwdGESCOM;					
					}
					catch (Exception e)
					{
						//erro no conteudo da mensagem
						return this.montaMsgRet(BUFFER_CONT_INVALIDO_GESCOM, this.msgBufferContInvalidoGESCOM);
					}
					
	        		VetorString arquivosMH = null; 

	        		//realiza o download do arquivo
					try
					{
						// The local destination is the import directory plus a trailing separator;
						// any download failure is reported as code 04.
						this.baixaArqFTP(ipGESCOM, portaGESCOM, dirOrigem, arquivo, new StringBuffer(dirDestino).append(fileSep).toString(), userGESCOM, pwdGESCOM);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return this.montaMsgRet(ERRO_DOWNLOAD_ARQ, this.msgErroDownloadArq);
					}
					
					//descompacta o arquivo e recupera os nomes dos
					//arquivos contidos no arquivo compactado
					try
					{
						// The name already ends in ".zip" from parsing, so this is the local path
						// of the downloaded archive, unpacked into the same directory.
						arquivosMH = this.descompactaArquivo(new StringBuffer(dirDestino).append(fileSep).append(arquivo).toString(), dirDestino);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return this.montaMsgRet(ERRO_DESCOMP_ARQ, this.msgErroDescompArq);
					}
					
					// Puts movnivl.csi first and movhost.p2k second so they are queued before the
					// other files.
					arquivosMH = this.ordenaArquivos( arquivosMH );
					
					//insere os arquivos na fila SDI
					try
					{
						// A null list from unpacking reaches here unchanged, and the resulting
						// exception is reported as code 06 like any queue failure.
						for (int i = 0; i < arquivosMH.tamanho(); i ++)
						{
							String arqDescompactado = (String)arquivosMH.buscaPelaPosicao(i);
							CSIDebug.println(new StringBuffer("PROCESSANDO ARQUIVO = ").append(arqDescompactado).toString());
							
							//extrai o nome do layout do nome do arquivo
							String nomeLayout = this.defineNomeLayout(arqDescompactado);
							// Built for every file, but inserted only when the file was actually
							// moved.
							MensagemImportacaoGESCOM mens = new MensagemImportacaoGESCOM();
							
							// Moves the unpacked file rather than copying it; null means the
							// source was missing or the rename failed.
							File newFile = this.copiaArqParaAreaDeImportacao(
															nomeLayout, 
															new StringBuffer(dirDestino).append(File.separator).append(arqDescompactado).toString(), 
															dataMovto);
															
							// Files that could not be moved are skipped silently and do not make
							// the request fail.
							if (newFile != null)
							{
								mens.setNomeLayout(nomeLayout);
								mens.setDataMovto(dataMovto);
								this.getFila().insert(mens);
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						//erro ao inserir na fila SDI
						return this.montaMsgRet(ERRO_INS_FILA_SDI, this.msgErroInsFilaSDI);
					}
					
					//nao erros significa que todos os arquivos
					//foram descompactados e enviados para 
					//processamento na fila SDI
					CSIDebug.println("RETORNO_SUCESSO = 99");
					// Reached only when every listed file was either queued or skipped without an
					// exception.
					return this.montaMsgRet(RETORNO_SUCESSO, this.msgSucesso);
	        	}
				else
				{
					//msg nula
					return this.montaMsgRet(ERRO_MSG_GESCOM_NULA, this.msgMsgGESCOMNula);
				}
			}
			else
			{
				// This call does not hold the flag, so clearing it here would release the request
				// that is still running.
				operou = false;
				return this.montaMsgRet(DOWNLOAD_EM_PROCESSAMENTO, this.msgDownloadEmProcessamento);
			}
        }
		finally
		{
			if (operou)
			{
				this.setEmOperacao(false);
			}
		}
	}
	
	private void setFila(FilaPersistenteArquivoSerial newFila)
	{
		this.fila = newFila;
	}
	
	private void setSpImpExp(SpImportExport newSpImpExp)
	{
		this.spImpExp = newSpImpExp;
	}
	
	private void setSpRotinas(SpRotinasOperacionais newSpRotinas)
	{
		this.spRotinas = newSpRotinas;
	}
	
	private FilaPersistenteArquivoSerial getFila()
	{
		return this.fila;
	}
	
	private SpImportExport getSpImpExp()
	{
		return this.spImpExp;
	}
	
	private SpRotinasOperacionais getSpRotinas()
	{
		return this.spRotinas;
	}
	
	private String defineDiretorioImportacao() 
	{
		// Fallback used unless both helpers and their configuration and date are present.
		String retorno = ".\\destMHGESCOM";
		
		if (this.getSpImpExp() != null  &&
			this.getSpImpExp().getConfiguracao() != null &&
			this.getSpRotinas() != null &&
			this.getSpRotinas().getDataMovimento() != null)
		{
			ConfSpServers conf = (ConfSpServers)getSpImpExp().getConfiguracao();
			String diretorioRaiz = conf.getDiretorioRaiz();
			
			// Root "/p2k" and a date string "D" give "/p2k" + separator + "bkpD" + separator +
			// "import", one directory per movement date.
			String diretorioImportacao = new StringBuffer(String.valueOf(diretorioRaiz))
					.append(File.separator)
					.append("bkp")
					.append(this.getDataMovto().dataToString())
					.append(File.separator)
					.append("import").toString();
			
			retorno = diretorioImportacao;
			
			File dir = new File(diretorioImportacao);
			// Creation is attempted when the path is missing or names something other than a
			// directory.
			if (!dir.exists() ||
				(dir.exists() && (!dir.isDirectory())))
			{
				dir.mkdirs();
			}
		}
		
		CSIDebug.println(new StringBuffer("definindo dir de imp = ").append(retorno).toString());
		
		//////////////////////////////////////
		//cria o diretorio se ele nao existir
		//////////////////////////////////////
		File r = new File(retorno);
		// Runs for both the configured and the fallback path; the debug line logs the mkdirs
		// result.
		if (r.exists() == false)
		{
			CSIDebug.println(new StringBuffer("criando dir de imp = ").append(r.mkdirs()).toString());
		}
		
		return retorno;
	}
	
	private void baixaArqFTP(String ip, 
							int porta, 
							String diretorioOrigem, 
							String arquivo, 
							String diretorioDestino,
							String user,
							String pwd) throws Exception
	{
		CSIDebug.println("InterpretadorMensagensGESCOM::baixarArqFTP - INICIO");
 		
		Ftp ftpClient = null;
		
		CSIDebug.println(new StringBuffer("CONECTANDO AO SERVIDOR ").append(ip).append(":").append(porta).toString());
		
		try
		{
			// A failure creating the client is rethrown unchanged to the caller.
			ftpClient = new Ftp(ip, porta);
		}
		catch (Exception e)
		{
			throw e;
		}
		
		try
		{
			CSIDebug.println(new StringBuffer("LOGANDO NO SERVIDOR ").append(user).toString());
			ftpClient.login(user, pwd);
			
			CSIDebug.println(new StringBuffer("MUDANDO PARA ").append(diretorioOrigem).toString());
			
			String fileSep = getFileSepGESCOM(); //por causa do mainframe
			// Splits on backslash, the mainframe separator: "PROD\MOVTO" gives the levels "PROD"
			// and "MOVTO". Empty tokens are dropped, so a leading backslash is ignored.
			StringTokenizer tokenizer = new StringTokenizer(diretorioOrigem, fileSep);
			String[] arquivosLocais = new String[tokenizer.countTokens()];
			
			// An empty origin directory gives zero tokens, so nextToken throws here and the caller
			// reports a download error.
			arquivosLocais[0] = tokenizer.nextToken();
			
			int i = 1;
			while (tokenizer.hasMoreTokens())
			{
				arquivosLocais[i] = tokenizer.nextToken();
				i ++;
			}
			
			//entra em cada nivel do diretorio de origem
			for (int k = 0; k < arquivosLocais.length; k ++)
			{
				// Changes directory one level at a time, in the order the levels appear in the
				// path.
				ftpClient.cwd(arquivosLocais[k]);
			}
			
			CSIDebug.println(new StringBuffer("BAIXANDO ").append(arquivo).append(" PARA ").append(diretorioDestino).toString());
			
			String ZIP = ".zip";
			// The same ".zip" rule applied during parsing, so a name coming from the request is
			// unchanged here.
			if (arquivo.endsWith(ZIP) == false)
			{
				arquivo = new StringBuffer(arquivo).append(ZIP).toString();
			}
			
			// The remote file name and the local directory are passed separately; the download
			// keeps the remote name.
			ftpClient.get(arquivo, diretorioDestino);

			CSIDebug.println("FECHANDO CONEXAO");
			ftpClient.quit();
			
			CSIDebug.println("InterpretadorMensagensGESCOM::baixarArqFTP - FIM");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			CSIDebug.println("InterpretadorMensagensGESCOM::baixarArqFTP - FIM (com erro)");
			throw e;
		}
	}
	
	private VetorString descompactaArquivo(String arquivo, String dirDestino) throws Exception
	{
		try
		{
			CSIDebug.println(new StringBuffer("INSTANCIANDO FORMATO ZIP PARA ").append(arquivo).toString());
			// The compression format is chosen from the archive's file name by the facade.
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(arquivo);
			
			CSIDebug.println(new StringBuffer("SETANDO DIR DESTINO = ").append(dirDestino).toString());
			formato.setDiretorioDescompactacao(dirDestino);
			
			//descompacta no mesmo diretorio de onde o arquivo 
			//compactado foi baixado
			CSIDebug.println("DESCOMPACTANDO");
			return formato.descompacta();
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	//formato:
	//ARQUIVO-ORIGEM - 12 Bytes (posicao 221)
	//DIRETORIO-ORIGEM - 60 Bytes
	//GESCOM-IP - 15 Bytes
	//USUARIO - 6 Bytes
	//SENHA - 6 Bytes
	private InformacoesControle extraiDadosMensagemGESCOM(String mensagem) throws Exception
	{
		CSIDebug.println("InterpretadorMensagensGESCOM::extraiDadosMensagemGESCOM - INICIO");
		
		try
		{
			InformacoesControle infCtrl = new InformacoesControle();
			
			// Offsets are zero-based and end-exclusive: 221–233 is the 12-character name, 233–293
			// the directory, 293–308 the IP, 308–314 the user and 314–320 the password. For
			// example, "MOVTO01" padded with spaces becomes "MOVTO01.zip".
			String arquivo = mensagem.substring(221, 233).trim();
			final String EXTENSAO_ZIP = ".zip";
			if (arquivo.endsWith(EXTENSAO_ZIP) == false)
			{
				arquivo = new StringBuffer(arquivo).append(EXTENSAO_ZIP).toString();
			}
			
			// Rejects names that could place the download outside the local destination directory;
			// the thrown exception is mapped by the caller to code 02.
			if (!this.isNomeArquivoSimples(arquivo))
			{
				throw new Exception(new StringBuffer("Nome de arquivo invalido: ").append(arquivo).toString());
			}
			
			infCtrl.arquivo = arquivo;
			
			infCtrl.dirOrigem = mensagem.substring(233, 293).trim();

			infCtrl.ipGESCOM = mensagem.substring(293, 308).trim();
			// Port 21 is the standard FTP control port; the request carries no port field.
			infCtrl.portaGESCOM = 21;
			
			infCtrl.userGESCOM = mensagem.substring(308, 314).trim();
			infCtrl.pwdGESCOM = mensagem.substring(314, 320).trim();
				
			CSIDebug.println(infCtrl);
			
			CSIDebug.println("InterpretadorMensagensGESCOM::extraiDadosMensagemGESCOM - FIM");
			
			return infCtrl;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			CSIDebug.println("InterpretadorMensagensGESCOM::extraiDadosMensagemGESCOM - FIM (com erro)");
			throw e;
		}
	}
	
	private boolean isNomeArquivoSimples(String nome)
	{
		// Accepts only a single path element with no separators, drive colon or "..", and checks
		// that File sees the whole string as its own name.
		return nome.indexOf('/') < 0
			&& nome.indexOf('\\') < 0
			&& nome.indexOf(':') < 0
			&& nome.indexOf("..") < 0
			&& nome.equals(new File(nome).getName());
	}
	
	private Data getDataMovto()
	{
		// Without the helper a freshly built Data is used instead of the stored movement date.
		if (getSpRotinas() == null)
		{
			return new Data();
		}
		
		return getSpRotinas().getDataMovimento();
	}

	private String getFileSepGESCOM()
	{
		// The mainframe directory separator, used only to split the remote origin directory.
		return "\\";
	}
	
	
	private String montaMsgRet(String codStatus, String msgStatus)
	{
		// The fixed parts total 221 characters: indicator 3, NSU 5, code 2, filler 154, program 8,
		// code 2, space 1, text 37, size 4, transaction 2, store 3. The result is then padded with
		// '0' to 2048. The code appears twice, at positions 8 and 173.
		String msgRet = new StringBuffer(DEFAULT_IND_NSU)
						.append(DEFAULT_NSU)
						.append(codStatus)
						.append(FILLER_RESERVADO)
						.append(PROG_P2K)
						.append(codStatus)
						.append(" ")
						.append(StringUtil.completaString(msgStatus, 37, ' ', false))
						.append(FILLER_TAMANHO_MENSAGEM)
						.append(CODIGO_TRANSACAO)
						.append(DEFAULT_CODIGO_LOJA)
						.toString();		
	
		//completa com '0' ate o tamanho do buffer GESCOM
		msgRet = StringUtil.completaString(msgRet, TAM_BUFFER_GESCOM, '0', false);
		
		return msgRet;
	}
	
	/**
	 * Setting true succeeds only if the flag was clear and returns false otherwise; setting false
	 * always clears it and returns true. The whole test-and-set runs under the instance lock.
	 */
	private synchronized boolean setEmOperacao(boolean value)
	{
		if (value)
		{
			if (this.emOperacao == false)
			{
				this.emOperacao = value;
				return true;
			}
			
			return false;
		}
		else
		{
			this.emOperacao = value;
			return true;
		}
	}
	
	private static String ARQ_GESCOM = "ARQ_GESCOM_";
	/**
	 * Shared by all calls on this instance; only interpretaMensagem sets and clears it, through
	 * setEmOperacao.
	 */
	private boolean emOperacao = false;
	
	private static final String ERRO_DESCOMP_ARQ = "05";
	private static final String ERRO_DOWNLOAD_ARQ = "04";
	private static final String ERRO_INS_FILA_SDI = "06";
	private static final String ERRO_MSG_GESCOM_NULA = "03";
	
	/**
	 * Used only by InformacoesControle.toString to separate its fields.
	 */
	private static final String LINE_SEP = System.getProperty("line.separator");
	
	/**
	 * Every text fits the 37-character slot of the reply; the longest, the success text, is
	 * exactly 37.
	 */
	private static final String MSG_BUFFER_CONT_INVALIDO_GESCOM = "Msg GESCOM c/conteudo invalido";
	private static final String MSG_BUFFER_INVALIDO_GESCOM = "Msg GESCOM c/tamanho diferente 2048";
	private static final String MSG_DOWNLOAD_EM_PROCESSAMENTO = "Download em andamento";
	private static final String MSG_ERRO_DESCOMP_ARQ = "Erro ao descompactar arquivo";
	private static final String MSG_ERRO_DOWNLOAD_ARQ = "Erro ao realizar FTP do arquivo";
	private static final String MSG_ERRO_INS_FILA_SDI = "Erro interno P2K insercaoo fila SDI";
	private static final String MSG_ERRO_MSG_GESCOM_NULA = "Msg GESCOM nula, erro interno P2K";
	private static final String MSG_RET_SUCESSO = "Download OK, importacao sera iniciada";
	
	private String msgBufferContInvalidoGESCOM = MSG_BUFFER_CONT_INVALIDO_GESCOM;
	private String msgBufferInvalidoGESCOM = MSG_BUFFER_INVALIDO_GESCOM;
	private String msgDownloadEmProcessamento = MSG_DOWNLOAD_EM_PROCESSAMENTO;
	private String msgErroDescompArq = MSG_ERRO_DESCOMP_ARQ;
	private String msgErroDownloadArq = MSG_ERRO_DOWNLOAD_ARQ;
	private String msgErroInsFilaSDI = MSG_ERRO_INS_FILA_SDI;
	private String msgMsgGESCOMNula = MSG_ERRO_MSG_GESCOM_NULA;
	private String msgSucesso = MSG_RET_SUCESSO;
	
	private static final String PROG_P2K = "P2KEPSRV";
	
	/**
	 * Both the minimum accepted request length and the length of every reply.
	 */
	private static final int TAM_BUFFER_GESCOM = 2048;
	
	/**
	 * Maps a file name (or the "arqhp2k" prefix) to its layout name; null values are stored on
	 * purpose for names without a layout.
	 */
	private HashMap cacheArqsLayouts = new HashMap();
	private String dir;

	private String defineNomeLayout(String nomeArquivo)
	{
		// Stays null when the lookup fails, and the caller then passes a null layout on.
		String retorno = null;
		
		try
		{
			//starsWith ao inves de equalsIgnoreCase porque vem o modulo concatenado no nome do arquivo
			if (nomeArquivo.startsWith(INICIO_ARQ_LOTE))
			{
				//aproveita o hashmap para economia de processamento
				nomeArquivo = INICIO_ARQ_LOTE;
			}
			
			// containsKey rather than get, so a cached null is returned without querying the
			// configuration again. Names starting with "arqhp2k" all share one entry: "arqhp2k01"
			// looks up "ARQ_GESCOM_arqhp2k".
			if (getCacheArqsLayouts().containsKey(nomeArquivo))
			{
				//tem no cache, nao eh preciso acessar banco de dados
				retorno = (String)getCacheArqsLayouts().get(nomeArquivo);
			}
			else
			{
				//nao tem no cache, eh preciso acessar a tabela de conf SDI
				//e colocar no cache
				retorno = ConfiguracoesEntradaSDI.getDescricao(new StringBuffer(ARQ_GESCOM).append(nomeArquivo).toString());
					
				// Caches the description even when it is null.
				getCacheArqsLayouts().put(nomeArquivo, retorno);
			}
		}
		catch(ErroP2k erro)
		{
			// Nothing is cached on this error, so the same name is looked up again on the next
			// file.
			CSIDebug.println("InterpretadorMensagensGESCOM::defineNomeLauout - ErroP2K:");
			CSIDebug.println(erro);
		}
		catch(Exception e)
		{
			// Other failures store null for the name, so later files with that name skip the
			// lookup and get null.
			CSIDebug.println("InterpretadorMensagensGESCOM::defineNomeLauout - Exception:");
			CSIDebug.println(e);
			//existe no cache, mas nao tem layout associado
			getCacheArqsLayouts().put(nomeArquivo, null);
		}
		
		return retorno;
	}

	private HashMap getCacheArqsLayouts()
	{
		return cacheArqsLayouts;
	}
	
	public static void main(String[] args)
	{
		// Shows that HashMap stores a null value under a key, which the layout cache depends on.
		HashMap hash = new HashMap();
		
		CSIDebug.println("Vai inserir 'null'");
		hash.put("1",null);
		CSIDebug.println(new StringBuffer("hash.get(\"1\") = ").append(hash.get("1")).toString());
	}
	
	private File copiaArqParaAreaDeImportacao(String nomeLayout, String arqOriginal, Data dtMovto)
	{
		CSIDebug.println(new StringBuffer("COPIANDO ARQUIVO = ").append(arqOriginal).toString());
		
		File retorno = null;
		
		GerenciadorImportacoes gImp = GerenciadorImportacoes.getMyInstance();
		// The import parameters for the layout decide whether the file goes to a fixed file name
		// or to a dated directory.
		ParametrosImportacao params = gImp.buscaParametrosImportacao(nomeLayout);
		
		File arq = new File(arqOriginal);
		
		// A missing source file returns null, and the caller does not queue it.
		if (arq.exists())
		{
			if (params != null &&
				params.getNomeArqImportacao() != null)
			{
				// The configured import file name is the full target path; its parent directory is
				// created if it is not a directory.
				File arqImp = new File(params.getNomeArqImportacao());
				
				File dir = new File(arqImp.getParent());
				if (dir.isDirectory() == false)
				{
					dir.mkdirs();
				}
				
				CSIDebug.println(new StringBuffer("DESTINO = ").append(params.getNomeArqImportacao()).toString());
				
				// An existing target is deleted first so the rename can take its place; the target
				// file is overwritten each time.
				if (arqImp.exists())
				{
					CSIDebug.println("JA EXISTE, DELETANDO");
					
					arqImp.delete();
				}
				
				if (arq.renameTo(arqImp) == true)
				{
					retorno = arqImp;
					
					CSIDebug.println("RENOMEOU");
				}
				else
				{
					CSIDebug.println("NAO RENOMEOU");
				}
			}
			else
			{
				// With no configured file name, the directory comes from the stored-procedure
				// helper for the movement date, and the original file name is kept.
				String strDir = this.getSpImpExp().montaDiretorio(dtMovto, 1);
				
				CSIDebug.println(new StringBuffer("DESTINO = ").append(strDir).append(File.separator).append(arq.getName()).toString());
				
				File dir = new File(strDir);
				
				if (dir.isDirectory() == false)
				{
					dir.mkdirs();
				}
				
				File arqImp = new File(strDir, arq.getName());
				if (arqImp.exists())
				{
					arqImp.delete();
				}
				
				if (arq.renameTo(arqImp) == true)
				{
					retorno = arqImp;
				}				
			}
		}
		else
		{
			CSIDebug.println("ARQUIVO NAO EXISTE");
		}
		
		// Non-null only when the rename succeeded.
		return retorno;
	}

	private String getDir()
	{
		return this.dir;
	}
	
	private void processaResultadoSDI(SpImportExport spImpExp, DadoResultadoSDI dResult) throws Exception
	{
		//spImpExp nao eh usado...
		
		//1. Busca o resultado SDI
		ResultadoSDI result = null;
		try 
		{
			result = (ResultadoSDI)FabricaDALEP.getCadastroResultadoSDI().busca(new ChaveString(dResult.getChaveString()));
		} 
		catch (ExcecaoLocal e1)
		{
			e1.printStackTrace();
		}
		
		//2. Busca o processamento do arquivo
		if (result != null)
		{
			try
			{
				//pegando o processamento do arquivo
				FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
			}
			catch (ExcecaoLocal el) 
			{
				el.printStackTrace();
			}
		}		
	}
	
	private void setDir(String d)
	{
		this.dir = d;
	}
	
	private static String INICIO_ARQ_LOTE = "arqhp2k";
	
	/**
	 * Moves the first movnivl.csi and then the first movhost.p2k (case-insensitive) to the front,
	 * keeping the rest in their original order. For example, [a.txt, MOVHOST.P2K, movnivl.csi]
	 * becomes [movnivl.csi, MOVHOST.P2K, a.txt].
	 */
	private VetorString ordenaArquivos(VetorString arquivos)
	{
		VetorString arquivosOrdenados = null;
		// A null or empty list is returned as given.
		if (arquivos != null && arquivos.tamanho() > 0)
		{
			arquivosOrdenados = new VetorString(); 
			
			for (int i = 0; i < arquivos.tamanho(); i ++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				CSIDebug.println(new StringBuffer("Arquivos - nomeArquivo = ").append(nomeArquivo).toString());
			}
			
			//movnivl.csi
			for (int i = 0; i < arquivos.tamanho(); i ++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				if (nomeArquivo.equalsIgnoreCase("movnivl.csi"))
				{
					arquivosOrdenados.incluiElemento(nomeArquivo);
					// Removes the name from the input list as well, so the final loop does not add
					// it a second time; the caller's list is changed.
					arquivos.excluiElemento(nomeArquivo);

					break;
				}
			}

			//movhost.p2k
			for (int i = 0; i < arquivos.tamanho(); i ++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				if (nomeArquivo.equalsIgnoreCase("movhost.p2k"))
				{
					arquivosOrdenados.incluiElemento(nomeArquivo);
					arquivos.excluiElemento(nomeArquivo);

					break;
				}
			}
			
			//os que sobraram
			for (int i = 0; i < arquivos.tamanho(); i ++)
			{
				// Whatever is left after the two removals is appended in its remaining order.
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				arquivosOrdenados.incluiElemento(nomeArquivo);
			}
			
			for (int i = 0; i < arquivosOrdenados.tamanho(); i ++)
			{
				String nomeArquivo = (String)arquivosOrdenados.buscaPelaPosicao(i);
				CSIDebug.println(new StringBuffer("Arquivos Ordenados - nomeArquivo = ").append(nomeArquivo).toString());
			}
		}
		else
		{
			arquivosOrdenados = arquivos;
		}
		
		return arquivosOrdenados;
	}
}
