/*
 * Answers fixed-width import requests of at least 2048 characters with a 2048-character status
 * reply. interpretaMensagem reads a three-character type code at offset 320 and routes the request
 * to one of two paths. Type 001 fetches a zip over FTP, unpacks it, moves each extracted file into
 * its import area and queues one MensagemImportacao per moved file. Type 002 maps a
 * three-character interface id to one or more layout names and queues one MensagemImportacao per
 * name. Both paths insert into the queue given to the constructor and reply through montaMsgRet;
 * only the FTP path is guarded by the per-instance emOperacao flag, so at most one FTP request
 * runs at a time per instance.
 */
package com.fensaro.components.sdi.importacaoImediata;

import com.fensaro.components.sdi.frameworkimportacao.GerenciadorImportacoes;
import com.fensaro.components.sdi.frameworkimportacao.ParametrosImportacao;
import com.fensaro.components.sdi.mensagens.MensagemImportacao;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.Ftp;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class InterpretadorMensagemImediata implements InterpretadorMensagens
{
	/**
	 * Queue that receives every MensagemImportacao built by either path; it must be non-null
	 * before any request reaches an insert.
	 */
	private FilaPersistenteArquivoSerial fila;
	/**
	 * Optional; when null, getDataMovto falls back to a new Data and defineDiretorioImportacao
	 * falls back to its default directory.
	 */
	private SpRotinasOperacionais spRotinas;
	/**
	 * Optional; supplies the root for defineDiretorioImportacao and the fallback target directory
	 * in copiaArqParaAreaDeImportacao.
	 */
	private SpImportExport spImpExp;
	
	private FilaPersistenteArquivoSerial getFila()
	{
		return this.fila;
	}
	
	private SpImportExport getSpImpExp()
	{
		return spImpExp;
	}
	private SpRotinasOperacionais getSpRotinas()
	{
		return spRotinas;
	}
	
	/**
	 * Routes by the code read by extraiTipoMensagem. A null message, a message too short to hold a
	 * type, and an unknown code each get an error reply rather than an exception. Example: a
	 * 2048-character message with "002" at offsets 320-322 goes to
	 * processaMensagemImportacaoViaLayout.
	 */
	public String interpretaMensagem(String mensagem)
	{
		CSIDebug.println("InterpretadorMensagemImediata::interpretaMensagem(" + mensagem + ")");
				// extraiTipoMensagem returns null for a null message, so it can run before the
				// null check.
				String tipoMensagem = extraiTipoMensagem(mensagem);
				CSIDebug.println("InterpretadorMensagemImediata::tipo mensagem: " + tipoMensagem);
				String respostaProcessamento;
				if(mensagem != null)
				{
					if(tipoMensagem != null)
					{
						if(tipoMensagem.equals(TIPO_MSG_MULT_MOVHOSTS))
						{
							respostaProcessamento = processaMensagemMuliplasImportacoes(mensagem);
						}
						else if(tipoMensagem.equals(TIPO_MSG_VIA_LAYOUT))
						{
							respostaProcessamento = processaMensagemImportacaoViaLayout(mensagem);
						}
						else
						{
							respostaProcessamento = montaMsgRet(true, ERRO_TIPO_IMPORTACAO_INVALIDA, msgTipoImportacaoInvalido);
						}
					}
					else
					{
						respostaProcessamento = montaMsgRet(true, ERRO_TIPO_IMPORTACAO_INVALIDA, msgTipoImportacaoInvalido);
					}
				}
				else
				{
					respostaProcessamento = montaMsgRet(true, ERRO_MSG_NULA, msgMsgNula);
				}
				
		return respostaProcessamento;
	}
	
	/**
	 * Private, so every instance built outside this class receives a queue argument.
	 */
	private InterpretadorMensagemImediata(){}
	
	public InterpretadorMensagemImediata(FilaPersistenteArquivoSerial fila, SpRotinasOperacionais spRotinas, SpImportExport spImpExp)
	{
		this.setFila(fila);
		this.setSpImpExp(spImpExp);
		this.setSpRotinas(spRotinas);
	}

	/**
	 * Leaves both Sp collaborators null, so the movement date and the import directory use their
	 * fallbacks.
	 */
	public InterpretadorMensagemImediata(FilaPersistenteArquivoSerial fila)
	{
		this(fila, null, null);
	}

	private void setFila(FilaPersistenteArquivoSerial fila)
	{
		this.fila = fila;
	}
	
	private void setSpImpExp(SpImportExport newSpImpExp)
	{
		this.spImpExp = newSpImpExp;
	}
	
	private void setSpRotinas(SpRotinasOperacionais newSpRotinas)
	{
		this.spRotinas = newSpRotinas;
	}
	
	/**
	 * Busy flag for the FTP path; it is read and written only through the synchronized
	 * setEmOperacao.
	 */
	private boolean emOperacao = false;
	
	/**
	 * Fixed fields of the reply header built by montaMsgRet, in the order they are appended.
	 */
	private static final String DEFAULT_IND_NSU = "*$&";
	private static final String DEFAULT_NSU = "00000";
	private static final String RETORNO_SUCESSO = "99";
	private static final String FILLER_RESERVADO = StringUtil.completeStringCHAR("",154);
	private static final String FILLER_TAMANHO_MENSAGEM = "0000";
	private static final String CODIGO_TRANSACAO = "00";
	private static final String DEFAULT_CODIGO_LOJA = "001";
	
	/**
	 * Status codes written into the codStatus field of the reply; ERRO_BUFFER_CONT_INVALIDO also
	 * fills the error marker slot of every error reply.
	 */
	private static final String ERRO_BUFFER_INVALIDO = "01";
	private static final String ERRO_BUFFER_CONT_INVALIDO = "02";
	private static final String ERRO_MSG_NULA = "03";
	private static final String ERRO_DOWNLOAD_ARQ = "04";
	private static final String ERRO_DESCOMP_ARQ = "05";
	private static final String ERRO_INS_FILA_SDI = "06";
	private static final String DOWNLOAD_EM_PROCESSAMENTO = "07";
	private static final String ERRO_LAYOUT_INEXISTENTE = "08";
	private static final String ERRO_TIPO_IMPORTACAO_INVALIDA = "09";
	private static final String LINE_SEP = System.getProperty("line.separator");
	
	private static final String MSG_BUFFER_INVALIDO = "Mensagem c/ tamanho menor 2048 bytes";
	private static final String MSG_BUFFER_CONT_INVALIDO = "Mensagem c/ conteudo invalido";
	private static final String MSG_ERRO_MSG_NULA = "Mensagem nula, erro interno P2K";
	private static final String MSG_ERRO_DOWNLOAD_ARQ = "Erro ao realizar FTP do arquivo";
	private static final String MSG_ERRO_DESCOMP_ARQ = "Erro ao descompactar arquivo";
	private static final String MSG_ERRO_INS_FILA_SDI = "Erro interno P2K insercaoo fila SDI";
	private static final String MSG_RET_SUCESSO = "Importacao sera iniciada";
	private static final String MSG_DOWNLOAD_EM_PROCESSAMENTO = "Download em andamento";
	
	/**
	 * Per-instance reply texts passed to montaMsgRet, which keeps at most 37 characters of each.
	 */
	private String msgBufferContInvalido = MSG_BUFFER_CONT_INVALIDO;
	private String msgBufferInvalido = MSG_BUFFER_INVALIDO;
	private String msgErroDownloadArq = MSG_ERRO_DOWNLOAD_ARQ;
	private String msgErroDescompArq = MSG_ERRO_DESCOMP_ARQ;
	private String msgErroInsFilaSDI = MSG_ERRO_INS_FILA_SDI;
	private String msgMsgNula = MSG_ERRO_MSG_NULA;
	private String msgSucesso = MSG_RET_SUCESSO;
	private String msgDownloadEmProcessamento = MSG_DOWNLOAD_EM_PROCESSAMENTO;
	private String msgIdfLayoutInvalido = "Identificador de interface invalido";
	private String msgTipoImportacaoInvalido = "Tipo de importacao invalido";
	
	/**
	 * Program identifier written into every reply right after the reserved filler.
	 */
	private static final String PROG_P2K = "P2KEPSRV";
	
	/**
	 * Connects to ip:porta, logs in, walks into the origin directory one component at a time and
	 * fetches the zip into diretorioDestino. Any failure is rethrown so that the caller can answer
	 * with ERRO_DOWNLOAD_ARQ.
	 */
	private void baixaArqFTP(String ip, int porta, String diretorioOrigem, String arquivo, String diretorioDestino, String user, String pwd) throws Exception
	{
		CSIDebug.println("InterpretadorMensagensGESCOM::baixarArqFTP - INICIO");
		Ftp ftpClient = null;
		CSIDebug.println("CONECTANDO AO SERVIDOR " + ip + ":" + porta);
		try
		{
			ftpClient = new Ftp(ip, porta);
		}
		catch(Exception e)
		{
			throw e;
		}
		try
		{
			CSIDebug.println("LOGANDO NO SERVIDOR " + user);
			ftpClient.login(user,pwd);
			
			CSIDebug.println("MUDANDO PARA " + diretorioOrigem);
			
			// The origin path from the message is split on a backslash whatever the local
			// separator is. Example: IMP\LOTES gives cwd("IMP") and then cwd("LOTES"). An empty
			// origin yields no tokens, so reading the first token throws.
			String fileSep = this.getFileSepGESCOM();
			StringTokenizer st1 = new StringTokenizer(diretorioOrigem,fileSep);
			String[] arquivosLocais = new String[st1.countTokens()];
			arquivosLocais[0] = st1.nextToken();
			int i=1;

			while(st1.hasMoreTokens())
			{
				arquivosLocais[i] = st1.nextToken();
				i++;
			}
			
			for(int k=0;k<arquivosLocais.length;k++)
			{
				ftpClient.cwd(arquivosLocais[k]);
			}
			
			CSIDebug.println("BAIXANDO " + arquivo + " PARA " + diretorioDestino);
			
			// The name coming from extraiDadosMensagemMultiplasImportacoes already ends in .zip,
			// so this step normally leaves it unchanged.
			if(!arquivo.endsWith(".zip"))
			{
				arquivo = arquivo + ".zip";
			}
			
			ftpClient.get(arquivo,diretorioDestino);
			
		    CSIDebug.println("FECHANDO CONEXAO");
			ftpClient.quit();
			CSIDebug.println("InterpretadorMensagensGESCOM::baixarArqFTP - FIM");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CSIDebug.println("InterpretadorMensagensGESCOM::baixarArqFTP - FIM (com erro)");
			throw e;
		}
	}
	
	/**
	 * Picks the compression format from the file name through FachadaCompressao, extracts into
	 * dirDestino and returns the extracted entries. The caller joins each entry to dirDestino, so
	 * entries are used as relative names.
	 */
	private VetorString descompactaArquivo(String arquivo, String dirDestino) throws Exception
	{
		try
		{
			CSIDebug.println("INSTANCIANDO FORMATO ZIP PARA " + arquivo);
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(arquivo);
			CSIDebug.println("SETANDO DIR DESTINO = " + dirDestino);
			formato.setDiretorioDescompactacao(dirDestino);
			CSIDebug.println("DESCOMPACTANDO");
			return formato.descompacta();
		}
		catch(Exception e)
		{
			throw (e);
		}
	}

	/**
	 * Movement date from spRotinas, or a freshly constructed Data when none was supplied.
	 */
	private Data getDataMovto()
	{
		if(this.getSpRotinas() == null)
		{
			return new Data();
		}
		return this.getSpRotinas().getDataMovimento();
	}
	
	/**
	 * When both collaborators and their data are present, builds root, separator, "bkp" plus
	 * dataToString(), separator, "import", and creates it; otherwise it uses the relative default.
	 * Example: root /srv gives /srv/bkp followed by the date string, then /import.
	 */
	private String defineDiretorioImportacao()
	{		
		String retorno = ".\\destMHGESCOM";
				
		if(this.getSpImpExp() != null && 
			this.getSpImpExp().getConfiguracao() != null &&
			this.getSpRotinas() != null && 
			this.getSpRotinas().getDataMovimento() != null)
		{
			
			String diretorioRaiz = ((ConfSpServers)this.spImpExp.getConfiguracao()).getDiretorioRaiz();
			String diretorioImportacao;
			diretorioImportacao = new StringBuffer(String.valueOf(diretorioRaiz))
									.append(File.separator)
									.append("bkp")
									.append(this.getDataMovto().dataToString())
									.append(File.separator)
									.append("import")
									.toString();
			retorno = diretorioImportacao;
			File dir = new File(diretorioImportacao);
			if(!dir.exists() || dir.exists() && !dir.isDirectory())
			{
				dir.mkdirs();
			}
		}
		
		CSIDebug.println("definindo dir de imp = " + retorno);
		// Creates whichever directory was chosen, the default included, so the FTP download has a
		// place to land.
		File dir = new File(retorno);
		if(!dir.exists())
		{
			CSIDebug.println("criando dir de imp = " + dir.mkdirs());
		}
					
		return retorno;
	}
	
	/**
	 * Separator used by paths that arrive in requests, independent of the local platform.
	 */
	private String getFileSepGESCOM()
	{
		return "\\";
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
	 * test. The base gets a trailing separator so that a sibling with a longer name does not pass.
	 * Example: base /d/import accepts /d/import/a.txt but rejects /d/import2/a.txt and
	 * /d/import/../x. An IOException from canonicalisation propagates.
	 */
	private boolean estaDentroDoDiretorio(String diretorioBase, String caminho) throws IOException
	{
		String base = new File(diretorioBase).getCanonicalPath();
		String alvo = new File(caminho).getCanonicalPath();
		return alvo.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	/**
	 * Synchronized test-and-set. Passing true succeeds only when the flag was clear and returns
	 * false while another call holds it; passing false always clears the flag and returns true.
	 */
	private synchronized boolean setEmOperacao(boolean value)
	{
		if(value)
		{
			if(!emOperacao)
			{
				emOperacao = value;
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			emOperacao = value;
			return true;
		}
	}
	
	/**
	 * Prefix of the ConfiguracoesEntradaSDI key that maps an extracted file name to a layout name.
	 */
	private static String ARQ_GESCOM = "ARQ_GESCOM_";
	/**
	 * Maps a file key to a layout name. It is per instance and unsynchronized, and it is only
	 * touched from the FTP path while emOperacao is held.
	 */
	private HashMap cacheArqsLayouts = new HashMap();
	/**
	 * Every name starting with INICIO_ARQ_LOTE shares a single key, so "arqhp2k0153" and
	 * "arqhp2k0154" both look up ARQ_GESCOM_arqhp2k. The prefix test is case-sensitive.
	 */
	private String defineNomeLayout(String nomeArquivo)
	{
		String retorno = null;
		try
		{
			if(nomeArquivo.startsWith(INICIO_ARQ_LOTE))
			{
				nomeArquivo = INICIO_ARQ_LOTE;
			}
			if(getCacheArqsLayouts().containsKey(nomeArquivo))
			{
				retorno = (String)getCacheArqsLayouts().get(nomeArquivo);
			}
			else
			{
				retorno = ConfiguracoesEntradaSDI.getDescricao(ARQ_GESCOM + nomeArquivo);
				getCacheArqsLayouts().put(nomeArquivo, retorno);
			}
		}
		catch(ErroP2k e)
		{
			// ErroP2k returns null without caching anything, so the next call with the same key
			// repeats the lookup.
			CSIDebug.println("InterpretadorMensagensGESCOM::defineNomeLauout - ErroP2K:");		
			CSIDebug.println(e);
		}
		catch(Exception e)
		{
			CSIDebug.println("InterpretadorMensagensGESCOM::defineNomeLauout - Exception:");
			CSIDebug.println(e);
			// Null is cached here, so later calls with this key return null straight from the
			// cache without another lookup.
			getCacheArqsLayouts().put(nomeArquivo, null);
		}
		return retorno;
	}
	
	private HashMap getCacheArqsLayouts()
	{
		return this.cacheArqsLayouts;
	}
	
	/**
	 * Prints a token count of 2, then "Produtos" and " Mercadologicos", the second with a leading
	 * space. This is the same split used by processaMensagemImportacaoViaLayout, which trims each
	 * token to drop that space.
	 */
	public static void main(String[] args)
	{
		StringTokenizer strtoken;
		String str = "Produtos, Mercadologicos";
		strtoken = new StringTokenizer(str,",");
		System.out.println("strtoken.countTokens(): " + strtoken.countTokens()) ;
        while (strtoken.hasMoreTokens())
        {
        	System.out.println("strtoken.nextToken(): " + strtoken.nextToken()) ;
        }
	}

	/**
	 * Moves the file with renameTo rather than copying it. The target is the import file
	 * configured for the layout or, without that setting, spImpExp.montaDiretorio(dtMovto, 1)
	 * under the file's own name. Returns the new File, or null when the source is missing or the
	 * move fails; the caller queues a message only for a non-null result.
	 */
	private File copiaArqParaAreaDeImportacao(String nomeLayout, String arqOriginal, Data dtMovto)
	{
		CSIDebug.println("COPIANDO ARQUIVO = " + arqOriginal);
		
		File retorno = null;
		GerenciadorImportacoes gImp = GerenciadorImportacoes.getMyInstance();
		ParametrosImportacao params = gImp.buscaParametrosImportacao(nomeLayout);
		
		File arq = new File(arqOriginal);
		
		if(arq.exists())
		{
			if(params != null && params.getNomeArqImportacao() != null)
			{			
				File arqImp = new File(params.getNomeArqImportacao());
				File dir = new File(arqImp.getParent());
				if(!dir.isDirectory())
				{
					dir.mkdirs();
				}
				CSIDebug.println("DESTINO = " + params.getNomeArqImportacao());
				if(arqImp.exists())
				{
					CSIDebug.println("JA EXISTE, DELETANDO");
					arqImp.delete();
				}
				// renameTo reports failure by returning false rather than throwing, so in that
				// case retorno stays null.
				if(arq.renameTo(arqImp))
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
				// Needs the SpImportExport from the three-argument constructor; with a null one
				// this throws, and the caller's loop answers ERRO_INS_FILA_SDI.
				String strDir = this.getSpImpExp().montaDiretorio(dtMovto, 1);
				CSIDebug.println("DESTINO = " + strDir + File.separator + arq.getName());
				File dir = new File(strDir);
				if(!dir.isDirectory())
				{
					dir.mkdirs();
				}
				File arqImp = new File(strDir, arq.getName());
				if(arqImp.exists())
				{
					arqImp.delete();
				}
				if(arq.renameTo(arqImp))
				{
					retorno = arqImp;
				}
			}
		}
		else
		{
			CSIDebug.println("ARQUIVO NAO EXISTE");
		}
		return retorno;
	}
	
	/**
	 * Looks up the ResultadoSDI for dResult's key and, if one is found, the transaction for its
	 * processing file. Neither result is stored or returned, and an ExcecaoLocal from either
	 * lookup is printed, not rethrown.
	 */
	private void processaResultadoSDI(SpImportExport spImpExp, DadoResultadoSDI dResult) throws Exception
	{
		ResultadoSDI result = null;
		try
		{
			result = (ResultadoSDI)
					FabricaDALEP.getCadastroResultadoSDI().busca(
									new ChaveString(dResult.getChaveString()));
		}
		catch(ExcecaoLocal e)
		{
			e.printStackTrace();
		}
		if(result != null)
		{
			try
			{
				FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
			}
			catch(ExcecaoLocal e)
			{
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Places movnivl.csi first and movhost.p2k second, matching case-insensitively and taking the
	 * first match of each, then the rest in their original order. Example: [a.txt, MOVHOST.P2K,
	 * movnivl.csi] becomes [movnivl.csi, MOVHOST.P2K, a.txt]. Null or empty input is returned as
	 * it is.
	 */
	private VetorString ordenaArquivos(VetorString arquivos)
	{
		VetorString arquivosOrdenados = null;
		// percorre o vetor varias vezes ......
		if(arquivos != null && arquivos.tamanho() > 0)
		{
			int i;
			
			arquivosOrdenados = new VetorString();
			for(i=0;i<arquivos.tamanho();i++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				CSIDebug.println("Arquivos - nomeArquivo = " + nomeArquivo) ;
				
			}
			
			for(i=0;i<arquivos.tamanho();i++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				if(nomeArquivo.equalsIgnoreCase("movnivl.csi"))
				{
					arquivosOrdenados.incluiElemento(nomeArquivo);
					// Removing the match from arquivos keeps the final copying loop from adding it
					// a second time.
					arquivos.excluiElemento(nomeArquivo);
					break;
				}
			}
			for(i=0;i<arquivos.tamanho();i++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				if(nomeArquivo.equalsIgnoreCase("movhost.p2k"))
				{
					arquivosOrdenados.incluiElemento(nomeArquivo);
					arquivos.excluiElemento(nomeArquivo);
					break;
				}
			}
			
			// Appends the remaining names in their original order.
			for(i=0;i<arquivos.tamanho();i++)
			{
				String nomeArquivo = (String)arquivos.buscaPelaPosicao(i);
				arquivosOrdenados.incluiElemento(nomeArquivo);
			}
			
			for(i=0;i<arquivosOrdenados.tamanho();i++)
			{
				String nomeArquivo = (String)arquivosOrdenados.buscaPelaPosicao(i);
				CSIDebug.println("Arquivos Ordenados - nomeArquivo = " + nomeArquivo) ;
			}
		}
		else
		{
			arquivosOrdenados = arquivos;
		}
		return arquivosOrdenados;
	}
	
	/**
	 * Prefix shared by batch files, all of which map to one layout key in defineNomeLayout.
	 */
	private static String INICIO_ARQ_LOTE = "arqhp2k";
	/**
	 * Required request length; longer requests are cut to this size, and replies are padded to it.
	 */
	private static final int TAM_BUFFER_MSG = 2048;
	/**
	 * Type codes compared against the value extraiTipoMensagem reads at offset 320.
	 */
	private static final String TIPO_MSG_MULT_MOVHOSTS = "001";
	private static final String TIPO_MSG_VIA_LAYOUT = "002";
	
	/**
	 * Reads trimmed fixed-width fields: file name at 221-232, origin directory at 233-292, host at
	 * 293-307, user at 308-313 and password at 314-319, ending just before the type code at 320.
	 * The port is not read from the message; it is always 21. A name without .zip gets it
	 * appended, so LOTE01 becomes LOTE01.zip.
	 */
	private InformacoesControle extraiDadosMensagemMultiplasImportacoes(String mensagem) throws Exception
	{
		int POS_APONT = 221;
		try
		{
			InformacoesControle infCtrl = new InformacoesControle();

			String arquivo = mensagem.substring(POS_APONT, POS_APONT+12).trim();
			arquivo = !arquivo.endsWith(".zip") ? (arquivo = arquivo + ".zip"):arquivo;
			infCtrl.arquivo = arquivo;
			POS_APONT += 12;

			infCtrl.dirOrigem = mensagem.substring(POS_APONT,POS_APONT+60).trim();
			POS_APONT += 60;

			infCtrl.ipGESCOM = mensagem.substring(POS_APONT,POS_APONT+15).trim();
			POS_APONT += 15;

			infCtrl.portaGESCOM = 21;

			infCtrl.userGESCOM = mensagem.substring(POS_APONT,POS_APONT+6).trim();
			POS_APONT +=6;

			infCtrl.pwdGESCOM = mensagem.substring(POS_APONT,POS_APONT+6).trim();
			POS_APONT += 6;
			
			CSIDebug.println(infCtrl);

			return infCtrl;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CSIDebug.println("InterpretadorMensagensImediata::extraiDadosMensagemMultiplasImportacoes - FIM (com erro)");
			throw e;
		}
	}

	/**
	 * Extrai o tipo da mensagem
	 */
	private String extraiTipoMensagem(String mensagem)
	{
		// The type is the three characters at offsets 320-322; a message shorter than 323
		// characters yields null.
		int inicio = 320;
		int fim = inicio + 3;
		String tipo;
		
		if(mensagem != null && mensagem.length() >= fim)
		{
			tipo = mensagem.substring(inicio, fim);
		}
		else 
		{
			tipo = null;
		}
		
		return tipo;
	}
	
	/**
	 * Reply layout: indicator, NSU, a two-character marker ("02" for any error, "99" for success),
	 * reserved filler, program id, codStatus, one space, msgStatus fitted to 37 characters, then
	 * "0000". completaString then fills the whole reply with '0' to 2048 characters. Example:
	 * msgSucesso has 24 characters, so it receives 13 characters of padding.
	 */
	private String montaMsgRet(boolean ehErro, String codStatus, String msgStatus)
	{
		String msgRet = new StringBuffer(InterpretadorMensagemImediata.DEFAULT_IND_NSU)
                          .append(InterpretadorMensagemImediata.DEFAULT_NSU)
                          .append(ehErro ? InterpretadorMensagemImediata.ERRO_BUFFER_CONT_INVALIDO:InterpretadorMensagemImediata.RETORNO_SUCESSO)
                          .append(InterpretadorMensagemImediata.FILLER_RESERVADO)
                          .append(InterpretadorMensagemImediata.PROG_P2K)
                          .append(codStatus)
                          .append(" ")
                          .append((msgStatus.length() > 37)?msgStatus.substring(0,37):StringUtil.completaString(msgStatus, 37, ' ', false))
                          .append(InterpretadorMensagemImediata.FILLER_TAMANHO_MENSAGEM).toString();
		
		msgRet = StringUtil.completaString(msgRet, TAM_BUFFER_MSG, '0', false);
		
		return msgRet;
	}

	/**
	 * Informacoes para processar a mensagem de varios lotes do GESCOM
	 */
	private class InformacoesControle
	{
		/**
		 * Filled only by extraiDadosMensagemMultiplasImportacoes, where the port is fixed.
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
		 * Used for the debug log; the password always appears as ****.
		 */
		public String toString()
		{
			return new StringBuffer("dirOrigem = ").append(dirOrigem).append(LINE_SEP)
			.append("arquivo = ").append(arquivo).append(LINE_SEP)
			.append("ipGESCOM = ").append(ipGESCOM).append(LINE_SEP)
			.append("portaGESCOM = ").append(portaGESCOM).append(LINE_SEP)
			.append("userGESCOM = ").append(userGESCOM).append(LINE_SEP)
			.append("pwdGESCOM = ").append("****").toString();
		}
	}

	private String processaMensagemImportacaoViaLayout(String mensagem)
	{
		CSIDebug.println("InterpretadorMensagemImediata::processaMensagemImportacaoViaLayout()::INICIO");
		String resposta;
		// The interface id is the three characters right after the type code, at offsets 323-325.
		int POS_ID_INTERF = 323;
		
		if(mensagem != null)
		{
			// This path takes no emOperacao lock, so it can run alongside an FTP import.
			Data dataMovto = this.getDataMovto();
			
			if (mensagem.length() < TAM_BUFFER_MSG)
			{
				resposta = montaMsgRet(true, ERRO_BUFFER_INVALIDO, msgBufferInvalido);
			}
			else
			{
				try
				{
					mensagem = mensagem.substring(0,TAM_BUFFER_MSG);
					
					String idInterfaceImport = mensagem.substring(POS_ID_INTERF,(POS_ID_INTERF + 3));
					
					CSIDebug.println("InterpretadorMensagemImediata::processaMensagemImportacaoViaLayout()::idInterfaceImport: " + idInterfaceImport);

					// The description is a comma-separated list of layout names. Each name becomes
					// one queued message with the same movement date, so "Produtos,
					// Mercadologicos" queues two messages.
					String nomeLayout = ConfiguracoesEntradaSDI.getDescricao(idInterfaceImport);
					
					CSIDebug.println("InterpretadorMensagemImediata::processaMensagemImportacaoViaLayout()::nomeLayout: " + nomeLayout);

					StringTokenizer strToken = new StringTokenizer(nomeLayout, ",");
					while(strToken.hasMoreTokens())
					{
						String nomeLayoutTemp = strToken.nextToken();
						nomeLayoutTemp = nomeLayoutTemp.trim();
						
						MensagemImportacao mens = new MensagemImportacao();
						mens.setNomeLayout(nomeLayoutTemp);
						mens.setDataMovto(dataMovto);
						// Messages inserted before a later failure stay in the queue, even though
						// an error reply is returned.
						this.getFila().insert(mens);
					}
				}
				catch(ExcecaoObjetoInexistente inexistente)
				{
					// An unknown interface id answers ERRO_LAYOUT_INEXISTENTE.
					resposta = montaMsgRet(true, ERRO_LAYOUT_INEXISTENTE, msgIdfLayoutInvalido);
					return resposta;
				}
				catch(StringIndexOutOfBoundsException e)
				{
					// Also answers ERRO_LAYOUT_INEXISTENTE, but with the invalid-content text.
					resposta = montaMsgRet(true, ERRO_LAYOUT_INEXISTENTE, msgBufferContInvalido);
					return resposta;
				}
				catch(Exception e)
				{
					CSIDebug.println("InterpretadorMensagemImediata::processaMensagemMuliplasImportacoes()::ERRO");
					CSIDebug.println(e);
					// Any other failure, including one from the queue insert, answers
					// ERRO_INS_FILA_SDI.
					resposta = montaMsgRet(true, ERRO_INS_FILA_SDI, msgErroInsFilaSDI);
					return resposta;
				}
				CSIDebug.println("InterpretadorMensagemImediata::processaMensagemImportacaoViaLayout()::FIM");
				resposta = montaMsgRet(false, RETORNO_SUCESSO, msgSucesso);
			}
		}
		else
		{
			resposta = montaMsgRet(true, ERRO_MSG_NULA, msgMsgNula);
		}
		
		return resposta;		
	}
	
	/**
	 * Runs the FTP pipeline under emOperacao: parse, check the archive name, download, unzip,
	 * order, then move and queue each extracted file. Each stage has its own failure code: short
	 * message 01, bad content 02, download 04, unzip 05, move or queue 06. A concurrent call gets
	 * 07, and full completion answers 99.
	 */
	private String processaMensagemMuliplasImportacoes(String mensagem)
    {
		// Stays true unless the lock is refused, so finally releases only a flag this call set;
		// early returns inside the try still release it.
		boolean operou = true;
		String resposta;
		try
		{
			if(setEmOperacao(true))
			{
				String fileSep = System.getProperty("file.separator");
				Data dataMovto = this.getDataMovto();
				String dirOrigem = null, arquivo = null;
				// Computed, and the directory created, before the message is validated, so even a
				// rejected request creates it.
				String dirDestino = this.defineDiretorioImportacao();
				
				String ipGESCOM = null;
				int portaGESCOM = 0;
				String userGESCOM = null;
				String pwdGESCOM = null;
				
				if (mensagem != null)
				{
					if (mensagem.length() < TAM_BUFFER_MSG)
					{
						resposta = montaMsgRet(true, ERRO_BUFFER_INVALIDO, msgBufferInvalido);
					}
					else
					{
						try
						{
							mensagem = mensagem.substring(0,TAM_BUFFER_MSG);

							InformacoesControle infCtrl = this.extraiDadosMensagemMultiplasImportacoes(mensagem);

							dirOrigem = infCtrl.dirOrigem;
							arquivo = infCtrl.arquivo;

							// Rejects an archive name whose path resolves outside dirDestino, for
							// example one with parent-directory segments, and answers
							// ERRO_BUFFER_CONT_INVALIDO.
							if(!estaDentroDoDiretorio(dirDestino, dirDestino + fileSep + arquivo))
							{
								throw new Exception("Nome de arquivo invalido: " + arquivo);
							}

							new StringBuffer(dirOrigem).append(arquivo).toString();

							ipGESCOM = infCtrl.ipGESCOM;
							portaGESCOM = infCtrl.portaGESCOM;
							userGESCOM = infCtrl.userGESCOM;
							pwdGESCOM = infCtrl.pwdGESCOM;
						}
						catch(Exception ex)
						{
							resposta = montaMsgRet(true, ERRO_BUFFER_CONT_INVALIDO, msgBufferContInvalido);
							return resposta;
						}
						VetorString arquivosMH = null;
						
						// baixa o arquivo via FTP
						try
						{
							// dirDestino gets a trailing local separator before it is handed to
							// the FTP get.
							this.baixaArqFTP(ipGESCOM,portaGESCOM,dirOrigem,arquivo,dirDestino+fileSep,userGESCOM,pwdGESCOM);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							resposta = montaMsgRet(true, ERRO_DOWNLOAD_ARQ, msgErroDownloadArq);
							return resposta;
						}
						
						// descompacta arquivo baixado
						try
						{
							arquivosMH = this.descompactaArquivo(dirDestino+fileSep+arquivo,dirDestino);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							resposta = montaMsgRet(true, ERRO_DESCOMP_ARQ, msgErroDescompArq);
							return resposta;
						}
						// Because of this ordering, movnivl.csi and movhost.p2k are queued before
						// the other extracted files.
						arquivosMH = this.ordenaArquivos(arquivosMH);
						// processa os arquivos descompactados
						try
						{
							for(int i=0;i<arquivosMH.tamanho();i++)
							{
								String arqDescompactado = (String)arquivosMH.buscaPelaPosicao(i);
								
								CSIDebug.println("PROCESSANDO ARQUIVO = " + arqDescompactado);

								// Each extracted entry is checked again; one that resolves outside
								// dirDestino is skipped without failing the request.
								if(!estaDentroDoDiretorio(dirDestino, dirDestino + File.separator + arqDescompactado))
								{
									CSIDebug.println("ARQUIVO FORA DO DIRETORIO DE IMPORTACAO = " + arqDescompactado);
									continue;
								}

								String nomeLayout = this.defineNomeLayout(arqDescompactado);

								MensagemImportacao mens = new MensagemImportacao();

								File arqCopiado = this.copiaArqParaAreaDeImportacao(nomeLayout, dirDestino + File.separator + arqDescompactado, dataMovto);

								// A file that could not be moved is skipped and gets no message.
								if(arqCopiado != null)
								{
									mens.setNomeLayout(nomeLayout);
									mens.setDataMovto(dataMovto);
									this.getFila().insert(mens);
								}
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							// Any failure in this loop answers ERRO_INS_FILA_SDI, including a null
							// arquivosMH passed through ordenaArquivos. Files queued before the
							// failure remain queued.
							resposta = montaMsgRet(true, ERRO_INS_FILA_SDI, msgErroInsFilaSDI);
							return resposta;
						}
						resposta = montaMsgRet(false, RETORNO_SUCESSO, msgSucesso);
					}
				}
				else
				{
					resposta = montaMsgRet(true, ERRO_MSG_NULA, msgMsgNula);
				}
			}
			else
			{
				// The flag belongs to another call, so finally must not clear it.
				operou = false;
				resposta = montaMsgRet(true, DOWNLOAD_EM_PROCESSAMENTO, msgDownloadEmProcessamento);
			}
		}
		finally
		{
			if(operou)
			{
				setEmOperacao(false);
			}		
		}
        return resposta;
    }
}
