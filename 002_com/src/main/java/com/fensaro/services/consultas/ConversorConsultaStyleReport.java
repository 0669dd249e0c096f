package com.fensaro.services.consultas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Only static conversions from a Consulta to a StyleSheet built from an XML template; the private
 * constructor keeps the class from being instantiated.
 */
public class ConversorConsultaStyleReport
{
	
	public static final String CONS02 = "CONS02";
	
	public static final String CONS10 = "CONS10";
	
	public static final String CONS11 = "CONS11";
	
	public static final String CONS12 = "CONS12";
	
	public static final String CONS13 = "CONS13";
	
	public static final String CONS14 = "CONS14";
	
	public static final String CONS17 = "CONS17";
	
	public static final String CONS18 = "CONS18";
		
	private ConversorConsultaStyleReport()
	{
	}
	
	/**
	 * Fills the ABC sales-by-product template. It expects at least seven page-header lines and at
	 * least one query header line. Any missing line, or any other runtime failure, surfaces as the
	 * generic ExcecaoNaoLocal from the last catch.
	 */
	public static StyleSheet converteABCVendasProdutos(ParametrosInternacionalizacao param, Consulta consulta, String templatePath) throws ExcecaoNaoLocal
	{	
		String nomeArquivo = null;
		
		XStyleSheet report = null;
		
		
		try
		{
			// The template name comes from entry 2 of NOMES_ARQUIVOS, with ".xml" appended below.
			// A missing key gives a null name, so the path ends in "null.xml".
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(2));
			
			java.io.InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);			
			
