package com.fensaro.util.regrasConversao;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GeradorDeMonta
{
    private String retornaCodigoParametroChaveMultipla(
        RegraAtributo regraAtrib, String variavelDados,
        String variavelObjetoCadastro, String tab, boolean declaraVariavel)
        throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida
    {
        CSIDebug.println(
                "retornaCodigoAtributoObjetoCadastroChaveMultipla() INICIO");

        String codigoAtributo = "";
        String tabInterno = "\t";

        // Obtem os elementos da chave
        RegraClasse regraClasseAtrib =
                ((RegraAtributoObjeto) regraAtrib).getRegraClasse();
        RegraRecuperacaoObjetoCadastro regraRecObj =
                (RegraRecuperacaoObjetoCadastro) regraClasseAtrib
                .getRegraRecuperacao();

        // Obtem lista de atributos chave, ja deixando os dados literais de lado
        ArrayList arrayAtributosChave = new ArrayList();
        // Each entry of getAtributosChave() is a String array. Parts starting with "%" are literal
        // text embedded in the rule and get no variable; every other part is a key attribute of
        // the referenced class that needs its own local variable in the generated code.
        Iterator it = regraRecObj.getAtributosChave().iterator();
        while (it.hasNext())
        {
            String[] arrayStringAux = (String[]) it.next();
            for (int i=0; i<arrayStringAux.length; i++)
            {
                if (!arrayStringAux[i].startsWith("%"))
                    arrayAtributosChave.add(arrayStringAux[i]);
            }
        }

        // Obtem o tipo e o nome da variavel de uma chave multipla
        Class classeChaveMultipla = retornaClasseDoAtributo(getClasse(),
                                                            regraAtrib.getNomeAtributo());
        String tipoObjetoChaveMultipla = classeChaveMultipla.getName();
        adicionaImport(tipoObjetoChaveMultipla);
        tipoObjetoChaveMultipla = removeNomePacote(tipoObjetoChaveMultipla);
        CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> tipoObjetoChaveMultipla = " + tipoObjetoChaveMultipla);
        String variavelObjetoChaveMultipla =
            regraAtrib.getNomeAtributo();
        CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelObjetoChaveMultipla = " + variavelObjetoChaveMultipla);

        // Obtem o tipo de cada elemento da chave multipla
        String[] tipoAtributoChave = new String[arrayAtributosChave.size()];
        for (int i=0; i<tipoAtributoChave.length; i++)
        {
            tipoAtributoChave[i] = retornaClasseDoAtributo(classeChaveMultipla,
                    (String)arrayAtributosChave.get(i)).getName();
            adicionaImport(tipoAtributoChave[i]);
            tipoAtributoChave[i] = removeNomePacote(tipoAtributoChave[i]);
            CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> tipoAtributoChave[" + i + "] = " + tipoAtributoChave[i]);
        }

        // Nome da variavel de cada elemento: <atributo>_<AtributoChave>
        String[] variavelAtributoChave = new String[arrayAtributosChave.size()];
        HashMap tabelaVariaveisAtribChave = new HashMap();
        for (int i=0; i<variavelAtributoChave.length; i++)
        {
            String nomeAtributoChave = (String) arrayAtributosChave.get(i);
            // Variable names follow <atributo>_<Chave>. For example, attribute "conta" with key
            // "numero" becomes "conta_Numero". An empty key name would fail at charAt(0).
            variavelAtributoChave[i] = regraAtrib.getNomeAtributo() + "_"
                + Character.toUpperCase(nomeAtributoChave.charAt(0))
                + nomeAtributoChave.substring(1);
            tabelaVariaveisAtribChave.put(nomeAtributoChave,
                                          variavelAtributoChave[i]);
            CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelAtributoChave[" + i + "] = " + variavelAtributoChave[i]);
        }

        // Metodo get de cada elemento: get<Atributo>_<AtributoChave>
        String[] metodoGetAtributoChave = new String[arrayAtributosChave.
            size()];
        for (int i=0; i<variavelAtributoChave.length; i++)
        {
            String nomeAtributoChave = (String) arrayAtributosChave.get(i);
            // The getter on the data object follows get<Atributo>_<Chave>. For example, "conta"
            // with "numero" becomes getConta_Numero. This must match the accessor names of the
            // data class.
            metodoGetAtributoChave[i] = "get" +
                Character.toUpperCase(regraAtrib.getNomeAtributo().charAt(0)) +
                regraAtrib.getNomeAtributo().substring(1) + "_" +
                Character.toUpperCase(nomeAtributoChave.charAt(0)) +
                nomeAtributoChave.substring(1);
            CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> metodoGetAtributoChave[" + i + "]" + metodoGetAtributoChave[i]);
        }

        // Obtem o cadastro de Objeto Chave Multipla
        String cadastroObjetoChaveMultipla =
            removeNomePacote(obtemCadastro(regraRecObj.getIdCadastro()));
        // The catalog variable name is the class's simple name with its first letter lowered. For
        // example, CadastroConta becomes cadastroConta.
        String variavelCadastroObjetoChaveMultipla =
            Character.toLowerCase(cadastroObjetoChaveMultipla.charAt(0)) +
            cadastroObjetoChaveMultipla.substring(1);
        CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelCadastroObjetoChaveMultipla = " + variavelCadastroObjetoChaveMultipla);

        // Obtem os dados para buscar objeto dentro do catalogo
        String metodoBuscaObjetoChaveMultipla = regraRecObj.getMetodoBusca();
        CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> metodoBuscaObjetoChaveMultipla = " + metodoBuscaObjetoChaveMultipla);
        String tipoChaveObjetoChaveMultipla = regraRecObj.getTipoChave();
        adicionaImport(tipoChaveObjetoChaveMultipla);
        tipoChaveObjetoChaveMultipla =
            removeNomePacote(tipoChaveObjetoChaveMultipla);
        CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> tipoChaveObjetoChaveMultipla = " + tipoChaveObjetoChaveMultipla);

        String metodoSetObjetoChaveMultipla = regraAtrib.getMetodoSet();
        CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> metodoSetObjetoChaveMultipla = " + metodoSetObjetoChaveMultipla);

        // Codigo de erro para objeto que so se torna valido depois da data de inicio de validade
        String codErroDataInicioValidade = ( (RegraAtributoObjeto)regraAtrib).
            getCodErroDataInicioValidade();

        // Gera codigo

        if (declaraVariavel)
        {
            // Declara o objeto a ser montado
            codigoAtributo = codigoAtributo
                + tab + tipoObjetoChaveMultipla + " "
                + variavelObjetoChaveMultipla + " = "
                + obtemValorInicializacao(tipoObjetoChaveMultipla)
                + ";\n";
        }

        // Declara todas as variaveis dos atributos que compoem a chave
        // e atribui os valores a eles
        for (int i=0; i<tipoAtributoChave.length; i++)
        {
            codigoAtributo = codigoAtributo
                + tab + tipoAtributoChave[i] + " "
                + variavelAtributoChave[i] + " = "
                + obtemValorInicializacao(tipoAtributoChave[i]) + ";\n";

            // A key variable keeps its initial value unless the data field is non-null and flagged
            // as changed by getAltera().
            codigoAtributo = codigoAtributo
                + tab + "if ((" + variavelDados
                + "." + metodoGetAtributoChave[i] + "() != null) && ("
                + variavelDados
                + "." + metodoGetAtributoChave[i] + "().getAltera())) {\n"
                + tab + "\t" + variavelAtributoChave[i] + " = "
                + variavelDados + "." + metodoGetAtributoChave[i]
                + "().getValor();\n"
                + tab + "}\n";
        }

        // Testa se todos os atributos da chave multipla sao nao nulos
        if (variavelAtributoChave.length > 0)
        {
            codigoAtributo = codigoAtributo + tab + "if (";
        }
        else
        {
            tabInterno = "";
        }

        for (int i = 0; i < variavelAtributoChave.length; i++)
        {
            // Each comparison is parenthesised only when there are two or more of them. A single
            // key gives "if (a != null) {", while two keys give "if ((a != null) && (b != null))
            // {".
            if (variavelAtributoChave.length >= 2)
                codigoAtributo = codigoAtributo + "(";
            codigoAtributo += variavelAtributoChave[i] + " != null";
            if (variavelAtributoChave.length >= 2)
                codigoAtributo = codigoAtributo + ")";
            if (i + 1 < variavelAtributoChave.length)
            {
                codigoAtributo = codigoAtributo + " && ";
            }
            else
            {
                // The last comparison closes the condition and opens the block that the else or
                // closing brace emitted further down has to balance.
                codigoAtributo = codigoAtributo + ") {\n";
            }
        }

        // Busca o objeto no catalogo
        codigoAtributo = codigoAtributo
            + tabInterno + tab + "try {\n" + tabInterno + tab + "\t";
        // When declaraVariavel is false, the search result is not assigned. The date check below
        // still reads variavelObjetoChaveMultipla, so the caller must have declared and assigned
        // that name already.
        if (declaraVariavel)
            codigoAtributo = codigoAtributo + variavelObjetoChaveMultipla + " = ";
        codigoAtributo = codigoAtributo +
            variavelCadastroObjetoChaveMultipla + "." + metodoBuscaObjetoChaveMultipla
            + "(new " + tipoChaveObjetoChaveMultipla + "(";
        // This second pass walks the original key arrays, literals included, and maps each array
        // to one constructor argument of the key type. The argument order is the array order, and
        // the parts of one array are concatenated.
        it = regraRecObj.getAtributosChave().iterator();
        while (it.hasNext())
        {
            String[] nomeAtributoChave = (String[]) it.next();
            for (int i = 0;i< nomeAtributoChave.length;i++)
            {
                 // Se for um dado definido dentro de uma regra %
                 if(nomeAtributoChave[i].startsWith("%"))
                 {
                   // A literal part is written as written, minus its first and last characters.
                   // For example, "%\"X\"%" is emitted as "X" in quotes, so the rule text must
                   // wrap the literal in one delimiter character at each end.
                   codigoAtributo = codigoAtributo +
                        (nomeAtributoChave[i].substring(1,nomeAtributoChave[i].length()-1));
                 }
                 else
                 {
                   // The name comes from the map filled earlier. If the same attribute name
                   // appears twice, both occurrences resolve to the same variable, while the
                   // earlier loops still declare that variable twice.
                   String nomeVariavelAtribChave = (String) tabelaVariaveisAtribChave
                        .get(nomeAtributoChave[i]);
                   codigoAtributo = codigoAtributo + nomeVariavelAtribChave;
                   // The " + " separator is only added after non-literal parts that are not last
                   // in their array. A literal part is never followed by a separator, so a literal
                   // placed before another part joins to it with nothing between.
                   if (i + 1 < nomeAtributoChave.length)
                   {
                     codigoAtributo = codigoAtributo + " + ";
                   }
                 }
            }
            // Arguments are separated by ", ", and the call is closed after the last array. If
            // getAtributosChave() is empty, the "new Tipo(" call is never closed and the generated
            // code is left unbalanced.
            if (it.hasNext())
            {
                codigoAtributo = codigoAtributo + ", ";
            }
            else
            {
                codigoAtributo = codigoAtributo + "));\n";
            }
        }
        // The date check sits inside the try but is not indented by tabInterno, so it is indented
        // one level less than the search line when a guard exists. It references
        // dataInicioValidade, which must exist in the generated method's scope.
        codigoAtributo = codigoAtributo
            + "\n"
            + tab
            + "\t// testa se o objeto, que se quer associar, s\u00f3 se tornar\u00e1 v\u00e1lido depois da cria\u00e7\u00e3o do objeto sendo montado\n"
            + tab + "\tif (" + variavelObjetoChaveMultipla
            + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n"
            + tab + "\t\tthrow new ExcecaoDadoInvalido(\""
            + codErroDataInicioValidade + "\");\n"
            + tab + "\t}\n";
        codigoAtributo = codigoAtributo + tabInterno + tab
             + "} catch (ExcecaoObjetoInexistente e) {\n"
             + tabInterno + tab + "\tthrow new ExcecaoDadoInvalido(e);\n"
             + tabInterno + tab + "}\n";

        // This closing brace is only needed when the guard "if (" was opened. A required attribute
        // with null key parts turns into ExcecaoDadoInvalido carrying the attribute's error code.
        if (variavelAtributoChave.length > 0)
        {
            // Se o atributo for obrigatorio, gera erro se nulo
            if (regraAtrib.isObrigatorio())
            {
                codigoAtributo = codigoAtributo + tab + "} else {\n"
                    + tab + "\tthrow new ExcecaoDadoInvalido(\""
                    + regraAtrib.getCodigoErro() + "\");\n"
                    + tab + "}\n";
            }
            else
            {
                codigoAtributo = codigoAtributo + tab + "}\n";
            }
        }

        CSIDebug.println(
            "retornaCodigoAtributoObjetoCadastroChaveMultipla() FIM");

        return codigoAtributo;
    }


  /**
   * Generates a loop that turns each element of a data attribute's vector into an element of a
   * set, optionally declaring the set and adding each element to it. The emitted while block is
   * always closed at the end.
   */
  private String retornaCodigoParametroConjunto(String nomeAtributo,
                                                String variavelDados,
                                                String tipoConjunto,
                                                RegraRecuperacaoConjunto
                                                regraRecConj,
                                                String tab,
                                                boolean declaraVariavel,
                                                boolean geraCodigoInclusao) throws
        ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida
    {
        adicionaImport(tipoConjunto);
        adicionaImport("java.util.Enumeration");
        //Obtem o tipo do conjunto e seu nome para ser usado no codigo gerado
        String tipoConjuntoNomePacoteRemovido = removeNomePacote(tipoConjunto);
        String variavelConjunto = nomeAtributo;

        // Obtem o tipo dos elementos
        String tipoElementosConjunto = regraRecConj.getTipoElementos();
        adicionaImport(tipoElementosConjunto);
        String tipoElementosConjuntoNomePacoteRemovido = removeNomePacote(
                regraRecConj.getTipoElementos());

        // Obtem o metodo de inclusao
        String metIncluiConjunto = regraRecConj.getMetodoInclui();

        // Se o atributo de dados for um DadoVetor, obtem o tipo dos seus elementos
        String tipoAtribDeDados = retornaClasseDoAtributo(getClasseDados(),nomeAtributo).getName();
        
        // This stays null unless the data attribute is a DadoVetor, and in that case the generated
        // cast reads "null elementoX = (null) ...".
        String tipoElemsDadoVetor = null;
        if(tipoAtribDeDados.equals("com.fensaro.info.tiposGerais.DadoVetor"))
        {
          CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroConjunto ===> vai buscar tipo dos elementos do vetor...");
          tipoElemsDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, getClasseDados().getName());
          adicionaImport(tipoElemsDadoVetor);
          tipoElemsDadoVetor = removeNomePacote(tipoElemsDadoVetor);
        }

        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroConjunto ===> tipoElemsDadoVetor = " + tipoElemsDadoVetor);

        String metodoGetVariavelDados =
            "get" + Character.toUpperCase(nomeAtributo.charAt(0)) +
            nomeAtributo.substring(1) + "()";

        // Nomes das variaveis usadas no laco sobre o Enumeration
        String variavelEnumeration = "enum" + tipoElementosConjuntoNomePacoteRemovido;
        String variavelElementoVetor = "elemento" + tipoElementosConjuntoNomePacoteRemovido;
        // The element variable is the element type's simple name with its first letter lowered.
        // For example, Conta becomes conta, the enumeration is enumConta, and the raw vector item
        // is elementoConta.
        String variavelElementoConjunto =
            Character.toLowerCase(tipoElementosConjuntoNomePacoteRemovido.charAt(
            0)) +
            tipoElementosConjuntoNomePacoteRemovido.substring(1);

        String codigoAtributo = "";

        if (declaraVariavel)
        {
            codigoAtributo = codigoAtributo
                + tab + "\t" + variavelConjunto + " = new " +
                             tipoConjuntoNomePacoteRemovido +   "();\n";
        }
        codigoAtributo = codigoAtributo
            + tab+ "\tEnumeration " + variavelEnumeration + " = " +
            variavelDados + "." + metodoGetVariavelDados + ".getValor().elements();\n"
            + "\n"
            + tab + "\twhile (" + variavelEnumeration + ".hasMoreElements()) {\n"
            + tab + "\t\t" + tipoElemsDadoVetor +
                  " " + variavelElementoVetor + " = (" +
                  tipoElemsDadoVetor +
                  ") " + variavelEnumeration + ".nextElement();\n"
            + tab + "\t\t" + tipoElementosConjuntoNomePacoteRemovido + " " + variavelElementoConjunto + " = " +
            obtemValorInicializacao(tipoElementosConjuntoNomePacoteRemovido) +
            ";\n";

        // Obtem a regra de recuperacao dos elementos
        RegraRecuperacao regraRecElem = null;
        if(regraRecConj.getRegraElementos() != null)
        {
            regraRecElem = regraRecConj.getRegraElementos().getRegraRecuperacao();
            CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroConjunto ===> pegou regra de recuperacao dos elementos do conjunto = " + regraRecElem);
        }
        else
        {
            CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroConjunto ===> nao tem regra de recuperacao para os elementos do conjunto");
        }

        // Se o elemento do conjunto é um objeto de cadastro...
        if (regraRecElem instanceof RegraRecuperacaoObjetoCadastro)
        {
            // Obtem o metodo de busca
            String metBuscaElementos = ( (RegraRecuperacaoObjetoCadastro)
                                        regraRecElem).getMetodoBusca();

            // Obtem o tipo da chave
            String tipoChaveElementos = ( (RegraRecuperacaoObjetoCadastro)
                                         regraRecElem).getTipoChave();
            // The key type's import is never added here, unlike the element type. The generated
            // constructor call relies on that type being visible by its simple name.
            tipoChaveElementos = removeNomePacote(tipoChaveElementos);

            // Obtem o objeto cadastro
            int cadElem = ( (RegraRecuperacaoObjetoCadastro) regraRecElem).
                getIdCadastro();
            String varCadElementos = removeNomePacote(obtemCadastro(cadElem));
            varCadElementos = Character.toLowerCase(varCadElementos.charAt(0)) + varCadElementos.substring(1);
            codigoAtributo += tab
                + "\t\t// busca objeto\n"
                + tab + "\t\ttry {\n"
                + tab + "\t\t\t" + variavelElementoConjunto + " = " + varCadElementos + "." +
                metBuscaElementos + "(new "+ tipoChaveElementos +"("+
                  variavelElementoVetor + ".getCodigo()));\n"
                + tab + "\t\t} catch (ExcecaoObjetoInexistente e) {\n"
                + tab + "\t\t\tthrow new ExcecaoDadoInvalido(e);\n"
                + tab + "\t\t}\n";
        }

        // Se o elemento do conjunto é um outro conjunto
        else if (regraRecElem instanceof RegraRecuperacaoConjunto)
        {
            CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroConjunto ===> Elemento do conjunto eh outro conjunto");
            // This emits only a marker comment. The set element keeps its initial value and is
            // added as it stands if inclusion is generated.
            codigoAtributo += "\n" + tab
                + "\t\t// Elemento do conjunto eh outro conjunto. <<<IMPLEMENTAR>>>\n";
        }
        // Se o elemento do conjunto é um objeto simples vindo do DadoVetor
        else
        {
          CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroConjunto ===> Elemento do conjunto \u00e9 um objeto simples");
          Class classeDosElementosDadoVetor = null;
          String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo,getClasseDados().getName());

          try
          {
            // A missing element class ends the whole process through System.exit instead of
            // throwing an exception.
            classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
          }
          catch(ClassNotFoundException e)
          {
            CSIDebug.println("EXCECAO: Classe nao encontrada => "+tipoDosElementosDadoVetor);
            System.exit(0);
          }

          try
          {
            // Only methods declared on that class itself count, since getDeclaredMethod does not
            // see inherited ones. An inherited getValor falls through to the branch without
            // getValor.
            classeDosElementosDadoVetor.getDeclaredMethod("getValor", null);

            // Como nao houve excecao, a classe do elemento do vetor possui o metodo "getValor()"
            codigoAtributo +=
                  tab + "\t\t// obtem valor do elemento do vetor\n"
                  + tab + "\t\t" + variavelElementoConjunto + " = " + variavelElementoVetor + ".getValor();\n";
          }
          catch(NoSuchMethodException e)
          {
            codigoAtributo += "\n" + tab + "\t\t// dado opcao vetor nao tem getValor\n";
            codigoAtributo += retornaCodigoParametroObjSimplesParaConjunto(regraRecConj,
                                                             tipoDosElementosDadoVetor,
                                                             variavelElementoVetor,
                                                             tab);
          }
        }

        // Inclui o elemento no conjunto
        if (geraCodigoInclusao)
        {
            // A duplicate element raises ExcecaoObjetoJaExistente in the generated code, which is
            // rethrown as ExcecaoDadoInvalido.
            codigoAtributo += "\n"
                + tab + "\t\t// inclui no conjunto\n"
                + tab + "\t\ttry {\n"
                + tab + "\t\t\t" + variavelConjunto + "." + metIncluiConjunto +
                "(" + variavelElementoConjunto + ");\n"
                + tab + "\t\t} catch (ExcecaoObjetoJaExistente e) {\n"
                + tab + "\t\t\tthrow new ExcecaoDadoInvalido(e);\n"
                + tab + "\t\t}\n";
        }

        codigoAtributo +=
            tab + "\t}\n";

        return codigoAtributo;
    }
}
