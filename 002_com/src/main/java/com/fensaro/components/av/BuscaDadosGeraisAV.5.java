/*
 * Runs a paged product search, filtered by a description or unfiltered when the description is
 * blank, inside a data-layer transaction. It turns every product on the returned pages into a
 * five-column query line and attaches one formatting entry per column, with headers looked up for
 * the caller's locale. If the search finds no object or gets invalid data, it rolls back and
 * returns an empty paged result that carries only the column headers. The other data-layer errors
 * roll back and are rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.av;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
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

public class BuscaDadosGeraisAV{

    //constantes internacionalizacao
    private static String CONSULTA_LA_CODIGO="CONSULTA_LA_CODIGO";
    /**
     * These keys, like the one above, go to MensagensClient.getDescricao together with the
     * caller's locale to get the column header texts.
     */
    private static String CONSULTA_LA_DESC="CONSULTA_LA_DESC";
    private static String CONSULTA_UNIDADE_QTD="CONSULTA_UNIDADE_QTD";
    private static String CONSULTA_LA_COD_AUTOMACAO="CONSULTA_LA_COD_AUTOMACAO";
    private static String CONSULTA_LA_COD_EXTERNO="CONSULTA_LA_COD_EXTERNO";

    /**
     * parametros must hold the description String as its first element and a Vector as its last;
     * in that Vector, elements 1 and 2 must be Integers giving the page number and the page size.
     * Element 0 is not read. An empty or differently typed parametros fails here before any
     * transaction starts.
     */
    private ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        String desc = (String) parametros.firstElement();

        Vector paramPaginacao = (Vector) parametros.lastElement();
        int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

        CSIDebug.println("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> numPagina buscada:"+numPagina);
        CSIDebug.println("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> elemento buscado:"+desc);

        // bd and respostaBusca are declared outside the try so the catch blocks can roll back and
        // rebuild the result. If an exception comes before bd is assigned, the rollback call fails
        // on null, and the empty catch around it absorbs that.
        CADBancoProdutos bd= null;
        ResultQueryComPaginacao respostaBusca = null;

        try{
            CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            respostaBusca = new ResultQueryComPaginacao();
            // The transaction opened here is committed right after the search, and each catch
            // block below rolls it back.
            bd.beginTransaction(6);

            EstruturaPagina estruturaPagina = null;

            // A null, empty or whitespace-only description runs the unfiltered paged search; any
            // other text is passed as the filter. Both calls ask for numElementos items on page
            // numPagina.
            if ((desc != null)&&(!desc.trim().equals(""))){
                estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
            } else {
                estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
            }
            CSIDebug.println("====>>>ConsultaDados -> terminou busca OK");
            // The commit comes before the rows are built, so all the formatting below runs outside
            // the transaction.
            bd.commitTransaction();
            CSIDebug.println("====>>>ConsultaDados -> terminou busca e comitou");

                respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
                // The page number reported as the one searched comes from the SEGUNDA_PAGINA slot
                // of the page structure, not from numPagina.
                respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
                respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
            // Walks the page slots from PRIMEIRA_PAGINA to TERCEIRA_PAGINA inclusive. A slot with
            // a null collection is skipped, and each row is stored under the slot index i it came
            // from.
            for (int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA ; i++){
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 1");
                Collection collection = estruturaPagina.getPagina(i);
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 2");
                if (collection!=null) {
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 3");
                    Iterator iterator=collection.iterator();
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 4");
                    while (iterator.hasNext()) {
                        QueryLine linha = new QueryLine();
                        Produto prod  = (Produto) iterator.next();
                        boolean primeira = true;
                        // This loop body runs exactly once per product, because primeira is set to
                        // false at its end.
                        while (primeira) {
                            // The product code column is the code and its check digit joined by a
                            // hyphen; for example, code 123 with digit 4 gives "123-4".
                            String codProd = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();
                            DadoString dadoCodigoProd = new DadoString();
                            dadoCodigoProd.setValor(codProd);

                            String descProd = prod.getDescricaoCompleta();
                            DadoString dadoDescProd = new DadoString();
                            dadoDescProd.setValor(descProd);


                            DadoString dadoQtd = new DadoString();
                            String valor = "";
                            // A quantity equal to zero leaves the column as an empty string,
                            // without the unit.
                            if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
                                dadoQtd.setValor(valor);
                            } else {
                                // The splitting below needs the text form of the quantity to
                                // contain a '.'. The decimal separator shown comes from CSIMoney's
                                // default internationalization, not from parametrosInt.
                                valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                                int qtdCasasDecimais = 3;
                                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                int indicePonto = valor.indexOf(".");
                                String antesDoPonto = valor.substring(0,indicePonto);
                                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                                int tamDepoisDoPonto = depoisDoPonto.length();
                                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                                String depoisDoPontoFormatado;
                                // The fractional part is cut, not rounded, to three digits:
                                // "1.23456" keeps "234". A shorter part such as "5" gets diferenca
                                // 2 and is padded with '0' through completaString.
                                if (diferenca >= 0) {
                                    depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                                } else {
                                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                                    depoisDoPontoFormatado = depoisDoPonto;
                                    depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                                }

                                String antesDoPontoFormatado = antesDoPonto;
                                // The integer part is passed through completaString with ' '
                                // before it is joined to the separator and the fractional digits.
                                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                                valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
                                // The unit description follows the number after one space. For
                                // example, "2.5" with separator "," gives a fractional part of
                                // "500" once padded, then the padded integer part, ",500" and the
                                // unit.
                                dadoQtd.setValor(valor+" "+prod.getUnidadeQtde().getDescricao());
                            }
                            // Only the first automation code in the product's collection is shown,
                            // as code and digit joined by a hyphen.
                            CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
                            DadoString dadoCodAutoProd = new DadoString();
                            dadoCodAutoProd.setValor(cod.getCodigo()+"-"+cod.getDigito());

                            DadoString dadoCodExterno = new DadoString();
                            dadoCodExterno.setValor(prod.getCodigoExterno());

                            // The column order here (code, description, quantity, automation code,
                            // external code) must match the order of the formatting entries queued
                            // below.
                            linha.adicionaColuna(dadoCodigoProd);
                            linha.adicionaColuna(dadoDescProd);
                            linha.adicionaColuna(dadoQtd);
                            linha.adicionaColuna(dadoCodAutoProd);
                            linha.adicionaColuna(dadoCodExterno);
                            respostaBusca.adicionaLinha(i, linha);
                            primeira = false;
                        }
                    }
                }
            }
            CSIDebug.println("====>>>ConsultaDados -> adicionou no resultQuery");

            // One formatting entry is queued per column, in the same order as the row columns.
            // Only the third argument and the header key differ between entries; each header is
            // the localized text for the matching key.
            FilaParametrosFormatacao filaParams =  new FilaParametrosFormatacao();
            //Codigo
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodigo);

            //Descricao
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pDescricao);

            //Quantidade/Unidade
            ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pQtd);

            //Codigo de automação
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodAuto);

            //Codigo Externo
            ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodExterno);

            respostaBusca.setFilaParametrosFormatacao(filaParams);
            CSIDebug.println("====>>>ConsultaDados -> formatou os dados resultQuery");
        }
        catch (ExcecaoCADFatal e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e){

            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}

            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams =  new FilaParametrosFormatacao();
            try {
                //Codigo
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);

                //Descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);

                //Quantidade/Unidade
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);

                //Codigo de automação
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);

                //Codigo Externo
                ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodExterno);
            }catch (ExcecaoDadoInvalido ex){}


            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        catch (ExcecaoDadoInvalido e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}

            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams =  new FilaParametrosFormatacao();
            try {
                //Codigo
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);

                //Descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);

                //Quantidade/Unidade
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);

                //Codigo de automação
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);
            }catch (ExcecaoDadoInvalido ex){}


            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        CSIDebug.println("====>>>ConsultaDados -> vai retornar");
        // The result is either the filled result from the try block or an empty one built by the
        // ExcecaoObjetoInexistente or ExcecaoDadoInvalido branch.
        return respostaBusca;
    }

}