			Vector linhasTabela = new Vector();
			Vector linhasPorSecao = new Vector();
		
			
			//obtem o cabecalho (linha 1)
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			
			report.setElement("lblNomeLoja",linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja",linhaCabecalho1.getElemento(1));
			report.setElement("dataHora",linhaCabecalho1.getElemento(2));			
			
			//obtem o cabecalho (linha 2)
			LinhaConsulta linhaCabecalho2 = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			
			report.setElement("lblNomeFantasiaLoja",linhaCabecalho2.getElemento(0));
			report.setElement("nomeFantasiaLoja",linhaCabecalho2.getElemento(1));
			report.setElement("lblPagina",linhaCabecalho2.getElemento(2));		
			
			
			//obtem a terceira linha do cabecalho 
			LinhaConsulta linhaCabPagina3 = 
				(LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			
			report.setElement("tituloRelatorio", linhaCabPagina3.getElemento(0));
			
			//obtem a quarta linha do cabecalho 
			LinhaConsulta linhaCabecalho4 = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			
			report.setElement("lblPeriodo", linhaCabecalho4.getElemento(0));
			report.setElement("dataInicial", linhaCabecalho4.getElemento(1));
			report.setElement("APeriodo", linhaCabecalho4.getElemento(2));
			report.setElement("dataFinal", linhaCabecalho4.getElemento(3));
					
					
			//obtem a quinta linha do cabecalho
			LinhaConsulta linhaCabecalho6 = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);
			
			report.setElement("lblMercadologicos", linhaCabecalho6.getElemento(0));
			report.setElement("mercadologicoInicial", linhaCabecalho6.getElemento(1));
			report.setElement("aMercadologico", linhaCabecalho6.getElemento(2));
			report.setElement("mercadologicoFinal", linhaCabecalho6.getElemento(3));
			report.setElement("lblNivelQuebra",linhaCabecalho6.getElemento(4));
			report.setElement("nQuebra", linhaCabecalho6.getElemento(5));
			
			
			//obtem a sumula (linha 6)
			LinhaConsulta linhaCabecalho7 = (LinhaConsulta) consulta.getCabecalhoPagina().get(5);
			
			report.setElement("lblClassificacao", linhaCabecalho7.getElemento(0));
			report.setElement("classificacao", linhaCabecalho7.getElemento(1));
			report.setElement("lblQuantidade", linhaCabecalho7.getElemento(2));
			report.setElement("quantidade", linhaCabecalho7.getElemento(3));	
			
			//dados referentes ao usuario e ao acesso
			LinhaConsulta linhaCabecalho8 = (LinhaConsulta) consulta.getCabecalhoPagina().get(6);	
			CSIDebug.println("ConversorConsultaStyleReport::converteABCVendasProdutos::linhaCabecalho6 - referente ao usuario");
			report.setElement("lblUsuario", linhaCabecalho8.getElemento(0));
			report.setElement("usuario", linhaCabecalho8.getElemento(1));
			report.setElement("acesso", linhaCabecalho8.getElemento(2));
		
						
			// Every table row is a fixed 12 cells. A header line with more than 12 elements
			// overflows the array and ends in the generic exception. Cells not filled stay null.
			String[] linha = new String[12];

			//Adicionando o cabecalho
			LinhaConsulta consultaTitulo = consulta.getLinhaCabecalhoConsulta(0);
			
			int i;
			
			for (i = 0; i < consultaTitulo.getNumeroElementos(); i++)
			{	
				linha[i] = consultaTitulo.getElemento(i);
			}
									
			
			linhasTabela.add(linha);
						
			CSIDebug.println("ConversorConsultaStyleReport::converteABCVendasProdutos()::consulta.getNumeroElementosCorpoConsulta(): " + consulta.getNumeroElementosCorpoConsulta());
			
			// Body items that are neither LinhaConsulta nor GrupoConsulta are skipped without
			// notice.
			for (i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{	
				DetalheConsulta detConsulta = consulta.getElementoCorpoConsulta(i);
				
				if (detConsulta instanceof LinhaConsulta)
				{
					abcInsereLinhas(param, linhasTabela, (LinhaConsulta) detConsulta);
				}	
				else if (detConsulta instanceof GrupoConsulta)
				{					
					abcInsereLinhas(param, linhasTabela, (GrupoConsulta) detConsulta, linhasPorSecao);
				}
			}
			
			if (consulta.getNumeroLinhasRodapeConsulta() > 0 )
			{
				LinhaConsulta rodapeConsulta = consulta.getLinhaRodapeConsulta(0);
				// The total row fills only columns 0, 3, 4, 5, 6 and 10 from footer elements 0 to
				// 5. The remaining columns stay null, so the total lines up under the matching
				// value columns.
				linha = new String[12];
				
				linha[0] = rodapeConsulta.getElemento(0);
				linha[3] = rodapeConsulta.getElemento(1);
				linha[4] = rodapeConsulta.getElemento(2);
				linha[5] = rodapeConsulta.getElemento(3);
				linha[6] = rodapeConsulta.getElemento(4);
				linha[10] = rodapeConsulta.getElemento(5);
				
				
				linhasTabela.add(linha);		//total			
			}
		
			
			// The Vector of String[] rows is copied into an Object[][], the form passed to
			// setElement for the table.
			Object tabela[][] = new Object[linhasTabela.size()][];
			
			for (i = 0; i < linhasTabela.size(); i++)
			{
				tabela[i] = (String[]) linhasTabela.elementAt(i);
			}
			
			report.setElement("tblValores", tabela);
			
			
			TableLens tbl = report.getTable("tblValores");
		
			// These counts are read and their results discarded.
			tbl.getRowCount();
			tbl.getColCount();		
			
			AttributeTableLens attr = new AttributeTableLens(tbl);
			
			// Each recorded index gets a border on the row above it and on itself. An index of 0
			// would ask for row -1.
			for (i = 0; i < linhasPorSecao.size(); i++)
			{
				int indice = ((Integer) linhasPorSecao.get(i)).intValue();
				// 4097 is the border style the template applies at section breaks; keep it in step
				// with the other reports.
				attr.setRowBorder(indice - 1, 4097);
				attr.setRowBorder(indice, 4097);
			}		
			
			attr.setColAlignment(0,1);
			attr.setColAlignment(1,1);
			attr.setColAlignment(2,1);
			attr.setColAlignment(3,4);
			attr.setColAlignment(4,4);
			attr.setColAlignment(5,4);
			attr.setColAlignment(6,4);
			attr.setColAlignment(7,4);
			attr.setColAlignment(8,4);
			attr.setColAlignment(9,4);
			attr.setColAlignment(10,4);
			attr.setColAlignment(11,4);
			attr.setColWidth(2, 160);
			
			attr.setGap(new Insets(0, 0, 0, 3));
			
			// The lens is built on the table after its data is set. The element at position 0 is
			// then removed and the decorated lens added, so the order of these steps matters.
			report.removeElement(0);
			report.addTable(attr);
	
			return report;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			
			String nomeCompleto = templatePath+File.separator+nomeArquivo+".xml";
			
			// On Windows each backslash in the path is doubled before it goes into the message.
			// For example, C:\tpl\x.xml becomes C:\\tpl\\x.xml.
			if(File.separator.equals("\\"))
				nomeCompleto =StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
				
			throw new ExcecaoNaoLocal (new ExcecaoLocal("CONS22","","",e),"CONS22", nomeCompleto,"");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			String nomeCompleto = templatePath+File.separator+nomeArquivo+".xml";
			
			if(File.separator.equals("\\"))
				nomeCompleto =StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
				
			throw new ExcecaoNaoLocal (new ExcecaoLocal("CONS22","","",e),"CONS22", nomeCompleto,"");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal (new ExcecaoLocal("", e));
		}
	}
	
	
	/**
	 * Fills the sales-consistency template. The body must start with a GrupoConsulta, or the cast
	 * fails into the generic exception. The group needs at least one header line and one footer
	 * line.
	 */
	public static StyleSheet converteConsistenciaVendas(Consulta consulta, String templatePath) throws ExcecaoNaoLocal
	{
		String nomeArquivo = null;
		
		try
		{
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(6));
			
			java.io.InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			XStyleSheet report = (XStyleSheet) Builder.getBuilder(1, input).read(null);			
			
			
			//obtem a primeira linha do cabecalho 
			LinhaConsulta linhaCabPagina1 = 
				(LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			
			report.setElement("lblNomeLoja", linhaCabPagina1.getElemento(0));
			report.setElement("nomeLoja", linhaCabPagina1.getElemento(1));
			report.setElement("dataHora", linhaCabPagina1.getElemento(2));
			
			//obtem a segunda linha do cabecalho 
			LinhaConsulta linhaCabPagina2 = 
				(LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			
			report.setElement("lblNomeFantasiaLoja", linhaCabPagina2.getElemento(0));
			report.setElement("nomeFantasiaLoja", linhaCabPagina2.getElemento(1));
			
			//obtem a terceira linha do cabecalho
			LinhaConsulta linhaCabPagina3 = 
				(LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			
			report.setElement("lblDataMovimentacao", linhaCabPagina3.getElemento(0));
			report.setElement("dataMovimentacao", linhaCabPagina3.getElemento(1));
			report.setElement("lblNumPaginas", linhaCabPagina3.getElemento(2));
			
			//obtem a quarta linha do cabecalho
			LinhaConsulta linhaCabPagina4 = 
				(LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			
			report.setElement("tituloRelatorio", linhaCabPagina4.getElemento(0));
			
			Object[][] valores;
			int indice;
			int numLinhas;
			
			//Obtem o corpo das consultas
			GrupoConsulta corpoConsultas = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);		

            //obter o numero de linhas
			numLinhas = 1 + corpoConsultas.getCorpoGrupo().size() + 1;
			
			valores = new Object[numLinhas][];
			
			//Obtem o cabecalho do grupo de Consultas
			valores[0] = corpoConsultas.getLinhaCabecalho(0).getLinha().toArray();
			
		
			Iterator iterCorpo = corpoConsultas.getCorpoGrupo().iterator();			
			
			indice = 1;
					
            while (iterCorpo.hasNext())
			{
				valores[indice] = ((LinhaConsulta) iterCorpo.next()).getLinha().toArray();
				indice++;
			}
			
			LinhaConsulta rodapeGrupo = corpoConsultas.getLinhaRodape(0);
			// After the loop indice equals body size + 1, the last slot of valores.
			valores[indice] = rodapeGrupo.getLinha().toArray();			
			
			//Obtem o rodape da consulta
			Iterator iterRodape = consulta.getRodapeConsulta().iterator();
			// indice is reused to count the query footer rows from 0; an empty footer gives a
			// zero-row table.
			indice = 0;
			numLinhas = consulta.getRodapeConsulta().size();
			
			Object tblRodape[][] = new Object[numLinhas][];
			
			while (iterRodape.hasNext())
			{
				tblRodape[indice] = ((LinhaConsulta) iterRodape.next()).getLinha().toArray();
				indice++;				
			}					
			
			report.setElement("tblValores", valores);	//Corpo da consulta!!! (DADOS)
			
			TableLens tbl = report.getTable("tblValores");		
					
			AttributeTableLens attr = new AttributeTableLens(tbl);
			
			attr.setColAlignment(0,1);
			attr.setColAlignment(1,4);
			attr.setColAlignment(2,4);
			attr.setColAlignment(3,4);
			attr.setColAlignment(4,4);
			attr.setColAlignment(5,4);
			attr.setColAlignment(6,1);
				
			// The first removeElement/addTable pair swaps in the aligned values table.
			report.removeElement(0);
			report.addTable(attr);
			
			//Adiciona o Rodape
			report.setElement("tblRodape", tblRodape);
			
			// Two blank lines separate the values table from the footer table.
			report.addNewline(2);
			
			TableLens table = report.getTable("tblRodape"); //Rodape da consulta!!
		
			// Position 0 is removed again before the footer table is added, the same pattern as
			// for the values table.
			report.removeElement(0);	
			report.addTable(table);
	
			return report;
		}
		catch (FileNotFoundException e)
		{
			// Both the template-file errors report CONS11 with the template name rather than the
			// full path.
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02,"","",e), CONS11, nomeArquivo, "O arquivo de template nao pode ser localizado." );
		}
		catch (IOException e)
		{
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02, "", "", e), CONS11, nomeArquivo, "Erro no acesso ao arquivo de template." );
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), CONS11);
		}
	}
	
	/**
	 * Faz a conversao da consulta para um styleSheet.
	 * @return StyleSheet O formato do relatorio.
	 * @throws ExcecaoNaoLocal
	 */
	public static StyleSheet converteConsolidacaoMovtoLoja(Consulta consulta, String templatePath) throws ExcecaoNaoLocal
	{
		XStyleSheet report = null;
		
		String nomeArquivo = null;
		
		try
		{
			// The template name comes from entry 5 of NOMES_ARQUIVOS.
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(5));
		
			java.io.InputStream input = 
				new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		
			//obter a primeira linha do cabecalho
			CSIDebug.println("=>Linha 1");
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			report.setElement("lbEmpresa"  , linha.getElemento(0)); 
			report.setElement("nomeEmpresa", linha.getElemento(1));
			report.setElement("dataHora"   , linha.getElemento(2));
			
			//obter a segunda linha do cabecalho
			CSIDebug.println("=>Linha 2");
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lbPag"        , linha.getElemento(0)); 
			// Cells 1 and 3 of the second line are not read from the query. Fixed "{P}" and "{N}"
			// strings are placed there instead.
			report.setElement("paginaAtual"  , "{P}");
			report.setElement("lbDe"         , linha.getElemento(2));
			report.setElement("totalPaginas" , "{N}");
			

			//obter a terceira linha do cabecalho
			CSIDebug.println("=>Linha 3");
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo", linha.getElemento(0)); 
			
			//obter a quarta linha do cabecalho
			CSIDebug.println("=>Linha 4");
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			report.setElement("lbPeriodo", linha.getElemento(0)); 
			report.setElement("periodo"  , linha.getElemento(1)); 			 
			
			//obter a quinta linha do cabecalho
			CSIDebug.println("=>Linha 5");
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);
			report.setElement("lbLojas", linha.getElemento(0)); 
			report.setElement("lojas"  , linha.getElemento(1)); 
			
			GrupoConsulta grupoTemp;
			Object[][] valores;
			int indice;
			int numLinhas;
			
			CSIDebug.println("=>Pegando o grupo");
			
			//Pegar o primeiro grupo do corpo - o unico 
			grupoTemp = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);
			
			CSIDebug.println("=>Calculando o numero de linhas");
			//obter o numero de linhas
			numLinhas = grupoTemp.getNumeroLinhasCabecalho() + 
						grupoTemp.getNumeroElementosCorpo() +
						grupoTemp.getNumeroLinhasRodape();
			
			valores = new Object[numLinhas][];
			
			CSIDebug.println("=>Pega o cabecalho do grupo");
			//obter o cabecalho do grupo
			valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
			
			CSIDebug.println("=>Pega o iterator do corpo");
			//Obter os elementos do corpo
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			
			indice = 1;
			
			while (iterCorpo.hasNext())
			{
				valores[indice] = ((LinhaConsulta) iterCorpo.next()).getLinha().toArray();
				indice++;
			}
			
			//obter o rodape do grupo
			int size = grupoTemp.getNumeroLinhasRodape();
			
			// The first footer line is copied whole, so it keeps its own column count.
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();
			
			// Later footer lines keep only their first two elements, padded to 4 cells with empty
			// strings in columns 2 and 3.
			for (int i = 1; i < size; i++)
			{
				valores[indice + i] = new Object[4];				
				
				valores[indice + i][0] = grupoTemp.getLinhaRodape(i).getElemento(0);
				valores[indice + i][1] = grupoTemp.getLinhaRodape(i).getElemento(1);
				valores[indice + i][2] = "";
				valores[indice + i][3] = "";
			}
			
			CSIDebug.println("=>Associa a tabela do template");
			report.setElement("tblConsolidacaoMovtoLoja", valores);
		
			TableLens tbl = report.getTable("tblConsolidacaoMovtoLoja");
			
			int numLin = tbl.getRowCount();
			int numCol = tbl.getColCount();
			
			CSIDebug.println("Numero de linhas: " + numLin);
			CSIDebug.println("Numero de colunas: " + numCol);
			
			AttributeTableLens attr = new AttributeTableLens(tbl);
			
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1,4);
			attr.setColAlignment(2,4);
			attr.setColAlignment(3,4);
			
			Font fonteNegrito = null;
			
			// Row numbers count from the header at 0. With 10 body lines, row 10 is the last body
			// row, and the font changes land on rows 11 and 12.
			attr.setRowBorder(grupoTemp.getNumeroElementosCorpo(), 8195);  //linha logo apos o corpo do grupo! 
			attr.setRowBorder(grupoTemp.getNumeroElementosCorpo() + 2, 4097); //cabecalho do rodape!

			// The font of the header cell (0,0) is reused as the bold font. If the template gives
			// none, the rows keep their default font and only a debug line is written.
			fonteNegrito = attr.getFont(0,0);

			if (fonteNegrito != null)
			{
				attr.setRowFont(grupoTemp.getNumeroElementosCorpo() + 1, fonteNegrito);
				attr.setRowFont(grupoTemp.getNumeroElementosCorpo() + 2, fonteNegrito);
				// indice + footer count - 2 is the second-to-last footer row. With indice 11 and 4
				// footers, that is row 13.
				attr.setRowFont(indice + grupoTemp.getNumeroLinhasRodape() - 2, fonteNegrito);
			}
			else
				CSIDebug.println("=> fonteNegrito NULO");

			// indice + footer count - 3 gives row 12 in the same example. With fewer than 3 footer
			// lines this row falls back into the body or header.
			attr.setRowBorder(indice + grupoTemp.getNumeroLinhasRodape() - 3, 4097); //Rodape da consulta
			
			report.removeElement(0);
			report.addTable(attr);
			
			CSIDebug.println("=>FIM do Rodape");
			
			return report;
		}
		catch (FileNotFoundException e)
		{
			// Template-file errors here report CONS12 with the template name.
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02,"","",e), CONS12, nomeArquivo, "O arquivo de template nao pode ser localizado." );
		}
		catch (IOException e)
		{
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02, "", "", e), CONS12, nomeArquivo, "Erro no acesso ao arquivo de template." );
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), CONS12);
		}
	}
	

}
