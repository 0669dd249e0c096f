/*
 * Stores and looks up print layouts in an object database on top of AcessoGenericoODI. The
 * constructor gives the base class a sorted main set under the root "layouts", indexed by
 * getChaveString(), and a backup vector under "layoutsBkp". processaOperacao sends three extra
 * operation codes to private searches: a case-insensitive prefix search on the description, a
 * paged version of that search, and a list of all layouts. Each search checks the root and joins
 * the session. When the current transaction's type is 6, it touches every layout it returns. If
 * nothing is found, it throws ExcecaoCADObjetoInexistente instead of returning an empty
 * collection.
 */
package com.fensaro.services.dal.produtos.layouts;

import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * Acesso aos layouts de impressão no modelo ODI.
 */
public class AcessoLayoutsODI extends AcessoGenericoODI
    implements IntAcessoLayouts
{

    /**
     * Name returned by getNomeRootCodigo; the next two constants name the main and backup roots
     * given to the adapters.
     */
    private static final String ROOT_CODIGO = "codLayout";

    private static final String ROOT_PRINCIPAL = "layouts";

    private static final String ROOT_BACKUP = "layoutsBkp";

    /**
     * Cached Class for Layout, filled on first use by loadLayoutClass.
     */
    static private Class layoutClass;

    private static Class loadLayoutClass()
    {
        // Later calls reuse the cached class without another lookup by name.
        if (layoutClass != null)
        {
            return layoutClass;
        }
        try
        {
            layoutClass = Class.forName("com.fensaro.info.layoutsImpressao.Layout");
        }
        catch (ClassNotFoundException e)
        {
            // ClassNotFoundException is checked and the constructor does not declare it, so it is
            // turned into an Error carrying the same message.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return layoutClass;
    }

    public AcessoLayoutsODI(IntAcessoBancoODI banco)
        throws ExcecaoCADFatal,
               RemoteException

    {

        // Both adapters are built inside the super call, so the helper must be static; the main
        // adapter gets a single index on getChaveString().
        super(banco,
              new OSTreeSetAdapter(ROOT_PRINCIPAL,
                                   loadLayoutClass(),
                                   new IndiceDAL[]{ new IndiceDAL("getChaveString()",
                                                                  true,
                                                                  false) }),
              new StringOrderedVector(ROOT_BACKUP));

    }

    

    /**
     * Prefix search on the description, sorted alphabetically; tipoTouch is passed to each
     * matching layout's touch.
     */
    private Collection buscaPorDescricao_wrapper(String ch, int tipoTouch)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal

    {

        CSIDebug.println("AcessoLayouts :: buscaPorDescricao() -> INICIO");

        verificaRoot();

        try
        {
            // Failures while joining the session are ignored, and the search goes on regardless.
            getSessao().join();
        }
        catch (Exception e)
        {
            //nada a fazer
        }

        
        Iterator it_ = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot().iterator();

        // An empty root throws at once, without the setTimer call made in the no-match case below.
        if (!it_.hasNext())
        {
            throw new ExcecaoCADObjetoInexistente();

        }

        else
        {

            ArrayList result_ = new ArrayList();
            while ( it_.hasNext() )
            {

                Layout l_ = (Layout) it_.next();

                // Both sides are upper-cased, so the prefix "lay" matches the description "Layout
                // A".
                if ( l_.getDescricao().toUpperCase().startsWith(ch.toUpperCase()) )
                {
                    // Touch happens only when the current transaction reports type 6.
                    if (Transaction.current().getType() == 6)
                    {
                        //Touch de cada objeto encontrado no retorno.
                        l_.touch(tipoTouch);
                    }

                    result_.add(l_);
                }

            }

            //Ordena em Ordem Alfabética
            Collections.sort(result_,new Comparator(){
                    public boolean equals(Object obj)
                    	{
                    		return super.equals(obj);
                    	}

                // Orders by upper-cased description; since Collections.sort is stable, "abc" and
                // "ABC" compare equal and keep their iteration order.
                public int compare(Object obj1, Object obj2)
                {

                    if (!(obj1 instanceof Layout) || !(obj2 instanceof Layout))
                    {
                        throw new ClassCastException();
                    }

                    Layout l1_ = (Layout) obj1;
                    Layout l2_ = (Layout) obj2;

                    int retorno = 0;

                    retorno = l1_.getDescricao().toUpperCase().compareTo(l2_.getDescricao().toUpperCase());

                    return (retorno);

                }
            });

            if (result_.size() < 1)
            {

                // Reached only when the root held layouts but none matched the prefix; setTimer(2)
                // runs before the exception is thrown.
                setTimer(2);
                throw new ExcecaoCADObjetoInexistente();

            }

            return result_;

        }
    }

    /**
     * inicio is a 1-based start and qtd the page size; with 6 matches, inicio 3 and qtd 5 give fim
     * 6 and copy matches 3 to 6, which is four items.
     */
    private Collection buscaPorDescricao_wrapper(String ch, int inicio, int qtd, int tipoTouch)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal

    {

        ArrayList col = (ArrayList) buscaPorDescricao_wrapper(ch, tipoTouch);

        int tam = col.size();

        // A start past the last match, or a size below 1, throws; an inicio equal to tam still
        // returns one item.
        if(inicio >tam || qtd <1)
        {

            throw new ExcecaoCADObjetoInexistente();

        }

        Vector result = new Vector(qtd);

        // fim caps the last 1-based position at tam, so a page that runs past the end is shortened
        // instead of failing.
        int fim = ((inicio+qtd-1) > tam)?tam:(inicio+qtd-1);

        for(int i = inicio-1; i < fim;i++)
        {

            result.add(col.get(i));

        }

        return result;

    }

    /**
     * Unlike the prefix search, this reads valores() of the main adapter, keeps every layout and
     * does not sort.
     */
    private Collection buscaTodosTouch_wrapper(int tipoTouch)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal

    {

        verificaRoot();

        try
        {
            getSessao().join();
        }
        catch (Exception e)
        {
            //nada a fazer
        }

        ArrayList resultado = new ArrayList();

        for (java.util.Iterator it = getAdapterPrincipal().valores().iterator(); it.hasNext();)

        {

            Layout layout = (Layout) it.next();

            if (Transaction.current().getType() == 6)
            {
                layout.touch(tipoTouch);
            }

            resultado.add(layout);

        }

        if (resultado.size() < 1)
        {
            throw new ExcecaoCADObjetoInexistente();
        }

        return resultado;

    }

    /**
     * Executa a operação específica do cadastro genérico com uma
     * transação já aberta.
     * @param operacao código da operação
     * @param parametro parâmetro da operação
     * @return resultado da operação
     * @throws ExcecaoCAD todas as exceções possíveis do acesso
     */

    public Object processaOperacao(int operacao, Object parametro)
        throws ExcecaoCAD

    {

        // Shape of parametro per code: 100 takes Object[]{String prefix, Integer tipoTouch}, 101
        // takes Object[]{String, Integer inicio, Integer qtd, Integer tipoTouch}, and 102 takes a
        // bare Integer tipoTouch; any other shape raises ClassCastException.
        switch (operacao)

        {

            case 100:

            {

                String param1 = (String) ((Object[]) parametro) [0];

                int param2 = ((Integer) ((Object[]) parametro) [1]).intValue();

                return buscaPorDescricao_wrapper(param1, param2);

            }

            case 101:

            {

                String param1 = (String) ((Object[]) parametro) [0];

                int param2 = ((Integer) ((Object[]) parametro) [1]).intValue();

                int param3 = ((Integer) ((Object[]) parametro) [2]).intValue();

                int param4 = ((Integer) ((Object[]) parametro) [3]).intValue();

                return buscaPorDescricao_wrapper(param1, param2, param3, param4);

            }



            case 102:

            {

                int tipoTouch = ((Integer) parametro).intValue();

                return buscaTodosTouch_wrapper(tipoTouch);

            }

        }

        // Any other code leaves the switch and ends here.
        throw new ExcecaoCADFatal();

    }



    /**
     * Parses the trimmed layout code: " 42 " gives 42 and "A1" gives null; an argument that is not
     * a Layout raises ClassCastException.
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro)

    {

        Long codigoObjeto = null;

        try

        {

            codigoObjeto = new Long( ( (Layout) objetoCadastro).getCodigo().trim());

        }

        catch ( NumberFormatException e )

        {

            //nao faz nada se o código não for um número
            //nesse caso, a chave será devolvida como null

        }

        return codigoObjeto;

    }

    public int getIdentificadorAcesso()

    {

        return 117;

    }

    public String getNomeRootCodigo()

    {

        return ROOT_CODIGO;

    }

    public void touchObjeto(ObjetoCadastro objetoCadastro)
        throws ExcecaoCADFatal
    {
        try
        {
            ( (Layout) objetoCadastro).touch();
        }
        catch (Throwable e)
        {
            // Any Throwable, errors included, is wrapped with the code DAL25, so callers only ever
            // see ExcecaoCADFatal from here.
            throw new ExcecaoCADFatal("DAL25", e);
        }
    }

}
