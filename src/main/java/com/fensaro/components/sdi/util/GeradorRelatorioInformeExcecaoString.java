/*
 * Builds a fixed-width ASCII report of the exception notices recorded on a transaction during an
 * import. The header always has a line-number column and an error-description column. It then gets
 * one more column for each distinct report-flagged class field found in the layout's detail
 * records. Each notice becomes a row: its complement is the line number, and its message code
 * gives a localized description. When extra columns exist, the data file named by the result is
 * read up to that line. The line's detail type is then matched, and the field values are cut out
 * by summing field widths. One reader is shared across all notices and closed at the end.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

public class GeradorRelatorioInformeExcecaoString {

    private static final String CR = System.getProperty("line.separator");

    private static final String NOME_COLUNA_NUMERO_LINHA = " Linha";
    private static final int TAMANHO_COLUNA_NUMERO_LINHA = 10;

    private static final String NOME_COLUNA_DESCRICAO_ERRO = " Descrição do erro";
    private static final int TAMANHO_COLUNA_DESCRICAO_ERRO = 70;

    private static final int ESPACAMENTO_ENTRE_COLUNAS = 10;
    private static final String SEPARADOR_COLUNA = "|";

    /**
     * Message code for which the description also gets the notice's first detail value, in
     * parentheses.
     */
    private static final String EXCECAO_CAMPO_SUBSTITUICAO = "SDIPE05";

    /**
     * Returns true only when the code equals EXCECAO_CAMPO_SUBSTITUICAO. The code must not be
     * null, because equals is called on it.
     */
    private static boolean complementaDescricaoErro(final String codigoExcecao) {
        boolean complementaDescErro = false;
        CSIDebug.println(new StringBuffer().append("GeradorRelatorioInformeExcecaoString - Verifica complemento descricao erro para: [").append(codigoExcecao).append("]").toString());
        if (codigoExcecao.equals(EXCECAO_CAMPO_SUBSTITUICAO)) {
            complementaDescErro = true;
        }
        return complementaDescErro;
    }

    /**
     * Returns an empty string when tr is null or has no notices. Otherwise layout must be
     * non-null. resultadoSDI is only read when the layout defines at least one report column.
     */
    public static String montaLogExecucao(Transacao tr, LayoutSDI layout, DadoResultadoSDI resultadoSDI) {

        CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - INICIO");

        StringBuffer log = new StringBuffer(""); 
        // Checking for null and for zero notices first means neither the layout nor the file is
        // touched for a clean import.
        if (tr != null && tr.getInformeExcecao() != null && tr.getInformeExcecao().tamanho() > 0) {

            //-----------------------------------------------------------------------
            //-- MONTA CABECALHO DO RELATORIO -- INICIO -------------------------------
            //-----------------------------------------------------------------------
            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - VAI MONTAR CABECALHO DO RELATORIO ASCII...");

            //-- Monta cabecalho - primeira coluna (default)
            String cabecalho = SEPARADOR_COLUNA + StringUtil.completeStringCHAR(NOME_COLUNA_NUMERO_LINHA, TAMANHO_COLUNA_NUMERO_LINHA);

            //-- Monta cabecalho deafult - segunda coluna
            cabecalho += SEPARADOR_COLUNA + StringUtil.completeStringCHAR(NOME_COLUNA_DESCRICAO_ERRO, TAMANHO_COLUNA_DESCRICAO_ERRO);

            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - MONTOU COLUNAS DEFAULT DO CABECALHO DO RELATORIO.");

            //-- Dados para montar colunas adicionais no cabecalho
            ConjuntoDetalhesSDI[] conjDet = layout.getConjuntoDetalhes();
            // The names list only exists to reject duplicates. colunasAdicionais keeps the first
            // CampoClasse seen for each external name, and that order fixes the column order in
            // the header and in every row.
            ArrayList nomesColunasAdicionais = new ArrayList();
            ArrayList colunasAdicionais = new ArrayList();
            boolean temColunasAdicionais = false;
            // Walks every field of every detail in every detail set. Only CampoClasse fields
            // flagged as report fields become columns.
            for (int i = 0; i < conjDet.length; i++) {
                DetalheSDI[] det = conjDet[i].getDetalhes();
                for (int j = 0; j < det.length; j++) {
                    CampoArquivo[] campos = det[j].getListaCampo();
                    for (int k = 0; k < campos.length; k++) {
                        if (campos[k] instanceof CampoClasse) {
                            CampoClasse cc = (CampoClasse) campos[k];
                            if (cc.isCampoRelatorio()) {
                                // When two details share an external name, only the first field is
                                // kept. Its size plus ESPACAMENTO_ENTRE_COLUNAS sets the column
                                // width, and rows later cut values with that same size.
                                if (!nomesColunasAdicionais.contains(cc.getNomeExterno())) {
                                    nomesColunasAdicionais.add(cc.getNomeExterno());
                                    colunasAdicionais.add(cc);

                                    //-- Monta colunas adicionais (opcionais) para o cabecalho
                                    cabecalho += SEPARADOR_COLUNA + StringUtil.completeStringCHAR(cc.getNomeExterno(), cc.getTamanho() + ESPACAMENTO_ENTRE_COLUNAS);
                                    // Drives whether rows try to read the data file at all.
                                    temColunasAdicionais = true;

                                    CSIDebug.println(new StringBuffer().append("ThreadImportacaoGESCOM.montaLogExecucao() - MONTA COLUNA ADICIONAL NO CABECALHO = ").append(cc.getNomeExterno()).toString());
                                }
                            }
                        }
                    }
                }
            }

            cabecalho += SEPARADOR_COLUNA;

            // The dash rule is as long as the finished header, trailing separator included. The
            // same rule closes the table after the last row.
            log.append(StringUtil.completaString("", cabecalho.length(), '-', true) + CR);
            log.append(cabecalho + CR);
            log.append(StringUtil.completaString("", cabecalho.length(), '-', true) + CR);

            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - FIM DO CABECALHO DO RELATORIO.");
            //-----------------------------------------------------------------------
            //-- MONTA CABECALHO DO RELATORIO -- FIM ----------------------------------
            //-----------------------------------------------------------------------

            //-----------------------------------------------------------------------
            //-- MONTA CONTEUDO DO RELATORIO -- INICIO --------------------------------
            //-----------------------------------------------------------------------
            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - VAI MONTAR CONTEUDO DO RELATORIO...");

            Enumeration informes = tr.getInformeExcecao().elementos();

            CSIDebug.println(new StringBuffer().append("ThreadImportacaoGESCOM.montaLogExecucao() - OCORRERAM ").append(tr.getInformeExcecao().tamanho()).append(" ERROS NA IMPORTACAO.").toString());

            // Number of lines read so far through the current reader. It survives across notices
            // together with arquivo, so notices in ascending line order read the file only once.
            int contadorLinha = 0;
            // Opened lazily on the first notice that needs extra columns, reused by later notices,
            // and closed after the loop.
            BufferedReader arquivo = null;
            while (informes.hasMoreElements()) {
                InformeExcecao informe = (InformeExcecao) informes.nextElement();

                // With no complement the line number stays empty. parseInt then throws
                // NumberFormatException, so that row gets only the two default cells.
                String numeroLinha = "";
                if (informe.getComplemento() != null) {
                    numeroLinha = informe.getComplemento();
                }

                // The locale comes from the session of the automatic-processing manager singleton,
                // so that manager must have a session when this runs.
                String descricao = Mensagens.getDescricao(informe.getCodigoMensagem(), GerenciadorProcessamentoAutomatico.getInstancia().getSessao().getParametrosInternacionalizacao().getLocale());
                if (complementaDescricaoErro(informe.getCodigoMensagem()) && informe.getInformacoesDetalhe() != null && informe.getInformacoesDetalhe().length > 0) {
                    descricao += " (" + informe.getInformacoesDetalhe()[0] + ")";
                }

                //-- Monta linha do relatorio - primeira coluna (default)
                log.append(SEPARADOR_COLUNA + StringUtil.completeStringCHAR(numeroLinha, TAMANHO_COLUNA_NUMERO_LINHA));

                //-- Monta linha do relatorio - segunda coluna (default)
                log.append(SEPARADOR_COLUNA + StringUtil.completeStringCHAR(descricao, TAMANHO_COLUNA_DESCRICAO_ERRO).substring(0, TAMANHO_COLUNA_DESCRICAO_ERRO));

                //-- Monta colunas adicionais (opcionais) da linha do relatorio
                if (temColunasAdicionais) {
                    // If any of the four caught exceptions occurs, the row keeps whatever cells
                    // were already appended and goes straight to its closing separator. For
                    // example, a substring past the end of the line can leave a row cut short
                    // after some of its extra cells.
                    try {
                        //-- Le o arquivo de dados para montar as colunas adicionais
                        int numLinhaInteiro = Integer.parseInt(numeroLinha);
                        CSIDebug.println(new StringBuffer().append("ThreadImportacaoGESCOM.montaLogExecucao() - NUMERO DA LINHA = ").append(numLinhaInteiro).toString());
                        // First use opens the file named by getNomeMovHost.
                        if (arquivo == null) {
                            arquivo = new BufferedReader(new FileReader(resultadoSDI.getNomeMovHost()));
                            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - ABRI ARQUIVO PARA LEITURA.");
                        } else if (arquivo != null && numLinhaInteiro <= contadorLinha) {
                            arquivo.close();
                            arquivo = new BufferedReader(new FileReader(resultadoSDI.getNomeMovHost()));
                            contadorLinha = 0;
                            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - REABRI ARQUIVO PARA LEITURA.");
                        }

                        String linha = null;
                        DetalheSDI detalhe = null;
                        // If the file ends before the target line, no extra cells are added for
                        // this row. contadorLinha then stays at the file's line count, and a later
                        // notice with a higher number finds nothing until a reopen happens.
                        while ((linha = arquivo.readLine()) != null) {

                            contadorLinha++;
                            if (contadorLinha == numLinhaInteiro) {

                                //-- Encontra o detalhe, dentro do conjunto de detalhes do Layout usado
                                //-- para importacao, correspondente a linha do arquivo com problema.
                                conjDet = layout.getConjuntoDetalhes();
                                // The labelled break leaves both loops on the first detail whose
                                // typing value read from this line equals its own type.
                                buscaDetalhe:
                                for (int i = 0; i < conjDet.length; i++) {
                                    DetalheSDI[] det = conjDet[i].getDetalhes();
                                    for (int j = 0; j < det.length; j++) {
                                        detalhe = det[j];
                                        String vTipificacao = detalhe.valorTipificacaoLinha(linha);
                                        if (vTipificacao != null && vTipificacao.equals(detalhe.getTipo())) {
                                            break buscaDetalhe;
                                        } else {
                                            // Resetting here keeps detalhe null when no detail in
                                            // any set matches the line.
                                            detalhe = null;
                                        }
                                    }
                                }

                                if (detalhe != null) {

                                    //-- Monta valores das colunais adicionais para cada uma das
                                    //-- colunas do cabecalho, que correspondem a um campo do
                                    //-- detalhe encontrado.
                                    CampoArquivo[] campos = detalhe.getListaCampo();
                                    for (int i = 0; i < colunasAdicionais.size(); i++) {
                                        CampoClasse campoRelat = (CampoClasse) colunasAdicionais.get(i);
                                        // posicao is the offset of the matching field, taken as
                                        // the sum of the widths of all fields before it. Example:
                                        // fields of width 5, 8 and 3, with the column matching the
                                        // third one, give posicao 13, and the value is cut from 13
                                        // to 13 plus the column's size.
                                        int posicao = 0;
                                        boolean campoRelatPreenchido = false;
                                        for (int j = 0; j < campos.length; j++) {
                                            if (campos[j] instanceof CampoClasse) {
                                                CampoClasse cc = (CampoClasse) campos[j];
                                                if (campoRelat.getNomeExterno().equals(cc.getNomeExterno())) {
                                                    log.append(SEPARADOR_COLUNA + StringUtil.completeStringCHAR(linha.substring(posicao, posicao + campoRelat.getTamanho()), campoRelat.getTamanho() + ESPACAMENTO_ENTRE_COLUNAS));
                                                    campoRelatPreenchido = true;
                                                    break;
                                                }
                                            }
                                            // The width of every field is added, class field or
                                            // not, so the offsets follow the whole record layout.
                                            posicao += campos[j].getTamanho();
                                        }
                                        // A blank cell of the column's width keeps the row aligned
                                        // when this detail has no field with that name.
                                        if (!campoRelatPreenchido) {
                                            log.append(SEPARADOR_COLUNA + StringUtil.completeStringCHAR("", campoRelat.getTamanho() + ESPACAMENTO_ENTRE_COLUNAS));
                                        }
                                    }

                                } else { //-- Nao encontrou o detalhe
                                    // When no detail type matches the line, every extra column is
                                    // filled blank.
                                    for (int i = 0; i < colunasAdicionais.size(); i++) {
                                        CampoClasse campoRelat = (CampoClasse) colunasAdicionais.get(i);
                                        log.append(SEPARADOR_COLUNA + StringUtil.completeStringCHAR("", campoRelat.getTamanho() + ESPACAMENTO_ENTRE_COLUNAS));
                                    }
                                }
                                // Stops reading right after the target line, leaving the reader
                                // positioned for the next, higher line number.
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        CSIDebug.println(e);
                        //-- Nao preenche as colunas adicionais deste erro
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        CSIDebug.println(e);
                        //-- Nao preenche as colunas adicionais deste erro
                    } catch (IOException e) {
                        e.printStackTrace();
                        CSIDebug.println(e);
                        //-- Nao preenche as colunas adicionais deste erro
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        CSIDebug.println(e);
                        //-- Nao preenche as colunas adicionais deste erro
                    }
                }

                // Every row is closed by a separator, even when its extra cells were skipped.
                log.append(SEPARADOR_COLUNA + CR);

            }

            log.append(StringUtil.completaString("", cabecalho.length(), '-', true) + CR);

            CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - FIM DO CONTEUDO DO RELATORIO.");
            //-----------------------------------------------------------------------
            //-- MONTA CONTEUDO DO RELATORIO -- FIM -----------------------------------
            //-----------------------------------------------------------------------
            
            if (arquivo != null) {
                // A failure to close the reader is only logged, so the report is still returned.
                try {
                    arquivo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CSIDebug.println(e);
                }
            }
        }

        CSIDebug.println("ThreadImportacaoGESCOM.montaLogExecucao() - FIM");
        return log.toString();
        
    }

}
