package com.fensaro.info.montadoras;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Persistent registration record: each getter fetches the object when ODIObjectState is negative
 * and each setter marks it dirty when bit 2 is set, so direct field access outside these paths can
 * read stale or unloaded data.
 */
public class Montadora extends ObjetoCadastro implements IntDados {
	private int codigo;
	private Pessoa dadosPessoa;
	private CSIBigDecimal aliquotaISS;
	private Data dataRegistroINSS;

	/**
	 * Região de atuação da montadora
	 * 
	 */
	private String regiaoAtuacao;

	/**
	 * Numero de ISS da montadora
	 * 
	 */
	private String numISS;

	/**
	 * Campo para informar o número de INSS da montadora.
	 * 
	 */
	private String numINSS;
	private int quantidadeSalariosMinimos;
	private boolean montadoraAtiva;
	/**
	 * Resolved once at class load; initializeContents and flushContents pass it as the layout that
	 * maps field indexes 1 to 9.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.montadoras.Montadora");
	}

/**
 * String fields start empty and the rate at zero, so a new record never returns null for them;
 * dataRegistroINSS stays null until set.
 */
public Montadora(int codigo, Pessoa novaPessoa) {
	super();
	aliquotaISS = CSIBigDecimal.getZero();
	regiaoAtuacao = "";
	numISS = "";
	numINSS = "";
	setCodigo(codigo);
	setDadosPessoa(novaPessoa);
}
/**
 * Cria uma copia da montadora informada
 */
public Montadora(Montadora montadora) {
	super();
	aliquotaISS = CSIBigDecimal.getZero();
	regiaoAtuacao = "";
	numISS = "";
	numINSS = "";
	// Code and person are shared by reference, not copied, so changes to the person, including its
	// address and phones, show in both objects.
	setCodigo(montadora.getCodigo());
	setDadosPessoa(montadora.getDadosPessoa());

	//Verifica o conteudo da dataRegistroINSS
	if (montadora.getDataRegistroINSS() !=null) {
		setDataRegistroINSS(new com.fensaro.info.datas.Data(montadora.getDataRegistroINSS()));
	}
	
	//Copia endereco e telefones
	setEndereco(montadora.getEndereco());
	setFone1(montadora.getFone1());
	setFone2(montadora.getFone2());
	// aliquotaISS is not copied, so the copy always keeps the zero rate set above.
	setMontadoraAtiva(montadora.getMontadoraAtiva());
	
	//Verifica o conteudo da numINSS
	if (montadora.getNumINSS() !=null) {
		setNumINSS(new String(montadora.getNumINSS()));
	}

	//Verifica o contudo da numISS
	if (montadora.getNumISS() !=null) {
		setNumISS(new String(montadora.getNumISS()));
	}

	setQuantidadeSalariosMinimos(montadora.getQuantidadeSalariosMinimos());

	//Verifica o contudo da regiaoAtuacao
	if (montadora.getRegiaoAtuacao() !=null) {
		setRegiaoAtuacao(new String(montadora.getRegiaoAtuacao()));
	}

}
/**
 * Retorna o valor da aliquota do ISS
 * 
 * @return CSIBigDecimal
 */
public CSIBigDecimal getAliquotaISS() {
	// A negative state means the persistent fields are not loaded yet; fetch fills them before the
	// read.
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return aliquotaISS;
}
/**
 * getChave - Metodo para retornar a Chave do objeto
 * @return com.fensaro.info.tiposGerais.Chave
 */
public Chave getChave() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// The key is built from the code alone, so two records with the same code give equal keys; for
	// code 1, toString gives "1".
	return new ChaveInteira(this.codigo);
}
/**
 * getChaveString - Metodo para retornar a Chave do objeto em forma de String
 * @return java.lang.String
 */
public String getChaveString() {
	return getChave().toString();
}
/**
 * getCodigo - Repassa para fora do objeto o valor codigo.
 */
public int getCodigo() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return codigo;
}
/**
 * Retorna um objeto DadosMontadora
 * 
 * @return DadosGerais
 */
