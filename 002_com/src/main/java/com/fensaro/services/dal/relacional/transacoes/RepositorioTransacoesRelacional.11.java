package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {
    private Hashtable mapFkCodErrosExcl;

    /**
     * Picks one of four templates depending on which optional filters are non-null. Parameters are
     * bound in the fixed order store, component if present, date, cupom if present. Each
     * template's placeholders must follow that same order. The caller owns the returned statement
     * and must close it. A missing template comes back as ExcecaoErroCAD.
     */
    private PreparedStatement getPstmtCancelamentos(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtCancelamentos = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS");
            }
            pstmtCancelamentos = con.prepareStatement(comando);
            int indice = 1;
            pstmtCancelamentos.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtCancelamentos.setString(indice++, codComp);
            }
            pstmtCancelamentos.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtCancelamentos.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtCancelamentos;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos: store, optional component,
     * date, optional cupom, with templates chosen by which filters are set.
     */
    private PreparedStatement getPstmtItensPagamentoTPagto(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtItensPagto = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO");
            }
            pstmtItensPagto = con.prepareStatement(comando);
            int indice = 1;
            pstmtItensPagto.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtItensPagto.setString(indice++, codComp);
            }
            pstmtItensPagto.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtItensPagto.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtItensPagto;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the TVENDA payment
     * item templates.
     */
    private PreparedStatement getPstmtItensPagamentoTVenda(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtItensPagto = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA");
            }
            pstmtItensPagto = con.prepareStatement(comando);
            int indice = 1;
            pstmtItensPagto.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtItensPagto.setString(indice++, codComp);
            }
            pstmtItensPagto.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtItensPagto.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtItensPagto;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the TVENDA_RI payment
     * item templates.
     */
    private PreparedStatement getPstmtItensPagamentoTVendaRI(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtItensPagto = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI");
            }
            pstmtItensPagto = con.prepareStatement(comando);
            int indice = 1;
            pstmtItensPagto.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtItensPagto.setString(indice++, codComp);
            }
            pstmtItensPagto.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtItensPagto.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtItensPagto;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the payment log
     * templates.
     */
    private PreparedStatement getPstmtLogsCaixaCaixaTransPagto(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtTransVenda = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO");
            }
            pstmtTransVenda = con.prepareStatement(comando);
            int indice = 1;
            pstmtTransVenda.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtTransVenda.setString(indice++, codComp);
            }
            pstmtTransVenda.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtTransVenda.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtTransVenda;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the sale log
     * templates.
     */
    private PreparedStatement getPstmtLogsCaixaCaixaTransVenda(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtTransVenda = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA");
            }
            pstmtTransVenda = con.prepareStatement(comando);
            int indice = 1;
            pstmtTransVenda.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtTransVenda.setString(indice++, codComp);
            }
            pstmtTransVenda.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtTransVenda.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtTransVenda;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the INDEV sale log
     * templates.
     */
    private PreparedStatement getPstmtLogsTransVendaIndevidos(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtTransVenda = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV");
            }
            pstmtTransVenda = con.prepareStatement(comando);
            int indice = 1;
            pstmtTransVenda.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtTransVenda.setString(indice++, codComp);
            }
            pstmtTransVenda.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtTransVenda.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtTransVenda;
    }

    /**
     * Maps foreign key constraint names to the application error codes that are reported when a
     * delete fails because of them.
     */
    private void inicializaCodsErros() {
        mapFkCodErrosExcl = new Hashtable();
        mapFkCodErrosExcl.put("FK_TrVda_DevM", "TR230");
    }

    /**
     * Merges two result sets that are expected to come sorted by Cod_Componente and NSU into one
     * flat list of tagged lines. For each transaction it emits, in order, CABECALHO, ITEM_VENDA
     * rows, its PAGAMENTOS rows, one TOTAL_ALIQUOTA line and one RODAPE line. The pairing only
     * works if both sets use the same ordering.
     */
    private Vector montaLinhasQueryRegIndevidos(ResultSet rsTransVenda, ResultSet rsItensPagtoVendas) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Vector vetorQuery = new Vector();
        QueryLineLigth qlLight = new QueryLineLigth();
        QueryLineLigth qlLightRodape = null;

        CSIBigDecimal totalDescontoTrans = CSIBigDecimal.ZERO;
        CSIBigDecimal totalUltCupom = CSIBigDecimal.ZERO;
        CSIBigDecimal totalUltTroco = CSIBigDecimal.ZERO;

        Hashtable hasAliquotaImp_ValorTotal = new Hashtable();
        ArrayList listaAliquotas = new ArrayList();

        try {
            String codComp = "", codCompOld = null, nsu = "", nsuOld = null;
            boolean ehPrimeira = true, mudouTrans = false;
            long nsuEvento = 0;
            String tipoEvento = "", codOper = "";

            boolean temPagto = rsItensPagtoVendas.next();
            boolean temTransVenda = rsTransVenda.next();

            // The loop continues while either set has rows. When rsTransVenda runs out, one more
            // pass runs with codComp and nsu null, so the last transaction still gets its payments
            // and footer. The loop never starts if there are no sale rows, and in that case an
            // empty vector is returned.
            for (boolean continua = temTransVenda; continua; continua = temPagto || temTransVenda) {
                mudouTrans = false;

                if (temTransVenda) {
                    codComp = rsTransVenda.getString("Cod_Componente");
                    nsu = rsTransVenda.getString("NSU");
                } else {
                    codComp = null;
                    nsu = null;
                }
                // On the first row the "old" keys take the current values, so mudouTrans stays
                // false until a different component or NSU appears.
                codCompOld = (codCompOld == null ? codComp : codCompOld);
                nsuOld = (nsuOld == null ? nsu : nsuOld);
                // After the sale rows run out, codComp and nsu are null, and equals(null) is
                // false, so this is true and the closing lines are written for the last
                // transaction.
                mudouTrans = (!codCompOld.equals(codComp) || !nsuOld.equals(nsu));

                if (mudouTrans) {
                    if (temPagto) {
                        // This consumes only the payment rows whose key matches the transaction
                        // just finished. Payment rows for keys with no matching sale row never
                        // match, so they stay unread and end the loop.
                        while (temPagto) {
                            if (!codCompOld.equals(rsItensPagtoVendas.getString("Cod_Componente")) ||
                                    !nsuOld.equals(rsItensPagtoVendas.getString("NSU"))) break;

                            qlLight = new QueryLineLigth();
                            qlLight.adicionaColuna("PAGAMENTOS");
                            qlLight = preencheDadosPagamento(qlLight, rsItensPagtoVendas);
                            vetorQuery.add(qlLight);

                            temPagto = rsItensPagtoVendas.next();
                        }

                        // Tax groups are sorted with ComparatorValorAliquota before output, so
                        // TOTAL_ALIQUOTA lists them in that order and not in the order they first
                        // appeared.
                        Collections.sort(listaAliquotas, new ComparatorValorAliquota());

                        qlLight = new QueryLineLigth();
                        qlLight.adicionaColuna("TOTAL_ALIQUOTA");
                        // Each group adds two columns: the accumulated value first and then its
                        // "percentage - printer entry" key. With keys "7 - T1" and "18 - T2", the
                        // line is TOTAL_ALIQUOTA, v1, "7 - T1", v2, "18 - T2".
                        for (int i = 0; i < listaAliquotas.size(); i++) {
                            String aliqStr = (String) listaAliquotas.get(i);
                            CSIBigDecimal valorTotal = (CSIBigDecimal)hasAliquotaImp_ValorTotal.get(aliqStr);
                            qlLight.adicionaColuna(valorTotal);
                            qlLight.adicionaColuna(aliqStr);
                        }
                        vetorQuery.add(qlLight);

                        // Both the list and the map are reset so that totals do not carry into the
                        // next transaction. This happens only inside the temPagto branch.
                        listaAliquotas.clear();
                        hasAliquotaImp_ValorTotal.clear();
                    }

                    // The footer is written even when there were no payment rows. totalUltCupom
                    // and totalUltTroco still hold the previous header's values and are
                    // overwritten at the next header.
                    qlLightRodape = new QueryLineLigth();
                    qlLightRodape.adicionaColuna("RODAPE");
                    qlLightRodape.adicionaColuna(totalUltCupom);
                    qlLightRodape.adicionaColuna(totalDescontoTrans);
                    qlLightRodape.adicionaColuna(totalUltTroco);
                    totalDescontoTrans = CSIBigDecimal.ZERO;
                    vetorQuery.add(qlLightRodape);
                }

                if (temTransVenda) {

                    // The header and cupom totals are read only from the first row of each
                    // transaction. Later rows of the same transaction only add items.
                    if (ehPrimeira || mudouTrans) {
                        qlLight = new QueryLineLigth();
                        qlLight.adicionaColuna("CABECALHO");
                        qlLight.adicionaColuna(codComp);
                        qlLight.adicionaColuna(rsTransVenda.getString("Numero_Cupom"));
                        qlLight.adicionaColuna(nsu);
                        codOper = rsTransVenda.getString("Cod_Operador");
                        // A null operator code becomes an empty string, and surrounding spaces are
                        // trimmed.
                        codOper = (codOper != null ? codOper.trim() : "");
                        qlLight.adicionaColuna(codOper);
                        qlLight.adicionaColuna("TIPO_VENDA");
                        vetorQuery.add(qlLight);

                        codCompOld = codComp;
                        nsuOld = nsu;
                        ehPrimeira = false;


                        String valTotCupom = rsTransVenda.getString("Valor_Total_Cupom");
                        totalUltCupom = (valTotCupom != null ? new CSIBigDecimal(valTotCupom) : CSIBigDecimal.ZERO);
                        String valTrocoStr = rsTransVenda.getString("Valor_Troco");
                        totalUltTroco = (valTrocoStr != null ? new CSIBigDecimal(valTrocoStr) : CSIBigDecimal.ZERO);
                    }

                    tipoEvento = rsTransVenda.getString("Tipo_Evento");
                    // Only event types "R" and "N" produce item lines. Rows of any other type are
                    // skipped, but the result set still advances past them.
                    if (tipoEvento.equals("R") || tipoEvento.equals("N")) {
                        // The stored nsu_evento is shifted by one for display, so a stored "0" is
                        // shown as "1". parseInt fails if the column is null or not an int, and
                        // the generic catch below turns that into ExcecaoErroCAD.
                        nsuEvento = Integer.parseInt(rsTransVenda.getString("nsu_evento")) + 1;
                        qlLight = new QueryLineLigth();
                        qlLight.adicionaColuna("ITEM_VENDA");
                        qlLight.adicionaColuna(tipoEvento);
                        qlLight.adicionaColuna(nsuEvento + "");

                        if (tipoEvento.equals("R")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Cod_Interno"));
                        } else if (tipoEvento.equals("N")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Cod_Mercadologico"));
                        } else {
                            qlLight.adicionaColuna(null);
                        }
                        qlLight.adicionaColuna(rsTransVenda.getString("Cod_Automacao"));

                        if (tipoEvento.equals("R")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa"));
                        } else if (tipoEvento.equals("N")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa_Merc"));
                        } else {
                            qlLight.adicionaColuna(null);
                        }

                        String status = rsTransVenda.getString("status_evento");
                        qlLight.adicionaColuna(status);

                        // In every pair like this one, "R" rows read the first column and "N" rows
                        // read the second column.
                        String qtdItem =  (tipoEvento.equals("R") ? rsTransVenda.getString("qtd_item") : rsTransVenda.getString("qtdItemNCad"));
                        qlLight.adicionaColuna(qtdItem == null ? null : new CSIBigDecimal(qtdItem));

                        String totImp = (tipoEvento.equals("R") ? rsTransVenda.getString("totalImposto") : rsTransVenda.getString("totalImposto_item_n_cad"));
                        qlLight.adicionaColuna(totImp == null ? null : new CSIBigDecimal(totImp));

                        String percUtil = (tipoEvento.equals("R") ? rsTransVenda.getString("percentual_utilizado") : rsTransVenda.getString("percImp_iten_n_cad"));
                        qlLight.adicionaColuna(percUtil == null ? null : new CSIBigDecimal(percUtil));

                        // Only "R" rows have a practised price. For "N" rows this column is always
                        // null.
                        String precoPrat = (tipoEvento.equals("R") ? rsTransVenda.getString("Preco_Prat_Item") : null);
                        qlLight.adicionaColuna(precoPrat == null ? null : new CSIBigDecimal(precoPrat));

                        String descItem = rsTransVenda.getString("Desc_Item");
                        qlLight.adicionaColuna(descItem == null ? null : new CSIBigDecimal(descItem));

                        String valTotItem =  (tipoEvento.equals("R") ? rsTransVenda.getString("Val_Tot_Item") : rsTransVenda.getString("prPtratItemNCadast"));
                        // The item total column is added as null when the value is missing, and
                        // otherwise as CSIBigDecimal.
                        if (valTotItem == null) {
                            qlLight.adicionaColuna(valTotItem);
                        } else {
                            qlLight.adicionaColuna(new CSIBigDecimal(valTotItem));
                        }

                        vetorQuery.add(qlLight);

                        // Items that are not "cancelada" are added into the per-tax totals. The
                        // status must not be null here, or equals throws.
                        if (!status.equals("cancelada")) {
                            String entradaImpressora = (tipoEvento.equals("R")? rsTransVenda.getString("Entrada_Impressora") : rsTransVenda.getString("ent_Imp_ItemNCad"));
                            // The key joins the percentage and printer entry, for example "7 -
                            // T1". A null part appears as "null" inside the key.
                            String chaveTributacao =  new StringBuffer().append(percUtil).append(" - ").append(entradaImpressora).toString();

                            CSIBigDecimal valorAcumuladoPorPerc = (CSIBigDecimal)hasAliquotaImp_ValorTotal.get(chaveTributacao);
                            // This expects valTotItem to be set for items that are not cancelled.
                            // A null value ends up in the generic catch.
                            CSIBigDecimal csiBigValTotItem = new CSIBigDecimal(valTotItem);
                            valorAcumuladoPorPerc = (valorAcumuladoPorPerc == null ? csiBigValTotItem : valorAcumuladoPorPerc.add(csiBigValTotItem));

                            hasAliquotaImp_ValorTotal.put(chaveTributacao, valorAcumuladoPorPerc);

                            if (!listaAliquotas.contains(chaveTributacao)) {
                                listaAliquotas.add(chaveTributacao);
                            }

                        }
                    }

                    temTransVenda = rsTransVenda.next();
                }
            }
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
            // SQL errors go to the mapped error handler, and the vector built so far is returned
            // only if that handler does not throw.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // Only rsTransVenda is closed here. Closing rsItensPagtoVendas is the caller's job.
            closeResultSet(rsTransVenda);
        }
        return vetorQuery;
    }

    /**
     * Builds one CANCELAMENTO line per row with the component, canceling cupom, NSU, operator and
     * cancelled cupom, in that order. An empty result set gives an empty vector, and the result
     * set is not closed here.
     */
    private Vector montaLinhasQueryTransCancelamento(ResultSet rsCancelamentos) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Vector vetorLinhasCanc = new Vector();
        QueryLineLigth qlLight = new QueryLineLigth();
        try {
            while (rsCancelamentos.next()) {
                qlLight = new QueryLineLigth();
                qlLight.adicionaColuna("CANCELAMENTO");
                qlLight.adicionaColuna(rsCancelamentos.getString("Cod_Componente"));
                qlLight.adicionaColuna(rsCancelamentos.getString("Numero_Cupom_De_Cancelamento"));
                qlLight.adicionaColuna(rsCancelamentos.getString("NSU"));
                qlLight.adicionaColuna(rsCancelamentos.getString("Cod_Operador"));
                qlLight.adicionaColuna(rsCancelamentos.getString("Numero_Cupom_Cancelado"));
                vetorLinhasCanc.add(qlLight);
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        return vetorLinhasCanc;
    }
}
