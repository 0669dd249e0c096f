/*
 * Holds five Dado-wrapped values (descricaoCompleta, codMercadologico, categoriaFiscal, nivel,
 * margemTeorica) on a DadosGerais object that the com.odi ObjectStore API persists. Getters fetch
 * the object when ODIObjectState is negative. Setters mark it dirty when bit 2 of that state is
 * set, and do so before changing a field. The store moves values in and out through
 * initializeContents, flushContents and clearContents, using numbered slots that follow the field
 * table in DadosMercadologicoTransacaoClassInfo. resetAtualizaCampos walks the declared fields by
 * reflection and clears each Dado's change mark.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosChave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosMercadologicoTransacao extends DadosGerais {

    private DadoString descricaoCompleta;
    private DadoString codMercadologico;
    private DadoString categoriaFiscal;
    private DadosChave nivel;
    private DadoCSIBigDecimal margemTeorica;

    /**
     * Each getter here works the same way. A negative ODIObjectState triggers ObjectStore.fetch,
     * so the field holds stored contents before it is returned. The result can still be null if
     * the stored slot held null.
     */
    public DadoString getCategoriaFiscal() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return categoriaFiscal;
    }

    public DadoString getCodMercadologico() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codMercadologico;
    }

    public DadoString getDescricaoCompleta() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descricaoCompleta;
    }

    public DadoCSIBigDecimal getMargemTeorica() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return margemTeorica;
    }

    public DadosChave getNivel() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return nivel;
    }

    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String[] args) {
    }

    /**
     * Calls resetAltera on every non-null Dado field declared in this class. getDeclaredFields
     * does not include fields inherited from DadosGerais. The static myOdiClassInfoInstance is
     * skipped because a ClassInfo is not a Dado. Any exception from reflection or resetAltera is
     * swallowed and ends the loop, so the remaining fields keep their change marks.
     */
    public void resetAtualizaCampos() {
        Field ultimoCampos[] = null;
        Field ultimoCamposDado[] = null;
        Field ultimoCamposNaoNulo[] = null;
        try {
            Field campos[] = getClass().getDeclaredFields();
            for (int i = 0; i < campos.length; i++) {
                // campos is the same array for the whole loop, so each of the three guards calls
                // ObjectStore.fetch on it only the first time it is reached. With five Dado fields
                // that means at most three fetches in total.
                if(campos!=ultimoCampos)
                {
                    ObjectStore.fetch(campos);
                    ultimoCampos=campos;
                }
                if (campos[i].get(this) instanceof Dado) {
                    if(campos!=ultimoCamposDado)
                    {
                        ObjectStore.fetch(campos);
                        ultimoCamposDado=campos;
                    }
                    if (campos[i].get(this) != null) {
                        if(campos!=ultimoCamposNaoNulo)
                        {
                            ObjectStore.fetch(campos);
                            ultimoCamposNaoNulo=campos;
                        }
                        ( (Dado) campos[i].get(this)).resetAltera();
                    }
                }
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * A null argument stores a new empty DadoString, so after this call getCategoriaFiscal does
     * not return null. The dirty mark is raised before the assignment in both branches. This body
     * never throws ExcecaoCategoriaFiscalInvalida, but callers must still handle it because it is
     * declared.
     */
    public void setCategoriaFiscal(DadoString categoria) throws
    ExcecaoCategoriaFiscalInvalida {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (categoria == null) {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            categoriaFiscal = new DadoString();
        }
        else {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            categoriaFiscal = categoria;
        }
    }

    /**
     * Same null-to-empty rule as setCategoriaFiscal, without the checked exception.
     */
    public void setCodMercadologico(DadoString cod) {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if (cod == null) {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            codMercadologico = new DadoString();
        }
        else {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            codMercadologico = cod;
        }
    }

    public void setDescricaoCompleta(DadoString descricao) {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (descricao == null) {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            descricaoCompleta = new DadoString();
        }
        else {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            descricaoCompleta = descricao;
        }
    }

    /**
     * Unlike the other setters of this class, this one does no fetch and stores null as given, so
     * getMargemTeorica can return null afterwards.
     */
    public void setMargemTeorica(DadoCSIBigDecimal nMargem) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        margemTeorica = nMargem;
    }

    /**
     * A null argument becomes a new empty DadosChave.
     */
    public void setNivel(DadosChave valor) {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (valor == null) {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            nivel = new DadosChave();
        }
        else {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            nivel = valor;
        }
    }

    /**
     * Looked up once, at class load, by this class's fully qualified name. It is shared by
     * initializeContents and flushContents to address the numbered slots.
     */
    static ClassInfo myOdiClassInfoInstance;
    static
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mercadologicos.DadosMercadologicoTransacao");
    }

    /**
     * Copies store slots 1 to 5 into the fields. Slot n matches entry n-1 of the fields array in
     * DadosMercadologicoTransacaoClassInfo; for example, slot 1 is descricaoCompleta, entry 0.
     * Adding or reordering a field therefore means changing this method, flushContents,
     * clearContents and that array together. The superclass call then loads the DadosGerais
     * fields.
     */
    public void initializeContents(GenericObject obj)
    {
        descricaoCompleta = (DadoString) obj.getClassField(1, myOdiClassInfoInstance);

        codMercadologico = (DadoString) obj.getClassField(2, myOdiClassInfoInstance);

        categoriaFiscal = (DadoString) obj.getClassField(3, myOdiClassInfoInstance);

        nivel = (DadosChave) obj.getClassField(4, myOdiClassInfoInstance);

        margemTeorica = (DadoCSIBigDecimal) obj.getClassField(5, myOdiClassInfoInstance);

        super.initializeContents(obj);
    }

    /**
     * Writes each field back to the same slot number initializeContents reads it from, storing
     * values as they are, null included.
     */
    public void flushContents(com.odi.GenericObject obj)
    {
        obj.setClassField(1, descricaoCompleta, myOdiClassInfoInstance);

        obj.setClassField(2, codMercadologico, myOdiClassInfoInstance);

        obj.setClassField(3, categoriaFiscal, myOdiClassInfoInstance);

        obj.setClassField(4, nivel, myOdiClassInfoInstance);

        obj.setClassField(5, margemTeorica, myOdiClassInfoInstance);

        super.flushContents(obj);
    }

    /**
     * Drops the references to all five fields, then lets DadosGerais clear its own.
     */
    public void clearContents() {
        descricaoCompleta = null;

        codMercadologico = null;

        categoriaFiscal = null;

        nivel = null;

        margemTeorica = null;

        super.clearContents();
    }

    public DadosMercadologicoTransacao() {
    }

    /**
     * Constructor used by DadosMercadologicoTransacaoClassInfo.create when the store builds an
     * instance.
     */
    public DadosMercadologicoTransacao(com.odi.ClassInfo classInfo) { super(classInfo); }
}
