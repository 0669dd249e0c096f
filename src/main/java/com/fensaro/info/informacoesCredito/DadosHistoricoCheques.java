/*
 * Holds a cheque history as a persistent ObjectStore object with six values, each wrapped in a
 * Dado-family type: two limits, an accumulated amount, an accumulated pass count, a person code
 * and a vector of cheques. Each getter first runs ObjectStore.fetch while ODIObjectState is
 * negative, and each setter calls ObjectStore.dirty before assigning when bit 2 of that state is
 * set. initializeContents, flushContents and clearContents move the six fields to and from a
 * GenericObject by number, in the order DadosHistoricoChequesClassInfo lists them, and then pass
 * the inherited state to DadosGerais. equals compares the six values pair by pair, and
 * resetAtualizaCampos finds the Dado fields by reflection and calls resetAltera on each.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Each of initializeContents, flushContents and clearContents handles this class's six fields
 * first and calls the DadosGerais version last for the inherited state.
 */
public class DadosHistoricoCheques extends DadosGerais {
    /** @associates DadoCSIBigDecimal */
    private DadoCSIBigDecimal limiteValorAcumuladoCheque;

    /** @associates DadoInt */
    private DadoInt limiteNumeroChequesEmitidos;

    /** @associates DadoCSIBigDecimal */
    private DadoCSIBigDecimal valorAcumulado;

    /** @associates DadoInt */
    private DadoInt passagensAcumuladas;

    /** @associates DadoCodigoPessoa */
    private DadoCodigoPessoa cpfCgc;

    /** @associates DadoVetor */
    private DadoVetor cheques;

    /**
     * Members variables
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.DadosHistoricoCheques");

    /**
     * DadosHistoricoCheques construtor.
     */
    public DadosHistoricoCheques() {
        super();
    }

    /**
     * Equals.
     * 
     * @param Object
     *            obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        boolean retorno;
        CSIDebug.println("DadosHistoricoCheques::equals() - INICIO");
        // A null obj also fails instanceof, so equals(null) returns false without calling any
        // getter.
        if (!(obj instanceof DadosHistoricoCheques)) {
            CSIDebug.println("DadosHistoricoCheques::equals() - Nao eh DadosHistoricoCheques");
            retorno = false;
        } else { // if(obj instanceof DadosHistoricoCheques)
            CSIDebug.println("DadosHistoricoCheques::equals() - Comparar todos os atributos de DadosHistoricoCheques");
            // Both sides are read through their getters, so a hollow object is fetched before its
            // fields are compared. The || chain stops at the first pair that Procedimentos.compara
            // reports as different, so the getters after that pair are not called.
            DadosHistoricoCheques dado = (DadosHistoricoCheques) obj;

            // Compara conjunto de cheques
            if (!Procedimentos.compara(getCheques(), dado.getCheques()) ||
            // Compara CPF/CGC
                    !Procedimentos.compara(getCpfCgc(), dado.getCpfCgc()) ||
                    // Compara limite de numero de cheques emitidos
                    !Procedimentos.compara(getLimiteNumeroChequesEmitidos(), dado.getLimiteNumeroChequesEmitidos()) ||
                    // Compara limire valor acumulado de cheques
                    !Procedimentos.compara(getLimiteValorAcumuladoCheque(), dado.getLimiteValorAcumuladoCheque()) ||
                    // Compara numero de passagens
                    !Procedimentos.compara(getPassagensAcumuladas(), dado.getPassagensAcumuladas()) ||
                    // Compara valor acumulado
                    !Procedimentos.compara(getValorAcumulado(), dado.getValorAcumulado())) {
                retorno = false;
            } else {
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * GetCheques.
     * 
     * @return DadoVetor
     */
    public DadoVetor getCheques() {
        // The field is read only after ObjectStore.fetch has loaded the object's contents, and the
        // same negative-state guard opens all six getters.
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cheques;
    }

