/*
 * Fetches the sources of one or more libraries from VSS for a given label and optional release,
 * and reports how many elements each library yielded. For each library, GetVSSElements writes a
 * batch file and a manifest. The batch is run through the configured shell, and both files are
 * then moved into the batch folder. The static labeledElementsArray and the ProjectStructureInfo
 * maps are shared state that each iteration overwrites. getGettedClassesNames reads the array left
 * by the most recent library.
 */
package com.fensaro.scm.tools.extracaoClasses;

import com.fensaro.scm.ProjectStructureInfo;
import com.fensaro.scm.VMConstants;
import com.fensaro.scm.tools.GetVSSElements;
import com.fensaro.scm.tools.extracaoClasses.gui.ExtracaoClassesGui;
import com.fensaro.scm.vss.VSSVersionInfo;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * ExtracaoClasses.java
 * 
 * Faz a extração das classes e interfaces pertencentes a biblioteca, dada certa
 * label.
 */

public class ExtracaoClasses {

  // Array de VSSVersionInfo que contem a informacao sobre todos os
  // elementos que pertencem a uma label do VSS dado o nome da library
  private static VSSVersionInfo[] labeledElementsArray;
  
  public static void main(String args[]) {
  }
  
  /**
   * Prints the expected order of command-line arguments: library, label, and an optional release.
   */
  public static void mostrarMensagemArgumentos() {
    System.out.println("args[0] = nome da lib");
    System.out.println("args[1] = nome do label");
    System.out.println("args[2] (opcional) = nome do release");
  }
  
  /**
   * Builds the result from the array set by the last extracaoClasses(Vector) iteration, so it must
   * be called after that array has been assigned.
   */
  public static String[] getGettedClassesNames() {
    String[] valores = new String[labeledElementsArray.length];
    for (int i = 0; i < labeledElementsArray.length; i++) {
      valores[i] = labeledElementsArray[i].getAbsoluteElementName();
    }
    return valores;
  }
  
  /**
   * Only generates the batch and returns its name. Unlike the Vector overload, it neither runs nor
   * moves anything and leaves labeledElementsArray unchanged.
   */
  public static String extracaoClasses(String libName, String labelFilter, String releaseName) {
    String batchName = GetVSSElements.getLabeledVSSSources(libName, releaseName, labelFilter);
    return batchName;
  }
  
