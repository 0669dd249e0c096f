/*
 * Builds report objects (Consulta) for an ECF register listing, plus two private header builders.
 * geraCadastroECF first checks the period and store codes and resolves each store's name. It then
 * builds localized page header lines and runs one summaries-repository query for all stores.
 * Finally it walks the result once per store, putting a break line with the store code and name
 * above the rows that belong to that store. The resumos field must reference a repository before
 * geraCadastroECF reaches the query. Lookup and localization failures leave the class wrapped in
 * ExcecaoNaoLocal with a message code.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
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
	 * Atributos
	 */
private IntRepositorioResumos resumos;


    	/**
     * Contrato:<br>
     * <b>Pré-condição: </b><br>
     * <ul>
     * <li>Parametros não nulo.</li>
     * </ul>
     * <b>Pós-condição: </b><br>
     * <ul>
     * <li>Retornara as linhas do cadastro ECF.</li>
     * </ul>
     * @param parametros informacoes para consulta
     * @return consulta Lista de itens de acordo com o período especificado
     */
public Consulta geraCadastroECF(ParametrosConsultas parametros, SessaoComponente sessao)
throws
ExcecaoErroCAD,
ExcecaoNaoLocal{

  CSIDebug.println("\n\nSpGeradorConsultaR::geraCadastroECF::INICIO");
    Consulta retorno = new Consulta();

    // These two checks sit outside the try block, so their ExcecaoNaoLocal (DA12/CONS15 and
    // CONS27) reaches the caller directly without passing through the catch chain below.
    if (parametros.getPeriodo() == null)
    {
        throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12", "", ""), "CONS15");
    }
    if (parametros.getLojas() == null)
    {
        throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
    }

    Periodo periodo = parametros.getPeriodo();
    String[] codLoja = parametros.getLojas();

    String status = "";

    try
    {
    	if(parametros.getCupom().equalsIgnoreCase("NA")){
    		status = "Não autorizado";
    	}else if(parametros.getCupom().equalsIgnoreCase("EL")){
    		status = "Em lacração"; 
    	}else if(parametros.getCupom().equalsIgnoreCase("LU")){
    		status = "Liberado para uso"; 
    	}

        GrupoConsulta corpoConsulta = new GrupoConsulta();

        // Busca em lote os nomes das lojas
        CSIDebug.println("SpGeradorConsultaR.geraCadastroECF() -> Antes do GRUPOS DE LOJAS");
		// The name arrays are parallel to codsLojas: index i holds the name of the store whose
		// code is at index i, and the break lines in the loop read them by that same index. Null
		// was already rejected above, so only an empty array reaches the check below.
		String[] codsLojas = parametros.getLojas();
		String[] nomeLoja = new String[codsLojas.length];
		String[] nomeFantasiaLoja = new String[codsLojas.length];

	        if ( codsLojas == null || codsLojas.length == 0 ){
	            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
	        } else {
	    		try {
			            for ( int i = 0; i < codsLojas.length; i++ ){
			            	// Each code is resolved through getLoja. A missing store surfaces as
			            	// ExcecaoObjetoInexistente and is rethrown wrapped, and the
			            	// ExcecaoNaoLocal catch below passes it on unchanged. Null names are
			            	// stored as empty strings so the "code - name" concatenation never
			            	// prints "null".
			            	Loja lj = getLoja(codsLojas[i]);
			            	nomeLoja[i] = lj.getNome()!=null?lj.getNome():"";
			            	nomeFantasiaLoja[i] = lj.getNomeFantasia()!=null?lj.getNomeFantasia():"";
			            }
	    		} catch (ExcecaoObjetoInexistente x) {
	    			throw new ExcecaoNaoLocal(x);
	    		}
	        }
	        CSIDebug.println("SpGeradorConsultaR.geraCadastroECF() -> Depois do GRUPOS DE LOJAS");

        // Start of the timing that the FIM debug line reports in milliseconds; it covers header
        // building, the query and the grouping loop.
        long t1 = System.currentTimeMillis();

        Data dataInicio = parametros.getPeriodo().getInicio();
        Data dataFim = parametros.getPeriodo().getFim();

        ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();

        Locale locale = paramsInt.getLocale();

        LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
        linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
        linhaCabPagina1.incluiElemento("Empresa");
        String dataHoje = paramsInt.dataToString(new Data());
        String hora = paramsInt.horaToString(new Data().getHora());
        linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

        LinhaConsulta linhaCabPagina2 = new LinhaConsulta();

        linhaCabPagina2.incluiElemento("Empresa Exemplo");
        linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));


        LinhaConsulta linhaCabPagina3 = new LinhaConsulta();

        linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_001", locale));

        // Period text reads: start label, start date, connector label, end date, each part
        // separated by one space and formatted through the session's internationalization
        // parameters.
        String periodoData = MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_005", locale) +
        " " + paramsInt.dataToString(dataInicio) + " " +
        MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_012", locale) +
        " " + paramsInt.dataToString(dataFim);


        System.out.println("SpGeradorConsultaR.geraCadastroECF %% periodo = " + periodo);

        LinhaConsulta linhaCabPagina4 = new LinhaConsulta();

        linhaCabPagina4.incluiElemento(periodoData);

        LinhaConsulta linhaCabPagina6 = new LinhaConsulta();

        linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_004", locale) +
        		" " + status);

        LinhaConsulta linhaCabPagina7 = new LinhaConsulta();

        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_006", locale));
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_007", locale));
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
        linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());

        LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();

        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_006", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_007", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));


        // This localized row becomes the column header of the body group.
        corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);

        // A single query returns the ECF rows for every requested store and the cupom code; the
        // rows are split by store below by comparing column 0 with each code.
        ResultQueryLight resQuery = resumos.buscaCadastroECF(
        		periodo,
        		codLoja,
        		parametros.getCupom()
        		);

        int qtdLojas = 0;

        // A footer of six empty cells is attached to the body group.
        LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");

        corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);

        // For each store code in request order, a break line is added, followed by every matching
        // result line. The whole result is rescanned for each store, so the cost is stores ×
        // lines: with 3 stores and 40 lines, 120 comparisons. A store with no matching lines still
        // gets its break line.
        while(qtdLojas < codLoja.length){

	        // Linha de quebra com o codigo e o nome da loja
	        LinhaConsulta linhaCorpoConsultaQuebra = new LinhaConsulta();

	        linhaCorpoConsultaQuebra.incluiElemento(codLoja[qtdLojas] + " - " + nomeLoja[qtdLojas]);
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");

	        corpoConsulta.incluiElementoCorpo(linhaCorpoConsultaQuebra);

	        for (int i = 0; i < resQuery.getQtdeLines(); i++){

	        	QueryLineLigth linhaQuery = resQuery.getLine(i);

	        	LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

	        	// Lines whose column 0 or column 1 is null are skipped. Column 0 is compared with
	        	// the store code ignoring case via toString, so "a01" matches "A01". Only column 1
	        	// is copied into the report, as the second of nine cells.
	        	if((linhaQuery.getElemento(0) != null) && (linhaQuery.getElemento(1) != null)){
	        		// verifica se o codigo da loja é o mesmo que esta armazenado no result query

	        		if(codLoja[qtdLojas].equalsIgnoreCase(linhaQuery.getElemento(0).toString())){
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento(linhaQuery.getElemento(1).toString());
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");

	            		corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);

	        		}
	        	}
	        }
            qtdLojas++;
            if(qtdLojas == codLoja.length) break;
        }

        // Page header lines are attached in the order 1, 2, 3, 4, 6, 7.
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);

        retorno.incluiElementoCorpoConsulta(corpoConsulta);

        long t2 = System.currentTimeMillis();

        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::FIM, tempo: " + ((t2-t1)));
    }
    catch (ArithmeticException e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS42", e), "CONS42", "", "");
    }
    catch (ExcecaoErroCAD e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS42");
    }
    catch (ExcecaoLocal e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal( e, "CONS42");
    } catch (ExcecaoNaoLocal e)
    {
    	e.printStackTrace();
        throw e;
    }
    catch (Throwable e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS42");
    }
    // Reached only when the try block completes; any caught failure leaves by a throw.
    CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::FIN \n\n");
    return retorno;

}

    /**
     * Builds the column header row for a seller sales report from localized message keys. A
     * non-null relCompleto, whatever its value, inserts the LUCRO and MARGEM columns between
     * LIQUIDO and PERC_TOTAL, so the row has 9 cells instead of 7. A failed message lookup
     * (ExcecaoLocal) is reported as CONS14.
     */
    private LinhaConsulta preencheLinhaCabCorpoVV(Locale locale, String relCompleto)
    throws ExcecaoNaoLocal
    {
        LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();

        try
        {
        	linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_002", locale));
        	linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_009", locale));
        	linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025", locale));
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_VENDAS", locale));
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_DEVOLUCAO", locale));
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_LIQUIDO", locale));
            if(relCompleto != null){
                linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_LUCRO", locale));
                linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_MARGEM", locale));
            }
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_PERC_TOTAL", locale));
            return linhaCabCorpoConsulta2;
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoNaoLocal(e, "CONS14");
        }
    }

