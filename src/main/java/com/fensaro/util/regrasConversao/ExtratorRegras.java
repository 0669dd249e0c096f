package com.fensaro.util.regrasConversao;

import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Extrai regras de arquivo fonte.
 * As regras devem estar descritas no arquivo fonte do programa, com a seguinte tag padrao:
 * * @regra <nomeRegra>(<parametros>)
 *
 * O tratador de regras le as definicoes de todas as regras existentes, e monta uma estrutura de classes Java especificas
 * para cada regra.
 */

public class ExtratorRegras {

	private String nomeClasse;
	private String nomeClassePai;

	// constantes do descobridor de regras
	private static final String DIRETORIO_FONTE_COM_REGRAS = "\\p2k\\src\\";
	private static final String EXTENSAO_SOURCE = ".java";
	private static final String PREFIXO_GET = "get";
	private static final String PREFIXO_SET = "set";
	private static final String METODO_BUSCA_DEFAULT = "busca";
	private static final String METODO_INCLUI_DEFAULT = "inclui";
	private static final String METODO_EXCLUI_DEFAULT = "exclui";
	private static final String METODO_ATUALIZA_DEFAULT = "atualiza";
	private static final String METODO_CONSULTA_DEFAULT = "consulta";
	private static final String TAG_REGRA = "* @regra";
	private static final String TABELA_IMPLEMENTADORAS = "tabelaSubclasses.properties";
	// nomes das regras
	public static final String REGRA_CONSTRUCAO = "Construcao";
	public static final String REGRA_ATRIBUTO_BASICO = "TratamentoAtributoBasico";
	public static final String REGRA_ATRIBUTO_OBJETO = "TratamentoAtributoObjeto";
	public static final String REGRA_ATRIBUTO_INTERFACE = "TratamentoAtributoInterface";
	public static final String REGRA_RECUPERACAO_OBJETO_CADASTRO = "RecuperacaoObjetoCadastro";
	public static final String REGRA_RECUPERACAO_OBJETO_SIMPLES = "RecuperacaoObjetoSimples";
	public static final String REGRA_RECUPERACAO_CONJUNTO = "RecuperacaoConjunto";
	public static final String REGRA_INTEGRIDADE_LINK_INVERSO = "VerificacaoIntRefLinkInverso";
	public static final String REGRA_INTEGRIDADE_USANDO_BANCO = "VerificacaoIntRefUsandoBanco";
	public static final String REGRA_VERIFICACAO_VALIDADE = "VerificacaoInicioValidade";

	
	// Verifica se a lista de regras pega da classe
	// tem uma regra de construcao
	private boolean contemRegraConstrucao(ArrayList arrayRegras) {
		// Matching is by prefix, so the name alone decides the kind regardless of the parameters
		// that follow.
		boolean resultado = false;
		String regra = null;
		for (int i = 0; i < arrayRegras.size(); i++) {
			regra = (String) arrayRegras.get(i);
			if (regra.startsWith(REGRA_CONSTRUCAO)) {
				resultado = true;
				break;
			}
		}
		CSIDebug.println("Contem regra de construcao? " + resultado);
		return resultado;
	}

	// Verifica se a lista de regras pega da classe
	// tem uma regra de recuperacao.
	private boolean contemRegraRecuperacao(ArrayList arrayRegras) {
		boolean resultado = false;
		String regra = null;
		for (int i = 0; i < arrayRegras.size(); i++) {
			regra = (String) arrayRegras.get(i);
			// Plain prefix, so RecuperacaoObjetoCadastro, RecuperacaoObjetoSimples and
			// RecuperacaoConjunto all count.
			if (regra.startsWith("Recuperacao")) {
				resultado = true;
				break;
			}
		}
		CSIDebug.println("Contem regra de recuperacao? " + resultado);
		return resultado;
	}

	// Verifica se a lista de regras pega da classe
	// tem uma regra de verificacao do inicio de validade do objeto.
	private boolean contemRegraVerificacaoInicioValidade(ArrayList arrayRegras) {
		boolean resultado = false;
		String regra = null;
		for (int i = 0; i < arrayRegras.size(); i++) {
			regra = (String) arrayRegras.get(i);
			if (regra.startsWith("VerificacaoInicioValidade")) {
				resultado = true;
				break;
			}
		}
		CSIDebug.println("Contem regra de verificacao inicio validade? "+resultado);
		return resultado;
	}

	/**
	 * Extrai as regras do codigo fonte (.java) contendo cada linha 
	 * representando o nome de uma regra com seus subparametros.
	 * 
	 * @param  nomeClasse - nome da classe atual (nao da superclasse)
	 * @return String[] - array de regras pegas do codigo fonte
	 *         (recebe o conjunto das regras da classe especificada mais as regras da classe pai)
	 * @throws ExcecaoArquivoNaoEncontrado - se nao achou o arquivo fonte
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe encontrada nao eh a padrao
	 */
	public String[] extraiRegras(String nomeClasse) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		// extrai o nome da regra e seus subparametros
		String nomeArquivo = null;
		ArrayList arrayRegras = new ArrayList();
		String[] regras = null;
		try {
			nomeArquivo = this.obtemNomeArquivo(nomeClasse);
			FileReader fr = new FileReader(nomeArquivo);
			BufferedReader br = new BufferedReader(fr);
			String linha;
			while ((linha = br.readLine()) != null) {
				// se achou linha com a tag padrao de regra
				if (linha.trim().startsWith(TAG_REGRA)) {
					// pega a regra e seus subparametros
					linha = linha.trim();
					// The text after the tag is the whole rule, name and parameters together. For
					// example, the line "   * @regra Construcao(a, b)" yields "Construcao(a, b)".
					// The tag must start the trimmed line, so the Javadoc asterisk is part of the
					// match.
					String regra = linha.substring(TAG_REGRA.length()).trim();
					// coloca no array
					if (!arrayRegras.contains(regra)) {
						arrayRegras.add(regra);
					}
				}
			}
			fr.close();
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoArquivoNaoEncontrado(nomeArquivo);
		}
		catch (IOException e) {
			CSIDebug.println(e);
		}

