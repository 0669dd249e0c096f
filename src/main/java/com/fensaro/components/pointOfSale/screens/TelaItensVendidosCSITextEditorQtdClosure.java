/*
 * Focus listener that paints the quantity editor's component cyan while it has focus and sets it
 * to white when focus leaves. Unlike the text editor's reset, this colour is fixed rather than
 * taken from the look and feel.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosCSITextEditorQtdClosure extends FocusAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSITextEditorQtd qtd;

    TelaItensVendidosCSITextEditorQtdClosure(TelaItensVendidos.CSITextEditorQtd qtd, TelaItensVendidos vendidos) {
	this.qtd = qtd;
	this.vendidos = vendidos;
    }

    @Override
    public void focusGained(FocusEvent fe) {
	qtd.resposta.setBackground(Color.CYAN);
    }

    @Override
    public void focusLost(FocusEvent fe) {
	qtd.resposta.setBackground(Color.WHITE);
    }

}
