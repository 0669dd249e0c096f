package com.fensaro.scm.tools;

import com.fensaro.scm.VMConstants;

import java.io.File;
import java.io.IOException;

/**
 * @see GetVSSElements#getLabeledVSSElements(String, String)
 * 
 * Esta classe aceita 3 parâmetros de chamada e em seguida executa getLabeledVSSElements(...),
 * executando o batch gerado. Após a execução, move o batch e o manifesto para a pasta 
 * especificada em VMConstants.
 *
 */
public class LabeledVSSGet {

	/*
	 * Modo de Uso: 	prompt> LabeledVSSGet < nomeProjeto > < labelProjeto > < patchname >  
	 * args[0] = nome do projeto, ou seja, nome da lib
	 * args[1] = nome do label do projeto
	 * args[2] = nome do patch
	*/
	
	public static void main(String[] args) {

		String nomeProjeto;
		String labelProjeto;
		String patchName;
		
		String retornoOperacao = "";
		
		// At least three arguments are required. Any extra arguments are ignored. With fewer than
		// three, the usage text is printed and nothing runs.
		if (args.length > 2){
		
			nomeProjeto = args[0];
			labelProjeto = args[1];
			patchName = args[2];
			
			// The patch name is stored in VMConstants before the batch is generated, so it is
			// already in place when getLabeledVSSElements runs.
			VMConstants.setBuildValue(patchName);
			
			
			retornoOperacao = GetVSSElements.getLabeledVSSElements (nomeProjeto, labelProjeto);
			
		} else {
			mostrarMensagemArgumentos();
			return;
		}
		
		String batchName = retornoOperacao;
		boolean flagExecucaoOK = true;
		
		//lets' exec it!
        try {
            System.out.println("Iniciando execução do batch.");
            // If the shell is "cmd" and the batch is "x.bat", the command is "cmd /C start /wait
            // /min cmd /C x.bat". "start /wait" makes the outer shell wait for the minimized
            // window, so waitFor returns only after the batch has ended.
            System.out.println( VMConstants.getShellName() + " /C start /wait /min " + VMConstants.getShellName() + " /C " + batchName );
            
            Process p = VMConstants.getRuntime().exec(
            							VMConstants.getShellName() + " /C start /wait /min " + VMConstants.getShellName() + " /C " + batchName);
            p.waitFor();
            // A nonzero exit code is only reported. It does not clear flagExecucaoOK, and the
            // files are still moved.
            if (p.exitValue() != 0) {
            	System.out.println("A execução automática do batch não foi correta.");
            }
            
        } catch (InterruptedException ie) {
        	// A failed launch or an interrupted wait clears the flag, but execution still goes on
        	// to move the files.
        	flagExecucaoOK = false;
            System.err.println(ie);
        } catch (IOException ioe) {
        	flagExecucaoOK = false;
            System.err.println(ioe);
        }
        
        /*
         * Move o arquivo batch para o diretório especificado em VMConstants
         */
        String toDirectory = VMConstants.getBatchFolderName();
        String manifestFileName = GetVSSElements.getManifestFileName();
        // The move runs in the shell, so relative names for the batch, the manifest and the target
        // folder are resolved against the process working directory.
        String moveCommandBatch = VMConstants.getShellName()+" /C start /wait /min "+VMConstants.getShellName()+" /C move "+batchName+" "+toDirectory;
        String moveCommandManifest = VMConstants.getShellName()+" /C start /wait /min "+VMConstants.getShellName()+" /C move "+manifestFileName+" "+toDirectory;
        File toDirectoryFile = new File( toDirectory );
        // mkdirs also returns false when the folder already exists, so this message can appear
        // even when the move succeeds.
        boolean mkDirsOK = toDirectoryFile.mkdirs();
        
        if ( !mkDirsOK )
        	System.err.println("Problema na criacao do diretorio para armazenamento dos Batchs");
        try {
            System.out.println("Movendo os arquivos de batch para o diretório especificado.");    
            System.out.println(moveCommandBatch);    
            
            //move the batch file
            Process p1 = VMConstants.getRuntime().exec(moveCommandBatch);
            p1.waitFor();
            System.out.println("Depois de mover arquivo de batch");
            if (p1.exitValue() != 0) {
            	System.out.println("O arquivo batch não foi corretamente movido para o diretório correto");
            }
            
            //move the manifest file
            System.out.println(moveCommandManifest);
            Process p2 = VMConstants.getRuntime().exec(moveCommandManifest);
            p2.waitFor();
            System.out.println("Depois de mover arquivo de manifesto");
            if (p2.exitValue() != 0) {
            	System.out.println("O arquivo de manifesto não foi corretamente movido para o diretório correto");
            }
          
            
        } catch (InterruptedException ie) {
        	flagExecucaoOK = false;
            System.err.println(ie);
        } catch (IOException ioe) {
        	flagExecucaoOK = false;
            System.err.println(ioe);
        }

        // The flag reflects only exceptions thrown while launching or waiting. Nonzero exit codes
        // do not affect it.
        if ( flagExecucaoOK ){
        	System.out.println("Execução do bat bem sucedida.");
        }else{
        	System.out.println("Erro na execução dos bats.");
        }

	}

	
	/**
	 * Mostra na tela o modo de execução desta classe, ou seja o formato dos argumentos 
	 * que devem ser passados para fazer a execução correta
	 */
	public static void mostrarMensagemArgumentos( ){
		
		System.out.println("args[0] = nome da lib");
		System.out.println("args[1] = nome do label");
		System.out.println("args[2] = nome do patch");

	}
	
	
	/**
	 * Cria o arquivo batch para execução do vssget para o label de projeto relativo
	 * ao conteúdo do projeto VSS inserido como parâmetro.
	 * 
	 * @param nomeProjeto	Nome do projeto, ou seja, nome da biblioteca no VSS
	 * @param labelProjeto	Nome do label, ou seja, qual label deve ser feito o get
	 * @return		Retorna o nome do arquivo bat de execução do VSSget
	 */
	public static String labeledVSSGet( String nomeProjeto, String labelProjeto ){
		
		// This only generates the batch. Unlike main, it neither runs it nor moves it and the
		// manifest.
		return GetVSSElements.getLabeledVSSElements (nomeProjeto, labelProjeto);
	}
	
}
