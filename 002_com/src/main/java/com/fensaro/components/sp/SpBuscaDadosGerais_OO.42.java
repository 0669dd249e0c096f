package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoDecorator;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.DadoResultQuery;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{
		private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
		private static String CONSULTA_LA_CLIENTE = "CB_LBL_NOME_CLIENTE"; 	

		/**
		 * statusInt selects which days become columns: 1 for "Aberto", 2 for "Fechado", 3 for
		 * "Problema". Any other value adds no columns and only logs a message.
		 */
		public ResultQuery defineResultQueryStatusAbertoFechadoProblema(String[] lojas,
																		Data dataInicial,
																		Data dataFinal,
																		Collection dadosBuscados,
																		int statusInt, // (1- Aberto; 2 -  Fechado; 3 - Problema)
																		ParametrosInternacionalizacao parametrosInt,
																		String detalhes,
																		String templateAcaoFechamentoDia,
																		String templateAcaoConsistenciaVendas){

		    CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->INICIO");
		    // This is the two-column layout (action, details) for the nested table shown in a
		    // "Problema" cell. The same queue object is set on every nested ResultQuery.
		    FilaParametrosFormatacao fila2 = new FilaParametrosFormatacao();
		    try {
		        ParametrosFormatacao pfAcao = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfAcao);
		        ParametrosFormatacao pfDetalhes = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfDetalhes);
		    }
		    catch(ExcecaoDadoInvalido e){
		        // A formatting error is only printed and processing continues, so fila2 may hold
		        // fewer than two entries.
		        e.printStackTrace();
		    }

		    String codLoja = null;

		    DadoAcao da = null;
		    TransLogFechamento transLogFechamento = null;

		    DadoResultQuery dRQ = new DadoResultQuery ();
		    ResultQuery rq = new ResultQuery();

		    Data dataAtual = null;
		    DadoDecorator dDec = null;

		    int tamanhoLinhaMaximoNumeroColunas =0;

		    boolean lojaIgual = false;
		    boolean dataIgual = false;
		   
		    ResultQuery respostaBusca = new ResultQuery();
		
		    Vector todasLinhas = new Vector();
		    QueryLine linha = null;
		            
		    // dataFinal is moved one day forward, and each day loop below compares only the day
		    // part against this shifted value.
		    dataFinal = dataFinal.somaDias(1);
		    for(int i = 0; i<lojas.length;i++){
		        linha = new QueryLine();
		        codLoja = lojas[i];
		        Data dataAux = dataInicial;
		        DadoString loja = new DadoString();
		        loja.setValor(codLoja);
		        linha.adicionaColuna(loja);
		        while(!dataAux.antesSemHora(dataFinal)){
		            Iterator it = dadosBuscados.iterator();
		            // A fresh decorator is created for every day, so no two columns share one
		            // object. When the status does not match statusInt, nothing is added and the
		            // row stays shorter.
		            dDec = new DadoDecorator();
		            while(it.hasNext()){
		                transLogFechamento = (TransLogFechamento)it.next();
		                lojaIgual = transLogFechamento.getCodigoLoja().equals(codLoja);
		                dataIgual = transLogFechamento.getData().equalsSemHora(dataAux);
		                if(lojaIgual && dataIgual){
		                	
		                    String status = transLogFechamento.getStatusFechamento();
		                    dataAtual = transLogFechamento.getData();
		                    String dataAtualString = parametrosInt.dataToString(dataAtual);
		                    //Opcao de listar dias em aberto
		                    if(statusInt==1){
		                        if(status.equals("Aberto")){
		                            // Parameters are passed to the templates in the order date,
		                            // then store code.
		                            String[] params = {dataAtualString,codLoja};
		                            da = criarDadoAcao(dataAtualString ,criarAcao(templateAcaoFechamentoDia,params));
		                            dDec.setDado(da);
		                            // Highlight codes used in this class are 0 for closed or
		                            // neutral, 1 for open and 2 for problem.
		                            dDec.setCorDestaque(1);
		                            // Type "A" marks an action cell and "Q" marks a cell holding a
		                            // nested ResultQuery.
		                            dDec.setTipoDado("A");
		                            linha.adicionaColuna(dDec);
		                        }
		                    }
		                    //Opcao de listar dias fechados
		                    else if(statusInt ==2){
		                        if (status.equals("Fechado")){
		                            da = criarDadoAcao(dataAtualString,null);
		                            dDec.setCorDestaque(0);
		                            dDec.setDado(da);
		                            dDec.setTipoDado("A");
		                            linha.adicionaColuna(dDec);
		                        }
		                    }
		                    else if(statusInt == 3){
		                        if(status.equals("Problema")){
		                            // The same params array feeds both the closing-day template
		                            // and the sales-consistency template.
		                            String[] params = {parametrosInt.dataToString(dataAtual),codLoja};
		                            da = criarDadoAcao(dataAtualString,criarAcao(templateAcaoFechamentoDia,params));
		                            dRQ = new DadoResultQuery();
		                            rq = new ResultQuery();
		                            rq.setFilaParametrosFormatacao(fila2);
		                            QueryLine ql = new QueryLine();
		                            ql.adicionaColuna(da);
		                            DadoAcao daDetalhes = criarDadoAcao(detalhes,criarAcao(templateAcaoConsistenciaVendas,params));
		                            ql.adicionaColuna(daDetalhes);
		                            rq.adicionaLinha(ql);
		                            dRQ.setValor(rq);
		                            dDec.setDado(dRQ);
		                             dDec.setCorDestaque(2);
		                             dDec.setTipoDado("Q");
		                            linha.adicionaColuna(dDec);
		                        }
		                    }
		                    else {
		                        CSIDebug.println("SPBuscaDadosGerais:defineResultQueryStatusAbertoFechadoProblema->ERRO:Parâmetro que indica tipo de consulta nao está OK.");
		                    }
		                    // The widest row is tracked so every row can be padded to the same
		                    // width and the header can be sized from it.
		                    if (tamanhoLinhaMaximoNumeroColunas <linha.getQtdeColunas())
		                        tamanhoLinhaMaximoNumeroColunas = linha.getQtdeColunas();

		                    // Only the first transaction matching this store and day is used.
		                    // Later duplicates for the same pair are ignored, so each day adds at
		                    // most one column.
		                    break;

		                }
		            }//fim while dadosBuscados
		            dataAux = dataAux.somaDias(1);
		        }//Fim while data...loop de dentro
		        todasLinhas.add(linha);
		    }//Fim for lojas

		    Iterator linhasIterator = todasLinhas.iterator();
		    while(linhasIterator.hasNext()){
		        QueryLine linhaAux = (QueryLine)linhasIterator.next();
		        int qtdColunas = linhaAux.getQtdeColunas();
		        // Rows are padded with empty, uncoloured action cells until they reach the widest
		        // row's column count. The header queue below assumes this equal width.
		        while(qtdColunas<tamanhoLinhaMaximoNumeroColunas){
		            dDec = new DadoDecorator();
		            da = criarDadoAcao("",null);
		            dDec.setCorDestaque(0);
		            dDec.setDado(da);
		            dDec.setTipoDado("A");
		            linhaAux.adicionaColuna(dDec);
		            qtdColunas ++;
		        }
		        // A row holding only its store column had no day with the requested status, so it
		        // is left out of the result.
		        if (linhaAux.getQtdeColunas()>1)
		        respostaBusca.adicionaLinha(linhaAux);
		    }
		    
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    try{
		       ParametrosFormatacao pLoja = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_LOJA,parametrosInt.getLocale()),false);
		       fila.incluiParametros(pLoja);
		       // The loop runs one less than the widest row because column 0 is the store. For
		       // example, a widest row of 4 columns yields 3 date columns with empty titles. If no
		       // store matched anything, only the store header is built.
		       for (int i = 0 ; i <tamanhoLinhaMaximoNumeroColunas-1;i++){
		           ParametrosFormatacao pData = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"T","",false);
		           fila.incluiParametros(pData);
		       }
		    }
		    catch(ExcecaoDadoInvalido e){
		        e.printStackTrace();
		    }
		    respostaBusca.setFilaParametrosFormatacao(fila);
		    CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->FIM");
		    return respostaBusca;
		}

		/**
		 * Unlike the filtered variant, every day in the loop yields exactly one column per store,
		 * so rows need no padding and the header can list the dates directly.
		 */
		public ResultQuery defineResultQueryStatusTodos(String[] lojas,
														Data dataInicial,
														Data dataFinal,
														Collection dadosBuscados,
														ParametrosInternacionalizacao parametrosInt,
														String statusAberto,
														String statusFechado,
														String statusProb,
														String statusSemMovto,
														String detalhes,
														String templateAcaoFechamentoDia,
														String templateAcaoConsistenciaVendas){
		    // Shifted one day forward, as in the filtered variant, before both the header loop and
		    // the day loop compare against it.
		    dataFinal = dataFinal.somaDias(1);
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    try{
		        ParametrosFormatacao pLoja = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_LOJA,parametrosInt.getLocale()),false);
		        fila.incluiParametros(pLoja);
		        // One titled date column is built for each value produced by this loop. Its title
		        // is the date formatted for the locale in parametrosInt.
		        for (Data dataTemp = dataInicial; dataTemp.depoisSemHora(dataFinal);dataTemp = dataTemp.somaDias(1)){
		            ParametrosFormatacao pData = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"T",parametrosInt.dataToString(dataTemp),false);
		            fila.incluiParametros(pData);
		        }
		    }
		    catch(ExcecaoDadoInvalido e){
		        // A formatting error is only printed. The result is still returned with whatever
		        // header entries were added before the failure.
		        e.printStackTrace();
		    }
		    ResultQuery respostaBusca = new ResultQuery();

		    FilaParametrosFormatacao fila2 = new FilaParametrosFormatacao();
		    try {
		        ParametrosFormatacao pfAcao = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfAcao);
		        ParametrosFormatacao pfDetalhes = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfDetalhes);
		    }
		    catch(ExcecaoDadoInvalido e){
		        e.printStackTrace();
		    }

		    String codLoja = null;

		    DadoAcao da = null;

		    Data dataAtual = null;
		    TransLogFechamento transFechamento =null;
		    DadoResultQuery dRQ = null;
		    ResultQuery rq = null;
		    boolean transacaoEncontrada = false;
		    boolean lojaIgual = false;
		    boolean dataIgual = false;
		    QueryLine linha = null;
		    // These are replaced with fresh objects for every "Problema" cell, so the initial
		    // instances are never placed in the result.
		    dRQ = new DadoResultQuery();
		    rq = new ResultQuery();
		    for(int i = 0 ; i < lojas.length ; i++){
		        linha = new QueryLine();
		        codLoja = lojas[i];
		        Data dataAux = dataInicial;
		        DadoString loja = new DadoString();
		        loja.setValor(codLoja);
		        linha.adicionaColuna(loja);
		        while(!dataAux.antesSemHora(dataFinal)){
		            Iterator it = dadosBuscados.iterator();
		            // This must be reset for every day, or one found transaction would suppress
		            // the no-movement cell on all later days.
		            transacaoEncontrada= false;
		            DadoDecorator dDec = new DadoDecorator();
		            while(it.hasNext()){
		                transFechamento= (TransLogFechamento)it.next();
		                lojaIgual = transFechamento.getCodigoLoja().equals(codLoja);
		                dataIgual = transFechamento.getData().equalsSemHora(dataAux);
		                if (lojaIgual && dataIgual) {
		                    transacaoEncontrada = true;
		                    String status = transFechamento.getStatusFechamento();
		                    dataAtual = transFechamento.getData();
		                    // A status other than the three known strings still adds the decorator
		                    // below, but with no data, colour or type set on it.
		                    if(status.equals("Fechado")){
		                        da = criarDadoAcao(statusFechado,null);
		                        dDec.setCorDestaque(0);
		                        dDec.setDado(da);
		                        dDec.setTipoDado("A");
		                    }

		                    else if (status.equals("Aberto")){
		                        String[] params = {parametrosInt.dataToString(dataAtual),codLoja};

		                        da = criarDadoAcao(statusAberto,criarAcao(templateAcaoFechamentoDia,params));
		                        dDec.setDado(da);
		                        dDec.setCorDestaque(1);
		                        dDec.setTipoDado("A");
		                    }
		                    else if(status.equals("Problema")) {
		                        String[] params = {parametrosInt.dataToString(dataAtual),codLoja};
		                        da = criarDadoAcao(statusProb,criarAcao(templateAcaoFechamentoDia,params));
		                        dRQ = new DadoResultQuery();
		                        rq = new ResultQuery();
		                        rq.setFilaParametrosFormatacao(fila2);
		                        QueryLine ql = new QueryLine();
		                        ql.adicionaColuna(da);
		                        DadoAcao daDetalhes = criarDadoAcao(detalhes,criarAcao(templateAcaoConsistenciaVendas,params));
		                        ql.adicionaColuna(daDetalhes);
		                        rq.adicionaLinha(ql);
		                        dRQ.setValor(rq);
		                        dDec.setDado(dRQ);
		                        dDec.setCorDestaque(2);
		                        dDec.setTipoDado("Q");
		                    }
		                    // The cell is added once per matched transaction, after the status
		                    // branch has filled it in.
		                    linha.adicionaColuna(dDec);
		                    // Only the first matching transaction for this store and day is used.
		                    break;
		                }
		            }
		            // A day with no transaction for this store gets the statusSemMovto text with
		            // neutral highlight. This keeps the row aligned with the date header.
		            if(!transacaoEncontrada) {
		            	DadoDecorator dDec2 = new DadoDecorator();
		                da= criarDadoAcao(statusSemMovto,null);
		                dDec2.setDado(da);
		                dDec2.setTipoDado("A");
		                dDec2.setCorDestaque(0);
		                linha.adicionaColuna(dDec2);
		            }
		            dataAux = dataAux.somaDias(1);
		                
		        }
		        respostaBusca.adicionaLinha(linha);
		    }

		    respostaBusca.setFilaParametrosFormatacao(fila);

		    return respostaBusca;
		}
		
	
	}
