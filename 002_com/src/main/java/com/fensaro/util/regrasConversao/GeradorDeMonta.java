package com.fensaro.util.regrasConversao;

import com.fensaro.util.CSIDebug;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

public class GeradorDeMonta {

    private ExtratorRegras       extrator          = null; // objeto ExtratorRegras
    private String               nomeClasseDados   = null; // nome da classeDados a ter a monta gerada
    private String               nomeClasse        = null; // nome da classe a ter a monta gerada
    private String               cadastroClasse    = null; // nome de cadastro da classe a ter a monta gerada
    private RegraClasse          regraClasse       = null; // objeto RegraClasse que representa a classe a ser processada

    private String               nomeClasseMonta   = null; // nome da classe monta
    private String               nomePacoteMonta   = null; // nome do pacote da classe monta

    private ArrayList            importsJava       = null; // imports de classes Java
    private ArrayList            importsCSI        = null; // imports de classes CSI

    private ArrayList            corpo             = null; // atributos e construtor da classe monta gerada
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

        // Imports are kept as complete "import x;\n" lines. The contains checks below therefore
        // compare whole lines, not bare class names.
        if (classe.startsWith("com.fensaro.")) {
            // se a classe a ser importada comeca com "com.fensaro.", nao eh adicionado o import para classes ja importadas
            // ou para classes que sejam do pacote atual
            if (!(importsCSI.contains(importClasse) || getNomePacoteMonta().equals(obtemPacote(classe)) || isPrimitive(classe))) {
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
     * These lines are added without the duplicate check in adicionaImport. A later adicionaImport
     * of the same class is still skipped because its line text is identical.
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
     * Retargets this generator from the current class to the class of an object attribute. It
     * replaces the class name, the data class name and the rule, and adds imports for both
     * classes. Callers must save these fields beforehand if they need them back after the
     * recursion.
     */
    private void atualizaGeradorDeMontaParaRecursao(RegraAtributoObjeto regraAtribObj) {
        // Atualiza nome da classe
        String nomeClasseAtribObjSimples = regraAtribObj.getRegraClasse().getNomeClasse();
        setNomeClasse(nomeClasseAtribObjSimples);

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

        setNomeClasseDados(nomeClasseDadoAtribObjSimples);

        adicionaImport(nomeClasseDadoAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> nome da classe dados do atrib obj simples = ").append(nomeClasseDadoAtribObjSimples).toString());

        // Atualiza regra da classe
        setRegraClasse(regraAtribObj.getRegraClasse());

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> regra classe do atrib obj simples = ").append(regraAtribObj.getRegraClasse()).toString());
    }

    /**
     * Same retargeting as the overload above, but the caller supplies the data class name. The
     * package computed here is never used for that name.
     */
    private void atualizaGeradorDeMontaParaRecursao(RegraClasse regraClasseAtribObjSimples,
                                                    String nomeClasseAtribObjSimples,
                                                    String nomeClasseDadoAtribObjSimples) {
        // Atualiza nome da classe
        setNomeClasse(nomeClasseAtribObjSimples);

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

        adicionaImport(nomeClasseDadoAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> nome da classe dados do atrib obj simples = ").append(nomeClasseDadoAtribObjSimples).toString());

        // Atualiza regra da classe
        setRegraClasse(regraClasseAtribObjSimples);

        CSIDebug.println(new StringBuffer("===> GeradorDeMonta.atualizaGeradorDeMontaParaRecursao ===> regra classe do atrib obj simples = ").append(regraClasseAtribObjSimples).toString());
    }

    /**
     * Walks the attribute rules of regCl and appends every cadastro id it finds to cadastros,
     * keeping each id only once. It recurses into attribute classes that do not inherit from
     * ObjetoCadastro.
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

            while(itAtribs.hasNext()) {
                RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();

                if(regraAtrib instanceof RegraAtributoObjeto) {
                    RegraClasse regraClAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

                    RegraRecuperacao regraRecAtrib = regraClAtrib.getRegraRecuperacao();

                    if(regraRecAtrib instanceof RegraRecuperacaoObjetoCadastro) {
                        // RegraAtributoObjeto
                        Integer idCad = new Integer(((RegraRecuperacaoObjetoCadastro) regraRecAtrib).getIdCadastro());

                        // Ids are stored as Integer objects. This lets contains compare by value,
                        // so a repeated cadastro id is added only once.
                        if(!cadastros.contains(idCad)) {
                            cadastros.add(idCad);
                            CSIDebug.println(new StringBuffer("=====> coletaAtributosParaClasseMonta() =====> adicionou cadastro = ").append(idCad).toString());
                        }
                    } else if (regraRecAtrib instanceof RegraRecuperacaoConjunto) {
                        // RegraAtributoObjeto (RegraRecuperacaoConjunto)
                        RegraClasse regraElem = ((RegraRecuperacaoConjunto) regraRecAtrib).getRegraElementos();

                        // A conjunto may have no element rule. In that case only the attribute's
                        // own class is examined below.
                        if(regraElem != null) {
                            // algumas regras nao usam regra para elementos
                            RegraRecuperacao regraRecElem = regraElem.getRegraRecuperacao();

                            if(regraRecElem instanceof RegraRecuperacaoObjetoCadastro) {
                                Integer idCad = new Integer(((RegraRecuperacaoObjetoCadastro) regraRecElem).getIdCadastro());

                                if(!cadastros.contains(idCad)) {
                                    cadastros.add(idCad);
                                    CSIDebug.println(new StringBuffer("=====> coletaAtributosParaClasseMonta() =====> adicionou cadastro = ").append(idCad).toString());
                                }
                            }

                            Class clAtrib = null;

                            try {
                                // An element class that cannot be loaded ends the whole process
                                // with exit status 0, not with an exception.
                                clAtrib = Class.forName(regraElem.getNomeClasse());
                            } catch(ClassNotFoundException e) {
                                CSIDebug.println(new StringBuffer("EXCECAO: Classe nao encontrada => ").append(regraElem.getNomeClasse()).toString());

                                System.exit(0);
                            }

                            // Recording the class name before the recursive call stops cycles
                            // between classes from recursing forever. Classes that inherit
                            // ObjetoCadastro are not descended into; only their own cadastro id
                            // above is collected.
                            if(!classesComCadastrosColetados.contains(regraElem.getNomeClasse()) &&
                               !verificaHeranca(clAtrib,"com.fensaro.info.tiposGerais.ObjetoCadastro")) {
                                   // se ainda nao coletou cadastros na classe e nao herda de ObjetoCadastro entao coleta
                               classesComCadastrosColetados.add(regraElem.getNomeClasse());

                               // coleta os cadastros da regra dos elementos de forma recursiva
                               coletaAtributosParaClasseMonta(regraElem);
                            }
                        }
                    }

                    // This runs for every object attribute, whatever its retrieval rule is, so the
                    // attribute's own class is always considered for recursion.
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
                    ArrayList regrasClasseAtrib = ((RegraAtributoInterface) regraAtrib).getRegrasClasses();

                    // getRegrasClasses is assumed to be non-null here. Only its size is checked.
                    if(regrasClasseAtrib.size() > 0) {
                        Iterator itRegras = regrasClasseAtrib.iterator();

                        while(itRegras.hasNext()) {
                            RegraClasse rClasse = (RegraClasse) itRegras.next();

                            // Each implementing class contributes its own cadastro id, and then
                            // may be recursed into under the same rules as object attributes.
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

        // mkdirs creates any missing parent directories. Its result is not checked, so a directory
        // that could not be created only shows up as a failure when the FileWriter opens.
        if(!caminho.exists()) {
            caminho.mkdirs();
        }

        // cria arquivo .java da classe monta
        File arq = new File(new StringBuffer(CAMINHO_MONTA).append(nomeClasseMonta).append(".java").toString());

        if (!arq.exists()) {
            arq.createNewFile();
        }

        // The writer is not closed if a write throws, because close is reached only on the normal
        // path.
        FileWriter fw = new FileWriter(arq);

        // escreve declaracao de pacote
        fw.write(new StringBuffer("package ").append(getNomePacoteMonta()).append(";\n\n").toString());

        // escreve imports
        if (importsJava.size() > 0) {
            String[] importsJavaStr = new String[importsJava.size()];

            importsJava.toArray(importsJavaStr);

            // The lines are sorted as whole strings. Because every line starts with "import ",
            // this gives alphabetical order by class name.
            Arrays.sort(importsJavaStr);

            fw.write("// Imports Java\n");

            for(int i=0; i<importsJavaStr.length; i++){
                fw.write(importsJavaStr[i]);
            }
        }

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
        while (it.hasNext()){
            fw.write((String) it.next());
        }

        // escreve dos metodos da classe
        it = metodoAltera.iterator();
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

        fw.write("\n}");
        fw.close();
    }

    // gera os atributos da classe monta
    private void geraAtributosClasseMonta() {
        // se a regraRecuperacao for do tipo RegraRecuperacaoObjetoCadastro
        if(getRegraClasse().getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro rRec = (RegraRecuperacaoObjetoCadastro)getRegraClasse().getRegraRecuperacao();

            // recupera o id do cadastro correspondente ao objeto regra de recuperacao
            int    idCadastro   = rRec.getIdCadastro();
            String cad = removeNomePacote(obtemCadastro(idCadastro));

            // converte para o formato do cadastroClasse = primeira letra em minusculo
            cadastroClasse = new StringBuffer(String.valueOf(Character.toLowerCase(cad.charAt(0)))).append(cad.substring(1)).toString();

            // adiciona o idCadastro ao vetor de cadastros
            cadastros.add(new Integer(idCadastro));
            CSIDebug.println(new StringBuffer("=====> geraAtributosClasseMonta() =====> adicionou cadastro = ").append(idCadastro).toString());
        }

        // se houver uma regraIntegridade do tipo Integridade usando Banco (RegraIntegridadeUsandoBanco)
        if((getRegraClasse().getRegrasIntegridade() != null) && (getRegraClasse().getRegrasIntegridade().size() > 0)) {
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

        // This must run after the two steps above. Both of them append to the same cadastros list
        // that it extends.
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
                String atributoCadastro  = new StringBuffer(String.valueOf(Character.toLowerCase(classeCadastro.charAt(0)))).append(classeCadastro.substring(1)).toString();

                // Each cadastro becomes a field with a one-line javadoc. For example,
                // "ClienteCadastro" gives the field declaration "ClienteCadastro
                // clienteCadastro;".
                atributos = new StringBuffer(String.valueOf(atributos)).append("\n\t/**\n\t * ").append(classeCadastro).append(".\n").append("\t */\n").append("\t").append(classeCadastro).append(" ").append(atributoCadastro).append(";\n").toString();
            }
        }

        // When there are no cadastros an empty string is still added, so the constructor always
        // stays the second entry in the body.
        corpo.add(atributos);
    }

    // gera o construtor da classe monta
    private void geraConstrutorClasseMonta() {
        String construtor = new StringBuffer("\n/**\n * Construtor da classe ").append(getNomeClasseMonta()).append(".\n").append(" *\n").toString();

        // cria documentacao do construtor
        if (cadastros.size() > 0) {
            Iterator itCadastros = cadastros.iterator();

            // será criado um parametro para cada cadastro (atributo)
            while (itCadastros.hasNext()) {
                int cadastro = ((Integer)itCadastros.next()).intValue();

                // converte para o formato do cadastro...
                String classeCadastro = removeNomePacote(obtemCadastro(cadastro));

                // The javadoc parameter names use the "new" prefix, matching the parameter names
                // generated below.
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

                // The assignment target is the lower-case field name from the attribute generator.
                // For example, it produces "clienteCadastro = newClienteCadastro;".
                construtor = new StringBuffer(String.valueOf(construtor)).append("\t").append(Character.toLowerCase(classeCadastro.charAt(0))).append(classeCadastro.substring(1)).append(" = new").append(classeCadastro).append(";\n").toString();
            }
        }

        // fecha o construtor...
        construtor = new StringBuffer(String.valueOf(construtor)).append("}\n").toString();

        corpo.add(construtor);
    }
}
