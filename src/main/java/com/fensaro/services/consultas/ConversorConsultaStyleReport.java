/*
 * Turns Consulta query results into InetSoft StyleSheet reports, with one static conversion per
 * report type. Each conversion looks up a template base name in ConstantesConsultas.NOMES_ARQUIVOS
 * by an integer key and parses templatePath plus separator plus name plus ".xml" with Builder. It
 * copies the page-header lines of the Consulta into named template elements, then flattens header,
 * body and footer lines into an Object[][] that it hands to a named table element. Most
 * conversions wrap that table in an AttributeTableLens for alignment, widths, borders and fonts,
 * and swap the lens in for a template element. Calls share no state: each call parses a fresh
 * template, and template access failures become ExcecaoNaoLocal carrying the file name or path.
 */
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
import inetsoft.report.lens.DefaultChartLens;
import java.awt.Dimension;
import java.util.ArrayList;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import java.awt.Color;

/**
 * All members are static. Each conversion reads the Consulta by position: header line N, element M
 * feeds a fixed template element. A Consulta built with fewer lines or elements than a conversion
 * reads fails at that get call, and the failure surfaces either wrapped in ExcecaoNaoLocal or
 * unwrapped, depending on which handlers the method declares.
 */
public class ConversorConsultaStyleReport
{
	
	/**
	 * Message codes handed to ExcecaoLocal and ExcecaoNaoLocal. CONS02 is the inner code, and
	 * CONS11 or CONS12 the outer code, when converteConsistenciaVendas or
	 * converteConsolidacaoMovtoLoja cannot open or read their template.
	 */
	public static final String CONS02 = "CONS02";
	
	public static final String CONS10 = "CONS10";
	
	public static final String CONS11 = "CONS11";
	
	public static final String CONS12 = "CONS12";
	
	public static final String CONS13 = "CONS13";
	
	public static final String CONS14 = "CONS14";
	
	public static final String CONS17 = "CONS17";
	
	public static final String CONS18 = "CONS18";
		
	/**
	 * The private constructor keeps the class from being instantiated, so every conversion is
	 * reached through the static methods.
	 */
	private ConversorConsultaStyleReport()
	{
	}
	
	/**
	 * Fills the ABC sales template (key 2) from seven page-header lines and builds a 12-column
	 * table in tblValores. The rows are the column-title row, then the body, then an optional
	 * total row. In the body, plain lines are copied whole and groups are expanded recursively by
	 * abcInsereLinhas. Group header rows whose first element is "1" record their table row in
	 * linhasPorSecao, and those rows get borders above and on themselves. param is passed down
	 * only to format one numeric cell of each group header.
	 */
	public static StyleSheet converteABCVendasProdutos(ParametrosInternacionalizacao param, Consulta consulta, String templatePath) throws ExcecaoNaoLocal
	{	
		String nomeArquivo = null;
		
		XStyleSheet report = null;
		
		
		try
		{
			// A key missing from the map yields null, the path then ends in "null.xml", and the
			// open fails with FileNotFoundException, which is reported as CONS22 below.
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(2));
			
			java.io.InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			// The parsed template is cast to XStyleSheet because the element setters used below
			// belong to that type. A template that reads into another StyleSheet type fails the
			// cast, and the generic handler wraps that failure.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);			
			
			// linhasTabela collects every output row as a String[] in print order. linhasPorSecao
			// collects the table indexes of section header rows that must be bordered once the
			// table exists.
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
		
						
			// The title row is a fixed 12-slot array. A title with more than 12 elements throws
			// ArrayIndexOutOfBoundsException, which the generic handler wraps. Slots past the
			// title's length stay null and print empty.
			String[] linha = new String[12];

			//Adicionando o cabecalho
			LinhaConsulta consultaTitulo = consulta.getLinhaCabecalhoConsulta(0);
			
			int i;
			
			for (i = 0; i < consultaTitulo.getNumeroElementos(); i++)
			{	
				linha[i] = consultaTitulo.getElemento(i);
			}
									
			
			// The column-title row is always row 0. This is why linhasTabela.size(), taken later
			// in abcInsereLinhas, already equals the final table row index of the next row added.
			linhasTabela.add(linha);
						
			CSIDebug.println("ConversorConsultaStyleReport::converteABCVendasProdutos()::consulta.getNumeroElementosCorpoConsulta(): " + consulta.getNumeroElementosCorpoConsulta());
			
			// Each body element is a LinhaConsulta, appended as a row of its own width, or a
			// GrupoConsulta, expanded recursively. Other DetalheConsulta subtypes produce no row
			// at all.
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
				linha = new String[12];
				
				linha[0] = rodapeConsulta.getElemento(0);
				linha[3] = rodapeConsulta.getElemento(1);
				linha[4] = rodapeConsulta.getElemento(2);
				linha[5] = rodapeConsulta.getElemento(3);
				linha[6] = rodapeConsulta.getElemento(4);
				linha[10] = rodapeConsulta.getElemento(5);
				
				
				linhasTabela.add(linha);		//total			
			}
		
			
			// The Vector rows are copied into a jagged Object[][]. Rows may differ in length,
			// because plain body lines keep their own element count while group rows have 12
			// slots.
			Object tabela[][] = new Object[linhasTabela.size()][];
			
			for (i = 0; i < linhasTabela.size(); i++)
			{
				tabela[i] = (String[]) linhasTabela.elementAt(i);
			}
			
			// The array becomes the data of template element tblValores. getTable then returns
			// that element's table lens, which is what gets decorated.
			report.setElement("tblValores", tabela);
			
			
			TableLens tbl = report.getTable("tblValores");
		
			tbl.getRowCount();
			tbl.getColCount();		
			
			// The wrapper holds alignment, border, width and gap settings per row, column or cell
			// on top of the data lens. All settings below go to this wrapper, not to the template
			// element.
			AttributeTableLens attr = new AttributeTableLens(tbl);
			
			// Each recorded index is the row of a section header. Border code 4097 goes on the row
			// above it and on the header row itself. Example: a section header at row 5 puts
			// borders on rows 4 and 5; a section at row 1 touches the title row 0.
			for (i = 0; i < linhasPorSecao.size(); i++)
			{
				int indice = ((Integer) linhasPorSecao.get(i)).intValue();
				attr.setRowBorder(indice - 1, 4097);
				attr.setRowBorder(indice, 4097);
			}		
			
			// Alignment code 1 goes to columns 0 to 2 and code 4 to columns 3 to 11. Column 2
			// alone gets a fixed width of 160.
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
			
			// Insets(0, 0, 0, 3) leaves only the right side with a gap of 3 in every cell.
			attr.setGap(new Insets(0, 0, 0, 3));
			
			// Element 0 of the loaded template is removed and the decorated lens is appended at
			// the end of the element list. Where the table prints therefore depends on the
			// template's element order.
			report.removeElement(0);
			report.addTable(attr);
	
