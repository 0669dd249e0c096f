package com.fensaro.util.regrasConversao;

import com.fensaro.info.constantes.ClassesDados;
import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Generates source for Dado classes from com.fensaro classes by reflection; an instance keeps state
 * between calls, so inicializa must run before the other methods use the lists and the map.
 */
public class GeradorDeDados{

	
	ArrayList log ;						//lista de Strings que serve como estrutura para retorno de Erros
	HashMap listaDados ;				//tabela com os dados conhecidos (codigo -> descricao) obtidos de ClassesDados.
	
	HashMap listaDadosCriados ;			//lista de dados criados nessa rodada do Gerador
	boolean dadoComplexoSendoGerado=false;	//flag que informa se um Dado Complexo ja está sendo gerado ou não.
	ArrayList listaImportsGetDados ;	//lista de imports necessário para o DadoComplexo que esta sendo gerado
	ArrayList camposSendoProcessados ;	//lista que armazena os campos que estao sendo processados.
	ArrayList classesSendoProcessadas; 	//lista que armazena as classes que estao sendo processadas.

	
	
	/**
	 * Metodo que cria um objeto de dados a partir de uma Interface.
	 */
	private String getTipoDadoInterface(Class interf, StringBuffer metodoGetDados) throws ExcecaoArquivoNaoAtualizado, ExcecaoArquivoNaoEncontrado, ClassNotFoundException, IOException{
		String nomeClasseDado = null ;
		String[] implementadoras = null;
		ArrayList subClassesDado = new ArrayList();
		if ( interf != null ){
			//1.Descobre as classes que implementam a interface informada. 
			String nomeInterface = interf.getName();
			ExtratorRegras er = new ExtratorRegras();
			implementadoras = er.obtemImplementadoras(nomeInterface);
			// Keeps only the simple name, for example a.b.Foo becomes Foo, since it is used inside
			// the generated class name and the getValor return type.
			if ( nomeInterface.indexOf('.') != -1 ){
				nomeInterface = nomeInterface.substring(nomeInterface.lastIndexOf('.')+1);
			}
			//2.cria uma classe abstrata p/ a interface.
			if ( implementadoras.length > 1 ){
				//2.1.cria uma classe abstrata p/ a interface.
				nomeClasseDado = new StringBuffer("DadoImp").append(nomeInterface).toString();
				StringBuffer sb = new StringBuffer();
		        sb.append("package ").append(interf.getPackage().getName()).append(";\n");
				// Dado lives in com.fensaro.info.tiposGerais, so the import is only emitted for other
				// packages.
				if ( !interf.getPackage().getName().equals("com.fensaro.info.tiposGerais")){
					sb.append("\nimport com.fensaro.info.tiposGerais.Dado;\n");
				}
		        sb.append("\n/**\n") ;
		        sb.append(" * Classe Dado criada a partir do Gerador de Dados.\n") ;
		        sb.append(" */\n") ;
		        sb.append("public abstract class ").append(nomeClasseDado).append(" extends Dado {\n");
				sb.append("\n").append("public abstract ").append(nomeInterface).append(" getValor();");
		        sb.append("\n}");
		        writeToFile(sb.toString(), nomeClasseDado, interf.getPackage().getName());
				// From here on, nomeClasseDado is the fully qualified name that the subclasses and
				// atualizaGetDadosInterf receive.
				nomeClasseDado = new StringBuffer(interf.getPackage().getName()).append(".").append(nomeClasseDado).toString();
				//2.2.cria a classe de dados para as implementadas.
				for (int i=0;i<implementadoras.length;i++){
					Class c = Class.forName(implementadoras[i]);
					subClassesDado.add(criaDado(c,nomeClasseDado,false));
				}
			}else if ( implementadoras.length == 1 ){
				String nomeImplementadora = implementadoras[0];
				if (nomeImplementadora.indexOf(".") != -1){
					nomeImplementadora = nomeImplementadora.substring(nomeImplementadora.lastIndexOf(".")+1);
				}
				Class c = Class.forName(implementadoras[0]);
				nomeClasseDado = criaDado(c,false);
				subClassesDado.add(nomeClasseDado);
			}else{
				System.out.println(new StringBuffer("Erro: Não foi achada nenhuma classe que implemente a interface:").append(interf.getName()).toString());
			}
			
		}
		
		//atualiza o método get dados da classe que chamou essa rotina.
		String[] subClasses = new String[subClassesDado.size()];
		for(int i=0; i<subClasses.length;i++){
			subClasses[i] = (String)subClassesDado.get(i);
		}		
		atualizaGetDadosInterf(metodoGetDados,nomeClasseDado,implementadoras,subClasses);			
		return nomeClasseDado ;
	}
	
