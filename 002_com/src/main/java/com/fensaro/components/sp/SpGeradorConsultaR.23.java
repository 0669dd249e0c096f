package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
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
import com.fensaro.util.StringUtil;
import java.util.Locale;

public class SpGeradorConsultaR extends SP 
{
	/**
	    Gera Consulta Performance por Operador
	 *	@throws ExcecaoNaoLocal
	 */
	public Consulta geraConsultaPerformanceOperador(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::INICIO");
		Consulta retorno = new Consulta();

		String [] codsLojas = parametros.getLojas();
		
		// Reject a missing or empty store list before building anything, with message CONS27.
		// Without this check the query further down would run with no store filter to apply.
		if (codsLojas == null || codsLojas.length == 0)
		{
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
        }
		
        try
		{
            // t1 and t2 only feed the elapsed-time debug line at the end. They do not affect the
            // result.
            long t1 = System.currentTimeMillis();         
	        Data dataIni = parametros.getPeriodo().getInicio();
	        Data dataFim = parametros.getPeriodo().getFim();
			int quantidade = parametros.getQuantidade();
	
	        ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
		    Locale locale = paramsInt.getLocale();
		    
		    LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
		    StringBuffer strCodsLojas = new StringBuffer();

		    for (int i = 0; i < codsLojas.length; i++)
		    {
    			if (i > 0)
        		    strCodsLojas.append(", ");
    
    		    strCodsLojas.append(codsLojas[i]);
		    }
						    
		    linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
		    
		    linhaCabPagina1.incluiElemento(strCodsLojas.toString());
		
            // The date and the hour come from two separate Data instances, so a call made right at
            // midnight can show a date and time from different days.
            String dataHoje = paramsInt.dataToString(new Data());
            String hora = paramsInt.horaToString((new Data()).getHora());
            
		    linhaCabPagina1.incluiElemento(new StringBuffer().append(dataHoje).append(" - ").append(hora).toString());
		
		    LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
		    linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
		    linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
		
		    LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
		    linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_001", locale));
		
		    LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
		    linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_002", locale));
		    linhaCabPagina4.incluiElemento(paramsInt.dataToString(dataIni));
		
		    LinhaConsulta linhaCabPagina5 = new LinhaConsulta();
		    linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_003", locale));
		    linhaCabPagina5.incluiElemento(paramsInt.dataToString(dataFim));

            LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
            linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_004", locale));
        
            int constOrdenacao = parametros.getOrdenacao();
            // Only codes 1 to 4 have their own label. Any other code falls back to the same label
            // as code 1 (PER_OPER_007). The raw constOrdenacao, not this label, is what the query
            // receives, so an out-of-range code can read as option 1 in the header without being
            // treated as 1 by the query.
            String ordenacao = constOrdenacao == 1 ? MensagensConsultas.getDescricao("PER_OPER_007",locale) 
                             : constOrdenacao == 2 ? MensagensConsultas.getDescricao("PER_OPER_008",locale)
                             : constOrdenacao == 3 ? MensagensConsultas.getDescricao("PER_OPER_009",locale)
                             : constOrdenacao == 4 ? MensagensConsultas.getDescricao("PER_OPER_010",locale)
                             : MensagensConsultas.getDescricao("PER_OPER_007",locale);

            linhaCabPagina6.incluiElemento(ordenacao);

            LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
            linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_005", locale));

            int constClassificacao = parametros.getClassificacao();
            // Only code 1 gets PER_OPER_012. Code 0 and every other value show PER_OPER_011. As
            // with ordering, the unmapped raw code is still what goes to the query.
            String classificacao = constClassificacao == 0 ? MensagensConsultas.getDescricao("PER_OPER_011",locale) 
                                 : constClassificacao == 1 ? MensagensConsultas.getDescricao("PER_OPER_012",locale)
                                 : MensagensConsultas.getDescricao("PER_OPER_011",locale);

            linhaCabPagina7.incluiElemento(classificacao);
        
		    LinhaConsulta linhaCabPagina8 = new LinhaConsulta();
		    linhaCabPagina8.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_012", locale));
		    
		    // The value -1 is shown as the PER_OPER_013 label instead of a number. Any other value
		    // is printed as is. In both cases the raw quantidade goes to the query unchanged at
		    // line 172.
		    if (quantidade == (-1))
		        linhaCabPagina8.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_013", locale));
		    else
		        linhaCabPagina8.incluiElemento(String.valueOf(quantidade));

			linhaCabPagina8.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina8.incluiElemento(sessao.getUsuario().getNome());

		    LinhaConsulta linhaRodape1 = new LinhaConsulta();
		    linhaRodape1.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_031", locale));
		
		    LinhaConsulta linhaRodape2 = new LinhaConsulta();
		    linhaRodape2.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_014", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_032", locale)).toString());

		    LinhaConsulta linhaRodape3 = new LinhaConsulta();
		    linhaRodape3.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_034", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_035", locale)).toString());

		    LinhaConsulta linhaRodape4 = new LinhaConsulta();
		    linhaRodape4.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_015", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_038", locale)).toString());

		    LinhaConsulta linhaRodape5 = new LinhaConsulta();
		    linhaRodape5.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_017", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_039", locale)).toString());

		    LinhaConsulta linhaRodape6 = new LinhaConsulta();
		    linhaRodape6.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_016", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_033", locale)).toString());

		    LinhaConsulta linhaRodape7 = new LinhaConsulta();
		    linhaRodape7.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_007", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_040", locale)).toString());

		    LinhaConsulta linhaRodape8 = new LinhaConsulta();
		    linhaRodape8.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_022", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_044", locale)).toString());

		    LinhaConsulta linhaRodape9 = new LinhaConsulta();
		    linhaRodape9.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_019", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_041", locale)).toString());

		    LinhaConsulta linhaRodape10 = new LinhaConsulta();
		    linhaRodape10.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_020", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_042", locale)).toString());

		    LinhaConsulta linhaRodape11 = new LinhaConsulta();
		    linhaRodape11.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_021", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_043", locale)).toString());

		    LinhaConsulta linhaRodape12 = new LinhaConsulta();
		    // The last three footer lines join two terms with a space before the ":" separator.
		    linhaRodape12.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_023", locale)).append(" ").append(MensagensConsultas.getDescricao("PER_OPER_028", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_045", locale)).toString());

		    LinhaConsulta linhaRodape13 = new LinhaConsulta();
		    linhaRodape13.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_024", locale)).append(" ").append(MensagensConsultas.getDescricao("PER_OPER_029", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_046", locale)).toString());

		    LinhaConsulta linhaRodape14 = new LinhaConsulta();
		    linhaRodape14.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_025", locale)).append(" ").append(MensagensConsultas.getDescricao("PER_OPER_030", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_047", locale)).toString());

		    GrupoConsulta corpoConsulta = new GrupoConsulta();

		    // The two column-header rows go into the body first, so they precede every data row.
		    LinhaConsulta linha1NomesColsCabecalhoRelPerformanceOper = this.preencheNomesColunasCab1PerformanceOperador(locale);
            corpoConsulta.incluiElementoCorpo(linha1NomesColsCabecalhoRelPerformanceOper);
		    LinhaConsulta linha2NomesColsCabecalhoRelPerformanceOper = this.preencheNomesColunasCab2PerformanceOperador(locale);
            corpoConsulta.incluiElementoCorpo(linha2NomesColsCabecalhoRelPerformanceOper);

		    try
		    {
		        ResultQueryLight resQuery = FabricaDALEP.getCadastroResumo().buscaDadosRelatorioPerformanceOper(codsLojas, dataIni, dataFim, constOrdenacao, constClassificacao, quantidade);

		        // Running position shown in the first column, starting at 1 and rising by one per
		        // returned row. It follows the order the query returns, which is driven by
		        // constOrdenacao.
		        long ordem = 1;
		
		        for (int i = 0; i < resQuery.getQtdeLines(); i++)
		        {
		            // Result columns are read by position, 0 to 11. Columns 4 to 8 must be
		            // CSIBigDecimal and the rest String, or the casts below throw
		            // ClassCastException. The Throwable handler then reports that as CONS38. Any
		            // change to the query's column order must be mirrored here.
		            QueryLineLigth linhaQuery = resQuery.getLine(i);
		            LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
    		        
		            linhaCorpoConsulta.incluiElemento(String.valueOf(ordem++));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(0));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(1));
		
		            String nome = (String) linhaQuery.getElemento(2);
		
		            // Cut the name to at most 45 characters. For example, a 50-character name
		            // keeps only its first 45. A null name fails here, and the outer Throwable
		            // handler turns that failure into CONS38.
		            if (nome.length() > 45)
		                nome = nome.substring(0, 45);
		
		            // An empty name is replaced only after truncation, so the replacement label is
		            // not itself cut to 45.
		            if (nome.equals(""))
		                nome = MensagensConsultas.getDescricao("PER_OPER_048", locale);
		
		            // Pad the name to the fixed 45-character width so body rows line up with the
		            // column headers.
		            linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(nome, 45));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(3));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(4)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(5)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(6)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(7)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(8)));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(9));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(10));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(11));
    
		            corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
		        }
		    }
		    catch (ExcecaoObjetoInexistente e)
		    {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(null, "CONS19"); 
			}
		
		    // Header lines are attached in this order, and that order is the order they appear in
		    // the page header. They are only attached after the query succeeds, so a failed query
		    // leaves retorno untouched.
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina5);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina8);

		    retorno.incluiElementoCorpoConsulta(corpoConsulta);

		    // Footer lines appear in the order they are added. Each one pairs a term with its
		    // explanation, separated by ":".
		    retorno.incluiLinhaRodapeConsulta(linhaRodape1);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape2);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape3);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape4);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape5);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape6);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape7);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape8);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape9);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape10);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape11);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape12);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape13);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape14);
		
	        long t2 = System.currentTimeMillis();
		    CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::FIM, tempo: " + (t2-t1));
		    return retorno;
		    
		} 
		catch(ArithmeticException e) {
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
	    	throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS38", e), "CONS38", "", "");
	    }
		catch(ExcecaoErroCAD e){
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS38");
    	}
		catch(ExcecaoLocal e) {
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS38");
    	}
		catch(ExcecaoNaoLocal e){
	        e.printStackTrace();
	        throw e;
	    }
		catch(Throwable e){
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS38");
		}
	}

	/**
	 * Maps a numeric payment-type code to its TiposPagamento key, then returns that key's
	 * description. Codes 1 to 10 and 28 have their own key. Every other code, including 0 and
	 * negatives, falls back to the same key as code 2.
	 */
	private String getDescricaoTipoPagamento(int codTipoPagamento){
	    
	    String codigoTipoPag;
	    
	    switch(codTipoPagamento){
	        
	        case 1:
	            codigoTipoPag = "PAGAMENTO_CONTA_NEGOCIADA";
	            break;
	        case 2:
	            codigoTipoPag = "PAGAMENTO_CONTA";
	            break;
	        case 3:
	            codigoTipoPag = "REEMBOLSO";
	            break;
	        case 4:
	            codigoTipoPag = "TELEVENDA";
	            break;
	        case 5:
	            codigoTipoPag = "PAGAMENTO_PRE_PAGO";
	            break;
	        case 6:
	            codigoTipoPag = "PAGAMENTO_EXTRATO";
	            break;
	        case 7:
	            codigoTipoPag = "PAGAMENTO_CREDIARIO";
	            break;
	        case 8:
	            codigoTipoPag = "COMPRA_VALE";
	            break;
	        case 9:
	            codigoTipoPag = "CREDITO_DIGITAL";
	            break;
            case 10:
                codigoTipoPag = "PAGTO_CORRESP_BANCARIO";
                break;
            case 28:
                codigoTipoPag = "COMPRA_NOVO_CARTAO_PRESENTE";
                break;
	        default:
	            codigoTipoPag = "PAGAMENTO_CONTA";
	    }
	    
	    // Returns an empty string, rather than null, when the chosen key is not a known
	    // TiposPagamento constant.
	    String descricaoPagamento = "";
	    
	    if(TiposPagamento.existeConstante(codigoTipoPag))
	        descricaoPagamento = TiposPagamento.getDescricao(codigoTipoPag);
	    
	    return descricaoPagamento;
	}
	
	/**
	 * Builds the first column-header row for the productivity report. When contratual is 1, an
	 * extra leading column (ACOMP_PROD_034) is added, which shifts every later column one position
	 * to the right. The body rows must use the same flag so their columns match these headers.
	 */
	private LinhaConsulta preencheNomesColunasCab1AcompProdutividade(byte contratual, Locale locale) throws ExcecaoNaoLocal{
	    
	    LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();

	    try {
    	    if (contratual == 1)
    	        linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_034", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_014", locale));
    	       
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_015", locale));
    	
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_049", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_017", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_016", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_008", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_035", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_036", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_007", locale));
    	
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_009", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_010", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_033", locale));
    
        }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoNaoLocal(e, "CONS14"); 
		}
		
	    return linhaCabCorpoConsulta;
	}
	
}
