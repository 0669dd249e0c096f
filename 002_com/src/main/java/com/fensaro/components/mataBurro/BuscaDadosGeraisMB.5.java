/*
 * Turns a product search request into a paged, column-formatted result for display. The method
 * takes a description and paging values from a Vector. It runs a filtered or unfiltered paged
 * lookup through the product register inside a transaction on the product database, and commits
 * before reading the pages. Each product found becomes a five-column row: code with check digit,
 * full description, net unit quantity with its unit, first automation code, and external code. A
 * matching queue of column formats carries titles looked up from the static keys. If the lookup
 * finds no object or reports invalid data, the caller gets formatting and no rows; other database
 * errors are rethrown wrapped.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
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

/**
 * Holds only the message keys and the paged lookup, so each call builds its own result and shares
 * nothing but the static keys.
 */
public class BuscaDadosGeraisMB 
{
	/**
	 * Message keys passed with the caller's locale to MensagensClient.getDescricao to get column
	 * titles; each key pairs with one column in the format queue built by the method.
	 */
	private static String CONSULTA_LA_CODIGO 					= "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC						= "CONSULTA_LA_DESC";
	private static String CONSULTA_UNIDADE_QTD 					= "CONSULTA_UNIDADE_QTD";
	private static String CONSULTA_LA_COD_AUTOMACAO 			= "LA_COD_AUTOMACAO";
	private static String CONSULTA_LA_COD_EXTERNO				= "CONSULTA_LA_COD_EXTERNO";

