/*
 * Loads a report template from an XML file in the given directory and fills it from a Consulta.
 * The page header rows go into named text elements, and the body groups, lines and footer are
 * flattened into an Object[][] that is set as a named table. That table is then wrapped in an
 * AttributeTableLens for column alignment and put back into the report. Two converters do this
 * work. Each one maps a missing or unreadable template to an ExcecaoNaoLocal with code CONS22 and
 * the full path. The private abcInsereLinhas overloads recursively flatten lines and nested groups
 * into a Vector of String arrays, recording the row indexes where sections start.
 */
package com.fensaro.services.consultas;

import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Static converters that turn query results into style sheets for the report
 * templates, along with helpers that add rows to a table.
 */
public class ConversorConsultaStyleReport
{
    public static StyleSheet converteListagemPorComponente(Consulta cons, String dir) throws ExcecaoNaoLocal
     {
      return null;
     }

    public static StyleSheet converteSinteticoVendasProdutos(Consulta cons, String dir)
     {
      return null;
     }

    /**
     * Converte a consulta para style sheet
     * @throws ExcecaoNaoLocal
     */
    public static StyleSheet converteVendasFaixaHoraria(Consulta cons, String dir) throws ExcecaoNaoLocal
     {
      // Declared before the try so that both catch blocks can rebuild the template path for the
      // error message.
      String nomeArquivo = null;
      try
       {
        // The Integer key 1 selects the template name from ConstantesConsultas.NOMES_ARQUIVOS. If
        // the key has no entry, string concatenation turns the null into the text "null", so the
        // path ends in "null.xml".
        nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(1));
        InputStream input = new FileInputStream(dir+File.separator+nomeArquivo+".xml");

        // The cast requires the builder to return an XStyleSheet. A ClassCastException is not an
        // IOException, so it would escape both catch blocks.
        XStyleSheet report = (XStyleSheet)Builder.getBuilder(1,input).read(null);

        /* cria um vector para armazenar as linhas */
        Vector linhasTabela = new Vector();
        // Every table row is a String[6]: store, PDV, "from" time, time band, value and share,
        // following the inline comments further down.
        String[] linha = new String[6];

        /* Conversao do Cabecalho*/
        /* Primeira linha*/
        LinhaConsulta linhaCabecalho1 = (LinhaConsulta)cons.getCabecalhoPagina().get(0);
        report.setElement("lblNomeLoja",linhaCabecalho1.getElemento(0));
        report.setElement("nomeLoja",linhaCabecalho1.getElemento(1));
        report.setElement("dataHora",linhaCabecalho1.getElemento(2));

        /* Segunda linha*/
        LinhaConsulta linhaCabecalho2 = (LinhaConsulta)cons.getCabecalhoPagina().get(1);
        report.setElement("lblNomeFantasiaLoja",linhaCabecalho2.getElemento(0));
        report.setElement("nomeFantasiaLoja",linhaCabecalho2.getElemento(1));
        report.setElement("lblPagina",linhaCabecalho2.getElemento(2));

        /* Terceira linha*/
        LinhaConsulta linhaCabPagina3 = (LinhaConsulta)cons.getCabecalhoPagina().get(2);
        report.setElement("tituloRelatorio",linhaCabPagina3.getElemento(0));

        /* Quarta linha*/
        LinhaConsulta linhaCabecalho4 = (LinhaConsulta)cons.getCabecalhoPagina().get(3);
        report.setElement("lblPeriodo",linhaCabecalho4.getElemento(0));
        report.setElement("dataInicial",linhaCabecalho4.getElemento(1));
        report.setElement("APeriodo",linhaCabecalho4.getElemento(2));
        report.setElement("dataFinal",linhaCabecalho4.getElemento(3));

        /* Mercadologico Inicial e Final*/
        /* Quinta linha*/
        LinhaConsulta linhaCabecalho6 = (LinhaConsulta)cons.getCabecalhoPagina().get(4);
        report.setElement("lblintervalo",linhaCabecalho6.getElemento(0));
        report.setElement("valorIntervalo",linhaCabecalho6.getElemento(1));

        /* Sem cabecalho de tabela e o corpo possui somente uma linha de consulta*/ 
        if(cons.getNumeroElementosCorpoConsulta() == 1 && cons.getElementoCorpoConsulta(0) instanceof LinhaConsulta) 
         {
          Object[][] tabela = new Object[1][];
          tabela[0] = ((LinhaConsulta)cons.getElementoCorpoConsulta(0)).getLinha().toArray();
          report.setElement("tblValores",tabela);
         }
        else
         {   
        /* Insere as linhas com dados em um vector de Strings*/
          /* Cabecalho da tabela*/
          boolean porPdv;
          
          /* Primeiro grupo*/
          GrupoConsulta grupoLoja = (GrupoConsulta)cons.getElementoCorpoConsulta(0);
         
          LinhaConsulta linhaConsulta;
          
          /* Testa se a consulta sera por pdv ou nao */
          if(((GrupoConsulta)
                       grupoLoja.getElementoCorpo(0)).getElementoCorpo(0) instanceof GrupoConsulta)
	      /* A consulta sera por pdv */
	     {
	      porPdv = true;
	      String[] titulo = new String[6];
              
	      // The column titles come from the header row of the first store, the first PDV and the
	      // first detail group only.
	      titulo[0] = grupoLoja.getLinhaCabecalho(0).getElemento(0); // Texto Loja
	      GrupoConsulta grupoPDV = (GrupoConsulta)grupoLoja.getElementoCorpo(0);
	      titulo[1] = grupoPDV.getLinhaCabecalho(0).getElemento(0); // Texto PDV
	      linhaConsulta = ((GrupoConsulta) grupoPDV.getElementoCorpo(0)).getLinhaCabecalho(0);
	      titulo[2] = linhaConsulta.getElemento(0); // A partir de
	      titulo[3] = linhaConsulta.getElemento(1); // Faixa Horaria
	      titulo[4] = linhaConsulta.getElemento(2); // Valor
              titulo[5] = linhaConsulta.getElemento(3); // Participação
              linhasTabela.add(titulo);
        /* linha vazia */
              linha = new String[6];
	      // In PDV mode only, an all-null row is added between the titles and the data.
	      linhasTabela.add(linha);
	     }
	    else
         {
	      porPdv = false;
	      /* Cabecalho da tabela da Loja*/
	      String[] titulo = new String[6];
	      // Index 1 stays null because this mode has no PDV column.
	      titulo[0] = grupoLoja.getLinhaCabecalho(0).getElemento(0);
	      linhaConsulta = ((GrupoConsulta) grupoLoja.getElementoCorpo(0)).getLinhaCabecalho(0);
	      titulo[2] = linhaConsulta.getElemento(0);
	      titulo[3] = linhaConsulta.getElemento(1);
	      titulo[4] = linhaConsulta.getElemento(2);
	      titulo[5] = linhaConsulta.getElemento(3);
	      linhasTabela.add(titulo);
	     }
        
          // The loop counter i counts down and only fixes how many times the loop runs. nlinhaLoja
          // counts up and indexes body elements 0 to n-1.
          int nlinhaLoja=0; // Indice dos elementos do grupo de loja
          String ultimaLoja = null;
          
          for (int i = cons.getNumeroElementosCorpoConsulta(); i > 0; i--)
          {
              linha = new String[6];
              grupoLoja = (GrupoConsulta)cons.getElementoCorpoConsulta(nlinhaLoja);
           
              // On the first pass only, this seeds ultimaLoja and emits a row that has just column
              // 0 set to the store value.
              if (i == cons.getNumeroElementosCorpoConsulta())
              {
                  CSIDebug.println("Inicializa a ultima loja");
                  ultimaLoja = grupoLoja.getLinhaCabecalho(0).getElemento(1); /* Valor da Loja*/
                  linha[0] = grupoLoja.getLinhaCabecalho(0).getElemento(1);
                  linhasTabela.add(linha);
              }

              CSIDebug.println("Testa se serah preciso criar uma linha para loja");  
              CSIDebug.println("Ultima loja: "+ultimaLoja);
              CSIDebug.println("Valor: "+grupoLoja.getLinhaCabecalho(0).getElemento(1));

              /* Insere os dados da loja na primeira coluna*/
              if (!ultimaLoja.equals(grupoLoja.getLinhaCabecalho(0).getElemento(1)))
              {

                CSIDebug.println("Cria!!!!");  

                linha[0] = grupoLoja.getLinhaCabecalho(0).getElemento(1);
                ultimaLoja = grupoLoja.getLinhaCabecalho(0).getElemento(1);
                linhasTabela.add(linha);
              }

              linha = new String[6];

              String pdv = null;
              
              /* Preenche a linha a partir dos dados contidos no grupo de Loja [grupoLoja]*/
              if(porPdv) 
               {
                int nLinhaPdv = 0;
                // Each body element of the store is a PDV group, and only the first body element
                // of each PDV is read, as its detail group.
                for (int k = grupoLoja.getNumeroElementosCorpo();k>0 ; k--)
                 {
                  linha = new String[6];
                  GrupoConsulta grupoPDV = (GrupoConsulta)grupoLoja.getElementoCorpo(nLinhaPdv);
                  GrupoConsulta grupoDetalhe = (GrupoConsulta) grupoPDV.getElementoCorpo(0);
                  nLinhaPdv++;
                  int nLinhaDetalhe =0;
                  for (int j = grupoDetalhe.getNumeroElementosCorpo() ; j>0 ; j--)
	           {
                    linha = new String[6];
                    // The PDV value goes only into the first detail row of each PDV, where j still
                    // equals the count. Later rows leave column 1 null, so the PDV appears once
                    // per block.
                    if (j == grupoDetalhe.getNumeroElementosCorpo())
	             {
                      linha[1] = grupoPDV.getLinhaCabecalho(0).getElemento(1); /* Valor do Pdv*/
                     }  
                    linhaConsulta = (LinhaConsulta)grupoDetalhe.getElementoCorpo(nLinhaDetalhe);
                    linha[2] = linhaConsulta.getElemento(0); /* A partir de*/  
                    linha[3] = linhaConsulta.getElemento(1); /* Faixa horaria*/
                    linha[4] = linhaConsulta.getElemento(2); /* Valor*/
                    linha[5] = linhaConsulta.getElemento(3); /* Percentual de participacao*/
                    linhasTabela.add(linha);
                    nLinhaDetalhe++;
                   }
	         }  
               }
              else
               {
                // Without PDVs, only the store's first body element is read as the detail group,
                // and every one of its body elements must be a LinhaConsulta.
                GrupoConsulta grupoDetalhe = (GrupoConsulta)grupoLoja.getElementoCorpo(0);
                int nLinhaDetalhe =0;               
                for (int j = grupoDetalhe.getNumeroElementosCorpo() ; j>0 ; j--)
                 {
                  linha = new String[6];
                  linhaConsulta = (LinhaConsulta)grupoDetalhe.getElementoCorpo(nLinhaDetalhe);
                  linha[2] = linhaConsulta.getElemento(0); /* A partir de*/  
                  linha[3] = linhaConsulta.getElemento(1); /* Faixa horaria*/
                  linha[4] = linhaConsulta.getElemento(2); /* Valor*/
                  linha[5] = linhaConsulta.getElemento(3); /* Percentual de participacao*/
                  linhasTabela.add(linha);
                  nLinhaDetalhe++;
                 }
               }
              nlinhaLoja++;
          }

          /* Rodape tabela */
          linha = new String[6];
          LinhaConsulta linhaRodapeTabela = new LinhaConsulta();
          
                  linhaRodapeTabela = cons.getLinhaRodapeConsulta(0);
                  linha[0] = linhaRodapeTabela.getElemento(0); /* Texto total consolidado*/  
                  linha[4] = linhaRodapeTabela.getElemento(1); /* Valor total consolidado*/
                  linha[5] = linhaRodapeTabela.getElemento(2); /* Percentual total*/
                  linhasTabela.add(linha);

          /* insere a tabela no relatorio */
          int tamanhoTabela = linhasTabela.size(); /* Calcula o tamanho da tabela para poder alocar o numero de linhas*/
          Object[][] tabela = new Object[tamanhoTabela][];
          
          /* Copia a tabela do vector para o tabela*/
          for (int k=0; k<tamanhoTabela; k++)
           {
            // The cast holds because every row added above is a String[6].
            tabela[k] = (String[])linhasTabela.elementAt(k);
           }
           
          report.setElement("tblValores",tabela); 


    /* configura o alinhamento */
          TableLens tbl = report.getTable("tblValores");
          tbl.getRowCount();
          tbl.getColCount();

          AttributeTableLens attr = new AttributeTableLens(tbl);

          // Columns 0 and 1 get alignment code 1; the other columns keep the template's settings.
          attr.setColAlignment(0,1);
          attr.setColAlignment(1,1);

          // The element at index 0 is removed and the attribute-wrapped table is appended, in that
          // order.
          report.removeElement(0);
          report.addTable(attr);
         }
         return report;
      }
      catch (FileNotFoundException e)
      {
       // Rebuilds the same path that was opened. When the separator is a backslash, it is passed
       // through StringUtil.duplicaChar with that character before being placed in the exception.
       String nomeCompleto = dir + File.separator +nomeArquivo+ ".xml";
       if (File.separator.equals("\\"))
        {
         nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
        }
       // The inner ExcecaoLocal keeps the original exception as its cause, and the outer
       // ExcecaoNaoLocal carries code CONS22 and the path as its argument.
       throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "",e),"CONS22", nomeCompleto, "");
      }
      catch (IOException e)
      {
       // FileNotFoundException is a subclass of IOException, so its catch must come first. Any
       // other read failure is reported with the same code and path.
       String nomeCompleto = dir + File.separator +nomeArquivo+ ".xml";
       if (File.separator.equals("\\"))
        {
         nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
        }
       throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "",e),"CONS22", nomeCompleto, "");
      }
     }

    /**
     * Sets sample query parameters. Any exception from the setters is printed, and the method then
     * returns.
     */
    public static void main(String args[])
     {
      Consulta cons = null;
      ParametrosConsultas parametros = new ParametrosConsultas();
      try
       {
        parametros.setLojaInicio("0006");
        parametros.setData(new Data(8,4,2004));
        parametros.setMercadologicoInicio("01");
        parametros.setMercadologicoFim("01");
        parametros.setNivelQuebra(1);
       }
      catch (Exception e)
       {
        e.printStackTrace();
       }
     }
   
    /**
     * Metodo responsavel por converter uma consulta de Títulos de Borderô de 
     * Recebimentos/Depositos para o formato StyleReport.
     * @param cons Objeto Consulta contendo os resultados da consulta
     * @param dir Diretório no qual estão os templates. 
     * @throws ExcecaoNaoLocal Exceção é disparada quando não consegue encontrar o arquivo de template.
     * @return Template em formato StyleReport.
     */
    public static StyleSheet converteConsultaBorderoRecebDeposito(Consulta cons, String dir) 
    throws ExcecaoNaoLocal {

        // Held outside the try so that the single return at the end can hand back the filled
        // report from either branch.
        XStyleSheet report = null;    
        String nomeArquivo = null;
        
        CSIDebug.println("converteConsultaBorderoRecebDeposito :: INICIO");
        
        try
         {
          // The Integer key 14 selects this template's name in the same constants map.
          nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(14));
          InputStream input = new FileInputStream(dir+File.separator+nomeArquivo+".xml");
          report = (XStyleSheet)Builder.getBuilder(1,input).read(null);

          /* Cabecalho*/
          CSIDebug.println("=>Convertendo o Cabeçalho");
          
          /* Primeira linha*/
          LinhaConsulta linha = (LinhaConsulta)cons.getCabecalhoPagina().get(0);
          report.setElement("lblNomeLoja",linha.getElemento(0));
          report.setElement("nomeLoja",linha.getElemento(1));
          report.setElement("dataHora",linha.getElemento(2));
                
          /* Segunda linha*/
          linha = (LinhaConsulta)cons.getCabecalhoPagina().get(1);
          report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
          report.setElement("nomeFantasiaLoja",linha.getElemento(1));
          report.setElement("lbPag",linha.getElemento(2));
          // The literal strings {P} and {N} are set here in place of values from the query.
          report.setElement("paginaAtual","{P}");
          report.setElement("lbDe",linha.getElemento(3));
          report.setElement("totalPaginas","{N}");
          
          /* Terceira linha*/
          linha = (LinhaConsulta)cons.getCabecalhoPagina().get(2);
          report.setElement("titulo",linha.getElemento(0));
          
          /* Quarta linha*/
          linha = (LinhaConsulta)cons.getCabecalhoPagina().get(3);
          report.setElement("lbDataMovimento",linha.getElemento(0));
          report.setElement("dataMovimento",linha.getElemento(1));

          /* Quinta linha*/
          linha = (LinhaConsulta)cons.getCabecalhoPagina().get(4);
          report.setElement("lbFormaDeRecebimento",linha.getElemento(0));
          report.setElement("formaDeRecebimento",linha.getElemento(1));
          report.setElement("lbBordero",linha.getElemento(2));          
          report.setElement("numeroBordero",linha.getElemento(3));
          
          /* Sexta e ultima linha*/
          linha = (LinhaConsulta)cons.getCabecalhoPagina().get(5);
          report.setElement("lbBanco",linha.getElemento(0));          
          report.setElement("banco",linha.getElemento(1));
          report.setElement("lbAgencia",linha.getElemento(2));
          report.setElement("agencia",linha.getElemento(3));
          report.setElement("lbContaCorrente",linha.getElemento(4));
          report.setElement("contaCorrente",linha.getElemento(5));

          /* Detalhes. É gerado um grupo único. Porém pode conter zero linhas*/
          GrupoConsulta grupoTemp = (GrupoConsulta)cons.getElementoCorpoConsulta(0);
          int numLinhas = 0;
          CSIDebug.println("converteConsultaBorderoRecebDeposito :: Numero de elementos do grupo => "+grupoTemp.getNumeroElementosCorpo());
         if (grupoTemp.getNumeroElementosCorpo() > 0) 
         {
             CSIDebug.println("converteConsultaBorderoRecebDeposito :: Numero de elementos do grupo > 0 ");
            /* Numero de linhas*/
            numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo()+cons.getNumeroLinhasRodapeConsulta();
            CSIDebug.println("=>Numero de Linhas = "+numLinhas);
            /* Preenche o array com os dados*/
            Object[][] valores = new Object[numLinhas][];
            valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray(); /* Cabecalho*/
            // Every body element must be a LinhaConsulta for the cast inside the loop.
            Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
            int indice = 1;
    	    
              while (iterCorpo.hasNext())
              {
    	          valores[indice] = ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
    	          indice++;
              }
            CSIDebug.println("=>OK");
            /* Rodape*/
            CSIDebug.println("=>Convertendo o Rodape");
            // After the loop, indice equals 1 plus the body count, which is the slot right after
            // the last line.
            valores[indice] = cons.getLinhaRodapeConsulta(0).getLinha().toArray();
            CSIDebug.println("=>OK");
    
            report.setElement("tblTitulosBordero",valores);
    
            /* Configura o alinhamento das colunas*/
            TableLens tbl = report.getTable("tblTitulosBordero");
            int numLin = tbl.getRowCount();       // Numero de linhas
            int numCol = tbl.getColCount();         // Numero de colunas
    
            CSIDebug.println("Numero de linhas: " + numLin);
            CSIDebug.println("Numero de colunas: " + numCol);
    
            /* Faz o auto-dimensionamento das colunas*/
            AttributeTableLens attr = new AttributeTableLens(tbl);
    
            // Cell alignment code 4 is set on columns 0 and 1 of the last row, which is the
            // footer. Column codes are then set for nine columns: 4 for columns 0 to 7 and 1 for
            // column 8.
            attr.setColAutoSize(true);
            attr.setAlignment(attr.getRowCount()-1,0,4);
            attr.setAlignment(attr.getRowCount()-1,1,4);
            
            attr.setColAlignment(0,4);
            attr.setColAlignment(1,4);
            attr.setColAlignment(2,4);
            attr.setColAlignment(3,4);
            attr.setColAlignment(4,4);
            attr.setColAlignment(5,4);
            attr.setColAlignment(6,4);
            attr.setColAlignment(7,4);
            attr.setColAlignment(8,1);
            
    
            // Replaces element 0 with the wrapped table, as in the time-band converter.
            report.removeElement(0);
            report.addTable(attr);
         } // Fim do if (grupoTemp.getNumeroElementosCorpo() > 0) 
        else
          { 
            CSIDebug.println("converteConsultaBorderoRecebDeposito :: Numero de elementos do grupo <= 0 ");
            
            /* Preenche o array com os dados*/
            Object[][] valores = new Object[1][];
            // With an empty group, the table holds only the group's header row, and no footer is
            // added.
            valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray(); /* Cabecalho*/

            report.setElement("tblTitulosBordero",valores);
    
            /* Configura o alinhamento das colunas*/
            TableLens tbl = report.getTable("tblTitulosBordero");
            int numLin = tbl.getRowCount();       // Numero de linhas
            int numCol = tbl.getColCount();         // Numero de colunas
    
            CSIDebug.println("Numero de linhas: " + numLin);
            CSIDebug.println("Numero de colunas: " + numCol);
    
            AttributeTableLens attr = new AttributeTableLens(tbl);
    
            attr.setColAlignment(0,1);
            attr.setColAlignment(1,1);
            attr.setColAlignment(2,1);
            attr.setColAlignment(3,1);
            attr.setColAlignment(4,1);
            attr.setColAlignment(5,1);
            attr.setColAlignment(6,1);
            attr.setColAlignment(7,1);
            attr.setColAlignment(8,1);
          }
       }
      catch (FileNotFoundException e)
      {
       String nomeCompleto = dir + File.separator +nomeArquivo+ ".xml";
       if (File.separator.equals("\\"))
        {
         nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
        }
       throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "",e),"CONS22", nomeCompleto, "");
      }
      catch (IOException e)
      {
       String nomeCompleto = dir + File.separator +nomeArquivo+ ".xml";
       if (File.separator.equals("\\"))
        {
         nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
        }
       throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "",e),"CONS22", nomeCompleto, "");
      }      
      
    return report;
    }
    
    
    /**
     * Converts every element of one line into a String[] sized by getNumeroElementos and appends
     * it. toArray with a String[] requires every element to be a String, or an ArrayStoreException
     * is thrown.
     */
    private static void abcInsereLinhas(ParametrosInternacionalizacao param, Vector linhasTabela,LinhaConsulta linhaConsulta)
     {
      linhasTabela.add(((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()])));
     }
     
    /**
     * Recursively flattens a group tree into rows of 12 slots. A group with no header rows is a
     * leaf whose body lines are copied as they are. A group with a header adds one row built from
     * that header, then recurses into each of its body elements.
     */
    private static void abcInsereLinhas(ParametrosInternacionalizacao param, Vector linhasTabela,GrupoConsulta grupoConsulta,Vector linhasPorSecao)
     {
       
       if(grupoConsulta.getNumeroLinhasCabecalho() == 0)
        {
          for(int j=0;j<grupoConsulta.getNumeroElementosCorpo();j++)
            {
            /* Copia os elementos da linha do produto para o vetor lProduto*/
             LinhaConsulta linhaProduto = (LinhaConsulta)grupoConsulta.getElementoCorpo(j);
  	        // A fixed 12 slots; a product line with more than 12 elements throws
  	        // ArrayIndexOutOfBoundsException.
  	        String [] lProduto = new String[12];
             for(int k=0;k<linhaProduto.getNumeroElementos();k++)
              {
               lProduto[k]=linhaProduto.getElemento(k);
              }
            linhasTabela.add(lProduto);
            }  
        }
       else
        {
         LinhaConsulta linhaCabMercadologico = grupoConsulta.getLinhaCabecalho(0);
         // When the header's first element equals "1", the current table size is stored. That size
         // is the index the header row added below will occupy, so linhasPorSecao ends up holding
         // each section's starting row.
         if(linhaCabMercadologico.getElemento(0).equals(String.valueOf(1)))
          linhasPorSecao.add(new Integer(linhasTabela.size()));
         String []lProduto = new String[12];
	      // Drops element 0 and the last three, and shifts the rest left by one. Example: a header
	      // with 9 elements gives k from 1 to 5, so elements 1 to 5 go into slots 0 to 4.
	      for (int k = 1; k<linhaCabMercadologico.getNumeroElementos()-3; k++)
          {
           // Only element 5 is reformatted, through CSIBigDecimal and param.numeroToString, so it
           // must be numeric text.
           if(k==5)
	         lProduto[k-1]= param.numeroToString(new CSIBigDecimal(linhaCabMercadologico.getElemento(k)));
		   else
	        lProduto[k-1]= linhaCabMercadologico.getElemento(k);
          }
        linhasTabela.add(lProduto);
        for(int i=0;i<grupoConsulta.getNumeroElementosCorpo();i++)
         {
           // Each body element of a group that has a header must itself be a GrupoConsulta. The
           // recursion stops at groups that have no header rows.
           abcInsereLinhas(param,linhasTabela,(GrupoConsulta)grupoConsulta.getElementoCorpo(i),linhasPorSecao);
         }
        }
     } 
 
  }
