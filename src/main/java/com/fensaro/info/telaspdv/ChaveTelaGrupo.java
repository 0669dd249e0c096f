package com.fensaro.info.telaspdv;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe que serve de chave para Tela de Grupo.
 */
public class ChaveTelaGrupo extends ChaveTela {

    /**
     * Separator placed between the screen code and the group code in toString, for example "T1"
     * and "G2" give "T1gG2".
     */
    private static final String TIPO_CHAVE = "g";
    /* Código do Grupo ao qual a Tela está associada */
    private String chaveGrupo;

    /**
     * 
     * Método redefinido para comparar igualdade de objeto ChaveTelaGrupo.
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
                if (chave instanceof ChaveTelaGrupo) {
                    ChaveTelaGrupo chaveTela = (ChaveTelaGrupo) chave;
                    // Equal only when both the screen code and the group code match, so keys of
                    // different classes are never equal.
                    if (Procedimentos.compara(super.getValor(), chaveTela
                            .getValor())
                            && Procedimentos.compara(this.getCodigoGrupo(),
                                    chaveTela.getCodigoGrupo())) {
                        retorno = true;
                    }
                }
            }
        }

        return retorno;
    }

    /**
     * 
     * Transforma a chave em String.
     * 
     * @return Código da tela e do grupo.
     */
    public String toString() {
        StringBuffer retorno = new StringBuffer();

        // Uses getValor rather than super.toString, which gives the same result because
        // ChaveTela.toString returns the screen code.
        retorno.append(super.getValor());
        retorno.append(TIPO_CHAVE);
        retorno.append(this.getCodigoGrupo());

        return retorno.toString();

    }

    /**
     * 
     * Construtor da classe.
     * 
     * @param parametroChave
     *            Parâmetro com o código da Tela.
     * @param parametroGrupo
     *            Parâmetro com o código do Grupo de Tela ao qual a Tela está
     *            associada.
     */
    public ChaveTelaGrupo(String parametroChave, String parametroGrupo) {
        super(parametroChave);
        this.chaveGrupo = parametroGrupo;
    }

    /**
     * 
     * Retorna o código do grupo.
     * 
     * @return O código do grupo.
     */
    public String getCodigoGrupo() {
        // A negative state means the fields are not loaded yet, so the object is fetched before
        // chaveGrupo is read.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return chaveGrupo;
    }

    /**
     * 
     * Construtor para a classe ChaveTelaGrupo.
     * 
     * @param myInfo
     *            ClassInfo
     */
    public ChaveTelaGrupo(ClassInfo myInfo) {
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
        // Field index 1 is chaveGrupo, as declared in ChaveTelaGrupoClassInfo.
        chaveGrupo = myObject.getStringField(1, myOdiClassInfoInstance);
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
        // This must write the same index and ClassInfo that initializeContents reads from.
        myObject.setStringField(1, chaveGrupo, myOdiClassInfoInstance);
        super.flushContents(myObject);
    }

    /**
     * 
     * Redefine o método clearContents para limpar o valor da chave primária.
     */
    public void clearContents() {
        this.chaveGrupo = null;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.telaspdv.ChaveTelaGrupo");

}
