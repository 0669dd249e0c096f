/*
 * Looks up one product by the automation code given as the first element of `parametros` and
 * returns it as a paged query result for the client. The lookup runs inside a product-database
 * transaction. The product is placed on the middle page of a three-page `EstruturaPagina`. Each
 * product of type 0 on any page becomes a `QueryLine` of four text columns: product code, full
 * description, formatted net unit quantity with its unit, and first automation code. A queue of
 * four formatting parameters, with locale-specific column headers, is attached to the result. A
 * missing object or invalid data is answered with an empty-but-formatted result, while the other
 * database exceptions roll back and are rethrown wrapped in `ExcecaoErroCAD`.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Relies on `getConcentradorCadastros()` from `SP` to reach both the product registry and the
 * product database that holds the transaction.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais
{
    // Parametros de formatacao
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    /**
     * Each key is looked up through `MensagensClient.getDescricao` with the caller's locale to
     * give one column header, and the four keys match the four columns built for every product
     * line.
     */
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
    private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";

    /**
     * Busca um produto normal de acordo com um cod. de automacao passado como
     * parametro
     */
    public ResultQuery buscaProdutosNormaisPorCA(Vector parametros,
            ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
        // The result is built in three stages: read the code from the parameters, fetch and page
        // the product inside a transaction, then turn each page's products into rows and attach
        // the formatting queue.
        CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

        // Stays empty when `parametros` has no elements, and that empty string is still handed to
        // `CodAutomacao` below; elements after the first are ignored.
        String val = "";
        // Para montar a Colecao com um cod AUTOMACAO
        if (parametros.size() >= 1)
        {
            // 1o. elemento da primeira pagina (String)
            if (!(parametros.firstElement() instanceof String))
            {
                // A first element that is not a `String` ends the call here, before any
                // transaction has been opened, so no rollback is needed on this path.
                CSIDebug.println(
                        "SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:"
                                + parametros.firstElement().getClass().getName());
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }

            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
            val = (String) parametros.firstElement();
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> "
                            + val);

        }

        // The same response object is returned by the normal path and by the two handlers that do
        // not rethrow, so it may carry rows added before an exception.
        ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
        // Declared outside the try so that every catch block can reach it to roll back.
        CADBancoProdutos bd = null;
        try
        {
            // Constroi o vector com os produtos retornados da busca pela CA
            Collection collectionPagina1 = new java.util.Vector();
            // Only the second collection ever receives a product; the first and third stay empty
            // and are paired with page number 0 below.
            Collection collectionPagina2 = new java.util.Vector();
            Collection collectionPagina3 = new java.util.Vector();

            // Obtem o cadastro de produto
            CadastroProdutoEP cadProduto = getConcentradorCadastros()
                    .getCadastroProduto();

            // Abre uma transacao durante a consulta
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The transaction must be open before the lookup; from here on, any of the caught
            // database exceptions leads to a rollback in the handlers.
            bd.beginTransaction(6);
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");

            // Obtem o produto pela CA recebida do cliente
            try
            {
                // An `ExcecaoCodigoInvalido` from building the code or from the lookup is only
                // printed, leaving page 2 empty, so the caller gets a normal result with no rows
                // instead of an error; other exceptions from the lookup go to the outer handlers.
                CodAutomacao cod = new CodAutomacao(val);
                ProdutoEP p = cadProduto.buscaPorCodAutomacao(cod);
                collectionPagina2.add(p);
            }
            catch (ExcecaoCodigoInvalido e)
            {
                e.printStackTrace();
            }

            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");

            // Each collection is passed with its page number, so the found product sits on page 1
            // of the structure while the first and third pages hold nothing.
            EstruturaPagina estruturaPagina = new EstruturaPagina(
                    collectionPagina1, 0, // paginaColecao1
                    collectionPagina2, 1, // paginaColecao2
                    collectionPagina3, 0, // paginaColecao3
                    1,
                    1);
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");

            // Tudo correu bem, entao termina a transacao
            bd.commitTransaction();
            // The commit comes before the rows and formatting parameters are built, so that later
            // work runs with the transaction already closed.
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");

            // Coloca as informacoes de paginacao
            resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            // The page reported to the client is the one from `SEGUNDA_PAGINA`, since that is
            // where the found product was placed.
            resposta.setNumPaginaBuscada(
                    estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            resposta.setPosConsultaPagina(
                    estruturaPagina.getPosElementoPagina());
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

            // Laco para percorrer as TRES paginas
            for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
            {
                CSIDebug.println(
                        "SpConsultaDados -> buscaProdutoPorCA -> dentro do for:"
                                + i);
                // A page with no collection comes back as null and is skipped, so pages without
                // data add no rows.
                Collection collection = estruturaPagina.getPagina(i);
                // Se existe a pagina...
                if (collection != null)
                {
                    // Percorre a colecao
                    for (Iterator iterator = collection.iterator(); iterator
                            .hasNext();)
                    {
                        CSIDebug.println(
                                "SpConsultaDados -> buscaProdutoPorCA -> produto");

                        // A fresh row is made for every product, but only a product of type 0 gets
                        // its columns filled and is added; other rows are dropped.
                        QueryLine linha = new QueryLine();
                        boolean primeira = true;

                        // Every element of a page is expected to be a `ProdutoEP`; the cast fails
                        // for anything else.
                        ProdutoEP p = (ProdutoEP) iterator.next();

                        // Somente produtos do tipo 0 (normais)
                        if (p.tipo() == 0)
                        {
                            // The body runs exactly once, because `primeira` is set to false at
                            // its end, so the loop acts as a plain block.
                            while (primeira)
                            {
                                CSIDebug.println(
                                        "SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");

                                // codigo do produto
                                String codProd = p.getNscu().getCodigo() + "-"
                                        + p.getNscu().getDigitoVerificador();
                                // The code column joins the product code and its check digit with
                                // a hyphen, e.g. code 12345 and digit 6 give "12345-6".
                                DadoString dadoCodigoProd = new DadoString();
                                dadoCodigoProd.setValor(codProd);

                                // descricao do produto
                                String descProd = p.getDescricaoCompleta();
                                DadoString dadoDescProd = new DadoString();
                                dadoDescProd.setValor(descProd);

                                // Unidade de Quantidade
                                DadoString dadoQtd = new DadoString();
                                // A net unit quantity equal to zero is shown as an empty string,
                                // without the unit description.
                                String valor = "";
                                if (p.getQtdeUnitariaLiquida()
                                        .equals(CSIBigDecimal.getZero()))
                                {
                                    dadoQtd.setValor(valor);
                                }
                                else
                                {
                                    // The quantity's text form is split at the '.' into an integer
                                    // part and a decimal part, which are then padded or cut to a
                                    // fixed layout.
                                    valor = String
                                            .valueOf(p.getQtdeUnitariaLiquida());
                                    // The decimal part is always shown with exactly three digits.
                                    int qtdCasasDecimais = 3;
                                    // The separator comes from the default internationalization of
                                    // `CSIMoney`, not from the locale in `parametrosInt`.
                                    String separadorDecimal = CSIMoney
                                            .getInternacionalizacaoDefault()
                                            .getDecimaDisplay();
                                    int indicePonto = valor.indexOf(".");
                                    String antesDoPonto = valor.substring(0,
                                            indicePonto);
                                    String depoisDoPonto = valor
                                            .substring(indicePonto + 1,
                                                    valor.length());
                                    int tamDepoisDoPonto = depoisDoPonto
                                            .length();
                                    int diferenca = tamDepoisDoPonto
                                            - qtdCasasDecimais;
                                    
                                    String depoisDoPontoFormatado;
                                    // With three or more decimal digits the extra ones are cut
                                    // off, not rounded, e.g. "2.34567" keeps "345".
                                    if (diferenca >= 0)
                                    {
                                            depoisDoPontoFormatado = depoisDoPonto
                                                            .substring(0, qtdCasasDecimais);
                                    }
                                    else
                                    {
                                            // With fewer than three digits the shortfall is
                                            // recomputed as a positive count, e.g. "1.5" gives -2
                                            // first and then 2, and that count is passed with '0'
                                            // as fill to `StringUtil.completaString`.
                                            diferenca = qtdCasasDecimais
                                                            - tamDepoisDoPonto;
                                            depoisDoPontoFormatado = depoisDoPonto;
                                            depoisDoPontoFormatado = StringUtil
                                                            .completaString(
                                                                            depoisDoPontoFormatado,
                                                                            diferenca, '0',
                                                                            4);
                                    }
                                    
                                                                        
                                    String antesDoPontoFormatado = antesDoPonto;
                                    // The integer part goes through `StringUtil.completaString`
                                    // with 4 and a space as arguments before being joined to the
                                    // separator and the three decimals.
                                    antesDoPontoFormatado = StringUtil
                                            .completaString(antesDoPontoFormatado,
                                                    4, ' ', 3);
                                    valor = antesDoPontoFormatado
                                            + separadorDecimal
                                            + depoisDoPontoFormatado;
                                    // The formatted number and the unit description are joined by
                                    // one space, so the unit only appears for nonzero quantities.
                                    dadoQtd.setValor(valor + " "
                                            + p.getUnidadeQtde().getDescricao());
                                }

                                //Esta pegando o primeiro cod de automacao
                                CodAutomacao cod = (CodAutomacao)p.getCodigosAutomacao().elementos().nextElement();
                                // Uses whatever element comes first from the product's automation
                                // codes, which need not be the code that was searched for, and
                                // formats it as code-digit.
                                DadoString dadoCodAutoProd = new DadoString();
                                dadoCodAutoProd.setValor(cod.getCodigo()+"-"+cod.getDigito());

								
                                // Columns are added in the same order as the formatting parameters
                                // are queued later (code, description, quantity, automation code),
                                // and the two orders must be kept in step.
                                linha.adicionaColuna(dadoCodigoProd);
                                linha.adicionaColuna(dadoDescProd);
                                linha.adicionaColuna(dadoQtd);
                                linha.adicionaColuna(dadoCodAutoProd);

                                // Each row is added under the page index `i` it came from, so rows
                                // stay grouped by page in the response.
                                CSIDebug.println(
                                        "SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");
                                // Adiciona a linha no ResultQueryPaginacao
                                resposta.adicionaLinha(i, linha);

                                CSIDebug.println(
                                        "SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");                                    
								//A variavel permite rodar 1 vez o while
								primeira = false;
                            }
                        }
                    }
                }
            }

            // INICIALIZA OS PARAMETROS DE FORMATACAO
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

            // Parametro para codigo do produto
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                    0, 0, 10, "", "", "",
                    1, 10,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                    false);
            // Queue order decides which column each parameter describes; the third constructor
            // argument is the only value that differs between the four (10, 50, 15, 25) apart from
            // the header key.
            filaParams.incluiParametros(pCodigo);

            // Parametro para descricao
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                    0, 0, 50, "", "",
                    "", 1,
                    10, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pDescricao);

            // Parametro para Unidade da QTD
            ParametrosFormatacao pQtd = new ParametrosFormatacao(
                    0, 0, 15, "", "", "",
                    1, 10,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,
                            parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pQtd);

            // Parametro para CodAutomacao
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                    0, 0, 25,
                    "", "", "", 1,
                    10, "S",
                    MensagensClient.getDescricao(LA_COD_AUTOMACAO,
                            parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pCodAuto);

            // OBJETO DE PARAMETROS DE FORMATACAO
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        catch (ExcecaoCADFatal e)
        {
            // A failure during rollback is swallowed so that the original database exception is
            // the one wrapped and rethrown.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            // All database failures leave as `ExcecaoErroCAD`, the only checked exception the
            // method declares.
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            // A transaction-state error is handled the same way: roll back, ignore rollback
            // failure, rethrow wrapped.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            // An invalid-option error also rolls back and is rethrown wrapped.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            // A missing-transaction error still attempts a rollback, whose own failure is ignored,
            // before being rethrown wrapped.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Unlike the handlers above, this one does not rethrow: after rolling back it rebuilds
            // the formatting queue and the method returns normally with whatever the response held
            // so far.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }

            // INICIALIZA OS PARAMETROS DE FORMATACAO
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // Esse try se justifica, poi a excecao jah foi tratada aqui
            try
            {
                // Parametro para codigo do produto
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                // The surrounding try swallows an `ExcecaoDadoInvalido` raised while building
                // these parameters, so the queue set on the response may hold fewer than four
                // entries.
                filaParams.incluiParametros(pCodigo);

                // Parametro para descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "",
                        "", "", 1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);

                // Parametro para Unidade da QTD
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);

                // Parametro para CodAutomacao
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,
                        0, 25, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
            }
            catch (ExcecaoDadoInvalido ex)
            {
            }
            // OBJETO DE PARAMETROS DE FORMATACAO
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        catch (ExcecaoDadoInvalido e)
        {
            // `ExcecaoDadoInvalido` can come from the lookup or from building the formatting
            // parameters on the main path. Either way it is answered like a missing object: roll
            // back, rebuild the formatting queue and return without an error.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }

            // INICIALIZA OS PARAMETROS DE FORMATACAO
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // Esse try se justifica, poi a excecao jah foi tratada aqui
            try
            {
                // Parametro para codigo do produto
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                // As in the previous handler, a failure building these parameters is ignored and
                // the partly filled queue is still attached.
                filaParams.incluiParametros(pCodigo);

                // Parametro para descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "",
                        "", "", 1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);

                // Parametro para Unidade da QTD
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);

                // Parametro para CodAutomacao
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,
                        0, 25, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
            }
            catch (ExcecaoDadoInvalido ex)
            {
            }
            // OBJETO DE PARAMETROS DE FORMATACAO
            resposta.setFilaParametrosFormatacao(filaParams);
        }

        // Reached by the normal path and by the two handlers that absorb their exception; every
        // other outcome leaves the method by throwing.
        return resposta;
    }

}
