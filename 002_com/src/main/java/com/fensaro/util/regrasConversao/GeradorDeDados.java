package com.fensaro.util.regrasConversao;

import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.HashMap;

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


}
