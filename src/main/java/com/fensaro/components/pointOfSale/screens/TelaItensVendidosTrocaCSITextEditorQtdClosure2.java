/*
 * Key listener that maps keys on the quantity editor to screen actions. Tab and Enter either
 * confirm and close the screen or move focus through the table, depending on the screen's
 * tipoOperacao. Escape builds the cancel answer and closes the screen. Down and Up move focus one
 * cell from the editor's tabela, linhaGeral and colunaGeral.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//KeyListener
class TelaItensVendidosTrocaCSITextEditorQtdClosure2 extends KeyAdapter
{
    private final TelaItensVendidosTroca troca;    
    private final TelaItensVendidosTroca.CSITextEditorQtd editor;
    
    TelaItensVendidosTrocaCSITextEditorQtdClosure2(final TelaItensVendidosTroca.CSITextEditorQtd editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;
    }
    
    public void keyPressed(KeyEvent e)
    {
        System.out.println("CSItext - keyPressed()");

        if( e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER)
        {
        	// "ANULACAO_VENDA" is matched in any letter case, but "CANCELAMENTO_VENDA_ONLINE" only
        	// exactly. A null tipoOperacao takes the focus-moving branch instead.
        	if(troca.tipoOperacao != null && (troca.tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") || troca.tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))){
				// The window is disposed only when montaRespostaBtnOk returns true; on false the
				// screen stays open for correction.
				if(troca.montaRespostaBtnOk()){
	                troca.tela.dispose();
	            }
        	}else{
        		troca.ajustaFocoElementosTabela(editor.tabela,editor.linhaGeral,editor.colunaGeral);
        	}
        }
        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
        	// Escape closes unconditionally, with the cancel answer built before dispose.
        	troca.montaRespostaBtnCancel();
            troca.tela.dispose();
        }
        else if(e.getKeyCode() == KeyEvent.VK_DOWN)
        {
        	troca.ajustaFocoCelulaParaBaixo(editor.tabela,editor.linhaGeral,editor.colunaGeral);
        }
        else if(e.getKeyCode() == KeyEvent.VK_UP)
        {
        	troca.ajustaFocoCelulaParaCima(editor.tabela,editor.linhaGeral,editor.colunaGeral);
        }
    }
}
