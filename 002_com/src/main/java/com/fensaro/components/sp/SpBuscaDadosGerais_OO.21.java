/*
 * Builds the tabular answers for two lookup screens: a page-by-page product search by description
 * and a fiscal-region search by description. Each public method opens a transaction on the product
 * database, fetches domain objects through the catalog services from getConcentradorCadastros(),
 * and commits right after the fetch. It then turns each object into a QueryLine of DadoString
 * columns and attaches a FilaParametrosFormatacao. That queue gives each column a width and a
 * localized header. A "not found" or "invalid data" outcome yields an empty result that still
 * carries the headers, while database-layer failures are rolled back and rethrown as
 * ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.LocalFiscal;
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
 * The only state is the static message keys; each call gets its own database handle and result
 * object.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

    /*
    *Constantes contendo o codigo das mensagens exibidas na interface ao usuario
    */
    private static String CONSULTA_LA_CODIGO    = "CONSULTA_LA_CODIGO";
    /**
     * Each key is resolved through MensagensClient.getDescricao with the caller's locale to
     * produce a column header, so the header text depends on param.getLocale().
     */
    private static String CONSULTA_LA_DESC      = "CONSULTA_LA_DESC";
    private static String LA_COD_AUTOMACAO      = "LA_COD_AUTOMACAO";
    private static String CONSULTA_UNIDADE_QTD  = "CONSULTA_UNIDADE_QTD";
    private static String LOCAL_FISCAL          = "LOCAL_FISCAL";

    /*
    *Sub-rotina utilizada para realizar a busca paginada de produtos normais por descricao
    * ATENCAO : Formata resposta
    */

    public ResultQuery buscaProdutosNormaisPorDescPaginada(Vector dadosBusca,ParametrosInternacionalizacao param) throws ExcecaoErroCAD
    {
        // The request vector is positional: the first element is the search text and the last
        // element is a nested Vector. The nested vector holds the requested page number at index 1
        // and the page size at index 2. A different layout makes these casts throw
        // ClassCastException or an index error.
        String descParam = (String)dadosBusca.firstElement();
        Vector  InfoPag                             = (Vector)dadosBusca.lastElement();
        int numPag                                 = ((Integer)InfoPag.elementAt(1)).intValue();
        int numElementos                        = ((Integer)InfoPag.elementAt(2)).intValue();
        CADBancoProdutos bd                         = null;
        ResultQueryComPaginacao ret    = null; 
        try{
            CadastroProdutoEP cadProd    = getConcentradorCadastros().getCadastroProduto();
            bd                             = getConcentradorCadastros().getCadastroBancoProdutos();
            ret                            = new ResultQueryComPaginacao();
            // The transaction is on the product database handle, while the search itself runs
            // through cadProd. Both come from the same concentrator, so the search runs inside
            // this transaction.
            bd.beginTransaction(6);
            EstruturaPagina ep = null;
            // A null or blank description selects the unfiltered paged listing. Otherwise the text
            // and the locale parameters go to the filtered search; both calls pass the page size
            // and page number in different argument positions.
            if ((descParam == null) || descParam.trim().equals(""))
                ep                         = cadProd.buscaPaginada(2,numElementos,numPag,3);            
            else
                ep                         = cadProd.buscaPaginadaFiltro(numElementos, descParam, numPag, param, 3);
            // The commit comes before the rows are built, so the loop below works on objects
            // already loaded into the EstruturaPagina.
            bd.commitTransaction();
            // The structure carries up to three adjacent pages. The page number reported back is
            // the one held in SEGUNDA_PAGINA, which the code treats as the page actually
            // requested.
            ret.setNumeroDePaginas(ep.getNumTotalPaginas());
            ret.setNumPaginaBuscada(ep.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            ret.setPosConsultaPagina(ep.getPosElementoPagina());

            // Rows are tagged with the page constant i, so the caller receives the surrounding
            // pages as well as the requested one; a null page is skipped.
            for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
                Collection colPagina         = ep.getPagina(i);
                if (colPagina != null){
                    Iterator itPagina = colPagina.iterator();
                    while (itPagina.hasNext()){ 
                        QueryLine linha             = new QueryLine();
                        boolean primeira              = true;
                        ProdutoEP prod                = (ProdutoEP)itPagina.next();
                        // Only products whose tipo() is 0 become rows; any other type is silently
                        // left out, so a page can return fewer lines than the page size.
                        if ( prod.tipo() == 0 ){
                            // primeira is cleared at the end of the body, so this loop always runs
                            // exactly once per product.
                            while (primeira){    
                                // Preenche linha da resposta
                                String codProd                 = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();
                                DadoString dadoCodigoProd     = new DadoString();
                                dadoCodigoProd.setValor(codProd);
                                String descProd                = prod.getDescricaoCompleta();
                                DadoString dadoDescProd     = new DadoString();
                                dadoDescProd.setValor(descProd);
                                DadoString dadoQtd             = new DadoString();
                                String valor                 = "";
                                // A zero net unit quantity leaves the quantity column as an empty
                                // string, without the unit description that nonzero quantities
                                // get.
                                if (prod.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() )){
                                    dadoQtd.setValor(valor);
                                }else{
                                    // The quantity is reformatted from its String.valueOf text by
                                    // splitting at the '.' and rebuilding with the default
                                    // internationalization decimal separator.
                                    valor                    = String.valueOf(prod.getQtdeUnitariaLiquida());
                                    int qtdCasasDecimais    = 3;
                                    String separadorDecimal    = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                    int indicePonto            = valor.indexOf(".");
                                    String antesDoPonto        = valor.substring(0, indicePonto);
                                    String antesDoPontoFormatado = antesDoPonto;
                                    String depoisDoPonto    = valor.substring((indicePonto+1), valor.length());
                                    int tamDepoisDoPonto     = depoisDoPonto.length() ;
                                    // A non-negative difference means three or more decimal
                                    // digits, which are cut to three. For example, "1.23456" has
                                    // tail "23456", difference 2, and keeps "234".
                                    int diferenca             = tamDepoisDoPonto - qtdCasasDecimais;
                                    String depoisDoPontoFormatado;
                                    if (diferenca >= 0){
                                        // Trunca os dados complementares ( Considerar 3 casas decimais ). 
                                        // Qualquer valor positivo ou 0 deve ser truncado.  
                                        depoisDoPontoFormatado = depoisDoPonto.substring(0, 3);
                                    }else{
                                        // Deve ser completados os dados complementares ( Considerar 3 casas decimais ). 
                                        diferenca             = qtdCasasDecimais - tamDepoisDoPonto;
                                        depoisDoPontoFormatado = depoisDoPonto;
                                        // A shorter tail is padded with '0' by the missing count.
                                        // For example, "12.5" has tail "5", difference -1 becomes
                                        // 2, and two zeros are added to reach three digits.
                                        depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                                    }
                                    // Completa por 4 a parte inteira antes do separador decimal. 
                                    antesDoPontoFormatado       = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3); 
                                    // With a comma separator, "1.23456" becomes the space-padded
                                    // integer part, then ",", then "234", followed by a space and
                                    // the unit description.
                                    valor                       = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
                                    dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
                                }
                                // Only the first automation code from the product's enumeration is
                                // shown, formatted as code, "-" and check digit.
                                CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
                                DadoString dadoCodAutoProd     = new DadoString();
                                dadoCodAutoProd.setValor(cod.getCodigo() + "-"+ cod.getDigito());
                                // Apenas o primeiro codigo de automacao e exibido
                                linha.adicionaColuna(dadoCodigoProd);
                                linha.adicionaColuna(dadoDescProd);
                                linha.adicionaColuna(dadoQtd);
                                linha.adicionaColuna(dadoCodAutoProd);
                                // Columns are added in the order code, description, quantity,
                                // automation code. This order must match the four formatting
                                // entries queued below.
                                ret.adicionaLinha(i, linha);
                                // Loop controlado 
                                primeira = false;
                            } // fim do while de controle 
                        }// fim if do tipo normal
                    } //Fim while que percorre os componentes da pagina
                } // FIM verificacao se pagina valida
            } // FIM for percorrendo paginas
            // The header queue defines widths 10, 50, 15 and 25 for the four columns, in the same
            // order as the row columns. Reordering one without the other misaligns the headers.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            ParametrosFormatacao pCodigo        = new ParametrosFormatacao(0, 0 , 10 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, param.getLocale()), false);
            filaParams.incluiParametros(pCodigo); 
            ParametrosFormatacao pDescricao        = new ParametrosFormatacao(0, 0 , 50 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, param.getLocale()), false);
            filaParams.incluiParametros(pDescricao);             
            ParametrosFormatacao pQtd            = new ParametrosFormatacao(0, 0 , 15 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, param.getLocale()), false);
            filaParams.incluiParametros(pQtd); 
            ParametrosFormatacao pCodAuto        = new ParametrosFormatacao(0, 0 , 25 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, param.getLocale()), false);
            filaParams.incluiParametros(pCodAuto); 
            ret.setFilaParametrosFormatacao(filaParams);
        }catch (ExcecaoCADFatal e){
            // Each database-layer exception gets the same handling: try a rollback, ignore any
            // failure of the rollback itself so the original cause is what the caller sees, and
            // wrap it in ExcecaoErroCAD.
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADTransacaoEmAndamento e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADOpcaoInvalida e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoObjetoInexistente e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Objeto pesquisado nao se encontra registrado.
            ret         = new ResultQueryComPaginacao();
            // When the search finds nothing, the call does not fail. It returns a fresh paginated
            // result with no lines, no page counts and only the header queue.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try{
                ParametrosFormatacao pCodigo        = new ParametrosFormatacao(0, 0 , 10 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, param.getLocale()), false);
                filaParams.incluiParametros(pCodigo); 
                ParametrosFormatacao pDescricao        = new ParametrosFormatacao(0, 0 , 50 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, param.getLocale()), false);
                filaParams.incluiParametros(pDescricao);             
                ParametrosFormatacao pQtd            = new ParametrosFormatacao(0, 0 , 15 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, param.getLocale()), false);
                filaParams.incluiParametros(pQtd); 
                ParametrosFormatacao pCodAuto        = new ParametrosFormatacao(0, 0 , 25 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, param.getLocale()), false);
                filaParams.incluiParametros(pCodAuto); 
            }catch (ExcecaoDadoInvalido f2){}
            ret.setFilaParametrosFormatacao(filaParams);
        }catch (ExcecaoDadoInvalido e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Dado invalido: devolve resposta vazia apenas com cabecalho.
            ret         = new ResultQueryComPaginacao();
            // Invalid input data is handled like "not found": it rolls back, discards any partial
            // rows and returns the header-only empty result.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try{
                ParametrosFormatacao pCodigo        = new ParametrosFormatacao(0, 0 , 10 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, param.getLocale()), false);
                filaParams.incluiParametros(pCodigo); 
                ParametrosFormatacao pDescricao        = new ParametrosFormatacao(0, 0 , 50 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, param.getLocale()), false);
                filaParams.incluiParametros(pDescricao);             
                ParametrosFormatacao pQtd            = new ParametrosFormatacao(0, 0 , 15 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, param.getLocale()), false);
                filaParams.incluiParametros(pQtd); 
                ParametrosFormatacao pCodAuto        = new ParametrosFormatacao(0, 0 , 25 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, param.getLocale()), false);
                filaParams.incluiParametros(pCodAuto); 
            }catch (ExcecaoDadoInvalido f2){}
            ret.setFilaParametrosFormatacao(filaParams);
        }
        // The result is either the filled pages or a header-only empty result; every other listed
        // failure leaves by exception.
        return ret;
    }

    /* 
     * Rotina que faz todo o trabalho para a consulta de região fiscal
     * por descricao
    */ 
    public ResultQuery buscaRegiaoFiscalPorDesc(Vector dados, ParametrosInternacionalizacao param) throws ExcecaoErroCAD
    {
        // The description is optional. An empty vector searches with "", while a present first
        // element that is not a String is rejected as ExcecaoErroCAD wrapping
        // ExcecaoParametroInvalido.
        String descParam = "";
        if (dados.size() >= 1){
            if (!(dados.elementAt(0) instanceof String))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            descParam    = (String)dados.elementAt(0);
        }
        // A plain ResultQuery is used here, so rows are not paged and are added without a page
        // index.
        ResultQuery resposta    = new ResultQuery();
        CSIDebug.println("Comecar banco de dados");
        CADBancoProdutos bd     = null;
        try {
            CadastroLocaisFiscais cadLocais     = getConcentradorCadastros().getCadastroLocaisFiscais();
            bd                 = getConcentradorCadastros().getCadastroBancoProdutos();
            // The transaction is opened on the product database handle even though the query goes
            // through the fiscal-locations catalog.
            bd.beginTransaction(6);
            CSIDebug.println("Passou por criacao de bds de Locais fiscais");
            Collection colLocais  = null;
            // The search is restricted to entries of kind LocalFiscal.REGIAO_FISCAL, matched
            // against the description using the locale parameters.
            colLocais             = cadLocais.buscaPorDescricao(descParam, LocalFiscal.REGIAO_FISCAL, param);
            CSIDebug.println("Executou query:" + colLocais.size());
            // The commit happens before the rows are built from the loaded collection, as in the
            // product search.
            bd.commitTransaction();
            Iterator itLocais = colLocais.iterator();
            // Each fiscal location becomes a two-column row: the location value, then its
            // description.
            while(itLocais.hasNext()){
                QueryLine linha         = new QueryLine();
                LocalFiscal local     = (LocalFiscal)itLocais.next();
                DadoString ds1         = new DadoString();
                ds1.setValor(local.getLocal());
                linha.adicionaColuna(ds1);
                CSIDebug.println("Adicionou regia");
                DadoString ds2 = new DadoString();
                ds2.setValor(local.getDescricao());
                linha.adicionaColuna(ds2);
                CSIDebug.println("Adicionou descricao");
                resposta.adicionaLinha(linha);
            }

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // The two header entries (widths 20 and 80) match the two row columns in order. They
            // are labelled with the LOCAL_FISCAL and CONSULTA_LA_DESC messages.
            ParametrosFormatacao p1     = new ParametrosFormatacao(0,1,20,"",",",".",5,6,
                                                                    "S",MensagensClient.getDescricao(LOCAL_FISCAL
                                                                    , param.getLocale()),false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2     = new ParametrosFormatacao(0,1,80,"",",",".",5,6,
                                                                    "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,
                                                                    param.getLocale()),false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
            
            CSIDebug.println("Terminou consulta no SpCosnultaDados");
        }catch (ExcecaoCADFatal e){
            // The database-layer failures are rolled back, with rollback errors ignored, and
            // rethrown wrapped in ExcecaoErroCAD, so the caller sees one exception type.
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADTransacaoEmAndamento e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADOpcaoInvalida e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADNaoHaTransacaoEmAndamento e1){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e1);
        }catch (ExcecaoObjetoInexistente e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Quando nao ha objeto na base de dados entao
            // deve colocar apenas cabecario...
            resposta            = new ResultQuery();
            // With no region found, the answer is an empty ResultQuery with only the header. Any
            // exception while building the header is swallowed, and then resposta has no
            // formatting queue at all.
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1     = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(LOCAL_FISCAL, param.getLocale()),false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,param.getLocale()),false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception f){}
        }catch (ExcecaoDadoInvalido e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Dado invalido: deve colocar apenas cabecario...
            resposta            = new ResultQuery();
            // Invalid data gets the same header-only empty answer and the same swallowing of
            // header-building errors.
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1     = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(LOCAL_FISCAL, param.getLocale()),false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,param.getLocale()),false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception f){}
        }
        // The returned value holds the matching rows, or no rows when the search found nothing or
        // the data was invalid.
        return resposta;
    }
}
