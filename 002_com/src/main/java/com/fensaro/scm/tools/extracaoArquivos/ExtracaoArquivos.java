/*
 * Extracts files from VSS for a list of path and label pairs and returns version info for every
 * file found. For each node it clears the shared ProjectStructureInfo maps and asks GetVSSElements
 * to generate a batch. It appends that node's VSSVersionInfo entries to a static Vector, runs the
 * batch through the shell and waits for it, then moves the batch and manifest files into the batch
 * folder. The Vector is replaced at the start of each call, so it holds only the current call's
 * results.
 */
package com.fensaro.scm.tools.extracaoArquivos;

import com.fensaro.scm.ProjectStructureInfo;
import com.fensaro.scm.VMConstants;
import com.fensaro.scm.tools.GetVSSElements;
import com.fensaro.scm.vss.VSSVersionInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

public class ExtracaoArquivos
{

	/**
	 * Método responsável por extrair os arquivos do repositório VSS.
	 * 
	 * @param dataNode
	 *  @return VSSVersionInfo[] contendo informações sobre os arquivos extraídos.
	 */
	private static Vector vInfoArqExtraidosVector;
	public static VSSVersionInfo[] extraiArquivos(DataNode[] dataNode, String patchName)
	{
		
		// This is set once before the loop, so it applies to every node processed in this call.
		VMConstants.setBuildValue(patchName);
		
		// This reset runs once per call, while the two maps below are cleared once per node.
		ProjectStructureInfo.zeraSet();
		vInfoArqExtraidosVector = new Vector();
		for (int i = 0; i < dataNode.length ;i++)
		{
			
			// Both maps are emptied before each node's lookup, so nothing left from the previous
			// node remains in them.
			ProjectStructureInfo.getAllSubProjectsMap().clear();
			ProjectStructureInfo.getAllFilesMap().clear();
			
			// This call must come first in the loop: the version info array and manifest file name
			// are read from GetVSSElements after it returns.
			String batchName = GetVSSElements.getLabeledVSSElements(dataNode[i].getComletePath(),
																	dataNode[i].getLabel());
			
			VSSVersionInfo[] vInfoArray = GetVSSElements.getVSSVersionInfoArray();
			// Entries are appended in node order and duplicates are not removed. For example, 3
			// entries from the first node and 2 from the second give 5 in the result.
			Collection auxCollection = new Vector(Arrays.asList(vInfoArray));
			vInfoArqExtraidosVector.addAll(auxCollection);				
																	
				
			// Only an exception clears this flag. A nonzero exit value is printed but leaves the
			// flag true.
			boolean flagExecucaoOK = true;
			try
			{
				//--- Extração dos arquivos do VSS através da execução
				//--- do arquivo batch gerado.								
				System.out.println("Iniciando execução do batch.");				
				System.out.println(VMConstants.getShellName() + " /C start /wait /min " + VMConstants.getShellName() + " /C " + batchName);
				// The outer shell starts a minimized inner shell with start /wait, so waitFor
				// returns only after the batch itself has finished.
				Process p = VMConstants.getRuntime().exec(VMConstants.getShellName() + " /C start /wait /min " + VMConstants.getShellName() + " /C " + batchName);
				p.waitFor();
				
				if (p.exitValue() != 0)
				{
					System.out.println("A execução automática do batch não foi correta.");
				}
				
			} catch (InterruptedException ie)
			{
				flagExecucaoOK = false;
				System.err.println(ie);
			} catch (IOException ioe)
			{
				flagExecucaoOK = false;
				System.err.println(ioe);
			}
			
			//--- Moving arquivo batch e arquivo de manifesto para a pasta recem criada.
			String toDirectory = VMConstants.getBatchFolderName();			
			String manifestFileName = GetVSSElements.getManifestFileName();
			String moveCommandBatch = VMConstants.getShellName() + " /C start /wait /min " + VMConstants.getShellName() + " /C move " + batchName + " " + toDirectory;
			String moveCommandManifest = VMConstants.getShellName() + " /C start /wait /min " + VMConstants.getShellName() + " /C move " + manifestFileName + " " + toDirectory;
			
			//--- Criando o diretório de armazenamento dos batch.
			File toDirectoryFile = new File(toDirectory);
			// mkdirs also returns false when the folder already exists, so this message can appear
			// for later nodes while the moves still run.
			boolean mkDirsOK = toDirectoryFile.mkdirs();
			
			if (mkDirsOK==false)
			{
				System.err.println("Problema na criacao do diretorio para armazenamento dos Batchs");
			}
			
			try
			{
				System.out.println("Movendo os arquivos de batch para o diretório especificado.");
				System.out.println(moveCommandBatch);
				// The moves run even when the batch step failed or threw an exception.
				Process p1 = VMConstants.getRuntime().exec(moveCommandBatch);
				p1.waitFor();
				System.out.println("Depois de mover arquivo de batch");
				
				if (p1.exitValue() != 0)				
					System.out.println("O arquivo batch não foi corretamente movido para o diretório correto");
				
				System.out.println(moveCommandManifest);
				Process p2 = VMConstants.getRuntime().exec(moveCommandManifest);
				p2.waitFor();
				System.out.println("Depois de mover arquivo de manifesto");			
				
				if (p2.exitValue() != 0)
					System.out.println("O arquivo de manifesto não foi corretamente movido para o diretório correto");
				
			} catch (InterruptedException ie)
			{
				flagExecucaoOK = false;
				System.err.println(ie);
			} catch (IOException ioe)
			{
				flagExecucaoOK = false;
				System.err.println(ioe);
			}

			if (flagExecucaoOK)
			{
				System.out.println("Execução do bat bem sucedida.");
			} else
			{
				System.out.println("Erro na execução dos bats.");
			}
	
		}
		
		
		// An empty dataNode array skips the loop and yields a zero-length array.
		VSSVersionInfo[] vInfoArray = new VSSVersionInfo[vInfoArqExtraidosVector.size()];
		vInfoArqExtraidosVector.copyInto(vInfoArray);
		return vInfoArray;
	}

}
