package com.fensaro.scm;

import com.fensaro.scm.vss.VSSBridge;
import com.fensaro.scm.vss.VSSHistoryInfo;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Prints the VSS history of a project named by its Java package, filtering by the label "Version
 * 2".
 */
public class ProjectHistoryLookupTool {
    static public String rootDir = "$/";
    /**
     * Executes with the package name of the project as argument.
     *<br>
     * Example:
     * <br>
     * <br> com.fensaro.p2k.av.gui
     */
    public static void main(String args[]){
        String labelName = "Version 2";

        // args[0] is required; with no argument this throws ArrayIndexOutOfBoundsException.
        String elementName = rootDir + mapPackageNameToDirectoryName(args[0]);
        System.out.println("Starting execution with args:" + elementName);

        VSSBridge.setUser ("usuario", null);
        VSSBridge.setOutputFileName ("VSSBRidge");
        VSSBridge.setExecute(true);
        VSSBridge.setRecurse(false);

        VSSHistoryInfo info = VSSBridge.history(elementName);
        info.getLabeledElements(labelName, new Vector());
        System.out.println(info);
    }

    /**
     * Converte um caminho separado por "/" em nome de pacote separado por ".".
     *
     * @param directoryName <code>String</code> caminho do diretorio.
     * @return <code>String</code> nome do pacote correspondente.
     */
    public static String mapDirectoryNameToPackageName(String directoryName) {
        String fileSeparator ="/";
        String packDirSeparator = ".";
        StringTokenizer parser = new StringTokenizer(directoryName, fileSeparator);

        StringBuffer dirs = new StringBuffer();
        while(parser.hasMoreTokens()) {
            dirs.append(new StringBuffer(String.valueOf(parser.nextToken()))
                .append(packDirSeparator)
                .toString());
        }
        // Drops the trailing "." added after the last token; an input with no tokens, such as ""
        // or "/", gives length -1 and throws.
        dirs.setLength(dirs.length() - 1);
        return dirs.toString();
    }

    /**
     * Converte um nome de pacote separado por "." em caminho com o separador de arquivos do sistema.
     *
     * @param packageName <code>String</code> nome do pacote.
     * @return <code>String</code> caminho do diretorio correspondente.
     */
    public static String mapPackageNameToDirectoryName(String packageName) {
        // Uses the local file separator, unlike the reverse method which always splits on "/".
        String fileSeparator = System.getProperty("file.separator");
        String packDirSeparator = ".";
        StringTokenizer parser = new StringTokenizer(packageName, packDirSeparator);

        StringBuffer dirs = new StringBuffer();
        while(parser.hasMoreTokens()) {
            dirs.append(new StringBuffer(String.valueOf(parser.nextToken()))
                .append(fileSeparator)
                .toString());
        }
        // Drops the trailing separator; an input with no tokens makes setLength(-1) throw.
        dirs.setLength(dirs.length() - 1);
        return dirs.toString();
    }

}
