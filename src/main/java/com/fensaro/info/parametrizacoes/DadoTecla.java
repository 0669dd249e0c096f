/*
 * Holds an int codigo, the strings codigoNumerico and codigoAlfanumerico, and two finalizadora
 * flags as an ObjectStore persistent Dado. Every getter fetches the object when its state is
 * negative, and every setter marks it dirty when state bit 2 is set before storing.
 * initializeContents, flushContents and clearContents copy the five fields by position, following
 * DadoTeclaClassInfo, and then let Dado handle its own fields. equals builds on Dado's test with a
 * chained comparison of all five fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoTecla extends Dado {
    private int codigo;
    private String codigoNumerico;
    private String codigoAlfanumerico;
    private boolean teclaFinalizadoraNumerico;
    private boolean teclaFinalizadoraAlfanumerico;
    /**
     * Descriptor fetched once by class name and used as the key for every positional field access.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadoTecla");


    public DadoTecla() {
    }

    /**
     * All five comparisons go through Procedimentos.compara, including the int and boolean ones,
     * and the && chain stops at the first mismatch.
     */
    public boolean equals(Object dadoTecla) {
        if (!super.equals(dadoTecla)) {
            return false;
        } else {
            if (!(dadoTecla instanceof DadoTecla)) {
                return false;
            } else {
                DadoTecla dt = (DadoTecla) dadoTecla;
                boolean ret;
                ret = Procedimentos.compara(getCodigo(), dt.getCodigo()) &&
                        Procedimentos.compara(getCodigoAlfanumerico(), dt.getCodigoAlfanumerico()) &&
                        Procedimentos.compara(getCodigoNumerico(), dt.getCodigoNumerico()) &&
                        Procedimentos.compara(getFinalizadoraAlfanumerico(), dt.getFinalizadoraAlfanumerico()) &&
                        Procedimentos.compara(getFinalizadoraNumerico(), dt.getFinalizadoraNumerico());
                return ret;
            }
        }
    }

    public int getCodigo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

    public String getCodigoAlfanumerico() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoAlfanumerico;
    }

    public String getCodigoNumerico() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoNumerico;
    }

    /**
     * The getter name drops the tecla prefix of the field teclaFinalizadoraAlfanumerico, but the
     * persisted name in DadoTeclaClassInfo keeps it.
     */
    public boolean getFinalizadoraAlfanumerico() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return teclaFinalizadoraAlfanumerico;
    }

    public boolean getFinalizadoraNumerico() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return teclaFinalizadoraNumerico;
    }

    public void setCodigo(int novoCodigo) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigo = novoCodigo;
    }

    public void setCodigoAlfanumerico(String valor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigoAlfanumerico = valor;
    }

    public void setCodigoNumerico(String valor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigoNumerico = valor;
    }

    public void setFinalizadoraAlfanumerico(boolean valor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        teclaFinalizadoraAlfanumerico = valor;
    }

    public void setFinalizadoraNumerico(boolean valor) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        teclaFinalizadoraNumerico = valor;
    }

    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoTecla.myOdiClassInfoInstance;
        // codigoNumerico is position 2 and codigoAlfanumerico is position 3, the reverse of the
        // order equals checks them in. Positions follow the DadoTeclaClassInfo array, not the
        // getters.
        codigo = object.getIntField(1, myOdiClassInfoInstance);
        codigoNumerico = object.getStringField(2, myOdiClassInfoInstance);
        codigoAlfanumerico = object.getStringField(3, myOdiClassInfoInstance);
        teclaFinalizadoraNumerico = object.getBooleanField(4, myOdiClassInfoInstance);
        teclaFinalizadoraAlfanumerico = object.getBooleanField(5, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoTecla.myOdiClassInfoInstance;
        object.setIntField(1, codigo, myOdiClassInfoInstance);
        object.setStringField(2, codigoNumerico, myOdiClassInfoInstance);
        object.setStringField(3, codigoAlfanumerico, myOdiClassInfoInstance);
        // Writes mirror the reads in initializeContents field for field, so a value flushed at a
        // position is read back from the same one.
        object.setBooleanField(4, teclaFinalizadoraNumerico, myOdiClassInfoInstance);
        object.setBooleanField(5, teclaFinalizadoraAlfanumerico, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    public void clearContents() {
        // Resets to defaults: 0, null strings and false flags.
        codigo = 0;
        codigoNumerico = null;
        codigoAlfanumerico = null;
        teclaFinalizadoraNumerico = false;
        teclaFinalizadoraAlfanumerico = false;
        super.clearContents();
    }

    /**
     * Called by DadoTeclaClassInfo.create when the store builds an instance.
     */
    public DadoTecla(ClassInfo info) {
        super(info);
    }
}
