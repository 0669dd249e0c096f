/*
 * Models an ISS tax figure: a FiguraFiscal whose only own field is a PercentualImpostoComCodigo, a
 * coded percentual that wraps a PercentualImposto. The tax amount, the data object and the
 * transaction object are all derived from that coded percentual. setPercentualImposto requires a
 * percentual when the situação is "T" and requires any percentual to be of type ISS. It also keeps
 * a two-way link between the percentual and this figure. Persistent access follows the ObjectStore
 * pattern of fetching before reading and marking dirty before writing.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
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
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Esta classe modela uma figura fiscal de ISS.
 * 
 */

public class FiguraFiscalISS extends FiguraFiscal {
    /**
     * Protected, so subclasses can read it directly. Writes through setPercentualImposto also keep
     * the back link and the dirty marking.
     */
    protected PercentualImpostoComCodigo percentualImposto;

    public FiguraFiscalISS(FiguraFiscalISS figura) {
        super(figura);
        percentualImposto = figura.getPercentualImposto();
    }

    /**
     * Sets only the code and the type; backup fills the rest through the setters.
     */
    protected FiguraFiscalISS(String cod)
            throws ExcecaoStringInvalido {
        super(cod);

        setTipo("ISS");
    }

    /**
     * The superclass sets the situação first, so setPercentualImposto can check it: with situação
     * "T" a null percentual is refused.
     */
    public FiguraFiscalISS(String cod, LocalFiscal localFiscal,
            PercentualImpostoComCodigo percentual, String situacao)
            throws ExcecaoStringInvalido, ExcecaoLocalFiscalInvalido,
            ExcecaoPercentualImpostoInvalido {

        super(cod, localFiscal, situacao);
        setTipo("ISS");
        setPercentualImposto(percentual);
    }

    /**
     * Builds a figure with no percentual, so the situação and type checks of setPercentualImposto
     * are not run here.
     */
    protected FiguraFiscalISS(String cod, LocalFiscal localFiscal, String situacao)
            throws ExcecaoStringInvalido, ExcecaoLocalFiscalInvalido,
            ExcecaoPercentualImpostoInvalido {

        super(cod, localFiscal, situacao);
        setTipo("ISS");
       
    }
    

