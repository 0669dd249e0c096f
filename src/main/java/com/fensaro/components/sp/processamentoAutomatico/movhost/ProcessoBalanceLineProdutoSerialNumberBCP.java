package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sdi.util.BalanceLineGenerico;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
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
 * Processo para realizar o balance line e disparar o processo de importação de produto com serial number.
 */
public class ProcessoBalanceLineProdutoSerialNumberBCP extends ImportacaoMovhostBCP
{

	/**
	 * Holds the input handed to the next process. It is reset to null at the start of each run, so
	 * a run with no balance line output never passes on the previous run's file.
	 */
	private IntParametrosProcesso parametros;

	public static final String ID_PROCESSO = "ISN_BCP_BalanceLineProdutoSerialNumber";
	private static final String DESC_PROCESSO = "Balance line e geração de arquivo de importação de serial number";
	private static final int ORDEM_PROCESSO = 4;

	private String resultadoProcessamento = "";

	/**
	 * These are static but are written from the constructor. Every new instance therefore
	 * overwrites the name and flag that all instances share.
	 */
	private static String nomeArquivoOriginal = "";

	private static boolean arquivoOriginalComSequencial = false;

	private static final String NOME_ARQUIVO_IMPORTACAO = "movProdutoSerial.csi.001";

	private long ultimaAlteracaoOriginal = -1;

	private File ultimoArquivoImportado = null;

	private static String ARQUIVO_ULTIMA_ALTERACAO = "ultimaImportacaoArquivoSerialNumber.txt";

	private static final String DIR_ARQUIVO_BACKUP = "\\ftp\\esn\\backup\\";
	private static final String DIR_ARQUIVO_ONTEM   = "\\ftp\\esn\\ontem\\";

	/**
	 * Construtor padrão na classe
	 */
	public ProcessoBalanceLineProdutoSerialNumberBCP()
	{
		super();

		try
		{
			// If either property is missing, the exception is swallowed. The name then stays ""
			// and the flag keeps its previous value, which is false on first load.
			setNomeArquivoOriginal(PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESN"));

			String flag = PropriedadesImportacaoMovhostBCP.getDescricao("ARQUIVO_ESN_COM_SEQUENCIAL");
			if (flag.equalsIgnoreCase("S"))
			{
				setArquivoOriginalComSequencial(true);
			}
			else
			{
				setArquivoOriginalComSequencial(false);
			}

		}
		catch (ExcecaoObjetoInexistente e)
		{

		}

		// This must run after the flag is set, because the flag decides whether the stored line is
		// read as a file path or as a timestamp.
		inicializaDataUltimaAlteracao();
	}

	/**
	 * Método responsável por buscar o último arquivo a ser importado,
	 * ou seja, o arquivo de nome fixo ou o arquivo com o maior número sequencial.
	 *
	 * @return File - arquivo selecionado
	 */
	private File buscaProximoArquivo()
	{
		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - INICIO");
		File retorno = null;

		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - isArquivoOriginalComSequencial() = "
				+ isArquivoOriginalComSequencial());

		if (!isArquivoOriginalComSequencial())
		{
			try
			{
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESN"));
				strBuff.append(File.separator + getNomeArquivoOriginal());
				String nomeArquivo = strBuff.toString();
				retorno = new File(nomeArquivo);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				//ignorado
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - " + e);
			}
		}
		else
		{
			try
			{
				// Busca todos os arquivos do diretório
				File dir = new File(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESN"));

				// If the directory is missing, retorno stays null and the caller gets no file.
				if (dir.exists() && dir.isDirectory())
				{
					// Nome base dos arquivos procurados
					String inicioNomeArquivo = getNomeArquivoOriginal() + "_";
					FiltroArquivo filtro = new FiltroArquivo(inicioNomeArquivo);

					// Array de arquivos encontrados
					File[] arquivos = dir.listFiles(filtro);

					File ultimoArquivo = null;
					int maiorSeq = -1;

					// procura pelo arquivo com a maior sequencia
					for (int i = 0; i < arquivos.length; i++)
					{
						// arquivo sendo analisado a cada iteração
						File arq = arquivos[i];

						// This splits on both '_' and '.'. For "esn_12.txt" the tokens are "esn",
						// "12" and "txt", so the sequence is 12. If the base name itself contains
						// '_' or '.', the second token is not the sequence and parseInt fails.
						StringTokenizer strTk = new StringTokenizer(arq.getName(), "_.");

						if (strTk.countTokens() >= 2)
						{
							try
							{
								strTk.nextToken(); // nome base
								String strSeq = strTk.nextToken(); // sequencial

								// Names with a non-numeric second token are skipped. If two files
								// share the highest sequence, the first one in listing order wins.
								int seq = Integer.parseInt(strSeq);

								if (seq > maiorSeq)
								{
									// Guarda a referencia para o arquivo e o valor da sequencia
									maiorSeq = seq;
									ultimoArquivo = arq;
								}
							}
							catch (NumberFormatException e)
							{
								// ignorado
							}
						}
					}

					// compara o atual com o último importado para evitar importacao repetida
					if (getUltimoArquivoImportado() != null && ultimoArquivo != null)
					{
						CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::getUltimoArquivoImportado() - "
								+ getUltimoArquivoImportado());
						CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::ultimoArquivo - " + ultimoArquivo);

						// If the newest file is the same as the last imported one, this returns
						// null, so the same file is not imported twice.
						if (!getUltimoArquivoImportado().equals(ultimoArquivo))
						{
							CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::vai setar o retorno");
							retorno = ultimoArquivo;
						}
					}
					else
					{
						// This branch is reached on the first run, when no file has been imported
						// yet. If nothing matched, ultimoArquivo is still null here.
						retorno = ultimoArquivo;
					}
				}
			}
			catch (ExcecaoObjetoInexistente e)
			{
				//ignorado
				CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - " + e);
			}
		}

		CSIDebug.println("ProcessoBuscaMovhostVendedoresBCP::buscaProximoArquivo - FIM");
		return retorno;
	}

