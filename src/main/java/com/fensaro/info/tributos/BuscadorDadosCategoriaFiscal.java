/*
 * Looks up tax categories (categorias fiscais) through a repository and presents them in three
 * forms: the category object itself, a single description string, or a ResultQuery table of rows
 * with a formatting queue for its columns. One shared instance, created on first use by
 * getMyInstance, holds the repository and a bank handle taken from the DAL factories. A failure in
 * that setup is stored rather than thrown. Every public method except getMyInstance then checks
 * that the repository exists before doing anything. Description strings follow the shape "TIPO -
 * [item, item]". For figure-based types (ICMS, ISS, IPI) each item is "local - text", where the
 * text is a localized situation label or a formatted percentage. The table methods treat "not
 * found" and "invalid data" from the repository as an empty result that still carries column
 * formatting.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BuscadorDadosCategoriaFiscal
{
	/**
	 * Used only by getIdentificadorCategoriaFiscal to open, commit or roll back a transaction. It
	 * is null if getBancoEP threw during construction.
	 */
	private IntBancoEP bancoEP;
	
	/**
	 * Source of every lookup in this class. A null value means construction failed, and each
	 * method then throws ExcecaoErroCAD with the stored excecao as the cause.
	 */
	private IntRepositorioCategoriaFiscal repositorio;

	/**
	 * Assigned once, by getMyInstance, and never cleared. A construction that failed therefore
	 * stays failed for as long as the class is loaded.
	 */
	private static BuscadorDadosCategoriaFiscal myInstance;

	/**
	 * Holds the Throwable caught in the constructor. The null-repository checks pass it to
	 * ExcecaoLocal so callers can see the setup failure. It stays null when construction succeeds.
	 */
	private Throwable excecao;

	/**
	 * Message keys resolved through MensagensClient.getDescricao to produce localized column
	 * titles for the ResultQuery formatting queues.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
	private static String CONSULTA_LA_PERCENTUAL = "CONSULTA_LA_PERCENTUAL";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	
	/**
	 * Title keys for the first column. buscaCategoriasFiscaisPorTipo chooses one by tax type, with
	 * CATEGORIA_FISCAL as the fallback; buscaTodasCategoriasFiscais always uses CATEGORIA_FISCAL.
	 */
	private static String CATEGORIA_FISCAL = "CATEGORIA_FISCAL";
	private static String CATEGORIA_ISS = "CATEGORIA_ISS";
	private static String CATEGORIA_ICMS = "CATEGORIA_ICMS";
	private static String CATEGORIA_IPI = "CATEGORIA_IPI";
	private static String CATEGORIA_IPMF = "CATEGORIA_IPMF";
	private static String CATEGORIA_COFINS = "CATEGORIA_COFINS";
	private static String CATEGORIA_PIS = "CATEGORIA_PIS";

/**
 * A failure while obtaining the DAL objects is kept and reported by each lookup.
 */
private BuscadorDadosCategoriaFiscal()
{
	// The two assignments run in order. If getBancoEP throws, repositorio is never assigned and
	// both fields stay null. If only the second call throws, bancoEP is set but repositorio is
	// null, and every method still refuses to run.
	try
	{
		bancoEP=FabricaDALEP.getBancoEP();
		repositorio=FabricaDALGeral.getCadastroCategoriaFiscal();
	}
	catch(Throwable e)
	{
		this.excecao=e;
	}
}

/**
 * Delegates to repositorio.busca. Any result that is not a CategoriaFiscal, null included, becomes
 * ExcecaoObjetoInexistente, so callers get either a category or an exception. The session argument
 * is not consulted here. The description and data methods below rely on this method for their
 * lookup.
 */
public CategoriaFiscal buscaCategoriaFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB80",this.excecao));
	
	Object resultado=repositorio.busca(chave);
	
	if(resultado instanceof CategoriaFiscal)
		return (CategoriaFiscal)resultado;
	
	throw new ExcecaoObjetoInexistente();
}

/**
 * Builds one table row per category of the requested type. The first column holds the code, and
 * the second holds "TIPO - [description]", built per tax type the same way as
 * buscaDescricaoCategoriaFiscal. A null tipo fails at the first equals call before any lookup.
 */
