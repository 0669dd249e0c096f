/*
 * Builds Java source text, as strings, for code that copies values from a data object into a
 * registration object, guided by rule objects for classes, attributes, construction and recovery.
 * The generator's current class name, data class name and class rule are shared state. Methods
 * that descend into a nested class save all three, retarget them through
 * atualizaGeradorDeMontaParaRecursao, emit code for that class's attributes not yet generated, and
 * then restore them. retornaCodigoParametro picks the code shape from the attribute rule type and
 * the recovery rule type, and marks each attribute as generated. Indentation is carried as tab
 * strings or tab counts and deepens by one or two tabs per nesting level.
 */
package com.fensaro.util.regrasConversao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Iterator;

public class GeradorDeMonta {

    /**
     * Read directly by retornaCodigoConstrutor as the class name written after "new", after its
     * package is stripped.
     */
    private String nomeClasse;


    /**
     * Emits code for an attribute held as a simple object. When flagMetodoAltera is true, it
     * declares a data variable named "dados" plus the capitalized attribute name and fetches the
     * current object through its getter. It then appends code for every attribute of regCl not yet
     * generated and finally passes the object back through the setter. For example, "endereco"
     * gives "dadosEndereco". When the flag is false, only a placeholder comment line is returned.
     */
    private String retornaCodigoAtributoObjetoSimples(RegraClasse regCl, String nomeAtributo, String nomeMetodoGetAtributo,
            String nomeClasseDados, String variavelObjetoCadastro, String metodoSetAtribObjSimples,
            String variavelDados, String metodoGetVariavelDados, String tab, boolean flagMetodoAltera)
            throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        CSIDebug.println("===> GeradorDeMonta.retornaCodigoAtributoObjetoSimples ===> INICIO");
        String codigoAtributo = "";
        // Saved because the retarget below overwrites these three values. They are put back just
        // before returning, so the caller continues with its own class context.
        String nomeClasseAtual = getNomeClasse();
        String nomeClasseDadosAtual = getNomeClasseDados();
        RegraClasse regraClasseAtual = getRegraClasse();

        atualizaGeradorDeMontaParaRecursao(regCl, regCl.getNomeClasse(), nomeClasseDados);

