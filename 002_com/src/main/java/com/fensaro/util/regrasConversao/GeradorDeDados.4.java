package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

public class GeradorDeDados
{
	HashMap listaDadosCriados;
	StringBuffer codigoGetDados;
	
	/**
	 * Cria o método resetAtualizaCampos() que é necessário para cada classe de 
	 * dados.
	 * @param imports ArrayList
	 * @param destino ArrayList
	 */
	private void criaMetodoResetAtualizaCampos(ArrayList imports, ArrayList destino)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\n/**\n");
		sb.append(" * Implementação do método abstrato da superclasse DadosGerais.\n");
		sb.append(" */\n");
		sb.append("public void resetAtualizaCampos() {\n");
		sb.append("\ttry {\n");
		// getDeclaredFields in the generated method sees only the fields declared in that
		// generated class, not inherited ones. Each Dado field that is set has its change flag
		// reset.
		sb.append("\t\tField[] campos = this.getClass().getDeclaredFields();\n");
		sb.append("\t\tfor (int i=0;i<campos.length;i++) {\n");
		sb.append("\t\t\tif (campos[i].get(this) instanceof Dado && \n");
		sb.append("\t\t\t\tcampos[i].get(this) != null) {\n");
		sb.append("\t\t\t\t((Dado)campos[i].get(this)).resetAltera();\n");
		sb.append("\t\t\t}\n");
		sb.append("\t\t}\n");
		sb.append("\t}\n");
		// The generated method ignores any exception raised while the fields are read by
		// reflection.
		sb.append("\tcatch (Exception e) {\n");
		sb.append("\t}\n");
		sb.append("}\n");
		
		// The imports needed by the generated code are added to the list passed in, and the method
		// text goes to destino.
		adicionarImportNaLista("com.fensaro.info.tiposGerais.Dado", imports);
		adicionarImportNaLista("java.lang.reflect.Field", imports);
		
