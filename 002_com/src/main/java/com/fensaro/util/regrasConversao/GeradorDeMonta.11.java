/*
 * Builds Java source text, as strings, that assembles objects from conversion rules, with each
 * fragment indented by a caller-supplied tab prefix. retornaCodigoParametroObjetoCadastro emits a
 * try block that looks up a registry object by a single-attribute key and rejects it if its
 * validity starts before the object being built. Both retornaCodigoParametroObjetoSimples
 * overloads save the generator's current class name, data class name and class rule, and point the
 * generator at the nested simple object's rule. They emit its constructor-parameter locals, the
 * code that fills them, the constructor call and code for the remaining attributes, then restore
 * the saved values. The codigoFoiGerado flag on each attribute rule is what keeps an attribute
 * already emitted as a constructor parameter from being emitted again.
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * Gera o codigo-fonte que monta objetos a partir das regras de conversao.
 */
public class GeradorDeMonta {

	/**
	 * Returns the generated block for an attribute obtained from a registry, or an empty string
	 * when the key does not have exactly one attribute; the generated code refers to
	 * nomeVariavelDado, dataInicioValidade and codErroDataInicioValidade.
	 */
	private String retornaCodigoParametroObjetoCadastro(
			String nomeAtributo, String tipoAtributo, String variavelDados, RegraRecuperacaoObjetoCadastro regraRecObj, String codErroDataInicioValidade, String nomeVariavelDado, String tab, boolean isInterface, boolean declaraVariavel) {
		String codigoAtributo = "";

		// Simple name of the current data class, used as the cast applied to nomeVariavelDado in
		// the generated key expression.
		String tipoClasseDados = removeNomePacote(getNomeClasseDados());

		int cad = regraRecObj.getIdCadastro();
		String variavelCadastro = removeNomePacote(obtemCadastro(cad));
		// Lowercases the first letter of the registry's simple class name, e.g. CadastroCliente
		// becomes cadastroCliente, which is the variable the generated lookup is called on; an
		// empty name would throw at charAt(0).
		variavelCadastro = new StringBuffer(String.valueOf(Character.toLowerCase(variavelCadastro.charAt(0)))).append(variavelCadastro.substring(1)).toString();

			String metodoDeBusca = regraRecObj.getMetodoBusca();
			String tipoChave = regraRecObj.getTipoChave();

			// The import is registered with the fully qualified key type before the package is
			// stripped, so the generated file still compiles with the short name.
			adicionaImport(tipoChave);
			tipoChave = removeNomePacote(regraRecObj.getTipoChave());

			Iterator it = regraRecObj.getAtributosChave().iterator();

			// so gera codigo quando a chave tem exatamente um atributo
			if (regraRecObj.getAtributosChave().size() == 1) {
				// The opening try is paired with the catch emitted at the end, so both must be
				// emitted together.
				codigoAtributo += tab+"\ttry {\n"+tab+"\t\t";
				// With declaraVariavel false the lookup result is emitted as a bare expression and
				// is not assigned.
				if (declaraVariavel) {
					codigoAtributo += nomeAtributo+" = ";
					if (isInterface) {
						codigoAtributo += "("+tipoAtributo+") ";
					}
				}
				// Getter built from nomeAtributo, e.g. cliente gives getCliente(); it is used for
				// every key element below.
				String metodoGetVariavelDados = new StringBuffer("get").append(Character.toUpperCase(nomeAtributo.charAt(0))).append(nomeAtributo.substring(1)).append("()").toString();

				// Opens the lookup call with a new key object; the loop below fills in the
				// constructor arguments.
				codigoAtributo += variavelCadastro+"."+metodoDeBusca+"(new "+tipoChave+"(";
				while (it.hasNext()) {
					String[] nomeAtributoChave = (String[]) it.next();
					// The strings in one key element become one argument, joined with " + ", e.g.
					// a two-string element yields two getValor() calls added together.
					for (int i = 0; i < nomeAtributoChave.length; i++) {
						CSIDebug.println("ATRIBUTO CHAVE = "+nomeAtributoChave[i]);
						codigoAtributo = codigoAtributo + "(("+tipoClasseDados+") "+nomeVariavelDado+")."+metodoGetVariavelDados+".getValor()";
						if ((i+1) < nomeAtributoChave.length) {
							codigoAtributo = codigoAtributo +" + ";
						}
					}
					// Because the guard allows exactly one key element, this loop runs once and
					// always takes the else branch, closing the call with "));".
					if (it.hasNext()) {
						codigoAtributo = codigoAtributo + ", ";
					} else {
						codigoAtributo = codigoAtributo + "));\n";
					}
				}
				// The generated check compares the found object's start date with the
				// dataInicioValidade variable that the generated code must already have in scope.
				codigoAtributo += "\n"+tab+"\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n"+
				tab+"\t\tif ("+nomeAtributo+".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n"+
				tab+"\t\t\tthrow new ExcecaoDadoInvalido(\""+codErroDataInicioValidade+"\");\n"+
				tab+"\t\t}\n\n";
				// A not-found lookup in the generated code is rethrown as ExcecaoDadoInvalido
				// wrapping the original exception.
				codigoAtributo += tab+"\t} catch (ExcecaoObjetoInexistente e) {\n"+
				tab+"\t\tthrow new ExcecaoDadoInvalido(e);\n"+tab+"\t}\n";
			}
		return codigoAtributo;
	}