/**
 * Appends five page header lines and one consulta header line to the given retorno, in that order,
 * for a digital credit report. Only the period's start date is printed, so parametros must carry a
 * non-null period. The date and time come from one Data object, so they describe the same instant.
 * An ExcecaoStringInvalido from message lookup is wrapped in ExcecaoNaoLocal.
 */
private void geraConsultaCreditoDigitalCabecalho(ParametrosConsultas parametros,
		SessaoComponente sessao,
		String nomeLoja,
		String nomeFantasiaLoja,
		Consulta retorno)
	  throws ExcecaoNaoLocal
	  {

	ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		
	Locale locale = paramInt.getLocale();

    try {

	LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
	linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
	linhaCabecalho1.incluiElemento(nomeLoja);
    Data objData = new Data();
	String data  = paramInt.dataToString(objData);
	String hora  = paramInt.horaToString(objData.getHora());
	linhaCabecalho1.incluiElemento(data+" - "+hora);
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

	LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
	linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
	linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
	linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

	LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
	linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_001", locale));
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

	LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
	linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
	linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

	LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
	linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
	linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
	linhaCabecalho5.incluiElemento("");
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

	LinhaConsulta linhaCabConsulta = new LinhaConsulta();
	// The consulta header has three localized column titles, from keys 002 to 004.
	linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_002", locale));
	linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_003", locale));

	linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_004", locale));
	retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);

    } catch(ExcecaoStringInvalido e){ throw new ExcecaoNaoLocal(e); }
    
  }

}