		// extrai regra da superclasse, se existir e nao for nulo
		if (arrayRegras.size() > 0) {
			try {
				// Class.forName needs the class itself on the classpath, not only its source file.
				// A missing class is reported under the name with ".class" appended.
				Class superClasse = Class.forName(nomeClasse).getSuperclass();
				// se a superclasse eh java.lang.Object, entao nao precisa buscar suas regras de conversao
				if (!superClasse.getName().equals("java.lang.Object")) {
					// This recursion climbs the whole chain up to java.lang.Object. The result
					// mixes the subclass's own rules, which come first, with every inherited rule
					// that passes the filter below.
					String[] regrasSuperClasse = this.extraiRegras(superClasse.getName());
					for (int i = 0; i < regrasSuperClasse.length; i++) {
						if (!arrayRegras.contains(regrasSuperClasse[i])) {
							// Attribute and integrity rules accumulate from every level.
							// Construction, recovery and start-of-validity rules are
							// single-valued, so a superclass one is added only when the subclass
							// has none of that kind. The "Recuperacao" prefix covers all three
							// recovery rule kinds, so any one of them blocks all three from the
							// superclass.
							if (!regrasSuperClasse[i].startsWith(REGRA_CONSTRUCAO) &&
								!regrasSuperClasse[i].startsWith("Recuperacao") &&
								!regrasSuperClasse[i].startsWith("VerificacaoInicioValidade")) {
								//coloca a regra da superclasse, apenas se diferente de regra de construcao, recuperacao e validade
								arrayRegras.add(regrasSuperClasse[i]);
							}
							else if (regrasSuperClasse[i].startsWith(REGRA_CONSTRUCAO) &&
								!this.contemRegraConstrucao(arrayRegras))
								//coloca a regra da superclasse, se ainda nao existe outra regra de construcao
								arrayRegras.add(regrasSuperClasse[i]);
							else if (regrasSuperClasse[i].startsWith("Recuperacao") &&
								!this.contemRegraRecuperacao(arrayRegras))
								//coloca a regra da superclasse, se ainda nao existe outra regra de recuperacao
								arrayRegras.add(regrasSuperClasse[i]);
								else if (regrasSuperClasse[i].startsWith("VerificacaoInicioValidade") &&
									!this.contemRegraVerificacaoInicioValidade(arrayRegras))
								// coloca a regra da superclasse, se ainda nao existe outra regra de 
								// verificacao do inicio da validade do objeto
								arrayRegras.add(regrasSuperClasse[i]);
						}
					}
				}
			}
			catch (ClassNotFoundException e) {
				throw new ExcecaoArquivoNaoEncontrado(nomeClasse + ".class");
			}
			// The order of this array matters to geraEstruturaRegraClasse. There, a later
			// single-valued rule overwrites an earlier one.
			regras = new String[arrayRegras.size()];
			arrayRegras.toArray(regras);
			return regras;
		}
		else {
			throw new ExcecaoSintaxeInvalida("Arquivo fonte da classe não tem regras.", nomeArquivo);
		}
	}


	/**
	 * Gera uma estrutura de classe com todas as regras dos receptaculos para implementar
	 * a obtencao automatica de atributos. Chama o metodo para extrair de cada array de strings 
	 * uma regra de classe (nomeClasse + parametros de funcionamento).
	 * 
	 * @param  nomeClasseComRegras - nome da classe detentora das regras
	 * @param  nomeClassePai  - nome da classe pai
	 * @param  regras - array de string com as regras descobertas
	 * @return RegraClasse - instrucoes da classe em forma de regras para a obtencao de atributos
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe estava errada
	 * @throws ExcecaoArquivoNaoEncontrado - se nao foi possivel encontrar um arquivo refernciado nas regras
	 * @throws ExcecaoArquivoNaoAtualizado - se a tabela de subclasses nao esta atualizada
	 */
	public RegraClasse geraEstruturaRegraClasse(String nomeClasseComRegras, String nomeClassePai, String[] regras) throws ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ExcecaoArquivoNaoAtualizado {

		// Builds one RegraClasse from the rule strings. Attribute and integrity rules are appended
		// to lists. Construction, recovery and validity rules replace any earlier one, so the last
		// one in the array wins.
		RegraClasse regraClasse = null;

		// cria um receptaculo de regras para esta classe
		regraClasse = new RegraClasse(nomeClasseComRegras);

		// atribui o nome da classe atual e o nome da classe pai
		this.setNomeClasse(nomeClasseComRegras);
		this.setNomeClassePai(nomeClassePai);

		for (int i = 0; i < regras.length; i++) {

			String regra = regras[i];

			// pega o nome da regra e os parametros da regra
			int indice = regra.indexOf("(");

			String nomeRegra = regra.substring(0, indice).trim();
			String paramsRegra = regra.substring(indice, regra.length()).trim();

			// verifica em qual regra se enquadra, para criar um objeto de regra correspondente
			if (nomeRegra.equals(REGRA_CONSTRUCAO)) {
				regraClasse.setRegraConstrucao(this.geraRegraConstrucao(paramsRegra));
			}
			else if (nomeRegra.equals(REGRA_ATRIBUTO_BASICO)) {
				ArrayList regrasAtrib = null;
				// The list is created on the first attribute rule and then reused, so basic,
				// object and interface attribute rules share one list in file order.
				if (regraClasse.getRegrasAtributos() == null) {
					regrasAtrib = new ArrayList();
				}
				else {
					regrasAtrib = regraClasse.getRegrasAtributos();
				}
				regrasAtrib.add(this.geraRegraAtributoBasico(paramsRegra));
				regraClasse.setRegrasAtributos(regrasAtrib);
			}
			else if (nomeRegra.equals(REGRA_ATRIBUTO_OBJETO)) {
				ArrayList regrasAtrib = null;
				if (regraClasse.getRegrasAtributos() == null) {
					regrasAtrib = new ArrayList();
				}
				else {
					regrasAtrib = regraClasse.getRegrasAtributos();
				}
				RegraAtributoObjeto regraAtribObj = this.geraRegraAtributoObjeto(paramsRegra);
				// se o tipo do objeto eh igual ao da classe atual, entao aproveita a obtencao das regras atuais;
				// caso contrario, gera uma nova regra
				if (regraAtribObj.getRegraClasse() == null) {
					regraAtribObj.setRegraClasse(regraClasse);
				}
				regrasAtrib.add(regraAtribObj);
				regraClasse.setRegrasAtributos(regrasAtrib);
			}
			else if (nomeRegra.equals(REGRA_ATRIBUTO_INTERFACE)) {
				ArrayList regrasAtrib = null;
				if (regraClasse.getRegrasAtributos() == null) {
					regrasAtrib = new ArrayList();
				}
				else {
					regrasAtrib = regraClasse.getRegrasAtributos();
				}
				regrasAtrib.add(this.geraRegraAtributoInterface(paramsRegra));
				regraClasse.setRegrasAtributos(regrasAtrib);
			}
			else if (nomeRegra.equals(REGRA_RECUPERACAO_OBJETO_CADASTRO)) {
				regraClasse.setRegraRecuperacao(this.geraRegraRecuperacaoObjetoCadastro(paramsRegra));
			}
			else if (nomeRegra.equals(REGRA_RECUPERACAO_OBJETO_SIMPLES)) {
				regraClasse.setRegraRecuperacao(this.geraRegraRecuperacaoObjetoSimples(paramsRegra));
			}
			else if (nomeRegra.equals(REGRA_RECUPERACAO_CONJUNTO)) {
				RegraRecuperacaoConjunto regraRecConj = this.geraRegraRecuperacaoConjunto(paramsRegra);
				// se o tipo do objeto eh igual ao da classe atual, entao aproveita a obtencao das regras atuais;
				// caso contrario, gera uma nova regra
				if (regraRecConj.getRegraElementos() == null) {
					if (!this.isPrimitive(regraRecConj.getTipoElementos())) {
						regraRecConj.setRegraElementos(regraClasse);
					}
				}
				regraClasse.setRegraRecuperacao(regraRecConj);
			}
			else if (nomeRegra.equals(REGRA_INTEGRIDADE_LINK_INVERSO)) {
				ArrayList regrasIntegridade = null;
				if (regraClasse.getRegrasIntegridade() == null) {
					regrasIntegridade = new ArrayList();
				}
				else {
					regrasIntegridade = regraClasse.getRegrasIntegridade();
				}
				regrasIntegridade.add(this.geraRegraIntegridadeLinkInverso(paramsRegra));
				regraClasse.setRegrasIntegridade(regrasIntegridade);
			}
			else if (nomeRegra.equals(REGRA_INTEGRIDADE_USANDO_BANCO)) {
				ArrayList regrasIntegridade = null;
				if (regraClasse.getRegrasIntegridade() == null) {
					regrasIntegridade = new ArrayList();
				}
				else {
					regrasIntegridade = regraClasse.getRegrasIntegridade();
				}
				regrasIntegridade.add(this.geraRegraIntegridadeUsandoBanco(paramsRegra));
				regraClasse.setRegrasIntegridade(regrasIntegridade);
			}
			else if (nomeRegra.equals(REGRA_VERIFICACAO_VALIDADE)) {
				regraClasse.setRegraValidade(this.geraRegraValidade(paramsRegra));
			}
			else {
				// Matching here is exact, unlike the prefix checks in extraiRegras. A name with
				// extra text before the "(" is rejected.
				throw new ExcecaoSintaxeInvalida("Nome da Regra Inválido.");
			}
		}
		return regraClasse;
	}

	/**
	 * Gera objeto regra atributo basico.
	 * 
	 * @param  parametrosRegra - parametros da regra atributo recuperado do arquivo fonte
	 * @return RegraAtributoBasico - objeto de regra de atributo basico
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe da regra eh invalida
	 */
	private RegraAtributoBasico geraRegraAtributoBasico(String parametrosRegra) throws ExcecaoSintaxeInvalida {

		RegraAtributoBasico ra = new RegraAtributoBasico();

		// remove os parenteses extremos
		parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);

		// separa os parametros da parte 1 dos parametros da parte 2 (excecoes conhecidas)
		StringTokenizer paramsRegraToken = new StringTokenizer(parametrosRegra, "()", false);
		String paramsParte1 = "";
		String paramsExcecoes = "";
		if (paramsRegraToken.hasMoreTokens()) {
			paramsParte1 = paramsRegraToken.nextToken().trim();
		}
		if (paramsRegraToken.hasMoreTokens()) {
			paramsExcecoes = paramsRegraToken.nextToken().trim();
		}

		// separa os parametros da primeira parte
		if (!paramsParte1.equals("")) {
			// Positional parameters: attribute name, getter, setter, then an error code. Missing
			// trailing ones stay unset, and an empty setter is skipped.
			StringTokenizer tokenParams = new StringTokenizer(paramsParte1, ",", false);
			String codErro = "";
			if (tokenParams.hasMoreTokens()) {
				// pega o nome do atributo (o obrigatorio)
				ra.setNomeAtributo(tokenParams.nextToken().trim());
			}
			// pega os outros parametros
			// pega o metodo do get, se existir
			if (tokenParams.hasMoreTokens()) {
				ra.setMetodoGet(tokenParams.nextToken().trim());
			}
			// pega o metodo do set, se existir
			if (tokenParams.hasMoreTokens()) {
				String metodoSet = tokenParams.nextToken().trim();
				if (metodoSet != null && !metodoSet.equals("")) {
					ra.setMetodoSet(metodoSet);
				}
			}
			// pega o codigo do erro de nao-preenchimento do campo caso exista
			// sinal de que o atributo sera obrigatorio
			if (tokenParams.hasMoreTokens()) {
				codErro = tokenParams.nextToken().trim();
				if (codErro != null && !codErro.equals("")) {
					ra.setCodigoErro(codErro);
					ra.setObrigatorio(true);
				}
			}
		}

		// pega as excecoes
		if (!paramsExcecoes.equals("")) {
			StringTokenizer excecoesToken = new StringTokenizer(paramsExcecoes, ",", false);
			ArrayList excecoes = new ArrayList();
			while (excecoesToken.hasMoreTokens()) {
				// Exception names are not trimmed, so "Exc1, Exc2" stores " Exc2" with its leading
				// space.
				excecoes.add(excecoesToken.nextToken());
			}
			ra.setExcecoes(excecoes);
		}
		else {
			// An empty list rather than null, so callers can iterate over the exceptions without a
			// check.
			ra.setExcecoes(new ArrayList());
		}

		return ra;
	}

	/**
	 * Gera objeto regra atributo interface.
	 * 
	 * @param  parametrosRegra - parametros da regra atributo recuperado do arquivo fonte
	 * @return RegraAtributoInterface - objeto de regra de atributo da interface.
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe da regra eh invalida
	 * @throws ExcecaoSintaxeInvalida - se o arquivo fonte de uma das classes nao possui as regras
	 * declaradas
	 * @throws ExcecaoArquivoNaoEncontrado - se o arquivo fonte da classe nao pode ser encontrado
	 * @throws ExcecaoArquivoNaoAtualizado - se o arquivo de tabela de subclasses nao esta atualizado
	 */
	private RegraAtributoInterface geraRegraAtributoInterface(String parametrosRegra) throws ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ExcecaoArquivoNaoAtualizado {

		RegraAtributoInterface rai = new RegraAtributoInterface();

		// remove os parenteses extremos
		parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);

		// separa os parametros da parte 1 dos parametros da parte 2 (excecoes conhecidas)
		StringTokenizer paramsRegraToken = new StringTokenizer(parametrosRegra, "()", false);
		String paramsParte1 = "";
		String paramsExcecoes = "";
		String paramCodErroDataInicioValidade = "";
		if (paramsRegraToken.hasMoreTokens()) {
			paramsParte1 = paramsRegraToken.nextToken().trim();
		}
		if (paramsRegraToken.hasMoreTokens()) {
			paramsExcecoes = paramsRegraToken.nextToken().trim();
		}
		// verifica se tem codigoErroDataInicioValidade como parametro.
		if (paramsRegraToken.hasMoreTokens()) {
			paramCodErroDataInicioValidade = paramsRegraToken.nextToken().trim();
		}
		
		// separa os parametros da primeira parte
		StringTokenizer tokenParams = null;
		if (!paramsParte1.equals("")) {
			tokenParams = new StringTokenizer(paramsParte1, ",", false);
			String codErro = "";
			if (tokenParams.hasMoreTokens()) {
				// pega o nome do atributo (o obrigatorio)
				rai.setNomeAtributo(tokenParams.nextToken().trim());
			}
			// pega o nome da interface
			// as implementadoras devem estar registradas
			// no arquivo tabelaSubclasses.properties no seguinte formato
			// tipoClasse,nomeInterface,nomeImplementadora

			if (tokenParams.hasMoreTokens()) {
				String nomeInterface = tokenParams.nextToken().trim();
				// obtem as classes que implementam a interface/classe abstrata do parametro
				String[] implementadoras = this.obtemImplementadoras(nomeInterface);
				ArrayList regrasClassesImpl = new ArrayList();
				for (int i = 0; i < implementadoras.length; i++) {
					// The class being built is skipped to avoid endless recursion back into
					// itself.
					if (!implementadoras[i].equals(this.getNomeClasse())) {
						// obtem a regra extraida referente a classe implementadora
						String[] regrasString = this.extraiRegras(implementadoras[i]);
						// The nested call overwrites nomeClasse and nomeClassePai with the
						// implementer's values, and they are not put back here.
						regrasClassesImpl.add(this.geraEstruturaRegraClasse(implementadoras[i], nomeInterface, regrasString));
					}
					rai.setRegrasClasses(regrasClassesImpl);
				}
				rai.setNomeInterface(nomeInterface);
			}
			// pega os outros parametros
			// pega o metodo do get, se existir
			if (tokenParams.hasMoreTokens()) {
				rai.setMetodoGet(tokenParams.nextToken().trim());
			}
			// pega o metodo do set, se existir
			if (tokenParams.hasMoreTokens()) {
				String metodoSet = tokenParams.nextToken().trim();
				if (metodoSet != null && !metodoSet.equals("")) {
					rai.setMetodoSet(metodoSet);
				}
			}
			// pega o codigo do erro de nao-preenchimento do campo caso exista
			// sinal de que o atributo sera obrigatorio
			if (tokenParams.hasMoreTokens()) {
				codErro = tokenParams.nextToken().trim();
				if (codErro != null && !codErro.equals("")) {
					rai.setCodigoErro(codErro);
					rai.setObrigatorio(true);
				}
			}
		}

		if (!paramsExcecoes.equals("")) {
			// se tem excecoes como parametros, separa-as.
			StringTokenizer excecoesToken = new StringTokenizer(paramsExcecoes, ",", false);
			ArrayList excecoes = new ArrayList();
			while (excecoesToken.hasMoreTokens()) {
				excecoes.add(excecoesToken.nextToken());
			}
			rai.setExcecoes(excecoes);
		}
		else {
			rai.setExcecoes(new ArrayList());
			// pega o metodo do get de dataInicioValidade nos parametros, se existir
			if (tokenParams!=null && tokenParams.hasMoreTokens()) {
				@SuppressWarnings("unused")
				String metGetDataInicioValidade = tokenParams.nextToken().trim();
			}
			// pega o codigo do erro de data inicio de validade invalida, se existir
			if (tokenParams!=null && tokenParams.hasMoreTokens()) {
				String codErroDataInicioValidade = tokenParams.nextToken().trim();
				if (codErroDataInicioValidade!=null && !codErroDataInicioValidade.equals("")) {
					rai.setCodErroDataInicioValidade(codErroDataInicioValidade);
				}
			}	
		}
		
		if (!paramCodErroDataInicioValidade.equals("")) {
			// pega o codigo do erro de data inicio de validade invalida, se existir
			StringTokenizer CodErroDataInicioValidadeToken = new StringTokenizer(paramCodErroDataInicioValidade, ",", false);
			// Only the first comma-separated value of the third group is used.
			String codErroDataInicioValidade = CodErroDataInicioValidadeToken.nextToken().trim();
			if (codErroDataInicioValidade!=null && !codErroDataInicioValidade.equals("")) {
				rai.setCodErroDataInicioValidade(codErroDataInicioValidade);
			}
		}

		return rai;
	}

	/**
	 * Gera objeto regra atributo objeto (que carrega outra regra de classe).
	 * 
	 * @param  parametrosRegra - parametros da regra atributo recuperado do arquivo fonte
	 * @return RegraAtributoObjeto - objeto de regra de atributo do objeto
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe da regra eh invalida
	 * @throws ExcecaoArquivoNaoEncontrado - se o arquivo fonte nao pode ser encontrado
	 * @throws ExcecaoArquivoNaoAtualizado - se o arquivo de tabela de subclasses nao esta atualizado
	 */
	private RegraAtributoObjeto geraRegraAtributoObjeto(String parametrosRegra) throws ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ExcecaoArquivoNaoAtualizado {

		RegraAtributoObjeto rao = new RegraAtributoObjeto();

		// remove os parenteses extremos
		parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);

		// separa os parametros da parte 1 dos parametros da parte 2 (excecoes conhecidas)
		StringTokenizer paramsRegraToken = new StringTokenizer(parametrosRegra, "()", false);
		String paramsParte1 = "";
		String paramsExcecoes = "";
		String paramCodErroDataInicioValidade = "";
		if (paramsRegraToken.hasMoreTokens()) {
			paramsParte1 = paramsRegraToken.nextToken().trim();
		}
		if (paramsRegraToken.hasMoreTokens()) {
			paramsExcecoes = paramsRegraToken.nextToken().trim();
		}
		// verifica se tem codigoErroDataInicioValidade como parametro.
		if (paramsRegraToken.hasMoreTokens()) {
			paramCodErroDataInicioValidade = paramsRegraToken.nextToken().trim();
		}

		// separa os parametros da primeira parte
		StringTokenizer tokenParams = null;
		if (!paramsParte1.equals("")) {
			tokenParams = new StringTokenizer(paramsParte1, ",", false);
			String codErro = "";
			if (tokenParams.hasMoreTokens()) {
				// pega o nome do atributo (o obrigatorio)
				rao.setNomeAtributo(tokenParams.nextToken().trim());
			}
			// pega o nome da classe do atributo
			if (tokenParams.hasMoreTokens()) {
				String nomeClAtributo = tokenParams.nextToken().trim();
				// verifica se o tipo do atributo eh a mesma classe somente para evitar loop infinito na recursividade
				// neste caso, vai usar as mesmas regras
				if (!nomeClAtributo.equals(this.getNomeClasse())) {
					// obtem a regra extraida referente a classe atributo
					String[] regrasString = this.extraiRegras(nomeClAtributo);
					
					// The recursive call below overwrites nomeClasse and nomeClassePai. They are
					// saved and restored so that the remaining rules of the current class still
					// compare against the right name.
					String nomeClasseAtual = getNomeClasse();
					String nomeClassePaiAtual = getNomeClassePai();
					
					// The current class is passed as the parent name of the attribute's class.
					rao.setRegraClasse(this.geraEstruturaRegraClasse(nomeClAtributo, this.getNomeClasse(), regrasString));
					
					setNomeClasse(nomeClasseAtual);
					setNomeClassePai(nomeClassePaiAtual);
				}
			}
			// pega os outros parametros
			// pega o metodo do get, se existir
			if (tokenParams.hasMoreTokens()) {
				rao.setMetodoGet(tokenParams.nextToken().trim());
			}
			// pega o metodo do set, se existir
			if (tokenParams.hasMoreTokens()) {
				String metodoSet = tokenParams.nextToken().trim();
				if (metodoSet != null && !metodoSet.equals("")) {
					rao.setMetodoSet(metodoSet);
				}
			}
			// pega o codigo do erro de nao-preenchimento do campo caso exista
			// sinal de que o atributo sera obrigatorio
			if (tokenParams.hasMoreTokens()) {
				codErro = tokenParams.nextToken().trim();
				if (codErro != null && !codErro.equals("")) {
					rao.setCodigoErro(codErro);
					rao.setObrigatorio(true);
				}
			}
		}

		if (!paramsExcecoes.equals("")) {
			// se tem excecoes como parametros, separa-as.
			StringTokenizer excecoesToken = new StringTokenizer(paramsExcecoes, ",", false);
			ArrayList excecoes = new ArrayList();
			while (excecoesToken.hasMoreTokens()) {
				excecoes.add(excecoesToken.nextToken());
			}
			rao.setExcecoes(excecoes);
		}
		else {
			rao.setExcecoes(new ArrayList());
			// pega o metodo do get de dataInicioValidade nos parametros, se existir
			if (tokenParams!=null && tokenParams.hasMoreTokens()) {
				@SuppressWarnings("unused")
				String metGetDataInicioValidade = tokenParams.nextToken().trim();
			}
			// pega o codigo do erro de data inicio de validade invalida, se existir
			if (tokenParams!=null && tokenParams.hasMoreTokens()) {
				String codErroDataInicioValidade = tokenParams.nextToken().trim();
				if (codErroDataInicioValidade!=null && !codErroDataInicioValidade.equals("")) {
					rao.setCodErroDataInicioValidade(codErroDataInicioValidade);
				}
			}
		}
	
		if (!paramCodErroDataInicioValidade.equals("")) {
			// pega o codigo do erro de data inicio de validade invalida, se existir
			StringTokenizer CodErroDataInicioValidadeToken = new StringTokenizer(paramCodErroDataInicioValidade, ",", false);
			String codErroDataInicioValidade = CodErroDataInicioValidadeToken.nextToken().trim();
			if (codErroDataInicioValidade!=null && !codErroDataInicioValidade.equals("")) {
				rao.setCodErroDataInicioValidade(codErroDataInicioValidade);
			}
		}
		return rao;
	}

	/**
	 * Gera objeto regra construcao.
	 * 
	 * @param  parametrosRegra - parametros da regra construcao recuperado do arquivo fonte
	 * @return RegraConstrucao - objeto de regra de construcao
	 */
	private RegraConstrucao geraRegraConstrucao(String parametrosRegra) {

		RegraConstrucao rc = new RegraConstrucao();
		ArrayList parametros = new ArrayList();
		ArrayList excecoes = new ArrayList();

		// remove os parenteses extremos
		parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);

		// captura os parametros em uma string, independente da sintaxe, ou seja, parenteses extras, ainda nao serao tratados
		StringTokenizer paramsRegraToken = new StringTokenizer(parametrosRegra, "()", false);
		String params = "";
		if (paramsRegraToken.hasMoreTokens()) {
			params = paramsRegraToken.nextToken().trim();
		}
		String excs = "";
		if (paramsRegraToken.hasMoreTokens()) {
			// pega a proxima string de tokens
			String token = paramsRegraToken.nextToken().trim();
			// Handles a comma written between the parameter group and the exceptions group. Both
			// "(a,b),(E)" and "(a,b)(E)" give the same exceptions.
			if (token.equals(",")) {
				// se a primeira string de token eh uma virgula, entao pega o proximo token como a string das excecoes
				if (paramsRegraToken.hasMoreTokens()) {
					excs = paramsRegraToken.nextToken().trim();
				}
			}
			else {
				// se nao eh uma virgula, pega como a string das excecoes
				excs = token;
			}
		}

		// separa os parametros
		if (!params.equals("")) {
			StringTokenizer paramsToken = new StringTokenizer(params, ",", false);
			while (paramsToken.hasMoreTokens()) {
				String parametro = paramsToken.nextToken().trim();
				parametros.add(parametro);
			}
		}
		rc.setParametros(parametros);

		// separa as excecoes
		if (!excs.equals("")) {
			StringTokenizer excsToken = new StringTokenizer(excs, ",", false);
			while (excsToken.hasMoreTokens()) {
				excecoes.add(excsToken.nextToken().trim());
			}
		}
		rc.setExcecoes(excecoes);

		return rc;
	}

	/**
	 * Gera objeto regra verificacao integridade por meio de link inverso.
	 * 
	 * @param  parametrosRegra - parametros da regra verificacao integridade recuperado do arquivo fonte
	 * @return RegraIntegridadeLinkInverso - objeto de regra de verificacao integridade por link inverso
	 */
	private RegraIntegridadeLinkInverso geraRegraIntegridadeLinkInverso(String parametrosRegra) throws ExcecaoSintaxeInvalida {
		
		RegraIntegridadeLinkInverso rInt = new RegraIntegridadeLinkInverso();

		// remove os parenteses extremos
		parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);

		// captura os nomes dos atributos e codigos de erro
		StringTokenizer strAtrib = new StringTokenizer(parametrosRegra, ",", false);
		if (strAtrib.countTokens() < 2 || strAtrib.countTokens() > 3) {
			throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.");
		}
		else {
			//pega nome do atributo
			String nomeAtributo = strAtrib.nextToken().trim();
			rInt.setNomeAtributo(nomeAtributo);
		
			//pega codigo de erro
			String codigoErro = strAtrib.nextToken().trim();
			rInt.setCodigoErro(codigoErro);
		
			//pega o metodo get, se houver
			if (strAtrib.hasMoreTokens()) {
				String metodoGet = strAtrib.nextToken().trim();
				rInt.setMetodoGet(metodoGet);
			}
			
			//se nao houver metodo get especificado, entao gera um metodo get default
			else {
				// The default getter capitalises the first letter, so "cliente" gives
				// "getCliente". An empty attribute name would make charAt throw.
				String metodoGet = PREFIXO_GET + Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1);
				rInt.setMetodoGet(metodoGet);
			}
	
			return rInt;
		}
	}


	/**
	 * Gera objeto regra verificacao integridade usando um banco diferente
	 * 
	 * @param  parametrosRegra - parametros da regra verificacao integridade recuperado do arquivo fonte
	 * @return RegraIntegridadeUsandoBanco - objeto de regra de verificacao integridade usando um banco diferente
	 */
	private RegraIntegridadeUsandoBanco geraRegraIntegridadeUsandoBanco(String parametrosRegra) throws ExcecaoSintaxeInvalida {
		
		RegraIntegridadeUsandoBanco regra = new RegraIntegridadeUsandoBanco();
		
		String detalhes = "";
		// The layout is "((codErro, idBanco, idCadastro, W|R, metodoCadastro[,
		// tipoParametro])(atributos...))". Every field up to metodoCadastro is required.
		if (parametrosRegra != null && parametrosRegra.length() > 0) {
			// remove os parenteses extremos
			parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);
			// separa os parametros da parte 1 dos parametros da parte 2
			StringTokenizer tokenizerParams = new StringTokenizer(parametrosRegra, "()", false);
			String paramsParte1 = "";
			String paramsParte2 = "";
			if (tokenizerParams.hasMoreTokens()) {
				paramsParte1 = tokenizerParams.nextToken().trim();
			}
			if (tokenizerParams.hasMoreTokens()) {
				paramsParte2 = tokenizerParams.nextToken().trim();
			}
			// separa os parametros da primeira parte
			StringTokenizer tokenizer2 = new StringTokenizer(paramsParte1, ",", false);
			if (tokenizer2.hasMoreTokens()) {
				// pega o codigo do erro
				String codigoErro = tokenizer2.nextToken().trim();
				regra.setCodigoErro(codigoErro);
				if (tokenizer2.hasMoreTokens()) {
					// pega o id do banco
					try {
						// idBanco and idCadastro must be plain integers. Anything else is reported
						// as a syntax error naming the field.
						int idBanco = Integer.parseInt(tokenizer2.nextToken().trim());
						regra.setIdBanco(idBanco);	
					}
					catch (NumberFormatException e) {
						detalhes = "Parâmetro inválido: idBanco";
						throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "VerificacaoIntRefUsandoBanco", detalhes);
					}
					if (tokenizer2.hasMoreTokens()) {
						// pega o id do cadastro
						try {	
							int idCadastro = Integer.parseInt(tokenizer2.nextToken().trim());
							regra.setIdCadastro(idCadastro);
						}
						catch (NumberFormatException e) {
							detalhes = "Parâmetro inválido: idCadastro";
							throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "VerificacaoIntRefUsandoBanco", detalhes);
						}
						if (tokenizer2.hasMoreTokens()) {
							// pega o tipo de transacao
							String tipoTransacao = tokenizer2.nextToken().trim();
							// Only "W" and "R" are accepted, and they are stored as 7 and 6. The
							// comparison is case-sensitive.
							if (tipoTransacao.equals("W")) {
								// transacao de escrita
								regra.setTipoTransacao(7);
							}
							else if (tipoTransacao.equals("R")) {
								// transacao de leitura
								regra.setTipoTransacao(6);
							}
							else {
								detalhes = "Parâmetro Inválido: tipoTransacao";
								throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "VerificacaoIntRefUsandoBanco", detalhes);
							}
							if (tokenizer2.hasMoreTokens()) {
								// pega o metodo de cadastro
								String metodoCadastro = tokenizer2.nextToken().trim();
								regra.setMetodoCadastro(metodoCadastro);
								if (tokenizer2.hasMoreTokens()) {
									// pega o tipo do parametro
									String tipoParametro = tokenizer2.nextToken().trim();
									regra.setTipoParametro(tipoParametro);
									// pega os atributos do parametro
									StringTokenizer tokenizer3 = new StringTokenizer(paramsParte2, ",", false);
									ArrayList arrayParams = new ArrayList();
									while (tokenizer3.hasMoreTokens()) {
										String atributoParametro = tokenizer3.nextToken().trim();
										arrayParams.add(atributoParametro);
									}
									regra.setAtributosParametro(arrayParams);
								}
								else {
									regra.setTipoParametro("");
									regra.setAtributosParametro(new ArrayList());
								}
							}
							else {
								detalhes = "Parâmetro não encontrado: metodoCadastro";
								throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoIntRefUsandoBanco", detalhes);
							}
						}
						else {
							detalhes = "Parâmetro não encontrado: tipoTransacao";
							throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoIntRefUsandoBanco", detalhes);
						}
					}
					else {
						detalhes = "Parâmetro não encontrado: idCadastro";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoIntRefUsandoBanco", detalhes);
					}
				}
				else {
					detalhes = "Parâmetro não encontrado: idBanco";
					throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoIntRefUsandoBanco", detalhes);
				}
			}
			else {
				detalhes = "Parâmetro não encontrado: codigoErro";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoIntRefUsandoBanco", detalhes);
			}
		}
		else {
			detalhes = "String de Parâmetros nula ou vazia.";
			throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "VerificacaoIntRefUsandoBanco", detalhes);
		}
		return regra;
	}

	/**
	 * Gera objeto regra recuperacao conjunto.
	 * 
	 * @param  parametrosRegra - parametros da regra recuperacao conjunto recuperada do arquivo fonte
	 * @return RegraRecuperacaoConjunto - objeto de regra de recuperacao conjunto
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe da regra eh invalida
	 * @throws ExcecaoArquivoNaoEncontrado - se o arquivo fonte da classe nao foi encontrado
	 * @throws ExcecaoArquivoNaoAtualizado - se o arquivo de tabela de subclasses nao esta atualizado
	 */
	private RegraRecuperacaoConjunto geraRegraRecuperacaoConjunto(String parametrosRegra) throws ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ExcecaoArquivoNaoAtualizado {
		
		RegraRecuperacaoConjunto regra = new RegraRecuperacaoConjunto();
		
		String detalhes = "";
		if (parametrosRegra != null && parametrosRegra.length() > 0) {
			// se tem parentese inicial no parametro, remove-o
			if (parametrosRegra.charAt(0) == '(')
				parametrosRegra = parametrosRegra.substring(1);
			// se tem parentese final no parametro, remove-o
			if (parametrosRegra.charAt(parametrosRegra.length()-1) == ')')
				parametrosRegra = parametrosRegra.substring(0, parametrosRegra.length() - 1);
			// separa os parametros da regra
			StringTokenizer tokenizer = new StringTokenizer(parametrosRegra, ",", false);
			if (tokenizer.hasMoreTokens()) {
				// pega o metodo tamanho do conjunto
				String metodoTamanho = tokenizer.nextToken().trim();
				regra.setMetodoTamanho(metodoTamanho);
				if (tokenizer.hasMoreTokens()) {
					// pega o metodo de inclusao
					String metodoInclui = tokenizer.nextToken().trim();
					regra.setMetodoInclui(metodoInclui);
					if (tokenizer.hasMoreTokens()) {
						// pega o metodo exclui
						String metodoExclui = tokenizer.nextToken().trim();
						regra.setMetodoExclui(metodoExclui);
						if (tokenizer.hasMoreTokens()) {
							// pega o metodo elementos
							String metodoElementos = tokenizer.nextToken().trim();
							regra.setMetodoElementos(metodoElementos);
							if (tokenizer.hasMoreTokens()) {
								// pega o tipo dos elementos
								String tipoElementos = tokenizer.nextToken().trim();
								regra.setTipoElementos(tipoElementos);
									// obtem a regra dos elementos e seta no objeto
									// se o tipo do objeto eh igual ao da classe atual, entao aproveita a obtencao das regras atuais;
									// caso contrario, gera uma nova regra
									if (!tipoElementos.equals(this.getNomeClasse())) {
										// Primitive and java.lang element types have no rules
										// file, so no structure is extracted for them.
										if (!this.isPrimitive(tipoElementos)) {
											// The nested call overwrites nomeClasse and
											// nomeClassePai, and they are not restored here.
											String[] regrasString = this.extraiRegras(tipoElementos);
											regra.setRegraElementos(this.geraEstruturaRegraClasse(tipoElementos, this.getNomeClasse(), regrasString));
										}
									}
								}
							else {
								detalhes = "Parâmetro não encontrado: Tipo dos Elementos";
								throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
							}
						}
						else {
							detalhes = "Parâmetro não encontrado: Método elementos";
							throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
						}
					}
					else {
						detalhes = "Parâmetro não encontrado: Método exclui";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
					}
				}
				else {
					detalhes = "Parâmetro não encontrado: Método inclui";
					throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
				}
			}
			else {
				detalhes = "Parâmetro não encontrado: Método tamanho";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
			}
		}
		else {
			detalhes = "String de Parâmetros nula ou vazia.";
			throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "RecuperacaoConjunto", detalhes);
		}
		return regra;
	}


	/**
	 * Gera objeto regra recuperacao objeto cadastro
	 * 
	 * @param  parametrosRegra - parametros da regra recuperacao objeto cadastro recuperado do arquivo fonte
	 * @return RegraRecuperacaoObjetoCadastro - objeto de regra de recuperacao de objeto de cadastro
	 */
	private RegraRecuperacaoObjetoCadastro geraRegraRecuperacaoObjetoCadastro(String parametrosRegra) throws ExcecaoSintaxeInvalida {

		String detalhes = "";
		RegraRecuperacaoObjetoCadastro regra = new RegraRecuperacaoObjetoCadastro();

		if (parametrosRegra != null && parametrosRegra.length() > 0) {

			// se tem parentese inicial no parametro, remove-o
			if (parametrosRegra.charAt(0) == '(') {
				parametrosRegra = parametrosRegra.substring(1);
				// se tem parentese final no parametro, remove-o
				if (parametrosRegra.charAt(parametrosRegra.length() - 1) == ')')
					parametrosRegra = parametrosRegra.substring(0, parametrosRegra.length() - 1);
			}

			// pega o id do banco
			String idBanco = "";
			int indice = 0;
			// comeca pelo primeiro caracter
			while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
				idBanco += parametrosRegra.charAt(indice);
				indice++;
			}
			idBanco = idBanco.trim();
			if (!idBanco.equals("")) {
				try {
					regra.setIdBanco(Integer.parseInt(idBanco));
				} catch (NumberFormatException e) {
					detalhes = "Parâmetro idBanco não tem o formato numérico apropriado: <" + idBanco + ">";
					throw new ExcecaoSintaxeInvalida("Parâmetro não tem o formato apropriado.", "RecuperacaoObjetoCadastro", detalhes);
				}

				// pega o idCadastro
				if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
					// avanca para a proxima posicao
					indice++;
				}
				String idCadastro = "";
				while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
					idCadastro += parametrosRegra.charAt(indice);
					indice++;
				}
				idCadastro = idCadastro.trim();
				if (!idCadastro.equals("")) {
					try {
						regra.setIdCadastro(Integer.parseInt(idCadastro));
					}
					catch (NumberFormatException e) {
						detalhes = "Parâmetro idCadastro não tem o formato numérico apropriado: <" + idCadastro + ">";
						throw new ExcecaoSintaxeInvalida("Parâmetro não tem o formato apropriado.", "RecuperacaoObjetoCadastro", detalhes);
					}

					// pega o tipo da chave
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String tipoChave = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						tipoChave += parametrosRegra.charAt(indice);
						indice++;
					}
					tipoChave = tipoChave.trim();
					if (!tipoChave.equals("")) {
						regra.setTipoChave(tipoChave);
					}
					else {
						detalhes = "Parâmetro não encontrado: tipoChave";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
					}

					// pega o codigo do erro objeto inexistente
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String codErroObjInexistente = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						codErroObjInexistente += parametrosRegra.charAt(indice);
						indice++;
					}
					codErroObjInexistente = codErroObjInexistente.trim();
					if (!codErroObjInexistente.equals("")) {
						regra.setCodigoErroObjetoInexistente(codErroObjInexistente);
					}
					else {
						detalhes = "Parâmetro não encontrado: codErroObjInexistente";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
					}

					// pega o codigo do erro objeto ja existente
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String codErroObjJaExistente = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						codErroObjJaExistente += parametrosRegra.charAt(indice);
						indice++;
					}
					codErroObjJaExistente = codErroObjJaExistente.trim();
					if (!codErroObjJaExistente.equals("")) {
						regra.setCodigoErroObjetoJaExistente(codErroObjJaExistente);
					}
					else {
						detalhes = "Parâmetro não encontrado: codErroObjJaExistente";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
					}

					// pega os atributos do cadastro que compoem a chave, diferenciados por ','. indica se sao em conjunto ou nao por '&'
					String paramsChave = parametrosRegra.substring(parametrosRegra.indexOf("(") + 1, parametrosRegra.lastIndexOf(")"));
					ArrayList arrayParamsChave = new ArrayList();
					String pChave = "";
					for (int i = 0; i < paramsChave.length(); i++) {
						if (paramsChave.charAt(i) == ',') {
							// Two adjacent commas produce an empty key array, because a token made
							// only of separators yields no tokens.
							StringTokenizer chaveTokenizer = new StringTokenizer(pChave.trim(), "&", false);
							String[] arrayChaves = new String[chaveTokenizer.countTokens()];
							for (int j = 0; j < arrayChaves.length; j++) {
								arrayChaves[j] = chaveTokenizer.nextToken().trim();
							}
							arrayParamsChave.add(arrayChaves);
							pChave = "";
						} else
							pChave += paramsChave.charAt(i);
					}
					if (!pChave.equals("")) {
						StringTokenizer chaveTokenizer = new StringTokenizer(pChave.trim(), "&", false);
						String[] arrayChaves = new String[chaveTokenizer.countTokens()];
						for (int j = 0; j < arrayChaves.length; j++) {
							arrayChaves[j] = chaveTokenizer.nextToken().trim();
						}
						arrayParamsChave.add(arrayChaves);
						pChave = "";
					}
					regra.setAtributosChave(arrayParamsChave);

					// se houver, pega os nomes dos metodos de cadastro do servidor de negocios; se nao houver, pega metodos default
					// pega o metodo de busca
					indice = parametrosRegra.lastIndexOf(")") + 1;
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String metBusca = "";
					// Method names are not trimmed. An empty field, such as in "),,incluiX", falls
					// back to the default name, while a field holding only a space is kept as that
					// space.
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						metBusca += parametrosRegra.charAt(indice);
						indice++;
					}
					if (!metBusca.equals("")) {
						regra.setMetodoBusca(metBusca);
					}
					else {
						regra.setMetodoBusca(METODO_BUSCA_DEFAULT);
					}

					// pega o metodo de inclusao
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String metInclui = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						metInclui += parametrosRegra.charAt(indice);
						indice++;
					}
					if (!metInclui.equals("")) {
						regra.setMetodoInclui(metInclui);
					}
					else {
						regra.setMetodoInclui(METODO_INCLUI_DEFAULT);
					}

					// pega o metodo de exclusao
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String metExclui = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						metExclui += parametrosRegra.charAt(indice);
						indice++;
					}
					if (!metExclui.equals("")) {
						regra.setMetodoExclui(metExclui);
					}
					else {
						regra.setMetodoExclui(METODO_EXCLUI_DEFAULT);
					}

					// pega o metodo de atualizacao
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String metAtualiza = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						metAtualiza += parametrosRegra.charAt(indice);
						indice++;
					}
					if (!metAtualiza.equals("")) {
						regra.setMetodoAtualiza(metAtualiza);
					}
					else {
						regra.setMetodoAtualiza(METODO_ATUALIZA_DEFAULT);
					}

					// pega o metodo de consulta
					if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
						// avanca para a proxima posicao
						indice++;
					}
					String metConsulta = "";
					while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
						metConsulta += parametrosRegra.charAt(indice);
						indice++;
					}
					if (!metConsulta.equals("")) {
						regra.setMetodoConsulta(metConsulta);
					}
					else {
						regra.setMetodoConsulta(METODO_CONSULTA_DEFAULT);
					}
				}
				else {
					detalhes = "Parâmetro não encontrado: idCadastro";
					throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
				}
			}
			else {
				detalhes = "Parâmetro não encontrado: idBanco";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
			}
		}
		else {
			detalhes = "String de Parâmetros nula ou vazia.";
			throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "RecuperacaoObjetoCadastro", detalhes);
		}
		return regra;
	}

	/**
	 * Gera objeto regra recuperacao objeto cadastro (versao anterior, nao utilizada)
	 * 
	 * @param  parametrosRegra - parametros da regra recuperacao objeto cadastro recuperado do arquivo fonte
	 * @return RegraRecuperacaoObjetoCadastro - objeto de regra de recuperacao de objeto de cadastro
	 */
	@SuppressWarnings("unused")
	private RegraRecuperacaoObjetoCadastro geraRegraRecuperacaoObjetoCadastroOLD(String parametrosRegra) throws ExcecaoSintaxeInvalida {

		String detalhes = "";
		RegraRecuperacaoObjetoCadastro regra = new RegraRecuperacaoObjetoCadastro();

		if (parametrosRegra != null && parametrosRegra.length() > 0) {

			// se tem parentese inicial no parametro, remove-o
			if (parametrosRegra.charAt(0) == '('){
				parametrosRegra = parametrosRegra.substring(1);
				// se tem parentese final no parametro, remove-o
				if (parametrosRegra.charAt(parametrosRegra.length() - 1) == ')')
					parametrosRegra = parametrosRegra.substring(0, parametrosRegra.length() - 1);
			}

			// separa os parametros da regra por parenteses para se ter o ids, os atributos chave 
			// os nomes dos metodos de cadastro, todos separados entre parenteses
			StringTokenizer tokenizer2 = new StringTokenizer(parametrosRegra, "()", false);
			String ids = "";
			String atrsChave = "";
			String metodosCadastro = "";
			if (tokenizer2.hasMoreTokens()) {
				ids = tokenizer2.nextToken();
				if (tokenizer2.hasMoreTokens()) {
					atrsChave = tokenizer2.nextToken();
					//metodos de cadastro e busca sao opcionais; se nao houver, assume default
					if (tokenizer2.hasMoreTokens()) {
						metodosCadastro = tokenizer2.nextToken();
					}
				
					// separa os dois primeiros parametros da regra: idBanco e idCadastro
					StringTokenizer tokenizer = new StringTokenizer(ids, ",", false);
					if (tokenizer.hasMoreTokens()) {
						// pega o idBanco
						try {
							int idBanco = Integer.parseInt(tokenizer.nextToken().trim());
							regra.setIdBanco(idBanco);	
						}
						catch (NumberFormatException e) {
							detalhes = "Parâmetro inválido: idBanco";
							throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
						}
						if (tokenizer.hasMoreTokens()) {
							// pega o idCadastro
							try {
								int idCadastro = Integer.parseInt(tokenizer.nextToken().trim());
								regra.setIdCadastro(idCadastro);
							}
							catch (NumberFormatException e) {
								detalhes = "Parâmetro inválido: idCadastro";
								throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
							}
							if (tokenizer.hasMoreTokens()) {
								// pega o tipo da chave do objeto
								String tipoChave = tokenizer.nextToken().trim();
								regra.setTipoChave(tipoChave);
								if (tokenizer.hasMoreTokens()) {
									// pega o codigo do erro quando o objeto cadastro nao existe em um determinado banco de dados
									String codErroObjInexistente = tokenizer.nextToken().trim();
									regra.setCodigoErroObjetoInexistente(codErroObjInexistente);
									if (tokenizer.hasMoreTokens()) {
										// pega o codigo do erro quando o objeto cadastro jah existe em um determinado banco de dados
										String codErroObjJaExistente = tokenizer.nextToken().trim();
										regra.setCodigoErroObjetoJaExistente(codErroObjJaExistente);
										
										// A sixth value in the ids group is rejected unless it is
										// empty.
										if (tokenizer.hasMoreTokens()) {
											String token = tokenizer.nextToken().trim();
											if (!token.equals("")) {
												detalhes = "Foram encontrados parâmetros em excesso na regra:" + token ;
												throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
											}
										}

										// pega os atributos do cadastro que compoem a chave, diferenciados por ','. indica se sao em conjunto ou nao por '&'
										StringTokenizer tokenizer3 = new StringTokenizer(atrsChave, ",", false);
										ArrayList listaAtributosChave = new ArrayList();
										while (tokenizer3.hasMoreTokens()) {
											String chave = tokenizer3.nextToken().trim();
											StringTokenizer chaveTokenizer = new StringTokenizer(chave, "&", false);
											String[] arrayChaves = new String[chaveTokenizer.countTokens()];
											for (int i = 0; i < arrayChaves.length; i++) {
												arrayChaves[i] = chaveTokenizer.nextToken();
											}
											listaAtributosChave.add(arrayChaves);
										}
										regra.setAtributosChave(listaAtributosChave);

										// se houver, pega os nomes dos metodos de cadastro do servidor de negocios; se nao houver, pega metodos default
										if (!metodosCadastro.equals("")) {
											StringTokenizer tokenMetodos = new StringTokenizer(metodosCadastro, ",", false);
											// pega o metodo de busca
											if (tokenMetodos.hasMoreTokens()) {
												String token = tokenMetodos.nextToken().trim();
												if (!token.equals(""))
													regra.setMetodoBusca(token);
												else
													regra.setMetodoBusca(METODO_BUSCA_DEFAULT);
											}
											// pega o metodo de inclusao
											if (tokenMetodos.hasMoreTokens()) {
												String token = tokenMetodos.nextToken().trim();
												if (!token.equals(""))
													regra.setMetodoInclui(token);
												else
													regra.setMetodoInclui(METODO_INCLUI_DEFAULT);
											}
											//pega o metodo de exclusao
											if (tokenMetodos.hasMoreTokens()) {
												String token = tokenMetodos.nextToken().trim();
												if (!token.equals(""))
													regra.setMetodoExclui(token);
												else
													regra.setMetodoExclui(METODO_EXCLUI_DEFAULT);
											}
											// pega o metodo de atualizacao
											if (tokenMetodos.hasMoreTokens()) {
												String token = tokenMetodos.nextToken().trim();
												if (!token.equals(""))
													regra.setMetodoAtualiza(token);
												else
													regra.setMetodoAtualiza(METODO_ATUALIZA_DEFAULT);
											}
											// pega o metodo de consulta
											if (tokenMetodos.hasMoreTokens()) {
												String token = tokenMetodos.nextToken().trim();
												if (!token.equals(""))
													regra.setMetodoConsulta(token);
												else
													regra.setMetodoConsulta(METODO_CONSULTA_DEFAULT);
											}
										}
										
										//se nao houver parametros de metodos, seta com default
										if (regra.getMetodoBusca() == null)
											regra.setMetodoBusca(METODO_BUSCA_DEFAULT);
										if (regra.getMetodoInclui() == null)
											regra.setMetodoInclui(METODO_INCLUI_DEFAULT);
										if (regra.getMetodoExclui() == null)
											regra.setMetodoExclui(METODO_EXCLUI_DEFAULT);
										if (regra.getMetodoAtualiza() == null)
											regra.setMetodoAtualiza(METODO_ATUALIZA_DEFAULT);
										if (regra.getMetodoConsulta() == null)
											regra.setMetodoConsulta(METODO_CONSULTA_DEFAULT);
									}
									else {
										detalhes = "Parâmetro não encontrado: codErroObjJaExistente";
										throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
									}
								}
								else {
									detalhes = "Parâmetro não encontrado: codErroObjInexistente";
									throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
								}
							}
							else {
								detalhes = "Parâmetro não encontrado: tipoChave";
								throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
							}
						}
						else {
							detalhes = "Parâmetro não encontrado: idCadastro";
							throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
						}
					}
					else {
						detalhes = "Parâmetro não encontrado: idBanco";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
					}
				}
				else {
					detalhes = "A regra não contém todos os parâmetros obrigatórios.";
					throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
				}
			}
			else {
				detalhes = "A regra não contém todos os parâmetros obrigatórios.";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
			}
		}
		else {
			detalhes = "String de Parâmetros nula ou vazia.";
			throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "RecuperacaoObjetoCadastro", detalhes);
		}

		return regra;
	}

	/**
	 * Gera objeto regra recuperacao objeto cadastro simples.
	 * 
	 * @param  parametrosRegra - parametros da regra recuperacao objeto simples recuperado do arquivo fonte
	 * @return RegraRecuperacaoObjetoSimples - objeto de regra de recuperacao de objeto de cadastro (nao armazenado em banco de dados) 
	 */
	private RegraRecuperacaoObjetoSimples geraRegraRecuperacaoObjetoSimples(String parametrosRegra) throws ExcecaoSintaxeInvalida {
		
		String detalhes = "";
		RegraRecuperacaoObjetoSimples regra = new RegraRecuperacaoObjetoSimples();

		if (parametrosRegra != null && parametrosRegra.length() > 0) {

			// se tem parentese inicial no parametro, remove-o
			if (parametrosRegra.charAt(0) == '('){
				parametrosRegra = parametrosRegra.substring(1);
				// se tem parentese final no parametro, remove-o
				if (parametrosRegra.charAt(parametrosRegra.length() - 1) == ')')
					parametrosRegra = parametrosRegra.substring(0, parametrosRegra.length() - 1);
			}

			// pega o tipo da chave
			int indice = 0;
			// ignora uma virgula inicial, se houver
			if ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) == ',')) {
				// avanca para a proxima posicao
				indice++;
			}
			String tipoChave = "";
			while ((indice < parametrosRegra.length()) && (parametrosRegra.charAt(indice) != ',')) {
				tipoChave += parametrosRegra.charAt(indice);
				indice++;
			}
			tipoChave = tipoChave.trim();
			if (!tipoChave.equals("")) {
				regra.setTipoChave(tipoChave);
			}
			else {
				detalhes = "Parâmetro não encontrado: tipoChave";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoSimples", detalhes);
			}

			// pega os atributos do cadastro que compoem a chave, diferenciados por ','. indica se sao em conjunto ou nao por '&'
			String paramsChave = parametrosRegra.substring(parametrosRegra.indexOf("(") + 1, parametrosRegra.lastIndexOf(")"));
			ArrayList arrayParamsChave = new ArrayList();
			String pChave = "";
			for (int i = 0; i < paramsChave.length(); i++) {
				if (paramsChave.charAt(i) == ',') {
					StringTokenizer chaveTokenizer = new StringTokenizer(pChave.trim(), "&", false);
					String[] arrayChaves = new String[chaveTokenizer.countTokens()];
					for (int j = 0; j < arrayChaves.length; j++) {
						arrayChaves[j] = chaveTokenizer.nextToken().trim();
					}
					arrayParamsChave.add(arrayChaves);
					pChave = "";
				} else
					pChave += paramsChave.charAt(i);
			}
			if (!pChave.equals("")) {
				StringTokenizer chaveTokenizer = new StringTokenizer(pChave.trim(), "&", false);
				String[] arrayChaves = new String[chaveTokenizer.countTokens()];
				for (int j = 0; j < arrayChaves.length; j++) {
					arrayChaves[j] = chaveTokenizer.nextToken().trim();
				}
				arrayParamsChave.add(arrayChaves);
				pChave = "";
			}
			regra.setAtributosChave(arrayParamsChave);
		}
		else {
			detalhes = "String de Parâmetros nula ou vazia.";
			throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "RecuperacaoObjetoSimples", detalhes);
		}

		return regra;
	}

	/**
	 * Gera objeto regra verificacao validade.
	 * 
	 * @param  parametrosRegra - parametros da regra de validade recuperado do arquivo fonte
	 * @return RegraValidade - objeto de regra de validade
	 * @throws ExcecaoSintaxeInvalida -  se existe alguma incoerencia na sintaxe da regra entrada
	 */
	private RegraValidade geraRegraValidade(String parametrosRegra) throws ExcecaoSintaxeInvalida {

		RegraValidade rv = new RegraValidade();

		// remove os parenteses extremos
		parametrosRegra = parametrosRegra.substring(1, parametrosRegra.length() - 1);

		// separa os parametros do regra
		StringTokenizer paramsRegraToken = new StringTokenizer(parametrosRegra, ",", false);
		if (paramsRegraToken.hasMoreTokens()) {
			// pega o codigo do erro de data de inicio de validade invalida para inclusao
			rv.setCodErroDataInicioValidadeInvalidaInclusao(paramsRegraToken.nextToken().trim());
			if (paramsRegraToken.hasMoreTokens()) {
				// pega o codigo do erro de data de inicio de validade invalida para alteracao
				rv.setCodErroDataInicioValidadeInvalidaAlteracao(paramsRegraToken.nextToken().trim());
				if (paramsRegraToken.hasMoreTokens()) {
					// pega o codigo do erro de data de inicio de validade invalida
					rv.setCodErroValidaDataInicioValidade(paramsRegraToken.nextToken().trim());			
				}
				else {
					String detalhes = "Parâmetro não encontrado: codErroValidaDataInicioValidade";
					throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoInicioValidade", detalhes);		
				}
			}
			else {
				String detalhes = "Parâmetro não encontrado: codErroDataInicioValidadeInvalidaAlteracao";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoInicioValidade", detalhes);
			}
		}
		else {
			String detalhes = "Parâmetro não encontrado: codErroDataInicioValidadeInvalidaInclusao";
			throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "VerificacaoInicioValidade", detalhes);
		}

		return rv;
	}

	public String getNomeClasse() {
    	return nomeClasse;
    }



	public String getNomeClassePai() {
    	return nomeClassePai;
    }

    
	/**
	 * Obtem regra de recuperacao de conjunto
	 * 
	 * @param  nomeClasseConjunto - nome da classe conjunto
	 * @return RegraRecuperacaoConjunto
	 * @throws ExcecaoArquivoNaoEncontrado - se o arquivo fonte nao foi encontrado
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe da classe pesquisada esta incorreta
	 * @throws ExcecaoArquivoNaoAtualizado - se a tabela de subclasses nao esta atualizada
	 */
	public RegraRecuperacaoConjunto getRegraRecuperacaoConjunto(String nomeClasseConjunto) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoAtualizado {

		CSIDebug.println("");
		CSIDebug.println("#################################################################");
		CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> INICIO");
		CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> nomeClasseConjunto = " + nomeClasseConjunto);
		CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> buscando linha iniciada por: " + TAG_REGRA + " " + REGRA_RECUPERACAO_CONJUNTO);
		
		// extrai o nome da regra e seus subparametros
		String nomeArquivo = null;
		String regraRecConjunto = null;
		RegraRecuperacaoConjunto regraRec = null;
		try {
			nomeArquivo = this.obtemNomeArquivo(nomeClasseConjunto);
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> nomeArquivo = " + nomeArquivo);
			FileReader fr = new FileReader(nomeArquivo);
			BufferedReader br = new BufferedReader(fr);
			String linha;
			while ((linha = br.readLine()) != null) {
				// se achou linha com a tag padrao de regra
				if (linha.trim().startsWith(TAG_REGRA + " " + REGRA_RECUPERACAO_CONJUNTO)) {
					// pega a regra e seus subparametros
					linha = linha.trim();
					regraRecConjunto = linha.substring(TAG_REGRA.length()).trim();
				}
			}
			fr.close();
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoArquivoNaoEncontrado(nomeArquivo);
		}
		catch (IOException e) {
			CSIDebug.println(e);
		}

		if (regraRecConjunto != null) {
			// pega os parametros da regra
			int indice = regraRecConjunto.indexOf("(");
			// Only the method names and the element type are filled in. Unlike
			// geraRegraRecuperacaoConjunto, no rule structure is built for the elements.
			String paramsRegra = regraRecConjunto.substring(indice, regraRecConjunto.length()).trim();
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> vai gerar regra de recuperacao de conjunto");
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> paramsRegra = " + paramsRegra);
			
			String detalhes = "";
			if (paramsRegra != null && paramsRegra.length() > 0) {
				// se tem parentese inicial no parametro, remove-o
				if (paramsRegra.charAt(0) == '(')
					paramsRegra = paramsRegra.substring(1);
				// se tem parentese final no parametro, remove-o
				if (paramsRegra.charAt(paramsRegra.length()-1) == ')')
					paramsRegra = paramsRegra.substring(0, paramsRegra.length() - 1);
				// separa os parametros da regra
				StringTokenizer tokenizer = new StringTokenizer(paramsRegra, ",", false);
				regraRec = new RegraRecuperacaoConjunto();
				if (tokenizer.hasMoreTokens()) {
					// pega o metodo tamanho do conjunto
					String metodoTamanho = tokenizer.nextToken().trim();
					regraRec.setMetodoTamanho(metodoTamanho);
					if (tokenizer.hasMoreTokens()) {
						// pega o metodo de inclusao
						String metodoInclui = tokenizer.nextToken().trim();
						regraRec.setMetodoInclui(metodoInclui);
						if (tokenizer.hasMoreTokens()) {
							// pega o metodo exclui
							String metodoExclui = tokenizer.nextToken().trim();
							regraRec.setMetodoExclui(metodoExclui);
							// Values after the fifth are ignored.
							if (tokenizer.hasMoreTokens()) {
								// pega o metodo elementos
								String metodoElementos = tokenizer.nextToken().trim();
								regraRec.setMetodoElementos(metodoElementos);
								if (tokenizer.hasMoreTokens()) {
									// pega o tipo dos elementos
									String tipoElementos = tokenizer.nextToken().trim();
									regraRec.setTipoElementos(tipoElementos);
									CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> gerou regra de recuperacao de conjunto!!!");
									CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> FIM => " + regraRec);
									CSIDebug.println("#################################################################");
									CSIDebug.println("");
									return regraRec;
								}
								else {
									detalhes = "Parâmetro não encontrado: Tipo dos Elementos";
									throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
								}
							}
							else {
								detalhes = "Parâmetro não encontrado: Método elementos";
								throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
							}
						}
						else {
							detalhes = "Parâmetro não encontrado: Método exclui";
							throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
						}
					}
					else {
						detalhes = "Parâmetro não encontrado: Método inclui";
						throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
					}
				}
				else {
					detalhes = "Parâmetro não encontrado: Método tamanho";
					throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoConjunto", detalhes);
				}
			}
			else {
				detalhes = "String de Parâmetros nula ou vazia.";
				throw new ExcecaoSintaxeInvalida("Erro de Sintaxe.", "RecuperacaoConjunto", detalhes);
			}	
		}
		else {
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> Nao achou regra de recuperacao de conjunto");
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoConjunto() =====> FIM");
			CSIDebug.println("#################################################################");
			CSIDebug.println("");
			throw new ExcecaoSintaxeInvalida("Arquivo fonte da classe não tem regra de recuperação.", nomeArquivo);
		}
	}


	/**
	 * Obtem regra de recuperacao de objeto simples
	 * 
	 * @param  nomeClasse - nome da classe
	 * @return RegraRecuperacaoObjetoSimples
	 * @throws ExcecaoArquivoNaoEncontrado - se o arquivo fonte nao foi encontrado
	 * @throws ExcecaoSintaxeInvalida - se a sintaxe da classe pesquisada esta incorreta
	 * @throws ExcecaoArquivoNaoAtualizado - se a tabela de subclasses nao esta atualizada
	 */
	public RegraRecuperacaoObjetoSimples getRegraRecuperacaoObjetoSimples(String nomeClasse) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoAtualizado {

		CSIDebug.println("");
		CSIDebug.println("#################################################################");
		CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> INICIO");
		CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> nomeClasse = " + nomeClasse);
		CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> buscando linha iniciada por: " + TAG_REGRA + " " + REGRA_RECUPERACAO_OBJETO_SIMPLES);
		
		// extrai o nome da regra e seus subparametros
		String nomeArquivo = null;
		String regraRecObjSimples = null;
		RegraRecuperacaoObjetoSimples regraRec = new RegraRecuperacaoObjetoSimples();
		try {
			nomeArquivo = this.obtemNomeArquivo(nomeClasse);
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> nomeArquivo = " + nomeArquivo);
			FileReader fr = new FileReader(nomeArquivo);
			BufferedReader br = new BufferedReader(fr);
			String linha;
			while ((linha = br.readLine()) != null) {
				// se achou linha com a tag padrao de regra
				if (linha.trim().startsWith(TAG_REGRA + " " + REGRA_RECUPERACAO_OBJETO_SIMPLES)) {
					// pega a regra e seus subparametros
					linha = linha.trim();
					regraRecObjSimples = linha.substring(TAG_REGRA.length()).trim();
				}
			}
			fr.close();
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoArquivoNaoEncontrado(nomeArquivo);
		}
		catch (IOException e) {
			CSIDebug.println(e);
		}

		if (regraRecObjSimples != null) {
			// pega os parametros da regra sem os parenteses extremos
			int indiceInicial = regraRecObjSimples.indexOf("(");
			int indiceFinal = regraRecObjSimples.lastIndexOf(")");
			// remove os parenteses extremos
			regraRecObjSimples = regraRecObjSimples.substring(indiceInicial + 1, indiceFinal);

			String detalhes = "";
			// pega o tipo da chave
			int indice = 0;
			// ignora uma virgula inicial, se houver
			if ((indice < regraRecObjSimples.length()) && (regraRecObjSimples.charAt(indice) == ',')) {
				// avanca para a proxima posicao
				indice++;
			}
			String tipoChave = "";
			while ((indice < regraRecObjSimples.length()) && (regraRecObjSimples.charAt(indice) != ',')) {
				tipoChave += regraRecObjSimples.charAt(indice);
				indice++;
			}
			tipoChave = tipoChave.trim();
			if (!tipoChave.equals("")) {
				regraRec.setTipoChave(tipoChave);
				CSIDebug.println("getRegraRecuperacaoObjetoSimples ===> tipoChave: " + regraRec.getTipoChave());

				// pega os atributos do cadastro que compoem a chave, diferenciados por ','. indica se sao em conjunto ou nao por '&'
				String paramsChave = regraRecObjSimples.substring(regraRecObjSimples.indexOf("(") + 1, regraRecObjSimples.lastIndexOf(")"));
				CSIDebug.println("getRegraRecuperacaoObjetoSimples ===> paramsChave = " + paramsChave);
				ArrayList arrayParamsChave = new ArrayList();
				String pChave = "";
				for (int i = 0; i < paramsChave.length(); i++) {
					if (paramsChave.charAt(i) == ',') {
						StringTokenizer chaveTokenizer = new StringTokenizer(pChave.trim(), "&", false);
						String[] arrayChaves = new String[chaveTokenizer.countTokens()];
						for (int j = 0; j < arrayChaves.length; j++) {
							arrayChaves[j] = chaveTokenizer.nextToken().trim();
						}
						arrayParamsChave.add(arrayChaves);
						pChave = "";
					} else
						pChave += paramsChave.charAt(i);
				}
				if (!pChave.equals("")) {
					StringTokenizer chaveTokenizer = new StringTokenizer(pChave.trim(), "&", false);
					String[] arrayChaves = new String[chaveTokenizer.countTokens()];
					for (int j = 0; j < arrayChaves.length; j++) {
						arrayChaves[j] = chaveTokenizer.nextToken().trim();
						CSIDebug.println("getRegraRecuperacaoObjetoSimples ===> arrayChaves[j] = " + arrayChaves[j]);
					}
					arrayParamsChave.add(arrayChaves);
					pChave = "";
				}
				regraRec.setAtributosChave(arrayParamsChave);
				CSIDebug.println("getRegraRecuperacaoObjetoSimples ===> peguei atributos chave");

				CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> gerou regra de recuperacao de conjunto!!!");
				CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> FIM => " + regraRec);
				CSIDebug.println("#################################################################");
				CSIDebug.println("");
				return regraRec;
			}

			else {
				detalhes = "Parâmetro não encontrado: tipoChave";
				throw new ExcecaoSintaxeInvalida("Número de parâmetros da regra inválido.", "RecuperacaoObjetoCadastro", detalhes);
			}
		}
		else {
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> Nao achou regra de recuperacao de objeto simples");
			CSIDebug.println("=====> ExtratorRegras.getRegraRecuperacaoObjetoSimples() =====> FIM");
			CSIDebug.println("#################################################################");
			CSIDebug.println("");
			throw new ExcecaoSintaxeInvalida("Arquivo fonte da classe não tem regra de recuperação.", nomeArquivo);
		}
	}

	/**
	 * Imprime as regras extraidas do arquivo fonte.
	 * 
	 * @param regras - regras que serao impressas
	 */
	public void imprimeArrayRegras(String[] regras) {

		CSIDebug.println("");
		CSIDebug.println("###################################################################");
		// This shows the class last set through setNomeClasse, which is not necessarily the class
		// these rules came from.
		CSIDebug.println("=====> ExtratorRegras.imprimeArrayRegras() =====> regras extraidas da classe: " + this.nomeClasse);
		for (int i = 0; i < regras.length; i++) {
			CSIDebug.println("=====> ExtratorRegras.imprimeArrayRegras() =====> " + regras[i]);
		}
		CSIDebug.println("###################################################################");
		CSIDebug.println("");
	}


	/**
	 * Imprime a estrutura de regras da classe.
	 * 
	 * @param regraClasse - instrucoes da classe em forma de regras
	 */
	public void imprimeRegraClasse(RegraClasse regraClasse) {

		CSIDebug.println("");
		CSIDebug.println("===> ExtratorRegras.imprimeRegraClasse() ===> INICIO");
		CSIDebug.println("");

		CSIDebug.println("=====> nomeClasse = " + regraClasse.getNomeClasse());

		// Imprime a regra de construcao
		if (regraClasse.getRegraConstrucao() != null) {
			CSIDebug.println("");
			CSIDebug.println("=====> REGRA CONSTRUCAO:");

			// imprime os parametros de construcao
			if (regraClasse.getRegraConstrucao().getParametros().size() > 0) {
				CSIDebug.println("=====> Parametros do construtor:");
				Iterator itParams = regraClasse.getRegraConstrucao().getParametros().iterator();
				while (itParams.hasNext()) {
					CSIDebug.println("=====> Parametro: " + (String) itParams.next());
				}
			}
			else {
				CSIDebug.println("=====> regra construcao sem parametros");
			}

			// imprime as excecoes de construcao
			if (regraClasse.getRegraConstrucao().getExcecoes().size() > 0) {
				CSIDebug.println("=====> Excecoes do construtor:");
				Iterator itExcecoes = regraClasse.getRegraConstrucao().getExcecoes().iterator();
				while (itExcecoes.hasNext()) {
					CSIDebug.println("=====> excecao = " + (String) itExcecoes.next());
				}
			}
			else {
				CSIDebug.println("=====> regra construcao sem excecoes");
			}
		}

		// Imprime as regras de recuperacao
		if (regraClasse.getRegraRecuperacao() != null) {

			CSIDebug.println("");
			CSIDebug.println("=====> REGRA RECUPERACAO:");

			// se for regra recuperacao por objeto cadastro
			if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasse.getRegraRecuperacao();
				CSIDebug.println("=====> RegraRecuperacaoObjetoCadastro:");

				// imprime id do banco do objeto
				CSIDebug.println("=====> idBanco = " + regraRecObj.getIdBanco());

				// imprime id do cadastro do objeto
				CSIDebug.println("=====> idCadastro = " + regraRecObj.getIdCadastro());

				// imprime o nome do metodo de busca
				CSIDebug.println("=====> metodo de busca = " + regraRecObj.getMetodoBusca());

				// imprime o nome do metodo de inclusao
				CSIDebug.println("=====> metodo inclui = " + regraRecObj.getMetodoInclui());

				// imprime o nome do metodo de exclusao
				CSIDebug.println("=====> metodo exclui = " + regraRecObj.getMetodoExclui());

				// imprime o nome do metodo de atualizacao
				CSIDebug.println("=====> metodo atualiza = " + regraRecObj.getMetodoAtualiza());

				// imprime o nome do metodo de consulta
				CSIDebug.println("=====> metodo consulta = " + regraRecObj.getMetodoConsulta());

				// imprime o tipo da chave, se usada
				CSIDebug.println("=====> tipo da chave = " + regraRecObj.getTipoChave());

				// imprime o codigo do erro quando o objeto nao existe
				CSIDebug.println("=====> codigo erro objeto inexistente = " + regraRecObj.getCodigoErroObjetoInexistente());

				// imprime o codigo do erro quando o objeto jah existe
				CSIDebug.println("=====> codigo erro objeto ja existente = " + regraRecObj.getCodigoErroObjetoJaExistente());

				// se tem atributos chave
				if (regraRecObj.getAtributosChave().size() > 0) {

					Iterator itAtribs = regraRecObj.getAtributosChave().iterator();
					while (itAtribs.hasNext()) {
						String[] arrayAtributosChave = (String[]) itAtribs.next();
						CSIDebug.println("=====> atributo chave regra recuperacao objeto de cadastro:");
						for (int i = 0; i < arrayAtributosChave.length; i++) {
							CSIDebug.println("=====> [" + i + "] = " + arrayAtributosChave[i]);
						}
					}
				}
			}
			else if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoConjunto) {

				CSIDebug.println("=====> RegraRecuperacaoConjunto:");

				RegraRecuperacaoConjunto regraRecConj = (RegraRecuperacaoConjunto) regraClasse.getRegraRecuperacao();

				// imprime o nome do metodo de inclusao
				CSIDebug.println("=====> metodo inclui = " + regraRecConj.getMetodoInclui());

				// imprime o nome do metodo de exclusao
				CSIDebug.println("=====> metodo exclui = " + regraRecConj.getMetodoExclui());

				// imprime o nome do metodo de obtencao dos elementos do conjunto
				CSIDebug.println("=====> metodo elementos = " + regraRecConj.getMetodoElementos());

				// imprime o nome do metodo de obtencao do tamanho do conjunto
				CSIDebug.println("=====> metodo tamanho = " + regraRecConj.getMetodoTamanho());

				// imprime o nome da classe dos elementos do conjunto
				CSIDebug.println("=====> tipo elementos = " + regraRecConj.getTipoElementos());

				// imprime a regra dos elementos do conjunto
				CSIDebug.println("=====> regra dos elementos = " + regraRecConj.getRegraElementos());
				if (regraRecConj.getRegraElementos() != null)
				CSIDebug.println("=====> nome da classe da regra dos elementos = " + regraRecConj.getRegraElementos().getNomeClasse());

			}
			else {
				RegraRecuperacaoObjetoSimples regraRecObjSimples = (RegraRecuperacaoObjetoSimples) regraClasse.getRegraRecuperacao();
				CSIDebug.println("=====> RegraRecuperacaoObjetoSimples:");

				// imprime o tipo da chave, se usada
				CSIDebug.println("=====> tipo da chave = " + regraRecObjSimples.getTipoChave());

				// se tem atributos chave
				if (regraRecObjSimples.getAtributosChave().size() > 0) {

					Iterator itAtribs = regraRecObjSimples.getAtributosChave().iterator();
					while (itAtribs.hasNext()) {
						String[] arrayAtributosChave = (String[]) itAtribs.next();
						CSIDebug.println("=====> atributo chave regra recuperacao objeto simples:");
						for (int i = 0; i < arrayAtributosChave.length; i++) {
							CSIDebug.println("=====> [" + i + "] = " + arrayAtributosChave[i]);
						}
					}
				}
			}
		}

		// Imprime as regras de integridade
		if (regraClasse.getRegrasIntegridade() != null) {

			CSIDebug.println("");
			CSIDebug.println("=====> REGRAS INTEGRIDADE:");

			// se tem regras de integridade
			if (regraClasse.getRegrasIntegridade().size() > 0) {

				Iterator itLinks = regraClasse.getRegrasIntegridade().iterator();
				while (itLinks.hasNext()) {
					RegraIntegridade regraLink = (RegraIntegridade) itLinks.next();
					// se a regra é de link inverso
					if (regraLink instanceof RegraIntegridadeLinkInverso) {
						CSIDebug.println("");
						CSIDebug.println("=====> RegraIntegridadeLinkInverso:");
						RegraIntegridadeLinkInverso linkAtrib = (RegraIntegridadeLinkInverso) regraLink;
						// imprime o nome do atributo
						CSIDebug.println("=====> nome atributo = " + linkAtrib.getNomeAtributo());
						// imprime o nome do metodo get do atributo
						CSIDebug.println("=====> metodo get = " + linkAtrib.getMetodoGet());
						// imprime o codigo do erro quando o objeto tem link inverso
						CSIDebug.println("=====> codigo erro = " + linkAtrib.getCodigoErro());
					}
					// se a regra é de link verificado atraves do banco
					else {
						CSIDebug.println("");
						CSIDebug.println("=====> RegraIntegridadeUsandoBanco:");
						RegraIntegridadeUsandoBanco linkBanco = (RegraIntegridadeUsandoBanco) regraLink;
						// imprime o codigo de erro
						CSIDebug.println("=====> codigo erro = " + linkBanco.getCodigoErro());
						// imprime o id do banco
						CSIDebug.println("=====> id banco = " + linkBanco.getIdBanco());
						// imprime o id do cadastro
						CSIDebug.println("=====> id cadastro = " + linkBanco.getIdCadastro());
						// imprime o nome do metodo de cadastro
						CSIDebug.println("=====> metodo cadastro = " + linkBanco.getMetodoCadastro());
						// imprime o tipo de parametro para efetuar a recuperacao atraves do banco
						CSIDebug.println("=====> tipo parametro = " + linkBanco.getTipoParametro());
						// se tem atributos de parametros para recuperacao atraves do banco
						if (linkBanco.getAtributosParametro().size() > 0) {
							Iterator itAtribs = linkBanco.getAtributosParametro().iterator();
							while (itAtribs.hasNext()) {
								String atributo = (String) itAtribs.next();
								CSIDebug.println("=====> atributo parametro = " + atributo);
							}
						}
					}
				}
			}
		}

		// Imprime as regras de atributo
		if (regraClasse.getRegrasAtributos() != null) {

			CSIDebug.println("");
			CSIDebug.println("=====> REGRAS ATRIBUTO:");

			// se tem receptaculos 
			if (regraClasse.getRegrasAtributos().size() > 0) {

				Iterator itAtribs = regraClasse.getRegrasAtributos().iterator();
				while (itAtribs.hasNext()) {
					RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
					// se a regra for de objeto
					if (regraAtrib instanceof RegraAtributoObjeto) {
						CSIDebug.println("");
						CSIDebug.println("=====> RegraAtributoObjeto:");

						// imprime a regra do objeto
						CSIDebug.println("=====> regra classe = " + ((RegraAtributoObjeto)regraAtrib).getRegraClasse());
						if (((RegraAtributoObjeto)regraAtrib).getRegraClasse() != null) {
							CSIDebug.println("=====> tipo do atributo objeto = " + ((RegraAtributoObjeto)regraAtrib).getRegraClasse().getNomeClasse());
							// imprime a regra de recuperacao do objeto
							CSIDebug.println("=====> regra de recuperacao do objeto = " + ((RegraAtributoObjeto)regraAtrib).getRegraClasse().getRegraRecuperacao());
						}
						// imprime o codigo do erro quando o dataInicioValidade for invalido
						CSIDebug.println("=====> codigo do erro para dataInicioValidade = " + ((RegraAtributoObjeto)regraAtrib).getCodErroDataInicioValidade());
					}
					// se a regra for de interface ou classe abstrata
					else if (regraAtrib instanceof RegraAtributoInterface) {
						CSIDebug.println("");
						CSIDebug.println("=====> RegraAtributoInterface:");
						
						// imprime o nome da interface ou classe abstrata
						CSIDebug.println("=====> nome da interface ou classe abstrata = " + ((RegraAtributoInterface)regraAtrib).getNomeInterface());

						// imprime a regra de cada classe que implementa a interface
						RegraAtributoInterface atribInt = (RegraAtributoInterface) regraAtrib;
						// getRegrasClasses stays null when the interface token was absent. Only
						// the rule parser sets it.
						Iterator itRegrasClasses = atribInt.getRegrasClasses().iterator();
						while (itRegrasClasses.hasNext()) {
							RegraClasse rClasse = (RegraClasse) itRegrasClasses.next();
							CSIDebug.println("=====> regra classe = " + rClasse);
							if (rClasse != null) {
								CSIDebug.println("=====> tipo do atributo objeto = " + rClasse.getNomeClasse());
							}	
						}
					}
					// senao, é uma regra de atributo basico 
					else {
						CSIDebug.println("");
						CSIDebug.println("=====> RegraAtributoBasico:");
					}

					// imprime o nome do atributo
					CSIDebug.println("=====> nome atributo = " + regraAtrib.getNomeAtributo());

					// imprime o nome do metodo get do atributo
					CSIDebug.println("=====> metodo get = " + regraAtrib.getMetodoGet());

					// imprime o nome do metodo set do atributo
					CSIDebug.println("=====> metodo set = " + regraAtrib.getMetodoSet());

					// imprime indicacao de atributo obrigatorio ou nao
					CSIDebug.println("=====> eh obrigatorio = " + regraAtrib.isObrigatorio());

					// imprime o codigo do erro quando o atributo eh obrigatorio
					CSIDebug.println("=====> codigo erro = " + regraAtrib.getCodigoErro());

					// se tem excecoes para a regra de atributos dos receptaculos
					if (regraAtrib.getExcecoes().size() > 0) {

						Iterator itExcecoes = regraAtrib.getExcecoes().iterator();
						while (itExcecoes.hasNext()) {
							CSIDebug.println("=====> excecao = " + itExcecoes.next());
						}
					}
				}
			}
		}
		
		// Imprime a regra de validade
		if (regraClasse.getRegraValidade() != null) {

			RegraValidade rval = regraClasse.getRegraValidade();
			CSIDebug.println("");
			CSIDebug.println("=====> RegraValidade:");
			
			// imprime o codigo do erro quando a dataInicioValidade eh invalida para inclusao
			CSIDebug.println("=====> cod erro dataInicioValidade invalida para inclusao = " + rval.getCodErroDataInicioValidadeInvalidaInclusao());

			// imprime o codigo do erro quando a dataInicioValidade eh invalida para alteracao
			CSIDebug.println("=====> cod erro dataInicioValidade invalida para alteracao = " + rval.getCodErroDataInicioValidadeInvalidaAlteracao());

			// imprime o codigo do erro quando a dataInicioValidade eh invalida tanto para inclusao quanto para alteracao
			CSIDebug.println("=====> cod erro valida dataInicioValidade = " + rval.getCodErroValidaDataInicioValidade());
					
		}

		CSIDebug.println("");
		CSIDebug.println("===> ExtratorRegras.imprimeRegraClasse() ===> FIM");
		CSIDebug.println("");
	}

	/** Verifica se um tipo eh primitivo ou de java.lang.
	 * 
	 * @param tipo - nome do tipo
	 */
	private boolean isPrimitive(String tipo) {

		boolean resultado = false;
		if (tipo != null) {
			// Also true for any name under java.lang., such as java.lang.String. These types are
			// never searched for a rules file.
			if (tipo.equals("byte") ||
				tipo.equals("short") ||
				tipo.equals("int") ||
				tipo.equals("long") ||
				tipo.equals("float") ||
				tipo.equals("double") ||
				tipo.equals("boolean") ||
				tipo.equals("char") ||
				tipo.startsWith("java.lang.")) {
				resultado = true;
			}
		}
		return resultado;
	}

	/**
	 * Metodo principal para efetuar teste do programa.
	 * 
	 * @param  args - parametros de entrada (nome da classe atual)
	 */
	public static void main(String[] args) {

		CSIDebug.println("=====> ExtratorRegras.main() =====> INICIO");

		// Expects exactly one fully qualified class name. Every outcome, error or not, ends with
		// exit status 0.
		if (args.length == 1) {

			String nomeClasse = args[0];

			try {

				ExtratorRegras extrator = new ExtratorRegras();
				String[] regras = extrator.extraiRegras(nomeClasse);
				extrator.imprimeArrayRegras(regras);
				RegraClasse regraClasse = null;
				// No parent name is given for the root class.
				regraClasse = extrator.geraEstruturaRegraClasse(nomeClasse, null, regras);
				extrator.imprimeRegraClasse(regraClasse);
			}
			catch (ExcecaoSintaxeInvalida e) {
				CSIDebug.println(e);
				System.exit(0);
			}
			catch (ExcecaoArquivoNaoEncontrado e) {
				CSIDebug.println(e);
				System.exit(0);
			}
			catch (ExcecaoArquivoNaoAtualizado e) {
				CSIDebug.println(e);
				System.exit(0);
			}
		}
		else {
			CSIDebug.println("Para utilizar: java com.fensaro.util.regrasConversao.ExtratorRegras <nomeClasse>");
			System.exit(0);
		}
		CSIDebug.println("=====> ExtratorRegras.main() =====> FIM");
		System.exit(0);
	}


	/**
	 * Lista todos que implementam a interface parametro
	 * 
	 * @param  nomeInterface
	 * @return String[] - array de classes implementadoras da interface
	 * @throws ExcecaoArquivoNaoEncontrado 
	 * @throws ExcecaoArquivoNaoAtualizado 
	 */
	public String[] obtemImplementadoras(String nomeInterface) throws ExcecaoArquivoNaoEncontrado, ExcecaoArquivoNaoAtualizado {

		String tokenInterface = null;
		String tokenImplementadora = null;
		String[] implementadoras = null;
		ArrayList listaImplementadoras = new ArrayList();

		try {
			// le classes implementadoras da interface a partir do arquivo de tabela
			FileReader fr = new FileReader(TABELA_IMPLEMENTADORAS);
			BufferedReader br = new BufferedReader(fr);
			String linha;
			while ((linha = br.readLine()) != null) {
				// se linha nao eh vazia, nem eh uma linha de comentario
				if (!linha.trim().equals("") && !linha.trim().startsWith("//")) {
					// divide a linha em strings, separada por vírgula
					StringTokenizer strToken = new StringTokenizer(linha, ",", false);
					// se a linha tem 3 tokens, entao captura os nomes
					if (strToken.countTokens() == 3) {
						// ignora o tipo do programa implementador
						strToken.nextToken().trim();
						//pega o nome do programa interface
						tokenInterface = strToken.nextToken().trim();
						tokenImplementadora = strToken.nextToken().trim();
						
						// The interface name must match exactly. One interface may have many
						// implementers, in file order.
						if (tokenInterface.equals(nomeInterface)) {
							listaImplementadoras.add(tokenImplementadora);
						}
					}
				}
			}
			fr.close();
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoArquivoNaoEncontrado(TABELA_IMPLEMENTADORAS);
		}
		catch (IOException e) {
			CSIDebug.println(e);
		}

		// An interface with no listed implementer means the table is out of date, so this throws
		// instead of returning an empty array.
		if (listaImplementadoras.size() > 0) {
			implementadoras = new String[listaImplementadoras.size()];
			listaImplementadoras.toArray(implementadoras);
			return implementadoras;
		}
		else {
			throw new ExcecaoArquivoNaoAtualizado(TABELA_IMPLEMENTADORAS);
		}
	}


	/**
	 * Obtem o nome do arquivo fonte, a partir do nome da classe.
	 *
	 * @param	nomeClasse - nome da classe
	 * @return String - nome do arquivo fonte.
	 */
	private String obtemNomeArquivo(String nomeClasse){
		
		// Maps a class name to its source path. For example, "com.fensaro.Foo" gives "\p2k\src\com" +
		// separator + "csi" + separator + "Foo.java". The base directory uses backslashes whatever
		// the platform separator.
		String nomeArquivo = DIRETORIO_FONTE_COM_REGRAS;
		// The dots are returned as tokens so that each one can be replaced by the platform
		// separator.
		StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);
		while (strTokenizer.hasMoreTokens()){
			String token = strTokenizer.nextToken();
			if (token.equals(".")) nomeArquivo += File.separator;
			else nomeArquivo += token;
		}
		nomeArquivo += EXTENSAO_SOURCE;

		return nomeArquivo;
	}
	
	
	/**
	 * Insere o nome de classe atual.
	 * 
	 * @param newNomeClasse - nome da classe atual
	 */
	public void setNomeClasse(String newNomeClasse) {
    	this.nomeClasse = newNomeClasse;
    }


	/**
	 * Insere o nome de classe pai.
	 * 
	 * @param newNomeClassePai - nome da classe pai
	 */
	public void setNomeClassePai(String newNomeClassePai) {
    	this.nomeClassePai = newNomeClassePai;
    }
}