public DadosGerais getDados() {
	// Optional values go into the transfer object only when not null, so on the receiving side an
	// unset field means absent, not blank.
	DadosMontadora dados = new DadosMontadora();
	DadoInt cod = new DadoInt();
	cod.setValor(getCodigo());
	dados.setCodigo(cod);

	DadoPessoa dp = new DadoPessoa();
	dp.setValor(getDadosPessoa());
	dados.setDadosPessoa(dp);

	if (getAliquotaISS() !=null) {
		DadoCSIBigDecimal aliqISS = new DadoCSIBigDecimal();
		aliqISS.setValor(getAliquotaISS());
		dados.setAliquotaISS(aliqISS);
	}

	if (getDataRegistroINSS() !=null) {
		DadoData dataINSS = new DadoData();
		dataINSS.setValor(getDataRegistroINSS());
		dados.setDataRegistroINSS(dataINSS);
	}

	if (getRegiaoAtuacao() !=null) {
		DadoString reg = new DadoString();
		reg.setValor(getRegiaoAtuacao());
		dados.setRegiaoAtuacao(reg);
	}

	if (getNumISS() !=null) {
		DadoString iss = new DadoString();
		iss.setValor(getNumISS());
		dados.setNumISS(iss);
	}
	if (getNumINSS() != null) {
		DadoString inss = new DadoString();
		inss.setValor(getNumINSS());
		dados.setNumINSS(inss);
	}
	
	DadoInt qtdSal = new DadoInt();
	qtdSal.setValor(getQuantidadeSalariosMinimos());
	dados.setQuantidadeSalariosMinimos(qtdSal);

	DadoBoolean ativa = new DadoBoolean();
	ativa.setValor(getMontadoraAtiva());
	dados.setMontadoraAtiva(ativa);

	if (getDataUltimaAlteracao() !=null) {
		DadoData dadoDataUltAlteracao = new DadoData ();
		dadoDataUltAlteracao.setValor(getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoDataUltAlteracao);
	}

	if (getDataInicioValidade() !=null) {
		DadoData dadoData = new DadoData ();
		dadoData.setValor(getDataInicioValidade());
		dados.setDataInicioValidade(dadoData);
	}
	return dados;
	
}
/**
 * getDadosPessoa - Repassa para fora do objeto o valor dadosPessoa.
 */
public Pessoa getDadosPessoa() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return dadosPessoa;
}
/**
 * Devolve o conteudo de dataRegistroINSS
 * 
 * @return Data
 */
public Data getDataRegistroINSS() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return dataRegistroINSS;
}
/**
 * Retorna o endereco
 * 
 * @return Endereco
 */
public Endereco getEndereco() {
	// Address and phones live in the person, not in this record; with no person they read as null.
	Endereco retorno = null;
	if (getDadosPessoa() !=null) {
		retorno = getDadosPessoa().getEndereco();
	}
	return retorno;
}
/**
 * Retorna um telefone
 * 
 * @return Telefone
 */
public Telefone getFone1() {
	Telefone retorno = null;
	if (getDadosPessoa() !=null) {
		retorno = getDadosPessoa().getTelefone();
	}
	return retorno;
}
/**
 * Retorna um fone
 * 
 * @return Telefone
 */
public Telefone getFone2() {
	Telefone retorno = null;
	if (getDadosPessoa() !=null) {
		retorno = getDadosPessoa().getTelefone2();
	}
	return retorno;
}
/**
 * Retorna verdadeiro, se a montadora está ativa
 * 
 * @return boolean
 */
public boolean getMontadoraAtiva() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return montadoraAtiva;
}
/**
 * getNome - Repassa para fora do objeto o valor nome.
 */
public String getNome() {
	String retorno = null;
	if (getDadosPessoa() !=null) {
		retorno = getDadosPessoa().getNome();
	}
	return retorno;
}
/**
 * Devolve o número do INSS
 * @return String
 */
public String getNumINSS() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return numINSS;
}
/**
 * Devolve o conteudo de numISS
 * 
 * @return String
 */