    /**
     * Copies into new LocalFiscal and PercentualImpostoComCodigo objects built from code, type and
     * value, so nothing is shared with the original. A coded percentual whose inner
     * PercentualImposto is null is copied with a value of zero. Other errors are printed and the
     * copy continues, except ExcecaoStringInvalido, which returns what was built so far.
     */
    public FiguraFiscal backup() {
        FiguraFiscalISS fig = null;
        try {
            fig = new FiguraFiscalISS(new String(getCodigo()));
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

            if (getPercentualImposto() != null) {

                String codPerc = getPercentualImposto().getCodigo();
                String tipoPerc = getPercentualImposto().getTipo();
                PercentualImposto pc = getPercentualImposto()
                        .getPercentual();
                CSIBigDecimal valPerc = CSIBigDecimal.getZero();
                if (pc != null) valPerc = pc.getPercentual();
                try {
                    PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo(
                            codPerc, tipoPerc, valPerc);
                    try {
                        fig.setPercentualImposto(perc);
                    }
                    catch (ExcecaoPercentualImpostoInvalido e2) {
                        CSIDebug.println(e2);
                    }
                }
                catch (ExcecaoCodigoInvalido e1) {
                    CSIDebug.println(e1);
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
     * Unwraps the coded percentual to its numeric value. A value of 5 on 1000 gives 0.05 × 1000 =
     * 50, and zero or below gives zero. Both the percentual and its inner PercentualImposto must
     * be set.
     */
    public CSIBigDecimal calculaTributos(CSIBigDecimal valor) {
        if (getPercentualImposto().getPercentual().getPercentual()
                .greater(CSIBigDecimal.getZero())) {
            CSIBigDecimal perc = getPercentualImposto()
                    .getPercentual().getPercentual().movePointLeft(2);
            return valor.multiply(perc, 2, 4);
        }
        else {
            return CSIBigDecimal.getZero();
        }
    }

    /**
     * Equal when the superclass fields match and the coded percentuals match through
     * Procedimentos.compara. Any object that is not a FiguraFiscalISS is unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof FiguraFiscalISS)) {
            return false;
        }

        FiguraFiscalISS ff = (FiguraFiscalISS) obj;

        if (super.equals(ff)
                && Procedimentos.compara(getPercentualImposto(), ff
                        .getPercentualImposto())) {
            return true;
        }
        else {
            return false;
        }
    }

    public void excluiLinkCategoriaFiscalISS(ChaveString chave)
            throws ExcecaoObjetoInexistente {
        super.excluiLinkCategoriaFiscal(chave);
    }

    /**
     * The overriding getDadosComuns below fills every field, including the percentual.
     */
    public DadosGerais getDados() {
        DadosFiguraFiscalISS dados = new DadosFiguraFiscalISS();

        return getDadosComuns(dados);

    }

    /**
     * Returns null when given null. Otherwise the superclass fills the common fields, and if a
     * percentual is set its key becomes the value. The description is type, a dash, the value and
     * an ampersand, so tipo ISS with 5 gives "ISS-5&".
     */
    protected DadosFiguraFiscal getDadosComuns(DadosFiguraFiscal d) {
        DadosFiguraFiscalISS dados = null;
        if (d != null) {
            d = super.getDadosComuns(d);
            dados = (DadosFiguraFiscalISS) d;
            if (getPercentualImposto() != null) {
                DadoString imposto = new DadoString();
                imposto.setValor(getPercentualImposto()
                        .getChaveString());
                if (getPercentualImposto().getPercentual() != null) {
                    imposto.setDescricao(new StringBuffer(
                            String.valueOf(getPercentualImposto()
                                    .getTipo())).append("-").append(
                            getPercentualImposto().getPercentual()
                                    .getPercentual().toString()).append("&")
                            .toString());
                }
                dados.setPercentualImposto(imposto);
            }
        }

        return dados;

    }

    /**
     * 
     * @return Objeto de transação contendo valores da figura fiscal
     */
    public FiguraFiscalTransacao getFiguraFiscalTransacao() {
        // A missing local or percentual is passed on as null. If building the transaction object
        // throws ExcecaoLocal, null is returned.
        FiguraFiscalISSTransacao figura = null;
        LocalFiscalTransacao local = null;
        PercentualImpostoComCodigoTransacao percentual = null;

        try {
            if (getLocalFiscal() != null) {
                local = getLocalFiscal().getLocalFiscalTransacao();
            }

            if (getPercentualImposto() != null) {
                percentual = getPercentualImposto()
                        .getPercentualImpostoComCodigoTransacao();
            }

            figura = new FiguraFiscalISSTransacao(getCodigo(), local,
                    percentual, getSituacaoTributaria());
        }
        catch (ExcecaoLocal e) {
        }

        return figura;

    }

    /**
     * A negative ODIObjectState means the fields are not loaded yet, so ObjectStore.fetch loads
     * them first.
     */
    public PercentualImpostoComCodigo getPercentualImposto() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return percentualImposto;
    }

    public void incluiLinkCategoriaFiscalISS(CategoriaFiscalISS categoria)
            throws ExcecaoObjetoJaExistente {
        super.incluiLinkCategoriaFiscal(categoria);
    }

    /**
     * The condition reads as (null and situação "T") or (non-null and type not ISS). A null
     * argument with any other situação is accepted and only clears the current percentual. The old
     * percentual is unlinked and the field cleared before the new one is stored and linked, and a
     * missing or duplicate link becomes ErroP2k.
     */
    public void setPercentualImposto(PercentualImpostoComCodigo novoPercentual)
            throws ExcecaoPercentualImpostoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novoPercentual == null && "T".equals(this.getSituacaoTributaria()) 
            || novoPercentual != null && !novoPercentual.getTipo().equals("ISS")) {
            throw new ExcecaoPercentualImpostoInvalido();
        }

        if (percentualImposto != null) {
            try {
                percentualImposto.excluiLinkFigura((ChaveString) getChave());
            }
            catch (ExcecaoObjetoInexistente e) {
                throw new ErroP2k("Link inexistente!");
            }
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            percentualImposto = null;
        }
        if (novoPercentual != null) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            percentualImposto = novoPercentual;
            try {
                percentualImposto.incluiLinkFigura(this);
            }
            catch (ExcecaoObjetoJaExistente e) {
                throw new ErroP2k("Link já existente!");
            }
        }
    }

    /**
     * Calls the getters only to access the coded percentual, its inner value and the last-change
     * date; the results are discarded.
     */
    public void touch() {
        super.touch();
        if (getPercentualImposto() != null) {
            getPercentualImposto().getChaveString();
            getPercentualImposto().getTipo();
            getPercentualImposto().getPercentual();
            if (getPercentualImposto().getPercentual() != null
                    && getPercentualImposto().getPercentual()
                            .getPercentual() != null) {
                getPercentualImposto().getPercentual().getPercentual()
                        .touch();
            }
        }
        if (getDataUltimaAlteracao() != null) {
            getDataUltimaAlteracao().touch();
        }

    }

    /**
     * Metadata looked up by class name. The percentual is the single field listed in
     * FiguraFiscalISSClassInfo, read and written below as index 1.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalISS");

    /**
     * Used by FiguraFiscalISSClassInfo.create to build an empty instance that the store then fills
     * through initializeContents.
     */
    public FiguraFiscalISS(ClassInfo info) {
        super(info);
    }

    /**
     * Reads the percentual from the stored object first, then lets the superclass read its own
     * fields.
     */
    public void initializeContents(GenericObject object) {
        percentualImposto = (PercentualImpostoComCodigo)object.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    /**
     * Writes the percentual back under index 1, then lets the superclass write its own fields.
     */
    public void flushContents(GenericObject object) {
        ClassInfo meta = myOdiClassInfoInstance;
        object.setClassField(1, percentualImposto, meta);
        super.flushContents(object);
    }

    /**
     * Drops the percentual reference, then the superclass clears its fields.
     */
    public void clearContents() {
        percentualImposto = null;
        super.clearContents();
    }

}
