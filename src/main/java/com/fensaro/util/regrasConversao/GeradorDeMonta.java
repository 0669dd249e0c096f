/*
 * Generates the Java source of a Monta class, an IntManutencaoDados implementation with altera,
 * atualiza, consulta, exclui, getBancosUtilizados, getChave, inclui and monta methods, for a
 * business class and its Dados class, using the RegraClasse tree that ExtratorRegras builds from
 * the conversion rules. geraMonta sets the target names and rule, and inicializa derives the Monta
 * name and package and seeds one ArrayList per output section with its header. Each gera* step
 * then appends generated text to its section, and escreveCodigoGerado writes the package, the
 * sorted imports and the sections to disk. The fields nomeClasse, nomeClasseDados and regraClasse
 * are the shared target read by the helpers; recursive helpers point them at a nested class and
 * put them back afterwards. The codigoFoiGerado flag on each RegraAtributo records which
 * attributes already have code, and unknown ids in the hard-coded tables or several missing rules
 * end the JVM through System.exit(0).
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.util.CSIDebug;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.util.HashMap;
import java.lang.reflect.Field;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * Instances carry per-run state: cadastros and classesComCadastrosColetados start empty with the
 * object and are only appended to, which is why main builds a fresh GeradorDeMonta for the class
 * it generates.
 */
public class GeradorDeMonta {

    /**
     * Created in geraMonta and used there to extract the rule strings, build the RegraClasse tree
     * and print both for debugging.
     */
    private ExtratorRegras       extrator          = null; // objeto ExtratorRegras
    private String               nomeClasseDados   = null; // nome da classeDados a ter a monta gerada
    private String               nomeClasse        = null; // nome da classe a ter a monta gerada
    /**
     * Set by geraAtributosClasseMonta to the simple name of the class's own cadastro with its
     * first letter lowered, for example cadastroProduto. The altera, atualiza, consulta, exclui
     * and inclui generators write it as the receiver of cadastro calls, so
     * geraAtributosClasseMonta has to run before them.
     */
    private String               cadastroClasse    = null; // nome de cadastro da classe a ter a monta gerada
    private RegraClasse          regraClasse       = null; // objeto RegraClasse que representa a classe a ser processada

    /**
     * Set by inicializa from nomeClasse as "Monta" plus the capitalised segments of the class
     * name; escreveCodigoGerado uses it as the file name, and the headers use it as the class and
     * constructor name.
     */
    private String               nomeClasseMonta   = null; // nome da classe monta
    /**
     * Set by inicializa to the package of the target class without its trailing dot; the generated
     * file declares this package, and adicionaImport skips project classes that live in it.
     */
    private String               nomePacoteMonta   = null; // nome do pacote da classe monta

    /**
     * Each entry is a complete line such as "import java.util.Enumeration;\n", so the duplicate
     * checks compare whole strings; escreveCodigoGerado sorts the lines before writing them.
     */
    private ArrayList            importsJava       = null; // imports de classes Java
    /**
     * Same line format as importsJava, holding classes under the project's own package prefix;
     * inicializa seeds it with the basic imports that the generated headers and bodies need.
     */
    private ArrayList            importsCSI        = null; // imports de classes CSI

    /**
     * Starts with the class header from getCabecalhoClasse, then receives the field declarations
     * and the constructor, in that order, because escreveCodigoGerado writes the elements as they
     * were added.
     */
    private ArrayList            corpo             = null; // atributos e construtor da classe monta gerada
    /**
     * Each method list starts with the header from getCabecalhoMetodo, which ends with the opening
     * brace; the matching gera* method appends a body that ends with the closing brace.
     */
    private ArrayList            metodoAltera      = null; // codigo do metodo altera da classe monta
    private ArrayList            metodoAtualiza    = null; // codigo do metodo atualiza da classe monta
    private ArrayList            metodoConsulta    = null; // codigo do metodo consulta da classe monta
    private ArrayList            metodoExclui      = null; // codigo do metodo exclui da classe monta
    private ArrayList            metodoGetBancos   = null; // codigo do metodo getBancosUtilizados da classe monta
    private ArrayList            metodoGetChave    = null; // codigo do metodo getChave da classe monta
    private ArrayList            metodoInclui      = null; // codigo do metodo inclui da classe monta
    private ArrayList            metodoMonta       = null; // codigo do metodo monta da classe monta

    // variavel para conter os cadastros conhecidos (cadastros da classeDados e os cadastrados nas regras de integridade)
    ArrayList cadastros                   = new ArrayList();
    /**
     * Names of classes whose attribute rules coletaAtributosParaClasseMonta has already walked.
     * The name is checked before each recursive call, so a class reached twice, or through a chain
     * of references back to itself, is walked once; cadastros above holds the collected ids as
     * Integer objects in discovery order.
     */
    ArrayList classesComCadastrosColetados = new ArrayList(); // nomes das classes cujos cadastros ja foram coletados

    // constantes usadas
    private static final String  METODO_ALTERA                      = "altera";          // nome do metodo altera
    private static final String  METODO_ATUALIZA                    = "atualiza";        // nome do metodo atualiza
    private static final String  METODO_CONSULTA                    = "consulta";        // nome do metodo consulta
    private static final String  METODO_EXCLUI                      = "exclui";          // nome do metodo exclui
    private static final String  METODO_GET_BANCOS                  = "getBancosUtilizados"; // nome do metodo getBancosUtilizados
    private static final String  METODO_GET_CHAVE                   = "getChave";        // nome do metodo getChave
    private static final String  METODO_INCLUI                      = "inclui";          // nome do metodo inclui
    private static final String  METODO_MONTA                       = "monta";           // nome do metodo monta

    private static final int     INICIO_METODO                      = 1;                 // inicio do metodo
    private static final int     FIM_METODO                         = 2;                 // fim do metodo

    private static final String  ASSINATURA_METODO_EXCLUI           = "public void exclui";    // assinatura do metodo exclui
    private static final String  ASSINATURA_METODO_MONTA            = "public ObjetoCadastro monta"; // assinatura do metodo monta
    private static final String  ASSINATURA_METODO_ALTERA           = "public ObjetoCadastro altera"; // assinatura do metodo altera

    // prefixo usado nos nomes das montas
    private static final String PREFIXO_MONTA = "Monta";

    // caminho para onde serao gravados os arquivos java das montas
    private static final String CAMINHO_MONTA = "\\p2k\\monta\\";

    // caminho antigo para onde eram gravados os arquivos java das montas
    private static final String DIRETORIO_MONTA_ANTIGO = "\\p2k\\src\\";

    // arquivos de propriedades com os elementos de vetores e as subclasses
    private static final String TABELA_ELEMENTOS_VETOR = "tabelaElementosVetor.properties";
    private static final String TABELA_SUBCLASSES      = "tabelaSubclasses.properties";

    // adiciona um import para uma classe
    private void adicionaImport(String classe) {
        //valida se deve adicionar import para o fw da csi ou para classes do java
        String importClasse = new StringBuffer("import ").append(classe).append(";\n").toString();

        // Builds the import line first so the duplicate test compares the same text that gets
        // stored. Project classes are skipped when already listed, when obtemPacote places them in
        // the Monta's own package, or when isPrimitive accepts them; names starting with "java"
        // are skipped when listed or under java.lang; anything else, such as a primitive name like
        // "int", is only logged. getNomePacoteMonta must already be set, so inicializa has to run
        // before the first call.
        if (classe.startsWith("com.fensaro.")) {
            // se a classe a ser importada comeca com "com.fensaro.", nao eh adicionado o import para classes ja importadas
            // ou para classes que sejam do pacote atual
            if (!(importsCSI.contains(importClasse) || getNomePacoteMonta().equals(obtemPacote(classe)) || isPrimitive(classe))) {
                // Keeps first-seen order, which does not matter because the list is sorted when
                // written.
                importsCSI.add(importClasse);
                CSIDebug.println("");
                CSIDebug.println("==============================");
                CSIDebug.println(new StringBuffer("=====> adicionaImport() =====> adicionei import CSI: ").append(classe).toString());
                CSIDebug.println("==============================");
                CSIDebug.println("");
            }
        } else if (classe.startsWith("java")) {
            // se a classe a ser importada comeca com "java.", nao eh adicionado o import para classes ja importadas ou para java.lang
            if (!(importsJava.contains(importClasse) || classe.startsWith("java.lang"))) {
                // A name starting with "javax." also passes the "java" prefix test and lands in
                // this list.
                importsJava.add(importClasse);
                CSIDebug.println("");
                CSIDebug.println("==============================");
                CSIDebug.println(new StringBuffer("=====> adicionaImport() =====> adicionei import Java: ").append(classe).toString());
                CSIDebug.println("==============================");
                CSIDebug.println("");
            }
        } else {
            // caso o import seja para outro pacote ainda nao tratado
            CSIDebug.println(new StringBuffer("=====> adicionaImport() =====> import para outro pacote ainda nao tratado!!! ").append(classe).toString());
        }
    }

    /**
     * Adds the imports that the fixed headers and generated bodies rely on: Chave, DadosGerais,
     * ObjetoCadastro, IntManutencaoDados, IntConstantesLote, BancoDeDados and the exception types.
     * It is called right after inicializa creates the list, so the lines go in without a contains
     * test; they use the exact "import X;\n" format so later adicionaImport calls for the same
     * classes are recognised as duplicates.
     */
    private void adicionaImportsCSIBasicos() {
        // lista de nome de classes que serao adicionadas como imports
        importsCSI.add("import com.fensaro.info.tiposGerais.Chave;\n");
        importsCSI.add("import com.fensaro.info.tiposGerais.DadosGerais;\n");
        importsCSI.add("import com.fensaro.info.tiposGerais.IntConstantesLote;\n");
        importsCSI.add("import com.fensaro.info.tiposGerais.IntManutencaoDados;\n");
        importsCSI.add("import com.fensaro.info.tiposGerais.ObjetoCadastro;\n");
        importsCSI.add("import com.fensaro.info.tiposGerais.TipoTransacaoBanco;\n");
        importsCSI.add("import com.fensaro.services.dal.BancoDeDados;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoDadoInvalido;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoErroCAD;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoParametroInvalido;\n");
        importsCSI.add("import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;\n");
    }

    /**
     * Points the shared target at the class of a nested object attribute: nomeClasse becomes that
     * class, nomeClasseDados is derived from it and regraClasse becomes its rule. Callers save the
     * three values before and restore them after, since the name-building helpers read them. The
     * Dados name is the package found below plus "Dado" plus the simple class name, so
     * "a.b.Endereco" gives the Dados class "a.b.DadoEndereco". Both names are imported into the
     * Monta.
     */
    private void atualizaGeradorDeMontaParaRecursao(RegraAtributoObjeto regraAtribObj) {
        // Atualiza nome da classe
        String nomeClasseAtribObjSimples = regraAtribObj.getRegraClasse().getNomeClasse();
        setNomeClasse(nomeClasseAtribObjSimples);

        // Imported by its full name here, before any stripping, because adicionaImport needs the
        // package to decide which list the line belongs to.
        adicionaImport(nomeClasseAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> nome da classe do atrib obj simples = ").append(nomeClasseAtribObjSimples).toString());

        // nome do pacote da classe...
        String nomePacoteAtribObjSimples = "";

        StringTokenizer strTokenizer = new StringTokenizer(nomeClasseAtribObjSimples,".",true);

        while (strTokenizer.hasMoreTokens()) {
            // toma o proximo token
            String token = strTokenizer.nextToken();

            // Tokens with a capital first letter are taken as the start of the class name, so the
            // loop stops there. Delimiters are returned as tokens (third argument true), which
            // keeps the dots in the package. For example, "com.fensaro.info.Cliente" yields
            // "com.fensaro.info." with the trailing dot kept. A name with no capitalised segment ends
            // up with the whole name as its package.
            if (Character.isUpperCase(token.charAt(0))) {
                // a primeira letra do token eh maiuscula entao encontrou o comeco
                // do nome de uma classe (pacote.nomeClasse.subclasse)
                break;
            } else {
                nomePacoteAtribObjSimples = new StringBuffer(String.valueOf(nomePacoteAtribObjSimples)).append(token).toString();
            }
        }

        // Atualiza nome da classeDados
        String nomeClasseDadoAtribObjSimples = new StringBuffer(String.valueOf(new StringBuffer(String.valueOf(nomePacoteAtribObjSimples)).append("Dado").toString())).append(removeNomePacote(nomeClasseAtribObjSimples)).toString();

        // Replaces the Dados name for the nested class; the retornaCodigo* helpers read it through
        // getNomeClasseDados and getClasseDados while the recursion lasts.
        setNomeClasseDados(nomeClasseDadoAtribObjSimples);

        adicionaImport(nomeClasseDadoAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> nome da classe dados do atrib obj simples = ").append(nomeClasseDadoAtribObjSimples).toString());

        // Atualiza regra da classe
        setRegraClasse(regraAtribObj.getRegraClasse());

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> regra classe do atrib obj simples = ").append(regraAtribObj.getRegraClasse()).toString());
    }

    /**
     * Same retargeting as the other overload, for callers that already know the Dados class name:
     * an interface implementation whose Dados class came from retornaClasseDadoRelacionada, or a
     * conjunto element whose Dados type came from tabelaElementosVetor.properties. The supplied
     * names and rule are stored as they are.
     */
    private void atualizaGeradorDeMontaParaRecursao(RegraClasse regraClasseAtribObjSimples,
                                                    String nomeClasseAtribObjSimples,
                                                    String nomeClasseDadoAtribObjSimples) {
        // Atualiza nome da classe
        setNomeClasse(nomeClasseAtribObjSimples);

        // Imports the class by full name so the generated declarations can use its simple name.
        adicionaImport(nomeClasseAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> nome da classe do atrib obj simples = ").append(nomeClasseAtribObjSimples).toString());

        // nome do pacote da classe...
        String nomePacoteAtribObjSimples = "";

        StringTokenizer strTokenizer = new StringTokenizer(nomeClasseAtribObjSimples,".",true);

        while (strTokenizer.hasMoreTokens()) {
            // toma o proximo token
            String token = strTokenizer.nextToken();

            if (Character.isUpperCase(token.charAt(0))) {
                // a primeira letra do token eh maiuscula entao encontrou o comeco
                // do nome de uma classe (pacote.nomeClasse.subclasse)
                break;
            } else {
                nomePacoteAtribObjSimples = new StringBuffer(String.valueOf(nomePacoteAtribObjSimples)).append(token).toString();
            }
        }

        // Atualiza nome da classeDados
        setNomeClasseDados(nomeClasseDadoAtribObjSimples);

        // Imports the supplied Dados class; declarations such as "DadoX dadosX = ..." in the
        // generated code use its simple name.
        adicionaImport(nomeClasseDadoAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> nome da classe dados do atrib obj simples = ").append(nomeClasseDadoAtribObjSimples).toString());

        // Atualiza regra da classe
        setRegraClasse(regraClasseAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> regra classe do atrib obj simples = ").append(regraClasseAtribObjSimples).toString());
    }

    /**
     * Walks the attribute rules of regCl and appends to cadastros the id of each cadastro the
     * Monta will need: that of an object attribute, of the elements of a conjunto attribute and of
     * each implementation of an interface attribute. It recurses into the class of each such
     * attribute, element and implementation, except classes whose superclasses include
     * ObjetoCadastro and classes already listed in classesComCadastrosColetados. A class that
     * Class.forName cannot load ends the JVM.
     */
    private void coletaAtributosParaClasseMonta(RegraClasse regCl) {
        CSIDebug.println("");
        CSIDebug.println("=====> coletaAtributosParaClasseMonta() =====> INICIO");

        if (regCl != null) {
            CSIDebug.println(new StringBuffer("=====> coletaAtributosParaClasseMonta() =====> coletar cadastros da classe = ").append(regCl.getNomeClasse()).toString());
        }

        // se a classe tiver regras de atributos
        if ((regCl.getRegrasAtributos() != null) && (regCl.getRegrasAtributos().size() > 0)) {
            // verifica os atributos que serao inseridos para recuperar elementos do banco (RegraAtributoObjeto ou RegraAtributoInterface)
            Iterator itAtribs = regCl.getRegrasAtributos().iterator();

            // Each attribute rule is handled by its type; basic attributes need no cadastro and
            // match neither branch.
            while(itAtribs.hasNext()) {
                RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();

                if(regraAtrib instanceof RegraAtributoObjeto) {
                    RegraClasse regraClAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

                    // The recovery rule of the attribute's class decides the generated access:
                    // RegraRecuperacaoObjetoCadastro leads to a lookup in a cadastro,
                    // RegraRecuperacaoConjunto to a collection whose elements have their own rule.
                    RegraRecuperacao regraRecAtrib = regraClAtrib.getRegraRecuperacao();

                    if(regraRecAtrib instanceof RegraRecuperacaoObjetoCadastro) {
                        // RegraAtributoObjeto
                        Integer idCad = new Integer(((RegraRecuperacaoObjetoCadastro) regraRecAtrib).getIdCadastro());

                        // Ids are wrapped in Integer so contains compares values; an id already
                        // present, for example the class's own cadastro or one from an integrity
                        // rule, is not added again.
                        if(!cadastros.contains(idCad)) {
                            cadastros.add(idCad);
                            CSIDebug.println(new StringBuffer("=====> coletaAtributosParaClasseMonta() =====> adicionou cadastro = ").append(idCad).toString());
                        }
                    } else if (regraRecAtrib instanceof RegraRecuperacaoConjunto) {
                        // RegraAtributoObjeto (RegraRecuperacaoConjunto)
                        RegraClasse regraElem = ((RegraRecuperacaoConjunto) regraRecAtrib).getRegraElementos();

                        if(regraElem != null) {
                            // algumas regras nao usam regra para elementos
                            RegraRecuperacao regraRecElem = regraElem.getRegraRecuperacao();

                            // Element ids go into the same list, because the generated conjunto
                            // code looks the elements up through the matching cadastro field.
                            if(regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {
                                Integer idCad = new Integer(((RegraRecuperacaoObjetoCadastro) regraRecElem).getIdCadastro());

                                if(!cadastros.contains(idCad)) {
                                    cadastros.add(idCad);
                                    CSIDebug.println(new StringBuffer("=====> coletaAtributosParaClasseMonta() =====> adicionou cadastro = ").append(idCad).toString());
                                }
                            }

                            // The element class is loaded only to test its inheritance; loading
                            // needs the compiled class on the classpath.
                            Class clAtrib = null;

                            try {
                                clAtrib = Class.forName(regraElem.getNomeClasse());
                            } catch(ClassNotFoundException e) {
                                CSIDebug.println(new StringBuffer("EXCECAO: Classe nao encontrada => ").append(regraElem.getNomeClasse()).toString());

                                // Ends the JVM with status 0 after logging the class that could
                                // not be loaded.
                                System.exit(0);
                            }

                            // The name is recorded before the recursive call, which is what stops
                            // a class that refers back to itself from being walked again.
                            if(!classesComCadastrosColetados.contains(regraElem.getNomeClasse()) &&
                               !verificaHeranca(clAtrib,"com.fensaro.info.tiposGerais.ObjetoCadastro")) {
                                   // se ainda nao coletou cadastros na classe e nao herda de ObjetoCadastro entao coleta
                               classesComCadastrosColetados.add(regraElem.getNomeClasse());

                               // coleta os cadastros da regra dos elementos de forma recursiva
                               coletaAtributosParaClasseMonta(regraElem);
                            }
                        }
                    }

                    // This runs for each object attribute whatever its recovery rule, so the
                    // attribute's own class is walked too when its superclasses do not include
                    // ObjetoCadastro.
                    Class clAtrib = null;

                    try {
                        clAtrib = Class.forName(regraClAtrib.getNomeClasse());
                    } catch(ClassNotFoundException e) {
                        CSIDebug.println(new StringBuffer("EXCECAO: Classe nao encontrada => ").append(regraClAtrib.getNomeClasse()).toString());

                        System.exit(0);
                    }

                    if(!classesComCadastrosColetados.contains(regraClAtrib.getNomeClasse()) &&
                       !verificaHeranca(clAtrib,"com.fensaro.info.tiposGerais.ObjetoCadastro")) {
                        // se ainda nao coletou cadastros na classe e nao herda de ObjetoCadastro entao coleta

                        classesComCadastrosColetados.add(regraClAtrib.getNomeClasse());

                        // coleta os cadastros da regra classe do atributoObjeto de forma recursiva
                        coletaAtributosParaClasseMonta(regraClAtrib);
                    }
                } else if(regraAtrib instanceof RegraAtributoInterface) {
                    // An interface or abstract attribute lists one RegraClasse per implementation;
                    // each is treated like the class of an object attribute.
                    ArrayList regrasClasseAtrib = ((RegraAtributoInterface) regraAtrib).getRegrasClasses();

                    if(regrasClasseAtrib.size() > 0) {
                        Iterator itRegras = regrasClasseAtrib.iterator();

                        while(itRegras.hasNext()) {
                            RegraClasse rClasse = (RegraClasse) itRegras.next();

                            if(rClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
                                // RegraAtributoInterface
                                RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) rClasse.getRegraRecuperacao();

                                Integer idCad = new Integer(regraRecObj.getIdCadastro());

                                if(!cadastros.contains(idCad)) {
                                    cadastros.add(idCad);
                                    CSIDebug.println(new StringBuffer("=====> coletaAtributosParaClasseMonta() =====> adicionou cadastro = ").append(idCad).toString());
                                }
                            }

                            Class clAtrib = null;

                            try {
                                clAtrib = Class.forName(rClasse.getNomeClasse());
                            } catch(ClassNotFoundException e) {
                                CSIDebug.println(new StringBuffer("EXCECAO: Classe nao encontrada => ").append(rClasse.getNomeClasse()).toString());

                                System.exit(0);
                            }

                            if(!classesComCadastrosColetados.contains(rClasse.getNomeClasse()) &&
                               !verificaHeranca(clAtrib,"com.fensaro.info.tiposGerais.ObjetoCadastro")) {
                                // se ainda nao coletou cadastros na classe e nao herda de ObjetoCadastro entao coleta
                                classesComCadastrosColetados.add(rClasse.getNomeClasse());

                                // coleta os cadastros de cada regra classe do atributoInterface de forma recursiva
                                coletaAtributosParaClasseMonta(rClasse);
                            }
                        }
                    }
                }
            }
        }

        CSIDebug.println("=====> coletaAtributosParaClasseMonta() =====> FIM");
        CSIDebug.println("");
    }

    // grava codigo gerado em uma arquivo (com nome=nomeClasseMonta+".java")
    private void escreveCodigoGerado() throws IOException  {
        // criar o caminho para o arquivo se nao existir
        File caminho = new File(CAMINHO_MONTA);

        // mkdirs creates the CAMINHO_MONTA directory and any missing parents; its result is not
        // checked, so a failure surfaces as an IOException from FileWriter.
        if(!caminho.exists()) {
            caminho.mkdirs();
        }

        // cria arquivo .java da classe monta
        File arq = new File(new StringBuffer(CAMINHO_MONTA).append(nomeClasseMonta).append(".java").toString());

        // createNewFile runs only for a new file; FileWriter below truncates an existing file
        // anyway, so an earlier generated Monta of the same name is replaced.
        if (!arq.exists()) {
            arq.createNewFile();
        }

        // FileWriter writes with the platform default encoding, which also applies to the accented
        // text in the generated comments and messages.
        FileWriter fw = new FileWriter(arq);

        // escreve declaracao de pacote
        fw.write(new StringBuffer("package ").append(getNomePacoteMonta()).append(";\n\n").toString());

        // escreve imports
        if (importsJava.size() > 0) {
            // Imports are copied to an array and sorted as whole lines; since each line starts
            // with "import ", this orders them by class name.
            String[] importsJavaStr = new String[importsJava.size()];

            importsJava.toArray(importsJavaStr);

            Arrays.sort(importsJavaStr);

            fw.write("// Imports Java\n");

            for(int i=0; i<importsJavaStr.length; i++){
                fw.write(importsJavaStr[i]);
            }
        }

        // Project imports follow the Java ones under their own heading; a section is omitted when
        // its list is empty.
        if (importsCSI.size() > 0) {
            String[] importsCSIStr = new String[importsCSI.size()];

            importsCSI.toArray(importsCSIStr);

            Arrays.sort(importsCSIStr);

            fw.write("// Imports CSI\n");

            for(int i=0; i<importsCSIStr.length; i++){
                fw.write(importsCSIStr[i]);
            }
        }

        // escreve do corpo da classe monta
        Iterator it = corpo.iterator();
        // Writes the class header, the cadastro fields and the constructor from corpo, in the
        // order they were added.
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        // escreve dos metodos da classe
        it = metodoAltera.iterator();
        // Method sections are written in this fixed order: altera, atualiza, consulta, exclui,
        // getBancosUtilizados, getChave, inclui, monta, independent of the order in which
        // geraMonta generated them.
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoAtualiza.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoConsulta.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoExclui.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoGetBancos.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoGetChave.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoInclui.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        it = metodoMonta.iterator();
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        // Closes the class brace opened by getCabecalhoClasse. If a write throws, close is skipped
        // and the IOException reaches geraMonta, which logs it.
        fw.write("\n}");
        fw.close();
    }

    // gera os atributos da classe monta
    private void geraAtributosClasseMonta() {
        // se a regraRecuperacao for do tipo RegraRecuperacaoObjetoCadastro
        if(getRegraClasse().getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            // Fills cadastros in three steps and then declares one field per id: first the class's
            // own cadastro from its recovery rule, then the cadastros named by
            // RegraIntegridadeUsandoBanco rules, then those found by
            // coletaAtributosParaClasseMonta. The list order fixes the order of fields,
            // constructor parameters and assignments. When the class's own recovery is a cadastro,
            // this step also sets cadastroClasse.
            RegraRecuperacaoObjetoCadastro rRec = (RegraRecuperacaoObjetoCadastro)getRegraClasse().getRegraRecuperacao();

            // recupera o id do cadastro correspondente ao objeto regra de recuperacao
            int    idCadastro   = rRec.getIdCadastro();
            // obtemCadastro ends the JVM for an unknown id. For id 9 the table gives
            // CadastroProduto, so cadastroClasse becomes "cadastroProduto", the spelling the field
            // declaration below also uses. The id is then added without a contains test because it
            // is the first entry on a fresh instance.
            String cad = removeNomePacote(obtemCadastro(idCadastro));

            // converte para o formato do cadastroClasse = primeira letra em minusculo
            cadastroClasse = new StringBuffer(String.valueOf(Character.toLowerCase(cad.charAt(0)))).append(cad.substring(1)).toString();

            // adiciona o idCadastro ao vetor de cadastros
            cadastros.add(new Integer(idCadastro));
            CSIDebug.println(new StringBuffer("=====> geraAtributosClasseMonta() =====> adicionou cadastro = ").append(idCadastro).toString());
        }

        // se houver uma regraIntegridade do tipo Integridade usando Banco (RegraIntegridadeUsandoBanco)
        if((getRegraClasse().getRegrasIntegridade() != null) && (getRegraClasse().getRegrasIntegridade().size() > 0)) {
            // Only RegraIntegridadeUsandoBanco rules need a cadastro; geraMetodoExclui later emits
            // calls on the matching field, so the rule's id has to be in the list.
            Iterator it = getRegraClasse().getRegrasIntegridade().iterator();

            // varre as regras de integridade
            while (it.hasNext())
            {
                // pega a regra de integridade
                RegraIntegridade rInt = (RegraIntegridade)it.next();

                // se for uma regra do tipo RegraIntegridadeUsandoBanco então coleta o id do cadastro da regra para gerar
                // os atributos e o construtor da classe monta
                if(rInt instanceof RegraIntegridadeUsandoBanco) {
                    RegraIntegridadeUsandoBanco rIntBanco = (RegraIntegridadeUsandoBanco)rInt;

                    // pega o id do cadastro correspondente ao objeto a ser recuperado no banco para validar a integridade do objeto
                    int idCadastro = rIntBanco.getIdCadastro();

                    // se o idCadastro não está no vetor de cadastros então adiciona
                    if (!cadastros.contains(new Integer(idCadastro))) {
                        cadastros.add(new Integer(idCadastro));
                        CSIDebug.println(new StringBuffer("=====> geraAtributosClasseMonta() =====> adicionou cadastro = ").append(idCadastro).toString());
                    }
                }
            }
        }

        // Adds the cadastros reached through attributes, recursively; ids already present are not
        // repeated.
        coletaAtributosParaClasseMonta(getRegraClasse());

        // escreve os atributos da classe
        String atributos = "";

        // cria atributos para inclusao na classe Monta
        if (cadastros.size() > 0) {
            CSIDebug.println(new StringBuffer("=====> cadastro.size() = ").append(cadastros.size()).toString());

            Iterator itCadastros = cadastros.iterator();

            // será criado variaveis (atributos) para cada cadastro utilizado na classe a ser montada
            while(itCadastros.hasNext()){
                int cadastro = ((Integer)itCadastros.next()).intValue();

                CSIDebug.println(new StringBuffer("=====> cadastro = ").append(cadastro).toString());

                // adiciona o nome do pacote do cadastro (objeto a ser recuperado do banco) para ser incluido como import na classe Monta
                adicionaImport(obtemCadastro(cadastro));

                // converte para o formato do cadastro...
                String classeCadastro    = removeNomePacote(obtemCadastro(cadastro));
                // Field name rule: simple class name with its first letter lowered, so id 21
                // (CadastroMoedas in the table) gives "CadastroMoedas cadastroMoedas;". The
                // generated method bodies rebuild the same name independently, so the two
                // spellings have to stay in step.
                String atributoCadastro  = new StringBuffer(String.valueOf(Character.toLowerCase(classeCadastro.charAt(0)))).append(classeCadastro.substring(1)).toString();

                // Each field gets a short javadoc naming its type and is declared without an
                // access modifier.
                atributos = new StringBuffer(String.valueOf(atributos)).append("\n\t/**\n\t * ").append(classeCadastro).append(".\n").append("\t */\n").append("\t").append(classeCadastro).append(" ").append(atributoCadastro).append(";\n").toString();
            }
        }

        // Added even when empty, so corpo has an element after the header in every case.
        corpo.add(atributos);
    }

    // gera o construtor da classe monta
    private void geraConstrutorClasseMonta() {
        // Builds the constructor in three passes over cadastros, all in list order: javadoc @param
        // lines, the parameter list and the field assignments. With ids 9 and 21 the result is
        // "public MontaX(CadastroProduto newCadastroProduto, CadastroMoedas newCadastroMoedas) {"
        // followed by "cadastroProduto = newCadastroProduto;" and "cadastroMoedas =
        // newCadastroMoedas;". With no cadastros it is a no-argument constructor with an empty
        // body.
        String construtor = new StringBuffer("\n/**\n * Construtor da classe ").append(getNomeClasseMonta()).append(".\n").append(" *\n").toString();

        // cria documentacao do construtor
        if (cadastros.size() > 0) {
            Iterator itCadastros = cadastros.iterator();

            // será criado um parametro para cada cadastro (atributo)
            while (itCadastros.hasNext()) {
                int cadastro = ((Integer)itCadastros.next()).intValue();

                // converte para o formato do cadastro...
                String classeCadastro = removeNomePacote(obtemCadastro(cadastro));

                construtor = new StringBuffer(String.valueOf(construtor)).append(" * @param new").append(classeCadastro).append(" Inst\u00e2ncia de ").append(classeCadastro).append(".\n").toString();
            }
        }

        construtor = new StringBuffer(String.valueOf(construtor)).append(" */\npublic ").append(getNomeClasseMonta()).append("(").toString();

        // cria parametros para a declaracao do construtor
        if (cadastros.size() > 0) {
            Iterator itCadastros = cadastros.iterator();

            // será criado um parametro para cada cadastro (atributo) sendo separado por ", "
            while (itCadastros.hasNext()) {
                int cadastro = ((Integer)itCadastros.next()).intValue();

                // converte para o formato do cadastro...
                String classeCadastro = removeNomePacote(obtemCadastro(cadastro));

                construtor = new StringBuffer(String.valueOf(construtor)).append(classeCadastro).append(" new").append(classeCadastro).toString();

                // ultimo parametro eh seguido por ')' e demais por ", "
                if(itCadastros.hasNext()) {
                    // A comma follows each parameter except the last, so the list ends cleanly
                    // before ") {".
                    construtor = new StringBuffer(String.valueOf(construtor)).append(", ").toString();
                }
            }
        }

        construtor = new StringBuffer(String.valueOf(construtor)).append(") {\n").toString();

        // cria corpo do construtor...
        if (cadastros.size() > 0) {
            Iterator itCadastros = cadastros.iterator();

            // será atribuido um parametro para cada atributo do cadastro
            while (itCadastros.hasNext()) {
                int cadastro = ((Integer)itCadastros.next()).intValue();

                // converte para o formato do cadastro...
                String classeCadastro = removeNomePacote(obtemCadastro(cadastro));

                // The field name is rebuilt with the same lower-first rule as
                // geraAtributosClasseMonta, so the assignment targets the declared field.
                construtor = new StringBuffer(String.valueOf(construtor)).append("\t").append(Character.toLowerCase(classeCadastro.charAt(0))).append(classeCadastro.substring(1)).append(" = new").append(classeCadastro).append(";\n").toString();
            }
        }

        // fecha o construtor...
        construtor = new StringBuffer(String.valueOf(construtor)).append("}\n").toString();

        corpo.add(construtor);
    }

	/**
	 * Generates the body of altera: validate and cast the dado, declare the object variable and
	 * dataInicioValidade, fetch the stored object through the class's cadastro, check the new
	 * start date against it, then, under the version test, emit code for each attribute not yet
	 * generated between two preserved user-code sections. Attributes are generated with
	 * flagMetodoAltera true, which drops the mandatory-value else branches and selects the altera
	 * variant for conjuntos. It relies on cadastroClasse, so it runs after
	 * geraAtributosClasseMonta; geraMonta resets the attribute flags right after it.
	 */
	private void geraMetodoAltera() throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String tipoClasseDados = removeNomePacote(getNomeClasseDados());
        // Variable names come from the target class, not the Dados class: for "a.b.Produto" the
        // dado variable is "dadosProduto" and the object variable "produto". retornaCodigoAtributo
        // and its helpers rebuild the same names, so the spelling must stay consistent.
        String variavelDados = new StringBuffer("dados").append(removeNomePacote(getNomeClasse())).toString();

        String tipoClasse = removeNomePacote(getNomeClasse());
        String variavelObjetoCadastro =
                new StringBuffer(String.valueOf(Character.toLowerCase(tipoClasse.charAt(0)))).append(tipoClasse.substring(1)).toString();

        // The generated altera opens with the null and type check on the dado from
        // retornaCodigoValidaDados.
        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).
                append("\t// Declaração de variáveis\n").
                append("\t").append(tipoClasseDados).append(" ").append(variavelDados).append(" = (").append(tipoClasseDados).append(") dado;\n").
                append("\t").append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = ").append(obtemValorInicializacao(getNomeClasse())).append(";\n").toString();

        // Declares dataInicioValidade and fills it from the dado, using the alteration error code
        // when it is missing; as a side effect that attribute is flagged as generated, so the loop
        // below skips it.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append(retornaCodigoAtribDataInicioValidade(false)).toString();

        // The lookup is emitted only for cadastro-backed classes; it calls the generated
        // getChave(dado) and casts the key to the rule's key type by simple name.
        if (getRegraClasse().getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro)getRegraClasse().getRegraRecuperacao();
            String metBusca = regraRecObj.getMetodoBusca();
            String tipoChave = regraRecObj.getTipoChave();

            corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                    append("\n\t// busca o objeto no banco\n").
                    append("\t").append(variavelObjetoCadastro).append(" = ").append("(").append(tipoClasse).append(") ").append(getCadastroClasse()).append(".").append(metBusca).append("((").append(removeNomePacote(tipoChave)).append(") getChave(dado));\n").toString();
        }

        // Placed after the lookup because the generated test reads the stored object's start date.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append(retornaCodigoValidaDataInicioValidade()).toString();

        // Generated condition: go ahead when versions are not checked, or when the stored version
        // equals the dado's; otherwise the else below throws ExcecaoDadoInvalido wrapping
        // ExcecaoVersaoIncorreta. User-code section 1 of the old altera opens the block.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append("\n\t// Verifica se deve realizar alteração\n").
                append("\tif (((checaVersao) && (").append(variavelObjetoCadastro).append(".getNumeroVersao() == ").append(variavelDados).append(".getNumeroVersao())) || (! checaVersao)) {\n").
                append("\n").append(obtemCodigoFonteDoUsuario("altera", 1, "\t\t")).toString();

        // gerar código para atualizar todos os atributos
        if (getRegraClasse().getRegrasAtributos().size() > 0) {

            Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator();

            while (itAtribs.hasNext()) {

                RegraAtributo regraAtrib = (RegraAtributo)itAtribs.next();
                if (regraAtrib.isCodigoFoiGerado()) continue; // codigo deste atributo ja foi gerado

                // Tabulation 2 places the attribute code inside the version block.
                corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                        append(retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2, true)).toString();
            }
        }

        // User-code section 2 ends the version block, and the method returns the altered object
        // without storing it; the generated atualiza does the storing.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).append("\n").
                append(obtemCodigoFonteDoUsuario("altera", 2, "\t\t")).append("\n").
                append("\t} else {\n").
                append("\t\tthrow new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());\n").
                append("\t}\n").
                append("\treturn ").append(variavelObjetoCadastro).append(";\n").
                append("}\n").toString();

        metodoAltera.add(corpoMetodo);
    }

    /**
     * Generates atualiza as two statements after the dado check: call altera(dado, checaVersao),
     * cast the result to the target class and pass it to the cadastro's update method named by the
     * recovery rule. For class Produto and a rule method m this yields "Produto produto =
     * (Produto) altera(dado, checaVersao);" and "cadastroProduto.m(produto);".
     */
    private void geraMetodoAtualiza() {

        String metAtualiza = null;

        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro)regraClasse.getRegraRecuperacao();
            metAtualiza = regraRec.getMetodoAtualiza();
        }

