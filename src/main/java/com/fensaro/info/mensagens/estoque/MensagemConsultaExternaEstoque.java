package com.fensaro.info.mensagens.estoque;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Stock query sent from outside; it only passes its arguments to MensagemEstoque, which validates
 * the message type.
 */
public class MensagemConsultaExternaEstoque extends MensagemEstoque {
	/**
	 * Construtor que cria uma nova mensagem de consulta externa de estoque.
	 */

	public MensagemConsultaExternaEstoque() {
	}

	/**
	 * 
	 * Construtor que cria uma instância da classe com valores padrão para os
	 * dados do PDV.
	 */

	public MensagemConsultaExternaEstoque(String loja, String produto,
			CSIBigDecimal qtdDisp, String tipoMensagem)
			throws ExcecaoDadoInvalido {
		// Defaults: empty codPDV and external code, coupon 0, NSU 0, and the current Data as
		// transaction time.
		this(loja, produto, qtdDisp, tipoMensagem, "", "", 0L, 0, new Data());
	}

	/**
	 * 
	 * Construtor que cria uma instância da classe com todos os atributos
	 * setados.
	 */
	public MensagemConsultaExternaEstoque(String loja, String produto,
			CSIBigDecimal qtdDisp, String tipoMensagem, String codPDV,
			String codExternoProd, long numCupom, int nsu,
			Data dataHoraTransPDV) throws ExcecaoDadoInvalido {

		// Throws ExcecaoDadoInvalido unless tipoMensagem is CONSULTA or CANCELAMENTO.
		super(loja, produto, qtdDisp, tipoMensagem, codPDV, codExternoProd,
				numCupom, nsu, dataHoraTransPDV);
	}

	private static final long serialVersionUID = 9030778323723522555L;
}
