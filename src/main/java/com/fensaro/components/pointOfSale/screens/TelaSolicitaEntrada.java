/*
 * Dialog that asks for the down payment of an installment-sale event and lists the event's payment
 * plans in a four-column table. The constructor stores the event, the plan, the entered value and
 * the protected-purchase flag, then `initialize` builds the panels lazily and fills the table.
 * `exibirPlanoCalculado` recalculates the installments of the current extensible plan for the
 * entered value, using `buscaPlanoEventoCalculado` and `calculaDatas`. It then checks the
 * customer's autonomy and limit, read from the CMOS customer data plus any over-limit, and either
 * throws `ExcecaoVolta` or redraws the table with the calculated plan added. When protected
 * purchase applies, value cells hold two lines, which `MultiLineHeaderRenderer` shows as separate
 * list rows.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosOverLimite;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * All recalculation reads shared instance state: `planoAtual`, `objetoEventoPlano`, `valorEntrada`
 * and `componente`. Those fields must be set, as the constructor does, before
 * `exibirPlanoCalculado` or the table-building code runs.
 */
public class TelaSolicitaEntrada extends CSIDialog {
	private static final long serialVersionUID = -7999780739833251922L;
	private javax.swing.JPanel jPanel = null;	
	private javax.swing.JPanel jPanel1 = null;
	private javax.swing.JLabel jLabel = null;
	private javax.swing.JPanel jPanel2 = null;
	private javax.swing.JPanel jPanel3 = null;
	private javax.swing.JLabel jLabel1 = null;  
	private javax.swing.JPanel jPanel4 = null;
	private javax.swing.JPanel jPanel5 = null;
	private javax.swing.JTable jTable = null;
	private javax.swing.JScrollPane jScrollPane = null;
    /**
     * Plan row shown first in the table. Its `getNumeroParcelas` value is also the plan code used
     * in the over-limit search, and its insurance data feeds the protected-purchase recalculation.
     */
    private PlanoEvento planoEvento = null;
    private ObjetoEventosPlanos objetoEventoPlano = null;
    private Componente componente = null;
    private Vector planos = null;
    /**
     * Base rows for the table; the constructor seeds it with the single `planoEvento`.
     * `exibirPlanoCalculado` copies it rather than adding to it, so recalculated plans do not
     * accumulate here.
     */
    private Vector planosExibidosNaTable = null;
    private CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;	// Valor digitado pelo usuário 
    private String descricaoEvento = "";
    /**
     * Only a `PlanoNumeroParcelasFixasExtensivel` here lets `buscaPlanoEventoCalculado` produce a
     * plan; any other type, or null, makes it return null.
     */
    private PlanosAPrazo planoAtual = null;    
    /**
     * Codes a caller can compare against `getTipoReturno`. They are public static but not final,
     * so any code can reassign them.
     */
    public static int RETORNO_BUTTON_OK = 0;
    public static int RETORNO_BUTTON_CANCEL = 1;
    /**
     * Starts as cancel, so unless `setTipoRetorno` is called with the OK code the caller reads a
     * cancel result.
     */
    private int tipoRetorno = TelaSolicitaEntrada.RETORNO_BUTTON_CANCEL;
    /**
     * Protected-purchase amounts are calculated and shown only when this flag and the plan's own
     * flag are both true.
     */
    private boolean temCompraProtegida = false;
 
    
    public boolean isTemCompraProtegida() {
		return temCompraProtegida;
	}

