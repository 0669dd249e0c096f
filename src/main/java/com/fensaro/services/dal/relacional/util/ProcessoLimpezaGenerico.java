package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**Classe genérica que dirige a deleção de registros de uma tabela como operações de resumo e sensibilização
 * 
 **/
public abstract class ProcessoLimpezaGenerico
{

	/**Nome do diretório em que serem depositados os arquivos de log referentes às deleções
	 **/
	private static final String DIR_LOG_LIMPEZA = "logsLimpezaTabelas";

	/** Caracter separador de diretorios/arquivos/recursos
	 **/
	private static final String FILE_SEP = File.separator;

	/** Caracter separador de linhas
	 **/
	private static final String LINE_SEP = System.getProperty("line.separator");

	/**Tempo de vida (em dias) que os logs antigos permanecem no diretório antes de serem deletados automaticamente
	 **/
	private static final int TEMPO_VIDA_LOGS_ANTIGOS = 31;

	/** Status do processo de deleção = não executado em nenhum bloco
	 **/
	private static final String STATUS_ERRO_TOTAL = "NADA FOI EXECUTADO";

	/** Status do processo de deleção = executado em alguns blocos, erro em outros
	 **/
	private static final String STATUS_ERRO_PARCIAL = "ALGUNS BLOCOS DE TRANSACAO FORAM EXECUTADOS";

	/** Status do processo de deleção = todos executados
	 **/
	private static final String STATUS_OK = "TODOS OS BLOCOS DE TRANSACAO FORAM EXECUTADOS";

	/**Constante com o valor do banco usado:
	 */
	private static final String BANCO_EP = "BANCO_EP";

	/**Constante com o arquivo de propriedades no formato: 
	 * property = valor, por exemplo QTD_DIAS_LIMP_RESUMO = 180;
	 **/
	protected static final String PROP_PERIODICIADAE = "periodLimpeza";

	/** Data atual do processamento da limpeza definida para esta instância
	 **/
	private String dataAtualLimpeza;

	/** Prefixo do arquivo de log ao criá-lo
	 **/
	private String prefixo;

	/** Data atual do processamento da limpeza definida para esta instância em formato texto
	 **/
	private String dataAtualLimpezaFormatada;

	/** Nome do modelo em processamento (resumos, sensibilizações)
	 **/
	private String nomeModelo;

	/** Período de deleção de registros em dias
	 **/
	private String periodicidade;

	/** Data inicial utilizado na deleção
	 **/
	private String dataInicioRef;

	/** Códigos de Templates de comandos de deleção
	 **/
	private Vector codsTemplates;

	/**Informação complementar específica da classe concreta
	 **/
	private String infComplementares;

	/**Diretório de logs
	 **/
	private File dirLogs;

	/**Arquivo de log especifico desta deleção
	 **/
	private String arqLog;

	/** Acoplador para acesso ao banco relacional
	 **/
	private AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();

	/**Propriedades usadas na DAL relacional
	 **/
	private static final String NOME_PROP_CONF_DAL = "DALRelacional";

	/**
	 * Must run before inicioLog: every log line reads the fields set here, so a run starts with a
	 * fresh snapshot of the subclass values. The file name suffix comes from dataAtualLimpeza, so
	 * runs on the same date append to the same log file.
	 */
	private synchronized void atualizaValoresParametrosLimpeza()
	{
		this.dataAtualLimpeza = (new Data()).dataToString();
		this.prefixo = getPrefArqLog();
		try
		{
			// A formatting failure only changes the text shown in the log. It never stops the
			// cleanup.
			this.dataAtualLimpezaFormatada = FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss");
		}
		catch (Exception e)
		{
			this.dataAtualLimpezaFormatada = "DATA DA LIMPEZA NAO INFORMADA OU INVALIDA";
		}
		this.nomeModelo = getNomeModelo();
		// The day count is completed to 4 characters with '0', so the log header keeps a fixed
		// width.
		this.periodicidade = StringUtil.completaString("" + getPeriodicidadeDelecaoEmDias(), 4, '0', true);
		try
		{
			// This is the cut-off computed by the subclass. If it cannot be formatted, a
			// placeholder text is logged and the cleanup still runs.
			this.dataInicioRef = FormatadorDataHora.formataData(getDataInicioRef(), "dd/mm/aaaa");
		}
		catch (Exception e)
		{
			this.dataInicioRef = "DATA DE REFERENCIA NAO INFORMADA OU INVALIDA";
		}
		this.infComplementares = getInfComplementares();
		// Read once per run. processaDelecao iterates over this reference, not over a new call to
		// the subclass.
		this.codsTemplates = getCodigosTemplatesComandosLimpeza();
	}

