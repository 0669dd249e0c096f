/*
 * Builds and stores a mapeador for one class from command-line arguments, and can print the tree
 * of any object mapeador. main reads a class name, a numeric cadastro type and optional entry and
 * exit method names. It asks CreateClass to generate the mapeador and hands the result to
 * RepositorioMapeadorImplArquivo, timing the run with Hora. imprimeMapeador walks a mapeador's
 * composition recursively and prints one debug line per child.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.datas.Hora;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;

/**
 * Gerador Automatico de Mapeadores para Entrada/Saida de Arquivos SDI
 *
 */
public class GeraMapeadorAutomatico {

	private static final String DIRETORIO_RAIZ_P2K_BIN = "DIRETORIO_RAIZ_P2K_BIN";
	
	/**
	 * Each nesting level adds 5 spaces of indentation, so a call with 0 prints top-level children
	 * flush left and their nested object children at 5 spaces.
	 */
	public static void imprimeMapeador( Mapeador mapLido, int indentacao ) {
		String tab = "";
		
		for( int i = 0; i < indentacao; i++ ) {
			tab += " ";
		}			
	    
		// The argument must be a MapeadorObjeto or null, or the cast throws ClassCastException; a
		// null argument prints nothing.
		MapeadorObjeto mapObjeto = (MapeadorObjeto) mapLido;
	    
		if ( mapObjeto != null ) {
			for( Iterator itComposicao = mapObjeto.getComposicao().iterator(); itComposicao.hasNext(); ) {
				Mapeador map = (Mapeador) itComposicao.next();
				
				// The checks run in this order and each branch that prints ends with continue, so
				// a child is printed by the first type it matches only.
				if ( map instanceof MapeadorAtributo ) {
					CSIDebug.println( tab + "Atributo Primitivo: " + ((MapeadorAtributo) map).getNomeDic() );
					continue;
				}
				if ( map instanceof MapeadorObjetoCadastro ) {
					CSIDebug.println( tab + "Atr. Obj. Cadastro: " + ((MapeadorObjetoCadastro) map).getNomeClasse() );
					continue;
				}
				if ( map instanceof MapeadorVetor ) {
					CSIDebug.println( tab + "Atributo  Conjunto: " + ((MapeadorVetor) map).getTipoElemento() );
					continue;
				} 
				// Only plain object mapeadores are descended into, with 5 more spaces; attribute,
				// cadastro and vector children end the branch here.
				if ( map instanceof MapeadorObjeto ) {
					CSIDebug.println( tab + "Atrb. Objeto Comum: " + ((MapeadorObjeto) map).getNomeClasse() );
				 	// Recursividade !!
				 	imprimeMapeador( (Mapeador) map, indentacao+5 );
				}
			}
		}
	}
	
	public static void main( String[] args ) {
		Hora horaInicial = new Hora();

		// Fewer than two arguments prints the usage text and exits with status -1 before any work
		// is done.
		if ( args.length < 2 ) {
			CSIDebug.println( "Para utilizar: " +
							   "java com.fensaro.components.sdi.tests.CreateClass <NomeCompletoDaClasse> <numeroCadastro> [<metodoEntrada> [<metodoSaida>]]" );
			System.exit( -1 );
		}
			
		try {
		
			String nomeClasse = args[0];
			// A non-numeric second argument throws NumberFormatException, which the Throwable
			// handler below catches.
			int tipoCadastro  = Integer.parseInt( args[1] );

			String metodoEntrada = null;
			// A missing third or fourth argument is caught as ArrayIndexOutOfBoundsException and
			// leaves that method name null.
			try {
				metodoEntrada = args[2];
				CSIDebug.println( "===> GeraMapeadorAutomatico.main() ===> peguei metodo entrada!!!" );				
			} catch ( ArrayIndexOutOfBoundsException e ) {
				CSIDebug.println( "===> GeraMapeadorAutomatico.main() ===> NAO peguei metodo entrada!!!" );								
			}
			String metodoSaida   = null;		
			try {
				metodoSaida   = args[3];
				CSIDebug.println( "===> GeraMapeadorAutomatico.main() ===> peguei metodo saida!!!" );												
			} catch ( ArrayIndexOutOfBoundsException e ) {
				CSIDebug.println( "===> GeraMapeadorAutomatico.main() ===> NAO peguei metodo saida!!!" );																
			}			

	        MapeadorObjeto mapeadorAutomatico = null;
	        CreateClass criaClasses = new CreateClass();
	        // The two empty strings and two false flags are passed as they stand; the optional
	        // method names go through as given or null.
	        mapeadorAutomatico = (MapeadorObjeto) criaClasses.geraMapeador( tipoCadastro, nomeClasse, "", "", false, false, metodoEntrada, metodoSaida );
			RepositorioMapeadorImplArquivo.inclui( mapeadorAutomatico );
			
	        Hora horaFinal = new Hora();
			System.out.println( "=====> Gerou mapeador da Classe: " + nomeClasse );
			System.out.println( "=====> Inicio em: " + horaInicial.horaToString() );
			System.out.println( "=====> Fim em...: " + horaFinal.horaToString() );

		} catch ( Throwable t ) {
			t.printStackTrace();
		}
		
		// The process exits with status 0 even when the try block failed and printed a stack
		// trace.
		System.exit( 0 );
	}
}
