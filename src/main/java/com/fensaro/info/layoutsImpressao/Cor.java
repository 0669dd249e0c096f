package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.awt.Color;
import java.io.Serializable;

/**
 * Sumário: Contem as informações de cores utilizadas em um layout de impressão.
 * 
 */


public class Cor implements Serializable, IPersistent {
    /**
     * The hash code is random and persisted, so two Cor objects with equal components still hash
     * differently.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private int vermelho;
    private int verde;
    private int azul;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.Cor");

    
    /**
     * Cria uma nova cor.
     */
    private Cor() {}

    /**
     * Cria uma objeto cor que está relacionado a um componente do layout baseado nos parâmetros passados.
     * @param novoVermelho Valor que indica o nível de vermelho da cor.
     * @param novoVerde Valor que indica o nível de verde da cor.
     * @param novoAzul Valor que indica o nível de azul da cor.
     * @throws ExcecaoInteiroInvalido
     */
    public Cor(int novoVermelho, int novoVerde, int novoAzul)
        throws
            ExcecaoInteiroInvalido {
        // The setters perform no range check, so ExcecaoInteiroInvalido is never raised here, and
        // values outside 0..255 are stored as given.
        setVermelho(novoVermelho);
        setVerde(novoVerde);
        setAzul(novoAzul);
    }
    
    /**
     * Cria um objeto cor que está relacionado a um componente do layout baseado em um objeto Color.
     * @param color Parâmetro do tipo Color.
     */
    public Cor(Color color) {
        // A null Color becomes white, 255/255/255, instead of failing.
        if (color != null) {
            setVermelho(color.getRed());
            setVerde(color.getGreen());
            setAzul(color.getBlue());
        }
        else {
            setVermelho(255);
            setVerde(255);
            setAzul(255);
        }
    }

    /**
     * Método que retorna o valor referente a cor azul presente no objeto.
     * @return Retorna o valor azul do objeto.
     */
    public int getAzul() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return azul;
    }

    /**
     * Retorna a instância de Color do objeto.
     * @return Retorna a instância criada da classe Color.
     */
    public Color getColor() {
        // java.awt.Color throws IllegalArgumentException if any stored component is outside
        // 0..255.
        return new Color(getVermelho(), getVerde(), getAzul());
    }

    /**
     * Método que retorna o valor referente a cor verde presente no objeto.
     * @return Retorna o valor verde do objeto.
     */
    public int getVerde() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return verde;
    }

    /**
     * Método que retorna o valor referente a cor vermelha presente no objeto.
     * @return Retorna o valor vermelho do objeto.
     */
    public int getVermelho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return vermelho;
    }


    /**
     * Define um novo valor para a cor azul do objeto.
     * @param newAzul Valor da cor azul.
     */
    public void setAzul(int newAzul) {
        // State bit 2 marks an object the store tracks for writing; it must be marked dirty before
        // the change, or the new value is not saved.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        azul = newAzul;
    }

    /**
     * Define uma nova cor para o objeto.
     * @param newColor Parâmetro do tipo Color.
     */
    public void setColor(Color newColor) {
        // Unlike the Cor(Color) constructor, a null Color here throws NullPointerException.
        setVermelho(newColor.getRed());
        setVerde(newColor.getGreen());
        setAzul(newColor.getBlue());
    }

    /**
     * Define um novo valor para a cor verde do objeto.
     * @param newVerde Valor da cor verde.
     */
    public void setVerde(int newVerde) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        verde = newVerde;
    }
    
    /**
     * Define um novo valor para a cor vermelha do objeto.
     * @param newVermelho Valor da cor vermelha.
     */
    public void setVermelho(int newVermelho) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        vermelho = newVermelho;
    }
    

    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference ref0) {
        ODIref = ref0;
    }
    public byte ODIgetState() {
        return ODIObjectState;
    }
    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }
    /**
     * The clone copies the three components but gets a new hash code and no store reference.
     */
    protected synchronized Object clone()
        throws
            CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Cor obj = (Cor) super.clone();
        obj.ODITheHashCode = obj.ODIComputeHashCode();
        obj.ODIref = null;
        obj.ODIObjectState = 0;
        return obj;
    }
    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    /**
     * Indexes 1 to 4 follow the order in CorClassInfo.fields.
     */
    public void initializeContents(GenericObject genericobject) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        ODITheHashCode = genericobject.getIntField(1, classinfo);
        vermelho = genericobject.getIntField(2, classinfo);
        verde = genericobject.getIntField(3, classinfo);
        azul = genericobject.getIntField(4, classinfo);
    }
    public void flushContents(GenericObject genericobject) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setIntField(1, ODITheHashCode, classinfo);
        genericobject.setIntField(2, vermelho, classinfo);
        genericobject.setIntField(3, verde, classinfo);
        genericobject.setIntField(4, azul, classinfo);
    }
    /**
     * After eviction every component reads as 0 until the object is fetched again.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        vermelho = 0;
        verde = 0;
        azul = 0;
    }
    /**
     * Store-only constructor; the components stay at 0 until initializeContents runs.
     */
    public Cor(ClassInfo info) {}
}
