package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.DadoInfoCrediarioCupom;
import com.fensaro.components.cmos.pos.DadosCupomPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoBalanca;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.ConstantesPDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.LojaExtensivel;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Microoperação base com rotinas comuns à venda de produtos: pedido de peso ou
 * preço, exibição do item no display, validação de alíquotas e leitura dos
 * arquivos de pedido.
 */
public abstract class MicVendaProduto extends MicroOperacao {


    /** String usada para designar a modalidade de venda do produto "Metro" */
    private static final String METRO = "MT";
    /** String usada para designar a modalidade de venda do produto "Quilo" */
    private static final String QUILO = "KG";
    /** String usada para designar a modalidade de venda do produto "Litro" */
    private static final String LITRO = "LT";

    /**
     * String com o identificador da mensagem "Pese o produto e informe o peso.
     */
    private static final String PEDE_PESO = "PDV04";

    /**
     * String com o identificador da mensagem "Informe o volume".
     */
    private static final String PEDE_VOLUME = "PDV27";

    /**
     * String com o identificador da mensagem "Informe a metragem".
     */
    private static final String PEDE_METRAGEM = "PDV05";

    /**
     * String com o identificador da mensagem usada para pedir o preço de
     * produtos de preço em aberto.
     */
    private static final String PEDE_PRECO = "ENOP59";
    
    /** Mensagem "Qtd X Cod" */
    protected static final String MENSAGEM_QTD_X_COD = "PDV07";

    /** Mensagem "x Código" */
    protected static String MENSAGEM_X_CODIGO = "ENOP20";
    
    /** Mensagem indicando q aliquota é inválida */
    protected static String ALIQUOTA_INVALIDA = "PDV173";

    /**
     * Transacao generica de erro. Este transacao e preenchida quando no caso de
     * uma excecao. E entao, se estiver preenchida o macro tratara este erro na
     * rotina de erro generico.
     */
    protected TransacaoErro transacaoErroGenerico;

    /**
     * String com o código da mensagem a ser exibida quando um erro genérico
     * (existente na transacaoErroGenerico) ocorrer.
     */
    protected String codigoMensagemGenerico;

    /**
     * Indica se o produto é de peso variável, ou seja, modalidade KG, MT ou LT
     * e o produto não pertence a um pré-pedido.
     * 
     * @param prod
     *            O produto que deve ser analisado.
     * @param cmos
     * @return <code>boolean</code> indicando se o produto é de peso variável.
     * @throws ExcecaoProdutoInconsistente
     */
    protected final boolean ePesoVariavel(Produto prod, GerenciadorCMOS cmos)
            throws ExcecaoProdutoInconsistente {
        // A product with no modalidade is inconsistent, so the check fails before any comparison.
        boolean pesoVariavel = false;
        if (prod.getModalidade() == null) {
            throw new ExcecaoProdutoInconsistente("");
        }

        // A non-negative index means the item comes from a pre-pedido, whose quantity is already
        // known. It is never treated as variable weight, even for KG, MT or LT.
        if (cmos.getIndiceProdutoPrePedido() >= 0){
            // O produto é de um pedido, năo pode pedir o peso
            return false;
        }

        if (prod.getModalidade().equals(MicVendaProduto.METRO)
                || prod.getModalidade().equals(MicVendaProduto.QUILO)
                || prod.getModalidade().equals(MicVendaProduto.LITRO)) {
            pesoVariavel = true;
        }

        return pesoVariavel;
    }

    /**
     * Responsável por exibir um item no display do operador.
     * @param preco
     *            O preço do item.
     * @param descPar
     *            A descrição ja formatada do item.
     * @throws ExcecaoNaoLocal
     *             Caso ocorra algum problema com o display do operador.
     */
    protected final void exibeItemDisplay(String preco, String descPar,
            PDV pdv) throws ExcecaoNaoLocal {
        ControladorPerifericos control = pdv.getPerifericos();

        // Espaços a serem colocados entre a descrição e o preço
        int totalEspacos = 0;

        String descricao = descPar;

        // The description is padded to the display width and then cut so that one space plus the
        // price fit exactly. With 20 columns and price "12,50", 14 characters of description are
        // kept, giving a 20-character line. A price longer than the width minus one makes the
        // substring bounds invalid.
        while (descricao.length() < control.getDisplay().getNumColunas()) {
            descricao = new StringBuffer(descricao).append(' ').toString();
        }
        descricao = descricao.substring(0, control.getDisplay().getNumColunas()
                - 1 - preco.length());

        descricao = new StringBuffer(descricao).append(" ").append(preco)
                .toString();
        // Exibe no do operador a descrição e preço.
        try {
            // Limpa os displays
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", descricao);
            control.imprimeDisplayOperador(descricao, "@@@@@@@@@@@@@@@@@@",
                    ConstantesPDV.TODAS_TECLAS);
        } catch (ExcecaoNaoLocal ex) {
            // The error is recorded for the macro's generic error routine with ERRO2 before it is
            // rethrown, so the caller can show it after unwinding.
            transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", ex, pdv.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    pdv.getNumeroTransacao(), 
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO2";
            throw ex;
        }
    }

