/*
 * Turns the data of a sale-with-order transaction into objects the transaction layer uses: the
 * list of bank operations it needs, and a TEF operation return built from its data form. The
 * constructor gets the EP database and the transactions repository from FabricaDALEP before any
 * other method runs. getBancosUtilizados maps an operation code to a single TipoTransacaoBanco and
 * sets the store code, read by getLoja, as its base parameter. montaRetornoOperacaoTEF copies
 * wrapped values out of a DadoRetornoOperacaoTEF. It returns null, not an exception, when a
 * required value is missing.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Metodos auxiliares da transacao de Venda com Pedido
 **/
public class MontaTransVendaComPedidoR implements IntManutencaoDados
{

    //Atributos
    private IntBancoEP bd;
    /**
     * Package-private, unlike bd; both fields are set only in the constructor.
     */
    IntRepositorioTransacoes repositorioTransacoes;

    /**
     * Monta o objeto do RetornoOperacaoTEF a partir de seu dado.
     */
    private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
    {
        // Stays null unless every required value below is present, so callers must handle a null
        // result for incomplete data as well as for a null argument.
        RetornoOperacaoTEF resposta = null;
        CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - INICIO");
        if (dado != null)
        {
            Autorizadora autorizadora = null;
            Chave chaveInst = null;
            String bit62 = null;

            // The authorizer is built only when both the code and the name values exist. If it
            // stays null, no result of either kind can be built further down.
            if (dado.getAutorizadora() != null &&
                    dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null &&
                    dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null)
            {
                autorizadora = new Autorizadora(
                                       dado.getAutorizadora().getCodigo().getValor(),
                                       dado.getAutorizadora().getNome().getValor());
                // The VAN is optional and is set only when its value is present.
                if (dado.getAutorizadora().getVan() != null &&
                    dado.getAutorizadora().getVan().getValor() != null)
                    autorizadora.setVan(dado.getAutorizadora().getVan().getValor());

                DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
                // The parameters are attached only when every wrapper exists. Only the
                // debit/credit value itself is checked for null; the other six values may reach
                // the constructor as null. If any wrapper is missing, the authorizer is kept
                // without parameters rather than rejected.
                if (dParams != null && dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null && dParams.getTstVenc() != null &&
                                dParams.getAlgorVencCartao() != null && dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
                                dParams.getMaxDeb() != null && dParams.getMaxCred() != null) {
                    ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
                                                            dParams.getCalcDigitoVer().getValor(),
                                                            dParams.getAlgorDigitoVer().getValor(),
                                                            dParams.getTstVenc().getValor(),
                                                            dParams.getAlgorVencCartao().getValor(),
                                                            dParams.getParamsDebitoCredito().getValor(),
                                                            dParams.getMaxDeb().getValor(),
                                                            dParams.getMaxCred().getValor());

                    autorizadora.setParametrosAutorizadora(paramsAut);
                }
            }

            // The financial institution key and bit 62 are optional here, but a missing one leaves
            // the result null in both branches below.
            if (dado.getInstituicaoFinanceira() != null &&
                dado.getInstituicaoFinanceira().getValor() != null)
                chaveInst = dado.getInstituicaoFinanceira().getValor();

            if (dado.getBit62() != null && dado.getBit62().getValor() != null)
                bit62 = dado.getBit62().getValor();

            // The runtime type of the data picks the result: a DadoRespostaCTF yields the richer
            // RespostaCTF, and any other subtype yields a plain RetornoOperacaoTEF.
            if (dado instanceof DadoRespostaCTF)
            {
                DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
                // Every value passed to the RespostaCTF constructor is required. For the number of
                // installments, only the wrapper is checked, not its value. A single missing field
                // leaves resposta null without any error.
                if (bit62 != null && chaveInst != null && autorizadora != null &&
                    dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null &&
                    dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null &&
                    dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null &&
                    dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null &&
                    dadoResp.getNumeroParcelas() != null &&
                    dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null &&
                    dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null &&
                    dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null &&
                    dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null &&
                    dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null &&
                    dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null &&
                    dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)
                {
                    resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(),
                                               dadoResp.getCodigoTransacao().getValor(),
                                               dadoResp.getNomeTransacao().getValor(),
                                               dadoResp.getModalidade().getValor(),
                                               dadoResp.getNumeroParcelas().getValor(),
                                               dadoResp.getCodigoAprovacao().getValor(),
                                               dadoResp.getNsuCTF().getValor(),
                                               dadoResp.getValorParcelas().getValor(),
                                               dadoResp.getValorTotal().getValor(),
                                               dadoResp.getTaxaJuros().getValor(),
                                               dadoResp.getNsuAutorizadora().getValor(),
                                               dadoResp.getCodigoPlano().getValor(),
                                               bit62, chaveInst, autorizadora);
                    // The CTF message is optional and is added after construction only when
                    // present.
                    if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
                        ((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());

                    // The customer receipt is optional. Its vector of lines is copied into an
                    // array of the same size.
                    if (dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getLinhasCupom() != null &&
                        dadoResp.getCupomCliente().getLinhasCupom().getValor() != null)
                    {
                        Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
                        String[] linhas = new String[vLinhas.size()];
                        for (int i=0; i<linhas.length; i++)
                        {
                            // Each element must be a DadoOpcaoVetorValorString, or the cast throws
                            // ClassCastException. Its code becomes the line text. A null element
                            // leaves a null entry: a three-element vector with a null middle gives
                            // {first, null, third}.
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null)
                                linhas[i] = opLinha.getCodigo();
                        }
                        try
                        {
                            CupomCTF cupomCliente = new CupomCTF(linhas);
                            ((RespostaCTF)resposta).setCupomCliente(cupomCliente);
                        }
                        catch(ExcecaoParametroInvalido e)
                        {
                            // A receipt that CupomCTF rejects aborts the whole conversion. The
                            // RespostaCTF already built is discarded, and the failure is rethrown
                            // as ExcecaoDadoInvalido.
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    // The store receipt follows the same rules as the customer receipt: optional,
                    // lines copied in order, null elements kept as null entries.
                    if (dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getLinhasCupom() != null &&
                        dadoResp.getCupomLoja().getLinhasCupom().getValor() != null)
                    {
                        Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
                        String[] linhas = new String[vLinhas.size()];
                        for (int i=0; i<linhas.length; i++)
                        {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null)
                                linhas[i] = opLinha.getCodigo();
                        }
                        try
                        {
                            CupomCTF cupomLoja = new CupomCTF(linhas);
                            ((RespostaCTF)resposta).setCupomLoja(cupomLoja);
                        }
                        catch(ExcecaoParametroInvalido e)
                        {
                            // A rejected store receipt also discards the result, even if the
                            // customer receipt was already attached.
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                }
            }
            else if (autorizadora != null && chaveInst != null && bit62 != null)
            {
                // This base result needs only the authorizer, institution key and bit 62. Any
                // other data in the subtype is ignored.
                resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
            }
        }
        CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - FIM");
        return resposta;
    }

    /**
     *  Retorna um vetor com as operacoes de banco a serem executadas durante a realizacao da bean
     * de transacao.
     *
     * @param   operacao      Operacao a ser executada.
     * @param   dado          Dado passado como parametro para a transacao.
     *
     * @return  Vetor com a lista de operacoes de banco a serem realizadas.
     * @exception  ExcecaoParametroInvalido Operacao nao suportada.
     * @exception  ExcecaoDadoInvalido Dado que nao e da transacao de Venda com Pedido.
     **/
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido
    {
        TipoTransacaoBanco []retorno;
        // Codes 1, 2 and 3 map to TipoTransacaoBanco(103, 7). Codes 6, 1005, 1006 and 1007 map to
        // TipoTransacaoBanco(103, 6). Each supported code yields a one-element array.
        switch (operacao) {
            case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				// getLoja runs inside each case, so an unsupported operation fails with
				// ExcecaoParametroInvalido before the data is examined. Data of the wrong type
				// fails only for a supported code.
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            default:
                // Any code not listed above is rejected, whatever data is passed.
                throw new ExcecaoParametroInvalido();
        }
		
		return retorno;
    }
	
    /**
     * Returns the store code value carried by DadosTransVendaComPedido. It returns null when the
     * code wrapper is absent, so the base parameter can hold a null store. It throws when the data
     * is null or of another type.
     */
    private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransVendaComPedido)
		{
			DadosTransVendaComPedido dadosTransacao = (DadosTransVendaComPedido)dado;
			if (dadosTransacao.getCodigoLoja() != null)
			{
				return dadosTransacao.getCodigoLoja().getValor();
			}
			else
			{				
				return null;
			}
		}
		else
		{
			// Null and foreign data types both end here, because instanceof is false for null.
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
	}
    /**
     *  Cria a bean para a manutenção dos dados da transacao de Venda com Pedido.
     *
     * @exception  Erro gerado na operacao de obter o Banco de dados EP.
    **/
    public MontaTransVendaComPedidoR() throws ExcecaoErroCAD
    {
        try {
            // The database is obtained first. If it fails, the repository is never requested and
            // the object is not created.
            this.bd = FabricaDALEP.getBancoEP();
            this.repositorioTransacoes = FabricaDALEP.getCadastroTransacoes();
        }
        catch(ExcecaoCAD e) {
            // Factory errors from the data-access layer are wrapped in the service-layer
            // ExcecaoErroCAD declared by the constructor.
            throw new ExcecaoErroCAD(e);
        }

    }

}
