package com.fensaro.util.regrasConversao;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GeradorDeMonta {

  /**
   * Monta codigo para criar objeto que atende atributo que faz parte da chave múltipla de um objeto cadastro.
   *
   * <P>Monta somente a parte do codigo relativa ao objeto.
   *
   * @param regraAtrib Regra de conversão do atributo que atende a chave objeto cadastro.
   * @param variavelDados Nome da variável que contem os dados retornados pela arquitetura.
   * @param variavelObjetoCadastro Nome da variável que contem o objeto cadastro que está sendo criado / alterado.
   * @param tab Tabulação que deverá ser colocada antes de cada linha de código.
   * @param flagMetodoAltera Indica que se trata de um método altera.
   * @throws ExcecaoArquivoNaoEncontrado Se não encontrar o arquivo .class de algum objeto a ser importado.
   * @throws ExcecaoSintaxeInvalida Não foi possível fazer a conversão devido à uma sintaxe inválida.
   * @return String com o código montado
   */
  private String retornaCodigoAtributoChaveMultipla(RegraAtributo regraAtrib, String variavelDados, String variavelObjetoCadastro,
                                                    String tab, boolean flagMetodoAltera) throws ExcecaoArquivoNaoEncontrado,
                                                                                                 ExcecaoSintaxeInvalida {
    CSIDebug.println("retornaCodigoAtributoObjetoCadastroChaveMultipla() INICIO");
    String codigoAtributo = "";
    String tabInterno = "\t";
    Class classeChaveMultipla;
    String tipoObjetoChaveMultipla;
    String tipoChaveObjetoChaveMultipla;
    String codErroDataInicioValidade;
    String variavelObjetoChaveMultipla;
    String[] tipoAtributoChave;
    String[] variavelAtributoChave;
    String[] metodoGetAtributoChave;
    String metodoBuscaObjetoChaveMultipla;
    String metodoSetObjetoChaveMultipla;
    // The casts assume the attribute rule is an object attribute whose class retrieves by
    // cadastro; any other kind of rule throws ClassCastException here.
    RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();
    RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();
    Iterator it;
    ArrayList arrayAtributosChave = new ArrayList();
    // percorre os atributos necessarios para montar a chave
    it = regraRecObj.getAtributosChave().iterator();
    while (it.hasNext()) {
      String[] arrayStringAux = (String[]) it.next();
      // Entries starting with "%" are fixed text and have no attribute behind them. Only the real
      // attribute names are collected, so every array built from arrayAtributosChave lines up by
      // index with this list.
      for (int i = 0; i < arrayStringAux.length; i++) {
        // verifica se nome do atributo da chave nao eh um texto fixo i.e. comeca com %
        if (!arrayStringAux[i].startsWith("%")) {
          // acrescenta o atributo considerado a lista dos demais atributos
          arrayAtributosChave.add((String) arrayStringAux[i]);
        }
      }
    }
    // obtem tipo do objeto de chave multipla
    classeChaveMultipla = retornaClasseDoAtributo(getClasse(), regraAtrib.getNomeAtributo());
    tipoObjetoChaveMultipla = classeChaveMultipla.getName();
    // adiciona objeto a lista dos objeto a serem importados
    adicionaImport(tipoObjetoChaveMultipla);
    // retira o nome do pacote
    tipoObjetoChaveMultipla = removeNomePacote(tipoObjetoChaveMultipla);
    CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> tipoObjetoChaveMultipla = " + tipoObjetoChaveMultipla);
    // obtem o nome da variável objeto chave múltipla
    variavelObjetoChaveMultipla = regraAtrib.getNomeAtributo();
    CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelObjetoChaveMultipla = " + variavelObjetoChaveMultipla);
    // obtem tipo dos objetos componentes das chaves
    tipoAtributoChave = new String[arrayAtributosChave.size()];
    // Each key type is resolved on the class of the multi-key object, not on the cadastro class,
    // so key names must be attributes of classeChaveMultipla.
    for (int i = 0; i < tipoAtributoChave.length; i++) {
      // obtem a classe correspondente ao atributo de chave
      tipoAtributoChave[i] = retornaClasseDoAtributo(classeChaveMultipla, (String) arrayAtributosChave.get(i)).getName();
      // adiciona objeto atributo de chave a lista dos objeto a serem importados
      adicionaImport(tipoAtributoChave[i]);
      // retira o nome do pacote
      tipoAtributoChave[i] = removeNomePacote(tipoAtributoChave[i]);
      CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> tipoAtributoChave[" + i + "] = " + tipoAtributoChave[i]);
    }
    // obtem o nome da variável correspondente ao atributo chave
    variavelAtributoChave = new String[arrayAtributosChave.size()];
    // tabela com as variáveis de atributos chave
    HashMap tabelaVariaveisAtribChave = new HashMap();
    for (int i = 0; i < variavelAtributoChave.length; i++) {
      String nomeAtributoChave = (String) arrayAtributosChave.get(i);
      // The local variable name is the attribute name, an underscore, and the key name with its
      // first letter capitalised. For example, attribute "conta" and key "numero" give
      // "conta_Numero". A key name that is empty throws on charAt(0).
      variavelAtributoChave[i] = regraAtrib.getNomeAtributo()
                               + "_"
                               + Character.toUpperCase(nomeAtributoChave.charAt(0))
                               + nomeAtributoChave.substring(1);
      // The map lets the later pass, which walks the raw key lists including literals, find the
      // variable for a key by name. If a key name repeats, the later put overwrites the earlier
      // one, but the variable name is the same anyway.
      tabelaVariaveisAtribChave.put(nomeAtributoChave, variavelAtributoChave[i]);
      CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelAtributoChave[" + i + "] = " + variavelAtributoChave[i]);
    }
    // obtem o método get para atributo chave
    metodoGetAtributoChave = new String[arrayAtributosChave.size()];
    for (int i = 0; i < variavelAtributoChave.length; i++) {
      String nomeAtributoChave = (String) arrayAtributosChave.get(i);
      // This mirrors the variable name with a "get" prefix and the attribute's first letter
      // capitalised. For example, "conta" and "numero" give "getConta_Numero", the accessor
      // expected on the data object.
      metodoGetAtributoChave[i] = "get"
                                + Character.toUpperCase(regraAtrib.getNomeAtributo().charAt(0))
                                + regraAtrib.getNomeAtributo().substring(1)
                                + "_"
                                + Character.toUpperCase(nomeAtributoChave.charAt(0))
                                + nomeAtributoChave.substring(1);
      CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> metodoGetAtributoChave[" + i + "]" + metodoGetAtributoChave[i]);
    }
    
    // obtem nome da variável cadastro que atende o objeto associado
    String cadastroObjetoChaveMultipla = removeNomePacote(obtemCadastro(regraRecObj.getIdCadastro()));
    // monta nome da variável cadastro que atende objeto a ser associado
    String variavelCadastroObjetoChaveMultipla = Character.toLowerCase(cadastroObjetoChaveMultipla.charAt(0)) + cadastroObjetoChaveMultipla.substring(1);
    CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelCadastroObjetoChaveMultipla = " + variavelCadastroObjetoChaveMultipla);
    // obtem método para busca do objeto cadastro de chave múltipla

    metodoBuscaObjetoChaveMultipla = regraRecObj.getMetodoBusca();
    CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> metodoBuscaObjetoChaveMultipla = " + metodoBuscaObjetoChaveMultipla);
    // obtem tipo da chave do objeto de chave múltipla
    tipoChaveObjetoChaveMultipla = regraRecObj.getTipoChave();
    // coloca o import se for o caso
    adicionaImport(tipoChaveObjetoChaveMultipla);
    tipoChaveObjetoChaveMultipla = removeNomePacote(tipoChaveObjetoChaveMultipla);
    CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> tipoChaveObjetoChaveMultipla = " + tipoChaveObjetoChaveMultipla);
    // obtem método set do atributo cujo valor será montado
    metodoSetObjetoChaveMultipla = regraAtrib.getMetodoSet();
    CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> metodoSetObjetoChaveMultipla = " + metodoSetObjetoChaveMultipla);
    // obtem código de erro com data de inicio da validade do objeto associado incompatível com a data de inicio de validade do objeto que se está montando
    codErroDataInicioValidade = ((RegraAtributoObjeto) regraAtrib).getCodErroDataInicioValidade();
    // The variable is declared outside every generated block, so the set call after the try can
    // still read it.
    codigoAtributo = codigoAtributo
                   + tab
                   + tipoObjetoChaveMultipla
                   + " "
                   + variavelObjetoChaveMultipla
                   + " = "
                   + obtemValorInicializacao(tipoObjetoChaveMultipla)
                   + ";\n";
    for (int i = 0; i < tipoAtributoChave.length; i++) {
      codigoAtributo = codigoAtributo
                     + tab
                     + tipoAtributoChave[i]
                     + " "
                     + variavelAtributoChave[i]
                     + " = "
                     + obtemValorInicializacao(tipoAtributoChave[i])
                     + ";\n"
                     + tab
                     + "if (("
                     + variavelDados
                     + "."
                     + metodoGetAtributoChave[i]
                     + "() != null) && ("
                     + variavelDados
                     + "."
                     + metodoGetAtributoChave[i]
                     + "().getAltera())) {\n"
                     + tab
                     + "\t"
                     + variavelAtributoChave[i]
                     + " = "
                     + variavelDados
                     + "."
                     + metodoGetAtributoChave[i]
                     + "().getValor();\n"
                     + tab
                     + "}\n";
    }
    // so testa atributos se houver algum
    if (variavelAtributoChave.length > 0) {
      // The "if (" opens only when there are keys. In that case tabInterno stays one tab,
      // indenting the try block inside it.
      codigoAtributo = codigoAtributo + tab + "if (";
    } else {
      // sem atributos nao ha escopo interno
      tabInterno = "";
    }
    // acrescenta teste de chave de acesso se for o caso
    for (int i = 0; i < variavelAtributoChave.length; i++) {
      // Parentheses go around each "!= null" test only when two or more variables are joined; with
      // a single key the condition stays "if (x != null) {".
      if (variavelAtributoChave.length >=2) {
        codigoAtributo = codigoAtributo + "(";
      }
      // testa se atributo existe
      codigoAtributo = codigoAtributo + variavelAtributoChave[i] + " != null";
      if (variavelAtributoChave.length >=2) {
        codigoAtributo = codigoAtributo + ")";
      }
      // se nao for o ultimo atributo, coloca operador logico conjuncao
      if (i + 1 < variavelAtributoChave.length) {
        codigoAtributo = codigoAtributo + " && ";
      } else {
        // acrescenta colchete para abrir outro escopo
        codigoAtributo = codigoAtributo + ") {\n";
      }
    }
    // monta try-catch
    codigoAtributo = codigoAtributo
                   + tab
                   + tabInterno
                   + "try {\n"
                   + tab
                   + tabInterno
                   + "\t"
                   + variavelObjetoChaveMultipla
                   + " = "
                   + variavelCadastroObjetoChaveMultipla
                   + "."
                   + metodoBuscaObjetoChaveMultipla
                   + "(new "
                   + tipoChaveObjetoChaveMultipla
                   +"(";
    // compoe parametro para metodo de busca
    it = regraRecObj.getAtributosChave().iterator();
    // This second pass walks the same key lists as the first, in the same order, so that every
    // non-literal name resolves through tabelaVariaveisAtribChave to a variable declared earlier.
    // Each list becomes one constructor argument of the key type, and the lists are separated by
    // ", ".
    while (it.hasNext()) {
      String[] nomeAtributoChave = (String[]) it.next();
      // percorre listas de atributos
      for (int i = 0; i < nomeAtributoChave.length; i++) {
        // verifica se componente eh texto fixo, ie verifica se começa com %
        if (nomeAtributoChave[i].startsWith("%")) {
          // coloca o texto, sem o primeiro e o ultimo caractere
          codigoAtributo = codigoAtributo + nomeAtributoChave[i].substring(1, nomeAtributoChave[i].length() - 1);
        } else {
          // coloca o nome da variável correspondente ao atributo da chave
          String nomeVariavelAtribChave = (String) tabelaVariaveisAtribChave.get(nomeAtributoChave[i]);
          codigoAtributo = codigoAtributo + nomeVariavelAtribChave;
          // se nao for o ultimo parametro pode colocar separador
          if (i + 1 < nomeAtributoChave.length) {
            codigoAtributo = codigoAtributo + " + ";
          }
        }
      }
      // se nao for o ultimo atributo chave, coloca virgula para separar os nomes dos atributos
      if (it.hasNext()) {
        codigoAtributo = codigoAtributo + ", ";
      } else {
        // The closing "));" is written only after the last list. If getAtributosChave() is empty,
        // the search call is left without its arguments closed.
        codigoAtributo = codigoAtributo + "));\n";
      }
    }
    // The date check is indented with a fixed "\t\t" rather than tabInterno, so with zero keys it
    // sits one level deeper than the try around it.
    codigoAtributo = codigoAtributo
                   + "\n"
                   + tab
                   + "\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n"
                   + tab
                   + "\t\tif ("
                   + variavelObjetoChaveMultipla
                   + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n"
                   + tab
                   + "\t\t\tthrow new ExcecaoDadoInvalido(\""
                   + codErroDataInicioValidade
                   + "\");\n"
                   + tab
                   + "\t\t}\n";
    codigoAtributo = codigoAtributo
                   + tab
                   + tabInterno
                   + "} catch (ExcecaoObjetoInexistente e) {\n"
                   + tab
                   + tabInterno
                   + "\tthrow new ExcecaoDadoInvalido(e);\n"
                   + tab
                   + tabInterno
                   + "}\n";
    // The extra try is opened only when the attribute declares exceptions. The catch clauses and
    // the closing brace further down depend on this same test, which keeps the braces balanced.
    if (regraAtrib.getExcecoes().size() > 0) {
      codigoAtributo = codigoAtributo
                     + tab
                     + tabInterno
                     + "try {\n";
    }
    // chama método set do atributo, associando valor montado
    codigoAtributo = codigoAtributo
                   + tab
                   + tabInterno
                   + variavelObjetoCadastro
                   + "."
                   + metodoSetObjetoChaveMultipla
                   + "("
                   + variavelObjetoChaveMultipla
                   + ");\n";
    // se possuir excecao trata ela
    if (regraAtrib.getExcecoes().size() > 0) {
      Iterator itExcecoes = regraAtrib.getExcecoes().iterator();
      while (itExcecoes.hasNext()) {
        String excecao = (String) itExcecoes.next();
        // coloca o import se for o caso
        adicionaImport(excecao);
        // retira o nome do pacote
        excecao = removeNomePacote(excecao);
        // acrescenta excecao tratada
        codigoAtributo = codigoAtributo
                       + tab
                       + tabInterno
                       + "} catch ("
                       + excecao
                       + " e) {\n"
                       + tab
                       + tabInterno
                       + "\tthrow new ExcecaoDadoInvalido(e);\n";
      }
      codigoAtributo = codigoAtributo
      + tab
      + tabInterno
      + "}\n";
    }
    // This closes the "if" opened at the condition. With no keys nothing was opened, so nothing is
    // closed.
    if (variavelAtributoChave.length > 0) {
      // The else branch that throws is added only for a required attribute outside an update
      // method. Otherwise, when no key is present, the object simply keeps its initial value.
      if ((regraAtrib.isObrigatorio()) && (!flagMetodoAltera)) {
        codigoAtributo = codigoAtributo
        + tab
        + "} else {\n"
        + tab
        + "\tthrow new ExcecaoDadoInvalido(\""
        + regraAtrib.getCodigoErro()
        + "\");\n"
        + tab
        + "}\n";
      } else {
        codigoAtributo = codigoAtributo
               + tab
               + "}\n";
      }
    }
    CSIDebug.println("retornaCodigoAtributoObjetoCadastroChaveMultipla() FIM");
    return codigoAtributo;
  }
  
  /**
   * Monta codigo para atributo que é um conjunto, que será transformado num vetor de opções.
   *
   * @param nomeAtributo nome do atributo
   * @param variavelDados variável que referencia os dados retornados pela arquitetura
   * @param variavelObjetoCadastro variável que referencia o objeto cadastro sendo montado
   * @param metodoSetAtributo método set do atributo cadastro
   * @param metodoGetAtributo método get do atributo cadastro
   * @param tipoConjunto tipo do conjunto
   * @param regraRecConj Regra de recuperação do conjunto.
   * @param codErroDataInicioValidade código de erro para indicar inconsistência de data de inidado objeto associado com a data de início de validade do objeto tratado
   * @param tab seqüência de símbolos que escalona olinha, colocando ela após uma tabulação o novo escopo
   * @throws ExcecaoArquivoNaoEncontrado Não encontrou o arquivo com as regras de conversão.
   * @throws ExcecaoSintaxeInvalida Não foi possível fazer a conversão devido à uma sintaxe inválida.
   * @return String com o código montado
   */
  private String retornaCodigoAtributoConjunto(String nomeAtributo, String variavelDados, String variavelObjetoCadastro, String metodoSetAtributo,
                                               String metodoGetAtributo, String tipoConjunto, RegraRecuperacaoConjunto regraRecConj,
                                               String codErroDataInicioValidade, String tab) throws ExcecaoArquivoNaoEncontrado,
                                                                                              ExcecaoSintaxeInvalida {
    // coloca o import para atender conjunto, se for necessário
    adicionaImport(tipoConjunto);
    // The generated code walks the data vector with an Enumeration, so its import is always added.
    adicionaImport("java.util.Enumeration");
    // retira o nome do pacote para poder ser usado na montagem do objeto
    tipoConjunto = removeNomePacote(tipoConjunto);
    // define o nome da variável do conjunto
    String variavelConjunto = nomeAtributo;
    // obtem o tipo dos elementos do conjunto
    String tipoElementosConjunto = regraRecConj.getTipoElementos();
    // coloca import do tipo dos elementos se for o caso
    adicionaImport(tipoElementosConjunto);
    // retira o nome do pacote
    tipoElementosConjunto = removeNomePacote(regraRecConj.getTipoElementos());
    // obtem o nome do método que inclui um elemento no conjunto
    String metIncluiConjunto = regraRecConj.getMetodoInclui();
    // obtem a classe do atributo na classe de dados
    String tipoAtribDeDados = retornaClasseDoAtributo(getClasseDados(), nomeAtributo).getName();
    // se o atributo de dados for um DadoVetor, obtem o tipo dos seus elementos
    String tipoElemsDadoVetor = null;
    // The element type of the vector is resolved only when the data attribute is exactly this
    // DadoVetor class. Otherwise tipoElemsDadoVetor stays null, and the generated cast below reads
    // "null".
    if (tipoAtribDeDados.equals("com.fensaro.info.tiposGerais.DadoVetor")) {
      CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjunto ===> vai buscar tipo dos elementos do vetor...");
      tipoElemsDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, getClasseDados().getName());
      // coloca import do tipo dos elementos do dado vetor, se ainda não tiver sido colocado
      adicionaImport(tipoElemsDadoVetor);
      // retira o nome do pacote
      tipoElemsDadoVetor = removeNomePacote(tipoElemsDadoVetor);
    }
    CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjunto ===> tipoElemsDadoVetor = " + tipoElemsDadoVetor);
    // monta método get para acessar a variável de dados correspondente ao conjunto
    String metodoGetVariavelDados = "get"
                                  + Character.toUpperCase(nomeAtributo.charAt(0))
                                  + nomeAtributo.substring(1)
                                  + "()";
    // monta o nome da variável com a classe dos elementos do conjunto
    String variavelEnumeration = "enum" + tipoElementosConjunto;
    // cria o nome da variavel para o elemento do dado vetor
    String variavelElementoVetor = "elemento" + tipoElementosConjunto;
    // cria o nome da variavel para o elemento do conjunto
    String variavelElementoConjunto = Character.toLowerCase(tipoElementosConjunto.charAt(0)) + tipoElementosConjunto.substring(1);
    // monta codigo para definir o conjunto e atribuir um valor a este conjunto
    String codigoAtributo = tab
                          + "\t"
                          + tipoConjunto
                          + " "
                          + variavelConjunto
                          + " = new "
                          + tipoConjunto
                          + "();\n"
    // monta código para definir enumeration para obter elementos do dado vetor
                          + tab
                          + "\tEnumeration "
                          + variavelEnumeration
                          + " = "
                          + variavelDados
                          + "."
                          + metodoGetVariavelDados
                          + ".getValor().elements();\n"
                          + "\n"
    // enquanto houver elementos continua tratando
                          + tab
                          + "\twhile ("
                          + variavelEnumeration
                          + ".hasMoreElements()) {\n";
    // pega proximo elemento do vetor
    codigoAtributo = codigoAtributo
                   + tab
                   + "\t\t"
                   + tipoElemsDadoVetor
                   + " "
                   + variavelElementoVetor
                   + " = ("
                   + tipoElemsDadoVetor
                   + ") "
                   + variavelEnumeration
                   + ".nextElement();\n";
    // define e inicializa variavel com o elemento do conjunto
    codigoAtributo = codigoAtributo
                   + tab
                   + "\t\t"
                   + tipoElementosConjunto
                   + " "
                   + variavelElementoConjunto
                   + " = "
                   + obtemValorInicializacao(tipoElementosConjunto)
                   + ";\n";
    RegraRecuperacao regraRecElem = null;
        // se tiver regra para tratar o elemento do conjunto, recupera ela
    if (regraRecConj.getRegraElementos() != null) {
      regraRecElem = regraRecConj.getRegraElementos().getRegraRecuperacao();
    }
    // A null element rule falls through to the simple-object branch, because instanceof is false
    // for null.
    if (regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {
      // obtem o método para buscar o objeto cadastro
      String metBuscaElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getMetodoBusca();
      String tipoChaveElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getTipoChave();
      // retira o nome do pacote para poder ser usado na montagem do objeto
      tipoChaveElementos = removeNomePacote(tipoChaveElementos);
      //monta codigo para obter o objeto cadastro
      int cadElem = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getIdCadastro();
      // monta nome da variável cadastro correspondente ao objeto cadastro dos elementos do conjunto
      String varCadElementos = removeNomePacote(obtemCadastro(cadElem));
      // The cadastro class name with its first letter lowercased is used as the variable holding
      // that cadastro in the generated code.
      varCadElementos = Character.toLowerCase(varCadElementos.charAt(0)) + varCadElementos.substring(1);
      // obtem o objeto cadastro
      codigoAtributo = codigoAtributo
                     + tab
                     + "\t\t// busca objeto\n"
                     + tab
                     + "\t\ttry {\n"
                     + tab
                     + "\t\t\t"
                     + variavelElementoConjunto
                     + " = "
                     + varCadElementos
                     + "."
                     + metBuscaElementos
                     + "(new "
                     + tipoChaveElementos
                     + "("
                     + variavelElementoVetor
                     + ".getCodigo()));\n"
      // testa data de inicio da validade do objeto associado com a data de início da validade do objeto sendo tratado
                     + "\n"
                     + tab
                     + "\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n"
                     + tab
                     + "\t\tif ("
                     + variavelElementoConjunto
                     + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n"
                     + tab
                     + "\t\t\tthrow new ExcecaoDadoInvalido(\""
                     + codErroDataInicioValidade
                     + "\");\n"
                     + tab
                     + "\t\t}\n\n"
                     + tab
                     + "\t\t} catch (ExcecaoObjetoInexistente e) {\n"
                     + tab
                     + "\t\t\tthrow new ExcecaoDadoInvalido(e);\n"
                     + tab
                     + "\t\t}\n";
    } else if (regraRecElem instanceof RegraRecuperacaoConjunto) {
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoSetAtributoConjunto ===> Elemento do conjunto eh outro conjunto");
        // <<<IMPLEMENTAR>>>
        codigoAtributo = codigoAtributo
                       + "\n"
                       + tab
                       + "\t\t// Elemento do conjunto eh outro conjunto. <<<IMPLEMENTAR>>>\n";
    } else {
      CSIDebug.println("===> GeradorDeMonta.retornaCodigoSetAtributoConjunto ===> Elemento do conjunto é um objeto simples");
      // lê o dado negócio para descobrir a classe do tipo de dados dos elementos do conjunto (dado vetor)
      Class classeDosElementosDadoVetor = null;
      // This lookup is repeated here because this branch can run even when the DadoVetor test
      // above did not set tipoElemsDadoVetor.
      String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, getClasseDados().getName());
      // obtem a classe que identifica o tipo de dados dos elementos do dado vetor
      try {
        classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
      } catch (ClassNotFoundException e) {
        CSIDebug.println("EXCECAO: Classe nao encontrada => " + tipoDosElementosDadoVetor);
        // A missing class ends the whole process instead of throwing.
        System.exit(0);
      }
      try {
        // define a chamada do método get somente se ele existir na transformação do dado vetor no conjunto
        classeDosElementosDadoVetor.getDeclaredMethod("getValor");
        codigoAtributo = codigoAtributo
                       + tab
                       + "\t\t// obtem valor do elemento do vetor\n"
                       + tab
                       + "\t\t"
                       + variavelElementoConjunto
                       + " = "
                       + variavelElementoVetor
                       + ".getValor();\n";
      } catch (NoSuchMethodException e) {
        codigoAtributo = codigoAtributo + "\n"
                       + tab
                       + "\t\t// retornaCodigoAtributoConjunto() => dado opcao vetor nao tem getValor.\n";
      }
    }
    codigoAtributo = codigoAtributo
                   + "\n"
                   + tab
                   + "\t\t// inclui no conjunto\n"
                   + tab
                   + "\t\ttry {\n"
                   + tab
                   + "\t\t\t"
                   + variavelConjunto
                   + "."
                   + metIncluiConjunto
                   + "("
                   + variavelElementoConjunto
                   + ");\n"
                   + tab
                   + "\t\t} catch (ExcecaoObjetoJaExistente e) {\n"
                   + tab
                   + "\t\t\tthrow new ExcecaoDadoInvalido(e);\n"
                   + tab
                   + "\t\t}\n"
                   + tab
                   + "\t}\n"
    // montacódigo para chamar método set, passando o conjunto (vetor de opções) derivado
                   + tab
                   + "\t"
                   + variavelObjetoCadastro
                   + "."
                   + metodoSetAtributo
                   + "("
                   + variavelConjunto
                   + ");\n";
    return codigoAtributo;
  }

}