			return report;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			
			// Both template failures rebuild the full path for the message and report code CONS22.
			// When the platform separator is a backslash, the path is first passed through
			// StringUtil.duplicaChar with that character.
			String nomeCompleto = templatePath+File.separator+nomeArquivo+".xml";
			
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
			// Every other failure, such as a short header line, an over-long title row or a
			// non-group child inside an ABC group, is printed and wrapped with an empty code.
			e.printStackTrace();
			throw new ExcecaoNaoLocal (new ExcecaoLocal("", e));
		}
	}
	
	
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
			
			// Body slot 0 must be a GrupoConsulta. Any other type fails the cast and ends in the
			// generic handler with code CONS11.
			Object[][] valores;
			int indice;
			int numLinhas;
			
			//Obtem o corpo das consultas
			GrupoConsulta corpoConsultas = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);		

            //obter o numero de linhas
			numLinhas = 1 + corpoConsultas.getCorpoGrupo().size() + 1;
			
			// The array holds one group-header row, one row per body line and one footer row.
			// Example: 8 body lines give 10 rows, indexes 0 to 9, with the footer at row 9.
			valores = new Object[numLinhas][];
			
			//Obtem o cabecalho do grupo de Consultas
			valores[0] = corpoConsultas.getLinhaCabecalho(0).getLinha().toArray();
			
		
			// Body lines are copied in iteration order from row 1. Each must be a LinhaConsulta,
			// so a nested group fails the cast.
			Iterator iterCorpo = corpoConsultas.getCorpoGrupo().iterator();			
			
			indice = 1;
					
            while (iterCorpo.hasNext())
			{
				valores[indice] = ((LinhaConsulta) iterCorpo.next()).getLinha().toArray();
				indice++;
			}
			
			// After the loop, indice equals the body size plus one, which is the last slot
			// reserved for the footer.
			LinhaConsulta rodapeGrupo = corpoConsultas.getLinhaRodape(0);
			valores[indice] = rodapeGrupo.getLinha().toArray();			
			
			//Obtem o rodape da consulta
			Iterator iterRodape = consulta.getRodapeConsulta().iterator();
			// The footer table is sized exactly to the Consulta's footer lines, and its index
			// restarts at 0 because it has no title row.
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
			
			// Columns 0 and 6 get alignment code 1, and columns 1 to 5 get code 4.
			attr.setColAlignment(0,1);
			attr.setColAlignment(1,4);
			attr.setColAlignment(2,4);
			attr.setColAlignment(3,4);
			attr.setColAlignment(4,4);
			attr.setColAlignment(5,4);
			attr.setColAlignment(6,1);
				
			// The first swap removes the template's leading element and appends the decorated data
			// table at the end.
			report.removeElement(0);
			report.addTable(attr);
			
			//Adiciona o Rodape
			report.setElement("tblRodape", tblRodape);
			
			// tblRodape is filled after the first removal, so it must name an element that is
			// still in the template. Two newlines follow the data table. The second
			// removeElement(0) then drops whatever element is now first, because the earlier
			// removal shifted the rest down. The footer lens is appended last and gets no extra
			// formatting.
			report.addNewline(2);
			
			TableLens table = report.getTable("tblRodape"); //Rodape da consulta!!
		
			report.removeElement(0);	
			report.addTable(table);
	
			return report;
		}
		catch (FileNotFoundException e)
		{
			// Both file handlers put the base name, not the full path, into the message. Neither
			// passes it through duplicaChar.
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02,"","",e), CONS11, nomeArquivo, "O arquivo de template nao pode ser localizado." );
		}
		catch (IOException e)
		{
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02, "", "", e), CONS11, nomeArquivo, "Erro no acesso ao arquivo de template." );
		}
		catch (Exception e)
		{
			// Other failures are only logged through CSIDebug before being rethrown with code
			// CONS11 and no file name.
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
		// Builds the store-movement consolidation report (template key 5). Five page-header lines
		// fill named elements. The single group in body slot 0 becomes tblConsolidacaoMovtoLoja:
		// its header line, its body lines and all its footer lines. Borders and bold rows are
		// placed by arithmetic on the body and footer counts. Failures use inner code CONS02 and
		// outer code CONS12.
		XStyleSheet report = null;
		
		String nomeArquivo = null;
		
		try
		{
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
			
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();
			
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
			
			// Column 0 gets alignment code 1, and columns 1 to 3 get code 4.
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1,4);
			attr.setColAlignment(2,4);
			attr.setColAlignment(3,4);
			
			Font fonteNegrito = null;
			
			// With n body lines the body fills rows 1 to n. Row n, the last body row, gets border
			// code 8195, and row n + 2, the second footer row, gets code 4097.
			attr.setRowBorder(grupoTemp.getNumeroElementosCorpo(), 8195);  //linha logo apos o corpo do grupo! 
			attr.setRowBorder(grupoTemp.getNumeroElementosCorpo() + 2, 4097); //cabecalho do rodape!

			// The font of cell (0,0) is reused for the bold rows. When the lens reports no font
			// there, those rows keep their fonts and only a debug line is written.
			fonteNegrito = attr.getFont(0,0);

			if (fonteNegrito != null)
			{
				attr.setRowFont(grupoTemp.getNumeroElementosCorpo() + 1, fonteNegrito);
				attr.setRowFont(grupoTemp.getNumeroElementosCorpo() + 2, fonteNegrito);
				// indice + footerCount - 2 is the second-to-last row. Example with 5 body and 4
				// footer lines: indice is 6, so rows 6, 7 and 8 get the font. The border below
				// lands on 6 + 4 - 3 = 7, the same row as the n + 2 border.
				attr.setRowFont(indice + grupoTemp.getNumeroLinhasRodape() - 2, fonteNegrito);
			}
			else
				CSIDebug.println("=> fonteNegrito NULO");

			attr.setRowBorder(indice + grupoTemp.getNumeroLinhasRodape() - 3, 4097); //Rodape da consulta
			
			report.removeElement(0);
			report.addTable(attr);
			
			CSIDebug.println("=>FIM do Rodape");
			
			return report;
		}
		catch (FileNotFoundException e)
		{
			// The base name, not the full path, goes into the message, with outer code CONS12.
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02,"","",e), CONS12, nomeArquivo, "O arquivo de template nao pode ser localizado." );
		}
		catch (IOException e)
		{
			throw new ExcecaoNaoLocal (new ExcecaoLocal(CONS02, "", "", e), CONS12, nomeArquivo, "Erro no acesso ao arquivo de template." );
		}
		catch (Exception e)
		{
			// Anything else, including a body slot 0 that is not a group, is logged and rethrown
			// with code CONS12 alone.
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), CONS12);
		}
	}
	


	/**
	 * Builds the management receipts report from template key 9. Four page-header lines fill named
	 * elements. Body slot 0 is a group whose header line, body lines and the Consulta's first
	 * footer line fill tblConsultaGerencialRecebimentos. An empty group gives a header-only table.
	 * Only FileNotFoundException and IOException are caught, so cast or index errors propagate
	 * unwrapped.
	 */
	public static StyleSheet converteConsultaGerencialRecebimentos(Consulta consulta, String diretorio)throws ExcecaoNaoLocal
	{
		XStyleSheet report = null;		
		String nomeArquivo = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(9));
			InputStream input = new FileInputStream(diretorio+File.separator+nomeArquivo+".xml");

			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			
			CSIDebug.println("=>Convertendo o Cabeçalho");
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
			report.setElement("nomeFantasiaLoja",linha.getElemento(1));
			report.setElement("lbPag",linha.getElemento(2));
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(4));
			report.setElement("totalPaginas","{N}");
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo",linha.getElemento(0));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			report.setElement("lbPeriodo",linha.getElemento(0));
			report.setElement("periodo",linha.getElemento(1));

			CSIDebug.println("=>OK");
			CSIDebug.println("=>Convertendo o Corpo");

			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
			if(grupoTemp.getNumeroElementosCorpo()>0)
			{
				// Example: 1 group header line, 6 body lines and 1 Consulta footer line give rows
				// 0 to 7, with the footer in row 7.
				int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo()+ consulta.getNumeroLinhasRodapeConsulta();
				CSIDebug.println("=>Numero de Linhas = "+numLinhas);
				Object[][] valores = new Object[numLinhas][];
	
				valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
			
				Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
				int indice = 1;
				while(iterCorpo.hasNext())
				{
					valores[indice] = ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
					indice++;
				}
				
				CSIDebug.println("=>OK",3);
				CSIDebug.println("=>Convertendo o Rodape");
				valores[indice] = consulta.getLinhaRodapeConsulta(0).getLinha().toArray();
				CSIDebug.println("=>OK");
				report.setElement("tblConsultaGerencialRecebimentos",valores); 

				//Alinhando as colunas
				TableLens tbl = report.getTable("tblConsultaGerencialRecebimentos");
			
				int numLin = tbl.getRowCount();
				int numCol = tbl.getColCount();
			
				CSIDebug.println("Numero de linhas: " + numLin);
				CSIDebug.println("Numero de colunas: " + numCol);

				AttributeTableLens attr = new AttributeTableLens(tbl);
				// Column 0 gets alignment code 1, and columns 1 to 3 get code 4.
				attr.setColAlignment(0,1);
				attr.setColAlignment(1,4);
				attr.setColAlignment(2,4);
				attr.setColAlignment(3,4);
			
				// Element 0 of the template is removed and the decorated lens is appended in its
				// place at the end.
				report.removeElement(0);
				report.addTable(attr);
			}
			else//fazendo tratamento para quando sem dados
			{
				// In the empty case the table data is only the group header row, and the
				// template's element 0 is left where it is.
				Object[][] valores = new Object[1][];
	
				valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
				
				report.setElement("tblConsultaGerencialRecebimentos",valores); 
				//Alinhando as colunas
				TableLens tbl = report.getTable("tblConsultaGerencialRecebimentos");
			
				int numLin = tbl.getRowCount();
				int numCol = tbl.getColCount();
			
				CSIDebug.println("Numero de linhas: " + numLin);
				CSIDebug.println("Numero de colunas: " + numCol);

				AttributeTableLens attr = new AttributeTableLens(tbl);
				attr.setColAlignment(0,1);
				attr.setColAlignment(1,4);
				attr.setColAlignment(2,4);
				attr.setColAlignment(3,4);
			}
			
			return report;
		}
		catch(FileNotFoundException e)
		{
			// Both handlers report CONS22 with the full template path. The path is passed through
			// duplicaChar when the separator is a backslash.
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),"CONS22",nomeCompleto,"");
		}
		catch(IOException e)
		{
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),"CONS22",nomeCompleto,"");
		}
	}

	public static StyleSheet converteDemonstrativoGeralVendas(Consulta consulta, String diretorio)throws ExcecaoNaoLocal
	{
		XStyleSheet report = null;		
		String nomeArquivo = null;
		try
		{
			
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(4));
			InputStream input = new FileInputStream(diretorio+File.separator+nomeArquivo+".xml");

			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			// The wrapper is built from the template's table before setElement. It is refreshed
			// only after every attribute has been set, just before it is appended.
			TableLens tbl = report.getTable("tblDemonstrativoGeralVendas");

			AttributeTableLens attr = new AttributeTableLens(tbl);

			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
			report.setElement("nomeFantasiaLoja",linha.getElemento(1));
			report.setElement("lbPag",linha.getElemento(2));
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(4));
			report.setElement("totalPaginas","{N}");
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo",linha.getElemento(0));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			report.setElement("lbDiasUteis",linha.getElemento(0));
			report.setElement("diasUteis",linha.getElemento(1));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);
			report.setElement("lbMerc",linha.getElemento(0));
			report.setElement("mercInicio",linha.getElemento(1));
			report.setElement("lbMercA",linha.getElemento(2));
			report.setElement("mercFim",linha.getElemento(3));
			report.setElement("lbNivelQuebra",linha.getElemento(4));
			report.setElement("nivelQuebra",linha.getElemento(5));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(5);
			report.setElement("lbClassificacao",linha.getElemento(0));
			report.setElement("classificacao",linha.getElemento(1));
			report.setElement("lblUsuario",linha.getElemento(2));
			report.setElement("usuario",linha.getElemento(3));
			report.setElement("acesso",linha.getElemento(4));

			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
			int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo() + grupoTemp.getNumeroLinhasRodape();
			Object[][] valores = new Object[numLinhas][];

			valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
			valores[1] = grupoTemp.getLinhaCabecalho(1).getLinha().toArray();

			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			int indice = 2;
			while(iterCorpo.hasNext())
			{
				//A coluna 19 deve ser numerica e nao entra na tabela
				ArrayList al = ((LinhaConsulta)iterCorpo.next()).getLinha();

				// The parsed value is discarded. The call only makes non-integer text in column 19
				// throw NumberFormatException, and no handler here catches it. The element is then
				// removed from the list getLinha returned, so each body row is one cell shorter
				// than its source line.
				Integer.parseInt((String)al.get(19));
				al.remove(19);
				
				valores[indice] = al.toArray();
				indice++;
			}
			
			//Valores do rodape do grupo
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();
			
			// The filled array becomes the data of the table the lens was built on.
			report.setElement("tblDemonstrativoGeralVendas",valores);
			
			// Table layout code 1 is set as the current layout before the lens is appended.
			report.setCurrentTableLayout(1);
			Dimension dim = new Dimension(6,1);
			// Row 0 gets three spans: the cells at columns 2 and 8 cover 6 columns each and the
			// cell at column 14 covers 5, which groups columns 2 to 18 into three blocks. Each
			// block's first cell gets alignment code 2.
			attr.setSpan(0,2,dim);
			attr.setSpan(0,8,dim);
			dim = new Dimension(5,1);
			attr.setSpan(0,14,dim);
			attr.setAlignment(0,2,2);
			attr.setAlignment(0,8,2);
			attr.setAlignment(0,14,2);
			// Cell (1,0) does not wrap, column 1 is widened to 270, and each cell keeps a right
			// gap of 2.
			attr.setLineWrap(1,0,false);
			attr.setColWidth(1,270);
			attr.setGap(new Insets(0,0,0,2));

			attr.setColAlignment(0,1);

			attr.setColAlignment(1,1);
			attr.setRowAlignment(0,1);
			// Border code 4097 on columns 1, 7 and 13 sits just before the three spanned blocks
			// that start at columns 2, 8 and 14.
			attr.setColBorder(1,4097);
			attr.setColBorder(7,4097);
			attr.setColBorder(13,4097);
			attr.refresh();
			
			// Remove o ultimo elemento do template antes de incluir a tabela
			report.removeElement(report.getElementCount()-1);
			
			// The last template element is removed, rather than the first as in most conversions
			// here, and the lens is appended in its place at the end.
			report.addTable(attr);
			

			return report;
		}
		catch(FileNotFoundException e)
		{
			// Template failures report CONS22 with the full path, passed through duplicaChar when
			// the separator is a backslash. Other exceptions propagate unwrapped.
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),"CONS22",nomeCompleto,"");
		}
		catch(IOException e)
		{
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),"CONS22",nomeCompleto,"");
		}
	}

	/**
	 * Draws a chart report from template key 9, the same key converteConsultaGerencialRecebimentos
	 * reads. Four page-header lines fill named elements. Each body line of group 0 becomes one
	 * chart point, labelled from columns 0 and 3 and valued from column 1. The Consulta's first
	 * footer line is then printed as text below the chart.
	 */
	public static StyleSheet converteGraficoGerencialRecebimentos(Consulta consulta, String diretorio)throws ExcecaoNaoLocal
	{
		XStyleSheet report = null;		
		String nomeArquivo = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(9));
			InputStream input = new FileInputStream(diretorio+File.separator+nomeArquivo+".xml");

			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			
			CSIDebug.println("=>Convertendo o Cabeçalho");
			
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);

			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
			report.setElement("nomeFantasiaLoja",linha.getElemento(1));
			report.setElement("lbPag",linha.getElemento(2));
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(4));
			report.setElement("totalPaginas","{N}");
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo",linha.getElemento(0));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			report.setElement("lbPeriodo",linha.getElemento(0));
			report.setElement("periodo",linha.getElemento(1));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);

			CSIDebug.println("=>OK");
			CSIDebug.println("=>Convertendo o Corpo");

			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
			//Iniciando a montar grafico
			DefaultChartLens chart = null;

			// With an empty group nothing is added after the header fields: the template's
			// elements stay as loaded, and no chart or total text is written.
			if(grupoTemp.getNumeroElementosCorpo()>0)
			{
				// valores has one row per body line, starting at row 0, because the chart has no
				// title row.
				int numLinhas = grupoTemp.getNumeroElementosCorpo();//Numero de dados a serem exibidos no grafico;
				CSIDebug.println("=>Numero de Linhas = "+numLinhas);
				Object[][] valores = new Object[numLinhas][];
				
				Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
					
				int indice = 0;
				int numDadosGrafico = 0;
				while(iterCorpo.hasNext())
				{
					valores[indice] = ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
					indice++;
					numDadosGrafico++;
				}
				CSIDebug.println("=>OK",3);
				
				//Desenhando o Gráfico
				if(numDadosGrafico>0)
				{
					// One data series with numDadosGrafico points, drawn with chart style code
					// 8200.
					chart = new DefaultChartLens(1,numDadosGrafico);
					chart.setStyle(8200);
					
					String formaRecebimento = "";
					for (int i=0; i<numDadosGrafico; i++) 
					{
						formaRecebimento = valores[i][0].toString();
						// Labels of 24 or more characters are cut to their first 23 characters
						// plus "...". Example: a 30-character name becomes 26 characters, while a
						// 23-character name is kept unchanged.
						if (formaRecebimento.length() >= 24) {
							formaRecebimento = formaRecebimento.substring(0,  23) + "...";
						}
						// The label appends column 3 in parentheses followed by a percent sign.
						// Column 1 goes through Double.valueOf, so a non-numeric value throws
						// NumberFormatException, which no handler here catches.
						chart.setLabel(i,formaRecebimento + " (" +  valores[i][3].toString() + "%)");
						Double valor = Double.valueOf(valores[i][1].toString());
						chart.setData(0, i, valor);
					}
					// The chart gets border code 4097, legend position code 32 and value labels on
					// its points.
					chart.setBorderStyle(4097);
					chart.setLegendPosition(32);			
					chart.setShowValue(true);					
				}
				else
				{
					System.out.println("GRAFICO SEM DADOS");
				}
			
				// Element 0 of the template is printed and then removed. Two breaks and current
				// alignment code 2 come before the chart.
				System.out.println("Elemento removido:" + report.getElement(0));				
				report.removeElement(0);

				report.addBreak();
				report.addBreak();
				report.setCurrentAlignment(2);
				if (numDadosGrafico > 0) {
					// The chart height grows by 0.1 per point from a base of 4.0. Example: 10
					// points give 4.0 + 5 * 0.2 = 5.0. The width is fixed at 6.5.
					double altura = 4.0 + (numDadosGrafico/2.0)*0.2;
					CSIDebug.println("Altura da area do grafico="+altura);
					report.addChart(chart,6.5,altura);
				}
				report.addBreak();
				report.addBreak();
				report.addBreak();
				
				//pegar a linha de total
			
				LinhaConsulta total = (LinhaConsulta)consulta.getRodapeConsulta().get(0);
				// The Consulta must have at least one footer line, or get(0) throws
				// IndexOutOfBoundsException before this check. Elements 0 and 1 are written as
				// label, ": " and value, in bold 14-point Courier New when a chart was built.
				if (total != null)
				{
					if (chart != null) {
						report.setCurrentFont(new Font("Courier New", Font.BOLD, 14));	
					}
					report.addText(total.getElemento(0));
					report.addText(": ");
					report.addText(total.getElemento(1));
				}
			}
			
			return report;
		}
		catch(FileNotFoundException e)
		{
			// Template failures report CONS22 with the full path, passed through duplicaChar when
			// the separator is a backslash.
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),"CONS22",nomeCompleto,"");
		}
		catch(IOException e)
		{
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),"CONS22",nomeCompleto,"");
		}
	}

	/**
	 * Builds the sales log listing from template key 8, out of Consulta objects held by position
	 * in listagens. Slot 0 supplies the page header, slot 1 operator totals, slot 2 fiscal totals,
	 * and slot 3 tax-band totals plus a one-row totals table. Null entries in slots 1 to 3 are
	 * skipped. The list must still hold at least four entries, because get(3) on a shorter list
	 * throws and is wrapped as CONS18. The data arrays go straight into template elements, with no
	 * lens decoration.
	 */
	public static StyleSheet converteListagemLogVendas(ArrayList listagens, String diretorio) throws ExcecaoNaoLocal
	{
		XStyleSheet report = null;		
		String nomeArquivo = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(8));
			InputStream input = new FileInputStream(diretorio+File.separator+nomeArquivo+".xml");
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			
			//Obtendo o Caberçalho
			Consulta consulta = (Consulta) listagens.get(0);
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			report.setElement("lbEmpresa",linha.getElemento(0));
			report.setElement("nomeEmpresa",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lblDataMovimentacao",linha.getElemento(0));
			report.setElement("dataMovimentacao",linha.getElemento(1));
			report.setElement("lbPag",linha.getElemento(2));
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(4));
			report.setElement("totalPaginas","{N}");
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			report.setElement("lbNumeroComponente",linha.getElemento(0));
			report.setElement("numeroComponente",linha.getElemento(1));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			report.setElement("lbTipoListagem",linha.getElemento(0));
			report.setElement("tipoListagem",linha.getElemento(1));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);
			report.setElement("titulo",linha.getElemento(0));

			//Obtendo os Totais dos Operadores
			consulta = (Consulta) listagens.get(1);
			
			// Operator totals: element 0 of the Consulta's first column-header line becomes a
			// label, and group 0 supplies one header row plus the body rows, with no footer row.
			if (consulta != null) {
				linha = consulta.getLinhaCabecalhoConsulta(0);
				report.setElement("lbTotaisFiscais",linha.getElemento(0));

				GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
				
				//colocando no array
				int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo();
				Object[][] valores = new Object[numLinhas][];
					
				valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
		
				Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
				int indice = 1;
				while(iterCorpo.hasNext())
				{
					valores[indice] = ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
					indice++;
				}
				
				report.setElement("tblTotaisOperador",valores);
			}
			
			//Obtendo os Totais Fiscais
			consulta = (Consulta) listagens.get(2);
			
			if (consulta != null) {
				linha = consulta.getLinhaCabecalhoConsulta(0);
				report.setElement("lbTotaisFiscais",linha.getElemento(0));
				
				// Fiscal totals come straight from the Consulta body, not from a group. Every body
				// element is cast to LinhaConsulta and copied from row 0, with no title row.
				int numLinhas = consulta.getCorpoConsulta().size();
				Object[][] valores = new Object[numLinhas][];
					
				Iterator iterCorpo = consulta.getCorpoConsulta().iterator();
				int indice = 0;
				while(iterCorpo.hasNext())
				{
					valores[indice] = ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
					indice++;
				}
				
				report.setElement("tblTotaisFiscais",valores);
			}

			//Obtendo os Totais por faixas de tributação
			consulta = (Consulta) listagens.get(3);
			
			if (consulta != null) {
				// Tax-band totals use the same group layout as the operator block. Afterwards the
				// Consulta's first footer line becomes the single row of tblTotais.
				linha = consulta.getLinhaCabecalhoConsulta(0);
				report.setElement("lbTotaisFaixaTributaria",linha.getElemento(0));

				GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
				
				//colocando no array
				int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo();
				Object[][] valores = new Object[numLinhas][];
					
				valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
		
				Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
				int indice = 1;
				while(iterCorpo.hasNext())
				{
					valores[indice] = ((LinhaConsulta)iterCorpo.next()).getLinha().toArray();
					indice++;
				}
				
				report.setElement("tblTotaisFiscais",valores);
				
				valores = new Object[1][];
				linha = consulta.getLinhaRodapeConsulta(0);
				valores[0] = linha.getLinha().toArray();
				report.setElement("tblTotais",valores);
			}
			
			return report;
		}
		catch(FileNotFoundException e)
		{
			// Template failures use inner code CONS02 and outer code CONS18, with the file base
			// name.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),"CONS18",nomeArquivo,"O arquivo de template nao pode ser localizado.");
		}
		catch(IOException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),"CONS18",nomeArquivo,"Erro no acesso ao arquivo de template.");
		}
		catch (Exception e) {
			// Any other failure, including a listagens entry that is not a Consulta, is logged and
			// rethrown with code CONS18 alone.
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e),"CONS18");
		}
	}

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
      String nomeArquivo = null;
      try
       {
        nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(1));
        InputStream input = new FileInputStream(dir+File.separator+nomeArquivo+".xml");

        XStyleSheet report = (XStyleSheet)Builder.getBuilder(1,input).read(null);

        /* cria um vector para armazenar as linhas */
        Vector linhasTabela = new Vector();
        // Rows are six columns wide: store, PDV, start, hour band, value and share, matching the
        // title cells. Store and PDV values sit alone in their columns on their own rows or first
        // rows.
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
          // Reached only when the body has exactly one element and that element is a
          // LinhaConsulta. A single store group still takes the grouped path.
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
         
          // Both branches below need the first store's first child to be a GrupoConsulta, or the
          // cast fails. Such a failure propagates unwrapped, because only file errors are caught.
          LinhaConsulta linhaConsulta;
          
          /* Testa se a consulta sera por pdv ou nao */
          if(((GrupoConsulta)
                       grupoLoja.getElementoCorpo(0)).getElementoCorpo(0) instanceof GrupoConsulta)
	      /* A consulta sera por pdv */
	     {
	      // PDV mode is chosen from the first store only: the first child of its first child is
	      // itself a group, giving the nesting store, PDV, detail. The title takes the store label
	      // from the store header, the PDV label from the PDV header, and columns 2 to 5 from the
	      // first detail group's header.
	      porPdv = true;
	      String[] titulo = new String[6];
              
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
	      // PDV mode adds an all-null spacer row right after the title.
	      linhasTabela.add(linha);
	     }
	    else
         {
	      // Without PDVs the nesting is store, detail. Column 1 of the title stays null and no
	      // spacer row follows.
	      porPdv = false;
	      /* Cabecalho da tabela da Loja*/
	      String[] titulo = new String[6];
	      titulo[0] = grupoLoja.getLinhaCabecalho(0).getElemento(0);
	      linhaConsulta = ((GrupoConsulta) grupoLoja.getElementoCorpo(0)).getLinhaCabecalho(0);
	      titulo[2] = linhaConsulta.getElemento(0);
	      titulo[3] = linhaConsulta.getElemento(1);
	      titulo[4] = linhaConsulta.getElemento(2);
	      titulo[5] = linhaConsulta.getElemento(3);
	      linhasTabela.add(titulo);
	     }
        
          // nlinhaLoja walks the stores forward while i counts down from the body size, so i
          // equals the body size only on the first store.
          int nlinhaLoja=0; // Indice dos elementos do grupo de loja
          String ultimaLoja = null;
          
          for (int i = cons.getNumeroElementosCorpoConsulta(); i > 0; i--)
          {
              linha = new String[6];
              grupoLoja = (GrupoConsulta)cons.getElementoCorpoConsulta(nlinhaLoja);
           
              // The first store always gets its own row and seeds ultimaLoja. Later stores get a
              // row only when their value differs from the previous one. Example: stores 01, 01,
              // 02 produce store rows for the first 01 and for 02, and the second 01's details
              // follow the first's.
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
                // In PDV mode every child of the store is a PDV group whose first child is the
                // detail group. The PDV value goes into column 1 only on that PDV's first detail
                // row, because j equals the count only on the first pass.
                int nLinhaPdv = 0;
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
                // Without PDVs only the store's first child is read as its detail group, and each
                // detail line fills columns 2 to 5.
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
          // The grouped path needs at least one Consulta footer line. Its elements 0, 1 and 2 go
          // into columns 0, 4 and 5 of the total row.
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
            // Every row here was created as a String[], so the cast back from the Vector cannot
            // fail.
            tabela[k] = (String[])linhasTabela.elementAt(k);
           }
           
          report.setElement("tblValores",tabela); 


    /* configura o alinhamento */
          TableLens tbl = report.getTable("tblValores");
          tbl.getRowCount();
          tbl.getColCount();

          AttributeTableLens attr = new AttributeTableLens(tbl);

          // Only columns 0 and 1 get alignment code 1. The remaining columns get no alignment
          // setting here.
          attr.setColAlignment(0,1);
          attr.setColAlignment(1,1);

          // Element 0 of the template is removed and the decorated lens is appended at the end.
          report.removeElement(0);
          report.addTable(attr);
         }
         return report;
      }
      catch (FileNotFoundException e)
      {
       // Template failures report CONS22 with the full path, passed through duplicaChar when the
       // separator is a backslash. Cast and index errors propagate unwrapped.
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
     }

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

        // Builds the receipt/deposit titles report (template key 14). Six page-header lines fill
        // named elements. Group 0 supplies its header line, its body lines and the Consulta's
        // first footer line into tblTitulosBordero. An empty group gives a header-only table and
        // leaves the template's elements in place. On both paths the report is returned after the
        // try block.
        XStyleSheet report = null;    
        String nomeArquivo = null;
        
        CSIDebug.println("converteConsultaBorderoRecebDeposito :: INICIO");
        
        try
         {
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
    
            // Columns are auto-sized. The last row, the footer, gets alignment code 4 in its first
            // two cells.
            attr.setColAutoSize(true);
            attr.setAlignment(attr.getRowCount()-1,0,4);
            attr.setAlignment(attr.getRowCount()-1,1,4);
            
            // Columns 0 to 7 get alignment code 4 and column 8 gets code 1. In the empty case
            // below, all nine get code 1.
            attr.setColAlignment(0,4);
            attr.setColAlignment(1,4);
            attr.setColAlignment(2,4);
            attr.setColAlignment(3,4);
            attr.setColAlignment(4,4);
            attr.setColAlignment(5,4);
            attr.setColAlignment(6,4);
            attr.setColAlignment(7,4);
            attr.setColAlignment(8,1);
            
    
            report.removeElement(0);
            report.addTable(attr);
         } // Fim do if (grupoTemp.getNumeroElementosCorpo() > 0) 
        else
          { 
            // The empty path puts only the group header row into the table and leaves element 0 of
            // the template where it is.
            CSIDebug.println("converteConsultaBorderoRecebDeposito :: Numero de elementos do grupo <= 0 ");
            
            /* Preenche o array com os dados*/
            Object[][] valores = new Object[1][];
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
     * Appends one plain body line as a row sized to its own element count. The row can be narrower
     * or wider than the 12-slot title row. toArray into a String[] requires every element to be a
     * String.
     */
    private static void abcInsereLinhas(ParametrosInternacionalizacao param, Vector linhasTabela,LinhaConsulta linhaConsulta)
     {
      linhasTabela.add(((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()])));
     }

    /**
     * Recursively expands a group of the ABC tree. A group without header lines is a leaf, and
     * each child line becomes a 12-slot row. A group with a header line emits one summary row
     * built from that header, then recurses into every child, all of which must be GrupoConsulta.
     * The param and linhasPorSecao arguments are passed down unchanged.
     */
    private static void abcInsereLinhas(ParametrosInternacionalizacao param, Vector linhasTabela,GrupoConsulta grupoConsulta,Vector linhasPorSecao)
     {
       
       if(grupoConsulta.getNumeroLinhasCabecalho() == 0)
        {
          for(int j=0;j<grupoConsulta.getNumeroElementosCorpo();j++)
            {
            /* Copia os elementos da linha do produto para o vetor lProduto*/
             LinhaConsulta linhaProduto = (LinhaConsulta)grupoConsulta.getElementoCorpo(j);
  	        // Leaf rows copy element k into slot k. A product line with more than 12 elements
  	        // throws ArrayIndexOutOfBoundsException, which converteABCVendasProdutos wraps.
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
         // A header whose element 0 is "1" marks a section. linhasTabela.size() is taken before
         // the summary row is added, so it equals the row index that row is about to get.
         if(linhaCabMercadologico.getElemento(0).equals(String.valueOf(1)))
          linhasPorSecao.add(new Integer(linhasTabela.size()));
         String []lProduto = new String[12];
	      // Header elements 1 to n - 4 shift one slot left into lProduto, dropping element 0 and
	      // the last three. Element 5 lands in slot 4 and is formatted by param.numeroToString
	      // from a CSIBigDecimal. Example: a 10-element header fills slots 0 to 5 from elements 1
	      // to 6, with slot 4 formatted.
	      for (int k = 1; k<linhaCabMercadologico.getNumeroElementos()-3; k++)
          {
           if(k==5)
	         lProduto[k-1]= param.numeroToString(new CSIBigDecimal(linhaCabMercadologico.getElemento(k)));
		   else
	        lProduto[k-1]= linhaCabMercadologico.getElemento(k);
          }
        linhasTabela.add(lProduto);
        // Children are expanded in order after the summary row, so a section's rows follow its
        // header row and nested sections follow depth-first.
        for(int i=0;i<grupoConsulta.getNumeroElementosCorpo();i++)
         {
           abcInsereLinhas(param,linhasTabela,(GrupoConsulta)grupoConsulta.getElementoCorpo(i),linhasPorSecao);
         }
        }
     } 

    /**
	 * Converte o objeto consulta em um stylesheet, utilizado pela biblioteca InetSoft, já contendo todas as configurações
	 * necessárias para exportação em diversos formatos (PDF, HTML, TXT, etc.). Cada relatório possui um arquivo diferente
	 * Método chamado quando da emissão do relatório de Alteração de Preços
	 */
	public static StyleSheet converteProdutosPrecosAlterados(ParametrosInternacionalizacao param, com.fensaro.services.consultas.Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Builds the changed-prices report (template key 17). Six page-header lines fill named
		// elements. The table is a 9-slot column-title row, one row per body line and, for a
		// non-empty body, an all-null closing row. Every body element is cast to LinhaConsulta, so
		// a group in the body fails and is wrapped by the generic handler.
		String nomeArquivo = null;
		XStyleSheet report = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(17));
			CSIDebug.println("ConversorConsultaStyleReport::converteProdutosPrecosAlterados::nomeArquivo: " + nomeArquivo);
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1,input).read(null);
			Vector linhasTabela = new Vector();
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja", linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho1.getElemento(1));//nome completo da loja
			report.setElement("dataHora", linhaCabecalho1.getElemento(2));
			LinhaConsulta linhaCabecalho2 = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja", linhaCabecalho2.getElemento(0));
			report.setElement("nomeFantasiaLoja", linhaCabecalho2.getElemento(1));//nome fantasia da loja
			report.setElement("lblPagina", linhaCabecalho2.getElemento(2));
			LinhaConsulta linhaCabPagina3 = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("tituloRelatorio", linhaCabPagina3.getElemento(0)); //titulo do relatorio
			LinhaConsulta linhaCabecalho4 = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lblPeriodo", linhaCabecalho4.getElemento(0));
			report.setElement("dataInicial", linhaCabecalho4.getElemento(1));
			LinhaConsulta linhaCabecalho5 = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lblMercadologicos", linhaCabecalho5.getElemento(0));
			report.setElement("mercadologicoInicial", linhaCabecalho5.getElemento(1));
			LinhaConsulta linhaCabecalho6 = (LinhaConsulta)consulta.getCabecalhoPagina().get(5);
			report.setElement("lblUsuario", linhaCabecalho6.getElemento(0));
			report.setElement("usuario", linhaCabecalho6.getElemento(1));
			report.setElement("acesso", linhaCabecalho6.getElemento(2));
			// The title row has 9 slots. A longer title throws ArrayIndexOutOfBoundsException, and
			// a shorter one leaves trailing nulls.
			String linha[] = new String[9];
			//Adiciona o titulo das colunas ao stylesheet
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i=0; i<titulo.getNumeroElementos();i++)
				linha[i] = titulo.getElemento(i);
			linhasTabela.add(linha);
			//Adiciona os valores da tabela
			for (int i=0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				// Body rows keep each line's own element count, so they may be narrower or wider
				// than the title row.
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			//Adiciona uma linha em branco ao final da tabela
			if (consulta.getNumeroElementosCorpoConsulta() > 0) {
				// The closing blank row is added only for a non-empty body, so an empty query
				// gives a title-only table.
				linha = new String[9];
				linhasTabela.add(linha);
			}
			Object tabela[][] = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++)
				tabela[k] = (String[])linhasTabela.elementAt(k);
			report.setElement("tblValores", tabela);
			//Obtém a tabela do stylesheet
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			//Define os atributos da tabela
			AttributeTableLens attr = new AttributeTableLens(tbl);
			// Columns 0 to 2 get alignment code 1, columns 3 and 4 code 4, and columns 5 to 8 code
			// 2. Columns 1 and 5 get widths 140 and 80, and every cell keeps a right gap of 3.
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setColAlignment(3, 4);
			attr.setColAlignment(4, 4);
			attr.setColAlignment(5, 2);
			attr.setColAlignment(6, 2);
			attr.setColAlignment(7, 2);
			attr.setColAlignment(8, 2);
			attr.setColWidth(1,140);
			attr.setColWidth(5,80);
			attr.setGap(new Insets(0, 0, 0, 3));
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			report.addTable(attr);
			return report;
		}
		catch (java.io.FileNotFoundException e)
		{
			// Template failures are printed and reported as CONS22 with the full path. Other
			// exceptions are printed and wrapped with an empty code.
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("", e)));
		}
	}

    /**
	 * Converte o objeto consulta em um stylesheet, utilizado pela biblioteca InetSoft, já contendo todas as configurações
	 * necessárias para exportação em diversos formatos (PDF, HTML, TXT, etc.).
	 */
	public static StyleSheet converteVendasVendedor(com.fensaro.services.consultas.Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		System.out.println("ConversorConsultaStyleReport.converteVendasVendedor INICIO");
		XStyleSheet report = null;
		String nomeArquivo = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(18));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1,input).read(null);
			TableLens tbl = report.getTable("tblDemonstrativoGeralVendas");
			AttributeTableLens attr = new AttributeTableLens(tbl);
			// cabeçalho da página
			LinhaConsulta linha = (LinhaConsulta)(consulta.getCabecalhoPagina().get(0));
			report.setElement("lblNomeLoja", linha.getElemento(0));
			report.setElement("nomeLoja", linha.getElemento(1)); //nome completo da loja
			report.setElement("dataHora", linha.getElemento(2));
			linha = (LinhaConsulta)(consulta.getCabecalhoPagina().get(1));
			report.setElement("lblNomeFantasiaLoja", linha.getElemento(0));
			report.setElement("nomeFantasiaLoja", linha.getElemento(1)); //nome fantasia da loja
			report.setElement("lbPag", linha.getElemento(2));
			report.setElement("paginaAtual", "{P}");
			report.setElement("lbDe", linha.getElemento(4));
			report.setElement("totalPaginas", "{N}");
			linha = (LinhaConsulta)(consulta.getCabecalhoPagina().get(2));
			report.setElement("titulo", linha.getElemento(0)); //titulo do relatorio
			linha = (LinhaConsulta)(consulta.getCabecalhoPagina().get(3));
			report.setElement("lbDiasUteis", linha.getElemento(0));
			report.setElement("diasUteis", linha.getElemento(1));
			linha = (LinhaConsulta)(consulta.getCabecalhoPagina().get(4));
			report.setElement("lbMerc", linha.getElemento(0));
			report.setElement("mercInicio", linha.getElemento(1));
			report.setElement("lbMercA", linha.getElemento(2));
			report.setElement("mercFim", linha.getElemento(3));
			report.setElement("lbNivelQuebra", linha.getElemento(4));
			report.setElement("nivelQuebra",linha.getElemento(5));
			linha = (LinhaConsulta)(consulta.getCabecalhoPagina().get(5));
			report.setElement("lbClassificacao", "");
			report.setElement("classificacao", "");
			report.setElement("lblUsuario", "");
			report.setElement("usuario", "");
			report.setElement("acesso", "");
			// tabela
			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
			int numLinhas = grupoTemp.getNumeroLinhasCabecalho() +
			grupoTemp.getNumeroElementosCorpo() + grupoTemp.getNumeroLinhasRodape();
			Object valores[][] = new Object[numLinhas][];
			// cabeçalho da tabela
			valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
			// corpo da tabela
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			int indice = 1;
			while (iterCorpo.hasNext()) {
				ArrayList al = (((LinhaConsulta)(iterCorpo.next())).getLinha());
				valores[indice] = al.toArray();
				indice++;
			}
			// rodapé da tabela
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();
			report.setElement("tblDemonstrativoGeralVendas", valores);
			// define o layout das tabelas
			report.setCurrentTableLayout(1);
			// Widths run 200, 100, 210, 100, then 80 for columns 4 to 8, except column 5 at 100.
			// Columns 0 to 2 get alignment code 1 and columns 3 to 8 code 4.
			attr.setColWidth(0,200);
			attr.setColAlignment(0, 1);
			attr.setColWidth(1,100);
			attr.setColAlignment(1, 1);
			attr.setColWidth(2,210);
			attr.setColAlignment(2, 1);
			attr.setColWidth(3,100);
			attr.setColAlignment(3, 4);
			attr.setColWidth(4,80);
			attr.setColAlignment(4, 4);
			attr.setColWidth(5,100);
			attr.setColAlignment(5, 4);
			attr.setColWidth(6,80);
			attr.setColAlignment(6, 4);
			attr.setColWidth(7,80);
			attr.setColAlignment(7, 4);
			attr.setColWidth(8,80);
			attr.setColAlignment(8, 4);
			attr.refresh();
			report.removeElement(report.getElementCount()-1); //remove o último elemento do stylesheet
			report.addTable(attr);
			return report;
		}
		catch (java.io.FileNotFoundException e)
		{
			// Template failures report CONS22 with the full path. Cast and index errors propagate
			// unwrapped.
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (IOException e)
		{
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
	}

    /**
	 * Converte o objeto consulta em um stylesheet, utilizado pela biblioteca InetSoft, já contendo todas as configurações
	 * necessárias para exportação em diversos formatos (PDF, HTML, TXT, etc.).
	 */
	public static StyleSheet converteCreditoDigital(com.fensaro.services.consultas.Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Builds the digital credit report (template key 19). Five page-header lines fill named
		// elements. tblValores holds a 3-slot column-title row, one row per body line and the
		// Consulta's first footer line when one exists. The first three columns get alignment code
		// 1 and each cell a right gap of 3.
		String nomeArquivo = null;
		XStyleSheet report = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(19));
			CSIDebug.println("ConversorConsultaStyleReport::converteCreditoDigital::nomeArquivo: " + nomeArquivo);
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1,input).read(null);
			Vector linhasTabela = new Vector();
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja", linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho1.getElemento(1));//nome completo da loja
			report.setElement("dataHora", linhaCabecalho1.getElemento(2));
			LinhaConsulta linhaCabecalho2 = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja", linhaCabecalho2.getElemento(0));
			report.setElement("nomeFantasiaLoja", linhaCabecalho2.getElemento(1));//nome fantasia da loja
			report.setElement("lblPagina", linhaCabecalho2.getElemento(2));
			LinhaConsulta linhaCabPagina3 = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("tituloRelatorio", linhaCabPagina3.getElemento(0)); //titulo do relatorio
			LinhaConsulta linhaCabecalho4 = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lblPeriodo", linhaCabecalho4.getElemento(0));
			report.setElement("dataInicial", linhaCabecalho4.getElemento(1));
			LinhaConsulta linhaCabecalho5 = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lblUsuario", linhaCabecalho5.getElemento(0));
			report.setElement("usuario", linhaCabecalho5.getElemento(1));
			report.setElement("acesso", linhaCabecalho5.getElemento(2));
			// The title row has 3 slots. A title with more elements throws
			// ArrayIndexOutOfBoundsException, which the generic handler wraps.
			String linha[] = new String[3];
			//Adiciona o titulo das colunas ao stylesheet
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i=0; i<titulo.getNumeroElementos();i++)
				linha[i] = titulo.getElemento(i);
			linhasTabela.add(linha);
			//Adiciona os valores da tabela
			for (int i=0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			//Adiciona a linha no rodape;
			if (consulta.getNumeroLinhasRodapeConsulta() > 0)
			{
				// Only the first footer line is added, and only when the Consulta has any footer
				// lines.
				LinhaConsulta linhaConsulta = consulta.getLinhaRodapeConsulta(0);
				linhasTabela.add((String [])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			Object tabela[][] = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++)
				tabela[k] = (String[])linhasTabela.elementAt(k);
			report.setElement("tblValores", tabela);
			//Obtém a tabela do stylesheet
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			//Define os atributos da tabela
			AttributeTableLens attr = new AttributeTableLens(tbl);
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setGap(new Insets(0, 0, 0, 3));
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			report.addTable(attr);
			return report;
		}
		catch (java.io.FileNotFoundException e)
		{
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("", e)));
		}
	}

    /**
	 * Converte o objeto consulta em um stylesheet, utilizado pela biblioteca InetSoft, já contendo todas as configurações
	 * necessárias para exportação em diversos formatos (PDF, HTML, TXT, etc.).
	 */
	public static StyleSheet converteCartaoPrePago(com.fensaro.services.consultas.Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Builds the prepaid card report from template key 20 with the same steps as
		// converteCreditoDigital. Five header lines fill the elements, and a 3-slot title row, the
		// body lines and an optional first footer line fill tblValores.
		String nomeArquivo = null;
		XStyleSheet report = null;
		try
		{
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(20));
			CSIDebug.println("ConversorConsultaStyleReport::converteCartaoPrePago::nomeArquivo: " + nomeArquivo);
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1,input).read(null);
			Vector linhasTabela = new Vector();
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja", linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho1.getElemento(1));//nome completo da loja
			report.setElement("dataHora", linhaCabecalho1.getElemento(2));
			LinhaConsulta linhaCabecalho2 = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja", linhaCabecalho2.getElemento(0));
			report.setElement("nomeFantasiaLoja", linhaCabecalho2.getElemento(1));//nome fantasia da loja
			report.setElement("lblPagina", linhaCabecalho2.getElemento(2));
			LinhaConsulta linhaCabPagina3 = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("tituloRelatorio", linhaCabPagina3.getElemento(0)); //titulo do relatorio
			LinhaConsulta linhaCabecalho4 = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lblPeriodo", linhaCabecalho4.getElemento(0));
			report.setElement("dataInicial", linhaCabecalho4.getElemento(1));
			LinhaConsulta linhaCabecalho5 = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lblUsuario", linhaCabecalho5.getElemento(0));
			report.setElement("usuario", linhaCabecalho5.getElemento(1));
			report.setElement("acesso", linhaCabecalho5.getElemento(2));
			// The title row has 3 slots, so a title longer than three elements fails here and is
			// wrapped by the generic handler.
			String linha[] = new String[3];
			//Adiciona o titulo das colunas ao stylesheet
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i=0; i<titulo.getNumeroElementos();i++)
				linha[i] = titulo.getElemento(i);
			linhasTabela.add(linha);
			//Adiciona os valores da tabela
			for (int i=0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			//Adiciona a linha no rodape;
			if (consulta.getNumeroLinhasRodapeConsulta() > 0)
			{
				// The footer row is added only when the Consulta has at least one footer line.
				LinhaConsulta linhaConsulta = consulta.getLinhaRodapeConsulta(0);
				linhasTabela.add((String [])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			Object tabela[][] = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++)
				tabela[k] = (String[])linhasTabela.elementAt(k);
			report.setElement("tblValores", tabela);
			//Obtém a tabela do stylesheet
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			//Define os atributos da tabela
			AttributeTableLens attr = new AttributeTableLens(tbl);
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setGap(new Insets(0, 0, 0, 3));
			report.removeElement(0);
			report.addTable(attr);
			return report;
		}
		catch (java.io.FileNotFoundException e)
		{
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e),"CONS22",nomeCompleto,""));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("", e)));
		}
	}