	/**
	 * Metodo que retorna o tipo de objeto dado (Dado) referente a um tipo passado.
	 */
	private String getTipoDadoPrimitivo(Class tipoClasse, boolean atualizaGetDados, StringBuffer metodoGetDados){
		// Wrapper types and classes give null, and that null is still passed on to
		// atualizaGetDadosTP.
		String tipoDado = null ;
		if ( tipoClasse != null ){
			String tipo = tipoClasse.getName();
			
			if ( tipo.equals("byte") ){
				tipoDado = "com.fensaro.info.tiposGerais.DadoByte";	
			}else if( tipo.equals("short")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoShort";				
			}else if( tipo.equals("int")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoInt";				
			}else if( tipo.equals("long")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoLong";				
			}else if( tipo.equals("char")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoChar";
			}else if( tipo.equals("boolean")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoBoolean";
			}else if( tipo.equals("float")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoFloat";
			}else if( tipo.equals("double")){
				tipoDado = "com.fensaro.info.tiposGerais.DadoDouble";
			}
		}else{
			log.add("getTipoDadoPrimitivo->tipo da classe passado é NUUULLLL");
		}
		if ( atualizaGetDados ){
			atualizaGetDadosTP(metodoGetDados,tipoDado,false);
		}
		return tipoDado ;
	}
	
	/**
	 * Inicializa as listas do gerador e preenche a lista de dados com as constantes de ClassesDados.
	 */
	private void inicializa(){
		System.out.println("->Inicializacao");
		listaDados = new HashMap();
		listaDadosCriados = new HashMap();
		log = new ArrayList();
		camposSendoProcessados = new ArrayList();
		classesSendoProcessadas = new ArrayList();
		listaImportsGetDados = new ArrayList();
		// Keys are the constant codes, compared against class names in pertenceListaDado; a
		// duplicate code keeps the last description.
		Constante[] ctes = ClassesDados.getConstantes();
		for ( int i=0;i<ctes.length;i++){
			listaDados.put(ctes[i].getCodigo(),	ctes[i].getDescricao());
			CSIDebug.println(new StringBuffer("CTE (").append(ctes[i].getCodigo()).append(" - ").append(ctes[i].getDescricao()).append(")").toString()) ;
		}
		System.out.println("->Inicializacao FIM");
	}
	
	/**
	 * Metodo que encapsula a inclusão de um campo na lista de campos sendo processados.
	 */
	private void insereCampoSendoProcessado(Field campo){
		System.out.println("GeradorDeDados->insereCampoSendoProcessado->INICIO");
		if ( campo != null ){
			camposSendoProcessados.add(campo);
		}else{
			log.add("\n***ERRO: campo informado no método insereCampoSendoProcessado é NULL");
		}
		System.out.println("GeradorDeDados->insereCampoSendoProcessado->FIM");
	}
	
