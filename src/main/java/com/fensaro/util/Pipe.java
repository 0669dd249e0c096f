/*
 * Wraps a native pipe library. The constructor loads the library named Pipe. Opening, writing a
 * line, reading a line and closing each pass the shared three-slot pipeID array to a native
 * method. All three slots hold -1 before abrir and again after fechar. escreverByte and lerByte do
 * nothing here; lerByte returns 0.
 */
package com.fensaro.util;

public class Pipe {
    int[] pipeID;

    /**
     * Only a SecurityException is wrapped in Exception. An UnsatisfiedLinkError from a missing
     * library propagates as is.
     */
    public Pipe() throws Exception {
        try {
            System.loadLibrary("Pipe");
        } catch (SecurityException se) {
            throw new Exception("Native library, for pipes, could not be loaded");
        }

        pipeID = new int[3];
        pipeID[0] = -1;
        pipeID[1] = -1;
        pipeID[2] = -1;
    }

    public void abrir(String nome, String args, String modo) throws ExcecaoPipeInvalido {
        abrirAux(nome, args, modo, pipeID);
    }

    private native void abrirAux(String nome, String args, String modo, int[] pipeID) throws ExcecaoPipeInvalido;


    public void escreverByte() throws ExcecaoPipeModo {
    }

    public void escreverLinha(String linha) throws ExcecaoPipeModo {
        // A null line is sent as an empty string.
        if (linha == null) {
            linha = "";
        }
        escreverLinhaAux(pipeID, linha);
    }

    private native void escreverLinhaAux(int[] pipeID, String linha) throws ExcecaoPipeModo;


    public void fechar() {
        fecharAux(pipeID);
        // After the native close, a fresh array with all slots at -1 replaces the old one.
        pipeID = new int[3];
        pipeID[0] = -1;
        pipeID[1] = -1;
        pipeID[2] = -1;
    }

    private native void fecharAux(int[] pipeID);


    public byte lerByte() throws ExcecaoPipeModo {
        return 0;
    }


    public String lerLinha(int tamanho) throws ExcecaoPipeModo {
        return lerLinhaAux(pipeID, tamanho);
    }

    private native String lerLinhaAux(int[] pipeID, int tamanho) throws ExcecaoPipeModo;
}
