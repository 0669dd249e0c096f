package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.io.IOException;

/**
 * Retrata uma categoria fiscal do imposto COFINS do domínio Tributação.
 */
public class CategoriaFiscalCofins extends CategoriaFiscalFundoLoja {

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalCofins");

    /**
     * Cria uma instância de CategoriaFiscalCofins.
     * @param novoCodigo código da categoria fiscal.
     */
    public CategoriaFiscalCofins(String novoCodigo, PercentualImposto novoPercentual) throws ExcecaoStringInvalido, ExcecaoPercentualImpostoInvalido {
        // Fixes the type as "COFINS", which setTipo accepts.
        super(novoCodigo, novoPercentual, "COFINS");
    } // fim do construtor CategoriaFiscalCofins


    public CategoriaFiscal backup() {

        CategoriaFiscalCofins c = null;
        try {
            // The copy keeps code and percentage, but not the version or dates.
            c = new CategoriaFiscalCofins(this.getCodigo(), this.getPercentual());
        } catch (Exception unexpected) {
            // em caso de falha a copia retorna null
        }
        return c;
    }


    /**
     * Retorna os dados da instancia de <code>CategoriaFiscalCofins</code> armazenados em um objeto ValueObject.
     * Este metodo eh utilizado pela Camada de Representacao Local para monitorar mudancas no estado interno do objeto.
     * @return Dados da instancia de CategoriaFiscal, armazenados em um objeto ValueObject <code>DadosCategoriaFiscalCofins</code>.
     * @see com.fensaro.info.tiposGerais.DadosGerais
     */
    public DadosGerais getDados() {
        DadosCategoriaFiscalCofins dados = new DadosCategoriaFiscalCofins();
        return super.getDadosComuns(dados);
    } // fim do getDados

    /**
     * Metodo de teste do construtor
     */
    public static void main(String args[]) {

        try {
            Testador test = new Testador("CategoriaFiscalConfins");

            // Dados usados para caso de teste
            PercentualImposto p = null;

            try {
                p = new PercentualImposto(new CSIBigDecimal("12.0"));
                CategoriaFiscalCofins cat = new CategoriaFiscalCofins("x", p);

                test.imprime("Percentual PIS=", cat.getPercentual(), p);

                try {
                    // Expects ExcecaoPercentualImpostoInvalido for a null percentage.
                    new CategoriaFiscalCofins("x", null);
                    test.imprime("Excecao Proposital Gerada.", "ERRO", "OK"); // Nao deveria entrar aqui! Se entrar imprimira ERRO em Excecao Otimista
                } catch (ExcecaoPercentualImpostoInvalido e7) {
                    test.imprime("Excecao Proposital Gerada.", "OK", "OK"); // Deu certo! Lancou a Excecao = SUCESSO
                }

                try {
                    // A 7.0 percentage is expected to be rejected, while 12.0 above is accepted;
                    // the rule is enforced by the superclass.
                    p = new PercentualImposto(new CSIBigDecimal("7.0"));
                    new CategoriaFiscalCofins("x", p);
                    test.imprime("Excecao Proposital Gerada.", "ERRO", "OK"); // Nao deveria entrar aqui! Se entrar imprimira ERRO em Excecao Otimista
                } catch (ExcecaoPercentualImpostoInvalido e6) {
                    test.imprime("Excecao Proposital Gerada.", "OK", "OK"); // Deu certo! Lancou a Excecao = SUCESSO
                }

                test.finaliza();
            } catch (ExcecaoLocal e) {
                test.imprime("Exceção gerada! ", "ERRO", "Excecao:" + e.getClass() +
                             ",cod=" + e.getCodigo() + ",msg=" + e.getMessage() + ",e=" + e);
                test.finaliza();
                e.printStackTrace();
            }
        } catch (IOException e) {
            // @todo: mudar esta impressao nas telas para uma mensagem de erro amigavel.
            System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
            e.printStackTrace();
        }
    } // fim do main

    public void touch() {
        super.touch();
    }

    public void initializeContents(GenericObject gobj) {
        // This class adds no persistent field of its own, so everything is delegated to the
        // superclass.
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        super.initializeContents(gobj);
    }

    public void flushContents(GenericObject gobj) {
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        super.flushContents(gobj);
    }

    public void clearContents() {
        super.clearContents();
    }

    public CategoriaFiscalCofins(ClassInfo classinfo) {
        super(classinfo);
    }
}
