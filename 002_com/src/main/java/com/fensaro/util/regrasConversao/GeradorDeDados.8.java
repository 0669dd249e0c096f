/*
 * Generates Java source for Dado classes from registration classes and keeps the related source
 * files up to date. processaTipoDadoChave reads the key rule of a field's class through
 * ExtratorRegras. It turns each key attribute into a field declaration, a getter, a setter and an
 * import, collected in lists the caller supplies. The list-based writeToFile later writes those
 * lists out as package, sorted imports, declarations, getters and setters. writeGetDadoToFile
 * instead edits an existing source file in place, merging and sorting its imports and then
 * replacing or appending the body of getDados, getDado or getDadoOpcaoVetor. The instance also
 * holds lists of fields and classes in progress, which the remove methods pop from the end, and a
 * message list that writeLog writes to a numbered log file.
 */
package com.fensaro.util.regrasConversao;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * One instance carries state across calls: the two in-progress lists and listaImportsGetDados are
 * popped from the end by the remove methods, so they behave as stacks. log is not initialised in
 * this class and must be set before any method that records a message runs.
 */
public class GeradorDeDados {

	/**
	 *	Lista de mensagens registradas durante a geração dos arquivos *Dado.
	 */
	ArrayList log;

	/**
	 *	Diretório onde os arquivos serão criados/atualizados.
	 */
	String pathArquivosJava = ".";

	/**
	 *	Lista (ArrayList) de classes (com.fensaro.info.tiposGerais.Dado*) que serão contidas no método getDados.
	 */
	ArrayList listaImportsGetDados;

	/**
	 *	Lista de campos (Field) que estão sendo processados.
	 */
	ArrayList camposSendoProcessados;

	/**
	 *	Lista de classes (Class) que estão sendo processadas.
	 */
	ArrayList classesSendoProcessadas;

