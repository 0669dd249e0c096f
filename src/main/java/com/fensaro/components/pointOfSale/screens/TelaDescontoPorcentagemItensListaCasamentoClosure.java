/*
 * A key listener that hands every key press to the owning screen's tratarTeclas, always with both
 * extra arguments zero, so all key handling stays in that screen.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaDescontoPorcentagemItensListaCasamentoClosure extends KeyAdapter
{
	private final TelaDescontoPorcentagemItensListaCasamento tela;

	TelaDescontoPorcentagemItensListaCasamentoClosure(TelaDescontoPorcentagemItensListaCasamento tela)
	{
		super();
		this.tela = tela;
	}

	public void keyPressed(KeyEvent e)
	{
		tela.tratarTeclas(e, 0, 0);
	}
}
