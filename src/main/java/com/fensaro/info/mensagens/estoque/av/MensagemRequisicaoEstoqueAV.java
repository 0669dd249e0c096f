/*
 * Stock request message fixed to code 017: both constructors pass that constant to the parent, so
 * the code cannot differ.
 */
package com.fensaro.info.mensagens.estoque.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

public class MensagemRequisicaoEstoqueAV extends MensagemEstoqueAV {

	/**
	 * With no arguments every field except the code stays null.
	 */
	public MensagemRequisicaoEstoqueAV() {
		super(MensagemEstoqueAV.MENSAGEM_SOLICITACAO_ESTOQUE);
	}
	
	public MensagemRequisicaoEstoqueAV(String newCodLoja,
			String newCodComponente, String newCodProduto,
			String newUnidadeEstoque, Data newDataConsulta,
			Hora newHoraConsulta) {
		super(newCodLoja, newCodComponente, newCodProduto, newUnidadeEstoque, newDataConsulta, newHoraConsulta,MensagemEstoqueAV.MENSAGEM_SOLICITACAO_ESTOQUE);
	}

}
