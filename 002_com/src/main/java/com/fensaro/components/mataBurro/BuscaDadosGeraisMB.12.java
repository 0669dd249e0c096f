/*
 * Turns catalogue lookups into ResultQuery tables for display. One path finds a single product by
 * its external code; another lists mercadologicos whose compact description matches a text,
 * optionally paged. Both read their arguments from a Vector and reach the registers and the
 * product database through getConcentradorCadastros. Each runs its search between beginTransaction
 * and commitTransaction, then turns every found object into a QueryLine of DadoString columns
 * titled through MensagensClient keys resolved with the caller's locale. Database exceptions roll
 * back and are rethrown wrapped in ExcecaoErroCAD, while a missing object yields a result with
 * column formatting and no rows.
 */
package com.fensaro.components.mataBurro;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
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

public class BuscaDadosGeraisMB
{
	//mensagens da query
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * Each of these values is a MensagensClient key, passed with the caller's locale to
	 * getDescricao to obtain a column title.
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
    
    /**
     * Supplies the product register, the mercadologico register and the product database; both
     * searches read it only through getConcentradorCadastros, so that getter is the one place that
     * decides where they come from.
     */
    private ConcentradorCadastrosComponente concentradorCadastros;

    //parametros da query
    private static String CONSULTA_LA_CLIENTE_PEDIDO = "CONSULTA_LA_CLIENTE_PEDIDO";
    /**
     * Unlike its neighbours, the value is the bare key LA_COD_AUTOMACAO, and it is also used as
     * the message key for the automation-code column title, so changing it changes which text is
     * looked up.
     */
    private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
    private static String CONSULTA_LA_NUM_PEDIDO = "CONSULTA_LA_NUM_PEDIDO";
    private static String CONSULTA_LA_STATUS_PEDIDO = "CONSULTA_LA_STATUS_PEDIDO";
    
    //tipos de formatacao
    private static String FORMAT_PEDIDO = "FORMAT_PEDIDO";
    private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";
	private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";
    