	/**
	 * Metodo que encapsula a inclusão de uma Class na lista de classes sendo processadas.
	 */
	private void insereClasseSendoProcessada(Class classe){
		System.out.println("GeradorDeDados->insereClasseSendoProcessada->INICIO");
		if ( classe != null ){
			classesSendoProcessadas.add(classe);
		}else{
			log.add("\n***ERRO: Class informado no método insereClasseSendoProcessada é NULL");
		}
		// While a complex Dado is being generated, each class entered gets its own import list,
		// kept in step with classesSendoProcessadas.
		if ( dadoComplexoSendoGerado ){
			listaImportsGetDados.add(new ArrayList());
		}
		System.out.println("GeradorDeDados->insereClasseSendoProcessada->FIM");
	}
	
	
	
	
	/**
	 * Retorna true se a Classe passada for um Conjunto e false caso não seja.
	 */
	private boolean isConjunto(Class tipo) throws ExcecaoArquivoNaoEncontrado{
		boolean resultado = false ;
		ExtratorRegras extrator ;
		if ( tipo != null ){
			String nomeClasse = tipo.getName();
			String pacote = "";
			if ( nomeClasse.indexOf(".") != -1 ){
				pacote = nomeClasse.substring(0,nomeClasse.lastIndexOf("."));
			}
			// Only com.fensaro classes have rules; classes in the default package get an empty package
			// and are never conjuntos.
			if ( pacote.startsWith("com.fensaro") ){
				extrator = new ExtratorRegras();
				try{
					String[] regras = extrator.extraiRegras(tipo.getName());	
					RegraClasse rc = extrator.geraEstruturaRegraClasse (tipo.getName(),null,regras);
					// Rule syntax or outdated-file errors are logged and the type is treated as
					// not being a conjunto; a missing file still propagates.
					if ( rc.getRegraRecuperacao() instanceof RegraRecuperacaoConjunto ){
						resultado = true;
					}
				}catch(ExcecaoSintaxeInvalida e){
					log.add(new StringBuffer("***AVISO: A classe <").append(tipo).append("> não foi classificada como sendo um conjunto por esse motivo:").append(e.getMessage()).toString());
				}catch(ExcecaoArquivoNaoAtualizado e){
					log.add(new StringBuffer("***AVISO: A classe <").append(tipo).append("> não foi classificada como sendo um conjunto por esse motivo:").append(e.getMessage()).toString());
				}
			}
		}
		return resultado ;
	}
	
	/**
	 * Retorna true se a Classe passada for um Conjunto que contenha dados complexos.
	 */
	private boolean isConjuntoComElementosComplexos(Class tipo, ArrayList listaTipos) throws ExcecaoArquivoNaoEncontrado, ClassNotFoundException, ExcecaoDadoInvalido, ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida{
		boolean resultado = false ;
		ExtratorRegras extrator ;
		Class c = null;
		// tipo.getName() runs before the null check below, so tipo must not be null.
		listaTipos.add(tipo.getName());
		if ( tipo != null ){
			String nomeClasse = tipo.getName();
			String pacote = "";
			if ( nomeClasse.indexOf(".") != -1 ){
				pacote = nomeClasse.substring(0,nomeClasse.lastIndexOf("."));
			}
			if ( pacote.startsWith("com.fensaro") ){
				extrator = new ExtratorRegras();
				try{
					RegraRecuperacaoConjunto rrc = extrator.getRegraRecuperacaoConjunto(tipo.getName());
					c = Class.forName(rrc.getTipoElementos());
					System.out.println("isConjuntoComElementosComplexos->vai testar se e complexo");
					// The element type must be loadable through Class.forName; otherwise
					// ClassNotFoundException reaches the caller.
					resultado = isObjetoDeCadastro(c) || isObjetoComplexo(c,listaTipos);
					System.out.println(new StringBuffer("isConjuntoComElementosComplexos->testou = ").append(resultado).toString());
				}catch(ExcecaoSintaxeInvalida e){
					log.add(new StringBuffer("***AVISO: A classe <").append(tipo.getName()).append("> não foi classificada como não sendo um conjunto pois não possui regras.").toString());
				}
			}
		}
		return resultado ;
	}
	
	
	
	/**
	 * Retorna true se os dados passado forem Primitivos caso não seja retorna false.
	 */
	private boolean isDadosPrimitivos(Class tipo){
		String nomeTipo = "";
		boolean resultado = false ;
		if ( tipo != null ){
			nomeTipo = tipo.getName();
			if ( nomeTipo.equals("byte") ||
				 nomeTipo.equals("short") ||
				 nomeTipo.equals("int") ||
				 nomeTipo.equals("long") ||
				 nomeTipo.equals("float") ||
				 nomeTipo.equals("double") ||
				 nomeTipo.equals("boolean") ||
				 nomeTipo.equals("char") ){
				resultado = true ;
			}
		}
		return resultado ;
	}
	
	
	
