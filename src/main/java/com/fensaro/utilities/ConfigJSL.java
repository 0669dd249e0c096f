/*
 * Edits a service ini file in place from the command line. main takes the file path, a one-letter
 * option and one or two values, then calls one editing routine. Each routine checks that the path
 * is an existing file and buffers the edited lines in a Vector. It then renames the original to
 * path + ".old", replacing any earlier backup, writes the buffered lines back under the original
 * name, prints a status line and ends the JVM with System.exit(0). The M, P and L routines insert
 * JVM options at the slot of the "-cp" parameter and renumber the parameters after it. The P, L
 * and M routines first call a verifica... scan of the same file to decide whether to edit.
 */
package com.fensaro.utilities;

import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

/**
 * All members are static and every editing path ends the process through System.exit, so the class
 * is only usable as a standalone program, not as a library called from other code.
 */
public class ConfigJSL {
    /**
     * Arguments are the ini path, an option letter compared case-insensitively (C, R, M, P, L or
     * J) and a value. M needs a fourth argument for the maximum heap. An unrecognised letter falls
     * through every branch and the program ends without output. Any exception, such as a missing
     * fourth argument for M, is caught at the bottom with no message.
     */
    public static void main(String[] args) {
        try {
            String jslCaminhoCompleto;
            if(args == null || args.length != 3 && args.length == 3 && (!args[0].endsWith(".ini")
                       || (!args[1].equalsIgnoreCase("C")
                       && !args[1].equalsIgnoreCase("R")
                       && !args[1].equalsIgnoreCase("M")
                       && !args[1].equalsIgnoreCase("L")
                       && !args[1].equalsIgnoreCase("P")))) {
                // After the usage text the process exits with status 0, the same status the
                // editing routines use on success, so a calling script cannot tell the two apart
                // by exit code.
                System.out.println( "ERRO: PARAMETROS INVALIDOS.\n");
                System.out.println( "PARAMETROS:\n");
                System.out.println( "[JSL]: arquivo ini de instalacao do servico com o caminho completo.\n");
                System.out.println( "       Ex.: c:\\p2k\\jsl\\ep\\jsl.ini.\n");
                System.out.println( "[OPCAO]: indica as opcoes de alteracao a serem feitas no arquivo jsl.Sao elas:\n");
                System.out.println( "       C: indica que voce quer alterar o classpath de instalacao do servico.\n");
                System.out.println( "       R: indica que voce quer remover um lib do classpath de instalacao do servico.\n");
                System.out.println( "       M: indica que voce quer alterar o heap de memoria de instalacao do servico.\n");
                System.out.println( "       P: indica que voce quer alterar o Start Procedures de instalacao do servico.\n");
                System.out.println( "       L: indica que voce quer alterar o Locale de instalacao do servico.\n");
                System.out.println( "       J: indica que voce quer alterar o caminho do JAVA de instalacao do servico.\n");
                System.out.println( "[VALOR]: valor que voce quer alterar.\n");
                System.exit(0);
            }
            // Empty defaults mean options C, R and J still run when no third argument is given,
            // and they receive an empty string as their value.
            String nomeLib = "";
            String caminhoJava = "";
            jslCaminhoCompleto = args[0];
            String opcao = args[1];
            // The single third argument fills both variables because each option uses only one of
            // them: the library name for C and R, the Java path for J.
            if(args.length > 2) {
                nomeLib = args[2];
                caminhoJava = args[2];
            }
            // Only the first matching branch runs, and the called routine normally ends the JVM
            // itself, so control does not come back to main after a successful edit.
            if(opcao.equalsIgnoreCase("C"))
                atualizaClassPathJSL(jslCaminhoCompleto, nomeLib);
            else
            if(opcao.equalsIgnoreCase("R"))
                removeLibClassPathJSL(jslCaminhoCompleto, nomeLib);
            else
            if(opcao.equalsIgnoreCase("M")) {
                // Heap sizes are passed as bare megabyte numbers. For example, "jsl.ini M 256
                // 1024" later yields "-Xms256m" and "-Xmx1024m".
                String xms = args[2];
                String xmx = args[3];
                // The method's signature takes xmx before xms, so the arguments are passed in that
                // order here.
                atualizaMemoriaHEAP(jslCaminhoCompleto, xmx, xms);
            } else
            if(opcao.equalsIgnoreCase("P"))
                atualizaStartProcedures(jslCaminhoCompleto);
            else
            if(opcao.equalsIgnoreCase("L"))
                atualizaConfiguracaoLocale(jslCaminhoCompleto);
            else
            if(opcao.equalsIgnoreCase("J"))
                atualizaJavaJSL(jslCaminhoCompleto, caminhoJava);
        }
        catch(Exception exception) { }
    }