    /**
     * Responsável por exibir uma mensagem no display do operador e pegar o
     * preço do produto.
     * 
     * @param prod
     *            O produto para o qual deve ser pedido o preço.
     * @param conf
     *            A configuração da microoperação.
     * @param inter
     *            A configuração de internacionalização.
     * @param control
     *            O controlador de perifericos.
     * @return CSIBigDecimal O preço do produto.
     * @throws ExcecaoNaoLocal
     *             Caso ocorra algum problema com o display do operador.
     */
    public final CSIBigDecimal pedePreco(Produto prod, ConfComponente conf,
            ParametrosInternacionalizacao inter,
            ControladorPerifericos control, GerenciadorCMOS cmos)
            throws ExcecaoVolta, ExcecaoProdutoInconsistente, ExcecaoNaoLocal {
        // -1 is the sentinel for "price not asked". It is also returned for quantity labels, where
        // the amount goes to the CMOS instead.
        CSIBigDecimal preco = new CSIBigDecimal("-1");
        String tipo;
        // Pedir o preço somente se o produto for de peso variável.
        if (ePesoVariavel(prod, cmos)) {
            // Limpamos o display do operador
            control.limpaDisplay("Operador");
            tipo = conf.getTipoDadoEtiqueta();
            // Verifica o tipo de valor impresso na etiqueta, se for preço, entăo
            // precisamos do preço
            if (tipo.equals("preco_sem_decimais")
                    || tipo
                            .equals("preco_com_decimais")) {
                // Mostra uma mensagem para para o operador saber o que fazer.
                control.imprimeDisplayOperMonet(MensagensPDV
                        .getDescricao(PEDE_PRECO), "Z.ZZZ.ZZ9,99");
                // pedir o preço
                boolean continua = true;
                while (continua) {
                    EventoTeclado ev = (EventoTeclado) control
                            .leDados(new long[] { 1L });
                    // VOLTA aborts the whole request through ExcecaoVolta. Nothing has been stored
                    // at this point.
                    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                        throw new ExcecaoVolta();
                    }
                    // Converte o número para um preço.
                    preco = inter.stringToNumero(ev.getStringLida());
                    // The typed digits are scaled down through reduzPotenciaNum, presumably to a
                    // monetary value. A value above the configured item maximum is rejected and
                    // asked again.
                    preco = inter.reduzPotenciaNum(preco);
                    // Verifica se o preço năo é acima do máximo
                    if (preco.greater(conf.getValorItemMax())) {
                        // Informa que o valor năo é aceito
                        control.esperaVoltaMonet(MensagensPDV
                                .getDescricao("PDV70"), MensagensPDV
                                .getDescricao(PEDE_PRECO),
                                "Z.ZZZ.ZZ9,99");
                        continue;
                    }
                    continua = false;
                }

            } else if (tipo
                    .equals("quantidade")) {
                // Dependendo da modalidade do produto pedimos o peso,
                // metragem ou volume.
                String msg = "";
                if (prod.getModalidade().equals(MicVendaProduto.QUILO)) {
                    msg = MensagensPDV.getDescricao(PEDE_PESO);
                } else if (prod.getModalidade().equals(MicVendaProduto.LITRO)) {
                    msg = MensagensPDV.getDescricao(PEDE_VOLUME);
                } else if (prod.getModalidade().equals(MicVendaProduto.METRO)) {
                    msg = MensagensPDV.getDescricao(PEDE_METRAGEM);
                } else {
                    throw new ExcecaoProdutoInconsistente();
                }

                boolean continua = true;
                // Informa ao operador o tipo de item a ser pedidos
                control.imprimeDisplayOperMonet(msg,
                        "Z.ZZ9,999");
                while (continua) {
                    // Pedimos o peso
                    EventoDispositivoEntrada ev = null;
                    try {
                        // The scale is enabled only while waiting for input and disabled right
                        // after, so a reading is accepted only during this prompt.
                        if (control.getTemBalanca() && control.getBalanca()!=null){
                            control.getBalanca().habilita();
                            System.out.println("MicVendaProduto :: pedePreco -> Habilitou balanca");
                        }
                        ev = control
                                .leDados(new long[] { 1L,
                                        128L });
                        if (control.getTemBalanca() && control.getBalanca()!=null){
                            control.getBalanca().desabilita();
                            System.out.println("MicVendaProduto :: pedePreco -> Desabilitou balanca");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CSIBigDecimal quantidade = CSIBigDecimal.getUm();
                    // Verifica se o evento foi teclado
                    if (ev instanceof EventoTeclado) {
                        System.out.println("MicVendaProduto :: pedePreco -> Evento Teclado");
                        EventoTeclado evTeclado = (EventoTeclado) ev;
                        if (evTeclado.getTeclaFinalizadora().equals(
                                "VOLTA")) {
                            throw new ExcecaoVolta(); 
                        }
                        // Verifica se o peso foi informado e é válido
                        try {
                            quantidade = inter.stringToNumero(evTeclado.getStringLida());
                            CSIBigDecimal aux = new CSIBigDecimal("0.001");
                            // Keyed weight is entered in thousandths, so "1250" becomes 1.250 at
                            // scale 3. Rounding mode 4 is the BigDecimal half-up constant.
                            quantidade = quantidade.multiply(aux, 3, 4);
                        } catch (Exception ex) {
                            // Năo foi informado um pedido válido
                            continue;
                        }
                    }
                    else if (ev instanceof EventoBalanca){
                            EventoBalanca evBalanca= (EventoBalanca)ev;
                            quantidade = evBalanca.getPeso();
                            CSIDebug.println("MicVendaProduto :: pedePreco -> Evento Balanca="+quantidade);
                    }
                    
                    // The scale limit is checked before the configured quantity maximum. Each
                    // check shows its own message and asks again.
                    if (quantidade.greater(this.getPesoMaximoBalanca())){
                        control.esperaVoltaMonet(MensagensPDV.getDescricao("PDV177"), msg, "Z.ZZ9,999"); 
                        continue;
                    }
                    // Se a quantidade for maior que a máxima
                    if (quantidade.greater(conf.getQuantidadeMax())) {
                        // Indica que o peso năo é válido.
                        control.esperaVoltaMonet(MensagensPDV
                                .getDescricao("PDV69"), msg,
                                "Z.ZZ9,999");
                        continue;

                    }else if (quantidade.equals(CSIBigDecimal.getZero())){
                        continue; 
                    }
                    
                    // Armazena a quantidade
                    continua = false;
                    // The quantity is stored on the CMOS, not returned. The caller still receives
                    // -1 as the price.
                    cmos.setQuantidade(quantidade);
                    CSIDebug.println("MicVendaProduto :: pedePreco -> Quantidade="+quantidade);
                }
            }
        }
        CSIDebug.println("MicVendaProduto :: pedePreco -> Preco="+preco);
        // Retorna o preço informado, ou -1 caso ele não tenha sido pedido
        return preco;
    }
    
    protected final String buscaEntrada(Produto prod,String uf) throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida{
        // Entrada como é mostrada ao operador.
        String entrada = null;

        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
        FiguraFiscalISS fig;

        if (catFis != null){
            // ICMS categories look up their figure with "512" and the uf, and any other type is
            // treated as ISS. A figure that is not found propagates as
            // ExcecaoFiguraFiscalInexistente.
            if (catFis.getTipo().equals("ICMS")) {
                fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal(
                        "512", uf);
            } else {
                fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);
            }
            // For a taxed figure ("T"), the entry is the percentage key. Otherwise it is the tax
            // situation code itself. This is the same format as the CMOS aliquota codes it is
            // compared with.
            if (fig.getSituacaoTributaria().equals("T")) {              
                entrada = fig.getPercentualImposto().getChaveString();
            } else {
                entrada = fig.getSituacaoTributaria();
            }
        } else {
            // A product without a front-store fiscal category is reported with code CFPAPO07.
            throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }
    
        return entrada;
    }

    /**
     * Retorna o percenatual do produto, para o UF indicado.
     * 
     */
    protected final CSIBigDecimal buscaPercentual(Produto prod,String uf)
            throws ExcecaoCategoriaFiscalInvalida,
            ExcecaoFiguraFiscalInexistente {
        CSIBigDecimal perc = CSIBigDecimal.getZero();
        FiguraFiscalISS fig;
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
        if (catFis != null) {
            if (catFis.getTipo().equals("ICMS")) {
                fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal(
                        "512", uf);
            } else {
                fig = ((CategoriaFiscalISS) catFis)
                        .buscaFiguraFiscal(uf);
            }
            // Only taxed figures carry a percentage. Every other situation yields zero.
            if (fig.getSituacaoTributaria().equals("T")) {                    
                perc = fig.getPercentualImposto().getPercentual().getPercentual();
            } else {
                perc = CSIBigDecimal.getZero();
            }
        } else {
            throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }
        return perc;
    }

