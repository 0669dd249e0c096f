package com.fensaro.components.av;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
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

  /**
   * Efetua a pesquisa no Cadastro de Produtos
   * @param parametros <code>Vector</code>
   * @param parametrosInt <code>ParametrosInternacionalizacao</code>
   * @return ResultQuery
   */
  private ResultQuery buscaProdutoEspecialPorDesc (Vector parametros, ParametrosInternacionalizacao parametrosInt)
          throws ExcecaoErroCAD
  {
    // Parameters are read by position: 0 is the description text, 1 the quantity and 2 the start
    // offset. Any missing one keeps its default of "", 0 or 0, and a present one of the wrong type
    // raises ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
    String val="";int qtde=0; int inicio=0;
    if(parametros.size()>=1){
      if(!(parametros.elementAt(0) instanceof String)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      val=(String)parametros.elementAt(0);
    }
    if(parametros.size()>=2){
      if(!(parametros.elementAt(1) instanceof Integer)){
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
        }
        qtde=((Integer)parametros.elementAt(1)).intValue();
     }    
     if(parametros.size()>=3){
      if(!(parametros.elementAt(2) instanceof Integer)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      inicio=((Integer)parametros.elementAt(2)).intValue();
    }
    ResultQuery resposta = new ResultQuery();
    CADBancoProdutos bd = null;
    try
    {
      CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      Collection collection = null;
      // Unlike the normal search, the found collection is only counted and never turned into
      // lines, so the response carries just the column layout.
      if(parametros.size() > 1)
      {
      	System.out.println("Vou buscar...");
        collection = cadProduto.buscaPorDescricaoBrowsers(val,qtde,inicio,parametrosInt);
        System.out.println("Busquei.");
      }
      else
      {
        collection = cadProduto.buscaPorDescricao(val,parametrosInt);
      }
      
      CSIDebug.println(collection.size());
      bd.commitTransaction();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // The four columns and their widths (code 10, description 50, quantity 15, automation code
      // 25) must follow the order in which the normal search adds columns to each line.
      ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      fila.incluiParametros(pCodigo);
      ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      fila.incluiParametros(pDescricao);
      ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      fila.incluiParametros(pQtd);
      ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      fila.incluiParametros(pCodAuto);
      resposta.setFilaParametrosFormatacao(fila);
    }
    catch(ExcecaoCADFatal e) {
      // Rollback errors are swallowed, so the original CAD exception is the one rethrown; if the
      // failure happened before bd was assigned, the null call is also swallowed.
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      // When nothing is found or the data is invalid, the result is an empty response with the
      // column layout and no lines, not an error; any failure while building the layout is ignored
      // and leaves the layout unset.
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(fila);      	
      }
      catch(Exception f) {}
    }
    catch(ExcecaoDadoInvalido e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(fila);      	
      }
      catch(Exception f) {}
    }
    return resposta;
  }
  
  /**
   * Efetua a pesquisa no Cadastro de Produtos
   * @param parametros <code>Vector</code>
   * @param parametrosInt <code>ParametrosInternacionalizacao</code>
   * @return ResultQuery
   */
  private ResultQuery buscaProdutoNormalPorDesc (Vector parametros, ParametrosInternacionalizacao parametrosInt)
          throws ExcecaoErroCAD
  {
    // Parameters are read by position: 0 is the description text, 1 the quantity and 2 the start
    // offset. Any missing one keeps its default of "", 0 or 0, and a present one of the wrong type
    // raises ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
    String val="";int qtde=0; int inicio=0;
    if(parametros.size()>=1){
      if(!(parametros.elementAt(0) instanceof String)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      val=(String)parametros.elementAt(0);
    }
    if(parametros.size()>=2){
      if(!(parametros.elementAt(1) instanceof Integer)){
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
        }
        qtde=((Integer)parametros.elementAt(1)).intValue();
     }    
     if(parametros.size()>=3){
      if(!(parametros.elementAt(2) instanceof Integer)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      inicio=((Integer)parametros.elementAt(2)).intValue();
    }
    ResultQuery resposta = new ResultQuery();
    CADBancoProdutos bd = null;
    try
    {
      CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      Collection collection = null;
      
      // With two or more parameters the paged browser search is used with qtde and inicio; with
      // zero or one, the whole search by description is done and any paging values are ignored.
      if (parametros.size() > 1) {
    	  System.out.println("Vou buscar...");
        collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
        System.out.println("Busquei.");
    } else {
        collection = cadProduto.buscaPorDescricao(val,parametrosInt);
    }
      
      // The transaction is committed before the rows are built, so the loop below runs outside it,
      // and a failure while formatting leaves no transaction to roll back.
      bd.commitTransaction();
      Iterator iterator = collection.iterator ();
      while (iterator.hasNext())
      {
        QueryLine linha = new QueryLine();
        ProdutoEP produto = (ProdutoEP)iterator.next();
        // Aggregated products and baskets are skipped, so a result can hold fewer lines than the
        // collection has elements.
        if(!(produto instanceof ProdutoAgregadoEP) && !(produto instanceof CestaEP))
        {
	        DadoString d = new DadoString();
	        d.setValor(produto.getNscu().getCodigo()+"-"+produto.getNscu().getDigitoVerificador());
	        linha.adicionaColuna(d);
	        DadoString d2 = new DadoString();
	        d2.setValor(produto.getDescricaoCompleta());
	        linha.adicionaColuna(d2);	        
	        DadoString dadoQtd = new DadoString();
	        String valor="";
	        if ( produto.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()) ) {
	          dadoQtd.setValor(valor);
	        } else {
		        valor = String.valueOf(produto.getQtdeUnitariaLiquida());
		        int qtdCasasDecimais=3;
		        // The separator comes from the default internationalization of CSIMoney, not from
		        // parametrosInt, so the decimal mark can differ from the locale used for the
		        // column titles.
		        String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
		        // The text of getQtdeUnitariaLiquida is assumed to contain a '.'; with no point,
		        // indexOf returns -1 and substring(0,-1) throws StringIndexOutOfBoundsException,
		        // which none of the catch blocks here handle.
		        int indicePonto=valor.indexOf(".");
		        String antesDoPonto=valor.substring(0,indicePonto);
		        String depoisDoPonto=valor.substring(indicePonto+1,valor.length());
		        int tamDepoisDoPonto = depoisDoPonto.length();
		        // The fraction is cut or padded to exactly 3 digits, with no rounding: "12.34567"
		        // gives "345", and "2.5" gives a difference of -2, so it is padded to "500".
		        int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
		        String depoisDoPontoFormatado;
		        if ( diferenca >= 0 ) depoisDoPontoFormatado=depoisDoPonto.substring(0,qtdCasasDecimais);
		        else {
		            diferenca = qtdCasasDecimais - tamDepoisDoPonto;
		            depoisDoPontoFormatado = depoisDoPonto;
		            depoisDoPontoFormatado=StringUtil.completaString(depoisDoPontoFormatado,diferenca,'0',4);
		        }
		        String antesDoPontoFormatado = antesDoPonto;
		        // The integer part is passed to completaString with length 4, fill ' ' and mode 3,
		        // so on the "2.5" example it becomes "2" filled toward four characters before the
		        // separator.
		        antesDoPontoFormatado=StringUtil.completaString(antesDoPontoFormatado,4,' ',3);
		        valor = antesDoPontoFormatado+separadorDecimal+depoisDoPontoFormatado;
	        	// The quantity column reads "<integer part><separator><3 decimals> <unit
	        	// description>"; a zero quantity leaves the column empty and omits the unit.
	        	dadoQtd.setValor( valor+" "+produto.getUnidadeQtde().getDescricao());
	        }
	        linha.adicionaColuna(dadoQtd);
	        DadoString d3 = new DadoString();
	        // Only the first automation code is shown; a product with no automation codes would
	        // make nextElement fail here.
	        CodAutomacao cod = (CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement();
	        d3.setValor(cod.getChaveString());
	        linha.adicionaColuna(d3);
	        resposta.adicionaLinha(linha);
        }
      }
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      // The column order here must match the order of the adicionaColuna calls above: code,
      // description, quantity, automation code.
      ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pCodigo);
      ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pDescricao);
      ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pQtd);
      ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pCodAuto);
      resposta.setFilaParametrosFormatacao(filaParams);
    }
    catch(ExcecaoCADFatal e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      // When nothing is found or the data is invalid, the result is an empty response with the
      // column layout and no lines, not an error; any failure while building the layout is ignored
      // and leaves the layout unset.
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(filaParams);      	
      }
      catch(Exception f) {}
    }
    catch(ExcecaoDadoInvalido e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(filaParams);      	
      }
      catch(Exception f) {}
    }
    return resposta;
  }
}