	/**
	 * Executa o processo de balance line e disparando a importação do arquivo gerado.
	 *
	 *  @param parametros vazio
	 */
	public void executeTempProcess(Object parametros) throws Exception
	{
		CSIDebug
				.println("ProcessoBuscaMovhostProdutoSerialNumberBCP::executeTempProcess - INICIO");
		setIntParametrosProcesso(null);
		String ENTER = System.getProperty("line.separator");

		// obtém o diretório de importação
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
		String diretorioRaiz = ((com.fensaro.info.parametrizacoes.ConfSpServers)spImpExp.getConfiguracao()).getDiretorioRaiz();
		// Despite its name, this is the full path of the output file, not a directory. The
		// separator before the file name is a hard-coded backslash.
		String diretorioImportacao = diretorioRaiz + File.separator + "bkp" + dtMovimento.dataToString() + File.separator + "import\\" + NOME_ARQUIVO_IMPORTACAO ;

		//verifica se o diretório de importação existe, e cria se não existir
		File dir = new File(diretorioImportacao);
		if (!dir.exists())
		{
			// mkdirs is called on the output file path itself, so it creates a directory named
			// after that file.
			dir.mkdirs();
		}

		String resultado = "Arquivo a ser importado: ";
		// The key and data are given as column pairs for BalanceLineGenerico. The key pair here is
		// {4, 37} and the data pair is {0, 4}.
		int[] chave = {4, (37)};
		int[] dado = {0, (4)};
		// Yesterday's and the backup copies are looked up under fixed relative paths with
		// backslashes, while today's copy comes from DIR_ARQUIVO_ESN.
		String ontem = DIR_ARQUIVO_ONTEM +(PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESN"));
		String hoje = PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESN")+File.separator+(PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESN"));
		String backup = DIR_ARQUIVO_BACKUP + (PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESN"));
		BalanceLineGenerico bl = new BalanceLineGenerico(ontem, hoje, diretorioImportacao, backup, chave, dado, 46, 45);
		File destino = null;

		try
		{
			// If this call fails, the result text is replaced by the balance line's own message
			// and destino stays null, so no import is triggered.
			destino = bl.realizaBalanceLine();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			resultado = bl.getResultadoProcessamento();
		}

		// The import process is chained only when a generated file actually exists.
		if (destino != null && destino.exists())
		{
			// dispara a importação com o arquivo gerado
			ParametrosImportacaoMovhost params = new ParametrosImportacaoMovhost();
			params.setIdProcessoDestino("ISN_BCP_ImportacaoProdutoSerialNumber");
			params.setParametros(destino);
			setIntParametrosProcesso(params);

			resultado += destino.getPath();
		}

		setResultadoProcessamento(resultado);
	}

