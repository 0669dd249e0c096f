/*
 * Signals an invalid situation by passing an error code, and optionally a location, a complement
 * and a causing throwable, to ExcecaoLocal.
 */
package com.fensaro.info.situacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoSituacaoInvalida extends ExcecaoLocal {

   private static final String  COMP004 = "COMP004";
   
	/**
	 * Without arguments the error code defaults to "SIT003".
	 */
	public ExcecaoSituacaoInvalida() {
		super("SIT003");
   }

	public ExcecaoSituacaoInvalida(String codigoErro) {
		super(codigoErro);
   }
   
   public ExcecaoSituacaoInvalida(String codigoErro, String local, String complemento) {
      super(codigoErro, local, complemento);
   }
   
   /**
    * The cause goes last in the superclass call, after the code, location and complement.
    */
   public ExcecaoSituacaoInvalida(Throwable causadora, String codigoErro, String local, String complemento) {
      super(codigoErro, local, complemento, causadora);
   }
}