    /**
     * GetCpfCgc.
     * 
     * @return DadoCodigoPessoa
     */
    public DadoCodigoPessoa getCpfCgc() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cpfCgc;
    }

    /**
     * GetLimiteNumeroChequesEmitidos.
     * 
     * @return DadoInt
     */
    public DadoInt getLimiteNumeroChequesEmitidos() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return limiteNumeroChequesEmitidos;
    }

    /**
     * GetLimiteValorAcumuladoCheque.
     * 
     * @return DadoCSIBigDecimal
     */
    public DadoCSIBigDecimal getLimiteValorAcumuladoCheque() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return limiteValorAcumuladoCheque;
    }

    /**
     * GetPassagensAcumuladas.
     * 
     * @return DadoInt
     */
    public DadoInt getPassagensAcumuladas() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return passagensAcumuladas;
    }

    /**
     * GetValorAcumulado.
     * 
     * @return DadoCSIBigDecimal
     */
    public DadoCSIBigDecimal getValorAcumulado() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valorAcumulado;
    }

    /**
     * Inicializa.
     */
    private void inicializa() {
        // The dirty mark comes before the assignments so the four new values are written back to
        // the store. cheques and valorAcumulado keep whatever they already held.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.limiteNumeroChequesEmitidos = new DadoInt();
        this.limiteValorAcumuladoCheque = new DadoCSIBigDecimal();
        this.cpfCgc = new DadoCodigoPessoa();
        this.passagensAcumuladas = new DadoInt();
    }

    /**
     * resetAtualizaCampos.
     */
    public void resetAtualizaCampos() {
        // These three arrays only record whether the matching ObjectStore.fetch has already run
        // for campos. Because campos never changes during the loop, each of the three fetches runs
        // at most once per call.
        Field buscadosGerais[] = null;
        Field buscadosDado[] = null;
        Field buscadosNaoNulo[] = null;
        // Any exception from the reflective reads or from resetAltera is caught below and dropped.
        // The walk then stops at that field and the method still returns normally, so later fields
        // keep their state.
        try
        {
            // getDeclaredFields lists only the fields declared in the object's runtime class
            // itself, so fields inherited from DadosGerais are not reset here. The static
            // myOdiClassInfoInstance is listed too, but it is not a Dado and is passed over.
            Field campos[] = this.getClass().getDeclaredFields();
            for (int cont = 0; cont < campos.length; cont++) {
                if (campos != buscadosGerais) {
                    ObjectStore.fetch(campos);
                    buscadosGerais = campos;
                }
                // Only values that are Dado instances get resetAltera. An instanceof test is false
                // for null, so null fields are skipped here already.
                if (campos[cont].get(this) instanceof com.fensaro.info.tiposGerais.Dado) {
                    if (campos != buscadosDado) {
                        ObjectStore.fetch(campos);
                        buscadosDado = campos;
                    }
                    if (campos[cont].get(this) != null) {
                        if (campos != buscadosNaoNulo) {
                            ObjectStore.fetch(campos);
                            buscadosNaoNulo = campos;
                        }
                        ((Dado) campos[cont].get(this)).resetAltera();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * setCheques.
     * 
     * @param DadoVetor
     *            conjuntoCheques
     */
    public void setCheques(DadoVetor conjuntoCheques) {
        // The assignment runs after the dirty mark, so the new reference is written on the next
        // flush. Unlike setCpfCgc, no fetch runs first, and a null argument is stored as given.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.cheques = conjuntoCheques;
    }

    /**
     * setCpfCgc.
     * 
     * @param DadoCodigoPessoa
     *            novoCpfCgc
     */
    public void setCpfCgc(DadoCodigoPessoa novoCpfCgc) {
        // This setter fetches before it writes, so the object is loaded even when the store has
        // left it hollow.
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // A null argument is replaced by a new empty DadoCodigoPessoa. For example,
        // setCpfCgc(null) followed by getCpfCgc() gives that fresh object rather than null.
        if (novoCpfCgc == null) {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            this.cpfCgc = new DadoCodigoPessoa();
        } else {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            this.cpfCgc = novoCpfCgc;
        }
    }

    /**
     * setLimiteNumeroChequesEmitidos.
     * 
     * @param DadoInt
     *            novoLimite
     */
    public void setLimiteNumeroChequesEmitidos(DadoInt novoLimite) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.limiteNumeroChequesEmitidos = novoLimite;
    }

    /**
     * setLimiteValorAcumuladoCheque.
     * 
     * @param DadoCSIBigDecimal
     *            novoLimite
     */
    public void setLimiteValorAcumuladoCheque(DadoCSIBigDecimal novoLimite) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.limiteValorAcumuladoCheque = novoLimite;
    }

    /**
     * setPassagensAcumuladas.
     * 
     * @param DadoInt
     *            numPassagens
     */
    public void setPassagensAcumuladas(DadoInt numPassagens) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.passagensAcumuladas = numPassagens;
    }

    /**
     * setValorAcumulado.
     * 
     * @param DadoCSIBigDecimal
     *            novoValor
     */
    public void setValorAcumulado(DadoCSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.valorAcumulado = novoValor;
    }

    /**
     * InitializeContents.
     */
    public void initializeContents(GenericObject gobj) {
        // Numbers 1 to 6 follow the order of the fields array in DadosHistoricoChequesClassInfo,
        // where number 1 is its first entry, limiteValorAcumuladoCheque. flushContents uses the
        // same numbers, so changing one of these lists without the others puts values into the
        // wrong fields or can make the casts fail.
        limiteValorAcumuladoCheque = (DadoCSIBigDecimal) gobj.getClassField(1, myOdiClassInfoInstance);
        limiteNumeroChequesEmitidos = (DadoInt) gobj.getClassField(2, myOdiClassInfoInstance);
        valorAcumulado = (DadoCSIBigDecimal) gobj.getClassField(3, myOdiClassInfoInstance);
        passagensAcumuladas = (DadoInt) gobj.getClassField(4, myOdiClassInfoInstance);
        cpfCgc = (DadoCodigoPessoa) gobj.getClassField(5, myOdiClassInfoInstance);
        cheques = (DadoVetor) gobj.getClassField(6, myOdiClassInfoInstance);

        // This class's fields are filled before DadosGerais reads its own from the same
        // GenericObject.
        super.initializeContents(gobj);
    }

    /**
     * FlushContents.
     */
    public void flushContents(GenericObject gobj) {
        // Writes under the same numbers that initializeContents reads, so a value written here
        // comes back into the same field on the next load.
        gobj.setClassField(1, limiteValorAcumuladoCheque, myOdiClassInfoInstance);
        gobj.setClassField(2, limiteNumeroChequesEmitidos, myOdiClassInfoInstance);
        gobj.setClassField(3, valorAcumulado, myOdiClassInfoInstance);
        gobj.setClassField(4, passagensAcumuladas, myOdiClassInfoInstance);
        gobj.setClassField(5, cpfCgc, myOdiClassInfoInstance);
        gobj.setClassField(6, cheques, myOdiClassInfoInstance);

        super.flushContents(gobj);
    }

    /**
     * ClearContents.
     */
    public void clearContents() {
        // Nulls the six references in the same order as initializeContents before DadosGerais
        // clears its own.
        limiteValorAcumuladoCheque = null;
        limiteNumeroChequesEmitidos = null;
        valorAcumulado = null;
        passagensAcumuladas = null;
        cpfCgc = null;
        cheques = null;

        super.clearContents();
    }

    /**
     * Creates a new DadosHistoricoCheques instance.
     * @param info com.odi.ClassInfo
     */
    public DadosHistoricoCheques(ClassInfo info) {
        // DadosHistoricoChequesClassInfo.create calls this constructor, which only passes info on
        // to DadosGerais and leaves every field null until initializeContents fills it.
        super(info);
    }
}
