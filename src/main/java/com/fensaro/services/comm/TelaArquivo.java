/*
 * Ties a screen to a file and its file set, stored as a persistent object whose two fields are
 * exchanged with ObjectStore. Each accessor and setter calls ObjectStore.fetch before touching a
 * field when ODIObjectState is negative. Each setter also calls ObjectStore.dirty when bit 2 of
 * that state is set, so the change reaches the store. getListaComponentes reads the component
 * array back from the file at the origin path plus file name. initializeContents, flushContents
 * and clearContents move both fields to and from a delta object and then defer to the superclass.
 */
package com.fensaro.services.comm;

import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.tiposGerais.Tela;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.files.ConjuntoArquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.awt.Component;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Implementa uma tela associada a um arquivo.
 * 
 *  
 */
public class TelaArquivo extends Tela implements Serializable {

    private Arquivo arquivo;
    private ConjuntoArquivo conjuntoArquivos;



    /**
     * This no-argument constructor leaves both fields null and can be reached only from within the
     * class.
     */
    private TelaArquivo() {
    }



    public TelaArquivo(Arquivo arquivo, ConjuntoArquivo conjuntoArquivos)
            throws ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido {
        this.setArquivo(arquivo);
        this.setConjuntoArquivos(conjuntoArquivos);
    }



    public Arquivo getArquivo() {
        if (super.ODIObjectState < 0) ObjectStore.fetch(this);
        return arquivo;
    }



    public ConjuntoArquivo getConjuntoArquivo() {
        if (super.ODIObjectState < 0) ObjectStore.fetch(this);
        return conjuntoArquivos;
    }



    public Component[] getListaComponentes() {
        Component[] retorno = null;
        ObjectInputStream ois = null;
        // The path is a plain concatenation of the origin path and the name, so the origin path
        // must already end with its separator.
        String nome = this.getArquivo().getCaminhoOrigem() + this.getArquivo().getNomeArquivo();
        try {
            ois = new ObjectInputStream(new FileInputStream(nome));
        } catch (IOException e) {
            // A missing or unreadable file yields null instead of an exception.
            return null;
        }

        // Le os objetos ate o fim do arquivo; prevalece o ultimo lido
        boolean crtEOF = true;
        while (crtEOF) {
            try {
                // Each successful read replaces retorno, so if the file holds two arrays, the
                // second one is returned.
                retorno = (Component[]) ois.readObject();
            } catch (EOFException eof) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
                crtEOF = false;
            } catch (Exception e) {
            }
        }
        return retorno;
    }



    public void setArquivo(Arquivo novoArquivo) throws ExcecaoArquivoInvalido {
        if (super.ODIObjectState < 0) ObjectStore.fetch(this);
        // The null check runs after the fetch but before dirty, so a rejected value leaves the
        // object unmarked and unchanged.
        if (novoArquivo == null) throw new ExcecaoArquivoInvalido("CG04");
        if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.arquivo = novoArquivo;
    }



    public void setConjuntoArquivos(ConjuntoArquivo novoConjuntoArquivos)
            throws ExcecaoConjuntoArquivoInvalido {
        if (super.ODIObjectState < 0) ObjectStore.fetch(this);
        if (novoConjuntoArquivos == null) throw new ExcecaoConjuntoArquivoInvalido("COM21");
        if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.conjuntoArquivos = novoConjuntoArquivos;
    }



    public void setListaComponentes(Component[] novaListaComponentes) {
    }



    // ODI: ObjectStore generated delta store.
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
            .get("com.fensaro.services.comm.TelaArquivo");



    public void initializeContents(com.odi.GenericObject delta) {
        // Field indices 1 and 2 must match the ones used in flushContents. This class's fields are
        // filled before the superclass's.
        arquivo = (Arquivo) delta
                .getClassField(((byte) 1), myOdiClassInfoInstance);
        conjuntoArquivos = (ConjuntoArquivo) delta.getClassField(((byte) 2), myOdiClassInfoInstance);
        super.initializeContents(delta);
    }



    public void flushContents(com.odi.GenericObject delta) {
        delta.setClassField(((byte) 1), arquivo, myOdiClassInfoInstance);
        delta.setClassField(((byte) 2), conjuntoArquivos, myOdiClassInfoInstance);
        super.flushContents(delta);
    }



    /**
     * Used by TelaArquivoClassInfo.create to build instances for the store.
     */
    public TelaArquivo(final com.odi.ClassInfo classInterface) {
        super(classInterface);
    }



    public void clearContents() {
        // Clear all the attributes.
        arquivo = null;
        conjuntoArquivos = null;
        super.clearContents();
    }

}
