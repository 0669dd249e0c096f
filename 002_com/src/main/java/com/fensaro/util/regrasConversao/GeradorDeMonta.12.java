/*
 * Builds Java source text as strings from rule objects describing a class, its attributes, its
 * constructor and its validity rules. The generator holds a current class name, data class name
 * and class rule, and every code-producing method reads them through the getters. To emit code for
 * a collection element, the recursive method saves these three values, points the generator at the
 * element's rules, generates code, then puts the saved values back. Attribute rules are marked as
 * generated once their code is emitted, so later passes over the attributes skip them.
 */
package com.fensaro.util.regrasConversao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Iterator;

public class GeradorDeMonta {

	/** Nome da classe representada pelo gerador de montas */
	private String nomeClasse;
	/** Nome da classe de dados representada pelo gerar de montas */
	private String nomeClasseDados;
  /**
   * Rule set that the lookups in this class read from; during element generation it temporarily
   * holds the element's rule.
   */
  private RegraClasse regraClasse;

	/**
	 * Returns code for one collection element: a line assigning the element variable to a local
	 * named "dados" plus the result of removeNomePacote on the element type, e.g. "dadosItem" when
	 * that result is "Item". If the element has its own class rule, it also returns parameter
	 * declarations, parameter value code, a constructor call and code for any remaining
	 * attributes, all built against the element's rule.
	 */
	private String retornaCodigoParametroObjSimplesParaConjunto(RegraRecuperacaoConjunto regraRecConj, String tipoDosElementosDadoVetor, String variavelElementoVetor, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
		String codigoAtributo = "";
		String nomeClasseAtribObjSimples = regraRecConj.getTipoElementos();
		String variavelDadoObjetoSimples = "dados" + removeNomePacote (nomeClasseAtribObjSimples);
		codigoAtributo += tab + "\t\t" + removeNomePacote (tipoDosElementosDadoVetor) +
		                  " " + variavelDadoObjetoSimples + " = " + variavelElementoVetor + ";\n";
		// Se o Objeto Simples tem uma classe dados associada
		RegraClasse regraClasseElementoDadoVetor = regraRecConj.getRegraElementos();
		// Without an element rule only the single assignment line is returned.
		if (regraClasseElementoDadoVetor != null) {

			// Atualiza o GeradorDeMontaRecursivo
			String nomeClasseAtual = getNomeClasse();
			String nomeClasseDadosAtual = getNomeClasseDados();
			RegraClasse regraClasseAtual = getRegraClasse();
			atualizaGeradorDeMontaParaRecursao (regraClasseElementoDadoVetor, nomeClasseAtribObjSimples, tipoDosElementosDadoVetor);

			// declara/instancia variaveis dos parametros do construtor
			ArrayList paramsConstrAtribObjSimples = getRegraClasse().getRegraConstrucao().getParametros();
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> peguei parametros da regra de construcao do objeto simples");
			if (paramsConstrAtribObjSimples.size() > 0) {
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> tem parametros");
				// Declares every parameter first, typed by looking up the attribute's class and
				// given the value from obtemValorInicializacao, so the value code in the next loop
				// can assign to them.
				for (Iterator itParamsConstr = paramsConstrAtribObjSimples.iterator(); itParamsConstr.hasNext();) {
					String paramConstr = (String) itParamsConstr.next ();
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> parametro = " + paramConstr);
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> geradorMontaRecursivo.getClasse() = " + this.getClasse());
					String tipoAtributo = this.retornaClasseDoAtributo (this.getClasse(), paramConstr).getName();
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> tipoAtributo = " + tipoAtributo);
					adicionaImport (tipoAtributo);
					codigoAtributo += tab + "\t\t" + removeNomePacote (tipoAtributo) +
					                  " " + paramConstr + " = " +
					                  obtemValorInicializacao(tipoAtributo) + ";\n";
				}
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> declarei variaveis dos parametros");
				// Value code is indented two levels deeper than tab, and each parameter's
				// attribute rule is marked generated so the attribute loop below does not emit it
				// twice; a parameter with no attribute rule is only logged.
				for (Iterator itParamsConstr = paramsConstrAtribObjSimples.iterator(); itParamsConstr.hasNext();) {
					String paramConstr = (String) itParamsConstr.next ();
					codigoAtributo += this.retornaCodigoParametro (paramConstr,tab.length()+2, true, true);
					try {
						RegraAtributo regraAtribObjSimples = getRegraClasse().buscaRegraAtributo(paramConstr);
						regraAtribObjSimples.setCodigoFoiGerado(true);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
					}
				}
			}
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> tab = <" + tab + ">");

			// instancia objeto
			String tabulacaoConstrutorAtribObjSimples = tab + "\t\t";
			// Lowercases only the first character, e.g. "Item" becomes "item"; charAt(0) requires
			// a non-empty name.
			String variavelObjeto = ((Character.toLowerCase(removeNomePacote (getNomeClasse()).charAt(0)) +
					 										  removeNomePacote (getNomeClasse()).substring(1)));
			codigoAtributo += "\n"
				 						+ retornaCodigoConstrutor (variavelObjeto, tabulacaoConstrutorAtribObjSimples);

			// Percorre todos os atributos do ObjetoSimplesRecursivo 
			// e, para aqueles nao gerados, gera o codigo para recuperar seu valor
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> vai gerar codigo set dos atributos");
			if (getRegraClasse().getRegrasAtributos().size() > 0) {
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> tem " + getRegraClasse().getRegrasAtributos().size() + " atributos");
				// Only attributes not yet marked generated get code here, which excludes the
				// constructor parameters handled above.
				for (Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator(); itAtribs.hasNext();) {
					RegraAtributo regraAtribObjSimples = (RegraAtributo) itAtribs.next ();
					if (! regraAtribObjSimples.isCodigoFoiGerado()) {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> codigo ainda nao gerado para o atributo " + regraAtribObjSimples.getNomeAtributo());
						codigoAtributo += retornaCodigoAtributo(regraAtribObjSimples.getNomeAtributo(),tab.length()+2, false);
					} else {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> codigo jah foi gerado para o atributo " + regraAtribObjSimples.getNomeAtributo());
					}
				}
			}

			// volta a apontar para o gerador inicial
			setNomeClasse(nomeClasseAtual);
			setNomeClasseDados (nomeClasseDadosAtual);
			setRegraClasse(regraClasseAtual);
		}

		return codigoAtributo;
	}

