/*
 * Turns a DadosTipoDescontoProdutoMercadologico, whose fields arrive as Dado* wrappers, into a
 * TipoDescontoProdutoMercadologicoExtensivel and passes it to a
 * CadastroTipoDescontoProdutoMercadologico for insert, update, delete or lookup. Every entry point
 * first rejects any other DadosGerais subtype with ExcecaoDadoInvalido. It then calls monta to
 * build the object, or getChave, which itself calls monta and reads the key from the built object.
 * The cadastro is given once at construction and shared by all calls, and getMyInstance keeps one
 * shared instance tied to the cadastro of its first call. getBancosUtilizados maps an operation
 * code to the bank transaction pair that operation uses.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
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
import com.fensaro.util.CSIDebug;

/**
 * Implements IntManutencaoDados, so callers reach these methods through that interface with a
 * plain DadosGerais argument.
 */
public class MontaTipoDescontoProdutoMercadologico implements IntManutencaoDados {

    /**
     * Builds a fresh object from the data alone without reading the stored one; checaVersao is not
     * consulted, so no version comparison happens here.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        return this.monta(dado);
    }

    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        if (!(dado instanceof DadosTipoDescontoProdutoMercadologico))
            throw new ExcecaoDadoInvalido("TG40", "DadosTipoDescontoProdutoMercadologico", null, null);

        // The cast holds because altera returns what monta built, which is always a
        // TipoDescontoProdutoMercadologicoExtensivel.
        cadTipoDescontoProdutoMercadologico.atualiza((TipoDescontoProdutoMercadologicoExtensivel) altera(dado,
                checaVersao));
    }

    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        if (!(dado instanceof DadosTipoDescontoProdutoMercadologico))
            throw new ExcecaoDadoInvalido("TG40", "DadosTipoDescontoProdutoMercadologico", null, null);

        // The key comes from getChave, which builds the whole object, so every field wrapper must
        // be set and not only the key fields, because monta reads them all.
        ChaveTipoDescontoProdutoMercadologico chave = (ChaveTipoDescontoProdutoMercadologico) getChave(dado);

        boolean result = cadTipoDescontoProdutoMercadologico.consulta(chave);

        return result;
    }

    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        if (!(dado instanceof DadosTipoDescontoProdutoMercadologico))
            throw new ExcecaoDadoInvalido("TG40", "DadosTipoDescontoProdutoMercadologico", null, null);
        ChaveTipoDescontoProdutoMercadologico chave = (ChaveTipoDescontoProdutoMercadologico) getChave(dado);
        // Only the key reaches the cadastro; the other fields built by monta inside getChave are
        // discarded.
        cadTipoDescontoProdutoMercadologico.exclui(chave);
    }

    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido,
            ExcecaoParametroInvalido {
        TipoTransacaoBanco[] resultado = null;
        // Codes 1, 2 and 3 share one transaction pair and 6, 1005, 1006 and 1007 share another.
        // For example, operacao 2 yields a one-element array holding TipoTransacaoBanco(124, 7),
        // operacao 1006 yields TipoTransacaoBanco(124, 6), and operacao 4 throws
        // ExcecaoParametroInvalido.
        switch (operacao) {
        case 1:
        case 2:
        case 3: {
            resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(124, 7) };
            break;
        }
        case 6:
        case 1005:
        case 1006:
        case 1007: {
            resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(124, 6) };
            break;
        }
        // Any code outside the two groups is refused here, so resultado is never null when it is
        // returned.
        default: {
            throw new ExcecaoParametroInvalido();
        }
        }
        return resultado;
    }

    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        if (!(dado instanceof DadosTipoDescontoProdutoMercadologico))
            throw new ExcecaoDadoInvalido("TG40", "DadosTipoDescontoProdutoMercadologico", null, null);

        DadosTipoDescontoProdutoMercadologico dadoTipoDescontoProdutoMercadologico = (DadosTipoDescontoProdutoMercadologico) dado;
        TipoDescontoProdutoMercadologicoExtensivel tipoDescontoProdutoMercadologico = null;

        try {
            // Reusing monta means the key is read through the same field mapping that inclui uses
            // to build the object it stores.
            tipoDescontoProdutoMercadologico = (TipoDescontoProdutoMercadologicoExtensivel) monta(dadoTipoDescontoProdutoMercadologico);
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
        }
        return tipoDescontoProdutoMercadologico.getChave();
    }

    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        if (!(dado instanceof DadosTipoDescontoProdutoMercadologico))
            throw new ExcecaoDadoInvalido("TG40", "DadosTipoDescontoProdutoMercadologico", null, null);
        DadosTipoDescontoProdutoMercadologico dadoTipoDescontoProdutoMercadologico = (DadosTipoDescontoProdutoMercadologico) dado;
        // Each call builds a new object, and nothing is cached between calls.
        TipoDescontoProdutoMercadologicoExtensivel tipoDesconto = (TipoDescontoProdutoMercadologicoExtensivel) monta(dadoTipoDescontoProdutoMercadologico);
        cadTipoDescontoProdutoMercadologico.inclui(tipoDesconto);
    }

    /**
     * Receives every insert, update, delete and lookup, and is assigned only by the constructor.
     */
    private CadastroTipoDescontoProdutoMercadologico cadTipoDescontoProdutoMercadologico;
    /**
     * Holds the instance created by the first getMyInstance call.
     */
    private static MontaTipoDescontoProdutoMercadologico myInstance;

