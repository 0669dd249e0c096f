/*
 * Moves boleto files from the DIR_BACKUP_BOLETOS_IMPRESSOS directory into DIR_BACKUP_BOLETOS as an
 * AutoOpereable process, choosing files by last-modified date against the NUM_DIAS_BACKUP_BOLETO
 * day count. The constructor sets the program and process ids and decides whether processing is
 * enabled. When it is not enabled, executeTempProcess only writes a log line. Every step appends a
 * line to one shared StringBuffer, which getResultadoProcessamento returns. The buffer is never
 * cleared, so repeated runs accumulate in it.
 */
package com.fensaro.components.sc.processamentoAutomatico.boletos;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;

public class ProcessoBackupBoletos implements AutoOpereable
{
    private StringBuffer log = null;
    private String ID_PROGRAMA = "BACKUP_BOLETOS";
    private String ID_PROCESSO = "BACKUP_BOLETOS";
    private static String DESC_PROCESSO = "Processo de geração de arquivos de backup de boletos não resgatados.";
    private int ORDEM_PROCESSO = 0;

    private static String ENTER = System.getProperty("line.separator");
    private String EXTENSAO_BOLETO = "xml";
    private boolean indProcAutomatico = false;

    //construtores
    public ProcessoBackupBoletos(String id_programa,String id_process,String processoAutomatico)
    {
        log = new StringBuffer();
        ID_PROGRAMA = id_programa;
        ID_PROCESSO = id_process;

//INICIALIZA A CONFIGURACAO DE PROCESSAMENTOAUTOMATICO
        indProcAutomatico = false;
    	if (processoAutomatico != null)
		{
	        try{
            // Boolean.valueOf yields true only for the text "true" in any letter case, so any
            // other value leaves processing disabled. A null parameter skips this block and also
            // leaves it false.
            indProcAutomatico = Boolean.valueOf(processoAutomatico.trim()).booleanValue();
            addLog("indProcAutomatico = " + indProcAutomatico);
            CSIDebug.println("indProcAutomatico = " + indProcAutomatico);
        	}
			catch(Throwable e)
			{
				addLog("Parametro processoAutomatico invalido, considerado false.");
				CSIDebug.println("Parametro processoAutomatico invalido, considerado false.");
			}
		}


    }

    public void addLog(String linha)
    {
        log.append(linha);
        log.append(ENTER);
    }

    //mtodos publicos
    public void executeTempProcess(Object parametros) throws Exception
    {
		//ficam no diretorio DIR_BACKUP_BOLETOS
		//qtd de dias
		//NUM_DIAS_BACKUP_BOLETO

    if (indProcAutomatico)
    {
		String nomeOri= "";
		String nomeDes= "";
		
		if ( !ParametrosGerais.existeConstante("DIR_BACKUP_BOLETOS") )
		{
			addLog("Diretorio destino nao configurado.");
		}
		// Execution continues even when the constant is missing; only the log line above records
		// that.
		String dirDestino = ParametrosGerais.getDescricao("DIR_BACKUP_BOLETOS");
		
		String dirFonte = ParametrosGerais.getDescricao("DIR_BACKUP_BOLETOS_IMPRESSOS");
		
		// A trailing separator is appended so that file names can be joined by plain concatenation
		// below.
		if( !dirFonte.endsWith(File.separator) )
		{
			dirFonte = dirFonte + File.separator;
		}
		if( !dirDestino.endsWith(File.separator) )
		{
			dirDestino = dirDestino + File.separator;
		}
		
		addLog("Iniciando processo de backup de pedidos.");
		
		File diretorio = new File ( dirFonte );
		// File.listFiles returns null when the source is not a readable directory. The check
		// further down treats that the same as an empty directory.
		File [] arquivos = diretorio.listFiles();

		//deve existir o diretorio DIR_BACKUP_BOLETO
		//caso contrario, cria um. :)
		addLog("Diretorio fonte = "+ dirFonte);
		addLog("Diretorio destino = "+ dirDestino);
		File dirDest = new File( dirDestino );

		if( !dirDest.exists() || !dirDest.isDirectory() )
		{
			// mkdir creates only the last path element of the destination path.
			dirDest.mkdir();
		
			addLog("Diretorio destino criado = "+ dirDestino);
		}

		String paramDias = ParametrosGerais.getDescricao("NUM_DIAS_BACKUP_BOLETO");
        // A non-numeric day count makes parseInt throw NumberFormatException out of this method
        // before any file is moved.
        int qtdDias = Integer.parseInt( paramDias );

		if( arquivos != null && arquivos.length > 0 )
		{
			Data data = new Data();
			for(int i=0;i<arquivos.length;i++)
			{
				if( arquivos[i].isFile() )
				{
					addLog( "Vai copiar arquivo " + arquivos[i].getName() );
					Data dataArquivo = new Data(arquivos[i].lastModified());

						// A file is moved only when depois reports its last-modified Data,
						// advanced by qtdDias through somaDias, as after the Data built once
						// before the loop.
						if(dataArquivo.somaDias(qtdDias).depois(data))
						{
						    String nomeArq = arquivos[i].getName();

							    addLog("Vai copiar arquivo "+ nomeArq);
							    CSIDebug.println("ProcessoBackupPedidos:: executeTempProcess - vai copiar arquivo "+ nomeArq);
							
							nomeOri = dirFonte+nomeArq;
							nomeDes = dirDestino+nomeArq;
							long t1 = System.currentTimeMillis();
							ArquivoUtil.copiaArquivo(nomeOri, nomeDes, 2048);
							// Deleting the source after copying turns the copy into a move, so a
							// deleted file is not picked up again by the next run.
							arquivos[i].delete();
							long t2 = System.currentTimeMillis();
							addLog("Tempo da copia = "+((t2-t1)/1000.0));
						}
					}//if
				
			}//for
		}//if nao existem arquivos a serem copiados
		else
		{
			addLog(" Não existem arquivos a serem copiados.");
		}
    }//fim do processamento
    else
    {
        addLog("Nao executou o processo automatico.");
    }

        addLog("Fim do processo.");
     System.out.println("log->"+log);
     System.out.println("getResultadoProcessamento->"+getResultadoProcessamento());
    }

    public String getCodigoProgramaAssociado()
    {
        return ID_PROGRAMA;
    }

    public boolean getContinuaProgramaAposExcecao()
    {
        return false;
    }

    public String getDescProcesso()
    {
        return DESC_PROCESSO;
    }
    public String getId()
    {
        return ID_PROCESSO;
    }

    public IntParametrosProcesso getIntParametroProcesso()
    {
            return null;
    }

    public int getOrdem()
    {
        return ORDEM_PROCESSO;
    }

    public String getResultadoProcessamento()
    {
        return log.toString();
    }

    /**
     * Looks up the constant named by path and creates that directory with mkdirs, including any
     * parents, when it is absent. A missing constant or any other error is only printed, never
     * thrown.
     */
    void verificaDiretorio(String path)
    {
      try
      {
         String sdir = ParametrosGerais.getConstante(path).getDescricao();
         File dir = new File(sdir);
         if(!dir.exists())
         dir.mkdirs();
      }
      catch (ExcecaoObjetoInexistente e1)
      {
         e1.printStackTrace();
      }
      catch(Exception e)
      {
         CSIDebug.println("TratadorIntegracaoCadastro :: verificaDiretorio() :: ERRO NA CRIAÇÃO DE DIRETORIO "+e.getMessage());
         e.printStackTrace();
      }
    }
}
