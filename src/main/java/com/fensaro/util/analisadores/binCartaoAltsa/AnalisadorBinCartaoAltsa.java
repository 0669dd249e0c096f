/*
 * Looks up card numbers in a table of numeric BIN ranges read from a properties-style file.
 * leArquivo turns each 'name = value' line into a BinCartaoAltsa and skips lines it cannot parse.
 * validaBinAltsa and getCodigoTipoCartao reread the whole file on every call and scan the ranges
 * in file order, stopping at the first range that holds the card's prefix. Both turn any failure
 * into a plain not-found result.
 */
package com.fensaro.util.analisadores.binCartaoAltsa;

import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.tiposGerais.BinCartaoAltsa;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
* @PATTERN SINGLETON
* Efetua as tarefas de parsing e conversao na leitura do Arquivo de BinCartaoAltsa
**/
public class AnalisadorBinCartaoAltsa 
{
	private static AnalisadorBinCartaoAltsa myInstance;
	
	/**
	 * Creates the shared instance on first use; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized AnalisadorBinCartaoAltsa getMyInstance()
	{
		if(myInstance == null)
		{
			myInstance = new AnalisadorBinCartaoAltsa(); 
		}
		return myInstance;
	}

	public boolean validaBinAltsa(String codigoCartaoBandeirado) {
		boolean retorno = false;
		try {
	    	
	    	BinCartaoAltsa[] binCartaoAltsas = this.leArquivo();
	    	BinCartaoAltsa binAltsa = null;
	    	long codigoCartaoBandInicial = 0;
	    	
    		for( int n = 0 ; n < binCartaoAltsas.length ; n++ ) { 
    			binAltsa = binCartaoAltsas[n]; 
    	    	// The prefix length is the number of decimal digits in the range start: with a
    	    	// start of 401200 and card '4012991234', prefix 401299 is compared with the range.
    	    	// A card shorter than the prefix, or one holding non-digits, throws, which ends
    	    	// the whole search with false.
    	    	codigoCartaoBandInicial = Long.parseLong(codigoCartaoBandeirado.substring(0, ("" + binAltsa.getInicioRange()).length()));
    			if ( codigoCartaoBandInicial >= binAltsa.getInicioRange() && codigoCartaoBandInicial <= binAltsa.getFinalRange() )
    			{
    				retorno = true;
    				break;
    			}
	    	}
	    	
		} catch (Exception e) {
			retorno = false;
		}
		return retorno;
	}

	public String getCodigoTipoCartao(String codigoCartaoBandeirado) {

		String retorno = null;
		try {
	    	
	    	BinCartaoAltsa[] binCartaoAltsas = this.leArquivo();
	    	BinCartaoAltsa binAltsa = null;
	    	long codigoCartaoBandInicial = 0;
	    	
    		for( int n = 0 ; n < binCartaoAltsas.length ; n++ ) { 
    			binAltsa = binCartaoAltsas[n]; 
    	    	// Uses the same prefix rule as validaBinAltsa; any exception ends the search with
    	    	// null.
    	    	codigoCartaoBandInicial = Long.parseLong(codigoCartaoBandeirado.substring(0, ("" + binAltsa.getInicioRange()).length()));
    			if ( codigoCartaoBandInicial >= binAltsa.getInicioRange() && codigoCartaoBandInicial <= binAltsa.getFinalRange() )
    			{
    				retorno = binAltsa.getCodigoTipoCartao();
    				break;
    			}
	    	}
	    	
		} catch (Exception e) {
			retorno = null;
		}
		// An empty type code counts as not found, so callers get either a non-empty code or null.
		return (retorno != null && !retorno.equals("")?retorno:null);
	}

	/**
	 * Le arquivo de binCartaoAltsa
	 * 
	 * @return BinCartaoAltsa
	 * @throws IOException 
	 * @throws ExcecaoLocal 
	 * @throws ParseException 
	 */
	public BinCartaoAltsa[] leArquivo()	throws ParseException, ExcecaoLocal, IOException 
	{
		String nomeArquivo = ConcentradorNomesArquivosP2K.getNomeArquivo("binCartaoAltsa",".properties");
		File arquivo = new File(nomeArquivo);
		FileReader fileReader = new FileReader(arquivo);
		BufferedReader bReader = new BufferedReader(fileReader);
		List listBins = new ArrayList();
		BinCartaoAltsa binCartaoAltsa = null;
		String line = null;
		while( (line = bReader.readLine()) != null ){
			// A line without '=', or one that BinCartaoAltsa.parse rejects, is logged and skipped,
			// so one bad line does not lose the rest of the table.
			try {
				String []linha = line.split("=");
				String stringNomeLinha = linha[0].trim();
				String stringVencimento = linha[1].trim();
				binCartaoAltsa = BinCartaoAltsa.parse(stringNomeLinha, stringVencimento);
				listBins.add(binCartaoAltsa);
			} catch (Exception e) {
				CSIDebug.println("AnalisadorBinCartaoAltsa :: Linhas sera desprezada :: linha :: " + line);
			} 
		}
		bReader.close();
		return (BinCartaoAltsa[])listBins.toArray(new BinCartaoAltsa[listBins.size()]);
	}
}
