/*
 * Keyboard handler for the warranty dialog. Enter confirms the warranty at the selected row, and
 * Escape marks the result as cancelled and disposes screen.tela. Tab, Down and Up move focus.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeGarantiaComplementarClosure6 extends KeyAdapter {
	private final TelaExibeGarantiaComplementar screen;
	TelaExibeGarantiaComplementarClosure6(TelaExibeGarantiaComplementar screen) {
		this.screen = screen;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		System.out.println("keyPressed()");
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			System.out.println("keyPressed() - ENTER");
			screen.retornoGarantiaComplementar.setTipoRetorno(TelaExibeGarantiaComplementar.RETORNO_BUTTON_OK);
			int ind = 0;
			if(screen.getTable()!= null){
				ind = screen.getTable().getSelectedRow();
			}
			// A table with no selected row reports -1; clamping makes Enter pick the first
			// warranty.
			if(ind < 0){
				ind = 0;
			}
			// With quantity fields shown, an invalid quantity keeps the dialog open, though the
			// return type is already OK.
			if(screen.exibeCampos){
				if(screen.validaQuantidade()){
					screen.retornoGarantiaComplementar.setQuantidade(screen.quantidade);
					screen.retornoGarantiaComplementar.setGarantiaComplementarExtensivel((GarantiaComplementarExtensivel)screen.getVetorGarantiasComplementares().get(ind));
					screen.tela.dispose();
				}
			}
			else{
				screen.retornoGarantiaComplementar.setGarantiaComplementarExtensivel((GarantiaComplementarExtensivel)screen.getVetorGarantiasComplementares().get(ind));
				screen.tela.dispose();
			}
		}
		else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
			System.out.println("keyPressed() - ESCAPE");
			screen.retornoGarantiaComplementar.setTipoRetorno(TelaExibeGarantiaComplementar.RETORNO_BUTTON_CANCEL);
			screen.tela.dispose();					
		}
		else if((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN)){
			System.out.println("TAB NO CANCELA");
			// Tab and Down hand the table's current row and column and the exibeCampos flag to
			// ajustaFocoElementosTabela.
			screen.ajustaFocoElementosTabela(screen.table, screen.table.getSelectedRow(), screen.table.getSelectedColumn(), screen.exibeCampos);
		}
		else if(e.getKeyCode() == KeyEvent.VK_UP){
			// Up moves focus to the OK button.
			screen.getBtOk().requestFocus(true);
		}
	}
}