    /**
     * Retorna o uf, buscando na cmos ou na base de dados se necessário.
     * @param componente
     *            Componente solicitante.
     * @return String com o código do uf da loja desejada.
     * @throws ExcecaoP2k
     *             Caso ocorra qualquer problema no acesso ao banco.
     */
    protected final String buscaUF(Componente componente)
            throws ExcecaoP2k {
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        GerenciadorCMOSComponente cmos = componente
                .getPerifericos().getCmos();
        /* Obtém o UF da CMOS */
        String uf = cmos.getUF();
        /*
         * Se o UF obtido năo for válido (significa que a UF năo está
         * armazenada na CMOS), a mesma será obtida do banco de lojas
         */
        if ((uf == null) || ((uf != null) && (uf.length() == 0))) {
            Loja loja = null;
            /*
             * O acesso ao banco de dados năo deve ser feito através de uma
             * varíavel estática, sendo necessário, portanto, solicitar o
             * concentrador de cadastros uma referęncia para este banco
             */
            CADBancoLojas banco;
            CadastroLoja cadastro;
            try {
                banco = componente.getConcentradorCadastros()
                        .getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros()
                        .getCadastroLoja();
            } catch (ExcecaoP2k ex1) {
                // If the cadastro references cannot be obtained, the error is handled right away
                // with ERRO20 and also rethrown.
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de dados", ex1,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO20");
                throw ex1;
            }
            try {
                /* Pede ao componente que inicie uma transacao no banco de dados */
                banco.beginTransaction(6);
                /* Recebe a loja desejada */
                loja = (Loja) cadastro.busca(new ChaveString(codigoLoja));
                banco.commitTransaction();
            } catch (ExcecaoP2k ex2) {
                try {
                    banco.rollbackTransaction();
                } catch (Exception e) {
                }
                /* Armazena dados do erro para ser mostrado ao operador */
                transacaoErroGenerico = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de dados", ex2,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO20";
                /* Repassa a exceçăo para quem chamou este método */
                throw ex2;
            }
            /* Recupera o UF da loja obtida no banco */
            uf = loja.getEndereco().getUF();
            CSIDebug.println(
                    "MicVendaProduto :: buscaUF() :: Pegou o uf do banco!!!",
                    3);
            /* Armazena o UF obtida do banco na CMOS */
            try {
                // Failing to cache the UF is reported as a CMOS error with ERRO3, even though the
                // UF was read successfully.
                cmos.setUF(uf);
            } catch (ExcecaoNaoLocal ex3) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", ex3,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO3";
                throw ex3;
            }
        }
        CSIDebug.println("MicVendaProduto :: buscaUF() :: uf = " + uf, 3);
        /* Retorna o UF da loja desejada */
        return uf;
    }

    /**
     * Nome do parâmetro de ParametrosGeraisPDV que indica o tipo de dado da
     * etiqueta de preço interno.
     */
    protected static String TIPO_DADO_ETIQUETA_PRECO_INTERNO = "TIPO_DADO_ETIQUETA_PRECO_INTERNO";

    /**
     * Retorna o tipo de dado da etiqueta utilizado pelo PDV, seguindo o
     * parâmetro registrado em ParametrosGeraisPDV.
     * 
     * @return String retirna o tipo de etiqueta que será utilizada no sistema,
     *         podendo ser: "preco_sem_decimais", "preco_com_decimais"
     *         ou "quantidade".
     * 
     * @see #TIPO_DADO_ETIQUETA_PRECO_INTERNO
     */
    protected final String getTipoDadoEtiquetaPrecoInterno() {
        // An unknown or unset parameter value falls back to "preco_com_decimais". "1", "2" and "3"
        // map to the three label types.
        String tipo = "preco_com_decimais";
        String tipoDadoEtiqueta = ParametrosGeraisPDV
                .getDescricao(TIPO_DADO_ETIQUETA_PRECO_INTERNO).trim();
        if (tipoDadoEtiqueta.equals("1")) {
            tipo = "preco_sem_decimais";
        } else if (tipoDadoEtiqueta.equals("2")) {
            tipo = "preco_com_decimais";
        } else if (tipoDadoEtiqueta.equals("3")) {
            tipo = "quantidade";
        }
        return tipo;
    }

    /**
     * String com a mensagem de "Excedeu número máximo de itens por venda."
     */
    protected static final String EXCEDEU_NUMERO_ITENS = "PDV426";

    /**
     * Mensagem informando o uruário que o arquivo informado năo foi encontrado.
     */
    private static final String ARQUIVO_NAO_ENCONTRADO = "PDV196";
    
    /**
     * Chave do diretório de download de arquivos.
     */
    private static final String DIR_SDI_DOWNLOAD_TEMP = "DIR_SDI_DOWNLOAD_TEMP";
    
    /**
     * Prefixo do nome do arquivo do pedido.
     */
    private static final String PREFIXO_PEDIDO = "PD"; 

    /**
     * This shows the quantity × code prompt that fits the macro state: TROCA and CONSULTA_VENDA
     * have their own messages. Display errors are handled here and not rethrown.
     */
    protected final void imprimeMsgQtdeXCodigo(Componente componente, String estado){
        ControladorPerifericos control;
        control = componente.getPerifericos();
        try {
            control.limpaDisplay("Operador");
            if (estado.equals("TROCA")){
                    control.imprimeDisplayOperador(MensagensPDV
                            .getDescricao("PDV476"),
                            "ZZZZZZZZZZZZZZ");
            }else if (estado.equals("CONSULTA_VENDA")){
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV121"),
                        "ZZZZZZZZZZZZZZ");
            }
            else {
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
                        "ZZZZZZZZZZZZZZ");
            }
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", ex, componente
                            .getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this
                            .getNumeroTransacao(componente), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }
    }
    /**
     * Retorna a loja, buscando na cmos ou na base de dados se necessário.
     * @param componente
     *            Componente solicitante.
     * @return Loja com os dados da loja do componente.
     * @throws ExcecaoP2k
     *             Caso ocorra qualquer problema no acesso ao banco.
     */
    protected final Loja buscaLoja(Componente componente)
            throws ExcecaoP2k {
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        GerenciadorCMOSComponente cmos = componente
                .getPerifericos().getCmos();
        /* Obtém a Loja da CMOS */
        Loja loja = cmos.getLoja();
        /*
         * Se a Loja obtida năo for válida (significa que a Loja năo está
         * armazenada na CMOS), a mesma será obtida do banco de lojas
         */
        if (loja == null) {
            /*
             * O acesso ao banco de dados năo deve ser feito através de uma
             * varíavel estática, sendo necessário, portanto, solicitar o
             * concentrador de cadastros uma referęncia para este banco
             */
            CADBancoLojas banco;
            CadastroLoja cadastro;
            try {
                banco = componente.getConcentradorCadastros()
                        .getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros()
                        .getCadastroLoja();
            } catch (ExcecaoP2k ex1) {
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de dados", ex1,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO20");
                throw ex1;
            }
            try {
                /* Pede ao componente que inicie uma transacao no banco de dados */
                banco.beginTransaction(6);
                /* Recebe a loja desejada */
                loja = (Loja) cadastro.busca(new ChaveString(codigoLoja));
                banco.commitTransaction();
            } catch (ExcecaoP2k ex2) {
                try {
                    banco.rollbackTransaction();
                } catch (Exception e) {
                }
                /* Armazena dados do erro para ser mostrado ao operador */
                transacaoErroGenerico = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de dados", ex2,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO20";
                /* Repassa a exceçăo para quem chamou este método */
                throw ex2;
            }
            
            CSIDebug.println(
                    "MicVendaProduto :: buscaUF() :: Pegou a loja do banco!!!",
                    3);
            /* Armazena a loja obtida do banco na CMOS */
            try {
                cmos.setLoja(loja);
            } catch (ExcecaoNaoLocal ex3) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", ex3,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO3";
                throw ex3;
            }
            

        }
        CSIDebug.println(
                "MicVendaProduto :: buscaUF() :: loja = "
                        + loja, 3);
        /* Retorna a loja desejada */
        return loja;
    }

    /**
     * This returns the first category whose figure for the uf matches the given situation. For
     * "T", the percentage must also be equal. If nothing matches, CFPAPO07 is thrown.
     */
    protected final CategoriaFiscalFrenteLoja buscaCategoriaFiscal(CSIBigDecimal percentual, String situacaoTributaria,
            Componente componente, String uf) throws ExcecaoCategoriaFiscalInvalida, 
            ExcecaoFiguraFiscalInexistente {
        CSIDebug.println("MicVendaProduto :: buscaCategoriaFiscal() :: situacaoTributaria = "+situacaoTributaria);
        CSIDebug.println("MicVendaProduto :: buscaCategoriaFiscal() :: percentual = "+percentual);
        
        // categoria fiscal atual
        CategoriaFiscalFrenteLoja categoriaFiscal = null;

        // Controlador de perifericos
        ControladorPerifericos control = componente.getPerifericos();

        // Concentrador de cadastros
        ConcentradorCadastrosComponente ccc = componente
                .getConcentradorCadastros();

        // Todas as categorias fiscais
        Collection categorias = null;
        try {
            // Copia as categorias fiscais
            ccc.getCadastroBancoProdutos().beginTransaction(
                    6);
            categorias = ccc.getCadastroCategoriasFiscais().busca();
            ccc.getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoObjetoInexistente ex1) {
            // Rollback
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal ex3) {
            }
            // Informa o erro ao operador
            try {
                control.limpaDisplay("Operador");
                control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"),
                        MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
                        "ZZZZZZZZZZZZZZ");
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Display", ex
                                .getExcecaoOriginal(), componente
                                .getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                this.getNumeroTransacao(componente), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
            }
        } catch (ExcecaoLocal ex4) {
            // Rollback
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ex2) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", ex4,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this
                            .getNumeroTransacao(componente), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        } catch (ExcecaoNaoLocal ex5) {
            // Rollback
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ex3) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", ex5,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this
                            .getNumeroTransacao(componente), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        }

        if (categorias != null) {
        
        Iterator i = categorias.iterator();
        while (i.hasNext()) {

            categoriaFiscal = (CategoriaFiscalFrenteLoja) i
                    .next();
            if (categoriaFiscal != null) {
                FiguraFiscalISS fig;
                
                CSIBigDecimal perc = CSIBigDecimal.getZero();
                if (categoriaFiscal.getTipo().equals("ICMS")) {
                    try {
                        fig = ((CategoriaFiscalICMS) categoriaFiscal)
                                .buscaFiguraFiscal("512", uf);
                    } catch (Throwable e){
                        fig = null;
                    }
                } else {
                    try {
                        fig = ((CategoriaFiscalISS) categoriaFiscal)
                                .buscaFiguraFiscal(uf);
                    } catch (Throwable e){
                        fig = null;
                    }                
                }

                // Compara a situação tributária e, se tributada, o percentual
                if ((fig != null)&&(fig.getSituacaoTributaria().equals("T"))){
                    if (situacaoTributaria.equals("T")){
                        perc = fig.getPercentualImposto().getPercentual().getPercentual();
                        if (perc.equals(percentual)) {
                            break;
                        }
                    }
                } else if ((fig != null)&&(fig.getSituacaoTributaria().equals(situacaoTributaria))){
                    break;
                }
                // It is cleared on every non-match, so after the loop it is non-null only when a
                // break happened.
                categoriaFiscal = null;
            }
        }
        
        }
        
        if (categoriaFiscal == null) {
            throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }
        
        return categoriaFiscal;
    }
    
    private CSIBigDecimal getPesoMaximoBalanca(){
        // The scale limit defaults to 15 unless PESO_MAXIMO_BALANCA is configured. A non-numeric
        // value fails when it is parsed.
        CSIBigDecimal pesoMaximo = new CSIBigDecimal("15");
        if (ParametrosGeraisPDV.existeConstante("PESO_MAXIMO_BALANCA")){
            pesoMaximo = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao(
            "PESO_MAXIMO_BALANCA").trim());
        }
        CSIDebug.println("MicVendaProduto.getPesoMaximoBalanca="+pesoMaximo);
        return pesoMaximo;
    }
    
    
    
    /**
     * Verifica se o preço informado no cadastro do produto está em promoçăo de
     * acordo com a data da última movimentaçăo da loja
     * 
     * @param prod
     *            Produto com o preço
     * @param dataMovimento
     *            data da última movimentaçăo
     * 
     * @return <code>true</code> - Se o produto estiver em promoçăo, e falso
     *         caso năo tenha um preço de promoçcăo.
     */
    protected boolean isEmPromocao(Produto prod, Data dataMovimento) {
        boolean emPromocao = false;

        if (prod.getPrecoVenda() instanceof PrecoTemporario) {
            Periodo periodo = ((PrecoTemporario) prod.getPrecoVenda())
                    .getPeriodo();
            Data dataInicio = prod.getPrecoVenda().getDataInicio();
            Data dataFim = periodo.getFim();
            Data hoje = dataMovimento;

            CSIDebug.println("MicIncluiItem.precoPromocao :: Hoje =" + hoje
                    + ". Promocao de " + dataInicio + " a " + dataFim);

            // Without a movement date or either period bound, the item is never on promotion. Both
            // bounds are inclusive and compared without the time of day.
            if ((hoje != null) && (dataInicio != null) && (dataFim != null)) {
                if (!dataFim.depoisSemHora(hoje)
                        && !dataInicio.antesSemHora(hoje)) {
                    emPromocao = true;
                } else {
                    emPromocao = false;
                }
            }
        }
        CSIDebug.println("MicIncluiItem.precoPromocao :: Em promocao="
                + emPromocao);

        return emPromocao;
    }
    
    /**
     * Busca a categoria fiscal com a chave indicada na base de dados.
     * @param componente
     *            Componente solicitante.
     * @param chave
     *            Chave da categoria fiscal.
     * @return CategoriaFiscal encontrada, ou null caso não exista.
     */
    protected final CategoriaFiscal buscaCategoriaFiscal(Componente componente, ChaveString chave)
            throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente {
        CategoriaFiscal categoriaFiscal = null;
            // Controlador de perifericos
            ControladorPerifericos control = componente.getPerifericos();

            // Concentrador de cadastros
            ConcentradorCadastrosComponente ccc = componente
                    .getConcentradorCadastros();

            // Todas as categorias fiscais
            Collection categorias = null;
            try {
                // Copia as categorias fiscais
                ccc.getCadastroBancoProdutos().beginTransaction(
                        6);
                categoriaFiscal = (CategoriaFiscal)ccc.getCadastroCategoriasFiscais().busca(chave);
                ccc.getCadastroBancoProdutos().commitTransaction();
            } catch (ExcecaoObjetoInexistente ex1) {
                // Rollback
                try {
                    ccc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoLocal ex3) {
                }

            } catch (ExcecaoLocal ex4) {
                // Rollback
                try {
                    ccc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex2) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", ex4,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this
                                .getNumeroTransacao(componente), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO12");
            } catch (ExcecaoNaoLocal ex5) {
                // Rollback
                try {
                    ccc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex3) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", ex5,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this
                                .getNumeroTransacao(componente), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO12");
            }
        
        return categoriaFiscal; 
    }
    
    
    /**
     * Verifica se a categoria fiscal (rever questăo de percentual) do produto é
     * válida.
     * 
     * Primeiro é procurada categoria obtida a partir da categoria fiscal do
     * produto.
     * 
     * Depois é procurada a categoria fiscal da loja, usada como default.
     * 
     * Por fim é procurada a maior categoria que seja válida, ou seja, possua a
     * mesma entrada da tabela de aliquotas.
     * 
     * @param prod
     *            Produto com a categoria
     * @param cmos
     *            Memória que contém as aliquotas válidas
     * @param componente
     *            Objeto componente solicitante
     * @param uf
     *            String com o uf da loja
     * 
     * @return <code>true</code> - Se o produto tiver uma categoria válida, e
     *         false casa năo tenha um produto válido.
     */
    protected final boolean validaAliquota(Componente componente, Produto prod,
            GerenciadorCMOS cmos, String uf)
            throws ExcecaoFiguraFiscalInexistente,
            ExcecaoCategoriaFiscalInvalida {
        boolean isValida = false;
        boolean usaAliquotaDefault = ParametrosGeraisPDV
                .getDescricao("USA_ALIQUOTA_DEFAULT").toLowerCase().trim()
                .equals("true");

        FiguraFiscalISS fig = null;
        FiguraFiscalISS figAtual = null;

        CSIBigDecimal perc = CSIBigDecimal.getZero();
        CSIBigDecimal parcAtual = CSIBigDecimal.getZero();

        CSIDebug.println("MicVendeProduto :: validaAliquota() :: INICIO");
        try {
            String entrada = this.buscaEntrada(prod, uf);
            String[] codAliquotas = cmos.getCodigosAliquotas();
            
            // Procura a entrada no arquivo de aliquotas
            for (int i = 0; i < codAliquotas.length; i++) {
                // The entry is valid only if it appears among the CMOS aliquota codes. A valid
                // lookup that is not listed leaves isValida false and goes to the final fallback
                // block.
                if (entrada.equals(codAliquotas[i])) {
                    // A aliquota do produto é válida
                    isValida = true;
                    break;
                }
            }
        } catch (ExcecaoFiguraFiscalInexistente e) {
            // Caiu aqui, pois năo houve entrada para a figura
            if (!usaAliquotaDefault) {
                throw e;
            }
            CSIDebug.println("MicVendeProduto :: validaAliquota() :: Procurando aliquota DEFAULT...");
            CategoriaFiscalFrenteLoja categoria = null;
            // Busca aliquota da loja
            try {
                Loja loja = buscaLoja(componente);
                CSIDebug.println("MicVendeProduto :: validaAliquota() :: Validando aliquota da loja...");

                // Obtem categoria fiscal da loja
                if (loja instanceof LojaExtensivel) {
                    String codCategoria = ((LojaExtensivel) loja)
                            .getCodigoCategoriaFiscal();

                    CategoriaFiscal categoria1;
                    categoria1 = buscaCategoriaFiscal(componente,
                            new ChaveString(codCategoria));
                    if (categoria1 instanceof CategoriaFiscalFrenteLoja){
                        categoria = (CategoriaFiscalFrenteLoja)categoria1;
                        // The store's category is adopted only if its entry is in the CMOS table.
                        // The product is then updated to that category.
                        isValida = validaAliquota(buscaEntrada((CategoriaFiscalFrenteLoja) 
                                categoria, uf), cmos);
                        if (isValida) {
                            CSIDebug
                                    .println("MicVendeProduto :: validaAliquota() :: Aliquota valida!!!");
                            CSIDebug.println("MicVendeProduto :: validaAliquota() :: codigo da categoria = "
                                    + categoria.getCodigo());
        
                            // Pega o percentual de imposto
                            if (categoria == null) {
                                throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
                            }
            
                            if (categoria.getTipo().equals("ICMS")) {
                                try {
                                    fig = ((CategoriaFiscalICMS) categoria)
                                            .buscaFiguraFiscal("512",
                                                    uf);
                                } catch (Throwable e1){
                                    //caso năo exista figura năo da erro.
                                }
                            } else {
                                try {
                                    fig = ((CategoriaFiscalISS) categoria)
                                            .buscaFiguraFiscal(uf);
                                } catch (Throwable e2){
                                    //caso năo exista figura năo da erro.
                                }
                            }
                            
                            if (fig != null) {
                                // Mostra o percentual da figura.
                                CSIDebug.println("MicVendeProduto :: validaAliquota() :: codigo da figura = "
                                        + fig.getCodigo());
                                perc = fig.getPercentualImposto().getPercentual().getPercentual();
                                CSIDebug.println("MicVendaProduto :: validaAliquota() :: percentual encontrado = "+
                                        perc);
                            }

                            //Atualiza a categoria fiscal do produto
                            prod.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)categoria);
                        }
                    }
                }
            } catch (ExcecaoP2k ex) {
                CSIDebug.println(ex);
                //Năo faz nenhum tratamento extra, pois o método apresenta
                // uma forma alternativa de corrigir o problema.
            }finally{
                // Caso năo tenha obtido a categoria da loja
                if (!isValida){
                    CSIDebug
                    .println("MicVendeProduto :: validaAliquota() :: Buscando a maior aliquota...");
                    // Busca a categoria com maior percentual
                    categoria = buscaCategoriaFiscal(componente, uf);
                    prod.setCategoriaFiscalFrenteLoja(categoria);
                    isValida = true;
                }
            }

        } catch (ExcecaoCategoriaFiscalInvalida e) {
            // Caiu aqui, pois uma categoria năo foi localizada
            if (!usaAliquotaDefault) {
                throw e;
            }
            CSIDebug.println("MicVendeProduto :: validaAliquota() :: Procurando aliquota DEFAULT 1.5...");
            CategoriaFiscalFrenteLoja categoria = null;
            // Busca aliquota da loja
            try {
                Loja loja = buscaLoja(componente);
                CSIDebug.println("MicVendeProduto :: validaAliquota() :: Validando aliquota da loja 1.5...");

                // Obtem categoria fiscal da loja
                if (loja instanceof LojaExtensivel) {
                    String codCategoria = ((LojaExtensivel) loja)
                            .getCodigoCategoriaFiscal();

                    CategoriaFiscal categoria1;
                    categoria1 = buscaCategoriaFiscal(componente,
                            new ChaveString(codCategoria));
                    if (categoria1 instanceof CategoriaFiscalFrenteLoja){
                        categoria = (CategoriaFiscalFrenteLoja)categoria1;
                        isValida = validaAliquota(buscaEntrada((CategoriaFiscalFrenteLoja) 
                                categoria, uf), cmos);
                        if (isValida) {
                            CSIDebug
                                    .println("MicVendeProduto :: validaAliquota() :: Aliquota valida 1.5!!!");
                            CSIDebug.println("MicVendeProduto :: validaAliquota() :: codigo da categoria 1.5 = "
                                    + categoria.getCodigo());
        
                            // Pega o percentual de imposto
                            if (categoria == null) {
                                throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
                            }
            
                            if (categoria.getTipo().equals("ICMS")) {
                                try {
                                    fig = ((CategoriaFiscalICMS) categoria)
                                            .buscaFiguraFiscal("512",
                                                    uf);
                                } catch (Throwable e1){
                                    //caso năo exista figura năo da erro.
                                }
                            } else {
                                try {
                                    fig = ((CategoriaFiscalISS) categoria)
                                            .buscaFiguraFiscal(uf);
                                } catch (Throwable e2){
                                    //caso năo exista figura năo da erro.
                                }
                            }
                            
                            if (fig != null) {
                                // Mostra o percentual da figura.
                                CSIDebug.println("MicVendeProduto :: validaAliquota() :: codigo da figura 1.5= "
                                        + fig.getCodigo());
                                perc = fig.getPercentualImposto().getPercentual().getPercentual();
                                CSIDebug.println("MicVendaProduto :: validaAliquota() :: percentual encontrado 1.5 = "+
                                        perc);
                            }

                            //Atualiza a categoria fiscal do produto
                            prod.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)categoria);
                        }
                    }
                }
            } catch (ExcecaoP2k ex) {
                //Năo faz nenhum tratamento extra, pois o método apresenta
                // uma forma alternativa de corrigir o problema.
                CSIDebug.println(ex);
            }finally{
                // Caso năo tenha obtido a categoria da loja
                if (!isValida){
                    CSIDebug
                    .println("MicVendeProduto :: validaAliquota() :: Buscando a maior aliquota 1.5...");
                    // Busca a categoria com maior percentual
                    categoria = buscaCategoriaFiscal(componente, uf);
                    prod.setCategoriaFiscalFrenteLoja(categoria);
                    isValida = true;
                }
            }
        }

        // Caso usaAliquotaDefault seja verdadeiro, e năo tenha sido
        // encontrada nenhuma aliquota válida.
        if (!isValida && usaAliquotaDefault) {
            CSIDebug.println("MicVendeProduto :: validaAliquota() :: Procurando aliquota DEFAULT 2...");
            try {
                Loja loja = buscaLoja(componente);

                if (loja instanceof LojaExtensivel) {
                    CSIDebug.println("MicVendeProduto :: validaAliquota() :: Validando aliquota da loja 2...");
                    String codCategoria = ((LojaExtensivel) loja)
                            .getCodigoCategoriaFiscal();
                    CategoriaFiscal categoria1;
                    categoria1 = buscaCategoriaFiscal(componente,
                            new ChaveString(codCategoria));
                    if (categoria1 instanceof CategoriaFiscalFrenteLoja){
                        
                        CategoriaFiscalFrenteLoja categoria = (CategoriaFiscalFrenteLoja)categoria1;
                        isValida = validaAliquota(buscaEntrada((CategoriaFiscalFrenteLoja) 
                                categoria, uf), cmos);
                        if (isValida) {
                            CSIDebug
                                    .println("MicVendeProduto :: validaAliquota() :: Aliquota valida 2!!!");
                            CSIDebug.println("MicVendeProduto :: validaAliquota() :: codigo da categoria 2 = "
                                    + categoria.getCodigo());
        
                            // Pega o percentual de imposto
                            if (categoria == null) {
                                throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
                            }
            
                            if (categoria.getTipo().equals("ICMS")) {
                                try {
                                    fig = ((CategoriaFiscalICMS) categoria)
                                            .buscaFiguraFiscal("512",
                                                    uf);
                                } catch (Throwable e1){
                                    //caso năo exista figura năo da erro.
                                }
                            } else {
                                try {
                                    fig = ((CategoriaFiscalISS) categoria)
                                            .buscaFiguraFiscal(uf);
                                } catch (Throwable e2){
                                    //caso năo exista figura năo da erro.
                                }
                            }
                            
                            if (fig != null) {
                            // Mostra o percentual da figura.
                                CSIDebug.println("MicVendeProduto :: validaAliquota() :: codigo da figura 2 = "
                                        + fig.getCodigo());
                                perc = fig.getPercentualImposto().getPercentual().getPercentual();
                                CSIDebug.println("MicVendaProduto :: validaAliquota() :: percentual encontrado 2 = "+
                                        perc);
                            }

                            //Atualiza a categoria fiscal do produto
                            prod.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)categoria);
                        }
                    }
                }
            } catch (ExcecaoP2k ex) {
                //Năo faz nenhum tratamento extra, pois o método apresenta
                // uma forma alternativa de corrigir o problema.
                CSIDebug.println(ex);
            }finally{
                // Caso năo tenha obtido a categoria da loja
                if (!isValida){
                    CSIDebug
                    .println("MicVendeProduto :: validaAliquota() :: Buscando a maior aliquota 2...");
                    // Busca a categoria com maior percentual
                    CategoriaFiscalFrenteLoja categoria = buscaCategoriaFiscal(componente, uf);
                    prod.setCategoriaFiscalFrenteLoja(categoria);
                    isValida = true;
                }
            }
        }
        return isValida;
    }


    /**
     * Retorna a maior catégoria fiscal válida (existente na tabela de aliquotas) para o 
     * UF indicado.
     * 
     * @param componente Objeto componente solicitante
     * @param uf Uf em que é válida a aliquota
     * 
     * @return CategoriaFiscalFrenteLoja com a categoria fiscal para o UF 's
     * informado.
     * 
     * @throws ExcecaoCategoriaFiscalInvalida lança exceçăo caso năo encontre a
     * Categoria fiscal
     */
    protected final CategoriaFiscalFrenteLoja buscaCategoriaFiscal(Componente componente,
                                                                    String uf)
                                                                            throws ExcecaoCategoriaFiscalInvalida{
        
        // Categoria atual
        CategoriaFiscalFrenteLoja categoriaFiscal = null;
        
        // Categoria teste
        CategoriaFiscalFrenteLoja categoriaFiscalAtual = null;

        // Primeira figura fiscal
        FiguraFiscalISS fig = null;

        // Segunda figura fiscal
        FiguraFiscalISS figAtual = null;

        CSIBigDecimal perc = CSIBigDecimal.getZero();
        CSIBigDecimal parcAtual = CSIBigDecimal.getZero();

        // Controlador de perifericos
        ControladorPerifericos control = componente.getPerifericos();

        // Concentrador de cadastros
        ConcentradorCadastrosComponente ccc = componente
                .getConcentradorCadastros();

        // Todas as categorias fiscais
        Collection categorias = null;


        GerenciadorCMOS cmos = (GerenciadorCMOS)componente
        .getPerifericos().getCmos();
        try {
            // Copia as categorias fiscais
            ccc.getCadastroBancoProdutos().beginTransaction(
                    6);
            categorias = ccc.getCadastroCategoriasFiscais().busca();
            ccc.getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoObjetoInexistente ex1) {
            // Rollback
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal ex3) {
            }
            // Informa o erro ao operador
            try {
                control.limpaDisplay("Operador");
                control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"),
                        MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
                        "ZZZZZZZZZZZZZZ");
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Display", ex
                                .getExcecaoOriginal(), componente
                                .getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                this.getNumeroTransacao(componente), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
            }
        } catch (ExcecaoLocal ex4) {
            // Rollback
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ex2) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", ex4,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this
                            .getNumeroTransacao(componente), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        } catch (ExcecaoNaoLocal ex5) {
            // Rollback
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            } catch (Exception ex3) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", ex5,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this
                            .getNumeroTransacao(componente), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO12");
        }

        if (categorias != null) {
           
           Iterator i = categorias.iterator();
            while (i.hasNext()) {

                categoriaFiscalAtual = (CategoriaFiscalFrenteLoja) i
                        .next();
                if (categoriaFiscalAtual != null) {
                    if (categoriaFiscalAtual.getTipo().equals("ICMS")) {
                        try {
                            figAtual = ((CategoriaFiscalICMS) categoriaFiscalAtual)
                                    .buscaFiguraFiscal("512",
                                            uf);
                        } catch (Throwable e){
                            //năo para caso năo haja figura, pois o metodo devera
                            // continuar procurando as demais categorias 
                        }
                    } else {
                        try {
                            figAtual = ((CategoriaFiscalISS) categoriaFiscalAtual)
                                    .buscaFiguraFiscal(uf);
                        } catch (Throwable e){
                            //năo para caso năo haja figura, pois o metodo devera
                            // continuar procurando as demais categorias 
                        }                
                    }
    
                    // Só considera categorias tributadas
                    if ((figAtual != null)&&(figAtual.getSituacaoTributaria().equals("T"))){
                        if (categoriaFiscal == null){
                            categoriaFiscal = categoriaFiscalAtual;
                            if (categoriaFiscal.getTipo().equals("ICMS")) {
                                try {
                                    fig = ((CategoriaFiscalICMS) categoriaFiscal)
                                        .buscaFiguraFiscal("512",
                                                uf);
                                } catch (Throwable e){
                                    //năo para caso năo haja figura, pois o metodo devera
                                    // continuar procurando as demais categorias 
                                }
                            } else {
                                try {
                                    fig = ((CategoriaFiscalISS) categoriaFiscal)
                                            .buscaFiguraFiscal(uf);
                                } catch (Throwable e){
                                    //năo para caso năo haja figura, pois o metodo devera
                                    // continuar procurando as demais categorias 
                                }                
                            }
                            if (fig != null){
                                perc = fig.getPercentualImposto().getPercentual().getPercentual();
                                
                                //Dados para validaçăo 
                                String ent="";
                                CSIDebug.println("MicVendaProduto :: " +
                                        "buscaCategoriaFiscal() :: primeiro percentual candidato = "
                                        +perc);
                                
                                try {
                                    ent = buscaEntrada(categoriaFiscalAtual, uf);
                                } catch (Throwable e1) {
                                    // Só pega o erro, pois caso năo haja entrada
                                    // a categoria é descartada na validaçăo abaixo
                                }
                                CSIDebug.println("MicVendaProduto :: " +
                                        "buscaCategoriaFiscal() :: entrada do primeiro percentual candidato = "
                                        +ent);
                                
                                // Descarta a primeira candidata caso sua entrada
                                // năo esteja na tabela de aliquotas
                                if (!validaAliquota(ent, cmos)){
                                    // Indica que esta será substituida
                                    categoriaFiscal = null;
                                } 
                            }
                        } else {
                            parcAtual = figAtual.getPercentualImposto().getPercentual().getPercentual();
                            if (categoriaFiscal.getTipo().equals("ICMS")) {
                                try {
                                    fig = ((CategoriaFiscalICMS) categoriaFiscal)
                                            .buscaFiguraFiscal("512",
                                                    uf);
                                } catch (Throwable e){
                                    //năo para caso năo haja figura, pois o metodo devera
                                    // continuar procurando as demais categorias 
                                }
                            } else {
                                try {
                                fig = ((CategoriaFiscalISS) categoriaFiscal)
                                        .buscaFiguraFiscal(uf);
                                } catch (Throwable e){
                                    //năo para caso năo haja figura, pois o metodo devera
                                    // continuar procurando as demais categorias 
                                }
                            }
                            if (fig != null){
                                perc = fig.getPercentualImposto().getPercentual().getPercentual(); 
                                
                                //Dados para validaçăo 
                                String ent="";
                                CSIDebug.println("MicVendaProduto :: " +
                                        "buscaCategoriaFiscal() :: percentual candidato = "
                                        +parcAtual);
                                
                                try {
                                    ent = buscaEntrada(categoriaFiscalAtual, uf);
                                } catch (Throwable e1) {
                                    // Só pega o erro, pois caso năo haja entrada
                                    // a categoria é descartada na validaçăo abaixo
                                }
                                CSIDebug.println("MicVendaProduto :: " +
                                        "buscaCategoriaFiscal() :: entrada do percentual candidato = "
                                        +ent);
                                // Substitui a categoria de referencia caso a candidata
                                // tenha percentual maior e entrada válida
                                if (parcAtual.greater(perc)&&validaAliquota(ent, cmos)){         
                                    categoriaFiscal = categoriaFiscalAtual;
                                }
                            }
                        }
                    }
                }
            }
        
        }
        
        if (categoriaFiscal == null) {
            throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }
        
        // obtendo o percentual da melhor figura.
        if (categoriaFiscal.getTipo().equals("ICMS")) {
            try {
                fig = ((CategoriaFiscalICMS) categoriaFiscal)
                        .buscaFiguraFiscal("512",
                                uf);
            } catch (Throwable e){
                //caso năo exista figura năo da erro.
            }
            
        } else {
            try {
                fig = ((CategoriaFiscalISS) categoriaFiscal)
                        .buscaFiguraFiscal(uf);
            } catch (Throwable e){
                //caso năo exista figura năo da erro.
            }                
        }
        if (fig != null){
            perc = fig.getPercentualImposto().getPercentual().getPercentual();
            
            //Percentual
            CSIDebug.println("MicVendaProduto :: " +
                    "buscaCategoriaFiscal() :: Maior percentual encontrado = "
                    +perc);
        }
        return categoriaFiscal;
    }

    /**
     * Indica qual a siglea do valor de entrada.
     * 
     * @param catFis
     *            Categoria fiscal com a entrada
     * @param uf
     *            Uf para qual o produto é destinado
     * 
     * @return String com a entrada no padrăo usado na memória de aliquotas
     * 
     * @throws ExcecaoFiguraFiscalInexistente
     * @throws ExcecaoCategoriaFiscalInvalida
     */
    protected final String buscaEntrada(CategoriaFiscalFrenteLoja catFis,String uf) throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida{
        // Entrada como é mostrada ao operador.
        String entrada = null;        
        
        FiguraFiscalISS fig;

        if (catFis != null){
            if (catFis.getTipo().equals("ICMS")) {
                fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal(
                        "512", uf);
            } else {
                fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);
            }
            if (fig.getSituacaoTributaria().equals("T")) {              
                entrada = fig.getPercentualImposto().getChaveString();
            } else {
                entrada = fig.getSituacaoTributaria();
            }
        } else {
            throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }
    
        return entrada;
    }

    /**
     * Verifica se a entrada está presente na memória de aliquotas.
     * 
     * @param entrada Entrada (situaçăo tributária) 
     * @param cmos  Memória com a lista de aliquotas
     * 
     * @return boolean indicando se a entrada está presente ou năo.
     */
    private final boolean validaAliquota(String entrada, GerenciadorCMOS cmos){
        // Indica se a entrada é válida.
        boolean isValida = false;
        
        // Todas as aliquotas válidas
        String[] codAliquotas = cmos.getCodigosAliquotas();

        // Procura a entrada no arquivo de aliquotas
        for (int i = 0; i < codAliquotas.length; i++) {
            if (entrada.equals(codAliquotas[i])) {
                // A aliquota do produto é válida
                isValida = true;
                break;
            }
        }
        
        CSIDebug.println("MicVendaProduto :: validaAliquota() :: isValida = "+isValida);
        
        return isValida;   
    }

    /**
     * This reads the pedido file and returns one DadosCupomPedido for each "30"…"32" block, in
     * file order.
     */
    protected final ArrayList recuperaCuponsPedido(Componente componente,
            String codLoja, String numPedido) throws ExcecaoP2k {
        ControladorPerifericos control = componente
        .getPerifericos();
        // The pedido file name is "PD" + codLoja + numPedido + ".csi", so for store "001" and
        // order "42" the name is "PD00142.csi". The three pedido readers build this name the same
        // way and must stay in step.
        String nomeArquivoDownload = new StringBuffer(PREFIXO_PEDIDO)
                    .append(codLoja).append(numPedido)
                    .append(".csi").toString();
        String dirDestDownload = "";
        try{
            dirDestDownload = ConfiguracoesEntradaSDI
        .getDescricao(DIR_SDI_DOWNLOAD_TEMP);
        }catch (ExcecaoObjetoInexistente ex){}; 
        // previne a digitaçăo errada do nome do diretório (sem /)
        dirDestDownload = new StringBuffer(String.valueOf(dirDestDownload)).append(File.separator).toString();
        FileReader arquivo = null;
        try {
            arquivo = new FileReader(new StringBuffer(
                    dirDestDownload).append(nomeArquivoDownload)
                    .toString());
        } catch (FileNotFoundException ex) {
            
            ex.printStackTrace();
            // Accertando o fechamento do arquivo
            try {
                if (arquivo != null) {
                    arquivo.close();
                }
            } catch (IOException ex4) {
            }
            // A missing pedido file is reported to the caller as ExcecaoLocal with the cause
            // attached. At this point arquivo is still null, so nothing is closed.
            throw new ExcecaoLocal("", ex);
        }
        LineNumberReader lnr = new LineNumberReader(arquivo);
        ArrayList linhas = new ArrayList();
        ArrayList cupons = new ArrayList();
        String linha = "";
        
        DadosCupomPedido cupom = null;
        while (linha != null) {
            try {
                linha = lnr.readLine();
            } catch (IOException ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido em algum periferico",
                                    new ExcecaoErroAcessoArquivo(ex),
                                            componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass()
                                            .getName() }, this
                                            .getNumeroTransacao(componente), 
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                // A read error is first logged through trataExcecaoMic with ERRO10 and then
                // rethrown, so the caller still sees the failure.
                throw new ExcecaoErroAcessoArquivo(ex);
            } 
            
            if (linha != null){
                // Tenta recuperar o titulo do cupom
                if (linha.startsWith("30")){
                    cupom = new DadosCupomPedido();
                    // A "30" record holds the coupon value from column 25 onward, with two implied
                    // decimals. A tail of "12345" becomes 123.45. Column 24 holds the "S"/other
                    // flag, and columns 4 to 23 hold the anf, trimmed.
                    cupom.setValor(new CSIBigDecimal(linha.substring(25)).movePointLeft(2));
                    cupom.setAnf(linha.substring(4,24).trim());
                    cupom.setRelativoAVendaAnterior(linha.substring(24, 25).equals("S"));
                // Tenta recuperar uma linha do cupom (registro de comprovante do pedido).
                }else if (linha.startsWith("31")){
                    // A "31" line is kept without its two-character record type and buffered until
                    // the closing "32" record.
                    linhas.add(linha.substring(2));
                // Indica que recuperouo cupom    
                }else if (linha.startsWith("32")){
                    // A "32" record closes the current coupon. The buffered lines are copied into
                    // an array and the buffer is reset, so the next coupon starts empty. A "32"
                    // with no earlier "30" leaves cupom null here.
                    String[] linhasArray = new String[linhas.size()];
                    for (int i = 0; i < linhasArray.length; i++){
                        linhasArray[i] = (String)linhas.get(i); 
                    }
                    // Armazena o cupom
                    cupom.setCupom(linhasArray);
                    linhas = new ArrayList();
                    cupons.add(cupom);
                }
            }
        }
        // Marcando o ultimo comprovante da forma de pagamento
        for (int i = 0; i < cupons.size(); i++){
            if (i == (cupons.size() - 1)){
                ((DadosCupomPedido)cupons.get(i)).setUltimoComprovante(true);
            }
        }
        
        try {
            // The file is closed only on the normal path. The read-error path throws before
            // reaching this line.
            arquivo.close();
        } catch (IOException ex2) {
        }    
        
        return cupons;
    }

    /**
     * Tira todas as linhas de um pedido identificadas pelo registro do tipo
     * 20. Estas linhas săo usadas para montar o cupom de um pedido.
     * 
     * @param componente Componente solicitante desta operaçăo
     * @param codLoja String com o código da loja 
     * @param numPedido String com o número do pedido.
     * 
     * @return ArrayList com todas as linhas necessárias para a impressăo do 
     * cupom do pedido.
     * 
     * @throws ExcecaoP2k Lança a excessăo genérica
     */
    protected final ArrayList recuperaLinhasCupomVenda(Componente componente,
            String codLoja, String numPedido) throws ExcecaoP2k {
        ControladorPerifericos control = componente
        .getPerifericos();
        String nomeArquivoDownload = new StringBuffer(PREFIXO_PEDIDO)
                    .append(codLoja).append(numPedido)
                    .append(".csi").toString();
        String dirDestDownload = "";
        try{
            dirDestDownload = ConfiguracoesEntradaSDI
        .getDescricao(DIR_SDI_DOWNLOAD_TEMP);
        }catch (ExcecaoObjetoInexistente ex){}; 
        // previne a digitaçăo errada do nome do diretório (sem /)
        dirDestDownload = new StringBuffer(String.valueOf(dirDestDownload)).append(File.separator).toString();
        FileReader arquivo = null;
        try {
            arquivo = new FileReader(new StringBuffer(
                    dirDestDownload).append(nomeArquivoDownload)
                    .toString());
        } catch (FileNotFoundException ex) {
            
            ex.printStackTrace();
            // Accertando o fechamento do arquivo
            try {
                if (arquivo != null) {
                    arquivo.close();
                }
            } catch (IOException ex4) {
            }
            throw new ExcecaoLocal("", ex);
        }
        LineNumberReader lnr = new LineNumberReader(arquivo);
        ArrayList linhas = new ArrayList();
        String linha = "";
        
        
        while (linha != null) {
            try {
                linha = lnr.readLine();
            } catch (IOException ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido em algum periferico",
                                    new ExcecaoErroAcessoArquivo(ex),
                                            componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass()
                                            .getName() }, this
                                            .getNumeroTransacao(componente), 
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                throw new ExcecaoErroAcessoArquivo(ex);
            } 
            
            // Lendo todas as linhas
            if (linha != null){                
                // Tenta recuperar uma linha do cupom 
                if (linha.startsWith("20")){
                    // Only "20" records are kept, without their type and trimmed, in file order.
                    // Every other record type is ignored.
                    linhas.add(linha.substring(2).trim());
                }
            }
        }        
        
        try {
            arquivo.close();
        } catch (IOException ex2) {
        }    
        
        return linhas;
    }
    
    /**
     * This reads the pedido file and returns one DadoInfoCrediarioCupom for each "50"…"59" block,
     * in file order.
     */
    protected final ArrayList recuperaInfoCrediarioPedido(Componente componente,
            String codLoja, String numPedido) throws ExcecaoP2k {
        ControladorPerifericos control = componente
        .getPerifericos();
        String nomeArquivoDownload = new StringBuffer(PREFIXO_PEDIDO)
                    .append(codLoja).append(numPedido)
                    .append(".csi").toString();
        String dirDestDownload = "";
        try{
            dirDestDownload = ConfiguracoesEntradaSDI
        .getDescricao(DIR_SDI_DOWNLOAD_TEMP);
        }catch (ExcecaoObjetoInexistente ex){}; 
        // previne a digitaçăo errada do nome do diretório (sem /)
        dirDestDownload = new StringBuffer(String.valueOf(dirDestDownload)).append(File.separator).toString();
        FileReader arquivo = null;
        try {
            arquivo = new FileReader(new StringBuffer(
                    dirDestDownload).append(nomeArquivoDownload)
                    .toString());
        } catch (FileNotFoundException ex) {
            
            // Accertando o fechamento do arquivo
            try {
                if (arquivo != null) {
                    arquivo.close();
                }
            } catch (IOException ex4) {
            }
            // Unlike the other two readers, this path does not print the stack trace before
            // wrapping the missing-file error.
            throw new ExcecaoLocal("", ex);
        }
        LineNumberReader lnr = new LineNumberReader(arquivo);
        ArrayList linhas = new ArrayList();
        ArrayList cupons = new ArrayList();
        String linha = "";
        DadoInfoCrediarioCupom cupom = null;
        while (linha != null) {
            try {
                linha = lnr.readLine();
                CSIDebug.println("MicVendaProduto :: recuperaInfoCrediarioPedido() :: Linha lida - "+linha);
            } catch (IOException ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido em algum periferico",
                                    new ExcecaoErroAcessoArquivo(ex),
                                            componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass()
                                            .getName() }, this
                                            .getNumeroTransacao(componente), 
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                throw new ExcecaoErroAcessoArquivo(ex);
            } 
            
            if (linha != null){
                // Inicio de um novo cupom
                if (linha.startsWith("50")){
                    cupom = new DadoInfoCrediarioCupom();
                // Linha do cupom, sem o tipo do registro
                }else if (linha.startsWith("51")){
                    // A "51" line drops its record type, but a "52" line is kept whole, type
                    // prefix included.
                    linhas.add(linha.substring(2));
                // Linha do cupom, mantida inteira
                }else if (linha.startsWith("52")){
                    linhas.add(linha);
                // Indica que recuperouo cupom    
                }else if (linha.startsWith("59")){
                    // A "59" record closes the coupon started by "50". The lines gathered since
                    // the last close go into it and the buffer is reset.
                    String[] linhasArray = new String[linhas.size()];
                    for (int i = 0; i < linhasArray.length; i++){
                        linhasArray[i] = (String)linhas.get(i); 
                    }
                    // Armazena o cupom
                    cupom.setCupom(linhasArray);
                    linhas = new ArrayList();
                    cupons.add(cupom);
                }
            }
        }
        
       
        
        try {
            arquivo.close();
        } catch (IOException ex2) {
        }    
        
        return cupons;
    }
    
}