        String tipoClasse = removeNomePacote(getNomeClasse());
        String variavelObjetoCadastro =
                new StringBuffer(String.valueOf(Character.toLowerCase(tipoClasse.charAt(0)))).append(tipoClasse.substring(1)).toString();

        // The first part is built with StringBuffer and the rest with string concatenation;
        // together they form the whole method body.
        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).append("\t").
                append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = (").append(tipoClasse).append(") ").toString().toString() +
                "altera(dado, checaVersao);\n" + "\t" + getCadastroClasse() + "." + metAtualiza + "(" + variavelObjetoCadastro + ");\n" + "}\n";

        metodoAtualiza.add(corpoMetodo);
    }

    /**
     * Generates consulta: after the dado check it builds the key with getChave(dado), casts it to
     * the recovery rule's key type and returns the result of the cadastro's consultation method
     * for that key.
     */
    private void geraMetodoConsulta() {

        String tipoChave = null;
        String metConsulta = null;

        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro)regraClasse.getRegraRecuperacao();
            tipoChave = regraRec.getTipoChave();
            // The key type is imported by its full name before its package is stripped for the
            // generated declaration.
            this.adicionaImport(tipoChave);
            tipoChave = removeNomePacote(tipoChave);
            metConsulta = regraRec.getMetodoConsulta();
        }

        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).
                append("\t").append(tipoChave).append(" chave = (").append(tipoChave).append(") getChave(dado);\n").
                append("\treturn ").append(getCadastroClasse()).append(".").append(metConsulta).append("(chave);\n").
                append("}\n").toString();

        metodoConsulta.add(corpoMetodo);
    }

    /**
     * Generates exclui: build the key from the dado, insert user-code section 1, fetch the stored
     * object when integrity rules exist, emit one check per integrity rule that throws
     * ExcecaoIntegridadeReferencial with the rule's error code, and finally call the cadastro's
     * delete method with the key. Checks appear in the order of the rule list.
     */
    private void geraMetodoExclui() throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String tipoClasse = removeNomePacote(getNomeClasse());
        String variavelObjetoCadastro =
                new StringBuffer(String.valueOf(Character.toLowerCase(tipoClasse.charAt(0)))).append(tipoClasse.substring(1)).toString();

        String tipoChave = null;
        String metExclui = null;
        String metBusca = null;

        String corpoMetodo = retornaCodigoValidaDados();

        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro)regraClasse.getRegraRecuperacao();

            tipoChave = removeNomePacote(regraRecObj.getTipoChave());
            metExclui = regraRecObj.getMetodoExclui();
            metBusca = regraRecObj.getMetodoBusca();

            // User code is taken from the old exclui right after the key declaration, with one tab
            // of indentation.
            corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                    append("\t").append(tipoChave).append(" chave = (").append(tipoChave).append(") getChave(dado);\n\n").
                    append(obtemCodigoFonteDoUsuario("exclui", 1, "\t")).append("\n").toString();

            // The stored object is loaded only when integrity rules exist, since the link-inverse
            // checks read its getters.
            if (regraClasse.getRegrasIntegridade() != null) {

                corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                        append("\t// busca o objeto no banco\n").
                        append("\t").append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = ").append("(").append(tipoClasse).append(") ").append(getCadastroClasse()).append(".").append(metBusca).append("(chave);\n\n").toString();
            }
        }

        if (regraClasse.getRegrasIntegridade() != null) {

            corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                    append("\t// verificacoes de integridade\n").toString();

            Iterator it = regraClasse.getRegrasIntegridade().iterator();
            while (it.hasNext()) {

                RegraIntegridade regraInt = (RegraIntegridade)it.next();

                // A bank-based rule becomes "if (cadastroX.metodo(chave)) throw ..."; the
                // cadastroX field exists because geraAtributosClasseMonta added this rule's id to
                // cadastros.
                if (regraInt instanceof RegraIntegridadeUsandoBanco) {

                    RegraIntegridadeUsandoBanco regraUsandoBanco = (RegraIntegridadeUsandoBanco)regraInt;
                    CSIDebug.println(new StringBuffer(" Metodo do cadastro para regras usando o banco = ").toString() + regraUsandoBanco.getMetodoCadastro());
                    // Same lower-first naming as the field declarations, so the call targets the
                    // declared field.
                    String variavelCadastro = removeNomePacote(obtemCadastro(regraUsandoBanco.getIdCadastro()));
                    variavelCadastro =
                            new StringBuffer(String.valueOf(Character.toLowerCase(variavelCadastro.charAt(0)))).append(variavelCadastro.substring(1)).toString();

                    corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                            append("\tif (").append(variavelCadastro).append(".").append(regraUsandoBanco.getMetodoCadastro()).append("(").append("chave").append(")) {\n").
                            append("\t\tthrow new ExcecaoIntegridadeReferencial(\"").append(regraUsandoBanco.getCodigoErro()).append("\");\n").
                            append("\t}\n").append("\n").toString();

                } else if (regraInt instanceof RegraIntegridadeLinkInverso) {

                    // The attribute type is read by reflection from the compiled target class,
                    // superclasses included, to decide which test to generate.
                    RegraIntegridadeLinkInverso regraLinkInverso = (RegraIntegridadeLinkInverso)regraInt;
                    Class classeDoAtributo = retornaClasseDoAtributo(getClasse(), regraLinkInverso.getNomeAtributo());

                    // A reference to a cadastro object blocks the delete when its getter returns
                    // non-null; a conjunto blocks it when vazio() is false. Any other attribute
                    // type is only logged and gets no check.
                    if (verificaHeranca(classeDoAtributo, "com.fensaro.info.tiposGerais.ObjetoCadastro")) {

                        CSIDebug.println(new StringBuffer(" Atributo OBJETO DE CADASTRO para verificacao de integridade referencial = ").append(regraLinkInverso.getNomeAtributo()).toString());

                        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                                append("\tif (").append(variavelObjetoCadastro).append(".").append(regraLinkInverso.getMetodoGet()).append("() != null) {\n").
                                append("\t\tthrow new ExcecaoIntegridadeReferencial(\"").append(regraLinkInverso.getCodigoErro()).append("\");\n").
                                append("\t}\n").append("\n").toString();

                    } else if (isConjunto(classeDoAtributo)) {

                        CSIDebug.println(new StringBuffer(" Atributo CONJUNTO para verificacao de integridade referencial = ").append(regraLinkInverso.getNomeAtributo()).toString());

                        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                                append("\tif (! ").append(variavelObjetoCadastro).append(".").append(regraLinkInverso.getMetodoGet()).append("().vazio()) {\n").
                                append("\t\tthrow new ExcecaoIntegridadeReferencial(\"").append(regraLinkInverso.getCodigoErro()).append("\");\n").
                                append("\t}\n").append("\n").toString();

                    } else {

                        CSIDebug.println(new StringBuffer(" Atributo para verificacao de integridade referencial = ").append(regraLinkInverso.getNomeAtributo()).toString());
                    }
                }
            }
        }

        // The delete call uses the "chave" variable declared in the cadastro-backed branch above.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append("\t// exclusao do objeto\n").
                append("\t").append(getCadastroClasse()).append(".").append(metExclui).append("(chave);\n").append("\n").
                append("}\n").toString();

        metodoExclui.add(corpoMetodo);
    }

    /**
     * Generates getBancosUtilizados as a switch over the IntConstantesLote operation codes, each
     * case returning an array with the class's main bank first and then the banks in
     * opOutrosBancos. For OPER_INCLUSAO, OPER_EXCLUSAO and OPER_ALTERACAO the main bank uses
     * transaction code 7 and the others keep their stored code; for OPER_CONSULTA and the three
     * OPER_VERIFICA cases each entry uses code 6. obtemConstanteTransacao renders 6 as
     * TRANS_LEITURA and 7 as TRANS_ATUALIZACAO.
     */
    private void geraMetodoGetBancosUtilizados() {
        TipoTransacaoBanco opBancoPrincipal = null;
        // Starts at -1, a value outside the ids obtemConstanteBanco accepts, until the recovery
        // rule supplies the real id.
        int idBancoPrincipal = -1;
        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro rcons = (RegraRecuperacaoObjetoCadastro) regraClasse.getRegraRecuperacao();
            idBancoPrincipal = rcons.getIdBanco();
            // The main bank is recorded with code 7, which obtemConstanteTransacao writes as
            // BancoDeDados.TRANS_ATUALIZACAO.
            opBancoPrincipal = new TipoTransacaoBanco(idBancoPrincipal, 7);
        }
        // Keyed by Integer bank id, so a bank appears once and the first entry stored for it wins.
        HashMap opOutrosBancos = new HashMap();
        if ((regraClasse.getRegrasIntegridade() != null) && (regraClasse.getRegrasIntegridade().size() > 0)) {
            Iterator it = regraClasse.getRegrasIntegridade().iterator();
            while (it.hasNext()) {
                RegraIntegridade rInt = (RegraIntegridade) it.next();
                if (rInt instanceof RegraIntegridadeUsandoBanco) {
                    RegraIntegridadeUsandoBanco rIntBanco = (RegraIntegridadeUsandoBanco) rInt;
                    int idBanco = rIntBanco.getIdBanco();
                    // A bank equal to the main one, or already in the map, is skipped; the log
                    // line below is written in both cases.
                    if (idBanco != idBancoPrincipal && !(opOutrosBancos.containsKey(new Integer(idBanco)))) {
                        int transacao = rIntBanco.getTipoTransacao();
                        TipoTransacaoBanco transBanco = new TipoTransacaoBanco(idBanco, transacao);
                        opOutrosBancos.put(new Integer(idBanco), transBanco);
                    } else {
                        CSIDebug.println("=====> Mesmo Banco do Objeto Montado, IGNORA!!!");
                    }
                }
            }
        }

        // Runs after the integrity rules and skips banks already stored, so a bank named by an
        // integrity rule keeps that rule's transaction code instead of the read code used for
        // attributes.
        obtemBancosDosAtributos(getRegraClasse(), idBancoPrincipal, opOutrosBancos);
        CSIDebug.println("===> geradorDeMonta.geraMetodoGetBancos() ===> peguei regras de recuperacao dos atributos");

        // Array size is the main bank plus the distinct other banks. With main bank 100, an
        // integrity rule on 102 and an attribute on 109, numBancos is 3 and each case fills
        // indexes 0, 1 and 2.
        int numBancos = 1 + opOutrosBancos.size();
        String corpoMetodo = new StringBuffer("\tTipoTransacaoBanco[] retorno;\n")
                .append("\tswitch (operacao) {\n")
                .append("\tcase IntConstantesLote.OPER_INCLUSAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        // i restarts at 0 in each case so each generated array is filled from index 0.
        int i = 0;
        // The bank and transaction constants are resolved once here and reused by the write cases;
        // unknown ids end the JVM.
        String cteBanco = obtemConstanteBanco(opBancoPrincipal.getBanco());
        String cteTransacao = obtemConstanteTransacao(opBancoPrincipal.getTransacao());
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacao).append(");\n").toString();
        // HashMap order is unspecified, but the map is not changed between the loops, so each case
        // lists the other banks in the same order.
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                String cteTransacaoAtrib = obtemConstanteTransacao(transBanco.getTransacao());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoAtrib).append(");\n").toString();
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tcase IntConstantesLote.OPER_EXCLUSAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        i = 0;
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacao).append(");\n").toString();
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                String cteTransacaoAtrib = obtemConstanteTransacao(transBanco.getTransacao());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoAtrib).append(");\n").toString();
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tcase IntConstantesLote.OPER_ALTERACAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        i = 0;
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacao).append(");\n").toString();
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                String cteTransacaoAtrib = obtemConstanteTransacao(transBanco.getTransacao());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoAtrib).append(");\n").toString();
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tcase IntConstantesLote.OPER_CONSULTA:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        i = 0;
        // Read-type operations use code 6, rendered as TRANS_LEITURA, for the main bank as well.
        String cteTransacaoBusca = obtemConstanteTransacao(6);
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacaoBusca).append(");\n").toString();
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoBusca).append(");\n").toString();
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tcase IntConstantesLote.OPER_VERIFICA_INCLUSAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        i = 0;
        String cteTransacaoValidaInclusao = obtemConstanteTransacao(6);
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacaoValidaInclusao).append(");\n").toString();
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoValidaInclusao).append(");\n").toString();
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tcase IntConstantesLote.OPER_VERIFICA_EXCLUSAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        i = 0;
        String cteTransacaoValidaExclusao = obtemConstanteTransacao(6);
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacaoValidaExclusao).append(");\n").toString();
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoValidaExclusao).append(");\n").toString();
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tcase IntConstantesLote.OPER_VERIFICA_ATUALIZACAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        i = 0;
        String cteTransacaoValidaAtualizacao = obtemConstanteTransacao(6);
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacaoValidaAtualizacao).append(");\n").toString();
        if (opOutrosBancos.size() > 0) {
            Iterator it = opOutrosBancos.values().iterator();
            while (it.hasNext()) {
                TipoTransacaoBanco transBanco = (TipoTransacaoBanco) it.next();
                String cteBancoAtrib = obtemConstanteBanco(transBanco.getBanco());
                corpoMetodo = new StringBuffer(corpoMetodo)
                        .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBancoAtrib).append(", ").append(cteTransacaoValidaAtualizacao).append(");\n").toString();
            }
        }
        // Any other operation code makes the generated method throw ExcecaoParametroInvalido,
        // which is why "retorno" is assigned on the remaining paths.
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tdefault:\n")
                .append("\t\tthrow new ExcecaoParametroInvalido();\n")
                .append("\t}\n")
                .append("\treturn retorno;\n}\n").toString();
        metodoGetBancos.add(corpoMetodo);
    }

    /**
     * Generates getChave: after the dado check it returns "new K(...)" with K the recovery rule's
     * key type. Each element of getAtributosChave is a String[] that becomes one constructor
     * argument; a part starting with "%" is copied literally without its first and last
     * characters, and any other part names an attribute read as "((DadosX)
     * dado).getAttr().getValor()". For [["codigo"],["loja"]] with Dados type DadoProduto the
     * result is "new K(((DadoProduto) dado).getCodigo().getValor(), ((DadoProduto)
     * dado).getLoja().getValor());".
     */
    private void geraMetodoGetChave() {

        String corpoMetodo = "";
        String tipoChave = null;
        String nomeMetodoChave = null;
        String tipoClasseDados = removeNomePacote(getNomeClasseDados());
        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro) regraClasse.getRegraRecuperacao();
            tipoChave = removeNomePacote(regraRec.getTipoChave());
            Iterator it = regraRec.getAtributosChave().iterator();

            corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).append("\t").append(tipoChave).append(" chave = new ").append(tipoChave).append("(").toString();
            while (it.hasNext()) {
                String[] nomeAtributoChave = (String[]) it.next();
                for (int i = 0; i < nomeAtributoChave.length; i++) {
                    if (nomeAtributoChave[i].startsWith("%")) {
                        // valor literal: remove o primeiro e o ultimo caractere delimitadores
                        corpoMetodo = new StringBuffer(corpoMetodo).append(nomeAtributoChave[i].substring(1, nomeAtributoChave[i].length() - 1)).toString();
                    } else {
                        // The getter name is built from the attribute rule found by name; if no
                        // rule exists for the key part, the JVM ends.
                        try {
                            RegraAtributo regraAtrib = regraClasse.buscaRegraAtributo(nomeAtributoChave[i]);
                            nomeMetodoChave = new StringBuffer("get").append(Character.toUpperCase(regraAtrib.getNomeAtributo().charAt(0))).append(regraAtrib.getNomeAtributo().substring(1)).toString();
                            corpoMetodo = new StringBuffer(corpoMetodo).append("((").append(tipoClasseDados).append(") dado).").append(nomeMetodoChave).append("().getValor()").toString();
                            // " + " is written only after an attribute part that is not the last
                            // part of its element.
                            if ((i + 1) < nomeAtributoChave.length) {
                                corpoMetodo = new StringBuffer(corpoMetodo).append(" + ").toString();
                            }
                        } catch (ExcecaoObjetoInexistente inexistente) {
                            CSIDebug.println(new StringBuffer("Excecao: NAO EXISTE REGRA PARA O ATRIBUTO CHAVE: ").append(nomeAtributoChave[i]).toString());
                            System.exit(0);
                        }
                    }
                }
                // Elements are separated by ", " and the last one closes the constructor call and
                // the statement.
                if (it.hasNext()) {
                    corpoMetodo = new StringBuffer(corpoMetodo).append(", ").toString();
                } else {
                    corpoMetodo = new StringBuffer(corpoMetodo).append(");\n").toString();
                }
            }
        }
        corpoMetodo = new StringBuffer(corpoMetodo).append("\treturn chave;\n}\n").toString();
        metodoGetChave.add(corpoMetodo);
    }

    /**
     * Generates inclui as a single call to the cadastro's insert method from the recovery rule,
     * passing the object built by the generated monta(dado) cast to the target class.
     */
    private void geraMetodoInclui() {

        String metInclui = null;
        String tipoClasse = removeNomePacote(nomeClasse);
        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro) regraClasse.getRegraRecuperacao();
            metInclui = regraRec.getMetodoInclui();
        }
        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).append("\t").append(getCadastroClasse()).append(".").append(metInclui).append("((").append(tipoClasse).append(") monta(dado));\n").append("}\n").toString();
        metodoInclui.add(corpoMetodo);
    }

    /**
     * Generates monta, which builds a new object from the dado. Locals are declared for the dado,
     * the object and each constructor parameter; then come dataInicioValidade with the inclusion
     * error code, user-code section 1, code filling each constructor parameter from the dado, the
     * constructor call, setDataInicioValidade, setter code for the remaining attributes with
     * flagMetodoAltera false, user-code section 2 and the return. Constructor parameters are
     * flagged as generated so the setter loop skips them.
     */
    private void geraMetodoMonta() throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
        String variavelDados = new StringBuffer("dados").append(removeNomePacote(nomeClasse)).toString();
        String tipoClasseDados = removeNomePacote(getNomeClasseDados());
        String variavelObjetoCadastro = new StringBuffer(String.valueOf(Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)))).append(removeNomePacote(getNomeClasse()).substring(1)).toString();
        String tipoClasse = removeNomePacote(getNomeClasse());
        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados()))
                .append("\t// Declaração de variáveis\n")
                .append("\t").append(tipoClasseDados).append(" ").append(variavelDados).append(" = (").append(tipoClasseDados).append(") dado;\n")
                .append("\t").append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = ").append(obtemValorInicializacao(nomeClasse)).append(";\n").toString();
        // The construction rule lists attribute names; each is used as a local variable name,
        // looked up as a field of the target class for its type and passed to the constructor
        // under the same name.
        ArrayList paramsConstrutor = getRegraClasse().getRegraConstrucao().getParametros();
        if (paramsConstrutor.size() > 0) {
            Iterator itParamsConstr = paramsConstrutor.iterator();
            while (itParamsConstr.hasNext()) {
                String paramConstr = (String) itParamsConstr.next();
                // Field type by reflection on the compiled class, superclasses included; a missing
                // field raises ExcecaoSintaxeInvalida.
                String tipoAtributo = retornaClasseDoAtributo(getClasse(), paramConstr).getName();
                adicionaImport(tipoAtributo);
                // Declares each parameter with its default from obtemValorInicializacao, for
                // example "int quantidade = 0;" or "Data dataCadastro = null;", so it has a value
                // even when the dado leaves it unset.
                corpoMetodo = new StringBuffer(corpoMetodo).append("\t").append(removeNomePacote(tipoAtributo)).append(" ").append(paramConstr).append(" = ").append(obtemValorInicializacao(tipoAtributo)).append(";\n").toString();
            }
            // Emitted after the parameter declarations so the dataInicioValidade local exists
            // before the fill code and constructor that follow.
            corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoAtribDataInicioValidade(true)).toString();
            corpoMetodo = new StringBuffer(corpoMetodo).append("\n").append(obtemCodigoFonteDoUsuario("monta", 1, "\t")).toString();
            itParamsConstr = paramsConstrutor.iterator();
            while (itParamsConstr.hasNext()) {
                String paramConstr = (String) itParamsConstr.next();
                // retornaCodigoParametro writes into the declared local and includes conjunto
                // elements; mandatory parameters get an else that throws.
                corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoParametro(paramConstr, 1, true, true)).toString();
                try {
                    RegraAtributo regraAtrib = getRegraClasse().buscaRegraAtributo(paramConstr);
                    // Marking the parameter keeps the setter loop below from emitting a second
                    // assignment for it; a missing rule is only logged.
                    regraAtrib.setCodigoFoiGerado(true);
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                }
            }
        }
        String tabulacaoDoConstrutor = "\t";
        // The constructor call uses the parameter locals filled above, in construction-rule order.
        corpoMetodo = new StringBuffer(corpoMetodo).append("\n").append(retornaCodigoConstrutor(variavelObjetoCadastro, tabulacaoDoConstrutor)).toString();
        // Stores the start date on the new object and flags that attribute, so the loop below
        // skips it.
        corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoSetAtribDataInicioValidade()).toString();
        if (getRegraClasse().getRegrasAtributos().size() > 0) {
            Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator();
            while (itAtribs.hasNext()) {
                RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
                if (!(regraAtrib.isCodigoFoiGerado())) {
                    // Tabulation 1 puts the setter code at method level in monta.
                    corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 1, false)).toString();
                }
            }
        }
        // User-code section 2 comes before the return, so hand-written code can adjust the built
        // object.
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\n").append(obtemCodigoFonteDoUsuario("monta", 2, "\t")).append("\n")
                .append("\treturn ").append(variavelObjetoCadastro).append(";\n")
                .append("}\n\n").toString();
        metodoMonta.add(corpoMetodo);

    }

	/**
	 * Gera a classe "Monta" para a classe passada como parametro, a partir
	 * das regras de conversao extraidas para ela. Em caso de erros, o metodo
	 * sinaliza por excecoes especificas.
	 */
	public void geraMonta(String nomeCl, String nomeDados)
										throws ExcecaoSintaxeInvalida,
											   ExcecaoArquivoNaoEncontrado,
											   ExcecaoArquivoNaoAtualizado
	{
		// Steps run in a fixed order because later ones read state set by earlier ones: names and
		// rule first, inicializa next, then the fields (which set cadastros and cadastroClasse),
		// the constructor and the methods, before the file is written.
		try
		{
			// instancia um novo extrator
			extrator = new ExtratorRegras();
			
			// extrai regras para a classe passada como parametro
			String[] regras = extrator.extraiRegras(nomeCl);
			
			// Debug print of the extracted rule strings; the RegraClasse tree is printed the same
			// way below.
			extrator.imprimeArrayRegras(regras);
			
			// gera a estrutura de classe de regras a partir das regras extraidas
			RegraClasse regraClasse = extrator.geraEstruturaRegraClasse(nomeCl, null, regras);
			
			extrator.imprimeRegraClasse(regraClasse);
			// The rule and both names must be set before inicializa, which derives the Monta class
			// and package from getNomeClasse.
			setRegraClasse(regraClasse);
			
			setNomeClasseDados(nomeDados);
			
			setNomeClasse(nomeCl);
			
			// faz a inicializacao de variaveis e estruturas de dados
			this.inicializa();
	
			// adiciona os imports da classe e de seu Dados
			this.adicionaImport(this.getNomeClasse());
			// Imports the target class and its Dados class by full name; names in the Monta's own
			// package are skipped by adicionaImport.
			this.adicionaImport(this.getNomeClasseDados());
			
			// gera os atributos da classe Monta
			CSIDebug.println("");
			CSIDebug.println("===> ###################################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar atributos...");
			CSIDebug.println("===> ###################################################################");
			// Has to come before the constructor and the methods: it fills cadastros and sets
			// cadastroClasse.
			this.geraAtributosClasseMonta();

			// gera o construtor da classe Monta
			CSIDebug.println("");
			CSIDebug.println("===> ###################################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar construtor...");
			CSIDebug.println("===> ###################################################################");
			this.geraConstrutorClasseMonta();

			// gera metodo altera
			CSIDebug.println("");
			CSIDebug.println("===> ##########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo altera...");
			CSIDebug.println("===> ##########################################################");
			// altera is generated first, marking attributes as generated as it goes.
			this.geraMetodoAltera();

			// Clears the generated flags of the top-level attribute rules so monta emits code for
			// them again; rules of nested classes are not part of this loop.
			this.reiniciaAtributos();
			
			// gera metodo atualiza
			CSIDebug.println("");
			CSIDebug.println("===> ############################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo atualiza...");
			CSIDebug.println("===> ############################################################");
			this.geraMetodoAtualiza();

			// gera metodo consulta
			CSIDebug.println("");
			CSIDebug.println("===> ############################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo consulta...");
			CSIDebug.println("===> ############################################################");
			this.geraMetodoConsulta();

			// gera metodo exclui
			CSIDebug.println("");
			CSIDebug.println("===> ##########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo exclui...");
			CSIDebug.println("===> ##########################################################");
			this.geraMetodoExclui();

            /*
            |   Metodo getBancosUtilizados da interface
            |   IntManutencaoDados
            */
            CSIDebug.println("");
            CSIDebug.println("===> #######################################################################");
            CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo getBancosUtilizados...");
            CSIDebug.println("===> #######################################################################");
            this.geraMetodoGetBancosUtilizados();

            /*
            |   Metodo getChave da interface
            |   IntManutencaoDados
            */
            CSIDebug.println("");
            CSIDebug.println("===> ############################################################");
            CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo getChave...");
            CSIDebug.println("===> ############################################################");
            this.geraMetodoGetChave();

			// gera metodo inclui
			CSIDebug.println("");
			CSIDebug.println("===> ##########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo inclui...");
			CSIDebug.println("===> ##########################################################");
			this.geraMetodoInclui();

			// gera o metodo monta
			CSIDebug.println("");
			CSIDebug.println("===> #########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo monta...");
			CSIDebug.println("===> #########################################################");
			// monta is generated last; the methods generated in between do not read the attribute
			// flags.
			this.geraMetodoMonta();

			// escreve o codigo gerado da classe Monta
			this.escreveCodigoGerado();
		}
		catch (IOException e)
		{
			// Only IOException is caught and logged; the declared exceptions propagate to the
			// caller.
			CSIDebug.println(e);
		}
	}

	/**
	 * Retorna o cabecalho da declaracao da classe Monta gerada.
	 * 
	 * @return String contendo o cabecalho da classe
	 */
	private String getCabecalhoClasse()
	{
		// The opening brace here is closed by the "\n}" that escreveCodigoGerado writes last.
		return
			"\n"+
			"/**\n"+
			" * Classe com métodos utilizados para manter cadastros.\n"+
			" *\n"+
			" * @author: Ferramenta para geração automática das classes Monta e Dados do P2K.\n"+
			" */\n"+
			"public class "+this.getNomeClasseMonta()+" implements IntManutencaoDados {\n";
	}

	/**
	 * Retorna o cabecalho de um dado metodo.
	 * 
	 * @param nomeMetodo Nome do metodo
	 * @return String contendo o cabecalho do metodo, ou <code>null</code>
	 *         se o metodo nao for conhecido
	 */
	private String getCabecalhoMetodo(String nomeMetodo)
	{
		// Returns the javadoc and signature, ending with the opening brace, for one of the eight
		// method names inicializa passes; any other name yields null. The signatures fix the
		// parameter names "dado", "checaVersao" and "operacao" that the generated bodies refer to.
		String cabecalho = null;

		if (nomeMetodo.equals("altera"))
		{
			// obtemCodigoFonteDoUsuario later searches the old file for the text "altera" and
			// takes the user-code markers after its first occurrence, so this header and the body
			// layout decide where those markers are found.
			cabecalho =
				"\n"+
				"/**\n"+
				" * Altera um objeto de acordo com o seu dado sem efetivar sua\n"+
				" * inclusão no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado que representa um objeto a ser alterado.\n"+
				" * @param checaVersao se for <code>true</code> a atualizacao so deve\n"+
				" * ser feita se as versoes do dado e do objeto que esta no banco de\n"+
				" * dados forem iguais.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" * @exception ExcecaoObjetoInexistente se o objeto a ser alterado não existir no repositório.\n"+
				" *\n"+
				" * @return O objeto alterado.\n"+
				" */\n"+
				"public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)\n"+
				"\t\tthrows ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {\n";
		}
		else if (nomeMetodo.equals("atualiza"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Altera e atualiza um objeto no banco de dados, efetivando\n"+
				" * suas alterações no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado que representa um objeto a ser atualizado.\n"+
				" * @param checaVersao se for <code>true</code> a atualizacao so deve\n"+
				" * ser feita se as versoes do dado e do objeto que esta no banco de\n"+
				" * dados forem iguais.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoObjetoInexistente se o objeto a ser alterado não existir no repositório.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public void atualiza(DadosGerais dado, boolean checaVersao)\n"+
				"\t\tthrows ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {\n";
		}
		else if (nomeMetodo.equals("consulta"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Consulta se um dado objeto já pertence ao banco de dados.\n"+
				" *\n"+
				" * @param dado O objeto a ser procurado no banco de dados.\n"+
				" *\n"+
				" * @return <code> true </code> caso o objeto exista no banco de dados,\n"+
				" *         <code> false </code> caso contrário.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {\n";			
		}
		else if (nomeMetodo.equals("exclui"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Exclui um objeto do banco de dados.\n"+
				" *\n"+
				" * @param dado O dado que representa o objeto a ser excluído.\n"+
				" *\n"+
				" * @exception ExcecaoIntegridadeReferencial quando ocorre algum erro de integridade referencial.\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoObjetoInexistente se o objeto a ser excluído não existir no repositório.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,\n"+
				"\t\tExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {\n";
		}
        else if (nomeMetodo.equals("getBancosUtilizados"))
        {
            // The parameter "operacao" declared here is the value the generated switch tests.
            cabecalho =
                "\n"+
                "/**\n"+
                " * Retorna um array de tipos de bancos utilizados.\n"+
                " *\n"+
                " * @param operacao Identificador da operação.\n"+
                " *\n"+
                " * @return Array de tipos de bancos utilizados.\n"+
                " *\n"+
                " * @exception ExcecaoParametroInvalido quando o tipo de operação passada como parâmetro for inválida.\n"+
                " */\n"+
                "public TipoTransacaoBanco[] getBancosUtilizados(int operacao) throws ExcecaoParametroInvalido {\n";
        }		
		else if (nomeMetodo.equals("getChave"))
		{
			cabecalho =
                "\n"+
                "/**\n"+
                " * Retorna a chave do objeto representado pelo dado passado como parâmetro.\n"+
                " *\n"+
                " * @param DadosGerais o dado que representa um objeto.\n"+
                " *\n"+
                " * @return Chave a chave do objeto que representa o dado passado como parâmetro.\n"+
                " *\n"+
                " * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
                " */\n"+
                "public Chave getChave(DadosGerais dado)\t"+
                "throws ExcecaoDadoInvalido {\n";			
		}		
		else if (nomeMetodo.equals("inclui"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Inclui um dado no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado a ser incluído no banco de dados.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" * @exception ExcecaoObjetoJaExistente se o objeto a ser incluído já existir no repositório.\n"+
				" */\n"+
				"public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {\n";
		}
		else if (nomeMetodo.equals("monta"))
		{
			// The generated inclui calls this monta, so the object it builds is the one inserted.
			cabecalho =
				"\n"+
				"/**\n"+
				" * Monta um dado objeto sem incluir o mesmo no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado a ser montado.\n"+
				" *\n"+
				" * @return O objeto de cadastro montado.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public ObjetoCadastro monta(DadosGerais dado) "+
				"throws ExcecaoErroCAD, ExcecaoDadoInvalido {\n";
		}
		
		return (cabecalho);
	}

	public String getCadastroClasse()
	{
		return this.cadastroClasse;
	}

	/**
	 * Retorna o objeto da classe para o nome de classe configurado.
	 * Caso nao consiga, sinaliza via excecao.
	 */
	public Class getClasse()
							throws ExcecaoArquivoNaoEncontrado
	{
		// Loads the class nomeClasse currently names, which during recursion is the nested class;
		// the compiled class must be on the classpath. A ClassNotFoundException becomes
		// ExcecaoArquivoNaoEncontrado carrying the class name plus ".class".
		Class cl = null;

		try
		{
			cl = Class.forName(this.getNomeClasse());
		}
		catch (ClassNotFoundException e)
		{
			throw new ExcecaoArquivoNaoEncontrado(this.getNomeClasse()+".class");
		}

		return (cl);
	}

	/**
	 * Retorna o objeto da classe Dados para o nome de classe Dados
	 * configurado. Caso nao consiga, sinaliza via excecao.
	 */
	public Class getClasseDados()
								throws ExcecaoArquivoNaoEncontrado
	{
		// Same as getClasse for the current Dados class; the retornaCodigo* helpers use it to read
		// Dados field types by reflection.
		Class cl = null;

		try
		{
			cl = Class.forName(this.getNomeClasseDados());
		}
		catch (ClassNotFoundException e)
		{
			throw new ExcecaoArquivoNaoEncontrado(this.getNomeClasseDados()+".class");
		}

		return (cl);
	}

	/**
	 * Retorna o nome da classe.
	 */
	public String getNomeClasse()
	{
		return (this.nomeClasse);
	}

	/**
	 * Retorna o nome da classe Dados.
	 */
	public String getNomeClasseDados()
	{
		return (this.nomeClasseDados);
	}

	/**
	 * Retorna o nome da classe Monta.
	 */
	public String getNomeClasseMonta()
	{
		return (this.nomeClasseMonta);
	}

	/**
	 * Retorna o nome do pacote da classe Monta.
	 */
	public String getNomePacoteMonta()
	{
		return (this.nomePacoteMonta);
	}

	/**
	 * Retorna a estrutura logica de classe de regras.
	 */
	public RegraClasse getRegraClasse()
	{
		return (this.regraClasse);
	}

	/**
	 * Faz inicializacao de variaveis e estruturas de dados.
	 */
	public void inicializa()
	{
		CSIDebug.println("=====> GeradorDeMonta.inicializa() =====> INICIO");
				
		// gera nome da classe Monta a partir do nome da classe
		// para a qual a regra de conversao foi criada
		this.nomeClasseMonta = "Monta";
		// The package is rebuilt from the lowercase tokens of the class name and must not be
		// empty: a class name without a package leaves "" here, and the trailing-dot removal below
		// then throws StringIndexOutOfBoundsException.
		this.nomePacoteMonta = "";
		StringTokenizer st = new StringTokenizer(this.getNomeClasse(), ".", true);
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			// Tokens are never empty here, so charAt(0) is in range. Each token starting with an
			// uppercase letter is appended to the class name and every other token is appended to
			// the package. For example, "com.fensaro.Produto" gives "MontaProduto" and "com.fensaro."
			// before the trim below.
			if (Character.isUpperCase(token.charAt(0)))
			{
				this.nomeClasseMonta = this.nomeClasseMonta+token;
			}
			else
			{
				this.nomePacoteMonta = this.nomePacoteMonta+token;
			}
		}
		// o nome do pacote ficou com o ponto a direita do "pacote"
		this.nomePacoteMonta = this.nomePacoteMonta.substring(0, this.nomePacoteMonta.length() - 1);

		// cria a lista de imports CSI com os imports basicos
		this.importsCSI = new ArrayList();
		// Has to run before geraMonta's first adicionaImport call, since adicionaImport reads
		// importsCSI and the Monta package.
		this.adicionaImportsCSIBasicos();

		this.importsJava = new ArrayList();
		
		// inicializa arrays que representam o corpo da classe, incluindo o
		// cabecalho do corpo da classe
		this.corpo = new ArrayList();
		// The header goes in first so escreveCodigoGerado writes it before the fields and the
		// constructor.
		this.corpo.add(this.getCabecalhoClasse());

		// Inicializa a parte de cada método a ser gerado com o cabecalho
		// correspondente
		this.metodoAltera = new ArrayList();
		// Each method list receives its header now; the gera* methods append only the body.
		this.metodoAltera.add(this.getCabecalhoMetodo("altera"));

		this.metodoAtualiza = new ArrayList();
		this.metodoAtualiza.add(this.getCabecalhoMetodo("atualiza"));

		this.metodoConsulta = new ArrayList();
		this.metodoConsulta.add(this.getCabecalhoMetodo("consulta"));
		
		this.metodoExclui = new ArrayList();
		this.metodoExclui.add(this.getCabecalhoMetodo("exclui"));
		
        this.metodoGetBancos = new ArrayList();
        this.metodoGetBancos.add(this.getCabecalhoMetodo("getBancosUtilizados"));
		
		this.metodoGetChave = new ArrayList();
		this.metodoGetChave.add(this.getCabecalhoMetodo("getChave"));
		
		this.metodoInclui = new ArrayList();
		this.metodoInclui.add(this.getCabecalhoMetodo("inclui"));

		this.metodoMonta = new ArrayList();
		this.metodoMonta.add(this.getCabecalhoMetodo("monta"));

		CSIDebug.println("=====> GeradorDeMonta.inicializa() =====> FIM");
	}

	/**
	 * Indica se o atributo chave de outro objeto representado
	 * pelo atributo passado como parametro contem constantes.
	 * 
	 *  @param regraAtrib O atributo a ser verificado
	 *  @return Indicacao sobre se ha atributo chave com constantes
	 */
	private boolean isAtributoChaveComConstante(RegraAtributo regraAtrib)
	{
		// Looks at the key of the object referenced by regraAtrib and returns true as soon as any
		// part of any key element starts with "%", the marker the generators treat as literal
		// text. Non-object attributes, a null rule and objects without a cadastro recovery rule
		// give false. A key [["%0%","codigo"]] gives true.
		boolean resultado = false;

		// verifica se o atributo representa outro objeto
		if (regraAtrib instanceof RegraAtributoObjeto)
		{
			// pega regra da classe do objeto do qual o atributo chave faz parte
			RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

			// verifica se a regra da classe deste atributo representa objeto cadastro
			if (regraClasseAtrib.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro)
			{
				// pega regra de recuperacao do objeto cadastro
				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();

				// pega array com atributos que formam a chave
				Iterator it = regraRecObj.getAtributosChave().iterator();
				while (it.hasNext())
				{
					String[] params = (String[]) it.next();
					
					for (int i = 0; i < params.length; i++)
					{
						// parametro iniciado com '%' indica constante
						if (params[i].startsWith("%"))
						{
							resultado = true;							
							// The inner break leaves the part loop and the test below leaves the
							// element loop, so the scan stops at the first literal.
							break;
						}
					}
					if (resultado)
					{
						break;
					}
				}
			}
		}
		CSIDebug.println("===> GeradorDeMonta.isAtributoChaveComConstante() ===> O atributo tem chave com constante? "+resultado);
		return (resultado);
	}

	/**
	 * Indica se o atributo chave de outro objeto representado
	 * pelo atributo passado como parametro contem expressao.
	 * 
	 *  @param regraAtrib O atributo a ser verificado
	 *  @return Indicacao sobre se ha atributo chave com expressao
	 */
	private boolean isAtributoChaveComExpressao(RegraAtributo regraAtrib)
	{
		// True when any key element of the referenced cadastro object has more than one part,
		// meaning the generators join those parts into one constructor argument:
		// [["loja","codigo"]] gives true, [["codigo"]] gives false.
		boolean resultado = false;

		// verifica se o atributo representa outro objeto
		if (regraAtrib instanceof RegraAtributoObjeto)
		{
			// pega regra da classe do objeto do qual o atributo chave faz parte
			RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

			// verifica se a regra da classe deste atributo representa objeto cadastro
			if (regraClasseAtrib.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro)
			{
				// pega regra de recuperacao do objeto cadastro
				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();

				// pega array com atributos que formam a chave
				Iterator it = regraRecObj.getAtributosChave().iterator();
				while (it.hasNext())
				{
					String[] params = (String[]) it.next();
					
					// verifica se tamanho do array é maior que 1
					if (params.length > 1)
					{
						resultado = true;
						break;
					}
				}
			}
		}
		CSIDebug.println("===> GeradorDeMonta.isAtributoChaveComExpressao() ===> O atributo tem chave com expressao? "+resultado);
		return (resultado);
	}

	/**
	 * Indica se o atributo chave de outro objeto representado
	 * pelo atributo passado como parametro é multipla.
	 * 
	 *  @param regraAtrib O atributo a ser verificado
	 *  @return Indicacao sobre se ha atributo chave multipla
	 */
	private boolean isAtributoChaveMultipla(RegraAtributo regraAtrib)
	{
		// True when the referenced cadastro object's key has more than one element, so its key
		// constructor takes several arguments: [["loja"],["codigo"]] gives true. Any of these
		// three tests sends an attribute to the chave-multipla generators instead of the
		// single-key lookup.
		boolean resultado = false;

		// verifica se o atributo representa outro objeto
		if (regraAtrib instanceof RegraAtributoObjeto)
		{
			// pega regra da classe do objeto do qual o atributo chave faz parte
			RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

			// verifica se a regra da classe deste atributo representa objeto cadastro
			if (regraClasseAtrib.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro)
			{
				// pega regra de recuperacao do objeto cadastro
				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();

				// verifica se a chave do objeto e composta por mais de um item
				if (regraRecObj.getAtributosChave().size() > 1)
				{
					resultado = true;
				}
			}
		}
		CSIDebug.println("===> GeradorDeMonta.isAtributoChaveMultipla() ===> O atributo tem chave multipla? "+resultado);
		return (resultado);
	}

	/**
	 * Indica se a classe reflexiva passada como parametro eh um Conjunto.
	 */
	private boolean isConjunto(Class classeConjunto)
	{
		// Treats a class as a conjunto when it declares, itself, a field of type
		// tiposGerais.Conjunto; inherited fields are not looked at. The loop keeps going after a
		// match, which does not change the result.
		boolean ehConjunto = false;
		Field[] f = classeConjunto.getDeclaredFields();
		for (int i = 0; i < f.length; i++)
		{
			if (f[i].getType().getName().equals("com.fensaro.info.tiposGerais.Conjunto"))
			{
				ehConjunto = true;
			}
		}
		return (ehConjunto);
	}

	/**
	 * Retorna flag dizendo se o tipo e um dos tipos primitivos
	 * do Java ou uma classe de java.lang.
	 */
	private boolean isPrimitive(String tipo)
	{
		// Returns true for the eight primitive type names and for any name under "java.lang.";
		// null and everything else give false. "java.lang.String" gives true, "java.util.Date"
		// false.
		boolean resultado = false;

		if (tipo != null)
		{
			if (tipo.equals("byte") ||
			    tipo.equals("short") ||
				tipo.equals("int") ||
				tipo.equals("long") ||
				tipo.equals("float") ||
				tipo.equals("double") ||
				tipo.equals("boolean") ||
				tipo.equals("char") || 
				tipo.startsWith("java.lang."))
			{
				resultado = true;
			}
		}
		return (resultado);
	}

	/**
	 * Ponto de entrada pela linha de comando: recebe o nome da classe
	 * e o nome da classe de dados.
	 */
	public static void main(String[] args) 
	{
		// Expects exactly two arguments, the full names of the business class and of its Dados
		// class, both loadable from the classpath. Each outcome, errors included, ends with
		// System.exit(0).
		CSIDebug.println("=====> GeradorDeMonta.main() =====> INICIO");
	
		// With the wrong argument count the usage line is logged and the JVM ends.
		if (args.length != 2)
		{
			CSIDebug.println("Uso: java com.fensaro.util.regrasConversao.GeradorDeMonta <nomeClasse> <nomeClasseDado>");
			System.exit(0);
		}
			
		String nomeClasse = args[0];
		String nomeClasseDado = args[1];
								
		try
		{
			GeradorDeMonta gm = new GeradorDeMonta();
			// A fresh generator for the run, so the cadastro lists start empty.
			gm.geraMonta(nomeClasse, nomeClasseDado);
		}
		catch (ExcecaoSintaxeInvalida e)
		{
			CSIDebug.println(e);
			System.exit(0);
		}
		catch (ExcecaoArquivoNaoEncontrado e)
		{
			CSIDebug.println("EXCECAO!!! ARQUIVO NAO ENCONTRADO: "+e.getComplemento());
			System.exit(0);
		}
		catch (ExcecaoArquivoNaoAtualizado e)
		{
			CSIDebug.println("EXCECAO!!! ARQUIVO NAO ATUALIZADO: "+e.getComplemento());
			System.exit(0);
		}

		CSIDebug.println("=====> GeradorDeMonta.main() =====> FIM");
		System.exit(0);
	}

	/**
	 * Preenche um HashMap com os bancos dos atributos que sao
	 * diferentes do banco do objeto que está sendo montado.
	 *
	 *  @param regCl Classe percorrida
	 *  @param idBancoPrincipal Id do Banco do objeto de negocio
	 *  @param opOutrosBancos HashMap com os bancos dos atributos
	 */
	private void obtemBancosDosAtributos(
											RegraClasse regCl,
											int idBancoPrincipal,
											HashMap opOutrosBancos
										)
	{
		// Walks the attribute rules of regCl recursively and, for each object attribute whose
		// class is read from a cadastro, records that cadastro's bank with transaction code 6
		// unless it is the main bank or already in the map, so earlier entries win. Conjunto
		// attributes also have their element rule walked, and each object attribute's own class
		// rule is walked as well. A null rule ends that branch.
		CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> INICIO");
		if (regCl != null)
		{
			CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> obtem bancos dos atributos da classe = "+regCl.getNomeClasse());
			if (regCl.getRegrasAtributos() != null && regCl.getRegrasAtributos().size() > 0)
			{
				CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> analisa regras de "+(regCl.getRegrasAtributos().size())+" atributos");
				Iterator it = regCl.getRegrasAtributos().iterator();
				while (it.hasNext())
				{
					RegraAtributo rAtrib = (RegraAtributo) it.next();
					// testa se eh um objeto
					if (rAtrib instanceof RegraAtributoObjeto)
					{
						RegraAtributoObjeto rAtribObj = (RegraAtributoObjeto) rAtrib;
						RegraRecuperacao regraRecAtrib = rAtribObj.getRegraClasse().getRegraRecuperacao();
						// testa se a regra de recuperacao eh de objeto cadastro
						if (regraRecAtrib instanceof RegraRecuperacaoObjetoCadastro)
						{
							int idBanco = ((RegraRecuperacaoObjetoCadastro) regraRecAtrib).getIdBanco();
							// insere idBanco no hashmap apenas se for diferente do banco do objeto
							// que esta sendo montado e ainda nao tiver sido gravado
							if (idBanco != idBancoPrincipal && !opOutrosBancos.containsKey(new Integer(idBanco)))
							{
								// Code 6 is rendered by obtemConstanteTransacao as
								// BancoDeDados.TRANS_LEITURA.
								TipoTransacaoBanco transBanco = new TipoTransacaoBanco(idBanco, 6);
								opOutrosBancos.put(new Integer(idBanco), transBanco);
								CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> inseri banco = "+idBanco);
							}
							else
							{
								CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> Mesmo Banco do Objeto Montado!!!");
							}
						}
						else
						// testa se eh uma RegraRecuperacaoConjunto
						if (regraRecAtrib instanceof RegraRecuperacaoConjunto)
						{
							// caso de atributo de lista de objeto dentro de um objeto de cadastro:
							// avalia os bancos dos elementos da lista
							RegraClasse regClElementos = ((RegraRecuperacaoConjunto)regraRecAtrib).getRegraElementos();
							// Banks of the conjunto's elements count too; getRegraElementos may
							// return null, which the test at the top of the method handles.
							obtemBancosDosAtributos(regClElementos, idBancoPrincipal, opOutrosBancos);
						}
						// aplica recursividade na regra da classe do atributo
						obtemBancosDosAtributos(rAtribObj.getRegraClasse(), idBancoPrincipal, opOutrosBancos);
					}
				}
			}
		}
		CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> FIM");
	}

/*
 * Obtem o nome completo da classe de cadastro associada ao identificador.
 */
private String obtemCadastro(int cadastro) {
	// Maps a cadastro id from the rules to the full name of its class, following the switch.
	// Several ids share a class: 26 to 29 all give CadastroPlanoPagamento, and 36, 82 to 99 and
	// 116 to 142 give TLog. An id not in the table is logged and ends the JVM, so a returned name
	// is never null.
	String classeCadastro = null;
	
	switch(cadastro) {
		case 5:
			classeCadastro = "com.fensaro.info.usuarios.CadastroUsuarios";
			break;
		case 6:
			classeCadastro =
				"com.fensaro.info.usuarios.CadastroFuncoes";
			break;
		case 7:
			classeCadastro = 
				"com.fensaro.info.mercadologicos.CadastroMercadologico";
			break;
		case 8:
			classeCadastro = 
				"com.fensaro.info.mercadologicos.CadastroNivelMercadologico";
			break;
		case 9:
			classeCadastro = 
				"com.fensaro.info.produtos.CadastroProduto";
			break;
		case 10:
			classeCadastro = 
				"com.fensaro.info.produtos.CadastroTipoProduto";
			break;
		case 11:
			classeCadastro = 
				"com.fensaro.info.produtos.CadastroItemGrupo";
			break;
		case 12:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroCategoriasFiscais";
			break;
		case 13:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 15:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos";
			break;
		case 16:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroHistoricosCliente";
			break;
		case 18:
			classeCadastro = 
				"com.fensaro.info.recebimentos.CadastroFormasRecebimento";
			break;
		case 19:
			classeCadastro = 
				"com.fensaro.info.layoutsImpressao.CadastroLayout";
			break;
		case 20:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroRestricoesCheque";
			break;
		case 21:
			classeCadastro = 
				"com.fensaro.info.moeda.CadastroMoedas";
			break;
		case 22:
			classeCadastro = 
				"com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto";
			break;
		case 23:
			classeCadastro = 
				"com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem";
			break;
		case 25:
			classeCadastro = 
				"com.fensaro.info.telaspdv.CadastroTelaPDV";
			break;
		case 26:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 27:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 28:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 29:
			classeCadastro = 
				"com.fensaro.info.planosPagamentos.CadastroPlanoPagamento";
			break;
		case 30:
			classeCadastro = 
				"com.fensaro.info.recebimentos.CadastroFormasRecebimento";
			break;
		case 31:
			classeCadastro = 
				"com.fensaro.info.recebimentos.CadastroFormasRecebimento";
			break;
		case 32:
			classeCadastro = 
				"com.fensaro.info.montadoras.CadastroMontadora";
			break;
		case 33:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.CadastroGrupoComponentes";
			break;
		case 34:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.CadastroConfComponentes";
			break;
		case 35:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroPercentuaisImpostos";
			break;
		case 36:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 37:
			classeCadastro = 
				"com.fensaro.info.moeda.CadastroItensHistoricosMoedas";
			break;
		case 38:
			classeCadastro = 
				"com.fensaro.info.situacoes.CadastroSituacaoComponente";
			break;
		case 39:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroNaturezasOperacao";
			break;
		case 40:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroLocaisFiscais";
			break;
		case 41:
			classeCadastro = 
				"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 42:
				classeCadastro = 
					"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 43:
				classeCadastro = 
					"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 44:
				classeCadastro = 
					"com.fensaro.info.tributos.CadastroFigurasFiscais";
			break;
		case 45:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 46:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 47:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 48:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 49:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 50:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroResumo";
			break;
		case 51:
			classeCadastro = 
				"com.fensaro.info.mercadologicos.CadastroMercadologico";
			break;
		case 52:
			classeCadastro = 
				"com.fensaro.info.pedido.CadastroPedidoVenda";
			break;
		case 53:
			classeCadastro = 
				"com.fensaro.info.estruturaEmpresa.CadastroLoja";
			break;
		case 54:
			classeCadastro = 
				"com.fensaro.info.opcoesMenu.CadastroOpcaoMenu";
			break;
		case 55:
			classeCadastro = 
				"com.fensaro.info.bancos.CadastroBanco";
			break;
		case 56:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos";
			break;
		case 57:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes";
			break;
		case 58:
			classeCadastro = 
				"com.fensaro.info.clientes.CadastroClientes";
			break;
		case 59:
			classeCadastro = 
				"com.fensaro.info.informacoesCredito.CadastroRestricoesGenericos";
			break;
		case 60:
			classeCadastro = 
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla";
			break;
		case 61:
			classeCadastro = 
				"com.fensaro.info.sdi.layouts.CadastroLayoutSDI";
			break;
		case 62:
			classeCadastro = 
				"com.fensaro.info.sdi.layouts.CadastroResultadoSDI";
			break;
		case 63:
			classeCadastro = 
				"com.fensaro.info.tiposGerais.CadastroEstadosPDV";
			break;
		case 64:
			classeCadastro = 
				"com.fensaro.info.consultas.CadastroPlanejamentoVendas";
			break;
		case 65:
			classeCadastro = 
				"com.fensaro.info.lotes.CadastroInfoLote";
			break;
		case 66:
			classeCadastro = 
				"com.fensaro.info.estoque.CadastroEstoque";
			break;
		case 67:
			classeCadastro = 
				"com.fensaro.info.administradoras.CadastroAdministradoras";
			break;
		case 69:
			classeCadastro = 
				"com.fensaro.info.pedidos.motivoCancelamento.CadastroMotivoCancelamento";
			break;
		case 82:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 83:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 84:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 85:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 86:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 87:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 88:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 89:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 90:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 91:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 92:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 93:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 94:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 95:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 96:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 97:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 98:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 99:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 116:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 117:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 118:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 119:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 120:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 121:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 122:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 123:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 124:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 125:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 126:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 127:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 128:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 129:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 130:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 131:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 132:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 133:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 134:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 135:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 136:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 137:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 138:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 139:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 140:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 141:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
		case 142:
			classeCadastro = 
				"com.fensaro.info.transacoes.TLog";
			break;
	
		default:	// Invalido
			CSIDebug.println("EXCECAO: Não existe cadastro com este identificador!!!");
			System.exit(0);
	}
	return classeCadastro;
}

/*
 * Obtem o codigo desenvolvido pelo usuario no metodo/construtor
 * correspondente ao parametro assinaturaMetodo.
 */
private String obtemCodigoFonteDoUsuario(String assinaturaMetodo, int indiceCodigo, String tab) {
	// Carries hand-written code from the previous Monta file into the new one. The result is a
	// warning line and "// user code begin", the old code if any, then "// user code end", each
	// marker line prefixed with tab. The old file is searched for the first occurrence of
	// assinaturaMetodo, then the first begin marker after it, or the second when indiceCodigo is
	// 2, and the text up to the next end marker is copied. A missing file, text or marker gives an
	// empty section.
	String codigoDoUsuario = tab;
	codigoDoUsuario += 
		"// ATENCAO: Os comentarios *user code begin* e *user code end* nao devem ser excluidos!!!\n";	
	codigoDoUsuario += tab;
	codigoDoUsuario += "// user code begin\n";
		
	// Codigo de usuario conforme estava no codigo fonte (P2K) antigo.
	// Este codigo esta entre os comentarios *user code begin* e *user code end*.
	String codigoExtraido = "";
		
	String pacoteMonta = getNomePacoteMonta();

	// Turns the package into a path: "a.b" becomes "a", separator, "b", separator, so the file
	// name is the old directory, this path, the Monta class name and ".java".
	pacoteMonta = pacoteMonta.replace('.', File.separatorChar) + File.separatorChar;

	// This literal holds the same directory as DIRETORIO_MONTA_ANTIGO, not CAMINHO_MONTA, where
	// the new files are written.
	String nomeArquivoMontaAntigo = 
			"\\p2k\\src\\" + pacoteMonta + getNomeClasseMonta() + ".java";

	try {
		// Le o arquivo anterior.
		FileReader fr = new FileReader(nomeArquivoMontaAntigo);
		BufferedReader br = new BufferedReader(fr);
		String linha = null;
		
		int inicio;
		
		StringBuffer arqAntigo = new StringBuffer();

		// Reads the whole old file, normalising line ends to "\n".
		while ((linha = br.readLine()) != null) {
			arqAntigo.append(linha + "\n");
		}

		br.close();
		fr.close();

		String strArq = arqAntigo.toString();
					
		// Obtem o metodo.
		inicio = strArq.indexOf(assinaturaMetodo);
			
		// inicio do codigo do metodo/construtor
		strArq = strArq.substring(inicio);
			
		// Limita a pesquisa ao metodo/construtor correspondente ao parametro.
		String comentarioInicio = "// user code begin";
		String comentarioFim    = "// user code end";

		// If assinaturaMetodo was absent, indexOf gave -1 and the substring just above threw
		// StringIndexOutOfBoundsException, which is caught below and leaves codigoExtraido empty.
		inicio = 
			strArq.indexOf(comentarioInicio);

		strArq = 
			strArq.substring(inicio);
		// Para o segundo trecho de codigo, pula o primeiro comentario de inicio.
		if (indiceCodigo==2) {
			// Skips past the first begin marker so the next indexOf finds the second one.
			strArq = strArq.substring(comentarioInicio.length());
			inicio = strArq.indexOf(comentarioInicio);
			strArq = 
				strArq.substring(inicio);
		}
		// strArq now starts at the chosen begin marker, so the end marker found is the first one
		// after it; the text in between, both markers excluded, is the old user code.
		codigoExtraido = strArq.substring(
			comentarioInicio.length(),
			strArq.indexOf(comentarioFim));
			
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
		CSIDebug.println(e);
	} catch (StringIndexOutOfBoundsException e) {
	}
		
	// Whitespace-only code is dropped; otherwise the trimmed text follows a single tab, so only
	// its first line is re-indented and the other lines keep their old indentation.
	if (!codigoExtraido.trim().equals("")) {
		codigoDoUsuario += ("\t" + codigoExtraido.trim() + "\n");
	}
	codigoDoUsuario += tab + "// user code end\n";
		
	return codigoDoUsuario;
}

private String obtemConstanteBanco(int idBanco) {
	// Turns a bank id from the rules into the name of the IntConstantesLote constant that the
	// generated getBancosUtilizados writes, following the switch; any other id is logged and ends
	// the JVM.
	String cteBanco = null;
	
	switch (idBanco) {
		case 100:	// Produto
			cteBanco = "IntConstantesLote.BANCO_PRODUTO";
			break;
		case 101:	// Conf. Componentes
			cteBanco = "IntConstantesLote.BANCO_CONF_COMPONENTE";
			break;
		case 102:	// Informacoes de Credito
			cteBanco = "IntConstantesLote.BANCO_INFO_CREDITO";
			break;
		case 103:	// Transacoes
			cteBanco = "IntConstantesLote.BANCO_TRANSACOES";
			break;
		case 105:	// Resumo
			cteBanco = "IntConstantesLote.BANCO_RESUMO";
			break;
		case 106:	// Loja
			cteBanco = "IntConstantesLote.BANCO_LOJA";
			break;
		case 107:	// Operacoes
			cteBanco = "IntConstantesLote.BANCO_OPERACOES";
			break;
		case 109:	// Cliente
			cteBanco = "IntConstantesLote.BANCO_CLIENTES";
			break;
		case 110:	// Administradoras
			cteBanco = "IntConstantesLote.BANCO_ADMINISTRADORAS";
			break;
		case 111:	// Layout SDI
			cteBanco = "IntConstantesLote.BANCO_LAYOUT_SDI";
			break;
		case 112:	// InfoLotes
			cteBanco = "IntConstantesLote.BANCO_INFO_LOTES";
			break;
		case 113:	// Estoque
			cteBanco = "IntConstantesLote.BANCO_ESTOQUE";
			break;
		case 114:	// Pedidos
			cteBanco = "IntConstantesLote.BANCO_PEDIDOS";
			break;
		case 115:	// Numeracao Lotes
			cteBanco = "IntConstantesLote.BANCO_NUMERACAO_LOTES";
			break;

		default:	// Invalido
			CSIDebug.println(
				"Excecao: Não existe banco com este identificador!!!");
			System.exit(0);
	}

	return cteBanco;
}

private String obtemConstanteTransacao(int transacao) {
	// Knows two transaction codes: 6 becomes BancoDeDados.TRANS_LEITURA and 7
	// BancoDeDados.TRANS_ATUALIZACAO. This file passes 6 and 7 directly, and otherwise the code
	// stored from an integrity rule; any other value ends the JVM.
	String cteTransacao = null;
	
	switch (transacao) {
		case 6:	// Leitura
			cteTransacao = "BancoDeDados.TRANS_LEITURA";
			break;
		case 7:	// Atualizacao
			cteTransacao = "BancoDeDados.TRANS_ATUALIZACAO";
			break;

		default:	// Invalido
			CSIDebug.println(
				"EXCECAO: Não existe transação com este identificador!!!");
			System.exit(0);
	}

	return cteTransacao;
}

/*
 * Obtem o nome do pacote a partir do nome completo de uma classe, incluindo
 * os nomes dos pacotes antecedentes.
 */
private String obtemPacote(String nomeClasse) {
	// Keeps the tokens that do not start with an uppercase letter, dots included, and drops the
	// last character: "a.b.Classe" gives "a.b." and then "a.b". adicionaImport compares the result
	// with the Monta package to skip same-package imports. A name without dots gives "", and the
	// final substring then throws.
	String nomePacote = "";
	StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);

	// Junta os tokens que nao sao nome de classe.
	while(strTokenizer.hasMoreTokens()) {
		String token = strTokenizer.nextToken();

		// Se for nome de classe, entao ignore.
		if(!Character.isUpperCase(token.charAt(0)))
			nomePacote += token;
	}

	// Remove o ultimo ponto '.'
	nomePacote = nomePacote.trim().substring(0, nomePacote.length() - 1);

	return nomePacote;
}

/*
 * Obtem o nome das subclasses descendentes de uma dada classe.
 */
private String[] obtemSubclasses(String nomeClasse) throws ExcecaoArquivoNaoEncontrado {
	// Armazenara a lista de subclasses.
	ArrayList listaSubclasses = new ArrayList();

	// Vetor de subclasses.
	String[] subclasses = null;

	// Guarda os tokens do arquivo de propriedades.
	String tokenClasse = null;
	// Reads tabelaSubclasses.properties from the working directory. Lines have the form "classe,
	// subclasse"; blank lines and lines starting with "//" are skipped, and lines that do not
	// split into exactly two comma-separated tokens are ignored. The subclasses listed for
	// nomeClasse are returned in file order, an empty array when none match; a missing file raises
	// ExcecaoArquivoNaoEncontrado.
	String tokenSubclasse = null;

	// Le o conteudo do arquivo de configuracao.
	try {

		FileReader fr = new FileReader("tabelaSubclasses.properties");
		BufferedReader br = new BufferedReader(fr);
		String linha;

		// Percorre o arquivo extraindo os tokens.
		while((linha = br.readLine()) != null) {

			if(linha.trim().equals("") || linha.trim().startsWith("//"))
				continue;

			StringTokenizer strToken = new StringTokenizer(linha, ",", false);

			if(strToken.countTokens() == 2) {
				tokenClasse = strToken.nextToken().trim();
				tokenSubclasse = strToken.nextToken().trim();

				if(tokenClasse.equals(nomeClasse)) {
					listaSubclasses.add(tokenSubclasse);
					CSIDebug.println(tokenSubclasse);
				}
			}
        }

		// Fecha o arquivo.
		fr.close();
	}
	catch(FileNotFoundException e) {
		throw new ExcecaoArquivoNaoEncontrado("tabelaSubclasses.properties");
	}
	catch(IOException e) {
		CSIDebug.println(e);
	}

	// Coloca a lista num vetor.
	subclasses = new String[listaSubclasses.size()];
	listaSubclasses.toArray(subclasses);

	return subclasses;
}

/*
 * Obtem o tipo dos elementos de um vetor a partir do nome do atributo e
 * do nome da classe que o contem.
 */
private String obtemTipoElementosDadoVetor(String nomeAtributo, String nomeClasse)
		throws ExcecaoArquivoNaoEncontrado {
	// Guarda os tokens do arquivo de propriedades.
	String tokenAtributo = null;
	// Reads tabelaElementosVetor.properties from the working directory to find the element type of
	// a DadoVetor field. Useful lines have three comma-separated tokens, "atributo, classeDados,
	// tipoElemento", and the first line matching both the attribute and the full Dados class name
	// wins: for "itens, a.b.DadoPedido, a.b.DadoItem", asking for "itens" in "a.b.DadoPedido"
	// returns "a.b.DadoItem". A missing file raises ExcecaoArquivoNaoEncontrado; no matching line
	// logs the entry to add and ends the JVM.
	String tokenClasse = null;
	String tokenElemento = null;

	// Le o conteudo do arquivo de configuracao.
	try {

		FileReader fr = new FileReader("tabelaElementosVetor.properties");
		BufferedReader br = new BufferedReader(fr);
		String linha;

		// Percorre o arquivo extraindo os tokens.
		while((linha = br.readLine()) != null) {

			if(linha.trim().equals("") || linha.trim().startsWith("//"))
				continue;

			StringTokenizer strToken = new StringTokenizer(linha, ",", false);

			if(strToken.countTokens() == 3) {
				// Obtem os tokens do arquivo de propriedades.
				tokenAtributo = strToken.nextToken().trim();
				tokenClasse = strToken.nextToken().trim();

				if(tokenAtributo.equals(nomeAtributo) && tokenClasse.equals(nomeClasse)) {
					tokenElemento = strToken.nextToken().trim();
					CSIDebug.println(tokenElemento);
					// break stops at the first match; the file is closed after the loop in both
					// cases.
					break;
				}
			}
        }

		// Fecha o arquivo.
		fr.close();
	}
	catch(FileNotFoundException e) {
		throw new ExcecaoArquivoNaoEncontrado("tabelaElementosVetor.properties");
	}
	catch(IOException e) {
		CSIDebug.println(e);
	}

	// Verifica se algum campo ainda nao tem o tipo de elemento referenciado.
	if(tokenElemento == null) {
		// The exception is thrown and caught at once only to produce the log lines before exiting;
		// it does not reach the caller.
		try {
			throw new ExcecaoArquivoNaoAtualizado("tabelaElementosVetor.properties");
		}
		catch(ExcecaoArquivoNaoAtualizado atualizado) {
			CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaElementosVetor.properties");
			CSIDebug.println("Atualizar neste arquivo o atributo <" + nomeAtributo +
						 "> da classe <" + nomeClasse + ">");
			System.exit(0);
		}
	}

	return tokenElemento;
}

/*
 * Dado o tipo da variavel (atributo), o metodo retorna o seu valor de inicializacao.
 */
private String obtemValorInicializacao(String tipoVariavel) {
	// Gives the literal that initialises a generated local: "false" for boolean, "0" for the other
	// primitive names and "null" for anything else. Callers pass both full and simple type names;
	// primitive names look the same either way.
	String inicVariavel = null;
	
	if(tipoVariavel.equals("boolean"))
		inicVariavel = "false";
	else if(
		tipoVariavel.equals("char") ||
		tipoVariavel.equals("byte") ||
		tipoVariavel.equals("short") || 
		tipoVariavel.equals("int") ||
		tipoVariavel.equals("long") ||
		tipoVariavel.equals("float") ||
		tipoVariavel.equals("double"))
		inicVariavel = "0";
	else
		inicVariavel = "null";
	
	return inicVariavel;
}

/*
 * Reinicia a flag de geracao de codigo de todos os atributos da classe
 * em questao.
 */
private void reiniciaAtributos() {
	// Clears codigoFoiGerado on the attribute rules of the current target; geraMonta calls it
	// between altera and the other methods so monta sees those attributes as pending again.
	RegraAtributo regraAtrib = null;
	
	// Percorre todos os atributos da classe
	if(getRegraClasse().getRegrasAtributos().size() > 0) {
		Iterator it = getRegraClasse().getRegrasAtributos().iterator();

		while(it.hasNext()) {
			regraAtrib = (RegraAtributo)it.next();
			regraAtrib.setCodigoFoiGerado(false);
		}
	}
}

/*
 * Remove o nome do pacote a partir do nome completo de uma classe, incluindo
 * o nome dos pacotes antecedentes.
 */
private String removeNomePacote(String nomeClasse) {
	// Returns the concatenation of the tokens that start with an uppercase letter: "a.b.Produto"
	// gives "Produto". A name with no dot is a single token and comes back unchanged, which keeps
	// primitive names such as "int" intact. A nested name such as "a.Outer.Inner" gives
	// "OuterInner", and a dotted name with no capitalised segment gives "".
	String nomeClasseSemPacote = "";
	StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);

	if (strTokenizer.countTokens() <= 1) {
		nomeClasseSemPacote = nomeClasse;
		return nomeClasseSemPacote;
	} else {
		// Remove tudo o que estah a esquerda e direita do nome da classe.
		while(strTokenizer.hasMoreTokens()) {
			String token = strTokenizer.nextToken();
	
			// Se for nome de classe, adiciona.
			if(Character.isUpperCase(token.charAt(0)))
				nomeClasseSemPacote += token;
		}
	}
	return nomeClasseSemPacote;
}

	/**
	 * Loads the Dados class paired with a class by the rule package plus "Dado" plus simple name,
	 * so "a.b.Cartao" gives "a.b.DadoCartao". Interface attributes use it to obtain each
	 * implementation's Dados class for the generated instanceof tests. A class that cannot be
	 * loaded ends the JVM.
	 */
	private Class retornaClasseDadoRelacionada(String nomeClasse) {
		String nomeClasseDadoRelacionada = "";
		Class classeDadoRelacionada = null;
		String nomePacoteClasse = "";
		StringTokenizer strTokenizer =
			new StringTokenizer(nomeClasse, ".", true);
		String token;

		while (strTokenizer.hasMoreTokens()) {
			token = strTokenizer.nextToken();
			if (Character.isUpperCase(token.charAt(0))) {
				break;
			} else {
				nomePacoteClasse = nomePacoteClasse + token;
			}
		}

		nomeClasseDadoRelacionada =
			nomePacoteClasse
				+ "Dado"
				+ removeNomePacote(nomeClasse);
		try {
			classeDadoRelacionada = Class.forName(nomeClasseDadoRelacionada);
		} catch (ClassNotFoundException e) {
			CSIDebug.println(
				"\u00cbXCECAO! Classe nao encontrada: " + nomeClasseDadoRelacionada);
			System.exit(0);
		}
		return classeDadoRelacionada;
	}

	/**
	 * Returns the declared type of field nomeAtributo, looking in cl first and then up the
	 * superclass chain, stopping before java.lang.Object. A field found nowhere raises
	 * ExcecaoSintaxeInvalida with a message naming the field and the class.
	 */
	private Class retornaClasseDoAtributo(Class cl, String nomeAtributo)
		throws ExcecaoSintaxeInvalida {
		Field atributo = null;
		Class classeDoAtributo = null;
		try {
			atributo = cl.getDeclaredField(nomeAtributo);
			classeDoAtributo = atributo.getType();
		} catch (NoSuchFieldException e) {
			// procura o atributo nas superclasses, ate chegar em Object
			Class superClasse = cl.getSuperclass();
			while (!superClasse.getName().equals("java.lang.Object")) {
				try {
					atributo = superClasse.getDeclaredField(nomeAtributo);
					classeDoAtributo = atributo.getType();
					break;
				} catch (NoSuchFieldException e1) {
					superClasse = superClasse.getSuperclass();
				}
			}
		}
		if (classeDoAtributo == null) {
			String detalhes =
				"Atributo " + nomeAtributo + " n\u00e3o encontrado na classe " + cl.getName() + ".";
			throw new ExcecaoSintaxeInvalida(
				"Atributo n\u00e3o encontrado na classe.",
				null,
				detalhes);
		}
		return classeDoAtributo;
	}

	/**
	 * Generates the declaration and filling of the dataInicioValidade local used by monta and
	 * altera. The class needs a rule for that attribute and a RegraValidade, otherwise the JVM
	 * ends. The missing-date error code comes from RegraValidade: the inclusion code for monta,
	 * the alteration code for altera.
	 */
	private String retornaCodigoAtribDataInicioValidade(boolean isMetodoMonta) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
        String codigoAtribDataInicioValidade = "";
        RegraAtributo regraAtribDataInicioValidade = null;

        try {
            regraAtribDataInicioValidade =
                    getRegraClasse().buscaRegraAtributo("dataInicioValidade");
        } catch (ExcecaoObjetoInexistente inexistente) {
            CSIDebug.println("EXCECAO: Nao foi encontrada a regra de tratamento do atributo dataInicioValidade!!!");
            System.exit(0);
        }
        //tratamento do atributo dataInicioValidade
        String tipoAtributoDataInicioValidade =
                retornaClasseDoAtributo(
                        getClasse(),
                        regraAtribDataInicioValidade.getNomeAtributo())
                        .getName();
        //adiciona como import o tipo do atributo que sera inicializado

        adicionaImport(tipoAtributoDataInicioValidade);
        // Declares the local with the field's simple type and its default, for example "Data
        // dataInicioValidade = null;".
        codigoAtribDataInicioValidade += "\t"
                    + removeNomePacote(tipoAtributoDataInicioValidade)
                    + " "
                    + regraAtribDataInicioValidade.getNomeAtributo()
                    + " = "
                    + obtemValorInicializacao(tipoAtributoDataInicioValidade)
                    + ";\n";

            if (getRegraClasse().getRegraValidade() == null) {
                CSIDebug.println("EXCECAO: Regra de Validade nao definida!");
                System.exit(0);
            }

            //mensagem de erro caso a data de inicio de validade nao seja informada
            String codigoErro = null;
            if (isMetodoMonta)
                codigoErro =
                        getRegraClasse().getRegraValidade().getCodErroDataInicioValidadeInvalidaInclusao();
            else
                codigoErro =
                        getRegraClasse().getRegraValidade().getCodErroDataInicioValidadeInvalidaAlteracao();
            //o atributo dataInicioValidade e tratado como nao obrigatorio; a falta dele gera o else abaixo

            regraAtribDataInicioValidade.setObrigatorio(false);
            // With the rule now non-mandatory, retornaCodigoParametro closes its if with a plain
            // "\t}\n" and no else of its own; this changes the rule object for the rest of the
            // run. retornaCodigoParametro also flags the attribute as generated.
            codigoAtribDataInicioValidade += retornaCodigoParametro(regraAtribDataInicioValidade.getNomeAtributo(),1,true,true);
            CSIDebug.println("=====> retornaCodigoAtribDataInicioValidade() =====> passei 3");
            // Cuts the final newline so the custom else joins the closing brace: "\t}" becomes
            // "\t} else {" followed by the throw with codigoErro and the missing-date message.
            codigoAtribDataInicioValidade = codigoAtribDataInicioValidade.substring(0,codigoAtribDataInicioValidade.length()-1);
            codigoAtribDataInicioValidade+= " else {\n"
                + "\t\tthrow new ExcecaoDadoInvalido(\""
                + codigoErro
                + "\", "
                + "null"
                + ", \"Data de in\u00edcio de validade n\u00e3o informada.\");\n"
                + "\t}\n";

            CSIDebug.println("=====> retornaCodigoAtribDataInicioValidade() =====> passei 4");
        return codigoAtribDataInicioValidade;
    }

	/**
	 * Generates the code copying one attribute from the dado into the object through its setter,
	 * dispatching on the rule type. The usual shape is "// name", an if testing that the dado
	 * value is non-null (and, for Dado types, altered), the type-specific assignment, catches for
	 * the rule's declared exceptions and the closing brace, plus an else throwing the rule's error
	 * code for mandatory attributes outside altera. Keys with several elements, joined parts or
	 * literals go to retornaCodigoAtributoChaveMultipla. An attribute without a set method yields
	 * "" and stays unflagged.
	 */
	private String retornaCodigoAtributo(String nomeAtributo, int tabulacao, boolean flagMetodoAltera)
		throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> INICIO");
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> nomeAtributo = ("+nomeAtributo+")");
		String codigoAtributo = "";
		String metodoGetVariavelDados;
		Class atributoDeDados;
		// Both variable names are rebuilt from the current target class, so inside a recursion
		// they name the nested class's dado and object variables.
		String variavelDados =
			"dados" + removeNomePacote(getNomeClasse());
		String variavelObjetoCadastro =
			Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0))
				+ removeNomePacote(getNomeClasse()).substring(1);
		RegraAtributo regraAtrib = null;
		String metodoSetAtributo = null;
		String metodoGetAtributo = null;
		//flag para identificar se o atributo e obrigatorio
		boolean atribObrigatorio = false;
		String codigoErro = null;

		// A missing rule is only logged; regraAtrib and metodoSetAtributo then stay null and the
		// method returns "".
		try {
			regraAtrib = getRegraClasse().buscaRegraAtributo(nomeAtributo);
			metodoSetAtributo = regraAtrib.getMetodoSet();
			metodoGetAtributo = regraAtrib.getMetodoGet();
			atribObrigatorio = regraAtrib.isObrigatorio();
			codigoErro = regraAtrib.getCodigoErro();
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> busquei regra do atributo!");
		if (metodoSetAtributo != null) {
			String tab = "";
			// tabulacao counts tab characters: 2 gives "\t\t".
			for (int i = 0; i < tabulacao; i++) {
				tab += "\t";
			}

			codigoAtributo = "\n" + tab + "// " + nomeAtributo + "\n";
			if (!isAtributoChaveMultipla(regraAtrib)
				&& !isAtributoChaveComExpressao(regraAtrib)
				&& !isAtributoChaveComConstante(regraAtrib)) {
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> pega o tipo do atributo na classe Dados...");
				// The field type is read from the Dados class, because the generated test calls
				// the Dados getter.
				atributoDeDados =
					retornaClasseDoAtributo(getClasseDados(), nomeAtributo);

				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> peguei o tipo do atributo na classe Dados!");

				metodoGetVariavelDados =
					"get" + Character.toUpperCase(nomeAtributo.charAt(0)) +
					 nomeAtributo.substring(1) + "()";
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> peguei metodo Get Variavel Dados");

				// Types whose superclasses include tiposGerais.Dado carry an altered flag, so the
				// copy happens only when the value is present and getAltera() is true; other types
				// are copied whenever present.
				if (verificaHeranca(
					atributoDeDados,
					"com.fensaro.info.tiposGerais.Dado")) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> herda de dado");
					codigoAtributo += tab
						+ "if (("
						+ variavelDados
						+ "."
						+ metodoGetVariavelDados
						+ " != null) && ("
						+ variavelDados
						+ "."
						+ metodoGetVariavelDados
						+ ".getAltera())) {\n";
				} else {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> nao herda de dado");
					codigoAtributo +=
						tab
							+ "if ("
							+ variavelDados
							+ "."
							+ metodoGetVariavelDados
							+ " != null) {\n";
				}
				if (regraAtrib.getExcecoes().size() > 0) {
					// Opens a try when the rule declares exceptions; the trailing tab indents the
					// next generated line one step deeper. The matching catches are written after
					// the type-specific code.
					codigoAtributo += tab + "\ttry {\n\t";
				}
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> gera c\u00f3digo para os atributos");
				if (regraAtrib instanceof RegraAtributoBasico) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> RegraAtributoBasico");
					codigoAtributo += retornaCodigoAtributoBasico(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, tab);
				} //fim de RegraAtributoBasico
				else if (
					regraAtrib instanceof RegraAtributoObjeto) {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> RegraAtributoObjeto");
					RegraAtributoObjeto regraAtribObj =
						(RegraAtributoObjeto) regraAtrib;
					RegraRecuperacao regraRec =
						regraAtribObj
							.getRegraClasse()
							.getRegraRecuperacao();
					if (regraRec
						instanceof RegraRecuperacaoObjetoCadastro) {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Objeto de Cadastro");
						//Atributo é um Objeto de Cadastro

						// Pegando o Tipo Atributo
						String tipoAtributo = regraAtribObj.getRegraClasse().getNomeClasse();
						String codErroDataInicioValidade = regraAtribObj.getCodErroDataInicioValidade();
						// A cadastro-backed object is looked up by the dado value and set;
						// isInterface false means no cast.
						codigoAtributo += this.retornaCodigoAtributoObjetoCadastro(nomeAtributo, tipoAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, (RegraRecuperacaoObjetoCadastro) regraRec, codErroDataInicioValidade, false, tab);
					} // fim do IF Objeto de Cadastro
					else if (
						regraRec instanceof RegraRecuperacaoConjunto) {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Conjunto");
						//Objeto é um Conjunto de Objetos

						String tipoConjunto =
							regraAtribObj
								.getRegraClasse()
								.getNomeClasse();

						String codErroDataInicioValidade = regraAtribObj.getCodErroDataInicioValidade();
						// monta builds a new conjunto from the vector; altera updates the object's
						// existing conjunto element by element.
						if (!flagMetodoAltera) {
							codigoAtributo += this.retornaCodigoAtributoConjunto(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, metodoGetAtributo, tipoConjunto, (RegraRecuperacaoConjunto) regraRec, codErroDataInicioValidade, tab);
						} else {
							codigoAtributo += this.retornaCodigoAtributoConjuntoAltera(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, metodoGetAtributo, tipoConjunto, (RegraRecuperacaoConjunto) regraRec, codErroDataInicioValidade, tab);
						}
					} // fim IF Conjunto de Objetos
				else {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo Objeto Simples com Dado!!!");

					// Objects without their own cadastro are handled by recursing into their class
					// rule; in monta this yields only a marker comment.
					codigoAtributo += this.retornaCodigoAtributoObjetoSimples(regraAtribObj, variavelObjetoCadastro, metodoSetAtributo, variavelDados, metodoGetVariavelDados, tab, flagMetodoAltera);

				} //fim else Objeto Simples
			} // fim do IF Objeto

				// Atributos que sao Interfaces ou Classes Abstratas
			else if (
				regraAtrib
					instanceof RegraAtributoInterface) {
				// a RegraRecuperacao so e usada quando o atributo e um Objeto de Cadastro
				RegraAtributoInterface regraAtribInt =	(RegraAtributoInterface) regraAtrib;
				//Pegando o Tipo Atributo
				String nomeInterface = regraAtribInt.getNomeInterface();
				String codErroDataInicioValidade = regraAtribInt.getCodErroDataInicioValidade();
				Class classeDoAtribInt = null;

				try {
					classeDoAtribInt = Class.forName(nomeInterface);
				} catch (ClassNotFoundException e) {
					throw new ExcecaoArquivoNaoEncontrado(nomeInterface + ".class");
				}

				// A type whose superclasses include ObjetoCadastro is looked up like a cadastro
				// object, using the first implementation's recovery rule and a cast to the
				// declared type.
				if (verificaHeranca(classeDoAtribInt, "com.fensaro.info.tiposGerais.ObjetoCadastro")) {
					// usa o tratamento de Objeto de Cadastro com a regra de recuperacao da primeira implementacao
					if (regraAtribInt.getRegrasClasses().size()>0){
						RegraClasse regraImpl = (RegraClasse) regraAtribInt.getRegrasClasses().get(0);
						if (regraImpl.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
							RegraRecuperacaoObjetoCadastro regraRecImpl = (RegraRecuperacaoObjetoCadastro) regraImpl.getRegraRecuperacao();
							codigoAtributo += this.retornaCodigoAtributoObjetoCadastro(nomeAtributo, nomeInterface, variavelDados, variavelObjetoCadastro, metodoSetAtributo, regraRecImpl, codErroDataInicioValidade, true, tab);
						}
					}
				} else if (isConjunto(classeDoAtribInt)) {
					// Conjunto-typed interfaces get only a marker comment in the generated code.
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo Interface ou Classe Abstrata \u00e9 um CONJUNTO <<<IMPLEMENTAR>>>");
					codigoAtributo +=
						"\n"
							+ tab
							+ "\t// Atributo Interface ou Classe Abstrata \u00e9 um CONJUNTO <<<IMPLEMENTAR>>>\n\n";
				} // fim do IF Conjunto

				else {
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo Interface ou Classe Abstrata \u00e9 um objeto BASICO ou SIMPLES<<<IMPLEMENTAR>>>");
					// Otherwise an if-else chain is generated with one "instanceof DadoImpl" test
					// per implementation, in rule order.
					if (regraAtribInt.getRegrasClasses().size()>0){
						ArrayList regrasClasseImpl = regraAtribInt.getRegrasClasses();
						codigoAtributo += "\n" + tab + "\t\t";
						for (int i = 0; i < regrasClasseImpl.size(); i++) {
							RegraClasse regraImpl = (RegraClasse) regrasClasseImpl.get(i);
							// Each implementation's Dados class is found by the "Dado" naming rule
							// and imported.
							Class classeDadoRelacionada = retornaClasseDadoRelacionada(regraImpl.getNomeClasse());
							String nomeClasseDadoRelacionada = classeDadoRelacionada.getName();
							// adiciona import na classe
							adicionaImport(nomeClasseDadoRelacionada);
							nomeClasseDadoRelacionada = removeNomePacote(nomeClasseDadoRelacionada);
							codigoAtributo += "if (" + variavelDados + "." + metodoGetVariavelDados +
									" instanceof " + nomeClasseDadoRelacionada + ") {\n";
						// getDeclaredMethod sees only methods declared by that class itself: a
						// declared getValor means a basic value copied directly, otherwise the
						// implementation is built as a simple object.
						try {
						// se a classe dado relacionada tem getValor, trata como atributo basico;
						// senao, como objeto simples
							classeDadoRelacionada.getDeclaredMethod("getValor", null);
							codigoAtributo += retornaCodigoAtributoBasico(nomeAtributo, variavelDados, variavelObjetoCadastro, metodoSetAtributo, tab + "\t\t");
						} catch (NoSuchMethodException e) {
							String variavelObjeto =	Character.toLowerCase(removeNomePacote(nomeInterface).charAt(0)) + removeNomePacote(nomeInterface).substring(1);
							// adiciona import da implementacao
							adicionaImport(regraImpl.getNomeClasse());
							// adiciona import da interface
							adicionaImport(regraAtribInt.getNomeInterface());
							// The simple object is declared with the interface type and named
							// after the interface, filled by retornaCodigoParametroObjetoSimples
							// and then passed to the setter.
							codigoAtributo += tab + "\t\t\t" + removeNomePacote(regraAtribInt.getNomeInterface()) + " " + variavelObjeto + " = " + obtemValorInicializacao(regraAtribInt.getNomeInterface()) +
									";\n";
							codigoAtributo += retornaCodigoParametroObjetoSimples(regraImpl, classeDadoRelacionada.getName(), variavelObjeto, variavelDados, metodoGetVariavelDados, true, tab + "\t\t");
							codigoAtributo += tab + "\t\t\t" + variavelObjetoCadastro + "." + metodoSetAtributo + "(" + variavelObjeto + ");\n";
						}

							// Branches are joined with "} else " and the last one is closed.
							if (i + 1 < regrasClasseImpl.size()) {
								codigoAtributo += tab + "\t\t} else ";
							} else {
								codigoAtributo += tab + "\t\t}\n\n";
							}
						}
						}
				} //fim do ELSE Objeto Basico ou Simples

			} //fim do IF Interface

			// One catch per declared exception, each rethrowing it wrapped in ExcecaoDadoInvalido,
			// then the brace that ends the try.
			if (regraAtrib.getExcecoes().size() > 0) {
				Iterator itExcecoes = regraAtrib.getExcecoes().iterator();
				while (itExcecoes.hasNext()) {
					String excecao = (String) itExcecoes.next();
					adicionaImport(excecao);
					excecao = removeNomePacote(excecao);
					codigoAtributo += tab + "\t} catch (" + excecao + " e) {\n";
					codigoAtributo += tab + "\t\tthrow new ExcecaoDadoInvalido(e);\n";
				}
				codigoAtributo += tab + "\t}\n";
			}

			// In altera a missing value means the attribute stays unchanged, so only monta gets
			// the else that rejects a missing mandatory value.
			if (atribObrigatorio && !flagMetodoAltera) {
				codigoAtributo += tab + "} else {\n";
				codigoAtributo +=
					tab
							+ "\tthrow new ExcecaoDadoInvalido(\""
							+ codigoErro
							+ "\");\n";
				codigoAtributo += tab + "}\n";
			} else {
				codigoAtributo += tab + "}\n";
			}

		} // fim if
		else {// Processa as chaves
			// Key-based attributes build their own declarations, null tests and try blocks, so
			// none of the wrapping above applies to them.
			codigoAtributo += retornaCodigoAtributoChaveMultipla(regraAtrib, variavelDados, variavelObjetoCadastro, tab, flagMetodoAltera);
		}
		// Flagged after generation so the loops in the method generators skip this attribute.
		regraAtrib.setCodigoFoiGerado(true);

		} else {
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> Atributo nao tem metodo set!!!");
		}
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributo ===> FIM");
		return codigoAtributo;
	}

	/**
	 * Emits one setter call fed by the Dados getter's getValor(): for attribute "codigo", object
	 * "produto", setter "setCodigo" and dado "dadosProduto" it gives
	 * "produto.setCodigo(dadosProduto.getCodigo().getValor());", indented by tab plus one tab.
	 */
	private String retornaCodigoAtributoBasico(String nomeAtributo, String variavelDados, String variavelObjetoCadastro, String metodoSetAtributo, String tab) {
		String metodoGetVariavelDados;
		String codigoAtributo = "";

			metodoGetVariavelDados = "get"	+ Character.toUpperCase(nomeAtributo.charAt(0))	+ nomeAtributo.substring(1)	+ "()";

			codigoAtributo += tab
				+ "\t"
				+ variavelObjetoCadastro
				+ "."
				+ metodoSetAtributo
				+ "("
				+ variavelDados
				+ "."
				+ metodoGetVariavelDados
				+ ".getValor());\n";
		return codigoAtributo;
	}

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
    // Callers reach this method only when one of the isAtributoChave* tests is true, and each of
    // those requires a RegraAtributoObjeto whose class has a RegraRecuperacaoObjetoCadastro, so
    // both casts hold.
    RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();
    RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();
    Iterator it;
    ArrayList arrayAtributosChave = new ArrayList();
    // percorre os atributos necessarios para montar a chave
    it = regraRecObj.getAtributosChave().iterator();
    // Collects the non-literal key parts in key order; each becomes a separate local in the
    // generated code.
    while (it.hasNext()) {
      String[] arrayStringAux = (String[]) it.next();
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
    // The types of the key parts are looked up as fields of the referenced class, not of the Dados
    // class.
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
      // For attribute "loja" and key part "codigo" the local is "loja_Codigo" and the Dados getter
      // "getLoja_Codigo", so the Dados class needs one such getter per key part.
      variavelAtributoChave[i] = regraAtrib.getNomeAtributo()
                               + "_"
                               + Character.toUpperCase(nomeAtributoChave.charAt(0))
                               + nomeAtributoChave.substring(1);
      // Maps each key-part name to its local so the key constructor arguments below can refer to
      // it.
      tabelaVariaveisAtribChave.put(nomeAtributoChave, variavelAtributoChave[i]);
      CSIDebug.println("===> retornaCodigoAtributoObjetoCadastroChaveMultipla() ===> variavelAtributoChave[" + i + "] = " + variavelAtributoChave[i]);
    }
    // obtem o método get para atributo chave
    metodoGetAtributoChave = new String[arrayAtributosChave.size()];
    for (int i = 0; i < variavelAtributoChave.length; i++) {
      String nomeAtributoChave = (String) arrayAtributosChave.get(i);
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
    // Declares the object variable named after the attribute, initialised by
    // obtemValorInicializacao.
    codigoAtributo = codigoAtributo
                   + tab
                   + tipoObjetoChaveMultipla
                   + " "
                   + variavelObjetoChaveMultipla
                   + " = "
                   + obtemValorInicializacao(tipoObjetoChaveMultipla)
                   + ";\n";
    // Each key-part local starts at its default and is assigned only when the Dados getter is
    // non-null and marked altered.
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
      // The lookup is guarded by a test that the key-part locals are non-null; with no key parts
      // there is no guard, and tabInterno is cleared so the try is not indented an extra step.
      codigoAtributo = codigoAtributo + tab + "if (";
    } else {
      // sem atributos nao ha escopo interno
      tabInterno = "";
    }
    // acrescenta teste de chave de acesso se for o caso
    for (int i = 0; i < variavelAtributoChave.length; i++) {
      // With two or more parts each term is parenthesised, giving "if ((loja_Codigo != null) &&
      // (loja_Numero != null)) {"; with one part it is "if (loja_Codigo != null) {".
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
    // Rebuilds the key constructor arguments in the same layout as getChave, but with the key-part
    // locals instead of Dados getters; literals lose their first and last character.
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
        codigoAtributo = codigoAtributo + "));\n";
      }
    }
    // After the lookup the generated code rejects an object whose start date is before the local
    // dataInicioValidade, using the attribute's own error code.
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
    // A missing object becomes ExcecaoDadoInvalido wrapping ExcecaoObjetoInexistente.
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
    // The setter call gets its own try when the rule declares exceptions.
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
    // Closes the key-part guard; the else throwing the rule's error code is added only for
    // mandatory attributes outside altera.
    if (variavelAtributoChave.length > 0) {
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
    // The generated monta code creates a new conjunto, walks the Dados vector's elements with an
    // Enumeration, turns each into a conjunto element, adds it and finally passes the conjunto to
    // the setter; Enumeration is imported because the generated loop uses it.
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
    // The cast type for vector elements comes from tabelaElementosVetor.properties only when the
    // Dados field is a tiposGerais.DadoVetor.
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
    // How a vector element becomes a conjunto element depends on the element rule: a cadastro
    // lookup by the element's getCodigo() with a start-date test, a marker comment for nested
    // conjuntos, or otherwise getValor() of the vector element when its class declares one.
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
      // Reads the element type from the properties table again, here to load the class and test
      // for getValor by reflection.
      String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, getClasseDados().getName());
      // obtem a classe que identifica o tipo de dados dos elementos do dado vetor
      try {
        classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
      } catch (ClassNotFoundException e) {
        CSIDebug.println("EXCECAO: Classe nao encontrada => " + tipoDosElementosDadoVetor);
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
        // Without getValor only a comment is emitted and the element keeps its initial value.
        codigoAtributo = codigoAtributo + "\n"
                       + tab
                       + "\t\t// retornaCodigoAtributoConjunto() => dado opcao vetor nao tem getValor.\n";
      }
    }
    // Adds the element, turning a duplicate into ExcecaoDadoInvalido, closes the loop and hands
    // the conjunto to the setter.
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

	/**
	 * Generates altera code for a conjunto attribute: start from the object's current conjunto via
	 * its getter, walk the Dados vector and use each element's getTipoOperacao(): EXCLUSAO or
	 * ALTERACAO removes the old element, INCLUSAO or ALTERACAO adds the new one, so ALTERACAO is a
	 * removal followed by an addition. A null conjunto is created before the first addition, a
	 * duplicate addition is ignored, and the conjunto is set back on the object after the loop.
	 */
	private String retornaCodigoAtributoConjuntoAltera (String nomeAtributo, String variavelDados, String variavelObjetoCadastro, String metodoSetAtributo, 
		String metodoGetAtributo, String tipoConjunto, RegraRecuperacaoConjunto regraRecConj, String codErroDataInicioValidade, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		this.adicionaImport(tipoConjunto);
		this.adicionaImport("java.util.Enumeration");
		
		// remove o nome do pacote do tipo do atributo
		tipoConjunto = this.removeNomePacote(tipoConjunto);
		// Unlike the monta variant, the local is named after the conjunto type: type ConjuntoItens
		// gives "conjuntoItens".
		String variavelConjunto = Character.toLowerCase(tipoConjunto.charAt(0)) + tipoConjunto.substring(1);
		String tipoElementosConjunto = regraRecConj.getTipoElementos();
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> tipoElementos = " + tipoElementosConjunto);
		
		// importa a classe dos elementos do conjunto
		this.adicionaImport(tipoElementosConjunto);
		// remove o nome do pacote do tipo dos elementos
		tipoElementosConjunto = this.removeNomePacote(regraRecConj.getTipoElementos());
		String metIncluiConjunto = regraRecConj.getMetodoInclui();
		String metExcluiConjunto = regraRecConj.getMetodoExclui();
		
		// busca o tipo do atributo na classe de dados
		String tipoAtribDeDados = this.retornaClasseDoAtributo(this.getClasseDados(), nomeAtributo).getName();
		
		String tipoElemsDadoVetor = null;
		
		if (tipoAtribDeDados.equals("com.fensaro.info.tiposGerais.DadoVetor")) {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> vai buscar tipo dos elementos do vetor...");
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> nomeAtributo = " + nomeAtributo);
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> classe = " + this.getClasseDados().getName());
			
			tipoElemsDadoVetor = this.obtemTipoElementosDadoVetor(nomeAtributo, this.getClasseDados().getName());
			this.adicionaImport(tipoElemsDadoVetor);
			tipoElemsDadoVetor = removeNomePacote(tipoElemsDadoVetor);
		}
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> tipoElemsDadoVetor = " + tipoElemsDadoVetor);
		
		String metodoGetVariavelDados = "get" + Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1) + "()";
		
		String variavelEnumeration = "enum" + tipoElementosConjunto;
		String variavelElementoVetor = "elemento" + tipoElementosConjunto;
		String variavelElementoConjunto = Character.toLowerCase(tipoElementosConjunto.charAt(0)) + tipoElementosConjunto.substring(1);
		
		String codigoAtributo = tab + "\t" + tipoConjunto + " " + variavelConjunto + " = " + variavelObjetoCadastro + "." + metodoGetAtributo + "();\n";
		codigoAtributo += tab + "\tEnumeration " + variavelEnumeration + " = " + variavelDados + "." + metodoGetVariavelDados +
		".getValor().elements();\n\n";
		
		codigoAtributo += tab + "\twhile (" + variavelEnumeration + ".hasMoreElements()) {\n";
		// The Enumeration variable is spelled here as "enum" plus the element type, the same text
		// as variavelEnumeration.
		codigoAtributo += tab + "\t\t" + tipoElemsDadoVetor + " " + variavelElementoVetor + " = (" + tipoElemsDadoVetor + ") " + "enum" + tipoElementosConjunto + ".nextElement();\n";
		
		RegraRecuperacao regraRecElem = null;
		
		if (regraRecConj.getRegraElementos() != null) {
			regraRecElem = regraRecConj.getRegraElementos().getRegraRecuperacao();
		}
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> regraRecElem = " + regraRecElem);
		
		// gerando codigo para exclusao
		codigoAtributo += tab + "\t\t// operação de exclusão\n";
		codigoAtributo += tab + "\t\tif (" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".EXCLUSAO) ||\n";
		codigoAtributo += tab + "\t\t\t" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".ALTERACAO)) {\n\n";
		
		// Cadastro elements are removed by a key built from the vector element's getCodigo().
		if (regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {

			String tipoChaveElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getTipoChave();
			tipoChaveElementos = removeNomePacote(tipoChaveElementos);
			
			codigoAtributo += tab + "\t\t\t// Exclui do conjunto\n";
			codigoAtributo += tab + "\t\t\ttry {\n";
			codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(new " + tipoChaveElementos + "(" + variavelElementoVetor + ".getCodigo()));\n";
			codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\t\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t\t\t}\n";

		}
		else if (regraRecElem instanceof RegraRecuperacaoConjunto) {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto eh outro conjunto");
			
			codigoAtributo += "\n" + tab + "\t\t\t// Elemento do conjunto eh outro conjunto. <<<IMPLEMENTAR>>>\n";
		}
		
		else {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto é um objeto simples");
			
			Class classeDosElementosDadoVetor = null;
			
			String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, this.getClasseDados().getName());
			
			// testa se a classeDosElementosDadoVetor possui o metodo getValor()
			try {
				
				classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
				
			} catch (ClassNotFoundException e) {
				CSIDebug.println("EXCECAO: Classe nao encontrada => " + tipoDosElementosDadoVetor);
				System.exit(0);
			}
			
			codigoAtributo += tab + "\t\t\t// Exclui do conjunto\n";
			codigoAtributo += tab + "\t\t\ttry {\n";
			
			try {
				
				// With a declared getValor, primitive or java.lang element types are removed by
				// value and other types by the value's getChave(); without getValor the element's
				// own getChave() is used when non-null.
				classeDosElementosDadoVetor.getDeclaredMethod("getValor", null);
				
				// verifica se eh um conjunto de primitivos
				if(this.isPrimitive( regraRecConj.getTipoElementos() )){
					
					CSIDebug.println("Conjunto de Primitivos!!!");
					
					codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(" + variavelElementoVetor + ".getValor());\n";
					
				}else{
					CSIDebug.println("Conjunto de Objetos Simples!!!");
					
					codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(" + variavelElementoVetor + ".getValor().getChave());\n";
					
				}
			
				
			} catch (NoSuchMethodException e) {
				
				codigoAtributo += tab + "\t\t\t\tif (" + variavelElementoVetor + ".getChave() != null) {\n";
				codigoAtributo += tab + "\t\t\t\t\t" + variavelConjunto + "." + metExcluiConjunto + "(" + variavelElementoVetor + ".getChave());\n";
				codigoAtributo += tab + "\t\t\t\t}\n";			
			}
			codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\t\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t\t\t}\n";
				
			codigoAtributo += tab + "\t\t}\n\n";
		}
		
		// gerando codigo para inclusao ou alteracao
		codigoAtributo += tab + "\t\t// operação de inclusão\n";
		codigoAtributo += tab + "\t\tif (" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".INCLUSAO) ||\n";
		codigoAtributo += tab + "\t\t\t" + "elemento" + tipoElementosConjunto + ".getTipoOperacao().equals(" + "elemento" + tipoElementosConjunto + ".ALTERACAO)) {\n\n";

		if (regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {

			String metBuscaElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getMetodoBusca();
			String tipoChaveElementos = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getTipoChave();
			tipoChaveElementos = this.removeNomePacote(tipoChaveElementos);
			
			int cadElem = ((RegraRecuperacaoObjetoCadastro) regraRecElem).getIdCadastro();
			String varCadElementos = obtemCadastro(cadElem);
			varCadElementos = this.removeNomePacote(varCadElementos);
			varCadElementos = Character.toLowerCase(varCadElementos.charAt(0)) + varCadElementos.substring(1);
			
			codigoAtributo += tab + "\t\t\t// busca objeto\n";
			codigoAtributo += tab + "\t\t\ttry {\n";
			// For cadastro elements the new element is fetched by key and checked against the
			// start date, as in the monta variant.
			codigoAtributo += tab + "\t\t\t\t" + variavelElementoConjunto + " = " + varCadElementos + "." + metBuscaElementos + 
				"(new " + tipoChaveElementos + "(" + variavelElementoVetor + ".getCodigo()));\n\n";
			codigoAtributo += tab + "\t\t\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n";
			codigoAtributo += tab + "\t\t\t\tif (" + variavelElementoConjunto + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n";
			codigoAtributo += tab + "\t\t\t\t\tthrow new ExcecaoDadoInvalido(\"" + codErroDataInicioValidade + "\");\n";
			codigoAtributo += tab + "\t\t\t\t}\n\n";
			codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\t\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t\t\t}\n";
		}

		else if (regraRecElem instanceof RegraRecuperacaoConjunto) {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto eh outro conjunto");
			
			codigoAtributo += "\n" + tab + "\t\t\t// Elemento do conjunto eh outro conjunto. <<<IMPLEMENTAR>>>\n";
		}
		
		else {
			
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoConjuntoAltera ===> Elemento do conjunto é um objeto simples");
			Class classeDosElementosDadoVetor = null;
			
			String tipoDosElementosDadoVetor = obtemTipoElementosDadoVetor(nomeAtributo, this.getClasseDados().getName());
			
			// testa se a classeDosElementosDadoVetor possui o metodo getValor()
			try {
				classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
			} catch (ClassNotFoundException e) {
				CSIDebug.println("EXCECAO: Classe nao encontrada => " + tipoDosElementosDadoVetor);
				System.exit(0);
			}
			
			try {
				classeDosElementosDadoVetor.getDeclaredMethod("getValor", null);
				
				codigoAtributo += tab + "\t\t\t// obtem valor do elemento do vetor\n";
				codigoAtributo += tab + "\t\t\t" + tipoElementosConjunto + " " + variavelElementoConjunto + " = " + variavelElementoVetor + ".getValor();\n";
				
			} catch (NoSuchMethodException e) {
			
				// Without getValor the element is built as a simple object by
				// retornaCodigoParametroObjSimplesParaConjunto, which writes its constructor
				// result into this same variable name.
				codigoAtributo += tab + "\t\t\t" + tipoElementosConjunto + " " + variavelElementoConjunto + " = " + obtemValorInicializacao(tipoElementosConjunto) + ";\n";
				
				codigoAtributo += this.retornaCodigoParametroObjSimplesParaConjunto(regraRecConj, tipoDosElementosDadoVetor, variavelElementoVetor, tab + "\t");
			}
		}
		
		codigoAtributo += "\n" + tab + "\t\t\t// verifica se o conjunto é nulo.\n";
		// The object's getter may return null, so the conjunto is created on first use.
		codigoAtributo += tab + "\t\t\tif (" + variavelConjunto + " == null) {\n";
		codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + " = new " + tipoConjunto + "();\n";
		codigoAtributo += tab + "\t\t\t}\n";
		
		codigoAtributo += "\n" + tab + "\t\t\t// inclui no conjunto\n";
		codigoAtributo += tab + "\t\t\ttry {\n";
		// The empty catch makes adding an element already present a no-op.
		codigoAtributo += tab + "\t\t\t\t" + variavelConjunto + "." + metIncluiConjunto + "(" + variavelElementoConjunto + ");\n";
		codigoAtributo += tab + "\t\t\t} catch (ExcecaoObjetoJaExistente e) {\n";
		codigoAtributo += tab + "\t\t\t}\n";
		
		codigoAtributo += tab + "\t\t}\n";
		codigoAtributo += tab + "\t}\n";
		
		codigoAtributo += tab + "\t" + variavelObjetoCadastro + "." + metodoSetAtributo + "(" + variavelConjunto + ");\n";
		return codigoAtributo;
	}

	/**
	 * Generates the lookup-and-set code for an attribute whose object lives in a cadastro: inside
	 * a try it fetches the object with the cadastro's search method and a key built from the Dados
	 * getter's getValor(), rejects it when its start date is before dataInicioValidade and passes
	 * it to the setter, mapping ExcecaoObjetoInexistente to ExcecaoDadoInvalido. Code is produced
	 * only for a key with exactly one element; otherwise the result is "".
	 */
	private String retornaCodigoAtributoObjetoCadastro(String nomeAtributo, String tipoAtributo, String variavelDados, String variavelObjetoCadastro, 
		String metodoSetAtributo, RegraRecuperacaoObjetoCadastro regraRecObj, String codErroDataInicioValidade, boolean isInterface, String tab) {

		this.adicionaImport(tipoAtributo);
		// remove o nome do pacote do tipo do atributo, se tiver
		tipoAtributo = this.removeNomePacote(tipoAtributo);
		
		int cad = regraRecObj.getIdCadastro();
		String variavelCadastro = obtemCadastro(cad);
		variavelCadastro = this.removeNomePacote(variavelCadastro);
		// The receiver is the Monta field for that cadastro, named by the lower-first rule.
		variavelCadastro = Character.toLowerCase(variavelCadastro.charAt(0)) + variavelCadastro.substring(1);
		String metodoDeBusca = regraRecObj.getMetodoBusca();
		String tipoChave = regraRecObj.getTipoChave();
		this.adicionaImport(tipoChave);
		// remove o nome do pacote do tipo da chave
		tipoChave = this.removeNomePacote(regraRecObj.getTipoChave());
		String codigoAtributo = "";
		
		/**
		 * so gera codigo se a chave do objeto for composta de um único atributo.
		 */
		if (regraRecObj.getAtributosChave().size() == 1) {
		
			codigoAtributo += tab + "\ttry {\n";
			codigoAtributo += tab + "\t\t" + tipoAtributo + " " + nomeAtributo + " = ";
			
			// For interface attributes the search result is cast to the interface type.
			if (isInterface) {
				codigoAtributo += "(" + tipoAtributo + ") ";
			}
			
			String metodoGetVariavelDados = "get" + Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1) + "()";
			// For attribute "produto", field "cadastroProduto", search method m and key type
			// ChaveProduto this yields "cadastroProduto.m(new
			// ChaveProduto(dadosX.getProduto().getValor()));".
			codigoAtributo += variavelCadastro + "." + metodoDeBusca + "(new " + tipoChave + "(" +
			variavelDados + "." + metodoGetVariavelDados + ".getValor()));\n\n";
			
			codigoAtributo += tab + "\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n";
			codigoAtributo += tab + "\t\tif (" + nomeAtributo + ".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n";
			codigoAtributo += tab + "\t\t\tthrow new ExcecaoDadoInvalido(\"" + codErroDataInicioValidade + "\");\n";
			codigoAtributo += tab + "\t\t}\n\n";
			
			codigoAtributo += tab + "\t\t" + variavelObjetoCadastro + "." + metodoSetAtributo + "(" + nomeAtributo + ");\n";
			codigoAtributo += tab + "\t} catch (ExcecaoObjetoInexistente e) {\n";
			codigoAtributo += tab + "\t\tthrow new ExcecaoDadoInvalido(e);\n";
			codigoAtributo += tab + "\t}\n";
		}
		
		return codigoAtributo;
	}

	/**
	 * Generates code for an attribute holding an object without its own cadastro. It saves the
	 * shared target, points it at the attribute's class and, in altera, emits the nested Dados
	 * variable from the parent getter, the nested object from the object's getter, setter code for
	 * each nested attribute not yet flagged and a setter call putting the nested object back. In
	 * monta only a marker comment is emitted. The saved target is restored before returning.
	 */
	private String retornaCodigoAtributoObjetoSimples(RegraAtributoObjeto regraAtribObj, String variavelObjetoCadastro,
		String metodoSetAtribObjSimples, String variavelDados, String metodoGetVariavelDados, String tab, boolean flagMetodoAltera)
		throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> INICIO");
		
		String codigoAtributo = "";
		
		// preserva o this corrente
		String nomeClasseAtual = getNomeClasse();
		String nomeClasseDadosAtual = getNomeClasseDados();
		RegraClasse regraClasseAtual = getRegraClasse();
		
		// atualiza o GeradorDeMonta para a recursao
		this.atualizaGeradorDeMontaParaRecursao(regraAtribObj);
		
		if (flagMetodoAltera) {
		
			// For attribute "endereco" the Dados variable is "dadosEndereco". The nested attribute
			// code builds its names from the nested class, as "dados" plus its simple name and its
			// lower-first simple name, so these locals match it when the attribute name equals
			// that lower-first simple name.
			String variavelDoDado = "dados" + Character.toUpperCase(regraAtribObj.getNomeAtributo().charAt(0)) + regraAtribObj.getNomeAtributo().substring(1);

			codigoAtributo += tab + "\t" + removeNomePacote(this.getNomeClasseDados()) + " " + variavelDoDado + " = " +
				variavelDados + "." + metodoGetVariavelDados + ";\n";

			// chama outra vez o metodo para recuperar o objeto referenciado, 
			// para que seus atributos passem pelo mesmo processo desse
			String variavelDoObjetoSimples = regraAtribObj.getNomeAtributo();
			
			codigoAtributo += tab + "\t\t" + removeNomePacote(this.getNomeClasse()) + " " + variavelDoObjetoSimples + " = " +
			variavelObjetoCadastro + "." + regraAtribObj.getMetodoGet() + "();\n";

			// FILHO: atributos primarios
			if (this.getRegraClasse().getRegrasAtributos().size() > 0) {
				
				Iterator itAtribs = this.getRegraClasse().getRegrasAtributos().iterator();
				
				while (itAtribs.hasNext()) {
				
					RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
					
					if (regraAtrib.isCodigoFoiGerado() == false) {
						// Nested code is indented by 2 plus the number of tab characters in tab;
						// with tab "\t" that is 3.
						codigoAtributo += this.retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2 + tab.length(), true);
					}
				}
			}
			
			codigoAtributo += tab + "\t\t" + variavelObjetoCadastro + "." + metodoSetAtribObjSimples + "(" + variavelDoObjetoSimples + ");\n";
		}
		else {
			
			codigoAtributo += tab + "\t\t// Objeto simples para monta <<IMPLEMENTAR>>\n\n";
		}
		
		// recupera o this corrente
		this.setNomeClasse(nomeClasseAtual);
		this.setNomeClasseDados(nomeClasseDadosAtual);
		this.setRegraClasse(regraClasseAtual);
		
		CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> FIM");
		
		return codigoAtributo;
	}

    /**
     * Variant for callers that supply the class rule, the attribute name, its getter and the Dados
     * class name directly; the generated code has the same shape as the overload above.
     */
    private String retornaCodigoAtributoObjetoSimples(RegraClasse regCl, String nomeAtributo, String nomeMetodoGetAtributo,
            String nomeClasseDados, String variavelObjetoCadastro, String metodoSetAtribObjSimples,
            String variavelDados, String metodoGetVariavelDados, String tab, boolean flagMetodoAltera)
            throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> INICIO");
        String codigoAtributo = "";
        String nomeClasseAtual = getNomeClasse();
        String nomeClasseDadosAtual = getNomeClasseDados();
        RegraClasse regraClasseAtual = getRegraClasse();

        atualizaGeradorDeMontaParaRecursao(regCl, regCl.getNomeClasse(), nomeClasseDados);

        if (flagMetodoAltera) {
            String variavelDoDado = "dados" +
                    Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1);
            codigoAtributo += tab + "\t" + removeNomePacote(getNomeClasseDados()) + " " +
                    variavelDoDado + " = " + variavelDados + "." + metodoGetVariavelDados + ";\n";

            String variavelDoObjetoSimples = nomeAtributo;

            codigoAtributo += tab + "\t\t" + removeNomePacote(getNomeClasse()) + " " + variavelDoObjetoSimples +
                    " = " + variavelObjetoCadastro + "." + nomeMetodoGetAtributo + "();\n";

            // Gera código
            if (getRegraClasse().getRegrasAtributos().size() > 0) {
                Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator();
                while (itAtribs.hasNext()) {
                    RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
                    if (!regraAtrib.isCodigoFoiGerado()) {
                        codigoAtributo += retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2 + tab.length(), true);
                    }
                }
            }
            codigoAtributo += tab + "\t\t" + variavelObjetoCadastro + "." + metodoSetAtribObjSimples +
                    "(" + variavelDoObjetoSimples + ");\n";
        } else {
            codigoAtributo = tab + "\t\t" + "// Objeto simples para monta <<IMPLEMENTAR>>\n\n";
        }
        setNomeClasse(nomeClasseAtual);
        setNomeClasseDados(nomeClasseDadosAtual);
        setRegraClasse(regraClasseAtual);
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> FIM");
        return codigoAtributo;
    }

    /**
     * Retargets to a conjunto's element class and emits the element's Dados variable, bound to
     * "elemento" plus the element type, followed by setter code for each element attribute not yet
     * flagged. Without an element rule it returns "". The saved target is restored at the end.
     */
    private String retornaCodigoAtributoObjSimplesParaConjunto(RegraRecuperacaoConjunto regraRecConj,
            String tipoDosElementosDadoVetor, String variavelObjetoCadastro, String variavelDados, String metodoGetVariavelDados,
            String nomeAtributo, String nomeMetodoGetAtributo, String tab,
            boolean flagMetodoAltera) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String codigoAtributo = "";

        String nomeClasseAtribObjSimples = regraRecConj.getTipoElementos();
        RegraClasse regraClasseElementoDadoVetor = regraRecConj.getRegraElementos();
        if (regraClasseElementoDadoVetor != null) {

            String nomeClasseAtual = getNomeClasse();
            String nomeClasseDadosAtual = getNomeClasseDados();
            RegraClasse regraClasseAtual = getRegraClasse();

            atualizaGeradorDeMontaParaRecursao(regraClasseElementoDadoVetor,
                    nomeClasseAtribObjSimples, tipoDosElementosDadoVetor);

            String variavelDoDado = "dados" + removeNomePacote(getNomeClasse());
            codigoAtributo += tab + "\t\t" + removeNomePacote(getNomeClasseDados()) + " " +
                    variavelDoDado + " = " + "elemento" + removeNomePacote(getNomeClasse()) + ";\n";

            // Gera código
            if (getRegraClasse().getRegrasAtributos().size() > 0) {
                Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator();
                while (itAtribs.hasNext()) {
                    RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
                    if (!regraAtrib.isCodigoFoiGerado()) {
                        codigoAtributo += retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2 + tab.length(),
                                flagMetodoAltera);
                    }
                }
            }

            setNomeClasse(nomeClasseAtual);
            setNomeClasseDados(nomeClasseDadosAtual);
            setRegraClasse(regraClasseAtual);
        }

        return codigoAtributo;
    }

    /**
     * Emits the constructor call of the current target class into variavelObjeto, passing the
     * construction-rule parameters by name, so the caller must have declared locals with those
     * names. For parameters "codigo" and "descricao" on class Produto the line is "produto = new
     * Produto(codigo, descricao);". When the construction rule declares exceptions the call is
     * wrapped in a try with one catch per exception, each rethrown inside ExcecaoDadoInvalido.
     */
    private String retornaCodigoConstrutor(String variavelObjeto, String tab) throws ExcecaoArquivoNaoEncontrado {
        String codigoConstrutor = "";
        RegraConstrucao regraCons = getRegraClasse().getRegraConstrucao();
        codigoConstrutor = tab + "// Construtor da classe " + removeNomePacote(getRegraClasse().getNomeClasse()) + "\n";
        if (regraCons.getExcecoes().size() > 0) {
            // The tab after the newline indents the constructor line one step deeper inside the
            // try.
            codigoConstrutor += tab + "try {\n\t";
        }
        codigoConstrutor += tab + variavelObjeto + " = new " + removeNomePacote(nomeClasse) + "(";
        if (regraCons.getParametros().size() > 0) {
            Iterator itParams = regraCons.getParametros().iterator();
            while (itParams.hasNext()) {
                codigoConstrutor += itParams.next();
                if (itParams.hasNext()) {
                    codigoConstrutor += ", ";
                } else {
                    codigoConstrutor += ");\n";
                }
            }
        } else {
            codigoConstrutor += ");\n";
        }

        if (regraCons.getExcecoes().size() > 0) {
            Iterator itExcecoes = regraCons.getExcecoes().iterator();
            while (itExcecoes.hasNext()) {
                String excecao = (String) itExcecoes.next();
                adicionaImport(excecao);
                codigoConstrutor += tab + "} catch (" + removeNomePacote(excecao) + " e) {\n" +
                        tab + "\tthrow new ExcecaoDadoInvalido(e);\n";
            }
            codigoConstrutor += tab + "}\n";
        }
        return codigoConstrutor;
    }

    /**
     * Like retornaCodigoAtributo, but the dado value is written into a local named after the
     * attribute instead of a setter, which is how constructor parameters and dataInicioValidade
     * are filled. declaraVariavel controls whether the value is assigned to that local, and
     * geraCodigoInclusaoConjunto whether conjunto elements are added. The mandatory else is
     * emitted whenever the rule is mandatory, with no altera exception, and the attribute is
     * flagged as generated at the end.
     */
    private String retornaCodigoParametro(String nomeAtributo, int tabulacao, boolean declaraVariavel,
            boolean geraCodigoInclusaoConjunto) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String codigoAtributo = "";
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> INICIO");
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> nomeAtributo = (" + nomeAtributo + ")");

        // Nomes das variáveis da classe de dados e do objeto cadastro
        String variavelDados = "dados" + removeNomePacote(getNomeClasse());
        String variavelObjetoCadastro = Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)) +
                removeNomePacote(getNomeClasse()).substring(1);

        // Busca regra do atributo
        RegraAtributo regraAtrib = null;
        boolean atribObrigatorio = false;
        String codigoErro = null;
        try {
            regraAtrib = getRegraClasse().buscaRegraAtributo(nomeAtributo);
            atribObrigatorio = regraAtrib.isObrigatorio();
            codigoErro = regraAtrib.getCodigoErro();
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        }

        // Inicio da geração do código do atributo
        // Tabulação
        String tab = "";
        for (int i=0; i<tabulacao; i++) {
            tab += "\t";
        }
        codigoAtributo += "\n" + tab + "// " + nomeAtributo + "\n";

        // Tratamento do atributo chave múltipla
        if (isAtributoChaveMultipla(regraAtrib) || isAtributoChaveComExpressao(regraAtrib) || isAtributoChaveComConstante(regraAtrib) ) {

            // Keys with several elements, joined parts or literals go to the chave-multipla
            // variant, which writes its own guards.
            codigoAtributo += retornaCodigoParametroChaveMultipla(regraAtrib, variavelDados, variavelObjetoCadastro, tab, declaraVariavel);

        } else {

            CSIDebug.println("getClasseDados() = " + getClasseDados());
            CSIDebug.println("nomeAtributo = " + nomeAtributo);

            // Procura classe do atributo na classe de dados
            Class atributoDeDados = retornaClasseDoAtributo(getClasseDados(), nomeAtributo);
            String metodoGetVariavelDados = "get" +
                    Character.toUpperCase(nomeAtributo.charAt(0)) +
                    nomeAtributo.substring(1) + "()";
            if (verificaHeranca(atributoDeDados, "com.fensaro.info.tiposGerais.Dado")) {
                codigoAtributo += tab + "if ((" + variavelDados + "." + metodoGetVariavelDados + " != null) && (" +
                        variavelDados + "." + metodoGetVariavelDados + ".getAltera())) {\n";
            } else {
                codigoAtributo += tab + "if (" + variavelDados + "." + metodoGetVariavelDados + " != null) {\n";
            }

            if (regraAtrib instanceof RegraAtributoBasico) {
                // Basic values become, for example, "nome = dadosProduto.getNome().getValor();".
                codigoAtributo += retornaCodigoParametroBasico(nomeAtributo, variavelDados, tab, declaraVariavel);
            } else if (regraAtrib instanceof RegraAtributoObjeto) {

                CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> RegraAtributoObjeto");

                RegraAtributoObjeto regraAtribObj = (RegraAtributoObjeto) regraAtrib;
                RegraRecuperacao regraRec = regraAtribObj.getRegraClasse().getRegraRecuperacao();

                if (regraRec instanceof RegraRecuperacaoObjetoCadastro) {

                    String tipoAtributo = regraAtribObj.getRegraClasse().getNomeClasse();
                    String codErroDataInicioValidade = regraAtribObj.getCodErroDataInicioValidade();

                    // variavelDados is passed twice: as the dado variable and as the expression
                    // cast to the Dados type inside the key.
                    codigoAtributo += retornaCodigoParametroObjetoCadastro(nomeAtributo, tipoAtributo, variavelDados, ( RegraRecuperacaoObjetoCadastro) regraRec, codErroDataInicioValidade, variavelDados, tab, false, declaraVariavel);

                } else if (regraRec instanceof RegraRecuperacaoConjunto) {

                    String tipoConjunto = regraAtribObj.getRegraClasse().getNomeClasse();
                    codigoAtributo += retornaCodigoParametroConjunto(nomeAtributo, variavelDados, tipoConjunto, (RegraRecuperacaoConjunto) regraRec, tab, declaraVariavel, geraCodigoInclusaoConjunto);

                } else {

                    CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> Atributo Objeto Simples com Dado!!!");
                    // Objects without a cadastro are rebuilt by recursion into their class.
                    codigoAtributo += retornaCodigoParametroObjetoSimples(regraAtribObj, variavelDados, metodoGetVariavelDados, tab);
                }

            } else if (regraAtrib instanceof RegraAtributoInterface) {

                RegraAtributoInterface regraAtribInt = (RegraAtributoInterface) regraAtrib;
                String nomeInterface = regraAtribInt.getNomeInterface();
                Class classeDoAtribInt = null;
                try {
                    classeDoAtribInt = Class.forName(nomeInterface);
                } catch (ClassNotFoundException e) {
                    throw new ExcecaoArquivoNaoEncontrado(nomeInterface + ".class");
                }

                if (verificaHeranca(classeDoAtribInt, "com.fensaro.info.tiposGerais.ObjetoCadastro")) {

                    if (regraAtribInt.getRegrasClasses().size() > 0) {
                        RegraClasse regraImpl = (RegraClasse) regraAtribInt.getRegrasClasses().get(0);
                        if (regraImpl.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
                            // Here the interface name is stripped before the call, because the
                            // callee writes its cast with tipoAtributo exactly as given.
                            nomeInterface = removeNomePacote(nomeInterface);
                            String codErroDataInicioValidade = regraAtribInt.getCodErroDataInicioValidade();
                            RegraRecuperacaoObjetoCadastro regraRecImpl = (RegraRecuperacaoObjetoCadastro) regraImpl.getRegraRecuperacao();
                            codigoAtributo += retornaCodigoParametroObjetoCadastro( nomeAtributo, nomeInterface, variavelDados, regraRecImpl, codErroDataInicioValidade, variavelDados, tab, true, declaraVariavel);
                        }
                    }

                } else if (isConjunto(classeDoAtribInt)) {

                    // Verificar se a interface ou classe abstrata é um conjunto
                    CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> Atributo Interface ou Classe Abstrata \u00e9 um CONJUNTO <<<IMPLEMENTAR>>>");
                    codigoAtributo += "\n" + tab + "\t// Atributo Interface ou Classe Abstrata \u00e9 um CONJUNTO <<<IMPLEMENTAR>>>\n\n";

                } else {
                    // Verificar se a interface ou classe abstrata é um objeto básico ou simples
                    CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> Atributo Interface ou Classe Abstrata \u00e9 um objeto BASICO ou SIMPLES<<<IMPLEMENTAR>>>");

                    if (regraAtribInt.getRegrasClasses().size() > 0) {

                        ArrayList regrasClasseImpl = regraAtribInt.getRegrasClasses();
                        codigoAtributo += "\n" + tab + "\t";

                        for (int i = 0; i < regrasClasseImpl.size(); i++) {
                            RegraClasse regraImpl = (RegraClasse) regrasClasseImpl.get(i);

                            Class classeDadoRelacionada = retornaClasseDadoRelacionada(regraImpl.getNomeClasse());
                            String nomeClasseDadoRelacionada = classeDadoRelacionada.getName();
                            adicionaImport(nomeClasseDadoRelacionada);
                            nomeClasseDadoRelacionada = removeNomePacote(nomeClasseDadoRelacionada);
                            codigoAtributo += "if (" + variavelDados + "." + metodoGetVariavelDados + " instanceof " +
                                    nomeClasseDadoRelacionada + ") {\n";

                            // Verifica se o objeto é básico ou simples
                            try {
                                classeDadoRelacionada.getDeclaredMethod("getValor", null);
                                codigoAtributo += retornaCodigoParametroBasico(nomeAtributo, variavelDados, tab + "\t", declaraVariavel);
                            } catch (NoSuchMethodException e) {
                                // The built object goes into a variable named after the interface;
                                // declaraVariavel is not passed on along this path.
                                String variavelObjeto = Character.toLowerCase(removeNomePacote(nomeInterface).charAt(0)) +
                                        removeNomePacote(nomeInterface).substring(1);
                                codigoAtributo += retornaCodigoParametroObjetoSimples( regraImpl, classeDadoRelacionada.getName(), variavelObjeto, variavelDados, metodoGetVariavelDados, true, tab + "\t");
                            }

                            if ((i +1 ) < regrasClasseImpl.size()) {
                                codigoAtributo += tab + "\t} else ";
                            } else {
                                codigoAtributo += tab + "\t}\n\n";
                            }
                        }
                    }
                }

            }

            // Mandatory attributes get an else that throws the rule's error code.
            if (atribObrigatorio) {
                codigoAtributo += tab + "} else {\n" +
                    tab + "\tthrow new ExcecaoDadoInvalido(\"" + codigoErro + "\");\n" +
                    tab + "}\n";
            } else {
                codigoAtributo += tab + "}\n";
            }

        } // fim else não é atributo chave múltipla

        // Atributo já foi tratado
        regraAtrib.setCodigoFoiGerado(true);

        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> FIM");
        return codigoAtributo;

    } // fim retornaCodigoParametro

    /**
     * Emits the read of a basic value: with declaraVariavel it is "codigo =
     * dadosProduto.getCodigo().getValor();", without it the same call as a bare statement whose
     * value is discarded.
     */
    private String retornaCodigoParametroBasico(String nomeAtributo, String variavelDados, String tab,
            boolean declaraVariavel) {

        String codigoAtributo = tab + "\t";
        String metodoGetVariavelDados = "get" +
                Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1) + "()";

        if (declaraVariavel) {
            codigoAtributo += nomeAtributo + " = ";
        }
        codigoAtributo += variavelDados + "." + metodoGetVariavelDados + ".getValor();\n";
        return codigoAtributo;
    }

    /**
     * Parameter version of the chave-multipla code: the same key-part locals, null guard and
     * lookup as retornaCodigoAtributoChaveMultipla, but the found object is assigned to a local
     * named after the attribute, declared only when declaraVariavel is true, and no setter is
     * called. The mandatory else is emitted for mandatory rules in both monta and altera.
     */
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
        // Literal parts start with "%" and get no local.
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
            // Each key-part local is declared with its default and filled from the Dados getter
            // only when that value is present and marked altered.
            codigoAtributo = codigoAtributo
                + tab + tipoAtributoChave[i] + " "
                + variavelAtributoChave[i] + " = "
                + obtemValorInicializacao(tipoAtributoChave[i]) + ";\n";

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
            // With no non-literal key parts there is no guard, and tabInterno is cleared so the
            // try is not nested.
            codigoAtributo = codigoAtributo + tab + "if (";
        }
        else
        {
            tabInterno = "";
        }

        for (int i = 0; i < variavelAtributoChave.length; i++)
        {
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
                codigoAtributo = codigoAtributo + ") {\n";
            }
        }

        // Busca o objeto no catalogo
        codigoAtributo = codigoAtributo
            + tabInterno + tab + "try {\n" + tabInterno + tab + "\t";
        // Without declaraVariavel the lookup result is not assigned.
        if (declaraVariavel)
            codigoAtributo = codigoAtributo + variavelObjetoChaveMultipla + " = ";
        codigoAtributo = codigoAtributo +
            variavelCadastroObjetoChaveMultipla + "." + metodoBuscaObjetoChaveMultipla
            + "(new " + tipoChaveObjetoChaveMultipla + "(";
        // Arguments follow the key layout: ", " between elements and " + " after a non-literal
        // part that is not the last of its element.
        it = regraRecObj.getAtributosChave().iterator();
        while (it.hasNext())
        {
            String[] nomeAtributoChave = (String[]) it.next();
            for (int i = 0;i< nomeAtributoChave.length;i++)
            {
                 // Se for um dado definido dentro de uma regra %
                 if(nomeAtributoChave[i].startsWith("%"))
                 {
                   codigoAtributo = codigoAtributo +
                        (nomeAtributoChave[i].substring(1,nomeAtributoChave[i].length()-1));
                 }
                 else
                 {
                   String nomeVariavelAtribChave = (String) tabelaVariaveisAtribChave
                        .get(nomeAtributoChave[i]);
                   codigoAtributo = codigoAtributo + nomeVariavelAtribChave;
                   if (i + 1 < nomeAtributoChave.length)
                   {
                     codigoAtributo = codigoAtributo + " + ";
                   }
                 }
            }
            if (it.hasNext())
            {
                codigoAtributo = codigoAtributo + ", ";
            }
            else
            {
                codigoAtributo = codigoAtributo + "));\n";
            }
        }
        // The start-date test uses the attribute-named local and the attribute's error code.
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
   * Parameter version of the conjunto code: it optionally creates the conjunto in a local named
   * after the attribute, loops over the Dados vector, turns each element into a conjunto element
   * and, when geraCodigoInclusao is true, adds it, turning a duplicate into ExcecaoDadoInvalido.
   * No setter is called; the caller passes the local on, for example to a constructor.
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
        // The loop variables are named from the element's simple type: type Item gives "enumItem",
        // "elementoItem" and "item".
        String variavelElementoVetor = "elemento" + tipoElementosConjuntoNomePacoteRemovido;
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
        // The vector cast uses tipoElemsDadoVetor, which is filled only when the Dados field is a
        // DadoVetor.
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
            tipoChaveElementos = removeNomePacote(tipoChaveElementos);

            // Obtem o objeto cadastro
            int cadElem = ( (RegraRecuperacaoObjetoCadastro) regraRecElem).
                getIdCadastro();
            String varCadElementos = removeNomePacote(obtemCadastro(cadElem));
            varCadElementos = Character.toLowerCase(varCadElementos.charAt(0)) + varCadElementos.substring(1);
            // Cadastro elements are fetched by a key built from the vector element's getCodigo();
            // no start-date test is generated in this variant.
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
            classeDosElementosDadoVetor = Class.forName(tipoDosElementosDadoVetor);
          }
          catch(ClassNotFoundException e)
          {
            CSIDebug.println("EXCECAO: Classe nao encontrada => "+tipoDosElementosDadoVetor);
            System.exit(0);
          }

          try
          {
            // Reflection on getValor decides between a direct copy and building a simple object
            // for the element.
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
            codigoAtributo += "\n"
                + tab + "\t\t// inclui no conjunto\n"
                + tab + "\t\ttry {\n"
                + tab + "\t\t\t" + variavelConjunto + "." + metIncluiConjunto +
                "(" + variavelElementoConjunto + ");\n"
                + tab + "\t\t} catch (ExcecaoObjetoJaExistente e) {\n"
                + tab + "\t\t\tthrow new ExcecaoDadoInvalido(e);\n"
                + tab + "\t\t}\n";
        }

        // Closes the while loop opened above.
        codigoAtributo +=
            tab + "\t}\n";

        return codigoAtributo;
    }

	/**
	 * Parameter version of the cadastro lookup: inside a try it optionally assigns the search
	 * result to the attribute-named local, with a cast for interfaces, rejects an object whose
	 * start date is before dataInicioValidade and maps ExcecaoObjetoInexistente to
	 * ExcecaoDadoInvalido. Code is produced only for a single-element key; otherwise the result is
	 * "".
	 */
	private String retornaCodigoParametroObjetoCadastro(
			String nomeAtributo, String tipoAtributo, String variavelDados, RegraRecuperacaoObjetoCadastro regraRecObj, String codErroDataInicioValidade, String nomeVariavelDado, String tab, boolean isInterface, boolean declaraVariavel) {
		String codigoAtributo = "";

		String tipoClasseDados = removeNomePacote(getNomeClasseDados());

		int cad = regraRecObj.getIdCadastro();
		String variavelCadastro = removeNomePacote(obtemCadastro(cad));
		variavelCadastro = new StringBuffer(String.valueOf(Character.toLowerCase(variavelCadastro.charAt(0)))).append(variavelCadastro.substring(1)).toString();

			String metodoDeBusca = regraRecObj.getMetodoBusca();
			String tipoChave = regraRecObj.getTipoChave();

			adicionaImport(tipoChave);
			tipoChave = removeNomePacote(regraRecObj.getTipoChave());

			Iterator it = regraRecObj.getAtributosChave().iterator();

			// so gera codigo quando a chave tem exatamente um atributo
			if (regraRecObj.getAtributosChave().size() == 1) {
				codigoAtributo += tab+"\ttry {\n"+tab+"\t\t";
				if (declaraVariavel) {
					codigoAtributo += nomeAtributo+" = ";
					if (isInterface) {
						codigoAtributo += "("+tipoAtributo+") ";
					}
				}
				String metodoGetVariavelDados = new StringBuffer("get").append(Character.toUpperCase(nomeAtributo.charAt(0))).append(nomeAtributo.substring(1)).append("()").toString();

				codigoAtributo += variavelCadastro+"."+metodoDeBusca+"(new "+tipoChave+"(";
				while (it.hasNext()) {
					String[] nomeAtributoChave = (String[]) it.next();
					for (int i = 0; i < nomeAtributoChave.length; i++) {
						CSIDebug.println("ATRIBUTO CHAVE = "+nomeAtributoChave[i]);
						// Each part becomes "((DadosX) var).getAttr().getValor()", with DadosX the
						// current Dados class's simple name and getAttr built from nomeAtributo.
						codigoAtributo = codigoAtributo + "(("+tipoClasseDados+") "+nomeVariavelDado+")."+metodoGetVariavelDados+".getValor()";
						if ((i+1) < nomeAtributoChave.length) {
							codigoAtributo = codigoAtributo +" + ";
						}
					}
					if (it.hasNext()) {
						codigoAtributo = codigoAtributo + ", ";
					} else {
						codigoAtributo = codigoAtributo + "));\n";
					}
				}
				codigoAtributo += "\n"+tab+"\t\t// testa se o objeto, que se quer associar, só se tornará válido depois da criação do objeto sendo montado\n"+
				tab+"\t\tif ("+nomeAtributo+".getDataInicioValidade().antesSemHora(dataInicioValidade)) {\n"+
				tab+"\t\t\tthrow new ExcecaoDadoInvalido(\""+codErroDataInicioValidade+"\");\n"+
				tab+"\t\t}\n\n";
				codigoAtributo += tab+"\t} catch (ExcecaoObjetoInexistente e) {\n"+
				tab+"\t\tthrow new ExcecaoDadoInvalido(e);\n"+tab+"\t}\n";
			}
		return codigoAtributo;
	}

	/**
	 * Generates monta-style code that builds a nested object without its own cadastro. It saves
	 * the shared target, points it at the attribute's class, declares the nested Dados variable
	 * from the parent getter, declares and fills locals for the nested construction parameters,
	 * calls the nested constructor into a variable named after the nested class, emits setter code
	 * for the remaining nested attributes and restores the target.
	 */
	private String retornaCodigoParametroObjetoSimples(RegraAtributoObjeto regraAtribObj, String variavelDados, String metodoGetVariavelDados, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> INICIO");

		String codigoAtributo = "";

				 			// Salva as informacoes do gerador de montas atual antes da geracao recursiva
				 			// para um atributo que eh do tipo de um objeto simples
				 			String nomeClasseAtual = getNomeClasse();
				 			String nomeClasseDadosAtual = getNomeClasseDados();
				 			RegraClasse regraClasseAtual = getRegraClasse();

				 				atualizaGeradorDeMontaParaRecursao(regraAtribObj);

							// "dados" plus the nested simple class name, the name the nested
							// attribute code expects.
							String variavelDadoObjetoSimples = new StringBuffer("dados").append(removeNomePacote(getNomeClasse())).toString();
						
							codigoAtributo = codigoAtributo + tab + "\t"
									+ removeNomePacote(getNomeClasseDados()) + " "
									+ variavelDadoObjetoSimples + " = "
									+ variavelDados+ "."+metodoGetVariavelDados+";\n\n";
						
							ArrayList paramsConstrAtribObjSimples = getRegraClasse().getRegraConstrucao().getParametros();
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> peguei parametros da regra de construcao do objeto simples");
							Iterator itParamsConstr;
							//			verificação de todos os parametros
							if (paramsConstrAtribObjSimples.size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem parametros");
								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> parametro = "+paramConstr);
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> geradorMontaRecursivo.getClasse() = "+getClasse());
									String tipoAtributo = retornaClasseDoAtributo(getClasse(), paramConstr).getName();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigmoParametro ===> tipoAtributo = "+tipoAtributo);
									adicionaImport(tipoAtributo);
									codigoAtributo += tab+"\t"+removeNomePacote(tipoAtributo)+" "+paramConstr+" = "+obtemValorInicializacao(tipoAtributo)+";\n";
								}
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> declarei variaveis dos parametros");

								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									// Nested parameters are filled at fixed tabulation 2 and then
									// flagged so the setter loop below skips them.
									codigoAtributo = codigoAtributo + retornaCodigoParametro(paramConstr, 2, true, true);
									try {
										RegraAtributo regraAtribObjSimples = getRegraClasse().buscaRegraAtributo(paramConstr);
										regraAtribObjSimples.setCodigoFoiGerado(true);
									} catch (ExcecaoObjetoInexistente e) {
										CSIDebug.println(e);
									}
								}

								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> get nos parametros");
							}

							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tab = <"+tab+">");
							String tabulacaoConstrutorAtribObjSimples = tab + "\t";
							// The nested object variable is the lower-first simple name of the
							// nested class, the same name the nested setter code uses.
							String variavelObjeto = new StringBuffer(String.valueOf(Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)))).append(removeNomePacote(getNomeClasse()).substring(1)).toString();
							codigoAtributo += "\n"+retornaCodigoConstrutor(variavelObjeto, tabulacaoConstrutorAtribObjSimples);
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> gerei codigo do construtor do objeto simples");
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> vai gerar codigo set dos atributos");
							if (getRegraClasse().getRegrasAtributos().size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem "+getRegraClasse().getRegrasAtributos().size()+" atributos");
								itParamsConstr = getRegraClasse().getRegrasAtributos().iterator();
								while (itParamsConstr.hasNext()) {
									RegraAtributo regraAtribObjSimples = (RegraAtributo) itParamsConstr.next();
									if (regraAtribObjSimples.isCodigoFoiGerado()) {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo jah foi gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
									} else {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo ainda nao gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
										// Setter code in monta mode (flagMetodoAltera false) at
										// tabulation 2.
										codigoAtributo = codigoAtributo + retornaCodigoAtributo(regraAtribObjSimples.getNomeAtributo(), 2, false);
									}							
								}
							}
				
							/**
							 * Recupera as informações relativas ao gerador de montas sendo executarado no momento 
							 * (que gerou recursivo para um atributo que é do tipo de um objeto simples)
							 */
								setNomeClasse(nomeClasseAtual);
								setNomeClasseDados(nomeClasseDadosAtual);
								setRegraClasse(regraClasseAtual);

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> FIM");

		return codigoAtributo;
	} // fim retornaCodigoParametroObjetoSimples

	/**
	 * Variant used for interface implementations: the caller supplies the implementation rule, its
	 * Dados class and the target variable. When usaCast is true the Dados variable is cast, so the
	 * parent getter's value, already tested with instanceof by the caller, can be assigned to the
	 * implementation's Dados type. Parameter code is indented relative to tab, with tab.length() +
	 * 1 tab characters.
	 */
	private String retornaCodigoParametroObjetoSimples(RegraClasse rCl, String nomeClasseDados, String variavelObjeto, String variavelDados, String metodoGetVariavelDados, boolean usaCast, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> INICIO");

		String codigoAtributo = "";

				 			// Salva as informacoes do gerador de montas atual antes da geracao recursiva
				 			// para um atributo que eh do tipo de um objeto simples
				 			String nomeClasseAtual = getNomeClasse();
				 			String nomeClasseDadosAtual = getNomeClasseDados();
				 			RegraClasse regraClasseAtual = getRegraClasse();

				 			atualizaGeradorDeMontaParaRecursao(rCl, rCl.getNomeClasse(), nomeClasseDados);

							String variavelDadoObjetoSimples = new StringBuffer("dados").append(removeNomePacote(getNomeClasse())).toString();
						
							codigoAtributo = codigoAtributo + tab + "\t"
									+ removeNomePacote(getNomeClasseDados()) + " "
									+ variavelDadoObjetoSimples + " = ";
									
									if (usaCast) {
										codigoAtributo += "("+removeNomePacote(getNomeClasseDados())+") ";
									}
									
									codigoAtributo += variavelDados+ "."+metodoGetVariavelDados+";\n\n";
						
							ArrayList paramsConstrAtribObjSimples = getRegraClasse().getRegraConstrucao().getParametros();
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> peguei parametros da regra de construcao do objeto simples");
							Iterator itParamsConstr;
							//			verificação de todos os parametros
							if (paramsConstrAtribObjSimples.size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem parametros");
								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> parametro = "+paramConstr);
									CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> geradorMontaRecursivo.getClasse() = "+getClasse());
									String tipoAtributo = retornaClasseDoAtributo(getClasse(), paramConstr).getName();
									CSIDebug.println("===> GeradorDeMonta.retornaCodigmoParametro ===> tipoAtributo = "+tipoAtributo);
									adicionaImport(tipoAtributo);
									codigoAtributo += tab+"\t"+removeNomePacote(tipoAtributo)+" "+paramConstr+" = "+obtemValorInicializacao(tipoAtributo)+";\n";
								}
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> declarei variaveis dos parametros");

								itParamsConstr = paramsConstrAtribObjSimples.iterator();
								while (itParamsConstr.hasNext()) {
									String paramConstr = (String) itParamsConstr.next();
									codigoAtributo = codigoAtributo + retornaCodigoParametro(paramConstr, tab.length()+1, true, true);
									try {
										RegraAtributo regraAtribObjSimples = getRegraClasse().buscaRegraAtributo(paramConstr);
										regraAtribObjSimples.setCodigoFoiGerado(true);
									} catch (ExcecaoObjetoInexistente e) {
										CSIDebug.println(e);
									}
								}

								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> get nos parametros");
							}

							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tab = <"+tab+">");
							String tabulacaoConstrutorAtribObjSimples = tab + "\t";
							// The constructor result goes into the caller's variable, which may be
							// named after the interface rather than the implementation.
							codigoAtributo += "\n"+retornaCodigoConstrutor(variavelObjeto, tabulacaoConstrutorAtribObjSimples);

							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> gerei codigo do construtor do objeto simples");
							CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> vai gerar codigo set dos atributos");
							if (getRegraClasse().getRegrasAtributos().size() > 0) {
								CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> tem "+getRegraClasse().getRegrasAtributos().size()+" atributos");
								itParamsConstr = getRegraClasse().getRegrasAtributos().iterator();
								while (itParamsConstr.hasNext()) {
									RegraAtributo regraAtribObjSimples = (RegraAtributo) itParamsConstr.next();
									if (regraAtribObjSimples.isCodigoFoiGerado()) {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo jah foi gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
									} else {
										CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> codigo ainda nao gerado para o atributo "+regraAtribObjSimples.getNomeAtributo());
										codigoAtributo = codigoAtributo + retornaCodigoAtributo(regraAtribObjSimples.getNomeAtributo(), 2, false);
									}							
								}
							}
				
							/**
							 * Recupera as informações relativas ao gerador de montas sendo executarado no momento 
							 * (que gerou recursivo para um atributo que é do tipo de um objeto simples)
							 */
								setNomeClasse(nomeClasseAtual);
								setNomeClasseDados(nomeClasseDadosAtual);
								setRegraClasse(regraClasseAtual);

		CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjetoSimples ===> FIM");

		return codigoAtributo;
	} // fim retornaCodigoParametroObjetoSimples

	/**
	 * Builds one conjunto element as a simple object inside the generated element loop. It binds
	 * "dados" plus the element's simple type to the vector element, then, when an element rule
	 * exists, retargets to the element class, declares and fills the construction parameters and
	 * constructs the object into the lower-first element name. That is the variable callers
	 * declared as the conjunto element, so the later addition uses the built object. Remaining
	 * element attributes get setter code before the target is restored.
	 */
	private String retornaCodigoParametroObjSimplesParaConjunto(RegraRecuperacaoConjunto regraRecConj, String tipoDosElementosDadoVetor, String variavelElementoVetor, String tab) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
		String codigoAtributo = "";
		String nomeClasseAtribObjSimples = regraRecConj.getTipoElementos();
		String variavelDadoObjetoSimples = "dados" + removeNomePacote (nomeClasseAtribObjSimples);
		codigoAtributo += tab + "\t\t" + removeNomePacote (tipoDosElementosDadoVetor) +
		                  " " + variavelDadoObjetoSimples + " = " + variavelElementoVetor + ";\n";
		// Se o Objeto Simples tem uma classe dados associada
		RegraClasse regraClasseElementoDadoVetor = regraRecConj.getRegraElementos();
		if (regraClasseElementoDadoVetor != null) {

			// Atualiza o GeradorDeMontaRecursivo
			String nomeClasseAtual = getNomeClasse();
			String nomeClasseDadosAtual = getNomeClasseDados();
			RegraClasse regraClasseAtual = getRegraClasse();
			atualizaGeradorDeMontaParaRecursao (regraClasseElementoDadoVetor, nomeClasseAtribObjSimples, tipoDosElementosDadoVetor);

			// declara/instancia variaveis dos parametros do construtor
			ArrayList paramsConstrAtribObjSimples = getRegraClasse().getRegraConstrucao().getParametros();
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> peguei parametros da regra de construcao do objeto simples");
			if (paramsConstrAtribObjSimples.size() > 0) {
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> tem parametros");
				for (Iterator itParamsConstr = paramsConstrAtribObjSimples.iterator(); itParamsConstr.hasNext();) {
					String paramConstr = (String) itParamsConstr.next ();
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> parametro = " + paramConstr);
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> geradorMontaRecursivo.getClasse() = " + this.getClasse());
					String tipoAtributo = this.retornaClasseDoAtributo (this.getClasse(), paramConstr).getName();
					CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> tipoAtributo = " + tipoAtributo);
					adicionaImport (tipoAtributo);
					codigoAtributo += tab + "\t\t" + removeNomePacote (tipoAtributo) +
					                  " " + paramConstr + " = " +
					                  obtemValorInicializacao(tipoAtributo) + ";\n";
				}
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> declarei variaveis dos parametros");
				for (Iterator itParamsConstr = paramsConstrAtribObjSimples.iterator(); itParamsConstr.hasNext();) {
					String paramConstr = (String) itParamsConstr.next ();
					// Indentation grows with tab: tab.length() + 2 tab characters.
					codigoAtributo += this.retornaCodigoParametro (paramConstr,tab.length()+2, true, true);
					try {
						RegraAtributo regraAtribObjSimples = getRegraClasse().buscaRegraAtributo(paramConstr);
						regraAtribObjSimples.setCodigoFoiGerado(true);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
					}
				}
			}
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> tab = <" + tab + ">");

			// instancia objeto
			String tabulacaoConstrutorAtribObjSimples = tab + "\t\t";
			String variavelObjeto = ((Character.toLowerCase(removeNomePacote (getNomeClasse()).charAt(0)) +
					 										  removeNomePacote (getNomeClasse()).substring(1)));
			codigoAtributo += "\n"
				 						+ retornaCodigoConstrutor (variavelObjeto, tabulacaoConstrutorAtribObjSimples);

			// Percorre todos os atributos do ObjetoSimplesRecursivo 
			// e, para aqueles nao gerados, gera o codigo para recuperar seu valor
			CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> vai gerar codigo set dos atributos");
			if (getRegraClasse().getRegrasAtributos().size() > 0) {
				CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> tem " + getRegraClasse().getRegrasAtributos().size() + " atributos");
				for (Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator(); itAtribs.hasNext();) {
					RegraAtributo regraAtribObjSimples = (RegraAtributo) itAtribs.next ();
					if (! regraAtribObjSimples.isCodigoFoiGerado()) {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> codigo ainda nao gerado para o atributo " + regraAtribObjSimples.getNomeAtributo());
						codigoAtributo += retornaCodigoAtributo(regraAtribObjSimples.getNomeAtributo(),tab.length()+2, false);
					} else {
						CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametroObjSimplesParaConjunto ===> codigo jah foi gerado para o atributo " + regraAtribObjSimples.getNomeAtributo());
					}
				}
			}

			// volta a apontar para o gerador inicial
			setNomeClasse(nomeClasseAtual);
			setNomeClasseDados (nomeClasseDadosAtual);
			setRegraClasse(regraClasseAtual);
		}

		return codigoAtributo;
	}

	/** Gera o codigo para atualizar o atributo dataInicioValidade
	 */
	private String retornaCodigoSetAtribDataInicioValidade () throws ExcecaoArquivoNaoEncontrado {
		// Emits the call that stores the dataInicioValidade local on the new object, with
		// ExcecaoDataInvalida turned into ExcecaoDadoInvalido, and flags the attribute so monta's
		// setter loop skips it. A missing rule ends the JVM.
		String codigoSetAtribDataInicioValidade = "";
		RegraAtributo regraAtribDataInicioValidade = null;
		try {
			regraAtribDataInicioValidade = getRegraClasse().buscaRegraAtributo("dataInicioValidade");
			regraAtribDataInicioValidade.setCodigoFoiGerado(true);
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("EXCECAO: Nao foi encontrada a regra de tratamento do atributo dataInicioValidade!!!");
			System.exit(0);
		}
		String variavelObjetoCadastro = ((Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)) +
		 								 removeNomePacote (getNomeClasse()).substring(1)));

		String metodoSetDataInicioValidade = regraAtribDataInicioValidade.getMetodoSet();
		String variavelDataInicioValidade = regraAtribDataInicioValidade.getNomeAtributo();
		// The generated catch names ExcecaoDataInvalida, so its import is added here.
		adicionaImport ("com.fensaro.info.datas.ExcecaoDataInvalida");
		codigoSetAtribDataInicioValidade += "\n" +
				"\t// dataInicioValidade\n" +
				"\ttry {\n" +
				"\t\t" + variavelObjetoCadastro + "." + metodoSetDataInicioValidade
				+ "(" + variavelDataInicioValidade + ");\n" +
				"\t} catch (ExcecaoDataInvalida e) {\n" +
				"\t\tthrow new ExcecaoDadoInvalido(e);\n" +
				"\t}\n";
		return codigoSetAtribDataInicioValidade;
	}

	/** Método que gera o trecho para validar os dados.*/
	private String retornaCodigoValidaDados() {
		// The generated guard rejects a null dado, or one that is not an instance of the current
		// Dados type, by throwing ExcecaoDadoInvalido with the fixed code literal and the simple
		// class name. It reads the current target, so it checks against the class being generated.
		String tipoClasseDados = removeNomePacote(getNomeClasseDados());
		String tipoClasse = removeNomePacote(getNomeClasse());
		String codigoValidaDados =
			"\n\t// Testa se o dado é válido\n" +
			"\tif ((dado == null) || (! (dado instanceof " + tipoClasseDados + "))) {\n" +
			"\t\tthrow new ExcecaoDadoInvalido(\"TG40\", \"" + tipoClasse + "\", null);\n" +
			"\t}\n" +
			"\n";
		return codigoValidaDados;
	}

	/** Gera o codigo de validacao do atributo dataInicioValidade
	 */
	private String retornaCodigoValidaDataInicioValidade () throws ExcecaoArquivoNaoEncontrado {
		// Emits the altera check that throws the RegraValidade error code when the dado's start
		// date is depoisSemHora the stored object's start date. It needs the stored object already
		// fetched, which is why geraMetodoAltera places it after the lookup. A missing rule or
		// RegraValidade ends the JVM; the attribute is flagged as generated.
		String codigoValidaDataInicioValidade = "";
		RegraAtributo regraAtribDataInicioValidade = null;
		try {
			regraAtribDataInicioValidade = getRegraClasse().buscaRegraAtributo("dataInicioValidade");
			regraAtribDataInicioValidade.setCodigoFoiGerado(true);
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("EXCECAO: Nao foi encontrada a regra de tratamento do atributo dataInicioValidade!!!");
			System.exit(0);
		}
		String variavelObjetoCadastro = ((Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)) +
		 								 removeNomePacote (getNomeClasse()).substring(1)));
		String variavelDados = "dados" + removeNomePacote(getNomeClasse());

		String metodoGetDataInicioValidade = regraAtribDataInicioValidade.getMetodoGet();
		if (getRegraClasse().getRegraValidade() == null) {
			CSIDebug.println("EXCECAO: Regra de Validade nao definida!");
			System.exit(0);
		}
		String codErroDataInicioValidade = getRegraClasse().getRegraValidade().getCodErroValidaDataInicioValidade();
		codigoValidaDataInicioValidade +=
				"\n" +
				"\t// valida dataInicioValidade\n" +
				"\tif (" + variavelDados + ".getDataInicioValidade().getValor().depoisSemHora(" + variavelObjetoCadastro + "."
				+ metodoGetDataInicioValidade + "())) {\n" +
				"\t\tthrow new ExcecaoDadoInvalido(\"" + codErroDataInicioValidade + "\");\n" +
				"\t}\n";
		return codigoValidaDataInicioValidade;
	}

	/** Método que atualiza o nome da classe representada pelo gerador de montas */
	public void setNomeClasse (String nome) {
		// Recursive helpers call this to retarget the generator and again to restore it;
		// getClasse, retornaCodigoValidaDados and the variable-name builders read the new value.
		nomeClasse = nome;
	}

	/** Método que atualiza o nome da classe de dados representada pelo gerador de montas */
	public void setNomeClasseDados (String nomeDados) {
		nomeClasseDados = nomeDados;
	}

	public void setRegraClasse (RegraClasse rc) {
		regraClasse = rc;
	}

	private boolean verificaHeranca (Class cl, String classePai) {

		// Checks the superclass chain of cl, stopping before java.lang.Object, for a class named
		// classePai; cl itself and its interfaces are not compared. So a subclass of
		// ObjetoCadastro gives true while ObjetoCadastro itself gives false, and a primitive type
		// gives false at once.
		boolean herda = false;

		if (!cl.isPrimitive()) {
			Class superClasse = cl.getSuperclass();
		// The loop goes on after a match; the result stays true.
		while (! (superClasse.getName().equals("java.lang.Object"))) {
			if (superClasse.getName().equals(classePai)) {
				herda = true;
			}
			superClasse = superClasse.getSuperclass();
		}
		}
		return herda;
	}
}