	/**
	 * Retorna true se o tipo passado for uma Interface.
	 */
	private boolean isInterface (Class tipo) throws ExcecaoArquivoNaoEncontrado{
		boolean resultado = false;
		String[] imps = null;
		ExtratorRegras er;
		
		if ( tipo != null ){
			er = new ExtratorRegras();
			try{
				imps = er.obtemImplementadoras(tipo.getName());
				// A class with no implementing classes listed is not an interface, whatever its
				// Java kind.
				if ( imps!=null && imps.length > 0 ){
					resultado = true;
				}
			}catch(ExcecaoArquivoNaoAtualizado e){
				log.add(new StringBuffer("***AVISO: Não foi encontrada uma entrada para a classe:").append(tipo.getName()).append(" no arquivo de interfaces").toString());
			}
		}
		return resultado ;
	}
	
	/**
	 * Retorna true se o tipo passado for um Objeto complexo.
	 */
	private boolean isObjetoComplexo(Class tipo) throws ExcecaoArquivoNaoEncontrado, ClassNotFoundException, ExcecaoDadoInvalido, ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida{
		boolean resultado = false ;
		
		CSIDebug.println(new StringBuffer("isObjetoComplexo->VAI ANALISAR O TIPO:").append(tipo.getName()).toString());
		// tipo.getName() above runs before this null check, so a null tipo throws
		// NullPointerException there. Primitive and array types have no package, so getPackage()
		// may return null here.
		if ( tipo==null || !tipo.getPackage().getName().startsWith("com.fensaro") ){
			return resultado ;
		}
		
		//1.VER SE ALGUM ATRIBUTO SEU TB É.
		Field[] campos = getCamposAAnalisar(tipo);
				
		int i =0 ;
		for ( ;i<campos.length;i++ ){
			CSIDebug.println( new StringBuffer("isObjetoComplexo->campo ").append(campos[i].getName()).append("(").append(campos[i].getType().getName()).append(")").toString());
			// CSIBigDecimal is in a com.fensaro package but is skipped, so it never counts as a
			// complex attribute.
			if ( !campos[i].getType().getName().equals("com.fensaro.util.CSIBigDecimal") ){
				// A new chain is started per field with only the root type, so the recursive
				// overload can detect a field type that loops back to it.
				ArrayList listaTiposJaAnalisados = new ArrayList();
				listaTiposJaAnalisados.add(tipo.getName());
				if ( 	isObjetoDeCadastro(campos[i].getType()) ){	
					resultado = true ;
				}else if (isConjuntoComElementosComplexos(campos[i].getType(),listaTiposJaAnalisados)){
					resultado = true;
				}else if (campos[i].getType().isArray()){
					resultado = isObjetoComplexo(campos[i].getType().getComponentType(),listaTiposJaAnalisados);
					if ( resultado ){
						CSIDebug.println(new StringBuffer("isObjetoComplexo->Campo ").append(campos[i].getName()).append("é OBJ_COMPLEXO porque ele é um Array de OBJS_COMPLEXOS").toString());
					}
				}else{
					resultado = isObjetoComplexo(campos[i].getType(),listaTiposJaAnalisados);
					if (resultado){
						CSIDebug.println(new StringBuffer("isObjetoComplexo->Campo ").append(campos[i].getName()).append("é OBJ_COMPLEXO porque algum atributo seu tb é").toString());
					}
				}
			}
			// Stops at the first complex field; later fields are not analysed, so their recursion
			// errors are not raised.
			if ( resultado ){
				break;
			}
		}
		return resultado ;
	}

