package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSTreeMapString;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Classe que implementa a interface de acesso a uma classificação tributária,
 * utilizando o banco de dados ObjectStore.
 * 
 */
public class AcessoCategoriasFiscaisODI extends AcessoGenericoODI implements IntAcessoCategoriasFiscais
{
    private static final String ROOT_PRINCIPAL  = "categoriasFiscais";
    private static final String ROOT_BACKUP     = "categoriasFiscaisBackup";
    private static final String ROOT_CODIGO     = "codCategoria";

    /**
     * Método construtor de acesso aos dados de uma categoria fiscal.
     * 
     * @throws RemoteException
     * @throws ExcecaoCADFatal
     */
    public AcessoCategoriasFiscaisODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException
    {
        // The first adapter wraps the root named "categoriasFiscais" and the second the backup
        // root "categoriasFiscaisBackup". Renaming either constant points this class at a
        // different root in an existing database.
        super(banco,
              new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
              new StringOrderedVector(ROOT_BACKUP));
    }

    /**
     * Este método é responsável por devolver todas as categorias
     * fiscais (CategoriaFiscal) cujo tipo seja igual à String passada no
     * argumento 'tipo', ordenadas pelo código.
     * 
     * @param tipo
     *            String que representa o tipo da categoria fiscal.
     * @param parametros
     *            Parâmetros de internacionalização usados na comparação dos códigos.
     * 
     * @return retorna todas as categorias fiscais (CategoriaFiscal) do tipo
     *         'tipo'.
     * 
     * @throws ExcecaoCADObjetoInexistente
     *             É lançada, quando nenhuma categoria fiscal (CategoriaFiscal)
     *             for encontrada.
     * @throws ExcecaoCADFatal
     *             É lançada, quando não tiver sido possível recuperar ou
     *             manipular algum dado no banco de dados ObjectStore.
     */
    private Collection buscaPorTipo_wrapper(final String tipo, final ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        int tamanho;
        ArrayList lista;

        CategoriaFiscal ftemp;
        Iterator iterador;

        verificaRoot();

        OSTreeMapString rootTemp = ((OSTreeMapStringAdapter) getAdapterPrincipal()).getRoot();

        try
        {
            // Joins the session so the thread can read the persistent map. An ObjectStoreException
            // here is swallowed, so the read below still runs.
            getSessao().join();
        }
        catch(ObjectStoreException e)
        {
        }

        tamanho = rootTemp.size();

        // An empty root counts as "not found" rather than an empty result, so callers get
        // ExcecaoCADObjetoInexistente instead of an empty list.
        if(tamanho <= 0)
        {
            throw new ExcecaoCADObjetoInexistente();
        }

       lista = new ArrayList();
        iterador = rootTemp.values().iterator();

        while(iterador.hasNext())
        {
            setTimer(2);
            ftemp = (CategoriaFiscal) iterador.next();

            // A category whose getTipo() returns null throws NullPointerException here. The match
            // is case-sensitive, so "ICMS" does not match "icms".
            if(ftemp.getTipo().equals(tipo))
            {
                // 6: transação de atualização
                if(Transaction.current().getType() == 6)
                {
                    ftemp.touch();
                }
                lista.add(ftemp);
            }
        }
        // The order is by code compared case-insensitively through the caller's locale rules. For
        // example, "b10" and "B10" compare as equal, and their relative order comes from the
        // sort's stability.
        Collections.sort(lista,new Comparator()
        {
            
            public boolean equals(Object obj)
            {
                return super.equals(obj);
            }
            
            public int compare(Object obj1, Object obj2)
            {
                if(obj1 instanceof CategoriaFiscal && obj2 instanceof CategoriaFiscal)
                {
                    CategoriaFiscal f1 = (CategoriaFiscal)obj1;
                    CategoriaFiscal f2 = (CategoriaFiscal)obj2;
                    int ret = 0;
                    // Both codes are upper-cased before comparison, so a null code throws
                    // NullPointerException during the sort.
                    ret = parametros.comparaString(f1.getCodigo().toUpperCase(),f2.getCodigo().toUpperCase());
                    return ret;
                }else
                {
                    // The list only ever holds CategoriaFiscal objects, so this branch does not
                    // run for lists built above.
                    throw new ClassCastException();
                }
                
            }
            
        });
        // The root can be non-empty while no element has the requested tipo. In that case this
        // raises the same exception as an empty root.
        if(lista.size() <= 0)
        {
            throw new ExcecaoCADObjetoInexistente();
        }

         return lista;
    }

    /**
     * Parses the trimmed code as a number, so " 42 " yields 42. A non-numeric code such as "A1"
     * yields null instead of an exception, so such codes drop out of any maximum-code calculation.
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro icc) 
    {
       Long retorno = null;
        try
        {
           	retorno = new Long(((CategoriaFiscal) icc).getCodigo().trim());
        }
        catch(NumberFormatException e)
        {
            retorno = null;
        }
    	
        return retorno;
    }

    /**
     * Método que devolve um valor inteiro que corresponde ao identificador de
     * acesso.
     */
    public int getIdentificadorAcesso()
    {
        // The fixed value 108 identifies this access class. It must stay distinct from the values
        // returned by the other access classes.
        return 108;
    }

    /**
     * Este método é responsável por devolver o nome utilizado no root do banco
     * de dados que representa o código da categoria fiscal.
     * 
     * @return retorna o nome utilizado no root do banco de dados que representa
     *         o código da categoria fiscal.
     */
    public String getNomeRootCodigo()
    {
        return ROOT_CODIGO;
    }

    /**
     * Dispatches numbered operations. Only 100 is handled; any other value throws ExcecaoCADFatal.
     */
    public Object processaOperacao(int tipo, Object info) throws ExcecaoCAD
    {
        switch(tipo)
        {
        	// busca por tipo
        	case 100:
			{
            	// For operation 100, info must be an Object[] holding the tipo String at index 0
            	// and the ParametrosInternacionalizacao at index 1. A different shape throws
            	// ClassCastException or ArrayIndexOutOfBoundsException.
            	String tipo2 = (String)((Object[]) info)[0];
            	ParametrosInternacionalizacao parametros = 
            		(ParametrosInternacionalizacao)((Object[]) info)[1];
                return buscaPorTipo_wrapper(tipo2,parametros);
			}
        	default:
        	{
        		throw new ExcecaoCADFatal();
        	}
        }

    }

    /**
     * Este m?todo ? respons?vel por alterar a hora da ?ltima opera?ao realizada
     * no objeto da persist?ncia.
     * 
     * @param icc
     *            Cont?m a categoria fiscal cuja data e hora ser? alterada.
     * 
     * @throws ExcecaoCADFatal
     *             ? lan?ada, quando n?o tiver sido poss?vel recuperar ou
     *             manipular os dados no banco de dados.
     */
    public void touchObjeto(ObjetoCadastro icc) throws ExcecaoCADFatal
    {
        try
        {
            ((CategoriaFiscal) icc).touch();
        }
        catch(Throwable rex)
        {
            // Every failure, including runtime errors and Errors, is wrapped with the code
            // "DAL25".
            throw new ExcecaoCADFatal("DAL25", rex);
        }
    }

}
