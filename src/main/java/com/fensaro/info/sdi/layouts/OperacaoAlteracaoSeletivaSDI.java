/*
 * Subtype of OperacaoCadastroSDI that adds no fields or behavior: both constructors pass their
 * arguments straight to the base class, so it stores exactly what the base class stores.
 */
package com.fensaro.info.sdi.layouts;

public class OperacaoAlteracaoSeletivaSDI extends OperacaoCadastroSDI {


	static final long serialVersionUID = 8046856313713774579L;

	public OperacaoAlteracaoSeletivaSDI() {
		super();
	}

	public OperacaoAlteracaoSeletivaSDI(String pIndicadorOperacao,Posicao[] pChaves, String [] pCamposAlterados){
		super (pIndicadorOperacao, pChaves,pCamposAlterados) ;
	}
}
