/*
 * Turns one record's parsed fields into a tax-figure value object for the SDI input pipeline.
 * entrada walks the CampoArquivo array and fills three candidate figures (ICMS, ISS and IPI) side
 * by side from each field whose mask name it recognises, while tracking which tax kind those
 * fields imply. It then checks that kind against any CampoTipo value and returns the one matching
 * candidate. The three kind codes are read from ConfiguracoesEntradaSDI on the first call and kept
 * on the instance. The operation code and tipoCadastro chosen during a call are stored in fields,
 * so getOperacao and getTipoCadastro report the values from the latest entrada call.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.DadoPerfilFiscal;
import com.fensaro.info.tributos.DadoReducaoSubstituicao;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscalICMS;
import com.fensaro.info.tributos.DadosFiguraFiscalIPI;
import com.fensaro.info.tributos.DadosFiguraFiscalISS;
import com.fensaro.info.tributos.ExcecaoTipoSubstituicaoInvalida;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.util.CSIDebug;

/**
 * Realiza o mapemento dos campos do arquivo que contem os dados de entrada e monta Objetos valores de acordo com o objeto DadosGerais.
 * 
 */
public class MapeadorDadosFiguraFiscal {

    private String CFIGURAFISCAL_COD_FIGURA;
    private String CFIGURAFISCAL_COD_LOCAL_FISCAL;
    private String CFIGURAFISCAL_SITUACAO_TRIBUTARIA;
    private String CFIGURAFISCAL_COD_CFO;
    private String CFIGURAFISCAL_COD_PERCENTUAL_IMPOSTO;
    private String CFIGURAFISCAL_PERCENTUAL_REDUCAO;
    private String CFIGURAFISCAL_SUBSTITUICAO;
    private String CFIGURAFISCAL_TIPO_SUBSTITUICAO;
    private String CFIGURAFISCAL_QUEBRA_NOTA_FISCAL;
    private String CFIGURAFISCAL_PERCENTUAL_IMPOSTO;
    private String CFIGURAFISCAL_PERCENTUAL_SUBSTITUICAO_FORNECEDOR;
    private String CFIGURAFISCAL_PERCENTUAL_SUBSTITUICAO_FABRICANTE;

    /**
     * Guarda a operação referente ao mapeamento, padrão não é definida
     */
    private int tipoOperacao = -1;
    /**
     * Starts at 41, and entrada sets it to 41 again after every mapping pass, so getTipoCadastro
     * returns 41 whether or not entrada has run.
     */
    private int tipoCadastro = 41;
    /**
     * Guards the lookup of the three kind codes. It becomes true only after all three lookups in
     * inicializaCamposTipo succeed, so a failed lookup is tried again on the next entrada call.
     */
    private boolean inicializouCamposTipo = false;

    /**
     * Kind codes loaded from configuration. entrada compares them case-insensitively against the
     * kind implied by the fields and the CampoTipo value. They stay null until
     * inicializaCamposTipo has run.
     */
    private String valorCodigoMixICMS = null;
    private String valorCodigoMixISS = null;
    private String valorCodigoMixIPI = null;

    /**
     * Keys passed to ConfiguracoesEntradaSDI.getDescricao to fetch each kind code.
     */
    private static final String CODIGO_MIX_ICMS = "CODIGO_MIX_ICMS";
    private static final String CODIGO_MIX_ISS = "CODIGO_MIX_ISS";
    private static final String CODIGO_MIX_IPI = "CODIGO_MIX_IPI";

