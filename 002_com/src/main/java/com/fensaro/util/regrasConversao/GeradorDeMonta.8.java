/*
 * Generates Java source text for a "monta" class, as strings that copy attribute values from a
 * data object into a registry object. Each of the three methods builds one code fragment by string
 * concatenation, indented with the caller's tab prefix plus extra tab characters. Which fragment
 * is emitted depends on the retrieval rule: set attributes get an enumeration loop with removal
 * and insertion blocks, registry-object attributes get a keyed lookup with a validity-date check,
 * and simple objects recurse into their own attributes. The methods share the generator's
 * collected imports and its current class, data class and class rule. The simple-object path
 * temporarily replaces that context and restores it before returning.
 */
package com.fensaro.util.regrasConversao;
import com.fensaro.util.CSIDebug;
import java.util.Iterator;

/**
 * Gera o esqueleto da classe de monta dos objetos.
 */
public class GeradorDeMonta {

	/**
	 * Emits change code for a set attribute. The generated code reads the current set from the
	 * registry object and walks the elements of the data attribute's vector. It removes elements
	 * marked EXCLUSAO or ALTERACAO and adds elements marked INCLUSAO or ALTERACAO, then writes the
	 * set back with the setter.
	 */
	private String retornaCodigoAtributoConjuntoAltera (String nomeAtributo, String variavelDados, String variavelObjetoCadastro, String metodoSetAtributo, 
		String metodoGetAtributo, String tipoConjunto, RegraRecuperacaoConjunto regraRecConj, String codErroDataInicioValidade, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		// The import is registered before the package prefix is stripped, because the qualified
		// name is needed for the import and is lost afterwards.
		this.adicionaImport(tipoConjunto);
		this.adicionaImport("java.util.Enumeration");
		
		// remove o nome do pacote do tipo do atributo
		tipoConjunto = this.removeNomePacote(tipoConjunto);
		// Example: "ConjuntoPessoa" gives the variable "conjuntoPessoa". An empty type name would
		// make charAt(0) throw StringIndexOutOfBoundsException.
		String variavelConjunto = Character.toLowerCase(tipoConjunto.charAt(0)) + tipoConjunto.substring(1);
		String tipoElementosConjunto = regraRecConj.getTipoElementos();
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> tipoElementos = " + tipoElementosConjunto);
		
		// importa a classe dos elementos do conjunto
		this.adicionaImport(tipoElementosConjunto);
		// remove o nome do pacote do tipo dos elementos
		tipoElementosConjunto = this.removeNomePacote(regraRecConj.getTipoElementos());
		String metIncluiConjunto = regraRecConj.getMetodoInclui();
		String metExcluiConjunto = regraRecConj.getMetodoExclui();
		
		// busca o tipo do atributo na classe de dados
		String tipoAtribDeDados = this.retornaClasseDoAtributo(this.getClasseDados(), nomeAtributo).getName();
		
		// This stays null unless the data attribute's class is DadoVetor.
		String tipoElemsDadoVetor = null;
		
		if (tipoAtribDeDados.equals("com.fensaro.info.tiposGerais.DadoVetor")) {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> vai buscar tipo dos elementos do vetor...");
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> nomeAtributo = " + nomeAtributo);
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> classe = " + this.getClasseDados().getName());
			
			// The element type is looked up with the qualified data class name, imported, and then
			// stripped so it can be used as the cast in the generated loop.
			tipoElemsDadoVetor = this.obtemTipoElementosDadoVetor(nomeAtributo, this.getClasseDados().getName());
			this.adicionaImport(tipoElemsDadoVetor);
			tipoElemsDadoVetor = removeNomePacote(tipoElemsDadoVetor);
		}
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> tipoElemsDadoVetor = " + tipoElemsDadoVetor);
		
		// Example: the attribute "itens" yields the getter call "getItens()".
		String metodoGetVariavelDados = "get" + Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1) + "()";
		
		// Example: the element type "Pessoa" yields "enumPessoa", "elementoPessoa" and "pessoa" as
		// generated variable names.
		String variavelEnumeration = "enum" + tipoElementosConjunto;
		String variavelElementoVetor = "elemento" + tipoElementosConjunto;
		String variavelElementoConjunto = Character.toLowerCase(tipoElementosConjunto.charAt(0)) + tipoElementosConjunto.substring(1);
		
