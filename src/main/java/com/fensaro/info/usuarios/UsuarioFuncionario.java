package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Usuario do sistema de franquia da loja. (FrontPDV)
 *
 */
public class UsuarioFuncionario extends Usuario {
	private String loginUsuario; //login - usado somente para login
	private long loginUsuarioPDV;  //usado na autenticacao de ponto de vendas
	private long matricula;
	private String eMail; //email
	private String numPager; //numero do pager
	private String numCelular; //numero da celular
	private String numTelResidencial; //numero do Telefone Residencial
	private String enderecoResidencial; //Endereco residencial

	// tipo de chave para busca de usuario
	public static final String MATRICULA = "MATRICULA";
	public static final String NUMCARTAO = "NUMCARTAO";

	// tipo de mascara para geracao de numero de cartao.
	private static final String MASCARAMATRICULA = ".";

	private static final String MENSAGEM1 = "US10";
	private static final String MENSAGEM2 = "US11";
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.UsuarioFuncionario");

	/**
	 * cria uma nova instancia with o argumentos especificados
	 */
	public UsuarioFuncionario(String novoNome, String novoCodigo, Senha senha)
		throws	ExcecaoNomeInvalido, ExcecaoNumeroCartaoInvalido,
					ExcecaoSenhaInvalida, ExcecaoCodigoInvalido {
		super(novoNome, novoCodigo, senha);
		// Type 1 marks this as a funcionario; validaChave depends on it, so every constructor sets
		// it after the superclass constructor runs.
		setTipoUsuario((byte) 1);
	}
	/**
	 * cria uma nova instancia with o argumentos especificados
	 */
	public UsuarioFuncionario(String novoNome, String novoCodigo, String novaSenha)
		throws	ExcecaoNomeInvalido, ExcecaoNumeroCartaoInvalido,
					ExcecaoSenhaInvalida, ExcecaoCodigoInvalido {
		super(novoNome, novoCodigo, novaSenha);
		setTipoUsuario((byte) 1);
	}
	/**
	 * cria uma nova instancia with o argumentos especificados
	 */
	public UsuarioFuncionario(String novoNome, String novoCodigo, String novaSenha,
										ParametrosInternacionalizacao param)
		throws	ExcecaoNomeInvalido, ExcecaoNumeroCartaoInvalido,
					ExcecaoSenhaInvalida, ExcecaoCodigoInvalido {
		super(novoNome, novoCodigo, novaSenha, param);
		setTipoUsuario((byte) 1);
	}
	/**
	 * cria uma nova instancia with o argumentos especificados
	 */
	public UsuarioFuncionario(String novoNome, String novoCodigo, String novaSenha,
										String novoLoginUsuario) throws
		ExcecaoNomeInvalido, ExcecaoNumeroCartaoInvalido,
		ExcecaoSenhaInvalida, ExcecaoCodigoInvalido {

		// The superclass validation runs before the login is set, so an empty login only throws
		// ExcecaoCodigoInvalido after name, code and password have passed their checks.
		super(novoNome, novoCodigo, novaSenha);
		setLoginUsuario(novoLoginUsuario);
		setTipoUsuario((byte) 1);
	}
	/**
	 * cria uma nova instancia with o argumentos especificados
	 */
	public UsuarioFuncionario(String novoNome, String novoCodigo, String novaSenha,
										String novoIdExterno, ParametrosInternacionalizacao param)
		throws	ExcecaoNomeInvalido, ExcecaoNumeroCartaoInvalido,
					ExcecaoSenhaInvalida, ExcecaoCodigoInvalido {

		super(novoNome, novoCodigo, novaSenha, param);
		setLoginUsuario(novoIdExterno);
		setTipoUsuario((byte) 1);
	}
	
