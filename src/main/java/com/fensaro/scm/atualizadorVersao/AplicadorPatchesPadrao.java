package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAplicacaoPatch;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoArquivoAtualizacaoInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoPropriedadeArquivoInvalida;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoRemocaoArquivo;
import com.fensaro.scm.atualizadorVersao.util.BatchRunner;
import com.fensaro.scm.atualizadorVersao.util.ConstantesAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.MapeadorDeExcecoes;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.UtilitarioDiretorios;
import com.fensaro.scm.util.LogMensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

/**
 * <code>AplicadorPatchesPadrao</code> é um aplicador de atualizações padrão
 * (<i>estilo CSI</i>). O <code>Iterator</code> recebido percorre objetos do tipo
 * <code>ArquivoAtualizacao</code>, cujo primeiro elemento é o nome de um arquivo
 * compactado (ZIP, JAR ou RAR) ou de um único batch/executável (BAT ou EXE) que
 * compõem o patch. O <code>AplicadorPatchesPadrao</code>:
 * <ul> 
 * 		<li> descompacta os arquivos compactados, relativos ao diretório de download,
 * 			no diretório de trabalho;
 * 		<li> lê, no diretório de trabalho, o arquivo com a lista de arquivos alterados
 * 			(<code>constantes.getListaArqsAlterados()</code>), no qual linhas vazias ou
 * 			que começam com # são desprezadas;
 * 		<li> faz o <i>backup</i> dos arquivos alterados existentes sob o diretório raiz;
 * 		<li> executa o batch do patch e, em caso de erro, restaura os arquivos a partir
 * 			do <i>backup</i>.
 * </ul>
 */
public class AplicadorPatchesPadrao implements AplicadorPatches 
{
	/** Iterador para os arquivos de atualização (objetos <code>ArquivoAtualizacao</code>) */
	private Iterator nomesArquivos;
	
	/** Caracteres coringa reconhecidos em nomes de arquivos: *, ? */
	public static final char[] CORINGAS = new char[]{'*','?'};
	
	/** Diretório de trabalho - onde serão descompactados os arquivos de atualização */
	private String diretorioTrabalho;
	
	/** Diretório de download - onde se encontram os arquivos de atualização */
	private String diretorioDownload;
	/** Constantes necessárias ao atualizador de versão */
	private ConstantesAtualizadorVersao constantes;
	
	/** Nome do arquivo com a lista de arquivos alterados pela atualização */
	private String listaArqsAlterados;
	
	/** Diretório raiz do sistema operacional onde se encontra a aplicação */
	private String diretorioRaiz = "";
	
	/** Argumentos do batch, caso seja necessário */
	private String[] argumentosBatch;
	
	/** Gerente do arquivo de <i>log</i> a ser gerado para o registro de ações do usuário */
	private String infoLog;

	/** Nome do arquivo batch de descompactação de arquivos */
	private String batchDescompactacao;

	/** Nome completo do arquivo de referência para saída padrão e de erros */
	private String nomeArqLogErros, nomeArqLogSaidaPadrao;

	/** Sufixo para os arquivos de <i>log</i> de saída padrão e erros */
	private String sufixoArquivosLog;
	
	/** Diretório dependente do sistema operacional de trabalho */
	private String diretorioLocalOS;
	
	/** Linha de comando usada para a execução do <i>backup</i> padrão do sistema */
	private static final String COMANDO_BACKUP = "xcopy /s /y %1 %2";
	
	/** Diretório temporário de <i>backup</i> */
	private String dirTemporarioBackup = "";
	
	/** Nome do arquivo batch <i>dependente do sistema operacional</i> usado para backup */
	private String nomeArqBatchBackup = "";
	
	/** 
	 * Prefixo do nome do batch usado para a restauração de arquivos enviados para o backup 
	 * na atualização de versão
	 */
	private static final String PREFIXO_RESTAURACAO_ARQUIVOS_BACKUP = "desfazer";
	
	/** Nome do arquivo que possui o comando usado para backup */
	private static final String NOME_ARQ_COMANDO_BACKUP = "comandoBackup.dat";
	
	/** Nome completo do objeto do arquivo que possui o comando usado para backup */
	private String nomeArqComandoBackup;
	
	/** 
	 * Indicador se o <i>backup</i> deve ser preservado (<i>true</i>) ou não 
	 * (<i>false</i>) 
	 */
	private boolean preservaBackup;
	
	/** Nome do arquivo de log para os erros ocorridos no backup */
	private String nomeArqErroBackup;
	
	/** Nome do arquivo de log para o status do backup */
	private String nomeArqSaidaBackup;
	
