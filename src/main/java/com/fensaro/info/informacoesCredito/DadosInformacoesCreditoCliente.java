/*
 * Holds a customer's credit data as seven wrapped values (person code, two credit amounts,
 * financed-purchase flag, credit limit, available balance and account status) in an object kept by
 * the com.odi object store. Each getter first calls ObjectStore.fetch when ODIObjectState is
 * negative, and each setter calls ObjectStore.dirty when bit 2 of that state is set, so reads see
 * stored contents and writes are saved. The store moves field values in and out through
 * initializeContents and flushContents, using slot numbers 1 to 7 that must follow the order of
 * DadosInformacoesCreditoClienteClassInfo's field list. clearContents empties the fields, and
 * resetAtualizaCampos walks them by reflection to clear each value's change mark.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * DadosInformacoesCreditoCliente<br>
 * <br>
 * Classe que armazena informacoes detalhadas do cliente sobre as informacoes de Credito.
 * 
 */
public class DadosInformacoesCreditoCliente extends DadosGerais {
	/**
	 * 
	 * Construtor da classe
	 */
	public DadosInformacoesCreditoCliente() {
		// Builds an empty object whose seven fields all start as null, since no setter runs here.
		super();
	}
	/** cpfCgc */
	private DadoCodigoPessoa cpfCgc;
	
	/** creditoHaver */
	private DadoCSIBigDecimal creditoHaver;
	
	/** creditoJuros */
	private DadoCSIBigDecimal creditoJuros;
	
	/** habilitadoCompraFinanciada */
	private DadoBoolean habilitadoCompraFinanciada;
	
	/** limiteCredito */
	private DadoCSIBigDecimal limiteCredito;
	
	/** saldoDisponivel */
	private DadoCSIBigDecimal saldoDisponivel;
	
	/** statusConta */
	private DadoString statusConta;
	
	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 7983066056923221158L;
	
	/**
	 * Looks up the store's metadata for this class by its full name. initializeContents and
	 * flushContents pass it with every slot number, so the string must stay equal to the class's
	 * real name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.DadosInformacoesCreditoCliente");


	/**
	 * retorna cpfCgc
	 * @return Returns the cpfCgc.
	 */
	public DadoCodigoPessoa getCpfCgc() {
        // A negative state means the contents have not been loaded, so fetch runs before the field
        // is read; otherwise the field is returned directly.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cpfCgc;
    }

