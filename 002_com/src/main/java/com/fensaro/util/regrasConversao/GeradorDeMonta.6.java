package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class GeradorDeMonta {


	/**
	 * Builds the name of the related "Dado" class: the package prefix (tokens up to the first one
	 * starting with an uppercase letter, dots included) plus "Dado" plus the simple class name.
	 * For a.b.Pessoa this gives a.b.DadoPessoa.
	 */
	private Class retornaClasseDadoRelacionada(String nomeClasse) {
		String nomeClasseDadoRelacionada = "";
		Class classeDadoRelacionada = null;
		String nomePacoteClasse = "";
		// The tokenizer returns the dots as tokens too, so the concatenated prefix keeps them,
		// e.g. "a", ".", "b", "." gives "a.b.".
		StringTokenizer strTokenizer =
			new StringTokenizer(nomeClasse, ".", true);
		String token;

		while (strTokenizer.hasMoreTokens()) {
			token = strTokenizer.nextToken();
			// Stops at the first token whose first character is uppercase, taken as the simple
			// class name; a package segment starting with uppercase would end the prefix early.
			if (Character.isUpperCase(token.charAt(0))) {
				break;
			} else {
				nomePacoteClasse = nomePacoteClasse + token;
			}
		}

		nomeClasseDadoRelacionada =
			nomePacoteClasse
				+ "Dado"
				+ removeNomePacote(nomeClasse);
		try {
			classeDadoRelacionada = Class.forName(nomeClasseDadoRelacionada);
		} catch (ClassNotFoundException e) {
			CSIDebug.println(
				"\u00cbXCECAO! Classe nao encontrada: " + nomeClasseDadoRelacionada);
			// A missing Dado class ends the whole process instead of returning null to the caller.
			System.exit(0);
		}
		return classeDadoRelacionada;
	}
	/**
	 * Looks up the declared field by name in the class and then up its superclasses, stopping
	 * before Object; returns the field type or throws ExcecaoSintaxeInvalida when no class in the
	 * chain declares it.
	 */
	private Class retornaClasseDoAtributo(Class cl, String nomeAtributo)
		throws ExcecaoSintaxeInvalida {
		Field atributo = null;
		Class classeDoAtributo = null;
		try {
			atributo = cl.getDeclaredField(nomeAtributo);
			classeDoAtributo = atributo.getType();
		} catch (NoSuchFieldException e) {
			// procura o atributo nas superclasses, ate chegar em Object
			Class superClasse = cl.getSuperclass();
			// The walk stops before Object, so a field is never looked up there.
			while (!superClasse.getName().equals("java.lang.Object")) {
				try {
					atributo = superClasse.getDeclaredField(nomeAtributo);
					classeDoAtributo = atributo.getType();
					break;
				} catch (NoSuchFieldException e1) {
					superClasse = superClasse.getSuperclass();
				}
			}
		}
		if (classeDoAtributo == null) {
			String detalhes =
				"Atributo " + nomeAtributo + " n\u00e3o encontrado na classe " + cl.getName() + ".";
			throw new ExcecaoSintaxeInvalida(
				"Atributo n\u00e3o encontrado na classe.",
				null,
				detalhes);
		}
		return classeDoAtributo;
	}
	/**
	 * Generates the declaration and handling of dataInicioValidade; a missing rule for it or a
	 * missing validity rule ends the process. The error code depends on whether the code is for
	 * the inclusion method (monta) or the alteration method.
	 */
	private String retornaCodigoAtribDataInicioValidade(boolean isMetodoMonta) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
        String codigoAtribDataInicioValidade = "";
        RegraAtributo regraAtribDataInicioValidade = null;

        try {
            regraAtribDataInicioValidade =
                    getRegraClasse().buscaRegraAtributo("dataInicioValidade");
        } catch (ExcecaoObjetoInexistente inexistente) {
            CSIDebug.println("EXCECAO: Nao foi encontrada a regra de tratamento do atributo dataInicioValidade!!!");
            System.exit(0);
        }
        //tratamento do atributo dataInicioValidade
        String tipoAtributoDataInicioValidade =
                retornaClasseDoAtributo(
                        getClasse(),
                        regraAtribDataInicioValidade.getNomeAtributo())
                        .getName();
        //adiciona como import o tipo do atributo que sera inicializado

        adicionaImport(tipoAtributoDataInicioValidade);
        codigoAtribDataInicioValidade += "\t"
                    + removeNomePacote(tipoAtributoDataInicioValidade)
                    + " "
                    + regraAtribDataInicioValidade.getNomeAtributo()
                    + " = "
                    + obtemValorInicializacao(tipoAtributoDataInicioValidade)
                    + ";\n";

            if (getRegraClasse().getRegraValidade() == null) {
                CSIDebug.println("EXCECAO: Regra de Validade nao definida!");
                System.exit(0);
            }

            //mensagem de erro caso a data de inicio de validade nao seja informada
            String codigoErro = null;
            if (isMetodoMonta)
                codigoErro =
                        getRegraClasse().getRegraValidade().getCodErroDataInicioValidadeInvalidaInclusao();
            else
                codigoErro =
                        getRegraClasse().getRegraValidade().getCodErroDataInicioValidadeInvalidaAlteracao();
            //o atributo dataInicioValidade e tratado como nao obrigatorio; a falta dele gera o else abaixo

            regraAtribDataInicioValidade.setObrigatorio(false);
            codigoAtribDataInicioValidade += retornaCodigoParametro(regraAtribDataInicioValidade.getNomeAtributo(),1,true,true);
            CSIDebug.println("=====> retornaCodigoAtribDataInicioValidade() =====> passei 3");
            // Drops the trailing newline of the generated parameter block so the " else {"
            // appended next lands on the same line as its closing brace, continuing that if
            // statement.
            codigoAtribDataInicioValidade = codigoAtribDataInicioValidade.substring(0,codigoAtribDataInicioValidade.length()-1);
            codigoAtribDataInicioValidade+= " else {\n"
                + "\t\tthrow new ExcecaoDadoInvalido(\""
                + codigoErro
                + "\", "
                + "null"
                + ", \"Data de in\u00edcio de validade n\u00e3o informada.\");\n"
                + "\t}\n";

            CSIDebug.println("=====> retornaCodigoAtribDataInicioValidade() =====> passei 4");
        return codigoAtribDataInicioValidade;
    }
	/**
	 * Generates the code that copies one attribute from the Dado variable to the cadastro object,
	 * chosen by the rule type: basic, object (cadastro, set, or simple), interface, or compound
	 * key. Returns an empty string when the attribute has no rule or no set method.
	 */
	private String retornaCodigoAtributo(String nomeAtributo, int tabulacao, boolean flagMetodoAltera)
		throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> INICIO");
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> nomeAtributo = ("+nomeAtributo+")");
		String codigoAtributo = "";
		String metodoGetVariavelDados;
		Class atributoDeDados;
		// The names here must match those used elsewhere in the generated method: dadosX for the
		// data variable and x (first letter lowercased) for the object being filled.
		String variavelDados =
			"dados" + removeNomePacote(getNomeClasse());
		String variavelObjetoCadastro =
			Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0))
				+ removeNomePacote(getNomeClasse()).substring(1);
		RegraAtributo regraAtrib = null;
		String metodoSetAtributo = null;
		String metodoGetAtributo = null;
		//flag para identificar se o atributo e obrigatorio
		boolean atribObrigatorio = false;
		String codigoErro = null;

		try {
			regraAtrib = getRegraClasse().buscaRegraAtributo(nomeAtributo);
			metodoSetAtributo = regraAtrib.getMetodoSet();
			metodoGetAtributo = regraAtrib.getMetodoGet();
			atribObrigatorio = regraAtrib.isObrigatorio();
			codigoErro = regraAtrib.getCodigoErro();
		} catch (ExcecaoObjetoInexistente e) {
			// A missing rule is only logged; metodoSetAtributo then stays null, so nothing is
			// generated for the attribute.
			CSIDebug.println(e);
		}
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> busquei regra do atributo!");
		if (metodoSetAtributo != null) {
			String tab = "";
			for (int i = 0; i < tabulacao; i++) {
				tab += "\t";
			}

			codigoAtributo = "\n" + tab + "// " + nomeAtributo + "\n";
			if (!isAtributoChaveMultipla(regraAtrib)
				&& !isAtributoChaveComExpressao(regraAtrib)
				&& !isAtributoChaveComConstante(regraAtrib)) {
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> pega o tipo do atributo na classe Dados...");
				atributoDeDados =
					retornaClasseDoAtributo(getClasseDados(), nomeAtributo);

				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> peguei o tipo do atributo na classe Dados!");

				// Derives the getter from the attribute name, e.g. "nome" gives "getNome()".
				metodoGetVariavelDados =
					"get" + Character.toUpperCase(nomeAtributo.charAt(0)) +
					 nomeAtributo.substring(1) + "()";
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> peguei metodo Get Variavel Dados");

				// Values that inherit from Dado also carry an altera flag, so the generated test
				// requires it besides a non-null value.
				if (verificaHeranca(
					atributoDeDados,
					"com.fensaro.info.tiposGerais.Dado")) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> herda de dado");
					codigoAtributo += tab
						+ "if (("
						+ variavelDados
						+ "."
						+ metodoGetVariavelDados
						+ " != null) && ("
						+ variavelDados
						+ "."
						+ metodoGetVariavelDados
						+ ".getAltera())) {\n";
				} else {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> nao herda de dado");
					codigoAtributo +=
						tab
							+ "if ("
							+ variavelDados
							+ "."
							+ metodoGetVariavelDados
							+ " != null) {\n";
				}
				// The try opened here is closed by the catch blocks added after the type-specific
				// code, one for each exception listed in the rule.
				if (regraAtrib.getExcecoes().size() > 0) {
					codigoAtributo += tab + "\ttry {\n\t";
				}
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> gera c\u00f3digo para os atributos");
				if (regraAtrib instanceof RegraAtributoBasico) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> RegraAtributoBasico");
					codigoAtributo += retornaCodigoAtributoBasico(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, tab);
				} //fim de RegraAtributoBasico
				else if (
					regraAtrib instanceof RegraAtributoObjeto) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> RegraAtributoObjeto");
					RegraAtributoObjeto regraAtribObj =
						(RegraAtributoObjeto) regraAtrib;
					RegraRecuperacao regraRec =
						regraAtribObj
							.getRegraClasse()
							.getRegraRecuperacao();
					if (regraRec
						instanceof RegraRecuperacaoObjetoCadastro) {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Objeto de Cadastro");
						//Atributo é um Objeto de Cadastro

						// Pegando o Tipo Atributo
						String tipoAtributo = regraAtribObj.getRegraClasse().getNomeClasse();
						String codErroDataInicioValidade = regraAtribObj.getCodErroDataInicioValidade();
						codigoAtributo += this.retornaCodigoAtributoObjetoCadastro(nomeAtributo, tipoAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, (RegraRecuperacaoObjetoCadastro) regraRec, codErroDataInicioValidade, false, tab);
					} // fim do IF Objeto de Cadastro
					else if (
						regraRec instanceof RegraRecuperacaoConjunto) {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Conjunto");
						//Objeto é um Conjunto de Objetos

						String tipoConjunto =
							regraAtribObj
								.getRegraClasse()
								.getNomeClasse();

						String codErroDataInicioValidade = regraAtribObj.getCodErroDataInicioValidade();
						// For the alteration method the set uses separate generation, because the
						// existing set has to be updated instead of built anew.
						if (!flagMetodoAltera) {
							codigoAtributo += this.retornaCodigoAtributoConjunto(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, metodoGetAtributo, tipoConjunto, (RegraRecuperacaoConjunto) regraRec, codErroDataInicioValidade, tab);
						} else {
							codigoAtributo += this.retornaCodigoAtributoConjuntoAltera(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, metodoGetAtributo, tipoConjunto, (RegraRecuperacaoConjunto) regraRec, codErroDataInicioValidade, tab);
						}
					} // fim IF Conjunto de Objetos
				else {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo Objeto Simples com Dado!!!");

					codigoAtributo += this.retornaCodigoAtributoObjetoSimples(regraAtribObj, variavelObjetoCadastro, metodoSetAtributo, variavelDados, metodoGetVariavelDados, tab, flagMetodoAltera);

				} //fim else Objeto Simples
			} // fim do IF Objeto

				// Atributos que sao Interfaces ou Classes Abstratas
			else if (
				regraAtrib
					instanceof RegraAtributoInterface) {
				// a RegraRecuperacao so e usada quando o atributo e um Objeto de Cadastro
				RegraAtributoInterface regraAtribInt =	(RegraAtributoInterface) regraAtrib;
				//Pegando o Tipo Atributo
				String nomeInterface = regraAtribInt.getNomeInterface();
				String codErroDataInicioValidade = regraAtribInt.getCodErroDataInicioValidade();
				Class classeDoAtribInt = null;

				try {
					classeDoAtribInt = Class.forName(nomeInterface);
				} catch (ClassNotFoundException e) {
					throw new ExcecaoArquivoNaoEncontrado(nomeInterface + ".class");
				}

				if (verificaHeranca(classeDoAtribInt, "com.fensaro.info.tiposGerais.ObjetoCadastro")) {
					// usa o tratamento de Objeto de Cadastro com a regra de recuperacao da primeira implementacao
					if (regraAtribInt.getRegrasClasses().size()>0){
						RegraClasse regraImpl = (RegraClasse) regraAtribInt.getRegrasClasses().get(0);
						if (regraImpl.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
							RegraRecuperacaoObjetoCadastro regraRecImpl = (RegraRecuperacaoObjetoCadastro) regraImpl.getRegraRecuperacao();
							codigoAtributo += this.retornaCodigoAtributoObjetoCadastro(nomeAtributo, nomeInterface, variavelDados, variavelObjetoCadastro, metodoSetAtributo, regraRecImpl, codErroDataInicioValidade, true, tab);
						}
					}
				} else if (isConjunto(classeDoAtribInt)) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo Interface ou Classe Abstrata \u00e9 um CONJUNTO <<<IMPLEMENTAR>>>");
					codigoAtributo +=
						"\n"
							+ tab
							+ "\t// Atributo Interface ou Classe Abstrata \u00e9 um CONJUNTO <<<IMPLEMENTAR>>>\n\n";
				} // fim do IF Conjunto

				else {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo Interface ou Classe Abstrata \u00e9 um objeto BASICO ou SIMPLES<<<IMPLEMENTAR>>>");
					if (regraAtribInt.getRegrasClasses().size()>0){
						ArrayList regrasClasseImpl = regraAtribInt.getRegrasClasses();
						codigoAtributo += "\n" + tab + "\t\t";
						// Emits an if / else if chain with one branch per implementation, testing
						// the value with instanceof against the related Dado class of that
						// implementation.
						for (int i = 0; i < regrasClasseImpl.size(); i++) {
							RegraClasse regraImpl = (RegraClasse) regrasClasseImpl.get(i);
							Class classeDadoRelacionada = retornaClasseDadoRelacionada(regraImpl.getNomeClasse());
							String nomeClasseDadoRelacionada = classeDadoRelacionada.getName();
							// adiciona import na classe
							adicionaImport(nomeClasseDadoRelacionada);
							nomeClasseDadoRelacionada = removeNomePacote(nomeClasseDadoRelacionada);
							codigoAtributo += "if (" + variavelDados + "." + metodoGetVariavelDados +
									" instanceof " + nomeClasseDadoRelacionada + ") {\n";
						try {
						// se a classe dado relacionada tem getValor, trata como atributo basico;
						// senao, como objeto simples
							classeDadoRelacionada.getDeclaredMethod("getValor", null);
							codigoAtributo += retornaCodigoAtributoBasico(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, tab + "\t\t");
						} catch (NoSuchMethodException e) {
							String variavelObjeto =	Character.toLowerCase(removeNomePacote(nomeInterface).charAt(0)) + removeNomePacote(nomeInterface).substring(1);
							// adiciona import da implementacao
							adicionaImport(regraImpl.getNomeClasse());
							// adiciona import da interface
							adicionaImport(regraAtribInt.getNomeInterface());
							codigoAtributo += tab + "\t\t\t" + removeNomePacote(regraAtribInt.getNomeInterface()) + " " + variavelObjeto + " = " + obtemValorInicializacao(regraAtribInt.getNomeInterface()) +
									";\n";
							codigoAtributo += retornaCodigoParametroObjetoSimples(regraImpl, classeDadoRelacionada.getName(), variavelObjeto, variavelDados, metodoGetVariavelDados, true, tab + "\t\t");
							codigoAtributo += tab + "\t\t\t" + variavelObjetoCadastro + "." + metodoSetAtributo + "(" + variavelObjeto + ");\n";
						}

							// Every branch but the last ends with "} else " so the next instanceof
							// test chains onto it; the last one closes the chain.
							if (i + 1 < regrasClasseImpl.size()) {
								codigoAtributo += tab + "\t\t} else ";
							} else {
								codigoAtributo += tab + "\t\t}\n\n";
							}
						}
						}
				} //fim do ELSE Objeto Basico ou Simples

			} //fim do IF Interface

			if (regraAtrib.getExcecoes().size() > 0) {
				Iterator itExcecoes = regraAtrib.getExcecoes().iterator();
				while (itExcecoes.hasNext()) {
					String excecao = (String) itExcecoes.next();
					adicionaImport(excecao);
					excecao = removeNomePacote(excecao);
					codigoAtributo += tab + "\t} catch (" + excecao + " e) {\n";
					codigoAtributo += tab + "\t\tthrow new ExcecaoDadoInvalido(e);\n";
				}
				codigoAtributo += tab + "\t}\n";
			}

			// Only the inclusion method rejects a missing required attribute; in the alteration
			// method a missing value leaves the field unchanged.
			if (atribObrigatorio && !flagMetodoAltera) {
				codigoAtributo += tab + "} else {\n";
				codigoAtributo +=
					tab
							+ "\tthrow new ExcecaoDadoInvalido(\""
							+ codigoErro
							+ "\");\n";
				codigoAtributo += tab + "}\n";
			} else {
				codigoAtributo += tab + "}\n";
			}

		} // fim if
		else {// Processa as chaves
			codigoAtributo += retornaCodigoAtributoChaveMultipla(regraAtrib, variavelDados, variavelObjetoCadastro, tab, flagMetodoAltera);
		}
		// Marks the rule as handled so other generation steps can tell the code for this attribute
		// already exists.
		regraAtrib.setCodigoFoiGerado(true);

		} else {
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo nao tem metodo set!!!");
		}
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> FIM");
		return codigoAtributo;
	}
	/**
	 * Generates one set call that passes the unwrapped value of the Dado field, e.g.
	 * obj.setNome(dadosX.getNome().getValor()).
	 */
	private String retornaCodigoAtributoBasico(String nomeAtributo, String variavelDados, String variavelObjetoCadastro, String metodoSetAtributo, String tab) {
		String metodoGetVariavelDados;
		String codigoAtributo = "";

			metodoGetVariavelDados = "get"	+ Character.toUpperCase(nomeAtributo.charAt(0))	+ nomeAtributo.substring(1)	+ "()";

			codigoAtributo += tab
				+ "\t"
				+ variavelObjetoCadastro
				+ "."
				+ metodoSetAtributo
				+ "("
				+ variavelDados
				+ "."
				+ metodoGetVariavelDados
				+ ".getValor());\n";
		return codigoAtributo;
	}
}
