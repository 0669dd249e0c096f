/*
 * Turns fiscal-figure input data into IPI, ISS or ICMS figure objects and keeps them in
 * CadastroFigurasFiscais through the IntManutencaoDados operations. monta checks the required
 * fields and builds a new figure, which inclui then stores. altera loads the existing figure by
 * code and changes, in place, only the fields marked for change; atualiza then stores the result.
 * Locals, naturezas and coded percentages are resolved by code through the three other registries,
 * and each is refused when antesSemHora finds it starting before the figure's start date. Most
 * lookup and validation failures reach the caller as ExcecaoDadoInvalido carrying a code or the
 * original cause.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

/**
 *  Interface de acesso aos dados das Figuras Fiscais de ICMS, de IPI e de ISS
 */
public class MontaFigurasFiscais implements IntManutencaoDados
{
    /**
     * Registry of fiscal figures that every public operation except getBancosUtilizados reads from
     * or writes to; it is set once in the constructor.
     */
    private CadastroFigurasFiscais figuras;
    /**
     * Registry of operation natures, looked up by code whenever a natureza is built or changed on
     * an IPI or ICMS figure.
     */
    private CadastroNaturezasOperacao naturezas;
    /**
     * Registry of fiscal places; both monta and altera resolve the local code through it and
     * date-check the result.
     */
    private CadastroLocaisFiscais locais;
    /**
     * Registry of coded tax percentages used by ICMS and ISS figures; IPI figures take their
     * percentage object straight from the input data instead.
     */
    private CadastroPercentuaisImpostos percentuais;

    /**
     * Error codes handed to ExcecaoDadoInvalido; several are shared between the build and change
     * paths, and the PERCENTUAL_ICMS ones are also raised on the IPI and ISS paths.
     */
    private final static String CODIGO_NAO_INFORMADO = "TB19";
    private final static String REDUCAO_INEXISTENTE = "TB13";
    private final static String NATUREZA_INEXISTENTE = "TB38";
    private final static String NATUREZA_NAO_INFORMADA = "TB37";
    private final static String LOCAL_INEXISTENTE = "TB35";
    private final static String LOCAL_NAO_INFORMADO = "TB34";
    private final static String SITUACAO_NAO_INFORMADA = "TB36";
    private final static String PERFIL_INEXISTENTE = "TB15";
    private final static String PERCENTUAL_ICMS_INEXISTENTE = "TB39";
    private final static String PERCENTUAL_ICMS_NAO_INFORMADO = "TB40";
    private final static String DADOS_NAO_INFORMADOS = "TB22";

    /**
     *  Construtor
     */
    public MontaFigurasFiscais(CadastroFigurasFiscais cadFiguras,
                               CadastroNaturezasOperacao cadNaturezas,
                               CadastroLocaisFiscais cadLocais,
                               CadastroPercentuaisImpostos cadPercentuais)
    {
        // The four registries are stored exactly as given, with no null check, so a null one fails
        // only when first used.
        figuras = cadFiguras;
        naturezas = cadNaturezas;
        locais = cadLocais;
        percentuais = cadPercentuais;
    }

    /**
     * Interface que aplica os dados recuperados do banco
     * @param dados
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido
     */
    public ObjetoCadastro altera (DadosGerais dados, boolean checaVersao) throws ExcecaoObjetoInexistente,
                                     ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        // Verifica se eh um DadosFigura
        if ( !(dados instanceof DadosFiguraFiscal) )
        {
            // Anything that is not fiscal-figure data, including null, is rejected here with TG40
            // before any lookup takes place.
            throw new ExcecaoDadoInvalido("TG40",
                                          "FiguraFiscal",null,null);
        }
        DadosFiguraFiscal dadosFigura = (DadosFiguraFiscal)dados;
        FiguraFiscal figuraFiscal = null;

        if ( dadosFigura == null )
        {
            throw new ExcecaoDadoInvalido(DADOS_NAO_INFORMADOS);
        }

        // The incoming start date is required even for a change because the local check and the
        // later comparisons all use it; a missing wrapper and a missing value both give TB54.
        if (dadosFigura.getDataInicioValidade() == null ||
            dadosFigura.getDataInicioValidade().getValor() == null)
            throw new ExcecaoDadoInvalido("TB54", null, "Data de início de validade não informada.");

        Data dataInicioValidade = dadosFigura.getDataInicioValidade().getValor();

        DadoString dCodigo = dadosFigura.getCodigo();
        DadoString dLocal = dadosFigura.getLocalFiscal();
        DadoString dSituacao = dadosFigura.getSituacaoTributaria();

