package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Processo de Busca do Arquivo de Importação do MOVHOST.
 */
public class ProcessoBuscaMovhostEstoque extends ImportacaoMovhostBCP 
{

	// attributes
	private IntParametrosProcesso parametros;
	public static final String ID_PROCESSO = "IE_BCP_BuscaMovhost";
	private static final String DESC_PROCESSO = "Busca do arquivo de importação de estoque";
	private static final int ORDEM_PROCESSO = 6;
	private String resultadoProcessamento = "";
	/**
	 * Static, so every instance shares the name and the sequence flag, and the last constructor
	 * run decides them for all.
	 */
	private static String nomeArquivoOriginal = "";
	private static boolean arquivoOriginalComSequencial = false;
	
	private static final String NOME_ARQUIVO_IMPORTACAO = "movEstoque.csi";
	/**
	 * -1 means no import is known, so any existing file differs and is processed.
	 */
	private long ultimaAlteracaoOriginal = -1;
	private File ultimoArquivoImportado = null;
	/**
	 * Relative path, resolved against the working directory of the process; it holds either a file
	 * path or a lastModified value depending on the sequence flag.
	 */
	private static String ARQUIVO_ULTIMA_ALTERACAO = "ultimaImportacaoArquivoEstoque.txt";
	
	
	// constructors
	/**
	 * Construtor
	 */
	public ProcessoBuscaMovhostEstoque()
	{
		super();
		
		try
		{
			// If either property is missing the exception is swallowed and the previous static
			// values remain.
			setNomeArquivoOriginal(PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESTOQUE"));
			String flag = PropriedadesImportacaoMovhostBCP.getDescricao("ARQUIVO_ESTOQUE_COM_SEQUENCIAL");
			
			// A missing flag property leaves flag unset via the exception; any value other than
			// "S" means no sequence.
			if (flag.equalsIgnoreCase("S"))
				setArquivoOriginalComSequencial(true);
			else setArquivoOriginalComSequencial(false);
		}
		catch (ExcecaoObjetoInexistente exception)
		{}
		
		// Must run after the sequence flag is set, because the flag decides how the persisted line
		// is read.
		inicializaDataUltimaAlteracao();
	}
	
	/**
	 * Busca o próximo arquivo a ser importado.
	 * 
	 * @return arquivo a ser importado
	 */
	private File buscaProximoArquivo()
	{
		File retorno = null;
	
		// Without a sequence the fixed name is always returned, even if it does not exist; the
		// caller checks exists() and the modification time.
		if ( ! isArquivoOriginalComSequencial())
		{
			try
			{
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESTOQUE"));
				strBuff.append(new StringBuffer(File.separator).append(getNomeArquivoOriginal()).toString());
				String nomeArquivo = strBuff.toString();
				retorno = new File(nomeArquivo);
	  	}
	  	catch (ExcecaoObjetoInexistente exception)
			{}
		}
		else
		{
			try
			{
				File dir = new File(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESTOQUE"));
				
				if (dir.exists() && dir.isDirectory())
				{
					String inicioNomeArquivo = new StringBuffer(String.valueOf(getNomeArquivoOriginal())).append("_").toString();
					FiltroArquivo filtro = new FiltroArquivo(inicioNomeArquivo);
					File[] arquivos = dir.listFiles(filtro);
					File ultimoArquivo = null;
					int maiorSeq = -1;
				
					// If no file matches the prefix, or the path is not a directory, listFiles
					// yields an empty array or null; a null here throws NullPointerException.
					for (int i = 0; i < arquivos.length; i++)
					{
						File arq = arquivos[i];
						StringTokenizer strTk = new StringTokenizer(arq.getName(), "_.");
						
						if (strTk.countTokens() >= 2)
						{
							try 
							{
								// The first token is the file-name prefix; the second, split on
								// '_' and '.', must be the sequence, e.g. "name_12.txt" gives 12.
								// Names whose second token is not numeric are skipped.
								strTk.nextToken();
								
								String strSeq = strTk.nextToken();
								int seq = Integer.parseInt(strSeq);
								
								// Only strictly greater wins, so with duplicate sequences the
								// first file listed is kept.
								if (seq > maiorSeq)
								{
									maiorSeq = seq;
									ultimoArquivo = arq;
								}
							}
							catch (NumberFormatException exception)
							{}
						}
					}
					
					// Returns null when the highest-sequence file is the one already imported, so
					// the same file is not copied twice.
					if (getUltimoArquivoImportado() != null && ultimoArquivo != null)
					{
						if ( ! getUltimoArquivoImportado().equals(ultimoArquivo))
							retorno = ultimoArquivo;
					}
					else retorno = ultimoArquivo;
				}
			}
			catch (ExcecaoObjetoInexistente exception)
			{}
		}
		
		return retorno;
	}

	/**
	 * Busca o arquivo original e copia-o para o diretório de importação.
	 *
	 * @param parametros não utilizado
	 */
	public void executeTempProcess(Object parametros) throws Exception
	{
		// Cleared first so that, when nothing is imported, the next process receives no parameters
		// from an earlier run.
		setIntParametrosProcesso(null);
		final String ENTER = System.getProperty("line.separator");
		
		// data de movimento
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		
		// obtém o diretório de importação
		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
		String diretorioRaiz = ((ConfSpServers)spImpExp.getConfiguracao()).getDiretorioRaiz();
		// The target is <root>/bkp<movement date>/import, so each movement date gets its own
		// import folder.
		String diretorioImportacao = new StringBuffer(String.valueOf(diretorioRaiz)).append(File.separator).append("bkp").append(dtMovimento.dataToString()).
																		append(File.separator).append("import").toString();
		File dir = new File(diretorioImportacao);
		
		// se o diretório não existe, cria-o
		if ( ! dir.exists())
			dir.mkdirs();
			
		File original = buscaProximoArquivo();
		String resultado = "Arquivo a ser importado: ";
			
		// se o arquivo existe
		if (original != null && original.exists())
		{
			boolean processar = false;
			
			// With a sequence the file identity decides; without it only a change in lastModified
			// triggers a new import.
			if (isArquivoOriginalComSequencial())
				processar = ( ! original.equals(getUltimoArquivoImportado()));
			else processar = (original.lastModified() != getUltimaAlteracaoOriginal());
		
			if (processar)
			{
				// apaga o destino se já existir
				File destino = new File(new StringBuffer(dir.getPath()).append(File.separator).append(NOME_ARQUIVO_IMPORTACAO).append(".001").toString());
				
				// Deleted first because the writer below opens in append mode and would otherwise
				// add to an earlier copy.
				if (destino.exists())
					destino.delete();
			
				// copia o original para o bkp
				destino = new File(new StringBuffer(dir.getPath()).append(File.separator).append(NOME_ARQUIVO_IMPORTACAO).append(".001").toString());
				
				BufferedReader readerOriginal = new BufferedReader(new FileReader(original));
				FileWriter writerDestino = new FileWriter(new StringBuffer(dir.getPath()).append(File.separator).append(NOME_ARQUIVO_IMPORTACAO).append(".001").toString(), true);
		  
				String linha = readerOriginal.readLine();
				int i = 0;
				
				// Lines are rewritten with the platform line separator, so the copy may differ
				// from the original in line endings.
				while (linha != null)
				{
					i++;
				  writerDestino.write(new StringBuffer(linha).append(ENTER).toString());				  
				  linha = readerOriginal.readLine();
				}

				readerOriginal.close();
				writerDestino.flush();
				writerDestino.close();
				resultado = new StringBuffer(resultado).append(destino.getPath()).toString();
				
				// passa os parâmetros para a próxima execução
				ParametrosImportacaoMovhost params = new ParametrosImportacaoMovhost();
				// Hands the copied file to the stock import process as its input.
				params.setIdProcessoDestino("IE_BCP_ImportacaoEstoque");
				params.setParametros(destino);
				setIntParametrosProcesso(params);
				
				// The in-memory state is updated before persisting, so a failed write only loses
				// the state across restarts.
				setUltimaImportacao(original);
				persisteUltimaImportacao(original);
			}
		}
		else resultado = new StringBuffer(resultado).append("-").toString();
	 
		setResultadoProcessamento(resultado);
	}

	public boolean getContinuaProgramaAposExcecao() 
	{
		return false;
	}

	public String getDescProcesso() 
	{
		return DESC_PROCESSO;
	}

	public java.lang.String getId()
	{
		return ID_PROCESSO;
	}
	
	/**
	 * Retorna os parâmetros intrínsecos deste processo.
	 * 
	 * @return objeto contendo as informações dos parâmetros.
	 */
	public IntParametrosProcesso getIntParametroProcesso()
	{
		return parametros;
	}
	
	/**
	 * Retorna o nome do arquivo original a ser buscado.
	 * 
	 * @return nome do arquivo original
	 */
	private String getNomeArquivoOriginal()
	{
		return nomeArquivoOriginal;
	}
	
	public int getOrdem() 
	{
		return ORDEM_PROCESSO;
	}
	
	/**
	 * Retorna um resultado descritivo do processamento.
	 * 
	 * @return resultado descritivo
	 */
	public String getResultadoProcessamento()
	{
		return resultadoProcessamento;
	}
	
	/**
	 * Retorna a última data conhecida do arquivo original.
	 * 
	 * @return a última data do arquivo original
	 */
	private long getUltimaAlteracaoOriginal()
	{
		return ultimaAlteracaoOriginal;
	}
	
	/**
	 * Retorna o último arquivo importado.
	 * 
	 * @return o último arquivo importado
	 */
	private File getUltimoArquivoImportado()
	{
		return ultimoArquivoImportado;
	}
	
	/**
	 * Inicializa a data da última alteração do arquivo original.
	 */
	private void inicializaDataUltimaAlteracao()
	{
		try
		{
			// A missing or unreadable state file is ignored and the initial values stand, so the
			// first run imports whatever is present.
			BufferedReader reader = new BufferedReader(new FileReader(ARQUIVO_ULTIMA_ALTERACAO));
			String linha = reader.readLine();
			reader.close();
			
			if (isArquivoOriginalComSequencial())
			{
				if (linha != null)
				{
					File arq = new File(linha.trim());
					
					// A persisted path that no longer exists is dropped, so the next
					// highest-sequence file is imported even if it had been before.
					if (arq.exists())
						setUltimoArquivoImportado(arq);
				}
			}
			else if (linha != null)
			{
				try
				{
					// A non-numeric line is ignored and -1 is kept.
					long dtTemp = Long.parseLong(linha.trim());
					setUltimaAlteracaoOriginal(dtTemp);
				}
				catch (NumberFormatException exception)
				{}
			}
		}
		catch (java.io.IOException exception)
		{}
	}
	
	/**
	 * Diz se o arquivo original contém o número do seuqencial.
	 * 
	 * @return se o arquivo original contém o número do seuqencial
	 */
	private boolean isArquivoOriginalComSequencial()
	{
		return arquivoOriginalComSequencial;
	}
	
	/**
	 * Executa a busca de produto serial number.
	 */
	public static void main(String[] args)
	{
		// BUSCA - PRODUTO SERIAL NUMBER
		ProcessoBuscaMovhostProdutoSerialNumberBCP busca1 = new ProcessoBuscaMovhostProdutoSerialNumberBCP();
		
		try
		{
			busca1.executeTempProcess(null);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		System.exit(0);
	}
	
	/**
	 * Monta o resultado do processamento.
	 * 
	 * @param dadoResult resultado da operação de parse / validação
	 * @param tr transação recebida como parâmetro
	 */
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr)
	{
		final String ENTER = System.getProperty("line.separator");
		String log = "";
		
		if (dadoResult != null)
			log = new StringBuffer(log).append("Qtd. erros: ").append(dadoResult.getNumErros()).append(ENTER).toString();
		
		// Writes a header, then one row per exception with the line number from the complement,
		// padded to 10 and 50 columns.
		if (tr != null && tr.getInformeExcecao() != null && tr.getInformeExcecao().tamanho() > 0)
		{
			Enumeration informes = tr.getInformeExcecao().elementos();
			
			log = new StringBuffer(log).append(StringUtil.completeStringCHAR("Linha", 10)).
																	append(StringUtil.completeStringCHAR("Descrição", 50)).
																	append("").append(ENTER).toString();
					
			while (informes.hasMoreElements())
			{
				InformeExcecao informe = (InformeExcecao)informes.nextElement();
				String descricao = Mensagens.getDescricao(informe.getCodigoMensagem());		
				String numeroLinha = "";
				
				if (informe.getComplemento() != null)
					numeroLinha = informe.getComplemento();
								
				log = new StringBuffer(log).append(StringUtil.completeStringCHAR(numeroLinha, 10)).
																		append(StringUtil.completeStringCHAR(descricao, 50)).
																		append(ENTER).toString();
			}
		}
		
		setResultadoProcessamento(log);
	}
	
	/**
	 * Persiste o caminho ou a data da última alteração do último arquivo original já importado.
	 */
	private void persisteUltimaImportacao(File arquivoImportado)
	{
		try
		{
			// Overwrites the file each time; only the latest import is kept.
			FileWriter writer = new FileWriter(ARQUIVO_ULTIMA_ALTERACAO, false);
			
			if (isArquivoOriginalComSequencial())
			{
				writer.write(arquivoImportado.getPath());
				setUltimoArquivoImportado(arquivoImportado);
			}
			else 
			{
				// Persisted value must match what lastModified returns later, or the same file
				// would be imported again after a restart.
				writer.write(new StringBuffer(String.valueOf(arquivoImportado.lastModified())).append("").toString());
				setUltimaAlteracaoOriginal(arquivoImportado.lastModified());
			}
			
	    writer.flush();
			writer.close();
		}
		catch (IOException exception)
		{}
	}
	
	/**
	 * Diz se o arquivo original contém o número do seqencial ou não.
	 * 
	 * @param newBoolean se o arquivo original contém o número do seqencial ou não
	 */
	private void setArquivoOriginalComSequencial(boolean newBoolean)
	{
		arquivoOriginalComSequencial = newBoolean;
	}
	
	/**
	 * Armazena os parâmetros do processo.
	 * 
	 * @param newParametros
	 */
	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros)
	{
		parametros = newParametros;
	}

	/**
	 * Armazena o nome do arquivo original a ser buscado.
	 * 
	 * @param newNome nome do arquivo original
	 */
	private void setNomeArquivoOriginal(String newNome)
	{
		nomeArquivoOriginal = newNome;
	}

	/**
	 * Armazena o resultado descritivo do processamento.
	 * 
	 * @param newResultadoProcessamento resultado descritivo
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento) 
	{
		resultadoProcessamento = newResultadoProcessamento;
	}
	
	/**
	 * Armazena a última data conhecida do arquivo original.
	 * 
	 * @param newUltimaAlteracaoOriginal
	 */
	private void setUltimaAlteracaoOriginal(long newUltimaAlteracaoOriginal)
	{
		ultimaAlteracaoOriginal = newUltimaAlteracaoOriginal;
	}	
	
	/**
	 * Seta a última importação realizada.
	 * 
	 * @param ultimoImportado último arquivo importado
	 */
	private void setUltimaImportacao(File ultimoImportado)
	{
		// Sets both fields regardless of mode; only the one matching the sequence flag is
		// consulted.
		ultimaAlteracaoOriginal = ultimoImportado.lastModified();
		ultimoArquivoImportado = ultimoImportado;
	}
	
	/**
	 * Armazena o último arquivo importado.
	 * 
	 * @param newUltimoArquivoImportado
	 */
	private void setUltimoArquivoImportado(File newUltimoArquivoImportado)
	{
		ultimoArquivoImportado = newUltimoArquivoImportado;
	}
	
}