public ResultQuery buscaCategoriasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
	ResultQuery resposta=new ResultQuery();
	
	// The title key for the first column starts from the requested tipo. A tipo outside the six
	// names keeps CATEGORIA_FISCAL.
	String TIPO_CAT=CATEGORIA_FISCAL;
	if(tipo.equals("COFINS")){
		TIPO_CAT=CATEGORIA_COFINS;
	} else if(tipo.equals("ICMS")){
		TIPO_CAT=CATEGORIA_ICMS;
	} else if(tipo.equals("IPI")){
		TIPO_CAT=CATEGORIA_IPI;
	} else if(tipo.equals("IPMF")){
		TIPO_CAT=CATEGORIA_IPMF;
	} else if(tipo.equals("ISS")){
		TIPO_CAT=CATEGORIA_ISS;
	} else if(tipo.equals("PIS")){
		TIPO_CAT=CATEGORIA_PIS;
	}
	
	try
	{
		// ExcecaoObjetoInexistente and ExcecaoDadoInvalido raised by this lookup are handled by
		// the catch blocks at the end of the method, not passed to the caller.
		Collection c=repositorio.buscaPorTipo(tipo);
		Iterator interacao=c.iterator();
		
		while(interacao.hasNext())
		{
			QueryLine linha=new QueryLine();
			
			CategoriaFiscal cat=(CategoriaFiscal)interacao.next();
			// These locals are re-declared on each pass so a category with no figures gets an
			// empty description instead of inheriting the previous row's entries.
			PercentualImposto imposto = null;
			
			String[] sitTrib = null;
			String[] desc = null;
			String descricao = "";
			
				CSIDebug.println("buscaCategoriasFiscaisPorTipo -> Pegar Imposto");
                CSIDebug.println("buscaCategoriasFiscaisPorTipo -> tipo:"+cat.getTipo());
				// Each category's own type also overwrites TIPO_CAT. The title used after the loop
				// therefore comes from the last category whose type matched one of the six names.
				// With no rows, it keeps the value chosen from the requested tipo.
				if(cat.getTipo().equals("COFINS")){
					TIPO_CAT=CATEGORIA_COFINS;
					String temp = "";
					// COFINS yields exactly one entry. It is the formatted percentage, or an empty
					// string when the percentage object or its value is missing.
					desc = new String[1];
					imposto = ((CategoriaFiscalCofins)cat).getPercentual();
					if ((imposto!=null)&&(imposto.getPercentual()!=null)) {							
							temp = parametrosInt.formataPercentualSimples(imposto.getPercentual());
					}
					desc[0]=temp;
				} else if(cat.getTipo().equals("ICMS")){
					TIPO_CAT=CATEGORIA_ICMS;
					CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS)cat;
					ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
					// ICMS yields one entry per fiscal figure, in enumeration order. When the set
					// is null or empty, desc stays null and the row reads "ICMS - []".
					if ((figurasICMS!=null)&&(figurasICMS.tamanho()>0)) {
						Enumeration enumFigICMS = figurasICMS.elementos();
						sitTrib = new String[figurasICMS.tamanho()];
						desc = new String[figurasICMS.tamanho()];
						int i = 0;
						// temp is declared outside the loop and only reassigned when a branch
						// produces text. A figure whose percentage chain is incomplete therefore
						// repeats the previous figure's text, or "" if it is the first figure.
						String temp = "";
						FiguraFiscalICMS figICMS = null;
						while (enumFigICMS.hasMoreElements()) {
							figICMS = (FiguraFiscalICMS)enumFigICMS.nextElement();
							sitTrib[i]=((FiguraFiscal)figICMS).getSituacaoTributaria();
						    desc[i]=((FiguraFiscal)figICMS).getLocalFiscal().getLocal()+" - ";
						    if (sitTrib[i].equals("F")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
						    } else if (sitTrib[i].equals("N")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
						    } else if (sitTrib[i].equals("I")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
						    } else {
						    	// The percentage is reached through three nested getters, each
						    	// tested for null before formatting.
						    	if (((FiguraFiscalISS)figICMS).getPercentualImposto()!=null) {
						    		if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual()!=null) {
						    			if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual()!=null) {						    	 						    					
						    					temp = parametrosInt.formataPercentualSimples(((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual());
						    			}
						    		}
						    	}						    	
						    }
						    desc[i]+=temp;
						    i++;
						}
					}
				} else if(cat.getTipo().equals("IPI")){
					TIPO_CAT=CATEGORIA_IPI;
					CategoriaFiscalIPI catIPI = (CategoriaFiscalIPI)cat;
					ConjuntoFiguraFiscalIPI figurasIPI = catIPI.getFigurasFiscais();
					// IPI follows the same per-figure layout as ICMS, but its percentage chain is
					// one getter shorter.
					if ((figurasIPI!=null)&&(figurasIPI.tamanho()>0)) {
						Enumeration enumFigIPI = figurasIPI.elementos();
						sitTrib = new String[figurasIPI.tamanho()];
						desc = new String[figurasIPI.tamanho()];
						int i = 0;
						String temp = "";
						FiguraFiscalIPI figIPI = null;
						while (enumFigIPI.hasMoreElements()) {
							figIPI = (FiguraFiscalIPI)enumFigIPI.nextElement();
							sitTrib[i]=((FiguraFiscal)figIPI).getSituacaoTributaria();
						    desc[i]=((FiguraFiscal)figIPI).getLocalFiscal().getLocal()+" - ";
						    if (sitTrib[i].equals("F")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
						    } else if (sitTrib[i].equals("N")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
						    } else if (sitTrib[i].equals("I")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
						    } else if (figIPI.getPercentualImposto()!=null) {
						    		if (figIPI.getPercentualImposto().getPercentual()!=null) {						    	 						    					
						    			temp = parametrosInt.formataPercentualSimples(figIPI.getPercentualImposto().getPercentual());
						    		}						    	
						    }
						    desc[i]+=temp;
						    i++;
						}
					}
				} else if(cat.getTipo().equals("IPMF")){				
					TIPO_CAT=CATEGORIA_IPMF;
					String temp = "";
					// IPMF yields a single entry built the same way as COFINS.
					imposto = ((CategoriaFiscalIPMF)cat).getPercentual();
					
					desc = new String[1];
					if (imposto!=null) {
						if (imposto.getPercentual()!=null) {							
							temp = parametrosInt.formataPercentualSimples(imposto.getPercentual());
						}
					}
					desc[0]=temp;
				} else if(cat.getTipo().equals("ISS")){
					TIPO_CAT=CATEGORIA_ISS;
					CategoriaFiscalISS catIss = (CategoriaFiscalISS)cat;
					ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
					// ISS follows the ICMS layout, with the same three-level null-checked
					// percentage chain.
					if ((figurasISS!=null)&&(figurasISS.tamanho()>0)) {
						Enumeration enumFigISS = figurasISS.elementos();
						sitTrib = new String[figurasISS.tamanho()];
						desc = new String[figurasISS.tamanho()];
						int i = 0;
						String temp = "";						
						FiguraFiscalISS figISS = null;
						while (enumFigISS.hasMoreElements()) {
							figISS = (FiguraFiscalISS)enumFigISS.nextElement();
						    sitTrib[i]=((FiguraFiscal)figISS).getSituacaoTributaria();
						    desc[i]=((FiguraFiscal)figISS).getLocalFiscal().getLocal()+" - ";
						    if (sitTrib[i].equals("F")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
						    } else if (sitTrib[i].equals("N")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
						    } else if (sitTrib[i].equals("I")) {
						    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
						    } else {
						    	if (figISS.getPercentualImposto()!=null) {
						    		if (figISS.getPercentualImposto().getPercentual()!=null) {
						    			if (figISS.getPercentualImposto().getPercentual().getPercentual()!=null) {						    	 						    					
						    				temp = parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual());
						    			}
						    		}
						    	}						    	
						    }
						    desc[i]+=temp;
						    i++;
						}					
					}
				} else if(cat.getTipo().equals("PIS")){
					TIPO_CAT=CATEGORIA_PIS;
					String temp = "";
					
					desc = new String[1];
					// PIS yields a single entry built the same way as COFINS and IPMF.
					imposto = ((CategoriaFiscalPIS)cat).getPercentual();
					if (imposto!=null) {
						if (imposto.getPercentual()!=null) {
							temp = parametrosInt.formataPercentualSimples(imposto.getPercentual());		
						}
					}
					desc[0]=temp;
				}
				
				CSIDebug.println("buscaCategoriasFiscaisPorTipo -> Pegar Imposto...OK");
			
			
			DadoString d = new DadoString();
			d.setValor(cat.getCodigo());
			linha.adicionaColuna(d);
			
			// Joins the entries with ", " and no trailing separator. For example, desc ["A - x",
			// "B - y"] gives "A - x, B - y", and the cell becomes "ICMS - [A - x, B - y]". A
			// single entry is appended alone.
			if ((desc!=null)&&(desc.length>0)) {	    	    	
	    	    int ultimo = desc.length-1;
	    	    for (int k=0;k<ultimo;k++) {
	    	    	descricao += desc[k]+", ";
	    	    }
	    	    descricao += desc[ultimo];
			}
			DadoString d1 = new DadoString();
			d1.setValor(cat.getTipo()+" - ["+descricao+"]");
			linha.adicionaColuna(d1);
			
			resposta.adicionaLinha(linha);
		}
		// The queue holds two parameter sets, one per column in row order. The first is titled
		// with the TIPO_CAT message and the second with CONSULTA_LA_TIPO.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(TIPO_CAT, parametrosInt.getLocale()),false);
		fila.incluiParametros(p1);
		
		ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
		fila.incluiParametros(p2);
		
		resposta.setFilaParametrosFormatacao(fila);

		return resposta;
	}
	catch(ExcecaoObjetoInexistente eoe)
	{
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		try {
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(TIPO_CAT, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}
				
	}
	catch(ExcecaoDadoInvalido eoe)
	{
		// Invalid data from the repository is handled the same way as "not found": the response
		// gets the two-column formatting and is returned.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try {
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(TIPO_CAT, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);					
	    } catch (Exception e) {}		
	} 
	// Reached only after one of the catch blocks, because the normal path returns inside the try.
	return resposta;
}

