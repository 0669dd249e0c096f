package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

/**
 * Representa um número de telefone, constituído de um DDD, de um número de
 * telefone propriamente dito e, às vezes, de um número de ramal.
 */
public class Telefone implements Serializable, IPersistent {

  /**
   * Identity hash assigned once per instance from HashPersistent and stored with the object; it is
   * not derived from DDD, numero or ramal.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  /**
   * DDD longa distância do telefone.
   */
  private String DDD;

  /**
   * Número local de telefone.
   */
  private String numero;

  /**
   * Ramal do telefone.
   */
  private String ramal;

  private static final String MENSAGEM1 = "TG10";

  /**
   * Transient: the store reference and state belong to this in-memory instance and are not
   * serialized.
   */
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  /**
   * Schema whose field indexes 1 to 4 are used by initializeContents and flushContents.
   */
  static ClassInfo myOdiClassInfoInstance =
    ClassInfo.get("com.fensaro.info.tiposGerais.Telefone");

  /**
   * Construtor vazio.
   */
  private Telefone() {
  }

  /**
   * Construtor de cópia para o Telefone. Não faz nenhum tipo de validação.
   *
   * @param telefone telefone a ser copiado.
   */
  public Telefone(Telefone telefone) {
      // No validation here, so a copy can carry a null numero, unlike the three-argument
      // constructor.
      this.DDD = telefone.getDDD();
      this.numero = telefone.getNumero();
      this.ramal = telefone.getRamal();
  }

  /**
   * Construtor para o Telefone. O número não pode ser nulo nem vazio.
   *
   * @param ddd ddd.
   * @param numero numero.
   * @param ramal ramal.
   */
  public Telefone(String ddd, String numero, String ramal) throws ExcecaoStringInvalido {
    // Order matters only for exceptions: DDD is already set when setNumero rejects a null or empty
    // number.
    this.setDDD(ddd);
    this.setNumero(numero);
    this.setRamal(ramal);
  }