    /**
     * Recebe um conjunto de Campos arquivo(CampoArquivo[]) e "casa" estes campos com os atributos da figura fiscal.
     */
    public DadosGerais entrada(CampoArquivo[] listaCampos, OperacaoCadastroSDI oper) throws SDIConsistencyException {
    	CSIDebug.println("#### MapeadorDadosFiguraFiscal.entrada(CampoArquivo[], OperacaoCadastroSDI) ##INICIO##");
        // The codes must be loaded before any comparison below, because tipoFiguraPeloMapeamento
        // starts as the ICMS code and the final type test calls equalsIgnoreCase on these values.
        if(inicializouCamposTipo == false) {
            try {
                this.inicializaCamposTipo();
                CSIDebug.println("\t\t=====> passou da inicializacao dos campos tipos na primeira vez");
            } catch (ExcecaoObjetoInexistente e) {
                // A missing configuration entry is reported as a consistency failure of the
                // record, so callers only need to handle SDIConsistencyException.
                // inicializouCamposTipo stays false in that case.
                throw new SDIConsistencyException();
            }
        }
        CSIDebug.println("\t\t=====> passou da inicializacao dos campos tipo");
        // All three candidates are built on every call, because a single field may feed more than
        // one of them. Only the one chosen at the end is returned, and the other two are
        // discarded.
        DadosFiguraFiscalICMS dfICMS = new DadosFiguraFiscalICMS();
        DadosFiguraFiscalISS dfISS = new DadosFiguraFiscalISS();
        DadosFiguraFiscalIPI dfIPI = new DadosFiguraFiscalIPI();
        DadosGerais resultado = null;
        String tipoFigura = null;
        // Defaults to the ICMS code. Fields that belong to only one tax kind overwrite it as they
        // are read, so the last such field in the array decides the implied kind. Fields shared by
        // all kinds leave it unchanged.
        String tipoFiguraPeloMapeamento = valorCodigoMixICMS;

        // The text label is used only for debug output. The numeric operacaoLote is the value
        // stored for getOperacao.
        String operacao = "inclusao";

        int operacaoLote = 1;

        // Maps the operation subtype to a numeric code: inclusion is 1, exclusion 2 and alteration
        // 3. OperacaoInclusaoAlteracaoSDI and any other subtype keep the starting values,
        // "inclusao" and 1.
        if (oper instanceof OperacaoInclusaoSDI) {
            operacao = "inclusao";
            operacaoLote = 1;
        } else if (oper instanceof OperacaoAlteracaoSDI) {
            operacao = "alteracao";
            operacaoLote = 3;
        } else if (oper instanceof OperacaoExclusaoSDI) {
            operacao = "exclusao";
            operacaoLote = 2;
        } else if (oper instanceof OperacaoInclusaoAlteracaoSDI) {

        }

        // Stored before the field loop, so getOperacao already holds the new code even if a field
        // later makes entrada throw.
        this.setOperacao(operacaoLote);
        CSIDebug.println("\ta operacao é: " + operacao);
        // Each field is visited once, in array order. Elements that are neither CampoClasse nor
        // CampoTipo are passed over.
        for (int i = 0; i < listaCampos.length; i++) {
            if (listaCampos[i] instanceof CampoClasse) {
                CampoClasse cc = (CampoClasse) listaCampos[i];
                CSIDebug.println("******** Instancia do campo " + i + "---> " + cc.getClass().toString());
                // The mask name selects which figure attribute the field feeds. A name not listed
                // in the chain below is ignored without error.
                String nomeMascara = cc.getMascaraAtributo().getNome();
                CSIDebug.println("******** Nome da mascara = " + nomeMascara);
                CSIDebug.println("******** Verificando se eh necessario processar o campo...");
                // A field whose mapearCampo returns false contributes nothing, not even to the
                // implied tax kind.
                if (cc.mapearCampo()) {
                    // The CFO code is the operation nature for ICMS and IPI only. ISS has no such
                    // attribute here, and the implied kind is left unchanged.
                    if (nomeMascara.equals("CFIGURAFISCAL_COD_CFO")) {
                        // Each branch casts cc to the subtype its mask implies (CampoString,
                        // CampoNumerico or CampoBoolean). A layout that binds a mask name to a
                        // different subtype raises ClassCastException.
                        DadoString valor = new DadoString();
                        valor.setValor(((CampoString) cc).getValor().trim());

                        CSIDebug.println("******** Setou o valor ---> " + valor.getValor());
                        dfICMS.setNaturezaOperacao(valor);
                        CSIDebug.println("******** Setou a natureza de operacao (ICMS)---> "
                                        + ((DadosFiguraFiscalICMS) dfICMS).getNaturezaOperacao().getValor());
                        // The same DadoString instance is handed to both setters, so the two
                        // figures receive one shared object.
                        dfIPI.setNaturezaOperacao(valor);
                        CSIDebug.println("******** Setou a natureza de operacao (IPI)---> "
                                        + ((DadosFiguraFiscalIPI) dfIPI).getNaturezaOperacao().getValor());
                        CSIDebug.println("\t" + ((CampoString) cc).getValor().trim());
                    } else if (nomeMascara.equals("CFIGURAFISCAL_COD_FIGURA")) {
                        DadoString valor = new DadoString();

                        valor.setValor(((CampoString) cc).getValor().trim());
                        CSIDebug.println("******** Setou o valor ---> " + valor.getValor());
                        ((DadosFiguraFiscal) dfICMS).setCodigo(valor);
                        CSIDebug.println("******** Setou o codigo (ICMS)---> "
                                        + ((DadosFiguraFiscal) dfICMS).getCodigo().getValor());
                        ((DadosFiguraFiscal) dfISS).setCodigo(valor);
                        CSIDebug.println("******** Setou o codigo (ISS)---> "
                                        + ((DadosFiguraFiscal) dfISS).getCodigo().getValor());
                        ((DadosFiguraFiscal) dfIPI).setCodigo(valor);
                        CSIDebug.println("******** Setou o codigo (IPI)---> "
                                        + ((DadosFiguraFiscal) dfIPI).getCodigo().getValor());
                        CSIDebug.println("\t" + ((CampoString) cc).getValor().trim());
                    } else if (nomeMascara.equals("CFIGURAFISCAL_COD_LOCAL_FISCAL")) {
                        DadoString valor = new DadoString();
                        valor.setValor(((CampoString) cc).getValor().trim());
                        CSIDebug.println("******** Setou o valor ---> " + valor.getValor());
                        ((DadosFiguraFiscal) dfICMS).setLocalFiscal(valor);
                        CSIDebug.println("******** Setou o Local Fiscal (ICMS)---> "
                                        + ((DadosFiguraFiscal) dfICMS).getLocalFiscal().getValor());
                        ((DadosFiguraFiscal) dfISS).setLocalFiscal(valor);
                        CSIDebug.println("******** Setou o Local Fiscal (ISS)---> "
                                        + ((DadosFiguraFiscal) dfISS).getLocalFiscal().getValor());
                        ((DadosFiguraFiscal) dfIPI).setLocalFiscal(valor);
                        CSIDebug.println("******** Setou o Local Fiscal (IPI)---> "
                                        + ((DadosFiguraFiscal) dfIPI).getLocalFiscal().getValor());
                        CSIDebug.println("\t" + ((CampoString) cc).getValor().trim());
                    } else if (nomeMascara.equals("CFIGURAFISCAL_COD_PERCENTUAL_IMPOSTO")) {
                        DadoString valor = new DadoString();
                        String va = ((CampoString) cc).getValor();
                        if (valor != null) {
                            valor.setValor(va.trim());
                            CSIDebug.println("******** Setou o valor ---> " + valor.getValor());
                            ((DadosFiguraFiscalISS) dfICMS).setPercentualImposto(valor);
                            CSIDebug
                                            .println("******** Setou o Percentual de Imposto (ICMS)---> "
                                                            + ((DadosFiguraFiscalISS) dfICMS)
                                                                            .getPercentualImposto()
                                                                            .getValor());
                            ((DadosFiguraFiscalISS) dfISS).setPercentualImposto(valor);
                            CSIDebug
                                            .println("******** Setou o Percentual de Imposto (ISS)---> "
                                                            + ((DadosFiguraFiscalISS) dfISS)
                                                                            .getPercentualImposto()
                                                                            .getValor());
                        }
                    } else if (nomeMascara.equals("CFIGURAFISCAL_PERCENTUAL_REDUCAO")) {
                        // CFIGURAFISCAL_PERCENTUAL_REDUCAO,
                        // CFIGURAFISCAL_PERCENTUAL_SUBSTITUICAO_FORNECEDOR and
                        // CFIGURAFISCAL_PERCENTUAL_SUBSTITUICAO_FABRICANTE fill one shared
                        // ReducaoSubstituicao on the ICMS candidate. Whichever of them comes first
                        // creates it, and the later ones update the same object, so their order in
                        // the array does not matter.
                        DadoReducaoSubstituicao dadoReducaoSubst = null;
                        ReducaoSubstituicao reducaoSubst = null;

                        // Creating the holder only when it is absent keeps values already written
                        // by a sibling field. Building a new one each time would drop them.
                        if (dfICMS.getReducaoSubst() == null) {
                            CSIDebug.println("******** Reducao de Substituicao eh NULL");
                            dadoReducaoSubst = new DadoReducaoSubstituicao();
                            reducaoSubst = new ReducaoSubstituicao();

                            reducaoSubst.setReducao(((CampoNumerico) cc).getValor());
                            CSIDebug.println("******** Setou a Reducao de Substituicao ---> "
                                            + reducaoSubst.getReducao());

                            dadoReducaoSubst.setValor(reducaoSubst);
                            CSIDebug
                                            .println("******** Setou o valor da Reducao de Substituicao ---> "
                                                            + dadoReducaoSubst.getValor().getReducao());

                            dfICMS.setReducaoSubst(dadoReducaoSubst);
                            CSIDebug
                                            .println("******** Setou o valor da Reducao de Substituicao (ICSM)---> "
                                                            + ((DadosFiguraFiscalICMS) dfICMS)
                                                                            .getReducaoSubst().getValor()
                                                                            .getReducao());
                        } else {
                            CSIDebug.println("******** Reducao de Substituicao nao eh NULL");

                            (((DadosFiguraFiscalICMS) dfICMS).getReducaoSubst()).getValor().setReducao(
                                            ((CampoNumerico) cc).getValor());
                            CSIDebug
                                            .println("******** Buscou o valor de Reducao de Substituicao ----> "
                                                            + (((DadosFiguraFiscalICMS) dfICMS)
                                                                            .getReducaoSubst()).getValor()
                                                                            .getReducao());
                        }
                        CSIDebug.println("\t" + ((CampoNumerico) cc).getValor());
                        // A reduction value marks the record as ICMS.
                        tipoFiguraPeloMapeamento = valorCodigoMixICMS;
                    } else if (nomeMascara.equals("CFIGURAFISCAL_QUEBRA_NOTA_FISCAL")) {
                        // CFIGURAFISCAL_QUEBRA_NOTA_FISCAL, CFIGURAFISCAL_SUBSTITUICAO and
                        // CFIGURAFISCAL_TIPO_SUBSTITUICAO share one PerfilFiscal on the ICMS
                        // candidate in the same create-or-update way. For example, with the
                        // substitution flag read first and the note-break flag second, the first
                        // creates the profile and the second sets QuebraNF on that same profile.
                        boolean valor = false;
                        PerfilFiscal perfil = null;
                        DadoPerfilFiscal dadoPerfil = null;
                        valor = ((CampoBoolean) cc).getValor();

                        CSIDebug.println("******** Buscou o valor de Quebra de Nota Fiscal ---> "
                                        + valor);

                        // A profile created here has only QuebraNF set. Its other attributes keep
                        // whatever PerfilFiscal starts with until a sibling field fills them.
                        if (dfICMS.getPerfilFiscal() == null) {
                            CSIDebug.println("******** Perfil Fiscal eh NULL");
                            perfil = new PerfilFiscal();
                            dadoPerfil = new DadoPerfilFiscal();

                            perfil.setQuebraNF(valor);
                            CSIDebug.println("******** Setou o valor de QuebraNF ---> "
                                            + perfil.getQuebraNF());

                            dadoPerfil.setValor(perfil);
                            CSIDebug.println("******** Setou o valor do dado do perfil ");
                            CSIDebug.println("******** \t\tquebra de Nota fiscal ---> "
                                            + dadoPerfil.getValor().getQuebraNF() + ".");
                            CSIDebug.println("******** \t\tusa Substituicao ---> "
                                            + dadoPerfil.getValor().getUsaSubstituicao() + ".");
                            CSIDebug.println("******** \t\ttipo Substituicao ---> "
                                            + dadoPerfil.getValor().getTipoSubstituicao() + ".");

                            dfICMS.setPerfilFiscal(dadoPerfil);
                            CSIDebug.println("******** Setou o perfil fiscal completo ");
                        } else {
                            CSIDebug.println("******** Perfil Fiscal nao eh NULL");
                            ((DadosFiguraFiscalICMS) dfICMS).getPerfilFiscal().getValor()
                                            .setQuebraNF(valor);
                            CSIDebug.println("******** Buscou o perfil fiscal -----> "
                                            + ((DadosFiguraFiscalICMS) dfICMS).getPerfilFiscal()
                                                            .getValor().getQuebraNF());
                        }
                        CSIDebug.println("\t" + ((CampoBoolean) cc).getValor());
                        // A profile field marks the record as ICMS.
                        tipoFiguraPeloMapeamento = valorCodigoMixICMS;
                    } else if (nomeMascara.equals("CFIGURAFISCAL_SITUACAO_TRIBUTARIA")) {
                        DadoString valor = new DadoString();
                        valor.setValor(((CampoString) cc).getValor().trim());
                        CSIDebug.println("******** Setou o valor de Situacao Tributaria ---> "
                                        + valor.getValor());
                        ((DadosFiguraFiscal) dfICMS).setSituacaoTributaria(valor);
                        CSIDebug
                                        .println("******** Setou a Situacao Tributaria (ICMS) ---> "
                                                        + ((DadosFiguraFiscal) dfICMS)
                                                                        .getSituacaoTributaria()
                                                                        .getValor());
                        ((DadosFiguraFiscal) dfISS).setSituacaoTributaria(valor);
                        CSIDebug
                                        .println("******** Setou a Situacao Tributaria (ISS) ---> "
                                                        + ((DadosFiguraFiscal) dfISS)
                                                                        .getSituacaoTributaria()
                                                                        .getValor());
                        ((DadosFiguraFiscal) dfIPI).setSituacaoTributaria(valor);
                        CSIDebug
                                        .println("******** Setou a Situacao Tributaria (IPI) ---> "
                                                        + ((DadosFiguraFiscal) dfIPI)
                                                                        .getSituacaoTributaria()
                                                                        .getValor());
                        CSIDebug.println("\t" + ((CampoString) cc).getValor().trim());
                    } else if (nomeMascara.equals("CFIGURAFISCAL_SUBSTITUICAO")) {
                        // The usa-substituicao flag follows the same create-or-update rule as the
                        // note-break flag above.
                        boolean valor = false;
                        PerfilFiscal perfil = null;
                        DadoPerfilFiscal dadoPerfil = null;

                        valor = ((CampoBoolean) cc).getValor();
                        CSIDebug.println("******** Buscou a a Substituicao ---> " + valor);

                        if (dfICMS.getPerfilFiscal() == null) {
                            CSIDebug.println("******** Perfil Fiscal eh NULL");
                            perfil = new PerfilFiscal();
                            dadoPerfil = new DadoPerfilFiscal();

                            perfil.setUsaSubstituicao(valor);
                            CSIDebug.println("******** Setou o valor de UsaSubstituicao ---> "
                                            + perfil.getUsaSubstituicao());

                            dadoPerfil.setValor(perfil);
                            CSIDebug.println("******** Setou o valor de dado Perfil ---> ");
                            CSIDebug.println("******** \t\tQuebra de NF\t---> "
                                            + dadoPerfil.getValor().getQuebraNF());
                            CSIDebug.println("******** \t\tTipo de Substituicao ---> "
                                            + dadoPerfil.getValor().getTipoSubstituicao());
                            CSIDebug.println("******** \t\tUsa Substituicao ---> "
                                            + dadoPerfil.getValor().getUsaSubstituicao());

                            dfICMS.setPerfilFiscal(dadoPerfil);
                            CSIDebug.println("******** Setou o Perfil Fiscal (ICMS) ");
                        } else {
                            CSIDebug.println("******** Perfil Fiscal nao eh NULL");
                            ((DadosFiguraFiscalICMS) dfICMS).getPerfilFiscal().getValor()
                                            .setUsaSubstituicao(valor);
                            CSIDebug.println("******** Buscou o Perfil Fiscal (ICMS) ---> "
                                            + ((DadosFiguraFiscalICMS) dfICMS).getPerfilFiscal()
                                                            .getValor().getUsaSubstituicao());
                        }
                        CSIDebug.println("\t" + ((CampoBoolean) cc).getValor());
                        // The substitution flag also marks the record as ICMS.
                        tipoFiguraPeloMapeamento = valorCodigoMixICMS;
                    } else if (nomeMascara.equals("CFIGURAFISCAL_TIPO_SUBSTITUICAO")) {
                        // The raw value is passed on untrimmed, although the debug line after the
                        // block prints a trimmed copy.
                        String valor = "";
                        PerfilFiscal perfil = null;
                        DadoPerfilFiscal dadoPerfil = null;
                        valor = ((CampoString) cc).getValor();
                        CSIDebug.println("******** Buscou o valor de Tipo Substituicao ----> "
                                        + valor);

                        // Both the create path and the update path sit inside the try, so
                        // ExcecaoTipoSubstituicaoInvalida raised on either path ends up in the
                        // handler below.
                        try {
                            if (dfICMS.getPerfilFiscal() == null) {
                                CSIDebug.println("******** Perfil Fiscal eh NULL");
                                perfil = new PerfilFiscal();
                                dadoPerfil = new DadoPerfilFiscal();

                                perfil.setTipoSubstituicao(valor);
                                CSIDebug.println("******** Setou o tipo de substituicao ---> "
                                                + perfil.getTipoSubstituicao());

                                dadoPerfil.setValor(perfil);
                                dfICMS.setPerfilFiscal(dadoPerfil);
                            } else {
                                CSIDebug.println("******** Perfil Fiscal nao eh NULL");
                                (((DadosFiguraFiscalICMS) dfICMS).getPerfilFiscal()).getValor()
                                                .setTipoSubstituicao(valor);
                                CSIDebug
                                                .println("******** Setou o tipo de substituicao (ICMS)---> "
                                                                + (((DadosFiguraFiscalICMS) dfICMS)
                                                                                .getPerfilFiscal())
                                                                                .getValor()
                                                                                .getTipoSubstituicao());
                            }
                        } catch (ExcecaoTipoSubstituicaoInvalida e) {
                            CSIDebug.println(e);
                            CSIDebug.println("\tEXC - setando o tipo de substituicao invalido");
                            // An invalid substitution type rejects the whole record. No figure is
                            // returned, and every field mapped so far is discarded.
                            throw new SDIConsistencyException();
                        }
                        CSIDebug.println("\t" + ((CampoString) cc).getValor().trim());
                        // A substitution type value marks the record as ICMS.
                        tipoFiguraPeloMapeamento = valorCodigoMixICMS;
                    } else if (nomeMascara.equals("CFIGURAFISCAL_PERCENTUAL_IMPOSTO")) {
                        // This is the only field that feeds the IPI candidate alone. The number is
                        // wrapped in PercentualImposto and then in DadoPercentualImposto before it
                        // is set.
                        PercentualImposto percentual = new PercentualImposto(
                                        ((CampoNumerico) cc).getValor());
                        DadoPercentualImposto dadoPercentual = new DadoPercentualImposto();

                        dadoPercentual.setValor(percentual);
                        CSIDebug.println("******** Setou o valor do percentual ---> "
                                        + dadoPercentual.getValor().getPercentual());

                        dfIPI.setPercentualImposto(dadoPercentual);
                        CSIDebug
                                        .println("******** Setou o valor do percentual (IPI) ---> "
                                                        + ((DadosFiguraFiscalIPI) dfIPI)
                                                                        .getPercentualImposto()
                                                                        .getValor().getPercentual());
                        CSIDebug.println("\t" + ((CampoNumerico) cc).getValor());
                        // This is the only branch that sets the implied kind to IPI. If a later
                        // field moves it back to ICMS, then the CampoTipo value, or the ICMS
                        // default, decides the result instead.
                        tipoFiguraPeloMapeamento = valorCodigoMixIPI;
                    } else if (nomeMascara.equals("CFIGURAFISCAL_PERCENTUAL_SUBSTITUICAO_FORNECEDOR")) {
                        // Supplier substitution percentage, stored in the shared reduction holder
                        // described above.
                        DadoReducaoSubstituicao dadoReducaoSubst = null;
                        ReducaoSubstituicao reducaoSubst = null;

                        if (dfICMS.getReducaoSubst() == null) {
                            CSIDebug.println("******** Reducao de Subst. eh NULL");
                            dadoReducaoSubst = new DadoReducaoSubstituicao();
                            reducaoSubst = new ReducaoSubstituicao();

                            reducaoSubst.setSubstFornec(((CampoNumerico) cc).getValor());
                            CSIDebug.println("******** Setou a reducao Fornecedor ---> "
                                            + reducaoSubst.getSubstFornec());

                            dadoReducaoSubst.setValor(reducaoSubst);
                            CSIDebug.println("******** Setou o dado de reducao ");

                            dfICMS.setReducaoSubst(dadoReducaoSubst);
                            CSIDebug.println("******** Setou a reducao (ICMS) ");
                        } else {
                            CSIDebug.println("******** Reducao de Subst. nao eh NULL");
                            ((DadosFiguraFiscalICMS) dfICMS).getReducaoSubst().getValor()
                                            .setSubstFornec(((CampoNumerico) cc).getValor());
                            CSIDebug.println("******** Setou a reducao (ICMS) ");
                        }
                        CSIDebug.println("\t" + ((CampoNumerico) cc).getValor());
                        // A supplier substitution value marks the record as ICMS.
                        tipoFiguraPeloMapeamento = valorCodigoMixICMS;
                    } else if (nomeMascara.equals("CFIGURAFISCAL_PERCENTUAL_SUBSTITUICAO_FABRICANTE")) {
                        DadoReducaoSubstituicao dadoReducaoSubst = null;
                        ReducaoSubstituicao reducaoSubst = null;

                        // Manufacturer substitution percentage, which joins the same shared
                        // reduction holder.
                        if (dfICMS.getReducaoSubst() == null) {
                            CSIDebug.println("******** Reducao de Subst. eh NULL");
                            dadoReducaoSubst = new DadoReducaoSubstituicao();
                            reducaoSubst = new ReducaoSubstituicao();

                            reducaoSubst.setSubstFabr(((CampoNumerico) cc).getValor());
                            CSIDebug
                                            .println("******** Setou a reducao Fabricante---> "
                                                            + reducaoSubst.getSubstFabr());

                            dadoReducaoSubst.setValor(reducaoSubst);
                            CSIDebug.println("******** Setou o dado de reducao ");

                            dfICMS.setReducaoSubst(dadoReducaoSubst);
                            CSIDebug.println("******** Setou a reducao (ICMS) ");
                        } else {
                            CSIDebug.println("******** Reducao de Subst. nao eh NULL");
                            ((DadosFiguraFiscalICMS) dfICMS).getReducaoSubst().getValor()
                                            .setSubstFabr(((CampoNumerico) cc).getValor());
                            CSIDebug.println("******** Setou a reducao (ICMS) ");
                        }
                        CSIDebug.println("\t" + ((CampoNumerico) cc).getValor());
                        // A manufacturer substitution value marks the record as ICMS.
                        tipoFiguraPeloMapeamento = valorCodigoMixICMS;
                    }
                }
            } else if (listaCampos[i] instanceof CampoTipo) {
                // A CampoTipo gives the declared figure kind directly. When several are present,
                // the last one in the array wins, and mapearCampo is not consulted for them.
                CampoTipo cc = (CampoTipo) listaCampos[i];
                tipoFigura = cc.getValor();
            }
        }
        // Sets the register type after the loop, so every successful call leaves it at 41.
        this.setTipoCadastro(41);
        CSIDebug.println("\ttipoFigura = " + tipoFigura);
        CSIDebug.println("\ttipoFiguraPeloMapeamento = " + tipoFiguraPeloMapeamento);

        /* Se o tipo obtido pelo mapeamento nao for o padrao (ICMS), o campo tipo deve conter
         * o mesmo valor; caso contrario o campo tipo, quando presente, define o tipo. */
        CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> valida o código mix da figura fiscal");

        // Reconciliation rule. If the fields imply ICMS, which is also the default, the CampoTipo
        // value overrides it when present. If they imply another kind, the CampoTipo value must
        // name that same kind, or the record is rejected.
        String tipoFiguraFinal = null;

        // With a CampoTipo present, this branch returns its value unchecked. The selection below
        // then returns null if that value matches none of the three codes.
        if (tipoFiguraPeloMapeamento.equalsIgnoreCase(valorCodigoMixICMS)) {
            CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> tipo da figura pelo mapeamento igual a default");
            if (tipoFigura != null) {
                CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> tem campo tipo, usa campo tipo");
                tipoFiguraFinal = tipoFigura;
            } else {
                CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> não tem campo tipo, usa o valor default mesmo");
                tipoFiguraFinal = tipoFiguraPeloMapeamento;
            }
        } else {
            CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> figura pelo mapeamento nao eh igual a default");
            // When there is no CampoTipo, tipoFigura is null and equalsIgnoreCase(null) yields
            // false. For example, a record with an IPI percentage field but no type field is
            // rejected here.
            if (tipoFiguraPeloMapeamento.equalsIgnoreCase(tipoFigura) == false) {
                CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> inconsistente");
                // A declared kind that contradicts the fields makes the record inconsistent, and
                // nothing is returned.
                throw new SDIConsistencyException();
            } else {
                CSIDebug.println("## MapeadorDadosFiguraFiscal.entrada() =====> consistente");
                tipoFiguraFinal = tipoFiguraPeloMapeamento;
            }
        }

        // Picks the candidate by case-insensitive comparison with the configured codes, checking
        // ICMS, then ISS, then IPI. If two codes were configured with equal text, the earlier
        // match would win.
        if (tipoFiguraFinal.equalsIgnoreCase(valorCodigoMixICMS) == true) {
            CSIDebug.println("\tO meu tipo e de ICMS");
            resultado = dfICMS;
        } else if (tipoFiguraFinal.equalsIgnoreCase(valorCodigoMixISS) == true) {
            CSIDebug.println("\tO meu tipo e de ISS");
            resultado = dfISS;
        } else if (tipoFiguraFinal.equalsIgnoreCase(valorCodigoMixIPI) == true) {
            CSIDebug.println("\tO meu tipo e de IPI");
            resultado = dfIPI;
        }
        CSIDebug.println("#### MapeadorDadosFiguraFiscal.entrada(CampoArquivo[], OperacaoCadastroSDI) ##FIM##");
        // This is null when tipoFiguraFinal matches none of the configured codes. The caller
        // receives the concrete ICMS, ISS or IPI object typed as DadosGerais.
        return (resultado);
    }

