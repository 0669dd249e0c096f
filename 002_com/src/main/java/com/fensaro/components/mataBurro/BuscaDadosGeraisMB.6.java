/*
 * Looks up one product by its automation code and turns it into a paged, four-column query result
 * for the MataBurro menu. buscaProdutosNormaisPorCA reads the code from the first parameter, runs
 * the lookup inside a products-database transaction, and wraps the found product in an
 * EstruturaPagina whose middle page holds it. After the commit it walks the pages and builds one
 * QueryLine per product of type 0: code, full description, formatted quantity with unit, and the
 * first automation code. It then attaches a queue of four column-format parameters whose headers
 * come from MensagensClient in the caller's locale. A missing object or invalid data still returns
 * the headers with no lines, while the other listed database errors are rolled back and rethrown
 * wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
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
 * Holds no instance state; the four static keys below are shared by the normal path and both
 * empty-result catch blocks, so a key renamed here changes the header in all three places.
 */
public class BuscaDadosGeraisMB {
    
    //Chaves das descricoes das colunas do ResultQuery
    private static String CONSULTA_LA_CODIGO       = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_DESC         = "CONSULTA_LA_DESC";
    private static String CONSULTA_UNIDADE_QTD     = "CONSULTA_UNIDADE_QTD";
    /**
     * Unlike the three keys above, this value carries no CONSULTA_ prefix, so the text that
     * MensagensClient looks up is exactly "LA_COD_AUTOMACAO".
     */
    private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
    
