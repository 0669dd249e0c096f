/*
 * Reports Java source files whose imports look unused. main walks a directory tree and passes each
 * file to processa. processa collects the import lines that come before the first line starting
 * with a class or interface declaration. It then scans that line and the rest of the file for each
 * import's simple name. A file with a wildcard import, or with an import whose simple name never
 * appears, is printed by class name, and the /s option omits the list of imports.
 */
package com.fensaro.scm.admin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * <b>Esta classe visa encontrar arquivos com imports inválidos</b>.
 * Com imports inválidos perde-se tempo para compilar e aumenta bobamente a
 * quantidade de classes do sistema.
 * Classes encontradas com import inválidos aparecem na tela com o import inválido.
 */
public class IdentificaImportsInvalidos {
    static PrintWriter writer;
    /**
     * Set by main from the optional /s argument; when true, only the class name of a problem file
     * is printed.
     */
    static boolean simplificado;

    public static void main(String[] args) {
        if (args.length==0){
            System.out.println("Uso: java p2k.admin.IdentificaImportsInvalidos <dirProjeto> [/s]");
            System.out.println(", onde /s informa que o relat\u00f3rio ser\u00e1 simplificado.");
            return;
        }
        simplificado = false;
        if (args.length>1){
            if (args[1].equals("/s")){
                simplificado = true;
            }
        }
        String dirProj = args[0];
        try {
            int num=0;
            FileIterator fi = new FileIterator(dirProj);
            while (fi.hasMoreElements()){
                File f = (File)fi.nextElement();
                // The returned name is not used here.
                nomeClasse(f);
                processa(f);
                num++;
                if (num%100==0){
                    System.err.println("Processadas "+num+" classes.");
                }
            }
        } catch (Exception e) {
            System.out.println("Erro: "+e);
            e.printStackTrace();
        }
        
        
    }
    /**
     * Turns a path like ".../com/fensaro/x/Y.java" into "com.fensaro.x.Y" by keeping the text from
     * the first com/fensaro and cutting at the last ".java".
     */
    private static String nomeClasse(File f){
        String s = f.getAbsolutePath();
        // The file must lie under a com/fensaro path; otherwise i is -1 and substring throws, which
        // stops the whole run.
        int i = s.indexOf("com"+File.separator+"fensaro");
        s = s.substring(i);
        i = s.lastIndexOf(".java");
        s = s.substring(0,i);
        StringBuffer sb = new StringBuffer(s);
        for (i=0;i<sb.length();i++) {
            if (sb.charAt(i)==File.separatorChar) {
                sb.setCharAt(i,'.');
            }
        }
        return sb.toString();
    }
    /**
     * Each remaining simple name is searched for as a plain substring, so "Y" counts as used even
     * inside "MyType" or inside a comment.
     */
    private static void processa(File arq) throws Exception{
        boolean cabecalho = true;
        FileInputStream fi = new FileInputStream(arq);
        BufferedReader rd = new BufferedReader(new InputStreamReader(fi));
        String linha = null;
        Vector importsCompletos = new Vector();
        Vector imports = new Vector();
        boolean importAsterisco = false;
        while ((linha=rd.readLine())!=null){
            if (!cabecalho) {
                boolean fim=false;
                while (!fim) {
                    fim = true;
                    for (int i=0;i<imports.size();i++){
                        if (linha.indexOf((String)imports.elementAt(i))!=-1) {
                            imports.removeElementAt(i);
                            importsCompletos.removeElementAt(i);
                            fim = false;
                            break;
                        }
                    }
                }
                if (imports.size()==0) {
                    break;
                }
            } else if (linha.indexOf("public interface")==0 || linha.indexOf("interface")==0 ||
                linha.indexOf("public class")==0 || linha.indexOf("public abstract class")==0 ||
                linha.indexOf("class")==0 || linha.indexOf("abstract class")==0) {
                // Only a declaration at the very start of a line ends the header; that line is
                // searched too, so a name used in extends or implements counts.
                cabecalho = false;
                /* comeca a testar se os imports estao sendo usados */
                boolean fim=false;
                // After each removal the loop restarts from index 0, because removing shifts later
                // elements; imports and importsCompletos stay aligned by index.
                while (!fim) {
                    fim = true;
                    for (int i=0;i<imports.size();i++){
                        if (linha.indexOf((String)imports.elementAt(i))!=-1) {
                            imports.removeElementAt(i);
                            importsCompletos.removeElementAt(i);
                            fim = false;
                            break;
                        }
                    }
                }
                // Reading stops early once every import has been found.
                if (imports.size()==0) {
                    break;
                }
            } else if (linha.indexOf("import")==0) {
                // Drops the last character and the leading keyword, so "import com.fensaro.x.Y;"
                // gives the full name "com.fensaro.x.Y" and the simple name "Y".
                linha = linha.trim();
                linha = linha.substring(0,linha.length()-1);
                linha = linha.substring(linha.indexOf(' ')+1);
                String classeCompleta = linha;
                linha = linha.substring(linha.lastIndexOf('.')+1);
                // A wildcard import stops reading at once, and the file is reported for that
                // alone.
                if (linha.equals("*")) {
                    importAsterisco = true;
                    break;
                }
                imports.addElement(linha);
                importsCompletos.addElement(classeCompleta);
            }
        }
        if (importAsterisco){
            System.out.println("Problemas na classe: "+nomeClasse(arq));
            System.out.println("    Imports de pacotes completos (import .*).");  
        } else if (importsCompletos.size()!=0) {
            System.out.println("Problemas na classe: "+nomeClasse(arq));
            if (!simplificado) {
                for (int j=0;j<importsCompletos.size();j++){
                    System.out.println("    "+importsCompletos.elementAt(j));  
                }
            }
        }
        rd.close();
        fi.close();
    }
}
