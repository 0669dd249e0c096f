/*
 * Adds a stored amount, valorParcela, to the payment record and takes part in com.odi persistence
 * through three hooks. initializeContents loads the field from a GenericObject, flushContents
 * writes it back and clearContents drops it; each handles valorParcela first and then calls the
 * parent. The getter fetches the object when ODIObjectState is negative, and the setter marks it
 * dirty when state bit 2 is set, so the store knows it changed. getDado copies the stored payment
 * fields into a DadoInformacoesPagamentoCrediario.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class InformacoesPagamentoCrediario extends InformacoesPagamento {
    /**
     * Null until it is set or loaded, and set back to null by clearContents.
     */
    private CSIBigDecimal valorParcela;
    public CSIBigDecimal getValorParcela() {
            // When ODIObjectState is negative, the store loads this object's fields before the
            // read; otherwise the field is returned directly.
            if ( ODIObjectState < 0 ) // short cut to avoid method call.
                com.odi.ObjectStore.fetch( this );
            return valorParcela;
        }
        public void setValorParcela(CSIBigDecimal newValorParcela)
        {
            // The object is flagged as modified only when bit 2 of the state is set; the
            // assignment happens either way.
            if ( ( ODIObjectState & 2 ) != 0 )
             // short cut to avoid method call.
                com.odi.ObjectStore.dirty( this );
            valorParcela = newValorParcela;
        }
private static final long serialVersionUID = 8919298002317646790L;
/**
 * Looked up by class name once, when the class loads. initializeContents and flushContents address
 * fields by number against this descriptor.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario");

    public InformacoesPagamentoCrediario(java.lang.String nNumeroDoc) throws ExcecaoNumeroDocInvalido {
        super(nNumeroDoc);
    }

    public InformacoesPagamentoCrediario(String nEmpresaCreditada, String nNumeroDoc, int tipoPagto, Data nDataPagto, Data nDataVencimento, CSIBigDecimal valorPagto) throws ExcecaoEmpresaCreditadaInvalido, ExcecaoNumeroDocInvalido, ExcecaoDataPagamentoInvalido, ExcecaoDataVencimentoInvalido, ExcecaoValorInvalido {
        super(nEmpresaCreditada, nNumeroDoc, tipoPagto, nDataPagto, nDataVencimento, valorPagto);
    }

    /**
     * Builds a new DadoInformacoesPagamentoCrediario on each call and fills it one field at a
     * time, each in a new Dado wrapper. ODITheHashCode is the only field in the parent's
     * descriptor that is not copied.
     */
    public DadoInformacoesPagamento getDado() {
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> 1");
        DadoInformacoesPagamentoCrediario dados = new DadoInformacoesPagamentoCrediario();
        DadoCSIBigDecimal dadoValorParcela = new DadoCSIBigDecimal();
        // Reads through the getter rather than the field, so an object that is not loaded yet is
        // fetched first.
        dadoValorParcela.setValor(getValorParcela());
        dados.setValorParcela(dadoValorParcela);
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> empresa:" + getEmpresaCreditada());
        DadoString dadoEmpresaCreditada = new DadoString();
        dadoEmpresaCreditada.setValor(getEmpresaCreditada());
        dados.setEmpresaCreditada(dadoEmpresaCreditada);
        // Reads the value back from dados, so the log shows what the transfer object now holds.
        CSIDebug.println("InformacoesPagamentoCredairio -> getDado -> empresa do dados:" + dados.getEmpresaCreditada().getValor());
        DadoCSIBigDecimal dadoValorPagamento = new DadoCSIBigDecimal();
        dadoValorPagamento.setValor(getValorPagamento());
        dados.setValorPagamento(dadoValorPagamento);
        DadoCSIBigDecimal dadoValorTarifa = new DadoCSIBigDecimal();
        dadoValorTarifa.setValor(getValorTarifa());
        dados.setValorTarifa(dadoValorTarifa);
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> doc:" + getNumeroDoc());
        DadoString dadoNumeroDoc = new DadoString();
        dadoNumeroDoc.setValor(getNumeroDoc());
        dados.setNumeroDoc(dadoNumeroDoc);
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> doc do dados:" + dados.getNumeroDoc().getValor());
        DadoString dadoNumeroCliente = new DadoString();
        dadoNumeroCliente.setValor(getNumeroCliente());
        dados.setNumeroCliente(dadoNumeroCliente);
        DadoData dadoDataCredito = new DadoData();
        dadoDataCredito.setValor(getDataCredito());
        dados.setDataCredito(dadoDataCredito);
        DadoData dadoDataVencimento = new DadoData();
        dadoDataVencimento.setValor(getDataVencimento());
        dados.setDataVencimento(dadoDataVencimento);
        DadoString dadoAgArrecadadora = new DadoString();
        dadoAgArrecadadora.setValor(getAgArrecadadora());
        dados.setAgArrecadadora(dadoAgArrecadadora);
        DadoCodigoBarras dadoCodigoBarras = new DadoCodigoBarras();
        dadoCodigoBarras.setValor(getCodigoBarras());
        dados.setCodigoBarras(dadoCodigoBarras);
        DadoData dadoDataPagamento = new DadoData();
        dadoDataPagamento.setValor(getDataPagamento());
        dados.setDataPagamento(dadoDataPagamento);
        DadoString dadoFormaArrecadacao = new DadoString();
        dadoFormaArrecadacao.setValor(getFormaArrecadacao());
        dados.setFormaArrecadacao(dadoFormaArrecadacao);
        DadoInt dadoMac = new DadoInt();
        // mac and tipoPagamento are ints, so they go into DadoInt holders.
        dadoMac.setValor(getMac());
        dados.setMac(dadoMac);
        DadoInt dadoTipoPagamento = new DadoInt();
        dadoTipoPagamento.setValor(getTipoPagamento());
        dados.setTipoPagamento(dadoTipoPagamento);
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> empresa do dados:" + dados.getEmpresaCreditada().getValor());
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> doc do dados:" + dados.getNumeroDoc().getValor());
        return dados;
    }

    public void initializeContents(GenericObject object)
    {
        // Field number 1 must match the number flushContents writes; the cast expects a
        // CSIBigDecimal.
        valorParcela = (CSIBigDecimal)object.getClassField( 1, myOdiClassInfoInstance );
        // The parent's fields are loaded after this class's own field.
        super.initializeContents( object );
    }

    public void flushContents(GenericObject object)
    {
        ClassInfo theClassInfo = myOdiClassInfoInstance;
        // Writes the field directly rather than through the getter, so a flush does not trigger a
        // fetch.
        object.setClassField( 1, valorParcela, theClassInfo );
        super.flushContents( object );
    }

    public void clearContents()
    {
        // Resets to null, the same value the field has before any set or load; the parent clears
        // its own fields next.
        valorParcela = null;
        super.clearContents();
    }

    /**
     * Called by InformacoesPagamentoCrediarioClassInfo.create to build an instance without passing
     * a document number.
     */
    public InformacoesPagamentoCrediario(ClassInfo theClassInfo)
    {
        super( theClassInfo );
    }
}