        // Without a code there is nothing to look up, so the else branch throws
        // CODIGO_NAO_INFORMADO. An unknown code makes busca throw ExcecaoObjetoInexistente, which
        // this method passes on unchanged because the call sits outside the try.
        if ( dCodigo != null &&  dCodigo.getValor() != null )
        {
            // Verifica se existe a figura no banco
            ChaveString chaveFigura = new ChaveString(dCodigo.getValor());
            figuraFiscal = figuras.busca(chaveFigura);

            try
            {
                // The change is refused with TB55 when depoisSemHora finds the incoming start date
                // later than the start date of the stored figure.
                if (dadosFigura.getDataInicioValidade().getValor().
                    depoisSemHora(figuraFiscal.getDataInicioValidade()))
                    throw new ExcecaoDadoInvalido ("TB55");

                // Verifica a versao se necessaria
                if ( ( checaVersao )&&
                       (figuraFiscal.getNumeroVersao() !=
                        dadosFigura.getNumeroVersao() ) )
                {
                    // A version mismatch only counts as an error when the caller asks for the
                    // check; the ExcecaoVersaoIncorreta is caught below and rewrapped, so callers
                    // never see it directly.
                    throw new ExcecaoVersaoIncorreta();
                }

                // Situacao Tributaria
                // Troca a situacao se for o caso
                if ( dSituacao != null )
                {
                    // Each field below follows the same rule: it changes only when its wrapper
                    // exists, holds a value and has getAltera set. A null wrapper or value leaves
                    // the stored field as it is.
                    if ( dSituacao.getValor() != null )
                    {
                        if ( dSituacao.getAltera() )
                        {
                            try
                            {
                                // A situacao the figure rejects surfaces as ExcecaoStringInvalido
                                // and is rewrapped, so the caller sees only ExcecaoDadoInvalido.
                                figuraFiscal.setSituacaoTributaria(dSituacao.getValor());
                            } catch (ExcecaoStringInvalido ex)
                            {
                                throw new ExcecaoDadoInvalido(ex);
                            }
                        }
                    }
                }
                // Local fiscal
                if ( dLocal != null )
                {
                    if ( dLocal.getValor() != null )
                    {
                        if ( dLocal.getAltera() )
                        {
                            ChaveString chaveLocal = new ChaveString(dLocal.getValor());
                            try {
                                // An unknown local code maps to LOCAL_INEXISTENTE. A local that
                                // exists but starts before the incoming start date, as
                                // antesSemHora reports, is refused with TB58.
                                LocalFiscal novoLocal = locais.busca(chaveLocal);
                                if (novoLocal.getDataInicioValidade().antesSemHora(dataInicioValidade))
                                    throw new ExcecaoDadoInvalido("TB58");
                                // ExcecaoLocalFiscalInvalido raised in this block is rewrapped
                                // with its cause kept.
                                figuraFiscal.setLocalFiscal(novoLocal);
                            } catch (ExcecaoObjetoInexistente ex) {
                                throw new ExcecaoDadoInvalido(LOCAL_INEXISTENTE);
                            } catch (ExcecaoLocalFiscalInvalido ex) {
                                throw new ExcecaoDadoInvalido(ex);
                            }
                        }
                    }
                }



                // data ultima alteracao
                if (dados.getDataUltimaAlteracao() != null)
                    figuraFiscal.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());

                // The changes so far went straight onto the object returned by busca, so an
                // exception further on leaves those fields already changed on it. Data that
                // matches neither type test below gets only the common fields.
                if (dadosFigura instanceof DadosFiguraFiscalIPI)
                {
                    // Verifica se eh um DadosFiguraFiscal IPI
                    DadosFiguraFiscalIPI dadosFiguraIPI = (DadosFiguraFiscalIPI) dadosFigura;

                    // Verifica se eh uma FiguraFiscal IPI
                    if ( !(figuraFiscal instanceof FiguraFiscalIPI) )
                    {
                        // IPI data sent against a stored figure that is not IPI is refused with a
                        // bare ExcecaoDadoInvalido.
                        throw new ExcecaoDadoInvalido();
                    }
                    FiguraFiscalIPI figuraIPI = (FiguraFiscalIPI)figuraFiscal;
                    FiguraFiscalIPI novaFiguraIPI = atualizaFiguraIPI(dadosFiguraIPI,figuraIPI);
                    // atualizaFiguraIPI returns the same instance it was given, so this
                    // reassignment keeps figuraFiscal pointing at the changed figure.
                    figuraFiscal = novaFiguraIPI;
                }
                else if (dadosFigura instanceof DadosFiguraFiscalISS)
                {
                    // ICMS data is handled only here, when it also passes the ISS test, and
                    // atualizaFiguraISS routes it on to the ICMS update. Its return value is not
                    // needed because it changes figuraISS in place.
                    DadosFiguraFiscalISS dadosFiguraISS = (DadosFiguraFiscalISS)dadosFigura;
                    if ( !(figuraFiscal instanceof FiguraFiscalISS) )
                    {
                        throw new ExcecaoDadoInvalido();
                    }
                    FiguraFiscalISS figuraISS = (FiguraFiscalISS)figuraFiscal;
                    atualizaFiguraISS(dadosFiguraISS,figuraISS);
                }
                return figuraFiscal;

            } catch (ExcecaoVersaoIncorreta e) {
                // Both catches turn lower-level failures into ExcecaoDadoInvalido. The date catch
                // drops the cause and carries no code.
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoDataInvalida edi) {
                throw new ExcecaoDadoInvalido();
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido(CODIGO_NAO_INFORMADO);
        }
    }

    /**
     * Nova Interface que aplica os dados recuperados do banco
     * @param dado
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido
     */
    public void atualiza(DadosGerais dado, boolean checaVersao)  throws ExcecaoErroCAD,
                                  ExcecaoObjetoInexistente, ExcecaoDadoInvalido
    {
        FiguraFiscal fig = (FiguraFiscal) altera(dado, checaVersao);  // goes to DB if necessary
        // altera calls no write method on the figures registry, so this call is what stores the
        // changed figure.
        figuras.atualiza(fig);
    }

    /**
     * Applies the ICMS-only fields of a change to the given figure in place and returns that same
     * figure, in the order natureza, perfil, reducao, percentual. Fields left out of the data, or
     * without getAltera, stay unchanged.
     */
    private FiguraFiscalICMS atualizaFiguraICMS(DadosFiguraFiscalICMS dadosFiguraICMS,
                                                FiguraFiscalICMS figuraFiscalICMS)
                                                throws ExcecaoDadoInvalido,
                                                       ExcecaoErroCAD
    {
        DadoReducaoSubstituicao dReducao = dadosFiguraICMS.getReducaoSubst();
        DadoPerfilFiscal dPerfil = dadosFiguraICMS.getPerfilFiscal();
        DadoString dNatureza = dadosFiguraICMS.getNaturezaOperacao();

        // Natureza da operacao
        if ( dNatureza != null )
        {
            if ( dNatureza.getValor() != null )
            {
                if ( dNatureza.getAltera() )
                {
                    ChaveString chaveNat = new ChaveString(dNatureza.getValor());
                    try {
                        // The natureza must exist, otherwise NATUREZA_INEXISTENTE. It must also
                        // not start before the incoming start date as antesSemHora judges,
                        // otherwise TB56. altera has already required that date to be non-null.
                        NaturezaOperacao nat = naturezas.busca(chaveNat);
                        if (nat.getDataInicioValidade().antesSemHora(dadosFiguraICMS.getDataInicioValidade().getValor()))
                            throw new ExcecaoDadoInvalido("TB56");
                        figuraFiscalICMS.setNaturezaOperacao(nat);
                    } catch (ExcecaoObjetoInexistente ex) {
                        throw new ExcecaoDadoInvalido(NATUREZA_INEXISTENTE);
                    } catch (ExcecaoNaturezaOperacaoInvalida ex) {
                        throw new ExcecaoDadoInvalido(ex);
                    }
                }
            }
        }

        // PerfilFiscal
        if ( dPerfil != null )
        {
            if ( dPerfil.getValor() != null )
            {
                if ( dPerfil.getAltera() )
                {
                    try
                    {
                        // Perfil and reducao arrive as ready objects, so they are set directly
                        // with no registry lookup; any rejection from their setters becomes
                        // ExcecaoDadoInvalido.
                        figuraFiscalICMS.setPerfilFiscal(dPerfil.getValor());
                    } catch (ExcecaoPerfilFiscalInvalido ex) {
                        throw new ExcecaoDadoInvalido(ex);
                    }
                }
            }
        }

        // Reducao de substituicao
        if ( dReducao != null )
        {
            if ( dReducao.getValor() != null )
            {
                if ( dReducao.getAltera() )
                {
                    try {
                        figuraFiscalICMS.setReducaoSubst(dReducao.getValor());
                    } catch (ExcecaoReducaoSubstituicaoInvalida ex) {
                        throw new ExcecaoDadoInvalido(ex);
                    }
                }
            }
        }

        // Percentual de imposto
        DadoString dPercentual = dadosFiguraICMS.getPercentualImposto();
        if ( dPercentual != null )
        {
            if ( dPercentual.getValor() != null )
            {
                if ( dPercentual.getAltera() )
                {
                    try
                    {
                        // The code is resolved through the percentages registry, and only types
                        // ICMS, PIS and COFINS fit an ICMS figure. Any other type, for example
                        // ISS, throws ExcecaoPercentualImpostoInvalido, which the catch below
                        // rewraps. The TB57 date error is already an ExcecaoDadoInvalido, so it
                        // passes through these catches untouched.
                        PercentualImpostoComCodigo percentual =
                            percentuais.busca(new ChaveString(dPercentual.getValor()));
                        if ((percentual.getTipo().equals("ICMS")) ||
                            (percentual.getTipo().equals("PIS")) ||
                            (percentual.getTipo().equals("COFINS"))) 
                        {
                            if (percentual.getDataInicioValidade().antesSemHora
                               (dadosFiguraICMS.getDataInicioValidade().getValor()))
                                throw new ExcecaoDadoInvalido("TB57");
                            figuraFiscalICMS.setPercentualImposto(percentual);
                        }
                        else
                        {
                            throw new ExcecaoPercentualImpostoInvalido();
                        }
                    }catch (ExcecaoObjetoInexistente ex) {
                        // An unknown percentage code gives PERCENTUAL_ICMS_INEXISTENTE.
                        throw new ExcecaoDadoInvalido(PERCENTUAL_ICMS_INEXISTENTE);
                    }catch (ExcecaoPercentualImpostoInvalido ex) {
                        throw new ExcecaoDadoInvalido(ex);
                    }
                }
            }
        }
        return figuraFiscalICMS;
    }

    /**
     * Applies the IPI fields of a change in place, the percentage first and then the natureza, and
     * returns the same figure. If the natureza fails, the new percentage is already set on
     * figuraIPI.
     */
    private FiguraFiscalIPI atualizaFiguraIPI(DadosFiguraFiscalIPI dadosFiguraIPI,
                                              FiguraFiscalIPI figuraIPI)
                                              throws ExcecaoDadoInvalido,
                                                     ExcecaoErroCAD
    {
        DadoString dNatureza = dadosFiguraIPI.getNaturezaOperacao();
        DadoPercentualImposto dPercentual = dadosFiguraIPI.getPercentualImposto();

        // Percentual de imposto
        if ( dPercentual != null )
        {
            if ( dPercentual.getValor() != null )
            {
                if ( dPercentual.getAltera() )
                {
                    try {
                        // Unlike the ICMS and ISS paths, the IPI percentage is taken as an object
                        // from the data, with no registry lookup and no type or date check here.
                        figuraIPI.setPercentualImposto(dPercentual.getValor());
                    } catch (ExcecaoPercentualImpostoInvalido ex) {
                        throw new ExcecaoDadoInvalido(ex);
                    }
                }
            }
        }

        // Natureza da operacao
        if ( dNatureza != null )
        {
            if ( dNatureza.getValor() != null )
            {
                if ( dNatureza.getAltera() )
                {
                    ChaveString chaveNatureza = new ChaveString(dNatureza.getValor());
                    try
                    {
                        // Same natureza rule as the ICMS path: it must exist, otherwise
                        // NATUREZA_INEXISTENTE, and a start before the incoming start date gives
                        // TB56.
                        NaturezaOperacao nat = naturezas.busca(chaveNatureza);
                        if (nat.getDataInicioValidade().antesSemHora(dadosFiguraIPI.getDataInicioValidade().getValor()))
                            throw new ExcecaoDadoInvalido("TB56");
                        figuraIPI.setNaturezaOperacao(nat);
                    }catch (ExcecaoObjetoInexistente ex) {
                        throw new ExcecaoDadoInvalido(NATUREZA_INEXISTENTE);
                    }catch (ExcecaoNaturezaOperacaoInvalida ex) {
                        throw new ExcecaoDadoInvalido(ex);
                    }
                }
            }
        }
        return figuraIPI;
    }

    /**
     * Splits ISS-typed change data. ICMS data goes to atualizaFiguraICMS once the stored figure
     * has passed the ICMS test too; plain ISS data only updates the percentage.
     */
    private FiguraFiscalISS atualizaFiguraISS(DadosFiguraFiscalISS dadosFiguraISS,
                                              FiguraFiscalISS figuraFiscalISS)
                                              throws ExcecaoDadoInvalido,
                                                     ExcecaoErroCAD
    {
        // Caso seja uma figura fiscal icms
        if (dadosFiguraISS instanceof DadosFiguraFiscalICMS)
        {
            DadosFiguraFiscalICMS dadosFiguraICMS = (DadosFiguraFiscalICMS) dadosFiguraISS;

            // Verifica se eh uma FiguraFiscal ICMS
            if ( !(figuraFiscalISS instanceof FiguraFiscalICMS) )
            {
                // ICMS data sent against a stored figure that fails the ICMS test is refused with
                // a bare ExcecaoDadoInvalido.
                throw new ExcecaoDadoInvalido();
            }
            FiguraFiscalICMS figuraICMS = (FiguraFiscalICMS)figuraFiscalISS;
            FiguraFiscalICMS novaFiguraICMS = atualizaFiguraICMS(dadosFiguraICMS, figuraICMS);
            figuraFiscalISS = novaFiguraICMS;
        }
        else
        {
            // Caso seja um figuraFiscal iss
            // Percentual de imposto
            DadoString dPercentual = dadosFiguraISS.getPercentualImposto();
            if ( dPercentual != null )
            {
                if ( dPercentual.getValor() != null )
                {
                    if ( dPercentual.getAltera() )
                    {
                        try
                        {
                            PercentualImpostoComCodigo percentual =
                                percentuais.busca(new ChaveString(dPercentual.getValor()));
                            // An ISS figure accepts only a percentage of type ISS, and other types
                            // are rejected through ExcecaoPercentualImpostoInvalido. A percentage
                            // that starts before the incoming start date gives TB57.
                            if (percentual.getTipo().equals("ISS"))
                            {
                                if (percentual.getDataInicioValidade().antesSemHora(dadosFiguraISS.getDataInicioValidade().getValor()))
                                    throw new ExcecaoDadoInvalido("TB57");
                                figuraFiscalISS.setPercentualImposto(percentual);
                            }
                            else
                            {
                                throw new ExcecaoPercentualImpostoInvalido();
                            }
                        }catch (ExcecaoObjetoInexistente ex) {
                            // An unknown ISS percentage code reuses PERCENTUAL_ICMS_INEXISTENTE.
                            throw new ExcecaoDadoInvalido(PERCENTUAL_ICMS_INEXISTENTE);
                        }catch (ExcecaoPercentualImpostoInvalido ex) {
                            throw new ExcecaoDadoInvalido(ex);
                        }
                    }
                }
            }
        }
        return figuraFiscalISS;
    }

    /**
     * Interface de consulta dos dados
     * @param dado
     * @throws ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        // Builds the key from the data's code and leaves the existence answer to figuras.consulta;
        // any other data type gets TG40.
        if (dado instanceof DadosFiguraFiscal)
        {
            ChaveString chave = new ChaveString(((DadosFiguraFiscal)dado).getCodigo().getValor());
            return figuras.consulta(chave);
        }
        else
        {
            throw new ExcecaoDadoInvalido("TG40","FiguraFiscal",null,null);
        }
    }

    /**
     * Interface de exclusao do banco
     * @param dado
     * @throws ExcecaoIntegridadeReferencial
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoDadoInvalido
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
                                  ExcecaoErroCAD, ExcecaoObjetoInexistente,
                                  ExcecaoDadoInvalido
    {
        if (dado instanceof DadosFiguraFiscal)
        {
            // The key is built from the code alone, so the figure is found whatever its type and
            // the subtype is decided afterwards by instanceof.
            ChaveString chave = new ChaveString(((DadosFiguraFiscal)dado).getCodigo().getValor());
            // For an unknown code, busca throws ExcecaoObjetoInexistente, which is passed on, so
            // nothing is unlinked or deleted in that case.
            FiguraFiscal figura = figuras.busca(chave);

            // Checa as categorias fiscais ligadas
            ConjuntoCategoriaFiscal conjCat = figura.getLinkCategoriaFiscal();
            // A figure still referenced by any fiscal category may not be deleted. The check runs
            // before any link is touched, so a refused delete leaves every link as it was.
            if ((conjCat != null) &&
                (conjCat.tamanho()>0) )
            {
                throw new ExcecaoIntegridadeReferencial("INTREF_FIGURA_001");
            }

            // Atualiza os links
            // reciproco de local fiscal
            try {
            // Before deleting, the figure's key is removed from the reverse link sets of the
            // objects it points to. A key already missing from a set raises
            // ExcecaoObjetoInexistente, which is ignored so the delete still goes ahead.
            figura.getLocalFiscal().getLinkFigura().deleta(chave);
            } catch (ExcecaoObjetoInexistente e) {}

            // IPI figures link to a natureza, ICMS figures to a percentage and a natureza, and ISS
            // figures to a percentage. ICMS is tested before ISS, so an object that passes both
            // tests takes the ICMS branch and also unlinks its natureza.
            if (figura instanceof FiguraFiscalIPI)
            {
                FiguraFiscalIPI figIPI = (FiguraFiscalIPI) figura;
                // Se nao estah no conjunto, apenas ignore..
                try {
                figIPI.getNaturezaOperacao().getLinkFigura().deleta(chave);
                } catch (ExcecaoObjetoInexistente e) {}
            }
            else if (figura instanceof FiguraFiscalICMS)
            {
                FiguraFiscalICMS figICMS = (FiguraFiscalICMS) figura;
                try {
                figICMS.getPercentualImposto().getLinkFigura().deleta(chave);
                } catch (ExcecaoObjetoInexistente e) {}
                try {
                figICMS.getNaturezaOperacao().getLinkFigura().deleta(chave);
                } catch (ExcecaoObjetoInexistente e) {}
            }
            else if (figura instanceof FiguraFiscalISS)
            {
                FiguraFiscalISS figISS = (FiguraFiscalISS) figura;
                try
                {
                    figISS.getPercentualImposto().getLinkFigura().deleta(chave);
                }
                catch (ExcecaoObjetoInexistente e) {}
            }

            // The figure itself is removed last, after its reverse links have been cleared.
            figuras.exclui(chave);
        }
        else
        {
            throw new ExcecaoDadoInvalido("TG40","FiguraFiscal",null,null);
        }
    }

    /**
     * Interface de recuperacao da chave
     * @param dado
     * @throws ExcecaoDadoInvalido
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
    {
        String chave ="";
        if (dado instanceof DadosFiguraFiscal)
        {
            DadosFiguraFiscal dadoFig = (DadosFiguraFiscal)dado;
            // The key is the code string exactly as given. A null code value gives TG35, and data
            // that is not a fiscal figure gives TG40.
            if ( dadoFig.getCodigo().getValor() != null )
            {
                chave = dadoFig.getCodigo().getValor();

                return new ChaveString(chave);
            }
            else
            {
                throw new ExcecaoDadoInvalido("TG35");
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("TG40","FiguraFiscal",null,null);
        }
    }

    /**
     * Insere o objeto no banco
     * @param dado
     * @throws ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido
     * @throws ExcecaoObjetoJaExistente
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
                                  ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
    {
        // monta does all the validation and lookups, so only a fully built figure reaches
        // figuras.inclui. That call is the only possible source of ExcecaoObjetoJaExistente, since
        // monta does not declare it.
        figuras.inclui((FiguraFiscal)monta(dado));
    }

    public static void main(String[] args)
    {

    }

    /**
     * Interface que monta o objeto ObjetoCadastro a partir dos dados
     * @param dados
     * @throws ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido
     */
    public ObjetoCadastro monta(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        // Builds a new figure without touching the figures registry. It validates the common
        // fields, resolves the local, builds either an IPI figure or an ISS/ICMS figure, and then
        // stamps the dates.
        Data dataInicioValidade = null;

        // Verifica se eh um DadosFigura
        if ( !(dados instanceof DadosFiguraFiscal) )
        {
            throw new ExcecaoDadoInvalido("TG40",
                                          "FiguraFiscal",null,null);
        }
        FiguraFiscal figuraFiscal = null;
        DadosFiguraFiscal dadosFigura = (DadosFiguraFiscal)dados;

        // A new figure needs a start date (TB53), a code, a local and a situacao. Unlike in
        // altera, missing fields are errors rather than being left unchanged, and getAltera is
        // never consulted.
        if (dadosFigura.getDataInicioValidade() == null ||
           dadosFigura.getDataInicioValidade().getValor() == null)
            throw new ExcecaoDadoInvalido("TB53", null, "Data de início de validade não informada.");

        dataInicioValidade = dadosFigura.getDataInicioValidade().getValor();

        if ( dadosFigura == null )
        {
            throw new ExcecaoDadoInvalido(DADOS_NAO_INFORMADOS);
        }
        DadoString dCodigo = dadosFigura.getCodigo();
        DadoString dLocal = dadosFigura.getLocalFiscal();
        DadoString dSituacao = dadosFigura.getSituacaoTributaria();

        if ( dCodigo == null ||  dCodigo.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(CODIGO_NAO_INFORMADO);
        }
        if ( dLocal == null ||  dLocal.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(LOCAL_NAO_INFORMADO);
        }
        if ( dSituacao == null || dSituacao.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(SITUACAO_NAO_INFORMADA);
        }
        try
        {
            // An unknown local code surfaces from busca and is mapped to LOCAL_INEXISTENTE by the
            // outer catch. The sub-builders catch their own lookup failures, so that catch only
            // sees this one. A local starting before the figure's start date gives TB58.
            LocalFiscal local = locais.busca(new ChaveString(dLocal.getValor()));
            if (local.getDataInicioValidade().antesSemHora(dataInicioValidade))
                throw new ExcecaoDadoInvalido("TB58");
            // Caso seja do IPI
            if (dadosFigura instanceof DadosFiguraFiscalIPI)
            {
                DadosFiguraFiscalIPI dadosFiguraIPI = (DadosFiguraFiscalIPI) dadosFigura;
                FiguraFiscalIPI figuraFiscalIPI =
                    montaFiguraIPI(dadosFiguraIPI,dCodigo, local,dSituacao);
                figuraFiscal = figuraFiscalIPI;
            }
            // caso seja de iss
            else
            {
                // Every non-IPI data object is cast to the ISS type, so one that is neither throws
                // ClassCastException instead of ExcecaoDadoInvalido. ICMS data takes this route
                // and is split out inside montaFiguraISS.
                DadosFiguraFiscalISS dadosFiguraISS = (DadosFiguraFiscalISS) dadosFigura;
                FiguraFiscalISS figuraFiscalISS =
                    montaFiguraISS(dadosFiguraISS,dCodigo, local,dSituacao);
                figuraFiscal = figuraFiscalISS;
            }

            // The start date is set after construction because none of the constructors receives
            // it. The last-change date is copied only when its wrapper is present.
            if (dados.getDataInicioValidade() != null)
                figuraFiscal.setDataInicioValidade(dados.getDataInicioValidade().getValor());
            if (dados.getDataUltimaAlteracao() != null)
                figuraFiscal.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
            return figuraFiscal;

        } catch (ExcecaoObjetoInexistente ex) {
            throw new ExcecaoDadoInvalido(LOCAL_INEXISTENTE);
        } catch (ExcecaoDataInvalida edi) {
            // ExcecaoDataInvalida raised inside this block is rewrapped without a code or a cause.
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Builds an ICMS figure. The local and the percentage, which may be null, were already
     * resolved and type-checked by the callers; only the natureza is looked up here.
     */
    private FiguraFiscalICMS montaFiguraICMS(DadosFiguraFiscalICMS dadosFiguraICMS,
                                             DadoString dCodigo, LocalFiscal local,
                                             PercentualImpostoComCodigo percentual,
                                             DadoString dSituacao)
                                             throws ExcecaoDadoInvalido,
                                                    ExcecaoErroCAD
    {
        DadoReducaoSubstituicao dReducao = dadosFiguraICMS.getReducaoSubst();
        DadoPerfilFiscal dPerfil = dadosFiguraICMS.getPerfilFiscal();
        DadoString dNatureza = dadosFiguraICMS.getNaturezaOperacao();

        // valor da reducao de substituicao
        if ( dReducao == null )
        {
            // A missing reducao defaults to one whose three values are all zero, marked for
            // change, so leaving it out is never an error for a new figure.
            dReducao = new DadoReducaoSubstituicao();
            ReducaoSubstituicao reducao = new ReducaoSubstituicao(CSIBigDecimal.ZERO,CSIBigDecimal.ZERO,CSIBigDecimal.ZERO);
            dReducao.setAltera(true);
            dReducao.setValor(reducao);
        }

        // Perfil
        if ( dPerfil == null )
        {
            // A missing perfil defaults to type Fornecedor with no substitution. If
            // setTipoSubstituicao rejects that type, the error is only printed and the perfil is
            // used as it stands.
            dPerfil = new DadoPerfilFiscal();
            PerfilFiscal perfil = new PerfilFiscal();
            try {
                perfil.setTipoSubstituicao("Fornecedor");
            } catch (ExcecaoTipoSubstituicaoInvalida e) {
                e.printStackTrace();
            }
            perfil.setUsaSubstituicao(false);
            dPerfil.setAltera(true);
            dPerfil.setValor(perfil);
        }

        // Natureza is mandatory for ICMS; a missing wrapper and a missing value both give
        // NATUREZA_NAO_INFORMADA.
        if ( dNatureza == null )
        {
            throw new ExcecaoDadoInvalido(NATUREZA_NAO_INFORMADA);
        }
        if ( dNatureza.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(NATUREZA_NAO_INFORMADA);
        }
        if ( dReducao == null )
        {
            throw new ExcecaoDadoInvalido(REDUCAO_INEXISTENTE);
        }
        if ( dReducao.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(REDUCAO_INEXISTENTE);
        }
        if ( dPerfil == null )
        {
            throw new ExcecaoDadoInvalido(PERFIL_INEXISTENTE);
        }
        if ( dPerfil.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(PERFIL_INEXISTENTE);
        }

        try
        {
            // An unknown natureza gives NATUREZA_INEXISTENTE, and one starting before the figure's
            // start date, as antesSemHora judges, gives TB56.
            NaturezaOperacao natureza = naturezas.busca(new ChaveString(dNatureza.getValor()));
            if (natureza.getDataInicioValidade().antesSemHora(dadosFiguraICMS.getDataInicioValidade().getValor()))
                throw new ExcecaoDadoInvalido("TB56");

            try
            {
                // The constructor validates its parts. Each kind of rejection it can raise is
                // rewrapped below as ExcecaoDadoInvalido with its cause kept.
                FiguraFiscalICMS figuraFiscalICMS =
                    new FiguraFiscalICMS(dCodigo.getValor(),
                                         dReducao.getValor(),
                                         natureza,
                                         local,
                                         dPerfil.getValor(),
                                         percentual,
                                         dSituacao.getValor());
                return figuraFiscalICMS;
            } catch (ExcecaoLocalFiscalInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoPerfilFiscalInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoPercentualImpostoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoReducaoSubstituicaoInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoNaturezaOperacaoInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }catch (ExcecaoObjetoInexistente exe)
        {
            throw new ExcecaoDadoInvalido(NATUREZA_INEXISTENTE);
        }
    }

    /**
     * Builds an IPI figure. Natureza and percentage are both mandatory: the natureza is resolved
     * by code, and the percentage is used as the object the data carries.
     */
    private FiguraFiscalIPI montaFiguraIPI(DadosFiguraFiscalIPI dadosFiguraIPI,
                                           DadoString dCodigo, LocalFiscal local,
                                           DadoString dSituacao) throws ExcecaoDadoInvalido,
                                                                        ExcecaoErroCAD
    {
        DadoString dNatureza = dadosFiguraIPI.getNaturezaOperacao();
        DadoPercentualImposto dPercentual = dadosFiguraIPI.getPercentualImposto();

        if ( dNatureza == null )
        {
            throw new ExcecaoDadoInvalido(NATUREZA_NAO_INFORMADA);
        }
        if ( dNatureza.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(NATUREZA_NAO_INFORMADA);
        }
        // A missing percentage wrapper or value reuses the PERCENTUAL_ICMS_NAO_INFORMADO code.
        if ( dPercentual == null )
        {
            throw new ExcecaoDadoInvalido(PERCENTUAL_ICMS_NAO_INFORMADO);
        }
        if ( dPercentual.getValor() == null )
        {
            throw new ExcecaoDadoInvalido(PERCENTUAL_ICMS_NAO_INFORMADO);
        }

        try
        {
            // An unknown natureza gives NATUREZA_INEXISTENTE. The TB56 check sits inside the inner
            // try, but being an ExcecaoDadoInvalido it passes through those catches unchanged.
            NaturezaOperacao natureza = naturezas.busca(new ChaveString(dNatureza.getValor()));
            try
            {
                if (natureza.getDataInicioValidade().antesSemHora(dadosFiguraIPI.getDataInicioValidade().getValor()))
                    throw new ExcecaoDadoInvalido("TB56");

                FiguraFiscalIPI figuraFiscalIPI =
                    new FiguraFiscalIPI(dCodigo.getValor(), natureza,
                                        local,  dPercentual.getValor(),
                                        dSituacao.getValor());
                return figuraFiscalIPI;
            } catch (ExcecaoLocalFiscalInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoPercentualImpostoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoNaturezaOperacaoInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        } catch(ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoDadoInvalido(NATUREZA_INEXISTENTE);
        }
    }

    /**
     * Builds the figure for ISS-typed data. It resolves the optional percentage once, then chooses
     * between an ICMS and an ISS figure by the data's runtime type.
     */
    private FiguraFiscalISS montaFiguraISS(DadosFiguraFiscalISS dadosFiguraISS,
                                          DadoString dCodigo, LocalFiscal local,
                                          DadoString dSituacao) throws ExcecaoDadoInvalido,
                                                                       ExcecaoErroCAD
    {
        DadoString dPercentual = dadosFiguraISS.getPercentualImposto();

        try
        {
            // O percentual de imposto eh opcional
            PercentualImpostoComCodigo percentual = null;
            // A null wrapper, a null value, or a value whose allTrim result is empty all mean no
            // percentage, so percentual stays null and no lookup or date check happens. Otherwise
            // an unknown code gives PERCENTUAL_ICMS_INEXISTENTE and an early start gives TB57.
            if (dPercentual != null && dPercentual.getValor() != null && StringUtil.allTrim(dPercentual.getValor()).length() > 0)
            {
                percentual = percentuais.busca(new ChaveString(dPercentual.getValor()));
                if (percentual.getDataInicioValidade().antesSemHora(dadosFiguraISS.getDataInicioValidade().getValor()))
                    throw new ExcecaoDadoInvalido("TB57");
            }
  		  
            FiguraFiscalISS iss;
  		    // caso seja do icms
  		    if (dadosFiguraISS instanceof DadosFiguraFiscalICMS)
  		    {
  		        DadosFiguraFiscalICMS dadosFiguraICMS =
  		            (DadosFiguraFiscalICMS) dadosFiguraISS;
  		        // ICMS data accepts a null percentage or one of type ICMS, PIS or COFINS. For
  		        // example, a code resolving to type ISS is refused here before montaFiguraICMS
  		        // runs.
  		        if ((percentual != null) &&
                    (!percentual.getTipo().equals("ICMS")) &&
                    (!percentual.getTipo().equals("PIS")) &&
                    (!percentual.getTipo().equals("COFINS")))
  		        {
  		            throw new ExcecaoDadoInvalido(new ExcecaoPercentualImpostoInvalido());
  		        }
  		        FiguraFiscalICMS figuraFiscalICMS =
                    montaFiguraICMS(dadosFiguraICMS, dCodigo,
                                    local, percentual, dSituacao);
  		        iss = figuraFiscalICMS;
  		    }
            else
            // caso seja do iss
  		    {
  		        // Plain ISS data accepts a null percentage or one of type ISS only.
  		        if ((percentual != null) && (!percentual.getTipo().equals("ISS")))
  		        {
  		            throw new ExcecaoDadoInvalido(new ExcecaoPercentualImpostoInvalido());
  		        }
                try {
                    // The ISS constructor takes no natureza; its rejections are rewrapped with
                    // their causes kept.
                    iss = new FiguraFiscalISS(dCodigo.getValor(), local, percentual, dSituacao.getValor());
                } catch (ExcecaoLocalFiscalInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                } catch (ExcecaoPercentualImpostoInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            return iss;
  		} catch(ExcecaoObjetoInexistente e) {
  		    throw new ExcecaoDadoInvalido(PERCENTUAL_ICMS_INEXISTENTE);
  		}
    }

    /**
     * Maps a maintenance operation code to the single bank transaction it uses; the dado argument
     * is never read.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
                    throws ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] retorno;
        switch (operacao)
        {
            // Codes 1, 2 and 3 give TipoTransacaoBanco(100,7), while codes 4, 6, 1005, 1006 and
            // 1007 give (100,6). Every accepted code returns a one-element array.
            case 1:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,7);
                break;
            case 2:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,7);
                break;
            case 3:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,7);
                break;
            case 4:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,6);
                break;
            case 6:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,6);
                break;
            case 1005:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,6);
                break;
            case 1006:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,6);
                break;
            case 1007:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100,6);
                break;
            // Any other code, 5 included, is refused with ExcecaoParametroInvalido.
            default:
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }
}