	public void setTemCompraProtegida(boolean temCompraProtegida) {
		this.temCompraProtegida = temCompraProtegida;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	public CSIBigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(CSIBigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}

	public Vector getPlanosExibidosNaTable() {
		return planosExibidosNaTable;
	}

	public void setPlanosExibidosNaTable(Vector planosExibidosNaTable) {
		this.planosExibidosNaTable = planosExibidosNaTable;
	}

	/**
     *Construtor. Esta classe é utilizada para apresentar a Tela de Solicitação de Entrada de um Evento. 
     *
     * @param owner
     * @param modal
     * @param planoEventos É o PlanoEvento relacionado a compra que está sendo feita.
     * @param componente
     * @param planos É o Vector que contem os planos para o evento que está sendo processado.
     * @param valorEntrada É o valor da Entrada da Compra que está sendo feita
     * @param descricaoEvento
     * @param obj É representado pelo Objeto ObjetoEventosPlanos além do evento ele possui as seguintes informações:
     * tipo de pagamentos, códido de bandeiras, tipoLimite e itens de promoção.
     * @param planoAtual 
     */
    public TelaSolicitaEntrada(
    		   Frame owner
    		 , boolean modal
    		 , PlanoEvento planoEventos
    		 , Componente componente
     		 , Vector planos
    		 , CSIBigDecimal valorEntrada
    		 , String descricaoEvento
    		 , ObjetoEventosPlanos obj
     		 , PlanosAPrazo planoAtual
     		 , boolean temCompraProtegida) {
    	
        super(owner, modal);
        setPlanoEventos(planoEventos);
        // Builds a new `CSIBigDecimal` from the text of the given entry, with 2 as the second
        // argument, so the field does not hold the caller's instance. That same new object becomes
        // the current entry, the minimum entry and the previous entry.
        valorEntrada =  new CSIBigDecimal(valorEntrada.toString(),2);
        this.valorEntrada = valorEntrada;
        valorEntradaMinimo = valorEntrada;
        this.descricaoEvento = descricaoEvento;
        this.objetoEventoPlano = obj;
        valorEntradaAnterior = valorEntrada;
        setPlanos(planos);
        setComponente(componente);
        // The table starts with one row only, the plan passed in. `montaTabelaPlanos` selects row
        // 0, so this row must exist.
        planosExibidosNaTable = new Vector();
        planosExibidosNaTable.add(getPlano());
        this.planoAtual = planoAtual;
        this.temCompraProtegida = temCompraProtegida;
        // Runs last because `initialize` fills the table from the event description, the entry
        // value and `planosExibidosNaTable`, which must already be set.
        initialize();
    }
        /**
         * Self reference set in `initialize`; `retornoTela` is what `play` hands back to the
         * caller.
         */
        TelaSolicitaEntrada tela = null;
        RetornoTelaSolicitaEntrada retornoTela;
        /**
         * This method initializes this
         * 
         * @return void
         */
        private void initialize() {
        	tela = this;
            this.setTitle("Tela de Entrada");
	        this.setContentPane(getJPanel());
	        this.setSize(564, 376);
	        // Must follow `setContentPane(getJPanel())`. That call creates `jLabel` and
	        // `jTextField` through the panel getters, and `montaTabelaPlanos` writes to both
	        // directly without null checks.
	        montaTabelaPlanos(getPlanosExibidosNaTable(),true);
	        
        }
        /**
         * This method initializes jPanel  
         * 	
         * @return javax.swing.JPanel	
         */
 
        private javax.swing.JPanel getJPanel() {
			// Each panel getter builds its component once and reuses it on later calls, so calling
			// them repeatedly never adds duplicate children.
			if(jPanel==null){
	            jPanel = new javax.swing.JPanel();
	            jPanel.setLayout(new java.awt.FlowLayout());
	            jPanel.add(getJPanel1(), null);
	            jPanel.add(getJPanel2(), null);
	            jPanel.add(getJPanel3(), null);
			}
            return  jPanel;
		}
        /**
         * This method initializes jPanel1	
         * 	
         * @return javax.swing.JPanel	
         */
        private javax.swing.JPanel getJPanel1() {
            if(jPanel1==null){
	            jLabel = new javax.swing.JLabel();
	            jPanel1 = new javax.swing.JPanel();        
	            jLabel.setText("");
	            jLabel.setPreferredSize(new java.awt.Dimension(400,20));   
	            jLabel.setFont(new java.awt.Font("Courier New", 1, 16));
	            jPanel1.setPreferredSize(new java.awt.Dimension(500,40));
	            jPanel1.add(jLabel, null);
	            jPanel1.add(getJPanel5(), null);
            }
            return jPanel1;
        }
        /**
         * This method initializes jPanel2	
         * 	
         * @return javax.swing.JPanel	
         */
        private javax.swing.JPanel getJPanel2() {
            if(jPanel2==null){
	            jLabel1 = new javax.swing.JLabel();
	            jPanel2 = new javax.swing.JPanel();    
	            jPanel2.setPreferredSize(new java.awt.Dimension(500,40));    
	            jLabel1.setText("Valor da Entrada");
	            jLabel1.setFont(new java.awt.Font("Courier New", 1, 14));
	            jPanel2.add(jLabel1, null);
	            jPanel2.add(getJTextField(), null);
	            jPanel2.add(getJPanel4(), null);
            }
            return jPanel2;
        }

        private javax.swing.JPanel getJPanel3() {
            if(jPanel3==null){
	            jPanel3 = new javax.swing.JPanel();
	            // Null layout, so the scroll pane is placed only by the absolute bounds set in
	            // `getJScrollPane`.
	            jPanel3.setLayout(null);    
	            jPanel3.setPreferredSize(new java.awt.Dimension(500,240));
	            jPanel3.add(getJScrollPane(), null);
            }
            return jPanel3;
        }
        /**
         * This method initializes jPanel4	
         * 	
         * @return javax.swing.JPanel	
         */
        private javax.swing.JPanel getJPanel4() {
            if(jPanel4 == null){
	            jPanel4 = new javax.swing.JPanel();
	            jPanel4.setPreferredSize(new java.awt.Dimension(200,30));    
            }
            return jPanel4;
        }
        /**
         * This method initializes jPanel5	
         * 	
         * @return javax.swing.JPanel	
         */
        private javax.swing.JPanel getJPanel5() {
            if(jPanel5==null){
	            jPanel5 = new javax.swing.JPanel();
	            jPanel5.setPreferredSize(new java.awt.Dimension(200,20));
	            jPanel5.setFont(new java.awt.Font("Courier New", Font.PLAIN, 14));
            }
            return jPanel5;
        }
        /**
         * This method initializes jTable	
         * 	
         * @return javax.swing.JTable	
         */
        private javax.swing.JTable getJTable() {
            if(jTable==null){
	            jTable = new javax.swing.JTable();
	            // Row height of 35 leaves room for the two stacked amounts that protected-purchase
	            // rows place in the value columns.
	            jTable.setRowHeight(35);
            }
            return jTable;
        }
        /**
         * This method initializes jScrollPane	
         * 	
         * @return javax.swing.JScrollPane	
         */
        private javax.swing.JScrollPane getJScrollPane() {
            if(jScrollPane == null){
	            jScrollPane = new javax.swing.JScrollPane();
	            jScrollPane.setBounds(12, 16, 472, 207);
	            jScrollPane.setViewportView(getJTable());  
            }
            return jScrollPane;
        }
        
        // Monta a tabela com os planos informados, exibindo parcelas e valores.
        private void montaTabelaPlanos(Vector pl,boolean exibirParcela){  
            // These header texts double as column identifiers. The loop below compares them with
            // `equalsIgnoreCase` to pick text or money renderers, so renaming one changes which
            // branch its column takes.
            String coluna0 = "Parcelas", coluna1 = "Descricao", coluna2 = "Valor Parcelas", coluna3 = "Valor Total";
            SimpleTableModel dmTablePlanos;            
            TableColumn temp;  
            jLabel.setText("Evento " + getDescricaoEvento());
            // Shows the current entry in the input field each time the table is rebuilt, so
            // recalculating resets any text typed but not yet stored in `valorEntrada`.
            jTextField.setValor(getValorEntrada());
            dmTablePlanos = new SimpleTableModel(this);
            // A null data vector with four identifiers yields an empty model with those four
            // columns; rows are added in the loop further down.
            dmTablePlanos.setDataVector(null, new Object[]{coluna0, coluna1, coluna2, coluna3});
            getJTable().setModel(dmTablePlanos);
            MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer(this);
            Enumeration enumeration = getJTable().getColumnModel().getColumns();
            CSIMoneyRenderer lineRender;
            CSITextRendererQtd lineRender2;
            CSITextEditorQtd editor2;
            CSIMoneyEditor editor;
            // Installment-count and description columns get the centred text renderer and editor.
            // Both value columns get money editors and are made non-resizable.
            while(enumeration.hasMoreElements()){
               temp = (TableColumn)enumeration.nextElement();
               if((((String)temp.getIdentifier()).equalsIgnoreCase(coluna1)) || (((String)temp.getIdentifier()).equalsIgnoreCase(coluna0))){
                  lineRender2 = new CSITextRendererQtd(this,true,false);
                  lineRender2.setEditable(true);
                  temp.setCellRenderer(lineRender2); 
                  editor2 = new CSITextEditorQtd(this,new JTextField());
                  temp.setCellEditor(editor2); 
               }
               else{
                  lineRender = new CSIMoneyRenderer(this);
                  temp.setCellRenderer(lineRender);
                  editor = new CSIMoneyEditor(this,new JTextField());
                  temp.setCellEditor(editor); 
                  // Replaces the money renderer set three lines above, so the value columns are
                  // finally drawn by `MultiLineHeaderRenderer`. That renderer splits the string
                  // cell on newlines.
                  temp.setCellRenderer(renderer);
                  temp.setResizable(false);
               }
            }
            // Locale formatting from the component's configuration turns each amount into the text
            // stored in the cells.
            ParametrosInternacionalizacao inter = getComponente().getConfiguracao().getParametroInternacionalizacao();
            for(int i = 0;i<pl.size();i++){
                PlanoEvento objetoPlanos = (PlanoEvento)pl.get(i);
                Vector vtRow = new Vector();  
                
                // Only the first row shows the installment count; later rows leave that cell empty
                // and show just the description.
                if(i == 0){
                   vtRow.add(objetoPlanos.getNumeroParcelas() + "");
                   vtRow.add(objetoPlanos.getDescricao());  
                }
                else{
                    vtRow.add("");
                    vtRow.add(objetoPlanos.getDescricao());
                }
                			
				// For example, an installment of 100 with a protected value of 105 becomes the
				// cell text "100" and "105" joined by a newline, formatted by `inter`. The total
				// column follows the same pattern.
				if(objetoPlanos.isTemCompraProtegida() && isTemCompraProtegida()) {
					vtRow.add( inter.numeroToString(objetoPlanos.getValorParcela())
							+ "\n" +inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
					vtRow.add( inter.numeroToString(objetoPlanos.getValorPlano())
							+ "\n" +inter.numeroToString(objetoPlanos.getValorTotalCompraProtegida()));
				} else {
					vtRow.add(inter.numeroToString(objetoPlanos.getValorParcela()));
					vtRow.add(inter.numeroToString(objetoPlanos.getValorPlano()));
				}
                dmTablePlanos.addRow(vtRow);
            }
            dmTablePlanos.isCellEditable(-1,-1);
            getJTable().setModel(dmTablePlanos);
            // Selecting row 0 requires `pl` to hold at least one plan; `JTable` rejects a
            // selection index past the last row.
            getJTable().setRowSelectionInterval(0,0);
            getJTable().repaint();
        }        
        
        /**
         * Table model whose cells all report non-editable. Its column class is taken from whatever
         * object sits in row 0.
         */
        static class SimpleTableModel extends DefaultTableModel{
        	private static final long serialVersionUID = 7352768976091109204L;
        	private final TelaSolicitaEntrada telaEntrada;
            public void fireTableCellUpdated(int row, int column) {
                super.fireTableCellUpdated(row,column);
            }
            public SimpleTableModel(TelaSolicitaEntrada entrada){
            	telaEntrada = entrada;
            }
            public boolean isCellEditable(int row, int column){
                return false;
            }
            
            /**
             * Reads row 0, so this is only valid once at least one row exists. Every cell this
             * screen adds is a `String`, which makes each column report `String`.
             */
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }           
        }         
        /**
         * Text cell editor for the count and description columns. It returns its own `JTextField`
         * rather than the one passed in, and keeps listeners in its own `Vector`.
         */
        static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor{
        	private static final long serialVersionUID = 6216404212760938855L;
        	private final TelaSolicitaEntrada telaEntrada;
           private Vector listeners;
           JTable tabela;
           int linhaGeral, colunaGeral;
           JTextField resposta;    
           public CSITextEditorQtd(TelaSolicitaEntrada entrada, JTextField campo){
              // The `campo` argument is not used; both the superclass field and `resposta` are
              // fresh text fields.
              super(new JTextField());       
              telaEntrada = entrada;
              listeners = new Vector();
              tabela = null;
              resposta = new JTextField();
              resposta.setEditable(true);
           }             
           /**
            * Remembers the table and cell position, then loads the cell's `String` into the shared
            * `resposta` field, centred, in a small plain font without a border.
            */
           public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) {
              linhaGeral = row;
              colunaGeral = column;
              tabela = table;
              resposta.setText((String)value);
              resposta.setHorizontalAlignment(SwingConstants.CENTER);
              resposta.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
              resposta.setBorder(null);
              return resposta;
            }
            public boolean shouldSelectCell(EventObject o){
                return true;
            }
            public void removeCellEditorListener(CellEditorListener l){
                listeners.remove(l);
            }
            public void addCellEditorListener(CellEditorListener l){
                listeners.add(l);
            }
            public void cancelCellEditing(){}
            public Object getCellEditorValue(){
                return resposta.getText();
            }
            /**
             * Returning false means no event starts editing through this editor; together with the
             * model's `isCellEditable`, the table cells stay read-only.
             */
            public boolean isCellEditable(EventObject o){
                return false;
            }
            public boolean stopCellEditing(){
                return true;
            }
        } 
        /**
         * Read-only text renderer drawn as a borderless opaque `JTextField`, with alignment and
         * font size chosen from two flags at construction.
         */
        static class CSITextRendererQtd extends JTextField implements TableCellRenderer{
        	private static final long serialVersionUID = -9164365558756213182L;
        	