	/**
	 * Método responsável pela criação do trecho de código que trata das chaves que são compostas de uma ou mais variáveis.
	 */
	private String processaTipoDadoChave(Field campo, ArrayList listaImports, ArrayList listaDeclaracoes, ArrayList listaMetodosSet, ArrayList listaMetodosGet, StringBuffer metodoGetDados) throws ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ClassNotFoundException, IOException
	{
		// This is the value returned to the caller; it stays empty if campo is null or if the key
		// type matches none of the branches below.
		String tipoDadoDaChave = "";
		if (campo != null) {
			Class classeCadastro = campo.getType();
			String nomeCampoClasseCadastro = campo.getName();

			String nomeClasseCadastro = classeCadastro.getName();
			String tipoDaChave = "";
			ArrayList atributos = null;

			// Reads the rules of the field's declared class and builds its rule structure; only a
			// RegraRecuperacaoObjetoCadastro retrieval rule supplies a key type and its attribute
			// list.
			ExtratorRegras extrator = new ExtratorRegras();
			String [] regras = extrator.extraiRegras(nomeClasseCadastro);
			RegraClasse rc = extrator.geraEstruturaRegraClasse(nomeClasseCadastro, null, regras);

			// For any other kind of rule, tipoDaChave stays empty and atributos stays null, so
			// none of the branches below matches and only the single-key block at the end runs.
			if (rc.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
				RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro) rc.getRegraRecuperacao();
				tipoDaChave = regraRec.getTipoChave();
				atributos = regraRec.getAtributosChave();
			}


			boolean possuiVariosAtributos = false;
			//TRATAMENTO PARA CHAVES SIMPLES
			if (tipoDaChave.equals("com.fensaro.info.tiposGerais.ChaveString")) {
				tipoDadoDaChave = "com.fensaro.info.tiposGerais.DadoString";
			} else if (tipoDaChave.equals("com.fensaro.info.tiposGerais.ChaveInteira")) {
				tipoDadoDaChave = "com.fensaro.info.tiposGerais.DadoInt";
			} else if (atributos != null && atributos.size() == 1) {
				Class c = Class.forName(tipoDaChave);
				if (pertenceListaDado(c)) {
					tipoDadoDaChave = getTipoDadoDaLista(c, true, metodoGetDados);
				} else {
					tipoDadoDaChave = criaDado(c, false);
				}
			//TRATAMENTO PARA CHAVES QUE SÃO COMPOSTAS POR MAIS DE UM ATRIBUTO
			} else if (atributos != null && atributos.size() > 1) {
				// Elimina da Lista os tokens que comecem com %
				ArrayList atributosAux = new ArrayList();
				// Each element of atributos is a String array. Tokens beginning with % are dropped
				// and the rest are flattened into one list, so [["%x","codigo"],["nome"]] becomes
				// ["codigo","nome"].
				Iterator itAtributos = atributos.iterator();
				while (itAtributos.hasNext()) {
					String [] arrayAtributos = (String []) itAtributos.next();
					for (int i = 0; i < arrayAtributos.length; i++) {
						if (! arrayAtributos[i].startsWith("%")) {
							atributosAux.add(arrayAtributos[i]);
						}
					}
				}
				atributos = atributosAux;
				// Setting this flag skips the single-key block at the end, because the fields for
				// this case are all emitted inside the loop below.
				possuiVariosAtributos = true;

				for (int i = 0; i < atributos.size(); i++) {
					String tipoDadoAtributoChave = "";
					Class classeAtributoChave = null;
					try {
						// getDeclaredField looks only at fields declared by the registration class
						// itself, not at inherited ones; a missing name ends generation with
						// ExcecaoSintaxeInvalida.
						classeAtributoChave = classeCadastro.getDeclaredField((String) atributos.get(i)).getType();
					} catch (NoSuchFieldException e) {
						// Não deveria ocorrer
						e.printStackTrace();
						throw new ExcecaoSintaxeInvalida("ERRO");
					}
					// The checks run in this order: types accepted by isDadosPrimitivos first,
					// then types already in the Dado list, and only otherwise is a new Dado
					// generated. A type that passes both of the first checks is therefore handled
					// as primitive.
					if (isDadosPrimitivos(classeAtributoChave)) {
						CSIDebug.println("\nprocessaTipoDadoChave->DADO_PRIMITIVO");
						tipoDadoAtributoChave = getTipoDadoPrimitivo(classeAtributoChave, false, metodoGetDados);
					} else if (pertenceListaDado(classeAtributoChave)) {
						CSIDebug.println("\nprocessaTipoDadoChave->DADO_DA_LISTA");
						tipoDadoAtributoChave = getTipoDadoDaLista(classeAtributoChave, false, metodoGetDados);
					} else {
						CSIDebug.println("\nprocessaTipoDadoChave->DADO_SERA_CRIADO");
						tipoDadoAtributoChave = criaDado(classeAtributoChave, false);
					}

					String nomeAtrib = (String) atributos.get(i);
					// The generated name is the field name, an underscore and the attribute with
					// its first letter upper-cased. Field cliente with attribute codigo gives
					// cliente_Codigo, and a one-letter attribute x gives cliente_X.
					String nomeAtributoChave = new StringBuffer(nomeCampoClasseCadastro).append("_").toString();
					nomeAtributoChave = new StringBuffer(nomeAtributoChave).append(new StringBuffer(nomeAtrib.charAt(0)+"").toString().toUpperCase()).toString();
					if (nomeAtrib.length() > 1)
						nomeAtributoChave = new StringBuffer(nomeAtributoChave).append(nomeAtrib.substring(1)).toString();

					String declaracaoCampo = criaDeclaracaoCampo(tipoDadoAtributoChave, nomeAtributoChave);
					String metodoGet = criarMetodoGet(tipoDadoAtributoChave, nomeAtributoChave);
					String metodoSet = criarMetodoSet(tipoDadoAtributoChave, nomeAtributoChave, false);


					// All four artefacts for this attribute are appended to their lists at the
					// same step, so declarations, getters and setters stay in attribute order.
					adicionarImportNaLista(tipoDadoAtributoChave, listaImports);
					CSIDebug.println(new StringBuffer("processaTipoDadoChave->declaracaoCampo=(").append(declaracaoCampo).append(")").toString());
					listaDeclaracoes.add(declaracaoCampo);
					listaMetodosGet.add(metodoGet);
					listaMetodosSet.add(metodoSet);

					//Caso a Classe Cadastro esteja sendo processada, deve-se atualizar o getDados com este atributo.
					atualizaGetDadosObjCAD(metodoGetDados, tipoDadoAtributoChave, nomeAtrib, nomeAtributoChave);
				}
			}

			// Plain and single-attribute keys get one member named exactly like the original field
			// and typed with the key's Dado type.
			if (!possuiVariosAtributos) {
				// Caso exista somente um atributo na chave, deve-se inserir no Dado exatamente o Dado da chave.
				String declaracaoCampo = criaDeclaracaoCampo(tipoDadoDaChave, campo.getName());
				String metodoGet = criarMetodoGet(tipoDadoDaChave, campo.getName());
				String metodoSet = criarMetodoSet(tipoDadoDaChave, campo.getName(), false);


				adicionarImportNaLista(tipoDadoDaChave, listaImports);
				listaDeclaracoes.add(declaracaoCampo);
				listaMetodosGet.add(metodoGet);
				listaMetodosSet.add(metodoSet);

				//Caso a Classe Cadastro esteja sendo processada, deve-se atualizar o getDados com este atributo.
				atualizaGetDadosObjCAD(metodoGetDados, tipoDadoDaChave);
			}
		}

