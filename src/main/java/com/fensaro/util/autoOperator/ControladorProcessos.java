/*
 * Single shared controller that groups AutoOpereable processes by program code, one
 * ThreadAutoOperator per program, and starts that thread once every process the program declares
 * has been attached. Program definitions come from RecuperacaoProcessoArquivo, and the last run
 * point of each program is kept as text in a file under the ctrlAO directory of the working
 * directory.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class ControladorProcessos  {

  public static void main (String[] args) {
  }

  /**
   * Field initializers such as fileSep run before this body, so the path is ready here; with a
   * slash separator it becomes "./ctrlAO/".
   */
  private ControladorProcessos() {
    dirCtrlAO = "."+fileSep+NOME_DIR_CTRL_AO+fileSep;
    File fileDirCtrlAO = new File(dirCtrlAO);
    if(!fileDirCtrlAO.exists())
      new File(NOME_DIR_CTRL_AO).mkdir();
  }
  private String fileSep = System.getProperty ("file.separator");
  private static final String NOME_DIR_CTRL_AO = "ctrlAO";
  private String dirCtrlAO;
  /**
   * Synchronized so two processes of the same program cannot each create a thread; the first call
   * for a program code builds its ProgramaExecucao and thread, and later calls reuse the program
   * held by that thread.
   */
  public synchronized void addProcess(AutoOpereable process) throws ExcecaoProgramaInexistente, ExcecaoProgramaInvalido {
    if(process!=null) {
      ProgramaExecucao pe = null;
      System.out.println("ControladorProcessos : addProcess : trying to find process " + process.getId() + " in an existing list");  
      try {
        System.out.println("ControladorProcessos : addProcess : process " + process.getId() + " was not found in an existing list, inicialization started");
        System.out.println("ControladorProcessos : addProcess : adding process " + process.getId() + " - " + process.getDescProcesso() + "...");
        System.out.println("ControladorProcessos : addProcess : finding process program for " + process.getId() + " - " + process.getDescProcesso() + "...");
        String programCode = process.getCodigoProgramaAssociado();
        ThreadAutoOperator tao = (ThreadAutoOperator) listaProcessos.get(programCode);
        if (tao==null){
          System.out.println("ControladorProcessos : addProcess : creating thread execution for " + process.getId() + " - " + process.getDescProcesso() + "...");
          pe = this.recProcessos.getProgramaProcesso(programCode);
          tao = new ThreadAutoOperator(pe);
          listaProcessos.put(programCode,tao);
        } else {
          pe = tao.getCtrlProc(); 
        }
        // Only ids declared by the program are counted; an unknown id adds nothing to the count.
        pe.associaProcessoId(process.getId(),process);
        // Start happens on the call that completes the set, e.g. a program declaring three
        // processes starts when the third distinct declared id is added.
        if (pe.getQtdProcAss()==pe.getQtdTotProcAss()){
          tao.setCtrlProc(pe);
          tao.start();
          System.out.println("ControladorProcessos : addProcess : process " + process.getId() + " - " + process.getDescProcesso() + " was successfully scheduled");
        }
      } catch (ExcecaoObjetoInexistente eoi){
        System.out.println("ControladorProcessos : addProcess : process program for "+ process.getId() + " - " + process.getDescProcesso() + " not found !!! ");
        throw new ExcecaoProgramaInexistente("");  
      } catch (ExcecaoDadoInvalido eoi){
        System.out.println("ControladorProcessos : addProcess : process program for "+ process.getId() + " - " + process.getDescProcesso() + " is invalid !!! ");
        throw new ExcecaoProgramaInvalido("");  
      }
    } else {
      System.out.println("ControladorProcessos : addProcess : a <null> process was received, throws associated program not found");
      throw new ExcecaoProgramaInexistente("");  
    }
  }

  private static final String EXT_LOGS_AO = ".log";
  private Hashtable listaProcessos = new Hashtable();
  static private ControladorProcessos myInstance = null;
  private IntRecuperacaoProcessos recProcessos = new RecuperacaoProcessoArquivo();
  public static ControladorProcessos getMyInstance() {
    if (myInstance==null) {
      myInstance = new ControladorProcessos();
    }
    return myInstance;
  }

  /** Recupera a ultima execucao do programa */
  public long getLastExecutedPoint(String idPrograma) {
    String nomeLog = this.dirCtrlAO+idPrograma+EXT_LOGS_AO;
    long ultDataHoraAtu = 0;
    try {
      RandomAccessFile raf = new RandomAccessFile(nomeLog,"r");
      ultDataHoraAtu = Long.parseLong(raf.readLine());
      raf.close();
    } catch (Exception e) { } 
    return ultDataHoraAtu;
  }

  /** Setta a ultima execucao do programa */
  public void setLastExecutedPoint(String idPrograma, long ultDataHoraExec) {
    String nomeLog = this.dirCtrlAO+idPrograma+EXT_LOGS_AO;
    try {
      // Opened without append, so each call replaces the file with just the decimal text of the
      // value, which getLastExecutedPoint reads back; write errors are dropped.
      FileOutputStream fos = new FileOutputStream(nomeLog, false);
      fos.write((""+ultDataHoraExec).getBytes());
      fos.close();
    } catch (Exception e) { } 
  }

  protected String getDirCtrlAO() {
    return dirCtrlAO;
  }
}
