package com.fensaro.services.gui.screenManagercomponents;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class TextoSwing extends JComponent {

    static final long    serialVersionUID = 1569367972044343145L;

    protected transient PropertyChangeSupport propertyChange;

    private String       fieldTexto       = new String();             // Texto que sera pintado

    private boolean      fieldTransparente = false;                    // Caso seja true o componente fica transparente
     
    private boolean      fieldQuebraLinha = false;                    // Caso seja true permite a quebra do texto em varias linhas
    
    private boolean      fieldCentralizaV = false;                    // Caso seja true o texto será centralizado verticalmente

    private boolean      fieldCentralizaH = false;                    // Caso seja true o texto será centralizado horizontamente

    private Rectangle    fieldArea        = new Rectangle();          // Retangulo ao redor do texto

    private List         auxList          = new ArrayList();      // Lista utilizada para a quebra de linha do texto

    public TextoSwing() {
        super();
        initialize();                                       // Chama metodo para inicializar o componente
    }

    public TextoSwing(String texto) {
        this();
        // Set directly, so no "texto" property change is fired for the constructor value.
        fieldTexto = texto;                                 // Altera texto
    }
    
    /**
     * Adiciona propertychange
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().addPropertyChangeListener(listener);
    }
   
    /**
     * Cria eventos do tipo propertychange
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }
    
    public Rectangle getArea() {
        return fieldArea;
    }
    
    /** 
     * Retorna centralizacao horizontal
     */
    public boolean getCentralizaH() {
        return fieldCentralizaH;
    }
    
    /** 
     * Retorna centralizacao vertical
     */
    public boolean getCentralizaV() {
        return fieldCentralizaV;
    }
    
    /**
     * Encapsula acesso a propertychange
     */
    protected PropertyChangeSupport getPropertyChange() {
        // Created lazily so deserialized instances, whose transient field is null, still get a
        // support object.
        if (propertyChange == null) {
            propertyChange = new PropertyChangeSupport(this);
        }
        return propertyChange;
    }
      
    /**
     * Retorna o estado da quebra de linha
     */
    public boolean getQuebraLinha() {
        return fieldQuebraLinha;
    }
     
    /**
     * Retorna texto
     */
    public String getTexto() {
        return fieldTexto;
    }
    
    /**
     * Retorna transparencia
     */
    public boolean getTransparente() {
        return fieldTransparente;
    }
    
    /**
     * Ignora a excecao
     */
    private void handleException(java.lang.Throwable exception) {
    }
    
    /**
     * Inicializa o componente
     */
    private void initialize() {
        // Each setter fires a change event, but no listener can be registered yet at this point.
        setName("Texto");
        setCentralizaV(false);
        setTexto("");
        setCentralizaH(false);
        setSize(150, 150);
        setTransparente(false);
        setQuebraLinha(false);
        
    }
     
    /**
     * Sobrescrita do metodo paint
     */
    public void paint(Graphics g) {
        int largura = getSize().width;                                  // Define a largura do componente
        int altura  = getSize().height;                                 // Define a altura do componente
        // getFont() must be non-null here; the component relies on a font being inherited or set
        // before the first paint.
        int tamanhoDaFonte = getFont().getSize();
        // Metrics are taken before setFont, so widths come from the font the Graphics already had,
        // which may differ from getFont().
        FontMetrics fontM = g.getFontMetrics();
        g.setFont(getFont());
                                                                    // Se o componente nao for transparente, pinta o fundo
        if(!getTransparente()) {
            g.setColor(getBackground());                            // Define a cor igual a cor do fundo
            g.fillRect(0, 0, largura, altura);                      // E pinta tudo
        }
        g.setColor(getForeground());  // Define a cor de acordo com a cor da frente
                                                                    // Define a menor distancia entre o tamanho do objeto e o retangulo do texto
        double menorTamanho = pegaMenor(0.05 * largura, 0.05 * altura);
        // Lines are rebuilt on every paint from the current width, so resizing the component
        // re-wraps the text without any extra call.
        List linhas = quebraLinha(getTexto(), (int) menorTamanho, g, getQuebraLinha());
        // Vertical slack below the text block, less half a font height; for height 150, font 12
        // and 3 lines it is 150 - 36 - 6 = 108, and half of that is the top offset.
        double diferencaV = altura - (tamanhoDaFonte * linhas.size()) - ((tamanhoDaFonte * 1) / 2);
        
        if((getCentralizaV() == false) && (getCentralizaH() == false)) {
            for(int i=0;i<linhas.size();i++) {
                // Baselines step by the font size, so line i sits at margin + size*(i+1); the
                // first baseline is one font height below the margin.
                g.drawString((String)linhas.get(i), (int)menorTamanho, (int)menorTamanho+tamanhoDaFonte*(i+1));
            }
        }
        else {
            if(getCentralizaH() == true) {
                for(int i=0;i<linhas.size();i++) {
                    String aux = (String) linhas.get(i); // Recebe a string da linha i
                    // Horizontal centering uses the full width, not the margin, so a centered line
                    // may sit closer to the edges than a left-aligned one.
                    double diferencaH = largura - fontM.stringWidth(aux);
                    if(getCentralizaV() == true) {
                        g.drawString((String)linhas.get(i), (int)(diferencaH / 2), (int)(diferencaV / 2)+tamanhoDaFonte*(i+1));
                    }
                    else {
                        g.drawString((String)linhas.get(i), (int)(diferencaH / 2), (int)menorTamanho+tamanhoDaFonte*(i+1));
                    }
                }
            }
            else {
                if(getCentralizaV() == true) {
                    for(int i=0;i<linhas.size();i++) {
                        if(getCentralizaV() == true)
                            g.drawString((String)linhas.get(i), (int)menorTamanho, (int)(diferencaV / 2)+tamanhoDaFonte*(i+1));
                    }
                }
            }
        }
    }
    
    /**
     * Retorna o menor dos dois valores
     */
    private double pegaMenor(double a, double b) {
        if(a > b) {
            return b;
        }
        else {
            return a;
        }
    }
     
    /**
     * Divide o texto em linhas, caracter a caracter, de acordo com a largura disponivel
     */
    private List quebraLinha(String texto, int menor, Graphics g, boolean quebra) {
        int i; // Char da string
        int j = 0; // Linha atual
        int largura = getSize().width; // Define a largura do componente
        String aux = ""; // String auxiliar com o char atual
        // auxList is replaced on each call, so the returned list is never shared with an earlier
        // paint.
        auxList = new ArrayList();
        List result = auxList; // Retorna a lista
        FontMetrics f = g.getFontMetrics();
        // The list always starts with one empty line, so an empty text yields one line and paint
        // draws an empty string.
        result.add(""); // Inicializa a lista
        // A null text throws here because length() is called with no null check.
        for(i=0;i<texto.length();i++) {
                                                                                                // Pega o tamanho total da linha mais o caracter
            int larguraTexto = f.stringWidth((String) result.get(j)) + f.stringWidth(texto.substring(i,i+1));
            // A character is kept only if the line stays strictly narrower than the width minus
            // both margins; with width 150 and margin 7 the limit is under 136 pixels.
            if(larguraTexto < largura - 2*menor) { // Nao houve problema de largura
                aux = texto.substring(i,i+1); // Pega somente o char i
                result.set(j,(((String)result.get(j)).concat(aux
                                 ))); // Coloca a nova string na linha j
            }                                                                                                    // Passou o tamanho
            else {
                // Without wrapping, the text is cut at the first character that does not fit and
                // the rest is dropped.
                if(quebra == false) {                                                                    // Quebra de linha desativada
                    return result;
                }
                // Wrapping is per character, not per word, so words can be split across lines; a
                // single character wider than the limit still starts its own line.
                j++; // Proxima linha
                aux = texto.substring(i,i+1); // Pega o char i
                result.add(aux); // Coloca na lista
            }
        }
        return result;
    }
    
    /**
     * Remove propertychange
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(listener);
    }
    
    /**
     * Altera area
     */
    public void setArea(Rectangle area) {
        Rectangle oldValue = fieldArea;
        fieldArea = area;
        firePropertyChange("area", oldValue, area);
    }

    /** 
     * Altera centralizacao horizontal
     */
    public void setCentralizaH(boolean centralizaH) {
        boolean oldValue = fieldCentralizaH;
        fieldCentralizaH = centralizaH;
        firePropertyChange("centralizaH", new Boolean(oldValue), new Boolean(centralizaH));
    }
    
    /** 
     * Altera centralizacao vertical
     */
    public void setCentralizaV(boolean centralizaV) {
        boolean oldValue = fieldCentralizaV;
        fieldCentralizaV = centralizaV;
        firePropertyChange("centralizaV", new Boolean(oldValue), new Boolean(centralizaV));
    }
    
    /**
     * Altera estado da quebra de linha
     */
    public void setQuebraLinha(boolean quebraLinha) {
        boolean oldValue = fieldQuebraLinha;
        fieldQuebraLinha = quebraLinha;
        firePropertyChange("quebraLinha", new Boolean(oldValue), new Boolean(quebraLinha));
    }
    
    /**
     * Altera texto
     */
    public void setTexto(String texto) {
        String oldValue = fieldTexto;
        fieldTexto = texto;
        firePropertyChange("texto", oldValue, texto);
    }
    
    /**
     * Altera transparencia
     */
    public void setTransparente(boolean transparente) {
        boolean oldValue = fieldTransparente;
        fieldTransparente = transparente;
        firePropertyChange("transparente", new Boolean(oldValue), new Boolean(transparente));
    }
    
}