		// The generated code reads the existing set first; it is only replaced by a new instance
		// further down, when it is null.
		String codigoAtributo = tab + "\t" + tipoConjunto + " " + variavelConjunto + " = " + variavelObjetoCadastro + "." + metodoGetAtributo + "();\n";
		// The generated code expects the data attribute's getValor() to return an object offering
		// elements(), such as a Vector.
		codigoAtributo += tab + "\tEnumeration " + variavelEnumeration + " = " + variavelDados + "." + metodoGetVariavelDados +
		".getValor().elements();\n\n";
		
		codigoAtributo += tab + "\twhile (" + variavelEnumeration + ".hasMoreElements()) {\n";
		// The enumeration variable is written out literally here, but it equals
		// variavelEnumeration.
		codigoAtributo += tab + "\t\t" + tipoElemsDadoVetor + " " + variavelElementoVetor + " = (" + tipoElemsDadoVetor + ") " + "enum" + tipoElementosConjunto + ".nextElement();\n";
		
		RegraRecuperacao regraRecElem = null;
		
		// Without an element rule, regraRecElem stays null and fails both instanceof tests. Both
		// the removal and insertion sections then take the simple-object branch.
		if (regraRecConj.getRegraElementos() != null) {
			regraRecElem = regraRecConj.getRegraElementos().getRegraRecuperacao();
		}
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> regraRecElem = " + regraRecElem);
		
		// gerando codigo para exclusao
		codigoAtributo += tab + "\t\t// operação de exclusão\n";
		// ALTERACAO appears in both the removal and insertion conditions, so an altered element is
		// removed and then added again.
		codigoAtributo += tab + "\t\tif (" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".EXCLUSAO) ||\n";
		codigoAtributo += tab + "\t\t\t" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".ALTERACAO)) {\n\n";
		
		if (regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {

			// The element key type is only stripped of its package here; it is not imported in
			// this method.
			String tipoChaveElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getTipoChave();
			tipoChaveElementos = removeNomePacote(tipoChaveElementos);
			
			codigoAtributo += tab + "\t\t\t// Exclui do conjunto\n";
			codigoAtributo += tab + "\t\t\ttry {\n";
			// The removal key is built from the vector element's getCodigo().
			codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(new " + tipoChaveElementos + "(" + variavelElementoVetor + ".getCodigo()));\n";
			codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\t\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t\t\t}\n";

		}
		else if (regraRecElem instanceof RegraRecuperacaoConjunto) {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto eh outro conjunto");
			
			codigoAtributo += "\n" + tab + "\t\t\t// Elemento do conjunto eh outro conjunto. <<<IMPLEMENTAR>>>\n";
		}
		
		else {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto é um objeto simples");
			
			Class classeDosElementosDadoVetor = null;
			
			// The qualified name is fetched again, because the stripped tipoElemsDadoVetor cannot
			// be loaded by Class.forName.
			String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, this.getClasseDados().getName());
			
			// testa se a classeDosElementosDadoVetor possui o metodo getValor()
			try {
				
				// The class is loaded in the generator's own JVM, so the element class must be on
				// the generator's classpath.
				classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
				
			} catch (ClassNotFoundException e) {
				CSIDebug.println("EXCECAO: Classe nao encontrada => " + tipoDosElementosDadoVetor);
				System.exit(0);
			}
			
			codigoAtributo += tab + "\t\t\t// Exclui do conjunto\n";
			codigoAtributo += tab + "\t\t\ttry {\n";
			
