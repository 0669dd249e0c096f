/*
 * Searches the product registry by description and turns the matches into a tabular ResultQuery,
 * one method keeping only aggregated products and the other only baskets. Each method reads up to
 * three positional parameters, runs the lookup inside a transaction on the product database,
 * commits, and then builds one four-column row per kept product: code with check digit, full
 * description, formatted quantity with unit, and first automation code. A FilaParametrosFormatacao
 * with one header entry per column, titled from locale messages, is attached to the result.
 * Database errors roll back and are rethrown wrapped in ExcecaoErroCAD, while missing-object and
 * invalid-data errors roll back and yield an empty result that still carries the headers.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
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
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Declares no instance fields; the only state is the static message keys, and each call builds its
 * own result from its arguments.
 */
public class BuscaDadosGeraisMB{
    /**
     * Message keys, not display text: each is passed to MensagensClient.getDescricao with the
     * request locale to get the title of one result column.
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    /**
     * Has the same value as CONSULTA_LA_DESC, so both names resolve the same message key.
     */
    private static String CONSULTA_LA_DESC_COMPLETA = "CONSULTA_LA_DESC";
    private static String CONSULTA_UNIDADE_QTD  = "CONSULTA_UNIDADE_QTD"; 
    private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
    
    /**
     * Keeps only ProdutoAgregadoEP matches. Parameters are positional: 0 is the description text
     * (String), 1 the page size and 2 the start offset (both Integer); missing positions keep the
     * defaults "", 0 and 0, and positions past the third are ignored.
     */
    private ResultQuery buscaProdutoAgregadoPorDesc( Vector parametros ,ParametrosInternacionalizacao parametrosInt )throws ExcecaoErroCAD{
		String val = "";
		int qtde = 0;
		int inicio = 0;		
			// Each present position is type-checked before the cast, so a wrong type fails fast
			// with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD, before any transaction is
			// opened.
			if(parametros.size() >= 1){
				if (!(parametros.elementAt(0) instanceof String)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				val = (String)parametros.elementAt(0);
			}
			if(parametros.size() >= 2){
				if (!(parametros.elementAt(1) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				qtde = ((Integer)parametros.elementAt(1)).intValue();
			}
			if(parametros.size() >= 3){
				if (!(parametros.elementAt(2) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				inicio = ((Integer)parametros.elementAt(2)).intValue();
			}
			// Declared outside the try so the recovery catches can replace it and the final return
			// can still reach it.
			ResultQuery resposta = new ResultQuery();
			// Starts as null so the catch blocks can refer to it; the rollback calls are wrapped
			// so a failure there is swallowed.
			CADBancoProdutos bd = null;
			try {
				CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
				bd = getConcentradorCadastros().getCadastroBancoProdutos();
				// The search runs between beginTransaction and commitTransaction; any listed
				// checked exception raised before the commit goes to a catch that rolls back.
				bd.beginTransaction(6);
				// 0: descricao, 1: quantidade, 2: inicio (busca paginada quando ha mais de um parametro)
				Collection collection;
				// Two or more parameters select the paginated search, even when the offset is
				// absent: ["leite", 20] calls buscaPorDescricaoBrowsers("leite", 20, 0, ...),
				// while ["leite"] or an empty vector uses buscaPorDescricao.
				if ( parametros.size() > 1 ){
					System.out.println("Vou buscar...");
					collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
					System.out.println("Busquei.");
				}
				else{
					collection = cadProduto.buscaPorDescricao(val,parametrosInt);
				}
				// Committed before the loop, so building the rows runs after the transaction has
				// been closed.
				bd.commitTransaction();
				for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
					QueryLine linha = new QueryLine();
					ProdutoEP produto = (ProdutoEP) iterator.next();
					// Seleciona apenas produtos agregados
					if(produto instanceof ProdutoAgregadoEP ){
						DadoString d = new DadoString();
						// The code column joins code and check digit with a dash, e.g. code 1234
						// and digit 5 give "1234-5".
						d.setValor( new StringBuffer(String.valueOf(((Codigo)produto.getNscu()).getCodigo() )).append( "-" ).append( ((Codigo)produto.getNscu()).getDigitoVerificador() ).toString() );
						linha.adicionaColuna(d);
						DadoString d2 = new DadoString();
						d2.setValor(produto.getDescricaoCompleta());
						linha.adicionaColuna(d2);
						DadoString dadoQtd = new DadoString();
						String valor = "";
						// Only a quantity that is not greater than zero gets the formatted text; a
						// positive quantity leaves the column as the empty string.
						if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero())){
							dadoQtd.setValor(valor);
						}
						else{
							// formata a quantidade com 3 casas decimais seguida da unidade
							valor = String.valueOf(produto.getQtdeUnitariaLiquida());
							int qtdCasasDecimais = 3;
							String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
							// The quantity text must contain a '.', since indexOf returns -1
							// otherwise and substring(0, -1) throws.
							int indicePonto = valor.indexOf(".");
							String antesDoPonto = valor.substring(0,indicePonto);
							String depoisDoPonto = valor.substring(indicePonto+1,valor.length());
							int tamDepoisDoPonto = depoisDoPonto.length();
							int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
							String depoisDoPontoFormatado = null;
							// Three or more fraction digits are cut to the first three, e.g.
							// "1.23456" gives "1" and "234"; fewer digits go to
							// StringUtil.completaString with the count of missing digits and '0'
							// as filler, e.g. "2.5" passes 2.
							if (diferenca >= 0){
								depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
							}
							else{
								diferenca = qtdCasasDecimais - tamDepoisDoPonto;
								depoisDoPontoFormatado = depoisDoPonto;
								depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado,diferenca,'0',4);
							}
							String antesDoPontoFormatado = antesDoPonto;
							// The integer part goes through StringUtil.completaString with 4 and a
							// space as filler before it is joined.
							antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado,4,' ',3);
							// The separator comes from CSIMoney's default internationalization,
							// not from parametrosInt, so it may differ from the request locale;
							// the unit description is then appended after one space.
							valor = new StringBuffer(String.valueOf(antesDoPontoFormatado)).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
							dadoQtd.setValor(new StringBuffer(String.valueOf(valor)).append(" ").append(((ConstanteBD)produto.getUnidadeQtde()).getDescricao()).toString());
						}
						linha.adicionaColuna(dadoQtd);
						DadoString d3 = new DadoString();
						// Only the first automation code from the product's collection is shown in
						// the row.
						CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
						d3.setValor(cod.getChaveString());
						linha.adicionaColuna(d3);
						resposta.adicionaLinha(linha);		            	
					}
				}
	           	// One header entry per column, added in the same order the rows add their columns:
	           	// code, description, quantity, automation code.
	           	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC_COMPLETA,parametrosInt.getLocale()),false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);				
				return resposta;
			}
			catch (ExcecaoCADFatal e) {
				// Rollback errors are discarded so that the original exception is the one wrapped
				// and rethrown.
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoObjetoInexistente e) {
				// A missing object is not an error for the caller: the result is replaced by an
				// empty ResultQuery that keeps only the column headers.
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				// Failures while building the headers are ignored, so the empty result may come
				// back with no formatting queue attached.
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			} catch (ExcecaoDadoInvalido e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			}
			// Reached only through the two recovery catches; the successful path returns from
			// inside the try.
			return resposta;
	}
	
	/**
	 * Same parameter handling, transaction flow and row layout as buscaProdutoAgregadoPorDesc, but
	 * keeps only CestaEP matches, and its success-path description header uses the
	 * CONSULTA_LA_DESC key.
	 */
	private ResultQuery buscaProdutoCestaPorDesc( Vector parametros ,ParametrosInternacionalizacao parametrosInt )throws ExcecaoErroCAD{
		String val = "";
		int qtde = 0;
		int inicio = 0;		
			// Positions 0, 1 and 2 must be String, Integer and Integer; a wrong type is rejected
			// before the database is touched.
			if(parametros.size() >= 1){
				if (!(parametros.elementAt(0) instanceof String)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				val = (String)parametros.elementAt(0);
			}
			if(parametros.size() >= 2){
				if (!(parametros.elementAt(1) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				qtde = ((Integer)parametros.elementAt(1)).intValue();
			}
			if(parametros.size() >= 3){
				if (!(parametros.elementAt(2) instanceof Integer)){
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				inicio = ((Integer)parametros.elementAt(2)).intValue();
			}
			ResultQuery resposta = new ResultQuery();
			CADBancoProdutos bd = null;
			try {
				CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
				bd = getConcentradorCadastros().getCadastroBancoProdutos();
				// The transaction covers only the search; a listed exception raised before the
				// commit leads to rollback in the catches below.
				bd.beginTransaction(6);
				// 0: descricao, 1: quantidade, 2: inicio (busca paginada quando ha mais de um parametro)
				Collection collection;
				// As above, a second parameter alone is enough to switch to the paginated search
				// with offset 0.
				if ( parametros.size() > 1 ){
					System.out.println("Vou buscar...");
					collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
					System.out.println("Busquei.");
				}
				else{
					collection = cadProduto.buscaPorDescricao(val,parametrosInt);
				}
				bd.commitTransaction();
				for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
					QueryLine linha = new QueryLine();
					ProdutoEP produto = (ProdutoEP) iterator.next();
					// Seleciona apenas cestas
					if(produto instanceof CestaEP){
						DadoString d = new DadoString();
						d.setValor( new StringBuffer(String.valueOf(((Codigo)produto.getNscu()).getCodigo() )).append( "-" ).append( ((Codigo)produto.getNscu()).getDigitoVerificador() ).toString() );
						linha.adicionaColuna(d);
						DadoString d2 = new DadoString();
						d2.setValor(produto.getDescricaoCompleta());
						linha.adicionaColuna(d2);
						DadoString dadoQtd = new DadoString();
						String valor = "";
						// A positive quantity gives an empty column; zero or negative quantities
						// get the three-decimal text plus unit.
						if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero())){
							dadoQtd.setValor(valor);
						}
						else{
							// formata a quantidade com 3 casas decimais seguida da unidade
							valor = String.valueOf(produto.getQtdeUnitariaLiquida());
							int qtdCasasDecimais = 3;
							String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
							// The quantity text needs a '.'; without one, indexOf yields -1 and
							// the substring call throws.
							int indicePonto = valor.indexOf(".");
							String antesDoPonto = valor.substring(0,indicePonto);
							String depoisDoPonto = valor.substring(indicePonto+1,valor.length());
							int tamDepoisDoPonto = depoisDoPonto.length();
							int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
							String depoisDoPontoFormatado = null;
							// Three or more fraction digits are truncated, not rounded, e.g.
							// "0.9999" keeps "999".
							if (diferenca >= 0){
								depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
							}
							else{
								diferenca = qtdCasasDecimais - tamDepoisDoPonto;
								depoisDoPontoFormatado = depoisDoPonto;
								depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado,diferenca,'0',4);
							}
							String antesDoPontoFormatado = antesDoPonto;
							antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado,4,' ',3);
							valor = new StringBuffer(String.valueOf(antesDoPontoFormatado)).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
							dadoQtd.setValor(new StringBuffer(String.valueOf(valor)).append(" ").append(((ConstanteBD)produto.getUnidadeQtde()).getDescricao()).toString());
						}
						linha.adicionaColuna(dadoQtd);
						DadoString d3 = new DadoString();
						// Only the first automation code is used; the rest of the collection is
						// not read.
						CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
						d3.setValor(cod.getChaveString());
						linha.adicionaColuna(d3);
						resposta.adicionaLinha(linha);		            	
					}
				}
	           	// The header entries must stay in step with the column order added to each row
	           	// above.
	           	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);				
				return resposta;
			}
			catch (ExcecaoCADFatal e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoObjetoInexistente e) {
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				// Any failure here is swallowed, so the headers may be partly or wholly missing on
				// this path.
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			} catch (ExcecaoDadoInvalido e) {
				// Invalid data is also turned into an empty result with headers after the
				// rollback.
				try {  bd.rollbackTransaction(); }catch (Exception e1) {}
				resposta = new ResultQuery();
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
				try{
					ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodigo);
					ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
					fila.incluiParametros(pDescricao);
					ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),false);
					fila.incluiParametros(pQtd);
					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),false);
					fila.incluiParametros(pCodAuto);
					resposta.setFilaParametrosFormatacao(fila);				
				}catch(Exception e2){
				}
			}
			// Only the two recovery branches reach this return; the normal path returns inside the
			// try.
			return resposta;
	}
}
