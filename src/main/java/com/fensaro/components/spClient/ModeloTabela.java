/*
 * Supplies a fixed two-row, three-column Swing table model from an in-memory array.
 */
package com.fensaro.components.spClient;

import javax.swing.table.AbstractTableModel;

public class ModeloTabela extends AbstractTableModel
{
    Object[][] dados = { {"Fulano", "Programador", "22 anos"},
                         {"Beltrana", "Estudante", "21 anos"}
                       };
    
    public int getColumnCount()
    {
        // The column count comes from the first row, so every row must have the same length.
        return dados[0].length;
    }
    
    public int getRowCount()
    {
        return dados.length;
    }

    public Object getValueAt(int linha, int coluna)
    {
        return dados[linha][coluna];
    }
}