    public MontaTipoDescontoProdutoMercadologico(CadastroTipoDescontoProdutoMercadologico cadTipoDescontoProdutoMercadologico) {
        this.cadTipoDescontoProdutoMercadologico = cadTipoDescontoProdutoMercadologico;
    }

    public static void main(String[] args) {

    }

    /**
     * Copies each wrapper's value into the matching setter of a new object. Every getter on the
     * data must therefore return a non-null wrapper, or the call ends with a NullPointerException
     * partway through.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        if (!(dado instanceof DadosTipoDescontoProdutoMercadologico))
            throw new ExcecaoDadoInvalido("TG40", "DadosTipoDescontoProdutoMercadologico", null, null);

        DadosTipoDescontoProdutoMercadologico dadoTipoDescontoProdutoMercadologico = (DadosTipoDescontoProdutoMercadologico) dado;
        TipoDescontoProdutoMercadologicoExtensivel obj = new TipoDescontoProdutoMercadologicoExtensivel();

        DadoString dadoCodigoProdutoMercadologico = dadoTipoDescontoProdutoMercadologico.getCodigoProdutoMercadologico();
        obj.setCodigoProdutoMercadologico(dadoCodigoProdutoMercadologico.getValor());

        DadoString dadoCodigoLoja = dadoTipoDescontoProdutoMercadologico.getCodigoLoja();
        obj.setCodigoLoja(dadoCodigoLoja.getValor());

        DadoString dadoTipoDesconto = dadoTipoDescontoProdutoMercadologico.getTipoDesconto();
        obj.setTipoDesconto(dadoTipoDesconto.getValor());

        DadoData dadoDataInicio = dadoTipoDescontoProdutoMercadologico.getDataInicio();
        obj.setDataInicio(dadoDataInicio.getValor());

        DadoData dadoDataFim = dadoTipoDescontoProdutoMercadologico.getDataFim();
        obj.setDataFim(dadoDataFim.getValor());

        DadoCSIBigDecimal dadoDescontoValor = dadoTipoDescontoProdutoMercadologico.getDescontoValor();
        obj.setDescontoValor(dadoDescontoValor.getValor());

        DadoCSIBigDecimal dadoDescontoPercentual = dadoTipoDescontoProdutoMercadologico.getDescontoPercentual();
        obj.setDescontoPercentual(dadoDescontoPercentual.getValor());

        DadoInt dadoFlagProdutoMercadologico = dadoTipoDescontoProdutoMercadologico.getFlagProdutoMercadologico();
        obj.setFlagProdutoMercadologico(dadoFlagProdutoMercadologico.getValor());

        DadoInt dadoFlagPrecoFinal = dadoTipoDescontoProdutoMercadologico.getFlagPrecoFinal();
        obj.setFlagPrecoFinal(dadoFlagPrecoFinal.getValor());

        DadoBoolean dadoFlagAutomatico = dadoTipoDescontoProdutoMercadologico.getFlagAutomatico();
        obj.setFlagAutomatico(dadoFlagAutomatico.getValor());

        DadoBoolean dadoFlagFuncionario = dadoTipoDescontoProdutoMercadologico.getFlagFuncionario();
        obj.setFlagFuncionario(dadoFlagFuncionario.getValor());

        DadoBoolean dadoFlagAutorizacao = dadoTipoDescontoProdutoMercadologico.getFlagAutorizacao();
        obj.setFlagAutorizacao(dadoFlagAutorizacao.getValor());

        DadoString dadoPerfilAutorizacao = dadoTipoDescontoProdutoMercadologico.getPerfilAutorizacao();
        obj.setPerfilAutorizacao(dadoPerfilAutorizacao.getValor());

        DadoBoolean dadoFlagFidelizado = dadoTipoDescontoProdutoMercadologico.getFlagFidelizado();
        obj.setFlagFidelizado(dadoFlagFidelizado.getValor());

        DadoInt dadoFlagTotal = dadoTipoDescontoProdutoMercadologico.getFlagTotal();
        obj.setFlagTotal(dadoFlagTotal.getValor());
        
        DadoCSIBigDecimal dadoDescontoValorInicial = dadoTipoDescontoProdutoMercadologico.getDescontoValorInicial();
        obj.setDescontoValorInicial(dadoDescontoValorInicial.getValor());
        
        DadoCSIBigDecimal dadoDescontoPercentualFinal = dadoTipoDescontoProdutoMercadologico.getDescontoPercentualInicial();
        obj.setDescontoPercentualInicial(dadoDescontoPercentualFinal.getValor());

        return obj;
    }

    /**
     * @return Returns the myInstance.
     */
    public static MontaTipoDescontoProdutoMercadologico getMyInstance(CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico) {
        // Only the first call creates the instance, so later calls get the same object whatever
        // cadastro they pass; a second call with a different cadastro still returns the instance
        // bound to the first one.
        if (myInstance == null)
            myInstance = new MontaTipoDescontoProdutoMercadologico(cadastroTipoDescontoProdutoMercadologico);
        return myInstance;
    }

}