    /**
     * Busca produtos dado um Codigo de Automacao. <br>
     * Espera o codigo de automacao (String) como primeiro parâmetro.
     * @param parametros Vector de Object.
     * @param parametrosInt parametros de internacionalizacao para as descricoes das colunas.
     * @return ResultQuery
     * @throws ExcecaoErroCAD
     */
    private ResultQuery buscaProdutosNormaisPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    throws ExcecaoErroCAD
    {   
        CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");
        
        String val = "";
        // Only the first element of the vector is read, and any extra elements are ignored; with
        // an empty vector the check is skipped and val keeps its initial value.
        if(parametros.size() >= 1)
        {
            // A first element that is not a String stops the search before any transaction is
            // opened, so no rollback is needed on this path.
            if( !(parametros.firstElement() instanceof String) )
            {
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:"+
                        parametros.firstElement().getClass().getName());
                
                // The invalid-parameter exception is wrapped in ExcecaoErroCAD because that is the
                // only checked exception this method declares.
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            else
            {
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
                val = (String)parametros.firstElement();
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> "+val);
            }
                
        }

        //preparando para criar o ResultQueryComPaginacao
        String nomeProd, codProd;
        // Built before the try so that the two catch blocks that recover from the error can still
        // fill its formatting queue and return it.
        ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
        CADBancoProdutos bd = null;
        try{
        
            // The first and third collections stay empty and only the second receives the product,
            // so the single result always sits on the middle page of the three.
            Collection collectionPagina1 = new Vector(), //collection sempre vazia, dado que sera' sempre so' uma pagina...
                collectionPagina2 = new Vector(),
                collectionPagina3 = new Vector();
            
            //obtendo um CadastroProduto para efetuar a busca...
            CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
    
            //inicializando a transacao
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // The transaction is opened on the same products-database object that every catch
            // block later rolls back, so bd must be assigned before any exception that reaches
            // those blocks can be thrown.
            bd.beginTransaction(6);

            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");
            try
            {
                // Building CodAutomacao from the raw string can throw ExcecaoCodigoInvalido, which
                // is caught just below rather than by the outer handlers.
                CodAutomacao cod = new CodAutomacao(val);
                Produto p = cadProduto.buscaPorCodAutomacao(cod);
                // The product found is added as the only element of the second page; if the lookup
                // reports a missing object, control jumps to the ExcecaoObjetoInexistente handler
                // and nothing is added.
                collectionPagina2.add(p);                        
            }
            catch (ExcecaoCodigoInvalido e)
            {
                // An invalid automation code is only printed, not rethrown, so the method goes on
                // with an empty second page and commits normally.
                e.printStackTrace();
            }

            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");
            
            //obtendo EstruturaPagina para recuperar o produto...
            EstruturaPagina estruturaPagina = 
                    new EstruturaPagina(collectionPagina1, 0, collectionPagina2, 1, collectionPagina3, 0, 1, 1);
            
            // The constructor receives the three page collections, each followed by a count (0, 1
            // and 0 here), plus two closing values of 1; these feed the page totals and positions
            // read back into the response after the commit.
            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");
            
            // The commit comes before the rows are built, so everything after this point works
            // only on the objects already held in memory.
            bd.commitTransaction();
    
            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");
            
            //populando a resposta...
            resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            // The page number reported to the caller is the one of the middle page, matching where
            // the product was placed.
            resposta.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            resposta.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
    
            CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

            Collection lista = null;
            QueryLine linha;
            // Visits the pages from first to third in order, and each line is added under the
            // index of the page it came from, so resposta keeps the same page layout as
            // estruturaPagina.
            for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
            {
                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> dentro do for:"+i);
                lista = estruturaPagina.getPagina(i);
                
                // Pages may come back as null, and those are skipped; empty collections simply
                // produce no lines.
                if(lista != null)
                {
                    Object o;
                    Iterator iterator = lista.iterator();
                    
                    while(iterator.hasNext())
                    {
                        CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto");
                        linha = new QueryLine();
        
                        boolean primeira = true;
                        ProdutoEP prod = null;
            
                        o = iterator.next();
                        // Each element is cast to ProdutoEP, because the columns below need its
                        // code, quantity, unit and automation-code list.
                        prod = (ProdutoEP) o;
                        
                        // Only products whose tipo() is 0 produce a line; elements of any other
                        // type are iterated but leave no row in the response.
                        if (prod.tipo() == 0)
                        {
                            // primeira starts true and is set to false at the end of the body, so
                            // this loop runs exactly once per product.
                            while(primeira)
                            {
                                // The code column joins the Codigo of getNscu and its check digit
                                // with a hyphen, so code 1234 with digit 5 is shown as "1234-5".
                                CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");
                                
                                //Coluna 1 - Codigo
                                codProd =
                                    (((Codigo)prod
                                    .getNscu())
                                    .getCodigo())+
                                    "-"+
                                    (((Codigo)prod
                                    .getNscu())
                                    .getDigitoVerificador());
                                                    
                                    DadoString dadoCodigoProd = new DadoString();
                                    
                                    //Inclusao do codigo na primeira coluna
                                    dadoCodigoProd.setValor(codProd);
                                    
                                    //Coluna 2 - Nome
                                    nomeProd = prod.getDescricaoCompleta();
                                    DadoString dadoDescProd = new DadoString();
                                    
                                    //Inclusao do nome na segunda coluna
                                    dadoDescProd.setValor(nomeProd);
                                    
                                    //Coluna 3 - Quantidade
                                    DadoString dadoQtd = new DadoString();
                                    String valor = "";
                                    
                                    // A zero net unit quantity leaves the quantity column empty,
                                    // without any unit text; the comparison uses equals against
                                    // CSIBigDecimal.getZero().
                                    if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
                                    {
                                        //Se sao iguais, limpo a quantidade
                                        dadoQtd.setValor(valor);
                                    }
                                    else
                                    {
                                        //Se nao sao iguais, formata a quantidade seguida da unidade
                                        valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                                        
                                        //Define a quantidade de casas decimais pra fazer o corte
                                        int qtdCasasDecimais = 3;
                                        
                                        //Separador decimal da internacionalizacao padrao
                                        String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                        
                                        //Posicao do ponto
                                        int indicePonto = valor.indexOf(".");
                                        
                                        //Antes do ponto
                                        String antesDoPonto =  valor.substring(0, indicePonto);
                                        
                                        //Depois do ponto
                                        String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                                        // The number of digits after the point decides whether the
                                        // decimals are cut or completed to qtdCasasDecimais (3).
                                        int tamDepoisDoPonto = depoisDoPonto.length();
                                        
                                        //Variaveis auxiliares pra fazer a formatacao
                                        int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                                        // Both formatted parts start empty and are always
                                        // reassigned below, whichever branch is taken.
                                        String depoisDoPontoFormatado = "";
                                        String antesDoPontoFormatado = "";
                                        
                                        // When there are at least three decimals they are cut, not
                                        // rounded: "1.23456" has 5 decimals, diferenca is 2, and
                                        // only "234" is kept.
                                        if (diferenca >= 0)
                                        {
                                            //Ajustando as casas decimais, faz o corte por causa do tamanho
                                            depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                                        }
                                        else
                                        {
                                            //Ajustando as casas decimais...completando as casas decimais
                                            diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                                            // Here diferenca is recomputed as a positive count:
                                            // "12.5" has 1 decimal, so diferenca becomes 3 - 1 = 2
                                            // and that count is passed to completaString with the
                                            // fill character '0'.
                                            depoisDoPontoFormatado = depoisDoPonto;
                                            depoisDoPontoFormatado =
                                                StringUtil.
                                                    completaString(depoisDoPontoFormatado,
                                                            diferenca, '0', 4);
                                        }
                                        
                                        //Formata a parte antes do ponto
                                        antesDoPontoFormatado = antesDoPonto;
                                        // The integer part goes through completaString with the
                                        // value 4 and the fill character ' ', separately from the
                                        // decimal part.
                                        antesDoPontoFormatado =
                                            StringUtil.
                                                completaString(antesDoPontoFormatado, 4, ' ', 3);
                                        
                                        //Gerando o valor final
                                        valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;                                
                                        // The decimal separator comes from the CSIMoney default
                                        // internationalization, not from parametrosInt, and the
                                        // unit description follows after a single space.
                                        dadoQtd.setValor(valor + " " + ((ConstanteBD) prod.getUnidadeQtde()).getDescricao());
                                    }
                                    
                                    /** Pega o primeiro COD_AUTOMACAO da lista dos produtos que esta`
                                        retornando e exibe no Menu MataBurro para o Cliente */
                                    CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
                                    // Only the first automation code returned by elementos() is
                                    // shown, even when the product has several; it uses the same
                                    // "code-digit" format as the first column.
                                    DadoString dadoCodAutoProd = new DadoString();
                                    dadoCodAutoProd.setValor(cod.getCodigo() + "-" + cod.getDigito());
                                    
                                    //Adicionando na linha as 4 colunas acima preenchidas
                                    linha.adicionaColuna(dadoCodigoProd);
                                    // Columns must be added in the same order as the four
                                    // ParametrosFormatacao queued later: code, description,
                                    // quantity, automation code. Otherwise the headers would sit
                                    // over the wrong data.
                                    linha.adicionaColuna(dadoDescProd);
                                    linha.adicionaColuna(dadoQtd);
                                    linha.adicionaColuna(dadoCodAutoProd);
                                    
                                    CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");
                                    
                                    /** Adiciona a linha de retorno para o Menu MataBurro na coleção de resposta */
                                    resposta.adicionaLinha(i, linha);

                                    // Clearing the flag here ends the single pass over this
                                    // product, so each product adds exactly one line.
                                    primeira = false;
                                    
                                    CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");                            
                            }
                        }
                    }
                }
            }

            // The formatting queue is built only after all lines exist, and the order in which
            // columns are queued here must match the order used in adicionaColuna above.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

            // Every column uses the same arguments except the third one and the message key: 10
            // here, then 50, 15 and 25 for description, quantity and automation code; each header
            // text is looked up in the locale of parametrosInt.
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                    0,0,
                    10,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 1
            filaParams.incluiParametros(pCodigo);

            // Second column, the full description, with the value 50 in the third position.
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                    0,0,
                    50,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 2
            filaParams.incluiParametros(pDescricao);

            // Third column, the quantity with its unit, with the value 15 in the third position.
            ParametrosFormatacao pQtd = new ParametrosFormatacao(
                    0,0,
                    15,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_UNIDADE_QTD,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 3
            filaParams.incluiParametros(pQtd);

            // Fourth column, the first automation code, looked up with the unprefixed key.
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                    0,0,
                    25,
                    "", "", "",
                    1,
                    10,
                    "S",
                    MensagensClient
                    .getDescricao(
                            CONSULTA_LA_COD_AUTOMACAO,
                            parametrosInt.getLocale()),
                    false);
            
            //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 4
            filaParams.incluiParametros(pCodAuto);
            
            // The queue is attached last, so a failure while building the headers reaches the
            // catch blocks with lines already added but no formatting set.
            resposta.setFilaParametrosFormatacao(filaParams);
            
        }
        catch (ExcecaoCADFatal e)
        {
            // Each of the first four catch blocks rolls back and then rethrows the cause wrapped
            // in ExcecaoErroCAD; any error from the rollback itself is dropped so that the
            // original exception is the one reported.
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            // The wrapped cause keeps its own type, so callers can still tell which database error
            // happened.
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                // A product that does not exist is not treated as an error: after the rollback the
                // method falls through and returns resposta.
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            
            // The same four headers as in the normal path are rebuilt here, so the caller gets a
            // result with the usual columns and no lines.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0,0,
                        10,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 1
                filaParams.incluiParametros(pCodigo);
    
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0,0,
                        50,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 2
                filaParams.incluiParametros(pDescricao);
    
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0,0,
                        15,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 3
                filaParams.incluiParametros(pQtd);
                
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,0,
                        25,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 4
                filaParams.incluiParametros(pCodAuto);
                
            }
            catch (ExcecaoDadoInvalido edi)
            {
            }
            
            // When building a header throws ExcecaoDadoInvalido, the queue keeps only the columns
            // added before the failure and is still attached.
            resposta.setFilaParametrosFormatacao(filaParams);            
        }
        catch (ExcecaoDadoInvalido e)
        {
            try
            {
                // Invalid data is handled like a missing object: roll back, ignore any rollback
                // failure, and return a result with headers instead of throwing.
                bd.rollbackTransaction();
            }
            catch (Exception ex)
            {
            }
            
            // This header-building block repeats the one in the ExcecaoObjetoInexistente handler,
            // so any change to column order, keys or values has to be made in all three places.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0,0,
                        10,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 1
                filaParams.incluiParametros(pCodigo);
    
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0,0,
                        50,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 2
                filaParams.incluiParametros(pDescricao);
    
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0,0,
                        15,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 3
                filaParams.incluiParametros(pQtd);
                
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,0,
                        25,
                        "", "", "",
                        1,
                        10,
                        "S",
                        MensagensClient
                        .getDescricao(
                                CONSULTA_LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                
                //Inclui os parametros acima na fila de parametros de formatacao... - Coluna 4
                filaParams.incluiParametros(pCodAuto);
                
            }
            catch (ExcecaoDadoInvalido edi)
            {
            }
            
            // Any lines added before the failure stay in resposta, because only the formatting
            // queue is replaced here.
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        // Reached after a normal commit or after either recovery handler; every other listed
        // database error leaves the method by the rethrows above.
        return resposta;
    }
}
