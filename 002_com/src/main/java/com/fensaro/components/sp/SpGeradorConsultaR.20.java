/*
 * Builds two report queries as Consulta objects: a digital credit report for one store on one
 * date, and a productivity tracking report over a list of stores and a period. Each method checks
 * its ParametrosConsultas, fetches rows through FabricaDALEP, and turns each row into a
 * LinhaConsulta of strings formatted with the session's internationalization parameters. It then
 * assembles header, body and footer lines into the returned Consulta. Data-access and runtime
 * failures are wrapped in ExcecaoNaoLocal carrying a message code such as CONS19, CONS34 or
 * CONS39.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Locale;

/**
 * Componente responsável por gerar as consultas utilizadas na visualização, impressão e exportação de dados pelos usuários do Sitef
 *
 */
public class SpGeradorConsultaR extends SP
{
	
	/**
	 * Gera a consulta de crédito digital
	 * @param parametros
	 * @param sessao
	 * @return
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraCreditoDigital(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsultaR::geraCreditoDigital() [INICIO]");
		//define variaveis
    	Consulta retorno = new Consulta();
    	// Running sum of the third result column, which feeds the footer; because it starts at
    	// zero, an empty result leaves no footer line.
    	CSIBigDecimal total = CSIBigDecimal.getZero();
    	
    	// The locale is used only for the footer label; numbers go through
    	// paramInt.numeroToString.
    	ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		// A period is required, but only its start date is used below; the end date is never read.
		if (parametros.getPeriodo() == null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		// The store code is required because both the store lookup and the query use it.
		if (parametros.getLojaInicio() == null){
						throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		Data data = parametros.getPeriodo().getInicio();
		
		// These default to empty strings so the header still gets a value when the store has no
		// name or trade name.
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		
		try{		
			// A missing store raises ExcecaoObjetoInexistente, which is wrapped and thrown before
			// any header or body is built.
			Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = lj.getNome() != null ? lj.getNome() : "";
			nomeFantasiaLoja = lj.getNomeFantasia() != null ? lj.getNomeFantasia() : "";			
		}catch (ExcecaoObjetoInexistente e){
			throw new ExcecaoNaoLocal(e);
		}
		CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [cria as primeiras linhas do cabecalho]");		
		String loja =  parametros.getLojaInicio();
		// The header method writes its lines straight into retorno, so it must run before the body
		// and footer are added.
		try
		{
			//Chama o método que gera o cabecalho
			geraConsultaCreditoDigitalCabecalho( parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);
			
			//cria o objeto gerador do corpo da consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();

			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [data] " + data);
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [loja] " + loja);
			// Fetches rows for the start date and store code; each row is read as three columns in
			// order: a value, a text cell and a total value.
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaCreditoDigital(data, loja);
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [Buscados] " + resQuery.getQtdeLines());
			for (int i = 0; i< resQuery.getQtdeLines(); i++ )
			{
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				
				// The column index is advanced with postfix increments, so the order of the reads
				// below must match the query's column order.
				int indice = 0;
				
				CSIBigDecimal valCartao = (CSIBigDecimal)linhaQuery.getElemento(indice++);
				// A null value becomes an empty cell instead of being passed to the formatter.
				String valCustoCartao = valCartao == null ? "" : paramInt.numeroToString(valCartao);
				linhaCorpoConsulta.incluiElemento(valCustoCartao);
				
				linhaCorpoConsulta.incluiElemento( (String)linhaQuery.getElemento(indice++) );
				
				CSIBigDecimal valTotalCartao = (CSIBigDecimal)linhaQuery.getElemento(indice++);
				String valCustoTotalCartao = valTotalCartao == null ? "" : paramInt.numeroToString(valTotalCartao);
				linhaCorpoConsulta.incluiElemento(valCustoTotalCartao);
				
				// Only the third column is summed; for example, rows with totals 10.50 and 4.50
				// leave total at 15.00 for the footer.
				total = total.add(valTotalCartao);
				CSIDebug.println("SpGeradorConsultaR::geraCreditoDigital::Valor das vendas: "+ total);
			
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
							
						
			CSIDebug.println("SpGeradorConsultaR::geraCreditoDigital.getNumeroElementosCorpo(): " + corpoConsulta.getNumeroElementosCorpo() );
			
			//adiciona o corpo da consulta na consulta retorno			
			
			for(int i=0; i<corpoConsulta.getNumeroElementosCorpo(); i++)
			{
				// Rows are copied one by one, so the body is a flat list of lines, unlike the
				// productivity report, which adds its whole group as one element.
				retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
			}

			//Monta a linha de rodapé
			if (!total.equals(CSIBigDecimal.getZero()))
			{
				
				// The footer has three cells to line up with the body columns: an empty first
				// cell, the localized total label and the formatted sum.
				LinhaConsulta linhaRodape = new LinhaConsulta();
			    linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale));
				linhaRodape.incluiElemento(paramInt.numeroToString(total));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
			}
		}
		catch(ArithmeticException e)
		{
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [ArithmeticException Stack Trace]");
    		e.printStackTrace();
			// Arithmetic errors are reported under code CONS34, with the original exception kept
			// inside an ExcecaoLocal.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital()::Nao ha dados para o relatorio");
    		e.printStackTrace();
			// No data for the report is reported under CONS19, with the original exception as the
			// cause.
			throw new ExcecaoNaoLocal(e,"CONS19","","");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any other exception, including one raised while building the header, is re-wrapped
			// under CONS34.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}	
		CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [FIM]");
		return retorno;
	}
	
	
	/**
	 * Builds the productivity report: eight header lines, a body group holding a column-title row
	 * plus one row per query record, and thirteen footer lines that work as a legend.
	 */
	public Consulta geraConsultaAcompanhamentoProdutividade(
            ParametrosConsultas params,
            SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
        Consulta retorno = new Consulta();
        
        String[] codsLojas = params.getLojas();
        // A null or empty store list is rejected with CONS27 before any other work; this throw is
        // outside the try, so it reaches the caller unchanged.
        if ((codsLojas == null) || (codsLojas.length == 0))
            throw new ExcecaoNaoLocal(
                    new ExcecaoStringInvalido(), "CONS27");
        try {
            // A missing period makes this call throw NullPointerException, which the final
            // Throwable catch turns into CONS39.
            Data dataIni = params.getPeriodo().getInicio();
            Data dataFim = params.getPeriodo().getFim();
            
			// A value of -1 is shown in the header with the ACOMP_PROD_013 label instead of a
			// number; the value is also passed to the query unchanged.
			int quantidade = params.getQuantidade();
            
            // pegar as strings de internacionalizacao
            ParametrosInternacionalizacao paramsInt = sessao
                    .getParametrosInternacionalizacao();
            Locale locale = paramsInt.getLocale();
            
            //Preenchimento do cabecalho
            String titulo;
            //Linha 1
            LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
            // Joins the store codes with ", ", so {"01", "07"} becomes "01, 07".
            StringBuffer strCodsLojas = new StringBuffer ();
            for (int i = 0; i < codsLojas.length; ++i){
                if (i > 0)
                    strCodsLojas.append(", ");
                strCodsLojas.append(codsLojas[i]);
            }
            linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_010", locale));
            linhaCabPagina1.incluiElemento (strCodsLojas.toString());
            // The first header line carries the current date and time at generation, not the
            // report period.
            String dataHoje = paramsInt.dataToString(new Data());  //Data de Hoje
            String hora = paramsInt.horaToString(new Data().getHora()); //Hora
            linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);            
            
            //Linha 2
    		LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
    		linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_004", locale));
            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_005", locale));
    		
    		//Linha 3
    		LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
	        titulo = MensagensConsultas.getDescricao(
	                "ACOMP_PROD_001", locale);
    		// Modalidade 1 adds the ACOMP_PROD_031 suffix to the title and a leading date column
    		// to each row; any other value uses ACOMP_PROD_032 and has no date column.
    		byte modalidade = params.getModalidade();
    		if (modalidade==1)
    			titulo = titulo + " " + MensagensConsultas.getDescricao( 
    					"ACOMP_PROD_031", locale );
    		else
    			titulo = titulo + " " + MensagensConsultas.getDescricao( 
    					"ACOMP_PROD_032", locale );    		
    		linhaCabPagina3.incluiElemento( titulo );
    		
    		//Linha 4
    		LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
    		linhaCabPagina4.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_002", locale) );
    		linhaCabPagina4.incluiElemento( paramsInt.dataToString(dataIni) );

			//Linha 5
    		LinhaConsulta linhaCabPagina5 = new LinhaConsulta();
    		linhaCabPagina5.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_003", locale) );
    		linhaCabPagina5.incluiElemento( paramsInt.dataToString(dataFim) );
    		
    		//Linha 6
    		LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
    		linhaCabPagina6.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_004", locale) );
			// Ordering codes 1 to 7 each pick a label; any other value falls back to
			// ACOMP_PROD_008, the same label as code 4. The raw code is also passed to the query.
			int constOrdenacao = params.getOrdenacao();
    		if( constOrdenacao == 1 )
    			titulo = MensagensConsultas.getDescricao(
    	                "ACOMP_PROD_007", locale);
    		else if( constOrdenacao == 2 )
    			titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_035", locale);
    		else if( constOrdenacao == 3 )
    			titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_036", locale);
			else if( constOrdenacao == 4 )
				titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_008", locale);
			else if( constOrdenacao == 5)
				titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_009", locale);
			else if( constOrdenacao == 6 )
				titulo = MensagensConsultas.getDescricao(
	                        "ACOMP_PROD_010", locale);
			else if( constOrdenacao == 7 )
				titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_033", locale);

			else
				titulo = MensagensConsultas.getDescricao(
				"ACOMP_PROD_008", locale);
    		linhaCabPagina6.incluiElemento( titulo );
    		
    		//Linha 7
    		LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
    		linhaCabPagina7.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_005", locale) );
			int constClassificacao = params.getClassificacao();
			CSIDebug.println(
			        "SPGerConsRel::geraConsultaAcompanhamentoProdutividade()::" +
			        "constClassificacao: " + constClassificacao);
    		// Classification 1 selects ACOMP_PROD_012; 0 and every other value select
    		// ACOMP_PROD_011.
    		if( constClassificacao == 0 )
    				titulo = MensagensConsultas.getDescricao(
    				        "ACOMP_PROD_011", locale);
    		else if( constClassificacao == 1)
    			titulo = MensagensConsultas.getDescricao(
    			        "ACOMP_PROD_012", locale);
    		else 
    				titulo = MensagensConsultas.getDescricao(
    				        "ACOMP_PROD_011", locale);
    		
    		CSIDebug.println(
    		        "SPGerConsRel::geraConsultaAcompanhamentoProdutividade()::" +
    		        "classificacao: " + titulo);
    		linhaCabPagina7.incluiElemento( titulo );
    		
    		//Linha 8
    		LinhaConsulta linhaCabPagina8 = new LinhaConsulta();
    		linhaCabPagina8.incluiElemento( 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_052", locale) );
    		if(quantidade == -1)
    			linhaCabPagina8.incluiElemento( MensagensConsultas.getDescricao( 
    					"ACOMP_PROD_013", locale ) );
    		else
				linhaCabPagina8.incluiElemento( String.valueOf(quantidade) );
						
			linhaCabPagina8
                    .incluiElemento( MensagensConsultas.getDescricao(
                            "REL_GERAL_CAB_PAG_017", locale) );
    		// The last header cell is the name of the session's user.
    		linhaCabPagina8.incluiElemento( sessao.getUsuario().getNome() );
    		
    		//Preenchimento das linhas do rodape
    		LinhaConsulta linhaRodape1 = new LinhaConsulta();
    		// The first footer line is a standalone text; the twelve that follow each join a short
    		// label and its explanation with ":".
    		linhaRodape1.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_037", locale) );
    		LinhaConsulta linhaRodape2 = new LinhaConsulta();
    		linhaRodape2.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_014", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_038", locale));
    		LinhaConsulta linhaRodape3 = new LinhaConsulta();
    		linhaRodape3.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_015", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_040", locale ));
    		LinhaConsulta linhaRodape4 = new LinhaConsulta();
    		linhaRodape4.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_049", locale) 
                    +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_051", locale ));
    		LinhaConsulta linhaRodape5 = new LinhaConsulta();
    		linhaRodape5.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_017", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_041", locale));
    		LinhaConsulta linhaRodape6 = new LinhaConsulta();
    		linhaRodape6.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_016", locale)
                    +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_039", locale ));
    		LinhaConsulta linhaRodape7 = new LinhaConsulta();
    		linhaRodape7.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_008", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_042", locale ));
    		LinhaConsulta linhaRodape8 = new LinhaConsulta();
    		linhaRodape8.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_035", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_043", locale ));
    		LinhaConsulta linhaRodape9 = new LinhaConsulta();
    		linhaRodape9.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_036", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_044", locale));
    		LinhaConsulta linhaRodape10 = new LinhaConsulta();
    		linhaRodape10.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_007", locale) 
                    +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_045", locale ));
    		LinhaConsulta linhaRodape11 = new LinhaConsulta();
    		linhaRodape11.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_009", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_046", locale ));
    		LinhaConsulta linhaRodape12 = new LinhaConsulta();
    		linhaRodape12.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_010", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_047", locale ));
    		LinhaConsulta linhaRodape13 = new LinhaConsulta();
    		linhaRodape13.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_033", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_048", locale ));
			/*-- Final da criacao das linhas de cabecalho e rodape --*/
			
            //cria o objeto gerador do corpo da consulta
            GrupoConsulta corpoConsulta = new GrupoConsulta();
            
            //Preenche o nome das colunas a serem exibidas no relatorio
            LinhaConsulta linha1NomesColsCabecalhoRelPerformanceOper = 
                preencheNomesColunasCab1AcompProdutividade (modalidade, locale);
            // The column-title row is the first element of the body group and is built from
            // modalidade, the same flag that decides whether rows start with a date column.
            corpoConsulta.incluiElementoCorpo (
                    linha1NomesColsCabecalhoRelPerformanceOper);
            
            // This inner try turns only the no-data case into CONS19; any other exception
            // propagates to the outer catches.
            try{
				//Realiza a consulta
				ResultQueryLight resQuery = 
				    FabricaDALEP.getCadastroResumo().buscaDadosRelatorioAcompProdutividade(
				            codsLojas, dataIni, dataFim, constOrdenacao, constClassificacao, quantidade, modalidade);
				int posColuna;
				// The rank is counted here, starting at 1, and does not consume a query column, so
				// it leaves posColuna unchanged.
				long ordem = 1;
				for (int i = 0; i < resQuery.getQtdeLines(); i++ ){
	                // posColuna is reset for each row. With modalidade 1 a row is read as 12
	                // columns: date, text, registration, name, text, number, three percentages,
	                // text and two numbers. Otherwise it has 11 columns, without the date.
	                posColuna = 0;
					QueryLineLigth linhaQuery = resQuery.getLine(i);
					LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
					
					if(modalidade == 1){     
						linhaCorpoConsulta.incluiElemento( 
	                        paramsInt.dataToString((Data)linhaQuery.getElemento(posColuna++)));
					}
					
					linhaCorpoConsulta.incluiElemento(String.valueOf( ordem++ ));     
					linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(posColuna++));
					
                    String matricula = (String)linhaQuery.getElemento(posColuna++);
					linhaCorpoConsulta.incluiElemento(matricula);  
					
					String nome = (String)linhaQuery.getElemento(posColuna++);
					// Names longer than 45 characters are cut; a 60-character name keeps its first
					// 45. A null name would throw here and end up as CONS39.
					if( nome.length() > 45 )
                        nome = nome.substring(0, 45);
					
					// An empty name, which may also come from an empty database value, is replaced
					// by the localized ACOMP_PROD_050 text.
					if(nome.equals("")) nome = MensagensConsultas.getDescricao("ACOMP_PROD_050", locale);

					linhaCorpoConsulta.incluiElemento( nome );
					linhaCorpoConsulta.incluiElemento(
                            (String)linhaQuery.getElemento(posColuna++));
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString(
                                    (CSIBigDecimal)linhaQuery.getElemento(posColuna++)));
					// The three percentage columns are formatted as numbers with " %" appended, so
					// the value 12.5 shows as the locale's "12.5" or "12,5" followed by " %".
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((
                                    CSIBigDecimal)linhaQuery.getElemento(posColuna++)) + " %");
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((
                                    CSIBigDecimal)linhaQuery.getElemento(posColuna++)) + " %");
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((
                                    CSIBigDecimal)linhaQuery.getElemento(posColuna++)) + " %");
					linhaCorpoConsulta.incluiElemento(
                            (String)linhaQuery.getElemento(posColuna++));
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(posColuna++)));
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(posColuna++)));
					corpoConsulta.incluiElementoCorpo( linhaCorpoConsulta );
				}
			}
			catch(ExcecaoObjetoInexistente e){
				e.printStackTrace();
				// The no-data error is thrown with a null cause, so the original
				// ExcecaoObjetoInexistente is only printed, not carried.
				throw new ExcecaoNaoLocal(null,"CONS19");
			}
			
			//adiciona o corpo da consulta na consulta retorno
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina1 );
			// Header lines are attached only after the query loop has finished; if anything
			// throws, retorno is discarded and the caller never receives a partly filled Consulta.
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina2 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina3 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina4 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina5 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina6 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina7 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina8 );
			// The whole body group, title row included, is added as a single element.
			retorno.incluiElementoCorpoConsulta(corpoConsulta);
			// Footer lines are added in creation order, so the legend prints in the same sequence
			// as it was built above.
			retorno.incluiLinhaRodapeConsulta( linhaRodape1 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape2 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape3 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape4 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape5 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape6 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape7 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape8 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape9 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape10 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape11 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape12 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape13 );
			
		} 
		catch(ArithmeticException e){
			e.printStackTrace();
			// Arithmetic errors become CONS39, with the original exception kept inside an
			// ExcecaoLocal.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS39",e),"CONS39","","");
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			// Data-access errors are wrapped as EX19 inside a CONS39 ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS39");
		}	
		catch(ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"CONS39");
		}	
		catch(ExcecaoNaoLocal e)
		{
			e.printStackTrace();
			// ExcecaoNaoLocal is rethrown unchanged so that the CONS19 raised by the inner catch
			// keeps its code.
			throw e;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			// Anything else, including NullPointerException or ClassCastException from bad row
			// data, becomes CONS39 with an empty local code.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("",e),"CONS39");
		}
		
		// Reached only when every step succeeded, so the returned Consulta always has all header,
		// body and footer parts.
		return retorno;
	}

}
