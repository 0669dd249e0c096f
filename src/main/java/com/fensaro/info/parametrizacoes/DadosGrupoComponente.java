/*
 * Holds a record of sixteen persistent fields for ObjectStore: two DadoInt, four DadoString, three
 * DadoVetor, six DadoBoolean and the plain boolean infBasicaAlt. Field getters call
 * ObjectStore.fetch when the object's contents are not loaded. Setters call ObjectStore.dirty
 * before writing and then raise infBasicaAlt. initializeContents, flushContents and clearContents
 * move the fields to and from a GenericObject by position, following the layout declared in
 * DadosGrupoComponenteClassInfo. equals compares only part of the fields, and resetAtualizaCampos
 * walks the declared fields by reflection to call resetAltera on each Dado value.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosGrupoComponente extends DadosGerais {

    /**
     * Stored at position 1 and compared in equals.
     */
    private DadoInt codigo;

    /**
     * Stored at position 2 and compared in equals.
     */
    private DadoString descricao;

    /**
     * Stored at position 3 and compared in equals.
     */
    private DadoString descricaoCompleta;

    /**
     * Stored at position 4 and compared in equals.
     */
    private DadoString grupoSuperior;

    /**
     * Stored at position 5; equals does not compare it.
     */
    private DadoVetor configuracoes;

    /**
     * Stored at position 6; equals does not compare it.
     */
    private DadoVetor subGrupos;

    /**
     * Stored at position 7 and compared in equals.
     */
    private DadoBoolean usarConfGeralPDVGrupoSuperior;

    /**
     * Stored at position 8 and compared in equals.
     */
    private DadoBoolean usarConfPerifericoPDVGrupoSuperior;

    /**
     * Stored at position 9 and compared in equals.
     */
    private DadoBoolean usarConfGeralAVGrupoSuperior;

    /**
     * Stored at position 10 and compared in equals.
     */
    private DadoBoolean usarConfPerifericoAVGrupoSuperior;

    /**
     * Stored at position 11 and compared in equals.
     */
    private DadoInt versaoGrupo;

    /**
     * Stored at position 12; equals does not compare it.
     */
    private DadoVetor componentes;

    /**
     * Stored at position 13 and compared in equals; getLojasOperacoes reads its value, so it must
     * be set before that call.
     */
    private DadoString codigoLoja;

    /**
     * Set to true by the no-arg constructor and by every setter, stored with setBooleanField at
     * position 14, and set to false by clearContents; equals ignores it.
     */
    private boolean infBasicaAlt;

    /**
     * Stored at position 15; equals does not compare it.
     */
    private DadoBoolean usarConfGeralCFGrupoSuperior;

    /**
     * Stored at position 16; equals does not compare it.
     */
    private DadoBoolean usarConfPerifericoCFGrupoSuperior;


    /**
     * Construtor de DadosGrupoComponente
     */
    public DadosGrupoComponente() {
        super();
        // A new object starts with the flag true, while one built by the store through the
        // ClassInfo constructor starts false until initializeContents loads the stored value.
        infBasicaAlt = true;
    }

    /**
     * Compara dois objetos
     *
     * @param o
     *            - o objeto a ser comparado
     * @return Retorna se dois objetos são iguais ou não
     */
    public boolean equals(Object o) {
        // this is never null inside an instance method, so the test is true exactly when o is
        // null.
        if (((o == null) ^ (this == null))) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else if (!(o instanceof DadosGrupoComponente)) {
            return false;
        } else {
            DadosGrupoComponente d = ((DadosGrupoComponente) o);
            // Ten fields are compared with Procedimentos.compara through the getters, which fetch
            // both objects' contents; the three vectors, the two CF flags and infBasicaAlt are not
            // compared, so two groups that differ only there are equal.
            return ((((Procedimentos.compara(this.getCodigo(), d.getCodigo())
                    && Procedimentos.compara(this.getDescricao(), d.getDescricao())) && Procedimentos
                    .compara(this.getDescricaoCompleta(),
                            d.getDescricaoCompleta())) && Procedimentos.compara(
                    this.getGrupoSuperior(), d.getGrupoSuperior()))
                    && Procedimentos.compara(this.getUsarConfGeralAVGrupoSuperior(),
                            d.getUsarConfGeralAVGrupoSuperior()) && Procedimentos
                    .compara(this.getUsarConfGeralPDVGrupoSuperior(),
                            d.getUsarConfGeralPDVGrupoSuperior()) && Procedimentos
                    .compara(this.getUsarConfPerifericoAVGrupoSuperior(),
                            d.getUsarConfPerifericoAVGrupoSuperior()) && Procedimentos
                    .compara(this.getUsarConfPerifericoPDVGrupoSuperior(),
                            d.getUsarConfPerifericoPDVGrupoSuperior()) && Procedimentos
                    .compara(this.getVersaoGrupo(), d.getVersaoGrupo()) && Procedimentos.compara(
                    this.getCodigoLoja(), d.getCodigoLoja()));
        }
    }

    /**
     * Retorna codigo.
     *
     * @return codigo
     */
    public DadoInt getCodigo() {
        // When ODIObjectState is negative the contents are fetched before the field is read; every
        // field getter in this class uses the same guard.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return codigo;
    }

    /**
     * Retorna codigoLoja.
     *
     * @return codigoLoja
     */
    public DadoString getCodigoLoja() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return codigoLoja;
    }

    /**
     * Retorna componentes.
     *
     * @return componentes
     */
    public DadoVetor getComponentes() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return componentes;
    }

    /**
     * Retorna configuracoes.
     *
     * @return configuracoes
     */
    public DadoVetor getConfiguracoes() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return configuracoes;
    }

    /**
     * Retorna descricao.
     *
     * @return descricao
     */
    public DadoString getDescricao() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return descricao;
    }

    /**
     * Retorna descricaoCompleta.
     *
     * @return descricaoCompleta
     */
    public DadoString getDescricaoCompleta() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return descricaoCompleta;
    }

    /**
     * Retorna grupoSuperior.
     *
     * @return grupoSuperior
     */
    public DadoString getGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return grupoSuperior;
    }

    /**
     * Builds a new one-element array on each call, holding a DadoOpcaoVetor with operation type
     * "inclusao" and this object's codigoLoja value; no field of this object changes.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes() {
        DadoOpcaoVetor dadoOpcaoVetor = new DadoOpcaoVetor();
        dadoOpcaoVetor.setTipoOperacao("inclusao");
        // getCodigoLoja fetches the contents first; a null codigoLoja makes getValor throw a
        // NullPointerException.
        dadoOpcaoVetor.setCodigo(this.getCodigoLoja().getValor());
        // The array's runtime type is DadoOpcaoVetor[] even though it is returned as
        // DadoOpcaoVetorGeral[], so storing any other DadoOpcaoVetorGeral subtype into it throws
        // ArrayStoreException.
        DadoOpcaoVetor[] dadosOpcao = { dadoOpcaoVetor };
        // The array itself is passed to ObjectStore.dirty, not this object.
        ObjectStore.dirty(dadosOpcao);
        return dadosOpcao;
    }

    /**
     * Retorna subGrupos.
     *
     * @return subGrupos
     */
    public DadoVetor getSubGrupos() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return subGrupos;
    }

    /**
     * Retorna usarConfGeralAVGrupoSuperior.
     *
     * @return usarConfGeralAVGrupoSuperior
     */
    public DadoBoolean getUsarConfGeralAVGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return usarConfGeralAVGrupoSuperior;
    }

    /**
     * Retorna usarConfGeralPDVGrupoSuperior.
     *
     * @return usarConfGeralPDVGrupoSuperior
     */
    public DadoBoolean getUsarConfGeralPDVGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return usarConfGeralPDVGrupoSuperior;
    }

    /**
     * Retorna usarConfPerifericoAVGrupoSuperior.
     *
     * @return usarConfPerifericoAVGrupoSuperior
     */
    public DadoBoolean getUsarConfPerifericoAVGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return usarConfPerifericoAVGrupoSuperior;
    }

    /**
     * Retorna usarConfPerifericoPDVGrupoSuperior.
     *
     * @return usarConfPerifericoPDVGrupoSuperior
     */
    public DadoBoolean getUsarConfPerifericoPDVGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return usarConfPerifericoPDVGrupoSuperior;
    }

    /**
     * Retorna versaoGrupo.
     *
     * @return versaoGrupo
     */
    public DadoInt getVersaoGrupo() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return versaoGrupo;
    }

    /**
     * Verifica as alterações dos dados, fazendo os reseta-los (isAlterado = false)
     *
     */
    public void resetAtualizaCampos() {
        // The three arrays only record whether each fetch has run; fields1 never changes inside
        // the loop, so each guard fires once, the first time its branch is reached.
        Field[] fields = null;
        Field[] fields2 = null;
        Field[] fields3 = null;
        // Any exception, such as an IllegalAccessException from Field.get, is swallowed by the
        // empty catch; the pass stops at that field, the remaining fields are left untouched, and
        // the caller is not told.
        try {
            // getDeclaredFields returns only the fields declared by the runtime class itself, in
            // no guaranteed order, so Dado fields inherited from DadosGerais are not visited here.
            Field[] fields1 = getClass().getDeclaredFields();
            for (int i = 0; i < fields1.length; i++) {
                if (fields1 != fields){
                    ObjectStore.fetch(fields1);
                    fields = fields1;
                }
                // Only values that are Dado instances get resetAltera; null values, the boolean
                // infBasicaAlt and the static ClassInfo fail this test and are skipped.
                if (fields1[i].get(this) instanceof Dado) {
                    if (fields1 != fields2){
                        ObjectStore.fetch(fields1);
                        fields2 = fields1;
                    }
                    if (fields1[i].get(this) != null){
                        if (fields1 != fields3){
                            ObjectStore.fetch(fields1);
                            fields3 = fields1;
                        }
                        ((Dado) fields1[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Atualiza o valor de codigo
     *
     * @param codigo
     *            - novo valor de codigo
     */
    public void setCodigo(DadoInt codigo) {
        // Calls ObjectStore.dirty before the assignment when bit 0x2 of ODIObjectState is set,
        // then raises infBasicaAlt; every setter here repeats these steps in this order, and each
        // accepts null.
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.codigo = codigo;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de codigoLoja
     *
     * @param codigoLoja
     *            - novo valor de codigoLoja
     */
    public void setCodigoLoja(DadoString codigoLoja) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.codigoLoja = codigoLoja;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de componentes
     *
     * @param componentes
     *            - novo valor de componentes
     */
    public void setComponentes(DadoVetor componentes) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.componentes = componentes;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de configuracoes
     *
     * @param configuracoes
     *            - novo valor de configuracoes
     */
    public void setConfiguracoes(DadoVetor configuracoes) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.configuracoes = configuracoes;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de descricao
     *
     * @param descricao
     *            - novo valor de descricao
     */
    public void setDescricao(DadoString descricao) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.descricao = descricao;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de descricaoCompleta
     *
     * @param descricaoCompleta
     *            - novo valor de descricaoCompleta
     */
    public void setDescricaoCompleta(DadoString descricaoCompleta) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.descricaoCompleta = descricaoCompleta;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de grupoSuperior
     *
     * @param grupoSuperior
     *            - novo valor de grupoSuperior
     */
    public void setGrupoSuperior(DadoString grupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.grupoSuperior = grupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de subGrupos
     *
     * @param subGrupos
     *            - novo valor de subGrupos
     */
    public void setSubGrupos(DadoVetor subGrupos) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.subGrupos = subGrupos;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de usarConfGeralAVGrupoSuperior
     *
     * @param usarConfGeralAVGrupoSuperior
     *            - novo valor de usarConfGeralAVGrupoSuperior
     */
    public void setUsarConfGeralAVGrupoSuperior(DadoBoolean usarConfGeralAVGrupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.usarConfGeralAVGrupoSuperior = usarConfGeralAVGrupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de usarConfGeralPDVGrupoSuperior
     *
     * @param usarConfGeralPDVGrupoSuperior
     *            - novo valor de usarConfGeralPDVGrupoSuperior
     */
    public void setUsarConfGeralPDVGrupoSuperior(DadoBoolean usarConfGeralPDVGrupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.usarConfGeralPDVGrupoSuperior = usarConfGeralPDVGrupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de usarConfPerifericoAVGrupoSuperior
     *
     * @param usarConfPerifericoAVGrupoSuperior
     *            - novo valor de usarConfPerifericoAVGrupoSuperior
     */
    public void setUsarConfPerifericoAVGrupoSuperior(DadoBoolean usarConfPerifericoAVGrupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.usarConfPerifericoAVGrupoSuperior = usarConfPerifericoAVGrupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de usarConfPerifericoPDVGrupoSuperior
     *
     * @param usarConfPerifericoPDVGrupoSuperior
     *            - novo valor de usarConfPerifericoPDVGrupoSuperior
     */
    public void setUsarConfPerifericoPDVGrupoSuperior(DadoBoolean usarConfPerifericoPDVGrupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.usarConfPerifericoPDVGrupoSuperior = usarConfPerifericoPDVGrupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de versaoGrupo
     *
     * @param versaoGrupo
     *            - novo valor de versaoGrupo
     */
    public void setVersaoGrupo(DadoInt versaoGrupo) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.versaoGrupo = versaoGrupo;
        this.infBasicaAlt = true;
    }

    /**
     * Retorna usarConfGeralCFGrupoSuperior.
     *
     * @return usarConfGeralCFGrupoSuperior
     */
    public DadoBoolean getUsarConfGeralCFGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return usarConfGeralCFGrupoSuperior;
    }

    /**
     * Retorna usarConfPerifericoCFGrupoSuperior.
     *
     * @return usarConfPerifericoCFGrupoSuperior
     */
    public DadoBoolean getUsarConfPerifericoCFGrupoSuperior() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return usarConfPerifericoCFGrupoSuperior;
    }

    /**
     * Atualiza o valor de usarConfGeralCFGrupoSuperior
     *
     * @param usarConfGeralCFGrupoSuperior
     *            - novo valor de usarConfGeralCFGrupoSuperior
     */
    public void setUsarConfGeralCFGrupoSuperior(DadoBoolean usarConfGeralCFGrupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.usarConfGeralCFGrupoSuperior = usarConfGeralCFGrupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Atualiza o valor de usarConfPerifericoCFGrupoSuperior
     *
     * @param usarConfPerifericoCFGrupoSuperior
     *            - novo valor de usarConfPerifericoCFGrupoSuperior
     */
    public void setUsarConfPerifericoCFGrupoSuperior(DadoBoolean usarConfPerifericoCFGrupoSuperior) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        this.usarConfPerifericoCFGrupoSuperior = usarConfPerifericoCFGrupoSuperior;
        this.infBasicaAlt = true;
    }

    /**
     * Reads each field from g by its position in DadosGrupoComponenteClassInfo's fields array,
     * where position n is entry n-1; position 14 is the boolean infBasicaAlt, so it is read with
     * getBooleanField, and DadosGerais then loads its own fields. Adding or reordering a field
     * means changing this method, flushContents and that array together.
     */
    public void initializeContents(GenericObject g) {
        ClassInfo _c = myOdiClassInfoInstance;
        codigo = (DadoInt) g.getClassField(1, _c);
        descricao = (DadoString) g.getClassField(2, _c);
        descricaoCompleta = (DadoString) g.getClassField(3, _c);
        grupoSuperior = (DadoString) g.getClassField(4, _c);
        configuracoes = (DadoVetor) g.getClassField(5, _c);
        subGrupos = (DadoVetor) g.getClassField(6, _c);
        usarConfGeralPDVGrupoSuperior = (DadoBoolean) g.getClassField(7, _c);
        usarConfPerifericoPDVGrupoSuperior = (DadoBoolean) g.getClassField(8, _c);
        usarConfGeralAVGrupoSuperior = (DadoBoolean) g.getClassField(9, _c);
        usarConfPerifericoAVGrupoSuperior = (DadoBoolean) g.getClassField(10, _c);
        versaoGrupo = (DadoInt) g.getClassField(11, _c);
        componentes = (DadoVetor) g.getClassField(12, _c);
        codigoLoja = (DadoString) g.getClassField(13, _c);
        infBasicaAlt = g.getBooleanField(14, _c);
        usarConfGeralCFGrupoSuperior = (DadoBoolean) g.getClassField(15, _c);
        usarConfPerifericoCFGrupoSuperior = (DadoBoolean) g.getClassField(16, _c);
        super.initializeContents(g);
    }

    /**
     * Writes the same sixteen positions back in the same order and then hands g to DadosGerais. An
     * index that does not match initializeContents would save a field in another field's slot, and
     * the next load would fail at the cast, for example a DadoInt read back as a DadoString throws
     * ClassCastException.
     */
    public void flushContents(GenericObject g) {
        ClassInfo _c = myOdiClassInfoInstance;
        g.setClassField(1,codigo, _c);
        g.setClassField(2,descricao, _c);
        g.setClassField(3,descricaoCompleta, _c);
        g.setClassField(4,grupoSuperior, _c);
        g.setClassField(5,configuracoes, _c);
        g.setClassField(6,subGrupos, _c);
        g.setClassField(7,usarConfGeralPDVGrupoSuperior, _c);
        g.setClassField(8,usarConfPerifericoPDVGrupoSuperior, _c);
        g.setClassField(9,usarConfGeralAVGrupoSuperior, _c);
        g.setClassField(10,usarConfPerifericoAVGrupoSuperior, _c);
        g.setClassField(11,versaoGrupo, _c);
        g.setClassField(12,componentes, _c);
        g.setClassField(13,codigoLoja, _c);
        g.setBooleanField(14,infBasicaAlt, _c);
        g.setClassField(15,usarConfGeralCFGrupoSuperior, _c);
        g.setClassField(16,usarConfPerifericoCFGrupoSuperior, _c);
        super.flushContents(g);
    }

    /**
     * Drops every reference and sets infBasicaAlt to false before clearing the superclass's
     * fields, leaving the object empty until its contents are loaded again.
     */
    public void clearContents() {
        codigo = null;
        descricao = null;
        descricaoCompleta = null;
        grupoSuperior = null;
        configuracoes = null;
        subGrupos = null;
        usarConfGeralPDVGrupoSuperior = null;
        usarConfPerifericoPDVGrupoSuperior = null;
        usarConfGeralAVGrupoSuperior = null;
        usarConfPerifericoAVGrupoSuperior = null;
        versaoGrupo = null;
        componentes = null;
        codigoLoja = null;
        infBasicaAlt = false;
        usarConfGeralCFGrupoSuperior = null;
        usarConfPerifericoCFGrupoSuperior = null;
        super.clearContents();
    }

    /**
     * The ClassInfo found by this class's full name is passed to every positional field access in
     * initializeContents and flushContents, so the string must follow the class if it is renamed
     * or moved.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.parametrizacoes.DadosGrupoComponente");

    /**
     * DadosGrupoComponenteClassInfo.create uses this constructor; it skips the no-arg constructor,
     * so infBasicaAlt stays false until initializeContents sets it.
     */
    public DadosGrupoComponente(ClassInfo c) {
        super(c);
    }

}
