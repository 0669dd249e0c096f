/*
 * Holds a customer's cheque restriction as a person code and a status string, in an object kept by
 * the com.odi store. Its getters fetch before reading and its setters mark the object dirty before
 * writing, as in the other data classes. The store fills and saves the two fields through
 * initializeContents and flushContents, where slot 1 is status and slot 2 is cpfCgc to match
 * DadosRestricoesChequesClassInfo. equals compares two instances by the value inside cpfCgc and,
 * through Procedimentos.compara, the value inside status; resetAtualizaCampos clears each field's
 * change mark by reflection.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * DadosRestricoesCheques<br>
 * Dados de restricao de cheques do cliente.
 * 
 */
public class DadosRestricoesCheques extends DadosGerais {
	/** cpfCgc */
	private DadoCodigoPessoa cpfCgc;
	/** status */
	private DadoString status;
	
	/**
	 * Contrutor da classe
	 */
	public DadosRestricoesCheques() {
		// Fields stay null here, so the getters can return null until a setter or the store fills
		// them.
		super();
	}
	/**
	 * retorna cpfCgc
	 * @return Returns the cpfCgc.
	 */
	
	public DadoCodigoPessoa getCpfCgc() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cpfCgc;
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
	 * Marks the object dirty when bit 2 of the state is set, then replaces both fields with new
	 * empty wrappers, discarding any earlier values.
	 */
	private void inicializa() {
		
		if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
		cpfCgc = new DadoCodigoPessoa();
		status = new DadoString();
	}
	
	/**
	 * Define que o campo nao foi adicionado ou alterado.
	 */
	public void resetAtualizaCampos() {
		// Gives each non-null Dado field resetAltera. Any exception ends the walk silently and
		// leaves later fields unchanged.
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
	 * @param novoCpfCgc
	 */
	
	public void setCpfCgc(final DadoCodigoPessoa novoCpfCgc) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // A null code is replaced by a new empty DadoCodigoPessoa, whereas setStatus stores null
        // as given.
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
	 * @param novoStatus
	 */
	
	public void setStatus(final DadoString novoStatus) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        status = novoStatus;
    }
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {

		// Debug lines are printed at level 1 around the comparison and at level 3 for each partial
		// result. The partial comparisons are therefore computed twice, once for the log and once
		// for the result.
		CSIDebug.println("#### DadosRestricoesCheques.equals() ##INICIO##", 1);

		boolean resultado = false;

		// Anything that is not a DadosRestricoesCheques, null included, gives false. As a
		// precondition, both objects need cpfCgc and status set, since getValor is called on each
		// through the getters.
		if (obj instanceof DadosRestricoesCheques) {
			DadosRestricoesCheques d = (DadosRestricoesCheques) obj;
			CSIDebug.println("\t" + ((this
					.getCpfCgc().getValor().equals(d
							.getCpfCgc().getValor()))), 3);

			CSIDebug.println("\t" + ((Procedimentos
					.compara(getStatus().getValor(), d
							.getStatus().getValor()))), 3);

			// Both parts must hold, and the code comparison uses the value's own equals. For
			// example, equal code values with differing status values give false.
			resultado = ((this
					.getCpfCgc().getValor().equals(d
							.getCpfCgc().getValor())) && (Procedimentos
					.compara(getStatus().getValor(), d
							.getStatus().getValor())));
		}
		else {
			resultado = false;
		}

		CSIDebug.println("#### DadosRestricoesCheques.equals() ##INICIO##", 1);

		return resultado;

	}
	/**
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
    public void initializeContents(GenericObject object) {
        ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        // Slot 1 is status and slot 2 is cpfCgc, following DadosRestricoesChequesClassInfo's list,
        // which is the reverse of the declaration order here.
        status = (DadoString) object.getClassField(1, classInfo);
        cpfCgc = (DadoCodigoPessoa) object.getClassField(2, classInfo);
        super.initializeContents(object);
    }

    /**
     * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
     */
    public void flushContents(GenericObject object) {
        ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        object.setClassField(1, status, classInfo);
        object.setClassField(2, cpfCgc, classInfo);
        super.flushContents(object);
    }

    /**
     * @see com.odi.IPersistent#clearContents()
     */
    public void clearContents() {
        status = null;
        cpfCgc = null;
        super.clearContents();
    }

    /**
     * Called from DadosRestricoesChequesClassInfo.create when the store builds an instance that
     * initializeContents will then fill.
     */
    public DadosRestricoesCheques(ClassInfo classinfo) {
        super(classinfo);
    }
    
    /**
     * Resolved by the full class name when the class loads, so the string must follow any rename.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.DadosRestricoesCheques");
}
