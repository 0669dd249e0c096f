/*
 * Extracts selected blocks from a text trace file and appends them to a companion file in the same
 * folder. leArquivo scans the file line by line: a start marker opens a block, and every line is
 * collected while the block is open. An end marker closes the block after taking the next three
 * lines plus two blank separators. descarregaConteudo then appends the finished block to the
 * output file.
 */
package com.fensaro.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

class AnalisadorTraceLote
{
    /**
     * Start markers are LINHA_INICIAL and LINHA_CARGA_BASE_INICIO; end markers are the two
     * LINHA_FINAL values and LINHA_CARGA_BASE_FIM. Matching is by substring, so a marker can sit
     * anywhere in a line.
     */
    private static String LINHA_INICIAL = "defineTratamentoLote(): INFORMACOES IMPORTANTES";
    private static String LINHA_FINAL_1 = "Componente: defineTratamentoLote(): infoBase==";
    private static String LINHA_FINAL_2 = "Componente: defineTratamentoLote(): infoBase!=";
    private static String LINHA_CARGA_BASE_INICIO = "TratadorDeMensagensCargaDeBase::trataMensagem() -> inicio";
    private static String LINHA_CARGA_BASE_FIM = "TratadorDeMensagensCargaDeBase::trataMensagem() -> fim";
    
    /**
     * Prefix placed before the input file name to form the output name; for example, trace.log
     * becomes saidatrace.log in the same folder.
     */
    private static String arquivoSaida = "saida";

    public void leArquivo(File arquivo)
    {
        FileInputStream fs = null; 
        FileReader fr = null;
        BufferedReader br = null;
        
        try
        {
            if (arquivo.exists())
            {
                fs = new FileInputStream(arquivo);
                fr = new FileReader(arquivo);
                br = new BufferedReader(fr);
                String linha = "";
                
                List conteudo = null;
                
                // Reading continues while the reader reports data ready to read.
                while(br.ready())
                {
                    linha = br.readLine();
                    
                    if ((linha != null) &&  
                        ((linha.indexOf(LINHA_INICIAL) != -1) || 
                         (linha.indexOf(LINHA_CARGA_BASE_INICIO) != -1)))
                    {
                        // A new start marker replaces any block still open and drops the lines it
                        // had collected; the marker line itself is then added by the step below.
                        conteudo = new ArrayList();    
                    }
                    
                    if(conteudo != null)
                    {
                        conteudo.add(linha);    
                    }
                    
                    if ((linha != null) &&  
                        ((linha.indexOf(LINHA_FINAL_1) != -1) || 
                         (linha.indexOf(LINHA_FINAL_2) != -1) || 
                         (linha.indexOf(LINHA_CARGA_BASE_FIM) != -1)))
                    {
                        // The three lines after an end marker belong to the block even though they
                        // carry no marker.
                        linha = br.readLine();
                        conteudo.add(linha);
                        linha = br.readLine();
                        conteudo.add(linha);
                        linha = br.readLine();
                        conteudo.add(linha);
                        conteudo.add("");
                        conteudo.add("");
                        // The output path joins the parent folder, a backslash separator, the
                        // prefix and the original file name.
                        descarregaConteudo(conteudo, new StringBuffer().append(arquivo.getParent()).append("\\").append(arquivoSaida).append(arquivo.getName()).toString());
                        conteudo = null;
                    }                    
                }                
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally 
        {
            try
            {
                fs.close();
                fr.close();
                br.close();                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
    }    
    
    /**
     * Opens the file in append mode, so blocks from one run and from earlier runs accumulate; each
     * line is written with a line separator and flushed.
     */
    private void descarregaConteudo(List conteudo, String nomeArquivo)
    {        
        BufferedWriter bw = null;
        try
        {
            File arquivo = new File(nomeArquivo);
            bw = new BufferedWriter(new FileWriter(arquivo, true));
            for (int i=0; i < conteudo.size(); i++)
            {
                String linha = (String)conteudo.get(i);
                bw.write(linha);
                bw.newLine();
                bw.flush();
            }            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally 
        {
            try
            {
                bw.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
