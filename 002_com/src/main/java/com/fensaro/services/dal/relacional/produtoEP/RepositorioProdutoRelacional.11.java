package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.produtosEP.ProdutoTiraTeima;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto,
        IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

    /**
     * Builds the product for the price-check lookup of one automation code in one store. When
     * several rows come back, the last row whose data_vigencia is before now wins, and the first
     * row is used only if no later row qualifies. Throws ExcecaoObjetoInexistente when the query
     * returns no row.
     */
    public ProdutoTiraTeima buscaPorCodAutomacaoTiraTeima(String codAutomacao, String codLoja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        // A null automation code is reported as ExcecaoErroCAD around ExcecaoParametroInvalido,
        // not as "not found".
        if (codAutomacao == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        ResultSet rsDeclinavel = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        Connection con = null;
        ProdutoTiraTeima prod = null;
        try {
            con = stmtAutoBegin.getConnection();
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA");
            ps = con.prepareStatement(comando);
            ps.setString(1, codAutomacao);
            // codLoja is not checked and is bound as given, even when null.
            ps.setString(2, codLoja);
            rs = ps.executeQuery();
            consOK = false;
            Date dataHoje = new Date();

            if(rs.next()) {
                prod = new ProdutoTiraTeima();
                ChaveString chave = new ChaveString(codAutomacao);

                prod.setChave(chave);
                prod.setDescricao(rs.getString("descricao_completa"));
                CSIBigDecimal preco = new CSIBigDecimal(rs.getString("preco"));
                prod.setPreco(preco);

                // The first row has already been read, so this loop sees only the rows after it.
                // Each row whose data_vigencia is before the current moment replaces prod
                // entirely, so the outcome depends on the order the query returns the rows in.
                while (rs.next()) {
                    if (rs.getDate("data_vigencia").before(dataHoje)) {
                        prod = new ProdutoTiraTeima();
                        chave = new ChaveString(codAutomacao);
                        prod.setChave(chave);
                        prod.setDescricao(rs.getString("descricao_completa"));
                        preco = new CSIBigDecimal(rs.getString("preco"));
                        prod.setPreco(preco);
                        consOK = true;
                    }
                }
                // The price is taken from the row that was kept. If it is zero or negative, the
                // price comes from getPrecoProduto for the same code and store.
                if(preco.lesserOrEquals(CSIBigDecimal.ZERO)) {
                    preco = getPrecoProduto(codAutomacao, codLoja);
                    prod.setPreco(preco);
                }
                // Set only after the price fallback has finished, so an exception thrown by
                // getPrecoProduto leaves consOK false when the finally block runs.
                consOK = true;
            } else {
                consOK = false;
            }

        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            // If this call returns instead of throwing, consOK is still false, and the method ends
            // below in ExcecaoObjetoInexistente.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            // consOK is passed so the auto-begun statement is closed knowing whether the lookup
            // succeeded. It runs on every exit path, including thrown exceptions.
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (consOK) {
            return prod;
        }
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Loads a full ProdutoEP from the first row matching the external code. A null code is
     * rejected as ExcecaoErroCAD before any database access.
     */
    public ProdutoEP buscaPorCodExterno(String codExterno) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (codExterno == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        Connection con = null;
        ProdutoEP prod = null;

        try {
            con = stmtAutoBegin.getConnection();
            comando = GerenciadorTemplateStatement.getTemplate(new StringBuffer("TEMP_BUSCA_PROD_COD_EXTERNO")
                                                                       .toString());
            ps = con.prepareStatement(comando);
            ps.setString(1, codExterno);
            rs = ps.executeQuery();

            if (rs.next()) {
                prod = new ProdutoEP();
                // montaDadosBasicos receives the open connection, so it runs while this statement
                // is still open and before procAutoBeginBusca in the finally block.
                prod = montaDadosBasicos(prod, rs, con);
                consOK = true;
            } else {
                consOK = false;
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoErroCAD e) {
            throw e;
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (consOK) {
            return prod;
        }
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Returns the requested page together with its neighbours in a single query. Rows are tagged
     * PRIMEIRA_PAGINA (previous page), SEGUNDA_PAGINA (requested page) or TERCEIRA_PAGINA (next
     * page). numPag is 1-based and tamPag must be positive. Example: 45 matching rows, tamPag 10,
     * numPag 3. That gives 5 pages and a principal window of rows 20..29. Rows 10..19 become the
     * previous page and rows 30..39 the next page, and the query is limited to 40 rows.
     */
    public ResultQueryComPaginacao buscaProdutoPorDescPaginada(String descricao, int tamPag, int numPag,
                                                               ParametrosInternacionalizacao paramsInter)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorDescPaginada()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        // The template is looked up before any statement is prepared. A missing template becomes
        // ExcecaoErroCAD, while ExcecaoObjetoInexistente from this method then means only that no
        // data was found.
        try {
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_POR_DESC");

        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            long qtdProdsBanco = getQtdElementosPorDesc(descricao);

            // The division is done in double so ceil rounds a partial last page up. For example,
            // 45 / 10 gives 4.5, which becomes 5 pages.
            int numTotalPaginas = (int) Math.ceil((double) qtdProdsBanco / tamPag);
            // With no matching rows there are 0 pages, so every numPag falls into this branch and
            // raises ExcecaoObjetoInexistente.
            if (numTotalPaginas <= 0 || numPag > numTotalPaginas || numPag < 1) {
                throw new ExcecaoObjetoInexistente();
            }

            int iniPagPrincipal = (numPag - 1) * tamPag;
            int fimPagPrincipal = iniPagPrincipal + tamPag - 1;
            int iniPagAnt, fimPagPost;

            // On the first page there is no previous page, so the window starts at the principal
            // page. As a result, no row is ever tagged PRIMEIRA_PAGINA.
            if (numPag == 1) {
                iniPagAnt = iniPagPrincipal;
            } else {
                iniPagAnt = iniPagPrincipal - tamPag;
            }

            // On the last page there is no next page. fimPagPrincipal can point past the last real
            // row here, and in that case the loop ends when rs.next() returns false.
            if (numPag == numTotalPaginas) {
                fimPagPost = fimPagPrincipal;
            } else {
                fimPagPost = fimPagPrincipal + tamPag;
            }

            ps = stmtAutoBegin.getPreparedStatement(comando);
            // The description is used as a prefix match. If descricao is null, String.valueOf
            // turns it into the text "null".
            ps.setString(1, new StringBuffer(String.valueOf(descricao)).append("%").toString());
            // This parameter is a row count, not an index, hence the +1. In the example, index 39
            // means 40 rows.
            ps.setInt(2, fimPagPost + 1);
            rs = ps.executeQuery();

            long cont = 0;
            respostaBusca.setNumeroDePaginas(numTotalPaginas);
            respostaBusca.setNumPaginaBuscada(numPag);
            respostaBusca.setPosConsultaPagina(1);
            boolean teminou = false;
            // cont is the 0-based row index over the whole result set. Rows before iniPagAnt are
            // read and skipped, and reading stops once index fimPagPost has been added.
            while (!teminou && rs.next()) {
                // consOK becomes true only if at least one row falls inside the window.
                if (cont >= iniPagAnt) {
                    consOK = true;
                    QueryLine linha = new QueryLine();
                    String valCodAut = "";
                    DadoString dadoCodAutoProd;
                    // A null cod_automacao still adds an empty column, so every line keeps the
                    // same four columns in the same order.
                    if ((valCodAut = rs.getString("cod_automacao")) != null) {
                        CodAutomacao codAut = new CodAutomacao(valCodAut);
                        dadoCodAutoProd = new DadoString();
                        // Shown as code, then "-", then check digit, as split by CodAutomacao.
                        dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                         .append("-")
                                                         .append(codAut.getDigito())
                                                         .toString());;
                    } else {
                        dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor("");
                    }
                    // Column order is fixed: automation code, description, external code, internal
                    // code. The same order is used in all four search methods.
                    linha.adicionaColuna(dadoCodAutoProd);
                    String descProd = rs.getString("Descricao_Completa");

                    // A null description is replaced by a single space, not an empty string.
                    descProd = (descProd == null ? " " : descProd);

                    DadoString dadoDescProd = new DadoString();
                    dadoDescProd.setValor(descProd);
                    linha.adicionaColuna(dadoDescProd);

                    DadoString dadoCodExterno = new DadoString();
                    dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                    linha.adicionaColuna(dadoCodExterno);

                    // String.valueOf turns a null Cod_Prod into the text "null". A null
                    // Digito_Verificador is appended as "null" as well.
                    String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                             .append(rs.getString("Digito_Verificador"))
                                             .toString();

                    DadoString dadoCodigoProd = new DadoString();
                    dadoCodigoProd.setValor(codProd);
                    linha.adicionaColuna(dadoCodigoProd);

                    int pagina;
                    // Rows before the principal window go to the previous page, rows inside it to
                    // the requested page, and rows after it to the next page.
                    pagina = (cont < iniPagPrincipal ? EstruturaPagina.PRIMEIRA_PAGINA
                            : ((cont >= iniPagPrincipal) && (cont <= fimPagPrincipal) ? EstruturaPagina.SEGUNDA_PAGINA
                                    : EstruturaPagina.TERCEIRA_PAGINA));
                    respostaBusca.adicionaLinha(pagina, linha);
                    if (cont == fimPagPost) {
                        teminou = true;
                    }
                }
                cont++;
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorDescPaginada()");
        return respostaBusca;
    }

    /**
     * Single-result search for the lookup popup. Only the first row is read, and it is reported as
     * page 1 of 1.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoInterno(String codInterno) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoInterno()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_INTERNO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {

            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codInterno);
            rs = ps.executeQuery();

            // The page metadata is fixed at page 1 of 1 because at most one row is returned.
            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                     .append("-")
                                                     .append(codAut.getDigito())
                                                     .toString());;
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);
                String descProd = rs.getString("Descricao_Completa");

                descProd = (descProd == null ? " " : descProd);

                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                         .append(rs.getString("Digito_Verificador"))
                                         .toString();

                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }
            // No row at all is reported as ExcecaoObjetoInexistente. It passes through the catch
            // below unwrapped, after the finally block has closed the statement.
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoInterno()");
        return respostaBusca;
    }

    /**
     * Same single-row popup shape as buscaProdutoPorCodigoInterno, keyed by external code. Any
     * rows after the first are ignored.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoExterno(String codExterno) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoExterno()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codExterno);
            rs = ps.executeQuery();

            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                     .append("-")
                                                     .append(codAut.getDigito())
                                                     .toString());;
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);
                String descProd = rs.getString("Descricao_Completa");

                descProd = (descProd == null ? " " : descProd);

                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                         .append(rs.getString("Digito_Verificador"))
                                         .toString();

                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoExterno()");
        return respostaBusca;
    }

    /**
     * Same single-row popup shape, keyed by automation code. The displayed automation code is read
     * back from the row, not taken from the parameter.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoAutomacao(String codAutomacao) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoAutomacao()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {

            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codAutomacao);
            rs = ps.executeQuery();

            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                     .append("-")
                                                     .append(codAut.getDigito())
                                                     .toString());;
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);
                String descProd = rs.getString("Descricao_Completa");

                descProd = (descProd == null ? " " : descProd);

                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                         .append(rs.getString("Digito_Verificador"))
                                         .toString();

                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoAutomacao()");
        return respostaBusca;
    }

}