    // Runs a paged product search inside a transaction and builds the result rows and
    // column formatting; when nothing is found or data is invalid, returns only the formatting.
    private ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD
    {
        // parametros must hold the search text first and a paging Vector last. In that Vector,
        // index 1 is the page number and index 2 the number of elements per page; index 0 is not
        // read here, and wrong element types fail at these casts.
        String desc = (String)parametros.firstElement();
        Vector paramPaginacao = (Vector)parametros.lastElement();
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
        CSIDebug.println((new StringBuffer("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> numPagina buscada:")).append(numPagina).toString());
        CSIDebug.println((new StringBuffer("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> elemento buscado:")).append(desc).toString());
        // Declared outside the try so the catch blocks can roll back, and so whichever result
        // object was last assigned is the one returned.
        CADBancoProdutos bd = null;
        ResultQueryComPaginacao respostaBusca = null;
        try
        {
            CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            respostaBusca = new ResultQueryComPaginacao();
            // The transaction covers only the lookup: commit follows right after it, before any
            // row or format is built.
            bd.beginTransaction(6);
            EstruturaPagina estruturaPagina = null;
            // A null, empty or whitespace-only description selects the unfiltered paged lookup;
            // otherwise the text goes in as a filter along with the internationalization
            // parameters.
            if(desc != null && !desc.trim().equals(""))
            {
                estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
            } else
            {
                estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
            }
            CSIDebug.println("====>>>ConsultaDados -> terminou busca OK");
            bd.commitTransaction();
            CSIDebug.println("====>>>ConsultaDados -> terminou busca e comitou");
            // Page metadata is copied before the rows are built; the requested page number is read
            // from the SEGUNDA_PAGINA slot of the page structure.
            respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
            // Visits each page slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA and files its rows
            // under the slot index i, so the caller gets rows grouped by slot; a null slot adds
            // nothing.
            for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
            {
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 1");
                Collection collection = estruturaPagina.getPagina(i);
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 2");
                if(collection != null)
                {
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 3");
                    Iterator iterator = collection.iterator();
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 4");
                    while(iterator.hasNext())
                    {
                        QueryLine linha = new QueryLine();
                        Produto prod = (Produto)iterator.next();
                        // The body runs exactly once per product, since primeira starts true and
                        // becomes false after one pass.
                        for(boolean primeira = true; primeira; primeira = false)
                        {
                            // Product code is shown as code, hyphen, check digit; for example,
                            // code 1234 with digit 5 gives 1234-5.
                            String codProd = (new StringBuffer(String.valueOf(((Codigo)prod.getNscu()).getCodigo()))).append("-").append(((Codigo)prod.getNscu()).getDigitoVerificador()).toString();
                            DadoString dadoCodigoProd = new DadoString();
                            dadoCodigoProd.setValor(codProd);
                            String descProd = prod.getDescricaoCompleta();
                            DadoString dadoDescProd = new DadoString();
                            dadoDescProd.setValor(descProd);
                            DadoString dadoQtd = new DadoString();
                            String valor = "";
                            // A zero net quantity leaves the quantity column as an empty string,
                            // with no unit text appended.
                            if(prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
                            {
                                dadoQtd.setValor(valor);
                            } else
                            {
                                // The text form is split at the first dot and the fraction is
                                // forced to three digits. Longer fractions are cut, not rounded,
                                // so 1.23456 keeps 234. Shorter ones go to completaString with the
                                // count of missing digits and '0', so for 2.5 the count is 2.
                                valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                                int qtdCasasDecimais = 3;
                                // The decimal separator comes from the default CSIMoney
                                // internationalization, not from parametrosInt, so it does not
                                // follow the caller's locale.
                                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                int indicePonto = valor.indexOf(".");
                                String antesDoPonto = valor.substring(0, indicePonto);
                                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                                int tamDepoisDoPonto = depoisDoPonto.length();
                                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                                String depoisDoPontoFormatado;
                                if(diferenca >= 0)
                                {
                                    depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                                } else
                                {
                                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                                    depoisDoPontoFormatado = depoisDoPonto;
                                    depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                                }
                                String antesDoPontoFormatado = antesDoPonto;
                                // The integer part goes through completaString with width 4 and a
                                // space fill, then is joined to the separator and the three-digit
                                // fraction.
                                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                                valor = (new StringBuffer(String.valueOf(antesDoPontoFormatado))).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
                                // The column text is the formatted number, a space, and the
                                // description of the product's quantity unit.
                                dadoQtd.setValor((new StringBuffer(String.valueOf(valor))).append(" ").append(((ConstanteBD)prod.getUnidadeQtde()).getDescricao()).toString());
                            }
                            // Only the first automation code of the product is shown, written as
                            // code, hyphen, digit.
                            CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
                            DadoString dadoCodAutoProd = new DadoString();
                            dadoCodAutoProd.setValor((new StringBuffer(String.valueOf(cod.getCodigo()))).append("-").append(cod.getDigito()).toString());
                            DadoString dadoCodExterno = new DadoString();
                            dadoCodExterno.setValor(prod.getCodigoExterno());
                            // The column order here must match the order of the format entries
                            // added to filaParams below: code, description, quantity, automation
                            // code, external code.
                            linha.adicionaColuna(dadoCodigoProd);
                            linha.adicionaColuna(dadoDescProd);
                            linha.adicionaColuna(dadoQtd);
                            linha.adicionaColuna(dadoCodAutoProd);
                            linha.adicionaColuna(dadoCodExterno);
                            respostaBusca.adicionaLinha(i, linha);
                        }
                    }
                }
            }
            CSIDebug.println("====>>>ConsultaDados -> adicionou no resultQuery");
            // The five ParametrosFormatacao differ only in their third argument (10, 50, 15, 25,
            // 25) and in their localized title; all other arguments are the same.
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodigo);
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pDescricao);
            ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pQtd);
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodAuto);
            ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO, parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodExterno);
            respostaBusca.setFilaParametrosFormatacao(filaParams);
            CSIDebug.println("====>>>ConsultaDados -> formatou os dados resultQuery");
        }
        catch(ExcecaoCADFatal e)
        {
            // In this and the next three catch blocks, the rollback is attempted and any failure
            // of it is ignored, so the original exception is what reaches the caller, wrapped in
            // ExcecaoErroCAD.
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e1) { }
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoObjetoInexistente inexistente)
        {
            // A missing object is not an error for the caller. After rollback, any rows already
            // added are dropped by replacing respostaBusca with a fresh result that carries only
            // the column formats.
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e) { }
            // Paging values are left at whatever a new ResultQueryComPaginacao holds, since no
            // page structure is read on this path.
            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);
                ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodExterno);
            }
            catch(ExcecaoDadoInvalido invalido) { }
            // If building a format fails, the queue is still attached with whatever entries were
            // added before the failure.
            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        catch(ExcecaoDadoInvalido invalido)
        {
            // Whichever step of the main try raised it, including steps after commit, the rollback
            // is still attempted. Rows are then discarded and the result carries the four formats
            // built in this block.
            try
            {
                bd.rollbackTransaction();
            }
            catch(Exception e) { }
            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try
            {
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);
            }
            catch(ExcecaoDadoInvalido invalido1) { }
            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        CSIDebug.println("====>>>ConsultaDados -> vai retornar");
        // Returns the filled result on success, or the formatting-only result from the no-object
        // and invalid-data paths; the other failures leave by exception.
        return respostaBusca;
    }

}
