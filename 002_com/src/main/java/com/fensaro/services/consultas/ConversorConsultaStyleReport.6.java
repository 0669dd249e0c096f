package com.fensaro.services.consultas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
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
    /**
     * Builds the cash-register log report. It fills the header labels from the first five header
     * lines of the query and builds the table rows from the body of its first group. The header
     * lines must have at least the element positions read below.
     */
    public static StyleSheet converteLogsCaixaCaixa(Consulta consulta,
        String templatePath) throws ExcecaoNaoLocal {
        XStyleSheet report = null;
        String NOME_TAB = "tblLogsCaixaCaixaVenda";
        String nomeArquivo = null;
        try {
            // The template file name is looked up under key 21 and read as
            // <templatePath>/<name>.xml.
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
            // "{P}" and "{N}" are literal tokens that the report engine fills with the current and
            // total page numbers.
            report.setElement("paginaAtual", "{P}");
            report.setElement("lbDe", linha.getElemento(4));
            report.setElement("totalPaginas", "{N}");
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(2);
            report.setElement("titulo", linha.getElemento(0));
            linha = (LinhaConsulta) consulta.getCabecalhoPagina().get(3);
            report.setElement("lbTiposTrans", linha.getElemento(0));
            // Removes the label so that the remaining elements are only the transaction types.
            // They are joined with ", ", so ["A", "B"] becomes "A, B".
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
            Dimension dim = new Dimension(9, 1);
            ArrayList tabela = new ArrayList();
            String tipoLinha;
            boolean temItemVenda = false;
            Iterator iterCorpo = grupoTemp.getCorpoGrupo().iterator();

            // Verifica se o corpo possui alguma linha de item de venda
            while (!temItemVenda && iterCorpo.hasNext()) {
                ArrayList umLinha = ((LinhaConsulta) iterCorpo.next())
                    .getLinha();
                tipoLinha = (String) umLinha.get(0);
                temItemVenda = tipoLinha.equals(ITEM_VENDA);
            }

            iterCorpo = grupoTemp.getCorpoGrupo().iterator();

            while (iterCorpo.hasNext()) {
                ArrayList umLinha = ((LinhaConsulta) iterCorpo.next())
                    .getLinha();
                String tipoLinha2 = (String) umLinha.get(0);

                if ((umLinha == null) || umLinha.isEmpty()) {
                    continue;
                }

                if (tipoLinha2.equals(CABECALHO) ||
                        tipoLinha2.equals(ITEM_VENDA) ||
                        tipoLinha2.equals(PAGAMENTOS) ||
                        tipoLinha2.equals(RODAPE) ||
                        tipoLinha2.equals(CANCELAMENTO) ||
                        tipoLinha2.equals(INF_PAGAMENTO)) {
                    // Drops the row-type tag so that only the column values are left. tipoLinha2
                    // still holds the tag for the checks below.
                    umLinha.remove(0);
                }

                if (tipoLinha2.equals(CANCELAMENTO) ||
                        tipoLinha2.equals(CABECALHO) ||
                        tipoLinha2.equals(PAGAMENTOS) ||
                        tipoLinha2.equals(RODAPE) ||
                        tipoLinha2.equals(INF_PAGAMENTO)) {
                    // Joins the remaining values with single spaces into one cell. For example,
                    // ["Total", "10,00"] becomes "Total 10,00".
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

                    if (tipoLinha2.equals(CABECALHO) ||
                            tipoLinha2.equals(CANCELAMENTO)) {
                        // A CABECALHO or CANCELAMENTO row gets an empty spacer row with a border
                        // above it. indice is advanced so that the bold font goes on the text row
                        // and not the spacer.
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

                    // The 9x1 span is set only when item rows exist, so that the joined text
                    // covers the item columns.
                    if (temItemVenda) {
                        attr.setSpan(indice, 0, dim);
                    }

                    attr.setAlignment(1);
                }

                // indice must stay equal to the number of rows already in tabela, because every
                // attribute call addresses rows by this index.
                indice++;
                tabela.add(umLinha.toArray());
            }

            // One extra slot is reserved for an empty last row, filled at the end of the method.
            Object[][] valores = new Object[tabela.size() + 1][];

            for (int i = 0; i < tabela.size(); i++) {
                valores[i] = (Object[]) tabela.get(i);
            }

            // Puts a border under the last real row. The spacer and text rows above were both
            // counted in indice.
            attr.setRowBorder(indice - 1, 4097);
            valores[tabela.size()] = new Object[0];
            report.setElement(NOME_TAB, valores);
            attr.refresh();
            // The template's table element is replaced by the attribute lens so that the borders,
            // fonts and spans set here show in the output.
            report.removeElement(0);
            report.addTable(attr);

            return report;
        } catch (FileNotFoundException e) {
            String nomeCompleto = templatePath + File.separator + nomeArquivo +
                ".xml";

            // With a backslash separator, the path is passed through StringUtil.duplicaChar on
            // that character before it goes into the CONS22 message.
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
            e.printStackTrace();

            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
        }
    }

    /**
     * Builds the operator performance report. It fills the body table from the first group and the
     * observations table from the query footer.
     */
    public static StyleSheet convertePerformanceOperador(Consulta consulta,
        String templatePath) throws ExcecaoNaoLocal {
        XStyleSheet report = null;
        String NOME_TAB = "tblLogsCaixaCaixaVenda";
        String NOME_TAB_OBS = "tblObservacoes";
        String nomeArquivo = null;

        try {
            // Same lookup as the log report, under key 22.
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
            // The leading spaces pad the label away from the value to its left. The same applies
            // to lbOrdem and lbQtde.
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

            Object[][] valores = new Object[tabela.size() + 1][];

            attr.setAlignment(4);
            // Rows 0 and 1 are the header rows. Both get bold, using the size and family of the
            // font at row 1, column 0.
            attr.setRowBorder(-1, 4097); // inserindo a linha no topo do cabeçalho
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

            for (i = 0; i < tabela.size(); i++) {
                valores[i] = (Object[]) tabela.get(i);
                attr.setAlignment(i, 1, 1);
                attr.setAlignment(i, 2, 1);
                attr.setAlignment(i, 3, 1);

                // Column 2 of every body row must be a String for this cast. Rows whose value is
                // "--------" get columns 1 to 3 in red.
                String matricula = (String) valores[i][2];

                if (matricula.equals("--------")) {
                    attr.setForeground(i, 1, Color.red);
                    attr.setForeground(i, 2, Color.red);
                    attr.setForeground(i, 3, Color.red);
                }
            }

            // When the loop ends, i equals tabela.size(), so the border goes under the last body
            // row.
            attr.setRowBorder(i, 4097);

            // Pega os itens do rodapé

            /*
             * Tabela de Observações
             */
            TableLens tblObs = report.getTable(NOME_TAB_OBS);
            ArrayList linhasRodape = consulta.getRodapeConsulta();

            // One observations row per footer line, and the first line is used as the title row.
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

            for (i = 0; i < linhasRodape.size(); i++) {
                // Pega a primeira coluna e põe em negrito.
                String linhaRodape = ((LinhaConsulta) linhasRodape.get(i))
                    .getElemento(0);

                // Não coloca em negrito a linha de title das observaçoes
                if(i==0){
                    // Row 0 of the footer is the observations title. It is not bolded per cell and
                    // has a blank second cell; its 2x1 span and 14pt font are set above.
                    tabObservacoes[i] = new Object [] {linhaRodape," "};
                }
                else{
                	 // The line is split at its first colon, and the colon stays with the name.
                	 // For example, "Obs: texto" becomes "Obs:" and " texto". With no colon,
                	 // posSeparador is -1, so the name is "" and the whole line goes to the second
                	 // cell.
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
            attr.refresh();
            attrObs.refresh();

            // Element 1 is removed before element 0 so that index 0 still refers to the body
            // table. Removing 0 first would shift the observations table to index 0.
            report.removeElement(1);// removendo o element da tabela de
                                        // observações
            report.removeElement(0);// removendo o conteúdo da tabela de
                                        // corpo para atualizá-la com os atributos
            attr.refresh(); // Atualizando os atributos na tabela de corpo
            attrObs.refresh(); // Atualizando os atributos na tabela de
                                   // observações.

            // Colocando as tabelas no report
            report.addTable(attr);
            // The tables are added in the same order as in the template, body first and
            // observations second.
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
}
