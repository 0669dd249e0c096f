/*
 * Reads component files from the componentes folder under the working directory, where a file's
 * name, minus its first ten characters and its extension, is the component key. isPDV finds the
 * key's file and checks its sixth line. The other two methods use it as a filter before reading a
 * date from the fifth line or a state from the second. Every call lists and opens the folder's
 * files again, and any read or parse error only skips that file.
 */
package com.fensaro.components.sc.cancelamentoPedido;

import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class ControladorCancelamentoPedidosPapaFila {

	/**
	 * Resolved against the process's working directory, so results depend on where the program was
	 * started.
	 */
	public static final String DIRETORIO_PADRAO = "componentes";
	public static final String EXTENSAO = ".txt";
	/**
	 * Compared, ignoring case, with a component file's sixth line; a match makes the key a PDV.
	 */
	public static final String TIPO_COMPONENTE_PDV 		= "1";

	public static Data getDataUltimoMovimento(String numLoja, ArrayList listaPDVs) {

		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::getDataUltimoMovimento" );
		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::listaPDVs.size() = " +  listaPDVs.size() );
		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::numLoja = " +  numLoja );

		// Stays null, and null is returned, when the folder is missing or no file passes the
		// filter.
		Data dataUltMov = null;

		File file = new File( "." + File.separator + DIRETORIO_PADRAO + File.separator );
		if ( file.exists() && file.isDirectory() ) {

			File[] arquivos = file.listFiles();

			for (int i=0; i<arquivos.length; i++) {
				try {
					BufferedReader br = new BufferedReader( new FileReader( arquivos[i] ) );
					String chaveString = arquivos[i].getName();
					// Drops the ten characters of "componente" and everything from the last dot,
					// so "componente000601.txt" gives "000601"; a name with no dot throws, and the
					// outer catch skips that file.
					chaveString = chaveString.substring( "componente".length(), chaveString.lastIndexOf( "." ) );
					String s = null;

					// isPDV scans the whole folder again for each file tested here.
					if( chaveString.startsWith( numLoja ) && listaPDVs.contains( chaveString ) && isPDV( chaveString ) ) {

						do {
							try {
								// the date is on the fifth line of the file
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();

								Data dataDoArquivo = ControladorNumeroLoteSC.formataData( s.trim() );

								if( dataUltMov == null ) {
									dataUltMov = dataDoArquivo;
								}

								// The held date is replaced whenever depois returns true for it
								// against the file's date.
								if( dataUltMov.depois( dataDoArquivo ) ) {
									dataUltMov = dataDoArquivo;
								}
							} catch( Exception e ) {
							}
						} while( s != null );
					}
				} catch( Exception e ) {
				}
			}
		}

		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::dataUltMov = "+ dataUltMov );

		return dataUltMov;
	}

	/**
	 * Counts entries whose file has exactly "FECHADO" on its second line; each entry costs a full
	 * folder scan.
	 */
	public static int retornaQuantidadeComponentesFechados(ArrayList listaPDVs) {

		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::retornaQuantidadeComponentesFechados" );

		int qtdLojas = 0;
		for(int i=0; i<listaPDVs.size(); i++) {
			if( getEstadoComponente( (String) listaPDVs.get( i ) ).equals( "FECHADO" ) ) {
				qtdLojas += 1;
			}
		}
		return qtdLojas;
	}

	private static String getEstadoComponente(String chavePDV) {

		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::getEstadoComponente" );

		File file = new File( "." + File.separator + DIRETORIO_PADRAO + File.separator );
		if ( file.exists() && file.isDirectory() ) {

			File[] arquivos = file.listFiles();

			for (int i=0; i<arquivos.length; i++) {
				try {
					BufferedReader br = new BufferedReader( new FileReader( arquivos[i] ) );
					String chaveString = arquivos[i].getName();
					chaveString = chaveString.substring( "componente".length(), chaveString.lastIndexOf( "." ) );
					String s = null;

					// isPDV runs again for every file in the folder, before the key is compared.
					if( isPDV( chavePDV ) && chaveString.equals( chavePDV ) ) {

						// Returns on the first pass; it loops only if a read throws, and stops
						// once s is null.
						while( true ) {
							try {
								// the state is on the second line of the file
								s = br.readLine();
								s = br.readLine();

								return s;
							} catch( Exception e ) {
							}
							if( s == null ) {
								break;
							}
						}
					}
				} catch( Exception e ) {
				}
			}
		}

		// Returned when the folder is missing or no PDV file has this key.
		return "";
	}

	public static boolean isPDV(String chavePDV) {
		CSIDebug.println( "ControladorCancelamentoPedidosPapaFila::isPDV" );

		File file = new File( "." + File.separator + DIRETORIO_PADRAO + File.separator );
		if ( file.exists() && file.isDirectory() ) {

			File[] arquivos = file.listFiles();

			for (int i=0; i<arquivos.length; i++) {
				try {
					BufferedReader br = new BufferedReader( new FileReader( arquivos[i] ) );
					String chaveString = arquivos[i].getName();
					chaveString = chaveString.substring( "componente".length(), chaveString.lastIndexOf( "." ) );
					String s = null;

					if( chaveString.equals( chavePDV ) ) {

						do {
							try {
								// the component type is on the sixth line of the file
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();
								s = br.readLine();

								if( s != null && s.equalsIgnoreCase( TIPO_COMPONENTE_PDV ) ) {
									return true;
								}

								s = br.readLine();
							} catch( Exception e ) {
							}
						} while( s != null );
					}
				} catch( Exception e ) {
				}
			}
		}

		return false;
	}

}
