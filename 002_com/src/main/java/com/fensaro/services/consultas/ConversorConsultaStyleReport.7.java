/*
 * Builds filled-in report stylesheets from prepared Consulta objects. Each static method looks up
 * a template file name in ConstantesConsultas.NOMES_ARQUIVOS and reads that XML template from the
 * template folder. It copies the first four page-header lines into named template elements and
 * turns the query body into an array of table rows. It wraps the template table in an
 * AttributeTableLens that sets alignment, widths, borders, fonts and colors by row and column
 * index, then removes the stylesheet's element 0 and appends the lens as a table. Template file
 * and I/O failures become ExcecaoNaoLocal with code CONS22 and the full template path; the methods
 * share no state.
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
 * Holder of stateless static converters, one per report layout; nothing is instantiated or kept
 * between calls.
 */
public class ConversorConsultaStyleReport {



	/**
	 * Pega o template, acrescenta as informações e retorna.
	 * @param consulta A consulta já preparada com todas as informações.
	 * @param pastaTemplates A pasta onde ficam o template.
	 * @return O StyleSheet já completo.
	 * 
	 */
	public static StyleSheet converteProdutosPesoVariavel(Consulta consulta, String pastaTemplates) throws ExcecaoNaoLocal {
		// Declared before the try so the catch blocks can rebuild the template path from
		// nomeArquivo when reporting a failure.
		InputStream in = null;
		String nomeArquivo = null;
		XStyleSheet report = null;
		
		try {
			// Key 25 selects this report's template; the file opened is pastaTemplates + separator
			// + name + ".xml".
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(25));
			CSIDebug.println("ConversorConsultaStyleReport::converteProdutosPesoVariavel::nomeArquivo: " + nomeArquivo);
			in = new FileInputStream(pastaTemplates + File.separator + nomeArquivo + ".xml");
			// The template stream is parsed into a stylesheet and cast to XStyleSheet, whose
			// setElement and getTable calls fill it below.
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
			// The page counters are set to the literal tokens {P} and {N} rather than to values
			// from the query; the header's elements 2 and 3 are only the labels around them.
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
			// Column titles come from the query's first header line; slots past its element count
			// stay null, and more than nine elements would overflow the array and reach the
			// generic catch.
			for (int i=0; i<titulo.getNumeroElementos(); i++) linha[i]=titulo.getElemento(i);
			linhasTabela.add(linha);
			
			// linhas em negrito (nesse caso, itens de venda apenas...)
			Vector linhasPorSecao = new Vector();
			// One counter per body element, all starting at 0; entries for body elements that are
			// not groups stay 0 and later point at row 0.
			for (int i=0; i<consulta.getNumeroElementosCorpoConsulta(); i++) linhasPorSecao.add(i, new Integer(0));
			// Table-row index where the next group's rows start, before adding one row per earlier
			// group header; row 0 holds the column titles, so it starts at 1.
			int numLinhasSecao = 1; // já conta o cabeçalho...
			
			int i = 0;
			// i is incremented as each element is read, so inside the loop i-1 is the index of the
			// current body element.
			while (i < consulta.getNumeroElementosCorpoConsulta()) {
				
				DetalheConsulta det = consulta.getElementoCorpoConsulta(i++);
				if (det instanceof GrupoConsulta) { // trata grupo

					GrupoConsulta grupo = (GrupoConsulta) det;
					LinhaConsulta linhaCab = (LinhaConsulta) grupo.getCabecalhoGrupo().get(0);
					// The group's first header line becomes one table row on its own.
					linhasTabela.add((String[]) linhaCab.getLinha().toArray(new String[linhaCab.getNumeroElementos()]));
					int j=0;
					while (j<grupo.getNumeroElementosCorpo()) {
												
						// vou acumulando produtos de 3 em 3
						int numColunas = 0;
						LinhaConsulta novaLinha = new LinhaConsulta();
						int numProdLinha = 0;
						// The test (numProdLinha + 1) % 4 != 0 fails once three products are
						// packed (3 + 1 = 4), so each table row holds at most three product lines;
						// empty lines are skipped without counting, so one row can consume more
						// than three body entries.
						while (((numProdLinha + 1) % 4) != 0 && j < grupo.getNumeroElementosCorpo()) {						
							LinhaConsulta linhaConsulta = (LinhaConsulta) grupo.getElementoCorpo(j++);
							if (linhaConsulta.getNumeroElementos() > 0) {
								numColunas  += linhaConsulta.getNumeroElementos();
								for (int k=0; k<linhaConsulta.getNumeroElementos(); k++)
									novaLinha.incluiElemento(linhaConsulta.getElemento(k));
								numProdLinha++;								
							}
						}
						// numColunas is the total element count of the packed products, so the
						// array matches the row exactly; if only empty lines remained, an empty
						// row is added.
						linhasTabela.add((String[]) novaLinha.getLinha().toArray(new String[numColunas]));						
						linhasPorSecao.set(i-1, new Integer(((Integer)linhasPorSecao.get(i-1)).intValue()+1));						
					}

					// Records the table-row index of this group's header: numLinhasSecao plus one
					// header row per earlier group. Example: the first group sits at 1 + 0 = 1;
					// after it has 7 products (3 rows) numLinhasSecao is 4, so the second group's
					// header is 4 + 1 = 5.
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
			// The row vector is copied into the Object[][] form expected by the template's table
			// element.
			for (int k=0; k<linhasTabela.size(); k++)
				tabela[k] = (String[]) linhasTabela.elementAt(k);
			report.setElement("tblValores",tabela);
			
			
			/*** Atributos da tabela */
			
			TableLens tbl = report.getTable("tblValores");
			tbl.getRowCount();
			tbl.getColCount();
			// The lens overlays formatting on the template table without changing its data; all
			// later settings go through it.
			AttributeTableLens attr = new AttributeTableLens(tbl);
			
			// alinhamento de colunas
			attr.setColAlignment(0, 1);
			attr.setColAlignment(1, 1);
			attr.setColAlignment(2, 1);
			attr.setColAlignment(3, 1);
			attr.setColAlignment(4, 1);
			attr.setColAlignment(5, 1);
			
			// largura de colunas
			attr.setColWidth(1, 145);
			attr.setColWidth(3, 140);
			attr.setColWidth(5, 140);
			
			// Even columns are narrow (50–55) and odd columns wide (140–145), giving three
			// narrow/wide pairs that line up with the up to three products packed per row.
			attr.setColWidth(0, 55);
			attr.setColWidth(2, 50);
			attr.setColWidth(4, 50);
			
			// apenas as colunas com descricao do produto são separadas...
			attr.setColBorder(1, 4097);
			// Only columns 1 and 3 get a border, separating the three product blocks; column 5 is
			// the last one.
			attr.setColBorder(3, 4097);
			
			// Adds a gap of 3 on the right side of each cell and none elsewhere.
			attr.setGap(new Insets(0,0,0,3));

			/* negrito */
			for (int k=0; k<linhasPorSecao.size(); k++) {
				// Each stored index is a group header row: a border goes on the row above it and
				// its first two columns are bolded. An entry left at 0 targets row -1 and bolds
				// the column-title row.
				int indice = ((Integer)linhasPorSecao.get(k)).intValue();
				attr.setRowBorder(indice-1, 4097);
				attr.setFont(indice, 0, new Font("Courier New", Font.BOLD, 8));				
				attr.setFont(indice,1, new Font("Courier New", Font.BOLD, 8));
			}

			// fim.
			attr.setRowBorder(linhasTabela.size()-1, 4097);
			
			// The stylesheet's element at index 0 is removed and the formatted lens is appended as
			// a new table element.
			report.removeElement(0);
			report.addTable(attr);
			
			return report;
			
		} catch (FileNotFoundException e) {
			// On a missing template the path is rebuilt for the error; where the separator is a
			// backslash, StringUtil.duplicaChar is applied with that character before the path is
			// passed as a message parameter.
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
			// Anything else, such as a bad cast or an index past the end of a query line, is
			// wrapped without an error code.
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
		
		XStyleSheet report = null;
		// The same table name is used to fetch the template table for formatting and to set its
		// data.
		final String NOME_TAB = "tblRegIndevidos";
		
		InputStream in = null;		
		String nomeArquivo = null;
		
		try {
			// Key 26 selects this report's template.
			nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(26));			
			in = new FileInputStream(pastaTemplates + File.separator + nomeArquivo + ".xml");
			report = (XStyleSheet) Builder.getBuilder(1, in).read(null);
			
			TableLens tbl = report.getTable(NOME_TAB);
			// The lens is created before any data is set; the loop below formats rows by index,
			// which must match the positions in the final valores array.
			AttributeTableLens attr = new AttributeTableLens(tbl);
				
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);			
			report.setElement("lblNomeLoja", linha.getElemento(0));
			report.setElement("nomeLoja", linha.getElemento(1));
			report.setElement("dataHora", linha.getElemento(2));

			// This header line supplies labels at positions 0, 1 and 2 and the second page label
			// at position 4; position 3 is not read.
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

			// Row index of the next row to be added; it is increased every time a row is added, so
			// it always equals tabela.size().
			int indice = 0;
			
			// Tags expected as the first element of each body line to mark its kind.
			final String CABECALHO = "CABECALHO";
			final String ITEM_VENDA = "ITEM_VENDA";
			final String PAGAMENTOS = "PAGAMENTOS";
			final String RODAPE = "RODAPE";
			final String CANCELAMENTO = "CANCELAMENTO";
			final String INF_PAGAMENTO = "INF_PAGAMENTO";
			final String TOTAL_ALIQUOTA = "TOTAL_ALIQUOTA";			
			// Span of 9 columns by 1 row, used to stretch a joined text line across the table.
			Dimension dim = new Dimension(9,1); 
			
			ArrayList tabela = new ArrayList();

			boolean temItemVenda = false;
			Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
			// First pass only finds out whether any body line is an ITEM_VENDA line, stopping at
			// the first one; spanning below happens only in that case.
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
					// The tag is removed only for the known kinds; a line with any other first
					// element keeps it as data.
					if (tipoLinha.equals(CABECALHO) || tipoLinha.equals(ITEM_VENDA) || tipoLinha.equals(PAGAMENTOS) || tipoLinha.equals(RODAPE) || tipoLinha.equals(CANCELAMENTO) || tipoLinha.equals(INF_PAGAMENTO) || tipoLinha.equals(TOTAL_ALIQUOTA))
						umLinha.remove(0);
					// For header, payment, footer and payment-info lines, the remaining elements
					// are joined with single spaces into one cell, e.g. ["Total", "10,00"] becomes
					// "Total 10,00".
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
						// Each CABECALHO line is preceded by an empty row with a border, and the
						// header row itself is made bold while keeping the font name and size the
						// lens reports for its column 0.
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
							// The joined cell spans nine columns only when the report has item
							// lines.
							attr.setSpan(indice, 0, dim);
						}
						attr.setAlignment(1);
					}
					indice++;
					tabela.add(umLinha.toArray());
				}
			}

			Object[][] valores;
			// One extra slot for the closing empty row.
			valores = new Object[tabela.size() + 1][];

			for(int i = 0; i < tabela.size(); i++)
				valores[i] = (Object[]) tabela.get(i);
			
			// Because indice equals the row count, indice - 1 is the last data row, which gets the
			// bottom border.
			attr.setRowBorder(indice - 1, 4097);

			// Linha final
			valores[tabela.size()] = new Object[0];
			
			report.setElement(NOME_TAB, valores);

			attr.refresh();
			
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
	
	
	/**
	 * Fills the template stored under key 27 with a single group of body lines, taking the first
	 * line as column titles and marking lines whose hidden flag column is "S". Only file and I/O
	 * failures are wrapped; runtime failures such as a bad cast or short line propagate as they
	 * are.
	 */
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
              // Every body line becomes a row unchanged at this point, the first one being the
              // column titles.
              while(iterCorpo.hasNext()) {
                 ArrayList umaLinha = ((LinhaConsulta) iterCorpo.next()).getLinha();
                 tabela.add(umaLinha.toArray());
              }
              Object[][] valores;
              // One extra slot for the closing empty row.
              valores = new Object[tabela.size() + 1][];
			  
			  attr.setAlignment(4);

			  // Borders above and below row 0, the title row, which is bolded using the font name
			  // and size reported for row 1, column 0.
			  attr.setRowBorder(-1, 4097);
			  attr.setRowBorder(0, 4097);  
			  Font fonteLinhaCab = attr.getFont(1, 0);
			  attr.setRowFont(0, new Font(fonteLinhaCab.getName(), Font.BOLD, fonteLinhaCab.getSize()));
			  
			  valores[tabela.size()] = new Object[0];
			  int i;
              // a última coluna indica se houve diferença ("S") e não é exibida
              for(i = 0; i < tabela.size(); i++) {
            	// From row 1 on, element 9 is read as the difference flag and dropped, so each
            	// shown row is one element shorter; e.g. a 10-element line shows 9 cells. Each
            	// such line needs at least 10 elements, with a String at position 9.
            	if (i > 0) {
            		valores[i] = (Object[]) tabela.get(i);
            		String houveDif = (String) valores[i][9];
            		Object[] linhaOriginal = (Object[]) valores[i];
            		valores[i] = new Object[linhaOriginal.length - 1];
            		for (int c = 0; c < linhaOriginal.length - 1; c++) {
            			valores[i][c] = linhaOriginal[c];
            		}
            		// Rows flagged "S" get a red background with white text.
            		if (houveDif.equals("S")) {
            			attr.setRowBackground(i, Color.red);
            			attr.setRowForeground(i, Color.white);
            		}
            	}  else
            		valores[i] = (Object[]) tabela.get(i);
              }
              // After the loop i equals tabela.size(), the index of the closing empty row, which
              // gets the border.
              attr.setRowBorder(i, 4097);  

			report.setElement(NOME_TAB, valores);

			attr.refresh();
			
			report.removeElement(0);
			
			attr.refresh();
			
			report.addTable(attr);

			return report;

		} catch (FileNotFoundException e) {
			// Only file and I/O failures are caught here; the path is rebuilt, with a backslash
			// separator duplicated as above.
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

	
		
}
