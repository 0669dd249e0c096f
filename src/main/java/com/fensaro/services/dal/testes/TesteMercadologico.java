/*
 * Searches Mercadologico records with a filter value taken from the command line and prints the
 * first page of results. The constructor opens a CADBancoProdutos and builds a CADMercadologico on
 * it, turning any failure there into an Error so main stops.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.tipos.EstruturaPagina;

import java.util.Collection;
import java.util.Iterator;

public class TesteMercadologico {
	
	private CADMercadologico cad;
	private CADBancoProdutos banco;
	
	public TesteMercadologico(){
		try{
			this.banco = new CADBancoProdutos();
			this.cad = new CADMercadologico( banco );
		}catch( Exception e ){
			e.printStackTrace();
			throw new Error();
		}
	}
	
	public void buscaDesc( String valor ){
		try{
				banco.beginTransaction( 6 );
				// The iterator is taken before commitTransaction, but the records are printed
				// after the transaction has closed.
				EstruturaPagina e = cad.buscaPaginadaFiltro( 5, 2, valor, 1 );
				Collection c = e.getPagina( 1 );
				Iterator i = c.iterator();
				banco.commitTransaction();
				while( i.hasNext() ){
					dump( (Mercadologico) i.next() );
				}
		}catch( Exception e ){
			e.printStackTrace();
			try{
				banco.rollbackTransaction();
			}catch( Exception e1 ){}
		}
	}
	
	public void dump( Mercadologico m ){
		System.out.println( "Mercadologico=" + m +
					 					" m.chave=" + m.getChaveString() +
					 					" m.descCompac=" + m.getDescricaoCompacta() +
					 					" m.descCompl=" + m.getDescricaoCompleta() );
	}
	
	/**
	 * args[0] is required; run with no argument, it throws ArrayIndexOutOfBoundsException.
	 */
	public static void main( String args[] ){
		TesteMercadologico teste = new TesteMercadologico();
		teste.buscaDesc( args[ 0 ] );
		System.exit( 0 );
	}
}
