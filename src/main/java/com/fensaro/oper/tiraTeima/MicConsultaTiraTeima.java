/*
 * Answers a price-check query ("tira teima") for one product code and sends the result back to the
 * requester. processa first calls processaBuscaProduto, which builds the code from the request
 * key, stores it in the CMOS and branches on the bar-code subtype to find the product. That lookup
 * fills instance fields: prod, codigoAutomacao, prUnitario, prTotal and info. respondeTiraTeima
 * then reads those same fields to build a MensagemRespostaConsultaTT for the event source, so it
 * must run after the lookup of the same query. The two steps share result codes: 0 means found, 1
 * means rejected and 2 means error or not found. Helpers record an error in transacaoErroGenerico
 * and codigoMensagemGenerico before rethrowing, and the catching caller passes that pair to
 * trataExcecaoMic.
 */
package com.fensaro.oper.tiraTeima;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.tiraTeima.TratadorConsultasTiraTeima;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.Codigo22;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mensagens.tiraTeima.MensagemRequisicaoConsultaTT;
import com.fensaro.info.mensagens.tiraTeima.MensagemRespostaConsultaTT;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicConsultaTiraTeima extends MicPreco {

    private static final String ERRO = "Erro devido ao c\u00f3digo null";
    /**
     * Product situation codes that buscaProduto accepts; a product with any other situation is
     * treated as nonexistent.
     */
    private static final String NORMAL = "N";
    private static final String DESCONTINUADO = "D";
    private static final String NOVO = "*";
    /**
     * Sale modalities that ePesoVariavel treats as variable weight, measure or volume.
     */
    private static final String METRO = "MT";
    private static final String QUILO = "KG";
    private static final String LITRO = "LT";
    private static final String PEDE_PESO = "PDV04";
    private static final String PEDE_VOLUME = "PDV27";
    private static final String PEDE_METRAGEM = "PDV05";
    private static final String PEDE_PRECO = "ENOP59";
    private static final String MENSAGEM_PRECO_INVALIDO = "PDV54";
    /**
     * Set to true in processaBuscaProduto once a product is accepted, and passed into
     * InformacoesProduto.
     */
    private boolean status = false;
    /**
     * -1 means no unit price came from the bar code. Only seCodigo22 overwrites it.
     * respondeTiraTeima compares the stored price with -1 to decide whether to fall back to the
     * promotion price.
     */
    private CSIBigDecimal prUnitario = new CSIBigDecimal("-1");
    /**
     * Starts at -1. seEAN sets it to zero, and seEAN13InternoPreco sets it from the price digits
     * on the label. It then goes into InformacoesProduto as the total.
     */
    private CSIBigDecimal prTotal = new CSIBigDecimal("-1");
    /**
     * Product found by the latest lookup. respondeTiraTeima reads it for every field of a
     * successful reply. It is not reset at the start of a query, so it keeps its old value until a
     * branch overwrites or clears it.
     */
    private Produto prod = null;
    /**
     * Normalized code built by preparaCodBarras. Its runtime subclass decides which se* helper
     * processaBuscaProduto calls.
     */
    private CodigoBarras codBarras = null;
    /**
     * Reset to "0" at the start of each processaBuscaProduto. The se* helpers then set it before
     * any lookup reads it, and buscaMultiploEANPorLoja uses it as part of its key.
     */
    private CodAutomacao codigoAutomacao = null;
    private static final String QUANTIDADE_INVALIDA = "PDV69";
    private static final String TIPO_PRODUTO = "TIPO_PRODUTO";
    /**
     * Message code that goes with transacaoErroGenerico, such as ERRO3, ERRO10, ERRO12 or ERRO18.
     * respondeTiraTeima also puts it into the reply text when the result is 1.
     */
    protected String codigoMensagemGenerico;
    /**
     * Built only on a successful lookup. It carries the status, the unit and total prices, the
     * product type and the automation code with its digit.
     */
    private InformacoesProduto info;
    /**
     * Error record left by a helper just before it rethrows ExcecaoNaoLocal. The caller passes it
     * to trataExcecaoMic together with codigoMensagemGenerico.
     */
    protected TransacaoErro transacaoErroGenerico;
    
    /**
     * Busca o produto pelo codigo de automacao e verifica a sua situacao.
	 * 
	 * @param pedido
	 *            Pedido
	 * @param componente
	 *            Componente
	 * @param cmos
	 *            GerenciadorCMOS
	 * @throws ExcecaoLocal
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 */
	private final Produto buscaProduto(PedidoVenda pedido,
			Componente componente, GerenciadorCMOS cmos) throws ExcecaoLocal,
			ExcecaoObjetoInexistente, ExcecaoNaoLocal

    {

        // Takes its lookup key from the codigoAutomacao field, so the calling se* helper must set
        // that code first.
        Produto prod = null;
        CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
        try {
            // The lookup runs inside a product-database transaction that is committed as soon as
            // the product is read.
            cadBanco.beginTransaction(6);
            prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
            // Local errors go up without a rollback or an error record here; processaBuscaProduto
            // rolls back when it catches them.
            throw e;
        } catch (ExcecaoNaoLocal e) {
            try {
                // A failed rollback is ignored so that the original database error is the one that
                // propagates.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ex) {
            }
            // Records the error for the caller and rethrows. ERRO12 is the database-access message
            // code used throughout this class.
            transacaoErroGenerico = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            this.codigoMensagemGenerico = "ERRO12";
            throw e;
        }

        // VERIFICA A SITUACAO
        if ((prod != null)
                && ((!prod.getSituacao().getCodigo().equals(NORMAL)
                && !prod.getSituacao().getCodigo().equals(DESCONTINUADO)
                && !prod.getSituacao().getCodigo().equals(NOVO)))) {
            this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente",
                    new ExcecaoObjetoInexistente(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            this.codigoMensagemGenerico = "ERRO18";
            prod = null;
            throw new ExcecaoObjetoInexistente();
        }
        System.out.println(new StringBuffer("Fim da BuscaProduto :: Produto:").append(prod).toString());
        return prod;
    }

    /**
     * Metodo que prepara o codBarras para consulta no banco.
     *
     * @param evento EventoTransicaoEstado
     * @param cmos GerenciadorCMOS
     * @param control ControladorPerifericos
     * @param componente Componente
     * @return CodigoBarras
     * @throws ExcecaoNaoLocal
     */
    private final CodigoBarras preparaCodBarras(EventoTransicaoEstado evento, GerenciadorCMOS cmos,  ControladorPerifericos control, Componente componente)
     	throws ExcecaoNaoLocal
    {
        // Returns null when the event carries no request message or the key holds only zeros;
        // processaBuscaProduto then answers 1.
        CodigoBarras codBarras = null;
        String codigoString = "";
        cmos.getCodigoProduto();
        if(evento.getParam() instanceof MensagemRequisicaoConsultaTT)
        {
        	codigoString = ((MensagemRequisicaoConsultaTT)evento.getParam()).getChave();
            CSIDebug.println(new StringBuffer("CodigoString vindo na mensagem=[").append(codigoString).append("]").toString());
        }
        else
        {
        	CSIDebug.println("A mensagem que veio no evento nao e do tipo MensagemRequisicaoConsultaTT");
        	return codBarras;
        }
		codigoString = codigoString.trim();
        String codigoStringSemZero;
        int i;
        // Counts the leading zeros. For the key "0007891", i ends at 3 and codigoStringSemZero
        // becomes "7891".
        for (i = 0; (i < codigoString.length()) && (codigoString.charAt(i) == '0'); i++) {
        }
        codigoStringSemZero = codigoString.substring(i);


        try {

            // An empty or all-zero key clears the product code in the CMOS and returns null.
            if (codigoStringSemZero.length() <= 0) {
                CSIDebug.println("Codigo invalido!!!", 3);
                cmos.setCodigoProduto(null);
                return codBarras;
            } else {                CodigoBarras cod = new CodigoBarras(""); // usado apenas para calcular o digito
                // The computed check digit is appended, so the stored code is the stripped key
                // plus one digit.
                codigoStringSemZero = codigoStringSemZero + cod.calculaDigito(codigoStringSemZero);
                // The normalized code is stored in the CMOS before it is parsed, so the CMOS holds
                // it even if building the bar code fails.
                cmos.setCodigoProduto(codigoStringSemZero);
                // The interpreter returns the CodigoBarras subtype (Codigo22, EAN13InternoPreco or
                // another EAN) that drives the branch in processaBuscaProduto.
                codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoStringSemZero);
            }
        } catch (ExcecaoNaoLocal e) {
            // A CMOS or parsing error is recorded as ERRO3 and rethrown; processaBuscaProduto
            // reports it and answers 2.
            this.transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            this.codigoMensagemGenerico = "ERRO3";
            throw e;
        }
        return codBarras;
    }

    /**
     * Metodo que realiza a consulta de produto para o TIRA TEIMA
     */
    public int processa(Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
            // Result of the lookup (0, 1 or 2), passed unchanged to respondeTiraTeima.
            int respostaBusca = 0;
			try
			{
				// 1 - Fazer a busca do produto
				respostaBusca = processaBuscaProduto(componente,evento,macroOperacao);
			
				// 2 - Responder para o tira-teima
				respondeTiraTeima(respostaBusca, evento, componente);
			}
			catch(Exception e)
			{
				// An exception from either step is only printed, and in that case no reply may
				// have been set on the event source.
				e.printStackTrace();
			}
            // Always returns 0; the real outcome travels in the reply message.
            return 0;
        }

    /**
     * Handles a Codigo22 code. The EAN inside it becomes the automation code, and the product is
     * read directly, without the situation check in buscaProduto. The unit price carried in the
     * code is kept in prUnitario.
     */
    private final void seCodigo22(Componente componente, GerenciadorCMOS cmos)
     	throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente,
    		ExcecaoProdutoInvalido, ExcecaoNaoLocal,
    		ExcecaoLocal
    {
        CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();


        try {
            Codigo22 cod22 = (Codigo22) codBarras;
            // The EAN is taken without its check digit, because the lookups search by code without
            // digit.
            codigoAutomacao.setCodigo(cod22.getEAN().getCodigoSemDigito());
            cmos.getPedidoVenda();
            cadBanco.beginTransaction(6);
            prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
            cadBanco.commitTransaction();

            // The unit price is set only after a successful lookup. respondeTiraTeima then uses it
            // instead of the promotion price.
            prUnitario = cod22.getPrecoUnitario();
        } catch (ExcecaoStringInvalido invalido) {
            // An invalid string only sets status to false; no error is recorded and the method
            // returns normally.
            status = false;
        }
    }

    /**
     * Handles a plain EAN. It returns 0 when the product is accepted and 1 when the code or
     * quantity is rejected. Peripheral errors are recorded as ERRO10 and thrown.
     */
    private final int seEAN(Componente componente, ConfComponente conf, ParametrosInternacionalizacao inter,
     ControladorPerifericos control, GerenciadorCMOS cmos)
     	throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente,
    		ExcecaoProdutoInconsistente, ExcecaoLocal,
    		ExcecaoNaoLocal
    {
                EAN codEAN = null;
        CodAutomacao codigo2 = null;
        try {
            codEAN = (EAN) codBarras;
            // The product is searched by the EAN without its check digit, and the digit is
            // compared separately below.
            codigoAutomacao.setCodigo(codEAN.getCodigoSemDigito());
            codEAN.getDC();
            PedidoVenda pedido = cmos.getPedidoVenda();
            prod = buscaProduto(pedido, componente, cmos);
            // Gets the registered automation code of the product that matches this key, so its
            // stored check digit can be compared with the digit that was read.
            codigo2 = prod.getCodigosAutomacao().busca(codigoAutomacao.getChave());

            // Digito verificador lido difere do cadastrado
            if (!codigo2.getDigito().equals(codEAN.getDC())) {
                try {
                    cmos.setCodigoProduto(null);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido em algum periferico",
                            e.getExcecaoOriginal(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    this.codigoMensagemGenerico = "ERRO10";
                    throw e;
                }
            }

            // Rejects a variable-weight product when the CMOS quantity is above 1. The quantity is
            // reset to 1 and prod is cleared before returning 1, so no product goes forward.
            if (ePesoVariavel(prod, cmos) && cmos.getQuantidade().greater(CSIBigDecimal.getUm()))
            {
                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    prod = null;
                    cmos.setCodigoProduto(null);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido em algum periferico",
                            e.getExcecaoOriginal(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    this.codigoMensagemGenerico = "ERRO10";
                    throw e;
                }
            }
            // A plain EAN carries no total, so the total price is zero.
            prTotal = CSIBigDecimal.getZero();
            return 0;
        } catch (ExcecaoCADFatal e1) {
            System.out.println("\n\n\n\n\n\nExcecaoCADFatal");
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal e) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido em algum periferico",
                        e.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                this.codigoMensagemGenerico = "ERRO10";
                throw e;
            }
            throw e1;
        } catch (ExcecaoVolta volta) {
            System.out.println("\n\n\n\n\n\nExcecaoVolta");
            try {
                cmos.getQuantidade().intValue();
                cmos.setCodigoProduto(null);
                return 1;
            } catch (ExcecaoNaoLocal e) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido em algum periferico",
                        e.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                this.codigoMensagemGenerico = "ERRO10";
                throw e;
            }
        }

    }

    /**
     * Handles an in-store EAN13 label that embeds either a price or a quantity.
     * conf.getTipoDadoEtiqueta decides how the embedded digits are read. It returns 1 when the
     * check digit or quantity is rejected and 0 otherwise.
     */
    private final int seEAN13InternoPreco(Componente componente, ConfComponente conf, ParametrosInternacionalizacao inter,
     ControladorPerifericos control, GerenciadorCMOS cmos)
     	throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente,
    		ExcecaoLocal, ExcecaoNaoLocal
    {
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();

        CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();

        try {
            // A bad check digit clears the CMOS code and returns 1 before any lookup is done.
            if (!codBarras.validaDigito()) {
                try {
                    cmos.setCodigoProduto(null);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido em algum periferico",
                            e.getExcecaoOriginal(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    this.codigoMensagemGenerico = "ERRO10";
                    throw e;
                }
            }
        } catch (NumberFormatException e) { //retorna 1 -->ERRO
            return 1;
        }
        EAN13InternoPreco codEAN = (EAN13InternoPreco) codBarras;

        // Only the product part of the label is used as the automation code.
        codigoAutomacao.setCodigo(codEAN.getProduto());

        codEAN.getDC();

        PedidoVenda pedido = cmos.getPedidoVenda();

        // This lookup applies the situation check, so a product with a situation other than N, D
        // or * stops here with ExcecaoObjetoInexistente.
        prod = buscaProduto(pedido, componente, cmos);

        String precoOuQuant = codEAN.getPrecoOuQuantidade();
        CSIBigDecimal quant = null;
        // The recognized label types are "preco_sem_decimais", "preco_com_decimais" and
        // "quantidade". With any other value the product is kept with no price or quantity taken
        // from the label.
        String tipo = conf.getTipoDadoEtiqueta(); //carrega o tipo de etiqueta.
        if (tipo.equals("preco_sem_decimais") || tipo.equals("preco_com_decimais")) {
			// For price labels the product is read again directly, inside its own transaction.
			cadBanco.beginTransaction(6);
			prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
			
			cadBanco.commitTransaction();

            if (tipo.equals("preco_sem_decimais")) {
                // The digits are taken as the total price without further scaling.
                prTotal = inter.stringToNumero(precoOuQuant);
            } else {
                // The parsed number goes through inter.reduzPotenciaNum before it becomes the
                // total price.
                prTotal = inter.reduzPotenciaNum(inter.stringToNumero(precoOuQuant));
            }
        } else if (tipo.equals("quantidade")) {
            prod = buscaProduto(pedido, componente, cmos);

            // The quantity digits are read as thousandths. For example, "01500" gives 1500,
            // divided by 1000 at scale 3, which is 1.500.
            quant = inter.stringToNumero(precoOuQuant).divide(new CSIBigDecimal("1000"), 3, 4);
            // A quantity above the configured maximum is reported with EX14, the CMOS code is
            // cleared and the method returns 1.
            if (quant.greater(componente.getConfiguracao().getQuantidadeMax())) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                        "Quantidade Invalida",
                        new ExcecaoDadoInvalido("EX14"),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    cmos.setCodigoProduto(null);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido em algum periferico",
                            e.getExcecaoOriginal(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    this.codigoMensagemGenerico = "ERRO10";
                    throw e;
                }
            }

            try {
                // The label quantity replaces the CMOS quantity; a CMOS failure is recorded as
                // ERRO3 and thrown.
                cmos.setQuantidade(quant);
            } catch (ExcecaoNaoLocal e) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                this.codigoMensagemGenerico = "ERRO3";
                throw e;
            }
        }
        return 0;
    }

    /**
     * Decides whether a product is sold by variable weight, measure or volume. A product without a
     * modality raises ExcecaoProdutoInconsistente, which processaBuscaProduto reports as ERRO1.
     */
    protected final boolean ePesoVariavel(Produto prod, GerenciadorCMOS cmos) throws ExcecaoProdutoInconsistente
            
    {
        if (prod.getModalidade() == null) {
            throw new ExcecaoProdutoInconsistente("");
        }

        // Produto de pre pedido nao e tratado como peso variavel.
        if (cmos.getIndiceProdutoPrePedido() >= 0) {
            return false;
        }

        // Verifica a modalidade.
        if (!prod.getModalidade().equals(METRO) &&
                !prod.getModalidade().equals(QUILO) &&
                !prod.getModalidade().equals(LITRO)) {
            return false;
        }

        return true;

    }

        /**
         * Runs the lookup step and returns 0 when the product was accepted and stored in the CMOS,
         * 1 when it was rejected and 2 on error or when no product was found. Errors are reported
         * to trataExcecaoMic here, before returning.
         */
        public int processaBuscaProduto(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        CADBancoProdutos cad = null;
        try {
            // A fatal error while getting the product database is reported as ERRO12 and returns 2
            // before the key is even read.
            cad = componente.getConcentradorCadastros().
                  getCadastroBancoProdutos();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        }

        ConfComponente conf = componente.getConfiguracao();

        try {
            // The automation code is reset for every query so that the se* helpers start from a
            // fresh object; any error while creating it is ignored.
            codigoAutomacao = new CodAutomacao("0");
        } catch (Exception e) {
        }
		
		// Coloca na CMOS o codigo do produto pedido no tira teima,
		// sem os zeros a esquerda e com o digito verificador
        try
        {
        	// Also writes the normalized code into the CMOS, which later error paths clear by
        	// setting it to null.
        	codBarras = preparaCodBarras(evento, cmos, control, componente);
        }
        catch(ExcecaoNaoLocal local)
        {
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            return 2;
        }        

        // No usable key or request message gives 1 without any error report here.
        if (codBarras == null) {
            return 1;
        }
        int resultado = 2;
        int retorno = 0;        
        try {
            // The subtype chosen by the interpreter picks the handler. Codigo22 and
            // EAN13InternoPreco are tested before the general EAN branch.
            if (codBarras instanceof Codigo22) {
                try
                {
                	seCodigo22(componente, cmos);
                }
                catch(ExcecaoNaoLocal local)
                {
		            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
		            // A peripheral error in the Codigo22 branch returns 1, while the same error in
		            // the other two branches returns 2.
		            return 1;
                }
            } else if (codBarras instanceof EAN13InternoPreco) {
				try
				{
					retorno = seEAN13InternoPreco(componente, conf, inter,
					 control, cmos);
				}
	        	catch(ExcecaoNaoLocal local)
	        	{
	            	componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
	            	return 2;
	        	}
                if (retorno == 1) {
                    return 1;
                }
            } else {
           		try
	           	{
                	retorno = seEAN(componente, conf, inter, control, cmos);
	        	}
	        	catch(ExcecaoNaoLocal local)
	        	{
	            	componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
	            	return 2;
	        	}
                if (retorno == 1) {
                    return 1;
                }
            }
			
        } catch (ExcecaoProdutoInconsistente e) {
            try
            {
	            cad.rollbackTransaction();
	        }
	        catch(ExcecaoLocal local)
	        {
	        }
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Produto inconsistente",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO1");
                prod = null;
        } catch (ExcecaoObjetoInexistente f) {
        	try
            {
	            cad.rollbackTransaction();
	        }
	        catch(ExcecaoLocal local)
	        {
	        }
            return 2;
        } catch (ExcecaoCodigoInvalido f) {
            try
            {
	            cad.rollbackTransaction();
	        }
	        catch(ExcecaoLocal local)
	        {
	        }
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "C\u00f3digo inv\u00e1lido",
                    f,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            try {
                cmos.setCodigoProduto(null);
                return 2;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                return 2;
            }
        } catch (ExcecaoLocal e) {
            try
            {
	            cad.rollbackTransaction();
	        }
	        catch(ExcecaoLocal local)
	        {
	        }
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        ex.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        }
        if (prod != null) {
            // Verifica se a soma dos precos dos agregados excede o preco do produto agregado
            if (prod instanceof ProdutoAgregado) {
                CSIBigDecimal preco = ((Preco) (prod.getPrecoVenda())).getValor();
                CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
                Enumeration e = ((ProdutoAgregado) prod).consultaProduto();
                while (e.hasMoreElements()) {
                    Produto subProd = (Produto) e.nextElement();
                    precoAgregados = precoAgregados.add(
                            ((Preco) (subProd.getPrecoVenda())).getValor());
                }
                if (preco.greaterOrEquals(CSIBigDecimal.getZero()) && precoAgregados.greater(preco)) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                            "Pre\u00e7o Inv\u00e1lido",
                            new ExcecaoPrecoInvalido("EX40"),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);

                    resultado = 1;
                }
            }
			else if(prod instanceof Cesta)
			{
				if(((Cesta)prod).getDetalharUnidadesCupom())
				{
					Enumeration e = ((Cesta)prod).consultaProduto();
					while(e.hasMoreElements())
					{
						ProdutoDescontoAcrescimo subProdDescAcres = (ProdutoDescontoAcrescimo)e.nextElement();
						subProdDescAcres.getProduto();
					}
				}
			}
			
        


            // On success, the InformacoesProduto is stored as both the current and the last
            // product in the CMOS, together with the product itself. The automation code is sent
            // as code plus digit.
            if (resultado != 1) {
                status = true; //achou o produto
                resultado = 0;
                info = new InformacoesProduto(status, prUnitario, prTotal);
                try {
                    String tipoProduto = prod.getChaveTipoProduto();
                    info.setTipoProduto(tipoProduto);
                    info.setCodigoAutomacao(codigoAutomacao.getCodigo() + codigoAutomacao.getDigito());
                    cmos.setInformacoesProduto(info);
                    cmos.setInformacoesUltimoProduto(info);
                    cmos.setProduto(prod);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            } else if (resultado == 1) {
                try {
                    cmos.setCodigoProduto(null);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            }
        } else {
            // No product clears the CMOS code, ignoring any failure, and gives 1.
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal local) {
            }
            resultado = 1;
        }
        
        return resultado;
                }


	/**
	 * Builds the price of a composite product for this store. It adds, for each element, the
	 * element's unit price times its quantity in the composite. An element with no quantity counts
	 * once. For example, 2.50×2 plus 1.00 with no quantity gives 6.00. If no elements are found,
	 * the result is zero.
	 */
	private CSIBigDecimal montaPrecoProdutoCesta(Produto prod, Componente componente)
		throws com.fensaro.services.exceptions.ExcecaoLocal,com.fensaro.services.exceptions.ExcecaoNaoLocal,com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	{
		new Data();
		CSIBigDecimal precoFinal = CSIBigDecimal.ZERO;
	
		try {						
			
			
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();				
			CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
			componente.getConcentradorCadastros().getCadastroProduto();
			
			String loja = componente.getConfiguracao().getLoja().getCodigo();
	
			// The element lookup runs in a product-database transaction. Each error path below
			// rolls it back, ignoring any failure of the rollback, and rethrows the error.
			cadBanco.beginTransaction(6);		

			CSIDebug.println(new StringBuffer().
				append("MicTelasMB.montaPrecoProdutoCesta: ").
				append("prod.getNscu(): ").append(prod.getNscu()).
				append("loja: ").append(loja).toString());
					
			RelProdutoComposto relsProdutoComposto[] = 
				cadRel.buscaElementosDoComposto(prod.getNscu(), loja);
			cadBanco.commitTransaction();					
				
			if (relsProdutoComposto != null)
			{
				for (int i = 0; i < relsProdutoComposto.length; i++) 
				{
	
					RelProdutoComposto relProdutoComposto = relsProdutoComposto[i];
					
					CSIBigDecimal precoVenda;
					precoVenda = relProdutoComposto.getPrecoUnitarioElemento();

					CSIDebug.println(new StringBuffer().
									 append("MicTelasMB.montaPrecoProdutoCesta: ").
									 append("precoVenda item: ").
									 append(precoVenda).toString());
						
					if (relProdutoComposto.getQtdElementoNoComposto() != null) 
					{
						precoVenda = precoVenda.multiply(relProdutoComposto.getQtdElementoNoComposto());
					}

					CSIDebug.println(new StringBuffer().
									 append("MicTelasMB.montaPrecoProdutoCesta: ").
									 append("Quantidade item: ").
									 append(relProdutoComposto.getQtdElementoNoComposto()).toString());
						
					precoFinal = precoFinal.add(precoVenda);
						
				} //for


				CSIDebug.println(new StringBuffer().
								 append("MicTelasMB.montaPrecoProdutoCesta: ").
								 append("precoFinal: ").append(precoFinal).toString());
			}
			// Returns zero when no element array came back.
			return precoFinal;
		} 
		
		catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) 
		{
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception ex) {}
			
			throw e;
		}
		catch (com.fensaro.services.exceptions.ExcecaoLocal elo) 
		{
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception ex) {}
			
			throw elo;
		}
		catch (com.fensaro.services.exceptions.ExcecaoNaoLocal enl) 
		{
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception ex) {}
			
			throw enl;
		}
	}

    /*
     * Metodo que responde o Tira Teima
     * */
    public void respondeTiraTeima(int tipoResposta, EventoTransicaoEstado evento, Componente componente) {
        System.out.print("MicConsultaTiraTeima.respondeTiraTeima : INICIO");

		MensagemRespostaConsultaTT msgTT = null;
		
		//campos que serao usados na mensagem de resposta
		String chave = "";
		String codigoAutomacao = "";
		String descricao = "";
		String codigoInterno = "";
		CSIBigDecimal embalagemCompra = CSIBigDecimal.getZero();
		CSIBigDecimal embalagemVenda = CSIBigDecimal.getZero();
		char digitoCodigoAutomacao = '0';
		char digitoCodigoInterno = '0';
		String mercadologico = "";
		String mnemonicoResposta = "";
		long nscu = 0L;
		CSIBigDecimal precoVenda = CSIBigDecimal.getZero();
		long pontosFidelizacao = 0L;
		char statusProduto = ' ';
		String unidadeCompra = "";
		String unidadeVenda = "";
		
        //Tratamento de chave
        chave = ((MensagemRequisicaoConsultaTT)evento.getParam()).getChave();
        int i;
        for (i = 0; (i < chave.length()) && (chave.charAt(i) == '0'); i++) 
        {
        }
        codigoAutomacao = chave.substring(i);
        nscu = ((MensagemRequisicaoConsultaTT)evento.getParam()).getNscu();
        
        // Product fields are filled only for result 0, and they all come from prod and info, which
        // the lookup left behind.
        if (tipoResposta == 0) {
            //Busca de número do produto
            mnemonicoResposta = "CSI_SUCESSO";
            codigoInterno = prod.getCodigo();

			//Recuperando embalagens e digitos verificadores
			embalagemCompra = prod.getEmbalagemCompra().getQuantidade();
			CodAutomacao codAutomacao = null;
			try
			{
				// A CodAutomacao built from the stripped key selects the sale package and unit; a
				// creation error is only printed.
				codAutomacao = new CodAutomacao(codigoAutomacao);
			}
			catch(ExcecaoCodigoInvalido e)
			{
				e.printStackTrace();
			}
			
			try
			{
				embalagemVenda = prod.getEmbalagemVenda(codAutomacao).getQuantidade();
				unidadeVenda = prod.getChaveUnidadeEmbalagemVenda(codAutomacao);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
			// Only the first character of each check digit goes into the reply.
			digitoCodigoAutomacao = (codAutomacao.getDigito()).charAt(0);
			digitoCodigoInterno = ((Codigo)prod.getNscu()).getDigitoVerificador().charAt(0);

            //Busca de número do mercadologico
            mercadologico = prod.getMercadologico().getCodMercadologico();
			unidadeCompra = prod.getChaveUnidadeEmbalagemCompra();
			
			ProdutoDescontoAcrescimo itemCesta = null;

			// For a basket that details its units, the loop overwrites the description and price
			// for each item. So the reply carries the last item's description and its sale price
			// plus its discount value.
			if(prod instanceof Cesta && ((Cesta)prod).getDetalharUnidadesCupom())
			{
				Enumeration prodsDescAcresc = ((Cesta)prod).getProdutos().elementos();
				while(prodsDescAcresc.hasMoreElements())
				{
					itemCesta = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
					descricao = itemCesta.getProduto().getDescricaoCompleta();
					precoVenda = ((Preco) itemCesta.getProduto().getPrecoVenda()).getValor().add(itemCesta.getDesconto().getValor());
				}
			}
			else
			{
				descricao = prod.getDescricaoCompleta();
				String tipoProduto = prod.getPaisFabricacao();
				
				CSIDebug.println(new StringBuffer()
				.append("Vai testar se \u00e9 Cesta: tipoProduto = ").append(tipoProduto).toString());
				
				// The value from getPaisFabricacao is compared with "3" and "2"; either one
				// selects the composite price from montaPrecoProdutoCesta.
				if (tipoProduto != null &&
				(tipoProduto.equals("3") || tipoProduto.equals("2"))) {
					
					//Preço
					CSIDebug.println(new StringBuffer()
						.append("MicConsultaTiraTeima.respondeTiraTeima :: ")			
						.append("Vou montar o preco do produto cesta").toString());
					
					try {
						
						precoVenda = montaPrecoProdutoCesta(prod, componente);
						
					}
					catch (com.fensaro.services.exceptions.ExcecaoLocal eLocal) 
					{
						CSIDebug.println(new StringBuffer()
							.append("\n\n\n MicConsultaTiraTeima.respondeTiraTeima :: ")			
							.append("Ocorreu um problema no c\u00e1lculo do pre\u00e7o ").append("\n\n\n").toString());								
						eLocal.printStackTrace();
						// A failure while pricing the composite switches the result to 2, so the
						// mnemonic becomes ERR_CH_INEX while the other filled fields stay in the
						// reply.
						tipoResposta = 2;
					}
					catch (com.fensaro.services.exceptions.ExcecaoNaoLocal eNaoLocal) 
					{
						CSIDebug.println(new StringBuffer()
							.append("\n\n\n MicConsultaTiraTeima.respondeTiraTeima :: ")			
							.append("Ocorreu um problema no c\u00e1lculo do pre\u00e7o ").append("\n\n\n").toString());								
						eNaoLocal.printStackTrace();
						tipoResposta = 2;
					}
				}
				else
				{
					// Verificando se está setado para buscar por multiplo de ean por loja
					// e efetuando a busca
					precoVenda = getPrecoMultiploEANPorLoja(codigoAutomacao, componente, prod);
					if(precoVenda == null) {
						precoVenda = info.getPrecoUnitario();
						CSIDebug.println(new StringBuffer()
										 .append("MicConsultaTiraTeima.respondeTiraTeima :: ")
										 .append("Produto normal").toString());
						// -1 means no unit price came from the code. Then the promotion price for
						// the movement date is used, times the sale package quantity at scale 2.
						// For example, 3.50 with a package of 6 gives 21.00.
						if(precoVenda.equals(new CSIBigDecimal("-1"))) {
							precoVenda = MicPreco.precoPromocao(prod,componente.getDataMovimento());
					
							if(embalagemVenda != null)
							{
								CSIDebug.println(new StringBuffer()
							.append("MicConsultaTiraTeima.respondeTiraTeima :: ")			
							.append("quantidade da embalagem de venda = ")
							.append(embalagemVenda).append(" PrecoUnitario=").append(precoVenda).toString());
								precoVenda = precoVenda.multiply(embalagemVenda,2,4);
							}
						}
					}
				}
			}
        }
        
        // Result 1 sends the message code left in codigoMensagemGenerico by the lookup helpers.
        if (tipoResposta == 1) {
            mnemonicoResposta = "ERRO " + codigoMensagemGenerico;
        }
        if (tipoResposta == 2) {
            mnemonicoResposta = "ERR_CH_INEX";
        }
        
        
        CSIDebug.println(new StringBuffer().append(
            "\n******************************************************").
                         append( "\nResposta para o Tira Teima:").
                         append("\nChave=").append(chave).
                         append(",\nCodigoAutomacao=").append(codigoAutomacao).
                         append(",\nDescricao=").append(descricao).
                         append(",\nCodigoInterno=").append(codigoInterno).
                         append(",\nEmbalagemCompra=").append(embalagemCompra).
                         append(",\nEmbalagemVenda=").append(embalagemVenda).
                         append(",\nDigitoCodAuto=").append(digitoCodigoAutomacao).
                         append(",\nDigitoCodInterno=").append(digitoCodigoInterno).
                         append(",\nMercadologico=").append(mercadologico).
                         append(",\nMnemonicoResposta=").append(mnemonicoResposta).
                         append(",\nNSCU=").append(nscu).
                         append(",\nPrecoVenda=").append(precoVenda).
                         append(",\nPontosFid=").append(pontosFidelizacao).
                         append(",\nStatusProduto=").append(statusProduto).
						 append(",\nunidadeCompra=").append(unidadeCompra).
						 append(",\nUnidadeVenda=").append(unidadeVenda).
						 append("\n******************************************************\n").toString());
        
        // The reply is handed back by setting it on the event source, which must be a
        // TratadorConsultasTiraTeima.
        msgTT = new MensagemRespostaConsultaTT(chave,
                codigoAutomacao, descricao, codigoInterno,
                embalagemCompra, embalagemVenda, digitoCodigoAutomacao,
                digitoCodigoInterno, mercadologico, mnemonicoResposta,
                nscu, precoVenda, pontosFidelizacao,
                statusProduto,unidadeCompra,unidadeVenda);
        ((TratadorConsultasTiraTeima)evento.getSource()).setMensagem(msgTT);
        System.out.print("MicConsultaTiraTeima.respondeTiraTeima : FIM");
    }
	
	/**
	 * Looks up the multiple-EAN record for the current store inside a relationships-database
	 * transaction. Any exception is printed after a rollback attempt, and null is returned.
	 */
	protected MultiploEANPorLoja buscaMultiploEANPorLoja(String codigoProduto, Componente componente){
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();		
		MultiploEANPorLoja multiplo = null;
		CADBancoRelacionamentosProduto cadBanco = null;
		try 
		{		
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cad = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();			
			cadBanco.beginTransaction(6);			
			// The key combines the codigoAutomacao field set during the lookup with the store
			// code.
			Chave chaveMult = MultiploEANPorLoja.getChave(codigoAutomacao,codigoLoja);
			multiplo = cad.busca(chaveMult);		
			
			cadBanco.commitTransaction();
					
		} 
		catch (Exception e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception e1){}
			CSIDebug.println("MicConsultaTiraTeima.buscaMultiploEANPorLoja -> Erro na busca");
			e.printStackTrace();					
		}
		return multiplo;
	}
	
	
	protected com.fensaro.util.CSIBigDecimal getPrecoMultiploEANPorLoja(String codigoProduto, Componente componente, Produto produto){
		boolean achou = false;
		// The BUSCAR_MULTIPLO_EAN general parameter enables the search when, after lowercasing and
		// trimming, it equals "true".
		boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
		CSIBigDecimal precoUnitario = null;
		if(buscaPorMultiploEAN){		
			MultiploEANPorLoja multiplo = buscaMultiploEANPorLoja(codigoProduto, componente);
			if(multiplo != null){
				achou = true;			
			}
			if(achou){
				// The price comes from the promotion rules for the matched record on the movement
				// date. When the flag is off or no record is found, null is returned and the
				// caller falls back to the usual price.
				precoUnitario= MicPreco.precoPromocaoMultiploEANPorLoja(multiplo,componente.getDataMovimento(), produto);
				CSIDebug.println(new StringBuffer()
				.append("MicConsultaTiraTeima.getPrecoMultiploEANPorLoja -> precoUnitario =").append(precoUnitario).toString());			
			}
		}
		return precoUnitario;
	}
}
