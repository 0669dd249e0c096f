/*
 * Modal point-of-sale dialog with two tables: payment events at the top and, below, the instalment
 * plans of the selected event, plus header labels for the event value, the amount still to receive
 * and the sale total. Callers pass in the events, the plan catalogue, the values and, in one
 * constructor, a map of instalment sets. initialize then reads the protected-purchase parameter,
 * picks the plan display mode and fills both tables. Events whose plan is hidden are left out of
 * the table unless exibirPlanoOculto is set, so variavelAjusteIndicePlanoOculto maps a table row
 * back to its position in the event vector. Plan rows are rebuilt on every refresh, and their
 * due-date column comes from fixed due dates, the plan's first instalment or a date the caller
 * passes in. A second group of methods collects the products sold, from the CMOS or from stored
 * transactions, and shows the ones a given receipt event can access.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.ProdutoValor;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.VencimentoFixo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TelaPlanosEventosCartaoProprio extends CSIDialog
{
	/**
	 * serialVersionUID da telaPlanosEventos
	 */
	private static final long serialVersionUID = -282798711836049450L;

    
    /**
     * Prefix added to the debug lines this class writes through CSIDebug, so its trace output can
     * be told apart from other classes.
     */
    private static final String DEBUG_TEXTO = "TelaPlanosEventosCartaoProprio :: ";
 
    
    /**
     * Number of hidden-plan events found at or before the selected visible row.
     * atualizaVariavelAjusteIndicePlanoOculto recomputes it, and exibePlanos adds it to the table
     * row to reach the matching entry of vetorObjetosEventos. It stays zero while hidden plans are
     * shown, because then table rows and vector positions line up.
     */
    int variavelAjusteIndicePlanoOculto = 0;
   
    
    
    
    /** This is the default constructor */
    public TelaPlanosEventosCartaoProprio()
    {
        super();
        initialize();
    }

    // Vetor de ObjetoEventosPlanos exibidos na tabela de eventos
    private Vector vetorObjetosEventos = null;
    
    /**
     * Result object that play hands back. Every call returns the same instance, so the caller sees
     * whatever it holds when show returns.
     */
    final RetornoTelaPlanosEventos retorno = new RetornoTelaPlanosEventos();

    RetornoTelaSolicitaDataVencimentoVariavel retornoTelaSolicitaDataVencimentoVariavel;
    
    // Vetor que contem os objetos plano de pagamento
    private Vector vetorPlanos = null;
    /**
     * Instalment sets keyed by plan code and plan type joined with a hyphen. For example, plan 12
     * of type 3 is looked up as "12-3". Only the ten-argument constructor and setMapParcelasPlanos
     * assign it.
     */
    private Map mapParcelasPlanos = null;
    
    Componente componente = null;

	/**
	 * Sale total. It is shown in the Total label and is the base of the amount-to-receive figure
	 * in montaCamposLabel.
	 */
	private CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
	
	  /**
	   * Debt amount. montaCamposLabel uses it only to decide whether the amount to receive is
	   * forced to zero.
	   */
	  private CSIBigDecimal totalDivida = CSIBigDecimal.ZERO;

	//valor do evento selecionado
    private CSIBigDecimal valorEvento = CSIBigDecimal.ZERO;
  
    // true / false: Identifica se o parametro exibe compra protegida esta ativo ou inativo
    private boolean exibirCompraProtegida = false;
    
    // true / false: Identifica se o parametro exibe planos ocultos
    private boolean exibirPlanoOculto = false;
    
    // true / false: Identifica se e pagameno via tef
    private boolean ehFormaTef = false ;
    
    /**
	 * @return  ehFormaTef
	 */
	public boolean isEhFormaTef() {
		return ehFormaTef;
	}

	/**
	 * @param  ehFormaTef
	 */
	public void setEhFormaTef(boolean ehFormaTef) {
		this.ehFormaTef = ehFormaTef;
	}

    
	/**
	 * @return  valorEvento
	 */
	public CSIBigDecimal getValorEvento()
	{
		return valorEvento;
	}

	/**
	 * @param  valorEvento
	 */
	public void setValorEvento(CSIBigDecimal valorEvento)
	{
		this.valorEvento = valorEvento;
	}

	/**
	 * @return  valorTotal
	 */
	public CSIBigDecimal getValorTotal()
	{
		return valorTotal;
	}

	/**
	 * @param  valorTotal
	 */
	public void setValorTotal(CSIBigDecimal valorTotal)
	{
		this.valorTotal = valorTotal;
	}
	
    
    /** Controle para saber qual botao foi pressionado */
	public static int RETORNO_BUTTON_OK = 1;
    /**
     * Codes meant to tell which button closed the dialog. They are plain static ints with no final
     * modifier.
     */
    public static int RETORNO_BUTTON_CANCEL = 0;
    
    
    
    /**
     * Plan display modes. Mode 1 shows only protected-purchase instalment values, mode 2 shows
     * plain values, and mode 3 stacks both values in one cell. montaTabelaPlanos checks the mode
     * only when it rebuilds in alteration mode, and also when it picks the header renderer font.
     */
    public static int EXIBE_TELA_COMPRA_PROTEGIDA = 1;
    public static int EXIBE_TELA_NORMAL = 2;
    public static int EXIBE_TELA_DUPLA = 3;
    
    // Indica qual tela de planos deve ser exibida
    private int proximaTelaExibida = EXIBE_TELA_COMPRA_PROTEGIDA;
    /**
     * Reference to this dialog, assigned in initialize.
     */
    TelaPlanosEventosCartaoProprio tela;
    
    /**
     * Retorna qual tela ira ser exibida em seguida.
     */
    public int getProximaTelaExibida() {
		return proximaTelaExibida;
	}
    
    public void setProximaTelaExibida(int proximaTelaExibida) {
		this.proximaTelaExibida = proximaTelaExibida;
	}

	public Componente getComponente() {
		return componente;
	}

	public void setComponente(Componente componente) {
		this.componente = componente;
	}

	public Vector getVetorPlanos() {
		return vetorPlanos;
	}

	public void setVetorPlanos(Vector vetorPlanos) {
		this.vetorPlanos = vetorPlanos;
	}

	
	public Map getMapParcelasPlanos() {
		return mapParcelasPlanos;
	}

	public void setMapParcelasPlanos(Map mapParcelasPlanos) {
		this.mapParcelasPlanos = mapParcelasPlanos;
	}


	boolean focoInicial = true;
	
    
    private JPanel jPanel = null;
    /**
     * Event table. It is package-private, as are jTable1 and labelCompraProtegida, so other
     * classes in the same package can reach these widgets directly.
     */
    JTable jTable = null;
    private JScrollPane jScrollPane = null;
 
   
    /**
     * Plan table for the selected event. Each montaTabelaPlanos call installs a new model in it.
     */
    JTable jTable1 = null;
    private JScrollPane jScrollPane1 = null;
    private JPanel jPanel1 = null;
    private JPanel jPanel2 = null;
    private JPanel jPanel3 = null;
    private JPanel jPanel4 = null;
    private JPanel jPanel5 = null;
    private JLabel labelEvento = null;
    private JLabel labelRec = null;
    /**
     * Set to "COMPRA PROTEGIDA" or blanked by each plan row as it is built. After a rebuild it
     * therefore reflects the last plan row that received values.
     */
    JLabel labelCompraProtegida = null;
    private JLabel labelTotal = null;
    
    public Vector getVetorObjetosEventos() {
		return vetorObjetosEventos;
	}
    
	public void setVetorObjetosEventos(Vector vetorObjetosEventos) {
		this.vetorObjetosEventos = vetorObjetosEventos;
	}

	/**
     * Cria a tela com os eventos e planos informados
     * 
     * @param parent
     * @param modal
     * @param objetosEventos
     */
    public TelaPlanosEventosCartaoProprio(	Frame parent, 
  											boolean modal,
  											Vector objetosEventos, 
  											Componente componente,
  											Vector planos,
  											CSIBigDecimal valorEvento,
  											CSIBigDecimal valorTotal,
  											boolean ehTef,
  											CSIBigDecimal totalDivida,
  											Map parcelasPlanos
  											)
    {
    		super(parent, modal);
    		setVetorObjetosEventos(objetosEventos);
    		setComponente(componente);
    		setVetorPlanos(planos);
    		
    		setMapParcelasPlanos(parcelasPlanos);
    		setValorEvento(valorEvento);
    		setValorTotal(valorTotal);
    		setEhFormaTef(ehTef);
    		setTotalDivida(totalDivida);
    		// initialize must run last, because it builds the tables from the events, plans, map
    		// and values stored just above.
    		initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
    	// Stays false for TEF payments, so both the display flag and the plan filtering treat
    	// protected purchase as off.
    	boolean compraProtegida = false;

    	// Building the content pane also creates the four header labels, which montaCamposLabel
    	// writes later in this method.
    	setContentPane(getJPanel());
        tela = this;
        
        setTitle("Eventos e Planos");
        // Fixed size, matching the absolute bounds given to the scroll panes and header panel.
        setSize(756, 525);
        
        // Se e pagamento via tef nao mostra a compra protegida
        if ( !isEhFormaTef() )
        {
	        /** Se possui Compra Protegida habilita a tela de compra protegida e de planos normal */
	        compraProtegida = new Boolean( ParametrosGeraisPDV.getDescricao("EM_COMPRA_PROTEGIDA").trim() ).booleanValue();
        
	        // O proximo painel tem que ser planos ou dual panel   
	        if ( compraProtegida )
	        	setProximaTelaExibida(EXIBE_TELA_DUPLA);
	        else
	        	setProximaTelaExibida(EXIBE_TELA_NORMAL);
        }
	        
        // Stored for montaTabelaPlanos, which checks it before it shows protected-purchase
        // instalment values.
        setExibirCompraProtegida(compraProtegida);
   		
        // Monta a tabela de eventos e exibe os planos do primeiro evento
        montaTabelaEventos(false, 0);
        
    }
    
    
    
    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel()
    {
        // Root panel built on first call, using a null layout with absolute positions. With no
        // layout manager the BorderLayout.CENTER constraint has no effect, and the header panel is
        // placed by its own location and size.
        if (jPanel == null)
        {
            jPanel = new JPanel();
            jPanel.setLayout(null);
            jPanel.setPreferredSize(new java.awt.Dimension(5,5));
            jPanel.add(getJScrollPane(), null);
            jPanel.add(getJScrollPane1(), null);
            jPanel.add(getJPanel1(), BorderLayout.CENTER);
         }
        return jPanel;
    }

    /**
     * This method initializes jTable	
     * 	
     * @return javax.swing.JTable	
     */
    final JTable getJTable()
    {
        // Created once, in single-selection mode so that exactly one event row is current. The
        // focus and key listeners receive this dialog as their argument.
        if (jTable == null)
        {
            jTable = new JTable();
            jTable.setBackground(Color.white);
            jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jTable.setFont(new java.awt.Font("Courier New", Font.BOLD, 25));
            jTable.setIntercellSpacing(new java.awt.Dimension(1, 1));
            jTable.setRowHeight(35);
            jTable.addFocusListener(new TelaPlanosEventosCartaoProprioClosure(this));
            jTable.addKeyListener(new TelaPlanosEventosCartaoProprioClosure2(this));
        }
        return jTable;
    }

    /**
     * Atualiza variavelAjusteIndicePlanoOculto para exibicao de 
     * planos nao ocultos.
     *  
     * @param indice
     */
    final void atualizaVariavelAjusteIndicePlanoOculto(int indice) {
      	 ObjetoEventosPlanos objAjuste = null;    
      	 // Reset before every scan, so a count from an earlier selection never carries over.
      	 variavelAjusteIndicePlanoOculto = 0;
        
         // When hidden plans are displayed, every event has a row and no adjustment is needed.
         if ( !isExibirPlanoOculto() ){
	        // The upper bound grows as hidden entries are found, so the scan goes on until
	        // indice+1 visible events have been passed. With events [A hidden, B, C hidden, D] and
	        // indice 1: A raises the count to 1, B is passed, C raises it to 2 and D is passed.
	        // That leaves 2, and position 1+2 is D, the second visible row.
	        for (int count=0; count <= indice + variavelAjusteIndicePlanoOculto;) {
	    		objAjuste = (ObjetoEventosPlanos)(ObjetoEventosPlanos)getVetorObjetosEventos().get(count);
	    		if (objAjuste.getEhPlanoOculto()) variavelAjusteIndicePlanoOculto++;
					count++;
	    	}
         }
	}
    
    /**
     * This method initializes jScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPane()
    {
        if (jScrollPane == null)
        {
            jScrollPane = new JScrollPane();
            // Absolute bounds place the event list above the plan list, between the header panel
            // and the plan scroll pane.
            jScrollPane.setBounds(new Rectangle(55, 86, 626, 159));
            jScrollPane.setViewportView(getJTable());
        }
        return jScrollPane;
    }

    
    /**
     * This method initializes jTable1	
     * 	
     * @return javax.swing.JTable	
     */
    final JTable getJTable1()
    {
        if (jTable1 == null)
        {
            jTable1 = new JTable();
 
            jTable1.setBackground(Color.white);
            jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Plain 20-point font for the plan table. Most columns override it through their
            // renderers.
            jTable1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 20));
            // Rows 36 pixels tall leave room for the two stacked values that dual mode puts in the
            // Valor Parcelas cell.
            jTable1.setRowHeight(36);
            jTable1.addFocusListener(new TelaPlanosEventosCartaoProprioClosure3(this));
           
        }
        return jTable1;
    }

    /**
     * This method initializes jScrollPane1	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPane1()
    {
        if (jScrollPane1 == null)
        {
            jScrollPane1 = new JScrollPane();
            jScrollPane1.setBounds(new Rectangle(55, 262, 626, 199));
            // The vertical scrollbar is always shown, so the table width does not change as the
            // number of plans varies.
            jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jScrollPane1.setViewportView(getJTable1());
        }
        return jScrollPane1;
    }

    /**
     * This method initializes jPanel1	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel1() {
		// Header panel holding the four bordered label panels: event value, amount to receive,
		// protected-purchase marker and total, in that order.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setPreferredSize(new java.awt.Dimension(515,40));
			jPanel1.setLocation(new java.awt.Point(57,3));
			jPanel1.setSize(626, 81);
			jPanel1.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			jPanel1.add(getJPanel2(), null);
			jPanel1.add(getJPanel3(), null);
			jPanel1.add(getJPanel4(), null);
			jPanel1.add(getJPanel5(), null);
		}
		return jPanel1;
	}

    /**
     * This method initializes jPanel2	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel2()
    {
        if (jPanel2 == null)
        {
            labelEvento = new JLabel();
            jPanel2 = new JPanel();
            jPanel2.setPreferredSize(new java.awt.Dimension(300,32));
            jPanel2.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
            // Placeholder text. montaCamposLabel overwrites it during initialize.
            labelEvento.setText("JLabel");
            labelEvento.setPreferredSize(new java.awt.Dimension(280,22));
            labelEvento.setFont(new java.awt.Font("Courier New", Font.BOLD, 20));
            jPanel2.add(labelEvento, null);
        }
        return jPanel2;
    }

    /**
     * This method initializes jPanel3	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel3()
    {
        if (jPanel3 == null)
        {
            labelRec = new JLabel();
            jPanel3 = new JPanel();
            jPanel3.setPreferredSize(new java.awt.Dimension(300,32));
            jPanel3.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
            labelRec.setText("JLabel");
            labelRec.setPreferredSize(new java.awt.Dimension(280,22));
            labelRec.setFont(new java.awt.Font("Courier New", Font.BOLD, 20));
            jPanel3.add(labelRec, null);
        }
        return jPanel3;
    }

    /**
     * This method initializes jPanel4	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel4()
    {
        if (jPanel4 == null)
        {
            labelCompraProtegida = new JLabel();
            jPanel4 = new JPanel();
            jPanel4.setPreferredSize(new java.awt.Dimension(300,32));
            jPanel4.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
            // Starts blank. Only montaTabelaPlanos writes this label, once for each plan row it
            // fills.
            labelCompraProtegida.setText("");
            labelCompraProtegida.setPreferredSize(new java.awt.Dimension(280,22));
            labelCompraProtegida.setFont(new java.awt.Font("Courier New", Font.BOLD, 20));
            jPanel4.add(labelCompraProtegida, null);
        }
        return jPanel4;
    }

    /**
     * This method initializes jPanel5	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel5() {

        if (jPanel5 == null) {
            labelTotal = new JLabel();
            jPanel5 = new JPanel();
            jPanel5.setPreferredSize(new java.awt.Dimension(300,32));
            jPanel5.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
            labelTotal.setText("JLabel");
            labelTotal.setPreferredSize(new java.awt.Dimension(280,22));
            labelTotal.setFont(new java.awt.Font("Courier New", Font.BOLD, 20));
            jPanel5.add(labelTotal, null);
        }
        return jPanel5;
        
        }
    
    /**
     * @param  args
     */
    public static void main(String[] args)
    {
    	// Standalone launcher that builds the dialog with the no-argument constructor and shows
    	// it.
    	TelaPlanosEventosCartaoProprio t = new TelaPlanosEventosCartaoProprio();
        t.show();
    }

    
    
    /**
     * Rebuilds the event table from vetorObjetosEventos and fills the plan table and labels from
     * the first event that gets a row. linhaPlano is passed on as the plan row to select. The
     * first argument is not read here.
     */
    final void montaTabelaEventos(boolean ehAlterCompraProtegida, int linhaPlano)
    {
        String coluna0 = "Evento";
        String coluna1 = "Descrição";
       
       
        
        // SimpleTableModel reports every cell as non-editable, so the custom editors set below
        // never open.
        SimpleTableModel dm = new SimpleTableModel(this);
        dm.setDataVector(null, new Object[]
        {
            coluna0, coluna1
        });
        
        // The model is installed before the columns are configured, because JTable creates its
        // column objects from the model's column names when the model is set.
        getJTable().setModel(dm);
        
        Enumeration enumeration = getJTable().getColumnModel().getColumns();
        TableColumn temp;
        CSITextRendererQtd lineRender;
        CSITextEditorQtd  editor;
        
        while (enumeration.hasMoreElements())
        {
        	temp = (TableColumn)enumeration.nextElement();
            
            // Description column: left-aligned text in a wide 400-pixel column. The code column
            // below is centred instead.
            if(( ((String)temp.getIdentifier()).equalsIgnoreCase(coluna1)))
            {
            	lineRender = new CSITextRendererQtd(this, false, false);
            	lineRender.setEditable(true);
                temp.setCellRenderer(lineRender);
                editor = new CSITextEditorQtd(this, new JTextField());
                temp.setCellEditor(editor);
                temp.setPreferredWidth(400);
            }
            else if(( ((String)temp.getIdentifier()).equalsIgnoreCase(coluna0)))
            {
            	lineRender = new CSITextRendererQtd(this, false, true);
            	lineRender.setEditable(true);
                temp.setCellRenderer(lineRender);
                editor = new CSITextEditorQtd(this, new JTextField());
                temp.setCellEditor(editor);
                temp.setPreferredWidth(-1);
            }
          
        }
        CSIDebug.println(DEBUG_TEXTO + "getVetorObjetosEventos().size() :: " + getVetorObjetosEventos().size()) ;
        
        
        
        
        Vector vetorObjeto;
        ObjetoEventosPlanos objetoEventoPlanos;
        boolean jaMontouPrimeiroEvento = false;
        
        // Walks the events in vector order. Hidden-plan events get no row unless exibirPlanoOculto
        // is set, which is why table rows can lag behind vector positions.
        for (int i = 0 ; i < getVetorObjetosEventos().size() ; i++)
        {
            objetoEventoPlanos = (ObjetoEventosPlanos)getVetorObjetosEventos().get(i);
            CSIDebug.println(DEBUG_TEXTO + "i :: " + i);
            CSIDebug.println(DEBUG_TEXTO + "objetoEventoPlanos.getEhPlanoOculto() :: " + objetoEventoPlanos.getEhPlanoOculto()) ;
            CSIDebug.println(DEBUG_TEXTO + "isExibirPlanoOculto() :: " + isExibirPlanoOculto()) ;
         
            // Nao deve ficar exibindo o plano oculto 
            if (( !isExibirPlanoOculto() ) && (objetoEventoPlanos.getEhPlanoOculto())) {
             	  // Hidden event while hidden plans are not shown: it is only logged and no row is
             	  // added.
             	  CSIDebug.println(DEBUG_TEXTO + "ENTROU IF :: ") ;
            }else{     
            
	            String campoOculto = "";
	            
	            if ( isExibirPlanoOculto() && (objetoEventoPlanos.getEhPlanoOculto()) ){
	            	// With hidden plans shown, the code cell is suffixed with " *" to mark a
	            	// hidden-plan event.
	            	campoOculto += " *";
	            }
	        	vetorObjeto = new Vector();
	        	vetorObjeto.add(objetoEventoPlanos.getCodigoManual() + campoOculto);
	        	vetorObjeto.add(objetoEventoPlanos.getDescricao());
	        	
            
	            
	            // Only the first event that gets a row drives the labels and plan table here.
	            // Later selections go through exibePlanos.
	            if (jaMontouPrimeiroEvento == false)
                {
                    jaMontouPrimeiroEvento = true;
                    
                	// Exibe o primeiro evento com seus planos
                    setValorEvento(objetoEventoPlanos.getValorEvento());
                    montaCamposLabel();

                    // Whether any of this event's plans has protected purchase becomes the
                    // alteration flag. In that mode montaTabelaPlanos filters by
                    // proximaTelaExibida: with EXIBE_TELA_DUPLA, for example, plans without
                    // protected purchase get no row at all.
                    boolean temCompraProtegida = vetorTemCompraProtegida(objetoEventoPlanos.getPlanosNumeroParcelasFixas());
    	            montaTabelaPlanos(objetoEventoPlanos.getPlanosNumeroParcelasFixas(), temCompraProtegida, linhaPlano, null, objetoEventoPlanos);
                }
	            
            dm.addRow(vetorObjeto);
            }
        }
        CSIDebug.println(DEBUG_TEXTO + "FIM DO FOR");
        
        dm.isCellEditable(-1,-1);
        // The model is set again after the rows are added, which also refreshes the column setup
        // done above.
        getJTable().setModel(dm);
    	
        if (dm.getRowCount() > 0)
        {
        	// The first visible event is selected, matching the plans just built for it.
        	getJTable().setRowSelectionInterval( 0, 0);
        }
        else
        {
        	// With no visible event, the event value is zeroed and an empty plan table is built.
        	// The null event passed along is never read, because the loop over an empty plan
        	// vector does not run.
        	setValorEvento(CSIBigDecimal.ZERO);
            montaCamposLabel();
        	Vector vetorPlanos = new Vector();
        	montaTabelaPlanos(vetorPlanos, false, 0, null, null);
        }
        getJTable().repaint();
    }

    /**
     * Writes the Evento, Total and A rec labels. Each shows "R$ " followed by the number in the
     * configured locale format, padded to 15 characters with spaces by completaString.
     */
    private void montaCamposLabel() {
        labelEvento.setText("Evento:" + StringUtil.completaString(	"R$ "+getComponente().getConfiguracao().getParametroInternacionalizacao().
																		numeroToString(getValorEvento()),15,' ',true));
        labelTotal.setText("Total:" + StringUtil.completaString(	"R$ " + getComponente().getConfiguracao().getParametroInternacionalizacao().
																		numeroToString(getValorTotal()),15, ' ', true));

	    // Amount to receive starts as total minus event value. For example, total 100 and event 40
	    // give 60.
	    CSIBigDecimal temp = getValorTotal().subtract(getValorEvento());
	    CSIBigDecimal temp1 =  temp.add(getTotalDivida());
	    
	    //Significa que o valor a receber eh igual ao valor total
		if ( temp1.equals(getValorTotal()) )
		{
			// Reached when total minus event plus debt equals the total, which means the debt
			// equals the event value. For example, total 100, event 40 and debt 40 give 60 + 40 =
			// 100, so the amount to receive is shown as zero.
			temp = CSIBigDecimal.ZERO;
		}	    
	    
    	//Valor a receber nao pode ser negativo
	    if ( temp.lesserOrEquals(CSIBigDecimal.ZERO) )
	    {
	    	// A zero or negative remainder is shown as zero. For example, an event of 120 on a
	    	// total of 100 gives -20, which becomes 0.
	    	temp = CSIBigDecimal.ZERO;
	    }
    
        labelRec.setText("A rec:" + StringUtil.completaString(	"R$ " + getComponente().getConfiguracao().getParametroInternacionalizacao().
																		numeroToString(temp),15, ' ', true));
    }
    
    
    /**
     * Rebuilds the six-column plan table from vetorPlanos, which holds PlanoEvento objects. The
     * alteration flag switches to rows filtered by display mode. index is the row to select and
     * also the row that receives data1Vencimento. obj is the event, and its cut type and event
     * type are read for every plan, so it has to be non-null whenever the vector has entries.
     */
    final void montaTabelaPlanos(Vector vetorPlanos, boolean ehAlteracaoCompraProtegida, int index, Data data1Vencimento, ObjetoEventosPlanos obj)
    {
    	// Labels are refreshed first so they match the valorEvento the caller has just set.
    	montaCamposLabel();
     	String coluna = "Codigo";
        String coluna0 = "Parcelas";
        String coluna1 = "Descricao";
        String coluna2 = "Limite";
        String coluna3 = "1º Vcto";
        String coluna4 = "Valor Parcelas";
        
        SimpleTableModel dmTablePlanos = new SimpleTableModel(this);
        dmTablePlanos.setDataVector(null, new Object[]
        {
    		coluna,coluna0, coluna1, coluna2, coluna3, coluna4
        });
        
        // Installing the model first makes JTable create the six columns configured in the loop
        // below.
        getJTable1().setModel(dmTablePlanos);
        boolean valor = false;
        // The smaller renderer font is used only when values are shown in two stacked lines:
        // alteration mode together with dual display.
        if ((ehAlteracaoCompraProtegida) && (getProximaTelaExibida() == EXIBE_TELA_DUPLA) ) {
        	valor = true;
        }
        	
        MultiLineHeaderRenderer  renderer = new MultiLineHeaderRenderer(this, valor);
        Enumeration enumeration = getJTable1().getColumnModel().getColumns();
        TableColumn temp;
        CSITextRendererQtd lineRender;
        CSITextRendererQtd lineRenderVenc;
        CSIMoneyRenderer lineRender2;
        CSITextEditorQtd  editor;
        CSIMoneyEditor editor2; 
       
        while (enumeration.hasMoreElements()) 
        {	
        	temp = (TableColumn)enumeration.nextElement();
           
        	// Every column first gets the text renderer and editor. The branches below keep them,
        	// change width or font, or replace them.
        	lineRender = new CSITextRendererQtd(this, true, false);
        	lineRender.setEditable(true);
            temp.setCellRenderer(lineRender);
            editor = new CSITextEditorQtd(this, new JTextField());
            temp.setCellEditor(editor); 
            
            if ((((String)temp.getIdentifier()).equalsIgnoreCase(coluna)) ||
            	(((String)temp.getIdentifier()).equalsIgnoreCase(coluna0))||
            	(((String)temp.getIdentifier()).equalsIgnoreCase(coluna1))||
            	(((String)temp.getIdentifier()).equalsIgnoreCase(coluna2)))
            {
                // Code, instalments, description and limit start at a narrow 16-pixel width and
                // can be resized.
                temp.setWidth(16);
            	temp.setPreferredWidth(16);
                temp.setResizable(true);
                
            	
            }
            else if (((String)temp.getIdentifier()).equalsIgnoreCase(coluna3)){
            	
	        	lineRenderVenc = new CSITextRendererQtd(this, true, false);
	        	lineRenderVenc.setEditable(true);
	        	// The due-date column uses a smaller 13-point font so the date text fits the
	        	// narrow column.
	        	lineRenderVenc.setFont(new java.awt.Font("Courier New", Font.BOLD, 13));
	            temp.setCellRenderer(lineRenderVenc);
	            temp.setWidth(16);
            	temp.setPreferredWidth(16);
                temp.setResizable(true);
                
            }
            else
            {
            	// Valor Parcelas ends up with the multi-line renderer, because it is set after the
            	// money renderer and replaces it. A value holding a line break is then drawn as
            	// two stacked lines.
            	lineRender2 = new CSIMoneyRenderer(this);          	
                temp.setCellRenderer(lineRender2);
                editor2 = new CSIMoneyEditor(this, new JTextField());
                temp.setCellEditor(editor2);
                temp.setCellRenderer(renderer);
             
                temp.setResizable(false);
            }
        }
        Vector vetorObjeto;
        PlanoEvento objetoPlanos;
        
        ParametrosInternacionalizacao inter = getComponente().getConfiguracao().getParametroInternacionalizacao();
        
        // Ajuste do indice do plano que recebe a data de vencimento informada
		int ajusteParaIndice=0;

        CSIDebug.println(DEBUG_TEXTO + "vetorPlanos.size() :: " + vetorPlanos.size());
        
        for (int i = 0 ; i < vetorPlanos.size() ; i++)
        {
        // Elements must be PlanoEvento. The plan code found here links the row to the catalogue
        // plan and to the instalment map.
        objetoPlanos = (PlanoEvento)vetorPlanos.get(i);
       	vetorObjeto = new Vector();
                                    
        CSIDebug.println(DEBUG_TEXTO + "objetoPlanos.getCodigoPlano() :: " +objetoPlanos.getCodigoPlano());

		Data dVenc = null;
		
		String dataVencimento = "";
		
		// Linear lookup in vetorPlanos by code. It returns null when the plan is absent, and then
		// none of the extensible-plan checks below pass.
		PlanoNumeroParcelasFixas planoNumeroParcelasFixas = buscaPlanoNumeroParcelasFixas(objetoPlanos.getCodigoPlano());
		boolean ehVencimentoVariavel = false;
		// A variable due date is only recognised for extensible plans on events without a cut
		// type. With a cut type the flag stays false.
		if ( planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel && 
            !AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte( obj.getTipoCorte() ) )
			ehVencimentoVariavel = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVctoVariavel();

		if ( planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel && 
            AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte( obj.getTipoCorte() ) &&
            (((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVctoVariavel()) ) {
			// Logs the case where a variable due date is suppressed because the event has a cut
			// type.
			CSIDebug.println(DEBUG_TEXTO + "Plano "+planoNumeroParcelasFixas.getCodigo()+" era VENCIMENTO VARIAVEL mas foi inibido. " +
				"Tipo de Corte " + obj.getTipoCorte() );
		}

		CSIDebug.println(DEBUG_TEXTO + "ehVencimentoVariavel :: " + ehVencimentoVariavel);

	// Os vencimentos fixos so sao usados quando o evento nao possui tipo de corte
	if (!AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte( obj.getTipoCorte() ) 
				&& objetoPlanos.getTipoPlano() != 0		
				&& planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel
				&& ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVencimentosFixo() != null
				&& !((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVencimentosFixo().vazio()){

				// Fixed due dates apply only when the event has no cut type, the plan type is
				// non-zero and the plan is extensible with a non-empty fixed-date set. dVenc stays
				// null on this path, so the text set here is only replaced by a caller-supplied
				// date for the selected row.
				Enumeration enumerationVencimentoFixo = 
					((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVencimentosFixo().elementos();
				
				VencimentoFixo vencimentoFixo;
				while ( enumerationVencimentoFixo.hasMoreElements() ){
					
					vencimentoFixo = (VencimentoFixo)enumerationVencimentoFixo.nextElement();
					// Takes the first fixed date whose period start passes depois and whose period
					// end passes antes against the movement date, then stops. If none passes, the
					// due-date cell stays empty.
					if ( vencimentoFixo.getPeriodo().getInicio().depois( componente.getDataMovimento(), false, true )
						&& vencimentoFixo.getPeriodo().getFim().antes( componente.getDataMovimento(), false, true ) ){
						
						try {
							dataVencimento = FormatadorDataHora.formataData( vencimentoFixo.getDataVencimento(), "dd/mm/aaaa");
						} catch (ExcecaoDadoInvalido e) {
							// A formatting failure is only logged and leaves the due-date text
							// empty.
							CSIDebug.println(DEBUG_TEXTO + "montaTabelaPlanos :: " + e);
						}
						break;
					}
				}
			} else {
			
		        CSIDebug.println(DEBUG_TEXTO + "entrando no else ");
						
		        // Defaults to an empty set, so a plan without a map entry shows no due date.
		        ConjuntoParcela conjuntoParcela = new ConjuntoParcela();
		    				 
		    	if ( mapParcelasPlanos.containsKey(objetoPlanos.getCodigoPlano()+"-"+objetoPlanos.getTipoPlano()) )
		    	{
		    		// Key format is plan code, hyphen, plan type, the same format used by the
		    		// containsKey test above.
		    		conjuntoParcela = (ConjuntoParcela)mapParcelasPlanos.get(objetoPlanos.getCodigoPlano()+"-"+objetoPlanos.getTipoPlano());
		    	}
		    				
		    				
		    	Enumeration enumParcelas = conjuntoParcela.elementos();
		    	Parcela parcela = null;
		    	
		    	// Searches for instalment number 1. If no instalment has that number, parcela
		    	// keeps the last element visited. An empty set leaves it null.
		    	while(enumParcelas.hasMoreElements()) 
		    	{
		    		parcela = (Parcela)enumParcelas.nextElement();
		    		if (parcela.getNumero() == 1) 
		    		{
		    			break;
		    		}
		    	}
					   
		    	if (parcela != null) 
		    	{
		    		int numParcela = parcela.getNumero();
		    		Vencimento vencimento = parcela.getVenceEm();	
		    					
		    		CSIDebug.println(DEBUG_TEXTO + "numero da parcela = " + numParcela);
		    		CSIDebug.println(DEBUG_TEXTO + "instancia do Vencimento = " + vencimento);
		    					
		    		// Only a DataVenc due date provides a date. Other Vencimento kinds leave dVenc
		    		// null and the cell empty.
		    		if (vencimento instanceof DataVenc) 
		    		{
		    			dVenc = ((DataVenc)vencimento).getData(); 	
		    			// A first due date on the movement day itself, compared without the time,
		    			// is dropped and the cell is left blank.
		    			if ( dVenc.equalsSemHora(componente.getDataMovimento()) )
		    				dVenc = null;
		    		}
		    	}

			}
             

			String limite = "";
			
	    	if (dVenc != null)
	    	{	
	    			// Reorders the first eight characters of the date text from year-month-day
	    			// into day/month/year: characters 6–7 become the day, 4–5 the month and 0–3
	    			// the year.
	    			dataVencimento = 
			    		dVenc.toString().substring(6,8) + 
			    		"/" + dVenc.toString().substring(4,6) +
			    		"/" + dVenc.toString().substring(0,4);
			    		
			    		// An asterisk marks a variable due date, except on events of type 2.
			    		if (ehVencimentoVariavel && !(obj.getTipoEvento() == 2))
			    			dataVencimento += "*";
	    	}
	    
	    	// A caller-supplied first due date replaces the computed text on row index, since
	    	// ajusteParaIndice stays zero. i counts plans in vetorPlanos, including plans that end
	    	// up without a row.
	    	if ( data1Vencimento != null && index+ajusteParaIndice == i){
				try {
					dataVencimento = FormatadorDataHora.formataData(data1Vencimento,"dd/mm/aaaa");
				} catch (ExcecaoDadoInvalido e1) {
					CSIDebug.println(DEBUG_TEXTO + "montaTabelaPlanos :: " + e1);
				}
			}
		    			 
	              		    			 		    			 
			// The limit column is filled only for a positive over-limit percentage, shown as
			// "Limite" plus the localized number and "%". Otherwise it stays empty.
			if (objetoPlanos.getOverLimite() != null && objetoPlanos.getOverLimite().greater(CSIBigDecimal.ZERO))
			    limite = "Limite "+inter.numeroToString(objetoPlanos.getOverLimite())+"%";

		    	
			// In alteration mode the rows depend on proximaTelaExibida. A plan that matches none
			// of the three cases leaves vetorObjeto empty and is skipped below.
			if (ehAlteracaoCompraProtegida)
			{
				    
				 	// Protected-only mode: the row shows just the protected-purchase instalment
				 	// value, and only for plans that offer it.
				 	if((getProximaTelaExibida() == EXIBE_TELA_COMPRA_PROTEGIDA) &&
							 (isExibirCompraProtegida()) && 
							 	(objetoPlanos.isTemCompraProtegida() ))
					{
						     labelCompraProtegida.setText("COMPRA PROTEGIDA"); 
							 vetorObjeto.add(objetoPlanos.getCodigoPlano()+"");  
						     vetorObjeto.add(objetoPlanos.getNumeroParcelas()+"");
						     vetorObjeto.add(objetoPlanos.getDescricao());  
						     vetorObjeto.add(limite+"");					    
							 vetorObjeto.add(dataVencimento);							 
						     vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));			   	   

					}
					else if(	(isExibirCompraProtegida()) && 
							 	(objetoPlanos.isTemCompraProtegida() )&&
							 	(getProximaTelaExibida()== EXIBE_TELA_DUPLA))
					{
						     // Dual mode: the plain and protected values are joined by a line
						     // break, which the multi-line renderer splits into two lines of the
						     // Valor Parcelas cell.
						     labelCompraProtegida.setText("COMPRA PROTEGIDA"); 
							 vetorObjeto.add(objetoPlanos.getCodigoPlano()+"");  
						     vetorObjeto.add(objetoPlanos.getNumeroParcelas()+"");
						     vetorObjeto.add(objetoPlanos.getDescricao());   
						     vetorObjeto.add(limite+"");					    
						     vetorObjeto.add(dataVencimento);
						     vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()) +"\n"+inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));							 

					}
					else if(getProximaTelaExibida()== EXIBE_TELA_NORMAL)
					{
						// Normal mode: every plan gets a row with its plain instalment value, and
						// the marker label is cleared.
						labelCompraProtegida.setText(""); 
					    vetorObjeto.add(objetoPlanos.getCodigoPlano()+"");  
					    vetorObjeto.add(objetoPlanos.getNumeroParcelas()+"");
					    vetorObjeto.add(objetoPlanos.getDescricao());
						vetorObjeto.add(limite+"");	
						vetorObjeto.add(dataVencimento);
						vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));

					}
			}
			else
			{	
				// Outside alteration mode every plan gets a row. Plans with protected purchase
				// show the protected value when the feature is enabled, and all others show the
				// plain value.
				if((isExibirCompraProtegida()) && 
				 	(objetoPlanos.isTemCompraProtegida()))
				 {
					labelCompraProtegida.setText("COMPRA PROTEGIDA"); 
					vetorObjeto.add(objetoPlanos.getCodigoPlano()+"");  
					vetorObjeto.add(objetoPlanos.getNumeroParcelas()+"");
					vetorObjeto.add(objetoPlanos.getDescricao()); 
					vetorObjeto.add(limite+"");					    
					vetorObjeto.add(dataVencimento);					    
					vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
				 }
				 else
				 {
					labelCompraProtegida.setText(""); 
					vetorObjeto.add(objetoPlanos.getCodigoPlano()+"");  
					vetorObjeto.add(objetoPlanos.getNumeroParcelas()+"");
					vetorObjeto.add(objetoPlanos.getDescricao()); 
					vetorObjeto.add(limite+"");					    
					vetorObjeto.add(dataVencimento);					    
					vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));
				 }
			}
				// Rows left empty by the alteration filters are not added, so table rows can be
				// fewer than the plans in vetorPlanos.
				if (!vetorObjeto.isEmpty()) {
	               	dmTablePlanos.addRow(vetorObjeto);
				}
        }
        dmTablePlanos.isCellEditable(-1,-1);
        getJTable1().setModel(dmTablePlanos);
        
	    // Selects row index when it exists in the rebuilt table. An index of -1 or one past the
	    // end falls back to the first row, and an empty table selects nothing.
	    if (dmTablePlanos.getRowCount() > 0 && index != -1 && dmTablePlanos.getRowCount() > index)
	    {
	    	getJTable1().setRowSelectionInterval( index, index);
	    }
	    else if (dmTablePlanos.getRowCount() > 0)
	    {
	    	getJTable1().setRowSelectionInterval( 0, 0);
	    }

	    getJTable1().repaint();
    }

	//################################################################
    //################################################################
 // InnerClass
    //################################################################
    //################################################################    
    static class SimpleTableModel extends DefaultTableModel 
    {
		/**
		 * serialVersionUID the simpleTableModel
		 */
		private static final long serialVersionUID = -9242523791216993L;
		private final TelaPlanosEventosCartaoProprio telaPai;
		
		/**
		 * Only forwards to DefaultTableModel.
		 */
		public void fireTableCellUpdated(int row, int column)
		{
			super.fireTableCellUpdated(row, column);
		}
		
		public SimpleTableModel(TelaPlanosEventosCartaoProprio telaPai)
		{
			super();
			this.telaPai = telaPai;
		}
        /**
         * No cell is ever editable, so the tables act as read-only pickers.
         */
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }

        public Class getColumnClass(int c)
        {
            // Each column's class is taken from the value in the first row.
            return getValueAt(0, c).getClass();
        }
    }
    
    /**
     *  Exibe a tela e retorna a resposta da tela
     */
    public RetornoTelaPlanosEventos play()
    {
      
        show();
       
        return retorno;
    }

   

	//################################################################
    //################################################################
    // InnerClass 
    //################################################################
    //################################################################    
    static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor
    {
           /**
		 * serialVersionUID of the TextEditorQtd
		 */
		private static final long serialVersionUID = -1545463006169003528L;
           
           /**
            * Listeners are kept in this class's own vector. The add and remove methods below only
            * maintain it.
            */
           private final Vector listeners;
           JTable tabela;
           int linhaGeral;
           int colunaGeral;
           JTextField resposta;
		private final TelaPlanosEventosCartaoProprio telaPai; 
           public CSITextEditorQtd(TelaPlanosEventosCartaoProprio telaPai, JTextField j)
           { 
               // The superclass gets a fresh text field of its own, while resposta is the
               // component that is actually returned for editing.
               super(new JTextField());
               this.telaPai = telaPai;
                listeners = new Vector();
                tabela = null;
                resposta = new JTextField();
                resposta.setEditable(true);
           }
                
           public Component getTableCellEditorComponent(
                                JTable table, 
                                Object value, 
                                boolean isSelected, 
                                int row, 
                                int column) 
           {
                        // Remembers the table and cell being edited, then shows the value as
                        // centred, borderless text.
                        linhaGeral = row;
                        colunaGeral = column;
                        tabela = table;
        				resposta.setText((String)value);
        				resposta.setHorizontalAlignment(JTextField.CENTER);
        				resposta.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        				resposta.setBorder(null);
                        return resposta;
          }

           public boolean shouldSelectCell(EventObject o) {
               return true;
           }

           public void removeCellEditorListener(CellEditorListener l) {
               listeners.remove(l);
           }
           public void addCellEditorListener(CellEditorListener l) {
           		listeners.add(l);
           }
       	   public void cancelCellEditing() {}
       	    

       public Object getCellEditorValue()
       {
            return resposta.getText();
       }

       /**
        * Declines every event that would start editing, matching the non-editable model.
        */
       public boolean isCellEditable(EventObject o)
       {
            return false;
       }

       /**
        * Stopping always succeeds without reading resposta back into the model.
        */
       public boolean stopCellEditing() 
       {
            return true;
       }
  }

    //################################################################
    //################################################################
    // InnerClass 
    //################################################################
    //################################################################    
    static class CSITextRendererQtd extends JTextField implements TableCellRenderer
	   {
		private static final long serialVersionUID = 5228427477073180138L;
		private final TelaPlanosEventosCartaoProprio telaPai;
		public CSITextRendererQtd(TelaPlanosEventosCartaoProprio telaPai, boolean ehTablePlano, boolean ehColunaCod)
         {
             super();
             this.telaPai = telaPai;
             setOpaque(true);
             setForeground(UIManager.getColor("TableCell.foreground"));
             setBackground(UIManager.getColor("TableCell.background"));
             
             // Alignment rules: code columns are centred, event-table text is left-aligned, and
             // plan-table text is centred. The font is 17-point for plan tables and 19-point for
             // event tables.
             if (ehColunaCod) 
             {
 				setHorizontalAlignment(JTextField.CENTER);
             }
             else if (!ehColunaCod && (!ehTablePlano)) 
             {
            	 setHorizontalAlignment(JTextField.LEFT);
             }
             else 
             {
            	 setHorizontalAlignment(JTextField.CENTER);
             }
             
             if (ehTablePlano) 
             {
            	 setFont(new java.awt.Font("Courier New", Font.BOLD, 17));	
             }
             else 
             {
            	 setFont(new java.awt.Font("Courier New", Font.BOLD, 19));
             }

             setBorder(null);
             setRequestFocusEnabled(true);
         }
           
         public Component getTableCellRendererComponent(    JTable table,
                                                             Object value,
                                                             boolean isSelected,
                                                             boolean hasFocus,
                                                             int row,
                                                             int column)
         {
             
             // Cell values are expected to be Strings, which is what both table builders store.
             setText((String)value);
             if (isSelected) {
             	 setForeground(table.getSelectionForeground());
                 setBackground(table.getSelectionBackground());
             } else {
                 setForeground(table.getForeground());
                 setBackground(table.getBackground());
             }
         	// The focus colour applies only to editable cells, and SimpleTableModel reports none,
         	// so it does not take effect with these tables.
         	if (hasFocus)
         	{
         			if (table.isCellEditable(row, column))
         			{
         				setForeground( UIManager.getColor("Table.focusCellForeground") );
         			}
         	}

         	return this;
             }
     }

    //################################################################
    //################################################################
    // InnerClass 
    //################################################################
    //################################################################    
   static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer
   {
		private static final long serialVersionUID = 1840130610649247970L;
		private final TelaPlanosEventosCartaoProprio telaPai;
		/**
		 * Right-aligned 35-point money renderer for CSIBigDecimal cell values.
		 */
		public CSIMoneyRenderer(TelaPlanosEventosCartaoProprio telaPai)
         {
             super();
             this.telaPai = telaPai;
             setOpaque(true);
             setForeground(UIManager.getColor("TableCell.foreground"));
             setBackground(UIManager.getColor("TableCell.background"));
             setSelectionColor( UIManager.getColor("TableCell.background") );
             setBorder(UIManager.getBorder("TableHeader.cellBorder"));
             setHorizontalAlignment(JLabel.RIGHT);
             setFont(new java.awt.Font("Courier New", Font.BOLD, 35));
             setBorder(null);
             setRequestFocusEnabled(true);
         }
         public Component getTableCellRendererComponent(    JTable table,
                                                             Object value,
                                                             boolean isSelected,
                                                             boolean hasFocus,
                                                             int row,
                                                             int column)
         {
             // The cast expects a CSIBigDecimal value in the cell.
             CSIBigDecimal cur = (CSIBigDecimal)value;
             setValor(cur);
             
             if (isSelected) {
             	 setForeground(table.getSelectionForeground());
                 setBackground(table.getSelectionBackground());
             } else {
                 setForeground(table.getForeground());
                 setBackground(table.getBackground());
             }
         	if (hasFocus)
         	{	
         		if (table.isCellEditable(row, column))
         		{
         			setForeground( UIManager.getColor("Table.focusCellForeground") );
         			setBackground( UIManager.getColor("Table.focusCellBackground") );
         		}
         		seteditable(true);
         		setEditable(true);
         		// seta o foco no renderer para aceitar eventos enviados pela tabela
         		requestFocus(true);
         	}
         	return this;
             }
     }
    
    //################################################################
    //################################################################
    // InnerClass 
    //################################################################
    //################################################################    
    static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor
    {
		private static final long serialVersionUID = -8772107700499504036L;
           
           private final Vector listeners;
           
           CSIMoney resposta;
           JTable tabela;
           int linhaGeral;
           int colunaGeral;
		private final TelaPlanosEventosCartaoProprio telaPai; 
           
           public CSIMoneyEditor(TelaPlanosEventosCartaoProprio telaPai, JTextField j)
           { 
        	   // Unlike the text editor, this one passes the caller's field to the superclass. The
        	   // returned component is still its own CSIMoney.
        	   super(j);
        	   this.telaPai = telaPai;
        	   listeners = new Vector();
        	   resposta = null;
        	   tabela = null;
        	   resposta = new CSIMoney();
           }
                
           public Component getTableCellEditorComponent(
                                JTable table, 
                                Object value, 
                                boolean isSelected, 
                                int row, 
                                int column)
           {
            tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			
			// Loads the cell's CSIBigDecimal into the money field, right-aligned and borderless.
			resposta.setValor((CSIBigDecimal)value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			return resposta;
          }

           public boolean shouldSelectCell(EventObject o)
           {
               return true;
           }

           public void removeCellEditorListener(CellEditorListener l)
           {
               listeners.remove(l);
           }
           public void addCellEditorListener(CellEditorListener l)
           {
                listeners.add(l);
           }
           public void cancelCellEditing()
           {
        		   
           }

       public Object getCellEditorValue()
       {
            return resposta.getValor();
       }

       public boolean isCellEditable(EventObject o)
       {
           // Declines every event that would start editing, like the text editor.
           return false;
       }

       public boolean stopCellEditing() 
       {
            return true;
       }
  }
    
    /** Exibe os planos do evento selecionado */
    public void exibePlanos(JTable tabela, int indice)
    {
    	// indice is a table row. The adjustment turns it into the position of the same event in
    	// vetorObjetosEventos.
    	atualizaVariavelAjusteIndicePlanoOculto(indice);
    	ObjetoEventosPlanos obj = (ObjetoEventosPlanos)(ObjetoEventosPlanos)getVetorObjetosEventos().get(indice +variavelAjusteIndicePlanoOculto); 
        setValorEvento ( obj.getValorEvento() );
        
        // An event with no plans leaves the previous plan table and labels in place, because
        // montaTabelaPlanos, which refreshes the labels, is not called.
        if (obj != null && obj.getPlanosNumeroParcelasFixas() != null && !obj.getPlanosNumeroParcelasFixas().isEmpty())
        {
        	boolean temCompraProtegida = vetorTemCompraProtegida(obj.getPlanosNumeroParcelasFixas());
        	montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), temCompraProtegida, 0, null, obj);        	
        }
    }
    
    /**
     * Returns true at the first plan offering protected purchase. An empty vector gives false, and
     * every element must be a PlanoEvento.
     */
    public boolean vetorTemCompraProtegida(Vector vetor)
    {
    	boolean retorno = false;
    	PlanoEvento objetoPlanos;
    	
    	 for (int i = 0 ; i < vetor.size() ; i++)
         {
        	 objetoPlanos = (PlanoEvento)vetor.get(i);
             if (objetoPlanos.isTemCompraProtegida())
             {
            	 retorno = true;
            	 break;
             }
         }
    	
    	return retorno;
    }
    
    
    /**
     * Returns the first plan in vetorPlanos with the given code. It returns null when the vector
     * is null, empty or has no match.
     */
    public PlanoPagamento buscaPlanoPagamento(int codPlano)
    {
    	PlanoPagamento planoRetorno = null;
    	
    	if (getVetorPlanos() != null && !getVetorPlanos().isEmpty())
    	{
    		PlanoPagamento plano;
    		for (int i = 0; i < getVetorPlanos().size(); i++)
    		{
    			plano = (PlanoPagamento)getVetorPlanos().get(i);
    			if (plano.getCodigo() == codPlano)
    			{
    				return plano;
    			}
    		}
    	}
    	return planoRetorno;
    }
    
    
    /**
     * Same search as buscaPlanoPagamento, but each visited element is cast to
     * PlanoNumeroParcelasFixas, so the vector may only hold that type up to the match.
     */
    public PlanoNumeroParcelasFixas buscaPlanoNumeroParcelasFixas(int codPlano)
    {
    	PlanoNumeroParcelasFixas planoNumeroParcelasFixas = null;
    	
    	if (getVetorPlanos() != null && !getVetorPlanos().isEmpty())
    	{
    		PlanoNumeroParcelasFixas plano;
    		for (int i = 0; i < getVetorPlanos().size(); i++)
    		{
    			plano = (PlanoNumeroParcelasFixas)getVetorPlanos().get(i);
    			if (plano.getCodigo() == codPlano)
    			{
    				return plano;
    			}
    		}
    	}
    	return planoNumeroParcelasFixas;
    }
    
    
    
    /**
     * Returns the plan as PlanosAPrazo when it needs a down payment. That is the case either when
     * it asks for one with a positive minimum percentage, or when it is extensible with the down
     * payment equal to the instalments. Otherwise it returns null.
     */
    public PlanosAPrazo verificaPlanoTemEntrada(PlanoPagamento planosAprazo) 
    {
    	PlanosAPrazo planoRetorno = null;
    	PlanoPagamento plano = planosAprazo;
    	
    	if (plano instanceof PlanosAPrazo
    			&& ((PlanosAPrazo)plano).pedeEntrada()
    			&& ((PlanosAPrazo)plano).getPercentualValorAVista() != null 
				&& ((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo() != null
				&& ((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo().greater(CSIBigDecimal.ZERO)) 
    	{
    		CSIDebug.println("TelaPlanosEventto :: verificaPlanoTemEntrada :: possui entrada ");
    		planoRetorno = (PlanosAPrazo)plano;
    	}
    	else if (planosAprazo instanceof PlanoNumeroParcelasFixasExtensivel 
    			&& ((PlanoNumeroParcelasFixasExtensivel)planosAprazo).getEntradaIgualParcelas())
    	{			
    		CSIDebug.println("TelaPlanosEventto :: verificaPlanoTemEntrada :: eh entrada igual a parcelas ");
    		planoRetorno = (PlanosAPrazo)plano;	            
    	}
    	return planoRetorno; 	    	
    }


/**
 *
 * The <code>MultiLineHeaderRenderer</code> class uses a
 * <code>JList</code> to display multi-line cell values.
 */

static class MultiLineHeaderRenderer extends JList implements TableCellRenderer  {
	/**
	 * serialVersionUID of the MultiLineHeaderRenderer
	 */
	private static final long serialVersionUID = 2456191242133744504L;
	private final TelaPlanosEventosCartaoProprio telaPai;
	/**
	 * Chooses the font: 14-point when two values are stacked, 31-point for one.
	 */
	private boolean isExibirCompraProtegida;
	
	public MultiLineHeaderRenderer(TelaPlanosEventosCartaoProprio telaPai)
	{
		super();
		this.telaPai = telaPai;
		isExibirCompraProtegida = false;
		setOpaque(true);
		setRequestFocusEnabled(true);
		// The list's default cell renderer is a JLabel, and right-aligning it makes each line line
		// up like the money column.
		ListCellRenderer renderer = getCellRenderer();
		((JLabel)renderer).setHorizontalAlignment(JLabel.RIGHT);
	}
    public MultiLineHeaderRenderer(TelaPlanosEventosCartaoProprio telaPai, boolean newValor) {
		
		super();
		this.telaPai = telaPai;
		isExibirCompraProtegida = false;
		setOpaque(true);
		setRequestFocusEnabled(true);
  		ListCellRenderer renderer = getCellRenderer();
  		((JLabel)renderer).setHorizontalAlignment(JLabel.RIGHT);
		// Set after the shared setup. True selects the smaller font used for two-line values.
		isExibirCompraProtegida = newValor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // A smaller font lets two stacked amounts fit in a row 36 pixels tall.
        if (isExibirCompraProtegida)
        	setFont(new java.awt.Font("Courier New", Font.BOLD, 14));
        else
        	setFont(new java.awt.Font("Courier New", Font.BOLD, 31));
        	
        	if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
	            if (hasFocus)
	            {
	            	    if (table.isCellEditable(row, column))
		            	{
		            		setForeground( UIManager.getColor("Table.focusCellForeground") );
		            		setBackground( UIManager.getColor("Table.focusCellBackground") );
		            	}	
	            	requestFocus(true);
	            }


        // Cada linha do valor vira um item da lista
        String str = (value == null) ? "" : value.toString();
        // Each line of the value becomes one list item. For example, "100,00\n105,00" produces two
        // items, and a null value produces an empty list.
        BufferedReader br = new BufferedReader(new StringReader(str));
        String line;
        Vector v = new Vector();
        try {
            while ((line = br.readLine()) != null) {
                v.addElement(line);
            }
        } catch(IOException ex) {}
        setListData(v);
        return this;
    }
}

	
	/**
	 * @return  exibirCompraProtegida
	 */
	public boolean isExibirCompraProtegida() {
		return exibirCompraProtegida;
	}
	/**
	 * @param  exibirCompraProtegida
	 */
	public void setExibirCompraProtegida(boolean exibirCompraProtegida) {
		this.exibirCompraProtegida = exibirCompraProtegida;
	}
	
	/**
	 * @return  exibirPlanoOculto
	 */
	public boolean isExibirPlanoOculto() {
		return exibirPlanoOculto;
	}
	
	/**
	 * @param  exibirPlanoOculto
	 */
	public void setExibirPlanoOculto(boolean exibirPlanoOculto) {
		this.exibirPlanoOculto = exibirPlanoOculto;
	}
	
    /**
     * Retorna todos os produtos vendidos nessa CMOS
     * 
     * @param cmos
     * @return
     */
    private Vector getProdutosVendidos(GerenciadorCMOS cmos)
    {
        // Without a pending payment, products come from the events of the current CMOS. With one,
        // they come from the stored sales keyed under "VENDA CUPOM FISCAL".
        Vector retorno = new Vector();
        if(cmos.emPagtoPendente() == false)
        {
            // Only ItemRegistrado events that have an item and a product contribute. Other events
            // are skipped.
            ConjuntoEventoTransacao conj = cmos.getConjuntoEventoTransacao();
            Enumeration enumeration = conj.elementos();
            while (enumeration.hasMoreElements())
            {
                Object o = enumeration.nextElement();
                if (o != null)
                {
                    if (o instanceof ItemRegistrado)
                    {
                        ItemRegistrado itemRegistrado = (ItemRegistrado) o;
                        ItemTransacao item = itemRegistrado.getItem();
                        if (item != null && item.getProduto() != null)
                        {
                            ProdutoTransacao produtoTransacao = item.getProduto();
                            try
                            {
                            	CodGeral codGeral = produtoTransacao.getNscu();
                                if (codGeral != null)
                                {
                                    Produto produto = buscaProduto(codGeral);
                                    if (produto != null)
                                    {
                                        // Pairs the catalogue product with the item's total value.
                                        ProdutoValor produtoValor = new ProdutoValor(produto, item.getValorTotal());
                                        retorno.add(produtoValor);
                                    }
                                }
                            }
                            catch (Throwable e)
                            {
                                CSIDebug.println(e);
                            }
                        }
                    }
                }
            }
        }
        else
        {
        	Hashtable hashMapOperacaoValor = cmos.getMapOperacaoValor();
        	if(hashMapOperacaoValor != null && hashMapOperacaoValor.isEmpty() == false)
        	{
        		// The map entry for this key is a vector whose ObjetoChaveValorTrans elements
        		// carry transaction keys. Other elements are ignored.
        		Vector vetorVendaCupomFiscal = (Vector)hashMapOperacaoValor.get("VENDA CUPOM FISCAL");
        		if(vetorVendaCupomFiscal != null && vetorVendaCupomFiscal.isEmpty() == false)
        		{
		        	for (int i = 0; i < vetorVendaCupomFiscal.size(); i++)
		        	{
		        		if(vetorVendaCupomFiscal.get(i) instanceof ObjetoChaveValorTrans)
		        		{
			        		ObjetoChaveValorTrans objetoChaveValorTrans = (ObjetoChaveValorTrans)vetorVendaCupomFiscal.get(i);
			        		ChaveTransacao chaveTransacao = objetoChaveValorTrans.getChaveTransacao();	        		
			        		// Each stored sale is loaded by its key, and all of its products are
			        		// appended.
			        		Vector produtosTransacao = buscaProdutosTransacao(chaveTransacao);
			        		for (int j = 0; j < produtosTransacao.size(); j++)
			        		{
								retorno.add(produtosTransacao.get(j));
							}
		        		}
					}
        		}
        	}
        }
        
        return retorno;
    }
    
    /**
     * Retorna os produtos vendidos na transacao de venda pendente
     * 
     * @param chaveTransacao
     * @return
     */
	private Vector buscaProdutosTransacao(ChaveTransacao chaveTransacao)
	{
		Vector retorno = new Vector();
        CADBancoTransacoes cadBancoTr = null;
        TLog cadTr = null;
        try
        {
            // Opens a transaction on the transactions store before reading. It is committed only
            // after all items are read and rolled back on an ExcecaoP2k.
            cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Inicia a transacao com o banco
            cadBancoTr.beginTransaction(6);
            cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
            CSIDebug.println("TelaPlanosEventto :: chaveTrans - " + chaveTransacao);
            Object transacao = null;
            Object o = cadTr.busca(chaveTransacao);
            // Only sales with an order are read. Any other stored object yields no products,
            // though the transaction is still committed.
            if (o instanceof TransVendaComPedido)
            {
                transacao = o;
                Enumeration enumeration = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos();
                while (enumeration.hasMoreElements())
                {
                    EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
                    CSIDebug.println("TelaPlanosEventto :: EventoTransacao - " + evento);
                    if (evento != null)
                    {
                        if (evento instanceof ItemRegistrado)
                        {
                            ItemRegistrado itemRegistrado = (ItemRegistrado) evento;
                            ItemTransacao item = itemRegistrado.getItem();
                            if (item != null && item.getProduto() != null)
                            {
                                ProdutoTransacao produtoTransacao = item.getProduto();
                                try
                                {
                                    CodGeral codGeral = produtoTransacao.getNscu();
                                    if (codGeral != null)
                                    {
                                        // Each product lookup opens and commits its own
                                        // transaction on the products store, nested inside this
                                        // one.
                                        Produto produto = buscaProduto(codGeral);
                                        if (produto != null)
                                        {
                                            ProdutoValor produtoValor = new ProdutoValor(produto, item.getValorTotal());
                                            retorno.add(produtoValor);
                                        }
                                    }
                                }
                                catch (Throwable e)
                                {
                                    CSIDebug.println(e);
                                }
                            }
                        }
                    }
                }
            }
            cadBancoTr.commitTransaction();
        }
        catch(ExcecaoP2k e)
        {
            // On failure, whatever products were already collected are still returned after the
            // rollback attempt.
            gravarTraceErro(e);
            try
            {
                cadBancoTr.rollbackTransaction();
            }
            catch(Exception ex)
            {
                gravarTraceErro(ex);
            }
        }
		return retorno;

	}
    
    private Produto buscaProduto(CodGeral codigoProduto)
    {
        Produto retorno = null;
        CADBancoProdutos cadBancoTr = null;
        CadastroProduto cadPr = null;
        try
        {
            cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            // Inicia a transacao com o banco
            cadBancoTr.beginTransaction(6);
            cadPr = componente.getConcentradorCadastros().getCadastroProduto();
            CSIDebug.println("MicExibeTelaProdutosEvento :: buscaProduto :: codigoProduto = " + codigoProduto);

            // Returns the product only when the lookup yields a Produto. Otherwise it returns
            // null.
            Object o = cadPr.busca(codigoProduto);
            if (o != null && o instanceof Produto)
            {
                retorno = (Produto)o;
            }
            
            cadBancoTr.commitTransaction();
        }
        catch(ExcecaoP2k e)
        {
            gravarTraceErro(e);
            try
            {
                // A failed rollback is only logged, and the method returns null.
                cadBancoTr.rollbackTransaction();
            }
            catch(Exception ex)
            {
                gravarTraceErro(ex);
            }
        }
        return retorno;
    }
    
    /**
     * Exibe tela com produtos de acordo com os eventos especiais
     */
    final void exibeTelaProdutosPendencia(int codigoEvento)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try
        {
            // If the peripheral is not a GerenciadorCMOS, the error is logged and cmos stays null.
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch(ClassCastException e)
        {
            gravarTraceErro(e);
        }
        
        EventoRecebimento evento = null;
        
        try
        {
            // Lookup errors are logged and leave the event null, and then no product list is
            // shown.
            evento = buscaEventoRecebimento(cmos, codigoEvento);
        }
        catch(Exception e)
        {
            gravarTraceErro(e);
        }
        
        Vector produtosVendidos = getProdutosVendidos(cmos);
        
        if(produtosVendidos != null && produtosVendidos.size() > 0)
        {
            // Holds at most the single event found for codigoEvento.
            Vector eventosEspecial = new Vector();
            if(evento != null)
            {
                eventosEspecial.add(evento);
            }
            
            if(eventosEspecial != null && eventosEspecial.size() > 0)
            {
                Vector produtosComAcesso = getProdutosRelacionadosComEventosEspecial(produtosVendidos, eventosEspecial);
                // Shows only the sold products this event can access, without duplicates.
                new TelaExibeProdutosEvento(produtosComAcesso).play();
            }
        }
    }
    
    /**
     * Filtra de acordo com os produtos vendidos e compara o produto com o evento especial
     * para ver se o evento especial tem acesso ao produto vendido.
     * 
     * @param produtos
     * @param eventos
     * @return
     */
    private Vector getProdutosRelacionadosComEventosEspecial(Vector produtos, Vector eventos)
    {
        // Checks every event against every sold product. A product is kept the first time an event
        // grants access to it, and later matches with the same external code are dropped by
        // eRepetido.
        Vector retorno = new Vector();
        for (int i = 0; i < eventos.size(); i++)
        {
            if(eventos.get(i) != null && eventos.get(i) instanceof EventoRecebimento)
            {
                EventoRecebimento evento = (EventoRecebimento)eventos.get(i);
                for (int j = 0; j < produtos.size(); j++)
                {
                    if(produtos.size() > 0 && produtos.get(j) != null && produtos.get(j) instanceof ProdutoValor)
                    {
                        ProdutoValor produtoValor = (ProdutoValor)produtos.get(j);
                        if(produtoValor != null && evento.temAcessoProduto(produtoValor.getProduto()))
                        {
                            if(eRepetido(retorno, produtoValor) == false)
                            {
                                retorno.add(produtoValor);
                            }
                        }
                    }
                }
            }
        }        
        return retorno;
    }
    
    /**
     * Verifica pelo codigo externo se o ProdutoValor ja esta no vetor.
     * 
     * @param vetor
     * @param produto
     * @return
     */
    private boolean eRepetido(Vector vetor, ProdutoValor produto)
    {
        boolean retorno = false;

        // Compares external product codes. The scan runs to the end even after a match, which does
        // not change the result.
        for (int i = 0; i < vetor.size(); i++)
        {
            Object o = vetor.get(i);
            if(o != null)
            {
                if(o instanceof ProdutoValor)
                {
                    ProdutoValor produtoVetor = (ProdutoValor)o;
                    if(produtoVetor.getProduto().getCodigoExterno().equals(produto.getProduto().getCodigoExterno()) == true)
                    {
                        retorno = true;
                    }
                }
            }
        }
        
        return retorno;
    }
    
    /**
     * Busca o evento de recebimento no CMOS
     * 
     * @param cmos
     * @param codigoEventoRecebimento
     * @return
     * @throws ExcecaoNaoLocal
     */
    private EventoRecebimento buscaEventoRecebimento(GerenciadorCMOS cmos, int codigoEventoRecebimento) throws ExcecaoNaoLocal
	{
	    EventoRecebimento retorno = null;
	    EventoRecebimento eventoRecebimento;
	    // Returns the first queued receipt event with the given code, or null when none matches.
	    for (int i = 0; i < cmos.getQuantidadeEventoRecebimento(); i++) 
	    {
	        eventoRecebimento = cmos.getElementoFilaEventosRecebimento(i);
	        if(eventoRecebimento != null && eventoRecebimento.getCodigo() == codigoEventoRecebimento)
	        {
	            retorno = eventoRecebimento;
	            break;
	        }
	    }
	    return retorno;
	}

	public CSIBigDecimal getTotalDivida() {
		return totalDivida;
	}

	public void setTotalDivida(CSIBigDecimal totalDivida) {
		this.totalDivida = totalDivida;
	}
	/**
	 * Writes the exception both as a prefixed message and through CSIDebug's own exception output.
	 */
	private void gravarTraceErro(Exception e)
    {   
        CSIDebug.println(DEBUG_TEXTO+"<<ERRO>>: "+e);      
        CSIDebug.println(e);
    }

	/**
	 * Same as the ten-argument constructor, except that mapParcelasPlanos is left unset.
	 */
	public TelaPlanosEventosCartaoProprio(Frame owner, boolean modal, Vector objetosEventos, Componente componente, Vector planos, CSIBigDecimal valorEvento, CSIBigDecimal valorTotal, boolean ehTef, CSIBigDecimal totalDivida)
  {

		super(owner, modal);
		setVetorObjetosEventos(objetosEventos);
		setComponente(componente);
		setVetorPlanos(planos);
		setValorEvento(valorEvento);
    setValorTotal(valorTotal);
    setEhFormaTef(ehTef);
    setTotalDivida(totalDivida);
    initialize();
  }

	/**
	 * Three-column variant showing instalments, description and value, with no code, limit or
	 * due-date columns. The row filtering by display mode is the same as in the six-column
	 * version.
	 */
	final void montaTabelaPlanos(Vector vetorPlanos, boolean ehAlteracaoCompraProtegida, int index)
  {
    montaCamposLabel();
		String coluna0 = "Parcelas";
	    String coluna1 = "Descricao";
	    String coluna2 = "Valor Parcelas";
	    SimpleTableModel dmTablePlanos = new SimpleTableModel(this);
	    dmTablePlanos.setDataVector(null, new Object[] { coluna0, coluna1, coluna2});

	    getJTable1().setModel(dmTablePlanos);

	    boolean  valor = false;
      if (ehAlteracaoCompraProtegida)
      {
	      if (getProximaTelaExibida() == EXIBE_TELA_DUPLA)
        {
              valor = true;
        }
      }


	    // The multi-line renderer gets the small font only in alteration mode with dual display,
	    // as in the six-column version.
	    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer(this , valor);

	    Enumeration enumeration = getJTable1().getColumnModel().getColumns();

	    while (enumeration.hasMoreElements()) {
        TableColumn temp = (TableColumn) enumeration.nextElement();
         // Only Valor Parcelas reaches this branch. Its money renderer is replaced by the
         // multi-line renderer set just after it.
         if (!((String) temp.getIdentifier()).equalsIgnoreCase(coluna1) && !((String) temp.getIdentifier()).equalsIgnoreCase(coluna0)) {
          CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);

            temp.setCellRenderer(lineRender);

          CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
          temp.setCellEditor(editor);


          temp.setCellRenderer(renderer);
            temp.setResizable(false);
         }else{
          CSITextRendererQtd lineRender = new CSITextRendererQtd(this, true, false);
          lineRender.setEditable(true);
          temp.setCellRenderer(lineRender);
          CSITextEditorQtd editor = new CSITextEditorQtd(this, new JTextField());
          temp.setCellEditor(editor);
          // Instalment and description columns are narrowed and fixed in width.
          temp.setPreferredWidth(5);
          temp.setResizable(false);
         }
      }

	    ParametrosInternacionalizacao inter = getComponente().getConfiguracao().getParametroInternacionalizacao();
	    for (int i = 0; i < vetorPlanos.size(); i++)
      {
	    	PlanoEvento objetoPlanos = (PlanoEvento)vetorPlanos.get(i);
			Vector vetorObjeto = new Vector();
	    	// In alteration mode, plans matching none of the three display cases leave the row
	    	// empty, and it is not added.
	    	if (ehAlteracaoCompraProtegida)
        {
	    	  if (getProximaTelaExibida() == EXIBE_TELA_COMPRA_PROTEGIDA && isExibirCompraProtegida() && objetoPlanos.isTemCompraProtegida())
          {
				        labelCompraProtegida.setText("COMPRA PROTEGIDA");
                vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
                vetorObjeto.add(objetoPlanos.getDescricao());
                vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
	    	  }
		      else if ((isExibirCompraProtegida() && ((objetoPlanos.isTemCompraProtegida()))) && (getProximaTelaExibida() == EXIBE_TELA_DUPLA))
          {
                labelCompraProtegida.setText("COMPRA PROTEGIDA");
	    		    vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
                vetorObjeto.add(objetoPlanos.getDescricao());
                //valor normal e valor de compra protegida em duas linhas
                vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()) + "\n" + inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
	       }
		      else if (getProximaTelaExibida() == EXIBE_TELA_NORMAL)
          {
	    		  labelCompraProtegida.setText("");
                vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
                vetorObjeto.add(objetoPlanos.getDescricao());
                vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));
          }
	      }
        else
        {
		    if (isExibirCompraProtegida() && ((objetoPlanos.isTemCompraProtegida())))
          {
              labelCompraProtegida.setText("COMPRA PROTEGIDA");
	        	vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
            vetorObjeto.add(objetoPlanos.getDescricao());
            vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
          }
		    else
        {
	      labelCompraProtegida.setText("");
	      vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
          vetorObjeto.add(objetoPlanos.getDescricao());
          vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));
	      }
	    }

          if (!vetorObjeto.isEmpty())
				    dmTablePlanos.addRow(vetorObjeto);
			}

	  dmTablePlanos.isCellEditable(-1,-1);

	  getJTable1().setModel(dmTablePlanos);
    // Outside alteration mode the first row is selected, which needs at least one row. In
    // alteration mode row index is kept, so it has to exist in the rebuilt table.
    if (ehAlteracaoCompraProtegida == false)
		getJTable1().setRowSelectionInterval(0, 0);
    else//se é alteração, mantém a linha indicada
	getJTable1().setRowSelectionInterval(index, index);

		getJTable1().repaint();
    }
}