        if (flagMetodoAltera) {
            // charAt(0) requires a non-empty attribute name; an empty one throws
            // StringIndexOutOfBoundsException.
            String variavelDoDado = "dados" +
                    Character.toUpperCase(nomeAtributo.charAt(0)) + nomeAtributo.substring(1);
            // After the retarget, getNomeClasseDados and getNomeClasse name the nested class and
            // its data class, not the caller's.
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
                    // Attributes already marked as generated are skipped, so an attribute handled
                    // earlier is not emitted twice.
                    if (!regraAtrib.isCodigoFoiGerado()) {
                        // The tab count is 2 plus the tab characters already in tab, so a tab of
                        // "\t" gives depth 3. true is always passed here, whatever the caller's
                        // flag.
                        codigoAtributo += retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2 + tab.length(), true);
                    }
                }
            }
            // The setter call comes after the nested attribute code, so the generated code changes
            // the object before it is set back.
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
     * Emits code for the elements of a set, using the element class rule from the set's recovery
     * rule. If that rule is null, it returns an empty string and leaves the state untouched. It
     * declares "dados" plus the element's simple class name and assigns it from a variable named
     * "elemento" plus the same name, which this method does not declare. For example, element
     * class a.b.Item gives "dadosItem = elementoItem".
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

            // Retargets to the element rule, the element class name and the element data type. The
            // caller's values are restored after the loop.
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
                        // Unlike the simple-object case, the caller's flagMetodoAltera is passed
                        // through unchanged.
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
     * Emits an assignment of a new instance of the current class to variavelObjeto, with the
     * construction rule's parameters written as text between the parentheses. For example,
     * parameters a and b with no exceptions give tab + "obj = new Pessoa(a, b);\n". If the rule
     * lists exceptions, the assignment is wrapped in try, and each exception gets a catch that
     * rethrows it as ExcecaoDadoInvalido.
     */
    private String retornaCodigoConstrutor(String variavelObjeto, String tab) throws ExcecaoArquivoNaoEncontrado {
        String codigoConstrutor = "";
        RegraConstrucao regraCons = getRegraClasse().getRegraConstrucao();
        codigoConstrutor = tab + "// Construtor da classe " + removeNomePacote(getRegraClasse().getNomeClasse()) + "\n";
        if (regraCons.getExcecoes().size() > 0) {
            // The trailing "\t" adds one more indent level to the next line, which itself begins
            // with tab.
            codigoConstrutor += tab + "try {\n\t";
        }
        codigoConstrutor += tab + variavelObjeto + " = new " + removeNomePacote(nomeClasse) + "(";
        if (regraCons.getParametros().size() > 0) {
            Iterator itParams = regraCons.getParametros().iterator();
            while (itParams.hasNext()) {
                // Each parameter is concatenated by its string form. The closing ");" is added
                // only after the last one, and the else branch covers an empty parameter list.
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
                // The full name is registered for import, while the catch clause uses only the
                // simple name. With several exceptions, each "} catch" closes the block before it,
                // and one final brace closes them all.
                adicionaImport(excecao);
                codigoConstrutor += tab + "} catch (" + removeNomePacote(excecao) + " e) {\n" +
                        tab + "\tthrow new ExcecaoDadoInvalido(e);\n";
            }
            codigoConstrutor += tab + "}\n";
        }
        return codigoConstrutor;
    }

    /**
     * Generates the block for one attribute. It finds the attribute rule, writes a comment line,
     * and then either delegates key attributes or wraps the code in a null check on the data
     * getter whose body depends on the rule type. If the rule lookup fails, the exception is
     * logged, the rule stays null and the attribute is treated as optional. For example, class
     * x.Pessoa gives variables "dadosPessoa" and "pessoa".
     */
    private String retornaCodigoParametro(String nomeAtributo, int tabulacao, boolean declaraVariavel,
            boolean geraCodigoInclusaoConjunto) throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String codigoAtributo = "";
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> INICIO");
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> nomeAtributo = (" + nomeAtributo + ")");

        // Nomes das variáveis da classe de dados e do objeto cadastro
        String variavelDados = "dados" + removeNomePacote(getNomeClasse());
        // The object variable is the simple class name with its first letter lowercased.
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
        // tabulacao is a count of tab characters; zero leaves tab empty.
        for (int i=0; i<tabulacao; i++) {
            tab += "\t";
        }
        codigoAtributo += "\n" + tab + "// " + nomeAtributo + "\n";

        // Tratamento do atributo chave múltipla
        if (isAtributoChaveMultipla(regraAtrib) || isAtributoChaveComExpressao(regraAtrib) || isAtributoChaveComConstante(regraAtrib) ) {

            // Multiple-part keys, keys with an expression and keys with a constant skip the
            // null-check wrapper and the required-attribute else below; their whole block comes
            // from this call.
            codigoAtributo += retornaCodigoParametroChaveMultipla(regraAtrib, variavelDados, variavelObjetoCadastro, tab, declaraVariavel);

        } else {

            CSIDebug.println("getClasseDados() = " + getClasseDados());
            CSIDebug.println("nomeAtributo = " + nomeAtributo);

            // Procura classe do atributo na classe de dados
            Class atributoDeDados = retornaClasseDoAtributo(getClasseDados(), nomeAtributo);
            // Text of the getter call on the data object, for example "getNome()" for "nome".
            String metodoGetVariavelDados = "get" +
                    Character.toUpperCase(nomeAtributo.charAt(0)) +
                    nomeAtributo.substring(1) + "()";
            // For data attributes whose class inherits from Dado, the generated guard also
            // requires getAltera() to be true. Otherwise only non-null is tested.
            if (verificaHeranca(atributoDeDados, "com.fensaro.info.tiposGerais.Dado")) {
                codigoAtributo += tab + "if ((" + variavelDados + "." + metodoGetVariavelDados + " != null) && (" +
                        variavelDados + "." + metodoGetVariavelDados + ".getAltera())) {\n";
            } else {
                codigoAtributo += tab + "if (" + variavelDados + "." + metodoGetVariavelDados + " != null) {\n";
            }

            if (regraAtrib instanceof RegraAtributoBasico) {
                codigoAtributo += retornaCodigoParametroBasico(nomeAtributo, variavelDados, tab, declaraVariavel);
            } else if (regraAtrib instanceof RegraAtributoObjeto) {

                CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> RegraAtributoObjeto");

                RegraAtributoObjeto regraAtribObj = (RegraAtributoObjeto) regraAtrib;
                RegraRecuperacao regraRec = regraAtribObj.getRegraClasse().getRegraRecuperacao();

                // The registration-object case passes false as the flag, while the interface case
                // further down passes true.
                if (regraRec instanceof RegraRecuperacaoObjetoCadastro) {

                    String tipoAtributo = regraAtribObj.getRegraClasse().getNomeClasse();
                    String codErroDataInicioValidade = regraAtribObj.getCodErroDataInicioValidade();

                    codigoAtributo += retornaCodigoParametroObjetoCadastro(nomeAtributo, tipoAtributo, variavelDados, ( RegraRecuperacaoObjetoCadastro) regraRec, codErroDataInicioValidade, variavelDados, tab, false, declaraVariavel);

                } else if (regraRec instanceof RegraRecuperacaoConjunto) {

                    String tipoConjunto = regraAtribObj.getRegraClasse().getNomeClasse();
                    codigoAtributo += retornaCodigoParametroConjunto(nomeAtributo, variavelDados, tipoConjunto, (RegraRecuperacaoConjunto) regraRec, tab, declaraVariavel, geraCodigoInclusaoConjunto);

                } else {

                    // Any other recovery rule is treated as a simple object held in a data object.
                    CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> Atributo Objeto Simples com Dado!!!");
                    codigoAtributo += retornaCodigoParametroObjetoSimples(regraAtribObj, variavelDados, metodoGetVariavelDados, tab);
                }

            } else if (regraAtrib instanceof RegraAtributoInterface) {

                RegraAtributoInterface regraAtribInt = (RegraAtributoInterface) regraAtrib;
                String nomeInterface = regraAtribInt.getNomeInterface();
                Class classeDoAtribInt = null;
                try {
                    // The interface is loaded by its full name. A failure is turned into
                    // ExcecaoArquivoNaoEncontrado carrying the name plus ".class".
                    classeDoAtribInt = Class.forName(nomeInterface);
                } catch (ClassNotFoundException e) {
                    throw new ExcecaoArquivoNaoEncontrado(nomeInterface + ".class");
                }

                // Only the first implementation rule is used, and only if its recovery rule is a
                // registration-object rule; otherwise nothing is written inside the guard.
                if (verificaHeranca(classeDoAtribInt, "com.fensaro.info.tiposGerais.ObjetoCadastro")) {

                    if (regraAtribInt.getRegrasClasses().size() > 0) {
                        RegraClasse regraImpl = (RegraClasse) regraAtribInt.getRegrasClasses().get(0);
                        if (regraImpl.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
                            // The interface's simple name is passed as the attribute type.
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

                    // Emits a chain of instanceof tests, one per implementation rule, joined by
                    // "else ". With implementations A and B this gives "if (... instanceof A)
                    // {...} else if (... instanceof B) {...}", so at most one branch runs.
                    if (regraAtribInt.getRegrasClasses().size() > 0) {

                        ArrayList regrasClasseImpl = regraAtribInt.getRegrasClasses();
                        codigoAtributo += "\n" + tab + "\t";

                        for (int i = 0; i < regrasClasseImpl.size(); i++) {
                            RegraClasse regraImpl = (RegraClasse) regrasClasseImpl.get(i);

                            Class classeDadoRelacionada = retornaClasseDadoRelacionada(regraImpl.getNomeClasse());
                            String nomeClasseDadoRelacionada = classeDadoRelacionada.getName();
                            // The full data class name is imported before being shortened for use
                            // in the instanceof test.
                            adicionaImport(nomeClasseDadoRelacionada);
                            nomeClasseDadoRelacionada = removeNomePacote(nomeClasseDadoRelacionada);
                            codigoAtributo += "if (" + variavelDados + "." + metodoGetVariavelDados + " instanceof " +
                                    nomeClasseDadoRelacionada + ") {\n";

                            // Verifica se o objeto é básico ou simples
                            try {
                                // A no-argument getValor declared on the data class itself marks
                                // it as basic. getDeclaredMethod ignores inherited methods, and a
                                // null parameter-type array means no parameters.
                                classeDadoRelacionada.getDeclaredMethod("getValor", null);
                                codigoAtributo += retornaCodigoParametroBasico(nomeAtributo, variavelDados, tab + "\t", declaraVariavel);
                            } catch (NoSuchMethodException e) {
                                // The variable name comes from the interface's simple name with a
                                // lowercase first letter.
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

            // For required attributes, the guard gets an else that throws ExcecaoDadoInvalido with
            // the rule's error code written as a string literal.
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

        // The mark set just above is what the isCodigoFoiGerado checks in the nested-class loops
        // use to skip this attribute.
        CSIDebug.println("===> GeradorDeMonta.retornaCodigoParametro ===> FIM");
        return codigoAtributo;

    } // fim retornaCodigoParametro


    /**
     * Emits one statement that reads getValor() from the attribute's data getter. When
     * declaraVariavel is true, the value is assigned to a variable named after the attribute, but
     * no type is written. For example, "idade" with "dadosPessoa" gives "idade =
     * dadosPessoa.getIdade().getValor();".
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


}
