/*
 * Turns a Consulta result into an InetSoft XStyleSheet for four reports, each built from its own
 * XML template. Every method looks up a template name in ConstantesConsultas.NOMES_ARQUIVOS by a
 * fixed integer key and reads templatePath/name.xml through the InetSoft Builder. It then copies
 * page-header values into named template elements by position. Finally it builds a row array for
 * the template's table and replaces that table with an AttributeTableLens carrying alignment and
 * width settings. Header lines and element positions are fixed per method, so the Consulta must
 * follow the same layout. A missing or unreadable template becomes an ExcecaoNaoLocal with code
 * CONS22 and the full path.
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
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class holds only static methods and no fields, so calls need no instance, share no state and
 * need no particular order.
 */
public class ConversorConsultaStyleReport {
    /**
	 * Converte o objeto consulta em um stylesheet, utilizado pela biblioteca InetSoft, já contendo todas as configurações
	 * necessárias para exportação em diversos formatos (PDF, HTML, TXT, etc.). Cada relatório possui um arquivo diferente
	 * Método chamado quando da emissão do relatório de Alteração de Preços
	 */
	public static StyleSheet converteProdutosPrecosAlterados(ParametrosInternacionalizacao param, com.fensaro.services.consultas.Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Declared before the try so the catch blocks can rebuild the template path from it for
		// the error message.
		String nomeArquivo = null;
		XStyleSheet report = null;
		try
		{
			// Key 17 selects this report's template name. The value is cast to String, so a
			// non-String entry fails the cast and lands in the generic catch.
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(17));
			CSIDebug.println("ConversorConsultaStyleReport::converteProdutosPrecosAlterados::nomeArquivo: " + nomeArquivo);
			// The path is templatePath, the platform separator, the name and ".xml". A missing
			// file throws FileNotFoundException, which is reported below as CONS22.
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			// The Builder parses the XML template, and the cast requires an XStyleSheet because
			// named setElement and getTable are used on it.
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
			// The title row is a fixed nine-cell array. A title with fewer elements leaves
			// trailing nulls. One with more than nine throws ArrayIndexOutOfBoundsException, which
			// the generic catch wraps.
			String linha[] = new String[9];
			//Adiciona o titulo das colunas ao stylesheet
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i=0; i<titulo.getNumeroElementos();i++)
				linha[i] = titulo.getElemento(i);
			// The title becomes row 0 of the table, ahead of every body row.
			linhasTabela.add(linha);
			//Adiciona os valores da tabela
			for (int i=0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				// Each body element is cast to LinhaConsulta. Its cells are copied into a String
				// array sized to its own element count, so body rows may differ in length from the
				// nine-cell title row.
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			//Adiciona uma linha em branco ao final da tabela
			if (consulta.getNumeroElementosCorpoConsulta() > 0) {
				// A row of nine null cells is appended only when there is at least one body row.
				// For example, 4 body rows give 6 table rows (title, 4 body, blank), while an
				// empty body gives just the title row.
				linha = new String[9];
				linhasTabela.add(linha);
			}
			// The Vector is copied in insertion order into a ragged Object[][], one String[] per
			// row, which is the form handed to the template table.
			Object tabela[][] = new Object[linhasTabela.size()][];
			for (int k = 0; k < linhasTabela.size(); k++)
				tabela[k] = (String[])linhasTabela.elementAt(k);
			// This replaces the data of the template table tblValores. The lens is fetched
			// afterwards, so it is taken from the table holding these rows.
			report.setElement("tblValores", tabela);
			//Obtém a tabela do stylesheet
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			//Define os atributos da tabela
			AttributeTableLens attr = new AttributeTableLens(tbl);
			// Columns sharing a code get the same alignment: 0 to 2 use 1, 3 and 4 use 4, and 5 to
			// 8 use 2.
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setColAlignment(3, 4);
			attr.setColAlignment(4, 4);
			attr.setColAlignment(5, 2);
			attr.setColAlignment(6, 2);
			attr.setColAlignment(7, 2);
			attr.setColAlignment(8, 2);
			// Only columns 1 and 5 get explicit widths, 140 and 80. No width is set here for the
			// others.
			attr.setColWidth(1,140);
			attr.setColWidth(5,80);
			// Insets are top, left, bottom, right, so each cell gets a gap of 3 on its right side
			// only.
			attr.setGap(new Insets(0, 0, 0, 3));
			// The element at index 0 is dropped and the wrapped table is appended at the end. The
			// result therefore depends on the template's element order.
			report.removeElement(0);
			report.addTable(attr);
			return report;
		}
		catch (java.io.FileNotFoundException e)
		{
			// FileNotFoundException is a subclass of IOException, so it must be caught first. Both
			// branches build the same CONS22 error.
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			// When the separator is a backslash, the path is passed through StringUtil.duplicaChar
			// with that character before it goes into the message.
			if (File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			// The inner ExcecaoLocal carries code CONS22 and the cause. The outer ExcecaoNaoLocal
			// adds the full template path as a parameter.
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
			// Any other failure, such as a failed cast, a short header list or an oversized title,
			// is wrapped with an empty code and the original cause.
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("", e)));
		}
	}
    /**
	 * Converte o objeto consulta em um stylesheet, utilizado pela biblioteca InetSoft, já contendo todas as configurações
	 * necessárias para exportação em diversos formatos (PDF, HTML, TXT, etc.).
	 */
	public static StyleSheet converteVendasVendedor(com.fensaro.services.consultas.Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		// Progress is logged to standard output here rather than through CSIDebug.
		System.out.println("ConversorConsultaStyleReport.converteVendasVendedor INICIO");
		XStyleSheet report = null;
		String nomeArquivo = null;
		try
		{
			// Key 18 selects this report's template.
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(18));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1,input).read(null);
			// The table lens is fetched and wrapped before the new data is set on the table.
			// refresh is called on the wrapper after the columns are configured.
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
			// Body rows start at index 1, right after the single header row. After the loop,
			// indice points just past the last body row, where the footer goes (index 6 in the
			// 7-row example).
			int indice = 1;
			while (iterCorpo.hasNext()) {
				ArrayList al = (((LinhaConsulta)(iterCorpo.next())).getLinha());
				// toArray without a typed argument yields Object[] rows, unlike the String[] rows
				// built in the other methods.
				valores[indice] = al.toArray();
				indice++;
			}
			// rodapé da tabela
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();
			report.setElement("tblDemonstrativoGeralVendas", valores);
			// define o layout das tabelas
			report.setCurrentTableLayout(1);
			// Each of the nine columns gets both a width and an alignment. Widths are 200, 100,
			// 210, 100, 80, 100, 80, 80 and 80. Columns 0 to 2 share alignment 1 and columns 3 to
			// 8 share 4.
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
			// Unlike the other methods, the last element is removed before the wrapped table is
			// appended. This depends on the template's element order.
			report.removeElement(report.getElementCount()-1); //remove o último elemento do stylesheet
			report.addTable(attr);
			return report;
		}
		catch (java.io.FileNotFoundException e)
		{
			// Only file errors are caught here. Both map to the same CONS22 error with the full
			// path, as in the other methods.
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
		String nomeArquivo = null;
		XStyleSheet report = null;
		try
		{
			// Key 19 selects the template. The steps follow the price report but with five header
			// lines and a three-column table.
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
			// The title row is a three-cell array. More than three title elements throw
			// ArrayIndexOutOfBoundsException, which the generic catch wraps.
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
				// Only the first footer line is appended as the last table row, and only when the
				// Consulta has one; no blank row is added. For example, 3 body rows and a footer
				// give 5 rows.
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
			// All three columns share alignment 1, and no widths are set.
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setGap(new Insets(0, 0, 0, 3));
			// As in the price report, element 0 is dropped and the wrapped table is appended at
			// the end.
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
		String nomeArquivo = null;
		XStyleSheet report = null;
		try
		{
			// Key 20 selects the template. The rest matches converteCreditoDigital step for step,
			// including five header lines, a three-cell title row and at most one footer row.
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
				// Without footer lines the table is just the title row followed by the body rows.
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
			// Other failures, for example a title with more than three elements, are wrapped with
			// an empty code and the original cause.
			e.printStackTrace();
			throw (new ExcecaoNaoLocal(new ExcecaoLocal("", e)));
		}
	}
}