public String getNumISS() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return numISS;
}
/**
 * getQuantidadeSalariosMinimos - Repassa para fora do objeto o valor quantidadeSalariosMinimos.
 */
public int getQuantidadeSalariosMinimos() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return quantidadeSalariosMinimos;
}
/**
 * Devolve o conteudo da regiaoAtuacao (Região de atuação da montadora)
 * 
 * @return String
 */
public String getRegiaoAtuacao() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return regiaoAtuacao;
}
/**
 * Método de teste (Função main)
 * 
 * @param args java.lang.String[]
 */
public static void main (String[] args) {
	try {
		// Test run: builds a physical person from a CPF, sets phones, ISS and region, and checks
		// each getter against the value given.
		Testador teste = new Testador("Montadora");
		// Teste das Validacoes 
		CPF cpf = null;
		try { cpf = new CPF ("111111111", "11"); }
		catch (ExcecaoCodigoInvalido e) 
		{ teste.imprime("Ocorreu excecao:","ERRO",e.toString()); }
		catch (ExcecaoDigitoInvalido e) 
	  { teste.imprime("Ocorreu excecao:","ERRO",e.toString()); }
		
		// Testa a pessoa
		Pessoa id = null;
		try { id = new PessoaFisica(cpf); }
		catch (ExcecaoCodigoInvalido e) 
		{ teste.imprime("Ocorreu excecao:","ERRO",e.toString()); }
		catch (ExcecaoDadoInvalido e) 
		{ teste.imprime("Ocorreu excecao:","ERRO",e.toString()); }

		// Cria Montadora
		Montadora monta = new Montadora(1, id);
		Telefone fone1 = null;
		Telefone fone2 = null;
		try {
		  fone1 = new Telefone("11", "222-2233", "210" );
		  fone2 = new Telefone("11", "923-3122", ""   );
		}
	  catch (ExcecaoStringInvalido e) {
	  	teste.imprime("Ocorreu excecao:","ERRO",e.toString());
	  }
		// Phones are stored in the person id, so they are only kept because the person was set in
		// the constructor.
		monta.setFone1(fone1);
		monta.setFone2(fone2);
		monta.setNumISS("393182");
		monta.setRegiaoAtuacao("Regi\u00e3o SUL");
		monta.setDadosPessoa(id);

		//Testa os metodos de acesso
		teste.imprime("Codigo=", monta.getCodigo()    				, 1);
		teste.imprime("Fone1="	, monta.getFone1()    				, fone1);
		teste.imprime("Fone1="	, monta.getFone2()    				, fone2);
		teste.imprime("Fone1="	, monta.getFone1().getNumero()   , "222-2233");
		teste.imprime("Fone1="	, monta.getFone2().getNumero()   , "923-3122");
		teste.imprime("ChaveString=", monta.getChaveString()     , "1");
		teste.imprime("Chave="	, monta.getChave().toString()	 , "1");
		teste.imprime("ISS="		, monta.getNumISS()             , "393182");
		teste.imprime("Regi\u00e3o=", monta.getRegiaoAtuacao()      , "Regi\u00e3o SUL");
		teste.imprime("Identificacao=", monta.getDadosPessoa(), id);
		// Compares the stored CPF code with the one built above, which shows the person is held by
		// reference.
		teste.imprime("Identificacao=",
		   ((Codigo)((PessoaFisica)monta.getDadosPessoa()).getCPF()).getCodigo(), ((Codigo)cpf).getCodigo());
		teste.finaliza();
	}catch (IOException e) {e.printStackTrace();}
}
/**
 * setAliquotaISS - Atribui a aliquota do ISS
 * 
 * @param aliquota com.fensaro.util.CSIBigDecimal
 */
public void setAliquotaISS(CSIBigDecimal aliquota) {
	// Bit 2 of the state means the object is persistent; dirty marks it so the change is written
	// on commit.
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	aliquotaISS = aliquota;
}
/**
 * setCodigo - Repassa para dentro do objeto o valor codigo.
 */
