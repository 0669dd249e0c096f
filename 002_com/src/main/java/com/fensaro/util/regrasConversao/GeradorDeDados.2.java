/*
 * Generates Java source text from the fields and types of a class being converted. The
 * atualizaGetDados methods each add one field's block to a shared StringBuffer that holds the body
 * of a generated getDados method. Each block copies the field's value, or the key of that value,
 * into a new Dado-style object through setValor, then hands the object to a dados object through
 * the field's setter. These methods read the field from getCampoAtual and register imports in the
 * list from getImportGetDado, so the current field has to be set before each call. The criaDado
 * methods build a whole Dado subclass for a type, write it out with writeToFile and return its
 * fully qualified name.
 */
package com.fensaro.util.regrasConversao;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class GeradorDeDados {
    /**
     * Holds error messages as strings when atualizaGetDadosInterf cannot generate a field's block;
     * the method adds to this list instead of throwing, so a skipped field shows up only here.
     */
    ArrayList log;

    /**
     * Emits an if/else-if chain that tests the field's value against each class in implementadoras
     * and wraps it in the Dado class at the same index of subClasses. The two arrays are read in
     * parallel by index, so subClasses needs at least as many entries as implementadoras.
     */
    private void atualizaGetDadosInterf(StringBuffer metodoGetDados, String tipoDadoImpl, String[] implementadoras, String[] subClasses) {
        Field f = this.getCampoAtual();
        String nomeCampo = f.getName();
        String nomeVariavelDado = "dado";
        // The local variable name is "dado" plus the field name with its first letter upper-cased,
        // so field "endereco" gives "dadoEndereco"; the other atualizaGetDados methods use the
        // same rule.
        nomeVariavelDado = nomeVariavelDado + ((new StringBuffer(nomeCampo.charAt(0) + "")).toString()).toUpperCase();
        if (nomeCampo.length() > 1) {
            nomeVariavelDado += nomeCampo.substring(1);
        }
        // The "//Campo:" marker is written before any check, so a field that fails validation
        // still leaves a header line in the generated method.
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeCampo);
        metodoGetDados.append("\n");
        if (subClasses != null && subClasses.length > 0) {
            if (implementadoras != null && implementadoras.length > 0) {
                for (int i = 0; i < implementadoras.length; i++) {
                    // Both full names go to the getDados import list because the generated code
                    // refers to them only by simple name.
                    adicionarImportNaLista(implementadoras[i], this.getImportGetDado());
                    adicionarImportNaLista(subClasses[i], this.getImportGetDado());
                    String nomeImplem = "";
                    String nomeSubClasseDado = "";
                    // Strips the package from the name, so "a.b.PessoaFisica" becomes
                    // "PessoaFisica"; a name with no dot is used as it is.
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
                    // The first pair opens with a newline and "if", and each later pair appends "
                    // else if" right after the previous closing brace. With two pairs A and B the
                    // output reads "if (this.<get>() instanceof A){...} else if (this.<get>()
                    // instanceof B){...}", so at most one branch runs for a given value.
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
                    // The generated code casts the getter's result to the implementing class
                    // before calling setValor; the cast is only reached inside the matching
                    // instanceof branch.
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
                // One newline ends the whole chain once the loop has finished.
                metodoGetDados.append("\n");
            } else {
                // Reached when subClasses has entries but implementadoras is null or empty; the
                // message is logged and nothing follows the header.
                this.log.add("\u00cbrro: o n\u00famero de classes que implementam a interface e o numero de classes Dado s\u00e3o diferentes. N\u00e3o foi poss\u00edvel gerar o c\u00f3digo do metodo getDados para o campo: " + this.getCampoAtual().getName());
            }
        } else {
            // Reached when subClasses is null or empty; the message names the current field.
            this.log.add("\u00cbrro: N\u00e3o foi informada nenhuma classe Dado para o campo: " + this.getCampoAtual().getName());
        }
    }

    /**
     * Emits a null-guarded block that wraps the key of an object-valued field in a new tipoDado
     * instance. When tipoDado is null, only the header comment is written.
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
            // The value passed to setValor depends on tipoDado. For DadoInt, the key is cast to
            // ChaveInteira and unwrapped with getValor(). For DadoString, getChaveString() is
            // used. Any other type receives getChave() directly.
            if (tipoDado.equals("com.fensaro.info.tiposGerais.DadoInt")) {
                adicionarImportNaLista("com.fensaro.info.tiposGerais.ChaveInteira", this.getImportGetDado());
                adicionarImportNaLista("com.fensaro.info.tiposGerais.DadoInt", this.getImportGetDado());
                // Derives the simple name "ChaveInteira" from the fully qualified literal,
                // matching the import registered just above.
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
                // Unlike the two cases above, this fallback registers no import for tipoDado.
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
     * Variant for a field whose value is an object with a key attribute. It reads
     * nomeAtributoDaChave from that object through a getter resolved on the field's declared type,
     * then stores the value in the dados attribute nomeAtributoDoDado. Code beyond the header
     * needs both tipoDadoAtributoChave and nomeAtributoDaChave to be non-null. nomeAtributoDoDado
     * has to be non-empty because its first character is read.
     */
    private void atualizaGetDadosObjCAD(StringBuffer metodoGetDados, String tipoDadoAtributoChave, String nomeAtributoDaChave, String nomeAtributoDoDado) throws ExcecaoArquivoNaoAtualizado, ExcecaoSintaxeInvalida, ExcecaoArquivoNaoEncontrado {
        // The field's declared class is the type that getNomeMetodoGetFromClass is asked about, so
        // the key attribute's getter name is looked up on that class.
        Class classCampoObjCAD = this.getCampoAtual().getType();
        String nomeVariavelDadoChave = "dado";
        nomeVariavelDadoChave = nomeVariavelDadoChave + ((new StringBuffer(nomeAtributoDoDado.charAt(0) + "")).toString()).toUpperCase();
        if (nomeAtributoDoDado.length() > 1) {
            nomeVariavelDadoChave += nomeAtributoDoDado.substring(1);
        }
        // Unlike the other generators, the header and the variable name come from
        // nomeAtributoDoDado rather than from the field itself.
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeAtributoDoDado);
        metodoGetDados.append("\n");
        if (tipoDadoAtributoChave != null && nomeAtributoDaChave != null) {
            String nomeDado = "";
            if (tipoDadoAtributoChave.indexOf(".") != -1) {
                nomeDado = tipoDadoAtributoChave.substring(tipoDadoAtributoChave.lastIndexOf(".") + 1);
            } else {
                nomeDado = tipoDadoAtributoChave;
            }
            // Two nested null checks are emitted, first on the field's value and then on its key
            // attribute, so the generated setValor runs only when both are non-null.
            metodoGetDados.append("if (this.");
            metodoGetDados.append(this.getNomeMetodoGet(this.getCampoAtual().getName()));
            metodoGetDados.append("() != null) {\n");
            metodoGetDados.append("\t");
            metodoGetDados.append("if (this.");
            metodoGetDados.append(this.getNomeMetodoGet(this.getCampoAtual().getName()));
            metodoGetDados.append("().");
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
            // The result goes to the dados setter for nomeAtributoDoDado, which can differ from
            // the field's own name.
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
     * Emits the block for a field whose getter result goes straight into setValor of
     * tipoDadoPrimitivo. testarNull decides whether the block is wrapped in a null check on that
     * result.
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
        // The Dado type is imported here whatever testarNull is, unlike the ObjCAD generators.
        this.adicionarImportNaLista(tipoDadoPrimitivo, this.getImportGetDado());
        metodoGetDados.append("\n//Campo:");
        metodoGetDados.append(nomeCampo);
        metodoGetDados.append("\n");
        // With the guard, the three statements are tab-indented inside the if. Without it, they
        // are emitted flat and run even when the getter returns null. For a getter with a
        // primitive return type only the unguarded form compiles, because Java rejects comparing a
        // primitive with null.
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
     * Builds the source of a class that wraps tipo and extends superClasse, places it in tipo's
     * own package and returns its fully qualified name. For example, tipo com.x.Cor gives
     * com.x.DadoCor, or com.x.DadoOpcaoVetorCor when isConjunto is true.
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
            // superClasse is read as a fully qualified name; its package decides further down
            // whether an import line is emitted.
            if (superClasse.indexOf('.') != -1) {
                pacoteSuperClasse = superClasse.substring(0, superClasse.lastIndexOf('.'));
            }
            if (isConjunto) {
                nomeClasseDado = new StringBuffer("DadoOpcaoVetor").append(nomeClasse).toString();
            } else {
                nomeClasseDado = new StringBuffer("Dado").append(nomeClasse).toString();
            }
            System.out.println(new StringBuffer("criaDado->").append(nomeClasse).append("=").append(nomeClasseDado).toString());
            // The generated class's field name is the simple type name with a lower-case first
            // letter, so Cor becomes cor.
            String nomeCampo = new StringBuffer(nomeClasse.charAt(0) + "").toString().toLowerCase();
            nomeCampo += nomeClasse.substring(1);
            String declaracao = this.criaDeclaracaoCampo(nomeClasse, nomeCampo);
            String metodoGet = this.criarMetodoGetValor(tipo.getSuperclass().getName().substring(tipo.getSuperclass().getName().lastIndexOf(".")), nomeCampo);
            // The last argument is true for the single-value Dado form and false for the vector
            // form.
            String metodoSet = this.criarMetodoSetValor(nomeClasse, nomeCampo, !isConjunto);
            sb.append("package ");
            sb.append(tipo.getPackage().getName());
            sb.append(";\n");
            // The import is left out when the new class shares the superclass's package, since
            // Java needs no import in that case.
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
            // Only the simple superclass name goes into the extends clause, which relies on the
            // import or the shared package handled above.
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
            // The file is written before the name is built, so an IOException from writeToFile
            // leaves the method without returning a name.
            this.writeToFile(sb.toString(), nomeClasseDado, tipo.getPackage().getName());
        }
        // The returned name joins tipo's package and the generated class name with a dot, matching
        // the package line written into the source.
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
                // Keeps only the simple class name, so com.x.Cor becomes Cor.
                nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf('.') + 1);
            }
            // The naming rule matches the other overload: "DadoOpcaoVetor" or "Dado" followed by
            // the simple type name.
            if (isConjunto) {
                nomeClasseDado = new StringBuffer("DadoOpcaoVetor").append(nomeClasse).toString();
            } else {
                nomeClasseDado = new StringBuffer("Dado").append(nomeClasse).toString();
            }
            System.out.println(new StringBuffer("->").append(nomeClasse).append("=").append(nomeClasseDado).toString());
            // The field name lower-cases only the first letter of the simple name; the rest is
            // kept as written.
            String nomeCampo = new StringBuffer(nomeClasse.charAt(0) + "").toString().toLowerCase();
            nomeCampo += nomeClasse.substring(1);
            String declaracao = this.criaDeclaracaoCampo(nomeClasse, nomeCampo);

            // Unlike the other overload, criarMetodoGetValor receives the simple name of tipo
            // itself.
            String metodoGet = this.criarMetodoGetValor(nomeClasse, nomeCampo);

            // As in the other overload, true marks the single-value form and false the vector
            // form.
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
            // The superclass follows isConjunto in the same way as the import chosen above, so the
            // simple name in the extends clause resolves either through that import or through the
            // shared package.
            if (isConjunto) {
                sb.append(" extends DadoOpcaoVetorGeral {\n");
            } else {
                sb.append(" extends Dado {\n");
            }
            sb.append(declaracao);
            sb.append(metodoGet);
            sb.append(metodoSet);
            sb.append("\n}");
            // The source goes to tipo's package under nomeClasseDado, the same pair used to build
            // the returned name.
            this.writeToFile(sb.toString(), nomeClasseDado, tipo.getPackage().getName());
        }
        // The returned fully qualified name is tipo's package plus the generated class name.
        return new StringBuffer().append(tipo.getPackage().getName()).append(".").append(nomeClasseDado).toString();
    }
}
