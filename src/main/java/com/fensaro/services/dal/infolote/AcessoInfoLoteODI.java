/*
 * Server-side lot-information access over an ODI object store, built on AcessoGenericoODI, which
 * receives a main adapter over the "infoLotes" root and a backup adapter over "infoLotesBkp".
 * Requests arrive at processaOperacao with an operation code. Code 101 unpacks a date and a
 * lot-number range and runs busca_wrapper, which joins the session, filters the main adapter's
 * values, sorts them and returns them as an InfoLote array. getIdentificadorAcesso returns 100,
 * the same value CADInfoLote.connect passes to connectAcesso, and touchObjeto deep-fetches objects
 * for the base class.
 */
package com.fensaro.services.dal.infolote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
* Implementação do Acesso para o Cadastro de Números de Lotes no ODI
*/

class AcessoInfoLoteODI extends AcessoGenericoODI implements IntAcessoInfoLote {

    /**
     * Names of the persistent roots: ROOT_CODIGO is returned by getNomeRootCodigo, ROOT_PRINCIPAL
     * backs the main adapter and ROOT_BACKUP the backup adapter.
     */
    private static final String ROOT_CODIGO = "codInfoLote";
    private static final String ROOT_PRINCIPAL = "infoLotes";
    private static final String ROOT_BACKUP = "infoLotesBkp";

    protected AcessoInfoLoteODI( IntAcessoBancoODI banco )
        throws ExcecaoCADFatal,
               RemoteException
    {
        super(
            banco,
            new OSVectorAdapter( ROOT_PRINCIPAL ),
            new StringOrderedVector(
                ROOT_BACKUP
            )
        );
    }

        private InfoLote[] busca_wrapper(
            Data dataTerminal,
            int infoLoteInicial,
            int infoLoteFinal )
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

            InfoLote[] retorno = null;
            Vector filtrados = new Vector();

            verificaRoot();

// VAI TRAZER-TODOS

                try {
                    getSessao().join();
                } 
                
                catch(ObjectStoreException e) {
                }

                long t0 = 0;
                long t1 = 0;

                t0 = System.currentTimeMillis();

                // The adapter's values are copied into a new Vector and the filter reads that
                // copy; every stored entry is scanned, whatever the requested range.
                Vector cadastro = new Vector( getAdapterPrincipal().valores() );

// VALIDACAO PELA DATA TERMINAL
                for (int i = 0; i < cadastro.size(); i++){
                    // Each value is cast to InfoLote, so an entry of any other type ends the
                    // search with ClassCastException.
                    InfoLote elemento = (InfoLote)cadastro.elementAt(i);

// MANTEM-SE O ELEMENTO SE O NUM_LOTE ESTIVER NO INTERVALO E A DATA FOR IGUAL
                    if  ( (elemento.getNumLote() >= infoLoteInicial) &&
                          (elemento.getNumLote() <= infoLoteFinal)  &&
                          (elemento.getData().dataIgual(dataTerminal))) {
                        // Both bounds are inclusive and the date must match through dataIgual:
                        // with range 10 to 20, entries numbered 5, 10, 20 and 21 on the terminal
                        // date keep only 10 and 20.
                        filtrados.addElement(elemento);
                    }
                }

// SE NAO EXISTIR NENHUMA INFO-LOTE ENCONTRADA
                if(filtrados.size()    == 0){
                    // No match is reported as ExcecaoCADObjetoInexistente, so an empty array is
                    // never returned.
                    throw new ExcecaoCADObjetoInexistente();
                }

// ORDENA-SE O VETOR PELO NUM_LOTE
                Collections.sort(
                                    filtrados,
                                    new Comparator() {
                                    // Orders by ascending numLote; if either argument is not an
                                    // InfoLote, a ClassCastException is thrown.
                                    public int compare(Object umObjeto, Object outroObjeto) {
                                        if (!(umObjeto  instanceof InfoLote) ||
                                            !(outroObjeto instanceof InfoLote)) {
                                            throw new ClassCastException ();
                                        } else {
                                            InfoLote numLote01 = (InfoLote)umObjeto;
                                            InfoLote numLote02 = (InfoLote)outroObjeto;

                                            return 
                                               ( (numLote01.getNumLote() < numLote02.getNumLote()) ?
                                                   -1 : 1
                                               );
                                        }
                                    }

                public boolean equals(Object object) {
                    return super.equals( object );
                }
            }
        );

//  VAI ATUALIZAR O ARRAY QUE RETORNARA|O ARRAY ENTRE OS NUMEROS DE LOTE
                retorno = new InfoLote[filtrados.size()];

                // The type of Transaction.current() is compared with 6 to choose between fetching
                // each element one by one and a plain array copy.
                boolean remoto = (
                    ( Transaction.current().getType() ==
                    6 )
                );

                if( remoto ) {
                    for (
                        int i = 0;
                        i < filtrados.size();
                        i++
                    ) {
                        // In this branch each element goes through ObjectStore.deepFetch before it
                        // is stored at the same index, so the array keeps the sorted order.
                        ObjectStore.deepFetch( filtrados.elementAt(i) );
                        retorno[i] = (InfoLote) filtrados.elementAt(i);
                    }
                } else {
                    // copyInto fills the array, already sized to filtrados, in sorted order.
                    filtrados.copyInto( retorno );
                }

                t1 = System.currentTimeMillis();

                // Logs through CSIDebug the elapsed milliseconds from copying the adapter values
                // to filling the array.
                CSIDebug.println( "AcessoInfoLoteODI :: busca_wrapper(data,ini,fim) -> Tempo: "+ (t1-t0 ) );

            return retorno;
        }

        protected int getIdentificadorAcesso() {
            // Equals the 100 that CADInfoLote.connect passes to connectAcesso.
            return 100;
        }

    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    protected Object processaOperacao(
            int operacao,
            Object parametro
        ) throws ExcecaoCAD  {

            Object retorno  = null;

            switch(operacao) {
                case 101:
                    // Operation 101 expects an Object array holding a Data and then two Integers,
                    // in the order CADInfoLote.busca packs them; any other shape throws
                    // ClassCastException or ArrayIndexOutOfBoundsException.
                    Data dataTerminal = (Data)((Object [])parametro)[ 0 ];
                    int numLoteInicial = ((Integer)((Object[])parametro)[ 1 ]).intValue();
                    int numLoteFinal   = ((Integer)((Object[])parametro)[ 2 ]).intValue();
                    retorno = this.busca_wrapper(
                        dataTerminal,
                        numLoteInicial,
                        numLoteFinal
                    );
                    break;
                default:
                    // Any operation code other than 101 is refused with ExcecaoCADFatal.
                    throw new ExcecaoCADFatal();
            }
            return retorno;
    }

    protected void touchObjeto(
        ObjetoCadastro objetoCadastro
    ) {
        // Applies the same deepFetch that busca_wrapper uses in its first branch, here to a single
        // object the base class passes in.
        ObjectStore.deepFetch( objetoCadastro );
    }
}
