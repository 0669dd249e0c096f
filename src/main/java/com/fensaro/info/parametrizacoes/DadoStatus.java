/*
 * Holds dataMovimento, estado, ultimoLoteProcessado, offLine and dataUltimaAtualizacao as an
 * ObjectStore persistent subclass of Dado. Getters fetch the object when its state is negative,
 * and setters mark it dirty when state bit 2 is set. initializeContents, flushContents and
 * clearContents move the five fields between the object and a GenericObject in the positions
 * declared by DadoStatusClassInfo, then defer to Dado. equals adds a null-aware, field-by-field
 * comparison on top of Dado's test.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoStatus extends Dado {
    private Data dataMovimento;
    private String estado;
    private int ultimoLoteProcessado;
    private boolean offLine;
    private Data dataUltimaAtualizacao;
    /**
     * Descriptor fetched once by class name; it keys every positional field read and write below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadoStatus");

    public DadoStatus() {
    }

    /**
     * Checks run in a fixed order: Dado's test, the class check, whether each date and estado is
     * null, then their values, then offLine and ultimoLoteProcessado. The first failure returns
     * false.
     */
    public boolean equals(Object nDado) {
        if (!super.equals(nDado)) {
            return false;
        } else {
            if (!(nDado instanceof DadoStatus)) {
                return false;
            } else {
                DadoStatus dado = (DadoStatus) nDado;

                // The XOR is true only when exactly one side is null. So a null date against a set
                // one fails here, while two nulls pass.
                if ((getDataMovimento() == null) ^ (dado.getDataMovimento() == null)) {
                    return false;
                }
                if ((getDataUltimaAtualizacao() == null) ^ (dado.getDataUltimaAtualizacao() == null)) {
                    return false;
                }

                if ((getEstado() == null) ^ (dado.getEstado() == null)) {
                    return false;
                }

                // After the null checks above, a non-null value here means the other side's value
                // is non-null too, so dataIgual is not handed null on this path.
                if (getDataMovimento() != null && !getDataMovimento().dataIgual(dado.getDataMovimento())) {
                    return false;
                } else {
                    if (getDataUltimaAtualizacao() != null && !getDataUltimaAtualizacao().dataIgual(dado.getDataUltimaAtualizacao())) {
                        return false;
                    } else {
                        // When both estado values are null, this test is skipped and the two count
                        // as equal.
                        if (getEstado() != null && !Procedimentos.compara(getEstado(), dado.getEstado())) {
                            return false;
                        } else if (isOffLine() != dado.isOffLine()) {
                            return false;
                        } else if (getUltimoLoteProcessado() != dado.getUltimoLoteProcessado()) {
                            return false;
                        } else
                            return true;
                    }
                }
            }
        }
    }

    public Data getDataMovimento() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return dataMovimento;
    }

    public Data getDataUltimaAtualizacao() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return dataUltimaAtualizacao;
    }

    public String getEstado() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return estado;
    }

    public int getUltimoLoteProcessado() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ultimoLoteProcessado;
    }

    public boolean isOffLine() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return offLine;
    }

    /**
     * Builds two fresh instances with ultimoLoteProcessado 1 and prints, through CSIDebug, whether
     * equals finds them equal.
     */
    public static void main(String[] args) {
        DadoStatus d1 = new DadoStatus();
        DadoStatus d2 = new DadoStatus();
        d1.setUltimoLoteProcessado(1);
        d2.setUltimoLoteProcessado(1);
        if (d1.equals(d2))
            CSIDebug.println("Dados iguais!");
        else
            CSIDebug.println("Dados diferentes!");

    }

    public void setDataMovimento(Data novaData) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.dataMovimento = novaData;
    }

    public void setDataUltimaAtualizacao(Data newDataUltimaAtualizacao) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.dataUltimaAtualizacao = newDataUltimaAtualizacao;
    }

    public void setEstado(String novoEstado) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.estado = novoEstado;
    }

    public void setOffLine(boolean newOffLine) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.offLine = newOffLine;
    }

    public void setUltimoLoteProcessado(int ultimoLote) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.ultimoLoteProcessado = ultimoLote;
    }

    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoStatus.myOdiClassInfoInstance;
        // The dates come back as class fields cast to Data. Positions 1 to 5 must match the fields
        // array in DadoStatusClassInfo.
        dataMovimento = (Data) object.getClassField(1, myOdiClassInfoInstance);
        estado = object.getStringField(2, myOdiClassInfoInstance);
        ultimoLoteProcessado = object.getIntField(3, myOdiClassInfoInstance);
        offLine = object.getBooleanField(4, myOdiClassInfoInstance);
        dataUltimaAtualizacao = (Data) object.getClassField(5, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoStatus.myOdiClassInfoInstance;
        object.setClassField(1, dataMovimento, myOdiClassInfoInstance);
        object.setStringField(2, estado, myOdiClassInfoInstance);
        object.setIntField(3, ultimoLoteProcessado, myOdiClassInfoInstance);
        // Writes mirror the reads in initializeContents position for position, so each value is
        // read back from the slot it was written to.
        object.setBooleanField(4, offLine, myOdiClassInfoInstance);
        object.setClassField(5, dataUltimaAtualizacao, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    public void clearContents() {
        dataMovimento = null;
        estado = null;
        // Resets to defaults: null references, 0 for the integer and false for the flag.
        ultimoLoteProcessado = 0;
        offLine = false;
        dataUltimaAtualizacao = null;
        super.clearContents();
    }

    /**
     * Called by DadoStatusClassInfo.create.
     */
    public DadoStatus(ClassInfo info) {
        super(info);
    }

}
