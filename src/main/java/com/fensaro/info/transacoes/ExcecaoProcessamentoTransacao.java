/*
 * Exception that carries a code, passed to ExcecaoLocal, and an optional Hora set after
 * construction. Two instances are equal only when the superclass equality holds and their Hora
 * values compare equal through Procedimentos.compara. main is a self-check run through Testador.
 * It builds four instances, confirms each code, assigns Hora values and prints the expected and
 * actual result of each pairwise equals call. Its expected results assume the code takes part in
 * equality: instances with the same Hora but different codes are expected to differ.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
<b>Descrição da Classe:</b>
<br>Exceção gerada no processamento de transação
 */

public class ExcecaoProcessamentoTransacao extends ExcecaoLocal
{

	/**
	 * Stays null until setHora is called, because the constructor only takes the code; it takes
	 * part in equals.
	 */
	private Hora hora;
	
	public ExcecaoProcessamentoTransacao( String codigo )
	{
		super( codigo );
	}//fim construtor
	
	public boolean equals( Object obj )
	{
		// A null argument also fails instanceof, so equals(null) returns false before any cast.
		if( !( obj instanceof ExcecaoProcessamentoTransacao ))
		{
			return false;
		}//fim if
		
		ExcecaoProcessamentoTransacao ex = (ExcecaoProcessamentoTransacao) obj;
		// Both conditions must hold. The Hora comparison goes through Procedimentos.compara rather
		// than calling equals on this.getHora() directly.
		if( super.equals( obj ) &&
			Procedimentos.compara( this.getHora(), ex.getHora() ))
		{
			return true;
		}//fim if			
		return false;
	}//fim metodo

	public Hora getHora()
	{
		return this.hora;
	}//fim metodo
		
	/**
	 * Self-check that reports each check through Testador and closes the report with finaliza on
	 * success and on ExcecaoP2k alike.
	 */
	public static void main(String[] args)
	{
		ExcecaoProcessamentoTransacao ex1 = null;
		ExcecaoProcessamentoTransacao ex2 = null;
		ExcecaoProcessamentoTransacao ex3 = null;
		ExcecaoProcessamentoTransacao ex4 = null;		
		
		Testador t = null;
		try
		{
			t = new Testador( "ExcecaoProcessamentoTransacao" );
			
			try
			{
				ex1 = new ExcecaoProcessamentoTransacao( "TR01" );
				ex2 = new ExcecaoProcessamentoTransacao( "TR02" );
				ex3 = new ExcecaoProcessamentoTransacao( "TR02" );
				ex4 = new ExcecaoProcessamentoTransacao( "TR01" );
				
				t.imprime( "Código da ExcecaoProcessamentoTransacao ex1-",
						   "TR01",
						   ex1.getCodigo());
				t.imprime( "Código da ExcecaoProcessamentoTransacao ex2-",
						   "TR02",
						   ex2.getCodigo());
				t.imprime( "Código da ExcecaoProcessamentoTransacao ex3-",
						   "TR02",
						   ex3.getCodigo());
				t.imprime( "Código da ExcecaoProcessamentoTransacao ex4-",
						   "TR01",
						   ex4.getCodigo());																				 						 
						   				
				// ex1, ex3 and ex4 get Hora built from the same arguments, and ex2 gets different
				// ones. The equality checks therefore separate the effect of the code from the
				// effect of the Hora.
				ex1.setHora( new Hora( 1, 1, 1));
				ex2.setHora( new Hora( 2, 2, 2));
				ex3.setHora( new Hora( 1, 1, 1));
				ex4.setHora( new Hora( 1, 1, 1));
				
				// Only ex1 and ex4 share both code TR01 and equal Hora arguments, so only e1=e4
				// expects true. ex1 and ex3 share the Hora but not the code, so that check expects
				// false.
				t.imprime( "e1=e2->", false, ex1.equals( ex2 ));
				t.imprime( "e1=e3->", false, ex1.equals( ex3 ));
				t.imprime( "e1=e4->", true, ex1.equals( ex4 ));
				t.imprime( "e2=e3->", false, ex2.equals( ex3 ));
				t.imprime( "e2=e4->", false, ex2.equals( ex4 ));
				t.imprime( "e3=e4->", false, ex3.equals( ex4 ));
				
				t.finaliza();					
			}
			catch (ExcecaoP2k e)
			{
				// An ExcecaoP2k raised during the checks is recorded as an ERRO line with its
				// class, code and message. finaliza is still called afterwards.
				t.imprime( "Exceção gerada! ",
						   "ERRO",
						   "Excecao:" + e.getClass() + ",cod=" + e.getCodigo() + ",msg=" + e.getMessage() + ",e=" + e );
				e.printStackTrace();
				t.finaliza();
			}
		}
		catch (IOException e)
		{
			// Reached when creating or using the Testador throws IOException. The report may be
			// unusable at that point, so details go to standard output.
			System.out.println( "Excecao:" +
			                    e.getClass() +
			                    ",msg=" +
			                    e.getMessage() +
			                    ",e=" +
			                    e );
			e.printStackTrace();
		}				
	}//fim metodo

	public void setHora( Hora novaHora )
	{
		this.hora = novaHora;
	}//fim metodo	

}//fim classe