	/**
	 * Devolve os dados gerais do Objeto;
	 *
	 * @return DadosGerais os dados gerais do objeto
	 */
	public DadosGerais getDados(){
		DadosUsuarioFuncionario dados = new DadosUsuarioFuncionario();
		// getDadosComuns is expected to return the same object it receives, so the cast holds and
		// the common fields are filled before the ones added here.
		dados = (DadosUsuarioFuncionario) getDadosComuns(dados);
		
		
		if (getEMail()!=null){
			DadoString dadoEmail = new DadoString();
			dadoEmail.setValor(getEMail());
			dados.setEMail(dadoEmail);
		}
		
		if (getNumPager()!=null){
			DadoString dadoNumPager = new DadoString();
			dadoNumPager.setValor(getNumPager());
			dados.setNumPager(dadoNumPager);
		}
		
		if (getLoginUsuario()!=null){
			DadoString dadoLoginUsu = new DadoString();
			dadoLoginUsu.setValor(getLoginUsuario());
			dados.setLoginUsuario(dadoLoginUsu);
		}
		
		if (getEnderecoResidencial() != null){
			DadoString dado = new DadoString();
			dado.setValor(getEnderecoResidencial());
			dados.setEnderecoResidencial(dado);
		}
			
		
		if (getNumTelResidencial() != null){
			DadoString dado = new DadoString();
			dado.setValor(getNumTelResidencial());
			dados.setNumTelResidencial(dado);
		}
			
		
		if (getNumCelular() != null){
			DadoString dado = new DadoString();
			dado.setValor(getNumCelular());
			dados.setNumCelular(dado);
		}
		
		
		
		
		// The long fields are always copied, even when they are 0; the String fields above are
		// copied only when they are not null.
		DadoLong dadoLoginUsuPDV = new DadoLong();
		dadoLoginUsuPDV.setValor(getLoginUsuarioPDV());
		dados.setLoginUsuarioPDV(dadoLoginUsuPDV);
		
		DadoLong dadoMatricula = new DadoLong();
		dadoMatricula.setValor(getMatricula());
		dados.setMatricula(dadoMatricula);
		
		return dados;
	}

	/**
	 * Devolve o email
	 *
	 * @return Email
	 */
	public String getEMail() {
		// A negative object state means the persistent contents have not been loaded yet, so the
		// fetch has to run before the field is read; every getter repeats this guard.
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return eMail;
	}

