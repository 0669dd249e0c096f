package com.fensaro.info.telaspdv;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe que serve de chave para Tela de Componentes.
 */
public class ChaveTelaComponente extends ChaveTela {

    /**
     * Separator placed between the screen code and the component code in toString, for example
     * "T1" and "C9" give "T1cC9".
     */
    private static final String TIPO_CHAVE = "c";
    /* Código do Componente */
    private String codigoComponente;

    /**
     * 
     * Construtor da classe.
     * 
     * @param parametroChave
     *            Parâmetro com o código da Tela.
     * @param parametroComponente
     *            Parâmetro com o código do Componente.
     */

    public ChaveTelaComponente(String parametroChave, String parametroComponente) {
        super(parametroChave);
        this.codigoComponente = parametroComponente;
    }

    /**
     * 
     * Método redefinido para comparar igualdade de objeto ChaveTelaComponente.
     * 
     * @param chave
     *            Objeto chave a ser comparado.
     * 
     * @return <code>true</code> Se igual, <code>false</code> Se diferente.
     */

    public boolean equals(Object chave) {
        boolean retorno = false;

        if (chave != null) {
            if (super.equals(chave)) {
                if (chave instanceof ChaveTelaComponente) {
                    ChaveTelaComponente chaveTela = (ChaveTelaComponente) chave;
                    // Equal only when both the screen code and the component code match; a plain
                    // ChaveTela with the same screen code is never equal.
                    if (Procedimentos.compara(super.getValor(), chaveTela
                            .getValor())
                            && Procedimentos.compara(this
                                    .getCodigoComponente(), chaveTela
                                    .getCodigoComponente())) {
                        retorno = true;
                    }
                }
            }
        }

        return retorno;
    }

    /**
     * 
     * Retorna o código do componente.
     * 
     * @return O código do componente.
     */

    public String getCodigoComponente() {
        // A negative state means the fields are not loaded yet, so the object is fetched before
        // codigoComponente is read.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoComponente;
    }

    /**
     * 
     * Transforma a chave em String.
     * 
     * @return Código da tela e do componente.
     */

    public String toString() {
        StringBuffer retorno = new StringBuffer();

        // This goes through ChaveTela.toString, which returns the bare screen code without any
        // suffix.
        retorno.append(super.toString());
        retorno.append(TIPO_CHAVE);
        retorno.append(this.getCodigoComponente());

        return retorno.toString();

    }

    /**
     * 
     * Construtor para a classe ChaveTelaComponente.
     * 
     * @param myInfo
     *            ClassInfo
     */

    public ChaveTelaComponente(ClassInfo myInfo) {
        super(myInfo);
    }

    /**
     * 
     * Redefine o método inicializeContents para inicialização dos campos da
     * chave primária.
     * 
     * @param myObject
     *            Campos da chave primária.
     */

    public void initializeContents(GenericObject myObject) {
        // Field index 1 is codigoComponente, the only field declared in
        // ChaveTelaComponenteClassInfo, and it is read through this class's own ClassInfo.
        codigoComponente = myObject.getStringField(1, myOdiClassInfoInstance);
        super.initializeContents(myObject);
    }

    /**
     * 
     * Redefine o método flushContents para atribuição do valor da Tela para a
     * chave primária.
     * 
     * @param myObject
     *            Objeto a ser utilizado para popular a chave primária.
     */

    public void flushContents(GenericObject myObject) {
        // This must write the same index that initializeContents reads, or the component code is
        // lost on reload.
        myObject.setStringField(1, codigoComponente, myOdiClassInfoInstance);
        super.flushContents(myObject);
    }

    /**
     * 
     * Redefine o método clearContents para limpar o valor da chave primária.
     */

    public void clearContents() {
        this.codigoComponente = null;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.telaspdv.ChaveTelaComponente");

}
