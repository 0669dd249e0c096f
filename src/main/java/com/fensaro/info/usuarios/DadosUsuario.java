/*
 * Holds a user record kept in an ObjectStore database: internal code, name, function code,
 * internationalization parameters, user type, registration, validity and password dates, password
 * data, store lists and an active indicator. Each getter calls fetch when the object's ODI state
 * is negative, and each setter calls dirty when bit 2 of that state is set, so reads see loaded
 * contents and writes reach the store. The setters for identification, name, function, parameter,
 * type, dates and password also raise infBasicaAlt. initializeContents, flushContents and
 * clearContents move the fields to and from the store's GenericObject by numbered slot, in the
 * order DadosUsuarioClassInfo declares them.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;


public class DadosUsuario extends DadosGerais {
    private DadoCodigoInterno codInterno;
    private DadoString nome;
    private DadoString codigoFuncao;
    private DadosParametrosInternacionalizacao parametro;
    private DadoInt tipoUsuario;
    private DadoData dataCadastramento;
    private DadoVetor lojas;
    private DadosSenha senha;
    private DadoData dataFinalValidadeSenha;
    private DadoData dataInicialValidade;
    private DadoData dataFinalValidade;
    private DadoVetor lojavalidas;
    private DadoInt indSenhaNumerica;
    /**
     * Raised by the basic-data setters but not by those for the store lists, indSenhaNumerica or
     * ativo. It is persisted as boolean slot 14, so a loaded record keeps it until
     * setInfBasicaAlt(false) or clearContents lowers it.
     */
    private boolean infBasicaAlt = false;
    private DadoString ativo;
    // persistent layout description used by the ObjectStore field accessors
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.DadosUsuario");

    /**
     * Compares the two records field by field through the getters, so both are fetched first, and
     * lets Procedimentos.compara judge each pair; the first mismatch returns false. Only function
     * code, internal code, name, parameter, password, user type, store list and the three validity
     * dates take part, while dataCadastramento, lojavalidas, indSenhaNumerica, ativo and
     * infBasicaAlt are not compared.
     */
    public boolean equals(Object dado) {
        boolean resultado = false;
        if (!(dado instanceof DadosUsuario))
            return resultado = false;
        DadosUsuario d = (DadosUsuario) dado;
        if (!Procedimentos.compara(d.getCodigoFuncao(), this.getCodigoFuncao()))
            return false;
        if (!Procedimentos.compara(d.getCodigoInterno(), this.getCodigoInterno()))
            return false;
        if (!Procedimentos.compara(d.getNome(), this.getNome()))
            return false;
            if (!Procedimentos.compara(d.getParametro(), this.getParametro()))
                return false;
            if (!Procedimentos.compara(d.getSenha(), this.getSenha()))
                return false;
            if (!Procedimentos.compara(d.getTipoUsuario(), this.getTipoUsuario()))
                return false;
            if (!Procedimentos.compara(d.getLojas(), this.getLojas()))
                return false;
            if (!Procedimentos.compara(d.getDataInicialValidade(), this.getDataInicialValidade()))
                return false;
            if (!Procedimentos.compara(d.getDataFinalValidade(), this.getDataFinalValidade()))
                return false;
            if (!Procedimentos.compara(d.getDataFinalValidadeSenha(), this.getDataFinalValidadeSenha()))
                return false;
            return true;
    }

    /**
     * Leaves every field null and the flag lowered.
     */
    public DadosUsuario() {
        infBasicaAlt = false;
    }
    public DadoString getCodigoFuncao() {
        // A negative ODI state makes fetch load the persistent contents before the field is read;
        // every getter below repeats this guard.
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigoFuncao;
    }
    public DadoCodigoInterno getCodigoInterno() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codInterno;
    }
    public DadoData getDataCadastramento() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataCadastramento;
    }
    public DadoData getDataFinalValidade() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataFinalValidade;
    }
    public DadoData getDataFinalValidadeSenha() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataFinalValidadeSenha;
    }
    public DadoData getDataInicialValidade() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataInicialValidade;
    }
    public DadoVetor getLojas() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return lojas;
    }
    /**
     * Copies the store vector into a new array, casting each element to DadoOpcaoVetor, so an
     * element of any other type throws ClassCastException. With no store list or a null vector it
     * returns an empty array rather than null; a vector of three entries gives an array of length
     * 3 in the same order.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes() {
        DadoOpcaoVetor[] retMarcado = null;
        DadoOpcaoVetor[] ret = new DadoOpcaoVetor[0];
        CSIDebug.println("DadosUsuario.getLojasOperacoes-> inicio");
        if ((this.getLojas() != null) && (this.getLojas().getValor() != null)) {

            CSIDebug.println("DadosUsuario.getLojasOperacoes-> colcando lojas");
            Vector vLojas = this.getLojas().getValor();
            ret = new DadoOpcaoVetor[vLojas.size()];
            for (int i = 0; i < vLojas.size(); i++) {
                // retMarcado starts null, so dirty is applied to the new array on the first pass
                // only; later passes hold the same reference and skip it.
                if (ret != retMarcado) {
                    ObjectStore.dirty(ret);
                    retMarcado = ret;
                }
                ret[i] = (DadoOpcaoVetor) vLojas.get(i);
            }
        }
        CSIDebug.println("DadosUsuario.getLojasOperacoes->fim ret=" + ret);

        return ret;
    }
    public DadoString getNome() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return nome;
    }
    public DadosParametrosInternacionalizacao getParametro() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return parametro;
    }
    public DadosSenha getSenha() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return senha;
    }
    public DadoInt getTipoUsuario() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoUsuario;
    }
    public DadoString getIndAtivo() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ativo;
    }
    public boolean isInfBasicaAlt() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return infBasicaAlt;
    }
    /**
     * Walks the declared fields of the runtime class by reflection and calls resetAltera on each
     * field whose value is a Dado. Null values, the boolean flag and the static ClassInfo fail the
     * instanceof test and are skipped. Fields are read directly, not through the getters. Any
     * exception from reflection ends the loop and is discarded, and infBasicaAlt itself is left as
     * it was.
     */
    public void resetAtualizaCampos() {
        Field[] lidos = null;
        try {
            Field[] atributos = getClass().getDeclaredFields();
            for (int i = 0; i < atributos.length; i++) {
                // lidos makes the fetch of the fields array happen once, on the first pass.
                if (atributos != lidos) {
                    ObjectStore.fetch(atributos);
                    lidos = atributos;
                }
                if ((atributos[i].get(this) instanceof Dado)
                        && (atributos[i].get(this) != null)) {
                    ((Dado) atributos[i].get(this)).resetAltera();
                }

            }
        } catch (Exception e) {
        }
    }
    public void setCodigoFuncao(DadoString newCodigoFuncao) {
        // Bit 2 of the ODI state decides whether dirty must be called before the write so the
        // store flushes the change; every setter repeats this guard before assigning.
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codigoFuncao = newCodigoFuncao;
        // Records that basic user data changed; setInfBasicaAlt runs its own dirty check as well.
        setInfBasicaAlt(true);

    }
    public void setCodigoInterno(DadoCodigoInterno newCodigoInterno) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codInterno = newCodigoInterno;
        setInfBasicaAlt(true);
    }
    public void setDataCadastramento(DadoData newDataCadastramento) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        dataCadastramento = newDataCadastramento;
        setInfBasicaAlt(true);
    }
    public void setDataFinalValidade(DadoData newDataFinalValidade) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        dataFinalValidade = newDataFinalValidade;
        setInfBasicaAlt(true);
    }
    public void setDataFinalValidadeSenha(DadoData newDataFinalValidadeSenha) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        dataFinalValidadeSenha = newDataFinalValidadeSenha;
        setInfBasicaAlt(true);
    }
    public void setDataInicialValidade(DadoData newDataInicialValidade) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        dataInicialValidade = newDataInicialValidade;
        setInfBasicaAlt(true);
    }

    /**
     * Also logs the new value through CSIDebug on every call, including each call made from the
     * other setters.
     */
    public void setInfBasicaAlt(boolean newInfBasicaAlt) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        CSIDebug.println("DadosUsuario::setInfBasicaAlt - " + newInfBasicaAlt);

        infBasicaAlt = newInfBasicaAlt;
    }
    /**
     * Leaves infBasicaAlt unchanged, as do the setters for lojavalidas, indSenhaNumerica and
     * ativo.
     */
    public void setLojas(DadoVetor newLojas) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        lojas = newLojas;
    }

    public void setNome(DadoString newNome) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        nome = newNome;
        setInfBasicaAlt(true);
    }
    public void setParametro(DadosParametrosInternacionalizacao
            newParametro) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        parametro = newParametro;
        setInfBasicaAlt(true);
    }
    public void setSenha(DadosSenha newSenha) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        senha = newSenha;
        setInfBasicaAlt(true);
    }
    public void setTipoUsuario(DadoInt newTipoUsuario) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        tipoUsuario = newTipoUsuario;
        setInfBasicaAlt(true);
    }

    /**
     * Appends the given entries to the current store list. When a list exists, its Vector is
     * reused and grows in place, then a new DadoVetor wrapping it goes through setLojas. For
     * example, two stored entries plus an array of three give five, in order. Duplicates are kept,
     * and a null or empty array leaves the list untouched.
     */
    public void incluiLojaOperacao(DadoOpcaoVetorGeral[] lojasOperacao) {
        DadoOpcaoVetorGeral[] lidos = null;

        if (lojasOperacao != null && lojasOperacao.length != 0) {
            DadoVetor dvLojas = new DadoVetor();
            Vector vLojas = new Vector();
            if ((this.getLojas() != null) && (this.getLojas().getValor() != null))
                vLojas = this.getLojas().getValor();
            for (int i = 0; i < lojasOperacao.length; i++) {
                // As in getLojasOperacoes, lidos limits the fetch of the argument array to the
                // first pass.
                if (lojasOperacao != lidos) {
                    ObjectStore.fetch(lojasOperacao);
                    lidos = lojasOperacao;
                }
                vLojas.add(lojasOperacao[i]);
            }
            dvLojas.setValor(vLojas);
            this.setLojas(dvLojas);
        }

    }

    /**
     * Replaces the store list with a new vector holding the array's entries in order, dropping the
     * previous ones. An empty array yields an empty list, while null leaves the list as it was. It
     * assigns the field itself with its own dirty check instead of calling setLojas, and
     * infBasicaAlt is not raised.
     */
    public void setLojaOperacao(DadoOpcaoVetorGeral[] lojasOperacao) {
        DadoOpcaoVetorGeral[] lidos = null;
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        if (lojasOperacao != null) {
            DadoVetor dado = new DadoVetor();
            Vector vetor = new Vector(lojasOperacao.length);
            for (int i = 0; i < lojasOperacao.length; i++) {
                if (lojasOperacao != lidos) {
                    ObjectStore.fetch(lojasOperacao);
                    lidos = lojasOperacao;
                }
                vetor.add(lojasOperacao[i]);
            }
            dado.setValor(vetor);
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            this.lojas = dado;
        }
    }

    public DadoVetor getLojavalidas() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return lojavalidas;
    }

    public void setLojavalidas(DadoVetor lojavalidas) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.lojavalidas = lojavalidas;
    }

    public DadoInt getIndSenhaNumerica() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return indSenhaNumerica;
    }

    public void setIndSenhaNumerica(DadoInt indSenhaNumerica) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.indSenhaNumerica = indSenhaNumerica;
    }

    public void setIndAtivo(DadoString newAtivo) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.ativo = newAtivo;
    }

    /**
     * Loads each field from its numbered slot of the store's GenericObject. Slots 1 to 15 follow
     * the order of the fields array in DadosUsuarioClassInfo, and slot 14 is read as a boolean. A
     * field added or moved must change that array, this method, flushContents and clearContents
     * together. The superclass's contents are loaded last.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo info = DadosUsuario.myOdiClassInfoInstance;
        codInterno = (DadoCodigoInterno) object.getClassField(1, info);
        nome = (DadoString) object.getClassField(2, info);
        codigoFuncao = (DadoString) object.getClassField(3, info);
        parametro = (DadosParametrosInternacionalizacao) object.getClassField(4, info);
        tipoUsuario = (DadoInt) object.getClassField(5, info);
        dataCadastramento = (DadoData) object.getClassField(6, info);
        lojas = (DadoVetor) object.getClassField(7, info);
        senha = (DadosSenha) object.getClassField(8, info);
        dataFinalValidadeSenha = (DadoData) object.getClassField(9, info);
        dataInicialValidade = (DadoData) object.getClassField(10, info);
        dataFinalValidade = (DadoData) object.getClassField(11, info);
        lojavalidas = (DadoVetor) object.getClassField(12, info);
        indSenhaNumerica = (DadoInt) object.getClassField(13, info);
        infBasicaAlt = object.getBooleanField(14, info);
        ativo = (DadoString) object.getClassField(15, info);
        super.initializeContents(object);
    }

    /**
     * Writes each field into the same slot number initializeContents reads it from, so the two
     * methods must keep one order.
     */
    public void flushContents(GenericObject object) {
        ClassInfo info = DadosUsuario.myOdiClassInfoInstance;
        object.setClassField(1, codInterno, info);
        object.setClassField(2, nome, info);
        object.setClassField(3, codigoFuncao, info);
        object.setClassField(4, parametro, info);
        object.setClassField(5, tipoUsuario, info);
        object.setClassField(6, dataCadastramento, info);
        object.setClassField(7, lojas, info);
        object.setClassField(8, senha, info);
        object.setClassField(9, dataFinalValidadeSenha, info);
        object.setClassField(10, dataInicialValidade, info);
        object.setClassField(11, dataFinalValidade, info);
        object.setClassField(12, lojavalidas, info);
        object.setClassField(13, indSenhaNumerica, info);
        object.setBooleanField(14, infBasicaAlt, info);
        object.setClassField(15, ativo, info);
        super.flushContents(object);
    }

    /**
     * Drops every field reference and lowers the flag, then lets the superclass clear its own
     * contents.
     */
    public void clearContents() {
        codInterno = null;
        nome = null;
        codigoFuncao = null;
        parametro = null;
        tipoUsuario = null;
        dataCadastramento = null;
        lojas = null;
        senha = null;
        dataFinalValidadeSenha = null;
        dataInicialValidade = null;
        dataFinalValidade = null;
        lojavalidas = null;
        indSenhaNumerica = null;
        infBasicaAlt = false;
        ativo = null;
        super.clearContents();
    }

    /**
     * Used by DadosUsuarioClassInfo.create; the ClassInfo is handed to the superclass.
     */
    public DadosUsuario(ClassInfo info) {
        super(info);
    }
}
