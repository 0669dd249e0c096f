/*
 * Confirms the warranty dialog on a mouse click. It marks the result as OK, takes the warranty at
 * the table's selected row, stores it in the shared retornoGarantiaComplementar and disposes
 * screen.tela. When quantity fields are shown, validaQuantidade must pass first.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeGarantiaComplementarClosure4 extends MouseAdapter {
	private final TelaExibeGarantiaComplementar screen;
	TelaExibeGarantiaComplementarClosure4(TelaExibeGarantiaComplementar screen) {
		this.screen = screen;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		System.out.println("mouseClicked()");
		screen.retornoGarantiaComplementar.setTipoRetorno(TelaExibeGarantiaComplementar.RETORNO_BUTTON_OK);
		// getSelectedRow gives -1 when nothing is selected, so -1 becomes 0 and the first warranty
		// is the default.
		int ind = 0;
		if(screen.getTable()!= null){
			ind = screen.getTable().getSelectedRow();
		}
		if(ind < 0){
			ind = 0;
		}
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
}
