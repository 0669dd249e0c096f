/*
 * Moves every regular file from a configured source directory into a backup directory, first for
 * orders and then for loan files, and records each step in an in-memory log. The loan step runs
 * only when both loan directory constants exist and are non-empty. The constructor decides whether
 * a run does anything, because executeTempProcess only works when processoAutomatico parses as
 * true. Each file is copied with ArquivoUtil.copiaArquivo and then deleted from the source. The
 * log buffer is shared by addLog, executeTempProcess and getResultadoProcessamento and is never
 * cleared, so the result text covers every call made since construction.
 */
package com.fensaro.components.sp.processamentoAutomatico.pedidos;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;

public class ProcessoBackupPedidos implements AutoOpereable 
{
  /**
   * Accumulates one entry per addLog call, each ending with ENTER; getResultadoProcessamento
   * returns its whole content.
   */
  private StringBuffer log = null;
  /**
   * Both identifiers start with this default, but the constructor always overwrites them with its
   * arguments.
   */
  private String ID_PROGRAMA = "BACKUP_PEDIDOS";
  private String ID_PROCESSO = "BACKUP_PEDIDOS";
  private static String DESC_PROCESSO = "Processo de geração de arquivos de backup de pedidos não resgatados.";
  /**
   * Fixed order value reported through getOrdem.
   */
  private int ORDEM_PROCESSO = 0;
  private static String ENTER = System.getProperty("line.separator");
  private String EXTENSAO_PEDIDO = "xml"; 
  private boolean indProcAutomatico = false;

  /**
   * When processoAutomatico is null the flag stays false and nothing is logged, so a later
   * executeTempProcess only logs that it did not run.
   */
  public ProcessoBackupPedidos(String id_programa, String id_process, String processoAutomatico) 
  {
    log = new StringBuffer();
    ID_PROGRAMA = id_programa;
    ID_PROCESSO = id_process;
    indProcAutomatico = false;

    if(processoAutomatico != null)
    {
      try 
      {
        // Boolean.valueOf yields true only for "true" in any letter case, so after trimming " TRUE
        // " enables the process while "1" or "sim" give false.
        indProcAutomatico = Boolean.valueOf(processoAutomatico.trim()).booleanValue();
        addLog("indProcAutomatico = " + indProcAutomatico);
                CSIDebug.println("indProcAutomatico = " + indProcAutomatico);
        
       } catch (Throwable e) 
       {
        addLog("Parametro processoAutomatico invalido, considerado false.");
        CSIDebug.println("Parametro processoAutomatico invalido, considerado false.");
       }
    }
  }

  /**
   * Appends the text followed by the platform line separator, so each call becomes exactly one
   * line of the result.
   */
  public void addLog(String linha) 
  {
    log.append(linha);
    log.append(ENTER);
  }

