/*
 * Adds one CPF string to the common transaction values kept by ParamsTransCTF, set either through
 * the full constructor or later through setCpf.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

/**
 * <P>
 * Descricao: Informacoes gerais sobre uma transacao ConsultaReimpressaoCupomTroca - passados em tempo de execucao.
 * </P>
 * 
 */
public class ParamsConsultaReimpressaoCupomTroca extends ParamsTransCTF
{

	private static final long serialVersionUID = 4695469211389436015L;

	private String cpf;


	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	
	public ParamsConsultaReimpressaoCupomTroca( int numTrans, 
	                                  			 String oper,
	                                  			 String numDoc,
	                                  			 int codMoeda,
									  			 CSIBigDecimal valor,
									  			 ParametrosInternosCTF paramsCTF,
									  			 String cpf)
	{
		super( numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		this.cpf = cpf;
	}

	/**
	 * Leaves cpf null and the superclass in its no-argument state, so getCpf returns null until
	 * setCpf is called.
	 */
	public ParamsConsultaReimpressaoCupomTroca()
	{
		super();		
	}

}
