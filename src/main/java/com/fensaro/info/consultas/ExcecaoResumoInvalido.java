package com.fensaro.info.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe Principal : ExcecaoResumoInvalido.java.
 * <br /><br />
 * 
 * Exceção Lançada quando há problema com o método <i> getResumoHorasLancadas </i>
 * 
 * 
 */
public class ExcecaoResumoInvalido extends ExcecaoLocal {
		
	public ExcecaoResumoInvalido() {
		// RES001 is the default code for a failed hour summary; ExcecaoVigenciaInvalida also
		// defaults to RES001.
		super("RES001");
	}
	
	public ExcecaoResumoInvalido(String codigoErro) {
		super(codigoErro);
	}

	public ExcecaoResumoInvalido(String codigoErro, Throwable excecaoOriginal) {
		super(codigoErro, excecaoOriginal);
	}
	
	public ExcecaoResumoInvalido(Throwable excecaoOriginal) {
		// This form uses the literal R001, not RES001, so wrapped causes carry a different code
		// than the no-argument form.
		super("R001", excecaoOriginal);
	}
}
