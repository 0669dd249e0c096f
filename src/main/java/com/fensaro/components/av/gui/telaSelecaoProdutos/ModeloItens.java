package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * MODELO DA TABELA DE ITENS
 */

public class ModeloItens extends AbstractTableModel {

    /**
     * Column titles by position; getColumnName returns null for any index at or beyond this
     * vector's size.
     */
    private Vector titColunas = new Vector();
    /**
     * Rows keyed by Integer position 0..n-1; addRow and removeRow keep the keys contiguous so
     * getRowCount doubles as the next free key.
     */
    private Hashtable itensPedido = new Hashtable();
    private ParametrosInternacionalizacao internacionalizacao;
    public static final int NUM_CAMPOS=7;
    public static final int CODIGO_ITEM=0;
    public static final int DESCRICAO_ITEM=1;
    public static final int QTDE_ITEM=2;
    public static final int PRECOVENDA_ITEM=3;
    public static final int PERCDESC_ITEM=4;
    public static final int VALORDESC_ITEM=5;
    public static final int VENDEDOR_ITEM=6;


/**
 * Construtor Padrao.
 */
public ModeloItens()
{
    super();
}

/**
 * Fires a structure change so an attached table rebuilds its columns from the new titles.
 */
public ModeloItens(Vector tit, ParametrosInternacionalizacao param)
{
    super();
    titColunas = tit;
    internacionalizacao = param;
    fireTableStructureChanged();
}

/* Metodo inserido para adicionar simplesmente um item ao Pedido corrente
 * que esta em exibicao na tela de selecao de itens.
 *
 * @param newRow item a ser carregado ao final da lista
 */
public void addRow(ItemProdutoInfo newRow) {
    // The new key equals the current size, e.g. with rows 0..2 present the item goes in at key 3;
    // a gap left in the keys would make this overwrite an existing row.
    getItensPedido().put(new Integer(getRowCount()), newRow);
    atualizar();
}
/*-----------------------------------------------------------------------------------------------*/

/* Metodo inserido para adicionar simplesmente um item ao Pedido corrente
 * que esta em exibicao na tela de selecao de itens.
 *
 * @param newRow vetor contendo os campos do item a ser carregado ao final da lista
 * @throws ExcecaoParametroInvalido
 */
public void addRow(Vector newRow) throws ExcecaoParametroInvalido {
    if(newRow == null) {
        throw new ExcecaoParametroInvalido();
    }
    // The vector must hold exactly one string per column, in the order of the column constants.
    if(newRow.size() != NUM_CAMPOS) {
        throw new ExcecaoParametroInvalido();
    }
    // Quantity must be a decimal integer string or parseInt throws NumberFormatException, which is
    // not wrapped in ExcecaoParametroInvalido.
    ItemProdutoInfo novoItem = new ItemProdutoInfo((String)newRow.elementAt(CODIGO_ITEM),
                                                   (String)newRow.elementAt(DESCRICAO_ITEM),
                                                   Integer.parseInt((String)newRow.elementAt(QTDE_ITEM)),
                                                   new CSIBigDecimal((String)newRow.elementAt(PRECOVENDA_ITEM),2),
                                                   new CSIBigDecimal((String)newRow.elementAt(PERCDESC_ITEM),2),
                                                   new CSIBigDecimal((String)newRow.elementAt(VALORDESC_ITEM),2),
                                                   (String)newRow.elementAt(VENDEDOR_ITEM));
    getItensPedido().put(new Integer(getRowCount()), novoItem);
    atualizar();
}

/* Metodo inserido para adicionar simplesmente um item ao Pedido corrente.
 *
 * @param newRow vetor contendo os campos do item a ser carregado ao final da lista
 * @param qIni indica a quantidade representada por itens do pedido que ja existiam
 * no momento em que a telaSelecaoItens foi aberta.
 * @throws ExcecaoParametroInvalido
 */
public void addRow(Vector newRow, int qIni) throws ExcecaoParametroInvalido {
    if(newRow == null) {
        throw new ExcecaoParametroInvalido();
    }
    if(newRow.size() != NUM_CAMPOS) {
        throw new ExcecaoParametroInvalido();
    }
    ItemProdutoInfo novoItem = new ItemProdutoInfo((String)newRow.elementAt(CODIGO_ITEM),
                                                   (String)newRow.elementAt(DESCRICAO_ITEM),
                                                   Integer.parseInt((String)newRow.elementAt(QTDE_ITEM)),
                                                   new CSIBigDecimal((String)newRow.elementAt(PRECOVENDA_ITEM),2),
                                                   new CSIBigDecimal((String)newRow.elementAt(PERCDESC_ITEM),2),
                                                   new CSIBigDecimal((String)newRow.elementAt(VALORDESC_ITEM),2),
                                                   (String)newRow.elementAt(VENDEDOR_ITEM));
    // Records the quantity that already existed when the screen opened, separate from the quantity
    // being edited.
    novoItem.setQtdeIni(qIni);
    getItensPedido().put(new Integer(getRowCount()), novoItem);
    atualizar();
}

/**
 * Notifies listeners with an insert over every row, or with a delete event on row 0 when the table
 * is empty, so any change redraws the whole table.
 */
public void atualizar() {
    if (getRowCount() > 0) {
        newRowsAdded(new TableModelEvent(this,0,getRowCount()-1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
    } else {
        newRowsAdded(new TableModelEvent(this,0,0,TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE));
    }
}

public Enumeration elementos() {
    return(getItensPedido().elements());
}

/*-----------------------------------------------------------------------------------------------*/

/**
 * Todas as colunas sao exibidas como texto.
 *
 */
public Class getColumnClass(int column) {
    return String.class;
}

public int getColumnCount() {
    return NUM_CAMPOS;
}

public String getColumnName(int column) {
    String coluna = null;
    // Columns with no title get a null header instead of an index error.
    if(column < titColunas.size()) {
        return (String)titColunas.elementAt(column);
    }
    return coluna;
}

private ParametrosInternacionalizacao getInternacionalizacao() {
    return internacionalizacao;
}

public ItemProdutoInfo getItem(int linha)
{
    return (ItemProdutoInfo)getItensPedido().get(new Integer(linha));
}

protected Hashtable getItensPedido() {
    return itensPedido;
}
public int getRowCount()
{
    return(getItensPedido().size());
}
/**
 * Missing rows and unknown columns yield null. The price column shows the total price, not the
 * current unit price.
 */
public Object getValueAt(int row, int column)
{
    Object retorno = null;
    ItemProdutoInfo item = null;
    item = (ItemProdutoInfo)getItensPedido().get(new Integer(row));
    if(item != null) {
        switch(column)
        {
        case(0):
            retorno = item.getCodigo();
            break;
        case(1):
            retorno = item.getDescricao();
            break;
        case(2):
            retorno = new Integer(item.getQntd()).toString();
            break;
        case(3):
            // Numbers are formatted through the internationalization parameters, so this throws
            // NullPointerException on a model built with the no-argument constructor.
            retorno = getInternacionalizacao().numeroToString(item.getPrcTotal());
            break;
        case(4):
            retorno = getInternacionalizacao().numeroToString(item.getPercDesc());
            break;
        case(5):
            retorno = getInternacionalizacao().numeroToString(item.getValorDesc());
            break;
        case(6):
            retorno = item.getVendedor();
            break;
        default:
        }
    }
    return retorno;
}

/* Metodo para "limpar" a tabela, ou seja, para apenas remover todos os itens que ate entao estavam
 * sendo exibidos.
 */
public void limpar() {
    getItensPedido().clear();
    atualizar();
}


/**
 * The adjusted start and end are computed but not passed on; the event is fired unchanged.
 */
public void newRowsAdded(TableModelEvent event)
{
    int start = event.getFirstRow();
    int end = event.getLastRow();
    if (start < 0)
    {
        start = 0;
    }
    if (end < 0)
    {
        end = getRowCount() - 1;
    }
    fireTableChanged(event);
}

/* Metodo para "remover" uma linha especifica da tabela, ou seja, para remover o item com a indexacao
 * passada como parametro e reindexar os itens seguintes.
 *
 * @param rowIndex indice do item a ser removido
 */
public void removeRow(int rowIndex) {
    CSIDebug.println("ModeloItens:removeRow->inicio");
    CSIDebug.println("ModeloItens:removeRow->remover");
    getItensPedido().remove(new Integer(rowIndex));
    CSIDebug.println("ModeloItens:removeRow->remover:OK");
    CSIDebug.println("ModeloItens:removeRow->atualizar");
    //Desloca os itens seguintes uma posicao para tras, preenchendo a posicao removida
    for(int i = rowIndex; i < getRowCount(); i++) {
        Object obj = getItensPedido().remove(new Integer(i+1));
        getItensPedido().put(new Integer(i), obj);
    }
    CSIDebug.println("ModeloItens:removeRow->atualizar:OK");
    CSIDebug.println("ModeloItens:removeRow->notificar");
    atualizar();
    CSIDebug.println("ModeloItens:removeRow->notificar:OK");
}

}
