/*
 * Reads product types through a repository from FabricaDALGeral, and for identifier generation
 * also uses a database handle from FabricaDALEP. Both are held in one lazily created instance.
 * Each method first checks that the repository was obtained and otherwise throws ExcecaoErroCAD
 * wrapping code MMOE05. getIdentificadorTipoProduto alone opens its own transaction. It commits on
 * success and rolls back on failure once that transaction is open.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public class BuscadorDadosTipoProduto 
{
    private static BuscadorDadosTipoProduto myInstance;
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

    private IntRepositorioTipoProduto repTipoProd;
    private IntBancoEP bancoEP;

	/**
	 * Failures are swallowed. If getBancoEP throws, getCadastroTipoProduto is never called, so
	 * both fields stay null and the checks in each method report MMOE05.
	 */
	private BuscadorDadosTipoProduto()
	{
		try 
		{ 
			this.bancoEP = FabricaDALEP.getBancoEP();
			this.repTipoProd = FabricaDALGeral.getCadastroTipoProduto();
		} 
		catch (Exception e) {}
	}

    /**
     * Busca os dados do tipo de produto de um dado codigo.
     * @param codigo String
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @return DadosTipoProduto
     */
	public DadosTipoProduto buscaDadosTipoProduto (String codigo, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        // Wraps the code in a ChaveString and returns the found type's data cast to
        // DadosTipoProduto.
        return (DadosTipoProduto)buscaTipoProduto(new ChaveString(codigo),sessao).getDados();
    }

    public Collection buscaTipoProdPorDesc(String desc, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {        
        Collection collection = null;
        if (this.repTipoProd == null )
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05"));
        }
        else
        {
            collection = this.repTipoProd.buscaPorDescricao(desc, parametrosInt);
            // An empty result is reported as ExcecaoObjetoInexistente, so a caller never gets back
            // an empty collection.
            if (collection.size() == 0)
                throw new ExcecaoObjetoInexistente ();
        }
        return collection;
    }
	public TipoProduto buscaTipoProduto (ChaveString codigo,SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {        
        TipoProduto tipoProd;
        if (this.repTipoProd == null )
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05"));
        }
        else
        {
            Object obj = this.repTipoProd.busca(codigo);
            // Anything other than a TipoProduto, null included, is reported as not found.
            if (obj instanceof TipoProduto)
            {
                tipoProd = (TipoProduto)obj;
            }
            else
                throw new ExcecaoObjetoInexistente ();
        }
        return tipoProd;
    }

	public boolean consultaTipoProduto(String chave)
        throws ExcecaoErroCAD
    {        
        boolean resp = false;
        if (this.repTipoProd == null )
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05"));
        }
        else
        {
            resp = this.repTipoProd.consulta(new ChaveString(chave));
        }
        return resp;
    }


    public String getIdentificadorTipoProduto() throws ExcecaoErroCAD 
    {
    	System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::CHEGUEI NO METODO");
        // Both handles are needed: the repository produces the identifier and bancoEP holds the
        // transaction around it.
        if ((this.repTipoProd == null) || (this.bancoEP == null)) 
        {
        	System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::repMoedas = " + this.repTipoProd + ", banco EP = " + this.bancoEP); 
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05"));
        }
        else 
        {
            String idfTipoProd = "";
            // Set only after beginTransaction returns, so a failure inside beginTransaction itself
            // is not followed by a rollback.
            boolean emTr = false;
            try 
            {
            	System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::BEGIN");
                this.bancoEP.beginTransaction(7);
                emTr = true;
                System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::GET IDF");
                idfTipoProd = this.repTipoProd.getIdentificador();
                System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::COMMIT");
                this.bancoEP.commitTransaction();
                // Cleared after the commit, so the handlers below never roll back a transaction
                // that was already committed.
                emTr = false;
                System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::VAI RETORNAR " + idfTipoProd);
                return idfTipoProd;
            }
            catch(ExcecaoErroCAD e) 
            {
            	e.printStackTrace();
                if (emTr) this.bancoEP.rollbackTransaction();
                throw e;
            }
            catch(ExcecaoLocal e) 
            {
            	e.printStackTrace();
                if (emTr) this.bancoEP.rollbackTransaction();
                // An ExcecaoLocal is wrapped in ExcecaoErroCAD. Any other Throwable is wrapped
                // too, inside an ExcecaoLocal with an empty message, while an ExcecaoErroCAD is
                // rethrown as it is.
                throw new ExcecaoErroCAD(e);
            } 
            catch(Throwable e) 
            {
            	e.printStackTrace();
                if (emTr) this.bancoEP.rollbackTransaction();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            }
        }
    }

	/**
	 * Synchronized lazy creation, so concurrent first calls share a single instance.
	 */
	public static synchronized  BuscadorDadosTipoProduto getMyInstance ()
	{
		if (myInstance == null)
		{
			myInstance = new BuscadorDadosTipoProduto ();
		}
		return myInstance;
	}
}