private void setCodigo(int newCodigo) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	codigo = newCodigo;
}
/**
 * setDadosPessoa - Repassa para dentro do objeto o valor dadosPessoa.
 */
public void setDadosPessoa(Pessoa pessoa) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	dadosPessoa = pessoa;
}
/**
 * Atribui o valor da data de regsitro do INSS
 * 
 * @param data Data
 */
public void setDataRegistroINSS(Data data) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	dataRegistroINSS = data;
}
/**
 * setEndereco - Atribui do endereco.
 */
public void setEndereco(Endereco novoEndereco) {
	// Errors from the person are printed and swallowed, so the caller gets no sign the address was
	// rejected.
	if (getDadosPessoa() !=null) {
		try {
			getDadosPessoa().setEndereco(novoEndereco);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
	}
}
/**
 * Atribui o valor do telefone
 * 
 * @param novoFone Telefone
 */
public void setFone1(Telefone novoFone) {
	if (getDadosPessoa() !=null) {
		try {
			getDadosPessoa().setTelefone(novoFone);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
	}
}
/**
 * Atribui o valor do Fone
 * 
 * @param novoFone Telefone
 */
public void setFone2(Telefone novoFone) {
	if (getDadosPessoa() !=null) {
		try {
			getDadosPessoa().setTelefone2(novoFone);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
	}
}
/**
 * setMontadoraAtiva - Atribui o valor para o atributo Ativa
 * 
 * @param estado boolean
 */
public void setMontadoraAtiva(boolean estado) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	montadoraAtiva = estado;
}
/**
 * Altera o número do INSS
 * 
 * @param inss String
 */
public void setNumINSS(String inss) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	numINSS = inss;
}
/**
 * Atribui o valor do numero do ISS
 * 
 * @param iss java.lang.String
 */
public void setNumISS(String iss) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	numISS = iss;
}
/**
 * setQuantidadeSalariosMinimos - Atribui um valor.
 */
public void setQuantidadeSalariosMinimos(int quantidade) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	quantidadeSalariosMinimos = quantidade;
}
/**
 * Atribui o valor da regisao de atuacao
 * 
 * @param regiao java.lang.String
 */
public void setRegiaoAtuacao(String regiao) {
	if ((ODIObjectState & 2)!=0)
		ObjectStore.dirty(this);
	regiaoAtuacao = regiao;
}
/**
 * touch - faz o objeto atualizar suas informacoes
 * com as informacoes do objeto correspondente existente no repositorio de persistencia
 */
public void touch() {
	// Reads every nested field so all linked objects are loaded before use outside the store; a
	// person that is not physical is cast to legal, so a null or other kind fails with an
	// exception.
	if (getDadosPessoa() instanceof PessoaFisica) {
		PessoaFisica fisica = (PessoaFisica) getDadosPessoa();
		if (fisica.getAmortizacaoAluguel() !=null) {
		fisica.getAmortizacaoAluguel().touch();
		}
		((CodigoPessoa) fisica.getCPF()).getChaveString();
		((Codigo) fisica.getCPF()).getCodigo();
		((Codigo) fisica.getCPF()).getDigitoVerificador();
		fisica.getCPF().getEstadoEmissor();
		fisica.getNome();
		fisica.getIdentidade().getNumero();
		fisica.getIdentidade().getOrgaoExpedidor();
		fisica.getIdentidade().getEstadoEmissao();
		fisica.getIdentidade().getDataEmissao();
	}
	else {
		PessoaJuridica juridica = (PessoaJuridica) getDadosPessoa();
		((Codigo) juridica.getCGC()).getCodigo();
		((Codigo) juridica.getCGC()).getDigitoVerificador();
		((CodigoPessoa) juridica.getCGC()).getChaveString();
		juridica.getNome();
		juridica.getNomeFantasia();
		juridica.getInscricaoEstadual();
		juridica.getInscricaoMunicipal();
		juridica.getRazaoSocial();
	}
	if (getEndereco() !=null) {
		getEndereco().getBairro();
		getEndereco().getCEP();
		getEndereco().getCidade();
		getEndereco().getLogradouro();
		getEndereco().getNumero();
		getEndereco().getPais();
		getEndereco().getTipoLogradouro();
		getEndereco().getUF();
	}
	if (getFone1() !=null) {
		getFone1().getDDD();
		getFone1().getNumero();
		getFone1().getRamal();
	}
	if (getFone2() !=null) {
		getFone2().getDDD();
		getFone2().getNumero();
		getFone2().getRamal();
	}
	if (getDataRegistroINSS() !=null) {
		getDataRegistroINSS().touch();
	}
	// The key read also loads codigo through getChave.
	getChaveString();
	if (getAliquotaISS() !=null) {
		getAliquotaISS().touch();
	}
	getNome();
	getNumINSS();
	getNumISS();
	getRegiaoAtuacao();
	getQuantidadeSalariosMinimos();
	getMontadoraAtiva();
	if (getDataUltimaAlteracao() !=null) {
		getDataUltimaAlteracao().touch();
	}
	if (getDataInicioValidade() !=null) {
		getDataInicioValidade().touch();
	}
}
/**
 * Subclasses must implement this method to initialize their contents from a GenericObject
 * Supersubclasses should be called first.
 *
 * @param genericObject com.odi.GenericObject
 */
