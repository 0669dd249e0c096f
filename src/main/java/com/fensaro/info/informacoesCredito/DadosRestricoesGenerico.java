/*
 * Holds a customer's restriction for one form of payment as client id, payment-form id and status,
 * in an object kept by the com.odi store. Getters fetch the contents when ODIObjectState is
 * negative, and setters mark the object dirty when bit 2 is set, storing the argument as given.
 * initializeContents and flushContents move the three fields through slots 1 to 3 in the order of
 * DadosRestricoesGenericoClassInfo's list. equals needs the DadosGerais part to match and then all
 * three fields to match through Procedimentos.compara.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * DadosRestricoesGenerico<br>
 * Dados de restricao do cliente para uma forma de recebimento.
 * 
 */
public class DadosRestricoesGenerico extends DadosGerais {
	/** idCliente */
	private DadoInt idCliente;
	/** idFormaRecebimento */
	private DadoInt idFormaRecebimento;
	/** status */
	private DadoString status;
	
	/**
	 * Construtor da classe
	 */
	public DadosRestricoesGenerico() {
		// All three fields start as null.
		super();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object param) {
		// Returns false for null or any other type. It also returns false without comparing fields
		// when super.equals rejects the object.
		boolean retorno = false;
		if (param instanceof DadosRestricoesGenerico) {
			DadosRestricoesGenerico dado = (DadosRestricoesGenerico) param;

			if (super.equals(dado)) {
				// Passes the wrapper objects themselves to Procedimentos.compara, not their inner
				// values as DadosRestricoesCheques does. For example, equal client and
				// payment-form ids with a different status give false.
				retorno = (Procedimentos
						.compara(dado.getIdCliente(), getIdCliente())
						&& Procedimentos.compara(dado.getIdFormaRecebimento(),
								getIdFormaRecebimento()) && Procedimentos.compara(
								dado.getStatus(), getStatus()));
			}
		}

		return retorno;
	}
	/**
	 * retorna idCliente
	 * @return Returns the idCliente.
	 */
	
	public DadoInt getIdCliente() {
        // A negative state triggers a fetch, so the field is loaded before it is returned.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return idCliente;
    }
	/**
	 * retorna idFormaRecebimento
	 * @return Returns the idFormaRecebimento.
	 */
	
	public DadoInt getIdFormaRecebimento() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return idFormaRecebimento;
    }
	/**
	 * retorna status
	 * @return Returns the status.
	 */
	
	public DadoString getStatus() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return status;
    }
	
	/**
	 * Define que o campo nao foi adicionado ou alterado.
	 */
	public void resetAtualizaCampos() {
		// Each declared field whose value is a non-null Dado has its change mark cleared with
		// resetAltera. An exception stops the loop and is discarded.
		try {
			Field campos[] = this.getClass().getDeclaredFields();
			Field ultimoFetch[] = null;
			Field ultimoFetchDado[] = null;
			Field ultimoFetchReset[] = null;

			for (int i = 0; i < campos.length; i++) {
				if (campos != ultimoFetch) {
					ObjectStore.fetch(campos);
					ultimoFetch = campos;
				}
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimoFetchDado) {
						ObjectStore.fetch(campos);
						ultimoFetchDado = campos;
					}

					if ((Dado)campos[i].get(this) != null) {
						if (campos != ultimoFetchReset) {
							ObjectStore.fetch(campos);
							ultimoFetchReset = campos;
						}

						((Dado)campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch (Exception ignore) {
		}
	}
	
	/**
	 * @param novoValor
	 */
	
	public void setIdCliente(final DadoInt novoValor) {
        // Marks the object dirty only when bit 2 of the state is set. Null is stored as given, and
        // no fetch happens first.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        idCliente = novoValor;
    }
	/**
	 * @param novoValor
	 */
	
	public void setIdFormaRecebimento(final DadoInt novoValor) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        idFormaRecebimento = novoValor;
    }
	/**
	 * @param novoValor
	 */
	
	public void setStatus(final DadoString novoValor) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        status = novoValor;
    }
	/**
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
    public void initializeContents(GenericObject object) {
        // Slots 1, 2 and 3 are idCliente, idFormaRecebimento and status, matching the ClassInfo
        // list; flushContents must use the same numbers.
        ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        idCliente = (DadoInt) object.getClassField(1, classInfo);
        idFormaRecebimento = (DadoInt) object.getClassField(2, classInfo);
        status = (DadoString) object.getClassField(3, classInfo);
        super.initializeContents(object);
    }

    /**
     * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
     */
    public void flushContents(GenericObject object) {
        ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        object.setClassField(1, idCliente, classInfo);
        object.setClassField(2, idFormaRecebimento, classInfo);
        object.setClassField(3, status, classInfo);
        super.flushContents(object);
    }

    /**
     * @see com.odi.IPersistent#clearContents()
     */
    public void clearContents() {
        // Drops the three references, then lets DadosGerais clear its own fields.
        idCliente = null;
        idFormaRecebimento = null;
        status = null;
        super.clearContents();
    }

    /**
     * Used by DadosRestricoesGenericoClassInfo.create, so the store can build an instance before
     * filling it.
     */
    public DadosRestricoesGenerico(ClassInfo classinfo) {
        super(classinfo);
    }
    
    /**
     * The name string must match this class's full name, since both content methods depend on this
     * lookup.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.DadosRestricoesGenerico");
}