		return tipoDadoDaChave;
	}

	private Field removeCampoSendoProcessado() {
		System.out.println("GeradorDeDados->removeCampoSendoProcessado->INICIO");
		Field campo = null;
		// This test is the same as a non-empty check. The last element is removed, so fields come
		// back in reverse order of insertion; on an empty list the logged index is -1 and null is
		// returned.
		if (camposSendoProcessados.size()-1 >=0) {
			System.out.println(new StringBuffer("GeradorDeDados->removeCampoSendoProcessado->retornando o item ").append(camposSendoProcessados.size()-1).toString());
			campo = (Field) camposSendoProcessados.remove(camposSendoProcessados.size()-1);
		} else {
			log.add(new StringBuffer("\n***ERRO: Tentativa de remover um campo inexistente: indice=").append(camposSendoProcessados.size()-1).toString());
		}
		System.out.println("GeradorDeDados->removeCampoSendoProcessado->FIM");
		return campo;
	}

	private Class removeClasseSendoProcessada() {
		System.out.println("GeradorDeDados->removeClasseSendoProcessada->INICIO");
		Class classe = null;
		// Pops the newest class; an empty list logs index -1 and yields null.
		if (classesSendoProcessadas.size() > 0) {
			System.out.println(new StringBuffer("GeradorDeDados->removeClasseSendoProcessada->retornando o item ").append(classesSendoProcessadas.size()-1).toString());
			classe = (Class) classesSendoProcessadas.remove(classesSendoProcessadas.size()-1);
		} else {
			log.add(new StringBuffer("\n***ERRO: Tentativa de remover um Class inexistente: indice=").append(classesSendoProcessadas.size()-1).toString());
		}
		// The getDados import list is popped together with the class list but never below one
		// entry, so its first element survives every removal.
		if (listaImportsGetDados.size() > 1) {
			listaImportsGetDados.remove(listaImportsGetDados.size()-1);
		}
		System.out.println("GeradorDeDados->removeClasseSendoProcessada->FIM");
		return classe;
	}

	private String removeNomePacote(String nomeClasse) {
		String nomeClasseSemPacote = "";
		//Recupera o nome da classe sem o pacote
		StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);
		if (strTokenizer.countTokens() > 1) {
			while (strTokenizer.hasMoreTokens()) {
				String token = strTokenizer.nextToken();
				// Every token starting with an upper-case letter is kept, so com.x.Cliente gives
				// Cliente and the nested name com.x.Externa.Interna gives ExternaInterna. A name
				// without a dot, or an empty name, is returned unchanged.
				if (Character.isUpperCase(token.charAt(0))) {
					nomeClasseSemPacote = new StringBuffer(nomeClasseSemPacote).append(token).toString();
				}
			}
		} else {
			nomeClasseSemPacote = nomeClasse;
		}
		return nomeClasseSemPacote;
	}

	/**
	 * 	Atualiza o método getDados (se o parâmetro tipoMetodo for igual a 0)e getDado(se o parâmetro tipoMetodo for igual a 1) do Dado de Cadastro correspondente a classe de cadastro.
	 */
	private void writeGetDadoToFile(String codigoGetDados, Class classe, int tipoMetodo) throws IOException, ExcecaoArquivoNaoEncontrado
	{
		String path = "";
		CSIDebug.println(new StringBuffer("Vai escrever o método getDados da classe:").append(classe.getName()).toString());
		CSIDebug.println(new StringBuffer("Método getDados :\n").append(codigoGetDados).toString());
		if (classe != null) {
			String nomeClasse = classe.getName();
			String pacote = "";
			// Splits the qualified name at the last dot into package and simple name; a class in
			// the default package keeps an empty package.
			if (nomeClasse.indexOf(".") != -1) {
				pacote = nomeClasse.substring(0,nomeClasse.lastIndexOf("."));
				nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf(".") + 1);
			}

			path = pacoteToPath(pathArquivosJava, pacote);
			File dir = new File(path);
			// File.mkdir creates only the last directory level, so the parent directories must
			// already exist.
			if (!dir.exists()) {
				dir.mkdir();
			}
			dir = null;

			path = new StringBuffer(String.valueOf(path)).append(File.separator).append(nomeClasse).append(".java").toString();
			File arq = new File(path);
			// Only existing files are edited; a missing source file aborts with
			// ExcecaoArquivoNaoEncontrado before anything is read.
			if (!arq.exists()) {
				throw new ExcecaoArquivoNaoEncontrado("Arquivo não encontrado.", path);
			} else {
				CSIDebug.println(new StringBuffer("writeGetDadosToFile->arquivo=").append(arq.getAbsolutePath()).toString());
			}
			FileReader fr = new FileReader(arq);
			BufferedReader br = new BufferedReader(fr);
			String linha = null;
			StringBuffer arqAntigo = new StringBuffer();
			StringBuffer arqNovo = null;

			// The whole file is buffered with every line ending normalised to "\n", and the index
			// arithmetic below relies on that.
			while ((linha = br.readLine()) != null) {
				arqAntigo.append(new StringBuffer(linha).append("\n").toString());
			}
			br.close();
			fr.close();

			// Atualiza a lista de imports.
			String strArq = arqAntigo.toString();
			ArrayList importsCSI = new ArrayList();
			ArrayList importsNaoCSI = new ArrayList();
			// The import region starts on the line after the first occurrence of "package", or at
			// offset 0 when the text has none.
			int indInicialImports = strArq.indexOf("package");
			if (indInicialImports != -1) {
				indInicialImports = strArq.indexOf("\n", indInicialImports)+1;
			} else {
				indInicialImports = 0;
			}
			int indFinalImports = strArq.indexOf("/**", indInicialImports);
			if (indFinalImports == -1) {
				indFinalImports = strArq.indexOf("public ", indInicialImports);
				if (indFinalImports == -1) {
					indFinalImports = strArq.indexOf("class ", indInicialImports);
				} else {
					indFinalImports = indInicialImports;
				}
			}
			String linhasImports = strArq.substring(indInicialImports, indFinalImports);
			// Cria uma lista com os imports existentes
			int indInicioLinha = 0;
			// Each occurrence of "import", up to the next newline, is taken as one import line.
			// Lines that mention com.fensaro go to the system group and all others to the second
			// group, and contains() drops exact duplicates.
			while ( (indInicioLinha = linhasImports.indexOf("import", indInicioLinha)) != -1) {
				int indiceQuebraLinha = linhasImports.indexOf("\n", indInicioLinha);
				// Verifica se é um import do Sistema.
				if (linhasImports.substring(indInicioLinha, indiceQuebraLinha).indexOf("com.fensaro") != -1) {
					if (!importsCSI.contains(linhasImports.substring(indInicioLinha, indiceQuebraLinha))) {
						importsCSI.add(linhasImports.substring(indInicioLinha, indiceQuebraLinha));
					}
				} else {
					if (!importsNaoCSI.contains(linhasImports.substring(indInicioLinha, indiceQuebraLinha))) {
						importsNaoCSI.add(linhasImports.substring(indInicioLinha, indiceQuebraLinha));
					}
				}
				// Resuming the search from the newline position moves it past the current import.
				indInicioLinha = indiceQuebraLinha;
			}
			// Atualiza a lista de imports com os imports utilizados nos métodos getDado.
			for (int i = 0; i < getImportGetDado().size(); i++) {
				String imp = (String) getImportGetDado().get(i);
				imp = imp.substring(1);			//retira a nova linha "\n"
				if (imp.indexOf("com.fensaro") != -1) {
					if (!importsCSI.contains(imp)) {
						importsCSI.add(imp);
					}
				} else {
					if (!importsNaoCSI.contains(imp)) {
						importsNaoCSI.add(imp);
					}
				}
			}
			// Acrescenta o import do tipo DadosGerais caso seja necessário.
			if (tipoMetodo == 0 && (!importsCSI.contains("import com.fensaro.info.tiposGerais.DadosGerais;"))) {
				importsCSI.add("import com.fensaro.info.tiposGerais.DadosGerais;");
			}
			// Ordena o ArrayList
			Object [] arrayImportsCSI = importsCSI.toArray();
			Object [] arrayImportsNaoCSI = importsNaoCSI.toArray();
			// Arrays.sort on these Strings uses their natural, case-sensitive lexicographic order.
			Arrays.sort(arrayImportsCSI);
			Arrays.sort(arrayImportsNaoCSI);
			// Recupera a nova lista de imports
			StringBuffer sbImports = new StringBuffer();
			// Non-com.fensaro imports are written before com.fensaro ones, each group sorted, with a blank
			// line before and after the block.
			sbImports.append("\n");
			for (int j=0; j < arrayImportsNaoCSI.length; j++) {
				sbImports.append((String) arrayImportsNaoCSI[j]);
				sbImports.append("\n");
			}
			for (int j=0; j < arrayImportsCSI.length; j++) {
				sbImports.append((String) arrayImportsCSI[j]);
				sbImports.append("\n");
			}
			sbImports.append("\n");
			CSIDebug.println(new StringBuffer(String.valueOf(tipoMetodo)).append("-----------------").append(classe.getName()).toString());
			CSIDebug.println(sbImports.toString());
			CSIDebug.println("-----------------");

			// The offsets from strArq still match arqAntigo here because nothing has changed it
			// yet. This replace shifts every later offset, which is why strArq is rebuilt next.
			arqAntigo.replace(indInicialImports, indFinalImports, sbImports.toString());

			int nChaves = 0;
			strArq = arqAntigo.toString();
			int ind = -1;
			// tipoMetodo 1 locates getDado, 0 locates getDados through its DadosGerais return
			// type, and any other value locates getDadoOpcaoVetor. For getDado and
			// getDadoOpcaoVetor, the name is searched both with and without a space before the
			// parenthesis.
			if (tipoMetodo == 1) {
				ind = strArq.indexOf("getDado (");
				if (ind == -1) ind = strArq.indexOf("getDado(");
			} else if (tipoMetodo == 0) {
				ind = strArq.indexOf("DadosGerais getDados");
			} else {
				ind = strArq.indexOf("getDadoOpcaoVetor (");
				if (ind == -1) ind = strArq.indexOf("getDadoOpcaoVetor(");
			}
			if (ind == -1) {
				// O método getDados não existe para este Dado.
				arqNovo = arqAntigo;

				// The class's closing brace is removed so the new method can be appended, and a
				// fresh brace is written after the method.
				int indChaveFinalClasse = strArq.lastIndexOf('}');
				arqNovo.deleteCharAt(indChaveFinalClasse);

				if (tipoMetodo == 1) {
					// The return type is Dado plus the simple class name, so class Cliente gives
					// public DadoCliente getDado () {.
					arqNovo.append("\n\npublic Dado");
					if (nomeClasse.indexOf('.') != -1) {
						arqNovo.append(nomeClasse.substring(nomeClasse.lastIndexOf('.')+1));
					} else {
						arqNovo.append(nomeClasse);
					}
					arqNovo.append(" getDado () {\n");

				} else if (tipoMetodo == 0) {
					arqNovo.append("\n\npublic DadosGerais getDados () {\n");

				} else {
					arqNovo.append("\n\npublic DadoOpcaoVetor");
					if (nomeClasse.indexOf('.') != -1) {
						arqNovo.append(nomeClasse.substring(nomeClasse.lastIndexOf('.')+1));
					} else {
						arqNovo.append(nomeClasse);
					}
					arqNovo.append(" getDadoOpcaoVetor () {\n");
				}
				arqNovo.append("\n");
				// TABULA O CÓDIGO
				StringReader strR = new StringReader(codigoGetDados);
				BufferedReader bfReader = new BufferedReader(strR);
				String line = null;
				StringBuffer codigoTabulado = new StringBuffer();
				// Each line of the supplied body gets one leading tab.
				while ( (line = bfReader.readLine()) != null) {
					codigoTabulado.append("\t");
					codigoTabulado.append(line);
					codigoTabulado.append("\n");
				}
				// INSERE CÓDIGO TABULADO
				arqNovo.append(codigoTabulado.toString());
				// Coloca a chave que finaliza o método.
				arqNovo.append("\n}\n");
				// Coloca a chave que finaliza a classe.
				arqNovo.append("\n}\n");
			} else {
				// O método getDados existe, deve-se substituir o seu corpo.
				boolean done = false;
				// Brace matching starts at the first { after the method name, which is taken as
				// the method's opening brace.
				ind = strArq.indexOf("{", ind);
				// Caso a chave inicial do método seja encontrada.
				if (ind != -1) {
					int indFinal = 0;
					// nChaves counts open braces: the opening brace brings it to 1, and the loop
					// stops where it returns to 0. For { a; { b; } } starting at offset 10, the
					// count reaches 0 at offset 22, which becomes indFinal.
					for (int i = ind; i < strArq.length() && !done; i++) {
						if (strArq.charAt(i) == '{') {
							nChaves++;
						} else if (strArq.charAt(i) == '}') {
							nChaves--;
						}
						if (nChaves == 0) {
							done = true;
							indFinal = i;
						}
					}
					if (done) {
						// TABULA O CÓDIGO
						StringReader strR = new StringReader(codigoGetDados);
						BufferedReader bfReader = new BufferedReader(strR);
						String line = null;
						StringBuffer codigoTabulado = new StringBuffer();
						while ( (line = bfReader.readLine()) != null) {
							codigoTabulado.append("\t");
							codigoTabulado.append(line);
							codigoTabulado.append("\n");
						}
						// Only the text between the braces is replaced, from ind+1 up to but not
						// including indFinal, so both braces of the method remain.
						arqNovo = arqAntigo.replace(ind+1, indFinal, codigoTabulado.toString());
					} else {
						log.add("writeGetDadosToFile->Erro: Não foi possível encontrar o final do método getDados");
					}

				} else {
					log.add("writeGetDadosToFile->Erro: Não foi possível encontrar o começo do método getDados");
				}
			}
			// arqNovo stays null only when the method's braces could not be matched; in that case
			// the file is left untouched and only the error is logged.
			if (arqNovo != null) {
				FileWriter fw = new FileWriter(arq);
				fw.write(arqNovo.toString());
				fw.close();
			}

		} else {
			log.add("\n***ERRO: A classe informada no método writeGetDadoToFile é NULL");
		}

		// The completion message is chosen by tipoMetodo; a value other than 0, 1 or 2 adds no
		// message.
		if (tipoMetodo == 1) {
			log.add(new StringBuffer("writeGetDadosToFile->metodo getDado foi inserido no arquivo: ").append(path).toString());
		} else if (tipoMetodo == 0){
			log.add(new StringBuffer("writeGetDadosToFile->metodo getDados foi inserido no arquivo: ").append(path).toString());
		} else if (tipoMetodo == 2){
			log.add(new StringBuffer("writeGetDadosToFile->metodo getDadoOpcaoVetor foi inserido no arquivo: ").append(path).toString());
		}
	}

	/**
	 * 	Escreve o conteúdo da lista de mensagens armazenada em log (ArrayList).
	 */
	private void writeLog() throws IOException {
		// The path is relative, so the log lands in the process's working directory and is
		// overwritten on each call.
		String path = "GeradorDeDados.log";
		File arq = new File(path);

		if (!arq.exists()) {
			arq.createNewFile();
		}

		FileWriter fw = new FileWriter(arq);
		for (int i=0; i < log.size(); i++) {
			// Messages are numbered from 1, so the first entry is written as 1-<message>.
			fw.write(new StringBuffer(String.valueOf(i+1)).append("-").append((String) log.get(i)).append("\n").toString());
		}
		fw.close();
		System.out.println(new StringBuffer("Arquivo de LOG criado(").append(arq.getAbsolutePath()).append(")").toString());
	}

	/**
	 * 	Escreve o conteúdo de codigoJava para o arquivo nomeClasse.java no pacote especificado pelo parâmetro pacote.
	 */
	private void writeToFile(String codigoJava, String nomeClasse, String pacote) throws IOException {
		// The target is <package path>/<nomeClasse>.java under pathArquivosJava. An existing file
		// is overwritten, and a missing package directory makes file creation fail with
		// IOException.
		String path = pacoteToPath(pathArquivosJava, pacote);
		path = new StringBuffer(String.valueOf(path)).append(File.separator).append(nomeClasse).append(".java").toString();
		File arq = new File(path);
		if (!arq.exists()) {
			arq.createNewFile();
		}
		FileWriter fw = new FileWriter(arq);
		fw.write(codigoJava);
		fw.close();

		System.out.println(new StringBuffer("writeToFile->Arquivo ").append(arq.getAbsolutePath()).append(" criado com sucesso.").toString());
		log.add(new StringBuffer("writeToFile->Arquivo ").append(arq.getAbsolutePath()).append(" criado com sucesso.").toString());
	}

	/**
	 * 	Escreve o conteúdo da lista (ArrayList) no arquivo nomeClasse.java.
	 */
	private void writeToFile(ArrayList linhasImport, ArrayList declaracoes, ArrayList listaMetodosGet, ArrayList listaMetodosSet, String nomeClasse, String pacote) throws IOException {
		String path = pacoteToPath(pathArquivosJava, pacote);
		path = new StringBuffer(String.valueOf(path)).append(File.separator).append(nomeClasse).append(".java").toString();
		File arq = new File(path);
		if (!arq.exists()) {
			arq.createNewFile();
		}
		FileWriter fw = new FileWriter(arq);
		// Escreve o nome do pacote
		fw.write(new StringBuffer("package ").append(pacote).append(";\n").toString());
		// Escreve os comandos import
		fw.write("\n//Imports");
		// Imports are sorted as Strings and written with no separator, so each entry must carry
		// its own line break. Declarations, getters and setters below are written in list order.
		Object [] strs = linhasImport.toArray();
		Arrays.sort(strs);
		for (int i=0; i < strs.length; i++) {
			fw.write((String) strs[i]);
		}

		// Escreve as declarações dos atributos da classe
		fw.write("\n//Corpo\n");
		Iterator it = declaracoes.iterator();
		while (it.hasNext()) {
			fw.write((String) it.next());
		}

		// Escreve os métodos Get
		fw.write("\n//Métodos Get");
		it = listaMetodosGet.iterator();
		while (it.hasNext()) {
			fw.write((String) it.next());
		}

		// Escreve os métodos Set
		fw.write("\n//Métodos Set");
		it = listaMetodosSet.iterator();
		while (it.hasNext()) {
			fw.write((String) it.next());
		}

		// Only this closing brace is written here; no other line in this method writes a class
		// header, so it must come from one of the lists.
		fw.write("\n}");

		fw.close();
		System.out.println(new StringBuffer("writeToFile->Arquivo ").append(arq.getAbsolutePath()).append(" criado com sucesso.").toString());
		log.add(new StringBuffer("writeToFile->Arquivo ").append(arq.getAbsolutePath()).append(" criado com sucesso.").toString());
	}
}
