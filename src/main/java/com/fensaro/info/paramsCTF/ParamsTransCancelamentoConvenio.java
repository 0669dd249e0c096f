/*
 * Persistent parameters for cancelling a convenio transaction: they add an authorizer id to the
 * cancellation data inherited from ParamsTransCancelamentoGenerico. The public constructor passes
 * every other value to the superclass and stores only the authorizer itself. The accessor pair
 * guards the field with ObjectStore fetch and dirty calls. initializeContents, flushContents and
 * clearContents each handle idAutorizador first and then delegate to the parent, so the inherited
 * fields are read, written or cleared too.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransCancelamentoConvenio extends ParamsTransCancelamentoGenerico {
    /**
     * The descriptor is looked up by fully qualified class name. The persistence hooks pass it so
     * that index 1 is resolved against this class's own field list, which holds only
     * idAutorizador, and not the parent's.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio");
    private String idAutorizador;

    /** Serial da Classe */
    private static final long serialVersionUID = 6453755967536488496L;

    private ParamsTransCancelamentoConvenio() {
    }

    public ParamsTransCancelamentoConvenio(int numTransacao, String operacao,
                                           String numDocumento, int codigoMoeda,
                                           CSIBigDecimal valor,
                                           ParametrosInternosCTF paramsInternos,
                                           String cartao,
                                           String vencimentoCartao,
                                           String nomeCliente,
                                           String ultimos4Digitos,
                                           boolean solicit4UltimosDigitos,
                                           String nsuCancelamento,
                                           String numeroCartao,
                                           String autorizador) {

        /* Chama o construtor da superclasse */
        super(numTransacao,
            operacao,
            numDocumento,
            codigoMoeda,
            valor,
            paramsInternos,
            cartao,
            vencimentoCartao,
            nomeCliente,
            ultimos4Digitos,
            solicit4UltimosDigitos,
            nsuCancelamento,
            numeroCartao
            );

        // The only field this class owns; each inherited value was already stored by the
        // superclass constructor.
        idAutorizador = autorizador;
    }

	public String getIdAutorizador() {
        // A negative ODIObjectState makes the getter call ObjectStore.fetch before the field is
        // read.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return idAutorizador;
	}

	public void setIdAutorizador(String idAutorizador) {
        // When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		this.idAutorizador = idAutorizador;
	}

    public void initializeContents(GenericObject go) {
        ClassInfo info = myOdiClassInfoInstance;
        // Index 1 is position 0, idAutorizador, of the descriptor's field array. The parent then
        // reads its own fields with its own descriptor.
        idAutorizador = go.getStringField(1, info);
    	super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        ClassInfo info = myOdiClassInfoInstance;
        // The same index 1 as in initializeContents. Reordering the descriptor's fields would need
        // both methods changed together.
        go.setStringField(1, idAutorizador
                , info);
    	super.flushContents(go);
    }

    public void clearContents() {
        idAutorizador = null;
    	super.clearContents();
    }

    /**
     *  This constructor is used by the ClassInfo and by subclasses, which
     *  provide the correct ClassInfo.
     *
     *  @param  info    The ClassInfo describing the persistent class.
     */
    public ParamsTransCancelamentoConvenio(ClassInfo info) {
	   // Passes the descriptor up through ParamsTransCancelamentoGenerico to ParamsTransCartao.
	   super(info);
    }

}