	/**
	 * Returning false means a failure in this step does not let the program go on to later steps.
	 */
	public boolean getContinuaProgramaAposExcecao()
	{
		return false;
	}

	/**
	 * @return String
	 */
	public String getDescProcesso()
	{
		return DESC_PROCESSO;
	}

	/**
	 * @return String
	 */
	public String getId()
	{
		return ID_PROCESSO;
	}

	public IntParametrosProcesso getIntParametroProcesso()
	{
		return parametros;
	}

	/**
	 * Nome base do arquivo que será importado
	 *
	 * @return String
	 */
	private String getNomeArquivoOriginal()
	{
		return nomeArquivoOriginal;
	}

	/**
	 * @return int
	 */
	public int getOrdem()
	{
		return ORDEM_PROCESSO;
	}

	public String getResultadoProcessamento()
	{
		return resultadoProcessamento;
	}

	/**
	 * Data da última alteração do arquivo.
	 *
	 * @return long
	 */
	private long getUltimaAlteracaoOriginal()
	{
		return ultimaAlteracaoOriginal;
	}

	/**
	 * Arquivo da última importação.
	 *
	 * @return File
	 */
	private File getUltimoArquivoImportado()
	{
		return ultimoArquivoImportado;
	}

	/**
	 * Método responsável por inicializar a data da útlima alteração ou o
	 * último arquivo importado, dependendo da estrutura (flag) setada.
	 */
	private void inicializaDataUltimaAlteracao()
	{

		try
		{
			// This is a relative path, so it is resolved against the working directory of the JVM.
			BufferedReader reader = new BufferedReader(new FileReader(ARQUIVO_ULTIMA_ALTERACAO));
			String linha = reader.readLine();

			if (isArquivoOriginalComSequencial())
			{
				if (linha != null)
				{
					File arq = new File(linha.trim());
					// A stored path is kept only if that file still exists. A missing file means
					// the next newest file will be imported again.
					if (arq.exists())
					{
						setUltimoArquivoImportado(arq);
					}
				}
			}
			else
			{
				if (linha != null)
				{
					try
					{
						long dtTemp = Long.parseLong(linha.trim());
						setUltimaAlteracaoOriginal(dtTemp);
					}
					catch (NumberFormatException e)
					{
						//Dado invalido, soh ignora a leitura
					}
				}
			}

		}
		catch (IOException e)
		{
			//Arquivo da última importação não encontrado
		}
	}