	/**
	 * Remove o diretório temporário criado para <i>backup</i> em atualizações
	 * de versão. 
	 */
    private void removerDiretorioTemporario()
    	throws IOException
    {
    	CSIDebug.println("** AplicadorPatchesPadrao: removerDiretorioTemporario(): inicio");
		try
		{
			CSIDebug.println("** AplicadorPatchesPadrao: removerDiretorioTemporario(): dirBackup -> "
				+ dirTemporarioBackup);
			File dTemp = new File(dirTemporarioBackup);
			UtilitarioDiretorios.limparDiretorio(dTemp);
			CSIDebug.println("** AplicadorPatchesPadrao: removerDiretorioTemporario(): deletou o diretorio de backup");
		    dTemp.delete();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new IOException("EXC104;" + dirTemporarioBackup);
		}
		CSIDebug.println("** AplicadorPatchesPadrao: removerDiretorioTemporario(): fim");
    }
    
	/**
	 * Restaura, no caso de necessidade, o estado original da aplicação,
	 * arquivos e configurações, antes de ter sido iniciada uma atualização de
	 * versão. 
	 */
	public void restaurarEstadoOriginal()
		throws IOException
	{
		CSIDebug.println("** AplicadorPatchesPadrao: restaurarEstadoOriginal(): inicio");
		String infoErros = sufixoArquivosLog + ".log";
		BatchRunner batch = new BatchRunner(nomeArqSaidaBackup, nomeArqErroBackup , infoLog);
		String[] comando = new String[1];
		boolean restauracaoOk = true;
		comando[0] = dirTemporarioBackup + PREFIXO_RESTAURACAO_ARQUIVOS_BACKUP + 
			nomeArqBatchBackup;
		CSIDebug.println("** AplicadorPatchesPadrao: restaurarEstadoOriginal(): voltando backup: comando -> " + 
			comando[0]);
		restauracaoOk = batch.rodarBatch(comando);
		if (!restauracaoOk)
			throw new IOException("EXC103");
		CSIDebug.println("** AplicadorPatchesPadrao: restaurarEstadoOriginal(): fim");
	}
	/**
	 * Verifica se o nome de arquivo fornecido possui coringa(s).
	 * @param nomeArq O nome do arquivo a ser checado a possibilidade de conter 
	 * 	coringas.
	 * @return <i>true</i> (coringa presente), <i>false</i> (não presente).
	 */	
	private boolean temCoringas(String nomeArq)
	{
		boolean achou = false;
		if (nomeArq == null || nomeArq.trim().equals(""))
			return false;
		int max = nomeArq.length();
		for (int i = 0; i < max && !achou; i++)
		{
			char c = nomeArq.charAt(i);
			if (Arrays.binarySearch(CORINGAS, c) >= 0)
				achou = true;
		}
		return achou;
	}
	/**
	 * Retorna a linha de comando tratada para o <i>backup</i> usada no processo de 
	 * atualização de versão do sistema. Se o arquivo <code>comandoBackup.dat</code>
	 * não existir no diretório local do sistema operacional, retorna o comando padrão.
	 * @return A linha de comando tratada para o <i>backup</i> do sistema para o caso
	 * 	de atualização de versões.
	 * @throws <code>IOException</code> Quando houver problemas na leitura
	 *  do arquivo <code>comandoBackup.dat</code>.
	 * @throws <code>ExcecaoObjetoInexistente</code> Quando a leitura do arquivo
	 * <code>comandoBackup.dat</code> não obtiver o conteúdo esperado.
	 */
	private String obterLinhaComandoBackup()
		throws IOException, ExcecaoObjetoInexistente
	{
		CSIDebug.println("** AplicadorPatchesPadrao: obterLinhaComandoBackup(): inicio");
		String retorno = COMANDO_BACKUP;
		File comBackup = new File(nomeArqComandoBackup);
		if (comBackup.exists())
		{
			try
			{
				retorno = LeitorConfiguracoesAtualizacao.lerPrimeiraLinhaDoArquivo(nomeArqComandoBackup).trim();
			}
			// falha de leitura no leitor especializado
			catch(IOException e)
			{
				throw new IOException("EXC094;" + NOME_ARQ_COMANDO_BACKUP);
			}
			catch(ExcecaoObjetoInexistente eoi)
			{
				// não achou o comando de backup
				throw new ExcecaoObjetoInexistente("EXC095;" + NOME_ARQ_COMANDO_BACKUP, eoi);
			}
		}
		CSIDebug.println("** AplicadorPatchesPadrao: obterLinhaComandoBackup(): fim");
		return retorno;
	}
	/**
	 * Corrige nomes de diretórios, alterando para o padrão do sistema tanto para
	 * Win32 como Lnx32. 
	 * @throws ExcecaoDiretorioInvalido Para o caso em que algum nome de diretório
	 * é inválido.
	 */
	private void corrigirNomesDiretoriosArgsBatch()
		throws ExcecaoDiretorioInvalido
	{
		CSIDebug.println("** AplicadorPatchesPadrao: corrigirNomesDiretoriosArgsBatch(): inicio");
		if (argumentosBatch != null)
		{
			int max = argumentosBatch.length, i;
			for (i = 0; i < max; i++)
			{
				if (argumentosBatch[i] == null || argumentosBatch[i].trim().equals(""))
					throw new ExcecaoDiretorioInvalido("EXC074");
				else
				{
					File arq = new File(argumentosBatch[i]);
					if (arq.isDirectory())
					{
						try
						{
							argumentosBatch[i] = 
								UtilitarioDiretorios.padronizarArquivoLocal(argumentosBatch[i]);
							CSIDebug.println("** AplicadorPatchesPadrao: corrigirNomesDiretoriosArgsBatch(): "
								+ "argumentosBatch[i] -> " + argumentosBatch[i]);
						}
						catch (ExcecaoArquivoInvalido eai)
						{
							throw new ExcecaoDiretorioInvalido(eai.getMessage());
						}
					}		
				}
			}
		}
		CSIDebug.println("** AplicadorPatchesPadrao: corrigirNomesDiretoriosArgsBatch(): fim");
	}
	/**
	 * Carrega os nomes completos de arquivos de <i>log</i> correspondentes a saída padrão e  
	 * erros.
	 * @throws <code>ExcecaoArquivoInvalido</code>		If the pathname argument 
	 *  is <code>null</code>.
	 */
	private void carregarNomesArqsLog()
		throws ExcecaoArquivoInvalido
	{
		CSIDebug.println("** AplicadorPatchesPadrao: carregarNomesArqsLog(): inicio");
		nomeArqLogErros = UtilitarioDiretorios.padronizarArquivoLocal
			(constantes.getTemplateNomeArqLogErros());
		nomeArqLogSaidaPadrao = UtilitarioDiretorios.padronizarArquivoLocal
			(constantes.getTemplateNomeArqSaidaPadrao());
		String suf = sufixoArquivosLog + ".log";
		CSIDebug.println("** AplicadorPatchesPadrao: carregarNomesArqsLog(): suf -> " + suf);
		nomeArqSaidaBackup = nomeArqLogSaidaPadrao + "Backup_" + suf;
		nomeArqErroBackup = nomeArqLogErros + "Backup_" + suf;
		CSIDebug.println("** AplicadorPatchesPadrao: carregarNomesArqsLog(): fim");
	}
	/**
	 * Remove todos os arquivos de um diretório.
	 * @param diretorio O diretório (<code>File</code>) a ser removido os arquivos.
	 * @throws ExcecaoDiretorioInvalido Quando o diretório não estiver corretamente
	 * especificado ou não existir.
	 */
	public static void limparDiretorio(File diretorio)
		throws ExcecaoDiretorioInvalido, ExcecaoRemocaoArquivo
	{
		CSIDebug.println("** AplicadorPatchesPadrao: limparDiretorio(): inicio");
		if (diretorio == null)
			throw new ExcecaoDiretorioInvalido("EXC048;" + diretorio);
		if (!diretorio.exists() || !diretorio.isDirectory())
			throw new ExcecaoDiretorioInvalido("EXC041");
		File[] arqs = diretorio.listFiles();
		int max = arqs.length;
		boolean removido = false;
		for (int i = 0; i < max; i++)
		{
			// caso em que o item deste diretório é um outro diretório: trata-o
			if (arqs[i].isDirectory())
				limparDiretorio(arqs[i]);
			removido = arqs[i].delete();
			if (!removido)
				throw new ExcecaoRemocaoArquivo("EXC042;" + diretorio.getAbsolutePath() + 
					";" + arqs[i].getAbsolutePath());
		}
		CSIDebug.println("** AplicadorPatchesPadrao: limparDiretorio(): fim");
	}
	/**
	 * Realiza (<i>construtor</i>) um aplicador de patches de <i>estilo CSI</i>
	 * com parâmetros associados com o sistema <i>Plus2K</i> e de acordo com a
	 * infraestrutura de atualização de versão desenvolvido.<br>
	 * <b>Atenção</b>: não foi prevista obtenção de <i>lock</i>.
	 * 
	 * @param nomesArqs Iterador para os arquivos de atualização 
	 * (objetos <code>ArquivoAtualizacao</code>).
	 *
	 * @param dirDownload O diretório de <i>download</i> onde estarão os
	 * arquivos de atualização.
	 * 
	 * @param dirTrabalho O diretório de trabalho atual: onde os arquivos 
	 * descompactados serão colocados e a lista de arquivos atualizados.
	 * 
	 * @param dirRaiz O diretório raiz do sistema operacional no qual a
	 * aplicação está sendo trabalhada.
	 * 
	 * @param argsBatch Os argumentos passados para o batch associado ao <i>patch</i>.
	 * 
	 * @param infoLog Gerente de <i>logging</i> para trilha de ações do usuário.
	 * 
	 * @param sufixoArquivos Sufixo para formar o nome dos arquivos de <i>log</i> 
	 * do atualizador de versão.
	 * 
	 * @param preservaBackup Indicador se o diretório de <i>backup</i> deve ser
	 * 	preservado ou não.
	 * 
	 * @throws ExcecaoConstanteInexistente Caso uma constante não exista no 
	 * arquivo de propriedades.
	 * 
	 * @throws ExcecaoDiretorioInvalido No caso de algum dos diretórios 
	 * <code>dirDownload</code> e <code>dirTrabalho</code> ser <code>null</code>
	 * ou inválidos.
	 * 
	 * @throws ExcecaoArquivoInvalido No caso de o arquivo passado como 
	 * parâmetro ser inválido.
	 * 
	 * @see ConstantesAtualizadorVersao
	 *
	 * @see Iterator
	 * 
	 * @see BatchRunner
	 * 
	 */ 		
	public AplicadorPatchesPadrao(Iterator nomesArqs, String dirDownload, String dirTrabalho, 
		String dirRaiz, String[] argsBatch, String infoLog, String sufixoArquivos, boolean preservaBackup)
		throws ExcecaoConstanteInexistente, ExcecaoDiretorioInvalido, ExcecaoArquivoInvalido
	{
		if (nomesArqs == null || !nomesArqs.hasNext())
			throw new ExcecaoDiretorioInvalido("EXC032");
		if (dirDownload == null || dirDownload.equals(""))
			throw new ExcecaoDiretorioInvalido("EXC090");
		if (dirTrabalho == null || dirTrabalho.equals(""))
			throw new ExcecaoDiretorioInvalido("EXC033");
		if (dirRaiz == null || dirRaiz.trim().length() == 0)
			throw new ExcecaoDiretorioInvalido("EXC099");
		diretorioTrabalho = UtilitarioDiretorios.padronizarDiretorioLocal(dirTrabalho);
		diretorioDownload = UtilitarioDiretorios.padronizarDiretorioLocal(dirDownload);
		diretorioRaiz = UtilitarioDiretorios.padronizarDiretorioLocal(dirRaiz);
		constantes = ConstantesAtualizadorVersao.obterInstancia();
		nomesArquivos = nomesArqs;
		argumentosBatch = argsBatch;
		CSIDebug.println("** AplicadorPatchesPadrao: construtor(): argumentos batch -> " + argsBatch);
		this.infoLog = infoLog;
		sufixoArquivosLog = sufixoArquivos;
		CSIDebug.println("** AplicadorPatchesPadrao: construtor(): suf arq log-> " + sufixoArquivosLog);
		batchDescompactacao = constantes.getBatchDescompactacao();
		Arrays.sort(CORINGAS); // ordena a lista de coringas
		carregarNomesArqsLog();
		listaArqsAlterados = constantes.getListaArqsAlterados();
		nomeArqBatchBackup = constantes.getBatchBackup();
		dirTemporarioBackup = constantes.getDirTemporarioBackup();
		dirTemporarioBackup = UtilitarioDiretorios.padronizarDiretorioLocal(
			dirTemporarioBackup + sufixoArquivos);
		diretorioLocalOS = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirLocalSO());
		nomeArqComandoBackup = diretorioLocalOS + NOME_ARQ_COMANDO_BACKUP;
		corrigirNomesDiretoriosArgsBatch();
		this.preservaBackup = preservaBackup;
	}
	
	/**
	 * Realiza (<i>construtor</i>) um aplicador de patches de <i>estilo CSI</i>
	 * com parâmetros associados com o sistema <i>Plus2K</i> e de acordo com a
	 * infraestrutura de atualização de versão desenvolvido.<br>
	 * <b>Atenção</b>: não foi prevista obtenção de <i>lock</i>.
	 * 
	 * @param nomesArqs Iterador para os arquivos de atualização 
	 * (objetos <code>ArquivoAtualizacao</code>).
	 *
	 * @param dirDownload O diretório de <i>download</i> onde estarão os
	 * arquivos de atualização.
	 * 
	 * @param dirTrabalho O diretório de trabalho atual: onde os arquivos 
	 * descompactados serão colocados e a lista de arquivos atualizados.
	 * 
	 * @param dirRaiz O diretório raiz do sistema operacional no qual a
	 * aplicação está sendo trabalhada.
	 * 
	 * @param argsBatch Os argumentos passados para o batch associado ao <i>patch</i>.
	 * 
	 * @param infoLog Gerente de <i>logging</i> para trilha de ações do usuário.
	 * 
	 * @param sufixoArquivos Sufixo para formar o nome dos arquivos de <i>log</i> 
	 * do atualizador de versão.
	 * 
	 * @param preservaBackup Indicador se o diretório de <i>backup</i> deve ser
	 * 	preservado ou não.
	 * 
	 * @param subDir Adicional que se junta ao nome do diretório temporário de <i>backup</i>.
	 * 
	 * @throws ExcecaoConstanteInexistente Caso uma constante não exista no 
	 * arquivo de propriedades.
	 * 
	 * @throws ExcecaoDiretorioInvalido No caso de algum dos diretórios 
	 * <code>dirDownload</code> e <code>dirTrabalho</code> ser <code>null</code>
	 * ou inválidos.
	 * 
	 * @throws ExcecaoArquivoInvalido No caso de o arquivo passado como 
	 * parâmetro ser inválido.
	 * 
	 * @see ConstantesAtualizadorVersao
	 *
	 * @see Iterator
	 * 
	 * @see BatchRunner
	 * 
	 */
	public AplicadorPatchesPadrao(Iterator nomesArqs, String dirDownload, String dirTrabalho, 
		String dirRaiz, String[] argsBatch, String infoLog, String sufixoArquivos, boolean preservaBackup,
		String subDir)
		throws ExcecaoConstanteInexistente, ExcecaoDiretorioInvalido, ExcecaoArquivoInvalido
	{
		// chama o construtor principal
		this(nomesArqs, dirDownload, dirTrabalho, dirRaiz, argsBatch, infoLog, sufixoArquivos, preservaBackup);
		if (!subDir.equals(""))
			dirTemporarioBackup = UtilitarioDiretorios.padronizarDiretorioLocal(dirTemporarioBackup + subDir);
	}

	/**
	 * Aplica o patch: descompacta os arquivos, realiza o <i>backup</i> e executa o
	 * batch, restaurando o <i>backup</i> em caso de erro na execução.
	 * <b>Atenção</b>: este método não realiza a obtenção do <i>lock</i>.
	 * @throws ExcecaoAplicacaoPatch For the case at least one of the items
	 * 	in the list of updated files is invalid;
	 * 	<i>there is no valid ZIP file in the list of updated files</i> (in case
	 * 	the list of updated files does not contain any ZIP file);
	 * 	<i>an invalid item (not a ZIP file) was found</i> (when the list of
	 * 	updated files contains one or more ZIP files and at least one item is
	 * 	not a ZIP file);
	 *  <i>there are two or more BAT files in the list of updated files, only
	 * 	one is allowed</i>
	 */
	public void aplicarPatch()
		throws ExcecaoAplicacaoPatch
	{
		CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): inicio");
		Vector arquivosCompactados = new Vector();
		String batchFile = null;
		Object tmp;
		while (nomesArquivos.hasNext())
		{
			tmp = nomesArquivos.next();
			if (!(tmp instanceof ArquivoAtualizacao))
				throw new ExcecaoAplicacaoPatch("EXC034");
			String tmpStr = "";
			try {
				tmpStr = ((ArquivoAtualizacao)tmp).get(0);
			} catch (ExcecaoPropriedadeArquivoInvalida epai) {
				throw new ExcecaoAplicacaoPatch(epai.getMessage());
			}
			// remove o caminho relativo ao arquivo
			int i = 0;
			if ((i = tmpStr.lastIndexOf("/")) != -1)
				tmpStr = tmpStr.substring(i + 1, tmpStr.length());
			if ((tmpStr.toLowerCase().endsWith(".bat") || 
				tmpStr.toLowerCase().endsWith(".exe")) && batchFile == null)
				batchFile = tmpStr;
			else
			if (tmpStr.toLowerCase().endsWith(".zip") || 
				tmpStr.toLowerCase().endsWith(".jar") ||
				tmpStr.toLowerCase().endsWith(".rar"))
				arquivosCompactados.add(tmpStr);
			else
				throw new ExcecaoAplicacaoPatch("EXC035");
		}
		try
		{
			try
			{
				LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG037"), false);
			}
			catch(ExcecaoObjetoInexistente eoi) {}
			CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): descompactando arquivo");
			descompactarArquivos(arquivosCompactados);
			try
			{
				LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG038"), false);
			}
			catch(ExcecaoObjetoInexistente eoi) {}
			CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): realizando backup");
			realizarBackup();
		}
		catch(Exception e)
		{
			throw new ExcecaoAplicacaoPatch(e.getMessage());
		}
		try
		{
			try
			{
				LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG039"), false);
			}
			catch(ExcecaoObjetoInexistente eoi) {}
			CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): executando batch -> " + batchFile);
			rodarBatch(batchFile);
		}
		catch (Exception e)
		{
			CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): erro na execucao do batch - "
				+ e.getMessage());
			CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): restaurando estado");
			try
			{
				restaurarEstadoOriginal();
				CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): remove dir. backup? -> "
					+ preservaBackup);
				if (!preservaBackup)
					removerDiretorioTemporario();
				throw new ExcecaoAplicacaoPatch(e.getMessage());
			}
			catch(IOException ioe)
			{
				throw new ExcecaoAplicacaoPatch(ioe.getMessage());
			}
		}
		// terminada a aplicacao: se indicado, o diretorio de backup deve ser removido
		try
		{
			CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): remove dir. backup? -> "
				+ preservaBackup);
			if (!preservaBackup)
				removerDiretorioTemporario();	
		}
		catch(IOException ioe)
		{
			throw new ExcecaoAplicacaoPatch(ioe.getMessage());
		}
		CSIDebug.println("** AplicadorPatchesPadrao: aplicarPatch(): fim");
	}
	
	/**
	 * Descompacta os arquivos indicados pelo nome dos vários arquivos compactados, 
	 * relativos ao diretório de <i>download</i>, no diretório de trabalho.
	 * @param arquivosAtualizacao A lista de nomes dos arquivos compactados.
	 * @throws ExcecaoArquivoAtualizacaoInvalido For the case invalid file name(s)
	 * 	was passed.
	 * @throws IOException For the case something occurred during the uncompressing
	 * 	procedure.
	 */ 
	private void descompactarArquivos(Vector arquivosAtualizacao)
		throws IOException, ExcecaoArquivoAtualizacaoInvalido
	{
		CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): inicio");
		if (arquivosAtualizacao == null || arquivosAtualizacao.isEmpty())
			throw new ExcecaoArquivoAtualizacaoInvalido("EXC040");
		String arqAtualizacao = "";
		Iterator arqs = arquivosAtualizacao.iterator();
		String batchDescompactaArq;
		String infoErros = sufixoArquivosLog + ".log";
		while (arqs.hasNext())
		{
			arqAtualizacao = (String)arqs.next();
			CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): arquivo compactado -> " + 
				arqAtualizacao);
			// compoe o nome do arquivo relativo ao diretorio de atualizacao: a propriedade
			// de diretorio de atualizacao nunca sera nulo ou vazio: teste realizado no construtor
			if (!UtilitarioDiretorios.eAbsoluto(new File(arqAtualizacao)))
				arqAtualizacao = diretorioDownload + arqAtualizacao ;
			CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): arqZip -> " + arqAtualizacao);
			batchDescompactaArq = UtilitarioDiretorios.selectOSDependentBatch
				(batchDescompactacao, diretorioLocalOS);
			CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): batch descompactacao -> " + 
				batchDescompactaArq);
			CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): dirTrabalho -> " + 
				diretorioTrabalho);
			// cria o diretorio de trabalho caso ele nao exista
			File dirTrabalho = new File(diretorioTrabalho);
			if(!dirTrabalho.exists())
			{
				if (!dirTrabalho.mkdirs())
				{
					CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): dirTrabalho nao existe");
					throw new IOException("EXC112;" + arqAtualizacao + ";" + diretorioTrabalho);
				}
			}
			File arqTrabalho = new File(arqAtualizacao);
			if (!arqTrabalho.exists())
			{
				CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): arquivo a ser descompactado nao existe");
				throw new IOException("EXC002;" + arqAtualizacao);
			}
			try 
			{
				FormatoCompressao f = FachadaCompressao.getFormatoCompressao(arqAtualizacao);
				f.setDiretorioDescompactacao(diretorioTrabalho);
				f.descompacta();
			} catch (ExcecaoLocal el) {
				el.printStackTrace();
				throw new IOException("EXC036;" + arqAtualizacao + ";" + diretorioTrabalho);
			}
		}
		CSIDebug.println("** AplicadorPatchesPadrao: descompactarArquivos(): fim");
	}
	/**
	 * Gera os batches usados para <i>backup</i> dos arquivos atualizados por uma
	 * versão do sistema e o batch usado para restauração dos arquivos atualizados
	 * por uma versão do sistema a partir do <i>backup</i>.
	 * @param linha A linha de comando usada pelo <i>backup</i> atual do sistema.
	 * @throws IOException Se ocorrer algum erro de leitura/gravação.
	 */
	private void gerarBatchesBackup(String linha)
		throws IOException
	{
		CSIDebug.println("** AplicadorPatchesPadrao: gerarBatchesBackup(): inicio");
		if (linha == null || linha.trim().length() == 0)
			throw new IOException("EXC096");
		String[] nomesArqsAlterados = obterListaArquivosAlterados();
		
		// arquivos do comando de backup
		String arqBackup = dirTemporarioBackup + nomeArqBatchBackup;
		String arqRestaura = dirTemporarioBackup + PREFIXO_RESTAURACAO_ARQUIVOS_BACKUP +
			nomeArqBatchBackup;
		
		// escritores de arquivos
		FileWriter fwBackup = new FileWriter(arqBackup);
		FileWriter fwRestaura = new FileWriter(arqRestaura);
		String nomeArq, arquivoOriginal, dirOriginal, arquivoBackup, dirBackup, comandoBackup, 
			comandoRestaura;
		File arqOriginal, f;
		boolean hasWildcards;
		int max = nomesArqsAlterados.length, pos1, pos2;
		for (int i = 0; i < max; i++)
		{
			nomeArq = nomesArqsAlterados[i];
			// nome relativo ao diretorio original do arquivo
			arquivoOriginal = diretorioRaiz + nomeArq;
			// diretório original
			dirOriginal = arquivoOriginal.substring(0, arquivoOriginal.lastIndexOf(File.separator));
			// nome relativo ao diretorio de backup do arquivo
			arquivoBackup = dirTemporarioBackup + nomeArq;
			// diretório de backup
			dirBackup = arquivoBackup.substring(0, arquivoBackup.lastIndexOf(File.separator));
			arqOriginal = new File(arquivoOriginal);
			hasWildcards = temCoringas(arqOriginal.getName().trim());
			// faz o backup apenas se o arquivo existe no diretorio original ou, se nele há coringa(s),
			// se o diretório do arquivo existir
			if (arqOriginal.exists() ||	(hasWildcards && new File(dirOriginal).exists()))
			{
				if (arquivoBackup.lastIndexOf(File.separator) != -1)
				{
					f = new File(dirBackup);
					if (!f.exists())
					{
						if (!f.mkdirs())
							throw new IOException("EXC100");
					}
				}
				// monta os comandos regulares para backup e restauração
				pos1 = linha.indexOf("%1");
				pos2 = linha.indexOf("%2");
				comandoBackup = linha.substring(0,  pos1) + arquivoOriginal + 
					linha.substring(pos1 + 2, pos2) + dirBackup + File.separator + "\r\n";
				comandoRestaura = linha.substring(0,  pos1) + arquivoBackup + 
					linha.substring(pos1 + 2, pos2) + dirOriginal + File.separator + "\r\n";

				// grava nos arquivos de comando dos batches
				fwBackup.write(comandoBackup);
				fwBackup.flush();
				fwRestaura.write(comandoRestaura);
				fwRestaura.flush();
			}
		}
		fwBackup.close();
		fwRestaura.close();
		// os batches sao executados logo em seguida; fora do Windows precisam da permissao de execucao
		new File(arqBackup).setExecutable(true);
		new File(arqRestaura).setExecutable(true);
		CSIDebug.println("** AplicadorPatchesPadrao: gerarBatchesBackup(): fim");
	}
	/**
	 * Rotina de teste.
	 */
	public static void main(String[] args) 
	{
		try
		{
			System.out.println("TESTES DO APLICADOR DE PATCH: INICIO");
			System.out.println("\n--> Teste1: todos os parametros nulos");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(null, "",
					"", "", null, "", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			Vector v = new Vector();
			v.add("teste1.zip");
			System.out.println("\n--> Teste2: 1o. parametro nao nulo");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(), "",
					"", "", null, "", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			ArquivoAtualizacao aa = new ArquivoAtualizacao("teste2.zip");
			v = new Vector();
			v.add(aa);
			System.out.println("\n--> Teste3: um dos itens da lista de arquivos nao eh valido");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "", "", null, "", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste4: todos os itens da lista de arquivos sao validos");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"", null, "", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste5: 1o., 2o., 3o. e 4o. parametros nao nulos");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"\\p2k", null, "", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste6: 1o., 2o., 3o. 4o. e 5o. parametros nao nulos");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"\\p2k", new String[0], "", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste7: 1o., 2o., 3o., 4o., 5o. e 6o. parametros nao nulos");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"\\p2k", new String[0], "teste", "", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste8: 1o., 2o., 3o. e 4o., 5o., 6o. e 7o. parametros nao nulos");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"\\p2k", new String[0], "teste", ".log", true);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste9: 1o., 2o., 3o. e 4o., 5o., 6o. e 7o. parametros nao nulos, " + 
				"bool = null");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"\\p2k", new String[0], "teste", ".log", false);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.out.println("\n--> Teste10: 1o., 2o., 3o. e 4o., 5o., 6o. e 7o. parametros nao nulos, " + 
				"bool = false");
			try
			{
				AplicadorPatchesPadrao a = new AplicadorPatchesPadrao(v.iterator(),
					"\\p2k\\atualizadorVersao\\download\\", "\\p2k\\atualizadorVersao\\work\\", 
					"\\p2k", new String[0], "teste", ".log", false);
				a.aplicarPatch();
			}
			catch(Exception e)
			{
				System.out.println(MapeadorDeExcecoes.gerarMensagem(e));
			}
			System.exit(0);
			System.out.println("TESTES DO APLICADOR DE PATCH: FIM");
		}
		catch(Exception t)
		{
			System.out.println(MapeadorDeExcecoes.gerarMensagem(t));
			System.exit(0);
		}
	}
	/**
	 * Retorna o nome dos arquivos que foram listados em um arquivo com todos os arquivos
	 * alterados por esta atualização de versão.
	 * @return A lista de arquivos alterados por uma atualização de versão.
	 * @throws IOException Quando houver problema de leitura deste arquivo.
	 */
	private String[] obterListaArquivosAlterados()
		throws IOException
	{
		CSIDebug.println("** AplicadorPatchesPadrao: obterListaArquivosAlterados(): inicio");
		String[] retorno = null;
		FileReader fr = null;
		LineNumberReader lnr = null;
		Vector nomesArqs = new Vector();
		String nomeArqLista = diretorioTrabalho + listaArqsAlterados;
		CSIDebug.println("** AplicadorPatchesPadrao: obterListaArquivosAlterados(): nomeArqLista -> " + 
			nomeArqLista);
		try
		{
			fr = new FileReader(nomeArqLista);
			lnr = new LineNumberReader(fr);
			String linha = lnr.readLine();
			int numLinha = 0, pos;
			String tmpStr;
			while (linha != null)
			{
				CSIDebug.println("** AplicadorPatchesPadrao: obterListaArquivosAlterados(): linha -> " + linha);
				if (linha.trim().length() != 0 && linha.trim().charAt(0) != '#')
				{
					pos = linha.indexOf(File.separator);
					if (pos == -1)
						throw new IOException("EXC106;" + numLinha);
					tmpStr = linha.trim().substring(linha.indexOf(File.separator) + 
						File.separator.length());
					nomesArqs.add(tmpStr);
				}
				linha = lnr.readLine();
				numLinha++;
			}
			retorno = new String[nomesArqs.size()];
			nomesArqs.copyInto(retorno);
		}
		catch (FileNotFoundException e)
		{
			throw new IOException("EXC098;" + nomeArqLista);
		}
		catch (IOException e)
		{
			throw new IOException("EXC098;" + nomeArqLista);
		}
		if (lnr != null)
			lnr.close();
		if (fr != null)
			fr.close();
		CSIDebug.println("** AplicadorPatchesPadrao: obterListaArquivosAlterados(): fim");
		return retorno;
	}
	/**
	 * Realiza o <i>backup</i> dos arquivos contidos na versão corrente do sistema,
	 * arquivos estes que serão atualizados por uma outra versão do sistema, para
	 * o caso de ser necessário restaurar a versão corrente.
	 * O sistema do <i>backup</i> é realizado através da execução de um <i>batch</i>,
	 * dependente do sistema operacional, que contém os comandos para a cópia
	 * preservativa dos arquivos passíveis de serem atualizados por esta nova versão.
	 * @throws IOException Quando houver problemas de leitura/gravação ou alguma outra
	 * anormalidade não especificada relativa aos arquivos pedidos.
	 * @throws ExcecaoRemocaoArquivo Quando houver problemas na remoção dos arquivos
	 * pedidos.
	 * @throws ExcecaoObjetoInexistente Quando não houver um arquivo pedido.
	 * @throws ExcecaoDiretorioInvalido Quando houver um diretório inválido e/ou
	 * inexistente.
	 */
	private void realizarBackup()
		throws IOException, ExcecaoRemocaoArquivo, ExcecaoObjetoInexistente, ExcecaoDiretorioInvalido
	{
		CSIDebug.println("** AplicadorPatchesPadrao: realizarBackup(): inicio");
		String[] comando = new String[1];
		String linha = obterLinhaComandoBackup();
		CSIDebug.println("** AplicadorPatchesPadrao: realizarBackup(): comando -> " + linha);
		File dTemp = new File(dirTemporarioBackup);
		CSIDebug.println("** AplicadorPatchesPadrao: realizarBackup(): diretorio de backup -> " + 
			dirTemporarioBackup);
		if (!dTemp.exists())
		{	
			if (!dTemp.mkdirs())
			{
				CSIDebug.println("** AplicadorPatchesPadrao: realizarBackup(): diretorio de " + 
					"backup nao existe e nao consegui cria-lo");
				throw new IOException("EXC101;" + dirTemporarioBackup);
			}
		}
		// limpa o diretório de backup
		CSIDebug.println("** AplicadorPatchesPadrao: realizarBackup(): diretorio de " + 
			"backup ja existe, vou limpa-lo...");
		UtilitarioDiretorios.limparDiretorio(dTemp);
		gerarBatchesBackup(linha);
		
		// executa o batch de backup
		BatchRunner batch = new BatchRunner(nomeArqSaidaBackup, nomeArqErroBackup , infoLog);
		comando[0] = dirTemporarioBackup + nomeArqBatchBackup;
		if (!batch.rodarBatch(comando))
			throw new IOException("EXC124;" + comando[0]);
		CSIDebug.println("** AplicadorPatchesPadrao: realizarBackup(): fim");
	}
	/**
	 * Executa o <i>script batch</i> dependente de sistema operacional indicado pelo
	 * arquivo de atualização de versão.
	 * @param arquivoBatch O nome do arquivo <i>batch</i> <i>dependente do sistema 
	 * 	operacional</i> corrente que foi passado no pacote de atualização de versão,
	 * 	relativo ao diretório de <i>download</i>.
	 */
	private void rodarBatch(String arquivoBatch)
		throws IOException, ExcecaoObjetoInexistente
	{
		CSIDebug.println("** AplicadorPatchesPadrao: rodarBatch(): inicio");
		if (arquivoBatch == null || arquivoBatch.trim().length() == 0)
			throw new IOException("EXC105");
		String comando = diretorioDownload + arquivoBatch;
		CSIDebug.println("** AplicadorPatchesPadrao: rodarBatch(): comando -> " + comando);
		File arqBatch = new File(comando);
		if (!arqBatch.exists())
		{
			CSIDebug.println("** AplicadorPatchesPadrao: rodarBatch(): arquivo " + comando + 
				" nao existe");
			throw new IOException("EXC002;" + arqBatch);
		}
		String suf = sufixoArquivosLog + ".log";
		CSIDebug.println("** AplicadorPatchesPadrao: rodarBatch(): arquivo de log -> " + suf);
		CSIDebug.println("** AplicadorPatchesPadrao: rodarBatch(): argumentos -> " + argumentosBatch);
		BatchRunner batch = new BatchRunner(nomeArqLogSaidaPadrao + suf, nomeArqLogErros + suf , infoLog);
		if (!batch.rodarBatch(comando, argumentosBatch))
			throw new IOException("EXC125;" + comando);
		CSIDebug.println("** AplicadorPatchesPadrao: rodarBatch(): fim");
	}
}