  /**
   * Indica se o objeto está devidamente inicializado.
   *
   * @return <B>true</B> se o número do telefone está definido ou
   * <B>false</B> caso contrário.
   */
  public boolean consistente() {
    // A negative state means the persistent contents are not loaded yet, so they are fetched
    // before numero is read.
    if (this.ODIObjectState < 0) {
		                         ObjectStore.fetch(this);
    }
    // Only numero is checked; DDD and ramal may be null on a consistent phone.
    if (this.numero != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Testa se este telefone é igual ao telefone passado como parâmetro. Dois telefones
   * são iguais se os DDD , números e ramais conferem.
   *
   * @param objeto  o telefone a ser testado.
   * @return <code>true</code> se os dois objetos são iguais;
   *         <code>false</code> caso contrário.
   */
  public boolean equals(Object objeto) {
    if (!(objeto instanceof Telefone)) {
      return false;
    }
    Telefone telefoneCorrente = (Telefone) objeto;
    // Comparison goes through the getters so that unloaded persistent instances are fetched first.
    if (Procedimentos.compara(this.getDDD(), telefoneCorrente.getDDD())
          && Procedimentos.compara(this.getRamal(), telefoneCorrente.getRamal())
          && Procedimentos.compara(this.getNumero(), telefoneCorrente.getNumero())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Recupera o DDD dessa instância de Telefone.
   *
   * @return O DDD dessa instância de Telefone.
   */
  public String getDDD() {
	  if (this.ODIObjectState < 0) {
			                         ObjectStore.fetch(this);
	    }
    return this.DDD;
  }

  /**
   * Recupera o número dessa instância de Telefone.
   *
   * @return Retorna o número dessa instância de Telefone.
   */
  public String getNumero() {
	  if (this.ODIObjectState < 0) {
			                         ObjectStore.fetch(this);
	    }
    return this.numero;
  }

  /**
   * Recupera o ramal dessa instância de Telefone.
   *
   * @return Retorna o ramal dessa instância de Telefone.
   */
  public String getRamal() {
	  if (this.ODIObjectState < 0) {
			                         ObjectStore.fetch(this);
	    }
    return this.ramal;
  }

  /**
   * Método principal.
   *
   * @param args Os argumentos de linha de comando.
   */
  public static void main(String[] args) {
    Testador t = null;
    try {
      t = new Testador("Telefone");
      Telefone telefone = new Telefone("081", "471-4801", "25");
      t.imprime("Ramal do tlefone ", "25", telefone.getRamal());
      t.imprime("Número do tlefone ", "471-4801", telefone.getNumero());
      t.imprime("DDD do tlefone ", "081", telefone.getDDD());
      telefone.setNumero("428-6679");
      t.imprime("Número do tlefone ", "428-6679", telefone.getNumero());
      telefone.setDDD("084");
      t.imprime("DDD do tlefone ", "084", telefone.getDDD());
      telefone.setRamal("22");
      t.imprime("Ramal do tlefone ", "22", telefone.getRamal());
      t.finaliza();
    } catch (IOException e) {
      System.out.println("Erro: " + e);
      System.exit(1);
    } catch (ExcecaoP2k e) {
      try {
        t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
      } catch (Exception te) {
      }
      System.exit(1);
    }
  }

  /**
   * Altera o DDD dessa instância de Telefone.
   *
   * @param string O novo DDD dessa instância de Telefone.
   */
  public void setDDD(String string) {
	  // Bit 2 of the state marks the object as needing dirty tracking before a field changes.
	  if ((this.ODIObjectState & 2) != 0) {
			                             ObjectStore.dirty(this);
	    }
    this.DDD = string;
  }

  /**
   * Altera o número dessa instância de Telefone. Sendo que não é permitido passar
   * <CODE>null</CODE> ou uma string vazia.
   *
   * @param string O novo número dessa instância de Telefone.
   */
  public void setNumero(String string) throws ExcecaoStringInvalido {
	  // Fetch happens before validation, so even a rejected value loads the contents.
	  if (this.ODIObjectState < 0) {
			                         ObjectStore.fetch(this);
	    }
    // An empty number is rejected the same way as null, with code MENSAGEM1.
    if ((string == null) || (string.length() == 0)) {
      throw new ExcecaoStringInvalido(MENSAGEM1);
    }
	  // Marked dirty only after validation passes, so a rejected value leaves the object
	  // unchanged.
	  if ((this.ODIObjectState & 2) != 0) {
			                             ObjectStore.dirty(this);
	    }
    this.numero = string;
  }

  /**
   * Altera o ramal dessa instância de Telefone.
   *
   * @param string O novo ramal dessa instância de Telefone.
   */
  public void setRamal(String string) {
	  if ((this.ODIObjectState & 2) != 0) {
			                             ObjectStore.dirty(this);
	    }
    this.ramal = string;
  }

  public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * The clone is loaded first so super.clone copies real field values rather than cleared ones.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) {
		     ObjectStore.fetch(this);
		    }
		Telefone clone = (Telefone)super.clone();
		// The clone receives a fresh hash code so it does not share identity with the source.
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;  //Saved clones start disconnected from objectstore
		// State 0 means no fetch or dirty calls happen on the clone.
		clone.ODIObjectState = 0;
		return clone;
 	}

	/**
	 * Returns the stored per-instance code; two Telefones that are equal by equals usually hash
	 * differently.
	 */
	public int hashCode() {
		if (this.ODIObjectState < 0) {
		     ObjectStore.fetch(this);
		    }
		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Indexes 1 to 4 must match the order of TelefoneClassInfo.fields: hash, DDD, numero, ramal.
	 */
	public void initializeContents(GenericObject ODIgo) {
		ClassInfo schema = myOdiClassInfoInstance;
		this.ODITheHashCode = ODIgo.getIntField(1, schema);
		this.DDD = ODIgo.getStringField(2, schema);
		this.numero = ODIgo.getStringField(3, schema);
		this.ramal = ODIgo.getStringField(4, schema);
	}

	/**
	 * Writes fields with the same indexes that initializeContents reads; keep both in step.
	 */
	public void flushContents(GenericObject ODIgo) {
		ClassInfo schema = myOdiClassInfoInstance;
		ODIgo.setIntField(1, this.ODITheHashCode, schema);
        ODIgo.setStringField(2, this.DDD, schema);
        ODIgo.setStringField(3, this.numero, schema);
        ODIgo.setStringField(4, this.ramal, schema);
	}

	/**
	 * Resets every persisted field, including the hash code, to its default.
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
        this.DDD = null;
        this.numero = null;
        this.ramal = null;
	}

    /**
     * Construtor utilizado pelo ODI
     */
    public Telefone(ClassInfo schema) {
    }

}
