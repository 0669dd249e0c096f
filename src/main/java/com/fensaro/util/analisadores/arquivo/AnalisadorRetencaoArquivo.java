/*
 * Deletes old or leftover files under a store's directory tree, using retention periods read from
 * ParametrosGerais. executarLimpezaArquivos is the only public entry point and runs six passes in
 * a fixed order. The four dated passes build a path from getDiretorioBaseLoja plus a subfolder and
 * hand it to excluirArquivos with a day count and an optional file-name prefix. The pdv\import
 * pass deletes every entry it finds without any age test. The TDM pass scans the configured base
 * directory itself for TDM*.txt.old files. Everything is static, and failed deletions are neither
 * reported nor retried.
 */
package com.fensaro.util.analisadores.arquivo;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/***
 * Analisador utilizado para excluir arquivos dos diretorios da loja
 * (sc_libera, bin, filetransfer\download, pdv\import e diretorio base).
 * A quantidade de dias de reten&ccedil;&atilde;o &eacute; parametrizada em ParametrosGerais.<br> 
 */
public class AnalisadorRetencaoArquivo 
{
	/**
	 * excluirArquivos uses these prefixes as name filters, so each pass in the shared bin folder
	 * removes only its own files; a null prefix lets every entry qualify.
	 */
	private static final String PREFIXO_P2K_SALDOS_CLIENTES = "p2k_saldos_clientes";
	private static final String PREFIXO_P2K_CLIENTES_CRED = "p2k_clientes_cred";
	/**
	 * Joined with the store code to form the per-store folder name under the base directory.
	 */
	private static final String PREFIXO_LOJA = "sp_lj";
	

	/***
	 * Executa a limpeza de todos os arquivos da loja
	 */
	public static void executarLimpezaArquivos(String codigoLoja)
	{
		// Nothing here catches runtime exceptions, so an unexpected error in one pass stops the
		// passes that follow it.
		excluirArquivosScLibera(codigoLoja);
		excluirArquivosP2KClientesCred(codigoLoja);
		excluirArquivosP2KSaldosClientes(codigoLoja);
		excluirArquivosFiletransferDownload(codigoLoja);
		excluirArquivosPDVImport(codigoLoja);
		excluirArquivosTDMOLD();
	}
	
