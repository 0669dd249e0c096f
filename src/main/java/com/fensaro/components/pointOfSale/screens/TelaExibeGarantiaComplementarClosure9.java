/*
 * Key handler for the warranty dialog. Enter confirms the warranty at the selected row and Escape
 * cancels, each then disposing screen.tela. Tab and Down move focus to the OK button, and Up moves
 * it to the table.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeGarantiaComplementarClosure9 extends KeyAdapter {
	private final TelaExibeGarantiaComplementar screen;
	TelaExibeGarantiaComplementarClosure9(TelaExibeGarantiaComplementar screen) {
		this.screen = screen;
	}

	@Override
	public void keyPressed(KeyEvent e) 
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			screen.retornoGarantiaComplementar.setTipoRetorno(TelaExibeGarantiaComplementar.RETORNO_BUTTON_OK);
			int ind = 0;
			if(screen.getTable()!= null)
			{
				ind = screen.getTable().getSelectedRow();
			}
			// No selection gives -1 from getSelectedRow, which is clamped to 0 so the first
			// warranty is used.
			if(ind < 0)
			{
				ind = 0;
			}
			if(screen.exibeCampos)
			{
				// If validaQuantidade fails, only the OK return type has been stored and the
				// dialog stays open.
				if(screen.validaQuantidade())
				{
					screen.retornoGarantiaComplementar.setQuantidade(screen.quantidade);
					screen.retornoGarantiaComplementar.setGarantiaComplementarExtensivel((GarantiaComplementarExtensivel)screen.getVetorGarantiasComplementares().get(ind));
					screen.tela.dispose();
				}
			}
			else
			{
				// Without quantity fields, the quantity in retornoGarantiaComplementar is left
				// untouched.
				screen.retornoGarantiaComplementar.setGarantiaComplementarExtensivel((GarantiaComplementarExtensivel)screen.getVetorGarantiasComplementares().get(ind));
				screen.tela.dispose();
			}
		}
		else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			System.out.println("keyPressed() - ESCAPE");
			screen.retornoGarantiaComplementar.setTipoRetorno(TelaExibeGarantiaComplementar.RETORNO_BUTTON_CANCEL);
			screen.tela.dispose();					
		}
		else if((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN))
		{
			System.out.println("TAB NO CANCELA");
			screen.getBtOk().requestFocus(true);
		}
		else if(e.getKeyCode() == KeyEvent.VK_UP)
		{
			screen.getTable().requestFocus(true);
		}
	}
}
