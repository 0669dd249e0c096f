package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
* <p>Validador padrão de pessoa jurídica: aceita qualquer valor atribuído a uma
* pessoa jurídica</p>
* @see com.fensaro.info.identificacoes.IntValidaPessoaJuridica#validaCGC
*/
public class ValidaPessoaJuridicaPadrao implements IntValidaPessoaJuridica, com.odi.IPersistent
{

	 /**
	  * Taken at construction and stored, so the shared staticValida keeps the same hash code after
	  * being loaded again.
	  */
	 private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;


	/** validação para alteração do CGC
		 * @param cgc novo CGC
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o CGC
*/
	public void validaCGC(CGC cgc) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do endereço
		 * @param novoEndereco novo endereço
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo endereço
*/
	public void validaEndereco(Endereco novoEndereco) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do código pessoal
		 * @param novaIdentificacao novo código pessoal
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo código pessoal
*/
	public void validaIdentificacao(CodigoPessoa novaIdentificacao) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da inscrição estadual
		 * @param novaInscricaoEstadual novo valor para a inscrição estadual
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova inscrição estadual
*/
	public void validaInscricaoEstadual(String novaInscricaoEstadual) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da inscrição municipal
		 * @param novaInscricaoMunicipal novo valor para a inscrição municipal
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova inscrição municipal
*/
	public void validaInscricaoMunicipal(String novaInscricaoMunicipal) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do nome
		 * @param novoNome novo nome
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo nome
*/
	public void validaNome(String novoNome) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do nome fantasia
		 * @param novoNomeFantasia novo nome fantasia
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo nome fantasia
*/
	public void validaNomeFantasia(String novoNomeFantasia) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da razão social
		 * @param novaRazaoSocial novo valor para a razão social
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova razão social
*/
	public void validaRazaoSocial(String novaRazaoSocial) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do telefone primário
		 * @param novoTelefone novo telefone primário
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo telefone primário
*/
	public void validaTelefone(Telefone novoTelefone) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do telefone secundário
		 * @param novoTelefone novo telefone secundário
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo telefone secundário
*/
	public void validaTelefone2(Telefone novoTelefone) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do tipo da inscrição estadual
		 * @param novoTipoInscrEstadual novo valor para o tipo da inscrição estadual
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a novo tipo da inscrição estadual
*/
	public void validaTipoInscrEstadual(String novoTipoInscrEstadual) throws ExcecaoDadoInvalido {
	}

	public ValidaPessoaJuridicaPadrao() {
	}

	public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }

	public void ODIsetRef(com.odi.imp.ObjectReference ref) { ODIref = ref; }

	public byte ODIgetState() { return ODIObjectState; }

	public void ODIsetState(byte state) { ODIObjectState = state; }

	/**
	 * The copy gets a new hash code and no store reference, so it is never treated as the same
	 * stored object.
	 */
	protected synchronized java.lang.Object clone() throws CloneNotSupportedException {
		 if (ODIObjectState <  0) com.odi.ObjectStore.fetch(this);
	ValidaPessoaJuridicaPadrao copy = (ValidaPessoaJuridicaPadrao ) super.clone();
	copy.ODITheHashCode = copy.ODIComputeHashCode();
	copy.ODIref = null;
	copy.ODIObjectState = 0;
	return copy;
	}

	/**
	 * Fetches first so that a hollow instance does not return 0.
	 */
	public int hashCode() { 	 if (ODIObjectState <  0) com.odi.ObjectStore.fetch(this);
 return ODITheHashCode; }

	private int ODIComputeHashCode() { return com.odi.util.HashPersistent.getNextHashCode(); }

	public ValidaPessoaJuridicaPadrao(com.odi.ClassInfo cls) { super(); }

	public void initializeContents(com.odi.GenericObject odiObject) {
		com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
		// The stored hash code replaces the one generated when the instance was built empty.
		ODITheHashCode = odiObject.getIntField(1, odiClass);
	}

	public void flushContents(com.odi.GenericObject odiObject) {
		com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
		odiObject.setIntField(1, ODITheHashCode, odiClass);
	}

	public void clearContents() {
		ODITheHashCode = 0;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.identificacoes.ValidaPessoaJuridicaPadrao");
}
