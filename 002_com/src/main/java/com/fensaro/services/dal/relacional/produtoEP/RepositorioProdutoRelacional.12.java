/*
 * Reads product data from a relational database: lookups by automation code, external code and
 * internal code, plus a paginated description search. Every method follows one pattern. It takes a
 * StatementAutoBegin handle, reads its autoBegin flag, fetches an SQL template by key from
 * GerenciadorTemplateStatement, binds parameters and reads the ResultSet. In finally it closes the
 * ResultSet and statement and calls procAutoBeginBusca with that flag and whether a row was found.
 * The single-object lookups return ProdutoEP or ProdutoTiraTeima, while the other three searches
 * fill a ResultQueryComPaginacao with four-column QueryLine rows. The tira-teima lookup falls back
 * to the private getPrecoProduto when its own price is zero or less.
 */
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
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Each method below opens its own statement through getStatementAutoBegin and reaches
 * procAutoBeginBusca in its finally block, so any new lookup needs the same try/finally shape to
 * hand the handle back on every exit path.
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto,
        IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

    //**********************************************************************************
    // Retorna o Produto pelo codigo de automacao
    //**********************************************************************************
    public ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao, String codLoja) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        // A null code is rejected before any connection is touched, as ExcecaoErroCAD wrapping
        // ExcecaoParametroInvalido rather than as a not-found result.
        if (codAutomacao == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;

        // The autoBegin flag is read once here and handed back to procAutoBeginBusca in finally,
        // paired with consOK, so the handle is finished with the outcome of this lookup.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ProdutoEP prod = null;

        try {
            //--- Obtem a conexao com o banco de dados
            con = stmtAutoBegin.getConnection( );

            // getTemplate can throw ExcecaoObjetoInexistente for an unknown key; the catch below
            // turns that into ExcecaoErroCAD, so a missing template is never reported as a missing
            // product.
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA");
            ps = con.prepareStatement(comando);
            // Binds only getCodigo() of the CodAutomacao, not its check digit, followed by
            // codLoja, which is not checked for null here.
            ps.setString(1, codAutomacao.getCodigo());
            ps.setString(2, codLoja);
            rs = ps.executeQuery();

            // Only the first row is used; any further rows the template returns are ignored.
            if (rs.next()) {
                // Chama o metodo que preenche os dados basicos do cabecalho.
                prod = new ProdutoEP();
                // montaDadosBasicos receives the new object, the row positioned by next() and the
                // open connection, and its return value replaces prod; it must run before rs is
                // closed in finally.
                prod = this.montaDadosBasicos(prod, rs, con);

                //--- Monta os dados relativos ao catalogo fiscal
                montaRelProdCatFisc(prod, con);

                consOK = true;
            }
            else {
                consOK = false;
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (SQLException e) {
            // SQL failures go to the mapped error handler along with the command text; if that
            // call returns, consOK is still false and the method ends with
            // ExcecaoObjetoInexistente.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoErroCAD e) {
            // Rethrown unchanged so the generic Exception clause below does not wrap it a second
            // time.
            throw e;
        }
        catch (Exception e) {
            // Any other exception, unchecked ones included, is wrapped in ExcecaoLocal with an
            // empty message inside ExcecaoErroCAD.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            // Runs on every exit path after the ResultSet and statement are closed, with consOK
            // telling it whether a product was actually built.
            procAutoBeginBusca(autoBegin, consOK);
        }

        if (consOK) {
            return prod;
        }
        else {
            // Thrown only after finally, so the statement and ResultSet are already released when
            // it propagates.
            throw new ExcecaoObjetoInexistente();
        }
    }

    //**********************************************************************************
    // Retorna o preco do produto pelo codigo de automacao declinado
    //**********************************************************************************
    private CSIBigDecimal getPrecoProduto(String codAutomacao, String codLoja) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        // Has its own null guard and its own auto-begin handle, even though its only caller in
        // this class has already checked the same code.
        if (codAutomacao == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        ResultSet rsDeclinavel = null;

        // This handle is separate from the caller's; its procAutoBeginBusca runs in this method's
        // finally, before the price goes back to buscaPorCodAutomacaoTiraTeima.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        // Starts at ZERO and stays there when the query returns no rows, so the caller gets zero
        // rather than an exception for a code with no price.
        CSIBigDecimal preco = CSIBigDecimal.ZERO;
        try {
            con = stmtAutoBegin.getConnection( );

            // Uses the same template as the tira-teima lookup, but binds a derived code instead of
            // the code passed in.
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA");

            // Stays empty when the code has five characters or fewer, and the query then runs with
            // an empty first parameter.
            String codigoSDeclinado = "";
            if ( codAutomacao.length() > 5 ) {
                AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
                // Keeps the first six characters and pads them with three zeros, giving nine
                // characters; for example 7891234567895 becomes 789123000. The length check above
                // guarantees substring(0, 6) has enough characters.
                codigoSDeclinado = new StringBuffer().append( codAutomacao.substring( 0, 6 ) ).append( "000" ).toString();
                // Appends the value criaDigitoVerificador returns for those nine characters; the
                // empty append in between adds nothing.
                codigoSDeclinado = new StringBuffer().append(codigoSDeclinado).append("").append(al.criaDigitoVerificador( codigoSDeclinado )).toString();
                CSIDebug.println( new StringBuffer().append("RepositorioProdutoRelacional::CodigoDeclinavel - ").append(codigoSDeclinado).toString());

            }
            ps = con.prepareStatement(comando);
            ps.setString(1, codigoSDeclinado);
            ps.setString(2, codLoja);
            rs = ps.executeQuery();

            consOK = false;
            Date dataHoje = new Date();
            // The first row's price is taken whatever its data_vigencia. Each later row replaces
            // it only when its data_vigencia is before the current moment, so the last such row in
            // query order wins.
            if (rs.next()) {
                ChaveString chave = new ChaveString(codAutomacao);
                preco = new CSIBigDecimal(rs.getString("preco"));
                while (rs.next()) {
                    // getDate returns null for an SQL NULL, and calling before() on it throws
                    // NullPointerException, which the generic clause below turns into
                    // ExcecaoErroCAD.
                    if (rs.getDate("data_vigencia").before( dataHoje ) ) {
                        chave = new ChaveString(codAutomacao);
                        preco = new CSIBigDecimal(rs.getString("preco"));
                        consOK = true;
                    }
                }
                // consOK only feeds procAutoBeginBusca here; preco is returned whether or not a
                // row was found.
                consOK = true;
            }
            else {
                consOK = false;
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            // An ExcecaoObjetoInexistente from the template lookup is reported as ExcecaoErroCAD.
            throw new ExcecaoErroCAD(e);
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        // Returns ZERO when no row matched the derived code.
        return preco;
    }

    //**********************************************************************************
    // Retorna o Produto (tira-teima) pelo codigo de automacao
    //**********************************************************************************
    public ProdutoTiraTeima buscaPorCodAutomacaoTiraTeima(String codAutomacao, String codLoja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (codAutomacao == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        ResultSet rsDeclinavel = null;

        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ProdutoTiraTeima prod = null;

        try {
            con = stmtAutoBegin.getConnection( );

            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA");
            ps = con.prepareStatement(comando);
            // Unlike buscaPorCodAutomacao, the raw code string is bound without CodAutomacao
            // parsing.
            ps.setString(1, codAutomacao);
            ps.setString(2, codLoja);
            rs = ps.executeQuery();

            consOK = false;
            Date dataHoje = new Date();
            // The first row builds the result unconditionally; later rows rebuild it only when
            // their data_vigencia is before now. With rows A (future), B (past) and C (future) in
            // that order, A is set, B replaces it, C is skipped, and B is returned.
            if (rs.next()) {
                prod = new ProdutoTiraTeima();

                ChaveString chave = new ChaveString(codAutomacao);
                prod.setChave(chave);
                prod.setDescricao(rs.getString("descricao_completa"));
                CSIBigDecimal preco = new CSIBigDecimal(rs.getString("preco"));
                prod.setPreco(preco);
                while (rs.next()) {
                    if (rs.getDate("data_vigencia").before( dataHoje ) ) {
                        // A fresh ProdutoTiraTeima is built for each qualifying row, so
                        // description and price in the result come from the same row.
                        prod = new ProdutoTiraTeima();
                        chave = new ChaveString(codAutomacao);
                        prod.setChave(chave);
                        prod.setDescricao(rs.getString("descricao_completa"));
                        preco = new CSIBigDecimal(rs.getString("preco"));
                        prod.setPreco(preco);
                        consOK = true;
                    }
                }

                // preco is reassigned together with prod, so it holds the kept row's price. Zero
                // or negative triggers the derived-code lookup, and that lookup's ZERO for no
                // match is stored as is.
                if ( preco.lesserOrEquals( CSIBigDecimal.ZERO ) ) {
                    //-- se nao encontrou preco, procurar pelo preco normal do produto
                    preco = getPrecoProduto( codAutomacao, codLoja );
                    prod.setPreco( preco );
                }
                // Set after the loop as well, so any first row at all counts as found; the
                // assignments inside the loop do not change the outcome.
                consOK = true;
            }
            else {
                consOK = false;
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            // Covers a missing template and any ExcecaoObjetoInexistente escaping the price
            // fallback; both become ExcecaoErroCAD.
            throw new ExcecaoErroCAD(e);
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (consOK) {
            return prod;
        }
        else {
            throw new ExcecaoObjetoInexistente();
        }
    }

    //**********************************************************************************
    // Retorna o Produto pelo codigo Externo
    //**********************************************************************************
    public ProdutoEP buscaPorCodExterno(String codExterno) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Same shape as buscaPorCodAutomacao, keyed by external code alone with no store parameter
        // and no fiscal catalogue step, so the returned ProdutoEP carries only what
        // montaDadosBasicos fills.
        if (codExterno == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;

        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ProdutoEP prod = null;

        try {
            //--- Obtem a conexao com o banco de dados
            con = stmtAutoBegin.getConnection( );

            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_EXTERNO");
            ps = con.prepareStatement(comando);
            ps.setString(1, codExterno);
            rs = ps.executeQuery();

            // First matching row only; further rows are ignored.
            if (rs.next()) {
                // Chama o metodo que preenche os dados basicos do cabecalho.
                prod = new ProdutoEP();
                prod = this.montaDadosBasicos(prod, rs, con);

                consOK = true;
            }
            else {
                consOK = false;
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoErroCAD e) {
            throw e;
        }
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }

        if (consOK) {
            return prod;
        }
        else {
            throw new ExcecaoObjetoInexistente();
        }
    }

    //*******************************************************************************************
    // Busca produtos pela descricao, de forma paginada
    //*******************************************************************************************
    public ResultQueryComPaginacao buscaProdutoPorDescPaginada(String descricao, int tamPag, int numPag,
            ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorDescPaginada()");

        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        //*****************************************************************************
        // Obtem o comando para busca do produto por descricao
        //*****************************************************************************
        try {
            // The template is fetched in its own try, so a missing key is reported as
            // ExcecaoErroCAD, while inside the main try below ExcecaoObjetoInexistente passes
            // through unchanged as the not-found signal.
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_POR_DESC");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            //*****************************************************************************
            // Consultar no banco a quantidade de produtos que contem aquela descricao
            //*****************************************************************************
            long qtdProdsBanco = getQtdElementosPorDesc(descricao);

            //*****************************************************************************
            // Calcular o numero de paginas encontradas
            //*****************************************************************************
            int numTotalPaginas = (int) Math.ceil((double) qtdProdsBanco / (double) tamPag);

            //*****************************************************************************
            // Pagina buscada deve ser menor ou igual ao numero total de paginas e pelo menos a
            // primeira pagina
            //*****************************************************************************
            if ((numTotalPaginas <= 0) || (!(numPag <= numTotalPaginas && numPag >= 1))) {
                // Rejects numPag below 1 or above the page count; with 3 pages, asking for page 0
                // or page 4 is reported as not found.
                throw new ExcecaoObjetoInexistente();
            }

            //*****************************************************************************
            // Inicio e fim da pagina principal (pagina buscada)
            //*****************************************************************************
            // Indice no resultSet do inicio da pagina principal
            // (comecando em 0)
            int iniPagPrincipal = ((numPag - 1) * tamPag);

            //Indice no resultSet do final da pagina principal
            int fimPagPrincipal = iniPagPrincipal + tamPag - 1; // (comecando em 0)

            //*****************************************************************************
            // inicio da pagina anterior (final ja foi determinado anteriormente)
            //*****************************************************************************
            int iniPagAnt;
            // Page 1 has no previous page, so reading starts at the main page and no row is
            // classified as PRIMEIRA_PAGINA.
            if (numPag == 1) {
                // nao existe pagina anterior, entao serao retornados produtos
                // apenas da pagina principal
                iniPagAnt = iniPagPrincipal;
            }
            else {
                // For numPag 2 and tamPag 10: 10 - 10 = 0.
                iniPagAnt = iniPagPrincipal - tamPag; //Calcula indice no resultSet do inicio da pagina anterior
            }

            //*****************************************************************************
            // final da pagina posterior (inicio ja foi determinado anteriormente)
            //*****************************************************************************
            int fimPagPost;
            // On the last page the window ends with the main page. For page 3 of 3 with tamPag 10
            // that is index 29, though only 25 rows exist, so the loop ends when rs.next() returns
            // false.
            if (numPag == numTotalPaginas) {
                // nao existe pagina posterior a pagina buscada
                fimPagPost = fimPagPrincipal;
            }
            else {
                // For numPag 2 and tamPag 10: 19 + 10 = 29, so the window spans indexes 0 to 29,
                // up to three pages of rows.
                fimPagPost = fimPagPrincipal + tamPag; //Calcula indice no resultSet do final da pagina posterior
            }

            //*****************************************************************************
            // Criando o preparedStatement, associando os dois parametros e executando o comando
            //*****************************************************************************
            ps = stmtAutoBegin.getPreparedStatement( comando );
            // The description is bound with a trailing % appended; a null descricao would be bound
            // as the text null followed by %.
            ps.setString( 1, new StringBuffer().append(descricao).append("%").toString() );
            // Binds the window's end as a row count from index 0, which is 30 in the example. Rows
            // before iniPagAnt are still read and then skipped by the loop below.
            ps.setInt( 2, fimPagPost + 1 );
            rs = ps.executeQuery();
            // cont counts every row read, starting at 0, skipped rows included, so it stays
            // aligned with the zero-based indexes computed above.
            long cont = 0;

            //*****************************************************************************
            // Numeros da pagina buscada
            //*****************************************************************************
            respostaBusca.setNumeroDePaginas( numTotalPaginas );
            respostaBusca.setNumPaginaBuscada( numPag );
            respostaBusca.setPosConsultaPagina( 1 );
            boolean teminou = false;
            // Stops when the last row of the window has been added or when the ResultSet runs out,
            // whichever comes first.
            while ( !teminou && rs.next()) {
                // enquanto nao estiver na pagina anterior ... continua
                if (cont >= iniPagAnt) {
                    // Becomes true on the first row inside the window and only feeds
                    // procAutoBeginBusca; an empty window raises no exception here.
                    consOK = true;
                    QueryLine linha = new QueryLine();
                    String valCodAut = "";
                    DadoString dadoCodAutoProd;
                    // A non-null automation code is parsed by CodAutomacao and shown as
                    // code-digit; a null one yields an empty column, so each line still gets four
                    // columns.
                    if ((valCodAut = rs.getString("cod_automacao")) != null) {
                        CodAutomacao codAut = new CodAutomacao(valCodAut);
                        dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor(new StringBuffer().append(codAut.getCodigo()).append("-").append(codAut.getDigito()).toString());
                    }
                    else {
                        dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor("");
                    }

                    //Adicionando o codigo de automacao do produto a linha
                    linha.adicionaColuna(dadoCodAutoProd);

                    String descProd;
                    //Adicionando a descricao_completa do produto a linha caso nao seja null
                    if ((descProd = rs.getString("Descricao_Completa")) == null) {
                        descProd = " ";
                    }
                    DadoString dadoDescProd = new DadoString();
                    dadoDescProd.setValor(descProd);
                    linha.adicionaColuna(dadoDescProd);

                    //Adicionando o codigo externo do produto a linha
                    DadoString dadoCodExterno = new DadoString();
                    // Codigo_Externo is stored as returned, so this column may hold null.
                    dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                    linha.adicionaColuna(dadoCodExterno);

                    //Adicionando o codigo do produto a linha
                    String codProd = new StringBuffer().append(rs.getString("Cod_Prod")).append("-").append(rs.getString("Digito_Verificador")).toString();
                    DadoString dadoCodigoProd = new DadoString();
                    dadoCodigoProd.setValor(codProd);
                    linha.adicionaColuna(dadoCodigoProd);

                    // With iniPagPrincipal 10 and fimPagPrincipal 19, indexes 0-9 go to
                    // PRIMEIRA_PAGINA, 10-19 to SEGUNDA_PAGINA and 20-29 to TERCEIRA_PAGINA, so
                    // rows of the requested page are placed in the middle slot.
                    int pagina = (cont < iniPagPrincipal) ? EstruturaPagina.PRIMEIRA_PAGINA : (cont >= iniPagPrincipal && cont <= fimPagPrincipal) ? EstruturaPagina.SEGUNDA_PAGINA
                            : EstruturaPagina.TERCEIRA_PAGINA;
                    respostaBusca.adicionaLinha(pagina, linha);
                    // verifica se cont chegou a ultima linha
                    if (cont == fimPagPost) {
                        teminou = true;
                    }
                }
                // Incremented for every row read, including those before iniPagAnt.
                cont++;
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            // Lets the out-of-range page check reach the caller as not found instead of being
            // wrapped.
            throw e;
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoLocal e) {
            // ExcecaoLocal is printed to standard error before being wrapped; unchecked exceptions
            // have no clause here and propagate as they are.
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }

        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorDescPaginada()");
        return respostaBusca;
    }

    //*******************************************************************************************
    // Busca um produto atraves do codigo interno
    //*******************************************************************************************
    public ResultQueryComPaginacao buscaProdutoPorCodigoInterno(String codInterno) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoInterno()");

        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        //*****************************************************************************
        // Obtem o comando para busca do produto por codigo interno
        //*****************************************************************************
        try {
            // Same four-column row mapping as the description search, but for a single code and
            // without a count query.
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_INTERNO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            //*****************************************************************************
            // Criando o preparedStatement e executando o comando
            //*****************************************************************************
            ps = stmtAutoBegin.getPreparedStatement( comando );
            // codInterno is bound as given, with no null check.
            ps.setString( 1, codInterno );
            rs = ps.executeQuery();

            //*****************************************************************************
            // Numeros da pagina buscada
            //*****************************************************************************
            respostaBusca.setNumeroDePaginas( 1 );
            respostaBusca.setNumPaginaBuscada( 1 );
            respostaBusca.setPosConsultaPagina( 1 );

            // Only the first row is mapped; additional matches are ignored.
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer().append(codAut.getCodigo()).append("-").append(codAut.getDigito()).toString());
                }
                else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }

                //Adicionando o codigo de automacao do produto a linha
                linha.adicionaColuna(dadoCodAutoProd);

                String descProd;
                //Adicionando a descricao_completa do produto a linha caso nao seja null
                if ((descProd = rs.getString("Descricao_Completa")) == null) {
                    descProd = " ";
                }
                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                //Adicionando o codigo externo do produto a linha
                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                //Adicionando o codigo do produto a linha
                String codProd = new StringBuffer().append(rs.getString("Cod_Prod")).append("-").append(rs.getString("Digito_Verificador")).toString();
                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }

            // Unlike the paginated search, no match is an error here: the exception is thrown
            // inside the try and passed through by the catch below, and finally still runs with
            // consOK false.
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            throw e;
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }

        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoInterno()");
        return respostaBusca;
    }

    //*******************************************************************************************
    // Busca um produto atraves do codigo externo
    //*******************************************************************************************
    public ResultQueryComPaginacao buscaProdutoPorCodigoExterno(String codExterno) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoExterno()");

        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        //*****************************************************************************
        // Obtem o comando para busca do produto por codigo externo
        //*****************************************************************************
        try {
            // Matches buscaProdutoPorCodigoInterno except for the template key and the bound
            // value; the same four-column mapping is repeated in both and in the paginated search.
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            //*****************************************************************************
            // Criando o preparedStatement e executando o comando
            //*****************************************************************************
            ps = stmtAutoBegin.getPreparedStatement( comando );
            // codExterno is bound as given; unlike buscaPorCodExterno, a null value is not
            // rejected first.
            ps.setString( 1, codExterno );
            rs = ps.executeQuery();

            //*****************************************************************************
            // Numeros da pagina buscada
            //*****************************************************************************
            respostaBusca.setNumeroDePaginas( 1 );
            respostaBusca.setNumPaginaBuscada( 1 );
            respostaBusca.setPosConsultaPagina( 1 );

            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer().append(codAut.getCodigo()).append("-").append(codAut.getDigito()).toString());
                }
                else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }

                //Adicionando o codigo de automacao do produto a linha
                linha.adicionaColuna(dadoCodAutoProd);

                String descProd;
                //Adicionando a descricao_completa do produto a linha caso nao seja null
                if ((descProd = rs.getString("Descricao_Completa")) == null) {
                    descProd = " ";
                }
                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                //Adicionando o codigo externo do produto a linha
                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                //Adicionando o codigo do produto a linha
                String codProd = new StringBuffer().append(rs.getString("Cod_Prod")).append("-").append(rs.getString("Digito_Verificador")).toString();
                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }

            // Same not-found rule as the internal-code search: the exception leaves the try and
            // finally releases the statement with consOK false.
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            throw e;
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }

        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoExterno()");
        return respostaBusca;
    }

}