	/*
	 * Busca um produto pelo codigo externo.
	 * 
	 */
	private ResultQuery buscaProdutoPorCodExterno(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
		
		// Stays empty when the Vector has no elements, and the lookup is then made with that empty
		// value.
		String val = "";
		
		// Only the first element is read and any others are ignored; a non-String first element
		// aborts before any transaction starts.
		if(parametros.size() >= 1)
		{
			// verifica se o primeiro param eh String
			if(!(parametros.firstElement() instanceof String))
			{
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> 1o. lemento nao eh String:"+parametros.firstElement().getClass().getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...");
			val = (String)parametros.firstElement();
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...OK -> "+val);
		}
				
		ResultQuery resposta = new ResultQuery();
		
		CADBancoProdutos bd = null;
		
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		
		try
		{
            // The four columns match, in order, the four values added to the row below (code,
            // description, quantity with unit, automation code) and the FORMAT_PRODUTOS layout of
            // createFilaParametrosFormatacao.
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodigo);
            
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pDescricao);
            
            ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pQtd);
            
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodAuto);                          
        }
        catch(ExcecaoDadoInvalido eDI)
        {
        }
        
        // If a ParametrosFormatacao constructor throws ExcecaoDadoInvalido, the remaining columns
        // are skipped and the partial queue is still attached here.
        resposta.setFilaParametrosFormatacao(filaParams);
			   
		try
		{
			// The transaction is opened on the product database, while the lookup goes through the
			// product register inside it.
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

			// inicia transacao
			bd.beginTransaction(6);
			
			Produto prod = null;
			
			//Efetua a busca
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...");
			
			// The transaction covers only this lookup; the commit follows at once and all row
			// building happens after it.
			prod = cadProduto.buscaPorCodigoExterno(val);
            
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...OK");

			// Fecha transacao
			bd.commitTransaction();		
			

			//tratará a ResultQuery retornada: ao resultado da busca, serão adicionadas linhas.
				
			QueryLine linha  = new QueryLine();
				
			// Shown as codigo, a hyphen, then the check digit: codigo 1234 with digit 5 gives
			// "1234-5". getNscu is cast to Codigo, so any other type throws ClassCastException.
			String codProd = ((Codigo)prod.getNscu()).getCodigo()+"-"+((Codigo)prod.getNscu()).getDigitoVerificador();
			DadoString dadoCodigoProd = new DadoString();
			dadoCodigoProd.setValor(codProd);
				
			String descProd = prod.getDescricaoCompleta();
			DadoString dadoDescProd = new DadoString();
			dadoDescProd.setValor(descProd);
				
			DadoString dadoQtd = new DadoString();
			String valor = "";

			// A net unit quantity equal to CSIBigDecimal.getZero() leaves the column as an empty
			// string with no unit text.
			if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
			{
				dadoQtd.setValor(valor);
			}
			else
			{
						
				// Formats the quantity by hand to three decimals: the string form is split at the
				// first point, the fraction is cut or padded with '0' to three digits, and the
				// integer part goes through completaString with 4 and a space.
				valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                int qtdCasasDecimais = 3;
                // The separator comes from CSIMoney's default internationalization, not from
                // parametrosInt, so titles and number format can follow different locales.
                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                
                int indicePonto = valor.indexOf(".");
                
                String antesDoPonto = valor.substring(0, indicePonto);
                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                
                int tamDepoisDoPonto = depoisDoPonto.length();
                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                
                // "1.23456" gives depoisDoPonto "23456" and diferenca 2, so it is cut to "234"
                // with no rounding; "2.5" gives diferenca -2 and takes the else branch.
                if (diferenca >= 0)
                    depoisDoPonto = depoisDoPonto.substring(0, qtdCasasDecimais);
                else
                {
                    // For "2.5" this recomputes diferenca as 3 - 1 = 2, the count of '0'
                    // characters handed to completaString.
                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                    depoisDoPonto = StringUtil.completaString (depoisDoPonto,
                                                               diferenca,
                                                               '0',
                                                               4);
                }
                
                antesDoPonto = StringUtil.completaString (antesDoPonto,
                                                          4,
                                                          ' ',
                                                          3);
                
                // For 1.23456 and separator ',' the result is the padded integer part, then ",",
                // then "234".
                valor = antesDoPonto + separadorDecimal + depoisDoPonto;
                
                // The unit description is appended after a space; getUnidadeQtde is cast to
                // ConstanteBD.
                dadoQtd.setValor(valor + " " + ((ConstanteBD)prod.getUnidadeQtde()).getDescricao());
			}
				
			// Only the first code returned by the elementos() enumeration is shown.
			CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();		
			DadoString dadoCodAutoProd = new DadoString();
			// Code and digit are joined with no separator, unlike the hyphenated product code:
			// codigo 789 with digit 3 gives "7893".
			dadoCodAutoProd.setValor(String.valueOf(cod.getCodigo())+cod.getDigito());
				
			// Column order must stay aligned with the formatting queue built at the top of the
			// method.
			linha.adicionaColuna(dadoCodigoProd);
			linha.adicionaColuna(dadoDescProd);
			linha.adicionaColuna(dadoQtd);
			linha.adicionaColuna(dadoCodAutoProd);
				
			// The row is added last, so any exception caught below leaves resposta with no rows.
			resposta.adicionaLinha(linha);
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> produto -> adicionou linha");
				
		}
		catch(ExcecaoCADFatal eCAD)
		{	
			// Every database exception gets the same treatment: roll back, ignore any error from
			// the rollback itself, and rethrow wrapped in ExcecaoErroCAD so callers see one
			// exception type.
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch(ExcecaoCADTransacaoEmAndamento eCADT)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}	
			throw new ExcecaoErroCAD(eCADT);
		}
		catch(ExcecaoCADOpcaoInvalida eCADOI)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADOI);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento eCADNHEA)
		{
			try
			{
				bd.rollbackTransaction();
			}		
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADNHEA);
		}
		catch(ExcecaoObjetoInexistente eOI)
		{
			// A missing object is not reported as an error: after the rollback the method falls
			// through and returns resposta holding only the formatting queue.
			try
				{
					bd.rollbackTransaction();
				}
				catch(Exception exc)
				{
				}
		}
		return resposta;
	}
	
	/**
	 * Metodo disponivel para definir os paramatros de formatacao da resultQuery conforme command
	 * utilizado. Se eh um browser ou uma consulta especifica.
	 */
    private FilaParametrosFormatacao createFilaParametrosFormatacao(String tipoFormatacao, ParametrosInternacionalizacao parametrosInt) throws ExcecaoDadoInvalido
    {
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> vai criar parametros formatacao");	
		
		// Starts empty and is returned as is when tipoFormatacao matches none of the four names; a
		// null tipoFormatacao throws NullPointerException at the first equals.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		// Vendor layout uses the same arguments as the mercadologico browser in buscaMercPorDesc,
		// except that the second title comes from CONSULTA_LA_NOME.
		if(tipoFormatacao.equals(FORMAT_VENDEDOR))
		{
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
						   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pNome = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
						   MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);        
			fila.incluiParametros(pNome);
		}
		else
		if(tipoFormatacao.equals(FORMAT_PEDIDO))
		{
			// Order layout: number, status and client columns, in that order.
			ParametrosFormatacao pNumeroPedido = new ParametrosFormatacao(0,0,20,"", "", "", 1, 20, "S", MensagensClient.getDescricao(CONSULTA_LA_NUM_PEDIDO,parametrosInt.getLocale()), false);	
			fila.incluiParametros(pNumeroPedido);
			ParametrosFormatacao pStatusPedido = new ParametrosFormatacao(0,0,30,"", "", "", 1, 30, "S", MensagensClient.getDescricao(CONSULTA_LA_STATUS_PEDIDO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pStatusPedido);
			ParametrosFormatacao pCliente = new ParametrosFormatacao(0,0,50,"", "", "", 1, 50, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE_PEDIDO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);
		}
		else
		if(tipoFormatacao.equals(FORMAT_PRODUTOS))
		{
			// Same four columns, with the same arguments, as buscaProdutoPorCodExterno builds for
			// its single product row.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
		}
		else
		if(tipoFormatacao.equals(FORMAT_ITEM_PEDIDO))
		{
			// chave item pedido
			ParametrosFormatacao pChaveItemPedido = new ParametrosFormatacao(0,1,0,"", "", "", 1, 1, "S", "", false);
			// The item layout starts with an untitled column whose third argument is 0, ahead of
			// eight titled columns, giving nine in all.
			fila.incluiParametros(pChaveItemPedido);
			
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			
			ParametrosFormatacao pUnidade = new ParametrosFormatacao(0,0,5,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
			fila.incluiParametros(pUnidade);
			
			// The keys for this and the next four titles are the final constants declared after
			// getConcentradorCadastros.
			ParametrosFormatacao pValorUnitario = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_VALOR_UNITARIO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorUnitario);
			
			ParametrosFormatacao pQuantidade = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(PROD_RN_QTD,parametrosInt.getLocale()), false);
			fila.incluiParametros(pQuantidade);
					
			ParametrosFormatacao pDesconto = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(PROD_DESCONTO,parametrosInt.getLocale()), false);
			fila.incluiParametros(pDesconto);
			
			ParametrosFormatacao pValorTotal = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_VALOR_TOTAL,parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorTotal);
			
			ParametrosFormatacao pEntrega = new ParametrosFormatacao(0,0,10,"", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_ENTREGA,parametrosInt.getLocale()), false);
			fila.incluiParametros(pEntrega);
		
		}
		
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> criou parametros formatacao");
		return fila;
    }
	
	public ConcentradorCadastrosComponente getConcentradorCadastros() {
		return concentradorCadastros;
	}
    
    /**
     * Read only by the FORMAT_ITEM_PEDIDO branch of createFilaParametrosFormatacao; the five final
     * keys below supply that layout's extra titles.
     */
    private static String FORMAT_ITEM_PEDIDO = "FORMAT_ITEM_PEDIDO";
    private static final String LA_ENTREGA = "LA_ENTREGA";
    private static final String LA_VALOR_TOTAL = "LA_VALOR_TOTAL";
    private static final String LA_VALOR_UNITARIO = "LA_VALOR_UNITARIO";
    private static final String PROD_DESCONTO = "PROD_DESCONTO";
    private static final String PROD_RN_QTD = "PROD_RN_QTD";
  
    
	/*
	 * Monta o browser de mercadologicos pela descricao compacta.
	 * 
	 */
	private ResultQuery buscaMercPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		// Defaults for a shorter Vector: empty description, qtde 0 and inicio 0.
		String val = "";
		int inicio = 0;
		int qtde = 0;
	
		// Arguments are positional: description text, then result count, then start index. A
		// present argument of the wrong type aborts with ExcecaoErroCAD wrapping
		// ExcecaoParametroInvalido before the database is touched.
		if(parametros.size() >= 1)
		{
			// verifica se o primeiro param eh String
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			
			val = (String)parametros.elementAt(0);
		}
			
		if(parametros.size() >= 2)
		{
			// verifica se o segundo param eh Integer
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// pegar numero maximo de ocorrencias
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}
				
		// With only two elements inicio stays 0, so ("ABC", 20) asks the browser search for up to
		// 20 results from the start.
		if(parametros.size() >= 3)
		{
			// verifica se o terceiro param eh Integer
			if(!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// pegar a partir de qual ocorrencia
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}
		
		// Declared before the try so the not-found and invalid-data handlers can replace it.
		ResultQuery resposta = new ResultQuery();
		
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try
		{
			// The transaction is opened on the product database, while the search goes through the
			// mercadologico register.
			CadastroMercadologico cadMerc = getConcentradorCadastros().getCadastroMercadologico();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
			

			// inicia transacao
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection collection;
			//Efetua a busca
			if(parametros.size() > 1)
			{
				// Two or more elements select the paged browser search, even when the third is
				// absent.
				System.out.println("Vou buscar...");
				collection  = cadMerc.buscaPorDescricaoCompactaBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
			{
				// Zero or one element: the unpaged search, which ignores qtde and inicio.
				collection  = cadMerc.buscaPorDescricaoCompacta(val,parametrosInt);
			}
	
			// Fecha transacao
			bd.commitTransaction();		
			System.out.println("Executou query");
			Iterator iterator = collection.iterator();
			
			//tratará a ResultQuery retornada: ao resultado da busca, serão adicionadas linhas.
		
			
			while(iterator.hasNext())
			{
				// Each Mercadologico becomes one row of two columns, code then compact
				// description, matching p1 and p2 below.
				QueryLine linha  = new QueryLine();
				
				Mercadologico merc = (Mercadologico)iterator.next();
				
				DadoString ds1 = new DadoString();
				ds1.setValor(merc.getCodMercadologico());
				linha.adicionaColuna(ds1);
				
				DadoString ds2 = new DadoString();
				ds2.setValor(merc.getDescricaoCompacta());
				linha.adicionaColuna(ds2);
				
				resposta.adicionaLinha(linha);
			}
			
			// Formatting is attached only after all rows are built; if ExcecaoDadoInvalido is
			// thrown here, its handler discards those rows and returns an empty result.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
				   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
				   MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);        
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
			
			return resposta;
		}
		catch(ExcecaoCADFatal eCAD)
		{	
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch(ExcecaoCADTransacaoEmAndamento eCADT)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}	
			throw new ExcecaoErroCAD(eCADT);
		}
		catch(ExcecaoCADOpcaoInvalida eCADOI)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADOI);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento eCADNHEA)
		{
			try
			{
				bd.rollbackTransaction();
			}		
			catch(Exception exc)
			{
			}
			throw new ExcecaoErroCAD(eCADNHEA);
		}
		catch(ExcecaoObjetoInexistente eOI)
		{
			try
				{
					bd.rollbackTransaction();
				}
				catch(Exception exc)
				{
				}
			// Nothing found: the caller gets a fresh ResultQuery with the two browser columns and
			// no rows instead of an exception. An error while building those columns is swallowed,
			// leaving a result with no formatting.
			resposta = new ResultQuery();
			try
			{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);        
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);	
			}
			catch(Exception exc)
			{
			}
		}
		catch(ExcecaoDadoInvalido eDI)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch(Exception exc)
			{
			}	
			
			// Same empty result as the not-found case; ExcecaoDadoInvalido may come from the
			// search or from the formatting built after the commit, and either way rows already
			// collected are dropped.
			resposta = new ResultQuery();
			try
			{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"", ",", ".", 5, 6, "S", 
					   MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);        
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);	
			}
			catch(Exception exc)
			{
			}
		}

		// Reached only after the ExcecaoObjetoInexistente or ExcecaoDadoInvalido handler; the
		// normal path returns inside the try.
		return resposta;
	}	
}
