/*
 * Stores and finds product promotions in an object database, as the local access object that
 * CADPromocaoProduto creates. The constructor hands the generic base an OSTreeSetAdapter over the
 * "promocaoProduto" root, with three indexes: the key, and the two product-code/date expressions.
 * Generic operations go through the base class, which sends the one custom operation code to
 * processaOperacao. That method unpacks its arguments and calls buscaPromocao_wrapper. The wrapper
 * runs a range query on the two date indexes and returns the matching promotion that starts
 * latest.
 */
package com.fensaro.services.dal.promocaoProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.promocaoProduto.PromocaoProduto;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.ObjectStoreException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

class AcessoPromocaoProdutoODI
    extends AcessoGenericoODI
    implements IntAcessoPromocaoProduto
{
    /**
     * Name of the code root; getNomeRootCodigo hands it to the base class, and startupRoot starts
     * it with startupRootCodigo after the main adapter.
     */
    private static final String ROOT_CODIGO = "codPromocaoProduto";
    private static final String ROOT_PRINCIPAL = "promocaoProduto";
    private static final String ROOT_BACKUP = "promocaoProdutoBkp";

    /**
     * Index expressions are method calls evaluated on each stored PromocaoProduto. The query in
     * buscaPromocao_wrapper spells the two date expressions out literally, so renaming one here
     * means editing that query string as well.
     */
    private static final String INDICE_CHAVE
        = "getChaveString()";

	private static final String INDICE_EAN_DATAFINAL
		= "getCodEanDataFinal_INDEX()";

    private static final String INDICE_EAN_DATAINICIAL
		= "getCodEanDataInicial_INDEX()";
    
    static Class classePromocaoProduto;

    protected AcessoPromocaoProdutoODI(IntAcessoBancoODI banco)
        throws
            ExcecaoCADFatal,
            RemoteException
    {
        // The PromocaoProduto class is resolved here while the constructor is still setting up,
        // because super(...) must be the first statement and so it cannot wait until after
        // construction.
        super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL, carregaClassePromocaoProduto(),
            new IndiceDAL[]{new IndiceDAL(INDICE_CHAVE, true, true),
                            new IndiceDAL(INDICE_EAN_DATAINICIAL, true, true),
                            new IndiceDAL(INDICE_EAN_DATAFINAL, true, true)}), null);
    }

    /**
     * Resolves the PromocaoProduto class once and caches it in classePromocaoProduto for later
     * calls. A missing class becomes NoClassDefFoundError, which is unchecked, so the constructor
     * and the query need not declare it.
     */
    private static Class carregaClassePromocaoProduto()
	{
		Class c = classePromocaoProduto;
		if (c == null)
		{
			try
			{
				c =  Class.forName("com.fensaro.info.promocaoProduto.PromocaoProduto");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			classePromocaoProduto = c;
		}
		return c;
	}
    
    protected int getIdentificadorAcesso()
    {
        return GerConexoesBdPromocaoProduto.CADASTRO_PROMOCAO_PRODUTO;
    }

    protected String getNomeRootCodigo()
    {
        return ROOT_CODIGO;
    }

    /**
     * Only BUSCA_POR_CODEAN_DATA (101) is handled. Its parameter must be an Object[] holding a
     * CodAutomacao and then a Data, as CADPromocaoProduto.buscaPromocao builds it. Any other code
     * throws ExcecaoCADFatal.
     */
    protected Object processaOperacao(int operacao, Object parametro)
        throws
            ExcecaoCAD
    {
        Object retorno = null;
        switch (operacao)
        {
            case BUSCA_POR_CODEAN_DATA:
            {
                Object[] parametros = (Object[]) parametro;
                retorno =
                    this.buscaPromocao_wrapper((CodAutomacao) parametros[0],
                        (Data) parametros[1]);

                return retorno;
            }
            default:
            {
                throw new ExcecaoCADFatal();
            }
        }
    }

    /**
     * Any Throwable from touch, including a ClassCastException when the object is not a
     * PromocaoProduto, is wrapped in ExcecaoCADFatal with code "DAL25".
     */
    protected void touchObjeto(ObjetoCadastro objetoCadastro)
        throws
            ExcecaoCADFatal
    {
        try
        {
			((PromocaoProduto)objetoCadastro).touch();
        }
        catch (Throwable e)
        {
            throw new ExcecaoCADFatal("DAL25", e);
        }
    }

    protected void startupRoot(Database db) throws ExcecaoCADFatal
    {
        this.getAdapterPrincipal().startup(db);

        startupRootCodigo(db);
    }

    /**
     * A null code or date is reported the same way as no match: ExcecaoCADObjetoInexistente.
     */
    private PromocaoProduto buscaPromocao_wrapper(CodAutomacao codAutomacao, Data data)
        throws
            ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal
    {
        PromocaoProduto promProd;
        long t1 = System.currentTimeMillis();

        verificaRoot();

        try
        {
            this.getSessao().join(); // para atualização do banco
        }
        catch (ObjectStoreException e)
        {
        }

        if (codAutomacao != null && data != null){ 
	        CSIDebug.println("AcessoPromocaoProduto::buscaPromocao_wrapper(" +
						codAutomacao + ","  + data + ")::INICIO");
										
						// The search key is the product code, a hyphen, and the date's
						// dataToString. A promotion matches when its initial-index value is at
						// most that key and its final-index value is at least it, with both
						// compared as quoted strings.
						String query = "getCodEanDataInicial_INDEX() <= \""
			+ codAutomacao.getCodigo() + "-" + data.dataToString() + "\"" +
			" && " + "getCodEanDataFinal_INDEX()"
			+ " >= \""
			+ codAutomacao.getCodigo() + "-" + data.dataToString() + "\"";
						
			CSIDebug.println("AcessoPromocaoProduto::buscaPromocao_wrapper()::query: "
							+ query);
									
			
			
          Collection promocoesBanco = 
          this.getAdapterPrincipal().selectQuery(carregaClassePromocaoProduto(), query);
          
    	  Vector promocoesProdOrderPorDataInicial = new Vector(promocoesBanco);
    	
    	
    	  // Sorts the matches by period start in seconds, ascending. For example, if promotions
    	  // starting on 1 Jan and 10 Jan both cover the date, the 10 Jan one ends up last.
    	  Collections.sort(promocoesProdOrderPorDataInicial, new Comparator() {
						public int compare(Object objeto1, Object objeto2)
    	  {
    	      PromocaoProduto promProd1 = (PromocaoProduto) objeto1;
    	      PromocaoProduto promProd2 = (PromocaoProduto) objeto2;
    	
    	      return (int)
    	        ((promProd1.getPeriodo().getInicio().valorMilissegundos()/1000)
                - (promProd2.getPeriodo().getInicio().valorMilissegundos()/1000));
    	  }});
    	
    	  // An empty result is checked only after sorting, so lastElement below is never called on
    	  // an empty Vector.
    	  if (promocoesProdOrderPorDataInicial.isEmpty())
    	  {    	
    	      throw new ExcecaoCADObjetoInexistente();
    	  }	  
    	   
          promProd = (PromocaoProduto) promocoesProdOrderPorDataInicial.lastElement();
			   	   
        } else {
		   throw new ExcecaoCADObjetoInexistente();
        }

        // Only the promotion that is returned is touched before it leaves this method.
        touchObjeto(promProd);
        
        long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoPromocaoProduto::buscaPromocao_wrapper()::Tempo: " + (t2-t1));
						
        return promProd;
    }
	
	
}