    /**
     * Appends novaLib to the classpath line that follows each line whose value (the text after its
     * first '=') contains "-cp", then rewrites the file with a ".old" backup.
     */
    private static void atualizaClassPathJSL(String jslCaminhoCompleto, String novaLib)
    {
        try
        {
            File f = new File(jslCaminhoCompleto);
            // The file is validated before any reader is opened. A missing path or a directory
            // prints an error and ends the program without touching anything.
            if(!f.exists())
            {
                System.out.println( "ERRO: ARQUIVO NAO EXISTE");
                System.exit(0);
            } else
            if(!f.isFile())
            {
                System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
                System.exit(0);
            }
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            Vector arquivoFinal = new Vector();
            // The loop header does not advance linha. The read happens at the bottom of the body
            // because the "-cp" branch consumes one extra line itself.
            for(String linha = br.readLine(); linha != null;)
            {
                int posIgual = linha.indexOf("=");
                if(posIgual != -1)
                {
                    String linhaAposIgual = linha.substring(posIgual + 1);
                    // This is a substring test on the value part, so any value containing "-cp"
                    // anywhere triggers the append on the next line.
                    if(linhaAposIgual.indexOf("-cp") >= 0)
                    {
                        // the classpath itself is on the line following "-cp"
                        arquivoFinal.add(linha);
                        linha = br.readLine();
                        // A ';' is inserted only when the line does not already end with one.
                        // "a.jar;b.jar" plus "c.jar" gives "a.jar;b.jar;c.jar", while "a.jar;"
                        // gives "a.jar;c.jar". An empty line compares -1 < -1, which is false, so
                        // it becomes just "c.jar".
                        if(linha.lastIndexOf(";") < linha.length() - 1)
                            linha = (new StringBuffer()).append(linha).append(";").append(novaLib).toString();
                        else
                            linha = (new StringBuffer()).append(linha).append(novaLib).toString();
                        // The joined line goes through StringUtil.removerEntradasDuplicadas with
                        // ';' as the separator before it is stored. Adding a library already on
                        // the classpath is meant to leave a single entry.
                        linha = StringUtil.removerEntradasDuplicadas(linha,';');
                    }
                }
                // Both ordinary lines and the edited classpath line reach the output here, so the
                // line order of the file is preserved.
                arquivoFinal.add(linha);
                linha = br.readLine();
            }

            // The reader is closed before the rename so the file is no longer held open while it
            // is moved to the backup name.
            br.close();
            fr.close();
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            // Any earlier ".old" backup is deleted first so the rename target is free. Only one
            // generation of backup is kept.
            if(fRenomeado.exists())
                fRenomeado.delete();
            // If the rename fails, nothing is written and the original file stays as it was. Only
            // an error message is printed.
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                // The file is recreated from the buffered lines. readLine strips "\r\n" and "\n"
                // alike and each line is written back with "\n", so a CRLF file comes out with LF
                // endings.
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            // I/O or parsing failures anywhere above end up here with a generic message. The
            // method then returns normally rather than exiting.
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }

    /**
     * Replaces every "%JAVA_HOME%" placeholder in every line with caminhoJava, then rewrites the
     * file with a ".old" backup.
     */
    private static void atualizaJavaJSL(String jslCaminhoCompleto, String caminhoJava)
    {
        try
        {
            File f = new File(jslCaminhoCompleto);
            if(!f.exists())
            {
                System.out.println( "ERRO: ARQUIVO NAO EXISTE");
                System.exit(0);
            } else
            if(!f.isFile())
            {
                System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
                System.exit(0);
            }
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            Vector arquivoFinal = new Vector();
            boolean atualizou = false;
            // The loop reads the whole file even after a placeholder is found, because every line
            // must be buffered for the rewrite.
            for(; linha != null; linha = br.readLine())
            {
                // atualizou only chooses which message is printed at the end. The file is
                // rewritten either way.
                if(linha.indexOf("%JAVA_HOME%") != -1)
                {
                    atualizou = true;
                }
                // String.replace with CharSequence arguments is a literal replacement, not a
                // regex, so backslashes in a Windows path are kept as typed. For example,
                // "%JAVA_HOME%\bin\java" with "C:\jre" becomes "C:\jre\bin\java".
                linha = linha.replace("%JAVA_HOME%", caminhoJava);
                arquivoFinal.add(linha);
            }

            br.close();
            fr.close();
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            if(fRenomeado.exists())
                fRenomeado.delete();
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                // With no placeholder found, the file has still been rewritten unchanged and
                // backed up. The else branch only tells the user to edit it by hand, quoting
                // caminhoJava.
                if(atualizou)
                	System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                else
                {
                	caminhoJava.replace("\\", "\\\\");
                	System.out.println( (new StringBuffer())
                			.append("ERRO: NAO FOI POSSIVEL ENCONTRAR A REFERENCIA A VARIAVEL %JAVA_HOME%\n")
                			.append(" PARA SUBSTITUICAO DA JRE DE EXECUCAO, POR FAVOR EDITAR MANUALMENTE \n")
                			.append("O ARQUIVO DE CONFIGURACAO DO SERVICO (JSL.INI) PARA O CAMINHO ")
                			.append(caminhoJava).append("!!!!!\n")
                			.append("### CASO JA ESTEJA UTILIZANDO A JRE EMBUTIDA POR FAVOR DESCONSIDERAR A MENSAGEM ACIMA###\n")
                			.toString());
                }
                // This exit is reached for both messages, so a missing placeholder still ends with
                // status 0.
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }



    /**
     * Inserts "-DstartProcedures=true" as a numbered param at the slot held by the line ending in
     * "-cp". The existence checks run outside the try block, and the program stops early if the
     * option is already present.
     */
    private static void atualizaStartProcedures(String jslCaminhoCompleto)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        // The guard makes the edit one-shot: a second run finds "-DstartProcedures" and exits
        // without inserting a duplicate parameter.
        if(verificaExistenciaParametroStartProcedures(jslCaminhoCompleto))
        {
            System.out.println( "ARQUIVO JA POSSUI CONFIGURACAO DE START PROCEDURES!!!!!\n");
            System.exit(0);
        }
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            // contGeral holds the old "params" total. contParam tracks the number given to the
            // next renumbered line once the "-cp" line has been seen.
            int contGeral = 0;
            int contParam = 0;
            boolean encontrouCP = false;
            Vector arquivoFinal = new Vector();
            while(linha != null)
            {
                String novaLinha = "";
                // The total is parsed from the text after the last '=', raised by 2 and written
                // back zero-padded to two digits. "params = 7" becomes "params = 09" and "params =
                // 12" becomes "params = 14". A non-numeric value throws and lands in the generic
                // error handler.
                if(linha.startsWith("params"))
                {
                    contGeral = Integer.valueOf(linha.substring(linha.lastIndexOf("=") + 1).trim());
                    if(contGeral + 2 <= 9)
                        novaLinha = (new StringBuffer()).append("params = 0").append(contGeral + 2).toString();
                    else
                        novaLinha = (new StringBuffer()).append("params = ").append(contGeral + 2).toString();
                    arquivoFinal.add(novaLinha);
                } else
                if(linha.endsWith("-cp"))
                {
                    // new parameter takes the "-cp" slot; it and every following param get renumbered
                    encontrouCP = true;
                    // The slot number is read from the three characters before the last '=',
                    // trimmed. In "param05 = -cp" that is "05 ", giving 5. This requires exactly
                    // one space before '='. "param05=-cp" yields "m05" and throws
                    // NumberFormatException.
                    contParam = Integer.valueOf(linha.substring(linha.lastIndexOf("=") - 3, linha.lastIndexOf("=")).trim());
                    // Numbers up to 9 get a leading zero, so 5 is written as "param05" and 10 as
                    // "param10", matching the two-digit naming in the file.
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" = -DstartProcedures=true").toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" = -DstartProcedures=true").toString();
                    // The "-cp" line itself moves to the next number with its original value text.
                    // "param05 = -cp" becomes "param05 = -DstartProcedures=true" followed by
                    // "param06 = -cp".
                    contParam++;
                    arquivoFinal.add(novaLinha);
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    arquivoFinal.add(novaLinha);
                } else
                if(encontrouCP)
                {
                    // Every line after the "-cp" line is renumbered here, whatever it contains, so
                    // the "-cp" entry and its followers must be the last lines of the file. For
                    // example, "param06 = a.jar;b.jar" becomes "param07 = a.jar;b.jar". A line
                    // without '=' is appended whole after "paramNN =".
                    contParam++;
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    arquivoFinal.add(novaLinha);
                } else
                {
                    // Lines before the "-cp" entry, other than the "params" line, are copied
                    // unchanged.
                    novaLinha = linha;
                    arquivoFinal.add(novaLinha);
                }
                linha = br.readLine();
            }
            br.close();
            fr.close();
            // The backup, rename and rewrite steps follow the same sequence as in the classpath
            // routine.
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            if(fRenomeado.exists())
                fRenomeado.delete();
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            // An exception in this try block prints the generic message and returns. The original
            // file is left in place if the failure happened before the rename.
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }
    /**
     * Sets the initial (xms) and maximum (xmx) heap in megabytes. If any "-Xm" option already
     * exists, the existing values are rewritten. Otherwise -Xms and -Xmx are inserted at the "-cp"
     * slot, pushing "-cp" and everything after it up by two numbers.
     */
    private static void atualizaMemoriaHEAP(String jslCaminhoCompleto, String xmx, String xms)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        // The scan only reports whether "-Xm" appears somewhere. The decision about what to
        // rewrite is left to alterarParametrosMemoria.
        if(verificaExistenciaParametroMemoria(jslCaminhoCompleto))
        {
            System.out.println( "ARQUIVO JA POSSUI CONFIGURACAO DE MEMORIA E SERA ATUALIZADA!!!!!\n");
            // alterarParametrosMemoria ends the JVM after a successful rewrite or a failed rename.
            // Only when it catches an exception does control return here, and then the insertion
            // below runs as well.
            alterarParametrosMemoria(jslCaminhoCompleto, xms, xmx);
        }
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            int contGeral = 0;
            int contParam = 0;
            boolean encontrouCP = false;
            Vector arquivoFinal = new Vector();
            while(linha != null)
            {
                String novaLinha = "";
                if(linha.startsWith("params"))
                {
                    // The "params" total goes up by 2, matching the two heap options inserted.
                    // "params = 08" becomes "params = 10".
                    contGeral = Integer.valueOf(linha.substring(linha.lastIndexOf("=") + 1).trim());
                    if(contGeral + 2 <= 9)
                        novaLinha = (new StringBuffer()).append("params = 0").append(contGeral + 2).toString();
                    else
                        novaLinha = (new StringBuffer()).append("params = ").append(contGeral + 2).toString();
                    arquivoFinal.add(novaLinha);
                } else
                if(linha.endsWith("-cp"))
                {
                    encontrouCP = true;
                    // Worked example with xms 256 and xmx 1024 and the line "param05 = -cp": the
                    // output is "param05 = -Xms256m", "param06 = -Xmx1024m" and "param07 = -cp".
                    contParam = Integer.valueOf(linha.substring(linha.lastIndexOf("=") - 3, linha.lastIndexOf("=")).trim());
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" = -Xms").append(xms).append("m").toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" = -Xms").append(xms).append("m").toString();
                    // The counter is incremented after each inserted option so the next line takes
                    // the following number.
                    contParam++;
                    arquivoFinal.add(novaLinha);
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" = -Xmx").append(xmx).append("m").toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" = -Xmx").append(xmx).append("m").toString();
                    contParam++;
                    arquivoFinal.add(novaLinha);
                    // The original "-cp" value follows after the two heap options, two numbers
                    // above its old slot.
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    arquivoFinal.add(novaLinha);
                } else
                if(encontrouCP)
                {
                    // Later lines keep counting from the shifted "-cp" number, just as in the
                    // start-procedures routine.
                    contParam++;
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    arquivoFinal.add(novaLinha);
                } else
                {
                    novaLinha = linha;
                    arquivoFinal.add(novaLinha);
                }
                linha = br.readLine();
            }
            br.close();
            fr.close();
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            if(fRenomeado.exists())
                fRenomeado.delete();
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }

    /**
     * Rewrites the value of every line containing "Xms" or "Xmx" and keeps everything up to and
     * including the first '='. The new value uses an uppercase "M" suffix, unlike the lowercase
     * "m" the insertion path writes.
     */
    private static void alterarParametrosMemoria(String jslCaminhoCompleto, String xms, String xmx)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            Vector arquivoFinal = new Vector();
            // The do/while(true) with a break on null behaves like a plain while loop over all
            // lines.
            do
            {
                if(linha == null)
                    break;
                String novaLinha = "";
                // The test is a bare substring match on "Xms"/"Xmx", without the leading dash, so
                // any line containing those letters is rewritten.
                if(linha.indexOf("Xms") != -1 || linha.indexOf("Xmx") != -1)
                {
                    // If a line contains both, the Xms branch wins and only the initial heap is
                    // written on it.
                    String valor = linha.indexOf("Xms") != -1 ? " -Xms".concat(xms).concat("M") : " -Xmx".concat(xmx).concat("M");
                    // "param05 = -Xms128m" with xms 512 becomes "param05 = -Xms512M". A matching
                    // line with no '=' gives indexOf -1, so substring(0, 0) is empty and the line
                    // becomes just " -Xms512M".
                    novaLinha = (new StringBuffer()).append(linha.substring(0, linha.indexOf("=") + 1)).append(valor).toString();
                } else
                {
                    novaLinha = linha;
                }
                // Lines are buffered in their original order. No parameter numbers or "params"
                // total change here, because no lines are added or removed.
                arquivoFinal.add(novaLinha);
                linha = br.readLine();
            } while(true);
            br.close();
            fr.close();
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            if(fRenomeado.exists())
                fRenomeado.delete();
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }

    /**
     * Inserts "-Duser.language=pt" and "-Duser.region=BR" at the "-cp" slot and renumbers the rest
     * the same way as the heap insertion. It exits early if any "-Duser" option is already
     * present.
     */
    private static void atualizaConfiguracaoLocale(String jslCaminhoCompleto)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        // Any "-Duser" option counts as existing locale configuration, even one setting a
        // different property, and the program then exits without changes.
        if(verificaExistenciaConfiguracaoLocale(jslCaminhoCompleto))
        {
            System.out.println( "ARQUIVO JA POSSUI CONFIGURACAO REGIONAL!!!!!\n");
            System.exit(0);
        }
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            int contGeral = 0;
            int contParam = 0;
            boolean encontrouCP = false;
            Vector arquivoFinal = new Vector();
            while(linha != null)
            {
                String novaLinha = "";
                if(linha.startsWith("params"))
                {
                    contGeral = Integer.valueOf(linha.substring(linha.lastIndexOf("=") + 1).trim());
                    if(contGeral + 2 <= 9)
                        novaLinha = (new StringBuffer()).append("params = 0").append(contGeral + 2).toString();
                    else
                        novaLinha = (new StringBuffer()).append("params = ").append(contGeral + 2).toString();
                    arquivoFinal.add(novaLinha);
                } else
                if(linha.endsWith("-cp"))
                {
                    encontrouCP = true;
                    // The slot is parsed from the three characters before the last '='. "param05 =
                    // -cp" gives 5, and language, region and "-cp" take 05, 06 and 07.
                    contParam = Integer.valueOf(linha.substring(linha.lastIndexOf("=") - 3, linha.lastIndexOf("=")).trim());
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" = -Duser.language=pt").toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" = -Duser.language=pt").toString();
                    contParam++;
                    arquivoFinal.add(novaLinha);
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" = -Duser.region=BR").toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" = -Duser.region=BR").toString();
                    // After both inserts contParam is two above the old slot, and the renumbered
                    // "-cp" line uses that value.
                    contParam++;
                    arquivoFinal.add(novaLinha);
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    arquivoFinal.add(novaLinha);
                } else
                if(encontrouCP)
                {
                    contParam++;
                    if(contParam <= 9)
                        novaLinha = (new StringBuffer()).append("param0").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    else
                        novaLinha = (new StringBuffer()).append("param").append(contParam).append(" =").append(linha.substring(linha.indexOf("=") + 1)).toString();
                    arquivoFinal.add(novaLinha);
                } else
                {
                    novaLinha = linha;
                    arquivoFinal.add(novaLinha);
                }
                linha = br.readLine();
            }
            br.close();
            fr.close();
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            if(fRenomeado.exists())
                fRenomeado.delete();
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }

    /**
     * Returns true as soon as a line contains "-Xm", which covers -Xms, -Xmx and any other option
     * starting that way. A missing file ends the program. A read error prints the generic message
     * and returns false.
     */
    private static boolean verificaExistenciaParametroMemoria(String jslCaminhoCompleto)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        boolean existeParam = false;
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            for(String linha = br.readLine(); linha != null; linha = br.readLine())
            {
                // Only the first hit matters, so the scan stops there.
                int posicao = linha.indexOf("-Xm");
                if(posicao != -1)
                {
                    existeParam = true;
                    break;
                }
            }

            br.close();
            fr.close();
            // The reader is closed only on this success path. When an exception is thrown,
            // execution goes to the catch block and then to the final return.
            return existeParam;
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
        // Reached only after a caught exception. It returns whatever was found before the failure,
        // so an early failure returns false and lets the caller continue with the insertion.
        return existeParam;
    }
    
    /**
     * Returns true when any line contains "-Duser" and false otherwise, or after a read error. It
     * validates the path like the other scans.
     */
    private static boolean verificaExistenciaConfiguracaoLocale(String jslCaminhoCompleto)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        boolean existeParam = false;
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            for(String linha = br.readLine(); linha != null; linha = br.readLine())
            {
                int posicao = linha.indexOf("-Duser");
                if(posicao != -1)
                {
                    existeParam = true;
                    break;
                }
            }

            br.close();
            fr.close();
            return existeParam;
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
        return existeParam;
    }

    /**
     * Returns true when any line contains "-DstartProcedures". A read error returns false, so the
     * caller proceeds to insert the option.
     */
    private static boolean verificaExistenciaParametroStartProcedures(String jslCaminhoCompleto)
    {
        File f = new File(jslCaminhoCompleto);
        if(!f.exists())
        {
            System.out.println( "ERRO: ARQUIVO NAO EXISTE");
            System.exit(0);
        } else
        if(!f.isFile())
        {
            System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
            System.exit(0);
        }
        boolean existeParam = false;
        try
        {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            for(String linha = br.readLine(); linha != null; linha = br.readLine())
            {
                int posicao = linha.indexOf("-DstartProcedures");
                if(posicao != -1)
                {
                    existeParam = true;
                    break;
                }
            }

            br.close();
            fr.close();
            return existeParam;
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
        return existeParam;
    }

    /**
     * Cuts nomeLib out of the classpath line that follows each line whose value contains "-cp",
     * then collapses the doubled separator left behind and rewrites the file with a ".old" backup.
     */
    private static void removeLibClassPathJSL(String jslCaminhoCompleto, String nomeLib)
    {
        try
        {
            File f = new File(jslCaminhoCompleto);
            if(!f.exists())
            {
                System.out.println( "ERRO: ARQUIVO NAO EXISTE");
                System.exit(0);
            } else
            if(!f.isFile())
            {
                System.out.println( "ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
                System.exit(0);
            }
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            Vector arquivoFinal = new Vector();
            while(linha != null)
            {
                int posIgual = linha.indexOf("=");
                if(posIgual != -1)
                {
                    String linhaAposIgual = linha.substring(posIgual + 1);
                    // The same "-cp" substring test as the append routine decides which following
                    // line is edited.
                    if(linhaAposIgual.indexOf("-cp") >= 0)
                    {
                        arquivoFinal.add(linha);
                        // The next line is consumed here, and the shared add at the bottom of the
                        // loop stores it after the edit.
                        linha = br.readLine();
                        // One trailing ';' is dropped so "b.jar;" and "b.jar" match the same
                        // entry.
                        if(nomeLib.endsWith(";"))
                            nomeLib = nomeLib.substring(0, nomeLib.length() - 1);
                        // The match is a plain substring search and only its first occurrence is
                        // cut. An empty nomeLib matches at index 0 and removes nothing.
                        int indice = linha.indexOf(nomeLib);
                        if(indice >= 0)
                        {
                            // Removing "b.jar" from "a.jar;b.jar;c.jar" gives "a.jar;" plus
                            // ";c.jar". The collapse below turns this into "a.jar;c.jar".
                            String temp = linha.substring(0, indice);
                            temp = (new StringBuffer()).append(temp).append(linha.substring(indice + nomeLib.length())).toString();
                            // Only doubled separators are collapsed. Removing the first entry
                            // leaves a leading ';' ("a.jar;b.jar" minus "a.jar" gives ";b.jar")
                            // and removing the last leaves a trailing one.
                            linha = temp.replaceAll(";;", ";");
                        }
                    }
                }
                // Edited and untouched lines both reach the buffer here in file order before the
                // shared backup-and-rewrite sequence.
                arquivoFinal.add(linha);
                linha = br.readLine();
            }
            br.close();
            fr.close();
            File fRenomeado = new File((new StringBuffer()).append(jslCaminhoCompleto).append(".old").toString());
            if(fRenomeado.exists())
                fRenomeado.delete();
            if(f.renameTo(fRenomeado))
            {
                File fFinal = new File(jslCaminhoCompleto);
                FileWriter fw = new FileWriter(fFinal);
                for(int i = 0; i < arquivoFinal.size(); i++)
                    fw.write((new StringBuffer()).append((String)arquivoFinal.get(i)).append("\n").toString());

                fw.flush();
                fw.close();
                System.out.println( "CONFIGURACAO DO JSL.INI REALIZADA COM SUCESSO!!!!!\n");
                System.exit(0);
            } else
            {
                System.out.println( "ERRO: ARQUIVO NAO FOI RENOMEADO");
                System.exit(0);
            }
        }
        catch(Exception e)
        {
            System.out.println( "ERRO GERAL: CONTACTE O SUPORTE");
        }
    }

}