	/** Gera o codigo para atualizar o atributo dataInicioValidade
	 */
	private String retornaCodigoSetAtribDataInicioValidade () throws ExcecaoArquivoNaoEncontrado {
		String codigoSetAtribDataInicioValidade = "";
		RegraAtributo regraAtribDataInicioValidade = null;
		try {
			regraAtribDataInicioValidade = getRegraClasse().buscaRegraAtributo("dataInicioValidade");
			regraAtribDataInicioValidade.setCodigoFoiGerado(true);
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("EXCECAO: Nao foi encontrada a regra de tratamento do atributo dataInicioValidade!!!");
			System.exit(0);
		}
		String variavelObjetoCadastro = ((Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)) +
		 								 removeNomePacote (getNomeClasse()).substring(1)));

		String metodoSetDataInicioValidade = regraAtribDataInicioValidade.getMetodoSet();
		String variavelDataInicioValidade = regraAtribDataInicioValidade.getNomeAtributo();
		// Registered because the emitted catch clause names this class.
		adicionaImport ("com.fensaro.info.datas.ExcecaoDataInvalida");
		codigoSetAtribDataInicioValidade += "\n" +
				"\t// dataInicioValidade\n" +
				"\ttry {\n" +
				"\t\t" + variavelObjetoCadastro + "." + metodoSetDataInicioValidade
				+ "(" + variavelDataInicioValidade + ");\n" +
				"\t} catch (ExcecaoDataInvalida e) {\n" +
				"\t\tthrow new ExcecaoDadoInvalido(e);\n" +
				"\t}\n";
		return codigoSetAtribDataInicioValidade;
	}

	/** Método que gera o trecho para validar os dados.*/
	private String retornaCodigoValidaDados() {
		String tipoClasseDados = removeNomePacote(getNomeClasseDados());
		String tipoClasse = removeNomePacote(getNomeClasse());
		String codigoValidaDados =
			"\n\t// Testa se o dado é válido\n" +
			"\tif ((dado == null) || (! (dado instanceof " + tipoClasseDados + "))) {\n" +
			"\t\tthrow new ExcecaoDadoInvalido(\"TG40\", \"" + tipoClasse + "\", null);\n" +
			"\t}\n" +
			"\n";
		return codigoValidaDados;
	}

	/** Gera o codigo de validacao do atributo dataInicioValidade
	 */
	private String retornaCodigoValidaDataInicioValidade () throws ExcecaoArquivoNaoEncontrado {
		String codigoValidaDataInicioValidade = "";
		RegraAtributo regraAtribDataInicioValidade = null;
		try {
			regraAtribDataInicioValidade = getRegraClasse().buscaRegraAtributo("dataInicioValidade");
			regraAtribDataInicioValidade.setCodigoFoiGerado(true);
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("EXCECAO: Nao foi encontrada a regra de tratamento do atributo dataInicioValidade!!!");
			System.exit(0);
		}
		String variavelObjetoCadastro = ((Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)) +
		 								 removeNomePacote (getNomeClasse()).substring(1)));
		// Same naming as the element local in the recursive method: "dados" plus the class name.
		String variavelDados = "dados" + removeNomePacote(getNomeClasse());

		String metodoGetDataInicioValidade = regraAtribDataInicioValidade.getMetodoGet();
		// Checked before getCodErroValidaDataInicioValidade is called on the validity rule.
		if (getRegraClasse().getRegraValidade() == null) {
			CSIDebug.println("EXCECAO: Regra de Validade nao definida!");
			System.exit(0);
		}
		String codErroDataInicioValidade = getRegraClasse().getRegraValidade().getCodErroValidaDataInicioValidade();
		codigoValidaDataInicioValidade +=
				"\n" +
				"\t// valida dataInicioValidade\n" +
				"\tif (" + variavelDados + ".getDataInicioValidade().getValor().depoisSemHora(" + variavelObjetoCadastro + "."
				+ metodoGetDataInicioValidade + "())) {\n" +
				"\t\tthrow new ExcecaoDadoInvalido(\"" + codErroDataInicioValidade + "\");\n" +
				"\t}\n";
		return codigoValidaDataInicioValidade;
	}

	/** Método que atualiza o nome da classe representada pelo gerador de montas */
	public void setNomeClasse (String nome) {
		nomeClasse = nome;
	}
	/** Método que atualiza o nome da classe de dados representada pelo gerador de montas */
	public void setNomeClasseDados (String nomeDados) {
		nomeClasseDados = nomeDados;
	}

	/**
	 * Replaces the rule all lookups use; the recursive method calls it to restore the saved rule.
	 */
	public void setRegraClasse (RegraClasse rc) {
		regraClasse = rc;
	}

	/**
	 * Walks the superclass chain starting at cl's direct superclass and stopping at
	 * java.lang.Object, returning true if any name equals classePai; cl itself is not compared and
	 * primitives return false. Example: for ArrayList and "java.util.AbstractList", the first
	 * superclass matches, so the result is true.
	 */
	private boolean verificaHeranca (Class cl, String classePai) {

		boolean herda = false;

		if (!cl.isPrimitive()) {
			Class superClasse = cl.getSuperclass();
		while (! (superClasse.getName().equals("java.lang.Object"))) {
			if (superClasse.getName().equals(classePai)) {
				herda = true;
			}
			superClasse = superClasse.getSuperclass();
		}
		}
		return herda;
	}
}
