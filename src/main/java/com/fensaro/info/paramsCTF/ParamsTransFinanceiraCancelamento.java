/*
 * Holds the parameters of a financial cancellation, meaning cheque number, bank, branch, account,
 * document type and number, and fiscal id, on top of the generic cancellation parameters, as a
 * persistent object. Each getter calls ObjectStore.fetch when ODIObjectState is negative, and each
 * setter calls ObjectStore.dirty when bit 2 is set, before it touches the field.
 * initializeContents, flushContents and clearContents handle the seven fields of this class by
 * number and then pass on to the superclass for the inherited ones.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransFinanceiraCancelamento extends ParamsTransCancelamentoGenerico {
    private String numeroCheque;

    private String banco;

    private String agencia;

    private String contaCorrente;

    private byte tipoCpfCgc;

    private String cpfCgc;

    private String idFiscal;

    /**
     * Descriptor looked up by class name and passed to every numbered field read and write in
     * initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento");

    /**
     * Codes meant for tipoCpfCgc; neither the constructor nor setTipoCpfCgc checks a value against
     * them.
     */
    public static byte TIPO_CPF = 2;

    public static byte TIPO_CGC = 1;

    public ParamsTransFinanceiraCancelamento(int numTrans, String oper, String numCupom, int codMoeda, CSIBigDecimal valor,
            ParametrosInternosCTF paramsCTF, String nomeCli, String nsuCancel, String idFiscal, String docCliente, byte tipoDocCliente) {

        // docCliente goes to the superclass here and also into cpfCgc two lines below. No
        // parameter feeds numeroCheque, banco, agencia or contaCorrente, so they stay null until
        // their setters are called.
        super(numTrans, oper, numCupom, codMoeda, valor, paramsCTF, "", "", nomeCli, "", false, nsuCancel, docCliente);
        setIdFiscal(idFiscal);
        setCpfCgc(docCliente);
        setTipoCpfCgc(tipoDocCliente);
    }    

    // Accessors
    public String getAgencia() {
        // fetch is called only while ODIObjectState is negative; otherwise the field is returned
        // as held in memory. Every getter in this class repeats this guard.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return agencia;
    }

    public String getBanco() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return banco;
    }

    public String getContaCorrente() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return contaCorrente;
    }

    public String getCpfCgc() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cpfCgc;
    }

    public String getIdFiscal() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return idFiscal;
    }

    public String getNumeroCheque() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numeroCheque;
    }

    public byte getTipoCpfCgc() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tipoCpfCgc;
    }

    public void setAgencia(String newAgencia) {
        // dirty is called only when bit 2 of ODIObjectState is set; with the bit clear, only the
        // assignment happens. Every setter in this class follows this pattern.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        agencia = newAgencia;
    }

    public void setBanco(String newBanco) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        banco = newBanco;
    }

    public void setContaCorrente(String newContaCorrente) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        contaCorrente = newContaCorrente;
    }

    public void setCpfCgc(String newCpfCgc) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        cpfCgc = newCpfCgc;
    }

    public void setIdFiscal(String newIdFiscal) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        idFiscal = newIdFiscal;
    }

    public void setNumeroCheque(String newNumeroCheque) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        numeroCheque = newNumeroCheque;
    }

    public void setTipoCpfCgc(byte newTipoCpfCgc) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        tipoCpfCgc = newTipoCpfCgc;
    }

    public void initializeContents(GenericObject o) {
        // Field numbers 1 to 7 follow the order of the fields array in
        // ParamsTransFinanceiraCancelamentoClassInfo: 1 is numeroCheque, 5 is the byte tipoCpfCgc
        // and 7 is idFiscal. Changing one list without the other loads values into the wrong
        // fields.
        ClassInfo ci = myOdiClassInfoInstance;

        numeroCheque = (String) o.getStringField(1, ci);
        banco = (String) o.getStringField(2, ci);
        agencia = (String) o.getStringField(3, ci);
        contaCorrente = (String) o.getStringField(4, ci);
        tipoCpfCgc = (byte) o.getByteField(5, ci);
        cpfCgc = (String) o.getStringField(6, ci);
        idFiscal = (String) o.getStringField(7, ci);

        // Superclass fields are loaded only after the seven fields of this class.
        super.initializeContents(o);
    }

    public void flushContents(GenericObject o) {
        ClassInfo ci = myOdiClassInfoInstance;

        // Writes use the same numbering as initializeContents, so a value flushed to slot 6 is
        // read back as cpfCgc.
        o.setStringField(1, numeroCheque, ci);
        o.setStringField(2, banco, ci);
        o.setStringField(3, agencia, ci);
        o.setStringField(4, contaCorrente, ci);
        o.setByteField(5, tipoCpfCgc, ci);
        o.setStringField(6, cpfCgc, ci);
        o.setStringField(7, idFiscal, ci);

        super.flushContents(o);
    }

    public void clearContents() {
        numeroCheque = null;
        banco = null;
        agencia = null;
        contaCorrente = null;
        // A byte cannot be null, so it is reset to 0, which matches neither TIPO_CPF (2) nor
        // TIPO_CGC (1).
        tipoCpfCgc = 0;
        cpfCgc = null;
        idFiscal = null;

        super.clearContents();
    }

    /**
     * Used by ParamsTransFinanceiraCancelamentoClassInfo.create; all fields keep Java defaults
     * until initializeContents fills them.
     */
    public ParamsTransFinanceiraCancelamento(ClassInfo classInfoParameter) {
        super(classInfoParameter);
    }
}