	/**
	 * Devolve o endereco residencial
	 *
	 * @return getEnderecoResidencial
	 */
	public String getEnderecoResidencial() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return enderecoResidencial;
	}
	
	/**
	 * Devolve o login ou número do cartão conforme a preferencia armazenada.
	 *
	 * @return login ou número do cartão de acesso como uma String
	 */
	public String getLogin() {
		// The choice depends on the global key type from IntConstantesUsuario rather than on this
		// user, so changing it with setTipoChave affects the result for every user.
		if (getTipoChave().equals(NUMCARTAO)) {
			return getLoginUsuario();
		}
		else {
			// String concatenation turns the number into text, for example matricula 42 gives
			// "42".
			return ""+getMatricula();
		}
	}

	/**
	 * Devolve o loginPDV ou matricula conforme a preferencia armazenada.
	 *
	 * @return login ou matricula de acesso como uma String
	 */
	public String getLoginPDV() {
		if (getTipoChave().equals(NUMCARTAO)) {
			return ""+getLoginUsuarioPDV();
		}
		else {
			return ""+getMatricula();
		}
	}

	/**
	 * Devolve o login.
	 *
	 * @return login
	 */
	public String getLoginUsuario() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return loginUsuario;
	}
	
	/**
	 * Devolve o loginPDV.
	 *
	 * @return loginPDV
	 */
	public long getLoginUsuarioPDV() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return loginUsuarioPDV;
	}
	
	/**
	 * Devolve a mascara para geracao de numero de cartao ou matricula
	 * conforme o valor do tipo.
	 *
	 * @return mascara para geracao de numero de cartao ou matricula
	 */
	public String getMascara()  {
		return MASCARAMATRICULA;
	}

	/**
	 * Devolve o número da matricula do usuário funcionário
	 *
	 * @return matricula do funcionario
	 */
	public long getMatricula() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return matricula;
	}

	/**
	 * Devolve o numero do celular
	 *
	 * @return numCelular
	 */
	public String getNumCelular() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return numCelular;
	}

	/**
	 * Devolve o numero do pager
	 *
	 * @return pager
	 */
	public String getNumPager() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return numPager;
	}

	/**
	 * Devolve o numero do telefone residencial
	 *
	 * @return numTelResidencial
	 */
	public String getNumTelResidencial() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return numTelResidencial;
	}

	/**
	 * Devolve o tipo de chave usado para busca de usuario
	 * (MATRICULA ou NUMCARTAO).
	 *
	 * @return o tipo de chave atual
	 */
	public static String getTipoChave() {
		return IntConstantesUsuario.getTipoChave();
	}

	/**
	 * Método de teste da classe UsuarioFuncionario
	 *
	 */
	public static void main(String[] args) {
		Testador test;
		try {
			test = new Testador("UsuarioFuncionario");


			try {

				/* testa o construtor e o administrador de copias unicas */
				/* a classe funcao do tipo Abstract, utilizada para exemplo */
				Funcao f1 = new Funcao("x", "y");

				UsuarioFuncionario usu1 = new UsuarioFuncionario("João", "cartao123", "senha1");
				usu1.setFuncaoExercida(f1);

				test.imprime("nome=", usu1.getNome(), "João");
				test.imprime("funcao=", usu1.getFuncaoExercida(), f1);
				test.imprime("numero cartao=", usu1.getCodigo(), "cartao123");
				// The expected value differs from what getMascara returns, which is always ".".
				test.imprime("numero matricula=", usu1.getMascara(), "matricula123");
				test.imprime("senha=", usu1.getSenha(), "senha1");


				/* testa a exceção de nome inválido */

				try {
					new UsuarioFuncionario(null, "cartao123", "senha1");
					test.imprime("Exceção não gerada.", "Erro", "");
				}
				catch (ExcecaoNomeInvalido  e) {
					test.imprime("Exceção gerada com sucesso.", "Ok", "Ok");
				}

				try {
					new UsuarioFuncionario("", "cartao123", "senha1");
					test.imprime("Exceção não gerada.", "Erro", "");
				}
				catch (ExcecaoNomeInvalido  e) {
					test.imprime("Exceção gerada com sucesso.", "Ok", "Ok");
				}


				/* testa a exceção de senha inválida */

				try {
					new UsuarioFuncionario("João", "cartao123", "");
					test.imprime("Exceção não gerada.", "Erro", "");
				}
				catch (ExcecaoSenhaInvalida  e) {
					test.imprime("Exceção gerada com sucesso.", "Ok", "Ok");
				}


				/* testa a exceção de número de cartão inválido */

				try {
					UsuarioFuncionario.setTipoChave(UsuarioFuncionario.NUMCARTAO);
					new UsuarioFuncionario("João", null, "senha1");
					test.imprime("Exceção não gerada.", "Erro", "");
				}
				catch (ExcecaoNumeroCartaoInvalido ex) {
					test.imprime("Exceção gerada com sucesso.", "Ok", "Ok");
				}

				try {
					UsuarioFuncionario.setTipoChave(UsuarioFuncionario.NUMCARTAO);
					new UsuarioFuncionario("João", "", "senha1");
					test.imprime("Exceção não gerada.", "Erro", "");
				}
				catch (ExcecaoNumeroCartaoInvalido ex) {
					test.imprime("Exceção gerada com sucesso.", "Ok", "Ok");
				}


				/* testa os campos especificos */

				/* Tipo de Caracteristica */
				UsuarioFuncionario.setTipoChave(UsuarioFuncionario.MATRICULA);
				// Only the final setting counts, because each call overwrites the global key type.
				UsuarioFuncionario.setTipoChave(UsuarioFuncionario.NUMCARTAO);

				/* Valida O Objeto (de forma interna) */
				test.imprime("Valida: ", true, usu1.valida());

				/* Numero do Pager */
				String nr1 = "n1";
				usu1.setNumPager(nr1);
				test.imprime("Número do pager: ", nr1, usu1.getNumPager());

				/* EMail */
				String mail = "mail1";
				usu1.setEMail(mail);
				test.imprime("EMail: ", mail, usu1.getEMail());

				/* Tipo de Caracteristica */
				UsuarioFuncionario.setTipoChave(UsuarioFuncionario.MATRICULA);

				/* Valida O Objeto (de forma interna) - Agora substitui o tipo de código e deverá retornar false */
				test.imprime("Valida: ", false, usu1.valida());



			// fim do teste
				test.finaliza();
			}
			catch (ExcecaoLocal e) {
				test.imprime("Excecao INESPERADA!!!! ", "ERRO",
					new StringBuffer().append("Excecao:").append(e.getClass()).
						append(",cod=").append(e.getCodigo()).
							append(",msg=").
								append(",e=").append(e).toString());
				e.printStackTrace();
				test.finaliza();
			}
		}
		catch (IOException ex) {
			System.out.println(
				new StringBuffer().append("Excecao:").append(ex.getClass()).
					append(",msg=").append(ex.getMessage()).
						append(",e=").append(ex).toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Coloca o email
	 *
	 * @param novoValor o email novo
	 */
	public void setEMail(	String novoValor){
		// When bit 2 of the state is set the object is marked dirty before the change, so the new
		// value is written on flush; leaving this out loses the update silently.
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		eMail = novoValor;
	}

	/**
	 * Coloca o endereco residencial
	 *
	 * @param o endereco novo
	 */
	public void setEnderecoResidencial(String novoEnd) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		enderecoResidencial = novoEnd;
	}
	
	/**
	 * Coloca o login.
	 *
	 * @param o login.
	 */
	public void setLoginUsuario(String newLogin) throws ExcecaoCodigoInvalido {
		// The fetch runs before validation, so a rejected login leaves the field as it was and the
		// object is not marked dirty.
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		// A null or empty login is rejected, so once a login is set loginUsuario never holds "".
		if  (newLogin == null ||
			 newLogin.equals("")) {
			throw new ExcecaoCodigoInvalido();
		}
		else {
			if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			loginUsuario = newLogin;
		}
	}
	
	/**
	 * Coloca o loginPDV.
	 *
	 * @param o loginPDV.
	 */
	public void setLoginUsuarioPDV(long newLogin) throws ExcecaoCodigoInvalido {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		loginUsuarioPDV = newLogin;
	}
	
	/**
	 * Coloca a matricula.
	 * @param o numero da matricula.
	 */
	public void setMatricula(long newMatricula) throws ExcecaoMatriculaInvalida {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		// Zero is accepted; only negative values are rejected.
		if (newMatricula<0) {
			throw new ExcecaoMatriculaInvalida();
		}
		else {
			if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			matricula = newMatricula;
		}
	}

	/**
	 * Coloca o numero do celular
	 *
	 * @param o numCelular
	 */
	public void setNumCelular(String numNovo){
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numCelular = numNovo;
	}

	/**
	 * Coloca o numero do pager
	 *
	 * @param o número do pager
	 */
	public void setNumPager(	String novoValor){
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numPager = novoValor;
	}

	/**
	 * Coloca o numero de telefone
	 *
	 * @param o numero de telefone novo
	 */
	public void setNumTelResidencial(String novoTel){
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numTelResidencial = novoTel;
	}
	
	/**
	 * Altera o tipo de identificação e autenticação.
	 * As duas opções possíveis são MATRICULA e NUMCARTAO.
	 *
	 * @param chave um valor de identificação (MATRICULA ou NUMCARTAO)
	 */
	public static void setTipoChave(String chave) throws ExcecaoTipoChaveUsuarioInvalido,
		ExcecaoMatriculaInvalida {
		// A null chave throws NullPointerException here, before the check that would throw
		// ExcecaoTipoChaveUsuarioInvalido.
		if (chave.equals(MATRICULA)||chave.equals(NUMCARTAO)) {
			// This writes a static field, so the new key type applies to every user in the same
			// JVM.
			IntConstantesUsuario.tipoChave = chave;
		}
		else {
			throw new ExcecaoTipoChaveUsuarioInvalido();
		}
	}

	/**
	 * Sobrecarga do metodo touch
	 * Carrega todos os atributos do usuario
	 */
	public void touch() {
		// The getters are called only to force the lazy fetch, which loads every field before the
		// object is used outside a transaction.
		super.touch();
		getEMail();
		getLoginUsuario();
		getLoginUsuarioPDV();
		getMatricula();
		getNumPager();
		getEnderecoResidencial();
		getNumCelular();
		getNumTelResidencial();
		// Each date is fetched twice, once for the null test and once for touch; null dates are
		// skipped.
		if (getDataFinalValidade()!=null) {
			getDataFinalValidade().touch();
		}
		if (getDataFinalValidadeSenha()!=null) {
			getDataFinalValidadeSenha().touch();
		}
		if (getDataInicialValidade()!=null) {
			getDataInicialValidade().touch();
		}
	}

	/**
	 * Sobrecarga do metodo touch
	 * Carrega o email
	 */
	public void touchEmail() {
		super.touchEmail();
		getEMail();
	}
	
	/**
	 * Verifica se a chave deste usuario conflita com a de outro usuario.
	 *
	 * @param usuario o usuario a comparar
	 * @return codigo da mensagem de conflito, ou null se nao houver
	 */
	public String validaChave(Usuario usuario) {
		
		//Valida apenas para o Tipo FUNCIONARIO
		String mensagem = null;
		// Only users of type 1, which are the ones made by these constructors, are compared; for
		// any other type the result is null.
		switch (usuario.getTipoUsuario()){
		case 1:
			// The cast relies on every user of type 1 being a UsuarioFuncionario.
			UsuarioFuncionario us = (UsuarioFuncionario)usuario;
			// The checks run in a fixed order and only the first conflict is reported: login, then
			// PDV login, then matricula, then the general key. A null login on this user throws
			// NullPointerException here.
			if ((this.getLoginUsuario().equals(us.getLoginUsuario()))) {
				// MENSAGEM: Login Usuario já está cadastrado
				mensagem = "US23";
			}else 
				if (this.getLoginUsuarioPDV() == us.getLoginUsuarioPDV()) {
					// MENSAGEM: Login PDV já está cadastrado
					mensagem = "US22";
				}else
					if (this.getMatricula() == us.getMatricula()) {
						// MENSAGEM: Matricula já está cadastrada
						mensagem = "US24";
					}else
						if (this.getChave().equals(us.getChave())) {
							// MENSAGEM: Usuario já existe
							mensagem = "US19";
					}
			break;
			}
		return mensagem;

	}
	/* (non Javadoc)
	 * Sobrecarga do metodo
	 * @see com.fensaro.info.usuarios.Usuario#touchBrowser()
	 */
	public void touchBrowser() {
		super.touchBrowser();
		getLoginUsuario();
		getLoginUsuarioPDV();
		getMatricula();
	}
	
	
	// ODI generated methods
	/**
	 * Restores the contents of this instance from its derived-class representation
	 * @param odiObject contents representation in its ODI derived-class representation.
	 */
	public void initializeContents(GenericObject odiObject) {
		ClassInfo myClass = myOdiClassInfoInstance;
		// Indexes 1 to 8 must follow the order of UsuarioFuncionarioClassInfo.fields; a field
		// added or moved there needs the same change here, in flushContents and in clearContents.
		this.loginUsuario = odiObject.getStringField(1, myClass);
		this.loginUsuarioPDV = odiObject.getLongField(2, myClass);
		this.matricula = odiObject.getLongField(3, myClass);
		this.eMail = odiObject.getStringField(4, myClass);
		this.numPager = odiObject.getStringField(5, myClass);
		this.numCelular = odiObject.getStringField(6, myClass);
		this.numTelResidencial = odiObject.getStringField(7, myClass);
		this.enderecoResidencial = odiObject.getStringField(8, myClass);
		// The subclass fields are read first and the base class after, and flushContents keeps the
		// same order.
		super.initializeContents(odiObject);
	}

	/**
	 * Updates ODI derived-class's representation of this instance.
	 * @param odiObject derived-class differed representation of this instance.
	 */
	public void flushContents(GenericObject odiObject) {
		ClassInfo myClass = myOdiClassInfoInstance;
		odiObject.setStringField(1, this.loginUsuario, myClass);
		odiObject.setLongField(2, this.loginUsuarioPDV, myClass);
		odiObject.setLongField(3, this.matricula, myClass);
		odiObject.setStringField(4, this.eMail, myClass);
		odiObject.setStringField(5, this.numPager, myClass);
		odiObject.setStringField(6, this.numCelular, myClass);
		odiObject.setStringField(7, this.numTelResidencial, myClass);
		odiObject.setStringField(8, this.enderecoResidencial, myClass);
		super.flushContents(odiObject);
	}

	/** 
	 * clearContents is called by ODI.
	 */
	public void clearContents() {
		// The fields are reset to their Java defaults, which is the same state as a fresh,
		// unloaded shell.
		this.loginUsuario = null;
		this.loginUsuarioPDV = 0L;
		this.matricula = 0L;
		this.eMail = null;
		this.numPager = null;
		this.numCelular = null;
		this.numTelResidencial = null;
		this.enderecoResidencial = null;
		super.clearContents();
	}

	/**
	 * Constructor used by ODI's persistence system to create
	 * instances of this class.
	 */
	public UsuarioFuncionario(ClassInfo classInfo) {
		// builds the base class
		super(classInfo);
	}
}
