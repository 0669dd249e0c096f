/*
 * Looks up fiscal locations and fiscal regions through one shared, lazily created instance. Single
 * lookups try the region repository first and fall back to the location repository, existence
 * checks ask both, and description searches return a ResultQuery with a formatting queue of
 * localized labels. If the DAL factories fail during construction, the error is kept and each
 * public method then throws ExcecaoErroCAD code BLF001 with it as cause.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioRegiaoFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;

import java.util.Vector;

public class BuscadorDadosLocalFiscal {

    /**
     * Kept once created, even if its constructor failed, so a failed initialization is reported
     * again on every later call.
     */
    private static BuscadorDadosLocalFiscal myInstance;
    private IntBancoEP bancoEP;
    private IntRepositorioLocalFiscal repLocFisc;
    private IntRepositorioRegiaoFiscal repRegFisc;
    private Throwable exInic;
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String LOCAL_FISCAL = "LOCAL_FISCAL";

    /**
     * Never throws: a factory failure leaves that field and the ones after it null and is stored
     * in exInic for the guard checks.
     */
    private BuscadorDadosLocalFiscal(){
        try{
            this.bancoEP = FabricaDALEP.getBancoEP();
            this.repLocFisc = FabricaDALGeral.getCadastroLocalFiscal();
            this.repRegFisc = FabricaDALGeral.getCadastroRegiaoFiscal();
        }catch (Exception e){
            this.exInic = e;
        }
    }

    /**
     * Delegates to buscaLocalFiscal and returns the found entity's data object, so either a region
     * or a location may answer.
     */
    public DadosLocalFiscal buscaDadosLocalFiscal(String chave,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
        LocalFiscal localFiscal = buscaLocalFiscal(new ChaveString(chave),sessao);
        return (DadosLocalFiscal) localFiscal.getDados();
    }

    public String buscaDescricaoLocalFiscal(String chave,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
        LocalFiscal localFiscal = buscaLocalFiscal(new ChaveString(chave),sessao);
        return localFiscal.getDescricao();
    }

    /**
     * Regions take priority: on ExcecaoObjetoInexistente from the region repository the location
     * repository is asked, and a miss there is rethrown. Other exceptions from the region lookup
     * become ExcecaoErroCAD with an empty code, while those from the fallback lookup leave as
     * thrown, because a sibling catch does not see exceptions raised inside a catch block.
     */
    public LocalFiscal buscaLocalFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                   ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{

        if ((this.bancoEP == null) || (this.repLocFisc == null))
        throw new ExcecaoErroCAD(new ExcecaoLocal("BLF001",this.exInic));

        try{
            return repRegFisc.busca(chave);
        }catch (ExcecaoObjetoInexistente exObjEx){
            try{
                return this.repLocFisc.busca(chave);
            }catch (ExcecaoObjetoInexistente e){
                throw ( e );
            }
        }catch(Exception e){
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

	/**
	 * The optional first element of parametros is the search text. An empty vector searches with
	 * an empty string and further elements are ignored, while a non-String first element fails
	 * with ExcecaoParametroInvalido before the repository is used.
	 */
	public ResultQuery buscaLocalFiscalPorDesc(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		if ((this.bancoEP == null) || (this.repLocFisc == null))
          throw new ExcecaoErroCAD(new ExcecaoLocal("BLF001",this.exInic));
          
		String descricao = "";
          
		//Validar os parametros recebidos pela aplicação cliente, antes de chamar o repositório
		if (parametros.size() >= 1){
			if (!(parametros.elementAt(0) instanceof String))
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			descricao = (String)parametros.elementAt(0);
		}

		ResultQuery resposta = new ResultQuery();
		 
		// The labels come from MensagensClient for the LOCAL_FISCAL and CONSULTA_LA_DESC keys in
		// the caller's locale.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		ParametrosFormatacao p1 ;
		ParametrosFormatacao p2 ;
		try {
			p1 = new ParametrosFormatacao (0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			p2 = new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			
			resposta = repLocFisc.buscaLocaisPorDescricao(descricao);
			resposta.setFilaParametrosFormatacao(fila);
	           
		}catch(ExcecaoObjetoInexistente ex){
			// No match or rejected text is not an error here: the caller gets the empty
			// ResultQuery created above, still carrying the formatting queue.
			resposta.setFilaParametrosFormatacao(fila);
		}catch(ExcecaoDadoInvalido ex1){
			resposta.setFilaParametrosFormatacao(fila);
		}
		return resposta;
	}

	/**
	 * Same flow and labels as buscaLocalFiscalPorDesc, but searches the region repository and
	 * wraps any other Throwable from the try block in ExcecaoErroCAD with an empty code.
	 */
	public ResultQuery buscaRegiaoFiscalPorDesc(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		if ((this.bancoEP == null) || (this.repRegFisc == null) || (this.repLocFisc == null))
		throw new ExcecaoErroCAD(new ExcecaoLocal("BLF001",this.exInic));

		String descricao = "";

		//Validar os parametros recebidos pela aplicação cliente, antes de chamar o repositório
		if (parametros.size() >= 1){
			if (!(parametros.elementAt(0) instanceof String))
				{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			descricao = (String)parametros.elementAt(0);
		}

		ResultQuery resposta = new ResultQuery();

		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		ParametrosFormatacao p1 ;
		ParametrosFormatacao p2 ;
		try {
			p1 = new ParametrosFormatacao (0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			p2 = new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta = repRegFisc.buscaRegioesPorDescricao(descricao);
			resposta.setFilaParametrosFormatacao(fila);
		}catch(ExcecaoObjetoInexistente ex){
			resposta.setFilaParametrosFormatacao(fila);
		}catch(ExcecaoDadoInvalido ex1){
			resposta.setFilaParametrosFormatacao(fila);
		}catch (Throwable e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		return resposta;
	}

    /**
     * True if the key exists as either a fiscal location or a fiscal region; both repositories are
     * queried, location first.
     */
    public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD{
        if ((this.repLocFisc == null) || (this.bancoEP == null))
            throw new ExcecaoErroCAD(new ExcecaoLocal("BLF001",this.exInic));

        boolean resLocFisc = this.repLocFisc.consulta(chave);
        boolean resRegFisc = this.repRegFisc.consulta(chave);
        if (!resLocFisc && !resRegFisc)
        {
            return false;
        }
        return true;
    }

    public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD{
        return this.consultaLocalFiscal(new ChaveString(chave));
    }

    public String getIdentificadorLocalFiscal() throws ExcecaoErroCAD{
        if ((this.repLocFisc == null) || (this.bancoEP == null))
            throw new ExcecaoErroCAD(new ExcecaoLocal("BLF001",this.exInic));

        String idfLocalFiscal = "";
        // Set only between a successful beginTransaction and the commit, so a rollback is
        // attempted only for a started, uncommitted transaction; a failing beginTransaction rolls
        // nothing back.
        boolean emTr = false;
        try{
            this.bancoEP.beginTransaction(7);
            emTr = true;
            idfLocalFiscal = this.repLocFisc.getIdentificador();
            this.bancoEP.commitTransaction();
            emTr = false;
        }catch(ExcecaoErroCAD erro){
            if (emTr){
                this.bancoEP.rollbackTransaction();
            }
            // ExcecaoErroCAD is rethrown unchanged, ExcecaoLocal is wrapped directly, and any
            // other Throwable is wrapped in an ExcecaoLocal with an empty code.
            throw (erro);
        }catch(ExcecaoLocal erLocal){
            if (emTr){
                this.bancoEP.rollbackTransaction();
            }
            throw new ExcecaoErroCAD(erLocal);
        }catch (Throwable e) {
            if (emTr){
                this.bancoEP.rollbackTransaction();
            }
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        return idfLocalFiscal;
    }

    /**
     * Synchronized so that concurrent first calls construct a single instance.
     */
    public static synchronized BuscadorDadosLocalFiscal getMyInstance(){
		if (myInstance == null){
			myInstance =  new BuscadorDadosLocalFiscal();
		}
		return myInstance;
	}
}
