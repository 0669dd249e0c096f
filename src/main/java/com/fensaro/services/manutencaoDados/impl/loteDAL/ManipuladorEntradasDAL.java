/*
 * Implements IntManipuladorEntradas on the entry registry from FabricaDALGeral. Each registry
 * operation runs inside a transaction on the FabricaDALEP bank: beginTransaction with an operation
 * code, then the registry call, then commitTransaction, and rollbackTransaction on failure. The
 * helpers turn the bank's CAD exceptions into ExcecaoDAL, so callers see ExcecaoDAL or, for
 * duplicates, ExcecaoCADObjetoJaExistente. The single instance is reached through
 * getManipuladorEntradas.
 */
package com.fensaro.services.manutencaoDados.impl.loteDAL;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.manutencaoDados.VetorResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.ProcessadorEntradas;

public class ManipuladorEntradasDAL implements IntManipuladorEntradas
{
    private static ManipuladorEntradasDAL manipuladorEntradas;

    private ManipuladorEntradasDAL( ){
    }

	public void apagaBase( String pathBase )
		throws ExcecaoDAL
	{
	}
	
	public void compactaBase( 
		String pathGeracao, 
		String paramOpcoesCAD, 
		String pathCompactacao )
		throws ExcecaoDAL
	{
	}

    public synchronized String[] getBancoEntradas( )
        throws ExcecaoDAL
    {
        return new String[] {}; 
    }

    public String getDiretorioPadrao( )
        throws ExcecaoDAL
    {
        return "";
    }
    
