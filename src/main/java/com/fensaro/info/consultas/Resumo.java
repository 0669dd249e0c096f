/*
 * Base for persistent summaries that each carry a store code and a validity period (Vigencia),
 * with subclasses supplying the key, the type number and the comparison. The constructor runs both
 * values through the setters, which reject nulls. Each accessor first loads the object through
 * ObjectStore.fetch when ODIObjectState is negative, and each setter marks it dirty before writing
 * when bit 2 of that state is set. getDados copies the fields into a DadosResumo, choosing a
 * wrapper type from the concrete Vigencia class. initializeContents, flushContents and
 * clearContents move the two fields to and from a GenericObject, then pass the rest to
 * ObjetoCadastro.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *abstract class Resumo
 *superclasse para definir estrutura de resumos
 **/


public abstract class Resumo
extends ObjetoCadastro
implements IntDados {

    /**
     * Store code, written as field 1 by flushContents; setLoja refuses null.
     */
    protected String loja;


    /**
     * Error code carried by ExcecaoStringInvalido when setLoja rejects the store code.
     */
    public final static String TG39 = "TG39";
    /**
     * Error code carried by ExcecaoVigenciaInvalida when setVigencia receives null.
     */
    public final static String RES003 = "RES003";
    /**
     * Validity period, written as field 2; getDados exports it only for the four Vigencia
     * subclasses it tests.
     */
    private Vigencia vigencia;


    // Declaracao dos Tipos de Processo de Resumos
    public final static int VENDAS_FAIXA_HORARIA = 1;
    public final static int RECEBIMENTOS = 2;
    public final static int VENDAS_PRODUTO = 3;
    public final static int VENDAS_MERCADOLOGICO = 4;
    public final static int PERFORMANCE_OPERADOR = 5;
    public final static int PERFORMANCE_PDV = 6;
    public final static int CONSISTENCIA = 7;
    public final static int SITUACAO = 8;
    public final static int MAPA_RESUMO_ECF = 9;
    public final static int FECHAMENTO_DIA = 10;
    public final static int HISTORICO_DIA = 11;
    /**
     * Same value as HISTORICO_DIA, the highest process type listed above.
     */
    public final static int NUMERO_MAXIMO_CADASTROS = 11;
    public final static int ORDENA_POR_PDV = 1;
    public final static int NAO_ORDENA_POR_PDV = 0;

    /**
     * Ordena pelo codigo de nivel do mercologico:
     * nivel (geral) > nivel (linha)
     */
    public final static int RESUMO_VENDAS_MERCADOLOGICO_ORDENA_POR_NIVEL = 0;
    /**
     * Ordena pela data do resumo.
     */
    public final static int RESUMO_VENDAS_MERCADOLOGICO_ORDENA_POR_DATA = 1;
    /**
     * Ordena pela busca do codigo de mercologico.
     */
    public final static int RESUMO_VENDAS_MERCADOLOGICO_ORDENA_POR_MERCADOLOGICO = 2;
    /**
     * Ordena pela descricao de mercologico.
     */
    public final static int RESUMO_VENDAS_MERCADOLOGICO_ORDENA_POR_DESCRICAO_MERCADOLOGICO = 3;
    /**
     * Ordena pela data.
     */
    public final static int RESUMO_HISTORICO_DIA_ORDENA_POR_DATA = 4;


    /**
     * Going through the setters applies their null checks here too, so a bad argument throws and
     * no Resumo is built.
     */
    public Resumo(String loja,Vigencia vigencia) throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida {

        super();
        setLoja(loja);
        setVigencia(vigencia);
    }


    /**
     * Each subclass decides how parametro selects the criterion used to compare against R.
     */
    public abstract int compareTo(Resumo R,int parametro);

    public abstract Chave getChave();

    public String getChaveString(){
        return getChave().toString();
    }

    /**
     * Builds a new DadosResumo on each call; a null store code or date leaves the matching entry
     * unset rather than holding a null wrapper.
     */
    public DadosGerais getDados(){
        DadosResumo dados = new DadosResumo();
        if (getLoja() != null) {
            DadoString dadoLoja = new DadoString();
            dadoLoja.setValor(getLoja());
            dados.setLoja(dadoLoja);
        }
        // The first matching instanceof test wins, so a VigenciaMensal yields a
        // DadoVigenciaMensal; a Vigencia of any other class leaves the vigencia entry unset.
        if(getVigencia() instanceof VigenciaAnual){
            DadoVigenciaAnual dadoVigencia = new DadoVigenciaAnual();
            dadoVigencia.setValor((VigenciaAnual) getVigencia());
            dados.setVigencia(dadoVigencia);
        }else
            if(getVigencia() instanceof VigenciaDiaria){
                DadoVigenciaDiaria dadoVigencia = new DadoVigenciaDiaria();
                dadoVigencia.setValor((VigenciaDiaria) getVigencia());
                dados.setVigencia(dadoVigencia);
            }else
                if(getVigencia() instanceof VigenciaMensal){
                    DadoVigenciaMensal dadoVigencia = new DadoVigenciaMensal();
                    dadoVigencia.setValor((VigenciaMensal) getVigencia());
                    dados.setVigencia(dadoVigencia);
                }else
                    if(getVigencia() instanceof VigenciaSemanal){
                        DadoVigenciaSemanal dadoVigencia = new DadoVigenciaSemanal();
                        dadoVigencia.setValor((VigenciaSemanal) getVigencia());
                        dados.setVigencia(dadoVigencia);
                    }

        // Both dates come from the inherited accessors and are copied only when not null.
        if (getDataInicioValidade() != null) {
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if (getDataUltimaAlteracao() != null) {
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }

        return dados;
    }

    public String getLoja() {
        // A negative ODIObjectState makes ObjectStore.fetch load the persistent contents before
        // the field is read.
        if ((ODIObjectState < 0) ) ObjectStore.fetch(this);
        return this.loja;
    }

    public abstract int getTipo();

    public Vigencia getVigencia() {
        if ((ODIObjectState < 0) ) ObjectStore.fetch(this);
        return this.vigencia;
    }

    public void setLoja(String loja) throws ExcecaoStringInvalido {
        if ((ODIObjectState < 0) ) ObjectStore.fetch(this);
        if ((loja == null) || (loja == "")) {
            throw new ExcecaoStringInvalido(TG39, "", "Código de loja nulo ou vazio");
        }
        // Validation runs before this call, so a rejected value never marks the object dirty; the
        // dirty mark is what gets the new value flushed.
        if ((ODIObjectState & 2)!= 0) ObjectStore.dirty(this);
        this.loja = loja;
    }

    public void setVigencia(Vigencia vigencia) throws ExcecaoVigenciaInvalida {
        if ((ODIObjectState < 0) ) ObjectStore.fetch(this);
        if (vigencia == null) {
            throw new ExcecaoVigenciaInvalida(RES003, "","Vigência nula.");
        }
        if ((ODIObjectState & 2)!= 0) ObjectStore.dirty(this);
        this.vigencia = vigencia;
    }

    /**
     * ODI methods
     */

    // <fusion-ODI-generated class layout>

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.Resumo");

    /**
     * Used when the store materializes an object; subclass ClassInfo.create methods, such as
     * ResumoConsistenciaClassInfo's, reach it through their own ClassInfo constructor.
     */
    public Resumo(ClassInfo ODIClassInfo) {
        super(ODIClassInfo);
    }

    public void initializeContents(GenericObject ODIobject) {
        // <fusion-field-names>
        // loja,vigencia
        // </fusion-field-names>

        loja = ODIobject.getStringField(1, myOdiClassInfoInstance);
        // Field numbers 1 and 2 follow the order loja, vigencia in ResumoClassInfo and must match
        // those used in flushContents.
        vigencia = (Vigencia) ODIobject.getClassField(2, myOdiClassInfoInstance);

        // Own fields are read first, then ObjetoCadastro fills the inherited ones from the same
        // GenericObject.
        super.initializeContents(ODIobject);
    }

    public void flushContents(GenericObject ODIobject) {
        // <fusion-field-names>
        // loja,vigencia
        // </fusion-field-names>
        ODIobject.setStringField(1, loja, myOdiClassInfoInstance);
        ODIobject.setClassField(2, vigencia, myOdiClassInfoInstance);

        // Writes this class's fields before delegating, mirroring initializeContents.
        super.flushContents(ODIobject);
    }

    public void clearContents() {
        // <fusion-field-names>
        // loja,vigencia
        // </fusion-field-names>
        loja = null;
        // Clearing both fields drops the references held by the in-memory object; ObjetoCadastro
        // then clears its own.
        vigencia = null;

        super.clearContents();
    }

    // </fusion-ODI-generated class layout>

}
