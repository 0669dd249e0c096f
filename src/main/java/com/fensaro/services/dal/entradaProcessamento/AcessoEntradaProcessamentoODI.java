/*
 * ODI-backed access to processing entries held under the EntradaLote root, with an EntradaLoteBkp
 * backup vector. The public update does not touch the store itself. It packs its arguments into an
 * Object array and passes operation code 102 with this class's identifier to the bank's
 * inicioOperacao. processaOperacao maps codes 102 and 103 to the private wrapper methods, which
 * check the root, join the session and then read the principal adapter.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

class AcessoEntradaProcessamentoODI extends AcessoGenericoODI
	implements IntAcessoEntradaProcessamento 
{
    
    private static final String ROOT_CODIGO = "codEntradaLote";
    private static final String ROOT_PRINCIPAL = "EntradaLote";
    private static final String ROOT_BACKUP = "EntradaLoteBkp";
    
    /**
     * The principal adapter is an ordered vector over EntradaLote, and the backup is a
     * string-ordered vector over EntradaLoteBkp.
     */
    protected AcessoEntradaProcessamentoODI( IntAcessoBancoODI banco ) throws ExcecaoCADFatal, RemoteException
	{
	    super( banco, new OrderedOSVectorAdapter( ROOT_PRINCIPAL ), new StringOrderedVector( ROOT_BACKUP ) );
	}
    
    public void atualizaEntradaComponente( ChaveString chaveEntrada, boolean processada ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        try {
            Object[] parametros = new Object[2];
            parametros[0] = chaveEntrada;
            parametros[1] = new Boolean(processada);
            // The array order must match what case 102 unpacks: the key first, then the processed
            // flag.
            getBanco().inicioOperacao( getIdentificadorAcesso(), 102, parametros );
        } catch( ExcecaoCADObjetoInexistente e ) {
    		// A missing entry is rethrown as is, so callers can tell it apart; every other
    		// ExcecaoCAD becomes fatal.
    		throw e;
    	} catch( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }
    }
    
    private void atualizaEntradaComponente_wrapper( ChaveString chaveEntrada, boolean processada ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        
        try {
            // Join failures are swallowed, so the lookup runs in whatever session state already
            // exists.
            getSessao().join();
        } catch( ObjectStoreException ignorada ) {
        }
        // Entries are looked up by the string form of the key, and null means no such entry.
        EntradaProcessamento entrada = (EntradaProcessamento)getAdapterPrincipal().busca( chaveEntrada.toString() );
    	if( entrada == null )
    		throw new ExcecaoCADObjetoInexistente();
    	entrada.setProcessadoComponente( processada );
    }
    
    /**
	 * @return int
	 */
	protected int getIdentificadorAcesso()
    {
		return 100;
	}
	
	/**
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#getNomeRootCodigo()
	 */
	protected String getNomeRootCodigo()
	{
		return ROOT_CODIGO;
	}

	/**
	 * @param operacao int
	 * @param parametro Object
	 * @return Object
	 * @exception com.fensaro.services.dal.excecoes.ExcecaoCAD
	 */
	protected Object processaOperacao( int operacao, Object parametro ) throws ExcecaoCAD
    {
    
        Object retorno = null;
    
        switch( operacao )
        {
            case 102:
                {
                    Object[] parametros = (Object[])parametro;
                    ChaveString chaveEntrada = (ChaveString)parametros[0];
                    boolean processada = ((Boolean)parametros[1]).booleanValue();
                    atualizaEntradaComponente_wrapper( chaveEntrada, processada );
                }
                break;
            case 103:
                {
                    Object[] parametros = (Object[])parametro;
                    // The 103 array is ordered the other way from the wrapper's signature: element
                    // 0 is the page size, element 1 the page number.
                    int numPagina = ((Integer)parametros[1]).intValue();
                    int elementosPorPagina = ((Integer)parametros[0]).intValue();
                    retorno = buscaPaginada_wrapper( elementosPorPagina, numPagina );
                }
                break;
            default:
                throw new ExcecaoCADOpcaoInvalida();
    	}
    
        return retorno;
    
    }

	protected void startupIndex()
    {
	}
    
    protected void touchObjeto( ObjetoCadastro objetoCadastro ) throws ExcecaoCADFatal
    {
        try {    
            // Loads the object's full graph, and any Throwable, errors included, is wrapped with
            // code DAL25.
            ObjectStore.deepFetch( objetoCadastro );
        } catch( Throwable e ) {
            throw new ExcecaoCADFatal( "DAL25", e );
        }
    }
    
    private Collection buscaPaginada_wrapper( int numElementosPagina, int numPagina ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        verificaRoot();
        
        try {
            getSessao().join();
        } catch( ObjectStoreException ignorada ) {
        }
        // An empty store is reported as a missing object rather than an empty page.
        if( getAdapterPrincipal().getTamanho() < 1 ) {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        ArrayList listTemp = new ArrayList( getAdapterPrincipal().busca() );
    	
        if( listTemp.size() < 1 ) {
            throw new ExcecaoCADObjetoInexistente();
        } else {
            // This is ceiling division: 25 entries at 10 per page give (24/10)+1 = 3 pages. A page
            // size of zero would throw ArithmeticException here.
            int numTotalPaginas = ((( listTemp.size() - 1 ) / numElementosPagina) + 1);
            // Pages are 1-based; page 0, negative pages and pages past the last all raise
            // ExcecaoCADObjetoInexistente.
            if( (numPagina > numTotalPaginas ) || (numPagina <= 0) ) {
                throw new ExcecaoCADObjetoInexistente();
            } else {
                // transacao somente leitura (tipo 6) exige carga completa dos objetos
                boolean usaTouch;
                if( Transaction.current().getType() == 6 )
                    usaTouch = true;
                else {
                    usaTouch = false;
                }
                
                int tamListTemp = listTemp.size();
                // The capacity is only a sizing hint; at most numElementosPagina objects are ever
                // added.
                Vector vetor = new Vector(3 * numElementosPagina);
                // Page 3 at 10 per page starts at index 20. With 25 entries, the loop stops after
                // index 24, so the last page may be short.
                int j = (numPagina - 1 ) * numElementosPagina;
                for( int i = 0; (i < numElementosPagina) && (j < tamListTemp); i++ ) {
                    ObjetoCadastro objeto = (ObjetoCadastro)listTemp.get(j++);
                    if( usaTouch ) {
                        touchObjeto( objeto );
                    }
                    vetor.add( objeto );
                }
                return vetor;            
            }
        }
    }

}