  /**
   * The parametros argument is not read; all directories come from ParametrosGerais constants.
   */
  public void executeTempProcess(Object parametros) throws Exception 
  {
    if (indProcAutomatico)
    {
      // A missing constant is only logged here and execution goes on to read the directories
      // below.
      if(!ParametrosGerais.existeConstante("DIR_PEDIDOS_EXTERNOS"))
      {
        addLog("Diretorio fonte nao configurado.");
      }

      if(!ParametrosGerais.existeConstante("DIR_BACKUP_PEDIDOS_EXTERNOS"))
      {
        addLog("Diretorio destino nao configurado.");
      }

      String dirFonte = ParametrosGerais.getDescricao("DIR_PEDIDOS_EXTERNOS");
      String dirDestino = ParametrosGerais.getDescricao("DIR_BACKUP_PEDIDOS_EXTERNOS");

      // A trailing separator is added so that joining with a bare file name gives a full path,
      // e.g. "/dados/ped" plus "a.xml" becomes "/dados/ped/a.xml".
      if(!dirFonte.endsWith(File.separator))
        dirFonte = dirFonte+File.separator;

      if(!dirDestino.endsWith(File.separator))
        dirDestino = dirDestino+File.separator;

      addLog("Iniciando processo de backup de pedidos.");
      File diretorio = new File(dirFonte);
      // listFiles returns null when the path is not a readable directory, which the check below
      // treats the same as an empty directory.
      File[] arquivos = diretorio.listFiles();
      long t1 = 0;
      long t2 = 0;
      String nomeArq = "";
      String nomeOri = "";
      String nomeDes = "";
      addLog("Diretorio fonte = " + dirFonte);
      addLog("Diretorio destino = " + dirDestino);

      File dirDest = new File(dirDestino);
      if(!dirDest.exists() || !dirDest.isDirectory())
      {
        // File.mkdir creates only the last directory level, not any missing parent directories.
        dirDest.mkdir();
        addLog("Diretorio destino criado = " + dirDestino);  
      }

      if(arquivos != null && arquivos.length > 0)
      {
        for(int i=0; i< arquivos.length; i++)
        {   
          // Subdirectories and other non-file entries are skipped and stay in the source.
          if(arquivos[i].isFile())
          {
            nomeArq = arquivos[i].getName();
            addLog("Vai copiar arquivo " + nomeArq);
            CSIDebug.println("ProcessoBackupPedidos:: executeTempProcess - vai copiar arquivo " + nomeArq);
            nomeOri = dirFonte + nomeArq;
            nomeDes = dirDestino + nomeArq;
            t1 = System.currentTimeMillis();
            // The copy comes before the delete, so a source file is removed only after
            // copiaArquivo returns; an exception from it propagates out and leaves the remaining
            // files untouched.
            ArquivoUtil.copiaArquivo(nomeOri,nomeDes,2048);
            arquivos[i].delete();
            // The second timestamp is taken after the delete, so the logged time covers both copy
            // and deletion.
            t2 = System.currentTimeMillis();

            // Milliseconds divided by 1000.0 give fractional seconds, e.g. 1530 ms is logged as
            // 1.53.
            addLog("Tempo da copia = " + ((t2 - t1)/1000.0));
          }
        }

      }else
      {
        addLog(" Não existem arquivos a serem copiados.");      
      }


      // The && chain short-circuits, so getDescricao is only called for a constant already known
      // to exist, and an empty value counts as not configured.
      if(ParametrosGerais.existeConstante("DIR_EMPRESTIMOS_EXTERNOS") &&
         ParametrosGerais.getDescricao("DIR_EMPRESTIMOS_EXTERNOS").length() > 0 &&
         ParametrosGerais.existeConstante("DIR_BACKUP_EMPRESTIMOS_EXTERNOS") &&
         ParametrosGerais.getDescricao("DIR_BACKUP_EMPRESTIMOS_EXTERNOS").length() > 0 )
      {
      	String dirFonteEmprestimos = ParametrosGerais.getDescricao("DIR_EMPRESTIMOS_EXTERNOS");
      	String dirDestinoEmprestimos = ParametrosGerais.getDescricao("DIR_BACKUP_EMPRESTIMOS_EXTERNOS");

      	if(!dirFonteEmprestimos.endsWith(File.separator))
      	{
      	  dirFonteEmprestimos = dirFonteEmprestimos+File.separator;
      	}

      	if(!dirDestinoEmprestimos.endsWith(File.separator))
      	{
      	  dirDestinoEmprestimos = dirDestinoEmprestimos+File.separator;
      	}

      	addLog("Iniciando processo de backup dos arquivos de emprestimo.");

      	File diretorioEmprestimos = new File(dirFonteEmprestimos);
      	File[] arquivosEmprestimos = diretorioEmprestimos.listFiles();
      	addLog("Diretorio fonte dos emprestimos= " + dirFonteEmprestimos);
      	addLog("Diretorio destino dos emprestimos= " + dirDestinoEmprestimos);

      	File dirDestEmprestimos = new File(dirDestinoEmprestimos);
      	if(!dirDestEmprestimos.exists() || !dirDestEmprestimos.isDirectory())
      	{
      	  dirDestEmprestimos.mkdir();
      	  addLog("Diretorio destino dos emprestimos criado  = " + dirDestinoEmprestimos);  
      	}

      	if(arquivosEmprestimos != null && arquivosEmprestimos.length > 0)
      	{
      	  String nomeArqEmprestimo = "";
      	  String nomeOriArqEmprestimo = "";
      	  String nomeDesArqEmprestimo = "";

      	  for(int i=0; i < arquivosEmprestimos.length; i++)
      	  {   
      	    if(arquivosEmprestimos[i].isFile())
      	    {
      	      nomeArqEmprestimo = arquivosEmprestimos[i].getName();
      	      addLog("ProcessoBackupEmprestimos :: executeTempProcess - vai copiar arquivo de emprestimos" +
      		  nomeArqEmprestimo);
      	      nomeOriArqEmprestimo = dirFonteEmprestimos + nomeArqEmprestimo;
      	      nomeDesArqEmprestimo = dirDestinoEmprestimos + nomeArqEmprestimo;
      	      t1 = System.currentTimeMillis();
      	      ArquivoUtil.copiaArquivo(nomeOriArqEmprestimo,nomeDesArqEmprestimo,2048);
      	      arquivosEmprestimos[i].delete();
      	      t2 = System.currentTimeMillis();

      	      addLog("Tempo da copia do aquivo de emprestimo (" + nomeArqEmprestimo + ") = " + ((t2 - t1)/1000.0));
      	    }
      	  }
      	  // The count is the number of entries listed in the source directory, which includes any
      	  // non-file entries skipped above.
      	  addLog("Foram copiados ao todo (" + arquivosEmprestimos.length + ") Arquivos de emprestimo.");
      	}
      	else
      	{
      	  addLog(" Não existem arquivos de emprestimos a serem copiados.");           
      	}
      }
      else
      {
      	addLog("Diretorio fonte ou backup dos aquivos de emprestimos nao esta configurado ou nao existe!");
      }
    }
    else 
    {
      addLog("Nao executou o processo automatico.");
    }

    addLog("Fim do processo.");
    
    // The same log text is printed twice: once directly and once through
    // getResultadoProcessamento.
    System.out.println("log->" + log);
    
    System.out.println("getResultadoProcessamento->" + getResultadoProcessamento());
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

  /**
   * No parameters object is provided for this process.
   */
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
}
