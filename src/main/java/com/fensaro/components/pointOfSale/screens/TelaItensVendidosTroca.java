package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.transacoes.Transacao;

import java.awt.Frame;

/**
 * Itens vendidos do cupom para troca ou devolucao de mercadorias: a TelaItensVendidos no modo
 * da operacao (TROCA, DEVOLUCAO_MERCADORIAS), que ja guarda as quantidades trocadas/devolvidas
 * e os itens registrados escolhidos.
 */
public class TelaItensVendidosTroca extends TelaItensVendidos {
	private static final long serialVersionUID = 1L;

	public TelaItensVendidosTroca(Frame owner, boolean modal, Transacao transacao, Componente componente,
			boolean exibeColunaCheckBox, boolean validaGarantia, String tipoOperacao) {
		super(owner, modal, transacao, componente, exibeColunaCheckBox, validaGarantia, tipoOperacao);
	}
}
