/*
 * Exports one database, chosen by a numeric code, to a file either as an XML object file or as a
 * Java serialization stream. The constructor fixes the format and opens the output. exportaBD
 * hands the work to an ExportadorDados that was given this object as its IntSaidaDados output, and
 * insereEntrada writes each entry in the chosen format. Callers construct the object, call
 * exportaBD, then close, in that order, as main does.
 */
package com.fensaro.services.schemaEvolution;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dataExport.ExcecaoErroExportacao;
import com.fensaro.services.dataExport.impl.ExcecaoInsercaoEntrada;
import com.fensaro.services.dataExport.impl.ExportadorDados;
import com.fensaro.services.dataExport.impl.IntSaidaDados;
import com.fensaro.util.xml.ArquivoObjetosXML;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ExportadorBD implements IntSaidaDados
    {
    /**
     * Codes carried by the export exceptions: ED03 for an unknown format, ED01 for
     * serialized-stream failures and ED02 for XML-file failures.
     */
    private static final String ERRO_FORMATO_INVALIDO = "ED03";
    private static final String ERRO_SERIALIZACAO = "ED01";
    private static final String ERRO_XML = "ED02";

    /**
     * The format match ignores case, so "XML" and "dat" both work. Any other value throws ED03 and
     * opens nothing.
     */
    public ExportadorBD(String nomeArquivo, String formato)
        throws ExcecaoErroExportacao
        {
        if(formato.equalsIgnoreCase(XML))
            {
            formatoSaida = FORMATO_XML;
            try
                {
                this.arquivoXML = new ArquivoObjetosXML(nomeArquivo, "");
                }
            catch (Exception e)
                {
                throw new ExcecaoErroExportacao(ERRO_XML, e);
                }
                         
            }
        else if(formato.equalsIgnoreCase(DAT))
            {
            formatoSaida = FORMATO_DAT;
            try
                {
                this.fileOutputStream = new FileOutputStream(nomeArquivo);
                // ObjectOutputStream writes its stream header as soon as it is built, so even an
                // export with no entries leaves a valid stream.
                this.objectOutputStream = new ObjectOutputStream(fileOutputStream);
                }
            catch (Exception e)
                {
                throw new ExcecaoErroExportacao(ERRO_SERIALIZACAO, e);
                }
            }
        else
            throw new ExcecaoErroExportacao(ERRO_FORMATO_INVALIDO);
        }
    /**
     * This must be declared above exportadorDados, because instance initializers run in textual
     * order. Declared below it, the value would still be 0 when ExportadorDados is built.
     */
    private int TAMANHO_BLOCO = 100;
    /**
     * The counter starts at 0, so the first number handed out by getProximoNumeroEntrada is 1.
     */
    private int numeroEntrada = 0;
    private ArquivoObjetosXML arquivoXML;
    private FileOutputStream fileOutputStream;
    private ObjectOutputStream objectOutputStream;
    private static final String XML = "xml";
    private static final String DAT = "dat";
    private static final int FORMATO_XML = 1;
    private static final int FORMATO_DAT = 2;
    
    private int formatoSaida;
    
    /**
     * Built before the constructor body runs, so it exists before the output file is opened.
     */
    private ExportadorDados exportadorDados =
        new ExportadorDados(this, new ConcentradorCadastrosP2K(), TAMANHO_BLOCO);

    public void exportaBD(int tipoBase) throws ExcecaoErroExportacao
        {
        exportadorDados.exportaBD(tipoBase);

        }

    public void close()
        {
        // Only the serialized stream is flushed and closed; in XML mode this does nothing. An
        // IOException is printed, not thrown.
        if(this.formatoSaida == FORMATO_DAT)
            {
            try
                {
                this.objectOutputStream.flush();
                this.fileOutputStream.close();
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            }    
        }

    /**
     * Exactly three arguments run a full export; any other count prints the usage text. A
     * non-numeric code makes Integer.parseInt throw, which is caught below.
     */
    public static void main(String[] args)
        {
        if(args.length == 3)
            {
            try
                {
                ExportadorBD exportador = new ExportadorBD(args[0], args[1]);
                exportador.exportaBD(Integer.parseInt(args[2]));
                exportador.close();
                System.out.println("Exportacao finalizada com sucesso.");
                }
            catch (Exception e)
                {
                System.out.println("Erro durante a exporatacao!");
                e.printStackTrace();
                }
    
            }
        else 
            {
            System.out.println("ExportadorBD - Utilitario para exportacao de uma base de dados");
            System.out.println("");
            System.out.println("Sintaxe:");
            System.out.println("");
            System.out.println("ExportadorBD <arquivo_saida> <formato> <banco>");
            System.out.println("<arquivo_saida> - nome do arquivo de saida");
            System.out.println("<formato>       - formato da saida que pode ser XML ou DAT (serializado)");
            System.out.println("<banco>         - identificação do banco a ser exportado, que pode ser:");
            System.out.println("                  100 - Banco de produtos");
            System.out.println("                  101 - Banco de configuracao de componentes");
            System.out.println("                  106 - Banco de lojas");
            }

        // Exits with status 0 on every path, including errors and the usage text.
        System.exit(0);
        }

    /**
     * Increments before returning, so successive calls yield 1, 2, 3 and so on.
     */
    public int getProximoNumeroEntrada()
        {
        numeroEntrada++;
        return numeroEntrada;
        }

    /**
     * In DAT mode each entry becomes one writeObject record, which is what ImportadorBD reads back
     * one readObject at a time. Failures are rethrown as ED01 or ED02.
     */
    public void insereEntrada(EntradaProcessamento entrada)
        throws ExcecaoInsercaoEntrada
        {
        if(this.formatoSaida == FORMATO_DAT)
            {
            try
                {
                objectOutputStream.writeObject(entrada);
                }
            catch (IOException e)
                {
                throw new ExcecaoInsercaoEntrada(ERRO_SERIALIZACAO, e);
                }
            }
        else if(this.formatoSaida == FORMATO_XML)
            {
            try
                {
                this.arquivoXML.inclui(entrada);
                }
            catch (Exception e)
                {
                throw new ExcecaoInsercaoEntrada(ERRO_XML, e);
                }
            }
        }
    }
