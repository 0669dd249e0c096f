/*
 * Builds the configuration data for a store's point-of-sale components from XML template files in
 * the Templates folder. Each loader looks up a file name by key through
 * CADTemplatesGrupo.getDescricao and converts that file with Xml2Object. On a lookup or parse
 * failure it logs through CSIDebug and returns the default object it created first.
 * criaDadosGrupoComponentes drives the sequence: two DadosConfPDV records from one template, the
 * store code, currencies, communication settings, then one entry per peripheral template appended
 * to the shared ConfPerifericos vector. Both records receive the same peripheral DadoVetor, and
 * the pair is returned wrapped in a DadoVetor.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.constantes.CADTemplatesGrupo;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.util.Vector;

import org.jdom.JDOMException;

/**
 * Esta classe é utilizada configurar componentes e periféricos através de
 *templates .xml.
 */

public class TemplateDadosGrupo
{
	/**
	 * Keys passed to CADTemplatesGrupo.getDescricao to find a template file name; the same key
	 * text appears in the log lines when a lookup or conversion fails.
	 */
	private static final String DADOS_CONF_PDV = "DADOSCONFPDV";
	private static final String MOEDA_PADRAO = "MOEDAPADRAO";
	private static final String OUTRAS_MOEDAS = "OUTRASMOEDAS";

	//OpcaoConfigurarVetor
	private static final String BALANCA = "BALANCA";
	private static final String CMOS = "CMOS";
	private static final String DISPLAY = "DISPLAY";
	private static final String GAVETA = "GAVETA";
	private static final String IMPRESSORA_FISCAL = "IMPRESSORAFISCAL";
	private static final String IMPRESSORA_CHEQUE = "IMPRESSORACHEQUE";
	private static final String LEITOR_CARTAO = "LEITORCARTAO";
	private static final String PIN = "PIN";
	private static final String SCANNER = "SCANNER";
	/**
	 * carregaVetor tests this key with != against the literal "TECLADO", and only this constant
	 * takes the keyboard branch, because identical string literals share one interned instance.
	 */
	private static final String TECLADO = "TECLADO";
	private DadosConfPDV dadosConfPDV;
	private DadosConfAV dadosConfAV;

	/**
	 * Objeto CADTemplate
	 */
	private CADTemplatesGrupo arqConfXML;
	/**
	 * Este vetor irah conter os objetos DadoOpcaoVetorConfPeriferico com as informações necessárias para a configuração de cada periférico
	 */
	private Vector ConfPerifericos = new Vector();
	
	/*
	 * Diretório onde ficam os arquivos de template
	 */
	private static final String CAMINHO_TEMPLATES = "." + File.separator + "Templates" + File.separator;

	/* 
	 * Classe (objeto) onde serão armazenadas
	 * as informações necessárias à inserção da moeda padrão 
	 */
	private Moeda moedaPadrao = new Moeda();

	/* 
	 * Classe (vetor) onde serão armazenadas
	 * as informações necessárias à inserção de outras moedas 
	 */
	private Vector outrasMoedas = new Vector();
	
	/**
	 * Constante String representando o Leitor de documento.<BR>
	 * Esta constante tem valor "LEITORDOCUMEMTO".<BR>
	 */
	private static final String LEITOR_DOCUMENTO = "LEITORDOCUMEMTO";

   	/**
   	 * Only sets up arqConfXML; no template is read until criaDadosGrupoComponentes runs.
   	 */
   	public TemplateDadosGrupo()
   	{
		arqConfXML = new CADTemplatesGrupo();
   	}
   	
