/*
 * Turns sales totals and operator activity stored in the database into report data. One method
 * folds a result set of sales totals into store-wide totals, a margin, a date and per-seller
 * totals. Three methods run SQL templates with date and store parameters and copy each row into a
 * ResultQueryLight of positional columns. The query methods take a StatementAutoBegin from the
 * generic relational repository, close their statement and result set in finally, pass
 * SQLException to the SQL error handler, and throw ExcecaoObjetoInexistente when no row comes
 * back. The two operator reports put quoted store codes into the template text at #lojas#, let an
 * ordering helper finish the SQL, and only then bind the two dates.
 */
package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** Repositório de resumo relacional. */
public class RepositorioResumoRelacional
        extends RepositorioRelacionalGenerico
        implements IntRepositorioResumos {

    /**
     * Reads rows of rsTotaisMerc starting from the row the cursor already sits on, because the
     * do-while reads before calling next(), so the caller must already have moved to a first row.
     * It returns seven objects in this order: quantity, net sales, margin, maiorData, returns,
     * profit and the per-seller Hashtable. Callers read them by position.
     */
    public Object[] processaTotaisVendaLiqMargemVV(ResultSet rsTotaisMerc)
            throws SQLException, ExcecaoErroCAD {

        // Maps "seller&merchandiseCode" to six values in the order net, gross, cost with tax,
        // quantity, returns, profit. hashVend_Totais maps the seller code alone to the same
        // six-slot layout.
        Hashtable hashCodMerc_Totais = new Hashtable();
        Hashtable hashVend_Totais = new Hashtable();
        Data maiorData = null;
        Data dataCorrente;

        do {
            String codMerc = rsTotaisMerc.getString("Cod_Mercadologico");
            String codVend = rsTotaisMerc.getString("cod_vendedor");
            // The key is the seller, then "&", then the merchandise code, so seller 7 and code 01
            // give "7&01". A null seller becomes the text null, because StringBuffer appends a
            // null String as that word.
            codMerc = new StringBuffer().append(codVend).append("&").append(codMerc).toString();
            Enumeration enumCodsMerc;
            enumCodsMerc = hashCodMerc_Totais.keys();
            boolean coloca = true;

            CSIBigDecimal vendaLiquidaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal vendaBrutaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal custoImpostoSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal devolVendaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal lucroVendaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal qtdItensSubNiveis = CSIBigDecimal.getZero();

            // Every stored key that starts with the new key counts as a sub-level, an equal key
            // included, and its six values are summed. The match is on text, so "7&1" also takes
            // "7&12" as a sub-level. Only rows read earlier are in the table, so a parent is
            // reduced by its sub-levels only when those rows came before it.
            while (enumCodsMerc.hasMoreElements()) {
                String chaveExistente = (String) enumCodsMerc.nextElement();
                if (chaveExistente.startsWith(codMerc)) {
                    coloca = false;
                    CSIBigDecimal[] valoresSubNivel =
                            (CSIBigDecimal[]) hashCodMerc_Totais.get(chaveExistente);
                    vendaLiquidaSubNiveis = vendaLiquidaSubNiveis.add(valoresSubNivel[0]);
                    vendaBrutaSubNiveis = vendaBrutaSubNiveis.add(valoresSubNivel[1]);
                    custoImpostoSubNiveis = custoImpostoSubNiveis.add(valoresSubNivel[2]);
                    qtdItensSubNiveis = qtdItensSubNiveis.add(valoresSubNivel[3]);
                    devolVendaSubNiveis = devolVendaSubNiveis.add(valoresSubNivel[4]);
                    lucroVendaSubNiveis = lucroVendaSubNiveis.add(valoresSubNivel[5]);
                }
            }
            CSIBigDecimal valLiqVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_LIQ_VENDAS"), 2);
            CSIBigDecimal valBrutoVendas = new CSIBigDecimal(rsTotaisMerc.getString("Valor_Vendas"), 2);
            CSIBigDecimal valCustoImpostoVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_CUSTO_IMPOSTO"), 2);
            CSIBigDecimal qtdItens = new CSIBigDecimal(rsTotaisMerc.getString("Quantidade"), 2);
            CSIBigDecimal valDevolVenda = new CSIBigDecimal(rsTotaisMerc.getString("devolucao"), 2);
            // o campo lucro passa a conter o custo para facilitar, podera ser tratado na regra de negocio, mas passa a
            // conter o lucro
            CSIBigDecimal valLucroVenda = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_CUSTO_IMPOSTO"), 2);
            // Profit is net sales minus cost with tax, both read at scale 2. For example, net
            // 150.00 and cost 90.00 give 60.00.
            valLucroVenda = valLiqVendas.subtract(valLucroVenda); //lucro

            // When no sub-level is found, the row's own totals are stored unchanged. Only these
            // rows take part in choosing maiorData.
            if (coloca) {
                dataCorrente = ConversorTiposBanco.transformaData(rsTotaisMerc.getDate("ULT_DATA_MES_MOV"));

                // The first row always finds the table empty and is inserted, so it sets
                // maiorData. After that, maiorData is replaced whenever the current date is antes
                // it.
                if (maiorData == null || dataCorrente.antes(maiorData)) {
                    maiorData = dataCorrente;
                }
                hashCodMerc_Totais.put(codMerc,
                        new CSIBigDecimal[]{valLiqVendas
                            , valBrutoVendas
                            , valCustoImpostoVendas
                            , qtdItens
                            , valDevolVenda
                            , valLucroVenda});

            } else                 //verifica se o total recuperado eh maioor que o total dos subniveis
            {
                // With sub-levels, the key keeps only the part of each total they do not already
                // hold. Example: "7&0101" is stored with net 100, then "7&01" arrives with net
                // 150. Since 150 > 100, "7&01" stores net 50, and the two entries still sum to
                // 150. If the parent's net is not greater, nothing is stored for it.
                if (valLiqVendas.greater(vendaLiquidaSubNiveis)) {
                    hashCodMerc_Totais.put(codMerc,
                            new CSIBigDecimal[]{
                                valLiqVendas.subtract(vendaLiquidaSubNiveis)
                                , valBrutoVendas.subtract(vendaBrutaSubNiveis)
                                , valCustoImpostoVendas.subtract(custoImpostoSubNiveis)
                                , qtdItens.subtract(qtdItensSubNiveis)
                                , valDevolVenda.subtract(devolVendaSubNiveis)
                                , valLucroVenda.subtract(lucroVendaSubNiveis)});
                }
            }

        } while (rsTotaisMerc.next());


        // This enumeration over the stored arrays is taken before the per-seller pass but used
        // after it. That pass only reads hashCodMerc_Totais, so the table is unchanged when the
        // enumeration runs.
        Enumeration emumTotaisLoja = hashCodMerc_Totais.elements();
        CSIBigDecimal valLiqVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valBrutoVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valCustoImpostoTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal qtdItensTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valDevolvendas = CSIBigDecimal.ZERO;
        CSIBigDecimal valLucrovendas = CSIBigDecimal.ZERO;      //valor lucro

        //tratamento para vendas/vendedor com devolucao
        CSIBigDecimal[] valorTot = null;
        // Groups entries by seller, which is the text before the first "&". Only net sales,
        // returns and profit (slots 0, 4 and 5) are added. Gross, cost and quantity stay zero in
        // the per-seller arrays.
        Enumeration emumChaves = hashCodMerc_Totais.keys();

        while (emumChaves.hasMoreElements()) {
            String chaveVend = (String) emumChaves.nextElement();

            StringTokenizer STW = new StringTokenizer(chaveVend, "&");
            String codVendTot = STW.nextToken();
            if (hashVend_Totais.containsKey(codVendTot)) {
                // The array taken from hashVend_Totais is changed in place and put back under the
                // same seller, so all entries of one seller add into a single array.
                valorTot = (CSIBigDecimal[]) hashVend_Totais.get(codVendTot);
            } else {
                // The first entry seen for a seller starts from six zero values.
                valorTot = new CSIBigDecimal[]{
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO};
            }

            CSIBigDecimal[] valorTotAux = (CSIBigDecimal[]) hashCodMerc_Totais.get(chaveVend);

            valorTot[0] = valorTot[0].add(valorTotAux[0]); //valOr liquido
            valorTot[4] = valorTot[4].add(valorTotAux[4]); //valor devolvendas
            valorTot[5] = valorTot[5].add(valorTotAux[5]); //valor lucro
            hashVend_Totais.put(codVendTot, valorTot);
        }
        //finaliza tratamento


        while (emumTotaisLoja.hasMoreElements()) {
            // Store totals add all six values of every stored entry, including the remainders kept
            // for parent codes.
            CSIBigDecimal[] valorLigBruto = (CSIBigDecimal[]) emumTotaisLoja.nextElement();
            valLiqVendasTotal = valorLigBruto[0].add(valLiqVendasTotal);
            valBrutoVendasTotal = valorLigBruto[1].add(valBrutoVendasTotal);
            valCustoImpostoTotal = valorLigBruto[2].add(valCustoImpostoTotal);
            qtdItensTotal = valorLigBruto[3].add(qtdItensTotal);
            valDevolvendas = valorLigBruto[4].add(valDevolvendas);
            valLucrovendas = valorLigBruto[5].add(valLucrovendas);

        }
        // Margin is (net minus cost with tax) divided by net at scale 7, then multiplied by
        // CSIBigDecimal.CEM with arguments 2 and 4. For example, net 150 and cost 90 give
        // 0.4000000 before the multiplication.
        CSIBigDecimal margemTotal = (((valLiqVendasTotal.subtract(valCustoImpostoTotal)).divide(valLiqVendasTotal, 7)).multiply(CSIBigDecimal.CEM, 2, 4));
        Object[] valorLigMargemMaiorData = {qtdItensTotal, valLiqVendasTotal, margemTotal, maiorData, valDevolvendas, valLucrovendas, hashVend_Totais};
        return valorLigMargemMaiorData;
    }

    /**
     * Método para buscar dados de consolidação relatório resumo de movimentação
     * da loja (Relatórios Gerenciais)
     *
     * @param dataInicio
     * @param dataFim
     * @param loja
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @return Objeto do tipo ResultQueryLight
     */
    public ResultQueryLight buscaConsolidacaoMovtoLoja(Data dataInicio, Data dataFim, String loja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        CSIDebug.println("::RepositorioResumoRelacional::buscaConsolidacaoMovtoLoja -> Inicio");
        ResultQueryLight retorno = new ResultQueryLight();
        // All three arguments are required. If any is null, the query is skipped and
        // ExcecaoErroCAD is thrown with a fixed message.
        if (dataInicio != null && dataFim != null && loja != null) {

            PreparedStatement ps = null;
            String comando = null;
            ResultSet rs = null;
            // The helper supplies the connection. Its autoBegin flag and consOK are passed to
            // procAutoBeginBusca in finally, whether the query returns rows, returns none or
            // fails.
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                    this.getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;
            try {
                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CONSOLIDACAO_MOVTO_LOJA");
                ps = con.prepareStatement(comando);
                // Widens the range to whole days: the start is set to 00:00:00 and the end to
                // 23:59:59, on new Data objects built from the arguments.
                Data dataBuscaInicio = new Data(dataInicio);
                Data dataBuscaFinal = new Data(dataFim);
                dataBuscaInicio.setHora(new Hora(0, 0, 0));
                dataBuscaFinal.setHora(new Hora(23, 59, 59));

                CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaConsolidacaoMovtoLoja -> Data inicial::").append(dataBuscaInicio.toString()).toString());
                CSIDebug.println(new StringBuffer().append("Data final::").append(dataBuscaFinal.toString()).toString());
                CSIDebug.println(new StringBuffer().append("Comando::").append(comando).toString());

                // The template's placeholders take start date, end date and store code, in that
                // order.
                ps.setDate(1, ConversorTiposBanco.toSqlDate(dataBuscaInicio));
                ps.setDate(2, ConversorTiposBanco.toSqlDate(dataBuscaFinal));
                ps.setString(3, loja);
                rs = ps.executeQuery();
                CSIDebug.println(new StringBuffer().append("RepositorioResumoRelacional::elementos pesquisados no banco::").append(rs).toString());

                QueryLineLigth linhaRetorno = null;
                while (rs.next()) {
                    //Realiza consolidação
                    int indice = 1;
                    // Columns are read by position (payment form, receipt amount, withdrawal
                    // amount), and indice advances after each read.
                    String forma = rs.getString(indice++);

                    String strValorRecebimento = rs.getString(indice++);
                    CSIBigDecimal valorRecebimento = null;

                    // A null amount stays null in the output line rather than becoming zero.
                    if (strValorRecebimento != null) {
                        valorRecebimento = new CSIBigDecimal(strValorRecebimento);
                    }

                    String strValorSangria = rs.getString(indice++);

                    CSIBigDecimal valorSangria = null;

                    if (strValorSangria != null) {
                        valorSangria = new CSIBigDecimal(strValorSangria);
                    }

                    linhaRetorno = new QueryLineLigth();

                    // Each output line holds form, receipt and withdrawal in that order, and
                    // callers read them by position.
                    linhaRetorno.adicionaColuna(forma);
                    linhaRetorno.adicionaColuna(valorRecebimento);
                    linhaRetorno.adicionaColuna(valorSangria);
                    retorno.adicionaLinha(linhaRetorno);
                    // Set on the first row, consOK tells both the finally block and the check
                    // below whether anything was found.
                    consOK = true;
                }
            } catch (ExcecaoObjetoInexistente e1) {
                // An ExcecaoObjetoInexistente raised inside the try is wrapped in ExcecaoErroCAD.
                // The method signals an empty result only through the throw that comes after
                // finally.
                e1.printStackTrace();
                throw new ExcecaoErroCAD(e1);
            } catch (SQLException e) {
                // The SQL error handler receives the command text. The return null is reached only
                // if levantaExcecaoMapeada returns without throwing.
                e.printStackTrace();
                this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
                return null;
            } catch (Exception e) {
                // Any other exception is wrapped in an ExcecaoLocal with an empty message inside
                // ExcecaoErroCAD.
                e.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                this.closeResultSet(rs);
                this.closeStatement(ps);
                this.procAutoBeginBusca(autoBegin, consOK);
            }
            // Runs after finally has closed everything. The empty-result exception is thrown
            // outside the try, so the catches above do not wrap it.
            if (consOK) {
                CSIDebug.println("Consulta OK");
                return retorno;
            }
            CSIDebug.println("Erro");
            throw new ExcecaoObjetoInexistente();
        } else {
            ExcecaoErroCAD e = new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos#buscaDadosRelatorioAcompProdutividade(java.lang.String[], com.fensaro.info.datas.Data, com.fensaro.info.datas.Data, int, int, int, byte)
     */
    public ResultQueryLight buscaDadosRelatorioAcompProdutividade(String[] codsLojas, Data dataIni, Data dataFim, int tipoOrdenacao, int classificacao, int quantidade, byte modalidade) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Builds the operator productivity report. Analytic mode (modalidade 1) adds a leading
        // date column to each row; synthetic mode (0) does not. A quantidade of -1 means no row
        // limit.
        ResultQueryLight resQuery = new ResultQueryLight();
        StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
        PreparedStatement pstmtBusca = null;
        ResultSet rsBusca = null;
        String comamdo = "";

        // modalidade: 1 = analitica, 0 = sintetica
        if (codsLojas == null || codsLojas.length == 0 || quantidade != -1 && quantidade <= 0 || modalidade != 1 && modalidade != 0) {
            // Bad arguments raise the same ExcecaoObjetoInexistente as an empty result. These are
            // no store codes, a limit that is neither -1 nor positive (quantidade 0 is refused),
            // or a modalidade other than 0 or 1.
            throw new ExcecaoObjetoInexistente();
        }

        try {
            //buscando o template
            if (modalidade == 1) {
                comamdo = this.getTemplate("BUSCA_DADOS_PRODUTIV_ANALITICA");
            } else {
                comamdo = this.getTemplate("BUSCA_DADOS_PRODUTIV_SINTETICA");
            }
            //preenchendo o template
            StringBuffer srtBufferLojas = new StringBuffer();
            // Builds a comma-separated list of quoted codes for #lojas#, doubling any single quote
            // inside a code. For example, {"01", "O'K"} becomes '01','O''K'. A null code is
            // appended as the word null, giving 'null'.
            for (int i = 0; i < codsLojas.length; i++) {
                if (i > 0) {
                    srtBufferLojas.append(",");
                }
                srtBufferLojas.append("'");
                srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
                srtBufferLojas.append("'");
            }
            comamdo = GerenciadorTemplateStatement.preencheString(comamdo, "#lojas#", srtBufferLojas.toString());
            // crescente is true only when classificacao is 0; any other value reaches the ordering
            // helper as false.
            boolean crescente = (classificacao == 0);
            comamdo = this.completaOrdenacaoAcompProdutividade(comamdo, tipoOrdenacao, crescente);
            // The text is prepared only after the store list and ordering are in place, so the
            // only bind parameters left are the start and end dates.
            pstmtBusca = stmtAutoBegin.getPreparedStatement(comamdo);

            pstmtBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataIni));
            pstmtBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));

            rsBusca = pstmtBusca.executeQuery();
            int qtdRegs = 0;
            boolean terminou = false;
            QueryLineLigth linhaQuery;
            // rs.next() is evaluated before terminou, so reaching the limit still moves the cursor
            // once before the loop exits. With quantidade 3, terminou becomes true after the third
            // line and the fourth check ends the loop.
            while (rsBusca.next() && !terminou) {
                // Columns are added in a fixed order that callers read by position, so adding or
                // moving one shifts every later index. A null registration number shows as eight
                // dashes and a null name as empty text.
                linhaQuery = new QueryLineLigth();
                if (modalidade == 1) {
                    //data
                    linhaQuery.adicionaColuna(ConversorTiposBanco.transformaData(rsBusca.getDate("data_inicial")));
                }
                //codigo operador
                linhaQuery.adicionaColuna(rsBusca.getString("cod_operador"));
                //matricula
                linhaQuery.adicionaColuna(rsBusca.getString("matricula") == null ? "--------" : rsBusca.getString("matricula"));
                //nome
                linhaQuery.adicionaColuna(rsBusca.getString("nome") == null ? "" : rsBusca.getString("nome"));
                // The speed, percentage and average columns that follow are built from their text
                // values at scale 2. Error count stays a string.
                linhaQuery.adicionaColuna(rsBusca.getString("numero_loja"));

                //velocidade
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("velocidade"), 2));
                //percentual trabalho
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("perc_trabalho"), 2));
                //percentual pagamento
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("perc_pagto"), 2));
                //ociosidade
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("perc_ociosidade"), 2));

                //qtd erros
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Erros"));
                //media pgto

                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("media_pagto"), 2));

                // The last column is ticket_medio, also at scale 2.
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("ticket_medio"), 2));

                resQuery.adicionaLinha(linhaQuery);
                qtdRegs++;
                // A quantidade of -1 never ends the loop early.
                terminou = (quantidade != -1 && qtdRegs >= quantidade);
            }
        } catch (SQLException e) {
            // If the mapped handler returns normally, the method falls through to the empty check
            // below.
            this.getTratadorErrosSql().levantaExcecaoMapeada(comamdo, e);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            // Runs on every path, closing the statement before the result set.
            this.closeStatement(pstmtBusca);
            this.closeResultSet(rsBusca);
        }
        // Zero lines throws ExcecaoObjetoInexistente, and an SQL error whose handler returned
        // normally leaves zero lines too.
        if (resQuery.getQtdeLines() == 0) {
            throw new ExcecaoObjetoInexistente();
        }
        return resQuery;
    }

    /**
     * Busca os dados do relario de performance do operador
     *
     * @param codLojas   - codigos das lojas
     * @param dataIni    -data inicial do periodo
     * @param dataFim    -data final do periodo
     * @param tipoOrdenacao - tipo de ordenacao
     * @param classificacao - tipo de classificacao (ascendente ou descendente)
     * @param quantidade -quantidade de dados a ser retornado
     * @return {@link ResultQueryLight}
     * @throws ExcecaoObjetoInexistente caso a consulta retorne vazia
     * @throws ExcecaoErroCAD se houver algum erro de SQL
     */
    public ResultQueryLight buscaDadosRelatorioPerformanceOper(String[] codLojas, Data dataIni, Data dataFim, int tipoOrdenacao, int classificacao, int quantidade) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Builds the operator performance report. It follows the productivity report's flow
        // without modalidade, using template BUSCA_DADOS_PER_OPER and its own ordering helper.
        ResultQueryLight resQuery = new ResultQueryLight();
        StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
        PreparedStatement pstmtBusca = null;
        ResultSet rsBusca = null;
        String comamdo = "";

        if (codLojas == null || codLojas.length == 0 || quantidade != -1 && quantidade <= 0) {
            // The same argument checks apply: a non-empty store array, and a limit that is -1 or
            // positive.
            throw new ExcecaoObjetoInexistente();
        }

        try {
            //buscando o template
            comamdo = this.getTemplate("BUSCA_DADOS_PER_OPER");
            //preenchendo o template
            StringBuffer srtBufferLojas = new StringBuffer();
            // Quotes and joins store codes exactly as the productivity report does, including
            // doubled single quotes and 'null' for a null code.
            for (int i = 0; i < codLojas.length; i++) {
                if (i > 0) {
                    srtBufferLojas.append(",");
                }
                srtBufferLojas.append("'");
                srtBufferLojas.append(codLojas[i] == null ? null : codLojas[i].replace("'", "''"));
                srtBufferLojas.append("'");
            }
            comamdo = GerenciadorTemplateStatement.preencheString(comamdo, "#lojas#", srtBufferLojas.toString());
            boolean crescente = (classificacao == 0);
            // Ordering is ascending only when classificacao is 0 and is added before the statement
            // is prepared.
            comamdo = this.getTemplateComOrdenacaoPerformanceOper(comamdo, tipoOrdenacao, crescente);
            pstmtBusca = stmtAutoBegin.getPreparedStatement(comamdo);

            pstmtBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataIni));
            pstmtBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));

            rsBusca = pstmtBusca.executeQuery();
            int qtdRegs = 0;
            boolean terminou = false;
            QueryLineLigth linhaQuery;
            // The limit works as in the productivity report, and the cursor advances once more
            // when the limit is reached.
            while (rsBusca.next() && !terminou) {
                // Columns are added in a fixed positional order. The five speed and time values
                // are built without an explicit scale, unlike the scale 2 used in the productivity
                // report. Item, customer and error counts stay strings.
                linhaQuery = new QueryLineLigth();
                //codigo operador
                linhaQuery.adicionaColuna(rsBusca.getString("Cod_Operador"));
                //matricula
                linhaQuery.adicionaColuna(rsBusca.getString("matricula") == null ? "--------" : rsBusca.getString("matricula"));
                //nome
                linhaQuery.adicionaColuna(rsBusca.getString("nome") == null ? "" : rsBusca.getString("nome"));
                //numero da loja
                linhaQuery.adicionaColuna(rsBusca.getString("numero_loja"));
                //velocidade
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("velocidade")));
                //tempo trabalho
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_trabalho")));
                //tempo pagamento
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_pagamento")));
                //tempo pausa
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_pausa")));
                //tempo ocioso
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_ocioso")));
                //qtd itens
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Itens"));
                //qtd clientes
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Clientes"));
                //qtd erros
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Erros"));

                resQuery.adicionaLinha(linhaQuery);
                qtdRegs++;
                // A quantidade of -1 never stops the loop early.
                terminou = (quantidade != -1 && qtdRegs >= quantidade);
            }
        } catch (SQLException e) {
            // If the mapped handler returns, the empty check below decides the outcome.
            this.getTratadorErrosSql().levantaExcecaoMapeada(comamdo, e);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            this.closeStatement(pstmtBusca);
            this.closeResultSet(rsBusca);
        }
        // No lines means ExcecaoObjetoInexistente, the same exception the argument checks raise.
        if (resQuery.getQtdeLines() == 0) {
            throw new ExcecaoObjetoInexistente();
        }
        return resQuery;
    }
}