	/**
	 * Retorna true se o tipo passado for um Objeto complexo.
	 * Lança ExcecaoDadoInvalido se for achada uma recursão na hierarquia de atributos.
	 */
	private boolean isObjetoComplexo(Class tipo,ArrayList listaTipos) throws ExcecaoArquivoNaoEncontrado, ClassNotFoundException, ExcecaoDadoInvalido, ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida{
		boolean resultado = false ;
		
		CSIDebug.println(new StringBuffer("isObjetoComplexo->VAI ANALISAR O TIPO(REC):").append(tipo.getName()).toString());
		if ( tipo==null || !tipo.getPackage().getName().startsWith("com.fensaro") ){
			return resultado ;
		}
		
		//1.VER SE ALGUM ATRIBUTO SEU TB É.
		Field[] campos = getCamposAAnalisar(tipo);
				
		int i =0 ;
		for ( ;i<campos.length;i++ ){
			if ( !campos[i].getType().getName().equals("com.fensaro.util.CSIBigDecimal") ){
				// Each field gets its own copy of the chain of types above it, so sibling fields
				// do not see each other's types as a recursion; only a type already on the current
				// path raises ExcecaoDadoInvalido.
				ArrayList listaTiposLocal = new ArrayList(listaTipos);
				if ( listaTiposLocal.contains(campos[i].getType().getName()) ){
					throw new ExcecaoDadoInvalido(new StringBuffer("Nao foi possivel analisar se a classe <").append(listaTipos.get(0)).append(") e um Objeto Complexo pois foi achada uma recursao na hierarquia de atributos(").append(campos[i].getType().getName()).append(")").toString());
				}
				// This adds to the caller's list, not to the local copy, so the caller's chain
				// grows by the current type once per analysed field, and later recursion checks in
				// the caller see it.
				listaTipos.add(tipo.getName());
				if ( 	isObjetoDeCadastro(campos[i].getType()) ){	
					resultado = true ;
				}else if (isConjuntoComElementosComplexos(campos[i].getType(),listaTiposLocal)){
					resultado = true;
				}else if (campos[i].getType().isArray()){
					// Array components go through the one-argument overload, which starts a fresh
					// chain, so recursion through an array field is not detected by the list
					// passed in here.
					resultado = isObjetoComplexo(campos[i].getType().getComponentType());
					if ( resultado ){
						CSIDebug.println(new StringBuffer("isObjetoComplexo->Campo ").append(campos[i].getName()).append("é OBJ_COMPLEXO porque ele é um Array de OBJS_COMPLEXOS").toString());
					}					
				}else{
					resultado = isObjetoComplexo(campos[i].getType(),listaTiposLocal);
				}
			}
			if ( resultado ){
				break;
			}
		}
		return resultado ;
	}
	
	
	
	
	/**
	 *Retorna true se o tipo passado for um Objeto de Cadastro
	 */
	private boolean isObjetoDeCadastro(Class tipo){
		boolean resultado = false;
		Class superClasse;
		if ( tipo != null ){
			System.out.println(new StringBuffer("isObjetoDeCadastro->tipoCampo ").append(tipo.getName()).toString());
			boolean done=false;
			// Walks up the superclasses until ObjetoCadastro (true), Object or no superclass
			// (false); interfaces and primitives end at once because their superclass is null.
			while (!done){
				superClasse = tipo.getSuperclass();
				if (superClasse != null){
					if (superClasse.getName().equals("com.fensaro.info.tiposGerais.ObjetoCadastro")){
						resultado=true;
						done=true;
					}else if (superClasse.getName().equals("java.lang.Object")){
						resultado=false;
						done=true;
					}else{
						tipo = superClasse;
					}
				}else{
					resultado=false;
					done=true;
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Método principal(main) da aplicação.
	 */
	public static void main(String[] args) {
		if (args.length<2){
			System.out.println("Uso: java com.fensaro.util.regrasConversao.GeradorDeDados <ClassName> <pathArquivosJava>");
			System.out.println("     ou");
			System.out.println("     java com.fensaro.util.regrasConversao.GeradorDeDados @<FileName> <pathArquivosJava>");
			System.exit(-1);
		}
		GeradorDeDados gd = new GeradorDeDados();
		try{
			// An argument of "@" alone is treated as a class name, not as an empty file name.
			if ( args[0].length()>1 && args[0].charAt(0)=='@' ){
				gd.gerarDadoDasClasses(args[0].substring(1),args[1]);
			}else{
				gd.gerarDadoDaClasse(args[0],args[1]);
			}
		}catch(Exception e){
			System.out.println(new StringBuffer("->ExceptionMessage=").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Este método converte os nomes dos pacotes em uma path equivalente, a partir do caminho base,
	 * criando os diretórios que não existirem.
	 * Ex.: COnverte o pacote com.fensaro.meu.pacote para uma path equivalente ao nome do pacote.
	 *      c:\\com\\fensaro\\meu\\pacote no Windows ou
	 *      /com/fensaro/meu/pacote no Unix.
	 *         
	 * @param caminhoBase
	 * @param pacote
	 */
	private String pacoteToPath(String caminhoBase,String pacote){
		StringBuffer sb = new StringBuffer();
		sb.append(caminhoBase);
		// caminhoBase must not be empty, or charAt throws StringIndexOutOfBoundsException.
		if ( caminhoBase.charAt(caminhoBase.length()-1) != File.separatorChar){
			sb.append(File.separatorChar);
		}
		// Delimiters are returned as tokens, so each dot becomes a separator. The directory is
		// checked after every token, creating each level in order; the mkdir result is ignored.
		StringTokenizer tokenizer = new StringTokenizer(pacote,".",true);
		while ( tokenizer.hasMoreTokens() ){
			String token = tokenizer.nextToken();
			if ( token.equals(".") ){
				sb.append(File.separatorChar);
			}else{
				sb.append(token);
			}
			// After a dot token the path ends in a separator, so the same directory is checked
			// again.
			File f = new File(sb.toString());
			if ( !f.exists() ){
				f.mkdir();
			}
		}
		System.out.println(new StringBuffer("Path gerada=").append(sb).toString());
				
		return sb.toString();
	}

	/**
	 * Retorna true se o tipo passado é um dado que está na Lista de Dados.
	 */
	private boolean pertenceListaDado(Class tipoClasse){
		boolean resultado = false ;
		if ( tipoClasse != null ){
			if ( listaDados.containsKey(tipoClasse.getName() )){
				resultado = true;
			}else{
				CSIDebug.println(new StringBuffer("***NÃO existe no Arquivo o tipo->").append(tipoClasse.getName()).toString());
			}
		}
		return resultado ;
	}
	
	
	/**
	 * Método que retorna true se a Classe passada possuir um Atributo do tipo Conjunto ou Array.
	 */
	private boolean possuiAtributoConjunto(Class tipo) throws ExcecaoArquivoNaoEncontrado, ClassNotFoundException, ExcecaoDadoInvalido, ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida{
		boolean resultado = false ;
		
		CSIDebug.println(new StringBuffer("GeradorDeDados::possuiAtributoConjunto->VAI ANALISAR O TIPO:").append(tipo.getName()).toString());
		// tipo.getName() above already fails for null, so the null check here comes too late to
		// protect it.
		if ( tipo==null || !tipo.getPackage().getName().startsWith("com.fensaro") ){
			return resultado;	
		}
		
		Field[] campos = getCamposAAnalisar(tipo);
				
		int i =0 ;
		for ( ;i<campos.length;i++ ){
			CSIDebug.println( new StringBuffer("GeradorDeDados::possuiAtributoConjunto->campo ").append(campos[i].getName()).append("(").append(campos[i].getType().getName()).append(")").toString());
			// Either a rule-based conjunto or a Java array counts; only the first match is logged.
			if ( isConjunto(campos[i].getType()) ){
				resultado = true ;
				CSIDebug.println( new StringBuffer("GeradorDeDados::possuiAtributoConjunto->Campo ").append(campos[i].getName()).append(" é um CONJUNTO").toString());
			}else if (campos[i].getType().isArray()){
				resultado = true ;
				CSIDebug.println( new StringBuffer("GeradorDeDados::possuiAtributoConjunto->Campo ").append(campos[i].getName()).append(" é um ARRAY").toString());
			}
			if ( resultado ){
				break;
			}
		}
		CSIDebug.println(new StringBuffer("GeradorDeDados::possuiAtributoConjunto->resultado=").append(resultado).toString());
		return resultado;
	}
}