	/**
	 * retorna creditoHaver
	 * @return Returns the creditoHaver.
	 */
	public DadoCSIBigDecimal getCreditoHaver() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return creditoHaver;
    }

	/**
	 * retorna creditoJuros
	 * @return Returns the creditoJuros.
	 */
	public DadoCSIBigDecimal getCreditoJuros() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return creditoJuros;
    }

	/**
	 * retorna habilitadoCompraFinanciada
	 * @return Returns the habilitadoCompraFinanciada.
	 */
	public DadoBoolean getHabilitadoCompraFinanciada() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return habilitadoCompraFinanciada;
    }

	/**
	 * retorna limiteCredito
	 * @return Returns the limiteCredito.
	 */
	public DadoCSIBigDecimal getLimiteCredito() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return limiteCredito;
    }

	/**
	 * retorna saldoDisponivel
	 * @return Returns the saldoDisponivel.
	 */
	public DadoCSIBigDecimal getSaldoDisponivel() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return saldoDisponivel;
    }

	/**
	 * retorna statusConta
	 * @return Returns the statusConta.
	 */
	public DadoString getStatusConta() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return statusConta;
    }
	
	/**
	 * Define que o campo nao foi adicionado ou alterado.
	 */
	public void resetAtualizaCampos() {
		// Any exception thrown inside, such as one from reflective access, is caught and
		// discarded. The method then returns with no sign of whether any field was reset.
		try {
			// getDeclaredFields returns this class's own fields, static ones included, but not
			// those inherited from DadosGerais.
			Field campos[] = this.getClass().getDeclaredFields();
			Field ultimoFetch[] = null;
			Field ultimoFetchDado[] = null;
			Field ultimoFetchReset[] = null;

			// campos is never reassigned in the loop, so each of the three guard variables lets
			// its fetch of the array run once per call.
			for (int i = 0; i < campos.length; i++) {
				if (campos != ultimoFetch) {
					ObjectStore.fetch(campos);
					ultimoFetch = campos;
				}
				// Only fields holding a Dado have their change mark cleared; a null field value
				// fails instanceof and is skipped here.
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
	 * @param novoCpfCgc
	 */
	public void setCpfCgc(final DadoCodigoPessoa novoCpfCgc) {
        // Unlike the other setters, this one fetches first. A null argument is replaced by a new
        // empty DadoCodigoPessoa, so getCpfCgc returns a non-null value after any call to this
        // setter.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novoCpfCgc == null) {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            cpfCgc = new DadoCodigoPessoa();
        }
        else {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            cpfCgc = novoCpfCgc;
        }
    }

	/**
	 * @param newCreditoHaver
	 */
	public void setCreditoHaver(final DadoCSIBigDecimal newCreditoHaver) {
        // Marks the object dirty only when bit 2 of the state is set, and stores the value as
        // given, null included.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        creditoHaver = newCreditoHaver;
    }

	/**
	 * @param newCreditoJuros
	 */
	public void setCreditoJuros(final DadoCSIBigDecimal newCreditoJuros) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        creditoJuros = newCreditoJuros;
    }

	/**
	 * @param newHabilitadoCompraFinanciada
	 */
	public void setHabilitadoCompraFinanciada(final DadoBoolean newHabilitadoCompraFinanciada) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        habilitadoCompraFinanciada = newHabilitadoCompraFinanciada;
    }

	/**
	 * @param newLimiteCredito
	 */
	public void setLimiteCredito(final DadoCSIBigDecimal newLimiteCredito) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        limiteCredito = newLimiteCredito;
    }

	/**
	 * @param newSaldoDisponivel
	 */
	public void setSaldoDisponivel(final DadoCSIBigDecimal newSaldoDisponivel) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        saldoDisponivel = newSaldoDisponivel;
    }

	/**
	 * @param newStatusConta
	 */
	public void setStatusConta(final DadoString newStatusConta) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        statusConta = newStatusConta;
    }
	
    /**
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
    public void initializeContents(GenericObject object) {
        // Slot numbers follow the order of DadosInformacoesCreditoClienteClassInfo's field list,
        // not the declaration order here: slot 1 is cpfCgc, slot 4 limiteCredito and slot 7
        // creditoJuros. The superclass fields are then loaded by super.
        ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        cpfCgc = (DadoCodigoPessoa) object.getClassField(1, classInfo);
        habilitadoCompraFinanciada = (DadoBoolean) object.getClassField(2, classInfo);
        statusConta = (DadoString) object.getClassField(3, classInfo);
        limiteCredito = (DadoCSIBigDecimal) object.getClassField(4, classInfo);
        saldoDisponivel = (DadoCSIBigDecimal) object.getClassField(5, classInfo);
        creditoHaver = (DadoCSIBigDecimal) object.getClassField(6, classInfo);
        creditoJuros = (DadoCSIBigDecimal) object.getClassField(7, classInfo);
        super.initializeContents(object);
    }

    /**
     * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
     */
    public void flushContents(GenericObject object) {
        // Writes the same seven slots with the same numbering as initializeContents. Changing a
        // number here without changing the other method and the ClassInfo list would swap values
        // between fields on the next load.
        ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        object.setClassField(1, cpfCgc, classInfo);
        object.setClassField(2, habilitadoCompraFinanciada, classInfo);
        object.setClassField(3, statusConta, classInfo);
        object.setClassField(4, limiteCredito, classInfo);
        object.setClassField(5, saldoDisponivel, classInfo);
        object.setClassField(6, creditoHaver, classInfo);
        object.setClassField(7, creditoJuros, classInfo);
        super.flushContents(object);
    }

    /**
     * @see com.odi.IPersistent#clearContents()
     */
    public void clearContents() {
        // Drops the references to all seven values, then lets DadosGerais clear its own fields.
        cpfCgc = null;
        habilitadoCompraFinanciada = null;
        statusConta = null;
        limiteCredito = null;
        saldoDisponivel = null;
        creditoHaver = null;
        creditoJuros = null;
        super.clearContents();
    }

    /**
     * Used by DadosInformacoesCreditoClienteClassInfo.create, so the store can build an instance
     * and then fill it through initializeContents.
     */
    public DadosInformacoesCreditoCliente(ClassInfo classinfo) {
        super(classinfo);
    }
}
