package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.components.gui.telaPDV.DialogoNumOcorrencias;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.layoutEditor.Acao;
import com.fensaro.services.gui.layoutEditor.AcaoApagar;
import com.fensaro.services.gui.layoutEditor.CSILayoutEditorPagePanel;
import com.fensaro.services.gui.layoutEditor.CSIRule;
import com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager;
import com.fensaro.services.gui.layoutEditor.SelectableComponent;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Esta classe faz o papel de controlar o estado de um array. Controla a
 * inserção e remoção de componentes na página e define seus limites. Ela
 * também contém as réguas que serão mostradas no componente.
 */
public class CSILayoutArray extends JPanel implements InterfaceSelectableManager, KeyListener, MouseListener,
        MouseMotionListener {
    /* Painel auxiliar */
    private CSIPanel ivjJScrollPane1 = null;

    /* Página */
    private CSILayoutEditorPagePanel ivjCSILayoutEditorPagePanel1 = null;

    /* flag que indica se o ponteiro será mostrado nas réguas */
    private boolean showPointerInRule;

    /* flag que indica se o grid será mostrado */
    private boolean showGrid;
    
    /*flag que indica se o alinhamento ao grid será ativado*/
    private boolean snapToGrid;

    /* Tamanho X e Y da página */
    private double pageWidth = 10.0;

    private double pageHeight = 10.0;

    /* Nome dos componentes */
    private Hashtable names = null;

    /* Componentes de seleção do Container */
    private Vector selectableComponents = null;

    /* Componentes para o componente de copia */
    private Component[] clipBoard = null;
    
    /* Ultimo componente selecionado */
    private SelectableComponent undo = null;

    /* Tipo de operação no ultimo componente selecionado */
    private int undoType = 0;

    /* Tipo de operação ADICIONAR componente */
    public static final int ADD = 1;

    /* Tipo de operação REMOVER componente */
    public static final int REMOVE = 2;

    /* Tipo de ação PROPCHANGED componente */
    public static final int PROPCHANGED = 1;

    /* Constante que indica a polegada como medida */
    public static final int INCH = 0;

    /* Constante que indica o centimetro como medida */
    public static final int CENTIMETER = 1;

    /* Medida da página */
    private int metrics = INCH;

    private DialogPropriedadeDoComposto dialog;
    private CSIFrame frame;

    /* Gerenciador do Componentes */
    private InterfaceSelectableManager manager = null;

    /* Régua da Coluna */
    private CSIRule colHeader;

    /* Régua da Linha */
    private CSIRule rowHeader;
    private Dicionario dicionario;
    private String codigoDoCampo;
    private String codigo;
    private ColecaoConstante constantes = new ColecaoConstante();
    private boolean multiplaSelecao = false;
    private int numOcorrencias;

    /**
     * Construtor padrão de classe.
     */
    public CSILayoutArray() {
        super();
        initialize();
    }

    /**
     * Construtor padrão de classe.
     */
    public CSILayoutArray(LayoutManager layout) {
        super(layout);
        initialize();
    }

    /**
     * Construtor padrão de classe.
     */
    public CSILayoutArray(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * Construtor padrão de classe.
     */
    public CSILayoutArray(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        initialize();
    }

    /**
     * Registra o componente de seleção pai, se existir, como ouvinte de
     * eventos de mouse da página.
     */
    public void addListener() {
        // The parent wrapper needs the page's mouse events in order to move or select the whole
        // array, so this must be called after the panel is placed in its wrapper.
        if (getParent() != null
                && getParent() instanceof SelectableComponent) {
            getCSILayoutEditorPagePanel1().addMouseMotionListener((SelectableComponent) getParent());
            getCSILayoutEditorPagePanel1().addMouseListener((SelectableComponent) getParent());
        }
    }

    /**
     * Este metodo inclui um componente de seleção no gerenciador de Seleção.
     * 
     * @param s O componente de seleção. Pode ser vários tipos de classes.
     */
    public void addSelectable(SelectableComponent s) {
        // The check against indexOf makes adding the same component twice a no-op, so the
        // per-class counter in names is not bumped again.
        if (selectableComponents.indexOf(s, 0) == -1) {
            synchronized (this) {
                selectableComponents.addElement(s);

                // Conta os componentes por classe, usado para gerar os nomes.
                if (names.get(s.getInternalComponent().getClass()) == null) {
                    names.put(s.getInternalComponent().getClass(), new Integer(1));
                } else {
                    names.put(s.getInternalComponent().getClass(), new Integer(
                            ((Integer) names.get(s.getInternalComponent().getClass())).intValue() + 1)); }
            } } }

    /**
     * Alinhamento dos componentes selecionados; não faz nada.
     */
    public void alinhaComponentesSelecionados(String tipoAlinhamento) {
    }

    /**
     * Este método procura entre os componentes de seleção se algum já tem o
     * nome informado.
     * 
     * @param name O nome que vamos verificar se já existe.
     * @return true se existe, false se não existe.
     */
    public boolean alreadyHasThisName(String name) {
        boolean result = false;
        Enumeration e = selectableComponents.elements();

        while (e.hasMoreElements()) {
            SelectableComponent sel = (SelectableComponent) e.nextElement();

            if (sel.getInternalComponent().getName().equals(name)) {
                result = true;
                break; }
        }
        return result;
    }

    /**
     * Indica se há algum componente selecionado que possa ser copiado.
     */
    public boolean canCopy() {
        Enumeration e = selectableComponents.elements();

        while (e.hasMoreElements()) {
            SelectableComponent sel = (SelectableComponent) e.nextElement();
            if (sel.isSelected()){ return true; } } return false; }

    /**
     * Diz se o container tem algum componente no clipboard.
     * 
     * @return true se pode colar e false se não.
     */
    public boolean canPaste() {
        return clipBoard != null;
    }

    public void changedComponent(SelectableComponent s) {
    }

    /**
     * Limpa o componente copia.
     */
    public void clearClipBoard() {
        clipBoard = null;
    }

    /**
     * Each connEtoC routes one mouse event to its handler. Any Throwable is passed to
     * handleException, which does nothing, so errors in the handlers are discarded.
     */
    private void connEtoC1(MouseEvent arg1) {
        try {
            cSILayoutEditorPagePanel1_MouseEntered(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(MouseEvent arg1) {
        try {
            cSILayoutEditorPagePanel1_MouseExited(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(MouseEvent arg1) {
        try {
            cSILayoutEditorPagePanel1_MouseMoved(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(MouseEvent arg1) {
        try {
            cSILayoutEditorPagePanel1_MouseDragged(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(MouseEvent arg1) {
        try {
            cSILayoutEditorPagePanel1_MouseClicked(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Transforma polegadas em pixel.
     * 
     * @param d Valor em polegadas.
     * @return O valor convertido para pixel.
     */
    private int convertToPixel(double d) {
        int rel = Toolkit.getDefaultToolkit().getScreenResolution();
        return (int) (rel * d);
    }

    /**
     * Copia o componente para o clipboard.
     */
    public void copy() {
        Enumeration e = selectableComponents.elements();
        while (e.hasMoreElements()) {
            SelectableComponent sel = (SelectableComponent) e.nextElement();
            if (sel.isSelected()) {
                clipBoard = new Component[1];
                clipBoard[0] = sel.getInternalComponent();
            }
        } }

    /**
     * Evento que abre o diálogo do número de ocorrências.
     * 
     * @param actionEvent Evento do botão de propriedades.
     */
    public void cSIBtnProp_ActionPerformed(ActionEvent actionEvent) {
        openDialog();
    }

    /**
     * Abre o diálogo do número de ocorrências no duplo clique.
     * 
     * @param mouseEvent Evento da Página.
     */
    public void cSILayoutEditorPagePanel1_MouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            openDialog(); } }

    /**
     * Evento que calcula o ponto que a régua deve exibir para o ponteiro.
     * 
     * @param mouseEvent Evento para calculo.
     */
    public void cSILayoutEditorPagePanel1_MouseDragged(MouseEvent mouseEvent) {
        getColHeader().setPointer(mouseEvent.getPoint());
        getRowHeader().setPointer(mouseEvent.getPoint());
    }

    /**
     * Evento que habilita o ponteiro na régua.
     * 
     * @param mouseEvent Evento de oclorrencia quando entra na página.
     */
    public void cSILayoutEditorPagePanel1_MouseEntered(MouseEvent mouseEvent) {
        if (showPointerInRule) {
            rowHeader.setShowPointer(true);
            colHeader.setShowPointer(true);
        } }

    /**
     * Evento que desabilita o ponteiro na régua.
     * 
     * @param mouseEvent Evento de ocorrencia da página quando sai da mesma.
     */
    public void cSILayoutEditorPagePanel1_MouseExited(MouseEvent mouseEvent) {
        rowHeader.setShowPointer(false);
        colHeader.setShowPointer(false);
    }

    /**
     * Evento que calcula o ponto que a régua deve exibir para o ponteiro.
     * 
     * @param mouseEvent Evento para calculo.
     */
    public void cSILayoutEditorPagePanel1_MouseMoved(MouseEvent mouseEvent) {
        if (showPointerInRule) {
            rowHeader.setPointer(mouseEvent.getPoint());
            colHeader.setPointer(mouseEvent.getPoint());
        } }

    public void cSIPanel1_MouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            openDialog(); } }

    public String getCodigo() {
        return codigo;
    }

    public String getCodigoDoCampo() {
        return codigoDoCampo;
    }

    /**
     * Retorna a referência da régua de colunas.
     * 
     * @return Este é o GETTER funtion.
     */
    private CSIRule getColHeader() {
        if (colHeader == null) {
            colHeader = new CSIRule();
            colHeader.setOrientation(1);
            colHeader.setPreferredSize(new Dimension(25, convertToPixel(pageHeight)));
        } return colHeader;
    }

    /**
     * Builds the print-layout model of this array from the component shown in the editor; returns
     * null when the wrapped component is not a CSILayoutArray. Pixel coordinates are divided by
     * the screen resolution and multiplied by escala, so at 96 dpi and escala 1.0 an x of 48
     * becomes 0.5 inch.
     */
    public ComponenteLayoutArray getComponenteLayoutArray(SelectableComponent select, double escala) {
        if (!(select.getInternalComponent() instanceof CSILayoutArray)) {
            return null; }
        
        // Start and end positions come from the wrapper's bounds, so the end line is y plus height
        // and the end column is x plus width.
        int linIni = select.getY();
        int colIni = select.getX();
        int colFim = select.getX() + select.getWidth();
        int linFim = select.getY() + select.getHeight();
        
        // If the constructor throws, array stays null and the first inclui below will throw
        // NullPointerException; the catch only prints a message.
        ComponenteLayoutArray array = null;
        try {
            array = new ComponenteLayoutArray(transformaDePixelParaPolegada(linIni, escala),
                    transformaDePixelParaPolegada(colIni, escala),
                    transformaDePixelParaPolegada(linFim, escala),
                    transformaDePixelParaPolegada(colFim, escala),
                    getCodigo(), getCodigoDoCampo());
        } catch (Exception e) {
            System.out.println("Erro ao criar componente layout array a partir de layout array");
        }
        
        // The children are read from the page panel, not from selectableComponents, so components
        // inserted without going through addSelectable are also exported.
        Component[] componentesDoArray = getCSILayoutEditorPagePanel1().getComponents();
        SelectableComponent atual = null;
        Hashtable componentesLayoutCompostos = new Hashtable();
        for (int i = 0; i < componentesDoArray.length; i++) {
            
            // A child that is not a SelectableComponent leaves atual holding the previous child,
            // which is then processed a second time; on the first child it stays null.
            try {
                atual = (SelectableComponent) componentesDoArray[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        	if (atual.getInternalComponent() instanceof CSILayoutLabel) {
        		
        		ComponenteLayoutTexto compTexto = ((CSILayoutLabel) atual.getInternalComponent()).getComponenteLayoutTexto(atual, escala);
        		try {
        			// A duplicate component is silently skipped, because ExcecaoObjetoJaExistente
        			// is swallowed.
        			array.getComponentes().inclui(compTexto);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                
        	} else if (atual.getInternalComponent() instanceof CSILayoutCampo) {
        		
        		ComponenteLayoutCampo compTexto = ((CSILayoutCampo) atual.getInternalComponent()).getComponenteLayoutCampo(atual, escala);
        		try {
        			array.getComponentes().inclui(compTexto);
                } catch (ExcecaoObjetoJaExistente e) {
                }
        	
        	} else if (atual.getInternalComponent() instanceof CSILayoutComposto) {
        		
        		// Composto parts that share one getCodigoCampoComposto are merged into a single
        		// ComponenteLayoutComposto. The first part seen creates the group and its
        		// geometry; later parts only add their unit field.
        		CSILayoutComposto layoutComposto = (CSILayoutComposto) atual.getInternalComponent();
        		String codigoComposto = layoutComposto.getCodigoCampoComposto();
        		
        		ComponenteLayoutComposto compComposto = null;
        		
        		// The Hashtable key is the composite field code, so that code must not be null or
        		// put will throw NullPointerException.
        		if (componentesLayoutCompostos.containsKey(codigoComposto)) {
        			compComposto = (ComponenteLayoutComposto) componentesLayoutCompostos.get(codigoComposto);
        		} else {
            		compComposto = ((CSILayoutComposto) atual.getInternalComponent()).getComponenteLayoutComposto(atual, escala);
            		componentesLayoutCompostos.put(codigoComposto, compComposto);
        		}
        		
        		try {
        			ComponenteLayoutCampo campUnit = ((CSILayoutComposto) atual.getInternalComponent()).getComponenteLayoutCampo(atual, escala);
        			compComposto.incluiCamposUnitarios(campUnit);
                } catch (Exception e) {
                	System.out.println("Erro no monta dados" + e.getMessage());
                }
        		
        	}
        }
        
        // Groups are added to the array only after every child has been read, so each composite
        // holds all of its unit fields. Hashtable enumeration order is not the order the children
        // appear on the page.
        Enumeration enumeration = componentesLayoutCompostos.elements();
        
        while (enumeration.hasMoreElements()) {
    		ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto) enumeration.nextElement();
        	try {
            	array.getComponentes().inclui(compComposto);
            } catch (ExcecaoObjetoJaExistente e) {
            }        	
        }
        
        return array;
    }
    
    /**
     * Retorna o componente layout filho, contido em CSILayoutArray.
     * 
     * @return O campo ou composto interno, ou null se não houver.
     */
    public ComponentesLayout getComponenteLayoutInterno() {
        // Only the first child decides the kind. With no children, indexing [0] throws
        // ArrayIndexOutOfBoundsException before the length checks run.
        SelectableComponent selecao = (SelectableComponent) getCSILayoutEditorPagePanel1().getComponents()[0];
        // A campo is returned only when it is the sole child; if a campo is accompanied by other
        // children, the method returns null.
        if (getCSILayoutEditorPagePanel1().getComponents().length == 1
                && selecao.getInternalComponent() instanceof CSILayoutCampo) {
            CSILayoutCampo layCampo = (CSILayoutCampo) selecao.getInternalComponent();
            // Scale 1 keeps the coordinates at plain screen inches.
            ComponenteLayoutCampo campo = layCampo.getComponenteLayoutCampo(selecao, 1);
            return campo; }
        // Once the first child is a composto, every other child is cast to CSILayoutComposto. Any
        // other type throws ClassCastException, which the catch prints, and the method then
        // returns null.
        if (getCSILayoutEditorPagePanel1().getComponents().length >= 1
                && selecao.getInternalComponent() instanceof CSILayoutComposto) {    	
            CSILayoutComposto layComp = (CSILayoutComposto) selecao.getInternalComponent();
            try {
                ComponenteLayoutComposto composto = new ComponenteLayoutComposto(layComp.getCodigo(), layComp.getCodigoCampoComposto());
                composto.setCodigoCampo(layComp.getCodigoCampoComposto());
                composto.incluiCamposUnitarios(layComp.getComponenteLayoutCampo(selecao, 1));
                for (int i = 1; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
                    selecao = (SelectableComponent) getCSILayoutEditorPagePanel1().getComponents()[i];
                    layComp = (CSILayoutComposto) selecao.getInternalComponent();
                    composto.incluiCamposUnitarios(layComp.getComponenteLayoutCampo(selecao, 1));  	
                }
                
                return composto;
            } catch (Exception e) {
                e.printStackTrace();
            } } return null; }

    public ColecaoConstante getConstantes() {
        return constantes;
    }

    /**
     * Retorna a página de layout.
     * 
     * @return Este é o GETTER function.
     */
    private CSILayoutEditorPagePanel getCSILayoutEditorPagePanel1() {
        if (ivjCSILayoutEditorPagePanel1 == null) {
            try {
                ivjCSILayoutEditorPagePanel1 = new CSILayoutEditorPagePanel();
                ivjCSILayoutEditorPagePanel1.setName("CSILayoutEditorPagePanel1");
                ivjCSILayoutEditorPagePanel1.setPreferredSize(new Dimension(200, 200));
                ivjCSILayoutEditorPagePanel1.setBackground(Color.white);
                ivjCSILayoutEditorPagePanel1.setShowGrid(false);
                ivjCSILayoutEditorPagePanel1.setSnapToGrid(false);
                ivjCSILayoutEditorPagePanel1.setSelectableManager(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc); } }
        return ivjCSILayoutEditorPagePanel1;
    }

    /**
     * Retorna o diálogo de propriedades do composto, criando-o se preciso.
     */
    private DialogPropriedadeDoComposto getDialog() {
        if (dialog == null) {
            if (getFrame() != null) {
                dialog = new DialogPropriedadeDoComposto(getFrame(), true);
            } else {
                dialog = new DialogPropriedadeDoComposto();
            }
            dialog.setModal(true); } return dialog;
    }

    public Dicionario getDicionario() {
        return dicionario;
    }

    /**
     * Retorna o frame que contem este layout.
     * 
     * @return Este é o GETTER function.
     */
    public CSIFrame getFrame() {
        return frame;
    }

    /**
     * Retorna a largura da grade da página.
     * 
     * @return A grade em Centimetro.
     */
    public double getGridWidthCm() {
        return getCSILayoutEditorPagePanel1().getGridWidthCm();
    }

    /**
     * Idem ao getGridWidthCm().
     * 
     * @return A grade em Polegada.
     */
    public double getGridWidthInch() {
        return getCSILayoutEditorPagePanel1().getGridWidthInch();
    }

    /**
     * Retorna o JScrollPane no qual os componentes vão ficar.
     * 
     * @return Este é o GETTER function.
     */
    private CSIPanel getJScrollPane1() {
        // Created lazily. add() here goes through getJScrollPane1 again, which is fine because the
        // field has already been assigned and the call simply returns it.
        if (ivjJScrollPane1 == null) {
            try {
                ivjJScrollPane1 = new CSIPanel();
                ivjJScrollPane1.setName("JScrollPane1");
                ivjJScrollPane1.setOpaque(true);
                ivjJScrollPane1.setLayout(new GridBagLayout());
                ivjJScrollPane1.setBackground(Color.lightGray);
                // Criação da página
                GridBagConstraints constraintsCSILayoutEditorPagePanel1 = new GridBagConstraints();
                constraintsCSILayoutEditorPagePanel1.gridx = 0;
                constraintsCSILayoutEditorPagePanel1.gridy = 0;
                constraintsCSILayoutEditorPagePanel1.fill = GridBagConstraints.BOTH;
                constraintsCSILayoutEditorPagePanel1.weightx = 1.0;
                constraintsCSILayoutEditorPagePanel1.weighty = 1.0;
                // The internal padding enlarges the page beyond its preferred 200x200 inside the
                // GridBag.
                constraintsCSILayoutEditorPagePanel1.ipadx = 448;
                constraintsCSILayoutEditorPagePanel1.ipady = 219;
                constraintsCSILayoutEditorPagePanel1.insets = new Insets(1, 0, 0, 0);
                getJScrollPane1().add(getCSILayoutEditorPagePanel1(), constraintsCSILayoutEditorPagePanel1);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc); } }
        return ivjJScrollPane1;
    }

    /**
     * Retorna a métrica que a página está.
     * 
     * @return 0=INCH ou 1=CENTIMETER.
     */
    public int getMetric() {
        return metrics;
    }

    /**
     * Devolve o valor, na métrica atual da página, de um certo número de
     * pixels.
     * 
     * @param pixels Valor em pixels.
     * @return Valor convertido.
     */
    public double getMetricsFromPixel(int pixels) {
        if (metrics == INCH) {
            return pixels / (double) Toolkit.getDefaultToolkit().getScreenResolution(); }
        
        return (pixels * 2.54) / (double) Toolkit.getDefaultToolkit().getScreenResolution();
    }

    /**
     * Gera um nome para um novo componente a partir do nome simples da
     * classe seguido do próximo número de componentes daquela classe.
     * 
     * @param c A classe do componente.
     * @return O nome dado ao componente, ou null se a classe for null.
     */
    public String getName(Class c) {
        if (c == null) {
            return null;}
        Integer temp = (Integer) names.get(c);
        int numeroDoComponente;
        if (temp == null) {
            numeroDoComponente = 1;
        } else {
            numeroDoComponente = temp.intValue() + 1; }
        String nomeInicial = c.getName();
        // Removes the package prefix, so com.x.Foo gives Foo; a class without a package keeps its
        // whole name because lastIndexOf returns -1.
        nomeInicial = nomeInicial.substring(nomeInicial.lastIndexOf(".") + 1);
        return nomeInicial + numeroDoComponente;
    }

    public int getNumOcorrencias() {
        return numOcorrencias;
    }

    /**
     * Retorna a altura da página em centimetros.
     * 
     * @return A altura da página em centimetros através da altura em polegadas.
     */
    public double getPageHeightCm() {
        int rel = (int) (Toolkit.getDefaultToolkit().getScreenResolution() / 2.54);
        return (1.0 / rel) * pageHeight;
    }

    /**
     * Retorna a altura da página em polegadas.
     * 
     * @return Este é o GETTER function.
     */
    public double getPageHeightInch() {
        return pageHeight;
    }

    /**
     * Idem ao getPageHeightCm().
     * 
     * @return A largura da página em centimetros através da largura em polegadas.
     */
    public double getPageWidthCm() {
        int rel = (int) (Toolkit.getDefaultToolkit().getScreenResolution() / 2.54);
        return (1.0 / rel) * pageWidth;
    }

    /**
     * Retorna a largura da página em polegadas.
     * 
     * @return Este é o GETTER function.
     */
    public double getPageWidthInch() {
        return pageWidth;
    }

    /**
     * Retorna o componente da clipboard.
     * 
     * @return Este é o GETTER function.
     */
    public Component[] getPasteComponent() {
        return clipBoard;
    }

    /**
     * Devolve o valor em pixel de uma medida de um certo número de centimetros
     * ou polegadas.
     * 
     * @param met Valor em polegadas ou centimetros.
     * @return Valor convertido.
     */
    public int getPixelFromMetrics(double met) {
        if (metrics == INCH){ return convertToPixel(met); } return convertToPixel(met / 2.54); }

    /**
     * Retorna a régua das linha.
     * 
     * @return Getter function.
     */
    private CSIRule getRowHeader() {
        if (rowHeader == null) {
            rowHeader = new CSIRule();
            rowHeader.setOrientation(1);
            rowHeader.setPreferredSize(new Dimension(25, convertToPixel(pageHeight)));
        } return rowHeader;
    }

    /**
     * @return O incremento das marcas da régua.
     */
    public double getRuleMarkIncrement() {
        return getColHeader().getMarkIncrement();
    }

    public int getXGrade() {
        return getCSILayoutEditorPagePanel1().getLarguraGrade();
    }

    private void handleException(Throwable exception) { }

    /**
     * Repassa a ação para a pilha do gerenciador do componente de seleção pai.
     * 
     * @param action Ação a ser incluída.
     */
    public void incluiAcaoNaPilha(Acao action) {
        // Actions are recorded on the parent wrapper's manager. If there is no such parent, the
        // action is dropped and never reaches an undo stack.
        if (getParent() != null
                && getParent() instanceof SelectableComponent) {
            SelectableComponent sel = (SelectableComponent) getParent();
            if (sel.getSelectionManager() != null) {
                sel.getSelectionManager().incluiAcaoNaPilha(action);
            }
        }
    }

    /**
     * Replaces everything on the page with editors for the array's element type: one campo for a
     * unit field, or one composto per unit field of a composite.
     */
    public void incluiCampos(CampoArray campo) {
        getCSILayoutEditorPagePanel1().removeAll();

        if (campo.getEstrutura() instanceof CampoUnitario) {
            CampoUnitario unitario = (CampoUnitario) campo.getEstrutura();

            CSILayoutCampo paste = new CSILayoutCampo();
            paste.setSelectableManager(this);
            paste.setFrame(getFrame());
            paste.setCodigo(getName(paste.getClass()));
            paste.setContantes(getConstantes());
            paste.setDicionario(getDicionario());
            paste.setSize(200, 30);
            paste.setCodigoCampo(((Campo) unitario).getNome());
            getCSILayoutEditorPagePanel1().inserirComponente(paste);
        }

        if (campo.getEstrutura() instanceof CampoComposto) {
            CampoComposto composto = (CampoComposto) campo.getEstrutura();
            Enumeration enumeracao = composto.getConjuntoCamposUnitarios().elementos();
            // Each new composto part is offset 12 px diagonally from the previous one, starting at
            // (5,5), so the parts do not fully overlap.
            int locX = 5;
            int locY = 5;

            while (enumeracao.hasMoreElements()) {
                // Pega todos os componentes do conjunto de componentes.
                CampoUnitario unitario = (CampoUnitario) enumeracao.nextElement();
                CSILayoutComposto paste = new CSILayoutComposto();

                paste.setSelectableManager(this);
                // The name comes from getName, but components added with inserirComponente on the
                // page are not counted in names here, so every part may receive the same generated
                // name.
                paste.setName(getName(paste.getClass()));
                paste.setCodigo(paste.getName());
                paste.setDicionario(getDicionario());
                paste.setLocation(locX, locY);
                locX += 12;
                locY += 12;
                paste.setSize(200, 30);
                paste.setFrame(getFrame());
                paste.setContantes(getConstantes());
                paste.setCodigoCampo(((Campo) unitario).getNome());
                paste.setCodigoCampoComposto(((Campo) composto).getNome());
                getCSILayoutEditorPagePanel1().inserirComponente(paste); }
            return; }
    }

    /**
     * This follows the same structure as incluiCampos, but creates CSITexto components instead and
     * labels each part with the field's description.
     */
    public void incluiTextosCSI(CampoArray campo) {
        getCSILayoutEditorPagePanel1().removeAll();

        if (campo.getEstrutura() instanceof CampoUnitario) {
            CampoUnitario unitario = (CampoUnitario) campo.getEstrutura();

            CSITexto paste = new CSITexto();
            paste.setSelectableManager(this);
            paste.setFrame(getFrame());
            paste.setDicionario(getDicionario());
            paste.setColecao(getConstantes());
            paste.setSize(200, 30);
            paste.setNomeCampo(((Campo) unitario).getNome());
            getCSILayoutEditorPagePanel1().inserirComponente(paste); }

        if (campo.getEstrutura() instanceof CampoComposto) {
            CampoComposto composto = (CampoComposto) campo.getEstrutura();
            Enumeration enumeracao = composto.getConjuntoCamposUnitarios().elementos();
            int locX = 5;
            int locY = 5;

            while (enumeracao.hasMoreElements()) {
                // Pega todos os componentes do conjunto de componentes.
                CampoUnitario unitario = (CampoUnitario) enumeracao.nextElement();
                CSITexto paste = new CSITexto();

                paste.setSelectableManager(this);
                paste.setName(getName(paste.getClass()));
                paste.setDicionario(getDicionario());
                paste.setColecao(getConstantes());
                paste.setLocation(locX, locY);
                locX += 12;
                locY += 12;
                paste.setSize(200, 30);
                paste.setFrame(getFrame());
                paste.setNomeCampo(((Campo) unitario).getNome());
                paste.setTexto(((Campo) unitario).getDescricao());
                getCSILayoutEditorPagePanel1().inserirComponente(paste); } return; }
    }

    /**
     * Inicializa os eventos.
     * 
     * @throws Exception Exceçoes geradas caso algo de errado ocorrer.
     */
    private void initConnections() throws java.lang.Exception {
        getCSILayoutEditorPagePanel1().addMouseMotionListener(this);
        getCSILayoutEditorPagePanel1().addMouseListener(this);
    }

    /**
     * Inicializa o CSILayoutEditorPage.
     */
    private void initialize() {
        // Both collections must exist before any add or select method runs, because those methods
        // never check them for null.
        try {
            selectableComponents = new java.util.Vector();
            names = new java.util.Hashtable();
            setName("CSILayoutEditorPage");
            setLayout(new BorderLayout());

            // Any failure during setup is passed to handleException, which does nothing, so a
            // partially built panel is left without any error being reported.
            this.setSize(449, 247);
            add(getJScrollPane1(), "Center");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Looks up the current field code in the dictionary as a composite. If the field is not
     * composite, the cast throws ClassCastException, which the catch does not handle.
     */
    public void insereCamposUnitarios() {
        getCSILayoutEditorPagePanel1().removeAll();

        try {
            CampoComposto campo = (CampoComposto) getDicionario().getConjuntoCampos().getCampo(getCodigoDoCampo());
            Enumeration enumeration = campo.getConjuntoCamposUnitarios().elementos();
            int locX = 3;
            int locY = 3;

            while (enumeration.hasMoreElements()) {
                // Pega todos os componentes do conjunto de componentes.
                CampoUnitario unitario = (CampoUnitario) enumeration.nextElement();
                CSILayoutCampo paste = new CSILayoutCampo();

                // These parts are wired to the external manager field rather than to this panel,
                // unlike the parts created in incluiCampos.
                paste.setSelectableManager(manager);
                paste.setFrame(getFrame());
                paste.setDicionario(getDicionario());
                paste.setSize(80, 30);
                paste.setLocation(locX, locY);
                paste.setCodigoCampo(((Campo) unitario).getNome());
                locX += 8;
                locY += 8;
                getCSILayoutEditorPagePanel1().inserirComponente(paste); }
        } catch (ExcecaoCampoNaoEncontrado e) {
            e.printStackTrace();
        } }

    /**
     * Define o componente que vai ser colocado na página.
     * 
     * @param c Componente a ser adicionado GUI.
     */
    public void inserirComponent(SelectableComponent c) {
        // Unlike addSelectable, this method does not check for duplicates, so inserting the same
        // component twice lists it twice and counts it twice.
        getCSILayoutEditorPagePanel1().inserirComponente(c);
        selectableComponents.addElement(c);

        if (names.get(c.getInternalComponent().getClass()) == null) {
            // Conta os componentes por classe, usado para gerar os nomes.
            names.put(c.getInternalComponent().getClass(), new Integer(1));
        } else {
            names.put(c.getInternalComponent().getClass(), new Integer(
                    ((Integer) names.get(c.getInternalComponent().getClass())).intValue() + 1)); }
    }

    public void inserirComponent(Component c) {
        getCSILayoutEditorPagePanel1().inserirComponente(c);
    }

    public void inserirComponent(Component c, boolean naoAlteraLarguraECoordX) {
        getCSILayoutEditorPagePanel1().inserirComponente(c, naoAlteraLarguraECoordX);
    }

    /**
     * Caso esteja setado ShowGrid(true) na página, mostra que tem a grade.
     * 
     * @return True se for, false se não.
     */
    public boolean isGrid() {
        return getCSILayoutEditorPagePanel1().isShowGrid();
    }

    /**
     * @return Se a seleção múltipla está ativa.
     */
    public boolean isMultiplaSelecao() {
        return multiplaSelecao;
    }

    /**
     * Caso esteja com o mouse em cima da página, as réguas mostra onde está o
     * ponteiro.
     * 
     * @return True se for, flase se não.
     */
    public boolean isShowingPointerInRule() {
        return showPointerInRule;
    }

    /**
     * Caso exista SnapToGrid estabelecido na página, mostra que tem.
     * 
     * @return True se for, false se não.
     */
    public boolean isSnapToGrid() {
        return getCSILayoutEditorPagePanel1().isSnapToGrid();
    }

    /**
     * Evento chamado na hora que alguma tecla for apertada, caso seja Delete,
     * chama a função de remover o componente se ele estiver selecionado.
     * 
     * @param event Informação sobre que tecla foi apertada.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            removeComponentesSelecionados(); } }

    /**
     * Não serve de nada.
     */
    public void keyReleased(KeyEvent event) { }

    /**
     * Não serve de nada.
     */
    public void keyTyped(KeyEvent event) {
    }

    /**
     * Remove todos os componentes da página.
     */
    public void limpaComponentes() {
        getCSILayoutEditorPagePanel1().removeAll();
    }

    /**
     * Test launcher: it shows a CSILayoutComposto in a frame, not this class.
     */
    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new JFrame();
            CSILayoutComposto aCSILayoutEditorPage;
            aCSILayoutEditorPage = new CSILayoutComposto();
            frame.setContentPane(aCSILayoutEditorPage);
            frame.setSize(aCSILayoutEditorPage.getSize());
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0); } });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of com.sun.java.swing.JPanel");
            exception.printStackTrace(System.out); } }

    /**
     * Evento que define o MouseEvent (clicked, drugged...) para a página de
     * layout.
     * 
     * @param e Tipo de MouseEvent ocorrido.
     */
    public void mouseClicked(MouseEvent e) {
        // Only events whose source is the page are handled; events from children are ignored.
        if (e.getSource() == getCSILayoutEditorPagePanel1()) {
            connEtoC5(e); } }

    /**
     * Evento que define o MouseEvent (clicked, drugged...) para a página de
     * layout.
     * 
     * @param e Tipo de MouseEvent ocorrido.
     */
    public void mouseDragged(MouseEvent e) {
        if (e.getSource() == getCSILayoutEditorPagePanel1()){ connEtoC4(e); } }

    /**
     * Evento que define o MouseEvent (clicked, drugged...) para a página de
     * layout.
     * 
     * @param e Tipo de MouseEvent ocorrido.
     */
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() == getCSILayoutEditorPagePanel1()){ connEtoC1(e); } }

    /**
     * Evento que define o MouseEvent (clicked, drugged...) para a página de
     * layout.
     * 
     * @param e Tipo de MouseEvent ocorrido.
     */
    public void mouseExited(MouseEvent e) {
        if (e.getSource() == getCSILayoutEditorPagePanel1()) {
            connEtoC2(e); } }

    /**
     * Evento que define o MouseEvent (clicked, drugged...) para a página de
     * layout.
     * 
     * @param e Tipo de MouseEvent ocorrido.
     */
    public void mouseMoved(MouseEvent e) {
        if (e.getSource() == getCSILayoutEditorPagePanel1()){ connEtoC3(e); } }

    /**
     * Não serve de nada.
     */
    public void mousePressed(MouseEvent e) { }

    /**
     * Não serve de nada.
     */
    public void mouseReleased(MouseEvent e) { }

    /**
     * Abre o diálogo para definir o número de ocorrências do array.
     */
    private void openDialog() {
        // The dialog is modal, so setVisible blocks until the user closes it. The occurrence count
        // is updated only if the user confirms.
        DialogoNumOcorrencias d = new DialogoNumOcorrencias(getFrame(), true);
        d.setVisible(true);
        if (!d.isCancelado()) {
            setNumOcorrencias(d.getValor()); } }

    /**
     * Cola o componte da clipboard na pagina.
     */
    public void pasteComponent(int coordx, int coordy) {
        // Requires clipBoard to be non-null; calling this after clearClipBoard throws
        // NullPointerException. The clipboard is emptied afterwards, so each copy can be pasted
        // only once.
        Component paste;
        for (int i = 0; i < getPasteComponent().length; i++) {
            paste = getPasteComponent()[i];
            paste.setLocation(coordx, coordy);
            getCSILayoutEditorPagePanel1().inserirComponente(paste); }
        revalidate();
        clearClipBoard();
    }

    /**
     * @return Os componentes da página.
     */
    public Component[] pegaComponentes() {
        return getCSILayoutEditorPagePanel1().getComponents();
    }

    /**
     * Vai olhar todos os componentes da lista de componentes para ver em qual
     * está.
     * 
     * @param Um Component selecionado.
     * @return O Container total se achado ou null se não achado.
     */
    public Container pegaContainerNaPosicao(Component componente) {
        Point ponto = componente.getLocation();
        for (int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
            if (getCSILayoutEditorPagePanel1().getComponent(i) instanceof SelectableComponent) {
                Component comp = ((SelectableComponent) getCSILayoutEditorPagePanel1().getComponent(i)).getInternalComponent();
                SelectableComponent select = (SelectableComponent) getCSILayoutEditorPagePanel1().getComponent(i);
                // The point tested is the moving component's top-left corner, and the bounds
                // include the edges. The component itself is excluded so it cannot be matched as
                // its own target.
                if (comp instanceof Container && select != componente) {
                    if (ponto.x >= select.getLocation().x
                            && ponto.x <= select.getLocation().x + select.getSize().width 
                            && ponto.y >= select.getLocation().y 
                            && ponto.y <= select.getLocation().y + select.getSize().height) {
                        return (Container) comp; } } } } return null;
    }

    /**
     * Vai olhar todos os componentes da lista de componentes para ver em qual
     * está.
     * 
     * @param Um Point.
     * @return O Container se achado ou null se não achado.
     */
    public Container pegaContainerNaPosicao(Point ponto) {
        for (int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
            if (getCSILayoutEditorPagePanel1().getComponent(i) instanceof SelectableComponent) {
                Component comp = ((SelectableComponent) getCSILayoutEditorPagePanel1().getComponent(i)).getInternalComponent();
                if (comp instanceof Container) {
                    // Here the point is compared against the internal component's own location,
                    // not the wrapper's location as the Component overload does.
                    if (ponto.x >= comp.getLocation().x  
                            && ponto.x <= comp.getLocation().x + comp.getSize().width 
                            && ponto.y >= comp.getLocation().y 
                            && ponto.y <= comp.getLocation().y + comp.getSize().height) {
                        return (Container) comp; } } } } return null;
    }

    /**
     * Vai olhar todos os componentes da lista de componentes para ver em qual
     * está.
     * 
     * @param Um Component selecionado.
     * @return O componente de seleção se achado ou null se não achado.
     */
    public SelectableComponent pegaSelectableNaPosicao(Component componente) {
        Point ponto = componente.getLocation();
        for (int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
            if (getCSILayoutEditorPagePanel1().getComponent(i) instanceof SelectableComponent) {
                Component comp = ((SelectableComponent) getCSILayoutEditorPagePanel1().getComponent(i)).getInternalComponent();
                SelectableComponent select = (SelectableComponent) getCSILayoutEditorPagePanel1().getComponent(i);
                if (comp instanceof Container && select != componente) {
                    if (ponto.x >= select.getLocation().x  
                            && ponto.x <= select.getLocation().x + select.getSize().width 
                            && ponto.y >= select.getLocation().y
                            && ponto.y <= select.getLocation().y + select.getSize().height) {
                        return select; } } } } return null;
    }

    /**
     * @see #undo()
     */
    public void redo() { }

    /**
     * Remove todos os selectableComponents selecionados.
     */
    public void removeAllSelections() {
        for (int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
            if (getCSILayoutEditorPagePanel1().getComponent(i) instanceof SelectableComponent) {
                SelectableComponent sel = (SelectableComponent) getCSILayoutEditorPagePanel1().getComponent(i);
                sel.setSelected(false);
            }
        }
    }

    /**
     * Método para remover os componentes que estão selecionados.
     * 
     * @see #keyPressed
     */
    public void removeComponentesSelecionados() {
        // Iterates over a snapshot array, so removing children during the loop does not skip any.
        // An undo action is pushed before each removal.
        Component[] componentes = getCSILayoutEditorPagePanel1().getComponents();
        
        for (int i = 0; i < componentes.length; i++) {
            if (componentes[i] instanceof SelectableComponent) {
                SelectableComponent sel = (SelectableComponent) componentes[i];
                
                if (sel.isSelected()) {
                    incluiAcaoNaPilha(new AcaoApagar(sel, this));
                    getCSILayoutEditorPagePanel1().remove(sel);
                }
            }
        }
        getCSILayoutEditorPagePanel1().repaint();
    }

    /**
     * Remove um componente de seleção de seu container.
     * 
     * @param s Componente de seleção a ser removido.
     */
    public void removeSelectable(SelectableComponent s) {
        // The undo action is pushed before the component is removed from the list.
        synchronized (this) {
            incluiAcaoNaPilha(new AcaoApagar(s, this));
            selectableComponents.removeElement(s); } }

    /**
     * Este método seleciona o componente que está passado como parametro.
     * Obrigatoriamente este componente deve estar no selectableComponents para
     * poder ser selecionado, caso contrário nada acontece. Caso este componente
     * esteja no selectableComponents, todos os outros componentes do
     * selectableComponent são desselecionados, dando-o seleção exclusiva e que
     * permite ser zerado quando um novo componente é selecionado.
     * 
     * @param s Componente de seleção a ser definido como selecionado.
     */
    public void selectComponent(SelectableComponent s) {
        // When s is not registered, nobody is deselected, but the parent may still be deselected
        // below.
        if (selectableComponents.indexOf(s, 0) != -1) // o componente existe
        {
            Enumeration e = selectableComponents.elements();
            while (e.hasMoreElements()) {
                SelectableComponent sel = (SelectableComponent) e.nextElement();
                if (!sel.equals(s)) { // vai pegar todos que não são iguais ao
                                        // componente
                    sel.setSelected(false); } } }//(selecionado) passado no parametro.

        // Outside multiple selection, selecting inside the array clears the selection of the
        // array's own wrapper, so only one level is selected at a time.
        if (getParent() != null
                && getParent() instanceof SelectableComponent
                && !isMultiplaSelecao()) {
            ((SelectableComponent) getParent()).setSelected(false); } }

    /**
     * Define o tamanho da página interna.
     * 
     * @param x Largura.
     * @param y Altura.
     */
    public void setaTamanhoInterno(int x, int y) {
        getCSILayoutEditorPagePanel1().setSize(x, y);
    }

    public void setCodigo(String newCodigo) {
        codigo = newCodigo;
    }

    public void setCodigoDoCampo(String newCodigoDoCampo) {
        codigoDoCampo = newCodigoDoCampo;

        if (getDicionario() != null) {
            try {
                String desc = getDicionario().getConjuntoCampos().getCampoRecursivo(newCodigoDoCampo).getDescricao();
                // If the code is not found, the exception is printed and the tooltip keeps its old
                // text.
                System.out.println("DESC DO ARRAY=>" + desc);
                setToolTipText(desc);
            } catch (ExcecaoCampoNaoEncontrado e) {
                e.printStackTrace();
            }
        }
    }

    public void setConstantes(ColecaoConstante newConstantes) {
        constantes = newConstantes;
    }

    public void setDicionario(Dicionario newDicionario) {
        dicionario = newDicionario;
    }

    /**
     * Define o frame que contém o layout.
     * 
     * @param newFrame Frame que está associado ao layout, pai do layout.
     */
    public void setFrame(CSIFrame newFrame) {
        frame = newFrame;
    }

    /**
     * Define se a grade deve ser mostrada ou não. Caso true, a grade será
     * desenhada, caso contrário não.
     * 
     * @param show Flag que indica se a grade vai ser ou não desenhada, true
     *        para desenhar, false para não desenhar.
     */
    public void setGrid(boolean show) {
        getCSILayoutEditorPagePanel1().setShowGrid(show);
    }

    /**
     * Define a espessura da grade em centimetros, para a página.
     * 
     * @param width Valor a ser setado como espessura.
     */
    public void setGridWidthCm(double width) {
        getCSILayoutEditorPagePanel1().setGridWidthCm(width);
    }

    /**
     * Define a espessura da grade em polegadas, para a página.
     * 
     * @param width Valor a ser setado como espessura.
     */
    public void setGridWidthInch(double width) {
        getCSILayoutEditorPagePanel1().setGridWidthInch(width);
    }

    /**
     * Define um ponto para este container.
     * 
     * @param x A coordenada X.
     * @param y A coordenada Y.
     */
    public void setLocation(int x, int y) {
        super.setLocation(x, y);
    }

    /**
     * Define que métrica o layout está, em polegada ou centimetro.
     * 
     * @param i 0=CSILayoutArray.INCH ou 1=CSILayoutArray.CENTIMETER.
     */
    public void setMetric(int i) {
        // Any value other than INCH is treated as CENTIMETER, so an unexpected input never leaves
        // the rulers in an undefined unit.
        metrics = (i == INCH) ? INCH : CENTIMETER; 
        if (metrics == CENTIMETER) {
            getColHeader().setMetrics(1);
            getRowHeader().setMetrics(1);
        } else {
            getColHeader().setMetrics(0);
            getRowHeader().setMetrics(0);
        }
    }

    /**
     * @param newMultiplaSelecao
     */
    public void setMultiplaSelecao(boolean newMultiplaSelecao) {
        multiplaSelecao = newMultiplaSelecao;
    }

    public void setNumOcorrencias(int newNumOcorrencias) {
        numOcorrencias = newNumOcorrencias;
    }

    /**
     * Convete altura em cm para polegadas e salva numa variável.
     * 
     * @param cms Valor em cm.
     */
    public void setPageHeightCm(double cms) {
        setPageHeightInch(cms / 2.54);
    }

    /**
     * Define a altura da página em polegadas, se positiva, e atualiza os
     * tamanhos da régua e da página.
     * 
     * @param height Valor em polegada.
     */
    public void setPageHeightInch(double height) {
        // Zero or negative heights are ignored and the previous height is kept; the sizes are
        // still recomputed and the component is repainted.
        pageHeight = (height > 0) ? height : pageHeight;

        getRowHeader().setPreferredSize(new Dimension(25, convertToPixel(pageHeight)));
        getCSILayoutEditorPagePanel1().setPreferredSize(
                new Dimension(convertToPixel(pageWidth), 
                        convertToPixel(pageHeight)));
        repaint();
        getJScrollPane1().revalidate();
    }

    /**
     * Convete largura em cm para polegadas e salva numa variável.
     * 
     * @param cms Valor em cm.
     */
    public void setPageWidthCm(double cms) {
        setPageWidthInch(cms / 2.54);
    }

    /**
     * Define a largura da página em polegadas, se positiva, e atualiza o
     * tamanho da página.
     * 
     * @param width Valor em polegada.
     */
    public void setPageWidthInch(double width) {
        // Zero or negative widths are ignored. Component 0 of the auxiliary panel is the page
        // panel added in getJScrollPane1, so it gets the same size twice.
        pageWidth = (width > 0) ? width : pageWidth;
        getJScrollPane1().getComponent(0).setSize(
                new Dimension(convertToPixel(pageWidth), 
                        convertToPixel(pageHeight)));
        getCSILayoutEditorPagePanel1().setSize(
                new Dimension(convertToPixel(pageWidth), 
                        convertToPixel(pageHeight)));
        getCSILayoutEditorPagePanel1().setPreferredSize(
                new Dimension(convertToPixel(pageWidth), 
                        convertToPixel(pageHeight)));
        getCSILayoutEditorPagePanel1().revalidate();
        getJScrollPane1().revalidate();
        repaint();
    }

    /**
     * Seta o componente na copia. Provável que nunca terá mais de um
     * componente, no caso, não precisaria ser array.
     * 
     * @param c Componente array é set lá.
     */
    public void setPasteComponent(Component[] c) {
        clipBoard = c;
        // The crosshair cursor signals that a paste is pending; passing null clears the clipboard
        // and restores the default cursor.
        if (c != null) {
            getCSILayoutEditorPagePanel1().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        } else {
            getCSILayoutEditorPagePanel1().setCursor(Cursor.getDefaultCursor()); } }

    /**
     * Seta o componente na copia.
     * 
     * @param c Componente é definido como colocado.
     */
    public void setPasteComponent(Component c) {
        // Even a null argument produces a one-element array, so canPaste returns true afterwards.
        clipBoard = new Component[1];
        clipBoard[0] = c;
        if (c != null) {
            getCSILayoutEditorPagePanel1().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        } else {
            getCSILayoutEditorPagePanel1().setCursor(Cursor.getDefaultCursor()); } }

    /**
     * @param inc Incremento das marcas das réguas.
     */
    public void setRuleMarkIncrement(double inc) {
        getColHeader().setMarkIncrement(inc);
        getRowHeader().setMarkIncrement(inc);
    }

    /**
     * Define o gerenciador de componentes de seleção.
     * 
     * @param m Gerenciador de componentes de seleção.
     */
    public void setSelectableManager(InterfaceSelectableManager m) {
        manager = m;
    }

    /**
     * @param show Se o ponteiro deve ser mostrado nas réguas.
     */
    public void setShowPointerInRuler(boolean show) {
        // This sets the ruler state immediately; the flag then controls whether later mouse enter
        // and move events show the pointer.
        getRowHeader().setShowPointer(show);
        getColHeader().setShowPointer(show);
        showPointerInRule = show;
    }

    /**
     * Define um tamanho para o container.
     * 
     * @param x A largura.
     * @param y A altura.
     */
    public void setSize(int x, int y) {
        super.setSize(x, y);
    }

    /**
     * Define se os componentes devem ser alinhados com a grade ou não.
     * 
     * @param snap Flag que indica se o alinhamento à grade está ativo.
     */
    public void setSnapToGrid(boolean snap) {
        getCSILayoutEditorPagePanel1().setSnapToGrid(snap);
    
    }

    /**
     * Método a usar para passar o evento filho para o pai, é o caso que
     * quando o componente é trazido de um lugar para outro, coloca o clique tbm
     * no outro componente.
     * 
     * @param c Componente que está pedindo para efetivar a troca.
     */
    public void sinalizaMovimentoFilho(Component c, Point pontoDoMovimento) {
        if (c instanceof SelectableComponent) {
            SelectableComponent componente = (SelectableComponent) c;

            // When a child is dropped onto another container manager, its location is made
            // relative to that target before it is handed over.
            SelectableComponent select = pegaSelectableNaPosicao(c);
            Container container = null;
            if (select != null) {
                container = (Container) select.getInternalComponent(); }
            if (container != null && container != componente.getInternalComponent()) {
                // This call has no effect; its result is discarded.
                c.getParent().getParent();
                if (container instanceof InterfaceSelectableManager) {
                    componente.setLocation(componente.getLocation().x - select.getLocation().x, componente.getLocation().y - select.getLocation().y);
                    ((InterfaceSelectableManager) container).inserirComponent(componente); } } } }

    /**
     * Transforma de pixel para polegada.
     * 
     * @param valorEmPixels Valor em Px.
     * @return Valor convertido.
     */
    private double transformaDePixelParaPolegada(int valorEmPixels, double escala) {
        // The result is the pixel value divided by dpi and then scaled. For example, 192 px at 96
        // dpi with escala 2.0 gives 4.0.
        int pixelsPorPolegada = Toolkit.getDefaultToolkit().getScreenResolution();
        double resultadoEmPolegadas = (double) valorEmPixels / (double) pixelsPorPolegada;
        return resultadoEmPolegadas * escala;
    }

    public void undo() { }
}
