package com.fensaro.util.regrasConversao;

import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.HashMap;
import java.io.IOException;
import java.lang.reflect.Field;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import java.util.Iterator;
import java.lang.reflect.Modifier;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.io.DataInputStream;
import java.io.File;
import java.io.BufferedReader;
import java.io.FileReader;
import com.fensaro.info.constantes.ClassesDados;
import com.fensaro.info.constantes.Constante;
import java.util.StringTokenizer;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Arrays;

/**
 * Gera o código fonte das classes de dados e dos métodos getDados.
 */
public class GeradorDeDados {

	/**
	 * Collects error messages during generation so that one bad field does not stop the remaining
	 * ones.
	 */
	ArrayList log; //Guarda as mensagens de erro

	String pathArquivosJava = "."; 

	HashMap listaDados;

	// Guarda as classes de dados já criadas (chave=classe de origem, conteúdo=classe de dados criada),
	// para que uma mesma classe não seja criada mais de uma vez.
    HashMap listaDadosCriados;   	
	
    StringBuffer codigoGetDados;
    
    HashMap regrasAtributo;

	/**
	 * Indicates whether a complex data type is being generated at the moment.
	 */
	boolean dadoComplexoSendoGerado=false; //Indica se um dado complexo está sendo gerado
	
	ArrayList listaImportsGetDados;
    /**
     * Holds the fields currently being processed.
     */
    ArrayList camposSendoProcessados;   // Campos processados
    /**
     * Holds the classes currently being processed.
     */
    ArrayList classesSendoProcessadas;  // Classes processadas
	
	
    private static final String TIPO_BYTE = "byte";    
    private static final String DADO_TIPO_BYTE = "com.fensaro.info.tiposGerais.DadoByte";
    private static final String DADO_OPCAO_VETOR_BYTE = "com.fensaro.info.tiposGerais.DadoOpcaoVetorByte";
    private static final String TIPO_SHORT = "short";   
    private static final String DADO_TIPO_SHORT = "com.fensaro.info.tiposGerais.DadoShort";
    private static final String DADO_OPCAO_VETOR_SHORT = "com.fensaro.info.tiposGerais.DadoOpcaoVetorShort";
    private static final String TIPO_INT = "int";   
    private static final String DADO_TIPO_INT = "com.fensaro.info.tiposGerais.DadoInt";
    private static final String DADO_OPCAO_VETOR_INT = "com.fensaro.info.tiposGerais.DadoOpcaoVetorInt";
    private static final String TIPO_LONG = "long";   
    private static final String DADO_TIPO_LONG = "com.fensaro.info.tiposGerais.DadoLong";
    private static final String DADO_OPCAO_VETOR_LONG = "com.fensaro.info.tiposGerais.DadoOpcaoVetorLong";
    private static final String TIPO_FLOAT = "float";   
    private static final String DADO_TIPO_FLOAT = "com.fensaro.info.tiposGerais.DadoFloat";
    private static final String DADO_OPCAO_VETOR_FLOAT = "com.fensaro.info.tiposGerais.DadoOpcaoVetorFloat";
    private static final String TIPO_DOUBLE = "double";   
    private static final String DADO_TIPO_DOUBLE = "com.fensaro.info.tiposGerais.DadoDouble";
    private static final String DADO_OPCAO_VETOR_DOUBLE = "com.fensaro.info.tiposGerais.DadoOpcaoVetorDouble";
    private static final String TIPO_BOOLEAN = "boolean";   
    private static final String DADO_TIPO_BOOLEAN = "com.fensaro.info.tiposGerais.DadoBoolean";
    private static final String DADO_OPCAO_VETOR_BOOLEAN = "com.fensaro.info.tiposGerais.DadoOpcaoVetorBoolean";
    private static final String TIPO_CHAR = "char";   
    private static final String DADO_TIPO_CHAR = "com.fensaro.info.tiposGerais.DadoChar";
    private static final String DADO_OPCAO_VETOR_CHAR = "com.fensaro.info.tiposGerais.DadoOpcaoVetorChar";
    private static final String CHAVE_STRING = "com.fensaro.info.tiposGerais.ChaveString";
    private static final String CHAVE_INTEIRA = "com.fensaro.info.tiposGerais.ChaveInteira";
    private static final String OBJETO_CADASTRO = "com.fensaro.info.tiposGerais.ObjetoCadastro";
    private static final String OBJECT = "java.lang.Object";
    private static final String REGRA_RECUP_OBJ_CAD = "@regra RecuperacaoObjetoCadastro";
    private static final String STRING = "java.lang.String";
    private static final String DADO_STRING = "com.fensaro.info.tiposGerais.DadoString";
    private static final String DADO_VETOR = "com.fensaro.info.tiposGerais.DadoVetor";
    private static final String DADO_OPCAO_VETOR = "com.fensaro.info.tiposGerais.DadoOpcaoVetor";
    private static final String VECTOR = "java.util.Vector";
    private static final String ENUMERATION = "java.util.Enumeration";
    
    private static final String ARQUIVO_LOG = "GeradorDeDados.log";
    
    private static final int METODO_GETDADOS = 0;
	private static final int METODO_GETDADO = 1;
	private static final int METODO_GETDADOOPCAOVETOR = 2;  
    
    private boolean showAvisos;
  
    public GeradorDeDados() {
        inicializa();
    }

    // Registra a classe de dados criada para a classe de origem, caso ainda não esteja registrada.
    private void adicionarClasseDadosCriada(String nomeClasseOrigem, String nomeClasseDadosCriada) {
        
        // The first data class registered for an origin class is kept, and later registrations for
        // the same origin are ignored.
        if (!listaDadosCriados.containsKey(nomeClasseOrigem)) {
            listaDadosCriados.put(nomeClasseOrigem, nomeClasseDadosCriada);
        }
    }
  /**
   * Faz um add de um elemento dentro de um arrayList
   * @param caminhoClasse Nome dos diretórios até a classe a ser incluida no import.
   * @param listaDeImports ArrayList com os imports necessários à classe
   */
  private void adicionarImportNaLista(String caminhoClasse, ArrayList listaDeImports){
    
    // Each entry starts with a newline so that the list can be concatenated directly into the
    // import block.
    StringBuffer sb = new StringBuffer();
    sb.append("\nimport ");
    sb.append(caminhoClasse);    
    
    // The terminating ';' is appended only if the path doesn't already contain one. Either form
    // therefore yields the same "\nimport X;" text, and the duplicate check matches it.
    if (caminhoClasse.indexOf(';')==-1){
      sb.append(";");
    }
    CSIDebug.println("GeradorDeDados::adicionarImportNaLista->caminhoClasse="+caminhoClasse);    
    if (getClasseAtual()!=null){
      CSIDebug.println("GeradorDeDados::adicionarImportNaLista->Classe Atual="+getClasseAtual().getName());
    }else{
      CSIDebug.println("GeradorDeDados::adicionarImportNaLista->Classe Atual=NONE");
    }
    // Duplicates are detected on the full generated line, so each import appears once per list
    // regardless of how many fields request it.
    if (!listaDeImports.contains(sb.toString())){
      listaDeImports.add(sb.toString());  
    }
    
  }    
   

    /**
     * Gera o trecho do método getDados que converte um campo de conjunto (array ou
     * enumeration) em um DadoVetor e o acrescenta à saída.
     *
     * @param saida código gerado até o momento
     * @param tipoDadoOpcaoVetor classe DadoOpcaoVetor dos elementos; se nula, nada é gerado para o campo
     * @param metodoElementos método que devolve a Enumeration dos elementos
     * @param tipoElementos tipo dos elementos
     * @param isElementosObjetoCadastro indica se os elementos são objetos cadastro
     * @param isArray indica se o campo é um array
     * @param isDadoOVComplexo indica se o DadoOpcaoVetor é complexo
     */
    private void atualizaGetDadosConjunto(StringBuffer saida, String tipoDadoOpcaoVetor, String metodoElementos, String tipoElementos, boolean isElementosObjetoCadastro, boolean isArray, boolean isDadoOVComplexo) {
        // cria as variáveis a serem utilizadas
        String nomeCampo                    = getCampoAtual().getName();
        // Capitalizes only the first character so the generated variable names read as camel case,
        // e.g. field "itens" gives "Itens" and "dadoVetorItens". An empty field name would make
        // charAt(0) throw.
        String nomeCampoMaiusculo           = String.valueOf(nomeCampo.charAt(0)) + "";
        nomeCampoMaiusculo                  = nomeCampoMaiusculo.toUpperCase();
        
        if (nomeCampo.length()>1)
          nomeCampoMaiusculo += nomeCampo.substring(1);   
        // The variable names carry the field name so that several fields expanded into the same
        // generated getDados method don't declare the same local twice.
        String nomeVariavelDadoOV           = "dadoOpcaoVetor"+nomeCampoMaiusculo;
        String nomeVariavelDadoVetor        = "dadoVetor"+nomeCampoMaiusculo;
        String nomeVariavelVector           = "vector"+nomeCampoMaiusculo;
        String nomeVariavelEnumeration      = "enumeration"+nomeCampoMaiusculo;
        String nomeDadoVetor                = DADO_VETOR.substring(DADO_VETOR.lastIndexOf(".")+1);
        StringBuffer metodoGetDados         = new StringBuffer();
        
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeCampo);
        metodoGetDados.append("\n");
        
