package com.fensaro.util.regrasConversao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GeradorDeDados
{
	/** Atributo para guardar todos os erros que aconteceram durante a geração. */
	ArrayList log;

	/** Mapa do nome da classe original para o nome da classe de dados gerada. */
	HashMap listaDados;

	/** Indica se um dado complexo está sendo gerado. */
	boolean dadoComplexoSendoGerado = false;

	/**
	 * Método para criar um DadoOpcaoVetor, que será usado quando
	 * o tipo de um atributo for um array do tipo primitivo, um objeto de cadastro
	 *(objeto com chave) ou um objeto secundário.
	 *
	 * @param tipo É o tipo do objeto a partir do qual será criado o DadoOpcaoVetor.
	 * @param isArray Indica se o tipo é de um array.
	 * @return É o caminho da classe criada.
	 * @throws ExcecaoArquivoNaoAtualizado Se o arquivo não pode ser corretamente
	 * escrito.
	 * @throws ExcecaoArquivoNaoEncontrado Se o arquivo não possa ser encontrado.
	 * @throws IOException Se houver algum erro de I/O.
	 * @throws ClassNotFoundException Se não existir a classe name.
	 */
	private String criaDadoOpcaoVetor(Class tipo, boolean isArray)
	  throws ExcecaoArquivoNaoAtualizado, ExcecaoArquivoNaoEncontrado, IOException, ClassNotFoundException
	{
	  StringBuffer sb = new StringBuffer();
	  String nomeClasseDado = null;

	  if (tipo != null)
	  {
		  String nomeClasse = tipo.getName();

		// Only the simple name is kept. For example, "com.fensaro.x.ModeloCartao" becomes
		// "ModeloCartao".
		if (nomeClasse.indexOf('.') != -1)
		  nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);

		//Se for array de tipo primitivo, então é um DadoOpcaoVetor primitivo:
		if (isArray && isDadosPrimitivos(tipo))
		{
		  if (nomeClasse.equals("byte"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorByte";
		  else if (nomeClasse.equals("short"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorShort";
		  else if (nomeClasse.equals("int"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorInt";
		  else if (nomeClasse.equals("long"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorLong";
		  else if (nomeClasse.equals("char"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorChar";
		  else if (nomeClasse.equals("boolean"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorBoolean";
		  else if (nomeClasse.equals("float"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorFloat";
		  else if (nomeClasse.equals("double"))
			nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetorDouble";
		  System.out.println("criaDadoOpcaoVetor->" + nomeClasse + " é um tipo primitivo. DadoOV->"+nomeClasseDado);
		}
		//Se é um objeto de cadastro (possui chave):
			else if (isObjetoDeCadastro(tipo))
		{
		  nomeClasseDado = "com.fensaro.info.tiposGerais.DadoOpcaoVetor";
		  System.out.println("criaDadoOpcaoVetor->é um objeto de cadastro");
		}
		//Monta o DadoOpcaoVetor equivalente ao Dado para array de um objeto secundário:
		else
		{
		  System.out.println("criaDadoOpcaoVetor->é um objeto secundario");
		  //O nome da classe do DadoOpcaoVetor é formado pela palavra
		  //DadoOpcaoVetor seguida do nome da classe original.
		  nomeClasseDado = "DadoOpcaoVetor" + nomeClasse; //Ex.: DadoOpcaoVetorModeloCartao
		  //A primeira letra do nome da classe deve ser minúscula:
		  String nomeCampo = String.valueOf(nomeClasse.charAt(0)) + "";
		  nomeCampo = nomeCampo.toLowerCase() + nomeClasse.substring(1);

		  //A classe DadoOpcaoVetor será colocada no mesmo pacote da classe original:
		  String pacote = tipo.getPackage().getName();

		  String declaracao = criaDeclaracaoCampo(nomeClasse, nomeCampo);
		  String metodoGet = criarMetodoGetValor(nomeClasse, nomeCampo);
		  String metodoSet = criarMetodoSetValor(nomeClasse, nomeCampo, false);

		  //Pacotes fora de com.fensaro são trocados por com.fensaro.info.tiposGerais:
		  sb.append("package ");
		  if (pacote.startsWith("com.fensaro"))
			sb.append(pacote);
		  else
		  {
			pacote = "com.fensaro.info.tiposGerais";
			sb.append(pacote);
		  }
		  sb.append(";\n");
		  //Faço o import de forma explícita apenas se a classe original
		  //não estiver no mesmo pacote que o DadoOpcaoVetor:
		  if (! pacote.equals(tipo.getPackage().getName()))
			sb.append("\nimport " + tipo.getName() + ";\n");
		// DadoOpcaoVetorGeral lives in com.fensaro.info.tiposGerais, so it needs importing only when
		// the generated class is elsewhere.
		if (! pacote.equals("com.fensaro.info.tiposGerais"))
		  sb.append("\nimport com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;\n");
		  sb.append("\n/**\n");
		  sb.append(" * Classe DadoOpcaoVetor criada a partir do Gerador de Dados.\n");
		  sb.append(" */\n");
		  sb.append("public class ");
		  sb.append(nomeClasseDado);
		  sb.append(" extends DadoOpcaoVetorGeral {\n");
		  sb.append(declaracao);  //Declaração do campo nomeCampo.
		  sb.append(metodoGet); //Método get.
		  sb.append(metodoSet); //Método set.
		  sb.append("\n}");

		  writeToFile(sb.toString(), nomeClasseDado, pacote);
		  // The file is written with the simple name, but the caller receives the qualified name.
		  // If tipo is null, this returns null.
		  nomeClasseDado = pacote + "." + nomeClasseDado;
		}
	  }//fim if tipo != null.

	  return nomeClasseDado;
	}//fim criaDadoOpcaoVetor.

	/**
	 * <p>Este método cria uma classe DadoOpcaoVetor equivalente
	 * à classe dado original campo. Esta classe DadoOpcaoVetor deve ter o
	 * mesmo nome de campo mais o prefixo DadoOpcaoVetor. Esta classe será
	 * armazenada no arquivo DadoOpcaoVetorxxx.java no mesmo pacote da classe campo.</p>
	 * <p> Depois disso, todos os atributos serão percorridos e substituídos pelas suas
	 * versões de dados. Como consequência dessa troca, o método getDados() dessa classe
	 * deve ser atualizado para refletir essas mudanças (tipos alterados).</p>
	 *
	 * @param campo É o tipo do campo a ser transformado.
	 * @param metodoGetTipoElementos É o método get de retorno do array.
	 * @param tipoElementos É o tipo dos elementos do array.
	 * @param isArray Indica se os elementos estão em um array.
	 * @param metodoGetDados O método get de acesso ao array deve ser alterado para
	 *retornar uma String que corresponda à mesma String de acesso ao DadoOpcaoVetor.
	 */
	private void criaDadoOpcaoVetorComplexo(Class campo, String metodoGetTipoElementos, String tipoElementos, boolean isArray, StringBuffer metodoGetDados)
	  throws ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ClassNotFoundException,
	   IOException, ExcecaoDadoInvalido
	{
	  // This flag stays true for the whole generation, including nested calls, and is cleared only
	  // at the end of the method.
	  dadoComplexoSendoGerado = true;
	  StringBuffer metodoGetDadoOV = new StringBuffer();

	  ArrayList importsDoDadoOV = new ArrayList();
	  ArrayList declaracoesDoDadoOV = new ArrayList();
	  ArrayList metodosGetDoDadoOV = new ArrayList();
	  ArrayList metodosSetDoDadoOV = new ArrayList();

	  CSIDebug.println("\n criaDadoOpcaoVetorComplexo->INICIO("+campo+")");
	  if (campo != null)
	  {
		// This is pushed here and popped at 283, so each generated class is marked as in progress
		// while its fields are resolved.
		this.insereClasseSendoProcessada(campo);

		String nomeClasse = campo.getName();
		StringBuffer declaracaoClasseDado = new StringBuffer();

		if (nomeClasse.indexOf('.') != -1)
		  nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);

		String nomeClasseDadoOV = "DadoOpcaoVetor" + nomeClasse;

		if (! campo.getPackage().getName().equals("com.fensaro.info.tiposGerais"))
		  this.adicionarImportNaLista("com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral", importsDoDadoOV);

	  if (campo.getName().equals("com.fensaro.info.transacoes.operacional.TotalSecao"))
		CSIDebug.println("\n\n***PROCESSANDO O TOTALSECAO***");
		//Montagem da declaração da nova classe DadoOpcaoVetorComplexo.
		declaracaoClasseDado.append("\n/**\n");
		declaracaoClasseDado.append(" * Classe DadoOpcaoVetor criada a partir do Gerador de Dados.\n");
		declaracaoClasseDado.append(" */\n");
		declaracaoClasseDado.append("public class ");
		declaracaoClasseDado.append(nomeClasseDadoOV);
		declaracaoClasseDado.append(" extends DadoOpcaoVetorGeral {\n");

		// The class header is the first declaration, so writeToFile emits it before the field
		// declarations.
		declaracoesDoDadoOV.add(declaracaoClasseDado.toString());

		Field[] campos = getCamposAProcessar(campo);

		for (int i = 0; i < campos.length; i++)
		{
		  // This is paired with removeCampoSendoProcessado at 264 for every field, including key
		  // fields that skip the processar block.
		  this.insereCampoSendoProcessado(campos[i]);

		  Class tipoCampo = campos[i].getType();
		  String tipoDado = "";
		  String metodoGet = "";
		  String metodoSet = "";
		  String declaracaoCampo = "";
		  boolean processar = true;

		CSIDebug.println("criaDadoOpcaoVetorComplexo->Analisando o campo:" + campos[i].getName() + "(" + campos[i].getType().getName() + ")");
			// The order of these tests matters because a type matching several categories takes
			// the first branch. possuiAtributoConjunto is checked only for types that are not
			// complex.
			if (this.isDadosPrimitivos(tipoCampo))
		  {
			CSIDebug.println("criaDadoOpcaoVetorComplexo->é um tipo primitivo");
			  tipoDado = this.getTipoDadoPrimitivo(tipoCampo, true, metodoGetDadoOV);
		  }
			else if (this.isObjetoDeCadastro(tipoCampo))
		  {
			CSIDebug.println("criaDadoOpcaoVetorComplexo->é um objeto de cadastro");
			//É um objeto de cadastro, então é tratado como chave:
			processar = false;
			processaTipoDadoChave(campos[i], importsDoDadoOV, declaracoesDoDadoOV, metodosSetDoDadoOV, metodosGetDoDadoOV, metodoGetDadoOV);
		  }
			else if (this.isInterface(tipoCampo))
		  {
			CSIDebug.println("criaDadoOpcaoVetorComplexo->é uma interface");
			//É uma interface. Então procura as classes derivadas
			//e cria os dados correspondentes.
			tipoDado = this.getTipoDadoInterface(tipoCampo, metodoGetDadoOV);
		  }
			else if (this.isConjunto(tipoCampo))
		  {
			CSIDebug.println("criaDadoOpcaoVetorComplexo->é um conjunto");
			tipoDado = this.getTipoDadoConjunto(tipoCampo, metodoGetDadoOV);
		  }
		  else if (tipoCampo.isArray())
		  {
			CSIDebug.println("criaDadoOpcaoVetorComplexo->é um array");
			tipoDado = this.getTipoDadoArray(tipoCampo, metodoGetDadoOV);
		  }
			else if (this.isObjetoComplexo(tipoCampo))
		  {
			CSIDebug.println("criaDadoOpcaoVetorComplexo->é um objeto COMPLEXO");
			tipoDado = this.getTipoDadoComplexo(tipoCampo, metodoGetDadoOV);
		  }
		  else if (this.possuiAtributoConjunto(tipoCampo))
		  {
			 CSIDebug.println("geraDadosObjetoCadastro->é um objeto com um atributo que é CONJUNTO");
			 tipoDado = this.getTipoDadoComplexo(tipoCampo, metodoGetDadoOV);
		  }
		else
		{
		  CSIDebug.println("criaDadoOpcaoVetorComplexo->NAO caiu em nenhum dos casos");
			  tipoDado = this.getTipoDadoDaLista(tipoCampo, true, metodoGetDadoOV);
		}

		  if (processar)
		  {
			//Ex.: private Tipo nomeCampo;
			declaracaoCampo = criaDeclaracaoCampo(tipoDado, campos[i].getName());

			//Método get do campo:
			metodoGet = criarMetodoGet(tipoDado, campos[i].getName());

			//Método set do campo:
			metodoSet = criarMetodoSet(tipoDado, campos[i].getName(), false);

			//Adiciona o NovoTipoCampo à lista de imports:
			adicionarImportNaLista(tipoDado, importsDoDadoOV);
			//Adiciona a declaração do campo:
			declaracoesDoDadoOV.add(declaracaoCampo);
			//Adiciona os métodos get e set:
			metodosGetDoDadoOV.add(metodoGet);
			metodosSetDoDadoOV.add(metodoSet);
		  }

		this.removeCampoSendoProcessado();
		dadoComplexoSendoGerado = true;
		}//fim for.

		//Método para retorno da chave de um objeto:
		//A regra de recuperação a ser usada é a do objeto campo.
		ExtratorRegras extrator = new ExtratorRegras();
		// getChave() uses the recovery rule of the original class, and it is appended after all
		// field accessors.
		String metodoGetChave =
		  criaMetodoGetChaveDadoOpcaoVetor(extrator.getRegraRecuperacaoObjetoSimples(campo.getName()), importsDoDadoOV);
		//Adicionando o método getChave() à lista de métodos:
		metodosGetDoDadoOV.add(metodoGetChave);
		writeToFile(importsDoDadoOV, declaracoesDoDadoOV, metodosGetDoDadoOV, 
		  metodosSetDoDadoOV, nomeClasseDadoOV, campo.getPackage().getName());
	// The mapping is recorded under the original class name and points to the generated class in
	// the same package.
	this.listaDados.put(campo.getName(), campo.getPackage().getName() + "." + nomeClasseDadoOV);
		//Geração do código-fonte do getDados():
		String decl = "\n" + nomeClasseDadoOV + " dados = new " + nomeClasseDadoOV + "();\n";
		metodoGetDadoOV.append("\nreturn dados;\n");
		// The getDados() body is the declaration of "dados", then the per-field statements
		// collected in metodoGetDadoOV, then the return.
		writeGetDadoToFile(decl + metodoGetDadoOV.toString(), campo, 2);

		this.removeClasseSendoProcessada();

	CSIDebug.println("criaDadoOpcaoVetorComplexo->VAI ATUALIZAR O GET_DADOS");
	//Só atualiza o metodoGetDados original aqui:
	this.atualizaGetDadosConjunto(metodoGetDados, nomeClasseDadoOV, metodoGetTipoElementos, tipoElementos, 
	  false, isArray, true);
	CSIDebug.println("criaDadoOpcaoVetorComplexo->ATUALIZOU O GET_DADOS");

	  if (campo.getName().equals("com.fensaro.info.transacoes.operacional.TotalSecao"))
		CSIDebug.println("\n\n***FIM DO PROCESSAMENTO DO TOTALSECAO***");
	}
	else
	{
	  // A null campo only logs an error. Nothing is generated and the caller's getDados is left
	  // unchanged.
	  this.log.add("\n***ERRO: O campo passado para o método getTipoDadoComplexo é NULL.");
	}

	CSIDebug.println("\n criaDadoOpcaoVetorComplexo->FIM("+campo+")");
	dadoComplexoSendoGerado = false;
	}//fim criaDadoOpcaoVetorComplexo.

    /**
     * Método para criação do DadoOpcaoVetor e de suas sub-classes.
     */
  private String criaDadoOpcaoVetorInterf(StringBuffer metodoGetDados, Class tipo, String metodoElementos, 
    boolean isArray)
	  throws ExcecaoArquivoNaoAtualizado, ExcecaoArquivoNaoEncontrado, IOException, ClassNotFoundException
	{
	  StringBuffer sb = new StringBuffer();
	  String nomeClasseDado = null;
	  //Array de Strings que terá os nomes das classes que implementam a interface.
	  String[] implementadoras = null;
	  ArrayList subClassesDadoOV = new ArrayList();

	  if (tipo != null)
	  {
		  String nomeClasse = tipo.getName();

		if (nomeClasse.indexOf('.') != -1)
		  nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);

		String nomeInterface = tipo.getName();
		ExtratorRegras er = new ExtratorRegras();
		// The implementing class names come back fully qualified, so they can be passed to
		// Class.forName below.
		implementadoras = er.obtemImplementadoras(nomeInterface);

		if (nomeInterface.indexOf('.') != -1)
		  nomeInterface = nomeInterface.substring(nomeInterface.lastIndexOf('.') + 1);

		System.out.println("criaDadoOpcaoVetorInterf->Número de implementacoes=" + implementadoras.length);
		//Se tem mais de uma implementação de "tipo" (interface), então cria o DadoOpcaoVetorImpXXXX:
		if (implementadoras.length > 1)
		{
		  nomeClasseDado = "DadoOpcaoVetorImp" + nomeInterface; //Ex.: DadoOpcaoVetorImpCompra
		  //DadoOpcaoVetorImpXXX será colocado no mesmo pacote da classe interface.
		  sb.append("package ");
		  sb.append(tipo.getPackage().getName());
		  sb.append(";\n");

		if (! tipo.getPackage().getName().equals("com.fensaro.info.tiposGerais"))
		  sb.append("\nimport com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;\n");
		  sb.append("\n/**\n");
		  sb.append(" * Classe DadoOpcaoVetor criada a partir do Gerador de Dados.\n");
		  sb.append(" */\n");
		  sb.append("public abstract class ");
		  sb.append(nomeClasseDado);
		  sb.append(" extends DadoOpcaoVetorGeral {\n");
		  sb.append("\n}");

		  writeToFile(sb.toString(), nomeClasseDado, tipo.getPackage().getName());
		  //Monta o DadoOpcaoVetorImp com nome completo.
		  nomeClasseDado = tipo.getPackage().getName() + "." + nomeClasseDado;

		  //Agora, cria os dados de cada implementação, tendo
		  //DadoOpcaoVetorImpXXX como superclasse.
		  for (int i = 0; i < implementadoras.length; i++)
		  {
			Class c = Class.forName(implementadoras[i]);
			subClassesDadoOV.add(criaDado(c, nomeClasseDado, true));
		  }
		}
		else if (implementadoras.length == 1)
		//Se tem apenas uma implementação de "tipo" (interface):
		{
		  String nomeImplementadora = implementadoras[0];
		  if (nomeImplementadora.indexOf(".") != -1)
			nomeImplementadora = nomeImplementadora.substring(nomeImplementadora.lastIndexOf(".") + 1);
		  Class c = Class.forName(implementadoras[0]);
		  //Cria o DadoOpcaoVetor para a única implementação da interface.
		  nomeClasseDado = criaDado(c, true);
		  subClassesDadoOV.add(nomeClasseDado);
		}
		//Se não tem nenhuma implementação de "tipo" (interface):
		else
		  System.out.println("Erro: Não foi achada nenhuma classe que implemente a interface:" + tipo.getName());
	  }

	  //Organização dos nomes das classes derivadas em um array de Strings:
	  String[] classesDadoOV = new String[subClassesDadoOV.size()];
	  for (int j = 0; j < classesDadoOV.length; j++)
		classesDadoOV[j] = (String)subClassesDadoOV.get(j);

	  //Faz as devidas correções no getDados() voltado para tratar a interface.
	  atualizaGetDadosConjuntoInterfaces(metodoGetDados, metodoElementos, implementadoras, classesDadoOV, isArray);

	  return tipo.getPackage().getName() + "." + nomeClasseDado;
	}//fim criaDadoOpcaoVetorInterf.

	/**
	 * Método para criar declaração de um novo campo.
	 * 
	 *    private Tipo nomeCampo;
	 */
	private String criaDeclaracaoCampo(String tipo, String nomeCampo)
	{
	StringBuffer sb = new StringBuffer();

	sb.append("\n\tprivate ");
	// Only the simple type name is emitted. For example, ("com.fensaro.X", "nome") gives "\n\tprivate
	// X nome;\n", so the type must also be imported.
	if (tipo.indexOf(".") != -1)
	  sb.append(tipo.substring(tipo.lastIndexOf(".") + 1));
	else
	  sb.append(tipo);
	sb.append(" ");
	sb.append(nomeCampo);
	sb.append(";\n");

	return sb.toString();
	}//fim criaDeclaracaoCampo.

	/**
	 * Método para criar o método getChave() do DadoOpcaoVetor.
	 * 
	 * @param regraRecObjSimples É a regra de recuperação da classe.
	 * @param importsDoDadoOV É a lista de imports do DadoOpcaoVetor.
	 * @return O método montado.
	 */
	private String criaMetodoGetChaveDadoOpcaoVetor(RegraRecuperacaoObjetoSimples regraRecObjSimples,
	  ArrayList importsDoDadoOV)
	{
	String corpoMetodo = "";
	String tipoChave = null;
	//nomeMetodoChave é a variável auxiliar para montar os nomes dos métodos de
	//acesso à chave:
	String nomeMetodoChave = null;

	//Adicionando à lista de imports o caminho de Chave:
	adicionarImportNaLista("com.fensaro.info.tiposGerais.Chave", importsDoDadoOV);

	//Adicionando à lista de imports o caminho do tipo da chave do objeto:
	tipoChave = removeNomePacote(regraRecObjSimples.getTipoChave());
	// The full type name goes to the imports, while the constructor call at 473 uses the short
	// name from removeNomePacote.
	adicionarImportNaLista(regraRecObjSimples.getTipoChave(), importsDoDadoOV);

	Iterator it = regraRecObjSimples.getAtributosChave().iterator();

	//Montagem do método.
	//Abertura e definição do corpoMetodo.
	corpoMetodo += "\n\n/**\n * Retorna a chave do objeto.\n *\n * @return Chave\n */\n" +
	  "public Chave getChave() {\n\tChave chave = null;\n";

	ArrayList paramsChave = new ArrayList();
	//Separa os atributos da chave (os que não começam com "%"):
	while (it.hasNext())
	{
		String[] nomeAtributoChave = (String[])it.next();

	  for (int i = 0; i < nomeAtributoChave.length; i++)
	  {
		if (! nomeAtributoChave[i].startsWith("%"))
		paramsChave.add(nomeAtributoChave[i]);
	  }
	}//fim while.

	// With no getter parts the generated method has no if block and builds the key
	// unconditionally. The closing "\t}" at 501 depends on this same test.
	if (paramsChave.size() > 0)
	{
	  corpoMetodo += "\tif (";
	  for (int i = 0; i < paramsChave.size(); i++)
	  {
		String nomeAtributoChave = (String)paramsChave.get(i);
		// A single getter gives "if (getA() != null) {". Two getters are each wrapped in
		// parentheses, giving "if ((getA() != null) && (getB() != null)) {".
		if (paramsChave.size() > 1)
		corpoMetodo += "(";
		// Getter names capitalize only the first letter. For example, "codigo" becomes
		// "getCodigo".
		nomeMetodoChave = "get" + 
		  Character.toUpperCase(nomeAtributoChave.charAt(0)) + nomeAtributoChave.substring(1);
		corpoMetodo += nomeMetodoChave + "() != null";
		if (paramsChave.size() > 1)
		corpoMetodo += ")";
		if ((i + 1) < paramsChave.size())
		corpoMetodo += " && ";
		else
		corpoMetodo += ") {\n\t";
	  }
	}

	corpoMetodo += "\tchave = new " + tipoChave + "(";
	// A fresh iterator is needed because the first loop consumed the previous one.
	it = regraRecObjSimples.getAtributosChave().iterator();
	//Montagem do corpo do método.
	while (it.hasNext())
	{
		String[] nomeAtributoChave = (String[])it.next();

	  for (int i = 0; i < nomeAtributoChave.length; i++)
	  {
		// A "%" part is copied as literal code with its first and last characters dropped. For
		// example, "%0%" becomes "0".
		if (nomeAtributoChave[i].startsWith("%"))
		  corpoMetodo +=
			nomeAtributoChave[i].substring(1, nomeAtributoChave[i].length() - 1);
		else
		{
		  nomeMetodoChave = "get" + Character.toUpperCase(nomeAtributoChave[i].charAt(0)) +
			nomeAtributoChave[i].substring(1);
		  // Getter parts of one argument are concatenated with " + ". For example,
		  // [["a","b"],["%0%"]] yields "new T(getA().getValor() + getB().getValor(), 0);".
		  corpoMetodo += nomeMetodoChave + "().getValor()";
		  if ((i + 1) < nomeAtributoChave.length)
			corpoMetodo += " + ";
		}
	  }//fim for.

	  // Arguments are separated by ", ", and the call is closed after the last element.
	  if (it.hasNext())
		corpoMetodo += ", ";
	  else
		corpoMetodo += ");\n";
	} //fim while.

	if (paramsChave.size() > 0)
	corpoMetodo += "\t}\n";
	//Fechamento do método.
	corpoMetodo += "\treturn chave;\n}\n";

	CSIDebug.println(corpoMetodo);

	return corpoMetodo;
	}//fim criaMetodoGetChaveDadoOpcaoVetor.
}