	/**
	 * The default created first is what gets returned if the key has no file name
	 * (ExcecaoObjetoInexistente) or the file fails to convert (ExcecaoParametroInvalido,
	 * JDOMException); these are only logged, so a missing template yields an empty configuration
	 * instead of an exception.
	 */
	private DadoConfComunicacao carregaConfComunicacao(String chaveTemplate)
	{
		DadoConfComunicacao dadoConfCom = new DadoConfComunicacao();
		Xml2Object xml2Object = new Xml2Object();

		try
		{
			// The outer try covers the key lookup and the inner try covers reading the file;
			// either failure falls through to the return with the default object.
			String XML = CADTemplatesGrupo.getDescricao(chaveTemplate);
			CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaConfComunicacao " +
			"- XML"+ chaveTemplate +" : " +XML);

			try
			{
	    		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaConfComunicacao Entrou no Else"); 
				// The path is relative to the working directory, so a file name of "x.xml"
				// resolves to ./Templates/x.xml; the cast assumes the XML describes a
				// DadoConfComunicacao, and a ClassCastException is not among the caught types.
				dadoConfCom = (DadoConfComunicacao)xml2Object.convert(new File (CAMINHO_TEMPLATES + XML));	
			}
			catch (ExcecaoParametroInvalido e)
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaConfComunicacao " +
				"- XML "+ chaveTemplate +" com formato inválido");
			}
			catch (JDOMException ex) 
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaConfComunicacao " +
				"- Erro na contrução do XML : " + chaveTemplate);
			}
		}
		catch (ExcecaoObjetoInexistente exc)
		{
			CSIDebug.println("CONF_Componente com.fensaro.info.Parametrizações.TemplateDadosGrupo.carregaConfComunicacao " +
			"- Código da "+ chaveTemplate + " não definido");
		}				
		
		return dadoConfCom;
	}
   	/**
   	 * Same lookup-and-convert steps for a PDV record; each call runs its own conversion, which is
   	 * how criaDadosGrupoComponentes gets two records from one template key.
   	 */
   	private DadosConfPDV carregaDadoConfPDV(String chaveTemplate)
   	{		
   		DadosConfPDV dadoConfPDV = new DadosConfPDV();
		Xml2Object xml2Object = new Xml2Object();
		
		try
		{
			String XML = CADTemplatesGrupo.getDescricao(chaveTemplate);
			CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
			"- XML"+ chaveTemplate +" : " +XML);

			try
			{
	    		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaVetor Entrou no Else"); 
				dadoConfPDV = (DadosConfPDV)xml2Object.convert(new File (CAMINHO_TEMPLATES + XML));	
			}
			catch (ExcecaoParametroInvalido e)
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
				"- XML "+ chaveTemplate +" com formato inválido");
			}
			catch (JDOMException ex) 
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
				"- Erro na contrução do XML : " + chaveTemplate);
			}
		}
		catch (ExcecaoObjetoInexistente exc)
		{
			CSIDebug.println("CONF_Componente com.fensaro.info.Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
			"- Código da "+ chaveTemplate + " não definido");
		}
   		
		return dadoConfPDV;
   	}
   	/**
   	 * On failure this returns a blank Moeda, not null, and that blank value then replaces the
   	 * moedaPadrao field.
   	 */
   	private Moeda carregaMoedaPadrao(String chaveTemplate)
   	{
		Moeda moeda = new Moeda();
      	Xml2Object xml2Object  = new Xml2Object();
		
		try
		{
			String XML = CADTemplatesGrupo.getDescricao(chaveTemplate);
			CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
					"- XML"+ chaveTemplate +" : " +XML);

			try
			{
	    		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaVetor Entrou no Else");
				moeda = (Moeda)xml2Object.convert(new File (CAMINHO_TEMPLATES + XML));
			}
			catch (ExcecaoParametroInvalido e)
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
						"- XML "+ chaveTemplate +" com formato inválido");
			}
			catch (JDOMException ex) 
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
						"- Erro na contrução do XML : " + chaveTemplate);
			}
		}
		catch (ExcecaoObjetoInexistente exc)
		{
			CSIDebug.println("CONF_Componente com.fensaro.info.Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
					"- Código da "+ chaveTemplate + " não definido");
		}
		return moeda;
   	}
	/**
	 * The template is converted as a DadoVetor and only its inner Vector is returned; on failure
	 * that is the value held by the empty DadoVetor created first.
	 */
	private Vector carregaOutrasMoedas(String chaveTemplate)
	{
		DadoVetor moedas = new DadoVetor();
		Xml2Object xml2Object  = new Xml2Object();
		
		try
		{
			String XML = CADTemplatesGrupo.getDescricao(chaveTemplate);
			CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
					"- XML"+ chaveTemplate +" : " +XML);

			try
			{
	    		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaVetor Entrou no Else");
				moedas = (DadoVetor)xml2Object.convert(new File (CAMINHO_TEMPLATES + XML));
			}
			catch (ExcecaoParametroInvalido e)
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
						"- XML "+ chaveTemplate +" com formato inválido");
			}
			catch (JDOMException ex) 
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
						"- Erro na contrução do XML : " + chaveTemplate);
			}
		}
		catch (ExcecaoObjetoInexistente exc)
		{
			CSIDebug.println("CONF_Componente com.fensaro.info.Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
					"- Código da "+ chaveTemplate + " não definido");
		}
		return moedas.getValor();
	}   	
	
	/**
	 * Returns nothing: a successfully converted peripheral is appended to the ConfPerifericos
	 * field, and one whose key or file fails is skipped, so the vector holds only the templates
	 * that loaded.
	 */
	private void carregaVetor(String chaveTemplate)
	{
		DadoOpcaoVetorConfPeriferico confPer = new DadoOpcaoVetorConfPeriferico();
		Xml2Object xml2Object  = new Xml2Object();
		
		try
		{
			String XML = CADTemplatesGrupo.getDescricao(chaveTemplate);
			CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
					"- XML"+chaveTemplate+" : "+XML);
			try
			{
	    		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.carregaVetor Entrou no Else");
	    		// != compares references, not text; it is true for every key here except the
	    		// TECLADO constant, so only the keyboard template is cast to
	    		// DadoOpcaoVetorConfTeclado, a subtype of DadoOpcaoVetorConfPeriferico.
	    		if (chaveTemplate!="TECLADO") {
	    			confPer = (DadoOpcaoVetorConfPeriferico) xml2Object.convert(new File (CAMINHO_TEMPLATES + XML));
	    		}	
	    		else
	    		{
	    			confPer = (DadoOpcaoVetorConfTeclado) xml2Object.convert(new File (CAMINHO_TEMPLATES + XML));
	    		}
        		// These log lines run before the add, so an exception from any of these getters,
        		// not being one of the caught types, skips the add and reaches the caller.
        		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente "+
					"- Configurações da "+chaveTemplate+" : "+confPer.getCodigoModelo()); 
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente "+
					"- Configurações da "+chaveTemplate+" : "+confPer.getNomeClasse());
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente "+
					"- Configurações da "+chaveTemplate+" : "+confPer.getNomeLogico());
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente "+
					"- Configurações da "+chaveTemplate+" : "+confPer.getParametros().getValor());
	
				// ConfPerifericos is never cleared, so calling criaDadosGrupoComponentes twice on
				// the same object appends a second set of entries after the first.
				ConfPerifericos.add(confPer);         		
			}
			catch (ExcecaoParametroInvalido e)
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
						"- XML "+ chaveTemplate +" com formato inválido");
			}
			catch (JDOMException ex) 
			{
				CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
						"- Erro na contrução do XML : " + chaveTemplate);
			}
		}
		catch (ExcecaoObjetoInexistente exc)
		{
			CSIDebug.println("CONF_Componente com.fensaro.info.Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente " +
					"- Código da "+ chaveTemplate + " não definido");
		}				
	}
	
	/**
	 * codLoja must not be null, since getValor is called on it for logging before anything is set;
	 * each loader swallows its own failures, so this method returns a two-element result even when
	 * templates are missing.
	 */
	public DadoVetor criaDadosGrupoComponentes(DadoString codLoja)
	{
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - INICIO");

		new DadosGrupoComponente();
		DadosConfPDV dadosConfCaixaFinanceiro = null;
		DadosConfPDV dadosConfPDV = null;
		DadoVetor dadoVetorConfComponente = new DadoVetor();
		DadoVetor dadoConfAV_PDV = new DadoVetor();

		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA DADOSCONFPDV \n\n\n\n");

		// Both records are built from the same DADOSCONFPDV template, each by a separate
		// conversion.
		dadosConfPDV = (DadosConfPDV)carregaDadoConfPDV(DADOS_CONF_PDV);
		
		dadosConfCaixaFinanceiro = (DadosConfPDV)carregaDadoConfPDV(DADOS_CONF_PDV);
		
		CSIDebug.println("Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente: Vai setar o Cod da Loja: "+codLoja.getValor());
		
		// The same DadoString instance is handed to both records.
		dadosConfPDV.setCodigoLoja(codLoja);
		dadosConfCaixaFinanceiro.setCodigoLoja(codLoja);
		
		DadoString dadoTipo = new DadoString();
		DadoString dadoNumero = new DadoString();
		
		// The second record differs from the first only by type and number, both set to "10"; the
		// first keeps whatever type and number its template supplied.
		dadoTipo.setValor("10");
		dadoNumero.setValor("10");
		
		dadosConfCaixaFinanceiro.setTipo(dadoTipo);	
		dadosConfCaixaFinanceiro.setNumero(dadoNumero);
		
		// These assignments are what getMoedaPadrao and getOutrasMoeda return; before this method
		// runs they return the blank Moeda and empty Vector set at field initialisation.
		moedaPadrao = carregaMoedaPadrao(MOEDA_PADRAO);
		outrasMoedas = carregaOutrasMoedas(OUTRAS_MOEDAS);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA DADOCONFCOMUNICACAO \n\n\n\n");

		// Each record gets its own conversion of the DADOCONFCOMUNICACAO template, unlike the
		// peripheral vector, which is shared.
		dadosConfPDV.setConfComunicacao(carregaConfComunicacao("DADOCONFCOMUNICACAO"));
		
		dadosConfCaixaFinanceiro.setConfComunicacao(carregaConfComunicacao("DADOCONFCOMUNICACAO"));
		

		// Eleven peripheral templates are loaded in this fixed order, which becomes the order of
		// entries in ConfPerifericos, less any that fail to load.
		carregaVetor(BALANCA);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA A CMOS \n\n\n\n");

		carregaVetor(CMOS);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA O DISPLAY \n\n\n\n");

		carregaVetor(DISPLAY);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA A GAVETA \n\n\n\n");
		
		carregaVetor(GAVETA);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA A IMPRESSORACHEQUE \n\n\n\n");
		
		carregaVetor(IMPRESSORA_CHEQUE);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA A IMPRESSORAFISCAL \n\n\n\n"); 
		
		carregaVetor(IMPRESSORA_FISCAL);

		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA O LEITOR CARTAO \n\n\n\n"); 

		carregaVetor(LEITOR_CARTAO);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA o PIN \n\n\n\n"); 
		
		carregaVetor(PIN);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA O SCANNER \n\n\n\n"); 

		carregaVetor(SCANNER);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA o TECLADO \n\n\n\n");
		
		carregaVetor(TECLADO);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - VAI PARA o LEITORCARTAO \n\n\n\n");

		carregaVetor(LEITOR_DOCUMENTO);

		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - Vai criar o dadoVetorConfComponente ");
		
		//Seta o vator de Perifericos
		dadoVetorConfComponente.setValor(ConfPerifericos);
		
		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - Vai setar o dadoVetorConfComponente no dadosConfAV");

		//Seta o vetor de Perifericos no DadosConfPDV
		((DadosConfComponente)dadosConfPDV).setConfPerifericos(dadoVetorConfComponente);		
		((DadosConfComponente)dadosConfCaixaFinanceiro).setConfPerifericos(dadoVetorConfComponente);
		// Result order is fixed: index 0 is the record keeping the template's type and number,
		// index 1 the one set to "10"; both were given the same dadoVetorConfComponente just
		// above.
		Vector vetorDeConfComponentes = new Vector();
		vetorDeConfComponentes.add(dadosConfPDV);
		vetorDeConfComponentes.add(dadosConfCaixaFinanceiro);

		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - Vai setar o vetorDeConfComponentes no DadoVetor de Retorno");
		dadoConfAV_PDV.setValor(vetorDeConfComponentes);

		CSIDebug.println("CONF_Componente - Parametrizações.TemplateDadosGrupo.criaDadosGrupoComponente - FIM"); 

		return dadoConfAV_PDV;
	}
	
	/**
	 * Holds the value loaded by the last criaDadosGrupoComponentes call, or the blank Moeda before
	 * any call.
	 */
	public Moeda getMoedaPadrao() {
		return moedaPadrao;
	}

	/**
	 * Returns the Vector taken from the OUTRASMOEDAS template by the last build, or the initial
	 * empty Vector.
	 */
	public Vector getOutrasMoeda() {
		return outrasMoedas;
	}
	
	/**
	 * Runs the whole build for store code "1001" and discards the result, so only the CSIDebug
	 * output shows what loaded; template paths resolve against the directory the JVM was started
	 * from.
	 */
	public static void main(String[] args)
	{
		TemplateDadosGrupo TDG = new TemplateDadosGrupo();
		DadoString codLoja = new DadoString();
		codLoja.setValor("1001");
		TDG.criaDadosGrupoComponentes(codLoja);
	}
	
}
