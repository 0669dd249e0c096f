/*
 * Builds a NaturezaOperacao from DadosNaturezaOperacao through a lazily created singleton. It
 * requires the CFO holder and the start-of-validity date, and copies the description and
 * last-change date when present. Debug lines go through CSIDebug at levels 1 and 2.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

public class MontadorValidadorNaturezaOperacao {
private static MontadorValidadorNaturezaOperacao myInstance;

	private MontadorValidadorNaturezaOperacao() {
	}
	
	public synchronized static MontadorValidadorNaturezaOperacao getMyInstance() {
		if ( myInstance == null )
			myInstance = new MontadorValidadorNaturezaOperacao();
		return myInstance;
	}
	
	private final static String CODIGO_INVALIDO = "RE03";
	public NaturezaOperacao montaNaturezaOperacao ( DadosNaturezaOperacao dado ) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		CSIDebug.println ( "#### MontadorValidadorNaturezaOperacao.monta(...) ##INICIO##", 1 );
		
		NaturezaOperacao nat = null;
		String codigo = null;
		
		// A missing CFO holder fails with RE03. A holder whose value is null still passes: setCFO
		// then stores 512, so the result's getCFO returns 512.
		if ( dado == null  || dado.getCFO() == null )
			throw new ExcecaoDadoInvalido ( CODIGO_INVALIDO );
			
		codigo = dado.getCFO().getValor();
		
		nat = new NaturezaOperacao ( codigo );
		
		// Blank or whitespace-only descriptions are skipped, which leaves the description null.
		if ( dado.getDescricao() != null && dado.getDescricao().getValor() != null && !dado.getDescricao().getValor().trim().equals("") )
			nat.setDescricao(dado.getDescricao().getValor());
			
		CSIDebug.println("\tvou setar a data", 2 ); 
		
		try {
			if ( dado.getDataUltimaAlteracao() != null )
				nat.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
						
			// The object is already built at this point, so a missing start date discards it and
			// fails with TB61.
			if ( dado.getDataInicioValidade() == null || dado.getDataInicioValidade().getValor() == null )
				throw new ExcecaoDadoInvalido ( "TB61", null, "Data de início de validade não informada." ); 
			
			nat.setDataInicioValidade(dado.getDataInicioValidade().getValor());
			
		} catch ( ExcecaoDataInvalida e ) {
			// A date the setters reject is reported as a plain ExcecaoDadoInvalido, without the
			// original exception.
			throw new ExcecaoDadoInvalido();
		}		
		
		CSIDebug.println("\tok", 2 );
		

		CSIDebug.println ( "#### MontadorValidadorNaturezaOperacao.monta(...) ##FIM##", 1 );
		
		return ( nat );
		
	}
	
}
