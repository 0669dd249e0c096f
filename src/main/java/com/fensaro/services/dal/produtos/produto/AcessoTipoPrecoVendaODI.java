/*
 * Sale price types are stored under ObjectStore database roots and accessed through
 * AcessoGenericoODI, using a tree-set main adapter and a backup vector. Generic callers reach the
 * type-specific queries through processaOperacao, which maps an operation code and its parameter
 * to the private wrappers. Description searches walk the whole main set, keep entries whose
 * description starts with the search text ignoring case, and build a sorted result by insertion; a
 * paged variant slices that result. A function-key check runs an ObjectStore query over the root
 * set.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class AcessoTipoPrecoVendaODI extends AcessoGenericoODI implements IntAcessoTipoPrecoVenda
{

	/**
	 * Store root names; ROOT_PRINCIPAL holds the TipoPrecoVenda set and ROOT_BACKUP the backup
	 * vector, both handed to the superclass by the constructor.
	 */
	private static final String ROOT_CODIGO = "codTiposPrecoVenda";
	private static final String ROOT_PRINCIPAL = "tiposPrecoVenda";
	private static final String ROOT_BACKUP = "tiposPrecoVendaBackup";
	static Class classeTipoPrecoVenda;

	public AcessoTipoPrecoVendaODI(IntAcessoBancoODI intAcessoBancoODI) throws ExcecaoCADFatal, RemoteException
	{
		// carregaClasseTipoPrecoVenda is static, so it can run inside the super call; the main
		// adapter gets an empty IndiceDAL array.
		super(intAcessoBancoODI, new OSTreeSetAdapter(ROOT_PRINCIPAL, carregaClasseTipoPrecoVenda(), new IndiceDAL[] {
 
        
                }), new StringOrderedVector(ROOT_BACKUP));
	}

	static Class carregaClasseTipoPrecoVenda()
	{
		Class classe = classeTipoPrecoVenda;
		if(classe == null)
			try
			{
				classe = Class.forName("com.fensaro.info.produtos.TipoPrecoVenda");
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			// Runs on every call, not only after loading, so a cached value is written back to
			// itself.
			classeTipoPrecoVenda = classe;
		return classe;
	}

    /**
     * Deep fetch loads the full object graph before cloning, so the copy holds stored state; a
     * store failure surfaces as ExcecaoCADFatal.
     */
    public ObjetoCadastro backupObjeto(ObjetoCadastro objetocadastro) throws ExcecaoCADFatal
    {
        touchObjeto(objetocadastro);
        return (ObjetoCadastro)ObjetoClonavel.clone(objetocadastro);
    }

	/**
	 * inicio is a 1-based position and qtde a page size over the sorted full result. Example: 10
	 * matches, inicio 9, qtde 5 gives fim 13, clamped to 10, so indices 8 and 9 are copied.
	 */
	private OSVector buscaPorDescricao_wrapper(String valor, int qtde, int inicio , ParametrosInternacionalizacao parametrosinternacionalizacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
        verificaRoot();
		OSVector vetor = buscaPorDescricao_wrapper(valor, parametrosinternacionalizacao);
		int tamVetor = vetor.size();
		// A page size below 1 or a start past the last match is reported as no result.
		if(qtde < 1 || inicio > tamVetor)
			throw new ExcecaoCADObjetoInexistente();
		OSVector vetorResult = new OSVector(qtde);
		int fim = inicio + qtde - 1;
		if(fim > tamVetor)
			fim = tamVetor;
		for(int indice = inicio - 1; indice < fim; indice++)
			vetorResult.addElement(vetor.elementAt(indice));
		return vetorResult;
	}

	/**
	 * For example, a search for "ab" keeps "Abacaxi" but not "Cabo". The order follows the
	 * uppercase description, using the given comparator or String.compareTo when it is null.
	 */
	private OSVector buscaPorDescricao_wrapper(String valor, ParametrosInternacionalizacao parametrosinternacionalizacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
        verificaRoot();
        int tamanho = getAdapterPrincipal().getTamanho();
		if(tamanho <= 0)
			throw new ExcecaoCADObjetoInexistente();
        OSVector vetor = new OSVector();
		for(Iterator iteratortipoprecovenda = getAdapterPrincipal().valores().iterator(); iteratortipoprecovenda.hasNext(); )
		{
			TipoPrecoVenda tipoprecovenda = (TipoPrecoVenda)iteratortipoprecovenda.next();
			String descAtual = tipoprecovenda.getDescricao();
			String descAtualCA = descAtual.toUpperCase();
			String valorCA = valor.toUpperCase();
			if(descAtualCA.startsWith(valorCA))
			{
				int tamVetor = vetor.size();
				ObjectStore.deepFetch(tipoprecovenda);
				// The clone replaces the stored object when the current transaction type is 6; the
				// preceding deep fetch makes it copy loaded data.
				if(Transaction.current().getType() == 6)
					tipoprecovenda = (TipoPrecoVenda) ObjetoClonavel.clone(tipoprecovenda);
				if(tamVetor > 0)
				{
					int indice;
					// Insertion sort: the element goes before the first one it sorts strictly
					// below, and indice is set past the end to stop the loop. Example: [B, D] with
					// C gives [B, C, D]. Equal descriptions are not less, so later matches follow
					// earlier ones.
					for(indice = 0; indice < tamVetor; indice++)
					{
						String descCA = ((TipoPrecoVenda)vetor.elementAt(indice)).getDescricao();
						descCA = descCA.toUpperCase();
						if(parametrosinternacionalizacao != null)
						{
							if(parametrosinternacionalizacao.comparaString(descAtualCA, descCA) < 0)
							{
								vetor.insertElementAt(tipoprecovenda, indice);
								indice = tamVetor + 1;
							}
						} else
						if(descAtualCA.compareTo(descCA) < 0)
						{
							vetor.insertElementAt(tipoprecovenda, indice);
							indice = tamVetor + 1;
						}
					}
					// indice equals tamVetor only when no insertion happened, so the element sorts
					// after all present ones and is appended.
					if(indice == tamVetor)
						vetor.addElement(tipoprecovenda);
				} else
				{
					vetor.addElement(tipoprecovenda);
				}
			}
		}
        if (vetor.size() <= 0) 
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        return vetor;
	}

    /**
     * The query finds price types whose getChavesFuncoes contains the key's string form; pick
     * throws NoSuchElementException when none matches, which becomes false.
     */
    private boolean consultaFuncao_wrapper(ChaveString chavestring) throws ExcecaoCADFatal
    {
        CSIDebug.println("AcessoMercadologicoPSE -> consultaFuncao_wrapper -> inicio ");
        boolean funcaoExiste = false;
        verificaRoot();
        OSTreeSet tiposPrecoVenda =
            ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
        
        try
        {
            getSessao().join();
        }
        catch(ObjectStoreException e)
        {
        }
        long inicio = System.currentTimeMillis();
        String consulta = "getChavesFuncoes().indexOf(chaveFuncao) >= 0";
        FreeVariables variaveis = new FreeVariables();
        variaveis.put("chaveFuncao", String.class);
        FreeVariableBindings valores = new FreeVariableBindings();
        valores.put("chaveFuncao", chavestring.toString());
        Class classe = classeTipoPrecoVenda;
        if(classe == null)
            try
            {
                classe = Class.forName("com.fensaro.info.produtos.TipoPrecoVenda");
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeTipoPrecoVenda = classe;
        Query query = new Query(classe, consulta, variaveis);
        query.optimize(tiposPrecoVenda.getIndexes());
        try
        {
            TipoPrecoVenda tipoprecovenda = (TipoPrecoVenda)query.pick(tiposPrecoVenda, valores);
            funcaoExiste = true;
        }
        catch(NoSuchElementException nosuchelementexception)
        {
            funcaoExiste = false;
        }
        long fim = System.currentTimeMillis();
        // Integer division of elapsed milliseconds by 1000, so a 999 ms query logs 0.
        CSIDebug.println((new StringBuffer("AcessoTipoPrecoVendaPSE -> ConsultaFuncao, Tempo: ")).append((fim - inicio) / 1000L).toString());
        return funcaoExiste;
    }

	public int getIdentificadorAcesso()
	{
		return 106;
	}

	public String getNomeRootCodigo()
	{
		return "codTiposPrecoVenda";
	}

	/**
	 * Code 100 expects Object[] {String, ParametrosInternacionalizacao}; 101 expects {String,
	 * Integer qtde, Integer inicio, ParametrosInternacionalizacao}; 102 takes the ChaveString
	 * itself. Other codes throw ExcecaoCADFatal.
	 */
	public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD
	{
		Object params[] = null;
		switch(operacao)
		{
		case 100:
			params = (Object[])parametro;
			String valor = (String)params[0];
			ParametrosInternacionalizacao parametrosinternacionalizacao = (ParametrosInternacionalizacao)params[1];
			return buscaPorDescricao_wrapper(valor, parametrosinternacionalizacao);

		case 101:
			params = (Object[])parametro;
			valor = (String)params[0];
			int qtde = ((Integer)params[1]).intValue();
			int inicio = ((Integer)params[2]).intValue();
			ParametrosInternacionalizacao parametrosinternacionalizacao2 = (ParametrosInternacionalizacao)params[3];
			return buscaPorDescricao_wrapper(valor, qtde, inicio, parametrosinternacionalizacao2);

        case 102:
            boolean result = consultaFuncao_wrapper((ChaveString)parametro);
            return new Boolean(result);
		}
		throw new ExcecaoCADFatal();
	}

    /**
     * Any Throwable from deepFetch is wrapped with code DAL25, so callers see only
     * ExcecaoCADFatal.
     */
    public void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal
    {
        try
        {
            ObjectStore.deepFetch(obj);
        }
        catch(Throwable t)
        {
            throw new ExcecaoCADFatal("DAL25", t);
        }
    }
}
