/*
 * Looks up NaturezaOperacao records through one lazily created shared instance, which gets the
 * database handle and the repository from the DAL factories. Any construction failure is kept, so
 * each public method can refuse with ExcecaoErroCAD code TB82. Key lookups check that the
 * repository returns a NaturezaOperacao. Description searches turn the repository's collection
 * into ResultQuery rows with a localized formatting queue, and identifier generation runs inside a
 * transaction on the database handle.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioNaturezaOperacao;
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

public class BuscadorDadosNaturezaOperacao {
    private IntBancoEP bancoEP;
    /**
     * Created on the first getMyInstance call and kept afterwards, even if construction failed.
     */
    private static BuscadorDadosNaturezaOperacao myInstance;
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";

    /**
     * Catches every Throwable so construction never fails; a factory error leaves the fields from
     * that point null and is stored in excecao.
     */
    private BuscadorDadosNaturezaOperacao(){
        try
        {
            this.bancoEP = FabricaDALEP.getBancoEP();
            this.repositorio = FabricaDALGeral.getCadastroNaturezaOperacao();
        }
        catch (Throwable e)
        {
            this.excecao = e;
        }
    }

	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    /**
     * Construction failure, or null; it becomes the cause of the TB82 errors, except in
     * getIdentificadorNatureza, which throws TB82 without a cause.
     */
    private Throwable excecao;
	private static String NATUREZA_OPERACAO = "NATUREZA_OPERACAO";
    private IntRepositorioNaturezaOperacao repositorio;

    /**
     * Delegates to buscaNaturezaOperacao and returns the entity's data object; lookup errors
     * propagate unchanged.
     */
    public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String chave,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
        if (this.repositorio == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("TB82",this.excecao));
        }

        NaturezaOperacao natureza = buscaNaturezaOperacao(new ChaveString(chave),sessao);
        return (DadosNaturezaOperacao)natureza.getDados();
    }

    public String buscaDescricaoNaturezaOperacao(String chave,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
        if (this.repositorio == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("TB82",this.excecao));
        }

        NaturezaOperacao natureza = buscaNaturezaOperacao(new ChaveString(chave),sessao);
        return natureza.getDescricao();
    }

    public NaturezaOperacao buscaNaturezaOperacao(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                   ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
        if (this.repositorio == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("TB82",this.excecao));
        }

        if (this.repositorio == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal(""));

        Object objeto = this.repositorio.busca(chave);
        // A repository result that is not a NaturezaOperacao, including null, is reported as
        // ExcecaoObjetoInexistente, so callers get one not-found signal whatever the repository
        // returns.
        if (objeto instanceof NaturezaOperacao)
            return (NaturezaOperacao) objeto;
        else
            throw new ExcecaoObjetoInexistente();
    }

	/**
	 * The optional first element of parametros is the search text. An empty vector searches with
	 * an empty string and extra elements are ignored, while a non-String first element fails with
	 * ExcecaoParametroInvalido.
	 */
	public ResultQuery buscaNaturezaOperacaoPorDesc(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		if (this.repositorio == null)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("TB82",this.excecao));
		}

		String val = "";
		Collection colCFO = null;

		if (this.repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal(""));

		//Validar os parametros recebidos pela aplicação cliente, antes de chamar o repositório
		if (parametros.size() >= 1)
		{
			if (!(parametros.elementAt(0) instanceof String))
				{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
			val = (String)parametros.elementAt(0);
		}
		ResultQuery resposta = new ResultQuery();

		try{              
			colCFO = this.repositorio.buscaPorDesc(val);
			// Each element is cast to NaturezaOperacao and becomes one row of two DadoString
			// columns, CFO then description; a new DadoString is created for each column, so the
			// two cells never share an object.
			for (Iterator iterCFO = colCFO.iterator(); iterCFO.hasNext();){
				QueryLine linha = new QueryLine();
				NaturezaOperacao conta = (NaturezaOperacao)iterCFO.next();
				DadoString ds = new DadoString();
				ds.setValor(conta.getCFO());
				linha.adicionaColuna(ds);
				ds = new DadoString();
				ds.setValor(conta.getDescricao());
				linha.adicionaColuna(ds);
				resposta.adicionaLinha(linha);
			}
			// The queue is built only after the loop completes, with labels from the
			// NATUREZA_OPERACAO and CONSULTA_LA_DESC message keys in the caller's locale.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao (0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		}catch(ExcecaoObjetoInexistente ex){
			// When nothing is found or the text is rejected, the response keeps any rows added so
			// far (none if the repository call itself threw) and gets the same queue. Any
			// exception while building that queue is discarded, which leaves the response without
			// one.
			try{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao (0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception e){};
		}catch(ExcecaoDadoInvalido ex){
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao (0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception e){};
		}
		return resposta;
	}

    public boolean consultaNaturezaOperacao(ChaveString chave) throws ExcecaoErroCAD{
        if (this.repositorio == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("TB82",this.excecao));
        }
        return this.repositorio.consulta(chave);
    }

    /**
     * Like the ChaveString overload, this only checks the repository and forwards the key, wrapped
     * here in a ChaveString.
     */
    public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD{
        if (this.repositorio == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("TB82",this.excecao));
        }
        return this.repositorio.consulta(new ChaveString(chave));
    }

    /**
     * Gets a new identifier from the repository inside a transaction. Every failure path prints
     * its stack trace, rolls back only if the transaction was started, and rethrows as
     * ExcecaoErroCAD.
     */
    public String getIdentificadorNatureza() throws ExcecaoErroCAD{
        if ((this.repositorio == null) || (this.bancoEP == null))
            throw new ExcecaoErroCAD(new ExcecaoLocal("TB82"));

        String idfNatureza = "";
        // True from a successful beginTransaction until the commit returns, so a failing begin
        // rolls nothing back while a failing identifier fetch or commit triggers a rollback.
        boolean emTr = false;
        try{
            this.bancoEP.beginTransaction(7);
            emTr = true;
            idfNatureza = this.repositorio.getIdentificador();
            this.bancoEP.commitTransaction();
            emTr = false;
        }catch(ExcecaoErroCAD erro){
            erro.printStackTrace();
            if (emTr){
                this.bancoEP.rollbackTransaction();
            }
            // ExcecaoErroCAD is rethrown unchanged, ExcecaoLocal is wrapped directly, and any
            // other Throwable is wrapped in an ExcecaoLocal with an empty code.
            throw (erro);
        }catch(ExcecaoLocal erLocal){
            erLocal.printStackTrace();
            if (emTr){
                this.bancoEP.rollbackTransaction();
            }
            throw new ExcecaoErroCAD(erLocal);
        }catch (Throwable e) {
            e.printStackTrace();
            if (emTr){
                this.bancoEP.rollbackTransaction();
            }
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        return idfNatureza;
    }

    /**
     * Synchronized so that concurrent first calls construct a single instance.
     */
    public static synchronized BuscadorDadosNaturezaOperacao getMyInstance(){
		if (myInstance == null){
			myInstance =  new BuscadorDadosNaturezaOperacao();
		}
		return myInstance;
	}
}