			try {
				
				// getDeclaredMethod with null parameter types looks for a no-argument method
				// declared directly by the class, not an inherited one. Finding getValor selects
				// value-based removal; its absence selects key-based removal.
				classeDosElementosDadoVetor.getDeclaredMethod("getValor", null);
				
				// verifica se eh um conjunto de primitivos
				if(this.isPrimitive( regraRecConj.getTipoElementos() )){
					
					CSIDebug.println("Conjunto de Primitivos!!!");
					
					codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(" + variavelElementoVetor + ".getValor());\n";
					
				}else{
					CSIDebug.println("Conjunto de Objetos Simples!!!");
					
					codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(" + variavelElementoVetor + ".getValor().getChave());\n";
					
				}
			
				
			} catch (NoSuchMethodException e) {
				
				// Elements without getValor are removed by their own key. The generated null check
				// skips elements that have no key.
				codigoAtributo += tab + "\t\t\t\tif (" + variavelElementoVetor + ".getChave() != null) {\n";
				codigoAtributo += tab + "\t\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(" + variavelElementoVetor + ".getChave());\n";
				codigoAtributo += tab + "\t\t\t\t}\n";			
			}
			codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\t\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t\t\t}\n";
				
			codigoAtributo += tab + "\t\t}\n\n";
		}
		
		// gerando codigo para inclusao ou alteracao
		codigoAtributo += tab + "\t\t// operação de inclusão\n";
		// Inclusion runs after removal in the generated loop, so an ALTERACAO element ends up
		// replaced by its new version.
		codigoAtributo += tab + "\t\tif (" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".INCLUSAO) ||\n";
		codigoAtributo += tab + "\t\t\t" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".ALTERACAO)) {\n\n";

		if (regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {

			String metBuscaElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getMetodoBusca();
			String tipoChaveElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getTipoChave();
			tipoChaveElementos = this.removeNomePacote(tipoChaveElementos);
			
			// The registry id is turned into a class name, stripped and lower-cased to form the
			// variable name. Example: "CadastroPessoa" becomes "cadastroPessoa".
			int cadElem = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getIdCadastro();
			String varCadElementos = obtemCadastro(cadElem);
			varCadElementos = this.removeNomePacote(varCadElementos);
			varCadElementos = Character.toLowerCase(varCadElementos.charAt(0)) + varCadElementos.substring(1);
			
			codigoAtributo += tab + "\t\t\t// busca objeto\n";
			codigoAtributo += tab + "\t\t\ttry {\n";
			// The element fetched by key from the registry is what gets added to the set below.
			codigoAtributo += tab + "\t\t\t\t" + variavelElementoConjunto + " = " + varCadElementos + "." + metBuscaElementos + 
				"(new " + tipoChaveElementos + "(" + variavelElementoVetor + ".getCodigo()));\n\n";
			codigoAtributo += tab + "\t\t\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n";
			// The generated check refers to a variable dataInicioValidade that must already exist
			// in the generated method. A failing check throws ExcecaoDadoInvalido carrying the
			// given error code.
			codigoAtributo += tab + "\t\t\t\tif (" + variavelElementoConjunto + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n";
			codigoAtributo += tab + "\t\t\t\t\tthrow new ExcecaoDadoInvalido(\"" + codErroDataInicioValidade + "\");\n";
			codigoAtributo += tab + "\t\t\t\t}\n\n";
			codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\t\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t\t\t}\n";
		}

		else if (regraRecElem instanceof RegraRecuperacaoConjunto) {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto eh outro conjunto");
			
			codigoAtributo += "\n" + tab + "\t\t\t// Elemento do conjunto eh outro conjunto. <<<IMPLEMENTAR>>>\n";
		}
		
		else {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto é um objeto simples");
			Class classeDosElementosDadoVetor = null;
			
			// This is the same reflection test as in the removal section, now deciding how the
			// element to add is obtained.
			String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, this.getClasseDados().getName());
			
			// testa se a classeDosElementosDadoVetor possui o metodo getValor()
			try {
				classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
			} catch (ClassNotFoundException e) {
				CSIDebug.println("EXCECAO: Classe nao encontrada => " + tipoDosElementosDadoVetor);
				System.exit(0);
			}
			
			try {
				classeDosElementosDadoVetor.getDeclaredMethod("getValor", null);
				
				codigoAtributo += tab + "\t\t\t// obtem valor do elemento do vetor\n";
				// When getValor exists, the set element is simply the vector element's value.
				codigoAtributo += tab + "\t\t\t" + tipoElementosConjunto + " " + variavelElementoConjunto + " = " + variavelElementoVetor + ".getValor();\n";
				
			} catch (NoSuchMethodException e) {
			
				// Without getValor, the element is declared with its type's initial value. It is
				// then filled by code from retornaCodigoParametroObjSimplesParaConjunto, indented
				// one level deeper.
				codigoAtributo += tab + "\t\t\t" + tipoElementosConjunto + " " + variavelElementoConjunto + " = " + obtemValorInicializacao(tipoElementosConjunto) + ";\n";
				
				codigoAtributo += this.retornaCodigoParametroObjSimplesParaConjunto(regraRecConj, tipoDosElementosDadoVetor, variavelElementoVetor, tab + "\t");
			}
		}
		
		codigoAtributo += "\n" + tab + "\t\t\t// verifica se o conjunto é nulo.\n";
		// The generated code creates the set lazily, so a registry object with no set still
		// receives the new elements.
		codigoAtributo += tab + "\t\t\tif (" + variavelConjunto + " == null) {\n";
		codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + " = new " + tipoConjunto + "();\n";
		codigoAtributo += tab + "\t\t\t}\n";
		
		codigoAtributo += "\n" + tab + "\t\t\t// inclui no conjunto\n";
		codigoAtributo += tab + "\t\t\ttry {\n";
		codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metIncluiConjunto + "(" + variavelElementoConjunto + ");\n";
		// A duplicate insert is swallowed by the empty catch, so an element already in the set
		// stays there once.
		codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoJaExistente e) {\n";
		codigoAtributo += tab + "\t\t\t}\n";
		
		codigoAtributo += tab + "\t\t}\n";
		codigoAtributo += tab + "\t}\n";
		
		// The setter is called once, after the loop, with the possibly newly created set.
		codigoAtributo += tab + "\t" + variavelObjetoCadastro + "." + metodoSetAtributo + "(" + variavelConjunto + ");\n";
		return codigoAtributo;
	}

	/**
	 * Emits code that fetches the referenced object from its registry using a key built from the
	 * data attribute's value. It rejects the object by validity date and then assigns it.
	 */
	private String retornaCodigoAtributoObjetoCadastro(String nomeAtributo, String tipoAtributo, String variavelDados, String variavelObjetoCadastro, 
		String metodoSetAtributo, RegraRecuperacaoObjetoCadastro regraRecObj, String codErroDataInicioValidade, boolean isInterface, String tab) {

		this.adicionaImport(tipoAtributo);
		// remove o nome do pacote do tipo do atributo, se tiver
		tipoAtributo = this.removeNomePacote(tipoAtributo);
		
		int cad = regraRecObj.getIdCadastro();
		String variavelCadastro = obtemCadastro(cad);
		variavelCadastro = this.removeNomePacote(variavelCadastro);
		variavelCadastro = Character.toLowerCase(variavelCadastro.charAt(0)) + variavelCadastro.substring(1);
		String metodoDeBusca = regraRecObj.getMetodoBusca();
		String tipoChave = regraRecObj.getTipoChave();
		this.adicionaImport(tipoChave);
		// remove o nome do pacote do tipo da chave
		tipoChave = this.removeNomePacote(regraRecObj.getTipoChave());
		String codigoAtributo = "";
		
		/**
		 * so gera codigo se a chave do objeto for composta de um único atributo.
		 */
		if (regraRecObj.getAtributosChave().size() == 1) {
		
			codigoAtributo += tab + "\ttry {\n";
			codigoAtributo += tab + "\t\t" + tipoAtributo + " " + nomeAtributo + " = ";
			
			// When isInterface is true, the lookup result is cast to the attribute type.
			if (isInterface) {
				codigoAtributo += "(" + tipoAtributo + ") ";
			}
			
			String metodoGetVariavelDados = "get" + Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1) + "()";
			// Example: variavelCadastro "cadastroCliente", metodoDeBusca "busca", tipoChave
			// "ChaveCliente", variavelDados "dados" and attribute "cliente". These give
			// "cadastroCliente.busca(new ChaveCliente(dados.getCliente().getValor()));".
			codigoAtributo += variavelCadastro + "." + metodoDeBusca + "(new " + tipoChave + "(" +
			variavelDados + "." + metodoGetVariavelDados + ".getValor()));\n\n";
			
			codigoAtributo += tab + "\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n";
			codigoAtributo += tab + "\t\tif (" + nomeAtributo + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n";
			codigoAtributo += tab + "\t\t\tthrow new ExcecaoDadoInvalido(\"" + codErroDataInicioValidade + "\");\n";
			codigoAtributo += tab + "\t\t}\n\n";
			
			// The setter is reached only if the lookup and the date check succeed. A missing
			// object is wrapped as ExcecaoDadoInvalido.
			codigoAtributo += tab + "\t\t" + variavelObjetoCadastro + "." + metodoSetAtributo + "(" + nomeAtributo + ");\n";
			codigoAtributo += tab + "\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t}\n";
		}
		
		return codigoAtributo;
	}

	/**
	 * Emits code for a nested simple object. Its attributes are generated by switching the
	 * generator to the nested class's rule and reusing retornaCodigoAtributo.
	 */
	private String retornaCodigoAtributoObjetoSimples(RegraAtributoObjeto regraAtribObj, String variavelObjetoCadastro,
		String metodoSetAtribObjSimples, String variavelDados, String metodoGetVariavelDados, String tab, boolean flagMetodoAltera)
		throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> INICIO");
		
		String codigoAtributo = "";
		
		// preserva o this corrente
		String nomeClasseAtual = getNomeClasse();
		String nomeClasseDadosAtual = getNomeClasseDados();
		RegraClasse regraClasseAtual = getRegraClasse();
		
		// atualiza o GeradorDeMonta para a recursao
		this.atualizaGeradorDeMontaParaRecursao(regraAtribObj);
		
		if (flagMetodoAltera) {
		
			// Example: the attribute "endereco" gives the generated variable "dadosEndereco".
			String variavelDoDado = "dados" + Character.toUpperCase(regraAtribObj.getNomeAtributo().charAt(0)) + regraAtribObj.getNomeAtributo().substring(1);

			// getNomeClasseDados now names the nested object's data class, not the outer one.
			codigoAtributo += tab + "\t" + removeNomePacote(this.getNomeClasseDados()) + " " + variavelDoDado + " = " +
				variavelDados + "." + metodoGetVariavelDados + ";\n";

			// chama outra vez o metodo para recuperar o objeto referenciado, 
			// para que seus atributos passem pelo mesmo processo desse
			String variavelDoObjetoSimples = regraAtribObj.getNomeAtributo();
			
			codigoAtributo += tab + "\t\t" + removeNomePacote(this.getNomeClasse()) + " " + variavelDoObjetoSimples + " = " +
			variavelObjetoCadastro + "." + regraAtribObj.getMetodoGet() + "();\n";

			// FILHO: atributos primarios
			if (this.getRegraClasse().getRegrasAtributos().size() > 0) {
				
				// Only attributes whose isCodigoFoiGerado is false are generated, so attributes
				// already produced are not emitted twice.
				Iterator itAtribs = this.getRegraClasse().getRegrasAtributos().iterator();
				
				while (itAtribs.hasNext()) {
				
					RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
					
					if (regraAtrib.isCodigoFoiGerado() == false) {
						// The indentation is passed as a count: 2 plus the number of tab
						// characters in tab. Example: a tab of "\t" gives 3.
						codigoAtributo += this.retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2 + tab.length(), true);
					}
				}
			}
			
			// The nested object is written back after all of its attributes' code has been
			// emitted.
			codigoAtributo += tab + "\t\t" + variavelObjetoCadastro + "." + metodoSetAtribObjSimples + "(" + variavelDoObjetoSimples + ");\n";
		}
		else {
			
			codigoAtributo += tab + "\t\t// Objeto simples para monta <<IMPLEMENTAR>>\n\n";
		}
		
		// recupera o this corrente
		this.setNomeClasse(nomeClasseAtual);
		this.setNomeClasseDados(nomeClasseDadosAtual);
		this.setRegraClasse(regraClasseAtual);
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> FIM");
		
		return codigoAtributo;
	}



}
