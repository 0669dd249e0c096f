/*
 * Holds a generic history as a persistent ObjectStore object with seven Dado-wrapped fields: an
 * accumulated amount and pass count, their two limits, two integer ids and a vector of
 * recebimentos. Getters fetch the object while ODIObjectState is negative, and setters mark it
 * dirty when bit 2 is set. initializeContents, flushContents and clearContents move the seven
 * fields to and from a GenericObject using the numbers fixed by the field order in
 * DadosHistoricoGenericoClassInfo. equals checks six scalar fields through Procedimentos.compara
 * and then compares the recebimentos collections by size and membership, with order ignored.
 * resetAtualizaCampos finds the Dado fields by reflection and calls resetAltera on each.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Enumeration;

public class DadosHistoricoGenerico extends DadosGerais {
    private DadoCSIBigDecimal valorAcumulado;
    private DadoInt passagensAcumuladas;
    private DadoCSIBigDecimal limiteValorAcumulado;
    private DadoInt limiteNumeroPassagens;
    private DadoInt idCliente;
    private DadoInt idFormaRecebimento;
    private DadoVetor recebimentos;

    /**
     * This is looked up by class name once, when the class loads. It identifies the numbered field
     * layout that the getClassField and setClassField calls below use.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.DadosHistoricoGenerico");

    public DadosHistoricoGenerico() {
        super();
    }

    public boolean equals(Object obj) {
        // The initial true is never returned as it stands, because every branch below assigns
        // resultado.
        boolean resultado = true;
        // A null obj also fails instanceof, so equals(null) returns false.
        if (!(obj instanceof DadosHistoricoGenerico))
        {
            resultado = false;
        }
        else
        {
            DadosHistoricoGenerico dado = (DadosHistoricoGenerico) obj;
            // The six scalar fields are checked first, in this order, and the first mismatch ends
            // the chain. In each call the argument's value is passed to Procedimentos.compara
            // first.
            if (!Procedimentos.compara(dado.getIdCliente(), this.getIdCliente()))
            {
                resultado = false;
            }
            else if (!Procedimentos.compara(dado.getIdFormaRecebimento(), this.getIdFormaRecebimento()))
            {
                resultado = false;
            }
            else if (!Procedimentos.compara(dado.getLimiteNumeroPassagens(), this.getLimiteNumeroPassagens()))
            {
                resultado = false;
            }
            else if (!Procedimentos.compara(dado.getLimiteValorAcumulado(), this.getLimiteValorAcumulado()))
            {
                resultado = false;
            }
            else if (!Procedimentos.compara(dado.getPassagensAcumuladas(), this.getPassagensAcumuladas()))
            {
                resultado = false;
            }
            else if (!Procedimentos.compara(dado.getValorAcumulado(), this.getValorAcumulado()))
            {
                resultado = false;
            }
            else if (dado.getRecebimentos() == null && this.getRecebimentos() == null)
            {
                // When both recebimentos are null, the objects are equal once the scalar fields
                // have matched.
                resultado = true;
            }
            else if (dado.getRecebimentos() != null && this.getRecebimentos() != null)
            {
                // achou stays false unless a check below sets it. So a null getValor() on either
                // side, or collections of different sizes, make the objects unequal.
                boolean achou = false;
                if (this.getRecebimentos().getValor() != null && dado.getRecebimentos().getValor() != null)
                    if (this.getRecebimentos().getValor().size() == dado.getRecebimentos().getValor().size())
                    {
                        // Two empty collections of matching size count as equal.
                        if (this.getRecebimentos().getValor().size() != 0)
                        {
                            // For each element of this object's collection, the argument's
                            // collection is scanned from its start with equals. The first element
                            // with no match ends the outer loop with achou false. Order is not
                            // checked: [x, y] against [y, x] is equal, because x is found second
                            // and y first.
                            Enumeration objeto = this.getRecebimentos().getValor().elements();
                            Object objDado;
                            while (objeto.hasMoreElements())
                            {
                                objDado = objeto.nextElement();
                                Enumeration enumDado = dado.getRecebimentos().getValor().elements();
                                achou = false;
                                while (enumDado.hasMoreElements())
                                    if (objDado.equals(enumDado.nextElement()))
                                    {
                                        achou = true;
                                        break;
                                    }
                                if (!achou)
                                    break;
                            }
                        }
                        else
                        {
                            achou = true;
                        }
                    }
                resultado = achou;
            }
            else
            {
                // Reached when exactly one side's recebimentos is null, which makes the objects
                // unequal.
                resultado = false;
            }
        }
        return resultado;
    }

    /**
     * The same guard opens all seven getters: ObjectStore.fetch runs before the field is read
     * while ODIObjectState is negative.
     */
    public DadoInt getIdCliente() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return idCliente;
    }

    public DadoInt getIdFormaRecebimento() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return idFormaRecebimento;
    }

    public DadoInt getLimiteNumeroPassagens() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return limiteNumeroPassagens;
    }

    public DadoCSIBigDecimal getLimiteValorAcumulado() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return limiteValorAcumulado;
    }

    public DadoInt getPassagensAcumuladas() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return passagensAcumuladas;
    }

    public DadoVetor getRecebimentos() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return recebimentos;
    }

    public DadoCSIBigDecimal getValorAcumulado() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return valorAcumulado;
    }

    public static void main(String[] args) {
        // Empty.
    }

    /**
     * This is the same reflective walk as in DadosHistoricoCheques. Each Dado value in a field
     * declared in the runtime class gets resetAltera. Inherited fields and the static ClassInfo
     * are passed over, and any exception is caught and dropped, which ends the walk early.
     */
    public void resetAtualizaCampos() {
        Field buscadosGerais[] = null;
        Field buscadosDado[] = null;
        Field buscadosNaoNulo[] = null;
        try {
            Field campos[] = this.getClass().getDeclaredFields();
            for (int cont = 0; cont < campos.length; cont++) {
                if (campos != buscadosGerais) {
                    ObjectStore.fetch(campos);
                    buscadosGerais = campos;
                }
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
        } catch (Exception e) {
        }
    }

    /**
     * The dirty mark comes before each assignment in all seven setters. None of them fetches
     * first, and each stores null as given.
     */
    public void setIdCliente(DadoInt newIdCliente) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        idCliente = newIdCliente;
    }

    public void setIdFormaRecebimento(DadoInt newIdFormaRecebimento) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        idFormaRecebimento = newIdFormaRecebimento;
    }

    public void setLimiteNumeroPassagens(DadoInt newLimiteNumeroPagamentosAcumulados) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        limiteNumeroPassagens = newLimiteNumeroPagamentosAcumulados;
    }

    public void setLimiteValorAcumulado(DadoCSIBigDecimal novoLimite) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        limiteValorAcumulado = novoLimite;
    }

    public void setPassagensAcumuladas(DadoInt numPassagens) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        passagensAcumuladas = numPassagens;
    }

    public void setRecebimentos(DadoVetor novoValor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        recebimentos = novoValor;
    }

    public void setValorAcumulado(DadoCSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorAcumulado = novoValor;
    }

    /**
     * InitializeContents.
     */
    public void initializeContents(GenericObject gobj) {
        // Numbers 1 to 7 follow both the field declarations above and the fields array in
        // DadosHistoricoGenericoClassInfo. flushContents must use the same numbers, or values load
        // into the wrong fields or fail their casts.
        valorAcumulado = (DadoCSIBigDecimal) gobj.getClassField(1, myOdiClassInfoInstance);
        passagensAcumuladas = (DadoInt) gobj.getClassField(2, myOdiClassInfoInstance);
        limiteValorAcumulado = (DadoCSIBigDecimal) gobj.getClassField(3, myOdiClassInfoInstance);
        limiteNumeroPassagens = (DadoInt) gobj.getClassField(4, myOdiClassInfoInstance);
        idCliente = (DadoInt) gobj.getClassField(5, myOdiClassInfoInstance);
        idFormaRecebimento = (DadoInt) gobj.getClassField(6, myOdiClassInfoInstance);
        recebimentos = (DadoVetor) gobj.getClassField(7, myOdiClassInfoInstance);

        // This class's fields are filled before DadosGerais reads its own state from the same
        // GenericObject.
        super.initializeContents(gobj);
    }

    /**
     * FlushContents.
     */
    public void flushContents(GenericObject gobj) {
        // Writes under the same numbers that initializeContents reads, then lets DadosGerais write
        // its inherited state.
        gobj.setClassField(1, valorAcumulado, myOdiClassInfoInstance);
        gobj.setClassField(2, passagensAcumuladas, myOdiClassInfoInstance);
        gobj.setClassField(3, limiteValorAcumulado, myOdiClassInfoInstance);
        gobj.setClassField(4, limiteNumeroPassagens, myOdiClassInfoInstance);
        gobj.setClassField(5, idCliente, myOdiClassInfoInstance);
        gobj.setClassField(6, idFormaRecebimento, myOdiClassInfoInstance);
        gobj.setClassField(7, recebimentos, myOdiClassInfoInstance);

        super.flushContents(gobj);
    }

    /**
     * ClearContents.
     */
    public void clearContents() {
        // Nulls all seven references before DadosGerais clears its own.
        valorAcumulado = null;
        passagensAcumuladas = null;
        limiteValorAcumulado = null;
        limiteNumeroPassagens = null;
        idCliente = null;
        idFormaRecebimento = null;
        recebimentos = null;

        super.clearContents();
    }

    /**
     * Creates a new DadosHistoricoGenerico instance.
     * @param info com.odi.ClassInfo
     */
    public DadosHistoricoGenerico(ClassInfo info) {
        // DadosHistoricoGenericoClassInfo.create calls this constructor, which passes info on to
        // DadosGerais and leaves every field null until initializeContents runs.
        super(info);
    }
}