	/**
	 * Generates the code that builds a nested simple object whose rules come from regraAtribObj;
	 * indentation of parameter code is fixed at level 2.
	 */
	private String retornaCodigoParametroObjetoSimples(RegraAtributoObjeto regraAtribObj, String variavelDados, String metodoGetVariavelDados, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> INICIO");

		String codigoAtributo = "";

				 			// Salva as informacoes do gerador de montas atual antes da geracao recursiva
				 			// para um atributo que eh do tipo de um objeto simples
				 			String nomeClasseAtual = getNomeClasse();
				 			String nomeClasseDadosAtual = getNomeClasseDados();
				 			RegraClasse regraClasseAtual = getRegraClasse();

				 				// From here until the restore at the end, every getter such as
				 				// getNomeClasse and getRegraClasse returns the nested object's
				 				// values.
				 				atualizaGeradorDeMontaParaRecursao(regraAtribObj);

							// Data variable named after the nested class, e.g. com.x.Endereco
							// gives dadosEndereco.
							String variavelDadoObjetoSimples = new StringBuffer("dados").append(removeNomePacote(getNomeClasse())).toString();
						
							// metodoGetVariavelDados is appended as given, so it must already
							// carry its parentheses.
							codigoAtributo = codigoAtributo + tab + "\t"
									+ removeNomePacote(getNomeClasseDados()) + " "
									+ variavelDadoObjetoSimples + " = "
									+ variavelDados+ "."+metodoGetVariavelDados+";\n\n";
						
							// Constructor parameters of the nested object, processed in two
							// passes: declarations first, then the code that assigns them.
							ArrayList paramsConstrAtribObjSimples = getRegraClasse().getRegraConstrucao().getParametros();
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> peguei parametros da regra de construcao do objeto simples");
							Iterator itParamsConstr;
							//			verificação de todos os parametros
							if (paramsConstrAtribObjSimples.size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem parametros");
								// Declaring every parameter first with a default value lets the
								// assignment code that follows refer to any of them.
								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> parametro = "+paramConstr);
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> geradorMontaRecursivo.getClasse() = "+getClasse());
									// The parameter's type is read by reflection from the nested
									// class, so each constructor parameter must exist as an
									// attribute of that class.
									String tipoAtributo = retornaClasseDoAtributo(getClasse(), paramConstr).getName();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigmoParametro ===> tipoAtributo = "+tipoAtributo);
									adicionaImport(tipoAtributo);
									codigoAtributo += tab+"\t"+removeNomePacote(tipoAtributo)+" "+paramConstr+" = "+obtemValorInicializacao(tipoAtributo)+";\n";
								}
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> declarei variaveis dos parametros");

								// Second pass: emits assignment code for each parameter and marks
								// its rule so the attribute loop below skips it; a parameter
								// without a rule is only logged and stays unmarked.
								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									codigoAtributo = codigoAtributo + retornaCodigoParametro(paramConstr, 2, true, true);
									try {
										RegraAtributo regraAtribObjSimples = getRegraClasse().buscaRegraAtributo(paramConstr);
										regraAtribObjSimples.setCodigoFoiGerado(true);
									} catch (ExcecaoObjetoInexistente e) {
										CSIDebug.println(e);
									}
								}

								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> get nos parametros");
							}

							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tab = <"+tab+">");
							// Constructor code is indented one tab deeper than the block it
							// belongs to.
							String tabulacaoConstrutorAtribObjSimples = tab + "\t";
							// Object variable is the nested class's simple name with a lowercase
							// first letter, e.g. Endereco gives endereco.
							String variavelObjeto = new StringBuffer(String.valueOf(Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)))).append(removeNomePacote(getNomeClasse()).substring(1)).toString();
							codigoAtributo += "\n"+retornaCodigoConstrutor(variavelObjeto, tabulacaoConstrutorAtribObjSimples);
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> gerei codigo do construtor do objeto simples");
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> vai gerar codigo set dos atributos");
							// Emits code only for attributes not already produced as constructor
							// parameters, relying on the flags set in the second pass.
							if (getRegraClasse().getRegrasAtributos().size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem "+getRegraClasse().getRegrasAtributos().size()+" atributos");
								itParamsConstr = getRegraClasse().getRegrasAtributos().iterator();
								while (itParamsConstr.hasNext()) {
									RegraAtributo regraAtribObjSimples = (RegraAtributo) itParamsConstr.next();
									if (regraAtribObjSimples.isCodigoFoiGerado()) {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo jah foi gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
									} else {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo ainda nao gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
										codigoAtributo = codigoAtributo + retornaCodigoAtributo(regraAtribObjSimples.getNomeAtributo(), 2, false);
									}							
								}
							}
				
							/**
							 * Recupera as informações relativas ao gerador de montas sendo executarado no momento 
							 * (que gerou recursivo para um atributo que é do tipo de um objeto simples)
							 */
								setNomeClasse(nomeClasseAtual);
								// Restoring these three values returns the generator to the outer
								// class so the caller can go on emitting code for it.
								setNomeClasseDados(nomeClasseDadosAtual);
								setRegraClasse(regraClasseAtual);

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> FIM");

		// Holds the declarations, parameter code, constructor call and attribute code, in that
		// order.
		return codigoAtributo;
	} // fim retornaCodigoParametroObjetoSimples

	/**
	 * Same generation, but the caller supplies the class rule, data class name and object
	 * variable, may request a cast on the data read, and parameter indentation follows the tab
	 * prefix.
	 */
	private String retornaCodigoParametroObjetoSimples(RegraClasse rCl, String nomeClasseDados, String variavelObjeto, String variavelDados, String metodoGetVariavelDados, boolean usaCast, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> INICIO");

		String codigoAtributo = "";

				 			// Salva as informacoes do gerador de montas atual antes da geracao recursiva
				 			// para um atributo que eh do tipo de um objeto simples
				 			String nomeClasseAtual = getNomeClasse();
				 			String nomeClasseDadosAtual = getNomeClasseDados();
				 			RegraClasse regraClasseAtual = getRegraClasse();

				 			// Switches the generator to rCl, taking the class name from the rule
				 			// itself.
				 			atualizaGeradorDeMontaParaRecursao(rCl, rCl.getNomeClasse(), nomeClasseDados);

							String variavelDadoObjetoSimples = new StringBuffer("dados").append(removeNomePacote(getNomeClasse())).toString();
						
							codigoAtributo = codigoAtributo + tab + "\t"
									+ removeNomePacote(getNomeClasseDados()) + " "
									+ variavelDadoObjetoSimples + " = ";
									
									// With usaCast the value returned by the getter is cast to the
									// nested data class before assignment.
									if (usaCast) {
										codigoAtributo += "("+removeNomePacote(getNomeClasseDados())+") ";
									}
									
									codigoAtributo += variavelDados+ "."+metodoGetVariavelDados+";\n\n";
						
							ArrayList paramsConstrAtribObjSimples = getRegraClasse().getRegraConstrucao().getParametros();
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> peguei parametros da regra de construcao do objeto simples");
							Iterator itParamsConstr;
							//			verificação de todos os parametros
							if (paramsConstrAtribObjSimples.size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem parametros");
								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> parametro = "+paramConstr);
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> geradorMontaRecursivo.getClasse() = "+getClasse());
									String tipoAtributo = retornaClasseDoAtributo(getClasse(), paramConstr).getName();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigmoParametro ===> tipoAtributo = "+tipoAtributo);
									adicionaImport(tipoAtributo);
									codigoAtributo += tab+"\t"+removeNomePacote(tipoAtributo)+" "+paramConstr+" = "+obtemValorInicializacao(tipoAtributo)+";\n";
								}
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> declarei variaveis dos parametros");

								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									// The indentation level is the tab prefix's length plus one,
									// e.g. a prefix of two tab characters gives level 3.
									codigoAtributo = codigoAtributo + retornaCodigoParametro(paramConstr, tab.length()+1, true, true);
									try {
										RegraAtributo regraAtribObjSimples = getRegraClasse().buscaRegraAtributo(paramConstr);
										regraAtribObjSimples.setCodigoFoiGerado(true);
									} catch (ExcecaoObjetoInexistente e) {
										CSIDebug.println(e);
									}
								}

								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> get nos parametros");
							}

							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tab = <"+tab+">");
							String tabulacaoConstrutorAtribObjSimples = tab + "\t";
							// Uses the caller's variable name for the constructed object instead
							// of deriving one from the class name.
							codigoAtributo += "\n"+retornaCodigoConstrutor(variavelObjeto, tabulacaoConstrutorAtribObjSimples);

							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> gerei codigo do construtor do objeto simples");
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> vai gerar codigo set dos atributos");
							if (getRegraClasse().getRegrasAtributos().size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem "+getRegraClasse().getRegrasAtributos().size()+" atributos");
								itParamsConstr = getRegraClasse().getRegrasAtributos().iterator();
								while (itParamsConstr.hasNext()) {
									RegraAtributo regraAtribObjSimples = (RegraAtributo) itParamsConstr.next();
									if (regraAtribObjSimples.isCodigoFoiGerado()) {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo jah foi gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
									} else {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo ainda nao gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
										// Attribute code here still uses the fixed indentation
										// level 2, unlike the parameter code above.
										codigoAtributo = codigoAtributo + retornaCodigoAtributo(regraAtribObjSimples.getNomeAtributo(), 2, false);
									}							
								}
							}
				
							/**
							 * Recupera as informações relativas ao gerador de montas sendo executarado no momento 
							 * (que gerou recursivo para um atributo que é do tipo de um objeto simples)
							 */
								setNomeClasse(nomeClasseAtual);
								setNomeClasseDados(nomeClasseDadosAtual);
								// Restores the outer class rule last, after the class names,
								// returning the generator to its state before the call.
								setRegraClasse(regraClasseAtual);

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> FIM");

		return codigoAtributo;
	} // fim retornaCodigoParametroObjetoSimples
}
