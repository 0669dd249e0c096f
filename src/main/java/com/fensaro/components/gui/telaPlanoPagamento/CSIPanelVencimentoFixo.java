/*
 * Builds a Swing form for a purchase start date, a purchase end date and a due date, above a
 * CSIGenericRelacionamentoNN table of date rows. Each child component is created lazily by its
 * getter and cached in a field, and the no-argument constructor places them on a GridBagLayout.
 * getDados and setDados exchange the three dates as a Vector of DadoData in the fixed order start,
 * end, due. validaDados checks the fields against one another and against the table rows. Any
 * error caught along the way is passed to an optional BeanErrorManagerListener.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Iterator;
import java.util.Vector;

public class CSIPanelVencimentoFixo extends CSIPanel 
										implements InterfaceControleBeansEntrada,
												   InterfaceGenericNN{

	private static final long serialVersionUID = 2744393898774120356L;
	
	private CSILabel lbDtIniCompra = null;
	private CSIDate dtIniCompra = null;
	
	private CSILabel lbDtFimCompra = null;
	private CSIDate dtFimCompra = null;
	
	private CSILabel lbDtVencimento = null;
	private CSIDate dtVencimento = null;
	
	/**
	 * Table whose rows validaDados scans; each row is read as a Vector holding "/"-separated date
	 * strings at index 0 and index 1.
	 */
	private CSIGenericRelacionamentoNN relDtIniFimVenc = null;
	/**
	 * Holds whatever array setTitulosColunas received; stays null until that is called, which
	 * makes getTitulosColunas return an empty Vector.
	 */
	private String[] tituloColunas = null;
	
	/**
	 * Fixed at 1 and returned unchanged by getSitCampoNoCadastro; nothing in this class assigns
	 * it.
	 */
	private int sitCadastro = 1;
	/**
	 * Stays null until setBeanErrorManager is called, so errors caught before then, including any
	 * raised while the constructor runs initialize, are dropped without notice.
	 */
	private BeanErrorManagerListener errorManager;
	
	/**
	 * Only this constructor calls initialize; the other three leave the panel empty, and its
	 * children exist only once something calls their getters.
	 */
	public CSIPanelVencimentoFixo() {
		super();
		initialize();
	}
	
	public CSIPanelVencimentoFixo(LayoutManager layout){
		super(layout);
	}
	
	public CSIPanelVencimentoFixo(LayoutManager layout, boolean isDoubleBuffered){
		super(layout, isDoubleBuffered);
	}
	
	public CSIPanelVencimentoFixo(boolean isDoubleBuffered){
		super(isDoubleBuffered);
	}
	
	/**
	 * Each getter follows the same pattern: build the component on the first call and return the
	 * cached one afterwards. If the constructor throws, the field stays null, null is returned,
	 * and the next call tries again.
	 */
	public CSILabel getLbDtIniCompra() {
		if (lbDtIniCompra == null){
			try {
				lbDtIniCompra = new CSILabel();
				lbDtIniCompra.setName("label da data inicial de compra");
				lbDtIniCompra.setText("Data Inicial Compra:");
				
			}catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbDtIniCompra;
	}

	public CSIDate getDtIniCompra() {
		if (dtIniCompra == null){
			try {
				dtIniCompra = new CSIDate();
				dtIniCompra.setName("data inicial da compra");
				// The three date fields share the "dd/mm/yyyy" mask, and validaDados assumes the
				// same three-part order when it parses table cells.
				dtIniCompra.setMask("dd/mm/yyyy");
			}catch (Throwable erro) {
				handleException(erro);
			}
		}
		return dtIniCompra;
	}

	public CSILabel getLbDtFimCompra() {
		if (lbDtFimCompra == null){
			try {
				lbDtFimCompra = new CSILabel();
				lbDtFimCompra.setName("label da data final de compra");
				lbDtFimCompra.setText("Final:");
				
			}catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbDtFimCompra;
	}

	public CSIDate getDtFimCompra() {
		if (dtFimCompra == null){
			try {
				dtFimCompra = new CSIDate();
				dtFimCompra.setName("data final da compra");
				dtFimCompra.setMask("dd/mm/yyyy");
			}catch (Throwable erro) {
				handleException(erro);
			}
		}
		return dtFimCompra;
	}

	public CSILabel getLbDtVencimento() {
		if (lbDtVencimento == null){
			try {
				lbDtVencimento = new CSILabel();
				lbDtVencimento.setName("label da data do vencimento");
				lbDtVencimento.setText("Data Vencimento:");
				
			}catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbDtVencimento;
	}

	public CSIDate getDtVencimento() {
		if (dtVencimento == null){
			try {
				dtVencimento = new CSIDate();
				dtVencimento.setName("data do vencimento");
				dtVencimento.setMask("dd/mm/yyyy");
			}catch (Throwable erro) {
				handleException(erro);
			}
		}
		return dtVencimento;
	}

	public CSIGenericRelacionamentoNN getRelDtIniFimVenc() {
		if (relDtIniFimVenc == null){
			try {
				relDtIniFimVenc = new CSIGenericRelacionamentoNN();
				relDtIniFimVenc.setName("relacionamento entre as datas");
			}catch (Throwable erro) {
				handleException(erro);
			}
		}
		return relDtIniFimVenc;
	}

	/**
	 * Disables the labels as well as the inputs and the table, whereas limpa clears only the
	 * inputs and the table.
	 */
	public void desabilita() {
		getLbDtIniCompra().desabilita();
		getDtIniCompra().desabilita();
		getLbDtFimCompra().desabilita();
		getDtFimCompra().desabilita();
		getLbDtVencimento().desabilita();
		getDtVencimento().desabilita();
		getRelDtIniFimVenc().desabilita();
	}

	public void habilita() {
		getLbDtIniCompra().habilita();
		getDtIniCompra().habilita();
		getLbDtFimCompra().habilita();
		getDtFimCompra().habilita();
		getLbDtVencimento().habilita();
		getDtVencimento().habilita();
		getRelDtIniFimVenc().habilita();
	}

	/**
	 * Overrides the component focus check so it is true when any of the three date fields or the
	 * table holds focus; the labels are not consulted.
	 */
	public boolean hasFocus() {
		boolean hasFocus = getDtIniCompra().hasFocus() ||
						   getDtFimCompra().hasFocus() ||
						   getDtVencimento().hasFocus() ||
						   getRelDtIniFimVenc().hasFocus();
		return hasFocus;
	}

	/**
	 * Lays out a grid: row 0 holds the start label and field and the end label and field in
	 * columns 0 to 3, row 1 holds the due label and field in columns 0 and 1, and row 2 holds the
	 * table.
	 */
	private void initialize(){
		try {
            setName("CSIPanelBins");
            setLayout(new java.awt.GridBagLayout());
            // Only an initial size; a parent's layout manager may resize the panel.
            setSize(564, 275);
            
			GridBagConstraints posLbDtIniCompra = new GridBagConstraints();
			posLbDtIniCompra.gridx = 0;
			posLbDtIniCompra.gridy = 0;
			posLbDtIniCompra.anchor = GridBagConstraints.WEST;
			posLbDtIniCompra.insets = new Insets(3,0,3,12);
			this.add(getLbDtIniCompra(), posLbDtIniCompra);
			
            GridBagConstraints posDtIniCompra = new GridBagConstraints();
            posDtIniCompra.gridx = 1;
            posDtIniCompra.gridy = 0;
            posDtIniCompra.insets = new Insets(3,0,3,12);
            posDtIniCompra.anchor = GridBagConstraints.WEST;
            add(getDtIniCompra(), posDtIniCompra);
			
            GridBagConstraints posLbDtFimCompra = new GridBagConstraints();
			posLbDtFimCompra.gridx = 2;
			posLbDtFimCompra.gridy = 0;
			posLbDtFimCompra.anchor = GridBagConstraints.WEST;
			posLbDtFimCompra.insets = new Insets(3,0,3,12);
			this.add(getLbDtFimCompra(), posLbDtFimCompra);
			
            GridBagConstraints posDtFimCompra = new GridBagConstraints();
            posDtFimCompra.gridx = 3;
            posDtFimCompra.gridy = 0;
            posDtFimCompra.anchor = GridBagConstraints.WEST;
            posDtFimCompra.insets = new Insets(3,0,3,12);
            add(getDtFimCompra(), posDtFimCompra);
			
            GridBagConstraints posLbDtVencimento = new GridBagConstraints();
			posLbDtVencimento.gridx = 0;
			posLbDtVencimento.gridy = 1;
			posLbDtVencimento.anchor = GridBagConstraints.WEST;
			posLbDtVencimento.insets = new Insets(3,0,3,12);
			this.add(getLbDtVencimento(), posLbDtVencimento);
			
            GridBagConstraints posDtVencimento = new GridBagConstraints();
            posDtVencimento.gridx = 1;
            posDtVencimento.gridy = 1;
            posDtVencimento.anchor = GridBagConstraints.WEST;
            posDtVencimento.insets = new Insets(3,0,3,12);
            add(getDtVencimento(), posDtVencimento);
			
            GridBagConstraints posRelDtIniFimVenc = new GridBagConstraints();
            posRelDtIniFimVenc.gridx = 0;
			posRelDtIniFimVenc.gridy = 2;
			// Spanning four columns matches columns 0 to 3 used by row 0, and the weights of 1.0
			// with fill BOTH give the table all of the extra space.
			posRelDtIniFimVenc.gridwidth = 4;
			posRelDtIniFimVenc.gridheight = 1;
			posRelDtIniFimVenc.weightx = 1.0;
			posRelDtIniFimVenc.weighty = 1.0;
			posRelDtIniFimVenc.anchor = GridBagConstraints.NORTHWEST;
			posRelDtIniFimVenc.fill = GridBagConstraints.BOTH;
			// The 12-pixel top inset separates the table from the date rows above it.
			posRelDtIniFimVenc.insets = new Insets(12,0,0,0);
			posRelDtIniFimVenc.ipadx = 0;
			posRelDtIniFimVenc.ipady = 0;
			this.add(getRelDtIniFimVenc(), posRelDtIniFimVenc);
			
		}catch (Throwable erro) {
			handleException(erro);
		}
	}
	
	/**
	 * Clears the three dates and the table rows; limparCampos clears the dates but keeps the table
	 * contents.
	 */
	public void limpa() {
		getDtIniCompra().limpa();
		getDtFimCompra().limpa();
		getDtVencimento().limpa();
		getRelDtIniFimVenc().limpa();
	}

	public boolean getAtivaEnter() {
		return true;
	}
	
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	
	 /**
	  * Replaces any earlier manager; passing null turns reporting off again.
	  */
	 public void setBeanErrorManager(BeanErrorManagerListener manager) {
	        errorManager = manager;
	    }
	 
	/**
	 * Ignores its argument, so this panel has no default value.
	 */
	public void setValorDefault(Object obj){
	}
	
	/**
     * Metodo auxiliar para encaminhar um erro ao gerenciador para ser exibido ao usuário.
     * 
     * @param exception <code>Throwable</code> o erro a ser exibido
     * 
     */
    private void handleException(Throwable exception) {    
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }
    
    /**
     * Always returns a Vector, in the order start, end, due. If a step throws partway through, the
     * error is reported and the partly filled Vector is returned; for example, a failure on the
     * second field leaves one element.
     */
    public Vector getDados(){
    	Vector dados = new Vector();
    	try{
        	DadoData dtIniCompra = new DadoData();
        	dtIniCompra.setValor(getDtIniCompra().getDataEditada());
        	dados.add(dtIniCompra);
			
        	DadoData dtFimCompra = new DadoData();
        	dtFimCompra.setValor(getDtFimCompra().getDataEditada());
        	dados.add(dtFimCompra);
			
        	DadoData dtVencimento = new DadoData();
        	dtVencimento.setValor(getDtVencimento().getDataEditada());
        	dados.add(dtVencimento);
    	}catch (Exception erro) {
			handleException(erro);
		}
		return dados;
	}
	
    /**
     * A null or empty Vector is ignored. Otherwise indices 0, 1 and 2 must hold DadoData. A Vector
     * of size 2 sets the start and end fields and then fails on get(2); the error is reported and
     * the fields already set keep their new values.
     */
    public void setDados(Vector dados){
    	if (dados != null && dados.size() > 0){
    		try{
    			Data dtIniCompra = ((DadoData)dados.get(0)).getValor();
    			getDtIniCompra().setValor(dtIniCompra);
				
    			Data dtFimCompra = ((DadoData)dados.get(1)).getValor();
    			getDtFimCompra().setValor(dtFimCompra);
				
    			Data dtVencimento = ((DadoData)dados.get(2)).getValor();
    			getDtVencimento().setValor(dtVencimento);
    		}catch (Exception erro) {
    			handleException(erro);
    		}		
    	}	
    }
	
	/**
	 * Checks run in a chain and the first failing one decides the result: any of the three dates
	 * empty, then each depoisSemHora test returning true, then a duplicate of the start/end pair
	 * among the table rows.
	 */
	public boolean validaDados(){
		boolean validado = true;
		
		try{
            if (getDtIniCompra().getDataEditada() == null){
                validado = false;
            }else if (getDtFimCompra().getDataEditada() == null){
                validado = false;
            }else if (getDtVencimento().getDataEditada() == null){
                validado = false;
            }else if (getDtVencimento().getDataEditada().depoisSemHora(getDtFimCompra().getDataEditada())){
				validado = false;
			}else if (getDtFimCompra().getDataEditada().depoisSemHora(getDtIniCompra().getDataEditada())){
				validado = false;
			}else if (getRelDtIniFimVenc().getDadosTabela()!= null && 
					getRelDtIniFimVenc().getDadosTabela().size() > 0){
				
				
				// Only reached when every earlier check passed and the table holds at least one
				// row.
				Iterator itRelDtIniFimVenc = getRelDtIniFimVenc().getDadosTabela().iterator();
				
				Data dtIniComp = getDtIniCompra().getDataEditada();
				Data dtIniCompLinha = null;
				Data dtFimComp = getDtFimCompra().getDataEditada();
				Data dtFimCompLinha = null;
				
				Vector linha = null;
				String[] dtSplit = null;
				
				while (itRelDtIniFimVenc.hasNext()){
					linha = (Vector)itRelDtIniFimVenc.next();
					
                    // A cell such as "5/3" splits into two parts, so reading dtSplit[2] throws. A
                    // non-numeric part throws from parseInt, and a non-String cell throws
                    // ClassCastException. The catch below turns each of these into false.
                    dtSplit = ((String)linha.get(0)).split("/");
                    // The parts go to Data in split order, the same order as the fields' mask.
                    dtIniCompLinha = new Data(Integer.parseInt(dtSplit[0]), Integer.parseInt(dtSplit[1]),
                            Integer.parseInt(dtSplit[2]));

                    dtSplit = ((String) linha.get(1)).split("/");
                    dtFimCompLinha = new Data(Integer.parseInt(dtSplit[0]), Integer.parseInt(dtSplit[1]),
                            Integer.parseInt(dtSplit[2]));
                    
                    // A row counts as a duplicate only when both its start and its end equal the
                    // form's values; the due date takes no part in the comparison. The loop stops
                    // at the first match.
                    if (dtIniComp.equals(dtIniCompLinha) && dtFimComp.equals(dtFimCompLinha)){
                    	validado = false;
                    	break;
                    }
				}
			}
		}catch (Exception erro) {
			handleException(erro);
			// Any exception makes the data invalid as well as being reported.
			validado=false;
		}

		return validado;
	}

	/**
	 * Builds a new Vector on every call by copying the elements of the stored array, so adding to
	 * or removing from the result leaves the array unchanged.
	 */
	public Vector getTitulosColunas()
    {
        Vector titulos = new Vector();
        if (tituloColunas != null)
        {
            for (int i = 0; i < tituloColunas.length; i++)
                titulos.addElement(tituloColunas[i]);
        }
        return titulos;
    }

	/**
	 * Stores the caller's array reference, so later changes to that array show up in
	 * getTitulosColunas.
	 */
	public void setTitulosColunas(String[] novosTitulos)
    {
        tituloColunas = novosTitulos;
    }

	public void limparCampos()
    {
		getDtIniCompra().limpa();
		getDtFimCompra().limpa();
		getDtVencimento().limpa();
    }
	
	/**
	 * Delegates to the overridden hasFocus, so the same fields and the table decide the result.
	 */
	public boolean temFoco()
    {
        return hasFocus();
    }
}
