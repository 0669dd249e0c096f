/*
 * Loads entries from a file written in the XML object format or as a Java serialization stream and
 * feeds them to a GerenciadorDados. The constructor sets up the GerenciadorDados and opens the
 * input in the chosen format. processaDados then dispatches on that format: XML is read in pages
 * of TAMANHO_BLOCO entries and processed a block at a time, and DAT is read one object at a time
 * until end of stream. main runs construct, processaDados and close in that order.
 */
package com.fensaro.services.schemaEvolution;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.util.xml.ArquivoObjetosXML;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

public class ImportadorBD
    {

    public ImportadorBD(String nomeArquivo, String formato) 
        throws IOException
        {
        // The handler is configured with block size 100 before getManipuladorEntradas fetches it
        // for GerenciadorDados. The field initializer for instanciador has already run, so
        // this.instanciador is not null here.
        ManipuladorEntradasXML.configuraManipuladorEntradas("", "", TAMANHO_BLOCO);
        this.gerenciadorDados = new GerenciadorDados(this.instanciador, false, ManipuladorEntradasXML.getManipuladorEntradas());
        this.pathEntrada = nomeArquivo;
        // Format matching ignores case. An unknown format throws IOException before any file is
        // opened.
        if(formato.equalsIgnoreCase(XML))
            {
            formatoSaida = FORMATO_XML;
            try
                {
                this.arquivoXML = new ArquivoObjetosXML(pathEntrada, "");
                }
            catch (Exception e)
                {
                e.printStackTrace();
                throw new IOException("Erro no XML");
                }
                         
            }
        else if(formato.equalsIgnoreCase(DAT))
            {
            formatoSaida = FORMATO_DAT;
            this.fileInputStream = new FileInputStream(pathEntrada);
            // ObjectInputStream reads and checks the stream header here, so a file without one
            // fails in the constructor rather than in processaDadosDAT.
            this.objectInputStream = new ObjectInputStream(fileInputStream);
            }
        else
            throw new IOException("Formato de saida desconhecido");
        }
    private InstanciadorMontasP2k instanciador = new InstanciadorMontasP2k();
    private GerenciadorDados gerenciadorDados;
    private static final String BANCO_LOJAS = "lojas";
    private FileInputStream fileInputStream;
    private ObjectInputStream objectInputStream;
    private static final String XML = "xml";
    private static final String DAT = "dat";
    private static final int FORMATO_XML = 1;
    private static final int FORMATO_DAT = 2;
    private static final int TAMANHO_BLOCO = 100;
    
    private ArquivoObjetosXML arquivoXML;
    /**
     * Despite its name this holds the input format, FORMATO_XML or FORMATO_DAT. It stays 0 only if
     * the constructor threw.
     */
    private int formatoSaida;
    private String pathEntrada;

    public void processaDados()
        throws IOException
        {
        if(this.formatoSaida == FORMATO_DAT)
            {
            processaDadosDAT();    
            }
        else if(this.formatoSaida == FORMATO_XML)
            {
            processaDadosXML();
            }
        }
        
        public void processaDadosXML()
            throws IOException
            {
            try
                {
                EntradaProcessamento[] entradasProcessamento;
                boolean eof = false;
                Vector erros = new Vector();
                // The first page holds up to TAMANHO_BLOCO entries. Because the loop is a
                // do-while, this page is always processed, even when it is empty.
                Object[] entradas = arquivoXML.buscaPrimeiraPagina(TAMANHO_BLOCO).toArray();
                do
                  {
                  // Each page's objects are copied into a typed array, since processaBlocoEntradas
                  // takes EntradaProcessamento[]. An element of another type throws
                  // ClassCastException, which ends the whole import in the outer catch.
                  entradasProcessamento = new EntradaProcessamento[entradas.length];
                  for (int i = 0; i < entradas.length; i++)
                      {
                      entradasProcessamento[i] = (EntradaProcessamento)entradas[i];
                      }
                      
                  ResultadoProcessamento[] resultados = gerenciadorDados.processaBlocoEntradas(entradasProcessamento);
                  for (int i = 0; i < resultados.length; i++) {
                      // A result carrying an exception marks a failed entry. Its details are
                      // printed at once and the exception is kept, so one bad entry does not stop
                      // the block or later pages.
                      if (resultados[i].getExcecaoGerada() != null) {
                          System.out.println("Erro na entrada");
                          // Both branches print the key. When the key is null, StringBuffer.append
                          // appends the text "null" instead of calling toString on it.
                          if (resultados[i].getChaveEntrada() != null) {
                              System.out.println(new StringBuffer("Erro - Chave entrada=").append(resultados[i].getChaveEntrada().toString()).toString());
                          } else {
                              System.out.println(new StringBuffer("Erro - Chave entrada=").append(resultados[i].getChaveEntrada()).toString());
                          }
                          System.out.println(new StringBuffer("Erro - Cadastro=").append(resultados[i].getCadastro()).toString());
                          System.out.println(new StringBuffer("Erro - Complemento erros=").append(resultados[i].getComplementoErros()).toString());
                          System.out.println(new StringBuffer("Erro - Entrada=").append(resultados[i].getEntradaProcessamento()).toString());
                          System.out.println(new StringBuffer("Erro - Operacao=").append(resultados[i].getOperacao()).toString());
                          System.out.println("Erro - StackTrace:");
                          resultados[i].getExcecaoGerada().printStackTrace();
                          erros.add(resultados[i].getExcecaoGerada());
                      }
                  }
                  
                  try
                      {
                      
                      // buscaProximaPagina signals the end of the file by throwing
                      // ExcecaoObjetoInexistente, not by returning an empty page. This catch is
                      // the loop's only normal exit.
                      entradas = this.arquivoXML.buscaProximaPagina().toArray();
                      }
                  catch (ExcecaoObjetoInexistente inexistente)
                      {
                      eof = true;
                      }
                  
                  }
                  while(!eof);
                  
                  // After all pages are done, every collected exception is printed again, so they
                  // appear together at the end of the output.
                  for (int i = 0; i < erros.size(); i++)
                      {
                      ((Exception)erros.elementAt(i)).printStackTrace();
                      }
                  
                  }
                catch (Exception e)
                    {
                    // Any other failure, such as a failing next page or a bad cast, stops the
                    // import here. Blocks already processed are kept.
                    e.printStackTrace();
                    }
            
            }
    /**
     * Entries are processed one by one as they are read, so a failure part way through leaves the
     * earlier entries already applied.
     */
    public void processaDadosDAT()
        throws IOException
        {
        
            {
            try
                {
                for(;;)
                    {
                    // readObject throws EOFException once the stream runs out. That exception is
                    // the loop's normal way out.
                    EntradaProcessamento entrada = (EntradaProcessamento)objectInputStream.readObject();
                    this.gerenciadorDados.processaEntrada(entrada);
                    System.out.println(new StringBuffer("Entrada ").append(entrada).append(" processada com sucesso").toString());
                    }
                }
            catch (EOFException e)
                {
                // Reaching the end of the stream is the normal finish.
                System.out.println("Fim");
                }
            catch (Exception e2)
                {
                // A ClassNotFoundException, a failed cast or an exception from processaEntrada
                // ends the loop here without being rethrown.
                e2.printStackTrace();
                }
            }
        }
    
    public void close()
        {
        // Only the DAT input stream is closed. In XML mode nothing is released here.
        if(this.formatoSaida == FORMATO_DAT)
            {
            try
                {
                this.fileInputStream.close();
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            }    
        }

    public static void main(String[] args)
        {
        // Two arguments run the import; any other count prints usage. The method exits with status
        // 0 whatever happens.
        if(args.length == 2)
            {
            try
                {
                ImportadorBD importador = new ImportadorBD(args[0], args[1]);
                importador.processaDados();
                importador.close();
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            }
        else 
            {
            System.out.println("ImportadorBD - Utilitario para importacao de uma base de dados");
            System.out.println("");
            System.out.println("Sintaxe:");
            System.out.println("");
            System.out.println("ImportadorBD <arquivo_entrada> <formato>");
            System.out.println("<arquivo_entrada> - nome do arquivo de entrada");
            System.out.println("<formato>         - formato da entrada que pode ser XML ou DAT (serializado)");
            }

        System.exit(0);
        }

    }