		destino.add(sb.toString());
	}
	
	
	/**
	 * Cria a classe Dado correspondente ao tipo informado, com a declaração e os
	 * métodos get dos campos não finais e não estáticos, e grava o fonte gerado.
	 * 
	 * @return String nome completo da classe Dado gerada
	 * @param tipo Class
	 * @exception IOException
	 */
	private String criarDadoDaChaveNAO_ESTA_SENDO_USADA(Class tipo) throws IOException
	{
		String nomeClasseDado = null;//Nome da classe gerada.
		String pacote = "";//Pacote da classe gerada.
		ArrayList imports = new ArrayList();//Lista de strings contendo os packages e classes a serem importadas.
		ArrayList declaracoes = new ArrayList();//Lista de strings contendo as declaracoes dos campos.
		ArrayList metodosGet = new ArrayList();//Lista de strings contendo os metodos get.
		ArrayList metodosSet = new ArrayList();//Lista de strings contendo os metodos set.
		
		if (tipo != null)
		{
			String nomeClasse = tipo.getName();
		
			//Determina o nome da classe e o pacote a que pertence
			if (nomeClasse.indexOf('.') != -1)
			{
				pacote = nomeClasse.substring(0,nomeClasse.lastIndexOf('.'));		
				nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.')+1);
				
			}
	
			//Coloca na classe sendo gerada o prefixo Dado
			nomeClasseDado = new StringBuffer("Dado").append(nomeClasse).toString();			
			
			//Guarda a declaracao da classe
			declaracoes.add("\n/**\n");
			declaracoes.add(" * Classe Dado criada a partir do Gerador de Dados.\n");
			declaracoes.add(" */\n");
			declaracoes.add(new StringBuffer("public class ").append(nomeClasseDado).append(" extends Dado {\n").toString());
	
			//Inclui import para a classe Dado
			if (!pacote.equals("com.fensaro.info.tiposGerais"))
			{
				adicionarImportNaLista("com.fensaro.info.tiposGerais.Dado", imports);				
			}
			
			//Processa todas as declaracoes da classe.
			//Cria u'a lista com todos os campos da classe (o laço é executado uma única vez)

			ArrayList todosCampos = new ArrayList();
			Class classe = tipo;
			boolean done = false;
			while (!done)
			{
				Field[] campos = classe.getDeclaredFields();
				for (int i = 0; i < campos.length; i++)
				{
					todosCampos.add(campos[i]);
				
				}
				classe = classe.getSuperclass();			
				done = true;
			}
			
			for (int i = 0; i < todosCampos.size(); i++)
			{
				Field campo = (Field)todosCampos.get(i);
				System.out.println(new StringBuffer("*******************->").append(campo.getName()).toString());
				int mods = campo.getModifiers();//pega os modificadores
				//Campos finais ou estáticos não são gerados.
				if (!Modifier.isFinal(mods) && !Modifier.isStatic(mods))
				{
					campo.getType();
	
					String tipoDoCampo = campo.getType().getName();//Tipo de dado do campo
					String nomeCampo = campo.getName();//Nome do campo.
					System.out.println(new StringBuffer("*******************->").append(campo.getName()).toString());
					//Se tipo de campo faz parte de um pacote que não o default (java.lang), guarda o tipo campo para importá-lo.
					if ((tipoDoCampo.indexOf(".") != -1) && !(tipoDoCampo.startsWith("java.lang"))) 
					{
						System.out.println(new StringBuffer("*******************8").append(tipoDoCampo).toString());
						StringBuffer sb = new StringBuffer();
						sb.append("\nimport ").append(tipoDoCampo).append(";");
						if (!imports.contains(sb.toString()))
						{
							imports.add(sb.toString());
						
						}
						
					}
					
					//Guarda a declaração e os métodos get do campo.
					declaracoes.add(criaDeclaracaoCampo(tipoDoCampo, nomeCampo));
					metodosGet.add(criarMetodoGet(tipoDoCampo, nomeCampo));
					metodosSet.add(criarMetodoGet(tipoDoCampo, nomeCampo));
				
				}//end if
				
			}//end for		
			
			//Cria arquivo fonte correspondente à classe Dado gerada.
			writeToFile(imports,
						declaracoes,
						metodosGet,
						metodosSet,
						nomeClasseDado,
						pacote);						
			
		}//end if 1
		
		// If tipo is null, nothing is generated and the result is ".null".
		return new StringBuffer(pacote).append(".").append(nomeClasseDado).toString();
		
	}
	
	
	/**
	 * Cria o método get para o tipo e o nome de campo informados.
	 * @return String
	 * @param String tipo  
	 * @param String nomeCampo
	 */
	private String criarMetodoGet(String tipo, String nomeCampo)
	{
		StringBuffer sb = new StringBuffer();

		// Generated code uses the simple type name, for example "java.util.Date" becomes "Date".
		// The matching import has to be added separately.
		if (tipo.indexOf(".") != -1)
			tipo = tipo.substring(tipo.lastIndexOf(".")+1);
			
		sb.append("\n/**\n");
		sb.append(" * Retorna o campo ");
		sb.append(nomeCampo);
		sb.append(".\n");
		sb.append(" *\n");
		sb.append(" * @return ");
		sb.append(tipo);
		sb.append("\n");
		sb.append(" */\n");
		sb.append("public ");
		sb.append(tipo);
		sb.append(" ");
		sb.append(geraNomeMetodoGet(nomeCampo));
		sb.append("() {\n");
		sb.append("\treturn ");
		
		sb.append(nomeCampo);
		sb.append(";\n");
		sb.append("}");
		
		return sb.toString();		
		
	}
	
	
	/**
	 * Cria o método getValor para o campo e o tipo de dado informados.
	 * @param tipo String
	 * @param nomeCampo String
	 * @return String
	 */
	private String criarMetodoGetValor(String tipo, String nomeCampo)
	{
		StringBuffer sb = new StringBuffer();
		
		// Same simple-name rule as the other generators. The generated getValor returns the field
		// named by nomeCampo.
		if (tipo.indexOf(".") != -1)
			tipo = tipo.substring(tipo.lastIndexOf(".")+1);
		
		sb.append("\n/**\n");
		sb.append(" * Retorna o valor do dado.\n");
		sb.append(" *\n");
		sb.append(" * @return ");
		sb.append(tipo);
		sb.append("\n");
		sb.append(" */\n");
		sb.append("public ");
		sb.append(tipo);
		sb.append(" getValor() {\n");
		sb.append("\treturn ");
		sb.append(nomeCampo);
		sb.append(";\n");
		sb.append("}");
		
		return sb.toString();		
		
	}		
	
	
	/**
	 * Cria o método set para o campo e o tipo de dado informados
	 * @param tipo String
	 * @param nomeCampo String
	 * @param altera boolean se true, o método gerado chama setAltera(true)
	 * @return String
	 */
	private String criarMetodoSet(String tipo, 
		String nomeCampo, 
		boolean altera)
	{
		StringBuffer sb = new StringBuffer();

		if (tipo.indexOf(".") != -1)
			tipo = tipo.substring(tipo.lastIndexOf(".")+1);
		
		sb.append("\n/**\n");
		sb.append(" * Seta o valor do campo ");
		sb.append(nomeCampo);
		sb.append(".\n");
		sb.append(" *\n");
		sb.append(" * @param novoValor O novo valor do campo ");
		sb.append(nomeCampo);
		sb.append(".\n");
		sb.append(" */\n");
		sb.append("public void ");
		sb.append(geraNomeMetodoSet(nomeCampo));
		sb.append("(");
		sb.append(tipo);
		sb.append(" novoValor) {\n");
		sb.append("\t");
		sb.append(nomeCampo);
		sb.append(" = ");
		sb.append("novoValor");
		sb.append(";\n");
		// When altera is true, the generated setter calls setAltera(true) after the assignment, so
		// the change is marked on the instance.
		if (altera)
		{
			sb.append("\tsetAltera(true);\n");			
		}
		
		sb.append("}");
		
		return sb.toString();		
		
	}	
	
	
	/**
	 * Cria o método setValor para o campo e o tipo de dados informados.
	 * @param tipo String
	 * @param nomeCampo String
	 * @param altera boolean se true, o método gerado chama setAltera(true)
	 * @return String
	 */
	private String criarMetodoSetValor(String tipo, String nomeCampo, boolean altera)
	{
		StringBuffer sb = new StringBuffer();
		
		// Same simple-name rule. The generated setValor always assigns novoValor to the field
		// named by nomeCampo.
		if (tipo.indexOf(".") != -1)
			tipo = tipo.substring(tipo.lastIndexOf(".")+1);		
		
		sb.append("\n/**\n");
		sb.append(" * Seta o valor do dado.\n ");
		sb.append(" *\n");
		sb.append(" * @param novoValor O novo valor do dado.\n ");
		sb.append(" */\n");
		sb.append("public void setValor(");
		sb.append(tipo);
		sb.append(" novoValor) {\n");
		sb.append("\t");
		sb.append(nomeCampo);
		sb.append(" = ");
		sb.append("novoValor");
		sb.append(";\n");
		if (altera)
		{
			sb.append("\tsetAltera(true);\n");			
		}
		sb.append("}");
		
		return sb.toString();		
		
	}	
	
	/**
	 * Gera a classe Dados correspondente à classe de cadastro informada,
	 * gerando antes, se preciso, a classe Dados da superclasse, e escreve
	 * o código do método getDados.
	 * @param classe Class
	 * @return String nome completo da classe Dados gerada
	 * @exception ExcecaoSintaxeInvalida
	 */
	private String geraDadosObjetoCadastro(Class classe) throws 	ExcecaoArquivoNaoAtualizado, 
														ExcecaoSintaxeInvalida, 
														ExcecaoArquivoNaoEncontrado,
														IOException,
														ClassNotFoundException,
														ExcecaoDadoInvalido
	{
		ArrayList imports = new ArrayList();//Lista de strings contendo os packages e classes a serem importadas.
		ArrayList declaracoes = new ArrayList();//Lista de strings contendo as declaracoes dos campos.
		ArrayList metodosGet = new ArrayList();//Lista de strings contendo os metodos get.
		ArrayList metodosSet = new ArrayList();//Lista de strings contendo os metodos set.
		String nomeClasse = classe.getName();//Nome da classe de origem.
		String nomeClasseDados = "";
		String pacote = "";//Pacote da classe gerada.
		boolean flagExtendeObjetoCadastro = false;//altera para true se a classe extende ObjetoCadastro.
				
		String declaracaoClasse = "public class ";
		if (nomeClasse.indexOf('.') != -1)
		{
			// For example, "com.x.Cliente" gives nomeClasseDados "DadosCliente" in package
			// "com.x".
			nomeClasseDados =  new StringBuffer("Dados").append(nomeClasse.substring(nomeClasse.lastIndexOf('.')+1)).toString();
			pacote = nomeClasse.substring(0,nomeClasse.lastIndexOf('.'));
		}
		else
		{
			nomeClasseDados = new StringBuffer("Dados").append(nomeClasse).toString();
		}
		
		// A class whose direct superclass is ObjetoCadastro becomes the root of the generated
		// hierarchy and extends DadosGerais. This requires classe to have a superclass, because
		// getSuperclass() returns null for Object, interfaces and primitives.
		if (classe.getSuperclass().getName().equals("com.fensaro.info.tiposGerais.ObjetoCadastro"))
		{
			declaracaoClasse = new StringBuffer(declaracaoClasse).append(nomeClasseDados).append(" extends DadosGerais {\n").toString();
			adicionarImportNaLista("com.fensaro.info.tiposGerais.DadosGerais",imports);
			flagExtendeObjetoCadastro = true;
			CSIDebug.println("\n\ngeraDadosObjetoCadastro->setou flagExtendeObjetoCadastro para true.");
		}
		else
		{
			//Aqui verificaremos se a super classe já foi processada
			String superClasse = "";
			// listaDadosCriados maps a source class name to the full name of its generated Dados
			// class. A superclass that was already generated is reused and not written again.
			if (listaDadosCriados.containsKey(classe.getSuperclass().getName()))
			{
				superClasse = (String)listaDadosCriados.get(classe.getSuperclass().getName());
			}
			else
			{
				//Como não foi processada vamos processa-la. 
				superClasse = geraDadosObjetoCadastro(classe.getSuperclass());
			}
			
			String nomeSuperClasse = "";
			String pacoteSuperClasse = "";
			// For example, superClasse "com.x.DadosPessoa" gives nomeSuperClasse "DadosPessoa" and
			// pacoteSuperClasse "com.x". A name without a dot is used whole, with an empty
			// package.
			if (superClasse.indexOf(".") != -1)
			{
				nomeSuperClasse = superClasse.substring(superClasse.lastIndexOf(".")+1);
				pacoteSuperClasse = superClasse.substring(0,superClasse.lastIndexOf("."));
			}
			else
			{
				nomeSuperClasse = superClasse;
			}
				
			// The superclass is imported only when it lives in a different package from the class
			// being generated.
			if (!pacote.equals(pacoteSuperClasse))
			{
				adicionarImportNaLista(superClasse, imports);
			}				
			declaracaoClasse = new StringBuffer(declaracaoClasse).append(nomeClasseDados).append(" extends ").append(nomeSuperClasse).append(" {\n").toString();			
			CSIDebug.println("\n\ngeraDadosObjetoCadastro->NAO setou flagExtendeObjetoCadastro.");
		}
	
		//Guarda no vetor a declaração
		declaracoes.add(declaracaoClasse);		
		//Insere a Classe que está sendo processada
		insereClasseSendoProcessada(classe);

		//Processa todas as declaracoes da classe.
		Field campos[] = getCamposAProcessar(classe);

		//Processa os campos, determinando o tipo de dado a ser utilizado e gerando o código correspondente.
		for (int i=0;i<campos.length;i++)
		{
			//Guarda o campo que está sendo processado
			insereCampoSendoProcessado(campos[i]);
			//Determina o tipo do campo.
			Class tipoCampo = campos[i].getType();

			//Esses serão os objetos que guardarão as strings
			String tipoDado = "";
			String metodoGet = "";
			String metodoSet = "";
			String declaracaoCampo = "";
			boolean processar = true;//Booleam para identificar se o campo deve ser colocado no fonte da classe de dados.
			CSIDebug.println(new StringBuffer("geraDadosObjetoCadastro->Analisando o campo:").append(campos[i].getName()).append("(").append(campos[i].getType().getName()).append(")").toString());

			//utilizando essa estrutura, fica mais fácil adicionar novos tipos de dados 
			//que necessitem de tratamentos especiais para serem criados os métodos e 
			//para a tranformação de dados.
			if (isDadosPrimitivos(tipoCampo))
			{
				CSIDebug.println("geraDadosObjetoCadastro->é um tipo primitivo");
				tipoDado = getTipoDadoPrimitivo(tipoCampo,true, codigoGetDados);
			}
			else if	(isObjetoDeCadastro(tipoCampo))
			{
				CSIDebug.println("geraDadosObjetoCadastro->é um objeto de cadastro");
				//O campo não é gerado aqui; declaração e métodos são gerados por processaTipoDadoChave.
				processar = false;
				processaTipoDadoChave(campos[i], imports, declaracoes, metodosSet, metodosGet, codigoGetDados);	
			}
			else if (isInterface(tipoCampo))
			{
				//é uma implementação de uma interface.
				CSIDebug.println("geraDadosObjetoCadastro->é uma interface");				
				tipoDado = getTipoDadoInterface(tipoCampo, codigoGetDados);
			}
			else if (isConjunto(tipoCampo))
			{
				//o tipo de dados é o dado de uma classe que implementa Collection.
				CSIDebug.println("geraDadosObjetoCadastro->é um conjunto");										
				tipoDado = getTipoDadoConjunto(tipoCampo, codigoGetDados);
			}
			else if (tipoCampo.isArray())
			{
				CSIDebug.println("geraDadosObjetoCadastro->é um array");										
				tipoDado = getTipoDadoArray(tipoCampo, codigoGetDados);			
			}
			else if (isObjetoComplexo(tipoCampo))
			{
				CSIDebug.println("geraDadosObjetoCadastro->é um objeto COMPLEXO");													
				tipoDado = getTipoDadoComplexo(tipoCampo, codigoGetDados);
			}
			else if (possuiAtributoConjunto(tipoCampo))
			{
				CSIDebug.println("geraDadosObjetoCadastro->é um objeto com um atributo que é CONJUNTO");																
				tipoDado = getTipoDadoComplexo(tipoCampo, codigoGetDados);			}
			else
			{
				CSIDebug.println("geraDadosObjetoCadastro->NAO caiu em nenhum dos casos");																
				//Tipo de dados - LISTA.
				tipoDado = getTipoDadoDaLista(tipoCampo, true, codigoGetDados);								
			}
			
			//Se o campo será processado.
			if (processar)
			{
				//Gera a declaração, o método get e o método set.
				declaracaoCampo = criaDeclaracaoCampo(tipoDado, campos[i].getName());		
				metodoGet = criarMetodoGet(tipoDado, campos[i].getName());	
				// The false argument means the generated set method does not call setAltera(true).
				metodoSet = criarMetodoSet(tipoDado, campos[i].getName(), false);
								
				//Adiciona ao ArrayList de declaracoes de imports o tipoDado gerado.
				adicionarImportNaLista(tipoDado, imports);
				
				//Adiciona a declaração na lista de declarações.
				declaracoes.add(declaracaoCampo);
				
				//Define e guarda o método get
				metodosGet.add(metodoGet);
					
				//Define e guarda o método set.
				metodosSet.add(metodoSet);
			
			}//end if 2
			
			//Remove o campo que está sendo processado
			removeCampoSendoProcessado();
			
		}//end for
		// resetAtualizaCampos is appended to the set-method list, so it is written among the set
		// methods of the generated class.
		criaMetodoResetAtualizaCampos(imports, metodosSet);

		//Se extende ObjetoCadastro temos que copiar atributos também
		CSIDebug.println(new StringBuffer("\n\ngeraDadosObjetoCadastro-> flag=").append(flagExtendeObjetoCadastro).toString());
		if (flagExtendeObjetoCadastro)
		{
			// This import goes to the getDados import list and not to imports, because DadoData is
			// used only in the generated getDados code.
			adicionarImportNaLista("com.fensaro.info.tiposGerais.DadoData",getImportGetDado());	
			
			// Only classes that extend ObjetoCadastro directly copy dataInicioValidade and
			// dataUltimaAlteracao. Each date is wrapped in a DadoData only when it is not null.
			codigoGetDados.append("\n//Campo:dataInicioValidade\n");
			codigoGetDados.append("if (this.getDataInicioValidade() != null) { \n");			
			codigoGetDados.append("\tDadoData dadoDataInicioValidade = new DadoData();\n");
			codigoGetDados.append("\tdadoDataInicioValidade.setValor(getDataInicioValidade());\n");
			codigoGetDados.append("\tdados.setDataInicioValidade(dadoDataInicioValidade);\n");					
			codigoGetDados.append("}\n");
			codigoGetDados.append("\n//Campo:dataUltimaAlteracao\n");
			codigoGetDados.append("if (this.getDataUltimaAlteracao() != null) {\n");			
			codigoGetDados.append("\tDadoData dadoDataUltimaAlteracao = new DadoData();\n");
			codigoGetDados.append("\tdadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());\n");					
			codigoGetDados.append("\tdados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);\n");
			codigoGetDados.append("}\n");
		}

		//Cria arquivo fonte correspondente à classe Dados gerada.
		writeToFile(imports,
					declaracoes,
					metodosGet,
					metodosSet,
					nomeClasseDados,
					pacote);
		
		
		//Guarda o nome da classe de dados criada
		adicionarClasseDadosCriada(classe.getName(), new StringBuffer(pacote).append(".").append(nomeClasseDados).toString());
						
		//Escreve o método getDados.
		String decl = new StringBuffer("\n").append(nomeClasseDados).append(" dados = new ").append(nomeClasseDados).append("();\n").toString();
		String retorno = "\nreturn dados;\n";
		// The shared codigoGetDados buffer gets wrapped here. A local "dados" is declared first
		// and "return dados;" goes last, so every fragment appended to the buffer while this class
		// was processed ends up between them. The final 0 is passed through to writeGetDadoToFile
		// unchanged.
		writeGetDadoToFile(new StringBuffer(decl).append(codigoGetDados.toString()).append(retorno).toString(), classe, 0);
			
		//Remove a classe processada.
		removeClasseSendoProcessada();

		//Devolve o nome da classe de Dados criada.
		return new StringBuffer(pacote).append(".").append(nomeClasseDados).toString();
		
	}//end geraDadosObjetoCadastro	
		
}//end class