        // With no DadoOpcaoVetor class, only the "//Campo:" header is emitted for this field and
        // no conversion code follows.
        if (tipoDadoOpcaoVetor!=null){
          //*** MONTA O METODO DE CONVERSAO PARA OS ARRAYS OU ENUMERATION      
            String nomeDadoOpcaoVetor  ="";
            String nomeTipoElementos  ="";
            // Reduces a fully qualified name to its simple name, e.g.
            // "com.fensaro.info.tiposGerais.DadoOpcaoVetorInt" becomes "DadoOpcaoVetorInt". A name
            // without a dot is used as given. The generated code uses simple names, so the
            // matching imports are registered below.
            if (tipoDadoOpcaoVetor.indexOf(".")!=-1){
                nomeDadoOpcaoVetor = tipoDadoOpcaoVetor.substring(tipoDadoOpcaoVetor.lastIndexOf(".")+1);
              }
            else{
                nomeDadoOpcaoVetor = tipoDadoOpcaoVetor;
              }
            if (tipoElementos.indexOf(".")!=-1){
                nomeTipoElementos = tipoElementos.substring(tipoElementos.lastIndexOf(".")+1);
              }
            else{
                nomeTipoElementos = tipoElementos;
              }
            // Imports are registered before the code that uses their simple names. The list drops
            // duplicates, so calling this again for every field is harmless.
            adicionarImportNaLista(DADO_VETOR, getImportGetDado());
            adicionarImportNaLista(tipoDadoOpcaoVetor, getImportGetDado());
            adicionarImportNaLista(VECTOR, getImportGetDado());
            
            
            metodoGetDados.append("if (this.");
            metodoGetDados.append(getNomeMetodoGet(nomeCampo)+"()");
            metodoGetDados.append(" != null) {\n");
            metodoGetDados.append("\t");
            metodoGetDados.append(nomeDadoVetor+" "+nomeVariavelDadoVetor);
            metodoGetDados.append(" = new "+nomeDadoVetor+" ()");
            metodoGetDados.append(";\n");
            metodoGetDados.append("\t");
            metodoGetDados.append("Vector"+" "+nomeVariavelVector);
            metodoGetDados.append(" = new "+"Vector"+" ()");
            metodoGetDados.append(";\n");

            //// SE FOR ARRAY //////////////////////////////////////////////////////////////////
            if (isArray){
                metodoGetDados.append("\t");
                metodoGetDados.append("for (int i=0; i<"+getNomeMetodoGet(nomeCampo));
                metodoGetDados.append("().lenght; i++) {\n");            
              }
            else{
              //// SE FOR ENUMERATION //////////////////////////////////////////////////////
                adicionarImportNaLista(ENUMERATION, getImportGetDado());
                metodoGetDados.append("\t");
                metodoGetDados.append("Enumeration" +" "+nomeVariavelEnumeration +" = this."+  getNomeMetodoGet(nomeCampo)+"()."+metodoElementos+"()");
                metodoGetDados.append(";\n");
                
                metodoGetDados.append("\t");
                metodoGetDados.append("while ("+nomeVariavelEnumeration +".hasMoreElements()) {\n");              
            }   

            metodoGetDados.append("\t\t");
            metodoGetDados.append(nomeDadoOpcaoVetor+" "+nomeVariavelDadoOV);
            // In the simple case a new DadoOpcaoVetor is built and filled from the element. In the
            // complex case the element supplies its own DadoOpcaoVetor.
            if (!isDadoOVComplexo){ // Quando são dados simples
              metodoGetDados.append(" = new "+nomeDadoOpcaoVetor+"()");
              metodoGetDados.append(";\n");
              if (isArray){
                  metodoGetDados.append("\t\t"+nomeVariavelDadoOV);
                  // For cadastro objects the element's getChaveString() is stored as the code
                  // rather than the object itself as the value.
                  if (isElementosObjetoCadastro){
                      metodoGetDados.append(".setCodigo(this."+ getNomeMetodoGet(nomeCampo)+"[i].getChaveString()");
                      metodoGetDados.append(");\n");
                    }
                  else{
                      metodoGetDados.append(".setValor(this."+getNomeMetodoGet(nomeCampo) +"[i]");
                      metodoGetDados.append(";\n");
                    }
                }            
              else{
                  // The enumeration path casts each element to its simple type name, so the
                  // element type must be imported. The array path indexes the typed array and
                  // needs no cast.
                  adicionarImportNaLista(tipoElementos, getImportGetDado());
                  metodoGetDados.append("\t\t"+nomeVariavelDadoOV);
                  if (isElementosObjetoCadastro){
                      metodoGetDados.append(".setCodigo((("+nomeTipoElementos+")");
                      metodoGetDados.append(nomeVariavelEnumeration +".nextElement()).getChaveString());\n");
                    }
                  else{
                      metodoGetDados.append(".setValor((" + nomeTipoElementos +")" + nomeVariavelEnumeration +".nextElement()");
                      metodoGetDados.append(");\n");                  
                    }
                }
            }else{  // Quando é DadoOpcaoVetor complexo
                  metodoGetDados.append(" = ");
                  if (isArray){
                      metodoGetDados.append("this."+getNomeMetodoGet(nomeCampo) +"[i].getDadoOpcaoVetor()");
                      metodoGetDados.append(";\n");                
                  }else{
                      adicionarImportNaLista(tipoElementos, getImportGetDado());
                      metodoGetDados.append("((" + nomeTipoElementos +")" + nomeVariavelEnumeration +".nextElement()).getDadoOpcaoVetor()");
                      metodoGetDados.append(";\n");                                    
                }            
            }
            metodoGetDados.append("\t\t");
            metodoGetDados.append(nomeVariavelVector+".add("+nomeVariavelDadoOV+")");
            metodoGetDados.append(";\n");                    
            // Closes the for or while loop opened above. The next lines run once per field, after
            // every element has been added.
            metodoGetDados.append("\t}\n");          

            metodoGetDados.append("\t");
            metodoGetDados.append(nomeVariavelDadoVetor+".setValor("+nomeVariavelVector+")");
            metodoGetDados.append(";\n");
            metodoGetDados.append("\t");
            // The generated code assumes the enclosing generated method declares a local named
            // "dados" with a setter for this field.
            metodoGetDados.append("dados");
            metodoGetDados.append("."+ geraNomeMetodoSet(nomeCampo));
            metodoGetDados.append("("+nomeVariavelDadoVetor+")");
            metodoGetDados.append(";\n");            
            metodoGetDados.append("}\n");
          }
        // Debug output only: it dumps the generated fragment and the full import list as collected
        // so far.
        CSIDebug.println(metodoGetDados);
        CSIDebug.println("IMPORTS");
        for(int i=0;i<getImportGetDado().size();i++){
            CSIDebug.println(getImportGetDado().get(i));
        }
        CSIDebug.println("FIM DOS IMPORTS");
        // The fragment is appended to the caller's buffer only at the end. The header alone is
        // appended when tipoDadoOpcaoVetor is null.
        saida.append(metodoGetDados);
    }

  /**
   * Gera o código que coleta os elementos de um conjunto cujo tipo é uma interface
   * e os guarda dentro de um vetor, conforme a classe implementadora de cada elemento.
   */
  private void atualizaGetDadosConjuntoInterfaces(StringBuffer metodoGetDados,
                                                String metodoElementos,
                                                String[] implementadoras,
                                                String[] classesDadoOpcaoVetor,
                                                boolean isArray){

    // cria as variáveis a serem utilizadas
    String nomeCampo                    = this.getCampoAtual().getName();
    String nomeCampoMaiusculo           = String.valueOf(nomeCampo.charAt(0)) + "";
    nomeCampoMaiusculo                  = nomeCampoMaiusculo.toUpperCase();
    if (nomeCampo.length()>1){
      nomeCampoMaiusculo += nomeCampo.substring(1);
    }
    String nomeVariavelDadoOV           = "dadoOpcaoVetor"+nomeCampoMaiusculo;
    String nomeVariavelDadoVetor        = "dadoVetor"+nomeCampoMaiusculo;
    String nomeVariavelVector           = "vector"+nomeCampoMaiusculo;
    String nomeVariavelEnumeration      = "enumeration"+nomeCampoMaiusculo;
    String nomeDadoVetor                = DADO_VETOR.substring(DADO_VETOR.lastIndexOf(".")+1);

    // These imports are registered even when the checks below fail and no code is generated for
    // the field.
    adicionarImportNaLista(DADO_VETOR, getImportGetDado());
    adicionarImportNaLista(VECTOR, getImportGetDado());


    // The header is written before validation, so a rejected field still leaves its "//Campo:"
    // line in the output.
    metodoGetDados.append("\n//Campo:");
    metodoGetDados.append(nomeCampo);
    metodoGetDados.append("\n");

    // When classesDadoOpcaoVetor is null or empty, no code is generated and only a log message is
    // recorded.
    if ((classesDadoOpcaoVetor!=null)&&(classesDadoOpcaoVetor.length>0)){
      // Only implementadoras being null or empty leads to the log message in the else branch. The
      // loop below indexes classesDadoOpcaoVetor with the same i, so it must have at least as many
      // entries as implementadoras.
      if ((implementadoras!=null)&&(implementadoras.length>0)){
          metodoGetDados.append("if (this.");
          metodoGetDados.append(getNomeMetodoGet(nomeCampo)+"()");
          metodoGetDados.append(" != null) {\n");

          metodoGetDados.append("\t");
          metodoGetDados.append(nomeDadoVetor+" "+nomeVariavelDadoVetor);
          metodoGetDados.append(" = new "+nomeDadoVetor+" ()");
          metodoGetDados.append(";\n");

          metodoGetDados.append("\t");
          metodoGetDados.append("Vector"+" "+nomeVariavelVector);
          metodoGetDados.append(" = new "+"Vector"+" ()");
          metodoGetDados.append(";\n");

          //// SE FOR ARRAY //////////////////////////////////////////////////////////////////
          if (isArray){
              metodoGetDados.append("\t");
              metodoGetDados.append("for (int i=0; i<this."+getNomeMetodoGet(nomeCampo) + "().lenght; i++) {\n");
            }else{
              //// SE FOR ENUMERATION //////////////////////////////////////////////////////
              adicionarImportNaLista(ENUMERATION, getImportGetDado());
              metodoGetDados.append("\t");
              metodoGetDados.append("Enumeration" +" "+nomeVariavelEnumeration);
              metodoGetDados.append(" = this."+getNomeMetodoGet(nomeCampo)+"()."+metodoElementos+"()");
              metodoGetDados.append(";\n");

              metodoGetDados.append("\t");
              metodoGetDados.append("while ("+nomeVariavelEnumeration +".hasMoreElements()) {\n");
            }

          metodoGetDados.append("\t\t");
          // Each element is held in a local "obj" declared inside the loop body, so every
          // iteration gets a new variable for the instanceof chain.
          metodoGetDados.append("Object obj = ");

          if (isArray){
              metodoGetDados.append(getNomeMetodoGet(nomeCampo)+"()[i]");
              metodoGetDados.append(";\n");
            }else{
              metodoGetDados.append(nomeVariavelEnumeration +".nextElement()");
              metodoGetDados.append(";\n");
            }

          //// PERCORRER TODOS OS OBJETOS=============================================================
          for (int i=0;i<implementadoras.length;i++){
              adicionarImportNaLista(implementadoras[i], getImportGetDado());
              adicionarImportNaLista(classesDadoOpcaoVetor[i], getImportGetDado());
              String nomeImplem               = "";
              String nomeSubClasseDadoOpcaoVetor   = "";
              //// SE ELE FOR O NOME TOTAL ///////////////////////////////////////////////////////
              if (implementadoras[i].indexOf(".")!=-1){
                  nomeImplem = implementadoras[i].substring(implementadoras[i].lastIndexOf(".")+1);
                }else{
                  nomeImplem = implementadoras[i];
                }
              if (classesDadoOpcaoVetor[i].indexOf(".")!=-1){
                  nomeSubClasseDadoOpcaoVetor = classesDadoOpcaoVetor[i].substring(classesDadoOpcaoVetor[i].lastIndexOf(".")+1);
                }else{
                  nomeSubClasseDadoOpcaoVetor = classesDadoOpcaoVetor[i] ;
                }

              //// INSTANCEOF DA IMPLEMENTACAO ==========================================================
              if (i==0)
                metodoGetDados.append("\n\t\tif (obj instanceof ");
              else
                metodoGetDados.append(" else if (obj instanceof ");

              metodoGetDados.append(nomeImplem);
              metodoGetDados.append("){\n");
              metodoGetDados.append("\t\t\t");
              metodoGetDados.append(nomeSubClasseDadoOpcaoVetor + " "+nomeVariavelDadoOV);
              metodoGetDados.append(" = new "+nomeSubClasseDadoOpcaoVetor+" ()");
              metodoGetDados.append(";\n");
              metodoGetDados.append("\t\t\t");
              metodoGetDados.append(nomeVariavelDadoOV+".setValor((");
              metodoGetDados.append(nomeImplem+")obj)");
              metodoGetDados.append(";\n");
              metodoGetDados.append("\t\t\t");
              metodoGetDados.append(nomeVariavelVector+".add("+nomeVariavelDadoOV+")");
              metodoGetDados.append(";\n");
              // Each branch closes without a newline so that the next " else if" continues on the
              // same line.
              metodoGetDados.append("\t\t}");
            }// Fim do for, percorrer todos os objetos
          // Ends the instanceof chain, then closes the loop.
          metodoGetDados.append("\n");
          metodoGetDados.append("\t}\n");

          metodoGetDados.append("\t");
          metodoGetDados.append(nomeVariavelDadoVetor+".setValor("+nomeVariavelVector+")");
          metodoGetDados.append(";\n");
          metodoGetDados.append("\t");
          metodoGetDados.append("dados");
          metodoGetDados.append("."+ geraNomeMetodoSet(nomeCampo));
          metodoGetDados.append("("+nomeVariavelDadoVetor+")");
          metodoGetDados.append(";\n");
          metodoGetDados.append("}\n");
        }
      else{
          // The message is recorded in log instead of being thrown, and generation for this field
          // is skipped.
          log.add("\u00cbrro: o n\u00famero de classes que implementam a interface e o numero de classes DadoOpcaoVetor s\u00e3o diferentes. N\u00e3o foi poss\u00edvel gerar o c\u00f3digo do metodo getDados para o campo: "+getCampoAtual().getName());
        }
    } else{
        log.add("\u00cbrro: N\u00e3o foi informada nenhuma classe DadoOpcaoVetor para o campo: "+getCampoAtual().getName());
      }
  }



    private void atualizaGetDadosInterf(StringBuffer metodoGetDados, String tipoDadoImpl, String[] implementadoras, String[] subClasses) {
        Field f = this.getCampoAtual();
        String nomeCampo = f.getName();
        String nomeVariavelDado = "dado";
        // Builds the local variable name for the generated code from the field name with its first
        // letter in upper case. For example, field "cliente" gives "dadoCliente". An empty field
        // name fails here, because charAt(0) needs at least one character.
        nomeVariavelDado = nomeVariavelDado + ((new StringBuffer(nomeCampo.charAt(0) + "")).toString()).toUpperCase();
        if (nomeCampo.length() > 1) {
            nomeVariavelDado += nomeCampo.substring(1);
        }
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeCampo);
        metodoGetDados.append("\n");
        if (subClasses != null && subClasses.length > 0) {
            if (implementadoras != null && implementadoras.length > 0) {
                // Each implementing class is paired by index with the Dado class at the same
                // position, so subClasses must have at least as many entries as implementadoras.
                // Only the first pair opens a plain "if"; the rest are chained with "else if", so
                // at most one branch runs in the generated code.
                for (int i = 0; i < implementadoras.length; i++) {
                    // Both fully qualified names are registered as imports because the generated
                    // code below refers to them only by their simple names.
                    adicionarImportNaLista(implementadoras[i], this.getImportGetDado());
                    adicionarImportNaLista(subClasses[i], this.getImportGetDado());
                    String nomeImplem = "";
                    String nomeSubClasseDado = "";
                    // Only the simple name is used in the generated code. For "a.b.Foo" the text
                    // after the last dot is "Foo"; a name without a dot is used as it is.
                    if (implementadoras[i].indexOf(".") != -1) {
                        nomeImplem = implementadoras[i].substring(implementadoras[i].lastIndexOf(".") + 1);
                    } else {
                        nomeImplem = implementadoras[i];
                    }
                    if (subClasses[i].indexOf(".") != -1) {
                        nomeSubClasseDado = subClasses[i].substring(subClasses[i].lastIndexOf(".") + 1);
                    } else {
                        nomeSubClasseDado = subClasses[i];
                    }
                    // The trailing "}" of each branch is followed directly by " else if", so the
                    // chain stays one statement in the generated source.
                    if (i == 0){
                        metodoGetDados.append("\nif (this.");                    
                    }else{
                        metodoGetDados.append(" else if (this.");                    
                           }
                    metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
                    metodoGetDados.append("() instanceof ");
                    metodoGetDados.append(nomeImplem);
                    metodoGetDados.append("){\n");
                    metodoGetDados.append("\t");
                    metodoGetDados.append(nomeSubClasseDado);
                    metodoGetDados.append(" ");
                    metodoGetDados.append(nomeVariavelDado);
                    metodoGetDados.append(" = new ");
                    metodoGetDados.append(nomeSubClasseDado);
                    metodoGetDados.append(" ();\n");
                    metodoGetDados.append("\t");
                    metodoGetDados.append(nomeVariavelDado);
                    // The getter result is cast to the implementing class so that the matching
                    // setValor overload of the Dado subclass is chosen.
                    metodoGetDados.append(".setValor((");
                    metodoGetDados.append(nomeImplem);
                    metodoGetDados.append(")this.");
                    metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
                    metodoGetDados.append("());\n");
                    metodoGetDados.append("\tdados.");
                    metodoGetDados.append(this.geraNomeMetodoSet(nomeCampo));
                    metodoGetDados.append("(");
                    metodoGetDados.append(nomeVariavelDado);
                    metodoGetDados.append(");\n");
                    metodoGetDados.append("}");
                }
                metodoGetDados.append("\n");
            } else {
                // Nothing is generated for this field when no implementing classes are given; the
                // problem is only recorded in the log, and generation goes on with the next field.
                this.log.add("\u00cbrro: o n\u00famero de classes que implementam a interface e o numero de classes Dado s\u00e3o diferentes. N\u00e3o foi poss\u00edvel gerar o c\u00f3digo do metodo getDados para o campo: " + this.getCampoAtual().getName());
            }
        } else {
            this.log.add("\u00cbrro: N\u00e3o foi informada nenhuma classe Dado para o campo: " + this.getCampoAtual().getName());
        }
    }

    /**
     * Generates getDados code for a field that holds a registered object. Its key is copied into a
     * new Dado only when the getter returns a non-null value. When tipoDado is null, only the
     * "//Campo:" header is written.
     */
    private void atualizaGetDadosObjCAD(StringBuffer metodoGetDados, String tipoDado) {
        Field f = this.getCampoAtual();
        String nomeCampo = f.getName();
        String nomeVariavelDado = "dado";
        nomeVariavelDado = nomeVariavelDado + ((new StringBuffer(nomeCampo.charAt(0) + "")).toString()).toUpperCase();
        if (nomeCampo.length() > 1) {
            nomeVariavelDado += nomeCampo.substring(1);
        }
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeCampo);
        metodoGetDados.append("\n");
        if (tipoDado != null) {
            String nomeDado = "";
            if (tipoDado.indexOf(".") != -1) {
                nomeDado = tipoDado.substring(tipoDado.lastIndexOf(".") + 1);
            } else {
                nomeDado = tipoDado;
            }
            metodoGetDados.append("if (this.");
            metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
            metodoGetDados.append("() != null) {\n");
            metodoGetDados.append("\t");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(" = new ");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ();\n");
            metodoGetDados.append("\t");
            metodoGetDados.append(nomeVariavelDado);
            // A DadoInt receives the int value taken from the key, which is first cast to
            // ChaveInteira. A DadoString receives getChaveString(). Any other Dado type receives
            // the key object returned by getChave() as it is.
            if (tipoDado.equals("com.fensaro.info.tiposGerais.DadoInt")) {
                adicionarImportNaLista("com.fensaro.info.tiposGerais.ChaveInteira", this.getImportGetDado());
                adicionarImportNaLista("com.fensaro.info.tiposGerais.DadoInt", this.getImportGetDado());
                // The result is the simple name "ChaveInteira", taken after the last dot of the
                // qualified name.
                String chaveInteira = "com.fensaro.info.tiposGerais.ChaveInteira".substring("com.fensaro.info.tiposGerais.ChaveInteira".lastIndexOf(".") + 1);
                metodoGetDados.append(new StringBuffer(".setValor(((").append(chaveInteira).append(")this.").toString());
                metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
                metodoGetDados.append("().getChave()).getValor());\n");
            } else if (tipoDado.equals("com.fensaro.info.tiposGerais.DadoString")) {
                adicionarImportNaLista("com.fensaro.info.tiposGerais.DadoString", this.getImportGetDado());
                metodoGetDados.append(".setValor(this.");
                metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
                metodoGetDados.append("().getChaveString());\n");
            } else {
                metodoGetDados.append(".setValor(this.");
                metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
                metodoGetDados.append("().getChave());\n");
            }
            metodoGetDados.append("\tdados.");
            metodoGetDados.append(this.geraNomeMetodoSet(nomeCampo));
            metodoGetDados.append("(");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(");\n");
            metodoGetDados.append("}\n");
        }
    }

    /**
     * This variant reads one attribute of the object's key instead of the whole key. The field
     * value and that attribute are both null-checked in the generated code before a Dado is
     * created. The variable and setter names come from nomeAtributoDoDado, not from the current
     * field's name.
     */
    private void atualizaGetDadosObjCAD(StringBuffer metodoGetDados, String tipoDadoAtributoChave, String nomeAtributoDaChave, String nomeAtributoDoDado) throws ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado {
        Class classCampoObjCAD = this.getCampoAtual().getType();
        String nomeVariavelDadoChave = "dado";
        nomeVariavelDadoChave = nomeVariavelDadoChave + ((new StringBuffer(nomeAtributoDoDado.charAt(0) + "")).toString()).toUpperCase();
        if (nomeAtributoDoDado.length() > 1) {
            nomeVariavelDadoChave += nomeAtributoDoDado.substring(1);
        }
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeAtributoDoDado);
        metodoGetDados.append("\n");
        // Both the Dado type and the key attribute name are required; without either one, only the
        // comment header is emitted.
        if (tipoDadoAtributoChave != null && nomeAtributoDaChave != null) {
            String nomeDado = "";
            if (tipoDadoAtributoChave.indexOf(".") != -1) {
                nomeDado = tipoDadoAtributoChave.substring(tipoDadoAtributoChave.lastIndexOf(".") + 1);
            } else {
                nomeDado = tipoDadoAtributoChave;
            }
            metodoGetDados.append("if (this.");
            metodoGetDados.append(this.getNomeMetodoGet(this.getCampoAtual().getName()));
            metodoGetDados.append("() != null) {\n");
            metodoGetDados.append("\t");
            metodoGetDados.append("if (this.");
            metodoGetDados.append(this.getNomeMetodoGet(this.getCampoAtual().getName()));
            metodoGetDados.append("().");
            // The getter name is resolved against the declared type of the current field, because
            // the attribute belongs to that class and not to this generator.
            metodoGetDados.append(this.getNomeMetodoGetFromClass(nomeAtributoDaChave, classCampoObjCAD));
            metodoGetDados.append("() != null) {\n");
            metodoGetDados.append("\t\t");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ");
            metodoGetDados.append(nomeVariavelDadoChave);
            metodoGetDados.append(" = new ");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ();\n");
            metodoGetDados.append("\t\t");
            metodoGetDados.append(nomeVariavelDadoChave);
            metodoGetDados.append(".setValor(this.");
            metodoGetDados.append(this.getNomeMetodoGet(this.getCampoAtual().getName()));
            metodoGetDados.append("().");
            metodoGetDados.append(this.getNomeMetodoGetFromClass(nomeAtributoDaChave, classCampoObjCAD));
            metodoGetDados.append("());\n");
            metodoGetDados.append("\t\tdados.");
            metodoGetDados.append(this.geraNomeMetodoSet(nomeAtributoDoDado));
            metodoGetDados.append("(");
            metodoGetDados.append(nomeVariavelDadoChave);
            metodoGetDados.append(");\n");
            metodoGetDados.append("\t}\n");
            metodoGetDados.append("}\n");
        }
    }

    /**
     * Generates getDados code for a field whose value is passed straight to setValor. With
     * testarNull false, the value is copied even when it is null. This fits primitive fields,
     * which can never be null.
     */
    private void atualizaGetDadosTP(StringBuffer metodoGetDados, String tipoDadoPrimitivo, boolean testarNull) {
        String nomeDado = "";
        if (tipoDadoPrimitivo.indexOf(".") != -1) {
            nomeDado = tipoDadoPrimitivo.substring(tipoDadoPrimitivo.lastIndexOf(".") + 1);
        } else {
            nomeDado = tipoDadoPrimitivo;
        }
        Field f = this.getCampoAtual();
        String nomeCampo = f.getName();
        String nomeVariavelDado = "dado";
        nomeVariavelDado = nomeVariavelDado + ((new StringBuffer(nomeCampo.charAt(0) + "")).toString()).toUpperCase();
        if (nomeCampo.length() > 1) {
            nomeVariavelDado += nomeCampo.substring(1);
        }
        CSIDebug.println("GeradorDeDados::atualizaGetDadosTP->add import=" + tipoDadoPrimitivo);
        // The import is added for every field of this kind, whichever branch follows, because the
        // Dado class is always instantiated by its simple name.
        this.adicionarImportNaLista(tipoDadoPrimitivo, this.getImportGetDado());
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeCampo);
        metodoGetDados.append("\n");
        if (testarNull){
            metodoGetDados.append("if (this.");
            metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
            metodoGetDados.append("() != null) {\n");
            metodoGetDados.append("\t");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(" = new ");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ();\n");
            metodoGetDados.append("\t");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(".setValor(this.");
            metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
            metodoGetDados.append("());\n");
            metodoGetDados.append("\tdados.");
            metodoGetDados.append(this.geraNomeMetodoSet(nomeCampo));
            metodoGetDados.append("(");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(");\n");
            metodoGetDados.append("}\n");
        } else {
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(" = new ");
            metodoGetDados.append(nomeDado);
            metodoGetDados.append(" ();\n");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(".setValor(this.");
            metodoGetDados.append(this.getNomeMetodoGet(nomeCampo));
            metodoGetDados.append("());\n");
            metodoGetDados.append("dados.");
            metodoGetDados.append(this.geraNomeMetodoSet(nomeCampo));
            metodoGetDados.append("(");
            metodoGetDados.append(nomeVariavelDado);
            metodoGetDados.append(");\n");
          }                  
    }

    /**
     * Writes the source of a Dado class (or a DadoOpcaoVetor class when isConjunto is true) in the
     * same package as tipo, with the given superclass, and returns its fully qualified name. For
     * tipo "x.Cor" and isConjunto false, the class is "DadoCor" and the result is "x.DadoCor".
     */
    private String criaDado(Class tipo, String superClasse, boolean isConjunto) throws IOException {
        StringBuffer sb = new StringBuffer();
        String nomeClasseDado = null;
        if (tipo != null) {
            String nomeClasse = tipo.getName();
            if (nomeClasse.indexOf('.') != -1) {
                nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);
            }
            String pacoteSuperClasse = "";
            // The superclass package is compared with tipo's package, so that the import line is
            // written only when the two packages differ. A superclass name without a dot leaves
            // the package empty, so the import is then written.
            if (superClasse.indexOf('.') != -1) {
                pacoteSuperClasse = superClasse.substring(0, superClasse.lastIndexOf('.'));
            }
            if (isConjunto) {
                nomeClasseDado = new StringBuffer("DadoOpcaoVetor").append(nomeClasse).toString();
            } else {
                nomeClasseDado = new StringBuffer("Dado").append(nomeClasse).toString();
            }
            System.out.println(new StringBuffer("criaDado->").append(nomeClasse).append("=").append(nomeClasseDado).toString());
            // The field name inside the generated class is the type's simple name with a lowercase
            // first letter. For example, "Cor" gives "cor".
            String nomeCampo = new StringBuffer(nomeClasse.charAt(0) + "").toString().toLowerCase();
            nomeCampo += nomeClasse.substring(1);
            String declaracao = this.criaDeclaracaoCampo(nomeClasse, nomeCampo);
            String metodoGet = this.criarMetodoGetValor(tipo.getSuperclass().getName().substring(tipo.getSuperclass().getName().lastIndexOf(".")), nomeCampo);
            // The last argument is true only when isConjunto is false, so the single-value and
            // vector forms receive different setters.
            String metodoSet = this.criarMetodoSetValor(nomeClasse, nomeCampo, !isConjunto);
            sb.append("package ");
            sb.append(tipo.getPackage().getName());
            sb.append(";\n");
            if (!tipo.getPackage().getName().equals(pacoteSuperClasse)) {
                sb.append("\nimport ");
                sb.append(superClasse);
                sb.append(";\n");
            }
            sb.append("\n/**\n");
            if (isConjunto) {
                sb.append(" * Classe DadoOpcaoVetor criada a partir do Gerador de Dados.\n");
            } else {
                sb.append(" * Classe Dado criada a partir do Gerador de Dados.\n");
            }
            sb.append(" */\n");
            sb.append("public class ");
            sb.append(nomeClasseDado);
            sb.append(" extends ");
            if (superClasse.indexOf(".") != -1) {
                sb.append(superClasse.substring(superClasse.lastIndexOf('.') + 1));
            } else {
                sb.append(superClasse);
            }
            sb.append(" {\n");
            sb.append(declaracao);
            sb.append(metodoGet);
            sb.append(metodoSet);
            sb.append("\n}");
            this.writeToFile(sb.toString(), nomeClasseDado, tipo.getPackage().getName());
        }
        return new StringBuffer().append(tipo.getPackage().getName()).append(".").append(nomeClasseDado).toString();
    }

    /**
     * Same as the other criaDado, but the superclass is fixed: DadoOpcaoVetorGeral for vectors and
     * Dado otherwise, both from com.fensaro.info.tiposGerais.
     */
    private String criaDado(Class tipo, boolean isConjunto) throws IOException {
        StringBuffer sb = new StringBuffer();
        String nomeClasseDado = null;
        if (tipo != null) {
            String nomeClasse = tipo.getName();
            if (nomeClasse.indexOf('.') != -1) {
                nomeClasse.substring(0, nomeClasse.lastIndexOf('.'));
                nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);
            }
            if (isConjunto) {
                nomeClasseDado = new StringBuffer("DadoOpcaoVetor").append(nomeClasse).toString();
            } else {
                nomeClasseDado = new StringBuffer("Dado").append(nomeClasse).toString();
            }
            System.out.println(new StringBuffer("->").append(nomeClasse).append("=").append(nomeClasseDado).toString());
            String nomeCampo = new StringBuffer(nomeClasse.charAt(0) + "").toString().toLowerCase();
            nomeCampo += nomeClasse.substring(1);
            String declaracao = this.criaDeclaracaoCampo(nomeClasse, nomeCampo);

            String metodoGet = this.criarMetodoGetValor(nomeClasse, nomeCampo);

            String metodoSet = this.criarMetodoSetValor(nomeClasse, nomeCampo, !isConjunto);
            sb.append("package ");
            sb.append(tipo.getPackage().getName());
            sb.append(";\n");
            // Types that already live in com.fensaro.info.tiposGerais share the package of the base
            // classes, so no import is needed for them.
            if (!tipo.getPackage().getName().equals("com.fensaro.info.tiposGerais")) {
                if (isConjunto) {
                    sb.append("\nimport com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;\n");
                } else {
                    sb.append("\nimport com.fensaro.info.tiposGerais.Dado;\n");
                }
            }
            sb.append("\n/**\n");
            if (isConjunto) {
                sb.append(" * Classe DadoOpcaoVetor criada a partir do Gerador de Dados.\n");
            } else {
                sb.append(" * Classe Dado criada a partir do Gerador de Dados.\n");
            }
            sb.append(" */\n");
            sb.append("public class ");
            sb.append(nomeClasseDado);
            if (isConjunto) {
                sb.append(" extends DadoOpcaoVetorGeral {\n");
            } else {
                sb.append(" extends Dado {\n");
            }
            sb.append(declaracao);
            sb.append(metodoGet);
            sb.append(metodoSet);
            sb.append("\n}");
            this.writeToFile(sb.toString(), nomeClasseDado, tipo.getPackage().getName());
        }
        return new StringBuffer().append(tipo.getPackage().getName()).append(".").append(nomeClasseDado).toString();
    }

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

    private String geraDadosObjetoNaoCadastro(Class classe)
            throws ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida,
                    ExcecaoArquivoNaoEncontrado, IOException, ClassNotFoundException,
                    ExcecaoDadoInvalido {

        // cria campos iniciais
        ArrayList imports = new ArrayList();
        ArrayList declaracoes = new ArrayList();
        ArrayList metodosGet = new ArrayList();
        ArrayList metodosSet = new ArrayList();
        String nomeClasse = classe.getName();
        String nomeClasseDados = "";
        String pacote = "";
        boolean flagExtendeObjetoCadastro = false;

        // cria nome(e pacote) da classe
        String declaracaoClasse = "public class ";
        // Example: "com.fensaro.x.Pessoa" gives nomeClasseDados "DadoPessoa" and pacote "com.fensaro.x". A
        // class with no package leaves pacote empty.
        if (nomeClasse.indexOf('.') != -1) {
            nomeClasseDados = new StringBuffer("Dado")
                    .append(nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1))
                    .toString();
            pacote = nomeClasse.substring(0, nomeClasse.lastIndexOf('.'));
        } else {
            nomeClasseDados = new StringBuffer("Dado").append(nomeClasse).toString();
        }

        CSIDebug.println(new StringBuffer("\ngeraDad->").append(classe).toString());
        CSIDebug.println(
                new StringBuffer("\ngeraDad->").append(classe.getSuperclass()).toString());
        CSIDebug.println(
                new StringBuffer("\ngeraDad->")
                        .append(classe.getSuperclass().getName())
                        .toString());

        // Only direct subclasses of Object extend the base Dado. Every other class extends the
        // Dado generated for its superclass, which keeps the two hierarchies parallel.
        if (classe.getSuperclass().getName().equals("java.lang.Object")) {
            // A classe atual nao possui uma super classe que gerou um DADO que precisa ser
            // estendido. Estende entao a classe base, que se chama Dado

            declaracaoClasse =
                    new StringBuffer(String.valueOf(declaracaoClasse))
                            .append(nomeClasseDados)
                            .append(" extends Dado {\n")
                            .toString();
            adicionarImportNaLista("com.fensaro.info.tiposGerais.Dado", imports);
            flagExtendeObjetoCadastro = true;
            CSIDebug.println(
                    "\n\ngeraDadosObjetoCadastro->setou flagExtendeObjetoCadastro para true.");
        } else {
            // A classe eh derivada de algo, antes de continuar, gera a classe Dado que
            // corresponde ao objeto pai da classe atual.(que nao eh Object)
            String superClasse = "";
            if (listaDadosCriados.containsKey(classe.getSuperclass().getName())) {
                superClasse = (String) listaDadosCriados.get(classe.getSuperclass().getName());
            } else {
                // Recursing on the superclass first guarantees its Dado class exists before this
                // one is declared to extend it. The returned name is fully qualified, so the
                // extends clause can be split into package and simple name just below. Because the
                // superclass is checked against listaDadosCriados first, each ancestor is
                // generated only once per run.
                superClasse = geraDadosObjetoNaoCadastro(classe.getSuperclass());
            }

            // recupera o pacote e o nome da superclasse para o extends
            String nomeSuperClasse = "";
            String pacoteSuperClasse = "";
            // For a name with no '.', pacoteSuperClasse stays empty. It then matches only a pacote
            // that is also empty.
            if (superClasse.indexOf(".") != -1) {
                nomeSuperClasse = superClasse.substring(superClasse.lastIndexOf(".") + 1);
                pacoteSuperClasse = superClasse.substring(0, superClasse.lastIndexOf("."));
            } else {
                nomeSuperClasse = superClasse;
            }
            // se as classes nao estiverem no mesmo pacote, devo importa-la
            if (!pacote.equals(pacoteSuperClasse)) {
                adicionarImportNaLista(superClasse, imports);
            }

            declaracaoClasse =
                    new StringBuffer(String.valueOf(declaracaoClasse))
                            .append(nomeClasseDados)
                            .append(" extends ")
                            .append(nomeSuperClasse)
                            .append(" {\n")
                            .toString();
            CSIDebug.println(
                    "\n\ngeraDadosObjetoCadastro->NAO setou flagExtendeObjetoCadastro.");
        }
        declaracoes.add(declaracaoClasse);

        // inclui a classe sendo processada nesta lista(para saber que ela esta sendo tratada)
        insereClasseSendoProcessada(classe);

        // Only fields that have a RegraAtributo come back here. As a side effect, each rule is
        // stored in regrasAtributo under "classe_campo", and getNomeMetodoGet later reads it from
        // there, so this call must come before any field is handled.
        Field[] campos =
                getCamposAProcessar(
                        classe); // pegara somente os campos que tenham regras de atributo
        for (int i = 0; i < campos.length; i++) {
            // This push pairs with removeCampoSendoProcessado at the end of the loop body, so
            // getCampoAtual reports this field while its type is being resolved.
            insereCampoSendoProcessado(campos[i]);

            Class tipoCampo = campos[i].getType();

            String tipoDado = "";
            String metodoGet = "";
            String metodoSet = "";
            String declaracaoCampo = "";

            // Set to false by any branch that writes its own declarations and accessors, so the
            // generic code below does not add a second declaration.
            boolean processar = true;

            CSIDebug.println(
                    new StringBuffer("geraDadosObjetoCadastro->Analisando o campo:")
                            .append(campos[i].getName())
                            .append("(")
                            .append(campos[i].getType().getName())
                            .append(")")
                            .toString());
            // Obtem o tipo caso seja um tipo primitivo
            if (isDadosPrimitivos(tipoCampo)) {
                CSIDebug.println("geraDadosObjetoCadastro->é um tipo primitivo");
                tipoDado = getTipoDadoPrimitivo(tipoCampo, true, codigoGetDados);
            } else if (isObjetoDeCadastro(tipoCampo)) {
                CSIDebug.println("geraDadosObjetoCadastro->é um objeto de cadastro");
                // A cadastro object is not stored as a field of its own type.
                // processaTipoDadoChave writes declarations and accessors for its key attributes
                // straight into the lists, so the generic declaration below is skipped for it.
                processar = false; // ja processa a entidade;
                // trata-se de um objeto de cadastro, portanto sao gerados os campos
                // correspondentes a chave dele
                processaTipoDadoChave(
                        campos[i],
                        imports,
                        declaracoes,
                        metodosSet,
                        metodosGet,
                        codigoGetDados);
            } else if (isInterface(tipoCampo)) {
                CSIDebug.println("geraDadosObjetoCadastro->é uma interface");
                tipoDado = getTipoDadoInterface(tipoCampo, codigoGetDados);
            } else if (isConjunto(tipoCampo)) {
                CSIDebug.println("geraDadosObjetoCadastro->é um conjunto");
                tipoDado = getTipoDadoConjunto(tipoCampo, codigoGetDados);
            } else if (tipoCampo.isArray()) {
                CSIDebug.println("geraDadosObjetoCadastro->é um array");
                tipoDado = getTipoDadoArray(tipoCampo, codigoGetDados);
            } else if (isObjetoComplexo(tipoCampo)) {
                CSIDebug.println("geraDadosObjetoCadastro->é um objeto COMPLEXO");
                tipoDado = getTipoDadoComplexo(tipoCampo, codigoGetDados);
            } else if (possuiAtributoConjunto(tipoCampo)) {
                // o tipo possui um atributo que eh conjunto
                CSIDebug.println(
                        "geraDadosObjetoCadastro->é um objeto com um atributo que é CONJUNTO");
                tipoDado = getTipoDadoComplexo(tipoCampo, codigoGetDados);
            } else {
                // nenhum dos casos acima: busca o tipo na lista de tipos
                CSIDebug.println(
                        "geraDadosObjetoCadastro->NAO caiu em nenhum dos casos");
                // This is the fallback when no structural category matches. The type is looked up
                // in the type list, and true is passed the same way as for primitives.
                tipoDado = getTipoDadoDaLista(tipoCampo, true, codigoGetDados);
            }

            if (processar) {
                declaracaoCampo = criaDeclaracaoCampo(tipoDado, campos[i].getName());
                metodoGet = criarMetodoGet(tipoDado, campos[i].getName());
                metodoSet = criarMetodoSet(tipoDado, campos[i].getName(), true);

                // The type is passed to import handling even when it is a primitive name.
                // adicionarImportNaLista is therefore assumed to decide what actually needs an
                // import.
                adicionarImportNaLista(tipoDado, imports);

                declaracoes.add(declaracaoCampo);
                metodosGet.add(metodoGet);
                metodosSet.add(metodoSet);
            }
            // Runs on every normal iteration. If an exception escapes, this entry and the class
            // entry stay on their stacks.
            removeCampoSendoProcessado();
        }
        CSIDebug.println(
                new StringBuffer("\n\ngeraDadosObjetoCadastro-> flag=")
                        .append(flagExtendeObjetoCadastro)
                        .toString());
        // grava a classe Dado no disco
        writeToFile(imports, declaracoes, metodosGet, metodosSet, nomeClasseDados, pacote);

        // coloca a classe na lista de dados gerados
        adicionarClasseDadosCriada(
                classe.getName(),
                new StringBuffer(String.valueOf(pacote))
                        .append(".")
                        .append(nomeClasseDados)
                        .toString());

        // gerando metodo getDados da classe atual
        String decl =
                new StringBuffer("\n")
                        .append(nomeClasseDados)
                        .append(" dados = new ")
                        .append(nomeClasseDados)
                        .append("();\n")
                        .toString();
        String retorno = "\nreturn dados;\n";
        // The getDados body is "declare dados, then the code gathered in codigoGetDados, then
        // return". codigoGetDados is shared across recursive calls, so it also holds code added
        // while the superclass was being generated.
        writeGetDadoToFile(
                new StringBuffer(String.valueOf(decl))
                        .append(codigoGetDados.toString())
                        .append(retorno)
                        .toString(),
                classe,
                1);

        removeClasseSendoProcessada();
        // The caller uses this package-qualified name as the superclass in its extends clause. It
        // splits the name at the last '.'.
        return new StringBuffer(String.valueOf(pacote))
                .append(".")
                .append(nomeClasseDados)
                .toString();
    }

    /**
     * Exemplo: nomeCampo=idade-->getIdade
     *
     * @param nomeCampo
     */
    private String geraNomeMetodoGet(String nomeCampo) {
        StringBuffer nomeMetodo = new StringBuffer();
        nomeMetodo.append("get");
        // An empty name yields just "get". Example: "idade" becomes "getIdade", and only the first
        // character is upper-cased.
        if (nomeCampo.length() > 0) {
            nomeMetodo.append(
                    new StringBuffer(String.valueOf(nomeCampo.charAt(0)))
                            .append("")
                            .toString()
                            .toUpperCase());
            nomeMetodo.append(nomeCampo.substring(1, nomeCampo.length()));
        }
        return nomeMetodo.toString();
    }

    // Mirrors geraNomeMetodoGet with the "set" prefix. Example: "idade" becomes "setIdade", and ""
    // becomes "set".
    private String geraNomeMetodoSet(String nomeCampo) {
        StringBuffer nomeMetodo = new StringBuffer();
        nomeMetodo.append("set");
        if (nomeCampo.length() > 0) {
            nomeMetodo.append(
                    new StringBuffer(String.valueOf(nomeCampo.charAt(0)))
                            .append("")
                            .toString()
                            .toUpperCase());
            nomeMetodo.append(nomeCampo.substring(1, nomeCampo.length()));
        }
        return nomeMetodo.toString();
    }

    // This is the entry point for a single class. The source path must exist and be a directory,
    // or an IOException is thrown before anything is generated.
    public void gerarDadoDaClasse(String className, String caminhoFontes)
            throws ClassNotFoundException, IOException, ExcecaoArquivoNaoEncontrado,
                    ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida,
                    ExcecaoDadoInvalido {
        File f = new File(caminhoFontes);
        if (!f.exists()) {
            throw new IOException("Caminho dos arquivos java não existe.");
        } else if (!f.isDirectory()) {
            throw new IOException("Caminho dos arquivos java não é um diretório");
        }
        this.pathArquivosJava = caminhoFontes;
        Class c = null;

        ClassLoader cl = ClassLoader.getSystemClassLoader();

        c = cl.loadClass(className);
        // testa se a classe em questão é uma classe de cadastro
        if (!isObjetoDeCadastro(c)) {
            System.out.println("\n\n\nA classe informada não é uma classe de cadastro.");
            System.out.print(
                    "Um Dado Complexo pode ser gerado a partir dela, deseja continuar(S/N)?");
            // The user is asked whether to continue. Only S/s or N/n end the loop, and any other
            // key prompts again.
            DataInputStream dis = new DataInputStream(System.in);
            boolean done = false;
            boolean continuar = false;
            while (!done) {
                // Only the first character of the line counts. The inner loop discards the rest of
                // the line, including the line ending, so it is not read as the next answer.
                char op = (char) dis.read();
                // limpa o buffer de entrada do teclado
                while (dis.available() > 0 && dis.read() != -1) {
                    // ok
                }
                System.out.println(new StringBuffer("-").append(op).toString()); // so para confirmar a opcao
                if ((op == 'S') || (op == 's')) {
                    continuar = true;
                    done = true;
                } else if ((op == 'N') || (op == 'n')) {
                    done = true;
                }
                if (!done) {
                    System.out.print("(S/N)?");
                }
            }
            // Closing this stream also closes System.in, so no later console input is possible in
            // this process.
            dis.close();
            if (!continuar) {
                return;
            }
            // lista das classes para as quais sera gerado o DADO
            ArrayList listaClasses = new ArrayList();
            // For an interface, one Dado is generated per implementing class that ExtratorRegras
            // finds. An interface with no implementations generates nothing.
            if (isInterface(c)) {
                System.out.println("->É INTERFACE");
                // sera criado um DADO para cada implementadora desta interface
                String nomeSuperClasse = c.getName();
                ExtratorRegras er = new ExtratorRegras();
                String[] implementadoras = er.obtemImplementadoras(nomeSuperClasse);
                for (int j = 0; j < implementadoras.length; j++) {
                    listaClasses.add(Class.forName(implementadoras[j]));
                }
            } else {
                System.out.println("->NAO É INTERFACE");
                listaClasses.add(c); // a classe originalmente informada eh que sera tratada
            }

            // agora realizemos loop por todas as classes para gerar o DADO
            for (int i = 0; i < listaClasses.size(); i++) {
                // reinicia os campos para cada classe
                codigoGetDados = new StringBuffer();
                regrasAtributo = new HashMap();
                // The import stack is cleared and then given one list at index 0. getImportGetDado
                // reads that index while no complex Dado is being generated.
                listaImportsGetDados.clear();
                // inicia o vetor para poder conter os imports necessarios para o metodo getDados.
                listaImportsGetDados.add(new ArrayList());
                // gera o DADO da classe
                geraDadosObjetoNaoCadastro((Class) listaClasses.get(i));
            }
        } else { // bloco if else da condicao se a classe eh cadastro
            // inicia campos
            codigoGetDados = new StringBuffer();
            regrasAtributo = new HashMap();
            // inicia o vetor para poder conter os imports necessarios para o metodo getDados.
            listaImportsGetDados.add(new ArrayList());
            // gera o Dados da classe
            geraDadosObjetoCadastro(c);
        }
        writeLog();
    }

    // This is the batch entry point. It reads class names from a file, skips those already in
    // listaDadosCriados, and processes only cadastro classes, without prompting.
    public void gerarDadoDasClasses(String nomeArquivo, String caminhoFontes)
            throws ClassNotFoundException, IOException, ExcecaoArquivoNaoEncontrado,
                    ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida,
                    ExcecaoDadoInvalido {
        File f = new File(caminhoFontes);
        if (!f.exists()) {
            throw new IOException("Caminho dos arquivos java não existe.");
        } else if (!f.isDirectory()) {
            throw new IOException("Caminho dos arquivos java não é um diretório");
        }
        this.pathArquivosJava = caminhoFontes;
        Class c = null;
        String[] classesNames = getNomesClassesFromFile(nomeArquivo);
        for (int i = 0; i < classesNames.length; i++) {
            // Superclasses generated during earlier entries are also in listaDadosCriados, so they
            // are reported as already processed instead of being generated twice.
            if (!listaDadosCriados.containsKey(classesNames[i])) {
                System.out.println(
                        new StringBuffer("Processando a classe: ")
                                .append(classesNames[i])
                                .toString());

                ClassLoader cl = ClassLoader.getSystemClassLoader();

                c = cl.loadClass(classesNames[i]);
                // testa se a classe em questao eh uma classe de cadastro
                if (isObjetoDeCadastro(c)) {
                    // inicia campos
                    codigoGetDados = new StringBuffer();
                    regrasAtributo = new HashMap();
                    // inicia o vetor para poder conter os imports necessarios para o
                    // metodo getDados.
                    listaImportsGetDados.add(new ArrayList());
                    // gera o Dados da classe
                    geraDadosObjetoCadastro(c);
                } else {
                    // a classe nao eh de cadastro, deve ser entao ignorada
                    System.out.println(
                            new StringBuffer("A classe ")
                                    .append(classesNames[i])
                                    .append(
                                            " não é uma classe de cadastro e por isso não será processada.")
                                    .toString());
                }
            } else {
                System.out.println(
                        new StringBuffer("A classe: ")
                                .append(classesNames[i])
                                .append(" já foi processada e sua classe Dados(")
                                .append(listaDadosCriados.get(classesNames[i]))
                                .append(") já foi gerada.")
                                .toString());
            }
        }
        writeLog();
    }

    // a partir do nome da classe, obtemos a RegraClasse, e direto dela podemos saber os atributos
    // chave.
    private String[] getAtributosDaChave(String nomeClasseCadastro)
            throws ExcecaoArquivoNaoAtualizado, ExcecaoArquivoNaoEncontrado,
                    ExcecaoSintaxeInvalida {
        ArrayList listaAtributos = null;
        // Extraindo Regras a partir do nome da classe origem(cadastro)
        ExtratorRegras extrator = new ExtratorRegras();
        String[] regras = extrator.extraiRegras(nomeClasseCadastro);
        // criando a estrutura do RegraClasse a partir das regras extraidas
        RegraClasse rc = extrator.geraEstruturaRegraClasse(nomeClasseCadastro, null, regras);
        if (rc.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro regraRec =
                    (RegraRecuperacaoObjetoCadastro) rc.getRegraRecuperacao();
            listaAtributos = regraRec.getAtributosChave();
            if (listaAtributos == null) {
                // nao possui chave
                listaAtributos = new ArrayList();
            }
        }
        String[] atributosStr = new String[listaAtributos.size()];
        for (int i = 0; i < listaAtributos.size(); i++) {
            atributosStr[i] = ((String) listaAtributos.get(i)).trim();
        }
        return atributosStr;
    }

    // Returns the field on top of the processing stack. When the stack is empty, it logs an error
    // and returns null.
    private Field getCampoAtual() {
        Field nomeCampo = null;
        if (camposSendoProcessados.size() > 0) {
            nomeCampo = (Field) camposSendoProcessados.get(camposSendoProcessados.size() - 1);
        } else {
            log.add("\n***ERRO: Não existe nenhum campo sendo processado");
        }
        return nomeCampo;
    }

    // retorna somente os campos nao estaticos cujo tipo nao eh primitivo nem interface e
    // pertence ao pacote com.fensaro.
    private Field[] getCamposAAnalisar(Class tipoClasse)
            throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida,
                    ExcecaoArquivoNaoAtualizado {

        ArrayList lista = new ArrayList();
        CSIDebug.println(
                new StringBuffer("getCamposAAnalisar->Analisando quais campos serão processados da classe:")
                        .append(tipoClasse)
                        .toString());
        if (tipoClasse != null) {
            Field[] campos = tipoClasse.getDeclaredFields();
            CSIDebug.println(
                    new StringBuffer("getCamposAAnalisar->Qtde Campos->").append(campos.length).toString());
            // vendo campo por campo
            for (int j = 0; j < campos.length; j++) {
                Class tipoCampo = campos[j].getType();
                int modif = campos[j].getModifiers();
                // Primitive, interface and static fields are skipped, as are types outside
                // com.fensaro. Arrays and library types are therefore excluded too.
                if (!tipoCampo.isPrimitive()
                        && !tipoCampo.isInterface()
                        && !Modifier.isStatic(modif)
                        && tipoCampo.getName().startsWith("com.fensaro.")) {
                    lista.add(campos[j]);
                    CSIDebug.println(
                            new StringBuffer("getCamposAAnalisar->Campo (")
                                    .append(campos[j].getName())
                                    .append(") OK. <")
                                    .append(tipoCampo)
                                    .append(">")
                                    .toString());
                }
            }
        } else {
            log.add("***ERRO:getCamposAAnalisar->A classe informada é NULL");
        }
        Field[] camposASeremProcessados = new Field[lista.size()];
        for (int i = 0; i < lista.size(); i++) {
            camposASeremProcessados[i] = (Field) lista.get(i);
        }
        CSIDebug.println(
                new StringBuffer("getCamposAAnalisar->Campos a serem analisados foram determinados(")
                        .append(camposASeremProcessados.length)
                        .append(")")
                        .toString());
        return camposASeremProcessados;
    }

    // retorna apenas os campos da classe que possuem RegraAtributo, guardando cada regra
    // em regrasAtributo.
    private Field[] getCamposAProcessar(Class tipoClasse)
            throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida,
                    ExcecaoArquivoNaoAtualizado {

        ArrayList lista = new ArrayList();
        CSIDebug.println(
                new StringBuffer("getCamposAProcessar->Analisando quais campos serão processados da classe:")
                        .append(tipoClasse)
                        .toString());
        if (tipoClasse != null) {
            Field[] campos = tipoClasse.getDeclaredFields();
            CSIDebug.println("getCamposAProcessar->1");
            ExtratorRegras er = new ExtratorRegras();
            CSIDebug.println("getCamposAProcessar->2");
            String[] regras = er.extraiRegras(tipoClasse.getName());
            CSIDebug.println("getCamposAProcessar->3");
            RegraClasse rc = er.geraEstruturaRegraClasse(tipoClasse.getName(), null, regras);

            CSIDebug.println("getCamposAProcessar->4");
            // vendo campo por campo
            for (int j = 0; j < campos.length; j++) {
                CSIDebug.println(
                        new StringBuffer("getCamposAProcessar->analisando o campo ")
                                .append(campos[j].getName())
                                .append("<")
                                .append(campos[j].getType())
                                .append(">")
                                .toString());
                try {
                    RegraAtributo rAtr = rc.buscaRegraAtributo(campos[j].getName());
                    // The key has the form "nomeClasse_nomeCampo", for example
                    // "com.fensaro.x.Pessoa_idade". It must match the key built in getNomeMetodoGet.
                    regrasAtributo.put(
                            new StringBuffer(String.valueOf(tipoClasse.getName()))
                                    .append("_")
                                    .append(campos[j].getName())
                                    .toString(),
                            rAtr);
                    lista.add(campos[j]);
                } catch (ExcecaoObjetoInexistente inexistente) {
                    // campo sem regra: nao sera processado
                }
            }
        } else {
            log.add("***ERRO:getCamposAProcessar->A classe informada é NULL");
        }
        Field[] camposASeremProcessados = new Field[lista.size()];
        for (int i = 0; i < lista.size(); i++) {
            camposASeremProcessados[i] = (Field) lista.get(i);
        }
        CSIDebug.println(
                new StringBuffer("getCamposAProcessar->Campos a serem processados foram determinados(")
                        .append(camposASeremProcessados.length)
                        .append(")")
                        .toString());
        return camposASeremProcessados;
    }

    // Returns the top of the class stack. When the stack is empty, it logs an error and returns
    // null.
    private Class getClasseAtual() {
        Class classe = null;
        if (classesSendoProcessadas.size() > 0) {
            classe = (Class) classesSendoProcessadas.get(classesSendoProcessadas.size() - 1);
        } else {
            log.add(
                    "\n***ERRO: Não existe nenhuma classe sendo processada(getClasseAtual)");
        }
        return classe;
    }

    /**
     * Retorna a lista de imports do metodo getDados em geracao: a ultima da lista quando um dado
     * complexo esta sendo gerado, senao a primeira, que corresponde a classe principal.
     */
    private ArrayList getImportGetDado() {
        ArrayList imports = null;
        if (dadoComplexoSendoGerado) {
            // retorna o ultimo elemento, que corresponde ao objeto complexo atual
            imports = (ArrayList) listaImportsGetDados.get(listaImportsGetDados.size() - 1);
        } else {
            // retorna o primeiro elemento, que corresponde a classe principal
            imports = (ArrayList) listaImportsGetDados.get(0);
        }
        return imports;
    }

    // pega a regra do atributo. Se a regra nao informar o metodo, o nome sera gerado
    // a partir do nome do campo; se nao houver regra, o nome sera buscado na classe.
    private String getNomeMetodoGet(String nomeCampo) {
        String metodo = "";
        // The lookup uses the current class on the stack, so this must be called while that class
        // is being processed.
        if (regrasAtributo != null) {
            RegraAtributo ra =
                    (RegraAtributo)
                            regrasAtributo.get(
                                    new StringBuffer(
                                            String.valueOf(getClasseAtual().getName()))
                                            .append("_")
                                            .append(nomeCampo)
                                            .toString());
            if (ra != null) {
                // encontrou regra para o atributo... usa o metodo informado nela, caso exista
                if ((ra.getMetodoGet() != null)
                        && (!ra.getMetodoGet().trim().equals(""))) {
                    metodo = ra.getMetodoGet();
                } else {
                    metodo = geraNomeMetodoGet(nomeCampo);
                }
            } else {
                // nao foi encontrado uma regraAtributo para o campo.... ira buscar na classe
                // da aplicacao
                try {
                    // Without a rule, the name is taken from the class itself and a warning is
                    // logged. If that fails, the errors are logged and an empty string is
                    // returned.
                    metodo = getNomeMetodoGetFromClass(nomeCampo, getClasseAtual());
                    log.add(
                            new StringBuffer(
                                    "\n***AVISO: Não foi encontrado a RegraAtributo para o campo <")
                                    .append(nomeCampo)
                                    .append("> da classe (")
                                    .append(getClasseAtual().getName())
                                    .append("). O nome do metodo GET será gerado")
                                    .append(" a partir da classe.")
                                    .toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    log.add(
                            new StringBuffer(
                                            "\n***ERRO: Não foi possível recuperar as regras da classe: (")
                                    .append(getClasseAtual().getName())
                                    .append("). Problema:")
                                    .toString());
                    log.add(e.toString());
                    log.add(
                            new StringBuffer("Mensagem da excecao: ")
                                    .append(e.getMessage())
                                    .toString());
                }
            }
        }
        return metodo;
    }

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

	/**
	 * Método responsável pela criação do trecho de código que trata das chaves que são compostas de uma ou mais variáveis.
	 */
	private String processaTipoDadoChave(Field campo, ArrayList listaImports, ArrayList listaDeclaracoes, ArrayList listaMetodosSet, ArrayList listaMetodosGet, StringBuffer metodoGetDados) throws ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado, ClassNotFoundException, IOException
	{
		// Returns the Dado type used for the key; it stays "" when campo is null or the key has
		// several attributes, because then one field is made per attribute.
		String tipoDadoDaChave = "";
		if (campo != null) {
			Class classeCadastro = campo.getType();
			String nomeCampoClasseCadastro = campo.getName();

			String nomeClasseCadastro = classeCadastro.getName();
			String tipoDaChave = "";
			ArrayList atributos = null;

			ExtratorRegras extrator = new ExtratorRegras();
			String [] regras = extrator.extraiRegras(nomeClasseCadastro);
			RegraClasse rc = extrator.geraEstruturaRegraClasse(nomeClasseCadastro, null, regras);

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
				// tipoDaChave stays "" when the retrieval rule is not
				// RegraRecuperacaoObjetoCadastro; atributos is then null, so this branch is
				// skipped.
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
				Iterator itAtributos = atributos.iterator();
				while (itAtributos.hasNext()) {
					String [] arrayAtributos = (String []) itAtributos.next();
					for (int i = 0; i < arrayAtributos.length; i++) {
						// Tokens starting with "%" are not field names and are dropped; the
						// remaining names must be fields declared on classeCadastro itself.
						if (! arrayAtributos[i].startsWith("%")) {
							atributosAux.add(arrayAtributos[i]);
						}
					}
				}
				atributos = atributosAux;
				possuiVariosAtributos = true;

				for (int i = 0; i < atributos.size(); i++) {
					String tipoDadoAtributoChave = "";
					Class classeAtributoChave = null;
					try {
						classeAtributoChave = classeCadastro.getDeclaredField((String) atributos.get(i)).getType();
					} catch (NoSuchFieldException e) {
						// Não deveria ocorrer
						e.printStackTrace();
						// A name not declared directly on classeCadastro (inherited ones included)
						// stops generation with a syntax error.
						throw new ExcecaoSintaxeInvalida("ERRO");
					}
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
					String nomeAtributoChave = new StringBuffer(nomeCampoClasseCadastro).append("_").toString();
					// The field name is the campo name, "_", and the attribute name with its first
					// letter in uppercase: campo "cliente" and attribute "codigo" give
					// "cliente_Codigo".
					nomeAtributoChave = new StringBuffer(nomeAtributoChave).append(new StringBuffer(nomeAtrib.charAt(0)+"").toString().toUpperCase()).toString();
					if (nomeAtrib.length() > 1)
						nomeAtributoChave = new StringBuffer(nomeAtributoChave).append(nomeAtrib.substring(1)).toString();

					String declaracaoCampo = criaDeclaracaoCampo(tipoDadoAtributoChave, nomeAtributoChave);
					String metodoGet = criarMetodoGet(tipoDadoAtributoChave, nomeAtributoChave);
					String metodoSet = criarMetodoSet(tipoDadoAtributoChave, nomeAtributoChave, false);


					adicionarImportNaLista(tipoDadoAtributoChave, listaImports);
					CSIDebug.println(new StringBuffer("processaTipoDadoChave->declaracaoCampo=(").append(declaracaoCampo).append(")").toString());
					listaDeclaracoes.add(declaracaoCampo);
					listaMetodosGet.add(metodoGet);
					listaMetodosSet.add(metodoSet);

					//Caso a Classe Cadastro esteja sendo processada, deve-se atualizar o getDados com este atributo.
					atualizaGetDadosObjCAD(metodoGetDados, tipoDadoAtributoChave, nomeAtrib, nomeAtributoChave);
				}
			}

			// With one key attribute the generated field keeps the campo's own name and its Dado
			// type.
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
		// Removes the last field, so fields are handled as a stack; on an empty list nothing is
		// removed, the index -1 is logged and null is returned.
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
		// Classes are popped in stack order like fields; on an empty list null is returned and the
		// attempt is logged.
		if (classesSendoProcessadas.size() > 0) {
			System.out.println(new StringBuffer("GeradorDeDados->removeClasseSendoProcessada->retornando o item ").append(classesSendoProcessadas.size()-1).toString());
			classe = (Class) classesSendoProcessadas.remove(classesSendoProcessadas.size()-1);
		} else {
			log.add(new StringBuffer("\n***ERRO: Tentativa de remover um Class inexistente: indice=").append(classesSendoProcessadas.size()-1).toString());
		}
		// The first entry of listaImportsGetDados is never removed, so the list keeps at least one
		// item.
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
				// An empty token cannot occur here, since StringTokenizer never returns empty
				// tokens.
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
		// classe is used here before the null check below, so a null classe fails at this line.
		CSIDebug.println(new StringBuffer("Vai escrever o método getDados da classe:").append(classe.getName()).toString());
		CSIDebug.println(new StringBuffer("Método getDados :\n").append(codigoGetDados).toString());
		if (classe != null) {
			String nomeClasse = classe.getName();
			String pacote = "";
			if (nomeClasse.indexOf(".") != -1) {
				pacote = nomeClasse.substring(0,nomeClasse.lastIndexOf("."));
				nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf(".") + 1);
			}

			path = pacoteToPath(pathArquivosJava, pacote);
			File dir = new File(path);
			if (!dir.exists()) {
				// mkdir creates only the last directory; if a parent is missing the directory is
				// not created and the file check below fails.
				dir.mkdir();
			}
			dir = null;

			path = new StringBuffer(String.valueOf(path)).append(File.separator).append(nomeClasse).append(".java").toString();
			File arq = new File(path);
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

			while ((linha = br.readLine()) != null) {
				arqAntigo.append(new StringBuffer(linha).append("\n").toString());
			}
			br.close();
			fr.close();

			// Atualiza a lista de imports.
			String strArq = arqAntigo.toString();
			ArrayList importsCSI = new ArrayList();
			ArrayList importsNaoCSI = new ArrayList();
			int indInicialImports = strArq.indexOf("package");
			if (indInicialImports != -1) {
				// Imports start on the line after "package"; without a package line the whole file
				// from index 0 is scanned.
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
			// Each match of "import" is read up to the next newline; the text was rebuilt with
			// "\n" after every line, so each import line has one, and repeated lines are added
			// once only.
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
				// The search restarts at the newline, so the same import is never matched twice.
				indInicioLinha = indiceQuebraLinha;
			}
			// Atualiza a lista de imports com os imports utilizados nos métodos getDado.
			for (int i = 0; i < getImportGetDado().size(); i++) {
				String imp = (String) getImportGetDado().get(i);
				// Entries in getImportGetDado start with a newline, which is removed so they
				// compare equal to lines read from the file.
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

			arqAntigo.replace(indInicialImports, indFinalImports, sbImports.toString());

			int nChaves = 0;
			strArq = arqAntigo.toString();
			int ind = -1;
			// tipoMetodo picks the method: 1 is getDado, 0 is getDados, any other value is
			// getDadoOpcaoVetor; both spacings "name (" and "name(" are searched.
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

				// The class's last '}' is removed so the new method goes inside the class, and a
				// closing brace is appended again after it; any text after that brace is kept
				// ahead of the new method.
				int indChaveFinalClasse = strArq.lastIndexOf('}');
				arqNovo.deleteCharAt(indChaveFinalClasse);

				if (tipoMetodo == 1) {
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
				// The search starts at the method name, so the first '{' after it is taken as the
				// method body's opening brace; a '{' inside the parameter list or a string literal
				// would throw off the count.
				ind = strArq.indexOf("{", ind);
				// Caso a chave inicial do método seja encontrada.
				if (ind != -1) {
					int indFinal = 0;
					// Braces are counted from the opening brace, so nChaves reaches 0 only at the
					// matching close; braces inside strings or comments in the file body also
					// change the count.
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
						// Only the text between the braces is replaced, so the signature and both
						// braces stay; the new body starts right after '{' because the replacement
						// text begins with a tab, not a newline.
						arqNovo = arqAntigo.replace(ind+1, indFinal, codigoTabulado.toString());
					} else {
						log.add("writeGetDadosToFile->Erro: Não foi possível encontrar o final do método getDados");
					}

				} else {
					log.add("writeGetDadosToFile->Erro: Não foi possível encontrar o começo do método getDados");
				}
			}
			// arqNovo stays null when the method's braces cannot be matched, so the file is left
			// untouched and only the log records the error.
			if (arqNovo != null) {
				FileWriter fw = new FileWriter(arq);
				fw.write(arqNovo.toString());
				fw.close();
			}

		} else {
			log.add("\n***ERRO: A classe informada no método writeGetDadoToFile é NULL");
		}

		// This message is logged even when classe was null or the body could not be replaced.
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
		// The log goes to the working directory and is overwritten each run, one numbered line per
		// entry, starting at 1.
		String path = "GeradorDeDados.log";
		File arq = new File(path);

		if (!arq.exists()) {
			arq.createNewFile();
		}

		FileWriter fw = new FileWriter(arq);
		for (int i=0; i < log.size(); i++) {
			fw.write(new StringBuffer(String.valueOf(i+1)).append("-").append((String) log.get(i)).append("\n").toString());
		}
		fw.close();
		System.out.println(new StringBuffer("Arquivo de LOG criado(").append(arq.getAbsolutePath()).append(")").toString());
	}

	/**
	 * 	Escreve o conteúdo de codigoJava para o arquivo nomeClasse.java no pacote especificado pelo parâmetro pacote.
	 */
	private void writeToFile(String codigoJava, String nomeClasse, String pacote) throws IOException {
		String path = pacoteToPath(pathArquivosJava, pacote);
		path = new StringBuffer(String.valueOf(path)).append(File.separator).append(nomeClasse).append(".java").toString();
		File arq = new File(path);
		// Any existing file is overwritten in full.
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
		Object [] strs = linhasImport.toArray();
		// Imports are sorted as whole strings, so each entry must carry its own leading newline
		// for the output to break into lines.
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

		// Only the closing brace is written; the declarations list must supply the class header
		// itself, since none is written here.
		fw.write("\n}");

		fw.close();
		System.out.println(new StringBuffer("writeToFile->Arquivo ").append(arq.getAbsolutePath()).append(" criado com sucesso.").toString());
		log.add(new StringBuffer("writeToFile->Arquivo ").append(arq.getAbsolutePath()).append(" criado com sucesso.").toString());
	}
}