	public boolean getExisteBanco( String pathBase )
		throws ExcecaoDAL
	{
        boolean res = false;
        
		return res; 
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards; because the
	 * constructor is private, this is the only way to obtain one.
	 */
	public static ManipuladorEntradasDAL getManipuladorEntradas( ){
        if ( manipuladorEntradas == null ){
            manipuladorEntradas = new ManipuladorEntradasDAL( );
        }
        
        return manipuladorEntradas;
	}

	public int getNumeroEntradas( String banco ) throws ExcecaoDAL {
        
        int numEntradas = 0;	
	    
        try{
            // The operation code 6 is passed unchanged to the bank's beginTransaction.
            beginTransaction( 6 );
        	
        	numEntradas = 
        	    FabricaDALGeral.getCadastroEntradaLote( ).
        	        getQtdEntradasNaoProc( banco ); 
        	
        	commitTransaction( );
        	
        }catch( ExcecaoDAL dal ){
            rollbackTransaction( );
            throw dal;
        }catch( ExcecaoP2k p2k ){
            rollbackTransaction( );
            // Other errors are wrapped in a MAN003 ExcecaoDAL with the bank name as complement and
            // an empty detail.
            throw new ExcecaoDAL ( banco, "", p2k );
        }
        
        return numEntradas;
	}

	/**
	 * Synchronized on the singleton, so this and the object's other synchronized methods run one
	 * at a time.
	 */
	public synchronized void incluiEntrada( String banco, EntradaProcessamento entrada )
		throws ExcecaoDAL, ExcecaoCADObjetoJaExistente {
	    
	    try{
	        // Both inclusion methods open their transaction with code 7.
	        beginTransaction( 7 );
	        
    	    FabricaDALGeral.getCadastroEntradaLote( ).inclui( entrada, banco );
    	    
    	    commitTransaction( );
    	    
        }catch( ExcecaoObjetoJaExistente i ){
            rollbackTransaction( );
            throw new ExcecaoCADObjetoJaExistente( );
        }catch( ExcecaoP2k p2k ){
            rollbackTransaction( );
            // Any other ExcecaoP2k becomes a MAN003 ExcecaoDAL with empty complement and detail.
            throw new ExcecaoDAL( "", "", p2k );
        }
	}

	public synchronized void incluiEntradas( String banco, EntradaProcessamento[] entradas )
		throws ExcecaoDAL, ExcecaoCADObjetoJaExistente
    {
	    // All entries share one transaction, so a failure on any entry undoes the ones already
	    // included. An empty array just begins and commits.
	    try{	    
    	    beginTransaction( 7 );
    	    
    	    // The index advances only after a successful inclusion, so inside the catches
    	    // entradas[i] is the entry that failed. For example, with three entries where the
    	    // second fails, i is 1, the rollback undoes the first and the third is never tried.
    	    for( int i=0; i < entradas.length;  ){
    	        try{
    	            FabricaDALGeral.getCadastroEntradaLote( ).
    	                inclui( entradas[ i ], banco );
    	            i++;
    	        }catch( ExcecaoObjetoJaExistente oj ){
    	            rollbackTransaction( ); 
    	            throw new ExcecaoCADObjetoJaExistente( );
    	        }catch( ExcecaoP2k p2k ){
    	            rollbackTransaction( );
    	            // The complement is the bank and the detail is the failing entry's number.
    	            // This ExcecaoDAL is also caught by the outer handler, which calls
    	            // rollbackTransaction a second time; any error from that call is swallowed.
    	            throw new ExcecaoDAL( banco, entradas[ i ].getNumeroEntrada( ), p2k );
    	        }
    	    }
    
    	    commitTransaction( );
	    }catch( ExcecaoDAL dal ){
	        rollbackTransaction( );
	        throw dal;
        }
    }

	public VetorResultadoProcessamento processarBloco( 
            ProcessadorEntradas processador,
	        String bancoOrigem, 
	        String bancoSucesso, 
	        String bancoErro )
	    throws ExcecaoDAL, ExcecaoCADObjetoInexistente
    {
	    return new VetorResultadoProcessamento( );
	}

	
	public void shutdownBase( 			
		String nomeBase )
		throws ExcecaoDAL
	{
	}
	

	public synchronized void criaRepositorioEntradasVazio( String param )
        throws ExcecaoDAL
    {
    }

	public synchronized void apagaBases( )
	    throws ExcecaoDAL 
	{
	}

	public void apagaArquivosLotes( 
            String arqDir, 
            boolean isArquivo )
	{
	}
	
	
    /**
     * Each of the three CAD failures the bank may report is wrapped in a MAN003 ExcecaoDAL that
     * keeps the original's complement and detail and holds the original as the earlier exception.
     */
    private void beginTransaction(
                int tipoOperacao
        ) throws ExcecaoDAL
    {
        try{
            FabricaDALEP.getBancoEP().beginTransaction( tipoOperacao );
        }catch( ExcecaoCADFatal p2k ){
            throw ( ExcecaoDAL )
                new ExcecaoDAL( p2k.getComplemento( ), p2k.getDetalhe( ), p2k );
        }catch( ExcecaoCADTransacaoEmAndamento p2k ){
            throw ( ExcecaoDAL )
                new ExcecaoDAL( p2k.getComplemento( ), p2k.getDetalhe( ), p2k );
        }catch( ExcecaoCADOpcaoInvalida p2k ){
            throw ( ExcecaoDAL )
                new ExcecaoDAL( p2k.getComplemento( ), p2k.getDetalhe( ), p2k );
        }
    }

    /**
     * Both failures, a fatal error or no transaction in progress, are wrapped in the same way as
     * in beginTransaction.
     */
    private void commitTransaction( 
        ) throws ExcecaoDAL
    {
        try{
            FabricaDALEP.getBancoEP().commitTransaction( );
        }catch( ExcecaoCADFatal p2k ){
        	throw ( ExcecaoDAL )
            	new ExcecaoDAL( p2k.getComplemento( ), p2k.getDetalhe( ), p2k );
        }catch( ExcecaoCADNaoHaTransacaoEmAndamento p2k ){
        	throw ( ExcecaoDAL )
            	new ExcecaoDAL( p2k.getComplemento( ), p2k.getDetalhe( ), p2k );
        }
    }

    /**
     * Errors of any Exception type during rollback are discarded, so the exception the caller is
     * already handling is the one that propagates.
     */
    protected void rollbackTransaction( )
    {
        try{
            FabricaDALEP.getBancoEP().rollbackTransaction( );
        }catch( Exception e ){
        }
    }
    
}
