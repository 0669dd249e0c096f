/*
 * Builds StyleReport documents from query results by loading an XML template from the given
 * directory and filling it. Each public static method does the same steps. It looks up the
 * template name in ConstantesConsultas.NOMES_ARQUIVOS, appends ".xml" and reads the file into an
 * XStyleSheet with Builder. It then copies fixed header rows into named template elements, turns
 * group rows into Object[][] arrays for named tables or a chart, and returns the sheet. Template
 * file errors are wrapped in ExcecaoNaoLocal; each method keeps no state between calls.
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
import inetsoft.report.lens.DefaultChartLens;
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

/**
 * Converte os resultados das consultas em relatorios StyleReport montados a
 * partir dos templates XML.
 */
public class ConversorConsultaStyleReport
{	

	/**
	 * Fills the receivables template (key 9). It uses four page-header rows and a table made of
	 * the first group's header row, its body rows and the query's first footer row. When the group
	 * body is empty, it falls back to a header-only table.
	 */
	public static StyleSheet converteConsultaGerencialRecebimentos(Consulta consulta, String diretorio)throws ExcecaoNaoLocal
	{
		// Both locals are declared outside the try so the catch blocks can rebuild the file path
		// from nomeArquivo.
		XStyleSheet report = null;		
		String nomeArquivo = null;
		try
		{
			// The stored name has no extension; the path becomes diretorio, the platform
			// separator, the name and ".xml".
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(9));
			InputStream input = new FileInputStream(diretorio+File.separator+nomeArquivo+".xml");

			// The object read from the template is cast to XStyleSheet, so a template that yields
			// another StyleSheet type fails with ClassCastException, which is not one of the
			// caught exceptions.
			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			
			CSIDebug.println("=>Convertendo o Cabeçalho");
			// The header rows are read by fixed position, so the page header must hold at least
			// four rows here, each with the element indexes used below.
			LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(0);
			report.setElement("lblNomeLoja",linha.getElemento(0));
			report.setElement("nomeLoja",linha.getElemento(1));
			report.setElement("dataHora",linha.getElemento(2));
			
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(1);
			report.setElement("lblNomeFantasiaLoja",linha.getElemento(0));
			report.setElement("nomeFantasiaLoja",linha.getElemento(1));
			report.setElement("lbPag",linha.getElemento(2));
			// Element 3 of this row is never read; the page-number fields get the literal strings
			// {P} and {N} instead of header data.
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

			// Only the first body element is used and it must be a GrupoConsulta, or the cast
			// throws.
			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
			if(grupoTemp.getNumeroElementosCorpo()>0)
			{
				// Example: 1 header row + 5 body rows + 1 footer row gives 7 slots. The header
				// goes in 0, the body in 1 to 5 and the footer in 6. Only header row 0 and footer
				// row 0 are copied, so the count assumes one of each.
				int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo()+ consulta.getNumeroLinhasRodapeConsulta();
				CSIDebug.println("=>Numero de Linhas = "+numLinhas);
				Object[][] valores = new Object[numLinhas][];
	
				// The header occupies slot 0, which is why the body loop below starts at index 1.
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
				// After the loop indice equals 1 plus the body count, so the footer row lands
				// directly after the last body row.
				valores[indice] = consulta.getLinhaRodapeConsulta(0).getLinha().toArray();
				CSIDebug.println("=>OK");
				// The array is handed to the template table by name, and the table lens is read
				// back right after so that column attributes can be applied to the filled data.
				report.setElement("tblConsultaGerencialRecebimentos",valores); 

				//Alinhando as colunas
				TableLens tbl = report.getTable("tblConsultaGerencialRecebimentos");
			
				int numLin = tbl.getRowCount();
				int numCol = tbl.getColCount();
			
				CSIDebug.println("Numero de linhas: " + numLin);
				CSIDebug.println("Numero de colunas: " + numCol);

				// AttributeTableLens wraps the filled lens. Column 0 gets one alignment value and
				// columns 1 to 3 share another.
				AttributeTableLens attr = new AttributeTableLens(tbl);
				attr.setColAlignment(0,1);
				attr.setColAlignment(1,4);
				attr.setColAlignment(2,4);
				attr.setColAlignment(3,4);
			
				// The template's first element is removed and the wrapped table is appended, so
				// the aligned lens is what the returned sheet holds, placed after the remaining
				// elements.
				report.removeElement(0);
				report.addTable(attr);
			}
			else//fazendo tratamento para quando sem dados
			{
				// With no body rows, the table holds only the group's header row, so the column
				// titles still show.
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
			// The path is rebuilt here because the stream variable was local to the try. On a
			// backslash-separator system it goes through StringUtil.duplicaChar with that
			// separator before being passed as the message argument.
			String nomeCompleto = diretorio+File.separator+nomeArquivo+".xml";
			if(File.separator.equals("\\"))
				nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
			// The FileNotFoundException and IOException handlers produce the same ExcecaoNaoLocal
			// with code CONS22 and the full path.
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
	 * Fills the general sales template (key 4). It uses six page-header rows and a table with two
	 * group header rows, the body rows without column 19, and one group footer row. It also sets
	 * spans, alignments, a column width and borders on the table.
	 */
	public static StyleSheet converteDemonstrativoGeralVendas(Consulta consulta, String diretorio)throws ExcecaoNaoLocal
	{
		XStyleSheet report = null;		
		String nomeArquivo = null;
		try
		{
			
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(4));
			InputStream input = new FileInputStream(diretorio+File.separator+nomeArquivo+".xml");

			report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
			// The lens is taken from the template before the data is set. The attributes below are
			// applied to this wrapper, and refresh is called after they are all set.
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
			// Example: 2 header rows + 10 body rows + 1 footer row gives 13 slots. The headers go
			// in 0 and 1, the body in 2 to 11 and the footer in 12.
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

				// The parse result is discarded, so its only effect is a check. A value that is
				// not an integer string throws NumberFormatException, which the IOException
				// handlers do not catch. Removing index 19 shifts every later column left by one,
				// so a 21-column row becomes 20 columns.
				Integer.parseInt((String)al.get(19));
				al.remove(19);
				
				valores[indice] = al.toArray();
				indice++;
			}
			
			//Valores do rodape do grupo
			valores[indice] = grupoTemp.getLinhaRodape(0).getLinha().toArray();
			
			report.setElement("tblDemonstrativoGeralVendas",valores);
			
			// AWT Dimension is built as (width, height), so the spans at header row 0 start at
			// columns 2 and 8 with width 6 and at column 14 with width 5. This groups columns 2 to
			// 7, 8 to 13 and 14 to 18 under three header cells.
			report.setCurrentTableLayout(1);
			Dimension dim = new Dimension(6,1);
			attr.setSpan(0,2,dim);
			attr.setSpan(0,8,dim);
			dim = new Dimension(5,1);
			attr.setSpan(0,14,dim);
			attr.setAlignment(0,2,2);
			attr.setAlignment(0,8,2);
			attr.setAlignment(0,14,2);
			// Row 1, column 0 has line wrap turned off, and column 1 is given a fixed width of
			// 270.
			attr.setLineWrap(1,0,false);
			attr.setColWidth(1,270);
			attr.setGap(new Insets(0,0,0,2));

			attr.setColAlignment(0,1);

			attr.setColAlignment(1,1);
			attr.setRowAlignment(0,1);
			// The border columns 1, 7 and 13 sit just before a spanned group or at its last
			// column, matching the spans set above.
			attr.setColBorder(1,4097);
			attr.setColBorder(7,4097);
			attr.setColBorder(13,4097);
			attr.refresh();
			
			// Remove o ultimo elemento do template antes de incluir a tabela
			report.removeElement(report.getElementCount()-1);
			
			// The wrapped lens carries all the attributes set above and is appended after the
			// template's last element is removed.
			report.addTable(attr);
			

			return report;
		}
		catch(FileNotFoundException e)
		{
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
	 * Builds a chart variant from the receivables template (key 9). Each body row of the first
	 * group becomes one chart point: column 0 is the label, column 3 the percentage in the label
	 * and column 1 the value. The query's first footer row is then written below as "label:
	 * value".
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

			// This reads page-header row 4, so that row must exist even though the fields below do
			// not use it.
			linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(4);

			CSIDebug.println("=>OK");
			CSIDebug.println("=>Convertendo o Corpo");

			GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
			//Iniciando a montar grafico
			DefaultChartLens chart = null;

			if(grupoTemp.getNumeroElementosCorpo()>0)
			{
				// Unlike the table version, there is no header slot; body row i goes to slot i.
				int numLinhas = grupoTemp.getNumeroElementosCorpo();//Numero de dados a serem exibidos no grafico;
				CSIDebug.println("=>Numero de Linhas = "+numLinhas);
				Object[][] valores = new Object[numLinhas][];
				
				Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();
					
				int indice = 0;
				// numDadosGrafico is incremented together with indice, so after the loop it equals
				// the body row count.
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
					// The chart is sized with 1 and the point count; setData(0, i, ...) fills
					// point i of that single series.
					chart = new DefaultChartLens(1,numDadosGrafico);
					chart.setStyle(8200);
					
					String formaRecebimento = "";
					for (int i=0; i<numDadosGrafico; i++) 
					{
						formaRecebimento = valores[i][0].toString();
						// Labels of 24 or more characters are cut to their first 23 characters
						// plus "...". A 30-character name becomes 26 characters, and a
						// 23-character name is kept as it is.
						if (formaRecebimento.length() >= 24) {
							formaRecebimento = formaRecebimento.substring(0,  23) + "...";
						}
						chart.setLabel(i,formaRecebimento + " (" +  valores[i][3].toString() + "%)");
						// Column 1 is parsed with Double.valueOf, so it must be a plain Java
						// decimal such as "1234.56". A value like "1234,56" throws
						// NumberFormatException, which none of the catch blocks here handles.
						Double valor = Double.valueOf(valores[i][1].toString());
						chart.setData(0, i, valor);
					}
					chart.setBorderStyle(4097);
					chart.setLegendPosition(32);			
					chart.setShowValue(true);					
				}
				else
				{
					System.out.println("GRAFICO SEM DADOS");
				}
			
				// Element 0 is printed to standard output before it is removed, so the log shows
				// which template element was dropped.
				System.out.println("Elemento removido:" + report.getElement(0));				
				report.removeElement(0);

				report.addBreak();
				report.addBreak();
				report.setCurrentAlignment(2);
				if (numDadosGrafico > 0) {
					// The height grows by 0.1 per point from a base of 4.0: 10 points give 4.0 + 5
					// * 0.2 = 5.0, and 3 points give 4.3. The width is fixed at 6.5.
					double altura = 4.0 + (numDadosGrafico/2.0)*0.2;
					CSIDebug.println("Altura da area do grafico="+altura);
					report.addChart(chart,6.5,altura);
				}
				report.addBreak();
				report.addBreak();
				report.addBreak();
				
				//pegar a linha de total
			
				LinhaConsulta total = (LinhaConsulta)consulta.getRodapeConsulta().get(0);
				// The total is written as three text pieces forming "label: value". The bold
				// Courier New font is set only when a chart was added.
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
	 * Fills the sales-log listing template (key 8) from a list of up to four queries. Entry 0
	 * supplies five page-header rows and must be present. Entries 1 to 3 feed the operator-total,
	 * fiscal-total and tax-band tables and are skipped when null. The list must still have at
	 * least four entries, since get(3) is always called.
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
			
			// Each section checks its entry for null before use, so a listing without that block
			// leaves the template's table untouched.
			if (consulta != null) {
				linha = consulta.getLinhaCabecalhoConsulta(0);
				report.setElement("lbTotaisFiscais",linha.getElemento(0));

				GrupoConsulta grupoTemp = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
				
				//colocando no array
				int numLinhas = grupoTemp.getNumeroLinhasCabecalho()+grupoTemp.getNumeroElementosCorpo();
				// Same layout as the other grouped tables: the group header row in slot 0 and the
				// body rows from slot 1.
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
				
				// This section reads the query's body directly, with no GrupoConsulta and no
				// header row, so rows fill from slot 0.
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
				
				// The tax-band footer is written as a one-row array into a separate table,
				// tblTotais.
				valores = new Object[1][];
				linha = consulta.getLinhaRodapeConsulta(0);
				valores[0] = linha.getLinha().toArray();
				report.setElement("tblTotais",valores);
			}
			
			return report;
		}
		catch(FileNotFoundException e)
		{
			// Here the inner code is CONS02 and the outer code is CONS18, with only the file name
			// and a fixed message. FileNotFoundException must be caught before IOException because
			// it is a subclass; in the reverse order this catch would not compile.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),"CONS18",nomeArquivo,"O arquivo de template nao pode ser localizado.");
		}
		catch(IOException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),"CONS18",nomeArquivo,"Erro no acesso ao arquivo de template.");
		}
		catch (Exception e) {
			// Any other failure, such as a short list, a wrong cast or a missing row, is printed
			// through CSIDebug and rethrown as CONS18 without a file name.
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e),"CONS18");
		}
	}
}
