package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
* <p>Validador padrão de pessoa física: aceita qualquer valor atribuído a uma
* pessoa física</p>
* @see com.fensaro.info.identificacoes.IntValidaPessoaFisica#validaAmortizacaoAluguel
*/
public class ValidaPessoaFisicaPadrao implements IntValidaPessoaFisica, com.odi.IPersistent
{

	 /**
	  * The hash code is taken once at construction and stored, so it stays the same across loads
	  * from the store.
	  */
	 private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private transient com.odi.imp.ObjectReference ODIref;
	/**
	 * Negative means the contents are not loaded yet; bit 2 tells the setters to mark the object
	 * dirty.
	 */
	public transient byte ODIObjectState;


	/** validação para alteração da informação de amortizações atuais
		 * @param novaAmortizacaoAluguel montante de amortizações
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para amortizações atuais
*/
	public void validaAmortizacaoAluguel(CSIBigDecimal novaAmortizacaoAluguel) throws ExcecaoDadoInvalido {
	}

	/** validação ser alterar o nome do cônjuge
		 * @param novoConjuge nome do novo cônjuge
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o nome do novo cônjuge
*/
	public void validaConjuge(String novoConjuge) throws ExcecaoDadoInvalido {
	}

	/** validação ser alterar o CPF
		 * @param cpf novo CPF
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o CPF
*/
	public void validaCPF(CPF cpf) throws ExcecaoDadoInvalido {
	}

	/** validação ser alterar a data de nascimento
		 * @param novaDataNascimento nova data de nascimento
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova data de nascimento
*/
	public void validaDataNascimento(com.fensaro.info.datas.Data novaDataNascimento) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do endereço
		 * @param novoEndereco novo endereço
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo endereço
*/
	public void validaEndereco(Endereco novoEndereco) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do estado civil
		 * @param novoEstadoCivil novo estado civil
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo estado civil
*/
	public void validaEstadoCivil(String novoEstadoCivil) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da identidade
		 * @param novaIdentidade nova identidade
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova identidade
*/
	public void validaIdentidade(Identidade novaIdentidade) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do código pessoal
		 * @param novaIdentificacao novo código pessoal
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo código pessoal
*/
	public void validaIdentificacao(CodigoPessoa novaIdentificacao) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração das informações profissionais
		 * @param newInfoProfissional novas informações profissionais
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para as novas informações profissionais
*/
	public void validaInfoProfissional(DadosProfissionais newInfoProfissional) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do nome da mãe
		 * @param novaMae novo nome da mãe
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o nome da mãe
*/
	public void validaMae(String novaMae) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da nacionalidade
		 * @param novaNacionalidade nova nacionalidade
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova nacionalidade
*/
	public void validaNacionalidade(String novaNacionalidade) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da naturalidade
		 * @param novaNaturalidade nova naturalidade
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova naturalidade
*/
	public void validaNaturalidade(String novaNaturalidade) throws ExcecaoDadoInvalido {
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

	/** validação para alteração do número de dependentes
		 * @param novoNumDependentes novo número de dependentes
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo número de dependentes
*/
	public void validaNumeroDependentes(short novoNumDependentes) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do nome do pai
		 * @param novoPai novo nome do pai
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o nome do pai
*/
	public void validaPai(String novoPai) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração da indicação de residência própria
		 * @param novoResidenciaPropria nova indicação para residência própria
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para a nova indicação de residência própria
*/
	public void validaResidenciaPropria(boolean novoResidenciaPropria) throws ExcecaoDadoInvalido {
	}

	/** validação para alteração do sexo
		 * @param valorSexo novo sexo
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o sexo
*/
	public void validaSexo(char valorSexo) throws ExcecaoDadoInvalido {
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

	/** validação para alteração do tempo de residência
		 * @param novoTempoResidencia novo tempo de residência
		 * @exception ExcecaoDadoInvalido levantada se o dado não for válido para o novo tempo de residência
*/
	public void validaTempoResidencia(byte novoTempoResidencia) throws ExcecaoDadoInvalido {
	}

	public ValidaPessoaFisicaPadrao() {
	}

	public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }

	public void ODIsetRef(com.odi.imp.ObjectReference ref) { ODIref = ref; }

	public byte ODIgetState() { return ODIObjectState; }

	public void ODIsetState(byte state) { ODIObjectState = state; }

	/**
	 * The copy gets a new hash code, no store reference and state 0, so it is a separate, not yet
	 * stored object.
	 */
	protected synchronized java.lang.Object clone() throws CloneNotSupportedException {
		 if (ODIObjectState <  0) com.odi.ObjectStore.fetch(this);
	ValidaPessoaFisicaPadrao copy = (ValidaPessoaFisicaPadrao ) super.clone();
	copy.ODITheHashCode = copy.ODIComputeHashCode();
	copy.ODIref = null;
	copy.ODIObjectState = 0;
	return copy;
	}

	/**
	 * Fetches before reading so that a hollow object does not return the 0 set by clearContents.
	 */
	public int hashCode() { 	 if (ODIObjectState <  0) com.odi.ObjectStore.fetch(this);
 return ODITheHashCode; }

	private int ODIComputeHashCode() { return com.odi.util.HashPersistent.getNextHashCode(); }

	/**
	 * Used by the ClassInfo to create an empty instance; the stored hash code is then read in
	 * initializeContents.
	 */
	public ValidaPessoaFisicaPadrao(com.odi.ClassInfo cls) { super(); }

	public void initializeContents(com.odi.GenericObject odiObject) {
		com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
		// Replaces the hash code picked at construction with the stored one, so hashCode stays the
		// same for an object once it is stored.
		ODITheHashCode = odiObject.getIntField(1, odiClass);
	}

	public void flushContents(com.odi.GenericObject odiObject) {
		com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
		odiObject.setIntField(1, ODITheHashCode, odiClass);
	}

	/**
	 * Resets only the hash code, the only persistent field; the next hashCode call fetches it
	 * again.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.identificacoes.ValidaPessoaFisicaPadrao");
}
