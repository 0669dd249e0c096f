/*
 * Searches stored LocalFiscal records by description, on top of the generic ODI access base class.
 * processaOperacao is the entry point: it unpacks the request array and calls one of two search
 * overloads, one filtering by description only and one also filtering by tipo. Both check the
 * root, join the session, run a description query, touch results in one transaction type and sort
 * them by getLocal ignoring case. Neither returns an empty collection; both throw
 * ExcecaoCADObjetoInexistente instead. escapaLiteral keeps user text from breaking the query
 * string.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class AcessoLocaisFiscaisODI
    extends AcessoGenericoODI
    implements IntAcessoLocaisFiscais {

    /**
     * Root names: the code root, the main collection handed to OSVectorAdapter and the backup
     * collection handed to StringOrderedVector.
     */
    private static final String ROOT_CODIGO = "codLocalFiscal";

    private static final String ROOT_PRINCIPAL = "locais";

    private static final String ROOT_BACKUP = "locaisBackup";
    
    /**
     * Gives the base class the database plus the main and backup collection adapters, built on the
     * root names above.
     */
    public AcessoLocaisFiscaisODI(IntAcessoBancoODI banco) throws
        ExcecaoCADFatal, RemoteException {

        super(banco, new OSVectorAdapter(ROOT_PRINCIPAL),
              new StringOrderedVector(ROOT_BACKUP));
    }

    /**
     * Returns the matches whose tipo equals the given tipo, in getLocal order. An empty root and
     * an empty result after the tipo filter both throw ExcecaoCADObjetoInexistente.
     */
    private Collection buscaPorDescricao_wrapper(String descricao,
                                                 int tipo,
                                                 ParametrosInternacionalizacao parametrosInt) throws
        ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

        // Checa se o root existe
        verificaRoot();

        // A failed join is ignored and the search goes on.
        try {
            getSessao().join();
        } catch (ObjectStoreException ose) {        }

        Collection locais = getAdapterPrincipal().valores();

        int tamanho = locais.size();

        if (tamanho < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        CSIDebug.println("AcessoLocaisFiscaisODI :: buscaPorDescricao_wrapper(" + descricao + "," + tipo + ")");
        
        // The description is escaped before it is placed between quotes, ahead of the trailing
        // asterisk; a null description is concatenated as the text null.
        String stringQuery = "getDescricao() ~~ \"&i" + escapaLiteral(descricao) + "*\"";

        ArrayList locaisFiscais =
            new ArrayList(
                getAdapterPrincipal().selectQuery(LocalFiscal.class, stringQuery));
                
        ArrayList locaisFiscaisTipo = new ArrayList();
        
        // The tipo filter runs in memory after the query, so the query still reads every
        // description match.
        for ( int i = 0; i < locaisFiscais.size(); i++) {
            LocalFiscal localAtual = (LocalFiscal)locaisFiscais.get(i);
            if ( tipo == localAtual.getTipo() ) 
            {
                locaisFiscaisTipo.add(localAtual);
                // tipo de transacao 6
                if ( Transaction.current().getType() == 6 )
                {
                    localAtual.touch();
                }
            }
        }
        
        // ordena pelo local, sem diferenciar maiusculas
        Collections.sort(locaisFiscaisTipo, new Comparator() 
            {
                public boolean equals(Object outro)
                {
                        return super.equals(outro);
                }
                // Orders by getLocal in upper case, not by the description used to select. For
                // example, "abc" and "ABD" compare as "ABC" against "ABD", so abc comes first;
                // equal upper-case values keep their query order because Collections.sort is
                // stable.
                public int compare(Object obj1, Object obj2)
                {
                 if (!(obj1 instanceof LocalFiscal) || !(obj2 instanceof LocalFiscal))
                        throw new ClassCastException();
                        LocalFiscal l1 = (LocalFiscal)obj1;
                        LocalFiscal l2 = (LocalFiscal)obj2;
                        int retorno = 0;
                        retorno = l1.getLocal().toUpperCase().compareTo(l2.getLocal().toUpperCase());
                        return retorno;
                }
        });
        
        
        if ( locaisFiscaisTipo.size() < 1 )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        else
        {
            return locaisFiscaisTipo;    
        }
    }

    /**
     * Same search without the tipo filter, but it queries the root OSVector directly, so the
     * principal adapter must be an OSVectorAdapter or the cast fails.
     */
    private Collection buscaPorDescricao_wrapper(String descricao,
                                                 ParametrosInternacionalizacao parametrosInt) throws   ExcecaoCADFatal,
        ExcecaoCADObjetoInexistente {

        // Checa se o root existe
        verificaRoot();

        // The root is fetched before the join, whereas the other overload joins first.
        OSVector locais = ( (OSVectorAdapter) getAdapterPrincipal()).getRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException ose) {}

        int tamanho = locais.size();

        if ( tamanho <= 0) throw new ExcecaoCADObjetoInexistente();

        CSIDebug.println("AcessoLocaisFiscaisODI -> Antes da query, valor da descricao: " + descricao);

        Query query =
            new Query(com.fensaro.info.tributos.LocalFiscal.class,
                      "getDescricao() ~~ \"&i" + escapaLiteral(descricao) + "*\"");

        Collection colecao = query.select( locais );

        CSIDebug.println("AcessoLocaisFiscaisODI -> tamanho da busca: " + colecao.size());
        
        Iterator it = colecao.iterator();

        ArrayList lista = new ArrayList(colecao.size());
        
        while (it.hasNext()) {
            LocalFiscal localAtual = (LocalFiscal) it.next();
            
            CSIDebug.println("AcessoLocaisFiscaisODI -> Descricao de Local:\t" + localAtual.getDescricao() );
            
            
            // tipo de transacao 6
            if ( Transaction.current().getType() == 6 ) {
                localAtual.touch();
            }
              
            lista.add( localAtual );
        }

        // ordena pelo local, sem diferenciar maiusculas
        Collections.sort(lista, new Comparator() 
        {
                public boolean equals(Object outro)
                {
                        return super.equals(outro);
                }
                public int compare(Object obj1, Object obj2)
                {
                if (!(obj1 instanceof LocalFiscal) || !(obj2 instanceof LocalFiscal))
                        throw new ClassCastException();
                        LocalFiscal l1 = (LocalFiscal)obj1;
                        LocalFiscal l2 = (LocalFiscal)obj2;
                        int retorno = 0;
                        retorno = l1.getLocal().toUpperCase().compareTo(l2.getLocal().toUpperCase());
                        return retorno;
                }
        });

        // setTimer runs before the emptiness check, so it also runs when the search then throws.
        setTimer(2);

        if ( lista.size() <= 0 ) throw new ExcecaoCADObjetoInexistente();

        return lista;
        
    }

    /**
     * Puts a backslash before each backslash and each double quote, so the value cannot close the
     * quoted literal early; for example, a"b\c becomes a\"b\\c. A null value returns null.
     */
    private static String escapaLiteral(String valor) {
        if (valor == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            if (c == '\\' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public int getIdentificadorAcesso() {

        return 120;
    }

    public String getNomeRootCodigo() {

        return ROOT_CODIGO;
    }

    /**
     * Dispatches on acao. Code 100 expects Object[]{String, ParametrosInternacionalizacao}, code
     * 101 expects Object[]{String, Integer tipo, ParametrosInternacionalizacao}, and any other
     * code throws ExcecaoCADFatal. An array of the wrong shape raises ClassCastException or
     * ArrayIndexOutOfBoundsException instead.
     */
    public Object processaOperacao(int acao,
                                   Object param) throws ExcecaoCAD {

        switch (acao) {
        // busca por descricao
        case 100:
            Object buscaArray[] = (Object[]) param;

            String descricao = (String) buscaArray[0];
            ParametrosInternacionalizacao parametrosInt = (ParametrosInternacionalizacao)buscaArray[1];
            
            return this.buscaPorDescricao_wrapper(descricao,parametrosInt);

        // busca por descricao e tipo
        case 101:
            Object buscaArray2[] = (Object[]) param;

            String descricao2 = (String) buscaArray2[0];

            int tipo = ( (Integer) buscaArray2[1] ).intValue();

            ParametrosInternacionalizacao parametrosInt2 = (ParametrosInternacionalizacao)buscaArray2[2];

            return this.buscaPorDescricao_wrapper(descricao2, tipo,parametrosInt2);

        default:
            throw new ExcecaoCADFatal();
        }
    }

    public void touchObjeto(ObjetoCadastro objeto) throws
        ExcecaoCADFatal {

        try {
            ( (LocalFiscal) objeto).touch();
        } catch (Throwable t) {
            // Any failure, including a non-LocalFiscal argument failing the cast, is wrapped in
            // ExcecaoCADFatal with the code DAL25.
            throw new ExcecaoCADFatal("DAL25", t);
        }
    }

}