/**
 * Returns the category's getDados() cast to DadosCategoriaFiscal. ExcecaoObjetoInexistente from
 * buscaCategoriaFiscal passes through unchanged.
 */
public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String codigo,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
    return (DadosCategoriaFiscal) buscaCategoriaFiscal(new ChaveString(codigo),sessao).getDados();
}

/**
 * Builds "TIPO - [entries]" for one category. ICMS, ISS and IPI list one entry per fiscal figure.
 * Every other type is read as a CategoriaFiscalFundoLoja with a single percentage entry. Labels
 * and number formatting use the session's internationalization parameters rather than a passed-in
 * parameter object.
 */
public String buscaDescricaoCategoriaFiscal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
	String result = "";
    // A missing key raises ExcecaoObjetoInexistente here, so the code below always works with a
    // real category.
    CategoriaFiscal cat = buscaCategoriaFiscal(new ChaveString(chave),sessao);
    String[] sitTrib = null;
    String[] desc = null;
    String descricao = "";
    if (cat.getTipo().equals("ICMS")) {
	    CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS)cat;
	    ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
		if ((figurasICMS!=null)&&(figurasICMS.tamanho()>0)) {
			Enumeration enumFigICMS = figurasICMS.elementos();
			sitTrib = new String[figurasICMS.tamanho()];
			desc = new String[figurasICMS.tamanho()];
			int i = 0;
			String temp = "";					
			FiguraFiscalICMS figICMS = null;
			while (enumFigICMS.hasMoreElements()) {
				figICMS = (FiguraFiscalICMS)enumFigICMS.nextElement();
				sitTrib[i]=((FiguraFiscal)figICMS).getSituacaoTributaria();
			    desc[i]=((FiguraFiscal)figICMS).getLocalFiscal().getLocal()+" - ";
			    if (sitTrib[i].equals("F")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("N")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("I")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", sessao.getParametrosInternacionalizacao().getLocale());
			    } else {
			    	if (((FiguraFiscalISS)figICMS).getPercentualImposto()!=null) {
			    		if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual()!=null) {
			    			if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual()!=null) {
			    				temp = sessao.getParametrosInternacionalizacao().formataPercentualSimples(((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual());
			    			}
			    		}
			    	}					    	
			    }
			    desc[i]+=temp;
			    i++;
			}
		}
    } else if (cat.getTipo().equals("ISS")) {
		CategoriaFiscalISS catIss = (CategoriaFiscalISS)cat;
		ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
		if ((figurasISS!=null)&&(figurasISS.tamanho()>0)) {
			Enumeration enumFigISS = figurasISS.elementos();
			sitTrib = new String[figurasISS.tamanho()];
			desc = new String[figurasISS.tamanho()];
			int i = 0;
			FiguraFiscalISS figISS = null;
			String temp = "";					
			while (enumFigISS.hasMoreElements()) {
				figISS = (FiguraFiscalISS)enumFigISS.nextElement();
			    sitTrib[i]=((FiguraFiscal)figISS).getSituacaoTributaria();
			    desc[i]=((FiguraFiscal)figISS).getLocalFiscal().getLocal()+" - ";
			    if (sitTrib[i].equals("F")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("N")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("I")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", sessao.getParametrosInternacionalizacao().getLocale());
			    } else {
			    	if (figISS.getPercentualImposto()!=null) {
			    		if (figISS.getPercentualImposto().getPercentual()!=null) {
			    			if (figISS.getPercentualImposto().getPercentual().getPercentual()!=null) {
			    				temp = sessao.getParametrosInternacionalizacao().formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual());
			    			}
			    		}
			    	}					    	
			    }
			    desc[i]+=temp;
			    i++;
			}					
		}
    } else if (cat.getTipo().equals("IPI")) {
    	CategoriaFiscalIPI catIpi = (CategoriaFiscalIPI)cat;
    	ConjuntoFiguraFiscalIPI figurasIPI = catIpi.getFigurasFiscais();
    	if ((figurasIPI!=null)&&(figurasIPI.tamanho()>0)) {
			Enumeration enumFigIPI = figurasIPI.elementos();
			sitTrib = new String[figurasIPI.tamanho()];
			desc = new String[figurasIPI.tamanho()];
			int i = 0;
			FiguraFiscalIPI figIPI = null;
			String temp = "";						
			while (enumFigIPI.hasMoreElements()) {
				figIPI = (FiguraFiscalIPI)enumFigIPI.nextElement();
			    sitTrib[i]=((FiguraFiscal)figIPI).getSituacaoTributaria();
			    desc[i]=((FiguraFiscal)figIPI).getLocalFiscal().getLocal()+" - ";
			    if (sitTrib[i].equals("F")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("N")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("I")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", sessao.getParametrosInternacionalizacao().getLocale());
			    } else {
			    	if (figIPI.getPercentualImposto()!=null) {
			    		if (figIPI.getPercentualImposto().getPercentual()!=null) {						    					
			    			temp = sessao.getParametrosInternacionalizacao().formataPercentualSimples(figIPI.getPercentualImposto().getPercentual());
			    		}
			    	}					    	
			    }
			    desc[i]+=temp;
			    i++;
			}													
    	}
    } else {
    	CategoriaFiscalFundoLoja catFundo = (CategoriaFiscalFundoLoja)cat;
    	String temp = "";
    	desc = new String[1];
    	// Only the inner percentage value is tested for null. When it is null, the single entry is
    	// an empty string and the result reads "TIPO - []".
    	CSIBigDecimal imposto = catFundo.getPercentual().getPercentual();
    	if (imposto!=null) {							
    		temp = sessao.getParametrosInternacionalizacao().formataPercentualSimples(imposto);
    	}
    	desc[0]=temp;
       	}    

    // Same join as in buscaCategoriasFiscaisPorTipo. For example, two ISS figures give "ISS - [A -
    // x, B - y]".
    if ((desc!=null)&&(desc.length>0)) {	    	    	
	    int ultimo = desc.length-1;
	    for (int i=0;i<ultimo;i++) {
	    	descricao += desc[i]+", ";
	    }
	    descricao += desc[ultimo];
    }
	
    if(cat!=null){
    	CSIDebug.println("TIPO:"+cat.getTipo());
		result = cat.getTipo()+" - ["+descricao+"]";
		CSIDebug.println("RESULT:"+result);
    }
  
	return result;        
}

