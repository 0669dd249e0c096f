package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
* <p>Classe que representa uma Pessoa Jurídica, derivada de PessoaJuridica, com validação customizada</p>
*/
public class PessoaJuridicaValida extends PessoaJuridica
{
    /** Validador móvel para os atributos de pessoas jurídicas */
	protected IntValidaPessoaJuridica dinamicValida;
	/** Validador padrão para os atributos de pessoas jurídicas */
	protected final static IntValidaPessoaJuridica staticValida = new  ValidaPessoaJuridicaPadrao();

	/** Construtora principal
        * @param cgc CGC para a pessoa jurídica
	   */
	public PessoaJuridicaValida(CGC cgc) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
		// The superclass constructor calls setCGC before dinamicValida is set, so that first check
		// uses the default validator from getValidaJuridica.
		super(cgc);
		this.setValida(staticValida);
	}

	/** Construtora com validador
        * @param cgc CGC para a pessoa jurídica
        * @param valida Validador de características de pessoa jurídica
   */
	public PessoaJuridicaValida(CGC cgc, IntValidaPessoaJuridica valida) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
		super(cgc);
		// A null valida fails setValida's instanceof check and raises ExcecaoDadoInvalido; it does
		// not fall back to the default.
		this.setValida(valida);
	}

	/**
        * @return O validador customizado de pessoa jurídica, ou o padrão enquanto nenhum foi definido
   */
	protected IntValidaPessoaJuridica getValidaJuridica() {
		 // Returns staticValida while dinamicValida is still null, which is the case during
		 // construction and after clearContents.
		 if (ODIObjectState <  0) com.odi.ObjectStore.fetch(this);
	// a construtora da superclasse já chama os setters antes de setValida
	return this.dinamicValida != null ? this.dinamicValida : staticValida;
	}

	/** muda o CGC da pessoa jurídica
		 * @param cgc O novo CGC
		 * @exception ExcecaoDadoInvalido levantada se o dado para CGC for inválido
	 *  @see IntValidaPessoaJuridica#validaCGC
*/
	public void setCGC(CGC cgc) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
		// Validation runs before the store call, so an invalid CGC leaves the previous value in
		// place.
		getValidaJuridica().validaCGC(cgc);
		super.setCGC(cgc);
	}

	/** muda o endereço da pessoa jurídica
		 * @param novoEndereco O novo endereço da pessoa jurídica
		 * @exception ExcecaoDadoInvalido levantada se o dado para o endereço for inválido
	 *  @see IntValidaPessoaJuridica#validaEndereco
*/
	public void setEndereco(Endereco novoEndereco) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaEndereco(novoEndereco);
		super.setEndereco(novoEndereco);
	}

	/** muda a identificação fiscal da pessoa jurídica
		 * @param novaIdentificacao A nova inscrição fiscal da pessoa jurídica
		 * @exception ExcecaoDadoInvalido levantada se os dados passados como argumento forem inválidos
	 *  @see IntValidaPessoaJuridica#validaIdentificacao
*/
	public void setIdentificacao(CodigoPessoa novaIdentificacao) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
		// This validator runs first, then the superclass checks the type and calls setCGC, which
		// validates again with validaCGC.
		getValidaJuridica().validaIdentificacao(novaIdentificacao);
		super.setIdentificacao(novaIdentificacao);
	}

	/** muda a inscrição estadual da Pessoa Jurídica
		 * @param novaInscricaoEstadual A nova inscrição estadual
		 * @exception ExcecaoDadoInvalido levantada se o dado para a inscrição estadual for inválido
	 *  @see IntValidaPessoaJuridica#validaInscricaoEstadual
*/
	public void setInscricaoEstadual(String novaInscricaoEstadual) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaInscricaoEstadual(novaInscricaoEstadual);
		super.setInscricaoEstadual(novaInscricaoEstadual);
	}

	/** muda a inscrição municipal da Pessoa Jurídica
		 * @param novaInscricaoMunicipal A nova inscrição municipal
		 * @exception ExcecaoDadoInvalido levantada se o dado para a inscrição municipal for inválido
	 *  @see IntValidaPessoaJuridica#validaInscricaoMunicipal
*/
	public void setInscricaoMunicipal(String novaInscricaoMunicipal) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaInscricaoMunicipal(novaInscricaoMunicipal);
		super.setInscricaoMunicipal(novaInscricaoMunicipal);
	}

	/** muda o nome da Pessoa Jurídica
		 * @param novoNome O novo nome da Pessoa Jurídica
		 * @exception ExcecaoDadoInvalido levantada se o dado para o nome for inválido
	 *  @see IntValidaPessoaJuridica#validaNome
*/
	public void setNome(String novoNome) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaNome(novoNome);
		super.setNome(novoNome);
	}

	/** muda o nome fantasia da Pessoa Jurídica
		 * @param novoNomeFantasia O novo nome fantasia para a Pessoa Jurídica
		 * @exception ExcecaoDadoInvalido levantada se o dado para o nome fantasia for inválido
	 *  @see IntValidaPessoaJuridica#validaNomeFantasia
*/
	public void setNomeFantasia(String novoNomeFantasia) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaNomeFantasia(novoNomeFantasia);
		super.setNomeFantasia(novoNomeFantasia);
	}

	/** muda a razão social da Pessoa Jurídica
		 * @param novaRazaoSocial A nova razão social
		 * @exception ExcecaoDadoInvalido levantada se o dado para a razão social for inválido
	 *  @see #setNome
*/
	public void setRazaoSocial(String novaRazaoSocial) throws ExcecaoDadoInvalido {
		// Goes through this class's setNome, so the value is checked with validaNome and
		// validaRazaoSocial is never called here.
		this.setNome(novaRazaoSocial);
	}

	/** muda o telefone primário da Pessoa Jurídica
		 * @param novoTelefone O novo telefone primário
		 * @exception ExcecaoDadoInvalido levantada se o dado para o telefone primário for inválido
	 *  @see IntValidaPessoaJuridica#validaTelefone
*/
	public void setTelefone(Telefone novoTelefone) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaTelefone(novoTelefone);
		super.setTelefone(novoTelefone);
	}

	/** muda o telefone secundário da Pessoa Jurídica
		 * @param novoTelefone O novo telefone secundário
		 * @exception ExcecaoDadoInvalido levantada se o dado para o telefone secundário for inválido
	 *  @see IntValidaPessoaJuridica#validaTelefone2
*/
	public void setTelefone2(Telefone novoTelefone) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaTelefone2(novoTelefone);
		super.setTelefone2(novoTelefone);
	}

	/** muda o tipo de inscrição estadual da Pessoa Jurídica
		 * @param novoTipoInscrEstadual O novo tipo para a inscrição estadual
		 * @exception ExcecaoDadoInvalido levantada se o dado para o tipo de inscrição estadual for inválido
	 *  @see IntValidaPessoaJuridica#validaTipoInscrEstadual
*/
	public void setTipoInscrEstadual(String novoTipoInscrEstadual) throws ExcecaoDadoInvalido {
		getValidaJuridica().validaTipoInscrEstadual(novoTipoInscrEstadual);
		super.setTipoInscrEstadual(novoTipoInscrEstadual);
	}

	/** muda o validador da pessoa jurídica
		 * @param novoValida O novo validador customizado para a pessoa jurídica
		 * @exception ExcecaoDadoInvalido levantada se o parâmetro não for um IntValidaPessoaJuridica
	 *  @see com.fensaro.info.identificacoes.IntValidaPessoaJuridica
*/
	public void setValida(IntValidaPessoa novoValida) throws ExcecaoDadoInvalido {
		 if (ODIObjectState <  0) com.odi.ObjectStore.fetch(this);
	// Null fails this instanceof test and is thrown out below, so the branch that assigns
	// staticValida cannot be reached.
	if (  (novoValida instanceof  IntValidaPessoaJuridica)) {
	if ( novoValida != null ) {
		 if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.dinamicValida = (IntValidaPessoaJuridica) novoValida;
	} else {
		 if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.dinamicValida = staticValida;
	}
		} else {
	throw new ExcecaoDadoInvalido();
	}
	}

	/**
	 * Used by PessoaJuridicaValidaClassInfo to build an empty instance when loading from the
	 * store.
	 */
	public PessoaJuridicaValida(com.odi.ClassInfo cls) { super(cls); }

	public void initializeContents(com.odi.GenericObject odiObject) {
		com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
		// The validator is stored as an interface field, so the stored object of whatever
		// implementing class is brought back.
		dinamicValida = (com.fensaro.info.identificacoes.IntValidaPessoaJuridica) odiObject.getInterfaceField(1, odiClass);
		super.initializeContents(odiObject);
	}

	public void flushContents(com.odi.GenericObject odiObject) {
		com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
		odiObject.setInterfaceField(1, dinamicValida, odiClass);
		super.flushContents(odiObject);
	}

	public void clearContents() {
		dinamicValida =  null;
		super.clearContents();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.identificacoes.PessoaJuridicaValida");
}
