/*
 * Key listener that, on Enter or Escape, sets the cancel code on the result object reached through
 * the outer TelaDadosClienteTrocaDevolucao and then disposes the window obtained from that same
 * outer instance.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaDadosClienteTrocaDevolucaoClosure9 extends KeyAdapter
{
	final TelaDadosClienteTrocaDevolucao outer;

	TelaDadosClienteTrocaDevolucaoClosure9(TelaDadosClienteTrocaDevolucao devolucao)
	{
		outer = devolucao;
	}

	public void keyPressed(KeyEvent e)
	{
		if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE))
		{
			TelaDadosClienteTrocaDevolucao.access$2(outer).setTipoRetorno(TelaDadosClienteTrocaDevolucao.RETORNO_BUTTON_CANCEL);
			TelaDadosClienteTrocaDevolucao.access$3(outer).dispose();
		}
	}
}
