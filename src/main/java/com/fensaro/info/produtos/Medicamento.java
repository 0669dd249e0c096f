/*
 * Medicamento holds one persistent string, lote, on top of InformacoesEspecificasProduto, and
 * compares instances by that value alone. Reads and writes check ODIObjectState and call
 * ObjectStore before touching the field. initializeContents, flushContents and clearContents move
 * lote to and from a GenericObject as field number 1, then delegate to the parent.
 * MedicamentoClassInfo builds empty instances through the ClassInfo constructor for the store to
 * fill.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class Medicamento extends InformacoesEspecificasProduto {

    private String lote;

    private static final String MENSAGEM1 = "PR07";

    /**
     * Looked up by the fully qualified class name as a string, so renaming or moving the class
     * means changing this literal too.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.Medicamento");

    private Medicamento() {
    }

    public Medicamento(String novoLote) throws ExcecaoStringInvalido {
        super();
        // Goes through setLote, so a null or empty lote makes construction throw
        // ExcecaoStringInvalido.
        setLote(novoLote);
    }

    /**
     * Compara dois produtos.
     */
    public boolean equals(Object obj) {
        boolean retorno = false;
        if (!(obj instanceof Medicamento)) {
            retorno = false;
        } else {
            Medicamento m = (Medicamento) obj;
            // Only the lote values decide equality, compared through Procedimentos.compara;
            // inherited state is not compared.
            retorno = Procedimentos.compara(this.getLote(), m.getLote());
        }
        return retorno;

    }

    /**
     * Retorna o atributo lote .
     * @return lote.
     */
    public String getLote() {
        // A negative ODIObjectState triggers ObjectStore.fetch, so lote is loaded before it is
        // returned.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return lote;
    }

    public static void main(String[] args) {
        try {
            Medicamento m1 = new Medicamento();
            Medicamento m2 = new Medicamento();
            m1.setLote("13");
            m2.setLote("123");
            CSIDebug.println((new StringBuffer("M1 eh igual a M2 ?  ==> ")).append(m1.equals(m2)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seta o lote.
     * @param novoLote O novo lote a ser atribuido.
     */
    public void setLote(String novoLote) throws ExcecaoStringInvalido {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Rejects null and the empty string with code PR07, but a value made only of spaces
        // passes. The check runs before ObjectStore.dirty, so a rejected value leaves the object
        // unmarked.
        if (novoLote == null || novoLote.equals(""))
            throw new ExcecaoStringInvalido(MENSAGEM1);
        if ((this.ODIObjectState & 0x2) != 0)
            ObjectStore.dirty(this);
        lote = novoLote;
    }

    public void initializeContents(GenericObject genericobject) {
        this.lote = genericobject
                .getStringField(
                        1,
                        ((ClassInfo) (myOdiClassInfoInstance)));
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject) {
        ClassInfo classinfo = this.myOdiClassInfoInstance;
        genericobject.setStringField(1, this.lote, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents() {
        this.lote = null;
        super.clearContents();
    }

    public Medicamento(ClassInfo classinfo) {
        super(classinfo);
    }
}
