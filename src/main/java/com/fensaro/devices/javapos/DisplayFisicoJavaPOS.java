package com.fensaro.devices.javapos;

import com.fensaro.devices.DisplayFisico;
import com.fensaro.devices.ExcecaoPerifericos;

import javax.swing.JFrame;

import jpos.JposException;
import jpos.LineDisplay;

/**
 * Acesso ao display do PDV baseado em JavaPOS
 */
public class DisplayFisicoJavaPOS extends DisplayFisico {
    /**
     * Referencia ao objeto Display.
     */
    private LineDisplay display;
    
    /**
     * Desabilita o periferico.
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        try {
            display.setDeviceEnabled(false);
            setHabilitado(false);
        } catch (JposException e) {
            throw new ExcecaoPerifericos(this, "PER02", e);
        }
    }
    
    /**
     * Habilita o periferico.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void habilita() throws ExcecaoPerifericos {
        try {
            display.setDeviceEnabled(true);
            setHabilitado(true);
            
            // Enabling does not tell us what is on screen, so the next clear or blank write is
            // always sent.
            displayLimpo = false;
        } catch (JposException e) {
            throw new ExcecaoPerifericos(this, "PER01", e);
            
        } // end-try-catch
        
    }
    
    /**
     * Escreve um texto no display iniciando da posicao atual do cursor.
     * 
     * @param texto Texto a ser escrito
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void imprime(String texto) throws ExcecaoPerifericos {
        // The text continues from the cursor position left by the previous write.
        imprimeEm(linhaAtual, colunaAtual, texto);
    }
    
    /**
     * Escreve um texto no display iniciando da posicao indicada.
     * @param texto Texto a ser escrito
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void imprimeEm(int linha, int coluna, String texto) throws ExcecaoPerifericos {
        int tamTexto = texto.length();
        
        // se possui texto para imprimir
        if (tamTexto > 0) {
            // calcula o tamanho maximo a ser escrito
            int tamMax = (numLinhas - linha - 1) * numColunas
            + (numColunas - coluna);
            
            // se o texto eh maior que o display, corta os ultimos caracteres do texto
            if (tamTexto > tamMax) {
                texto = texto.substring(0, tamMax);
            }
            
            try {
                // verifica se o texto contem apenas brancos
                boolean branco = texto.trim().equals("");
                
                // Se o display jah estah limpo e o texto eh de brancos, entao nao envia ao display.
                if (!displayLimpo || !branco) {
                    // imprime o texto
                    display.displayTextAt(linha, coluna, texto, 0);
                }
                
                // reposiciona o cursor
                linhaAtual = linha;
                // reposiciona moves the cursor forward by the length of the text, which may have
                // been cut above.
                colunaAtual = coluna;
                reposiciona(texto);
                
                // se o texto nao eh de branco, indica que o display NAO estah limpo
                if (!branco) {
                    displayLimpo = false;
                }
            } catch (JposException e) {
                throw new ExcecaoPerifericos(this, "PER24", e);
                
            }
        }
    }
    
    /**
     * Libera os recursos do periferico.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        try {
            display.setDeviceEnabled(false);
            display.release();
            display.close();
        } catch (JposException e) {
            throw new ExcecaoPerifericos(this, "PER03", e);
            
        } // end-try-catch
        
    }
    
    /**
     * Limpa a tela do display
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void limpa() throws ExcecaoPerifericos {
        // se o display NAO estah limpo
        if (!displayLimpo) {
            // Clearing only happens when the flag says the display is dirty. The flag must stay
            // accurate, or a needed clear would be skipped.
            try {
                display.clearText();
                colunaAtual = 0;
                linhaAtual = 0;
                
                limpaTexto();
                
                // indica que o display estah limpo
                displayLimpo = true;
            } catch (JposException e) {
                throw new ExcecaoPerifericos(this, "PER22", e);
            }
        }
    }
    
    
    /**
     * posiciona o cursor na posicao indicada dentro do display.
     * 
     * @param linha Linha a ser aplicada
     * @param coluna Coluna a ser aplicada
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void posicionaCursor(int linha, int coluna) throws ExcecaoPerifericos {
        // se a nova posicao do cursor eh diferente da atual
        if (linha != linhaAtual || coluna != colunaAtual) {
            try {
                display.setCursorRow(linha);
                display.setCursorColumn(coluna);
                
                linhaAtual = linha;
                colunaAtual = coluna;
            } catch (JposException e) {
                throw new ExcecaoPerifericos(this, "PER23", e);
            }
        }
    }
    
    /**
     * Construtor da classe, com o nome logico padrao.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public DisplayFisicoJavaPOS(JFrame j) throws ExcecaoPerifericos {
        this(j, "defaultDisplay");
    }
    
    /**
     * Construtor da classe. O JFrame informado, se houver, eh descartado.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public DisplayFisicoJavaPOS(JFrame j, String nomeLogico) throws ExcecaoPerifericos {
        // Any window passed in is closed, and this display is used in its place.
        if (j != null) {
            j.dispose();
        }
        
        try {
            display = new LineDisplay();
            
            // ponteiro para o device
            display.open(nomeLogico);
            
            // Inicializa o dispositivo
            display.claim(100);
            
            // These settings are optional. A device that rejects one is still used, so each
            // failure is ignored on its own.
            try {
                display.setMarqueeType(0);
            } catch (Exception e) {
            }
            
            try {
                display.setCursorUpdate(true);
            } catch (Exception e) {
            }
            try {
                display.setInterCharacterWait(0);
            } catch (Exception e) {
            }
            
            try {
                display.setFreezeEvents(true);
            } catch (Exception e) {
            }
            
            display.setDeviceEnabled(true);
            
            linhaAtual = 0;
            colunaAtual = 0;
            
            // The number of rows is fixed at 2 and not read from the device. Only the number of
            // columns comes from the device.
            numLinhas = 2;
            numColunas = display.getColumns();
            
            // limpa sends the clear because the flag starts as false.
            limpa();
            
        } catch (JposException e) {
            e.printStackTrace();
            throw new ExcecaoPerifericos(this, "PER21", e);
        }
    }
    
    private boolean displayLimpo = false;
}