/**
 * Same description format as buscaDescricaoCategoriaFiscal, but limited to ICMS and ISS. A
 * category of any other type raises ExcecaoObjetoInexistente even though the key exists. Its
 * repository check reports code TB80, as buscaCategoriaFiscal does.
 */
public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente 
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB80",this.excecao));
	
	String result = "";
    CategoriaFiscal cat = buscaCategoriaFiscal(new ChaveString(chave),sessao);
    String[] sitTrib = null;
    String[] desc = null;
    String descricao = "";
    if (cat.getTipo().equals("ICMS")) {
	    CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS)cat;
	    ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
		if ((figurasICMS!=null)&&(figurasICMS.tamanho()>0)) {
			Enumeration enumFigICMS = figurasICMS.elementos();
			sitTrib = new String[figurasICMS.tamanho()];
			desc = new String[figurasICMS.tamanho()];
			int i = 0;
			String temp = "";					
			FiguraFiscalICMS figICMS = null;
			while (enumFigICMS.hasMoreElements()) {
				figICMS = (FiguraFiscalICMS)enumFigICMS.nextElement();
				sitTrib[i]=((FiguraFiscal)figICMS).getSituacaoTributaria();
			    desc[i]=((FiguraFiscal)figICMS).getLocalFiscal().getLocal()+" - ";
			    if (sitTrib[i].equals("F")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("N")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("I")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", sessao.getParametrosInternacionalizacao().getLocale());
			    } else {
			    	if (((FiguraFiscalISS)figICMS).getPercentualImposto()!=null) {
			    		if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual()!=null) {
			    			if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual()!=null) {
			    				temp = sessao.getParametrosInternacionalizacao().formataPercentualSimples(((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual());
			    			}
			    		}
			    	}					    	
			    }
			    desc[i]+=temp;
			    i++;
			}
		}
    } else if (cat.getTipo().equals("ISS")) {
		CategoriaFiscalISS catIss = (CategoriaFiscalISS)cat;
		ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
		if ((figurasISS!=null)&&(figurasISS.tamanho()>0)) {
			Enumeration enumFigISS = figurasISS.elementos();
			sitTrib = new String[figurasISS.tamanho()];
			desc = new String[figurasISS.tamanho()];
			int i = 0;
			FiguraFiscalISS figISS = null;
			String temp = "";					
			while (enumFigISS.hasMoreElements()) {
				figISS = (FiguraFiscalISS)enumFigISS.nextElement();
			    sitTrib[i]=((FiguraFiscal)figISS).getSituacaoTributaria();
			    desc[i]=((FiguraFiscal)figISS).getLocalFiscal().getLocal()+" - ";
			    if (sitTrib[i].equals("F")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("N")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", sessao.getParametrosInternacionalizacao().getLocale());
			    } else if (sitTrib[i].equals("I")) {
			    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", sessao.getParametrosInternacionalizacao().getLocale());
			    } else {
			    	if (figISS.getPercentualImposto()!=null) {
			    		if (figISS.getPercentualImposto().getPercentual()!=null) {
			    			if (figISS.getPercentualImposto().getPercentual().getPercentual()!=null) {
			    				temp = sessao.getParametrosInternacionalizacao().formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual());
			    			}
			    		}
			    	}					    	
			    }
			    desc[i]+=temp;
			    i++;
			}					
		}
    } else {
    	// Rejecting other types here keeps this method to the two types handled above.
    	throw new ExcecaoObjetoInexistente();
    }

    if ((desc!=null)&&(desc.length>0)) {	    	    	
	    int ultimo = desc.length-1;
	    for (int i=0;i<ultimo;i++) {
	    	descricao += desc[i]+", ";
	    }
	    descricao += desc[ultimo];
    }
	
    if(cat!=null){
    	CSIDebug.println("TIPO:"+cat.getTipo());
		result = cat.getTipo()+" - ["+descricao+"]";
		CSIDebug.println("RESULT:"+result);
    }
  
	return result;        

}

