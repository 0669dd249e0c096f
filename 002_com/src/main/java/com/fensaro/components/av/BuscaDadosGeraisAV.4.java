package com.fensaro.components.av;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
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
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisAV {
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
    private static String CONSULTA_LA_COD_AUTOMACAO = "CONSULTA_LA_COD_AUTOMACAO";
    private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";

    /**
	 * Busca um produto no cadastro pelo seu Cod. Automação
	 *
	 * @param parametros Vector contendo 1 elemento:
	 * <ul>
	 * <li>
	 *  elemento - String com o Cod. Automação do produto a
	 * ser procurado.
	 * </li>
	 * </ul>
	 *
	 * @return lista de produtos pesquisados.
	 * @throws ExcecaoErroCAD com um dos seguintes erros:
	 * <ul>
	 * <li>
	 * Algum elemento do vetor não é String.
	 * </li>
	 * </ul>
	 */
    private ResultQuery buscaProdutoPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {
        CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
        
        // Reads the automation code from the first element of the vector and returns a single-row
        // result with code, description, quantity/unit and automation code columns, or an empty
        // result with headers when nothing is found.
        String val = "";
        
        // With an empty vector val stays "" and that empty code is what gets searched.
        if (parametros.size() >= 1) {
            if (!(parametros.firstElement() instanceof String)) {
                CSIDebug.println(new StringBuffer().append(
                        "ConsultaDadosAV -> buscaProdutoPorCA -> 1o. lemento nao eh String:").append(
                        parametros.firstElement().getClass().getName()).toString());
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
            val = (String) parametros.firstElement();
            CSIDebug.println(new StringBuffer().append(
                    "ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> ").append(val)
                    .toString());
        }
        ResultQuery resposta = new ResultQuery();
        // Pra trabalhar com base de dados
        CADBancoProdutos bd = null;
        try {
            CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
            // Ok, vamos buscar o produto na base.
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // The argument 6 is passed to beginTransaction as given; every CAD failure below rolls
            // back before wrapping in ExcecaoErroCAD.
            bd.beginTransaction(6);
            Produto prod = null;
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...");
            // An invalid automation code only prints its stack trace; prod then stays null and the
            // first access to prod below fails after the commit.
            try {
                CodAutomacao cod = new CodAutomacao(val);
                prod = cadProduto.buscaPorCodAutomacao(cod);
            }
            catch (ExcecaoCodigoInvalido e) {
                e.printStackTrace();
            }
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...OK");
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> criou EstruturaPagina OK");
            // The transaction is committed right after the lookup, before any row is built, so
            // failures while formatting do not reach the rollback handlers.
            bd.commitTransaction();
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> comitou a transacao OK");
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");
            QueryLine linha = new QueryLine();

            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 1");



            // Codigo Produto
            String codProd = new StringBuffer().append(prod.getNscu().getCodigo()).append("-").append(
                    prod.getNscu().getDigitoVerificador()).toString();
            DadoString dadoCodigoProd = new DadoString();
            dadoCodigoProd.setValor(codProd);
                       
            // Descricao Produto
            String descProd = prod.getDescricaoCompleta();
            DadoString dadoDescProd = new DadoString();
            dadoDescProd.setValor(descProd);

            
            // Qtde/Unidade Produto
            DadoString dadoQtd = new DadoString();
            String valor = "";
            // Trata Qtd/Unidade do Produto
            if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
            	dadoQtd.setValor(valor);
            } else {
                valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                
                int qtdCasasDecimais = 3;
                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                
                // The quantity is split at the first '.' of its string form, so the value must
                // render with a decimal point; a form without one makes indexOf return -1 and the
                // substring below throws.
                int indicePonto = valor.indexOf(".");
                String antesDoPonto = valor.substring(0, indicePonto);
                String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                int tamDepoisDoPonto = depoisDoPonto.length();
                String depoisDoPontoFormatado;
                
                // The fractional part is cut or padded to exactly three digits: "2.5" gives "500",
                // "2.75049" gives "750". Extra digits are truncated, not rounded.
                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;  
                if (diferenca >= 0){
                	depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                } else {
                	diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                	depoisDoPontoFormatado = depoisDoPonto;
                	depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                }

                String antesDoPontoFormatado = antesDoPonto;
                // The integer part is passed with width 4 and a blank as filler, so "2" becomes a
                // fixed-width field and the decimal separator lines up across rows; the meaning of
                // the mode argument 3 belongs to StringUtil.
                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                // The separator comes from the default internationalization of CSIMoney, not from
                // parametrosInt, so a request locale does not change it.
                valor = new StringBuffer().append(antesDoPontoFormatado).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
                
                // Pega unidade de medida
                dadoQtd.setValor( new StringBuffer().append(valor).append(" ").
                		                 append(prod.getUnidadeQtde().getDescricao()).toString());
            }

            // Cod. Automacao
            CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
            DadoString dadoCodAutoProd = new DadoString();
            // This column is built as code-digit, while the description search uses getChaveString
            // for the same column.
            dadoCodAutoProd.setValor( 
            		new StringBuffer().append(cod.getCodigo()).append("-").
            		                   append(cod.getDigito()).toString());
            
            // Column order here must match the order of the formatting parameters added to
            // filaParams: code, description, quantity, automation code.
            linha.adicionaColuna(dadoCodigoProd);
            linha.adicionaColuna(dadoDescProd);
            linha.adicionaColuna(dadoQtd);
            linha.adicionaColuna(dadoCodAutoProd);


            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 2");
            
            resposta.adicionaLinha(linha);  

            // Ajeita FilaParametrosFormatacao
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
          
            // Widths 10, 50, 15 and 25 are the column widths for the four columns; headers are
            // localized through MensagensClient with the caller's locale.
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                    0, 0, 10, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pCodigo);
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                    0, 0, 50, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pDescricao);
            
            ParametrosFormatacao pQtd = new ParametrosFormatacao(
                    0, 0, 15, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pQtd);

            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                    0, 0, 25, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pCodAuto);
            
            resposta.setFilaParametrosFormatacao(filaParams);

        }
        catch (ExcecaoCADFatal e) {
            // Rollback failures are ignored so that the original CAD exception is the one
            // rethrown.
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            
            // Ajeita FilaParametrosFormatacao
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // If a header cannot be built, the remaining headers are skipped and the queue is
            // returned with whatever was added.
            try {
                
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);
                
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);
    
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0, 0, 25, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
                
                               
                } catch (ExcecaoDadoInvalido f) {
            }
            
            resposta.setFilaParametrosFormatacao(filaParams);
        }  catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            // Ajeita FilaParametrosFormatacao
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try {
                
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);
                
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);
    
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0, 0, 25, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
               
                               
                } catch (ExcecaoDadoInvalido f) {
            }
            
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        return resposta;
    }
    
    /**
	 * Busca um produto no cadastro pela sua descricao
	 *
	 * @param parametros Vector contendo ate 3 elementos:
	 * <ul>
	 * <li>
	 *  1o. elemento - String contendo a descrição do produto que
	 * será procurado.
	 * </li>
	 * <li>
	 *  2o. elemento - Integer com a quantidade de elementos.
	 * </li>
	 * <li>
	 *  3o. elemento - Integer com o inicio dos resultados.
	 * </li>
	 * </ul>
	 *
	 * @return lista de produtos pesquisados.
	 * @throws ExcecaoErroCAD com um dos seguintes erros:
	 * <ul>
	 * <li>
	 * Algum elemento do vetor não é do tipo esperado.
	 * </li>
	 * </ul>
	 */
    private ResultQuery buscaProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {
        // qtde and inicio stay 0 when the vector has fewer than two or three elements; they are
        // only used by the paged search.
        String val = "";
        int qtde = 0;
        int inicio = 0;
        if (parametros.size() >= 1) {
            // Each present element is type-checked before use; a wrong type fails with
            // ExcecaoParametroInvalido wrapped in ExcecaoErroCAD before any database access.
            if (!(parametros.elementAt(0) instanceof java.lang.String)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }
        // Quantidade de Elementos
        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof java.lang.Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        } 
        // Inicio Resultados
        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof java.lang.Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        } 
        
        ResultQuery resposta = new ResultQuery();
        
        com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao fila = null;
        try {
            // The formatting queue is built before the search, so it is set even when the search
            // finds nothing; if building fails, fila stays null and a null queue is set on the
            // answer.
            fila = createFilaParametrosFormatacao(FORMAT_PRODUTOS, parametrosInt);
        }
        catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {
            CSIDebug.println("BuscaDadosAV -> buscaProdutoPorDesc -> EXCECAO ExcecaoDadoInvalido");
        }
        resposta.setFilaParametrosFormatacao(fila);        
        
        // Pra trabalhar com base de dados
        CADBancoProdutos bd = null;
        try {
            CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();

            // Ok, vamos buscar o produto na base.
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
            Collection collection ;
            
            // Any vector with more than one element selects the paged search, even if only the
            // quantity was given and inicio is the default 0.
            if(parametros.size() > 1 ){
            	System.out.println("Vou buscar...");
            	collection = cadProduto.buscaPorDescricaoBrowsers(val,qtde,inicio,parametrosInt);
            	System.out.println("Busquei.");
            } else { 
            	collection = cadProduto.buscaPorDescricao(val, parametrosInt);
            }

            // The transaction ends before iterating, so the collection is walked outside it.
            bd.commitTransaction();

            // Each product becomes one row of five columns: code-digit, description,
            // quantity/unit, automation key and external code; this order must match the
            // FORMAT_PRODUTOS queue.
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();

                // Monta a QueryLine.
                Produto produto = (Produto) iterator.next();
                DadoString d = new DadoString();
                d.setValor(new StringBuffer().append(produto.getNscu().getCodigo()).append("-").append(
                        produto.getNscu().getDigitoVerificador()).toString());
                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();
                d2.setValor(produto.getDescricaoCompleta());
                linha.adicionaColuna(d2);

                // Qtde/Unidade Produto
                DadoString dadoQtd = new DadoString();
                String valor = "";
                // Trata Qtd/Unidade do Produto
                if (produto.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
                	dadoQtd.setValor(valor);
                } else {
                    valor = String.valueOf(produto.getQtdeUnitariaLiquida());
                    
                    int qtdCasasDecimais = 3;
                    String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                    
                    int indicePonto = valor.indexOf(".");
                    String antesDoPonto = valor.substring(0, indicePonto);
                    String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                    int tamDepoisDoPonto = depoisDoPonto.length();
                    String depoisDoPontoFormatado;
                    
                    int diferenca = tamDepoisDoPonto - qtdCasasDecimais;  
                    if (diferenca >= 0){
                    	depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                    } else {
                    	diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                    	depoisDoPontoFormatado = depoisDoPonto;
                    	depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                    }

                    String antesDoPontoFormatado = antesDoPonto;
                    antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                    valor = new StringBuffer().append(antesDoPontoFormatado).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
                    
                    // Pega unidade de medida
                    dadoQtd.setValor( new StringBuffer().append(valor).append(" ").
                    		                 append(produto.getUnidadeQtde().getDescricao()).toString());
                }
                linha.adicionaColuna(dadoQtd);

                // Cod. Automacao (pega somente o primeiro)
                DadoString d3 = new DadoString();
                // Assumes every product returned has at least one automation code.
                CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
                d3.setValor(cod.getChaveString());
                linha.adicionaColuna(d3);
                
                // Pega Codigo Externo
                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(produto.getCodigoExterno());
                              
                linha.adicionaColuna(dadoCodExterno);                
                resposta.adicionaLinha(linha);
            }

        }
        catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e) {
            // A missing product ends the search quietly, returning the rows built so far.
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
        }
        return resposta;
    }
}
