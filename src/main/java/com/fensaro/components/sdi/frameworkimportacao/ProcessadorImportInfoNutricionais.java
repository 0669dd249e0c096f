/*
 * Rebuilds a nutrition-information file into movInfNut.p2k, grouping consecutive "D2" lines of the
 * same product into one "DA" line. Each group holds the 8-character product code followed by the
 * 25-character slices of its lines, and is sent to StringUtil.completeStringCHAR with 660.
 * postProcessFile only copies the input to a dated name and returns that copy.
 */
package com.fensaro.components.sdi.frameworkimportacao;

import com.fensaro.info.datas.Data;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ProcessadorImportInfoNutricionais implements IntProcessingFramework
{
	private static final String ARQ_RESULT = new StringBuffer(".")
		.append(File.separator).append("integGESCOM")
		.append(File.separator).append("arqsGESCOM")
		.append(File.separator).append("movInfNut.p2k").toString();
	
	private static final String EOL = System.getProperty("line.separator");
	
	private static final String LINHA_TIPO_D2 = "D2";
	/**
	 * The product code sits at characters 2 to 9 (end index exclusive); the nutrition slice is 10
	 * to 34. Each "D2" line must therefore be at least 35 characters, or substring throws an
	 * exception these catch blocks do not handle.
	 */
	private static final int INICIO_COD_PRODUTO = 2;
	private static final int FIM_COD_PRODUTO = 10;
	
	private static final String CODIGO_OPERACAO_ALTERACAO = "A";
	
	private static final int INICIO_INFO_NUTRICIONAL = 10;
	private static final int FIM_INFO_NUTRICIONAL = 35;
	
	private static final int TAM_LINHA_ARQUIVO = 660;
	
	private static final String CAMPO_TIPIFICACAO = "D";
	
	public static void main(String[] args)
	{
		ProcessadorImportInfoNutricionais proc = new ProcessadorImportInfoNutricionais();
		proc.prepareFile("\\p2k\\bin\\integGESCOM\\arqsGESCOM\\MOVIFNT.010");
	}
	
	public File postProcessFile(String fileName)
	{
		File dest = new File(new StringBuffer(String.valueOf(fileName)).append("_").append(new Data().toString()).toString());
		try
		{
			ArquivoUtil.copiaArquivo(fileName, dest.getPath());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			CSIDebug.println(e);
		}
		return dest;
	}

	public File prepareFile(String fileName)
	{
		File retorno = new File(ARQ_RESULT);
		FileWriter fw = null;
		FileReader fr = null;
		String linha;
		try
		{
			fw = new FileWriter(ARQ_RESULT, false);
			fr = new FileReader(fileName);
			BufferedReader br = new BufferedReader(fr);
			//10084533AA0,060000000000 * |
			//10084533AB0,010000000000 * |
			//10084533AC0,010000000000 * |
			
//			DA10084533AA0,060000000000 * |
//		    AB0,010000000000 * |
//		    AC0,010000000000 * |
//		     |
//		    2DB3,440000000000 * |
//		    3DC0,000,000 ESS        *|
//		    3DC1,010,004 MON        *|
//		    3DC2,020,004 POL        *|
//		    3DC3,030 MG  VAI        *|
//		    3DC4,040 MG  FAT        *|
//		    3DC5,050 MG  COL        *|
			
			String codProdLinha;
			String codProdAnterior = "";
			String linhaConcatenada = "";
			// Lines not starting with "D2" are skipped. Products are grouped only while they are
			// adjacent, so a code that comes back later starts a separate line.
			while((linha = br.readLine()) != null)
			{
				if(linha.startsWith(LINHA_TIPO_D2))
				{
					codProdLinha = linha.substring(INICIO_COD_PRODUTO, FIM_COD_PRODUTO);
					CSIDebug.println("Produto = "+codProdLinha);
					// The first product starts the buffer with "DA" and its code, then falls into
					// the equal branch to append its first slice.
					if(codProdAnterior.equals(""))
					{
						codProdAnterior = codProdLinha;
						linhaConcatenada += ("DA"+codProdLinha);
					}
					if(codProdLinha.equals(codProdAnterior))
					{
						// Example: two lines D2 10084533 AA0,06... and D2 10084533 AB0,01... build
						// "DA10084533" plus both 25-character slices.
						linhaConcatenada += linha.substring(INICIO_INFO_NUTRICIONAL, FIM_INFO_NUTRICIONAL);
					}
					else
					{
						fw.write(new StringBuffer(StringUtil.completeStringCHAR(linhaConcatenada, TAM_LINHA_ARQUIVO)).append(EOL).toString());
						// substring(2, 35) takes the code and the first slice in one step,
						// starting the new product's buffer.
						linhaConcatenada = "DA"+linha.substring(INICIO_COD_PRODUTO, FIM_INFO_NUTRICIONAL);
						codProdAnterior = codProdLinha;
					}
				}
			}	
			// Flushes the last group. With no "D2" line at all, the empty buffer is still passed
			// to completeStringCHAR and written.
			fw.write(new StringBuffer(StringUtil.completeStringCHAR(linhaConcatenada, TAM_LINHA_ARQUIVO)).append(EOL).toString());
			
		}
		catch (FileNotFoundException e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(fr != null)
				{
					fr.close();
				}
				if(fw != null)
				{
					fw.close();
				}
			}
			catch (IOException e)
			{
				CSIDebug.println(e);
				e.printStackTrace();
			}
		}
		// The output file is returned even after an exception, so callers may get an empty or
		// partial file.
		return retorno;
	}
}