/**
 * Lists every category as a two-column row of code and raw type, without building figure
 * descriptions. The empty and invalid-data outcomes return the same column formatting with no
 * rows.
 */
public ResultQuery buscaTodasCategoriasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
	ResultQuery resposta=new ResultQuery();
	
	try
	{
		Collection collection=repositorio.busca();
		
		Iterator iterator=collection.iterator();
		
		while(iterator.hasNext())
		{
			QueryLine linha=new QueryLine();
			CategoriaFiscal catFisc=(CategoriaFiscal)iterator.next();
			
			DadoString ds1 = new DadoString();
			ds1.setValor(catFisc.getCodigo());
			
			linha.adicionaColuna(ds1);
			
			DadoString ds2 = new DadoString();
			ds2.setValor(catFisc.getTipo());

			linha.adicionaColuna(ds2);
			
			resposta.adicionaLinha(linha);
		}
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		// The first column is titled with CATEGORIA_FISCAL, not a per-type key, because the rows
		// can mix types.
		ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()),false);
		fila.incluiParametros(p1);
		
		ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
		fila.incluiParametros(p2);
		
		resposta.setFilaParametrosFormatacao(fila);

		return resposta;
	}
	catch(ExcecaoObjetoInexistente eoe)
	{
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}				
				
	}
	catch(ExcecaoDadoInvalido eoe)
	{
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}				
	} 
	return resposta;
}

