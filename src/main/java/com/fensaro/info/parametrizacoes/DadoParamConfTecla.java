/*
 * Holds five values (tipoMac, macroOperacao, estado, plano, forma) as an ObjectStore persistent
 * subclass of Dado. Each getter calls ObjectStore.fetch first when the state value is negative.
 * Each setter marks the object dirty when state bit 2 is set. initializeContents, flushContents
 * and clearContents move the five fields to and from a GenericObject by position, following the
 * layout declared in DadoParamConfTeclaClassInfo, and then hand over to Dado for its own fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamConfTecla extends Dado {
    /**
     * Package-private, unlike the other fields, but still read through getTipoMac so the fetch
     * guard runs.
     */
    int tipoMac;
    private String macroOperacao;
    private String estado;
    private Integer plano;
    private Integer forma;
    /**
     * Looked up once by class name and passed to every GenericObject field access, so positions
     * resolve against this class's layout.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadoParamConfTecla");

    public DadoParamConfTecla() {
    }

    /**
     * Equal only when Dado's test and the class check pass and estado, macroOperacao, tipoMac,
     * plano and forma all match; checking stops at the first mismatch.
     */
    public boolean equals(Object dadoParamConfTecla) {
        if (!super.equals(dadoParamConfTecla)) {
            return false;
        } else {
            if (!(dadoParamConfTecla instanceof DadoParamConfTecla)) {
                return false;
            } else {
                boolean ret;
                DadoParamConfTecla dpct = (DadoParamConfTecla) dadoParamConfTecla;

                ret = Procedimentos.compara(getEstado(), dpct.getEstado()) &&
                        Procedimentos.compara(getMacroOperacao(), dpct.getMacroOperacao()) &&
                        Procedimentos.compara(getTipoMac(), dpct.getTipoMac());

                if (ret) {
                    Integer plano1 = getPlano();
                    Integer plano2 = dpct.getPlano();
                    // Compares by value, not reference: two separate Integer objects holding 7
                    // match and two nulls match, but null against 0 does not.
                    ret = (plano1 == null && plano2 == null) || ((plano1 != null && plano2 != null) && (plano1.intValue() == plano2.intValue()));
                }

                if (ret) {
                    Integer forma1 = getForma();
                    Integer forma2 = dpct.getForma();
                    ret = (forma1 == null && forma2 == null) || ((forma1 != null && forma2 != null) && (forma1.intValue() == forma2.intValue()));
                }
                return ret;
            }
        }
    }

    public String getEstado() {
        // A negative state triggers ObjectStore.fetch so the field is loaded before it is
        // returned; every getter repeats this guard.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return estado;
    }

    public Integer getForma() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return forma;
    }

    public String getMacroOperacao() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return macroOperacao;
    }

    public Integer getPlano() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return plano;
    }

    public int getTipoMac() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tipoMac;
    }

    public void setEstado(String novoEstado) {
        // When bit 2 of the state is set, the object is marked dirty before the change so the
        // store writes it back; every setter repeats this guard.
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        estado = novoEstado;
    }

    public void setForma(Integer valor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        forma = valor;
    }

    public void setMacroOperacao(String operacao) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        macroOperacao = operacao;
    }

    public void setPlano(Integer valor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        plano = valor;
    }

    public void setTipoMac(int newTipo) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        tipoMac = newTipo;
    }

    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoParamConfTecla.myOdiClassInfoInstance;
        // Positions 1 to 5 follow the order of the fields array in DadoParamConfTeclaClassInfo;
        // changing one without the other would load values into the wrong fields.
        tipoMac = object.getIntField(1, myOdiClassInfoInstance);
        macroOperacao = object.getStringField(2, myOdiClassInfoInstance);
        estado = object.getStringField(3, myOdiClassInfoInstance);
        // plano and forma are persisted as Integer class fields, so they come back as objects and
        // may be null.
        plano = (Integer) object.getClassField(4, myOdiClassInfoInstance);
        forma = (Integer) object.getClassField(5, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoParamConfTecla.myOdiClassInfoInstance;
        object.setIntField(1, tipoMac, myOdiClassInfoInstance);
        object.setStringField(2, macroOperacao, myOdiClassInfoInstance);
        object.setStringField(3, estado, myOdiClassInfoInstance);
        object.setClassField(4, plano, myOdiClassInfoInstance);
        object.setClassField(5, forma, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    public void clearContents() {
        // Restores the defaults of a fresh instance: 0 for tipoMac and null for the rest.
        tipoMac = 0;
        macroOperacao = null;
        estado = null;
        plano = null;
        forma = null;
        super.clearContents();
    }

    /**
     * Used by DadoParamConfTeclaClassInfo.create when the store builds an instance.
     */
    public DadoParamConfTecla(ClassInfo info) {
        super(info);
    }
}
