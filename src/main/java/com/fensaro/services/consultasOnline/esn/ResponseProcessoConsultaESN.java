package com.fensaro.services.consultasOnline.esn;

import com.fensaro.services.consultasOnlineSAP.ResponseProcessoConsultaSAP;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

/**
 * Carries the ESN situation plus SAP price and serial. Positive codes are real states; negative
 * codes (-1 undefined, -2 connection error, -3 unexpected) mean no answer from SAP.
 */
public class ResponseProcessoConsultaESN extends ResponseProcessoConsultaSAP {
	//Indica que a esn está disponível, OU seja, em sua
	//situação inicial.
	public static int ESN_DISPONIVEL = 1;
	//Indica que a esn está indisponível, ou seja, já foi vendida.
	public static int ESN_INDISPONIVEL = 2;
	//Indica que a esn acabou de ser restaurada para seu estado inicial
	//pronta para ser vendida.
	public static int ESN_RESTAURADO = 3;
	//Não foi possível enviar a consulta ao SAP.
	public static int ERRO_CONEXAO = -2;
	//Situação da esn ainda não definida
	public static int ESN_INDEFINIDO = -1;
	
	private int situacaoESN;
	
	public ResponseProcessoConsultaESN(String idProcesso) throws InvalidIdProcessException {
		super(idProcesso);
		// Every response starts as undefined until a processor sets a real situation.
		this.situacaoESN = ESN_INDEFINIDO;
	}
	
	public int getSituacaoESN() {
		return situacaoESN;
	}
	public void setSituacaoESN(int newSituacaoESN) {
		situacaoESN = newSituacaoESN;
	}
	
	public static int ERRO_INESPERADO = -3;
	/**
	 * Price defaults to zero, never null, unless a caller sets null.
	 */
	private CSIBigDecimal precoProdutoSAP = CSIBigDecimal.getZero();
	private String numSerialSAP;
	
	/**
	 * @return Returns the precoProdutoSAP.
	 */
	public CSIBigDecimal getPrecoProdutoSAP() {
		return precoProdutoSAP;
	}
	/**
	 * @param newPrecoProdutoSAP The precoProdutoSAP to set.
	 */
	public void setPrecoProdutoSAP(CSIBigDecimal newPrecoProdutoSAP) {
		precoProdutoSAP = newPrecoProdutoSAP;
	}
	
	/**
	 * @return Returns the numSerialSAP.
	 */
	public String getNumSerialSAP() {
		return numSerialSAP;
	}
	/**
	 * @param newNumSerialSAP The numSerialSAP to set.
	 */
	public void setNumSerialSAP(String newNumSerialSAP) {
		numSerialSAP = newNumSerialSAP;
	}
}
