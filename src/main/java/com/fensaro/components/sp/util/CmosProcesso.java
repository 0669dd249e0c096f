package com.fensaro.components.sp.util;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Classe para informação do Estado atual de um processamento. A mesma realiza portanto
 * as seguintes tarefas:<br>
 * <ul>
 * <li> Armazena o estado atual de um processo em execução(deve ser chamada regularmente
 * pelo processo)</li>
 * <li> Destrói as informações armazenadas no final do processo(chamar finalizaProcesso)</li>
 * <li> Informa o estado atual do processo(chamar getEstado)</li>
 * </ul>
 *
 */

public class CmosProcesso {


 /**
  * Nome do processo.
  */
  private String processo;

  /**
  * Estado do processo.
  */
  private int estado=-1;

  /**
  * Parametro do processo.
  */
  private Vector param;

  /**
  * Nome da extenção do nome do arquivo que armazena o processo.
  */
  private static String EXT=".dat";

/**
 * Construtor da classe de informação sobre o estado do processo.
 * @param processo Nome do processo a ser controlado.
 */
  public CmosProcesso(String processo) {
    this.processo=processo;
  }

/**
 * Finaliza um processamento e descarta as informações relativas ao estado do mesmo
 */
  public void finalizaProcesso() {
    CSIDebug.println("CmosProcesso:finalizaProcesso ["+processo+"] inicio");
    // The state is set back to -1 so that the next getEstado call reads from disk again. The
    // boolean returned by delete is ignored, so a missing file is not an error.
    estado=-1;

    // The file name is the process name plus ".dat", resolved against the working directory.
    File root = new File(processo+EXT);
    root.delete();

    CSIDebug.println("CmosProcesso:finalizaProcesso ["+processo+"] fim");
  }

/**
 * Dado o estado do processo. É importante que ao inicializar o programa verifique o estado
 * caso o erro tenha ocorrido quando o elemento estava em execução. Reinicie o processo a partir
 * do estado armazenado.
 * @return estado atual do processo.
 */
  public int getEstado(){
    // The value -1 means the state has not been loaded yet. If the read fails, the error is only
    // printed and -1 is returned.
    if (estado==-1)
      try{
        getParametros();
      }
      catch(Exception e) {
        e.printStackTrace();
      }

    return estado;
  }

/**
 * Estado do processo e vetor de parâmetros para ser armazenado para um processamento futuro
 * @return param vetor de parametros armazenado para o processo
 * @throws ExcecaoLocal
 */

  public Vector getParametros() throws ExcecaoLocal {
    CSIDebug.println("CmosProcesso.gravaEstado-lendo processo["+processo+"]");

    // The first successful read is cached in param, and later calls never reopen the file.
    if (param==null){
      File file = new File(processo+EXT);

      //Obtem o nome real
      String fCano;
      try {
        fCano = file.getCanonicalPath();
      } catch (IOException ex) {
        throw new ExcecaoLocal("SP001",ex);
      }
      // A missing file is reported with its canonical path as the message, not with code SP001.
      if (!file.exists())
        throw new ExcecaoObjetoInexistente(fCano);

      FileInputStream fileIn=null;
      ObjectInputStream objFile=null;
      Vector vetor;

      try {
        fileIn = new FileInputStream(file);
        objFile = new ObjectInputStream(fileIn);
        // The returned vector still holds the Integer state as its last element. An empty vector
        // here would throw an index exception.
        vetor =(Vector)objFile.readObject();

        // o estado é o último elemento do vetor gravado
        estado = ((Integer)vetor.get(vetor.size()-1)).intValue();
      } catch (IOException ex1) {
        throw new ExcecaoLocal("SP001",ex1);
      }
      catch (ClassNotFoundException ex2) {
        throw new ExcecaoLocal("SP001",ex2);
      }
      finally{
        try {
          if ((objFile!=null)&&(fileIn!=null)){
            objFile.close();
            fileIn.close();
          }
        } catch (IOException ex) {
          throw new ExcecaoLocal("SP001",ex);
        }
      }
      // param is assigned only after the state was read and the streams were closed.
      param=vetor;
    }

    CSIDebug.println("CmosProcesso.gravaEstado-processo["+processo+"] lido");
    return param;
  }

/**
 * Grava o estado atual do processo.
 * @param estado numero que corresponde ao estado atual.
 * @param parametros Vector de parametros a ser armazenado.
 * @throws ExcecaoLocal
 */

  public void gravaEstado(int estado,Vector parametros) throws ExcecaoLocal{
    CSIDebug.println("CmosProcesso.gravaEstado-Gravando processo["+processo+"]-["+
      estado+","+parametros+"]");

    // This does not update the cached estado or param of this object.
    File file = new File(processo+EXT);

    //Adiciona o inteiro
    parametros.add(new Integer(estado));

    try {
      // The path itself is not used. The call only turns an unresolvable path into ExcecaoLocal
      // before the file is overwritten.
      file.getCanonicalPath();
    } catch (IOException ex) {
      throw new ExcecaoLocal("SP001",ex);
    }
    FileOutputStream fileOut=null;
    ObjectOutputStream objFile=null;

    try {
      // FileOutputStream truncates the file, so only the latest state is kept.
      fileOut = new FileOutputStream(file);
      objFile = new ObjectOutputStream(fileOut);

      objFile.writeObject(parametros);
      objFile.flush();
      fileOut.flush();
    } catch (IOException ex) {
      throw new ExcecaoLocal("SP001",ex);
    }
    finally{
      try {
        if ((objFile!=null)&&(fileOut!=null)){
          objFile.close();
          fileOut.close();
        }
      } catch (IOException ex) {
        throw new ExcecaoLocal("SP001",ex);
      }
    }
    CSIDebug.println("CmosProcesso.gravaEstado-processo ["+processo+"] gravado["+
    estado+","+parametros+"]");
  }

  /**
   * Inicializa um processo com arquivo vazio.
   * @throws ExcecaoLocal
   */
  public void inicializaProcesso() throws ExcecaoLocal{
    // Any old file and the in-memory state are discarded first.
    finalizaProcesso();

    File file = new File(processo+EXT);
    FileOutputStream fileOut = null;
    try{
      // This leaves a zero-byte file with no serialization header. Reading it through
      // getParametros raises an IOException, which is wrapped as SP001.
      fileOut = new FileOutputStream(file);
      fileOut.flush();
    }
    catch (IOException ex) {
      throw new ExcecaoLocal("SP001",ex);
    }
    finally{
      try{
        if (fileOut!=null)
          fileOut.close();
      }
      catch (IOException ex) {
        throw new ExcecaoLocal("SP001",ex);
      }
    }
  }
}
