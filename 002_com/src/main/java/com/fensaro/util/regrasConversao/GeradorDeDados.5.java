package com.fensaro.util.regrasConversao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GeradorDeDados {
    // caminho base para acessar os fontes java.
    String pathArquivosJava = ".";

    // Lista de classes Dados já criadas: nome da classe origem -> nome completo da classe Dado
    HashMap listaDadosCriados;

    // codigo do metodo getDados que sera gerado no arquivo
    StringBuffer codigoGetDados;

    // regras por atributo, com chave "nomeClasse_nomeCampo"
    HashMap regrasAtributo;

    // indica se algum dado complexo esta sendo gerado atualmente
    boolean dadoComplexoSendoGerado = false;

    // campo que armazena os imports necessarios para o metodo getDado. Um objeto
    // pode conter dentro dele outro, cada um com a sua classe Dado correspondente, e portanto o
    // conteudo do metodo getDado pode precisar de mais imports no arquivo final. A lista usada
    // eh escolhida conforme a variavel --> dadoComplexoSendoGerado <--
    ArrayList listaImportsGetDados;

    // lista de campos que estao sendo processados (devido ao uso recursivo deste metodo). O
    // ultimo elemento eh o campo atual.
    ArrayList camposSendoProcessados;

    // lista das classes que estao sendo processadas. O ultimo elemento eh a classe atual.
    ArrayList classesSendoProcessadas;
    ArrayList log;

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
}