        	private final TelaSolicitaEntrada telaEntrada;
            public CSITextRendererQtd(TelaSolicitaEntrada entrada, boolean ehTablePlano , boolean ehColunaCod){
            	telaEntrada = entrada;
                setOpaque(true);
                setForeground(UIManager.getColor("TableCell.foreground"));
                setBackground(UIManager.getColor("TableCell.background"));
                
                // With the arguments used in `montaTabelaPlanos` (`ehTablePlano` true,
                // `ehColunaCod` false), the last branch applies, giving centred text in bold
                // 13-point Courier New.
                if (ehColunaCod)
               	 setHorizontalAlignment(SwingConstants.CENTER);
                else if (ehColunaCod == false && ehTablePlano == false )
               	 setHorizontalAlignment(SwingConstants.LEFT);
                else
               	 setHorizontalAlignment(SwingConstants.CENTER);
                
                if (ehTablePlano)
               	 setFont(new java.awt.Font("Courier New",java.awt.Font.BOLD,13));
                else
               	 setFont(new java.awt.Font("Courier New",java.awt.Font.BOLD,20));
                setBorder(null);
                setRequestFocusEnabled(true);
            }
            /**
             * Casts the value to `String`, so the cell must hold text. Selection colours come from
             * the table; a focused cell changes foreground only if the table reports it editable.
             */
            public Component getTableCellRendererComponent(JTable table, Object value ,boolean isSelected, boolean hasFocus, int row, int column){
                setText((String) value);
                if (isSelected) {
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                }
                else {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }
                if (hasFocus){
                    if (table.isCellEditable(row, column)) {
                        setForeground(UIManager.getColor("Table.focusCellForeground"));
                    }
                }
                return this;
            }       
        }  
        /**
         * Money renderer built on `CSIMoney`, right aligned in bold Courier New; its `UIManager`
         * colours are overwritten on each render by the table's colours.
         */
        static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer{
        	private static final long serialVersionUID = -4339063499867092964L;
        	private final TelaSolicitaEntrada telaEntrada;
            public CSIMoneyRenderer(TelaSolicitaEntrada entrada){
            	telaEntrada = entrada;
                setOpaque(true);
                setForeground(UIManager.getColor("TableCell.foreground"));
                setBackground(UIManager.getColor("TableCell.background"));
                setSelectionColor(UIManager.getColor("TableCell.background"));
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                setHorizontalAlignment(SwingConstants.RIGHT);
                setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 13));
                setBorder(null);
                setRequestFocusEnabled(true);
            }
            /**
             * Casts the value to `CSIBigDecimal`, so this renderer requires numeric cell objects
             * rather than the formatted strings this screen stores.
             */
            public Component getTableCellRendererComponent(JTable table, Object value ,boolean isSelected, boolean hasFocus, int row, int column) {
                setValor((CSIBigDecimal)value);
                if (isSelected){
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                }
                else{
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }  
                if (hasFocus){
                    if (table.isCellEditable(row, column)){
                        setForeground(UIManager.getColor("Table.focusCellForeground"));
                        setBackground(UIManager.getColor("Table.focusCellBackground"));
                    }
                    seteditable(true);
                    setEditable(true);
                    requestFocus(true);
                }
                return this;
            }        
        }
        /**
         * Money cell editor whose editing component is a separate `CSIMoney` field. The
         * `JTextField` passed in only satisfies the superclass.
         */
        static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor{
        	private static final long serialVersionUID = 8754055696347879317L;
        	private final TelaSolicitaEntrada telaEntrada;
            private Vector listeners;
            CSIMoney resposta;
            JTable tabela;
            int linhaGeral, colunaGeral;
            public CSIMoneyEditor(TelaSolicitaEntrada entrada, JTextField campo){
                super(campo);       
                telaEntrada = entrada;
                listeners = new Vector();
                resposta = null;
                tabela = null; 
                resposta = new CSIMoney();
            }
            /**
             * Loads the cell value into `resposta` as a `CSIBigDecimal` and records the table and
             * cell position for later use.
             */
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
                tabela = table;
                linhaGeral = row;
                colunaGeral = column;
                resposta.setValor((CSIBigDecimal) value);
                resposta.setHorizontalAlignment(SwingConstants.RIGHT);
                resposta.setBorder(null);
                return resposta;
            }
            public boolean shouldSelectCell(EventObject o){
                return true;
            }
            public void removeCellEditorListener(CellEditorListener l){
                listeners.remove(l);
            }
            public void addCellEditorListener(CellEditorListener l){
                listeners.add(l);
            }
            public void cancelCellEditing(){}
            public Object getCellEditorValue(){
                return (Object)resposta.getValor();
            }
            public boolean isCellEditable(EventObject o){
                return false;
            }
            public boolean stopCellEditing(){
                return true;
            }
        } 
        
        public PlanoEvento getPlano() {
            return planoEvento;
        }

        public void setPlanoEventos(PlanoEvento plano) {
            planoEvento = plano;
        }

        public Componente getComponente() {
            return componente;
        }

        public void setComponente(Componente componente) {
            this.componente = componente;
        }

        public Vector getPlanos() {
            return planos;
        }

        public void setPlanos(Vector planos) {
            this.planos = planos;
        }
         
        CSIMoney jTextField  = null;
        
        /**
         * Forces the dialog modal before `show`, so `show` blocks until the dialog is hidden. The
         * method then returns whatever `retornoTela` holds at that moment.
         */
        public RetornoTelaSolicitaEntrada play(){
            setModal(true);
            show();
            return retornoTela;
        }
        /**
         * Creates the entry field once and attaches a focus listener and a key listener, each
         * built with this screen; those listener classes drive the screen's reaction to input.
         */
        final CSIMoney getJTextField() {
            if (jTextField == null) {
                jTextField = new CSIMoney();
                jTextField.setPreferredSize(new java.awt.Dimension(100, 20));
                jTextField.addFocusListener(new TelaSolicitaEntradaClosure(this));
                jTextField.addKeyListener(new TelaSolicitaEntradaClosure2(this));
               
            }
            return jTextField;
        }

        public String getDescricaoEvento() {
            return descricaoEvento;
        }

        public void setDescricaoEvento(String descricaoEvento) {
            this.descricaoEvento = descricaoEvento;
        }
        
        
        /**
         * Throws `ExcecaoVolta` with "2" when autonomy is exceeded and "1" when the limit is
         * exceeded. Otherwise it redraws the table with the calculated plan after the base rows. A
         * null calculated plan leaves the table unchanged.
         */
        public void exibirPlanoCalculado() throws ExcecaoVolta {
        	PlanoEvento pl = buscaPlanoEventoCalculado();
            if (pl != null) {
            // The smallest calculated installment is checked against the limit, and the event
            // value minus the entry is checked against autonomy. For example, an event of 1000
            // with an entry of 250 checks 750 against autonomy.
            int retorno = validaAutonomiaCliente(pl.getValorParcela(), getObjetoEventoPlano().getValorEvento().subtract(getValorEntrada()));
            CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: Retorno da Autonomia" +
					retorno);
            if (retorno == AUTONOMIA_ULTRAPASSADA)
              throw new ExcecaoVolta("2");
		    else if (retorno == LIMITE_ULTRAPASSADO)
		      throw new ExcecaoVolta("1");
		    	// Builds a copy so the base list is untouched. Each call therefore shows the base
		    	// rows plus only the latest calculated plan, never a history of recalculations.
		    	Vector v = new Vector();
            	for (int i=0;i< getPlanosExibidosNaTable().size();i++){
                	v.add(getPlanosExibidosNaTable().get(i));
                }
            	if (pl != null)
                	v.add(pl);            	
            	montaTabelaPlanos(v,false);
            }
        }
        
        /**
         * Recalculates installments of the current plan for the entered value and wraps the result
         * in a `PlanoEvento`. It returns null unless `planoAtual` is a
         * `PlanoNumeroParcelasFixasExtensivel`.
         */
        public PlanoEvento buscaPlanoEventoCalculado() {  
        	PlanoEvento retornoPlano = null;
        	if (getPlanoAtual()!=null && getPlanoAtual() instanceof PlanoNumeroParcelasFixasExtensivel) {
			PlanoNumeroParcelasFixasExtensivel planoNumeroParcelasFixas = (PlanoNumeroParcelasFixasExtensivel)getPlanoAtual();
			CSIDebug.println(" :: buscaPlanoEventoCalculado:: E evento extensivel ");
			ConjuntoParcela parcelas = null;	
			// Due dates are worked out before the amounts and passed to `calculaParcelas`, in the
			// plan's own parcel order.
			Vector vetor = calculaDatas(componente, planoNumeroParcelasFixas);		
			try {					
				boolean ehParcelaFixa = planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel && planoNumeroParcelasFixas.getEntradaIgualParcelas();
				CSIBigDecimal valorTotal = getObjetoEventoPlano().getValorEvento();
				// The equal-installments mode survives only when the entry equals the plan's first
				// parcel value. For example, with event 1000 and first parcel 200, an entry of 200
				// keeps the flag true and the full 1000 is passed on.
				if (ehParcelaFixa) {
					CSIBigDecimal valorParcelaInicial = 
						((Parcela)planoNumeroParcelasFixas.getParcelas().elementos().nextElement()).getValor();
					ehParcelaFixa = valorParcelaInicial.equals(getValorEntrada());
					CSIDebug.println("TelaSolicitacaoEntrada :: buscaPlanoEventoCalculado :: Entrada diferente da parcela, irá desconsiderá parcelas iguais.");
				}
								
				// When the flag is false the entry is taken off first. For example, event 1000
				// with entry 250 passes a total of 750 and a false flag.
				if(!ehParcelaFixa)
					valorTotal = getObjetoEventoPlano().getValorEvento().subtract(getValorEntrada());
				
				// Amounts and dates are calculated by the plan itself, from the dates, the total,
				// the movement date, the locale parameters and the equal-installments flag.
				parcelas = planoNumeroParcelasFixas.calculaParcelas(
							vetor
					  	  , valorTotal
					  	  , componente.getDataMovimento()
					  	  , componente.getConfiguracao().getParametroInternacionalizacao()
					  	  , ehParcelaFixa);					  					
			}
			catch (ExcecaoCSIBigDecimalInvalido e1) {
				CSIDebug.println(" :: buscaPlanoEventoCalculado:: ExcecaoCSIBigDecimalInvalido "+e1);				
			}
			catch (ExcecaoDataInvalida e1) {
				CSIDebug.println(" :: buscaPlanoEventoCalculado:: ExcecaoDataInvalida"+e1);				
			}
			
			// Reads the first calculated parcel as the starting minimum; if it is null the minimum
			// starts at zero.
			Parcela primeiraParcela = (Parcela)parcelas.elementos().nextElement();
			CSIBigDecimal menorValParcela = CSIBigDecimal.getZero();			
			if (primeiraParcela!=null)
				menorValParcela = primeiraParcela.getValor();
			
			// Keeps the smallest parcel value. For example, parcels 260, 245 and 245 leave 245 as
			// the installment shown and later checked against the customer limit.
			for(Enumeration enumer = parcelas.elementos();enumer.hasMoreElements();){
				Parcela parcela = (Parcela)enumer.nextElement();
				if(menorValParcela.greater(parcela.getValor()))
					menorValParcela = parcela.getValor();
			}			
			
        		// The resulting plan carries the plan code and name, the parcel count, the
        		// smallest installment, the plan's total parcels and the event type.
        		retornoPlano = new PlanoEvento(
 				   planoNumeroParcelasFixas.getCodigo() /*codigo*/,
 				   planoNumeroParcelasFixas.getNome() /*nome do plano*/,
 				   parcelas.tamanho() /*inteiro = numero de parcelas*/,
 				  menorValParcela /*valorParcela*/,
 				   planoNumeroParcelasFixas.getTotalParcelas(),
 				   getObjetoEventoPlano().getTipoEvento());
        		// Adds protected-purchase amounts only when the screen flag is on and the base
        		// plan has the flag and insurance data. The insurance value is then added to the
        		// financed total and the split is recalculated.
        		if(isTemCompraProtegida()) {
        			if(getPlano() != null && getPlano().isTemCompraProtegida() && getPlano().getDadosSeguro() != null) {
        				CSIBigDecimal[] valores = buscaPlanoEventoCalculadoCompraProtegida(getPlano().getDadosSeguro().getValorSeguro());
        				CSIBigDecimal valorParcCompraProtegida = valores[0];
        				CSIBigDecimal valorTotalCompraProtegida  = valores[1];
        				retornoPlano.setValorParcelaCompraProtegida(valorParcCompraProtegida);
        				retornoPlano.setValorTotalCompraProtegida(valorTotalCompraProtegida);
        				retornoPlano.setTemCompraProtegida(true);
        			}
        		}
			
        	}
        	return retornoPlano;
        }
        
	/**
	 * Repeats the installment calculation with the insurance value added to the financed total. It
	 * returns a pair of the last parcel value and the sum of all parcels, or zero and zero when
	 * the current plan is not extensible.
	 */
	public CSIBigDecimal[] buscaPlanoEventoCalculadoCompraProtegida(CSIBigDecimal valorCompraProtegida) {
		CSIBigDecimal valorTotalSeguroProtegido = CSIBigDecimal.ZERO;
		CSIBigDecimal valorParcSeguroProtegido = CSIBigDecimal.ZERO;
		if (getPlanoAtual() != null && getPlanoAtual() instanceof PlanoNumeroParcelasFixasExtensivel) {
			PlanoNumeroParcelasFixasExtensivel planoNumeroParcelasFixas = (PlanoNumeroParcelasFixasExtensivel) getPlanoAtual();
			ConjuntoParcela parcelas = null;
			Vector vetor = calculaDatas(componente, planoNumeroParcelasFixas);
			try {
				boolean ehParcelaFixa = planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel
						&& planoNumeroParcelasFixas.getEntradaIgualParcelas();
				CSIBigDecimal valorTotal = getObjetoEventoPlano().getValorEvento();
				if (ehParcelaFixa) {
					CSIBigDecimal valorParcelaInicial = ((Parcela) planoNumeroParcelasFixas.getParcelas().elementos()
							.nextElement()).getValor();
					ehParcelaFixa = valorParcelaInicial.equals(getValorEntrada());
					CSIDebug.println(
							"TelaSolicitacaoEntrada :: buscaPlanoEventoCalculado :: Entrada diferente da parcela, irá desconsiderá parcelas iguais.");
				}

				if (!ehParcelaFixa)
					valorTotal = getObjetoEventoPlano().getValorEvento().subtract(getValorEntrada());

				// The insurance amount is financed along with the purchase. For example, a
				// remaining 750 with insurance 30 splits a total of 780.
				valorTotal = valorTotal.add(valorCompraProtegida);

				parcelas = planoNumeroParcelasFixas.calculaParcelas(vetor, valorTotal, componente.getDataMovimento(),
						componente.getConfiguracao().getParametroInternacionalizacao(), ehParcelaFixa);
			} catch (ExcecaoCSIBigDecimalInvalido e1) {
				CSIDebug.println(" :: buscaPlanoEventoCalculado:: ExcecaoCSIBigDecimalInvalido " + e1);
			} catch (ExcecaoDataInvalida e1) {
				CSIDebug.println(" :: buscaPlanoEventoCalculado:: ExcecaoDataInvalida" + e1);
			}

			// After the loop the first element is the last parcel's value and the second is the
			// running sum. For example, parcels 260, 260 and 260 give 260 and 780.
			for (Enumeration enumer = parcelas.elementos(); enumer.hasMoreElements();) {
				Parcela parcela = (Parcela) enumer.nextElement();
				valorParcSeguroProtegido = parcela.getValor();
				valorTotalSeguroProtegido = valorTotalSeguroProtegido.add(valorParcSeguroProtegido);
			}

		}
		return new CSIBigDecimal[] { valorParcSeguroProtegido, valorTotalSeguroProtegido };	
	}
        
        /**
         * Método que calcula as datas das parcelas.
         * 
         * @param componente Componente que fornece a data do movimento para o calculo.
         * @param pFixo PlanoNumeroParcelasFixas objeto do plano escolhido para o cálculo de parcelas.
         * @return Vector vetor com as determinadas data das parcelas.
         */
    private Vector calculaDatas(Componente componente, PlanoNumeroParcelasFixas pFixo) {
		// Works out one due date per parcel of a fixed-installment plan. It returns them in the
		// order the plan enumerates its parcels.
		Data dPrimeiraParcela = componente.getDataMovimento();
		Vector vetor = new Vector() ;
		
		Enumeration parcelas = pFixo.buscaParcelas();
		int tamanho = pFixo.getParcelas().tamanho();
		CSIDebug.println("tamanho "+tamanho);
		Object arrayParcelas[] = com.fensaro.util.Procedimentos.toArray(parcelas, tamanho);
		// Dates are calculated in ascending parcel-number order, so the first element is the
		// lowest-numbered parcel.
		Arrays.sort(arrayParcelas, new Comparador2());
		
		Enumeration parcelasAux = pFixo.buscaParcelas();
		int posicoesParcelas[] = new int[tamanho];
		int j = 0;
		// Records each parcel's number in enumeration order; these numbers are later used directly
		// as indexes into the sorted date list.
		while(parcelasAux.hasMoreElements()){
			Parcela p = (Parcela)parcelasAux.nextElement();
			posicoesParcelas[j++] = p.getNumero();
		}
		
		for (int i=0;i<arrayParcelas.length;i++) {
			
			Parcela parcela = (Parcela) arrayParcelas[i];						

			// With a fixed due date, each parcel's date is calculated from the movement date
			// alone.
			Data dCalculada =  pFixo.calculaData(parcela,componente.getDataMovimento()); // data calculada	
			Data dEscolhida = null; // data escolhida			
			
			//este booleano é usado para saber se a data da parcela deve ser calculada anterior a data escolhida ou fixada no plano
			if (pFixo.getDataVencimentoFixo()) {
				dEscolhida = dCalculada;					
			}
			else {					
				dCalculada =  pFixo.calculaData(parcela,dPrimeiraParcela); // data calculada	
		
				dEscolhida = dCalculada;

				if(i == 0) {
					dPrimeiraParcela = dEscolhida;
				}				
			}
			vetor.addElement(dEscolhida);
		}							
		
		
		// Reordena as datas conforme a ordem original das parcelas no plano.
		if (vetor.size() > 0) {
			Vector vetorAux = new Vector();
			CSIDebug.println("vetor.size() = "+vetor.size());
			for (int k=0;k<tamanho;k++) {
				vetorAux.add(k,vetor.get(posicoesParcelas[k]));
			}
			vetor = vetorAux;
		}														
		return vetor;
	}
    
	/**
	 * Orders parcels by ascending `getNumero`; `calculaDatas` uses it to sort parcels before
	 * dating them.
	 */
	class Comparador2 implements Comparator {
		/**
		 * Compara duas parcelas.
		 * 
		 * @param parcela1 Parcela primeira parcela
		 * @param parcela2 Parcela segunda parcela
		 * @return int
		 */
		public int compare(Object parcela1, Object parcela2) {
			// Returns -1, 0 or 1 by comparing the two parcel numbers as ints. For example, parcels
			// numbered 3 and 1 give 1, so parcel 1 sorts first.
			int v1 =((Parcela)parcela1).getNumero();
			int v2 =((Parcela)parcela2).getNumero();
			return ( v1 < v2 ? -1 : 
					( v1 == v2 ? 0 : 1));
		}
		/**
		 * Compara com uma parcela.
		 * 
		 * @param parcela2
		 * @return boolean
		 */
		public boolean equals(Parcela parcela2){
			return equals(parcela2);
		}
	}
	
	

	
	

	public ObjetoEventosPlanos getObjetoEventoPlano() {
		return objetoEventoPlano;
	}

	public void setObjetoEventoPlano(ObjetoEventosPlanos objetoEventoPlano) {
		this.objetoEventoPlano = objetoEventoPlano;
	}

	public PlanosAPrazo getPlanoAtual() {
		return planoAtual;
	}

	public void setPlanoAtual(PlanosAPrazo planoAtual) {
		this.planoAtual = planoAtual;
	}
	
	/**
	 * Table cell renderer built on `JList` that shows each line of a cell's text as its own list
	 * row. This lets protected-purchase cells stack the normal and protected amounts.
	 */
	static class MultiLineHeaderRenderer extends JList implements TableCellRenderer {

		private static final long serialVersionUID = 773855078123558052L;

		private final TelaSolicitaEntrada telaEntrada;
		public MultiLineHeaderRenderer(TelaSolicitaEntrada entrada) {
			telaEntrada = entrada;
			setOpaque(true);
			setRequestFocusEnabled(true);		    		    
			// The default list cell renderer is a `JLabel` in Swing, so this cast right-aligns
			// every line this renderer draws.
			javax.swing.ListCellRenderer renderer = getCellRenderer();
			((javax.swing.JLabel) renderer).setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		    setFont(new java.awt.Font("Courier New", Font.BOLD, 14));
		    if (isSelected){
		    	setForeground(table.getSelectionForeground());
		        setBackground(table.getSelectionBackground());
		    }
		    else{
		        setForeground(table.getForeground());
		        setBackground(table.getBackground());
		    }
		    if(hasFocus){
		        if (table.isCellEditable(row,column)){
		          setForeground(UIManager.getColor("Table.focusCellForeground"));
		          setBackground(UIManager.getColor("Table.focusCellBackground"));
		        }
		        requestFocus(true);
		    }
		    // A null value shows an empty list. For example, the text "100" followed by a newline
		    // and "105" becomes two rows, "100" above "105".
		    String str = value == null ? "" : value.toString();
		    BufferedReader br = new BufferedReader(new StringReader(str));
		    Vector v = new Vector();
		    try{
		        String line;
		        while((line=br.readLine())!=null)v.addElement(line);
		    }
		    catch(IOException ex){}
		    setListData(v);
		    return this;
		}
    } 	

	
   /**
    * Set by the constructor to the entry passed in, which keeps the starting entry alongside
    * `valorEntrada`.
    */
   private CSIBigDecimal valorEntradaMinimo = CSIBigDecimal.ZERO;
	/**
	 * Retorna o valorEntradaMinimo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorEntradaMinimo() {
		return valorEntradaMinimo;
	}

	/**
	 * Seta o valorEntradaMinimo.
	 * @param valorEntradaMinimo Novo valor do valorEntradaMinimo.
	 */
	public void setValorEntradaMinimo(CSIBigDecimal valorEntradaMinimo) {
		this.valorEntradaMinimo = valorEntradaMinimo;
	}
	/**
	 * Result codes of `validaAutonomiaCliente`; `exibirPlanoCalculado` turns 2 and 1 into
	 * `ExcecaoVolta` with the same digit as text.
	 */
	private static final int AUTONOMIA_ULTRAPASSADA = 2;
	private static final int LIMITE_ULTRAPASSADO = 1;
	private static final int LIMITE_AUTONOMIA_OK = 0;
 
	/**
	 * Valida a autonomia e o limite do Cliente Crediário.
	 * @param primeiraParcela valor da parcela comparado ao limite do cliente.
	 * @param valor valor da venda menos a entrada, comparado à autonomia do cliente.
	 * @return int LIMITE_AUTONOMIA_OK, LIMITE_ULTRAPASSADO ou AUTONOMIA_ULTRAPASSADA.
	 */
	final int validaAutonomiaCliente(CSIBigDecimal primeiraParcela, CSIBigDecimal valor){	
		// First failing check wins: autonomy is tested before limit, so a customer over both gets
		// `AUTONOMIA_ULTRAPASSADA`.
		int retorno = LIMITE_AUTONOMIA_OK;
		
		// An event flagged "N" skips every check and is accepted as OK.
		if(objetoEventoPlano.getValidaLimite() != null && objetoEventoPlano.getValidaLimite().equals("N")){
			CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: "
				+ "NAO IRA VALIDAR LIMITES");
			return retorno;
		}
		
		// Customer credit data comes from the CMOS peripheral of the component. A null customer
		// data object routes to the identification-mode branch below.
		GerenciadorCMOS	cmos =(GerenciadorCMOS)getComponente().getPerifericos().getCmos();
		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
		CSIBigDecimal overLimite = CSIBigDecimal.ZERO;
		// Any failure while looking up the over-limit leaves it at zero, so the limit check then
		// uses the plain limit.
		try{
		overLimite = buscaOverLimite(getObjetoEventoPlano().getCodigoEvento(),getPlano().getNumeroParcelas(),cmos);
		}catch(Exception e){}
		CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: "
				+ "Over Limite - " + overLimite);		
		CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: "
			+ "primeira paracela - " + primeiraParcela);
		
		// Full check: autonomy must cover the financed amount, and the limit for the event's limit
		// type plus the over-limit must cover the installment.
		if(dadosClienteCrediario != null &&
				dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null
				&& dadosClienteCrediario.getValLimiteDisponivel() != null){
			
			CSIBigDecimal valAutonomia = CSIBigDecimal.getZero();
			CSIBigDecimal valLimiteVda = CSIBigDecimal.getZero();
			
			valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
			valLimiteVda = AnalisadorPlanosEventos.getMyInstance()
			.	getValorLimite(dadosClienteCrediario,objetoEventoPlano.getTipoLimite()).add(overLimite);
			
			CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: "
					+ "valor parcela  - " + primeiraParcela);
			CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: "
					+ "valor autonomia cliente - " + valAutonomia);
			CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento:: "
					+ "valor limite cliente - " + valLimiteVda);
			CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento:: "
					+ "Valor da venda menos entrada - " + valor);
			
			
			// For example, autonomy 600 against a financed 750 returns 2. With autonomy 800, a
			// limit of 150 plus an over-limit of 20 against an installment of 180 returns 1.
			if(!(valAutonomia.greaterOrEquals(valor)))
				return AUTONOMIA_ULTRAPASSADA;

			if(!(valLimiteVda.greaterOrEquals(primeiraParcela)))
				return LIMITE_ULTRAPASSADO;
		} 
		else if(cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")){
			CSIDebug.println("TelaSolicitaEntrada :: validaAutonomia:: "+
					"CLIENTE IDENTIFICA POR PROPOSTA");
			
			CSIBigDecimal valLimiteVda = CSIBigDecimal.getZero();
			valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel().add(overLimite);
			
			CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento:: "
					+ "valor limite cliente - " + valLimiteVda);
			
			if(!(valLimiteVda.greaterOrEquals(primeiraParcela)))
				return LIMITE_ULTRAPASSADO;
		}
		
		return retorno;
	}
	
	 /**
	 * Este método realiza a busca do Over Limite. Ele percorre um vetor de DadosOverLimite buscando 
	 * qual a porcentagem referente ao evento e plano informado.
	 *@param codigoEvento-código evento selecionado 
	 *@param plano -código do plano  selecionado
	 *@param cmos-Objeto GerenciadorCmos
	 *@return CSIBigDecimal-Valor Over Limite.
	 *
	 */
	
