/*
 * Models an IPI tax figure: a FiguraFiscal that adds a NaturezaOperacao and a PercentualImposto
 * and computes the tax on a value from that percentage. Both fields are persisted through
 * ObjectStore. Every getter and setter first fetches the object when its ODIObjectState is
 * negative, and setters mark it dirty before writing. Setting a natureza also keeps a two-way
 * link, removing this figure from the old natureza and adding it to the new one. backup builds a
 * detached copy from new value objects, and initializeContents, flushContents and clearContents
 * move the two fields to and from the store by index.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Esta classe modela uma figura fiscal de IPI.
 * 
 */

public class FiguraFiscalIPI extends FiguraFiscal {
    private NaturezaOperacao naturezaOperacao;

    private PercentualImposto percentualImposto;

    /**
     * Takes the base data from the superclass copy and points to the same NaturezaOperacao object
     * as the source, not a new one.
     */
    public FiguraFiscalIPI(FiguraFiscalIPI figura) {
        super(figura);
        naturezaOperacao = figura.getNaturezaOperacao();
    }

    /**
     * Sets only the code and the type; backup uses it and fills the remaining fields afterwards
     * through the setters.
     */
    private FiguraFiscalIPI(String cod)
            throws ExcecaoStringInvalido {
        super(cod);

        setTipo("IPI");
    }

    /**
     * The superclass constructor validates the local fiscal and situação. A null percentual or
     * natureza raises its own exception from the setter, and the type is fixed to IPI last.
     */
    public FiguraFiscalIPI(String cod, NaturezaOperacao naturezaOperacao,
            LocalFiscal localFiscal, PercentualImposto percentual,
            String situacao) throws ExcecaoStringInvalido,
            ExcecaoNaturezaOperacaoInvalida, ExcecaoLocalFiscalInvalido,
            ExcecaoPercentualImpostoInvalido {

        super(cod, localFiscal, situacao);
        setPercentualImposto(percentual);
        setNaturezaOperacao(naturezaOperacao);
        setTipo("IPI");

    }

    /**
     * Returns a copy whose local fiscal, natureza and percentual are new objects built from this
     * figure's values, so it shares none of them with the original. A failing setter is printed
     * and the copy continues without that field. An ExcecaoStringInvalido stops the copy and
     * returns what was built so far, which is null if the code itself was rejected.
     */
    public FiguraFiscal backup() {
        FiguraFiscalIPI fig = null;
        try {
            fig = new FiguraFiscalIPI(new String(getCodigo()));
            LocalFiscal loc = new LocalFiscal(getLocalFiscal()
                    .getLocal());
            if (getLocalFiscal().getDescricao() != null) {
                loc.setDescricao(getLocalFiscal().getDescricao());
            }
            try {
                fig.setLocalFiscal(loc);
            }
            catch (ExcecaoLocalFiscalInvalido e1) {
                CSIDebug.println(e1);
            }

            // Setting this natureza on the copy also links the new NaturezaOperacao to the copy
            // through setNaturezaOperacao.
            NaturezaOperacao nat = new NaturezaOperacao(
                    getNaturezaOperacao().getCFO());
            if (getNaturezaOperacao().getDescricao() != null) {
                nat.setDescricao(getNaturezaOperacao().getDescricao());
            }

            try {
                fig.setNaturezaOperacao(nat);
            }
            catch (ExcecaoNaturezaOperacaoInvalida e1) {
                CSIDebug.println(e1);
            }

            // A null percentual is left unset on the copy instead of being rejected by the setter.
            if (getPercentualImposto() != null) {
                PercentualImposto perc = new PercentualImposto(
                        getPercentualImposto().getPercentual());
                try {
                    fig.setPercentualImposto(perc);
                }
                catch (ExcecaoPercentualImpostoInvalido invalido) {
                }
            }
            fig.setSituacaoTributaria(new String(getSituacaoTributaria()));
        }
        catch (ExcecaoStringInvalido e) {
            CSIDebug.println(e);
        }

        return fig;

    }

    /**
     * Requires a percentual to be set. The percentage is held as a whole number, so it is shifted
     * two places left before multiplying: a percentual of 10 on a valor of 200 gives 0.10 × 200 =
     * 20. A percentual of zero or below returns zero without multiplying.
     */
    public CSIBigDecimal calculaTributos(CSIBigDecimal valor) {
        if (getPercentualImposto().getPercentual().greater(
                CSIBigDecimal.getZero())) {
            CSIBigDecimal perc = getPercentualImposto()
                    .getPercentual().movePointLeft(2);
            return valor.multiply(perc, 2, 4);
        }
        else {
            return CSIBigDecimal.getZero();
        }
    }