	/**
	 * Flag para indicação da estrutura de arquivo original
	 * onde: false = a alteração do arquivo é baseada na data
	 *   true = a alteração do arquivo é baseada no sequencial
	 * do arquivo.
	 *
	 * @return boolean
	 */
	private boolean isArquivoOriginalComSequencial()
	{
		return arquivoOriginalComSequencial;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		try
		{
			new ProcessoBalanceLineProdutoSerialNumberBCP().executeTempProcess(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The JVM is forced to exit so that any non-daemon threads started by the process do not
		// keep it alive.
		System.exit(0);
	}

	/**
	 * Monta o resultado do processamento com a quantidade de erros
	 * e as mensagens de erro da transação.
	 */
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr)
	{
		String ENTER = System.getProperty("line.separator");

		String log = "";
		if (dadoResult != null)
		{
			log += "Qtd. erros: " + dadoResult.getNumErros() + ENTER;
		}

		//imprime as mensagens de erro de processamento
		if (tr != null
				&& tr.getInformeExcecao() != null
				&& tr.getInformeExcecao().tamanho() > 0)
		{
			Enumeration informes = tr.getInformeExcecao().elementos();
			log += StringUtil.completeStringCHAR("Linha", 10)
					+ StringUtil.completeStringCHAR("Descrição", 50) + "" + ENTER;

			String descricao;
			String numeroLinha;
			while (informes.hasMoreElements())
			{
				InformeExcecao informe = (InformeExcecao)informes.nextElement();
				descricao = Mensagens.getDescricao(informe.getCodigoMensagem());
				if (informe.getComplemento() != null)
				{
					numeroLinha = informe.getComplemento();
				}
				else
				{
					numeroLinha = "";
				}
				log += StringUtil.completeStringCHAR(numeroLinha, 10)
						+ StringUtil.completeStringCHAR(descricao, 50) + ENTER;
			}
		}

		setResultadoProcessamento(log);
	}

	/**
	 * Persiste no arquivo a última importação, a data da última alteração
	 * ou o caminho do arquivo, dependendo da esrtrura de arquivo.
	 *
	 * @param arquivoImportado - arquivo processado.
	 */
	private void persisteUltimaImportacao(File arquivoImportado)
	{
		try
		{
			FileWriter writer = new FileWriter(ARQUIVO_ULTIMA_ALTERACAO, false);

			if (isArquivoOriginalComSequencial())
			{
				writer.write(arquivoImportado.getPath());
				setUltimoArquivoImportado(arquivoImportado);
			}
			else
			{
				writer.write(arquivoImportado.lastModified() + "");
				// lastModified is read a second time, so it can differ from the value just written
				// if the file changes in between.
				setUltimaAlteracaoOriginal(arquivoImportado.lastModified());
			}

			writer.flush();
			writer.close();
		}
		catch (IOException e)
		{
			// ignorado
		}
	}

	/**
	 * Seta o flag para indicação da estrutura de arquivo original
	 * onde: false = a alteração do arquivo é baseada na data
	 *   true = a alteração do arquivo é baseada no sequencial
	 * do arquivo.
	 *
	 * @param newBoolean
	 */
	private void setArquivoOriginalComSequencial(boolean newBoolean)
	{
		arquivoOriginalComSequencial = newBoolean;
	}

	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros)
	{
		this.parametros = newParametros;
	}

	/**
	 * Seta o nome base do arquivo que será importado
	 *
	 * @param newNome - Novo nome base do arquivo que será importado
	 *
	 */
	private void setNomeArquivoOriginal(String newNome)
	{
		nomeArquivoOriginal = newNome;
	}

	/**
	 * @param newResultadoProcessamento
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento)
	{
		resultadoProcessamento = newResultadoProcessamento;
	}

	/**
	 * Seta a data da última alteração do arquivo.
	 *
	 * @param newUltimaAlteracaoOriginal - Nova data a ser setado
	 */
	private void setUltimaAlteracaoOriginal(long newUltimaAlteracaoOriginal)
	{
		ultimaAlteracaoOriginal = newUltimaAlteracaoOriginal;
	}

	/**
	 * Seta a última importação realizada.
	 *
	 * @param ultimoImportado Última importação realizada.
	 */
	private void setUltimaImportacao(File ultimoImportado)
	{
		ultimaAlteracaoOriginal = ultimoImportado.lastModified();
		ultimoArquivoImportado = ultimoImportado;
	}

	/**
	 * Seta o arquivo da última importação.
	 *
	 * @param newUltimoArquivoImportado Arquivo da última importação.
	 */
	private void setUltimoArquivoImportado(File newUltimoArquivoImportado)
	{
		ultimoArquivoImportado = newUltimoArquivoImportado;
	}
}
