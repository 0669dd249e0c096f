/*
 * Builds report style sheets for four queries. Each public method opens an XML template under the
 * given directory, using a file name taken from NOMES_ARQUIVOS, and parses it with the report
 * Builder. It then writes the query's page-header lines into named elements and assembles a
 * two-dimensional array of table rows from the query's header, body and footer lines. That array
 * becomes the table's data, and an AttributeTableLens wrapped around it sets column alignment,
 * gaps or widths before being added back to the sheet. The methods share no state, and failures to
 * find or read the template become ExcecaoNaoLocal with code CONS22 and the full template path.
 */
package com.fensaro.services.consultas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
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

// Static methods that fill report style sheets from a template file with data taken from a query.
public class ConversorConsultaStyleReport {

	/**
	 * Fills the template found under NOMES_ARQUIVOS key 28. The query must supply at least five
	 * page-header lines and a table title line of at most four elements. Every body line must hold
	 * only Strings. Only the first footer line is used, if there is one.
	 */
	public static StyleSheet converteNetLock(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		String nomeArquivo  = null;
		XStyleSheet report = null;
		
		try {
			// The map is keyed by Integer, and the ".xml" extension is added only when the path is
			// built, so the stored name has no extension.
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(28));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			// The parsed template is cast to XStyleSheet. If the Builder returns another type, the
			// ClassCastException falls to the generic catch below.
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
			// The title row is a fixed four-slot array. A title with fewer elements leaves the
			// trailing slots null, and more than four raises ArrayIndexOutOfBoundsException, which
			// is wrapped by the generic catch.
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i = 0; i < titulo.getNumeroElementos(); i++) {
				linha[i] = titulo.getElemento(i);		
			}
			linhasTabela.add(linha);

			//	Inclui as linhas de detalhe
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++) {
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				// Each body line is copied into a String array sized to its element count, so rows
				// may differ in width; a non-String element would raise ArrayStoreException.
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
			// Rows total 1 + body count + 0 or 1. For example, 5 body lines plus a footer give a
			// 7-row table.
			if (consulta.getNumeroLinhasRodapeConsulta() > 0) {
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getLinhaRodapeConsulta(0);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}

			// Copies the Vector into the Object[][] shape passed to setElement. Each row keeps its
			// own String[] length.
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
			// Columns 0 to 2 receive the same alignment constant. Insets(0, 0, 0, 3) sets a
			// right-side gap of 3 with zero top, left and bottom.
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setGap(new Insets(0, 0, 0, 3));
			// The element at index 0 of the sheet is removed before the lens is appended, so the
			// formatted lens takes that element's place in the element list.
			report.removeElement(0);
			report.addTable(attr);		
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
			// When the platform separator is a backslash, the path goes through
			// StringUtil.duplicaChar with that character before it is placed in the exception.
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
			// Formatting and replacement match converteNetLock: columns 0 to 2 share one
			// alignment, a right gap of 3 is set, and index 0 is replaced by the lens.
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
			// The IOException path builds the same message as the FileNotFoundException path
			// above.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22", "", "", e), "CONS22", nomeCompleto, "");					
		}
		catch (Exception e) {
			e.printStackTrace();
			// Non-I/O failures lose the CONS22 code and the path; only the cause is kept.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
		}
		return report;
	}
	
	/**
	 * Fills the template under key 31 from a query whose body element 0 must be a GrupoConsulta,
	 * and only that first group is read. Six page-header lines are required. The classification
	 * and user elements are set to empty strings. There is no catch for general exceptions, so
	 * runtime errors such as a short header list or a failed cast reach the caller unwrapped.
	 */
	public static StyleSheet converteCadastroECF(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		System.out.println("ConversorConsultaStyleReport.converteCadastroECF INICIO");
		XStyleSheet report=null;
	    String nomeArquivo = null;

		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(31));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);

			// The lens is created before the table data is set, and it is refreshed only after all
			// column settings have been applied.
			TableLens tbl = report.getTable("tblCadastroECF");		
			AttributeTableLens attr = new AttributeTableLens(tbl);

			LinhaConsulta linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
	
			// The second header line here needs two cells, and the third needs only the title.
			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
			report.setElement("lbPag",linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo",linha.getElemento(0));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lbDiasUteis",linha.getElemento(0));
			report.setElement("diasUteis",linha.getElemento(1));

			// The fifth header line must carry six cells, read in order into three label/value
			// pairs.
			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			report.setElement("lbMerc",linha.getElemento(0));
			report.setElement("mercInicio",linha.getElemento(1));
			report.setElement("lbMercA",linha.getElemento(2));
			report.setElement("mercFim",linha.getElemento(3));
			report.setElement("lbNivelQuebra",linha.getElemento(4));
			report.setElement("nivelQuebra",linha.getElemento(5));			

			// Only the size of the header list matters for this line: get(5) must succeed even
			// though the fields below receive empty text.
			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(5);
			report.setElement("lbClassificacao","");
			report.setElement("classificacao","");

			//Esconde os campos de usuário
			report.setElement("lblUsuario","");
			report.setElement("usuario","");
			report.setElement("acesso","");

			GrupoConsulta grupoTemp = (GrupoConsulta) consulta.getElementoCorpoConsulta(0);
			// The array is sized from the group's own counts. For example, 1 header, 3 body and 1
			// footer line give 5 rows.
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
			report.setCurrentTableLayout(1);
			
			// Nine columns are configured. Columns 0 and 1 are 200 and 210 wide and share one
			// alignment constant, while columns 2 to 8 are 80 wide each and share another.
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
			// The refresh comes after the sheet's table data was replaced and every width and
			// alignment was set.
			attr.refresh();

			// Here the last element, at getElementCount() - 1, is removed before the lens is
			// appended, unlike index 0 in the other three methods.
			report.removeElement(report.getElementCount()-1);
			report.addTable(attr);
		}
		catch (FileNotFoundException e) {
			// No stack trace is printed on this path. The error is converted to CONS22 with the
			// full path, as in the other methods.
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
	
	/**
	 * Fills the template under key 29 using three page-header lines and an eleven-slot title row.
	 * Body lines follow and no footer line is added, so a 4-line body gives a 5-row table.
	 */
	public static StyleSheet converteMovFinanceira(Consulta consulta, String templatePath) throws ExcecaoNaoLocal {
		String nomeArquivo  = null;
		XStyleSheet report = null;
		
		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(29));
			// Logs the resolved file name through CSIDebug before the file is opened.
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
			LinhaConsulta titulo = consulta.getLinhaCabecalhoConsulta(0);
			for (int i = 0; i < titulo.getNumeroElementos(); i++) {
				linha[i] = titulo.getElemento(i);		
			}
			linhasTabela.add(linha);
		
			//  Inclui as linhas de detalhe
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++) {
				LinhaConsulta linhaConsulta = (LinhaConsulta)consulta.getElementoCorpoConsulta(i);
				linhasTabela.add((String[])linhaConsulta.getLinha().toArray(new String[linhaConsulta.getNumeroElementos()]));
			}
		
			// The row count is 1 + body count, since this method reads no footer.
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
			// Only columns 3 and 4 get an alignment setting here. The right gap of 3 matches the
			// other methods.
			attr.setColAlignment(3, 4);
			attr.setColAlignment(4, 4);
			attr.setGap(new Insets(0, 0, 0, 3));
			// As in converteNetLock, the element at index 0 is removed and the lens is appended in
			// its place.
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
}