    /**
     * Returns the code set by the latest entrada call: 1 for inclusion, 2 for exclusion, 3 for
     * alteration. It returns -1 if entrada has never run.
     */
    public int getOperacao() {
        return (tipoOperacao);
    }

    /**
     * Returns 41, both before and after any entrada call.
     */
    public int getTipoCadastro() {
        return (tipoCadastro);
    }

    /**
     * Fetches the three kind codes in a fixed order. An ExcecaoObjetoInexistente from any lookup
     * stops the method before the flag is set, and codes fetched earlier in the same call stay
     * assigned.
     */
    private void inicializaCamposTipo() throws ExcecaoObjetoInexistente {
        this.valorCodigoMixICMS = ConfiguracoesEntradaSDI.getDescricao(CODIGO_MIX_ICMS);
        this.valorCodigoMixISS = ConfiguracoesEntradaSDI.getDescricao(CODIGO_MIX_ISS);
        this.valorCodigoMixIPI = ConfiguracoesEntradaSDI.getDescricao(CODIGO_MIX_IPI);

        // Set last, so the flag is true only when all three lookups returned.
        inicializouCamposTipo = true;
    }

    /**
     * Only entrada calls this, once per call and before the fields are mapped.
     */
    private void setOperacao(int novaOperacao) {
        this.tipoOperacao = novaOperacao;
    }

    /**
     * Only entrada calls this, after the field loop.
     */
    private void setTipoCadastro(int novoCadastro) {
        this.tipoCadastro = novoCadastro;
    }
}