  /**
   * Returns the report text, or null if any process start or wait was interrupted or threw
   * IOException. A non-zero exit code is only printed and still yields a report.
   */
  public static StringBuffer extracaoClasses(Vector guiData) {
    boolean flagExecucaoOK = true;
    StringBuffer generatedBatches = new StringBuffer();
    // Reset once before the loop; only the subproject and file maps are cleared per library.
    ProjectStructureInfo.zeraSet();

    // Dados da biblioteca informados na interface
    ExtracaoClassesGui.GuiData lg;

    int tamanhoVector = guiData.size();
    // Nome da library
    String libName;
    
    StringBuffer returnInformation = new StringBuffer("Libs:\n");

    for (int i = 0; i < tamanhoVector; i++) {
      // Clearing these maps stops one library's entries from mixing into the next library's
      // lookup.
      ProjectStructureInfo.getAllSubProjectsMap().clear();
      ProjectStructureInfo.getAllFilesMap().clear();
      lg = (ExtracaoClassesGui.GuiData) guiData.elementAt(i);
      String batchName;
      libName = lg.getLibName();

      // Nome do label
      String labelFilter = lg.getLabel();

      // Nome do release
      String releaseName = lg.getRelease();

      batchName = GetVSSElements.getLabeledVSSSources(libName, releaseName, labelFilter);
      // Must be read right after the batch is generated, since the next iteration replaces it.
      labeledElementsArray = GetVSSElements.getVSSVersionInfoArray();
      generatedBatches.append(new StringBuffer("Get Sources [")
          .append(libName).append(",").append(labelFilter).append(",").append(
              releaseName).append(
              "] ").append("Execute Batch [").append(batchName).append(
              "]\n").toString());
      try {
        System.out .println("Iniciando execução do batch.");
        System.out.println(new StringBuffer(String
            .valueOf(VMConstants.getShellName())).append(" /C start /wait /min "
            + VMConstants.getShellName() + " /C " + batchName).toString());
        // With shell name S and batch B, this runs "S /C start /wait /min S /C B". The outer
        // shell's start /wait blocks until the inner one finishes, so waitFor returns only after
        // the batch completes.
        Process p = VMConstants.getRuntime().exec(new StringBuffer(String
            .valueOf(VMConstants.getShellName())).append(" /C start /wait /min "
            + VMConstants.getShellName() + " /C " + batchName).toString());
        p.waitFor();
        if (p.exitValue() != 0) {
          System.out .println("A execução automática do batch não foi correta.");
        }
      } catch (InterruptedException ie) {
        flagExecucaoOK = false;
        System.err.println(ie);
      } catch (IOException ioe) {
        flagExecucaoOK = false;
        System.err.println(ioe);
      }
      String toDirectory = VMConstants.getBatchFolderName();
      String manifestFileName = GetVSSElements.getManifestFileName();
      String moveCommandBatch = new StringBuffer(String
          .valueOf(VMConstants.getShellName())).append(" /C start /wait /min " + VMConstants.getShellName() + " /C move " + batchName + " " + toDirectory).toString();
      String moveCommandManifest = new StringBuffer(String
          .valueOf(VMConstants.getShellName())).append(" /C start /wait /min " + VMConstants.getShellName() + " /C move "
          + manifestFileName + " " + toDirectory).toString();
      File toDirectoryFile = new File(toDirectory);
      // mkdirs returns false when the folder already exists, so the isDirectory check keeps that
      // case from being reported as an error.
      boolean mkDirsOK = toDirectoryFile.mkdirs();
      if (!mkDirsOK && !toDirectoryFile.isDirectory()) {
        System.err.println("Problema na criacao do diretorio para armazenamento dos Batchs");
      }
      try {
        System.out.println("Movendo os arquivos de batch para o diretório especificado.");
        System.out.println(moveCommandBatch);
        // The batch is moved before the manifest, and each move is awaited before the next command
        // starts.
        Process p1 = VMConstants.getRuntime().exec(moveCommandBatch);
        p1.waitFor();
        System.out.println("Depois de mover arquivo de batch");
        if (p1.exitValue() != 0) {
          System.out .println("O arquivo batch não foi corretamente movido para o diretório correto");
        }
        System.out.println(moveCommandManifest);
        Process p2 = VMConstants.getRuntime().exec(moveCommandManifest);
        p2.waitFor();
        System.out.println("Depois de mover arquivo de manifesto");
        if (p2.exitValue() != 0) {
          System.out .println("O arquivo de manifesto não foi corretamente movido para o diretório correto");
        }
      } catch (InterruptedException ie) {
        flagExecucaoOK = false;
        System.err.println(ie);
      } catch (IOException ioe) {
        flagExecucaoOK = false;
        System.err.println(ioe);
      }
      
      // Counts all elements of the labeled array, not just classes, despite the report wording.
      String[] aux = getGettedClassesNames();
      String informationGettedClasses = new StringBuffer(String.valueOf(libName)).append(" - ").append(aux.length).append(" classes extraídas; \n\n").toString();
      returnInformation.append(informationGettedClasses);
      
      //debbuging classes que deram problemas
      if(ProjectStructureInfo.getAllErrorFilesSet().size() > 0){
        //problema: os caras estao em dois diretórios
        String infoErros = "Problema:\nAs seguintes classes estão contidas em dois diretórios distintos do VSS.\n";
        StringBuffer infoErrosBuffer = new StringBuffer();
        infoErrosBuffer.append(infoErros);
        // Lists every name in the error set at the time this library finishes, under the message
        // about classes found in two directories.
        Iterator iterator = ProjectStructureInfo.getAllErrorFilesSet().iterator();
        while(iterator.hasNext()) {
          infoErrosBuffer.append(new StringBuffer(String.valueOf((String) iterator.next())).append("\n").toString());
        }
        returnInformation.append(infoErrosBuffer);
      }

    }

    // The flag is never reset inside the loop, so a failure in any one library makes the whole
    // call return null.
    if (flagExecucaoOK) {
      return returnInformation;
    }
    else {
      return null;
    }
  }
}
