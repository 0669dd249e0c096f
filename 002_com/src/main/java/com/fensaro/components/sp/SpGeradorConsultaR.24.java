package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.util.Locale;

public class SpGeradorConsultaR extends SP {
    /**
     * The first of two stacked header rows; each position must line up with the same column in
     * preencheNomesColunasCab2PerformanceOperador.
     */
    private LinhaConsulta preencheNomesColunasCab1PerformanceOperador(Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
        try{
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_014", locale)); // CT OPER LG
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_034", locale)); // TIT ATEND.
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_015", locale)); // CT OPER CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_017", locale)); // DT ABER CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_016", locale)); // CT FUNC CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_018", locale)); // DT FECH CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_022", locale)); // TIT TICKET VENDA
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_019", locale)); // QTD ITENS VENDA LIQ
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_020", locale)); // VAL VENDAS BRUTAS
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_021", locale)); // VAL VENDAS LIQ.            
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_023", locale)); // Descontos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_024", locale)); //Cancelamentos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_025", locale)); //Sangrias           
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaCabCorpoConsulta;
    }
    /**
     * The second header row. The first five cells are left empty so that the labels line up only
     * under the closing-date and value columns of the first row.
     */
    private LinhaConsulta preencheNomesColunasCab2PerformanceOperador(Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
        try{
            linhaCabCorpoConsulta.incluiElemento(""); // CT OPER LG
            linhaCabCorpoConsulta.incluiElemento(""); // TIT ATEND.
            linhaCabCorpoConsulta.incluiElemento(""); // CT OPER CX
            linhaCabCorpoConsulta.incluiElemento(""); // DT ABER CX
            linhaCabCorpoConsulta.incluiElemento(""); // CT FUNC CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_026", locale)); // DT FECH CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // TIT TICKET VENDA
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // QTD ITENS VENDA LIQ
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // VAL VENDAS BRUTAS
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // VAL VENDAS LIQ.            
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_028", locale)); // Descontos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_029", locale)); //Cancelamentos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_030", locale)); //Sangrias
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaCabCorpoConsulta;
    }
    
    /**
     * Any failure to look up a message is rethrown as CONS14, as in the other column-name
     * builders.
     */
    private LinhaConsulta preencheNomesColunasCancVendas(Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
        
        try{
        	
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_002",locale)); //código da loja
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_003",locale)); //operador
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_004",locale)); //DATA
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_005",locale)); //QUANTIDADE
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_006",locale)); //COD_COMPRADOR
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_007",locale)); //TOTAL_CUPOM
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_008",locale)); //Quantidade Itens    
          
        } catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaCabCorpoConsulta;
    }
    /**
     * The parametros and paramsIntlocale arguments are not read here; only the locale affects the
     * labels.
     */
    private LinhaConsulta preencheNomesColunasItensVenda(ParametrosConsultas parametros, ParametrosInternacionalizacao paramsIntlocale, Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaNomesColsTabItens = new LinhaConsulta();
        try{
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_005",locale)); // nr item
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_006",locale)); // nr caixa item
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_007",locale)); // cod produto
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_029",locale)); // cod acesso
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_008",locale)); // cod merc
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_009",locale)); // qtd 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_010",locale)); // val unitario
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_011",locale)); // custo unitario 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_012",locale)); // % desconto 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_013",locale)); // val desconto            
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaNomesColsTabItens;
    }
    private LinhaConsulta preencheNomesColunasRecebimentos(ParametrosConsultas parametros, ParametrosInternacionalizacao paramsIntlocale, Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaNomesColsTabItens = new LinhaConsulta();
        try{
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_014",locale)); // nr parc
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_015",locale)); // val 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_016",locale)); // carteira
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_017",locale)); // qtd parcelas
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_018",locale)); // modalidade
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaNomesColsTabItens;
    }
    

    
    /**
     * Gera os dados de uma consulta de produtos de peso variavel,
     * agrupados por mercadologico no nivel de quebra informado.
     * 
     * @throws ExcecaoNaoLocal
     */
    public Consulta geraConsultaProdutosPesoVariavel(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal {
    	CSIDebug.println("SpGeradorConsultaR::geraConsultaProdutosPesoVariavel() [INICIO]");
    	
    	Consulta retorno = new Consulta();
    	
    	// A starting store is required, because it selects both the header names and the product
    	// search.
    	if (parametros.getLojaInicio() == null)
    		throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
    	
    	String nomeLoja = "";
    	String nomeFantasiaLoja = "";
    	try {
    		Loja lj = getLoja(parametros.getLojaInicio());
    		// Null names become empty strings so the header cells are never null.
    		nomeLoja = (lj.getNome() != null) ? lj.getNome() : "";
    		nomeFantasiaLoja = (lj.getNomeFantasia() != null) ? lj.getNomeFantasia() : "";
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoNaoLocal(e); 
    	}
    	
    	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [cria as primeiras linhas do cabecalho]");
    	    	
    	String loja = parametros.getLojaInicio();
    	String mercInicio = parametros.getMercadologicoInicio();
        String mercFim = parametros.getMercadologicoFim();
        int nivelQuebra = parametros.getNivelQuebra();
        
    	try {
    		geraConsultaProdutosPesoVariavelCabecalho(parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);
        	    	
    		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [loja] " + loja);
        	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [mercInicio] " + mercInicio);
           	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [mercFim] " + mercFim);
           	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [nivelQuebra] " + nivelQuebra);           	
    		
           	ResultQueryLight resQuery = FabricaDALEP.getCadastroProduto().buscaProdPesoVariavelPorMercadologicos(mercInicio, mercFim, loja);
           	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [Buscados] " + resQuery.getQtdeLines());
           	
            String codMerc = "";
            String codMercNivel = "";
            String codMercAnt = "";
            String codMercAntNivel = "";

            GrupoConsulta grupoConsulta = new GrupoConsulta();           
            LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
            
            for(int i=0; i < resQuery.getQtdeLines();i++) {
            	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - produto " + i);  
            	            	
            	QueryLineLigth linhaQuery = resQuery.getLine(i);
            	int indice = 0;
            	
            	// Columns are read by position: mercadologico code, automation code, then the
            	// description text. The query has to return them in this order.
            	codMerc = (String) linhaQuery.getElemento(indice++);
            	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - codMerc = " + codMerc);
            	
            	// Truncating to nivelQuebra makes every code that shares the same prefix up to
            	// that level fall into one group, so a lower nivelQuebra gives fewer, larger
            	// groups.
            	codMercNivel = (new Mercadologico(codMerc)).getCodigoAteNivel(nivelQuebra); 
            	
            	// Seeding the previous codes from the first row keeps the comparison below from
            	// closing an empty group before any product has been added.
            	if (i == 0) {
            		codMercAnt = codMerc;
            		codMercAntNivel = codMercNivel;
            	}
            	
            	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - codMercNivel = " + codMercNivel);
            	
            	// A fresh line is needed for each row, because the previous line object is already
            	// held by a group.
            	linhaCorpoConsulta = new LinhaConsulta();

            	/*
            	 * Se o merc nivel for diferente do merc nivel anterior, cria novo grupo
            	 */
            	if (!codMercNivel.equals(codMercAntNivel)) {
            		
            		String descMerc = FabricaDALEP.getCadastroMercadologico().buscaDescricaoCompleta(new ChaveString(codMercAntNivel));
            		// The description is cut so that the code plus description fit in 32
            		// characters, measured from the full previous code, not the level code. For
            		// example, a 10-character code leaves room for 22 characters of description.
            		// When the code is already 32 characters or longer, the description is left
            		// whole.
            		if (codMercAnt.length() < 32 && descMerc.length() > (32 - codMercAnt.length()))
            			descMerc = descMerc.substring(0, 32 - codMercAnt.length());
            		
            		LinhaConsulta linhaCabGrupo = new LinhaConsulta();
            		linhaCabGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_002"));
            		linhaCabGrupo.incluiElemento(codMercAntNivel + " - " + descMerc);
            		
            		grupoConsulta.incluiLinhaCabecalho(linhaCabGrupo);
            		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - vai incluir novo grupo");
            		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - num elementos do grupo " + i + " = " + grupoConsulta.getNumeroElementosCorpo());
            		retorno.incluiElementoCorpoConsulta(grupoConsulta);
            		grupoConsulta = new GrupoConsulta();
            		
            		codMercAnt = codMerc;
            		// The level code is computed again from codMerc, which gives the same value as
            		// codMercNivel for this row.
            		codMercAntNivel = (new Mercadologico(codMerc)).getCodigoAteNivel(nivelQuebra); 
                }
            	
            	String strCodAut = (String) linhaQuery.getElemento(indice++);
            	CodAutomacao codAut = new CodAutomacao(strCodAut); 
            	// The automation code is shown as code and check digit joined by a hyphen.
            	linhaCorpoConsulta.incluiElemento(codAut.getCodigo() + "-" + codAut.getDigito());
            	linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(indice++));
            	
            	grupoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
            }
            
            // The loop closes a group only when the level code changes, so the final group is
            // still open here; this block emits it unless no rows were read, in which case no
            // group is added at all.
            if (!grupoConsulta.getCorpoGrupo().isEmpty()) {
            	String descMerc = FabricaDALEP.getCadastroMercadologico().buscaDescricaoCompleta(new ChaveString(codMercAntNivel));
        		if (codMercAnt.length() < 32 && descMerc.length() > (32 - codMercAnt.length())) 
        			descMerc = descMerc.substring(0, 32 - codMercAnt.length());
        		
        		LinhaConsulta linhaCabGrupo = new LinhaConsulta();
        		linhaCabGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_002"));
        		// After the loop codMercNivel still holds the level of the last row read, which is
        		// the level of the group being closed here.
        		linhaCabGrupo.incluiElemento(codMercNivel + " - " + descMerc);
        			
        		grupoConsulta.incluiLinhaCabecalho(linhaCabGrupo);
        		retorno.incluiElementoCorpoConsulta(grupoConsulta);
            }            
    	} catch(ExcecaoObjetoInexistente e) {
    		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel()::Nao ha dados para o relatorio");
    		e.printStackTrace();
    		throw new ExcecaoNaoLocal(e,"CONS19","","");
    	} catch(Exception e) {
        	e.printStackTrace();
        	throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
        }
    	
        CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [FIM]");
        
        return retorno;
    }


    /**
     * Monta as linhas de cabecalho da consulta de produtos de peso variavel.
     * 
     * @throws ExcecaoNaoLocal
     */
    private void geraConsultaProdutosPesoVariavelCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja, String nomeFantasiaLoja, Consulta retorno) throws ExcecaoNaoLocal {
    	ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
    	Locale locale = paramInt.getLocale();
    	
       	String mercInicio = parametros.getMercadologicoInicio();
        String mercFim = parametros.getMercadologicoFim();
        int nivelQuebra = parametros.getNivelQuebra();
    	
    	try{
    		
    		LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
    		linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
    		linhaCabecalho1.incluiElemento(nomeLoja);
    		Data objData = new Data();
    		String data = paramInt.dataToString(objData);
    		String hora = paramInt.horaToString(objData.getHora());
    		linhaCabecalho1.incluiElemento(data + " - " + hora);
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

    		LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
    		linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
    		linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
    		linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
    		linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
    		
    		LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
    		linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_001", locale));
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);    		
    		
    		LinhaConsulta linhaCabecalho4 = preencheLinha6DGC(mercInicio, mercFim, locale, nivelQuebra);
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
    		
    		LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
    		linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_003", locale));
    		linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
    		// The empty trailing cell keeps this line at the same number of cells as the first
    		// header line.
    		linhaCabecalho5.incluiElemento("");
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

    		
    		// The code/description column pair repeats three times, so the header matches three
    		// products laid out side by side per printed line.
    		LinhaConsulta linhaCabConsulta = new LinhaConsulta();
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_003", locale));
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_004", locale));
    		
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_003", locale));
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_004", locale));
    		
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_003", locale));	
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_004", locale));    			
    		retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);    		    		    		
    		
    	} catch(ExcecaoStringInvalido e) {
    		throw new ExcecaoNaoLocal(e);
    	}
    }
}
