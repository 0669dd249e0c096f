/*
 * Generates Java source text for the methods of a loader class from the rules held in a
 * RegraClasse: a switch that lists the bank and transaction pairs each batch operation uses, a key
 * constructor, an insert call, and a "monta" method that builds the object from its data holder.
 * Each gera method builds one string and appends it to its own list field. The shared state is the
 * class name and rule set read by every generator. Helper methods supply the surrounding pieces,
 * such as validation code, constant names, initial values and user code blocks. geraMetodoMonta
 * sets a flag on attribute rules, and a later loop in the same method reads that flag.
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GeradorDeMonta {

    /**
     * May carry a package prefix, because every use goes through removeNomePacote to get the
     * simple name written into the generated code.
     */
    private String nomeClasse;
    /**
     * Rule set read by every generator: the recovery rule, the integrity rules, the construction
     * rule and the attribute rules.
     */
    private RegraClasse regraClasse;

    /**
     * Each of these four lists receives one generated source string per call of its generator, so
     * calling a generator twice leaves two entries.
     */
    private ArrayList metodoInclui;
    private ArrayList metodoMonta;
    private ArrayList metodoGetBancos;
    private ArrayList metodoGetChave;

    /**
     * Builds the body of a switch over batch operations, where each case fills an array of size 1
     * + secondary banks with the main bank first. Example: main bank 3 and integrity rules for
     * banks 3, 5, 5 give a map holding only 5 and numBancos 2, and both the 3 and the second 5
     * print the "same bank" debug line.
     */
    private void geraMetodoGetBancosUtilizados() {
        TipoTransacaoBanco opBancoPrincipal = null;
        // -1 marks "no main bank", so when the recovery rule is of another kind no integrity bank
        // is filtered as equal to it.
        int idBancoPrincipal = -1;
        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro rcons = (RegraRecuperacaoObjetoCadastro) regraClasse.getRegraRecuperacao();
            idBancoPrincipal = rcons.getIdBanco();
            // The main bank is paired with the fixed transaction code 7, which the inclusion,
            // exclusion and alteration cases all reuse.
            opBancoPrincipal = new TipoTransacaoBanco(idBancoPrincipal, 7);
        }
        // Keyed by bank id as Integer, it keeps only the first rule seen per bank, so a later rule
        // for the same bank with a different transaction type is dropped.
        HashMap opOutrosBancos = new HashMap();
        if ((regraClasse.getRegrasIntegridade() != null) && (regraClasse.getRegrasIntegridade().size() > 0)) {
            Iterator it = regraClasse.getRegrasIntegridade().iterator();
            while (it.hasNext()) {
                RegraIntegridade rInt = (RegraIntegridade) it.next();
                if (rInt instanceof RegraIntegridadeUsandoBanco) {
                    RegraIntegridadeUsandoBanco rIntBanco = (RegraIntegridadeUsandoBanco) rInt;
                    int idBanco = rIntBanco.getIdBanco();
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

        // The attribute rules can add more banks to the same map, so this call must come before
        // numBancos is computed or the generated arrays would be too small.
        obtemBancosDosAtributos(getRegraClasse(), idBancoPrincipal, opOutrosBancos);
        CSIDebug.println("===> geradorDeMonta.geraMetodoGetBancos() ===> peguei regras de recuperacao dos atributos");

        // One slot for the main bank plus one per distinct secondary bank. This size is written
        // into every case.
        int numBancos = 1 + opOutrosBancos.size();
        String corpoMetodo = new StringBuffer("\tTipoTransacaoBanco[] retorno;\n")
                .append("\tswitch (operacao) {\n")
                .append("\tcase IntConstantesLote.OPER_INCLUSAO:\n")
                .append("\t\tretorno = new TipoTransacaoBanco[").append(numBancos).append("];\n").toString();
        // Index into the generated array. It is reset to 0 before each case so each case fills
        // positions 0 to numBancos - 1.
        int i = 0;
        String cteBanco = obtemConstanteBanco(opBancoPrincipal.getBanco());
        String cteTransacao = obtemConstanteTransacao(opBancoPrincipal.getTransacao());
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tretorno[").append(i++).append("] = new TipoTransacaoBanco(").append(cteBanco).append(", ").append(cteTransacao).append(");\n").toString();
        // HashMap iteration order is not insertion order, so secondary banks appear in hash order.
        // The map is not changed between cases, so every case lists them in the same order.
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
        // The query case and the three verification cases use transaction code 6 for every bank,
        // replacing the transaction stored in each map entry.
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
        // An operation value with no case makes the generated method throw
        // ExcecaoParametroInvalido, so retorno is always assigned before the return.
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\t\tbreak;\n")
                .append("\tdefault:\n")
                .append("\t\tthrow new ExcecaoParametroInvalido();\n")
                .append("\t}\n")
                .append("\treturn retorno;\n}\n").toString();
        // The string runs from the first statement to the closing brace and carries no method
        // signature.
        metodoGetBancos.add(corpoMetodo);
    }

    /**
     * Emits "Tipo chave = new Tipo(...);", where each element of getAtributosChave is a String[]
     * that becomes one constructor argument and its parts are joined with " + ". Example:
     * [["a","b"],["%0%"]] gives new Chave(((Dados) dado).getA().getValor() + ((Dados)
     * dado).getB().getValor(), 0);.
     */
    private void geraMetodoGetChave() {

        String corpoMetodo = "";
        String tipoChave = null;
        String nomeMetodoChave = null;
        String tipoClasseDados = removeNomePacote(getNomeClasseDados());
        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {
            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro) regraClasse.getRegraRecuperacao();
            // The key type is written by its simple name, as in the other generators.
            tipoChave = removeNomePacote(regraRec.getTipoChave());
            Iterator it = regraRec.getAtributosChave().iterator();

            // The validation code returned by retornaCodigoValidaDados goes first, then the
            // opening of the key declaration up to its "(".
            corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).append("\t").append(tipoChave).append(" chave = new ").append(tipoChave).append("(").toString();
            while (it.hasNext()) {
                String[] nomeAtributoChave = (String[]) it.next();
                for (int i = 0; i < nomeAtributoChave.length; i++) {
                    // Example: the literal "%0%" is copied into the code as 0. No " + " is added
                    // after a literal part.
                    if (nomeAtributoChave[i].startsWith("%")) {
                        // valor literal: remove o primeiro e o ultimo caractere delimitadores
                        corpoMetodo = new StringBuffer(corpoMetodo).append(nomeAtributoChave[i].substring(1, nomeAtributoChave[i].length() - 1)).toString();
                    } else {
                        try {
                            RegraAtributo regraAtrib = regraClasse.buscaRegraAtributo(nomeAtributoChave[i]);
                            // The getter name comes from the rule's own attribute name, with its
                            // first letter upper-cased: "codigo" gives getCodigo. An empty name
                            // would make charAt(0) throw.
                            nomeMetodoChave = new StringBuffer("get").append(Character.toUpperCase(regraAtrib.getNomeAtributo().charAt(0))).append(regraAtrib.getNomeAtributo().substring(1)).toString();
                            corpoMetodo = new StringBuffer(corpoMetodo).append("((").append(tipoClasseDados).append(") dado).").append(nomeMetodoChave).append("().getValor()").toString();
                            // The separator goes only between parts of the same argument, never
                            // after the last one.
                            if ((i + 1) < nomeAtributoChave.length) {
                                corpoMetodo = new StringBuffer(corpoMetodo).append(" + ").toString();
                            }
                        } catch (ExcecaoObjetoInexistente inexistente) {
                            CSIDebug.println(new StringBuffer("Excecao: NAO EXISTE REGRA PARA O ATRIBUTO CHAVE: ").append(nomeAtributoChave[i]).toString());
                            // A key attribute without a rule logs a message and ends the whole JVM
                            // with status 0, so the generation stops there.
                            System.exit(0);
                        }
                    }
                }
                // A comma separates arguments, and the last argument closes the call with ");".
                if (it.hasNext()) {
                    corpoMetodo = new StringBuffer(corpoMetodo).append(", ").toString();
                } else {
                    corpoMetodo = new StringBuffer(corpoMetodo).append(");\n").toString();
                }
            }
        }
        // When the recovery rule is of another kind, corpoMetodo is still empty here, so the
        // stored string holds only this return and closing brace.
        corpoMetodo = new StringBuffer(corpoMetodo).append("\treturn chave;\n}\n").toString();
        metodoGetChave.add(corpoMetodo);
    }

    /**
     * The generated insert validates the data, builds the object through the generated
     * monta(dado), casts it to the class type and passes it to the cadastro insert method named by
     * the recovery rule.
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
     * Emits, in this order: validation code, the cast of dado to the data type, the object
     * variable with its initial value, one local per constructor parameter, the validity-date
     * code, user block 1, the code assigning each parameter, the constructor call, the
     * validity-date setter, code for the attributes not yet emitted, user block 2 and the return.
     */
    private void geraMetodoMonta() throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {
        // The data variable name is "dados" plus the simple class name, for example "dadosCliente"
        // for a.b.Cliente.
        String variavelDados = new StringBuffer("dados").append(removeNomePacote(nomeClasse)).toString();
        String tipoClasseDados = removeNomePacote(getNomeClasseDados());
        // The object variable is the simple class name with a lower-case first letter: "Cliente"
        // gives "cliente".
        String variavelObjetoCadastro = new StringBuffer(String.valueOf(Character.toLowerCase(removeNomePacote(getNomeClasse()).charAt(0)))).append(removeNomePacote(getNomeClasse()).substring(1)).toString();
        String tipoClasse = removeNomePacote(getNomeClasse());
        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados()))
                .append("\t// Declaração de variáveis\n")
                .append("\t").append(tipoClasseDados).append(" ").append(variavelDados).append(" = (").append(tipoClasseDados).append(") dado;\n")
                .append("\t").append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = ").append(obtemValorInicializacao(nomeClasse)).append(";\n").toString();
        // Each construction parameter is an attribute name of the class and is also used as the
        // local variable name.
        ArrayList paramsConstrutor = getRegraClasse().getRegraConstrucao().getParametros();
        if (paramsConstrutor.size() > 0) {
            Iterator itParamsConstr = paramsConstrutor.iterator();
            while (itParamsConstr.hasNext()) {
                String paramConstr = (String) itParamsConstr.next();
                // The parameter's type is taken from the class itself, and its import is
                // registered so that the simple name written below compiles.
                String tipoAtributo = retornaClasseDoAtributo(getClasse(), paramConstr).getName();
                adicionaImport(tipoAtributo);
                corpoMetodo = new StringBuffer(corpoMetodo).append("\t").append(removeNomePacote(tipoAtributo)).append(" ").append(paramConstr).append(" = ").append(obtemValorInicializacao(tipoAtributo)).append(";\n").toString();
            }
            // The validity-date code is emitted only when there are constructor parameters, and it
            // comes before user block 1.
            corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoAtribDataInicioValidade(true)).toString();
            // User block 1 is indented with one tab and placed after the declarations, so user
            // code can read or set the parameter locals.
            corpoMetodo = new StringBuffer(corpoMetodo).append("\n").append(obtemCodigoFonteDoUsuario("monta", 1, "\t")).toString();
            itParamsConstr = paramsConstrutor.iterator();
            while (itParamsConstr.hasNext()) {
                String paramConstr = (String) itParamsConstr.next();
                corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoParametro(paramConstr, 1, true, true)).toString();
                try {
                    RegraAtributo regraAtrib = getRegraClasse().buscaRegraAtributo(paramConstr);
                    // Marking the rule makes the attribute loop below skip this attribute, so it
                    // is not assigned twice. If no rule exists, the exception is only logged and
                    // the loop goes on.
                    regraAtrib.setCodigoFoiGerado(true);
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                }
            }
        }
        String tabulacaoDoConstrutor = "\t";
        // The constructor call comes after all parameter code, so every argument already has its
        // value.
        corpoMetodo = new StringBuffer(corpoMetodo).append("\n").append(retornaCodigoConstrutor(variavelObjetoCadastro, tabulacaoDoConstrutor)).toString();
        corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoSetAtribDataInicioValidade()).toString();
        if (getRegraClasse().getRegrasAtributos().size() > 0) {
            Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator();
            while (itAtribs.hasNext()) {
                RegraAtributo regraAtrib = (RegraAtributo) itAtribs.next();
                // The flag is stored on the shared rule object. Any later run over the same
                // RegraClasse will therefore also skip these attributes.
                if (!(regraAtrib.isCodigoFoiGerado())) {
                    corpoMetodo = new StringBuffer(corpoMetodo).append(retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 1, false)).toString();
                }
            }
        }
        // User block 2 runs after every attribute has been set and before the object is returned.
        corpoMetodo = new StringBuffer(corpoMetodo)
                .append("\n").append(obtemCodigoFonteDoUsuario("monta", 2, "\t")).append("\n")
                .append("\treturn ").append(variavelObjetoCadastro).append(";\n")
                .append("}\n\n").toString();
        metodoMonta.add(corpoMetodo);

    }

}