public void initializeContents(GenericObject genericObject) {
	// Field indexes must match the order in MontadoraClassInfo, 1 being codigo and 9
	// montadoraAtiva; this class's fields are read before the superclass's.
	ClassInfo cInfo = myOdiClassInfoInstance;
	codigo = genericObject.getIntField(1,cInfo);
	dadosPessoa = (Pessoa)genericObject.getClassField(2,cInfo);
	aliquotaISS = (CSIBigDecimal)genericObject.getClassField(3,cInfo);
	dataRegistroINSS = (Data)genericObject.getClassField(4,cInfo);
	regiaoAtuacao = genericObject.getStringField(5,cInfo);
	numISS = genericObject.getStringField(6,cInfo);
	numINSS = genericObject.getStringField(7,cInfo);
	quantidadeSalariosMinimos = genericObject.getIntField(8,cInfo);
	montadoraAtiva = genericObject.getBooleanField(9,cInfo);
	super.initializeContents(genericObject);
}
/**
 * Subclasses must implement this method to output their contents to a GenericObject.
 * Supersubclasses should be called last.
 *
 *	@param genericObject com.odi.GenericObject
 */
public void flushContents(GenericObject genericObject) {
	// Same index order as initializeContents; the superclass is written last.
	ClassInfo cInfo = myOdiClassInfoInstance;
	genericObject.setIntField(1, codigo, cInfo);
	genericObject.setClassField(2, dadosPessoa, cInfo);
	genericObject.setClassField(3, aliquotaISS, cInfo);
	genericObject.setClassField(4, dataRegistroINSS, cInfo);
	genericObject.setStringField(5, regiaoAtuacao, cInfo);
	genericObject.setStringField(6, numISS, cInfo);
	genericObject.setStringField(7, numINSS, cInfo);
	genericObject.setIntField(8, quantidadeSalariosMinimos, cInfo);
	genericObject.setBooleanField(9, montadoraAtiva, cInfo);
	super.flushContents(genericObject);
}
/**
 * Subclasses must implement this method to clear their contents.
 * Supersubclasses should be called last.
 */
public void clearContents() {
	// Resets every field to its default, unlike the constructor, so the strings end up null here.
	codigo = 0;
	dadosPessoa = null;
	aliquotaISS = null;
	dataRegistroINSS = null;
	regiaoAtuacao = null;
	numISS = null;
	numINSS = null;
	quantidadeSalariosMinimos = 0;
	montadoraAtiva = false;
	super.clearContents();
}
/**
 * Used only by the store through MontadoraClassInfo.create; fields are filled later by
 * initializeContents.
 */
public Montadora(ClassInfo cinfo) {
	super(cinfo);
}
}