	/***
	 * Método executado para excluir os arquivos de log do diretorio sc_libera.
	 * Arquivos mais antigos do que a quantidade de dias parametrizada serão excluidos.
	 * A quantidade de dias é parametrizada na variavel DIAS_RETENCAO_SCLIBERA.
	 */
	private static void excluirArquivosScLibera(String codigoLoja)
	{
		// Stays 0 when DIAS_RETENCAO_SCLIBERA is not defined at all. The fallback of 2 applies
		// only when the constant exists but cannot be read or parsed. With 0 days, the cutoff in
		// excluirArquivos is today's date.
		int diasSCLibera = 0;
		if(ParametrosGerais.existeConstante("DIAS_RETENCAO_SCLIBERA"))
		{ 
			try
			{
				// Integer.parseInt does not trim, so a value such as " 3" falls into the
				// NumberFormatException branch.
				diasSCLibera = Integer.parseInt(ParametrosGerais.getDescricao("DIAS_RETENCAO_SCLIBERA"));					
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosScLibera :: Parametro inexistente " +
					"DIAS_RETENCAO_SCLIBERA" + ". Assumindo o valor padrao.");
				diasSCLibera = 2;
			}
			catch(NumberFormatException e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosScLibera :: ERRO ao fazer o parse do parametro " +
					"DIAS_RETENCAO_SCLIBERA" + ". Assumindo o valor padrao.");
				diasSCLibera = 2;
			}
		}
		String caminhoArquivoScLibera = new StringBuffer()
			.append(getDiretorioBaseLoja(codigoLoja))
			.append("bin\\logTrace\\sc_libera\\").toString();
		
					
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosScLibera ")
			.append(":: caminho = ").append(caminhoArquivoScLibera).toString());
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosScLibera ")
			.append(":: dias retencao = ").append(diasSCLibera).toString());
					
		// With a null prefix, every entry in sc_libera that passes the date test is deleted,
		// subdirectories included.
		excluirArquivos(caminhoArquivoScLibera, diasSCLibera, null);
	}
	
	/***
	 * Método executado para excluir os arquivos p2k_clientes_cred do diretorio bin da loja.
	 * Arquivos mais antigos do que a quantidade de dias parametrizada serão excluidos.
	 * A quantidade de dias é parametrizada na variavel DIAS_RETENCAO_P2K_CLIENTES_CRED.
	 */
	private static void excluirArquivosP2KClientesCred(String codigoLoja)
	{
		// Same pattern as sc_libera, but the read or parse fallback is 1 day; an undefined
		// constant still leaves 0.
		int diasP2KClientesCred = 0;
		if(ParametrosGerais.existeConstante("DIAS_RETENCAO_P2K_CLIENTES_CRED"))
		{ 
			try
			{
				diasP2KClientesCred = Integer.parseInt(ParametrosGerais.getDescricao("DIAS_RETENCAO_P2K_CLIENTES_CRED"));					
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosP2KClientesCred :: Parametro inexistente " +
					"DIAS_RETENCAO_P2K_CLIENTES_CRED" + ". Assumindo o valor padrao.");
				diasP2KClientesCred = 1;
			}
			catch(NumberFormatException e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosP2KClientesCred :: ERRO ao fazer o parse do parametro " +
					"DIAS_RETENCAO_P2K_CLIENTES_CRED" + ". Assumindo o valor padrao.");
				diasP2KClientesCred = 1;
			}
		}
		String caminhoArquivoP2KClientesCred = new StringBuffer()
			.append(getDiretorioBaseLoja(codigoLoja))
			.append("bin\\").toString();
		
					
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosP2KClientesCred ")
			.append(":: caminho = ").append(caminhoArquivoP2KClientesCred).toString());
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosP2KClientesCred ")
			.append(":: dias retencao = ").append(diasP2KClientesCred).toString());			
		
		// bin also holds other files, so the prefix restricts deletion to regular files whose
		// names start with p2k_clientes_cred.
		excluirArquivos(caminhoArquivoP2KClientesCred, diasP2KClientesCred, PREFIXO_P2K_CLIENTES_CRED);
	}
	
	/***
	 * Método executado para excluir os arquivos p2k_saldos_clientes do diretorio bin da loja.
	 * Arquivos mais antigos do que a quantidade de dias parametrizada serão excluidos.
	 * A quantidade de dias é parametrizada na variavel DIAS_RETENCAO_P2K_SALDOS_CLIENTES.
	 */
	private static void excluirArquivosP2KSaldosClientes(String codigoLoja)
	{
		// 0 when the constant is undefined, 1 when it cannot be read or parsed.
		int diasP2KSaldosClientes = 0;
		if(ParametrosGerais.existeConstante("DIAS_RETENCAO_P2K_SALDOS_CLIENTES"))
		{ 
			try
			{
				diasP2KSaldosClientes = Integer.parseInt(ParametrosGerais.getDescricao("DIAS_RETENCAO_P2K_SALDOS_CLIENTES"));					
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosP2KSaldosClientes :: Parametro inexistente " +
					"DIAS_RETENCAO_P2K_SALDOS_CLIENTES" + ". Assumindo o valor padrao.");
				diasP2KSaldosClientes = 1;
			}
			catch(NumberFormatException e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosP2KSaldosClientes :: ERRO ao fazer o parse do parametro " +
					"DIAS_RETENCAO_P2K_SALDOS_CLIENTES" + ". Assumindo o valor padrao.");
				diasP2KSaldosClientes = 1;
			}
		}
		// Targets the same bin folder as the clientes_cred pass; only the prefix passed below
		// differs.
		String caminhoArquivoP2KSaldosClientes = new StringBuffer()
			.append(getDiretorioBaseLoja(codigoLoja))
			.append("bin\\").toString();
		
					
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosP2KSaldosClientes ")
			.append(":: caminho = ").append(caminhoArquivoP2KSaldosClientes).toString());
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosP2KSaldosClientes ")
			.append(":: dias retencao = ").append(diasP2KSaldosClientes).toString());			
		
		excluirArquivos(caminhoArquivoP2KSaldosClientes, diasP2KSaldosClientes, PREFIXO_P2K_SALDOS_CLIENTES);
	}
	

	/**
	 * Método executado para excluir os arquivos do diretorio filetransfer\download.
	 * Arquivos mais antigos do que a quantidade de dias parametrizada serão excluidos.
	 * A quantidade de dias é parametrizada na variavel DIAS_RETENCAO_FILETRANSFER_DOWNLOAD.
	 */
	private static void excluirArquivosFiletransferDownload(String codigoLoja)
	{
		// 0 when the constant is undefined, 1 when it cannot be read or parsed.
		int diasFiletransferDownload = 0;
		if(ParametrosGerais.existeConstante("DIAS_RETENCAO_FILETRANSFER_DOWNLOAD"))
		{ 
			try
			{
				diasFiletransferDownload = Integer.parseInt(ParametrosGerais.getDescricao("DIAS_RETENCAO_FILETRANSFER_DOWNLOAD"));					
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosFiletransferDownload :: Parametro inexistente " +
					"DIAS_RETENCAO_FILETRANSFER_DOWNLOAD" + ". Assumindo o valor padrao.");
				diasFiletransferDownload = 1;
			}
			catch(NumberFormatException e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosFiletransferDownload :: ERRO ao fazer o parse do parametro " +
					"DIAS_RETENCAO_FILETRANSFER_DOWNLOAD" + ". Assumindo o valor padrao.");
				diasFiletransferDownload = 1;
			}
		}
		String caminhoArquivoFiletransferDownload = new StringBuffer()
			.append(getDiretorioBaseLoja(codigoLoja))
			.append("filetransfer\\download\\").toString();
		
					
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosFiletransferDownload ")
			.append(":: caminho = ").append(caminhoArquivoFiletransferDownload).toString());
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosFiletransferDownload ")
			.append(":: dias retencao = ").append(diasFiletransferDownload).toString());			
		
		// No prefix filter, so anything in filetransfer\download that passes the date test is
		// removed.
		excluirArquivos(caminhoArquivoFiletransferDownload, diasFiletransferDownload, null);
	}
	
	/***
	 * Obtem o diretorio base da loja
	 */
	private static String getDiretorioBaseLoja(String codigoLoja) 
	{ 
		String diretorio = "";
		// Uses DIR_BASE_SP when the constant is defined, and otherwise the literal \p2ksp\.
		if(ParametrosGerais.existeConstante("DIR_BASE_SP"))
		{ 
			try
			{
				diretorio = ParametrosGerais.getDescricao("DIR_BASE_SP");					
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: getDiretorioBaseLoja :: Parametro inexistente " +
					"DIR_BASE_SP" + ". Assumindo o valor padrao.");
				diretorio = "\\p2ksp\\";
			}
			// Only the configured value is normalised, because the fallback literal already ends
			// in a backslash. Where File.separator is '/', a configured base ending in '\' still
			// gets '/' appended.
			if(!diretorio.endsWith(File.separator))
			{
				diretorio = new StringBuffer().append(diretorio).append(File.separator).toString();
			}
		}
		else  
		{
			diretorio = "\\p2ksp\\";
		}
		String codigoAux = "";
		// A null store code leaves the suffix empty, giving <base>sp_lj<separator> instead of
		// throwing.
		if(codigoLoja!=null) 
		{
			// The store code goes through StringUtil.completaString with width 4 and fill
			// character '0' before being appended after sp_lj.
			codigoAux = StringUtil.completaString(codigoLoja, 4, '0', true);
		}	
		return new StringBuffer().append(diretorio).append(PREFIXO_LOJA).append(codigoAux).append(File.separator).toString();
	}
	
	/***
	 * Verifica e deleta os arquivos do path informado
	 */
	private static void excluirArquivos(String path, int dias, String prefixoNomeArq) 
	{
		/* cria uma data com a quantidade de dias menos que a atual */
		Data dataComp = new Data();
		// Cutoff date is today minus dias. For example, dias = 2 on day 10 of a month gives day 8,
		// and dias = 0 keeps today.
		dataComp = dataComp.subtraiDias(dias);
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivos ")
				.append(":: data - dias retencao = ").append(dataComp.dataToString()).toString());

		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivos ")
					.append(":: caminho ").append(path).toString());
		// This is null when the folder is missing. File.listFiles also returns null when the path
		// is not a directory or cannot be read, and the check below covers both cases.
		File[] listaArquivosTemp = listaDiretorio(path);
		
		if (listaArquivosTemp != null && listaArquivosTemp.length > 0) 
		{
			for (int i = 0; i < listaArquivosTemp.length; i++) 
			{
				File arquivo = listaArquivosTemp[i];
				Data dataArq = new Data(arquivo.lastModified());
				// Time of day is ignored. An entry qualifies when dataComp.equalsSemHora or
				// dataComp.antesSemHora holds against its last-modified date. File.lastModified
				// yields 0 for entries it cannot read.
				if (dataComp.equalsSemHora(dataArq) || dataComp.antesSemHora(dataArq)) 
				{
					// With a prefix, isFile() excludes directories. Without one, directories are
					// attempted too, and File.delete succeeds only on empty ones.
					if(prefixoNomeArq==null || (arquivo.isFile() && arquivo.getName().startsWith(prefixoNomeArq))) 
					{
						// The boolean result is ignored, so a locked or protected file simply
						// stays until a later run.
						arquivo.delete();	
					}
				}
			}
		 }
	 }
	
		
	/**
	 * Método executado para excluir os arquivos do diretorio pdv\import.
	 * Todos os arquivos deste diretorio sao excluidos.
	 */
	private static void excluirArquivosPDVImport(String codigoLoja)
	{
		CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosPDVImport :: INICIO");
		String caminhoArquivoPDVImport = new StringBuffer()
			.append(getDiretorioBaseLoja(codigoLoja))
			.append("pdv\\import\\").toString();			
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosPDVImport ")
			.append(":: caminho = ").append(caminhoArquivoPDVImport).toString());
		File diretorio = new File(caminhoArquivoPDVImport);
		// No retention period applies here: if the folder exists, every entry in pdv\import is
		// deleted regardless of age or name.
		if(diretorio.exists()) 
		{
			File[] listaArquivos = diretorio.listFiles();
			if (listaArquivos != null && listaArquivos.length > 0) 
			{
				for (int i = 0; i < listaArquivos.length; i++) 
				{
					File arquivo = listaArquivos[i];
					// Non-empty subdirectories survive because File.delete does not recurse.
					arquivo.delete();
				}
			}
		}
	}
	
	/**
	 * Método executado para excluir os arquivos TDM*.txt.old do diretorio \p2ksp (ou do diretorio base configurado).
	 */
	private static void excluirArquivosTDMOLD()
	{
		CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosTDMOLD :: INICIO");
		String caminhoArquivo = new StringBuffer().append(".").append(File.separator).toString();
		// Unlike getDiretorioBaseLoja, this uses the base directory itself, with no store
		// subfolder and no trailing separator added; new File lists the folder either way.
		if(ParametrosGerais.existeConstante("DIR_BASE_SP"))
		{ 
			try
			{
				caminhoArquivo = ParametrosGerais.getDescricao("DIR_BASE_SP");					
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("AnalisadorRetencaoArquivo :: excluirArquivosTDMOLD :: Parametro inexistente " +
					"DIR_BASE_SP" + ". Assumindo o valor padrao.");
				caminhoArquivo = "\\p2ksp\\";
			}
		}
		else  
		{
			caminhoArquivo = "\\p2ksp\\";
		}
		
		CSIDebug.println(new StringBuffer().append("AnalisadorRetencaoArquivo :: excluirArquivosTDMOLD :: caminho = ")
			.append(caminhoArquivo).toString());
		
		File diretorio = new File(caminhoArquivo);
		if(diretorio.exists()) 
		{
			File[] listaArquivos = diretorio.listFiles();
			if (listaArquivos != null && listaArquivos.length > 0) 
			{
				for (int i = 0; i < listaArquivos.length; i++) 
				{
					File arquivo = listaArquivos[i];
					if(arquivo.isFile()) 
					{
						// The name test is case-sensitive and applies no age check, so every
						// regular file named TDM...txt.old at this level is removed.
						if(arquivo.getName().startsWith("TDM") && arquivo.getName().endsWith(".txt.old"))
						{
							arquivo.delete();
						}
					}
				}
			}
		}
	}
	
	
	private static File[] listaDiretorio(String dir) 
	{
		File diretorio = new File(dir);
		// Stays null for a missing folder rather than becoming an empty array; excluirArquivos
		// treats null and empty alike.
		File[] ret = null;
		if (diretorio.exists()) 
			ret = diretorio.listFiles();	
		return ret;
	}
	
	public static void main(String[] args) throws Exception
	{
	}
}
