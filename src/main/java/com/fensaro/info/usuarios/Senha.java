package com.fensaro.info.usuarios;

import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

import javax.crypto.SecretKey;

/**
 * Representa uma senha de um usuarios.
 */
public class Senha implements Serializable, IPersistent {

	/**
	 * Senha criptografada.
	 */
	private byte[] senhaCripto;

	/**
	 * Indica se a senha do usuario esta no formato numerico.
	 */
	private boolean senhaNumerica;

	/*******************************************************************************************/
	/*																						   */
	/* Implementacao de IPersistent																*/
	/*																						   */
	/*******************************************************************************************/

	private transient ObjectReference ODIref;
	/**
	 * Persistence state kept by the object store; a negative value means the fields have not been
	 * fetched yet.
	 */
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.Senha");
	/**
	 * The hash code is assigned once from a global sequence and persisted, so it stays stable
	 * across loads rather than deriving from the password.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/*
	 * @see com.odi.IPersistent#ODIgetRef()
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	/*
	 * @see com.odi.IPersistent#ODIgetState()
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}
	/*
	 * @see com.odi.IPersistent#ODIsetRef(com.odi.imp.ObjectReference)
	 */
	public void ODIsetRef(ObjectReference r) {
		ODIref = r;
	}
	/*
	 * @see com.odi.IPersistent#ODIsetState(byte)
	 */
	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}
	/**
	 * @see IPersistent
	 * @param c ClassInfo
	 */
	public Senha(ClassInfo c) { }
	/**
	 * @see IPersistent
	 * @param object GenericObject
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo c = myOdiClassInfoInstance;

		// Field indexes 1 to 3 follow the order of the SenhaClassInfo field table; both must
		// change together.
		this.ODITheHashCode = object.getIntField(1, c);
		this.senhaCripto = (byte[]) object.getArrayField(2, c);
		this.senhaNumerica = object.getBooleanField(3, c);
	}
	/**
	 * @see IPersistent
	 * @param object GenericObject
	 */
	public void flushContents(GenericObject object) {
			ClassInfo c = myOdiClassInfoInstance;

		// Writes in the same index order that initializeContents reads.
		object.setIntField(1, this.ODITheHashCode, c);
		object.setArrayField(2, this.senhaCripto, c);
		object.setBooleanField(3, this.senhaNumerica, c);
	}
	/**
	 * @see IPersistent
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.senhaCripto = null;
		this.senhaNumerica = false;
	}
	/**
	 * @see IPersistent
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		// Fetches first so that the copy carries loaded fields, not empty ones.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		Senha copy = (Senha)super.clone(); 
		// The copy gets a fresh hash and no store reference, so it is a new, not yet persisted
		// object.
		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIref = null; 
		copy.ODIObjectState = 0;
		return copy;
	}
	/**
	 * @see IPersistent
	 */
	public int hashCode() {
		// Fetching is needed because the hash is itself a persisted field.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.ODITheHashCode;
	}
	/**
	 * @see IPersistent
	 */
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/*******************************************************************************************/
	/*																						   */
	/* Fim: Implementacao de IPersistent													   */
	/*																						   */
	/*******************************************************************************************/
	
	/**
	 * Constroi a senha a partir da forma criptografada.
	 *
	 * @param senha Senha criptografada a ser armazenada.
	 *
	 * @see CSICipher
	 */
	public Senha(byte[] senha) {
		this.senhaNumerica = false;

		// Contrói a classe de criptografia para ser utilizada
		CSICipher criptografador = new CSICipher();

		// Armazena a senha criptografada
		defineSenhaNumerica(criptografador.deCriptografa(senha, null));
		// The numeric flag comes from decrypting the given bytes, while the bytes themselves are
		// stored unchanged.
		this.setSenhaCriptografada(senha);
	}

	/**
	 * Constroi a senha a partir do texto aberto.
	 *
	 * @param senha Senha a ser criptografada.
	 *
	 * @see CSICipher
	 */
	public Senha(String senha) {
		this.senhaNumerica = false;
		// The flag is computed from the plain text before it is encrypted.
		defineSenhaNumerica(senha);

		this.setSenha(senha);
	}

	/**
	 * Constroi a senha a partir do texto aberto, criptografando com a chave informada.
	 *
	 * @param senha Senha a ser criptografada.
	 * @param chave Chave de criptografia.
	 *
	 * @see CSICipher
	 */
	public Senha(String senha, byte[] chave) {
		this.senhaNumerica = false;
		defineSenhaNumerica(senha);

		this.setSenha(senha, chave);
	}
	
	/**
	 * Define se a senha é em formato numérico ou não
	 *
	 * @param senha Senha em texto aberto.
	 * @see CSICipher
	 */
	private void defineSenhaNumerica(String senha) {
		// Counts the leading digits. The password is numeric only when all characters are digits,
		// for example "1234" gives true and "12a4" gives false. An empty string also gives true,
		// and null throws.
		int i = 0;

		int tamanho = senha.length();

		while ((i < tamanho) && Character.isDigit(senha.charAt(i)))
			i++;

		if (i == tamanho)
			setSenhaNumerica(true);
		else
			setSenhaNumerica(false);
	}

	/**
	 * Compara as senhas criptografadas byte a byte.
	 *
	 * @param objeto Senha a ser comparada
	 * @return true se as senhas criptografadas forem iguais
	 */
	public boolean equals(Object objeto) {
		boolean retorno = true;
		// Equality depends only on the encrypted bytes; the numeric flag is ignored. Arrays of
		// different lengths are never equal.
		if (this.getSenhaCripto().length == ((Senha) objeto).getSenhaCripto().length) {
			for (int i = 0; i < this.getSenhaCripto().length; i++)
				if (this.getSenhaCripto()[i] != ((Senha) objeto).getSenhaCripto()[i])
					retorno = false;
		} else
			retorno = false;

		return retorno;
	}

	/**
	 * Retorna a senha criptografada.
	 *
	 * @return Senha armazenada.
	 *
	 * @see CSICipher
	 */
	public byte[] getSenhaCripto()
	{
		// Loads the persisted fields before reading them.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return senhaCripto;
	}

	/**
	 * Indica se a senha do usuario eh numerica
	 *
	 * @return true se a senha estiver no formato numerico
	 */
	public boolean isSenhaNumerica()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return senhaNumerica;
	}

	/**
	 * Seta a senha.
	 *
	 * @param senha Nova senha (ja criptografada).
	 *
	 * @see CSICipher
	 */
	private void setSenha(byte[] senha, SecretKey chave) {
		// Cria o objeto de criptografia
		CSICipher criptografador = new CSICipher();

		// Armazena a senha criptografada
		defineSenhaNumerica(criptografador.deCriptografa(senha, null));
		this.setSenhaCriptografada(senha);
	}
	
	/**
	 * Seta a senha.
	 *
	 * @param senha Nova senha.
	 *
	 * @see CSICipher
	 */
	private void setSenha(String senha) {
		// Bit 2 of the state marks a persistent object, which must be flagged dirty before change
		// so the store writes it back.
		try {
			// Verifica se precisa ser marcado o dirty
			if ((this.ODIgetState() & 2) != 0)
				ObjectStore.dirty(this);

			// Contrói um objeto para criptografia
			CSICipher criptografador = new CSICipher();

			// Criptografa a senha e associa ao objeto
			this.senhaCripto = criptografador.criptografa(senha, null);
		} catch (Throwable t) {
			// Encryption errors are only logged, leaving senhaCripto unchanged.
			CSIDebug.println(t);
		}
	}

	/**
	 * Seta a senha.
	 *
	 * @param senha Nova senha.
	 * @param chaveBytes Chave de criptografia.
	 *
	 * @see CSICipher
	 */
	private void setSenha(String senha, byte[] chaveBytes) {
		try {
			// Verifica se precisa ser marcado o dirty
			if ((this.ODIgetState() & 2) != 0)
				ObjectStore.dirty(this);

			// Contrói um objeto para criptografia
			CSICipher criptografador = new CSICipher();

			// Criptografa a senha e associa ao objeto
			this.senhaCripto = criptografador.criptografa(senha, chaveBytes);
		} catch (Throwable t) {
			CSIDebug.println(t);
		}
	}

	/**
	 * Muda a senha.
	 *
	 * @param senha Nova senha (ja criptografada).
	 *
	 * @see CSICipher
	 */
	private void setSenhaCriptografada(byte[] senha) {
		// Verifica se precisa ser marcado o dirty
		if ((this.ODIgetState() & 2) != 0)
			ObjectStore.dirty(this);

		// Seta a senha armazenada
		this.senhaCripto = senha;
	}

	/**
	 * Define se a senha eh numerica.
	 *
	 * @param isNumeric true se a senha estiver no formato numerico.
	 */
	private void setSenhaNumerica(boolean isNumeric) {
		// Verifica se precisa ser marcado o dirty
		if ((this.ODIgetState() & 2) != 0)
			ObjectStore.dirty(this);

		// Seta o indicador
		this.senhaNumerica = isNumeric;
	}

	/**
	 * Percorre a senha criptografada para carrega-la do repositorio.
	 */
	public void touch() {
		// Reading every byte forces the whole encrypted array to load from the store. An unset
		// array throws NullPointerException.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		byte[] tempSenhaCripto = this.senhaCripto;
		{
			{
				int i = 0;
				for (i = 0; i < tempSenhaCripto.length; i++) {
					byte tempByteSenhaCripto = tempSenhaCripto[i];
				}
			}
		}
	}
}
