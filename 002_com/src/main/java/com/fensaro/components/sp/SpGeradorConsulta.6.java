package com.fensaro.components.sp;

import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SpGeradorConsulta extends SP {

    /**
     * realiza a chamada do metodo que recupera a consulta, para prepara-la em PDF
     * @return byte[] conteudo do PDF gerado
     */

    public byte[] geraConsultaByte(int tipo,ParametrosConsultas paramConsulta,SessaoComponente sessao)
        throws ExcecaoErroCAD,ExcecaoNaoLocal
    {


        CSIDebug.println("===> SpGeradorConsulta -> geraConsultaByte -> inicio(new)",  3);


        String caminho              = "" ;
        String nomeArquivo          =  "" ;
        StyleSheet   report         = null ;
        PDFPrinter pdf              = null ;
        File file                   = null ;
        FileInputStream fileInput   = null ;
        DataInputStream dataInput   = null ;
        byte[] arquivo              = null ;

        CSIDebug.println("===> SpGeradorConsulta -> geraConsultaByte -> sessao = " + sessao);
        try
        {
            String path = ((ConfSpServers) getConfiguracao()).getDiretorioReport();
            CSIDebug.println("SpGeradorConsulta -> geraConsultaByte -> criandor nome arquivo");
            caminho = new StringBuffer(String.valueOf(path)).append(File.separator).toString() ;
			// The file name is the prefix mapped to the query type plus the session id, so each
			// session and type writes its own file and later calls with the same pair overwrite
			// it. A type missing from NOMES_ARQUIVOS contributes "null" to the name.
			nomeArquivo = new StringBuffer().append(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo))).append(sessao.getIdSessao()).append(".pdf").toString();

            file =  new File(new StringBuffer(caminho).append(nomeArquivo).toString()) ;

            // Only the last directory level is created, since mkdir does not create parents, and
            // its result is not checked; a failure shows up later as FileNotFoundException when
            // the PDF is written.
            if (!file.exists())
            {
                //se o arquivo não existir, garante que o diretorio exista
                File temp = new File(caminho);
                temp.mkdir();
            }
            CSIDebug.println("SpGeradorConsulta -> geraConsultaByte -> Vou chamar geraConsultaStyleReport");
            report =  this.geraConsultaStyleReport(tipo,paramConsulta,sessao);

            CSIDebug.println("SpGeradorConsulta -> geraConsultaByte -> Voltei do, geraConsultaStyleReport");

            CSIDebug.println(new StringBuffer("SpGeradorConsulta -> geraConsultaByte -> caminho: ").append(caminho).toString());
            CSIDebug.println(new StringBuffer("SpGeradorConsulta -> geraConsultaByte -> nome do arquivo: ").append(nomeArquivo).toString());


            pdf = new PDFPrinter(new File(new StringBuffer(caminho).append(nomeArquivo).toString())) ;

            // The page size is taken from the report built above, so the report has to exist
            // before the printer is configured.
            pdf.setPageSize(getSize(report));
            report.print(pdf.getPrintJob());
            // The printer must be closed before the file is read back, or the bytes read may be
            // incomplete.
            pdf.close() ;


            //: Le o arquivo que foi criado e coloca num vetor
              fileInput = new FileInputStream(file);
            dataInput = new DataInputStream(fileInput);
            // The buffer is sized from the file length after pdf.close(), so it holds the whole
            // PDF as flushed to disk; a file larger than Integer.MAX_VALUE bytes would overflow
            // the int cast.
            arquivo   = new byte[(int)file.length()];

            // readFully blocks until the buffer is full and throws EOFException, an IOException,
            // if the file turns out shorter, which is reported below as "Erro de IO".
            dataInput.readFully(arquivo);

        }
        catch(FileNotFoundException fileNotFound)
        {
            CSIDebug.println(fileNotFound.getMessage());
            fileNotFound.printStackTrace() ;
            // Both I/O failures are wrapped in ExcecaoNaoLocal with a fixed message; the original
            // exception is only printed, not chained.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("Arquivo Inexistente")) ;
        }
         catch(IOException eio){
            CSIDebug.println(eio.getMessage());
            eio.printStackTrace() ;
            throw new ExcecaoNaoLocal(new ExcecaoLocal("Erro de IO")) ;
        }
        finally
        {
            // Only the underlying stream is closed; closing it also releases the DataInputStream
            // that wraps it. The stream stays null if a failure happens before the file is opened.
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch (IOException ignorada)
                {
                    // falha ao fechar o arquivo nao altera o resultado
                }
            }
        }


        CSIDebug.println("====> SpGeradorConsulta -> geraConsultaByte -> fim", 3);
        // Returns the PDF bytes. The method either returns the bytes or throws; it never returns
        // null normally.
        return arquivo ;
    }

    /**
     * Cria uma consulta estatica de teste
     */

    public static Consulta geraConsultaEstatica()
    {

        Consulta cons = new Consulta() ;

        GrupoConsulta search = new GrupoConsulta() ;
        try
        {
            LinhaConsulta linha = new LinhaConsulta() ;
            linha.incluiElemento("CSI - Teste de Relatorio") ;

            search.incluiLinhaCabecalho(linha) ;

            linha = new LinhaConsulta() ;
            linha.incluiElemento("Realizado por Joaquim") ;

            search.incluiLinhaCabecalho(linha) ;

            for (int j = 0 ; j < 20 ; j++)
            {
                linha = new LinhaConsulta();
                for (int i = 0 ; i < 5 ; i++)
                {
                    String elemento = new StringBuffer("Elemento (") .append(j).append(",").append(i).append(")").toString();
                    linha.incluiElemento(elemento) ;
                }

                search.incluiElementoCorpo(linha) ;
            }

            linha = new LinhaConsulta();
            linha.incluiElemento("CSI - Fim do Teste de Relatorio");
            search.incluiLinhaRodape(linha) ;


            linha = new LinhaConsulta() ;
            linha.incluiElemento("Terminado") ;

            search.incluiLinhaRodape(linha) ;
        }
        catch (ExcecaoStringInvalido invalido)
        {
            CSIDebug.println("String invalida");
        }

        cons.incluiElementoCorpoConsulta(search);

        return cons;
    }


    /**
     * Builds a query with a page header, two groups of 5 and 6 body lines, each with its own
     * header and footer, and a query footer. On ExcecaoStringInvalido the query is returned with
     * whatever had been added up to that point.
     */
    public static Consulta geraConsultaEstatica2()
    {

        Consulta cons = new Consulta() ;

        GrupoConsulta grupo = new GrupoConsulta();
        try
        {
            LinhaConsulta linha = new LinhaConsulta() ;
            linha.incluiElemento("Empresa: XXXXX      Data: 99/99/9999") ;

            cons.incluiLinhaCabecalhoPagina(linha) ;

            linha = new LinhaConsulta() ;
            linha.incluiElemento("PDV 1") ;

            grupo.incluiLinhaCabecalho(linha) ;

            for (int j = 0 ; j < 5 ; j++)
            {
                linha = new LinhaConsulta();
                linha.incluiElemento(new StringBuffer("Linha ").append(j).toString()) ;

                grupo.incluiElementoCorpo(linha) ;
            }

            linha = new LinhaConsulta();
            linha.incluiElemento("CSI - Fim do GRUPO");
            grupo.incluiLinhaRodape(linha) ;

            cons.incluiElementoCorpoConsulta(grupo);

            grupo = new GrupoConsulta();

            linha = new LinhaConsulta() ;
            linha.incluiElemento("PDV 2") ;

            grupo.incluiLinhaCabecalho(linha) ;

            for (int j = 0 ; j < 6 ; j++)
            {
                linha = new LinhaConsulta();
                linha.incluiElemento(new StringBuffer("Linha ").append(j).toString()) ;

                grupo.incluiElementoCorpo(linha) ;
            }

            linha = new LinhaConsulta();
            linha.incluiElemento("CSI - Fim do GRUPO");
            grupo.incluiLinhaRodape(linha);

            cons.incluiElementoCorpoConsulta(grupo);


            linha = new LinhaConsulta() ;
            linha.incluiElemento("Terminado o Teste") ;

            cons.incluiLinhaRodapeConsulta(linha) ;
        }
        catch (ExcecaoStringInvalido invalido)
        {
            CSIDebug.println("String invalida");
        }
        return cons;
    }
}