/**
 * Lists only categories that are instances of CategoriaFiscalFrenteLoja. Each row holds the code
 * and a "TIPO - [entries]" cell. ICMS and ISS entries are built from their figures; any other
 * front-store type shows "TIPO - []".
 */
public ResultQuery buscaTodasCategoriasFiscaisFrenteLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
	ResultQuery resposta=new ResultQuery();
	
	try
	{
		Collection collection=repositorio.busca();
		
		Iterator iterator=collection.iterator();
		
		while(iterator.hasNext())
		{
			// A QueryLine is created for every category, but it is added to the response only
			// inside the instanceof branch.
			QueryLine linha=new QueryLine();
			CategoriaFiscal catFisc=(CategoriaFiscal)iterator.next();
		    String descricao = "";
		    String[] desc = null;
		    String[] sitTrib = null;
			if (catFisc instanceof CategoriaFiscalFrenteLoja) {
				CategoriaFiscalFrenteLoja catFrente = (CategoriaFiscalFrenteLoja)catFisc;
				DadoString ds1 = new DadoString();
				ds1.setValor(((CategoriaFiscal)catFrente).getCodigo());
				
				linha.adicionaColuna(ds1);
				
				DadoString ds2 = new DadoString();
			    // An exception while building one category's entries is printed and not rethrown.
			    // The row is still added with whatever desc holds at that point.
			    try {
				    if (((CategoriaFiscal)catFrente).getTipo().equals("ICMS")) {
					    CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS)catFrente;
					    ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
						if ((figurasICMS!=null)&&(figurasICMS.tamanho()>0)) {
							Enumeration enumFigICMS = figurasICMS.elementos();
							sitTrib = new String[figurasICMS.tamanho()];
							desc = new String[figurasICMS.tamanho()];
							int i = 0;
							String temp = "";					
							FiguraFiscalICMS figICMS = null;
							while (enumFigICMS.hasMoreElements()) {
								figICMS = (FiguraFiscalICMS)enumFigICMS.nextElement();
								sitTrib[i]=((FiguraFiscal)figICMS).getSituacaoTributaria();
							    desc[i]=((FiguraFiscal)figICMS).getLocalFiscal().getLocal()+" - ";
							    if (sitTrib[i].equals("F")) {
							    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
							    } else if (sitTrib[i].equals("N")) {
							    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
							    } else if (sitTrib[i].equals("I")) {
							    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
							    } else {
							    	if (((FiguraFiscalISS)figICMS).getPercentualImposto()!=null) {
							    		if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual()!=null) {
							    			if (((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual()!=null) {
							    				temp = parametrosInt.formataPercentualSimples(((FiguraFiscalISS)figICMS).getPercentualImposto().getPercentual().getPercentual());
							    			}
							    		}
							    	}					    	
							    }
							    desc[i]+=temp;
							    i++;
							}
						}
				    } else if (((CategoriaFiscal)catFrente).getTipo().equals("ISS")) {
						CategoriaFiscalISS catIss = (CategoriaFiscalISS)catFrente;
						ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
						if ((figurasISS!=null)&&(figurasISS.tamanho()>0)) {
							Enumeration enumFigISS = figurasISS.elementos();
							sitTrib = new String[figurasISS.tamanho()];
							desc = new String[figurasISS.tamanho()];
							int i = 0;
							FiguraFiscalISS figISS = null;
							String temp = "";					
							while (enumFigISS.hasMoreElements()) {
								figISS = (FiguraFiscalISS)enumFigISS.nextElement();
							    sitTrib[i]=((FiguraFiscal)figISS).getSituacaoTributaria();
							    desc[i]=((FiguraFiscal)figISS).getLocalFiscal().getLocal()+" - ";
							    if (sitTrib[i].equals("F")) {
							    	temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
							    } else if (sitTrib[i].equals("N")) {
							    	temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
							    } else if (sitTrib[i].equals("I")) {
							    	temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
							    } else {
							    	if (figISS.getPercentualImposto()!=null) {
							    		if (figISS.getPercentualImposto().getPercentual()!=null) {
							    			if (figISS.getPercentualImposto().getPercentual().getPercentual()!=null) {
							    				temp = parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual());
							    			}
							    		}
							    	}					    	
							    }
							    desc[i]+=temp;
							    i++;
							}					
						}
				    }
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			    if ((desc!=null)&&(desc.length>0)) {	    	    	
				    int ultimo = desc.length-1;
				    for (int k=0;k<ultimo;k++) {
				    	descricao += desc[k]+", ";
				    }
				    descricao += desc[ultimo];
			    }
	
				ds2.setValor(((CategoriaFiscal)catFrente).getTipo()+" - ["+descricao+"]");
				linha.adicionaColuna(ds2);				
				
				resposta.adicionaLinha(linha);
			}
		}
		// On this normal path the queue has two parameter sets: code and type.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
		fila.incluiParametros(p1);
		
		ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
		fila.incluiParametros(p2);
		
		resposta.setFilaParametrosFormatacao(fila);

		return resposta;
	}
	catch(ExcecaoObjetoInexistente eoe)
	{
		// The not-found path adds a third set titled CONSULTA_LA_PERCENTUAL. An empty result
		// therefore carries three formatting entries, while a filled one carries two.
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);

			ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()),false);
			fila.incluiParametros(p3);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}				
				
	}
	catch(ExcecaoDadoInvalido eoe)
	{
		// The invalid-data path uses the same three-set formatting as the not-found path above.
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);

			ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()),false);
			fila.incluiParametros(p3);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}				
	} 
	return resposta;

}