private CSIBigDecimal buscaOverLimite(int codigoEvento, int plano,GerenciadorCMOS cmos) {
		// Returns zero unless the customer has an available limit and a non-empty over-limit list.
		// Otherwise it returns the percentual of the first matching entry multiplied by the
		// available limit.
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		Vector overLimit = null;
		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
		 if(dadosClienteCrediario != null &&
					dadosClienteCrediario.getValLimiteDisponivel() != null&&
					dadosClienteCrediario.getOverLimit() != null &&
					dadosClienteCrediario.getOverLimit().getValor() != null &&
					!dadosClienteCrediario.getOverLimit().getValor().isEmpty()) {

		 try{
			overLimit =  dadosClienteCrediario.getOverLimit().getValor();
		    // Event and plan codes are formatted by `completeStringZERO` to widths 3 and 2,
		    // because entries are matched against these strings ignoring case.
		    String evento = StringUtil.completeStringZERO(codigoEvento +"",3);
		    String codPlano = StringUtil.completeStringZERO(plano +"",2);
		    for (int i=0;i<overLimit.size();i++){
		    	  DadosOverLimite dadosOverLimit  = (DadosOverLimite) overLimit.get(i);     	  
			      // An entry counts only when event, plan and a percentual above zero all match.
			      // The first such entry returns at once, so later duplicates are ignored.
			      if (dadosOverLimit.getEvento().equalsIgnoreCase(evento) && dadosOverLimit.getPlano().
			    	equalsIgnoreCase(codPlano) && dadosOverLimit.getPercentual().greater(CSIBigDecimal.ZERO)){
			         // `multiply` is called with the available limit and the extra arguments 2 and
			         // 1; the product is the extra amount added to the customer's limit.
			         retorno = dadosOverLimit.getPercentual().
			         		multiply(dadosClienteCrediario.getValLimiteDisponivel(),2,1);
			         return retorno;
			      }
			   }
		    
		    }catch(Exception e){
		    retorno = CSIBigDecimal.ZERO;	    	
		    }
		    
		 } 
		return retorno;
	}

	boolean jahVerificouAutonomiaLimite = false;

	/**
	 * Holds the entry value at construction time.
	 */
	CSIBigDecimal 
	  valorEntradaAnterior = CSIBigDecimal.ZERO;

	
}
