/*
 * Stock message fixed to the end-of-response code 019: both constructors pass that constant to the
 * parent, so the code cannot differ.
 */
package com.fensaro.info.mensagens.estoque.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

public class MensagemFimRespostaEstoqueAV extends MensagemEstoqueAV {

	/**
	 * With no arguments every field except the code stays null.
	 */
	public MensagemFimRespostaEstoqueAV(){
		super(MensagemEstoqueAV.MENSAGEM_FIM_RESPOSTA_ESTOQUE);
	}
	
	public MensagemFimRespostaEstoqueAV(String newCodLoja,
			String newCodComponente, String newCodProduto,
			String newUnidadeEstoque, Data newDataConsulta,
			Hora newHoraConsulta) {
		super(newCodLoja, newCodComponente, newCodProduto, newUnidadeEstoque, newDataConsulta, newHoraConsulta,MensagemEstoqueAV.MENSAGEM_FIM_RESPOSTA_ESTOQUE);
		
	}

}