    /**
     * Two IPI figures are equal when the superclass fields match and both natureza and percentual
     * match through Procedimentos.compara. Any object that is not a FiguraFiscalIPI is unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof FiguraFiscalIPI)) {
            return false;
        }

        FiguraFiscalIPI ff = (FiguraFiscalIPI) obj;

        if (super.equals(ff)
                && Procedimentos.compara(getNaturezaOperacao(), ff
                        .getNaturezaOperacao())
                && Procedimentos.compara(getPercentualImposto(), ff
                        .getPercentualImposto())) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Package-level wrapper that lets the IPI category remove its link through the generic
     * superclass method.
     */
    void excluiLinkCategoriaFiscalIPI(ChaveString chave)
            throws ExcecaoObjetoInexistente {
        super.excluiLinkCategoriaFiscal(chave);
    }

    /**
     * Starts from the fields filled by getDadosComuns, then adds the percentual object and the
     * natureza's key and description. A natureza must be set.
     */
    public DadosGerais getDados() {
        DadosFiguraFiscalIPI dados = new DadosFiguraFiscalIPI();

        dados = (DadosFiguraFiscalIPI) getDadosComuns(dados);

        DadoPercentualImposto imposto = new DadoPercentualImposto();
        imposto.setValor(getPercentualImposto());

        dados.setPercentualImposto(imposto);

        DadoString natureza = new DadoString();
        natureza.setValor(getNaturezaOperacao().getChaveString());
        natureza.setDescricao(getNaturezaOperacao().getDescricao());

        dados.setNaturezaOperacao(natureza);

        return dados;
    }

