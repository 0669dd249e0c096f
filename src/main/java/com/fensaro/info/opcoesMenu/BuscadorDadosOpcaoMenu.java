/*
 * Looks up menu options through one shared instance that getMyInstance builds on first use. The
 * constructor takes a repository and a transaction handle from the DAL factories and ignores any
 * failure, leaving them null; buscaOpcaoMenu and getIdentificadorOpcaoMenu check for that and
 * throw ExcecaoErroCAD. Each search method delegates to the repository, and the methods differ
 * mainly in how they turn a not-found result into a value or an exception. buscaOpcaoMenuPorDesc
 * also shapes the matches into a two-column ResultQuery with locale-dependent headings.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.opcoesMenu.IntRepositorioOpcaoMenu;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscadorDadosOpcaoMenu {
	private IntBancoEP bancoEP;
	private static BuscadorDadosOpcaoMenu myInstance = null;
	
	/**
	 * Message keys passed to MensagensClient to obtain the headings for the code and description
	 * columns.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	
    private BuscadorDadosOpcaoMenu()
    {
        try{
        	this.bancoEP = FabricaDALEP.getBancoEP();
            this.repositorio = FabricaDALGeral.getCadastroOpcaoMenu();
        }   
        catch( Exception e ){
	    }

    }
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	
    private IntRepositorioOpcaoMenu repositorio;
    
    /**
     * Wraps the key in a ChaveString, looks it up through buscaOpcaoMenu and returns the option's
     * data cast to DadosOpcaoMenu.
     */
    public DadosOpcaoMenu buscaDadosOpcaoMenu (String chave, SessaoComponente s)throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
   	              return(DadosOpcaoMenu) buscaOpcaoMenu(new ChaveString(chave)).getDados();
   	             }

    public String buscaDescricaoOpcaoMenu (String chave, SessaoComponente s) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        OpcaoMenu opcao = buscaOpcaoMenu(new ChaveString(chave));
        String result = opcao.getDescricaoAcesso();
        return result;
       }

    public String buscaDescricaoOpcaoMenuNaoFinal (String chave, SessaoComponente s) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        OpcaoMenu opcao = buscaOpcaoMenu(new ChaveString(chave));
        // A final option is reported as not found, so only non-final options yield a description.
        if (opcao.isOpcaoMenuFinal()) throw new ExcecaoObjetoInexistente();
        String result = opcao.getDescricaoAcesso();
        return result;
       }
       
    public OpcaoMenu buscaOpcaoMenu(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	
        // Repository is null only when construction failed; that case is reported as
        // ExcecaoErroCAD rather than a NullPointerException.
        if (repositorio == null) throw new ExcecaoErroCAD(new ExcecaoLocal(""));
        
        Object resultado = repositorio.busca(chave);
        // Any result that is not an OpcaoMenu, null included, becomes ExcecaoObjetoInexistente.
        if (resultado instanceof OpcaoMenu)
            return (OpcaoMenu) resultado;
        else throw new ExcecaoObjetoInexistente();
    }
    
	/**
	 * Element 0, when present, must be a String and is the description searched for; elements 1
	 * and 2, when present, must be Integers. Any other type raises ExcecaoErroCAD, and with an
	 * empty vector the search text stays "".
	 */
	public ResultQuery buscaOpcaoMenuPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val="";
		ResultQuery resposta = null;
		
		if(parametros.size()>=1){
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val=(String)parametros.elementAt(0);
		}
		if(parametros.size()>=2){
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
		}
		if(parametros.size()>=3){
			if(!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}		

		resposta = new ResultQuery();
		try {
			Collection c = repositorio.buscaPorDesc(val);
			
			Iterator interacao = c.iterator();			
			// Each match adds one row with the code in column 0 and the access description in
			// column 1; an element that is not an OpcaoMenu throws ClassCastException.
			while(interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				OpcaoMenu opc = (com.fensaro.info.opcoesMenu.OpcaoMenu)interacao.next();			
				
				DadoString d = new DadoString(); 
				d.setValor(opc.getCodigo());				
				linha.adicionaColuna(d);
				
				DadoString d2 = new DadoString();				
				d2.setValor(opc.getDescricaoAcesso());
				
				linha.adicionaColuna(d2);	
											
				resposta.adicionaLinha(linha);
			}			
						
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
			
			// The two formatting entries differ only in the third argument (30 and 70) and in the
			// heading key, and the headings follow the caller's locale.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);				
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);
			
			return resposta;
		}
		catch (ExcecaoObjetoInexistente eoi) {
			// When nothing matches, an empty result with the same headings is returned instead of
			// an error; a failure while building the headings is ignored, leaving the result
			// without formatting.
			resposta = new ResultQuery();	
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();							
			try {					
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);				
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);					
			}catch (Exception oi) {}
		}	
		catch (ExcecaoDadoInvalido di) {
			// Invalid data is handled the same way as no match.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();								
			try {
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);				
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

			}catch (Exception e) {}
		}
		
		return resposta;
	}    
       
    public Collection buscaOpcaoMenuRaizesSemAcessibilidade() throws ExcecaoErroCAD {
        Collection collection = null;
        try {
        	// Returns null, not an empty collection, when the repository reports no object.
        	collection = repositorio.buscaHieraquia();
        }
        catch (ExcecaoObjetoInexistente objInexistente) {
        }
        return collection;
    }
    
    public Vector buscaOpcoesEventosNaoAssociados(ChaveString chaveFuncao) throws ExcecaoErroCAD{
        System.out.println("SpConsultaDados::wrappedBuscaOpcoesEventosNaoAssociadosRel()->Vou buscar...");
        Vector vetor;
        // No match yields an empty Vector.
        try { vetor = repositorio.buscaCodsEventosEOpcoesNaoAssociados(chaveFuncao); } 
        catch(ExcecaoObjetoInexistente e){ vetor = new Vector(); }
        System.out.println("Busquei.");
        return vetor;
        }       
       
   public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD{
   	try
   	{
   		Collection collection = repositorio.busca();
   		return collection;
   	}
   	catch (ExcecaoObjetoInexistente eoi)
   	{
   		// Unlike the other searches, here no match is turned into ExcecaoErroCAD.
   		throw new ExcecaoErroCAD(new ExcecaoLocal("", eoi));
   	}
   }
             
    public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD { 
        return repositorio.consulta(chave);
    }
    
    public boolean consultaOpcaoMenu(String chave) throws ExcecaoErroCAD { 
        return repositorio.consulta(new ChaveString(chave));
    }
	
			/**
			 * Obtains a new identifier from the repository inside a transaction and commits it on
			 * success.
			 */
			public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD {
				if (this.repositorio == null || this.bancoEP == null)
					throw new ExcecaoErroCAD(new ExcecaoLocal(""));
				String idf = "";
				// emTr is true only between a successful beginTransaction and the end of the try,
				// so rollback is attempted only for a transaction that was started, including when
				// commit itself fails.
				boolean emTr = false;
				try {
					this.bancoEP.beginTransaction(7);
					emTr = true;
					System.out.println(":::: BuscadorDadosOpcaoMenu :::: getIdentificador :::: " +
							"Vou pegar");
					idf = this.repositorio.getIdentificador();
					this.bancoEP.commitTransaction();
					System.out.println(":::: BuscadorDadosOpcaoMenu :::: getIdentificador :::: " +
							"Peguei");
					emTr = false;
				} catch (ExcecaoErroCAD eCAD) {
					eCAD.printStackTrace();
					if (emTr)
						this.bancoEP.rollbackTransaction();
					throw eCAD;
				} catch (ExcecaoLocal eL) {
					eL.printStackTrace();
					if (emTr)
						this.bancoEP.rollbackTransaction();
					throw new ExcecaoErroCAD(eL);
				} catch (Throwable e) {
					e.printStackTrace();
					if (emTr)
						 this.bancoEP.rollbackTransaction();
					throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
				}
				return idf;
			}
			/**
			 * Synchronized so that concurrent first calls create a single instance; an instance
			 * whose construction failed is kept and not rebuilt.
			 */
			public static synchronized BuscadorDadosOpcaoMenu getMyInstance(){  
				if	( (myInstance == null) )
				{
					myInstance = new BuscadorDadosOpcaoMenu();
				}
				return myInstance;
			}
    
}
