/*
 * Holds a supplier's name and CGC. The constructor and each setter check that the name is
 * non-empty and the CGC non-null, failing with codes FO01 and FO02. The CGC doubles as the
 * record's key, both as a Chave object and as a string of code plus check digit. A main method
 * runs the constructor and setters and reports expected against actual outcomes through Testador.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;

public class Fornecedor implements Persistente{
    private String nome;
    private CGC cgc;
    private Endereco endereco;

    private Fornecedor(){}

    /**
     * The name is validated before the CGC, so when both are bad the caller sees
     * ExcecaoStringInvalido (FO01), not FO02.
     */
    public Fornecedor(String nomeFornecedor, CGC cgcFornecedor) throws ExcecaoStringInvalido, ExcecaoCodigoInvalido{
        setNome(nomeFornecedor);
        if (cgcFornecedor == null) {
            throw new ExcecaoCodigoInvalido("FO02");
        }
        cgc = cgcFornecedor;
    }

    public CGC getCGC(){
        return cgc;
    }

    /**
     * @return Objeto Chave contendo o codigo identificador (CGC)
     * essa chave eh usada para inclusao/consulta/exclusao de Fornecedores
    */
    public Chave getChave() {
        // The CGC object itself is returned as the key, so key and identifier are the same
        // instance.
        return cgc;
    }

    public String getChaveString() {
        // Casts the CGC to Codigo and appends the check digit right after the code text with no
        // separator, so code X and digit Y give "XY".
        return new StringBuffer(String.valueOf(((Codigo) cgc).getCodigo())).append(((Codigo) cgc).getDigitoVerificador()).toString();
    }

    public String getNome(){
        return nome;
    }

    /**
     * Self-test in which each constructor case expects exactly one outcome and prints it beside
     * what actually happened. f1 is built first so the later getter and setNome checks have a
     * valid supplier.
     */
    public static void main(String args[]){
        Testador t = null;
        try {
            t = new Testador("Fornecedor");
            CGC cgc = new CGC("611425430001","38");
            Fornecedor f1 = null;
            try {
                f1 = new Fornecedor("Fornecedor 1",cgc);
                t.imprime("Construtor sem problemas: ", "ok.", "ok.");
            } catch (ExcecaoStringInvalido e){
                t.imprime("Construtor sem problemas: ", "ok.", "ERRO STRING INVALIDO.");
            } catch (ExcecaoCodigoInvalido e){
                t.imprime("Construtor sem problemas: ", "ok.", "ERRO CODIGO INVALIDO.");
            }
            try {
                new Fornecedor("", cgc);
                t.imprime("Construtor com problemas 1: ", "Erro string invalido.", "DEU CERTO E NAO DEVERIA.");
            } catch (ExcecaoStringInvalido e){
                t.imprime("Construtor com problemas 1: ", "Erro string invalido.", "Erro string invalido.");
            } catch (ExcecaoCodigoInvalido e){
                t.imprime("Construtor com problemas 1: ", "Erro string invalido.", "ERRO CODIGO INVALIDO.");
            }

            try {
                new Fornecedor(null, cgc);
                t.imprime("Construtor com problemas 2: ", "Erro string invalido.", "DEU CERTO E NAO DEVERIA.");
            } catch (ExcecaoStringInvalido e){
                t.imprime("Construtor com problemas 2: ", "Erro string invalido.", "Erro string invalido.");
            } catch (ExcecaoCodigoInvalido e){
                t.imprime("Construtor com problemas 2: ", "Erro string invalido.", "ERRO CODIGO INVALIDO.");
            }

            // A valid name here isolates the null-CGC check, since an invalid name would throw
            // first.
            try {
                new Fornecedor("Fornecedor 2", null);
                t.imprime("Construtor com problemas 3: ", "Erro codigo invalido.", "DEU CERTO E NAO DEVERIA.");
            } catch (ExcecaoStringInvalido e){
                t.imprime("Construtor com problemas 3: ", "Erro codigo invalido.", "ERRO STRING INVALIDO.");
            } catch (ExcecaoCodigoInvalido e){
                t.imprime("Construtor com problemas 3: ", "Erro codigo invalido.", "Erro codigo invalido.");
            }
            t.imprime("Nome do fornecedor: ", "Fornecedor 1", f1.getNome());
            t.imprime("CGC do fornecedor: ", cgc, f1.getCGC());
            f1.setNome("Fornecedor 1 nome novo");
            t.imprime("Nome do fornecedor: ", "Fornecedor 1 nome novo", f1.getNome());
            t.finaliza();
        } catch (IOException e){
            System.out.println("Erro: " + e);
            System.exit(1);
        } catch (ExcecaoP2k e) {
            try{
                t.imprime("ERRO de c\u00f3digo:!","N\u00e3o sei", e.getCodigo());
                t.finaliza();
            }catch(Exception ee)
            {}
            System.exit(1);
        }


    }

    public void setCGC(CGC cgc) throws ExcecaoCodigoInvalido{
        if (cgc == null){
            throw new ExcecaoCodigoInvalido("FO02");
        }
        this.cgc = cgc;
    }

    /**
     * Null and zero-length names are rejected; names made only of spaces pass.
     */
    public void setNome(String nome) throws ExcecaoStringInvalido{
        if (nome == null || nome.length() == 0){
            throw new ExcecaoStringInvalido("FO01");
        }
        this.nome = nome;
    }
}
