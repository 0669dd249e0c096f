/*
 * Moda stores two persistent strings, tamanho and cor, and treats two instances as equal only when
 * both match through Procedimentos.compara. Getters call ObjectStore.fetch when ODIObjectState is
 * negative. Setters call ObjectStore.dirty when bit 0x2 is set. initializeContents, flushContents
 * and clearContents copy tamanho as field 1 and cor as field 2 before handing the GenericObject to
 * the parent.
 */
package com.fensaro.info.produtos;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class Moda extends InformacoesEspecificasProduto {

    private String tamanho;
    public String cor;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.Moda");

    public Moda() {
        super();
        // Both fields start as empty strings, so a new Moda holds no null until clearContents runs
        // or a setter is passed null.
        cor = "";
        tamanho = "";
    }

    /**
     * Compara dois produtos.
     */
    public boolean equals(Object obj) {
        boolean retorno = false;
        if (!(obj instanceof Moda)) {
            retorno = false;
        } else {
            Moda m = (Moda) obj;
            // The && skips the tamanho comparison whenever the cor comparison returns false.
            retorno = Procedimentos.compara(this.getCor(), m.getCor()) && Procedimentos.compara(this.getTamanho(), m.getTamanho());
        }
        return retorno;

    }

    /**
     * Retorna o atributo cor .
     * @return cor.
     */
    public String getCor() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return cor;
    }

    /**
     * Retorna o atributo tamanho .
     * @return tamanho.
     */
    public String getTamanho() {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tamanho;
    }

    public static void main(String[] args) {
        try {
            Moda m1 = new Moda();
            Moda m2 = new Moda();
            m1.setCor("Preto1");
            m1.setTamanho("10");
            m2.setCor("Preto");
            m2.setTamanho("10");
            CSIDebug.println((new StringBuffer("M1 eh igual a M2 ?  ==> ")).append(m1.equals(m2)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seta o cor.
     * @param novaCor O novo cor a ser atribuido.
     */
    public void setCor(String novaCor) {
        // Unlike the getters, no fetch happens here, and null is stored as is.
        if ((this.ODIObjectState & 0x2) != 0)
            ObjectStore.dirty(this);
        cor = novaCor;
    }

    /**
     * Seta o tamanho.
     * @param novoTamanho O novo tamanho a ser atribuido.
     */
    public void setTamanho(String novoTamanho) {
        if ((this.ODIObjectState & 0x2) != 0)
            ObjectStore.dirty(this);
        tamanho = novoTamanho;
    }

    public void initializeContents(GenericObject genericobject) {
        ClassInfo classinfo = this.myOdiClassInfoInstance;
        // Field numbers 1 and 2 must match those in flushContents and the order of ModaClassInfo's
        // field list, or tamanho and cor would be swapped on load.
        this.tamanho = genericobject
                .getStringField(
                        1,
                        ((ClassInfo) (classinfo)));
        this.cor = genericobject
                .getStringField(
                        2,
                        ((ClassInfo) (classinfo)));
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject) {
        ClassInfo classinfo = this.myOdiClassInfoInstance;
        genericobject.setStringField(1, this.tamanho, classinfo);
        genericobject.setStringField(2, this.cor, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents() {
        this.tamanho = null;
        this.cor = null;
        super.clearContents();
    }

    /**
     * Used by ModaClassInfo.create. Unlike the public no-argument constructor, it leaves tamanho
     * and cor null for initializeContents to fill.
     */
    public Moda(ClassInfo classinfo) {
        super(classinfo);
    }
}