/**
 * The complement of buscaTodasCategoriasFiscaisFrenteLoja. It keeps only categories that are not
 * CategoriaFiscalFrenteLoja, so the two methods split the full repository list between them. Rows
 * hold the code and raw type under the CONSULTA_LA_CODIGO and CONSULTA_LA_NOME titles.
 */
public ResultQuery buscaTodasCategoriasFiscaisOutras(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
	ResultQuery resposta=new ResultQuery();

	try
	{
		Collection collection=repositorio.busca();
		
		Iterator iterator=collection.iterator();
		
		while(iterator.hasNext())
		{
			QueryLine linha=new QueryLine();
			CategoriaFiscal catFisc=(CategoriaFiscal)iterator.next();
			if (!(catFisc instanceof CategoriaFiscalFrenteLoja)) {
				
			    DadoString ds1 = new DadoString();
			    ds1.setValor(catFisc.getCodigo());
			    
			    linha.adicionaColuna(ds1);
			    
			    DadoString ds2 = new DadoString();
			    ds2.setValor(catFisc.getTipo());
			    
			    linha.adicionaColuna(ds2);
			    
			    resposta.adicionaLinha(linha);
			}
		}
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		// Both the normal and exception paths use the same two parameter sets, so callers see
		// identical formatting whether or not rows exist.
		ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
		fila.incluiParametros(p1);
		
		ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),false);
		fila.incluiParametros(p2);
		
		resposta.setFilaParametrosFormatacao(fila);
		
		return resposta;
	}
	catch(ExcecaoObjetoInexistente eoe)
	{
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}				
				
	}
	catch(ExcecaoDadoInvalido eoe)
	{
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (Exception e) {}				
	} 
	return resposta;

}

