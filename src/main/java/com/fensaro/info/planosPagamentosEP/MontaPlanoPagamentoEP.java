/*
 * Builds, validates and stores payment plans, delegating the fields shared by every plan to a
 * MontaPlanoPagamento and adding per-product access entries resolved through a CadastroProdutoEP.
 * inclui runs monta, checks the plan's ranges with verificaFaixas and then writes through
 * CadastroPlanoPagamento. atualiza runs altera (version check plus common update), checks the
 * ranges, rebuilds the product access set and only then writes. Range errors and product lookup
 * errors are turned into ExcecaoDadoInvalido carrying codes such as PL11, PR53 and PL44. The class
 * also answers store existence queries through IntRepositorioLojas and lists the bank transaction
 * types each operation uses.
 */
package com.fensaro.info.planosPagamentosEP;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoFaixasIncompletas;
import com.fensaro.info.planosPagamentos.ExcecaoLimiteAcessibilidadeExcedido;
import com.fensaro.info.planosPagamentos.IntConsultaLoja;
import com.fensaro.info.planosPagamentos.MontaPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Serves as both IntManutencaoDados and IntConsultaLoja; both constructors pass this object into
 * the MontaPlanoPagamento they create.
 */
public class MontaPlanoPagamentoEP implements IntManutencaoDados,
        IntConsultaLoja
{

    /**
     * Store repository, used only by consultaLoja.
     */
    private IntRepositorioLojas repositorioLoja;

    /**
     * Plan repository: altera reads the current plan from it, consulta checks existence in it, and
     * inclui and atualiza write to it; the same instance is also handed to montaInfoComum.
     */
    private CadastroPlanoPagamento cadastroPlanos;

    /**
     * Product repository used to resolve each product code in the access lists; only the
     * nine-argument constructor sets it, by casting the IntCadastroProdutoP2K it receives.
     */
    private CadastroProdutoEP cadastroProd;

    /* Excecoes lancadas por esta classe */
    private static final String CODIGO_INVALIDO = "PL11";

    /**
     * Code reported when a product code from an access list cannot be found in cadastroProd.
     */
    private static final String PRODUTO_INEXISTENTE = "PR53";

    /**
     * Builder for the plan data common to all plan kinds; monta, altera, exclui, getChave and
     * verificaFaixas all delegate to it.
     */
    private MontaPlanoPagamento montaInfoComum;

    /**
     * Returns the plan rebuilt by montaInfoComum.altera; the copy read here from cadastroPlanos is
     * used only for the version comparison and the log line. Nothing is written here; atualiza
     * performs the write.
     */
    public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        CSIDebug
                .println("** MontaPlanoPagamentoComponente: altera(): inicio...", 1);
        DadosPlanoPagamento dados = (DadosPlanoPagamento) dadosGerais;
        CSIDebug
                .println("** MontaPlanoPagamentoComponente: altera(): buscando plano do banco...", 1);
        // The plan key is the integer value of the incoming data's codigo.
        ChaveInteira ch = new ChaveInteira(dados.getCodigo().getValor());
        PlanoPagamento plano = (PlanoPagamento) cadastroPlanos
                .busca(ch);

        CSIDebug
                .println("** MontaPlanoPagamentoComponente: altera(): recuperou o plano -> "
                        + plano.getChaveString(), 1);
        // Proceeds when checking is off, or when the stored version equals the incoming one, e.g.
        // stored 4 and incoming 4; stored 5 against incoming 4 raises ExcecaoVersaoIncorreta
        // wrapped in ExcecaoDadoInvalido.
        if ((checaVersao == true && plano.getNumeroVersao() == dados
                .getNumeroVersao())
                || (!checaVersao))
        {
            CSIDebug
                    .println("** MontaPlanoPagamentoComponente: altera(): atualizando informacoes comuns de plano", 1);
            plano = (PlanoPagamento) montaInfoComum
                    .altera(dados, checaVersao);
            return (PlanoPagamento) plano;
        }
        else
        {
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
        }
    }

    /**
     * Full update path in fixed order: altera, range check, product access rebuild, then the
     * write. If any earlier step throws, cadastroPlanos.atualiza is never called.
     */
    public void atualiza(DadosGerais dadosGerais, boolean checaVersao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        // Checked before altera, which casts without testing, so a wrong type fails here as
        // ExcecaoDadoInvalido instead of a ClassCastException.
        if (!(dadosGerais instanceof DadosPlanoPagamento))
        {
            throw new ExcecaoDadoInvalido();
        }

        PlanoPagamento plano = (PlanoPagamento) altera(dadosGerais,
                checaVersao);
        try
        {
            // Ranges are validated on the altered plan before the product changes and the write,
            // so incomplete ranges abort the whole update as ExcecaoDadoInvalido.
            montaInfoComum.verificaFaixas(plano);
            atualizaInformacoesProduto((DadosPlanoPagamento) dadosGerais,
                    plano);
            cadastroPlanos.atualiza(plano);
        }

        catch (ExcecaoFaixasIncompletas e)
        {
            throw new ExcecaoDadoInvalido(e);
        }
    }

    /**
     * Reports whether a plan with this data's key exists; the key comes from
     * montaInfoComum.getChave and is cast to ChaveInteira.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido
    {
        if (!(dado instanceof DadosPlanoPagamento))
        {
            throw new ExcecaoDadoInvalido();
        }

        ChaveInteira chavePlano = (ChaveInteira) getChave(dado);
        return cadastroPlanos.consulta(chavePlano);
    }

    /**
     * Deletion is delegated wholly to montaInfoComum; no product-specific step happens here.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
            ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
    {
        montaInfoComum.exclui(dado);
    }

    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
    {
        return montaInfoComum.getChave(dado);
    }

    /**
     * Creates a plan: monta builds it with common and product data, verificaFaixas validates its
     * ranges, then cadastroPlanos.inclui stores it. An ExcecaoObjetoJaExistente from the store is
     * not caught and reaches the caller unchanged.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
    {
        CSIDebug.println("#### MontaPlanoPagamento.inclui(...) ##INICIO##", 1);
        if (!(dado instanceof DadosPlanoPagamento))
        {
            throw new ExcecaoDadoInvalido();
        }

        PlanoPagamento plano = (PlanoPagamento) monta(dado);
        try
        {
            montaInfoComum.verificaFaixas(plano);
            cadastroPlanos.inclui(plano);
        }
        catch (ExcecaoFaixasIncompletas e)
        {
            throw new ExcecaoDadoInvalido(e);
        }
        CSIDebug.println("#### MontaPlanoPagamento.inclui(...) ##FIM##", 1);
    }

    public static void main(String[] args)
    {
    }

    /**
     * Builds a plan object in memory without storing it; inclui is the caller in this class that
     * stores the result.
     */
    public ObjetoCadastro monta(DadosGerais dadosGerais) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido
    {
        CSIDebug.println("** MontaPlanoPagamentoComponente: monta(): inicio", 1);
        // A null argument also fails this instanceof test and gets TG40, so only a non-null
        // DadosPlanoPagamento lacking a codigo reaches the PL11 check below.
        if (!(dadosGerais instanceof DadosPlanoPagamento))
        {
            throw new ExcecaoDadoInvalido("TG40", "Plano de Pagamento", null,
                    null);
        }

        DadosPlanoPagamento dados = (DadosPlanoPagamento) dadosGerais;

        if (dados == null || dados.getCodigo() == null)
            throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);
        PlanoPagamento plano = null;
        CSIDebug
                .println("** MontaPlanoPagamentoComponente: monta(): montando informacoes comuns ao plano de pagamento", 1);
        // Common fields come first, so that montaInformacoesProduto has a plan whose
        // acessibilidade it can fill with product entries.
        plano = (PlanoPagamento) montaInfoComum.monta(dadosGerais);
        try
        {
            CSIDebug
                    .println("** MontaPlanoPagamentoComponente: monta(): montando informacoes de produto", 1);
            plano = (PlanoPagamento) montaInformacoesProduto(
                    (DadosPlanoPagamento) dadosGerais, plano);
        }
        catch (ExcecaoObjetoJaExistente e)
        {
            // A duplicate reported while filling product access is re-raised as invalid data that
            // keeps the original code.
            throw new ExcecaoDadoInvalido(e.getCodigo(), e);
        }
        CSIDebug
                .println("** MontaPlanoPagamentoComponente: monta(): Plano montado com sucesso", 1);
        return (ObjetoCadastro) plano;
    }

    /**
     * @param dados
     * @param plano
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoDadoInvalido
     */
    private PlanoPagamento atualizaInformacoesProduto(
            DadosPlanoPagamento dados, PlanoPagamento plano)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoDadoInvalido
    {
        // Replaces the plan's product access set with the incoming list and applies the
        // all-products flag. When the data carries no acessibilidade, the plan is returned
        // unchanged.
        CSIDebug
                .println("** MontaPlanoPagamentoComponente: atualizaInformacoesProduto(): inicio", 1);
        DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();
        CSIDebug
                .println("** MontaPlanoPagamentoComponente: atualizaInformacoesProduto(): acessibilidade -> "
                        + dadoAcesso, 1);
        if (dadoAcesso != null)
        {
            // The all-products flag is copied only when its altera flag is set, so an option
            // marked as unchanged keeps the plan's current value.
            if (dadoAcesso.getTodosProdutos() != null
                    && dadoAcesso.getTodosProdutos().getAltera())
            {
                plano.getAcessibilidade().setTodosProdutos(
                        dadoAcesso.getTodosProdutos().getValor());
                CSIDebug
                        .println("** MontaPlanoPagamentoComponente: atualizaInformacoesProduto(): acesso a todos os produtos? -> "
                                + plano.getAcessibilidade().isTodosProdutos(), 1);
            }
            // Every existing product entry is collected and then removed, so afterwards the plan
            // has no product entries and the incoming list below becomes the complete set; when no
            // list is supplied the plan ends with no product entries.
            Enumeration enumAcessoProd = plano.getAcessibilidade()
                    .consultaProdutos();
            Vector vetorChavesProds = new Vector();

            while (enumAcessoProd.hasMoreElements())
            {
                AcessoProduto acessoPRod = (AcessoProduto) enumAcessoProd
                        .nextElement();
                Chave chaveProd = acessoPRod.getChave();
                CSIDebug
                        .println("MontaPlanoPagamentoEP: atualizaInformacoesProduto()::excluiProduto("
                                + chaveProd + ")", 1);
                vetorChavesProds.add(chaveProd);
            }

            // exclui os produtos coletados fora da enumeracao
            for (int i = 0; i < vetorChavesProds.size(); i++)
            {
                plano.getAcessibilidade().excluiProduto(
                        (Chave) vetorChavesProds.get(i));
            }

            // Unlike montaInformacoesProduto, this ignores the list's altera flag and each entry's
            // tipoOperacao: every entry in the list is added.
            if (dadoAcesso.getProdutos() != null
                    && dadoAcesso.getProdutos().getValor() != null)
            {
                Vector vetorProds = dadoAcesso.getProdutos().getValor();
                for (int i = 0; i < vetorProds.size(); i++)
                {
                    DadoOpcaoVetorAcesso dvaProduto = (DadoOpcaoVetorAcesso) vetorProds
                            .get(i);
                    // A trailing two-character suffix that begins with '-' is stripped before the
                    // lookup, e.g. "004512-7" becomes "004512"; a code without it is used as
                    // given.
                    String cod = dvaProduto.getCodigo().trim();
                    int tamCod = cod.length();
                    boolean acesso = dvaProduto.getAcesso();
                    CSIDebug.println(cod.charAt(tamCod - 2));
                    if (cod.charAt(tamCod - 2) == '-')
                    {
                        cod = cod.substring(0, tamCod - 2);
                    }
                    CSIDebug
                            .println("MontaPlanoPagamentoComponente::atualizaInformacoesProduto()::inclui produto: "
                                    + cod, 1);

                    ProdutoEP prod = null;
                    try
                    {
                        CSIDebug
                                .println("MontaPlanoPagamentoComponente::atualizaInformacoesProduto()::Busca Produto");
                        // Lookup errors are mapped: a missing product becomes
                        // ExcecaoObjetoInexistente PR53, and a bad code or check digit becomes
                        // ExcecaoDadoInvalido PL11 with the cause attached; ExcecaoErroCAD is not
                        // caught here.
                        prod = (ProdutoEP) cadastroProd
                                .busca(new CodGeral(cod));
                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoObjetoInexistente(PRODUTO_INEXISTENTE);
                    }
                    catch (ExcecaoCodigoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(CODIGO_INVALIDO, e);
                    }
                    catch (ExcecaoDigitoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(CODIGO_INVALIDO, e);
                    }

                    try
                    {
                        CSIDebug
                                .println("MontaPlanoPagamentoComponente::atualizaInformacoesProduto()::incluindo produto: "
                                        + prod.getChaveString(), 1);
                        // The entry is keyed by the product's chave string and carries its full
                        // description and the requested access flag.
                        plano.getAcessibilidade().incluiProduto(
                                new AcessoProduto(prod.getChaveString(), prod
                                        .getDescricaoCompleta(), acesso));

                    }
                    catch (ExcecaoLimiteAcessibilidadeExcedido e)
                    {
                        // Exceeding the number of product entries the plan's acessibilidade
                        // accepts is reported as PL44.
                        throw new ExcecaoDadoInvalido("PL44");
                    }
                    catch (ExcecaoObjetoJaExistente e)
                    {
                        // Because the set was emptied above, a duplicate here means the same
                        // product is listed twice in the input; the existing entry's flag is
                        // overwritten, so the last occurrence wins.
                        CSIDebug
                                .println("** MontaPlanoPagamentoComponente: atualizaInformacoesProduto(): produto ja existe no conjunto, alterando acesso", 1);
                        plano.getAcessibilidade().buscaProduto(
                                (Chave) prod.getChave()).setAcesso(acesso);
                    }
                }
            }
        }
        return plano;
    }

    /**
     * @param dados
     * @param plano
     */
    private PlanoPagamento montaInformacoesProduto(
            DadosPlanoPagamento dados, PlanoPagamento plano)
            throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
    {
        // Adds product access entries to a freshly built plan without removing any first; it is
        // called only from monta, which turns a leaked ExcecaoObjetoJaExistente into
        // ExcecaoDadoInvalido.
        CSIDebug
                .println("** MontaPlanoPagamento: montaInformacoesProduto(): inicio", 1);
        DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();
        if (dadoAcesso != null)
        {
            CSIDebug
                    .println("** MontaPlanoPagamento: montaInformacoesProduto(): montando acessibilidade de produto", 1);
            if (dadoAcesso.getTodosProdutos() != null
                    && dadoAcesso.getTodosProdutos().getAltera())
            {
                plano.getAcessibilidade().setTodosProdutos(
                        dadoAcesso.getTodosProdutos().getValor());

                CSIDebug
                        .println("** MontaPlanoPagamento: montaInformacoesProduto(): acesso a todos os produtos? "
                                + plano.getAcessibilidade().isTodosProdutos(), 1);
            }

            // Product entries are processed only when the list is present and flagged as changed.
            if (dadoAcesso.getProdutos() != null
                    && dadoAcesso.getProdutos().getValor() != null
                    && dadoAcesso.getProdutos().getAltera())
            {
                Vector v = dadoAcesso.getProdutos().getValor();
                CSIDebug
                        .println("** MontaPlanoPagamento: montaInformacoesProduto(): montando acesso a produtos especificos ", 1);
                for (int i = 0; i < v.size(); i++)
                {
                    DadoOpcaoVetorAcesso dvaProduto = (DadoOpcaoVetorAcesso) v
                            .elementAt(i);
                    // Same trimming and '-' suffix stripping as in atualizaInformacoesProduto,
                    // e.g. "004512-7" is looked up as "004512".
                    String cod = dvaProduto.getCodigo().trim();
                    int tamCod = cod.length();

                    CSIDebug
                            .println("** MontaPlanoPagamento: montaInformacoesProduto(): codigo do produto "
                                    + i + ": " + cod, 1);
                    boolean acesso = dvaProduto.getAcesso();
                    CSIDebug.println(cod.charAt(tamCod - 2));
                    if (cod.charAt(tamCod - 2) == '-')
                    {
                        cod = cod.substring(0, tamCod - 2);
                    }

                    ProdutoEP prod = null;
                    try
                    {
                        // The lookup runs before the tipoOperacao test, so every entry, including
                        // one that is not an inclusion, must name a valid, existing product or the
                        // whole build fails. Every lookup error becomes ExcecaoDadoInvalido: code,
                        // digit and repository errors keep their own code, and a missing product
                        // uses PR53.
                        prod = (ProdutoEP) cadastroProd.busca(new CodGeral(cod));
                        CSIDebug
                                .println("** MontaPlanoPagamento: montaInformacoesProduto(): Produto recuperado do banco", 1);
                    }
                    catch (ExcecaoCodigoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                    catch (ExcecaoDigitoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido(PRODUTO_INEXISTENTE, e);
                    }
                    catch (ExcecaoErroCAD e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }

                    // Only entries whose tipoOperacao is "inclusao" are added; entries with any
                    // other value leave the plan as it is.
                    if (dvaProduto.getTipoOperacao().equals("inclusao"))
                    {
                        try
                        {
                            CSIDebug
                                    .println("** MontaPlanoPagamento: montaInformacoesProduto(): incluindo AcessoProduto no conjunto", 1);
                            plano.getAcessibilidade().incluiProduto(
                                    new AcessoProduto(prod.getChaveString(),
                                            prod.getDescricaoCompleta(),
                                            acesso));
                            CSIDebug
                                    .println("** MontaPlanoPagamento: montaInformacoesProduto(): AcessoProduto incluido com sucesso", 1);
                        }
                        catch (ExcecaoLimiteAcessibilidadeExcedido e)
                        {
                            // Exceeding the number of product entries the plan accepts is reported
                            // as PL44.
                            throw new ExcecaoDadoInvalido("PL44");
                        }
                        catch (ExcecaoObjetoJaExistente e)
                        {
                            // A product already present gets its access flag updated instead; if
                            // that entry then cannot be found, PR53 is reported as invalid data.
                            try
                            {
                                CSIDebug
                                        .println("** MontaPlanoPagamento: montaInformacoesProduto(): AcessoProduto ja existe no conjunto", 1);
                                CSIDebug
                                        .println("** MontaPlanoPagamento: montaInformacoesProduto(): alterando aecssibilidade do produto", 1);
                                plano.getAcessibilidade().buscaProduto(
                                        (Chave) prod.getChave())
                                        .setAcesso(acesso);
                            }
                            catch (ExcecaoObjetoInexistente ex)
                            {
                                throw new ExcecaoDadoInvalido(
                                        PRODUTO_INEXISTENTE, ex);
                            }
                        }
                    }
                }
            }
        }
        return plano;
    }

    /**
     * Lists the TipoTransacaoBanco pairs for an operation code: codes 1 and 3 yield the same three
     * pairs, 2 yields one, 6 yields two, and any other code, e.g. 4, raises
     * ExcecaoParametroInvalido. The dado argument is not read.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
            DadosGerais dado) throws ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] retorno;
        switch (operacao)
        {
        case 1:
            retorno = new TipoTransacaoBanco[3];
            retorno[0] = new TipoTransacaoBanco(100, 7);
            retorno[1] = new TipoTransacaoBanco(107, 6);
            retorno[2] = new TipoTransacaoBanco(106, 6);
            break;

        case 2:
            retorno = new TipoTransacaoBanco[1];
            retorno[0] = new TipoTransacaoBanco(100, 7);
            break;

        case 3:
            retorno = new TipoTransacaoBanco[3];
            retorno[0] = new TipoTransacaoBanco(100, 7);
            retorno[1] = new TipoTransacaoBanco(107, 6);
            retorno[2] = new TipoTransacaoBanco(106, 6);
            break;

        case 6:
            retorno = new TipoTransacaoBanco[2];
            retorno[0] = new TipoTransacaoBanco(100, 6);
            retorno[1] = new TipoTransacaoBanco(107, 6);
            break;

        default:
            throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }

    /**
     * IntConsultaLoja answer, delegated entirely to repositorioLoja.
     */
    public boolean consultaLoja(ChaveString codigoLoja) throws ExcecaoErroCAD
    {
        return repositorioLoja.consulta(codigoLoja);
    }

    /**
     * Full constructor: the common builder receives the plan, receipt, layout, merchandising,
     * function and user registries plus this object. cadProd must be a CadastroProdutoEP,
     * otherwise the cast below throws ClassCastException.
     */
    public MontaPlanoPagamentoEP(CadastroPlanoPagamento cadPlanos,
            CadastroFormasRecebimento cadReceb, CadastroLayout cadLay,
            CadastroMercadologico cadMerc, IntCadastroProdutoP2K cadProd,
            CadastroFuncoes cadFuncoes, CadastroUsuarios cadUsuarios,
            CadastroEventos cadMacro, IntRepositorioLojas repLoja)
    {
        montaInfoComum = new MontaPlanoPagamento(cadPlanos, cadReceb, cadLay,
                cadMerc, cadFuncoes, cadUsuarios, this);
        cadastroPlanos = cadPlanos;
        cadastroProd = (CadastroProdutoEP) cadProd;
        repositorioLoja = repLoja;
    }

    /**
     * @param cadPlanos
     * @param cadReceb
     * @param repLoja
     */
    public MontaPlanoPagamentoEP(CadastroPlanoPagamento cadPlanos, CadastroFormasRecebimento cadReceb, IntRepositorioLojas repLoja)
    {
        // Reduced constructor: cadastroProd stays null, so any path that resolves product codes in
        // monta or atualiza needs the nine-argument constructor.
        cadastroPlanos = cadPlanos;
        montaInfoComum = new MontaPlanoPagamento(cadPlanos, cadReceb, this);
        repositorioLoja = repLoja;
    }
}
