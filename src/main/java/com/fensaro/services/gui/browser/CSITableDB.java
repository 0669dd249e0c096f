/*
 * Abstract table component that shows one block of rows from a larger ordered data set and fetches
 * other blocks as the user searches or moves the selection. Subclasses supply the data access:
 * buscarNovaPagina returns rows around a key, atualizarModelo installs them, and
 * primeiroElemento/ultimoElemento give each column's boundary keys, which primeiro/ultimo cache
 * per column index. buscarPorColunaDB chooses between the loaded block, the first page, the last
 * page or a page around the key. Each successful load ends in buscarPorColuna, which finds the
 * row, records in linhaInicio/linhaFim whether it lies near the start or end of the data, and
 * scrolls the enclosing viewport to it. selecao reads those marks on each selection change to
 * decide whether to load a page around the selected value, and flagCarregando is held true during
 * loads so that handling is skipped meanwhile.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Point;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class CSITableDB extends CSITable {

    int t = 0;

    /**
     * Rows per page; the near-edge and end-of-data tests measure against this value and against
     * twice it (two pages).
     */
    private int tamanhoPagina = 25;

    /**
     * Percentage used by isPertoLimiteMaximo and isPertoLimiteMinimo; it is shifted two decimal
     * places left and only the integer part from longValue enters their thresholds.
     */
    private CSIBigDecimal porcentagem = CSIBigDecimal.DEZ;

    /**
     * Row index of the last found value when verificarSeFimCadastro or isFimCadastro judged the
     * block to reach the end of the data; -1 means the mark is not set.
     */
    private int linhaFim = -1;

    /**
     * Row index of the last found value when it was below tamanhoPagina; -1 means the mark is not
     * set. selecao tests this mark before linhaFim.
     */
    private int linhaInicio = -1;



    /**
     * True while a page load is running; selecao does nothing while it is set, so selection
     * changes raised during the reload cannot start another load.
     */
    private boolean flagCarregando = false;

    /**
     * Per-column cache of the first page, keyed by Integer column index; filled by
     * carregarPrimeiraPagina and reused so later jumps to the start need no fetch.
     */
    private Hashtable cachePrimeiraPag = new Hashtable();
    /**
     * Per-column cache of the first key, keyed by Integer column index and filled lazily by
     * primeiro.
     */
    private Hashtable primeiro = new Hashtable();
    /**
     * Per-column cache of the last key, keyed by Integer column index and filled lazily by ultimo.
     */
    private Hashtable ultimo = new Hashtable();


    public CSITableDB() {
        super();
    }

    public CSITableDB(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    public CSITableDB(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    public CSITableDB(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
    }

    public CSITableDB(TableModel dm) {
        super(dm);
    }

    public CSITableDB(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
    }

    public CSITableDB(TableModel dm, TableColumnModel cm,
            ListSelectionModel sm) {
        super(dm, cm, sm);
    }

	/**
	 * Adds an anonymous listener to the table's selection model that forwards each change to
	 * selecao; every call adds another listener, and each one runs selecao.
	 */
	protected void associarSelectionListener(){
		ListSelectionModel rowSM = this.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				selecao((ListSelectionModel)e.getSource());
			}
		});
	}
	
	
	/**
	 * Subclass hook that replaces the displayed rows with the given page; every carregar* method
	 * calls it before looking the sought row up again.
	 */
	protected abstract void atualizarModelo(Object[][] c);

    /**
     * Subclass hook that fetches the rows around obj for ordering column col. The carregar*
     * callers catch ExcecaoObjetoInexistente and pass it to the behavior; ExcecaoErroCAD
     * propagates through them.
     */
    protected abstract Object[][] buscarNovaPagina(int col, Object obj)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

    /**
     * Finds obj in the loaded rows through the superclass search, recomputes linhaInicio and
     * linhaFim for that row, then moves the viewport's vertical position to the row while keeping
     * its horizontal position. The parent must be a JViewport (the table placed in a scroll pane),
     * or the cast throws ClassCastException; obj must be non-null because the first debug line
     * calls toString on it.
     */
    public int buscarPorColuna(int col, Object obj)
            throws ExcecaoParametroInvalido {
        try {
        	CSIDebug.println("CSITableDB:buscarPorColuna->obj "+obj.toString());
            int linha = super.buscarPorColuna(col, obj);
            CSIDebug.println("CSITableDB:buscarPorColuna->linha "+linha);
            CSIDebug.println("CSITableDB:buscarPorColuna->Verificando inicio");
            // Both marks are recomputed on every search, so a mark left over from an earlier block
            // is reset to -1 when the new row does not qualify.
            verificarSeInicioCadastro(linha);
            CSIDebug.println("CSITableDB:buscarPorColuna->Verificando fim");
            verificarSeFimCadastro(linha);
          
            JViewport view = (JViewport) getParent();
            int novoY = 0;
            
            // Example: rowHeight 16, intercell height 1, linha 3 gives 3*16 + 2*1 = 50; linha 0
            // takes the else branch and gives 0*16 + 1 = 1.
            if (linha>0){
            	novoY = linha*getRowHeight()+(linha-1)*getIntercellSpacing().height;
            }else{
            	novoY = linha*getRowHeight()+getIntercellSpacing().height;
            }
            
            CSIDebug.println("Pai -> y "+ novoY);
            Point novoPonto = new Point(view.getViewPosition().x, novoY);
            view.setViewPosition(novoPonto);
            
            CSIDebug.println("novo y " + novoY);
            CSIDebug.println("Linha final "+ ((JViewport) this.getParent()).getViewPosition().y);
            return linha;
        } catch (ExcecaoParametroInvalido epi) {
            throw epi;
        }

    }

	/**
	 * Searches the whole data set rather than only the loaded rows. A column greater than
	 * getColumnCount is rejected; the cases are then tried in order: inside the loaded block, at
	 * or past the last key, before the first key, and otherwise a page loaded around obj. Returns
	 * the row found, or 0 when the search inside the block fails, because that exception is only
	 * logged.
	 */
	public int buscarPorColunaDB(int col, Object obj)
            throws ExcecaoParametroInvalido, ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        int linha = 0;
        if (col > this.getColumnCount()) {
            throw new ExcecaoParametroInvalido();
        }

        CSIDebug
                .println("CSITableDB:buscarPorColuna->Verificar qual página deve ser carregada");
        // Inside means strictly between the values in the first and last loaded rows, so a value
        // equal to either boundary row goes to one of the loading branches.
        if (isDentroPagina(col, obj)) {
            CSIDebug.println("CSITableDB:buscarPorColuna->DentroPagina");
            try {
                linha = this.buscarPorColuna(col, obj);
            } catch (ExcecaoParametroInvalido epi) {
                CSIDebug.println(epi.toString());
                CSIDebug.println(epi.getMessage());
            }
            CSIDebug.println("CSITableDB:buscarPorColuna->linha " + linha);
        } else {
            // Tested before isMenorPrimeiro; a value equal to the last key counts as beyond it and
            // loads the last page.
            if (isMaiorUltimo(col, obj)) {
                CSIDebug
                        .println("CSITableDB:buscarPorColuna->isMaiorUltimo");
                // The flag stays set for the whole load, here and in the two branches below, so
                // selecao ignores selection changes caused by the model swap.
                this.setFlagCarregando(true);
                linha = this.carregarUltimaPagina(col);
                this.setFlagCarregando(false);
                CSIDebug
                        .println("CSITableDB:buscarPorColuna->linha "
                                + linha);
            } else {
                if (isMenorPrimeiro(col, obj)) {
                    CSIDebug
                            .println("CSITableDB:buscarPorColuna->isMenorPrimeiro");
                    this.setFlagCarregando(true);
                    linha = this.carregarPrimeiraPagina(col);
                    this.setFlagCarregando(false);
                    CSIDebug
                            .println("CSITableDB:buscarPorColuna->linha "
                                    + linha);
                } else {
                    CSIDebug
                            .println("CSITableDB:buscarPorColuna->Carregar proxima");

                    this.setFlagCarregando(true);
                    linha = this.carregarNovaPagina(col, obj);
                    this.setFlagCarregando(false);
                    CSIDebug
                            .println("CSITableDB:buscarPorColuna->linha "
                                    + linha);
                }
            }

        }
        return linha;
    }

	/**
	 * Fills the table with the first page for col; as a side effect this fills the first-page
	 * cache and the primeiro cache for that column.
	 */
	public void carregarModeloInicial(int col)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        this.carregarPrimeiraPagina(col);

    }

	/**
	 * Loads the rows around obj, installs them and returns obj's row as found by buscarPorColuna,
	 * which also scrolls and updates the marks. ExcecaoObjetoInexistente from the fetch and
	 * ExcecaoParametroInvalido from the lookup go to getBehavior() when one is set, and 0 is
	 * returned; ExcecaoErroCAD propagates.
	 */
	protected int carregarNovaPagina(int col, Object obj)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        int linha = 0;
        try {
            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Buscando nova pagina");
            Object[][] c = buscarNovaPagina(col, obj);
            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Buscando nova pagina:OK");
            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Atualizando modelo");
            atualizarModelo(c);
            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Atualizando modelo: OK");

            try {
                // The lookup comes after atualizarModelo so that it searches the newly installed
                // rows.
                linha = this.buscarPorColuna(col, obj);
            } catch (ExcecaoParametroInvalido epi) {
                epi.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(
                            new ExcecaoNaoLocal(epi));
            }

        } catch (ExcecaoObjetoInexistente eoi) {
            eoi.printStackTrace();
            if (getBehavior() != null)
                getBehavior().trataErroCSITable(eoi);
        }
        return linha;
    }

	/**
	 * Same flow as carregarNovaPagina, but keyed by the column's first value; the fetched page is
	 * cached per column, so later calls skip buscarNovaPagina.
	 */
	protected int carregarPrimeiraPagina(int col)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        int linha = 0;
        try {

            // The first key is resolved before the cache check because the row lookup at the end
            // needs it even when the page comes from the cache.
            Object primObj = primeiro(col);

            Object[][] c = null;
            c = (Object[][]) getCachePrimeiraPag().get(new Integer(col));
            if (c == null) {
                CSIDebug
                        .println("CSITableDB:carregarNovaPagina->Buscando primeira pagina");
                c = buscarNovaPagina(col, primObj);
                CSIDebug
                        .println("CSITableDB:carregarNovaPagina->Buscando primeira pagina:OK");
                CSIDebug
                        .println("CSITableDB:carregarNovaPagina->Adicionar ao cache");
                // The cached array is the same object handed to atualizarModelo below; this class
                // never removes entries, and subclasses can reach the map through
                // getCachePrimeiraPag.
                getCachePrimeiraPag().put(new Integer(col), c);
            } else {
                CSIDebug
                        .println("CSITableDB:carregarNovaPagina->Primeira pagina no cache");
            }

            atualizarModelo(c);

            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Atualizando modelo: OK");

            try {
                linha = this.buscarPorColuna(col, primObj);
            } catch (ExcecaoParametroInvalido epi) {
                epi.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(
                            new ExcecaoNaoLocal(epi));
            }

        } catch (ExcecaoObjetoInexistente eoi) {
            eoi.printStackTrace();
            if (getBehavior() != null)
                getBehavior().trataErroCSITable(eoi);
        }
        return linha;
    }

    /**
     * Loads the page around the column's last value; unlike the first page, this one is fetched
     * again on every call. ultimo(col) must be non-null here because the debug line calls toString
     * on it.
     */
    protected int carregarUltimaPagina(int col)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        int linha = 0;
        try {
            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Buscando ultima pagina");

            Object ultObj = ultimo(col);
            CSIDebug.println("CSITableDB:carregarNovaPagina->ultimo elemento "+ultObj.toString());

            Object[][] c = buscarNovaPagina(col, ultObj);

            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Buscando ultimapagina:OK");
            CSIDebug
                    .println("CSITableDB:carregarNovaPagina->Atualizando modelo");

            atualizarModelo(c);
            CSIDebug.println("CSITableDB:carregarNovaPagina->Atualizando modelo: OK");
            try {   
                linha = this.buscarPorColuna(col, ultObj);
            } catch (ExcecaoParametroInvalido epi) {
                epi.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(
                            new ExcecaoNaoLocal(epi));
            }

        } catch (ExcecaoObjetoInexistente eoi) {
            eoi.printStackTrace();
            if (getBehavior() != null)
                getBehavior().trataErroCSITable(eoi);
        }

        return linha;
    }

    /**
     * Orders two values by comparing their toString forms lexicographically and clamps the result
     * to -1, 0 or 1. Numbers therefore sort as text: 10 against 9 compares "10" with "9", and
     * since '1' < '9' the result is -1. A null argument throws NullPointerException.
     */
    private int compararObjetos(Object obj1, Object obj2) {
        CSIDebug.println("CSITable:compararObjetos->inicio ");
        String s1 = obj1.toString();
        String s2 = obj2.toString();
        int result = s1.compareTo(s2);
        CSIDebug.println("CSITable:compararObjetos->s1 " + s1);
        CSIDebug.println("CSITable:compararObjetos->s2 " + s2);
        if (result < 0) {
            CSIDebug.println("CSITable:compararObjetos->resultado -1");
            return -1;
        } else if (result > 0) {
            CSIDebug.println("CSITable:compararObjetos->resultado 1");
            return 1;
        } else {
            CSIDebug.println("CSITable:compararObjetos->resultado 0");
            return 0;
        }

    }

    /**
     * Subclass hook that converts a Collection into the Object[][] row form that pages use.
     */
    protected abstract Object[][] converterColecaoEmArray(Collection c);

    protected Hashtable getCachePrimeiraPag() {
        return this.cachePrimeiraPag;
    }



    private int getLinhaFim() {
        return linhaFim;
    }

    private int getLinhaInicio() {
        return linhaInicio;
    }

    protected CSIBigDecimal getPorcentagem() {
        return porcentagem;
    }

    protected Hashtable getPrimeiro() {
        return primeiro;
    }

    public int getTamanhoPagina() {
        return tamanhoPagina;
    }

    protected Hashtable getUltimo() {
        return ultimo;
    }

    /**
     * True when linha lies above the end mark, meaning the selection moved back toward the
     * beginning of the block. With linhaFim at -1 this is always false for any selected row.
     */
    protected boolean isAfastandoFimCadastro(int linha) {
        if (linha < this.getLinhaFim()) {
            CSIDebug.println("CSITableDB:isAfastandoFimCadastro->true");
            return true;
        }
        CSIDebug.println("CSITableDB:isAfastandoFimCadastro->true");
        return false;
    }

    /**
     * True when linha lies below the start mark, meaning the selection moved away from the
     * beginning. With linhaInicio at -1 every non-negative row gives true.
     */
    protected boolean isAfastandoInicioCadastro(int linha) {
        if (linha > this.getLinhaInicio()) {
            CSIDebug.println("CSITableDB:isAfastandoInicioCadastro->true");
            return true;
        }
        CSIDebug.println("CSITableDB:isAfastandoInicioCadastro->false");
        return false;
    }

    /**
     * Needs at least one loaded row, because it reads row 0 and row getRowCount()-1 of column col.
     */
    protected boolean isDentroPagina(int col, Object obj) {
        CSIDebug.println("CSITableDB:isDentroPagina->Inicio");

        if ((compararObjetos(obj, this.getValueAt(0, col)) == 1)
                && (compararObjetos(obj, this.getValueAt(
                        this.getRowCount() - 1, col)) == -1)) {
            CSIDebug.println("CSITableDB:isDentroPagina->DentroPagina");
            return true;
        }
        CSIDebug.println("CSITableDB:isDentroPagina->fora da Pagina");
        return false;
    }

    /**
     * Records linhaFim and returns true when linha equals the page size and getColumnCount() is
     * below 2*page+1. Example: page 25, linha 25 and 10 columns gives true and sets linhaFim to
     * 25.
     */
    protected boolean isFimCadastro(int linha) {
        if (linha == this.getTamanhoPagina()
                && this.getColumnCount() < this.getTamanhoPagina() * 2 + 1) {
            this.setLinhaFim(linha);
            return true;
        }
        return false;
    }

    protected boolean isFlagCarregando() {
        return flagCarregando;
    }

    /**
     * Records linhaInicio and returns true when linha is below tamanhoPagina. Otherwise it leaves
     * the mark unchanged, whereas verificarSeInicioCadastro resets it to -1.
     */
    protected boolean isInicioCadastro(int linha) {
        if (linha < this.getTamanhoPagina()) {
            CSIDebug.println("CSITableDB:isInicioCadastro->true");
            this.setLinhaInicio(linha);
            return true;
        }
        CSIDebug.println("CSITableDB:isInicioCadastro->false");

        return false;
    }

    /**
     * Returns true unless obj sorts strictly before the column's last key, so equality counts as
     * beyond it; a null from ultimo makes compararObjetos throw.
     */
    protected boolean isMaiorUltimo(int col, Object obj)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (compararObjetos(obj, this.ultimo(col)) == -1) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * True only when obj sorts strictly before the column's first key; equality falls through to a
     * page load around obj.
     */
    protected boolean isMenorPrimeiro(int col, Object obj)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (compararObjetos(obj, this.primeiro(col)) == -1) {
            return true;
        }
        return false;
    }

    /**
     * The row is near the bottom when linha >= rowCount - 2*tamanhoPagina*k, where k is the
     * integer part of porcentagem shifted two places left. Example with 50 rows and page 25: k 0
     * gives threshold 50, so no row qualifies; k 1 gives threshold 0, so every row does.
     */
    protected boolean isPertoLimiteMaximo(int linha) {

        int numLinhas = this.getTamanhoPagina() * 2;
        CSIBigDecimal perc = this.getPorcentagem().movePointLeft(2);

        if (linha >= (this.getRowCount() - (numLinhas * perc.longValue()))) {
            CSIDebug.println("CSITableDB:isPertoLimiteMaximo: true");
            return true;
        } else {
            CSIDebug.println("CSITableDB:isPertoLimiteMaximo: false");

            return false;
        }
    }

    /**
     * The row is near the top when linha <= 2*tamanhoPagina*k, with the same k as
     * isPertoLimiteMaximo; with page 25 and k 0, only row 0 qualifies.
     */
    protected boolean isPertoLimiteMinimo(int linha) {

        CSIBigDecimal perc = this.getPorcentagem().movePointLeft(2);

        if (linha <= ((this.getTamanhoPagina() * 2) * perc.longValue())) {
            CSIDebug.println("CSITableDB:isPertoLimiteMinimo: true");
            return true;
        } else {
            CSIDebug.println("CSITableDB:isPertoLimiteMinimo: false");
            return false;
        }
    }


    /**
     * Returns the cached first key for col and asks primeiroElemento on a miss. On failure the
     * error goes to getBehavior() when one is set, and null is returned without being cached, so
     * the next call tries again.
     */
    protected Object primeiro(int col) {

        Object prim = this.getPrimeiro().get(new Integer(col));
        if (prim == null) {
            try {
                prim = primeiroElemento(col);
                this.getPrimeiro().put(new Integer(col), prim);
            } catch (ExcecaoObjetoInexistente eoi) {
                eoi.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(eoi);

            } catch (ExcecaoErroCAD eec) {
                eec.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(eec);
            }
        }
        return prim;
    }

    /**
     * Subclass hook that supplies the smallest key of column col; isMenorPrimeiro and
     * carregarPrimeiraPagina use it through primeiro.
     */
    protected abstract Object primeiroElemento(int col)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD;


    /**
     * On each selection change, decides whether to replace the block with one loaded around the
     * value in the first selected row of the current ordering column (getColOrdAtual). Nothing
     * happens for an empty selection or while a load is running.
     */
    protected void selecao(ListSelectionModel lsm) {


        CSIDebug.println("CSITableDB:selecao->Verificando seleção");
        CSIDebug
                .println("**************************************************************");
        CSIDebug.println("CSITableDB:selecao->Selecao mim "
                + lsm.getMinSelectionIndex());
        CSIDebug.println("CSITableDB:selecao->Selecao max "
                + lsm.getMaxSelectionIndex());
        CSIDebug
                .println("CSITableDB:selecao->Selecao Row "
                        + this.getSelectedRow());

        if (lsm.isSelectionEmpty() == false) {
            CSIDebug.println("CSITableDB:selecao->Flag " + this.isFlagCarregando());
            if (this.isFlagCarregando() == false) {


                int sel = lsm.getMinSelectionIndex();
                CSIDebug.println("CSITableDB:selecao->Sel "+sel);
                
                CSIDebug.println("CSITableDB:selecao->rowcount "+this.getRowCount());
                CSIDebug.println("CSITableDB:selecao->colcount "+this.getColumnCount());
                
                
                
                
                // This value keys the new page; it is read before loading because the rows change
                // once atualizarModelo runs.
                Object obj = this.getValueAt(sel, this.getColOrdAtual());
                
                CSIDebug.println("CSITableDB:selecao->obj "+obj.toString());

                CSIDebug
                        .println("CSITableDB:selecao->tam " + this.getRowCount());

                // Start mark set: a load happens only when the selection moves away from the start
                // row and is near the bottom edge. When both marks are set, this branch is the one
                // taken.
                if (this.getLinhaInicio() != -1) {
                    CSIDebug.println("CSITableDB:selecao->Inicio");
                    if (isAfastandoInicioCadastro(sel)
                            && this.isPertoLimiteMaximo(sel)) {
                        
                            try {
                                this.setFlagCarregando(true);
                                CSIDebug
                                        .println("CSITableDB:selecao->"+this.getColOrdAtual());
                                this.carregarNovaPagina(this.getColOrdAtual(), obj);
                                this.setFlagCarregando(false);
                                CSIDebug
                                        .println("**************************************************************");
                                CSIDebug.println("CSITableDB:selecao->Selecao mim"
                                        + lsm.getMinSelectionIndex());
                                CSIDebug.println("CSITableDB:selecao->Selecao max"
                                        + lsm.getMaxSelectionIndex());
                                
                                
                            } catch (ExcecaoObjetoInexistente eoi) {
                                eoi.printStackTrace();
                                if (getBehavior() != null)
                                    getBehavior().trataErroCSITable(
                                            eoi);
                            } catch (ExcecaoErroCAD eec) {
                                eec.printStackTrace();
                                if (getBehavior() != null)
                                    getBehavior().trataErroCSITable(
                                            eec);
                            }
                    }
                } else {
                    // End mark set: a load happens only when the selection moves up from the end
                    // row and is near the top edge.
                    if (this.getLinhaFim() != -1) {
                        CSIDebug.println("CSITableDB:selecao->Fim");
                        if (this.isAfastandoFimCadastro(sel)
                                && this.isPertoLimiteMinimo(sel)) {

                                try {
                                    this.setFlagCarregando(true);
                                    this.carregarNovaPagina(this
                                            .getColOrdAtual(), obj);
                                    this.setFlagCarregando(false);
                                } catch (ExcecaoObjetoInexistente eoi) {
                                    eoi.printStackTrace();
                                    if (getBehavior() != null)
                                        getBehavior()
                                                .trataErroCSITable(
                                                        eoi);
                                } catch (ExcecaoErroCAD eec) {
                                    eec.printStackTrace();
                                    if (getBehavior() != null)
                                        getBehavior()
                                                .trataErroCSITable(
                                                        eec);
                                }
                        }
                    } else {
                        // Neither mark set: the block is in the middle of the data, so a selection
                        // near either edge loads a page around it.
                        if (this.isPertoLimiteMaximo(sel)==false && this.isPertoLimiteMinimo(sel)==false){
                            CSIDebug.println("CSITableDB:selecao->Nenhum");
                            CSIDebug
                            .println("**************************************************************");
                    CSIDebug.println("CSITableDB:selecao->Selecao mim"
                            + lsm.getMinSelectionIndex());
                    CSIDebug.println("CSITableDB:selecao->Selecao max"
                            
                    + lsm.getMaxSelectionIndex());

                        }else{
                            CSIDebug.println("CSITableDB:selecao->Meio");
                            try {
                                this.setFlagCarregando(true);
                                
                                CSIDebug
                                .println("CSITableDB:selecao->"+this.getColOrdAtual());
                                this.carregarNovaPagina(this.getColOrdAtual(), obj);
                                this.setFlagCarregando(false);
                                CSIDebug
                                .println("**************************************************************");
                        CSIDebug.println("CSITableDB:selecao->Selecao mim"
                                + lsm.getMinSelectionIndex());
                        CSIDebug.println("CSITableDB:selecao->Selecao max"
                                + lsm.getMaxSelectionIndex());
                            } catch (ExcecaoObjetoInexistente eoi) {
                                eoi.printStackTrace();
                                if (getBehavior() != null)
                                    getBehavior().trataErroCSITable(
                                            eoi);
                            } catch (ExcecaoErroCAD eec) {
                                eec.printStackTrace();
                                if (getBehavior() != null)
                                    getBehavior().trataErroCSITable(
                                            eec);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses that load pages themselves should set this around the load so that selecao stays
     * idle.
     */
    protected void setFlagCarregando(boolean newFlagCarregando) {
        this.flagCarregando = newFlagCarregando;
    }



    private void setLinhaFim(int newLinhaFim) {
        this.linhaFim = newLinhaFim;
    }

    private void setLinhaInicio(int newLinhaInicio) {
        this.linhaInicio = newLinhaInicio;
    }

    /**
     * A null value makes the limit checks throw NullPointerException when they call movePointLeft.
     */
    protected void setPorcentagem(CSIBigDecimal newPorcentagem) {
        this.porcentagem = newPorcentagem;
    }

    /**
     * Replaces the first-key cache for every column at once.
     */
    void setPrimeiro(Hashtable newPrimeiro) {
        this.primeiro = newPrimeiro;
    }

    /**
     * A new page size changes the near-edge and end-of-data thresholds from the next check on;
     * pages already cached are not fetched again.
     */
    public void setTamanhoPagina(int newTamanhoPagina) {
        this.tamanhoPagina = newTamanhoPagina;
    }

    /**
     * Replaces the last-key cache for every column at once.
     */
    void setUltimo(Hashtable newUltimo) {
        this.ultimo = newUltimo;
    }

    /**
     * Works like primeiro for the last key, backed by the ultimo map and ultimoElemento, with the
     * same null return and retry on failure.
     */
    protected Object ultimo(int col) {
        Object ult = this.getUltimo().get(new Integer(col));
        if (ult == null) {
            try {
                ult = ultimoElemento(col);
                this.getUltimo().put(new Integer(col), ult);
            } catch (ExcecaoObjetoInexistente eoi) {
                eoi.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(eoi);

            } catch (ExcecaoErroCAD eec) {
                eec.printStackTrace();
                if (getBehavior() != null)
                    getBehavior().trataErroCSITable(eec);
            }
        }
        return ult;
    }

    /**
     * Subclass hook that supplies the greatest key of column col; isMaiorUltimo compares against
     * it to decide whether to load the last page.
     */
    protected abstract Object ultimoElemento(int col)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

    /**
     * Runs the superclass handling first, then the paging check; associarSelectionListener
     * attaches a separate listener that also calls selecao.
     */
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        this.selecao((ListSelectionModel) e.getSource());
    }

	/**
	 * Sets linhaFim to linha when the found row equals the page size and the table holds at most
	 * two pages (rowCount < 2*page+1), and otherwise clears it to -1. Example with page 25: row 25
	 * among 40 rows gives 25; row 25 among 51 rows gives -1.
	 */
	protected void verificarSeFimCadastro(int linha){
		CSIDebug.println("CSITableDB:verificarSeFimCadastro-> Linha "+linha);
        CSIDebug.println("CSITableDB:verificarSeFimCadastro-> Col Count "+this.getRowCount());
		if (linha == this.getTamanhoPagina() && this.getRowCount() < this.getTamanhoPagina() * 2 + 1) {
            this.setLinhaFim(linha);
        }else{
		    this.setLinhaFim(-1);
		}
	}
	
	/**
	 * Sets linhaInicio to linha when it is below the page size, and otherwise to -1. Example with
	 * page 25: row 7 gives 7; row 25 gives -1.
	 */
	protected void verificarSeInicioCadastro(int linha){
		 if (linha < this.getTamanhoPagina()) {
	            CSIDebug.println("CSITableDB:isInicioCadastro->true");
	            this.setLinhaInicio(linha);
	        }else{
		 		CSIDebug.println("CSITableDB:isInicioCadastro->false");
		 		this.setLinhaInicio(-1);
	        }
	}
	
	
	
	
}