// esse método converte a consulta de acompanhamento de produtividade para o relatório do template
	public static StyleSheet converteAcompanhamentoProdutividade (Consulta consulta, String templatePath)
		throws ExcecaoNaoLocal {

		// Builds the productivity follow-up report (template key 23) with two tables.
		// tblAcompProdutividade comes from the body lines of group 0, and tblObservacoes from
		// every Consulta footer line split at its first colon. Both lenses are built from the
		// template tables before their data is set. Template elements 1 and 0 are then removed and
		// the two lenses appended in order. Only file errors are caught.
		XStyleSheet report = null;
		String NOME_TAB = "tblAcompProdutividade";
		String NOME_TAB_OBS = "tblObservacoes";
		String nomeArquivo = null;

		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(23));
		    InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
		    report = (XStyleSheet)Builder.getBuilder(1, input).read(null);

		    TableLens tbl = report.getTable(NOME_TAB);
		    AttributeTableLens attr = new AttributeTableLens(tbl);
			LinhaConsulta linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblCodsLojas",linha.getElemento(0));
			report.setElement("codsLojas", linha.getElemento(1));
			report.setElement("dataHora", linha.getElemento(2));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lbPag",linha.getElemento(0));
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(1));
			report.setElement("totalPaginas", "{N}");

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo", linha.getElemento(0));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lbDataIni",linha.getElemento(0));
			report.setElement("dataIni", linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lbDataFim","  " + linha.getElemento(0));
			report.setElement("dataFim",linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(5);
			report.setElement("lbCritOrdenacao",linha.getElemento(0));
			report.setElement("critOrdenacao",linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(6);
			report.setElement("lbOrdem","  " + linha.getElemento(0));
			report.setElement("ordem",linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(7);
			report.setElement("lbQtde","  " + linha.getElemento(0));
			report.setElement("qtde",linha.getElemento(1));
			report.setElement("lblUsuario",linha.getElemento(2));
			report.setElement("usuario",linha.getElemento(3));

			// Every body line of group 0 becomes a row, and group header and footer lines are not
			// copied. The first body line becomes row 0, the row made bold below.
			ArrayList tabela = new ArrayList();
			// Apenas o grupo de número 0 é utilizado.
			int numero = 0;
			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(numero);
			int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo()+grupoTemp.getNumeroLinhasRodape();
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			while (iterCorpo.hasNext()) {
				ArrayList umLinha = ((LinhaConsulta)iterCorpo.next()).getLinha();
				tabela.add(umLinha.toArray());
			}

		    // One extra slot at the end holds an empty row, filled after the header attributes are
		    // set.
		    Object[][] valores = new Object[tabela.size()+1][];
		    // Alignment code 4 is the table-wide default. Border code 4097 goes on row -1 and on
		    // row 0.
		    attr.setAlignment(4);
		    attr.setRowBorder(-1,4097);
		    attr.setRowBorder(0,4097);

		    // Row 0 is bolded using the family and size of cell (1,0)'s font, so the lens must
		    // report a font for that cell.
		    Font fonteLinhaCab = attr.getFont(1, 0);
		    attr.setRowFont(0, new Font(fonteLinhaCab.getName(), Font.BOLD, fonteLinhaCab.getSize()));

		    // Verifica se o acompanhamento é analítico ou sintético pelo
		    // formato do primeiro campo da segunda linha
		    boolean ehAnalitico = ((String)((Object[])tabela.get(1))[0]).indexOf("/") != -1;
		    CSIDebug.println("ConversorConsultaStyleReport.converteAcompanhamentoProdutividade()::ehAnalitico: " + ehAnalitico);
		    // Analytic mode moves the code column from 1 to 2. The check reads row 1, so the group
		    // needs at least two body lines or get(1) throws IndexOutOfBoundsException, which no
		    // handler here catches.
		    int posCodigo = ehAnalitico ? 2 : 1;

		    if (ehAnalitico) {
		    	// In analytic mode cell (0,0) gets alignment code 2. In both modes the three cells
		    	// of row 0 starting at posCodigo get code 1.
		    	attr.setAlignment(0,0,2);
		    }

		    attr.setAlignment(0,posCodigo,1);
		    attr.setAlignment(0,posCodigo + 1,1);
		    attr.setAlignment(0,posCodigo + 2,1);

		    valores[tabela.size()] = new Object[0];
		    int i;
			// For each row, column 1 gets code 1, column posCodigo - 1 gets code 4, and columns
			// posCodigo to posCodigo + 2 get code 1. Every row, including row 0, must have at
			// least posCodigo + 2 cells holding Strings.
			for (i = 0; i<tabela.size(); i++) {
				valores[i] = (Object[])tabela.get(i);

				attr.setAlignment(i,1,1);

				String matricula = "";
				matricula = (String)valores[i][posCodigo+1];
				// Eight dashes in column posCodigo + 1 turn the three cells from posCodigo red.
				// Example in analytic mode: column 3 is checked, and columns 2, 3 and 4 turn red.
				if (matricula.equals("--------")) {
					attr.setForeground(i, posCodigo, Color.red);
					attr.setForeground(i, posCodigo + 1, Color.red);
					attr.setForeground(i, posCodigo + 2, Color.red);
				}

				attr.setAlignment(i,posCodigo-1,4);
				attr.setAlignment(i,posCodigo,1);
				attr.setAlignment(i,posCodigo+1,1);
				attr.setAlignment(i,posCodigo+2,1);
			}

			// After the loop i equals the number of data rows, so this border falls on the empty
			// closing row.
			attr.setRowBorder(i,4097);

			TableLens tblObs = report.getTable(NOME_TAB_OBS);

			ArrayList linhasRodape = consulta.getRodapeConsulta();
			Object[][] tabObservacoes = new Object[linhasRodape.size()][];
			AttributeTableLens attrObs = new AttributeTableLens(tblObs);

			// Observation table: 10-point plain Serif overall, and cell (0,0) in 14-point bold
			// spanning two columns. Column 0 does not wrap, column 1 wraps, and columns are
			// auto-sized.
			attrObs.setFont(new Font("Serif",Font.PLAIN,10));
			attrObs.setFont(0,0,new Font("Serif", Font.BOLD, 14));
			Dimension dim = new Dimension(2,1);

			attrObs.setSpan(0,0,dim);
			attrObs.setColLineWrap(0,false);
			attrObs.setColLineWrap(1,true);
			attrObs.setColAutoSize(true);

			for (int j=0; j<linhasRodape.size(); j++) {
				String linhaRodape = ((LinhaConsulta)linhasRodape.get(j)).getElemento(0);
		      	if (j == 0) {
		      		tabObservacoes[j] = new Object[]{linhaRodape, " "};
		      	} else {
		      		int posSeparador = linhaRodape.indexOf(":");
		      		String nomeColuna = linhaRodape.substring(0, posSeparador+1);
		      		attrObs.setColAutoSize(true);
		      		attrObs.setFont(j,0,new Font("Serif",Font.BOLD,10));
		      		attrObs.setFont(j,1,new Font("Serif",Font.PLAIN,10));
		      		tabObservacoes[j] = new Object[]{nomeColuna, linhaRodape.substring(posSeparador+1)};
				}
			}

			// The data arrays are attached only after the attributes are set, and both lenses are
			// refreshed before the swap.
			report.setElement(NOME_TAB,valores);
			report.setElement(NOME_TAB_OBS,tabObservacoes);

			attr.refresh();
			attrObs.refresh();

			// Element 1 is removed before element 0 so that both removals hit the two original
			// leading elements. Removing 0 first would shift a third element into position 1.
			report.removeElement(1);
			report.removeElement(0);

			report.addTable(attr);
			report.addTable(attrObs);
		}
		catch (FileNotFoundException e) {
		    String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
		    if (File.separator.equals("\\"))
		    	nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
		    throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		}
		catch (IOException e) {
		    String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
		    if (File.separator.equals("\\"))
		    	nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
		    throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		}

		// The report is returned after the try. Cast, index and null errors propagate unwrapped.
		return report;

	} // fim do método converteAcompanhamentoProdutividade()

	//esse método converte a consulta de cancelamentos de venda para o relatório do template
	public static StyleSheet converteCancelamentosVenda (Consulta consulta, String templatePath)
				throws ExcecaoNaoLocal {

		XStyleSheet report = null;
		String NOME_TAB = "tblCancelamentoVendas";
		String NOME_TAB_OBS = "tblObservacoes";
		String nomeArquivo = null;

		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(24));
			CSIDebug.println("ConversorConsultas::converteCancelamentosVenda()::nomeArquivo: " + nomeArquivo);

		    InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
		    report = (XStyleSheet)Builder.getBuilder(1, input).read(null);

		    TableLens tbl = report.getTable(NOME_TAB);
		    AttributeTableLens attr = new AttributeTableLens(tbl);
			LinhaConsulta linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja", linha.getElemento(1));
			report.setElement("dataHora", linha.getElemento(2));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("nomeFantasiaLoja",linha.getElemento(0));
			report.setElement("lbPag",linha.getElemento(1));
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(2));
			report.setElement("totalPaginas", "{N}");

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo", linha.getElemento(0));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lbData",linha.getElemento(0));
			report.setElement("valData", linha.getElemento(1));
			report.setElement("lblUsuario",linha.getElemento(2));
			report.setElement("usuario",linha.getElemento(3));

			ArrayList tabela = new ArrayList();
			// Apenas o grupo de número 0 é utilizado.
			int numero = 0;
			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(numero);
			int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo()+grupoTemp.getNumeroLinhasRodape();
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			while (iterCorpo.hasNext()) {
				ArrayList umLinha = ((LinhaConsulta)iterCorpo.next()).getLinha();
				tabela.add(umLinha.toArray());
			}

		    // There is no closing empty row here: the array has exactly one slot per body line.
		    Object[][] valores = new Object[tabela.size()][];
		    attr.setAlignment(4);

		    // Row 0 is bolded with the family and size of cell (1,0)'s font, so the lens must
		    // report a font there.
		    Font fonteLinhaCab = attr.getFont(1, 0);
		    attr.setRowFont(0, new Font(fonteLinhaCab.getName(), Font.BOLD, fonteLinhaCab.getSize()));

			for (int i = 0; i<tabela.size(); i++) {
				valores[i] = (Object[])tabela.get(i);
				// Columns 0 to 5 get alignment code 1 on every row, including spanned total rows.
				attr.setAlignment(i,0,1);
				attr.setAlignment(i,1,1);
				attr.setAlignment(i,2,1);
				attr.setAlignment(i,3,1);
				attr.setAlignment(i,4,1);
				attr.setAlignment(i,5,1);

				if (i > 0) {
					// From row 1 on, columns 0 and 1 turn red when column 7 is not the string
					// "true", and columns 2 and 3 turn red when column 8 is not. A null flag
					// throws NullPointerException.
					boolean autCadastrado = ((String)valores[i][7]).equals("true");
					boolean operCadastrado = ((String)valores[i][8]).equals("true");

					if (!autCadastrado) {
						attr.setForeground(i, 0, Color.red);
						attr.setForeground(i, 1, Color.red);
					}
					if (!operCadastrado) {
						attr.setForeground(i, 2, Color.red);
						attr.setForeground(i, 3, Color.red);
					}
				}

				// linhas iniciadas por "T" ocupam as cinco primeiras colunas
				if (((String)valores[i][0]).startsWith("T")) {
					// For a row whose column 0 starts with "T", the text after the first hyphen is
					// joined to column 1 and stored in column 0. Column 1 is emptied, and the cell
					// spans five columns. Example: "T-Total " and "42" give "Total 42". Without a
					// hyphen, indexOf returns -1 and the whole text is kept. Row 0 is tested too.
					String elem1 = (String)valores[i][0];
					valores[i][0] = elem1.substring(elem1.indexOf("-")+1) + valores[i][1];
					valores[i][1] = "";
					Dimension dim = new Dimension(5,1);
					attr.setSpan(i,0,dim);
					// Column 5 of a spanned row gets alignment code 4 and the row gets border code
					// 4097.
					attr.setAlignment(i,5,4);
				    attr.setRowBorder(i,4097);
				}
			}

			TableLens tblObs = report.getTable(NOME_TAB_OBS);

			ArrayList linhasRodape = consulta.getRodapeConsulta();
			Object[][] tabObservacoes = new Object[linhasRodape.size()][];
			AttributeTableLens attrObs = new AttributeTableLens(tblObs);

			attrObs.setFont(new Font("Serif",Font.PLAIN,10));
			attrObs.setFont(0,0,new Font("Serif", Font.BOLD, 14));
			Dimension dim = new Dimension(2,1);

			attrObs.setSpan(0,0,dim);

			// The footer split works as in the productivity report. The title row is paired with
			// an empty string instead of a space, and columns are set to auto-size only inside the
			// loop, that is, only when there are at least two footer lines.
			int qtdLinasDescricoes = linhasRodape.size();
			for (int j=0; j<qtdLinasDescricoes; j++) {
				String linhaRodape = ((LinhaConsulta)linhasRodape.get(j)).getElemento(0);
		      	if (j == 0) {
		      		tabObservacoes[j] = new Object[]{linhaRodape, ""};
		      	} else {
		      		int posSeparador = linhaRodape.indexOf(":");
		      		String nomeColuna = linhaRodape.substring(0, posSeparador+1);
		      		attrObs.setColAutoSize(true);
		      		attrObs.setFont(j,0,new Font("Serif",Font.BOLD,10));
		      		attrObs.setFont(j,1,new Font("Serif",Font.PLAIN,10));
		      		tabObservacoes[j] = new Object[]{nomeColuna, linhaRodape.substring(posSeparador+1)};
				}

			}

			// fora do cabeçalho, as duas últimas colunas (cadastros) não são exibidas
			Object[][] valoresFiltrados = new Object[valores.length][];
			// Row 0 keeps all its cells, and every other row keeps all but its last two. Example:
			// a 9-cell data row keeps cells 0 to 6. Attributes already set by row and column index
			// still apply, because only trailing cells are removed.
			for (int i=0; i<valores.length; i++) {
				int qtdColunasConsid = (i == 0) ? valores[i].length : valores[i].length - 2;
				Object[] novaLinha = new Object[qtdColunasConsid];
				for (int j=0; j<qtdColunasConsid; j++)
					novaLinha[j] = valores[i][j];
				valoresFiltrados[i] = novaLinha;
			}

			report.setElement(NOME_TAB, valoresFiltrados);
			report.setElement(NOME_TAB_OBS,tabObservacoes);
			attr.refresh();
			attrObs.refresh();

			// Element 1 is removed before element 0 so that both removals hit the template's two
			// leading elements.
			report.removeElement(1);
			report.removeElement(0);

			report.addTable(attr);
			report.addTable(attrObs);
		}
		catch (FileNotFoundException e) {
		    String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
		    if (File.separator.equals("\\"))
		    	nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
		    throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		}
		catch (IOException e) {
		    String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
		    if (File.separator.equals("\\"))
		    	nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
		    throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		}

		return report;

	} // fim do método converteCancelamentosVenda()

    public static StyleSheet converteLogsCaixaCaixa(Consulta consulta,
        String templatePath) throws ExcecaoNaoLocal {
        // Builds the register log report (template key 21) from the lines of group 0, each tagged
        // in element 0 with a line type. Item-sale lines keep their cells. Header, payment,
        // footer, cancellation and payment-info lines are merged into one space-separated cell.
        // Header and cancellation lines are preceded by an empty bordered spacer row and printed
        // bold. indice mirrors the index of each row in tabela, so attributes land on the right
        // rows.
        XStyleSheet report = null;
        String NOME_TAB = "tblLogsCaixaCaixaVenda";
        String nomeArquivo = null;
        try {
            nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS
                .get(new Integer(21));
            InputStream input = new FileInputStream(templatePath +
                    File.separator + nomeArquivo + ".xml");
            report = (XStyleSheet) Builder.getBuilder(1, input)
                                          .read(null);

            TableLens tbl = report.getTable(NOME_TAB);
            AttributeTableLens attr = new AttributeTableLens(tbl);
            LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina()
                                                          .get(0);
            report.setElement("lblNomeLoja", linha.getElemento(0));
            report.setElement("nomeLoja", linha.getElemento(1));
            report.setElement("dataHora", linha.getElemento(2));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
            report.setElement("lblNomeFantasiaLoja", linha.getElemento(0));
            report.setElement("nomeFantasiaLoja", linha.getElemento(1));
            report.setElement("lbPag", linha.getElemento(2));
            report.setElement("paginaAtual", "{P}");
            report.setElement("lbDe", linha.getElemento(4));
            report.setElement("totalPaginas", "{N}");
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
            report.setElement("titulo", linha.getElemento(0));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
            report.setElement("lbTiposTrans", linha.getElemento(0));
            linha.removeElemento(0);
            String tiposTrans = "";

            for (int i = 0; i < linha.getNumeroElementos(); i++) {
                if (i > 0) {
                    tiposTrans = tiposTrans + ", ";
                }

                tiposTrans += linha.getElemento(i);
            }

            report.setElement("tiposTrans", tiposTrans);
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);
            report.setElement("lbData", linha.getElemento(0));
            report.setElement("data", linha.getElemento(1));
            report.setElement("lbComponente", linha.getElemento(2));
            report.setElement("componente", linha.getElemento(3));
            report.setElement("lbNumeroCupom", linha.getElemento(4));
            report.setElement("numeroCupom", linha.getElemento(5));
            report.setElement("lblUsuario", linha.getElemento(6));
            report.setElement("usuario", linha.getElemento(7));

            GrupoConsulta grupoTemp = (GrupoConsulta) consulta
                .getElementoCorpoConsulta(0);
            int numLinhas = grupoTemp.getNumeroLinhasCabecalho() +
                grupoTemp.getNumeroElementosCorpo() +
                grupoTemp.getNumeroLinhasRodape();
            int indice = 0;
            String CABECALHO = "CABECALHO";
            String ITEM_VENDA = "ITEM_VENDA";
            String PAGAMENTOS = "PAGAMENTOS";
            String RODAPE = "RODAPE";
            String CANCELAMENTO = "CANCELAMENTO";
            String INF_PAGAMENTO = "INF_PAGAMENTO";
            // Merged rows span 9 columns, but only when the body holds at least one item-sale
            // line.
            Dimension dim = new Dimension(9, 1);
            ArrayList tabela = new ArrayList();
            String tipoLinha;
            boolean temItemVenda = false;
            // The first pass stops at the first ITEM_VENDA tag. Element 0 of every line it reads
            // must be a String.
            Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();

            // Verifica se o corpo possui alguma linha de item de venda
            while (!temItemVenda && iterCorpo.hasNext()) {
                ArrayList umLinha = ((LinhaConsulta) iterCorpo.next())
                    .getLinha();
                tipoLinha = (String) umLinha.get(0);
                temItemVenda = tipoLinha.equals(ITEM_VENDA);
            }

            // A fresh iterator restarts at the first line for the row-building pass.
            iterCorpo = grupoTemp.getCorpoGrupo().iterator();

            while (iterCorpo.hasNext()) {
                ArrayList umLinha = ((LinhaConsulta) iterCorpo.next())
                    .getLinha();
                String tipoLinha2 = (String) umLinha.get(0);

                if ((umLinha == null) || umLinha.isEmpty()) {
                    continue;
                }

                // Lines with one of the six known tags lose element 0. Lines with any other tag
                // are copied whole as data cells, tag included.
                if (tipoLinha2.equals(CABECALHO) ||
                        tipoLinha2.equals(ITEM_VENDA) ||
                        tipoLinha2.equals(PAGAMENTOS) ||
                        tipoLinha2.equals(RODAPE) ||
                        tipoLinha2.equals(CANCELAMENTO) ||
                        tipoLinha2.equals(INF_PAGAMENTO)) {
                    umLinha.remove(0);
                }

                if (tipoLinha2.equals(CANCELAMENTO) ||
                        tipoLinha2.equals(CABECALHO) ||
                        tipoLinha2.equals(PAGAMENTOS) ||
                        tipoLinha2.equals(RODAPE) ||
                        tipoLinha2.equals(INF_PAGAMENTO)) {
                    // Item-sale lines skip this block and keep their cells. The other tagged lines
                    // are joined with single spaces through their string values. Example: "Cupom",
                    // "123" and "10:32" give "Cupom 123 10:32".
                    StringBuffer strBuffer = new StringBuffer();
                    Iterator itItensCab = umLinha.iterator();
                    int cont = 0;

                    while (itItensCab.hasNext()) {
                        if (cont > 0) {
                            strBuffer.append(" ");
                        }

                        cont++;
                        strBuffer.append(itItensCab.next());
                    }

                    // For header and cancellation lines, a border goes on the current row, an
                    // empty row is added there, and indice moves on. The merged row then lands one
                    // lower and is made bold with the family and size of its current font.
                    // Example: the first header line puts the spacer at row 0 and its text at row
                    // 1.
                    if (tipoLinha2.equals(CABECALHO) ||
                            tipoLinha2.equals(CANCELAMENTO)) {
                        attr.setRowBorder(indice, 4097);
                        tabela.add(new Object[0]);
                        indice++;

                        Font fonteLinhaCab = attr.getFont(indice, 0);
                        attr.setRowFont(indice,
                            new Font(fonteLinhaCab.getName(), Font.BOLD,
                                fonteLinhaCab.getSize()));
                    }

                    umLinha = new ArrayList();
                    umLinha.add(strBuffer.toString());

                    if (temItemVenda) {
                        attr.setSpan(indice, 0, dim);
                    }

                    // The table-wide alignment code 1 is set again each time a merged row is
                    // added.
                    attr.setAlignment(1);
                }

                // indice always equals the index of the row appended next, keeping it in step with
                // tabela.
                indice++;
                tabela.add(umLinha.toArray());
            }

            // One extra slot holds an empty closing row. The border goes on the last data row,
            // indice - 1.
            Object[][] valores = new Object[tabela.size() + 1][];

            for (int i = 0; i < tabela.size(); i++) {
                valores[i] = (Object[]) tabela.get(i);
            }

            attr.setRowBorder(indice - 1, 4097);
            valores[tabela.size()] = new Object[0];
            report.setElement(NOME_TAB, valores);
            attr.refresh();
            // Element 0 of the template is removed and the decorated lens is appended at the end.
            report.removeElement(0);
            report.addTable(attr);

            return report;
        } catch (FileNotFoundException e) {
            String nomeCompleto = templatePath + File.separator + nomeArquivo +
                ".xml";

            if (File.separator.equals("\\")) {
                nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),
                        nomeCompleto);
            }

            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),
                "CONS22", nomeCompleto, "");
        } catch (IOException e) {
            String nomeCompleto = templatePath + File.separator + nomeArquivo +
                ".xml";

            if (File.separator.equals("\\")) {
                nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),
                        nomeCompleto);
            }

            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),
                "CONS22", nomeCompleto, "");
        } catch (Exception e) {
            // Any other failure is printed and wrapped with an empty code.
            e.printStackTrace();

            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
        }
    }

    public static StyleSheet convertePerformanceOperador(Consulta consulta,
        String templatePath) throws ExcecaoNaoLocal {
        XStyleSheet report = null;
        String NOME_TAB = "tblLogsCaixaCaixaVenda";
        String NOME_TAB_OBS = "tblObservacoes";
        String nomeArquivo = null;

        try {
            nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS
                .get(new Integer(22));

            InputStream input = new FileInputStream(templatePath +
                    File.separator + nomeArquivo + ".xml");
            report = (XStyleSheet) Builder.getBuilder(1, input)
                                          .read(null);

            TableLens tbl = report.getTable(NOME_TAB);
            AttributeTableLens attr = new AttributeTableLens(tbl);

            LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina()
                                                          .get(0);
            report.setElement("lblCodsLojas", linha.getElemento(0));
            report.setElement("codsLojas", linha.getElemento(1));
            report.setElement("dataHora", linha.getElemento(2));

            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
            report.setElement("lbPag", linha.getElemento(0));
            report.setElement("paginaAtual", "{P}");
            report.setElement("lbDe", linha.getElemento(1));
            report.setElement("totalPaginas", "{N}");
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
            report.setElement("titulo", linha.getElemento(0));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
            report.setElement("lbDataIni", linha.getElemento(0));
            report.setElement("dataIni", linha.getElemento(1));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);
            report.setElement("lbDataFim", "  " + linha.getElemento(0));
            report.setElement("dataFim", linha.getElemento(1));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(5);
            report.setElement("lbCritOrdenacao", linha.getElemento(0));
            report.setElement("critOrdenacao", linha.getElemento(1));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(6);
            report.setElement("lbOrdem", "  " + linha.getElemento(0));
            report.setElement("ordem", linha.getElemento(1));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(7);
            report.setElement("lbQtde", "  " + linha.getElemento(0));
            report.setElement("qtde", linha.getElemento(1));
            report.setElement("lblUsuario", linha.getElemento(2));
            report.setElement("usuario", linha.getElemento(3));

            // Pega os dados individualmente
            ArrayList tabela = new ArrayList();

            GrupoConsulta grupoTemp = (GrupoConsulta) consulta
                .getElementoCorpoConsulta(0);

            int numLinhas = grupoTemp.getNumeroLinhasCabecalho() +
                grupoTemp.getNumeroElementosCorpo() +
                grupoTemp.getNumeroLinhasRodape();
            int indice = 0;

            Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();

            while (iterCorpo.hasNext()) {
                ArrayList umLinha = ((LinhaConsulta) iterCorpo.next())
                    .getLinha();

                tabela.add(umLinha.toArray());
            }

            // One extra slot at the end holds an empty closing row.
            Object[][] valores = new Object[tabela.size() + 1][];

            attr.setAlignment(4);
            attr.setRowBorder(-1, 4097); // inserindo a linha no topo do cabeçalho
            // Row 1 gets border code 4097, and rows 0 and 1 are both bolded below, using the
            // family and size of cell (1,0)'s font.
            attr.setRowBorder(1, 4097);

            // Colocando negrito nas linhas do cabeçalho
            Font fonteLinhaCab = attr.getFont(1, 0);
            attr.setRowFont(0,
                new Font(fonteLinhaCab.getName(), Font.BOLD,
                    fonteLinhaCab.getSize()));
            attr.setRowFont(1,
                new Font(fonteLinhaCab.getName(), Font.BOLD,
                    fonteLinhaCab.getSize()));
            valores[tabela.size()] = new Object[0];

            // Colocando os itens nas linhas e alinhando os valores das
            // colunas 1 a 3
            int i;

            // Columns 1 to 3 get alignment code 1 on every row. Each row needs at least four
            // cells, with a String in column 2.
            for (i = 0; i < tabela.size(); i++) {
                valores[i] = (Object[]) tabela.get(i);
                attr.setAlignment(i, 1, 1);
                attr.setAlignment(i, 2, 1);
                attr.setAlignment(i, 3, 1);

                String matricula = (String) valores[i][2];

                // Eight dashes in column 2 turn columns 1 to 3 red. The check runs on every row,
                // including rows 0 and 1.
                if (matricula.equals("--------")) {
                    attr.setForeground(i, 1, Color.red);
                    attr.setForeground(i, 2, Color.red);
                    attr.setForeground(i, 3, Color.red);
                }
            }

            // After the loop i equals the number of data rows, so the border falls on the empty
            // closing row.
            attr.setRowBorder(i, 4097);

            // Pega os itens do rodapé

            /*
             * Tabela de Observações
             */
            TableLens tblObs = report.getTable(NOME_TAB_OBS);
            ArrayList linhasRodape = consulta.getRodapeConsulta();

            Object[][] tabObservacoes = new Object[linhasRodape.size()][];
            AttributeTableLens attrObs = new AttributeTableLens(tblObs);

            // Alterando a fonte de toda a tabela
            attrObs.setFont(new Font("Serif", Font.PLAIN, 10));

            // Alterando a fonte da linha do título
            attrObs.setFont(0, 0, new Font("Serif", Font.BOLD, 14));

            // Definindo o span da linha de título
            Dimension dim = new Dimension(2, 1);
            attrObs.setSpan(0, 0, dim);

            // Não permitindo quebra de linha na primeira coluna, e permitindo
            // nas demais.
            attrObs.setColLineWrap(0, false);
            attrObs.setColLineWrap(1, true);

            // Definindo a auto-ajustagem das colunas
            attrObs.setColAutoSize(true);

            // i is reused for the footer lines. Row 0 is the title paired with a space, and every
            // other line is split at its first colon, with the colon kept in the name.
            for (i = 0; i < linhasRodape.size(); i++) {
                // Pega a primeira coluna e põe em negrito.
                String linhaRodape = ((LinhaConsulta) linhasRodape.get(i))
                    .getElemento(0);

                // Não coloca em negrito a linha de title das observaçoes
                if(i==0){
                    tabObservacoes[i] = new Object [] {linhaRodape," "};
                }
                else{
                	 int posSeparador = linhaRodape.indexOf(":");
                	 String nomeColuna = linhaRodape.substring(0,posSeparador+1);
                     attrObs.setFont(i,0, new Font ("Serif", Font.BOLD, 10));
                     attrObs.setFont(i,1, new Font ("Serif", Font.PLAIN, 10));
                     tabObservacoes[i] = new Object[] {nomeColuna,linhaRodape.substring(posSeparador+1)};	
                }
            }

            // Atualizando os elementos da tabela de corpo
            report.setElement(NOME_TAB, valores);

            // Atualizando os elementos da tabela de observacoes
            report.setElement(NOME_TAB_OBS, tabObservacoes);
            // The lenses are refreshed once before and once after the element removals, and the
            // data arrays are already attached by then.
            attr.refresh();
            attrObs.refresh();

            // Element 1 goes before element 0, so both removals hit the template's two leading
            // elements.
            report.removeElement(1);// removendo o element da tabela de
                                        // observações
            report.removeElement(0);// removendo o conteúdo da tabela de
                                        // corpo para atualizá-la com os atributos
            attr.refresh(); // Atualizando os atributos na tabela de corpo
            attrObs.refresh(); // Atualizando os atributos na tabela de
                                   // observações.

            // Colocando as tabelas no report
            report.addTable(attr);
            report.addTable(attrObs);

            return report;
        } catch (FileNotFoundException e) {
            String nomeCompleto = templatePath + File.separator + nomeArquivo +
                ".xml";

            if (File.separator.equals("\\")) {
                nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),
                        nomeCompleto);
            }

            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),
                "CONS22", nomeCompleto, "");
        } catch (IOException e) {
            String nomeCompleto = templatePath + File.separator + nomeArquivo +
                ".xml";

            if (File.separator.equals("\\")) {
                nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),
                        nomeCompleto);
            }

            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e),
                "CONS22", nomeCompleto, "");
        }
    }

	/**
	 * Pega o template, acrescenta as informações e retorna.
	 * @param consulta A consulta já preparada com todas as informações.
	 * @param pastaTemplates A pasta onde ficam o template.
	 * @return O StyleSheet já completo.
	 * 
	 */
	public static StyleSheet converteProdutosPesoVariavel(Consulta consulta, String pastaTemplates) throws ExcecaoNaoLocal {
		// Builds the variable-weight products report (template key 25). Column titles form row 0.
		// Each group in the body adds its header row, followed by rows that pack up to three
		// product lines side by side. linhasPorSecao ends up holding each group header's row
		// index, and those rows get a border above and bold first two cells. An empty String[]
		// closes the table.
		InputStream in = null;
		String nomeArquivo = null;
		XStyleSheet report = null;
		
		try {
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(25));
			CSIDebug.println("ConversorConsultaStyleReport::converteProdutosPesoVariavel::nomeArquivo: " + nomeArquivo);
			in = new FileInputStream(pastaTemplates + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet) Builder.getBuilder(1, in).read(null);
			
			Vector linhasTabela = new Vector();
			
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja", linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho1.getElemento(1));
			report.setElement("dataHora", linhaCabecalho1.getElemento(2));
			
			LinhaConsulta linhaCabecalho2 = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja", linhaCabecalho2.getElemento(0));
			report.setElement("nomeFantasiaLoja", linhaCabecalho2.getElemento(1));
			report.setElement("lbPag", linhaCabecalho2.getElemento(2));
			report.setElement("paginaAtual", "{P}");
			report.setElement("lbDe", linhaCabecalho2.getElemento(3));
			report.setElement("totalPaginas", "{N}");
						
			LinhaConsulta linhaCabPagina3 = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo", linhaCabPagina3.getElemento(0));
			
			LinhaConsulta linhaCabecalho4 = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
			report.setElement("lbMerc", linhaCabecalho4.getElemento(0));
			report.setElement("mercInicio", linhaCabecalho4.getElemento(1));
			report.setElement("lbMercA", linhaCabecalho4.getElemento(2));
			report.setElement("mercFim", linhaCabecalho4.getElemento(3));
			report.setElement("lbNivelQuebra", linhaCabecalho4.getElemento(4));
			report.setElement("nivelQuebra", linhaCabecalho4.getElemento(5));
		
			/* o template tem 9 elementos. */
			String[] linha = new String[9];
			
			// inclui o titulo com os nomes da colunas
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			// The title row has 9 slots. A title longer than nine elements throws
			// ArrayIndexOutOfBoundsException, which the generic handler wraps.
			for (int i=0; i<titulo.getNumeroElementos(); i++) linha[i]=titulo.getElemento(i);
			linhasTabela.add(linha);
			
			// linhas em negrito (nesse caso, itens de venda apenas...)
			Vector linhasPorSecao = new Vector();
			// One counter per body element, initialised to 0. A group's slot is later overwritten
			// with that group's header row index.
			for (int i=0; i<consulta.getNumeroElementosCorpoConsulta(); i++) linhasPorSecao.add(i, new Integer(0));
			// numLinhasSecao counts the title row plus every product row emitted so far. It
			// excludes group header rows.
			int numLinhasSecao = 1; // já conta o cabeçalho...
			
			int i = 0;
			while (i < consulta.getNumeroElementosCorpoConsulta()) {
				
				// i is incremented as the element is fetched, so inside the loop the element's own
				// index is i - 1. Body elements that are not groups add no rows.
				DetalheConsulta det = consulta.getElementoCorpoConsulta(i++);
				if (det instanceof GrupoConsulta) { // trata grupo

					GrupoConsulta grupo = (GrupoConsulta) det;
					LinhaConsulta linhaCab = (LinhaConsulta) grupo.getCabecalhoGrupo().get(0);
					// The group's first header line becomes its header row, sized to its own
					// element count.
					linhasTabela.add((String[]) linhaCab.getLinha().toArray(new String[linhaCab.getNumeroElementos()]));
					int j=0;
					while (j<grupo.getNumeroElementosCorpo()) {
												
						// vou acumulando produtos de 3 em 3
						int numColunas = 0;
						LinhaConsulta novaLinha = new LinhaConsulta();
						int numProdLinha = 0;
						// The loop stops after the third product: numProdLinha goes 0, 1, 2, 3,
						// and (3 + 1) % 4 is 0. Empty product lines are consumed without being
						// counted, so one row can absorb more than three source lines. Example: 7
						// non-empty products give rows of 3, 3 and 1.
						while (((numProdLinha + 1) % 4) != 0 && j < grupo.getNumeroElementosCorpo()) {						
							LinhaConsulta linhaConsulta = (LinhaConsulta) grupo.getElementoCorpo(j++);
							if (linhaConsulta.getNumeroElementos() > 0) {
								numColunas  += linhaConsulta.getNumeroElementos();
								for (int k=0; k<linhaConsulta.getNumeroElementos(); k++)
									novaLinha.incluiElemento(linhaConsulta.getElemento(k));
								numProdLinha++;								
							}
						}
						// The row is as wide as the packed elements. Example: three 2-element
						// products give a 6-cell row.
						linhasTabela.add((String[]) novaLinha.getLinha().toArray(new String[numColunas]));						
						linhasPorSecao.set(i-1, new Integer(((Integer)linhasPorSecao.get(i-1)).intValue()+1));						
					}

					// The slot becomes numLinhasSecao + i - 1, that is, the title row, all earlier
					// product rows and one header row per earlier body element. Example: a first
					// group at index 0 lands on row 1; with 7 products, numLinhasSecao becomes 1 +
					// 3 = 4, and a group at index 1 then lands on row 5.
					linhasPorSecao.set(i-1, new Integer(numLinhasSecao+i-1));

					// 3 produtos a cada 1 linha. + o cabeçalho.
					if ((grupo.getNumeroElementosCorpo() % 3) == 0)
						numLinhasSecao += (grupo.getNumeroElementosCorpo()/3);
					else
						numLinhasSecao += (grupo.getNumeroElementosCorpo()/3 + 1);
					
				}
				
			}
			// adiciona uma linha extra pra imprimir linha fina ao final do relatório
			linhasTabela.add(new String[0]);
			
			// adiciona os dados à tabela
			Object[][] tabela = new Object[linhasTabela.size()][];
			for (int k=0; k<linhasTabela.size(); k++)
				tabela[k] = (String[]) linhasTabela.elementAt(k);
			report.setElement("tblValores",tabela);
			
			
			/*** Atributos da tabela */
			
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			AttributeTableLens attr = new AttributeTableLens(tbl);
			
			// alinhamento de colunas
			attr.setColAlignment(0, 1);
			// Columns 0 to 5 get alignment code 1. The odd columns 1, 3 and 5 are 145, 140 and 140
			// wide, and the even columns 0, 2 and 4 are 55, 50 and 50.
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setColAlignment(3, 1);
			attr.setColAlignment(4, 1);
			attr.setColAlignment(5, 1);
			
			// largura de colunas
			attr.setColWidth(1, 145);
			attr.setColWidth(3, 140);
			attr.setColWidth(5, 140);
			
			attr.setColWidth(0, 55);
			attr.setColWidth(2, 50);
			attr.setColWidth(4, 50);
			
			// apenas as colunas com descricao do produto são separadas...
			attr.setColBorder(1, 4097);
			// Column border code 4097 goes after columns 1 and 3 only, and every cell gets a right
			// gap of 3.
			attr.setColBorder(3, 4097);
			
			attr.setGap(new Insets(0,0,0,3));

			/* negrito */
			for (int k=0; k<linhasPorSecao.size(); k++) {
				// For each recorded header row, a border goes on the row above and cells 0 and 1
				// get 8-point bold Courier New. Body elements that were not groups still hold 0,
				// which targets the title row and row -1.
				int indice = ((Integer)linhasPorSecao.get(k)).intValue();
				attr.setRowBorder(indice-1, 4097);
				attr.setFont(indice, 0, new Font("Courier New", Font.BOLD, 8));				
				attr.setFont(indice,1, new Font("Courier New", Font.BOLD, 8));
			}

			// fim.
			attr.setRowBorder(linhasTabela.size()-1, 4097);
			
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			report.addTable(attr);
			
			return report;
			
		} catch (FileNotFoundException e) {
			// Template failures are printed and reported as CONS22 with the full path. Any other
			// failure is printed and wrapped with an empty code.
			e.printStackTrace();
			String nomeCompleto = pastaTemplates + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);			
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");
		} catch (IOException e) {
			e.printStackTrace();
			String nomeCompleto = pastaTemplates + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22",	nomeCompleto, "");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
		}
		
	}

	/**
	 * Pega o template, acrescenta as informações e retorna.
	 * @param consulta A consulta já preparada com todas as informações.
	 * @param pastaTemplates A pasta onde ficam o template.
	 * @return O StyleSheet já completo.
	 * 
	 */
	public static StyleSheet converteRegistrosIndevidos(Consulta consulta, String pastaTemplates) throws ExcecaoNaoLocal {
		
		// Builds the improper-records report (template key 26) with the same tag-driven row
		// building as converteLogsCaixaCaixa, with three differences. TOTAL_ALIQUOTA lines also
		// lose their tag but keep their cells. Cancellation lines lose their tag but are not
		// merged. Only header lines get the spacer row and bold text.
		XStyleSheet report = null;
		final String NOME_TAB = "tblRegIndevidos";
		
		InputStream in = null;		
		String nomeArquivo = null;
		
		try {
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(26));			
			in = new FileInputStream(pastaTemplates + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet) Builder.getBuilder(1, in).read(null);
			
			TableLens tbl = report.getTable(NOME_TAB);
			AttributeTableLens attr = new AttributeTableLens(tbl);
				
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);			
			report.setElement("lblNomeLoja", linha.getElemento(0));
			report.setElement("nomeLoja", linha.getElemento(1));
			report.setElement("dataHora", linha.getElemento(2));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);			
			report.setElement("lblNomeFantasiaLoja", linha.getElemento(0));		
			report.setElement("nomeFantasiaLoja", linha.getElemento(1));
			report.setElement("lbPag", linha.getElemento(2));
			report.setElement("paginaAtual", "{P}");			
			report.setElement("lbDe", linha.getElemento(4));			
			report.setElement("totalPaginas", "{N}");

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);			
			report.setElement("titulo", linha.getElemento(0));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);			
			report.setElement("lbData", linha.getElemento(0));
			report.setElement("data", linha.getElemento(1));			
			report.setElement("lbComponente", linha.getElemento(2));
			report.setElement("componente", linha.getElemento(3));			
			report.setElement("lbNumeroCupom", linha.getElemento(4));
			report.setElement("numeroCupom", linha.getElemento(5));
			report.setElement("lblUsuario", linha.getElemento(6));
			report.setElement("usuario", linha.getElemento(7));
			
				
			/* esse relatorio possui um único grupo de detalhe no corpo da consulta */
			GrupoConsulta grupoTemp = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);
			/* calcula o número total de linhas da consulta */
			int numLinhas =	grupoTemp.getNumeroLinhasCabecalho() + grupoTemp.getNumeroElementosCorpo() + grupoTemp.getNumeroLinhasRodape();

			int indice = 0;
			
			final String CABECALHO = "CABECALHO";
			final String ITEM_VENDA = "ITEM_VENDA";
			final String PAGAMENTOS = "PAGAMENTOS";
			final String RODAPE = "RODAPE";
			final String CANCELAMENTO = "CANCELAMENTO";
			final String INF_PAGAMENTO = "INF_PAGAMENTO";
			final String TOTAL_ALIQUOTA = "TOTAL_ALIQUOTA";			
			// Merged rows span 9 columns when any item-sale line exists.
			Dimension dim = new Dimension(9,1); 
			
			ArrayList tabela = new ArrayList();

			boolean temItemVenda = false;
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			// The first pass stops at the first ITEM_VENDA tag, and element 0 of each line must be
			// a String.
			while (!temItemVenda && iterCorpo.hasNext()) {
				ArrayList umLinha = ((LinhaConsulta) iterCorpo.next()).getLinha();
				String tipoLinha = (String) umLinha.get(0);
				temItemVenda = tipoLinha.equals(ITEM_VENDA);
			}

			iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			while (iterCorpo.hasNext()) {
				ArrayList umLinha = ((LinhaConsulta) iterCorpo.next()).getLinha();
				String tipoLinha = (String) umLinha.get(0);
				if ((umLinha != null) && (!umLinha.isEmpty())) {
					// The seven known tags are stripped. Lines with any other tag keep it as their
					// first cell.
					if (tipoLinha.equals(CABECALHO) || tipoLinha.equals(ITEM_VENDA) || tipoLinha.equals(PAGAMENTOS) || tipoLinha.equals(RODAPE) || tipoLinha.equals(CANCELAMENTO) || tipoLinha.equals(INF_PAGAMENTO) || tipoLinha.equals(TOTAL_ALIQUOTA))
						umLinha.remove(0);
					// Header, payment, footer and payment-info lines are merged into one cell
					// joined by single spaces. Item-sale, cancellation and total-by-rate lines
					// keep their separate cells.
					if (tipoLinha.equals(CABECALHO) || tipoLinha.equals(PAGAMENTOS) || tipoLinha.equals(RODAPE) || tipoLinha.equals(INF_PAGAMENTO)) {
						StringBuffer strBuffer = new StringBuffer();
						Iterator itItensCab = umLinha.iterator();
						int cont = 0;
						while (itItensCab.hasNext()) {
							if (cont > 0) {
								strBuffer.append(" ");
							}
							cont++;
							Object texto = itItensCab.next();
							strBuffer.append(texto);
						}
						// Only header lines get the bordered empty spacer row. indice is advanced
						// so the merged text lands one row lower, in bold.
						if (tipoLinha.equals(CABECALHO)) {
							attr.setRowBorder(indice, 4097);
							tabela.add(new Object[0]);
							indice++;
							Font fonteLinhaCab = attr.getFont(indice, 0);
							attr.setRowFont(indice, new Font(fonteLinhaCab.getName(),
									Font.BOLD, 
									fonteLinhaCab.getSize()));
						}
						umLinha = new ArrayList();
						umLinha.add(strBuffer.toString());
						if (temItemVenda) {
							attr.setSpan(indice, 0, dim);
						}
						attr.setAlignment(1);
					}
					// indice stays equal to the index of the next row added to tabela.
					indice++;
					tabela.add(umLinha.toArray());
				}
			}

			Object[][] valores;
			valores = new Object[tabela.size() + 1][];

			for(int i = 0; i < tabela.size(); i++)
				valores[i] = (Object[]) tabela.get(i);
			
			// The border goes on the last data row, and an empty row is appended after it.
			attr.setRowBorder(indice - 1, 4097);

			// Linha final
			valores[tabela.size()] = new Object[0];
			
			report.setElement(NOME_TAB, valores);

			attr.refresh();
			
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			report.addTable(attr);

			return report;

		} catch (FileNotFoundException e) {
			String nomeCompleto = pastaTemplates + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22",nomeCompleto, "");
		} catch (IOException e) {
			String nomeCompleto = pastaTemplates + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22",nomeCompleto, "");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
		}

	}

	public static StyleSheet converteRelatorioDifsRegistradoColetado(Consulta consulta, String pastaTemplates) throws ExcecaoNaoLocal {
		
		XStyleSheet report = null;
		final String NOME_TAB = "tblDifsRegCol";
		
		InputStream in = null;		
		String nomeArquivo = null;
		
		try {
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(27));			
			in = new FileInputStream(pastaTemplates + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet) Builder.getBuilder(1, in).read(null);
			
			TableLens tbl = report.getTable(NOME_TAB); 
			AttributeTableLens attr = new AttributeTableLens(tbl);
				
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);			
			report.setElement("lblNomeLoja", linha.getElemento(0));
			report.setElement("nomeLoja", linha.getElemento(1));
			report.setElement("dataHora", linha.getElemento(2));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);			
			report.setElement("lblNomeFantasiaLoja", linha.getElemento(0));		
			report.setElement("nomeFantasiaLoja", linha.getElemento(1));
			report.setElement("lbPag", linha.getElemento(2));
			report.setElement("paginaAtual", "{P}");			
			report.setElement("lbDe", linha.getElemento(3));			
			report.setElement("totalPaginas", "{N}");

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);			
			report.setElement("titulo", linha.getElemento(0));

			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);			
			report.setElement("lbData", linha.getElemento(0));
			report.setElement("data", linha.getElemento(1));			
			report.setElement("lbComponente", linha.getElemento(2));
			report.setElement("componente", linha.getElemento(3));						
			report.setElement("lblUsuario", linha.getElemento(4));
			report.setElement("usuario", linha.getElemento(5));
			
			
			ArrayList tabela = new ArrayList();
				

			// esse relatorio possui um único grupo de detalhe no corpo da consulta
			GrupoConsulta grupoTemp = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);

			// calcula o número total de linhas da consulta
			int numLinhas =	
					grupoTemp.getNumeroLinhasCabecalho() +
					grupoTemp.getNumeroElementosCorpo() +
					grupoTemp.getNumeroLinhasRodape();
			int indice = 0;

              // ----- linhas de itens -----
              Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
              while(iterCorpo.hasNext()) {
                 ArrayList umaLinha = ((LinhaConsulta) iterCorpo.next()).getLinha();
                 tabela.add(umaLinha.toArray());
              }
              Object[][] valores;
              valores = new Object[tabela.size() + 1][];
			  
			  // Alignment code 4 is the table-wide default. Border code 4097 goes on rows -1 and
			  // 0, and row 0 is bolded with the family and size of cell (1,0)'s font.
			  attr.setAlignment(4);

			  attr.setRowBorder(-1, 4097);
			  attr.setRowBorder(0, 4097);  
			  Font fonteLinhaCab = attr.getFont(1, 0);
			  attr.setRowFont(0, new Font(fonteLinhaCab.getName(), Font.BOLD, fonteLinhaCab.getSize()));
			  
			  valores[tabela.size()] = new Object[0];
			  int i;
              // a última coluna indica se houve diferença ("S") e não é exibida
              for(i = 0; i < tabela.size(); i++) {
            	// Row 0 keeps all its cells. Every later row is copied without its last cell, and
            	// the flag is read from column 9, so data rows need ten cells with the flag last.
            	// Example: a 10-cell row shows cells 0 to 8 and is painted red when cell 9 is "S".
            	if (i > 0) {
            		valores[i] = (Object[]) tabela.get(i);
            		String houveDif = (String) valores[i][9];
            		Object[] linhaOriginal = (Object[]) valores[i];
            		valores[i] = new Object[linhaOriginal.length - 1];
            		for (int c = 0; c < linhaOriginal.length - 1; c++) {
            			valores[i][c] = linhaOriginal[c];
            		}
            		if (houveDif.equals("S")) {
            			attr.setRowBackground(i, Color.red);
            			attr.setRowForeground(i, Color.white);
            		}
            	}  else
            		valores[i] = (Object[]) tabela.get(i);
              }
              // After the loop i equals the number of data rows, so the border falls on the empty
              // closing row.
              attr.setRowBorder(i, 4097);  

			report.setElement(NOME_TAB, valores);

			attr.refresh();
			
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			
			attr.refresh();
			
			report.addTable(attr);

			return report;

		} catch (FileNotFoundException e) {
			String nomeCompleto = pastaTemplates + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22",nomeCompleto, "");
		} catch (IOException e) {
			String nomeCompleto = pastaTemplates + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22",nomeCompleto, "");
		}

	}

	public static StyleSheet converteNetLock(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Builds the report of template key 28. Five page-header lines fill named elements.
		// tblValores holds a 4-slot column-title row, one row per body line and the first footer
		// line when there is one. Columns 0 to 2 get alignment code 1 and each cell a right gap of
		// 3. The report is returned after the try block.
		String nomeArquivo  = null;
		XStyleSheet report = null;
		
		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(28));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			Vector linhasTabela = new Vector();
			
			//		  preenche conteúdo do cabeçalho da página
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja", linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho1.getElemento(1));
			report.setElement("dataHora", linhaCabecalho1.getElemento(2));

			LinhaConsulta linhaCabecalho2 = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja", linhaCabecalho2.getElemento(0));
			report.setElement("nomeFantasiaLoja", linhaCabecalho2.getElemento(1));
			report.setElement("lblPagina", linhaCabecalho2.getElemento(2));

			LinhaConsulta linhaCabPagina3 = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("tituloRelatorio", linhaCabPagina3.getElemento(0));
			
			LinhaConsulta linhaCabecalho4 = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lblPeriodo", linhaCabecalho4.getElemento(0));
			report.setElement("dataInicial", linhaCabecalho4.getElemento(1));

			LinhaConsulta linhaCabecalho5 = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lblUsuario", linhaCabecalho5.getElemento(0));
			report.setElement("usuario", linhaCabecalho5.getElemento(1));
			report.setElement("acesso", linhaCabecalho5.getElemento(2));
						
			//		   preenche conteúdo do corpo do documento do relatório - a Tabela de Valores
			
			//   Inclui a linha com o cabeçalho da tabela
			String[] linha = new String[4];
			// The title row has 4 slots. A longer title fails here and is wrapped by the generic
			// handler.
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i = 0; i < titulo.getNumeroElementos(); i++) {
				linha[i] = titulo.getElemento(i);		
			}
			linhasTabela.add(linha);

			//	Inclui as linhas de detalhe
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++) {
				// Every body element must be a LinhaConsulta whose elements are Strings, and each
				// row keeps the line's own width.
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			// Only the first footer line is appended, and only when the Consulta has one.
			if (consulta.getNumeroLinhasRodapeConsulta() > 0) {
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getLinhaRodapeConsulta(0);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}

			Object[][] tabela = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++) {
				tabela[k] = (String[])linhasTabela.elementAt(k);
			}
			
			report.setElement("tblValores", tabela);

			// Ajusta alinhamento e espaçamento das colunas
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			AttributeTableLens attr = new AttributeTableLens(tbl);
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setGap(new Insets(0, 0, 0, 3));
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			report.addTable(attr);		
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (IOException e) {
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
		}
		return report;
	}

	public static StyleSheet converteListaCasamento(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		String nomeArquivo  = null;
		XStyleSheet report = null;
		
		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(30));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			Vector linhasTabela = new Vector();
			
			//		  preenche conteúdo do cabeçalho da página
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeEmpresa", linhaCabecalho1.getElemento(0));
			report.setElement("nomeEmpresa", linhaCabecalho1.getElemento(1));
			report.setElement("lblDataHora", linhaCabecalho1.getElemento(2));
			report.setElement("dataHora", linhaCabecalho1.getElemento(3));

			LinhaConsulta linhaCabecalho2 = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeLoja", linhaCabecalho2.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho2.getElemento(1));
			report.setElement("lblPagina", linhaCabecalho2.getElemento(2));

			LinhaConsulta linhaCabPagina3 = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("lblDataHoraReferencia", linhaCabPagina3.getElemento(0));
			report.setElement("dataHoraReferencia", linhaCabPagina3.getElemento(1));
			report.setElement("lblUsuario", linhaCabPagina3.getElemento(2));
			report.setElement("usuario", linhaCabPagina3.getElemento(3));

			LinhaConsulta linhaCabPagina4 = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("tituloRelatorio", linhaCabPagina4.getElemento(0));
			
			LinhaConsulta linhaCabecalho5 = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lblQtdReg", linhaCabecalho5.getElemento(0));
			report.setElement("QtdReg", linhaCabecalho5.getElemento(1));
						
			//		   preenche conteúdo do corpo do documento do relatório - a Tabela de Valores
			
			//   Inclui a linha com o cabeçalho da tabela
			String[] linha = new String[8];
			// The title row has 8 slots. A longer title fails and is wrapped by the generic
			// handler.
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i = 0; i < titulo.getNumeroElementos(); i++) {
				linha[i] = titulo.getElemento(i);		
			}
			linhasTabela.add(linha);

			//	Inclui as linhas de detalhe
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++) {
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			// The first footer line is appended only when the Consulta has footer lines.
			if (consulta.getNumeroLinhasRodapeConsulta() > 0) {
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getLinhaRodapeConsulta(0);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}

			Object[][] tabela = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++) {
				tabela[k] = (String[])linhasTabela.elementAt(k);
			}
			
			report.setElement("tblValores", tabela);

			// Ajusta alinhamento e espaçamento das colunas
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			AttributeTableLens attr = new AttributeTableLens(tbl);
			// Only columns 0 to 2 get alignment code 1, and every cell gets a right gap of 3.
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setGap(new Insets(0, 0, 0, 3));
			report.removeElement(0);
			report.addTable(attr);		
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (IOException e) {
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
		}
		return report;
	}

	public static StyleSheet converteCadastroECF(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		System.out.println("ConversorConsultaStyleReport.converteCadastroECF INICIO");
		XStyleSheet report=null;
	    String nomeArquivo = null;

		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(31));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);

			TableLens tbl = report.getTable("tblCadastroECF");		
			AttributeTableLens attr = new AttributeTableLens(tbl);

			LinhaConsulta linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
	
			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
			report.setElement("lbPag",linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo",linha.getElemento(0));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lbDiasUteis",linha.getElemento(0));
			report.setElement("diasUteis",linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lbMerc",linha.getElemento(0));
			report.setElement("mercInicio",linha.getElemento(1));
			report.setElement("lbMercA",linha.getElemento(2));
			report.setElement("mercFim",linha.getElemento(3));
			report.setElement("lbNivelQuebra",linha.getElemento(4));
			report.setElement("nivelQuebra",linha.getElemento(5));			

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(5);
			report.setElement("lbClassificacao","");
			report.setElement("classificacao","");

			//Esconde os campos de usuário
			report.setElement("lblUsuario","");
			report.setElement("usuario","");
			report.setElement("acesso","");

			GrupoConsulta grupoTemp = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);
			int numLinhas = grupoTemp.getNumeroLinhasCabecalho() + grupoTemp.getNumeroElementosCorpo() + grupoTemp.getNumeroLinhasRodape();
			Object [][] valores  = new Object[numLinhas][];
			
			valores[0] = grupoTemp.getLinhaCabecalho(0).getLinha().toArray();
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
            int indice = 1;
			while (iterCorpo.hasNext()) {
				ArrayList al = ((LinhaConsulta)iterCorpo.next()).getLinha();
				valores[indice] = al.toArray();
				indice++;
			}
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();

			// preenche a tabela
			report.setElement("tblCadastroECF", valores);
			// Table layout code 1 is set as the current layout before the lens is appended.
			report.setCurrentTableLayout(1);
			
			// Columns 0 and 1 are 200 and 210 wide with alignment code 1. Columns 2 to 8 are 80
			// wide with code 4.
			attr.setColWidth(0,200);
			attr.setColAlignment(0,1);
			attr.setColWidth(1,210);
			attr.setColAlignment(1,1);
			attr.setColWidth(2,80);
			attr.setColAlignment(2,4);			
			attr.setColWidth(3,80);
			attr.setColAlignment(3,4);
			attr.setColWidth(4,80);
			attr.setColAlignment(4,4);
			attr.setColWidth(5,80);
			attr.setColAlignment(5,4);
			attr.setColWidth(6,80);
			attr.setColAlignment(6,4);
			attr.setColWidth(7,80);
			attr.setColAlignment(7,4);
			attr.setColWidth(8,80);
			attr.setColAlignment(8,4);
			attr.refresh();

			// The last template element is removed, rather than the first, and the lens is
			// appended at the end.
			report.removeElement(report.getElementCount()-1);
			report.addTable(attr);
		}
		catch (FileNotFoundException e) {
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (IOException e) {
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		return report;
	}

	public static StyleSheet converteMovFinanceira(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Builds the financial movement report (template key 29). Three page-header lines fill
		// named elements. tblValores holds an 11-slot column-title row and one row per body line,
		// with no footer row. Columns 3 and 4 get alignment code 4 and every cell a right gap of
		// 3.
		String nomeArquivo  = null;
		XStyleSheet report = null;
		
		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(29));
			CSIDebug.println("ConversorConsultaStyleReport::converteMovFinanceira::nomeArquivo: " + nomeArquivo);
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
		
			Vector linhasTabela = new Vector();
		
			//		  preenche conteúdo do cabeçalho da página
			LinhaConsulta linhaCabecalho1 = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja", linhaCabecalho1.getElemento(0));
			report.setElement("nomeLoja", linhaCabecalho1.getElemento(1));
			report.setElement("lblTitulo1", linhaCabecalho1.getElemento(2));
			report.setElement("dataHora", linhaCabecalho1.getElemento(3));

			LinhaConsulta linhaCabecalho2 = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblDataPagamento", linhaCabecalho2.getElemento(0));
			report.setElement("dataPagamento", linhaCabecalho2.getElemento(1));

			LinhaConsulta linhaCabPagina3 = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("lblTitulo2", linhaCabPagina3.getElemento(0));
			
			//		   preenche conteúdo do corpo do documento do relatório - a Tabela de Valores
		
			//   Inclui a linha com o cabeçalho da tabela
			String[] linha = new String[11];
			// The title row has 11 slots. A longer title fails and is wrapped by the generic
			// handler.
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i = 0; i < titulo.getNumeroElementos(); i++) {
				linha[i] = titulo.getElemento(i);		
			}
			linhasTabela.add(linha);
		
			//  Inclui as linhas de detalhe
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++) {
				// Every body element must be a LinhaConsulta whose elements are Strings, and each
				// row keeps the line's own width.
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
		
			Object[][] tabela = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++) {
				tabela[k] = (String[])linhasTabela.elementAt(k);
			}
			
			report.setElement("tblValores", tabela);
		
			// Ajusta alinhamento e espaçamento das colunas
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			AttributeTableLens attr = new AttributeTableLens(tbl);
			attr.setColAlignment(3, 4);
			attr.setColAlignment(4, 4);
			attr.setGap(new Insets(0, 0, 0, 3));
			// Element 0 of the template is removed and the decorated lens is appended at the end.
			report.removeElement(0);
			report.addTable(attr);		
		} 
		catch (FileNotFoundException e) {
			// Template failures are printed and reported as CONS22 with the full path. Any other
			// failure is printed and wrapped with an empty code.
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (IOException e) {
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			if (File.separator.equals("\\")) nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0), nomeCompleto);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
		}
		return report;
	}
}
