package com.fensaro.util.regrasConversao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class GeradorDeDados {
	ArrayList log;
	HashMap listaDados;
	HashMap regrasAtributo;	

	
	boolean dadoComplexoSendoGerado =false;
	
	/**
	 * Retorna o nome do metodo GET para um campo, a partir das regras ({@link RegraClasse}) da classe.
	 * Se nao houver regra com o metodo, o nome e gerado a partir do nome do campo.
	 * @param nomeCampo String
	 * @param classe Class
	 * @return String
	 */
	private String getNomeMetodoGetFromClass(String nomeCampo, Class classe) 
	                                                   throws ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado,
	                                                          ExcecaoArquivoNaoAtualizado{
		String metodo = "";
		
		
		// A null class or field name yields an empty method name.
		if (classe != null && nomeCampo != null) {
			ExtratorRegras extrator = new ExtratorRegras();
			String[] regras = extrator.extraiRegras(classe.getName());
			RegraClasse rc = extrator.geraEstruturaRegraClasse(classe.getName(), null, regras);
			rc.getRegrasAtributos();
			RegraAtributo regraAtr = null;
	
			try {
				// A missing attribute rule, whether returned as null or thrown, falls back to the
				// name derived from the field.
				regraAtr = rc.buscaRegraAtributo(nomeCampo);
	
				if (regraAtr != null) {
					// A blank getter in the rule counts as absent, so the derived name is used.
					if (regraAtr.getMetodoGet() != null && !regraAtr.getMetodoGet().trim().equals("")) {
						metodo = regraAtr.getMetodoGet();
					} else {
						metodo = geraNomeMetodoGet(nomeCampo);
					}
				} else {
					metodo = geraNomeMetodoGet(nomeCampo);
				}
			} catch (ExcecaoObjetoInexistente e) {
				metodo = geraNomeMetodoGet(nomeCampo);
			}
		}
		
		return metodo;
	}
	
	/**
	 * Retorna o nome do metodo SET para um campo. O nome do método deve estar registrado na classe {@link RegraAtributo}
	 * da classe.
	 * @param nomeCampo String
	 * @return String
	 */
	private String getNomeMetodoSet(String nomeCampo) {
		String metodo = "";

		
		// When regrasAtributo is null nothing is looked up and an empty string is returned.
		if (regrasAtributo != null) {
			// The lookup key is the current class name, "_", and the field name, as in
			// "a.b.Pedido_valor".
			RegraAtributo ra = (RegraAtributo) regrasAtributo.get(new StringBuffer(String.valueOf(getClasseAtual().getName())).append("_").append(nomeCampo).toString());

			if (ra != null) {
				if (ra.getMetodoSet() != null && !ra.getMetodoSet().trim().equals("")) {
					metodo = ra.getMetodoSet();
				} else {
					metodo = geraNomeMetodoSet(nomeCampo);
				}
			} else {
				// With no entry in regrasAtributo, the rules are read from the class; on failure
				// the errors are logged and an empty name is returned.
				try {
					metodo = getNomeMetodoSetFromClass(nomeCampo, getClasseAtual());
					log.add(new StringBuffer("\n***AVISO: Não foi encontrado a RegraAtributo para o campo <").append(nomeCampo).
							append("> da classe (").append(getClasseAtual().getName()).append("). O nome do metodo SET será gerado").
							append(" a partir da classe.").toString());
				} catch (Exception e) {
					e.printStackTrace();
					log.add(new StringBuffer("\n***ERRO: Não foi possível recuperar as regras da classe: (").
							append(getClasseAtual().getName()).append("). Problema:").toString());
					log.add(e.toString());
					log.add(new StringBuffer("Mensagem da excecao: ").append(e.getMessage()).toString());
				}
			}
		}
		
		
		return metodo;
	}
	
	private String getNomeMetodoSetFromClass(String nomeCampo, Class classe) 
            throws ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado,
                   ExcecaoArquivoNaoAtualizado{
		String metodo = "";
		
		
		if (classe != null && nomeCampo != null) {
			ExtratorRegras extrator = new ExtratorRegras();
			String[] regras = extrator.extraiRegras(classe.getName());
			RegraClasse rc = extrator.geraEstruturaRegraClasse(classe.getName(), null, regras);
			rc.getRegrasAtributos();
			RegraAtributo regraAtr = null;

			try {
				regraAtr = rc.buscaRegraAtributo(nomeCampo);
			
				if (regraAtr != null) {
					// A blank setter in the rule counts as absent, so the derived name is used.
					if (regraAtr.getMetodoSet() != null && !regraAtr.getMetodoSet().trim().equals("")) {
						metodo = regraAtr.getMetodoSet();
					} else {
						metodo = geraNomeMetodoSet(nomeCampo);
					}
				} else {
					metodo = geraNomeMetodoSet(nomeCampo);
				}
			} catch(ExcecaoObjetoInexistente e) {
			    metodo = geraNomeMetodoSet(nomeCampo);
			}
			
		}
		
		
		return metodo;
	}
	
	
	/**
	 * Retorna os nomes das classes contidas no arquivo passado
 	 * @param nomeArquivo nome do arquivo a ser lido
 	 * @return Strings contendo os nomes das classe. O tamanho do vetor é a quantidade de classes encontrada. 
     * @throws IOException
     * @throws ExcecaoArquivoNaoEncontrado
	 */
	private String[] getNomesClassesFromFile(String nomeArquivo) throws IOException, ExcecaoArquivoNaoEncontrado {
		File arq = new File(nomeArquivo);
		if(!arq.exists()) {
			throw new ExcecaoArquivoNaoEncontrado("Arquivo não encontrado.",nomeArquivo);
		}
		// The reader is not closed by this method.
		FileReader fr = new FileReader(arq);
		BufferedReader br = new BufferedReader(fr);
		ArrayList lista = new ArrayList();
		String nomeClasse = null;
		
		// Blank lines are skipped and each name is trimmed; an empty file yields an array of
		// length zero.
		while((nomeClasse = br.readLine()) != null) {
			if (nomeClasse.trim().length() > 0) {
				lista.add(nomeClasse.trim());
			}
		}

		String listaStr[] = new String[lista.size()];
		for (int i = 0; i < lista.size(); i++) {
			listaStr[i] = (String) lista.get(i);
		}
		
		return listaStr;

	}
	
	/**
	 * Retorna o tipo do Dado correspondente a um array (sempre <code>DadoVetor</code>) e gera
	 * o codigo para os elementos do array.
	 * @param tipoClasse Class
	 * @param metodoGetDados StringBuffer
	 * @return String
	 * @throws IOException
	 * @throws ExcecaoArquivoNaoEncontrado
	 * @throws ClassNotFoundException
	 */
	private String getTipoDadoArray(Class tipoClasse,StringBuffer metodoGetDados) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida, 
	                                               ExcecaoArquivoNaoAtualizado, IOException, ClassNotFoundException, ExcecaoDadoInvalido {
		String tipoDado = null;

		
		if (tipoClasse != null) {
			// The result of getName is discarded.
			tipoClasse.getName();

			tipoDado = "com.fensaro.info.tiposGerais.DadoVetor";
			
			//Processa o tipo do elemento
			String tipoElementos = tipoClasse.getComponentType().getName();
			// "none" is passed instead of null as the element method, since array elements are not
			// reached through a method on the set.
			String metodoElementos = "none"; //tem de passar pelo menos um diferente de nulo;
			System.out.println(new StringBuffer("getTipoDadoArray->tipoElementos=").append(tipoElementos).toString());
			if (tipoElementos != null) {
				Class classElementos = tipoClasse.getComponentType();
	
				//Verifica se é interface
				if (isInterface(classElementos)) {
					System.out.println("getTipoDadoArray->É interface");
					// The last argument true marks the element code as coming from a Java array
					// rather than from a rules-described set.
					criaDadoOpcaoVetorInterf(metodoGetDados, classElementos, metodoElementos, true);
				} else if(isObjetoComplexo(classElementos)) {
	  				criaDadoOpcaoVetorComplexo(classElementos,metodoElementos,tipoElementos,true,metodoGetDados);
				} else {
					//caso do array de elementos não-complexos (objetos comuns)
					//monta o codigo das classes Dado da lista
					String nomeDadoOpcaoVetor = criaDadoOpcaoVetor(classElementos, true);
		
					//monta método getDados para vetor
					atualizaGetDadosConjunto(metodoGetDados, nomeDadoOpcaoVetor, metodoElementos, tipoElementos, isObjetoDeCadastro(classElementos), true, false);					
				}
			} else {
				System.out.println(new StringBuffer("getTipoDadoArray->não foi possível determinar o tipo dos elementos do conjunto:").
						append(tipoClasse.getName()).append(".\nA classe Dado correspondente não será gerada.").toString());
			}
		} else {
			log.add("getTipoDadoArray->tipo da classe passado é NUUULLLL");
		}
		

		return tipoDado;
	}
	
	/**
	 * A chave primária será sempre atributo da classe Dado.
	 * @param tipoCampo Class
	 * @param metodoGetDados StringBuffer
	 * @return String nome da classe Dado que encapsula o dado chave
	 * @throws ExcecaoArquivoNaoAtualizado
	 * @throws ExcecaoSintaxeInvalida
	 * @throws ExcecaoArquivoNaoEncontrado
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	private String getTipoDadoChave(Class tipoCampo, StringBuffer metodoGetDados) throws ExcecaoArquivoNaoAtualizado, 
						ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ClassNotFoundException, IOException {
		String tipoDadoDaChave = "";
		
		if (tipoCampo != null) {
			String nomeClasseCadastro = tipoCampo.getName();
			String tipoDaChave = "";
			ArrayList atributos = null;
			ExtratorRegras extrator = new ExtratorRegras();
			String[] regras = extrator.extraiRegras(nomeClasseCadastro);
			RegraClasse rc = extrator.geraEstruturaRegraClasse(nomeClasseCadastro, null, regras);
			Class c = null;

			// Only cadastro recovery rules supply a key type and key attributes; otherwise both
			// stay empty and no Dado type is chosen.
			if (rc.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
				RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro) rc.getRegraRecuperacao();
				tipoDaChave = regraRec.getTipoChave(); //chave interna do cadastro
				atributos = regraRec.getAtributosChave();
			} 
			
			if (tipoDaChave.equals("com.fensaro.info.tiposGerais.ChaveString")) {
				tipoDadoDaChave = "com.fensaro.info.tiposGerais.DadoString";
			} else if (tipoDaChave.equals("com.fensaro.info.tiposGerais.ChaveInteira")) {
				tipoDadoDaChave = "com.fensaro.info.tiposGerais.DadoInt";
			} else if (atributos != null && atributos.size() > 1) {
				tipoDadoDaChave = "com.fensaro.info.tiposGerais.DadoString";
			} else if (atributos != null && atributos.size() == 1) {
				//é apenas um atributo
				//Cria a classe DadoXXX correspondente ao atributo e o associa à chave primária
				c = Class.forName(tipoDaChave);
				if (pertenceListaDado(c)) {
					tipoDadoDaChave = getTipoDadoDaLista(c, true, metodoGetDados);
				} else {
					tipoDadoDaChave = criaDado(c, false);
				}
			}
		
			// getDados is updated even when no key type was resolved, in which case an empty type
			// name is passed.
			atualizaGetDadosObjCAD(metodoGetDados, tipoDadoDaChave); 			
		}
		
		return tipoDadoDaChave;
	}
	
	/**
	 * Gera a classe Dado de um campo cujo tipo é uma classe complexa, processando cada um de seus campos.
     * @param campo Class
	 * @param metodoGetDados StringBuffer o método INTEIRO da classe GetDado
	 * @return String nome completo da classe Dado gerada
     * @throws ExcecaoArquivoNaoAtualizado
     * @throws ExcecaoSintaxeInvalida
     * @throws ExcecaoArquivoNaoEncontrado
     * @throws ClassNotFoundException
     * @throws IOException
	 */
	private String getTipoDadoComplexo(Class campo,StringBuffer metodoGetDados) throws ExcecaoArquivoNaoAtualizado, 
	                          ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ClassNotFoundException, 
	                          IOException, ExcecaoDadoInvalido {
		// The flag is set on entry and cleared on exit; a nested call for a complex field clears
		// it before the outer loop ends, which is why each iteration sets it back to true.
		dadoComplexoSendoGerado = true;
		String tipoDadoGerado = ""; //nome do tipo da classe Dado construida
		StringBuffer metodoGetDado = new StringBuffer();
		ArrayList importsDoDado = new ArrayList();
		ArrayList declaracoesDoDado = new ArrayList();
		ArrayList metodosGetDoDado = new ArrayList();
		ArrayList metodosSetDoDado = new ArrayList();
		CSIDebug.println("\n getTipoDadoComplexo->INICIO");
		if (campo != null) {
			// The class is pushed before its fields are visited and popped only after the Dado
			// file and getDado are written, so nested calls see the outer class as current.
			insereClasseSendoProcessada(campo);
			String nomeClasse = campo.getName();
			StringBuffer declaracaoClasseDado = new StringBuffer();
			Field[] campos = null;
			
			// Drops the package, so a class "a.b.Pedido" produces the Dado class name
			// "DadoPedido".
			if (nomeClasse.indexOf('.') != -1) { //elimina pacote
				nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);
			}

			//monta nome da classe Dado
			String nomeClasseDado = new StringBuffer("Dado").append(nomeClasse).toString();
			
			// Classes in com.fensaro.info.tiposGerais already share the package of the Dado base
			// class, so the import is needed only for other packages.
			if (!campo.getPackage().getName().equals("com.fensaro.info.tiposGerais")) {
				//import na classe DadoXXX
				adicionarImportNaLista("com.fensaro.info.tiposGerais.Dado", importsDoDado);
			}
			
			if (campo.getName().equals("com.fensaro.info.transacoes.operacional.TotalSecao")) {
				CSIDebug.println("\n\n***PROCESSANDO O TOTALSECAO***");
			}
			
			
			declaracaoClasseDado.append("\n/**\n");
			declaracaoClasseDado.append(" * Classe Dado criada a partir do Gerador de Dados.\n");
			declaracaoClasseDado.append(" */\n");
			declaracaoClasseDado.append("public class ");
			declaracaoClasseDado.append(nomeClasseDado);
			declaracaoClasseDado.append(" extends Dado {\n");
			declaracoesDoDado.add(declaracaoClasseDado.toString());
	
			campos = getCamposAProcessar(campo);
			for (int i = 0; i < campos.length; i++) {
				// Each field is pushed before its type is resolved, because helpers such as
				// getNomeMetodoSet read getClasseAtual and the field stack while building code.
				insereCampoSendoProcessado(campos[i]);
				Class tipoCampo = campos[i].getType();
				String tipoDado = "";
				String metodoGet = "";
				String metodoSet = "";
				String declaracaoCampo = "";
				boolean processar = true;
				
				CSIDebug.println(new StringBuffer("getTipoDadoComplexo->Analisando o campo:").append(campos[i].getName()).append("(").append(
				 campos[i].getType().getName()).append(")").toString());
				// Order matters: a type matching several tests takes the first branch, so
				// primitives win over cadastro objects, interfaces over sets, and so on down to
				// the list lookup.
				if (isDadosPrimitivos(tipoCampo)) { //campos de dados primitivos
					CSIDebug.println("getTipoDadoComplexo->é um tipo primitivo");
					tipoDado = getTipoDadoPrimitivo(tipoCampo, true, metodoGetDado);
				} else if (isObjetoDeCadastro(tipoCampo)) { //campos que são objetos de cadastro
					CSIDebug.println("getTipoDadoComplexo->é um objeto de cadastro");
					//recupera o atributo chave (VERIFICAR SE É EXATAMENTE ESTE O PROCEDIMENTO)
					processar = false; //o metodo processaTipoDadoChave já inclui o método na lista de Dados
					processaTipoDadoChave(campos[i], importsDoDado, declaracoesDoDado, metodosSetDoDado, metodosGetDoDado, metodoGetDado);
				} else if (isInterface(tipoCampo)) { //campo é interface
					CSIDebug.println("getTipoDadoComplexo->é uma interface");
					tipoDado = getTipoDadoInterface(tipoCampo,metodoGetDado);
				} else if (isConjunto(tipoCampo)) { //campo é conjunto
					CSIDebug.println("getTipoDadoComplexo->é um conjunto");
					tipoDado = getTipoDadoConjunto(tipoCampo,metodoGetDado);
				} else if (tipoCampo.isArray()) { //campo é um array
					CSIDebug.println("getTipoDadoComplexo->é um array");
					tipoDado = getTipoDadoArray(tipoCampo,metodoGetDado);
				} else if(isObjetoComplexo(tipoCampo)) {
				  CSIDebug.println("getTipoDadoComplexo->é um objeto COMPLEXO");
				  tipoDado = getTipoDadoComplexo(tipoCampo,metodoGetDado);
				} else if(possuiAtributoConjunto(tipoCampo)) {
				  CSIDebug.println("geraDadosObjetoCadastro->é um objeto com um atributo que é CONJUNTO");
				  tipoDado = getTipoDadoComplexo(tipoCampo,metodoGetDado);
				} else {
				    CSIDebug.println("getTipoDadoComplexo->NAO caiu em nenhum dos casos");
				    tipoDado = getTipoDadoDaLista(tipoCampo, true,metodoGetDado);
				}
	
				//monta a classe Dado completa incluindo todos os seus campos
				if (processar) { //processar=false se o campo for um objeto de cadastro
					declaracaoCampo = criaDeclaracaoCampo(tipoDado, campos[i].getName());
					metodoGet = criarMetodoGet(tipoDado, campos[i].getName());
					metodoSet = criarMetodoSet(tipoDado, campos[i].getName(), true);
	
					//adiciona import na classe Dado se necessário.
					adicionarImportNaLista(tipoDado, importsDoDado);
					
					declaracoesDoDado.add(declaracaoCampo);
					metodosGetDoDado.add(metodoGet);
					metodosSetDoDado.add(metodoSet);
				}
				// Pops the field pushed at the start of the iteration; skipping it would leave
				// later fields resolving names against the wrong field.
				removeCampoSendoProcessado();
				// Restores the flag after a recursive getTipoDadoComplexo call for a field cleared
				// it, so the rest of the outer class still runs with it set.
				dadoComplexoSendoGerado = true;
			}
			
			//gera um novo arquivo .java contendo a classe Dado
			writeToFile(importsDoDado, declaracoesDoDado, metodosGetDoDado, metodosSetDoDado, nomeClasseDado, campo.getPackage().getName());
			// The returned name is package plus Dado name, as in "a.b.DadoPedido", and the same
			// key is registered in listaDados so later lookups reuse it.
			tipoDadoGerado = new StringBuffer(String.valueOf(campo.getPackage().getName())).append(".").append(nomeClasseDado).toString();
			listaDados.put(campo.getName(), new StringBuffer(String.valueOf(campo.getPackage().getName())).append(".").append(nomeClasseDado).toString());
			
            //monta método getDados
			String decl = new StringBuffer("\n").append(nomeClasseDado).append(" dados = new ").append(nomeClasseDado).append("();\n").toString();
			metodoGetDado.append("\nreturn dados;\n");
			writeGetDadoToFile(new StringBuffer(String.valueOf(decl)).append(metodoGetDado.toString()).toString(), campo, 1);
				
			//Retira classe da lista de classes sendo processadas.
			removeClasseSendoProcessada();
			
			//Atualiza o método getDados
			metodoGetDados.append("\n//Campo:");
			metodoGetDados.append(getCampoAtual().getName());
			metodoGetDados.append("\nif (this.");
			String metGet = getNomeMetodoGet(getCampoAtual().getName());
			metodoGetDados.append(metGet);
			metodoGetDados.append("() != null) {\n");
			metodoGetDados.append("\tdados.");
			// The setter name is built from the field name directly, while the getter goes through
			// the rules, so a custom setter in a RegraAtributo is not used here.
			metodoGetDados.append(geraNomeMetodoSet(getCampoAtual().getName()));
			metodoGetDados.append("(this.");
			metodoGetDados.append(metGet);
			metodoGetDados.append("().getDado());\n");
			metodoGetDados.append("}\n");
			
			if (campo.getName().equals("com.fensaro.info.transacoes.operacional.TotalSecao")) {
				CSIDebug.println("\n\n***FIM DO PROCESSAMENTO DO TOTALSECAO***");
			}
			
		} else {
			log.add("\n***ERRO: O campo passado para o método getTipoDadoComplexo é NULL.");
		}
		CSIDebug.println("\n getTipoDadoComplexo->FIM");
		dadoComplexoSendoGerado = false;
		return tipoDadoGerado;
	}
	
	/**
	 * Retorna o tipo do Dado correspondente ao conjunto.
	 * @param tipoClasse Class
	 * @param metodoGetDados StringBuffer
	 * @return String
	 * @throws ExcecaoArquivoNaoEncontrado
	 * @throws ExcecaoSintaxeInvalida
	 * @throws ExcecaoArquivoNaoAtualizado
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private String getTipoDadoConjunto(Class tipoClasse, StringBuffer metodoGetDados) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida, 
	                                                                                   ExcecaoArquivoNaoAtualizado, IOException, ClassNotFoundException, 
	                                                                                                    ExcecaoDadoInvalido {
		String tipoDado = null;

		if (tipoClasse != null) {
			String nomeClasseConjunto = tipoClasse.getName();
	
			// Every set maps to DadoVetor; the element rules only decide which element Dado
			// classes and getDados code are generated.
			tipoDado = "com.fensaro.info.tiposGerais.DadoVetor";
			
			String tipoElementos = null;
			String metodoElementos = "";
			
			ExtratorRegras extrator = new ExtratorRegras();
			String[] regras = extrator.extraiRegras(nomeClasseConjunto);
			RegraClasse rc = extrator.geraEstruturaRegraClasse(nomeClasseConjunto, null, regras);
			// Element type and method come only from a set recovery rule; without one the element
			// type stays null and nothing is generated for the elements.
			if (rc.getRegraRecuperacao() instanceof RegraRecuperacaoConjunto) {
				RegraRecuperacaoConjunto regraRecConj = (RegraRecuperacaoConjunto) rc.getRegraRecuperacao();
				tipoElementos = regraRecConj.getTipoElementos();
				metodoElementos = regraRecConj.getMetodoElementos();
			}

			//Processa o tipo do elemento
			System.out.println(new StringBuffer("getTipoDadoConjunto->tipoElementos=").append(tipoElementos).toString());
			if (tipoElementos != null) {
				// The element type name from the rules must be loadable, else
				// ClassNotFoundException propagates.
				Class classElementos = Class.forName(tipoElementos);
	
				//Verifica se é interface
				if (isInterface(classElementos)) {
					System.out.println("getTipoDadoConjunto->É interface");
					criaDadoOpcaoVetorInterf(metodoGetDados, classElementos, metodoElementos, false);
				} else if(isObjetoComplexo(classElementos)) {
					criaDadoOpcaoVetorComplexo(classElementos, metodoElementos, tipoElementos, false, metodoGetDados); 
				} else if(possuiAtributoConjunto(classElementos)) {
				  criaDadoOpcaoVetorComplexo(classElementos, metodoElementos, tipoElementos, false, metodoGetDados);
				} else {
					//monta o codigo das classes Dado da lista
					String nomeDadoOpcaoVetor = criaDadoOpcaoVetor(classElementos, false);
		
					//monta método getDados no conjunto
					atualizaGetDadosConjunto(metodoGetDados, nomeDadoOpcaoVetor, metodoElementos, tipoElementos, isObjetoDeCadastro(classElementos), false, false);
				}
			} else {
				System.out.println(new StringBuffer("getTipoDadoConjunto->não foi possível determinar o tipo dos elementos do conjunto:").
						append(tipoClasse.getName()).append(".\nA classe Dado correspondente não será gerada.").toString());
			}
		} else {
			log.add("\n***ERRO: getTipoDadoConjunto->tipo da classe passado é NUUULLLL");
		}
		
		return tipoDado;
	}
	
	/**
	 * Retorna o nome da classe Dado do tipo passado, buscando-o na lista de dados
	 * ou criando-o (e registrando-o na lista) quando ainda nao existir.
	 * @return String nome da classe Dado
	 * @throws IOException
	 * @param tipoClasse Class
	 * @param atualizaGetDados boolean
	 * @param metodoGetDados StringBuffer
	 */
	private String getTipoDadoDaLista(Class tipoClasse, boolean atualizaGetDados, 
	                              StringBuffer metodoGetDados) throws IOException {
		String nomeClasse = null;
		String tipoDado = null;
		
		if (tipoClasse != null) {
			nomeClasse = tipoClasse.getName();

			// Each class gets one Dado type: an existing entry in listaDados is reused, otherwise
			// one is created and registered.
			if (pertenceListaDado(tipoClasse)) {
				tipoDado = (String) listaDados.get(nomeClasse);
			} else {
				tipoDado = criaDado(tipoClasse, false);
				listaDados.put(nomeClasse, tipoDado);
			}		
			
			// getDados is extended only when requested, for both reused and newly created types.
			if (atualizaGetDados) {
				atualizaGetDadosTP(metodoGetDados, tipoDado, true);
			}		
		} else {
			log.add("getTipoDadoConjunto->tipo da classe passado é NUUULLLL");
		}
		
		return tipoDado;
	}
	
}
