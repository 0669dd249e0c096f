package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Esta classe possui todos os atributos necessários para fazer o acesso a fonte
 * de dados e a interface de entrada e saida para o arquivo.
 * 
 */

public class AtributosArquivo extends AtributosEntradaSaida
{

	static final long serialVersionUID = -980098859404376812L;

	private java.lang.String fileName;

	private java.lang.String caminho;

	private java.lang.String password;

	private java.lang.String login;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo");

	public AtributosArquivo()
	{
		this.fileName = null;
		this.caminho = null;
		this.password = null;
		this.login = null;
		// The constructor sets the type to ARQUIVO. Instances built through the ClassInfo
		// constructor get their type from the store instead.
		this.setTipo(ARQUIVO);
	}

	/**
	 * Devolve o endereço para localizar o arquivo. De preferencia deve ser
	 * inicializado via construtor, deve ter o seguinte formato:
	 * [drive:][caminho][\] caminho deve obedecer a mesma sintaxe usada pelo
	 * windows no DOS, ex: c:\temp\
	 * 
	 */

	public java.lang.String getCaminho()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return caminho;
	}

	/**
	 * Devolve o nome do arquivo para ser lido ou para ser escrito. Normalmente
	 * vem acompanhado da extenção.
	 * 
	 * 
	 */

	public java.lang.String getFileName()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return fileName;
	}

	/**
	 * Devolve o usuário para ser usado no acesso à fonte de dados.
	 * 
	 * 
	 */

	public String getLogin()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return login;
	}

	/**
	 * Devolve a senha para ser usada no acesso à fonte de dados.
	 * 
	 * 
	 */

	public String getPassword()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return password;
	}

	/**
	 * Devolve o processador correspondente ao tipo de entrada / saída definida
	 * pelos atributos.
	 * 
	 * 
	 */

	public InterfaceEntradaSaida getProcessador(int sentido) throws com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos
	{
		// A null or empty caminho or fileName throws ExcecaoDadosIncompletos, and no processor is
		// built.
		if ((this.getCaminho() == null) || this.getCaminho().equalsIgnoreCase("") || (this.getFileName() == null)
				|| this.getFileName().equalsIgnoreCase(""))
			throw new ExcecaoDadosIncompletos("");
		else
		{
			// Path and name are joined with no separator, so caminho must end in one, as in
			// "c:\temp\" plus "x.txt". Login and password are not passed to the processor.
			String arquivo = new StringBuffer(this.getCaminho()).append(this.getFileName()).toString();
			InterfaceEntradaSaida ies = new ProcessadorArquivo(arquivo, sentido);
			return ies;
		}
	}

	/**
	 * Este método deve ser utilizado para definir o caminho de onde deve ser
	 * lido ou gravado o arquivo.
	 * 
	 * 
	 */

	public void setCaminho(java.lang.String c)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.caminho = c;
	}

	/**
	 * Este método deve ser utilizado para definir o nome do arquivo a ser usado
	 * nas entrada ou saída de dados.
	 * 
	 * 
	 */

	public void setFileName(java.lang.String nome)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.fileName = nome;
	}

	/**
	 * Define o usuário a ser utilizado na conexão com o sistema de arquivo.
	 * 
	 * 
	 */

	public void setLogin(String l)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.login = l;
	}

	/**
	 * Define a senha a ser utilizada na conexão com o sistema de arquivo.
	 * 
	 * 
	 */

	public void setPassword(String pwd)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.password = pwd;
	}

	public AtributosArquivo(com.odi.ClassInfo info)
	{
		super(info);
	}

	/**
	 * Field numbers 1 to 4 must match the order in AtributosArquivoClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		fileName = object.getStringField(1, classInfo);
		caminho = object.getStringField(2, classInfo);
		password = object.getStringField(3, classInfo);
		login = object.getStringField(4, classInfo);
		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		object.setStringField(1, fileName, classInfo);
		object.setStringField(2, caminho, classInfo);
		object.setStringField(3, password, classInfo);
		object.setStringField(4, login, classInfo);
		super.flushContents(object);
	}

	public void clearContents()
	{

		fileName = null;
		caminho = null;
		password = null;
		login = null;
		super.clearContents();
	}

}
