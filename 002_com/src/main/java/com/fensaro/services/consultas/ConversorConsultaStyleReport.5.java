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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class ConversorConsultaStyleReport {

// esse método converte a consulta de acompanhamento de produtividade para o relatório do template
	public static StyleSheet converteAcompanhamentoProdutividade (Consulta consulta, String templatePath)
		throws ExcecaoNaoLocal {

		XStyleSheet report = null;
		String NOME_TAB = "tblAcompProdutividade";
		String NOME_TAB_OBS = "tblObservacoes";
		String nomeArquivo = null;

		try {
			// The template name comes from NOMES_ARQUIVOS under this key, and ".xml" is appended
			// under templatePath.
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(23));
		    InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
		    report = (XStyleSheet)Builder.getBuilder(1, input).read(null);

		    TableLens tbl = report.getTable(NOME_TAB);
		    AttributeTableLens attr = new AttributeTableLens(tbl);
			// Page header rows are read by fixed position, 0 through 7 here, and elements by fixed
			// index inside each row; the query must supply every one.
			LinhaConsulta linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(0);
			report.setElement("lblCodsLojas",linha.getElemento(0));
			report.setElement("codsLojas", linha.getElemento(1));
			report.setElement("dataHora", linha.getElemento(2));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(1);
			report.setElement("lbPag",linha.getElemento(0));
			// "{P}" and "{N}" are passed as literal placeholders rather than numbers, so the
			// current and total page are not computed here.
			report.setElement("paginaAtual","{P}");
			report.setElement("lbDe",linha.getElemento(1));
			report.setElement("totalPaginas", "{N}");

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(2);
			report.setElement("titulo", linha.getElemento(0));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(3);
			report.setElement("lbDataIni",linha.getElemento(0));
			report.setElement("dataIni", linha.getElemento(1));

			linha = (LinhaConsulta)consulta.getCabecalhoPagina().get(4);
			// The two leading spaces separate this label from the value placed before it on the
			// same template line.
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

		    // One more row than the body holds; the last slot gets an empty array below, and the
		    // bottom border is drawn on it after the loop.
		    Object[][] valores = new Object[tabela.size()+1][];
		    attr.setAlignment(4);
		    attr.setRowBorder(-1,4097);
		    attr.setRowBorder(0,4097);

		    // The font of cell (1,0) is the base for the header row, so row 0 becomes bold while
		    // keeping the body's family and size.
		    Font fonteLinhaCab = attr.getFont(1, 0);
		    attr.setRowFont(0, new Font(fonteLinhaCab.getName(), Font.BOLD, fonteLinhaCab.getSize()));

		    // Verifica se o acompanhamento é analítico ou sintético pelo
		    // formato do primeiro campo da segunda linha
		    boolean ehAnalitico = ((String)((Object[])tabela.get(1))[0]).indexOf("/") != -1;
		    CSIDebug.println("ConversorConsultaStyleReport.converteAcompanhamentoProdutividade()::ehAnalitico: " + ehAnalitico);
		    // In analytic mode every column after the first shifts right by one, so the code,
		    // registration and following column are addressed relative to posCodigo.
		    int posCodigo = ehAnalitico ? 2 : 1;

		    if (ehAnalitico) {
		    	attr.setAlignment(0,0,2);
		    }

		    attr.setAlignment(0,posCodigo,1);
		    attr.setAlignment(0,posCodigo + 1,1);
		    attr.setAlignment(0,posCodigo + 2,1);

		    valores[tabela.size()] = new Object[0];
		    int i;
			for (i = 0; i<tabela.size(); i++) {
				valores[i] = (Object[])tabela.get(i);

				attr.setAlignment(i,1,1);

				String matricula = "";
				// The column after posCodigo holds the registration; a value of exactly eight
				// dashes paints the code, registration and next column red in that row.
				matricula = (String)valores[i][posCodigo+1];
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

			// After the loop i equals tabela.size(), the index of the appended empty row, so this
			// border closes the table below the last data row.
			attr.setRowBorder(i,4097);

			TableLens tblObs = report.getTable(NOME_TAB_OBS);

			ArrayList linhasRodape = consulta.getRodapeConsulta();
			Object[][] tabObservacoes = new Object[linhasRodape.size()][];
			AttributeTableLens attrObs = new AttributeTableLens(tblObs);

			attrObs.setFont(new Font("Serif",Font.PLAIN,10));
			attrObs.setFont(0,0,new Font("Serif", Font.BOLD, 14));
			Dimension dim = new Dimension(2,1);

			attrObs.setSpan(0,0,dim);
			attrObs.setColLineWrap(0,false);
			attrObs.setColLineWrap(1,true);
			attrObs.setColAutoSize(true);

			for (int j=0; j<linhasRodape.size(); j++) {
				String linhaRodape = ((LinhaConsulta)linhasRodape.get(j)).getElemento(0);
		      	// The first footer row is the title, spanning both columns through the span set on
		      	// cell (0,0); the other rows are split at the first ':'.
		      	if (j == 0) {
		      		tabObservacoes[j] = new Object[]{linhaRodape, " "};
		      	} else {
		      		int posSeparador = linhaRodape.indexOf(":");
		      		// With no ':' indexOf gives -1, so the label is "" and the whole line goes to
		      		// the second column; "Loja: 12" splits into "Loja:" and " 12".
		      		String nomeColuna = linhaRodape.substring(0, posSeparador+1);
		      		attrObs.setColAutoSize(true);
		      		attrObs.setFont(j,0,new Font("Serif",Font.BOLD,10));
		      		attrObs.setFont(j,1,new Font("Serif",Font.PLAIN,10));
		      		tabObservacoes[j] = new Object[]{nomeColuna, linhaRodape.substring(posSeparador+1)};
				}
			}

			// The table data is set before refresh so that the lenses see the final row count when
			// they apply their attributes.
			report.setElement(NOME_TAB,valores);
			report.setElement(NOME_TAB_OBS,tabObservacoes);

			attr.refresh();
			attrObs.refresh();

			// Index 1 is removed before index 0 so that the first removal cannot shift the
			// position the second one refers to.
			report.removeElement(1);
			report.removeElement(0);

			// The attribute lenses wrap the template tables, so the formatting set above only
			// shows once they are added to the report.
			report.addTable(attr);
			report.addTable(attrObs);
		}
		catch (FileNotFoundException e) {
		    // On Windows every backslash in the path is doubled before it goes into the CONS22
		    // message, for example C:\t\a.xml becomes C:\\t\\a.xml.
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

	} // fim do método converteAcompanhamentoProdutividade()

	//esse método converte a consulta de cancelamentos de venda para o relatório do template
	public static StyleSheet converteCancelamentosVenda (Consulta consulta, String templatePath)
				throws ExcecaoNaoLocal {

		XStyleSheet report = null;
		String NOME_TAB = "tblCancelamentoVendas";
		String NOME_TAB_OBS = "tblObservacoes";
		String nomeArquivo = null;

		try {
			// The debug line records the resolved template name before the file is opened.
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

		    // Unlike the productivity report, no trailing empty row is added here.
		    Object[][] valores = new Object[tabela.size()][];
		    attr.setAlignment(4);

		    Font fonteLinhaCab = attr.getFont(1, 0);
		    attr.setRowFont(0, new Font(fonteLinhaCab.getName(), Font.BOLD, fonteLinhaCab.getSize()));

			for (int i = 0; i<tabela.size(); i++) {
				valores[i] = (Object[])tabela.get(i);
				attr.setAlignment(i,0,1);
				attr.setAlignment(i,1,1);
				attr.setAlignment(i,2,1);
				attr.setAlignment(i,3,1);
				attr.setAlignment(i,4,1);
				attr.setAlignment(i,5,1);

				if (i > 0) {
					// Columns 7 and 8 hold the strings "true" or something else; row 0 is the
					// header and is not tested. Any value other than "true" paints the matching
					// pair of columns red.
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
					String elem1 = (String)valores[i][0];
					// The text after the first '-' is joined with column 1, so "T-Total" with "5"
					// gives "Total5"; without a '-' the whole text is kept. Column 1 is then
					// emptied and the cell spans five columns.
					valores[i][0] = elem1.substring(elem1.indexOf("-")+1) + valores[i][1];
					valores[i][1] = "";
					Dimension dim = new Dimension(5,1);
					attr.setSpan(i,0,dim);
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
			for (int i=0; i<valores.length; i++) {
				// Row 0 keeps every column; the other rows drop the last two, so a nine-column row
				// keeps columns 0 to 6 and hides the flags in 7 and 8.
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

}
