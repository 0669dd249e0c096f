/*
 * Builds the Java source text of four generated methods (altera, atualiza, consulta and exclui)
 * for a registry class described by a RegraClasse, and appends each finished body to its own list
 * field. Each gera* method starts from the text returned by retornaCodigoValidaDados. It then adds
 * declarations and calls on the registry object named by getCadastroClasse, using method names
 * taken from the recovery rule when that rule is a RegraRecuperacaoObjetoCadastro. The generated
 * atualiza body calls altera(dado, checaVersao), so it depends on the altera body generated
 * alongside it. Every body is assembled by repeated StringBuffer concatenation and ends with the
 * closing brace "}\n".
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Iterator;

public class GeradorDeMonta {


    /**
     * Source of everything read during generation: the recovery rule, the attribute rules and the
     * integrity rules.
     */
    private RegraClasse regraClasse;

    /**
     * Each call of geraMetodoAltera adds one complete body string here; the next three lists
     * collect the atualiza, consulta and exclui bodies the same way.
     */
    private ArrayList metodoAltera;

    private ArrayList metodoAtualiza;

    private ArrayList metodoConsulta;

    private ArrayList metodoExclui;

	/**
	 * The generated body runs in this order: validation, casting dado to the data type, the
	 * start-of-validity assignment, an optional fetch from the registry, the validity check, then
	 * a version-guarded block holding user code and attribute updates.
	 */
	private void geraMetodoAltera() throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String tipoClasseDados = removeNomePacote(getNomeClasseDados());
        // For a class whose simple name is Cliente, this yields the variable name dadosCliente.
        String variavelDados = new StringBuffer("dados").append(removeNomePacote(getNomeClasse())).toString();

        String tipoClasse = removeNomePacote(getNomeClasse());
        // Lowercases only the first character, so Cliente becomes cliente; an empty simple name
        // would make charAt(0) throw StringIndexOutOfBoundsException.
        String variavelObjetoCadastro =
                new StringBuffer(String.valueOf(Character.toLowerCase(tipoClasse.charAt(0)))).append(tipoClasse.substring(1)).toString();

        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).
                append("\t// Declaração de variáveis\n").
                append("\t").append(tipoClasseDados).append(" ").append(variavelDados).append(" = (").append(tipoClasseDados).append(") dado;\n").
                append("\t").append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = ").append(obtemValorInicializacao(getNomeClasse())).append(";\n").toString();

        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append(retornaCodigoAtribDataInicioValidade(false)).toString();

        // Only a RegraRecuperacaoObjetoCadastro supplies a lookup method; otherwise the object
        // variable keeps the value from obtemValorInicializacao.
        if (getRegraClasse().getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro)getRegraClasse().getRegraRecuperacao();
            String metBusca = regraRecObj.getMetodoBusca();
            String tipoChave = regraRecObj.getTipoChave();

            corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                    append("\n\t// busca o objeto no banco\n").
                    append("\t").append(variavelObjetoCadastro).append(" = ").append("(").append(tipoClasse).append(") ").append(getCadastroClasse()).append(".").append(metBusca).append("((").append(removeNomePacote(tipoChave)).append(") getChave(dado));\n").toString();
        }

        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append(retornaCodigoValidaDataInicioValidade()).toString();

        // The generated condition passes when checaVersao is false, or when the stored object's
        // getNumeroVersao equals the incoming data's: versions 3 and 3 proceed, while 3 and 4
        // reach the else branch and throw.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append("\n\t// Verifica se deve realizar alteração\n").
                append("\tif (((checaVersao) && (").append(variavelObjetoCadastro).append(".getNumeroVersao() == ").append(variavelDados).append(".getNumeroVersao())) || (! checaVersao)) {\n").
                append("\n").append(obtemCodigoFonteDoUsuario("altera", 1, "\t\t")).toString();

        // gerar código para atualizar todos os atributos
        if (getRegraClasse().getRegrasAtributos().size() > 0) {

            Iterator itAtribs = getRegraClasse().getRegrasAtributos().iterator();

            while (itAtribs.hasNext()) {

                RegraAtributo regraAtrib = (RegraAtributo)itAtribs.next();
                // Attributes already marked isCodigoFoiGerado are skipped so their code is not
                // emitted twice; the rest are emitted at indentation level 2, inside the version
                // if.
                if (regraAtrib.isCodigoFoiGerado()) continue; // codigo deste atributo ja foi gerado

                corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                        append(retornaCodigoAtributo(regraAtrib.getNomeAtributo(), 2, true)).toString();
            }
        }

        // The second user-code slot closes the if block, and the return comes after the if/else,
        // so it runs only when the version check did not throw ExcecaoDadoInvalido wrapping
        // ExcecaoVersaoIncorreta.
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
     * The generated body hands the update logic to altera, casts its result to the class type and
     * passes that object to the registry update method named by the recovery rule.
     */
    private void geraMetodoAtualiza() {

        String metAtualiza = null;

        // Only a RegraRecuperacaoObjetoCadastro provides the name of the registry update method.
        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro)regraClasse.getRegraRecuperacao();
            metAtualiza = regraRec.getMetodoAtualiza();
        }

        String tipoClasse = removeNomePacote(getNomeClasse());
        String variavelObjetoCadastro =
                new StringBuffer(String.valueOf(Character.toLowerCase(tipoClasse.charAt(0)))).append(tipoClasse.substring(1)).toString();

        String corpoMetodo = new StringBuffer(String.valueOf(retornaCodigoValidaDados())).append("\t").
                append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = (").append(tipoClasse).append(") ").toString().toString() +
                "altera(dado, checaVersao);\n" + "\t" + getCadastroClasse() + "." + metAtualiza + "(" + variavelObjetoCadastro + ");\n" + "}\n";

        metodoAtualiza.add(corpoMetodo);
    }

    /**
     * The generated body casts getChave(dado) to the key type and returns the registry query
     * result directly, without any further checks.
     */
    private void geraMetodoConsulta() {

        String tipoChave = null;
        String metConsulta = null;

        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRec = (RegraRecuperacaoObjetoCadastro)regraClasse.getRegraRecuperacao();
            tipoChave = regraRec.getTipoChave();
            // The import is registered with the full type name before the package is removed, so
            // the generated body can use the short name.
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

    private void geraMetodoExclui() throws ExcecaoArquivoNaoEncontrado, ExcecaoSintaxeInvalida {

        String tipoClasse = removeNomePacote(getNomeClasse());
        String variavelObjetoCadastro =
                new StringBuffer(String.valueOf(Character.toLowerCase(tipoClasse.charAt(0)))).append(tipoClasse.substring(1)).toString();

        String tipoChave = null;
        String metExclui = null;
        String metBusca = null;

        // Starts from the validation text; the key declaration and user-code slot 1 of "exclui"
        // are added only for a RegraRecuperacaoObjetoCadastro.
        String corpoMetodo = retornaCodigoValidaDados();

        if (regraClasse.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro) {

            RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro)regraClasse.getRegraRecuperacao();

            tipoChave = removeNomePacote(regraRecObj.getTipoChave());
            metExclui = regraRecObj.getMetodoExclui();
            metBusca = regraRecObj.getMetodoBusca();

            corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                    append("\t").append(tipoChave).append(" chave = (").append(tipoChave).append(") getChave(dado);\n\n").
                    append(obtemCodigoFonteDoUsuario("exclui", 1, "\t")).append("\n").toString();

            // The stored object is fetched only when integrity rules exist, because the
            // link-inverse guards below read its getters.
            if (regraClasse.getRegrasIntegridade() != null) {

                corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                        append("\t// busca o objeto no banco\n").
                        append("\t").append(tipoClasse).append(" ").append(variavelObjetoCadastro).append(" = ").append("(").append(tipoClasse).append(") ").append(getCadastroClasse()).append(".").append(metBusca).append("(chave);\n\n").toString();
            }
        }

        if (regraClasse.getRegrasIntegridade() != null) {

            corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                    append("\t// verificacoes de integridade\n").toString();

            // Each rule emits at most one if/throw guard, in list order, so at run time the
            // deletion fails with the error code of the first violated rule.
            Iterator it = regraClasse.getRegrasIntegridade().iterator();
            while (it.hasNext()) {

                RegraIntegridade regraInt = (RegraIntegridade)it.next();

                if (regraInt instanceof RegraIntegridadeUsandoBanco) {

                    RegraIntegridadeUsandoBanco regraUsandoBanco = (RegraIntegridadeUsandoBanco)regraInt;
                    CSIDebug.println(new StringBuffer(" Metodo do cadastro para regras usando o banco = ").toString() + regraUsandoBanco.getMetodoCadastro());
                    // Builds the variable name of another registry by lowercasing the first letter
                    // of its simple name, for example CadastroCliente becomes cadastroCliente.
                    String variavelCadastro = removeNomePacote(obtemCadastro(regraUsandoBanco.getIdCadastro()));
                    variavelCadastro =
                            new StringBuffer(String.valueOf(Character.toLowerCase(variavelCadastro.charAt(0)))).append(variavelCadastro.substring(1)).toString();

                    // The guard throws when that registry's method returns true for the key being
                    // deleted.
                    corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                            append("\tif (").append(variavelCadastro).append(".").append(regraUsandoBanco.getMetodoCadastro()).append("(").append("chave").append(")) {\n").
                            append("\t\tthrow new ExcecaoIntegridadeReferencial(\"").append(regraUsandoBanco.getCodigoErro()).append("\");\n").
                            append("\t}\n").append("\n").toString();

                } else if (regraInt instanceof RegraIntegridadeLinkInverso) {

                    RegraIntegridadeLinkInverso regraLinkInverso = (RegraIntegridadeLinkInverso)regraInt;
                    Class classeDoAtributo = retornaClasseDoAtributo(getClasse(), regraLinkInverso.getNomeAtributo());

                    // A single referenced registry object blocks deletion whenever its getter
                    // returns non-null.
                    if (verificaHeranca(classeDoAtributo, "com.fensaro.info.tiposGerais.ObjetoCadastro")) {

                        CSIDebug.println(new StringBuffer(" Atributo OBJETO DE CADASTRO para verificacao de integridade referencial = ").append(regraLinkInverso.getNomeAtributo()).toString());

                        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                                append("\tif (").append(variavelObjetoCadastro).append(".").append(regraLinkInverso.getMetodoGet()).append("() != null) {\n").
                                append("\t\tthrow new ExcecaoIntegridadeReferencial(\"").append(regraLinkInverso.getCodigoErro()).append("\");\n").
                                append("\t}\n").append("\n").toString();

                    } else if (isConjunto(classeDoAtributo)) {

                        CSIDebug.println(new StringBuffer(" Atributo CONJUNTO para verificacao de integridade referencial = ").append(regraLinkInverso.getNomeAtributo()).toString());

                        // A collection attribute blocks deletion whenever its getter result is not
                        // vazio().
                        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                                append("\tif (! ").append(variavelObjetoCadastro).append(".").append(regraLinkInverso.getMetodoGet()).append("().vazio()) {\n").
                                append("\t\tthrow new ExcecaoIntegridadeReferencial(\"").append(regraLinkInverso.getCodigoErro()).append("\");\n").
                                append("\t}\n").append("\n").toString();

                    } else {

                        // Attributes of any other type only get a debug line, and no guard is
                        // emitted for them.
                        CSIDebug.println(new StringBuffer(" Atributo para verificacao de integridade referencial = ").append(regraLinkInverso.getNomeAtributo()).toString());
                    }
                }
            }
        }

        // The deletion call comes last, after every guard, so a thrown
        // ExcecaoIntegridadeReferencial prevents it from running.
        corpoMetodo = new StringBuffer(String.valueOf(corpoMetodo)).
                append("\t// exclusao do objeto\n").
                append("\t").append(getCadastroClasse()).append(".").append(metExclui).append("(chave);\n").append("\n").
                append("}\n").toString();

        metodoExclui.add(corpoMetodo);
    }

}