	/** Código responsável pelo fim do log do processo de deleção. Redireciona
	 * saída para console e grava em arquivo de log na seguinte subdivisão pasta:
	 * [subpasta]: DIR_LOG_LIMPEZA e
	 * [nome do arquivo]: PREF_LOG + dataAtual (ano, mes, dia)
	 */
	private void fimLog(String status, long totRows)
	{
		// Writes the closing summary: the rows total covers only committed blocks.
		String qtdRows = "TOTAL DE LINHAS AFETADAS: " + totRows + LINE_SEP;
		String msgStatus = "STATUS DO PROCESSO: " + status + LINE_SEP;
		String dataAtualFormatada = this.dataAtualLimpezaFormatada;
		try
		{
			// The run's start time is the fallback. The current time is used when it can be
			// formatted, so the footer shows the end time.
			dataAtualFormatada = FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss");
		}
		catch (Exception e)
		{
		}
		String msgInicial = "******** FIM DO PROCESSO DE LIMPEZA DE REGISTROS - " + dataAtualFormatada + LINE_SEP + "MODELO: " + this.nomeModelo + " - DATA REFERENCIA: " + this.dataInicioRef + ", PERIODICIDADE: " + this.periodicidade + LINE_SEP + "INF COMPLEMENTARES: " + this.infComplementares + LINE_SEP + LINE_SEP;
		String mensagemFinal = qtdRows + msgStatus + msgInicial;
		System.out.println(mensagemFinal);
		// fim - saida para console
		// grava em arquivo
		String dirStr = "." + FILE_SEP + DIR_LOG_LIMPEZA;
		this.dirLogs = new File(dirStr);
		// Unlike inicioLog, this method does not try to create the directory. It only reports that
		// the directory is missing.
		if (!this.dirLogs.exists())
		{
			System.out.println("ProcessoLimpezaGenerico::fimLog()::" + "Diretorio dos logs nao existe nem pode ser criado !!!");
		}
		else
		{
			this.arqLog = dirStr + FILE_SEP + getPrefArqLog() + this.dataAtualLimpeza;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try
			{
				// Append mode keeps the header and the per-command entries already written to the
				// same file.
				fos = new FileOutputStream(this.arqLog, true);
				bos = new BufferedOutputStream(fos);
				bos.write(mensagemFinal.getBytes());
			}
			catch (Exception e)
			{
				System.out.println("ProcessoLimpezaGenerico::fimLog()::" + "Excecao na gravacao do log " + e);
			}
			finally
			{
				if (bos != null)
				{
					try
					{
						bos.close();
					}
					catch (Exception e)
					{
					}
				}
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		// fim - grava em arquivo
	}

	/**
	 * Método abstrato que retorna um vector de array de Strings que são os códigos de templates dos comandos
	 * usados na limpeza da tabela. A ordem de elementos do vector corresponde a ordem de execução, sendo que
	 * cada elemento é um array de String com a ordem de execução referente aos templates dos comandos envolvidos
	 * na limpeza de uma tabela.
	 * Cada execução do array de comandos ocorre dentro de uma transação, dentro da qual, ao menor erro,
	 * o conjunto inteiro de comandos é cancelado. As transações são paralelas, ou seja erro ocorrido em uma
	 * não afeta as outras.
	 * Os valores dos parâmetros dos comandos serão obtidos nos outros métodos abstratos implementados pelas versões
	 * concretas das classes derivadas.
	 */
	public abstract Vector getCodigosTemplatesComandosLimpeza();

	/**
	 * Método abstrato que devolve a data final referente ao período de limpeza da classe concreta
	 */
	public abstract Data getDataInicioRef();

	/**
	 * Método abstrato que devolve as informacoes complementares se houverem da classe particular
	 */
	public abstract String getInfComplementares();

	/**
	 * Método abstrato que devolve o nome do modelo usado na classe concreta sendo processado
	 */
	public abstract String getNomeModelo();

	/**
	 * Método abstrato que devolve em dias a periodicidade de deleção definida em classe concreta
	 * a partir da data de início de referência como data de fim e a data atual como data de início
	 */
	public abstract int getPeriodicidadeDelecaoEmDias();

	/**
	 * Método abstrato que devolve o prefixo da informação a ser logada na limpeza referente a classe concreta
	 */
	public abstract String getPrefArqLog();

	/** Retorna o stack trace que causou a excecao do objeto Throwable passado
	 */
	private String getStackTrace(Throwable tb)
	{
		// Renders the trace into memory and reads it back line by line, so each line ends with
		// "\n" whatever the platform separator is.
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		tb.printStackTrace(printWriter);
		printWriter.close();
		ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
		InputStreamReader inputReader = new InputStreamReader(byteArrayInput);
		LineNumberReader lineReader = new LineNumberReader(inputReader);
		StringBuffer linhas = new StringBuffer();
		linhas.append("Exception Info:\n");
		try
		{
			for (String linha = lineReader.readLine(); linha != null; linha = lineReader.readLine())
			{
				linhas.append(linha);
				linhas.append("\n");
			}
		}
		catch (Exception e)
		{
		}
		linhas.append("\nEnd of Exception Info.\n");
		return linhas.toString();
	}

	/** Código responsável pelo início do log do processo de deleção. Redireciona
	 * para saída de console e grava em arquivo de log na seguinte subdivisão:
	 * [subpasta]: DIR_LOG_LIMPEZA e
	 * [nome do arquivo]: PREF_LOG + dataAtual (ano, mes, dia)
	 */
	private void inicioLog()
	{
		String msgInicial = "******** PROCESSO DE LIMPEZA DE REGISTROS - " + this.dataAtualLimpezaFormatada + LINE_SEP + "MODELO: " + this.nomeModelo + " - DATA REFERENCIA: " + this.dataInicioRef + ", PERIODICIDADE: " + this.periodicidade + LINE_SEP + "INF COMPLEMENTARES: " + this.infComplementares + LINE_SEP;
		System.out.println(msgInicial);
		// fim - saida para console
		// grava em arquivo
		String dirStr = "." + FILE_SEP + DIR_LOG_LIMPEZA;
		this.dirLogs = new File(dirStr);
		if (!this.dirLogs.exists())
		{
			// inicioLog is the only place that creates the log directory. The later log methods
			// only check that it exists.
			if (!this.dirLogs.mkdir())
			{
				System.out.println("ProcessoLimpezaGenerico::inicioLog()::" + "Diretorio dos logs nao existe nem pode ser criado !!!");
			}
			else
			{
				// arqLog is set only when the directory exists or was created. logDelete and
				// logOcorrenciaExec write to this path.
				this.arqLog = dirStr + FILE_SEP + getPrefArqLog() + this.dataAtualLimpeza;
				FileOutputStream fos = null;
				BufferedOutputStream bos = null;
				try
				{
					fos = new FileOutputStream(this.arqLog, true);
					bos = new BufferedOutputStream(fos);
					bos.write(msgInicial.getBytes());
				}
				catch (Exception e)
				{
					System.out.println("ProcessoLimpezaGenerico::inicioLog()::" + "Excecao na gravacao do log " + e);
				}
				finally
				{
					if (bos != null)
					{
						try
						{
							bos.close();
						}
						catch (Exception e)
						{
						}
					}
					if (fos != null)
					{
						try
						{
							fos.close();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
		}
		else
		{
			this.arqLog = dirStr + FILE_SEP + getPrefArqLog() + this.dataAtualLimpeza;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try
			{
				fos = new FileOutputStream(this.arqLog, true);
				bos = new BufferedOutputStream(fos);
				bos.write(msgInicial.getBytes());
			}
			catch (Exception e)
			{
				System.out.println("ProcessoLimpezaGenerico::inicioLog()::" + "Excecao na gravacao do log " + e);
			}
			finally
			{
				if (bos != null)
				{
					try
					{
						bos.close();
					}
					catch (Exception e)
					{
					}
				}
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		// fim - grava em arquivo
	}

	/** Código responsável pela remoção de logs antigos do processo de deleção. Deleta os arquivos de
	 * acordo com a seguinte subdivisão:
	 * [subpasta]: DIR_LOG_LIMPEZA e
	 * [nome do arquivo]: PREF_LOG + data anterior ao limite de vida dos logs
	 */
	private void limpaLogsAntigos()
	{
		System.out.println("ProcessoLimpezaGenerico::limpaLogsAntigos()::" + "CALCULANDO DATA DE LIMPEZA DOS LOGS");
		// Fallback limit used when the date calculation fails. Only files with a suffix below this
		// value are deleted.
		long dataMenorAx = 20000101L;
		try
		{
			Data dataMenorData = (new Data()).subtraiDias(TEMPO_VIDA_LOGS_ANTIGOS);
			// The limit is today minus TEMPO_VIDA_LOGS_ANTIGOS days, in the same text form used as
			// the log name suffix. That lets the two be compared as numbers.
			dataMenorAx = Long.parseLong(dataMenorData.dataToString());
		}
		catch (Exception e)
		{
			System.out.println("ProcessoLimpezaGenerico::limpaLogsAntigos()::" + "EXCECAO NO CALCULO DA DATA DE LIMPEZA DOS LOGS");
		}
		final long dataMenor = dataMenorAx;
		System.out.println("ProcessoLimpezaGenerico::limpaLogsAntigos()::" + "LIMPANDO LOGS DE LIMPEZA COM PREFIXO = " + this.prefixo);
		System.out.println("ProcessoLimpezaGenerico::limpaLogsAntigos()::" + "DATA LIMITE = " + dataMenor);
		File file = new File("." + FILE_SEP + DIR_LOG_LIMPEZA);
		FileFilter ff = new FileFilter()
		{

			// A file is accepted only if its name is this instance's prefix followed by a suffix
			// that parses as a number below the limit. Files of other models or with non-numeric
			// suffixes are never deleted.
			public boolean accept(File file)
			{
				String name = file.getName();
				int tamPref = prefixo.length();
				if (name == null || name.trim().equals(""))
				{
					return false;
				}
				// A name equal to the prefix has no date suffix, so it is kept.
				if (name.length() <= tamPref)
				{
					return false;
				}
				if (!name.substring(0, tamPref).equals(prefixo))
				{
					return false;
				}
				String dataArq = name.substring(tamPref, name.length());
				try
				{
					long dataFile = Long.parseLong(dataArq);
					if (dataFile < dataMenor)
					{
						return true;
					}
					return false;
				}
				catch (Exception e1)
				{
					return false;
				}
			}

		};
		// listFiles returns null when the directory cannot be listed. That case is treated like
		// "nothing to delete".
		File logsAntigos[] = file.listFiles(ff);
		if (logsAntigos == null || logsAntigos.length <= 0)
		{
			System.out.println("ProcessoLimpezaGenerico::limpaLogsAntigos()::" + "NAO HA ARQUIVOS A SEREM DELETADOS");
		}
		else
		{
			for (int i = 0; i < logsAntigos.length; i++)
			{
				// The result of delete() is only logged. A file that cannot be removed does not
				// interrupt the run.
				System.out.println("ProcessoLimpezaGenerico::limpaLogsAntigos()::" + "OP DELETE " + logsAntigos[i] + " = " + logsAntigos[i].delete());
			}
		}
	}

	/** Guarda log da execução de um comando de deleção, registrando em arquivo 
	 * e na saída padrão
	 */
	private void logDelete(String codComando, String comando, long rows, String mensagem, Exception ex)
	{
		String dataHoraAtu = "N/A";
		try
		{
			dataHoraAtu = FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss");
		}
		catch (Exception e)
		{
		}
		String prefMens = "EM " + dataHoraAtu + ": " + this.nomeModelo + ": ";
		String mensInterna = prefMens + mensagem + LINE_SEP;
		String inicExcecao = null;
		String stackTrace = null;
		String comandoLinhas = prefMens + "COD COMANDO: " + codComando + ", COMANDO: " + comando + ", LINHAS AFETADAS: " + rows + LINE_SEP;
		// saida para console
		System.out.println(mensInterna);
		System.out.println(comandoLinhas);
		if (ex != null)
		{
			inicExcecao = prefMens + "EXCECAO ASSOCIADA - " + ex + ", STACK TRACE ABAIXO" + LINE_SEP;
			System.out.println(inicExcecao);
			stackTrace = getStackTrace(ex);
			System.out.println(stackTrace);
		}
		// fim - saida para console
		// grava em arquivo
		if (!this.dirLogs.exists())
		{
			System.out.println("ProcessoLimpezaGenerico::logOcorrenciaExec()::" + "Diretorio dos logs nao foi criado no inicio do processo !!!");
		}
		else
		{
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try
			{
				fos = new FileOutputStream(this.arqLog, true);
				bos = new BufferedOutputStream(fos);
				bos.write(mensInterna.getBytes());
				bos.write(comandoLinhas.getBytes());
				if (ex != null)
				{
					bos.write(inicExcecao.getBytes());
					bos.write(stackTrace.getBytes());
				}
			}
			catch (Exception e)
			{
				System.out.println("ProcessoLimpezaGenerico::logOcorrenciaExec()::" + "Excecao na gravacao do log " + e);
			}
			finally
			{
				if (bos != null)
				{
					try
					{
						bos.close();
					}
					catch (Exception e)
					{
					}
				}
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		// fim - grava em arquivo
	}

	/** Guarda log de ocorrência exceção considerada importante, registrando em arquivo 
	 * e na saída padrão
	 */
	private void logOcorrenciaExec(Exception excecao, String mensagem)
	{
		String dataHoraAtu = "N/A";
		try
		{
			dataHoraAtu = FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss");
		}
		catch (Exception e)
		{
		}
		String prefMens = "EM " + dataHoraAtu + ": " + this.nomeModelo + ": ";
		String mensInterna = prefMens + mensagem + LINE_SEP;
		String inicExcecao = null;
		String stackTrace = null;
		// saida para console
		System.out.println(mensInterna);
		if (excecao != null)
		{
			inicExcecao = prefMens + "EXCECAO ASSOCIADA - " + excecao + ", STACK TRACE ABAIXO" + LINE_SEP;
			System.out.println(inicExcecao);
			stackTrace = getStackTrace(excecao);
			System.out.println(stackTrace);
		}
		// fim - saida para console
		// grava em arquivo
		if (!this.dirLogs.exists())
		{
			System.out.println("ProcessoLimpezaGenerico::logOcorrenciaExec()::" + "Diretorio dos logs nao foi criado no inicio do processo !!!");
		}
		else
		{
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try
			{
				fos = new FileOutputStream(this.arqLog, true);
				bos = new BufferedOutputStream(fos);
				bos.write(mensInterna.getBytes());
				if (excecao != null)
				{
					bos.write(inicExcecao.getBytes());
					bos.write(stackTrace.getBytes());
				}
			}
			catch (Exception ex)
			{
				System.out.println("ProcessoLimpezaGenerico::logOcorrenciaExec()::" + "Excecao na gravacao do log " + ex);
			}
			finally
			{
				if (bos!= null)
				{
					try{bos.close();}
					catch (Exception e){}
				}
				if (fos!= null)
				{
					try{fos.close();}
					catch (Exception e){}
				}
			}
		}
		// fim - grava em arquivo
	}

	/**
	 * Called once per command, just before it runs. seqComando is the command's position inside
	 * its block, starting at 0.
	 */
	public abstract void preencheValoresComando(int seqComando, String codComando, String comando, PreparedStatement psComando) throws SQLException;

	/** Método não-abstrato que passa em variável de array, arrays de comandos de SQL 
	 * que serão executados em bloco de transação para limpezas de registros de tabelas
	 */
	public void processaDelecao()
	{
		// inicia parametros e log
		atualizaValoresParametrosLimpeza();
		// Order matters: the header must be written first so that dirLogs and arqLog exist before
		// any other log call. Old logs are removed only after the current file is opened.
		inicioLog();
		limpaLogsAntigos();
		// fim - inicia parametros e log
		// estabelecimento de conexao com o banco de dados
		IntBancoEP banco = null;
		String idfBancoFisico = null;
		try
		{
			// A failure to get the bank or its configuration ends the run before any block. The
			// footer then reports NADA FOI EXECUTADO with 0 rows.
			banco = FabricaDALEP.getBancoEP();
		}
		catch (Exception e)
		{
			logOcorrenciaExec(e, "ERRO NA INICIALIZAÇÃO DO BANCO DO EP");
			fimLog(STATUS_ERRO_TOTAL, 0);
			return;
		}
		try
		{
			MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
			idfBancoFisico = confBD.getConstante(BANCO_EP).getDescricao();
		}
		catch (Exception e)
		{
			logOcorrenciaExec(e, "ERRO NA DEFINICAO DOS BANCOS LOGICO E FISICO DO EP");
			fimLog(STATUS_ERRO_TOTAL, 0);
			return;
		}
		// fim - estabelece conexao com banco
		// varre conjuntos de comandos e executa um a um
		long qtdRows = 0;
		int qtdProcOk = 0;
		if (this.codsTemplates != null)
		{
			for (int i = 0; i < this.codsTemplates.size(); i++)
			{
				Object obj = this.codsTemplates.elementAt(i);
				// Each element must be a String[] of template codes. Any other element is logged
				// and skipped, and it counts as a block that did not succeed.
				if (!(obj instanceof String []))
				{
					logOcorrenciaExec(null, "OCORRENCIA DO VECTOR NAO E UM ARRAY DE COMANDOS PARA ITERACAO " + (i+1));
				}
				else
				{
					long qtdRowsPorTrans = 0;
					String listaComandos[] = (String[]) obj;
					// An empty array opens no transaction and also counts as not successful.
					if (listaComandos.length <= 0)
					{
						logOcorrenciaExec(null, "ARRAY DE COMANDOS ESTA VAZIO PARA ITERACAO " + (i+1));
					}
					else
					{
						// abre blocao de transação
						try
						{
							// If the transaction cannot be opened, the block is skipped with
							// nothing to undo. It is not counted in qtdProcOk.
							banco.beginTransaction(7);
						}
						catch (Exception e)
						{
							logOcorrenciaExec(e, "ERRO NO BEGIN TRANSACTION DO BANCO DO EP PARA ITERACAO " + (i+1));
							continue;
						}
						// fim - abre blocao de transação
						// executa comandos em bloco
						boolean execOk = false;
						for (int k = 0; k < listaComandos.length; k++)
						{
							// Reset for every command: a break on any failure leaves it false,
							// which forces a rollback of the whole block. It stays true only if
							// the last command, and so all earlier ones, ran.
							execOk = false;
							String codComando = listaComandos[k];
							String comando = null;
							PreparedStatement ps = null;
							// busca o comando (SQL string) no template de comandos
							try
							{
								comando = GerenciadorTemplateStatement.getTemplate(codComando);
							}
							catch (ExcecaoObjetoInexistente e)
							{
								// The template lookup happens inside the open transaction. A
								// missing code aborts the block, and the rollback undoes the
								// commands that already ran in it.
								logDelete(codComando, comando, 0, "COMANDO NAO ENCONTRADO NO TEMPLATE. ITERACAO " + (i+1) + " NA OCORRENCIA " + (k+1), e);
								break;
							}
							catch (Exception e)
							{
								logDelete(codComando, comando, 0, "ERRO NA BUSCA DO COMANDO NO TEMPLATE. ITERACAO " + (i+1) + " NA OCORRENCIA " + (k+1), e);
								break;
							}
							// fim - busca codigo do comando
							// executa comando
							try
							{
								// The connection is requested for each command with the same
								// identifiers used for beginTransaction, so all commands of a
								// block run in the same transaction.
								Connection con = acoplador.getMyConnection(7, idfBancoFisico, BANCO_EP);
								ps = con.prepareStatement(comando);
								preencheValoresComando(k, codComando, comando, ps);
								long rows = ps.executeUpdate();
								// Rows are accumulated per block and added to the run total only
								// after the commit succeeds.
								qtdRowsPorTrans += rows;
								execOk = true;
							}
							catch (Exception e)
							{
								logDelete(codComando, comando, 0, "ERRO NA EXECUCAO DO COMANDO NO TEMPLATE. ITERACAO " + (i+1) + " NA OCORRENCIA " + (k+1), e);
								break;
							}
							finally
							{
								try{ps.close();}catch (Exception e){}							
							}
							// fim - executa comando
						}
						// confirma ou desfaz
						if (execOk)
						{
							// confirma transacao bloco de comandos
							try
							{
								// A commit failure rolls the block back. The block is not counted
								// and its rows are discarded.
								banco.commitTransaction();
								qtdProcOk++;
								qtdRows += qtdRowsPorTrans;
								logOcorrenciaExec(null, "ITERACAO " + (i+1) + " REALIZADA COM SUCESSO. " + qtdRowsPorTrans + " AFETADAS.");
							}
							catch (Exception e)
							{
								banco.rollbackTransaction();
								logOcorrenciaExec(e, "ERRO NO COMMIT - CONFIRMACAO DE EXCLUSAO - PARA ITERACAO " + (i+1));
							}
							// fim - confirma transacao bloco de comandos
						}
						else
						{
							// rollback
							banco.rollbackTransaction();
							logOcorrenciaExec(null, "ROLLBACK DOS COMANDOS NA ITERACAO " + (i+1) + " POR CONTA DE UMA EXCECAO ANTERIOR OCORRIDA");
							// fim - rollback
						}
						// fim - confirma ou desfaz
					}
				}
			}
		}
		else
		{
			logOcorrenciaExec(null, "LISTA DE COMANDOS E NULA");			
		}
		// status da execucao do bloco de transacoes
		String status = "";
		System.out.println("qtdProcOk == " + qtdProcOk);
		System.out.println("codsTemplates.size() == " + (this.codsTemplates != null ? this.codsTemplates.size() : 0));
		System.out.println("qtdRows == " + qtdRows);
		if (this.codsTemplates == null)
		{
			status = STATUS_ERRO_TOTAL;
		}
		else if (qtdProcOk == 0 || this.codsTemplates.size() == 0)
		{
			status = STATUS_ERRO_TOTAL;
		}
		else if (qtdProcOk < this.codsTemplates.size())
		{
			status = STATUS_ERRO_PARCIAL;			
		}
		else
		{
			status = STATUS_OK;			
		}
		fimLog(status, qtdRows);
		// fim - status
	}

}