    /**
     * A negative ODIObjectState means the persistent fields are not loaded yet, so
     * ObjectStore.fetch loads them before the field is returned.
     */
    public NaturezaOperacao getNaturezaOperacao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return naturezaOperacao;
    }

    public PercentualImposto getPercentualImposto() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return percentualImposto;
    }

    /**
     * Package-level wrapper that lets the IPI category add its link through the generic superclass
     * method.
     */
    void incluiLinkCategoriaFiscalIPI(CategoriaFiscalIPI categoria)
            throws ExcecaoObjetoJaExistente {
        super.incluiLinkCategoriaFiscal(categoria);
    }

    /**
     * Manual test. It builds valid figures, then calls the constructor with a null code, natureza,
     * local or percentual, and reports through Testador whether the expected exception was raised.
     */
    public static void main(String[] args) {
        try {
            // criacao do testador
            Testador test = new Testador("FiguraFiscalICMS");

            try {
                // --------- Testa execuções válidas -------- /

                NaturezaOperacao no1 = new NaturezaOperacao("x");
                new NaturezaOperacao("x");
                new NaturezaOperacao("xz");
                NaturezaOperacao nat = new NaturezaOperacao("d");
                LocalFiscal loc = new LocalFiscal("loc1");
                PercentualImposto percent = new PercentualImposto(
                        CSIBigDecimal.getDez());
                new FiguraFiscalIPI("001", no1, loc, percent, "T");

                // -------- Testa execuções inválidas -------- /

                try {
                    new FiguraFiscalIPI(null, nat, loc, percent, "T");
                    test.imprime("Excecao proposital não foi gerada=", "ERRO",
                            "OK");
                }
                catch (ExcecaoStringInvalido e) {
                    test.imprime("Excecao proposital gerada=", "OK", "OK");
                    System.out.println("figura com codigo null!!");
                }

                try {
                    new FiguraFiscalIPI("002", null, loc, percent, "T");
                    test.imprime("Excecao proposital não foi gerada=", "ERRO",
                            "OK");
                }
                catch (ExcecaoLocal e) {
                    test.imprime("Excecao proposital gerada=", "OK", "OK");
                    System.out.println("figura com natureza null!!");
                }

                try {
                    new FiguraFiscalIPI("003", nat, null, percent, "T");
                    test.imprime("Excecao proposital não foi gerada=", "ERRO",
                            "OK");
                }
                catch (ExcecaoLocal e) {
                    test.imprime("Excecao proposital gerada=", "OK", "OK");
                    System.out.println("figura com local null!!");
                }

                try {
                    new FiguraFiscalIPI("004", nat, loc, null, "T");
                    test.imprime("Excecao proposital não foi gerada=", "ERRO",
                            "OK");
                }
                catch (ExcecaoLocal e) {
                    test.imprime("Excecao proposital gerada=", "OK", "OK");
                    System.out.println("figura com percentual null!!");
                }

                try {
                    new FiguraFiscalIPI("005", nat, loc, percent, "T");
                    test.imprime("Excecao proposital não foi gerada=", "ERRO",
                            "OK");
                }
                catch (ExcecaoLocal e) {
                    test.imprime("Excecao proposital gerada=", "OK", "OK");
                    System.out.println("figura com situacao null!!");
                }
                
                new FiguraFiscalIPI("007", nat, loc, percent, "T");
                // finalizacao do testador
                test.finaliza();
            }
            catch (ExcecaoLocal e) {
                test
                        .imprime(
                                "Exceção inesperada foi gerada! ",
                                "ERRO",
                                new StringBuffer("Excecao:").append(
                                        e.getClass()).append(",cod=").append(
                                        e.getCodigo()).append(",msg=").append(
                                        e.getMessage()).append(",e=").append(e)
                                        .toString());
                test.finaliza();
                e.printStackTrace();
            }
        }
        catch (IOException e) {
            System.out.println(new StringBuffer("Excecao:")
                    .append(e.getClass())
                    .append(",msg=").append(e.getMessage()).append(",e=").append(
                            e).toString());
            e.printStackTrace();
        }

    }

    /**
     * Order matters. The old natureza is unlinked while the field still points to it, then the
     * object is marked dirty, the field replaced and the new natureza linked. A null argument is
     * rejected before anything changes, and a missing or duplicate link becomes ErroP2k.
     */
    public void setNaturezaOperacao(NaturezaOperacao novaNaturezaOperacao)
            throws ExcecaoNaturezaOperacaoInvalida {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novaNaturezaOperacao == null) {
            throw new ExcecaoNaturezaOperacaoInvalida();
        }

        if (naturezaOperacao != null) {
            try {
                naturezaOperacao.excluiLinkFigura((ChaveString) getChave());
            }
            catch (ExcecaoObjetoInexistente e) {
                throw new ErroP2k("Link inexistente!");
            }
        }

        // When bit 2 of ODIObjectState is set, ObjectStore.dirty marks the object as modified
        // before the field changes, so the new value is written back.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        naturezaOperacao = novaNaturezaOperacao;
        try {
            naturezaOperacao.incluiLinkFigura(this);
        }
        catch (ExcecaoObjetoJaExistente e) {
            throw new ErroP2k("Link inexistente!");
        }
    }

    /**
     * Unlike the natureza, the percentual keeps no back link, so only the null check and the dirty
     * marking are needed.
     */
    public void setPercentualImposto(PercentualImposto novoPercentual)
            throws ExcecaoPercentualImpostoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novoPercentual == null) {
            throw new ExcecaoPercentualImpostoInvalido();
        }

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        percentualImposto = novoPercentual;
    }

    /**
     * Calls the getters only to access the related natureza, the percentual value and the
     * last-change date; the results are discarded.
     */
    public void touch() {
        super.touch();
        if (getNaturezaOperacao() != null) {
            getNaturezaOperacao().getChaveString();
            getNaturezaOperacao().getCFO();
            getNaturezaOperacao().getChave();
            if (getNaturezaOperacao().getDescricao() != null) {
                getNaturezaOperacao().getDescricao();
            }
        }
        if (getPercentualImposto() != null
                && getPercentualImposto().getPercentual() != null) {
            getPercentualImposto().getPercentual().touch();
        }
        if (getDataUltimaAlteracao() != null) {
            getDataUltimaAlteracao().touch();
        }
    }

    /**
     * Metadata looked up by class name. Its field order (naturezaOperacao first, percentualImposto
     * second) is the numbering 1 and 2 used by initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalIPI");

    /**
     * Used by FiguraFiscalIPIClassInfo.create to build an empty instance that the store then fills
     * through initializeContents.
     */
    public FiguraFiscalIPI(ClassInfo info) {
        super(info);
    }

    /**
     * Reads this class's two fields from the stored object first, then lets the superclass read
     * its own.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo meta = myOdiClassInfoInstance;
        naturezaOperacao = (NaturezaOperacao)object.getClassField(1, meta);
        percentualImposto = (PercentualImposto)object.getClassField(2, meta);
        super.initializeContents(object);
    }

    /**
     * Writes both fields back under the same indices they are read from, then lets the superclass
     * write its own.
     */
    public void flushContents(GenericObject object) {
        ClassInfo meta = myOdiClassInfoInstance;
        object.setClassField(1, naturezaOperacao, meta);
        object.setClassField(2, percentualImposto, meta);
        super.flushContents(object);
    }

    /**
     * Drops both references, then the superclass clears its fields.
     */
    public void clearContents() {
        naturezaOperacao = null;
        percentualImposto = null;
        super.clearContents();
    }

}
