/*
 * Holds one fixed-width header field: its position, width, label and current bytes. Both setters
 * refuse any value whose byte length differs from the width.
 */
package com.fensaro.components.sc.integracao.entrada.contingencia;

public class CampoMensagem {
    private byte[] valor;
    private int indice;
    private int tamanho;
    private String nome;

    private static final byte VALOR_DEFAULT_BYTE = (byte)'0';

    /**
     * Starts the value as a run of ASCII '0' bytes, one per byte of width, so an unfilled field
     * serializes as text zeros.
     */
    public CampoMensagem(int indice, int tamanho, String nome) {
        this.indice = indice;
        this.tamanho = tamanho;
        this.nome = nome;
        valor = new byte[tamanho];
        for(int i = 0; i < tamanho; i++) {
            valor[i] = VALOR_DEFAULT_BYTE;
        }
    }

    /**
     * Encodes with the platform default charset, so the width check counts bytes, not characters.
     */
    public void setValor(String valor) throws Exception {
        byte[] vetorBytes = valor.getBytes();
        if(vetorBytes.length != tamanho) {
            throw new Exception();
        }
        this.valor = vetorBytes;
    }

    public void setValor(byte[] valor) throws Exception {
        if(valor.length != tamanho) {
            throw new Exception();
        }
        // Keeps the caller's array rather than a copy.
        this.valor = valor;
    }

    public byte[] getValor() {
        return valor;
    }

    public int getIndice() {
        return indice;
    }

    public int getTamanho() {
        return tamanho;
    }

    /**
     * Prints each byte cast to a char after the label, ending with a newline.
     */
    public String toString() {
        String texto = nome + " = ";
        for(int i = 0; i < valor.length; i++) {
            texto += (char)valor[i];
        }
        texto += "\n";
        return texto;
    }
}