/**
 * Returns the repository's existence answer for the key, without loading the category's details.
 */
public boolean consultaCategoriaFiscal(ChaveString chave) throws ExcecaoErroCAD
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
    return repositorio.consulta(chave);
}

/**
 * Convenience overload that wraps the plain string in a ChaveString before asking the repository.
 */
public boolean consultaCategoriaFiscal(String chave) throws ExcecaoErroCAD
{
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));
	
    return repositorio.consulta(new ChaveString(chave));
}

/**
 * Obtains a new category identifier inside a bank transaction. Unlike the other methods, it needs
 * both fields and reports TB83 without the stored construction error.
 */
public String getIdentificadorCategoriaFiscal() throws ExcecaoErroCAD
{
	if((repositorio==null)||(bancoEP==null))
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83"));
		
	String idf="";
	// Tracks whether a transaction is open. It becomes true only after beginTransaction succeeds,
	// so a failing begin causes no rollback.
	boolean emTr=false;
	
	try
	{
		this.bancoEP.beginTransaction(7);
		
		emTr=true;
		
		idf=this.repositorio.getIdentificador();
		
		// If commitTransaction throws, emTr is still true and the catch rolls back. Once the
		// commit succeeds, the flag is cleared before returning.
		this.bancoEP.commitTransaction();
		
		emTr=false;
		
		return idf;
	}
	catch(ExcecaoErroCAD ecad)
	{
	    ecad.printStackTrace();
	    
		if(emTr)
			this.bancoEP.rollbackTransaction();

		throw ecad;
	}
	catch(ExcecaoLocal el)
	{
	    el.printStackTrace();
	    
		if(emTr)
			this.bancoEP.rollbackTransaction();
		
		throw new ExcecaoErroCAD(el);
	}
	catch(Throwable t)
	{
	    t.printStackTrace();
	    
		if(emTr)
			this.bancoEP.rollbackTransaction();
		
		throw new ExcecaoErroCAD(new ExcecaoLocal("",t));
	}
}

/**
 * The method is synchronized, so concurrent first calls create only one instance. All callers then
 * share its repository and bank handle, which no method reassigns after construction.
 */
public static synchronized BuscadorDadosCategoriaFiscal getMyInstance()
{
	if(myInstance == null)
		myInstance = new BuscadorDadosCategoriaFiscal();
		
	return myInstance;
}

/**
 * Passes the repository's code and type list straight through, after the same null-repository
 * check as the other methods.
 */
public List buscaListaCodsTipos() throws ExcecaoErroCAD {
	if(repositorio==null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB83",this.excecao));

	return repositorio.buscaListaCodsTipos();
	
}



}
