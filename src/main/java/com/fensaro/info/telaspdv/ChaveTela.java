package com.fensaro.info.telaspdv;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Primary key of a screen; the subclasses add a component or group code to the same screen code.
 */
public class ChaveTela extends ChaveString {

    static final long serialVersionUID = -3161897922438299620L;

    /**
     * Construtor da classe.
     * @param parametroChave Parâmetro com o código da Tela.
     */
    public ChaveTela(String parametroChave) {
        super(parametroChave);
    }

    /**
     * Método redefinido para comparar igualdade de objeto ChaveTela.
     * @param chave Objeto chave a ser comparado.
     * @return <code>true</code> Se igual, <code>false</code> Se diferente.
     */
    public boolean equals(Object chave) {
        boolean retorno = false;

        if (chave != null) {
            // The ChaveString comparison must pass first, and then the screen codes are compared
            // again with Procedimentos.compara.
            if (super.equals(chave)) {
                if (chave instanceof ChaveTela) {
                    ChaveTela chaveTela = (ChaveTela) chave;
                    if (Procedimentos.compara(this.getValor(), chaveTela.getValor())) {
                        retorno = true;
                    }
                }
            }
        }

        return retorno;
    }

    /**
     * Retorna o valor da Tela.
     * @return String.
     */
    public String getValor() {
        // The screen code is whatever ChaveString.toString returns, so subclasses that override
        // toString do not change getValor.
        return super.toString();
    }

    /**
     * Transforma a chave em String.
     * @return Código da tela.
     */
    public String toString() {
        return super.toString();
    }

    /**
     * Construtor para a classe ChaveTela.
     * @param myInfo ClassInfo
     */
    public ChaveTela(ClassInfo myInfo) {
        super(myInfo);
    }

    /**
     * Redefine o método inicializeContents para inicialização dos
     * campos da chave primária.
     * @param myObject Campos da chave primária.
     */
    public void initializeContents(GenericObject myObject) {
        super.initializeContents(myObject);
    }

    /**
     * Redefine o método flushContents para atribuição do valor da Tela
     * para a chave primária.
     * @param myObject Objeto a ser utilizado para popular a chave primária.
     */
    public void flushContents(GenericObject myObject) {
        super.flushContents(myObject);
    }

    /**
     * Redefine o método clearContents para limpar o valor da chave primária.
     */
    public void clearContents() {
        super.clearContents();
    }

    /**
     * Subclasses declare a field with the same name, which hides this one, so each class reads its
     * own fields through its own ClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.telaspdv.ChaveTela");
}
