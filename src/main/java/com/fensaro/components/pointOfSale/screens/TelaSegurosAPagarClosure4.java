/*
 * Key listener for the checkbox cell editor that drives keyboard use of the insurance table on
 * TelaSegurosAPagar. The current cell is read from the screen's linhaGeral and colunaGeral fields.
 * Tab and the arrow keys hand that position to the screen's focus helpers, and Space toggles the
 * checkbox. Enter closes the dialog only after podeSelecionarSeguros agrees and montaResposta has
 * run, while Escape closes it without building a response.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSegurosAPagarClosure4 extends KeyAdapter {

    private final TelaSegurosAPagar.CSICheckEditor editor;

    TelaSegurosAPagarClosure4(TelaSegurosAPagar.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("CSItext - keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            editor.telaSegurosAPagar.ajustaFocoElementosTabela(editor.tabela, editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral);
        } else if (e.getKeyCode() == KeyEvent.VK_SPACE) {

            CSIDebug.println("TelaSegurosAPagar :: Valor - " + editor.resposta.isSelected());
            // The toggled state is then written to the model as a Boolean at the current cell, so
            // the table value matches what the checkbox shows.
            editor.resposta.setSelected(!editor.resposta.isSelected());
            editor.tabela.setValueAt(new Boolean(editor.resposta.isSelected()), editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral);
            // Focus briefly goes to Cancel and editing restarts on the same cell, then the fresh
            // editor component is focused, leaving the keyboard back on the toggled checkbox.
            editor.telaSegurosAPagar.getBtnCancel().requestFocus();
            editor.tabela.editCellAt(editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral);
            editor.tabela.requestFocus();

            Component rend = editor.tabela.getCellEditor().getTableCellEditorComponent(editor.tabela, editor.tabela.getValueAt(editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral), true, editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral);

            rend.requestFocus();

        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (editor.telaSegurosAPagar.podeSelecionarSeguros()) {
                editor.telaSegurosAPagar.montaResposta();
                editor.telaSegurosAPagar.tela.dispose();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            // The last argument gives the direction: false for Down, true for Up.
            editor.telaSegurosAPagar.ajustaFocoElementosTabelaPorSetas(editor.tabela, editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral, false);
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            editor.telaSegurosAPagar.ajustaFocoElementosTabelaPorSetas(editor.tabela, editor.telaSegurosAPagar.linhaGeral, editor.telaSegurosAPagar.colunaGeral, true);
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            editor.telaSegurosAPagar.tela.dispose();
        }
    }

}
